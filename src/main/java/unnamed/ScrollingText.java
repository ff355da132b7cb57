package unnamed;

public final class ScrollingText {
	private static int counter;
	private static int scrollOffset;
	private static boolean pausing;
	private static String cachedText = "";
	private static int cachedWidth;
	private static int[] constants;
	
	/**
	 * Resets the scrolling text state.
	 */
	public static void reset() {
		// constants[0] is 0 (1 & ~1), so this zeroes the offset and counter and clears pausing.
		scrollOffset = constants[0];
		counter = constants[0];
		pausing = constants[0] != 0;
	}

	/**
	 * Draws a single-line scrolling text inside the given area, scrolling horizontally if
	 * the text is wider than the width of the area.
	 */
	public static void drawScrollingText(ScaledGraphics g, String text, int x, int y, int w, int h, FontSet font) {
		// The cache is keyed on both width and text, so a change to either restarts the scroll
		// from the left edge.
		if (cachedWidth != font.stringWidth(text) || !cachedText.equals(text)) {
			cachedText = text;
			scrollOffset = constants[0];
			cachedWidth = font.stringWidth(text);
			pausing = constants[0] != 0;
			counter = constants[0];
		}
		g.setScaledClip(x, y, w, h);
		if (cachedWidth > w) {
			font.drawString(g, text, x - scrollOffset, y, constants[0]);
		} else {
			// Text that fits is drawn at the horizontal centre, x + w / 2.
			font.drawString(g, text, x + w / constants[1], y, constants[1]);
		}
		main.GameState.resetClip(g);
		// Scrolls the text until its end, then restarts it from the right,
		// eases it back to the start and waits there before scrolling again.
		if (cachedWidth > w) {
			if (!pausing) {
				counter += constants[2];
				// The counter only has to pass 50 once. After that the offset grows 1 pixel per
				// call until the whole text has left the area.
				if (counter > constants[3]) {
					scrollOffset += constants[2];
					if (scrollOffset >= cachedWidth) {
						counter = constants[0];
						// The text restarts 30 pixels in from the right edge, and pausing becomes
						// true.
						scrollOffset = -w + constants[4];
						pausing = constants[2] != 0;
					}
				}
			} else {
				if (scrollOffset < 0) {
					// The shift binds looser than +, so this adds (scrollOffset + w) / 2. For w =
					// 100: -70 becomes -55, then -33, then 0, and any overshoot is clamped to 0
					// below.
					int offset = scrollOffset + w >> constants[2];
					scrollOffset += offset;
				}
				if (scrollOffset > 0) {
					scrollOffset = constants[0];
				}
				if (scrollOffset == 0) {
					counter += constants[2];
					// Counter was zeroed at the restart and rises by 1, so the text waits exactly
					// 50 calls at offset 0.
					if (counter == constants[3]) {
						counter = constants[0];
						pausing = constants[0] != 0;
					}
				}
			}
		}
	}
	private static void initConstants() {
		constants = new int[5];
		constants[0] = " ".length() & ~" ".length();
		constants[1] = "  ".length();
		constants[2] = " ".length();
		constants[3] = 0x32;
		constants[4] = 0x1E;
	}
	static {
		initConstants();
		
	}
}

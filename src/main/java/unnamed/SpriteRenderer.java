/*
 * drawSoftKeys puts all three keys on one row, softKeyHeight + 5 above the bottom edge: left at x
 * 0, centre in the middle, right flush with the right edge. drawKey draws each key at its slot,
 * and drawPanel gives dialogs the same bordered dark-blue box.
 */
package unnamed;

/**
 * Draws the soft keys along the bottom of the screen (left, centre, right; the pressed one lit)
 * and the standard dialog panel.
 */
public final class SpriteRenderer {
	public static void drawSoftKeys(ScaledGraphics g, Action left, Action center, Action right) {
		int y = main.GameState.screenHeight - SoftKeyScreen.softKeyHeight - 5;
		drawKey(g, left, 0, y, 0);
		// For example, a screen 240 wide with keys 60 wide puts the centre key at (240 - 60) >> 1
		// = 90.
		drawKey(g, center, (main.GameState.screenWidth - SoftKeyScreen.softKeyWidth) >> 1, y, 1);
		drawKey(g, right, main.GameState.screenWidth - SoftKeyScreen.softKeyWidth, y, 2);
	}

	private static void drawKey(ScaledGraphics g, Action key, int x, int y, int index) {
		if (key == null) {
			return;
		}
		// A key with its own position (x >= 0 and a nonzero width) paints itself. Otherwise the
		// lit colour is used when pressedSoftKey equals the slot index 0, 1 or 2.
		if (key.x >= 0 && key.width != 0) {
			key.paint(g);
			return;
		}
		int width = SoftKeyScreen.softKeyWidth;
		int height = SoftKeyScreen.softKeyHeight;
		Painter.drawPanel(g, x, y, width, height, SoftKeyScreen.pressedSoftKey == index ? 0x806020 : 0x402010, true);
		if (key.label != null) {
			FontSet.normal.drawString(g, key.label, x + width / 2, y + (height - FontSet.normal.getHeight()) / 2, 2);
		}
	}

	public static void drawPanel(int x, int y, int width, int height, ScaledGraphics g) {
		Painter.drawPanel(g, x, y, width, height, 0x102040, true);
	}
}

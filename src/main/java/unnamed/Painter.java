package unnamed;

import java.util.Vector;

/**
 * A text label placed in the world (map exits, the bean tree's counters): its lines are drawn
 * centred above (x, y) while it is active. Registered labels (all) are drawn by the game screen.
 * The static drawPanel draws a filled box for dialogs and labels.
 */
public final class Painter {
	public static Vector all = new Vector();
	public String[] lines;
	public int x;
	public int y;
	public Action action;
	/** Shown and usable. */
	public boolean active = true;
	/** Can be tapped to run its action. */
	public boolean pressed;

	public Painter(String text, int x, int y) {
		// One line per \n. With start 0, split leaves no null slots, but paint also skips nulls in
		// arrays passed to paintLines.
		this.lines = MathUtil.split(text, "\n", 0);
		this.x = x;
		this.y = y;
	}

	public static void register(Painter painter) {
		all.addElement(painter);
	}

	/** Replaces the label's lines and moves it. */
	public void paintLines(String[] lines, int x, int y) {
		this.lines = lines;
		this.x = x;
		this.y = y;
	}

	public void paint(ScaledGraphics g) {
		if (!active) {
			return;
		}
		int height = FontSet.normal.getHeight();
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] != null) {
				// Lines stack upwards so the last one ends just above y. With 3 lines, the first
				// is drawn at y - 3 * height.
				FontSet.normal.drawString(g, lines[i], x, y - (lines.length - i) * height, 2, FontSet.shadow);
			}
		}
	}

	/** A box filled with color (a dark blue when color is negative), with a light border if bordered. */
	public static void drawPanel(ScaledGraphics g, int x, int y, int width, int height, int color, boolean bordered) {
		// Any negative color selects the dark blue default.
		g.fillScaledRectColor(x, y, width, height, color < 0 ? 0x102040 : color);
		if (bordered) {
			g.setDrawColor(0xE0E0E0);
			g.drawScaledBorder(x, y, width, height);
		}
	}
}

package unnamed;

import java.util.Vector;

/** A row of a generic server-sent list: its text and, optionally, button captions on its right. */
public class ListRow {
	public static Vector rows = new Vector();
	public String text;
	public String[] buttons;

	/** Draws the row text at the row's top-left corner (x, y). */
	public void draw(ScaledGraphics g, int x, int y) {
		if (this.text != null) {
			FontSet.plain.drawString(g, this.text, x + 5, y + 5, 0);
		}
	}
}

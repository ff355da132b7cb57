package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * The game screen's notice lines: each shown text stays on screen for a few seconds, the newest
 * at the bottom, at most four at once. type 0 draws white text, any other type yellow.
 */
public final class Notifier {
	public Vector texts = new Vector();
	public Vector types = new Vector();
	public Vector ticksLeft = new Vector();
	/** Faces drawn beside NPC talk, by character kind and pose. */
	public Image[][] portraits = new Image[3][8];

	/**
	 * Synchronized with update and paint, which read the same vectors.
	 */
	public synchronized void show(String text, int type) {
		if (text == null || text.length() == 0) {
			return;
		}
		texts.addElement(text);
		types.addElement(new Integer(type));
		// Each notice lasts 60 ticks. Null or empty text is never queued.
		ticksLeft.addElement(new Integer(60));
		// A fifth notice drops the oldest one, at index 0.
		if (texts.size() > 4) {
			remove(0);
		}
	}

	/**
	 * The three vectors are parallel: index i of each belongs to one notice, so all three must be
	 * removed together.
	 */
	private void remove(int index) {
		texts.removeElementAt(index);
		types.removeElementAt(index);
		ticksLeft.removeElementAt(index);
	}

	public synchronized void update() {
		// Walks backwards, so removing entry i does not skip the entry after it.
		for (int i = texts.size() - 1; i >= 0; i--) {
			int left = ((Integer) ticksLeft.elementAt(i)).intValue() - 1;
			if (left <= 0) {
				remove(i);
			} else {
				ticksLeft.setElementAt(new Integer(left), i);
			}
		}
	}

	public synchronized void paint(ScaledGraphics g, int centerX, int top) {
		for (int i = 0; i < texts.size(); i++) {
			FontSet font = ((Integer) types.elementAt(i)).intValue() == 0 ? FontSet.normal : FontSet.highlight;
			font.drawString(g, (String) texts.elementAt(i), centerX, top + i * (font.getHeight() + 2), 2, FontSet.shadow);
		}
	}
}

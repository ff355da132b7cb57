package unnamed;

import java.util.Vector;

/**
 * The player's task list shown on the game screen: the display mode, the character the task
 * points at, and its entries (SaveSlot, status per entry).
 */
public final class QuestLog {
	/**
	 * Set by others; this class reads none of its fields itself.
	 */
	public int mode;
	public Actor2 focus;
	public Vector entries = new Vector();
}

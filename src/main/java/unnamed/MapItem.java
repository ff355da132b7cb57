package unnamed;

import java.util.Vector;

/**
 * A place on the current map that can be picked from a list and walked to (GameState3.selectEntry).
 */
public final class MapItem {
	/** The entries of the current map, in list order. */
	public static Vector items = new Vector();
	/**
	 * Bounds and flags of the place; this class only holds them for others to set and read.
	 */
	public int x;
	public int y;
	public int width;
	public int height;
	public int type;
	public boolean hidden;
	public boolean reachable;
	public MapItem() {
	}
}

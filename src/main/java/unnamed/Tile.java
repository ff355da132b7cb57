package unnamed;

/** A character's body animation state (Actor2.animator): current frame and move type. */
public class Tile {
	public int frame;
	public int type;
}

package unnamed;

/** An effect active on the player (GameState2.activeEffects), identified by its type. */
public class EntryListing {
	/**
	 * This is the only field, so entries differ by type alone.
	 */
	public int type;
}

package unnamed;

/** A move queued on a character (Actor2.pendingDirection), applied once on the next update. */
public interface Direction {
	/**
	 * Runs the move. It takes no arguments, so each move carries its own target.
	 */
	void apply();
}

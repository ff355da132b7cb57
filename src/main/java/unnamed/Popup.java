package unnamed;

/** A popup window over the game screen; current is the one open (null: none). */
public class Popup {
	/**
	 * A single static field, so only one popup is current at a time.
	 */
	public static Popup current;
}

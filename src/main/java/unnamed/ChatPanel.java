package unnamed;

/** The chat history panel of the game screen; lastText is the newest line received. */
public final class ChatPanel {
	/**
	 * This starts empty rather than null, so it can be compared before any line arrives.
	 */
	public static String lastText = "";
	public boolean visible;
}

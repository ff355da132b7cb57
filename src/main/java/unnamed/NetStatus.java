package unnamed;

/**
 * Connection status and the server choices shown to the player. state: 0 while connecting (the
 * wait screen updates), 2 after the connection is lost (ReconnectThread counts down, then shows
 * the recovery screen).
 */
public final class NetStatus {
	public static int state;
	public static boolean connected;
	public static String serverUrl;
	public static String[] serverNames = { "Local" };
	public static int serverIndex;
	/**
	 * Starts as the same array object as serverNames.
	 */
	public static String[] items = serverNames;
	public static int savedIndex;
}

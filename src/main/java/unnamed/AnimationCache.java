package unnamed;

import java.util.Hashtable;

/**
 * The handler of server messages (installed on both sessions by GameMidlet) and the holder of
 * animation frame tables that arrive in reply to ActionSender.requestAnimation.
 */
public final class AnimationCache implements MessageHandler {
	private static AnimationCache instance;
	/** animation id (as a String) to its int[][] frame table */
	public static Hashtable frameCache = new Hashtable();
	/** true while map data is loading; the bots do nothing meanwhile */
	public static boolean loading;

	public static AnimationCache getInstance() {
		if (instance == null) {
			instance = new AnimationCache();
		}
		return instance;
	}

	public static void setMode(byte mode) {
		loading = mode != 0;
	}

	public final void onMessage(Packet packet) {
		System.out.println(new StringBuffer("message ").append(packet.command).toString());
	}

	public final void onDisconnect(boolean primary) {
		if (primary) {
			NetStatus.state = 2;
		}
	}

	public final void onConnectFail(boolean primary) {
		if (primary) {
			NetStatus.state = 2;
		}
	}
}

package unnamed;

/**
 * Receives what a Connection reads: every message but the key message -27, and the end of the
 * session (onConnectFail when it ends within 500 ms of connecting, onDisconnect later).
 */
public interface MessageHandler {
	/**
	 * Never called with the key message -27.
	 */
	void onMessage(Packet packet);

	void onDisconnect(boolean primary);

	void onConnectFail(boolean primary);
}

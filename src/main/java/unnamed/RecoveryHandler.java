package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The screen shown when the reconnect countdown (ReconnectThread) ends: the logo and a notice while
 * the saved server is connected again, whose handshake logs the saved account in by itself
 * (GameState.onConnected); its centre soft key gives up and goes back to the server list.
 */
public final class RecoveryHandler extends SoftKeyScreen implements EventCallback {
	public static Image logoImage;
	/** Set by show() until the handshake of the new session has sent the saved account (GameState.onConnected). */
	public static boolean recovering;

	/**
	 * Leaves the game: empties the world of the game screen and closes the chat box and the menus. A
	 * live session stays, so NetStatus.connected still tells the callers whether the login form can follow.
	 */
	public static void recover() {
		// Only the game world and its screens are cleared here; the connection is left open.
		ChatBox.getInstance().enabled = false;
		main.GameState.closeMenu();
		GameState2.actors.removeAllElements();
		GameState2.monsters.removeAllElements();
		GameState2.npcs.removeAllElements();
		GameState2.doors.removeAllElements();
		GameState2.loaded = false;
		// the world's dialogs, a death's revive offer, the captcha and a trip are left with it; the controls come back
		DialogBox.current = DialogBox.nextDialog = null;
		DialogBox.scrollBar = null;
		Actor2.cursor = null;
		GameState2.getInstance().controlsEnabled = true;
		GameState2.getInstance().centerCommand = null;
		GameState2.getInstance().captchaTarget = null;
		Actor2.getPlayer().notifyPending = false;
		AutoPlayer.inMapTransfer = false;
	}

	public void reset() {
		// The centre soft key calls handleEvent. handleEvent ignores type and data, so any event
		// it gets gives up on recovery.
		recovering = false;
		this.centerCommand = new Action(GameStrings.okLabel, this, 1, null);
	}

	public void show() {
		// recovering is set before connect, so the new session's handshake already sees it.
		recovering = true;
		enterScreen();
		Connection.getInstance().connect();
	}

	public void handleEvent(int type, Object data) {
		// Cleared before leaving, so a handshake that arrives later no longer sends the saved
		// account.
		recovering = false;
		recover();
		main.GameState.loginScreen.showMenu();
	}

	public void paint(ScaledGraphics g) {
		// A black background over the whole screen; super.paint draws the soft keys last, on top.
		g.fillScaledRectColor(0, 0, main.GameState.screenWidth, main.GameState.screenHeight, 0);
		if (logoImage != null) {
			g.drawScaledImage(logoImage, main.GameState.centerX, main.GameState.centerY - 40, 3);
		}
		FontSet.normal.drawString(g, "Mất kết nối với máy chủ", main.GameState.centerX, main.GameState.centerY + 10, 2);
		super.paint(g);
	}
}

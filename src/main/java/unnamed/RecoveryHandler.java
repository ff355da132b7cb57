package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The screen shown when the connection stays lost: the logo and a notice, and a centre soft key
 * that leaves the game world and goes back to the login screen.
 */
public final class RecoveryHandler extends SoftKeyScreen implements EventCallback {
	public static Image logoImage;
	/** True while this screen is showing. */
	public static boolean recovering;

	/** Leaves the game: closes the connection and empties the world of the game screen. */
	public static void recover() {
		Connection.getInstance().close();
		GameState2.actors.removeAllElements();
		GameState2.monsters.removeAllElements();
		GameState2.npcs.removeAllElements();
		GameState2.doors.removeAllElements();
		GameState2.loaded = false;
	}

	public void reset() {
		recovering = false;
		this.centerCommand = new Action("OK", this, 1, null);
	}

	public void show() {
		recovering = true;
		enterScreen();
	}

	public void handleEvent(int type, Object data) {
		recovering = false;
		recover();
		main.GameState.loginScreen.showLogin();
	}

	public void paint(ScaledGraphics g) {
		g.fillScaledRectColor(0, 0, main.GameState.screenWidth, main.GameState.screenHeight, 0);
		if (logoImage != null) {
			g.drawScaledImage(logoImage, main.GameState.centerX, main.GameState.centerY - 40, 3);
		}
		FontSet.normal.drawString(g, "Mất kết nối với máy chủ", main.GameState.centerX, main.GameState.centerY + 10, 2);
		super.paint(g);
	}
}

package unnamed;

import main.GameState;

/** Shown while connecting or waiting for the server: the logo, a status line and a soft key back to the server list. */
public final class WaitScreen extends SoftKeyScreen implements EventCallback {
	public String status = "";

	public WaitScreen() {
		leftCommand = new Action(GameStrings.serverLabel, this, 1, null);
	}

	/** The server list, to connect again. */
	public void handleEvent(int type, Object data) {
		GameState.loginScreen.showMenu();
	}

	public void show(String text) {
		status = text;
		enterScreen();
	}

	/** Called by ReconnectThread while a connection is being made. */
	public void update() {
		GameState.refresh();
	}

	public void paint(ScaledGraphics g) {
		g.fillScaledRectColor(0, 0, GameState.screenWidth, GameState.screenHeight, 0x000000);
		if (RecoveryHandler.logoImage != null) {
			g.drawScaledImage(RecoveryHandler.logoImage, GameState.centerX, GameState.centerY - 20, 3);
		}
		FontSet.menuFont.drawString(g, status, GameState.centerX, GameState.centerY + 30, 2);
		super.paint(g);
	}
}

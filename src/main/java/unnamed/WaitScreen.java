package unnamed;

import main.GameState;

/** Shown while connecting or waiting for the server: the logo and a status line. */
public final class WaitScreen extends SoftKeyScreen {
	public String status = "";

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

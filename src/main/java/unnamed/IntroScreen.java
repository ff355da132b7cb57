package unnamed;

import main.GameState;

/** The first screen: the logo on black for two seconds, then the server list. */
public final class IntroScreen extends SoftKeyScreen {
	private static final int FRAMES_SHOWN = 40;
	private int frames;

	public void paint(ScaledGraphics g) {
		g.fillScaledRectColor(0, 0, GameState.screenWidth, GameState.screenHeight, 0x000000);
		if (RecoveryHandler.logoImage != null) {
			g.drawScaledImage(RecoveryHandler.logoImage, GameState.centerX, GameState.centerY, 3);
		}
	}

	public void onTick() {
		// With ==, the server list opens once, on the 40th tick, even though frames keeps
		// counting.
		if (++frames == FRAMES_SHOWN) {
			GameState.loginScreen.showMenu();
		}
	}
}

package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.GameState;

/**
 * The full-screen lcdui canvas of the game: paints the controller's screens through ScaledGraphics
 * and hands key and pointer events to main.GameState.
 */
public class GameCanvas extends Canvas {
	private final ScaledGraphics scaledGraphics = new ScaledGraphics();

	/** One-time set-up before the canvas is made: the Vietnamese texts and the logo. */
	public static void start() {
		// This runs before the canvas is built, so the texts are in place for its first paint.
		GameStrings.applyLocale((byte) 0);
	}

	public GameCanvas() {
		setFullScreenMode(true);
		// Touch mode is decided once, from what the device reports.
		GameState.touchMode = hasPointerEvents();
		GameState.setSize(getWidth(), getHeight());
	}

	protected void sizeChanged(int width, int height) {
		// A new canvas size, such as after rotation, reaches the layout here.
		GameState.setSize(width, height);
	}

	/** One paint at a time: the emulator's and a caller's paint share the one ScaledGraphics wrapper. */
	protected synchronized void paint(Graphics g) {
		scaledGraphics.graphics = g;
		GameState.paint(scaledGraphics);
	}

	protected void keyPressed(int keyCode) {
		GameState.onKeyPressed(keyCode);
	}

	protected void keyRepeated(int keyCode) {
		// A held key repeats as new presses.
		GameState.onKeyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		GameState.onKeyReleased(keyCode);
	}

	protected void pointerPressed(int x, int y) {
		GameState.onPointerPressed(x, y);
	}

	protected void pointerDragged(int x, int y) {
		GameState.onPointerDragged(x, y);
	}

	protected void pointerReleased(int x, int y) {
		GameState.onPointerReleased(x, y);
	}
}

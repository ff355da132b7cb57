package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import main.GameState;

/** Switches what the MIDlet's display shows. */
public final class ScreenManager {
	private static Display display;
	/** Cleared by GameMidlet.exitApp just before the MIDlet is destroyed. */
	public static boolean destroying;

	/** Takes the MIDlet's display and shows the game canvas on it. */
	public static void init(MIDlet midlet) {
		display = Display.getDisplay(midlet);
		// init must run before show, because display stays null until then.
		show(GameState.canvas);
	}

	public static void show(Displayable screen) {
		display.setCurrent(screen);
	}
}

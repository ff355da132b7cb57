package main;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts main.GameMidlet in MicroEmulator's headless host and paints its display the way the
 * emulator's display component does: the game thread steps frames and the first screen, the
 * intro, paints the screen black through GameCanvas, GameState and IntroScreen.
 */
public class GameStartTest {
	@Test(timeout = 60000)
	public void startsAndPaintsTheIntro() throws Exception {
		Headless.main(new String[] { "main.GameMidlet" });
		MIDlet midlet;
		while ((midlet = MIDletBridge.getCurrentMIDlet()) == null) {
			Thread.sleep(50);
		}
		// The emulator loads the MIDlet's classes with its own class loader.
		Class state = midlet.getClass().getClassLoader().loadClass("main.GameState");
		while (state.getField("tick").getInt(null) < 5) {
			Thread.sleep(50);
		}
		Object screen = state.getField("currentScreen").get(null);
		assertEquals("unnamed.IntroScreen", screen.getClass().getName());

		int width = state.getField("screenWidth").getInt(null);
		int height = state.getField("screenHeight").getInt(null);
		J2SEMutableImage image = new J2SEMutableImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, width, height);
		MIDletBridge.getMIDletAccess().getDisplayAccess().paint(g);
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 2, 2, 1, 1);
		assertEquals(0x000000, pixel[0] & 0xFFFFFF);
	}
}

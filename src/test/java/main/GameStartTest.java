package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;

import stubs.GameServer;

/**
 * Starts main.GameMidlet in MicroEmulator's headless host and paints its display the way the
 * emulator's display component does: the game thread steps frames and the first screen, the
 * intro, paints the screen black through GameCanvas, GameState and IntroScreen. Then the fire key,
 * sent to the canvas as the emulator sends it, picks the server in the list and the login form shows.
 */
public class GameStartTest {
	@Test(timeout = 60000)
	public void startsAndPaintsTheIntro() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "240", "320", "main.GameMidlet" });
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

		GameServer server = new GameServer(0);
		server.start();
		Class midletClass = midlet.getClass();
		midletClass.getField("serverHost").set(null, "127.0.0.1");
		midletClass.getField("port").setInt(null, server.getPort());
		while (state.getField("currentScreen").get(null) != state.getField("serverListScreen").get(null)) {
			Thread.sleep(50);
		}
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-5);
		while (state.getField("currentScreen").get(null) != state.getField("loginScreen").get(null)) {
			Thread.sleep(50);
		}
		server.stop();
	}

	/** Device key codes become game key indices; a press stays until handled, a hold until release. */
	@Test
	public void keysAndPointerReachTheControllerState() {
		GameState.onKeyPressed(-6);
		GameState.onKeyPressed(-3);
		GameState.onKeyReleased(-6);
		assertTrue(GameState.keyPressed[12] && !GameState.keyHeld[12]);
		assertTrue(GameState.keyPressed[4] && GameState.keyHeld[4]);
		GameState.resetKeys();
		assertFalse(GameState.keyPressed[12] || GameState.keyPressed[4]);

		GameState.onPointerPressed(10, 20);
		GameState.onPointerDragged(30, 40);
		GameState.onPointerReleased(35, 45);
		assertEquals(10, GameState.dragStartX);
		assertEquals(45, GameState.pointerY);
		assertTrue(GameState.pointerReleased && !GameState.pointerDown);
		assertTrue(GameState.isPointerIn(30, 40, 5, 5));
		assertEquals(30, GameState.trail[1].x);
	}
}

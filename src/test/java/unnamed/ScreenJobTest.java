package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What the game screen holds is stepped and painted: the HUD, effects, the NPC dialog, targeted characters, invitations, soft keys. */
public class ScreenJobTest {
	private GameDriver game;
	private int width;
	private int[] frame;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	/** Paints one frame as the phone does (GameCanvas.paint) into an image and keeps its pixels. */
	private void paint() throws Exception {
		width = GameDriver.getInt("main.GameState", "screenWidth");
		int height = GameDriver.getInt("main.GameState", "screenHeight");
		Image image = Image.createImage(width, height);
		GameDriver.call(GameDriver.get("main.GameState", "canvas"), "paint", image.getGraphics());
		frame = new int[width * height];
		image.getRGB(frame, 0, width, 0, 0, width, height);
	}

	private int pixel(int x, int y) {
		return frame[y * width + x] & 0xFFFFFF;
	}

	/** True when some pixel of the rectangle is darker than mid grey (text on a white box). */
	private boolean hasDarkPixel(int left, int top, int w, int h) {
		for (int y = top; y < top + h; y++) {
			for (int x = left; x < left + w; x++) {
				int rgb = pixel(x, y);
				if ((rgb >> 16) + (rgb >> 8 & 0xFF) + (rgb & 0xFF) < 3 * 0x60) {
					return true;
				}
			}
		}
		return false;
	}

	private void key(int code) throws Exception {
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf(code));
		GameDriver.call("main.GameState", "onKeyReleased", Integer.valueOf(code));
	}

	/** After the camera followed the player, the skill buttons are painted where a tap casts them. */
	@Test(timeout = 60000)
	public void skillButtonsArePaintedWhereTheirTapsLandAfterTheCameraMoved() throws Exception {
		game.enterWorld("binh", "456");
		game.holdKey(6, 2500);
		assertTrue(GameDriver.getInt("unnamed.GameState2", "cameraX") > 0);
		Object[] buttons = (Object[]) GameDriver.get("unnamed.GameState2", "skillButtons");
		final Object button = buttons[buttons.length - 1];
		int x = GameDriver.getInt(button, "x");
		int y = GameDriver.getInt(button, "y");
		paint();
		assertEquals(0x604020, pixel(x + 2, y + 2));
		GameDriver.call("main.GameState", "onPointerPressed", Integer.valueOf(x + 2), Integer.valueOf(y + 2));
		GameDriver.call("main.GameState", "onPointerReleased", Integer.valueOf(x + 2), Integer.valueOf(y + 2));
		GameDriver.waitUntil("the skill chosen", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(game.player(), "armorItem") == GameDriver.get(button, "payload");
			}
		});
	}

	/** The effects that the NPCs of the home map spawn (Projectiles following them) are painted, then leave their list once played. */
	@Test(timeout = 60000)
	public void anEffectOnTheMapIsDrawnAndThenLeavesItsList() throws Exception {
		game.enterWorld("an", "123");
		// the game stands still (a frame in progress ends) while an effect is in the list and painted
		Object[] effects = new Object[0];
		for (int i = 0; i < 100 && effects.length == 0; i++) {
			GameDriver.set("unnamed.GameState2", "paused", Boolean.FALSE);
			Thread.sleep(i % 10);
			GameDriver.set("unnamed.GameState2", "paused", Boolean.TRUE);
			Thread.sleep(100);
			effects = game.list("unnamed.Effect", "activeEffects");
		}
		final Object effect = effects[0];
		paint();
		GameDriver.set("unnamed.GameState2", "paused", Boolean.FALSE);
		assertTrue(GameDriver.getInt("unnamed.GameState2", "effectsDrawn") > 0);
		GameDriver.waitUntil("the effect played", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !java.util.Arrays.asList(game.list("unnamed.Effect", "activeEffects")).contains(effect);
			}
		});
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Walking on the map by the keys and by the analog stick (main.Navigator); the server learns each move. */
public class WalkJobTest {
	private GameDriver game;
	private Object player;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	private void waitForServerX(final String account) throws Exception {
		GameDriver.waitUntil("the move at the server", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.server.stateOf(account)[1] == GameDriver.getInt(player, "posX");
			}
		});
	}

	@Test(timeout = 60000)
	public void walksRightWhileTheKeyIsHeld() throws Exception {
		game.enterWorld("an", "123");
		player = game.player();
		game.holdKey(6, 1000);
		assertTrue(GameDriver.getInt(player, "posX") > 60);
		waitForServerX("an");
	}

	@Test(timeout = 60000)
	public void walksRightWithTheAnalogStick() throws Exception {
		game.enterWorld("an", "123");
		player = game.player();
		GameDriver.set("unnamed.GameState", "analogMode", Integer.valueOf(1));
		GameDriver.call("unnamed.GameState", "applyControls");
		int scale = GameDriver.getInt("unnamed.ScaledGraphics", "scale");
		int height = GameDriver.getInt("main.GameState", "screenHeight");
		int y = (GameDriver.getInt("main.GameState", "screenWidth") > 380 ? height - 45 : height - 90) * scale;
		GameDriver.call("main.GameState", "onPointerPressed", Integer.valueOf(45 * scale), Integer.valueOf(y));
		GameDriver.call("main.GameState", "onPointerDragged", Integer.valueOf(85 * scale), Integer.valueOf(y));
		Thread.sleep(1000);
		// dragged past the stick's rim (28 px), the knob stays on the rim
		assertEquals(45 + 28, GameDriver.getInt(GameDriver.get("unnamed.GameState2", "navigator"), "goalX"));
		GameDriver.call("main.GameState", "onPointerReleased", Integer.valueOf(85 * scale), Integer.valueOf(y));
		assertTrue(GameDriver.getInt(player, "posX") > 60);
		waitForServerX("an");

		// a drag 27 degrees below the right (steps of 4 by 2) walks right too
		int x = GameDriver.getInt(player, "posX");
		GameDriver.call("main.GameState", "onPointerPressed", Integer.valueOf(45 * scale), Integer.valueOf(y));
		for (int step = 1; step <= 12; step++) {
			GameDriver.call("main.GameState", "onPointerDragged", Integer.valueOf((45 + 4 * step) * scale), Integer.valueOf(y + 2 * step * scale));
		}
		Thread.sleep(1000);
		GameDriver.call("main.GameState", "onPointerReleased", Integer.valueOf(93 * scale), Integer.valueOf(y + 24 * scale));
		assertTrue(GameDriver.getInt(player, "posX") > x + 20);
		waitForServerX("an");
	}
	/** Up jumps (the waypoint above is reached in the air, then the player falls back); the keys walk again after it. */
	@Test(timeout = 60000)
	public void upJumpsAndWalkingGoesOn() throws Exception {
		game.enterWorld("an", "123");
		player = game.player();
		final int y = GameDriver.getInt(player, "posY");
		GameDriver.waitUntil("the jump", new GameDriver.Condition() {
			boolean holds() throws Exception {
				if (GameDriver.getInt(player, "posY") < y) {
					return true;
				}
				// held again while the player was still busy with a step (his frame) and took no key
				game.holdKey(2, 100);
				return false;
			}
		});
		GameDriver.waitUntil("back on the ground", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(player, "posY") == y && GameDriver.get(player, "currentFrame") == null;
			}
		});
		game.holdKey(6, 1000);
		assertTrue(GameDriver.getInt(player, "posX") > 120);
		waitForServerX("an");
	}

	/** The home map's left edge has no gate: the player stops there, and the keys walk him back. */
	@Test(timeout = 60000)
	public void walksBackFromTheMapEdge() throws Exception {
		game.enterWorld("an", "123");
		player = game.player();
		game.holdKey(4, 2000);
		assertTrue(GameDriver.getInt(player, "posX") < 24);
		game.holdKey(6, 1000);
		assertTrue(GameDriver.getInt(player, "posX") > 60);
	}

	/** The wall of map 6 (its left side at x 360) stops the player who walks into it. */
	@Test(timeout = 60000)
	public void theWallStopsThePlayer() throws Exception {
		game.enterWorld("mai", "369");
		player = game.player();
		game.holdKey(6, 4000);
		int x = GameDriver.getInt(player, "posX");
		assertTrue("x " + x, x > 300 && x <= 360);
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Tapped waypoints, gates, and the bean tree. */
public class MapJobTest {
	private GameDriver game;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	/** The gate's label of the map's waypoint is tapped: the player walks into the gate and arrives on map 1. */
	@Test(timeout = 60000)
	public void tappedGateWaypointLeadsToTheNextMap() throws Exception {
		game.enterWorld("an", "123");
		Object gate = game.list("unnamed.GameState", "touchHandlers")[0];
		GameDriver.call(GameDriver.get(GameDriver.get(gate, "label"), "action"), "perform");
		assertEquals(708, GameDriver.getInt(GameDriver.get(game.player(), "currentFrame"), "x"));
		// the village (map 0) lies between, as the client's route table has it: its first gate leads on
		GameDriver.waitUntil("the gates of map 0", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 0 && game.list("unnamed.GameState", "touchHandlers").length == 2;
			}
		});
		gate = game.list("unnamed.GameState", "touchHandlers")[0];
		GameDriver.call(GameDriver.get(GameDriver.get(gate, "label"), "action"), "perform");
		GameDriver.waitUntil("map 1", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 1;
			}
		});
		assertEquals(1, game.server.stateOf("an")[0]);
		assertEquals(3, game.list("unnamed.GameState2", "monsters").length);
	}

	/** The gate to map 2 needs level 10: a level 1 character is told so and stays on map 1. */
	@Test(timeout = 60000)
	public void gateRefusesALowLevel() throws Exception {
		game.enterWorld("cuong", "789");
		Object[] gates = game.list("unnamed.GameState", "touchHandlers");
		Object gate = GameDriver.getInt(gates[0], "startX") == 696 ? gates[0] : gates[1];
		GameDriver.call(GameDriver.get(GameDriver.get(gate, "label"), "action"), "perform");
		GameDriver.waitUntil("the refusal", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(GameDriver.get("unnamed.GameState2", "notifier"), "texts").toString().indexOf("cấp 10") >= 0;
			}
		});
		assertEquals(1, game.mapId());
		assertEquals(1, game.server.stateOf("cuong")[0]);
	}

	/** Tapping the bean tree's label harvests its ripe beans into the bag. */
	@Test(timeout = 60000)
	public void harvestsTheBeanTree() throws Exception {
		game.enterWorld("an", "123");
		final Object tree = game.list("unnamed.GameState2", "npcs")[1];
		assertEquals(5, GameDriver.getInt(tree, "remaining"));
		GameDriver.call(GameDriver.get(GameDriver.get(tree, "label3"), "action"), "perform");
		GameDriver.waitUntil("an empty tree", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(tree, "remaining") == 0;
			}
		});
		Object[] bag = (Object[]) GameDriver.get(game.player(), "bodyParts");
		assertEquals(13, ((Number) GameDriver.get(GameDriver.get(bag[0], "owner"), "id")).intValue());
		assertEquals(5, GameDriver.getInt(bag[0], "amount"));
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Tapped waypoints, gates, the NPC and the bean tree; fire on a door and on an item. */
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

	/**
	 * The gate's label of the map's waypoint is tapped: the player walks into the gate and arrives on map 1,
	 * where the place of the task (the dinosaurs to hunt) is the target that blinks.
	 */
	@Test(timeout = 60000)
	public void tappedGateWaypointLeadsToTheNextMap() throws Exception {
		game.enterWorld("an", "123");
		// No blinking target exists yet on the home map before any gate is tapped.
		assertEquals(Boolean.FALSE, GameDriver.get("unnamed.GameState3", "hasTarget"));
		// The test relies on index 0 of touchHandlers being the gate whose label leads on toward
		// map 1.
		Object gate = game.list("unnamed.GameState", "touchHandlers")[0];
		GameDriver.call(GameDriver.get(GameDriver.get(gate, "label"), "action"), "perform");
		// The move starts within perform itself: the frame's x is already 708 before any map
		// change arrives.
		assertEquals(708, GameDriver.getInt(GameDriver.get(game.player(), "currentFrame"), "x"));
		// the village (map 0) lies between, as the client's route table has it: its first gate leads on
		GameDriver.waitUntil("the gates of map 0", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// Two gates on map 0 show the new map's handlers are in place; checking mapId
				// alone could tap a stale handler.
				return game.mapId() == 0 && game.list("unnamed.GameState", "touchHandlers").length == 2;
			}
		});
		// Read again: the handlers were replaced with map 0's, and index 0 is its gate onward.
		gate = game.list("unnamed.GameState", "touchHandlers")[0];
		GameDriver.call(GameDriver.get(GameDriver.get(gate, "label"), "action"), "perform");
		// its monsters follow the map
		GameDriver.waitUntil("map 1 and its monsters", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 1 && game.list("unnamed.GameState2", "monsters").length == 3;
			}
		});
		// The server's record for the character agrees with the client: map 1.
		assertEquals(1, game.server.stateOf("an")[0]);
		GameDriver.waitUntil("the task's place as the target", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return Boolean.TRUE.equals(GameDriver.get("unnamed.GameState3", "hasTarget"));
			}
		});
		// The task's hunting place lies at x 300 on map 1.
		assertEquals(300, GameDriver.getInt("unnamed.GameState3", "targetX"));
	}

	/** The gate to map 2 needs level 10: a level 1 character is told so and stays on map 1. */
	@Test(timeout = 60000)
	public void gateRefusesALowLevel() throws Exception {
		game.enterWorld("cuong", "789");
		Object[] gates = game.list("unnamed.GameState", "touchHandlers");
		// Gate order is not fixed, so the gate is chosen by its startX of 696.
		Object gate = GameDriver.getInt(gates[0], "startX") == 696 ? gates[0] : gates[1];
		GameDriver.call(GameDriver.get(GameDriver.get(gate, "label"), "action"), "perform");
		GameDriver.waitUntil("the refusal", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.saidToThePlayer("Bạn chưa thể đến khu vực này: cần đạt cấp 10 để qua Rừng");
			}
		});
		// Both the client and the server's state keep map 1 after the refusal.
		assertEquals(1, game.mapId());
		assertEquals(1, game.server.stateOf("cuong")[0]);
	}

	/** Fire in the door of the home map (a gate taken by fire, not by walking in) leads to map 1. */
	@Test(timeout = 60000)
	public void fireInTheDoorUsesIt() throws Exception {
		game.enterWorld("an", "123");
		Object player = game.player();
		// posX is set directly and then reported with sendMove, so the server sees the player
		// standing at the door.
		GameDriver.set(player, "posX", Integer.valueOf(480));
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "sendMove");
		// Gives the move time to be handled; the player must still be on map 21, so the door, not
		// walking, causes the change.
		Thread.sleep(300);
		assertEquals(21, game.mapId());
		GameDriver.pressKey(-5);
		GameDriver.waitUntil("map 1", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 1;
			}
		});
		// The player arrives at x 360 on map 1.
		assertEquals(360, GameDriver.getInt(player, "posX"));
	}

	/** Fire next to an item on the map picks it up into the bag; the monster beside where it lay is then the target. */
	@Test(timeout = 60000)
	public void fireOnAnItemPicksItUp() throws Exception {
		game.enterWorld("cuong", "789");
		final Object player = game.player();
		GameDriver.set(player, "posX", Integer.valueOf(140));
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "sendMove");
		// pendingTarget is set only once the item is within reach; fire before that would not pick
		// it up.
		GameDriver.waitUntil("the item at hand", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(player, "pendingTarget") != null;
			}
		});
		GameDriver.pressKey(-5);
		GameDriver.waitUntil("the bean in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object[] bag = (Object[]) GameDriver.get(player, "bodyParts");
				// Item id 13 is the bean; the first bag slot must hold it.
				return bag[0] != null && ((Number) GameDriver.get(GameDriver.get(bag[0], "owner"), "id")).intValue() == 13;
			}
		});
		// The picked item is gone from the map's doors list.
		assertEquals(0, game.list("unnamed.GameState2", "doors").length);
		game.monsterTargetAt(190);
	}

	/** A tap on the NPC at hand talks to him (fire does too: ShopJobTest): his dialogue opens with his menu of options. */
	@Test(timeout = 60000)
	public void tapOnTheNpcOpensItsDialogueAndMenu() throws Exception {
		game.enterWorld("an", "123");
		final Object player = game.player();
		GameDriver.set(player, "posX", Integer.valueOf(110));
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "sendMove");
		GameDriver.waitUntil("the old man at hand", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(player, "lastTarget") != null;
			}
		});
		// the camera settles on the player
		Thread.sleep(500);
		Object npc = game.npc(0);
		int scale = GameDriver.getInt("unnamed.ScaledGraphics", "scale");
		// Screen point = (world - camera) * scale, e.g. posX 110, cameraX 0, scale 2 gives 220; 20
		// above posY aims at the body rather than the feet.
		int x = (GameDriver.getInt(npc, "posX") - GameDriver.getInt("unnamed.GameState2", "cameraX")) * scale;
		int y = (GameDriver.getInt(npc, "posY") - 20 - GameDriver.getInt("unnamed.GameState2", "cameraY")) * scale;
		// A tap is a press and a release at the same point.
		GameDriver.call("main.GameState", "onPointerPressed", Integer.valueOf(x), Integer.valueOf(y));
		GameDriver.call("main.GameState", "onPointerReleased", Integer.valueOf(x), Integer.valueOf(y));
		GameDriver.waitUntil("his menu", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((Boolean) GameDriver.get(GameDriver.get("main.GameState", "menu"), "isOpen")).booleanValue();
			}
		});
		Object dialog = GameDriver.get("unnamed.DialogBox", "current");
		assertEquals("Ông già", GameDriver.get(GameDriver.get(GameDriver.get(dialog, "owner"), "npcDef"), "text"));
		assertTrue(java.util.Arrays.asList((String[]) GameDriver.get(dialog, "parts")).contains("Chào An, con cần gì?"));
		java.util.Vector options = (java.util.Vector) GameDriver.get(GameDriver.get("main.GameState", "menu"), "items");
		assertEquals("Cửa hàng", GameDriver.get(options.elementAt(1), "label"));
		// the right soft key closes the menu
		GameDriver.pressKey(-7);
	}

	/** Tapping the bean tree's label, placed over the tree, harvests its ripe beans into the bag. */
	@Test(timeout = 60000)
	public void harvestsTheBeanTree() throws Exception {
		game.enterWorld("an", "123");
		final Object tree = game.npc(1);
		// The tree starts with 5 ripe beans, all of which must end in the bag.
		assertEquals(5, GameDriver.getInt(tree, "remaining"));
		// laid out over the tree by the frame after it came
		GameDriver.waitUntil("the label over the tree", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The label is laid out at x 300 over the tree, the x the tap below aims at.
				return GameDriver.getInt(GameDriver.get(tree, "label3"), "x") == 300;
			}
		});
		Object label = GameDriver.get(tree, "label3");
		int cameraX;
		// Two reads of cameraX 200 ms apart must agree before the tap point is computed.
		do {
			// the camera eases toward the player: tap once it stands still
			cameraX = GameDriver.getInt("unnamed.GameState2", "cameraX");
			Thread.sleep(200);
		} while (cameraX != GameDriver.getInt("unnamed.GameState2", "cameraX"));
		int scale = GameDriver.getInt("unnamed.ScaledGraphics", "scale");
		int x = (300 - cameraX) * scale;
		// 5 above the label's y keeps the tap inside the label.
		int y = (GameDriver.getInt(label, "y") - 5 - GameDriver.getInt("unnamed.GameState2", "cameraY")) * scale;
		GameDriver.call("main.GameState", "onPointerPressed", Integer.valueOf(x), Integer.valueOf(y));
		GameDriver.call("main.GameState", "onPointerReleased", Integer.valueOf(x), Integer.valueOf(y));
		GameDriver.waitUntil("an empty tree", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(tree, "remaining") == 0;
			}
		});
		Object[] bag = (Object[]) GameDriver.get(game.player(), "bodyParts");
		assertEquals(13, ((Number) GameDriver.get(GameDriver.get(bag[0], "owner"), "id")).intValue());
		// The whole 5 beans land in one stack.
		assertEquals(5, GameDriver.getInt(bag[0], "amount"));
	}
}

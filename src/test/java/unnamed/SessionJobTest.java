package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Log in, see who is on the map, log out: main.GameMidlet against the stand-in server. */
public class SessionJobTest {
	private GameDriver game;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	/** The login form's account enters the world with its character: templates, player, map, gates, NPC, bean tree. */
	@Test(timeout = 60000)
	public void loginEntersTheWorldWithTheCharacter() throws Exception {
		game.enterWorld("an", "123");
		Object player = game.player();
		assertEquals("An", GameDriver.get(player, "label"));
		assertEquals(100, GameDriver.getInt(player, "hp"));
		assertEquals(21, game.mapId());
		assertEquals(2, game.list("unnamed.GameState", "moveHandlers").length);
		Object[] npcs = game.list("unnamed.GameState2", "npcs");
		assertEquals("Ông già", GameDriver.get(GameDriver.get(npcs[0], "npcDef"), "text"));
		assertEquals("unnamed.TimedSprite", npcs[1].getClass().getName());
		Object skill = GameDriver.call("unnamed.SkillRegistry", "getSkill", Short.valueOf((short) 1));
		assertEquals("Chưởng", GameDriver.get(GameDriver.get(skill, "owner"), "title"));
	}

	/** On a keypad, fire opens the focused field in the phone's TextBox, down moves to the password, the right soft key logs in. */
	@Test(timeout = 60000)
	public void keypadLogin() throws Exception {
		Object touchMode = GameDriver.get("main.GameState", "touchMode");
		GameDriver.set("main.GameState", "touchMode", Boolean.FALSE);
		try {
			Object form = game.showLoginForm();
			GameDriver.pressKey(-5);
			GameDriver.answerTextBox("an");
			assertEquals("an", GameDriver.call(GameDriver.get(form, "accountField"), "getText"));
			GameDriver.pressKey(-2);
			GameDriver.pressKey(-5);
			GameDriver.answerTextBox("123");
			GameDriver.pressKey(-7);
			GameDriver.waitUntil("the game screen with the map", new GameDriver.Condition() {
				boolean holds() throws Exception {
					return game.screenIs("unnamed.GameState2") && Boolean.TRUE.equals(GameDriver.get("unnamed.GameState2", "loaded"));
				}
			});
			assertEquals("An", GameDriver.get(game.player(), "label"));
		} finally {
			GameDriver.set("main.GameState", "touchMode", touchMode);
		}
	}

	/** A wrong password leaves the player on the login form with the server's reason. */
	@Test(timeout = 60000)
	public void wrongPasswordShowsTheReasonOnTheLoginForm() throws Exception {
		game.login("an", "000");
		GameDriver.waitUntil("the message box", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get("main.GameState", "messageBox") != null;
			}
		});
		assertTrue(game.screenIs("unnamed.LoginScreen"));
		assertFalse(((Boolean) GameDriver.get("unnamed.GameState2", "loaded")).booleanValue());
	}

	/** Monsters and items of the map are listed; another character shows up, walks and leaves. */
	@Test(timeout = 60000)
	public void seesOtherCharactersNpcsAndMonsters() throws Exception {
		game.enterWorld("cuong", "789");
		Object[] monsters = game.list("unnamed.GameState2", "monsters");
		assertEquals(3, monsters.length);
		assertEquals(100, GameDriver.getInt(monsters[0], "hp"));
		Object[] items = game.list("unnamed.GameState2", "doors");
		assertEquals("Đậu thần", GameDriver.get(GameDriver.get(items[0], "template"), "displayName"));

		// a second client (this JVM's own copy of the connection classes) plays "binh" on the same map
		final Connection other = game.binhOnTheMap(new GameDriver.Listener());
		final Object binh = game.list("unnamed.GameState2", "actors")[0];
		assertEquals("Bình", GameDriver.get(binh, "label"));
		Packet move = new Packet(ActionSender.MOVE);
		move.getOutput().writeShort(400);
		move.getOutput().writeShort(192);
		other.send(move);
		GameDriver.waitUntil("Bình at x 400", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(binh, "posX") == 400;
			}
		});
		other.close();
		GameDriver.waitUntil("Bình gone", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.list("unnamed.GameState2", "actors").length == 0;
			}
		});
	}

	/** The `out` command leaves the world; the server lets the character go, so it can log in again. */
	@Test(timeout = 60000)
	public void outCommandLogsOut() throws Exception {
		game.enterWorld("an", "123");
		GameDriver.call("unnamed.AutoBot", "handleCommand", "out");
		assertTrue(game.screenIs("unnamed.CellGrid"));
		assertFalse(((Boolean) GameDriver.get("unnamed.GameState2", "loaded")).booleanValue());
		game.enterWorld("an", "123");
		assertNotNull(game.server.stateOf("an"));
		assertEquals(21, game.mapId());
	}
}

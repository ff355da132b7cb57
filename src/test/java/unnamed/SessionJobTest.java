package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
		// The home map has two gates.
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
		// Forced to keypad mode and restored in finally.
		GameDriver.set("main.GameState", "touchMode", Boolean.FALSE);
		try {
			Object form = game.showLoginForm();
			// keys through the phone, between whole frames (a frame's reset may take a press made in its middle)
			game.press(-5);
			GameDriver.answerTextBox("an");
			assertEquals("an", GameDriver.call(GameDriver.get(form, "accountField"), "getText"));
			game.press(-2);
			game.press(-5);
			GameDriver.answerTextBox("123");
			game.press(-7);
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
		// A failed login never loads the map.
		assertFalse(((Boolean) GameDriver.get("unnamed.GameState2", "loaded")).booleanValue());
		// fire is the box's OK
		GameDriver.pressKey(-5);
		// The OK key clears the box at once, with no wait.
		assertEquals(null, GameDriver.get("main.GameState", "messageBox"));
	}

	/** Monsters and items of the map are listed; another character shows up, walks and leaves. */
	@Test(timeout = 60000)
	public void seesOtherCharactersNpcsAndMonsters() throws Exception {
		game.enterWorld("cuong", "789");
		GameDriver.waitUntil("the map's monsters and its item", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The map's three monsters and its item arrive after entering, so the test waits
				// for them.
				return game.list("unnamed.GameState2", "monsters").length == 3 && game.list("unnamed.GameState2", "doors").length > 0;
			}
		});
		Object[] monsters = game.list("unnamed.GameState2", "monsters");
		assertEquals(100, GameDriver.getInt(monsters[0], "hp"));
		Object[] items = game.list("unnamed.GameState2", "doors");
		assertEquals("Đậu thần", GameDriver.get(GameDriver.get(items[0], "template"), "displayName"));

		// a second client (this JVM's own copy of the connection classes) plays "binh" on the same map
		final Connection other = game.binhOnTheMap(new GameDriver.Listener());
		// Bình is the only other character on the map.
		final Object binh = game.list("unnamed.GameState2", "actors")[0];
		assertEquals("Bình", GameDriver.get(binh, "label"));
		Packet move = new Packet(ActionSender.MOVE);
		// The move sends x, then y. Only x is checked.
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

	/**
	 * Typed in the chat box (an empty line sends nothing): `out` leaves the world and closes the box; the
	 * session stays, so the login form follows, and its Login takes the same account back in.
	 */
	@Test(timeout = 60000)
	public void outCommandLogsOut() throws Exception {
		game.enterWorld("an", "123");
		GameDriver.pressKey(-7);
		// a phone without touch opens the box's TextBox with fire
		GameDriver.pressKey(-5);
		GameDriver.answerTextBox("");
		// Gives the server time to echo an empty line if one had been sent.
		Thread.sleep(500);
		// the automatic-play thread may have said its own line meanwhile
		Object said = GameDriver.get(game.player(), "owner");
		String[] lines = said == null ? null : (String[]) GameDriver.get(said, "lines");
		// Either nothing was said, or what was said is not empty.
		assertTrue("no empty chat echoed back", lines == null || lines.length > 0 && lines[0].length() > 0);
		GameDriver.pressKey(-5);
		GameDriver.answerTextBox("out");
		// Checked right after answering, so the logout happens within that answer.
		assertTrue(game.screenIs("unnamed.LoginScreen"));
		assertFalse(((Boolean) GameDriver.get("unnamed.GameState2", "loaded")).booleanValue());
		assertFalse(((Boolean) GameDriver.get(GameDriver.call("unnamed.ChatBox", "getInstance"), "enabled")).booleanValue());
		// Fire is the login form's Login. The server kept the session, so the same account goes
		// back in.
		GameDriver.pressKey(-5);
		GameDriver.waitUntil("the map again", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.screenIs("unnamed.GameState2") && Boolean.TRUE.equals(GameDriver.get("unnamed.GameState2", "loaded"));
			}
		});
		assertNotNull(game.server.stateOf("an"));
		assertEquals(21, game.mapId());
	}

	private void waitForWaitScreen(final String text) throws Exception {
		GameDriver.waitUntil("the wait screen: " + text, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.screenIs("unnamed.WaitScreen") && text.equals(GameDriver.get(GameDriver.get("main.GameState", "waitScreen"), "status"));
			}
		});
	}

	/**
	 * The server goes down: the player is told and leaves the world; the wait screen's soft key leads to
	 * the server list, where a server still down says so, and once it is back its login form shows.
	 */
	@Test(timeout = 60000)
	public void lostConnectionLeadsBackToTheServerList() throws Exception {
		game.enterWorld("an", "123");
		// The port is kept so the restarted server listens where the client connects.
		int port = game.server.getPort();
		game.server.stop();
		waitForWaitScreen((String) GameDriver.get("unnamed.GameStrings", "lostConnectionText"));
		assertFalse(((Boolean) GameDriver.get("unnamed.GameState2", "loaded")).booleanValue());
		// This soft key leads from the wait screen to the server list.
		GameDriver.pressKey(-6);
		assertTrue(game.screenIs("unnamed.CellGrid"));
		GameDriver.pressKey(-5);
		waitForWaitScreen((String) GameDriver.get("unnamed.GameStrings", "serverDownText"));
		game.restartServer(port);
		// Back to the server list, then the same server again, now up.
		GameDriver.pressKey(-6);
		GameDriver.pressKey(-5);
		GameDriver.waitUntil("the login form", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.screenIs("unnamed.LoginScreen");
			}
		});
	}

	/** The connection lost while the old man's words show: the next login starts the game screen without them, its controls on. */
	@Test(timeout = 60000)
	public void aNewLoginLeavesTheLastSessionsDialogBehind() throws Exception {
		game.enterWorld("an", "123");
		game.talkToOldMan();
		GameDriver.pressKey(-7);
		GameDriver.waitUntil("his words", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get("unnamed.DialogBox", "current") != null;
			}
		});
		int port = game.server.getPort();
		game.server.stop();
		waitForWaitScreen((String) GameDriver.get("unnamed.GameStrings", "lostConnectionText"));
		game.restartServer(port);
		game.enterWorld("an", "123");
		// Words from the lost session are gone.
		assertNull(GameDriver.get("unnamed.DialogBox", "current"));
		assertTrue(((Boolean) GameDriver.get(GameDriver.call("unnamed.GameState2", "getInstance"), "controlsEnabled")).booleanValue());
	}

	/** "Tự Kết Nối Lại" switched on in the mod's menu: after the server comes back the saved account logs in by itself. */
	@Test(timeout = 60000)
	public void autoReconnectLogsInAgain() throws Exception {
		game.enterWorld("an", "123");
		// '*' opens the menu; up picks its last entry "Chức năng", then "Auto Login", then the toggle
		GameDriver.pressKey('*');
		GameDriver.pressKey(-1);
		GameDriver.pressKey(-5);
		GameDriver.pressKey(-5);
		GameDriver.pressKey(-5);
		try {
			// The toggle started the reconnect thread.
			assertTrue(((Boolean) GameDriver.get("unnamed.ReconnectThread", "running")).booleanValue());
			int port = game.server.getPort();
			game.server.stop();
			waitForWaitScreen((String) GameDriver.get("unnamed.GameStrings", "lostConnectionText"));
			game.restartServer(port);
			// the thread counts 26 s down on the wait screen before it connects again
			GameDriver.waitUntil("the map again", 40000, new GameDriver.Condition() {
				boolean holds() throws Exception {
					return game.screenIs("unnamed.GameState2") && Boolean.TRUE.equals(GameDriver.get("unnamed.GameState2", "loaded"));
				}
			});
			assertNotNull(game.server.stateOf("an"));
		} finally {
			// Stopped so the thread does not log in again during later tests.
			GameDriver.set("unnamed.ReconnectThread", "running", Boolean.FALSE);
		}
	}
}

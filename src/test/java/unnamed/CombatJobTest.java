package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Target seeking, skills that take a monster's HP, dying and reviving. */
public class CombatJobTest {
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

	/**
	 * Stands by the monster at x 200 until target seeking picks it; selects skill (index) of the skill bar.
	 * A new character enters with a rise and a skill pose; after being busy, Actor2.seekTargets waits
	 * 200 ticks (10 s at 50 ms a frame) before it scans, hence the longer wait.
	 */
	private Object targetMonster(String account, String password, int skill) throws Exception {
		game.enterWorld(account, password);
		player = game.player();
		game.monsterTargetAt(190);
		Object[] skills = (Object[]) GameDriver.get("unnamed.GameState2", "skills");
		GameDriver.call(GameDriver.call("unnamed.GameState2", "getInstance"), "castSkill", skills[skill], Boolean.FALSE);
		// choosing a skill starts its cooldown (Record.lastUseTime; at most 1 s here): cast after it
		Thread.sleep(1100);
		// Callers use currentAction as the targeted monster and read its hp.
		return GameDriver.get(player, "currentAction");
	}

	private void cast() throws Exception {
		// Casts at the first hitbox in the player's facing. The sleep that follows keeps the next
		// cast past the 1 s cooldown.
		Object[] hitboxes = (Object[]) GameDriver.get("unnamed.GameState2", "hitboxes");
		GameDriver.call(player, "castSkill", hitboxes[0], GameDriver.get(player, "facing"));
		Thread.sleep(1100);
	}

	/** Fire on the dead player's soft key "Kiệt sức" opens the death menu (wait, go home, revive with a gem). */
	private Object openDeathMenu() throws Exception {
		final Object menu = GameDriver.get("main.GameState", "menu");
		// -5 is the fire key code, the same value FunctionTabJobTest names FIRE.
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf(-5));
		GameDriver.waitUntil("the death menu", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((Boolean) GameDriver.get(menu, "isOpen")).booleanValue();
			}
		});
		return menu;
	}

	/** Picks an entry of the open menu (the death menu: 1 go home, last revive with a gem) as a tap would. */
	private void choose(Object menu, int index) throws Exception {
		java.util.Vector items = (java.util.Vector) GameDriver.get(menu, "items");
		// A negative index picks the last entry, which is revive with a gem in the death menu.
		GameDriver.call(items.elementAt(index < 0 ? items.size() - 1 : index), "perform");
	}

	/** Two casts of the 50-damage skill kill the 100 HP monster; it leaves the map and drops an item for the killer. */
	@Test(timeout = 60000)
	public void skillKillsTheTargetedMonster() throws Exception {
		final Object monster = targetMonster("binh", "456", 1);
		cast();
		// After one cast the 100 HP monster has 50 left.
		assertEquals(50, GameDriver.getInt(monster, "hp"));
		cast();
		GameDriver.waitUntil("the monster gone", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The list dropping to 2 entries is taken as the killed monster leaving the map.
				return game.list("unnamed.GameState2", "monsters").length == 2;
			}
		});
		Object[] items = game.list("unnamed.GameState2", "doors");
		// The drop is the last entry of doors. Its kind must equal the killer's health field.
		assertEquals(GameDriver.getInt(player, "health"), GameDriver.getInt(items[items.length - 1], "kind"));
	}

	/**
	 * On a keypad: the shortcut key of the second skill ("Vào phím 8") casts it at the targeted
	 * monster; fire 120 ms later, within its 1000 ms cooldown, is refused; after the cooldown fire
	 * casts it again. Each cast takes the skill's KI, which the server reports.
	 */
	@Test(timeout = 60000)
	public void skillKeysAndFireCastWithTheCooldown() throws Exception {
		game.enterWorld("binh", "456");
		player = game.player();
		final Object monster = game.monsterTargetAt(190);
		// Pressing and releasing '8' casts the second skill and starts its 1000 ms cooldown.
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('8'));
		GameDriver.call("main.GameState", "onKeyReleased", Integer.valueOf('8'));
		Thread.sleep(120);
		// This fire comes about 120 ms after the cast, inside the cooldown, so it must not hit.
		GameDriver.pressKey(-5);
		GameDriver.waitUntil("the hit", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(monster, "hp") < 100;
			}
		});
		// The 300 ms give a wrongly accepted second cast time to land. HP still at 50 means only
		// one hit.
		Thread.sleep(300);
		assertEquals(50, GameDriver.getInt(monster, "hp"));
		// Each cast takes 10 KI, so one cast leaves 90 and the next leaves 80.
		assertEquals(90, GameDriver.getInt(player, "mp"));
		// 120 + 300 + 1000 ms plus the wait for the hit is past the 1000 ms cooldown.
		Thread.sleep(1000);
		GameDriver.pressKey(-5);
		GameDriver.waitUntil("the second hit", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(player, "mp") == 80;
			}
		});
	}

	/** Out of KI, the cast of the second skill ('8') is refused ("Không đủ KI"), and the KI shown is still the server's. */
	@Test(timeout = 60000)
	public void castWithoutKiIsRefusedAndTheKiStays() throws Exception {
		game.enterWorld("khanh", "369");
		player = game.player();
		game.monsterTargetAt(190);
		GameDriver.pressKey('8');
		GameDriver.waitUntil("the refusal, and the KI back at 5", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// Both must hold at once: the refusal text is shown and displayMp is back at the
				// server's 5.
				return GameDriver.get(GameDriver.get("unnamed.GameState2", "notifier"), "texts").toString().indexOf("Không đủ KI") >= 0
						&& GameDriver.getInt(player, "displayMp") == 5;
			}
		});
	}

	/** The monster hits back until the player dies, who can't walk then; the gem revives once, then home is the way back. */
	@Test(timeout = 60000)
	public void diesAndRevives() throws Exception {
		targetMonster("cuong", "789", 0);
		// At most 6 casts. The loop stops as soon as the monster's hits have taken the player's HP
		// to 0.
		for (int i = 0; i < 6 && GameDriver.getInt(player, "hp") > 0; i++) {
			cast();
		}
		assertEquals(0, GameDriver.getInt(player, "hp"));
		// 14 is the state the test expects of a dead player. 1 is the state after reviving.
		assertEquals(14, GameDriver.getInt(player, "state"));
		int x = GameDriver.getInt(player, "posX");
		// Key 6 is held for 500 ms. posX must not change.
		game.holdKey(6, 500);
		assertEquals("a dead player doesn't walk", x, GameDriver.getInt(player, "posX"));
		Object gameScreen = GameDriver.call("unnamed.GameState2", "getInstance");
		assertEquals("Kiệt sức", GameDriver.get(GameDriver.get(gameScreen, "centerCommand"), "label"));
		Object menu = openDeathMenu();
		choose(menu, 0);
		// waiting closes the menu; the soft key stays and opens it again
		menu = openDeathMenu();
		// The three entries are wait, go home and revive with a gem.
		assertEquals(3, ((java.util.Vector) GameDriver.get(menu, "items")).size());
		choose(menu, -1);
		GameDriver.waitUntil("revived", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(player, "hp") == 100;
			}
		});
		assertEquals(1, GameDriver.getInt(player, "state"));
		assertEquals(null, GameDriver.get(gameScreen, "centerCommand"));
		for (int i = 0; i < 6 && GameDriver.getInt(player, "hp") > 0; i++) {
			cast();
		}
		// The gem went on the first revive, so the server's answer mentions "ngọc" and the player
		// stays dead.
		choose(openDeathMenu(), -1);
		GameDriver.waitUntil("no gem left", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(GameDriver.get("unnamed.GameState2", "notifier"), "texts").toString().indexOf("ngọc") >= 0;
			}
		});
		choose(openDeathMenu(), 1);
		GameDriver.waitUntil("home", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// Going home means map 21 with HP back at 100.
				return game.mapId() == 21 && GameDriver.getInt(player, "hp") == 100;
			}
		});
	}

	/** A death does not outlive its session: after `out`, the next character's soft key is not "Kiệt sức". */
	@Test(timeout = 60000)
	public void aDeathEndsWithItsSession() throws Exception {
		targetMonster("cuong", "789", 0);
		for (int i = 0; i < 6 && GameDriver.getInt(player, "hp") > 0; i++) {
			cast();
		}
		// Typing "out" in chat ends the session before the next character enters.
		game.typeInChat("out");
		game.enterWorld("an", "123");
		assertNull(GameDriver.get(GameDriver.call("unnamed.GameState2", "getInstance"), "centerCommand"));
		assertFalse(((Boolean) GameDriver.get(game.player(), "notifyPending")).booleanValue());
	}

	/**
	 * Two dinosaurs killed by the skill key and fire bring the stand-in's captcha: the game screen draws its
	 * text over the player until the player leaves the map, when it goes with a puff.
	 */
	@Test(timeout = 90000)
	public void captchaComesAfterTwoKillsAndGoesWithTheMap() throws Exception {
		game.enterWorld("binh", "456");
		player = game.player();
		final Object gameScreen = GameDriver.call("unnamed.GameState2", "getInstance");
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('8'));
		GameDriver.call("main.GameState", "onKeyReleased", Integer.valueOf('8'));
		// Two monsters, at x 190 and then x 290.
		for (int x = 190; x <= 290; x += 100) {
			game.monsterTargetAt(x);
			// Up to 4 fires per monster, each after the 1100 ms cooldown. It stops once
			// currentAction is null, meaning the target is dead.
			for (int i = 0; i < 4 && GameDriver.get(player, "currentAction") != null; i++) {
				Thread.sleep(1100);
				GameDriver.pressKey(-5);
			}
		}
		GameDriver.waitUntil("the captcha", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(gameScreen, "captchaTarget") == player;
			}
		});
		assertTrue(((String) GameDriver.get(gameScreen, "captchaText")).length() > 0);
		GameDriver.waitUntil("the captcha drawn over the player", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// Any non-zero posY is taken as the captcha being placed over the player.
				return GameDriver.getInt("unnamed.CaptchaWidget", "posY") < 0
						|| GameDriver.getInt("unnamed.CaptchaWidget", "posY") > 0;
			}
		});
		// The second touch handler is the gate that changes the map.
		Object gate = game.list("unnamed.GameState", "touchHandlers")[1];
		GameDriver.call(GameDriver.get(GameDriver.get(gate, "label"), "action"), "perform");
		// Allows 20 s here because the map change must finish before the captcha goes.
		GameDriver.waitUntil("the captcha gone on map 2", 20000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 2 && GameDriver.get(gameScreen, "captchaTarget") == null;
			}
		});
	}
}

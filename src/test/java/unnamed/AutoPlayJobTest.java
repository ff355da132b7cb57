package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The automatic play from the program's start: the `*` menu and lines typed in the chat box, acting at the stand-in. */
public class AutoPlayJobTest {
	private GameDriver game;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	/** Switches off what a test switched on: the flags outlive the login. */
	@After
	public void stop() throws Exception {
		GameDriver.set("unnamed.AutoFarmer", "enabled", Boolean.FALSE);
		GameDriver.set("unnamed.AutoPlayer", "teleportEnabled", Boolean.FALSE);
		GameDriver.set("unnamed.ActionQueueThread", "running", Boolean.FALSE);
		GameDriver.set("unnamed.CooldownWatcher", "running", Boolean.FALSE);
		GameDriver.set("unnamed.TargetSelector", "attackPending", Boolean.FALSE);
		game.stop();
	}

	/** A key press as the phone hands it to the game's canvas (GameState.onKeyPressed), once the frame has taken it. */
	private void press(int key) throws Throwable {
		final int index = key == -2 ? 8 : key == -5 ? 5 : key == -7 ? 13 : 10;
		// a method handle: a reflective call repeated often fails in the emulator's class loader
		MethodType keyEvent = MethodType.methodType(void.class, int.class);
		MethodHandles.publicLookup().findStatic(GameDriver.type("main.GameState"), "onKeyPressed", keyEvent).invoke(key);
		MethodHandles.publicLookup().findStatic(GameDriver.type("main.GameState"), "onKeyReleased", keyEvent).invoke(key);
		GameDriver.waitUntil("key " + key + " taken", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !Array.getBoolean(GameDriver.get("main.GameState", "keyPressed"), index);
			}
		});
	}

	/** Opens the mod menu with `*` and picks the entry at each index, going down with the arrow key. */
	private void chooseFromModMenu(int... path) throws Throwable {
		press('*');
		for (int i = 0; i < path.length; i++) {
			for (int down = 0; down < path[i]; down++) {
				press(-2);
			}
			press(-5);
		}
	}

	/** Types a line as a player does: the "Chat" soft key, the phone's text box and its OK; then closes the chat box. */
	private void type(String line) throws Throwable {
		final Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		press(-7);
		// with a touch screen the chat box opens the text box itself, else fire opens it
		if (!Boolean.TRUE.equals(GameDriver.get("main.GameState", "touchMode"))) {
			press(-5);
		}
		GameDriver.waitUntil("the text box", new GameDriver.Condition() {
			boolean holds() {
				return display.getCurrent() instanceof TextBox;
			}
		});
		TextBox box = (TextBox) display.getCurrent();
		box.setString(line);
		Vector commands = (Vector) GameDriver.call(box, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			Command command = (Command) commands.elementAt(i);
			if (command.getCommandType() == Command.OK) {
				((CommandListener) GameDriver.call(box, "getCommandListener")).commandAction(command, box);
			}
		}
		final Object field = GameDriver.get(GameDriver.call("unnamed.ChatBox", "getInstance"), "textField");
		GameDriver.waitUntil("the line taken, back in the game", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !Boolean.TRUE.equals(GameDriver.get(field, "submitted")) && "".equals(GameDriver.get(field, "text"))
						&& !(display.getCurrent() instanceof TextBox);
			}
		});
		// the right soft key, now "Đóng", closes the chat box
		press(-7);
	}

	/** A field of the stand-in's character of this account. */
	private Object hero(String account) throws Exception {
		return ((Object[]) ((Hashtable) GameDriver.get(game.server, "accounts")).get(account))[1];
	}

	private int heroInt(String account, String field) throws Exception {
		return GameDriver.getInt(hero(account), field);
	}

	/** Pieces of this template in the stand-in's bag of the account. */
	private int inBag(String account, int templateId) throws Exception {
		Vector bag = (Vector) GameDriver.get(hero(account), "bag");
		int count = 0;
		for (int i = 0; i < bag.size(); i++) {
			int[] entry = (int[]) bag.elementAt(i);
			if (entry[0] == templateId) {
				count += entry[1];
			}
		}
		return count;
	}

	/**
	 * Tàn sát (Menu Auto, all monsters): it picks up the bean lying near, attacks the monsters, and
	 * picks up the drop of a kill; switched off, the player walks again.
	 */
	@Test(timeout = 60000)
	public void tanSatAttacksAndPicksUpThenLetsThePlayerWalk() throws Throwable {
		game.enterWorld("binh", "456");
		final int beans = inBag("binh", 13);
		chooseFromModMenu(4, 0, 0);
		GameDriver.waitUntil("the bean on the ground picked up", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return inBag("binh", 13) == beans + 1;
			}
		});
		GameDriver.waitUntil("a monster killed and its drop picked up", 20000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return inBag("binh", 1) == 1;
			}
		});

		chooseFromModMenu(4, 0);
		final Object player = game.player();
		final int x = GameDriver.getInt(player, "posX");
		game.holdKey(6, 500);
		GameDriver.waitUntil("the player walking", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(player, "posX") > x;
			}
		});
	}

	/** `anhat`: the player goes to the bean lying on the ground and picks it up. */
	@Test(timeout = 60000)
	public void autoPickUpPicksTheBeanOnTheGround() throws Throwable {
		game.enterWorld("cuong", "789");
		type("anhat");
		GameDriver.waitUntil("the bean in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return inBag("cuong", 13) == 1 && game.list("unnamed.GameState2", "doors").length == 0;
			}
		});
	}

	/** Typed first thing after the login, `bando` sells the shirt taken off into the bag (the bot's thread runs from the start). */
	@Test(timeout = 60000)
	public void sellCommandTypedFirstSellsEquipment() throws Throwable {
		game.enterWorld("binh", "456");
		// the shirt (worn slot 0) goes into the bag
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "sendPair", Byte.valueOf((byte) 5), Byte.valueOf((byte) 0));
		GameDriver.waitUntil("the shirt in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((Object[]) GameDriver.get(game.player(), "bodyParts"))[1] != null;
			}
		});
		final int gold = heroInt("binh", "gold");
		type("bando");
		GameDriver.waitUntil("the shirt sold", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return inBag("binh", 1) == 0 && heroInt("binh", "gold") > gold;
			}
		});
		assertTrue(inBag("binh", 13) > 0);
	}

	/** `skill1` then `ats`: the player standing by a monster casts the second skill (50 damage) over and over. */
	@Test(timeout = 60000)
	public void autoSkillCastsTheChosenSkill() throws Throwable {
		game.enterWorld("binh", "456");
		final Object player = game.player();
		game.monsterTargetAt(190);
		type("skill1");
		type("ats");
		// two casts of the second skill kill it; the first (10 damage, every 50 frames) would take half a minute
		GameDriver.waitUntil("the monster killed by the second skill", 5000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return heroInt("binh", "kills") > 0;
			}
		});
	}

	/** Tiện ích, Cộng Tiềm Năng, HP: the potential goes into HP at the stand-in. */
	@Test(timeout = 60000)
	public void addPotentialFromTheModMenuRaisesHp() throws Throwable {
		GameDriver.set(hero("an"), "potential", Integer.valueOf(100000));
		game.enterWorld("an", "123");
		GameDriver.set(game.player(), "killTime", Long.valueOf(100000));
		chooseFromModMenu(6, 3, 0);
		GameDriver.waitUntil("more HP", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return heroInt("an", "maxHp") > 100;
			}
		});
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** xmap trips, Auto nhảy and the item toggles: main.GameMidlet against the stand-in server. */
public class TravelJobTest {
	private GameDriver game;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void stop() throws Exception {
		// the item filter's thread (locdo) goes on selling until told to stop
		GameDriver.set("unnamed.AutoActionThread", "running", Boolean.FALSE);
		game.stop();
	}

	private static boolean travelling() throws Exception {
		return Boolean.TRUE.equals(GameDriver.get("unnamed.AutoPlayer", "inMapTransfer"));
	}

	private static String notices() throws Exception {
		return GameDriver.get(GameDriver.get("unnamed.GameState2", "notifier"), "texts").toString();
	}

	/** Typed "xmap", then a map of its Trái Đất list. */
	private void xmapTo(String place) throws Exception {
		game.typeInChat("xmap");
		game.chooseInMenu("Trái Đất");
		game.chooseInMenu(place);
	}

	/** Typed "xmap": a map of the Trái Đất list is reached through three gates; "Về nhà" brings the player home and ends the trip. */
	@Test(timeout = 90000)
	public void xmapTravelsAcrossSeveralMapsAndHome() throws Exception {
		game.enterWorld("binh", "456");
		xmapTo("Rừng Bamboo");
		assertTrue(travelling());
		GameDriver.waitUntil("map 27", 40000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 27 && !travelling();
			}
		});
		assertEquals(27, game.server.stateOf("binh")[0]);
		assertTrue(notices().indexOf("Đến nơi rồi") >= 0);

		game.typeInChat("xmap");
		game.chooseInMenu("Về nhà");
		GameDriver.waitUntil("home", 40000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 21 && !travelling();
			}
		});
		assertEquals(21, game.server.stateOf("binh")[0]);
	}

	/** An xmap trip takes each gate once: Nhà → Đồi goes through Làng Aru and stops on Đồi, never on the map after it. */
	@Test(timeout = 90000)
	public void xmapTakesEachGateOnce() throws Exception {
		game.enterWorld("an", "123");
		xmapTo("Đồi");
		final boolean[] overshot = new boolean[1];
		GameDriver.waitUntil("the trip's end", 40000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				overshot[0] |= game.server.stateOf("an")[0] == 2;
				return !travelling();
			}
		});
		assertEquals(false, overshot[0]);
		assertEquals(1, game.mapId());
		assertTrue(notices(), notices().indexOf("Đến nơi rồi") >= 0);
	}

	/** A gate the level does not reach ends the trip where the stand-in refuses it: level 1 goes Nhà → Làng Aru → Đồi and stops there. */
	@Test(timeout = 90000)
	public void aRefusedGateEndsTheTrip() throws Exception {
		game.enterWorld("an", "123");
		xmapTo("Vách đá");
		GameDriver.waitUntil("the trip's end on Đồi", 40000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !travelling() && game.mapId() == 1;
			}
		});
		assertTrue(notices().indexOf("Đến nơi rồi") < 0);
	}

	/** A trip does not outlive its session: after `out` mid-trip, the next character stays where it enters. */
	@Test(timeout = 90000)
	public void aTripEndsWithItsSession() throws Exception {
		game.enterWorld("an", "123");
		xmapTo("Vách đá");
		game.typeInChat("out");
		assertTrue(!travelling());
		game.enterWorld("binh", "456");
		Thread.sleep(3000);
		assertEquals(1, game.server.stateOf("binh")[0]);
	}

	/** "Auto Nhảy" of the `*` menu: the player goes up and back down to its ground, never below it. */
	@Test(timeout = 60000)
	public void autoJumpGoesUpAndBackToTheGround() throws Exception {
		game.enterWorld("cuong", "789");
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('*'));
		game.chooseInMenu("Chức năng");
		game.chooseInMenu("Chức Năng\nDành Cho\nĐệ Tử");
		game.chooseInMenu("Auto Nhảy");
		int highest = 192;
		int lowest = 192;
		for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			int y = game.server.stateOf("cuong")[2];
			highest = Math.min(highest, y);
			lowest = Math.max(lowest, y);
		}
		GameDriver.set("unnamed.AutoPlayer", "autoMoveUpDown", Boolean.FALSE);
		assertEquals(152, highest);
		assertEquals(192, lowest);
	}

	/** "Cuồng Nộ" of the Auto Item menu: the item is used once; the effect the server reports keeps the next one in the bag. */
	@Test(timeout = 60000)
	public void itemToggleUsesTheItemOnceWhileItsEffectLasts() throws Exception {
		game.enterWorld("hoa", "135");
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('*'));
		game.chooseInMenu("Chức năng");
		game.chooseInMenu("Auto Item");
		game.chooseInMenu("Cuồng Nộ");
		GameDriver.waitUntil("one Cuồng nộ used", 15000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return furies() == 1;
			}
		});
		// the automation looks again every 100 ticks
		final int tick = GameDriver.getInt("main.GameState", "tick");
		GameDriver.waitUntil("two more looks", 30000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt("main.GameState", "tick") > tick + 250;
			}
		});
		GameDriver.set("unnamed.AutoPlayer", "autoFury", Boolean.FALSE);
		assertEquals(1, furies());
	}

	/** "Treo Cờ Chống PK": the flag goes up while no other flag is in sight and down when another character puts one up. */
	@Test(timeout = 60000)
	public void flagGoesUpAloneAndDownWhenAnotherFlagComes() throws Exception {
		game.enterWorld("cuong", "789");
		final Object player = game.player();
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('*'));
		game.chooseInMenu("Chức năng");
		game.chooseInMenu("Chức Năng\nDành Cho\nĐệ Tử");
		game.chooseInMenu("Treo Cờ");
		GameDriver.waitUntil("the flag up", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(player, "auraType") == 8;
			}
		});
		Connection binh = game.binhOnTheMap(new GameDriver.Listener());
		Packet flag = new Packet((byte) 39);
		flag.getOutput().writeByte(1);
		flag.getOutput().writeByte(3);
		binh.send(flag);
		GameDriver.waitUntil("the flag down", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(player, "auraType") == 0;
			}
		});
		GameDriver.set("unnamed.AutoToggleThread", "running", Boolean.FALSE);
		binh.close();
	}

	/** Typed "fb": the boss of map 27, a character of PK type 5, becomes the player's target. */
	@Test(timeout = 60000)
	public void focusBossTargetsTheBossOfTheMap() throws Exception {
		game.enterWorld("hoa", "135");
		final Object broly = broly();
		game.typeInChat("fb");
		GameDriver.waitUntil("Broly as the target", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(game.player(), "target") == broly;
			}
		});
		GameDriver.set("unnamed.TargetManager", "targetLocked", Boolean.FALSE);
	}

	/** "Chuyển Khu Tránh Boss" in Rừng Bamboo: Broly in sight in zone 0, the player goes to zone 5, where he is not, and stays. */
	@Test(timeout = 60000)
	public void zoneSwitchLeavesTheBossBehind() throws Exception {
		game.enterWorld("hoa", "135");
		broly();
		assertEquals(1, game.list("unnamed.GameState2", "actors").length);
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('*'));
		game.chooseInMenu("Chức năng");
		game.chooseInMenu("Chức Năng\nDành Cho\nĐệ Tử");
		game.chooseInMenu("Chuyển Khu");
		GameDriver.waitUntil("zone 5 without Broly", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt("unnamed.GameState", "currentZone") == 5 && game.list("unnamed.GameState2", "actors").length == 0;
			}
		});
		Thread.sleep(1500);
		GameDriver.set("unnamed.AreaSwitcher", "running", Boolean.FALSE);
		assertEquals(5, GameDriver.getInt("unnamed.GameState", "currentZone"));
	}

	/** "Auto Đệ": Mai's disciple attacks with her; hurt by the monster's hits back, it asks for a bean, and the player's target is dropped. */
	@Test(timeout = 60000)
	public void autoDiscipleDropsTheTargetWhenTheDiscipleAsksForABean() throws Exception {
		game.enterWorld("mai", "369");
		final Object player = game.player();
		game.monsterTargetAt(190);
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('*'));
		game.chooseInMenu("Chức năng");
		game.chooseInMenu("Chức Năng\nDành Cho\nĐệ Tử");
		game.chooseInMenu("Auto Đệ");
		// two blows (Đấm, 500 ms apart), each hit back by 25: the disciple is down to half its HP
		GameDriver.pressKey(-5);
		Thread.sleep(700);
		GameDriver.pressKey(-5);
		GameDriver.waitUntil("the target dropped", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(player, "currentAction") == null;
			}
		});
		GameDriver.set("unnamed.AutoPlayer", "autoDisciple", Boolean.FALSE);
		assertEquals(50, GameDriver.getInt(GameDriver.call("unnamed.Actor2", "getPet"), "hp"));
	}

	/** "Thu Đậu" of the Auto Đậu menu at home: the ripe beans of the tree are harvested through NPC 4. */
	@Test(timeout = 60000)
	public void autoHarvestEmptiesTheBeanTree() throws Exception {
		game.enterWorld("an", "123");
		final Object tree = game.npc(1);
		assertEquals(5, GameDriver.getInt(tree, "remaining"));
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('*'));
		game.chooseInMenu("Chức năng");
		game.chooseInMenu("Chức Năng\nDành Cho\nĐệ Tử");
		game.chooseInMenu("Auto Đậu");
		game.chooseInMenu("Thu Đậu");
		GameDriver.waitUntil("an empty tree", 20000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(tree, "remaining") == 0;
			}
		});
		GameDriver.set("unnamed.AutoPlayer", "autoHarvest", Boolean.FALSE);
	}

	/** Typed "hs" as a Namek: the Trị thương skill is cast on the player, whose HP the server fills up. */
	@Test(timeout = 60000)
	public void namekHealsItself() throws Exception {
		game.enterWorld("hoa", "135");
		assertEquals(50, GameDriver.getInt(game.player(), "hp"));
		game.typeInChat("hs");
		GameDriver.waitUntil("full HP", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(game.player(), "hp") == 100;
			}
		});
		assertEquals(100, game.server.stateOf("hoa")[3]);
		GameDriver.set("unnamed.Heartbeat", "running", Boolean.FALSE);
	}

	/** Typed "locdo" with a full bag: the player goes to the village (map 0), walks to its shop NPC, sells the clothes and comes back, where the job waits for the bag to fill again. */
	@Test(timeout = 120000)
	public void itemFilterSellsAFullBagAtTheShopAndComesBack() throws Exception {
		game.enterWorld("dung", "246");
		assertEquals(18, ((Object[]) GameDriver.get(game.player(), "bodyParts")).length);
		game.typeInChat("locdo");
		GameDriver.waitUntil("at the shop of map 0", 30000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.server.stateOf("dung")[0] == 0 && game.server.stateOf("dung")[1] == 360;
			}
		});
		GameDriver.waitUntil("back on map 1 and done", 60000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 1 && Boolean.FALSE.equals(GameDriver.get("unnamed.AutoActionThread", "filtering"));
			}
		});
		assertEquals(1, game.server.stateOf("dung")[0]);
		Object[] bag = (Object[]) GameDriver.get(game.player(), "bodyParts");
		// the beans and the two effect items are kept, the slots of the clothes are empty
		assertEquals(18, bag.length);
		assertEquals(3, inBag());
		// 8 shirts at half their shop price (2000), 7 trousers without a gold price at 1
		assertEquals(1000 + 8 * 1000 + 7, GameDriver.getInt(game.player(), "gold"));
	}

	/** "Vứt Đồ" of the `*` menu: the shirts and trousers of the bag go on the map, without a question. */
	@Test(timeout = 60000)
	public void dropJobDropsTheClothes() throws Exception {
		game.enterWorld("kim", "369");
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('*'));
		game.chooseInMenu("Chức năng");
		game.chooseInMenu("Lọc Đồ");
		game.chooseInMenu("Vứt Đồ");
		GameDriver.waitUntil("the clothes dropped", 20000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return inBag() == 0;
			}
		});
		GameDriver.set("unnamed.AutoPlayer", "autoDrop", Boolean.FALSE);
		assertEquals(null, GameDriver.get("main.GameState", "messageBox"));
	}

	/** The settings form's "Lọc đồ:" names what `bando` takes: with "quần" the two trousers are sold (1 gold each), the two shirts kept. */
	@Test(timeout = 60000)
	public void itemFilterOfTheSettingsNamesWhatIsSold() throws Exception {
		game.enterWorld("kim", "369");
		String filter = (String) GameDriver.get("unnamed.AutoBot", "itemFilter");
		saveSetting("Lọc đồ:", "quần");
		game.typeInChat("bando");
		GameDriver.waitUntil("the trousers sold", 20000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(game.player(), "gold") == 1002 && inBag() == 2;
			}
		});
		GameDriver.set("unnamed.AutoPlayer", "autoSell", Boolean.FALSE);
		saveSetting("Lọc đồ:", filter);
	}

	/** Typed "locdo" with a bag that has room: the bot's tick finds its row 17 empty; no frame fails. */
	@Test(timeout = 60000)
	public void itemFilterWaitsWhileTheBagHasRoom() throws Exception {
		java.io.ByteArrayOutputStream errors = new java.io.ByteArrayOutputStream();
		java.io.PrintStream err = System.err;
		System.setErr(new java.io.PrintStream(errors, true));
		game.enterWorld("an", "123");
		game.typeInChat("locdo");
		// the bot looks at the bag every 40 ticks
		final int tick = GameDriver.getInt("main.GameState", "tick");
		GameDriver.waitUntil("three looks", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt("main.GameState", "tick") > tick + 120;
			}
		});
		GameDriver.set("unnamed.AutoActionThread", "running", Boolean.FALSE);
		System.setErr(err);
		assertTrue(errors.toString(), errors.toString().indexOf("AutoBot.updateAutomation") < 0);
	}

	/** Typed "ant" at 10 billion power: intrinsics are opened at NPC 5 until one reaches the goal of the settings form (galick;25). */
	@Test(timeout = 60000)
	public void autoIntrinsicOpensUntilTheGoal() throws Exception {
		game.enterWorld("hoa", "135");
		saveSetting("Nội tại cần mở:", "galick;25");
		game.typeInChat("ant");
		GameDriver.waitUntil("the goal reached", 30000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return notices().indexOf("Xong") >= 0;
			}
		});
		assertEquals("Nội tại mới: Tăng 30% sức đánh Galick", GameDriver.get("unnamed.ChatPanel", "lastText"));
		assertEquals(Boolean.FALSE, GameDriver.get("unnamed.IntrinsicOpener", "running"));
	}

	/** Typed "dt" in Rừng Bamboo: the guard (NPC 25) is asked until he lets the player into the camp, where the job ends. */
	@Test(timeout = 60000)
	public void autoCampEntersTheCamp() throws Exception {
		game.enterWorld("hoa", "135");
		game.typeInChat("dt");
		GameDriver.waitUntil("the camp", 20000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.mapId() == 53 && Boolean.FALSE.equals(GameDriver.get("unnamed.AutoCamp", "running"));
			}
		});
		assertEquals(53, game.server.stateOf("hoa")[0]);
	}

	/** "akb": Broly (1000 HP) is left alone while the settings' boss HP limit is below his HP; raised in the form, the player goes to him and attacks. */
	@Test(timeout = 60000)
	public void bossAttackWaitsForTheHpLimitOfTheSettings() throws Exception {
		game.enterWorld("hoa", "135");
		final Object broly = broly();
		String limit = String.valueOf(GameDriver.getInt("unnamed.AutoBot", "bossHpLimit"));
		saveSetting("Tấn công boss có HP dưới:", "999");
		game.typeInChat("akb");
		Thread.sleep(2000);
		assertEquals(60, game.server.stateOf("hoa")[1]);
		assertEquals(1000, GameDriver.getInt(broly, "hp"));
		saveSetting("Tấn công boss có HP dưới:", "1000");
		GameDriver.waitUntil("Broly hit", 20000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(broly, "hp") < 1000;
			}
		});
		assertEquals(500, game.server.stateOf("hoa")[1]);
		GameDriver.set("unnamed.AutoCombat", "autoMoveEnabled", Boolean.FALSE);
		saveSetting("Tấn công boss có HP dưới:", limit);
	}

	/** Types "cd", writes the value into the settings form's field of this label and chooses "Lưu"; fire closes the message that follows. */
	private void saveSetting(String label, String value) throws Exception {
		game.typeInChat("cd");
		final javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay(org.microemu.MIDletBridge.getCurrentMIDlet());
		GameDriver.waitUntil("the settings form", new GameDriver.Condition() {
			boolean holds() {
				return display.getCurrent() instanceof javax.microedition.lcdui.Form;
			}
		});
		javax.microedition.lcdui.Form form = (javax.microedition.lcdui.Form) display.getCurrent();
		for (int i = 0; i < form.size(); i++) {
			if (label.equals(form.get(i).getLabel())) {
				((javax.microedition.lcdui.TextField) form.get(i)).setString(value);
			}
		}
		java.util.Vector commands = (java.util.Vector) GameDriver.call(form, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			javax.microedition.lcdui.Command command = (javax.microedition.lcdui.Command) commands.elementAt(i);
			if (command.getLabel().equals("Lưu")) {
				((javax.microedition.lcdui.CommandListener) GameDriver.get(form, "listener")).commandAction(command, form);
			}
		}
		GameDriver.waitUntil("the message of the save", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get("main.GameState", "messageBox") != null;
			}
		});
		GameDriver.pressUntil(5, "the message closed", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get("main.GameState", "messageBox") == null;
			}
		});
	}

	/** The rows of the player's bag that hold an item. */
	/** Broly, the character of Rừng Bamboo, once the map has sent him (after the map itself). */
	private Object broly() throws Exception {
		GameDriver.waitUntil("Broly on the map", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.list("unnamed.GameState2", "actors").length > 0;
			}
		});
		return game.list("unnamed.GameState2", "actors")[0];
	}

	private int inBag() throws Exception {
		Object[] bag = (Object[]) GameDriver.get(game.player(), "bodyParts");
		return bag.length - java.util.Collections.frequency(java.util.Arrays.asList(bag), null);
	}

	private int furies() throws Exception {
		Object[] bag = (Object[]) GameDriver.get(game.player(), "bodyParts");
		for (int i = 0; i < bag.length; i++) {
			if (GameDriver.getInt(GameDriver.get(bag[i], "owner"), "id") == 381) {
				return GameDriver.getInt(bag[i], "amount");
			}
		}
		return 0;
	}
}

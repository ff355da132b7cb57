package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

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
		GameDriver.set("unnamed.AutoPlayer", "autoSell", Boolean.FALSE);
		GameDriver.set("unnamed.AutoSkillThread", "running", Boolean.FALSE);
		GameDriver.set("unnamed.PotentialAdder", "running", Boolean.FALSE);
		GameDriver.set("unnamed.TargetSelector", "attackPending", Boolean.FALSE);
		GameDriver.set("unnamed.NotifySettings", "showPartner", Boolean.FALSE);
		GameDriver.set("unnamed.NotifySettings", "showPet", Boolean.FALSE);
		GameDriver.set("unnamed.AutoFarmer", "changeZone", Boolean.FALSE);
		GameDriver.set("unnamed.AutoBot", "crossTerrain", Boolean.FALSE);
		game.stop();
	}

	/** Opens the mod menu with `*` and picks the entry at each index, going down with the arrow key. */
	private void chooseFromModMenu(int... path) throws Throwable {
		game.press('*');
		for (int i = 0; i < path.length; i++) {
			for (int down = 0; down < path[i]; down++) {
				game.press(-2);
			}
			game.press(-5);
		}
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
		game.typeInChat("anhat");
		GameDriver.waitUntil("the bean in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return inBag("cuong", 13) == 1 && game.list("unnamed.GameState2", "doors").length == 0;
			}
		});
	}

	/** The second skill pointed at by its key ("Vào phím 8"), "Dùng Skill Đang Trỏ" on, then Tàn sát: the player casts it at the monster and kills it. */
	@Test(timeout = 60000)
	public void tanSatWithTheCurrentSkillKills() throws Throwable {
		game.enterWorld("binh", "456");
		GameDriver.pressKey('8');
		chooseFromModMenu(4, 1);
		chooseFromModMenu(4, 0, 0);
		GameDriver.waitUntil("a monster killed", 10000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return heroInt("binh", "kills") > 0;
			}
		});
		chooseFromModMenu(4, 1);
	}

	/** `cnn` in Rừng nấm: the player goes to the gem lying there and picks it up. */
	@Test(timeout = 60000)
	public void gemPickUpTakesTheGemOnTheGround() throws Throwable {
		GameDriver.set(hero("an"), "mapId", Integer.valueOf(3));
		game.enterWorld("an", "123");
		game.typeInChat("cnn");
		GameDriver.waitUntil("the gem picked up", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return heroInt("an", "gems") == 2;
			}
		});
		GameDriver.set("unnamed.MonsterHunter", "running", Boolean.FALSE);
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
		game.typeInChat("bando");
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
		game.typeInChat("skill1");
		game.typeInChat("ats");
		// two casts of the second skill kill it; the first (10 damage, every 50 frames) would take half a minute
		GameDriver.waitUntil("the monster killed by the second skill", 5000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return heroInt("binh", "kills") > 0;
			}
		});
	}

	/** Tiện ích, Cộng Tiềm Năng, HP, then Giáp: the potential goes into HP, then into defence, at the stand-in. */
	@Test(timeout = 90000)
	public void addPotentialFromTheModMenuRaisesHpThenDefence() throws Throwable {
		GameDriver.set(hero("an"), "potential", Integer.valueOf(100000));
		game.enterWorld("an", "123");
		GameDriver.set(game.player(), "potential", Long.valueOf(100000));
		chooseFromModMenu(6, 3, 0);
		GameDriver.waitUntil("more HP", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return heroInt("an", "maxHp") > 100;
			}
		});
		GameDriver.waitUntil("the potential spent", 30000, new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(GameDriver.get("unnamed.GameState2", "notifier"), "texts").toString().indexOf("Xong") >= 0;
			}
		});
		// one point of defence costs 500000 and 100000 a point of the armour he has (his shirt's 5): the armour row's price
		GameDriver.set(hero("an"), "potential", Integer.valueOf(1100000));
		GameDriver.set(game.player(), "potential", Long.valueOf(1100000));
		final int defence = GameDriver.getInt(game.player(), "lvlHp");
		game.press('*');
		game.chooseInMenu("Tiện ích");
		game.chooseInMenu("Cộng\nTiềm Năng");
		game.chooseInMenu("Giáp");
		GameDriver.waitUntil("more defence", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(game.player(), "lvlHp") == defence + 1;
			}
		});
		assertEquals(1, heroInt("an", "defence"));
	}

	/** Menu Auto, Chuyển Lại Khu, then Tàn Sát: the zone the player stands in is entered anew (its map comes again). */
	@Test(timeout = 60000)
	public void changeZoneAgainEntersTheZoneAnew() throws Throwable {
		game.enterWorld("cuong", "789");
		final Object tiles = GameDriver.get("unnamed.GameState", "tiles");
		game.press('*');
		game.chooseInMenu("Menu Auto");
		game.chooseInMenu("Chuyển\nLại Khu");
		game.press('*');
		game.chooseInMenu("Menu Auto");
		game.chooseInMenu("Tàn Sát");
		game.chooseInMenu("Tất cả");
		GameDriver.waitUntil("the map of the zone again", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get("unnamed.GameState", "tiles") != tiles;
			}
		});
		assertEquals(0, GameDriver.getInt("unnamed.GameState", "currentZone"));
	}

	/** Menu Auto, Vượt Địa Hình: walking into the wall of map 6 (columns 15 and 16, its top at y 144), the player is put on top of it. */
	@Test(timeout = 60000)
	public void crossTerrainPutsThePlayerOnTheWall() throws Throwable {
		game.enterWorld("mai", "369");
		game.press('*');
		game.chooseInMenu("Menu Auto");
		game.chooseInMenu("Vượt\nĐịa Hình");
		game.holdKey(6, 4000);
		assertTrue(GameDriver.getInt(game.player(), "posX") > 360);
		assertEquals(144, game.server.stateOf("mai")[2]);
	}

	/** Tiện ích, Hiển Thị, Thông Tin Sư Phụ and Đệ Tử: the master's column reads his attack (SĐ), the disciple's its KI and attack. */
	@Test(timeout = 60000)
	public void masterAndDiscipleColumnsReadAttackAndKi() throws Throwable {
		game.enterWorld("binh", "456");
		chooseFromModMenu(6, 0, 2);
		chooseFromModMenu(6, 0, 3);
		assertTrue(Boolean.TRUE.equals(GameDriver.get("unnamed.NotifySettings", "showPartner")) && Boolean.TRUE.equals(GameDriver.get("unnamed.NotifySettings", "showPet")));
		assertEquals(heroInt("binh", "attack"), GameDriver.getInt(game.player(), "armor"));
		assertEquals(heroInt("binh", "petMp"), GameDriver.getInt(GameDriver.get("unnamed.Actor2", "npc"), "displayMp"));
		assertEquals(heroInt("binh", "petAttack"), GameDriver.getInt(GameDriver.get("unnamed.Actor2", "npc"), "armor"));
	}
}

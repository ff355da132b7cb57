package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.util.MemoryRecordStoreManager;

/** The automatic-play layer: typed commands, prompts, the mod menu, settings, xmap routes, auto attack, held targets. */
public class ModJobTest {
	/** A device for the LCDUI settings form and MicroEmulator's in-memory RMS for the record stores. */
	/** What the game sends to the server (no socket: the connection, given a key, writes here). */
	private static ByteArrayOutputStream sent = new ByteArrayOutputStream();

	@BeforeClass
	public static void useDeviceAndMemoryRecordStores() throws Exception {
		// Every frame the game writes lands in sent, so tests measure what was sent by its size.
		Field output = Connection.class.getDeclaredField("output");
		output.setAccessible(true);
		output.set(Connection.getInstance(), new DataOutputStream(sent));
		// its key: one zero byte, which keeps the frames plain
		Connection.getInstance().key = new byte[1];
		Connection.getInstance().encrypted = true;
		DeviceFactory.setDevice(new J2SEDevice());
		final MemoryRecordStoreManager stores = new MemoryRecordStoreManager();
		// Only getRecordStoreManager is answered; every other emulator call returns null.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getRecordStoreManager") ? stores : null;
					}
				}));
	}

	private static String lastNotice() {
		// Vector.lastElement throws when no notice was shown at all.
		return (String) GameState2.notifier.texts.lastElement();
	}

	/** Lines typed in the game screen's chat box reach AutoBot.handleCommand: each toggles its feature and says so. */
	@Test
	public void typedCommandsToggleTheirFeaturesAndPostTheirNotice() {
		GameState2 screen = GameState2.getInstance();
		screen.onMessage("ak", "");
		assertTrue(AutoCombat.autoAttackEnabled);
		assertEquals("Tự đánh: Bật", lastNotice());
		// The same command a second time toggles the feature back off.
		screen.onMessage("ak", "");
		assertFalse(AutoCombat.autoAttackEnabled);
		assertEquals("Tự đánh: Tắt", lastNotice());

		AutoBot.handleCommand("anitem");
		assertTrue(EntityCleaner.removeItem);
		// The toggle is also stored, as 1 under "RemoveItem".
		assertEquals(1, ClientSettings.readInt("RemoveItem"));
		AutoBot.handleCommand("gb");
		assertEquals("Goback: Bật", lastNotice());
		assertTrue(AutoPlayer.moveBlocked);

		Actor2.getPlayer().gems = 0;
		// A known command returns true even when it is refused.
		assertTrue(AutoBot.handleCommand("ahs"));
		assertEquals("Cần tối thiểu 1 ngọc để hồi sinh", lastNotice());
		assertTrue(AutoBot.handleCommand("skill7"));
		assertEquals("Skill không tồn tại", lastNotice());
		// not a command: the line goes on as map chat
		sent.reset();
		// false means the line was not taken as a command, and nothing is sent for it yet.
		assertFalse(AutoBot.handleCommand("xin chao"));
		assertEquals(0, sent.size());
		screen.onMessage("xin chao", "");
		assertTrue(sent.size() > 0);
	}

	/** The four numeric prompts: in-range values are applied and stored, others refused; loadSettings reads them back. */
	@Test
	public void numericPromptsApplyTheirValuesAndComeBackOnLoad() {
		GameState2 screen = GameState2.getInstance();
		ChatBox.getInstance().layout();
		SpeedCommands.beginInput(SpeedCommands.runSpeedLabel, "Nhập tốc chạy (0 - 100)");
		screen.onMessage("55", "");
		assertEquals(55, AutoBot.charSpeed);
		// An answered prompt gives the box back to chat with the "Chat " prefix.
		assertEquals("Chat ", ChatBox.getInstance().prefix);
		SpeedCommands.beginInput(SpeedCommands.gameSpeedLabel, "");
		screen.onMessage("30", "");
		// The game speed is not stored as typed: an entry of 30 yields 70.
		assertEquals(70, AutoBot.gameSpeed);
		SpeedCommands.beginInput(SpeedCommands.buffLabel, "");
		screen.onMessage("150", "");
		// 150 lies outside 1 to 99, so it is refused with a notice.
		assertEquals("%HP, %KI từ 1 đến 99", lastNotice());
		SpeedCommands.beginInput(SpeedCommands.bgColorLabel, "");
		screen.onMessage("255", "");
		// an unanswered prompt gives the box back to chat when it closes
		SpeedCommands.beginInput(SpeedCommands.buffLabel, "");
		screen.onClose();
		assertEquals("Chat ", ChatBox.getInstance().prefix);

		// The fields are cleared so that only loadSettings can bring the stored values back.
		AutoBot.charSpeed = 0;
		AutoBot.backgroundColor = -1;
		AutoBot.loadSettings();
		assertEquals(55, AutoBot.charSpeed);
		assertEquals(70, AutoBot.gameSpeed);
		assertEquals(255, AutoBot.backgroundColor);
	}

	/** Menu choices flip the very flags the per-tick automation and the overlay read. */
	@Test
	public void gameMenuChoicesFlipTheFlagsTheAutomationReads() {
		GameMenu menu = GameMenu.getInstance();
		menu.handleEvent(7, "Khủng long");
		assertTrue(AutoFarmer.enabled);
		assertEquals("Khủng long", AutoFarmer.targetName);
		menu.handleEvent(8, null);
		assertFalse(AutoFarmer.enabled);

		boolean shown = NotifySettings.showBoss;
		menu.handleEvent(16, null);
		assertEquals(!shown, NotifySettings.showBoss);
		// The new state is stored as 0 or 1 under "PaintBoss".
		assertEquals(shown ? 0 : 1, ClientSettings.readInt("PaintBoss"));

		// an item toggle flips only while the item is in the bag; the automation uses it up and says when it is gone
		Actor2.getPlayer().bodyParts = new Unit[0];
		// With an empty bag the toggle stays off and says the item is gone.
		menu.handleEvent(40, null);
		assertFalse(AutoPlayer.autoFury);
		assertEquals("Đã hết Cuồng nộ", lastNotice());
		Unit fury = new Unit();
		fury.owner = new ItemTemplate();
		// The toggle flips on only when an item with id 381 is in the bag.
		fury.owner.id = 381;
		Actor2.getPlayer().bodyParts = new Unit[] { fury };
		menu.handleEvent(40, null);
		assertTrue(AutoPlayer.autoFury);
		Actor2.getPlayer().bodyParts = new Unit[0];
		GameState2.notifier.texts.removeAllElements();
		main.GameState.tick = 100;
		AutoBot.updateAutomation();
		assertFalse(AutoPlayer.autoFury);
		assertTrue(GameState2.notifier.texts.contains("Đã hết Cuồng nộ"));
	}

	/** A held target (Khoá mục tiêu) is put back every 15 frames and let go when it leaves the map; other targets stay. */
	@Test
	public void heldTargetIsRestoredAndDroppedWhenGone() {
		Actor2 player = Actor2.getPlayer();
		Actor2 held = new Actor2();
		held.label = "Broly";
		Actor2 other = new Actor2();
		GameState2.actors.removeAllElements();
		GameState2.actors.addElement(held);
		// Event 29 with an actor makes it the held target.
		GameMenu.getInstance().handleEvent(29, held);
		player.target = other;
		// Tick 15 falls on the 15-frame step at which the held target is put back.
		main.GameState.tick = 15;
		AutoBot.updateAutomation();
		assertSame(held, player.target);

		// With no held target, whatever the player targets is left alone.
		TargetManager.target = null;
		player.target = other;
		AutoBot.updateAutomation();
		assertSame(other, player.target);

		TargetManager.target = held;
		// The held actor leaves the map, so it is let go with a notice naming it.
		GameState2.actors.removeAllElements();
		player.target = other;
		AutoBot.updateAutomation();
		assertNull(TargetManager.target);
		assertEquals("Đã huỷ giữ mục tiêu do không thấy Broly trong map", lastNotice());
	}

	/** "Lưu" stores the form in the record store "Lam_DataBase"; the next start of the settings reads it back. */
	@Test
	public void settingsFormSavesAndTheNextStartLoadsThem() throws Exception {
		SettingsScreen screen = new SettingsScreen();
		((javax.microedition.lcdui.TextField) field(screen, "chatContentField")).setString("chao;ban");
		((javax.microedition.lcdui.TextField) field(screen, "bossHpLimitField")).setString("5000");
		try {
			// commandAction throws after the record is written when no display is there, so the
			// checks below still hold.
			screen.commandAction((javax.microedition.lcdui.Command) field(screen, "saveCommand"), screen.settingsForm);
		} catch (RuntimeException noDisplayToReturnTo) {
			// the record is written before the form hands the display back to the game
		}
		assertEquals("chao;ban", AutoBot.chatContent);
		// a number field left empty saves nothing, not even the fields before it
		((javax.microedition.lcdui.TextField) field(screen, "chatContentField")).setString("khac");
		((javax.microedition.lcdui.TextField) field(screen, "randomAreaField")).setString("");
		screen.commandAction((javax.microedition.lcdui.Command) field(screen, "saveCommand"), screen.settingsForm);
		assertEquals("chao;ban", AutoBot.chatContent);

		// A fresh loader runs AutoBot's static set-up again, which reads the shared in-memory
		// record store.
		Class bot = Class.forName("unnamed.AutoBot", true, new FreshClassLoader());
		assertEquals("chao;ban", bot.getField("chatContent").get(null));
		assertEquals(Integer.valueOf(5000), bot.getField("bossHpLimit").get(null));
		// bossNames was never set here, so its default comes back.
		assertEquals("broly;super broly", bot.getField("bossNames").get(null));
	}

	/** xmap: the shortest route through the map graph, refusals for maps the task level does not open yet. */
	@Test
	public void xmapFindsTheShortestRouteAndKeepsTheLevelGates() throws Exception {
		Actor2 player = Actor2.getPlayer();
		player.mode2 = 0;
		player.levelInfo = new LevelInfo();
		player.levelInfo.level = 10;
		AutoPlayer.initWayMaps();
		Method findPath = AutoPlayer.class.getDeclaredMethod("findPath", new Class[] { int[].class, int.class });
		findPath.setAccessible(true);
		// From 21 the route runs through the village, 0, to map 1.
		assertArrayEquals(new int[] { 21, 0, 1 }, (int[]) findPath.invoke(null, new Object[] { new int[] { 21 }, Integer.valueOf(1) }));

		GameState.mapId = 21;
		// Map 84 is not open at this task level.
		AutoPlayer.tryMoveToMap(84);
		assertEquals("Hãy hoàn thành nhiệm vụ trước", lastNotice());
		AutoPlayer.tryMoveToMap(21);
		assertEquals("Bạn đã ở đây rồi", lastNotice());
		// A refusal leaves no transfer running.
		assertFalse(AutoPlayer.inMapTransfer);
	}

	/** Who may be fought (fb, akb, gsm, Treo cờ): another flag, flag 8 against any flag, a PK-all (type 5) character; not the same flag, nor the dead. */
	@Test
	public void charactersAreTargetableByFlagAndPkType() {
		Actor2 player = Actor2.getPlayer();
		player.armorItem = new Record();
		player.armorItem.owner = new ItemData2();
		player.auraType = 0;
		player.bonusFlag = 0;
		GameState.mapId = 1;
		Actor2 other = new Actor2();
		other.state = 1;
		assertFalse(AutoPlayer.isTargetable(other));
		// bonusFlag 5 makes the other character fair game for all.
		other.bonusFlag = 5;
		assertTrue(AutoPlayer.isTargetable(other));
		other.bonusFlag = 0;
		player.auraType = 3;
		other.auraType = 3;
		assertFalse(AutoPlayer.isTargetable(other));
		other.auraType = 4;
		assertTrue(AutoPlayer.isTargetable(other));
		// The player's flag 8 fights any flag, even a different one.
		player.auraType = 8;
		other.auraType = 3;
		assertTrue(AutoPlayer.isTargetable(other));
		// State 14 counts as dead and is never targetable.
		other.state = 14;
		assertFalse(AutoPlayer.isTargetable(other));
		// The player is shared by all tests, so its flag is reset.
		player.auraType = 0;
	}

	/** Auto attack hits the targeted monster only within 1.5x the skill's reach and not again before its cooldown. */
	@Test
	public void autoAttackKeepsRangeAndCooldown() throws Exception {
		Actor2 player = Actor2.getPlayer();
		player.hp = 100;
		player.state = 1;
		player.posX = 100;
		ItemData2 template = new ItemData2();
		Record skill = new Record();
		skill.owner = template;
		skill.cooldown = 1000;
		// score 40 acts as the reach: 1.5 × 40 = 60, so 161 (61 away) is out and 159 (59 away) is
		// in.
		skill.score = 40;
		player.armorItem = skill;
		GameState2.skills = new Record[] { skill };
		GameState2.cameraX = 0;
		GameState2.cameraY = 0;
		GameState2.viewWidth = 240;
		GameState2.viewHeight = 320;
		Actor.actors = new ItemInfo[] { new ItemInfo() };
		AnimatedActor monster = new AnimatedActor(7, (short) 0, (short) 50, 0, 100, 100);
		monster.posX = 161;
		player.currentAction = monster;
		sent.reset();

		AutoCombat.autoAttack();
		assertEquals(0, sent.size());
		monster.posX = 159;
		AutoCombat.autoAttack();
		assertTrue(sent.size() > 0);
		int afterFirst = sent.size();
		// Within the 1000 cooldown a second hit sends nothing.
		AutoCombat.autoAttack();
		assertEquals(afterFirst, sent.size());
	}

	/** Tàn sát on a loaded map: it targets the living monster and picks a skill of the skill bar (GameState2.skills) it has the KI for. */
	@Test
	public void farmerTargetsAMonsterWithASkillOfTheBar() throws Exception {
		Actor2 player = Actor2.getPlayer();
		player.hp = player.maxHp = 100;
		player.state = 1;
		// With KI 5 the cost-10 skill is skipped and the cost-5 one is chosen.
		player.displayMp = 5;
		player.currentAction = null;
		Record tooDear = new Record();
		tooDear.owner = new ItemData2();
		tooDear.cost = 10;
		Record affordable = new Record();
		affordable.owner = tooDear.owner;
		affordable.cost = 5;
		GameState2.skills = new Record[] { tooDear, affordable };
		GameState2.loaded = true;
		Actor.actors = new ItemInfo[] { new ItemInfo() };
		AnimatedActor monster = new AnimatedActor(8, (short) 0, (short) 50, 0, 100, 100);
		monster.hp = 100;
		GameState2.monsters.addElement(monster);
		// An empty name accepts any monster.
		AutoFarmer.targetName = "";
		AutoFarmer.runAutomation();
		assertSame(monster, player.currentAction);
		assertSame(affordable, player.armorItem);

		// of two monsters, the one nearer the player, who goes to it
		AnimatedActor near = new AnimatedActor(8, (short) 280, (short) 50, 0, 100, 100);
		near.hp = 100;
		GameState2.monsters.addElement(near);
		player.currentAction = null;
		// The first monster is 300 away and this one 20, so the nearer is chosen and the player
		// moves onto its x.
		player.posX = near.posX + 20;
		AutoFarmer.runAutomation();
		assertSame(near, player.currentAction);
		assertEquals(near.posX, player.posX);
	}

	/** Tàn sát's "Buff đậu khi HP, KI dưới N%": at N% it eats a bean of the bag (USE_ITEM 21: use, bag, row); above it, nothing. */
	@Test
	public void farmerEatsABeanAtTheShareOfHp() {
		Actor2 player = Actor2.getPlayer();
		player.state = 1;
		player.hp = 20;
		player.maxHp = 100;
		player.displayMp = player.maxMp = 100;
		Unit bean = new Unit();
		bean.owner = new ItemTemplate();
		bean.owner.id = 13;
		// The bean sits in row 1, not 0, so the row sent shows which slot was used.
		player.bodyParts = new Unit[] { null, bean };
		GameState2.monsters.removeAllElements();
		AutoFarmer.changeZone = false;
		// HP 20 of 100 is exactly 20%, which eats; 21% does not.
		AutoFarmer.beanUsePercent = 20;
		sent.reset();
		AutoFarmer.runAutomation();
		assertArrayEquals(new byte[] { 21, 0, 5, 0, 1, 1, -1, -1 }, sent.toByteArray());
		player.hp = 21;
		sent.reset();
		AutoFarmer.runAutomation();
		assertEquals(0, sent.size());
	}

	/** Auto đệ (Đệ Tử menu): the disciple's "cho con đậu thần" drops the player's monster and character targets; off, the line changes nothing. */
	@Test
	public void autoDiscipleDropsThePlayersTargetsOnItsBeanRequest() {
		Actor2 player = Actor2.getPlayer();
		Actor2 other = new Actor2();
		Actor.actors = new ItemInfo[] { new ItemInfo() };
		AnimatedActor monster = new AnimatedActor(9, (short) 0, (short) 50, 0, 100, 100);
		player.target = other;
		player.currentAction = monster;
		// Auto đệ is still off, so the line changes nothing.
		AutoPlayer.handleChatMessage("Cho con đậu thần");
		assertSame(other, player.target);
		GameMenu.getInstance().handleEvent(58, null);
		AutoPlayer.handleChatMessage("Cho con đậu thần");
		// Switched off again so later tests start with it off.
		GameMenu.getInstance().handleEvent(58, null);
		assertNull(player.target);
		assertNull(player.currentAction);
	}

	/** "ant" reads its "keyword;goal" from the settings (Nội tại cần mở) and refuses below 10 billion power. */
	@Test
	public void autoIntrinsicNeedsTenBillionPower() {
		AutoBot.intrinsicGoal = "galick;25";
		// With timestamp 5 the power check refuses.
		Actor2.getPlayer().timestamp = 5L;
		main.GameState.currentScreen = GameState2.getInstance();
		// Set first so the assertion proves that run clears it.
		IntrinsicOpener.running = true;
		new IntrinsicOpener().run();
		assertFalse(IntrinsicOpener.running);
		assertEquals("Chưa đủ 10 tỷ sức mạnh", lastNotice());
	}

	/** Notices shown on a worker thread (as ant's IntrinsicOpener shows them) while the game thread steps them: the notice lists stay in step. */
	@Test(timeout = 30000)
	public void noticesFromAWorkerThreadKeepTheirListsInStep() throws Exception {
		final Notifier notifier = new Notifier();
		Thread worker = new Thread() {
			public void run() {
				for (int i = 0; i < 100000; i++) {
					notifier.show("Xong ", 0);
				}
			}
		};
		worker.start();
		// The game thread steps the notices while the worker adds them; the three lists must end
		// the same size.
		while (worker.isAlive()) {
			notifier.update();
		}
		assertEquals(notifier.texts.size(), notifier.ticksLeft.size());
		assertEquals(notifier.texts.size(), notifier.types.size());
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Loads the game's classes anew (their static state starts over); the emulator's classes stay shared. */
	private static class FreshClassLoader extends ClassLoader {
		FreshClassLoader() {
			super(ModJobTest.class.getClassLoader());
		}

		protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Only game classes are defined anew; the rest come from the parent, so the emulator's
			// state and record stores stay shared.
			if (!name.startsWith("unnamed.") && !name.startsWith("main.")) {
				return super.loadClass(name, resolve);
			}
			// A class already defined by this loader is reused, since defining the same name twice
			// fails.
			Class loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class");
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					for (int b = in.read(); b >= 0; b = in.read()) {
						bytes.write(b);
					}
					loaded = defineClass(name, bytes.toByteArray(), 0, bytes.size());
				} catch (java.io.IOException e) {
					throw new ClassNotFoundException(name);
				}
			}
			return loaded;
		}
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import main.GameMidlet;
import main.GameState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The character panel's rules, stepped by hand outside the emulator: the shop price of a wearable,
 * the potential purchase tiers, the clan-icon chooser and the trade quantity prompt. Requests go to a
 * server socket on 127.0.0.1 that this test plays (plain frames: no key message is sent).
 */
public class PanelRulesTest {
	private static final LinkedBlockingQueue<byte[]> requests = new LinkedBlockingQueue<byte[]>();
	private static ItemCombineScreen panel;

	@BeforeClass
	public static void connect() throws Exception {
		// MicroEmulator's device (fonts for the message boxes); its own copy of the game runs beside
		// this one and is pointed at a closed local port
		System.setProperty("game.server", "127.0.0.1");
		System.setProperty("game.port", "1");
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "main.GameMidlet" });
		// The device is created on the emulator's thread, and the message-box fonts need it.
		while (org.microemu.device.DeviceFactory.getDevice() == null) {
			Thread.sleep(50);
		}
		GameStrings.applyLocale((byte) 0);
		// 240 x 320 is the size the other tests restore.
		GameState.setSize(240, 320);
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		GameMidlet.serverHost = "127.0.0.1";
		GameMidlet.port = server.getLocalPort();
		// This copy connects to the test's socket, and requests collects what it sends.
		Connection.getInstance().connect();
		GameDriver.collectRequests(GameDriver.plainSession(server, Connection.getInstance()), requests);
	}

	/** A shown main panel (mod menu "Bản thân") of a player with two equipment slots and no clan. */
	@Before
	public void openThePanel() throws Exception {
		Actor2 player = Actor2.getPlayer();
		player.weapons = new Unit[2];
		player.bodyParts = new Unit[0];
		player.mountSprite = null;
		GameState.currentScreen = GameState2.getInstance();
		// The panel is also stored as the game's combine screen, so code that reads
		// GameState.combineScreen finds this panel.
		panel = GameState.combineScreen = new ItemCombineScreen();
		panel.tabLabels[0] = GameStrings.mainTabNames;
		panel.switchTab();
		panel.resetState();
		GameState.closeMenu();
		// The queue is cleared so each test sees only the requests it caused.
		requests.clear();
	}

	private static Unit wearable(int category, int optionId, int optionValue) {
		Unit unit = new Unit();
		unit.owner = new ItemTemplate();
		unit.owner.category = category;
		// There is one option slot, and getCost reads the first option.
		unit.slots = new ItemRef[] { new ItemRef() };
		unit.slots[0].owner = new NamedIndexPair();
		unit.slots[0].owner.id = optionId;
		unit.slots[0].value = optionValue;
		return unit;
	}

	/** The next request with this command byte (others are skipped), as "[command, payload bytes...]" (no length). */
	private static String request(int command) throws Exception {
		byte[] frame = GameDriver.nextRequest(requests, command);
		assertNotNull("no request " + command, frame);
		return Arrays.toString(frame);
	}

	private static Object field(Object target, String name) throws Exception {
		// The field is looked up on ItemCombineScreen only, so target must be one.
		Field field = ItemCombineScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	private static void setField(Object target, String name, Object value) throws Exception {
		Field field = ItemCombineScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** The row chosen a frame ago is acted on in this frame (updateKey sets actionDelay, update dispatches). */
	private static void choose(int page, int row) throws Exception {
		panel.pageIndex = page;
		panel.selectedIndex = row;
		setField(panel, "actionDelay", Integer.valueOf(1));
		panel.update();
	}

	/**
	 * Shop price (getCost): a wearable's first option against the worn item of its category; the
	 * full option when none is worn; 0 for other items; -1 without an item or options. Options 22
	 * and 23 are shown as another option (GameState2.ownerTable) times 1000.
	 */
	@Test
	public void shopPriceIsTheGainOverTheWornItem() {
		// The worn item is category 0 with option 5 at 30. So 50 gives 20 and 20 gives -10.
		// Category 1 has nothing worn, so it gets the full 50.
		Actor2.getPlayer().weapons[1] = wearable(0, 5, 30);
		assertEquals(20, ItemCombineScreen.getCost(wearable(0, 5, 50)));
		assertEquals(-10, ItemCombineScreen.getCost(wearable(0, 5, 20)));
		assertEquals(50, ItemCombineScreen.getCost(wearable(1, 5, 50)));
		assertEquals(0, ItemCombineScreen.getCost(wearable(6, 5, 50)));
		assertEquals(-1, ItemCombineScreen.getCost(null));
		Unit noOptions = wearable(0, 5, 50);
		noOptions.slots = null;
		assertEquals(-1, ItemCombineScreen.getCost(noOptions));
		NamedIndexPair shown = new NamedIndexPair();
		// ownerTable[6] is the option shown for 22. Value 3 becomes 3 * 1000 = 3000, and the
		// slot's owner is replaced by it.
		GameState2.getInstance().ownerTable[6] = shown;
		Unit special = wearable(1, 22, 3);
		assertEquals(3000, ItemCombineScreen.getCost(special));
		assertTrue(special.slots[0].owner == shown);
	}

	/**
	 * Skills tab, HP row: with potential below one point's cost (lvlBase + 1000) an error; then a
	 * yes/no for one point; from 10 points' cost the 1/10 choice; from 100 points' cost 1/10/100.
	 * The 100 choice asks the server for 100 points of row 0.
	 */
	@Test
	public void potentialIsBoughtIn1And10And100() throws Exception {
		Actor2 player = Actor2.getPlayer();
		player.lvlBase = 200;
		player.hpCount = 20;
		player.gold = 0;
		// One point costs lvlBase + 1000 = 1200. Being one short gives the error box, which has no
		// primary button.
		player.potential = 1199;
		choose(2, 0);
		assertNotNull(GameState.messageBox);
		assertNull(GameState.messageBox.primary);
		GameState.closeMessage();

		// Exactly one point's cost gives the yes/no question.
		player.potential = 1200;
		choose(2, 0);
		assertEquals(GameStrings.increaseLabel, GameState.messageBox.primary.label);
		GameState.closeMessage();

		// 10 points cost 10 * (2 * 1200 + 180) / 2 = 12900
		player.potential = 12900;
		// The points start at 1200 and rise by hpCount (20) each: 180 is 9 * 20, and 1980 is 99 *
		// 20.
		choose(2, 0);
		assertNull(GameState.messageBox);
		// Two choices (1 and 10) and no message box.
		assertEquals(2, GameState.popupMenu.items.size());
		assertTrue(((Action) GameState.popupMenu.items.elementAt(1)).label.endsWith("\n-12900"));

		// 100 points cost 100 * (2 * 1200 + 1980) / 2 = 219000
		player.potential = 219000;
		choose(2, 0);
		assertEquals(3, GameState.popupMenu.items.size());
		Action hundred = (Action) GameState.popupMenu.items.elementAt(2);
		assertTrue(hundred.label.endsWith("\n-219000"));
		hundred.perform();
		assertFalse(GameState.popupMenu.isOpen);
		assertEquals("[16, 0, 0, 0, 0, 0, 0, 0, 100]", request(16));
	}

	/**
	 * Creating a clan: the name typed in the prompt opens the clan-icon chooser over the panel; the
	 * down key moves to the next icon (wrapping after the last) and the left soft key asks for the
	 * clan with that icon and name. In a clan the same choice only changes the icon.
	 */
	@Test
	public void clanIconChooserSendsTheChosenIcon() throws Exception {
		// The chooser's icons are the shop items, with ids 40, 41 and 42.
		ShopItem.items.removeAllElements();
		for (int i = 0; i < 3; i++) {
			ShopItem icon = new ShopItem();
			icon.id = 40 + i;
			icon.name = "icon " + i;
			ShopItem.items.addElement(icon);
		}
		panel.menu = new ChatBox();
		panel.menu.prefix = GameStrings.enterNewClanNameLabel;
		panel.menu.textField.setText("Rong");
		// With the clan-name prefix on the prompt, onMessage opens the chooser and keeps the name
		// as its pending command.
		panel.onMessage("Rong", "");
		InfoPanel chooser = (InfoPanel) field(panel, "owner3");
		assertTrue(chooser.scrollable);
		assertEquals("Rong", chooser.pendingCommand);

		// Key 8 moves from 0 to 1. Two presses of key 2 then end on 2, the last of the three
		// icons.
		GameState.keyPressed[8] = true;
		panel.updateKey();
		assertEquals(1, chooser.selectedIndex);
		GameState.keyPressed[2] = true;
		panel.updateKey();
		GameState.keyPressed[2] = true;
		panel.updateKey();
		assertEquals(2, chooser.selectedIndex);
		// Key 12 is the left soft key.
		GameState.keyPressed[12] = true;
		panel.updateKey();
		// CLAN_EDIT: create (2), icon 42, the name
		assertEquals("[31, 2, 42, 0, 4, 82, 111, 110, 103]", request(31));

		// With mountSprite set, the player counts as being in a clan. The same key then changes
		// only the icon and sends an empty name (0, 0).
		Actor2.getPlayer().mountSprite = new ItemInfo2();
		GameState.keyPressed[12] = true;
		panel.updateKey();
		assertEquals("[31, 4, 42, 0, 0]", request(31));
		// the right soft key closes the chooser: it slides off and lets the panel have the keys again
		GameState.keyPressed[13] = true;
		panel.updateKey();
		// This allows up to 60 frames for the slide-off.
		for (int i = 0; i < 60 && chooser.scrollable; i++) {
			panel.update();
		}
		assertFalse(chooser.scrollable);
	}

	/**
	 * Chat log: a row's "Chat" opens the reply prompt, and the reply goes as a whisper to the row's
	 * speaker (a SaveSlot, as addHistory stores it).
	 */
	@Test
	public void chatLogReplyWhispersTheSpeaker() throws Exception {
		Actor2 speaker = new Actor2();
		// health 7 is what the whisper sends at its end as the speaker's id (0, 0, 0, 7).
		speaker.health = 7;
		SaveSlot row = new SaveSlot("binh|7|xin chao");
		row.owner = speaker;
		panel.addHistory(row);
		panel.enterMode();
		// row 0 is the world-chat switch, the log starts at row 1
		choose(0, 1);
		((Action) GameState.popupMenu.items.elementAt(0)).perform();
		assertEquals(GameStrings.chatPlayerLabel, panel.menu.prefix);
		panel.menu.textField.setText("chao");
		panel.onMessage("chao", "");
		// WHISPER: the text, the speaker's id
		assertEquals("[28, 0, 4, 99, 104, 97, 111, 0, 0, 0, 7]", request(28));
	}

	/** Friends list: its rows are the SaveSlots of actionsList (the character, the line under it, online). */
	@Test
	public void friendsListPaintsItsRows() throws Exception {
		// Painting a row draws the friend's character, which needs a part sprite and the head
		// tables.
		ModelPart part = new ModelPart();
		part.frames = new SpritePart[] { new SpritePart() };
		GameState2.modelParts = new ModelPart[] { part };
		Actor2.keyCodes = Actor2.valueCodes = new short[0];
		SaveSlot friend = new SaveSlot("online");
		friend.owner = new Actor2();
		friend.owner.name = "binh";
		friend.dirty = true;
		panel.actionsList.addElement(friend);
		panel.resetScroll2();
		// One SaveSlot gives one row.
		assertEquals(1, panel.itemCount);
		ScaledGraphics g = new ScaledGraphics();
		g.graphics = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
		// The test passes if painting throws nothing.
		panel.render(g);
	}

	/**
	 * The server's questions: yes on the use/drop question sends the confirmed use (kind 0: action 3)
	 * or drop (other kinds: action 2) of the place asked about; yes on the sale question sends the
	 * confirmed sale (action 1); no sends nothing.
	 */
	@Test
	public void confirmsSendTheConfirmedRequest() throws Exception {
		panel.askConfirm((byte) 0, "?", (byte) 1, (byte) 4);
		GameState.messageBox.primary.perform();
		assertNull(GameState.messageBox);
		// Kind 0 confirms a use: action 3, place 1, slot 4.
		assertEquals("[21, 3, 1, 4, -1, -1]", request(21));
		panel.askConfirm((byte) 1, "?", (byte) 0, (byte) 2);
		// No (tertiary) sends nothing. request(21) skips only other commands, so any request sent
		// here would show up below instead of the drop.
		GameState.messageBox.tertiary.perform();
		panel.askConfirm((byte) 1, "?", (byte) 0, (byte) 3);
		GameState.messageBox.primary.perform();
		assertEquals("[21, 2, 0, 3, -1, -1]", request(21));
		panel.showDialog((byte) 1, "?", (short) 5);
		GameState.messageBox.primary.perform();
		assertNull(GameState.messageBox);
		assertEquals("[22, 1, 1, 0, 5]", request(22));
	}

	/**
	 * On a screen wide enough for two panels the consignment's market tabs are the shop, and the
	 * player's own tab (the fifth) is the side panel beside it; a normal shop puts the bag there.
	 */
	@Test
	public void wideShopsShowTheLastTabBesideThem() throws Exception {
		Actor2.getPlayer().animations = new Unit[][] { new Unit[0], new Unit[0], new Unit[0], new Unit[0], new Unit[] { wearable(0, 5, 0), wearable(6, 5, 0) } };
		// The screen is wider than two panels, so the side panel fits.
		GameState.setSize(2 * ItemCombineScreen.pageSize + 10, 320);
		try {
			String[][] tabs = { { "" }, { "" }, { "" }, { "" }, { "" } };
			panel.openShop(tabs, 2);
			// Five tabs went in, but the shop keeps four because the fifth is now beside it.
			assertEquals(4, ((String[][]) field(panel, "currentPage")).length);
			// The side panel is in state 17 and holds the fifth tab's two items.
			assertEquals(17, GameState.secondScreen.state);
			assertEquals(2, GameState.secondScreen.itemCount);
			panel.openShop(new String[][] { { "" }, GameStrings.inventoryTabWords }, 0);
			assertEquals(1, ((String[][]) field(panel, "currentPage")).length);
			// In a normal shop the side panel is the bag, in state 7.
			assertEquals(7, GameState.secondScreen.state);
		} finally {
			// These are restored so later tests see no side panel and the 240 x 320 screen.
			GameState.secondScreen = null;
			GameState.setSize(240, 320);
		}
	}

	/**
	 * Disciple panel, orders page: an order row is sent at once; "fuse for good" (row 5) first asks,
	 * and its yes (a listener-less button, taken by the game screen) sends the order and closes the
	 * question, as its no does without sending.
	 */
	@Test
	public void fusionForGoodAsksFirst() throws Exception {
		Actor2.getPet().weapons = new Unit[0];
		panel.loadMenu();
		choose(1, 2);
		// An order row is sent at once, with no question.
		assertEquals("[19, 2]", request(19));
		choose(1, 5);
		assertNotNull(GameState.messageBox);
		// No closes the question without sending.
		GameState.messageBox.tertiary.perform();
		assertNull(GameState.messageBox);
		choose(1, 5);
		GameState.messageBox.primary.perform();
		assertNull(GameState.messageBox);
		assertEquals("[19, 5]", request(19));
	}

	/**
	 * Trade: a stacked bag item offered for trade asks for the quantity; a quantity outside 1..amount
	 * is refused with a message, a good one joins the offer and is sent; a locked trade refuses offers.
	 */
	@Test
	public void tradeQuantityPromptChecksTheAmount() throws Exception {
		Actor2 partner = new Actor2();
		panel.enter(partner);
		Unit beans = wearable(6, 5, 0);
		beans.amount = 5;
		// Bag slot 3, with five in the stack.
		beans.index = 3;
		setField(panel, "selectedItem", beans);
		panel.handleEvent(7000, beans);
		assertEquals(GameStrings.enterTradeQuantityText, panel.menu.prefix);

		panel.menu.textField.setText("9");
		// 9 is more than the 5 held, so it is refused and nothing is offered.
		panel.onMessage("9", "");
		assertNotNull(GameState.messageBox);
		GameState.closeMessage();
		assertEquals(0, panel.secondaryList.size());

		panel.menu.textField.setText("4");
		// 4 is within 1..5, so it is offered with that amount.
		panel.onMessage("4", "");
		assertNull(GameState.messageBox);
		assertEquals(4, ((Unit) panel.secondaryList.elementAt(0)).amount);
		// TRADE: offer (2), no player, bag slot 3, quantity 4
		assertEquals("[26, 2, -1, -1, -1, -1, 3, 0, 0, 0, 4]", request(26));

		setField(panel, "inactive", Boolean.TRUE);
		panel.handleEvent(7000, wearable(6, 5, 0));
		// The refusal box is shown only when its text is non-empty.
		assertEquals(GameStrings.unlockBeforeTradeText.length() > 0, GameState.messageBox != null);
		GameState.closeMessage();
	}

	/**
	 * The panel's prompt: the right soft key ("Xóa") clears the typed text and then closes the
	 * empty prompt; the left one ("OK") sends the text (here a security code, -104).
	 */
	@Test
	public void promptSoftKeysClearAndSend() throws Exception {
		panel.menu = new ChatBox();
		panel.menu.layout();
		panel.menu.callback = panel;
		panel.menu.prefix = GameStrings.enterSecurityCodeLabel;
		panel.menu.enabled = true;
		panel.menu.textField.setText("12");
		// The first press of the right soft key (13) clears "12", and the prompt stays open.
		GameState.keyPressed[13] = true;
		panel.runPendingActions();
		assertEquals("", panel.menu.textField.getText());
		assertTrue(panel.menu.enabled);
		GameState.keyPressed[13] = true;
		// A second press on the empty prompt closes it.
		panel.runPendingActions();
		assertFalse(panel.menu.enabled);

		panel.menu.enabled = true;
		panel.menu.textField.setText("123456");
		GameState.keyPressed[12] = true;
		panel.runPendingActions();
		assertFalse(panel.menu.enabled);
		// The code is sent as a four-byte int: 123456 is 0x0001E240, so 0, 1, -30 (0xE2), 64
		// (0x40).
		assertEquals("[-104, 0, 1, -30, 64]", request(-104));
	}
}

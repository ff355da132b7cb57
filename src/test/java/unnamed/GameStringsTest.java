package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import main.GameMidlet;
import main.GameState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * The texts, and the panel's labels and prompts in the Vietnamese locale. The panel is stepped by
 * hand outside the emulator (as in PanelRulesTest); its TextBoxes show on the emulator's display,
 * and requests go to a server socket on 127.0.0.1 that this test plays (plain frames).
 */
public class GameStringsTest {
	/**
	 * Shared by every test of the class over one session. openThePanel clears it, so each test
	 * sees only its own requests.
	 */
	private static final LinkedBlockingQueue<byte[]> requests = new LinkedBlockingQueue<byte[]>();
	private static Display display;
	/** The TextBox typed in last (the display may still show it while the next one opens). */
	private static TextBox lastBox;

	@BeforeClass
	public static void connect() throws Exception {
		// MicroEmulator's device and display; its own copy of the game runs beside this one and is
		// pointed at a closed local port
		System.setProperty("game.server", "127.0.0.1");
		// Port 1, so the emulator's copy of the game fails to connect and stays off this test's
		// socket.
		System.setProperty("game.port", "1");
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "main.GameMidlet" });
		MIDlet midlet;
		while ((midlet = MIDletBridge.getCurrentMIDlet()) == null) {
			Thread.sleep(50);
		}
		// The emulator's display is put into this copy's ScreenManager, so the TextBoxes this copy
		// opens show there and type() can find them.
		display = Display.getDisplay(midlet);
		Field field = ScreenManager.class.getDeclaredField("display");
		field.setAccessible(true);
		field.set(null, display);
		// the panel's painted pages have no head portraits
		Actor2.keyCodes = Actor2.valueCodes = new short[0];
		// the display shows this copy's canvas once a TextBox is closed: the emulator's paint thread leaves its made-up panels alone
		GameState.canvas = new GameCanvas() {
			protected void paint(javax.microedition.lcdui.Graphics g) {
			}
		};
		GameState.setSize(240, 320);
		// Bound to loopback only, with a backlog of one: a single client is expected.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		GameMidlet.serverHost = "127.0.0.1";
		GameMidlet.port = server.getLocalPort();
		Connection.getInstance().connect();
		// After the key message the frames are plain, so requests can be compared byte by byte.
		GameDriver.collectRequests(GameDriver.plainSession(server, Connection.getInstance()), requests);
	}

	/** LocalizedTextLoader fills the same fields that locales 0 and 1 fill, so one read name serves every locale. */
	@Test
	public void localeTwoReplacesTheTextOfTheFieldsLocaleOneFilled() {
		GameStrings.applyLocale((byte) 1);
		assertEquals("For Earth only\n", GameStrings.earthOnlyText);
		assertEquals("Attack", GameStrings.attackLabel);
		// Switched from locale 1: a field that locale 2 does not fill keeps locale 1's text, as
		// goldWord shows.
		GameStrings.applyLocale((byte) 2);
		assertEquals("Hanya untuk Bumi\n", GameStrings.earthOnlyText);
		assertEquals("Serang", GameStrings.attackLabel);
		assertEquals("gold", GameStrings.goldWord);
	}

	/** The loader writes levelLabel/levelStatLabel crossed over: each text lands in the field locale 1 uses for it. */
	@Test
	public void crossedLoaderNamesLandInTheMatchingFields() {
		GameStrings.applyLocale((byte) 2);
		assertEquals("Tingkat", GameStrings.floorWord);
		assertEquals("Level", GameStrings.levelLabel);
		assertEquals("Chat di world channel (5 gem)", GameStrings.worldChatPrompt);
		assertEquals("World chat", GameStrings.worldChatLabel);
	}

	/** A shown main panel (mod menu "Bản thân") of a level-10 player with two equipment slots. */
	private static ItemCombineScreen openThePanel(String[][] tabs) throws Exception {
		GameStrings.applyLocale((byte) 0);
		Actor2 player = Actor2.getPlayer();
		player.weapons = new Unit[2];
		player.bodyParts = new Unit[0];
		player.level = 10;
		GameState.currentScreen = GameState2.getInstance();
		GameState.secondScreen = null;
		ItemCombineScreen panel = GameState.combineScreen = new ItemCombineScreen();
		panel.tabLabels[0] = tabs;
		panel.switchTab();
		panel.resetState();
		GameState.closeMenu();
		// a touch phone: a prompt opens the phone's TextBox at once
		GameState.touchMode = true;
		// Drops requests left from earlier tests, so request() reads only this test's frames.
		requests.clear();
		return panel;
	}

	private static void setField(Object target, String name, Object value) throws Exception {
		// Only fields declared on the object's own class are found, unlike GameDriver.field, which
		// walks the superclasses.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** The row chosen a frame ago is acted on in this frame (updateKey sets actionDelay, update dispatches). */
	private static void choose(ItemCombineScreen panel, int page, int row) throws Exception {
		panel.pageIndex = page;
		panel.selectedIndex = row;
		setField(panel, "actionDelay", Integer.valueOf(1));
		panel.update();
	}

	/** Types the text in the phone's TextBox the prompt opened and chooses its OK, then the panel steps a frame. */
	private static void type(ItemCombineScreen panel, String text) throws Exception {
		GameDriver.waitUntil("the TextBox", new GameDriver.Condition() {
			boolean holds() {
				// Not lastBox: the previous box may still be shown while the next one opens.
				return display.getCurrent() instanceof TextBox && display.getCurrent() != lastBox;
			}
		});
		TextBox box = lastBox = (TextBox) display.getCurrent();
		box.setString(text);
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		commands.setAccessible(true);
		listener.setAccessible(true);
		Vector all = (Vector) commands.invoke(box);
		for (int i = 0; i < all.size(); i++) {
			Command command = (Command) all.elementAt(i);
			// Every OK command is fired, not only the first.
			if (command.getCommandType() == Command.OK) {
				((CommandListener) listener.invoke(box)).commandAction(command, box);
			}
		}
		// The panel steps one frame after OK, so it can act on the typed text.
		panel.update();
	}

	/** The next request with this command byte (others are skipped), as "[command, payload bytes...]" (no length). */
	private static String request(int command) throws Exception {
		byte[] frame = GameDriver.nextRequest(requests, command);
		assertNotNull("no request " + command, frame);
		// Arrays.toString of the frame, for example [-71, 0, 2, 104, 105].
		return Arrays.toString(frame);
	}

	/** Function tab, world-chat row: the line typed in the TextBox goes out as world chat (-71). */
	@Test
	public void worldChatPromptSendsTheTypedLine() throws Exception {
		ItemCombineScreen panel = openThePanel(GameStrings.mainTabNames);
		Actor2.getPlayer().inClan = false;
		choose(panel, 3, 5);
		assertTrue(panel.menu.enabled);
		// "hi" goes out through writeUTF as two length bytes 0, 2, then 104, 105.
		type(panel, "hi");
		// WORLD_CHAT: the line (writeUTF)
		assertEquals("[-71, 0, 2, 104, 105]", request(-71));
	}

	/** Clan tab, chat button (clan of two): the line typed in the TextBox goes out as clan chat (30). */
	@Test
	public void clanChatPromptSendsTheTypedLine() throws Exception {
		Actor2.getPlayer().mountSprite = new ItemInfo2();
		Actor2.getPlayer().mountSprite.name = "Rong";
		Actor2.getPlayer().mountSprite.description = "Đoàn kết";
		ItemCombineScreen panel = openThePanel(GameStrings.mainTabNamesWithClan);
		panel.entryList = new ItemList("");
		panel.entryList.addElement(new ItemData());
		panel.entryList.addElement(new ItemData());
		// the right key to the clan tab
		for (int i = 0; i < 3; i++) {
			GameState.keyPressed[6] = true;
			panel.updateKey();
		}
		// the members' messages, as the first button of the member list shows them
		panel.compact = false;
		panel.canSwitch = true;
		setField(panel, "actionMode", Integer.valueOf(0));
		choose(panel, 3, 0);
		assertTrue(panel.menu.enabled);
		type(panel, "hi");
		// Cleared after typing, so later tests sharing this player see no clan.
		Actor2.getPlayer().mountSprite = null;
		// CLAN_MESSAGE: chat (0), the line, no item
		assertEquals("[30, 0, 0, 0, 0, 0, 2, 104, 105, -1, -1, -1, -1]", request(30));
	}

	/** Consignment, a single item for gold: the price typed in the TextBox goes out as a sell order (24). */
	@Test
	public void consignmentPriceOfASingleItemSendsTheSellOrder() throws Exception {
		ItemCombineScreen panel = openThePanel(GameStrings.mainTabNames);
		Unit item = new Unit();
		item.owner = new ItemTemplate();
		item.amount = 1;
		item.index = 7;
		Actor2.getPlayer().animations = new Unit[][] { {}, { item } };
		panel.state = 1;
		setField(panel, "itemKind", Integer.valueOf(2));
		setField(panel, "currentPage", new String[][] { { "" }, { "" } });
		choose(panel, 1, 0);
		// Entry 0 must be the consign-for-gold action; the next line checks its label.
		Action consign = (Action) GameState.popupMenu.items.elementAt(0);
		assertEquals(GameStrings.consignGoldButton, consign.label);
		consign.perform();
		// 500 as a four-byte int is 0, 0, 1, -12: 1 * 256 + 244, and 244 is -12 as a signed byte.
		type(panel, "500");
		// CONSIGN: sell (0), item 7, for gold (0), price 500, quantity 1
		assertEquals("[24, 0, 0, 0, 0, 7, 0, 0, 0, 1, -12, 0, 0, 0, 1]", request(24));
	}

	/** The phone's Graphics on an image, keeping every text drawn on it. */
	static class Recorder extends J2SEDisplayGraphics {
		final Vector texts = new Vector();

		Recorder(J2SEMutableImage image) {
			super(clipped(image), image);
		}

		/** The image's whole area as the starting clip, as J2SEMutableImage.getGraphics sets it. */
		static Graphics2D clipped(J2SEMutableImage image) {
			Graphics2D g = ((BufferedImage) image.getImage()).createGraphics();
			// The clip covers the whole image, so every text drawn inside it is recorded as
			// written.
			g.setClip(0, 0, image.getWidth(), image.getHeight());
			return g;
		}

		/** A text drawn under an empty clip shows nothing: it is kept as a blank one. */
		public void drawString(String text, int x, int y, int anchor) {
			// A null text is recorded as "null", which assertNoBlankLabel rejects.
			texts.addElement(getClipWidth() > 0 && getClipHeight() > 0 ? String.valueOf(text) : "");
			super.drawString(text, x, y, anchor);
		}
	}

	/**
	 * Paints the panel and fails on a blank label: an empty text, or one that starts with its
	 * separator. Pages with a single tab leave it unnamed (the panel's constructor), so one empty
	 * text a word of those tabs is let through.
	 */
	private static void assertNoBlankLabel(String page, ItemCombineScreen panel) throws Exception {
		// the status line under a list holds what the server last said (empty before any answer)
		if ("".equals(panel.statusText)) {
			// Filled in before painting, so the empty status line before any answer is not taken
			// for a blank label.
			panel.statusText = GameStrings.pleaseWaitText;
		}
		Field field = ItemCombineScreen.class.getDeclaredField("currentPage");
		field.setAccessible(true);
		String[][] tabs = (String[][]) field.get(panel);
		// the skills tab's row after the stats draws an empty text while no help text has come (ItemCombineScreen.helpText)
		int unnamed = panel.state == 0 && panel.pageIndex == 2 && ItemCombineScreen.helpText == null ? 1 : 0;
		for (int i = 0; i < tabs.length; i++) {
			for (int j = 0; j < tabs[i].length; j++) {
				unnamed += tabs[i][j].length() == 0 ? 1 : 0;
			}
		}
		Recorder recorder = new Recorder(new J2SEMutableImage(240, 320));
		ScaledGraphics g = new ScaledGraphics();
		g.graphics = recorder;
		panel.render(g);
		assertFalse(page + ": nothing drawn", recorder.texts.isEmpty());
		for (int i = 0; i < recorder.texts.size(); i++) {
			String text = ((String) recorder.texts.elementAt(i)).trim();
			// unnamed is only counted down for empty texts, because && skips it otherwise.
			if (text.length() == 0 && unnamed-- > 0) {
				continue;
			}
			// A text that starts with ':' or '/' has nothing before its separator.
			assertFalse(page + ": blank label in " + recorder.texts,
					text.length() == 0 || text.equals("null") || text.startsWith(":") || text.startsWith("/"));
		}
	}

	/** Popup entries and labels are never blank. */
	private static void assertNoBlankEntry(String popup) {
		Vector items = GameState.popupMenu.items;
		assertFalse(popup + ": no entry", items.isEmpty());
		for (int i = 0; i < items.size(); i++) {
			assertTrue(popup + ": blank entry", ((Action) items.elementAt(i)).label.trim().length() > 0);
		}
		// Closes the popup, so the next choose starts with none open.
		GameState.closeMenu();
	}

	/** The right key to the next tab. */
	private static void nextTab(ItemCombineScreen panel) {
		GameState.keyPressed[6] = true;
		panel.updateKey();
	}

	/** Each page and popup of the panel, painted in the Vietnamese locale, shows a text on every label. */
	@Test
	public void panelPagesAndPopupsShowNoBlankLabel() throws Exception {
		GameStrings.applyLocale((byte) 0);
		Actor2 player = Actor2.getPlayer();
		player.name = "Bình";
		player.title = "Tân thủ";
		// a clan of two: the tabs of the player, with the clan's header and buttons
		player.mountSprite = new ItemInfo2();
		player.mountSprite.name = "Rong";
		player.mountSprite.description = "Đoàn kết";
		ItemCombineScreen panel = openThePanel(GameStrings.mainTabNamesWithClan);
		panel.entryList = new ItemList("");
		for (int i = 0; i < 2; i++) {
			ItemData member = new ItemData();
			member.title = i == 0 ? "Bình" : "An";
			panel.entryList.addElement(member);
		}
		// the body-part sprites of the member rows
		ModelPart part = new ModelPart();
		part.frames = new SpritePart[] { new SpritePart() };
		GameState2.modelParts = new ModelPart[] { part };
		// quest, bag, skills, clan, the function tab's rows
		for (int tab = 0; tab < 5; tab++) {
			assertNoBlankLabel("tab " + tab, panel);
			if (tab < 4) {
				nextTab(panel);
			}
		}
		// the function tab's menu list (with its hints row) and settings, each left for the tab
		GameState2.extraMenus = true;
		// the panel's opening has ended (a back key while it runs only marks the layout)
		setField(panel, "showTimer", Integer.valueOf(0));
		// The opening must be over before the choice is acted on.
		choose(panel, 4, 6);
		assertNoBlankLabel("menu list", panel);
		// Leaves the list for the tab before the next row is chosen.
		panel.enterState();
		choose(panel, 4, 7);
		assertNoBlankLabel("settings", panel);
		panel.enterState();
		// the clan's member list and messages (left from the function tab to the clan tab)
		GameState.keyPressed[4] = true;
		panel.updateKey();
		panel.compact = false;
		panel.hasBackground = true;
		panel.updateLayout3();
		assertNoBlankLabel("clan members", panel);
		panel.hasBackground = false;
		panel.canSwitch = true;
		panel.updateLayout3();
		assertNoBlankLabel("clan messages", panel);
		player.mountSprite = null;
		panel.updateLayout3();
		assertNoBlankLabel("no clan", panel);

		// the chest, with a bean in it and the player's bag; its popups
		Unit bean = new Unit();
		bean.owner = new ItemTemplate();
		bean.owner.displayName = "Đậu thần";
		bean.owner.description = "Hồi phục HP và KI";
		bean.amount = 1;
		bean.slots = new ItemRef[] { new ItemRef() };
		bean.slots[0].owner = new NamedIndexPair();
		bean.slots[0].owner.text = "Hồi phục #% HP";
		bean.slots[0].value = 100;
		PlayerData.getInstance().items = new Unit[] { bean };
		player.bodyParts = new Unit[] { bean };
		player.weapons = new Unit[] { bean, null };
		panel.openMenu2();
		assertNoBlankLabel("chest", panel);
		choose(panel, 0, 0);
		assertNoBlankEntry("chest row");
		// the item's details (their separator is an empty line) close with the popup
		panel.detailText = null;
		nextTab(panel);
		assertNoBlankLabel("chest's bag", panel);
		choose(panel, 1, 0);
		assertNoBlankEntry("worn item for the chest");
		choose(panel, 1, 2);
		assertNoBlankEntry("bag item for the chest");
		panel.detailText = null;

		// the zone list (the player in zone 3), the combine page
		unnamed.GameState.infoTitle = "3";
		unnamed.GameState.infoText = GameStrings.alreadyInZoneText;
		panel.enterState2();
		assertNoBlankLabel("zones", panel);
		panel.openOptions();
		assertNoBlankLabel("combine", panel);

		// trade with Bình, each side locked or not
		Actor2 partner = new Actor2();
		partner.name = "Bình";
		panel.enter(partner);
		assertNoBlankLabel("trade", panel);
		setField(panel, "active", Boolean.TRUE);
		assertNoBlankLabel("trade, the partner locked", panel);
		setField(panel, "inactive", Boolean.TRUE);
		assertNoBlankLabel("trade, both locked", panel);

		// the friends list, empty and with Bình online; his popup
		panel.actionsList.removeAllElements();
		panel.resetScroll2();
		assertNoBlankLabel("no friends", panel);
		SaveSlot friend = new SaveSlot("1.000");
		friend.owner = partner;
		friend.dirty = true;
		panel.actionsList.addElement(friend);
		panel.resetScroll2();
		assertNoBlankLabel("friends", panel);
		choose(panel, 0, 0);
		assertNoBlankEntry("friend");
		panel.detailText = null;

		// the disciple's pages: its items, its orders under its status, the player's stats
		Actor2.getPet().weapons = new Unit[] { bean };
		Actor2.getPet().direction3 = 2;
		panel.loadMenu();
		for (int page = 0; page < 3; page++) {
			assertNoBlankLabel("disciple page " + page, panel);
			nextTab(panel);
		}
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The panel's function tab and the pages it opens, pressed through as a player does: main.GameMidlet against the stand-in server. */
public class FunctionTabJobTest {
	/** Device key codes: the arrows, fire, the soft keys. */
	private static final int DOWN = -2, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7;
	private GameDriver game;
	private Object panel;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
		// Read once here. The tests rely on combineScreen being the same object for the whole
		// test.
		panel = GameDriver.get("main.GameState", "combineScreen");
	}

	@After
	public void stop() throws Exception {
		// These are static fields, so they outlive the test. They are reset before stop so the
		// next test starts on a keypad with no popup or panel open.
		GameDriver.set("main.GameState", "touchMode", Boolean.FALSE);
		GameDriver.call(GameDriver.get("main.GameState", "popupMenu"), "close");
		GameDriver.closePanel();
		game.stop();
	}

	private int state() throws Exception {
		return GameDriver.getInt(panel, "state");
	}

	/** Mod menu "Bản thân", the right key to the last tab (functions), then down to the row of the text. */
	private void functionRow(String label) throws Throwable {
		// handleEvent(1, null) on GameMenu opens the panel as the "Bản thân" choice does.
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		GameDriver.waitUntil("the panel open", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// Keys pressed while showTimer is still positive would arrive during the opening
				// animation.
				return GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		int tabs = ((Object[]) GameDriver.get(panel, "currentPage")).length;
		// There is no bound here. If the right key never reaches the last tab, only the test
		// timeout ends the loop.
		while (GameDriver.getInt(panel, "pageIndex") != tabs - 1) {
			game.press(RIGHT);
		}
		// The row is found by the label's text in menuTexts. A missing label gives -1, and toRow
		// then fails its assert.
		toRow(java.util.Arrays.asList((String[]) GameDriver.get("unnamed.ItemCombineScreen", "menuTexts")).indexOf(GameDriver.get("unnamed.GameStrings", label)));
	}

	/** `*`, "Chức năng", the disciple's group, "Đệ tử": the disciple's panel, once open. */
	private void openDisciplePanel() throws Throwable {
		game.press('*');
		game.chooseInMenu("Chức năng");
		// The newline is part of the menu text and must match exactly.
		game.chooseInMenu("Chức Năng\nDành Cho");
		game.chooseInMenu((String) GameDriver.get("unnamed.GameStrings", "discipleLabel"));
		GameDriver.waitUntil("the disciple's panel", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((Boolean) GameDriver.get(panel, "visible")).booleanValue() && GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
	}

	/** The down key until the row is selected (the first press selects row 0). */
	private void toRow(int row) throws Throwable {
		// At most 12 presses, then the assert reports a row that was never reached.
		for (int i = 0; i < 12 && GameDriver.getInt(panel, "selectedIndex") != row; i++) {
			game.press(DOWN);
		}
		assertEquals(row, GameDriver.getInt(panel, "selectedIndex"));
	}

	/** The zone row asks for the zones of the map and lists them; a tap on another zone takes the player there. */
	@Test(timeout = 60000)
	public void zoneRowListsTheZonesAndChangesZone() throws Throwable {
		game.enterWorld("an", "123");
		functionRow("changeZoneLabel");
		game.press(FIRE);
		GameDriver.waitUntil("the zone rows", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return state() == 3 && GameDriver.getInt(panel, "itemCount") == 3 && GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		// the player stands in zone 0
		assertEquals(1, ((int[]) GameDriver.get(GameDriver.get("unnamed.GameState", "ranking"), "current"))[0]);
		// a tap on its row, as the panel's other lists take
		game.tapRow(panel, 1);
		GameDriver.waitUntil("zone 1", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt("unnamed.GameState", "currentZone") == 1;
			}
		});
	}

	/**
	 * Bình whispers to Cường: the menu list's chat log has the line, and its popup's "Kết bạn"
	 * makes him a friend; the friends row then lists him from the server, online, and the popup's
	 * first action opens the chat prompt, whose text from the TextBox goes to him as a whisper.
	 */
	@Test(timeout = 60000)
	public void chatLogMakesAFriendWhomTheFriendsRowListsAndWhispers() throws Throwable {
		game.enterWorld("cuong", "789");
		final java.util.Vector whispers = new java.util.Vector();
		Connection binh = game.binhOnTheMap(new GameDriver.Listener() {
			public void onMessage(Packet packet) {
				try {
					// A whisper is read as an int, a UTF string, then the text. A packet that
					// fails to read is ignored.
					if (packet.command == ActionSender.WHISPER) {
						packet.getInput().readInt();
						packet.getInput().readUTF();
						whispers.addElement(packet.getInput().readUTF());
					}
				} catch (java.io.IOException e) {
					// not a whisper
				}
			}
		});
		// Sent as text first, then the receiver's health field. The listener above reads the same
		// command in a different layout.
		Packet whisper = new Packet(ActionSender.WHISPER);
		whisper.getOutput().writeUTF("xin chao");
		whisper.getOutput().writeInt(GameDriver.getInt(game.player(), "health"));
		binh.send(whisper);
		functionRow("menuLabel");
		game.press(FIRE);
		// Row 3 of the menu list opens the chat log, which is panel state 8.
		toRow(3);
		game.press(FIRE);
		assertEquals(8, state());
		// the world-chat switch, then the line
		assertEquals(2, GameDriver.getInt(panel, "itemCount"));
		toRow(1);
		game.press(FIRE);
		// In the line's popup, down then fire chooses "Kết bạn".
		game.press(DOWN);
		game.press(FIRE);
		GameDriver.closePanel();
		functionRow("friendLabel");
		game.press(FIRE);
		GameDriver.waitUntil("the friends page", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return state() == 18 && GameDriver.getInt(panel, "itemCount") == 1 && GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		Object friend = ((java.util.Vector) GameDriver.get(panel, "actionsList")).elementAt(0);
		assertEquals("Bình", GameDriver.get(GameDriver.get(friend, "owner"), "name"));
		// dirty is what marks the friend as online.
		assertTrue(((Boolean) GameDriver.get(friend, "dirty")).booleanValue());
		toRow(0);
		game.press(FIRE);
		assertTrue(((Boolean) GameDriver.get(GameDriver.get("main.GameState", "popupMenu"), "isOpen")).booleanValue());
		// Fire on the popup's first action opens the chat prompt.
		game.press(FIRE);
		Object prompt = GameDriver.get(panel, "menu");
		assertEquals(GameDriver.get("unnamed.GameStrings", "chatPlayerLabel"), GameDriver.get(prompt, "prefix"));
		// the TextBox's OK sends it
		GameDriver.typeInTextBox(GameDriver.get(prompt, "textField"), "chao ban");
		GameDriver.waitUntil("Bình has the whisper", new GameDriver.Condition() {
			boolean holds() {
				return whispers.contains("chao ban");
			}
		});
	}

	/** The enemies row opens the enemies' page, which says that there are none. */
	@Test(timeout = 60000)
	public void enemiesRowShowsTheEnemiesPage() throws Throwable {
		game.enterWorld("cuong", "789");
		functionRow("enemyLabel");
		game.press(FIRE);
		GameDriver.waitUntil("the enemies page", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return state() == 16 && GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		java.util.Vector texts = GameDriver.textsOnScreen();
		assertTrue(texts.toString(), texts.contains("Không có kẻ thù"));
	}

	/**
	 * Menu row, its first row "Mã bảo vệ": the prompt's right soft key ("Xóa") closes the empty
	 * prompt; six digits from the TextBox set the account's code.
	 */
	@Test(timeout = 60000)
	public void menuListSecurityCodePromptAndItsSoftKeys() throws Throwable {
		game.enterWorld("an", "123");
		functionRow("menuLabel");
		game.press(FIRE);
		assertEquals(20, state());
		assertEquals(GameDriver.get("unnamed.GameStrings", "securityCodeLabel"), ((String[]) GameDriver.get("unnamed.ItemCombineScreen", "buttonTexts"))[0]);
		toRow(0);
		game.press(FIRE);
		Object prompt = GameDriver.get(panel, "menu");
		assertEquals(GameDriver.get("unnamed.GameStrings", "enterSecurityCodeLabel"), GameDriver.get(prompt, "prefix"));
		assertTrue(((Boolean) GameDriver.get(prompt, "enabled")).booleanValue());
		// The right soft key ("Xóa") closes the empty prompt. No message box may appear.
		game.press(RIGHT_SOFT);
		assertTrue(!((Boolean) GameDriver.get(prompt, "enabled")).booleanValue());
		assertEquals(null, GameDriver.get("main.GameState", "messageBox"));
		// Fire on the same row opens the prompt again. Its text field is read anew from the panel.
		game.press(FIRE);
		GameDriver.typeInTextBox(GameDriver.get(GameDriver.get(panel, "menu"), "textField"), "246810");
		GameDriver.waitUntil("the code set", new GameDriver.Condition() {
			boolean holds() {
				// The server stores the code as the number 246810.
				return game.server.securityCodeOf("an") == 246810;
			}
		});
	}

	/** On a touch phone the setup row opens the settings page; its analog row turns the on-screen stick on. */
	@Test(timeout = 60000)
	public void setupRowTurnsTheAnalogStickOn() throws Throwable {
		game.enterWorld("an", "123");
		// Touch mode and analog 0 are set before the panel opens, so row 2 shows the "off" label.
		GameDriver.set("main.GameState", "touchMode", Boolean.TRUE);
		GameDriver.set("unnamed.GameState", "analogMode", Integer.valueOf(0));
		try {
			functionRow("optionLabel");
			game.press(FIRE);
			assertEquals(19, state());
			String[] rows = (String[]) GameDriver.get("unnamed.ItemCombineScreen", "labels");
			assertEquals(GameDriver.get("unnamed.GameStrings", "virtualKeyboardOffLabel"), rows[2]);
			toRow(2);
			game.press(FIRE);
			assertEquals(1, GameDriver.getInt("unnamed.GameState", "analogMode"));
			assertNotNull(GameDriver.get("unnamed.GameState2", "navigator"));
		} finally {
			GameDriver.set("unnamed.GameState", "analogMode", Integer.valueOf(0));
			GameDriver.call("unnamed.GameState", "applyControls");
		}
	}

	/** On a keypad phone the settings' "Tắt thông báo từ máy chủ" is stored, and the server's answers then stay off the screen: a wrong gift code's is not shown. */
	@Test(timeout = 60000)
	public void serverNoticesOffKeepsTheServersAnswersOffTheScreen() throws Throwable {
		game.enterWorld("an", "123");
		// On a keypad, row 2 of the settings is the server-notice switch rather than the analog
		// row.
		GameDriver.set("main.GameState", "touchMode", Boolean.FALSE);
		try {
			functionRow("optionLabel");
			game.press(FIRE);
			toRow(2);
			game.press(FIRE);
			// The setting is stored as the string "0" under "serverchat".
			assertEquals("0", GameDriver.call("unnamed.ClientSettings", "readString", "serverchat"));
			GameDriver.closePanel();
			// The old man's first option opens the gift-code form, a ListMenu.
			game.chooseOldMansOption(0);
			GameDriver.waitUntil("the form", new GameDriver.Condition() {
				boolean holds() throws Exception {
					return game.screenIs("unnamed.ListMenu");
				}
			});
			Object form = GameDriver.get("main.GameState", "currentScreen");
			GameDriver.call(java.lang.reflect.Array.get(GameDriver.get(form, "items"), 0), "setText", "SAI");
			// handleEvent(2, null) submits the form with "SAI" in its first item.
			GameDriver.call(form, "handleEvent", Integer.valueOf(2), null);
			// The test can't wait for an absence, so it gives the server's answer 1.5 s to arrive
			// before asserting it wasn't shown.
			Thread.sleep(1500);
			assertTrue(!GameDriver.saidToThePlayer("Mã quà tặng không đúng hoặc đã được dùng"));
		} finally {
			// Both the stored value and the static flag are restored. Either one alone would leave
			// notices hidden for later tests.
			GameDriver.call("unnamed.ClientSettings", "saveInt", "serverchat", Integer.valueOf(1));
			GameDriver.set("unnamed.GameState", "serverChatHidden", Boolean.FALSE);
		}
	}

	/** The ranking row shows the characters by power; the notices row lists the server's notices, and fire on one shows its text and marks it read. */
	@Test(timeout = 60000)
	public void rankingAndNoticeRowsShowTheServersLists() throws Throwable {
		game.enterWorld("an", "123");
		functionRow("rankLabel");
		game.press(FIRE);
		GameDriver.waitUntil("the ranking", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return state() == 15 && GameDriver.getInt(panel, "itemCount") > 1;
			}
		});
		Object first = ((java.util.Vector) GameDriver.get(panel, "listModel")).elementAt(0);
		// The first ranked character is at level 1.
		assertEquals(1, GameDriver.getInt(first, "level"));
		GameDriver.closePanel();
		functionRow("notificationLabel");
		game.press(FIRE);
		assertEquals(23, state());
		assertEquals(1, GameDriver.getInt(panel, "itemCount"));
		Object notice = ((java.util.Vector) GameDriver.get("unnamed.ItemCombineScreen", "blinkItems")).elementAt(0);
		assertEquals("Boss Lợn lòi vừa xuất hiện tại Rừng", GameDriver.get(notice, "description"));
		toRow(0);
		game.press(FIRE);
		// enabled set on the notice marks it read. State 24 is the page with its text.
		assertTrue(((Boolean) GameDriver.get(notice, "enabled")).booleanValue());
		assertEquals(24, state());
		assertTrue(GameDriver.textsOnScreen().toString().indexOf("Boss Lợn lòi") >= 0);
	}

	/** Paints the display as the emulator does (a failing paint is printed by the game, not thrown). */
	private static void paint() throws Exception {
		// The image is the screen's size, so paint() draws the whole display.
		javax.microedition.lcdui.Graphics g = new org.microemu.device.j2se.J2SEMutableImage(GameDriver.getInt("main.GameState", "screenWidth"),
				GameDriver.getInt("main.GameState", "screenHeight")).getGraphics();
		org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().paint(g);
	}

	/** Bình leads a clan and is at the task that shows the clan tab: it lists the members the server sent, and a member's row offers the leader's orders, which the server carries out. */
	@Test(timeout = 60000)
	public void clanTabListsTheMembersWithTheLeadersOrders() throws Throwable {
		game.enterWorld("binh", "456");
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		// Bình, in a clan, has 5 tabs. Index 3 is the clan tab.
		assertEquals(5, ((Object[]) GameDriver.get(panel, "currentPage")).length);
		while (GameDriver.getInt(panel, "pageIndex") != 3) {
			game.press(RIGHT);
		}
		assertTrue(((Boolean) GameDriver.get(panel, "hasBackground")).booleanValue());
		assertEquals(2, ((java.util.Vector) GameDriver.get(panel, "entryList")).size());
		// 4 rows: the two header rows plus the two members in entryList.
		assertEquals(4, GameDriver.getInt(panel, "itemCount"));
		assertEquals(0, GameDriver.getInt(game.player(), "moveState"));
		java.util.Vector texts = GameDriver.textsOnScreen();
		assertTrue(texts.toString(), texts.contains("Đang online: 1"));
		// the rows after the two header rows: Bình, then Cường
		toRow(3);
		game.press(FIRE);
		java.util.Vector orders = (java.util.Vector) GameDriver.get(GameDriver.get("main.GameState", "popupMenu"), "items");
		boolean promote = false;
		for (int i = 0; i < orders.size(); i++) {
			// Scans every popup entry, because the promote order only needs to be present, not at
			// a fixed place.
			promote |= GameDriver.get("unnamed.GameStrings", "promoteColeaderLabel").equals(GameDriver.get(orders.elementAt(i), "label"));
		}
		assertTrue(promote);
		paint();
		// the first order, "Phong phó bang": the server makes Cường deputy and sends the members again
		game.press(FIRE);
		GameDriver.waitUntil("Cường deputy", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// entryList[1] is Cường. A rarity of 1 is the deputy rank the server sends back.
				return GameDriver.getInt(((java.util.Vector) GameDriver.get(panel, "entryList")).elementAt(1), "rarity") == 1;
			}
		});
		// the header's "Thành viên: 2/10"
		assertEquals(2, GameDriver.getInt(GameDriver.get(game.player(), "mountSprite"), "memberCount"));
		assertEquals(10, GameDriver.getInt(GameDriver.get(game.player(), "mountSprite"), "memberMax"));
		// Cường comes into the game: the header counts him
		game.secondClient("cuong", "789");
		GameDriver.waitUntil("Cường online", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.textsOnScreen().contains("Đang online: 2");
			}
		});
	}

	/** Without a clan the clan tab lists the clans from the server; a clan's popup shows its members. */
	@Test(timeout = 60000)
	public void clanTabWithoutAClanListsTheClansAndTheirMembers() throws Throwable {
		game.enterWorld("duy", "000");
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		while (GameDriver.getInt(panel, "pageIndex") != 3) {
			game.press(RIGHT);
		}
		GameDriver.waitUntil("the clan list", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The clan list is shown once the panel is compact with 3 rows. Row 2 is the clan.
				return ((Boolean) GameDriver.get(panel, "compact")).booleanValue() && GameDriver.getInt(panel, "itemCount") == 3;
			}
		});
		// its row shows the clan's name
		java.util.Vector texts = GameDriver.textsOnScreen();
		assertTrue(texts.toString(), texts.contains("Rồng Thiêng"));
		toRow(2);
		game.press(FIRE);
		paint();
		// "Xin vào bang", "Xem thành viên"
		game.press(DOWN);
		game.press(FIRE);
		GameDriver.waitUntil("its members", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(panel, "footerList") != null && GameDriver.getInt(panel, "itemCount") == 4;
			}
		});
		paint();
	}

	/**
	 * Bình's disciple: the mod menu's disciple functions open its panel, whose first page lists what it
	 * wears; its state comes back from the server while he has it (STATUS); on the orders page fire on
	 * "Tấn công" gives the order, which the server takes.
	 */
	@Test(timeout = 60000)
	public void disciplePanelOpensFromTheModMenuAndTakesAnOrder() throws Throwable {
		game.enterWorld("binh", "456");
		final Object pet = GameDriver.call("unnamed.Actor2", "getPet");
		// hp is set to -1 first, so reaching 100 proves the server's STATUS arrived after the
		// panel opened.
		GameDriver.set(pet, "hp", Integer.valueOf(-1));
		openDisciplePanel();
		assertEquals(21, state());
		GameDriver.waitUntil("the disciple's state", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(pet, "hp") == 100;
			}
		});
		// its header: the disciple's power, its title and its potential
		java.util.Vector texts = GameDriver.textsOnScreen();
		assertTrue(texts.toString(), texts.contains("Sức mạnh: 2.000") && texts.contains("Đệ tử thường") && texts.contains("Điểm tiềm năng :500"));
		game.press(RIGHT);
		assertEquals(1, GameDriver.getInt(panel, "pageIndex"));
		toRow(2);
		game.press(FIRE);
		GameDriver.waitUntil("the order taken", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.saidToThePlayer("Đệ tử: tấn công");
			}
		});
		// The attack order leaves direction3 at 2.
		assertEquals(2, GameDriver.getInt(pet, "direction3"));
		paint();
	}

	/** Mai (body 1): the disciple's orders page ends with "Hợp thể vĩnh viễn"; its warning's yes (left soft key) fuses the disciple for good, and it is gone. */
	@Test(timeout = 60000)
	public void fusionForeverWarnsThenTheDiscipleIsGone() throws Throwable {
		game.enterWorld("mai", "369");
		openDisciplePanel();
		// the orders page (the panel opens on the page it was left at)
		while (GameDriver.getInt(panel, "pageIndex") != 1) {
			game.press(RIGHT);
		}
		toRow(5);
		assertEquals(GameDriver.get("unnamed.GameStrings", "fusionForeverLabel"), ((Object[]) GameDriver.get(panel, "itemTitles"))[5]);
		game.press(FIRE);
		GameDriver.waitUntil("the warning", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get("main.GameState", "messageBox") != null;
			}
		});
		// -6 is the left soft key, the warning's yes.
		game.press(-6);
		GameDriver.waitUntil("the disciple gone", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return Boolean.FALSE.equals(GameDriver.get(game.player(), "hasPet"));
			}
		});
	}

	/** A tap on a button of the clan tab's first row (its buttons each a row high, centred). */
	private void tapClanButton(int column) throws Exception {
		int size = GameDriver.getInt(panel, "rowHeight2");
		int buttons = ((Object[]) GameDriver.get(panel, "buttonLabels2")).length;
		// Centre of the panel, minus half of all buttons' width, plus whole buttons, plus half a
		// button. Example: left 0, width 240, 4 buttons of 30 gives column 2 at 120 − 60 + 60 + 15
		// = 135.
		game.tap(GameDriver.getInt(panel, "left") + GameDriver.getInt(panel, "width") / 2 - buttons * size / 2 + column * size + size / 2,
				GameDriver.getInt(panel, "top") + size / 2);
	}

	/** Bình, leading his clan, changes its icon and slogan and leaves it by taps on the clan tab's buttons: the server's answer to leaving clears the clan the tabs and rows go by. */
	@Test(timeout = 60000)
	public void leavingTheClanClearsIt() throws Throwable {
		game.enterWorld("binh", "456");
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		while (GameDriver.getInt(panel, "pageIndex") != 3) {
			game.press(RIGHT);
		}
		assertTrue(((Boolean) GameDriver.get(game.player(), "inClan")).booleanValue());
		GameDriver.set("main.GameState", "touchMode", Boolean.TRUE);
		// "Tin nhắn", "Rời bang", "Biểu tượng", "Khẩu hiệu"
		// the leader's icon button opens the icon chooser; its second icon, tapped, then its left command, becomes the clan's
		tapClanButton(2);
		Object chooser = GameDriver.get(panel, "owner3");
		assertTrue(((Boolean) GameDriver.get(chooser, "scrollable")).booleanValue());
		int rowHeight = GameDriver.getInt(chooser, "rowHeight");
		// Centre of the second icon row: panelTop + rowPadding + one rowHeight + half a rowHeight.
		game.tap(GameDriver.getInt(chooser, "panelX") + GameDriver.getInt(chooser, "panelWidth") / 2,
				GameDriver.getInt(chooser, "panelTop") + GameDriver.getInt(chooser, "rowPadding") + rowHeight + rowHeight / 2);
		assertEquals(1, GameDriver.getInt(chooser, "selectedIndex"));
		Object choose = GameDriver.get(chooser, "leftSlot");
		// Taps 5 px below the top of the left command, at its middle.
		game.tap(GameDriver.getInt(choose, "x") + GameDriver.getInt(choose, "width") / 2, GameDriver.getInt(choose, "y") + 5);
		GameDriver.waitUntil("the clan's new icon", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(GameDriver.get(game.player(), "profile"), "slot") == 2;
			}
		});
		// its right command closes it
		Object close = GameDriver.get(chooser, "rightSlot");
		game.tap(GameDriver.getInt(close, "x") + GameDriver.getInt(close, "width") / 2, GameDriver.getInt(close, "y") + 5);
		GameDriver.waitUntil("the chooser closed", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The chooser counts as closed once it is no longer scrollable.
				return !((Boolean) GameDriver.get(GameDriver.get(panel, "owner3"), "scrollable")).booleanValue();
			}
		});
		// "Khẩu hiệu": the slogan typed in the TextBox becomes the clan's
		tapClanButton(3);
		GameDriver.answerTextBox("Manh me");
		GameDriver.waitUntil("the clan's new slogan", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The clan's slogan is kept as mountSprite.description.
				return "Manh me".equals(GameDriver.get(GameDriver.get(game.player(), "mountSprite"), "description"));
			}
		});
		tapClanButton(1);
		GameDriver.waitUntil("no clan", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !((Boolean) GameDriver.get(game.player(), "inClan")).booleanValue();
			}
		});
	}

	/** The clan tab of a touch phone, without a clan: its first row's second button founds one, named in the TextBox, with the icon chosen. */
	@Test(timeout = 60000)
	public void clanTabFoundsAClanByTaps() throws Throwable {
		game.enterWorld("duy", "000");
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		while (GameDriver.getInt(panel, "pageIndex") != 3) {
			game.press(RIGHT);
		}
		GameDriver.waitUntil("the clan list", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "itemCount") == 3 && GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		GameDriver.set("main.GameState", "touchMode", Boolean.TRUE);
		// "Tìm kiếm", "Lập bang"
		tapClanButton(1);
		GameDriver.answerTextBox("Bang Moi");
		final Object chooser = GameDriver.get(panel, "owner3");
		GameDriver.waitUntil("the icons", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The chooser is ready once the server's 2 icons are in ShopItem.items.
				return ((java.util.Vector) GameDriver.get("unnamed.ShopItem", "items")).size() == 2;
			}
		});
		assertTrue(((Boolean) GameDriver.get(chooser, "scrollable")).booleanValue());
		// the first icon is chosen; a tap on the chooser's left command asks for the clan
		Object choose = GameDriver.get(chooser, "leftSlot");
		game.tap(GameDriver.getInt(choose, "x") + GameDriver.getInt(choose, "width") / 2, GameDriver.getInt(choose, "y") + 5);
		GameDriver.waitUntil("the clan founded", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object clan = GameDriver.get(game.player(), "mountSprite");
				return clan != null && "Bang Moi".equals(GameDriver.get(clan, "name"));
			}
		});
		assertTrue(((Boolean) GameDriver.get(game.player(), "inClan")).booleanValue());
	}

	/** Duy asks to join Bình's clan; Bình, its leader, takes him in by a tap on the accept button of the request's row among the clan tab's messages. */
	@Test(timeout = 60000)
	public void theLeaderAcceptsARequestToJoinByATap() throws Throwable {
		game.enterWorld("binh", "456");
		Connection duy = game.secondClient("duy", "000");
		// The join request is type 2, an empty text, and the clan's id. It shows up as a message
		// in state 2.
		Packet ask = new Packet(ActionSender.CLAN_MESSAGE);
		ask.getOutput().writeInt(2);
		ask.getOutput().writeUTF("");
		ask.getOutput().writeInt(GameDriver.getInt(GameDriver.get(game.player(), "mountSprite"), "id"));
		duy.send(ask);
		final java.util.Vector rows = (java.util.Vector) GameDriver.get("unnamed.ChatMessage", "messages");
		GameDriver.waitUntil("the request", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return rows.size() > 0 && GameDriver.getInt(rows.elementAt(0), "state") == 2;
			}
		});
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		while (GameDriver.getInt(panel, "pageIndex") != 3) {
			game.press(RIGHT);
		}
		GameDriver.set("main.GameState", "touchMode", Boolean.TRUE);
		// "Tin nhắn": the clan's messages, the request first (row 2)
		tapClanButton(0);
		assertTrue(((Boolean) GameDriver.get(panel, "canSwitch")).booleanValue());
		int rowHeight = GameDriver.getInt(panel, "rowHeight2");
		// x is the centre of the first of two 40 px buttons at the row's right, 2 px in from the
		// edge. Example: left 0, width 240 gives 240 − 2 − 80 + 20 = 178. y is row 2's centre
		// minus the scroll offset.
		game.tap(GameDriver.getInt(panel, "left") + GameDriver.getInt(panel, "width") - 2 - 2 * 40 + 20,
				GameDriver.getInt(panel, "top") + 2 * rowHeight + rowHeight / 2 - GameDriver.getInt(panel, "scrollOffset2"));
		GameDriver.waitUntil("Duy a member", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// A third entry in entryList means Duy has joined.
				return ((java.util.Vector) GameDriver.get(panel, "entryList")).size() == 3;
			}
		});
		// the members sent again leave the board shown
		assertTrue(((Boolean) GameDriver.get(panel, "canSwitch")).booleanValue());
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The NPC's shop, the chest at home and the trade between two characters: main.GameMidlet against the stand-in server. */
public class ShopJobTest {
	/** The panel's events: buy with gold, put a bag row into the chest, take a chest row out. */
	private static final int BUY_WITH_GOLD = 3000;
	private static final int PUT_IN_CHEST = 1001;
	private static final int TAKE_FROM_CHEST = 1000;
	/** The bag tab's popup: "Sử dụng" on a wearable (wear it), on another item (use it), "Lấy ra" on a worn row, "Bỏ ra", and the shop's "Bán". */
	private static final int WEAR = 2000;
	private static final int USE = 2001;
	private static final int TAKE_OFF = 2002;
	private static final int DROP = 2003;
	private static final int SELL = 3002;
	/** The worn rows the panel lists before the bag (its sell row counts 7). */
	private static final int WORN_ROWS = 7;
	/** The trade panel's "Xong" confirmed. */
	private static final int TRADE_DONE = 7002;
	private GameDriver game;
	private Object panel;
	/** The second client was told that the player locked the trade (TRADE 5). */
	private volatile boolean partnerLocked;

	/** What the game thread prints when a frame fails (main.GameState.run reports and goes on). */
	private final java.io.ByteArrayOutputStream errors = new java.io.ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		// Standard error is redirected before the driver starts the game, so the stop check sees
		// errors from the very first frame onward.
		System.setErr(new java.io.PrintStream(errors, true));
		game = new GameDriver();
		// One object serves as every panel here: the shop (state 1), the chest (state 2), the
		// combine panel (state 12) and the trade panel. Its state and visible fields tell which
		// one shows.
		panel = GameDriver.get("main.GameState", "combineScreen");
	}

	@After
	public void stop() throws Exception {
		// a popup or a question a test left open goes with its panel, the old man's words with their close (1001)
		GameDriver.call("main.GameState", "closeMenu");
		Object words = GameDriver.get("unnamed.DialogBox", "current");
		if (words != null) {
			GameDriver.call(words, "handleEvent", Integer.valueOf(1001), null);
		}
		GameDriver.closePanel();
		game.stop();
		// no frame of a panel failed (its seller, say, left the player's reach while it showed); this phone has no sound line
		String failed = errors.toString().replaceAll("(?s)java.lang.IllegalArgumentException: No line.*?MIDletThread.java:99\\)", "");
		// Any mention of ItemCombineScreen left in the captured output means a panel frame threw
		// while the game thread went on. The test fails with that output as its message.
		assertTrue(failed, failed.indexOf("ItemCombineScreen") < 0);
	}

	/** Next to the old man, his shop option (fire, then the second entry of his menu) opens the shop panel on its page of items with their prices. */
	private Object[] openShop() throws Exception {
		game.enterWorld("an", "123");
		game.chooseOldMansOption(1);
		GameDriver.waitUntil("the shop", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "state") == 1 && ((Boolean) GameDriver.get(panel, "visible")).booleanValue();
			}
		});
		return (Object[]) ((Object[]) GameDriver.get(game.player(), "animations"))[0];
	}

	/** The bag's filled rows (they come first; the empty ones after them are null). */
	private Object[] bag() throws Exception {
		// Arrays.asList is a fixed-size view that cannot remove, so it is copied into an ArrayList
		// first. removeAll with a singleton null then drops every null row, not only the first.
		java.util.List<Object> rows = new java.util.ArrayList<Object>(java.util.Arrays.asList((Object[]) GameDriver.get(game.player(), "bodyParts")));
		rows.removeAll(java.util.Collections.singleton(null));
		return rows.toArray();
	}

	/** "Mua bằng vàng" on the bean: the price leaves the gold, the bean is in the bag. */
	@Test(timeout = 60000)
	public void buyingForGoldPutsTheItemInTheBag() throws Exception {
		Object bean = openShop()[0];
		assertEquals("Đậu thần", GameDriver.get(GameDriver.get(bean, "owner"), "displayName"));
		// The speed field carries the price: a bean costs 50.
		assertEquals(50, GameDriver.getInt(bean, "speed"));
		assertEquals(1000, GameDriver.getInt(game.player(), "gold"));
		GameDriver.call(panel, "handleEvent", Integer.valueOf(BUY_WITH_GOLD), bean);
		GameDriver.waitUntil("the gold taken", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// 1000 − 50 = 950.
				return GameDriver.getInt(game.player(), "gold") == 950;
			}
		});
		assertEquals(1, bag().length);
		assertEquals(13, GameDriver.getInt(GameDriver.get(bag()[0], "owner"), "id"));
	}

	/** The shirt costs more gold than the player has: the server says why, nothing changes. */
	@Test(timeout = 60000)
	public void buyingWithTooLittleGoldIsRefused() throws Exception {
		Object shirt = openShop()[1];
		assertEquals(2000, GameDriver.getInt(shirt, "speed"));
		GameDriver.call(panel, "handleEvent", Integer.valueOf(BUY_WITH_GOLD), shirt);
		GameDriver.waitUntil("the reason", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object bubble = GameDriver.get("unnamed.GameState2", "speechBubble");
				// Until the bubble exists, an empty list keeps the wait polling.
				java.util.Vector messages = bubble == null ? new java.util.Vector() : (java.util.Vector) GameDriver.get(GameDriver.get(bubble, "queue"), "messages");
				for (int i = 0; i < messages.size(); i++) {
					if ("Bạn không đủ vàng".equals(GameDriver.get(messages.elementAt(i), "name"))) {
						return true;
					}
				}
				return false;
			}
		});
		// The refusal leaves the gold at its starting 1000 and the bag empty.
		assertEquals(1000, GameDriver.getInt(game.player(), "gold"));
		assertEquals(0, bag().length);
	}

	/** A bought bean goes into the chest from the chest panel's bag page, and back out of the chest. */
	@Test(timeout = 60000)
	public void chestTakesAndGivesBackAnItem() throws Exception {
		GameDriver.call(panel, "handleEvent", Integer.valueOf(BUY_WITH_GOLD), openShop()[0]);
		GameDriver.waitUntil("the bean in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return bag().length == 1;
			}
		});
		// mod menu "Rương đồ": the chest panel; its bag rows come after the worn slots
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(13), null);
		assertEquals(2, GameDriver.getInt(panel, "state"));
		final Object playerData = GameDriver.call("unnamed.PlayerData", "getInstance");
		assertEquals(0, GameDriver.getInt(panel, "totalItemCount"));
		// The number of worn slots is the index of the first bag row, so the put event acts from
		// the bag page's first item.
		GameDriver.set(panel, "selectedIndex", Integer.valueOf(((Object[]) GameDriver.get(game.player(), "weapons")).length));
		GameDriver.call(panel, "handleEvent", Integer.valueOf(PUT_IN_CHEST), bag()[0]);
		GameDriver.waitUntil("the bean in the chest", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "totalItemCount") == 1 && bag().length == 0;
			}
		});
		// the chest's line: its filled rows of all its rows
		assertTrue(GameDriver.textsOnScreen().contains("Đã dùng: 1/20 ô"));
		// Row 0 is the chest's first row once the bean is inside.
		GameDriver.set(panel, "selectedIndex", Integer.valueOf(0));
		GameDriver.call(panel, "handleEvent", Integer.valueOf(TAKE_FROM_CHEST), ((Object[]) GameDriver.get(playerData, "items"))[0]);
		GameDriver.waitUntil("the bean back in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "totalItemCount") == 0 && bag().length == 1;
			}
		});
		assertEquals(1, GameDriver.getInt(bag()[0], "amount"));
	}

	/** At home, the star menu's "Rương đồ" opens the chest; on its bag page the worn shirt's "Cất" puts it into the chest. */
	@Test(timeout = 60000)
	public void wornShirtGoesIntoTheChest() throws Exception {
		game.enterWorld("an", "123");
		game.press(STAR);
		Object menu = GameDriver.get("main.GameState", "menu");
		while (!"Rương đồ".equals(GameDriver.get(((java.util.Vector) GameDriver.get(menu, "items")).elementAt(GameDriver.getInt(menu, "selectedIndex")), "label"))) {
			game.press(DOWN);
		}
		game.press(FIRE);
		assertEquals(2, GameDriver.getInt(panel, "state"));
		// the bag page, its first row (the panel keeps the page and row it was last on)
		while (GameDriver.getInt(panel, "pageIndex") != 1) {
			game.press(RIGHT);
		}
		while (GameDriver.getInt(panel, "selectedIndex") != 0) {
			game.press(DOWN);
		}
		// The first fire opens the worn shirt's popup; the second takes its first entry, "Cất".
		game.press(FIRE);
		game.press(FIRE);
		final Object playerData = GameDriver.call("unnamed.PlayerData", "getInstance");
		GameDriver.waitUntil("the shirt in the chest", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "totalItemCount") == 1 && worn()[0] == null;
			}
		});
		assertEquals(1, GameDriver.getInt(GameDriver.get(((Object[]) GameDriver.get(playerData, "items"))[0], "owner"), "id"));
	}

	/**
	 * Thảo asks the old man to combine: on the combine panel's bag page each item's "Sử dụng để kết
	 * hợp" puts it on the combine page, whose last row combines them: shirt and trousers give the armour.
	 */
	@Test(timeout = 60000)
	public void combinePanelCombinesTheChosenItems() throws Exception {
		game.enterWorld("thao", "147");
		game.chooseOldMansOption(2);
		GameDriver.waitUntil("the combine panel", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "state") == 12 && ((Boolean) GameDriver.get(panel, "visible")).booleanValue();
			}
		});
		// the combine page, then the bag page: each item's popup, its first entry
		game.press(RIGHT);
		for (int row = 0; row < 2; row++) {
			// The loop only moves down, because the panel keeps its row after each choice. The
			// first pass reaches the first bag item (row 7), the second pass reaches row 8.
			while (GameDriver.getInt(panel, "selectedIndex") < WORN_ROWS + row) {
				game.press(DOWN);
			}
			// The first fire opens the item's popup; the second takes its first entry.
			game.press(FIRE);
			game.press(FIRE);
		}
		java.util.Vector chosen = (java.util.Vector) GameDriver.get(panel, "combineList");
		assertEquals(2, chosen.size());
		game.press(RIGHT);
		// the combine page lists them by name
		java.util.Vector texts = GameDriver.textsOnScreen();
		assertTrue(texts.toString(), texts.contains("Áo vải"));
		// With two items chosen, they fill rows 0 and 1, so row 2 is the combine row.
		game.tapRow(panel, 2);
		GameDriver.waitUntil("the armour in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object[] bag = bag();
				// in the row the shirt left
				return bag.length == 2 && GameDriver.getInt(GameDriver.get(bag[0], "owner"), "id") == 3;
			}
		});
		// Combining empties the list of chosen items.
		assertEquals(0, chosen.size());
	}

	/** Through the home map's right gate to the village (map 0): fire by its seller opens his menu, whose "Cửa hàng" opens his shop. */
	@Test(timeout = 60000)
	public void villageSellerOpensHisShop() throws Exception {
		game.enterWorld("an", "123");
		final Object player = game.player();
		GameDriver.set(player, "posX", Integer.valueOf(660));
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "sendMove");
		while (game.mapId() != 0) {
			game.holdKey(6, 500);
		}
		// by the seller, as GameDriver.talkToOldMan stands by the old man
		GameDriver.set(player, "posX", Integer.valueOf(360));
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "sendMove");
		GameDriver.waitUntil("the seller at hand", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(player, "lastTarget") != null;
			}
		});
		game.press(FIRE);
		game.chooseInMenu("Cửa hàng");
		GameDriver.waitUntil("his shop", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "state") == 1 && ((Boolean) GameDriver.get(panel, "visible")).booleanValue();
			}
		});
	}

	/**
	 * The shop's free row gives its item once; the old man's gift box, opened after the shop was left on its
	 * bag tab, opens there and takes fire without harm, and its row's "Nhận" puts the two beans into the bag.
	 */
	@Test(timeout = 60000)
	public void giftBoxAndFreeRowGiveTheirItems() throws Exception {
		openShop();
		while (GameDriver.getInt(panel, "selectedIndex") != 3) {
			game.press(DOWN);
		}
		game.press(FIRE);
		game.press(FIRE);
		GameDriver.waitUntil("the free item in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return bag().length == 1;
			}
		});
		assertEquals(4, GameDriver.getInt(GameDriver.get(bag()[0], "owner"), "id"));
		// The last page is the bag tab. Leaving the shop there is what the gift box then opens on.
		while (GameDriver.getInt(panel, "pageIndex") != ((Object[]) GameDriver.get(panel, "currentPage")).length - 1) {
			game.press(RIGHT);
		}
		game.press(RIGHT_SOFT);
		GameDriver.waitUntil("the shop closed", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !((Boolean) GameDriver.get(panel, "visible")).booleanValue();
			}
		});
		game.chooseOldMansOption(3);
		GameDriver.waitUntil("the gift box", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The gift box shows as a shop page holding one row.
				return GameDriver.getInt(panel, "state") == 1 && ((Object[]) ((Object[]) GameDriver.get(game.player(), "animations"))[0]).length == 1;
			}
		});
		game.press(DOWN);
		game.press(FIRE);
		while (GameDriver.getInt(panel, "pageIndex") != 0) {
			game.press(LEFT);
		}
		game.press(DOWN);
		game.press(FIRE);
		game.press(FIRE);
		GameDriver.waitUntil("the beans in the bag, the box empty", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return bag().length == 2 && ((Object[]) ((Object[]) GameDriver.get(game.player(), "animations"))[0]).length == 0;
			}
		});
		// The free item stays in row 0, and the two beans take row 1.
		assertEquals(2, GameDriver.getInt(bag()[1], "amount"));
	}

	/**
	 * Consignment, as Thảo: on her own tab the beans' "Bán bằng vàng" asks for the quantity (2 of 3) in
	 * the phone's text box, then for the price (40 gold): two beans leave the bag and are on sale there.
	 */
	@Test(timeout = 60000)
	public void consignmentAsksQuantityThenPrice() throws Exception {
		game.enterWorld("thao", "147");
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "chooseOption", Short.valueOf((short) 0), Byte.valueOf((byte) 4));
		GameDriver.waitUntil("the consignment", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "state") == 1 && ((Object[]) GameDriver.get(panel, "currentPage")).length == 5;
			}
		});
		while (GameDriver.getInt(panel, "pageIndex") != 4) {
			game.press(RIGHT);
		}
		while (GameDriver.getInt(panel, "selectedIndex") != 2) {
			game.press(DOWN);
		}
		game.press(FIRE);
		game.press(FIRE);
		GameDriver.answerTextBox("2");
		GameDriver.answerTextBox("40");
		GameDriver.waitUntil("two beans on sale", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object[] own = (Object[]) ((Object[]) GameDriver.get(game.player(), "animations"))[4];
				// Three beans less the two consigned leave one in bag row 2.
				return GameDriver.getInt(bag()[2], "amount") == 1 && own.length == 4 && ((Number) GameDriver.get(own[0], "mode")).intValue() == 1;
			}
		});
		Object[] own = (Object[]) ((Object[]) GameDriver.get(game.player(), "animations"))[4];
		assertEquals(2, GameDriver.getInt(own[0], "amount"));
		assertEquals(40, GameDriver.getInt(own[0], "speed"));
	}

	/**
	 * Consignment, as Thảo, with six of Dũng's clothes on sale (a page holds five): the wearables tab shows
	 * page 1 of 2; the down key past its last row asks for the next page, which shows the sixth, for gold alone.
	 */
	@Test(timeout = 60000)
	public void consignmentShowsTheNextPagePastTheLastRow() throws Exception {
		Connection dung = game.secondClient("dung", "246");
		for (int i = 0; i < 6; i++) {
			// CONSIGN: consign (0) his bag row 3 + i (the rows of clothes follow the beans and two potions), for 100 gold, one
			Packet consign = new Packet((byte) 24);
			consign.getOutput().writeByte(0);
			// Dũng's bag rows 3 to 8 are the six clothes, one per pass.
			consign.getOutput().writeInt(3 + i);
			consign.getOutput().writeByte(0);
			consign.getOutput().writeInt(100);
			consign.getOutput().writeInt(1);
			dung.send(consign);
		}
		game.enterWorld("thao", "147");
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "chooseOption", Short.valueOf((short) 0), Byte.valueOf((byte) 4));
		GameDriver.waitUntil("the first page of five", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "state") == 1 && ((Object[]) ((Object[]) GameDriver.get(game.player(), "animations"))[0]).length == 5;
			}
		});
		// Six listings at five to a page give two pages, because 6 / 5 rounds up to 2.
		assertEquals(2, ((int[]) GameDriver.get(panel, "maxCounts"))[0]);
		// the wearables tab (the panel opens on the tab it showed last)
		while (GameDriver.getInt(panel, "pageIndex") != 0) {
			game.press(RIGHT);
		}
		// down to the last row, then once more
		for (int i = 0; i < 10 && ((int[]) GameDriver.get(panel, "counts"))[0] == 0; i++) {
			game.press(DOWN);
		}
		GameDriver.waitUntil("the second page", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((int[]) GameDriver.get(panel, "counts"))[0] == 1 && ((Object[]) ((Object[]) GameDriver.get(game.player(), "animations"))[0]).length == 1;
			}
		});
		// the listing asks gold only: fire on its row offers gold alone
		while (GameDriver.getInt(panel, "selectedIndex") != 0) {
			game.press(DOWN);
		}
		game.press(FIRE);
		Object popup = GameDriver.get("main.GameState", "popupMenu");
		assertTrue(((Boolean) GameDriver.get(popup, "isOpen")).booleanValue());
		// A single popup entry means the listing offers only the gold purchase.
		assertEquals(1, ((java.util.Vector) GameDriver.get(popup, "items")).size());
		dung.close();
	}

	/** A row of the bag tab: the worn rows come first. */
	private void choose(int row) throws Exception {
		GameDriver.set(panel, "selectedIndex", Integer.valueOf(row));
	}

	/** Bình, hit back by a monster, eats a bean (HP back to full, one bean less), takes his shirt off into the bag and wears it again. */
	@Test(timeout = 60000)
	public void beanHealsAndClothesComeOffAndOn() throws Exception {
		game.enterWorld("binh", "456");
		Object sender = GameDriver.call("unnamed.ActionSender", "getInstance");
		GameDriver.set(game.player(), "posX", Integer.valueOf(190));
		GameDriver.call(sender, "sendMove");
		GameDriver.call(sender, "sendAttack");
		GameDriver.waitUntil("the monster hitting back", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(game.player(), "hp") == 75;
			}
		});
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		choose(WORN_ROWS);
		GameDriver.call(panel, "handleEvent", Integer.valueOf(USE), bag()[0]);
		GameDriver.waitUntil("the bean eaten", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The bean fills HP back to 100. Three beans less the one eaten leave 2.
				return GameDriver.getInt(game.player(), "hp") == 100 && GameDriver.getInt(bag()[0], "amount") == 2;
			}
		});
		assertEquals(100, GameDriver.getInt(game.player(), "mp"));
		choose(0);
		GameDriver.call(panel, "handleEvent", Integer.valueOf(TAKE_OFF), worn()[0]);
		GameDriver.waitUntil("the shirt in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return worn()[0] == null && bag().length == 2;
			}
		});
		assertEquals("Áo vải", GameDriver.get(GameDriver.get(bag()[1], "owner"), "displayName"));
		// After the shirt comes off it is the bag's second row, behind the bean.
		choose(WORN_ROWS + 1);
		GameDriver.call(panel, "handleEvent", Integer.valueOf(WEAR), bag()[1]);
		GameDriver.waitUntil("the shirt worn again", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return worn()[0] != null && bag().length == 1;
			}
		});
		assertEquals(1, GameDriver.getInt(GameDriver.get(worn()[0], "owner"), "id"));
	}

	/**
	 * The shirt's row in the shop shows its option and its gain over the worn shirt; the trousers
	 * dropped (after the server's question, answered yes) lie on the map for anyone; a bought bean sold
	 * in the shop's bag tab (again after the question) brings half its price back.
	 */
	@Test(timeout = 60000)
	public void droppingLeavesTheItemOnTheMapAndSellingPaysGold() throws Exception {
		Object[] shop = openShop();
		game.press(DOWN);
		game.press(DOWN);
		game.press(FIRE);
		assertTrue(((Boolean) GameDriver.get(GameDriver.get("main.GameState", "popupMenu"), "isOpen")).booleanValue());
		assertEquals("Giáp +5", GameDriver.call(((Object[]) GameDriver.get(shop[1], "slots"))[0], "getText"));
		assertEquals(0, GameDriver.call("unnamed.ItemCombineScreen", "getCost", shop[1]));
		// -7 is the code of the right soft key (RIGHT_SOFT).
		game.press(-7);
		GameDriver.call(panel, "handleEvent", Integer.valueOf(BUY_WITH_GOLD), shop[0]);
		GameDriver.waitUntil("the bean in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return bag().length == 1 && GameDriver.getInt(game.player(), "gold") == 950;
			}
		});
		choose(1);
		GameDriver.call(panel, "handleEvent", Integer.valueOf(DROP), worn()[1]);
		answerYes();
		GameDriver.waitUntil("the trousers on the map", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object[] items = game.list("unnamed.GameState2", "doors");
				return worn()[1] == null && items.length == 1 && GameDriver.getInt(GameDriver.get(items[0], "template"), "id") == 2;
			}
		});
		assertEquals(-1, GameDriver.getInt(game.list("unnamed.GameState2", "doors")[0], "kind"));
		choose(WORN_ROWS);
		GameDriver.call(panel, "handleEvent", Integer.valueOf(SELL), bag()[0]);
		answerYes();
		GameDriver.waitUntil("the bean sold", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// 950 + 25: the sale returns half of the bean's price of 50.
				return bag().length == 0 && GameDriver.getInt(game.player(), "gold") == 975;
			}
		});
	}

	/** The server's question shows; its left soft key says yes. */
	private void answerYes() throws Exception {
		GameDriver.waitUntil("the question", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get("main.GameState", "messageBox") != null;
			}
		});
		game.press(LEFT_SOFT);
	}

	private Object[] worn() throws Exception {
		return (Object[]) GameDriver.get(game.player(), "weapons");
	}

	/** Bình (a second client) invites the player to trade; the player offers gold and locks by keys before Bình offers two beans and locks; the player is done: both offers change hands. */
	@Test(timeout = 60000)
	public void tradeSwapsTheOffers() throws Exception {
		game.enterWorld("cuong", "789");
		Connection binh = game.binhOnTheMap(new GameDriver.Listener() {
			public void onMessage(Packet packet) {
				try {
					// The packet's byte is read only for command 26, because && short-circuits, so
					// other packets are left unread. |= keeps the flag true once a lock has been
					// seen. The field is volatile because this listener runs off the test thread
					// that polls it.
					partnerLocked |= packet.command == 26 && packet.getInput().readByte() == 5;
				} catch (java.io.IOException e) {
				}
			}
		});
		acceptTradeFrom(binh);
		// the player, before Bình locks: 100 gold typed on the offer page's gold row, then its lock row, by keys
		offerGold("100");
		// The lock row is the panel's second-to-last row.
		while (GameDriver.getInt(panel, "selectedIndex") != GameDriver.getInt(panel, "itemCount") - 2) {
			game.press(DOWN);
		}
		game.press(FIRE);
		GameDriver.waitUntil("Bình told of the lock", new GameDriver.Condition() {
			boolean holds() {
				return partnerLocked;
			}
		});
		// Bình: two of the three beans of his bag row 0, then the lock
		sendTrade(binh, 2, -1, 0, 2);
		sendTrade(binh, 5, -1, -1, -1);
		GameDriver.waitUntil("Bình's offer, locked", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((Boolean) GameDriver.get(panel, "active")).booleanValue();
			}
		});
		// Bình's offer holds one row, two beans from his bag row 0.
		java.util.Vector offer = (java.util.Vector) GameDriver.get(panel, "commandList2");
		assertEquals(1, offer.size());
		assertEquals(2, GameDriver.getInt(offer.elementAt(0), "amount"));
		// his page: his name and power head it
		game.press(RIGHT);
		java.util.Vector texts = GameDriver.textsOnScreen();
		assertTrue(texts.toString(), texts.contains("Bình") && texts.contains("Sức mạnh: 1.000"));
		// The player confirms first, then Bình's action 7 completes the trade.
		GameDriver.call(panel, "handleEvent", Integer.valueOf(TRADE_DONE), null);
		sendTrade(binh, 7, -1, -1, -1);
		GameDriver.waitUntil("the beans in the bag and the gold paid", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object[] bag = bag();
				return bag.length == 1 && GameDriver.getInt(bag[0], "amount") == 2 && GameDriver.getInt(game.player(), "gold") == 900;
			}
		});
		// a second trade begins with no gold offered
		acceptTradeFrom(binh);
		while (GameDriver.getInt(panel, "pageIndex") != 1) {
			game.press(RIGHT);
		}
		texts = GameDriver.textsOnScreen();
		// The second trade's offer page shows 0 gold, not the 100 of the first trade, so each
		// trade starts with a cleared gold offer.
		assertTrue(texts.toString(), texts.contains("0 vàng") && !texts.contains("100 vàng"));
		binh.close();
	}

	/** Bình (the map's one other character) invites the player to trade; the '#' key accepts: the trade panel opens with him. */
	private void acceptTradeFrom(Connection binh) throws Exception {
		// The map's only other actor is Bình. The trade panel is recognised by holding this very
		// object as owner2.
		final Object binhThere = game.list("unnamed.GameState2", "actors")[0];
		final Object gameScreen = GameDriver.call("unnamed.GameState2", "getInstance");
		sendTrade(binh, 0, GameDriver.getInt(game.player(), "health"), -1, -1);
		GameDriver.waitUntil("the invitation", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(gameScreen, "countdown") != null;
			}
		});
		game.press('#');
		GameDriver.waitUntil("the trade panel", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(panel, "owner2") == binhThere && ((Boolean) GameDriver.get(panel, "visible")).booleanValue();
			}
		});
	}

	/** On the trade's offer page: down to its gold row, fire, the amount typed in the phone's TextBox. */
	private void offerGold(String amount) throws Exception {
		game.press(RIGHT);
		// The gold row sits just above the lock row, three from the end.
		while (GameDriver.getInt(panel, "selectedIndex") != GameDriver.getInt(panel, "itemCount") - 3) {
			game.press(DOWN);
		}
		game.press(FIRE);
		GameDriver.typeInTextBox(GameDriver.get(GameDriver.get(panel, "menu"), "textField"), amount);
	}

	/** Key codes of the phone: fire, down, right, left, the soft keys, the star key. */
	private static final int FIRE = -5;
	private static final int DOWN = -2;
	private static final int RIGHT = -4;
	private static final int LEFT = -3;
	private static final int LEFT_SOFT = -6;
	private static final int RIGHT_SOFT = -7;
	private static final int STAR = '*';

	/** The star key's menu, its first entry ("Bản thân"), then the right key to the tab. */
	private void openPanelOnTab(int tab) throws Exception {
		game.press(STAR);
		Object menu = GameDriver.get("main.GameState", "menu");
		while (GameDriver.getInt(menu, "selectedIndex") != 0) {
			game.press(DOWN);
		}
		game.press(FIRE);
		while (GameDriver.getInt(panel, "pageIndex") != tab) {
			game.press(RIGHT);
		}
		assertEquals(tab, GameDriver.getInt(panel, "pageIndex"));
	}

	/**
	 * Skills tab, as Bình (20000 potential): the HP row offers one or ten purchases; ten cost the sum of
	 * ten rising prices (11900) and raise the base HP by ten times 20. A skill row shows that skill.
	 */
	@Test(timeout = 60000)
	public void potentialBuysHpAndASkillRowShowsTheSkill() throws Exception {
		game.enterWorld("binh", "456");
		openPanelOnTab(2);
		// its rows: the base stats, then the skills
		java.util.Vector texts = GameDriver.textsOnScreen();
		assertTrue(texts.toString(), texts.contains("HP gốc: 100"));
		// the header and the status bar: name, power, gold and gems
		assertEquals("Bình", GameDriver.get(game.player(), "name"));
		assertEquals(1000, ((Long) GameDriver.get(game.player(), "points")).longValue());
		assertEquals(1000, GameDriver.getInt(game.player(), "statusLeft"));
		assertEquals(1, GameDriver.getInt(game.player(), "statusMiddle"));
		assertEquals(1, GameDriver.getInt(game.player(), "gems"));
		// his disciple and what it wears (the disciple panel's first page)
		assertTrue(((Boolean) GameDriver.get(game.player(), "hasPet")).booleanValue());
		assertEquals(7, ((Object[]) GameDriver.get(GameDriver.call("unnamed.Actor2", "getPet"), "weapons")).length);
		assertEquals(20000, ((Long) GameDriver.get(game.player(), "potential")).longValue());
		assertEquals(100, GameDriver.getInt(game.player(), "lvlBase"));
		game.press(DOWN);
		game.press(FIRE);
		Object popup = GameDriver.get("main.GameState", "popupMenu");
		assertEquals(2, ((java.util.Vector) GameDriver.get(popup, "items")).size());
		// The second popup entry is the purchase of ten.
		game.press(DOWN);
		game.press(FIRE);
		GameDriver.waitUntil("the potential spent", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((Long) GameDriver.get(game.player(), "potential")).longValue() == 8100;
			}
		});
		// The maximum HP follows the base HP to 300.
		assertEquals(300, GameDriver.getInt(game.player(), "lvlBase"));
		assertEquals(300, GameDriver.getInt(game.player(), "maxHp"));
		// the second skill's row (Chưởng): its own numbers, not the first skill's (cooldown 1000 ms, Đấm's 500)
		for (int i = 0; i < 7; i++) {
			game.press(DOWN);
		}
		game.press(FIRE);
		assertTrue(((Boolean) GameDriver.get(popup, "isOpen")).booleanValue());
		String detail = java.util.Arrays.toString((Object[]) GameDriver.get(GameDriver.get(panel, "detailText"), "lines"));
		assertTrue(detail, detail.indexOf("Chưởng") >= 0 && detail.indexOf("1000") >= 0);
		// its "Thông tin" shows the box again after the menu; the box goes with the panel
		java.util.Vector choices = (java.util.Vector) GameDriver.get(popup, "items");
		for (int i = 0; !"Thông tin".equals(GameDriver.get(choices.elementAt(i), "label")); i++) {
			game.press(DOWN);
		}
		game.press(FIRE);
		assertNotNull(GameDriver.get(panel, "detailText"));
		// the right soft key closes the panel
		game.press(-7);
		GameDriver.waitUntil("the panel closed", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !((Boolean) GameDriver.get(panel, "visible")).booleanValue();
			}
		});
		// Closing the panel clears its detail box as well.
		assertNull(GameDriver.get(panel, "detailText"));
	}

	/** A touch held on the mod menu's "Bản thân" is the menu's: the panel it opens (on the skills tab) takes neither its hold nor its release for a tap on the row under it. */
	@Test(timeout = 60000)
	public void aTouchThatChoosesAMenuRowIsNotTheOpenedPanels() throws Exception {
		game.enterWorld("binh", "456");
		openPanelOnTab(2);
		GameDriver.closePanel();
		game.press(STAR);
		Object menu = GameDriver.get("main.GameState", "menu");
		// The point is 20 pixels into the menu and half a row down, inside its first row. These
		// are logical coordinates: the display takes them multiplied by ScaledGraphics.scale.
		int x = GameDriver.getInt(menu, "anchorX") + 20, y = GameDriver.getInt(menu, "anchorY") + GameDriver.getInt(menu, "rowHeight") / 2;
		int scale = GameDriver.getInt("unnamed.ScaledGraphics", "scale");
		org.microemu.DisplayAccess display = org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.pointerPressed(x * scale, y * scale);
		GameDriver.waitUntil("the panel open", new GameDriver.Condition() {
			// The release waits until the panel's opening timer has run out. That way a release
			// that did count as a tap would land on a panel able to take it.
			boolean holds() throws Exception {
				return ((Boolean) GameDriver.get(panel, "visible")).booleanValue() && GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		Thread.sleep(300);
		display.pointerReleased(x * scale, y * scale);
		Thread.sleep(1000);
		// The panel is still on the skills tab with no popup open. So neither the held press nor
		// the release reached the row under the touch.
		assertEquals(2, GameDriver.getInt(panel, "pageIndex"));
		assertTrue(!((Boolean) GameDriver.get(GameDriver.get("main.GameState", "popupMenu"), "isOpen")).booleanValue());
	}

	/** TRADE from the second client: action, the other character's id, bag row, amount. */
	private static void sendTrade(Connection connection, int action, int playerId, int row, int amount) throws Exception {
		Packet trade = new Packet((byte) 26);
		trade.getOutput().writeByte(action);
		trade.getOutput().writeInt(playerId);
		trade.getOutput().writeByte(row);
		trade.getOutput().writeInt(amount);
		connection.send(trade);
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Chat, NPC talk and server messages reaching the player: main.GameMidlet against the stand-in server. */
public class ChatJobTest {
	private GameDriver game;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	/** What another character says on the map shows in a bubble over him and in the chat line. */
	@Test(timeout = 60000)
	public void mapChatOfAnotherCharacterShowsOverHim() throws Exception {
		game.enterWorld("cuong", "789");
		Connection other = game.binhOnTheMap(new GameDriver.Listener());
		final Object binh = game.list("unnamed.GameState2", "actors")[0];
		Packet chat = new Packet(ActionSender.CHAT);
		chat.getOutput().writeUTF("Chào mọi người");
		other.send(chat);
		GameDriver.waitUntil("Bình's bubble", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(binh, "owner") != null;
			}
		});
		assertEquals("Chào mọi người", GameDriver.get("unnamed.ChatPanel", "lastText"));
		other.close();
	}

	/** Another character's trade invitation shows with its countdown; '#' accepts it and the trade panel opens with him. */
	@Test(timeout = 60000)
	public void acceptedTradeInvitationOpensTheTradePanel() throws Exception {
		game.enterWorld("cuong", "789");
		Connection other = game.binhOnTheMap(new GameDriver.Listener());
		Object binh = game.list("unnamed.GameState2", "actors")[0];
		final Object gameScreen = GameDriver.call("unnamed.GameState2", "getInstance");
		Packet invite = new Packet((byte) 26);
		invite.getOutput().writeByte(0);
		invite.getOutput().writeInt(GameDriver.getInt(game.player(), "health"));
		invite.getOutput().writeByte(-1);
		invite.getOutput().writeInt(-1);
		other.send(invite);
		GameDriver.waitUntil("the invitation", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(gameScreen, "countdown") != null;
			}
		});
		GameDriver.call(gameScreen, "handleKey", Integer.valueOf('#'));
		final Object panel = GameDriver.get("main.GameState", "combineScreen");
		GameDriver.waitUntil("the trade panel", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((Boolean) GameDriver.get(panel, "visible")).booleanValue() && GameDriver.get(panel, "owner2") != null;
			}
		});
		assertEquals(binh, GameDriver.get(panel, "owner2"));
		assertEquals(null, GameDriver.get(gameScreen, "countdown"));
		GameDriver.call(panel, "close");
		other.close();
	}

	/** A clan member's request for beans shows on the clan board; another member gives one: the row counts it, the bean is in the bag. */
	@Test(timeout = 60000)
	public void clanBoardShowsABeanRequestAndTheBeansGiven() throws Exception {
		game.enterWorld("cuong", "789");
		assertEquals("Rồng Thiêng", GameDriver.get(GameDriver.get(game.player(), "mountSprite"), "name"));
		Connection other = game.binhOnTheMap(new GameDriver.Listener());
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "sendChannelChat", Integer.valueOf(1), "", Integer.valueOf(-1));
		final java.util.Vector board = (java.util.Vector) GameDriver.get("unnamed.ChatMessage", "messages");
		GameDriver.waitUntil("the request on the board", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return board.size() == 1;
			}
		});
		assertEquals("Cường", GameDriver.get(board.elementAt(0), "title"));
		assertEquals(5, GameDriver.getInt(board.elementAt(0), "maxCount"));
		Packet give = new Packet((byte) 34);
		give.getOutput().writeInt(GameDriver.getInt(board.elementAt(0), "messageId"));
		other.send(give);
		GameDriver.waitUntil("one bean given", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(board.elementAt(0), "currentCount") == 1;
			}
		});
		GameDriver.waitUntil("the bean in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object[] bag = (Object[]) GameDriver.get(game.player(), "bodyParts");
				return bag[0] != null && GameDriver.getInt(bag[0], "amount") == 1;
			}
		});
		other.close();
	}

	/** Auto Đậu: "Xin Đậu" puts the player's request on the clan board; "Cho Đậu" passes it over and gives a bean to another member's. */
	@Test(timeout = 60000)
	public void autoBeansAskAndGiveToAnotherMember() throws Exception {
		game.enterWorld("binh", "456");
		Connection other = game.secondClient("cuong", "789");
		Packet ask = new Packet(ActionSender.CLAN_MESSAGE);
		ask.getOutput().writeInt(1);
		ask.getOutput().writeUTF("");
		ask.getOutput().writeInt(-1);
		other.send(ask);
		final java.util.Vector board = (java.util.Vector) GameDriver.get("unnamed.ChatMessage", "messages");
		GameDriver.waitUntil("Cường's request on the board", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return board.size() == 1;
			}
		});
		chooseInAutoBeans("Xin Đậu");
		GameDriver.waitUntil("Bình's request on top", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return board.size() == 2 && "Bình".equals(GameDriver.get(board.elementAt(0), "title"));
			}
		});
		chooseInAutoBeans("Cho Đậu");
		GameDriver.waitUntil("a bean for Cường's request", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(board.elementAt(1), "currentCount") == 1;
			}
		});
		GameDriver.set("unnamed.AutoPlayer", "autoRequest", Boolean.FALSE);
		GameDriver.set("unnamed.AutoPlayer", "autoGiveBeans", Boolean.FALSE);
		other.close();
	}

	/** '*' › Chức năng › Chức Năng Dành Cho Đệ Tử › Auto Đậu › the entry. */
	private void chooseInAutoBeans(String entry) throws Exception {
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf('*'));
		game.chooseInMenu("Chức năng");
		game.chooseInMenu("Chức Năng\nDành Cho\nĐệ Tử");
		game.chooseInMenu("Auto Đậu");
		game.chooseInMenu(entry);
	}

	/**
	 * Server messages reach the bubble over the player and the mod's parsers: the boss announcement
	 * goes into the boss log; "not enough potential" stops the automatic stat raising.
	 */
	@Test(timeout = 60000)
	public void serverMessagesReachTheBubbleAndTheModParsers() throws Exception {
		game.enterWorld("an", "123");
		GameDriver.waitUntil("the boss in the boss log", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((java.util.Vector) GameDriver.get("unnamed.BossHunter", "bossList")).size() > 0;
			}
		});
		Object boss = ((java.util.Vector) GameDriver.get("unnamed.BossHunter", "bossList")).lastElement();
		assertEquals("Lợn lòi", GameDriver.get(boss, "serverUrl"));
		assertEquals("Rừng", GameDriver.get(boss, "serverKey"));
		GameDriver.set("unnamed.PotentialAdder", "running", Boolean.TRUE);
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "addPotential", Integer.valueOf(0), Integer.valueOf(10));
		GameDriver.waitUntil("the watcher stopped", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !((Boolean) GameDriver.get("unnamed.PotentialAdder", "running")).booleanValue();
			}
		});
		Object queue = GameDriver.get(GameDriver.get("unnamed.GameState2", "speechBubble"), "queue");
		String texts = "";
		java.util.Vector messages = (java.util.Vector) GameDriver.get(queue, "messages");
		for (int i = 0; i < messages.size(); i++) {
			texts += GameDriver.get(messages.elementAt(i), "name") + "\n";
		}
		assertTrue(texts, texts.indexOf("Bạn chỉ có 0 điểm tiềm năng") >= 0);
	}

	/** A whisper (here to oneself: the server echoes it to the sender) and a world chat line go into the panel's chat log. */
	@Test(timeout = 60000)
	public void whisperAndWorldChatReachTheChatLog() throws Exception {
		game.enterWorld("an", "123");
		final java.util.Vector log = (java.util.Vector) GameDriver.get(GameDriver.get("main.GameState", "combineScreen"), "chatLog");
		final int before = log.size();
		Object sender = GameDriver.call("unnamed.ActionSender", "getInstance");
		GameDriver.call(sender, "sendWhisper", "Nhắn riêng", Integer.valueOf(GameDriver.getInt(game.player(), "health")));
		// the panel's world chat prompt sends this packet on the game's connection
		Object world = GameDriver.type("unnamed.Packet").getConstructor(byte.class).newInstance(Byte.valueOf((byte) -71));
		((java.io.DataOutputStream) GameDriver.call(world, "getOutput")).writeUTF("Chào thế giới");
		GameDriver.call(GameDriver.get(sender, "connection"), "send", world);
		GameDriver.waitUntil("two chat log rows", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return log.size() == before + 2;
			}
		});
		// the newest row comes first
		assertTrue(((String) GameDriver.get(log.elementAt(0), "name")).endsWith("|Chào thế giới"));
		assertTrue(((String) GameDriver.get(log.elementAt(1), "name")).endsWith("|Nhắn riêng"));
		assertEquals("An", GameDriver.get(GameDriver.get(log.elementAt(1), "owner"), "label"));
	}

	/**
	 * The NPC's gift-code option asks for the code in a form; on a keypad its right soft key opens the field in the
	 * phone's TextBox and fire (its centre OK) sends it, opening nothing more; the right code puts its beans in the bag.
	 * The option chosen is kept for the mod's treasure map ("bdkb" repeats it).
	 */
	@Test(timeout = 60000)
	public void giftCodeFormOfTheNpcGivesBeans() throws Exception {
		game.enterWorld("an", "123");
		Object touchMode = GameDriver.get("main.GameState", "touchMode");
		GameDriver.set("main.GameState", "touchMode", Boolean.FALSE);
		try {
			game.chooseOldMansOption(0);
			GameDriver.waitUntil("the form", new GameDriver.Condition() {
				boolean holds() throws Exception {
					return game.screenIs("unnamed.ListMenu");
				}
			});
			Object field = java.lang.reflect.Array.get(GameDriver.get(GameDriver.get("main.GameState", "currentScreen"), "items"), 0);
			assertEquals("Mã quà tặng", GameDriver.get(field, "label"));
			GameDriver.pressKey(-7);
			GameDriver.answerTextBox("TANTHU");
			GameDriver.pressKey(-5);
			GameDriver.waitUntil("the game screen", new GameDriver.Condition() {
				boolean holds() throws Exception {
					return game.screenIs("unnamed.GameState2");
				}
			});
			Thread.sleep(300);
			assertTrue(GameDriver.call(GameDriver.get("unnamed.ScreenManager", "display"), "getCurrent") instanceof javax.microedition.lcdui.Canvas);
			// the option chosen closed his words, which would hide the server's answer
			assertNull(GameDriver.get("unnamed.DialogBox", "current"));
		} finally {
			GameDriver.set("main.GameState", "touchMode", touchMode);
		}
		GameDriver.waitUntil("the beans in the bag", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object[] bag = (Object[]) GameDriver.get(game.player(), "bodyParts");
				return bag[0] != null && GameDriver.getInt(bag[0], "amount") == 5;
			}
		});
		assertEquals(0, GameDriver.getInt("unnamed.TreasureMapSender", "actionCode"));
		assertEquals(0, GameDriver.getInt("unnamed.TreasureMapSender", "actionParam"));
		// with an option kept, "bdkb" asks only for the island
		GameDriver.call("unnamed.AutoBot", "handleCommand", "bdkb");
		assertTrue(GameDriver.get(GameDriver.get("unnamed.GameState2", "notifier"), "texts").toString().indexOf("Đảo Kamê") >= 0);
	}

	/**
	 * Typed "bdkb" on Đảo Kamê, once Quy Lão Kame's treasure map was opened from his menu, opens it again and
	 * again (each time the stand-in digs 1000 gold of the island's treasure) until typed again.
	 */
	@Test(timeout = 60000)
	public void treasureMapRepeatsTheOptionOpenedOnce() throws Exception {
		game.enterWorld("lan", "258");
		game.talkToOldMan();
		game.chooseInMenu("Bản đồ kho báu");
		GameDriver.waitUntil("the first dig", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(game.player(), "gold") == 2000;
			}
		});
		game.typeInChat("bdkb");
		assertEquals(Boolean.TRUE, GameDriver.get("unnamed.TreasureMapSender", "running"));
		GameDriver.waitUntil("more digs", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(game.player(), "gold") >= 4000;
			}
		});
		game.typeInChat("bdkb");
		assertEquals(Boolean.FALSE, GameDriver.get("unnamed.TreasureMapSender", "running"));
		Thread.sleep(600);
		int gold = GameDriver.getInt(game.player(), "gold");
		Thread.sleep(1200);
		assertEquals(gold, GameDriver.getInt(game.player(), "gold"));
		// fire went to the chat box's text box only, not to him again; the typed command closed the chat box
		assertEquals(Boolean.FALSE, GameDriver.get(GameDriver.get("main.GameState", "menu"), "isOpen"));
		assertEquals(Boolean.FALSE, GameDriver.get(GameDriver.call("unnamed.ChatBox", "getInstance"), "enabled"));
		// his words go when the player walks away
		GameDriver.set(game.player(), "posX", Integer.valueOf(500));
		GameDriver.call(GameDriver.call("unnamed.ActionSender", "getInstance"), "sendMove");
		GameDriver.waitUntil("his words gone", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return ((java.util.Vector) GameDriver.get("unnamed.Effect", "active")).isEmpty();
			}
		});
	}
}

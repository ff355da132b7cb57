package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What the game screen holds is stepped and painted: the HUD, effects, the NPC dialog, targeted characters, invitations, soft keys. */
public class ScreenJobTest {
	private GameDriver game;
	private int width;
	private int[] frame;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	/** Paints one frame as the phone does (GameCanvas.paint) into an image and keeps its pixels. */
	private void paint() throws Exception {
		width = GameDriver.getInt("main.GameState", "screenWidth");
		int height = GameDriver.getInt("main.GameState", "screenHeight");
		Image image = Image.createImage(width, height);
		GameDriver.call(GameDriver.get("main.GameState", "canvas"), "paint", image.getGraphics());
		frame = new int[width * height];
		image.getRGB(frame, 0, width, 0, 0, width, height);
	}

	private int pixel(int x, int y) {
		// Masking off the alpha byte makes pixels compare as plain 0xRRGGBB values.
		return frame[y * width + x] & 0xFFFFFF;
	}

	/** True when some pixel of the rectangle is darker than mid grey (text on a white box). */
	private boolean hasDarkPixel(int left, int top, int w, int h) {
		for (int y = top; y < top + h; y++) {
			for (int x = left; x < left + w; x++) {
				int rgb = pixel(x, y);
				// The sum of the three channels is below 3 * 0x60 = 288, so the average channel is
				// below 96. For example, 0x808080 sums to 384 and is not dark. Shifting by 16
				// needs no mask because pixel() has already dropped alpha.
				if ((rgb >> 16) + (rgb >> 8 & 0xFF) + (rgb & 0xFF) < 3 * 0x60) {
					return true;
				}
			}
		}
		return false;
	}

	private void key(int code) throws Exception {
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf(code));
		GameDriver.call("main.GameState", "onKeyReleased", Integer.valueOf(code));
	}

	/** After the camera followed the player, the skill buttons are painted where a tap casts them. */
	@Test(timeout = 60000)
	public void skillButtonsArePaintedWhereTheirTapsLandAfterTheCameraMoved() throws Exception {
		game.enterWorld("binh", "456");
		game.holdKey(6, 2500);
		// The camera must have moved, or screen and map coordinates would coincide and the test
		// would prove nothing.
		assertTrue(GameDriver.getInt("unnamed.GameState2", "cameraX") > 0);
		Object[] buttons = (Object[]) GameDriver.get("unnamed.GameState2", "skillButtons");
		final Object button = buttons[buttons.length - 1];
		int x = GameDriver.getInt(button, "x");
		int y = GameDriver.getInt(button, "y");
		paint();
		// A point inside the button must show the button's colour in the painted frame.
		assertEquals(0x604020, pixel(x + 2, y + 2));
		// Press and release land on the same pixel that was just checked, so what is painted there
		// and what a tap hits are the same button.
		GameDriver.call("main.GameState", "onPointerPressed", Integer.valueOf(x + 2), Integer.valueOf(y + 2));
		GameDriver.call("main.GameState", "onPointerReleased", Integer.valueOf(x + 2), Integer.valueOf(y + 2));
		GameDriver.waitUntil("the skill chosen", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.get(game.player(), "armorItem") == GameDriver.get(button, "payload");
			}
		});
	}

	/** The effects that the NPCs of the home map spawn (Projectiles following them) are painted, then leave their list once played. */
	@Test(timeout = 60000)
	public void anEffectOnTheMapIsDrawnAndThenLeavesItsList() throws Exception {
		game.enterWorld("an", "123");
		// the game stands still (a frame in progress ends) while an effect is in the list and painted
		Object[] effects = new Object[0];
		// Up to 100 tries. Each run lasts i % 10 ms (0 to 9) before pausing, then 100 ms lets a
		// frame in progress finish before the list is read. If nothing ever appears, effects[0]
		// below fails the test.
		for (int i = 0; i < 100 && effects.length == 0; i++) {
			GameDriver.set("unnamed.GameState2", "paused", Boolean.FALSE);
			Thread.sleep(i % 10);
			GameDriver.set("unnamed.GameState2", "paused", Boolean.TRUE);
			Thread.sleep(100);
			effects = game.list("unnamed.Effect", "activeEffects");
		}
		final Object effect = effects[0];
		paint();
		// The game is resumed before the assert so the effect can play out and leave the list.
		GameDriver.set("unnamed.GameState2", "paused", Boolean.FALSE);
		assertTrue(GameDriver.getInt("unnamed.GameState2", "effectsDrawn") > 0);
		GameDriver.waitUntil("the effect played", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !java.util.Arrays.asList(game.list("unnamed.Effect", "activeEffects")).contains(effect);
			}
		});
	}

	/**
	 * A monster of map 1 as the target, the player 60 px on its right: 80 px is the edge of the player's reach (one
	 * step and the monster is out), and on its left the map's bean lies, an item in reach being the target before any monster.
	 */
	private void aimAtAMonster(Object player) throws Exception {
		GameDriver.set(player, "posX", Integer.valueOf(GameDriver.getInt(game.monsterTargetAt(190), "posX") + 60));
	}

	/**
	 * Đấm and Chưởng, cast at a monster by their shortcut keys, send their blow (Inventory, item frames of
	 * HITBOXES) and their ball (Emitter, a dart of HITBOXES): each is painted and ends at the monster.
	 */
	@Test(timeout = 60000)
	public void skillsSendTheirProjectilesAtTheMonster() throws Exception {
		game.enterWorld("binh", "456");
		final Object player = game.player();
		aimAtAMonster(player);
		final String[] shown = { "carried", "projectile" };
		for (int i = 0; i < shown.length; i++) {
			final String field = shown[i];
			boolean pressed = false;
			// Each skill gets 10 s to show its projectile.
			long end = System.currentTimeMillis() + 10000;
			while (GameDriver.get(player, field) == null && System.currentTimeMillis() < end) {
				// the monster walked out of sight before the cast: one is aimed at again where they are
				if (GameDriver.get(player, "currentAction") == null) {
					aimAtAMonster(player);
					// After re-aiming, the shortcut is pressed again.
					pressed = false;
				}
				if (!pressed) {
					// '7' + i gives the key codes of '7' and '8': the first skill, then the
					// second.
					key('7' + i);
					pressed = true;
				}
				Thread.yield();
			}
			// the game stands still while it flies and is painted
			GameDriver.set("unnamed.GameState2", "paused", Boolean.TRUE);
			try {
				assertNotNull(field, GameDriver.get(player, field));
				paint();
			} finally {
				// Resumed even if the check fails, so the wait below can progress.
				GameDriver.set("unnamed.GameState2", "paused", Boolean.FALSE);
			}
			GameDriver.waitUntil(field + " ended", new GameDriver.Condition() {
				boolean holds() throws Exception {
					return GameDriver.get(player, field) == null;
				}
			});
		}
	}

	/** Talks to the old man of the home map by fire, and closes his menu of options: his words stay. */
	private Object talk() throws Exception {
		game.talkToOldMan();
		GameDriver.pressKey(-7);
		GameDriver.waitUntil("the dialog", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// Exactly one active effect: the NPC's box.
				return game.list("unnamed.Effect", "active").length == 1;
			}
		});
		return game.list("unnamed.Effect", "active")[0];
	}

	private void waitForTheBoxToTakeKeys() throws Exception {
		GameDriver.waitUntil("the box taking keys", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt("unnamed.DialogBox", "transitionDelay") == 0;
			}
		});
	}

	/**
	 * The NPC's first answer is one box, with dark text on its white face, closed by a tap on its key (event 1001);
	 * the next answer is a series of two boxes, fire going on to the next (8000) and a tap on its "OK" ending the series.
	 */
	@Test(timeout = 60000)
	public void npcDialogIsDrawnGoesOnAndClosesByKey() throws Exception {
		game.enterWorld("an", "123");
		Object box = talk();
		GameDriver.waitUntil("the box laid out", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// A posY above 0 means the box has been placed.
				return GameDriver.getInt(game.list("unnamed.Effect", "active")[0], "posY") > 0;
			}
		});
		paint();
		int x = GameDriver.getInt(box, "posX");
		int y = GameDriver.getInt(box, "posY");
		assertEquals(0xFFFFFF, pixel(x + 2, y + 2));
		// The area checked is inset by 2 px on each side, with 16 px left out at the bottom.
		assertTrue(hasDarkPixel(x + 2, y + 2, GameDriver.getInt(box, "width") - 4, GameDriver.getInt(box, "height") - 16));
		assertTrue(((Boolean) GameDriver.call("unnamed.GameState2", "isBusy")).booleanValue());
		Object close = GameDriver.get(box, "secondOption");
		// Only a press is sent. It lands 5 px inside the close option.
		GameDriver.call("main.GameState", "onPointerPressed", Integer.valueOf(GameDriver.getInt(close, "x") + 5), Integer.valueOf(GameDriver.getInt(close, "y") + 5));
		GameDriver.waitUntil("the box closed", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.list("unnamed.Effect", "active").length == 0;
			}
		});
		assertFalse(((Boolean) GameDriver.call("unnamed.GameState2", "isBusy")).booleanValue());
		final Object first = talk();
		// The first box is also kept as the pending box of the series.
		assertEquals(first, GameDriver.get("unnamed.DialogBox", "nextDialog"));
		// a new box takes no key for its first 10 frames
		waitForTheBoxToTakeKeys();
		key(-5);
		GameDriver.waitUntil("the second part", new GameDriver.Condition() {
			boolean holds() throws Exception {
				Object[] boxes = game.list("unnamed.Effect", "active");
				return boxes.length == 1 && boxes[0] != first;
			}
		});
		// the series' "OK", drawn as the centre soft key, taken by a tap
		waitForTheBoxToTakeKeys();
		int keyHeight = GameDriver.getInt("unnamed.SoftKeyScreen", "softKeyHeight");
		// The tap is at mid-width, half a key height plus 5 px above the bottom. For example,
		// screen height 320 and key height 20 give y = 305.
		game.tap(GameDriver.getInt("main.GameState", "screenWidth") / 2, GameDriver.getInt("main.GameState", "screenHeight") - keyHeight / 2 - 5);
		GameDriver.waitUntil("the series over", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.list("unnamed.Effect", "active").length == 0;
			}
		});
		// The series is over, so no box is pending.
		assertNull(GameDriver.get("unnamed.DialogBox", "nextDialog"));
	}

	/** The old man's second words are a series: a panel that his menu opens ends it, and back from the panel fire talks to him again. */
	@Test(timeout = 60000)
	public void aPanelEndsTheSeriesOfTheOldMansWords() throws Exception {
		game.enterWorld("an", "123");
		talk();
		waitForTheBoxToTakeKeys();
		key(-5);
		GameDriver.waitUntil("the box closed", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return game.list("unnamed.Effect", "active").length == 0;
			}
		});
		game.chooseOldMansOption(1);
		final Object panel = GameDriver.get("main.GameState", "combineScreen");
		GameDriver.waitUntil("the shop", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// The panel must be visible and its timer at or below 0 before it takes the close
				// key.
				return ((Boolean) GameDriver.get(panel, "visible")).booleanValue() && GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		key(-7);
		GameDriver.waitUntil("the shop closed", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !((Boolean) GameDriver.get(panel, "visible")).booleanValue();
			}
		});
		// The panel ended the series, so no box is left pending.
		assertNull(GameDriver.get("unnamed.DialogBox", "nextDialog"));
		game.talkToOldMan();
	}

	/**
	 * With another character near (his HP bar cut from /mainImage/myTexture2dmobHP.png), the frame paints
	 * to its last soft key; his trade invitation shows its message dark on its white box.
	 */
	@Test(timeout = 60000)
	public void aFrameWithAnotherCharacterNearPaintsToTheEnd() throws Exception {
		game.enterWorld("cuong", "789");
		Connection other = game.binhOnTheMap(new GameDriver.Listener());
		// The other character becomes the target, so his HP bar is painted.
		GameDriver.set(game.player(), "target", game.list("unnamed.GameState2", "actors")[0]);
		Packet invite = new Packet((byte) 26);
		invite.getOutput().writeByte(0);
		invite.getOutput().writeInt(GameDriver.getInt(game.player(), "health"));
		invite.getOutput().writeByte(-1);
		invite.getOutput().writeInt(-1);
		other.send(invite);
		final Object gameScreen = GameDriver.call("unnamed.GameState2", "getInstance");
		GameDriver.waitUntil("the invitation", new GameDriver.Condition() {
			boolean holds() throws Exception {
				// A y above 0 means the invitation has been placed.
				return GameDriver.get(gameScreen, "countdown") != null && GameDriver.getInt(GameDriver.get(gameScreen, "countdown"), "y") > 0;
			}
		});
		paint();
		// the invitation's message: dark on its white box
		Object invitation = GameDriver.get(gameScreen, "countdown");
		int x = GameDriver.getInt(invitation, "x");
		int y = GameDriver.getInt(invitation, "y");
		// (its accept button covers its left end)
		int right = x + GameDriver.getInt(invitation, "width");
		// The right end is sampled for white because the button covers the left end.
		assertEquals(0xFFFFFF, pixel(right - 2, y + 1));
		// The text area starts 26 px in from the left and stops 2 px short of the right, and spans
		// the first line.
		assertTrue(hasDarkPixel(x + 26, y + 1, right - x - 28, GameDriver.getInt(invitation, "lineOffset") - 2));
		int keyWidth = GameDriver.getInt("unnamed.SoftKeyScreen", "softKeyWidth");
		int keyHeight = GameDriver.getInt("unnamed.SoftKeyScreen", "softKeyHeight");
		int height = GameDriver.getInt("main.GameState", "screenHeight");
		// A pixel just inside the corner of the right soft key shows that the frame painted to its
		// last soft key.
		assertEquals(0x402010, pixel(width - keyWidth + 2, height - keyHeight - 5 + 2));
		other.close();
	}

	/** The chat box's right key shows the label the chat box gives it ("Đóng" on opening), not the one it was made with. */
	@Test(timeout = 60000)
	public void chatKeyShowsTheLabelTheChatBoxSets() throws Exception {
		game.enterWorld("an", "123");
		key(-7);
		final Object chat = GameDriver.call("unnamed.ChatBox", "getInstance");
		GameDriver.waitUntil("the chat box", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return Boolean.TRUE.equals(GameDriver.get(chat, "enabled"));
			}
		});
		// the phone's text box, opened on a touch screen, is left
		GameDriver.call("unnamed.ScreenManager", "show", GameDriver.get("main.GameState", "canvas"));
		Object ok = GameDriver.get(chat, "okButton");
		assertEquals(GameDriver.get("unnamed.GameStrings", "closeLabel"), GameDriver.get(ok, "label"));
		paint();
		int[] shown = keyPixels(ok);
		// Only the label changes, so different pixels show that the key draws its current label.
		GameDriver.set(ok, "label", GameDriver.get("unnamed.GameStrings", "clearLabel"));
		paint();
		assertFalse(java.util.Arrays.equals(shown, keyPixels(ok)));
		GameDriver.call(ok, "perform");
	}

	private int[] keyPixels(Object key) throws Exception {
		int x = GameDriver.getInt(key, "x");
		int y = GameDriver.getInt(key, "y");
		int w = GameDriver.getInt(key, "width");
		int h = GameDriver.getInt(key, "height");
		int[] pixels = new int[w * h];
		for (int row = 0; row < h; row++) {
			for (int column = 0; column < w; column++) {
				pixels[row * w + column] = pixel(x + column, y + row);
			}
		}
		return pixels;
	}

	/** The old man of the home map has his name (FontSet.nameColor) drawn over him. */
	@Test(timeout = 60000)
	public void npcNameIsDrawnOverHim() throws Exception {
		game.enterWorld("an", "123");
		Object npc = game.npc(0);
		paint();
		int x = GameDriver.getInt(npc, "posX") - GameDriver.getInt("unnamed.GameState2", "cameraX");
		int y = GameDriver.getInt(npc, "posY") - GameDriver.getInt("unnamed.GameState2", "cameraY");
		int named = 0;
		// The start row and the columns are clamped to the frame, because pixel() does no bounds
		// check.
		for (int row = Math.max(0, y - 80); row < y; row++) {
			for (int column = Math.max(0, x - 40); column < Math.min(width, x + 40); column++) {
				named += pixel(column, row) == 0xA0E0FF ? 1 : 0;
			}
		}
		assertTrue(named > 0);
	}
}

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
	private static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6;
	private GameDriver game;
	private Object panel;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
		panel = GameDriver.get("main.GameState", "combineScreen");
	}

	@After
	public void stop() throws Exception {
		GameDriver.set("main.GameState", "touchMode", Boolean.FALSE);
		GameDriver.waitUntil("the panel open", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		GameDriver.call(panel, "close");
		GameDriver.waitUntil("the panel slid out", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return !((Boolean) GameDriver.get(panel, "visible")).booleanValue();
			}
		});
		game.stop();
	}

	/** A key pressed and let go between two frames, as a key event comes while the game thread sleeps. */
	private static void key(int code) throws Exception {
		int tick = GameDriver.getInt("main.GameState", "tick");
		while (GameDriver.getInt("main.GameState", "tick") == tick) {
			Thread.sleep(2);
		}
		Thread.sleep(20);
		GameDriver.call("main.GameState", "onKeyPressed", Integer.valueOf(code));
		GameDriver.call("main.GameState", "onKeyReleased", Integer.valueOf(code));
		Thread.sleep(250);
	}

	private int state() throws Exception {
		return GameDriver.getInt(panel, "state");
	}

	/** Mod menu "Bản thân", the right key to the last tab (functions), then down to the row. */
	private void functionRow(int row) throws Exception {
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		int tabs = ((Object[]) GameDriver.get(panel, "currentPage")).length;
		while (GameDriver.getInt(panel, "pageIndex") != tabs - 1) {
			key(RIGHT);
		}
		toRow(row);
	}

	/** The down key until the row is selected (the first press selects row 0). */
	private void toRow(int row) throws Exception {
		for (int i = 0; i < 12 && GameDriver.getInt(panel, "selectedIndex") != row; i++) {
			key(DOWN);
		}
		assertEquals(row, GameDriver.getInt(panel, "selectedIndex"));
	}

	/** The zone row asks for the zones of the map and lists them; fire on another zone takes the player there. */
	@Test(timeout = 60000)
	public void zoneRowListsTheZonesAndChangesZone() throws Exception {
		game.enterWorld("an", "123");
		functionRow(4);
		assertEquals(GameDriver.get("unnamed.GameStrings", "changeZoneLabel"), ((String[]) GameDriver.get("unnamed.ItemCombineScreen", "menuTexts"))[4]);
		key(FIRE);
		GameDriver.waitUntil("the zone rows", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return state() == 3 && GameDriver.getInt(panel, "itemCount") == 3 && GameDriver.getInt(panel, "showTimer") <= 0;
			}
		});
		// the player stands in zone 0
		assertEquals(1, ((int[]) GameDriver.get(GameDriver.get("unnamed.GameState", "ranking"), "current"))[0]);
		toRow(1);
		key(FIRE);
		GameDriver.waitUntil("zone 1", new GameDriver.Condition() {
			boolean holds() throws Exception {
				return GameDriver.getInt("unnamed.GameState", "currentZone") == 1;
			}
		});
	}
}

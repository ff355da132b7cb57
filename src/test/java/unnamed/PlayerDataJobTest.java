package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The data of the character and the game's graphics tables, sent at login, as the character panel and the world use them. */
public class PlayerDataJobTest {
	/** What the game thread prints when a frame fails (main.GameState.run reports and goes on). */
	private final ByteArrayOutputStream errors = new ByteArrayOutputStream();
	private GameDriver game;

	@Before
	public void start() throws Exception {
		// Frame failures are printed to System.err and the game keeps running, so they are
		// captured here and checked at the end of the bag test.
		System.setErr(new PrintStream(errors, true));
		game = new GameDriver();
	}

	@After
	public void stop() throws Exception {
		game.stop();
	}

	/** The panel's bag tab lists the worn items and the bag the server sent; the world with its NPC steps and paints. */
	@Test(timeout = 60000)
	public void bagTabShowsTheItemsTheServerSent() throws Exception {
		game.enterWorld("binh", "456");
		Object player = game.player();
		Object[] worn = (Object[]) GameDriver.get(player, "weapons");
		assertEquals("Áo vải", GameDriver.get(GameDriver.get(worn[0], "owner"), "displayName"));
		Object[] bag = (Object[]) GameDriver.get(player, "bodyParts");
		assertEquals(3, GameDriver.getInt(bag[0], "amount"));
		assertEquals(0, ((Object[]) GameDriver.get(bag[0], "slots")).length);
		assertEquals("Khủng long", ((String[]) GameDriver.get(GameDriver.get(player, "levelInfo"), "labels"))[0]);
		// the power, as the mod shows it ("SM")
		assertEquals(1000L, ((Long) GameDriver.get(player, "timestamp")).longValue());

		// mod menu "Bản thân", then the right key to the bag tab
		GameDriver.call(GameDriver.call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(1), null);
		Object panel = GameDriver.get("main.GameState", "combineScreen");
		assertNotNull(((Object[]) GameDriver.get(panel, "tabLabels"))[0]);
		// At most five presses. The loop stops as soon as the bag tab (page 1) is showing, and the
		// assert below reports if it never was.
		for (int i = 0; i < 5 && GameDriver.getInt(panel, "pageIndex") != 1; i++) {
			game.press(-4);
		}
		assertEquals(1, GameDriver.getInt(panel, "pageIndex"));
		// The bag tab lists worn items and bag items together, so its count is the sum of both
		// arrays the server sent.
		assertEquals(worn.length + bag.length, GameDriver.getInt(panel, "itemCount"));
		// the header: his attack (10) and the armour of the shirt he wears (Giáp +5)
		java.util.Vector texts = GameDriver.textsOnScreen();
		assertTrue(texts.toString(), texts.contains("Tấn công: 10") && texts.contains("Giáp: 5, Chí mạng: 0%"));
		// Everything printed since start(). Any of these class names means a frame threw while the
		// panel or world was stepped or painted.
		String printed = errors.toString();
		assertFalse(printed, printed.indexOf("ItemCombineScreen") >= 0 || printed.indexOf("Npc.") >= 0 || printed.indexOf("EffectSprite") >= 0
				|| printed.indexOf("Projectile") >= 0 || printed.indexOf("AnimationCache") >= 0);
	}

	/** The skill bar sent at login is the learned list and the touch buttons; a tap on the last button makes its skill the current one. */
	@Test(timeout = 60000)
	public void tapOnASkillButtonCastsThatSkill() throws Exception {
		game.enterWorld("an", "123");
		final Object[] bar = (Object[]) GameDriver.get("unnamed.GameState2", "skills");
		assertEquals(bar.length, ((java.util.Vector) GameDriver.get(game.player(), "skills")).size());
		// The last button belongs to the last skill of the bar.
		Object button = ((Object[]) GameDriver.get("unnamed.GameState2", "skillButtons"))[bar.length - 1];
		// Kept so the finally block restores the mode other tests run in.
		Object touch = GameDriver.get("main.GameState", "touchMode");
		// an open panel (another test's) would take the tap
		GameDriver.closePanel();
		try {
			GameDriver.set("main.GameState", "touchMode", Boolean.TRUE);
			// The offset of 13 puts the tap inside the button rather than on its corner.
			game.tap(GameDriver.getInt(button, "x") + 13, GameDriver.getInt(button, "y") + 13);
			GameDriver.waitUntil("the tapped skill current", new GameDriver.Condition() {
				boolean holds() throws Exception {
					// The tapped button's skill is the last entry of the bar.
					return GameDriver.get(game.player(), "armorItem") == bar[bar.length - 1];
				}
			});
		} finally {
			GameDriver.set("main.GameState", "touchMode", touch);
		}
	}
}

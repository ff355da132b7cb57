package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * The character panel in the running program: main.GameMidlet in MicroEmulator's headless host, the
 * game screen shown with a player that has equipment and a bag, and the panel opened the way the mod
 * menu opens it. The game thread steps the panel; the test presses keys and paints the display.
 */
public class PanelJobTest {
	/**
	 * The game classes are the ones the emulator's MIDlet loaded. This test's own unnamed classes
	 * are another copy, so everything is reached by reflection through this loader.
	 */
	private static ClassLoader loader;
	/** What the game thread prints when a frame fails (main.GameState.run reports and goes on). */
	private static final ByteArrayOutputStream errors = new ByteArrayOutputStream();
	/** The requests the client sent to the server socket this test plays: command byte, then the payload. */
	private static final LinkedBlockingQueue<byte[]> requests = new LinkedBlockingQueue<byte[]>();

	@BeforeClass
	public static void startOnTheGameScreen() throws Exception {
		// This is set before the emulator starts, so the game thread's traces land in errors for
		// assertNoFrameFailed.
		System.setErr(new PrintStream(errors, true));
		Headless.main(new String[] { "--rms", "memory", "main.GameMidlet" });
		MIDlet midlet;
		// The emulator starts the MIDlet on its own thread, so this polls until it exists.
		while ((midlet = MIDletBridge.getCurrentMIDlet()) == null) {
			Thread.sleep(50);
		}
		loader = midlet.getClass().getClassLoader();
		// the intro is over when it has handed over to the next screen
		while (get("main.GameState", "combineScreen") == null
				|| get("main.GameState", "currentScreen") == get("main.GameState", "introScreen")) {
			Thread.sleep(50);
		}
		Object player = call("unnamed.Actor2", "getPlayer");
		// There are three slots, and the last is left null as an empty bag place.
		Object bag = Array.newInstance(type("unnamed.Unit"), 3);
		Array.set(bag, 0, unit(0, 457, "Áo vải", 0));
		Array.set(bag, 1, unit(1, 13, "Đậu thần", 6));
		set(player, "bodyParts", bag);
		set(player, "weapons", Array.newInstance(type("unnamed.Unit"), 2));
		// the task the server sends at login: it also gives the panel its tab names
		set(player, "levelInfo", type("unnamed.LevelInfo").getConstructor(short.class, byte.class, String.class, String.class,
				String[].class, short[].class, short.class, String[].class).newInstance(Short.valueOf((short) 0), Byte.valueOf((byte) 0),
				"Nhiệm vụ đầu tiên", "Đánh mộc nhân", new String[] { "Đánh mộc nhân" }, new short[] { 5 },
				Short.valueOf((short) 0), new String[] { "" }));
		call("unnamed.Actor2", "applyTask", Boolean.FALSE);
		// the head -> portrait table (none yet)
		set("unnamed.Actor2", "keyCodes", new short[0]);
		set("unnamed.Actor2", "valueCodes", new short[0]);
		// the effect animations (the panel's ring light is effect 132)
		Object animations = Array.newInstance(type("unnamed.Animation"), 140);
		Object animation = type("unnamed.Animation").newInstance();
		Object frames = Array.newInstance(type("unnamed.SpritePart"), 1);
		Array.set(frames, 0, type("unnamed.SpritePart").newInstance());
		set(animation, "frames", frames);
		// Effect 132 is looked up by index, so the array reaches past it. Every entry shares the
		// one single-frame animation.
		for (int i = 0; i < 140; i++) {
			Array.set(animations, i, animation);
		}
		set("unnamed.GameState2", "animations", animations);
		// the body-part sprite sets (the player's head on the world map)
		Object part = type("unnamed.ModelPart").newInstance();
		Object partFrames = Array.newInstance(type("unnamed.SpritePart"), 64);
		// Every frame of the one part is the same empty sprite part.
		for (int i = 0; i < 64; i++) {
			Array.set(partFrames, i, Array.get(frames, 0));
		}
		set(part, "frames", partFrames);
		Object parts = Array.newInstance(type("unnamed.ModelPart"), 1);
		Array.set(parts, 0, part);
		set("unnamed.GameState2", "modelParts", parts);
		call(call("unnamed.GameState2", "getInstance"), "enterScreen");

		// the session: plain frames (a key of one zero byte), command, two-byte length, payload
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		set("main.GameMidlet", "serverHost", "127.0.0.1");
		set("main.GameMidlet", "port", Integer.valueOf(server.getLocalPort()));
		// The server socket is already listening with a backlog of one, so the client's connect is
		// queued until plainSession takes it.
		call(call("unnamed.Connection", "getInstance"), "connect");
		GameDriver.collectRequests(GameDriver.plainSession(server, call("unnamed.Connection", "getInstance")), requests);
	}

	/** The next request with this command byte (others are skipped). */
	private static byte[] request(int command) throws Exception {
		return GameDriver.nextRequest(requests, command);
	}

	/**
	 * This is a bag item at the given slot with amount 1 and no option slots.
	 */
	private static Object unit(int index, int id, String name, int category) throws Exception {
		Object template = type("unnamed.ItemTemplate").newInstance();
		set(template, "id", Short.valueOf((short) id));
		set(template, "displayName", name);
		set(template, "category", Integer.valueOf(category));
		Object unit = type("unnamed.Unit").newInstance();
		set(unit, "owner", template);
		set(unit, "index", Integer.valueOf(index));
		set(unit, "amount", Integer.valueOf(1));
		set(unit, "slots", Array.newInstance(type("unnamed.ItemRef"), 0));
		return unit;
	}

	private static Object panel() throws Exception {
		return get("main.GameState", "combineScreen");
	}

	/** Paints the display as the emulator does; a failing paint fails the test. */
	private static void paint() throws Exception {
		// The image has the game's screen size, so the paint covers what the device shows.
		int width = ((Integer) get("main.GameState", "screenWidth")).intValue();
		int height = ((Integer) get("main.GameState", "screenHeight")).intValue();
		Graphics g = new J2SEMutableImage(width, height).getGraphics();
		MIDletBridge.getMIDletAccess().getDisplayAccess().paint(g);
	}

	/** A mod menu's choice, taken as the game loop takes it: holding the canvas, so that no frame is painted halfway. */
	private static void menuEvent(int event) throws Exception {
		// This takes the same lock as the game loop, so the menu change lands between two frames.
		synchronized (get("main.GameState", "canvas")) {
			call(call("unnamed.GameMenu", "getInstance"), "handleEvent", Integer.valueOf(event), null);
		}
	}

	/**
	 * A press of a key of the phone (main.GameState.onKeyPressed: the digits 4/6 left/right, 5 fire; 13 the
	 * right soft key), between two frames as a key event comes while the game thread sleeps.
	 */
	private static void press(int key) throws Exception {
		// This waits for the tick to change, so the key lands just after a frame and not in the
		// middle of one.
		int tick = ((Integer) get("main.GameState", "tick")).intValue();
		while (((Integer) get("main.GameState", "tick")).intValue() == tick) {
			Thread.sleep(2);
		}
		Thread.sleep(20);
		// The right soft key is -7. A digit is its character code, e.g. 6 is 54.
		Integer code = Integer.valueOf(key == 13 ? -7 : '0' + key);
		call("main.GameState", "onKeyPressed", code);
		call("main.GameState", "onKeyReleased", code);
		// This gives the game thread time to step the press before anything is asserted.
		Thread.sleep(300);
		assertNoFrameFailed();
	}

	/** No failure printed by a frame or a paint passed through the panel (the world without a server has its own). */
	private static void assertNoFrameFailed() {
		// A trace starts at the beginning of a line and its "at" lines are indented, so splitting
		// at a newline before a non-space gives one trace per piece.
		String[] traces = errors.toString().split("\n(?=\\S)");
		for (int i = 0; i < traces.length; i++) {
			assertFalse(traces[i], traces[i].indexOf("ItemCombineScreen") >= 0 || traces[i].indexOf("InfoPanel") >= 0);
		}
	}

	/** Mod menu "Bản thân" opens the panel on the player's tabs; left/right switch tabs; the right soft key closes it. */
	@Test(timeout = 60000)
	public void opensSwitchesTabsAndClosesBackToTheGame() throws Exception {
		Object gameScreen = call("unnamed.GameState2", "getInstance");
		Object panel = openSelfOnTab(0);
		assertTrue(((Boolean) get(panel, "visible")).booleanValue());
		assertEquals(0, ((Integer) get(panel, "state")).intValue());
		// quest, bag, skills, functions (no clan yet); each tab paints
		int tabs = ((Object[]) get(panel, "currentPage")).length;
		assertEquals(4, tabs);
		// Running up to i == tabs makes the last press wrap back to tab 0.
		for (int i = 1; i <= tabs; i++) {
			press(6);
			assertEquals(i % tabs, ((Integer) get(panel, "pageIndex")).intValue());
			paint();
		}
		// From tab 0, two left presses wrap round: with four tabs that is 0 to 3 to 2.
		press(4);
		press(4);
		assertEquals(tabs - 2, ((Integer) get(panel, "pageIndex")).intValue());
		// the right soft key closes it (once the opening second is over): it slides out
		Thread.sleep(1000);
		press(13);
		// The wait is bounded, so a panel that never slides out fails on the assertion below and
		// not on the timeout.
		long end = System.currentTimeMillis() + 5000;
		while (((Boolean) get(panel, "visible")).booleanValue() && System.currentTimeMillis() < end) {
			paint();
			Thread.sleep(50);
		}
		assertFalse(((Boolean) get(panel, "visible")).booleanValue());
		assertSame(gameScreen, get("main.GameState", "currentScreen"));
		paint();
		assertNoFrameFailed();
	}

	/** Mod menu "Bản thân", then the right key until the given tab shows. */
	private static Object openSelfOnTab(int tab) throws Exception {
		menuEvent(1);
		Object panel = panel();
		// At most five presses: that is more than the four tabs, so one full turn reaches any tab.
		for (int i = 0; i < 5 && ((Integer) get(panel, "pageIndex")).intValue() != tab; i++) {
			press(6);
		}
		assertEquals(tab, ((Integer) get(panel, "pageIndex")).intValue());
		return panel;
	}

	/** Bag tab: the fire key on a bag row shows the popup with its actions; "Sử dụng" asks the server to use the item. */
	@Test(timeout = 60000)
	public void bagRowPopupUsesTheItem() throws Exception {
		Object panel = openSelfOnTab(1);
		// rows: the two equipment slots, then the bag; the bean is bag slot 1, row 3
		for (int i = 0; i < 6 && ((Integer) get(panel, "selectedIndex")).intValue() != 3; i++) {
			// Down (8) while above row 3, up (2) once past it.
			press(((Integer) get(panel, "selectedIndex")).intValue() < 3 ? 8 : 2);
		}
		assertEquals(3, ((Integer) get(panel, "selectedIndex")).intValue());
		press(5);
		Thread.sleep(300);
		Object popup = get("main.GameState", "popupMenu");
		assertTrue(((Boolean) get(popup, "isOpen")).booleanValue());
		java.util.Vector items = (java.util.Vector) get(popup, "items");
		assertEquals(get("unnamed.GameStrings", "useLabel"), get(items.elementAt(0), "label"));
		assertEquals(get("unnamed.GameStrings", "removeLabel"), get(items.elementAt(items.size() - 1), "label"));
		// the item's detail box over the popup is headed by its name
		assertTrue(java.util.Arrays.asList((String[]) get(get(panel, "detailText"), "lines")).contains("|0|1|Đậu thần"));
		paint();
		// The queue is cleared so that request(21) below sees only what this press sends.
		requests.clear();
		press(5);
		// USE_ITEM: action 0 (use), from the bag (1), bag slot 1, no template
		assertEquals("[21, 0, 1, 1, -1, -1]", java.util.Arrays.toString(request(21)));
		assertFalse(((Boolean) get(popup, "isOpen")).booleanValue());
		// the box went with its popup
		assertEquals(null, get(panel, "detailText"));
		press(13);
		assertNoFrameFailed();
	}

	/** Quest tab: the fire key opens the world map of the player's region; the right soft key goes back to the tabs. */
	@Test(timeout = 60000)
	public void questTabOpensTheWorldMap() throws Exception {
		Object panel = openSelfOnTab(0);
		press(5);
		Thread.sleep(200);
		assertEquals(4, ((Integer) get(panel, "state")).intValue());
		paint();
		press(13);
		assertEquals(0, ((Integer) get(panel, "state")).intValue());
		press(13);
		assertNoFrameFailed();
	}

	/** Mod menu "Chuyển khu" asks for the zone list and shows its panel; "Rương đồ" shows the chest panel. */
	@Test(timeout = 60000)
	public void zoneListAndChestOpenFromTheModMenu() throws Exception {
		// The queue is cleared so that request(5) sees only the zone-list request.
		requests.clear();
		menuEvent(4);
		assertTrue(request(5) != null);
		Object panel = panel();
		assertEquals(3, ((Integer) get(panel, "state")).intValue());
		Thread.sleep(300);
		paint();
		Thread.sleep(1000);
		press(13);
		menuEvent(13);
		assertEquals(2, ((Integer) get(panel, "state")).intValue());
		Thread.sleep(300);
		paint();
		press(6);
		paint();
		Thread.sleep(1000);
		press(13);
		assertNoFrameFailed();
	}

	static Class type(String className) throws Exception {
		return Class.forName(className, true, loader);
	}

	static Object get(Object target, String name) throws Exception {
		// A String target means a static field of the class with that name; any other target is an
		// instance.
		return field(target, name).get(target instanceof String ? null : target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target instanceof String ? null : target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		// getDeclaredField sees only the exact class, never inherited fields.
		Field field = (target instanceof String ? type((String) target) : target.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** A method chosen by name and argument count. */
	static Object call(Object target, String name, Object... arguments) throws Exception {
		Class type = target instanceof String ? type((String) target) : target.getClass();
		Method[] methods = type.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			// This takes the first declared method with that name and argument count. Overloads
			// with the same count are not told apart, and inherited methods are not searched.
			if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == arguments.length) {
				methods[i].setAccessible(true);
				return methods[i].invoke(target instanceof String ? null : target, arguments);
			}
		}
		throw new NoSuchMethodException(name);
	}
}

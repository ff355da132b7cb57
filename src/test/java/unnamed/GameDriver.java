package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.GameServer;

/**
 * Runs main.GameMidlet in MicroEmulator's headless host (once per JVM) against a fresh stand-in
 * server on 127.0.0.1, and reaches the program's classes as the emulator loaded them.
 */
final class GameDriver {
	private static ClassLoader loader;
	GameServer server;

	/** Starts the program (if not yet) and a new stand-in server that the client will connect to. */
	GameDriver() throws Exception {
		if (loader == null) {
			if (MIDletBridge.getCurrentMIDlet() == null) {
				// record stores in memory: each test JVM starts as a new phone, whatever an earlier run saved
				Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "240", "320", "main.GameMidlet" });
			}
			MIDlet midlet;
			while ((midlet = MIDletBridge.getCurrentMIDlet()) == null) {
				Thread.sleep(50);
			}
			loader = midlet.getClass().getClassLoader();
		}
		server = new GameServer(0);
		server.start();
		set("main.GameMidlet", "serverHost", "127.0.0.1");
		set("main.GameMidlet", "port", Integer.valueOf(server.getPort()));
		waitUntil("the intro is over", new Condition() {
			boolean holds() throws Exception {
				// no screen yet: the intro has not even begun
				return get("main.GameState", "currentScreen") != null && !screenIs("unnamed.IntroScreen");
			}
		});
	}

	/** Leaves the game the way the `out` command does, and stops the server. */
	void stop() throws Exception {
		call("unnamed.RecoveryHandler", "recover");
		server.stop();
	}

	/** Chooses the server, waits for its login form and logs in as the player would. */
	void login(String account, String password) throws Exception {
		Object loginScreen = showLoginForm();
		call(get(loginScreen, "accountField"), "setText", account);
		call(get(loginScreen, "passwordField"), "setText", password);
		call(loginScreen, "handleEvent", Integer.valueOf(1), null);
	}

	/** Logs in and waits until the game screen shows the character's map. */
	void enterWorld(String account, String password) throws Exception {
		login(account, password);
		// the first login of a run also loads (and the emulator rewrites) most of the program's classes
		waitUntil("the game screen with the map", 30000, new Condition() {
			boolean holds() throws Exception {
				return screenIs("unnamed.GameState2") && Boolean.TRUE.equals(get("unnamed.GameState2", "loaded"));
			}
		});
		// a new character first rises in (Actor2.canMove), then stands
		waitUntil("the character standing", new Condition() {
			boolean holds() throws Exception {
				return getInt(player(), "state") == 1 && Boolean.FALSE.equals(get(player(), "canMove"));
			}
		});
	}

	/** The player (Actor2.getPlayer()), read from its field: a reflective call repeated often makes the JVM define an accessor in the emulator's class loader, which fails. */
	Object player() throws Exception {
		return get("unnamed.Actor2", "player");
	}

	int mapId() throws Exception {
		return ((Integer) get("unnamed.GameState", "mapId")).intValue();
	}

	boolean screenIs(String className) throws Exception {
		Object screen = get("main.GameState", "currentScreen");
		return screen != null && screen.getClass().getName().equals(className);
	}

	/** Holds a game key (2/4/6/8) down for the given time, then lets it go. */
	void holdKey(int key, long millis) throws Exception {
		Object held = get("main.GameState", "keyHeld");
		int tick = getInt("main.GameState", "tick");
		Array.setBoolean(get("main.GameState", "keyPressed"), key, true);
		Array.setBoolean(held, key, true);
		Thread.sleep(millis);
		// slow frames (a test JVM's first login): whole frames see the key held
		framesAfter(tick, 3);
		Array.setBoolean(held, key, false);
	}

	/** Waits until the game's frame counter (main.GameState.tick) is the given number of frames past tick. */
	private static void framesAfter(int tick, int frames) throws Exception {
		while (getInt("main.GameState", "tick") - tick < frames) {
			Thread.sleep(2);
		}
	}

	/** A new stand-in server on the port of the stopped one, once the port is free again (within 10 s). */
	void restartServer(int port) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try {
				server = new GameServer(port);
				break;
			} catch (java.net.BindException e) {
				// the closed sessions still hold the port for a moment
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
		server.start();
	}


	/** Presses a key (a device key code: -5 fire, -2 down, '8'...) and lets it go after a few frames. */
	static void pressKey(int keyCode) throws Exception {
		call("main.GameState", "onKeyPressed", Integer.valueOf(keyCode));
		Thread.sleep(200);
		call("main.GameState", "onKeyReleased", Integer.valueOf(keyCode));
	}

	/** Chooses the server and waits for its login form, as login does, but leaves the fields to the player. */
	Object showLoginForm() throws Exception {
		call("unnamed.RecoveryHandler", "recover");
		final Object loginScreen = get("main.GameState", "loginScreen");
		set("unnamed.NetStatus", "savedIndex", Integer.valueOf(0));
		call(loginScreen, "showScreen");
		waitUntil("the login form", new Condition() {
			boolean holds() throws Exception {
				return get("main.GameState", "currentScreen") == loginScreen;
			}
		});
		return loginScreen;
	}

	/** The text is among the server's lines the speech bubble shows or queues. */
	static boolean saidToThePlayer(String text) throws Exception {
		Object queue = GameDriver.get(GameDriver.get("unnamed.GameState2", "speechBubble"), "queue");
		Object current = GameDriver.get(queue, "current");
		boolean said = current != null && text.equals(GameDriver.get(current, "name"));
		java.util.Vector lines = (java.util.Vector) GameDriver.get(queue, "messages");
		for (int i = 0; i < lines.size(); i++) {
			said |= text.equals(GameDriver.get(lines.elementAt(i), "name"));
		}
		return said;
	}

	/** Waits for the phone's TextBox, types text into it and chooses its OK command. */
	static void answerTextBox(String text) throws Exception {
		final Object display = get("unnamed.ScreenManager", "display");
		waitUntil("the TextBox", new Condition() {
			boolean holds() throws Exception {
				return call(display, "getCurrent") instanceof javax.microedition.lcdui.TextBox;
			}
		});
		javax.microedition.lcdui.TextBox box = (javax.microedition.lcdui.TextBox) call(display, "getCurrent");
		box.setString(text);
		java.util.Vector commands = (java.util.Vector) call(box, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			javax.microedition.lcdui.Command command = (javax.microedition.lcdui.Command) commands.elementAt(i);
			if (command.getCommandType() == javax.microedition.lcdui.Command.OK) {
				((javax.microedition.lcdui.CommandListener) call(box, "getCommandListener")).commandAction(command, box);
			}
		}
		Thread.sleep(300);
	}

	/** Closes the panel, if open, once its opening is over. */
	static void closePanel() throws Exception {
		final Object panel = get("main.GameState", "combineScreen");
		if (!((Boolean) get(panel, "visible")).booleanValue()) {
			return;
		}
		waitUntil("the panel open", new Condition() {
			boolean holds() throws Exception {
				return getInt(panel, "showTimer") <= 0;
			}
		});
		call(panel, "close");
		waitUntil("the panel slid out", new Condition() {
			boolean holds() throws Exception {
				return !((Boolean) get(panel, "visible")).booleanValue();
			}
		});
	}

	/** Puts the player at x (the server learns it) and waits until a monster there is its target, which it returns. */
	Object monsterTargetAt(int x) throws Exception {
		final Object player = player();
		set(player, "posX", Integer.valueOf(x));
		call(call("unnamed.ActionSender", "getInstance"), "sendMove");
		waitUntil("a monster target", 20000, new Condition() {
			boolean holds() throws Exception {
				return get(player, "currentAction") != null;
			}
		});
		return get(player, "currentAction");
	}

	/** Next to the old man (home map), fire talks to him; his words and his menu of options open. */
	void talkToOldMan() throws Exception {
		final Object player = player();
		set(player, "posX", Integer.valueOf(110));
		call(call("unnamed.ActionSender", "getInstance"), "sendMove");
		waitUntil("the old man at hand", new Condition() {
			boolean holds() throws Exception {
				return get(player, "lastTarget") != null;
			}
		});
		pressKey(-5);
		waitUntil("his menu", new Condition() {
			boolean holds() throws Exception {
				return ((Boolean) get(get("main.GameState", "menu"), "isOpen")).booleanValue();
			}
		});
	}

	/** Talks to the old man and chooses an option of his menu (down key, then fire). */
	void chooseOldMansOption(int option) throws Exception {
		talkToOldMan();
		for (int i = 0; i < option; i++) {
			pressKey(-2);
		}
		pressKey(-5);
	}

	/** A key pressed and let go on the phone (MicroEmulator's display, as the keypad does), between two frames; then a few frames pass. */
	void press(int keyCode) throws Exception {
		int tick = getInt("main.GameState", "tick");
		framesAfter(tick, 1);
		Thread.sleep(10);
		org.microemu.DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		Thread.sleep(250);
		// slow frames (a test JVM's first login): a whole frame takes the key before the next press
		framesAfter(tick, 3);
	}

	/** A tap on the phone's screen at a point of the game's (unscaled) screen; then a few frames pass. */
	void tap(int x, int y) throws Exception {
		int scale = getInt("unnamed.ScaledGraphics", "scale");
		org.microemu.DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.pointerPressed(x * scale, y * scale);
		Thread.sleep(100);
		display.pointerReleased(x * scale, y * scale);
		Thread.sleep(500);
	}

	/** A tap on a row of a panel's list (ItemCombineScreen: its area, row height and scroll). */
	void tapRow(Object panel, int row) throws Exception {
		int rowHeight = getInt(panel, "rowHeight2");
		tap(getInt(panel, "left") + getInt(panel, "width") / 2, getInt(panel, "top") + row * rowHeight + rowHeight / 2 - getInt(panel, "scrollOffset2"));
	}

	/** The texts on the phone's screen: the display painted as the emulator paints it, on a graphics that keeps them (GameStringsTest.Recorder). */
	static java.util.Vector textsOnScreen() throws Exception {
		GameStringsTest.Recorder recorder = new GameStringsTest.Recorder(new org.microemu.device.j2se.J2SEMutableImage(getInt("main.GameState", "screenWidth"),
				getInt("main.GameState", "screenHeight")));
		MIDletBridge.getMIDletAccess().getDisplayAccess().paint(recorder);
		return recorder.texts;
	}

	/** The map's NPC of the given index, once the NPCs came (they follow the map). */
	Object npc(final int index) throws Exception {
		waitUntil("the map's NPCs", new Condition() {
			boolean holds() throws Exception {
				return list("unnamed.GameState2", "npcs").length > index;
			}
		});
		return list("unnamed.GameState2", "npcs")[index];
	}

	/** The elements of a Vector held by a static field. */
	Object[] list(String className, String field) throws Exception {
		java.util.Vector vector = (java.util.Vector) get(className, field);
		synchronized (vector) {
			Object[] elements = new Object[vector.size()];
			vector.copyInto(elements);
			return elements;
		}
	}

	static Class type(String className) throws Exception {
		return Class.forName(className, true, loader);
	}

	/** A static field (target a class name) or an instance field. */
	static Object get(Object target, String name) throws Exception {
		Field field = field(target, name);
		return field.get(target instanceof String ? null : target);
	}

	static int getInt(Object target, String name) throws Exception {
		return ((Number) get(target, name)).intValue();
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target instanceof String ? null : target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		Class type = target instanceof String ? type((String) target) : target.getClass();
		for (; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Calls a static method (target a class name) or an instance method, chosen by name and argument count. */
	static Object call(Object target, String name, Object... arguments) throws Exception {
		Class type = target instanceof String ? type((String) target) : target.getClass();
		for (; type != null; type = type.getSuperclass()) {
			Method[] methods = type.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == arguments.length
						&& Modifier.isStatic(methods[i].getModifiers()) == target instanceof String) {
					methods[i].setAccessible(true);
					return methods[i].invoke(target instanceof String ? null : target, arguments);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** A message handler that takes nothing: for a second client whose messages a test doesn't read. */
	static class Listener implements MessageHandler {
		public void onMessage(Packet packet) {
		}

		public void onDisconnect(boolean primary) {
		}

		public void onConnectFail(boolean primary) {
		}
	}

	/**
	 * A second client (this JVM's own copy of the connection classes) plays "binh" on the player's map,
	 * its messages going to handler; returns its connection once the player's client lists him.
	 */
	Connection binhOnTheMap(MessageHandler handler) throws Exception {
		main.GameMidlet.serverHost = "127.0.0.1";
		main.GameMidlet.port = server.getPort();
		final Connection binh = Connection.getSecondaryInstance();
		binh.enabled = true;
		binh.handler = handler;
		binh.connect();
		waitUntil("the key message", new Condition() {
			boolean holds() {
				return binh.encrypted;
			}
		});
		Packet login = new Packet(ActionSender.LOGIN);
		login.getOutput().writeUTF("binh");
		login.getOutput().writeUTF("456");
		binh.send(login);
		waitUntil("Bình in the list", new Condition() {
			boolean holds() throws Exception {
				return list("unnamed.GameState2", "actors").length == 1;
			}
		});
		return binh;
	}

	/** A second client (this JVM's own connection classes, its messages unread) logged in as the account; returns its connection. */
	Connection secondClient(String account, String password) throws Exception {
		main.GameMidlet.serverHost = "127.0.0.1";
		main.GameMidlet.port = server.getPort();
		final Connection second = Connection.getSecondaryInstance();
		second.enabled = true;
		second.handler = new Listener();
		second.connect();
		waitUntil("the key message", new Condition() {
			boolean holds() {
				return second.encrypted;
			}
		});
		Packet login = new Packet(ActionSender.LOGIN);
		login.getOutput().writeUTF(account);
		login.getOutput().writeUTF(password);
		second.send(login);
		return second;
	}

	/**
	 * Accepts the client's connection and sends the key message with a key of one zero byte, so that the session's frames
	 * stay plain; waits until the client has it (before its key the client sends nothing). Returns what the client sends.
	 */
	static java.io.DataInputStream plainSession(java.net.ServerSocket server, final Object connection) throws Exception {
		java.net.Socket client = server.accept();
		java.io.DataOutputStream out = new java.io.DataOutputStream(client.getOutputStream());
		// -27, 9 bytes: key length 1, key 0, no text, code 0, flag 0 (not "connected": GameState.onConnected is not called)
		out.writeByte(-27);
		out.writeShort(9);
		out.writeByte(1);
		out.writeByte(0);
		out.writeUTF("");
		out.writeInt(0);
		out.writeByte(0);
		out.flush();
		waitUntil("the key taken", new Condition() {
			boolean holds() throws Exception {
				return Boolean.TRUE.equals(get(connection, "encrypted"));
			}
		});
		return new java.io.DataInputStream(client.getInputStream());
	}

	/** Reads the client's plain frames (command byte, two-byte length, payload) into requests, on a daemon thread. */
	static void collectRequests(final java.io.DataInputStream in, final java.util.concurrent.LinkedBlockingQueue<byte[]> requests) {
		Thread reader = new Thread() {
			public void run() {
				try {
					while (true) {
						byte command = in.readByte();
						byte[] frame = new byte[1 + in.readUnsignedShort()];
						frame[0] = command;
						in.readFully(frame, 1, frame.length - 1);
						requests.add(frame);
					}
				} catch (java.io.IOException e) {
					// the test is over
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/** The next request with this command byte (others are skipped), or null when none comes within 5 s. */
	static byte[] nextRequest(java.util.concurrent.LinkedBlockingQueue<byte[]> requests, int command) throws Exception {
		byte[] frame;
		do {
			frame = requests.poll(5, java.util.concurrent.TimeUnit.SECONDS);
		} while (frame != null && frame[0] != command);
		return frame;
	}

	/**
	 * Types a line as a player does: the right soft key ("Chat") opens the chat box, fire the phone's TextBox,
	 * whose OK sends the text. Keys go in through main.GameState.keyPressed where the frame loop reads them: a
	 * reflective call repeated often fails in the emulator's class loader (see player()).
	 */
	void typeInChat(String line) throws Exception {
		final Object chatBox = call("unnamed.ChatBox", "getInstance");
		// the chat box may be open still from the line before: then nothing is pressed
		pressUntil(13, "the chat box", new Condition() {
			boolean holds() throws Exception {
				return Boolean.TRUE.equals(get(chatBox, "enabled"));
			}
		});
		// between frames: a typed command closes the chat box, and fire must not reach the map after it
		press(-5);
		answerTextBox(line);
	}

	/**
	 * Presses a key (its index in main.GameState.keyPressed) until the condition holds, where the frame loop reads
	 * it, and again when a frame's GameState.resetInput took the press away.
	 */
	static void pressUntil(final int key, String what, final Condition done) throws Exception {
		final Object keys = get("main.GameState", "keyPressed");
		waitUntil(what, new Condition() {
			int pressedAt = -3;

			boolean holds() throws Exception {
				if (done.holds()) {
					return true;
				}
				int tick = getInt("main.GameState", "tick");
				if (!Array.getBoolean(keys, key) && tick - pressedAt > 2) {
					Array.setBoolean(keys, key, true);
					pressedAt = tick;
				}
				return false;
			}
		});
	}

	/** Selects the entry of the open menu whose label starts with this text and presses fire on it. */
	void chooseInMenu(final String label) throws Exception {
		final Object menu = get("main.GameState", "menu");
		final int[] entry = { -1 };
		waitUntil("the menu entry " + label, new Condition() {
			boolean holds() throws Exception {
				java.util.Vector items = (java.util.Vector) get(menu, "items");
				for (int i = 0; Boolean.TRUE.equals(get(menu, "isOpen")) && i < items.size(); i++) {
					if (((String) get(items.elementAt(i), "label")).startsWith(label)) {
						entry[0] = i;
					}
				}
				return entry[0] >= 0;
			}
		});
		// the frame that opened the menu ends first: its last step (GameState.resetInput) would take the press away
		final int tick = getInt("main.GameState", "tick");
		waitUntil("a frame of the menu", new Condition() {
			boolean holds() throws Exception {
				return getInt("main.GameState", "tick") != tick;
			}
		});
		set(menu, "selectedIndex", Integer.valueOf(entry[0]));
		final Object keys = get("main.GameState", "keyPressed");
		Array.setBoolean(keys, 5, true);
		waitUntil("the choice taken", new Condition() {
			boolean holds() {
				return !Array.getBoolean(keys, 5);
			}
		});
	}

	/** Types the text in the phone's TextBox that the field opened (its show(), as a tap on it does) and chooses its OK. */
	static void typeInTextBox(Object field, String text) throws Exception {
		call(field, "show");
		answerTextBox(text);
	}

	abstract static class Condition {
		abstract boolean holds() throws Exception;
	}

	static void waitUntil(String what, Condition condition) throws Exception {
		waitUntil(what, 10000, condition);
	}

	static void waitUntil(String what, long millis, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}
}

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
				Headless.main(new String[] { "main.GameMidlet" });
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
		call("unnamed.RecoveryHandler", "recover");
		final Object loginScreen = get("main.GameState", "loginScreen");
		set("unnamed.NetStatus", "savedIndex", Integer.valueOf(0));
		call(loginScreen, "showScreen");
		waitUntil("the login form", new Condition() {
			boolean holds() throws Exception {
				return get("main.GameState", "currentScreen") == loginScreen;
			}
		});
		call(get(loginScreen, "accountField"), "setText", account);
		call(get(loginScreen, "passwordField"), "setText", password);
		call(loginScreen, "handleEvent", Integer.valueOf(1), null);
	}

	/** Logs in and waits until the game screen shows the character's map. */
	void enterWorld(String account, String password) throws Exception {
		login(account, password);
		waitUntil("the game screen with the map", new Condition() {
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
		Array.setBoolean(get("main.GameState", "keyPressed"), key, true);
		Array.setBoolean(held, key, true);
		Thread.sleep(millis);
		Array.setBoolean(held, key, false);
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

	/** Types the text in the phone's TextBox that the field opened (its show(), as a tap on it does) and chooses its OK. */
	static void typeInTextBox(Object field, String text) throws Exception {
		call(field, "show");
		final javax.microedition.lcdui.Display display = (javax.microedition.lcdui.Display) get("unnamed.ScreenManager", "display");
		waitUntil("the TextBox", new Condition() {
			boolean holds() {
				return display.getCurrent() instanceof javax.microedition.lcdui.TextBox;
			}
		});
		javax.microedition.lcdui.TextBox box = (javax.microedition.lcdui.TextBox) display.getCurrent();
		box.setString(text);
		java.util.Vector commands = (java.util.Vector) call(box, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			javax.microedition.lcdui.Command command = (javax.microedition.lcdui.Command) commands.elementAt(i);
			if (command.getCommandType() == javax.microedition.lcdui.Command.OK) {
				((javax.microedition.lcdui.CommandListener) call(box, "getCommandListener")).commandAction(command, box);
			}
		}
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

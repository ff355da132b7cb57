package main;

import javax.microedition.lcdui.Image;

import unnamed.Action;
import unnamed.CellGrid;
import unnamed.ChatBox;
import unnamed.CommandMenu;
import unnamed.EventCallback;
import unnamed.GameCanvas;
import unnamed.GameState2;
import unnamed.GameStrings;
import unnamed.ImageLoader;
import unnamed.IntroScreen;
import unnamed.ItemCombineScreen;
import unnamed.LoginScreen;
import unnamed.MessageBox;
import unnamed.Point;
import unnamed.RecoveryHandler;
import unnamed.ScaledGraphics;
import unnamed.SoftKeyScreen;
import unnamed.WaitScreen;

/**
 * The controller: the game thread and the state the rest of the client reads (screen size, keys
 * and pointer, the frame counter, the current screen, menus and message box). All state is static;
 * GameMidlet creates the one instance and runs it as the game thread.
 */
public class GameState implements Runnable, EventCallback {
	/**
	 * Lets the static showMessage give this object, the one the game thread runs, as the listener
	 * of the OK key.
	 */
	private static GameState instance;

	/**
	 * Logical pixels: setSize divides the device size by ScaledGraphics.scale.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	/** Vertical offset added to world drawing (a shake); 0 when still. */
	public static int scrollY;
	/** The device reports pointer events: screens start with no selection and show touch buttons. */
	public static boolean touchMode;

	/** Frames stepped since start; blinking and periodic actions use it modulo a period. */
	public static int tick;
	/** Time of the current frame, in milliseconds. */
	public static long time;
	public static boolean paused;
	public static boolean suspended;

	/** Game keys pressed since they were last handled: 2/4/6/8 up/left/right/down, 5 fire, 12/13 left/right soft key. */
	public static boolean[] keyPressed = new boolean[14];
	/** Game keys held down now. */
	public static boolean[] keyHeld = new boolean[14];
	/** Raw key code of the last press, for text entry; 0 once handled. */
	public static int pendingKey;

	/**
	 * Logical pixels, like screenWidth: movePointer divides the device position by the scale.
	 */
	public static int pointerX;
	public static int pointerY;
	/** Where the current press started. */
	public static int dragStartX;
	public static int dragStartY;
	public static boolean pointerDown;
	/**
	 * Set by a press and kept until clearPointer, so a release does not clear it.
	 */
	public static boolean pointerPressed;
	public static boolean pointerReleased;
	public static boolean pointerDragged;
	public static boolean blocked;
	/** The last pointer positions, newest last. */
	public static Point[] trail = new Point[] { new Point(), new Point(), new Point() };

	public static GameCanvas canvas;
	public static SoftKeyScreen currentScreen;
	public static IntroScreen introScreen;
	public static LoginScreen loginScreen;
	public static CellGrid serverListScreen;
	public static WaitScreen waitScreen;
	public static RecoveryHandler recoveryScreen;

	/** Panels (ItemCombineScreen) in the roles the panel code gives them; null when none. */
	public static ItemCombineScreen combineScreen;
	/** The second panel, made beside the first on screens wide enough for two. */
	public static ItemCombineScreen secondScreen;
	public static ItemCombineScreen altMenu;

	/** Play options read by the world code. */
	public static boolean fixedCamera;
	public static boolean effectsMuted;
	public static boolean bonusOn;
	public static boolean regenOn;
	public static boolean menuEnabled;
	public static boolean autoPlay;
	/** The open dialog box (Actor2.cursor) stays when the player's target is dropped. */
	public static boolean keepCursor;

	/** Status icons drawn over characters (Actor2): frames 0..6 of a looping animation each. */
	public static Image[] statusFrames;
	public static Image[] alertFrames;

	public static CommandMenu menu = new CommandMenu();
	public static CommandMenu popupMenu = new CommandMenu();
	public static MessageBox messageBox;

	/**
	 * Each construction replaces instance, and showMessage uses the latest one.
	 */
	public GameState() {
		instance = this;
	}

	/** The game thread: once the canvas exists, shows the intro, then steps and repaints every frame. */
	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			if (canvas != null) {
				// Runs on the first frame that finds no screen. update uses currentScreen and
				// combineScreen without a null check, so they are built here first.
				if (currentScreen == null) {
					loginScreen = new LoginScreen();
					waitScreen = new WaitScreen();
					introScreen = new IntroScreen();
					combineScreen = new ItemCombineScreen();
					statusFrames = loadFrames("/mainImage/statusFrame");
					alertFrames = loadFrames("/mainImage/alertFrame");
					introScreen.enterScreen();
				}
				try {
					// no frame is painted in the middle of an update (GameCanvas.paint holds the canvas too)
					synchronized (canvas) {
						update();
					}
				} catch (RuntimeException e) {
					// One failing frame is reported and the game goes on with the next one.
					e.printStackTrace();
				}
				// Asked for outside the lock, so the paint can take the canvas once the update has
				// let go of it.
				canvas.repaint();
			}
			// milliseconds per frame: the mod's game speed ("Tốc độ game", 100 - the value entered)
			long rest = unnamed.AutoBot.gameSpeed - (System.currentTimeMillis() - start);
			try {
				// Sleeps at least 1 ms even when a frame overruns, so other threads still get
				// time. With a speed of 60 and a 25 ms frame, the loop sleeps 35 ms.
				Thread.sleep(rest > 1 ? rest : 1);
			} catch (InterruptedException e) {
			}
		}
	}

	/** One frame: the screen always ticks, then input goes to the topmost of message box, menu and screen. */
	public static void update() {
		// After Integer.MAX_VALUE frames tick wraps to negative, and tick % n is then zero or
		// negative.
		++tick;
		time = System.currentTimeMillis();
		// The screen ticks first: its onTick acts on taps (CellGrid's cells) before handleInput clears the pointer.
		ChatBox.getInstance().update();
		currentScreen.onTick();
		// The panel (and the second one beside it) steps every frame while it is shown or sliding.
		if (combineScreen.visible) {
			combineScreen.update();
			if (secondScreen != null) {
				secondScreen.update();
			}
		}
		// An open message box keeps this frame's input from the menus, the panel and the screen.
		if (messageBox != null) {
			messageBox.clearPressed();
		} else if (popupMenu.isOpen) {
			popupMenu.handleInput();
		} else if (menu.isOpen) {
			menu.handleInput();
		} else if (combineScreen.visible && !ChatBox.getInstance().enabled) {
			// The panel's own text prompt (quantity, price, clan name...) takes the keys first.
			combineScreen.runPendingActions();
			combineScreen.updateKey();
			if (secondScreen != null) {
				secondScreen.updateKey();
			}
			// The panel took this frame's presses (some of its pages return before clearing them).
			resetKeys();
		} else {
			currentScreen.handleInput();
		}
	}

	/** Called by the canvas: the screen, then the menus, the chat box and the message box on top. */
	public static void paint(ScaledGraphics g) {
		if (currentScreen == null) {
			return;
		}
		currentScreen.paint(g);
		resetClip(g);
		if (combineScreen.visible) {
			combineScreen.render(g);
			if (secondScreen != null) {
				secondScreen.render(g);
			}
			resetClip(g);
			if (combineScreen.menu != null) {
				combineScreen.menu.render(g);
			}
			// the server's answers to the panel (the speech bubble) show over it
			if (GameState2.speechBubble != null) {
				GameState2.speechBubble.paint(g);
			}
		}
		menu.paint(g);
		popupMenu.paint(g);
		ChatBox.getInstance().render(g);
		if (messageBox != null) {
			messageBox.render(g);
		}
	}

	/**
	 * Integer division: a 480x320 device at scale 2 gives 240x160 with centre (120, 80), and odd
	 * sizes round down.
	 */
	public static void setSize(int width, int height) {
		screenWidth = width / ScaledGraphics.scale;
		screenHeight = height / ScaledGraphics.scale;
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
	}

	/** Game key index of a device key code, or -1. */
	private static int keyIndex(int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') {
			return keyCode - '0';
		}
		switch (keyCode) {
		case -1:
		case -38:
			return 2;
		case -2:
		case -39:
			return 8;
		case -3:
			return 4;
		case -4:
			return 6;
		case -5:
		case 10:
			return 5;
		case -6:
		case -21:
			return 12;
		case -7:
		case -22:
			return 13;
		case '*':
			return 10;
		case '#':
			return 11;
		}
		return -1;
	}

	public static void onKeyPressed(int keyCode) {
		// Kept even for keys with no game index, so text entry sees every key.
		pendingKey = keyCode;
		int index = keyIndex(keyCode);
		if (index >= 0) {
			keyPressed[index] = true;
			keyHeld[index] = true;
		}
		// Null until the game thread's first frame with a canvas.
		if (currentScreen != null) {
			currentScreen.handleKey(keyCode);
		}
	}

	/**
	 * Only the held state is cleared: a press not yet handled stays in keyPressed.
	 */
	public static void onKeyReleased(int keyCode) {
		int index = keyIndex(keyCode);
		if (index >= 0) {
			keyHeld[index] = false;
		}
	}

	public static void onPointerPressed(int x, int y) {
		movePointer(x, y);
		dragStartX = pointerX;
		dragStartY = pointerY;
		// The trail starts full of the press point, so the first drag steps are measured from it
		// and not from the last touch.
		for (int i = 0; i < trail.length; ++i) {
			trail[i].x = pointerX;
			trail[i].y = pointerY;
		}
		pointerDown = true;
		pointerPressed = true;
		// A new press drops a release that was never handled.
		pointerReleased = false;
		pointerDragged = false;
	}

	public static void onPointerDragged(int x, int y) {
		movePointer(x, y);
		pointerDragged = true;
	}

	public static void onPointerReleased(int x, int y) {
		movePointer(x, y);
		pointerDown = false;
		pointerReleased = true;
	}

	private static void movePointer(int x, int y) {
		pointerX = x / ScaledGraphics.scale;
		pointerY = y / ScaledGraphics.scale;
		// Shifts the trail by one: after moves to A, B and C it holds A, B, C, oldest first.
		for (int i = 1; i < trail.length; ++i) {
			trail[i - 1].x = trail[i].x;
			trail[i - 1].y = trail[i].y;
		}
		trail[trail.length - 1].x = pointerX;
		trail[trail.length - 1].y = pointerY;
	}

	/** Releases the held keys, so held directions stop moving the player. */
	public static void stopMovement() {
		for (int i = 0; i < keyHeld.length; ++i) {
			keyHeld[i] = false;
		}
	}

	/**
	 * keyHeld is left alone, so a held direction keeps moving; stopMovement clears that.
	 */
	public static void resetKeys() {
		for (int i = 0; i < keyPressed.length; ++i) {
			keyPressed[i] = false;
		}
		pendingKey = 0;
	}

	public static void clearPointer() {
		pointerPressed = false;
		pointerReleased = false;
		pointerDragged = false;
	}

	public static void resetInput() {
		resetKeys();
		clearPointer();
	}

	public static void refresh() {
		if (canvas != null) {
			canvas.repaint();
		}
	}

	public static boolean isPointerIn(int x, int y, int width, int height) {
		// Edges count as inside: x 10 with width 20 hits 10 to 30, which is 21 pixels.
		return pointerX >= x && pointerX <= x + width && pointerY >= y && pointerY <= y + height;
	}

	/** A world point lies inside the camera's view. */
	public static boolean isOnScreen(int x, int y) {
		// Inclusive on all sides, like isPointerIn.
		return x >= GameState2.cameraX && x <= GameState2.cameraX + screenWidth
				&& y >= GameState2.cameraY && y <= GameState2.cameraY + screenHeight;
	}

	public static void resetClip(ScaledGraphics g) {
		// Undoes any translation the screen left before clipping to the whole logical screen, so
		// later layers draw in screen coordinates.
		g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
		g.setScaledClip(0, 0, screenWidth, screenHeight);
	}

	private static Image[] loadFrames(String path) {
		Image[] frames = new Image[7];
		for (int i = 0; i < frames.length; i++) {
			// Loads path0.png to path6.png, the frames 0..6 the status icons loop through.
			frames[i] = ImageLoader.loadImage(path + i + ".png");
		}
		return frames;
	}

	/** The plain background behind the screens that are shown before the world. */
	public static void drawBackground(ScaledGraphics g) {
		g.fillScaledRectColor(0, 0, screenWidth, screenHeight, 0x103060);
	}

	/** A small marker centred on (x, y), before a line of text or at the ends of a scrolled list. */
	public static void drawIcon(int x, int y, ScaledGraphics g) {
		g.fillScaledRectColor(x - 3, y - 3, 6, 6, 0xFFFF40);
	}

	/** Shows a message with an OK key that closes it. */
	public static void showMessage(String text) {
		MessageBox box = new MessageBox();
		// Command id 1 is never read, because handleEvent closes the box for any event.
		box.setTextAndButtons(text, null, new Action(GameStrings.okLabel, instance, 1, null), null);
		box.showPersistent();
	}

	/** Shows a question with the two answers on the left and right soft keys. */
	public static void showConfirm(String text, Action yes, Action no) {
		MessageBox box = new MessageBox();
		box.setTextAndButtons(text, yes, null, no);
		box.showPersistent();
	}

	public static void closeMessage() {
		messageBox = null;
	}

	/** Closes the menus and the message box. */
	public static void closeMenu() {
		menu.close();
		popupMenu.close();
		closeMessage();
	}

	/** The text of the wait screen. */
	public static void setStatus(String text) {
		waitScreen.status = text;
	}

	/** The primary connection finished its handshake: the account can be sent (by itself when reconnecting). */
	public static void onConnected() {
		loginScreen.showLogin();
		// The flag is cleared before the login command runs, so the command fires once per
		// recovery.
		if (unnamed.RecoveryHandler.recovering) {
			unnamed.RecoveryHandler.recovering = false;
			loginScreen.centerCommand.perform();
		}
	}

	public static void exit() {
		GameMidlet.instance.exitApp();
	}

	/** The OK key of a message box. */
	public void handleEvent(int type, Object data) {
		closeMessage();
	}
}

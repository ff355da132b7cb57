package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A one-line text field drawn in the game's screens. Typing happens in the phone's own TextBox:
 * show() opens it (fire key or a tap on the field does the same), and its OK puts the text back
 * (TextInputListener). mode: 0 any text, 1 numbers only, 2 password (drawn as stars).
 * The statics are options of the automatic play.
 */
public final class Config implements EventCallback {
	/** Levels above this are upgraded step by step. */
	public static int baseLevel = 1;
	/** "keyword;goal" for IntrinsicOpener: when a chat line holds the keyword, goal is sent. */
	public static String watchCommand = " ; ";
	/** Draw the "press to accept" text instead of the counter in the countdown box. */
	public static boolean useAltCountdownText;

	public String label = "";
	public int x;
	public int y;
	public int width = 120;
	public int height = 20;
	public int baseY;
	public int mode;
	public int limit = 100;
	public int caret;
	public boolean focused;
	public boolean enabled = true;
	/** Set when OK was chosen in the TextBox; whoever reads it clears it. */
	public boolean submitted;
	public boolean fullScreen = true;
	/** Opens this field's TextBox: the right soft key of a focused field on phones without touch (ListMenu, LoginScreen). */
	public Action command = new Action(GameStrings.selectLabel, this, 0, null);
	private String text = "";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		// Text longer than limit is cut to limit characters, and the caret moves to the end of
		// what is kept.
		this.text = text.length() > limit ? text.substring(0, limit) : text;
		caret = this.text.length();
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setCaret(int caret) {
		this.caret = caret;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void clear() {
		setText("");
	}

	/** Opens the phone's TextBox on this field's label and text. */
	public void show() {
		// Modes other than 1 and 2 allow any text.
		int constraints = mode == 1 ? TextField.NUMERIC : mode == 2 ? TextField.PASSWORD : TextField.ANY;
		// TextBox rejects initial text longer than its maximum size. setText keeps text within
		// limit, so the two match as long as limit has not been lowered since.
		TextBox box = new TextBox(label, text, limit, constraints);
		box.addCommand(new Command(GameStrings.okLabel, Command.OK, 1));
		box.addCommand(new Command(GameStrings.closeLabel, Command.CANCEL, 2));
		box.setCommandListener(new TextInputListener(this, box));
		// fullScreen is cleared while the phone's TextBox is on screen.
		fullScreen = false;
		ScreenManager.show(box);
	}

	/** Called with the text typed in the TextBox. */
	public void setValue(String value) {
		// Typed text is cut to limit just like text set in code.
		setText(value);
		submitted = true;
	}

	/** The command of the field's soft key: opens the TextBox. */
	public void handleEvent(int id, Object data) {
		show();
	}

	/**
	 * The fire key (its raw key code, as the screens pass it on) opens the TextBox of a focused field, on a screen
	 * whose centre command does not take fire (a form's OK, ListMenu: there the right soft key opens the field).
	 */
	public void handleKey(int key) {
		if (key == -5 && focused && enabled && main.GameState.currentScreen.centerCommand == null) {
			show();
		}
	}

	/** A tap on the field focuses it and opens the TextBox. */
	public void update() {
		if (enabled && main.GameState.pointerPressed && main.GameState.isPointerIn(x, y, width, height)) {
			// This consumes the tap so nothing else on the screen acts on it as well.
			main.GameState.pointerPressed = false;
			focused = true;
			show();
		}
	}

	public void paint(ScaledGraphics g) {
		Painter.drawPanel(g, x, y, width, height, focused ? 0xFFFFFF : 0xD0D0D0, focused);
		String shown = text;
		if (mode == 2) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		// An empty field shows its label as a hint. In password mode, one star is drawn for each
		// character of the text.
		FontSet.shadow.drawString(g, shown.length() == 0 ? label : shown, x + 4, y + (height - FontSet.shadow.getHeight()) / 2, 0);
	}
}

/*
 * A single shared chat input overlay wraps a Config text field with a box and two soft-key
 * Actions. The constructor sizes and centers the field, and layout() creates the buttons, so
 * layout() must run before open, activate, setMode, render or handleEvent touch okButton. Text is
 * sent by event 8000 or by update() seeing the field's submitted flag; either path passes the
 * field text and the stored text to the callback, then empties the field. All sizes, state codes
 * and flags come from the static constants table.
 */
package unnamed;

import main.GameState;

public final class ChatBox implements EventCallback {
	private int offsetY;
	private int offsetX;
	public Action cancelButton;
	public String text;
	public Config textField;
	private int height;
	private int width;
	public Action okButton;
	public Action hintButton = null;
	/**
	 * Reading constants here works because the static block has filled the table before any
	 * instance exists.
	 */
	public boolean enabled = constants[13] != 0;
	public String prefix;
	private static int[] constants;
	private static ChatBox instance;
	public StatusListener callback;
	private long lastSubmitTime = 0L;

	static {
		// Has to run at class load, because field initializers and the constructor both index
		// constants.
		initConstants();
	}

	public final void layout() {
		cancelButton = new Action(GameStrings.okLabel, this, constants[0], constants[1], GameState.screenHeight - SoftKeyScreen.softKeyHeight + constants[1]);
		okButton = new Action(GameStrings.clearLabel, this, constants[2], GameState.screenWidth - constants[3], GameState.screenHeight - SoftKeyScreen.softKeyHeight + constants[1]);
		hintButton = null;
		width = textField.width + constants[4];
		height = textField.baseY + constants[5];
		// Uses the same divisor as the constructor uses for textField.x, so the box and the field
		// share a center.
		offsetX = GameState.screenWidth / constants[6] - width / constants[6];
		offsetY = textField.y - constants[7];
		if (width > constants[8]) {
			width = constants[8];
		}

		cancelButton.x = offsetX;
		okButton.x = offsetX + width - constants[9];
		if (GameState.touchMode) {
			// This changes textField.y in place, so each extra layout() call in touch mode moves
			// the field again.
			textField.y -= constants[10];
			offsetY -= constants[11];
			height += constants[12];
			cancelButton.x = GameState.screenWidth / constants[6] - constants[9] - constants[10];
			okButton.x = GameState.screenWidth / constants[6] + constants[10];
			cancelButton.y = GameState.screenHeight - constants[12];
			okButton.y = GameState.screenHeight - constants[12];
		}

	}

	/**
	 * The callback is taken and the box shown only when the field is empty and no
	 * overlay is active.
	 */
	public final void open(int mode, StatusListener callback, String text) {
		okButton.label = GameStrings.closeLabel;
		this.text = text;
		// The mode and the stored text are updated even when the empty-field check below fails and
		// the box stays hidden.
		textField.setMode(mode);
		if (textField.getText().equals("") && GameState.messageBox == null) {
			this.callback = callback;
			enabled = constants[1] != 0;
		}

	}

	public final void render(ScaledGraphics graphics) {
		if (enabled) {
			// Skips drawing for the same two load states in which update() skips the field's own
			// update.
			if (unnamed.GameState.loadState == constants[10] || unnamed.GameState.loadState == constants[17]) {
				return;
			}

			Painter.drawPanel(graphics, offsetX, offsetY, width, height, constants[18], constants[1] != 0);
			// In touch mode the label is drawn at a different gap above the field.
			FontSet.primary.drawString(graphics, new StringBuffer(String.valueOf(prefix)).append(text).toString(), textField.x, textField.y - (GameState.touchMode ? constants[19] : constants[20]), constants[13]);
			SpriteRenderer.drawSoftKeys(graphics, cancelButton, hintButton, okButton);
			textField.paint(graphics);
		}

	}

	public final void handleEvent(int eventId, Object o) {
		switch (eventId) {
			case 8000:
				if (callback != null) {
					long now;
					// Ignore repeated submits within one second.
					if ((now = System.currentTimeMillis()) - lastSubmitTime < 1000L) {
						return;
					}

					// Only accepted submits set the time, so dropped presses do not extend the
					// one-second window.
					lastSubmitTime = now;
					callback.onMessage(textField.getText(), text);
					textField.setText("");
					okButton.label = GameStrings.closeLabel;
				}
				break;
			// Closes only if the field is already empty; with text, the first press clears it and
			// a second press closes.
			case 8001:
				if (textField.getText().equals("")) {
					enabled = constants[13] != 0;
					callback.onClose();
				}

				textField.clear();
		}

	}

	public final void update() {
		if (!enabled) {
			return;
		}

		if (unnamed.GameState.loadState != constants[10] && unnamed.GameState.loadState != constants[17]) {
			textField.update();
		}

		// Unlike event 8000, this path has no time throttle.
		if (textField.submitted) {
			// Resetting the flag keeps one submission from being sent on every later frame.
			textField.submitted = constants[13] != 0;
			callback.onMessage(textField.getText(), text);
			textField.setText("");
			okButton.label = GameStrings.closeLabel;
		}

	}

	public ChatBox() {
		prefix = new StringBuffer(String.valueOf(GameStrings.chatLabel)).append(" ").toString();
		textField = new Config();
		textField.label = GameStrings.chatLabel;
		// The field takes the screen width minus a margin, capped at a fixed maximum.
		textField.width = GameState.screenWidth - constants[14];
		if (textField.width > constants[15]) {
			textField.width = constants[15];
		}

		textField.baseY = SoftKeyScreen.softKeyHeight + constants[6];
		textField.x = GameState.screenWidth / constants[6] - textField.width / constants[6];
		textField.enabled = constants[1] != 0;
		textField.setLimit(constants[16]);
	}

	public static ChatBox getInstance() {
		// Built on the first call; every later call returns the same object.
		if (instance == null) {
			return instance = new ChatBox();
		} else {
			return instance;
		}
	}

	public final void setMode(int mode) {
		if (enabled) {
			textField.setMode(mode);
		}

		// The label shows close for an empty field and clear otherwise, matching what event 8001
		// will do.
		if (textField.getText().equals("")) {
			okButton.label = GameStrings.closeLabel;
		} else {
			okButton.label = GameStrings.clearLabel;
		}

	}

	// Fills the table of layout and state constants used above.
	private static void initConstants() {
		// Entries serve as pixel sizes, state codes and booleans through != 0 checks.
		constants = new int[21];
		constants[0] = ~0x6011 & 0x7f51;
		constants[1] = " ".length();
		constants[2] = ~0x209c & 0x3fdd;
		constants[3] = 167 + 61 - 187 + 203 ^ 58 + 81 - 83 + 122;
		constants[4] = 4 ^ 0x18;
		constants[5] = 27 + 31 - 22 + 96 ^ 124 + 22 - 38 + 50;
		constants[6] = "  ".length();
		constants[7] = 0x9a ^ 0x88;
		constants[8] = ~0x1634 & 0x1774;
		constants[9] = 0x5c ^ 0x6e ^ (0xb0 ^ 0xc6);
		constants[10] = 117 + 58 - 22 + 15 ^ 25 + 129 - -7 + 12;
		constants[11] = 115 + 52 - 110 + 99 ^ 7 + 34 - -25 + 70;
		constants[12] = 0xdf ^ 0xc0 ^ " ".length();
		constants[13] = (0xa5 ^ 0x92) & ~(0x35 ^ 2);
		constants[14] = 0x6b ^ 0x4b;
		constants[15] = (0xc6 ^ 0x95) + (16 + 18 - -47 + 133) - (73 + 114 - 152 + 156) + (19 + 22 - 36 + 139);
		constants[16] = 0x1a ^ 0 ^ (0x43 ^ 9);
		constants[17] = "   ".length();
		constants[18] = -" ".length();
		constants[19] = 0xc ^ 0x38 ^ (0xb3 ^ 0x96);
		constants[20] = 0x3e ^ 0x36 ^ (0x15 ^ 0x11);
	}

	public final void activate(String s) {
		okButton.label = GameStrings.closeLabel;
		text = s;
		// Unlike open, this neither checks for an empty field nor replaces the callback.
		if (GameState.messageBox == null) {
			enabled = constants[1] != 0;
			if (GameState.touchMode) {
				textField.show();
			}
		}

	}
}

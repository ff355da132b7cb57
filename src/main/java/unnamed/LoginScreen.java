package unnamed;

import main.GameState;

/**
 * The login form: account and password (filled from the saved account), a Login command and a
 * Server command that goes back to the server list. Choosing a server connects to it; the form is
 * shown once the connection's handshake is done.
 */
public final class LoginScreen extends SoftKeyScreen implements EventCallback {
	private static final int LOGIN = 1;
	private static final int SERVER_LIST = 2;

	public Config accountField = new Config();
	public Config passwordField = new Config();
	/** The Login command: the centre soft key on touch phones, the right one on keypads (where fire opens the focused field). */
	private Action loginCommand;
	/** Save the account and password when logging in. */
	public boolean remember = true;

	/**
	 * Password field uses mode 2; Login starts as the centre key, and handleInput moves it by
	 * input mode.
	 */
	public LoginScreen() {
		accountField.label = GameStrings.accountLabel;
		passwordField.label = GameStrings.passwordLabel;
		passwordField.setMode(2);
		leftCommand = new Action(GameStrings.serverLabel, this, SERVER_LIST, null);
		centerCommand = loginCommand = new Action(GameStrings.loginLabel, this, LOGIN, null);
	}

	/** Shows the form with the saved account. */
	public void showLogin() {
		// Either value may be unsaved; null becomes an empty field, which the Login check then
		// rejects.
		String account = ClientSettings.readString("acc");
		String password = ClientSettings.readString("pass");
		accountField.setText(account == null ? "" : account);
		passwordField.setText(password == null ? "" : password);
		refresh();
		enterScreen();
	}

	/** Shows the server list. */
	public void showMenu() {
		// The server list is created on first use and reused after that.
		if (GameState.serverListScreen == null) {
			GameState.serverListScreen = new CellGrid();
		}
		GameState.serverListScreen.enterScreen();
	}

	/** Leaves the server in use. */
	public void closeScreen() {
		Connection.getInstance().close();
	}

	/** Connects to the chosen server; the handshake then calls GameState.onConnected. */
	public void showScreen() {
		// The saved index also picks the server name painted above the fields.
		NetStatus.serverIndex = NetStatus.savedIndex;
		GameState.waitScreen.show(GameStrings.pleaseWaitText);
		Connection.getInstance().connect();
	}

	/** Lays the fields out in the middle of the screen, the account field focused. */
	public void refresh() {
		int width = GameState.screenWidth - 40;
		accountField.x = passwordField.x = 20;
		accountField.width = passwordField.width = width;
		accountField.height = passwordField.height = 24;
		accountField.y = GameState.centerY - 10;
		passwordField.y = GameState.centerY + 25;
		accountField.focused = true;
		passwordField.focused = false;
	}

	/**
	 * Any id other than SERVER_LIST is taken as Login.
	 */
	public void handleEvent(int id, Object data) {
		if (id == SERVER_LIST) {
			showMenu();
			return;
		}
		String account = accountField.getText();
		String password = passwordField.getText();
		// Both fields are required; nothing is saved or sent if either is empty.
		if (account.equals("") || password.equals("")) {
			GameState.showMessage(GameStrings.enterFullInfoText);
			return;
		}
		// Saved before sending, so the values stay stored even when the login fails.
		if (remember) {
			ClientSettings.saveString("acc", account);
			ClientSettings.saveString("pass", password);
		}
		GameState.waitScreen.show(GameStrings.pleaseWaitText);
		ActionSender.getInstance().sendLogin(account, password);
	}

	public void handleKey(int key) {
		// Keys reach the focused field only on phones without touch.
		if (!GameState.touchMode) {
			(accountField.focused ? accountField : passwordField).handleKey(key);
		}
	}

	public void handleInput() {
		if (GameState.keyPressed[2] || GameState.keyPressed[8]) {
			// Setting password focus from the new account value keeps exactly one field focused.
			accountField.focused = !accountField.focused;
			passwordField.focused = !accountField.focused;
		} else if (GameState.pointerPressed && GameState.isPointerIn(accountField.x, accountField.y, accountField.width, accountField.height)) {
			accountField.focused = true;
			passwordField.focused = false;
		} else if (GameState.pointerPressed && GameState.isPointerIn(passwordField.x, passwordField.y, passwordField.width, passwordField.height)) {
			accountField.focused = false;
			passwordField.focused = true;
		}
		// Phones without touch open the focused field with fire and log in with the right soft key.
		rightCommand = GameState.touchMode ? null : loginCommand;
		centerCommand = GameState.touchMode ? loginCommand : null;
		super.handleInput();
		// Cleared after the soft keys run, so the same press is not handled again on the next
		// tick.
		GameState.resetInput();
	}

	public void onTick() {
		accountField.update();
		passwordField.update();
		// A tap focuses the field whose TextBox it opened (fullScreen is off while that is shown); the other loses focus.
		if (!accountField.fullScreen || !passwordField.fullScreen) {
			accountField.focused = !accountField.fullScreen;
			passwordField.focused = !passwordField.fullScreen;
		}
	}

	public void paint(ScaledGraphics g) {
		g.fillScaledRectColor(0, 0, GameState.screenWidth, GameState.screenHeight, 0x000000);
		if (RecoveryHandler.logoImage != null) {
			g.drawScaledImage(RecoveryHandler.logoImage, GameState.centerX, GameState.centerY - 60, 3);
		}
		// serverIndex must be a valid index into serverNames, or painting throws.
		FontSet.menuFont.drawString(g, NetStatus.serverNames[NetStatus.serverIndex], GameState.centerX, GameState.centerY - 35, 2);
		accountField.paint(g);
		passwordField.paint(g);
		super.paint(g);
	}
}

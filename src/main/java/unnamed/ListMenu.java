/*
 * Shows a modal form over the running game: a wrapped title and one text field per Config item,
 * with Close and OK soft keys. setup sizes and places everything, then enters the screen, and
 * paint and onTick keep the game painting and ticking underneath. OK requires every field to be
 * filled, sends them all through ActionSender and returns to the game. On platforms 3 and 5 a
 * one-field form takes its input from a ChatBox instead. One shared instance is kept, and Close
 * discards it.
 */
package unnamed;

public final class ListMenu extends SoftKeyScreen implements EventCallback {
    private String[] textLines;
    public Config[] items;
    private int selectedIndex;
    private ChatBox inputField;
    private String title;
    private int menuWidth;
    private int itemX;
    private int menuY;
    private int itemCount;
    private int menuHeight;
    /**
     * Shared instance; Close sets it to null, so the next getInstance builds a fresh menu.
     */
    private static ListMenu instance;

    @Override
    public final void enterScreen() {
        // On platforms 3 and 5 a one-field form uses a ChatBox prefixed with the title, with its
        // input mode taken from the field. This branch does not call super.enterScreen and leaves
        // selectedIndex as it was.
        if ((ImageLoader.platform == 5 && this.items.length == 1) || (ImageLoader.platform == 3 && this.items.length == 1)) {
            this.inputField = new ChatBox();
            this.inputField.prefix = this.title;
            this.inputField.textField.setMode(this.items[0].mode);
            this.inputField.text = "";
            this.inputField.enabled = true;
            this.inputField.textField.setCaret(0);
            if (main.GameState.touchMode) {
                return;
            }
        } else {
            this.selectedIndex = 0;
            super.enterScreen();
        }
    }

    @Override
    public final void paint(final ScaledGraphics g) {
        // The game screen is painted first so the form lies over it, and super.paint comes last so
        // the soft keys sit on top.
        GameState2.getInstance().paint(g);
        Painter.drawPanel(g, this.itemX, this.menuY, this.menuWidth, this.menuHeight, -1, true);
        for (int n = 0; n < this.textLines.length; ++n) {
            // Title lines are centred, 20 px apart, starting at menuY+15.
            FontSet.menuFont.drawString(g, this.textLines[n], main.GameState.screenWidth / 2, this.menuY + 15 + n * 20, 2);
        }
        for (int n = 0; n < this.items.length; ++n) {
            this.items[n].paint(g);
        }
        super.paint(g);
    }

    @Override
    public final void onTick() {
        GameState2.getInstance().onTick();
        for (int n = 0; n < this.items.length; ++n) {
            this.items[n].update();
        }
    }

    @Override
    public final void handleKey(final int key) {
        // Keys go to the first focused field only, then on to the soft-key handling.
        for (int n = 0; n < this.items.length; ++n) {
            if (this.items[n].focused) {
                this.items[n].handleKey(key);
                break;
            }
        }
        super.handleKey(key);
    }

    @Override
    public final void handleEvent(final int source, final Object data) {
        // Event 1 is Close: go back to the game and drop the shared instance. Event 2 is OK.
        if (source == 1) {
            GameState2.getInstance().enterScreen();
            ListMenu.instance = null;
        }
        if (source == 2) {
            if ((ImageLoader.platform == 5 && this.items.length == 1) || (ImageLoader.platform == 3 && this.items.length == 1)) {
                // The ChatBox text is copied into the only field before sending; null or empty
                // text shows enterFullInfoText and the form stays open.
                if (this.inputField.textField.getText() != null && !this.inputField.textField.getText().equals("")) {
                    this.items[0].setText(this.inputField.textField.getText());
                    ActionSender.getInstance().sendFields(this.items);
                    GameState2.getInstance().enterScreen();
                    return;
                }
                main.GameState.showMessage(GameStrings.enterFullInfoText);
            } else {
                // Any null or empty field shows enterFullInfoText and aborts, so nothing is sent.
                for (int n = 0; n < this.items.length; ++n) {
                    if (this.items[n].getText() == null || this.items[n].getText().equals("")) {
                        main.GameState.showMessage(GameStrings.enterFullInfoText);
                        return;
                    }
                }
                ActionSender.getInstance().sendFields(this.items);
                GameState2.getInstance().enterScreen();
            }
        }
    }

    public final void setup(final int pCount, final String pTitle) {
        this.itemCount = pCount;
        final ListMenu this2 = this;
        this.title = pTitle;
        // The width is the screen width minus 20, capped at 320, and the title wraps 10 px inside
        // each side. Example: a 240x320 screen, 2 fields, 1 title line gives width 220, x 10,
        // height 2*35+0+40=110, menuY 320-110-40=170, fields at y 205 and 240, x 20, width 200.
        this2.menuWidth = main.GameState.screenWidth - 20;
        if (this2.menuWidth > 320) {
            this2.menuWidth = 320;
        }
        this2.textLines = FontSet.textFont.wrap(pTitle, this2.menuWidth - 20);
        this2.itemX = (main.GameState.screenWidth - this2.menuWidth) / 2;
        this2.items = new Config[this2.itemCount];
        this2.menuHeight = this2.items.length * 35 + (this2.textLines.length - 1) * 20 + 40;
        // Each extra title line adds 20 px to menuHeight and also moves menuY up by another 20.
        this2.menuY = main.GameState.screenHeight - this2.menuHeight - 40 - (this2.textLines.length - 1) * 20;
        for (int n = 0; n < this2.items.length; ++n) {
            this2.items[n] = new Config();
            this2.items[n].label = "";
            this2.items[n].x = this2.itemX + 10;
            this2.items[n].y = this2.menuY + 35 + (this2.textLines.length - 1) * 20 + n * 35;
            this2.items[n].width = this2.menuWidth - 20;
            this2.items[n].height = SoftKeyScreen.softKeyHeight + 2;
            // Whatever the loop index, only field 0 has its focus and command set here: unfocused
            // in touch mode, focused with its command on the right soft key otherwise.
            if (main.GameState.touchMode) {
                this2.items[0].focused = false;
            } else {
                this2.items[0].focused = true;
            }
            if (!main.GameState.touchMode) {
                this2.rightCommand = this2.items[0].command;
            }
        }
        // Close raises event 1 and OK raises event 2 in handleEvent; in touch mode the two keys
        // sit side by side, 5 px below the panel.
        this2.leftCommand = new Action(GameStrings.closeLabel, this2, 1, null);
        this2.centerCommand = new Action(GameStrings.okLabel, this2, 2, null);
        if (main.GameState.touchMode) {
            this2.centerCommand.x = main.GameState.screenWidth / 2 + 18;
            this2.leftCommand.x = main.GameState.screenWidth / 2 - 85;
            this2.centerCommand.y = (this2.leftCommand.y = this2.menuY + this2.menuHeight + 5);
        }
        this2.enterScreen();
    }

    public static ListMenu getInstance() {
        if (ListMenu.instance == null) {
            ListMenu.instance = new ListMenu();
        }
        return ListMenu.instance;
    }

    @Override
    public final void handleInput() {
        // Key slot 2 moves the selection up and slot 8 moves it down, wrapping: with 3 fields, up
        // from 0 goes to 2 and down from 2 goes to 0.
        if (main.GameState.keyPressed[2]) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.items.length - 1;
            }
        } else if (main.GameState.keyPressed[8]) {
            ++this.selectedIndex;
            if (this.selectedIndex > this.items.length - 1) {
                this.selectedIndex = 0;
            }
        }
        if (main.GameState.keyPressed[2] || main.GameState.keyPressed[8]) {
            main.GameState.resetKeys();
            // Runs only after an up or down press. The new selection gets focus and, outside touch
            // mode, its command on the right soft key. A pointer press inside a field makes it the
            // selection and stops the loop, leaving later fields' focus unchanged.
            for (int n = 0; n < this.items.length; ++n) {
                if (this.selectedIndex == n) {
                    this.items[n].focused = true;
                    if (!main.GameState.touchMode) {
                        this.rightCommand = this.items[n].command;
                    }
                } else {
                    this.items[n].focused = false;
                }
                if (main.GameState.pointerPressed && main.GameState.isPointerIn(this.items[n].x, this.items[n].y, this.items[n].width, this.items[n].height)) {
                    this.selectedIndex = n;
                    break;
                }
            }
        }
        super.handleInput();
        // Keys are cleared again after the soft keys have seen them, so each press acts only once.
        main.GameState.resetKeys();
    }
}

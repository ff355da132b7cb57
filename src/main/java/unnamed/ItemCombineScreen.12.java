package unnamed;

import javax.microedition.lcdui.Image;
import main.GameState;

/**
 * Item screen used both as the player's screen and as the trade partner's screen; several branches
 * test which of the two this instance is. Most layout and key numbers come from the shared
 * constants table.
 */
public final class ItemCombineScreen
implements EventCallback, StatusListener {
    public Action owner;
    public String[] labels;
    private static String[][] textTable;
    public int width;
    public DialogBox detailText;
    private int savedScrollX;
    private boolean canScroll;
    public String[][] itemNames;
    public ItemList listModel;
    private int[] itemCounters;
    private boolean layoutDirty;
    private int touchX;
    public int index;
    // Shared numeric lookup table, filled in elsewhere.
    private static int[] constants;
    public static String[] tabs;
    private int frameCounter;
    private static int[] offsetTable;
    private int cursorY;
    public PlayerData playerData;
    public int selectedIndex;
    public static boolean debugMode;
    private int actionDelay;
    public static int cursorIndex;
    public static Image borderImage;
    private int[] rowOrder;
    public int top;
    public int animStep;
    private int lineCount;
    public boolean active;
    public int state;
    public int anchorX;
    private int topScroll;
    public boolean closing;
    private Unit selectedItem;
    private int scrollX;
    private int[] savedScrolls;
    public boolean canSwitch;
    public int anchorOffset;
    public static int pageSize;
    private FlickScroller animator;
    private int maxScrollX;
    private ChatMessage activeCategory;
    private int activeCommand;
    public InfoPanel infoPanel;
    public int pageIndex;
    private int touchY;
    public int rowCount;
    private int maxScroll;
    private int rowHeight;
    private Action pendingAction;
    public static Image backgroundImage;
    public ItemList secondaryList;
    public static boolean enabled;
    public int left;
    private int maxScrollY;
    public ItemList combineList = new ItemList("vItemCombine");
    public int height;
    public String[][][] tabLabels;
    private String[][] currentPage;
    private int combineState;
    private int cursorX;
    public int scrollTarget;
    private int selectedState;
    public int scrollOffset;
    public static String helpText;
    public static short cursorDelay;
    private boolean inactive;
    public int itemCount;
    public static Image arrowImage;
    public int spacing;
    private boolean animating;
    public ItemList itemList;
    private int fadeTimer;
    private int[] indexTable;
    public ChatBox menu;
    private int scrollY;
    private static int[] colorTable;
    private int savedScrollY;
    private int itemHeight;
    public String title;
    public ItemList offerList;
    private int tapDelay;
    private boolean touchActive;
    public boolean shown;
    public ItemList choiceList;
    private boolean cleared;
    public int scrollStart;
    private int animFrame;
    public int capacity;
    public boolean initialized;

    /**
     * Fills the detail box for a selected item and places it just above the popup menu. The height
     * is capped to the screen less a margin, and only a capped box gets a scroll range.
     */
    private void layoutText(DialogBox box, String text) {
        box.scrollable = constants[1] != 0;
        box.width = constants[156];
        // The x position depends on whether anchorX is zero; otherwise it is derived from the box
        // width and rowCount through MathUtil.scale.
        box.posX = constants[4] + this.anchorX - (this.anchorX == 0 ? constants[1] : MathUtil.scale(box.width - this.rowCount) + constants[11]);
        box.lines = FontSet.regular.wrap(text, box.width - constants[14]);
        box.countdown = constants[157];
        box.owner = null;
        box.topMargin = constants[0];
        box.height = constants[24] - box.topMargin + box.lines.length * constants[18] + constants[14];
        if (box.height > GameState.screenHeight - constants[58]) {
            box.height = GameState.screenHeight - constants[58];
            // When capped, the scroll range is the wrapped text height beyond the visible box plus
            // a padding entry; a negative result is replaced by a table entry.
            box.maxScroll = box.lines.length * constants[18] - box.height + constants[73];
            if (box.maxScroll < 0) {
                box.maxScroll = constants[1];
            }
            // scrollPos is static and shared by every DialogBox, so capping here also resets the
            // scroll of whichever box is shown.
            DialogBox.scrollPos = constants[1];
            box.scrollable = constants[2] != 0;
        }
        // The box is pinned to the popup anchor. The loop moves the box and the popup anchor by
        // the same step so they stay together until the box top reaches the margin.
        box.posY = GameState.popupMenu.anchorY - box.height;
        while (box.posY < constants[14]) {
            box.posY += constants[2];
            GameState.popupMenu.anchorY += constants[2];
        }
        box.scrollOffset = constants[14];
    }

    /**
     * Sets the scroll range from the player's item count and restores this page's saved scroll.
     * For example, 12 items of height 20 in a 180-high view give maxScroll 60; a saved value of 90
     * becomes 60.
     */
    private void initScrollBounds() {
        this.itemCount = PlayerData.getInstance().items.length;
        this.itemHeight = constants[10];
        this.maxScroll = this.itemCount * this.itemHeight - this.height;
        if (this.maxScroll < 0) {
            this.maxScroll = constants[12];
        }
        // The offset and the target are always set together so no scroll animation starts from a
        // stale target.
        this.scrollOffset = this.scrollTarget = this.savedScrolls[this.pageIndex];
        if (this.scrollOffset < 0) {
            this.scrollOffset = this.scrollTarget = constants[1];
        }
        // The upper clamp runs after the lower one, so when maxScroll is below the lower bound the
        // result ends at maxScroll.
        if (this.scrollOffset > this.maxScroll) {
            this.scrollOffset = this.scrollTarget = this.maxScroll;
        }
        // Touch mode starts on constants[147], the value this class also uses to reset fadeTimer
        // and selectedState; key mode starts on another entry.
        this.selectedIndex = GameState.touchMode ? constants[147] : constants[1];
    }

    /**
     * Maps selectedIndex onto ChatMessage.messages with a fixed offset. Returns null below the
     * offset or past the upper check, so callers must allow for null.
     */
    private ChatMessage currentCategory() {
        if (this.selectedIndex < constants[3]) {
            return null;
        }
        if (this.selectedIndex > ChatMessage.messages.size() + constants[2]) {
            return null;
        }
        return (ChatMessage) ChatMessage.messages.elementAt(this.selectedIndex - constants[3]);
    }

    /**
     * Acts on the chosen row. What it does depends on pageIndex and on whether this is the
     * player's or the partner's screen; on the trade page the last three rows before itemCount are
     * commands, not offered items.
     */
    private void handleSelection() {
        if (this.pageIndex == 0 && this.equals(GameState.playerScreen)) {
            this.showActionMenu();
            return;
        }
        if (this.pageIndex == 0 && this.equals(GameState.partnerScreen) || this.pageIndex == constants[3]) {
            ItemList actions;
            int py;
            // Partner rows are read from the partner's itemList and all others from the player's,
            // whichever screen received the selection.
            if (this.equals(GameState.partnerScreen))
                this.selectedItem = (Unit) GameState.partnerScreen.itemList.elementAt(this.selectedIndex);
            else
                this.selectedItem = (Unit) GameState.playerScreen.itemList.elementAt(this.selectedIndex);
            (actions = new ItemList("")).addElement(new Action(GameStrings.closeLabel, this, constants[228], this.selectedItem));
            // An empty row clears the detail text instead of opening the popup.
            if (this.selectedItem != null) {
                py = (this.selectedIndex + constants[2]) * this.itemHeight - this.scrollOffset + this.top;
                GameState.popupMenu.show(actions, this.anchorX, py);
                this.showItemInfo(this.selectedItem);
            } else
                this.detailText = null;
        }
        if (this.pageIndex == constants[2])
            if (this.selectedIndex == this.itemCount - constants[4]) {
                if (this.inactive)
                    return;
                // The money entry box is created once and reused. Its listener is always
                // playerScreen, even when this instance is the partner screen.
                if (this.menu == null) {
                    this.menu = new ChatBox();
                    this.menu.textField.countdown = GameState.screenHeight - constants[76] - ChatBox.getInstance().textField.lines;
                    this.menu.layout();
                    this.menu.listener = GameState.playerScreen;
                }
                this.menu.prefix = GameStrings.enterTradeMoneyPrompt;
                this.menu.textField.owner = GameStrings.enterMoneyPrompt;
                this.menu.text = "";
                this.menu.enabled = constants[2] != 0;
                this.menu.textField.setConstraints(constants[2]);
                this.menu.textField.setMaxSize(constants[12]);
                if (GameState.touchMode)
                    this.menu.textField.layout();
            } else if (this.selectedIndex == this.itemCount - constants[3]) {
                if (this.animating)
                    this.animating = constants[1] != 0;
                else {
                    this.inactive = this.inactive ? (constants[1] & 1) != 0 : (constants[2] & 1) != 0;
                    if (this.inactive) {
                        ActionSender.getInstance().sendRequest((byte) constants[6], constants[147], (byte) constants[147], constants[147]);
                    } else {
                        // On leaving the inactive state, enterState and the particle effect start
                        // before the request is sent.
                        this.enterState();
                        ParticleField.start();
                        ActionSender.getInstance().sendRequest((byte) constants[4], constants[147], (byte) constants[147], constants[147]);
                    }
                }
            } else if (this.selectedIndex == this.itemCount - constants[2]) {
                // The confirmation is offered only when the screen is inactive, not animating and
                // closing; the two answers carry different command ids.
                if (this.inactive && !this.animating && this.closing)
                    GameState.showConfirm(GameStrings.tradeConfirmQuestion, new Action(GameStrings.yesLabel, this, constants[251], null), new Action(GameStrings.noLabel, this, constants[226], null));
            } else {
                ItemList actions;
                int py;
                // While inactive, offered items cannot be opened.
                if (this.inactive)
                    return;
                this.selectedItem = (Unit) GameState.playerScreen.offerList.elementAt(this.selectedIndex);
                (actions = new ItemList("")).addElement(new Action(GameStrings.closeLabel, this, constants[228], this.selectedItem));
                if (this.selectedItem != null) {
                    py = (this.selectedIndex + constants[2]) * this.itemHeight - this.scrollOffset + this.top;
                    GameState.popupMenu.show(actions, this.anchorX, py);
                    this.showItemInfo(this.selectedItem);
                } else
                    this.detailText = null;
            }
        // In touch mode the selection is dropped after every selection so no row stays
        // highlighted.
        if (GameState.touchMode)
            this.selectedIndex = constants[147];
    }

    /**
     * Per-frame input handling. The early returns are ordered: nothing runs until the player
     * screen is initialised or while the particle effect is active, and a scrollable info panel
     * takes all input before the screen's own handling.
     */
    public final void update() {
        int prevGoods;
        int px;
        int tagHeight;
        int ty;
        if (!GameState.playerScreen.initialized)
            return;
        if (ParticleField.active)
            return;
        if (this.infoPanel != null && this.infoPanel.scrollable) {
            InfoPanel panel;
            if ((panel = this.infoPanel).leftSlot != null
                    && (GameState.keyPressed[constants[18]] || SoftKeyScreen.isCommandTouched(panel.leftSlot)))
                panel.leftSlot.perform();
            if (panel.rightSlot != null
                    && (GameState.keyPressed[constants[20]] || SoftKeyScreen.isCommandTouched(panel.rightSlot)))
                panel.rightSlot.perform();
            if (InfoPanel.scrollbar != null) {
                if (GameState.touchMode) {
                    InfoPanel.scrollbar.processInput();
                    panel.itemSpacing = InfoPanel.scrollbar.direction;
                }
                // The key flag is cleared so one press moves one step. Moving before the first
                // entry wraps to the last, and moving past the last wraps to the first.
                if (GameState.keyPressed[constants[3]]) {
                    GameState.keyPressed[constants[3]] = constants[1] != 0;
                    panel.itemSpacing -= constants[2];
                    if (panel.itemSpacing < 0) {
                        panel.itemSpacing = panel.itemCount - constants[2];
                    }
                    // Centers the strip on the chosen tile; index 3 with tileSize 40 centers on
                    // 120.
                    InfoPanel.scrollbar.centerOn(panel.itemSpacing * InfoPanel.scrollbar.tileSize);
                }
                if (GameState.keyPressed[constants[11]]) {
                    GameState.keyPressed[constants[11]] = constants[1] != 0;
                    panel.itemSpacing += constants[2];
                    if (panel.itemSpacing > panel.itemCount - constants[2]) {
                        panel.itemSpacing = constants[1];
                    }
                    InfoPanel.scrollbar.centerOn(panel.itemSpacing * InfoPanel.scrollbar.tileSize);
                }
                // The panel selection follows itemSpacing except when it holds the constants[147]
                // value.
                if (panel.itemSpacing != constants[147]) {
                    panel.selectedIndex = panel.itemSpacing;
                }
                GameState.resetKeys();
                GameState.requestRepaint();
            }
            // Leaves without touching the screen's own state while the panel is up.
            return;
        }
        if (this.layoutDirty)
            return;
        if (!this.active)
            return;
        // A pending owner action is performed and ends the frame, ahead of any key handling.
        if (this.owner.isPending()) {
            this.owner.perform();
            return;
        }
        if (GameState.keyPressed[constants[20]]) {
            // Outside state constants[5] this key leaves through enterState; in that state it
            // switches tabs and restarts the animation counters.
            if (this.state != constants[5]) {
                this.enterState();
                return;
            }
            this.switchTab();
            this.animStep = this.animFrame = constants[1];
        }
        // A pending action with a positive command id is dispatched at once; otherwise only
        // actionDelay is set.
        if (GameState.keyPressed[constants[18]] || GameState.keyPressed[constants[6]])
            if (this.pendingAction.commandId > 0)
                this.handleEvent(this.pendingAction.commandId, (Object) this.pendingAction.payload);
            else
                this.actionDelay = constants[3];
        // On the player screen with no partner, a tap outside the panel closes it unless a drag is
        // in progress (cleared).
        if (this.equals(GameState.playerScreen)
                && GameState.partnerScreen == null
                && GameState.pointerPressed
                && !GameState.isPointerIn(this.anchorX, constants[1], this.rowCount, this.anchorOffset)
                && !this.cleared) {
            this.enterState();
            return;
        }
        // Tab changes are blocked while canScroll is set, while the animator is locked, or during
        // a drag. prevGoods keeps the old page so a change can be detected.
        if (!this.canScroll && (this.animator == null || !this.animator.locked) && !this.cleared) {
            prevGoods = this.pageIndex;
            if (GameState.keyPressed[constants[7]]) {
                ++this.pageIndex;
                if (this.pageIndex >= this.currentPage.length)
                    this.pageIndex = constants[1];
                // Each page restores its own selection from itemCounters, and indexTable remembers
                // the page per state.
                this.selectedIndex = this.itemCounters[this.pageIndex];
                this.indexTable[this.state] = this.pageIndex;
            }
            if (GameState.keyPressed[constants[5]]) {
                --this.pageIndex;
                if (this.pageIndex < 0)
                    this.pageIndex = this.currentPage.length - constants[2];
                this.selectedIndex = this.itemCounters[this.pageIndex];
                this.indexTable[this.state] = this.pageIndex;
            }
            // fadeTimer marks the tab under the pointer and stays at constants[147] when the
            // pointer is over none.
            this.fadeTimer = constants[147];
            for (int n = constants[1]; n < this.currentPage.length; n++)
                if (GameState.isPointerIn(this.index + n * this.rowHeight, constants[158], this.rowHeight - constants[2],
                        constants[52])) {
                    this.fadeTimer = n;
                    if (GameState.pointerPressed) {
                        this.pageIndex = n;
                        this.indexTable[this.state] = this.pageIndex;
                        // The press is consumed here so the per-state handling below does not act
                        // on it again.
                        GameState.pointerPressed = constants[1] != 0;
                        this.selectedIndex = this.itemCounters[this.pageIndex];
                        // A second tap on the active tab with no tapDelay returns the page to the
                        // top and clears the selection.
                        if (prevGoods == this.pageIndex && this.tapDelay == 0) {
                            this.scrollTarget = constants[1];
                            this.selectedIndex = GameState.touchMode ? constants[147] : constants[1];
                        }
                        break;
                    }
                }
            // Page setup runs only on an actual page change. The selection is restored afterwards
            // because setup such as initScrollBounds overwrites selectedIndex.
            if (prevGoods != this.pageIndex) {
                Camera.notifyChange();
                switch (this.state) {
                    case 0:
                        if (this.pageIndex == 0) {
                            this.topScroll = constants[1];
                        }
                        if (this.pageIndex == constants[2]) {
                            this.initLayout();
                        }
                        if (this.pageIndex == constants[3]) {
                            this.initRows();
                        }
                        if (this.pageIndex == constants[4]) {
                            if (this.itemNames.length > constants[5]) {
                                this.initView();
                            } else {
                                this.resetScroll();
                            }
                        }
                        if (this.pageIndex == constants[5]) {
                            this.resetScroll();
                        }
                        break;
                    case 1:
                        this.updateScroll();
                        break;
                    case 2:
                        if (this.pageIndex == 0) {
                            this.initScrollBounds();
                        }
                        if (this.pageIndex == constants[2]) {
                            this.initLayout();
                        }
                        break;
                    case 3:
                        this.updateLayout();
                        break;
                    case 12:
                        if (this.pageIndex == 0) {
                            this.updateScrollBounds();
                        }
                        if (this.pageIndex == constants[2]) {
                            this.initLayout();
                        }
                        break;
                    case 13:
                        if (this.pageIndex == 0) {
                            if (this.equals(GameState.playerScreen)) {
                                this.initLayout();
                            } else if (this.equals(GameState.partnerScreen)) {
                                this.recalcLayout(constants[1] != 0);
                            }
                        }
                        if (this.pageIndex == constants[2]) {
                            this.recalcLayout(constants[2] != 0);
                        }
                        if (this.pageIndex == constants[3]) {
                            this.recalcLayout(constants[1] != 0);
                        }
                        break;
                    case 21:
                        if (this.pageIndex == 0) {
                            this.layoutCurrent();
                        }
                        if (this.pageIndex == constants[2]) {
                            this.layoutPages();
                        }
                        if (this.pageIndex == constants[3]) {
                            this.initLayout();
                        }
                        break;
                    case 25:
                        this.initScroll();
                }
                this.selectedIndex = this.itemCounters[this.pageIndex];
            }
        }
        switch (this.state) {
            case 0:
                if (this.pageIndex != 0) {
                    if (this.pageIndex == constants[2]) {
                        this.handleScrollInput();
                    }
                    if (this.pageIndex == constants[3]) {
                        this.handleScrollInput();
                    }
                    if (this.pageIndex == constants[4]) {
                        if (this.itemNames.length == constants[5]) {
                            this.handleScrollInput();
                        } else {
                            this.handleScrollInput();
                            if (this.rowOrder != null) {
                                if (GameState.keyPressed[constants[5]]) {
                                    this.activeCategory = this.currentCategory();
                                    this.activeCommand -= constants[2];
                                    if (this.selectedIndex == 0 && this.activeCommand < 0) {
                                        this.activeCommand = this.rowOrder.length - constants[2];
                                    }
                                    if (this.selectedIndex > constants[2] && this.canSwitch && this.activeCategory.details != null && this.activeCommand < 0) {
                                        this.activeCommand = this.activeCategory.details.length - constants[2];
                                    }
                                } else if (GameState.keyPressed[constants[7]]) {
                                    this.activeCategory = this.currentCategory();
                                    this.activeCommand += constants[2];
                                    if (this.selectedIndex == 0 && this.activeCommand > this.rowOrder.length - constants[2]) {
                                        this.activeCommand = constants[1];
                                    }
                                    if (this.selectedIndex > constants[2] && this.canSwitch && this.activeCategory.details != null
                                            && this.activeCommand > this.activeCategory.details.length - constants[2]) {
                                        this.activeCommand = constants[1];
                                    }
                                }
                            }
                        }
                    }
                    if (this.pageIndex == constants[5]) {
                        this.handleScrollInput();
                        break;
                    }
                    break;
                } else {
                    // The first page of state 0 is a text view scrolled by held keys and clamped
                    // to the text overflow. For example, 30 lines of height 12 in a 200-high view
                    // with a 40 margin allow up to 200.
                    if (GameState.keyHeld[constants[3]]) {
                        this.topScroll -= constants[6];
                    }
                    if (GameState.keyHeld[constants[11]]) {
                        this.topScroll += constants[6];
                    }
                    if (this.topScroll < 0) {
                        this.topScroll = constants[1];
                    }
                    // prevGoods is reused here to hold the maximum text scroll.
                    prevGoods = this.lineCount * constants[18] - (this.height - constants[37]);
                    if (prevGoods < 0) {
                        prevGoods = constants[1];
                    }
                    if (this.topScroll > prevGoods) {
                        this.topScroll = prevGoods;
                    }
                    if (this.animator != null) {
                        // Without touch the animator follows topScroll; in touch mode it keeps its
                        // own position from pointer input.
                        if (!GameState.touchMode)
                            this.animator.currentX = this.topScroll;
                        this.animator.processInput();
                    }
                    // touch button bounds
                    px = this.left + this.width / constants[3] - constants[76];
                    // Taller screens get a larger button height.
                    tagHeight = GameState.screenHeight > constants[159] ? constants[50] : constants[24];
                    ty = this.top + this.height - tagHeight - constants[24];
                    int pointerX = GameState.pointerX;
                    int pointerY = GameState.pointerY;
                    this.selectedState = constants[147];
                    if (enabled) {
                        GameState2.update();
                        // The button is hit-tested only when GameState2 is not busy and the
                        // animator is not locked; selectedState marks it as hovered.
                        if (!GameState2.isBusy() && pointerX >= px
                                && pointerX <= px + constants[67] && pointerY >= ty
                                && pointerY <= ty + constants[19]
                                && (this.animator == null || !this.animator.locked)) {
                            this.selectedState = constants[2];
                            // A press on the button notifies the camera, sets actionDelay and
                            // clears the pointer so the press is consumed.
                            if (GameState.pointerPressed) {
                                Camera.notifyChange();
                                this.actionDelay = constants[3];
                                GameState.clearPointer();
                            }
                        }
                    }
                    GameState.requestRepaint();
                    // Returns before resetKeys at the end, so this path keeps the key state into
                    // the next frame.
                    return;
                }
            case 2:
                this.handleScrollInput();
                break;
            case 12:
                if (this.pageIndex == 0) {
                    this.handleScrollInput();
                    this.combineState = constants[147];
                    // Releasing on the row just past the last combine entry (index equal to size)
                    // sets combineState; the release is consumed.
                    if (this.selectedIndex == this.combineList.size() && GameState.pointerReleased) {
                        GameState.pointerReleased = constants[1] != 0;
                        this.combineState = constants[2];
                    }
                }
                if (this.pageIndex == constants[2]) {
                    this.handleScrollInput();
                }
                break;
            case 25:
                this.handleScrollInput();
                break;
            case 21:
                if (this.pageIndex == 0) {
                    this.handleScrollInput();
                }
                if (this.pageIndex == constants[2]) {
                    this.handleScrollInput();
                }
                if (this.pageIndex == constants[3]) {
                    this.handleScrollInput();
                    break;
                }
                break;
            case 17:
                this.handleScrollInput();
                break;
            case 14:
            case 15:
                this.handleScrollInput();
                break;
            case 19:
                this.handleScrollInput();
                break;
            case 13:
                if (this.pageIndex == 0) {
                    if (this.equals(GameState.playerScreen)) {
                        this.handleScrollInput();
                    }
                    if (this.equals(GameState.partnerScreen)) {
                        this.handleScrollInput();
                    }
                }
                if (this.pageIndex != constants[2] && this.pageIndex != constants[3])
                    break;
                this.handleScrollInput();
                break;
            case 11:
            case 16:
                this.handleScrollInput();
                break;
            case 18:
                this.handleScrollInput();
                break;
            case 1:
            case 3:
            case 26:
                this.handleScrollInput();
                break;
            case 20:
                this.handleScrollInput();
                break;
            case 10:
                this.handleScrollInput();
                break;
            case 7:
                this.handleScrollInput();
                break;
            case 23:
            case 24:
                this.handleScrollInput();
                break;
            case 8:
                this.handleScrollInput();
                break;
            case 9:
                this.handleScrollInput();
                break;
            case 4:
                // State 4 pans a view: held keys move the cursor and the scroll follows to keep it
                // centred, and each cursor axis is clamped to its bounds.
                if (GameState.keyHeld[constants[3]]) {
                    this.cursorY -= constants[6];
                    this.scrollY = this.cursorY - (this.top + this.height / constants[3]);
                    if (this.cursorY < this.top) {
                        this.cursorY = this.top;
                    }
                }
                if (GameState.keyHeld[constants[11]]) {
                    this.cursorY += constants[6];
                    this.scrollY = this.cursorY - (this.top + this.height / constants[3]);
                    if (this.cursorY > this.top + constants[45]) {
                        this.cursorY = this.top + constants[45];
                    }
                }
                if (GameState.keyHeld[constants[5]]) {
                    this.cursorX -= constants[6];
                    this.scrollX = this.cursorX - this.width / constants[3];
                    if (this.cursorX < constants[8]) {
                        this.cursorX = constants[8];
                    }
                }
                if (GameState.keyHeld[constants[7]]) {
                    this.cursorX += constants[6];
                    this.scrollX = this.cursorX - this.width / constants[3];
                    if (this.cursorX > constants[152]) {
                        this.cursorX = constants[152];
                    }
                }
                if (GameState.pointerDragged) {
                    // While dragging, cleared is set, which blocks tab switching and the
                    // outside-tap close above.
                    this.cleared = constants[2] != 0;
                    // The scroll position is saved on the first drag event only, so each drag is
                    // measured from where it began.
                    if (!this.touchActive) {
                        this.savedScrollX = this.scrollX;
                        this.savedScrollY = this.scrollY;
                        this.touchActive = constants[2] != 0;
                    }
                    // Dragging moves the content against the finger: start 100, pointer 60 and
                    // saved 20 give 60.
                    this.scrollX = this.savedScrollX + (GameState.dragStartX - GameState.pointerX);
                    this.scrollY = this.savedScrollY + (GameState.dragStartY - GameState.pointerY);
                }
                // A press resets the drag origin and records the touch point in content
                // coordinates.
                if (GameState.pointerPressed) {
                    this.touchActive = constants[1] != 0;
                    GameState.dragStartX = GameState.pointerX;
                    GameState.dragStartY = GameState.pointerY;
                    this.touchX = GameState.dragStartX + this.scrollX;
                    this.touchY = GameState.dragStartY + this.scrollY;
                }
                if (GameState.pointerReleased) {
                    this.cleared = constants[1] != 0;
                }
                // Both axes are clamped to the range 0 to their max after all inputs, whatever
                // order the inputs were applied in.
                if (this.scrollX < 0) {
                    this.scrollX = constants[1];
                }
                if (this.scrollX > this.maxScrollX) {
                    this.scrollX = this.maxScrollX;
                }
                if (this.scrollY < 0) {
                    this.scrollY = constants[1];
                }
                if (this.scrollY > this.maxScrollY) {
                    this.scrollY = this.maxScrollY;
                }
                GameState.requestRepaint();

                // Like the text page, this path returns before resetKeys.
                return;
            case 5:
            case 6:
            default:
                break;
        }
        // The other states end the frame by clearing keys and asking for a repaint.
        GameState.resetKeys();

        GameState.requestRepaint();
    }
}

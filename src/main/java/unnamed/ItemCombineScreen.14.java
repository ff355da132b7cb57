package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Item, upgrade, clan, chat and shop screens share this class. update() runs once per frame, and
 * state, pageIndex and selectedIndex pick what a confirmed selection does.
 */
public final class ItemCombineScreen implements EventCallback, StatusListener {
    public Action currentAction;
    public String[] labels;
    private static String[][] textTable;
    public int width;
    private int[] itemStats;
    public DetailView detailText;
    public String[][] itemNames;
    private int[] saveSelection;
    public String caption;
    private static int[] spriteIds;
    public int value;
    private static int[] constants;
    public static String[] menuLabels;
    private int frame;
    private static int[] frameOffsets;
    private int barWidth;
    public int selectedIndex;
    private int actionDelay;
    public static int activeTab;
    private boolean chatMode;
    private static Image frameImage;
    public static Image iconImage;
    private int lastSelected;
    private int selectedItemIndex;
    public boolean compact;
    public int top;
    private int[] columnWidths;
    public int animStep;
    private int blinkTimer;
    public String[] hints;
    public boolean visible;
    public int state;
    public int anchorX;
    public boolean loaded;
    private Unit selectedItem;
    private int pressTime;
    public boolean canSwitch;
    public int left;
    private ClanInfo selectedClan;
    public static int screenCount;
    private boolean tickCounter;
    public static ItemList blinkItems;
    private Animator animator;
    private ChatMessage selectedMessage;
    private int actionMode;
    public ScrollPanel activePanel;
    public static Image arrowImage;
    private boolean tickCounter2;
    public int pageIndex;
    public int columns;
    private int maxScroll;
    public boolean hasBackground;
    public static Image panelImage;
    public ItemList optionList;
    private ItemList chatLog;
    public int tabIndex;
    private static String[] descriptionLines;
    public ItemList combineList = new ItemList("vItemCombine");
    public int height;
    public String[][][] pages;
    public static String lastMessage;
    private String[][] currentPage;
    public int scrollTarget;
    private int opponentSpriteY;
    public String[][] rows;
    public int scrollSpeed;
    public int scrollOffset2;
    public static String statusText;
    public static short flags;
    private int[] slotValues;
    public int itemCount;
    private int cursorY;
    public int kind;
    public boolean showChat;
    public InputMenu menu;
    public ItemList actionsList;
    private static Image background;
    private static int[] colors;
    private String[] tabNames;
    private ClanMember selectedEntry2;
    private static int[] offsets;
    private Actor2 cachedData;
    private static Image buttonImage;
    private int rowHeight2;
    public ItemList footerList;
    public String title;
    private int itemKind;
    public ItemList entryList;
    public static Image cornerImage;
    private static int[][] layoutTable;
    public boolean dirty;
    private int scrollStart;
    public int rowCount;
    public byte tabType;

    /**
     * Per-frame step. Pending prompts and panel scrolling take the frame for themselves. Otherwise
     * the queued selection is dispatched, then the menu, chat timers and animation are updated.
     */
    public final void update() {
        // A pending gold-consignment prompt takes over the whole frame. opponentSpriteY advances
        // by constants[2] each frame and is compared for equality with constants[50], so the count
        // has to land on that value exactly. Until it does, this branch returns and nothing else
        // in update runs.
        if (tickCounter2) {
            opponentSpriteY += constants[2];
            if (opponentSpriteY == constants[50]) {
                opponentSpriteY = constants[1];
                tickCounter2 = constants[1] != 0;
                // The text is cleared before the prefix, label, mode and maximum length are set,
                // so the prompt never opens with a value left over from an earlier entry.
                this.menu.textField.setText("");
                this.menu.prefix = new StringBuffer(String.valueOf(GameStrings.consignByGoldLabel)).append(" ").toString();
                this.menu.textField.label = GameStrings.enterMoneyPrompt;
                this.menu.text = "";
                this.menu.enabled = constants[2] != 0;
                this.menu.textField.setMode(constants[2]);
                this.menu.textField.setMaxLength(constants[12]);
                // The field is configured whether or not a popup is open, but it is shown only
                // when popupOpen is set.
                if (main.gameState.popupOpen) {
                    this.menu.textField.show();
                }
            }
            return;
        }
        // This is the gem version of the wait above, with a prefix that ends in two spaces instead
        // of one. The gold flag is tested first, so if both flags are set the gem prompt waits
        // until the gold one has finished.
        if (tickCounter) {
            opponentSpriteY += constants[2];
            if (opponentSpriteY == constants[50]) {
                opponentSpriteY = constants[1];
                tickCounter = constants[1] != 0;
                this.menu.textField.setText("");
                this.menu.prefix = new StringBuffer(String.valueOf(GameStrings.consignByGemLabel)).append("  ").toString();
                this.menu.textField.label = GameStrings.enterMoneyPrompt;
                this.menu.text = "";
                this.menu.enabled = constants[2] != 0;
                this.menu.textField.setMode(constants[2]);
                this.menu.textField.setMaxLength(constants[12]);
                if (main.gameState.popupOpen) {
                    this.menu.textField.show();
                }
            }
            return;
        }
        if (animator != null) {
            animator.advance();
        }
        // While the active panel is scrollable, update returns after easing it. Selection
        // dispatch, menu.update, chat message timers and tickAnimation are all skipped until
        // scrolling ends.
        if (this.activePanel != null && this.activePanel.scrollable) {
            ScrollPanel panel = this.activePanel;
            if (ScrollPanel.indicator != null) {
                ScrollPanel.indicator.update();
            }
            // ease the panel towards its target position in fixed point
            if (panel.position != panel.target) {
                // Fixed-point easing. The gap to the target is scaled up by a left shift of
                // constants[3] and added to a running fraction. The right shift by constants[4]
                // gives the whole pixels moved this frame, and the mask with constants[24] keeps
                // the rest as carry for the next frame. For example, if the shifts were 2 and 4, a
                // gap of 32 would add 128 to the fraction and move the position by 8, a quarter of
                // the gap. Because >> is an arithmetic shift, a negative gap rounds toward
                // negative infinity.
                panel.step = panel.target - panel.position << constants[3];
                panel.fraction += panel.step;
                panel.position += panel.fraction >> constants[4];
                panel.fraction &= constants[24];
            }
            // Each eased step shrinks with the gap, so without this snap the position could creep
            // toward the target for many frames. Once the distance is under constants[14], it
            // jumps to the target exactly.
            if (Math.abs(panel.target - panel.position) < constants[14]) {
                panel.position = panel.target;
            }
            // Scrolling mode ends only when both the position and the target lie within
            // constants[14] of the panel's far end (origin + extent). Easing to any other target
            // leaves the panel scrollable.
            if (panel.position >= panel.origin + panel.extent - constants[14]
                    && panel.target >= panel.origin + panel.extent - constants[14]) {
                panel.scrollable = constants[1] != 0;
            }
            return;
        }
        updateScroll();
        // Queued actions fire on the frame the countdown reaches zero, and only on that frame. The
        // current selection is saved per page first, so pageIndex must be a valid index into
        // saveSelection.
        if (actionDelay > 0) {
            actionDelay -= constants[2];
            if (actionDelay == 0) {
                saveSelection[pageIndex] = selectedIndex;
                // Dispatch by screen state. States 1 and 17 share the item menu, and states 3 and
                // 14 both call refreshOwner. States that no case names do nothing.
                switch (state) {
                    case 0: {
                        ItemCombineScreen screen = this;
                        if (pageIndex == 0) {
                            screen.layoutMap();
                        }
                        if (screen.pageIndex == constants[2]) {
                            screen.showActionMenu();
                        }
                        // break potentialBlock leaves only the potential-purchase logic, after an
                        // error or a confirmation has been shown. The pageIndex checks for
                        // constants[4] and constants[5] below still run.
                        potentialBlock: {
                            if (screen.pageIndex == constants[3]) {
                                ItemCombineScreen view = screen;
                                if (screen.selectedIndex >= 0) {
                                    // When gold equals constants[22], only the dying message is
                                    // shown and no purchase is offered.
                                    if (Actor2.getPlayer().gold == constants[22]) {
                                        main.gameState.showMessage(GameStrings.dyingActionText);
                                    } else if (view.selectedIndex != 0 && view.selectedIndex != constants[2]
                                            && view.selectedIndex != constants[3] && view.selectedIndex != constants[4]
                                            && view.selectedIndex != constants[5]
                                            && view.selectedIndex != constants[6]) {
                                        // The first six rows are the fixed potential rows, and
                                        // every later row is an upgrade. The offset of
                                        // constants[7] turns the row into an index into
                                        // upgradeTable.entries. For example, a row of constants[7]
                                        // + 2 selects entry 2. The row must stay below
                                        // constants[7] plus the number of entries.
                                        int upgradeIndex = view.selectedIndex - constants[7];
                                        ItemData2 upgrade = Actor2.getPlayer().upgradeTable.entries[upgradeIndex];
                                        Record current = Actor2.getPlayer().findEntry(upgrade);
                                        Record next = null;
                                        ItemList menuItems = new ItemList("");
                                        // Three cases. An upgrade at maxLevel offers info and
                                        // close. A learned upgrade below maxLevel offers the step
                                        // at levels[current.level] plus info. An unlearned upgrade
                                        // offers to learn levels[constants[1]].
                                        if (current != null) {
                                            if (current.level == upgrade.maxLevel) {
                                                menuItems.addElement(new Action(GameStrings.infoLabel, view, constants[222], current.data));
                                                menuItems.addElement(new Action(GameStrings.closeLabel, constants[3]));
                                            } else {
                                                // The current level is used directly as the index of
                                                // the next step, so levels needs an entry for every
                                                // level below maxLevel.
                                                next = upgrade.levels[current.level];
                                                menuItems.addElement(new Action(GameStrings.upgradeLabel, view, constants[223], next));
                                                menuItems.addElement(new Action(GameStrings.infoLabel, view, constants[222], current.data));
                                            }
                                        } else {
                                            next = upgrade.levels[constants[1]];
                                            menuItems.addElement(new Action(GameStrings.learnLabel, view, constants[224], next));
                                        }
                                        // The popup is anchored (selectedIndex + constants[2])
                                        // rows down, less the scroll, plus top. For example, if
                                        // that sum of rows is 4, with rowHeight2 20, scrollOffset2
                                        // 10 and top 40, y = 80 − 10 + 40 = 110. Every popup on
                                        // this screen uses the same formula.
                                        main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                        // next stays null when the upgrade is already at maxLevel,
                                        // and showUpgradeInfo receives it that way.
                                        view.showUpgradeInfo(upgrade, current, next);
                                    } else {
                                        // The player's potential (killTime, a long) and the four
                                        // stat levels are read once here. The thresholds below
                                        // compare against this snapshot.
                                        long potential = Actor2.getPlayer().killTime;
                                        int baseLevel = Actor2.getPlayer().lvlBase;
                                        int plusLevel = Actor2.getPlayer().lvlPlus;
                                        int atkLevel = Actor2.getPlayer().lvlAtk;
                                        int hpLevel = Actor2.getPlayer().lvlHp;
                                        Actor2.getPlayer();
                                        // The base-stat row has three price tiers. With c =
                                        // baseLevel + constants[190], one purchase costs c. The
                                        // second tier starts at T1 = constants[14]·(constants[3]·c
                                        // + constants[156]) / constants[3], and the third at T2 =
                                        // constants[33]·(constants[3]·c + constants[217]) /
                                        // constants[3]. Below c an error is shown. Below T1 a
                                        // yes/no choice is shown. From T1 up to T2 a popup offers
                                        // the 1× and constants[14]× options, and from T2 up it
                                        // also offers the constants[33]× option.
                                        if (view.selectedIndex == 0) {
                                            if (potential < Actor2.getPlayer().lvlBase + constants[190]) {
                                                main.gameState.showError(new StringBuffer(String.valueOf(GameStrings.youOnlyHaveText))
                                                        .append(Actor2.getPlayer().killTime).append(GameStrings.potentialPracticeText)
                                                        .append(Actor2.getPlayer().lvlBase + constants[190]).toString());
                                                break potentialBlock;
                                            }
                                            // The thresholds are int expressions and are widened
                                            // to long only when compared with potential. The
                                            // division comes after the multiplication, so each
                                            // threshold is truncated once.
                                            if (potential > baseLevel && potential < constants[14]
                                                    * (constants[3] * (baseLevel + constants[190]) + constants[156])
                                                    / constants[3]) {
                                                main.gameState.showChoice(new StringBuffer(String.valueOf(GameStrings.useAskPrefix))
                                                        .append(baseLevel + constants[190]).append(GameStrings.potentialAddSuffix)
                                                        .append(Actor2.getPlayer().hpCount).append(GameStrings.hpAskSuffix).toString(),
                                                        new Action(GameStrings.increaseCapLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                                break potentialBlock;
                                            }
                                            if (potential >= constants[14]
                                                    * (constants[3] * (baseLevel + constants[190]) + constants[156])
                                                    / constants[3] && potential < constants[33]
                                                    * (constants[3] * (baseLevel + constants[190]) + constants[217])
                                                    / constants[3]) {
                                                // The action ids constants[215], constants[218] and
                                                // constants[219] tell the 1×, constants[14]× and
                                                // constants[33]× purchases apart. Each label shows
                                                // the stat gained and, after "-", the potential it
                                                // costs.
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(Actor2.getPlayer().hpCount).append(GameStrings.hpLabel).append("\n-")
                                                        .append(baseLevel + constants[190]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().hpCount)
                                                        .append(GameStrings.hpLabel).append("\n-")
                                                        .append(constants[14]
                                                        * (constants[3] * (baseLevel + constants[190]) + constants[156])
                                                        / constants[3]).toString(), view, constants[218], null));
                                                main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                // The row stays marked while its bulk popup is open.
                                                view.markSelection(view.selectedIndex);
                                            }
                                            if (potential >= constants[33]
                                                    * (constants[3] * (baseLevel + constants[190]) + constants[217])
                                                    / constants[3]) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(Actor2.getPlayer().hpCount).append(GameStrings.hpLabel).append("\n-")
                                                        .append(baseLevel + constants[190]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().hpCount)
                                                        .append(GameStrings.hpLabel).append("\n-")
                                                        .append(constants[14]
                                                        * (constants[3] * (baseLevel + constants[190]) + constants[156])
                                                        / constants[3]).toString(), view, constants[218], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[33] * Actor2.getPlayer().hpCount)
                                                        .append(GameStrings.hpLabel).append("\n-")
                                                        .append(constants[33]
                                                        * (constants[3] * (baseLevel + constants[190]) + constants[217])
                                                        / constants[3]).toString(), view, constants[219], null));
                                                main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.markSelection(view.selectedIndex);
                                            }
                                        }
                                        // The ki row works like the base row, but uses lvlPlus,
                                        // critCount and the ki labels.
                                        if (view.selectedIndex == constants[2]) {
                                            if (Actor2.getPlayer().killTime < Actor2.getPlayer().lvlPlus + constants[190]) {
                                                main.gameState.showError(new StringBuffer(String.valueOf(GameStrings.youOnlyHaveText))
                                                        .append(Actor2.getPlayer().killTime).append(GameStrings.potentialPracticeText)
                                                        .append(Actor2.getPlayer().lvlPlus + constants[190]).toString());
                                                break potentialBlock;
                                            }
                                            if (potential > plusLevel && potential < constants[14]
                                                    * (constants[3] * (plusLevel + constants[190]) + constants[156])
                                                    / constants[3]) {
                                                main.gameState.showChoice(new StringBuffer(String.valueOf(GameStrings.useAskPrefix))
                                                        .append(plusLevel + constants[190]).append(GameStrings.potentialAddSuffix)
                                                        .append(Actor2.getPlayer().critCount).append(GameStrings.kiAskSuffix).toString(),
                                                        new Action(GameStrings.increaseCapLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                                break potentialBlock;
                                            }
                                            if (potential >= constants[14]
                                                    * (constants[3] * (plusLevel + constants[190]) + constants[156])
                                                    / constants[3] && potential < constants[33]
                                                    * (constants[3] * (plusLevel + constants[190]) + constants[217])
                                                    / constants[3]) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(Actor2.getPlayer().critCount).append(GameStrings.kiLabel).append("\n-")
                                                        .append(plusLevel + constants[190]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().critCount)
                                                        .append(GameStrings.kiLabel).append("\n-")
                                                        .append(constants[14]
                                                        * (constants[3] * (plusLevel + constants[190]) + constants[156])
                                                        / constants[3]).toString(), view, constants[218], null));
                                                main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.markSelection(view.selectedIndex);
                                            }
                                            if (potential >= constants[33]
                                                    * (constants[3] * (plusLevel + constants[190]) + constants[217])
                                                    / constants[3]) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(Actor2.getPlayer().critCount).append(GameStrings.kiLabel).append("\n-")
                                                        .append(plusLevel + constants[190]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().critCount)
                                                        .append(GameStrings.kiLabel).append("\n-")
                                                        .append(constants[14]
                                                        * (constants[3] * (plusLevel + constants[190]) + constants[156])
                                                        / constants[3]).toString(), view, constants[218], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[33] * Actor2.getPlayer().critCount)
                                                        .append(GameStrings.kiLabel).append("\n-")
                                                        .append(constants[33]
                                                        * (constants[3] * (plusLevel + constants[190]) + constants[217])
                                                        / constants[3]).toString(), view, constants[219], null));
                                                main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.markSelection(view.selectedIndex);
                                            }
                                        }
                                        // The attack row scales its costs by potentialMultiplier.
                                        // In the tier thresholds, the division by constants[3]
                                        // happens before that multiplication, so the value is
                                        // truncated before it is scaled.
                                        if (view.selectedIndex == constants[3]) {
                                            if (Actor2.getPlayer().killTime < Actor2.getPlayer().lvlAtk * Actor2.getPlayer().potentialMultiplier) {
                                                main.gameState.showError(new StringBuffer(String.valueOf(GameStrings.youOnlyHaveText))
                                                        .append(Actor2.getPlayer().killTime).append(GameStrings.potentialPracticeText)
                                                        .append(atkLevel * constants[33]).toString());
                                                break potentialBlock;
                                            }
                                            // The tier boundary starts from atkLevel shifted left
                                            // by constants[2] plus constants[12]. The upper tier
                                            // at line 359 uses constants[220] in place of
                                            // constants[12].
                                            if (potential > atkLevel && potential < constants[14] * ((atkLevel << constants[2]) + constants[12])
                                                    / constants[3] * Actor2.getPlayer().potentialMultiplier) {
                                                main.gameState.showChoice(new StringBuffer(String.valueOf(GameStrings.useAskPrefix))
                                                        .append(atkLevel * constants[33]).append(GameStrings.potentialAddSuffix)
                                                        .append(Actor2.getPlayer().atkCount).append(GameStrings.attackAskSuffix).toString(),
                                                        new Action(GameStrings.increaseCapLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                                break potentialBlock;
                                            }
                                            if (potential >= constants[14] * ((atkLevel << constants[2]) + constants[12])
                                                    / constants[3] * Actor2.getPlayer().potentialMultiplier && potential < constants[33]
                                                    * ((atkLevel << constants[2]) + constants[220]) / constants[3]
                                                    * Actor2.getPlayer().potentialMultiplier) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(Actor2.getPlayer().atkCount).append("\n").append(GameStrings.attackLabel)
                                                        .append("\n-").append(atkLevel * constants[33]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().atkCount).append("\n")
                                                        .append(GameStrings.attackLabel).append("\n-")
                                                        .append(constants[14]
                                                        * ((atkLevel << constants[2]) + constants[12]) / constants[3]
                                                        * Actor2.getPlayer().potentialMultiplier).toString(), view, constants[218], null));
                                                main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.markSelection(view.selectedIndex);
                                            }
                                            if (potential >= constants[33] * ((atkLevel << constants[2]) + constants[220])
                                                    / constants[3] * Actor2.getPlayer().potentialMultiplier) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(Actor2.getPlayer().atkCount).append("\n").append(GameStrings.attackLabel)
                                                        .append("\n-").append(atkLevel * constants[33]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().atkCount).append("\n")
                                                        .append(GameStrings.attackLabel).append("\n-")
                                                        .append(constants[14]
                                                        * ((atkLevel << constants[2]) + constants[12]) / constants[3]
                                                        * Actor2.getPlayer().potentialMultiplier).toString(), view, constants[218], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseCapLabel))
                                                        .append("\n").append(constants[33] * Actor2.getPlayer().atkCount).append("\n")
                                                        .append(GameStrings.attackLabel).append("\n-")
                                                        .append(constants[33]
                                                        * ((atkLevel << constants[2]) + constants[220]) / constants[3]
                                                        * Actor2.getPlayer().potentialMultiplier).toString(), view, constants[219], null));
                                                main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.markSelection(view.selectedIndex);
                                            }
                                        }
                                        // This row offers one purchase only. The required
                                        // potential is constants[221] + lvlHp·constants[190], both
                                        // sides are formatted with LevelInfo.formatFraction, and
                                        // the confirmation shows a separately computed price.
                                        if (view.selectedIndex == constants[4]) {
                                            if (Actor2.getPlayer().killTime < constants[221] + Actor2.getPlayer().lvlHp * constants[190]) {
                                                main.gameState.showError(new StringBuffer(String.valueOf(GameStrings.youOnlyHaveText))
                                                        .append(LevelInfo.formatFraction(Actor2.getPlayer().killTime)).append(GameStrings.potentialPracticeText)
                                                        .append(LevelInfo.formatFraction((long) (constants[221]
                                                        + Actor2.getPlayer().lvlHp * constants[190]))).toString());
                                            } else {
                                                int price = constants[2] * (constants[3] * (hpLevel + constants[6]))
                                                        / constants[3] * constants[195];
                                                main.gameState.showChoice(new StringBuffer(String.valueOf(GameStrings.useAskPrefix))
                                                        .append(LevelInfo.formatFraction((long) price)).append(GameStrings.potentialAddSuffix)
                                                        .append(Actor2.getPlayer().lvlCrit).append(GameStrings.criticalAskSuffix).toString(),
                                                        new Action(GameStrings.increaseCapLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                            }
                                        } else if (view.selectedIndex == constants[5]) {
                                            // The armor cost table is indexed by potentialLevel.
                                            // In order, the entries are 50,000,000, 250,000,000,
                                            // 1,250,000,000, 5,000,000,000, 15,000,000,000,
                                            // 45,000,000,000, 90,000,000,000 and 180,000,000,000.
                                            // Each is ×5, ×5, ×4, ×3, ×3, ×2 and ×2 the one
                                            // before. From 5,000,000,000 onward the values exceed
                                            // the int range, so the table and the comparison are
                                            // kept in long.
                                            long[] costs = new long[constants[11]];
                                            costs[constants[1]] = 50000000L;
                                            costs[constants[2]] = 250000000L;
                                            costs[constants[3]] = 1250000000L;
                                            costs[constants[4]] = 5000000000L;
                                            costs[constants[5]] = 15000000000L;
                                            costs[constants[6]] = 45000000000L;
                                            costs[constants[7]] = 90000000000L;
                                            costs[constants[0]] = 180000000000L;
                                            long[] costTable = costs;
                                            int tier;
                                            // Only the upper end is clamped: any level above
                                            // constants[0] uses the entry stored at constants[0],
                                            // which is 180,000,000,000. A negative level is not
                                            // clamped.
                                            if ((tier = Actor2.getPlayer().potentialLevel) > constants[0]) {
                                                tier = constants[0];
                                            }
                                            long cost = costTable[tier];
                                            if (Actor2.getPlayer().killTime < cost) {
                                                main.gameState.showError(new StringBuffer(String.valueOf(GameStrings.youOnlyHaveText))
                                                        .append(LevelInfo.formatFraction(Actor2.getPlayer().killTime))
                                                        .append(GameStrings.potentialPracticeText).append(LevelInfo.formatFraction(cost))
                                                        .toString());
                                            } else {
                                                // The confirmation formats the cost with
                                                // MathUtil.formatNumber, while the error above uses
                                                // LevelInfo.formatFraction.
                                                main.gameState.showChoice(new StringBuffer(String.valueOf(GameStrings.useAskPrefix))
                                                        .append(MathUtil.formatNumber(cost)).append(GameStrings.potentialAddSuffix)
                                                        .append(Actor2.getPlayer().potentialCount).append(GameStrings.armorAskSuffix).toString(),
                                                        new Action(GameStrings.increaseCapLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                            }
                                        } else if (view.selectedIndex == constants[6]) {
                                            // This row sends a refresh request immediately, with
                                            // no dialog.
                                            ActionSender.getInstance().sendRefresh();
                                        }
                                    }
                                }
                            }
                        }
                        // On the clan page, a list with exactly constants[5] item names runs the
                        // action directly. Otherwise the stats and cached data from the previous
                        // selection are cleared before anything new is shown.
                        if (screen.pageIndex == constants[4]) {
                            if (screen.itemNames.length == constants[5]) {
                                screen.executeAction();
                            } else {
                                ItemCombineScreen view = screen;
                                screen.itemStats = null;
                                view.cachedData = null;
                                // With no row selected, actionMode is reset to constants[147], the
                                // same value used below for "nothing selected".
                                if (view.selectedIndex < 0) {
                                    view.actionMode = constants[147];
                                } else {
                                    // The rows mean different things depending on whether the
                                    // player has a selectedSlot, so the two layouts are handled
                                    // separately.
                                    if (Actor2.getPlayer().selectedSlot == null) {
                                        if (view.selectedIndex == 0) {
                                            if (view.actionMode == 0) {
                                                ItemCombineScreen form = view;
                                                view.menu.prefix = GameStrings.enterClanNameHint;
                                                form.menu.textField.label = GameStrings.clanNameLabel;
                                                form.menu.text = "";
                                                form.menu.enabled = constants[2] != 0;
                                                form.menu.textField.setMode(constants[1]);
                                                if (main.gameState.popupOpen) {
                                                    form.menu.textField.show();
                                                }
                                            } else if (view.actionMode == constants[2]) {
                                                // The particle effect starts and the form is
                                                // configured before the request is sent.
                                                ParticleField.start();
                                                ItemCombineScreen form = view;
                                                view.menu.prefix = GameStrings.createClanNameText;
                                                form.menu.textField.label = GameStrings.enterClanNameHint;
                                                form.menu.text = "";
                                                form.menu.enabled = constants[2] != 0;
                                                form.menu.textField.setMode(constants[1]);
                                                if (main.gameState.popupOpen) {
                                                    form.menu.textField.show();
                                                }
                                                ActionSender.getInstance().sendAction((byte) constants[2], (byte) constants[147], null);
                                            }
                                        } else if (view.selectedIndex != constants[147]) {
                                            if (view.selectedIndex == constants[2]) {
                                                if (view.compact) {
                                                    ActionSender.getInstance().sendChat("");
                                                } else if (view.hasBackground && view.selectedClan != null) {
                                                    main.gameState.showChoice(new StringBuffer(String.valueOf(GameStrings.joinClanAskPrefix))
                                                            .append(view.selectedClan.name).toString(),
                                                            new Action(GameStrings.yesLabel, view, constants[225], view.selectedClan),
                                                            new Action(GameStrings.noLabel, view, constants[226], view.selectedClan));
                                                }
                                            } else if (view.compact) {
                                                view.selectedClan = view.currentCategory();
                                                if (view.selectedClan != null) {
                                                    ItemList menuItems;
                                                    (menuItems = new ItemList(""))
                                                            .addElement(new Action(GameStrings.requestJoinClanLabel, view, constants[225], view.selectedClan));
                                                    menuItems.addElement(new Action(GameStrings.viewClanMembersLabel, view, constants[227], view.selectedClan));
                                                    main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                            (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                    view.showEntryDetails(view.currentCategory());
                                                }
                                            } else if (view.hasBackground) {
                                                view.selectedEntry2 = view.getSelectedItem();
                                                if (view.selectedEntry2 != null) {
                                                    ItemList menuItems;
                                                    (menuItems = new ItemList(""))
                                                            .addElement(new Action(GameStrings.closeLabel, view, constants[228],
                                                            view.selectedClan));
                                                    main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                            (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                    view.showEntryDetails(view.selectedEntry2);
                                                }
                                            }
                                        }
                                    } else if (view.selectedIndex == 0) {
                                        // compact, hasBackground and canSwitch pick which list the
                                        // screen shows. Every mode switch sets all three together,
                                        // clears footerList where needed, and recomputes itemCount
                                        // as the list size plus constants[3] before refreshList.
                                        // Changing one flag without recomputing itemCount leaves
                                        // rows out of step with the list.
                                        if (view.canSwitch) {
                                            if (view.actionMode == 0) {
                                                if (view.entryList.size() > constants[2]) {
                                                    ItemCombineScreen form = view;
                                                    view.menu.prefix = GameStrings.notJoinedClanText;
                                                    form.menu.textField.label = GameStrings.chatLabel;
                                                    form.menu.text = "";
                                                    form.menu.enabled = constants[2] != 0;
                                                    form.menu.textField.setMode(constants[1]);
                                                    if (main.gameState.popupOpen) {
                                                        form.menu.textField.show();
                                                    }
                                                } else {
                                                    view.footerList = null;
                                                    view.compact = constants[1] != 0;
                                                    view.hasBackground = constants[2] != 0;
                                                    view.canSwitch = constants[1] != 0;
                                                    view.itemCount = view.entryList.size() + constants[3];
                                                    view.refreshList();
                                                }
                                            }
                                            // These are separate ifs keyed only on actionMode, so
                                            // the flag changes above do not stop them from running
                                            // in the same frame.
                                            if (view.actionMode == constants[2]) {
                                                ActionSender.getInstance().sendRequest(constants[2], null, constants[147]);
                                            }
                                            if (view.actionMode == constants[3]) {
                                                view.footerList = null;
                                                view.compact = constants[1] != 0;
                                                view.hasBackground = constants[2] != 0;
                                                view.canSwitch = constants[1] != 0;
                                                view.itemCount = view.entryList.size() + constants[3];
                                                view.refreshList();
                                                view.refreshView();
                                            }
                                        } else if (view.hasBackground) {
                                            if (view.actionMode == 0) {
                                                view.compact = constants[1] != 0;
                                                view.hasBackground = constants[1] != 0;
                                                view.canSwitch = constants[2] != 0;
                                                // In message mode, the row count comes from the
                                                // shared ChatMessage.messages list, not from
                                                // entryList.
                                                view.itemCount = ChatMessage.messages.size() + constants[3];
                                                view.refreshList();
                                            }
                                            if (view.actionMode == constants[2]) {
                                                // The entryList size decides whether a server
                                                // refresh is sent or handleClanOption runs locally.
                                                // The check for constants[3] below makes the same
                                                // choice the other way round.
                                                if (view.entryList.size() > constants[2]) {
                                                    ActionSender.getInstance().sendRefresh2();
                                                } else {
                                                    view.handleClanOption();
                                                }
                                            }
                                            if (view.actionMode == constants[3]) {
                                                if (view.entryList.size() > constants[2]) {
                                                    view.handleClanOption();
                                                } else {
                                                    ActionSender.getInstance().sendAction((byte) constants[4], (byte) constants[147], null);
                                                }
                                            }
                                            if (view.actionMode == constants[4]) {
                                                ActionSender.getInstance().sendAction((byte) constants[4], (byte) constants[147], null);
                                            }
                                        }
                                    } else if (view.selectedIndex == constants[2]) {
                                        if (view.compact) {
                                            ActionSender.getInstance().sendChat("");
                                        }
                                    } else if (view.compact) {
                                        view.selectedClan = view.currentCategory();
                                        if (view.selectedClan != null) {
                                            ItemList menuItems;
                                            (menuItems = new ItemList(""))
                                                    .addElement(new Action(GameStrings.viewClanMembersLabel, view, constants[227], view.selectedClan));
                                            main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                    (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                            view.showEntryDetails(view.currentCategory());
                                        }
                                    } else if (view.hasBackground) {
                                        // Member menu. The player's own row is recognised by
                                        // health equal to the entry's playerId, and moveState is
                                        // compared with each entry's role. A lower value ranks
                                        // higher: kick is offered only when moveState is below the
                                        // entry's role.
                                        view.selectedEntry2 = view.getSelectedItem();
                                        if (view.selectedEntry2 != null) {
                                            ItemList menuItems = new ItemList("");
                                            if (view.footerList != null) {
                                                menuItems.addElement(new Action(GameStrings.closeLabel, view, constants[228], null));
                                            } else if (view.entryList != null) {
                                                new StringBuffer("my role= ").append(Actor2.getPlayer().moveState);
                                                if (Actor2.getPlayer().health == view.selectedEntry2.playerId
                                                        || Actor2.getPlayer().moveState == constants[3]) {
                                                    menuItems.addElement(new Action(GameStrings.closeLabel, view, constants[228], view.selectedEntry2));
                                                }
                                                // Ordering options appear only when moveState is
                                                // below constants[3] and the entry belongs to
                                                // another player. A moveState of 0 also adds the
                                                // leader order and, for role constants[2], dismiss.
                                                if (Actor2.getPlayer().moveState < constants[3]
                                                        && Actor2.getPlayer().health != view.selectedEntry2.playerId) {
                                                    if (view.selectedEntry2.role == 0 || view.selectedEntry2.role == constants[2]) {
                                                        menuItems.addElement(new Action(GameStrings.closeLabel, view, constants[228], view.selectedEntry2));
                                                    }
                                                    if (view.selectedEntry2.role == constants[3]) {
                                                        menuItems.addElement(new Action(GameStrings.coleaderOrderLabel, view, constants[229], view.selectedEntry2));
                                                    }
                                                    if (Actor2.getPlayer().moveState == 0) {
                                                        menuItems.addElement(new Action(GameStrings.orderLeaderLabel, view, constants[230], view.selectedEntry2));
                                                        if (view.selectedEntry2.role == constants[2]) {
                                                            menuItems.addElement(new Action(GameStrings.dismissLabel, view, constants[231],
                                                                    view.selectedEntry2));
                                                        }
                                                    }
                                                }
                                                if (Actor2.getPlayer().moveState < view.selectedEntry2.role) {
                                                    menuItems.addElement(new Action(GameStrings.kickMemberLabel, view, constants[232], view.selectedEntry2));
                                                }
                                            }
                                            main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                    (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                            view.showEntryDetails(view.selectedEntry2);
                                        }
                                    } else if (view.canSwitch) {
                                        view.selectedMessage = view.getSelectedMessage();
                                        if (view.selectedMessage != null) {
                                            // Message type 0 opens a close popup. Type
                                            // constants[2] sends a remove, unless the player sent
                                            // it or actionMode is constants[147]. Type
                                            // constants[3] with extra data sends a response byte
                                            // chosen by actionMode.
                                            if (view.selectedMessage.type == 0) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(GameStrings.closeLabel, view, constants[228], view.selectedMessage));
                                                main.gameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.showEntryDetails(view.selectedMessage);
                                            } else if (view.selectedMessage.type == constants[2]) {
                                                if (view.selectedMessage.senderId != Actor2.getPlayer().health
                                                        && view.actionMode != constants[147]) {
                                                    ActionSender.getInstance().sendRemove(view.selectedMessage.id);
                                                }
                                            } else if (view.selectedMessage.type == constants[3] && view.selectedMessage.extra != null) {
                                                if (view.actionMode == 0) {
                                                    ActionSender.getInstance().sendResponse(view.selectedMessage.id, (byte) constants[2]);
                                                } else if (view.actionMode == constants[2]) {
                                                    ActionSender.getInstance().sendResponse(view.selectedMessage.id, (byte) constants[1]);
                                                }
                                            }
                                        }
                                    }
                                    // While a popup is open, actionMode and selectedIndex are
                                    // reset to constants[147], so the next tap starts a fresh
                                    // choice.
                                    if (main.gameState.popupOpen) {
                                        view.actionMode = constants[147];
                                        view.selectedIndex = constants[147];
                                    }
                                }
                            }
                        }
                        if (screen.pageIndex == constants[5]) {
                            screen.executeAction();
                        }
                        break;
                    }
                    case 1:
                    case 17: {
                        ItemCombineScreen screen = this;
                        // selectedItem is cleared first so that a row without an item cannot reuse
                        // the previous one.
                        selectedItem = null;
                        if (screen.selectedIndex >= 0) {
                            ItemList menuItems = new ItemList("");
                            // Shop rows come from pages before the last one or two, depending on
                            // whether a currentScreen is set. State constants[73] is sent to the
                            // consignment branch instead.
                            if (screen.pageIndex < screen.currentPage.length - (main.gameState.currentScreen != null ? constants[1] : constants[2])
                                    && screen.state != constants[73]) {
                                screen.selectedItem = Actor2.getPlayer().animations[screen.pageIndex][screen.selectedIndex];
                                if (screen.selectedItem != null) {
                                    // Price and action depend on the item. A flipped item is
                                    // priced by maxHealth. Kind constants[5] offers receive, clear
                                    // and receive all. Items with no gold or gem price are learned
                                    // for their experience, or received free when that is zero.
                                    // The other kinds offer gold and gem buys under their own
                                    // action ids.
                                    if (screen.selectedItem.flipped) {
                                        if (screen.selectedItem.maxHealth > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.maxHealth)).toString(), screen,
                                                    constants[233], screen.selectedItem));
                                        }
                                    } else if (screen.itemKind == constants[5]) {
                                        menuItems.addElement(new Action(GameStrings.receiveLabel, screen, constants[234], screen.selectedItem));
                                        menuItems.addElement(new Action(GameStrings.clearLabel, screen, constants[235], screen.selectedItem));
                                        menuItems.addElement(new Action(GameStrings.receiveAllLabel, screen, constants[236], screen.selectedItem));
                                    } else if (screen.selectedItem.speed == 0 && screen.selectedItem.health == 0) {
                                        if (screen.selectedItem.experience != 0L) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.learnWithLabel))
                                                    .append("\n").append(MathUtil.formatNumber(screen.selectedItem.experience)).append(" \n")
                                                    .append(GameStrings.potentialWord).toString(), screen, constants[237], screen.selectedItem));
                                        } else {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.receiveLabel))
                                                    .append("\n").append(GameStrings.freeLabel).toString(), screen, constants[238],
                                                    screen.selectedItem));
                                        }
                                    } else if (screen.itemKind == constants[11]) {
                                        if (screen.selectedItem.speed > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.speed)).append("\n")
                                                    .append(GameStrings.goldLabel).toString(), screen, constants[234], screen.selectedItem));
                                        }
                                        if (screen.selectedItem.health > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.health)).append("\n")
                                                    .append(GameStrings.gemLabel).toString(), screen, constants[235], screen.selectedItem));
                                        }
                                    } else if (screen.itemKind != constants[3]) {
                                        if (screen.selectedItem.speed > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.speed)).append("\n")
                                                    .append(GameStrings.goldLabel).toString(), screen, constants[238], screen.selectedItem));
                                        }
                                        if (screen.selectedItem.health > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.health)).append("\n")
                                                    .append(GameStrings.gemLabel).toString(), screen, constants[239], screen.selectedItem));
                                        }
                                    } else {
                                        // For kind constants[3], a price is offered whenever it
                                        // differs from constants[147], rather than when it is
                                        // positive.
                                        if (screen.selectedItem.speed != constants[147]) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.speed)).append("\n")
                                                    .append(GameStrings.goldLabel).toString(), screen, constants[240], screen.selectedItem));
                                        }
                                        if (screen.selectedItem.health != constants[147]) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.health)).append("\n")
                                                    .append(GameStrings.gemLabel).toString(), screen, constants[241], screen.selectedItem));
                                        }
                                    }
                                }
                            } else if (screen.itemKind == 0) {
                                Unit[] slots = Actor2.getPlayer().weapons;
                                if ((screen.selectedIndex < slots.length ? constants[2] : constants[1]) == 0) {
                                    // Inventory rows list the weapons first, then the body parts.
                                    // For example, with 6 weapons, row 8 selects bodyParts[2]. The
                                    // byte cast wraps any offset above 127.
                                    byte bodyIndex = (byte) (screen.selectedIndex - slots.length);
                                    Unit unit;
                                    if ((unit = Actor2.getPlayer().bodyParts[bodyIndex]) != null) {
                                        screen.selectedItem = unit;
                                    }
                                } else {
                                    Unit unit;
                                    if ((unit = Actor2.getPlayer().weapons[screen.selectedIndex]) != null) {
                                        screen.selectedItem = unit;
                                    }
                                }
                                if (screen.selectedItem != null) {
                                    menuItems.addElement(new Action(GameStrings.saleLabel, screen, constants[242], screen.selectedItem));
                                }
                            } else {
                                // Consignment. Mode 0 offers consignment by gem or by gold
                                // depending on hasItem. Mode constants[2] offers cancel and
                                // move-to-top. Mode constants[3] offers to collect the money.
                                if (screen.state == constants[73]) {
                                    screen.selectedItem = Actor2.getPlayer().animations[constants[5]][screen.selectedIndex];
                                    new StringBuffer("curr item id= ").append(Actor2.getPlayer().animations[constants[5]][screen.selectedIndex].defense);
                                } else {
                                    screen.selectedItem = Actor2.getPlayer().animations[screen.pageIndex][screen.selectedIndex];
                                }
                                if (screen.selectedItem.mode == 0) {
                                    if (screen.selectedItem.hasItem()) {
                                        menuItems.addElement(new Action(GameStrings.consignByGemButton, screen, constants[243], screen.selectedItem));
                                    } else {
                                        menuItems.addElement(new Action(GameStrings.consignByGoldButton, screen, constants[244], screen.selectedItem));
                                    }
                                } else if (screen.selectedItem.mode == constants[2]) {
                                    menuItems.addElement(new Action(GameStrings.cancelConsignLabel, screen, constants[245], screen.selectedItem));
                                    menuItems.addElement(new Action(GameStrings.upTopLabel, screen, constants[246], screen.selectedItem));
                                } else if (screen.selectedItem.mode == constants[3]) {
                                    menuItems.addElement(new Action(GameStrings.receiveMoneyLabel, screen, constants[247], screen.selectedItem));
                                }
                            }
                            // The player's bounds are copied from the item before the popup opens.
                            // When no item was found, the detail text is cleared instead.
                            if (screen.selectedItem != null) {
                                Actor2.getPlayer().setBounds(screen.selectedItem.boundLeft, screen.selectedItem.boundTop,
                                        screen.selectedItem.boundWidth, screen.selectedItem.boundHeight);
                                main.gameState.popupMenu.show(menuItems, screen.anchorX,
                                        (screen.selectedIndex + constants[2]) * screen.rowHeight2 - screen.scrollOffset2 + screen.top);
                                screen.showItemInfo(screen.selectedItem);
                                break;
                            }
                            screen.detailText = null;
                        }
                        break;
                    }
                    case 2:
                        selectItem();
                        break;
                    case 3:
                        refreshOwner();
                        break;
                    // The background image is dropped, the pending state is set to constants[147]
                    // and a collection is requested, all before switchTab runs. The sprites are
                    // released too.
                    case 4: {
                        ItemCombineScreen screen = this;
                        background = null;
                        GameState.pendingState = (byte) constants[147];
                        System.gc();
                        SpriteDrawer.release();
                        screen.switchTab();
                        // The animation step and scroll start are reset after the tab switch.
                        screen.animStep = screen.scrollStart = constants[1];
                        break;
                    }
                    case 7:
                        // When this screen is current and screenState is in mode constants[3], the
                        // row is selected directly. The return also skips menu.update, chat timers
                        // and tickAnimation for this frame.
                        if (equals(main.gameState.currentScreen) && main.gameState.screenState.mode == constants[3]) {
                            selectItem();
                            return;
                        }
                        showActionMenu();
                        break;
                    case 8: {
                        ItemCombineScreen screen = this;
                        // Row 0 flips showChat between the values derived from constants[1] and
                        // constants[2], and stores the matching number under "viewchat".
                        if (selectedIndex == 0) {
                            screen.showChat = screen.showChat ? (constants[1] & 1) != 0 : (constants[2] & 1) != 0;
                            ModelPart.setSetting("viewchat", screen.showChat ? constants[2] : constants[1]);
                            if (main.gameState.popupOpen) {
                                screen.selectedIndex = constants[147];
                            }
                            break;
                        }
                        if (screen.selectedIndex >= 0 && screen.chatLog.size() != 0) {
                            ItemList menuItems = new ItemList("");
                            // Chat rows start after the toggle row, so the chatLog index is the
                            // row minus constants[2].
                            screen.lastSelected = screen.selectedIndex - constants[2];
                            menuItems.addElement(new Action(GameStrings.chatLabel, screen, constants[248], (SaveSlot) screen.chatLog.elementAt(screen.lastSelected)));
                            menuItems.addElement(new Action(GameStrings.makeFriendLabel, screen, constants[249], (SaveSlot) screen.chatLog.elementAt(screen.lastSelected)));
                            main.gameState.popupMenu.show(menuItems, screen.anchorX,
                                    (screen.selectedIndex + constants[2]) * screen.rowHeight2 - screen.scrollOffset2 + screen.top);
                            SaveSlot request = (SaveSlot) screen.chatLog.elementAt(screen.selectedIndex - constants[2]);
                            ItemCombineScreen view = screen;
                            // The |0|1| and |5| markers are passed to fillDetailText as part of
                            // the text. The last line is the split field at index constants[3] of
                            // the request name.
                            String header = new StringBuffer("|0|1|").append(request.owner.label).toString();
                            String withBreak = new StringBuffer(String.valueOf(header)).append("\n").toString();
                            String withRule = new StringBuffer(String.valueOf(withBreak)).append("\n--").toString();
                            String fullText = new StringBuffer(String.valueOf(withRule)).append("\n|5|")
                                    .append(MathUtil.split(request.name, "|", constants[1])[constants[3]]).toString();
                            view.detailText = new DetailView();
                            view.fillDetailText(view.detailText, fullText);
                            // The detail view now belongs to the chat request's owner, so
                            // selectedItem is cleared.
                            view.cachedData = request.owner;
                            view.selectedItem = null;
                        }
                        break;
                    }
                    case 9:
                        trySelectItem();
                        break;
                    case 10: {
                        ItemCombineScreen screen = this;
                        if (selectedIndex != constants[147]) {
                            screen.chatMode = constants[2] != 0;
                            screen.enterState();
                        }
                        break;
                    }
                    case 11:
                        showItemMenu();
                        break;
                    case 12:
                        handleSelect();
                        break;
                    case 13:
                        showDetails();
                        break;
                    case 14:
                        refreshOwner();
                        break;
                    case 15:
                        showPopup();
                        break;
                    case 16:
                        showPopupMenu();
                        break;
                    case 18:
                        handleTabAction();
                        break;
                    case 19:
                        applyGraphicsOption();
                        break;
                    case 20:
                        handleCommand();
                        break;
                    case 21: {
                        ItemCombineScreen screen = this;
                        if (pageIndex == 0) {
                            // Rows past the opponent's weapons, or the constants[147] row, show
                            // nothing.
                            if (screen.selectedIndex == constants[147] || screen.selectedIndex > Actor2.getOpponent().weapons.length - constants[2]) {
                                break;
                            }
                            ItemList menuItems = new ItemList("");
                            screen.selectedItem = Actor2.getOpponent().weapons[screen.selectedIndex];
                            if (screen.selectedItem != null) {
                                menuItems.addElement(new Action(GameStrings.removeLabel, screen, constants[212], screen.selectedItem));
                                main.gameState.popupMenu.show(menuItems, screen.anchorX,
                                        (screen.selectedIndex + constants[2]) * screen.rowHeight2 - screen.scrollOffset2 + screen.top);
                                screen.showItemInfo(screen.selectedItem);
                            } else {
                                screen.detailText = null;
                            }
                        }
                        if (screen.pageIndex == constants[2]) {
                            ItemCombineScreen view = screen;
                            if (screen.selectedIndex != constants[147]) {
                                // Row constants[6] asks for confirmation with the fusion warning.
                                // Any other row is sent at once, and rows below constants[5] are
                                // also recorded locally in the opponent's direction3.
                                if (view.selectedIndex == constants[6]) {
                                    main.gameState.showChoice(GameStrings.fusionWarning, new Action(GameStrings.yesLabel, constants[213]),
                                            new Action(GameStrings.noLabel, constants[214]));
                                } else {
                                    ActionSender.getInstance().sendSelect((byte) view.selectedIndex);
                                    if (view.selectedIndex < constants[5]) {
                                        Actor2.getOpponent().direction3 = (byte) view.selectedIndex;
                                    }
                                }
                            }
                        }
                        if (screen.pageIndex == constants[3]) {
                            screen.showActionMenu();
                        }
                        break;
                    }
                    // The setting key is the item's targetY as a string, so marking the same item
                    // again overwrites the same key.
                    case 23: {
                        ItemCombineScreen screen = this;
                        if (selectedIndex != constants[147]) {
                            screen.selectedItemIndex = screen.selectedIndex;
                            ((GameState3) ItemCombineScreen.blinkItems.elementAt(screen.selectedItemIndex)).marked = constants[2] != 0;
                            ModelPart.setSetting(new StringBuffer(String.valueOf(((GameState3) ItemCombineScreen.blinkItems.elementAt(screen.selectedItemIndex)).targetY)).toString(),
                                    constants[2]);
                            ItemCombineScreen view = screen;
                            String description = ((GameState3) ItemCombineScreen.blinkItems.elementAt(view.selectedItemIndex)).targetX;
                            // The wrapped lines go into the static descriptionLines, which every
                            // instance shares. The wrap width is the screen width less
                            // constants[166].
                            descriptionLines = FontSet.font.wrapText(description, view.width - constants[166]);
                            view.itemCount = descriptionLines.length;
                            view.rowHeight2 = constants[8];
                            view.selectedIndex = main.gameState.popupOpen ? constants[147] : constants[1];
                            // The scroll range is the text height less the view height. For
                            // example, 12 lines of 16 pixels in a 150-pixel view give a maxScroll
                            // of 42. Text that fits gives a negative range, which is clamped to
                            // constants[1].
                            view.maxScroll = view.itemCount * view.rowHeight2 - view.height;
                            if (view.maxScroll < 0) {
                                view.maxScroll = constants[1];
                            }
                            // The current offset and target are pulled back inside the new range,
                            // so a shorter text never opens scrolled past its end.
                            if (view.scrollOffset2 < 0) {
                                view.scrollOffset2 = view.scrollTarget = constants[1];
                            }
                            if (view.scrollOffset2 > view.maxScroll) {
                                view.scrollOffset2 = view.scrollTarget = view.maxScroll;
                            }
                            view.state = constants[10];
                            view.initLayout(constants[1]);
                        }
                        break;
                    }
                    case 26:
                        if (selectedIndex != constants[147]) {
                            main.gameState.screenState.enterState();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        if (this.menu != null) {
            this.menu.update();
        }
        // Every shared chat message has its elapsed time updated once per frame, whatever page is
        // showing. The early returns above pause these updates.
        for (int i = constants[1]; i < ChatMessage.messages.size(); i++) {
            ((ChatMessage) ChatMessage.messages.elementAt(i)).updateElapsed();
        }
        tickAnimation();
    }
}

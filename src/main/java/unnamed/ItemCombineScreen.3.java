package unnamed;

import javax.microedition.lcdui.Image;

public final class ItemCombineScreen implements EventCallback, StatusListener {

    public ChatBox menu;
    public InfoPanel owner3;
    private String[][] currentPage;
    public String[][][] tabLabels;
    public int state;
    public int width, height;       // 面板尺寸
    private int maxScroll;      // 最大滚动距离
    private int cursor;
    public int selectedIndex;   // 选中列表项
    public int pageIndex;       // 当前标签页
    public int scrollOffset2;   // 实际滚动
    public int scrollTarget;    // 目标滚动位置
    private int[] savedScrolls; // 各标签页历史滚动位置
    private int rowHeight2;     // 物品行高
    private int scrollStart;

    public int animStep;
    private boolean cleared;
    private boolean dialogShown;
    private boolean layoutDirty;
    private boolean animating;

    public static boolean debugMode;
    private boolean canScroll;
    private static int[] constants;
    private static int[] colorTable;
    private static Image background;
    private int cursorRow;
    public int left, top;
    private int scrollOffset;
    public int itemCount;
    public static String footerText;
    private int itemKind;
    public static int globalIndex;

    public int ownerId, rowCount;
    public static Image bannerImage, diamondImage, cursorImage2, arrowIcon;
    private static Image blinkIcon;

    public String[] labels2;
    public static Image borderImage;
    public static Image goldImage;
    public static ItemList blinkItems;
    private int drawStep;

    /**
     * Draws the rows of the current tab. drawStep records how far painting got, and any exception
     * is caught and printed with that step, so a failing frame does not escape this method.
     */
    private void paintCells(ScaledGraphics g) {
        try {
            drawStep = constants[1];
            // On the last tab in this state with nothing selected, the grid replaces the row list
            // unless itemKind is constants[3].
            if ((state == constants[2]) && (pageIndex == (currentPage.length - constants[2]))) {
                if (main.GameState.selectedEntry == null) {
                    if (itemKind != constants[3])
                    {
                        this.drawItemGrid(g);
                        return;
                    }
                }
            }

            drawStep = constants[2];

            g.setDrawColor(constants[141]);
            g.setScaledClip(left, top, width, height);

            // Overscroll hints appear only for the focused entry of this kind. Branches are tested
            // in order, so the constants[169] pointer check wins over the negative-offset hint.
            // The bottom edge mirrors this with maxScroll plus constants[170].
            if ((itemKind == constants[3]) && this.equals(main.GameState.focusEntry))
            {
                if (((pageIndex <= constants[4]) && main.GameState.pressed)) {
                    if (scrollOffset2 < constants[169])
                    {
                        main.GameState.drawPointer((left + (width / constants[3])), (top + constants[19]), g);

                    } else if (scrollOffset2 < 0) {
                        FontSet.hintFont.drawText(g, GameStrings.holdDownHint, (this.left + (this.width / constants[3])), (this.top + constants[24]), constants[3]);

                    } else if (this.maxScroll >= 0) {
                        if (scrollOffset2 > (maxScroll + constants[170])) {
                            main.GameState.drawPointer((left + (width / constants[3])), ((top + height) - constants[19]), g);

                        } else if (scrollOffset2 > maxScroll) {
                            FontSet.hintFont.drawText(g, GameStrings.holdUpHint, (left + (width / constants[3])), ((top + height) - constants[52]), constants[3]);

                        }
                    }

                }
                drawStep = constants[3];
                // An empty tab shows a centred message and returns, so scroll arrows are not
                // drawn.
                if ((PlayerUtil.getPlayer().animations[pageIndex].length == 0) && (this.state != constants[73])) {
                    FontSet.hintFont.drawText(g, GameStrings.noItemsToBuyText, (left + (width / constants[3])), ((top + (height / constants[3])) - constants[14]), constants[3]);
                    return;
                }
            }
            drawStep = constants[4];

            // Row coordinates below are in unscrolled space; this translation shifts them up by
            // the scroll offset.
            g.translateScaled(constants[1], -scrollOffset2);
            Unit[] items = PlayerUtil.getPlayer().animations[pageIndex];

            // For this kind, the tab at constants[5] or state constants[73] always lists the
            // constants[5] collection, whatever pageIndex is.
            if ((this.itemKind == constants[3]) && ((this.pageIndex == constants[5]) || (this.state == constants[73]))) {
                items = PlayerUtil.getPlayer().animations[constants[5]];
                if (items.length == 0) {
                    FontSet.hintFont.drawText(g, GameStrings.noItemsToBuyText, (left + (width / constants[3])), ((top + (height / constants[3])) - constants[14]), constants[3]);
                    return;
                }

            }

            drawStep = constants[5];
            int iLen = items.length;
            for (int i = constants[1]; i < iLen; i++) {
                // Despite the names, itemColor is the x of the text box, itemH its width and itemW
                // its height. drawX, drawY and drawH describe the icon box at the row's left edge.
                // Row i starts at top + i * rowHeight2; with rowHeight2 20, row 3 starts at top +
                // 60.
                int itemColor = (left + constants[72]);
                int itemY = (top + (i * rowHeight2));
                int itemH = (width - constants[72]);
                int itemW = (rowHeight2 - constants[2]);
                int drawX = left;
                int drawY = (top + (i * rowHeight2));
                int drawH = (rowHeight2 - constants[2]);
                // Rows are drawn only if their scrolled top lies between one row above the panel
                // and its bottom edge. With top 0, height 100, rowHeight2 20 and offset 50, row 2
                // (40 - 50 = -10) is drawn and row 0 (-50) is skipped.
                if (((itemY - scrollOffset2) <= (top + height)) && ((itemY - scrollOffset2) >= (top - rowHeight2))) {
                    g.setDrawColor((i == selectedIndex) ? constants[162] : constants[160]);
                    g.fillBox(itemColor, itemY, itemH, itemW);
                    g.setDrawColor((i == selectedIndex) ? constants[165] : constants[164]);
                    g.fillBox(drawX, drawY, constants[10], drawH);
                    Unit compact = items[i];
                    drawStep = (i + constants[6]);
                    if (compact != null) {
                        // When several slots match constants[153], the suffix comes from the last
                        // one.
                        String extra = "";
                        if (compact.slots != null) {
                            for (int m = constants[1]; m < compact.slots.length; m++) {
                                if (compact.slots[m].owner.index == constants[153]) {
                                    extra = (" [+" + compact.slots[m].index + "]");
                                }
                            }

                        }
                        if ((compact.direction != 0) && (itemKind == constants[3]) && (pageIndex <= constants[4]) && !this.equals(main.GameState.selectedEntry)) {
                            FontSet.baseFont.drawText(g, (compact.owner.displayName + extra), (itemColor + constants[6]), (itemY + constants[2]), constants[1]);

                        } else {
                            FontSet.nameFont.drawText(g, (compact.owner.displayName + extra), (itemColor + constants[6]), (itemY + constants[2]), constants[1]);
                        }

                        String itemName = "";
                        if ((compact.slots != null) && (compact.slots.length > 0)) {
                            // The first slot's text is used unless its owner index is
                            // constants[154] or constants[155].
                            if ((compact.slots[constants[1]] != null) && (compact.slots[constants[1]].owner.index != constants[154]) && (compact.slots[constants[1]].owner.index != constants[155])) {
                                itemName = (itemName + compact.slots[constants[1]].toKey());
                            }

                            FontSet renameFont = FontSet.textFont;
                            if ((compact.state < 0) && (compact.owner.category != constants[6])) {
                                renameFont = FontSet.altFont;
                            }

                            if ((this.itemKind == constants[3]) && (compact.slots.length > constants[2]) && (compact.mode != constants[147])) {
                                itemName = String.valueOf(itemName);
                            }

                            if (!(this.itemKind == constants[3]) || ((this.itemKind == constants[3]) && (compact.mode <= constants[2]))) {
                                renameFont.drawText(g, itemName, (itemColor + constants[6]), (itemY + constants[16]), constants[1]);
                            }
                        }
                        if (compact.maxHealth > 0) {
                            SpriteDrawer.draw(g, compact.ticks, ((itemColor + itemH) - constants[0]), (itemY + constants[12]), constants[1], constants[4]);

                            FontSet.countFont.drawText(g, MathUtil.formatLong(compact.maxHealth), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                        }
                        // When speed and health are both positive they are stacked on two lines;
                        // when only one is, it takes the first line. Other kinds use formatLong,
                        // while this kind uses formatShort.
                        if ((compact.speed != 0) || (compact.health != 0)) {
                            if ((itemKind != constants[3]) && (compact.experience == 0)) {
                                if ((compact.speed > 0) && (compact.health > 0)) {
                                    if (compact.speed > 0) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.attackFont.drawText(g, MathUtil.formatLong(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                    if (compact.health > 0) {
                                        g.drawScaledImage(diamondImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0] + constants[16]), constants[4]);
                                        FontSet.baseFont.drawText(g, MathUtil.formatLong(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[18]), constants[2]);

                                    }
                                } else {
                                    if (compact.speed > 0) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.attackFont.drawText(g, MathUtil.formatLong(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                    if (compact.health > 0) {
                                        g.drawScaledImage(diamondImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.baseFont.drawText(g, MathUtil.formatLong(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                }
                            }
                            if ((itemKind == constants[3]) && (pageIndex <= constants[4]) && !this.equals(main.GameState.selectedEntry)) {
                                if ((compact.speed > 0) && (compact.health > 0)) {
                                    if (compact.speed > 0) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.attackFont.drawText(g, MathUtil.formatShort(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);
                                    }
                                    if (compact.health > 0) {
                                        g.drawScaledImage(diamondImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0] + constants[16]), constants[4]);
                                        FontSet.baseFont.drawText(g, MathUtil.formatShort(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[18]), constants[2]);
                                    }
                                } else {
                                    if (compact.speed > 0) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.attackFont.drawText(g, MathUtil.formatShort(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                    if (compact.health > 0) {
                                        g.drawScaledImage(diamondImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.baseFont.drawText(g, MathUtil.formatShort(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                }
                            }
                        }
                        SpriteDrawer.draw(g, compact.owner.iconFrame, (drawX + constants[18]), (drawY + (drawH / constants[3])), constants[1], constants[4]);

                        if (compact.gold > constants[2]) {
                            FontSet.stackFont.drawText(g, ("x" + compact.gold), (drawX + constants[10]), ((drawY + drawH) - FontSet.stackFont.getLineHeight()), constants[2]);
                        }
                        // The blink icon shows only on ticks whose remainder by constants[14]
                        // exceeds constants[6], so it flashes on a fixed cycle.
                        if (compact.visible && ((main.GameState.tickCount % constants[14]) > constants[6])) {
                            g.drawScaledImage(blinkIcon, (drawX + constants[18]), (itemY + constants[75]), constants[4]);
                        }
                    }
                    // Selling and sold labels appear only for this kind, on the selected entry or
                    // the constants[5] tab. speed and health are compared with constants[147], the
                    // value getCost returns for a null unit.
                    if (itemKind == constants[3]) {
                        drawStep = (i + constants[7]);
                        if ((this.equals(main.GameState.selectedEntry) || (pageIndex == constants[5]))) {
                            drawStep = (i + constants[0]);
                            if (compact != null && compact.mode != 0) {
                                if (compact.mode == constants[2])
                                 {
                                    FontSet.labelFont.drawText(g, GameStrings.sellingLabel, ((itemColor + itemH) - constants[6]), (itemY + constants[2]), constants[2]);

                                    if (compact.speed != constants[147]) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[75]), constants[4]);
                                        FontSet.attackFont.drawText(g, MathUtil.formatShort(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[20]), constants[2]);

                                    } else if (compact.health != constants[147]) {
                                        g.drawScaledImage(goldImage, ((itemColor + itemH) - constants[0]), (itemY + constants[73]), constants[4]);
                                        FontSet.priceFont.drawText(g, MathUtil.formatShort(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[16]), constants[2]);

                                    }
                                } else if (compact.mode == constants[3])
                                 {
                                    FontSet.countFont.drawText(g, GameStrings.soldLabel, ((itemColor + itemH) - constants[6]), (itemY + constants[2]), constants[2]);
                                    if (compact.speed != constants[147]) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[73]), constants[4]);
                                        FontSet.attackFont.drawText(g, MathUtil.formatShort(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[16]), constants[2]);

                                    } else if (compact.health != constants[147]) {
                                        g.drawScaledImage(goldImage, ((itemColor + itemH) - constants[0]), (itemY + constants[73]), constants[4]);
                                        FontSet.priceFont.drawText(g, MathUtil.formatShort(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[16]), constants[2]);

                                    }
                                }

                            }
                        }
                    }
                    drawStep = constants[0];
                }
            }
            // Scroll arrows are drawn only when the loop finishes; every early return above skips
            // them.
            drawStep = constants[11];
            this.drawScrollArrows(g);
            drawStep = constants[12];
        } catch (Exception e) {

            e.printStackTrace();
            System.out.println("tt >>:" + drawStep);
        }

    }

    /**
     * While scrollOffset is positive, only layoutDirty is set and all the reset below is skipped.
     */
    public final void enterState() {
        if (scrollOffset > 0) {
            layoutDirty = (constants[1] != 0);
            return;
        }
        if (this.isCombineState()) {
            PlayerUtil.getPlayer().flushPendingSkills();
        }
        if (menu != null && state == constants[20] && menu.enabled) {
            menu = null;
        }
        // The request is sent only when no animation is running.
        if ((state == constants[20]) && !animating) {
            ActionSender.getInstance().send(((byte) constants[4]), constants[147], ((byte) constants[147]), constants[147]);
        }
        if (state == constants[24]) {
            ActionSender.getInstance().sendCode(constants[147]);
        }
        Camera.reset();
        GameState2.fastMode = (constants[2] != 0);
        GameConfig.loadState = ((byte) constants[147]);
        // The background is released and a collection requested before the list is rebuilt, so the
        // old image can be reclaimed first.
        background = null;
        System.gc();
        canScroll = (constants[1] != 0);
        // Each state rebuilds its list. Where animStep and scrollStart are zeroed, the entry
        // animation restarts. A shown dialog, and any state not listed, only marks the layout
        // dirty.
        if (state != constants[5]) {
            if (state == constants[10]) {
                refreshList();
            } else if (state == constants[71]) {
                switchTab();
            } else if ((state == constants[4]) || (state == constants[22])) {
                if (dialogShown)
                {
                    layoutDirty = (constants[2] != 0);

                } else {
                    this.switchTab();
                    this.animStep = (this.scrollStart = constants[1]);
                }
            } else if (((state == constants[74]) || (state == constants[75]) || (state == constants[50])) || (state == constants[9])) {
                switchTab();
                animStep = (scrollStart = constants[1]);
            } else if (((state == constants[11]) || (state == constants[16])) || (state == constants[8])) {
                buildItemList();
                animStep = (scrollStart = constants[1]);
            } else {
                layoutDirty = (constants[2] != 0);
            }
        } else {
            switchTab();
            animStep = (scrollStart = constants[1]);
        }
        GameState3.syncFromTarget();
        // Clearing the selection makes the next paint use the unselected fonts and placement.
        main.GameState.selectedEntry = null;
        main.GameState.reset();
        main.GameState.refresh();
        cursorRow = (cursor = constants[1]);
        cleared = (constants[1] != 0);
        // A player who is down or in these states, and able to combine, gets a revive action
        // queued, and hp is then set to constants[1].
        if ((((PlayerUtil.getPlayer().hp <= 0) || (PlayerUtil.getPlayer().state == constants[22])) || (PlayerUtil.getPlayer().state == constants[6])) && PlayerUtil.getPlayer().canCombine) {
            Action revive = new Action(GameStrings.reviveChoicesWords[constants[1]], constants[211], GameState2.current());
            GameState2.current().pendingAction = revive;
            PlayerUtil.getPlayer().hp = constants[1];
        }
    }

    /**
     * The row count covers weapons plus bodyParts, whichever tab is shown.
     */
    private void initLayout() {
        rowHeight2 = constants[10];

        Unit[] weaponItems = PlayerUtil.getPlayer().weapons;
        Unit[] storeItems = PlayerUtil.getPlayer().bodyParts;
        itemCount = (weaponItems.length + storeItems.length);

        // Content height minus panel height. 12 rows of 20 in a 180 panel give 60; 5 rows give
        // -80, which is raised to constants[1] below.
        maxScroll = ((itemCount * rowHeight2) - height);
        scrollOffset2 = (scrollTarget = savedScrolls[pageIndex]);
        if (maxScroll < 0) {
            maxScroll = constants[1];
        }
        if (scrollOffset2 < 0) {
            scrollOffset2 = (scrollTarget = constants[1]);
        }
        // An offset past maxScroll restarts at constants[1] rather than being held at the end.
        // maxScroll is clamped first, so this compares against the clamped value. savedScrolls
        // must have an entry for pageIndex.
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = (scrollTarget = constants[1]);
        }
        // A held press starts with selection at constants[147]; otherwise at constants[1].
        selectedIndex = (main.GameState.pressed ? constants[147] : constants[1]);
    }

    // 首个槽位的数值，减去同类已有物品首个槽位的数值
    public static int getCost(Unit purch) {
        // A null unit gives constants[147], a unit without slots also gives constants[147], and an
        // invalid unit gives constants[1].
        if (purch == null) {
            return constants[147];
        }
        if (purch.isValid()) {
            if (purch.slots == null) {
                return constants[147];
            }
            ItemRef currentSlot = purch.slots[constants[1]];
            // The purchased unit's first slot is changed in place: for these two owner indexes its
            // owner is swapped for an ownerTable entry and its index multiplied by constants[190].
            // The caller's unit keeps that change after the call returns.
            if (currentSlot.owner.index == constants[51]) {
                currentSlot.owner = GameState2.current().ownerTable[constants[7]];
                currentSlot.index *= constants[190];
            }
            if (currentSlot.owner.index == constants[71]) {
                currentSlot.owner = GameState2.current().ownerTable[constants[0]];
                currentSlot.index *= constants[190];
            }
            Unit same = null;
            int sameSlot = 0;
            // Only the first weapon with slots and the same category as the purchase is compared
            // against; later matches are ignored.
            for (int j = constants[1]; j < PlayerUtil.getPlayer().weapons.length; j++) {
                Unit bodyPart = PlayerUtil.getPlayer().weapons[j];
                if (currentSlot.owner.index == constants[51]) {
                    currentSlot.owner = GameState2.current().ownerTable[constants[7]];
                    currentSlot.index *= constants[190];
                }
                if (currentSlot.owner.index == constants[71]) {
                    currentSlot.owner = GameState2.current().ownerTable[constants[0]];
                    currentSlot.index *= constants[190];
                }
                if ((bodyPart != null) && (bodyPart.slots != null) && (bodyPart.owner.category == purch.owner.category)) {
                    same = bodyPart;
                    break;
                }
            }
            // With no owned item of that category, the full slot index is the cost.
            if (same == null) {
                return currentSlot.index;
            }
            if ((same != null) && (same.slots != null)) {
                // The result is the difference of first-slot indexes. A slot of 50 against an
                // owned 30 gives 20; it is negative when the owned item's index is larger.
                sameSlot = (currentSlot.index - same.slots[constants[1]].index);
            } else {
                sameSlot = currentSlot.index;
            }
            return sameSlot;
        }
        return constants[1];
    }

}  // end class ItemCombineScreen

package unnamed;

import javax.microedition.lcdui.Image;

import main.GameState;

/**
 * One dialog class serves several lists. Each open or build method sets state to its own value and
 * recomputes itemCount, rowHeight2 and the scroll bounds for the list it shows.
 */
public final class MenuDialog implements EventCallback, StatusListener {
    public int width;
    public int ownerId;
    public ItemList commandList;
    private boolean canScroll;
    private int keyDelay;
    private static int[] colorTable;
    private boolean layoutDirty;
    private int pendingCount;
    private static int[] constants;
    public static String[] menuTexts;
    private int busyTimer;
    public Actor2 owner2;
    private int itemLevel;
    public int selectedIndex;
    public static boolean visible;
    public static int pageSize;
    private boolean openWebPage;
    public static Image backgroundImage;
    private Image slotBaseImage;
    public int top;
    public int animStep;
    public boolean closing;
    public int state;
    private int[] savedScrolls;
    public int subMode;
    private boolean pullPending;
    private boolean flipped;
    public static ItemList sharedList;
    private static String[] hintLabels;
    public Popup dialog;
    public static Image arrowImage;
    public int pageIndex;
    private Image slotImage2;
    public int mode;
    private int maxScroll;
    public ItemList optionList;
    public int left;
    public ItemList combineList = new ItemList("vItemCombine");
    public int[] pageTotals;
    public int height;
    public String[][][] tabLabels;
    private static String[] buttonLabels;
    public int scrollTarget;
    private int scrollStep;
    public int[] currentPages;
    public int scrollOffset2;
    private Image slotImage1;
    public static String[] labels;
    private boolean messageShown;
    public int itemCount;
    public static Image frameImage;
    private int frameCount;
    public boolean canGoBack;
    public TabBar tabBar;
    private static int[] widthTable;
    private static int[] heightTable;
    private int rowHeight2;
    private Image slotImage3;
    private int press1;
    private int itemKind;
    private int flingRemainder;
    public ItemList blinkItems;
    private boolean cleared;
    private static String[][] groupTextsA;
    private int scrollStart;
    public int capacity;
    private int scrollAccum;

    // Slot overlay images are loaded on first use and drawn from the next frame on.
    private void drawSlotOverlay(ScaledGraphics g, int slotType, int x, int y, int rowH) {
        // Each branch loads a missing image instead of drawing it and then returns. So an overlay
        // first appears on the frame after its first use. Images are bottom-aligned to the row:
        // with rowH 30 and an image 12 high, it is drawn at y + 18.
        if (slotType == constants[55]) {
            if (slotBaseImage != null) {
                g.drawScaledImage(slotBaseImage, x, y + rowH - slotBaseImage.getHeight(), constants[1]);
            } else {
                slotBaseImage = ImageLoader.loadImage("/mainImage/o_0.png");
            }
            if (slotImage1 != null) {
                g.drawScaledImage(slotImage1, x, y + rowH - slotImage1.getHeight(), constants[1]);
                return;
            }
            slotImage1 = ImageLoader.loadImage("/mainImage/o_1.png");
            return;
        }
        if (slotType == constants[76]) {
            if (slotBaseImage != null) {
                g.drawScaledImage(slotBaseImage, x, y + rowH - slotBaseImage.getHeight(), constants[1]);
            } else {
                slotBaseImage = ImageLoader.loadImage("/mainImage/o_0.png");
            }
            if (slotImage2 != null) {
                g.drawScaledImage(slotImage2, x, y + rowH - slotImage2.getHeight(), constants[1]);
                return;
            }
            slotImage2 = ImageLoader.loadImage("/mainImage/o_2.png");
            return;
        }
        if (slotType == constants[77]) {
            if (slotBaseImage != null) {
                g.drawScaledImage(slotBaseImage, x, y + rowH - slotBaseImage.getHeight(), constants[1]);
            } else {
                slotBaseImage = ImageLoader.loadImage("/mainImage/o_0.png");
            }
            if (slotImage3 != null) {
                g.drawScaledImage(slotImage3, x, y + rowH - slotImage3.getHeight(), constants[1]);
                return;
            }
            slotImage3 = ImageLoader.loadImage("/mainImage/o_3.png");
        }
    }

    /**
     * Scroll is restored from savedScrolls using the field pageIndex. The pageIdx argument only
     * decides flipped.
     */
    public final void init(byte pageIdx) {
        state = constants[24];
        initLayout(constants[1]);
        rowHeight2 = constants[10];
        selectedIndex = GameState.touchMode ? constants[147] : constants[1];
        itemCount = blinkItems.size();
        // Content height minus view height. For example, 10 rows of 20 in a 150-high view give 50.
        // A list shorter than the view goes negative, so it is clamped on the next line.
        maxScroll = (itemCount * rowHeight2) - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        // The saved offset may come from a longer list, so it is clamped to the current range.
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
        // Caps the selection against itemCount so that a shorter list does not leave it beyond the
        // rows.
        if (selectedIndex > itemCount - constants[2]) selectedIndex = itemCount - constants[2];
        animStep = scrollStart = constants[1];
        flipped = (pageIdx == 0) ? (constants[1] & 1) != 0 : (constants[2] & 1) != 0;
    }

    private void updateScroll() {
        if (busyTimer > 0) {
            busyTimer -= constants[2];
        }
        // Dragging past either end of a paged list requests the previous or next page.
        if (pullPending && equals(GameState.activeMenu) && itemKind == constants[3] && pageTotals[pageIndex] > constants[2]) {
            if (scrollOffset2 < constants[169]) {
                SoundPlayer.playClick();
                pullPending = false;
                // Pulling above the first page wraps the request to the page count less
                // constants[2].
                if (currentPages[pageIndex] <= 0) {
                    ActionSender.getInstance().sendSellOrder((byte) constants[5], constants[147], (byte) pageIndex,
                            pageTotals[pageIndex] - constants[2], constants[147]);
                } else {
                    ActionSender.getInstance().sendSellOrder((byte) constants[5], constants[147], (byte) pageIndex,
                            currentPages[pageIndex] - constants[2], constants[147]);
                }
            } else if (scrollOffset2 > maxScroll + constants[170]) {
                pullPending = false;
                SoundPlayer.playClick();
                // Pulling past the last page wraps the request back to constants[1].
                if (currentPages[pageIndex] >= pageTotals[pageIndex] - constants[2]) {
                    ActionSender.getInstance().sendSellOrder((byte) constants[5], constants[147], (byte) pageIndex,
                            constants[1], constants[147]);
                } else {
                    ActionSender.getInstance().sendSellOrder((byte) constants[5], constants[147], (byte) pageIndex,
                            currentPages[pageIndex] + constants[2], constants[147]);
                }
            }
        }
        // Each frame, animStep moves by a shifted share of the remaining gap. The bits kept by the
        // mask carry into the next frame, so small gaps still close.
        if (animStep != scrollStart && !cleared) {
            flingRemainder = (scrollStart - animStep) << constants[3];
            itemLevel += flingRemainder;
            animStep += itemLevel >> constants[4];
            itemLevel &= constants[24];
        }
        // Snaps once within constants[14], so the easing does not creep forever.
        if (Math.abs(scrollStart - animStep) < constants[14]) {
            animStep = scrollStart;
        }
        // A pending layout change sends the slide target to width, which starts the close.
        if (layoutDirty) {
            layoutDirty = false;
            scrollStart = width;
        }
        // Close work runs only after both the target and the animation have reached the edge, and
        // pendingCount is zero.
        if (scrollStart >= width - constants[14]
                && animStep >= width - constants[14] && 0 == pendingCount) {
            closing = false;
            for (int i = constants[1]; i < combineList.size(); i++) {
                ((Unit) combineList.elementAt(i)).selected = false;
            }
            combineList.removeAllElements();
            // A deferred choice is sent only if the player still has hp and is not in state
            // constants[22]. Which path handles it depends on state.
            if (messageShown) {
                messageShown = false;
                if (Actor2.getPlayer().hp > 0
                        && Actor2.getPlayer().state != constants[22]) {
                    SoundPlayer.playClick();
                    if (state == constants[4]) {
                        ActionSender.getInstance().sendChoice(selectedIndex);
                    } else if (state == constants[22]) {
                        AutoPlayer.chooseOption(selectedIndex);
                    }
                }
            }
            // The selected command must run before commandList is emptied below, because it is
            // looked up by selectedIndex.
            if (openWebPage) {
                openWebPage = false;
                ((Action) commandList.elementAt(selectedIndex)).perform();
            }
            commandList.removeAllElements();
            owner2 = null;
        }
        // press1 acts as a fling velocity. scrollOffset2 is set directly only while the target
        // stays in range. At either end, the target is clamped and the easing below settles the
        // offset.
        if (press1 != 0 && !cleared) {
            scrollTarget += press1 / constants[33];
            if (scrollTarget < 0) {
                scrollTarget = constants[1];
            } else if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            } else {
                scrollOffset2 = scrollTarget;
            }
            // Multiplies before dividing, so the integer decay keeps precision. Velocity inside
            // the band between constants[171] and constants[33] is zeroed, which ends the fling.
            press1 = press1 * constants[12] / constants[14];
            if (press1 < constants[33] && press1 > constants[171]) {
                press1 = constants[1];
            }
        }
        // Same carry-over easing as animStep, but with shift constants[5].
        if (scrollOffset2 != scrollTarget && !cleared) {
            scrollStep = (scrollTarget - scrollOffset2) << constants[3];
            scrollAccum += scrollStep;
            scrollOffset2 += (scrollAccum >> constants[5]);
            scrollAccum &= constants[24];
        }
        // Stored every frame, so reopening this page resumes at the same offset.
        savedScrolls[pageIndex] = scrollOffset2;
    }

    private void buildItemList() {
        state = constants[50];
        initLayout(constants[1]);
        if (constants[6] == ImageLoader.platform) {
            // The label set depends on platform and GameState2.extraMenus. itemCount below is
            // taken from whichever array ends up in buttonLabels.
            buttonLabels = new String[]{GameStrings.menuStart, GameStrings.menuHelp,
                        GameStrings.menuAbout, GameStrings.menuSettings};
            if (GameState2.extraMenus) {
                buttonLabels = new String[]{GameStrings.menuStart,
                            GameStrings.menuHelp, GameStrings.menuAbout, GameStrings.menuSettings, GameStrings.menuExtra};
            }
        } else {
            buttonLabels = new String[]{GameStrings.menuStart, GameStrings.menuHelp,
                        GameStrings.menuAbout, GameStrings.menuSettings, GameStrings.menuMore};
            if (GameState2.extraMenus) {
                buttonLabels = new String[]{GameStrings.menuStart,
                            GameStrings.menuHelp, GameStrings.menuAbout, GameStrings.menuSettings, GameStrings.menuMore, GameStrings.menuExtra};
            }
            // On these platforms, when the locale differs from constants[3], the array is rebuilt
            // after the choice above.
            if ((constants[3] == ImageLoader.platform || constants[0] == ImageLoader.platform)
                    && constants[3] != GameStrings.locale) {
                buttonLabels = new String[]{GameStrings.menuStart,
                            GameStrings.menuHelp, GameStrings.menuAbout, GameStrings.menuSettings, GameStrings.menuMore};
                if (GameState2.extraMenus) {
                    buttonLabels = new String[]{GameStrings.menuStart,
                                GameStrings.menuHelp, GameStrings.menuAbout, GameStrings.menuSettings, GameStrings.menuMore, GameStrings.menuExtra};
                }
            }
        }
        itemCount = buttonLabels.length;
        rowHeight2 = constants[10];
        selectedIndex = GameState.touchMode ? constants[147] : constants[1];
        maxScroll = (itemCount * rowHeight2) - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
        animStep = scrollStart = constants[1];
    }

    public final void attach(Actor2 owner) {
        state = constants[14];
        initLayout(constants[1]);
        resetScrollFromList();
        // owner2 is assigned after the scroll reset.
        owner2 = owner;
    }

    /**
     * groupTextsA is static, so every dialog shares the array set here.
     */
    public final void openMenu2() {
        state = constants[3];
        if (GameState.screenWidth > constants[3] * pageSize) {
            groupTextsA = new String[][]{GameStrings.pageTextsFirst};
        } else {
            groupTextsA = new String[][]{GameStrings.pageTextsFirst, GameStrings.pageTextsSecond};
        }
        tabLabels[constants[3]] = groupTextsA;
        initLayout(constants[1]);
        if (pageIndex == 0) {
            initScrollBounds();
        }
        if (pageIndex == constants[2]) {
            initSecondPage();
        }
        // Above constants[3] * pageSize items, only the first text group is used. A separate
        // subMenu dialog is created and opened for the item and update lists.
        if (GameState.screenWidth > constants[3] * pageSize) {
            GameState.subMenu = new MenuDialog();
            GameState.subMenu.tabLabels[constants[0]] = new String[][]{new String[]{""}};
            GameState.subMenu.openItemList();
            GameState.subMenu.openUpdateList();
        }
    }

    /**
     * Rows are the character's weapons followed by records. An index at or past units.length is a
     * record, at recordIndex. The drawing is shifted up by scrollOffset2 and clipped to the
     * dialog.
     */
    private void drawItems2(ScaledGraphics g) {
        g.setDrawColor(constants[141]);
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        Unit[] units = Actor2.getPlayer().weapons;
        Record[] records = Actor2.getPlayer().records;
        for (int i = constants[1]; i < units.length + records.length; ++i) {
            boolean equip = i < units.length;
            Unit weapon = equip ? units[i] : null;
            int recordIndex = i - units.length;
            int iconX = left + constants[77];
            int iconY = top + i * rowHeight2;
            int nameBoxW = width - constants[77];
            int nameBoxH = rowHeight2 - constants[2];
            int textX = left;
            int textY = top + i * rowHeight2;
            int textBoxW = rowHeight2 - constants[2];
            // Skips rows whose scrolled position lies wholly outside the view.
            if ((iconY - scrollOffset2) > top + height
                    || (iconY - scrollOffset2) < top - rowHeight2) {
                continue;
            }
            g.setDrawColor((i == selectedIndex ? constants[162]
                    : (equip ? constants[160] : constants[183])));
            g.fillScaledRect(iconX, iconY, nameBoxW, nameBoxH);
            
            g.setDrawColor(i == selectedIndex ? constants[165]
                    : (equip ? constants[164] : constants[177]));
            // A later matching slot overrides an earlier one's color. tier is assigned inside the
            // condition and is only read once the value check has passed.
            if (null != weapon) {
                for (int j = constants[1]; j < weapon.slots.length; ++j) {
                    byte tier;
                    if (weapon.slots[j].owner.id == constants[153] && weapon.slots[j].value > 0
                            && slotColor(tier = levelTier(weapon.slots[j].value)) != constants[147]) {
                        g.setColor(slotColor(tier));
                    }
                }
            }
            g.fillScaledRect(textX, textY, constants[55], textBoxW);
            // The dead highlight applies only while the active menu is in state constants[18].
            if (null != weapon && weapon.selected &&
                    constants[18] == GameState.activeMenu.state) {
                g.setDrawColor((i == selectedIndex ? constants[184] : constants[185]));
                g.fillScaledRect(textX, textY, constants[55], textBoxW);
            }
            if (null != weapon) {
                String badgeString = "";
                if (null != weapon.slots) {
                    for (int j = constants[1]; j < weapon.slots.length; ++j) {
                        // Only the last slot with this id supplies the badge text.
                        if (weapon.slots[j].owner.id == constants[153]) {
                            badgeString = " [+" + weapon.slots[j].value + "]";
                        }
                    }
                }
                AutoPlayer.drawItemInfo(g, weapon, badgeString, iconX, iconY);
                String levelString = "";
                if (null != weapon.slots) {
                    // The level text is built from slot constants[1] and then from slots
                    // constants[2] up to constants[3]. Slots with id constants[154] or
                    // constants[155] are left out.
                    if (weapon.slots.length > 0 && null != weapon.slots[constants[1]] &&
                            weapon.slots[constants[1]].owner.id != constants[154]) {
                        if (weapon.slots[constants[1]].owner.id != constants[155]) {
                            levelString += weapon.slots[constants[1]].getText();
                        }
                    }
                    FontSet font = FontSet.normal;
                    // A negative weapon state switches to the alert font unless the owner's
                    // category is constants[6].
                    if (weapon.state < 0
                            && weapon.owner.category != constants[6]) {
                        font = FontSet.alert;
                    }
                    if (weapon.slots.length > constants[2]) {
                        for (int j = constants[2]; j < constants[3]; ++j) {
                            if (null != weapon.slots[j] &&
                                    weapon.slots[j].owner.id != constants[154]) {
                                if (weapon.slots[j].owner.id != constants[155]) {
                                    levelString += "," + weapon.slots[j].getText();
                                }
                            }
                        }
                    }
                    font.drawString(g,
                            levelString,
                            iconX + constants[6], iconY + constants[16],
                            constants[1]);
                }
                // The icon shifts left by constants[11] when a count greater than constants[2] is
                // drawn beside it.
                SpriteDrawer.draw(g, weapon.owner.iconId,
                        textX + constants[73] - (weapon.amount > constants[2] ? constants[11] : constants[1]),
                        textY + textBoxW / constants[3],
                        constants[1], constants[4]);
                if (null != weapon.slots) {
                    // All overlays are drawn before any slot level, so the levels stay on top.
                    for (int j = constants[1]; j < weapon.slots.length; ++j) {
                        drawSlotOverlay(g, weapon.slots[j].owner.id, textX, textY, textBoxW);
                    }
                    for (int j = constants[1]; j < weapon.slots.length; ++j) {
                        drawSlotLevel(g, weapon.slots[j].owner.id, weapon.slots[j].value, textX, textY, textBoxW);
                    }
                }
                if (weapon.amount > constants[2]) {
                    FontSet.tiny.drawString(g,
                            ("x" + weapon.amount),
                            textX + constants[55] - constants[24], textY + constants[7],
                            constants[1]);
                }
            } else if (!equip) {
                Record wpClass = records[recordIndex];
                g.drawScaledImage(GameState2.cursorImage,
                        textX + constants[73],
                        textY + textBoxW / constants[3],
                        constants[4]);
                // A record without an owner shows its name and the icon of
                // itemTemplates[constants[186]].
                if (wpClass.owner != null) {
                    FontSet.normal.drawString(g, wpClass.owner.title,
                            iconX + constants[6], iconY + constants[2],
                            constants[1]);
                    FontSet.small.drawString(g, GameStrings.countLabel + ": " + wpClass.count,
                            iconX + constants[6], iconY + constants[16],
                            constants[1]);
                    SpriteDrawer.draw(g, wpClass.owner.iconId,
                            textX + constants[73], textY + textBoxW / constants[3],
                            constants[1], constants[4]);
                } else {
                    FontSet.small.drawString(g, wpClass.name,
                            iconX + constants[6], iconY + constants[6],
                            constants[1]);
                    SpriteDrawer.draw(g, GameState2.itemTemplates[constants[186]].parts[constants[1]].iconId,
                            textX + constants[73], textY + textBoxW / constants[3],
                            constants[1], constants[4]);
                }
            }
        }
        drawScrollArrows(g);
    }

    /**
     * Also resets the Camera and its queue. Unlike the build methods, it leaves animStep and
     * scrollStart unchanged.
     */
    private void resetScroll() {
        GameState2.reset();
        GameState2.clearQueue();
        itemCount = menuTexts.length;
        rowHeight2 = constants[10];
        selectedIndex = GameState.touchMode ? constants[147] : constants[1];
        maxScroll = (itemCount * rowHeight2) - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
    }

    private void buildLabelList() {
        state = constants[51];
        initLayout(constants[1]);
        // Same scroll setup as init, sized to hintLabels.
        itemCount = hintLabels.length;
        rowHeight2 = constants[10];
        selectedIndex = GameState.touchMode ? constants[147] : constants[1];
        maxScroll = (itemCount * rowHeight2) - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
        animStep = scrollStart = constants[1];
    }
}

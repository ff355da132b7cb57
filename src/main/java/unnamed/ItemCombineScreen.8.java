package unnamed;

import javax.microedition.lcdui.Image;

public final class ItemCombineScreen implements EventCallback, StatusListener
{
    public int width;
    public DialogBox tooltip;
    private boolean wrapToNone;
    private int brushColor;
    private int[] savedSelection;
    private int assetLabel;
    public int itemValue;
    private static int[] constants;
    public static String[] labels3;
    private int tickCount;
    private int[] touchHistory;
    public int selectedIndex;
    private int contextStackIdx;
    private static int[][] indexTable2;
    private int contextIndex;
    private boolean isDragging;
    public int offsetY;
    public String[] itemTitles;
    public int state;
    public int menuX;
    private ItemEntry selectedItem;
    private int[] savedScroll;
    public int displayMode;
    private boolean touchReleased;
    public static ItemList blinkItems;
    private int itemsCount;
    public Widget widget;
    public int currentSlot;
    public int category;
    private int lastPointerY;
    private int maxScroll;
    private static Image blinkIcon;
    private ItemList actionsList;
    public int offsetX;
    public int[] slotMaxCounts;
    public int height;
    public int targetScrollY;
    public int[] slotCounts;
    public int activeTab;
    public int scrollY;
    public static short sharedFlags;
    public int listCount;
    public ItemList mainList;
    public boolean canGoBack;
    public ChatBox menu;
    public ItemList actionsList2;
    private static int[] lookupTable;
    private int rowHeight;
    public ItemList sideList;
    public String title;
    public ItemList spareList;
    private int dragDirection;
    private static int[][] markerXs;
    private int slotOffset;
    private static int[][] gridCounts;
    private boolean dragging;
    public int groupId;

    private void paintEntries(ScaledGraphics g) {
        g.setScaledClip(offsetX, offsetY, width, height);
        g.translateScaled(constants[1], -scrollY);
        g.setDrawColor(constants[1]);
        if (actionsList.size() == 0)
            FontSet.large.drawText(g, GameStrings.noMessageText, offsetX + width / constants[3],
                    offsetY + height / constants[3] - FontSet.small.getHeight() / constants[3] + constants[10], constants[3]);
        int i = constants[1];
        while (i < listCount) {
            int _x = offsetX, _y = offsetY + i * rowHeight, _w = width, _h = rowHeight - constants[2];
            int _ox = offsetX + constants[10], _oy = offsetY + i * rowHeight, _ow = width - constants[10], _oh = rowHeight - constants[2];
            if (i == 0) {
                g.setDrawColor(constants[160]);
                g.fillBox(_x, _y, _w, _h);
                g.drawScaledImage(i == selectedIndex ? GameState2.arrowSelected : GameState2.arrow, offsetX + width - constants[6], _y + constants[3], Colors.highlight);
                (i == selectedIndex ? FontSet.bright : FontSet.normal).drawText(g, GameStrings.okLabel, offsetX + width - constants[51], _y + constants[0], constants[3]);
                FontSet.tiny.drawText(g, canGoBack ? GameStrings.hideWorldChatText : GameStrings.enableWorldChatText, offsetX + constants[6], _y + _h / constants[3] - constants[5], constants[1]);
            } else {
                g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
                g.fillBox(_ox, _oy, _ow, _oh);
                g.setDrawColor(i == selectedIndex ? constants[165] : constants[164]);
                g.fillBox(_x, _y, constants[10], _h);
                // Row 0 is the header with the OK button, so entry rows are offset by one into
                // actionsList.
                SaveSlot slot = (SaveSlot) actionsList.elementAt(i - constants[2]);
                ModelPart model = GameState2.models[slot.owner.mode];
                SpriteDrawer.draw(g, model.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].image,
                        offsetX + model.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetX,
                        _y + constants[4] + model.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetY,
                        constants[1], constants[1]);
                // The translation is still active, so scrollY is added back to keep the clip on
                // the visible viewport.
                g.setScaledClip(offsetX, offsetY + scrollY, width, height);
                FontSet.bright.drawText(g, slot.owner.label, _ox + constants[6], _oy, constants[1]);
                if (!slot.locked)
                    FontSet.outline.drawText(g, MathUtil.split(slot.name, "|", constants[1])[constants[3]], _ox + constants[6], _oy + constants[16], constants[1]);
                else
                    FontSet.shadow.drawText(g, MathUtil.split(slot.name, "|", constants[1])[constants[3]], _ox + constants[6], _oy + constants[16], constants[1]);
            }
            i++;
        }
        drawScrollArrows(g);
    }

    private void openContextMenu() {
        // A context menu needs both a selection and a non-empty list. Each action carries the
        // selected slot.
        if (selectedIndex < 0)
            return;
        if (actionsList2.size() == 0)
            return;
        ItemList menuItems = new ItemList("");
        contextIndex = selectedIndex;
        menuItems.addElement(new Action(GameStrings.viewLabel, this, constants[248], (SaveSlot) actionsList2.elementAt(contextIndex)));
        menuItems.addElement(new Action(GameStrings.messageLabel, this, constants[261], (SaveSlot) actionsList2.elementAt(contextIndex)));
        menuItems.addElement(new Action(GameStrings.removeLabel, this, constants[262], (SaveSlot) actionsList2.elementAt(contextIndex)));
        // the menu opens just below the selected row
        main.game.contextMenu.show(menuItems, menuX, (selectedIndex + constants[2]) * rowHeight - scrollY + offsetY);
        selectSlot((SaveSlot) actionsList2.elementAt(selectedIndex));
    }

    private void handleScrollInput() {

        if (listCount <= 0)
            return;
        int sel = constants[1];
        try {
            if (main.game.keysDown[constants[3]]) {
                sel = constants[2];
                selectedIndex -= constants[2];
                if (state == constants[10]) {
                    selectedIndex -= constants[3];
                    if (selectedIndex < 0)
                        selectedIndex = constants[1];
                } else if (selectedIndex < 0)
                    if (equals(main.game.currentScreen) && slotOffset == constants[3]
                            && currentSlot <= constants[4] && slotMaxCounts[currentSlot] > constants[2]) {
                        // moving past the first row requests the previous page
                        AutoBot.stop();
                        // Paging wraps. Stepping back from the first page (count 0 or below) asks
                        // for the last page, maxCount - 1, and any other page asks for count - 1.
                        // The return skips the selection save below, so the new page's data sets
                        // it.
                        if (slotCounts[currentSlot] <= 0) {
                            ActionSender.getInstance().sendAction((byte) constants[5],
                                    constants[147], (byte) currentSlot, slotMaxCounts[currentSlot] - constants[2], constants[147]);
                            return;
                        } else {
                            ActionSender.getInstance().sendAction((byte) constants[5],
                                    constants[147], (byte) currentSlot, slotCounts[currentSlot] - constants[2], constants[147]);
                            return;
                        }
                    } else {
                        selectedIndex = listCount - constants[2];
                        if (wrapToNone)
                            selectedIndex = constants[147];
                    }
                // Selection is remembered per slot, so switching slots restores each one's cursor.
                savedSelection[currentSlot] = selectedIndex;
                itemsCount = constants[1];
                onSelectionChanged();
            } else if (main.game.keysDown[constants[11]]) {
                sel = constants[2];
                selectedIndex += constants[2];
                if (state == constants[10]) {
                    selectedIndex += constants[3];
                    if (selectedIndex > listCount - constants[2])
                        selectedIndex = listCount - constants[2];
                } else if (selectedIndex > listCount - constants[2])
                    if (equals(main.game.currentScreen) && slotOffset == constants[3]
                            && currentSlot <= constants[4] && slotMaxCounts[currentSlot] > constants[2]) {
                        // moving past the last row requests the next page
                        AutoBot.stop();
                        // Stepping forward from the last page asks for the first page, and any
                        // other page asks for count + 1.
                        if (slotCounts[currentSlot] >= slotMaxCounts[currentSlot] - constants[2]) {
                            ActionSender.getInstance().sendAction((byte) constants[5],
                                    constants[147], (byte) currentSlot, constants[1], constants[147]);
                            return;
                        } else {
                            ActionSender.getInstance().sendAction((byte) constants[5],
                                    constants[147], (byte) currentSlot, slotCounts[currentSlot] + constants[2], constants[147]);
                            return;
                        }
                    } else {
                        selectedIndex = constants[1];
                    }
                savedSelection[currentSlot] = selectedIndex;
                itemsCount = constants[1];
                onSelectionChanged();
            }
            if (sel != 0) {
                // Aims the scroll so the selected row sits partway down the viewport, then clamps
                // it to 0..maxScroll. The list eases toward this target unless the selection is at
                // an end, where it jumps.
                targetScrollY = selectedIndex * rowHeight - height / constants[3];
                if (targetScrollY > maxScroll)
                    targetScrollY = maxScroll;
                if (targetScrollY < 0)
                    targetScrollY = constants[1];
                if (selectedIndex == listCount || selectedIndex == 0)
                    scrollY = targetScrollY;
            }
            if (main.game.touching) {
                touchReleased = constants[1] != 0;
                if (!dragging && main.game.pointerInside(offsetX, offsetY, width, height)) {
                    for (int i = constants[1]; i < touchHistory.length; i++)
                        touchHistory[i] = main.game.pointerY;
                    lastPointerY = main.game.pointerY;
                    dragging = constants[2] != 0;
                    // A touch that lands while a fling is still moving (dragDirection nonzero) is
                    // flagged, so it stops the list without selecting a row.
                    isDragging = dragDirection != 0 ? (constants[2] & 1) != 0 : (constants[1] & 1) != 0;
                    dragDirection = constants[1];
                } else if (dragging) {
                    brushColor += constants[2];
                    // holding still selects the row under the pointer
                    if (brushColor > constants[6] &&
                            lastPointerY == main.game.pointerY && !isDragging) {
                        lastPointerY = constants[167];
                        // The row is found in list coordinates. With targetScrollY 90, pointerY
                        // 130, offsetY 40 and rowHeight 30, (90+130-40)/30 = 6. Rows past the end
                        // give the same value the drag branch uses to clear the selection.
                        selectedIndex = (targetScrollY + main.game.pointerY - offsetY) / rowHeight;
                        if (selectedIndex >= listCount)
                            selectedIndex = constants[147];
                        updateCursorPosition();
                    }
                    int dy = 0;
                    // Any movement since the last sample cancels the pending selection, so a drag
                    // never activates a row.
                    if ((dy = main.game.pointerY - touchHistory[constants[1]]) != 0 &&
                            selectedIndex != constants[147]) {
                        selectedIndex = constants[147];
                        itemsCount = constants[147];
                    }
                    // touchHistory works as a shift register with the newest sample in the front
                    // slot. The fling speed below reads its older slots.
                    for (int i = touchHistory.length - constants[2]; i > 0; i--)
                        touchHistory[i] = touchHistory[i - constants[2]];
                    touchHistory[constants[1]] = main.game.pointerY;
                    targetScrollY -= dy;
                    if (targetScrollY < 0)
                        targetScrollY = constants[1];
                    if (targetScrollY > maxScroll)
                        targetScrollY = maxScroll;
                    // Past either end the drag is divided, so the list resists overscroll. The
                    // target stays clamped, so it springs back on release.
                    if (scrollY < 0 || scrollY > maxScroll)
                        dy /= constants[3];
                    scrollY -= dy;
                }
            }
            // Release handling runs only for a tap that ends a drag started inside this list.
            if (!main.game.tapped || !dragging)
                return;
            touchReleased = constants[2] != 0;
            int dy = main.game.pointerY - touchHistory[constants[1]];
            main.game.tapped = constants[1] != 0;
            // A release that barely moved, both since the last sample and since the press, counts
            // as a tap. It selects the row and plays the click.
            if (MathUtil.abs(dy) < constants[50]
                    && MathUtil.abs(main.game.pointerY - lastPointerY) < constants[50] &&
                    !isDragging) {
                dragDirection = constants[1];
                targetScrollY = scrollY;
                lastPointerY = constants[167];
                selectedIndex = (targetScrollY + main.game.pointerY - offsetY) / rowHeight;
                if (selectedIndex >= listCount)
                    selectedIndex = constants[147];
                updateCursorPosition();
                brushColor = constants[1];
                contextStackIdx = constants[14];
                Sound.playClick();
            } else if (selectedIndex != constants[147] && brushColor > constants[6]) {
                brushColor = constants[1];
                contextStackIdx = constants[2];
            } else if (selectedIndex == constants[147] && !isDragging) {
                if (scrollY < 0)
                    targetScrollY = constants[1];
                else if (scrollY > maxScroll) {
                    targetScrollY = maxScroll;
                } else {
                    // fling speed from the last three pointer moves
                    int f = constants[1];
                    // The pointer's travel over the last few samples is used as the release speed.
                    // It is mapped into the clamp range, and its negation scaled into
                    // dragDirection.
                    f = main.game.pointerY - touchHistory[constants[1]] +
                            (touchHistory[constants[1]] - touchHistory[constants[2]]) +
                            (touchHistory[constants[2]] - touchHistory[constants[3]]);
                    if (f > constants[14])
                        f = constants[14];
                    else if (f < constants[168])
                        f = constants[168];
                    else
                        f = constants[1];
                    dragDirection = -f * constants[33];
                }
            }
            dragging = constants[1] != 0;
            brushColor = constants[1];
            main.game.tapped = constants[1] != 0;
            return;
        } catch (Exception exception) {
            return;
        }
    }

    private void paintRows2(ScaledGraphics g) {
        g.setScaledClip(offsetX, offsetY, width, height);
        g.translateScaled(constants[1], -scrollY);
        g.setDrawColor(constants[1]);
        if (listCount == 0) {
            FontSet.large.drawText(g, GameStrings.noQuestText, offsetX + width / constants[3],
                    offsetY + height / constants[3] - FontSet.small.getHeight() / constants[3], constants[3]);
            return;
        }
        // Nothing is drawn when cells is missing or its length differs from listCount. This avoids
        // indexing a list that changed since resetLayout.
        if (Actor2.getPlayer().cells == null)
            return;
        if (Actor2.getPlayer().cells.length != listCount)
            return;
        for (int i = constants[1]; i < listCount; i++) {
            int _x = offsetX, _y = offsetY + i * rowHeight, _w = width, _h = rowHeight - constants[2];
            ChatLine quest = Actor2.getPlayer().cells[i];
            // The highlight shows only when enabled and visible agree.
            g.setDrawColor(i == selectedIndex && ((!quest.enabled && !quest.visible) ||
                    quest.enabled && quest.visible) ?
                    constants[162] : constants[160]);
            g.fillBox(_x, _y, _w, _h);
            if (quest != null) {
                if (!quest.visible) {
                    FontSet.small.drawText(g, quest.name, _x + constants[6], _y, constants[1]);
                    FontSet.wide
                            .drawText(g, (new StringBuffer(String.valueOf(quest.index)))
                                    .append(" ")
                                    .append(GameStrings.rubyLabel).toString(), _x + _w - constants[6],
                                    _y, constants[2]);
                    FontSet.shadow.drawText(g, quest.label, _x + constants[6], _y + constants[16], constants[1]);
                } else if (quest.visible && !quest.enabled) {
                    FontSet.small.drawText(g, quest.name, _x + constants[6], _y, constants[1]);
                    FontSet.outline
                            .drawText(g, (new StringBuffer(String.valueOf(GameStrings.questCompleteLabel)))
                                    .append(quest.index)
                                    .append(" ")
                                    .append(GameStrings.rubyLabel).toString(),
                                    _x + constants[6], _y + constants[16], constants[1]);
                    if (i == selectedIndex) {
                        g.drawScaledImage(GameState2.arrowSelected, _x + _w - constants[50], _y + _h / constants[3], Colors.dim);
                        FontSet.bright.drawText(g, GameStrings.receiveLabel, _x + _w - constants[50], _y + constants[7], constants[3]);
                    } else {
                        g.drawScaledImage(GameState2.arrow, _x + _w - constants[50], _y + _h / constants[3], Colors.dim);
                        FontSet.normal.drawText(g, GameStrings.receiveLabel, _x + _w - constants[50], _y + constants[7], constants[3]);
                    }
                } else if (quest.visible && quest.enabled) {
                    FontSet.wide.drawText(g, quest.name, _x + constants[6], _y, constants[1]);
                    FontSet.wide.drawText(g, quest.label, _x + constants[6], _y + constants[16], constants[1]);
                }
            }
        }
        drawScrollArrows(g);
    }

    private static int lookupIndexByKey() {
        // gridCounts and markerXs are parallel rows for the current level index. If no entry
        // matches, the same value that marks no selection is returned.
        for (int i = constants[1]; i < gridCounts[GameConfig.levelIndex].length; i++) {
            if (GameConfig.currentLevel == gridCounts[GameConfig.levelIndex][i])
                return markerXs[GameConfig.levelIndex][i];
        }
        return constants[147];
    }

    private void showDetails(ItemInfo2 item) {
        // Each line carries a "|n|" style prefix that layoutText interprets. "--" separates the
        // description from the stats.
        String tooltip = "|0|" + item.caption;
        String[] lines = FontSet.wide.wrapText(item.hint, width - constants[37]);
        for (int i = constants[1]; i < lines.length; i++)
            tooltip += "\n|2|" + lines[i];
        tooltip += "\n--";
        tooltip += "\n|7|" + GameStrings.clanLeaderLabel + ": " + item.description;
        tooltip += "\n|1|" + GameStrings.powerPointsLabel + ": " + item.title;
        tooltip += "\n|4|" + GameStrings.memberLabel + ": " + item.limit + "/" + item.width;
        tooltip += "\n|4|" + GameStrings.levelWord + ": " + item.speed;
        tooltip += "\n|4|" + GameStrings.clanBirthdayLabel + ": " + LevelInfo.formatDate(item.count);
        this.tooltip = new DialogBox();
        layoutText(this.tooltip, tooltip);
        // posY is narrowed to a byte before the lookup, so values outside the byte range wrap.
        assetLabel = ShopItem.lookup((byte) item.posY).values[constants[1]];
        // The pending item is cleared, so a later confirmNumberInput without a new selection
        // dereferences null.
        selectedItem = null;
    }

    private void paintLabels(ScaledGraphics g) {
        g.setScaledClip(offsetX, offsetY, width, height);
        g.translateScaled(constants[1], -scrollY);
        for (int i = constants[1]; i < labels3.length; i++) {
            int _x = offsetX, _y = offsetY + i * rowHeight, _w = width - constants[2], _h = rowHeight - constants[2];
            // Only rows that overlap the viewport after scrolling are drawn.
            if (_y - scrollY <= offsetY + height && _y - scrollY >= offsetY - rowHeight) {
                g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
                g.fillScaledRect(_x, _y, _w, _h);
                FontSet.normal.drawText(g, labels3[i], offsetX + width / constants[3], _y + constants[7], constants[3]);
                if (labels3[i].equals(GameStrings.notificationLabel)) {
                    // blink the icon while any notification is unread
                    for (int j = constants[1]; j < blinkItems.size(); j++) {
                        if (!((GameState3) blinkItems.elementAt(j)).marked) {
                            if (main.game.frameCounter % constants[50] > constants[14])
                                g.drawScaledImage(blinkIcon, _x + constants[14], _y + constants[14], constants[4]);
                            break;
                        }
                    }
                }
            }
        }
        drawScrollArrows(g);
    }

    public final void resetLayout() {
        listCount = Actor2.getPlayer().cells.length;
        selectTab(constants[1]);
        state = constants[12];
        // With 12 rows of 30 in a 200-high view, maxScroll = 360 - 200 = 160. A list that fits
        // gives a negative value, clamped below.
        maxScroll = listCount * rowHeight - height;
        scrollY = targetScrollY = savedScroll[currentSlot];
        if (maxScroll < 0)
            maxScroll = constants[1];
        if (scrollY < 0)
            scrollY = targetScrollY = constants[1];
        // A saved scroll beyond the new maximum resets to the top, not to the end.
        if (scrollY > maxScroll)
            scrollY = targetScrollY = constants[1];
        // Flipped mode starts with no row selected.
        selectedIndex = main.game.flipped ? constants[147] : constants[1];
    }

    private static int lookupEntryIndex() {
        if (Actor2.getPlayer().currentItem == null)
            return constants[147];
        for (int i = constants[1]; i < gridCounts[GameConfig.levelIndex].length; i++) {
            // The player's current item is mapped through itemIds before matching. A null item
            // returns the not-found value.
            if (GameState2.itemIds[Actor2.getPlayer().currentItem.id] == gridCounts[GameConfig.levelIndex][i])
                return indexTable2[GameConfig.levelIndex][i];
        }
        return constants[147];
    }

    public final void enterMode() {
        state = constants[11];
        selectTab(constants[1]);
        // rowHeight has to be set before updateLayout, because the layout depends on it.
        rowHeight = constants[10];
        updateLayout();
        selectedIndex = main.game.flipped ? constants[147] : constants[1];
        currentSlot = constants[1];
    }

    private void confirmNumberInput(int mode) {
        try {
            // A non-numeric amount shows an error and re-enables the input menu. The confirm
            // dialog appears only after a successful parse, and mode 0 chooses which action code
            // "yes" sends.
            selectedItem.count = Integer.parseInt(menu.textField.getText());
        } catch (Exception e) {
            main.game.showMessage(GameStrings.enterWrongAmountText);
            menu.enabled = constants[1] != 0;
            return;
        }
        Action yesAction = new Action(GameStrings.yesLabel, this, (mode == 0) ? constants[276] : constants[277], null);
        Action noAction = new Action(GameStrings.noLabel, this, constants[278], null);
        main.game.showConfirm(GameStrings.consignSuccessText, yesAction, noAction);
    }

}

package unnamed;

public final class ItemCombineScreen implements EventCallback, StatusListener {

    public int width;
    public DialogBox detailText;
    public String statusText;
    private static int[] constants;
    private int state;
    public int selectedIndex;
    public boolean compact;
    public int top;
    public int anchorX;
    private Item selectedItem;
    private int[] savedScrolls;
    public boolean canSwitch;
    private Group currentEntry;
    public static int sharedIndex;
    public static ItemList blinkItems;
    public InfoPanel infoPanel;
    public int pageIndex;
    private String[][] buttonLabels2;
    private int maxScroll;
    public boolean hasBackground;
    public int left;
    public int height;
    public String[][][] pageLabels;
    public static String footerText;
    public int scrollTarget;
    public int scrollOffset2;
    public static String[] labels;
    public int itemCount;
    private static int[] values;
    private int rowHeight2;
    public ItemList footerList;
    public ItemList entryList;
    private String footer;
    public boolean isExpandable;
    public Group[] entries;

    /**
     * Picks the row count and title by mode, in the order compact, hasBackground, canSwitch; if
     * none is set, itemCount and footer keep their earlier values, so the scroll clamp below
     * reuses them.
     */
    public final void updateLayout3() {
        if (compact) {
            itemCount = entries == null ? constants[3] : entries.length + constants[3];
            footer = Strings.titleEntries;
        } else if (hasBackground) {
            statusText = "";
            // footerList takes precedence over entryList when it is set.
            itemCount = (footerList == null ? entryList.size() : footerList.size()) + constants[3];
            footer = new StringBuffer(String.valueOf(Strings.titleMembers)).append(" ").append(currentEntry != null ? currentEntry.name : Player.current().group.name).toString();
        } else if (canSwitch) {
            itemCount = Monster.list.size() + constants[3];
            footer = Strings.titleMonsters;
            statusText = "";
        }

        // Without a group the no-group hints apply in every mode, before the list and member cases
        // are checked.
        if (Player.current().group == null) {
            String[][] as = new String[constants[3]][];
            as[constants[1]] = Strings.noGroupHints;
            as[constants[2]] = Strings.noGroupExtraHints;
            buttonLabels2 = as;
        } else if (!hasBackground) {
            if (entryList.size() > constants[2]) {
                String[][] as1 = new String[constants[4]][];
                as1[constants[1]] = Strings.listHints;
                as1[constants[2]] = Strings.listPagingHints;
                as1[constants[3]] = Strings.listBaseHints;
                buttonLabels2 = as1;
            } else {
                String[][] as2 = new String[constants[2]][];
                as2[constants[1]] = Strings.listBaseHints;
                buttonLabels2 = as2;
            }
        } else {
            int hpActive = Player.current().status;
            if (hpActive > 0) {
                String[][] as3 = new String[constants[3]][];
                as3[constants[1]] = Strings.memberBaseHints;
                as3[constants[2]] = Strings.memberHints;
                buttonLabels2 = as3;
            } else if (entryList.size() > constants[2]) {
                String[][] as4 = new String[constants[5]][];
                as4[constants[1]] = Strings.memberBaseHints;
                as4[constants[2]] = Strings.memberHints;
                as4[constants[3]] = Strings.memberPagingHints;
                as4[constants[4]] = Strings.memberExtraHints;
                buttonLabels2 = as4;
            } else {
                String[][] as4 = new String[constants[4]][];
                as4[constants[1]] = Strings.memberBaseHints;
                as4[constants[2]] = Strings.memberPagingHints;
                as4[constants[3]] = Strings.memberExtraHints;
                buttonLabels2 = as4;
            }
        }
        // Restore the saved scroll position of this page, clamped to the scrollable range.
        maxScroll = itemCount * rowHeight2 - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
    }

    private void drawItemInfo(ScaledGraphics g, Player player) {
        // In icon mode the name is padded with spaces to leave room for the icon drawn next to it.
        FontSet.titleFont.drawShadowed(g, (Game.iconMode != constants[2] ? "" : "       ") + player.name, anchorX + constants[37], constants[5], constants[1], FontSet.titleAccent);
        if (Game.iconMode == constants[2]) {
            Renderer.draw(g, constants[206], anchorX + constants[57], constants[5], constants[1], constants[1]);
        }
        // The maxHp check also keeps the fill calculation from dividing by zero.
        if (player.maxHp > 0) {
            FontSet.textFont.drawShadowed(g, Strings.labelHp, anchorX + constants[37], constants[8], constants[1], FontSet.textAccent);
            g.drawImage(Game.barBackground, anchorX + constants[43], constants[75], constants[1]);
            // Multiplies before dividing so integer division keeps precision; hp 30 of 120 on an
            // 80-wide bar fills 20.
            int i = player.hp * ScaledGraphics.getImageWidth(Game.barFill) / player.maxHp;
            // Clip the fill image to the share of the bar that is filled.
            g.setClip(constants[43], anchorX + constants[75], i, constants[50]);
            g.drawImage(Game.barFill, anchorX + constants[43], constants[75], constants[1]);
        }
        // Resets the clip to the whole screen so the bar clip does not cut off the text drawn
        // after it.
        g.setClip(constants[1], constants[1], main.GameState.screenWidth, main.GameState.screenHeight);
        // The title line is shown only when points are positive; the points line is always drawn.
        if (player.points > 0L) {
            FontSet.textFont.drawShadowed(g, player.useAltTitle ? player.getAltTitle() : player.title, anchorX + constants[37], constants[13], constants[1], FontSet.textAccent);
        }
        FontSet.textFont.drawShadowed(g, new StringBuffer(String.valueOf(Strings.labelPoints)).append(": ").append(NumberFormatter.format(player.points)).toString(), anchorX + constants[37], constants[79], constants[1], FontSet.textAccent);
    }

    private static void drawFooter(ScaledGraphics g) {
        FontSet.titleFont.drawString(g, Strings.labelsByType[GameConfig.typeIndex], constants[37], constants[5], constants[1]);
        String s = "";
        if (GameConfig.versionCode >= constants[207] && GameConfig.versionCode <= constants[208]) {
            s = new StringBuffer(" ").append(Strings.labelSubVersion).append(GameConfig.subVersion).toString();
        }
        FontSet.textFont.drawString(g, new StringBuffer(String.valueOf(GameConfig.versionName)).append(s).toString(), constants[37], constants[8], constants[1]);
        FontSet.titleFont.drawString(g, new StringBuffer(String.valueOf(Strings.labelRegion)).append(": ").toString(), constants[37], constants[13], constants[1]);
        // Out-of-range region indices show the unknown label instead of indexing past the array.
        if (Game.getRegionIndex() < 0 || Game.getRegionIndex() > GameConfig.regionNames.length - constants[2]) {
            FontSet.textFont.drawString(g, Strings.labelUnknown, constants[37], constants[79], constants[1]);
        } else {
            FontSet.textFont.drawString(g, GameConfig.regionNames[Game.getRegionIndex()], constants[37], constants[79], constants[1]);
        }
    }

    private void selectItem() {
        // A negative index means nothing is selected; the previous item and detail text are left
        // as they are.
        if (selectedIndex < 0) return;
        // Cleared first so an empty slot does not keep the previously selected item.
        selectedItem = null;
        ItemList menuwindow = new ItemList("");
        Item thing;
        // Slot actions apply only on the first page and only while this screen is not the active
        // screen.
        if (pageIndex == 0 && !equals(main.GameState.activeScreen) && (thing = Player.current().slots[selectedIndex]) != null) {
            if (isExpandable) {
                menuwindow.addElement(new Action(Strings.actionInfo, this, constants[190], thing));
                menuwindow.addElement(new Action(Strings.actionUse, this, constants[265], thing));
                menuwindow.addElement(new Action(Strings.actionRemove, this, constants[266], thing));
            } else {
                menuwindow.addElement(new Action(Strings.actionInfo, this, constants[190], thing));
            }
            selectedItem = thing;
        }
        if (pageIndex == constants[2] || equals(main.GameState.activeScreen)) {
            Item equipment[] = Player.current().equipment;
            // Rows after the equipment entries refer to the inventory.
            if ((selectedIndex < equipment.length ? constants[2] : constants[1]) == 0) {
                // The row index minus the equipment count gives the inventory slot: with 4
                // equipment entries, row 6 is slot 2; the byte cast wraps values above 127.
                byte index = (byte) (selectedIndex - equipment.length);
                if ((thing = Player.current().inventory[index]) != null) {
                    menuwindow.addElement(new Action(Strings.actionEquip, this, constants[267], thing));
                    if (thing.isConsumable()) {
                        menuwindow.addElement(new Action(Strings.actionUse, this, constants[255], thing));
                    } else {
                        menuwindow.addElement(new Action(Strings.actionUse, this, constants[214], thing));
                    }
                    selectedItem = thing;
                }
            } else if ((thing = Player.current().equipment[selectedIndex]) != null) {
                menuwindow.addElement(new Action(Strings.actionUnequip, this, constants[268], thing));
                selectedItem = thing;
            }
            menuwindow.addElement(new Action(Strings.actionRemove, this, constants[258], selectedItem));
        }
        if (selectedItem != null) {
            Player.current().preview(selectedItem.w, selectedItem.x, selectedItem.y, selectedItem.z);
            // The menu's y position follows the selected row on screen, so the scroll offset is
            // subtracted.
            main.GameState.popupMenu.open(menuwindow, this.anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);
            showItemInfo(selectedItem);
        } else {
            // Clears the detail text so nothing is shown for an empty row.
            detailText = null;
        }
    }

    private void drawRows(ScaledGraphics g) {
        g.setClip(left, top, width, height);
        // Rows are laid out at content positions and shifted up by the scroll offset.
        g.translate(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < labels.length; i++) {
            int j = left;
            int k = top + i * rowHeight2;
            int l = width - constants[2];
            int l2 = rowHeight2 - constants[2];
            // Only rows inside the visible area are drawn.
            if (k - scrollOffset2 <= top + height && k - scrollOffset2 >= top - rowHeight2) {
                g.setColor(i == selectedIndex ? constants[162] : constants[160]);
                g.fillRect(j, k, l, l2);
                FontSet.titleAccent.drawString(g, labels[i], left + width / constants[3], k + constants[7], constants[3]);
            }
        }
        drawScrollArrows(g);
    }

}

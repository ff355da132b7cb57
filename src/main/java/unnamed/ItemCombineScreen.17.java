package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ItemCombineScreen implements EventCallback, StatusListener {
    public String[] itemTitles;
    public int width;
    private int[] itemStats;
    public DialogBox detailText;
    public String[][] labels2;
    public ItemList rowList;
    private static int[] colors;
    private int backImage;
    private static int[] constants;
    private int actionCode;
    public Actor2 owner2;
    public int selectedIndex;
    public static boolean debugMode;
    public int top;
    public int animStep;
    public String[] itemLabels;
    public int state;
    public boolean active;
    private Unit selectedItem;
    private int[] savedScrolls;
    public int displayMode;
    public static ItemList blinkItems;
    public InfoPanel owner3;
    public static Image arrowIcon;
    public int pageIndex;
    public int scrollOffset;
    private int maxScroll;
    public static Image cursorImage2;
    public ItemList pendingList;
    private ItemList chatLog;
    public int left;
    public int height;
    public int scrollTarget;
    private int money;
    public int scrollOffset2;
    private boolean inactive;
    public int itemCount;
    public static Image borderImage;
    public int cost;
    private boolean animating;
    public ItemList commandList2;
    public boolean canGoBack;
    private static int[] colorTable;
    private Actor2 cachedData;
    private int rowHeight2;
    public ItemList footerList;
    public ItemList secondaryList;
    public ItemList entryList;
    public static Image bannerImage;
    private int scrollStart;

    // Draws the item rows; the last three rows hold the money line and the action buttons.
    private void drawList(ScaledGraphics g, boolean primary) {
        g.setDrawColor(constants[141]);
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        // Item rows come from secondaryList when primary and from commandList2 otherwise.
        Vector vector = primary ? secondaryList : commandList2;
        for (int rowIndex = constants[1]; rowIndex < itemCount; rowIndex++) {
            int bgX = left + constants[77];
            int y = top + rowIndex * rowHeight2;
            int rowWidth = width - constants[77];
            int rowHeight = rowHeight2 - constants[2];
            int x = left;
            int ty = top + rowIndex * rowHeight2;
            int iconHeight = rowHeight2 - constants[2];
            // Only rows whose scrolled y lies between one row above the top and the bottom edge
            // are drawn; the rest are skipped.
            if (y - scrollOffset2 <= top + height && y - scrollOffset2 >= top - rowHeight2) {
                // Rows are counted back from itemCount: the last holds the result line, the one
                // before it the source line, and the one before that the money line.
                if (rowIndex == itemCount - constants[2]) {
                    // Only the primary list draws a last row.
                    if (!primary) {
                        continue;
                    }
                    g.setDrawColor(constants[160]);
                    g.fillBox(x, y, width, rowHeight);
                    // The confirm button appears only when both inactive and active are set;
                    // otherwise only the centered caption shows.
                    if (!inactive) {
                        if (!active) {
                            FontSet.large.drawString(g, (new StringBuffer()).append(Texts.resultCaption).append(Texts.offSuffix).toString(), left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                        } else {
                            FontSet.large.drawString(g, (new StringBuffer()).append(Texts.resultCaption).append(Texts.onSuffix).toString(), left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                        }
                    } else if (active) {
                        g.setDrawColor(constants[160]);
                        g.fillBox(x, y, width, rowHeight);
                        g.drawScaledImage(rowIndex != selectedIndex ? Sprites.button : Sprites.buttonPressed, left + width - constants[6], y + constants[3], Anchors.buttonAnchor);
                        (rowIndex != selectedIndex ? FontSet.normal : FontSet.selected).drawString(g, Texts.confirmButton, left + width - constants[51], y + constants[0], constants[3]);
                        FontSet.large.drawString(g, (new StringBuffer()).append(Texts.resultCaption).append(Texts.onSuffix).toString(), left + constants[6], (y + rowHeight / constants[3]) - constants[5], constants[1]);
                    } else {
                        FontSet.large.drawString(g, (new StringBuffer()).append(Texts.resultCaption).append(Texts.offSuffix).toString(), left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                    }
                } else if (rowIndex == itemCount - constants[3]) {
                    // The non-primary list draws just a hint on this row, chosen by active.
                    if (!primary) {
                        if (!active) {
                            FontSet.normal.drawString(g, Texts.emptyHint, left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                            continue;
                        }
                        FontSet.normal.drawString(g, Texts.activeHint, left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                        continue;
                    }
                    g.setDrawColor(constants[160]);
                    g.fillBox(x, y, width, rowHeight);
                    // While animating, the source row shows only its background.
                    if (!animating) {
                        if (!inactive) {
                            g.drawScaledImage(rowIndex != selectedIndex ? Sprites.button : Sprites.buttonPressed, left + width - constants[6], y + constants[3], Anchors.buttonAnchor);
                            (rowIndex != selectedIndex ? FontSet.normal : FontSet.selected).drawString(g, Texts.selectButton, left + width - constants[51], y + constants[0], constants[3]);
                            FontSet.large.drawString(g, (new StringBuffer()).append(Texts.sourceCaption).append(Texts.offSuffix).toString(), left + constants[6], (y + rowHeight / constants[3]) - constants[5], constants[1]);
                        } else {
                            g.drawScaledImage(rowIndex != selectedIndex ? Sprites.button : Sprites.buttonPressed, left + width - constants[6], y + constants[3], Anchors.buttonAnchor);
                            (rowIndex != selectedIndex ? FontSet.normal : FontSet.selected).drawString(g, Texts.cancelButton, left + width - constants[51], y + constants[0], constants[3]);
                            FontSet.large.drawString(g, (new StringBuffer()).append(Texts.sourceCaption).append(Texts.onSuffix).toString(), left + constants[6], (y + rowHeight / constants[3]) - constants[5], constants[1]);
                        }
                    }
                } else if (rowIndex == itemCount - constants[4]) {
                    int rowColor = inactive ? constants[161] : (rowIndex != selectedIndex ? constants[160] : constants[162]);
                    g.setDrawColor(rowColor);
                    g.fillBox(bgX, y, rowWidth, rowHeight);
                    int iconColor = inactive ? constants[161] : (rowIndex != selectedIndex ? constants[164] : constants[163]);
                    g.setDrawColor(iconColor);
                    g.fillBox(x, ty, constants[55], iconHeight);
                    g.drawScaledImage(bannerImage, x + constants[73], ty + iconHeight / constants[3], constants[4]);
                    // The money row shows money for the primary list and cost for the other.
                    FontSet.medium.drawString(g, (new StringBuffer()).append(Numbers.format((long) (primary ? money : cost))).append(" ").append(Texts.currencyName).toString(), bgX + constants[6], y + constants[16], constants[1]);
                    FontSet.small.drawString(g, Texts.moneyLabel, bgX + constants[6], y, constants[1]);
                } else {
                    // An empty list returns from the whole method, so later rows and
                    // drawScrollArrows are not drawn this frame.
                    if (vector.size() == 0) {
                        return;
                    }
                    int rowColor = inactive ? constants[161] : (rowIndex != selectedIndex ? constants[160] : constants[162]);
                    g.setDrawColor(rowColor);
                    g.fillBox(bgX, y, rowWidth, rowHeight);
                    int iconColor = inactive ? constants[161] : (rowIndex != selectedIndex ? constants[164] : constants[165]);
                    g.setDrawColor(iconColor);
                    // Item rows index the list directly by row number, so the list must hold at
                    // least as many entries as there are item rows.
                    Unit item = (Unit) vector.elementAt(rowIndex);
                    if (item != null) {
                        for (int k = constants[1]; k < item.slots.length; k++) {
                            byte bonusType;
                            // The last slot of kind constants[153] with a positive value whose
                            // mapped type is not constants[147] sets the icon color; other slots
                            // leave iconColor in place.
                            if (item.slots[k].kind.code == constants[153] && item.slots[k].value > 0 && typeToStringId(bonusType = mapIndexToByte(item.slots[k].value)) != constants[147]) {
                                int slotColor = inactive ? constants[161] : typeToStringId(bonusType);
                                g.setDrawColor(slotColor);
                            }
                        }
                    }
                    g.fillBox(x, ty, constants[55], iconHeight);
                    if (item != null) {
                        String s = "";
                        if (item.slots != null) {
                            for (int k = constants[1]; k < item.slots.length; k++) {
                                if (item.slots[k].kind.code == constants[153]) {
                                    // Each matching slot overwrites s, so only the last one shows,
                                    // for example " [+3]" for a value of 3.
                                    s = (new StringBuffer()).append(" [+").append(item.slots[k].value).append("]").toString();
                                }
                            }
                        }
                        FontSet.medium.drawString(g, (new StringBuffer()).append(item.owner.title).append(s).toString(), bgX + constants[6], y + constants[2], constants[1]);
                        String s2 = "";
                        if (item.slots != null) {
                            // The first slot is always described; later slots are appended after
                            // commas unless their kind is constants[154] or constants[155].
                            if (item.slots.length > 0 && item.slots[constants[1]] != null) {
                                s2 = (new StringBuffer()).append(s2).append(item.slots[constants[1]].describe()).toString();
                            }
                            FontSet fontset = FontSet.plain;
                            // A negative durability switches to the warning font unless the
                            // owner's slot equals constants[6].
                            if (item.durability < 0 && item.owner.slot != constants[6]) {
                                fontset = FontSet.warning;
                            }
                            if (item.slots.length > constants[2]) {
                                for (int k = constants[2]; k < item.slots.length; k++) {
                                    if (item.slots[k] != null && item.slots[k].kind.code != constants[154] && item.slots[k].kind.code != constants[155]) {
                                        s2 = (new StringBuffer()).append(s2).append(",").append(item.slots[k].describe()).toString();
                                    }
                                }
                            }
                            fontset.drawString(g, s2, bgX + constants[6], y + constants[16], constants[1]);
                        }
                        // The rarity icon shifts left by constants[11] when gold exceeds
                        // constants[2], the same threshold that adds the "x" count below.
                        Icons.drawRarity(g, item.owner.rarity, x + constants[73] - (item.gold <= constants[2] ? constants[1] : constants[11]), ty + iconHeight / constants[3], constants[1], constants[4]);
                        if (item.slots != null) {
                            for (int k = constants[1]; k < item.slots.length; k++) {
                                drawBadge(g, item.slots[k].kind.code, x, ty, iconHeight);
                            }
                            for (int k = constants[1]; k < item.slots.length; k++) {
                                drawWave(g, item.slots[k].kind.code, item.slots[k].value, x, ty, iconHeight);
                            }
                        }
                        if (item.gold > constants[2]) {
                            FontSet.tiny.drawString(g, (new StringBuffer()).append("x").append(item.gold).toString(), x + constants[55] - constants[24], ty + constants[7], constants[1]);
                        }
                    }
                }
            }
        }

        drawScrollArrows(g);
    }

    /**
     * pageIndex is reset only after initLayout, so initLayout still sees the previous page.
     */
    public final void start() {
        state = constants[0];
        setMode(constants[2]);
        initLayout();
        pageIndex = constants[1];
    }

    private EntryData getSelectedItem() {
        if (selectedIndex < constants[3]) {
            return null;
        }
        // Entries start at row constants[3]; footerList takes precedence, and entryList must be
        // non-null when footerList is null.
        if (selectedIndex > (footerList != null ? footerList.size() : entryList.size()) + constants[2]) {
            return null;
        }
        if (footerList != null) {
            return (EntryData) footerList.elementAt(selectedIndex - constants[3]);
        }
        return (EntryData) entryList.elementAt(selectedIndex - constants[3]);
    }

    private void layoutCurrent() {
        rowHeight2 = constants[19];
        Unit[] weapons = Actor2.getActive().weapons;
        Record[] records = Actor2.getActive().records;
        itemCount = weapons.length + records.length;
        // A list shorter than the view gives a negative value, which is clamped below.
        maxScroll = itemCount * rowHeight2 - height;
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (maxScroll < 0) {
            maxScroll = constants[1];
        }
        if (scrollOffset2 < 0) {
            scrollOffset2 = scrollTarget = constants[1];
        }
        if (scrollOffset2 > maxScroll) {
            // Unlike reloadList, an offset past maxScroll returns to constants[1] here rather than
            // to maxScroll.
            scrollOffset2 = scrollTarget = constants[1];
        }
        // In touch mode the selection starts at constants[147] instead of the first row.
        selectedIndex = main.GameMidlet.touchMode ? constants[147] : constants[1];
    }

    private void showEntry(EntryData entry) {
        // The text is passed to layoutText as is, including the |n|...| prefixes.
        String s = (new StringBuffer()).append("|0|1|").append(entry.title).toString();
        String s2 = "\n|2|1|";
        // The last matching rarity check sets the prefix; any other rarity keeps "\n|2|1|".
        if (entry.rarity == 0) {
            s2 = "\n|7|1|";
        }
        if (entry.rarity == constants[2]) {
            s2 = "\n|1|1|";
        }
        if (entry.rarity == constants[3]) {
            s2 = "\n|0|1|";
        }
        s = (new StringBuffer()).append(s).append(s2).append(EntryData.nameForCode(entry.rarity)).toString();
        s = (new StringBuffer()).append(s).append("\n|2|1|").append(Texts.descriptionLabel).append(": ").append(entry.description).toString();
        s = (new StringBuffer()).append(s).append("\n--").toString();
        s = (new StringBuffer()).append(s).append("\n|5|").append(Texts.priceLabel).append(": ").append(entry.price).toString();
        s = (new StringBuffer()).append(s).append("\n|5|").append(Texts.levelLabel).append(": ").append(entry.level).toString();
        s = (new StringBuffer()).append(s).append("\n|4|").append(Texts.bonusLabel).append(": ").append(entry.category).append(Texts.percentSign).toString();
        s = (new StringBuffer()).append(s).append("\n|4|").append(Texts.chanceLabel).append(": ").append(entry.quantity).append(Texts.percentSign).toString();
        s = (new StringBuffer()).append(s).append("\n|6|").append(Texts.noteLabel).append(": ").append(entry.label).toString();
        detailText = new DialogBox();
        layoutText(detailText, s);
        // Only indices constants[1] to constants[3] are filled; the other slots keep their default
        // zero.
        int[] stats = new int[constants[4]];
        stats[constants[1]] = entry.slot;
        stats[constants[2]] = entry.tier;
        stats[constants[3]] = entry.flags;
        itemStats = stats;
        // Clearing the selected unit and cached actor leaves only the entry detail shown.
        selectedItem = null;
        cachedData = null;
    }

    public final void reloadList() {
        // One extra row is added to the chat entries.
        itemCount = chatLog.size() + constants[2];
        maxScroll = itemCount * rowHeight2 - height;
        if (maxScroll < 0) {
            maxScroll = constants[1];
        }
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) {
            scrollOffset2 = scrollTarget = constants[1];
        }
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = scrollTarget = maxScroll;
        }
        // Resets the scroll animation, so a reload always starts from a still list.
        animStep = scrollStart = constants[1];
    }

    private void layoutSecondary() {
        rowHeight2 = constants[19];
        // The bag entries are followed by constants[7] fixed rows.
        itemCount = Actor2.getPlayer().bag.entries.length + constants[7];
        maxScroll = itemCount * rowHeight2 - height;
        if (maxScroll < 0) {
            maxScroll = constants[1];
        }
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) {
            scrollOffset2 = scrollTarget = constants[1];
        }
        // Only scrollOffset2 is clamped here; scrollTarget keeps the saved value.
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = maxScroll;
        }
        selectedIndex = main.GameMidlet.touchMode ? constants[147] : constants[1];
    }

    public final void switchTab() {
        state = constants[1];
        setMode(constants[1]);
        if (pageIndex == constants[2]) {
            initLayout();
        }
        if (pageIndex == constants[3]) {
            layoutSecondary();
        }
        if (pageIndex == constants[4]) {
            // Page constants[4] resets the scroll when labels2 has exactly constants[5] rows and
            // rebuilds the view otherwise.
            if (labels2.length == constants[5]) {
                resetScroll();
            } else {
                initView();
            }
        }
        if (pageIndex == constants[5]) {
            resetScroll();
        }
    }

    private void showHint(int lv) {
        String s = "";
        int level = constants[1];
        // The required level depends on the selected row: attack, defense or rank times
        // multiplier.
        if (selectedIndex == 0) {
            level = Actor2.getPlayer().attackLevel + constants[190];
        }
        if (selectedIndex == constants[2]) {
            level = Actor2.getPlayer().defenseLevel + constants[190];
        }
        if (selectedIndex == constants[3]) {
            level = Actor2.getPlayer().rank * Actor2.getPlayer().multiplier;
        }
        s = (new StringBuffer()).append(s).append("|5|2|").append(Texts.requiresLabel).append(" ").append(level).append(" ").append(Texts.unitLabel).toString();
        // An lv outside the three handled values adds no hint line, leaving only the requirement.
        if (lv == 0) {
            s = (new StringBuffer()).append(s).append("\n|5|2|").append(Texts.hintFirst).toString();
        }
        if (lv == constants[2]) {
            s = (new StringBuffer()).append(s).append("\n|5|2|").append(Texts.hintSecond).toString();
        }
        if (lv == constants[3]) {
            s = (new StringBuffer()).append(s).append("\n|5|2|").append(Texts.hintThird).toString();
        }
        // Clearing selection, stats and cached data leaves only the hint text in the detail area.
        selectedItem = null;
        itemStats = null;
        cachedData = null;
        backImage = constants[147];
        detailText = new DialogBox();
        layoutText(detailText, s);
    }
}

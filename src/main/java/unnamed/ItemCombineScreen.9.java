package unnamed;

import javax.microedition.lcdui.Image;

public final class ItemCombineScreen implements EventCallback, StatusListener
{
    public Action owner;

    public String[] textLines;

    private static String[][] groupTextsF;

    public int width;

    public ItemList commandList;

    public DialogBox detailText;

    public String[][] optionRows;

    public ItemList flagList;

    public String statusText;

    private int touchA;

    private int subPage;

    // Shared numeric table, filled in elsewhere in the class
    private static int[] constants;

    public static String[] menuLabels;

    private int pressCount;

    private int[] positionHistory;

    public int selectedIndex;

    private static int[][] slotValues;

    private int stateB;

    public boolean exitRequested;

    public int top;

    public int state;

    public int kind;

    public boolean locked;

    private Unit selectedItem;

    private int scrollOffset;

    private int[] pageScroll;

    public static ItemList blinkItems;

    private ChatMessage activePanel;

    private int actionMode;

    public InfoPanel infoPanel;

    public static Image borderImage;

    public int pageIndex;

    private int touchB;

    public int column;

    private String[][] buttonLabels2;

    private int maxScroll;

    private int rowHeight;

    private Action closeAction;

    public ItemList choiceList;

    private ItemList chatLog;

    public int left;

    public int height;

    public String[][][] tabLabels;

    public static String caption;

    private String[][] pageLabels;

    private int combineState;

    public int scrollTarget;

    public int[] counts;

    private int selectedState;

    public int scrollOffset2;

    public static short tick;

    public static String[] labels;

    private int[] iconIndexes;

    private boolean animating2;

    public int itemCount;

    private int drawStep;

    public static Image cursorImage;

    public ItemList commandList2;

    private int stateA;

    public ChatBox menu;

    public ItemList actionsList;

    private int scrollX;

    private String[] entryNames;

    private static int[] colorTable;

    private Actor2 cachedData;

    private int busyTimer;

    private static String[][] groupTextsB;

    private int rowHeight2;

    public String title;

    public ItemList secondaryList;

    private int itemKind;

    private String footer;

    private boolean touchActive;

    private static int[][] slotKeys;

    public boolean expanded;

    private static String[][] groupTextsD;

    public ItemList listModel;

    public int itemY;

    private static String[][] groupTextsA;

    private static String[][] groupTextsC;

    public byte kindCode;

    private static String[][] emptyPage;

    private boolean animating;

    public boolean active;

    public ItemInfo2[] entries;

    public ItemCombineScreen()
    {
        this.closeAction = new Action(GameStrings.closeLabel, constants[1]);
        // Any slot in this table that is not assigned below stays null.
        String[][][] tables = new String[constants[13]][][];
        tables[constants[3]] = groupTextsA;
        tables[constants[4]] = groupTextsC;
        tables[constants[5]] = groupTextsD;
        // Pages without their own text table get a single empty line
        tables[constants[0]] = new String[][] { { "" } };
        tables[constants[11]] = new String[][] { { "" } };
        tables[constants[12]] = new String[][] { { "" } };
        tables[constants[14]] = new String[][] { { "" } };
        tables[constants[16]] = new String[][] { { "" } };
        tables[constants[18]] = groupTextsB;
        tables[constants[20]] = emptyPage;
        tables[constants[22]] = new String[][] { { "" } };
        tables[constants[24]] = new String[][] { { "" } };
        tables[constants[8]] = new String[][] { { "" } };
        tables[constants[73]] = new String[][] { { "" } };
        tables[constants[74]] = new String[][] { { "" } };
        tables[constants[75]] = new String[][] { { "" } };
        tables[constants[50]] = new String[][] { { "" } };
        tables[constants[9]] = groupTextsF;
        tables[constants[51]] = new String[][] { { "" } };
        tables[constants[71]] = new String[][] { { "" } };
        tables[constants[10]] = new String[][] { { "" } };
        tables[constants[52]] = new String[][] { { "" } };
        tables[constants[72]] = new String[][] { { "" } };
        this.tabLabels = tables;
        this.chatLog = new ItemList("logChat");
        this.commandList = new ItemList("vPlayerMenu");
        this.actionsList = new ItemList("vFriend");
        this.secondaryList = new ItemList("vMyGD");
        this.commandList2 = new ItemList("vFriendGD");
        this.listModel = new ItemList("vTop");
        this.choiceList = new ItemList("vEnemy");
        this.flagList = new ItemList("vFlag");
        this.subPage = constants[1];
        this.itemKind = constants[147];
        this.pressCount = constants[1];
        this.expanded = constants[1] != 0;
        this.positionHistory = new int[constants[4]];
        this.busyTimer = constants[1];
        this.touchActive = constants[1] != 0;
        // scrollOffset and scrollX still hold their default 0 at this point, so touchA and touchB
        // start at the cursor position.
        this.touchA = main.GameState.cursorX + this.scrollOffset;
        this.touchB = main.GameState.cursorY + this.scrollX;
        this.combineState = constants[147];
        this.selectedState = constants[147];
        this.stateA = constants[147];
        this.footer = "";
        this.statusText = "";
        String[] names = new String[constants[7]];
        names[constants[1]] = GameStrings.firstEntryLabel;
        names[constants[2]] = GameStrings.secondEntryLabel;
        names[constants[3]] = GameStrings.thirdEntryLabel;
        names[constants[4]] = GameStrings.fourthEntryLabel;
        names[constants[5]] = GameStrings.fifthEntryLabel;
        names[constants[6]] = GameStrings.sixthEntryLabel;
        this.entryNames = names;
        this.drawStep = constants[1];
        // The array has constants[4] slots, but only the three at constants[1] to constants[3] are
        // filled here.
        int[] icons = new int[constants[4]];
        icons[constants[1]] = constants[148];
        icons[constants[2]] = constants[149];
        icons[constants[3]] = constants[150];
        this.iconIndexes = icons;
        this.stateB = constants[1];
        this.kindCode = (byte) constants[147];
        this.animating = constants[2] != 0;
        this.animating2 = constants[1] != 0;
        this.active = constants[2] != 0;
        resetRowStates();
        this.owner = new Action("", this, constants[151], null);
        this.owner.image = ImageLoader.load("/mainImage/myTexture2dbtX.png");
        this.owner.visible = constants[2] != 0;
    }

    private void drawContents(Graphics2 gfx)
    {
        drawItemInfo(gfx, Actor2.getPlayer());
    }

    private void drawItemGrid(Graphics2 gfx)
    {
        gfx.setColor(constants[141]);
        gfx.setClip(this.left, this.top, this.width, this.height);
        // Rows are placed at unscrolled coordinates, and this translation shifts them up by the
        // scroll offset inside the clip.
        gfx.translate(constants[1], -this.scrollOffset2);
        Unit[] primaryItems = Actor2.getPlayer().equipped;
        Unit[] secondaryItems = Actor2.getPlayer().bag;
        // Rows list the equipped items first and then the bag, so row i is equipped[i] while i <
        // equipped.length and bag[i - equipped.length] after that.
        for (int i = constants[1]; i < primaryItems.length + secondaryItems.length; i++)
        {
            int fromPrimary = i < primaryItems.length ? constants[2] : constants[1];
            int index = i;
            int secondIndex = i - primaryItems.length;
            int iconX = this.left + constants[77];
            int rowY = this.top + i * this.rowHeight2;
            int cellWidth = this.width - constants[77];
            int cellHeight = this.rowHeight2 - constants[2];
            int cellX = this.left;
            int cellY = this.top + i * this.rowHeight2;
            int barHeight = this.rowHeight2 - constants[2];
            // Only rows inside the visible area are drawn
            if ((rowY - this.scrollOffset2) <= this.top + this.height
                    && (rowY - this.scrollOffset2) >= this.top - this.rowHeight2)
            {
                // secondIndex is read here for the bag lookup before the colour loop and the
                // suffix loop reuse it as scratch, so this lookup must stay above both loops.
                Unit item = fromPrimary != 0 ? primaryItems[index] : secondaryItems[secondIndex];
                gfx.setColor(i == this.selectedIndex ? constants[162]
                        : fromPrimary != 0 ? constants[160] : constants[183]);
                gfx.fillRect(iconX, rowY, cellWidth, cellHeight);
                gfx.setColor(i == this.selectedIndex ? constants[165]
                        : fromPrimary != 0 ? constants[164] : constants[177]);
                if (item != null)
                {
                    for (int k = constants[1]; k < item.slots.length; k++)
                    {
                        // The last slot with kind constants[153] whose mapped type has an entry in
                        // typeToStringId sets the bar colour. Types with no entry give
                        // constants[147] and leave the colour unchanged.
                        if (item.slots[k].kind.id == constants[153] && item.slots[k].value > 0
                                && typeToStringId(
                                        secondIndex = mapIndexToByte(item.slots[k].value)) != constants[147])
                            gfx.setColor(typeToStringId(secondIndex));
                    }
                }
                gfx.fillRect(cellX, cellY, constants[55], barHeight);
                if (item != null && item.marked
                        && main.GameState.screen.state == constants[18])
                {
                    gfx.setColor(i == this.selectedIndex ? constants[184] : constants[185]);
                    gfx.fillRect(cellX, cellY, constants[55], barHeight);
                }
                if (item != null)
                {
                    String suffix = "";
                    if (item.slots != null)
                    {
                        // If several slots have kind constants[153], the last one sets the " [+n]"
                        // suffix.
                        for (secondIndex = constants[1]; secondIndex < item.slots.length; secondIndex++)
                            if (item.slots[secondIndex].kind.id == constants[153])
                                suffix = new StringBuffer(" [+").append(item.slots[secondIndex].value)
                                        .append("]").toString();
                    }
                    AutoPlayer.drawItemInfo(gfx, item, suffix, iconX, rowY);
                    String label = "";
                    if (item.slots != null)
                    {
                        if (item.slots.length > 0 && item.slots[constants[1]] != null
                                && item.slots[constants[1]].kind.id != constants[154]
                                && item.slots[constants[1]].kind.id != constants[155])
                            label = new StringBuffer(String.valueOf(label))
                                    .append(item.slots[constants[1]].describe()).toString();
                        FontSet font = FontSet.plain;
                        // The warning font is used only for a negative state whose owner type is
                        // not constants[6].
                        if (item.state < 0 && item.owner.type != constants[6])
                            font = FontSet.warning;
                        if (item.slots.length > constants[2])
                            for (int k = constants[2]; k < constants[3]; k++)
                            {
                                if (item.slots[k] != null
                                        && item.slots[k].kind.id != constants[154]
                                        && item.slots[k].kind.id != constants[155])
                                    label = new StringBuffer(String.valueOf(label)).append(",")
                                            .append(item.slots[k].describe()).toString();
                            }
                        font.draw(gfx, label, iconX + constants[6], rowY + constants[16], constants[1]);
                    }
                    SpriteDrawer.draw(gfx, item.owner.iconId, cellX + constants[73],
                            cellY + barHeight / constants[3], constants[1], constants[4]);
                    if (item.slots != null)
                    {
                        // All badges are drawn in one pass and all waves in a second, so every
                        // wave is painted over every badge.
                        for (int k = constants[1]; k < item.slots.length; k++)
                            drawBadge(gfx, item.slots[k].kind.id, cellX, cellY, barHeight);
                        for (int k = constants[1]; k < item.slots.length; k++)
                            drawWave(gfx, item.slots[k].kind.id, item.slots[k].value, cellX, cellY,
                                    barHeight);
                    }
                    // The "xN" count is shown only when gold is above constants[2].
                    if (item.gold > constants[2])
                        FontSet.small.draw(gfx, new StringBuffer("x").append(item.gold).toString(),
                                cellX + constants[55],
                                cellY + barHeight - FontSet.small.getHeight(), constants[2]);
                }
            }
        }
        drawScrollArrows(gfx);
    }

    private ItemInfo2 selectedEntry()
    {
        // Rows below constants[3] come before the entries, so the entry index is offset by
        // constants[3].
        if (this.selectedIndex < constants[3])
            return null;
        if (this.selectedIndex > this.entries.length + constants[2])
            return null;
        return this.entries[this.selectedIndex - constants[3]];
    }

    public final void setupPage()
    {
        this.rowHeight2 = constants[10];
        // The last page shows the combined bag and equipped list, unless a dialog is open or
        // itemKind is constants[3]. Every other page shows its own pageItems row.
        if (this.pageIndex == this.pageLabels.length - constants[2] && main.GameState.activeDialog == null
                && this.itemKind != constants[3])
            this.itemCount = Actor2.getPlayer().bag.length + Actor2.getPlayer().equipped.length;
        else
            this.itemCount = Actor2.getPlayer().pageItems[this.pageIndex].length;
        // For example, 12 rows of 20 pixels in a 200-high area give maxScroll 40. A list shorter
        // than the area would go negative, so it is clamped.
        this.maxScroll = this.itemCount * this.rowHeight2 - this.height;
        if (this.maxScroll < 0)
            this.maxScroll = constants[1];
        // Each page restores its own saved offset. The offset is then clamped, because it can lie
        // beyond maxScroll once the list has become shorter.
        this.scrollOffset2 = this.scrollTarget = this.pageScroll[this.pageIndex];
        if (this.scrollOffset2 < 0)
            this.scrollOffset2 = this.scrollTarget = constants[1];
        if (this.scrollOffset2 > this.maxScroll)
            this.scrollOffset2 = this.scrollTarget = this.maxScroll;
        // In touch mode a page opens with no selection. With keys the selection starts at
        // constants[1].
        this.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
    }

    public final void openListPage()
    {
        this.state = constants[52];
        initLayout(constants[1]);
        rebuildMenu();
        // pageIndex is reset only after rebuildMenu, so rebuildMenu still sees the previous page.
        this.pageIndex = constants[1];
    }

    private void refreshList()
    {
        this.itemCount = blinkItems.size();
        this.rowHeight2 = constants[10];
        if (main.GameState.touchMode)
            this.selectedIndex = constants[147];
        else
            this.selectedIndex = constants[1];
        this.maxScroll = this.itemCount * this.rowHeight2 - this.height;
        if (this.maxScroll < 0)
            this.maxScroll = constants[1];
        // The current offset is kept and only clamped to the new range; it is not taken from
        // pageScroll.
        if (this.scrollOffset2 < 0)
            this.scrollOffset2 = this.scrollTarget = constants[1];
        if (this.scrollOffset2 > this.maxScroll)
            this.scrollOffset2 = this.scrollTarget = this.maxScroll;
        this.state = constants[71];
        initLayout(constants[1]);
    }

    // Returns the value paired with the session's level in the table of its category
    private static int lookupSlotValue()
    {
        for (int i = constants[1]; i < slotKeys[GameSession.category].length; i++)
        {
            if (GameSession.level == slotKeys[GameSession.category][i])
                return slotValues[GameSession.category][i];
        }
        // constants[147] is returned when the level is missing from the category's key row.
        // slotKeys and slotValues are parallel, and the first match wins.
        return constants[147];
    }

    private static int typeToStringId(int type)
    {
        // Only types 1 to 6 have an entry; every other type maps to constants[147].
        switch (type)
        {
            case 1:
                return constants[288];
            case 2:
                return constants[291];
            case 3:
                return constants[290];
            case 4:
                return constants[287];
            case 5:
                return constants[289];
            case 6:
                return constants[292];
            default:
                return constants[147];
        }
    }

    private void trySelectItem()
    {
        // A negative index means nothing is selected.
        if (this.selectedIndex < 0)
            return;
        // Only entries that are enabled and not yet done are sent.
        if (Actor2.getPlayer().listEntries[this.selectedIndex].enabled
                && !Actor2.getPlayer().listEntries[this.selectedIndex].done)
            if (!main.GameState.touchMode)
                ActionSender.getInstance().sendSelect(this.selectedIndex);
            else if (main.GameState.pointerX > this.left + this.width - constants[166])
                ActionSender.getInstance().sendSelect(this.selectedIndex);
    }

    private void updateCursorPosition()
    {
        // Cursor tracking runs only in state 0, on page constants[4], with exactly constants[6]
        // option rows.
        if (this.state != 0 || this.pageIndex != constants[4] || this.optionRows.length != constants[6])
            return;
        // constants[147] is the selection value that means nothing is selected.
        if (this.selectedIndex == constants[147])
            return;
        int startX = constants[1];
        if (this.selectedIndex == 0)
        {
            startX = this.left + this.width / constants[3]
                    - this.buttonLabels2.length * this.rowHeight / constants[3];
            // In the top row the buttons are each rowHeight wide, starting at startX, and
            // actionMode becomes the column under the pointer.
            this.actionMode = (main.GameState.pointerX - startX) / this.rowHeight;
        }
        else
        {
            this.activePanel = currentCategory();
            // With no panel or no buttons, startX stays constants[1] and actionMode keeps its
            // earlier value unless the check below resets it.
            if (this.activePanel != null && this.activePanel.buttons != null)
            {
                // In other rows the panel's buttons are constants[166] wide and aligned to the
                // right edge.
                startX = this.left + this.width - constants[3] - this.activePanel.buttons.length * constants[166];
                this.actionMode = (main.GameState.pointerX - startX) / constants[166];
            }
        }
        // Integer division truncates toward zero, so a pointer just left of startX would still
        // give column 0. This check marks it as no button instead.
        if (main.GameState.pointerX < startX)
            this.actionMode = constants[147];
    }

    private void showMessage(SaveSlot slot)
    {
        String message = new StringBuffer("|0|1|").append(slot.owner.displayName).toString();
        message = new StringBuffer(String.valueOf(message)).append("\n").toString();
        // A dirty slot and a clean slot get different line prefixes and different labels.
        if (slot.dirty)
            message = new StringBuffer(String.valueOf(message)).append("|4|1|")
                    .append(GameStrings.dirtyLabel).toString();
        else
            message = new StringBuffer(String.valueOf(message)).append("|3|1|")
                    .append(GameStrings.cleanLabel).toString();
        message = new StringBuffer(String.valueOf(message)).append("\n--").toString();
        message = new StringBuffer(String.valueOf(message)).append("\n|5|")
                .append(GameStrings.nameLabel).append(": ").append(slot.name).toString();
        this.detailText = new DialogBox();
        layoutText(this.detailText, message);
        // The slot's owner becomes cachedData, and selectedItem is cleared each time a slot
        // message is shown.
        this.cachedData = slot.owner;
        this.selectedItem = null;
    }
}

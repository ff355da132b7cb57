package unnamed;

import javax.microedition.lcdui.Image;

public final class ItemCombineScreen implements EventCallback, StatusListener {
    public Action owner2;
    public int width;
    public ItemList commandList;
    public ItemList actionsList;
    private boolean layoutDirty;
    // Shared table of numeric constants
    private static int[] constants;
    public static String[] menuTexts;
    private int scrollOffset;
    public int selectedIndex;
    public static Image image;
    public int top;
    public int animStep;
    public boolean closing;
    public int state;
    public int anchorX;
    public boolean enabled;
    private int[] savedScrolls;
    public static int cursorIndex;
    public InfoPanel owner3;
    public int pageIndex;
    public int itemCount2;
    private int maxScroll;
    public boolean visible;
    private ItemList chatLog;
    public int left;
    private static String[] nameTexts;
    public int height;
    public String[][][] descriptionLines;
    private static String[] buttonLabels;
    public int scrollTarget;
    public String[][] itemDescriptions;
    public int scrollOffset2;
    public int itemCount;
    public ItemList alternateList;
    public ItemList commandList2;
    private static int[] colorTable;
    private int rowHeight2;
    public ItemList secondaryList;
    private int scrollStart;
    public int pageIndex2;

    private void drawStats(ScaledGraphics g) {
        FontSet.info.drawOutlined(g, new StringBuffer(String.valueOf(GameStrings.hpLabel)).append(": ").append(Actor2.getInstance().hp).append(" / ").append(Actor2.getInstance().maxHp).toString(), anchorX + constants[37], constants[3], constants[1], FontSet.outline);
        FontSet.info.drawOutlined(g, new StringBuffer(String.valueOf(GameStrings.mpLabel)).append(": ").append(Actor2.getInstance().mp).append(" / ").append(Actor2.getInstance().maxMp).toString(), anchorX + constants[37], constants[22], constants[1], FontSet.outline);
        FontSet.info.drawOutlined(g, new StringBuffer(String.valueOf(GameStrings.attackLabel)).append(": ").append(Actor2.getInstance().attack).toString(), anchorX + constants[37], constants[72], constants[1], FontSet.outline);
        FontSet.info.drawOutlined(g, new StringBuffer(String.valueOf(GameStrings.defenseLabel)).append(": ").append(Actor2.getInstance().defense).append(", ").append(GameStrings.critLabel).append(": ").append(Actor2.getInstance().critRate).append("%").toString(), anchorX + constants[37], constants[79], constants[1], FontSet.outline);
    }

    private void drawNames(ScaledGraphics g) {
        g.setClip(left, top, width, height);
        // Shifts drawing up by the scroll offset. Rows can then be placed at their unscrolled
        // positions inside the clip.
        g.translate(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < nameTexts.length; i++) {
            int rowY = top + i * constants[24];
            // Rows are in content coordinates, so the scroll is subtracted for the test. A row is
            // skipped when it starts below the viewport or ends above it. A row partly above the
            // top still draws, because the test allows it to start up to one row height above.
            if (rowY - scrollOffset2 > top + height || rowY - scrollOffset2 < top - rowHeight2) {
                continue;
            }
            FontSet.regular.drawString(g, nameTexts[i], left + constants[6], rowY + constants[7], constants[1]);
        }

        drawScrollArrows(g);
    }

    public final void recalcLayout(boolean useSecondary) {
        // The row count is the chosen list's size plus a fixed number of extra rows.
        itemCount = useSecondary ? secondaryList.size() + constants[4] : alternateList.size() + constants[4];
        rowHeight2 = constants[10];
        // Touch screens start with a different initial selection than key-driven screens.
        selectedIndex = main.GameState.touchScreen ? constants[147] : constants[1];
        // Scrollable range is content height minus viewport height. For example, 10 rows of 20 in
        // a viewport 150 tall give 50. When the content fits, the range is clamped to zero.
        maxScroll = itemCount * rowHeight2 - height;
        if (maxScroll < 0) {
            maxScroll = constants[1];
        }
        // Restores this page's saved scroll, then clamps it to [0, maxScroll]. Because maxScroll
        // is never negative by this point, the two checks always leave the offset in range.
        // scrollTarget is set with it, so the restore does not animate.
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) {
            scrollOffset2 = scrollTarget = constants[1];
        }
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = scrollTarget = maxScroll;
        }
    }

    public final void resetState() {
        if (main.GameState.touchScreen) {
            owner2.x = constants[69];
            owner2.y = constants[4];
        } else {
            owner2.x = main.GameState.screenWidth - constants[75];
            owner2.y = main.GameState.screenHeight - constants[75];
        }
        owner2.visible = constants[1] != 0;
        DialogBox.nextDialog = null;
        ParticleField.reset();
        scrollOffset = constants[50];
        closing = constants[2] != 0;
        layoutDirty = constants[1] != 0;
        Camera.reset();
        // Stats are backed up only when the combine state is active.
        if (isCombineState()) {
            Actor2.getInstance().backupStats();
        }
    }

    private void drawItems3(ScaledGraphics g) {
        g.setClip(left, top, width, height);
        g.translate(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < commandList.size(); i++) {
            int rowX = left;
            int rowY = top + i * rowHeight2;
            int rowWidth = width - constants[2];
            int rowHeight = rowHeight2 - constants[2];
            if (rowY - scrollOffset2 > top + height || rowY - scrollOffset2 < top - rowHeight2) {
                continue;
            }
            Action action = (Action) commandList.elementAt(i);
            g.setColor(i == selectedIndex ? constants[162] : constants[160]);
            g.fillRect(rowX, rowY, rowWidth, rowHeight);
            // subtitle must not be null. An empty subtitle draws the caption alone at the
            // single-line offset. Otherwise the caption and subtitle are drawn on two lines.
            if (action.subtitle.equals("")) {
                FontSet.regular.drawString(g, action.caption, left + width / constants[3], rowY + constants[7], constants[3]);
            } else {
                FontSet.regular.drawString(g, action.caption, left + width / constants[3], rowY + constants[2], constants[3]);
                FontSet.regular.drawString(g, action.subtitle, left + width / constants[3], rowY + constants[16], constants[3]);
            }
        }

        drawScrollArrows(g);
    }

    public final void refreshLayout() {
        itemCount = commandList2.size();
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
        // Only lowers the selection so it cannot pass the last row. A selection below the range is
        // left as it is.
        if (selectedIndex > itemCount - constants[2]) {
            selectedIndex = itemCount - constants[2];
        }
        animStep = scrollStart = constants[1];
    }

    public final void addHistory(SaveSlot slot) {
        // The newest entry goes to the front. One tail removal per insert keeps the log at its
        // cap, dropping the oldest entry first.
        chatLog.insertElementAt(slot, constants[1]);
        if (chatLog.size() > constants[50]) {
            chatLog.removeElementAt(chatLog.size() - constants[2]);
        }
    }

    private void drawIcons(ScaledGraphics g) {
        g.setClip(left, top, width, height);
        g.translate(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < buttonLabels.length; i++) {
            int rowX = left;
            int rowY = top + i * rowHeight2;
            int rowWidth = width - constants[2];
            int rowHeight = rowHeight2 - constants[2];
            if (rowY - scrollOffset2 > top + height || rowY - scrollOffset2 < top - rowHeight2) {
                continue;
            }
            g.setColor(i == selectedIndex ? constants[162] : constants[160]);
            g.drawRect(rowX, rowY, rowWidth, rowHeight);
            FontSet.regular.drawString(g, buttonLabels[i], left + width / constants[3], rowY + constants[7], constants[3]);
        }

        drawScrollArrows(g);
    }

    private static void drawFooter2(ScaledGraphics g) {
        FontSet.title.drawOutlined(g, new StringBuffer(String.valueOf(GameStrings.versionLabel)).append(" 2.1.4").toString(), constants[37], constants[5], constants[1], FontSet.regular);
        FontSet.info.drawOutlined(g, new StringBuffer(String.valueOf(GameStrings.powerLabel)).append(": ").append(Actor2.getInstance().power).toString(), constants[37], constants[8], constants[1], FontSet.outline);
        // serverIndex must be a valid index into serverNames.
        FontSet.info.drawOutlined(g, new StringBuffer(String.valueOf(GameStrings.serverLabel)).append(" ").append(NetStatus.serverNames[NetStatus.serverIndex]).append(":").toString(), constants[37], constants[13], constants[1], FontSet.outline);
        // An empty account name shows the guest label. getName() must not return null. When
        // hideAccount is set, a fixed string replaces the name.
        FontSet.info.drawOutlined(g, AutoBot.hideAccount ? "Mod by Lan Pham" : (main.GameState.session.account.getName().equals("") ? GameStrings.guestLabel : main.GameState.session.account.getName()), constants[37], constants[26], constants[1], FontSet.outline);
    }

    public final void resetScroll2() {
        state = constants[74];
        initLayout(constants[1]);
        rowHeight2 = constants[10];
        selectedIndex = main.GameState.touchScreen ? constants[147] : constants[1];
        // screen is this same object, so the fields below are this screen's own.
        ItemCombineScreen screen = this;
        itemCount = actionsList.size();
        screen.maxScroll = screen.itemCount * screen.rowHeight2 - screen.height;
        if (screen.maxScroll < 0) {
            screen.maxScroll = constants[1];
        }
        screen.scrollOffset2 = screen.scrollTarget = screen.savedScrolls[screen.pageIndex];
        if (screen.scrollOffset2 < 0) {
            screen.scrollOffset2 = screen.scrollTarget = constants[1];
        }
        if (screen.scrollOffset2 > screen.maxScroll) {
            screen.scrollOffset2 = screen.scrollTarget = screen.maxScroll;
        }
        if (screen.selectedIndex > screen.itemCount - constants[2]) {
            screen.selectedIndex = screen.itemCount - constants[2];
        }
        screen.animStep = screen.scrollStart = constants[1];
    }

    private void openMenu() {
        enterState();
        // A request is queued only when nothing is pending. The send still runs every time.
        if (ActionSender.pending == null || ActionSender.pending.size() == 0) {
            CommandSender.getInstance().request(constants[1], constants[147]);
        }
        ActionSender.getInstance().send();
    }
}

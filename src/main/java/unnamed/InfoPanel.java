/*
 * Selection panel over ShopItem.items. layout centres a 170-pixel square panel, places the two
 * soft-key actions below it in touch mode and builds a FlickScroller over the rows. draw paints
 * the frame and title, a player preview wearing the selected item's icons, the visible rows with
 * prices, and the soft keys. handleEvent turns the select action into a request for the selected
 * item. draw uses the positions and itemCount that layout sets.
 */
package unnamed;

public final class InfoPanel implements EventCallback
{
    int selectedIndex;

    public int itemCount;

    /**
     * This field initializer reads constants[8] (24), which works because the static block fills
     * the table before any instance exists.
     */
    private int rowHeight = constants[8];

    private int rowPadding;

    int itemSpacing;

    int panelX;

    private int panelTop;

    int panelWidth;

    private int panelHeight;

    public boolean scrollable;

    public boolean hasFooter;

    public int anchorX;

    public int scrollShift;

    /**
     * Shared numeric table. Index 1 (value 0) serves as a zero offset and a false flag, and index
     * 0 (value 1) as true.
     */
    private static int[] constants;

    static
    {
        initConstants();
    }

    private static void initConstants()
    {
        constants = new int[16];

        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 170;
        constants[3] = 2;
        constants[4] = 240;
        constants[5] = 10;
        constants[6] = 5;
        constants[7] = 68;
        constants[8] = 24;
        constants[9] = 50;
        constants[10] = 17;
        constants[11] = -1;
        constants[12] = 7;
        constants[13] = 45;
        constants[14] = 20;
        constants[15] = 4;
    }

    public InfoPanel()
    {
        itemCount = constants[1];
        // rowPadding of 50 is the header gap between panelTop and the first row.
        rowPadding = constants[9];
        new ItemList("vItems");
        // The actions report back to handleEvent with event ids 1 for select and 2 for close.
        leftSlot = new Action(GameStrings.selectLabel, this, constants[0], null);
        rightSlot = new Action(GameStrings.closeLabel, this, constants[3], null);
    }


    Action leftSlot;
    Action rightSlot;

    public int viewOffset;

    public int cursorIndex;

    public String pendingCommand;

    public static FlickScroller scrollbar;

    public final void layout()
    {
        Actor2.getPlayer();

        // With the fixed table, scrollable is always true and hasFooter always false.
        scrollable = constants[0] != 0;
        hasFooter = constants[1] != 0;

        panelWidth = constants[2];
        panelHeight = constants[2];

        // Centring example for a 320x200 screen: panelX = 160-85 = 75 and panelTop = 100-85 = 15.
        // A height under 240 lifts the panel 10 more, to 5.
        panelX = (main.GameState.screenWidth / constants[3]) - (panelWidth / constants[3]);
        panelTop = (main.GameState.screenHeight / constants[3]) - (panelHeight / constants[3]);

        if (main.GameState.screenHeight < constants[4])
        {
            panelTop -= constants[5];
        }

        scrollShift = panelX;
        anchorX = constants[1];
        itemCount = ShopItem.items.size();

        if (main.GameState.touchMode)
        {
            // Place the commands directly below the panel
            leftSlot.x = panelX;
            leftSlot.y = panelTop + panelHeight + constants[6];

            // The right action sits 68 pixels in from the panel's right edge, and both actions sit
            // 5 pixels below its bottom.
            rightSlot.x = panelX + panelWidth - constants[7];
            rightSlot.y = panelTop + panelHeight + constants[6];
        }

        scrollbar = new FlickScroller();

        // The scroller covers the list area only: itemCount rows of 24 pixels in the panel
        // rectangle, shortened by the 50-pixel header at the top.
        scrollbar.setup(itemCount, rowHeight, panelX, panelTop + rowPadding, panelWidth, panelHeight - rowPadding);
    }

    public final void handleEvent(int eventType, Object context)
    {
        if (eventType == constants[3])
        {
            // The close event (2) only moves anchorX to the panel's right edge.
            updateAnchor();
        }

        // Select acts only for an index inside ShopItem.items. Without a mount sprite it sends
        // request 2 with the item id and pendingCommand; otherwise it sends request 4 with an
        // empty string. The id is cast to byte, so ids above 127 wrap to negative values.
        if ((eventType == constants[0]) && (selectedIndex >= 0) && (selectedIndex < ShopItem.items.size()))
        {
            updateAnchor();

            if (Actor2.getPlayer().mountSprite == null)
            {
                ActionSender.getInstance().sendRequest((byte) constants[3],
                        (byte) ((ShopItem) ShopItem.items.elementAt(selectedIndex)).id, pendingCommand);

                return;
            }

            ActionSender.getInstance().sendRequest((byte) constants[15], (byte) ((ShopItem) ShopItem.items.elementAt(selectedIndex)).id, "");
        }
    }

    public final void draw(ScaledGraphics g)
    {
        g.translateScaled(-scrollShift, constants[1]);
        // The frame reaches 17 pixels above panelTop to hold the title, which is drawn 7 pixels
        // above it.
        Painter.drawPanel(g, panelX, panelTop - constants[10], panelWidth, panelHeight + constants[10], constants[11], constants[0] != 0);
        FontSet.title.drawString(g, GameStrings.selectClanIconLabel, panelX + (panelWidth / constants[3]), panelTop - constants[12], constants[3]);

        // The bound selectedIndex <= size-1 keeps elementAt in range; a negative index skips the
        // item preview.
        if ((selectedIndex >= 0) && (selectedIndex <= (ShopItem.items.size() - constants[0])))
        {
            ShopItem ti = (ShopItem) ShopItem.items.elementAt(selectedIndex);

            if (ti.icons != null)
            {
                // The item icons and then the player are drawn at the screen centre, 45 pixels
                // below panelTop.
                Actor2.getPlayer().drawFrame(g, ti.icons, main.GameState.screenWidth / constants[3], panelTop + constants[13], constants[0], constants[1] != 0);
            }
        }

        Actor2.getPlayer().draw(g, main.GameState.screenWidth / constants[3], panelTop + constants[13], constants[0], constants[1], constants[1] != 0);

        FontSet focused, unfocused;

        // The clip limits rows to the list area below the header, ending 10 pixels short of the
        // panel bottom.
        g.setScaledClip(panelX, panelTop + rowPadding, panelWidth, panelHeight - rowPadding - constants[5]);

        if (scrollbar != null)
        {
            // The scroller's currentX is used as the vertical scroll offset for the rows.
            g.translateScaled(constants[1], -scrollbar.currentX);
        }

        for (int index = constants[1]; index < itemCount; index++)
        {
            int x = panelX + constants[5];
            int y = panelTop + (index * rowHeight) + rowPadding;

            // Skip rows outside the visible list area
            if (((y + rowHeight - (scrollbar != null ? scrollbar.currentX : constants[1])) < (panelTop + rowPadding))
                    || ((y - (scrollbar != null ? scrollbar.currentX : constants[1]))
                            > (panelTop + rowPadding + panelHeight)))
            {
                // Example with panelTop 35 and rowPadding 50: row i sits at y = 85+24i. At scroll
                // 100, row 3 gives 157+24-100 = 81, which is below 85, so it is skipped; row 4
                // gives 105 and is drawn.
                continue;
            }

            ShopItem entry = (ShopItem) ShopItem.items.elementAt(index);

            // The selected row uses FontSet.highlighted and every other row uses FontSet.normal.
            focused = FontSet.normal;
            unfocused = FontSet.highlighted;

            if (index == selectedIndex)
            {
                focused = unfocused;
            }

            if (entry.name != null)
            {
                focused.drawString(g, entry.name, x + constants[14], y, constants[1]);
            }

            // The gold price takes precedence. The gem price shows only when gold is 0 or below,
            // and no price shows when both are.
            if (entry.goldPrice > 0)
            {
                focused.drawString(g, new StringBuffer(String.valueOf(entry.goldPrice)).append(" ").append(GameStrings.goldWord).toString(),
                        x + panelWidth - constants[14], y, constants[0]);
            }
            else if (entry.gemPrice > 0)
            {
                focused.drawString(g, new StringBuffer(String.valueOf(entry.gemPrice)).append(" ").append(GameStrings.gemWord).toString(),
                        x + panelWidth - constants[14], y, constants[0]);
            }

            if (entry.icons != null)
            {
                SpriteDrawer.draw(g, entry.icons[constants[1]], x, y, constants[1], constants[1]);
            }
        }

        // The vertical scroll translation is undone and the clip reset to the full screen, so the
        // soft keys draw outside the list area.
        g.translateScaled(constants[1], -g.getOffsetY());
        g.setScaledClip(constants[1], constants[1], main.GameState.screenWidth, main.GameState.screenHeight);
        SpriteRenderer.drawSoftKeys(g, leftSlot, null, rightSlot);
    }

    private void updateAnchor()
    {
        // For panelX 75 and width 170, anchorX becomes 245.
        anchorX = panelX + panelWidth;
    }
}

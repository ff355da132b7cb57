package unnamed;

import javax.microedition.lcdui.Image;
import main.GameState;

public final class ItemCombineScreen implements Drawable, PanelListener
{
	private Item selectedItem;

	private int[] itemStats;
	
	public InfoPanel owner3;

	private int combineState;

	public static boolean enabled;

	private static int[] colors;

	private static int[] colorTable;

	public int pageIndex;

	public int left, top, width, height;

	private int[] savedScrolls;
	
	public static short cursorDelay;
	private int backImage;

	private static int[] constants;

	 public String hintLines[];

	 public int anchorX;

	 public static Image backgroundImage;

	 public int selectedIndex;

	public Form2 detailText;

	 private int maxScroll;

	 public int scrollTarget, scrollOffset2;

	public ItemList commandList;

	 private int rowHeight2;

	private Player cachedData;

	 public int itemCount;

	 public static Image borderImage;
	
	public static Image cursorImage2;

	 public static String helpText;

	public ItemList combineList = new ItemList("vItemCombine");

	private int friskState;

    /**
     * Sizes the scroll range for the combine list plus the upgrade row. It restores this page's
     * saved offset clamped into range, so savedScrolls needs an entry for pageIndex.
     */
    public final void updateScrollBounds()
    {
        // one extra row for the upgrade button
        itemCount = combineList.size() + constants[2];
        rowHeight2 = constants[10];
        // Content height minus view height. For example, 10 rows of 20 px in a 150 px view allow
        // 50 px of scrolling. A shorter list is replaced by a fixed floor on the next line.
        maxScroll = itemCount * rowHeight2 - height;
        if (maxScroll < 0)
            maxScroll = constants[12];
        // Offset and target get the same value so they agree on entry. The lower clamp runs first,
        // so when maxScroll is below it the upper clamp wins.
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0)
            scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll)
            scrollOffset2 = scrollTarget = maxScroll;
        selectedIndex = GameState.active ? constants[147] : constants[1];
    }

    /**
     * Draws the combine list with one extra row at index size() for the upgrade label. The
     * translate by -scrollOffset2 is not undone here, so later drawing on the same graphics stays
     * shifted.
     */
    private void drawItems4(Graphics2 graphics)
    {
        graphics.setColor(constants[141]);
        graphics.setClip(left, top, width, height);
        graphics.translate(constants[1], -scrollOffset2);
        if (combineList.size() == 0)
        {
            if (hintLines != null)
            {
                for (int i = constants[1]; i < hintLines.length; i++)
                {
                    // Each hint line steps down by constants[22]. The block starts above the
                    // anchor by its total height over the same divisor, so more lines shift the
                    // whole block up.
                    FontRenderer.regularFont.drawText(graphics, hintLines[i], left + width / constants[3], (top + height / constants[3]) - (hintLines.length * constants[22]) / constants[3] + i * constants[22] + constants[6], constants[3]);
                }

            }
            // An empty list returns here, so no scroll arrows are drawn.
            return;
        }
        for (int i = constants[1]; i < combineList.size() + constants[2]; i++)
        {
            int textX = left + constants[77];
            int rowY = top + i * rowHeight2;
            int barWidth = width - constants[77];
            int rowInnerH = rowHeight2 - constants[2];
            int leftX = left;
            int rowTop = top + i * rowHeight2;
            int innerH = rowHeight2 - constants[2];
            // skip rows outside the visible area
            if ((rowY - scrollOffset2 > top + height) || (rowY - scrollOffset2 < top - rowHeight2))
                continue;
            if (i == combineList.size())
            {
                if (combineList.size() > 0)
                {
                    if (!GameState.active && i == selectedIndex)
                    {
                        graphics.setColor(constants[162]);
                        graphics.fillRect(leftX, rowY, width, rowInnerH + constants[3]);
                    }
                    // The highlighted icon and bold label show when the row is selected and
                    // combineState matches, or whenever the game is inactive. The background fill
                    // appears only in the inactive case.
                    if (i == selectedIndex && combineState == constants[2] || !GameState.active && i == selectedIndex)
                    {
                        graphics.drawImage(Camera.selectedIcon, (left + width / constants[3]), (rowY + rowInnerH / constants[3] + constants[2]), Colors.labelColor);
                        FontRenderer.boldFont.drawText(graphics, Strings.upgradeLabel, left + width / constants[3], rowY + rowInnerH / constants[3] - constants[5], constants[3]);
                    }
                    else
                    {
                        graphics.drawImage(Camera.idleIcon, (left + width / constants[3]), (rowY + rowInnerH / constants[3] + constants[2]), Colors.labelColor);
                        FontRenderer.regularFont.drawText(graphics, Strings.upgradeLabel, left + width / constants[3], rowY + rowInnerH / constants[3] - constants[5], constants[3]);
                    }
                }
                continue;
            }

            graphics.setColor(i == selectedIndex ? constants[162] : constants[160]);
            graphics.fillRect(textX, rowY, barWidth, rowInnerH);
            graphics.setColor(i == selectedIndex ? constants[165] : constants[164]);
            Item item;
            if ((item = (Item) combineList.elementAt(i)) != null)
            {
                // The last matching slot with a positive value decides the colour. When
                // typeToStringId returns constants[147], the colour set above stays.
                for (int slot = constants[1]; slot < item.slots.length; slot++)
                {
                    if (item.slots[slot].attribute.id == constants[153] && item.slots[slot].value > 0)
                    {
                        byte byteCode;
                        if (typeToStringId(byteCode = mapIndexToByte(item.slots[slot].value)) != constants[147])
                        {
                            graphics.setColor(typeToStringId(byteCode));
                        }
                    }
                }

            }
            graphics.fillRect(leftX, rowTop, constants[55], innerH);
            if (item != null)
            {
                String suffix = "";
                if (item.slots != null)
                {
                    for (int slot = constants[1]; slot < item.slots.length; slot++)
                    {
                        // Only the last matching slot's value ends up in the suffix.
                        if (item.slots[slot].attribute.id == constants[153])
                            suffix = new StringBuffer(" [+").append(item.slots[slot].value).append("]").toString();
                    }

                }
                FontRenderer.smallFont.drawText(graphics, new StringBuffer(String.valueOf(item.owner.slot)).append(suffix).toString(), textX + constants[6], rowY + constants[2], constants[1]);
                String slotText = "";
                if (item.slots != null)
                {
                    // Star-count slots are left out of the stats line, whether first or later.
                    if (item.slots.length > 0 && item.slots[constants[1]] != null && (item.slots[constants[1]].attribute.id != constants[154] && item.slots[constants[1]].attribute.id != constants[155]))
                        slotText = new StringBuffer(String.valueOf(slotText)).append(item.slots[constants[1]].describe()).toString();
                    FontRenderer font = FontRenderer.defaultFont;
                    // A negative state, unless the title equals constants[6], switches to the
                    // alternate font.
                    if (item.state < 0 && item.owner.title != constants[6])
                        font = FontRenderer.altFont;
                    if (item.slots.length > constants[2])
                    {
                        for (int slot = constants[2]; slot < item.slots.length; slot++)
                        {
                            if (item.slots[slot] == null || item.slots[slot].attribute.id == constants[154] || item.slots[slot].attribute.id == constants[155])
                                continue;
                            slotText = new StringBuffer(String.valueOf(slotText)).append(",").append(item.slots[slot].describe()).toString();
                        }

                    }
                    font.drawText(graphics, slotText, textX + constants[6], rowY + constants[16], constants[1]);
                }
                // The icon moves left when gold passes the threshold, leaving room for the "x"
                // count drawn below.
                Renderer.drawIcon(graphics, item.owner.level, leftX + constants[73] - (item.gold > constants[2] ? constants[11] : constants[1]), rowTop + innerH / constants[3], constants[1], constants[4]);
                if (item.slots != null)
                {
                    for (int slot = constants[1]; slot < item.slots.length; slot++)
                    {
                        drawBadge(graphics, item.slots[slot].attribute.id, leftX, rowTop, innerH);
                    }

                    // Waves run after every badge, so they paint over badges.
                    for (int slot = constants[1]; slot < item.slots.length; slot++)
                    {
                        drawWave(graphics, item.slots[slot].attribute.id, item.slots[slot].value, leftX, rowTop, innerH);
                    }

                }
                if (item.gold > constants[2])
                {
                    FontRenderer.tinyFont.drawText(graphics, new StringBuffer("x").append(item.gold).toString(), (leftX + constants[55]) - constants[24], rowTop + constants[7], constants[1]);
                }

            }
        }

        drawScrollArrows(graphics);
    }
    
	/**
	 * Same row layout over the player's itemSlots, with no upgrade row. An empty slot still gets
	 * the background bar and the colour block in the default colour. Here the suffix uses
	 * describe() rather than the raw value, and the first slot is not filtered by star ids.
	 */
	private void drawInventoryItems(Graphics2 graphics)
	{
		graphics.setColor(constants[141]);
		graphics.setClip(left, top, width, height);
		graphics.translate(constants[1], -scrollOffset2); // scrolling
		int i;
		Item[] items2;
		int rowCount;
		int count;
		Item ii;
		for (items2 = Player.getPlayer().itemSlots, rowCount = (items2).length, count = constants[1]; count < rowCount; count++) // Draw item base pic
		{
			int j = left + constants[77];
			int k = top + count * rowHeight2;
			int l = width - constants[77];
			int i1 = rowHeight2 - constants[2];
			int leftX = left;
			int rowY = top + count * rowHeight2;
			int iconY = rowHeight2 - constants[2];
			if ((k - scrollOffset2 > top + height) || (k - scrollOffset2 < top - rowHeight2))
				continue;
			graphics.setColor(count == selectedIndex ? constants[162] : constants[160] /* color selected item's block */);
			graphics.fillRect(j, k, l, i1);
			graphics.setColor(count == selectedIndex ? constants[165] : constants[164] /* color item */);
			if ((ii = items2[count]) != null)
				for (i = constants[1]; i < ii.slots.length; i++)
				{
					byte byteCode;
					if (ii.slots[i].attribute.id == constants[153] && ii.slots[i].value > 0
							&& typeToStringId(byteCode = mapIndexToByte(ii.slots[i].value)) != constants[147])
						graphics.setColor(typeToStringId(byteCode));
				}
			graphics.fillRect(leftX, rowY, constants[55], iconY);
			if (ii != null)
			{
				String suffix = "";
				if (ii.slots != null)
				{
					for (i = constants[1]; i < ii.slots.length; i++)
					{
						if (ii.slots[i].attribute.id == constants[153])
							suffix = new StringBuffer(" [+").append(ii.slots[i].describe()).append("]").toString();
					}
				}
				AutoPlayer.drawItemInfo(graphics, ii, suffix, j, k);
				String s3 = "";
				if (ii.slots != null)
				{
					if (ii.slots.length > 0)
						if (ii.slots[constants[1]] != null) s3 = new StringBuffer(s3).append(ii.slots[constants[1]].describe()).toString();
					FontRenderer datafont1 = FontRenderer.defaultFont;
					if (ii.state < 0 && ii.owner.title != constants[6]) datafont1 = FontRenderer.altFont;
					if (ii.slots.length > constants[2])
					{
						for (i = constants[2]; i < ii.slots.length; i++)
						{
							if (ii.slots[i] == null || ii.slots[i].attribute.id == constants[154] || ii.slots[i].attribute.id == constants[155])
								continue;
							s3 = new StringBuffer(s3).append(",").append(ii.slots[i].describe()).toString();
						}
					}
					datafont1.drawText(graphics, s3, j + constants[6], k + constants[16], constants[1]);
				}

				Renderer.drawIcon(graphics, ii.owner.level, leftX + constants[73] - (ii.gold > constants[2] ? constants[11] : constants[1]), rowY + iconY / constants[3], constants[1], constants[4]);
				if (ii.slots != null)
				{
					for (i = constants[1]; i < ii.slots.length; i++)
						drawBadge(graphics, ii.slots[i].attribute.id, leftX, rowY, iconY);
					for (i = constants[1]; i < ii.slots.length; i++)
						drawWave(graphics, ii.slots[i].attribute.id, ii.slots[i].value, leftX, rowY, iconY);
				}
				if (ii.gold > constants[2])
					FontRenderer.tinyFont.drawText(graphics, new StringBuffer("x").append(ii.gold).toString(), (leftX + constants[55]) - constants[24], rowY + constants[7], constants[1]);
			}
		}
		drawScrollArrows(graphics);
	}

    /**
     * Builds tagged detail lines, joined by "\n" with "--" lines between sections, and hands them
     * to layoutText. selectedItem is dereferenced below, so it must be set before this is called
     * even though item is passed separately.
     */
    private void showItemInfo(Item item)
    {
        detailText = new Form2();
        String string2 = "";
        // A race note is added only when the item's quantity differs from the player's mode2.
        // Values other than the three checked add nothing.
        if (item.owner.quantity != Player.getPlayer().mode2)
        {
            if (item.owner.quantity == 0)
                string2 = new StringBuffer(String.valueOf(string2)).append("\n|7|1|").append(Strings.earthOnlyNote).toString();
            else if (item.owner.quantity == constants[2])
                string2 = new StringBuffer(String.valueOf(string2)).append("\n|7|1|").append(Strings.namekianOnlyNote).toString();
            else if (item.owner.quantity == constants[3])
                string2 = new StringBuffer(String.valueOf(string2)).append("\n|7|1|").append(Strings.saiyanOnlyNote).toString();
        }
        String string3 = "";
        if (item.slots != null)
            for (int i = constants[1]; i < item.slots.length; i++)
                if (item.slots[i].attribute.id == constants[153])
                    string3 = new StringBuffer(" [+").append(item.slots[i].value).append("]").toString();
        String string4 = new StringBuffer(String.valueOf(string2)).append("|0|1|").append(item.owner.slot).append(string3).toString();
        String clothName="";
        if (item.slots != null)
            for (int i = constants[1]; i < item.slots.length; i++)
            {
                // attribute keys starting with "$" are shown as a plain on/off line
                int j = item.slots[i].attribute.key.startsWith("$") ? constants[2] : constants[1];
                if (j != 0)
                {
                    // The "$" is stripped to form the shown name. Values other than the two
                    // checked add no line.
                    clothName = NumberFormatter.replaceAll(item.slots[i].attribute.key, "$", "");
                    if (item.slots[i].value == constants[2])
                        string4 = new StringBuffer(String.valueOf(string4)).append("\n|1|1|").append(clothName).toString();
                    if (item.slots[i].value == 0)
                        string4 = new StringBuffer(String.valueOf(string4)).append("\n|0|1|").append(clothName).toString();
                }
                else
                {
                    String slotDescribe;
                    if (!(slotDescribe = item.slots[i].describe()).equals(""))
                    {

                        if (item.slots[i].attribute.id != constants[153])
                        {
                            if (item.slots[i].attribute.id == constants[154])
                            {
                                // Star counts are stored on detailText instead of being listed.
                                // The byte cast wraps values past 127, so 300 becomes 44.
                                detailText.partialCount = (byte) item.slots[i].value;
                                new StringBuffer("STAR SLOT= ").append(detailText.partialCount);
                            }
                            else if (item.slots[i].attribute.id == constants[155])
                            {
                                detailText.fullCount = (byte) item.slots[i].value;
                                new StringBuffer("STAR SLOT= ").append(detailText.fullCount);
                            }
                            else
                            {
                                string4 = new StringBuffer(String.valueOf(string4)).append("\n|1|1|").append(slotDescribe).toString();
                            }
                        }
                    }
                }
            }
        String nextName = "";
        // The power line appears only above constants[2]. When the player's timestamp is below the
        // requirement, both values are listed under a different tag.
        if (selectedItem.owner.description > constants[2])
        {
            nextName = new StringBuffer(String.valueOf(Strings.powerRequiredLabel)).append(": ").append(selectedItem.owner.description).toString();
            if (selectedItem.owner.description > Player.getPlayer().timestamp)
            {
                // Every branch rebuilds nextName from string4, so the race and stat lines carry
                // over.
                nextName = new StringBuffer(String.valueOf(string4)).append("\n|3|1|").append(nextName).toString();
                nextName = new StringBuffer(String.valueOf(nextName)).append("\n|3|1|").append(Strings.yourPowerLabel).append(": ").append(Player.getPlayer().timestamp).toString();
            }
            else
            {
                nextName = new StringBuffer(String.valueOf(string4)).append("\n|6|1|").append(nextName).toString();
            }
        }
        else
        {
            nextName = new StringBuffer(String.valueOf(string4)).append("\n|6|1|").toString();
        }
        selectedItem.state = getCost(selectedItem);
        nextName = new StringBuffer(String.valueOf(nextName)).append("\n--").toString();
        nextName = new StringBuffer(String.valueOf(nextName)).append("\n|6|").append(item.owner.kind).toString();
        if (!item.name.equals(""))
        {
            if (!item.owner.kind.equals(""))
                nextName = new StringBuffer(String.valueOf(nextName)).append("\n--").toString();
            nextName = new StringBuffer(String.valueOf(nextName)).append("\n|2|").append(item.name).toString();
        }
        // Extra blank lines follow when there are filled star slots.
        if (detailText.fullCount > 0) 
        	nextName = new StringBuffer(String.valueOf(nextName)).append("\n\n").toString();
        layoutText(detailText, nextName);
        // The detail image follows the item's level. itemStats and cachedData are dropped so
        // nothing from an earlier view stays.
        backImage = item.owner.level;
        itemStats = null;
        cachedData = null;
    }

    /**
     * Same clamping as updateScrollBounds but for commandList, with no extra row and a different
     * floor constant.
     */
    public final void resetScrollFromList()
    {
        rowHeight2 = constants[10];
        itemCount = commandList.size();
        maxScroll = itemCount * rowHeight2 - height;
        if (maxScroll < 0)
            maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0)
            scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll)
            scrollOffset2 = scrollTarget = maxScroll;
        selectedIndex = GameState.active ? constants[147] : constants[1];
    }

	/**
	 * Builds the detail text for itemData. A null currentRecord means not learnt, and nextRecord
	 * must then be non-null. With a current record, nextRecord is only read below the maximum
	 * level. Each "#" in the description becomes the record's kind: "Deals # damage" with kind 120
	 * gives "Deals 120 damage".
	 */
	private void showComparison(ItemData2 itemData, Record currentRecord, Record nextRecord)
	{
		String temp = new StringBuffer("|0|").append(itemData.title).toString();
		for (int i = constants[1]; i < itemData.options.length; i++)
			temp = new StringBuffer(String.valueOf(temp)).append("\n|4|").append(itemData.options[i]).toString();
		temp = new StringBuffer( String.valueOf(temp)).append("\n--").toString();
		if (currentRecord != null)
		{
			temp = new StringBuffer(String.valueOf(temp)).append("\n|2|").append( Strings.levelStatLabel).append(": ").append(currentRecord.count).toString();
			temp = new StringBuffer(String.valueOf(temp)).append("\n|5|").append( NumberFormatter.replaceAll(itemData.description, "#", new StringBuffer(String.valueOf(currentRecord.kind)).toString())).toString();
			// The "%" is appended only when itemData.slot equals constants[2].
			temp = new StringBuffer( String.valueOf(temp)).append("\n|5|").append( Strings.kiConsumeLabel).append( currentRecord.experience).append( itemData.slot == constants[2] ? "%" : "").toString();
			temp = new StringBuffer(String.valueOf(temp)).append("\n|5|").append( Strings.speedLabel).append( ": ").append( currentRecord.level).append( Strings.millisecondLabel).toString();
			temp = new StringBuffer(String.valueOf(temp)).append("\n--").toString();
			// At maximum level the next-level lines and nextRecord are skipped.
			if (currentRecord.count == itemData.quantity)
				temp = new StringBuffer(String.valueOf(temp)).append("\n|0|").append(Strings.maxLevelText).toString();				
			else
			{
				temp = new StringBuffer(String.valueOf(temp)).append("\n|1|").append(Strings.nextLevelRequiredText).append(MathUtil.formatNumber(nextRecord.timestamp)).append(" ").append(Strings.potentialWord).toString();
					temp = new StringBuffer(String.valueOf(temp)).append("\n|4|").append( NumberFormatter.replaceAll(itemData.description, "#", new StringBuffer(String.valueOf(nextRecord.kind)).toString())).toString();
			}
		}
		else
		{
			temp = new StringBuffer(String.valueOf(temp)).append("\n|2|").append(Strings.notLearntLabel).toString();
			temp = new StringBuffer(String.valueOf(temp)).append("\n|1|").append(Strings.requireLabel).append(MathUtil.formatNumber(nextRecord.timestamp)).append(" ").append(Strings.potentialWord).toString();
			temp = new StringBuffer( String.valueOf(temp)).append("\n|4|").append( NumberFormatter.replaceAll(itemData.description, "#",new StringBuffer(String.valueOf(nextRecord.kind)).toString())).toString();
			temp = new StringBuffer( String.valueOf(temp)).append("\n|4|").append( Strings.kiConsumeLabel).append( nextRecord.experience).append( itemData.slot == constants[2] ? "%" : "").toString();
			temp = new StringBuffer( String.valueOf(temp)).append("\n|4|").append( Strings.speedLabel).append( ": ").append( nextRecord.level).append( Strings.millisecondLabel).toString();
		}
		// No selected item or cached stats from a previous showItemInfo remain.
		selectedItem = null;
		itemStats = null;
		cachedData = null;
		detailText = new Form2();
		layoutText(detailText, temp);
		// backImage is reset to a fixed constant instead of an item level.
		backImage = constants[1];
	}
}

package unnamed;

import javax.microedition.lcdui.Image;

public final class ItemCombineScreen implements EventCallback, StatusListener
{
	private static int[] colors;
	private static int[] constants;
	public int top, left, width, height;
	private int scrollOffset;
	public InfoPanel owner3;
	public static Image cursorImage2;
	public static String helpText;
	public static short cursorDelay;
	public int selectedIndex;
	public ItemList combineList = new ItemList("vItemCombine");
	public int scrollOffset2;
	private int[] iconIndexes;
	private int rowHeight2;
	private static int[] colorTable;

	// Rows 0-4 are player stats, row 5 is the help text, the remaining rows are inventory items.
	private void paintItems(ScaledGraphics graphics) {
		graphics.setDrawColor(constants[141]);
		graphics.setScaledClip(left, top, width, height);
		// Scrolling is applied once through the translation; each row position below is computed
		// without it.
		graphics.translateScaled(constants[1], -scrollOffset2);
		int itemCount = Actor2.getPlayer().inventory.items.length;
		// The row count is the inventory length plus the fixed leading rows, so an empty inventory
		// still paints the stat rows and the help row.
		for (int row = constants[1]; row < itemCount + constants[7]; row++) {
			int textX = left + constants[19];
			int rowY = top + row * rowHeight2;
			int rightX = width - constants[19];
			int rowHeight = rowHeight2 - constants[2];
			int rowLeft = left;
			int rowTop = top + row * rowHeight2;
			// Rows are laid out in unscrolled coordinates and shifted by the translation above, so
			// the test subtracts scrollOffset2. A row is skipped only when it lies wholly outside
			// the clip, so a row sticking out above the top edge by less than one row height is
			// still drawn.
			if (rowY - scrollOffset2 > top + height || rowY - scrollOffset2 < top - rowHeight2) {
				continue;
			}
			graphics.setDrawColor((row == selectedIndex) ? constants[162] : constants[160]);
			// The help row has its own colour pair, which replaces the colour just chosen.
			if (row == constants[6]) {
				graphics.setDrawColor((row == selectedIndex) ? constants[187] : constants[188]);
			}
			graphics.fillScaledRect(textX, rowY, rightX, rowHeight);
			graphics.drawScaledImage(GameState2.rowImage, rowLeft, rowTop, constants[1]);
			if (row == 0) {
				SpriteDrawer.draw(graphics, constants[189], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String hpText = new StringBuffer(String.valueOf(GameStrings.hpLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(LevelInfo.formatFraction((long)Actor2.getPlayer().hp)).toString();
				FontSet.titleFont.drawText(graphics, hpText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawText(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction((long)(Actor2.getPlayer().hp + constants[190])))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().hpGain).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[2]) {
				SpriteDrawer.draw(graphics, constants[191], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String kiText = new StringBuffer(String.valueOf(GameStrings.kiLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(LevelInfo.formatFraction((long)Actor2.getPlayer().ki)).toString();
				FontSet.titleFont.drawText(graphics, kiText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawText(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction((long)(Actor2.getPlayer().ki + constants[190])))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().kiGain).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[3]) {
				SpriteDrawer.draw(graphics, constants[192], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String atkText = new StringBuffer(String.valueOf(GameStrings.attackLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(LevelInfo.formatFraction((long)Actor2.getPlayer().attack)).toString();
				FontSet.titleFont.drawText(graphics, atkText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawText(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction((long)(Actor2.getPlayer().attack * constants[33])))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().attackGain).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[4]) {
				SpriteDrawer.draw(graphics, constants[193], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String armorText = new StringBuffer(String.valueOf(GameStrings.armorLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(LevelInfo.formatFraction((long)Actor2.getPlayer().armor)).toString();
				FontSet.titleFont.drawText(graphics, armorText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawText(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction((long)(constants[194] + Actor2.getPlayer().armor * constants[195])))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().armorGain).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[5]) {
				SpriteDrawer.draw(graphics, constants[196], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String critText = new StringBuffer(String.valueOf(GameStrings.criticalLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(Actor2.getPlayer().critical).append("%").toString();
				long[] costTable = new long[constants[11]];
				costTable[constants[1]] = 50000000L;
				costTable[constants[2]] = 250000000L;
				costTable[constants[3]] = 1250000000L;
				// From here the costs exceed the int range (5000000000 > 2147483647), so the table
				// is long and the literals need the L suffix.
				costTable[constants[4]] = 5000000000L;
				costTable[constants[5]] = 15000000000L;
				costTable[constants[6]] = 45000000000L;
				costTable[constants[7]] = 90000000000L;
				costTable[constants[0]] = 180000000000L;
				int critTier = Actor2.getPlayer().critical;
				// The player's critical value is clamped to the index of the last entry so the
				// lookup below stays inside the table.
				if (critTier > constants[0]) {
					critTier = constants[0];
				}
				long costValue = costTable[critTier];
				FontSet.titleFont.drawText(graphics, critText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawText(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction(costValue))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().criticalGain).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[6]) {
				if (helpText != null) {
					SpriteDrawer.draw(graphics, cursorDelay, rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
					// The help text is wrapped to a fixed width, and each wrapped line is drawn
					// one line step lower than the one before.
					String[] combineLines = FontSet.wrapper.wrapText(helpText, constants[48]);
					for (int i = constants[1]; i < combineLines.length; i++) {
						FontSet.bodyFont.drawText(graphics, combineLines[i], textX + constants[6], rowY + constants[4] + i * constants[18], constants[1]);
					}
				} else {
					FontSet.bodyFont.drawText(graphics, "", textX + constants[6], rowY + constants[12], constants[1]);
				}
			}
			if (row >= constants[7]) {
				// Inventory rows follow the fixed leading rows, so the leading row count is
				// subtracted to get the array index.
				int itemIndex = row - constants[7];
				ItemData2 item = Actor2.getPlayer().inventory.items[itemIndex];
				SpriteDrawer.draw(graphics, item.level, rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				Record iRef;
				// A non-null entry means the item is owned, and its count is the current level
				// shown on the right.
				if ((iRef = Actor2.getPlayer().findEntry(item)) != null) {
					FontSet.titleFont.drawText(graphics, item.title, textX + constants[6], rowY + constants[4], constants[1]);
					FontSet.rightAlignFont.drawText(graphics, new StringBuffer(String.valueOf(GameStrings.levelWord)).append(": ").append(iRef.count).toString(), textX + rightX - constants[6], rowY + constants[4], constants[2]);
					// Once the owned count reaches item.quantity the item is at its top level and
					// no further requirement is shown.
					if (iRef.count == item.quantity) {
						FontSet.bodyFont.drawText(graphics, GameStrings.maxLevelText, textX + constants[6], rowY + constants[24], constants[1]);
					} else {
						// parts[count] holds the requirement for the next level, so parts must
						// have at least quantity entries for this lookup to stay in range.
						Record nextPart = item.parts[iRef.count];
						FontSet.bodyFont.drawText(graphics, new StringBuffer().append(GameStrings.levelWord).append(" ").append(iRef.count + constants[2]).append(" ").append(GameStrings.needWord).append(" ").append(MathUtil.format(nextPart.timestamp)).append(" ").append(GameStrings.potentialWord).toString(), textX + constants[6], rowY + constants[24], constants[1]);
					}
				} else {
					// An item the player has no entry for shows the requirement for its first
					// level, so every item needs a non-empty parts array.
					Record firstPart = item.parts[constants[1]];
					FontSet.plainFont.drawText(graphics, item.title, textX + constants[6], rowY + constants[4], constants[1]);
					FontSet.bodyFont.drawText(graphics, new StringBuffer().append(GameStrings.needLabel).append(" ").append(MathUtil.format(firstPart.timestamp)).append(" ").append(GameStrings.potentialPtsWord).toString(), textX + constants[6], rowY + constants[24], constants[1]);
				}
			}
		}
		// The arrows are drawn after the loop so they appear on top of the rows.
		drawScrollArrows(graphics);
	}
}

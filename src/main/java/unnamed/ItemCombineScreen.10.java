package unnamed;

import javax.microedition.lcdui.Image;

public final class ItemCombineScreen implements EventCallback, StatusListener {
   public String[] textLines;
   public int width;
   private static int[] particleSizes;
   private boolean loading;
   private int holdTicks;
   public String centerText;
   private boolean closed;
   private static int[] consts;
   private int closeDelay;
   public int selectedIndex;
   public static boolean globalFlag;
   public static int lineHeight;
   public boolean offerMode;
   public int top;
   public int scrollX;
   public boolean waiting;
   public int state;
   public int mode;
   public boolean locked;
   private int[] savedScrolls;
   public boolean rowMode;
   public int param;
   private int selectedColumn;
   public Command command;
   public static Image frameImage;
   public int pageIndex;
   public int counter;
   private String[][] columnHeaders;
   private int repeatTicks;
   private int maxScroll;
   private int columnWidth;
   public boolean itemMode;
   public int left;
   public ItemList combineList = new ItemList("vItemCombine");
   public int height;
   public String[][][] tabLabels;
   public int scrollTarget;
   public int scrollOffset;
   public static String helpText;
   public static short lastCode;
   public static String[] labels;
   private static int particleCount;
   public int itemCount;
   private boolean skipNotify;
   private int resultCode;
   public InputDialog inputDialog;
   public ItemList memberList;
   private static Image background;
   private String[] buttonLabels;
   private static int[] extraTable;
   private Player targetPlayer;
   private static String[][] optionMenus;
   private int rowHeight;
   public ItemList filteredItems;
   public ItemList items;
   private String headerText;
   private static int[][] particleColors;
   private boolean dragging;
   private int scrollXTarget;
   public byte pendingAction;
   public boolean needsRefresh;
   public PendingOffer[] entries;

   private void drawTable(GameGraphics g) {
      g.setClip(this.left, this.top, this.width, this.height);
      // Content is drawn in unscrolled coordinates and shifted by both scroll offsets. restoreClip
      // at the end undoes the clip.
      g.translate(-this.scrollX, -this.scrollOffset);
      g.setColor(consts[1]);
      // The column block's width goes through the same divisor as the area's width, so its
      // midpoint lands on the area's midpoint whatever the column count.
      int columnsX = this.left + this.width / consts[3] - this.columnHeaders.length * this.columnWidth / consts[3];
      int row;
      if (this.itemCount == consts[3]) {
         GameFont.title.drawString(g, this.centerText, this.left + this.width / consts[3],
               this.top + consts[10] + this.height / consts[3] - GameFont.body.getHeight() / consts[3], consts[3]);
         if (this.rowMode && this.items.size() == consts[2]) {
            for (row = consts[1]; row < Strings.noticeLines.length; row++) {
               GameFont.plain.drawString(g, Strings.noticeLines[row], this.left + this.width / consts[3],
                     this.top + consts[10] + this.height / consts[3] - Strings.noticeLines.length * consts[18] / consts[3]
                     + row * consts[18], consts[3]);
            }
         }
      }
      for (row = consts[1]; row < this.itemCount; row++) {
         int iconX = this.left;
         int iconY = this.top + row * this.rowHeight;
         int iconHeight = this.rowHeight - consts[2];
         int textX = this.left + consts[10];
         int rowY = this.top + row * this.rowHeight;
         int textWidth = this.width - consts[10];
         int boxHeight = this.rowHeight - consts[2];
         // only rows inside the visible area are drawn
         if (rowY - this.scrollOffset <= this.top + this.height && rowY - this.scrollOffset >= this.top - this.rowHeight) {
            // Row 0 holds the column headers, and continue skips the kind-specific drawing below
            // for it.
            if (row == 0) {
               for (int column = consts[1]; column < this.columnHeaders.length; column++) {
                  g.setColor(column == this.selectedColumn && row == this.selectedIndex ? consts[162] : consts[183]);
                  g.fillRect(columnsX + column * this.columnWidth, rowY, this.columnWidth - consts[2], consts[71]);
                  for (int line = consts[1]; line < this.columnHeaders[column].length; line++) {
                     GameFont.dimmed.drawString(g, this.columnHeaders[column][line],
                           columnsX + column * this.columnWidth + this.columnWidth / consts[3], this.top + line * consts[16],
                           consts[3]);
                  }
               }
               continue;
            }
            if (row == consts[2]) {
               g.setColor(row == this.selectedIndex ? consts[162] : consts[160]);
               g.fillRect(this.left, rowY, this.width, boxHeight);
               if (this.headerText != null) {
                  GameFont.plain.drawString(g, this.headerText, this.left + this.width / consts[3], rowY + consts[7], consts[3]);
               }
            } else if (this.offerMode) {
               if (this.entries != null && this.entries.length != 0) {
                  g.setColor(row == this.selectedIndex ? consts[162] : consts[160]);
                  g.fillRect(textX, rowY, textWidth, boxHeight);
                  g.setColor(row == this.selectedIndex ? consts[165] : consts[164]);
                  g.fillRect(iconX, iconY, consts[10], iconHeight);
                  // Data rows come after the header rows, so entries is indexed from row minus
                  // consts[3]. It needs at least itemCount minus consts[3] elements.
                  if (Icon.isLoaded(this.entries[row - consts[3]].iconId)) {
                     if (Icon.get((byte) this.entries[row - consts[3]].iconId).images != null) {
                        SpriteDrawer.drawImage(g, Icon.get((byte) this.entries[row - consts[3]].iconId).images[consts[1]],
                              iconX + consts[18], iconY + iconHeight / consts[3], Anchor.center);
                     }
                  } else {
                     // While the icon is not loaded, only a request is made and no image is drawn.
                     // The request repeats on each frame until the icon arrives.
                     Icon icon;
                     (icon = new Icon()).id = this.entries[row - consts[3]].iconId;
                     if (!Icon.isLoaded(icon.id)) {
                        Icon.request(icon);
                     }
                  }
                  GameFont.highlight.drawString(g, this.entries[row - consts[3]].title, textX + consts[6], rowY, consts[1]);
                  GameFont.small.drawString(g, this.entries[row - consts[3]].description, textX + consts[6], rowY + consts[16],
                        consts[1]);
                  GameFont.title.drawString(g,
                        new StringBuffer(String.valueOf(this.entries[row - consts[3]].current)).append("/")
                        .append(this.entries[row - consts[3]].total).toString(), textX + textWidth - consts[6], rowY,
                        consts[2]);
               }
            } else if (this.itemMode) {
               g.setColor(row == this.selectedIndex ? consts[162] : consts[160]);
               g.fillRect(textX, rowY, textWidth, boxHeight);
               g.setColor(row == this.selectedIndex ? consts[165] : consts[164]);
               g.fillRect(iconX, iconY, consts[10], iconHeight);
               // When filteredItems is set it replaces items as the row source, and both are
               // indexed the same way.
               ItemEntry item = this.filteredItems != null ? (ItemEntry) this.filteredItems.elementAt(row - consts[3])
                     : (ItemEntry) this.items.elementAt(row - consts[3]);
               // The item's spriteId must be a valid index into GameData.sprites.
               SpriteSet sprite = GameData.sprites[item.spriteId];
               SpriteDrawer.drawFrame(g, sprite.frames[Player.animFrames[consts[1]][consts[1]][consts[1]]].frameId,
                     iconX + sprite.frames[Player.animFrames[consts[1]][consts[1]][consts[1]]].offsetX,
                     iconY + consts[4] + sprite.frames[Player.animFrames[consts[1]][consts[1]][consts[1]]].offsetY, consts[1],
                     consts[1]);
               // the name's font depends on the item's quality
               GameFont font = GameFont.plain;
               if (item.quality == 0) {
                  font = GameFont.basic;
               } else if (item.quality == consts[2]) {
                  font = GameFont.accent;
               } else if (item.quality == consts[3]) {
                  font = GameFont.highlight;
               }
               font.drawString(g, item.name, textX + consts[6], rowY, consts[1]);
               GameFont.small.drawString(g, new StringBuffer(String.valueOf(Strings.valueLabel)).append(": ").append(item.value).toString(),
                     textX + consts[6], rowY + consts[16], consts[1]);
               SpriteDrawer.drawFrame(g, consts[197], textX + textWidth - consts[0], rowY + consts[18], consts[1], consts[4]);
               GameFont.title.drawString(g, new StringBuffer().append(item.amount).toString(), textX + textWidth - consts[24], rowY + consts[7],
                     consts[2]);
            } else if (this.rowMode && ListRow.rows.size() != 0) {
               ListRow listRow = (ListRow) ListRow.rows.elementAt(row - consts[3]);
               // Rows with buttons are not highlighted as a whole; selectedColumn marks one of
               // their buttons instead.
               g.setColor(row == this.selectedIndex && listRow.buttons == null ? consts[162] : consts[160]);
               g.fillRect(iconX, iconY, textWidth + consts[10], boxHeight);
               listRow.draw(g, iconX, iconY);
               if (listRow.buttons != null) {
                  // Buttons are right-aligned at consts[166] pixels each, and their images and
                  // labels are centred by consts[50] inside that slot.
                  int buttonsX = this.left + this.width - consts[3] - listRow.buttons.length * consts[166];
                  for (int button = consts[1]; button < listRow.buttons.length; button++) {
                     if (button == this.selectedColumn && row == this.selectedIndex) {
                        g.drawImage(GameData.selectedButton, buttonsX + button * consts[166] + consts[50], rowY + boxHeight / consts[3], Anchor.center);
                        GameFont.highlight.drawString(g, listRow.buttons[button], buttonsX + button * consts[166] + consts[50], rowY + consts[7],
                              consts[3]);
                     } else {
                        g.drawImage(GameData.buttonImage, buttonsX + button * consts[166] + consts[50], rowY + boxHeight / consts[3], Anchor.center);
                        GameFont.plain.drawString(g, listRow.buttons[button], buttonsX + button * consts[166] + consts[50], rowY + consts[7],
                              consts[3]);
                     }
                  }
               }
            }
         }
      }
      this.restoreClip(g);
   }

   private void openLabelList() {
      this.state = consts[75];
      this.setTab(consts[1]);
      ItemCombineScreen screen = this;
      Sound.stopAll();
      Sound.clearQueue();
      screen.itemCount = labels.length;
      screen.rowHeight = consts[10];
      // Touch screens start with selectedIndex at consts[147], and key-driven screens at
      // consts[1].
      screen.selectedIndex = main.instance.touchScreen ? consts[147] : consts[1];
      // If the rows fit within the height, the range comes out negative and is raised to
      // consts[1]. For example, 5 rows of 30 pixels in a 200-pixel area give -50.
      screen.maxScroll = screen.itemCount * screen.rowHeight - screen.height;
      if (screen.maxScroll < 0) {
         screen.maxScroll = consts[1];
      }
      // The page's saved scroll is restored, then clamped to the range. The lower bound is checked
      // first, so the upper bound set last wins.
      screen.scrollOffset = screen.scrollTarget = screen.savedScrolls[screen.pageIndex];
      if (screen.scrollOffset < 0) {
         screen.scrollOffset = screen.scrollTarget = consts[1];
      }
      if (screen.scrollOffset > screen.maxScroll) {
         screen.scrollOffset = screen.scrollTarget = screen.maxScroll;
      }
      this.scrollX = this.scrollXTarget = consts[1];
   }

   private void drawMemberList(GameGraphics g) {
      g.setClip(this.left, this.top, this.width, this.height);
      g.translate(consts[1], -this.scrollOffset);
      g.setColor(consts[1]);
      if (this.itemCount == 0) {
         GameFont.title.drawString(g, Strings.emptyListText, this.left + this.width / consts[3],
               this.top + this.height / consts[3] - GameFont.body.getHeight() / consts[3], consts[3]);
         return;
      }
      for (int i = consts[1]; i < this.itemCount; i++) {
         int iconX = this.left;
         int iconY = this.top + i * this.rowHeight;
         int iconHeight = this.rowHeight - consts[2];
         int textX = this.left + consts[10];
         int rowY = this.top + i * this.rowHeight;
         int textWidth = this.width - consts[10];
         int boxHeight = this.rowHeight - consts[2];
         g.setColor(i == this.selectedIndex ? consts[162] : consts[160]);
         g.fillRect(textX, rowY, textWidth, boxHeight);
         g.setColor(i == this.selectedIndex ? consts[165] : consts[164]);
         g.fillRect(iconX, iconY, consts[10], iconHeight);
         Member member = (Member) this.memberList.elementAt(i);
         SpriteSet sprite = GameData.sprites[member.player.bodyId];
         // Member sprites are skipped when the display mode equals consts[0], and only the text is
         // drawn.
         if (Settings.displayMode != consts[0]) {
            SpriteDrawer.drawFrame(g, sprite.frames[Player.animFrames[consts[1]][consts[1]][consts[1]]].frameId,
                  iconX + sprite.frames[Player.animFrames[consts[1]][consts[1]][consts[1]]].offsetX,
                  iconY + consts[4] + sprite.frames[Player.animFrames[consts[1]][consts[1]][consts[1]]].offsetY, consts[1],
                  consts[1]);
         }
         // The clip is set again after the sprite, in translated coordinates. Adding scrollOffset
         // keeps it over the same on-screen area, so the name and status text stay inside the
         // list.
         g.setClip(this.left, this.top + this.scrollOffset, this.width, this.height);
         if (member.online) {
            GameFont.accent.drawString(g, member.player.name, textX + consts[6], rowY, consts[1]);
            GameFont.small.drawString(g, member.status, textX + consts[6], rowY + consts[16], consts[1]);
         } else {
            GameFont.dimmed.drawString(g, member.player.name, textX + consts[6], rowY, consts[1]);
            GameFont.dimmed.drawString(g, member.status, textX + consts[6], rowY + consts[16], consts[1]);
         }
      }
      this.restoreClip(g);
   }

   private void setupInputDialog() {
      this.inputDialog.title = Strings.inputTitle;
      this.inputDialog.input.title = Strings.inputTitle;
      this.inputDialog.text = "";
      this.inputDialog.done = consts[2] != 0;
      // The input field is given focus only on touch screens.
      this.inputDialog.input.select(consts[1]);
      if (main.instance.touchScreen) {
         this.inputDialog.input.focus();
      }
   }

   public final void openTextList() {
      this.state = consts[22];
      this.setTab(consts[1]);
      ItemCombineScreen screen = this;
      this.rowHeight = consts[10];
      screen.itemCount = screen.textLines.length;
      // This list always starts at the top instead of restoring a saved scroll.
      screen.maxScroll = screen.itemCount * screen.rowHeight - screen.height;
      screen.scrollOffset = screen.scrollTarget = consts[1];
      screen.selectedIndex = main.instance.touchScreen ? consts[147] : consts[1];
      this.scrollX = this.scrollXTarget = consts[1];
   }

   public final void close() {
      // While closeDelay is positive, only the closed flag is set and all the teardown below is
      // skipped.
      if (this.closeDelay > 0) {
         this.closed = consts[1] != 0;
         return;
      }
      if (this.isPlayerMenu()) {
         Player.get().resume();
      }
      // In state consts[20], the dialog is dropped only once it has finished; an unfinished one is
      // kept.
      if (this.inputDialog != null && this.state == consts[20] && this.inputDialog.done) {
         this.inputDialog = null;
      }
      // Closing from state consts[20] notifies the server unless skipNotify is set.
      if (this.state == consts[20] && !this.skipNotify) {
         Network.get().sendRequest((byte) consts[4], consts[147], (byte) consts[147], consts[147]);
      }
      Sound.stopAll();
      GameData.menuClosed = consts[2] != 0;
      MenuState.focus = (byte) consts[147];
      // The static background is released before System.gc so the image can be reclaimed.
      background = null;
      System.gc();
      this.loading = consts[1] != 0;
      this.closed = consts[2] != 0;
      Cache.clear();
      main.instance.overlay = null;
      main.instance.resetInput();
      main.instance.refresh();
      this.holdTicks = this.repeatTicks = consts[1];
      this.dragging = consts[1] != 0;
      this.waiting = consts[1] != 0;
      // A pending player notification becomes a command on the current screen once the timer has
      // run out or the player is in one of two states. The timer is then reset to consts[1].
      if ((Player.get().timer <= 0 || Player.get().state == consts[22] || Player.get().state == consts[6]) && Player.get().notifyPending) {
         ScreenCommand closeCommand = new ScreenCommand(Strings.commandTexts[consts[1]], consts[211], GameData.currentScreen());
         GameData.currentScreen().command = closeCommand;
         Player.get().timer = consts[1];
      }
   }

   public final void openSimpleList() {
      this.state = consts[16];
      this.setTab(consts[1]);
      this.rowHeight = consts[10];
      this.selectedIndex = main.instance.touchScreen ? consts[147] : consts[1];
      this.reloadList();
   }

   public final void askConfirm(byte kind, String message, byte value, byte extra) {
      main.instance.hideOverlay();
      RequestData data;
      (data = new RequestData()).kind = kind;
      data.extra = extra;
      data.value = value;
      // The confirm command carries the request data, and the cancel command carries null.
      main.instance.showConfirm(message, new ScreenCommand(Strings.confirmLabel, this, consts[269], data),
            new ScreenCommand(Strings.cancelLabel, this, consts[226], null));
   }

   public final void openOptions() {
      this.state = consts[18];
      // Tall screens get one option menu row and an overlay screen. Short screens get two rows and
      // no overlay.
      if (main.instance.screenHeight > consts[3] * lineHeight) {
         String[][] menus = new String[consts[2]][];
         menus[consts[1]] = Strings.optionWords;
         optionMenus = menus;
      } else {
         String[][] menus = new String[consts[3]][];
         menus[consts[1]] = Strings.optionWords;
         menus[consts[2]] = Strings.extraOptionWords;
         optionMenus = menus;
      }
      this.tabLabels[this.state] = optionMenus;
      this.setTab(consts[1]);
      // Only page indices 0 and consts[2] open a page here; any other index leaves the current
      // contents.
      if (this.pageIndex == 0) {
         this.openFirstPage();
      }
      if (this.pageIndex == consts[2]) {
         this.openSecondPage();
      }
      // on tall screens a second screen is opened as an overlay
      if (main.instance.screenHeight > consts[3] * lineHeight) {
         // The overlay gets a single page with one empty line under state consts[0], and it is
         // prepared before it is activated.
         String[][][] overlayLabels = (main.instance.overlay = new ItemCombineScreen()).tabLabels;
         int overlayState = consts[0];
         String[][] pages = new String[consts[2]][];
         int firstPage = consts[1];
         String[] lines = new String[consts[2]];
         lines[consts[1]] = "";
         pages[firstPage] = lines;
         overlayLabels[overlayState] = pages;
         main.instance.overlay.prepare();
         main.instance.overlay.activate();
      }
      this.pendingAction = (byte) consts[147];
      this.needsRefresh = consts[2] != 0;
   }

   private static void drawParticles(GameGraphics g, int kind, int level, int x, int y, int span) {
      if (kind == consts[154] && level > Config.baseLevel) {
         byte colorRow = mapIndexToByte(level);
         int steps = level - Config.baseLevel;
         GameGraphics target = g;
         byte palette = colorRow;
         int stepCount = steps;
         int length = span;
         int baseY = y;
         int baseX = x;
         try {
            // This division never sees zero, because the guard above only lets levels above
            // Config.baseLevel through, so stepCount is at least one. The path length is divided
            // by the step count so the particle groups are spread evenly along it.
            int spacing = (consts[293] + (length << consts[2])) / stepCount;
            particleCount = particleSizes.length;
            // Above consts[5] steps, each group is cut to consts[3] particles, which caps the
            // number of rectangles drawn per frame.
            if (stepCount > consts[5]) {
               particleCount = consts[3];
            }
            // particles run around a rectangular path, offset by the animation tick
            for (int step = consts[1]; step < stepCount; step++) {
               for (int p = consts[1]; p < particleCount; p++) {
                  // Particles no larger than consts[2] get a fixed inset. Larger ones are inset by
                  // their size shifted down, keeping them inside the path's edge.
                  int offset = particleSizes[p] > consts[2] ? (particleSizes[p] >> consts[2]) + consts[2] : consts[2];
                  int phaseX = main.instance.tick - (p << consts[3]);
                  int offsetX = offset;
                  int lengthX = length;
                  int posX;
                  // The tick minus a per-particle lag, plus the group spacing, is reduced modulo
                  // the path length, and the range it falls in picks the side of the rectangle. A
                  // negative phase early on keeps a negative remainder in Java and drops into the
                  // last branch.
                  int drawX = baseX + ((posX = (phaseX + spacing * step) % (consts[293] + (lengthX << consts[2]))) >= 0
                        && posX < consts[55] ? posX % consts[55]
                        : consts[55] <= posX && posX < lengthX + consts[55] ? consts[55] - offsetX
                        : lengthX + consts[55] <= posX && posX < lengthX + consts[293]
                        ? consts[55] - (posX - lengthX) % consts[55] - offsetX : consts[1]);
                  int phaseY = main.instance.tick - (p << consts[3]);
                  int offsetY = offset;
                  int lengthY = length;
                  int posY;
                  // The Y position uses the same phase and ranges as X, so each particle's two
                  // coordinates stay on the same side of the path.
                  int drawY = baseY + ((posY = (phaseY + spacing * step) % (consts[293] + (lengthY << consts[2]))) >= 0
                        && posY < consts[55] ? consts[1]
                        : consts[55] <= posY && posY < lengthY + consts[55] ? posY % consts[55]
                        : lengthY + consts[55] <= posY && posY < lengthY + consts[293] ? lengthY - offsetY
                        : lengthY - (posY - consts[293]) % lengthY - offsetY);
                  // The palette row comes from the level, so particleColors needs a row for every
                  // level that reaches here and a column for every particle size.
                  target.setColor(particleColors[palette][p]);
                  target.drawRect(drawX, drawY, particleSizes[p], particleSizes[p]);
               }
            }
            return;
         } catch (Exception e) {
            return;
         }
      }
   }

   public final boolean isPlayerMenu() {
      if (this.state == consts[2]) {
         return consts[2] != 0;
      }
      return consts[1] != 0;
   }

   private void drawButtonList(GameGraphics g) {
      g.setClip(this.left, this.top, this.width, this.height);
      g.translate(consts[1], -this.scrollOffset);
      for (int i = consts[1]; i < this.buttonLabels.length; i++) {
         int boxX = this.left;
         int boxY = this.top + i * this.rowHeight;
         int boxWidth = this.width - consts[2];
         int boxHeight = this.rowHeight - consts[2];
         // A row is drawn only when its scrolled position is at most one row above the area's top
         // and no lower than its bottom.
         if (boxY - this.scrollOffset <= this.top + this.height && boxY - this.scrollOffset >= this.top - this.rowHeight) {
            g.setColor(i == this.selectedIndex ? consts[162] : consts[160]);
            g.drawRect(boxX, boxY, boxWidth, boxHeight);
            GameFont.plain.drawString(g, this.buttonLabels[i], this.left + this.width / consts[3], boxY + consts[7], consts[3]);
         }
      }
      this.restoreClip(g);
   }
}

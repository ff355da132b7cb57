package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Renders either the world view or a tabbed panel. In the panel, state selects the tab, index
 * selects the page within it, the first switch draws the header, and the second switch draws the
 * body on top. The detail preview, the command owner and the scrolling panel are drawn last, in
 * that order.
 */
public final class ItemCombineScreen implements PanelListener, Drawable {
   public Command2 owner;
   public String[] textLines;
   public short idleImageId;
   public int width;
   public int groupId;
   private int[] itemStats;
   public ItemList secondaryList;
   public TextPopup detailText;
   public short markerImageId;
   public static Image barIconRight;
   public String[][] itemNames;
   private int backImage;
   public int scrollOffset;
   private static int[] constants;
   public static String[] labels;
   private int scrollTarget;
   public Player owner2;
   public int selectedIndex;
   public static boolean debugMode;
   private boolean done;
   private static Image debuffIcon;
   public static Image bannerImage;
   private int frameTimer;
   private int displayMode;
   public boolean compact;
   public int clipHeight;
   private int[] cellStates;
   public int slideX;
   public String[] itemTitles2;
   public boolean closing;
   public int state;
   public int anchorX;
   public boolean active;
   private Item selectedItem;
   private int frameIndex;
   private short itemSlotB;
   public int height;
   private PendingOffer currentEntry;
   public static int cursorIndex;
   private int scrollStart;
   public static Image barIconMiddle;
   public ItemPanel owner3;
   public static Image backgroundImage;
   public int index;
   public int panelWidth;
   public boolean hasBackground;
   public static Image arrowIcon;
   private int cursorX;
   public static boolean enabled;
   public ItemList combineList = new ItemList("vItemCombine");
   public int[] maxCounts;
   public int pageIndex;
   public String[][][] tabLabels;
   public static String promptText;
   private String[][] currentPage;
   private int cachedMessageCount;
   public int rowCount;
   public int[] counts;
   public String[][] itemDescriptions;
   private int lastKey;
   public int centerX;
   public int capacity;
   public static String helpText;
   private int[] cellPositions;
   public String[] extraLines;
   private Image badgeImage;
   public static short cursorDelay;
   private int[] cellSizes;
   public static String[] labels2;
   private boolean inactive;
   private int statsPerTab;
   private static int globalCounter;
   private boolean isChatMode;
   public int height2;
   public static Image boxImage;
   public int cost;
   private int[] badgeIconBounds;
   public GameState menu;
   private int itemX;
   private String[] itemTitles;
   private static int[] idleOffsets;
   private Player cachedData;
   private static Image buffIcon;
   private int rowHeight2;
   public ItemList footerList;
   public String title;
   public ItemList entryList;
   private int itemKind;
   public ItemList commandList;
   public static Image barIconLeft;
   public int centerY;
   private int slideTargetX;
   private static int[] burnOffsets;
   public int totalItemCount;
   public byte kindCode;
   private int itemY;
   public PendingOffer[] entries;

   public final void render(Graphics2 g) {
      // Cancels whatever translation is already on the context so the slide and anchor offsets
      // below are measured from the screen origin. Without it, offsets would pile up from earlier
      // draws.
      g.translate(-g.getOffsetX(), -g.getOffsetY());
      g.translate(-this.slideX, constants[1]);
      g.translate(this.anchorX, constants[1]);
      // The branch depends on the active screen's kind, not this screen's. If it differs from
      // constants[147], only the active screen draws the world view and any other screen draws
      // nothing. If it matches, every screen draws itself as a panel.
      if (main.instance.activeScreen.kindCode != constants[147]) {
         if (this.equals(main.instance.activeScreen)) {
            // world view: camera, monsters, effects and the cell markers
            Camera.update();
            Camera.drawBackground(g);
            g.translate(-Camera.offsetX, -Camera.offsetY);
            int i;
            // Monsters are drawn only in display modes below constants[4], and only those whose
            // zone id equals groupId. A monster's label is drawn above its head using headOffset.
            if (this.displayMode < constants[4]) {
               for (i = constants[1]; i < Camera.monsters.size(); i++) {
                  Monster monster;
                  if ((monster = (Monster) Camera.monsters.elementAt(i)).zone.id == this.groupId) {
                     monster.draw(g);
                     if (monster.label != null) {
                        monster.label.draw(g, monster.x, monster.y - monster.headOffset, monster.labelStyle);
                     }
                  }
               }
            }
            main.instance.drawWorld(g);
            // On ticks that are a multiple of constants[5], three trap markers are drawn before
            // the effects. The centre one is drawn again after the effects, so it ends up on top
            // of them.
            if (main.instance.tickCount % constants[5] == 0) {
               g.drawImage(Trap.image, this.centerX - constants[6], this.centerY + constants[24], constants[54]);
               g.drawImage(Trap.image, this.centerX + constants[6], this.centerY + constants[24], constants[54]);
               g.drawImage(Trap.image, this.centerX, this.centerY + constants[24], constants[54]);
            }
            for (i = constants[1]; i < Effect.effects.size(); i++) {
               ((Effect) Effect.effects.elementAt(i)).render(g);
            }
            if (main.instance.tickCount % constants[5] == 0) {
               g.drawImage(Trap.image, this.centerX, this.centerY + constants[24], constants[54]);
            }
            if (this.displayMode == 0) {
               // The marker is drawn at the centre once for each cell, always at the same spot.
               // Only chat mode adds the itemSlotB image at each cell's own position and size.
               // cellPositions and cellSizes need at least as many entries as cellStates.
               for (int cell = constants[1]; cell < this.cellStates.length; cell++) {
                  Renderer.drawImage(g, this.markerImageId, this.centerX, this.centerY, constants[1], constants[4]);
                  if (this.isChatMode) {
                     Renderer.drawImage(g, this.itemSlotB, this.cellPositions[cell], this.cellSizes[cell], constants[1], constants[4]);
                  }
               }
               return;
            }
            // In modes constants[2], constants[3] and constants[4], outside chat mode only the
            // idle image is shown at the centre.
            if (this.displayMode == constants[2]) {
               if (!this.isChatMode) {
                  Renderer.drawImage(g, this.idleImageId, this.centerX, this.centerY, constants[1], constants[4]);
                  return;
               }
               // Every pass draws the same two cells, picked by the fixed indices constants[1] and
               // constants[2]. The loop count only sets how many times they are repeated. Both
               // arrays must be longer than constants[2].
               for (int cell = constants[1]; cell < this.cellStates.length; cell++) {
                  Renderer.drawImage(g, this.markerImageId, this.cellPositions[constants[1]], this.cellSizes[constants[1]], constants[1], constants[4]);
                  Renderer.drawImage(g, this.itemSlotB, this.cellPositions[constants[2]], this.cellSizes[constants[2]], constants[1], constants[4]);
               }
               return;
            }
            if (this.displayMode == constants[3]) {
               if (!this.isChatMode) {
                  Renderer.drawImage(g, this.idleImageId, this.centerX, this.centerY, constants[1], constants[4]);
                  return;
               }
               for (int cell = constants[1]; cell < this.cellStates.length; cell++) {
                  Renderer.drawImage(g, this.markerImageId, this.cellPositions[cell], this.cellSizes[cell], constants[1], constants[4]);
               }
               return;
            }
            if (this.displayMode == constants[4]) {
               if (!this.isChatMode) {
                  Renderer.drawImage(g, this.idleImageId, this.centerX, this.centerY, constants[1], constants[4]);
                  return;
               }
               // In chat mode this mode shows a single marker at the centre and no per-cell
               // images.
               Renderer.drawImage(g, this.markerImageId, this.centerX, this.centerY, constants[1], constants[4]);
            }
            return;
         }
      } else {
         PanelDecor.drawFrame(this.anchorX, constants[1], this.panelWidth, this.height, g);
         // The clip holds for the header switch below and is removed only by a full-screen
         // clipRect call.
         g.clipRect(this.anchorX + constants[2], constants[1], this.panelWidth - constants[3], this.clipHeight - constants[3]);
         g.setDrawColor(constants[164]);
         g.fillBox(this.anchorX, constants[1], this.panelWidth - constants[3], constants[170]);
         switch (this.state) {
            case 0:
               if (this.index == 0) {
                  Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawContents(g);
               }
               if (this.index == constants[2]) {
                  Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawStats(g);
               }
               if (this.index == constants[3]) {
                  Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  FontRenderer.bigFont.drawString(g, "Top " + Player.getMainPlayer().rank,
                        this.anchorX + constants[173] + (this.panelWidth - constants[170]) / constants[3], constants[3],
                        constants[3]);
                  FontRenderer.plainFont.drawString(g, Strings.rankCaption,
                        this.anchorX + constants[173] + (this.panelWidth - constants[170]) / constants[3], constants[22],
                        constants[3]);
                  // the score line wobbles sideways during part of the tick cycle
                  FontRenderer.bigFont.drawString(g, "" + TextUtil.formatAmount(Player.getMainPlayer().rankScore),
                        this.anchorX + (main.instance.tickCount % constants[50] > constants[14]
                              ? main.instance.tickCount % constants[5] / constants[3] : constants[1]) + constants[173]
                              + (this.panelWidth - constants[170]) / constants[3], constants[72], constants[3]);
                  FontRenderer.plainFont.drawString(g,
                        Strings.scoreLabel + ": " + TextUtil.formatAmount(Player.getMainPlayer().score),
                        this.anchorX + (main.instance.tickCount % constants[50] > constants[14]
                              ? main.instance.tickCount % constants[5] / constants[3] : constants[1]) + constants[173]
                              + (this.panelWidth - constants[170]) / constants[3], constants[79], constants[3]);
               }
               if (this.index == constants[4]) {
                  // Choosing between the mount view and the footer compares itemNames.length with
                  // constants[6]. The matching body choice in the second switch compares it with
                  // constants[5].
                  if (this.itemNames.length == constants[6]) {
                     // With no mount, only the placeholder text is shown. hasBackground then
                     // chooses between the mount's stat lines and its progress view.
                     if (Player.getMainPlayer().mountSprite == null) {
                        Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), constants[52], constants[170], constants[1], constants[54]);
                        FontRenderer.boldFont.drawString(g, Strings.noMountText, (this.width - constants[170]) / constants[3] + constants[170],
                              constants[50], constants[3]);
                     } else if (!this.hasBackground) {
                        PendingOffer mount;
                        if ((mount = Player.getMainPlayer().mountSprite) != null) {
                           Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), constants[52], constants[170], constants[1], constants[54]);
                           FontRenderer.boldFont.drawString(g, mount.name, constants[37], constants[5], constants[1], FontRenderer.titleStyle);
                           FontRenderer.plainFont.drawString(g, Strings.firstStatLabel + ": " + mount.firstStat,
                                 constants[37], constants[8], constants[1], FontRenderer.textStyle);
                           FontRenderer.plainFont.drawString(g, Strings.secondStatLabel + ": " + mount.secondStat,
                                 constants[37], constants[13], constants[1], FontRenderer.textStyle);
                           FontRenderer.plainFont.drawString(g, Strings.thirdStatLabel + ": " + mount.thirdStat,
                                 constants[37], constants[79], constants[1], FontRenderer.textStyle);
                           ScrollingText.drawScrollingText(g, mount.description, constants[37], constants[79], this.width - constants[67], this.rowHeight2, FontRenderer.plainFont);
                        }
                     } else {
                        // currentEntry takes precedence. The fallback is never null here, because
                        // a null mountSprite is handled by the first branch.
                        PendingOffer mount = this.currentEntry != null ? this.currentEntry : Player.getMainPlayer().mountSprite;
                        Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), constants[52], constants[170], constants[1], constants[54]);
                        FontRenderer.boldFont.drawString(g, mount.name, constants[37], constants[5], constants[1], FontRenderer.titleStyle);
                        FontRenderer.plainFont.drawString(g, Strings.progressLabel + ": " + mount.progress + "/" + mount.progressMax,
                              constants[37], constants[8], constants[1], FontRenderer.textStyle);
                        FontRenderer.plainFont.drawString(g, Strings.extraStatLabel + ": " + mount.extraStat,
                              constants[37], constants[13], constants[1], FontRenderer.textStyle);
                        ScrollingText.drawScrollingText(g, mount.description, constants[37], constants[79], this.width - constants[67], this.rowHeight2, FontRenderer.plainFont);
                     }
                  } else {
                     Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                     this.drawFooter(g);
                  }
               }
               if (this.index == constants[5]) {
                  Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawFooter(g);
               }
               break;
            case 1: {
               // The last entry of currentPage, when no second screen is open, shows the player's
               // own header and contents. Every other entry uses lastTarget's icon, so lastTarget
               // must not be null then.
               if (this.index == this.currentPage.length - constants[2] && main.instance.secondScreen == null) {
                  Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               } else {
                  Renderer.drawImage(g, Player.getMainPlayer().lastTarget.iconId, this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               }
               if (this.index == this.currentPage.length - constants[2] && main.instance.secondScreen == null) {
                  this.drawContents(g);
                  break;
               }
               // A negative selectedIndex means no item is chosen. Only itemKind constants[3] adds
               // the slot count, and the text is placed at different heights in that case.
               if (this.selectedIndex < 0) {
                  if (this.itemKind != constants[3]) {
                     FontRenderer.bigFont.drawString(g, Strings.emptySlotText, this.anchorX + constants[37], constants[22], constants[1]);
                     FontRenderer.bigFont.drawString(g, promptText, this.anchorX + constants[37], constants[72], constants[1]);
                     break;
                  }
                  FontRenderer.bigFont.drawString(g, Strings.emptySlotText, this.anchorX + constants[37], constants[6], constants[1]);
                  FontRenderer.bigFont.drawString(g, promptText, this.anchorX + constants[37], constants[73], constants[1]);
                  FontRenderer.bigFont.drawString(g,
                        Strings.slotCountLabel + " " + (this.counts[this.index] + constants[2]) + "/" + this.maxCounts[this.index],
                        this.anchorX + constants[37], constants[17], constants[1]);
                  break;
               }
               Item item;
               // The index and selectedIndex are range-checked against the inventory before it is
               // read. Out of range or an empty slot draws nothing.
               if (this.index >= 0 && this.index <= Player.getMainPlayer().inventory.length - constants[2] && this.selectedIndex >= 0
                     && this.selectedIndex <= Player.getMainPlayer().inventory[this.index].length - constants[2]
                     && (item = Player.getMainPlayer().inventory[this.index][this.selectedIndex]) != null) {
                  // The slot count is shown only on the active screen, for page indices up to
                  // constants[4] and itemKind constants[3]. The count drawn is counts[index] plus
                  // constants[2].
                  if (this.equals(main.instance.activeScreen) && this.index <= constants[4] && this.itemKind == constants[3]) {
                     FontRenderer.boldFont.drawString(g,
                           Strings.slotCountLabel + " " + (this.counts[this.index] + constants[2]) + "/" + this.maxCounts[this.index],
                           this.anchorX + constants[57], constants[5], constants[1]);
                  }
                  FontRenderer.boldFont.drawString(g, item.data.name, this.anchorX + constants[57], constants[10], constants[1]);
                  String text = Strings.priceLabel + " " + MathUtil.formatPrice((long) item.data.price);
                  // shown in the warning font when the player cannot afford it
                  if (item.data.price > Player.getMainPlayer().money) {
                     FontRenderer.plainFont.drawString(g, text, this.anchorX + constants[57], constants[76], constants[1]);
                  } else {
                     FontRenderer.altFont.drawString(g, text, this.anchorX + constants[57], constants[76], constants[1]);
                  }
               }
               break;
            }
            case 2:
               if (this.index == 0) {
                  // Uses the constants entry itself as the image id, not the player's skill value.
                  Renderer.drawImage(g, constants[175], this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  String text = Strings.collectedLabel + ": " + this.totalItemCount + "/"
                        + Player.getMainPlayer().collection.length + " " + Strings.collectedSuffix;
                  FontRenderer.boldFont.drawString(g, Strings.collectionTitle, constants[37], constants[5], constants[1]);
                  FontRenderer.plainFont.drawString(g, text, constants[37], constants[8], constants[1]);
               }
               if (this.index == constants[2]) {
                  Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawStats(g);
               }
               break;
            case 3:
               Renderer.drawImage(g, constants[176], this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               FontRenderer.boldFont.drawString(g, Strings.infoTitleLabel + " " + GameConfig.infoTitle,
                     constants[37], constants[5], constants[1], FontRenderer.titleStyle);
               FontRenderer.plainFont.drawString(g, GameConfig.infoText, constants[37], constants[8], constants[1], FontRenderer.textStyle);
               FontRenderer.boldFont.drawString(g, "" + GameConfig.infoTitle, constants[52], constants[13],
                     constants[3]);
               break;
            case 4:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.paintCursor(g);
               break;
            case 7:
            case 17:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 8:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 9:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 10:
               // With owner2 null this tab draws no header at all.
               if (this.owner2 != null) {
                  Renderer.drawImage(g, this.owner2.getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawItemInfo(g, this.owner2);
               }
               break;
            case 11:
            case 16:
            case 23:
            case 24:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 12:
               if (this.index == 0) {
                  Renderer.drawImage(g, constants[172], this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  if (this.extraLines != null) {
                     for (int line = constants[1]; line < this.extraLines.length; line++) {
                        FontRenderer.bigFont.drawString(g, this.extraLines[line],
                              this.anchorX + constants[173] + (this.panelWidth - constants[170]) / constants[3],
                              constants[6] + line * constants[22], constants[3]);
                     }
                  }
               }
               if (this.index == constants[2]) {
                  Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawContents(g);
               }
               break;
            case 13:
               if (this.index == 0 || this.index == constants[2]) {
                  if (this.equals(main.instance.activeScreen)) {
                     Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                     FontRenderer.plainFont.drawString(g, Strings.infoHeader, constants[37], constants[5], constants[1], FontRenderer.textStyle);
                     FontRenderer.plainFont.drawString(g, Strings.infoFirstLine, constants[37], constants[8], constants[1], FontRenderer.textStyle);
                     FontRenderer.plainFont.drawString(g, Strings.infoSecondLine, constants[37], constants[13], constants[1], FontRenderer.textStyle);
                     FontRenderer.plainFont.drawString(g, Strings.infoThirdLine, constants[37], constants[79], constants[1], FontRenderer.textStyle);
                  }
                  // This panel may show the info lines as the active screen and owner2's details
                  // as the second screen. With owner2 null, the second-screen part is skipped.
                  if (this.equals(main.instance.secondScreen) && this.owner2 != null) {
                     Renderer.drawImage(g, this.owner2.getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                     this.drawItemInfo(g, this.owner2);
                  }
               }
               if (this.index == constants[3] && this.owner2 != null) {
                  Renderer.drawImage(g, this.owner2.getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawItemInfo(g, this.owner2);
               }
               break;
            case 14:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.paintCursor(g);
               break;
            case 15:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 18:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 19:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawFooter(g);
               break;
            case 20:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawFooter(g);
               break;
            case 21:
               if (this.index == 0) {
                  Renderer.drawImage(g, Player.getSecondPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  FontRenderer.plainFont.drawString(g, Strings.moneyLabel + ": " + TextUtil.formatAmount(Player.getSecondPlayer().money),
                        this.anchorX + constants[37], constants[5], constants[1], FontRenderer.textStyle);
                  // The title line appears only when the second player has money above zero.
                  // showsTitle chooses the computed title over the stored text.
                  if (Player.getSecondPlayer().money > 0L) {
                     FontRenderer.plainFont.drawString(g, Player.getSecondPlayer().showsTitle ? Player.getSecondPlayer().getTitle() : Player.getSecondPlayer().titleText,
                           this.anchorX + constants[37], constants[8], constants[1], FontRenderer.textStyle);
                  }
                  if (Player.getSecondPlayer().points > 0) {
                     FontRenderer.plainFont.drawString(g, Strings.pointsLabel + " :" + Player.getSecondPlayer().points,
                           this.anchorX + constants[37], constants[13], constants[1], FontRenderer.textStyle);
                  }
                  if (Player.getSecondPlayer().maxExperience > 0) {
                     FontRenderer.plainFont.drawString(g, Strings.experienceLabel, this.anchorX + constants[37], constants[79], constants[1], FontRenderer.textStyle);
                     g.drawImage(Camera.barFrameImage, this.anchorX + constants[33], constants[174], constants[1]);
                     // the fill image is clipped to the share of experience gained
                     int fillWidth = Player.getSecondPlayer().experience * Graphics2.getScaledImageWidth(Camera.barFillImage) / Player.getSecondPlayer().maxExperience;
                     g.clipRect(this.anchorX + constants[33], constants[174], fillWidth, constants[50]);
                     g.drawImage(Camera.barFillImage, this.anchorX + constants[33], constants[174], constants[1]);
                  }
                  // This resets the clip to the whole screen, which also drops the panel clip set
                  // before the first switch. The panel clip therefore no longer applies to
                  // anything drawn later for this tab.
                  g.clipRect(constants[1], constants[1], main.instance.screenWidth, main.instance.screenHeight);
               }
               if (this.index == constants[2]) {
                  Renderer.drawImage(g, Player.getSecondPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  FontRenderer.boldFont.drawString(g, "HP: " + Player.getSecondPlayer().hp + "/" + Player.getSecondPlayer().maxHp,
                        this.anchorX + constants[37], constants[5], constants[1], FontRenderer.titleStyle);
                  FontRenderer.boldFont.drawString(g, "MP: " + Player.getSecondPlayer().mp + "/" + Player.getSecondPlayer().maxMp,
                        this.anchorX + constants[37], constants[8], constants[1], FontRenderer.titleStyle);
                  FontRenderer.plainFont.drawString(g,
                        Strings.firstCountLabel + ": " + Player.getSecondPlayer().firstCount + "   "
                              + Strings.secondCountLabel + ": " + Player.getSecondPlayer().secondCount,
                        this.anchorX + constants[37], constants[13], constants[1], FontRenderer.textStyle);
                  // classIndex is used directly as an index into itemTitles, so it must be within
                  // that array.
                  FontRenderer.plainFont.drawString(g, Strings.classLabel + " :" + this.itemTitles[Player.getSecondPlayer().classIndex],
                        this.anchorX + constants[37], constants[79], constants[1], FontRenderer.textStyle);
               }
               if (this.index == constants[3]) {
                  Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawStats(g);
               }
               break;
            case 22:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawFooter(g);
               break;
            case 25:
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 26:
               Renderer.drawImage(g, constants[176], this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               Renderer.drawImage(g, Player.getMainPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            default:
               break;
         }

         // Drawn between the tab header and the status bar, so the bar paints over it where they
         // overlap.
         this.paintMode(g);
         // status bar along the bottom of the panel
         if (this.state != constants[20] || this.index != constants[3] && !this.equals(main.instance.secondScreen)) {
            // The bar lies along the panel's bottom edge, so the clip is widened to the full
            // screen before drawing it. The body overlays in the next switch are then drawn with
            // this full-screen clip, not the panel clip.
            g.clipRect(constants[1], constants[1], main.instance.screenWidth, main.instance.screenHeight);
            g.setDrawColor(constants[177]);
            g.fillBox(this.anchorX + constants[2], this.height - constants[24], this.panelWidth - constants[3], constants[22]);
            g.setDrawColor(constants[178]);
            g.fillBox(this.anchorX + constants[2], this.height - constants[24], this.panelWidth - constants[3], constants[2]);
            g.drawImage(barIconLeft, this.anchorX + constants[16], this.height - constants[0], constants[4]);
            g.drawImage(barIconMiddle, this.anchorX + constants[179], this.height - constants[11], constants[4]);
            FontRenderer.plainFont.drawString(g, "" + Player.getMainPlayer().statusLeft, this.anchorX + constants[10],
                  this.height - constants[20], constants[1], FontRenderer.textStyle);
            FontRenderer.plainFont.drawString(g, "" + Player.getMainPlayer().statusMiddle, this.anchorX + constants[180],
                  this.height - constants[20], constants[1], FontRenderer.textStyle);
            g.drawImage(barIconRight, this.anchorX + constants[181], this.height - constants[11], constants[4]);
            FontRenderer.plainFont.drawString(g, "" + Player.getMainPlayer().statusRight, this.anchorX + constants[182],
                  this.height - constants[20], constants[1], FontRenderer.textStyle);
         }

         // The bodies are drawn after the status bar, so they appear above it where they overlap.
         switch (this.state) {
            case 0:
               if (this.index == 0) {
                  this.drawItems(g);
               }
               if (this.index == constants[2]) {
                  this.drawItemGrid(g);
               }
               if (this.index == constants[3]) {
                  this.drawInventoryItems(g);
               }
               if (this.index == constants[4]) {
                  if (this.itemNames.length == constants[5]) {
                     this.paintLabels(g);
                  } else {
                     this.paintItemList(g);
                  }
               }
               if (this.index == constants[5]) {
                  this.paintLabels(g);
               }
               break;
            case 1:
               this.paintCells(g);
               break;
            case 2:
               if (this.index == 0) {
                  this.drawCollectionGrid(g);
               }
               if (this.index == constants[2]) {
                  this.drawItemGrid(g);
               }
               break;
            case 3:
               this.paintItems2(g);
               break;
            case 4:
               this.paintOptions(g);
               break;
            case 7:
               this.drawItemGrid(g);
               break;
            case 8:
               this.paintEntries(g);
               break;
            case 9:
               this.paintRows2(g);
               break;
            case 10:
               this.paintItems(g);
               break;
            case 11:
               this.paintSlots(g);
               break;
            case 12:
               if (this.index == 0) {
                  this.drawNames(g);
               }
               if (this.index == constants[2]) {
                  this.drawItemGrid(g);
               }
               break;
            case 13:
               if (this.index == 0) {
                  if (this.equals(main.instance.activeScreen)) {
                     this.drawItemGrid(g);
                  } else {
                     // The int constants are turned into the boolean flag by comparing them with
                     // zero.
                     this.drawList(g, constants[1] != 0);
                  }
               }
               if (this.index == constants[2]) {
                  this.drawList(g, constants[2] != 0);
               }
               if (this.index == constants[3]) {
                  this.drawList(g, constants[1] != 0);
               }
               break;
            case 14:
               this.paintList(g);
               break;
            case 15:
               this.drawSecondaryItems(g);
               break;
            case 16:
               this.paintRows(g);
               break;
            case 17:
               this.paintCells(g);
               break;
            case 18:
               this.paintEntryList(g);
               break;
            case 19:
               this.drawRows(g);
               break;
            case 20:
               this.drawIcons(g);
               break;
            case 21:
               if (this.index == 0) {
                  this.drawItems2(g);
               }
               if (this.index == constants[2]) {
                  this.drawEntries(g);
               }
               if (this.index == constants[3]) {
                  this.drawItemGrid(g);
               }
               break;
            case 23:
               this.drawItems4(g);
               break;
            case 24:
               this.drawItems3(g);
               break;
            case 25:
               this.paintLabels2(g);
               break;
            case 26:
               this.paintItems3(g);
               break;
            default:
               break;
         }

         // The camera foreground goes over the tab bodies but under the detail popup and its
         // preview.
         Camera.drawForeground(g);
         if (this.detailText != null && this.detailText.content != null) {
            this.detailText.draw(g);
            // The preview is anchored at the detail popup's position. State constants[24] and page
            // constants[4] of state 0 adjust it. In compact mode only x moves, otherwise it moves
            // to a separate offset when a part preview or player preview will be drawn.
            int drawX = this.detailText.posX + constants[20];
            int drawY = this.detailText.posY + constants[16];
            if (this.state == constants[24]) {
               drawX += 5;
               drawY += 26;
            }
            if (this.state == 0 && this.index == constants[4]) {
               if (this.compact) {
                  drawX -= 5;
               } else if (this.itemStats != null || this.cachedData != null) {
                  drawX = this.detailText.posX + constants[9];
                  drawY = this.detailText.posY + constants[166];
               }
            }

            // Only one preview is drawn. Part frames come first, then the cached player, then
            // backImage, and a backImage equal to constants[147] means none.
            if (this.itemStats != null) {
               // preview built from three layered part frames
               ClientSettings firstPart = Camera.partSets[this.itemStats[constants[1]]];
               ClientSettings secondPart = Camera.partSets[this.itemStats[constants[2]]];
               ClientSettings thirdPart = Camera.partSets[this.itemStats[constants[3]]];
               Renderer.drawImage(g, firstPart.frames[Player.partOffsets[constants[1]][constants[1]][constants[1]]].imageId,
                     drawX + Player.partOffsets[constants[1]][constants[1]][constants[2]]
                           + firstPart.frames[Player.partOffsets[constants[1]][constants[1]][constants[1]]].offsetX,
                     drawY - Player.partOffsets[constants[1]][constants[1]][constants[3]]
                           + firstPart.frames[Player.partOffsets[constants[1]][constants[1]][constants[1]]].offsetY, constants[1], constants[1]);
               Renderer.drawImage(g, secondPart.frames[Player.partOffsets[constants[1]][constants[2]][constants[1]]].imageId,
                     drawX + Player.partOffsets[constants[1]][constants[2]][constants[2]]
                           + secondPart.frames[Player.partOffsets[constants[1]][constants[2]][constants[1]]].offsetX,
                     drawY - Player.partOffsets[constants[1]][constants[2]][constants[3]]
                           + secondPart.frames[Player.partOffsets[constants[1]][constants[2]][constants[1]]].offsetY, constants[1], constants[1]);
               Renderer.drawImage(g, thirdPart.frames[Player.partOffsets[constants[1]][constants[3]][constants[1]]].imageId,
                     drawX + Player.partOffsets[constants[1]][constants[3]][constants[2]]
                           + thirdPart.frames[Player.partOffsets[constants[1]][constants[3]][constants[1]]].offsetX,
                     drawY - Player.partOffsets[constants[1]][constants[3]][constants[3]]
                           + thirdPart.frames[Player.partOffsets[constants[1]][constants[3]][constants[1]]].offsetY, constants[1], constants[1]);
            } else if (this.cachedData != null) {
               this.cachedData.draw(g, drawX + constants[6], drawY + constants[52], constants[2], constants[1], constants[2] != 0);
            } else if (this.backImage != constants[147]) {
               Renderer.drawImage(g, this.backImage, drawX, drawY, constants[1], constants[4]);
            }

            // Items of category constants[6] show no modifier. A positive effect shows the buff
            // icon and a negative one the debuff icon, except the constants[147] value. A zero
            // effect shows neither.
            if (this.selectedItem != null && this.selectedItem.data.category != constants[6]) {
               if (this.selectedItem.effect > 0) {
                  g.drawImage(buffIcon, drawX - constants[0], drawY + constants[20], constants[4]);
                  FontRenderer.positiveFont.drawString(g, "" + MathUtil.formatSigned(this.selectedItem.effect), drawX + constants[2],
                        drawY + constants[11], constants[1]);
               } else if (this.selectedItem.effect < 0 && this.selectedItem.effect != constants[147]) {
                  g.drawImage(debuffIcon, drawX - constants[0], drawY + constants[20], constants[4]);
                  FontRenderer.negativeFont.drawString(g, "" + MathUtil.formatSigned(this.selectedItem.effect), drawX + constants[2],
                        drawY + constants[11], constants[1]);
               }
            }
         }

         // The command owner appears only once the slide has reached its target, so it is not
         // drawn while the panel is still moving.
         if (this.slideX == this.slideTargetX) {
            this.owner.draw(g);
         }

         // Drawn last so the scrolling panel covers everything else. It is skipped unless it is
         // scrollable.
         if (this.owner3 != null && this.owner3.scrollable) {
            this.owner3.draw(g);
         }
      }
   }
}

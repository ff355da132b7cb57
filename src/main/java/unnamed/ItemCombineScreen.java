package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameMidlet;

/**
 * Nearly all state is static and is built once, in the static initializer, the first time the
 * class is used, so every instance shares the same tables, images and flags.
 * One panel class serves several lists. Each open or build method sets state to its own value and
 * recomputes itemCount, rowHeight2 and the scroll bounds for the list it shows.
 */
public final class ItemCombineScreen implements EventCallback, StatusListener {
    private static String groupTextsF[][];
    private static int stateCounts[];
    public static Image lockedGoldImage;
    private static int colors[];
    private static int constants[];
    public static String labels[];
    private int currentIndex;
    private static int markers[];
    public static int pageSize;
    public static Image cursorImage;
    private static int indexTable2[][];
    public static Image backgroundImage;
    private static int levelRanges[];
    public static int cursorIndex;
    public static ItemList blinkItems;
    private static String hintLabels[];
    public static Image diamondImage;
    public static Image cursorImage2;
    private static int dataTable[];
    private static Image blinkIcon;
    public static Image arrowIcon;
    public static boolean enabled;
    private static String buttonTexts[];
    public static String fileB;
    private static int levels[];
    /** The function tab's rows (resetScroll); none until it is first shown, which a paint may come before. */
    public static String menuTexts[] = new String[0];
    private static int fontSize;
    public static Image borderImage;
    private static int iconIds[];
    private static int colorTable[];
    private static String groupTextsB[][];
    public static Image boxImage;
    public static Image ticketImage;
    private static int markerXs[][];
    public static Image goldImage;
    private static int frameTables[][];
    private static int gridCounts[][];
    private static String groupTextsD[][];
    private static String groupTextsA[][];
    private static int offsets[];
    private static String groupTextsC[][];
    private static String emptyPage[][];
    private static int gridData[];
    public static Image slotEmpty;
    public static Image slotFull;
    public static Image slotBonus;

    static {
        // fills the constant table used below
        initConstantTable();
        // Every size and index below is read from constants, so the call above must come first;
        // otherwise the first read of constants throws a NullPointerException.
        backgroundImage = ImageLoader.loadImage("/mainImage/myTexture2dbantay.png");
        ImageLoader.loadImage("/mainImage/myTexture2dbtX.png");
        borderImage = ImageLoader.loadImage("/mainImage/star.png");
        arrowIcon = ImageLoader.loadImage("/mainImage/starE.png");
        cursorImage2 = ImageLoader.loadImage("/mainImage/star8.png");
        // DialogBox draws its rating slots with the three star images.
        slotEmpty = cursorImage2;
        slotFull = borderImage;
        slotBonus = arrowIcon;
        blinkIcon = ImageLoader.loadImage("/mainImage/new.png");
        // labels, menuTexts and buttonTexts are built by the openers of their lists
        // (openLabelList, resetScroll, buildItemList).
        String as3[] = new String[constants[2]];
        as3[constants[1]] = GameStrings.questMapHint;
        hintLabels = as3;
        // The cursor starts at the same value that the label arrays use as their first slot index.
        cursorIndex = constants[1];
        // These slots hold references to the GameStrings arrays, not copies, so a change to an
        // element in either place shows in both.
        String as4[][] = new String[constants[3]][];
        as4[constants[1]] = GameStrings.chestTabWords;
        as4[constants[2]] = GameStrings.inventoryTabWords;
        groupTextsA = as4;
        String as5[][] = new String[constants[3]][];
        as5[constants[1]] = GameStrings.combineTabWords;
        as5[constants[2]] = GameStrings.inventoryTabWords;
        groupTextsB = as5;
        String as6[][] = new String[constants[2]][];
        as6[constants[1]] = GameStrings.zoneTabWords;
        groupTextsC = as6;
        String as7[][] = new String[constants[2]][];
        as7[constants[1]] = GameStrings.mapTabWords;
        groupTextsD = as7;
        String as8[][] = new String[constants[4]][];
        as8[constants[1]] = GameStrings.inventoryTabWords;
        as8[constants[2]] = GameStrings.giveItemTabWords;
        as8[constants[3]] = GameStrings.receiveItemTabWords;
        emptyPage = as8;
        // This is the GameStrings array itself, so it shares contents with m_memberMenuWords.
        groupTextsF = GameStrings.discipleTabNames;
        // Sixteen slots are written, up to index constants[24], so constants[8] must be larger
        // than every one of those indices. The same holds for markers and gridData, which reuse
        // the same length and indices.
        int ai[] = new int[constants[8]];
        ai[constants[1]] = constants[9];
        ai[constants[3]] = constants[2];
        ai[constants[4]] = constants[3];
        ai[constants[5]] = constants[10];
        ai[constants[6]] = constants[4];
        ai[constants[7]] = constants[5];
        ai[constants[0]] = constants[6];
        ai[constants[11]] = constants[7];
        ai[constants[12]] = constants[13];
        ai[constants[14]] = constants[15];
        ai[constants[16]] = constants[17];
        ai[constants[18]] = constants[19];
        ai[constants[20]] = constants[21];
        ai[constants[22]] = constants[23];
        ai[constants[24]] = constants[25];
        levels = ai;
        int ai1[] = new int[constants[8]];
        ai1[constants[1]] = constants[26];
        ai1[constants[2]] = constants[21];
        ai1[constants[3]] = constants[27];
        ai1[constants[4]] = constants[28];
        ai1[constants[5]] = constants[29];
        ai1[constants[6]] = constants[28];
        ai1[constants[7]] = constants[30];
        ai1[constants[0]] = constants[31];
        ai1[constants[11]] = constants[32];
        ai1[constants[12]] = constants[33];
        ai1[constants[14]] = constants[31];
        ai1[constants[16]] = constants[34];
        ai1[constants[18]] = constants[35];
        ai1[constants[20]] = constants[14];
        ai1[constants[22]] = constants[36];
        ai1[constants[24]] = constants[36];
        markers = ai1;
        int ai2[] = new int[constants[8]];
        ai2[constants[1]] = constants[15];
        ai2[constants[2]] = constants[37];
        ai2[constants[3]] = constants[38];
        ai2[constants[4]] = constants[39];
        ai2[constants[5]] = constants[40];
        ai2[constants[6]] = constants[41];
        ai2[constants[7]] = constants[42];
        ai2[constants[0]] = constants[43];
        ai2[constants[11]] = constants[44];
        ai2[constants[12]] = constants[45];
        ai2[constants[14]] = constants[46];
        ai2[constants[16]] = constants[47];
        ai2[constants[18]] = constants[48];
        ai2[constants[20]] = constants[49];
        ai2[constants[22]] = constants[50];
        ai2[constants[24]] = constants[50];
        gridData = ai2;
        // The next five tables are each constants[22] long and each fill fourteen slots, up to
        // index constants[20].
        int ai3[] = new int[constants[22]];
        ai3[constants[1]] = constants[51];
        ai3[constants[2]] = constants[0];
        ai3[constants[3]] = constants[11];
        ai3[constants[4]] = constants[12];
        ai3[constants[5]] = constants[52];
        ai3[constants[6]] = constants[16];
        ai3[constants[7]] = constants[18];
        ai3[constants[0]] = constants[20];
        ai3[constants[11]] = constants[14];
        ai3[constants[12]] = constants[53];
        ai3[constants[14]] = constants[44];
        ai3[constants[16]] = constants[54];
        ai3[constants[18]] = constants[55];
        ai3[constants[20]] = constants[56];
        colorTable = ai3;
        int ai4[] = new int[constants[22]];
        ai4[constants[1]] = constants[57];
        ai4[constants[2]] = constants[19];
        ai4[constants[3]] = constants[28];
        ai4[constants[4]] = constants[58];
        ai4[constants[5]] = constants[10];
        ai4[constants[6]] = constants[59];
        ai4[constants[7]] = constants[60];
        ai4[constants[0]] = constants[34];
        ai4[constants[11]] = constants[35];
        ai4[constants[12]] = constants[61];
        ai4[constants[14]] = constants[62];
        ai4[constants[16]] = constants[63];
        ai4[constants[18]] = constants[62];
        ai4[constants[20]] = constants[14];
        iconIds = ai4;
        int ai5[] = new int[constants[22]];
        ai5[constants[1]] = constants[42];
        ai5[constants[2]] = constants[64];
        ai5[constants[3]] = constants[65];
        ai5[constants[4]] = constants[55];
        ai5[constants[5]] = constants[52];
        ai5[constants[6]] = constants[21];
        ai5[constants[7]] = constants[44];
        ai5[constants[0]] = constants[49];
        ai5[constants[11]] = constants[66];
        ai5[constants[12]] = constants[67];
        ai5[constants[14]] = constants[68];
        ai5[constants[16]] = constants[69];
        ai5[constants[18]] = constants[32];
        ai5[constants[20]] = constants[70];
        offsets = ai5;
        int ai6[] = new int[constants[22]];
        ai6[constants[1]] = constants[71];
        ai6[constants[2]] = constants[22];
        ai6[constants[3]] = constants[24];
        ai6[constants[4]] = constants[8];
        ai6[constants[5]] = constants[72];
        ai6[constants[6]] = constants[73];
        ai6[constants[7]] = constants[74];
        ai6[constants[0]] = constants[50];
        ai6[constants[11]] = constants[75];
        ai6[constants[12]] = constants[76];
        ai6[constants[14]] = constants[77];
        ai6[constants[16]] = constants[78];
        ai6[constants[18]] = constants[79];
        ai6[constants[20]] = constants[80];
        levelRanges = ai6;
        int ai7[] = new int[constants[22]];
        ai7[constants[1]] = constants[81];
        ai7[constants[2]] = constants[43];
        ai7[constants[3]] = constants[82];
        ai7[constants[4]] = constants[83];
        ai7[constants[5]] = constants[84];
        ai7[constants[6]] = constants[85];
        ai7[constants[7]] = constants[86];
        ai7[constants[0]] = constants[87];
        ai7[constants[11]] = constants[88];
        ai7[constants[12]] = constants[89];
        ai7[constants[14]] = constants[27];
        ai7[constants[16]] = constants[90];
        ai7[constants[18]] = constants[84];
        ai7[constants[20]] = constants[13];
        colors = ai7;
        int ai8[] = new int[constants[22]];
        ai8[constants[1]] = constants[14];
        ai8[constants[2]] = constants[56];
        ai8[constants[3]] = constants[50];
        ai8[constants[4]] = constants[77];
        ai8[constants[5]] = constants[65];
        ai8[constants[6]] = constants[91];
        ai8[constants[7]] = constants[92];
        ai8[constants[0]] = constants[47];
        ai8[constants[11]] = constants[93];
        ai8[constants[12]] = constants[94];
        ai8[constants[14]] = constants[95];
        ai8[constants[16]] = constants[96];
        ai8[constants[18]] = constants[97];
        ai8[constants[20]] = constants[17];
        dataTable = ai8;
        // The three grouping tables must be built after the arrays they collect. If they were
        // built earlier, they would hold null rows, because the fields above would not yet be
        // assigned.
        int ai9[][] = new int[constants[4]][];
        ai9[constants[1]] = levels;
        ai9[constants[2]] = colorTable;
        ai9[constants[3]] = levelRanges;
        gridCounts = ai9;
        int ai10[][] = new int[constants[4]][];
        ai10[constants[1]] = markers;
        ai10[constants[2]] = iconIds;
        ai10[constants[3]] = colors;
        markerXs = ai10;
        int ai11[][] = new int[constants[4]][];
        ai11[constants[1]] = gridData;
        ai11[constants[2]] = offsets;
        ai11[constants[3]] = dataTable;
        indexTable2 = ai11;
        pageSize = constants[98];
        int ai12[] = new int[constants[4]];
        ai12[constants[1]] = constants[99];
        ai12[constants[2]] = constants[100];
        ai12[constants[3]] = constants[101];
        int ai13[] = new int[constants[4]];
        ai13[constants[1]] = constants[102];
        ai13[constants[2]] = constants[103];
        ai13[constants[3]] = constants[104];
        // The colour of each zone type in the zone list (paintItems2).
        typeColors = ai12;
        // These images load during class initialization, not on first draw, so the cost falls on
        // the first use of the class.
        goldImage = ImageLoader.loadImage("/mainImage/myTexture2dimgMoney.png");
        diamondImage = ImageLoader.loadImage("/mainImage/myTexture2dimgDiamond.png");
        lockedGoldImage = ImageLoader.loadImage("/mainImage/luongkhoa.png");
        ticketImage = ImageLoader.loadImage("/mainImage/ticket12.png");
        boxImage = ImageLoader.loadImage("/mainImage/myTexture2dup.png");
        cursorImage = ImageLoader.loadImage("/mainImage/myTexture2ddown.png");
        // The scroll arrows draw this down arrow turned by the region transform.
        arrowImage = cursorImage;
        // The same images under the names the painters use: the money icon beside gold prices,
        // the up/down arrows beside an item's better/worse stat, and the three currency icons of
        // the panel's bottom bar.
        bannerImage = goldImage;
        buffIcon = boxImage;
        debuffIcon = cursorImage;
        barIconLeft = goldImage;
        barIconMiddle = diamondImage;
        barIconRight = lockedGoldImage;
        fileB = "";
        // The flag comes from a table entry rather than a literal: it is true exactly when
        // constants[2] is nonzero.
        enabled = constants[2] != 0;
        blinkItems = new ItemList(
            "");
        // The three counts are set from the table entries constants[3], constants[2] and
        // constants[2], at slots constants[1], constants[2] and constants[3].
        int ai14[] = new int[constants[4]];
        ai14[constants[1]] = constants[3];
        ai14[constants[2]] = constants[2];
        ai14[constants[3]] = constants[2];
        stateCounts = ai14;
        fontSize = constants[2];
        // The outer array is constants[0] long, but only slots constants[1] to constants[7]
        // receive rows. Any other slot stays null, so a lookup there must not be dereferenced.
        int ai15[][] = new int[constants[0]][];
        // Each frame row is constants[7] long and fills slots constants[1] to constants[6], so
        // constants[7] must be larger than each of those indices.
        int ai17[] = new int[constants[7]];
        ai17[constants[1]] = constants[105];
        ai17[constants[2]] = constants[106];
        ai17[constants[3]] = constants[107];
        ai17[constants[4]] = constants[108];
        ai17[constants[5]] = constants[109];
        ai17[constants[6]] = constants[110];
        ai15[constants[1]] = ai17;
        int ai18[] = new int[constants[7]];
        ai18[constants[1]] = constants[111];
        ai18[constants[2]] = constants[112];
        ai18[constants[3]] = constants[113];
        ai18[constants[4]] = constants[114];
        ai18[constants[5]] = constants[115];
        ai18[constants[6]] = constants[116];
        ai15[constants[2]] = ai18;
        int ai19[] = new int[constants[7]];
        ai19[constants[1]] = constants[117];
        ai19[constants[2]] = constants[118];
        ai19[constants[3]] = constants[119];
        ai19[constants[4]] = constants[120];
        ai19[constants[5]] = constants[121];
        ai19[constants[6]] = constants[122];
        ai15[constants[3]] = ai19;
        int ai20[] = new int[constants[7]];
        ai20[constants[1]] = constants[123];
        ai20[constants[2]] = constants[124];
        ai20[constants[3]] = constants[125];
        ai20[constants[4]] = constants[126];
        ai20[constants[5]] = constants[127];
        ai20[constants[6]] = constants[128];
        ai15[constants[4]] = ai20;
        int ai21[] = new int[constants[7]];
        ai21[constants[1]] = constants[129];
        ai21[constants[2]] = constants[130];
        ai21[constants[3]] = constants[131];
        ai21[constants[4]] = constants[132];
        ai21[constants[5]] = constants[133];
        ai21[constants[6]] = constants[134];
        ai15[constants[5]] = ai21;
        int ai22[] = new int[constants[7]];
        ai22[constants[1]] = constants[135];
        ai22[constants[2]] = constants[136];
        ai22[constants[3]] = constants[137];
        ai22[constants[4]] = constants[138];
        ai22[constants[5]] = constants[139];
        ai22[constants[6]] = constants[140];
        ai15[constants[6]] = ai22;
        int ai23[] = new int[constants[7]];
        ai23[constants[1]] = constants[141];
        ai23[constants[2]] = constants[142];
        ai23[constants[3]] = constants[143];
        ai23[constants[4]] = constants[144];
        ai23[constants[5]] = constants[145];
        ai23[constants[6]] = constants[146];
        ai15[constants[7]] = ai23;
        // frameTables is assigned last, so it is never seen partly built through this field.
        frameTables = ai15;
        // Sizes of the six sparkles that run around an upgraded item (drawParticles); the leading
        // one is largest, and each size has its colour column in frameTables.
        particleSizes = new int[] {3, 3, 2, 2, 1, 1};
    }

    public int width;
    public DialogBox detailText;
    public String statusText;
    public int state;
    public int selectedIndex;
    public boolean compact;
    public int top;
    public int anchorX;
    private Unit selectedItem;
    private int[] savedScrolls;
    public boolean canSwitch;
    public static int sharedIndex;
    public InfoPanel owner3;
    public int pageIndex;
    private String[][] buttonLabels2;
    private int maxScroll;
    public boolean hasBackground;
    public int left;
    public int height;
    public static String footerText;
    public int scrollTarget;
    public int scrollOffset2;
    public int itemCount;
    private static int[] values;
    private int rowHeight2;
    public ItemList footerList;
    public ItemList entryList;
    private String footer;
    public boolean isExpandable;
    public ItemInfo2[] entries;

    /**
     * Picks the row count and title by mode, in the order compact, hasBackground, canSwitch; if
     * none is set, itemCount and footer keep their earlier values, so the scroll clamp below
     * reuses them.
     */
    public final void updateLayout3() {
        if (compact) {
            itemCount = entries == null ? constants[3] : entries.length + constants[3];
            footer = GameStrings.clanListLabel;
        } else if (hasBackground) {
            statusText = "";
            // footerList takes precedence over entryList when it is set.
            itemCount = (footerList == null ? entryList.size() : footerList.size()) + constants[3];
            footer = new StringBuffer(String.valueOf(GameStrings.memberLabel)).append(" ").append(footerList != null ? selectedClan.name : Actor2.getPlayer().mountSprite.name).toString();
        } else if (canSwitch) {
            itemCount = ChatMessage.messages.size() + constants[3];
            footer = GameStrings.messageLabel;
            statusText = "";
        }

        // Without a group the no-group hints apply in every mode, before the list and member cases
        // are checked.
        if (Actor2.getPlayer().mountSprite == null) {
            String[][] as = new String[constants[3]][];
            as[constants[1]] = GameStrings.findClanTabWords;
            as[constants[2]] = GameStrings.createClanTabWords;
            buttonLabels2 = as;
        } else if (!hasBackground) {
            if (entryList.size() > constants[2]) {
                String[][] as1 = new String[constants[4]][];
                as1[constants[1]] = GameStrings.clanChatTabWords;
                as1[constants[2]] = GameStrings.requestBeanTabWords;
                as1[constants[3]] = GameStrings.memberTabWords;
                buttonLabels2 = as1;
            } else {
                String[][] as2 = new String[constants[2]][];
                as2[constants[1]] = GameStrings.memberTabWords;
                buttonLabels2 = as2;
            }
        } else {
            int hpActive = Actor2.getPlayer().moveState;
            if (hpActive > 0) {
                String[][] as3 = new String[constants[3]][];
                as3[constants[1]] = GameStrings.messageTabWords;
                as3[constants[2]] = GameStrings.leaveClanTabWords;
                buttonLabels2 = as3;
            } else if (entryList.size() > constants[2]) {
                String[][] as4 = new String[constants[5]][];
                as4[constants[1]] = GameStrings.messageTabWords;
                as4[constants[2]] = GameStrings.leaveClanTabWords;
                as4[constants[3]] = GameStrings.iconTabWords;
                as4[constants[4]] = GameStrings.sloganTabWords;
                buttonLabels2 = as4;
            } else {
                String[][] as4 = new String[constants[4]][];
                as4[constants[1]] = GameStrings.messageTabWords;
                as4[constants[2]] = GameStrings.iconTabWords;
                as4[constants[3]] = GameStrings.sloganTabWords;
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

    // 1 while the name in the character header carries the badge (sprite constants[206]) before it.
    public static int iconMode;

    private void drawItemInfo(ScaledGraphics g, Actor2 player) {
        // In icon mode the name is padded with spaces to leave room for the icon drawn next to it.
        FontSet.titleFont.drawString(g, (iconMode != constants[2] ? "" : "       ") + player.name, anchorX + constants[37], constants[5], constants[1], FontSet.titleAccent);
        if (iconMode == constants[2]) {
            SpriteDrawer.draw(g, constants[206], anchorX + constants[57], constants[5], constants[1], constants[1]);
        }
        // The maxHp check also keeps the fill calculation from dividing by zero.
        if (player.maxHp > 0) {
            FontSet.textFont.drawString(g, GameStrings.hpLabel, anchorX + constants[37], constants[8], constants[1], FontSet.textAccent);
            g.drawScaledImage(GameState2.barFrameImage, anchorX + constants[43], constants[75], constants[1]);
            // Multiplies before dividing so integer division keeps precision; hp 30 of 120 on an
            // 80-wide bar fills 20.
            int i = player.hp * ScaledGraphics.getImageWidth(GameState2.barFillImage) / player.maxHp;
            // Clip the fill image to the share of the bar that is filled.
            g.setScaledClip(constants[43], anchorX + constants[75], i, constants[50]);
            g.drawScaledImage(GameState2.barFillImage, anchorX + constants[43], constants[75], constants[1]);
        }
        // Resets the clip to the whole screen so the bar clip does not cut off the text drawn
        // after it.
        g.setScaledClip(constants[1], constants[1], main.GameState.screenWidth, main.GameState.screenHeight);
        // The title line is shown only when points are positive; the points line is always drawn.
        if (player.points > 0L) {
            FontSet.textFont.drawString(g, player.hasBonus() ? player.describeBonus() : player.title, anchorX + constants[37], constants[13], constants[1], FontSet.textAccent);
        }
        FontSet.textFont.drawString(g, new StringBuffer(String.valueOf(GameStrings.powerLabel)).append(": ").append(MathUtil.formatNumber(player.points)).toString(), anchorX + constants[37], constants[79], constants[1], FontSet.textAccent);
    }

    private static void drawFooter(ScaledGraphics g) {
        FontSet.titleFont.drawString(g, GameStrings.labelsByType[GameState.typeIndex], constants[37], constants[5], constants[1]);
        String s = "";
        if (GameState.versionCode >= constants[207] && GameState.versionCode <= constants[208]) {
            s = new StringBuffer(" ").append(GameStrings.labelSubVersion).append(GameState.subVersion).toString();
        }
        FontSet.textFont.drawString(g, new StringBuffer(String.valueOf(GameState.versionName)).append(s).toString(), constants[37], constants[8], constants[1]);
        FontSet.titleFont.drawString(g, new StringBuffer(String.valueOf(GameStrings.serverLabel)).append(": ").toString(), constants[37], constants[13], constants[1]);
        // Out-of-range server indices show the unknown label instead of indexing past the array.
        if (NetStatus.serverIndex < 0 || NetStatus.serverIndex > NetStatus.serverNames.length - constants[2]) {
            FontSet.textFont.drawString(g, GameStrings.labelUnknown, constants[37], constants[79], constants[1]);
        } else {
            FontSet.textFont.drawString(g, NetStatus.serverNames[NetStatus.serverIndex], constants[37], constants[79], constants[1]);
        }
    }

    private void selectItem() {
        // A negative index means nothing is selected; the previous item and detail text are left
        // as they are.
        if (selectedIndex < 0) return;
        // Cleared first so an empty slot does not keep the previously selected item.
        selectedItem = null;
        ItemList menuwindow = new ItemList("");
        Unit thing;
        // Slot actions apply only on the first page and only while this screen is not the active
        // screen.
        if (pageIndex == 0 && !equals(main.GameState.secondScreen) && (thing = PlayerData.getInstance().items[selectedIndex]) != null) {
            if (isExpandable) {
                menuwindow.addElement(new Action(GameStrings.takeOutLabel, this, constants[190], thing));
                menuwindow.addElement(new Action(GameStrings.useLabel, this, constants[265], thing));
                menuwindow.addElement(new Action(GameStrings.removeLabel, this, constants[266], thing));
            } else {
                menuwindow.addElement(new Action(GameStrings.takeOutLabel, this, constants[190], thing));
            }
            selectedItem = thing;
        }
        if (pageIndex == constants[2] || equals(main.GameState.secondScreen)) {
            Unit equipment[] = Actor2.getPlayer().weapons;
            // Rows after the equipment entries refer to the inventory.
            if ((selectedIndex < equipment.length ? constants[2] : constants[1]) == 0) {
                // The row index minus the equipment count gives the inventory slot: with 4
                // equipment entries, row 6 is slot 2; the byte cast wraps values above 127.
                byte index = (byte) (selectedIndex - equipment.length);
                if ((thing = Actor2.getPlayer().bodyParts[index]) != null) {
                    menuwindow.addElement(new Action(GameStrings.moveToChestButton, this, constants[267], thing));
                    if (!thing.isUpgradeItem()) {
                        menuwindow.addElement(new Action(GameStrings.useLabel, this, constants[255], thing));
                    } else {
                        menuwindow.addElement(new Action(GameStrings.useLabel, this, constants[214], thing));
                    }
                    selectedItem = thing;
                }
            } else if ((thing = Actor2.getPlayer().weapons[selectedIndex]) != null) {
                menuwindow.addElement(new Action(GameStrings.moveToChestLabel, this, constants[268], thing));
                selectedItem = thing;
            }
            menuwindow.addElement(new Action(GameStrings.removeLabel, this, constants[258], selectedItem));
        }
        if (selectedItem != null) {
            Actor2.getPlayer().setStats(selectedItem.x, selectedItem.y, selectedItem.footprintWidth, selectedItem.footprintHeight);
            // The menu's y position follows the selected row on screen, so the scroll offset is
            // subtracted.
            main.GameState.popupMenu.show(menuwindow, this.anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);
            showItemInfo(selectedItem);
        } else {
            // Clears the detail text so nothing is shown for an empty row.
            detailText = null;
        }
    }

    private void drawRows(ScaledGraphics g) {
        g.setScaledClip(left, top, width, height);
        // Rows are laid out at content positions and shifted up by the scroll offset.
        g.translateScaled(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < labels.length; i++) {
            int j = left;
            int k = top + i * rowHeight2;
            int l = width - constants[2];
            int l2 = rowHeight2 - constants[2];
            // Only rows inside the visible area are drawn.
            if (k - scrollOffset2 <= top + height && k - scrollOffset2 >= top - rowHeight2) {
                g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
                g.fillScaledRect(j, k, l, l2);
                FontSet.titleAccent.drawString(g, labels[i], left + width / constants[3], k + constants[7], constants[3]);
            }
        }
        drawScrollArrows(g);
    }

    public ChatBox menu;
    private String[][] currentPage;
    public String[][][] tabLabels;      // 最大滚动距离
    private int cursor;     // 物品行高
    public int scrollStart;

    public int animStep;
    private boolean cleared;
    private boolean dialogShown;
    private boolean layoutDirty;
    private boolean animating;

    public static boolean debugMode;
    private boolean canScroll;
    private static Image background;
    private int cursorRow;
    private int showTimer;
    private int itemKind;
    public static int globalIndex;

    public int ownerId, rowCount;
    public static Image bannerImage;

    // no rows until layoutPages, which runs a frame after the page shows
    public String[] labels2 = new String[0];
    private int drawStep;

    /**
     * Draws the rows of the current tab. drawStep records how far painting got, and any exception
     * is caught and printed with that step, so a failing frame does not escape this method.
     */
    private void paintCells(ScaledGraphics g) {
        try {
            drawStep = constants[1];
            // On the last tab in this state with nothing selected, the grid replaces the row list
            // unless itemKind is constants[3].
            if ((state == constants[2]) && (pageIndex == (currentPage.length - constants[2]))) {
                if (main.GameState.secondScreen == null) {
                    if (itemKind != constants[3])
                    {
                        this.drawItemGrid(g);
                        return;
                    }
                }
            }

            drawStep = constants[2];

            g.setDrawColor(constants[141]);
            g.setScaledClip(left, top, width, height);

            // Overscroll hints appear only for the focused entry of this kind. Branches are tested
            // in order, so the constants[169] pointer check wins over the negative-offset hint.
            // The bottom edge mirrors this with maxScroll plus constants[170].
            if ((itemKind == constants[3]) && this.equals(main.GameState.combineScreen))
            {
                if (((pageIndex <= constants[4]) && main.GameState.touchMode)) {
                    if (scrollOffset2 < constants[169])
                    {
                        main.GameState.drawIcon((left + (width / constants[3])), (top + constants[19]), g);

                    } else if (scrollOffset2 < 0) {
                        FontSet.hintFont.drawString(g, GameStrings.pullDownHint, (this.left + (this.width / constants[3])), (this.top + constants[24]), constants[3]);

                    } else if (this.maxScroll >= 0) {
                        if (scrollOffset2 > (maxScroll + constants[170])) {
                            main.GameState.drawIcon((left + (width / constants[3])), ((top + height) - constants[19]), g);

                        } else if (scrollOffset2 > maxScroll) {
                            FontSet.hintFont.drawString(g, GameStrings.pullUpHint, (left + (width / constants[3])), ((top + height) - constants[52]), constants[3]);

                        }
                    }

                }
                drawStep = constants[3];
                // An empty tab shows a centred message and returns, so scroll arrows are not
                // drawn.
                if ((Actor2.getPlayer().animations[pageIndex].length == 0) && (this.state != constants[73])) {
                    FontSet.hintFont.drawString(g, GameStrings.noItemsForSaleText, (left + (width / constants[3])), ((top + (height / constants[3])) - constants[14]), constants[3]);
                    return;
                }
            }
            drawStep = constants[4];

            // Row coordinates below are in unscrolled space; this translation shifts them up by
            // the scroll offset.
            g.translateScaled(constants[1], -scrollOffset2);
            Unit[] items = Actor2.getPlayer().animations[pageIndex];

            // For this kind, the tab at constants[5] or state constants[73] always lists the
            // constants[5] collection, whatever pageIndex is.
            if ((this.itemKind == constants[3]) && ((this.pageIndex == constants[5]) || (this.state == constants[73]))) {
                items = Actor2.getPlayer().animations[constants[5]];
                if (items.length == 0) {
                    FontSet.hintFont.drawString(g, GameStrings.noItemsForSaleText, (left + (width / constants[3])), ((top + (height / constants[3])) - constants[14]), constants[3]);
                    return;
                }

            }

            drawStep = constants[5];
            int iLen = items.length;
            for (int i = constants[1]; i < iLen; i++) {
                // Despite the names, itemColor is the x of the text box, itemH its width and itemW
                // its height. drawX, drawY and drawH describe the icon box at the row's left edge.
                // Row i starts at top + i * rowHeight2; with rowHeight2 20, row 3 starts at top +
                // 60.
                int itemColor = (left + constants[72]);
                int itemY = (top + (i * rowHeight2));
                int itemH = (width - constants[72]);
                int itemW = (rowHeight2 - constants[2]);
                int drawX = left;
                int drawY = (top + (i * rowHeight2));
                int drawH = (rowHeight2 - constants[2]);
                // Rows are drawn only if their scrolled top lies between one row above the panel
                // and its bottom edge. With top 0, height 100, rowHeight2 20 and offset 50, row 2
                // (40 - 50 = -10) is drawn and row 0 (-50) is skipped.
                if (((itemY - scrollOffset2) <= (top + height)) && ((itemY - scrollOffset2) >= (top - rowHeight2))) {
                    g.setDrawColor((i == selectedIndex) ? constants[162] : constants[160]);
                    g.fillBox(itemColor, itemY, itemH, itemW);
                    g.setDrawColor((i == selectedIndex) ? constants[165] : constants[164]);
                    g.fillBox(drawX, drawY, constants[10], drawH);
                    Unit compact = items[i];
                    drawStep = (i + constants[6]);
                    if (compact != null) {
                        // When several slots match constants[153], the suffix comes from the last
                        // one.
                        String extra = "";
                        if (compact.slots != null) {
                            for (int m = constants[1]; m < compact.slots.length; m++) {
                                if (compact.slots[m].owner.id == constants[153]) {
                                    extra = (" [+" + compact.slots[m].value + "]");
                                }
                            }

                        }
                        if ((compact.direction != 0) && (itemKind == constants[3]) && (pageIndex <= constants[4]) && !this.equals(main.GameState.secondScreen)) {
                            FontSet.baseFont.drawString(g, (compact.owner.displayName + extra), (itemColor + constants[6]), (itemY + constants[2]), constants[1]);

                        } else {
                            FontSet.nameFont.drawString(g, (compact.owner.displayName + extra), (itemColor + constants[6]), (itemY + constants[2]), constants[1]);
                        }

                        String itemName = "";
                        if ((compact.slots != null) && (compact.slots.length > 0)) {
                            // The first slot's text is used unless its owner index is
                            // constants[154] or constants[155].
                            if ((compact.slots[constants[1]] != null) && (compact.slots[constants[1]].owner.id != constants[154]) && (compact.slots[constants[1]].owner.id != constants[155])) {
                                itemName = (itemName + compact.slots[constants[1]].getText());
                            }

                            FontSet renameFont = FontSet.textFont;
                            if ((compact.state < 0) && (compact.owner.category != constants[6])) {
                                renameFont = FontSet.altFont;
                            }

                            if ((this.itemKind == constants[3]) && (compact.slots.length > constants[2]) && (compact.mode != constants[147])) {
                                itemName = String.valueOf(itemName);
                            }

                            if (!(this.itemKind == constants[3]) || ((this.itemKind == constants[3]) && (compact.mode <= constants[2]))) {
                                renameFont.drawString(g, itemName, (itemColor + constants[6]), (itemY + constants[16]), constants[1]);
                            }
                        }
                        if (compact.maxHealth > 0) {
                            SpriteDrawer.draw(g, compact.ticks, ((itemColor + itemH) - constants[0]), (itemY + constants[12]), constants[1], constants[4]);

                            FontSet.countFont.drawString(g, MathUtil.formatNumber(compact.maxHealth), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                        }
                        // When speed and health are both positive they are stacked on two lines;
                        // when only one is, it takes the first line. Other kinds use formatLong,
                        // while this kind uses formatShort.
                        if ((compact.speed != 0) || (compact.health != 0)) {
                            if ((itemKind != constants[3]) && (compact.experience == 0)) {
                                if ((compact.speed > 0) && (compact.health > 0)) {
                                    if (compact.speed > 0) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.attackFont.drawString(g, MathUtil.formatNumber(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                    if (compact.health > 0) {
                                        g.drawScaledImage(diamondImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0] + constants[16]), constants[4]);
                                        FontSet.baseFont.drawString(g, MathUtil.formatNumber(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[18]), constants[2]);

                                    }
                                } else {
                                    if (compact.speed > 0) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.attackFont.drawString(g, MathUtil.formatNumber(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                    if (compact.health > 0) {
                                        g.drawScaledImage(diamondImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.baseFont.drawString(g, MathUtil.formatNumber(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                }
                            }
                            if ((itemKind == constants[3]) && (pageIndex <= constants[4]) && !this.equals(main.GameState.secondScreen)) {
                                if ((compact.speed > 0) && (compact.health > 0)) {
                                    if (compact.speed > 0) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.attackFont.drawString(g, MathUtil.formatShort(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);
                                    }
                                    if (compact.health > 0) {
                                        g.drawScaledImage(diamondImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0] + constants[16]), constants[4]);
                                        FontSet.baseFont.drawString(g, MathUtil.formatShort(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[18]), constants[2]);
                                    }
                                } else {
                                    if (compact.speed > 0) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.attackFont.drawString(g, MathUtil.formatShort(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                    if (compact.health > 0) {
                                        g.drawScaledImage(diamondImage, ((itemColor + itemH) - constants[0]), (itemY + constants[0]), constants[4]);
                                        FontSet.baseFont.drawString(g, MathUtil.formatShort(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[2]), constants[2]);

                                    }
                                }
                            }
                        }
                        SpriteDrawer.draw(g, compact.owner.iconId, (drawX + constants[18]), (drawY + (drawH / constants[3])), constants[1], constants[4]);

                        if (compact.amount > constants[2]) {
                            FontSet.stackFont.drawString(g, ("x" + compact.amount), (drawX + constants[10]), ((drawY + drawH) - FontSet.stackFont.getHeight()), constants[2]);
                        }
                        // The blink icon shows only on ticks whose remainder by constants[14]
                        // exceeds constants[6], so it flashes on a fixed cycle.
                        if (compact.visible && ((main.GameState.tick % constants[14]) > constants[6])) {
                            g.drawScaledImage(blinkIcon, (drawX + constants[18]), (itemY + constants[75]), constants[4]);
                        }
                    }
                    // Selling and sold labels appear only for this kind, on the selected entry or
                    // the constants[5] tab. speed and health are compared with constants[147], the
                    // value getCost returns for a null unit.
                    if (itemKind == constants[3]) {
                        drawStep = (i + constants[7]);
                        if ((this.equals(main.GameState.secondScreen) || (pageIndex == constants[5]))) {
                            drawStep = (i + constants[0]);
                            if (compact != null && compact.mode != 0) {
                                if (compact.mode == constants[2])
                                 {
                                    FontSet.labelFont.drawString(g, GameStrings.sellingLabel, ((itemColor + itemH) - constants[6]), (itemY + constants[2]), constants[2]);

                                    if (compact.speed != constants[147]) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[75]), constants[4]);
                                        FontSet.attackFont.drawString(g, MathUtil.formatShort(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[20]), constants[2]);

                                    } else if (compact.health != constants[147]) {
                                        g.drawScaledImage(goldImage, ((itemColor + itemH) - constants[0]), (itemY + constants[73]), constants[4]);
                                        FontSet.priceFont.drawString(g, MathUtil.formatShort(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[16]), constants[2]);

                                    }
                                } else if (compact.mode == constants[3])
                                 {
                                    FontSet.countFont.drawString(g, GameStrings.soldLabel, ((itemColor + itemH) - constants[6]), (itemY + constants[2]), constants[2]);
                                    if (compact.speed != constants[147]) {
                                        g.drawScaledImage(bannerImage, ((itemColor + itemH) - constants[0]), (itemY + constants[73]), constants[4]);
                                        FontSet.attackFont.drawString(g, MathUtil.formatShort(compact.speed), ((itemColor + itemH) - constants[24]), (itemY + constants[16]), constants[2]);

                                    } else if (compact.health != constants[147]) {
                                        g.drawScaledImage(goldImage, ((itemColor + itemH) - constants[0]), (itemY + constants[73]), constants[4]);
                                        FontSet.priceFont.drawString(g, MathUtil.formatShort(compact.health), ((itemColor + itemH) - constants[24]), (itemY + constants[16]), constants[2]);

                                    }
                                }

                            }
                        }
                    }
                    drawStep = constants[0];
                }
            }
            // Scroll arrows are drawn only when the loop finishes; every early return above skips
            // them.
            drawStep = constants[11];
            this.drawScrollArrows(g);
            drawStep = constants[12];
        } catch (Exception e) {

            e.printStackTrace();
            System.out.println("tt >>:" + drawStep);
        }

    }

    /**
     * While scrollOffset is positive, only layoutDirty is set and all the reset below is skipped.
     */
    public final void enterState() {
        if (showTimer > 0) {
            layoutDirty = (constants[1] != 0);
            return;
        }
        if (this.isCombineState()) {
            Actor2.getPlayer().flushPendingSkills();
        }
        if (menu != null && state == constants[20] && menu.enabled) {
            menu = null;
        }
        // The request is sent only when no animation is running.
        if ((state == constants[20]) && !animating) {
            ActionSender.getInstance().sendTradeOffer(((byte) constants[4]), constants[147], ((byte) constants[147]), constants[147]);
        }
        if (state == constants[24]) {
            ActionSender.getInstance().sendCode(constants[147]);
        }
        GameState2.reset();
        GameState2.fastMode = (constants[2] != 0);
        GameState.loadState = ((byte) constants[147]);
        // The background is released and a collection requested before the list is rebuilt, so the
        // old image can be reclaimed first.
        background = null;
        System.gc();
        canScroll = (constants[1] != 0);
        // Each state rebuilds its list. Where animStep and scrollStart are zeroed, the entry
        // animation restarts. A shown dialog, and any state not listed, only marks the layout
        // dirty.
        if (state != constants[5]) {
            if (state == constants[10]) {
                refreshList();
            } else if (state == constants[71]) {
                switchTab();
            } else if ((state == constants[4]) || (state == constants[22])) {
                if (dialogShown)
                {
                    layoutDirty = (constants[2] != 0);

                } else {
                    this.switchTab();
                    this.animStep = (this.scrollStart = constants[1]);
                }
            } else if (((state == constants[74]) || (state == constants[75]) || (state == constants[50])) || (state == constants[9])) {
                switchTab();
                animStep = (scrollStart = constants[1]);
            } else if (((state == constants[11]) || (state == constants[16])) || (state == constants[8])) {
                buildItemList();
                animStep = (scrollStart = constants[1]);
            } else {
                layoutDirty = (constants[2] != 0);
            }
        } else {
            switchTab();
            animStep = (scrollStart = constants[1]);
        }
        GameState3.syncFromTarget();
        // Clearing the selection makes the next paint use the unselected fonts and placement.
        main.GameState.secondScreen = null;
        main.GameState.resetInput();
        main.GameState.refresh();
        cursorRow = (cursor = constants[1]);
        cleared = (constants[1] != 0);
        // A player who is down or in these states, and able to combine, gets a revive action
        // queued, and hp is then set to constants[1].
        if ((((Actor2.getPlayer().hp <= 0) || (Actor2.getPlayer().state == constants[22])) || (Actor2.getPlayer().state == constants[6])) && Actor2.getPlayer().notifyPending) {
            Action revive = new Action(GameStrings.deathMenuOptions[constants[1]], constants[211], GameState2.getInstance());
            GameState2.getInstance().centerCommand = revive;
            Actor2.getPlayer().hp = constants[1];
        }
    }

    /**
     * The row count covers weapons plus bodyParts, whichever tab is shown.
     */
    private void initLayout() {
        rowHeight2 = constants[10];

        Unit[] weaponItems = Actor2.getPlayer().weapons;
        Unit[] storeItems = Actor2.getPlayer().bodyParts;
        itemCount = (weaponItems.length + storeItems.length);

        // Content height minus panel height. 12 rows of 20 in a 180 panel give 60; 5 rows give
        // -80, which is raised to constants[1] below.
        maxScroll = ((itemCount * rowHeight2) - height);
        scrollOffset2 = (scrollTarget = savedScrolls[pageIndex]);
        if (maxScroll < 0) {
            maxScroll = constants[1];
        }
        if (scrollOffset2 < 0) {
            scrollOffset2 = (scrollTarget = constants[1]);
        }
        // An offset past maxScroll restarts at constants[1] rather than being held at the end.
        // maxScroll is clamped first, so this compares against the clamped value. savedScrolls
        // must have an entry for pageIndex.
        if (scrollOffset2 > maxScroll) {
            scrollOffset2 = (scrollTarget = constants[1]);
        }
        // A held press starts with selection at constants[147]; otherwise at constants[1].
        selectedIndex = (main.GameState.touchMode ? constants[147] : constants[1]);
    }

    // 首个槽位的数值，减去同类已有物品首个槽位的数值
    public static int getCost(Unit purch) {
        // A null unit gives constants[147], a unit without slots also gives constants[147], and an
        // invalid unit gives constants[1].
        if (purch == null) {
            return constants[147];
        }
        if (purch.isUpgradeItem()) {
            if (purch.slots == null) {
                return constants[147];
            }
            ItemRef currentSlot = purch.slots[constants[1]];
            // The purchased unit's first slot is changed in place: for these two owner indexes its
            // owner is swapped for an ownerTable entry and its index multiplied by constants[190].
            // The caller's unit keeps that change after the call returns.
            if (currentSlot.owner.id == constants[51]) {
                currentSlot.owner = GameState2.getInstance().ownerTable[constants[7]];
                currentSlot.value *= constants[190];
            }
            if (currentSlot.owner.id == constants[71]) {
                currentSlot.owner = GameState2.getInstance().ownerTable[constants[0]];
                currentSlot.value *= constants[190];
            }
            Unit same = null;
            int sameSlot = 0;
            // Only the first weapon with slots and the same category as the purchase is compared
            // against; later matches are ignored.
            for (int j = constants[1]; j < Actor2.getPlayer().weapons.length; j++) {
                Unit bodyPart = Actor2.getPlayer().weapons[j];
                if (currentSlot.owner.id == constants[51]) {
                    currentSlot.owner = GameState2.getInstance().ownerTable[constants[7]];
                    currentSlot.value *= constants[190];
                }
                if (currentSlot.owner.id == constants[71]) {
                    currentSlot.owner = GameState2.getInstance().ownerTable[constants[0]];
                    currentSlot.value *= constants[190];
                }
                if ((bodyPart != null) && (bodyPart.slots != null) && (bodyPart.owner.category == purch.owner.category)) {
                    same = bodyPart;
                    break;
                }
            }
            // With no owned item of that category, the full slot index is the cost.
            if (same == null) {
                return currentSlot.value;
            }
            if ((same != null) && (same.slots != null)) {
                // The result is the difference of first-slot indexes. A slot of 50 against an
                // owned 30 gives 20; it is negative when the owned item's index is larger.
                sameSlot = (currentSlot.value - same.slots[constants[1]].value);
            } else {
                sameSlot = currentSlot.value;
            }
            return sameSlot;
        }
        return constants[1];
    }
    private int auxValue;
    private int lastSelected;
    public String[] itemTitles;
    public static int sharedValue;
    private boolean pendingDelay;
    private boolean isBuyMode;
    private ItemList chatLog;
    private int money;
    public int extraValue;
    public ItemList actionsList;
    private static int[] auxTable;

    /**
     * Restores the scroll for the current page, clamped to the range from constants[1] to
     * maxScroll. For example, 12 items with row height 20 and a panel height of 180 give a
     * maxScroll of 60, so a saved 100 becomes 60. A negative maxScroll means the content fits and
     * is replaced by constants[1].
     */
    public final void updateScroll2()
    {
        rowHeight2 = constants[10];
        itemCount = Actor2.getPlayer().animations[constants[5]].length;
        maxScroll = itemCount * rowHeight2 - height;
        if (maxScroll < 0)
        {
            maxScroll = constants[1];
        }
        // The offset and the target are always set together, so both start equal after a page
        // switch. The lower clamp is checked before the upper one.
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0)
        {
            scrollOffset2 = scrollTarget = constants[1];
        }
        if (scrollOffset2 > maxScroll)
        {
            scrollOffset2 = scrollTarget = maxScroll;
        }
        // The initial selection depends on GameState.touchMode.
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
    }

    /**
     * Rows are laid out in content coordinates, and the graphics are shifted up by scrollOffset2
     * and clipped to the panel. The visibility tests below subtract scrollOffset2 to get screen
     * positions, so both must use the same offset. itemTitles is indexed like labels2, so it must
     * be at least as long.
     */
    private void drawEntries(final ScaledGraphics g)
    {
        g.setDrawColor(constants[141]);
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < labels2.length; i++)
        {
            final int rowY = top + i * rowHeight2;
            final int boxHeight = rowHeight2 - constants[2];
            // rows scrolled out of the visible area are not drawn
            if (rowY - scrollOffset2 > top + height)
            {
                continue;
            }
            else
            {
                // A row is drawn only when its screen y lies between top - rowHeight2 and top +
                // height. For example, with top 40, height 180, row height 20 and offset 60, row 0
                // is at screen y -20 and is skipped, while row 2 is at 20 and is drawn but
                // clipped.
                if (rowY - scrollOffset2 < top - rowHeight2)
                {
                    continue;
                }
                g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
                g.fillScaledRect(left, rowY, width, boxHeight);
                FontSet.small.drawString(g, labels2[i], constants[6], rowY + constants[2], constants[1]);
                FontSet.large.drawString(g, itemTitles[i], constants[6], rowY + constants[16], constants[1]);
            }
        }
        drawScrollArrows(g);
    }

    /**
     * Overwrites the line constants[2] from the end of detailText.lines with the label followed by
     * "current/total", for example "3/10".
     */
    public final void showPageStatus(final int current, final int total)
    {
        detailText.lines[detailText.lines.length - constants[2]] = new StringBuffer(String.valueOf(GameStrings.receivedLabel)).append(" ").append(current).append("/").append(total).toString();
    }

    /**
     * The text is dispatched on menu.prefix, which tells which prompt produced it. Some labels
     * differ only by one or two trailing spaces and pick different variants, so that whitespace
     * matters.
     */
    public final void onMessage(final String s, final String status)
    {
        new StringBuffer("on chat perform text= ").append(s).append("  str chat= >").append(menu.prefix).append("<");
        // Only non-empty input reaches the dispatch. Anything else just sets menu.enabled from
        // constants[1] at the end.
        if (menu.textField.getText() != null && !menu.textField.getText().equals("") && !s.equals("") && s != null)
        {
            if (menu.prefix.equals(GameStrings.enterClanNameLabel))
            {
                main.GameState.resetInput();
                menu.enabled = constants[1] != 0;
                ActionSender.getInstance().searchClan(s);
            }
            else if (menu.prefix.equals(GameStrings.clanChatLabel))
            {
                main.GameState.resetInput();
                menu.enabled = constants[1] != 0;
                ActionSender.getInstance().sendChannelChat(constants[1], s, constants[147]);
            }
            else if (menu.prefix.equals(GameStrings.enterNewClanNameLabel))
            {
                if (menu.textField.getText() == "")
                {
                    GameState2.notifier.show(GameStrings.missingClanNameText, constants[1]);
                    return;
                }
                if (owner3 == null)
                {
                    owner3 = new InfoPanel();
                }
                owner3.pendingCommand = menu.textField.getText();
                owner3.layout();
                menu.enabled = constants[1] != 0;
            }
            else
            {
                if (menu.prefix.equals(GameStrings.enterClanSloganLabel))
                {
                    if (menu.textField.getText() == "")
                    {
                        GameState2.notifier.show(GameStrings.missingClanSloganText, constants[1]);
                        return;
                    }
                    ActionSender.getInstance().sendRequest((byte) constants[5], (byte) Actor2.getPlayer().profile.slot, menu.textField.getText());
                    menu.enabled = constants[1] != 0;
                    return;
                }
                if (menu.prefix.equals(GameStrings.enterSecurityCodeLabel))
                {
                    int password;
                    try
                    {
                        password = Integer.parseInt(menu.textField.getText());
                        menu.enabled = constants[1] != 0;
                        menu.textField.setCaret(constants[1]);
                        this.enterState();
                        // The length is checked on the raw text, so leading zeros count toward
                        // constants[7] even though the parsed int sent below drops them. The menu
                        // is already closed and enterState has run before this check.
                        if (menu.textField.getText().length() == constants[7] && !menu.textField.getText().equals(""))
                        {
                            final ActionSender instance = ActionSender.getInstance();
                            Packet packet = null;
                            try
                            {
                                packet = new Packet((byte) constants[279]);
                                packet.getOutput().writeInt(password);
                                instance.connection.send(packet);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                                return;
                            }
                            finally
                            {
                                packet.close();
                            }
                        }
                        else
                        {
                            main.GameState.showMessage(GameStrings.securityCodeLengthText);
                        }
                    }
                    catch (Exception ex2)
                    {
                        main.GameState.showMessage(GameStrings.privatePasswordDigitsText);
                    }
                }
                else
                {
                    if (menu.prefix.equals(GameStrings.worldChatLabel))
                    {
                        if (menu.textField.getText().equals("")) {
                            return;
                        }
                        final ActionSender instance2 = ActionSender.getInstance();
                        final String text = menu.textField.getText();
                        Packet packet = null;
                        try
                        {
                            packet = new Packet((byte) constants[280]);
                            packet.getOutput().writeUTF(text);
                            instance2.connection.send(packet);
                        }
                        catch (Exception ex3)
                        {
                            ex3.printStackTrace();
                        }
                        finally
                        {
                            packet.close();
                        }
                        menu.enabled = constants[1] != 0;
                        this.enterState();
                    }
                    else
                    {
                        if (menu.prefix.equals(GameStrings.chatPlayerLabel))
                        {
                            menu.enabled = constants[1] != 0;
                            SaveSlot tradeOffer = null;
                            // The offer comes from chatLog or actionsList depending on state,
                            // using lastSelected. No whisper is sent when the seller is the local
                            // player.
                            if (state == constants[11])
                            {
                                tradeOffer = (SaveSlot) chatLog.elementAt(lastSelected);
                            }
                            else if (state == constants[74])
                            {
                                tradeOffer = (SaveSlot) actionsList.elementAt(lastSelected);
                            }
                            if (tradeOffer.owner.health == Actor2.getPlayer().health)
                            {
                                return;
                            }
                            ActionSender.getInstance().sendWhisper(s, tradeOffer.owner.health);
                            return;
                        }
                        if (menu.prefix.equals(GameStrings.enterTradeQuantityText))
                        {
                            int quantity;
                            try
                            {
                                quantity = Integer.parseInt(menu.textField.getText());
                            }
                            catch (Exception ex4)
                            {
                                main.GameState.showMessage(GameStrings.wrongQuantityText);
                                menu.enabled = constants[1] != 0;
                                menu.textField.setCaret(constants[1]);
                                return;
                            }
                            // The quantity must lie between 1 and selectedItem.gold, inclusive.
                            // With a gold of 5, only 1 to 5 are accepted, and every rejection
                            // closes the menu and resets the cursor.
                            if (quantity <= 0 || quantity > selectedItem.amount)
                            {
                                main.GameState.showMessage(GameStrings.wrongQuantityText);
                                menu.enabled = constants[1] != 0;
                                menu.textField.setCaret(constants[1]);
                                return;
                            }
                            // The source item is flagged dead, and a copy carrying the chosen
                            // quantity joins the inventory before the request is sent.
                            selectedItem.selected = constants[2] != 0;
                            final Unit offer = new Unit();
                            offer.owner = selectedItem.owner;
                            offer.amount = quantity;
                            offer.index = selectedItem.index;
                            offer.slots = selectedItem.slots;
                            main.GameState.combineScreen.secondaryList.addElement(offer);
                            // The byte cast keeps only the low 8 bits of level, so values above
                            // 127 wrap.
                            ActionSender.getInstance().sendTradeOffer((byte) constants[3], constants[147], (byte) offer.index, offer.amount);
                            menu.enabled = constants[1] != 0;
                            menu.textField.setCaret(constants[1]);
                            return;
                        }
                        // This is a reference comparison, so it matches only when prefix is the
                        // same String object as enterTradeMoneyPrompt, not an equal copy.
                        if (menu.prefix == GameStrings.enterTradeMoneyText)
                        {
                            int amount;
                            try
                            {
                                amount = Integer.parseInt(menu.textField.getText());
                            }
                            catch (Exception ex5)
                            {
                                main.GameState.showMessage(GameStrings.wrongAmountText);
                                menu.enabled = constants[1] != 0;
                                menu.textField.setCaret(constants[1]);
                                return;
                            }
                            // The amount is checked only against the gold. It is kept in money
                            // before the offer is sent.
                            if (amount > Actor2.getPlayer().gold)
                            {
                                main.GameState.showMessage(GameStrings.notEnoughMoneyText);
                                menu.enabled = constants[1] != 0;
                                menu.textField.setCaret(constants[1]);
                                return;
                            }
                            money = amount;
                            ActionSender.getInstance().sendTradeOffer((byte) constants[3], constants[147], (byte) constants[147], amount);
                            menu.enabled = constants[1] != 0;
                            menu.textField.setCaret(constants[1]);
                            return;
                        }
                        if (menu.prefix.equals(GameStrings.consignGoldLabel))
                        {
                            ActionSender.getInstance().sendSellOrder((byte) constants[1], selectedItem.index, (byte) constants[1], Integer.parseInt(menu.textField.getText()), constants[2]);
                            menu.enabled = constants[1] != 0;
                            return;
                        }
                        // This variant uses the one-space label and passes the quantity stored in
                        // selectedItem.attack instead of constants[2].
                        if (menu.prefix.equals(new StringBuffer(String.valueOf(GameStrings.consignGoldLabel)).append(" ").toString()))
                        {
                            ActionSender.getInstance().sendSellOrder((byte) constants[1], selectedItem.index, (byte) constants[1], Integer.parseInt(menu.textField.getText()), (byte) selectedItem.attack);
                            menu.enabled = constants[1] != 0;
                            return;
                        }
                        if (menu.prefix.equals(GameStrings.consignGemLabel))
                        {
                            // The two gem variants differ only in the argument given to
                            // confirmNumberInput.
                            this.confirmNumberInput(constants[1]);
                            menu.enabled = constants[1] != 0;
                            return;
                        }
                        if (menu.prefix.equals(new StringBuffer(String.valueOf(GameStrings.consignGemLabel)).append("  ").toString()))
                        {
                            this.confirmNumberInput(constants[2]);
                            menu.enabled = constants[1] != 0;
                            return;
                        }
                        // The entered quantity is kept in selectedItem.attack and rejected if it
                        // exceeds gold. On rejection the menu stays open, and on success tickCounter2
                        // is set (update then opens the gold price prompt).
                        if (menu.prefix.equals(new StringBuffer(String.valueOf(GameStrings.enterQuantityLabel)).append(" ").toString()))
                        {
                            selectedItem.attack = Integer.parseInt(menu.textField.getText());
                            if (selectedItem.attack > selectedItem.amount)
                            {
                                main.GameState.showMessage(GameStrings.wrongQuantityText);
                                return;
                            }
                            tickCounter2 = (constants[2] != 0);
                            menu.enabled = (constants[1] != 0);
                        }
                        else
                        {
                            // The two-space label works the same way as the one above but sets
                            // tickCounter (the gem price prompt) instead.
                            if (menu.prefix.equals(new StringBuffer(String.valueOf(GameStrings.enterQuantityLabel)).append("  ").toString()))
                            {
                                selectedItem.attack = Integer.parseInt(menu.textField.getText());
                                if (selectedItem.attack > selectedItem.amount)
                                {
                                    main.GameState.showMessage(GameStrings.wrongQuantityText);
                                    return;
                                }
                                tickCounter = constants[2] != 0;
                                menu.enabled = (constants[1] != 0);
                            }
                        }
                    }
                }
            }
            return;
        }
        menu.enabled = (constants[1] != 0);
    }

    /*
     * Renders either the world view or a tabbed panel. In the panel, state selects the tab, index
     * selects the page within it, the first switch draws the header, and the second switch draws the
     * body on top. The detail preview, the command owner and the scrolling panel are drawn last, in
     * that order.
     */
   public Action owner;
   public String[] textLines;
   public short idleImageId;
   public int groupId;
   private int[] itemStats;
   public ItemList secondaryList;
   public short markerImageId;
   public static Image barIconRight;
   private int backImage;
   public int scrollOffset;
   public Actor2 owner2;
   private boolean done;
   private static Image debuffIcon;
   private int frameTimer;
   public int displayMode;
   private int[] cellStates;
   public String[] itemTitles2;
   public boolean closing;
   /** The trade partner has locked his offer (TRADE 5); a trade begins without (enter). */
   public boolean active;
   /** The panel takes keys (from its layout on); the trade partner's lock is active. */
   public boolean inputEnabled;
   private int frameIndex;
   private short itemSlotB;
   public static Image barIconMiddle;
   public int index;
   public int panelWidth;
   private int cursorX;
   public ItemList combineList = new ItemList("vItemCombine");
   public int[] maxCounts;
   public static String promptText;
   private int cachedMessageCount;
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
   public boolean inactive;
   private int statsPerTab;
   private static int globalCounter;
   private boolean isChatMode;
   public int height2;
   public int cost;
   private int[] badgeIconBounds;
   private int itemX;
   private static int[] idleOffsets;
   private Actor2 cachedData;
   private static Image buffIcon;
   public String title;
   public ItemList commandList;
   public static Image barIconLeft;
   public int centerY;
   private static int[] burnOffsets;
   public int totalItemCount;
   public byte kindCode;
   public int itemY;

   public final void render(ScaledGraphics g) {
      // Cancels whatever translation is already on the context so the slide and anchor offsets
      // below are measured from the screen origin. Without it, offsets would pile up from earlier
      // draws.
      g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
      g.translateScaled(-this.animStep, constants[1]);
      g.translateScaled(this.anchorX, constants[1]);
      // The branch depends on the active screen's kind, not this screen's. If it differs from
      // constants[147], only the active screen draws the world view and any other screen draws
      // nothing. If it matches, every screen draws itself as a panel.
      if (main.GameState.combineScreen.kindCode != constants[147]) {
         if (this.equals(main.GameState.combineScreen)) {
            // world view: camera, monsters, effects and the cell markers
            GameState2.update();
            GameState2.drawBackground(g);
            g.translateScaled(-GameState2.cameraX, -GameState2.cameraY);
            int i;
            // Monsters are drawn only in display modes below constants[4], and only those whose
            // zone (the map's current zone) equals groupId. The monster classes carry no label.
            if (this.displayMode < constants[4]) {
               for (i = constants[1]; i < GameState2.monsters.size(); i++) {
                  Object monster = GameState2.monsters.elementAt(i);
                  if (GameState.currentZone == this.groupId && monster instanceof AnimatedActor) {
                     ((AnimatedActor) monster).drawSprite(g);
                  }
               }
            }
            GameState2.getInstance().paint(g);
            // On ticks that are a multiple of constants[5], three trap markers are drawn before
            // the effects. The centre one is drawn again after the effects, so it ends up on top
            // of them.
            if (main.GameState.tick % constants[5] == 0) {
               g.drawScaledImage(GameState2.markerStart, this.centerX - constants[6], this.centerY + constants[24], constants[54]);
               g.drawScaledImage(GameState2.markerStart, this.centerX + constants[6], this.centerY + constants[24], constants[54]);
               g.drawScaledImage(GameState2.markerStart, this.centerX, this.centerY + constants[24], constants[54]);
            }
            for (i = constants[1]; i < Effect.effects.size(); i++) {
               ((Effect) Effect.effects.elementAt(i)).render(g);
            }
            if (main.GameState.tick % constants[5] == 0) {
               g.drawScaledImage(GameState2.markerStart, this.centerX, this.centerY + constants[24], constants[54]);
            }
            if (this.displayMode == 0) {
               // The marker is drawn at the centre once for each cell, always at the same spot.
               // Only chat mode adds the itemSlotB image at each cell's own position and size.
               // cellPositions and cellSizes need at least as many entries as cellStates.
               for (int cell = constants[1]; cell < this.cellStates.length; cell++) {
                  SpriteDrawer.draw(g, this.markerImageId, this.centerX, this.centerY, constants[1], constants[4]);
                  if (this.isChatMode) {
                     SpriteDrawer.draw(g, this.itemSlotB, this.cellPositions[cell], this.cellSizes[cell], constants[1], constants[4]);
                  }
               }
               return;
            }
            // In modes constants[2], constants[3] and constants[4], outside chat mode only the
            // idle image is shown at the centre.
            if (this.displayMode == constants[2]) {
               if (!this.isChatMode) {
                  SpriteDrawer.draw(g, this.idleImageId, this.centerX, this.centerY, constants[1], constants[4]);
                  return;
               }
               // Every pass draws the same two cells, picked by the fixed indices constants[1] and
               // constants[2]. The loop count only sets how many times they are repeated. Both
               // arrays must be longer than constants[2].
               for (int cell = constants[1]; cell < this.cellStates.length; cell++) {
                  SpriteDrawer.draw(g, this.markerImageId, this.cellPositions[constants[1]], this.cellSizes[constants[1]], constants[1], constants[4]);
                  SpriteDrawer.draw(g, this.itemSlotB, this.cellPositions[constants[2]], this.cellSizes[constants[2]], constants[1], constants[4]);
               }
               return;
            }
            if (this.displayMode == constants[3]) {
               if (!this.isChatMode) {
                  SpriteDrawer.draw(g, this.idleImageId, this.centerX, this.centerY, constants[1], constants[4]);
                  return;
               }
               for (int cell = constants[1]; cell < this.cellStates.length; cell++) {
                  SpriteDrawer.draw(g, this.markerImageId, this.cellPositions[cell], this.cellSizes[cell], constants[1], constants[4]);
               }
               return;
            }
            if (this.displayMode == constants[4]) {
               if (!this.isChatMode) {
                  SpriteDrawer.draw(g, this.idleImageId, this.centerX, this.centerY, constants[1], constants[4]);
                  return;
               }
               // In chat mode this mode shows a single marker at the centre and no per-cell
               // images.
               SpriteDrawer.draw(g, this.markerImageId, this.centerX, this.centerY, constants[1], constants[4]);
            }
            return;
         }
      } else {
         SpriteRenderer.drawPanel(this.anchorX, constants[1], this.panelWidth, this.height, g);
         // The clip holds for the header switch below and is removed only by a full-screen
         // clipRect call.
         g.clipRect(this.anchorX + constants[2], constants[1], this.panelWidth - constants[3], this.panelHeight - constants[3]);
         g.setDrawColor(constants[164]);
         g.fillBox(this.anchorX, constants[1], this.panelWidth - constants[3], constants[170]);
         switch (this.state) {
            case 0:
               if (this.pageIndex == 0) {
                  SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawContents(g);
               }
               if (this.pageIndex == constants[2]) {
                  SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawStats(g);
               }
               if (this.pageIndex == constants[3]) {
                  SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  FontSet.bigFont.drawString(g, "Top " + Actor2.getPlayer().rank,
                        this.anchorX + constants[173] + (this.panelWidth - constants[170]) / constants[3], constants[3],
                        constants[3]);
                  FontSet.plainFont.drawString(g, GameStrings.activePointLabel,
                        this.anchorX + constants[173] + (this.panelWidth - constants[170]) / constants[3], constants[22],
                        constants[3]);
                  // the score line wobbles sideways during part of the tick cycle
                  FontSet.bigFont.drawString(g, "" + MathUtil.formatNumber(Actor2.getPlayer().rankScore),
                        this.anchorX + (main.GameState.tick % constants[50] > constants[14]
                              ? main.GameState.tick % constants[5] / constants[3] : constants[1]) + constants[173]
                              + (this.panelWidth - constants[170]) / constants[3], constants[72], constants[3]);
                  FontSet.plainFont.drawString(g,
                        GameStrings.achievementPointsLabel + ": " + MathUtil.formatNumber(Actor2.getPlayer().score),
                        this.anchorX + (main.GameState.tick % constants[50] > constants[14]
                              ? main.GameState.tick % constants[5] / constants[3] : constants[1]) + constants[173]
                              + (this.panelWidth - constants[170]) / constants[3], constants[79], constants[3]);
               }
               if (this.pageIndex == constants[4]) {
                  // Choosing between the mount view and the footer compares the tab count (currentPage.length) with
                  // constants[6]. The matching body choice in the second switch compares it with
                  // constants[5].
                  if (this.currentPage.length == constants[6]) {
                     // With no mount, only the placeholder text is shown. hasBackground then
                     // chooses between the mount's stat lines and its progress view.
                     if (Actor2.getPlayer().mountSprite == null) {
                        SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), constants[52], constants[170], constants[1], constants[54]);
                        FontSet.boldFont.drawString(g, GameStrings.noClanText, (this.width - constants[170]) / constants[3] + constants[170],
                              constants[50], constants[3]);
                     } else if (!this.hasBackground) {
                        ItemInfo2 mount;
                        if ((mount = Actor2.getPlayer().mountSprite) != null) {
                           SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), constants[52], constants[170], constants[1], constants[54]);
                           FontSet.boldFont.drawString(g, mount.name, constants[37], constants[5], constants[1], FontSet.titleStyle);
                           FontSet.plainFont.drawString(g, GameStrings.clanCapsuleLabel + ": " + mount.firstStat,
                                 constants[37], constants[8], constants[1], FontSet.textStyle);
                           FontSet.plainFont.drawString(g, GameStrings.personalCapsuleLabel + ": " + mount.secondStat,
                                 constants[37], constants[13], constants[1], FontSet.textStyle);
                           FontSet.plainFont.drawString(g, GameStrings.clanDonateCapsuleLabel + ": " + mount.thirdStat,
                                 constants[37], constants[79], constants[1], FontSet.textStyle);
                           ScrollingText.drawScrollingText(g, mount.description, constants[37], constants[79], this.width - constants[67], this.rowHeight2, FontSet.plainFont);
                        }
                     } else {
                        // The clan whose members another page shows takes precedence. The fallback is never
                        // null here, because a null mountSprite is handled by the first branch.
                        ItemInfo2 mount = this.footerList != null ? this.selectedClan : Actor2.getPlayer().mountSprite;
                        SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), constants[52], constants[170], constants[1], constants[54]);
                        FontSet.boldFont.drawString(g, mount.name, constants[37], constants[5], constants[1], FontSet.titleStyle);
                        FontSet.plainFont.drawString(g, GameStrings.memberLabel + ": " + mount.memberCount + "/" + mount.memberMax,
                              constants[37], constants[8], constants[1], FontSet.textStyle);
                        FontSet.plainFont.drawString(g, GameStrings.onlineLabel + ": " + mount.extraStat,
                              constants[37], constants[13], constants[1], FontSet.textStyle);
                        ScrollingText.drawScrollingText(g, mount.description, constants[37], constants[79], this.width - constants[67], this.rowHeight2, FontSet.plainFont);
                     }
                  } else {
                     SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                     this.drawFooter(g);
                  }
               }
               if (this.pageIndex == constants[5]) {
                  SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawFooter(g);
               }
               break;
            case 1: {
               // The last entry of currentPage, when no second screen is open, shows the player's
               // own header and contents. Every other entry uses lastTarget's icon, so lastTarget
               // must not be null then.
               if (this.pageIndex == this.currentPage.length - constants[2] && main.GameState.secondScreen == null) {
                  SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               } else {
                  SpriteDrawer.draw(g, Actor2.getPlayer().lastTarget.avatarId, this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               }
               if (this.pageIndex == this.currentPage.length - constants[2] && main.GameState.secondScreen == null) {
                  this.drawContents(g);
                  break;
               }
               // A negative selectedIndex means no item is chosen. Only itemKind constants[3] adds
               // the slot count, and the text is placed at different heights in that case.
               if (this.selectedIndex < 0) {
                  if (this.itemKind != constants[3]) {
                     FontSet.bigFont.drawString(g, GameStrings.shopGreeting, this.anchorX + constants[37], constants[22], constants[1]);
                     FontSet.bigFont.drawString(g, promptText, this.anchorX + constants[37], constants[72], constants[1]);
                     break;
                  }
                  FontSet.bigFont.drawString(g, GameStrings.shopGreeting, this.anchorX + constants[37], constants[6], constants[1]);
                  FontSet.bigFont.drawString(g, promptText, this.anchorX + constants[37], constants[73], constants[1]);
                  FontSet.bigFont.drawString(g,
                        GameStrings.pageLabel + " " + (this.counts[this.pageIndex] + constants[2]) + "/" + this.maxCounts[this.pageIndex],
                        this.anchorX + constants[37], constants[17], constants[1]);
                  break;
               }
               Unit item;
               // The index and selectedIndex are range-checked against the inventory before it is
               // read. Out of range or an empty slot draws nothing.
               if (this.pageIndex >= 0 && this.pageIndex <= Actor2.getPlayer().animations.length - constants[2] && this.selectedIndex >= 0
                     && this.selectedIndex <= Actor2.getPlayer().animations[this.pageIndex].length - constants[2]
                     && (item = Actor2.getPlayer().animations[this.pageIndex][this.selectedIndex]) != null) {
                  // The slot count is shown only on the active screen, for page indices up to
                  // constants[4] and itemKind constants[3]. The count drawn is counts[index] plus
                  // constants[2].
                  if (this.equals(main.GameState.combineScreen) && this.pageIndex <= constants[4] && this.itemKind == constants[3]) {
                     FontSet.boldFont.drawString(g,
                           GameStrings.pageLabel + " " + (this.counts[this.pageIndex] + constants[2]) + "/" + this.maxCounts[this.pageIndex],
                           this.anchorX + constants[57], constants[5], constants[1]);
                  }
                  FontSet.boldFont.drawString(g, item.owner.displayName, this.anchorX + constants[57], constants[10], constants[1]);
                  String text = GameStrings.priceLabel + " " + MathUtil.formatNumber((long) item.speed);
                  // shown in the warning font when the player cannot afford it
                  if (item.speed > Actor2.getPlayer().gold) {
                     FontSet.plainFont.drawString(g, text, this.anchorX + constants[57], constants[76], constants[1]);
                  } else {
                     FontSet.altFont.drawString(g, text, this.anchorX + constants[57], constants[76], constants[1]);
                  }
               }
               break;
            }
            case 2:
               if (this.pageIndex == 0) {
                  // Uses the constants entry itself as the image id, not the player's skill value.
                  SpriteDrawer.draw(g, constants[175], this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  String text = GameStrings.usedLabel + ": " + this.totalItemCount + "/"
                        + PlayerData.getInstance().items.length + " " + GameStrings.slotWord;
                  FontSet.boldFont.drawString(g, GameStrings.chestLabel, constants[37], constants[5], constants[1]);
                  FontSet.plainFont.drawString(g, text, constants[37], constants[8], constants[1]);
               }
               if (this.pageIndex == constants[2]) {
                  SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawStats(g);
               }
               break;
            case 3:
               SpriteDrawer.draw(g, constants[176], this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               FontSet.boldFont.drawString(g, GameStrings.zoneLabel + " " + GameState.infoTitle,
                     constants[37], constants[5], constants[1], FontSet.titleStyle);
               FontSet.plainFont.drawString(g, GameState.infoText, constants[37], constants[8], constants[1], FontSet.textStyle);
               FontSet.boldFont.drawString(g, "" + GameState.infoTitle, constants[52], constants[13],
                     constants[3]);
               break;
            case 4:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.paintCursor(g);
               break;
            case 7:
            case 17:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 8:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 9:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 10:
               // With owner2 null this tab draws no header at all.
               if (this.owner2 != null) {
                  SpriteDrawer.draw(g, this.owner2.getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawItemInfo(g, this.owner2);
               }
               break;
            case 11:
            case 16:
            case 23:
            case 24:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 12:
               if (this.pageIndex == 0) {
                  SpriteDrawer.draw(g, constants[172], this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  if (this.extraLines != null) {
                     for (int line = constants[1]; line < this.extraLines.length; line++) {
                        FontSet.bigFont.drawString(g, this.extraLines[line],
                              this.anchorX + constants[173] + (this.panelWidth - constants[170]) / constants[3],
                              constants[6] + line * constants[22], constants[3]);
                     }
                  }
               }
               if (this.pageIndex == constants[2]) {
                  SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawContents(g);
               }
               break;
            case 13:
               if (this.pageIndex == 0 || this.pageIndex == constants[2]) {
                  if (this.equals(main.GameState.combineScreen)) {
                     SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                     FontSet.plainFont.drawString(g, GameStrings.tradeLabel, constants[37], constants[5], constants[1], FontSet.textStyle);
                     FontSet.plainFont.drawString(g, GameStrings.selectItemLabel, constants[37], constants[8], constants[1], FontSet.textStyle);
                     FontSet.plainFont.drawString(g, GameStrings.lockTradeLabel, constants[37], constants[13], constants[1], FontSet.textStyle);
                     FontSet.plainFont.drawString(g, GameStrings.pressDoneText, constants[37], constants[79], constants[1], FontSet.textStyle);
                  }
                  // This panel may show the info lines as the active screen and owner2's details
                  // as the second screen. With owner2 null, the second-screen part is skipped.
                  if (this.equals(main.GameState.secondScreen) && this.owner2 != null) {
                     SpriteDrawer.draw(g, this.owner2.getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                     this.drawItemInfo(g, this.owner2);
                  }
               }
               if (this.pageIndex == constants[3] && this.owner2 != null) {
                  SpriteDrawer.draw(g, this.owner2.getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawItemInfo(g, this.owner2);
               }
               break;
            case 14:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.paintCursor(g);
               break;
            case 15:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 18:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 19:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawFooter(g);
               break;
            case 20:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawFooter(g);
               break;
            case 21:
               if (this.pageIndex == 0) {
                  SpriteDrawer.draw(g, Actor2.getPet().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  FontSet.plainFont.drawString(g, GameStrings.powerLabel + ": " + MathUtil.formatNumber(Actor2.getPet().gold),
                        this.anchorX + constants[37], constants[5], constants[1], FontSet.textStyle);
                  // The title line appears only when the second player has money above zero.
                  // A bonus title (hasBonus) is shown with its percent (describeBonus) instead of the stored text.
                  if (Actor2.getPet().gold > 0L) {
                     FontSet.plainFont.drawString(g, Actor2.getPet().hasBonus() ? Actor2.getPet().describeBonus() : Actor2.getPet().title,
                           this.anchorX + constants[37], constants[8], constants[1], FontSet.textStyle);
                  }
                  if (Actor2.getPet().points > 0) {
                     FontSet.plainFont.drawString(g, GameStrings.potentialPointsLabel + " :" + Actor2.getPet().points,
                           this.anchorX + constants[37], constants[13], constants[1], FontSet.textStyle);
                  }
                  if (Actor2.getPet().maxExperience > 0) {
                     FontSet.plainFont.drawString(g, GameStrings.staminaLabel, this.anchorX + constants[37], constants[79], constants[1], FontSet.textStyle);
                     g.drawScaledImage(GameState2.barFrameImage, this.anchorX + constants[33], constants[174], constants[1]);
                     // the fill image is clipped to the share of experience gained
                     int fillWidth = Actor2.getPet().exp * ScaledGraphics.getScaledImageWidth(GameState2.barFillImage) / Actor2.getPet().maxExperience;
                     g.clipRect(this.anchorX + constants[33], constants[174], fillWidth, constants[50]);
                     g.drawScaledImage(GameState2.barFillImage, this.anchorX + constants[33], constants[174], constants[1]);
                  }
                  // This resets the clip to the whole screen, which also drops the panel clip set
                  // before the first switch. The panel clip therefore no longer applies to
                  // anything drawn later for this tab.
                  g.clipRect(constants[1], constants[1], main.GameState.screenWidth, main.GameState.screenHeight);
               }
               if (this.pageIndex == constants[2]) {
                  SpriteDrawer.draw(g, Actor2.getPet().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  FontSet.boldFont.drawString(g, "HP: " + Actor2.getPet().hp + "/" + Actor2.getPet().maxHp,
                        this.anchorX + constants[37], constants[5], constants[1], FontSet.titleStyle);
                  FontSet.boldFont.drawString(g, "MP: " + Actor2.getPet().mp + "/" + Actor2.getPet().maxMp,
                        this.anchorX + constants[37], constants[8], constants[1], FontSet.titleStyle);
                  FontSet.plainFont.drawString(g,
                        GameStrings.attackStatLabel + ": " + Actor2.getPet().firstCount + "   "
                              + GameStrings.armorLabel + ": " + Actor2.getPet().secondCount,
                        this.anchorX + constants[37], constants[13], constants[1], FontSet.textStyle);
                  // The disciple's order (direction3, as its order rows and PET set it) is used directly as an
                  // index into itemTitles, so it must be within that array.
                  FontSet.plainFont.drawString(g, GameStrings.statusLabel + " :" + this.itemTitles[Actor2.getPet().direction3],
                        this.anchorX + constants[37], constants[79], constants[1], FontSet.textStyle);
               }
               if (this.pageIndex == constants[3]) {
                  SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
                  this.drawStats(g);
               }
               break;
            case 22:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawFooter(g);
               break;
            case 25:
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            case 26:
               SpriteDrawer.draw(g, constants[176], this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               SpriteDrawer.draw(g, Actor2.getPlayer().getSkillValue(), this.anchorX + constants[52], constants[170], constants[1], constants[54]);
               this.drawContents(g);
               break;
            default:
               break;
         }

         // Drawn between the tab header and the status bar, so the bar paints over it where they
         // overlap.
         this.paintMode(g);
         // status bar along the bottom of the panel
         if (this.state != constants[20] || this.pageIndex != constants[3] && !this.equals(main.GameState.secondScreen)) {
            // The bar lies along the panel's bottom edge, so the clip is widened to the full
            // screen before drawing it. The body overlays in the next switch are then drawn with
            // this full-screen clip, not the panel clip.
            g.clipRect(constants[1], constants[1], main.GameState.screenWidth, main.GameState.screenHeight);
            g.setDrawColor(constants[177]);
            g.fillBox(this.anchorX + constants[2], this.height - constants[24], this.panelWidth - constants[3], constants[22]);
            g.setDrawColor(constants[178]);
            g.fillBox(this.anchorX + constants[2], this.height - constants[24], this.panelWidth - constants[3], constants[2]);
            g.drawScaledImage(barIconLeft, this.anchorX + constants[16], this.height - constants[0], constants[4]);
            g.drawScaledImage(barIconMiddle, this.anchorX + constants[179], this.height - constants[11], constants[4]);
            FontSet.plainFont.drawString(g, "" + Actor2.getPlayer().statusLeft, this.anchorX + constants[10],
                  this.height - constants[20], constants[1], FontSet.textStyle);
            FontSet.plainFont.drawString(g, "" + Actor2.getPlayer().statusMiddle, this.anchorX + constants[180],
                  this.height - constants[20], constants[1], FontSet.textStyle);
            g.drawScaledImage(barIconRight, this.anchorX + constants[181], this.height - constants[11], constants[4]);
            FontSet.plainFont.drawString(g, "" + Actor2.getPlayer().statusRight, this.anchorX + constants[182],
                  this.height - constants[20], constants[1], FontSet.textStyle);
         }

         // The bodies are drawn after the status bar, so they appear above it where they overlap.
         switch (this.state) {
            case 0:
               if (this.pageIndex == 0) {
                  this.paintInfo(g);
               }
               if (this.pageIndex == constants[2]) {
                  this.drawItemGrid(g);
               }
               if (this.pageIndex == constants[3]) {
                  this.paintItems(g);
               }
               if (this.pageIndex == constants[4]) {
                  if (this.currentPage.length == constants[5]) {
                     this.paintLabels(g);
                  } else {
                     this.drawTable(g);
                  }
               }
               if (this.pageIndex == constants[5]) {
                  this.paintLabels(g);
               }
               break;
            case 1:
               this.paintCells(g);
               break;
            case 2:
               if (this.pageIndex == 0) {
                  this.drawInventoryItems(g, PlayerData.getInstance().items);
               }
               if (this.pageIndex == constants[2]) {
                  this.drawItemGrid(g);
               }
               break;
            case 3:
               this.paintItems2(g);
               break;
            case 4:
               this.paintCursor(g);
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
               this.paintEntries(g);
               break;
            case 12:
               if (this.pageIndex == 0) {
                  this.drawItems4(g);
               }
               if (this.pageIndex == constants[2]) {
                  this.drawItemGrid(g);
               }
               break;
            case 13:
               if (this.pageIndex == 0) {
                  if (this.equals(main.GameState.combineScreen)) {
                     this.drawItemGrid(g);
                  } else {
                     // The int constants are turned into the boolean flag by comparing them with
                     // zero.
                     this.drawList(g, constants[1] != 0);
                  }
               }
               if (this.pageIndex == constants[2]) {
                  this.drawList(g, constants[2] != 0);
               }
               if (this.pageIndex == constants[3]) {
                  this.drawList(g, constants[1] != 0);
               }
               break;
            case 14:
               this.paintList(g);
               break;
            case 15:
               this.drawItems(g);
               break;
            case 16:
               this.paintRows(g);
               break;
            case 17:
               this.paintCells(g);
               break;
            case 18:
               this.drawMemberList(g);
               break;
            case 19:
               this.drawRows(g);
               break;
            case 20:
               this.drawIcons(g);
               break;
            case 21:
               if (this.pageIndex == 0) {
                  this.drawItems2(g);
               }
               if (this.pageIndex == constants[2]) {
                  this.drawEntries(g);
               }
               if (this.pageIndex == constants[3]) {
                  this.drawItemGrid(g);
               }
               break;
            case 23:
               this.drawList(g);
               break;
            case 24:
               this.drawItems3(g);
               break;
            case 25:
               this.paintLabels2(g);
               break;
            case 26:
               this.drawList(g);
               break;
            default:
               break;
         }

         // The camera foreground goes over the tab bodies but under the detail popup and its
         // preview.
         GameState2.drawForeground(g);
         if (this.detailText != null && this.detailText.lines != null) {
            this.detailText.paintDialog(g);
            // The preview is anchored at the detail popup's position. State constants[24] and page
            // constants[4] of state 0 adjust it. In compact mode only x moves, otherwise it moves
            // to a separate offset when a part preview or player preview will be drawn.
            int drawX = this.detailText.posX + constants[20];
            int drawY = this.detailText.posY + constants[16];
            if (this.state == constants[24]) {
               drawX += 5;
               drawY += 26;
            }
            if (this.state == 0 && this.pageIndex == constants[4]) {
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
               ModelPart firstPart = GameState2.modelParts[this.itemStats[constants[1]]];
               ModelPart secondPart = GameState2.modelParts[this.itemStats[constants[2]]];
               ModelPart thirdPart = GameState2.modelParts[this.itemStats[constants[3]]];
               SpriteDrawer.draw(g, firstPart.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].spriteId,
                     drawX + Player.partFrames[constants[1]][constants[1]][constants[2]]
                           + firstPart.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].offsetX,
                     drawY - Player.partFrames[constants[1]][constants[1]][constants[3]]
                           + firstPart.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].offsetY, constants[1], constants[1]);
               SpriteDrawer.draw(g, secondPart.frames[Player.partFrames[constants[1]][constants[2]][constants[1]]].spriteId,
                     drawX + Player.partFrames[constants[1]][constants[2]][constants[2]]
                           + secondPart.frames[Player.partFrames[constants[1]][constants[2]][constants[1]]].offsetX,
                     drawY - Player.partFrames[constants[1]][constants[2]][constants[3]]
                           + secondPart.frames[Player.partFrames[constants[1]][constants[2]][constants[1]]].offsetY, constants[1], constants[1]);
               SpriteDrawer.draw(g, thirdPart.frames[Player.partFrames[constants[1]][constants[3]][constants[1]]].spriteId,
                     drawX + Player.partFrames[constants[1]][constants[3]][constants[2]]
                           + thirdPart.frames[Player.partFrames[constants[1]][constants[3]][constants[1]]].offsetX,
                     drawY - Player.partFrames[constants[1]][constants[3]][constants[3]]
                           + thirdPart.frames[Player.partFrames[constants[1]][constants[3]][constants[1]]].offsetY, constants[1], constants[1]);
            } else if (this.cachedData != null) {
               this.cachedData.draw(g, drawX + constants[6], drawY + constants[52], constants[2], constants[1], constants[2] != 0);
            } else if (this.backImage != constants[147]) {
               SpriteDrawer.draw(g, this.backImage, drawX, drawY, constants[1], constants[4]);
            }

            // Items of category constants[6] show no modifier. A positive effect shows the buff
            // icon and a negative one the debuff icon, except the constants[147] value. A zero
            // effect shows neither.
            if (this.selectedItem != null && this.selectedItem.owner.category != constants[6]) {
               if (this.selectedItem.state > 0) {
                  g.drawScaledImage(buffIcon, drawX - constants[0], drawY + constants[20], constants[4]);
                  FontSet.positiveFont.drawString(g, "" + MathUtil.formatSigned(this.selectedItem.state), drawX + constants[2],
                        drawY + constants[11], constants[1]);
               } else if (this.selectedItem.state < 0 && this.selectedItem.state != constants[147]) {
                  g.drawScaledImage(debuffIcon, drawX - constants[0], drawY + constants[20], constants[4]);
                  FontSet.negativeFont.drawString(g, "" + MathUtil.formatSigned(this.selectedItem.state), drawX + constants[2],
                        drawY + constants[11], constants[1]);
               }
            }
         }

         // The command owner appears only once the slide has reached its target, so it is not
         // drawn while the panel is still moving.
         if (this.animStep == this.scrollStart) {
            this.owner.paint(g);
         }

         // Drawn last so the scrolling panel covers everything else. It is skipped unless it is
         // scrollable.
         if (this.owner3 != null && this.owner3.scrollable) {
            this.owner3.draw(g);
         }
      }
   }

    /*
     * Item combine screen. It lays out a side panel with tabs, lists the combine items, places slots
     * on a ring for the combine animation and builds the popup menus for the selected row.
     */
	public short altFrame;
	private int[] itemCounters;
	private int busyTimer;
	private boolean circleActive;
	private int stepCount;
	public boolean shown;
	private int[] visibleRows;
	public int mode;
	private int[] circleXAlt;
	private int slotCount;
	public boolean highlighted;
	public int panelHeight;
	private boolean requestMode;
	public static ItemList sharedList;
	private DialogBox detailView;
	public ViewState viewState;
	public static Image iconImage;
	private int blinkTimer;
	private String[][] rowLabels;
	private int pulseOffset;
	private int tabWidth;
	private int delayTimer;
	private int fadeTimer;
	private int angle;
	private int combineState;
	private int received;
	public static String[] sharedStrings;
	private int pendingIndex;
	private int[] indexTable;
	public ItemList auxList;
	private static int[] lookupTable;
	private Actor2 previewActor;
	private int startAngle;
	private int transitionState;
	private int tickCount;
	private int[] circleX;
	private int stepAngle;
	// The angle between two slots of the combine ring (setMode, layoutRing).
	private int slotAngle;
	public int selectedId;
	private boolean ready;
	public boolean rotationDone;
	public Element[] elements;

	public final void enter(Actor2 owner)
	{
		this.state = constants[20];
		tabLabels[this.state] = emptyPage;
		active = (constants[1] != 0);
		animating = (constants[1] != 0);
		inactive = (constants[1] != 0);

		secondaryList.removeAllElements();
		commandList2.removeAllElements();

		money = constants[1];
		cost = constants[1];

		// Only on screens wide enough for both panels does a second screen get created for the
		// receiving side. It gets its own tab pages and layout before its owner is set.
		if (main.GameState.screenWidth > (constants[3] * pageSize))
		{
			(main.GameState.secondScreen = new ItemCombineScreen()).state = constants[20];
			String[][] receivePage = new String[constants[2]][];
			receivePage[constants[1]] = GameStrings.receiveItemTabWords;
			main.GameState.secondScreen.tabLabels[this.state] = receivePage;

			main.GameState.secondScreen.initLayout(constants[2]);
			main.GameState.secondScreen.recalcLayout((constants[1] != 0));
			String[][] givePage = new String[constants[3]][];
			givePage[constants[1]] = GameStrings.inventoryTabWords;
			givePage[constants[2]] = GameStrings.giveItemTabWords;
			main.GameState.combineScreen.tabLabels[this.state] = givePage;

			main.GameState.secondScreen.resetState();
			main.GameState.secondScreen.owner2 = owner;
		}
		if (equals(main.GameState.combineScreen))
		{
			initLayout(constants[1]);
		}
		if (pageIndex == 0)
		{
			initLayout();
		}
		if (pageIndex == constants[2])
		{
			recalcLayout((constants[2] != 0));
		}
		if (pageIndex == constants[3])
		{
			recalcLayout((constants[1] != 0));
		}

		owner2 = owner;
	}


	private void updateLayout()
	{
		canScroll = (constants[1] != 0);
		if ((state == 0
			) && (currentPage.length == constants[6]
				) && (pageIndex == constants[4]
					))
		{
			canScroll = ((constants[1] != 0));
			if (selectedIndex == 0)
			{
				// visibleRows maps each row to itself. The whole label list is shown when nothing
				// is selected, and a single row otherwise.
				visibleRows = new int[rowLabels.length];
				for (int i = constants[1]; i < visibleRows.length; i++)
				{
					visibleRows[i] = i;
				}
				canScroll = (!hasBackground);
				if (hasBackground)
				{
					canScroll = ((constants[2] != 0));
				}
				return;
			}
			if (selectedIndex == constants[2])
			{
				return;
			}
			if (compact)
			{
				return;
			}
			if (selectedIndex > 0)
			{
				visibleRows = new int[ constants[2] ];
				for (int i = constants[1]; i < visibleRows.length; i++)
				{
					visibleRows[i] = i;
				}
				canScroll = ((constants[2] != 0));
				return;
			}
		}
	}


	public final void setMode(int mode)
	{
		this.mode = mode;
		pulseOffset = constants[81];

		if (this.mode == 0)
		{
			slotCount = constants[6];
			startAngle = angle = constants[81];
			rowCount = constants[3];
			for (int i = constants[1]; i < combineList.size(); i++)
			{
				Unit item;
				// If several items match, the last one wins, overwriting altFrame or itemSlotB.
				if ((item = (Unit) combineList.elementAt(i)) != null)
				{
					if (item.owner.flags == constants[22])
					{
						itemSlotB = item.owner.duration;
					}
					else
					{
						altFrame = item.owner.duration;
					}
				}
			}
		}
		else if (this.mode == constants[2])
		{
			slotCount = constants[3];
			startAngle = angle = constants[1];
			rowCount = constants[2];
			for (int i = constants[1]; i < combineList.size(); i++)
			{
				Unit item;
				if ((item = (Unit) combineList.elementAt(i)) != null)
				{
					if (i == 0)
					{
						altFrame = item.owner.duration;
					}
					else
					{
						itemSlotB = item.owner.duration;
					}
				}
			}
		}
		else if (this.mode == constants[3])
		{
			slotCount = constants[0];
			startAngle = angle = constants[52];
			rowCount = constants[2];
			for (int i = constants[1]; i < combineList.size(); i++)
			{
				Unit item;
				if ((item = (Unit) combineList.elementAt(i)) != null)
				{
					altFrame = item.owner.duration;
				}
			}
		}
		else if (this.mode == constants[4])
		{
			// Only this mode moves the ring center. The other modes keep the center from earlier
			// calls.
			centerX = main.GameState.centerX;
			centerY = main.GameState.centerY;
			slotCount = constants[2];
			startAngle = angle = constants[2];
			rowCount = constants[5];
		}

		stepAngle = constants[2];
		circleActive = (constants[2] != 0);
		rotationDone = (constants[1] != 0);

		ready = (constants[1] != 0);
		// slotCount must be set before this division and must be nonzero. A mode that matches no
		// branch keeps the previous slotCount and center.
		slotAngle = constants[281] / slotCount;
		// The arrays are reallocated for the new slot count before layoutRing fills them.
		circleX = new int[slotCount];
		circleXAlt = new int[slotCount];
		cellPositions = new int[slotCount];
		cellSizes = new int[slotCount];

		layoutRing();

		done = (constants[2] != 0);

		fadeTimer = constants[14];
		delayTimer = constants[19];
		blinkTimer = constants[14];

		sendMessage(ownerId, GameStrings.abracadabraText);
	}

	public final void openSidePanel()
	{
		state = constants[73];
		initLayout(constants[2]);
		updateScroll2();
		transitionState = constants[3];
		pageIndex = constants[1];
	}

	private void sendMessage(int actorId, String message)
	{
		if (mode < constants[4])
		{
			for (int i = constants[1]; i < GameState2.npcs.size(); i++)
			{
				// The NPCs of the map (GameState2.npcs). Only the mode check
				// above limits when this runs.
				Npc npc = (Npc) GameState2.npcs.elementAt(i);
				Actor2 actor = npc;
				if (npc.npcDef.count == actorId)
				{
					actor.say(message);
				}
			}
			return;
		}
	}

	private void showPopup()
	{
		// Rows below the constants[147] marker are ignored.
		if (selectedIndex < constants[147])
		{
			return;
		}

		if (requestMode)
		{
			// In request mode the row is only requested and no menu opens. The index is sent as a
			// byte, so it must fit in one.
			ActionSender.getInstance().requestEntry(title, (byte) selectedIndex);
			return;
		}

		ItemList cmds = new ItemList("");
		cmds.addElement(new Action(GameStrings.playerMenuOptions[constants[1]], this, constants[250], ((ServerEntry) listModel.elementAt(selectedIndex))));

		// The menu opens just below the selected row, in screen coordinates after scrolling.
		main.GameState.popupMenu.show(cmds, anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);

		ServerEntry entry = (ServerEntry) listModel.elementAt(selectedIndex);
		String info = new StringBuffer("|0|1|").append(entry.title).toString();
		info = new StringBuffer(String.valueOf(info)).append("\n").append("|1|").append("Top ").append(entry.level).toString();
		info = new StringBuffer(String.valueOf(info)).append("\n").append("|1|").append(entry.subtitle).toString();
		info = new StringBuffer(String.valueOf(info)).append("\n").append("|2|").append(entry.hostName).toString();

		detailText = new DialogBox();
		layoutText(detailText, info);

		itemStats = new int[constants[4]];

		itemStats[constants[1]] = entry.id;
		itemStats[constants[2]] = entry.flags;
		itemStats[constants[3]] = entry.kind;

		selectedItem = null;
		previewActor = null;
	}



	private void initScroll()
	{
		rowHeight2 = constants[10];

		itemCount = Actor2.getPlayer().labels[pageIndex].length;
		maxScroll = itemCount * rowHeight2 - height;
		if (maxScroll < 0)
		{
			maxScroll = constants[1];
		}
		// Restores the page's saved scroll, clamped into 0..maxScroll. For example, 12 rows of 20
		// px in a 150 px view give a maxScroll of 90. A list that fits gives a negative value,
		// which is replaced.
		scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
		if (scrollOffset2 < 0)
		{
			scrollOffset2 = scrollTarget = constants[1];
		}
		if (scrollOffset2 > maxScroll)
		{
			scrollOffset2 = scrollTarget = maxScroll;
		}
		// constants[147] marks "no selection". Touch devices start with nothing selected, key
		// devices start on the first row.
		selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
	}

	private void showActionMenu()
	{
		if (Actor2.getPlayer().state == constants[22])
		{
			main.GameState.showMessage(GameStrings.exhaustedActionText);
			return;
		}
		if (selectedIndex == constants[147])
		{
			return;
		}

		selectedItem = null;
		ItemList cmds = new ItemList("");

		Unit[] weapons = Actor2.getPlayer().weapons;

		// Indices past the weapon slots address the body parts
		if ((selectedIndex < weapons.length ? constants[2] : constants[1]) == 0)
		{
			byte slot = (byte) (selectedIndex - weapons.length);
			Unit item;
			if ((item = Actor2.getPlayer().bodyParts[slot]) != null)
			{
				selectedItem = item;

				// On the combine or trade screens the item can only be offered to that screen. The
				// Remove and Sale entries are also left out there.
				if (main.GameState.combineScreen.state == constants[18])
				{
					cmds.addElement(new Action(GameStrings.useForCombineLabel, this, constants[253], selectedItem));
				}
				else if (main.GameState.combineScreen.state == constants[20])
				{
					cmds.addElement(new Action(GameStrings.useForTradeLabel, this, constants[254], selectedItem));
				}
				else if (item.isUpgradeItem())
				{
					cmds.addElement(new Action(GameStrings.useLabel, this, constants[255], selectedItem));
					if (Actor2.getPlayer().hasPet)
					{
						cmds.addElement(new Action(GameStrings.useForDiscipleLabel, this, constants[256], selectedItem));
					}
				}
				else
				{
					cmds.addElement(new Action(GameStrings.useLabel, this, constants[214], selectedItem));
				}
			}
		}
		else
		{
			Unit item;
			if ((item = Actor2.getPlayer().weapons[selectedIndex]) != null)
			{
				selectedItem = item;
				cmds.addElement(new Action(GameStrings.takeOutLabel, this, constants[257], selectedItem));
			}
		}

		if (selectedItem != null)
		{
			Actor2.getPlayer().setStats(selectedItem.x, selectedItem.y, selectedItem.footprintWidth, selectedItem.footprintHeight);

			if ((main.GameState.combineScreen.state != constants[18]) && (main.GameState.combineScreen.state != constants[20]))
			{
				if ((busyTimer == 0))
				{
					cmds.addElement(new Action(GameStrings.removeLabel, this, constants[258], selectedItem));
				}
				if ((busyTimer == constants[2]))
				{
					cmds.addElement(new Action(GameStrings.sellLabel, this, constants[242], selectedItem));
				}
			}

			main.GameState.popupMenu.show(cmds, this.anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);

			showItemInfo(selectedItem);
			return;
		}
		// With nothing selected, no menu opens and the detail text is cleared.
		detailText = null;
	}

	/**
	 * Places one slot per array entry on a ring around centerX/centerY. startAngle moves back by
	 * animStep for each slot, so slots are spaced evenly around the turn. Must run after setMode
	 * has allocated the four arrays.
	 */
	private void layoutRing()
	{
		for (int i = constants[1]; i < circleXAlt.length; i++)
		{
			// The wrap adds or subtracts only one turn, so startAngle must already be within one
			// turn of the range.
			if (startAngle >= constants[281])
			{
				startAngle -= constants[281];
			}
			if (startAngle < 0)
			{
				startAngle += constants[281];
			}

			// Both offsets are made absolute, and the quadrant tests below give them their signs.
			// Screen y grows downward, so the first two quadrants subtract from centerY.
			circleXAlt[i] = MathUtil.abs((pulseOffset * MathUtil.sin(startAngle)) / constants[284]);
			circleX[i] = MathUtil.abs((pulseOffset * MathUtil.cos(startAngle)) / constants[284]);
			// Offsets are absolute, so the quadrant picks the signs
			if (startAngle < constants[81])
			{
				cellPositions[i] = centerX + circleX[i];
				cellSizes[i] = centerY - circleXAlt[i];
			}
			else if ((startAngle >= constants[81]) && (startAngle <  constants[156]))
			{
				cellPositions[i] = centerX - circleX[i];
				cellSizes[i] = centerY - circleXAlt[i];
			}
			else if (startAngle >= constants[156] && startAngle < constants[285])
			{
				cellPositions[i] = centerX - circleX[i];
				cellSizes[i] = centerY + circleXAlt[i];
			}
			else
			{
				cellPositions[i] = centerX + circleX[i];
				cellSizes[i] = centerY + circleXAlt[i];
			}
			startAngle -= slotAngle;
		}
	}

	private void handleCommand()
	{
		if (selectedIndex < 0)
		{
			return;
		}

		switch (selectedIndex)
		{
		case 2:
			ActionSender.getInstance().requestAltPage((byte) constants[1], constants[147]);
			main.GameState.resetInput();
			return;
		case 1:
			ActionSender.getInstance().requestPage((byte) constants[1], constants[147]);
			main.GameState.resetInput();
			return;
		case 3:
			// After enterMode, a ChatBox is created only if none exists yet. An existing one is
			// left as it is.
			this.enterMode();
			if (menu == null)
			{
				menu = new ChatBox();
				menu.textField.x = main.GameState.screenHeight - constants[76] - ChatBox.getInstance().textField.height;
				menu.layout();
				menu.callback = main.GameState.combineScreen;
				return;
			}
			break;
		case 0:
			// Reuses or creates the ChatBox and turns it into a password prompt. On touch devices
			// the text field is opened at once.
			main.GameState.closeMenu();
			if (menu == null)
			{
				menu = new ChatBox();
				menu.textField.x = main.GameState.screenHeight - constants[76] - ChatBox.getInstance().textField.height;
				menu.layout();
				menu.callback = main.GameState.combineScreen;
			}
			menu.textField.setMode(constants[2]);
			menu.textField.setText("");
			menu.prefix = GameStrings.enterSecurityCodeLabel;
			menu.textField.label = GameStrings.enterSecurityCodeLabel;
			menu.text = "";

			menu.enabled = ((constants[2] != 0));
			if (main.GameState.touchMode)
			{
				menu.textField.show();
				return;
			}
			break;
		case 4:
			// For this locale the platform request is tried after leaving the screen. Any failure
			// is only printed.
			if (GameStrings.locale == constants[3])
			{
				String url = new StringBuffer("http://topup.example/coda/?username=").append(main.GameState.loginScreen.accountField.getText()).toString();
				this.enterState();
				try
				{
					((MIDlet) GameMidlet.instance).platformRequest(url);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				enterState();

				// Payment opens only when the player's count is above constants[14]. Otherwise a
				// message is shown.
				if (Actor2.getPlayer().levelInfo.count <= constants[14])
				{
					main.GameState.showMessage(GameStrings.rechargeLockedText);
				}
				else
				{
					PaymentMenu.getInstance().open();
				}
			}
			break;
		case 5:
			this.buildLabelList();
			break;
		default:
		}
	}

	private void initLayout(int side)
	{
		// transitionState is reset here, so callers that need another value set it after this
		// call, as openSidePanel does.
		transitionState = constants[147];
		panelWidth = pageSize;

		panelHeight = main.GameState.screenHeight;
		anchorX = constants[1];
		rowHeight2 = constants[10];

		// busyTimer keeps the panel side. showActionMenu uses it to offer Remove on side 0 and
		// Sale on the other side.
		this.busyTimer = side;
		if (side == 0)
		{
			// The left side slides in from width toward 0. The right side is aligned to the
			// screen's right edge and slides toward screenWidth minus panelWidth.
			left = constants[3];
			top = constants[58];
			width = panelWidth - constants[5];
			height = panelHeight - constants[39];
			animStep = width;
			scrollStart = constants[1];
			anchorX = constants[1];
		}
		else if (side == constants[2])
		{
			width = panelWidth - constants[5];
			left = main.GameState.screenWidth - width;
			top = constants[58];
			height = panelHeight - constants[39];
			anchorX = left - constants[3];
			animStep = -(main.GameState.screenWidth + panelWidth);
			scrollStart = (main.GameState.screenWidth - panelWidth);
		}
		tabWidth = panelWidth / constants[6] - constants[2];

		pageIndex = constants[1];
		// Reads tabLabels[state], so the page array must be stored before this runs, as enter does
		// for the new screen.
		currentPage = tabLabels[state];

		if (currentPage.length < constants[6])
		{
			tabWidth += constants[6];
		}

		index = left + width / constants[3] - ((currentPage.length * tabWidth) / constants[3]);

		itemCounters = new int[currentPage.length];
		// Saved scroll positions are lost whenever the layout is rebuilt.
		savedScrolls = new int[currentPage.length];

		for (int i = constants[1]; i < currentPage.length; i++)
		{
			itemCounters[i] = main.GameState.touchMode ? constants[147] : constants[1];
		}

		// A stored page for this state is restored unless it holds the constants[147] marker. It
		// is then clamped to the valid tab range.
		if (indexTable[state] != constants[147])
		{
			pageIndex = indexTable[state];
		}
		if (pageIndex < 0)
		{
			pageIndex = constants[1];
		}
		if (pageIndex > (currentPage.length - constants[2]))
		{
			pageIndex = currentPage.length - constants[2];
		}
		detailView = null;
	}

	/**
	 * The menu field is null until handleCommand has created the ChatBox, so this must not run
	 * before that.
	 */
	public final void resetInputMode()
	{
		menu.textField.setMode(constants[1]);
	}


	private void drawItems(ScaledGraphics g)
	{
		g.setScaledClip(left, top, width, height);
		// Rows are drawn at list positions, and the translation scrolls them. The clip inside the
		// loop adds scrollOffset2 so it covers the same screen area as the first clip.
		g.translateScaled(constants[1], -scrollOffset2);
		g.setDrawColor(constants[1]);

		if (itemCount == 0)
		{
			return;
		}

		int endIndex;
		// Draws only the rows that can be visible. The end is at least one page's worth and at
		// most itemCount. The start is kept inside 0..endIndex-1.
		if (((endIndex = (scrollOffset2 + height) / constants[10] + constants[2]) < (height / constants[10] + constants[2])))
		{
			endIndex = height / constants[10] + constants[2];
		}
		if (endIndex > itemCount)
		{
			endIndex = itemCount;
		}
		int i;
		if ((i = scrollOffset2 / constants[10]) >= endIndex)
		{
			i = endIndex - constants[2];
		}

		if (i < 0)
		{
			i = constants[1];
		}

		for (; i < endIndex; i++)
		{
			int ox = left;
			int oy = top + i * rowHeight2;
			int fh = rowHeight2 - constants[2];
			int textX = left + constants[10];
			int textY = top + i * rowHeight2;
			int textWidth = width - constants[10];
			int textHeight = rowHeight2 - constants[2];

			g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
			g.fillScaledRect(textX, textY, textWidth, textHeight);
			g.setDrawColor(i == selectedIndex ? constants[165] : constants[164]);
			g.fillScaledRect(ox , oy, constants[10], fh);
			ServerEntry entry = (ServerEntry) listModel.elementAt(i);
			ModelPart mbd = GameState2.modelParts[entry.id];

			SpriteDrawer.draw(g,
					mbd.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].spriteId,
					ox + mbd.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetX,
					oy + constants[4] + mbd.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetY,
					constants[1], constants[1]);
			g.setScaledClip(left, top + scrollOffset2, width, height);
			if (entry.groupId != Actor2.getPlayer().health)
			{
				FontSet.titleFont.drawString(g, entry.title,
						textX + constants[6],
						textY,
						constants[1]
				);
			}
			else
			{
				FontSet.selectedFont.drawString(g, entry.title,
						textX + constants[6],
						textY,
						constants[1]
				);
			}
			FontSet.captionFont.drawString(g, entry.subtitle,
					textX + textWidth - constants[6],
					textY + constants[16],
					constants[2]
			);
			FontSet.hintFont.drawString(g, new StringBuffer(String.valueOf(GameStrings.rankLabel)).append(": ").append(entry.level).toString(),
					textX + constants[6],
					textY + constants[16],
					constants[1]
			);
		}
		drawScrollArrows(g);
	}


	/**
	 * kindKeys and kindValues are parallel tables per GameState.levelIndex. The result is the constants[147]
	 * marker when the player has no description or no key matches.
	 */
	private static int findSelectedIndex()
	{
		if (Actor2.getPlayer().levelInfo == null)
		{
			return constants[147];
		}
		for (int i = constants[1]; i < gridCounts[GameState.levelIndex].length; i++)
		{
			if (GameState2.itemKinds[ (Actor2.getPlayer().levelInfo.flags)] == gridCounts[GameState.levelIndex][i])
			{
				return markerXs[GameState.levelIndex][i];
			}
		}
		return constants[147];
	}

	private void handleSelect()
	{
		if (pageIndex == 0)
		{
			if (selectedIndex == constants[147])
			{
				return;
			}
			if (combineList.size() == 0)
			{
				return;
			}
			// The entry after the last item confirms the combination
			if (selectedIndex == combineList.size())
			{
				// The combine state is cleared and the selection reset before the list is sent.
				combineState = constants[147];
				selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
				main.GameState.resetInput();
				ActionSender.getInstance().sendCombine(combineList);
				return;
			}
			// Indices past the confirm row select nothing.
			if (selectedIndex > (combineList.size() - constants[2]))
			{
				return;
			}

			selectedItem = (Unit) main.GameState.combineScreen.combineList.elementAt(selectedIndex);

			ItemList cmds = new ItemList("");
			cmds.addElement(new Action(GameStrings.takeOutLabel, this, constants[252], selectedItem));

			if (selectedItem != null)
			{
				main.GameState.popupMenu.show(cmds, anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);

				showItemInfo(selectedItem);
			}
			else
			{
				detailText = null;
			}
		}
		if (pageIndex == constants[2])
		{
			showActionMenu();
		}
	}

	 public String hintLines[];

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
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
    }

    /**
     * Draws the combine list with one extra row at index size() for the upgrade label. The
     * translate by -scrollOffset2 is not undone here, so later drawing on the same graphics stays
     * shifted.
     */
    private void drawItems4(ScaledGraphics graphics)
    {
        graphics.setDrawColor(constants[141]);
        graphics.setScaledClip(left, top, width, height);
        graphics.translateScaled(constants[1], -scrollOffset2);
        if (combineList.size() == 0)
        {
            if (hintLines != null)
            {
                for (int i = constants[1]; i < hintLines.length; i++)
                {
                    // Each hint line steps down by constants[22]. The block starts above the
                    // anchor by its total height over the same divisor, so more lines shift the
                    // whole block up.
                    FontSet.regularFont.drawString(graphics, hintLines[i], left + width / constants[3], (top + height / constants[3]) - (hintLines.length * constants[22]) / constants[3] + i * constants[22] + constants[6], constants[3]);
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
                    if (!main.GameState.touchMode && i == selectedIndex)
                    {
                        graphics.setDrawColor(constants[162]);
                        graphics.fillScaledRect(leftX, rowY, width, rowInnerH + constants[3]);
                    }
                    // The highlighted icon and bold label show when the row is selected and
                    // combineState matches, or whenever the game is inactive. The background fill
                    // appears only in the inactive case.
                    if (i == selectedIndex && combineState == constants[2] || !main.GameState.touchMode && i == selectedIndex)
                    {
                        graphics.drawScaledImage(GameState2.selectedIcon, (left + width / constants[3]), (rowY + rowInnerH / constants[3] + constants[2]), Anchors.CENTER);
                        FontSet.boldFont.drawString(graphics, GameStrings.upgradeLabel, left + width / constants[3], rowY + rowInnerH / constants[3] - constants[5], constants[3]);
                    }
                    else
                    {
                        graphics.drawScaledImage(GameState2.idleIcon, (left + width / constants[3]), (rowY + rowInnerH / constants[3] + constants[2]), Anchors.CENTER);
                        FontSet.regularFont.drawString(graphics, GameStrings.upgradeLabel, left + width / constants[3], rowY + rowInnerH / constants[3] - constants[5], constants[3]);
                    }
                }
                continue;
            }

            graphics.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
            graphics.fillScaledRect(textX, rowY, barWidth, rowInnerH);
            graphics.setDrawColor(i == selectedIndex ? constants[165] : constants[164]);
            Unit item;
            if ((item = (Unit) combineList.elementAt(i)) != null)
            {
                // The last matching slot with a positive value decides the colour. When
                // typeToStringId returns constants[147], the colour set above stays.
                for (int slot = constants[1]; slot < item.slots.length; slot++)
                {
                    if (item.slots[slot].owner.id == constants[153] && item.slots[slot].value > 0)
                    {
                        byte byteCode;
                        if (typeToStringId(byteCode = mapIndexToByte(item.slots[slot].value)) != constants[147])
                        {
                            graphics.setDrawColor(typeToStringId(byteCode));
                        }
                    }
                }

            }
            graphics.fillScaledRect(leftX, rowTop, constants[55], innerH);
            if (item != null)
            {
                String suffix = "";
                if (item.slots != null)
                {
                    for (int slot = constants[1]; slot < item.slots.length; slot++)
                    {
                        // Only the last matching slot's value ends up in the suffix.
                        if (item.slots[slot].owner.id == constants[153])
                            suffix = new StringBuffer(" [+").append(item.slots[slot].value).append("]").toString();
                    }

                }
                FontSet.smallFont.drawString(graphics, new StringBuffer(String.valueOf(item.owner.displayName)).append(suffix).toString(), textX + constants[6], rowY + constants[2], constants[1]);
                String slotText = "";
                if (item.slots != null)
                {
                    // Star-count slots are left out of the stats line, whether first or later.
                    if (item.slots.length > 0 && item.slots[constants[1]] != null && (item.slots[constants[1]].owner.id != constants[154] && item.slots[constants[1]].owner.id != constants[155]))
                        slotText = new StringBuffer(String.valueOf(slotText)).append(item.slots[constants[1]].getText()).toString();
                    FontSet font = FontSet.defaultFont;
                    // A negative state, unless the title equals constants[6], switches to the
                    // alternate font.
                    if (item.state < 0 && item.owner.category != constants[6])
                        font = FontSet.altFont;
                    if (item.slots.length > constants[2])
                    {
                        for (int slot = constants[2]; slot < item.slots.length; slot++)
                        {
                            if (item.slots[slot] == null || item.slots[slot].owner.id == constants[154] || item.slots[slot].owner.id == constants[155])
                                continue;
                            slotText = new StringBuffer(String.valueOf(slotText)).append(",").append(item.slots[slot].getText()).toString();
                        }

                    }
                    font.drawString(graphics, slotText, textX + constants[6], rowY + constants[16], constants[1]);
                }
                // The icon moves left when gold passes the threshold, leaving room for the "x"
                // count drawn below.
                SpriteDrawer.draw(graphics, item.owner.iconId, leftX + constants[73] - (item.amount > constants[2] ? constants[11] : constants[1]), rowTop + innerH / constants[3], constants[1], constants[4]);
                if (item.slots != null)
                {
                    for (int slot = constants[1]; slot < item.slots.length; slot++)
                    {
                        drawSlotOverlay(graphics, item.slots[slot].owner.id, leftX, rowTop, innerH);
                    }

                    // Waves run after every badge, so they paint over badges.
                    for (int slot = constants[1]; slot < item.slots.length; slot++)
                    {
                        drawParticles(graphics, item.slots[slot].owner.id, item.slots[slot].value, leftX, rowTop, innerH);
                    }

                }
                if (item.amount > constants[2])
                {
                    FontSet.tinyFont.drawString(graphics, new StringBuffer("x").append(item.amount).toString(), (leftX + constants[55]) - constants[24], rowTop + constants[7], constants[1]);
                }

            }
        }

        drawScrollArrows(graphics);
    }
    
	/**
	 * Same row layout over the given items (the player's itemSlots, or the PlayerData items of
	 * state 2), with no upgrade row. An empty slot still gets
	 * the background bar and the colour block in the default colour. Here the suffix uses
	 * describe() rather than the raw value, and the first slot is not filtered by star ids.
	 */
	private void drawInventoryItems(ScaledGraphics graphics, Unit[] items2)
	{
		graphics.setDrawColor(constants[141]);
		graphics.setScaledClip(left, top, width, height);
		graphics.translateScaled(constants[1], -scrollOffset2); // scrolling
		int i;
		int rowCount;
		int count;
		Unit ii;
		for (rowCount = items2.length, count = constants[1]; count < rowCount; count++) // Draw item base pic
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
			graphics.setDrawColor(count == selectedIndex ? constants[162] : constants[160] /* color selected item's block */);
			graphics.fillScaledRect(j, k, l, i1);
			graphics.setDrawColor(count == selectedIndex ? constants[165] : constants[164] /* color item */);
			if ((ii = items2[count]) != null)
				for (i = constants[1]; i < ii.slots.length; i++)
				{
					byte byteCode;
					if (ii.slots[i].owner.id == constants[153] && ii.slots[i].value > 0
							&& typeToStringId(byteCode = mapIndexToByte(ii.slots[i].value)) != constants[147])
						graphics.setDrawColor(typeToStringId(byteCode));
				}
			graphics.fillScaledRect(leftX, rowY, constants[55], iconY);
			if (ii != null)
			{
				String suffix = "";
				if (ii.slots != null)
				{
					for (i = constants[1]; i < ii.slots.length; i++)
					{
						if (ii.slots[i].owner.id == constants[153])
							suffix = new StringBuffer(" [+").append(ii.slots[i].getText()).append("]").toString();
					}
				}
				AutoPlayer.drawItemInfo(graphics, ii, suffix, j, k);
				String s3 = "";
				if (ii.slots != null)
				{
					if (ii.slots.length > 0)
						if (ii.slots[constants[1]] != null) s3 = new StringBuffer(s3).append(ii.slots[constants[1]].getText()).toString();
					FontSet datafont1 = FontSet.defaultFont;
					if (ii.state < 0 && ii.owner.category != constants[6]) datafont1 = FontSet.altFont;
					if (ii.slots.length > constants[2])
					{
						for (i = constants[2]; i < ii.slots.length; i++)
						{
							if (ii.slots[i] == null || ii.slots[i].owner.id == constants[154] || ii.slots[i].owner.id == constants[155])
								continue;
							s3 = new StringBuffer(s3).append(",").append(ii.slots[i].getText()).toString();
						}
					}
					datafont1.drawString(graphics, s3, j + constants[6], k + constants[16], constants[1]);
				}

				SpriteDrawer.draw(graphics, ii.owner.iconId, leftX + constants[73] - (ii.amount > constants[2] ? constants[11] : constants[1]), rowY + iconY / constants[3], constants[1], constants[4]);
				if (ii.slots != null)
				{
					for (i = constants[1]; i < ii.slots.length; i++)
						drawSlotOverlay(graphics, ii.slots[i].owner.id, leftX, rowY, iconY);
					for (i = constants[1]; i < ii.slots.length; i++)
						drawParticles(graphics, ii.slots[i].owner.id, ii.slots[i].value, leftX, rowY, iconY);
				}
				if (ii.amount > constants[2])
					FontSet.tinyFont.drawString(graphics, new StringBuffer("x").append(ii.amount).toString(), (leftX + constants[55]) - constants[24], rowY + constants[7], constants[1]);
			}
		}
		drawScrollArrows(graphics);
	}

    /**
     * Builds tagged detail lines, joined by "\n" with "--" lines between sections, and hands them
     * to layoutText. selectedItem is dereferenced below, so it must be set before this is called
     * even though item is passed separately.
     */
    private void showItemInfo(Unit item)
    {
        detailText = new DialogBox();
        String string2 = "";
        // A race note is added only when the item's quantity differs from the player's mode2.
        // Values other than the three checked add nothing.
        if (item.owner.gender != Actor2.getPlayer().mode2)
        {
            if (item.owner.gender == 0)
                string2 = new StringBuffer(String.valueOf(string2)).append("\n|7|1|").append(GameStrings.earthOnlyText).toString();
            else if (item.owner.gender == constants[2])
                string2 = new StringBuffer(String.valueOf(string2)).append("\n|7|1|").append(GameStrings.namekOnlyText).toString();
            else if (item.owner.gender == constants[3])
                string2 = new StringBuffer(String.valueOf(string2)).append("\n|7|1|").append(GameStrings.saiyanOnlyText).toString();
        }
        String string3 = "";
        if (item.slots != null)
            for (int i = constants[1]; i < item.slots.length; i++)
                if (item.slots[i].owner.id == constants[153])
                    string3 = new StringBuffer(" [+").append(item.slots[i].value).append("]").toString();
        String string4 = new StringBuffer(String.valueOf(string2)).append("|0|1|").append(item.owner.displayName).append(string3).toString();
        String clothName="";
        if (item.slots != null)
            for (int i = constants[1]; i < item.slots.length; i++)
            {
                // attribute keys starting with "$" are shown as a plain on/off line
                int j = item.slots[i].owner.text.startsWith("$") ? constants[2] : constants[1];
                if (j != 0)
                {
                    // The "$" is stripped to form the shown name. Values other than the two
                    // checked add no line.
                    clothName = MathUtil.replaceAll(item.slots[i].owner.text, "$", "");
                    if (item.slots[i].value == constants[2])
                        string4 = new StringBuffer(String.valueOf(string4)).append("\n|1|1|").append(clothName).toString();
                    if (item.slots[i].value == 0)
                        string4 = new StringBuffer(String.valueOf(string4)).append("\n|0|1|").append(clothName).toString();
                }
                else
                {
                    String slotDescribe;
                    if (!(slotDescribe = item.slots[i].getText()).equals(""))
                    {

                        if (item.slots[i].owner.id != constants[153])
                        {
                            if (item.slots[i].owner.id == constants[154])
                            {
                                // Star counts are stored on detailText instead of being listed.
                                // The byte cast wraps values past 127, so 300 becomes 44.
                                detailText.partialCount = (byte) item.slots[i].value;
                                new StringBuffer("STAR SLOT= ").append(detailText.partialCount);
                            }
                            else if (item.slots[i].owner.id == constants[155])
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
        if (selectedItem.owner.powerRequired > constants[2])
        {
            nextName = new StringBuffer(String.valueOf(GameStrings.powerRequiredLabel)).append(": ").append(selectedItem.owner.powerRequired).toString();
            if (selectedItem.owner.powerRequired > Actor2.getPlayer().timestamp)
            {
                // Every branch rebuilds nextName from string4, so the race and stat lines carry
                // over.
                nextName = new StringBuffer(String.valueOf(string4)).append("\n|3|1|").append(nextName).toString();
                nextName = new StringBuffer(String.valueOf(nextName)).append("\n|3|1|").append(GameStrings.yourPowerLabel).append(": ").append(Actor2.getPlayer().timestamp).toString();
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
        nextName = new StringBuffer(String.valueOf(nextName)).append("\n|6|").append(item.owner.description).toString();
        if (!item.desc.equals(""))
        {
            if (!item.owner.description.equals(""))
                nextName = new StringBuffer(String.valueOf(nextName)).append("\n--").toString();
            nextName = new StringBuffer(String.valueOf(nextName)).append("\n|2|").append(item.desc).toString();
        }
        // Extra blank lines follow when there are filled star slots.
        if (detailText.fullCount > 0) 
        	nextName = new StringBuffer(String.valueOf(nextName)).append("\n\n").toString();
        layoutText(detailText, nextName);
        // The detail image follows the item's level. itemStats and cachedData are dropped so
        // nothing from an earlier view stays.
        backImage = item.owner.iconId;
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
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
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
			temp = new StringBuffer(String.valueOf(temp)).append("\n|2|").append( GameStrings.levelLabel).append(": ").append(currentRecord.count).toString();
			temp = new StringBuffer(String.valueOf(temp)).append("\n|5|").append( MathUtil.replaceAll(itemData.description, "#", new StringBuffer(String.valueOf(currentRecord.kind)).toString())).toString();
			// The "%" is appended only when itemData.slot equals constants[2].
			temp = new StringBuffer( String.valueOf(temp)).append("\n|5|").append( GameStrings.kiCostPrefix).append( currentRecord.cost).append( itemData.slot == constants[2] ? "%" : "").toString();
			temp = new StringBuffer(String.valueOf(temp)).append("\n|5|").append( GameStrings.speedLabel).append( ": ").append( currentRecord.cooldown).append( GameStrings.millisecondWord).toString();
			temp = new StringBuffer(String.valueOf(temp)).append("\n--").toString();
			// At maximum level the next-level lines and nextRecord are skipped.
			if (currentRecord.count == itemData.quantity)
				temp = new StringBuffer(String.valueOf(temp)).append("\n|0|").append(GameStrings.maxLevelText).toString();				
			else
			{
				temp = new StringBuffer(String.valueOf(temp)).append("\n|1|").append(GameStrings.nextLevelPrefix).append(MathUtil.formatNumber(nextRecord.timestamp)).append(" ").append(GameStrings.potentialWord).toString();
					temp = new StringBuffer(String.valueOf(temp)).append("\n|4|").append( MathUtil.replaceAll(itemData.description, "#", new StringBuffer(String.valueOf(nextRecord.kind)).toString())).toString();
			}
		}
		else
		{
			temp = new StringBuffer(String.valueOf(temp)).append("\n|2|").append(GameStrings.notLearnedText).toString();
			temp = new StringBuffer(String.valueOf(temp)).append("\n|1|").append(GameStrings.learnRequirePrefix).append(MathUtil.formatNumber(nextRecord.timestamp)).append(" ").append(GameStrings.potentialWord).toString();
			temp = new StringBuffer( String.valueOf(temp)).append("\n|4|").append( MathUtil.replaceAll(itemData.description, "#",new StringBuffer(String.valueOf(nextRecord.kind)).toString())).toString();
			temp = new StringBuffer( String.valueOf(temp)).append("\n|4|").append( GameStrings.kiCostPrefix).append( nextRecord.cost).append( itemData.slot == constants[2] ? "%" : "").toString();
			temp = new StringBuffer( String.valueOf(temp)).append("\n|4|").append( GameStrings.speedLabel).append( ": ").append( nextRecord.cooldown).append( GameStrings.millisecondWord).toString();
		}
		// No selected item or cached stats from a previous showItemInfo remain.
		selectedItem = null;
		itemStats = null;
		cachedData = null;
		detailText = new DialogBox();
		layoutText(detailText, temp);
		// backImage is reset to a fixed constant instead of an item level.
		backImage = constants[1];
	}
    private boolean wrapToNone;
    private int brushColor;
    public int itemValue;
    private int contextStackIdx;
    private boolean isDragging;
    public int menuX;
    private boolean touchReleased;
    private int itemsCount;
    public Widget widget;
    public int category;
    private int lastPointerY;
    public int activeTab;
    public static short sharedFlags;
    public ItemList mainList;
    public boolean canGoBack;
    public ItemList sideList;
    public ItemList spareList;
    private int dragDirection;
    private boolean dragging;

    private void paintEntries(ScaledGraphics g) {
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        g.setDrawColor(constants[1]);
        if (chatLog.size() == 0)
            FontSet.large.drawString(g, GameStrings.noMessageText, left + width / constants[3],
                    top + height / constants[3] - FontSet.small.getHeight() / constants[3] + constants[10], constants[3]);
        int i = constants[1];
        while (i < itemCount) {
            int _x = left, _y = top + i * rowHeight2, _w = width, _h = rowHeight2 - constants[2];
            int _ox = left + constants[10], _oy = top + i * rowHeight2, _ow = width - constants[10], _oh = rowHeight2 - constants[2];
            if (i == 0) {
                g.setDrawColor(constants[160]);
                g.fillBox(_x, _y, _w, _h);
                g.drawScaledImage(i == selectedIndex ? GameState2.arrowSelected : GameState2.arrow, left + width - constants[6], _y + constants[3], Anchors.CENTER);
                (i == selectedIndex ? FontSet.bright : FontSet.normal).drawString(g, GameStrings.okLabel, left + width - constants[51], _y + constants[0], constants[3]);
                FontSet.tiny.drawString(g, canGoBack ? GameStrings.hideWorldChatText : GameStrings.showWorldChatText, left + constants[6], _y + _h / constants[3] - constants[5], constants[1]);
            } else {
                g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
                g.fillBox(_ox, _oy, _ow, _oh);
                g.setDrawColor(i == selectedIndex ? constants[165] : constants[164]);
                g.fillBox(_x, _y, constants[10], _h);
                // Row 0 is the header with the OK button, so entry rows are offset by one into
                // actionsList.
                SaveSlot slot = (SaveSlot) chatLog.elementAt(i - constants[2]);
                ModelPart model = GameState2.modelParts[slot.owner.mode];
                SpriteDrawer.draw(g, model.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].spriteId,
                        left + model.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetX,
                        _y + constants[4] + model.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetY,
                        constants[1], constants[1]);
                // The translation is still active, so scrollY is added back to keep the clip on
                // the visible viewport.
                g.setScaledClip(left, top + scrollOffset2, width, height);
                FontSet.bright.drawString(g, slot.owner.label, _ox + constants[6], _oy, constants[1]);
                if (!slot.locked)
                    FontSet.outline.drawString(g, MathUtil.split(slot.name, "|", constants[1])[constants[3]], _ox + constants[6], _oy + constants[16], constants[1]);
                else
                    FontSet.shadow.drawString(g, MathUtil.split(slot.name, "|", constants[1])[constants[3]], _ox + constants[6], _oy + constants[16], constants[1]);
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
        if (actionsList.size() == 0)
            return;
        ItemList menuItems = new ItemList("");
        lastSelected = selectedIndex;
        menuItems.addElement(new Action(GameStrings.talkLabel, this, constants[248], (SaveSlot) actionsList.elementAt(lastSelected)));
        menuItems.addElement(new Action(GameStrings.messageLabel, this, constants[261], (SaveSlot) actionsList.elementAt(lastSelected)));
        menuItems.addElement(new Action(GameStrings.removeLabel, this, constants[262], (SaveSlot) actionsList.elementAt(lastSelected)));
        // the menu opens just below the selected row
        main.GameState.popupMenu.show(menuItems, menuX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);
        showMessage((SaveSlot) actionsList.elementAt(selectedIndex));
    }

    private void handleScrollInput() {

        if (itemCount <= 0)
            return;
        int sel = constants[1];
        try {
            if (main.GameState.keyPressed[constants[3]]) {
                sel = constants[2];
                selectedIndex -= constants[2];
                if (state == constants[10]) {
                    selectedIndex -= constants[3];
                    if (selectedIndex < 0)
                        selectedIndex = constants[1];
                } else if (selectedIndex < 0)
                    if (equals(main.GameState.combineScreen) && itemKind == constants[3]
                            && pageIndex <= constants[4] && maxCounts[pageIndex] > constants[2]) {
                        // moving past the first row requests the previous page
                        main.GameState.resetInput();
                        // Paging wraps. Stepping back from the first page (count 0 or below) asks
                        // for the last page, maxCount - 1, and any other page asks for count - 1.
                        // The return skips the selection save below, so the new page's data sets
                        // it.
                        if (counts[pageIndex] <= 0) {
                            ActionSender.getInstance().sendSellOrder((byte) constants[5],
                                    constants[147], (byte) pageIndex, maxCounts[pageIndex] - constants[2], constants[147]);
                            return;
                        } else {
                            ActionSender.getInstance().sendSellOrder((byte) constants[5],
                                    constants[147], (byte) pageIndex, counts[pageIndex] - constants[2], constants[147]);
                            return;
                        }
                    } else {
                        selectedIndex = itemCount - constants[2];
                        if (wrapToNone)
                            selectedIndex = constants[147];
                    }
                // Selection is remembered per slot, so switching slots restores each one's cursor.
                itemCounters[pageIndex] = selectedIndex;
                itemsCount = constants[1];
                onSelectionChanged();
            } else if (main.GameState.keyPressed[constants[11]]) {
                sel = constants[2];
                selectedIndex += constants[2];
                if (state == constants[10]) {
                    selectedIndex += constants[3];
                    if (selectedIndex > itemCount - constants[2])
                        selectedIndex = itemCount - constants[2];
                } else if (selectedIndex > itemCount - constants[2])
                    if (equals(main.GameState.combineScreen) && itemKind == constants[3]
                            && pageIndex <= constants[4] && maxCounts[pageIndex] > constants[2]) {
                        // moving past the last row requests the next page
                        main.GameState.resetInput();
                        // Stepping forward from the last page asks for the first page, and any
                        // other page asks for count + 1.
                        if (counts[pageIndex] >= maxCounts[pageIndex] - constants[2]) {
                            ActionSender.getInstance().sendSellOrder((byte) constants[5],
                                    constants[147], (byte) pageIndex, constants[1], constants[147]);
                            return;
                        } else {
                            ActionSender.getInstance().sendSellOrder((byte) constants[5],
                                    constants[147], (byte) pageIndex, counts[pageIndex] + constants[2], constants[147]);
                            return;
                        }
                    } else {
                        selectedIndex = constants[1];
                    }
                itemCounters[pageIndex] = selectedIndex;
                itemsCount = constants[1];
                onSelectionChanged();
            }
            if (sel != 0) {
                // Aims the scroll so the selected row sits partway down the viewport, then clamps
                // it to 0..maxScroll. The list eases toward this target unless the selection is at
                // an end, where it jumps.
                scrollTarget = selectedIndex * rowHeight2 - height / constants[3];
                if (scrollTarget > maxScroll)
                    scrollTarget = maxScroll;
                if (scrollTarget < 0)
                    scrollTarget = constants[1];
                if (selectedIndex == itemCount || selectedIndex == 0)
                    scrollOffset2 = scrollTarget;
            }
            if (main.GameState.pointerDown) {
                touchReleased = constants[1] != 0;
                if (!dragging && main.GameState.isPointerIn(left, top, width, height)) {
                    for (int i = constants[1]; i < positionHistory.length; i++)
                        positionHistory[i] = main.GameState.pointerY;
                    lastPointerY = main.GameState.pointerY;
                    // a drag past either end of a paged list asks for the page there (updateScroll)
                    pullPending = dragging = constants[2] != 0;
                    // A touch that lands while a fling is still moving (dragDirection nonzero) is
                    // flagged, so it stops the list without selecting a row.
                    isDragging = dragDirection != 0 ? (constants[2] & 1) != 0 : (constants[1] & 1) != 0;
                    dragDirection = constants[1];
                } else if (dragging) {
                    brushColor += constants[2];
                    // holding still selects the row under the pointer
                    if (brushColor > constants[6] &&
                            lastPointerY == main.GameState.pointerY && !isDragging) {
                        lastPointerY = constants[167];
                        // The row is found in list coordinates. With targetScrollY 90, pointerY
                        // 130, offsetY 40 and rowHeight 30, (90+130-40)/30 = 6. Rows past the end
                        // give the same value the drag branch uses to clear the selection.
                        selectedIndex = (scrollTarget + main.GameState.pointerY - top) / rowHeight2;
                        if (selectedIndex >= itemCount)
                            selectedIndex = constants[147];
                        updateCursorPosition();
                    }
                    int dy = 0;
                    // Any movement since the last sample cancels the pending selection, so a drag
                    // never activates a row.
                    if ((dy = main.GameState.pointerY - positionHistory[constants[1]]) != 0 &&
                            selectedIndex != constants[147]) {
                        selectedIndex = constants[147];
                        itemsCount = constants[147];
                    }
                    // positionHistory works as a shift register with the newest sample in the front
                    // slot. The fling speed below reads its older slots.
                    for (int i = positionHistory.length - constants[2]; i > 0; i--)
                        positionHistory[i] = positionHistory[i - constants[2]];
                    positionHistory[constants[1]] = main.GameState.pointerY;
                    scrollTarget -= dy;
                    if (scrollTarget < 0)
                        scrollTarget = constants[1];
                    if (scrollTarget > maxScroll)
                        scrollTarget = maxScroll;
                    // Past either end the drag is divided, so the list resists overscroll. The
                    // target stays clamped, so it springs back on release.
                    if (scrollOffset2 < 0 || scrollOffset2 > maxScroll)
                        dy /= constants[3];
                    scrollOffset2 -= dy;
                }
            }
            // Release handling runs only for a tap that ends a drag started inside this list.
            if (!main.GameState.pointerReleased || !dragging)
                return;
            touchReleased = constants[2] != 0;
            int dy = main.GameState.pointerY - positionHistory[constants[1]];
            main.GameState.pointerReleased = constants[1] != 0;
            // A release that barely moved, both since the last sample and since the press, counts
            // as a tap. It selects the row and plays the click.
            if (MathUtil.abs(dy) < constants[50]
                    && MathUtil.abs(main.GameState.pointerY - lastPointerY) < constants[50] &&
                    !isDragging) {
                dragDirection = constants[1];
                scrollTarget = scrollOffset2;
                lastPointerY = constants[167];
                selectedIndex = (scrollTarget + main.GameState.pointerY - top) / rowHeight2;
                if (selectedIndex >= itemCount)
                    selectedIndex = constants[147];
                updateCursorPosition();
                brushColor = constants[1];
                // the tapped row acts after a few frames, as a fire key's row does (update)
                actionDelay = constants[14];
                Sound.play();
            } else if (selectedIndex != constants[147] && brushColor > constants[6]) {
                brushColor = constants[1];
                actionDelay = constants[2];
            } else if (selectedIndex == constants[147] && !isDragging) {
                if (scrollOffset2 < 0)
                    scrollTarget = constants[1];
                else if (scrollOffset2 > maxScroll) {
                    scrollTarget = maxScroll;
                } else {
                    // fling speed from the last three pointer moves
                    int f = constants[1];
                    // The pointer's travel over the last few samples is used as the release speed.
                    // It is mapped into the clamp range, and its negation scaled into
                    // dragDirection.
                    f = main.GameState.pointerY - positionHistory[constants[1]] +
                            (positionHistory[constants[1]] - positionHistory[constants[2]]) +
                            (positionHistory[constants[2]] - positionHistory[constants[3]]);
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
            main.GameState.pointerReleased = constants[1] != 0;
            return;
        } catch (Exception exception) {
            return;
        }
    }

    private void paintRows2(ScaledGraphics g) {
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        g.setDrawColor(constants[1]);
        if (itemCount == 0) {
            FontSet.large.drawString(g, GameStrings.noQuestText, left + width / constants[3],
                    top + height / constants[3] - FontSet.small.getHeight() / constants[3], constants[3]);
            return;
        }
        // Nothing is drawn when quests is missing or its length differs from itemCount. This avoids
        // indexing a list that changed since resetLayout.
        if (Actor2.getPlayer().quests == null)
            return;
        if (Actor2.getPlayer().quests.length != itemCount)
            return;
        for (int i = constants[1]; i < itemCount; i++) {
            int _x = left, _y = top + i * rowHeight2, _w = width, _h = rowHeight2 - constants[2];
            ChatLine quest = Actor2.getPlayer().quests[i];
            // The highlight shows only when enabled and visible agree.
            g.setDrawColor(i == selectedIndex && ((!quest.enabled && !quest.visible) ||
                    quest.enabled && quest.visible) ?
                    constants[162] : constants[160]);
            g.fillBox(_x, _y, _w, _h);
            if (quest != null) {
                if (!quest.visible) {
                    FontSet.small.drawString(g, quest.name, _x + constants[6], _y, constants[1]);
                    FontSet.wide
                            .drawString(g, (new StringBuffer(String.valueOf(quest.index)))
                                    .append(" ")
                                    .append(GameStrings.rubyWord).toString(), _x + _w - constants[6],
                                    _y, constants[2]);
                    FontSet.shadow.drawString(g, quest.label, _x + constants[6], _y + constants[16], constants[1]);
                } else if (quest.visible && !quest.enabled) {
                    FontSet.small.drawString(g, quest.name, _x + constants[6], _y, constants[1]);
                    FontSet.outline
                            .drawString(g, (new StringBuffer(String.valueOf(GameStrings.questRewardPrefix)))
                                    .append(quest.index)
                                    .append(" ")
                                    .append(GameStrings.rubyWord).toString(),
                                    _x + constants[6], _y + constants[16], constants[1]);
                    if (i == selectedIndex) {
                        g.drawScaledImage(GameState2.arrowSelected, _x + _w - constants[50], _y + _h / constants[3], Anchors.CENTER);
                        FontSet.bright.drawString(g, GameStrings.receiveLabel, _x + _w - constants[50], _y + constants[7], constants[3]);
                    } else {
                        g.drawScaledImage(GameState2.arrow, _x + _w - constants[50], _y + _h / constants[3], Anchors.CENTER);
                        FontSet.normal.drawString(g, GameStrings.receiveLabel, _x + _w - constants[50], _y + constants[7], constants[3]);
                    }
                } else if (quest.visible && quest.enabled) {
                    FontSet.wide.drawString(g, quest.name, _x + constants[6], _y, constants[1]);
                    FontSet.wide.drawString(g, quest.label, _x + constants[6], _y + constants[16], constants[1]);
                }
            }
        }
        drawScrollArrows(g);
    }

    private static int lookupIndexByKey() {
        // gridCounts and markerXs are parallel rows for the current level index. If no entry
        // matches, the same value that marks no selection is returned.
        for (int i = constants[1]; i < gridCounts[GameState.levelIndex].length; i++) {
            if (GameState.currentLevel == gridCounts[GameState.levelIndex][i])
                return markerXs[GameState.levelIndex][i];
        }
        return constants[147];
    }

    private void showDetails(ItemInfo2 item) {
        // Each line carries a "|n|" style prefix that layoutText interprets. "--" separates the
        // description from the stats.
        String tooltip = "|0|" + item.name;
        String[] lines = FontSet.wide.wrap(item.hint, width - constants[37]);
        for (int i = constants[1]; i < lines.length; i++)
            tooltip += "\n|2|" + lines[i];
        tooltip += "\n--";
        tooltip += "\n|7|" + GameStrings.clanLeaderLabel + ": " + item.description;
        tooltip += "\n|1|" + GameStrings.powerPointsLabel + ": " + item.title;
        tooltip += "\n|4|" + GameStrings.memberLabel + ": " + item.memberCount + "/" + item.memberMax;
        tooltip += "\n|4|" + GameStrings.levelShortLabel + ": " + item.level;
        tooltip += "\n|4|" + GameStrings.clanBirthdayLabel + ": " + LevelInfo.formatDate(item.createdTime);
        detailText = new DialogBox();
        layoutText(detailText, tooltip);
        // posY is narrowed to a byte before the lookup, so values outside the byte range wrap.
        backImage = ShopItem.lookup((byte) item.iconId).icons[constants[1]];
        // The pending item is cleared, so a later confirmNumberInput without a new selection
        // dereferences null.
        selectedItem = null;
    }

    private void paintLabels(ScaledGraphics g) {
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < menuTexts.length; i++) {
            int _x = left, _y = top + i * rowHeight2, _w = width - constants[2], _h = rowHeight2 - constants[2];
            // Only rows that overlap the viewport after scrolling are drawn.
            if (_y - scrollOffset2 <= top + height && _y - scrollOffset2 >= top - rowHeight2) {
                g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
                g.fillScaledRect(_x, _y, _w, _h);
                FontSet.normal.drawString(g, menuTexts[i], left + width / constants[3], _y + constants[7], constants[3]);
                if (menuTexts[i].equals(GameStrings.notificationLabel)) {
                    // blink the icon while any notification is unread
                    for (int j = constants[1]; j < blinkItems.size(); j++) {
                        if (!((GameState3) blinkItems.elementAt(j)).enabled) {
                            if (main.GameState.tick % constants[50] > constants[14])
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
        itemCount = Actor2.getPlayer().quests.length;
        initLayout(constants[1]);
        state = constants[12];
        // With 12 rows of 30 in a 200-high view, maxScroll = 360 - 200 = 160. A list that fits
        // gives a negative value, clamped below.
        maxScroll = itemCount * rowHeight2 - height;
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (maxScroll < 0)
            maxScroll = constants[1];
        if (scrollOffset2 < 0)
            scrollOffset2 = scrollTarget = constants[1];
        // A saved scroll beyond the new maximum resets to the top, not to the end.
        if (scrollOffset2 > maxScroll)
            scrollOffset2 = scrollTarget = constants[1];
        // Flipped mode starts with no row selected.
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
    }

    private static int lookupEntryIndex() {
        if (Actor2.getPlayer().levelInfo == null)
            return constants[147];
        for (int i = constants[1]; i < gridCounts[GameState.levelIndex].length; i++) {
            // The player's current item is mapped through itemIds before matching. A null item
            // returns the not-found value.
            if (GameState2.itemIds[Actor2.getPlayer().levelInfo.flags] == gridCounts[GameState.levelIndex][i])
                return indexTable2[GameState.levelIndex][i];
        }
        return constants[147];
    }

    public final void enterMode() {
        state = constants[11];
        initLayout(constants[1]);
        // rowHeight has to be set before updateLayout, because the layout depends on it.
        rowHeight2 = constants[10];
        updateLayout();
        reloadList();
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
        pageIndex = constants[1];
    }

    private void confirmNumberInput(int mode) {
        try {
            // A non-numeric amount shows an error and re-enables the input menu. The confirm
            // dialog appears only after a successful parse, and mode 0 chooses which action code
            // "yes" sends.
            selectedItem.health = Integer.parseInt(menu.textField.getText());
        } catch (Exception e) {
            main.GameState.showMessage(GameStrings.wrongAmountText);
            menu.enabled = constants[1] != 0;
            return;
        }
        Action yesAction = new Action(GameStrings.yesLabel, this, (mode == 0) ? constants[276] : constants[277], null);
        Action noAction = new Action(GameStrings.noLabel, this, constants[278], null);
        main.GameState.showConfirm(GameStrings.consignRubyNotice, yesAction, noAction);
    }


    public ItemList flagList;

    private int touchA;

    private int subPage;

    public static String[] menuLabels;

    private int pressCount;

    private int[] positionHistory;

    private int stateB;

    public boolean exitRequested;

    public int kind;

    public boolean locked;

    private ChatMessage activePanel;

    private int actionMode;

    private int touchB;

    public int column;


    public ItemList choiceList;

    public String caption;

    private int selectedState;

    public static short tick;

    private int[] iconIndexes;

    private boolean animating2;

    public ItemList commandList2;

    private int stateA;

    public int scrollX;

    private boolean touchActive;

    public boolean expanded;

    public ItemList listModel;

    public ItemCombineScreen()
    {
        this.pendingAction = new Action(GameStrings.closeLabel, constants[1]);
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
        this.entryList = new ItemList("vMember");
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
        this.touchA = main.GameState.pointerX + this.scrollOffset;
        this.touchB = main.GameState.pointerY + this.scrollX;
        this.combineState = constants[147];
        this.selectedState = constants[147];
        this.stateA = constants[147];
        this.footer = "";
        this.statusText = "";
        String[] names = new String[constants[7]];
        names[constants[1]] = GameStrings.followLabel;
        names[constants[2]] = GameStrings.protectLabel;
        names[constants[3]] = GameStrings.attackLabel;
        names[constants[4]] = GameStrings.goHomeLabel;
        names[constants[5]] = GameStrings.fusionLabel;
        names[constants[6]] = GameStrings.fusionForeverLabel;
        this.itemTitles = names;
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
        this.inputEnabled = constants[2] != 0;
        resetRowStates();
        this.owner = new Action("", this, constants[151], null);
        this.owner.image = ImageLoader.loadImage("/mainImage/myTexture2dbtX.png");
        this.owner.visible = constants[2] != 0;
    }

    private void drawContents(ScaledGraphics gfx)
    {
        drawItemInfo(gfx, Actor2.getPlayer());
    }

    private void drawItemGrid(ScaledGraphics gfx)
    {
        gfx.setDrawColor(constants[141]);
        gfx.setScaledClip(this.left, this.top, this.width, this.height);
        // Rows are placed at unscrolled coordinates, and this translation shifts them up by the
        // scroll offset inside the clip.
        gfx.translateScaled(constants[1], -this.scrollOffset2);
        Unit[] primaryItems = Actor2.getPlayer().weapons;
        Unit[] secondaryItems = Actor2.getPlayer().bodyParts;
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
                gfx.setDrawColor(i == this.selectedIndex ? constants[162]
                        : fromPrimary != 0 ? constants[160] : constants[183]);
                gfx.fillScaledRect(iconX, rowY, cellWidth, cellHeight);
                gfx.setDrawColor(i == this.selectedIndex ? constants[165]
                        : fromPrimary != 0 ? constants[164] : constants[177]);
                if (item != null)
                {
                    for (int k = constants[1]; k < item.slots.length; k++)
                    {
                        // The last slot with kind constants[153] whose mapped type has an entry in
                        // typeToStringId sets the bar colour. Types with no entry give
                        // constants[147] and leave the colour unchanged.
                        if (item.slots[k].owner.id == constants[153] && item.slots[k].value > 0
                                && typeToStringId(
                                        secondIndex = mapIndexToByte(item.slots[k].value)) != constants[147])
                            gfx.setDrawColor(typeToStringId(secondIndex));
                    }
                }
                gfx.fillScaledRect(cellX, cellY, constants[55], barHeight);
                if (item != null && item.selected
                        && main.GameState.combineScreen.state == constants[18])
                {
                    gfx.setDrawColor(i == this.selectedIndex ? constants[184] : constants[185]);
                    gfx.fillScaledRect(cellX, cellY, constants[55], barHeight);
                }
                if (item != null)
                {
                    String suffix = "";
                    if (item.slots != null)
                    {
                        // If several slots have kind constants[153], the last one sets the " [+n]"
                        // suffix.
                        for (secondIndex = constants[1]; secondIndex < item.slots.length; secondIndex++)
                            if (item.slots[secondIndex].owner.id == constants[153])
                                suffix = new StringBuffer(" [+").append(item.slots[secondIndex].value)
                                        .append("]").toString();
                    }
                    AutoPlayer.drawItemInfo(gfx, item, suffix, iconX, rowY);
                    String label = "";
                    if (item.slots != null)
                    {
                        if (item.slots.length > 0 && item.slots[constants[1]] != null
                                && item.slots[constants[1]].owner.id != constants[154]
                                && item.slots[constants[1]].owner.id != constants[155])
                            label = new StringBuffer(String.valueOf(label))
                                    .append(item.slots[constants[1]].getText()).toString();
                        FontSet font = FontSet.plain;
                        // The warning font is used only for a negative state whose owner type is
                        // not constants[6].
                        if (item.state < 0 && item.owner.category != constants[6])
                            font = FontSet.warning;
                        if (item.slots.length > constants[2])
                            for (int k = constants[2]; k < constants[3]; k++)
                            {
                                if (item.slots[k] != null
                                        && item.slots[k].owner.id != constants[154]
                                        && item.slots[k].owner.id != constants[155])
                                    label = new StringBuffer(String.valueOf(label)).append(",")
                                            .append(item.slots[k].getText()).toString();
                            }
                        font.drawString(gfx, label, iconX + constants[6], rowY + constants[16], constants[1]);
                    }
                    SpriteDrawer.draw(gfx, item.owner.iconId, cellX + constants[73],
                            cellY + barHeight / constants[3], constants[1], constants[4]);
                    if (item.slots != null)
                    {
                        // All badges are drawn in one pass and all waves in a second, so every
                        // wave is painted over every badge.
                        for (int k = constants[1]; k < item.slots.length; k++)
                            drawSlotOverlay(gfx, item.slots[k].owner.id, cellX, cellY, barHeight);
                        for (int k = constants[1]; k < item.slots.length; k++)
                            drawParticles(gfx, item.slots[k].owner.id, item.slots[k].value, cellX, cellY,
                                    barHeight);
                    }
                    // The "xN" count is shown only when gold is above constants[2].
                    if (item.amount > constants[2])
                        FontSet.small.drawString(gfx, new StringBuffer("x").append(item.amount).toString(),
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
        if (this.pageIndex == this.currentPage.length - constants[2] && main.GameState.secondScreen == null
                && this.itemKind != constants[3])
            this.itemCount = Actor2.getPlayer().bodyParts.length + Actor2.getPlayer().weapons.length;
        else
            this.itemCount = Actor2.getPlayer().animations[this.pageIndex].length;
        // For example, 12 rows of 20 pixels in a 200-high area give maxScroll 40. A list shorter
        // than the area would go negative, so it is clamped.
        this.maxScroll = this.itemCount * this.rowHeight2 - this.height;
        if (this.maxScroll < 0)
            this.maxScroll = constants[1];
        // Each page restores its own saved offset. The offset is then clamped, because it can lie
        // beyond maxScroll once the list has become shorter.
        this.scrollOffset2 = this.scrollTarget = this.savedScrolls[this.pageIndex];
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
        initScroll();
        // pageIndex is reset only after initScroll, so initScroll still sees the previous page.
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
        for (int i = constants[1]; i < gridCounts[GameState.levelIndex].length; i++)
        {
            if (GameState.currentLevel == gridCounts[GameState.levelIndex][i])
                return indexTable2[GameState.levelIndex][i];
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
        // Only quests that are ready to claim (enabled and visible, the rows paintRows2 highlights) are sent.
        if (Actor2.getPlayer().quests[this.selectedIndex].enabled
                && Actor2.getPlayer().quests[this.selectedIndex].visible)
            if (!main.GameState.touchMode)
                ActionSender.getInstance().sendSelect(this.selectedIndex);
            else if (main.GameState.pointerX > this.left + this.width - constants[166])
                ActionSender.getInstance().sendSelect(this.selectedIndex);
    }

    private void updateCursorPosition()
    {
        // Cursor tracking runs only in state 0, on page constants[4], with exactly constants[6]
        // tabs (the clan tab's).
        if (this.state != 0 || this.pageIndex != constants[4] || this.currentPage.length != constants[6])
            return;
        // constants[147] is the selection value that means nothing is selected.
        if (this.selectedIndex == constants[147])
            return;
        int startX = constants[1];
        if (this.selectedIndex == 0)
        {
            startX = this.left + this.width / constants[3]
                    - this.buttonLabels2.length * this.rowHeight2 / constants[3];
            // In the top row the buttons are each rowHeight wide, starting at startX, and
            // actionMode becomes the column under the pointer.
            this.actionMode = (main.GameState.pointerX - startX) / this.rowHeight2;
        }
        else
        {
            this.activePanel = currentCategory();
            // With no panel or no buttons, startX stays constants[1] and actionMode keeps its
            // earlier value unless the check below resets it.
            if (this.activePanel != null && this.activePanel.details != null)
            {
                // In other rows the panel's buttons are constants[166] wide and aligned to the
                // right edge.
                startX = this.left + this.width - constants[3] - this.activePanel.details.length * constants[166];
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
        String message = new StringBuffer("|0|1|").append(slot.owner.name).toString();
        message = new StringBuffer(String.valueOf(message)).append("\n").toString();
        // A dirty slot and a clean slot get different line prefixes and different labels.
        if (slot.dirty)
            message = new StringBuffer(String.valueOf(message)).append("|4|1|")
                    .append(GameStrings.onlineLabel).toString();
        else
            message = new StringBuffer(String.valueOf(message)).append("|3|1|")
                    .append(GameStrings.offlineLabel).toString();
        message = new StringBuffer(String.valueOf(message)).append("\n--").toString();
        message = new StringBuffer(String.valueOf(message)).append("\n|5|")
                .append(GameStrings.powerLabel).append(": ").append(slot.name).toString();
        this.detailText = new DialogBox();
        layoutText(this.detailText, message);
        // The slot's owner becomes cachedData, and selectedItem is cleared each time a slot
        // message is shown.
        this.cachedData = slot.owner;
        this.selectedItem = null;
    }
   private static int[] particleSizes;
   private int holdTicks;
   public static boolean globalFlag;
   public static int lineHeight;
   public boolean waiting;
   public int param;
   public Action command;
   public static Image frameImage;
   public int counter;
   private int repeatTicks;
   public static short lastCode;
   private static int particleCount;
   private int resultCode;
   private static int[] extraTable;
   private Actor2 targetPlayer;
   private static String[][] optionMenus;
   private int scrollXTarget;
   public byte pendingOption;
   public boolean needsRefresh;

   private void drawTable(ScaledGraphics g) {
      g.setScaledClip(this.left, this.top, this.width, this.height);
      // Content is drawn in unscrolled coordinates and shifted by both scroll offsets. restoreClip
      // at the end undoes the clip.
      g.translateScaled(-this.scrollX, -this.scrollOffset2);
      g.setDrawColor(constants[1]);
      // The column block's width goes through the same divisor as the area's width, so its
      // midpoint lands on the area's midpoint whatever the column count.
      int columnsX = this.left + this.width / constants[3] - this.buttonLabels2.length * this.rowHeight2 / constants[3];
      int row;
      if (this.itemCount == constants[3]) {
         FontSet.title.drawString(g, this.statusText, this.left + this.width / constants[3],
               this.top + constants[10] + this.height / constants[3] - FontSet.body.getHeight() / constants[3], constants[3]);
         if (this.canSwitch && this.entryList.size() == constants[2]) {
            for (row = constants[1]; row < GameStrings.soleMemberLines.length; row++) {
               FontSet.plain.drawString(g, GameStrings.soleMemberLines[row], this.left + this.width / constants[3],
                     this.top + constants[10] + this.height / constants[3] - GameStrings.soleMemberLines.length * constants[18] / constants[3]
                     + row * constants[18], constants[3]);
            }
         }
      }
      for (row = constants[1]; row < this.itemCount; row++) {
         int iconX = this.left;
         int iconY = this.top + row * this.rowHeight2;
         int iconHeight = this.rowHeight2 - constants[2];
         int textX = this.left + constants[10];
         int rowY = this.top + row * this.rowHeight2;
         int textWidth = this.width - constants[10];
         int boxHeight = this.rowHeight2 - constants[2];
         // only rows inside the visible area are drawn
         if (rowY - this.scrollOffset2 <= this.top + this.height && rowY - this.scrollOffset2 >= this.top - this.rowHeight2) {
            // Row 0 holds the column headers, and continue skips the kind-specific drawing below
            // for it.
            if (row == 0) {
               for (int column = constants[1]; column < this.buttonLabels2.length; column++) {
                  g.setDrawColor(column == this.actionMode && row == this.selectedIndex ? constants[162] : constants[183]);
                  g.fillScaledRect(columnsX + column * this.rowHeight2, rowY, this.rowHeight2 - constants[2], constants[71]);
                  for (int line = constants[1]; line < this.buttonLabels2[column].length; line++) {
                     FontSet.dimmed.drawString(g, this.buttonLabels2[column][line],
                           columnsX + column * this.rowHeight2 + this.rowHeight2 / constants[3], this.top + line * constants[16],
                           constants[3]);
                  }
               }
               continue;
            }
            if (row == constants[2]) {
               g.setDrawColor(row == this.selectedIndex ? constants[162] : constants[160]);
               g.fillScaledRect(this.left, rowY, this.width, boxHeight);
               if (this.footer != null) {
                  FontSet.plain.drawString(g, this.footer, this.left + this.width / constants[3], rowY + constants[7], constants[3]);
               }
            } else if (this.compact) {
               if (this.entries != null && this.entries.length != 0) {
                  g.setDrawColor(row == this.selectedIndex ? constants[162] : constants[160]);
                  g.fillScaledRect(textX, rowY, textWidth, boxHeight);
                  g.setDrawColor(row == this.selectedIndex ? constants[165] : constants[164]);
                  g.fillScaledRect(iconX, iconY, constants[10], iconHeight);
                  // Data rows come after the header rows, so entries is indexed from row minus
                  // consts[3]. It needs at least itemCount minus consts[3] elements.
                  if (ShopItem.isLoaded(this.entries[row - constants[3]].iconId)) {
                     if (ShopItem.lookup((byte) this.entries[row - constants[3]].iconId).icons != null) {
                        SpriteDrawer.draw(g, ShopItem.lookup((byte) this.entries[row - constants[3]].iconId).icons[constants[1]],
                              iconX + constants[18], iconY + iconHeight / constants[3], constants[1], Anchors.CENTER);
                     }
                  } else {
                     // While the icon is not loaded, only a request is made and no image is drawn.
                     // The request repeats on each frame until the icon arrives.
                     ShopItem icon;
                     (icon = new ShopItem()).id = this.entries[row - constants[3]].iconId;
                     if (!ShopItem.isLoaded(icon.id)) {
                        ShopItem.request(icon);
                     }
                  }
                  // the clan's name over its leader (its power, title, shows in its details)
                  FontSet.highlight.drawString(g, this.entries[row - constants[3]].name, textX + constants[6], rowY, constants[1]);
                  FontSet.small.drawString(g, this.entries[row - constants[3]].description, textX + constants[6], rowY + constants[16],
                        constants[1]);
                  FontSet.title.drawString(g,
                        new StringBuffer(String.valueOf(this.entries[row - constants[3]].current)).append("/")
                        .append(this.entries[row - constants[3]].total).toString(), textX + textWidth - constants[6], rowY,
                        constants[2]);
               }
            } else if (this.hasBackground) {
               g.setDrawColor(row == this.selectedIndex ? constants[162] : constants[160]);
               g.fillScaledRect(textX, rowY, textWidth, boxHeight);
               g.setDrawColor(row == this.selectedIndex ? constants[165] : constants[164]);
               g.fillScaledRect(iconX, iconY, constants[10], iconHeight);
               // When footerList is set it replaces items as the row source, and both are
               // indexed the same way.
               ItemData item = this.footerList != null ? (ItemData) this.footerList.elementAt(row - constants[3])
                     : (ItemData) this.entryList.elementAt(row - constants[3]);
               // The item's spriteId must be a valid index into GameData.sprites.
               ModelPart sprite = GameState2.modelParts[item.slot];
               SpriteDrawer.draw(g, sprite.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].spriteId,
                     iconX + sprite.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].offsetX,
                     iconY + constants[4] + sprite.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].offsetY, constants[1],
                     constants[1]);
               // the name's font depends on the item's quality
               FontSet font = FontSet.plain;
               if (item.rarity == 0) {
                  font = FontSet.basic;
               } else if (item.rarity == constants[2]) {
                  font = FontSet.accent;
               } else if (item.rarity == constants[3]) {
                  font = FontSet.highlight;
               }
               font.drawString(g, item.title, textX + constants[6], rowY, constants[1]);
               FontSet.small.drawString(g, new StringBuffer(String.valueOf(GameStrings.powerLabel)).append(": ").append(item.price).toString(),
                     textX + constants[6], rowY + constants[16], constants[1]);
               SpriteDrawer.draw(g, constants[197], textX + textWidth - constants[0], rowY + constants[18], constants[1], constants[4]);
               FontSet.title.drawString(g, new StringBuffer().append(item.level).toString(), textX + textWidth - constants[24], rowY + constants[7],
                     constants[2]);
            } else if (this.canSwitch && ChatMessage.messages.size() != 0) {
               ChatMessage listRow = (ChatMessage) ChatMessage.messages.elementAt(row - constants[3]);
               // Rows with buttons are not highlighted as a whole; actionMode marks one of
               // their buttons instead.
               g.setDrawColor(row == this.selectedIndex && listRow.details == null ? constants[162] : constants[160]);
               g.fillScaledRect(iconX, iconY, textWidth + constants[10], boxHeight);
               listRow.draw(g, iconX, iconY);
               if (listRow.details != null) {
                  // Buttons are right-aligned at consts[166] pixels each, and their images and
                  // labels are centred by consts[50] inside that slot.
                  int buttonsX = this.left + this.width - constants[3] - listRow.details.length * constants[166];
                  for (int button = constants[1]; button < listRow.details.length; button++) {
                     if (button == this.actionMode && row == this.selectedIndex) {
                        g.drawScaledImage(GameState2.buttonPressedImage, buttonsX + button * constants[166] + constants[50], rowY + boxHeight / constants[3], Anchors.CENTER);
                        FontSet.highlight.drawString(g, listRow.details[button], buttonsX + button * constants[166] + constants[50], rowY + constants[7],
                              constants[3]);
                     } else {
                        g.drawScaledImage(GameState2.buttonImage, buttonsX + button * constants[166] + constants[50], rowY + boxHeight / constants[3], Anchors.CENTER);
                        FontSet.plain.drawString(g, listRow.details[button], buttonsX + button * constants[166] + constants[50], rowY + constants[7],
                              constants[3]);
                     }
                  }
               }
            }
         }
      }
      this.drawScrollArrows(g);
   }

   private void openLabelList() {
      this.state = constants[75];
      this.initLayout(constants[1]);
      // The rows applyGraphicsOption serves in this mode.
      labels = new String[]{GameStrings.highGraphicsOption, GameStrings.lowGraphicsOption, GameStrings.serverNoticeOffLabel,
            GameStrings.serverNoticeOnLabel, GameStrings.forumAndGemsLabel};
      if (main.GameState.touchMode)
        labels = new String[]{GameStrings.websiteForumLabel, GameStrings.forumAndGemsLabel,
              GameState.analogMode == 0 ? GameStrings.virtualKeyboardOffLabel : GameStrings.virtualKeyboardOnLabel};
      ItemCombineScreen screen = this;
      screen.itemCount = labels.length;
      screen.rowHeight2 = constants[10];
      // Touch screens start with selectedIndex at consts[147], and key-driven screens at
      // consts[1].
      screen.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
      // If the rows fit within the height, the range comes out negative and is raised to
      // consts[1]. For example, 5 rows of 30 pixels in a 200-pixel area give -50.
      screen.maxScroll = screen.itemCount * screen.rowHeight2 - screen.height;
      if (screen.maxScroll < 0) {
         screen.maxScroll = constants[1];
      }
      // The page's saved scroll is restored, then clamped to the range. The lower bound is checked
      // first, so the upper bound set last wins.
      screen.scrollOffset2 = screen.scrollTarget = screen.savedScrolls[screen.pageIndex];
      if (screen.scrollOffset2 < 0) {
         screen.scrollOffset2 = screen.scrollTarget = constants[1];
      }
      if (screen.scrollOffset2 > screen.maxScroll) {
         screen.scrollOffset2 = screen.scrollTarget = screen.maxScroll;
      }
      this.scrollX = this.scrollXTarget = constants[1];
   }

   private void drawMemberList(ScaledGraphics g) {
      g.setScaledClip(this.left, this.top, this.width, this.height);
      g.translateScaled(constants[1], -this.scrollOffset2);
      g.setDrawColor(constants[1]);
      if (this.itemCount == 0) {
         FontSet.title.drawString(g, GameStrings.noFriendText, this.left + this.width / constants[3],
               this.top + this.height / constants[3] - FontSet.body.getHeight() / constants[3], constants[3]);
         return;
      }
      for (int i = constants[1]; i < this.itemCount; i++) {
         int iconX = this.left;
         int iconY = this.top + i * this.rowHeight2;
         int iconHeight = this.rowHeight2 - constants[2];
         int textX = this.left + constants[10];
         int rowY = this.top + i * this.rowHeight2;
         int textWidth = this.width - constants[10];
         int boxHeight = this.rowHeight2 - constants[2];
         g.setDrawColor(i == this.selectedIndex ? constants[162] : constants[160]);
         g.fillScaledRect(textX, rowY, textWidth, boxHeight);
         g.setDrawColor(i == this.selectedIndex ? constants[165] : constants[164]);
         g.fillScaledRect(iconX, iconY, constants[10], iconHeight);
         SaveSlot member = (SaveSlot) this.actionsList.elementAt(i);
         ModelPart sprite = GameState2.modelParts[member.owner.mode];
         // Member sprites are skipped when the display mode equals consts[0], and only the text is
         // drawn.
         if (ClientSettings.displayMode != constants[0]) {
            SpriteDrawer.draw(g, sprite.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].spriteId,
                  iconX + sprite.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].offsetX,
                  iconY + constants[4] + sprite.frames[Player.partFrames[constants[1]][constants[1]][constants[1]]].offsetY, constants[1],
                  constants[1]);
         }
         // The clip is set again after the sprite, in translated coordinates. Adding scrollOffset
         // keeps it over the same on-screen area, so the name and status text stay inside the
         // list.
         g.setScaledClip(this.left, this.top + this.scrollOffset2, this.width, this.height);
         if (member.dirty) {
            FontSet.accent.drawString(g, member.owner.name, textX + constants[6], rowY, constants[1]);
            FontSet.small.drawString(g, member.name, textX + constants[6], rowY + constants[16], constants[1]);
         } else {
            FontSet.dimmed.drawString(g, member.owner.name, textX + constants[6], rowY, constants[1]);
            FontSet.dimmed.drawString(g, member.name, textX + constants[6], rowY + constants[16], constants[1]);
         }
      }
      this.drawScrollArrows(g);
   }

   private void setupInputDialog() {
      this.menu.prefix = GameStrings.enterClanSloganLabel;
      this.menu.textField.label = GameStrings.enterClanSloganLabel;
      this.menu.text = "";
      this.menu.enabled = constants[2] != 0;
      // The input field is given focus only on touch screens.
      this.menu.textField.setCaret(constants[1]);
      if (main.GameState.touchMode) {
         this.menu.textField.show();
      }
   }

   public final void openTextList() {
      this.state = constants[22];
      this.initLayout(constants[1]);
      ItemCombineScreen screen = this;
      this.rowHeight2 = constants[10];
      screen.itemCount = screen.textLines.length;
      // This list always starts at the top instead of restoring a saved scroll.
      screen.maxScroll = screen.itemCount * screen.rowHeight2 - screen.height;
      screen.scrollOffset2 = screen.scrollTarget = constants[1];
      screen.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
      this.scrollX = this.scrollXTarget = constants[1];
   }

   public final void close() {
      // While showTimer is positive, layoutDirty is cleared and all the teardown below is
      // skipped.
      if (this.showTimer > 0) {
         this.layoutDirty = constants[1] != 0;
         return;
      }
      if (this.isCombineState()) {
         Actor2.getPlayer().flushPendingSkills();
      }
      // In state consts[20], the dialog is dropped only once it has finished; an unfinished one is
      // kept.
      if (this.menu != null && this.state == constants[20] && this.menu.enabled) {
         this.menu = null;
      }
      // Closing from state consts[20] notifies the server unless animating is set.
      if (this.state == constants[20] && !this.animating) {
         ActionSender.getInstance().sendTradeOffer((byte) constants[4], constants[147], (byte) constants[147], constants[147]);
      }
      GameState2.fastMode = constants[2] != 0;
      GameState.loadState = (byte) constants[147];
      // The static background is released before System.gc so the image can be reclaimed.
      background = null;
      System.gc();
      this.canScroll = constants[1] != 0;
      this.layoutDirty = constants[2] != 0;
      GameState3.syncFromTarget();
      main.GameState.secondScreen = null;
      main.GameState.resetInput();
      main.GameState.refresh();
      this.holdTicks = this.repeatTicks = constants[1];
      this.dragging = constants[1] != 0;
      this.waiting = constants[1] != 0;
      // A pending player notification becomes a command on the current screen once the timer has
      // run out or the player is in one of two states. The timer is then reset to consts[1].
      if ((Actor2.getPlayer().hp <= 0 || Actor2.getPlayer().state == constants[22] || Actor2.getPlayer().state == constants[6]) && Actor2.getPlayer().notifyPending) {
         Action closeCommand = new Action(GameStrings.deathMenuOptions[constants[1]], constants[211], GameState2.getInstance());
         GameState2.getInstance().centerCommand = closeCommand;
         Actor2.getPlayer().hp = constants[1];
      }
   }

   public final void openSimpleList() {
      this.state = constants[16];
      this.initLayout(constants[1]);
      this.rowHeight2 = constants[10];
      this.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
      this.reloadList();
   }

   public final void askConfirm(byte kind, String message, byte value, byte extra) {
      main.GameState.closeMenu();
      ItemPosition data;
      (data = new ItemPosition()).kind = kind;
      data.slot = extra;
      data.row = value;
      // The confirm command carries the request data, and the cancel command carries null.
      main.GameState.showConfirm(message, new Action(GameStrings.acceptLabel, this, constants[269], data),
            new Action(GameStrings.cancelLabel, this, constants[226], null));
   }

   public final void openOptions() {
      this.state = constants[18];
      // Screens wide enough for two panels get one tab here and the bag in a second panel beside
      // it; others get two tabs (combine, bag) and no second panel.
      if (main.GameState.screenWidth > constants[3] * pageSize) {
         String[][] menus = new String[constants[2]][];
         menus[constants[1]] = GameStrings.combineTabWords;
         optionMenus = menus;
      } else {
         String[][] menus = new String[constants[3]][];
         menus[constants[1]] = GameStrings.combineTabWords;
         menus[constants[2]] = GameStrings.inventoryTabWords;
         optionMenus = menus;
      }
      this.tabLabels[this.state] = optionMenus;
      this.initLayout(constants[1]);
      // Only page indices 0 and consts[2] open a page here; any other index leaves the current
      // contents.
      if (this.pageIndex == 0) {
         this.updateScrollBounds();
      }
      if (this.pageIndex == constants[2]) {
         this.initLayout();
      }
      // on wide screens a second screen is opened beside it
      if (main.GameState.screenWidth > constants[3] * pageSize) {
         // The overlay gets a single page with one empty line under state consts[0], and it is
         // prepared before it is activated.
         String[][][] overlayLabels = (main.GameState.secondScreen = new ItemCombineScreen()).tabLabels;
         int overlayState = constants[0];
         String[][] pages = new String[constants[2]][];
         int firstPage = constants[1];
         String[] lines = new String[constants[2]];
         lines[constants[1]] = "";
         pages[firstPage] = lines;
         overlayLabels[overlayState] = pages;
         main.GameState.secondScreen.start();
         main.GameState.secondScreen.resetState();
      }
      this.pendingOption = (byte) constants[147];
      this.needsRefresh = constants[2] != 0;
   }

   private static void drawParticles(ScaledGraphics g, int kind, int level, int x, int y, int span) {
      if (kind == constants[154] && level > Config.baseLevel) {
         byte colorRow = mapIndexToByte(level);
         int steps = level - Config.baseLevel;
         ScaledGraphics target = g;
         byte palette = colorRow;
         int stepCount = steps;
         int length = span;
         int baseY = y;
         int baseX = x;
         try {
            // This division never sees zero, because the guard above only lets levels above
            // Config.baseLevel through, so stepCount is at least one. The path length is divided
            // by the step count so the particle groups are spread evenly along it.
            int spacing = (constants[293] + (length << constants[2])) / stepCount;
            particleCount = particleSizes.length;
            // Above consts[5] steps, each group is cut to consts[3] particles, which caps the
            // number of rectangles drawn per frame.
            if (stepCount > constants[5]) {
               particleCount = constants[3];
            }
            // particles run around a rectangular path, offset by the animation tick
            for (int step = constants[1]; step < stepCount; step++) {
               for (int p = constants[1]; p < particleCount; p++) {
                  // Particles no larger than consts[2] get a fixed inset. Larger ones are inset by
                  // their size shifted down, keeping them inside the path's edge.
                  int offset = particleSizes[p] > constants[2] ? (particleSizes[p] >> constants[2]) + constants[2] : constants[2];
                  int phaseX = main.GameState.tick - (p << constants[3]);
                  int offsetX = offset;
                  int lengthX = length;
                  int posX;
                  // The tick minus a per-particle lag, plus the group spacing, is reduced modulo
                  // the path length, and the range it falls in picks the side of the rectangle. A
                  // negative phase early on keeps a negative remainder in Java and drops into the
                  // last branch.
                  int drawX = baseX + ((posX = (phaseX + spacing * step) % (constants[293] + (lengthX << constants[2]))) >= 0
                        && posX < constants[55] ? posX % constants[55]
                        : constants[55] <= posX && posX < lengthX + constants[55] ? constants[55] - offsetX
                        : lengthX + constants[55] <= posX && posX < lengthX + constants[293]
                        ? constants[55] - (posX - lengthX) % constants[55] - offsetX : constants[1]);
                  int phaseY = main.GameState.tick - (p << constants[3]);
                  int offsetY = offset;
                  int lengthY = length;
                  int posY;
                  // The Y position uses the same phase and ranges as X, so each particle's two
                  // coordinates stay on the same side of the path.
                  int drawY = baseY + ((posY = (phaseY + spacing * step) % (constants[293] + (lengthY << constants[2]))) >= 0
                        && posY < constants[55] ? constants[1]
                        : constants[55] <= posY && posY < lengthY + constants[55] ? posY % constants[55]
                        : lengthY + constants[55] <= posY && posY < lengthY + constants[293] ? lengthY - offsetY
                        : lengthY - (posY - constants[293]) % lengthY - offsetY);
                  // The palette row comes from the level, so particleColors needs a row for every
                  // level that reaches here and a column for every particle size.
                  target.setDrawColor(frameTables[palette][p]);
                  target.drawScaledBorder(drawX, drawY, particleSizes[p], particleSizes[p]);
               }
            }
            return;
         } catch (Exception e) {
            return;
         }
      }
   }

   public final boolean isCombineState() {
      if (this.state == constants[2]) {
         return constants[2] != 0;
      }
      return constants[1] != 0;
   }

   private void drawButtonList(ScaledGraphics g) {
      g.setScaledClip(this.left, this.top, this.width, this.height);
      g.translateScaled(constants[1], -this.scrollOffset2);
      for (int i = constants[1]; i < this.buttonTexts.length; i++) {
         int boxX = this.left;
         int boxY = this.top + i * this.rowHeight2;
         int boxWidth = this.width - constants[2];
         int boxHeight = this.rowHeight2 - constants[2];
         // A row is drawn only when its scrolled position is at most one row above the area's top
         // and no lower than its bottom.
         if (boxY - this.scrollOffset2 <= this.top + this.height && boxY - this.scrollOffset2 >= this.top - this.rowHeight2) {
            g.setDrawColor(i == this.selectedIndex ? constants[162] : constants[160]);
            g.drawScaledBorder(boxX, boxY, boxWidth, boxHeight);
            FontSet.plain.drawString(g, this.buttonTexts[i], this.left + this.width / constants[3], boxY + constants[7], constants[3]);
         }
      }
      this.drawScrollArrows(g);
   }

    /*
     * Popup screen that runs the item-combine ring animation and also lays out and paints several list
     * views. It keeps a saved scroll offset and selection for each page.
     */
    public Action action;
    public String[] lines;
    public String[][] textRows;
    public int variant;
    private boolean spinningUp;
    private int leaveDelay;
    public Actor2 actor;
    private int effectKind;
    private int stageTimer;
    private int remainingCycles;
    private int radius;
    private static int[] typeColors;
    public int tabIndex;
    private static int[] frameColors;
    private static int[] borderColors;
    private Actor2 cachedActor;
    private int nextAngle;
    private int spinSpeed;
    private int animFrame;
    public byte phase;
    private boolean finishing;

    /** Lays out the choice list and restores the saved scroll position of the current page. */
    public final void layoutList() {
      this.state = constants[8];
      initLayout(constants[1]);
      this.rowHeight2 = constants[10];
      this.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
      this.itemCount = this.choiceList.size();
      // Scroll range is the content height minus the visible height. For example, 10 rows of 20 in
      // a 150-high area give 50. A list shorter than the area gets the table minimum instead of a
      // negative range.
      this.maxScroll = this.itemCount * this.rowHeight2 - this.height;
      if (this.maxScroll < 0)
        this.maxScroll = constants[1];
      // Offset and target are set together so the restored position shows at once without a scroll
      // animation. The lower bound is clamped first, then the upper bound.
      this.scrollOffset2 = this.scrollTarget = this.savedScrolls[this.pageIndex];
      if (this.scrollOffset2 < 0)
        this.scrollOffset2 = this.scrollTarget = constants[1];
      if (this.scrollOffset2 > this.maxScroll)
        this.scrollOffset2 = this.scrollTarget = this.maxScroll;
      // Keeps the restored selection within the current item count.
      if (this.selectedIndex > this.itemCount - constants[2])
        this.selectedIndex = this.itemCount - constants[2];
      this.animStep = this.animFrame = constants[1];
    }

    /** Advances the spinning-ring animation, its timers and the effects it triggers. */
    private void tickAnimation() {
      this.delayTimer -= constants[2];
      if (this.delayTimer < 0)
        this.delayTimer = constants[1];
      this.blinkTimer -= constants[2];
      if (this.blinkTimer < 0)
        this.blinkTimer = constants[1];
      // Everything below waits until delayTimer has counted down to exactly 0; both timers are
      // decremented every tick and reset from the table once they go negative.
      if (this.delayTimer == 0) {
        if (!this.finishing) {
          if (this.remainingCycles > 0) {
            // Once phase holds the table's end value, set when the screen finishes, the ring stops
            // cycling even if cycles remain.
            if (this.phase != constants[147]) {
              if (this.effectKind == constants[4]) {
                if (main.GameState.tick % constants[14] == 0) {
                  EffectRegistry.addEffect(new Effect3(constants[9], this.centerX - constants[14], this.centerY + constants[52], constants[5], constants[2], constants[2]));
                  this.remainingCycles -= constants[2];
                }
              } else {
                if (main.GameState.tick % constants[3] == 0)
                  if (this.spinningUp) {
                    if (this.spinSpeed < constants[166])
                      this.spinSpeed += constants[3];
                  } else if (this.spinSpeed > constants[14]) {
                    this.spinSpeed -= constants[3];
                  }
                // The ring alternates between two halves. While spinning up, the radius shrinks by
                // one step per blink tick. When it is no longer positive, the flag flips on a
                // frame that is a multiple of the step, and one cycle is used up. The other half
                // grows the radius back to its upper bound before flipping again.
                if (this.blinkTimer == 0)
                  if (this.spinningUp) {
                    if (this.radius > 0) {
                      this.radius -= constants[6];
                    } else if (main.GameState.tick % constants[14] == 0) {
                      this.spinningUp = constants[1] != 0;
                      this.remainingCycles -= constants[2];
                      this.blinkTimer = constants[6];
                      this.stageTimer = constants[14];
                    }
                  } else if (this.radius < constants[81]) {
                    this.radius += constants[6];
                  } else if (main.GameState.tick % constants[14] == 0) {
                    this.spinningUp = constants[2] != 0;
                    this.blinkTimer = constants[14];
                  }
                // The angle turns backwards by spinSpeed and is wrapped into one turn before
                // layoutRing() reads it. For a turn of length T, angle 10 and speed 30 give 10 -
                // 30 + T.
                this.nextAngle = this.angle;
                this.nextAngle -= this.spinSpeed;
                if (this.nextAngle >= constants[281])
                  this.nextAngle -= constants[281];
                if (this.nextAngle < 0)
                  this.nextAngle += constants[281];
                this.angle = this.nextAngle;
                layoutRing();
              } 
            }
          } else if (main.GameState.tick % constants[50] == 0) {
            this.finishing = constants[2] != 0;
          } 
          if (main.GameState.tick % constants[50] == 0) {
            EffectSprite.spawn(constants[282], this.centerX, this.centerY);
            EffectSprite.spawn(constants[283], this.centerX, this.centerY + constants[50]);
          } 
        } else if (this.finishing) {
          if (this.phase == constants[2]) {
            if (this.stageTimer == constants[14])
              EffectRegistry.addEffect(new Effect3(constants[51], this.centerX - constants[4], this.centerY + constants[52], constants[5], constants[2], constants[2])); 
            this.stageTimer -= constants[2];
            if (this.stageTimer < 0)
              this.stageTimer = constants[1];
            if (this.radius < constants[159]) {
              this.radius = MathUtil.ease(this.radius + constants[14]);
              // The start message goes out only on the tick where the eased radius equals this
              // value exactly. An ease step that skips past it sends nothing.
              if (this.radius == constants[50])
                sendMessage(this.ownerId, GameStrings.abracadabraText); 
            } else if (main.GameState.tick % constants[50] == 0) {
              // A replacement popup is created only after enough ticks have passed. Its tab label
              // table gets a single empty label before start() and resetState() run on it.
              if (main.GameState.screenWidth > constants[3] * pageSize) {
                main.GameState.secondScreen = new ItemCombineScreen();
                main.GameState.secondScreen.tabLabels[constants[0]] = new String[constants[2]][];
                main.GameState.secondScreen.tabLabels[constants[0]][constants[1]] = new String[constants[2]];
                main.GameState.secondScreen.tabLabels[constants[0]][constants[1]][constants[1]] = "";
                main.GameState.secondScreen.start();
                main.GameState.secondScreen.resetState();
              } 
              // Setting phase to the end value stops the cycle logic above, and exitRequested asks
              // the owner to close this screen.
              this.phase = (byte)constants[147];
              this.exitRequested = constants[2] != 0;
            } 
            layoutRing();
          } else if (this.phase == 0) {
            // Effects and the finish message fire only on the tick when stageTimer equals this
            // table value, which is the value it was set to when the last cycle ended.
            if (this.stageTimer == constants[14]) {
              if (this.effectKind == constants[3]) {
                EffectRegistry.addEffect(new Effect3(constants[50], this.centerX - constants[4], this.centerY + constants[24], constants[5], constants[3], constants[2]));
              } else {
                EffectRegistry.addEffect(new Effect3(constants[9], this.centerX - constants[14], this.centerY + constants[52], constants[5], constants[2], constants[2]));
              } 
              sendMessage(this.ownerId, GameStrings.congratsText);
              this.done = constants[1] != 0;
            } 
            if (!this.done) {
              this.stageTimer -= constants[2];
              // The countdown is held at its table floor. Reaching the floor ends the screen in
              // the same way as the other finishing phase.
              if (this.stageTimer < constants[169]) {
                this.stageTimer = constants[169];
                if (main.GameState.screenWidth > constants[3] * pageSize) {
                  main.GameState.secondScreen = new ItemCombineScreen();
                  main.GameState.secondScreen.tabLabels[constants[0]] = new String[constants[2]][];
                  main.GameState.secondScreen.tabLabels[constants[0]][constants[1]] = new String[constants[2]];
                  main.GameState.secondScreen.tabLabels[constants[0]][constants[1]][constants[1]] = "";
                  main.GameState.secondScreen.start();
                  main.GameState.secondScreen.resetState();
                } 
                this.phase = (byte)constants[147];
                this.exitRequested = constants[2] != 0;
              } 
            } 
          } 
        } 
      } 
    }

    /** Switches to the second layout mode and resets the animation counters. */
    public final void enterState2() {
      this.state = constants[4];
      initLayout(constants[1]);
      updateLayout2();
      this.animStep = this.animFrame = constants[1];
    }

    /** Maps an index to a byte code taken from the constant table. */
    private static byte mapIndexToByte(int n) {
      // Negative indices and 0 to 8 share one code. Index 13 leaves the switch and gets the code
      // after it, and every index above 13 gets the default.
      if (n < 0)
        return (byte)constants[1]; 
      switch (n) {
        default:
          return (byte)constants[7];
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          return (byte)constants[1];
        case 9:
          return (byte)constants[5];
        case 10:
          return (byte)constants[2];
        case 11:
          return (byte)constants[6];
        case 12:
          return (byte)constants[4];
        case 13:
          break;
      } 
      return (byte)constants[3];
    }

    /** Applies the selected option of the settings list. */
    private void applyGraphicsOption() {
      if (this.selectedIndex < 0)
        return; 
      if (!main.GameState.touchMode) {
        // Key mode and touch mode show different option lists, so the same index runs a different
        // action in each.
        switch (this.selectedIndex) {
          case 0:
            ClientSettings.saveInt("lowGraphic", constants[1]);
            main.GameState.showMessage(GameStrings.restartToUpdateText);
            break;
          case 1:
            ClientSettings.saveInt("lowGraphic", constants[2]);
            main.GameState.showMessage(GameStrings.restartToUpdateText);
            break;
          case 2:
            ClientSettings.saveInt("serverchat", constants[1]);
            // The stored setting and the in-memory flag are changed together, then enterState()
            // rebuilds the view with the new value.
            GameState.serverChatHidden = (constants[2] != 0);
            enterState();
            break;
          case 3:
            ClientSettings.saveInt("serverchat", constants[2]);
            GameState.serverChatHidden = (constants[1] != 0);
            enterState();
            break;
          case 4:
            ExternalApp.init();
            ExternalApp.openMore();
            break;
        } 
      } else {
        switch (this.selectedIndex) {
          case 0:
            ExternalApp.init();
            ExternalApp.openHome();
            break;
          case 1:
            ExternalApp.init();
            ExternalApp.openMore();
            break;
          case 2:
            if (GameState.analogMode == 0) {
              // The label is updated before the mode is stored, so the list shows the new state.
              // Controls are reapplied only after the value is saved.
              labels[constants[3]] = GameStrings.virtualKeyboardOnLabel;
              GameState.analogMode = constants[2];
            } else {
              labels[constants[3]] = GameStrings.virtualKeyboardOffLabel;
              GameState.analogMode = constants[1];
            } 
            ClientSettings.saveInt("analog", GameState.analogMode);
            GameState.applyControls();
            break;
        } 
      } 
    }

    /** Handles the chat box buttons and pending key input while the chat box is shown. */
    public final void runPendingActions() {
      if (this.menu != null && this.menu.enabled) {
        // A button fires on its soft key (the left one sends, as on the game screen) or on a pointer press over it.
        if (this.menu.okButton != null && (main.GameState.keyPressed[constants[20]] || this.menu.okButton.isPressed()) && this.menu.okButton != null)
          this.menu.okButton.perform(); 
        if (this.menu.cancelButton != null && (main.GameState.keyPressed[constants[18]] || this.menu.cancelButton.isPressed()) && this.menu.cancelButton != null)
          this.menu.cancelButton.perform(); 
        if (this.menu.hintButton != null && (main.GameState.keyPressed[constants[6]] || this.menu.hintButton.isPressed()) && this.menu.hintButton != null)
          this.menu.hintButton.perform(); 
        // A pending key goes to the chat box once and is then cleared so it is not handled again.
        if (this.menu.enabled && main.GameState.pendingKey != 0) {
          this.menu.textField.handleKey(main.GameState.pendingKey);
          main.GameState.pendingKey = constants[1];
        } 
        // Keys and pointer are reset only while the chat box is shown, so input handled here does
        // not also reach the screen below.
        main.GameState.resetKeys();
        main.GameState.clearPointer();
      } 
    }

    /** Renders the ranking rows with their values and top entries. */
    private void paintItems2(ScaledGraphics em1) {
      em1.setDrawColor(constants[141]);
      em1.setScaledClip(this.left, this.top, this.width, this.height);
      // Rows are drawn in list coordinates. The visibility test converts back to screen space and
      // also keeps a row that is partly above the top edge.
      em1.translateScaled(constants[1], -this.scrollOffset2);
      // scores, current, limits and the name arrays are indexed by the position in types, so they
      // must be at least as long as types.
      int[] arrayOfInt = GameState.getRanking().scores;
      int[] arrayOfInt2 = GameState.getRanking().types;
      for (int i = constants[1]; i < arrayOfInt2.length; i++) {
        int j = this.left + constants[77];
        int k = this.top + i * this.rowHeight2;
        int m = this.width - constants[77];
        int n = this.rowHeight2 - constants[2];
        int i1 = this.left;
        int i2 = this.top + i * this.rowHeight2;
        int i3 = this.rowHeight2 - constants[2];
        if (k - this.scrollOffset2 <= this.top + this.height && k - this.scrollOffset2 >= this.top - this.rowHeight2) {
          em1.setDrawColor((i == this.selectedIndex) ? constants[162] : constants[160]);
          em1.fillScaledRect(j, k, m, n);
          em1.setDrawColor(this.typeColors[arrayOfInt2[i] ]);
          em1.fillScaledRect(i1, i2, constants[55], i3);
          // A score equal to the table marker has no value or progress drawn.
          if (arrayOfInt[i] != constants[147]) {
            if (arrayOfInt2[i] != constants[2]) {
              FontSet.alert.drawString(em1, String.valueOf(arrayOfInt[i]), i1 + constants[73], k + constants[7], constants[3]);
            } else {
              FontSet.regular.drawString(em1, String.valueOf(arrayOfInt[i]), i1 + constants[73], k + constants[7], constants[3]);
            } 
            FontSet.small.drawString(em1, String.valueOf(GameState.getRanking().current[i]) + "/" + GameState.getRanking().limits[i], j + constants[6], k + constants[7], constants[1]);
          } 
          // The second name is drawn whenever the first is present.
          if (GameState.getRanking().firstName[i] != null) {
            FontSet.regular.drawString(em1, String.valueOf(GameState.getRanking().firstName[i]) + "(Top " + GameState.getRanking().firstRank[i] + ")", j + m - constants[3], k + constants[2], constants[2]);
            FontSet.regular.drawString(em1, String.valueOf(GameState.getRanking().secondName[i]) + "(Top " + GameState.getRanking().secondRank[i] + ")", j + m - constants[3], k + constants[16], constants[2]);
          } 
        } 
      } 
      drawScrollArrows(em1);
    }

    /** Prepares the main menu view depending on the player's party and restores the selection. */
    public final void initView() {
      GameState.overlayVisible = constants[1] != 0;
      this.rowHeight2 = constants[10];
      // A zero saved selection for this page is replaced by the table marker.
      if (this.itemCounters != null && this.itemCounters[constants[4] ] == 0)
        this.itemCounters[constants[4] ] = constants[147]; 
      // Base entry count, plus one row per roster member when the player is in a party.
      this.itemCount = constants[3];
      // In a clan the page lists its members (hasBackground); without one, the clans (compact).
      if (Actor2.getPlayer().mountSprite != null) {
        this.compact = (constants[1] != 0);
        this.canSwitch = (constants[1] != 0);
        this.hasBackground = (constants[2] != 0);
      } else {
        this.compact = (constants[2] != 0);
        this.canSwitch = (constants[1] != 0);
        this.hasBackground = (constants[1] != 0);
      } 
      if (Actor2.getPlayer().mountSprite != null)
        this.itemCount = this.entryList.size() + constants[3]; 
      updateLayout3();
      this.actionMode = constants[147];
      if (this.menu == null) {
        this.menu = new ChatBox();
        // The input is placed above the bottom margin using the height from the shared ChatBox
        // instance.
        this.menu.textField.y = main.GameState.screenHeight - constants[76] - ChatBox.getInstance().textField.height;
        this.menu.layout();
        this.menu.callback = main.GameState.combineScreen;
      } 
      if (Actor2.getPlayer().mountSprite == null) {
        this.statusText = GameStrings.offlineLabel;
        // Without a party the view shows the offline status and requests the list with an empty
        // filter.
        ActionSender.getInstance().requestList("");
      } 
      this.selectedIndex = this.itemCounters[this.pageIndex];
      // Touch mode starts with the marker selection instead of the restored one.
      if (main.GameState.touchMode)
        this.selectedIndex = constants[147];
    }

    /** Renders the list of names with their values aligned to the right. */
    private void paintLabels2(ScaledGraphics em1) {
      em1.setDrawColor(constants[141]);
      em1.setScaledClip(this.left, this.top, this.width, this.height);
      em1.translateScaled(constants[1], -this.scrollOffset2);
      String[] arrayOfString1 = Actor2.getPlayer().labels[this.pageIndex];
      String[] arrayOfString2 = Actor2.getPlayer().texts[this.pageIndex];
      for (int i = constants[1]; i < arrayOfString2.length; i++) {
        int j = this.left;
        int k = this.top + i * this.rowHeight2;
        int m = this.width;
        int n = this.rowHeight2 - constants[2];
        int i1 = this.left;
        if (k - this.scrollOffset2 <= this.top + this.height && k - this.scrollOffset2 >= this.top - this.rowHeight2) {
          em1.setDrawColor((i == this.selectedIndex) ? constants[162] : constants[160]);
          em1.fillScaledRect(j, k, m, n);
          FontSet.regular.drawString(em1, String.valueOf(arrayOfString1[i]), i1 + constants[6], k + constants[7], constants[1]);
          FontSet.regular.drawString(em1, arrayOfString2[i], j + m - constants[3], k + constants[7], constants[2]);
        } 
      } 
      drawScrollArrows(em1);
    }

    /** Shows a confirm dialog with accept/cancel actions. */
    public final void showDialog(byte b, String string, short s) {
      // Kind and slot travel to the yes action inside an ItemPosition. The no action carries
      // null.
      ItemPosition itemPosition = new ItemPosition();
      itemPosition.kind = b;
      itemPosition.slot = s;
      main.GameState.showConfirm(string, new Action(GameStrings.yesLabel, this, constants[270], itemPosition), new Action(GameStrings.noLabel, this, constants[226], null));
    }

    /** Executes the selected main menu entry. */
    private void executeAction() {
      if (this.selectedIndex < 0)
        return; 
      if (Actor2.getPlayer().inClan) {
        // Guild members get an extra "leave group" entry at index 3, so every later index here is
        // one higher than in the second switch. Keep both switches in step.
        switch (this.selectedIndex) {
          case 0:
            openMenu();
            return;
          case 1:
            enterState();
            ActionSender.getInstance().requestPage(constants[89]);
            return;
          case 2:
            refreshList();
            return;
          case 3:
            ParticleField.start();
            ActionSender.getInstance().leaveGroup();
            Actor2.getPlayer().mountSprite = null;
            // leaveDelay starts only after the leave request and session clear have been issued.
            this.leaveDelay = constants[50];
            return;
          case 4:
            ActionSender.getInstance().requestRanking((byte)constants[1], (byte)constants[147]);
            ParticleField.start();
            return;
          case 5:
            if (Actor2.getPlayer().state == constants[22]) {
              main.GameState.showMessage(GameStrings.exhaustedActionText);
              return;
            } 
            ActionSender.getInstance().openZoneList();
            main.GameState.combineScreen.enterState2();
            main.GameState.combineScreen.resetState();
            return;
          case 6:
            main.GameState.closeMenu();
            // The popup is closed before the level check, so a too-low level leaves no popup open
            // behind the alert.
            if (Actor2.getPlayer().level < constants[6]) {
              main.GameState.showMessage(GameStrings.levelTooLow);
              return;
            } 
            if (this.menu == null) {
              this.menu = new ChatBox();
              this.menu.textField.y = main.GameState.screenHeight - constants[76] - ChatBox.getInstance().textField.height;
              this.menu.layout();
              this.menu.callback = main.GameState.combineScreen;
            } 
            this.menu.prefix = GameStrings.worldChatLabel;
            this.menu.okButton.label = GameStrings.chatLabel;
            // The chat box is reused between openings, so its text is cleared each time. In touch
            // mode the input opens at once.
            this.menu.text = "";
            this.menu.enabled = constants[2] != 0;
            this.menu.textField.setCaret(constants[1]);
            if (main.GameState.touchMode)
              this.menu.textField.show(); 
            return;
          case 7:
            buildItemList();
            return;
          case 8:
            openLabelList();
            return;
          case 9:
            Shop.open();
            return;
          case 10:
            if (ExternalApp.available) {
              ExternalApp.init();
              ExternalApp.openShare();
            } 
            return;
        } 
      } else {
        switch (this.selectedIndex) {
          case 0:
            openMenu();
            return;
          case 1:
            enterState();
            ActionSender.getInstance().requestPage(constants[89]);
            return;
          case 2:
            refreshList();
            return;
          case 3:
            ActionSender.getInstance().requestRanking((byte)constants[1], (byte)constants[147]);
            ParticleField.start();
            return;
          case 4:
            if (Actor2.getPlayer().state == constants[22]) {
              main.GameState.showMessage(GameStrings.exhaustedActionText);
              return;
            } 
            ActionSender.getInstance().openZoneList();
            main.GameState.combineScreen.enterState2();
            main.GameState.combineScreen.resetState();
            return;
          case 5:
            main.GameState.closeMenu();
            if (Actor2.getPlayer().level < constants[6]) {
              main.GameState.showMessage(GameStrings.levelTooLow);
              return;
            } 
            if (this.menu == null) {
              this.menu = new ChatBox();
              this.menu.textField.y = main.GameState.screenHeight - constants[76] - ChatBox.getInstance().textField.height;
              this.menu.layout();
              this.menu.callback = main.GameState.combineScreen;
            } 
            this.menu.prefix = GameStrings.worldChatLabel;
            this.menu.okButton.label = GameStrings.chatLabel;
            this.menu.text = "";
            this.menu.enabled = constants[2] != 0;
            this.menu.textField.setCaret(constants[1]);
            if (main.GameState.touchMode)
              this.menu.textField.show(); 
            return;
          case 6:
            buildItemList();
            return;
          case 7:
            openLabelList();
            return;
          case 8:
            Shop.open();
            return;
          case 9:
            if (ExternalApp.available) {
              ExternalApp.init();
              ExternalApp.openShare();
            } 
            return;
        } 
      } 
    }

    /** Shows a popup menu next to the selected entry. */
    private void showPopupMenu() {
      if (this.selectedIndex < 0)
        return; 
      if (this.choiceList.size() == 0)
        return; 
      ItemList itemList = new ItemList("");
      // The slot is remembered because the popup actions run later, when the selection may have
      // moved.
      this.lastSelected = this.selectedIndex;
      itemList.addElement(new Action(GameStrings.selectLabel, this, constants[259], (SaveSlot)this.choiceList.elementAt(this.lastSelected)));
      itemList.addElement(new Action(GameStrings.removeLabel, this, constants[260], (SaveSlot)this.choiceList.elementAt(this.lastSelected)));
      // The popup opens just below the selected row, in screen coordinates: row bottom minus
      // scroll offset plus the list top.
      main.GameState.popupMenu.show(itemList, this.menuX, (this.selectedIndex + constants[2]) * this.rowHeight2 - this.scrollOffset2 + this.top);
      showMessage((SaveSlot)this.choiceList.elementAt(this.selectedIndex));
    }

    /*
     * Item screen used both as the player's screen and as the trade partner's screen; several branches
     * test which of the two this instance is. Most layout and key numbers come from the shared
     * constants table.
     */
    private static String[][] textTable;
    private int savedScrollX;
    private int touchX;
    public static String[] tabs;
    private int frameCounter;
    private static int[] offsetTable;
    private int cursorY;
    public PlayerData playerData;
    private int actionDelay;
    private int[] rowOrder;
    private int lineCount;
    private int topScroll;
    public int anchorOffset;
    // Scrolls the quest info text (paintInfo creates it once it has counted the lines; updateKey
    // feeds it input and update eases it).
    private FlickScroller animator;
    private int maxScrollX;
    private ChatMessage activeCategory;
    private int activeCommand;
    private int touchY;
    private Action pendingAction;
    private int maxScrollY;
    public static Image arrowImage;
    public int spacing;
    public ItemList itemList;
    private int scrollY;
    private int savedScrollY;
    private int itemHeight;
    private int tapDelay;
    public boolean initialized;

    /**
     * Fills the detail box for a selected item and places it just above the popup menu. The height
     * is capped to the screen less a margin, and only a capped box gets a scroll range.
     */
    private void layoutText(DialogBox box, String text) {
        box.scrollable = constants[1] != 0;
        box.width = constants[156];
        // The x position depends on whether anchorX is zero; otherwise it is derived from the box
        // width and rowCount through MathUtil.scale.
        box.posX = constants[4] + this.anchorX - (this.anchorX == 0 ? constants[1] : MathUtil.scale(box.width - this.panelWidth) + constants[11]);
        box.lines = FontSet.regular.wrap(text, box.width - constants[14]);
        box.countdown = constants[157];
        box.owner = null;
        box.topMargin = constants[0];
        box.height = constants[24] - box.topMargin + box.lines.length * constants[18] + constants[14];
        if (box.height > main.GameState.screenHeight - constants[58]) {
            box.height = main.GameState.screenHeight - constants[58];
            // When capped, the scroll range is the wrapped text height beyond the visible box plus
            // a padding entry; a negative result is replaced by a table entry.
            box.maxScroll = box.lines.length * constants[18] - box.height + constants[73];
            if (box.maxScroll < 0) {
                box.maxScroll = constants[1];
            }
            // scrollPos is static and shared by every DialogBox, so capping here also resets the
            // scroll of whichever box is shown.
            DialogBox.scrollPos = constants[1];
            box.scrollable = constants[2] != 0;
        }
        // The box is pinned to the popup anchor. The loop moves the box and the popup anchor by
        // the same step so they stay together until the box top reaches the margin.
        box.posY = main.GameState.popupMenu.anchorY - box.height;
        while (box.posY < constants[14]) {
            box.posY += constants[2];
            main.GameState.popupMenu.anchorY += constants[2];
        }
        box.scrollOffset = constants[14];
    }

    /**
     * Sets the scroll range from the player's item count and restores this page's saved scroll.
     * For example, 12 items of height 20 in a 180-high view give maxScroll 60; a saved value of 90
     * becomes 60.
     */
    private void initScrollBounds() {
        this.itemCount = PlayerData.getInstance().items.length;
        this.itemHeight = constants[10];
        this.maxScroll = this.itemCount * this.itemHeight - this.height;
        if (this.maxScroll < 0) {
            this.maxScroll = constants[12];
        }
        // The offset and the target are always set together so no scroll animation starts from a
        // stale target.
        this.scrollOffset2 = this.scrollTarget = this.savedScrolls[this.pageIndex];
        if (this.scrollOffset2 < 0) {
            this.scrollOffset2 = this.scrollTarget = constants[1];
        }
        // The upper clamp runs after the lower one, so when maxScroll is below the lower bound the
        // result ends at maxScroll.
        if (this.scrollOffset2 > this.maxScroll) {
            this.scrollOffset2 = this.scrollTarget = this.maxScroll;
        }
        // Touch mode starts on constants[147], the value this class also uses to reset fadeTimer
        // and selectedState; key mode starts on another entry.
        this.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
    }

    /**
     * Maps selectedIndex onto ChatMessage.messages with a fixed offset. Returns null below the
     * offset or past the upper check, so callers must allow for null.
     */
    private ChatMessage currentCategory() {
        if (this.selectedIndex < constants[3]) {
            return null;
        }
        if (this.selectedIndex > ChatMessage.messages.size() + constants[2]) {
            return null;
        }
        return (ChatMessage) ChatMessage.messages.elementAt(this.selectedIndex - constants[3]);
    }

    /**
     * Acts on the chosen row. What it does depends on pageIndex and on whether this is the
     * player's or the partner's screen; on the trade page the last three rows before itemCount are
     * commands, not offered items.
     */
    private void handleSelection() {
        if (this.pageIndex == 0 && this.equals(main.GameState.combineScreen)) {
            this.showActionMenu();
            return;
        }
        if (this.pageIndex == 0 && this.equals(main.GameState.secondScreen) || this.pageIndex == constants[3]) {
            ItemList actions;
            int py;
            // Partner rows are read from the partner's itemList and all others from the player's,
            // whichever screen received the selection.
            if (this.equals(main.GameState.secondScreen))
                this.selectedItem = (Unit) main.GameState.secondScreen.itemList.elementAt(this.selectedIndex);
            else
                this.selectedItem = (Unit) main.GameState.combineScreen.itemList.elementAt(this.selectedIndex);
            (actions = new ItemList("")).addElement(new Action(GameStrings.closeLabel, this, constants[228], this.selectedItem));
            // An empty row clears the detail text instead of opening the popup.
            if (this.selectedItem != null) {
                py = (this.selectedIndex + constants[2]) * this.itemHeight - this.scrollOffset2 + this.top;
                main.GameState.popupMenu.show(actions, this.anchorX, py);
                this.showItemInfo(this.selectedItem);
            } else
                this.detailText = null;
        }
        if (this.pageIndex == constants[2])
            if (this.selectedIndex == this.itemCount - constants[4]) {
                if (this.inactive)
                    return;
                // The money entry box is created once and reused. Its listener is always
                // playerScreen, even when this instance is the partner screen.
                if (this.menu == null) {
                    this.menu = new ChatBox();
                    this.menu.textField.y = main.GameState.screenHeight - constants[76] - ChatBox.getInstance().textField.height;
                    this.menu.layout();
                    this.menu.callback = main.GameState.combineScreen;
                }
                this.menu.prefix = GameStrings.enterTradeMoneyText;
                this.menu.textField.label = GameStrings.enterMoneyLabel;
                this.menu.text = "";
                this.menu.enabled = constants[2] != 0;
                this.menu.textField.setMode(constants[2]);
                this.menu.textField.setLimit(constants[12]);
                if (main.GameState.touchMode)
                    this.menu.textField.show();
            } else if (this.selectedIndex == this.itemCount - constants[3]) {
                if (this.animating)
                    this.animating = constants[1] != 0;
                else {
                    this.inactive = this.inactive ? (constants[1] & 1) != 0 : (constants[2] & 1) != 0;
                    if (this.inactive) {
                        ActionSender.getInstance().sendTradeOffer((byte) constants[6], constants[147], (byte) constants[147], constants[147]);
                    } else {
                        // On leaving the inactive state, enterState and the particle effect start
                        // before the request is sent.
                        this.enterState();
                        ParticleField.start();
                        ActionSender.getInstance().sendTradeOffer((byte) constants[4], constants[147], (byte) constants[147], constants[147]);
                    }
                }
            } else if (this.selectedIndex == this.itemCount - constants[2]) {
                // The confirmation is offered only when the screen is inactive, not animating and
                // closing; the two answers carry different command ids.
                if (this.inactive && !this.animating && this.closing)
                    main.GameState.showConfirm(GameStrings.tradeConfirmQuestion, new Action(GameStrings.yesLabel, this, constants[251], null), new Action(GameStrings.noLabel, this, constants[226], null));
            } else {
                ItemList actions;
                int py;
                // While inactive, offered items cannot be opened.
                if (this.inactive)
                    return;
                this.selectedItem = (Unit) main.GameState.combineScreen.secondaryList.elementAt(this.selectedIndex);
                (actions = new ItemList("")).addElement(new Action(GameStrings.closeLabel, this, constants[228], this.selectedItem));
                if (this.selectedItem != null) {
                    py = (this.selectedIndex + constants[2]) * this.itemHeight - this.scrollOffset2 + this.top;
                    main.GameState.popupMenu.show(actions, this.anchorX, py);
                    this.showItemInfo(this.selectedItem);
                } else
                    this.detailText = null;
            }
        // In touch mode the selection is dropped after every selection so no row stays
        // highlighted.
        if (main.GameState.touchMode)
            this.selectedIndex = constants[147];
    }

    /**
     * Per-frame input handling. The early returns are ordered: nothing runs until the player
     * screen is initialised or while the particle effect is active, and a scrollable info panel
     * takes all input before the screen's own handling.
     */
    public final void updateKey() {
        int prevGoods;
        int px;
        int tagHeight;
        int ty;
        if (!main.GameState.combineScreen.visible)
            return;
        if (ParticleField.running)
            return;
        if (this.owner3 != null && this.owner3.scrollable) {
            InfoPanel panel;
            if ((panel = this.owner3).leftSlot != null
                    && (main.GameState.keyPressed[constants[18]] || SoftKeyScreen.isCommandTouched(panel.leftSlot)))
                panel.leftSlot.perform();
            if (panel.rightSlot != null
                    && (main.GameState.keyPressed[constants[20]] || SoftKeyScreen.isCommandTouched(panel.rightSlot)))
                panel.rightSlot.perform();
            if (InfoPanel.scrollbar != null) {
                if (main.GameState.touchMode) {
                    InfoPanel.scrollbar.processInput();
                    panel.itemSpacing = InfoPanel.scrollbar.direction;
                }
                // The key flag is cleared so one press moves one step. Moving before the first
                // entry wraps to the last, and moving past the last wraps to the first.
                if (main.GameState.keyPressed[constants[3]]) {
                    main.GameState.keyPressed[constants[3]] = constants[1] != 0;
                    panel.itemSpacing -= constants[2];
                    if (panel.itemSpacing < 0) {
                        panel.itemSpacing = panel.itemCount - constants[2];
                    }
                    // Centers the strip on the chosen tile; index 3 with tileSize 40 centers on
                    // 120.
                    InfoPanel.scrollbar.centerOn(panel.itemSpacing * InfoPanel.scrollbar.tileSize);
                }
                if (main.GameState.keyPressed[constants[11]]) {
                    main.GameState.keyPressed[constants[11]] = constants[1] != 0;
                    panel.itemSpacing += constants[2];
                    if (panel.itemSpacing > panel.itemCount - constants[2]) {
                        panel.itemSpacing = constants[1];
                    }
                    InfoPanel.scrollbar.centerOn(panel.itemSpacing * InfoPanel.scrollbar.tileSize);
                }
                // The panel selection follows itemSpacing except when it holds the constants[147]
                // value.
                if (panel.itemSpacing != constants[147]) {
                    panel.selectedIndex = panel.itemSpacing;
                }
                main.GameState.resetKeys();
                main.GameState.refresh();
            }
            // Leaves without touching the screen's own state while the panel is up.
            return;
        }
        if (this.layoutDirty)
            return;
        if (!this.inputEnabled)
            return;
        // A pending owner action is performed and ends the frame, ahead of any key handling.
        if (this.owner.isPressed()) {
            this.owner.perform();
            return;
        }
        if (main.GameState.keyPressed[constants[20]]) {
            // Outside state constants[5] this key leaves through enterState; in that state it
            // switches tabs and restarts the animation counters.
            if (this.state != constants[5]) {
                this.enterState();
                return;
            }
            this.switchTab();
            this.animStep = this.animFrame = constants[1];
        }
        // A pending action with a positive command id is dispatched at once; otherwise only
        // actionDelay is set.
        if (main.GameState.keyPressed[constants[18]] || main.GameState.keyPressed[constants[6]])
            if (this.pendingAction.commandId > 0)
                this.handleEvent(this.pendingAction.commandId, (Object) this.pendingAction.payload);
            else
                this.actionDelay = constants[3];
        // On the player screen with no partner, a tap outside the panel closes it unless a drag is
        // in progress (cleared).
        if (this.equals(main.GameState.combineScreen)
                && main.GameState.secondScreen == null
                && main.GameState.pointerPressed
                && !main.GameState.isPointerIn(this.anchorX, constants[1], this.panelWidth, this.panelHeight)
                && !this.cleared) {
            this.enterState();
            return;
        }
        // Tab changes are blocked while canScroll is set, while the animator is locked, or during
        // a drag. prevGoods keeps the old page so a change can be detected.
        if (!this.canScroll && (this.animator == null || !this.animator.locked) && !this.cleared) {
            prevGoods = this.pageIndex;
            if (main.GameState.keyPressed[constants[7]]) {
                ++this.pageIndex;
                if (this.pageIndex >= this.currentPage.length)
                    this.pageIndex = constants[1];
                // Each page restores its own selection from itemCounters, and indexTable remembers
                // the page per state.
                this.selectedIndex = this.itemCounters[this.pageIndex];
                this.indexTable[this.state] = this.pageIndex;
            }
            if (main.GameState.keyPressed[constants[5]]) {
                --this.pageIndex;
                if (this.pageIndex < 0)
                    this.pageIndex = this.currentPage.length - constants[2];
                this.selectedIndex = this.itemCounters[this.pageIndex];
                this.indexTable[this.state] = this.pageIndex;
            }
            // fadeTimer marks the tab under the pointer and stays at constants[147] when the
            // pointer is over none.
            this.fadeTimer = constants[147];
            for (int n = constants[1]; n < this.currentPage.length; n++)
                if (main.GameState.isPointerIn(this.index + n * this.tabWidth, constants[158], this.tabWidth - constants[2],
                        constants[52])) {
                    this.fadeTimer = n;
                    if (main.GameState.pointerPressed) {
                        this.pageIndex = n;
                        this.indexTable[this.state] = this.pageIndex;
                        // The press is consumed here so the per-state handling below does not act
                        // on it again.
                        main.GameState.pointerPressed = constants[1] != 0;
                        this.selectedIndex = this.itemCounters[this.pageIndex];
                        // A second tap on the active tab with no tapDelay returns the page to the
                        // top and clears the selection.
                        if (prevGoods == this.pageIndex && this.tapDelay == 0) {
                            this.scrollTarget = constants[1];
                            this.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
                        }
                        break;
                    }
                }
            // Page setup runs only on an actual page change. The selection is restored afterwards
            // because setup such as initScrollBounds overwrites selectedIndex.
            if (prevGoods != this.pageIndex) {
                GameState2.refresh();
                switch (this.state) {
                    case 0:
                        if (this.pageIndex == 0) {
                            this.topScroll = constants[1];
                        }
                        if (this.pageIndex == constants[2]) {
                            this.initLayout();
                        }
                        if (this.pageIndex == constants[3]) {
                            this.layoutSecondary();
                        }
                        if (this.pageIndex == constants[4]) {
                            if (this.currentPage.length > constants[5]) {
                                this.initView();
                            } else {
                                this.resetScroll();
                            }
                        }
                        if (this.pageIndex == constants[5]) {
                            this.resetScroll();
                        }
                        break;
                    case 1:
                        this.setupPage();
                        break;
                    case 2:
                        if (this.pageIndex == 0) {
                            this.initScrollBounds();
                        }
                        if (this.pageIndex == constants[2]) {
                            this.initLayout();
                        }
                        break;
                    case 3:
                        this.updateLayout();
                        break;
                    case 12:
                        if (this.pageIndex == 0) {
                            this.updateScrollBounds();
                        }
                        if (this.pageIndex == constants[2]) {
                            this.initLayout();
                        }
                        break;
                    case 13:
                        if (this.pageIndex == 0) {
                            if (this.equals(main.GameState.combineScreen)) {
                                this.initLayout();
                            } else if (this.equals(main.GameState.secondScreen)) {
                                this.recalcLayout(constants[1] != 0);
                            }
                        }
                        if (this.pageIndex == constants[2]) {
                            this.recalcLayout(constants[2] != 0);
                        }
                        if (this.pageIndex == constants[3]) {
                            this.recalcLayout(constants[1] != 0);
                        }
                        break;
                    case 21:
                        if (this.pageIndex == 0) {
                            this.layoutCurrent();
                        }
                        if (this.pageIndex == constants[2]) {
                            this.layoutPages();
                        }
                        if (this.pageIndex == constants[3]) {
                            this.initLayout();
                        }
                        break;
                    case 25:
                        this.initScroll();
                }
                this.selectedIndex = this.itemCounters[this.pageIndex];
            }
        }
        switch (this.state) {
            case 0:
                if (this.pageIndex != 0) {
                    if (this.pageIndex == constants[2]) {
                        this.handleScrollInput();
                    }
                    if (this.pageIndex == constants[3]) {
                        this.handleScrollInput();
                    }
                    if (this.pageIndex == constants[4]) {
                        if (this.currentPage.length == constants[5]) {
                            this.handleScrollInput();
                        } else {
                            this.handleScrollInput();
                            if (this.rowOrder != null) {
                                if (main.GameState.keyPressed[constants[5]]) {
                                    this.activeCategory = this.currentCategory();
                                    this.activeCommand -= constants[2];
                                    if (this.selectedIndex == 0 && this.activeCommand < 0) {
                                        this.activeCommand = this.rowOrder.length - constants[2];
                                    }
                                    if (this.selectedIndex > constants[2] && this.canSwitch && this.activeCategory.details != null && this.activeCommand < 0) {
                                        this.activeCommand = this.activeCategory.details.length - constants[2];
                                    }
                                } else if (main.GameState.keyPressed[constants[7]]) {
                                    this.activeCategory = this.currentCategory();
                                    this.activeCommand += constants[2];
                                    if (this.selectedIndex == 0 && this.activeCommand > this.rowOrder.length - constants[2]) {
                                        this.activeCommand = constants[1];
                                    }
                                    if (this.selectedIndex > constants[2] && this.canSwitch && this.activeCategory.details != null
                                            && this.activeCommand > this.activeCategory.details.length - constants[2]) {
                                        this.activeCommand = constants[1];
                                    }
                                }
                            }
                        }
                    }
                    if (this.pageIndex == constants[5]) {
                        this.handleScrollInput();
                        break;
                    }
                    break;
                } else {
                    // The first page of state 0 is a text view scrolled by held keys and clamped
                    // to the text overflow. For example, 30 lines of height 12 in a 200-high view
                    // with a 40 margin allow up to 200.
                    if (main.GameState.keyHeld[constants[3]]) {
                        this.topScroll -= constants[6];
                    }
                    if (main.GameState.keyHeld[constants[11]]) {
                        this.topScroll += constants[6];
                    }
                    if (this.topScroll < 0) {
                        this.topScroll = constants[1];
                    }
                    // prevGoods is reused here to hold the maximum text scroll.
                    prevGoods = this.lineCount * constants[18] - (this.height - constants[37]);
                    if (prevGoods < 0) {
                        prevGoods = constants[1];
                    }
                    if (this.topScroll > prevGoods) {
                        this.topScroll = prevGoods;
                    }
                    if (this.animator != null) {
                        // Without touch the animator follows topScroll; in touch mode it keeps its
                        // own position from pointer input.
                        if (!main.GameState.touchMode)
                            this.animator.currentX = this.topScroll;
                        this.animator.processInput();
                    }
                    // touch button bounds
                    px = this.left + this.width / constants[3] - constants[76];
                    // Taller screens get a larger button height.
                    tagHeight = main.GameState.screenHeight > constants[159] ? constants[50] : constants[24];
                    ty = this.top + this.height - tagHeight - constants[24];
                    int pointerX = main.GameState.pointerX;
                    int pointerY = main.GameState.pointerY;
                    this.selectedState = constants[147];
                    if (enabled) {
                        GameState2.update();
                        // The button is hit-tested only when GameState2 is not busy and the
                        // animator is not locked; selectedState marks it as hovered.
                        if (!GameState2.isBusy() && pointerX >= px
                                && pointerX <= px + constants[67] && pointerY >= ty
                                && pointerY <= ty + constants[19]
                                && (this.animator == null || !this.animator.locked)) {
                            this.selectedState = constants[2];
                            // A press on the button notifies the camera, sets actionDelay and
                            // clears the pointer so the press is consumed.
                            if (main.GameState.pointerPressed) {
                                GameState2.refresh();
                                this.actionDelay = constants[3];
                                main.GameState.clearPointer();
                            }
                        }
                    }
                    main.GameState.refresh();
                    // Returns before resetKeys at the end, so this path keeps the key state into
                    // the next frame.
                    return;
                }
            case 2:
                this.handleScrollInput();
                break;
            case 12:
                if (this.pageIndex == 0) {
                    this.handleScrollInput();
                    this.combineState = constants[147];
                    // Releasing on the row just past the last combine entry (index equal to size)
                    // sets combineState; the release is consumed.
                    if (this.selectedIndex == this.combineList.size() && main.GameState.pointerReleased) {
                        main.GameState.pointerReleased = constants[1] != 0;
                        this.combineState = constants[2];
                    }
                }
                if (this.pageIndex == constants[2]) {
                    this.handleScrollInput();
                }
                break;
            case 25:
                this.handleScrollInput();
                break;
            case 21:
                if (this.pageIndex == 0) {
                    this.handleScrollInput();
                }
                if (this.pageIndex == constants[2]) {
                    this.handleScrollInput();
                }
                if (this.pageIndex == constants[3]) {
                    this.handleScrollInput();
                    break;
                }
                break;
            case 17:
                this.handleScrollInput();
                break;
            case 14:
            case 15:
                this.handleScrollInput();
                break;
            case 19:
                this.handleScrollInput();
                break;
            case 13:
                if (this.pageIndex == 0) {
                    if (this.equals(main.GameState.combineScreen)) {
                        this.handleScrollInput();
                    }
                    if (this.equals(main.GameState.secondScreen)) {
                        this.handleScrollInput();
                    }
                }
                if (this.pageIndex != constants[2] && this.pageIndex != constants[3])
                    break;
                this.handleScrollInput();
                break;
            case 11:
            case 16:
                this.handleScrollInput();
                break;
            case 18:
                this.handleScrollInput();
                break;
            case 1:
            case 3:
            case 26:
                this.handleScrollInput();
                break;
            case 20:
                this.handleScrollInput();
                break;
            case 10:
                this.handleScrollInput();
                break;
            case 7:
                this.handleScrollInput();
                break;
            case 23:
            case 24:
                this.handleScrollInput();
                break;
            case 8:
                this.handleScrollInput();
                break;
            case 9:
                this.handleScrollInput();
                break;
            case 4:
                // State 4 pans a view: held keys move the cursor and the scroll follows to keep it
                // centred, and each cursor axis is clamped to its bounds.
                if (main.GameState.keyHeld[constants[3]]) {
                    this.cursorY -= constants[6];
                    this.scrollY = this.cursorY - (this.top + this.height / constants[3]);
                    if (this.cursorY < this.top) {
                        this.cursorY = this.top;
                    }
                }
                if (main.GameState.keyHeld[constants[11]]) {
                    this.cursorY += constants[6];
                    this.scrollY = this.cursorY - (this.top + this.height / constants[3]);
                    if (this.cursorY > this.top + constants[45]) {
                        this.cursorY = this.top + constants[45];
                    }
                }
                if (main.GameState.keyHeld[constants[5]]) {
                    this.cursorX -= constants[6];
                    this.scrollX = this.cursorX - this.width / constants[3];
                    if (this.cursorX < constants[8]) {
                        this.cursorX = constants[8];
                    }
                }
                if (main.GameState.keyHeld[constants[7]]) {
                    this.cursorX += constants[6];
                    this.scrollX = this.cursorX - this.width / constants[3];
                    if (this.cursorX > constants[152]) {
                        this.cursorX = constants[152];
                    }
                }
                if (main.GameState.pointerDragged) {
                    // While dragging, cleared is set, which blocks tab switching and the
                    // outside-tap close above.
                    this.cleared = constants[2] != 0;
                    // The scroll position is saved on the first drag event only, so each drag is
                    // measured from where it began.
                    if (!this.touchActive) {
                        this.savedScrollX = this.scrollX;
                        this.savedScrollY = this.scrollY;
                        this.touchActive = constants[2] != 0;
                    }
                    // Dragging moves the content against the finger: start 100, pointer 60 and
                    // saved 20 give 60.
                    this.scrollX = this.savedScrollX + (main.GameState.dragStartX - main.GameState.pointerX);
                    this.scrollY = this.savedScrollY + (main.GameState.dragStartY - main.GameState.pointerY);
                }
                // A press resets the drag origin and records the touch point in content
                // coordinates.
                if (main.GameState.pointerPressed) {
                    this.touchActive = constants[1] != 0;
                    main.GameState.dragStartX = main.GameState.pointerX;
                    main.GameState.dragStartY = main.GameState.pointerY;
                    this.touchX = main.GameState.dragStartX + this.scrollX;
                    this.touchY = main.GameState.dragStartY + this.scrollY;
                }
                if (main.GameState.pointerReleased) {
                    this.cleared = constants[1] != 0;
                }
                // Both axes are clamped to the range 0 to their max after all inputs, whatever
                // order the inputs were applied in.
                if (this.scrollX < 0) {
                    this.scrollX = constants[1];
                }
                if (this.scrollX > this.maxScrollX) {
                    this.scrollX = this.maxScrollX;
                }
                if (this.scrollY < 0) {
                    this.scrollY = constants[1];
                }
                if (this.scrollY > this.maxScrollY) {
                    this.scrollY = this.maxScrollY;
                }
                main.GameState.refresh();

                // Like the text page, this path returns before resetKeys.
                return;
            case 5:
            case 6:
            default:
                break;
        }
        // The other states end the frame by clearing keys and asking for a repaint.
        main.GameState.resetKeys();

        main.GameState.refresh();
    }

    /*
     * Screen that paints one of several panels: quest info, a list of trade offers, a world map with
     * markers, and a sprite-and-label list. Each paint method sets its own clip and translation before
     * drawing.
     */
	private int pointerX;
	private int textY;
	private int textTop;
	public Popup dialog;
	private int pointerY;
	private int playerX;
	public static Image panelImage;
	private int textX;
	public static boolean showMapIcon;
	private int mapIconState;
	private int playerY;
	public static Image buttonImage;
	private int[] slotValues;
	public ItemList commands;
	private static Image mapImage;

	/**
	 * Draws the quest title, objectives and notes, or a hint line when there is no quest. Also
	 * counts lineCount, which sizes the scroller the first time this runs.
	 */
	private void paintInfo(ScaledGraphics g) {
		int iconOffset = main.GameState.screenHeight > constants[159] ? constants[50] : constants[24];
		if (showMapIcon) {
			GameState2.getInstance();
			if (!GameState2.isBusy()) {
				GameState2.getInstance();
				if (!GameState2.isLocked()) {
					g.drawScaledImage(this.mapIconState == constants[2] ? GameState2.mapIconActive : GameState2.mapIconIdle, this.left + this.width / constants[3], this.top + this.height - iconOffset, constants[4]);
					FontSet.caption.drawString(g, GameStrings.mapLabel, this.left + this.width / constants[3], this.top + this.height - (iconOffset + constants[6]), constants[3]);
				}
			}
		}
		
		this.textX = this.left + constants[6];
		this.textTop = this.top + constants[22];
		this.textY = this.textTop;
		g.setScaledClip(this.left, this.top, this.width, this.height - constants[76]);
		if (this.animator != null) {
			if (this.animator.currentX > 0) {
				g.drawScaledRegion(arrowImage, constants[1], constants[1], constants[12], constants[7], constants[2], this.left + this.width - constants[18], this.top + constants[4], constants[1]);
			}
			
			if (this.animator.currentX < this.animator.maxScroll) {
				g.drawScaledRegion(arrowImage, constants[1], constants[1], constants[12], constants[7], constants[1], this.left + this.width - constants[18], this.top + this.height - constants[173], constants[1]);
			}
			
			// Translation happens only once the scroller exists, so the very first paint draws the
			// text unscrolled.
			g.translateScaled(constants[1], -this.animator.currentX);
		}
		
		this.lineCount = constants[1];
		// only the first unfinished objective is shown in full, later ones are elided
		boolean highlightUsed = constants[1] != 0;
		String line;
		if (Actor2.getPlayer().levelInfo != null) {
			for (int i = constants[1]; i < Actor2.getPlayer().levelInfo.titles.length; ++i) {
				FontSet.normal.drawString(g, Actor2.getPlayer().levelInfo.titles[i], this.left + this.width / constants[3], this.textY - constants[6] + i * constants[18], constants[3]);
				this.lineCount += constants[2];
			}
			
			// The title lines are drawn relative to textY, so textY is moved past all but the last
			// of them. The first objective's own step then places it below the last title line.
			this.textY += (Actor2.getPlayer().levelInfo.titles.length - constants[2]) * constants[18];
			int lastObjective = constants[1];
			
			for (int i = constants[1]; i < Actor2.getPlayer().levelInfo.labels.length; ++i) {
				if (Actor2.getPlayer().levelInfo.labels[i] != null) {
					lastObjective = i;
					line = new StringBuffer("- ").append(Actor2.getPlayer().levelInfo.labels[i]).toString();
					// The targetCounts entry selects the layout. Steps with a counted target show
					// progress, and a target equal to constants[2] shows no count at all.
					if (Actor2.getPlayer().levelInfo.codes[i] != constants[147]) {
						if (Actor2.getPlayer().levelInfo.level == i) {
							if (Actor2.getPlayer().levelInfo.codes[i] != constants[2]) {
								line = new StringBuffer(String.valueOf(line)).append(" (").append(Actor2.getPlayer().levelInfo.count).append("/").append(Actor2.getPlayer().levelInfo.codes[i]).append(")").toString();
							}
							
							if (Actor2.getPlayer().levelInfo.count != Actor2.getPlayer().levelInfo.codes[i]) {
								FontSet font = FontSet.normal;
								if (!highlightUsed) {
									highlightUsed = constants[2] != 0;
									FontSet current = FontSet.highlight;
									// the highlighted entry blinks sideways
									current.drawString(g, line, this.textX + constants[6] + (current == FontSet.highlight && main.GameState.tick % constants[50] > constants[14] ? main.GameState.tick % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
								} else {
									font.drawString(g, "- ...", this.textX + constants[6] + (font == FontSet.highlight && main.GameState.tick % constants[50] > constants[14] ? main.GameState.tick % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
								}
							} else {
								FontSet.complete.drawString(g, line, this.textX + constants[6], this.textY += constants[18], constants[1]);
							}
						} else if (Actor2.getPlayer().levelInfo.level <= i) {
							if (Actor2.getPlayer().levelInfo.codes[i] != constants[2]) {
								line = new StringBuffer(String.valueOf(line)).append(" 0/").append(Actor2.getPlayer().levelInfo.codes[i]).toString();
							}
							
							FontSet font = FontSet.normal;
							if (!highlightUsed) {
								highlightUsed = constants[2] != 0;
								FontSet current = FontSet.highlight;
								current.drawString(g, line, this.textX + constants[6] + (current == FontSet.highlight && main.GameState.tick % constants[50] > constants[14] ? main.GameState.tick % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
							} else {
								font.drawString(g, "- ...", this.textX + constants[6] + (font == FontSet.highlight && main.GameState.tick % constants[50] > constants[14] ? main.GameState.tick % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
							}
						} else {
							if (Actor2.getPlayer().levelInfo.codes[i] != constants[2]) {
								line = new StringBuffer(String.valueOf(line)).append(" (").append(Actor2.getPlayer().levelInfo.codes[i]).append("/").append(Actor2.getPlayer().levelInfo.codes[i]).append(")").toString();
							}
							
							FontSet.done.drawString(g, line, this.textX + constants[6], this.textY += constants[18], constants[1]);
						}
					} else if (Actor2.getPlayer().levelInfo.level > i) {
						FontSet.done.drawString(g, line, this.textX + constants[6], this.textY += constants[18], constants[1]);
					} else {
						FontSet font = FontSet.normal;
						if (!highlightUsed) {
							highlightUsed = constants[2] != 0;
							FontSet current = FontSet.highlight;
							current.drawString(g, line, this.textX + constants[6] + (current == FontSet.highlight && main.GameState.tick % constants[50] > constants[14] ? main.GameState.tick % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
						} else {
							font.drawString(g, "- ...", this.textX + constants[6] + (font == FontSet.highlight && main.GameState.tick % constants[50] > constants[14] ? main.GameState.tick % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
						}
					}
					
					this.lineCount += constants[2];
				} else if (Actor2.getPlayer().levelInfo.level <= i) {
					line = new StringBuffer("- ").append(Actor2.getPlayer().levelInfo.labels[lastObjective]).toString();
					FontSet font = FontSet.normal;
					if (!highlightUsed) {
						highlightUsed = constants[2] != 0;
						font = FontSet.highlight;
					}
					
					font.drawString(g, line, this.textX + constants[6] + (font == FontSet.highlight && main.GameState.tick % constants[50] > constants[14] ? main.GameState.tick % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
				}
			}
			
			// The gap before the notes is not counted in lineCount.
			this.textY += constants[6];
			
			for (int i = constants[1]; i < Actor2.getPlayer().levelInfo.descriptions.length; ++i) {
				FontSet.info.drawString(g, Actor2.getPlayer().levelInfo.descriptions[i], this.textX + constants[6], this.textY += constants[18], constants[1]);
				this.lineCount += constants[2];
			}
		} else {
			GameState2.getInstance();
			int mapId = GameState2.getQuestMapId();
			GameState2.getInstance();
			int npcId = GameState2.getQuestNpcId();
			// A hint naming an NPC and a place is built only when both ids differ from
			// constants[209]. Otherwise a fixed hint word is shown.
			if (mapId != constants[209] && npcId != constants[209]) {
				if (Actor2.getPlayer().levelInfo == null && Actor2.getPlayer().moveSpeed == constants[12] && Actor2.getPlayer().animator.frame == 0) {
					line = GameStrings.classQuestText;
				} else {
					// Returning here skips creating the scroller, so it stays null and the next
					// paint tries again.
					if (npcId < 0 || mapId < 0) {
						return;
					}
					
					line = new StringBuffer(String.valueOf(GameStrings.questFindParts[constants[1]])).append(Npc.npcDefs[npcId].text).append(GameStrings.questFindParts[constants[2]]).append(GameState.mapNames[mapId]).append(GameStrings.questFindParts[constants[3]]).toString();
				}
			} else {
				line = GameStrings.questFindParts[constants[4]];
			}
			
			String[] lines = FontSet.done.wrap(line, constants[210]);
			
			for (int i = constants[1]; i < lines.length; ++i) {
				if (i == 0) {
					// The first wrapped hint line resets textY to textTop, so the hint starts at
					// the top of the text area.
					FontSet.done.drawString(g, lines[i], this.textX + constants[6], this.textY = this.textTop, constants[1]);
				} else {
					FontSet.done.drawString(g, lines[i], this.textX + constants[6], this.textY += constants[18], constants[1]);
				}
			}
		}
		
		// The scroller is built only once. If the line count later changes, it keeps its first
		// size.
		if (this.animator == null) {
			this.animator = new FlickScroller();
			this.animator.setup(this.lineCount, constants[18], this.left, this.top, this.width, this.height - iconOffset - constants[166]);
		}
		
	}
	
	/**
	 * Draws one row per trade offer. The name font shows whether the offer is dirty.
	 */
	private void paintRows(ScaledGraphics g) {
		g.setScaledClip(this.left, this.top, this.width, this.height);
		g.translateScaled(constants[1], -this.scrollOffset2);
		g.setDrawColor(constants[1]);
		if (this.itemCount == 0) {
			FontSet.info.drawString(g, GameStrings.noEnemyText, this.left + this.width / constants[3], this.top + this.height / constants[3] - FontSet.complete.getHeight() / constants[3], constants[3]);
		} else {
			for (int row = constants[1]; row < this.itemCount; ++row) {
				g.setDrawColor(row == this.selectedIndex ? constants[162] : constants[160]);
				g.fillScaledRect(this.left + constants[10], this.top + row * this.rowHeight2, this.width - constants[10], this.rowHeight2 - constants[2]);
				g.setDrawColor(row == this.selectedIndex ? constants[165] : constants[164]);
				g.fillScaledRect(this.left, this.top + row * this.rowHeight2, constants[10], this.rowHeight2 - constants[2]);
				SaveSlot offer = (SaveSlot)this.choiceList.elementAt(row);
				ModelPart sprites = GameState2.modelParts[offer.owner.mode];
				// The owner's sprite is skipped while GameState.loadState equals constants[0].
				if (GameState.loadState != constants[0]) {
					SpriteDrawer.draw(g, sprites.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].spriteId, this.left + sprites.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetX, this.top + row * this.rowHeight2 + constants[4] + sprites.frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetY, constants[1], constants[1]);
				}
				
				// Coordinates here are already shifted by -scrollOffset2. Adding scrollOffset2 to
				// the top keeps the clip on the same screen area as the panel.
				g.setScaledClip(this.left, this.top + this.scrollOffset2, this.width, this.height);
				if (offer.dirty) {
					FontSet.alert.drawString(g, offer.owner.name, this.left + constants[10] + constants[6], this.top + row * this.rowHeight2, constants[1]);
					FontSet.highlight.drawString(g, offer.name, this.left + constants[10] + constants[6], this.top + row * this.rowHeight2 + constants[16], constants[1]);
				} else {
					FontSet.normal.drawString(g, offer.owner.name, this.left + constants[10] + constants[6], this.top + row * this.rowHeight2, constants[1]);
					FontSet.normal.drawString(g, offer.name, this.left + constants[10] + constants[6], this.top + row * this.rowHeight2 + constants[16], constants[1]);
				}
			}
			
			drawScrollArrows(g);
		}
	}
	
	/**
	 * Draws the scrolled map, the player sprite, the quest target marker and the label of the
	 * marker under the cursor or pointer.
	 */
	private void paintCursor(ScaledGraphics g) {
		g.setScaledClip(this.left, this.top, this.width, this.height);
		g.translateScaled(-this.scrollX, -this.scrollY);
		g.drawScaledImage(mapImage, this.left, this.top, constants[1]);
		int mode = Actor2.getPlayer().mode;
		SpriteDrawer.draw(g, GameState2.modelParts[mode].frames[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].spriteId, this.playerX, this.playerY + constants[6], constants[1], constants[4]);
		// The label anchor changes when the player is near either horizontal edge of the map.
		int playerAnchor = constants[3];
		if (this.playerX <= constants[166]) {
			playerAnchor = constants[1];
		}
		
		if (this.playerX >= constants[34]) {
			playerAnchor = constants[2];
		}
		
		FontSet.label.drawString(g, GameStrings.youLabel, this.playerX, this.playerY - constants[18], playerAnchor, FontSet.normal);
		int targetMarker = constants[147];
		if (GameState2.getQuestMapId() != constants[147]) {
			for (int i = constants[1]; i < gridCounts[GameState.levelIndex].length; ++i) {
				if (gridCounts[GameState.levelIndex][i] == GameState2.getQuestMapId()) {
					targetMarker = i;
					break;
				}
				
				targetMarker = constants[5];
			}
			
			// The target marker is skipped on one frame out of every constants[5] frames, which
			// makes it blink.
			if (main.GameState.tick % constants[5] > 0) {
				g.drawScaledImage(GameState2.targetMarker, this.left + markerXs[GameState.levelIndex][targetMarker], this.top + indexTable2[GameState.levelIndex][targetMarker], constants[4]);
			}
		}
		
		// With keys the label follows the cursor image. With touch it follows the last pointer
		// position and is hidden while dragging.
		if (!main.GameState.touchMode) {
			g.drawScaledImage(cursorImage, this.cursorX, this.cursorY, Anchors.RIGHT);
			
			for (int i = constants[1]; i < markerXs[GameState.levelIndex].length; ++i) {
				int markerX = markerXs[GameState.levelIndex][i] + this.left;
				int markerY = indexTable2[GameState.levelIndex][i] + this.top;
				if (MathUtil.contains(markerX - constants[24], markerY - constants[24], constants[19], constants[19], this.cursorX, this.cursorY)) {
					int labelAnchor = constants[3];
					if (markerX <= constants[50]) {
						labelAnchor = constants[1];
					}
					
					if (markerX >= constants[34]) {
						labelAnchor = constants[2];
					}
					
					FontSet.label.drawString(g, GameState.mapNames[gridCounts[GameState.levelIndex][i]], markerX, markerY - constants[18], labelAnchor, FontSet.normal);
					// Only the first marker whose hit box contains the cursor gets a label.
					break;
				}
			}
		} else if (!this.dragging) {
			for (int i = constants[1]; i < markerXs[GameState.levelIndex].length; ++i) {
				int markerX = markerXs[GameState.levelIndex][i] + this.left;
				int markerY = indexTable2[GameState.levelIndex][i] + this.top;
				if (MathUtil.contains(markerX - constants[24], markerY - constants[24], constants[19], constants[19], this.pointerX, this.pointerY)) {
					int labelAnchor = constants[3];
					if (markerX <= constants[19]) {
						labelAnchor = constants[1];
					}
					
					if (markerX >= constants[34]) {
						labelAnchor = constants[2];
					}
					
					g.drawScaledImage(cursorImage, markerX, markerY, Anchors.RIGHT);
					FontSet.label.drawString(g, GameState.mapNames[gridCounts[GameState.levelIndex][i]], markerX, markerY - constants[18], labelAnchor, FontSet.normal);
					break;
				}
			}
		}
		
		// This undoes all translation, so the edge arrows are placed in screen coordinates rather
		// than map coordinates.
		g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
		// arrows point towards the quest target when it lies outside the visible map area
		if (targetMarker != constants[147]) {
			if (markerXs[GameState.levelIndex][targetMarker] + this.left < this.scrollX) {
				g.drawScaledRegion(arrowImage, constants[1], constants[1], constants[12], constants[7], constants[6], this.left + constants[6], this.top + this.height / constants[3] - constants[5], constants[1]);
			}
			
			if (this.scrollX + this.width < markerXs[GameState.levelIndex][targetMarker] + this.left) {
				g.drawScaledRegion(arrowImage, constants[1], constants[1], constants[12], constants[7], constants[7], this.left + this.width - constants[6], this.top + this.height / constants[3] - constants[5], Anchors.RIGHT);
			}
			
			if (indexTable2[GameState.levelIndex][targetMarker] < this.scrollY) {
				g.drawScaledRegion(arrowImage, constants[1], constants[1], constants[12], constants[7], constants[2], this.left + this.width / constants[3], this.top + constants[6], Anchors.TOP);
			}
			
			if (indexTable2[GameState.levelIndex][targetMarker] > this.scrollY + this.height) {
				g.drawScaledRegion(arrowImage, constants[1], constants[1], constants[12], constants[7], constants[1], this.left + this.width / constants[3], this.top + this.height - constants[6], Anchors.BOTTOM);
			}
		}
		
	}
	
	/**
	 * Resets the list to the top for the current entry count.
	 */
	private void updateLayout2() {
		this.rowHeight2 = constants[10];
		this.itemCount = GameState.getRanking().types.length;
		// Rows that all fit give no scroll range, as in the panel's other lists (a tap reads its row through it).
		this.maxScroll = this.itemCount * this.rowHeight2 - this.height;
		if (this.maxScroll < 0) {
			this.maxScroll = constants[1];
		}
		this.scrollOffset2 = this.scrollTarget = constants[1];
		// Touch and key input start with different selectedIndex values. Key input starts on the
		// first row.
		if (main.GameState.touchMode) {
			this.selectedIndex = constants[147];
		} else {
			this.selectedIndex = constants[1];
		}
		
	}
	
	/**
	 * Draws the sprite-and-label rows for pageIndex. The visible range is computed with
	 * constants[10] as the row height, so it matches the drawing only while rowHeight2 equals
	 * constants[10], as updateLayout2 sets it.
	 */
	private void paintList(ScaledGraphics g) {
		g.setScaledClip(this.left, this.top, this.width, this.height);
		g.translateScaled(constants[1], -this.scrollOffset2);
		g.setDrawColor(constants[1]);
		if (this.itemCount != 0) {
			// only the rows inside the visible window are drawn
			int lastRow = (this.scrollOffset2 + this.height) / constants[10] + constants[2];
			int minRows;
			// This is raised to a full screen of rows even when scrolled near the top.
			if (lastRow < (minRows = this.height / constants[10] + constants[2])) {
				lastRow = minRows;
			}
			
			if (lastRow > this.itemCount) {
				lastRow = this.itemCount;
			}
			
			int firstRow;
			// When scrolled past the end, firstRow is pulled back below lastRow so the loop still
			// draws rows.
			if ((firstRow = this.scrollOffset2 / constants[10]) >= lastRow) {
				firstRow = lastRow - constants[2];
			}
			
			if (firstRow < 0) {
				firstRow = constants[1];
			}
			
			for (int row = firstRow; row < lastRow; ++row) {
				int iconX = this.left;
				int iconY = this.top + row * this.rowHeight2;
				int iconHeight = this.rowHeight2 - constants[2];
				int labelX = this.left + constants[10];
				int labelY = this.top + row * this.rowHeight2;
				int labelWidth = this.width - constants[10];
				int labelHeight = this.rowHeight2 - constants[2];
				g.setDrawColor(row == this.selectedIndex ? constants[162] : constants[160]);
				g.fillScaledRect(labelX, labelY, labelWidth, labelHeight);
				g.setDrawColor(row == this.selectedIndex ? constants[165] : constants[164]);
				g.fillScaledRect(iconX, iconY, constants[10], iconHeight);
				SpriteDrawer.draw(g, Actor2.getPlayer().spriteFrames[this.pageIndex][row], iconX + constants[18], iconY + iconHeight / constants[3], constants[1], constants[4]);
				// Labels wrap to width constants[182]. Each wrapped line is placed constants[16]
				// further down inside its row.
				String[] lines = FontSet.normal.wrap(Actor2.getPlayer().labels[this.pageIndex][row], constants[182]);
				
				for (int i = constants[1]; i < lines.length; ++i) {
					FontSet.normal.drawString(g, lines[i], labelX + constants[6], labelY + constants[2] + i * constants[16], constants[1]);
				}
			}
			
			drawScrollArrows(g);
		}
	}

    /*
     * Item, upgrade, clan, chat and shop screens share this class. update() runs once per frame, and
     * state, pageIndex and selectedIndex pick what a confirmed selection does.
     */
    public Action currentAction;
    private static int[] spriteIds;
    public int value;
    private int frame;
    private static int[] frameOffsets;
    private int barWidth;
    private boolean chatMode;
    private int selectedItemIndex;
    private int[] columnWidths;
    public String[] hints;
    public boolean visible;
    public boolean loaded;
    private int pressTime;
    public ItemInfo2 selectedClan;
    public static int screenCount;
    private boolean tickCounter;
    private ChatMessage selectedMessage;
    private boolean tickCounter2;
    public int columns;
    public ItemList optionList;
    private static String[] descriptionLines;
    public String[][][] pages;
    public static String lastMessage;
    private int opponentSpriteY;
    public String[][] rows;
    public int scrollSpeed;
    public static short flags;
    public boolean showChat;
    private String[] tabNames;
    private ItemData selectedEntry2;
    public static Image cornerImage;
    private static int[][] layoutTable;
    public boolean dirty;
    public byte tabType;

    /**
     * Per-frame step. Pending prompts and panel scrolling take the frame for themselves. Otherwise
     * the queued selection is dispatched, then the menu, chat timers and animation are updated.
     */
    public final void update() {
        // A pending gold-consignment prompt takes over the whole frame. opponentSpriteY advances
        // by constants[2] each frame and is compared for equality with constants[50], so the count
        // has to land on that value exactly. Until it does, this branch returns and nothing else
        // in update runs.
        if (tickCounter2) {
            opponentSpriteY += constants[2];
            if (opponentSpriteY == constants[50]) {
                opponentSpriteY = constants[1];
                tickCounter2 = constants[1] != 0;
                // The text is cleared before the prefix, label, mode and maximum length are set,
                // so the prompt never opens with a value left over from an earlier entry.
                this.menu.textField.setText("");
                this.menu.prefix = new StringBuffer(String.valueOf(GameStrings.consignGoldLabel)).append(" ").toString();
                this.menu.textField.label = GameStrings.enterMoneyLabel;
                this.menu.text = "";
                this.menu.enabled = constants[2] != 0;
                this.menu.textField.setMode(constants[2]);
                this.menu.textField.setLimit(constants[12]);
                // The field is configured whether or not a popup is open, but it is shown only
                // when popupOpen is set.
                if (main.GameState.touchMode) {
                    this.menu.textField.show();
                }
            }
            return;
        }
        // This is the gem version of the wait above, with a prefix that ends in two spaces instead
        // of one. The gold flag is tested first, so if both flags are set the gem prompt waits
        // until the gold one has finished.
        if (tickCounter) {
            opponentSpriteY += constants[2];
            if (opponentSpriteY == constants[50]) {
                opponentSpriteY = constants[1];
                tickCounter = constants[1] != 0;
                this.menu.textField.setText("");
                this.menu.prefix = new StringBuffer(String.valueOf(GameStrings.consignGemLabel)).append("  ").toString();
                this.menu.textField.label = GameStrings.enterMoneyLabel;
                this.menu.text = "";
                this.menu.enabled = constants[2] != 0;
                this.menu.textField.setMode(constants[2]);
                this.menu.textField.setLimit(constants[12]);
                if (main.GameState.touchMode) {
                    this.menu.textField.show();
                }
            }
            return;
        }
        if (animator != null) {
            animator.advance();
        }
        // While the active panel is scrollable, update returns after easing it. Selection
        // dispatch, menu.update, chat message timers and tickAnimation are all skipped until
        // scrolling ends.
        if (this.owner3 != null && this.owner3.scrollable) {
            InfoPanel panel = this.owner3;
            if (InfoPanel.scrollbar != null) {
                InfoPanel.scrollbar.advance();
            }
            // ease the panel towards its target position in fixed point
            if (panel.scrollShift != panel.anchorX) {
                // Fixed-point easing. The gap to the target is scaled up by a left shift of
                // constants[3] and added to a running fraction. The right shift by constants[4]
                // gives the whole pixels moved this frame, and the mask with constants[24] keeps
                // the rest as carry for the next frame. For example, if the shifts were 2 and 4, a
                // gap of 32 would add 128 to the fraction and move the position by 8, a quarter of
                // the gap. Because >> is an arithmetic shift, a negative gap rounds toward
                // negative infinity.
                panel.viewOffset = panel.anchorX - panel.scrollShift << constants[3];
                panel.cursorIndex += panel.viewOffset;
                panel.scrollShift += panel.cursorIndex >> constants[4];
                panel.cursorIndex &= constants[24];
            }
            // Each eased step shrinks with the gap, so without this snap the position could creep
            // toward the target for many frames. Once the distance is under constants[14], it
            // jumps to the target exactly.
            if (Math.abs(panel.anchorX - panel.scrollShift) < constants[14]) {
                panel.scrollShift = panel.anchorX;
            }
            // Scrolling mode ends only when both the position and the target lie within
            // constants[14] of the panel's far end (origin + extent). Easing to any other target
            // leaves the panel scrollable.
            if (panel.scrollShift >= panel.panelX + panel.panelWidth - constants[14]
                    && panel.anchorX >= panel.panelX + panel.panelWidth - constants[14]) {
                panel.scrollable = constants[1] != 0;
            }
            return;
        }
        updateScroll();
        // Queued actions fire on the frame the countdown reaches zero, and only on that frame. The
        // current selection is saved per page first, so pageIndex must be a valid index into
        // itemCounters.
        if (actionDelay > 0) {
            actionDelay -= constants[2];
            if (actionDelay == 0) {
                itemCounters[pageIndex] = selectedIndex;
                // Dispatch by screen state. States 1 and 17 share the item menu, and states 3 and
                // 14 both call refreshOwner. States that no case names do nothing.
                switch (state) {
                    case 0: {
                        ItemCombineScreen screen = this;
                        if (pageIndex == 0) {
                            screen.layoutMap();
                        }
                        if (screen.pageIndex == constants[2]) {
                            screen.showActionMenu();
                        }
                        // break potentialBlock leaves only the potential-purchase logic, after an
                        // error or a confirmation has been shown. The pageIndex checks for
                        // constants[4] and constants[5] below still run.
                        potentialBlock: {
                            if (screen.pageIndex == constants[3]) {
                                ItemCombineScreen view = screen;
                                if (screen.selectedIndex >= 0) {
                                    // When gold equals constants[22], only the dying message is
                                    // shown and no purchase is offered.
                                    if (Actor2.getPlayer().gold == constants[22]) {
                                        main.GameState.showMessage(GameStrings.exhaustedActionText);
                                    } else if (view.selectedIndex != 0 && view.selectedIndex != constants[2]
                                            && view.selectedIndex != constants[3] && view.selectedIndex != constants[4]
                                            && view.selectedIndex != constants[5]
                                            && view.selectedIndex != constants[6]) {
                                        // The first six rows are the fixed potential rows, and
                                        // every later row is an upgrade. The offset of
                                        // constants[7] turns the row into an index into
                                        // GameState2.itemTemplates. For example, a row of constants[7]
                                        // + 2 selects entry 2. The row must stay below
                                        // constants[7] plus the number of entries.
                                        int upgradeIndex = view.selectedIndex - constants[7];
                                        ItemData2 upgrade = GameState2.itemTemplates[upgradeIndex];
                                        Record current = Actor2.getPlayer().findEntry(upgrade);
                                        Record next = null;
                                        ItemList menuItems = new ItemList("");
                                        // Three cases. An upgrade at maxLevel offers info and
                                        // close. A learned upgrade below maxLevel offers the step
                                        // at levels[current.level] plus info. An unlearned upgrade
                                        // offers to learn levels[constants[1]].
                                        if (current != null) {
                                            if (current.count == upgrade.quantity) {
                                                menuItems.addElement(new Action(GameStrings.infoLabel, view, constants[222], current));
                                                menuItems.addElement(new Action(GameStrings.closeLabel, constants[3]));
                                            } else {
                                                // The current level is used directly as the index of
                                                // the next step, so levels needs an entry for every
                                                // level below maxLevel.
                                                next = upgrade.parts[current.count];
                                                menuItems.addElement(new Action(GameStrings.upgradeLabel, view, constants[223], next));
                                                menuItems.addElement(new Action(GameStrings.infoLabel, view, constants[222], current));
                                            }
                                        } else {
                                            next = upgrade.parts[constants[1]];
                                            menuItems.addElement(new Action(GameStrings.learnLabel, view, constants[224], next));
                                        }
                                        // The popup is anchored (selectedIndex + constants[2])
                                        // rows down, less the scroll, plus top. For example, if
                                        // that sum of rows is 4, with rowHeight2 20, scrollOffset2
                                        // 10 and top 40, y = 80 − 10 + 40 = 110. Every popup on
                                        // this screen uses the same formula.
                                        main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                        // next stays null when the upgrade is already at maxLevel,
                                        // and showComparison receives it that way.
                                        view.showComparison(upgrade, current, next);
                                    } else {
                                        // The player's potential (a long) and the four
                                        // stat levels are read once here. The thresholds below
                                        // compare against this snapshot.
                                        long potential = Actor2.getPlayer().potential;
                                        int baseLevel = Actor2.getPlayer().lvlBase;
                                        int plusLevel = Actor2.getPlayer().lvlPlus;
                                        int atkLevel = Actor2.getPlayer().lvlAtk;
                                        int hpLevel = Actor2.getPlayer().lvlHp;
                                        Actor2.getPlayer();
                                        // The base-stat row has three price tiers. With c =
                                        // baseLevel + constants[190], one purchase costs c. The
                                        // second tier starts at T1 = constants[14]·(constants[3]·c
                                        // + constants[156]) / constants[3], and the third at T2 =
                                        // constants[33]·(constants[3]·c + constants[217]) /
                                        // constants[3]. Below c an error is shown. Below T1 a
                                        // yes/no choice is shown. From T1 up to T2 a popup offers
                                        // the 1× and constants[14]× options, and from T2 up it
                                        // also offers the constants[33]× option.
                                        if (view.selectedIndex == 0) {
                                            if (potential < Actor2.getPlayer().lvlBase + constants[190]) {
                                                main.GameState.showMessage(new StringBuffer(String.valueOf(GameStrings.youOnlyHavePrefix))
                                                        .append(Actor2.getPlayer().potential).append(GameStrings.practiceMoreText)
                                                        .append(Actor2.getPlayer().lvlBase + constants[190]).toString());
                                                break potentialBlock;
                                            }
                                            // The thresholds are int expressions and are widened
                                            // to long only when compared with potential. The
                                            // division comes after the multiplication, so each
                                            // threshold is truncated once.
                                            if (potential > baseLevel && potential < constants[14]
                                                    * (constants[3] * (baseLevel + constants[190]) + constants[156])
                                                    / constants[3]) {
                                                main.GameState.showConfirm(new StringBuffer(String.valueOf(GameStrings.useQuestionPrefix))
                                                        .append(baseLevel + constants[190]).append(GameStrings.potentialToAddText)
                                                        .append(Actor2.getPlayer().hpCount).append(GameStrings.hpQuestionSuffix).toString(),
                                                        new Action(GameStrings.increaseLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                                break potentialBlock;
                                            }
                                            if (potential >= constants[14]
                                                    * (constants[3] * (baseLevel + constants[190]) + constants[156])
                                                    / constants[3] && potential < constants[33]
                                                    * (constants[3] * (baseLevel + constants[190]) + constants[217])
                                                    / constants[3]) {
                                                // The action ids constants[215], constants[218] and
                                                // constants[219] tell the 1×, constants[14]× and
                                                // constants[33]× purchases apart. Each label shows
                                                // the stat gained and, after "-", the potential it
                                                // costs.
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(Actor2.getPlayer().hpCount).append(GameStrings.hpLabel).append("\n-")
                                                        .append(baseLevel + constants[190]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().hpCount)
                                                        .append(GameStrings.hpLabel).append("\n-")
                                                        .append(constants[14]
                                                        * (constants[3] * (baseLevel + constants[190]) + constants[156])
                                                        / constants[3]).toString(), view, constants[218], null));
                                                main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                // The row stays marked while its bulk popup is open.
                                                view.lastSelected = view.selectedIndex;
                                            }
                                            if (potential >= constants[33]
                                                    * (constants[3] * (baseLevel + constants[190]) + constants[217])
                                                    / constants[3]) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(Actor2.getPlayer().hpCount).append(GameStrings.hpLabel).append("\n-")
                                                        .append(baseLevel + constants[190]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().hpCount)
                                                        .append(GameStrings.hpLabel).append("\n-")
                                                        .append(constants[14]
                                                        * (constants[3] * (baseLevel + constants[190]) + constants[156])
                                                        / constants[3]).toString(), view, constants[218], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[33] * Actor2.getPlayer().hpCount)
                                                        .append(GameStrings.hpLabel).append("\n-")
                                                        .append(constants[33]
                                                        * (constants[3] * (baseLevel + constants[190]) + constants[217])
                                                        / constants[3]).toString(), view, constants[219], null));
                                                main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.lastSelected = view.selectedIndex;
                                            }
                                        }
                                        // The ki row works like the base row, but uses lvlPlus,
                                        // critCount and the ki labels.
                                        if (view.selectedIndex == constants[2]) {
                                            if (Actor2.getPlayer().potential < Actor2.getPlayer().lvlPlus + constants[190]) {
                                                main.GameState.showMessage(new StringBuffer(String.valueOf(GameStrings.youOnlyHavePrefix))
                                                        .append(Actor2.getPlayer().potential).append(GameStrings.practiceMoreText)
                                                        .append(Actor2.getPlayer().lvlPlus + constants[190]).toString());
                                                break potentialBlock;
                                            }
                                            if (potential > plusLevel && potential < constants[14]
                                                    * (constants[3] * (plusLevel + constants[190]) + constants[156])
                                                    / constants[3]) {
                                                main.GameState.showConfirm(new StringBuffer(String.valueOf(GameStrings.useQuestionPrefix))
                                                        .append(plusLevel + constants[190]).append(GameStrings.potentialToAddText)
                                                        .append(Actor2.getPlayer().critCount).append(GameStrings.kiQuestionSuffix).toString(),
                                                        new Action(GameStrings.increaseLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                                break potentialBlock;
                                            }
                                            if (potential >= constants[14]
                                                    * (constants[3] * (plusLevel + constants[190]) + constants[156])
                                                    / constants[3] && potential < constants[33]
                                                    * (constants[3] * (plusLevel + constants[190]) + constants[217])
                                                    / constants[3]) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(Actor2.getPlayer().critCount).append(GameStrings.kiLabel).append("\n-")
                                                        .append(plusLevel + constants[190]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().critCount)
                                                        .append(GameStrings.kiLabel).append("\n-")
                                                        .append(constants[14]
                                                        * (constants[3] * (plusLevel + constants[190]) + constants[156])
                                                        / constants[3]).toString(), view, constants[218], null));
                                                main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.lastSelected = view.selectedIndex;
                                            }
                                            if (potential >= constants[33]
                                                    * (constants[3] * (plusLevel + constants[190]) + constants[217])
                                                    / constants[3]) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(Actor2.getPlayer().critCount).append(GameStrings.kiLabel).append("\n-")
                                                        .append(plusLevel + constants[190]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().critCount)
                                                        .append(GameStrings.kiLabel).append("\n-")
                                                        .append(constants[14]
                                                        * (constants[3] * (plusLevel + constants[190]) + constants[156])
                                                        / constants[3]).toString(), view, constants[218], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[33] * Actor2.getPlayer().critCount)
                                                        .append(GameStrings.kiLabel).append("\n-")
                                                        .append(constants[33]
                                                        * (constants[3] * (plusLevel + constants[190]) + constants[217])
                                                        / constants[3]).toString(), view, constants[219], null));
                                                main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.lastSelected = view.selectedIndex;
                                            }
                                        }
                                        // The attack row scales its costs by potentialMultiplier.
                                        // In the tier thresholds, the division by constants[3]
                                        // happens before that multiplication, so the value is
                                        // truncated before it is scaled.
                                        if (view.selectedIndex == constants[3]) {
                                            if (Actor2.getPlayer().potential < Actor2.getPlayer().lvlAtk * Actor2.getPlayer().potentialMultiplier) {
                                                main.GameState.showMessage(new StringBuffer(String.valueOf(GameStrings.youOnlyHavePrefix))
                                                        .append(Actor2.getPlayer().potential).append(GameStrings.practiceMoreText)
                                                        .append(atkLevel * constants[33]).toString());
                                                break potentialBlock;
                                            }
                                            // The tier boundary starts from atkLevel shifted left
                                            // by constants[2] plus constants[12]. The upper tier
                                            // at line 359 uses constants[220] in place of
                                            // constants[12].
                                            if (potential > atkLevel && potential < constants[14] * ((atkLevel << constants[2]) + constants[12])
                                                    / constants[3] * Actor2.getPlayer().potentialMultiplier) {
                                                main.GameState.showConfirm(new StringBuffer(String.valueOf(GameStrings.useQuestionPrefix))
                                                        .append(atkLevel * constants[33]).append(GameStrings.potentialToAddText)
                                                        .append(Actor2.getPlayer().atkCount).append(GameStrings.attackQuestionSuffix).toString(),
                                                        new Action(GameStrings.increaseLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                                break potentialBlock;
                                            }
                                            if (potential >= constants[14] * ((atkLevel << constants[2]) + constants[12])
                                                    / constants[3] * Actor2.getPlayer().potentialMultiplier && potential < constants[33]
                                                    * ((atkLevel << constants[2]) + constants[220]) / constants[3]
                                                    * Actor2.getPlayer().potentialMultiplier) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(Actor2.getPlayer().atkCount).append("\n").append(GameStrings.attackLabel)
                                                        .append("\n-").append(atkLevel * constants[33]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().atkCount).append("\n")
                                                        .append(GameStrings.attackLabel).append("\n-")
                                                        .append(constants[14]
                                                        * ((atkLevel << constants[2]) + constants[12]) / constants[3]
                                                        * Actor2.getPlayer().potentialMultiplier).toString(), view, constants[218], null));
                                                main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.lastSelected = view.selectedIndex;
                                            }
                                            if (potential >= constants[33] * ((atkLevel << constants[2]) + constants[220])
                                                    / constants[3] * Actor2.getPlayer().potentialMultiplier) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(Actor2.getPlayer().atkCount).append("\n").append(GameStrings.attackLabel)
                                                        .append("\n-").append(atkLevel * constants[33]).toString(), view,
                                                        constants[215], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[14] * Actor2.getPlayer().atkCount).append("\n")
                                                        .append(GameStrings.attackLabel).append("\n-")
                                                        .append(constants[14]
                                                        * ((atkLevel << constants[2]) + constants[12]) / constants[3]
                                                        * Actor2.getPlayer().potentialMultiplier).toString(), view, constants[218], null));
                                                menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.increaseLabel))
                                                        .append("\n").append(constants[33] * Actor2.getPlayer().atkCount).append("\n")
                                                        .append(GameStrings.attackLabel).append("\n-")
                                                        .append(constants[33]
                                                        * ((atkLevel << constants[2]) + constants[220]) / constants[3]
                                                        * Actor2.getPlayer().potentialMultiplier).toString(), view, constants[219], null));
                                                main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.lastSelected = view.selectedIndex;
                                            }
                                        }
                                        // This row offers one purchase only. The required
                                        // potential is constants[221] + lvlHp·constants[190], both
                                        // sides are formatted with LevelInfo.formatFraction, and
                                        // the confirmation shows a separately computed price.
                                        if (view.selectedIndex == constants[4]) {
                                            if (Actor2.getPlayer().potential < constants[221] + Actor2.getPlayer().lvlHp * constants[190]) {
                                                main.GameState.showMessage(new StringBuffer(String.valueOf(GameStrings.youOnlyHavePrefix))
                                                        .append(LevelInfo.formatFraction(Actor2.getPlayer().potential)).append(GameStrings.practiceMoreText)
                                                        .append(LevelInfo.formatFraction((long) (constants[221]
                                                        + Actor2.getPlayer().lvlHp * constants[190]))).toString());
                                            } else {
                                                int price = constants[2] * (constants[3] * (hpLevel + constants[6]))
                                                        / constants[3] * constants[195];
                                                main.GameState.showConfirm(new StringBuffer(String.valueOf(GameStrings.useQuestionPrefix))
                                                        .append(LevelInfo.formatFraction((long) price)).append(GameStrings.potentialToAddText)
                                                        .append(Actor2.getPlayer().lvlCrit).append(GameStrings.criticalQuestionSuffix).toString(),
                                                        new Action(GameStrings.increaseLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                            }
                                        } else if (view.selectedIndex == constants[5]) {
                                            // The armor cost table is indexed by potentialLevel.
                                            // In order, the entries are 50,000,000, 250,000,000,
                                            // 1,250,000,000, 5,000,000,000, 15,000,000,000,
                                            // 45,000,000,000, 90,000,000,000 and 180,000,000,000.
                                            // Each is ×5, ×5, ×4, ×3, ×3, ×2 and ×2 the one
                                            // before. From 5,000,000,000 onward the values exceed
                                            // the int range, so the table and the comparison are
                                            // kept in long.
                                            long[] costs = new long[constants[11]];
                                            costs[constants[1]] = 50000000L;
                                            costs[constants[2]] = 250000000L;
                                            costs[constants[3]] = 1250000000L;
                                            costs[constants[4]] = 5000000000L;
                                            costs[constants[5]] = 15000000000L;
                                            costs[constants[6]] = 45000000000L;
                                            costs[constants[7]] = 90000000000L;
                                            costs[constants[0]] = 180000000000L;
                                            long[] costTable = costs;
                                            int tier;
                                            // Only the upper end is clamped: any level above
                                            // constants[0] uses the entry stored at constants[0],
                                            // which is 180,000,000,000. A negative level is not
                                            // clamped.
                                            if ((tier = Actor2.getPlayer().potentialLevel) > constants[0]) {
                                                tier = constants[0];
                                            }
                                            long cost = costTable[tier];
                                            if (Actor2.getPlayer().potential < cost) {
                                                main.GameState.showMessage(new StringBuffer(String.valueOf(GameStrings.youOnlyHavePrefix))
                                                        .append(LevelInfo.formatFraction(Actor2.getPlayer().potential))
                                                        .append(GameStrings.practiceMoreText).append(LevelInfo.formatFraction(cost))
                                                        .toString());
                                            } else {
                                                // The confirmation formats the cost with
                                                // MathUtil.formatNumber, while the error above uses
                                                // LevelInfo.formatFraction.
                                                main.GameState.showConfirm(new StringBuffer(String.valueOf(GameStrings.useQuestionPrefix))
                                                        .append(MathUtil.formatNumber(cost)).append(GameStrings.potentialToAddText)
                                                        .append(Actor2.getPlayer().potentialCount).append(GameStrings.armorQuestionSuffix).toString(),
                                                        new Action(GameStrings.increaseLabel, view, constants[215], null),
                                                        new Action(GameStrings.cancelLabel, view, constants[216], null));
                                            }
                                        } else if (view.selectedIndex == constants[6]) {
                                            // This row sends a refresh request immediately, with
                                            // no dialog.
                                            ActionSender.getInstance().sendRefresh();
                                        }
                                    }
                                }
                            }
                        }
                        // On the clan page, a list with exactly constants[5] item names runs the
                        // action directly. Otherwise the stats and cached data from the previous
                        // selection are cleared before anything new is shown.
                        if (screen.pageIndex == constants[4]) {
                            if (screen.currentPage.length == constants[5]) {
                                screen.executeAction();
                            } else {
                                ItemCombineScreen view = screen;
                                screen.itemStats = null;
                                view.cachedData = null;
                                // With no row selected, actionMode is reset to constants[147], the
                                // same value used below for "nothing selected".
                                if (view.selectedIndex < 0) {
                                    view.actionMode = constants[147];
                                } else {
                                    // The rows mean different things depending on whether the
                                    // player has a selectedSlot, so the two layouts are handled
                                    // separately.
                                    if (Actor2.getPlayer().mountSprite == null) {
                                        if (view.selectedIndex == 0) {
                                            if (view.actionMode == 0) {
                                                ItemCombineScreen form = view;
                                                view.menu.prefix = GameStrings.enterClanNameLabel;
                                                form.menu.textField.label = GameStrings.clanNameLabel;
                                                form.menu.text = "";
                                                form.menu.enabled = constants[2] != 0;
                                                form.menu.textField.setMode(constants[1]);
                                                if (main.GameState.touchMode) {
                                                    form.menu.textField.show();
                                                }
                                            } else if (view.actionMode == constants[2]) {
                                                // The particle effect starts and the form is
                                                // configured before the request is sent.
                                                ParticleField.start();
                                                ItemCombineScreen form = view;
                                                view.menu.prefix = GameStrings.enterNewClanNameLabel;
                                                form.menu.textField.label = GameStrings.enterClanNameLabel;
                                                form.menu.text = "";
                                                form.menu.enabled = constants[2] != 0;
                                                form.menu.textField.setMode(constants[1]);
                                                if (main.GameState.touchMode) {
                                                    form.menu.textField.show();
                                                }
                                                ActionSender.getInstance().sendRequest((byte) constants[2], (byte) constants[147], null);
                                            }
                                        } else if (view.selectedIndex != constants[147]) {
                                            if (view.selectedIndex == constants[2]) {
                                                if (view.compact) {
                                                    ActionSender.getInstance().searchClan("");
                                                } else if (view.hasBackground && view.selectedClan != null) {
                                                    main.GameState.showConfirm(new StringBuffer(String.valueOf(GameStrings.joinClanQuestion))
                                                            .append(view.selectedClan.name).toString(),
                                                            new Action(GameStrings.yesLabel, view, constants[225], view.selectedClan),
                                                            new Action(GameStrings.noLabel, view, constants[226], view.selectedClan));
                                                }
                                            } else if (view.compact) {
                                                view.selectedClan = view.selectedEntry();
                                                if (view.selectedClan != null) {
                                                    ItemList menuItems;
                                                    (menuItems = new ItemList(""))
                                                            .addElement(new Action(GameStrings.requestJoinClanLabel, view, constants[225], view.selectedClan));
                                                    menuItems.addElement(new Action(GameStrings.viewMembersLabel, view, constants[227], view.selectedClan));
                                                    main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                            (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                    view.showDetails(view.selectedEntry());
                                                }
                                            } else if (view.hasBackground) {
                                                view.selectedEntry2 = view.getSelectedItem();
                                                if (view.selectedEntry2 != null) {
                                                    ItemList menuItems;
                                                    (menuItems = new ItemList(""))
                                                            .addElement(new Action(GameStrings.closeLabel, view, constants[228],
                                                            view.selectedClan));
                                                    main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                            (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                    view.showEntry(view.selectedEntry2);
                                                }
                                            }
                                        }
                                    } else if (view.selectedIndex == 0) {
                                        // compact, hasBackground and canSwitch pick which list the
                                        // screen shows. Every mode switch sets all three together,
                                        // clears footerList where needed, and recomputes itemCount
                                        // as the list size plus constants[3] before refreshList.
                                        // Changing one flag without recomputing itemCount leaves
                                        // rows out of step with the list.
                                        if (view.canSwitch) {
                                            if (view.actionMode == 0) {
                                                if (view.entryList.size() > constants[2]) {
                                                    ItemCombineScreen form = view;
                                                    view.menu.prefix = GameStrings.clanChatLabel;
                                                    form.menu.textField.label = GameStrings.chatLabel;
                                                    form.menu.text = "";
                                                    form.menu.enabled = constants[2] != 0;
                                                    form.menu.textField.setMode(constants[1]);
                                                    if (main.GameState.touchMode) {
                                                        form.menu.textField.show();
                                                    }
                                                } else {
                                                    view.footerList = null;
                                                    view.compact = constants[1] != 0;
                                                    view.hasBackground = constants[2] != 0;
                                                    view.canSwitch = constants[1] != 0;
                                                    view.itemCount = view.entryList.size() + constants[3];
                                                    // the mode's rows and buttons (refreshList is the notices page's opener)
                                                    view.updateLayout3();
                                                }
                                            }
                                            // These are separate ifs keyed only on actionMode, so
                                            // the flag changes above do not stop them from running
                                            // in the same frame.
                                            if (view.actionMode == constants[2]) {
                                                ActionSender.getInstance().sendChannelChat(constants[2], null, constants[147]);
                                            }
                                            if (view.actionMode == constants[3]) {
                                                view.footerList = null;
                                                view.compact = constants[1] != 0;
                                                view.hasBackground = constants[2] != 0;
                                                view.canSwitch = constants[1] != 0;
                                                view.itemCount = view.entryList.size() + constants[3];
                                                view.updateLayout3();
                                            }
                                        } else if (view.hasBackground) {
                                            if (view.actionMode == 0) {
                                                view.compact = constants[1] != 0;
                                                view.hasBackground = constants[1] != 0;
                                                view.canSwitch = constants[2] != 0;
                                                // In message mode, the row count comes from the
                                                // shared ChatMessage.messages list, not from
                                                // entryList.
                                                view.itemCount = ChatMessage.messages.size() + constants[3];
                                                view.updateLayout3();
                                            }
                                            if (view.actionMode == constants[2]) {
                                                // The entryList size decides whether a server
                                                // refresh is sent or updateInfo runs locally.
                                                // The check for constants[3] below makes the same
                                                // choice the other way round.
                                                if (view.entryList.size() > constants[2]) {
                                                    ActionSender.getInstance().sendRefresh2();
                                                } else {
                                                    view.updateInfo();
                                                }
                                            }
                                            if (view.actionMode == constants[3]) {
                                                if (view.entryList.size() > constants[2]) {
                                                    view.updateInfo();
                                                } else {
                                                    // the slogan button: its prompt opens as the request goes
                                                    view.setupInputDialog();
                                                    ActionSender.getInstance().sendRequest((byte) constants[4], (byte) constants[147], null);
                                                }
                                            }
                                            if (view.actionMode == constants[4]) {
                                                view.setupInputDialog();
                                                ActionSender.getInstance().sendRequest((byte) constants[4], (byte) constants[147], null);
                                            }
                                        }
                                    } else if (view.selectedIndex == constants[2]) {
                                        if (view.compact) {
                                            ActionSender.getInstance().searchClan("");
                                        }
                                    } else if (view.compact) {
                                        view.selectedClan = view.selectedEntry();
                                        if (view.selectedClan != null) {
                                            ItemList menuItems;
                                            (menuItems = new ItemList(""))
                                                    .addElement(new Action(GameStrings.viewMembersLabel, view, constants[227], view.selectedClan));
                                            main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                    (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                            view.showDetails(view.selectedEntry());
                                        }
                                    } else if (view.hasBackground) {
                                        // Member menu. The player's own row is recognised by
                                        // health equal to the entry's playerId, and moveState is
                                        // compared with each entry's role. A lower value ranks
                                        // higher: kick is offered only when moveState is below the
                                        // entry's role.
                                        view.selectedEntry2 = view.getSelectedItem();
                                        if (view.selectedEntry2 != null) {
                                            ItemList menuItems = new ItemList("");
                                            if (view.footerList != null) {
                                                menuItems.addElement(new Action(GameStrings.closeLabel, view, constants[228], null));
                                            } else if (view.entryList != null) {
                                                new StringBuffer("my role= ").append(Actor2.getPlayer().moveState);
                                                if (Actor2.getPlayer().health == view.selectedEntry2.itemId
                                                        || Actor2.getPlayer().moveState == constants[3]) {
                                                    menuItems.addElement(new Action(GameStrings.closeLabel, view, constants[228], view.selectedEntry2));
                                                }
                                                // Ordering options appear only when moveState is
                                                // below constants[3] and the entry belongs to
                                                // another player. A moveState of 0 also adds the
                                                // leader order and, for role constants[2], dismiss.
                                                if (Actor2.getPlayer().moveState < constants[3]
                                                        && Actor2.getPlayer().health != view.selectedEntry2.itemId) {
                                                    if (view.selectedEntry2.rarity == 0 || view.selectedEntry2.rarity == constants[2]) {
                                                        menuItems.addElement(new Action(GameStrings.closeLabel, view, constants[228], view.selectedEntry2));
                                                    }
                                                    if (view.selectedEntry2.rarity == constants[3]) {
                                                        menuItems.addElement(new Action(GameStrings.promoteColeaderLabel, view, constants[229], view.selectedEntry2));
                                                    }
                                                    if (Actor2.getPlayer().moveState == 0) {
                                                        menuItems.addElement(new Action(GameStrings.promoteLeaderLabel, view, constants[230], view.selectedEntry2));
                                                        if (view.selectedEntry2.rarity == constants[2]) {
                                                            menuItems.addElement(new Action(GameStrings.demoteLabel, view, constants[231],
                                                                    view.selectedEntry2));
                                                        }
                                                    }
                                                }
                                                if (Actor2.getPlayer().moveState < view.selectedEntry2.rarity) {
                                                    menuItems.addElement(new Action(GameStrings.kickMemberLabel, view, constants[232], view.selectedEntry2));
                                                }
                                            }
                                            main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                    (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                            view.showEntry(view.selectedEntry2);
                                        }
                                    } else if (view.canSwitch) {
                                        view.selectedMessage = view.currentCategory();
                                        if (view.selectedMessage != null) {
                                            // Message type 0 opens a close popup. Type
                                            // constants[2] sends a remove, unless the player sent
                                            // it or actionMode is constants[147]. Type
                                            // constants[3] with extra data sends a response byte
                                            // chosen by actionMode.
                                            if (view.selectedMessage.state == 0) {
                                                ItemList menuItems;
                                                (menuItems = new ItemList(""))
                                                        .addElement(new Action(GameStrings.closeLabel, view, constants[228], view.selectedMessage));
                                                main.GameState.popupMenu.show(menuItems, view.anchorX,
                                                        (view.selectedIndex + constants[2]) * view.rowHeight2 - view.scrollOffset2 + view.top);
                                                view.showEntryDetails(view.selectedMessage);
                                            } else if (view.selectedMessage.state == constants[2]) {
                                                if (view.selectedMessage.index != Actor2.getPlayer().health
                                                        && view.actionMode != constants[147]) {
                                                    ActionSender.getInstance().sendDonate(view.selectedMessage.messageId);
                                                }
                                            } else if (view.selectedMessage.state == constants[3] && view.selectedMessage.details != null) {
                                                if (view.actionMode == 0) {
                                                    ActionSender.getInstance().sendResponse(view.selectedMessage.messageId, (byte) constants[2]);
                                                } else if (view.actionMode == constants[2]) {
                                                    ActionSender.getInstance().sendResponse(view.selectedMessage.messageId, (byte) constants[1]);
                                                }
                                            }
                                        }
                                    }
                                    // While a popup is open, actionMode and selectedIndex are
                                    // reset to constants[147], so the next tap starts a fresh
                                    // choice.
                                    if (main.GameState.touchMode) {
                                        view.actionMode = constants[147];
                                        view.selectedIndex = constants[147];
                                    }
                                }
                            }
                        }
                        if (screen.pageIndex == constants[5]) {
                            screen.executeAction();
                        }
                        break;
                    }
                    case 1:
                    case 17: {
                        ItemCombineScreen screen = this;
                        // selectedItem is cleared first so that a row without an item cannot reuse
                        // the previous one.
                        selectedItem = null;
                        if (screen.selectedIndex >= 0) {
                            ItemList menuItems = new ItemList("");
                            // Shop rows come from pages before the last one or two, depending on
                            // whether a currentScreen is set. State constants[73] is sent to the
                            // consignment branch instead.
                            if (screen.pageIndex < screen.currentPage.length - (main.GameState.secondScreen != null ? constants[1] : constants[2])
                                    && screen.state != constants[73]) {
                                screen.selectedItem = Actor2.getPlayer().animations[screen.pageIndex][screen.selectedIndex];
                                if (screen.selectedItem != null) {
                                    // Price and action depend on the item. A flipped item is
                                    // priced by maxHealth. Kind constants[5] offers receive, clear
                                    // and receive all. Items with no gold or gem price are learned
                                    // for their experience, or received free when that is zero.
                                    // The other kinds offer gold and gem buys under their own
                                    // action ids.
                                    if (screen.selectedItem.flipped) {
                                        if (screen.selectedItem.maxHealth > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.maxHealth)).toString(), screen,
                                                    constants[233], screen.selectedItem));
                                        }
                                    } else if (screen.itemKind == constants[5]) {
                                        menuItems.addElement(new Action(GameStrings.receiveLabel, screen, constants[234], screen.selectedItem));
                                        menuItems.addElement(new Action(GameStrings.clearLabel, screen, constants[235], screen.selectedItem));
                                        menuItems.addElement(new Action(GameStrings.receiveAllLabel, screen, constants[236], screen.selectedItem));
                                    } else if (screen.selectedItem.speed == 0 && screen.selectedItem.health == 0) {
                                        if (screen.selectedItem.experience != 0L) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.learnWithLabel))
                                                    .append("\n").append(MathUtil.formatNumber(screen.selectedItem.experience)).append(" \n")
                                                    .append(GameStrings.potentialWord).toString(), screen, constants[237], screen.selectedItem));
                                        } else {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.receiveLabel))
                                                    .append("\n").append(GameStrings.freeLabel).toString(), screen, constants[238],
                                                    screen.selectedItem));
                                        }
                                    } else if (screen.itemKind == constants[11]) {
                                        if (screen.selectedItem.speed > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.speed)).append("\n")
                                                    .append(GameStrings.goldWord).toString(), screen, constants[234], screen.selectedItem));
                                        }
                                        if (screen.selectedItem.health > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.health)).append("\n")
                                                    .append(GameStrings.gemWord).toString(), screen, constants[235], screen.selectedItem));
                                        }
                                    } else if (screen.itemKind != constants[3]) {
                                        if (screen.selectedItem.speed > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.speed)).append("\n")
                                                    .append(GameStrings.goldWord).toString(), screen, constants[238], screen.selectedItem));
                                        }
                                        if (screen.selectedItem.health > 0) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.health)).append("\n")
                                                    .append(GameStrings.gemWord).toString(), screen, constants[239], screen.selectedItem));
                                        }
                                    } else {
                                        // For kind constants[3], a price is offered whenever it
                                        // differs from constants[147], rather than when it is
                                        // positive.
                                        if (screen.selectedItem.speed != constants[147]) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.speed)).append("\n")
                                                    .append(GameStrings.goldWord).toString(), screen, constants[240], screen.selectedItem));
                                        }
                                        if (screen.selectedItem.health != constants[147]) {
                                            menuItems.addElement(new Action(new StringBuffer(String.valueOf(GameStrings.buyWithLabel))
                                                    .append("\n").append(MathUtil.formatShort((long) screen.selectedItem.health)).append("\n")
                                                    .append(GameStrings.gemWord).toString(), screen, constants[241], screen.selectedItem));
                                        }
                                    }
                                }
                            } else if (screen.itemKind == 0) {
                                Unit[] slots = Actor2.getPlayer().weapons;
                                if ((screen.selectedIndex < slots.length ? constants[2] : constants[1]) == 0) {
                                    // Inventory rows list the weapons first, then the body parts.
                                    // For example, with 6 weapons, row 8 selects bodyParts[2]. The
                                    // byte cast wraps any offset above 127.
                                    byte bodyIndex = (byte) (screen.selectedIndex - slots.length);
                                    Unit unit;
                                    if ((unit = Actor2.getPlayer().bodyParts[bodyIndex]) != null) {
                                        screen.selectedItem = unit;
                                    }
                                } else {
                                    Unit unit;
                                    if ((unit = Actor2.getPlayer().weapons[screen.selectedIndex]) != null) {
                                        screen.selectedItem = unit;
                                    }
                                }
                                if (screen.selectedItem != null) {
                                    menuItems.addElement(new Action(GameStrings.sellLabel, screen, constants[242], screen.selectedItem));
                                }
                            } else if (screen.itemKind == constants[3]) {
                                // Consignment. Mode 0 offers consignment by gem or by gold
                                // depending on hasItem. Mode constants[2] offers cancel and
                                // move-to-top. Mode constants[3] offers to collect the money.
                                if (screen.state == constants[73]) {
                                    screen.selectedItem = Actor2.getPlayer().animations[constants[5]][screen.selectedIndex];
                                    new StringBuffer("curr item id= ").append(Actor2.getPlayer().animations[constants[5]][screen.selectedIndex].index);
                                } else {
                                    screen.selectedItem = Actor2.getPlayer().animations[screen.pageIndex][screen.selectedIndex];
                                }
                                if (screen.selectedItem.mode == 0) {
                                    if (screen.selectedItem.forGems) {
                                        menuItems.addElement(new Action(GameStrings.consignGemButton, screen, constants[243], screen.selectedItem));
                                    } else {
                                        menuItems.addElement(new Action(GameStrings.consignGoldButton, screen, constants[244], screen.selectedItem));
                                    }
                                } else if (screen.selectedItem.mode == constants[2]) {
                                    menuItems.addElement(new Action(GameStrings.cancelConsignLabel, screen, constants[245], screen.selectedItem));
                                    menuItems.addElement(new Action(GameStrings.upTopLabel, screen, constants[246], screen.selectedItem));
                                } else if (screen.selectedItem.mode == constants[3]) {
                                    menuItems.addElement(new Action(GameStrings.collectMoneyLabel, screen, constants[247], screen.selectedItem));
                                }
                            }
                            // The player's bounds are copied from the item before the popup opens.
                            // When no item was found, the detail text is cleared instead.
                            if (screen.selectedItem != null) {
                                Actor2.getPlayer().setStats(screen.selectedItem.x, screen.selectedItem.y,
                                        screen.selectedItem.footprintWidth, screen.selectedItem.footprintHeight);
                                main.GameState.popupMenu.show(menuItems, screen.anchorX,
                                        (screen.selectedIndex + constants[2]) * screen.rowHeight2 - screen.scrollOffset2 + screen.top);
                                screen.showItemInfo(screen.selectedItem);
                                break;
                            }
                            screen.detailText = null;
                        }
                        break;
                    }
                    case 2:
                        selectItem();
                        break;
                    case 3:
                        refreshOwner();
                        break;
                    // The background image is dropped, the pending state is set to constants[147]
                    // and a collection is requested, all before switchTab runs. The sprites are
                    // released too.
                    case 4: {
                        ItemCombineScreen screen = this;
                        background = null;
                        GameState.pendingState = (byte) constants[147];
                        System.gc();
                        SpriteDrawer.release();
                        screen.switchTab();
                        // The animation step and scroll start are reset after the tab switch.
                        screen.animStep = screen.scrollStart = constants[1];
                        break;
                    }
                    case 7:
                        // When this screen is current and screenState is in mode constants[3], the
                        // row is selected directly. The return also skips menu.update, chat timers
                        // and tickAnimation for this frame.
                        if (equals(main.GameState.secondScreen) && main.GameState.combineScreen.mode == constants[3]) {
                            selectItem();
                            return;
                        }
                        showActionMenu();
                        break;
                    case 8: {
                        ItemCombineScreen screen = this;
                        // Row 0 flips showChat between the values derived from constants[1] and
                        // constants[2], and stores the matching number under "viewchat".
                        if (selectedIndex == 0) {
                            screen.showChat = screen.showChat ? (constants[1] & 1) != 0 : (constants[2] & 1) != 0;
                            ClientSettings.saveInt("viewchat", screen.showChat ? constants[2] : constants[1]);
                            if (main.GameState.touchMode) {
                                screen.selectedIndex = constants[147];
                            }
                            break;
                        }
                        if (screen.selectedIndex >= 0 && screen.chatLog.size() != 0) {
                            ItemList menuItems = new ItemList("");
                            // Chat rows start after the toggle row, so the chatLog index is the
                            // row minus constants[2].
                            screen.lastSelected = screen.selectedIndex - constants[2];
                            menuItems.addElement(new Action(GameStrings.chatLabel, screen, constants[248], (SaveSlot) screen.chatLog.elementAt(screen.lastSelected)));
                            menuItems.addElement(new Action(GameStrings.makeFriendLabel, screen, constants[249], (SaveSlot) screen.chatLog.elementAt(screen.lastSelected)));
                            main.GameState.popupMenu.show(menuItems, screen.anchorX,
                                    (screen.selectedIndex + constants[2]) * screen.rowHeight2 - screen.scrollOffset2 + screen.top);
                            SaveSlot request = (SaveSlot) screen.chatLog.elementAt(screen.selectedIndex - constants[2]);
                            ItemCombineScreen view = screen;
                            // The |0|1| and |5| markers are passed to layoutText as part of
                            // the text. The last line is the split field at index constants[3] of
                            // the request name.
                            String header = new StringBuffer("|0|1|").append(request.owner.label).toString();
                            String withBreak = new StringBuffer(String.valueOf(header)).append("\n").toString();
                            String withRule = new StringBuffer(String.valueOf(withBreak)).append("\n--").toString();
                            String fullText = new StringBuffer(String.valueOf(withRule)).append("\n|5|")
                                    .append(MathUtil.split(request.name, "|", constants[1])[constants[3]]).toString();
                            view.detailText = new DialogBox();
                            view.layoutText(view.detailText, fullText);
                            // The detail view now belongs to the chat request's owner, so
                            // selectedItem is cleared.
                            view.cachedData = request.owner;
                            view.selectedItem = null;
                        }
                        break;
                    }
                    case 9:
                        trySelectItem();
                        break;
                    case 10: {
                        ItemCombineScreen screen = this;
                        if (selectedIndex != constants[147]) {
                            screen.chatMode = constants[2] != 0;
                            screen.enterState();
                        }
                        break;
                    }
                    case 11:
                        showItemMenu2();
                        break;
                    case 12:
                        handleSelect();
                        break;
                    case 13:
                        handleSelection();
                        break;
                    case 14:
                        refreshOwner();
                        break;
                    case 15:
                        showPopup();
                        break;
                    case 16:
                        showPopupMenu();
                        break;
                    case 18:
                        openContextMenu();
                        break;
                    case 19:
                        applyGraphicsOption();
                        break;
                    case 20:
                        handleCommand();
                        break;
                    case 21: {
                        ItemCombineScreen screen = this;
                        if (pageIndex == 0) {
                            // Rows past the opponent's weapons, or the constants[147] row, show
                            // nothing.
                            if (screen.selectedIndex == constants[147] || screen.selectedIndex > Actor2.getPet().weapons.length - constants[2]) {
                                break;
                            }
                            ItemList menuItems = new ItemList("");
                            screen.selectedItem = Actor2.getPet().weapons[screen.selectedIndex];
                            if (screen.selectedItem != null) {
                                menuItems.addElement(new Action(GameStrings.removeLabel, screen, constants[212], screen.selectedItem));
                                main.GameState.popupMenu.show(menuItems, screen.anchorX,
                                        (screen.selectedIndex + constants[2]) * screen.rowHeight2 - screen.scrollOffset2 + screen.top);
                                screen.showItemInfo(screen.selectedItem);
                            } else {
                                screen.detailText = null;
                            }
                        }
                        if (screen.pageIndex == constants[2]) {
                            ItemCombineScreen view = screen;
                            if (screen.selectedIndex != constants[147]) {
                                // Row constants[6] asks for confirmation with the fusion warning.
                                // Any other row is sent at once, and rows below constants[5] are
                                // also recorded locally in the opponent's direction3.
                                if (view.selectedIndex == constants[6]) {
                                    main.GameState.showConfirm(GameStrings.fusionForeverWarning, new Action(GameStrings.yesLabel, constants[213]),
                                            new Action(GameStrings.noLabel, constants[214]));
                                } else {
                                    ActionSender.getInstance().sendSelect((byte) view.selectedIndex);
                                    if (view.selectedIndex < constants[5]) {
                                        Actor2.getPet().direction3 = (byte) view.selectedIndex;
                                    }
                                }
                            }
                        }
                        if (screen.pageIndex == constants[3]) {
                            screen.showActionMenu();
                        }
                        break;
                    }
                    // The setting key is the item's targetY as a string, so marking the same item
                    // again overwrites the same key.
                    case 23: {
                        ItemCombineScreen screen = this;
                        if (selectedIndex != constants[147]) {
                            screen.selectedItemIndex = screen.selectedIndex;
                            ((GameState3) ItemCombineScreen.blinkItems.elementAt(screen.selectedItemIndex)).enabled = constants[2] != 0;
                            ClientSettings.saveInt(new StringBuffer(String.valueOf(((GameState3) ItemCombineScreen.blinkItems.elementAt(screen.selectedItemIndex)).id)).toString(),
                                    constants[2]);
                            ItemCombineScreen view = screen;
                            String description = ((GameState3) ItemCombineScreen.blinkItems.elementAt(view.selectedItemIndex)).description;
                            // The wrapped lines go into the static descriptionLines, which every
                            // instance shares. The wrap width is the screen width less
                            // constants[166].
                            descriptionLines = FontSet.font.wrap(description, view.width - constants[166]);
                            // the page's painter (drawItems3) draws its rows from commandList
                            view.commandList.removeAllElements();
                            for (int i = constants[1]; i < descriptionLines.length; i++) {
                                view.commandList.addElement(new Action(descriptionLines[i], constants[1]));
                            }
                            view.itemCount = descriptionLines.length;
                            view.rowHeight2 = constants[8];
                            view.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
                            // The scroll range is the text height less the view height. For
                            // example, 12 lines of 16 pixels in a 150-pixel view give a maxScroll
                            // of 42. Text that fits gives a negative range, which is clamped to
                            // constants[1].
                            view.maxScroll = view.itemCount * view.rowHeight2 - view.height;
                            if (view.maxScroll < 0) {
                                view.maxScroll = constants[1];
                            }
                            // The current offset and target are pulled back inside the new range,
                            // so a shorter text never opens scrolled past its end.
                            if (view.scrollOffset2 < 0) {
                                view.scrollOffset2 = view.scrollTarget = constants[1];
                            }
                            if (view.scrollOffset2 > view.maxScroll) {
                                view.scrollOffset2 = view.scrollTarget = view.maxScroll;
                            }
                            view.state = constants[10];
                            view.initLayout(constants[1]);
                        }
                        break;
                    }
                    case 26:
                        if (selectedIndex != constants[147]) {
                            main.GameState.combineScreen.enterState();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        if (this.menu != null) {
            this.menu.update();
        }
        // Every shared chat message has its elapsed time updated once per frame, whatever page is
        // showing. The early returns above pause these updates.
        for (int i = constants[1]; i < ChatMessage.messages.size(); i++) {
            ((ChatMessage) ChatMessage.messages.elementAt(i)).updateElapsed();
        }
        tickAnimation();
    }
    public static Image image;
    public int itemCount2;
    private static String[] nameTexts;
    public int pageIndex2;

    private void drawStats(ScaledGraphics g) {
        FontSet.info.drawString(g, new StringBuffer(String.valueOf(GameStrings.hpLabel)).append(": ").append(Actor2.getPlayer().hp).append(" / ").append(Actor2.getPlayer().maxHp).toString(), anchorX + constants[37], constants[3], constants[1], FontSet.outline);
        FontSet.info.drawString(g, new StringBuffer(String.valueOf(GameStrings.kiLabel)).append(": ").append(Actor2.getPlayer().mp).append(" / ").append(Actor2.getPlayer().maxMp).toString(), anchorX + constants[37], constants[22], constants[1], FontSet.outline);
        FontSet.info.drawString(g, new StringBuffer(String.valueOf(GameStrings.attackLabel)).append(": ").append(Actor2.getPlayer().lvlAtk).toString(), anchorX + constants[37], constants[72], constants[1], FontSet.outline);
        FontSet.info.drawString(g, new StringBuffer(String.valueOf(GameStrings.armorLabel)).append(": ").append(Actor2.getPlayer().lvlHp).append(", ").append(GameStrings.criticalLabel).append(": ").append(Actor2.getPlayer().criticalRate).append("%").toString(), anchorX + constants[37], constants[79], constants[1], FontSet.outline);
    }

    private void drawNames(ScaledGraphics g) {
        g.setScaledClip(left, top, width, height);
        // Shifts drawing up by the scroll offset. Rows can then be placed at their unscrolled
        // positions inside the clip.
        g.translateScaled(constants[1], -scrollOffset2);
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
        itemCount = useSecondary ? secondaryList.size() + constants[4] : commandList2.size() + constants[4];
        rowHeight2 = constants[10];
        // Touch screens start with a different initial selection than key-driven screens.
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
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
        if (main.GameState.touchMode) {
            owner.x = constants[69];
            owner.y = constants[4];
        } else {
            owner.x = main.GameState.screenWidth - constants[75];
            owner.y = main.GameState.screenHeight - constants[75];
        }
        owner.visible = constants[1] != 0;
        DialogBox.endSeries();
        ParticleField.reset();
        showTimer = constants[50];
        closing = visible = constants[2] != 0;
        layoutDirty = constants[1] != 0;
        GameState2.reset();
        // Stats are backed up only when the combine state is active.
        if (isCombineState()) {
            Actor2.getPlayer().backupStats();
        }
    }

    private void drawItems3(ScaledGraphics g) {
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < commandList.size(); i++) {
            int rowX = left;
            int rowY = top + i * rowHeight2;
            int rowWidth = width - constants[2];
            int rowHeight = rowHeight2 - constants[2];
            if (rowY - scrollOffset2 > top + height || rowY - scrollOffset2 < top - rowHeight2) {
                continue;
            }
            Action action = (Action) commandList.elementAt(i);
            g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
            g.fillScaledRect(rowX, rowY, rowWidth, rowHeight);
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
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < buttonTexts.length; i++) {
            int rowX = left;
            int rowY = top + i * rowHeight2;
            int rowWidth = width - constants[2];
            int rowHeight = rowHeight2 - constants[2];
            if (rowY - scrollOffset2 > top + height || rowY - scrollOffset2 < top - rowHeight2) {
                continue;
            }
            g.setDrawColor(i == selectedIndex ? constants[162] : constants[160]);
            g.drawScaledBorder(rowX, rowY, rowWidth, rowHeight);
            FontSet.regular.drawString(g, buttonTexts[i], left + width / constants[3], rowY + constants[7], constants[3]);
        }

        drawScrollArrows(g);
    }

    private static void drawFooter2(ScaledGraphics g) {
        FontSet.title.drawString(g, new StringBuffer(String.valueOf(GameStrings.versionLabel)).append(" 2.1.4").toString(), constants[37], constants[5], constants[1], FontSet.regular);
        FontSet.info.drawString(g, new StringBuffer(String.valueOf(GameStrings.powerLabel)).append(": ").append(Actor2.getPlayer().power).toString(), constants[37], constants[8], constants[1], FontSet.outline);
        // serverIndex must be a valid index into serverNames.
        FontSet.info.drawString(g, new StringBuffer(String.valueOf(GameStrings.serverLabel)).append(" ").append(NetStatus.serverNames[NetStatus.serverIndex]).append(":").toString(), constants[37], constants[13], constants[1], FontSet.outline);
        // An empty account name shows the guest label. getName() must not return null. When
        // hideAccount is set, a fixed string replaces the name.
        FontSet.info.drawString(g, AutoBot.hideAccount ? "Mod by Lan Pham" : (main.GameState.loginScreen.accountField.getText().equals("") ? GameStrings.notRegisteredText : main.GameState.loginScreen.accountField.getText()), constants[37], constants[26], constants[1], FontSet.outline);
    }

    public final void resetScroll2() {
        state = constants[74];
        initLayout(constants[1]);
        rowHeight2 = constants[10];
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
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
            ActionSender.getInstance().request(constants[1], constants[147]);
        }
        ActionSender.getInstance().send();
    }

    /*
     * Screen for combining and trading items. It also acts as the listener for many menus and dialogs,
     * whose commands all arrive through handleEvent.
     */
    private static int[] sizeTable;
    public int offsetX;
    public int offsetY;
    public int columnCount;
    public int itemSpacing;
    public int gridSize;
    public static int openCount;
    public static short layoutFlags;

    // Dispatches the commands of this screen's menus and dialogs by event id.
    public final void handleEvent(int event, Object data) {
        // Each event is tested by its own if, not an else-if chain, so every branch whose constant
        // matches runs in turn. A return inside a branch skips all later checks.
        if (event == constants[250]) {
            ServerEntry server = (ServerEntry) data;
            ActionSender.getInstance().selectServer(server.level);
        }
        if (event == constants[252]) {
            Unit item;
            (item = (Unit) data).selected = constants[1] != 0;
            // This acts on the shared main.GameState.combineScreen, not on this object, so the
            // handler works when another screen instance is the listener.
            main.GameState.combineScreen.combineList.removeElement(item);
            if (main.GameState.combineScreen.pageIndex == 0) {
                main.GameState.combineScreen.updateScrollBounds();
            }
        }
        if (event == constants[253]) {
            Unit item = (Unit) data;
            // An item is refused if the combine list already holds one with the same owner.itemId.
            // The early return leaves the item unmarked and unadded.
            for (int i = constants[1]; i < main.GameState.combineScreen.combineList.size(); ++i) {
                if (((Unit) main.GameState.combineScreen.combineList.elementAt(
						i)).owner.id == item.owner.id) {
                    main.GameState.showMessage(GameStrings.alreadyHaveItemText);
                    return;
                }
            }
            item.selected = constants[2] != 0;
            main.GameState.combineScreen.combineList.addElement(item);
            if (main.GameState.combineScreen.pageIndex == 0) {
                main.GameState.combineScreen.updateScrollBounds();
            }
        }
        if (event == constants[254]) {
            // While the player's side of the trade is locked (inactive), no item may be offered. The
            // message is shown and nothing is sent.
            if (inactive) {
                main.GameState.showMessage(GameStrings.unlockBeforeTradeText);
                return;
            }
            Unit item = (Unit) data;
            // Offered items are unique by slots. A second offer from the same slot is refused
            // before anything is marked or sent.
            for (int i = constants[1]; i < main.GameState.combineScreen.secondaryList.size(); ++i) {
                if (((Unit) main.GameState.combineScreen.secondaryList.elementAt(
						i)).slots == item.slots) {
                    main.GameState.showMessage(GameStrings.alreadyHaveItemText);
                    return;
                }
            }
            // Stacked items ask for a quantity before they are offered.
            if (item.amount > constants[2]) {
				// self is just this. The dialog is created and configured through it the same way
				// as the direct menu uses below.
				ItemCombineScreen self = this;
                if (menu == null) {
                    self.menu = new ChatBox();
                    // Right-aligns the field: its right edge sits constants[76] in from the
                    // screen's right edge. The width comes from the shared GameState instance's
                    // text field.
                    self.menu.textField.x = main.GameState.screenWidth - constants[76] - ChatBox.getInstance().textField.width;
                    self.menu.layout();
                    // The callback is set only when the dialog is first created. Later reuses keep
                    // the first callback.
                    self.menu.callback = main.GameState.combineScreen;
                }
                self.menu.prefix = GameStrings.enterTradeQuantityText;
                self.menu.textField.label = GameStrings.enterQuantityLabel;
                // Input is cleared on every open so text typed earlier does not carry over.
                self.menu.text = "";
                self.menu.enabled = constants[2] != 0;
                self.menu.textField.setMode(constants[2]);
                if (main.GameState.touchMode) {
                    self.menu.textField.show();
                }
                // Stacked items stop here without being marked, added or sent. The quantity
                // dialog's callback carries the offer on from there.
                return;
            }
            item.selected = constants[2] != 0;
            Unit copy2;
            (copy2 = new Unit()).owner = item.owner;
            copy2.index = item.index;
            copy2.slots = item.slots;
            main.GameState.combineScreen.secondaryList.addElement(copy2);
            // The slot is sent as a byte, so only slot values that fit in a byte arrive unchanged.
            ActionSender.getInstance().sendTradeOffer((byte) constants[3], constants[147], (byte) copy2.index, copy2.amount);
        }
        if (event == constants[271]) {
            Unit item;
            (item = (Unit) data).selected = constants[1] != 0;
            // The list removes by the object given. Data must be the same instance that was added
            // to secondaryList.
            main.GameState.combineScreen.secondaryList.removeElement(item);
            if (main.GameState.combineScreen.pageIndex == constants[2]) {
                main.GameState.combineScreen.recalcLayout(constants[2] != 0);
            }
            ActionSender.getInstance().sendTradeOffer((byte) constants[5], constants[147], (byte) item.index, constants[147]);
        }
        if (event == constants[251]) {
            // animating is set before the menu closes and the request goes out, so the flag is
            // already up when enterState runs.
            animating = constants[2] != 0;
            main.GameState.closeMenu();
            ActionSender.getInstance().sendTradeOffer((byte) constants[0], constants[147], (byte) constants[147], constants[147]);
            enterState();
        }
        if (event == constants[249]) {
            SaveSlot offer = (SaveSlot) data;
            ActionSender.getInstance().sendOfferAction((byte) constants[2], offer.owner.health);
        }
        if (event == constants[261]) {
            SaveSlot offer = (SaveSlot) data;
            ActionSender.getInstance().sendOfferAction((byte) constants[3], offer.owner.health);
        }
        if (event == constants[262]) {
            SaveSlot offer = (SaveSlot) data;
            ActionSender.getInstance().removeFriend(offer.owner.health);
        }
        if (event == constants[248]) {
            SaveSlot offer = (SaveSlot) data;
            if (menu == null) {
                menu = new ChatBox();
                menu.textField.x = main.GameState.screenWidth - constants[76] - ChatBox.getInstance().textField.width;
                menu.layout();
                menu.callback = main.GameState.combineScreen;
            }
            menu.prefix = GameStrings.chatPlayerLabel;
            menu.textField.label = new StringBuffer(String.valueOf(GameStrings.chatWithLabel)).append(" ").append(offer.owner.label).toString();
            menu.text = "";
            menu.enabled = constants[2] != 0;
            menu.textField.setMode(constants[1]);
            if (main.GameState.touchMode) {
                menu.textField.show();
            }
        }
        if (event == constants[190]) {
            // selectedIndex is narrowed to a byte. An index of 200, for example, is sent as -56.
            ActionSender.getInstance().sendPair((byte) constants[1], (byte) selectedIndex);
        }
        if (event == constants[267]) {
            Unit[] weapons = Actor2.getPlayer().weapons;
            // The selection index covers the weapons first and the other entries after them.
            // Subtracting weapons.length gives the position among the others: with 5 weapons,
            // selectedIndex 7 becomes 2.
            byte copy2 = (byte) (selectedIndex - weapons.length);
            ActionSender.getInstance().sendPair((byte) constants[2], copy2);
        }
        if (event == constants[151]) {
            enterState();
        }
        if (event == constants[268]) {
            ActionSender.getInstance().sendPair((byte) constants[4], (byte) selectedIndex);
        }
        if (event == constants[266]) {
            ActionSender.getInstance().useItem((byte) constants[2], (byte) constants[3], (byte) selectedIndex, (short) constants[147]);
        }
        if (event == constants[265]) {
            ActionSender.getInstance().useItem((byte) constants[1], (byte) constants[3], (byte) selectedIndex, (short) constants[147]);
            final Unit item;
            // Data may be null here; the null test guards the itemId read. Only items whose itemId
            // equals constants[272] or constants[97] cause a state re-entry.
            if ((item = (Unit) data) != null && (item.owner.id == constants[272] || item.owner.id == constants[97])) {
                main.GameState.combineScreen.enterState();
            }
        }
        if (event == constants[255]) {
            Unit[] weapons = Actor2.getPlayer().weapons;
            byte copy2 = (byte) (selectedIndex - weapons.length);
            ActionSender.getInstance().sendPair((byte) constants[5], copy2);
        }
        if (event == constants[214]) {
            Unit item = (Unit) data;
            // flag is constants[2] when the selection lies inside the weapons range, else
            // constants[1]. Weapons send selectedIndex as is; other entries send it rebased past
            // the weapons.
            int flag = selectedIndex < Actor2.getPlayer().weapons.length ? constants[2] : constants[1];
            int index = constants[1];
            if (flag == 0) {
                index = (byte) (selectedIndex - Actor2.getPlayer().weapons.length);
            }
            ActionSender.getInstance().useItem((byte) constants[1], (byte) (flag != 0 ? constants[1] : constants[2]), (byte) (flag != 0 ? selectedIndex : index), (short) constants[147]);
            // Unlike the earlier check, this one has no null test, so data must never be null for
            // this event.
            if (item.owner.id == constants[272] || item.owner.id == constants[97]) {
                main.GameState.combineScreen.enterState();
            }
        }
        if (event == constants[257]) {
            ActionSender.getInstance().sendPair((byte) constants[6], (byte) selectedIndex);
        }
        if (event == constants[258]) {
            int flag = selectedIndex < Actor2.getPlayer().weapons.length ? constants[2] : constants[1];
            int index = constants[1];
            if (flag == 0) {
                index = (byte) (selectedIndex - Actor2.getPlayer().weapons.length);
            }
            ActionSender.getInstance().useItem((byte) constants[2], (byte) (flag != 0 ? constants[1] : constants[2]), (byte) (flag != 0 ? selectedIndex : index), (short) constants[147]);
        }
        if (event == constants[269]) {
            main.GameState.closeMenu();
            final ItemPosition position;
            // Row and slot are both narrowed to bytes for sending. position.kind 0 selects the
            // constants[4] message and any other kind selects constants[3].
            byte b = (byte) (position = (ItemPosition) data).row;
            byte b2 = (byte) position.slot;
            ActionSender.getInstance().useItem((byte) ((position.kind == 0) ? constants[4] : constants[3]), b, b2, (short) constants[147]);
        }
        if (event == constants[256]) {
            final Unit[] array;
            byte copy3 = (byte) (selectedIndex - (array = Actor2.getPlayer().weapons).length);
            ActionSender.getInstance().sendPair((byte) constants[7], copy3);
        }
        if (event == constants[212]) {
            GameState2.refresh();
            byte b = (byte) selectedIndex;
            ActionSender.getInstance().sendPair((byte) constants[0], b);
        }
        if (event == constants[234]) {
            ActionSender.getInstance().sendCommand((byte) constants[1], selectedIndex);
        }
        if (event == constants[235]) {
            ActionSender.getInstance().sendCommand((byte) constants[2], selectedIndex);
        }
        if (event == constants[236]) {
            ActionSender.getInstance().sendCommand((byte) constants[3], selectedIndex);
        }
        if (event == constants[238]) {
            Unit item = (Unit) data;
            ActionSender.getInstance().sendCommand((byte) constants[1], item.owner.id);
        }
        if (event == constants[239]) {
            main.GameState.resetInput();
            Unit item = (Unit) data;
            ActionSender.getInstance().sendCommand((byte) constants[2], item.owner.id);
        }
        if (event == constants[242]) {
            main.GameState.closeMenu();
            // The selection is split into two groups at constants[7]. Indices past it are rebased
            // by constants[7] + constants[2] before being sent as a short.
            ActionSender.getInstance().sendItemAction((byte) constants[1], (byte) ((selectedIndex <= constants[7]) ? constants[1] : constants[2]), (short) ((selectedIndex < constants[0]) ? selectedIndex : (selectedIndex - constants[7] - constants[2])));
        }
        if (event == constants[270]) {
            main.GameState.closeMenu();
            final ItemPosition position = (ItemPosition) data;
            ActionSender.getInstance().sendItemAction((byte) constants[2], (byte) position.kind, (short) position.slot);
        }
        if (event == constants[237]) {
            Unit item = (Unit) data;
            ActionSender.getInstance().sendCommand((byte) constants[4], item.owner.id);
        }
        if (event == constants[233]) {
            Unit item = (Unit) data;
            ActionSender.getInstance().sendCommand((byte) constants[4], item.owner.id);
        }
        ItemInfo2 message;
        if (event == constants[225]) {
            if ((message = (ItemInfo2) data) != null) {
                main.GameState.closeMenu();
                ActionSender.getInstance().sendChannelChat(constants[3], null, message.id);
            }
        }
        ItemInfo2 message2;
        if (event == constants[227]) {
            if ((message2 = (ItemInfo2) data) != null) {
                main.GameState.resetInput();
                statusText = GameStrings.pleaseWaitText;
                ActionSender.getInstance().sendOfferReply(message2.id);
            }
        }
        if (event == constants[226]) {
            main.GameState.closeMenu();
        }
        if (event == constants[216]) {
            main.GameState.closeMenu();
        }
        if (event == constants[273]) {
            final ChatMessage message3 = (ChatMessage) data;
            ActionSender.getInstance().sendDonate(message3.messageId);
        }
        if (event == constants[230]) {
            final ItemData purchase = (ItemData) data;
            ActionSender.getInstance().sendCommand(purchase.itemId, (byte) constants[1]);
        }
        if (event == constants[229]) {
            final ItemData purchase2 = (ItemData) data;
            ActionSender.getInstance().sendCommand(purchase2.itemId, (byte) constants[2]);
        }
        if (event == constants[231]) {
            final ItemData purchase3 = (ItemData) data;
            ActionSender.getInstance().sendCommand(purchase3.itemId, (byte) constants[3]);
        }
        if (event == constants[232]) {
            final ItemData purchase4 = (ItemData) data;
            ActionSender.getInstance().sendCommand(purchase4.itemId, (byte) constants[147]);
        }
        if (event == constants[215]) {
            ActionSender.getInstance().addPotential(selectedIndex, constants[2]);
            main.GameState.closeMenu();
            main.GameState.resetInput();
        }
        if (event == constants[218]) {
            ActionSender.getInstance().addPotential(selectedIndex, constants[14]);
            main.GameState.closeMenu();
            main.GameState.resetInput();
        }
        if (event == constants[219]) {
            ActionSender.getInstance().addPotential(selectedIndex, constants[33]);
            main.GameState.closeMenu();
            main.GameState.resetInput();
        }
        if (event == constants[223]) {
            final Record behavior;
            main.GameState.showMessage(new StringBuffer(String.valueOf(GameStrings.whenHavePrefix)).append((behavior = (Record) data).timestamp).append(GameStrings.freeUpgradeText).append(behavior.name).append(GameStrings.buyRecipeText).toString());
        }
        if (event == constants[222]) {
            // "Info" on a learned upgrade: the menu closes and the detail box shows the level
            // (with the next level's step below the maximum), as when the row was chosen.
            final Record learned = (Record) data;
            main.GameState.closeMenu();
            showComparison(learned.owner, learned, learned.count < learned.owner.quantity ? learned.owner.parts[learned.count] : null);
        }
        if (event == constants[224]) {
            final Record behavior2;
            main.GameState.showMessage(new StringBuffer(String.valueOf(GameStrings.whenHavePrefix)).append((behavior2 = (Record) data).timestamp).append(GameStrings.freeUpgradeText).append(behavior2.name).append(GameStrings.buyRecipeText).toString());
        }
        if (event == constants[259]) {
            SaveSlot offer = (SaveSlot) data;
            ActionSender.getInstance().sendOfferAction((byte) constants[2], offer.owner.index);
        }
        if (event == constants[260]) {
            SaveSlot offer = (SaveSlot) data;
            ActionSender.getInstance().sendOfferAction((byte) constants[3], offer.owner.index);
            main.GameState.resetInput();
        }
        if (event == constants[244]) {
            if (menu == null) {
                menu = new ChatBox();
                menu.textField.x = main.GameState.screenWidth - constants[76] - ChatBox.getInstance().textField.width;
                menu.layout();
                // The callback goes to altMenu when one exists, else to the combine screen. It is
                // fixed at first creation, so a later altMenu is not picked up by an existing
                // dialog.
                menu.callback = ((main.GameState.altMenu == null) ? main.GameState.combineScreen : main.GameState.altMenu);
            }
            menu.textField.setMode(constants[2]);
            menu.textField.setText(""); menu.textField.show();
            // selectedItem must be set before this event fires; its count picks the single-item or
            // the quantity prompt.
            if (selectedItem.amount == constants[2]) {
                menu.prefix = GameStrings.consignGoldLabel;
                menu.textField.label = GameStrings.enterMoneyLabel;
            } else {
                menu.prefix = new StringBuffer(String.valueOf(GameStrings.enterQuantityLabel)).append(" ").toString();
                menu.textField.label = GameStrings.enterQuantityLabel;
            }
            menu.textField.setLimit(constants[12]);
            menu.text = "";
            menu.enabled = constants[2] != 0;
            if (main.GameState.touchMode) {
                menu.textField.show();
            }
        }
        if (event == constants[243]) {
            if (menu == null) {
                menu = new ChatBox();
                menu.textField.x = main.GameState.screenWidth - constants[76] - ChatBox.getInstance().textField.width;
                menu.layout();
                menu.callback = ((main.GameState.altMenu == null) ? main.GameState.combineScreen : main.GameState.altMenu);
            }
            menu.textField.setMode(constants[2]);
            menu.textField.setText(""); menu.textField.show();
            if (selectedItem.amount == constants[2]) {
                menu.prefix = GameStrings.consignGemLabel;
                menu.textField.label = GameStrings.enterMoneyLabel;
            } else {
                menu.prefix = new StringBuffer(String.valueOf(GameStrings.enterQuantityLabel)).append("  ").toString();
                menu.textField.label = GameStrings.enterQuantityLabel;
            }
            menu.text = "";
            menu.enabled = constants[2] != 0;
            if (main.GameState.touchMode) {
                menu.textField.show();
            }
        }
        if (event == constants[245]) {
            Unit item = (Unit) data;
            ActionSender.getInstance().sendSellOrder((byte) constants[2], item.index, (byte) constants[147], constants[147], constants[147]);
            main.GameState.resetInput();
        }
        if (event == constants[247]) {
            Unit item = (Unit) data;
            ActionSender.getInstance().sendSellOrder((byte) constants[3], item.index, (byte) constants[147], constants[147], constants[147]);
            main.GameState.resetInput();
        }
        if (event == constants[240]) {
            Unit item = (Unit) data;
            ActionSender.getInstance().sendSellOrder((byte) constants[4], item.index, (byte) constants[1], item.speed, constants[147]);
            main.GameState.resetInput();
        }
        if (event == constants[241]) {
            Unit item = (Unit) data;
            ActionSender.getInstance().sendSellOrder((byte) constants[4], item.index, (byte) constants[2], item.health, constants[147]);
            main.GameState.resetInput();
        }
        if (event == constants[246]) {
            Unit item = (Unit) data;
            ActionSender.getInstance().sendSellOrder((byte) constants[6], item.index, (byte) constants[147], constants[147], constants[147]);
            main.GameState.resetInput();
        }
        if (event == constants[274]) {
            // Settings are saved first, then the stored account and password are blanked together
            // with the login fields. The next login screen therefore shows both empty.
            ClientSettings.save();
            ClientSettings.saveString("acc", "");
            ClientSettings.saveString("pass", "");
            main.GameState.loginScreen.accountField.setText("");
            main.GameState.loginScreen.passwordField.setText("");
            main.GameState.loginScreen.remember = (constants[1] != 0);
            main.GameState.loginScreen.refresh();
            main.GameState.closeMenu();
            enterState();
        }
        if (event == constants[275]) {
            main.GameState.closeMenu();
        }
        if (event == constants[263]) {
            ActionSender.getInstance().sendCommand((byte) constants[2], (byte) selectedIndex);
            main.GameState.combineScreen.enterState();
        }
        if (event == constants[264]) {
            ClientSettings.save();
        }
        if (event == constants[276]) {
            ActionSender.getInstance().sendSellOrder((byte) constants[1], selectedItem.index, (byte) constants[2], selectedItem.health, constants[2]);
            main.GameState.closeMenu();
        }
        if (event == constants[277]) {
            ActionSender.getInstance().sendSellOrder((byte) constants[1], selectedItem.index, (byte) constants[2], selectedItem.health, (byte) selectedItem.attack);
            main.GameState.closeMenu();
        }
        if (event == constants[278]) {
            // menu must already exist, created by one of the prompt events, or this line
            // dereferences null.
            menu.enabled = (constants[1] != 0);
            main.GameState.closeMenu();
        }
    }

    // Draws the up and down arrows when the list can scroll further.
    private void drawScrollArrows(ScaledGraphics g) {
        // Cancels whatever translation the graphics currently carry, for example the scroll offset
        // applied by drawList. The arrows are then placed in screen coordinates.
        g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
        // The up arrow appears once the list is scrolled past constants[10] and holds items. On
        // the combine screen it also appears when itemKind is constants[3] and the current page's
        // max count exceeds constants[2].
        if ((scrollOffset2 > constants[10] && itemCount > 0) || (equals(main.GameState.combineScreen) && itemKind == constants[3] && maxCounts[pageIndex] > constants[2])) {
            g.drawScaledRegion(arrowImage, constants[1], constants[1], constants[12], constants[7], constants[2], left + width - constants[18], top + constants[4], constants[1]);
        }
        // The down arrow uses the same rule, but against maxScroll and at the bottom edge of the
        // panel.
        if ((scrollOffset2 < maxScroll && itemCount > 0) || (equals(main.GameState.combineScreen) && itemKind == constants[3] && maxCounts[pageIndex] > constants[2])) {
            g.drawScaledRegion(arrowImage, constants[1], constants[1], constants[12], constants[7], constants[1], left + width - constants[18], top + height - constants[11], constants[1]);
        }
    }

	/**
	 * Creates the info panel on first use and hands it the dialog's typed text as the pending
	 * command. It then disables the dialog, so menu must already exist.
	 */
	public final void updateInfo() {
		if (owner3 == null) {
			owner3 = new InfoPanel();
		}
		owner3.pendingCommand = menu.textField.getText();
		owner3.layout();
		menu.enabled = ((constants[1] != 0));
	}

    private void drawList(ScaledGraphics g) {
        g.setScaledClip(left, top, width, height);
        // Rows are laid out in unscrolled list coordinates and shifted by the translation. The
        // visibility test below therefore subtracts scrollOffset itself.
        g.translateScaled(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < blinkItems.size(); ++i) {
            GameState3 entry = (GameState3) blinkItems.elementAt(i);
            int x = left;
            int y = top + i * rowHeight2;
            int w = width - constants[2];
            int h = rowHeight2 - constants[2];
            // Only rows inside the visible area are drawn.
            if (y - scrollOffset2 <= top + height && y - scrollOffset2 >= top - rowHeight2) {
                g.setDrawColor((i == selectedIndex) ? constants[162] : constants[160]);
                g.fillScaledRect(x, y, w, h);
                FontSet.font.drawString(g, entry.name, left + width / constants[3], y + constants[7], constants[3]);
                // Unmarked entries blink. The icon shows only while frameCount modulo
                // constants[50] exceeds constants[14].
                if (!entry.enabled && main.GameState.tick % constants[50] > constants[14]) {
                    g.drawScaledImage(blinkIcon, x + constants[14], y + constants[14], constants[4]);
                }
            }
        }
        // Drawn last so the arrows sit on top of the rows. drawScrollArrows undoes the scroll
        // translation itself.
        drawScrollArrows(g);
    }

    private void refreshOwner() {
        if (selectedIndex == constants[147]) {
            return;
        }
        // dialogShown is set before the state is re-entered.
        dialogShown = (constants[2] != 0);
        main.GameState.combineScreen.enterState();
    }

    private void showItemMenu2() {
        // A negative selectedIndex means no row is selected, and no menu opens.
        if (selectedIndex < 0) {
            return;
        }
        ItemList list = new ItemList("");
        // The selection is remembered because selectedIndex may change while the popup is open.
        lastSelected = selectedIndex;
        list.addElement(new Action(GameStrings.changeFlagLabel, this, constants[263], null));
        list.addElement(new Action(GameStrings.backLabel, this, constants[264], null));
        // The popup's y follows the selected row: rows are counted constants[2] past the
        // selection, then shifted by the scroll and the panel's top edge into screen coordinates.
        main.GameState.popupMenu.show(list, anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);
    }
    public ItemList rowList;
    private int actionCode;
    public String[] itemLabels;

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
                            FontSet.large.drawString(g, (new StringBuffer()).append(GameStrings.opponentLabel).append(GameStrings.notLockedSuffix).toString(), left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                        } else {
                            FontSet.large.drawString(g, (new StringBuffer()).append(GameStrings.opponentLabel).append(GameStrings.lockedSuffix).toString(), left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                        }
                    } else if (active) {
                        g.setDrawColor(constants[160]);
                        g.fillBox(x, y, width, rowHeight);
                        g.drawScaledImage(rowIndex != selectedIndex ? GameState2.buttonImage : GameState2.buttonPressedImage, left + width - constants[6], y + constants[3], Anchors.buttonAnchor);
                        (rowIndex != selectedIndex ? FontSet.normal : FontSet.selected).drawString(g, GameStrings.doneLabel, left + width - constants[51], y + constants[0], constants[3]);
                        FontSet.large.drawString(g, (new StringBuffer()).append(GameStrings.opponentLabel).append(GameStrings.lockedSuffix).toString(), left + constants[6], (y + rowHeight / constants[3]) - constants[5], constants[1]);
                    } else {
                        FontSet.large.drawString(g, (new StringBuffer()).append(GameStrings.opponentLabel).append(GameStrings.notLockedSuffix).toString(), left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                    }
                } else if (rowIndex == itemCount - constants[3]) {
                    // The non-primary list draws just a hint on this row, chosen by active.
                    if (!primary) {
                        if (!active) {
                            FontSet.normal.drawString(g, GameStrings.waitOpponentLockText, left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                            continue;
                        }
                        FontSet.normal.drawString(g, GameStrings.lockedText, left + width / constants[3], (y + rowHeight / constants[3]) - constants[5], constants[3]);
                        continue;
                    }
                    g.setDrawColor(constants[160]);
                    g.fillBox(x, y, width, rowHeight);
                    // While animating, the source row shows only its background.
                    if (!animating) {
                        if (!inactive) {
                            g.drawScaledImage(rowIndex != selectedIndex ? GameState2.buttonImage : GameState2.buttonPressedImage, left + width - constants[6], y + constants[3], Anchors.buttonAnchor);
                            (rowIndex != selectedIndex ? FontSet.normal : FontSet.selected).drawString(g, GameStrings.selectLabel, left + width - constants[51], y + constants[0], constants[3]);
                            FontSet.large.drawString(g, (new StringBuffer()).append(GameStrings.youLabel).append(GameStrings.notLockedSuffix).toString(), left + constants[6], (y + rowHeight / constants[3]) - constants[5], constants[1]);
                        } else {
                            g.drawScaledImage(rowIndex != selectedIndex ? GameState2.buttonImage : GameState2.buttonPressedImage, left + width - constants[6], y + constants[3], Anchors.buttonAnchor);
                            (rowIndex != selectedIndex ? FontSet.normal : FontSet.selected).drawString(g, GameStrings.cancelLabel, left + width - constants[51], y + constants[0], constants[3]);
                            FontSet.large.drawString(g, (new StringBuffer()).append(GameStrings.youLabel).append(GameStrings.lockedSuffix).toString(), left + constants[6], (y + rowHeight / constants[3]) - constants[5], constants[1]);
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
                    FontSet.medium.drawString(g, (new StringBuffer()).append(MathUtil.formatNumber((long) (primary ? money : cost))).append(" ").append(GameStrings.goldWord).toString(), bgX + constants[6], y + constants[16], constants[1]);
                    FontSet.small.drawString(g, GameStrings.tradeAmountLabel, bgX + constants[6], y, constants[1]);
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
                            if (item.slots[k].owner.id == constants[153] && item.slots[k].value > 0 && typeToStringId(bonusType = mapIndexToByte(item.slots[k].value)) != constants[147]) {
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
                                if (item.slots[k].owner.id == constants[153]) {
                                    // Each matching slot overwrites s, so only the last one shows,
                                    // for example " [+3]" for a value of 3.
                                    s = (new StringBuffer()).append(" [+").append(item.slots[k].value).append("]").toString();
                                }
                            }
                        }
                        FontSet.medium.drawString(g, (new StringBuffer()).append(item.owner.displayName).append(s).toString(), bgX + constants[6], y + constants[2], constants[1]);
                        String s2 = "";
                        if (item.slots != null) {
                            // The first slot is always described; later slots are appended after
                            // commas unless their kind is constants[154] or constants[155].
                            if (item.slots.length > 0 && item.slots[constants[1]] != null) {
                                s2 = (new StringBuffer()).append(s2).append(item.slots[constants[1]].getText()).toString();
                            }
                            FontSet fontset = FontSet.plain;
                            // A negative durability switches to the warning font unless the
                            // owner's slot equals constants[6].
                            if (item.state < 0 && item.owner.slot != constants[6]) {
                                fontset = FontSet.warning;
                            }
                            if (item.slots.length > constants[2]) {
                                for (int k = constants[2]; k < item.slots.length; k++) {
                                    if (item.slots[k] != null && item.slots[k].owner.id != constants[154] && item.slots[k].owner.id != constants[155]) {
                                        s2 = (new StringBuffer()).append(s2).append(",").append(item.slots[k].getText()).toString();
                                    }
                                }
                            }
                            fontset.drawString(g, s2, bgX + constants[6], y + constants[16], constants[1]);
                        }
                        // The rarity icon shifts left by constants[11] when gold exceeds
                        // constants[2], the same threshold that adds the "x" count below.
                        SpriteDrawer.draw(g, item.owner.iconId, x + constants[73] - (item.amount <= constants[2] ? constants[1] : constants[11]), ty + iconHeight / constants[3], constants[1], constants[4]);
                        if (item.slots != null) {
                            for (int k = constants[1]; k < item.slots.length; k++) {
                                drawSlotOverlay(g, item.slots[k].owner.id, x, ty, iconHeight);
                            }
                            for (int k = constants[1]; k < item.slots.length; k++) {
                                drawParticles(g, item.slots[k].owner.id, item.slots[k].value, x, ty, iconHeight);
                            }
                        }
                        if (item.amount > constants[2]) {
                            FontSet.tiny.drawString(g, (new StringBuffer()).append("x").append(item.amount).toString(), x + constants[55] - constants[24], ty + constants[7], constants[1]);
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
        // The second panel stands at the right side of the screen.
        initLayout(constants[2]);
        initLayout();
        pageIndex = constants[1];
    }

    private ItemData getSelectedItem() {
        if (selectedIndex < constants[3]) {
            return null;
        }
        // Entries start at row constants[3]; footerList takes precedence, and entryList must be
        // non-null when footerList is null.
        if (selectedIndex > (footerList != null ? footerList.size() : entryList.size()) + constants[2]) {
            return null;
        }
        if (footerList != null) {
            return (ItemData) footerList.elementAt(selectedIndex - constants[3]);
        }
        return (ItemData) entryList.elementAt(selectedIndex - constants[3]);
    }

    private void layoutCurrent() {
        rowHeight2 = constants[19];
        Unit[] weapons = Actor2.getPlayer().weapons;
        Record[] records = GameState2.skills;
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
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
    }

    private void showEntry(ItemData entry) {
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
        s = (new StringBuffer()).append(s).append(s2).append(ItemData.nameForCode(entry.rarity)).toString();
        s = (new StringBuffer()).append(s).append("\n|2|1|").append(GameStrings.joinDateLabel).append(": ").append(entry.description).toString();
        s = (new StringBuffer()).append(s).append("\n--").toString();
        s = (new StringBuffer()).append(s).append("\n|5|").append(GameStrings.powerLabel).append(": ").append(entry.price).toString();
        s = (new StringBuffer()).append(s).append("\n|5|").append(GameStrings.levelLabel).append(": ").append(entry.level).toString();
        s = (new StringBuffer()).append(s).append("\n|4|").append(GameStrings.giveBeanLabel).append(": ").append(entry.category).append(GameStrings.timesSuffix).toString();
        s = (new StringBuffer()).append(s).append("\n|4|").append(GameStrings.receiveBeanLabel).append(": ").append(entry.quantity).append(GameStrings.timesSuffix).toString();
        s = (new StringBuffer()).append(s).append("\n|6|").append(GameStrings.clanDonateCapsuleLabel).append(": ").append(entry.label).toString();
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
        itemCount = GameState2.itemTemplates.length + constants[7];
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
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
    }

    public final void switchTab() {
        state = constants[1];
        setMode(constants[1]);
        // Panel geometry and the tabs of state 0 (on the page last open in it), as every other
        // state's opener does before its page layout.
        initLayout(constants[1]);
        if (pageIndex == constants[2]) {
            initLayout();
        }
        if (pageIndex == constants[3]) {
            layoutSecondary();
        }
        if (pageIndex == constants[4]) {
            // Page constants[4] resets the scroll when currentPage has exactly constants[5] rows and
            // rebuilds the view otherwise.
            if (currentPage.length == constants[5]) {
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
            level = Actor2.getPlayer().lvlAtk + constants[190];
        }
        if (selectedIndex == constants[2]) {
            level = Actor2.getPlayer().lvlHp + constants[190];
        }
        if (selectedIndex == constants[3]) {
            level = Actor2.getPlayer().rank * Actor2.getPlayer().potentialMultiplier;
        }
        s = (new StringBuffer()).append(s).append("|5|2|").append(GameStrings.needLabel).append(" ").append(level).append(" ").append(GameStrings.potentialWord).toString();
        // An lv outside the three handled values adds no hint line, leaving only the requirement.
        if (lv == 0) {
            s = (new StringBuffer()).append(s).append("\n|5|2|").append(GameStrings.gainHpText).toString();
        }
        if (lv == constants[2]) {
            s = (new StringBuffer()).append(s).append("\n|5|2|").append(GameStrings.gainMpText).toString();
        }
        if (lv == constants[3]) {
            s = (new StringBuffer()).append(s).append("\n|5|2|").append(GameStrings.gainPowerText).toString();
        }
        // Clearing selection, stats and cached data leaves only the hint text in the detail area.
        selectedItem = null;
        itemStats = null;
        cachedData = null;
        backImage = constants[147];
        detailText = new DialogBox();
        layoutText(detailText, s);
    }

	// Rows 0-4 are player stats, row 5 is the help text, the remaining rows are inventory items.
	private void paintItems(ScaledGraphics graphics) {
		graphics.setDrawColor(constants[141]);
		graphics.setScaledClip(left, top, width, height);
		// Scrolling is applied once through the translation; each row position below is computed
		// without it.
		graphics.translateScaled(constants[1], -scrollOffset2);
		int itemCount = GameState2.itemTemplates.length;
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
				String hpText = new StringBuffer(String.valueOf(GameStrings.hpLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(LevelInfo.formatFraction((long)Actor2.getPlayer().lvlBase)).toString();
				FontSet.titleFont.drawString(graphics, hpText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawString(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction((long)(Actor2.getPlayer().lvlBase + constants[190])))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().hpCount).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[2]) {
				SpriteDrawer.draw(graphics, constants[191], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String kiText = new StringBuffer(String.valueOf(GameStrings.kiLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(LevelInfo.formatFraction((long)Actor2.getPlayer().lvlPlus)).toString();
				FontSet.titleFont.drawString(graphics, kiText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawString(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction((long)(Actor2.getPlayer().lvlPlus + constants[190])))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().critCount).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[3]) {
				SpriteDrawer.draw(graphics, constants[192], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String atkText = new StringBuffer(String.valueOf(GameStrings.attackLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(LevelInfo.formatFraction((long)Actor2.getPlayer().lvlAtk)).toString();
				FontSet.titleFont.drawString(graphics, atkText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawString(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction((long)(Actor2.getPlayer().lvlAtk * constants[33])))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().atkCount).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[4]) {
				SpriteDrawer.draw(graphics, constants[193], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String armorText = new StringBuffer(String.valueOf(GameStrings.armorLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(LevelInfo.formatFraction((long)Actor2.getPlayer().lvlHp)).toString();
				FontSet.titleFont.drawString(graphics, armorText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawString(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction((long)(constants[194] + Actor2.getPlayer().lvlHp * constants[195])))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().lvlCrit).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[5]) {
				SpriteDrawer.draw(graphics, constants[196], rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				String critText = new StringBuffer(String.valueOf(GameStrings.criticalLabel)).append(" ").append(GameStrings.baseWord).append(": ").append(Actor2.getPlayer().potentialLevel).append("%").toString();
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
				int critTier = Actor2.getPlayer().potentialLevel;
				// The player's critical value is clamped to the index of the last entry so the
				// lookup below stays inside the table.
				if (critTier > constants[0]) {
					critTier = constants[0];
				}
				long costValue = costTable[critTier];
				FontSet.titleFont.drawString(graphics, critText, textX + constants[6], rowY + constants[4], constants[1]);
				FontSet.bodyFont.drawString(graphics, new StringBuffer(String.valueOf(LevelInfo.formatFraction(costValue))).append(" ").append(GameStrings.potentialWord).append(": ").append(GameStrings.increaseWord).append(" ").append(Actor2.getPlayer().potentialCount).toString(), textX + constants[6], rowY + constants[24], constants[1]);
			}
			if (row == constants[6]) {
				if (helpText != null) {
					SpriteDrawer.draw(graphics, cursorDelay, rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
					// The help text is wrapped to a fixed width, and each wrapped line is drawn
					// one line step lower than the one before.
					String[] combineLines = FontSet.wrapper.wrap(helpText, constants[48]);
					for (int i = constants[1]; i < combineLines.length; i++) {
						FontSet.bodyFont.drawString(graphics, combineLines[i], textX + constants[6], rowY + constants[4] + i * constants[18], constants[1]);
					}
				} else {
					FontSet.bodyFont.drawString(graphics, "", textX + constants[6], rowY + constants[12], constants[1]);
				}
			}
			if (row >= constants[7]) {
				// Inventory rows follow the fixed leading rows, so the leading row count is
				// subtracted to get the array index.
				int itemIndex = row - constants[7];
				ItemData2 item = GameState2.itemTemplates[itemIndex];
				SpriteDrawer.draw(graphics, item.level, rowLeft + constants[5], rowTop + constants[5], constants[1], constants[1]);
				Record iRef;
				// A non-null entry means the item is owned, and its count is the current level
				// shown on the right.
				if ((iRef = Actor2.getPlayer().findEntry(item)) != null) {
					FontSet.titleFont.drawString(graphics, item.title, textX + constants[6], rowY + constants[4], constants[1]);
					FontSet.rightAlignFont.drawString(graphics, new StringBuffer(String.valueOf(GameStrings.levelShortLabel)).append(": ").append(iRef.count).toString(), textX + rightX - constants[6], rowY + constants[4], constants[2]);
					// Once the owned count reaches item.quantity the item is at its top level and
					// no further requirement is shown.
					if (iRef.count == item.quantity) {
						FontSet.bodyFont.drawString(graphics, GameStrings.maxLevelText, textX + constants[6], rowY + constants[24], constants[1]);
					} else {
						// parts[count] holds the requirement for the next level, so parts must
						// have at least quantity entries for this lookup to stay in range.
						Record nextPart = item.parts[iRef.count];
						FontSet.bodyFont.drawString(graphics, new StringBuffer().append(GameStrings.levelShortLabel).append(" ").append(iRef.count + constants[2]).append(" ").append(GameStrings.needWord).append(" ").append(MathUtil.formatNumber(nextPart.timestamp)).append(" ").append(GameStrings.potentialWord).toString(), textX + constants[6], rowY + constants[24], constants[1]);
					}
				} else {
					// An item the player has no entry for shows the requirement for its first
					// level, so every item needs a non-empty parts array.
					Record firstPart = item.parts[constants[1]];
					FontSet.plainFont.drawString(graphics, item.title, textX + constants[6], rowY + constants[4], constants[1]);
					FontSet.bodyFont.drawString(graphics, new StringBuffer().append(GameStrings.needLabel).append(" ").append(MathUtil.formatNumber(firstPart.timestamp)).append(" ").append(GameStrings.potentialToLearnWord).toString(), textX + constants[6], rowY + constants[24], constants[1]);
				}
			}
		}
		// The arrows are drawn after the loop so they appear on top of the rows.
		drawScrollArrows(graphics);
	}
    /**
     * Fills the shared constants table that every lookup in this class reads. It must run before
     * loadMenu or layoutPages; until then constants is null and the first lookup throws. Indices
     * 2, 3 and 4 hold 1, 2 and 3, taken from the lengths of one-, two- and three-space strings,
     * and index 147 holds -1.
     */
    private static void initConstantTable() {
    // The size of 294 must stay at least one past the highest index assigned below, which is 293,
    // or the last assignments throw.
    constants = new int[294];
    constants[0] = (0x39 ^ 0x11 ^ (0xae ^ 0x81));
    constants[1] = ((165 + 91 - 129 + 92 ^ 64 + 102 - 70 + 34) & (0xa5 ^ 0xb3 ^ (0x8d ^ 0xc2) ^ -" ".length()));
    constants[2] = " ".length();
    constants[3] = "  ".length();
    constants[4] = "   ".length();
    constants[5] = (45 + 15 - 55 + 134 ^ 33 + 113 - 82 + 79);
    constants[6] = (0x13 ^ 0x18 ^ (0x3a ^ 0x34));
    constants[7] = (" ".length() ^ (0x71 ^ 0x76));
    constants[8] = (9 ^ 0x7c ^ (0x1e ^ 0x7b));
    constants[9] = (0x19 ^ 0x52 ^ (0x52 ^ 0xc));
    constants[10] = (0x11 ^ 9);
    constants[11] = (0x1f ^ 0x17);
    constants[12] = (0x7d ^ 0x74);
    constants[13] = (0x2f ^ 0x3a ^ (0x7d ^ 0x73));
    constants[14] = (0x7c ^ 0x76);
    constants[15] = (0x24 ^ 0x38);
    constants[16] = (0xd9 ^ 0x9c ^ (0xfb ^ 0xb5));
    constants[17] = (0x4e ^ 0x53);
    constants[18] = (0x7f ^ 0x4e ^ (0x15 ^ 0x28));
    constants[19] = (0x78 ^ 0x1e ^ (0x3b ^ 0x43));
    constants[20] = (0xc ^ 0x7c ^ (0x76 ^ 0xb));
    constants[21] = (0x23 ^ 0x70 ^ (0x7c ^ 5));
    constants[22] = (0x78 ^ 0x76);
    constants[23] = (0x3f ^ 0x6e ^ (0x26 ^ 0x58));
    constants[24] = (0x4e ^ 0x1a ^ (0x53 ^ 8));
    constants[25] = (0x72 ^ 0x5c);
    constants[26] = (0x44 ^ 0x63);
    constants[27] = (140 + 167 - 273 + 212 ^ 91 + 134 - 119 + 53);
    constants[28] = (171 + 198 - 140 + 14 ^ 153 + 66 - 90 + 45);
    constants[29] = (0xba ^ 0x87);
    constants[30] = (44 + 119 - 96 + 75);
    constants[31] = (155 + 0 - 66 + 76);
    constants[32] = (90 + 51 - 73 + 75 + (0x95 ^ 0xb8) - (0xd9 ^ 0xae) + (48 + 133 - 106 + 66));
    constants[33] = (116 + 133 - 98 + 74 ^ 64 + 107 - 148 + 110);
    constants[34] = (9 + 41 - -112 + 58);
    constants[35] = ((0x7b ^ 0x6d) + (58 + 14 - -67 + 32) - (0x13 ^ 0x6f) + (63 + 111 - 130 + 120));
    constants[36] = (0xa ^ 0x1f ^ (0xf4 ^ 0x9c));
    constants[37] = (0xb1 ^ 0x82 ^ (0x5c ^ 0x53));
    constants[38] = (23 + 81 - 54 + 125 ^ 117 + 117 - 77 + 2);
    constants[39] = (77 + 56 - 20 + 94 ^ 136 + 146 - 181 + 74);
    constants[40] = (0x3f ^ 0x67);
    constants[41] = (51 + 49 - -2 + 29);
    constants[42] = ((0x60 ^ 0x3d) + (0x41 ^ 0x75) - (0x76 ^ 0x41) + (0x77 ^ 0x59));
    constants[43] = (9 ^ 0x56);
    constants[44] = (0x6c ^ 0x7d ^ (0x49 ^ 0x78));
    constants[45] = (84 + 113 - 73 + 53 + (0x4a ^ 0x6d) - (0x9c ^ 0x83) + (0x55 ^ 0x5a));
    constants[46] = (66 + 177 - 105 + 51);
    constants[47] = (107 + 146 - 198 + 112);
    constants[48] = (0x4e ^ 0x57 ^ (0x36 ^ 0x57));
    constants[49] = (117 + 191 - 239 + 137 ^ 143 + 68 - 209 + 158);
    constants[50] = (0xba ^ 0xae);
    constants[51] = (0x22 ^ 0x34);
    constants[52] = (0x2f ^ 0x64 ^ (0x68 ^ 0x3a));
    constants[53] = (103 + 22 - 87 + 122 ^ 87 + 3 - -80 + 21);
    constants[54] = (0x79 ^ 0x74 ^ (1 ^ 0x2d));
    constants[55] = (0x87 ^ 0xa5);
    constants[56] = (0x64 ^ 0x4f);
    constants[57] = (0x3e ^ 9);
    constants[58] = (0x61 ^ 0x20 ^ (0x93 ^ 0x82));
    constants[59] = ((0xd4 ^ 0x85) + (0x91 ^ 0x9f) - (0xf5 ^ 0xc0) + (0x32 ^ 0x59));
    constants[60] = (9 + 209 - 173 + 174);
    constants[61] = (153 + 125 - 166 + 58);
    constants[62] = (84 + 108 - 170 + 126);
    constants[63] = (86 + 30 - 34 + 113);
    constants[64] = (0xdc ^ 0x88);
    constants[65] = (65 + 187 - 195 + 192 ^ 32 + 164 - 194 + 186);
    constants[66] = (26 + 93 - 101 + 174);
    constants[67] = (0xc9 ^ 0x8f);
    constants[68] = (0xbb ^ 0xae ^ (1 + 90 - 60 + 96));
    constants[69] = (76 + 122 - 85 + 43);
    constants[70] = (118 + 19 - -2 + 42 ^ 74 + 134 - 73 + 5);
    constants[71] = (0x33 ^ 0x24);
    constants[72] = (0x57 ^ 0x4d);
    constants[73] = (111 + 52 - 51 + 70 ^ 93 + 137 - 215 + 152);
    constants[74] = (29 + 4 - -118 + 3 ^ 10 + 9 - -30 + 87);
    constants[75] = (75 + 140 - 106 + 67 ^ 17 + 20 - -37 + 89);
    constants[76] = (88 + 26 - -2 + 61 ^ 122 + 139 - 199 + 84);
    constants[77] = (0xe ^ 0x2a);
    constants[78] = ((0x32 ^ 0x62) & ~(0xea ^ 0xba) ^ (0x75 ^ 0x50));
    constants[79] = (132 + 7 - 129 + 148 ^ 58 + 101 - -2 + 23);
    constants[80] = (0x31 ^ 0x1d);
    constants[81] = (0x30 ^ 0 ^ (0x5a ^ 0x30));
    constants[82] = (115 + 116 - 90 + 3);
    constants[83] = ((0xe4 ^ 0xbd) + (0xb3 ^ 0x86) - -(9 ^ 0x3f) + (0xe0 ^ 0xc6));
    constants[84] = ((0x2c ^ 0x77) + (91 + 172 - 203 + 148) - (~0x810 & 0x938) + (36 + 3 - -86 + 103));
    constants[85] = (0xd3 ^ 0xa9 ^ (0 ^ 0x54) & ~(0xf6 ^ 0xa2));
    constants[86] = (17 + 168 - 45 + 36);
    constants[87] = (124 + 70 - 161 + 125);
    constants[88] = ((0x6c ^ 0x55) + (0xbf ^ 0x91) - -(0x2f ^ 0x49) + ((0x94 ^ 0x92) & ~(0xab ^ 0xad)));
    constants[89] = (0xf ^ 0x43 ^ (0x3d ^ 0x47));
    constants[90] = ((0xa2 ^ 0xa9) + (4 ^ 0x36) - -(0xbb ^ 0x9f) + (0xa2 ^ 0x9c));
    constants[91] = (0xdf ^ 0x88);
    constants[92] = (62 + 18 - 18 + 145 ^ 57 + 17 - 49 + 166);
    constants[93] = (71 + 34 - 28 + 83);
    constants[94] = (28 + 64 - 66 + 125);
    constants[95] = (38 + 99 - 88 + 113 + (71 + 127 - 105 + 65) - (210 + 124 - 100 + 6) + (0x35 ^ 0x68));
    constants[96] = (108 + 131 - 62 + 30);
    constants[97] = (111 + 178 - 239 + 144);
    constants[98] = ((0x87 ^ 0xc6) + (0x73 ^ 0x38) - (0x5d ^ 0x58) + (0xe8 ^ 0x81));
    constants[99] = (~0x152c & 0x2397fc);
    constants[100] = (-(~0x1422 & 0x342b) & (~0x4140 & 0x896fff));
    constants[101] = (-(~0x4b49 & 0x7beb) & (~0x840 & 0xff3ee7));
    constants[102] = (~0x1000 & 0x45ffff);
    constants[103] = (-(~0x8e6 & 0x4be7) & (~0x2000 & 0xff7fff));
    constants[104] = (~0x6262 & 0xff6e6e);
    constants[105] = (~0 & 0xffffff);
    constants[106] = (~8 & 0xe4e4ed);
    constants[107] = (~0x1110 & 0xcddfdf);
    constants[108] = (~0x4d0c & 0xb2ffbf);
    constants[109] = (~0x2a41 & 0x93bed5);
    constants[110] = (~0x706 & 0x787f7e);
    constants[111] = (-(~0x4c20 & 0x4dee) & (~0x30 & 0xf3fd));
    constants[112] = (-(~0x4508 & 0x472b) & (~0x1815 & 0xff37));
    constants[113] = (~0x127a & 0xde7a);
    constants[114] = (-(~0x3205 & 0x7eff) & (~6 & 0xffff));
    constants[115] = (~0x2261 & 0xbb61);
    constants[116] = (-(~0x800 & 0x7f97) & (~0x820 & 0xffb6));
    constants[117] = (~0x1400 & 0xce14ff);
    constants[118] = (~0x7912 & 0xb879f7);
    constants[119] = (-(~0x4288 & 0x7abb) & (~0x4701 & 0xa37fff));
    constants[120] = (~0x4e00 & 0x8f4eb3);
    constants[121] = (~0x3524 & 0x7a35bd);
    constants[122] = (~0x5a53 & 0x665ad3);
    constants[123] = (~6 & 0xff7f06);
    constants[124] = (~0xed & 0xe573ed);
    constants[125] = (-(~0xa60 & 0x1b7e) & (~0x820 & 0xcc7f3d));
    constants[126] = (~0x2433 & 0xb37d33);
    constants[127] = (~0x13dc & 0x995fdc);
    constants[128] = (~0x5b & 0x80405b);
    constants[129] = (~0x700 & 0x97ff);
    constants[130] = (~0x750a & 0xf7ef);
    constants[131] = (~0x200 & 0x6fcc);
    constants[132] = (-" ".length() & (~0x48 & 0x5ffb));
    constants[133] = (-(~0x4218 & 0x677f) & (~0 & 0x77ff));
    constants[134] = (~0x3057 & 0x74d7);
    constants[135] = (-(~0x48ca & 0x4bee) & (~0x48 & 0xffff6b));
    constants[136] = (-(~0x8a1 & 0xbfb) & (~0x2084 & 0xe5fbdd));
    constants[137] = (-(~0x924 & 0x2bb6) & (~0x1008 & 0xc0fe99));
    constants[138] = (-(~0x391c & 0x7fdd) & (~0x32 & 0xb3f7f2));
    constants[139] = (-(~0x503e & 0x76bf) & (~0x481e & 0x99fe9e));
    constants[140] = (~0x685c & 0x7ee85c);
    constants[141] = (-(~0xcc & 0x3eef) & (~0x1c9 & 0xff3feb));
    constants[142] = (~0x214f & 0xe5214f);
    constants[143] = (-(~0x5504 & 0x7f5f) & (~0x524 & 0xcc2f7e));
    constants[144] = (~0x40b1 & 0xb340b1);
    constants[145] = (-(~0x1000 & 0x7187) & (~0x279 & 0x9963ff));
    constants[146] = (-(~0x4b04 & 0x6b3d) & (~0x18c3 & 0x8038fb));
    constants[147] = -" ".length();
    constants[148] = (-(~0x3223 & 0x37ff) & (~0 & 0xafdb));
    constants[149] = (-(~0x6032 & 0x65fb) & (~0x205 & 0xe0ffdf));
    constants[150] = (~0x59a2 & 0xd859a2);
    constants[151] = (~0x6800 & 0x6beb);
    constants[152] = ((86 + 99 - 101 + 105) + (100 + 158 - 235 + 163) - (~0x1680 & 0x17d5) + (156 + 124 - 93 + 29));
    constants[153] = (82 + 12 - 28 + 61 ^ (0x80 ^ 0xb7));
    constants[154] = (0x5a ^ 0x3c);
    constants[155] = (5 ^ 0x6e);
    constants[156] = ((0x6e ^ 0x25) + (0xf1 ^ 0x99) - (0x91 ^ 0x82) + (0xa8 ^ 0xbc));
    constants[157] = (~0x4814 & 0x98de94);
    constants[158] = (0x63 ^ 0x57);
    constants[159] = (-(~0x1128 & 0x3d3a) & (~2 & 0x2d3f));
    constants[160] = (-(0x2c ^ 0x22) & (~0x2020 & 0xe7ffff));
    constants[161] = (~0x604 & 0xd1cfbf);
    constants[162] = (-(104 + 65 - 150 + 142) & (~1 & 0xf9ffeb));
    constants[163] = (-(~0x4614 & 0x5ebd) & (~0x200 & 0x6f7efd));
    constants[164] = (-(~0x7210 & 0x76b3) & (~0 & 0x987ff7));
    constants[165] = (~0x188 & 0x919788);
    constants[166] = (0x70 ^ 0x58);
    constants[167] = -(~0x13 & 0x3fb);
    constants[168] = -(0x83 ^ 0x89);
    constants[169] = -(0x21 ^ 0x13);
    constants[170] = (0x16 ^ 0x24);
    constants[171] = -(39 + 188 - 121 + 89 ^ 62 + 24 - 21 + 102);
    constants[172] = (~0x3a3d & 0x3fbf);
    constants[173] = (8 ^ 0x25);
    constants[174] = (83 + 76 - 81 + 84 ^ 121 + 89 - 133 + 62);
    constants[175] = (-(~0x2298 & 0x3ff9) & (~0x2080 & 0x3fee));
    constants[176] = (~0x98c & 0xbbd);
    constants[177] = (-(0x58 ^ 0x49) & (~0x6021 & 0xb4ffb5));
    constants[178] = (~0x2132 & 0xce7f3e);
    constants[179] = (0x47 ^ 0xc);
    constants[180] = (0xb ^ 0x5e);
    constants[181] = ((0xf4 ^ 0x87) + (0x8e ^ 0xb0) - (59 + 60 - 45 + 89) + (0xef ^ 0x9b));
    constants[182] = (8 + 31 - -84 + 17);
    constants[183] = (-(~0x2e6 & 0x13f7) & (~8 & 0xeffdff));
    constants[184] = (-(~0x60a6 & 0x70a7) & (~0x60 & 0x6b7f6b));
    constants[185] = (-(0x6b ^ 0x3a) & (~0x3282 & 0x5c7aff));
    constants[186] = (0xe3 ^ 0x81);
    constants[187] = (~0x411 & 0xffff95);
    constants[188] = (-(~0x2014 & 0x2e77) & (~0x108 & 0xffdfee));
    constants[189] = (~0x4d88 & 0x4fbf);
    constants[190] = (~0x3416 & 0x37fe);
    constants[191] = (-(~0x8e0 & 0x3de7) & (~0x4000 & 0x773f));
    constants[192] = (~0x51c4 & 0x53fc);
    constants[193] = (-(~0x1040 & 0x754f) & (~0x800 & 0x6fdf));
    constants[194] = (-(~0x50b3 & 0x54bf) & (~0x1a00 & 0x7bf2b));
    constants[195] = (-(~0x1030 & 0x307c) & (~0x4104 & 0x1e7ef));
    constants[196] = (~0x6c30 & 0x6eff);
    constants[197] = (~0x140 & 0x1d77);
    constants[198] = (0x31 ^ 0x7f);
    constants[199] = (0x3f ^ 4);
    constants[200] = (~0x2027 & 0x67f9af);
    constants[201] = (~0xf0c & 0xffffbc);
    constants[202] = (10 + 43 - 50 + 170 ^ 88 + 88 - 71 + 42);
    constants[203] = (0x81 ^ 0xb4);
    constants[204] = (0xeb ^ 0xab);
    constants[205] = (0x2c ^ 0x38 ^ (0xc1 ^ 0x98));
    constants[206] = (~0x2ac0 & 0x3ff3);
    constants[207] = ((0x7a ^ 0x72) + (0x90 ^ 0x9d) - -(0x26 ^ 0x77) + (0xa4 ^ 0x85));
    constants[208] = ((0x4d ^ 0x59) + (0xf4 ^ 0xbb) - (0x7e ^ 0x59) + (0xed ^ 0xa3));
    constants[209] = -"   ".length();
    constants[210] = (126 + 19 - 74 + 58 + (0x9c ^ 0xa0) - (0xc9 ^ 0x8a) + (0x9e ^ 0x82));
    constants[211] = (~0xa0 & 0x2bbe);
    constants[212] = (-(~0x225c & 0x3a7d) & (~0x2008 & 0x3ffe));
    constants[213] = (~0x50c0 & 0xddedf);
    constants[214] = (~0x1822 & 0x1ff3);
    constants[215] = (~0x1013 & 0x333b);
    constants[216] = (~0x6008 & 0x6faf);
    constants[217] = (~0x843 & 0xfff);
    constants[218] = (~0x11 & 0x233f);
    constants[219] = (~0x4c90 & 0x6fbf);
    constants[220] = (0x98 ^ 0xbd ^ (0xc9 ^ 0x8f));
    constants[221] = (~0x3880 & 0xfbd0);
    constants[222] = (~0x4010 & 0x633b);
    constants[223] = (-(~0x6464 & 0x6ce6) & (~0x1450 & 0x3ffb));
    constants[224] = (-(~0x2004 & 0x7cc5) & (~0 & 0x7fec));
    constants[225] = (-(~0x490e & 0x795f) & (~3 & 0x3ff3));
    constants[226] = (~0x4058 & 0x4ffd);
    constants[227] = (-(~0xda0 & 0x2db3) & (~0x1040 & 0x3ff3));
    constants[228] = (~0x201a & 0x3f5a);
    constants[229] = (-(~0x38d & 0x47ff) & (~0x2800 & 0x7ffb));
    constants[230] = (-(~0xd88 & 0x2db9) & (~0x444 & 0x37fd));
    constants[231] = (-(~0xf88 & 0x6fed) & (~0x810 & 0x7bff));
    constants[232] = (-(~0x5798 & 0x7ffc) & (~0x4410 & 0x7fff));
    constants[233] = (-(~0x50bc & 0x74ff) & (~0x5000 & 0x7fff));
    constants[234] = (-(0xb2 ^ 0xb5) & (~0x48 & 0x757f));
    constants[235] = (-(~0x5da4 & 0x5fee) & (~4 & 0x777f));
    constants[236] = (-(~0x3532 & 0x37f7) & (~0x808 & 0x7fff));
    constants[237] = (-(~0x2b2 & 0x46f6) & (~0 & 0x4fff));
    constants[238] = (~0x5447 & 0x5fff);
    constants[239] = (-(~0x28a & 0x768b) & (~0x46 & 0x7fff));
    constants[240] = (-(~0x2130 & 0x317a) & (~0x92 & 0x37fb));
    constants[241] = (~0x105a & 0x377b);
    constants[242] = (-(~0x27a8 & 0x77ee) & (~0x400 & 0x5fff));
    constants[243] = (-(11 + 181 - 150 + 153) & (~0x4020 & 0x67ff));
    constants[244] = (~0x881 & 0x2f9d);
    constants[245] = (-(~0x300d & 0x70cf) & (~0x800 & 0x6fdf));
    constants[246] = (~0x85d & 0x2f7f);
    constants[247] = (~0x40c0 & 0x67df);
    constants[248] = (~0x209c & 0x3fdd);
    constants[249] = (~0x608c & 0x7fcf);
    constants[250] = (~0x80 & 0x278f);
    constants[251] = (~0x60a1 & 0x7bfb);
    constants[252] = (~0x288e & 0x3fff);
    constants[253] = (-(~0x5521 & 0x7527) & (~0x4080 & 0x77f5));
    constants[254] = (~0x4a5 & 0x1ffd);
    constants[255] = (~0x1009 & 0x17d9);
    constants[256] = (-(~0x40a & 0x442b) & (~0x3802 & 0x7ff7));
    constants[257] = (-(~0x4792 & 0x679b) & (~0x4025 & 0x67ff));
    constants[258] = (-(~0x1cc8 & 0x7ced) & (~0 & 0x67f7));
    constants[259] = (~0xc4 & 0x27d4);
    constants[260] = (~0x584a & 0x7f5b);
    constants[261] = (~0x6029 & 0x7f6b);
    constants[262] = (-(~0x1024 & 0x50b7) & (~0x2028 & 0x7ffe));
    constants[263] = (~0x58c1 & 0x7fef);
    constants[264] = (~0x850 & 0x2f7f);
    constants[265] = (~0x3004 & 0x37de);
    constants[266] = (~0x3004 & 0x37df);
    constants[267] = (-(~0x4348 & 0x5759) & (~0x800 & 0x1ff9));
    constants[268] = (~0x6c14 & 0x6ffe);
    constants[269] = (-(~0x5dc3 & 0x7def) & (~0x1000 & 0x37ff));
    constants[270] = (~0x3404 & 0x3fbf);
    constants[271] = (-(~0x5900 & 0x7da5) & (~0x4002 & 0x7fff));
    constants[272] = (176 + 77 - 210 + 150);
    constants[273] = (~1 & 0xfa7);
    constants[274] = (-(~0x628 & 0x5e7d) & (~0 & 0x7f77));
    constants[275] = (~0x5002 & 0x7726);
    constants[276] = (-(~0x2306 & 0x7307) & (~0x501 & 0x7ff9));
    constants[277] = (-(~0x2ba8 & 0x7baf) & (~0 & 0x7aff));
    constants[278] = (-(~0x2ace & 0x7fcf) & (~4 & 0x7ffe));
    constants[279] = -(0x79 ^ 0x11);
    constants[280] = -(0x69 ^ 0x58 ^ (0x63 ^ 0x15));
    constants[281] = (~0x3015 & 0x317d);
    constants[282] = (128 + 19 - 73 + 58);
    constants[283] = (5 ^ 0x77);
    constants[284] = (-(~0x5200 & 0x7be8) & (~0x4000 & 0x6de7));
    constants[285] = (~0x5270 & 0x537e);
    constants[286] = (~0x4d48 & 0x6ffd);
    constants[287] = (-(~0x5685 & 0x76e7) & (~4 & 0x137dff));
    constants[288] = (-(~0xd14 & 0x4df6) & (~0x381a & 0x2afefb));
    constants[289] = (-(~0x669b & 0x77fb) & (~0x4800 & 0xcafb5f));
    constants[290] = (~0x11ed & 0xbf5fef);
    constants[291] = (~0x7104 & 0x6c719d);
    constants[292] = (-(~0x4000 & 0x71be) & (~0xa00 & 0xb13bbd));
    constants[293] = (0x71 ^ 0x35);
}

    /**
     * Rebuilds the menu text and entry list, then lays out the page chosen by pageIndex. Each call
     * replaces itemTitles and the shared text group, so entries from an earlier mode never carry
     * over.
     */
    public final void loadMenu() {
        this.state = constants[9];
        // The text group depends on whether a companion exists. It is stored in the static
        // groupTextsF, so all instances share it and the most recent call wins.
        if(Actor2.getPlayer().hasPet) {
            ItemCombineScreen.groupTextsF = GameStrings.discipleTabNamesShort;
        } else {
            ItemCombineScreen.groupTextsF = GameStrings.discipleTabNames;
        }

        // tabLabels must already be allocated with a slot at constants[9], the same index just
        // written to state; otherwise this assignment throws.
        this.tabLabels[constants[9]] = ItemCombineScreen.groupTextsF;
        // A player mode equal to constants[2], which is 1, gets the longer list, which ends with
        // fusionForeverLabel in slot constants[6]. Any other mode gets an array sized constants[6]
        // that stops at fusionDanceLabel. Each array must be large enough for the highest slot
        // written into it.
        if(Actor2.getPlayer().mode == constants[2]) {
            String[] ss = new String[constants[7]];
            ss[constants[1]] = GameStrings.followLabel;
            ss[constants[2]] = GameStrings.protectLabel;
            ss[constants[3]] = GameStrings.attackLabel;
            ss[constants[4]] = GameStrings.goHomeLabel;
            ss[constants[5]] = GameStrings.fusionLabel;
            ss[constants[6]] = GameStrings.fusionForeverLabel;
            this.itemTitles = ss;
        } else {
            String[] ss = new String[constants[6]];
            ss[constants[1]] = GameStrings.followLabel;
            ss[constants[2]] = GameStrings.protectLabel;
            ss[constants[3]] = GameStrings.attackLabel;
            ss[constants[4]] = GameStrings.goHomeLabel;
            ss[constants[5]] = GameStrings.fusionLabel;
            this.itemTitles = ss;
        }

        // initLayout with constants[3], which is 2, runs before any per-page layout, so the page
        // layouts below start from its result.
        this.initLayout(constants[3]);
        // These are three separate ifs, not an else-if chain. pageIndex 0, 1 (constants[2]) and 2
        // (constants[3]) each pick one layout, and any other value gets only the initLayout call
        // above. Each check reads pageIndex again, so a layout call that changes pageIndex can let
        // a later check fire as well.
        if(this.pageIndex == 0) {
            this.layoutCurrent();
        }

        if(this.pageIndex == constants[2]) {
            this.layoutPages();
        }

        if(this.pageIndex == constants[3]) {
            this.initLayout();
        }

    }

    /**
     * Lays out the list page from itemTitles, so loadMenu must fill itemTitles first; a null
     * itemTitles throws on the length read. itemCount always equals the current entry count, which
     * is 5 or 6 entries depending on player mode.
     */
    private void layoutPages() {
        this.itemCount = this.itemTitles.length;
        // drawEntries draws each row's small line (labels2) over its title: the disciple's orders
        String[] labels = new String[this.itemCount];
        for (int i = constants[1]; i < this.itemCount; i++) {
            labels[i] = GameStrings.discipleLabel;
        }
        labels2 = labels;
        this.rowHeight2 = constants[10];
        // In touch mode the selection starts at -1 (constants[147]), an index outside the list.
        // Otherwise it starts at constants[1].
        this.selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
        // Scroll range is the total list height minus the visible height. For example, 6 entries
        // at a row height of 20 with height 100 give 120 - 100 = 20. A list shorter than the view
        // gives a negative value, which is clamped to zero below so the page cannot scroll.
        this.maxScroll = this.itemCount * this.rowHeight2 - this.height;
        if(this.maxScroll < 0) {
            this.maxScroll = constants[1];
        }

        // restore the page's saved scroll position, clamped to [0, maxScroll]
        this.scrollTarget = this.savedScrolls[this.pageIndex];
        // savedScrolls must hold at least pageIndex + 1 entries, or the read above throws. Offset
        // and target start equal and are clamped together, so they still match after either clamp.
        this.scrollOffset2 = this.scrollTarget;
        if(this.scrollOffset2 < 0) {
            this.scrollOffset2 = this.scrollTarget = constants[1];
        }

        // This check comes after the negative check. With a saved value of 50 and maxScroll 20,
        // both fields become 20. When maxScroll is 0, a value already raised from a negative
        // number to 0 passes this check unchanged.
        if(this.scrollOffset2 > this.maxScroll) {
            this.scrollOffset2 = this.scrollTarget = this.maxScroll;
        }

    }

    public final void onClose() {
    }

    // Images of the slot overlays, loaded on first use (drawSlotOverlay).
    private Image slotBaseImage;
    private Image slotImage1;
    private Image slotImage2;
    private Image slotImage3;
    // Set when a list is pulled past its end; updateScroll then requests the previous or next page.
    private boolean pullPending;
    // Carry-over bits of the slide (animStep) and scroll easing in updateScroll.
    private int itemLevel;
    private int flingRemainder;
    private int scrollStep;
    private int scrollAccum;
    // Work that runs when the close slide ends: pending count, deferred choice, deferred command.
    private int pendingCount;
    private boolean openWebPage;

    // Slot overlay images are loaded on first use and drawn from the next frame on.
    private void drawSlotOverlay(ScaledGraphics g, int slotType, int x, int y, int rowH) {
        // Each branch loads a missing image instead of drawing it and then returns. So an overlay
        // first appears on the frame after its first use. Images are bottom-aligned to the row:
        // with rowH 30 and an image 12 high, it is drawn at y + 18.
        if (slotType == constants[55]) {
            if (slotBaseImage != null) {
                g.drawScaledImage(slotBaseImage, x, y + rowH - slotBaseImage.getHeight(), constants[1]);
            } else {
                slotBaseImage = ImageLoader.loadImage("/mainImage/o_0.png");
            }
            if (slotImage1 != null) {
                g.drawScaledImage(slotImage1, x, y + rowH - slotImage1.getHeight(), constants[1]);
                return;
            }
            slotImage1 = ImageLoader.loadImage("/mainImage/o_1.png");
            return;
        }
        if (slotType == constants[76]) {
            if (slotBaseImage != null) {
                g.drawScaledImage(slotBaseImage, x, y + rowH - slotBaseImage.getHeight(), constants[1]);
            } else {
                slotBaseImage = ImageLoader.loadImage("/mainImage/o_0.png");
            }
            if (slotImage2 != null) {
                g.drawScaledImage(slotImage2, x, y + rowH - slotImage2.getHeight(), constants[1]);
                return;
            }
            slotImage2 = ImageLoader.loadImage("/mainImage/o_2.png");
            return;
        }
        if (slotType == constants[77]) {
            if (slotBaseImage != null) {
                g.drawScaledImage(slotBaseImage, x, y + rowH - slotBaseImage.getHeight(), constants[1]);
            } else {
                slotBaseImage = ImageLoader.loadImage("/mainImage/o_0.png");
            }
            if (slotImage3 != null) {
                g.drawScaledImage(slotImage3, x, y + rowH - slotImage3.getHeight(), constants[1]);
                return;
            }
            slotImage3 = ImageLoader.loadImage("/mainImage/o_3.png");
        }
    }

    private void updateScroll() {
        if (showTimer > 0) {
            showTimer -= constants[2];
        }
        // Dragging past either end of a paged list requests the previous or next page.
        if (pullPending && equals(main.GameState.combineScreen) && itemKind == constants[3] && maxCounts[pageIndex] > constants[2]) {
            if (scrollOffset2 < constants[169]) {
                Sound.play();
                pullPending = false;
                // Pulling above the first page wraps the request to the page count less
                // constants[2].
                if (counts[pageIndex] <= 0) {
                    ActionSender.getInstance().sendSellOrder((byte) constants[5], constants[147], (byte) pageIndex,
                            maxCounts[pageIndex] - constants[2], constants[147]);
                } else {
                    ActionSender.getInstance().sendSellOrder((byte) constants[5], constants[147], (byte) pageIndex,
                            counts[pageIndex] - constants[2], constants[147]);
                }
            } else if (scrollOffset2 > maxScroll + constants[170]) {
                pullPending = false;
                Sound.play();
                // Pulling past the last page wraps the request back to constants[1].
                if (counts[pageIndex] >= maxCounts[pageIndex] - constants[2]) {
                    ActionSender.getInstance().sendSellOrder((byte) constants[5], constants[147], (byte) pageIndex,
                            constants[1], constants[147]);
                } else {
                    ActionSender.getInstance().sendSellOrder((byte) constants[5], constants[147], (byte) pageIndex,
                            counts[pageIndex] + constants[2], constants[147]);
                }
            }
        }
        // Each frame, animStep moves by a shifted share of the remaining gap. The bits kept by the
        // mask carry into the next frame, so small gaps still close.
        if (animStep != scrollStart && !cleared) {
            flingRemainder = (scrollStart - animStep) << constants[3];
            itemLevel += flingRemainder;
            animStep += itemLevel >> constants[4];
            itemLevel &= constants[24];
        }
        // Snaps once within constants[14], so the easing does not creep forever.
        if (Math.abs(scrollStart - animStep) < constants[14]) {
            animStep = scrollStart;
        }
        // A pending layout change sends the slide target to width, which starts the close.
        if (layoutDirty) {
            layoutDirty = false;
            scrollStart = width;
        }
        // Close work runs only after both the target and the animation have reached the edge, and
        // pendingCount is zero.
        if (scrollStart >= width - constants[14]
                && animStep >= width - constants[14] && 0 == pendingCount) {
            closing = visible = false;
            // a detail box ("Thông tin") goes with the panel
            detailText = null;
            for (int i = constants[1]; i < combineList.size(); i++) {
                ((Unit) combineList.elementAt(i)).selected = false;
            }
            combineList.removeAllElements();
            // A deferred choice is sent only if the player still has hp and is not in state
            // constants[22]. Which path handles it depends on state.
            if (dialogShown) {
                dialogShown = false;
                if (Actor2.getPlayer().hp > 0
                        && Actor2.getPlayer().state != constants[22]) {
                    Sound.play();
                    if (state == constants[4]) {
                        ActionSender.getInstance().changeZone(selectedIndex);
                    } else if (state == constants[22]) {
                        AutoPlayer.chooseOption(selectedIndex);
                    }
                }
            }
            // The selected command must run before commandList is emptied below, because it is
            // looked up by selectedIndex.
            if (openWebPage) {
                openWebPage = false;
                ((Action) commandList.elementAt(selectedIndex)).perform();
            }
            commandList.removeAllElements();
            owner2 = null;
        }
        // dragDirection acts as a fling velocity. scrollOffset2 is set directly only while the target
        // stays in range. At either end, the target is clamped and the easing below settles the
        // offset.
        if (dragDirection != 0 && !cleared) {
            scrollTarget += dragDirection / constants[33];
            if (scrollTarget < 0) {
                scrollTarget = constants[1];
            } else if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            } else {
                scrollOffset2 = scrollTarget;
            }
            // Multiplies before dividing, so the integer decay keeps precision. Velocity inside
            // the band between constants[171] and constants[33] is zeroed, which ends the fling.
            dragDirection = dragDirection * constants[12] / constants[14];
            if (dragDirection < constants[33] && dragDirection > constants[171]) {
                dragDirection = constants[1];
            }
        }
        // Same carry-over easing as animStep, but with shift constants[5].
        if (scrollOffset2 != scrollTarget && !cleared) {
            scrollStep = (scrollTarget - scrollOffset2) << constants[3];
            scrollAccum += scrollStep;
            scrollOffset2 += (scrollAccum >> constants[5]);
            scrollAccum &= constants[24];
        }
        // Stored every frame, so reopening this page resumes at the same offset.
        savedScrolls[pageIndex] = scrollOffset2;
    }

    private void buildItemList() {
        state = constants[50];
        initLayout(constants[1]);
        if (constants[6] == ImageLoader.platform) {
            // Rows as handleCommand serves them: security code, the two rank pages, chat log,
            // recharge, hints. The label set depends on platform and GameState2.extraMenus. itemCount below is
            // taken from whichever array ends up in buttonTexts.
            buttonTexts = new String[]{GameStrings.securityCodeLabel, GameStrings.powerLabel,
                        GameStrings.activePointLabel, GameStrings.messageLabel};
            if (GameState2.extraMenus) {
                buttonTexts = new String[]{GameStrings.securityCodeLabel,
                            GameStrings.powerLabel, GameStrings.activePointLabel, GameStrings.messageLabel, GameStrings.questPlaceLabel};
            }
        } else {
            buttonTexts = new String[]{GameStrings.securityCodeLabel, GameStrings.powerLabel,
                        GameStrings.activePointLabel, GameStrings.messageLabel, GameStrings.payCardLabel};
            if (GameState2.extraMenus) {
                buttonTexts = new String[]{GameStrings.securityCodeLabel,
                            GameStrings.powerLabel, GameStrings.activePointLabel, GameStrings.messageLabel, GameStrings.payCardLabel, GameStrings.questPlaceLabel};
            }
            // On these platforms, when the locale differs from constants[3], the array is rebuilt
            // after the choice above.
            if ((constants[3] == ImageLoader.platform || constants[0] == ImageLoader.platform)
                    && constants[3] != GameStrings.locale) {
                buttonTexts = new String[]{GameStrings.securityCodeLabel,
                            GameStrings.powerLabel, GameStrings.activePointLabel, GameStrings.messageLabel, GameStrings.payCardLabel};
                if (GameState2.extraMenus) {
                    buttonTexts = new String[]{GameStrings.securityCodeLabel,
                                GameStrings.powerLabel, GameStrings.activePointLabel, GameStrings.messageLabel, GameStrings.payCardLabel, GameStrings.questPlaceLabel};
                }
            }
        }
        itemCount = buttonTexts.length;
        rowHeight2 = constants[10];
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
        maxScroll = (itemCount * rowHeight2) - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
        animStep = scrollStart = constants[1];
    }

    /**
     * Rows are the character's weapons followed by records. An index at or past units.length is a
     * record, at recordIndex. The drawing is shifted up by scrollOffset2 and clipped to the
     * dialog.
     */
    private void drawItems2(ScaledGraphics g) {
        g.setDrawColor(constants[141]);
        g.setScaledClip(left, top, width, height);
        g.translateScaled(constants[1], -scrollOffset2);
        Unit[] units = Actor2.getPlayer().weapons;
        Record[] records = GameState2.skills;
        for (int i = constants[1]; i < units.length + records.length; ++i) {
            boolean equip = i < units.length;
            Unit weapon = equip ? units[i] : null;
            int recordIndex = i - units.length;
            int iconX = left + constants[77];
            int iconY = top + i * rowHeight2;
            int nameBoxW = width - constants[77];
            int nameBoxH = rowHeight2 - constants[2];
            int textX = left;
            int textY = top + i * rowHeight2;
            int textBoxW = rowHeight2 - constants[2];
            // Skips rows whose scrolled position lies wholly outside the view.
            if ((iconY - scrollOffset2) > top + height
                    || (iconY - scrollOffset2) < top - rowHeight2) {
                continue;
            }
            g.setDrawColor((i == selectedIndex ? constants[162]
                    : (equip ? constants[160] : constants[183])));
            g.fillScaledRect(iconX, iconY, nameBoxW, nameBoxH);
            
            g.setDrawColor(i == selectedIndex ? constants[165]
                    : (equip ? constants[164] : constants[177]));
            // A later matching slot overrides an earlier one's color. tier is assigned inside the
            // condition and is only read once the value check has passed.
            if (null != weapon) {
                for (int j = constants[1]; j < weapon.slots.length; ++j) {
                    byte tier;
                    if (weapon.slots[j].owner.id == constants[153] && weapon.slots[j].value > 0
                            && typeToStringId(tier = mapIndexToByte(weapon.slots[j].value)) != constants[147]) {
                        g.setDrawColor(typeToStringId(tier));
                    }
                }
            }
            g.fillScaledRect(textX, textY, constants[55], textBoxW);
            // The dead highlight applies only while the active menu is in state constants[18].
            if (null != weapon && weapon.selected &&
                    constants[18] == main.GameState.combineScreen.state) {
                g.setDrawColor((i == selectedIndex ? constants[184] : constants[185]));
                g.fillScaledRect(textX, textY, constants[55], textBoxW);
            }
            if (null != weapon) {
                String badgeString = "";
                if (null != weapon.slots) {
                    for (int j = constants[1]; j < weapon.slots.length; ++j) {
                        // Only the last slot with this id supplies the badge text.
                        if (weapon.slots[j].owner.id == constants[153]) {
                            badgeString = " [+" + weapon.slots[j].value + "]";
                        }
                    }
                }
                AutoPlayer.drawItemInfo(g, weapon, badgeString, iconX, iconY);
                String levelString = "";
                if (null != weapon.slots) {
                    // The level text is built from slot constants[1] and then from slots
                    // constants[2] up to constants[3]. Slots with id constants[154] or
                    // constants[155] are left out.
                    if (weapon.slots.length > 0 && null != weapon.slots[constants[1]] &&
                            weapon.slots[constants[1]].owner.id != constants[154]) {
                        if (weapon.slots[constants[1]].owner.id != constants[155]) {
                            levelString += weapon.slots[constants[1]].getText();
                        }
                    }
                    FontSet font = FontSet.normal;
                    // A negative weapon state switches to the alert font unless the owner's
                    // category is constants[6].
                    if (weapon.state < 0
                            && weapon.owner.category != constants[6]) {
                        font = FontSet.alert;
                    }
                    if (weapon.slots.length > constants[2]) {
                        for (int j = constants[2]; j < constants[3]; ++j) {
                            if (null != weapon.slots[j] &&
                                    weapon.slots[j].owner.id != constants[154]) {
                                if (weapon.slots[j].owner.id != constants[155]) {
                                    levelString += "," + weapon.slots[j].getText();
                                }
                            }
                        }
                    }
                    font.drawString(g,
                            levelString,
                            iconX + constants[6], iconY + constants[16],
                            constants[1]);
                }
                // The icon shifts left by constants[11] when a count greater than constants[2] is
                // drawn beside it.
                SpriteDrawer.draw(g, weapon.owner.iconId,
                        textX + constants[73] - (weapon.amount > constants[2] ? constants[11] : constants[1]),
                        textY + textBoxW / constants[3],
                        constants[1], constants[4]);
                if (null != weapon.slots) {
                    // All overlays are drawn before any slot level, so the levels stay on top.
                    for (int j = constants[1]; j < weapon.slots.length; ++j) {
                        drawSlotOverlay(g, weapon.slots[j].owner.id, textX, textY, textBoxW);
                    }
                    for (int j = constants[1]; j < weapon.slots.length; ++j) {
                        drawParticles(g, weapon.slots[j].owner.id, weapon.slots[j].value, textX, textY, textBoxW);
                    }
                }
                if (weapon.amount > constants[2]) {
                    FontSet.tiny.drawString(g,
                            ("x" + weapon.amount),
                            textX + constants[55] - constants[24], textY + constants[7],
                            constants[1]);
                }
            } else if (!equip) {
                Record wpClass = records[recordIndex];
                g.drawScaledImage(GameState2.cursorImage,
                        textX + constants[73],
                        textY + textBoxW / constants[3],
                        constants[4]);
                // A record without an owner shows its name and the icon of
                // itemTemplates[constants[186]].
                if (wpClass.owner != null) {
                    FontSet.normal.drawString(g, wpClass.owner.title,
                            iconX + constants[6], iconY + constants[2],
                            constants[1]);
                    FontSet.small.drawString(g, GameStrings.levelShortLabel + ": " + wpClass.count,
                            iconX + constants[6], iconY + constants[16],
                            constants[1]);
                    SpriteDrawer.draw(g, wpClass.owner.iconId,
                            textX + constants[73], textY + textBoxW / constants[3],
                            constants[1], constants[4]);
                } else {
                    FontSet.small.drawString(g, wpClass.name,
                            iconX + constants[6], iconY + constants[6],
                            constants[1]);
                    SpriteDrawer.draw(g, GameState2.itemTemplates[constants[186]].iconId,
                            textX + constants[73], textY + textBoxW / constants[3],
                            constants[1], constants[4]);
                }
            }
        }
        drawScrollArrows(g);
    }

    /**
     * Also resets the Camera and its queue. Unlike the build methods, it leaves animStep and
     * scrollStart unchanged.
     */
    private void resetScroll() {
        GameState2.reset();
        GameState2.clearQueue();
        // The rows executeAction serves, in its order; a clan member also has "leave clan" at row 3.
        menuTexts = new String[]{GameStrings.friendLabel, GameStrings.enemyLabel, GameStrings.notificationLabel,
                GameStrings.rankLabel, GameStrings.changeZoneLabel, GameStrings.worldChatLabel, GameStrings.menuLabel,
                GameStrings.optionLabel, GameStrings.buyGemsLabel};
        if (Actor2.getPlayer().inClan) {
            menuTexts = new String[]{GameStrings.friendLabel, GameStrings.enemyLabel, GameStrings.notificationLabel,
                    GameStrings.leaveClanTabWords[constants[1]] + " " + GameStrings.leaveClanTabWords[constants[2]],
                    GameStrings.rankLabel, GameStrings.changeZoneLabel, GameStrings.worldChatLabel, GameStrings.menuLabel,
                    GameStrings.optionLabel, GameStrings.buyGemsLabel};
        }
        itemCount = menuTexts.length;
        rowHeight2 = constants[10];
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
        maxScroll = (itemCount * rowHeight2) - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
    }

    private void buildLabelList() {
        state = constants[51];
        initLayout(constants[1]);
        // Same scroll setup as init, sized to hintLabels.
        itemCount = hintLabels.length;
        rowHeight2 = constants[10];
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
        maxScroll = (itemCount * rowHeight2) - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
        animStep = scrollStart = constants[1];
    }
    /**
     * Forgets the page remembered for every state: constants[147] in indexTable means none, so
     * initLayout(int) starts each state on its first page.
     */
    private void resetRowStates() {
        indexTable = new int[constants[13]];
        for (int i = constants[1]; i < indexTable.length; i++) {
            indexTable[i] = constants[147];
        }
    }

    // A key moved the selection: the panel is drawn again with the new row.
    private void onSelectionChanged() {
        main.GameState.refresh();
    }

    /**
     * Opens the world map (state 4) of the current region: the player marker and the cursor go to
     * the current map's place in the region tables, and the view is centred on it.
     */
    private void layoutMap() {
        state = constants[5];
        initLayout(constants[1]);
        // The world map of the player's region (GameState.levelIndex, as the marker tables).
        mapImage = ImageLoader.loadImage("/mainImage/map" + GameState.levelIndex + ".png");
        playerX = cursorX = left + lookupIndexByKey();
        playerY = cursorY = top + lookupSlotValue();
        scrollX = cursorX - width / constants[3];
        scrollY = cursorY - (top + height / constants[3]);
    }

    /**
     * Draws the page tabs of the current state: one box per page of currentPage, tabWidth wide from
     * index (where initLayout(int) puts them and updateKey looks for taps), with the page's lines.
     * The open page and the tab under the pointer (fadeTimer) are highlighted.
     */
    private void paintMode(ScaledGraphics g) {
        for (int n = constants[1]; n < currentPage.length; n++) {
            int x = index + n * tabWidth;
            g.setDrawColor(n == pageIndex || n == fadeTimer ? constants[162] : constants[160]);
            g.fillScaledRect(x, constants[158], tabWidth - constants[2], constants[52]);
            for (int line = constants[1]; line < currentPage[n].length; line++) {
                FontSet.small.drawString(g, currentPage[n][line], x + tabWidth / constants[3],
                        constants[158] + line * FontSet.small.getHeight(), constants[3]);
            }
        }
    }

    // Detail box of a clan message: its title, then its lines.
    private void showEntryDetails(ChatMessage message) {
        StringBuffer text = new StringBuffer("|0|").append(message.title);
        for (int i = constants[1]; i < message.lines.length; i++) {
            text.append("\n|4|").append(message.lines[i]);
        }
        detailText = new DialogBox();
        layoutText(detailText, text.toString());
    }

    /**
     * Opens the chest panel (state 2): the chest items on page 0, equipment and bag on page 1.
     * groupTextsA is static, so every panel shares the array set here. Wide screens get a second
     * panel beside it, as openOptions does.
     */
    public final void openMenu2() {
        state = constants[3];
        if (main.GameState.screenWidth > constants[3] * pageSize) {
            groupTextsA = new String[][]{GameStrings.chestTabWords};
        } else {
            groupTextsA = new String[][]{GameStrings.chestTabWords, GameStrings.inventoryTabWords};
        }
        tabLabels[constants[3]] = groupTextsA;
        initLayout(constants[1]);
        if (pageIndex == 0) {
            initScrollBounds();
        }
        if (pageIndex == constants[2]) {
            initLayout();
        }
        if (main.GameState.screenWidth > constants[3] * pageSize) {
            main.GameState.secondScreen = new ItemCombineScreen();
            main.GameState.secondScreen.tabLabels[constants[0]] = new String[][]{new String[]{""}};
            main.GameState.secondScreen.start();
            main.GameState.secondScreen.resetState();
        }
    }

    // Set by init from its page argument (MenuDialog's flag; nothing reads it yet).
    private boolean flipped;
    // Declared by the MenuDialog piece; nothing reads them yet.
    private int keyDelay;
    public int subMode;
    private int frameCount;
    public TabBar tabBar;
    private static int[] widthTable;
    private static int[] heightTable;

    /**
     * Scroll is restored from savedScrolls using the field pageIndex. The pageIdx argument only
     * decides flipped.
     */
    public final void init(byte pageIdx) {
        state = constants[24];
        initLayout(constants[1]);
        rowHeight2 = constants[10];
        selectedIndex = main.GameState.touchMode ? constants[147] : constants[1];
        itemCount = listModel.size();
        // Content height minus view height. For example, 10 rows of 20 in a 150-high view give 50.
        // A list shorter than the view goes negative, so it is clamped on the next line.
        maxScroll = (itemCount * rowHeight2) - height;
        if (maxScroll < 0) maxScroll = constants[1];
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        // The saved offset may come from a longer list, so it is clamped to the current range.
        if (scrollOffset2 < 0) scrollOffset2 = scrollTarget = constants[1];
        if (scrollOffset2 > maxScroll) scrollOffset2 = scrollTarget = maxScroll;
        // Caps the selection against itemCount so that a shorter list does not leave it beyond the
        // rows.
        if (selectedIndex > itemCount - constants[2]) selectedIndex = itemCount - constants[2];
        animStep = scrollStart = constants[1];
        flipped = (pageIdx == 0) ? (constants[1] & 1) != 0 : (constants[2] & 1) != 0;
    }

    public final void attach(Actor2 owner) {
        state = constants[14];
        initLayout(constants[1]);
        resetScrollFromList();
        // owner2 is assigned after the scroll reset.
        owner2 = owner;
    }

    /** Opens the shop (state 1) of a kind (0 shop, 2 consignment, 4 gift box) on the given tabs: the pages of Actor2.getPlayer().animations, then the player's bag. */
    public final void openShop(String[][] tabs, int kind) {
        state = constants[2];
        itemKind = kind;
        // Screens wide enough for two panels show the last tab (the bag; in the consignment the
        // player's own tab) in a second panel beside the shop, as the other two-panel openers do.
        if (main.GameState.screenWidth > constants[3] * pageSize) {
            String[][] shopTabs = new String[tabs.length - constants[2]][];
            System.arraycopy(tabs, constants[1], shopTabs, constants[1], shopTabs.length);
            tabs = shopTabs;
            main.GameState.secondScreen = new ItemCombineScreen();
            if (kind == constants[3]) {
                main.GameState.secondScreen.openSidePanel();
            } else {
                main.GameState.secondScreen.tabLabels[constants[0]] = new String[][] { { "" } };
                main.GameState.secondScreen.start();
            }
            main.GameState.secondScreen.resetState();
        }
        tabLabels[state] = tabs;
        initLayout(constants[1]);
        setupPage();
    }
}

package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Nearly all state is static and is built once, in the static initializer, the first time the
 * class is used, so every instance shares the same tables, images and flags.
 */
public final class ItemCombineScreen implements EventCallback,
	StatusListener {
    private static String groupTextsF[][];
    private static int stateCounts[];
    public static Image lockedGoldImage;
    private static int colors[];
    private static int constants[];
    public static String labels[];
    private int currentIndex;
    private static int markers[];
    public static int pageSize;
    private static Image cursorImage;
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
    public static String menuTexts[];
    private static int fontSize;
    public static Image borderImage;
    private static int iconIds[];
    private static int colorTable[];
    private static String groupTextsB[][];
    private static Image boxImage;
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
        blinkIcon = ImageLoader.loadImage("/mainImage/new.png");
        // The length constants[0] must exceed every index written below it, constants[1] to
        // constants[7]. Otherwise an ArrayIndexOutOfBoundsException aborts class initialization,
        // and later uses of the class fail with NoClassDefFoundError.
        String as[] = new String[constants[0]];
        as[constants[1]] = GameStrings.m_tabFirstWord;
        as[constants[2]] = GameStrings.m_tabSecondWord;
        as[constants[3]] = GameStrings.m_tabThirdWord;
        as[constants[4]] = GameStrings.m_tabFourthWord;
        as[constants[5]] = GameStrings.m_tabFifthWord;
        as[constants[6]] = GameStrings.m_tabSixthWord;
        as[constants[7]] = GameStrings.m_tabSeventhWord;
        labels = as;
        // Only slots constants[1] and constants[2] are filled, so constants[3] must be larger than
        // both.
        String as1[] = new String[constants[3]];
        as1[constants[1]] = GameStrings.m_menuFirstWord;
        as1[constants[2]] = GameStrings.m_tabSecondWord;
        menuTexts = as1;
        String as2[] = new String[constants[6]];
        as2[constants[1]] = GameStrings.m_buttonFirstWord;
        as2[constants[2]] = GameStrings.m_buttonSecondWord;
        as2[constants[3]] = GameStrings.m_buttonThirdWord;
        as2[constants[4]] = GameStrings.m_buttonFourthWord;
        as2[constants[5]] = GameStrings.m_buttonFifthWord;
        buttonTexts = as2;
        String as3[] = new String[constants[2]];
        as3[constants[1]] = GameStrings.m_hintWord;
        hintLabels = as3;
        // The cursor starts at the same value that the label arrays use as their first slot index.
        cursorIndex = constants[1];
        // These slots hold references to the GameStrings arrays, not copies, so a change to an
        // element in either place shows in both.
        String as4[][] = new String[constants[3]][];
        as4[constants[1]] = GameStrings.m_chestMenuWords;
        as4[constants[2]] = GameStrings.m_inventoryMenuWords;
        groupTextsA = as4;
        String as5[][] = new String[constants[3]][];
        as5[constants[1]] = GameStrings.m_combineMenuWords;
        as5[constants[2]] = GameStrings.m_inventoryMenuWords;
        groupTextsB = as5;
        String as6[][] = new String[constants[2]][];
        as6[constants[1]] = GameStrings.m_zoneMenuWords;
        groupTextsC = as6;
        String as7[][] = new String[constants[2]][];
        as7[constants[1]] = GameStrings.m_mapMenuWords;
        groupTextsD = as7;
        String as8[][] = new String[constants[4]][];
        as8[constants[1]] = GameStrings.m_inventoryMenuWords;
        as8[constants[2]] = GameStrings.m_giveItemWords;
        as8[constants[3]] = GameStrings.m_receiveItemWords;
        emptyPage = as8;
        // This is the GameStrings array itself, so it shares contents with m_memberMenuWords.
        groupTextsF = GameStrings.m_memberMenuWords;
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
        // These images load during class initialization, not on first draw, so the cost falls on
        // the first use of the class.
        goldImage = ImageLoader.loadImage("/mainImage/myTexture2dimgMoney.png");
        diamondImage = ImageLoader.loadImage("/mainImage/myTexture2dimgDiamond.png");
        lockedGoldImage = ImageLoader.loadImage("/mainImage/luongkhoa.png");
        ticketImage = ImageLoader.loadImage("/mainImage/ticket12.png");
        boxImage = ImageLoader.loadImage("/mainImage/myTexture2dup.png");
        cursorImage = ImageLoader.loadImage("/mainImage/myTexture2ddown.png");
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
    }

}

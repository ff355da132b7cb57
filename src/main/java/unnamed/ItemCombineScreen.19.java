package unnamed;

import javax.microedition.lcdui.Image;
import main.GameState;

public final class ItemCombineScreen implements EventCallback, StatusListener {
    public static boolean debugMode;
    public static Image iconImage;
    private static String[][] groupTextsF;
    private static int[] constants;
    public Player owner2;
    public int state;
    public ItemList listModel;
    public String[][][] tabLabels;
    private String[] entryNames;
    public int itemCount;
    public int selectedIndex;
    public int scrollOffset2;
    public int scrollTarget;
    private int rowHeight2;
    private int maxScroll;
    private int scrollOffset;
    private int[] savedScrolls;
    public int pageIndex;
    public int height;
    public int rowCount;
    private static int[] colorTable;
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
     * replaces entryNames and the shared text group, so entries from an earlier mode never carry
     * over.
     */
    public final void loadMenu() {
        this.state = constants[9];
        // The text group depends on whether a companion exists. It is stored in the static
        // groupTextsF, so all instances share it and the most recent call wins.
        if(GameState.companion != null) {
            ItemCombineScreen.groupTextsF = GameStrings.discipleStatusMenu;
        } else {
            ItemCombineScreen.groupTextsF = GameStrings.memberMenuWords;
        }

        // tabLabels must already be allocated with a slot at constants[9], the same index just
        // written to state; otherwise this assignment throws.
        this.tabLabels[constants[9]] = ItemCombineScreen.groupTextsF;
        // A player mode equal to constants[2], which is 1, gets the longer list, which ends with
        // fusionForeverLabel in slot constants[6]. Any other mode gets an array sized constants[6]
        // that stops at fusionDanceLabel. Each array must be large enough for the highest slot
        // written into it.
        if(Player.getInstance().mode == constants[2]) {
            String[] ss = new String[constants[7]];
            ss[constants[1]] = GameStrings.followLabel;
            ss[constants[2]] = GameStrings.protectLabel;
            ss[constants[3]] = GameStrings.attackButtonLabel;
            ss[constants[4]] = GameStrings.goHomeLabel;
            ss[constants[5]] = GameStrings.fusionDanceLabel;
            ss[constants[6]] = GameStrings.fusionForeverLabel;
            this.entryNames = ss;
        } else {
            String[] ss = new String[constants[6]];
            ss[constants[1]] = GameStrings.followLabel;
            ss[constants[2]] = GameStrings.protectLabel;
            ss[constants[3]] = GameStrings.attackButtonLabel;
            ss[constants[4]] = GameStrings.goHomeLabel;
            ss[constants[5]] = GameStrings.fusionDanceLabel;
            this.entryNames = ss;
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
     * Lays out the list page from entryNames, so loadMenu must fill entryNames first; a null
     * entryNames throws on the length read. itemCount always equals the current entry count, which
     * is 5 or 6 entries depending on player mode.
     */
    private void layoutPages() {
        this.itemCount = this.entryNames.length;
        this.rowHeight2 = constants[10];
        // In touch mode the selection starts at -1 (constants[147]), an index outside the list.
        // Otherwise it starts at constants[1].
        this.selectedIndex = GameState.touchMode ? constants[147] : constants[1];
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
}

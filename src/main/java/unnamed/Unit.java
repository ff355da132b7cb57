/*
 * Holds one item row for shops, consignment and item combining: its template owner, prices,
 * consignment mode, quantities, flags, slot references and an on-screen footprint. The constructor
 * gives the footprint and position -1 until setBounds supplies real bounds; optionId and
 * effectIndex also start at -1. canPerform scans the slots for an owner of one type, isUpgradeItem
 * classifies owner.category, and refresh stores the cost from ItemCombineScreen.getCost in state.
 * All numbers come from a static table filled once before any instance exists.
 */
package unnamed;

public final class Unit {
    public int value;
    public ItemTemplate owner;
    public int rare;
    public int matId;
    public String desc;

    /**
     * Table of 64 values used as indexes and values by the constructor and the methods; filled by
     * initConstants in the static block.
     */
    private static int[] constants;
    static {
        initConstants();
    }

    /** Potential points it costs to learn (shop rows with no gold or gem price); 0: received free. */
    public long experience;
    public boolean locked;
    public boolean selected;
    public boolean enabled;
    public boolean equipped;
    public boolean expired;
    /**
     * Starts at -1, the value of constants[0].
     */
    public short optionId = (short) constants[0];
    public int amount;
    public int index;
    public ItemExtra extra;

    public Unit() {
        // enabled comes from constants[1]; desc starts empty rather than null.
        this.enabled = constants[1] != 0;
        this.desc = "";
        // Position and size start at -1 (constants[0]) until setBounds is called.
        this.x = constants[0];
        this.y = constants[0];
        this.footprintWidth = constants[0];
        this.footprintHeight = constants[0];
        // Các bảng dưới đây chỉ là biến cục bộ, không được lưu lại.
        int[] baseValues = new int[constants[2]];
        baseValues[constants[3]] = constants[4];
        baseValues[constants[5]] = constants[4];
        baseValues[constants[6]] = constants[7];
        baseValues[constants[8]] = constants[7];
        baseValues[constants[9]] = constants[10];
        baseValues[constants[11]] = constants[12];
        baseValues[constants[13]] = constants[14];
        baseValues[constants[15]] = constants[16];
        baseValues[constants[17]] = constants[18];
        baseValues[constants[19]] = constants[20];
        baseValues[constants[21]] = constants[22];
        baseValues[constants[23]] = constants[24];
        baseValues[constants[25]] = constants[26];
        baseValues[constants[27]] = constants[28];
        int[][] tiers = new int[constants[5]][];
        int tierIndex0 = constants[1];
        int[] tier0 = new int[constants[6]];
        tier0[constants[1]] = constants[29];
        tier0[constants[30]] = constants[31];
        tier0[constants[32]] = constants[33];
        tier0[constants[34]] = constants[35];
        tier0[constants[3]] = constants[36];
        tier0[constants[5]] = constants[37];
        tiers[tierIndex0] = tier0;
        int tierIndex1 = constants[30];
        int[] tier1 = new int[constants[6]];
        tier1[constants[1]] = constants[38];
        tier1[constants[30]] = constants[39];
        tier1[constants[32]] = constants[40];
        tier1[constants[34]] = constants[41];
        tier1[constants[3]] = constants[42];
        tier1[constants[5]] = constants[43];
        tiers[tierIndex1] = tier1;
        int tierIndex2 = constants[32];
        int[] tier2 = new int[constants[6]];
        tier2[constants[1]] = constants[44];
        tier2[constants[30]] = constants[45];
        tier2[constants[32]] = constants[46];
        tier2[constants[34]] = constants[47];
        tier2[constants[3]] = constants[48];
        tier2[constants[5]] = constants[49];
        tiers[tierIndex2] = tier2;
        int tierIndex3 = constants[34];
        int[] tier3 = new int[constants[6]];
        tier3[constants[1]] = constants[50];
        tier3[constants[30]] = constants[51];
        tier3[constants[32]] = constants[52];
        tier3[constants[34]] = constants[53];
        tier3[constants[3]] = constants[54];
        tier3[constants[5]] = constants[55];
        tiers[tierIndex3] = tier3;
        int tierIndex4 = constants[3];
        int[] tier4 = new int[constants[6]];
        tier4[constants[1]] = constants[56];
        tier4[constants[30]] = constants[57];
        tier4[constants[32]] = constants[58];
        tier4[constants[34]] = constants[59];
        tier4[constants[3]] = constants[60];
        tier4[constants[5]] = constants[61];
        tiers[tierIndex4] = tier4;
        int[] weights = new int[constants[6]];
        weights[constants[1]] = constants[32];
        weights[constants[30]] = constants[30];
        weights[constants[32]] = constants[30];
        weights[constants[34]] = constants[30];
        weights[constants[3]] = constants[30];
        weights[constants[5]] = constants[30];
    }

    public final boolean canPerform() {
        // Returns true at the first non-null slot whose owner type equals constants[62]; null
        // slots are skipped, and with no match the result comes from constants[1].
        for (int i = constants[1]; i < this.slots.length; ++i) {
            ItemRef slot;
            if ((slot = this.slots[i]) != null && slot.owner.type == constants[62]) {
                return constants[30] != 0;
            }
        }

        return constants[1] != 0;
    }

    private static void initConstants() {
        constants = new int[64];
        constants[0] = -" ".length();
        constants[1] = (0x53 ^ 0xF) & ~(0xF2 ^ 0xAE);
        constants[2] = 3 + 4 - -120 + 1 ^ 83 + 13 - -8 + 42;
        constants[3] = 0x31 ^ 0x63 ^ (0xDF ^ 0x89);
        constants[4] = ~0x4024 & 0x96B2D;
        constants[5] = 50 + 130 - 96 + 62 ^ 98 + 68 - 56 + 41;
        constants[6] = 5 ^ 3;
        constants[7] = ~0x811 & 0xA381B;
        constants[8] = 0xA8 ^ 0x98 ^ (0x74 ^ 0x43);
        constants[9] = 13 + 25 - -110 + 10 ^ 105 + 41 - 53 + 57;
        constants[10] = ~0x25A0 & 0x3337A0;
        constants[11] = 0x63 ^ 0x66 ^ (0x77 ^ 0x7B);
        constants[12] = ~0x6C9E & 0x337D9E;
        constants[13] = 0x30 ^ 0x5A ^ (0x13 ^ 0x73);
        constants[14] = -(~0x3500 & 0x373E) & (~0x6802 & 0x407F3F);
        constants[15] = 0xD ^ 0x6;
        constants[16] = -(~0x268 & 0x43FB) & (~0x21 & 0x4D5BB3);
        constants[17] = 0x45 ^ 0x69 ^ (0x1D ^ 0x3D);
        constants[18] = ~0x1740 & 0x321773;
        constants[19] = 0x7 ^ 0xA;
        constants[20] = -(~0x422 & 0x3F6B) & (~0x4404 & 0x3C7F7F);
        constants[21] = 0x18 ^ 0x16;
        constants[22] = -(~0x6B2 & 0xFBF) & (~0x7600 & 0x467F3F);
        constants[23] = 0x93 ^ 0x9C;
        constants[24] = -(~0x4002 & 0x53D7) & (~0x800 & 0x4D1BDC);
        constants[25] = 0xBB ^ 0xAB;
        constants[26] = -(~0x668 & 0x2F6E) & (~0x5600 & 0x667F0F);
        constants[27] = 0x3E ^ 0x2F;
        constants[28] = -(~0xC0A & 0x2FFF) & (~0x100A & 0x3377FE);
        constants[29] = -(~0x4A9E & 0x7E9F) & (~0x300 & 0x7FFF);
        constants[30] = " ".length();
        constants[31] = ~0x3202 & 0x73E7;
        constants[32] = "  ".length();
        constants[33] = ~0x520 & 0x3FEC;
        constants[34] = "   ".length();
        constants[35] = -(~0x22EE & 0x6EEF) & (~0x40 & 0x7FF3);
        constants[36] = ~0x4044 & 0x6BDD;
        constants[37] = ~0x1113 & 0x3593;
        constants[38] = ~0xCD & 0xB3CD;
        constants[39] = -(~0x808 & 0x6AEB) & (~0x415 & 0xFFF7);
        constants[40] = -(~0xC & 0x585D) & (~0x212F & 0xF97F);
        constants[41] = -(~0x1144 & 0x195C) & (~0x1020 & 0x7E37);
        constants[42] = ~0x20BF & 0x6DBF;
        constants[43] = ~0x4C38 & 0x7F38;
        constants[44] = ~0xA4 & 0xFF7FA4;
        constants[45] = -(~0x3AD & 0xFEF) & (~0x28 & 0xE57F69);
        constants[46] = ~0xD7 & 0xCC66D7;
        constants[47] = -(~0x4989 & 0x4DEF) & (~0x8 & 0xB35D6D);
        constants[48] = -(~0x59 & 0x217F) & (~0x92 & 0x996DB7);
        constants[49] = -(~0x2EF & 0x17FF) & (~0x820 & 0x805D2F);
        constants[50] = ~0x2000 & 0xCE20FF;
        constants[51] = -(~0x5980 & 0x7D89) & (~0x5110 & 0xB875FD);
        constants[52] = ~0x1503 & 0xA315CF;
        constants[53] = ~0x1D04 & 0x8F1DB7;
        constants[54] = -(~0xCB4 & 0x3FF5) & (~0x820 & 0x7A3BF9);
        constants[55] = ~0x4378 & 0x6643F8;
        constants[56] = -(~0xCB0 & 0x1FF3) & (~0x4820 & 0xFF5B7B);
        constants[57] = -(~0x4206 & 0x6A8F) & (~0x1400 & 0xE53C9F);
        constants[58] = -(~0x4CDB & 0x5DDF) & (~0xE8 & 0xCC11FF);
        constants[59] = ~0x696D & 0xB3697F;
        constants[60] = ~0xDC0 & 0x990DCF;
        constants[61] = -(~0x601C & 0x7DBD) & (~0x2040 & 0x803DED);
        constants[62] = 0xDB ^ 0x96 ^ (0x2F ^ 0x35);
        constants[63] = 0xA6 ^ 0x86;
    }

    public final void refresh() {
        // state is replaced by the value ItemCombineScreen.getCost computes for this unit.
        ItemCombineScreen screen = main.GameState.combineScreen;
        this.state = ItemCombineScreen.getCost(this);
    }

    public final void setBounds(int x, int y, int width, int height) {
        // Sets position and footprint together, with no check on negative or zero sizes.
        this.x = x;
        this.y = y;
        this.footprintWidth = width;
        this.footprintHeight = height;
    }

    public final boolean isUpgradeItem() {
        int result;
        // An upgrade item has owner.category from 0 to constants[6] - 1, or exactly constants[63];
        // any other category gives false.
        if (this.owner.category < 0 || this.owner.category >= constants[6]) {
            if (this.owner.category != constants[63]) {
                result = constants[1];
                return result != 0;
            }
        }

        // Reached for an in-range category or the constants[63] category; constants[30] is 1, so
        // the result is true.
        result = constants[30];
        return result != 0;
    }

    /** A new shop entry: its icon blinks. */
    public boolean visible;

    public int resId, matTier;


    /** Consignment state of the row: 0 the player's own item, 1 on sale, 2 sold. */
    public byte mode;

    /** Shop prices: gold (speed) and gems (health); in the consignment shop -1 means not offered for it. */
    public int speed;
    public int health;

    /**
     * flipped: sold only for another item instead of gold or gems, maxHealth of it, drawn with the
     * sprite ticks.
     */
    public boolean flipped;
    public int maxHealth;
    public int ticks;

    /** Quantity the player entered for a consign order (at most amount). */
    public int attack;

    /**
     * Starts at -1 (constants[0]).
     */
    public byte effectIndex = (byte) constants[0];

    /**
     * Holds the value last stored by refresh.
     */
    public int state;

    /**
     * Slot references scanned by canPerform; null entries are allowed and skipped.
     */
    public ItemRef[] slots;

    /**
     * Left edge of the footprint, -1 until setBounds is called.
     */
    public int x;

    public int y;

    /**
     * Footprint width and height are -1 until setBounds supplies them.
     */
    public int footprintWidth;

    public int footprintHeight;

    /**
     * Consignment rows (ItemCombineScreen): forGems = the player's own item is offered for gems
     * (else for gold); direction != 0 = the row's name is drawn in the plain font instead of the
     * name font.
     */
    public boolean forGems;
    public int direction;



}

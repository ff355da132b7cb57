/*
 * Holds a sprite's public position, sizing and animation fields, seeded with fixed defaults and a
 * random index on construction. refresh posts an effect at the sprite's row and column to the
 * global effect registry, shifting the column on a ten-tick cycle, while setState replaces count,
 * table, stride and depth together.
 */
package unnamed;

import main.GameState;

public final class Sprite {
    public int width;
    public int height;
    public int count;
    public int row;
    public int stride;
    public int delta;
    public short flags;
    public int frame;
    public int bias;
    public int jump;
    public int gain;
    public int index;
    public int depth;
    public int column;
    int[] table;
    int phase;
    private static int[] constants;
    static {
        // Fills constants before any constructor runs, since every default below reads from it.
        initConstants();
    }

    public Sprite() {
        new MessageQueue();
        this.count = constants[0];
        this.stride = constants[1];
        this.depth = constants[1];
        // Builds the four-slot default table {0, 1, 2, 1}; slot 0 keeps Java's zero default.
        int[] initialTable = new int[constants[2]];
        initialTable[constants[3]] = constants[3];
        initialTable[constants[4]] = constants[4];
        initialTable[constants[5]] = constants[3];
        this.table = initialTable;
        this.index = MathUtil.randomRange(constants[1], constants[5]);
    }

    public final void refresh() {
        int currentRow = this.row;
        int currentColumn = this.column;
        int offset = constants[5];
        int base = offset;
        // With a cycle of 10, ticks 6 to 9 give offset 1 and ticks 0 to 5 give 0, so the effect
        // lands at column + 4 or column + 3.
        int tick = (int) (GameState.tick % constants[7]);
        // Shift by one during the second half of each tick cycle
        if (constants[8] < tick) {
            offset = constants[3];
        } else {
            offset = constants[1];
        }
        EffectRegistry.addEffect(new Effect3(constants[6], currentRow, currentColumn + base + offset, constants[4], constants[3], constants[0]));
    }

    public final void setState(int count, int[] table, int stride, int depth) {
        // A non-positive count leaves all four fields unchanged, so the update applies fully or
        // not at all.
        if (count <= 0) {
            return;
        }
        this.count = count;

        // Stores the caller's array itself, so later writes by the caller show through.
        this.table = table;

        this.stride = stride;

        this.depth = depth;
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = -" ".length();
        constants[1] = (0x31 ^ 0x35) & ~(0x25 ^ 0x21);
        constants[2] = 0x45 ^ 0x41;
        constants[3] = " ".length();
        constants[4] = "  ".length();
        constants[5] = "   ".length();
        constants[6] = 19 + 78 - 24 + 61 ^ 56 + 147 - 107 + 90;
        constants[7] = 0x4d ^ 0x47;
        constants[8] = 116 + 32 - 96 + 103 ^ 4 + 32 - 29 + 151;
    }
}

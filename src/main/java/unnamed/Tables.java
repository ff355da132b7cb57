/*
 * Allocates seven static parallel tables, each three entries long, shared across the program by
 * index.
 */
package unnamed;

public final class Tables {
    public static int[] counts;
    public static int[] sizes;
    public static int[] offsets;
    public static int[] flags;
    public static int[][] rows;
    public static int[][] grids;
    public static ItemList[] cells;
    private static int[] constants;
    static {
        // Must stay before the next block: static initializers run in source order, and the
        // allocations read constants[0].
        initConstants();
    }

    static {
        counts = new int[constants[0]];
        sizes = new int[constants[0]];
        offsets = new int[constants[0]];
        flags = new int[constants[0]];
        rows = new int[constants[0]][];
        grids = new int[constants[0]][];
        cells = new ItemList[constants[0]];
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = "   ".length();
    }
}

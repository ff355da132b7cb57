/*
 * Mutable integer point whose x and y are set by either constructor.
 */
package unnamed;

// Simple integer point with a few extra public fields.
public final class Point {
    private static int[] constants;
    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (116 ^ 51) & ~(8 ^ 79);
    }

    public int index, bottom;

    public int x;

    public int y;

    public int right;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point() {
        // index, bottom and right are not set by either constructor and keep Java's default of
        // zero.
        x = constants[0];
        y = constants[0];
    }
}

/*
 * Plain mutable holder of width, height, count, text, flags and a two-dimensional string array,
 * with no behavior.
 */
package unnamed;

public final class StringTable {
    public int width;
    public int height;
    public int count;
    public String text;
    public int flags;
    public String[][] grid;
}

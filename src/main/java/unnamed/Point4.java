/*
 * Plain holder for a pair of source coordinates, srcX and srcY.
 */
package unnamed;

public final class Point4 {
    public int srcY;
    public int srcX;
}

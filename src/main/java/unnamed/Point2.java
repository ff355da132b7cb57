/*
 * A mutable x, y pair plus a weight the constructor leaves at zero.
 */
package unnamed;

public final class Point2 {

   public int x;
   public int y;
   public int weight;

   public Point2(int x, int y) {
      this.x = x;
      this.y = y;
   }
}

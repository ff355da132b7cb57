package unnamed;

/** A rectangle of the map (TileMap.zones); inclusive bounds. */
public class Zone {
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public boolean visible;
	public boolean reversed;
}

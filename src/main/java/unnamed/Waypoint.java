package unnamed;

/**
 * One edge of the map graph (AutoPlayer.wayGraph): the map it leads to, and the two values that
 * AutoPlayer.runActionLoop needs to take it from the current map.
 */
public final class Waypoint
{
	public int mapId;
	public int tileX;
	public int tileY;

	public Waypoint(int mapId, int tileX, int tileY) {
		this.mapId = mapId;
		this.tileX = tileX;
		this.tileY = tileY;
	}
}

package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * The current map (tile grid with per-tile flag bits, map id and zone, move handlers) and the
 * client flags and version texts kept with it. Positions in the tile queries are pixels; a tile
 * outside the map has no flags. Flag 2 marks ground that can be stood on.
 */
public final class GameState {
	public static int mapId = -1;
	public static int currentZone;
	public static String currentMapName = "";
	public static String[] mapNames = new String[0];
	public static byte tileSize = 24;
	/** Tile columns and rows of the map; mapWidth and mapHeight are the same in pixels. */
	public static int columns;
	public static int rows;
	public static int mapWidth;
	public static int mapHeight;
	/** Tile image index per tile, row by row; 0 is empty. */
	public static int[] tiles = new int[0];
	/** Flag bits per tile, row by row. */
	public static int[] flags = new int[0];
	public static Vector moveHandlers = new Vector();
	public static Vector touchHandlers = new Vector();
	public static Vector zones = new Vector();
	/** The y below which actors are out of play on this map (-1: none). */
	public static int floorLimit = -1;
	/** Maps whose ids are at least this are event maps. */
	public static int firstEventMapId = 100;
	public static Image shadowImage = ImageLoader.loadImage("/mainImage/shadowBig.png");

	// client flags
	public static int analogMode;
	public static boolean serverChatHidden;
	public static boolean overlayVisible;
	public static int fastMode;
	public static int campState;
	public static byte pendingState;
	public static byte seed;
	public static int mode;
	public static int phase;
	public static int counter;
	public static String targetBossName = "";
	public static byte loadState;

	// version and info texts
	public static int versionCode;
	public static String versionName = "2.1.4";
	public static int subVersion;
	public static String infoTitle = "";
	public static String infoText = "";
	public static int typeIndex;
	public static int levelIndex;
	public static int currentLevel;
	public static int pendingMapId = -1;
	public static Ranking ranking = new Ranking();

	public static Ranking getRanking() {
		return ranking;
	}

	/** Shows the on-screen joystick of the game screen in analog mode, hides it otherwise. */
	public static void applyControls() {
		GameState2.navigator = analogMode != 0 ? new main.Navigator() : null;
	}

	/** Installs a map of the given size in tiles. */
	public static void setMap(int id, int mapColumns, int mapRows, int[] mapTiles, int[] mapFlags) {
		mapId = id;
		columns = mapColumns;
		rows = mapRows;
		tiles = mapTiles;
		flags = mapFlags;
		// Pixel sizes follow from the tile counts: 20 columns of 24 px make 480.
		mapWidth = columns * tileSize;
		mapHeight = rows * tileSize;
		// An id outside mapNames gets an empty name.
		currentMapName = id >= 0 && id < mapNames.length ? mapNames[id] : "";
		// Handlers of the old map go. pendingMapId is reset because the requested map has now
		// arrived.
		moveHandlers.removeAllElements();
		touchHandlers.removeAllElements();
		pendingMapId = -1;
	}

	/** The tile image index at a tile column and row (0 outside the map). */
	public static int getTile(int column, int row) {
		if (column < 0 || row < 0 || column >= columns || row >= rows) {
			return 0;
		}
		return tiles[row * columns + column];
	}

	private static int tileIndex(int x, int y) {
		// Negative pixels are tested on x and y before the division is trusted, because integer
		// division truncates toward zero: x = -10 gives column 0, which would otherwise land
		// inside the map.
		int column = x / tileSize;
		int row = y / tileSize;
		if (x < 0 || y < 0 || column >= columns || row >= rows) {
			return -1;
		}
		return row * columns + column;
	}

	/** The flag bits of the tile under a pixel. */
	public static int tileFlags(int x, int y) {
		int index = tileIndex(x, y);
		return index < 0 ? 0 : flags[index];
	}

	/** True when every bit of flag is set on the tile under the pixel. */
	public static boolean hasFlag(int x, int y, int flag) {
		// Every bit must be set. With flag 0 this is always true, even outside the map.
		return (tileFlags(x, y) & flag) == flag;
	}

	/** The left (or top) pixel of the tile holding the given pixel. */
	public static int snap(int pixel) {
		// This rounds down to a multiple of tileSize: with 24 px tiles, 50 gives 48. Negative
		// pixels round toward zero, so -10 gives 0.
		return pixel / tileSize * tileSize;
	}

	private static void clearFlag(int x, int y, int flag) {
		int index = tileIndex(x, y);
		if (index >= 0) {
			// Only the given bits are cleared; the other flags stay. A pixel outside the map is
			// ignored.
			flags[index] &= ~flag;
		}
	}

	/** A breakable floor tile (flag 1024) under the pixel is broken away. */
	public static void setTileBroken(int x, int y) {
		clearFlag(x, y, 1024);
	}

	/** A closed gate tile (flag 512) under the pixel is opened. */
	public static void setTileOpened(int x, int y) {
		clearFlag(x, y, 512);
	}

	public static boolean hasFloorLimit() {
		return floorLimit >= 0;
	}

	public static boolean isEventMap() {
		return mapId >= firstEventMapId;
	}

	/** A map change was requested and its data has not arrived yet. */
	public static boolean hasPendingMap() {
		// -1 means no request. A request equal to the current id means that map has already
		// arrived.
		return pendingMapId >= 0 && pendingMapId != mapId;
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TileMapTest {
	/** A 3x2 map of 24 px tiles: ground (flag 2) under the first row's middle tile, a breakable floor (1024 | 2) at the right. */
	private static void loadMap() {
		GameState.setMap(5, 3, 2, new int[] { 0, 1, 1, 0, 0, 0 }, new int[] { 0, 2, 1026, 0, 0, 0 });
	}

	@Test
	public void flagsAreReadAtThePixelsTile() {
		loadMap();
		assertEquals(72, GameState.mapWidth);
		assertTrue(GameState.hasFlag(30, 10, 2));
		assertFalse(GameState.hasFlag(10, 10, 2));
		assertEquals(2, GameState.tileFlags(47, 23));
		assertEquals(1, GameState.getTile(2, 0));
		assertEquals(48, GameState.snap(50));
	}

	@Test
	public void outsideTheMapThereIsNoGround() {
		loadMap();
		assertFalse(GameState.hasFlag(-1, 10, 2));
		assertFalse(GameState.hasFlag(80, 10, 2));
		assertEquals(0, GameState.getTile(3, 0));
	}

	@Test
	public void breakingAFloorKeepsItsOtherFlags() {
		loadMap();
		GameState.setTileBroken(50, 5);
		assertFalse(GameState.hasFlag(50, 5, 1024));
		assertTrue(GameState.hasFlag(50, 5, 2));
	}
}

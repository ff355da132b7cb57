package unnamed;

/**
 * An item lying on the map, waiting to be picked up (GameState2.doors). kind is the id of
 * the character allowed to pick it up, or -1 for anyone.
 */
public class Door {
	public int id;
	public int posX;
	public int posY;
	/**
	 * Compared with a character id; -1 matches every character.
	 */
	public int kind;
	public int state;
	public ItemTemplate template;
}

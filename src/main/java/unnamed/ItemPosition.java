package unnamed;

/** The inventory place and amount a confirmation carries to its yes action. */
public class ItemPosition {
	public int kind;
	public int type;
	public int row;
	public int slot;
	public int amount;
}

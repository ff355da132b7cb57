package unnamed;

/** The request a confirmation carries to its yes action: its kind, the inventory place (row) and slot. */
public class ItemPosition {
	/**
	 * Read by the yes action to tell which request to send.
	 */
	public int kind;
	public int row;
	public int slot;
}

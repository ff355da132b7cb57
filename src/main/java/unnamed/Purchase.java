package unnamed;

/** The item a shop command acts on. */
public class Purchase {
	public short itemId;
}

package unnamed;

/** A row of the friends/enemies list: the other character, the line shown under it, and whether it is new. */
public class TradeOffer {
	public Actor2 owner;
	public String name;
	public boolean dirty;
}

package unnamed;

/** A row of a player list with a check mark. */
public class FriendInfo {
	public String label;
	public boolean marked;
}

package unnamed;

/** A row of the clan member list: the member's character, whether online, and its status line. */
public class Member {
	public Actor2 player;
	public boolean online;
	public String status;
}

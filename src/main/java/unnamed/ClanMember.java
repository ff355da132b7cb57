package unnamed;

/** A clan member: character id and role (0 leader, 1 co-leader, 2 member; see ItemData.nameForCode). */
public class ClanMember {
	public int playerId;
	public int role;
}

package unnamed;

/**
 * The ranking table sent by the server: one row per entry of types, the other arrays indexed
 * like types (the player's score, progress current/limits, and the two best names with ranks).
 */
public final class Ranking {
	/**
	 * Every array starts empty, not null. Index i of each array describes row i, so all of them
	 * must keep the length of types.
	 */
	public int[] types = new int[0];
	public int[] scores = new int[0];
	public int[] current = new int[0];
	public int[] limits = new int[0];
	public String[] firstName = new String[0];
	public int[] firstRank = new int[0];
	public String[] secondName = new String[0];
	public int[] secondRank = new int[0];
}

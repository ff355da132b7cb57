package unnamed;

/** The logged-in account: its items and its power. */
public class PlayerData {
	/**
	 * One shared instance, created when the class loads.
	 */
	private static PlayerData instance = new PlayerData();
	/**
	 * Starts as an empty array rather than null.
	 */
	public Unit[] items = new Unit[0];
	public long power;

	public static PlayerData getInstance() {
		return instance;
	}
}

package unnamed;

/** The player's clan profile: the clan slot the player holds. */
public class Profile {
	/**
	 * 0 until it is set.
	 */
	public int slot;
}

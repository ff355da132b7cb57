package unnamed;

/**
 * Stand-in for the platform's application store (the "shop" entry of the player's menu), which this
 * machine lacks. It answers unpaid: open() records the request and nothing is bought.
 */
public final class Shop {
	public static int requests;

	public static void open() {
		++requests;
	}
}

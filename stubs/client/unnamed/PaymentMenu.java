package unnamed;

/**
 * Stand-in for the phone operator's payment (recharge) menu, which this machine lacks. It answers unpaid:
 * open() records the request and no purchase goes through; only a test's own call may set paid.
 */
public final class PaymentMenu {
	private static PaymentMenu instance;
	public static boolean paid;
	public int requests;

	public static PaymentMenu getInstance() {
		if (instance == null) {
			instance = new PaymentMenu();
		}
		return instance;
	}

	public final void open() {
		++requests;
	}
}

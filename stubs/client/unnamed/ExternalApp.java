package unnamed;

/**
 * Stand-in for the phone platform's portal service (the "home page", "more games" and "share" entries of
 * the game's menus), which this machine lacks. It opens nothing: it keeps the last page asked for, and
 * reports the service as unavailable, so the "share" entry does nothing.
 */
public final class ExternalApp {
	public static boolean available;
	public static String lastPage;

	public static void init() {
		lastPage = null;
	}

	public static void openHome() {
		lastPage = "home";
	}

	public static void openMore() {
		lastPage = "more";
	}

	public static void openShare() {
		lastPage = "share";
	}
}

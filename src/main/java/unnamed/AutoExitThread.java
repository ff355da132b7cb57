package unnamed;

/**
 * While enabled, checks once a second whether the pet's power (sức mạnh) has reached the target
 * AutoBot.stopPower, and then leaves the game.
 */
public final class AutoExitThread implements Runnable {
	public static boolean enabled;

	public final void run() {
		try {
			while (enabled) {
				// The pet's timestamp field is what is compared with the target power. With no
				// pet, the loop keeps waiting.
				if (Actor2.getPet() != null && Actor2.getPet().timestamp >= AutoBot.stopPower) {
					// This is cleared before exiting so the loop ends and exit runs only once.
					enabled = false;
					main.GameState.exit();
				}
				Thread.sleep(1000L);
			}
		} catch (InterruptedException ignored) {
		}
	}
}

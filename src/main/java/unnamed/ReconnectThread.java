/*
 * Background thread that, while the wait screen is current, counts down from 26 once per second
 * while NetStatus.state is 2, then resets and shows the recovery screen, creating it first if
 * needed. While state is 0 it updates the wait screen instead of counting. Otherwise it polls
 * about every 600 ms, and clearing the static running flag stops it.
 */
package unnamed;

public final class ReconnectThread extends Thread {
	public static boolean running;
	private static int[] values;

	static {
		initValues();
	}

	public final void run() {
		try {
			while (running) {
				int seconds;
				if (main.GameState.currentScreen == main.GameState.waitScreen) {
					seconds = values[0];
					sleep(1000L);

					while (running) {
						if (NetStatus.state == 0) {
							main.GameState.waitScreen.update();
						}

						if (NetStatus.state == values[1]) {
							--seconds;
							main.GameState.setStatus(new StringBuilder("K\u1ebft n\u1ed1i l\u1ea1i sau: ")
									.append(seconds).append("s").toString());
							// With state 2 throughout, the status shows 25 down to 0 over 26
							// seconds. After the break the outer loop runs again, and if the wait
							// screen is still current the countdown restarts from 26.
							if (seconds == 0) {
								if (main.GameState.recoveryScreen == null) {
									main.GameState.recoveryScreen = new RecoveryHandler();
								}

								main.GameState.recoveryScreen.reset();
								main.GameState.recoveryScreen.show();
								break;
							}
						}

						sleep(1000L);
					}
				} else {
					sleep(500L);
				}

				sleep(100L);
			}
		} catch (Exception e) {
		}

	}

	private static void initValues() {
		values = new int[2];
		values[0] = 26;
		values[1] = 2;
	}
}

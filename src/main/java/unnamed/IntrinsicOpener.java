/*
 * Background thread that repeatedly opens a menu and picks two options until a number in the
 * latest chat text reaches a goal. AutoBot.intrinsicGoal is split on ';' into a keyword and a
 * target count. Each pass reads ChatPanel.lastText, and the loop ends when the static running flag
 * is cleared, whether here or by other code. Any exception, such as a goal string with no ';' or a
 * non-numeric count, stops the loop and shows an error notice.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IntrinsicOpener extends Thread {
	public static boolean running;
	private static String keyword;
	private static String message;
	private static String goal;
	private static int[] values;

	static {
		initValues();
	}

	public final void run() {
		try {
			String parts[];
			keyword = (parts = AutoBot.intrinsicGoal.split(";"))[values[0]].toLowerCase().trim();
			goal = parts[values[1]].toLowerCase().trim();

			while (running) {
				message = ChatPanel.lastText.toLowerCase().trim();
				if (!keyword.isEmpty() && !goal.isEmpty()) {
					// A player whose timestamp is below 10,000,000,000 gets a notice and running
					// is cleared, so this pass sends no menu requests and the loop ends.
					if (PlayerData.getInstance() != null
							&& main.GameState.currentScreen != main.GameState.recoveryScreen
							&& Actor2.getPlayer().timestamp < 10000000000L) {
						GameState2.notifier.show("Chưa đủ 10 tỷ sức mạnh", values[0]);
						running = values[0] != 0;
					}

					if (!message.isEmpty() && message.contains(keyword)) {
						// The first run of digits in the message is the count: with goal 10, a
						// message holding 7 keeps going and one holding 12 stops. Without digits
						// the count stays -1, which never reaches a goal of 0 or more.
						Matcher matcher = Pattern.compile("\\d+").matcher(message);
						int count = values[2];
						if (matcher.find()) {
							count = Integer.parseInt(matcher.group().trim());
						}

						if (count >= Integer.parseInt(goal)) {
							running = values[0] != 0;
							GameState2.notifier.show("Xong ", values[0]);
							break;
						}
					}

					if (running) {
						// Three requests spaced 500 ms apart: the menu, option (5, 2), then option
						// (5, 0).
						ActionSender.getInstance().requestMenu();
						sleep(500L);
						ActionSender.getInstance().chooseOption((short) values[3], (byte) values[4]);
						sleep(500L);
						ActionSender.getInstance().chooseOption((short) values[3], (byte) values[0]);
						sleep(500L);
					}
				}
			}
		} catch (Exception e) {
			running = values[0] != 0;
			GameState2.notifier.show("Lỗi", values[0]);
		}

	}

	private static void initValues() {
		values = new int[5];
		values[0] = 0;
		values[1] = 1;
		values[2] = -1;
		values[3] = 5;
		values[4] = 2;
	}
}

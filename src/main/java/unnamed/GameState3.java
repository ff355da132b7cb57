/*
 * Picks a movement target for the player from one of three sources: a map item chosen by index,
 * the object returned by GameState2.getTarget(), or the first active step in GameState2.steps.
 * Each method writes the shared static fields targetX, targetY, hasTarget, moveMode and stepIndex,
 * and may clear autoMove; none of them moves anything itself. The values table holds 0 and 1, used
 * as false and true, and the offsets 2, 30 and 5.
 */
package unnamed;

public class GameState3 {
	public String name;
	public short id;
	public static int delay;
	public static boolean waiting;
	public static boolean repeat;
	private static int[] values;
	public static boolean finished;
	public static boolean hasTarget;
	public static boolean autoMove;
	public static boolean stopped;
	public static int targetY;
	public static boolean paused;
	public boolean enabled;
	public static int moveMode;
	public String description;
	public static int targetX;
	public static int stepIndex;

	static {
		initValues();
	}

	public static void selectEntry(int index) {
		if (main.GameState.combineScreen.visible) {
			return;
		}
		// Rejects any index at or past the end: with 4 items, index 4 gives 3 < 4 and returns.
		if (MapItem.items.size() - values[1] < index) {
			return;
		}
		MapItem item = (MapItem) MapItem.items.elementAt(index);
		// The target is the item's horizontal centre, 30 below its y; x=100, width=40, y=50 gives
		// (120, 80).
		targetX = item.x + item.width / values[2];
		targetY = item.y + values[3];
		// autoMove stays on only for a visible, reachable item, and only while autoPlay is set,
		// because the check below clears it otherwise.
		if (!item.hidden && item.reachable) {
			autoMove = values[1] != 0;
		} else {
			autoMove = values[0] != 0;
		}

		moveMode = values[0];
		hasTarget = values[1] != 0;
		stepIndex = values[0];
		if (!main.GameState.autoPlay) {
			autoMove = values[0] != 0;
		}
	}

	public static void syncFromTarget() {
		if (main.GameState.combineScreen.visible) {
			autoMove = values[0] != 0;
		}

		if (GameState2.getTarget() != null) {
			targetX = GameState2.getTarget().x;
			targetY = GameState2.getTarget().y;
			stepIndex = values[0];
			hasTarget = values[1] != 0;
			moveMode = main.GameState.autoPlay ? values[1] : values[0];
		}
	}

	public static void advanceTask() {
		moveMode = values[1];
		if (main.GameState.combineScreen.visible) {
			autoMove = values[0] != 0;
		}

		boolean anyActive = values[0] != 0;

		int index;
		// First pass: anyActive becomes true if any step is already active.
		for (index = values[0]; index < GameState2.steps.size(); ++index) {
			if (((TaskStep) GameState2.steps.elementAt(index)).active) {
				anyActive = values[1] != 0;
				break;
			}
		}

		index = values[0];

		// Second pass, in list order. With no active step, inactive steps with remaining 0 are
		// skipped and the first with remaining nonzero is activated without setting a target, so
		// its target is taken on the next call. The first active step found becomes the target,
		// and it is deactivated once remaining reaches 0 so the next call moves on.
		while (index < GameState2.steps.size()) {
			TaskStep step;
			if (!(step = (TaskStep) GameState2.steps.elementAt(index)).active) {
				if (!anyActive) {
					if (step.remaining != 0) {
						step.active = values[1] != 0;
						break;
					}

					step.active = values[0] != 0;
				}

				++index;
			} else {
				targetX = step.x;
				targetY = step.y + values[4];
				hasTarget = values[1] != 0;
				if (step.remaining == 0) {
					step.active = values[0] != 0;
				}
				break;
			}
		}

	}

	private static void initValues() {
		values = new int[5];
		values[0] = 0;
		values[1] = 1;
		values[2] = 2;
		values[3] = 30;
		values[4] = 5;
	}
}

package unnamed;

import java.util.Hashtable;

/**
 * Running item buffs of the player (fury, HP/KI boost, armor, food...), keyed by the icon id of
 * the item: the time in ms at which each one ends. The message handler starts one when the
 * server reports an item buff; AutoBot uses an item again only when its buff is no longer active.
 */
public final class Timers {
	private static Hashtable endTimes = new Hashtable();

	public static void start(int iconId, int seconds) {
		endTimes.put(new Integer(iconId), new Long(System.currentTimeMillis() + seconds * 1000L));
	}

	public static boolean isActive(int iconId) {
		Long end = (Long) endTimes.get(new Integer(iconId));
		return end != null && end.longValue() > System.currentTimeMillis();
	}
}

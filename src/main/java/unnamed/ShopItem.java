package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A clan icon: its sprite ids, name and price. items is the list offered when choosing an icon;
 * cache holds every icon known by id (String key), loaded or still requested from the server.
 */
public class ShopItem {
	public static Vector items = new Vector();
	public static Hashtable cache = new Hashtable();
	public int id;
	public String name;
	/** Sprite ids of the icon's frames; null until the server has sent them. */
	public int[] icons;
	public int goldPrice;
	public int gemPrice;

	public static boolean isLoaded(int id) {
		// Also true for icons whose frames are still requested; icons stays null until the server
		// sends them.
		return cache.containsKey(String.valueOf(id));
	}

	public static ShopItem lookup(int id) {
		return (ShopItem) cache.get(String.valueOf(id));
	}

	/** Records the icon as known and asks the server for its frames. */
	public static void request(ShopItem icon) {
		// Cached before the request, so isLoaded is true for this id from now on.
		cache.put(String.valueOf(icon.id), icon);
		// The id is sent as a byte, so ids above 127 wrap: 200 is sent as -56.
		ActionSender.getInstance().requestItem((byte) icon.id);
	}
}

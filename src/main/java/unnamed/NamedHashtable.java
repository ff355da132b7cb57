/*
 * Hashtable that carries a name and prints a warning naming itself on each put once it already
 * holds more than 1000 entries. The put still goes through. remove and clear only delegate to
 * Hashtable.
 */
package unnamed;

import java.util.Hashtable;

public final class NamedHashtable extends Hashtable {
	private String name;
	private static int[] values;

	static {
		initValues();
	}

	public NamedHashtable(String name) {
		this.name = name;
	}

	public final synchronized Object put(Object key, Object value) {
		// Size is checked before inserting, so a put into a table of 1001 entries prints and one
		// into 1000 does not.
		if (this.size() > values[0]) {
			System.out.println(new StringBuffer(
					"HASSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS name= ").append(this.name).toString());
		}

		return super.put(key, value);
	}

	public final synchronized Object remove(Object key) {
		return super.remove(key);
	}

	public final synchronized void clear() {
		super.clear();
	}

	private static void initValues() {
		values = new int[1];
		values[0] = 1000;
	}
}

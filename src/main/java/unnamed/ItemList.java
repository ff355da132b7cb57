package unnamed;

import java.util.Vector;

/**
 * A Vector with a debug name, the list counterpart of NamedHashtable. The name is printed when the
 * list grows past 1000 elements, which points at a list that is never emptied.
 */
public final class ItemList extends Vector {
	private String name;

	public ItemList(String name) {
		this.name = name;
	}

	public final synchronized void addElement(Object element) {
		// Checked before adding, so the name first prints when the 1002nd element is added, then
		// on every add after that.
		if (this.size() > 1000) {
			System.out.println(new StringBuffer("VECTORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR name= ").append(this.name).toString());
		}
		super.addElement(element);
	}
}

/*
 * Checks that an ItemRef's text puts its value in place of the first # mark of its owner's text,
 * leaving any later marks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ItemRefTest {
	private static ItemRef option(String text, int value) {
		ItemRef ref = new ItemRef();
		ref.owner = new NamedIndexPair();
		ref.owner.text = text;
		ref.value = value;
		return ref;
	}

	@Test
	public void valueReplacesTheFirstMark() {
		assertEquals("Tấn công +15% (#)", option("Tấn công +#% (#)", 15).getText());
	}

	@Test
	public void textWithoutMarkIsShownAsIs() {
		// With no # mark in the text, the value 3 does not appear.
		assertEquals("Không thể giao dịch", option("Không thể giao dịch", 3).getText());
	}
}

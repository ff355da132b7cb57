/*
 * Pins down MathUtil's integer helpers: angles in degrees on screen axes, sine and cosine as
 * values times 1024, integer square roots, string splitting into slots after a start index, and
 * numbers grouped with dots or shortened.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {
	/** Screen y grows downwards: a drag down is 90 degrees, up is 270 (Navigator's key mapping). */
	@Test
	public void angleIsMeasuredFromRightTowardsDown() {
		assertEquals(0, MathUtil.angle(10, 0));
		assertEquals(90, MathUtil.angle(0, 10));
		assertEquals(180, MathUtil.angle(-10, 0));
		assertEquals(270, MathUtil.angle(0, -10));
		// Equal x and y give the diagonal halfway between 0 and 90.
		assertEquals(45, MathUtil.angle(7, 7));
	}

	@Test
	public void sinAndCosAreScaledBy1024AndWrap() {
		assertEquals(1024, MathUtil.cos(0));
		assertEquals(1024, MathUtil.sin(90));
		assertEquals(-1024, MathUtil.sin(-90));
		assertEquals(MathUtil.cos(10), MathUtil.cos(370));
		assertEquals(350, MathUtil.wrapAngle(-10));
	}

	@Test
	public void sqrtIsTheIntegerRoot() {
		assertEquals(0, MathUtil.sqrt(0));
		// 24 lies between 16 and 25, so the root is rounded down to 4.
		assertEquals(4, MathUtil.sqrt(24));
		assertEquals(5, MathUtil.sqrt(25));
	}

	/** The pieces start at index start; DialogBox reads "<5>text" as split("<")[1] then split(">"). */
	@Test
	public void splitPlacesPiecesAfterStartEmptySlots() {
		assertArrayEquals(new String[] { "", "3", "hello" }, MathUtil.split("|3|hello", "|", 0));
		// With start 1, slot 0 stays null and the two pieces fill slots 1 and 2; above, the
		// leading "|" gives an empty first piece.
		assertArrayEquals(new String[] { null, "5", "text" }, MathUtil.split("5>text", ">", 1));
	}

	@Test
	public void numbersAreGroupedOrShortened() {
		assertEquals("1.234.567", MathUtil.formatNumber(1234567L));
		assertEquals("-1.000", MathUtil.formatNumber(-1000L));
		assertEquals("1.2M", MathUtil.formatShort(1234567L));
		assertEquals("999", MathUtil.formatShort(999L));
		assertEquals("+5", MathUtil.formatSigned(5));
	}
}

package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * Integer math and number/text formatting shared by the game. Angles are whole degrees 0..359
 * measured from +x towards +y (screen y grows downwards); sin and cos are scaled by 1024.
 */
public final class MathUtil {
	private static final Random random = new Random();
	private static int[] sinTable;

	static {
		// One entry per whole degree. sin and cos pass their angle through wrapAngle first, so any
		// int angle is accepted.
		sinTable = new int[360];
		for (int i = 0; i < 360; i++) {
			// Rounded to the nearest integer: sin(90) is 1024 and sin(30) is 512.
			sinTable[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
		}
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	public static int wrapAngle(int angle) {
		// Java's % keeps the sign, so -30 % 360 is -30; adding 360 then gives 330.
		angle %= 360;
		return angle < 0 ? angle + 360 : angle;
	}

	public static int sin(int angle) {
		return sinTable[wrapAngle(angle)];
	}

	public static int cos(int angle) {
		// cos(a) = sin(a + 90), which is the same table read 90 degrees on.
		return sinTable[wrapAngle(angle + 90)];
	}

	/** The direction of the vector (dx, dy) in degrees, 0..359. */
	public static int angle(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		// atan2 takes (y, x). With y growing downwards, (0, 10) gives 90. The result is rounded
		// and then wrapped, so -90 becomes 270.
		return wrapAngle((int) Math.floor(Math.toDegrees(Math.atan2(dy, dx)) + 0.5));
	}

	/** Integer square root (largest r with r * r <= value). */
	public static int sqrt(int value) {
		if (value <= 0) {
			return 0;
		}
		// The double root can be off by one; the two loops correct it in either direction.
		int root = (int) Math.sqrt(value);
		while (root * root > value) {
			root--;
		}
		while ((root + 1) * (root + 1) <= value) {
			root++;
		}
		return root;
	}

	/** A random number from min to max - 1 (min when the range is empty). */
	public static int randomRange(int min, int max) {
		return max <= min ? min : min + random.nextInt(max - min);
	}

	/** A random choice of 0 or 1. */
	public static int randomInt() {
		return random.nextInt(2);
	}

	public static boolean contains(int x, int y, int width, int height, int pointX, int pointY) {
		// Edges are included, so the box covers width + 1 points across and height + 1 down.
		return pointX >= x && pointX <= x + width && pointY >= y && pointY <= y + height;
	}

	/** Grows a value by an eighth of itself (at least 1), for widening rings and similar. */
	public static int ease(int value) {
		// 40 -> 45 and 5 -> 6. 0 -> 1, so a ring that starts at 0 still grows.
		return value + max(1, value / 8);
	}

	/** Logical units to device pixels at the current drawing scale. */
	public static int scale(int value) {
		return value * ScaledGraphics.scale;
	}

	/** 1234567 -> "1.234.567". */
	public static String formatNumber(long value) {
		// Grouping works on the digits of the magnitude; the sign is put back at the end.
		String digits = String.valueOf(value < 0 ? -value : value);
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < digits.length(); i++) {
			// A dot goes before each digit that has a multiple of three digits to its right:
			// 1234567 -> 1.234.567.
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				result.append('.');
			}
			result.append(digits.charAt(i));
		}
		return value < 0 ? "-" + result : result.toString();
	}

	/** 1234567 -> "1.2M"; values below 1000 stay whole. */
	public static String formatShort(long value) {
		long size = value < 0 ? -value : value;
		String[] units = { "", "K", "M", "B" };
		int unit = 0;
		long divisor = 1;
		// unit stops at 3 (B), so larger values show as a count of B.
		while (unit < 3 && size >= divisor * 1000) {
			divisor *= 1000;
			unit++;
		}
		if (unit == 0) {
			return String.valueOf(value);
		}
		// Truncated to tenths, not rounded: 1250000 -> 12 tenths -> "1.2M", and 1990 -> "1.9K".
		// The sign stays on the whole part, and abs keeps the tenth positive: -1500 -> "-1.5K".
		long tenths = value * 10 / divisor;
		String text = String.valueOf(tenths / 10);
		if (tenths % 10 != 0) {
			text = text + "." + abs((int) (tenths % 10));
		}
		return text + units[unit];
	}

	public static String formatSigned(int value) {
		return value >= 0 ? "+" + value : String.valueOf(value);
	}

	/**
	 * Splits text at each separator. The pieces start at index start of the result; the slots
	 * before it stay null.
	 */
	public static String[] split(String text, String separator, int start) {
		Vector pieces = new Vector();
		int from = 0;
		int at;
		// Adjacent separators give empty pieces. Text without the separator gives one piece, the
		// whole text.
		while ((at = text.indexOf(separator, from)) >= 0) {
			pieces.addElement(text.substring(from, at));
			from = at + separator.length();
		}
		pieces.addElement(text.substring(from));
		// The first start slots stay null: split("a,b", ",", 1) -> {null, "a", "b"}.
		String[] result = new String[start + pieces.size()];
		for (int i = 0; i < pieces.size(); i++) {
			result[start + i] = (String) pieces.elementAt(i);
		}
		return result;
	}

	/** Every occurrence of target in text replaced by replacement. */
	public static String replaceAll(String text, String target, String replacement) {
		StringBuffer result = new StringBuffer();
		int from = 0;
		int at;
		while ((at = text.indexOf(target, from)) >= 0) {
			result.append(text.substring(from, at)).append(replacement);
			// Searching resumes after the replaced text, so a replacement that contains target is
			// not replaced again.
			from = at + target.length();
		}
		return result.append(text.substring(from)).toString();
	}

	/** Text from the server: carriage returns dropped, outer blanks trimmed. */
	public static String normalizeText(String text) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) != '\r') {
				result.append(text.charAt(i));
			}
		}
		return result.toString().trim();
	}
}

/*
 * Holds one level's display data, with the title and description pre-wrapped to the page width.
 * Static helpers read length-prefixed byte arrays and format durations, dates, clock times and
 * digit-grouped numbers as short strings. Every helper and the constructor read the constants
 * table, which the static initializer fills when the class loads.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class LevelInfo {
	public short flags;
	public int level;
	public String[] titles;
	public String[] descriptions;
	public String[] labels;
	public short[] codes;
	public short count;
	public String[] hints;
	
	public LevelInfo() {}
	/**
	 * Wraps title and description to ItemCombineScreen.pageSize minus 20, each with its own font;
	 * the byte level is widened into the int field.
	 */
	public LevelInfo(short flags, byte level, String title, String description, String[] labels, short[] codes, short count, String[] hints) {
		this.flags = flags;
		this.level = level;
		this.titles = FontSet.titleFont.wrap(title, ItemCombineScreen.pageSize - constants[0]);
		this.descriptions = FontSet.descFont.wrap(description, ItemCombineScreen.pageSize - constants[0]);
		this.labels = labels;
		this.codes = codes;
		this.count = count;
		this.hints = hints;
	}
	
	/**
	 * Reads an int length, then that many bytes. It returns null when the length is negative, when
	 * the length exceeds the bytes still available, or when reading throws, so callers must check
	 * for null.
	 */
	public static byte[] readBytes(Packet in) {
		try {
			int bytesLength = in.getInput().readInt();
			if (bytesLength < 0 || bytesLength > in.getInput().available()) {
				return null;
			}
			byte[] bytes = new byte[bytesLength];
			in.getInput().read(bytes);
			return bytes;
		} catch (Exception e) { e.printStackTrace(); }
		
		return null;
	}

	/**
	 * Each unit is divided out only when strictly above 60 (or 24 for hours), and leftover seconds
	 * are dropped. 7200 gives 120 minutes, then 2 hours 0 minutes, "2h0'"; 90000 gives 25 hours,
	 * then "1d1h".
	 */
	public static String formatDuration(int secondTotal) {
		int minuteTotal = constants[1];
		if (secondTotal > constants[8])   { minuteTotal = secondTotal / constants[8]; }
		int hourTotal = constants[1];
		if (minuteTotal > constants[8]) { hourTotal = minuteTotal / constants[8]; minuteTotal %= constants[8]; }
		int dayTotal = constants[1];
		if (hourTotal > constants[9]) { dayTotal = hourTotal / constants[9]; hourTotal %= constants[9]; }
		String text = "";
		if (dayTotal > 0) {
			text = new StringBuffer(String.valueOf(text)).append(dayTotal).toString();
			text = new StringBuffer(String.valueOf(text)).append("d").toString();
			text = new StringBuffer(String.valueOf(text)).append(hourTotal).append("h").toString();
		} else if (hourTotal > 0) {
			text = new StringBuffer(String.valueOf(text)).append(hourTotal).toString();
			text = new StringBuffer(String.valueOf(text)).append("h").toString();
			text = new StringBuffer(String.valueOf(text)).append(minuteTotal).append("'").toString();
		} else {
			// A zero minute count prints as 1, so 60 seconds, which is not divided because the
			// test is strict, gives "1ph".
			if (minuteTotal == 0) { minuteTotal = constants[7]; }
			text = new StringBuffer(String.valueOf(text)).append(minuteTotal).toString();
			text = new StringBuffer(String.valueOf(text)).append("ph").toString();
		}
		return text;
	}
	/**
	 * Uses the fixed GMT+7 zone and adds 1 to the zero-based Calendar.MONTH. The 1000L literal
	 * makes the multiply run in long, so the product cannot overflow int. Input 0 gives "1/1/1970
	 * 7h".
	 */
	public static String formatDate(int secondsSinceEpoch) {
		long millisecondsSinceEpoch = secondsSinceEpoch * 1000L;
		Calendar cal;
		(cal = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone("GMT+7"));
		cal.setTime(new Date(millisecondsSinceEpoch));
		int calHour = cal.get(constants[3]);
		cal.get(constants[4]);
		int calDay = cal.get(constants[5]);
		int calMonth = cal.get(constants[6]) + constants[7];
		int calYear = cal.get(constants[7]);
		return new StringBuffer(String.valueOf(calDay)).append("/").append(calMonth).append("/").append(calYear).append(" ").append(calHour).append("h").toString();
	}
	/**
	 * Each pass appends the text before the next match plus newString, then drops everything
	 * through that match. When indexOf returns -1, the remainder is appended. For example, "a-b-c"
	 * with "-" and "+" gives "a+b+c".
	 */
	public static String replaceAll(String text, String oldString, String newString) {
		StringBuffer sb = new StringBuffer();
		for (int index = 0; (index = text.indexOf(oldString)) != constants[2]; text = text.substring(index + oldString.length())) {
			sb.append(new StringBuffer(String.valueOf(text.substring(constants[1], index))).append(newString).toString());
		}
		sb.append(text);
		return sb.toString();
	}
	/**
	 * Peels off score % 1000 as a dot-prefixed, zero-padded three-digit group until less than 1000
	 * remains. 1234567 gives "1.234.567", and 1005 gives "1.005"; values from 0 to 999 come back
	 * as plain digits.
	 */
	public static String formatFraction(long score) {
		String text = "";
		long cap = score / 1000L + 1L;
		for (int index = constants[1]; index < cap; ++index) {
			if (score < 1000L) {
				text = new StringBuffer(String.valueOf(score)).append(text).toString();
				break;
			}
			long remain;
			if ((remain = score % 1000L) == 0L) {
				text = ".000" + text;
			} else if (remain < 10L) {
				text = new StringBuffer(".00").append(remain).append(text).toString();
			} else if (remain < 100L) {
				text = new StringBuffer(".0").append(remain).append(text).toString();
			} else {
				text = new StringBuffer(".").append(remain).append(text).toString();
			}
			score /= 1000L;
		}
		return text;
	}
	/**
	 * Works like formatDuration but keeps seconds in the last case as mm:ss, adding a leading zero
	 * to values of 9 or less. 125 gives "02:05"; 60 is not divided, so it gives "00:60".
	 */
	public static String formatClock(int seconds) {
		int minute = constants[1];
		if (seconds > constants[8]) {
			minute = seconds / constants[8];
			seconds %= constants[8];
		}
		int hour = constants[1];
		if (minute > constants[8]) {
			hour = minute / constants[8];
			minute %= constants[8];
		}
		int day = constants[1];
		if (hour > constants[9]) {
			day = hour / constants[9];
			hour %= constants[9];
		}
		String text = "";
		if (day > 0) {
			text = new StringBuffer(String.valueOf(text)).append(day).toString();
			text = new StringBuffer(String.valueOf(text)).append("d").toString();
			text = new StringBuffer(String.valueOf(text)).append(hour).append("h").toString();
		} else if (hour > 0) {
			text = new StringBuffer(String.valueOf(text)).append(hour).toString();
			text = new StringBuffer(String.valueOf(text)).append("h").toString();
			text = new StringBuffer(String.valueOf(text)).append(minute).append("'").toString();
		} else {
			if (minute > constants[10]) {
				text = new StringBuffer(String.valueOf(text)).append(minute).toString();
			} else {
				text = new StringBuffer(String.valueOf(text)).append("0").append(minute).toString();
			}
			text = new StringBuffer(String.valueOf(text)).append(":").toString();
			if (seconds > constants[10]) {
				text = new StringBuffer(String.valueOf(text)).append(seconds).toString();
			} else {
				text = new StringBuffer(String.valueOf(text)).append("0").append(seconds).toString();
			}
		}
		return text;
	}
	
	/**
	 * Performs the same length-checked read as the Packet overload, reading a big-endian length
	 * straight from the stream.
	 */
	public static byte[] readBytes(DataInputStream in) {
		try {
			int bytesLength = in.readInt();
			if (bytesLength < 0 || bytesLength > in.available()) {
				return null;
			}
			byte[] bytes = new byte[bytesLength];
			in.read(bytes);
			return bytes;
		} catch (Exception e) { e.printStackTrace(); }
		
		return null;
	}
	
	/**
	 * Index 1 evaluates to 0 and index 2 to -1 (the indexOf miss value); 60 and 24 at indexes 8
	 * and 9 are the divisors used above.
	 */
	private static int[] constants;
	static {
		initConstants();
	}
	private static void initConstants() {
		constants = new int[11];
		constants[0] = 20;
		constants[1] = (3 ^ 61) & ~(3 ^ 61);
		constants[2] = -" ".length();
		constants[3] = 11;
		constants[4] = 12;
		constants[5] = 5;
        constants[6] = "  ".length();
        constants[7] = " ".length();
        constants[8] = 60;
        constants[9] = 24;
        constants[10] = 9;
	}
}

/*
 * FontSet pairs a MIDP system font with an RGB colour, and its static fields are the game's named
 * text styles. Positions and sizes are in ScaledGraphics logical units: drawString multiplies x
 * and y by ScaledGraphics.scale to reach device pixels, while getHeight and stringWidth divide the
 * font's pixel measures by it, so a layout can measure and place text in the same units. wrap
 * builds on stringWidth to split text into lines for a given logical width.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text style: a MIDP system font and a colour. Positions are logical units of ScaledGraphics;
 * align 0 = left, 1 = right, anything else = centred on x.
 */
public final class FontSet {
	/**
	 * Each style is its own object made when the class loads, even where two share colour, style
	 * and size. Colours are 0xRRGGBB values and the size is an lcdui Font constant, so a style's
	 * look can be changed here without touching its callers.
	 */
	public static FontSet accent = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet alert = new FontSet(0xFF4040, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet ally = new FontSet(0x40FF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet altFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet attackFont = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet baseFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet basic = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet bigFont = new FontSet(0xFFFFFF, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static FontSet body = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet bodyFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet boldFont = new FontSet(0xFFFFFF, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static FontSet bonus = new FontSet(0x40FF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet bright = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet caption = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet captionFont = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet complete = new FontSet(0x40FF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet countFont = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet countStyle = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet defaultFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet descFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet dialogAccent = new FontSet(0x0050A0, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet dialogAlt = new FontSet(0x404040, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet dialogText = new FontSet(0x000000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet dimmed = new FontSet(0x9A9A9A, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet done = new FontSet(0x40FF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet emphasis = new FontSet(0xA00000, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static FontSet font = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet fontHighlight = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet fontPlain = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet fontSmall = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet fontStyle = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet highlight = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet highlightFont = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet highlighted = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet hintFont = new FontSet(0x9A9A9A, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet info = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet infoFont = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet label = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet labelFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet large = new FontSet(0xFFFFFF, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static FontSet marked = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet medium = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet menuFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet messageStyle = new FontSet(0x000000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet nameColor = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet nameFont = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet negativeFont = new FontSet(0xFF4040, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet normal = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet normalFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet notice = new FontSet(0x007000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet outline = new FontSet(0x000000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet panelAccent = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet panelText = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet plain = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet plainFont = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet positiveFont = new FontSet(0x40FF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet power = new FontSet(0xFF4040, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet priceFont = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet primary = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet primaryFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet regular = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet regularFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet rightAlignFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet secondaryFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet selected = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet selectedFont = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet shadow = new FontSet(0x000000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet small = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet smallFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet stackFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet tertiaryFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet text = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet textAccent = new FontSet(0xFFFF40, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet textColor = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet textFont = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet textStyle = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet timerColor = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet timerFont = new FontSet(0xA0E0FF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet tiny = new FontSet(0x9A9A9A, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet tinyFont = new FontSet(0x9A9A9A, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet title = new FontSet(0xFFFF40, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static FontSet titleAccent = new FontSet(0xFFFF40, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static FontSet titleFont = new FontSet(0xFFFF40, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static FontSet titleStyle = new FontSet(0x000000, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static FontSet warning = new FontSet(0xFF4040, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet wide = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static FontSet wrapper = new FontSet(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Obtained from Font.getFont, always with FACE_SYSTEM; only the style and size vary between
	 * FontSets.
	 */
	public Font systemFont;
	public int color;

	/**
	 * style and size must be lcdui Font constants such as Font.STYLE_BOLD or Font.SIZE_SMALL.
	 */
	public FontSet(int color, int style, int size) {
		this.color = color;
		this.systemFont = Font.getFont(Font.FACE_SYSTEM, style, size);
	}

	public void drawString(ScaledGraphics g, String text, int x, int y, int align) {
		// align 0 gives LEFT, 1 gives RIGHT, and any other value gives HCENTER; for example align
		// 2 centres the text on x. TOP is always added, so y is where the top of the text goes.
		int anchor = align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER;
		// Font and colour are set on the shared Graphics on every call and stay set afterwards, so
		// later drawing on the same Graphics inherits them.
		g.graphics.setFont(systemFont);
		g.graphics.setColor(color);
		// At scale 2, a logical position of (10, 5) is drawn at device pixel (20, 10).
		g.graphics.drawString(text, x * ScaledGraphics.scale, y * ScaledGraphics.scale, anchor | Graphics.TOP);
	}

	/** Draws the text over a copy in the shadow style one unit down and right. */
	public void drawString(ScaledGraphics g, String text, int x, int y, int align, FontSet shadow) {
		// The shadow goes first so that the main text is painted over it. The offset is one
		// logical unit, which is scale device pixels.
		shadow.drawString(g, text, x + 1, y + 1, align);
		drawString(g, text, x, y, align);
	}

	public int getHeight() {
		// Integer division rounds down: a 13-pixel font at scale 2 reports 6, so stacking lines at
		// this height can overlap by a pixel.
		return systemFont.getHeight() / ScaledGraphics.scale;
	}

	public int stringWidth(String text) {
		// Rounds down in the same way, so a line that wrap judges to fit may be up to scale-1
		// device pixels wider than width times scale.
		return systemFont.stringWidth(text) / ScaledGraphics.scale;
	}

	/** Breaks text into lines no wider than width, at spaces where possible and at each newline. */
	public String[] wrap(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		// The test is <= rather than < so that text ending in a newline still yields a final empty
		// line. The loop itself ends at the break once no newline is left.
		while (start <= text.length()) {
			int newline = text.indexOf('\n', start);
			// The paragraph runs up to the next newline, or to the end of the text. An empty
			// paragraph skips the word loop and adds an empty line at the end.
			String paragraph = text.substring(start, newline < 0 ? text.length() : newline);
			String line = "";
			int from = 0;
			while (from < paragraph.length()) {
				int space = paragraph.indexOf(' ', from);
				// Two spaces in a row give an empty word here, which adds an extra space to the
				// line being built.
				String word = paragraph.substring(from, space < 0 ? paragraph.length() : space);
				String joined = line.length() == 0 ? word : line + " " + word;
				// Besides a word that fits, a word of at most one character is always accepted on
				// an empty line, even if wider than width. This guarantees that from advances on
				// every pass.
				if (stringWidth(joined) <= width || line.length() == 0 && word.length() <= 1) {
					line = joined;
				} else if (line.length() == 0) {
					// The word is too wide for a line by itself, so its longest prefix that fits
					// is cut off. For example, if only "abc" of "abcdef" fits, cut falls from 5 to
					// 3, "abc" is emitted and "def" is tried next. Because cut never drops below
					// 1, at least one character is emitted and the loop always progresses.
					int cut = word.length() - 1;
					while (cut > 1 && stringWidth(word.substring(0, cut)) > width) {
						cut--;
					}
					lines.addElement(word.substring(0, cut));
					from += cut;
					// from stops inside the word, so its remainder is handled on the next pass
					// without skipping a space.
					continue;
				} else {
					// The line is full, so it is emitted and the same word is tried again on an
					// empty line, since from is left unchanged.
					lines.addElement(line);
					line = "";
					continue;
				}
				// Moves past the word and the one space that ended it.
				from = space < 0 ? paragraph.length() : space + 1;
			}
			// The paragraph's last line is added even when it is empty, which keeps blank lines
			// from consecutive newlines.
			lines.addElement(line);
			if (newline < 0) {
				break;
			}
			// Continues after the newline; the next paragraph starts with a fresh line.
			start = newline + 1;
		}
		// A Vector is copied into a plain array so callers get the line count from its length.
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}

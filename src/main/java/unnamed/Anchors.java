package unnamed;

import javax.microedition.lcdui.Graphics;

/** Anchor points for drawImage, drawRegion and SpriteDrawer.draw. */
public final class Anchors {
	public static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
	/**
	 * None of these use BASELINE, which MIDP does not accept as an image anchor.
	 */
	public static final int CENTER = Graphics.HCENTER | Graphics.VCENTER;
	public static final int RIGHT = Graphics.RIGHT | Graphics.VCENTER;
	public static final int TOP = Graphics.HCENTER | Graphics.TOP;
	public static final int BOTTOM = Graphics.HCENTER | Graphics.BOTTOM;
	/** The trade panel's buttons hang from their row's top right corner. */
	public static final int buttonAnchor = Graphics.TOP | Graphics.RIGHT;
}

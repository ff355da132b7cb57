package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite sheet: one image holding equal-sized frames stacked top to bottom, and a data file that
 * gives the frame size and count (short width, short height, byte frame count).
 */
public class Frame {
	/** Anchor codes 0..3: top-left, top-centre, bottom-centre (feet), centre. */
	private static final int[] ANCHORS = { Graphics.TOP | Graphics.LEFT, Graphics.TOP | Graphics.HCENTER,
			Graphics.BOTTOM | Graphics.HCENTER, Graphics.VCENTER | Graphics.HCENTER };
	public Image image;
	public int width;
	public int height;
	public int frameCount;

	public void load(String path) {
		try {
			DataInputStream in = new DataInputStream(Frame.class.getResourceAsStream(path));
			// The two shorts are big-endian. frameCount is a signed byte, so it must stay within
			// 0..127.
			this.width = in.readShort();
			this.height = in.readShort();
			this.frameCount = in.readByte();
			in.close();
		} catch (IOException e) {
		}
	}

	/** Draws frame number frame with its anchor point at (x, y), mirrored when flip is 1. */
	public void draw(ScaledGraphics g, int frame, int x, int y, int flip, int anchor) {
		// Frame n starts at y = n * height: frame 2 of 16 px frames is the strip from y 32. anchor
		// indexes ANCHORS, so it must be 0..3.
		g.drawScaledRegion(this.image, 0, frame * this.height, this.width, this.height,
				flip == 1 ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : javax.microedition.lcdui.game.Sprite.TRANS_NONE,
				x, y, ANCHORS[anchor]);
	}
}

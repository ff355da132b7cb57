package unnamed;

/**
 * Draws the game's small sprites by id. Sprite id n is the image /x<scale>/img/<n>.png, loaded on
 * first use into sprites[n] (left null while the image is missing). sizes[variant] holds the
 * width and height of each bean tree variant, filled from the server's tree data.
 */
public final class SpriteDrawer {
	public static Frame[] sprites = new Frame[4096];
	public static int[][] sizes = new int[16][10];

	public static void load(int id) {
		if (id < 0 || id >= sprites.length) {
			return;
		}
		javax.microedition.lcdui.Image image = ImageLoader.loadImage(new StringBuffer("/x").append(ScaledGraphics.scale).append("/img/").append(id).append(".png").toString());
		if (image != null) {
			Frame sprite = new Frame();
			sprite.image = image;
			sprite.width = ScaledGraphics.getScaledImageWidth(image);
			sprite.height = ScaledGraphics.getScaledImageHeight(image);
			sprite.frameCount = 1;
			sprites[id] = sprite;
		}
	}

	/** Forgets every loaded sprite so their memory can be reclaimed. */
	public static void release() {
		sprites = new Frame[sprites.length];
		ImageLoader.images.clear();
	}

	/** Draws sprite id at (x, y) with an lcdui Sprite transform and anchor. */
	public static void draw(ScaledGraphics g, int id, int x, int y, int transform, int anchor) {
		if (id < 0 || id >= sprites.length) {
			return;
		}
		if (sprites[id] == null) {
			load(id);
			if (sprites[id] == null) {
				return;
			}
		}
		javax.microedition.lcdui.Image image = sprites[id].image;
		g.graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x * ScaledGraphics.scale, y * ScaledGraphics.scale, anchor);
	}
}

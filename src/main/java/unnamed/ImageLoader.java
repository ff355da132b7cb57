package unnamed;

import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * Loads images: loadImage reads a PNG from the jar (kept for the next call; null when missing, looked up once);
 * loadEffect returns a frame sheet (Frame) sent by the server, stored under its key (e.g. "aura_2_0") in
 * effectImages, or null while it has not arrived. Also the clock and the client platform code.
 */
public final class ImageLoader {
	/** The client platform code sent to and compared with the server's (1 = J2ME phone). */
	public static int platform = 1;
	public static Hashtable images = new Hashtable();
	public static Hashtable effectImages = new Hashtable();
	/** Paths already found missing, so they are not looked up again. */
	private static Hashtable missing = new Hashtable();

	public static Image loadImage(String path) {
		Image image = (Image) images.get(path);
		// A path in missing is never looked up again, so after one failure this returns null every
		// time.
		if (image == null && missing.get(path) == null) {
			try {
				image = Image.createImage(path);
				images.put(path, image);
			} catch (Exception e) {
				missing.put(path, path);
				System.out.println("missing image " + path);
			}
		}
		return image;
	}

	/**
	 * Returns null until the server has sent this sheet, so callers must handle null and try again
	 * on a later call.
	 */
	public static Frame loadEffect(String key) {
		return (Frame) effectImages.get(key);
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}
}

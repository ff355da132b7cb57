package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/** Sound effects of the map characters (steps, jumps, skills): a short tone per event. */
public final class Sound {
	public static void play() {
		try {
			Manager.playTone(72, 40, 30);
		} catch (MediaException e) {
			// the device has no tone generator: the game stays silent
		}
	}
}

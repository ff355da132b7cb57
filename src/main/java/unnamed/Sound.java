package unnamed;

import javax.microedition.media.Manager;

/** Sound effects of the map characters (steps, jumps, skills): a short tone per event. */
public final class Sound {
	public static void play() {
		try {
			// MIDI note 72 for 40 ms at volume 30 of 100, played anew on every call.
			Manager.playTone(72, 40, 30);
		} catch (Exception e) {
			// no tone generator or no audio line (MediaException, or the host's IllegalArgumentException): the game stays silent
		}
	}
}

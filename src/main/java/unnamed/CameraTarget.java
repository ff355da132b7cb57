package unnamed;

/** A set of sprite frames, one per facing, drawn for an item a character carries. */
public final class CameraTarget {
	/**
	 * This starts as an empty array rather than null, so readers see no frames.
	 */
	public short[] frames = new short[0];
}

package unnamed;

/**
 * A body part of a character model (head, body or legs) in every pose: frames[pose] is the sprite
 * piece drawn for that pose.
 */
public class ModelPart {
	/**
	 * Indexed by pose, so every pose in use needs an entry.
	 */
	public SpritePart[] frames;
}

package unnamed;

/**
 * An effect animation (GameState2.animations): the sprite piece shown in each frame, in play order.
 */
public class Animation {
	/**
	 * One entry per frame, played from index 0 up; ANIMATIONS fills it.
	 */
	public SpritePart[] frames;
}

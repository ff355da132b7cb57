package unnamed;

/**
 * A skill's attack animation (GameScene.hitboxes): its id and kind, and its steps for each facing
 * (framesMirrored when facing left).
 */
public class Hitbox {
	public int id;
	public int kind;
	public AttackFrame[] frames;
	/**
	 * Used instead of frames when the attacker faces left.
	 */
	public AttackFrame[] framesMirrored;
}

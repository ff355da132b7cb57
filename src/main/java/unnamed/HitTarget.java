package unnamed;

/** One target of an attack: a mob or a character, with the attack's skill template. */
public class HitTarget {
	/**
	 * The skill template of the attack that hits this target.
	 */
	public ItemData2 template;
	public Actor mob;
	public Actor2 character;
}

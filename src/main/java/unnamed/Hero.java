package unnamed;

/** A large mob kind; hit effects on it are drawn higher. A crouched Hero is aimed at lower. */
public abstract class Hero extends Actor {
	/**
	 * When true, attacks aim at this Hero lower than usual.
	 */
	public boolean crouched;
}

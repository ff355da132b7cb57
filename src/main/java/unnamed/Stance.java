package unnamed;

/** The attack a character's stance forces, used instead of the current attack. */
public class Stance {
	public Hitbox attack;
}

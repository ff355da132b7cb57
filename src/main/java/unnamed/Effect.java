package unnamed;

/**
 * Superclass of the short-lived world objects that the game loop updates every tick. Each kind
 * keeps itself in one of the shared lists below while it lives and removes itself when done.
 */
public abstract class Effect {
	/** Sprite effects and homing particles (EffectSprite, Particle). */
	public static ItemList effects = new ItemList("vEffect");
	/** Flying projectiles (Projectile). */
	public static ItemList activeEffects = new ItemList("vProjectile");
	/** Dialog boxes on screen (DialogBox). */
	public static ItemList active = new ItemList("vDialog");
	/** Dialog boxes waiting to be shown (DialogBox). */
	public static ItemList queued = new ItemList("vDialogQueue");

	/**
	 * Called once per tick. A finished effect removes itself from its list, which the game loop
	 * walks from the end.
	 */
	public abstract void update();

	/** Effects that draw themselves elsewhere (Projectile.draw, DialogBox.paintDialog) paint nothing here. */
	public void render(ScaledGraphics g) {
	}
}

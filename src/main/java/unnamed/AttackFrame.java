package unnamed;

/**
 * One step of a skill animation (Hitbox.frames): the character's body frame and offset, the
 * projectile it fires, and the frames and offsets of the three overlay animations.
 */
public final class AttackFrame {
	/**
	 * The fields form four groups: the body frame and its x/y offset, the projectile kind, then a
	 * frame and x/y offset for each of overlays A, B and C.
	 */
	public int frameId;
	public int offsetX;
	public int offsetY;
	public int projectileKind;
	public int overlayAFrame;
	public int overlayAX;
	public int overlayAY;
	public int overlayBFrame;
	public int overlayBX;
	public int overlayBY;
	public int overlayCFrame;
	public int overlayCX;
	public int overlayCY;
}

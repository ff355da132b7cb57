package unnamed;

/**
 * One drawn piece of an animation frame or model part: the sprite id (see SpriteDrawer) and its
 * offset from the owner's position.
 */
public final class SpritePart {
	public short spriteId;
	public short offsetX;
	public short offsetY;
}

package unnamed;

public final class ItemSlot {
	public Animation frames;
	public Actor2 texture;
	public Actor textureCache;
	public int index;
	public boolean visible;

	/**
	 * index must be within frames.frames, or the lookup throws.
	 */
	public final int getSpriteId() {
		return this.frames.frames[this.index].spriteId;
	}
}

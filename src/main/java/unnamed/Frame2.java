package unnamed;

/**
 * A point the character walks to (Actor2.currentFrame, queued in Actor2.frameList): type is the
 * kind of move, ticks counts how long it has been pending.
 */
public final class Frame2 {
	public int x;
	public int y;
	public int type;
	public int ticks;

	public Frame2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The two-argument form leaves type at 0, and ticks starts at 0 in both forms.
	 */
	public Frame2(int x, int y, int type) {
		this(x, y);
		this.type = type;
	}
}

/*
 * Holds mutable session fields; the constructor seeds them from a constant table that the static
 * initializer fills first.
 */
package unnamed;

public final class SessionState {

	public int rowCount, colCount;
	public int bufferSize;
	public boolean visible;
    public boolean enabled;
    public int timeoutTicks;

	public int lastSeenTick;

	public Player owner;
	public int slotIndex;
	public int nextSlot;

	public boolean dirty;
	public int retryCount;
	public int maxRetries;

    // Constant table used by the initializers below
    private static int[] constants;

	static {
		initConstants();
	}

	/**
	 * Sets lastSeenTick and nextSlot to -999, enabled to true, and visible and dirty to false;
	 * every other field keeps its zero or null default.
	 */
	public SessionState() {
		this.lastSeenTick = constants[0];
		this.nextSlot = constants[0];

		this.enabled = (constants[1] != 0);
		this.visible = (constants[2] != 0);
		this.dirty = (constants[2] != 0);
	}

    private static void initConstants() {
        SessionState.constants = new int[3];
        SessionState.constants[0] = -999;
        SessionState.constants[1] = " ".length();
        SessionState.constants[2] = 0;
    }
}

package unnamed;

/**
 * Plain data holder; every field is public and set directly by callers.
 */
public final class Record {
    public String name;
    public ItemData2 owner;
    private static int[] constants;
    /** cooldown: milliseconds between uses; cost: KI per use; count: the skill level (point). */
    public int cooldown, cost, health, count;
    /** timestamp: potential needed to learn; lastUseTime: when it was last used (ms). */
    public long timestamp, lastUseTime;
    /** Set when a use was refused because the cooldown has not run out. */
    public boolean cooldownBlocked;
    /**
     * Set from a shared constant when each instance is created.
     */
    public boolean locked = constants[0] != 0;

    public short kind, flags;

    static {
        initConstants();
    }

    public int score;

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (165 ^ 191) & ~(83 ^ 73);
    }

    /** Index of this skill level's animation in GameState2.hitboxes (Actor2 casts it). */
    public int index;

}

/*
 * Plain mutable record for an item or skill slot, with two helpers that test its kind code.
 */
package unnamed;

public final class ItemData2 {
    public int slot;
    /** Skill template id (sent in pings, compared with fixed skill ids). */
    public int skillId;
    public int iconId;
    /**
     * Kind code; isKindThree and isKindTwo test it for 3 and 2.
     */
    public int kind;
    public int quantity;
    public int level;
    public byte flags;
    public String description;
    public String title;
    public String[] options;
    public Record[] parts;

    public final boolean isKindThree() {
        if (this.kind == 3) {
            return true;
        }
        return false;
    }

    public final boolean isKindTwo() {
        if (this.kind == 2) {
            return true;
        }
        return false;
    }
}

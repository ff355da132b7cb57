/*
 * A holder for one item's fields, all public and mutable, plus a lookup that turns a small code
 * into a role label. Code 0 gives the leader label, 1 the co-leader label and 2 the member label;
 * any other code gives an empty string.
 */
package unnamed;

public final class ItemData {
    private static int[] constants;
    public short slot;
    public int itemId;
    public int price;
    public int level;
    public int quantity;
    public String title;
    public String description;
    public int category;
    public byte rarity;
    public short flags;
    public String label;
    public short tier;
    
    static {
        initConstants();
    }
    
    public static String nameForCode(final int code) {
        if (code == 0) {
            return GameStrings.clanLeaderLabel;
        }
        if (code == ItemData.constants[0]) {
            return GameStrings.clanColeaderLabel;
        }
        if (code == ItemData.constants[1]) {
            return GameStrings.memberLabel;
        }
        return "";
    }
    
    /**
     * Both entries are string lengths, so they hold 1 and 2.
     */
    private static void initConstants() {
        (ItemData.constants = new int[2])[0] = " ".length();
        ItemData.constants[1] = "  ".length();
    }
}

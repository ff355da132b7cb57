package unnamed;

/**
 * The fixed data of one item kind (ItemRegistry.itemTemplates, keyed by the Short id).
 */
public class ItemTemplate {
	public short id;
	public int category;
	public String displayName;
	/** The race that can wear it (compared with the player's mode2). */
	public int gender;
	/** Power the player needs to use it. */
	public long powerRequired;
	public int iconId;
	/** Description text shown in the item detail box (empty when none). */
	public String description = "";
	public short duration;
	public int flags;
	public int rarity;
	public int slot;
	/** Skill slot that using this item selects. */
	public int selected;
}

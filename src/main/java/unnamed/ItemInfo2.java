package unnamed;

/**
 * A clan as listed and shown in the clan screens (also used for the player's mount and for task
 * rows, which fill the stat and progress fields instead).
 */
public class ItemInfo2 {
	public int id;
	public String name;
	/** The clan slogan. */
	public String hint;
	public String description;
	public String title;
	public int iconId;
	public int level;
	public int memberCount;
	public int memberMax;
	/** Creation time in seconds (LevelInfo.formatDate). */
	public int createdTime;
	public int firstStat;
	public int secondStat;
	public int thirdStat;
	public int extraStat;
	/**
	 * Progress fields are for task rows; clan rows use the member and stat fields.
	 */
	public int progress;
	public int progressMax;
	public int current;
	public int total;
}

package unnamed;

/**
 * Field holder with no logic; every field keeps its default until assigned.
 */
public final class ItemInfo {

   public byte kind;
   public int value;
   public String label;
   public byte level;
   public byte group;
   public byte flags;
   public Frame owner;
}

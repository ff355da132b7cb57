package unnamed;

/**
 * Mob template (Actor.actors[kind]): name, walking speed and sprite sheet of one mob kind. Field
 * holder with no logic; every field keeps its default until assigned.
 */
public final class ItemInfo {

   public byte kind;
   public int value;
   public String name;
   public byte level;
   public byte group;
   public byte flags;
   public Frame frame;
   public byte speed;
}

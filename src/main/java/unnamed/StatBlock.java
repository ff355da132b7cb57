/*
 * Mutable record of character statistics, experience, level and current and maximum hit points,
 * with no behaviour of its own.
 */
package unnamed;

public final class StatBlock {
    public int strength; //Sức mạnh
    public int agility;
    public int endurance;
    public int speed;
    public int luck;
    public int wisdom;
    public int score;
    public int intelligence;
    public int charisma;

    public int experience;
    public int level;
    public int hp, maxHp;



}

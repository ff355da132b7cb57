package unnamed;

public final class SkillRegistry
{
  public static NamedHashtable skills = new NamedHashtable(
    "VSKILL");

  public static Record getSkill(short s)
  {
    return (Record)skills.get(s);
  }

  /**
   * Keyed by skill.flags, so a later skill with equal flags replaces the earlier one.
   */
  public static void addSkill(Record skill)
  {
    skills.put(skill.flags, skill);
  }
}

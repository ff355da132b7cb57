package unnamed;

/**
 * Plain data row whose public fields callers set directly.
 */
public final class ServerEntry
{
  public short kind;
  public short flags;
  public int id;
  public String hostName;
  public int port;
  public int level;
  public String title;
  public String subtitle;
  /** Character id (Actor2.health) of the player this row lists; the own row shows no name. */
  public int groupId;
}

package unnamed;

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
}

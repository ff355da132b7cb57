package unnamed;

public final class SaveSlot
{
  public boolean locked;
  public boolean dirty;
  public long timestamp;
  public long lastSeen;
  public int slotIndex;
  public Actor2 owner;
  public String name;
  public int status;
  private static int[] lookupTable;

  static 
  {
    initLookupTable();
  }

  /**
   * Leaves status at 0 and name null.
   */
  public SaveSlot()
  {
  }

  private static void initLookupTable()
  {
    lookupTable = new int[2];
    lookupTable[0] = (0x73 ^ 0x35);
    lookupTable[1] = (0x59 ^ 0x4D);
  }

  /**
   * The first status value is overwritten, so status always ends as lookupTable[1].
   */
  public SaveSlot(String name)
  {
    this.status = lookupTable[0];
    this.name = name;
    this.status = lookupTable[1];
  }
}

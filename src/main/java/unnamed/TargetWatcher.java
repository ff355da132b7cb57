package unnamed;

public final class TargetWatcher extends Thread
{
  private static int[] lookupTable;

  public static boolean running;

  static 
  {
    initLookupTable();
  }

  @Override
  public final void run()
  {
    try
    {
      int i = Player.getPlayer().target.health;
      while (running)
      {
        // Once the target is gone, send it again (switching equipment if needed)
        if (EntityTable.getById(i) == null)
        {
          int j = i;
          try
          {
            if ((Player.getPlayer().weapons[lookupTable[2]] != null) && 
              (Player.getPlayer().weapons[lookupTable[2]].template.name
              .contains("Yardrat")))
            {
              ActionSender.getInstance().sendTarget(j);
            }
            else if (Player.getPlayer().weapons[lookupTable[2]] == null)
            {
              ActionSender.getInstance().sendPair(
                (byte)
                lookupTable[3], 
                (byte)
                findTargetIndex());

              Thread.sleep(100L);
              ActionSender.getInstance().sendTarget(j);
            }
            else
            {
              byte slot = 
                (byte)
                findTargetIndex();
              ActionSender.getInstance().sendPair(
                (byte)
                lookupTable[3], 
                slot);

              Thread.sleep(100L);
              ActionSender.getInstance().sendTarget(j);
              Thread.sleep(100L);
              ActionSender.getInstance().sendPair(
                (byte)
                lookupTable[3], 
                slot);
            }
          }
          catch (Exception e)
          {
          }
        }

        Thread.sleep(1000L);
      }
    }
    catch (Exception e)
    {
    }
  }

  private static void initLookupTable()
  {
    lookupTable = new int[4];

    lookupTable[0] = (" ".length() & (" ".length() ^ 
      -" ".length()));
    lookupTable[1] = (-
      " ".length());
    lookupTable[2] = (0xB1 ^ 0xAB ^ (0x40 ^ 0x5F));
    lookupTable[3] = (0xBC ^ 0xB8);
  }

  // Index of the first body part whose name contains "Yardrat", or -1
  private static int findTargetIndex()
  {
    for (int i = lookupTable[0]; i < Player.getPlayer().bodyParts.length; i++)
      if (Player.getPlayer().bodyParts[i].template.name
        .contains("Yardrat"))
        return i;
    return lookupTable[1];
  }
}

package unnamed;

/**
 * While running is true, this checks once a second whether the starting target is still found and
 * resends it when it is not. Any exception outside one attempt ends the thread silently.
 */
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
      // The target id is read only once, so later target changes are not followed. A missing
      // target ends the thread through the outer catch.
      int i = Actor2.getPlayer().target.health;
      while (running)
      {
        // Once the target is gone, send it again (switching equipment if needed)
        if (GameState2.findActor(i) == null)
        {
          int j = i;
          // A failed attempt is swallowed so polling goes on.
          try
          {
            if ((Actor2.getPlayer().weapons[lookupTable[2]] != null) && 
              (Actor2.getPlayer().weapons[lookupTable[2]].owner.displayName
              .contains("Yardrat")))
            {
              ActionSender.getInstance().sendTarget(j);
            }
            else if (Actor2.getPlayer().weapons[lookupTable[2]] == null)
            {
              // The pair goes out 100 ms before the target. If no body part matches, the slot byte
              // is -1.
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
              // The same pair is sent again after targeting.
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
    // Starts at index 0 (lookupTable[0]).
    for (int i = lookupTable[0]; i < Actor2.getPlayer().bodyParts.length; i++)
      if (Actor2.getPlayer().bodyParts[i].owner.displayName
        .contains("Yardrat"))
        return i;
    return lookupTable[1];
  }
}

package unnamed;

public final class PathWalker implements Runnable {
   public static int[] pathIds;
   private static int[] constants;
   public static int exitMapId;

   private static void initConstants() {
      constants = new int[2];
      constants[0] = (0xB6 ^ 0xBA) & ~(0x4F ^ 0x43);
      constants[1] = " ".length();
   }

   public final void run() {
      for(int step = constants[0]; step < pathIds.length - constants[1]; ++step) {
         ItemList waypoints = (ItemList)AutoPlayer.wayGraph.get(new Integer(pathIds[step]));

         for(int j = constants[0]; j < waypoints.size(); ++j) {
            Waypoint waypoint;
            if ((waypoint = (Waypoint)waypoints.elementAt(j)).mapId == pathIds[step + constants[1]]) {
               long lastTry = System.currentTimeMillis();
               // the session left (RecoveryHandler.recover) between two gates
               if (!AutoPlayer.inMapTransfer) {
                  return;
               }
               AutoPlayer.useGate(waypoint.tileX, waypoint.tileY);

               while(GameState.mapId != waypoint.mapId) {
                  // refused, or the session left
                  if (AutoPlayer.npcNotFound || !AutoPlayer.inMapTransfer) {
                     AutoPlayer.inMapTransfer = constants[0] != 0;
                     AutoPlayer.npcNotFound = constants[0] != 0;
                     return;
                  }

                  // left the expected route: start over towards the destination (a new trip sets the flag again)
                  if (GameState.mapId != pathIds[step]) {
                     AutoPlayer.inMapTransfer = constants[0] != 0;
                     AutoPlayer.tryMoveToMap(exitMapId);
                     return;
                  }

                  if (AutoPlayer.canAct() && System.currentTimeMillis() - lastTry > 2000L) {
                     lastTry = System.currentTimeMillis();
                     AutoPlayer.useGate(waypoint.tileX, waypoint.tileY);
                  }

                  try {
                     Thread.sleep(500L);
                  } catch (InterruptedException e) {
                  }
               }

               try {
                  Thread.sleep(500L);
                  break;
               } catch (InterruptedException e) {
                  break;
               }
            }
         }
      }

      AutoPlayer.inMapTransfer = constants[0] != 0;
      GameState2.notifier.show("Đến nơi rồi", constants[0]);
   }

   static {
      initConstants();
   }
}

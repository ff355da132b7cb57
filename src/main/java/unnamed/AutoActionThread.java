package unnamed;

public final class AutoActionThread extends Thread {
   public static long lastActionTime;
   public static boolean finished;
   private static int[] constants;
   public static boolean filtering;
   public static boolean running;

   public final void run() {
      try {
         for (int slot = Actor2.getPlayer().bodyParts.length - constants[0]; slot >= 0; --slot) {
            Unit unit;
            if ((unit = Actor2.getPlayer().bodyParts[slot]) != null && !AutoPlayer.hasStatusFlag(unit) && !AutoPlayer.isEquipmentItem(unit) && !AutoPlayer.isBuffRange(unit) && !AutoPlayer.isInIdRange(unit) && unit.isUpgradeItem()) {
               ActionSender.getInstance().sendItemAction((byte)constants[1], (byte)constants[0], (short)slot);
               ActionSender.getInstance().sendItemAction((byte)constants[0], (byte)constants[0], (short)slot);
               Thread.sleep(1000L);
            }

            Thread.sleep(500L);
         }

         finished = constants[0] != 0;
         AutoPlayer.tryMoveToMap(AutoPlayer.returnMapId);
      } catch (Exception e) {
      }

   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = " ".length();
      constants[1] = "  ".length() & ~"  ".length();
   }

   static {
      initConstants();
   }
}

package unnamed;

public final class TreasureMapSender extends Thread {

  public static int actionCode;
  public static int actionParam;
  public static boolean running;
  private static int[] constants;

  @Override
  public final void run() {
    try {
      while (running) {
        if (GameState.mapId != constants[1]) {
          running = constants[2] != 0;
          GameState2.notifier.show("Auto bản đồ kho báu: Tắt", constants[2]);
          return;
        }
        ActionSender.getInstance().chooseOption((short) actionCode, (byte) actionParam);
        Thread.sleep(500);
      }
    } catch (Exception e) {
    }
  }

  private static void initConstants() {
    constants = new int[3];
    constants[0] = -1;
    constants[1] = 5;
    constants[2] = 0;
  }

  static {
    initConstants();
    actionCode = constants[0];
  }
}

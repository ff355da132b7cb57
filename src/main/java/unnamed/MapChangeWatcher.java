package unnamed;

public final class MapChangeWatcher extends Thread {

  private static int lastX;
  private static int lastY;
  private static int[] constants;
  public static boolean running;

  public static boolean positionChanged() {
    if (lastX == GameState.mapId && lastY == GameState.currentZone) {
      return constants[0] != 0;
    }
    lastX = GameState.mapId;
    lastY = GameState.currentZone;
    return constants[1] != 0;
  }

  private static void initConstants() {
    constants = new int[2];
    constants[0] = 0;
    constants[1] = 1;
  }

  @Override
  public final void run() {
    try {
      while (running) {
        if (lastX == GameState.mapId && lastY != GameState.currentZone) {
          // same map but another zone: request the stored zone again
          ActionSender.getInstance().changeZone(lastY);
        }
        Thread.sleep(1000);
      }
    } catch (Exception e) {
    }
  }

  static {
    initConstants();
  }
}

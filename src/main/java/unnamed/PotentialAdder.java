package unnamed;

/**
 * A thread that keeps raising one stat through ActionSender while running is true, then shows a
 * done notice.
 */
public final class PotentialAdder extends Thread {

  /**
   * After initConstants, index 0 is 0, indexes 1..3 are 1..3, index 4 is 10, index 5 is 100 and
   * index 6 is -1.
   */
  private static int[] constants;
  public static boolean running;
  public static int mode;
  private int tier;

  @Override
  public final void run() {
    while (running) {
      try {
        long statLevel = 0;
        // mode picks the stat (0, 1, 2 or 3). Any other mode leaves both level and price at 0.
        if (mode == 0) {
          statLevel = Actor2.getPlayer().lvlBase;
        }
        else if (mode == constants[1]) {
          statLevel = Actor2.getPlayer().lvlPlus;
        }
        else if (mode == constants[2]) {
          statLevel = Actor2.getPlayer().lvlAtk;
        }
        else if (mode == constants[3]) {
          statLevel = Actor2.getPlayer().lvlHp;
        }
        // Modes 0 and 1 use a fixed 1000; modes 2 and 3 read the player's multiplier.
        long multiplier = 1000;
        if (!(mode == 0 || mode == constants[1])) {
          multiplier = Actor2.getPlayer().potentialMultiplier;
        }
        long potential = Actor2.getPlayer().potential;
        long price = 0;
        if (mode == constants[3]) {
          // Mode 3 costs level * 1000 + 50000: level 20 -> 70000.
          price = statLevel * 1000 + 50000;
        }
        else if (mode == constants[2]) {
          price = statLevel * multiplier;
        }
        else if (mode == constants[1] || mode == 0) {
          // Modes 0 and 1 add instead of multiply: level 5000 -> 6000.
          price = statLevel + multiplier;
        }
        if (potential >= price) {
          if (mode == 0 || mode == constants[1]) {
            // tier is the batch size (1, 10 or 100), chosen by how much the potential covers. With
            // level 0 and multiplier 1000, the bounds are 10900 and 199000. A value exactly on a
            // bound matches no branch, so tier keeps its previous value (0 before any run).
            if (potential > statLevel && potential < (2 * (statLevel + multiplier) + 20 * 9) * 10 / 2) {
              tier = constants[1];
            }
            if (potential > (2 * (statLevel + multiplier) + 20 * 9) * 10 / 2 && potential < (2 * (statLevel + multiplier) + 20 * 99) * 100 / 2) {
              tier = constants[4];
            }
            if (potential > (2 * (statLevel + multiplier) + 20 * 99) * 100 / 2) {
              tier = constants[5];
            }
          }
          else if (mode == constants[2]) {
            // Mode 2 bounds scale with the multiplier: level 10 and multiplier 100 -> 29 * 10 / 2
            // * 100 = 14500.
            if (potential > statLevel && potential < (2 * statLevel + 9) * 10 / 2 * multiplier) {
              tier = constants[1];
            }
            if (potential > (2 * statLevel + 9) * 10 / 2 * multiplier && potential < (2 * statLevel + 99) * 100 / 2 * multiplier) {
              tier = constants[4];
            }
            if (potential > (2 * statLevel + 99) * 100 / 2 * multiplier) {
              tier = constants[5];
            }
          }
          else if (mode == constants[3]) {
            // Mode 3 always raises by 1.
            tier = constants[1];
          }
          // enough potential: raise the stat
          ActionSender.getInstance().addPotential(mode, tier);
          // wait, then raise it again
          Thread.sleep(500);
        }
        else {
          // not enough potential points, stop
          running = constants[0] != 0;
          // running is now false, so the loop ends after this notice.
          GameState2.notifier.show("Không đủ tiềm năng", constants[0]);
        }
      } catch (Exception e) {
        e.printStackTrace();
        // Any exception also stops the loop.
        running = constants[0] != 0;
      }
    }
    running = constants[0] != 0;
    // Reset to -1 at the end of every run.
    mode = -1;
    tier = -1;
    GameState2.notifier.show("Xong", constants[0]);
  }

  private static void initConstants() {
    constants = new int[7];
    constants[0] = 0;
    constants[1] = " ".length();
    constants[2] = "  ".length();
    constants[3] = "   ".length();
    constants[4] = 10;
    constants[5] = 100;
    constants[6] = -" ".length();
  }

  static {
    initConstants();
  }

  public static void onServerMessage(String message) {
    // Stops the loop when the server reports one of these texts. The first two checks ignore case.
    // Messages that arrive while not running change nothing.
    if (running && (message.toLowerCase().endsWith("tối đa") || message.toLowerCase().startsWith("bạn chỉ có") || message.toLowerCase().startsWith("bạn cần thêm") || message.startsWith("Vui lòng mở giới hạn sức mạnh"))) {
      running = constants[0] != 0;
    }
  }
}

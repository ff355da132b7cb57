package unnamed;

public final class CooldownWatcher extends Thread {

  private static int[] constants;
  public static boolean running;
  public static int mode;
  private int tier;

  @Override
  public final void run() {
    while (running) {
      try {
        long baseCooldown = 0;
        if (mode == 0) {
          baseCooldown = Actor2.getPlayer().lvlBase;
        }
        else if (mode == constants[1]) {
          baseCooldown = Actor2.getPlayer().lvlPlus;
        }
        else if (mode == constants[2]) {
          baseCooldown = Actor2.getPlayer().lvlAtk;
        }
        else if (mode == constants[3]) {
          baseCooldown = Actor2.getPlayer().lvlHp;
        }
        long cooldownFactor = 1000;
        if (!(mode == 0 || mode == constants[1])) {
          cooldownFactor = Actor2.getPlayer().potentialMultiplier;
        }
        long timeBetweenCasts = Actor2.getPlayer().killTime;
        long baseMinimum = 0;
        if (mode == constants[3]) {
          baseMinimum = baseCooldown * 1000 + 50000;
        }
        else if (mode == constants[2]) {
          baseMinimum = baseCooldown * cooldownFactor;
        }
        else if (mode == constants[1] || mode == 0) {
          baseMinimum = baseCooldown + cooldownFactor;
        }
        if (timeBetweenCasts >= baseMinimum) {
          if (mode == 0 || mode == constants[1]) {
            if (timeBetweenCasts > baseCooldown && timeBetweenCasts < (2 * (baseCooldown + cooldownFactor) + 20 * 9) * 10 / 2) {
              tier = constants[1];
            }
            if (timeBetweenCasts > (2 * (baseCooldown + cooldownFactor) + 20 * 9) * 10 / 2 && timeBetweenCasts < (2 * (baseCooldown + cooldownFactor) + 20 * 99) * 100 / 2) {
              tier = constants[4];
            }
            if (timeBetweenCasts > (2 * (baseCooldown + cooldownFactor) + 20 * 99) * 100 / 2) {
              tier = constants[5];
            }
          }
          else if (mode == constants[2]) {
            if (timeBetweenCasts > baseCooldown && timeBetweenCasts < (2 * baseCooldown + 9) * 10 / 2 * cooldownFactor) {
              tier = constants[1];
            }
            if (timeBetweenCasts > (2 * baseCooldown + 9) * 10 / 2 * cooldownFactor && timeBetweenCasts < (2 * baseCooldown + 99) * 100 / 2 * cooldownFactor) {
              tier = constants[4];
            }
            if (timeBetweenCasts > (2 * baseCooldown + 99) * 100 / 2 * cooldownFactor) {
              tier = constants[5];
            }
          }
          else if (mode == constants[3]) {
            tier = constants[1];
          }
          // it's ready, cast it
          ActionSender.getInstance().addPotential(mode, tier);
          // wait and retry cast process
          Thread.sleep(500);
        }
        else {
          // not enough potential points, stop
          running = constants[0] != 0;
          GameState2.notifier.show("Không đủ tiềm năng", constants[0]);
        }
      } catch (Exception e) {
        e.printStackTrace();
        running = constants[0] != 0;
      }
    }
    running = constants[0] != 0;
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
    if (running && (message.toLowerCase().endsWith("tối đa") || message.toLowerCase().startsWith("bạn chỉ có") || message.toLowerCase().startsWith("bạn cần thêm") || message.startsWith("Vui lòng mở giới hạn sức mạnh"))) {
      running = constants[0] != 0;
    }
  }
}

package unnamed;

/**
 * While running, this casts the skill in GameState2.skills[index] each time its cooldown has
 * passed and no buff is active, checking about every 50 ms.
 */
public final class AutoSkillThread extends Thread {

  public static int index;
  private static int[] constants;
  public static boolean running;

  @Override
  public final void run() {
    try {
      while (running) {
        Record skill = GameState2.skills[index];
        // Any exception in one pass is dropped and the loop carries on. An index outside the
        // skills array fails the same way on every pass.
        try {
          // only when the wait time has passed and no buff is active
          if (skill != null && System.currentTimeMillis() - skill.lastUseTime > skill.cooldown && !Actor2.getPlayer().buffActive) {
            GameState2.getInstance().castSkill(skill, true);
            // A skill with a cooldown over 1500 ms sets the player's sfxCount to 10.
            if (skill.cooldown > constants[3]) {
              Actor2.getPlayer().sfxCount = constants[4];
            }
            // After casting the skill whose owner's skillId is 8, the thread waits another 1.5 s
            // before the next check.
            if (skill.owner.skillId == constants[5]) {
              Thread.sleep(1500L);
            }
          }
          // a frame between looks at the cooldown
          Thread.sleep(50L);
        } catch (Exception e) {
        }
      }
    } catch (Exception e) {
    }
  }

  private static void initConstants() {
    constants = new int[6];
    constants[0] = 0;
    constants[1] = 13;
    constants[2] = 2;
    constants[3] = 1500;
    constants[4] = 10;
    constants[5] = 8;
  }

  static {
    initConstants();
  }

  /**
   * Cooldowns are drawn only in touch mode, and only when no dialog, chat panel, combine screen or
   * chat box is showing and the player has skills.
   */
  public static void drawCooldowns(ScaledGraphics graphics) {
    if (DialogBox.current != null || DialogBox.nextDialog != null || GameState2.chatPanel.visible || main.GameState.combineScreen.visible || Actor2.getPlayer().skills.size() == 0 || ChatBox.getInstance().enabled || !main.GameState.touchMode) {
      return;
    }
    for (int i = constants[0]; i < GameState2.skills.length; i++) {
      Record skill = GameState2.skills[i];
      if (skill != null) {
        // The time left is shown in whole seconds, so 2999 ms shows "2s". Once the cooldown has
        // passed, the text is empty.
        long remainingCooldown = skill.cooldown - (System.currentTimeMillis() - skill.lastUseTime);
        String cooldownText = "";
        if (remainingCooldown > 0) {
          cooldownText = new StringBuilder(String.valueOf(remainingCooldown / 1000)).append("s").toString();
        }
        // Each label sits 13 px right of and below its slot's offset.
        FontSet.labelFont.drawString(graphics, cooldownText, GameState2.baseX + GameState2.offsetXs[i] + constants[1], GameState2.offsetYs[i] + constants[1], constants[2], FontSet.timerFont);
      }
    }
  }
}

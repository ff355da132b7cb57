package unnamed;

public final class TargetSelector {

  private static long lastAttackTime;
  private static Door[] targets;
  private static int[] constants;
  private static int[] targetHitCounts;
  private static boolean done;
  public static boolean attackPending;
  public static boolean enabled;
  private static int targetCount;
  public static boolean attacking;

  public static void attackNearestTarget() {
    // look for nearest trap
    for (int i = 0; i < GameState2.doors.size(); i++) {
      Door trap = ((Door) (GameState2.doors.elementAt(i)));
      if (Math.abs(Actor2.getPlayer().posX - trap.posX) <= 200 && (trap.kind == Actor2.getPlayer().health || trap.kind == -1)) {
        if ((System.currentTimeMillis() - 500) < lastAttackTime && lastAttackTime != 0) {
          // a trap was attacked less than 500 ms ago
          return;
        }
        // found trap, attack it
        attacking = true;
        Actor2.getPlayer().pendingTarget = trap;
        Actor2.getPlayer().posX = Actor2.getPlayer().pendingTarget.posX;
        Actor2.getPlayer().posY = Actor2.getPlayer().pendingTarget.posY;
        // flush client updated coords to server
        ActionSender.getInstance().sendMove();
        GameState2.refresh();
        GameState2.resetTargeting();
        if (Actor2.getPlayer().pendingTarget.template.id != 673) {
          // shoot trap at its position
          lastAttackTime = System.currentTimeMillis();
          ActionSender.getInstance().sendTarget(Actor2.getPlayer().pendingTarget.id);
          // return since there is no need to attack more than 1 trap
          return;
        }
      }
    }
    // reached end of list without finding a valid attack target, reset attacking state
    attacking = false;
  }

  public static void collectTargets() {
    for (int i = 0; !done && i < GameState2.doors.size(); i++) {
      Door target;
      target = ((Door) (GameState2.doors.elementAt(i)));
      if (target != null && (target.kind == -1 || target.kind == Actor2.getPlayer().health)) {
        // add valid target to list
        targets[targetCount] = target;
        targetCount += 1;
      }
      if (i + 1 >= GameState2.doors.size() && targetCount != 0 || targetCount == 10) {
        done = true;
      }
    }
    // targets list is complete, proceed with the last collected target
    if (done && targetCount > 0) {
      // drop targets that are gone; if a target was hit too many times, remove it
      if (!GameState2.doors.contains(targets[targetCount - 1])) {
        targetCount -= 1;
        targetHitCounts[targetCount] = 0;
      }
      else if (targetHitCounts[targetCount - 1] > 50) {
        GameState2.doors.removeElement(targets[targetCount - 1]);
        return;
      }
      else if (Actor2.getPlayer().state == 1) {
        // move close to the target if it is far away
        Door target = ((Door) (targets[targetCount - 1]));
        double distance = Math.sqrt((Actor2.getPlayer().posX - target.posX) * (Actor2.getPlayer().posX - target.posX) + (Actor2.getPlayer().posY - target.posY) * (Actor2.getPlayer().posY - target.posY));
        if ((int) distance > 48) {
          AutoFarmer.teleportTo(targets[targetCount - 1].posX, targets[targetCount - 1].posY);
        }
        // target it again
        ActionSender.getInstance().sendTarget(targets[targetCount - 1].id);
        targetHitCounts[targetCount - 1] += 1;
      }
    }
    if (done && targetCount == 0) {
      done = false;
    }
  }

  private static void initConstants() {
    constants = new int[8];
    constants[0] = 1;
    constants[1] = 10;
    constants[2] = 0;
    constants[3] = 200;
    constants[4] = -1;
    constants[5] = 673;
    constants[6] = 50;
    constants[7] = 48;
  }

  static {
    initConstants();
    enabled = constants[0] != 0;
    targets = new Door[constants[1]];
    targetHitCounts = new int[constants[1]];
  }
}

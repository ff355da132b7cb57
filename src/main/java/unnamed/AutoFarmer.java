package unnamed;

public final class AutoFarmer {

  private static long lastSyncTime;
  public static boolean selectSkill;
  public static String targetName;
  public static boolean changeZone;
  private static int[] constants;
  public static boolean enabled;
  public static int beanUsePercent;

  static {
    initConstants();
    selectSkill = AutoBot.isFlagSet("SelectSkill");
    changeZone = AutoBot.isFlagSet("ChangeZone");
    beanUsePercent = constants[0];
  }

  public static void sendToPlayer(Object targetShop) {
    Actor2.getPlayer().setTarget(targetShop);
  }

  public static void teleportTo(int posX, int posY) {
    Actor2.getPlayer().posX = posX;
    Actor2.getPlayer().posY = posY;
    // flush client updated coords to server
    ActionSender.getInstance().sendMove();
    Actor2.getPlayer().posX = posX;
    Actor2.getPlayer().posY = posY + constants[1];
    // flush client updated coords to server
    ActionSender.getInstance().sendMove();
    Actor2.getPlayer().posX = posX;
    Actor2.getPlayer().posY = posY;
    // flush client updated coords to server
    ActionSender.getInstance().sendMove();
  }

  private static void initConstants() {
    constants = new int[14];
    constants[0] = 20;
    constants[1] = 1;
    constants[2] = 21;
    constants[3] = 14;
    constants[4] = 5;
    constants[5] = 0;
    constants[6] = 100;
    constants[7] = 9999;
    constants[8] = 170;
    constants[9] = 10;
    constants[10] = 11;
    constants[11] = 23;
    constants[12] = 7;
    constants[13] = 2;
  }

  public static void runAutomation() {
    try {
      if (GameState2.getInstance().delayTicks > 0) {
        GameState2.getInstance().delayTicks -= constants[1];
      }
      if (GameState.mapId != Actor2.getPlayer().mode2 + constants[2]) {
        // remember the current map and zone
        if (AutoPlayer.returnMapId != GameState.mapId) {
          AutoPlayer.returnMapId = GameState.mapId;
        }
        if (AutoPlayer.returnZoneId != GameState.currentZone) {
          AutoPlayer.returnZoneId = GameState.currentZone;
        }
      }
      // run only while the player's state allows it
      if (!GameState2.paused && Actor2.getPlayer().state != constants[3] && Actor2.getPlayer().hp > 0 && Actor2.getPlayer().state != constants[4] && !Actor2.getPlayer().buffActive && !Actor2.getPlayer().dying && !Actor2.getPlayer().idle) {
        if (TargetSelector.attackPending) {
          TargetSelector.attackPending = constants[5] != 0;
        }
        if (changeZone) {
          // resend the current zone once a minute
          if (System.currentTimeMillis() - lastSyncTime > 60000) {
            ActionSender.getInstance().changeZone(GameState.currentZone);
            lastSyncTime = System.currentTimeMillis();
          }
        }
        if (Actor2.getPlayer().hp <= Actor2.getPlayer().maxHp * beanUsePercent / constants[6] || Actor2.getPlayer().displayMp <= Actor2.getPlayer().maxMp * beanUsePercent / constants[6]) {
          // hp or mp below the threshold
          GameState2.getInstance().usePotion();
        }
        boolean foundTarget = constants[5] != 0;
        for (int i = 0; i < GameState2.monsters.size(); i++) {
          Actor actor = (Actor) GameState2.monsters.elementAt(i);
          // skip dead or invalid monsters
          if (actor.hp > 0 && !(actor.state == 0 || actor.state == constants[1]) && !actor.dead) {
            if (targetName.length() > 0) {
              // only monsters with the chosen name count
              if (actor.getDefinition().name.equals(targetName)) {
                foundTarget = constants[1] != 0;
              }
            }
            else {
              foundTarget = constants[1] != 0;
            }
          }
        }
        if (!foundTarget) {
          // no monster found
          return;
        }
        if (Actor2.getPlayer().currentAction != null && (Actor2.getPlayer().currentAction == null || !Actor2.getPlayer().currentAction.dead)) {
          if (Actor2.getPlayer().currentAction.hp <= 0 || (Actor2.getPlayer().currentAction.state == constants[1] || Actor2.getPlayer().currentAction.state == 0) || (targetName.length() <= 0 ? 1 == 0 : !Actor2.getPlayer().currentAction.getDefinition().name.equals(targetName))) {
            Actor2.getPlayer().sfxCount = constants[5];
            Actor2.getPlayer().currentAction = null;
          }
        }
        else {
          // reset target to null
          Actor2.getPlayer().target = null;
          // only look for traps if targeting enabled
          if (TargetSelector.enabled) {
            TargetSelector.attackNearestTarget();
            // check again, if attacking a trap don't look for monsters
            if (TargetSelector.attacking){
              TargetSelector.attackNearestTarget();
              if (TargetSelector.attacking) {
                return;
              }
            }
          }
          else {
            Actor2.getPlayer().pendingTarget = null;
          }
          // look for new monster to attack
          int lowestDistance = constants[7];
          Actor nearestMonster = null;
          for (int i = 0; i < GameState2.monsters.size(); i++) {
            Actor actor = ((Actor) (GameState2.monsters.elementAt(i)));
            int distance = Math.abs(Actor2.getPlayer().posX - actor.posX);
            // skip dead or invalid monsters
            if (!(actor.state == 0 || actor.state == constants[1]) && actor.hp > 0 && !actor.dead && distance < lowestDistance) {
              if (targetName.length() > 0) {
                // only monsters with the chosen name count
                if (actor.getDefinition().name.equals(targetName)) {
                  lowestDistance = distance;
                  nearestMonster = actor;
                }
              }
              else {
                lowestDistance = distance;
                nearestMonster = actor;
              }
            }
          }
          if (nearestMonster != null) {
            Actor2.getPlayer().currentAction = nearestMonster;
            // check distance
            if (Math.abs(Actor2.getPlayer().posX - nearestMonster.posX) <= constants[8]) {
              Actor2.getPlayer().posX = nearestMonster.posX;
              Actor2.getPlayer().posY = nearestMonster.posY;
              // flush client updated coords to server
              ActionSender.getInstance().sendMove();
            }
          }
        }
        if (selectSkill) {
          // only follow the current target
          GameState2.getInstance().follow((Layer) Actor2.getPlayer().currentAction);
          return;
        }
        // pick a record the player has enough mp for, then follow the target
        if (Actor2.getPlayer().currentAction != null && GameState2.getInstance().delayTicks == 0 && (Actor2.getPlayer().getFrames() == null || Actor2.getPlayer().pathIndex >= Actor2.getPlayer().getFrames().length || Actor2.getPlayer().projectile == null || Actor2.getPlayer().carried == null)) {
          int minimumMP;
          Record chosenSkill = null;
          if (!GameState2.loaded) {
            for (int i = 0; i < GameState2.skills.length; i++) {
              if (GameState2.skills[i] != null && !GameState2.skills[i].locked && GameState2.skills[i].owner.skillId != constants[9] && (GameState2.skills[i].owner.skillId != constants[10] && GameState2.skills[i].owner.skillId != constants[3]) && (GameState2.skills[i].owner.skillId != constants[11] && GameState2.skills[i].owner.skillId != constants[12])) {
                if (Actor2.getPlayer().getFrames() == null) {
                  if (GameState2.skills[i].owner.slot == constants[13]) {
                    minimumMP = constants[1];
                  }
                  else if (GameState2.skills[i].owner.slot != constants[1]) {
                    minimumMP = GameState2.skills[i].cost;
                  }
                  else {
                    minimumMP = GameState2.skills[i].cost * Actor2.getPlayer().maxMp / constants[6];
                  }
                  if (Actor2.getPlayer().displayMp >= minimumMP) {
                    if (chosenSkill == null) {
                      chosenSkill = GameState2.skills[i];
                    }
                    else {
                      // keep the one with the highest level
                      if (chosenSkill.cooldown < GameState2.skills[i].cooldown) {
                        chosenSkill = GameState2.skills[i];
                      }
                    }
                  }
                }
              }
            }
            if (chosenSkill != null) {
              GameState2.getInstance().castSkill(chosenSkill, constants[1] != 0);
              GameState2.getInstance().follow((Layer) Actor2.getPlayer().currentAction);
            }
          }
          else {
            for (int i = 0; i < GameState2.skills.length; i++) {
              if (GameState2.skills[i] != null && !GameState2.skills[i].locked && GameState2.skills[i].owner.skillId != constants[9] && (GameState2.skills[i].owner.skillId != constants[10] && GameState2.skills[i].owner.skillId != constants[3]) && (GameState2.skills[i].owner.skillId != constants[11] && GameState2.skills[i].owner.skillId != constants[12])) {
                if (Actor2.getPlayer().getFrames() == null) {
                  if (GameState2.skills[i].owner.slot == constants[13]) {
                    minimumMP = constants[1];
                  }
                  else if (GameState2.skills[i].owner.slot != constants[1]) {
                    minimumMP = GameState2.skills[i].cost;
                  }
                  else {
                    minimumMP = GameState2.skills[i].cost * Actor2.getPlayer().maxMp / constants[6];
                  }
                  if (Actor2.getPlayer().displayMp >= minimumMP) {
                    if (chosenSkill == null) {
                      chosenSkill = GameState2.skills[i];
                    }
                    else {
                      if (chosenSkill.cooldown < GameState2.skills[i].cooldown) {
                        chosenSkill = GameState2.skills[i];
                      }
                    }
                  }
                }
              }
            }
            if (chosenSkill != null) {
              GameState2.getInstance().castSkill(chosenSkill, constants[1] != 0);
              GameState2.getInstance().follow((Layer) Actor2.getPlayer().currentAction);
            }
          }
        }
      }
    } catch (Exception e) {
    }
  }
}

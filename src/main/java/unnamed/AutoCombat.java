package unnamed;

public final class AutoCombat {
   private static long[] lastAttackTimes;
   public static boolean autoAttackEnabled;
   public static boolean autoMoveEnabled;
   private static long lastMoveTime;
   private static int[] constants;

   public static void autoAttack() {
      if (!Actor2.paused && !Actor2.getPlayer().frozen && Actor2.getPlayer().state != constants[1] && Actor2.getPlayer().hp > 0 && Actor2.getPlayer().armorItem.owner.kind != constants[2] && Actor2.getPlayer().armorItem.owner.skillId != constants[3] && Actor2.getPlayer().armorItem.owner.skillId != constants[4] && !Actor2.getPlayer().armorItem.locked) {
         int index;
         findSlot: {
            int i = constants[5];

            while(true) {
               if (i < GameState2.skills.length) {
                  if (GameState2.skills[i] != Actor2.getPlayer().armorItem) {
                     ++i;
                     continue;
                  }

                  index = i;
                  break findSlot;
               }

               index = constants[5];
               break;
            }
         }

         int slot = index;
         Record skill;
         long scaled;
         long cooldown = (scaled = (long)((double)(skill = Actor2.getPlayer().armorItem).cooldown * 1.2)) < 406L ? 406L : scaled;
         if (skill.owner.skillId == constants[6] || skill.owner.skillId == constants[7] || skill.owner.skillId == constants[8] || skill.owner.skillId == constants[9] || skill.owner.skillId == constants[10]) {
            cooldown = (long)skill.cooldown + 500L;
         }

         if (System.currentTimeMillis() - lastAttackTimes[slot] > cooldown) {
            if (GameState2.isVisible(Actor2.getPlayer().currentAction) && (double)MathUtil.abs(Actor2.getPlayer().currentAction.posX - Actor2.getPlayer().posX) < (double)Actor2.getPlayer().armorItem.score * 1.5D) {
               Actor2.getPlayer().armorItem.lastUseTime = System.currentTimeMillis();

               try {
                  ItemList mobs;
                  (mobs = new ItemList("vMob")).addElement(Actor2.getPlayer().currentAction);
                  ActionSender.getInstance().sendAttack(mobs, new ItemList(""), constants[11]);
               } catch (Exception e) {
               }

               lastAttackTimes[slot] = System.currentTimeMillis();
            } else if (Actor2.getPlayer().target != null) {
               Actor2.getPlayer();
               if (Actor2.canTarget(Actor2.getPlayer().target) && (double)MathUtil.abs(Actor2.getPlayer().target.posX - Actor2.getPlayer().posX) < (double)Actor2.getPlayer().armorItem.score * 1.5D) {
                  Actor2.getPlayer().armorItem.lastUseTime = System.currentTimeMillis();

                  try {
                     ItemList chars;
                     (chars = new ItemList("vChar")).addElement(Actor2.getPlayer().target);
                     ActionSender.getInstance().sendAttack(new ItemList(""), chars, constants[12]);
                  } catch (Exception e) {
                  }

                  lastAttackTimes[slot] = System.currentTimeMillis();
               }
            }
         }

      }
   }

   public static void autoMoveToTarget() {
      if (Actor2.getPlayer().state != constants[1] && Actor2.getPlayer().hp > constants[5]) {
         for(int i = constants[5]; i < GameState2.actors.size(); ++i) {
            Actor2 actor;
            if (AutoPlayer.isTargetable(actor = (Actor2)GameState2.actors.elementAt(i)) && AutoPlayer.isValidPlayerName(actor) && actor.hp <= AutoBot.bossHpLimit && actor.hp > 0 && AutoPlayer.containsBlockedWord(actor.label)) {
               TargetManager.clearTargets();
               Actor2.getPlayer().target = actor;
               if ((Math.abs(Actor2.getPlayer().posX - actor.posX) > constants[13] || Math.abs(Actor2.getPlayer().posY - actor.posY) > constants[13]) && System.currentTimeMillis() - lastMoveTime >= 500L) {
                  int targetX = actor.posX;
                  int probeX = actor.posX;
                  int probeY = constants[14];
                  int step = constants[5];
                  int landingY;

                  // search downwards for walkable ground under the target
                  while(true) {
                     if (step >= constants[16]) {
                        landingY = probeY;
                        break;
                     }

                     ++step;
                     probeY += 24;
                     if (!GameState.hasFlag(probeX, probeY, constants[12])) {
                        continue;
                     }

                     if (probeY % constants[15] != 0) {
                        probeY -= probeY % constants[15];
                     }

                     landingY = probeY;
                     break;
                  }

                  AutoFarmer.teleportTo(targetX, landingY);
                  ActionSender.getInstance().sendMove();
                  Actor2.getPlayer().posY = actor.posY;
                  ActionSender.getInstance().sendMove();
                  lastMoveTime = System.currentTimeMillis();
                  continue;
               }

               autoAttack();
            }
         }

      }
   }

   private static void initConstants() {
      constants = new int[17];
      constants[0] = 0x7B ^ 0x2B ^ (0x3A ^ 0x62);
      constants[1] = 0x24 ^ 0x38 ^ (0x11 ^ 3);
      constants[2] = "   ".length();
      constants[3] = 0x54 ^ 0x5E;
      constants[4] = 0x19 ^ 0x12;
      constants[5] = (0xFB ^ 0xBD) & ~(0x77 ^ 0x31);
      constants[6] = 0xEA ^ 0xC0 ^ (0x39 ^ 0xE);
      constants[7] = 0xA9 ^ 0xBF;
      constants[8] = 0xC0 ^ 0x89 ^ (0x70 ^ 0x3E);
      constants[9] = 0x3A ^ 0x2B ^ "   ".length();
      constants[10] = 14 + 156 - 68 + 79 ^ 97 + 117 - 119 + 67;
      constants[11] = " ".length();
      constants[12] = "  ".length();
      constants[13] = 7 ^ 0x2F;
      constants[14] = 84 + 132 - 214 + 147 ^ 40 + 7 - -51 + 69;
      constants[15] = 0x30 ^ 0x28;
      constants[16] = 0 + 44 - 32 + 145 ^ 0 + 3 - -72 + 56;
   }

   static {
      initConstants();
      lastAttackTimes = new long[constants[0]];
   }
}

package unnamed;

public final class BossHunter extends Thread {
   public static boolean searchingBoss;
   private static ItemList bossList = new ItemList("ListBoss");
   private static int[] constants;

   public static void drawBossMarkers(ScaledGraphics screen) {
      for (int i = constants[0]; i < bossList.size(); ++i) {
         AutoPlayer boss = (AutoPlayer)bossList.elementAt(i);
         if (GameState.targetBossName.equalsIgnoreCase(boss.serverKey.trim())) {
            FontSet.highlightFont.drawString(screen, boss.serverUrl + " - " + boss.serverKey + " - " + formatElapsed(System.currentTimeMillis() - boss.tickCount) + " tr\u01b0\u1edbc", main.GameState.screenWidth - constants[1], i * constants[2] + constants[3], constants[4], FontSet.fontStyle);
         } else {
            FontSet.normalFont.drawString(screen, boss.serverUrl + " - " + boss.serverKey + " - " + formatElapsed(System.currentTimeMillis() - boss.tickCount) + " tr\u01b0\u1edbc", main.GameState.screenWidth - constants[1], i * constants[2] + constants[3], constants[4], FontSet.fontStyle);
         }
      }

      for (int i = constants[0]; i < GameState2.actors.size(); ++i) {
         Actor2 actor;
         if ((actor = (Actor2)GameState2.actors.elementAt(i)).bonusFlag == constants[5] && actor.state != constants[6]) {
            screen.graphics.setColor(constants[7], constants[0], constants[0]);
            screen.graphics.drawLine(Actor2.getPlayer().posX - GameState2.cameraX, Actor2.getPlayer().posY - GameState2.cameraY, actor.posX - GameState2.cameraX, actor.posY - GameState2.cameraY);
         }
      }
   }

   public final void run() {
      try {
         while(searchingBoss) {
            int index = constants[0];

            int found;
            Actor2 actor;
            while(true) {
               if (index < GameState2.actors.size()) {
                  if (!AutoPlayer.isValidPlayerName(actor = (Actor2)GameState2.actors.elementAt(index)) || !AutoPlayer.containsBlockedWord(actor.label)) {
                     ++index;
                     continue;
                  }

                  found = constants[4];
                  break;
               }

               found = constants[0];
               break;
            }

            if (found == 0) {
               // no boss in this area yet: hop to a random one
               ActionSender sender = ActionSender.getInstance();
               sender.changeZone(AutoBot.random.nextInt(AutoBot.randomAreaCount));
            } else {
               searchingBoss = constants[0] != 0;
               GameState2.notifier.show("\u0110\u00e3 t\u00ecm th\u1ea5y boss", constants[0]);
            }

            Thread.sleep(1000L);
         }
      } catch (Exception e) {
      }

   }

   // splits a boss announcement into the boss name and the place it appeared
   private static String[] parseBossMessage(String message) {
      String[] markers;
      if (message.toLowerCase().indexOf(" muncul di ") >= 0) {
         String[] indonesian;
         (indonesian = new String[constants[8]])[constants[0]] = "boss ";
         indonesian[constants[4]] = " muncul di ";
         indonesian[constants[1]] = "tda";
         markers = indonesian;
      } else if (message.toLowerCase().indexOf(" appear at ") >= 0) {
         String[] english;
         (english = new String[constants[8]])[constants[0]] = "boss ";
         english[constants[4]] = " appear at ";
         english[constants[1]] = "tda";
         markers = english;
      } else {
         String[] vietnamese;
         (vietnamese = new String[constants[8]])[constants[0]] = "boss ";
         vietnamese[constants[4]] = " v\u1eeba xu\u1ea5t hi\u1ec7n t\u1ea1i ";
         vietnamese[constants[1]] = "tda";
         markers = vietnamese;
      }

      StringBuffer buffer = new StringBuffer();
      buffer.append(message);
      buffer.append(markers[constants[1]]);
      String text;
      int nameStart = (text = buffer.toString()).toLowerCase().indexOf(markers[constants[0]]);
      int placeStart = text.toLowerCase().indexOf(markers[constants[4]]);
      String[] result = new String[constants[1]];
      result[constants[0]] = text.substring(nameStart + markers[constants[0]].length(), placeStart);
      result[constants[4]] = text.substring(placeStart + markers[constants[4]].length(), text.toLowerCase().indexOf(markers[constants[1]]));
      return result;
   }

   private static void initConstants() {
      constants = new int[9];
      constants[0] = (0x82 ^ 0xA1) & ~(0xE ^ 0x2D);
      constants[1] = "  ".length();
      constants[2] = 0x9F ^ 0x95;
      // the log's first line: under the master's and disciple's columns (NotifySettings, 100 to 160)
      constants[3] = 8 ^ 0xA7;
      constants[4] = " ".length();
      constants[5] = 0x7F ^ 0x3C ^ (0x23 ^ 0x65);
      constants[6] = 20 + 5 - -68 + 51 ^ 89 + 55 - 39 + 53;
      constants[7] = 53 + 100 - -5 + 34 + (0x9C ^ 0x8B) - (2 + 176 - 163 + 179) + (177 + 111 - 106 + 52);
      constants[8] = "   ".length();
   }

   private static void addBoss(String message) {
      String[] parts = parseBossMessage(message);
      bossList.addElement(new AutoPlayer(parts[constants[0]], parts[constants[4]], System.currentTimeMillis()));
   }

   private static String formatElapsed(long millis) {
      long seconds;
      long hours = (seconds = millis / 1000L) / 3600L;
      long minutes = seconds % 3600L / 60L;
      seconds %= 3600L;
      long restSeconds = seconds % 60L;
      String hourText = "";
      String minuteText = "";
      String secondText = "0";
      if (hours > 0L) {
         hourText = new StringBuilder(String.valueOf(hours)).append(":").toString();
      }

      if (minutes > 0L) {
         minuteText = new StringBuilder(String.valueOf(minutes)).append(":").toString();
      }

      if (restSeconds > 0L) {
         secondText = new StringBuilder(String.valueOf(restSeconds)).append("s").toString();
      }

      return new StringBuilder(String.valueOf(hourText)).append(minuteText).append(secondText).toString();
   }

   public static void handleBossMessage(String message) {
      if (message.toLowerCase().trim().startsWith("boss")) {
         if (bossList.size() < constants[5]) {
            addBoss(message);
         } else {
            bossList.removeElementAt(constants[0]);
            addBoss(message);
         }

      }
   }

   static {
      initConstants();
   }
}

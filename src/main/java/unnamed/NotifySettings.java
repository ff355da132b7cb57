/*
 * Draws a text overlay on the game screen, read from the game state: the map and zone, the
 * auto-farm target, stat columns for the player and the pet, boss markers, a list of nearby
 * characters and a line to the current target. drawInfoPanel draws every section whose flag is
 * set, at fixed positions stacked down the left side, with the character list on the right.
 * drawPlayerStats draws the player's HP and KI figures on their own. petColumnX is the one piece
 * of state shared between draws.
 */
package unnamed;

public final class NotifySettings {
    private static int petColumnX;
    public static boolean showPartner;
    public static boolean showPet;
    public static boolean showBoss;
    public static boolean showPlayers;

    static {
       // Starts in the left column and is set again on each draw of the pet column.
       petColumnX = 5;
       // The four flags are read from AutoBot once, when the class is first used; after that only
       // assigning these public fields changes which sections are drawn.
       showPartner = AutoBot.isFlagSet("InfoChar");
       showPet = AutoBot.isFlagSet("InfoPet");
       showBoss = AutoBot.isFlagSet("PaintBoss");
       showPlayers = AutoBot.isFlagSet("PaintChar");
    }
    /**
     * Rows start at y 145 and are 12 apart, with x = screenWidth - 2 and alignment 1. drawCount
     * numbers only the rows actually drawn, so the third listed actor reads "2.name" at y 169.
     */
    private static void drawCharacterList(final ScaledGraphics scaledGraphics) {
        int y = 145;
        int drawCount = 0;

        for (int i = 0; i < GameState2.actors.size(); ++i) {
            final Actor2 actor;
            // Skips null actors, empty labels, prefixed or named actors, labels starting with "$"
            // or "#", and one exact label.
            if ((actor = (Actor2)GameState2.actors.elementAt(i)) != null && !"".equals(actor.label) && !actor.isPrefixed && !actor.isNamed && !actor.label.startsWith("$") && !actor.label.startsWith("#") && !"Tr\u1ecdng t\u00e0i".equals(actor.label)) {
                // " >" when the actor is to the right of the player, " <" otherwise, including
                // when both have the same x.
                final String s = (Actor2.getPlayer().posX < actor.posX) ? " >" : " <";
                // The player's current target is always drawn highlighted. Other rows are
                // highlighted only when bonusFlag is 5 or the label starts with one of the two
                // prefixes below.
                if (actor == Actor2.getPlayer().target) {
                    FontSet.fontHighlight.drawString(scaledGraphics, drawCount + "." + actor.label + " [" + LevelInfo.formatFraction(actor.hp) + " - " + getStatusLabel(actor) + "]" + s, main.GameState.screenWidth - 2, y, 1, FontSet.textColor);
                } else {
                    if (actor.bonusFlag != 5 && !actor.label.startsWith("\u00d4ng gi\u00e0") && !actor.label.startsWith("Tu\u1ea7n l\u1ed9c")) {
                        FontSet.fontPlain.drawString(scaledGraphics, drawCount + "." + actor.label + " [" + LevelInfo.formatFraction(actor.hp) + " - " + getStatusLabel(actor) + "]" + s, main.GameState.screenWidth - 2, y, 1, FontSet.textColor);
                    } else {
                        FontSet.fontHighlight.drawString(scaledGraphics, drawCount + "." + actor.label + " [" + LevelInfo.formatFraction(actor.hp) + " - " + getStatusLabel(actor) + "]" + s, main.GameState.screenWidth - 2, y, 1, FontSet.textColor);
                    }
                }
                y += 12;
                ++drawCount;
            }
        }
    }
    /**
     * mode2 0 and 1 get their own labels; any other value gets the third.
     */
    private static String getStatusLabel(Actor2 actor) {
        String text;
        if (actor.mode2 == 0) {
            text = "T\u0110";
        } else if (actor.mode2 == 1) {
            text = "NM";
        } else {
            text = "XD";
        }
        return text;
    }
    /**
     * Both figures go through LevelInfo.formatFraction: HP at (87, 4) and displayMp 13 pixels
     * lower.
     */
    public static void drawPlayerStats(final ScaledGraphics scaledGraphics) {
        FontSet.fontSmall.drawString(scaledGraphics, LevelInfo.formatFraction(Actor2.getPlayer().hp), 87, 4, 0, FontSet.textColor);
        FontSet.fontSmall.drawString(scaledGraphics, LevelInfo.formatFraction(Actor2.getPlayer().displayMp), 87, 17, 0, FontSet.textColor);
    }
    public static void drawInfoPanel(final ScaledGraphics scaledGraphics) {
        // Map name and zone at y 80. The farm line sits at y 90, and the stat columns take y 100
        // to 160 in steps of 10.
        FontSet.fontSmall.drawString(scaledGraphics, GameState.currentMapName + " - Khu: " + GameState.currentZone, 5, 80, 0, FontSet.textColor);

        if (AutoFarmer.enabled) {
            // Blinks through the two fonts: tick % 10 from 0 to 4 draws highlighted, 5 to 9 plain.
            // Tick 23 gives 3 (highlighted) and tick 27 gives 7 (plain). An empty targetName shows
            // the fallback label.
            if (main.GameState.tick % 10 == 0 || main.GameState.tick % 10 == 1 || main.GameState.tick % 10 == 2 || main.GameState.tick % 10 == 3 || main.GameState.tick % 10 == 4) {
                FontSet.fontHighlight.drawString(scaledGraphics, "T\u00e0n s\u00e1t: " + ((AutoFarmer.targetName.length() > 0) ? AutoFarmer.targetName : "T\u1ea5t c\u1ea3"), 5, 90, 0, FontSet.textColor);
            } else {
                FontSet.fontSmall.drawString(scaledGraphics, "T\u00e0n s\u00e1t: " + ((AutoFarmer.targetName.length() > 0) ? AutoFarmer.targetName : "T\u1ea5t c\u1ea3"), 5, 90, 0, FontSet.textColor);
            }
        }
        if (showPartner) {
            FontSet.fontSmall.drawString(scaledGraphics, "[S\u01b0 ph\u1ee5]", 5, 100, 0, FontSet.textColor);
            FontSet.fontSmall.drawString(scaledGraphics, "SM: " + LevelInfo.formatFraction(Actor2.getPlayer().timestamp), 5, 110, 0, FontSet.textColor);
            FontSet.fontSmall.drawString(scaledGraphics, "TN: " + LevelInfo.formatFraction(Actor2.getPlayer().potential), 5, 120, 0, FontSet.textColor);
            FontSet.fontSmall.drawString(scaledGraphics, "HP: " + LevelInfo.formatFraction(Actor2.getPlayer().hp), 5, 130, 0, FontSet.textColor);
            FontSet.fontSmall.drawString(scaledGraphics, "KI: " + LevelInfo.formatFraction(Actor2.getPlayer().displayMp), 5, 140, 0, FontSet.textColor);
            FontSet.fontSmall.drawString(scaledGraphics, "S\u0110: " + LevelInfo.formatFraction(Actor2.getPlayer().armor), 5, 150, 0, FontSet.textColor);
            // Stamina as a whole percentage by integer division: 450 of 600 gives 75%.
            FontSet.fontSmall.drawString(scaledGraphics, "TL: " + Actor2.getPlayer().stamina * 100 / Actor2.getPlayer().maxStamina + "%", 5, 160, 0, FontSet.textColor);
        }

        if (showPet && Actor2.getPlayer().hasPet) {
           // The pet column takes x 5 when the partner column is hidden, and x 120 beside it
           // otherwise.
           petColumnX = (!showPartner ? 5 : 120);
           FontSet.fontSmall.drawString(scaledGraphics, "[\u0110\u1ec7 t\u1eed]", petColumnX, 100, 0, FontSet.textColor);
           FontSet.fontSmall.drawString(scaledGraphics, "SM: " + LevelInfo.formatFraction(Actor2.getPet().timestamp), petColumnX, 110, 0, FontSet.textColor);
           FontSet.fontSmall.drawString(scaledGraphics, "TN: " + LevelInfo.formatFraction(Actor2.getPet().potential), petColumnX, 120, 0, FontSet.textColor);
           FontSet.fontSmall.drawString(scaledGraphics, "HP: " + LevelInfo.formatFraction(Actor2.getPet().hp), petColumnX, 130, 0, FontSet.textColor);
           FontSet.fontSmall.drawString(scaledGraphics, "KI: " + LevelInfo.formatFraction(Actor2.getPet().displayMp), petColumnX, 140, 0, FontSet.textColor);
           FontSet.fontSmall.drawString(scaledGraphics, "S\u0110: " + LevelInfo.formatFraction(Actor2.getPet().armor), petColumnX, 150, 0, FontSet.textColor);
           FontSet.fontSmall.drawString(scaledGraphics, "TL: " + Actor2.getPet().stamina * 100 / Actor2.getPet().maxStamina + "%", petColumnX, 160, 0, FontSet.textColor);
        }
        // Boss markers, the character list and the target line are drawn after the stat columns,
        // so they appear on top of them.
        if (showBoss) {
           BossHunter.drawBossMarkers(scaledGraphics);
        }
        if (showPlayers) {
           drawCharacterList(scaledGraphics);
        }
        if (TargetManager.target != null) {
           TargetManager.drawTargetLine(scaledGraphics, TargetManager.target);
        }
    }
}

package unnamed;

import main.GameState;

/**
 * Keeps the player locked on a held target actor.
 */
public final class TargetManager {

    /** Current target */
    public static Actor2 target = null;
    
    public static boolean targetLocked = false;
    
    private static int[] constants;

	static {
		initConstants();
	}
    
    /**
     * Every 15 frames re-applies the held target to the player and drops it
     * when it is no longer in the map.
     */
    public static void validateTarget() {
        if (target != null) {
            if (Actor2.getPlayer().target != target) {
                // Acts only on frames where frameCount is a multiple of 15, so a target the player
                // switched away from is restored at most every 15 frames.
                if ((GameState.tick % constants[2]) == 0) {
                    // Clearing first drops any last, pending or in-progress selection, so the held
                    // target becomes the only one.
                    clearTargets();
                    Actor2.getPlayer().target = target;
                    
                    boolean valid = false;
                    // Looks for the held target among the map's actors by equals; if none matches,
                    // the hold is released and logged.
                    for (int i = constants[1]; i < GameState2.actors.size(); i++) {
                        Actor2 o = (Actor2) GameState2.actors.elementAt(i);
                        if (o != null && o.equals(target)) {
                            valid = true;
                            break;
                        }
                    }
                    
                    if (!valid) {
                        GameState2.notifier.show("Đã huỷ giữ mục tiêu do không thấy " + target.label + " trong map", constants[1]);
                        target = null;
                    }
                }
            }
        }
    }
    
    /**
     * Clears all targets.
     */
    public static void clearTargets() {
        Actor2.getPlayer().lastTarget = null;
        Actor2.getPlayer().target = null;
        Actor2.getPlayer().currentAction = null;
        Actor2.getPlayer().pendingTarget = null;
    }
    
    /**
     * Draws a line from the player to the target actor.
     */
    public static void drawTargetLine(ScaledGraphics g, Actor2 target) {
        g.graphics.setColor(constants[0], constants[0], constants[1]);
        // Subtracting the camera offset turns world positions into screen coordinates.
        g.graphics.drawLine(
            Actor2.getPlayer().posX - GameState2.cameraX,
            Actor2.getPlayer().posY - GameState2.cameraY,
            target.posX - GameState2.cameraX,
            target.posY - GameState2.cameraY);
    }

    private static void initConstants() {
		constants = new int[3];
		constants[0] = 255;
		constants[1] = 0;
		constants[2] = 15;
	}

    /**
     * Drops the held target and sets the player's target to the last actor
     * in the map that passes the AutoPlayer checks.
     */
    public static void acquireTarget() {
        if (target != null) {
            target = null;
        }
        
        // There is no break, so each match clears and replaces the previous one and the last
        // qualifying actor in the list wins; the held target stays null.
        for (int i = constants[1]; i < GameState2.actors.size(); i++) {
            final Actor2 o = (Actor2) GameState2.actors.elementAt(i);
            
            if (AutoPlayer.isTargetable(o) && 
                AutoPlayer.isValidPlayerName(o) && 
                AutoPlayer.containsBlockedWord(o.label)) {
                
                clearTargets();
                Actor2.getPlayer().target = o;
            }
        }
    }
}

/*
 * Flags read once from the AutoBot settings when the class loads, plus helpers that empty or prune
 * the shared GameState2 vectors.
 */
package unnamed;

public final class EntityCleaner {
    public static boolean removeChar;
    public static boolean removeMob;
    public static boolean removeItem;
    public static boolean superEffect;
    public static boolean bombQuick;
    public static boolean fusion;

    static {
       removeChar = AutoBot.isFlagSet("RemoveChar");
       removeMob = AutoBot.isFlagSet("RemoveMob");
       removeItem = AutoBot.isFlagSet("RemoveItem");
       superEffect = AutoBot.isFlagSet("SuperEff");
       bombQuick = AutoBot.isFlagSet("BombQCKK");
       fusion = AutoBot.isFlagSet("Fusion");
    }
    public static void clearEffectQueue() {
        // Removing element i and then decrementing i keeps the index at 0, so the loop empties the
        // whole vector one element at a time.
        for (int i = 0; i < GameState2.monsters.size(); ++i) {
            GameState2.monsters.removeElementAt(i);
            --i;
        }
    }
    public static void clearRemoveQueue() {
        for (int i = 0; i < GameState2.doors.size(); ++i) {
            GameState2.doors.removeElementAt(i);
            --i;
        }
    }
    /**
     * Only actors with health at or below 0 and bonusFlag 5 stay in the list; every other actor is
     * removed, and the decrement keeps the index on the element that shifted down.
     */
    public static void removeInvalidActors() {
        for (int i = 0; i < GameState2.actors.size(); ++i) {
            final Actor2 actor;
            if ((actor = (Actor2)GameState2.actors.elementAt(i)).health <= 0 && actor.bonusFlag == 5) {
                continue;
            }
            GameState2.actors.removeElementAt(i);
            --i;
        }
    }
}

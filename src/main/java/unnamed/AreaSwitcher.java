package unnamed;

public final class AreaSwitcher extends Thread
{
    private static int[] constants;
    private static long lastSwitchTime;
    public static boolean running;

    @Override
    public final void run() {
        try {
            while (AreaSwitcher.running) {
                Actor2 boss = null;
                for (int i = AreaSwitcher.constants[0]; i < GameState2.actors.size(); ++i) {
                    final Actor2 actor = (Actor2)GameState2.actors.elementAt(i);
                    if (actor != null && AutoPlayer.isValidPlayerName(actor) && AutoPlayer.isTargetable(actor)) {
                        boss = actor;
                        break;
                    }
                }
                if (boss != null && System.currentTimeMillis() - AreaSwitcher.lastSwitchTime > 1000L) {
                    // previous zone, wrapping to a higher one below zero
                    int zone = GameState.currentZone - AreaSwitcher.constants[1];
                    if (zone < 0) {
                        zone = GameState.currentZone + AreaSwitcher.constants[2];
                    }
                    GameState2.notifier.show("Chuy\u1ec3n sang khu " + zone + " \u0111\u1ec3 tr\u00e1nh " + boss.label, AreaSwitcher.constants[0]);
                    ActionSender.getInstance().changeZone(zone);
                    AreaSwitcher.lastSwitchTime = System.currentTimeMillis();
                }
                Thread.sleep(100L);
            }
        }
        catch (Exception ex) {
            AreaSwitcher.running = false;
        }
    }
    
    private static void initConstants() {
        (AreaSwitcher.constants = new int[3])[0] = (56 + 163 - 40 + 68 ^ 54 + 146 - 177 + 166) & (5 + 127 - 74 + 141 ^ 70 + 119 - 77 + 29 ^ -" ".length());
        AreaSwitcher.constants[1] = " ".length();
        AreaSwitcher.constants[2] = (0xA8 ^ 0xAD);
    }
    
    static {
        initConstants();
    }
}

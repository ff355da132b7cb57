/*
 * Thread that sends the buy command for AutoBot.buyItemId up to AutoBot.buyQuantity times, 250 ms
 * apart, and stops early once running is cleared. It then waits 300 ms, clears running and shows a
 * notice.
 */
package unnamed;

public final class DelayedSender extends Thread {
    public static boolean running;

    @Override
    public final void run() {
        try {
            int i = 0;

            // running must already be true when the thread starts, or no command is sent.
            while (DelayedSender.running && i < AutoBot.buyQuantity) {
                ActionSender.getInstance().sendCommand((byte)1, AutoBot.buyItemId);
                Thread.sleep(250L);
                ++i;
            }
            Thread.sleep(300L);
            DelayedSender.running = false;
            GameState2.notifier.show("Xong", 0);
        } catch (Exception ex) {}
    }
}

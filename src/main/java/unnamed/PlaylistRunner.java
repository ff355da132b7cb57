package unnamed;

public final class PlaylistRunner extends Thread {
    @Override
    public void run() {
        try {
            final String messages = AutoBot.chatContent;
            final String separator = ";";
            String text = messages;
            final ItemList list = new ItemList("");
            // A trailing separator is added so the last piece is split off too. An empty
            // chatContent yields one empty message.
            if (!text.endsWith(separator)) {
                text = text + separator;
            }
            int start = PlaylistRunner.intConstants[0];
            // The loop ends when indexOf returns -1. Empty pieces between ";;" are kept and sent
            // as empty chats.
            for (int end = text.indexOf(separator); end != PlaylistRunner.intConstants[1]; end = text.indexOf(separator, start)) {
                list.addElement(text.substring(start, end));
                start = end + separator.length();
            }
            final String[] parts = new String[list.size()];
            list.copyInto(parts);
            // Send the messages in turn, starting over after the last one
            while (PlaylistRunner.running) {
                ActionSender.getInstance().sendChat(parts[this.index]);
                this.index += PlaylistRunner.intConstants[2];
                if (this.index == parts.length) {
                    this.index = PlaylistRunner.intConstants[0];
                }
                // Any exception, including an interrupt during this sleep or a null statusText,
                // silently ends the thread.
                Thread.sleep(AutoBot.adInterval);
            }
        } catch (Exception ex) {
        }
    }

    public static boolean running;
    private int index;
    private static int[] intConstants;

    private static void initConstants() {
        (PlaylistRunner.intConstants = new int[3])[0] = ((0x95 ^ 0xA1) & ~(0x44 ^ 0x70));
        PlaylistRunner.intConstants[1] = -" ".length();
        PlaylistRunner.intConstants[2] = " ".length();
    }

    static {
        initConstants();
    }
}

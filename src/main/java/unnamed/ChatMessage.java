package unnamed;

public final class ChatMessage implements EventCallback {

    public final void handleEvent(int eventCode, Object object) {
    }

    /**
     * startTime is in seconds, not milliseconds. A startTime of 0 leaves elapsedSeconds unchanged.
     */
    public final void updateElapsed() {
        if (this.startTime != 0L)
            this.elapsedSeconds = (int) ((System.currentTimeMillis() / 1000L - this.startTime));

    }

    /**
     * target 0, 1 and 2 select the primary, secondary and tertiary fonts. Any other value uses the
     * default font.
     */
    public final void draw(ScaledGraphics graphics, int x, int y) {
        FontSet font = FontSet.defaultFont;
        if (this.target == 0) {
            font = FontSet.primaryFont;
        } else if (this.target == intConstants[3]) {
            font = FontSet.secondaryFont;
        } else if (this.target == intConstants[4]) {
            font = FontSet.tertiaryFont;
        }
        if (this.state == 0) {
            font.drawString(graphics, this.title, x + intConstants[5], y + intConstants[3], intConstants[0]);
            // State 0 needs at least one entry in lines. "..." is appended when there are more.
            if (this.variant == 0)
                FontSet.smallFont.drawString(graphics, this.lines[intConstants[0]] + ((this.lines.length > intConstants[3]) ? "..." : ""), x + intConstants[5], y + intConstants[6], intConstants[0]);
            else
                FontSet.highlightFont.drawString(graphics, this.lines[intConstants[0]] + ((this.lines.length > intConstants[3]) ? "..." : ""), x + intConstants[5], y + intConstants[6], intConstants[0]);
            FontSet.smallFont.drawString(graphics, LevelInfo.formatDuration(this.elapsedSeconds) + " " + GameStrings.agoWord, x + main.GameState.screenWidth - intConstants[5], y + intConstants[3], intConstants[3]);
        }
        if (this.state == intConstants[3]) {
            font.drawString(graphics, this.title + " (" + this.currentCount + "/" + this.maxCount + ")", x + intConstants[5], y + intConstants[3], intConstants[0]);
            FontSet.infoFont.drawString(graphics, GameStrings.requestBeanLabel + " " + LevelInfo.formatDuration(this.elapsedSeconds) + " " + GameStrings.agoWord, x + intConstants[5], y + intConstants[6], intConstants[0]);
        }
        if (this.state == intConstants[4]) {
            font.drawString(graphics, this.title, x + intConstants[5], y + intConstants[3], intConstants[0]);
            FontSet.infoFont.drawString(graphics, GameStrings.requestJoinClanLabel, x + intConstants[5], y + intConstants[6], intConstants[0]);
        }
    }

    public int state;
    public String title;
    public String[] lines;
    public String[] details;
    public byte target;
    public byte variant;
    public int index;
    public int maxCount;
    public int currentCount;
    public long startTime;
    public int messageId;
    private int elapsedSeconds;
    public static ItemList messages;
    private static int[] intConstants;

    /**
     * messageId identifies an entry. A matching entry is replaced in place, or moved to the front
     * when moveToFront is set. That path returns early, so position and the size limit are
     * ignored.
     */
    public static void addMessage(final ChatMessage message, final int position, final boolean moveToFront) {
        for (int i = ChatMessage.intConstants[0]; i < ChatMessage.messages.size(); ++i) {
            final ChatMessage existing = (ChatMessage) ChatMessage.messages.elementAt(i);
            if (existing.messageId == message.messageId) {
                ChatMessage.messages.removeElement(existing);
                if (!moveToFront) {
                    ChatMessage.messages.insertElementAt(message, i);
                } else {
                    ChatMessage.messages.insertElementAt(message, ChatMessage.intConstants[0]);
                }
                return;
            }
            // Completed entries, where currentCount reaches a nonzero maxCount, are removed during
            // the scan. Only those before a match are checked.
            if (existing.maxCount != 0 && existing.currentCount == existing.maxCount) {
                ChatMessage.messages.removeElement(existing);
                --i;
            }
        }
        // A position of -1 appends. Any other value inserts at the front.
        if (position == ChatMessage.intConstants[1]) {
            ChatMessage.messages.addElement(message);
        } else {
            ChatMessage.messages.insertElementAt(message, ChatMessage.intConstants[0]);
        }
        // Drop the last message once the list is over its limit
        if (ChatMessage.messages.size() > ChatMessage.intConstants[2]) {
            final ItemList list = ChatMessage.messages;
            list.removeElementAt(list.size() - ChatMessage.intConstants[3]);
        }
    }

    private static void initConstants() {
        (ChatMessage.intConstants = new int[7])[0] = ((0x11 ^ 0x71) & ~(6 ^ 0x66));
        ChatMessage.intConstants[1] = -" ".length();
        ChatMessage.intConstants[2] = (0x76 ^ 0x2D ^ (0xE6 ^ 0xA9));
        ChatMessage.intConstants[3] = " ".length();
        ChatMessage.intConstants[4] = "  ".length();
        ChatMessage.intConstants[5] = "   ".length();
        ChatMessage.intConstants[6] = (0x25 ^ 0x3C ^ (0x1C ^ 0xE));
    }

    static {
        ChatMessage.messages = new ItemList("v Message");
        initConstants();
    }
}

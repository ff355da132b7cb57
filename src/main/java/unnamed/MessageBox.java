/*
 * Holds wrapped body text and up to three action buttons, and draws them as a panel anchored above
 * the bottom of the screen. The setters wrap the text and size the panel. showPersistent and
 * showTimed install the box as GameState.messageBox. A timed box closes itself from clearPressed
 * once its deadline has passed. Text must be set before render, because render reads lines.
 */
package unnamed;

import main.GameState;

// Extends KeyStateHandler to render an in-scene message box (prompt with optional
// primary/secondary/tertiary action buttons).
public final class MessageBox extends KeyStateHandler {
    // Lines of the wrapped body text.
    private String[] lines;

    // If true, draws an icon and shifts the text down.
    public boolean titled;

    /**
     * Panel height: constants3[4] when there are fewer than constants3[7] lines, otherwise line
     * count times font height plus constants3[6]; for example, 6 lines of height 12 give 72 plus
     * that padding.
     */
    private int textHeight;

    // Timestamp (via ImageLoader.currentTimeMillis) at which a transient box auto-dismisses;
    // -1 means the box persists until explicitly closed.
    private long expireTime = -1;

    // Horizontal offset of the panel from the screen edge (doubled in render to build the panel rect).
    private int left = constants3[0];
    private static int[] constants3;
    static {
        initConstants2();
    }

    public final void setText(String text) {
        // The wrap width subtracts the inset on both sides plus padding, so the text fits inside
        // the panel that render draws.
        lines = FontSet.font.wrap(text, GameState.screenWidth - ((left << constants3[5]) + constants3[6]));
        textHeight = constants3[4];
        if (lines.length >= constants3[7]) {
            textHeight = lines.length * FontSet.font.getHeight() + constants3[6];
        }
    }

    public final void clearPressed() {
        super.clearPressed();
        // The deadline is checked only when keys are cleared, so a timed box closes on the first
        // clear after 5000 ms, not exactly at the deadline.
        if (expireTime != -1 && ImageLoader.currentTimeMillis() > expireTime) {
            GameState.closeMessage();
        }
    }

    public final void setTextAndButtons(String text, Action primary, Action secondary, Action tertiary) {
        lines = FontSet.font.wrap(text, GameState.screenWidth - ((left << constants3[5]) + constants3[6]));
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        textHeight = constants3[4];
        if (lines.length >= constants3[7]) {
            textHeight = lines.length * FontSet.font.getHeight() + constants3[6];
        }
        // In touch mode the buttons share one row constants3[10] above the bottom, with primary
        // left of center, tertiary right of it, and secondary shifted left by constants3[0].
        if (GameState.touchMode) {
            if (primary != null) {
                this.primary.x = GameState.screenWidth / constants3[8] - constants3[9] - constants3[7];
                this.primary.y = GameState.screenHeight - constants3[10];
            }
            if (tertiary != null) {
                this.tertiary.x = GameState.screenWidth / constants3[8] + constants3[7];
                this.tertiary.y = GameState.screenHeight - constants3[10];
            }
            if (secondary != null) {
                this.secondary.x = GameState.screenWidth / constants3[8] - constants3[0];
                this.secondary.y = GameState.screenHeight - constants3[10];
            }
        }
        // titled is reset on every call, so the icon must be turned on again after new text and
        // buttons are set.
        titled = constants3[11] != 0;
    }

    private static void initConstants2() {
        constants3 = new int[14];
        constants3[0] = 135 ^ 168 ^ (86 ^ 90);
        constants3[1] = 19 + 123 - 41 + 75;
        constants3[2] = 162 ^ 168;
        constants3[3] = -(~21 & 32285) & (~184 & 32767);
        constants3[4] = 117 ^ 37;
        constants3[5] = " ".length();
        constants3[6] = 133 + 100 - 202 + 132 ^ 29 + 0 - -13 + 141;
        constants3[7] = 48 ^ 53;
        constants3[8] = "  ".length();
        constants3[9] = 39 ^ 12 ^ (171 ^ 196);
        constants3[10] = 158 ^ 172;
        constants3[11] = (122 ^ 41) & ~(144 ^ 195);
        constants3[12] = 175 ^ 137;
        constants3[13] = 62 + 89 - 81 + 109 ^ 51 + 133 - 143 + 150;
    }

    public final void showPersistent() {
        GameState.messageBox = this;
        expireTime = -1;
    }

    public final void showTimed() {
        // A timed box always replaces the current text with the wait message and removes all
        // buttons.
        setTextAndButtons(GameStrings.pleaseWaitText, null, null, null);
        GameState.messageBox = this;
        expireTime = ImageLoader.currentTimeMillis() + 5000;
    }

    public final void render(ScaledGraphics scaledGraphics) {
        scaledGraphics.setScaledClip(constants3[11], constants3[11], GameState.screenWidth, GameState.screenHeight);
        boolean flag = RecoveryHandler.recovering;
        // The panel's bottom edge sits constants3[12] above the screen bottom.
        int panelY = GameState.screenHeight - textHeight - constants3[12];
        int panelWidth = GameState.screenWidth - (left << constants3[5]);
        SpriteRenderer.drawPanel(left, panelY, panelWidth, textHeight, scaledGraphics);
        // Centers the text block vertically within the panel.
        int textY = panelY + (textHeight - lines.length * FontSet.font.getHeight()) / constants3[8] - constants3[8];
        if (titled) {
            textY += 8;
            // The icon sits constants3[13] above the shifted first text line.
            GameState.drawIcon(GameState.centerX, textY - constants3[13], scaledGraphics);
        }
        int line = constants3[11];
        do {
            if (line >= lines.length) {
                break;
            }
            FontSet.text.drawString(scaledGraphics, lines[line], GameState.centerX,
                    textY, constants3[8]);
            line++;
            textY += FontSet.font.getHeight();
        } while (true);
        // The base class draws after the panel and text, so buttons appear on top of them.
        super.render(scaledGraphics);
    }

    // Uses a narrower panel inset on small screens and a wider one on large screens.
    public MessageBox() {
        if (GameState.screenWidth <= constants3[1]) {
            left = constants3[2];
        }
        // Both checks run in order, so when both hold, the second assignment wins.
        if (GameState.screenWidth > constants3[3]) {
            left = constants3[4];
        }
    }
}

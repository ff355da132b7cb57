/*
 * Holds a static, timer-driven message banner and, per instance, a list of Spark particles with
 * random sizes and colours. show stores one or two strings plus a tick count and turns the banner
 * on. Each tick call counts down, and reset clears the text and hides the banner once the count
 * reaches zero. render draws a panel and the text in one of three layouts, chosen by small and by
 * whether a second string is set. Every numeric constant is read from loc, which the static
 * initializer fills before any member runs.
 */
package unnamed;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import main.GameState;

public class ParticleField {
    private int[] colors;
    /**
     * Ticks left before the banner resets; tick ignores zero or negative values, so a non-positive
     * timeout keeps the banner up until reset is called.
     */
    private static int timer;
    private static String secondaryStr;
    // Table of numeric constants used throughout this class
    private static int[] loc;
    private static String mainString;
    /**
     * Picks the one-line layout with an icon; start sets it and reset clears it.
     */
    public static boolean small;
    Vector particles;
    private Random rand;
    public static boolean running;
    
    static {
        initConstants();
    }
    
    public ParticleField(int w, int h) {
        this.rand = new Random();
        this.particles = new Vector();
        // Eight colours, one at each index 0 to 7; each spark gets one chosen at random.
        final int[] colors = new int[ParticleField.loc[14]];
        colors[ParticleField.loc[13]] = ParticleField.loc[15];
        colors[ParticleField.loc[0]] = ParticleField.loc[16];
        colors[ParticleField.loc[7]] = ParticleField.loc[17];
        colors[ParticleField.loc[18]] = ParticleField.loc[19];
        colors[ParticleField.loc[20]] = ParticleField.loc[21];
        colors[ParticleField.loc[9]] = ParticleField.loc[22];
        colors[ParticleField.loc[23]] = ParticleField.loc[24];
        colors[ParticleField.loc[25]] = ParticleField.loc[26];
        this.colors = colors;
        // Builds 72 sparks; the size argument is abs(nextInt() % 8) + 3, giving 3 to 10, and the
        // fourth argument steps by 5, so the spark at i = 9 gets 45.
        for (int i = ParticleField.loc[13]; i < ParticleField.loc[27]; ++i) {
            this.particles.addElement(new Spark(w, h, Math.abs(this.rand.nextInt() % ParticleField.loc[14]) + ParticleField.loc[18], i * ParticleField.loc[9], this.colors[Math.abs(this.rand.nextInt() % this.colors.length)]));
        }
    }
    
    public static void render(final ScaledGraphics g) {
        if (!ParticleField.running) {
            return;
        }
        // In the small layout nothing is drawn while more than 4990 ticks remain; start's
        // 1000-tick timeout never reaches that.
        if (ParticleField.small && ParticleField.timer > ParticleField.loc[2]) {
            return;
        }
        SpriteRenderer.drawPanel(GameState.centerX - ParticleField.loc[3], ParticleField.loc[4], ParticleField.loc[5], ParticleField.loc[6], g);
        if (ParticleField.small) {
            // Puts the icon at centerX minus half the text width minus 10, and the text is drawn
            // from centerX + 5 at y 31.
            GameState.drawIcon(GameState.centerX - FontSet.primaryFont.stringWidth(ParticleField.mainString) / ParticleField.loc[7] - ParticleField.loc[4], ParticleField.loc[8], g);
            FontSet.primaryFont.drawString(g, ParticleField.mainString, GameState.centerX + ParticleField.loc[9], ParticleField.loc[10], ParticleField.loc[7]);
        }
        else if (ParticleField.secondaryStr != null) {
            FontSet.primaryFont.drawString(g, ParticleField.mainString, GameState.centerX, ParticleField.loc[11], ParticleField.loc[7]);
            FontSet.secondaryFont.drawString(g, ParticleField.secondaryStr, GameState.centerX, ParticleField.loc[12], ParticleField.loc[7]);
        }
        else {
            FontSet.primaryFont.drawString(g, ParticleField.mainString, GameState.centerX, ParticleField.loc[10], ParticleField.loc[7]);
        }
    }
    
    /**
     * Uses Class.getResourceAsStream, which resolves the name relative to this class's package
     * unless it starts with a slash and returns null when nothing matches.
     */
    public static InputStream openResource(final String resourceName) {
        return ParticleField.class.getResourceAsStream(resourceName);
    }
    
    public static void reset() {
        ParticleField.mainString = "";
        ParticleField.secondaryStr = null;
        // loc[13] is 0, so small and running both become false.
        ParticleField.small = (ParticleField.loc[13] != 0);
        ParticleField.timer = ParticleField.loc[13];
        ParticleField.running = (ParticleField.loc[13] != 0);
    }
    
    public static void show(final String one, final String two, final int timeout) {
        // A null main string leaves all banner state unchanged.
        if (one == null) {
            return;
        }
        ParticleField.running = (ParticleField.loc[0] != 0);
        ParticleField.mainString = one;
        ParticleField.secondaryStr = two;
        // Replaces any countdown already running.
        ParticleField.timer = timeout;
    }
    
    private static void initConstants() {
        ParticleField.loc = new int[28];
        ParticleField.loc[0] = 1;
        ParticleField.loc[1] = 1000;
        ParticleField.loc[2] = 4990;
        ParticleField.loc[3] = 75;
        ParticleField.loc[4] = 10;
        ParticleField.loc[5] = 150;
        ParticleField.loc[6] = 55;
        ParticleField.loc[7] = 2;
        ParticleField.loc[8] = 38;
        ParticleField.loc[9] = 5;
        ParticleField.loc[10] = 31;
        ParticleField.loc[11] = 23;
        ParticleField.loc[12] = 40;
        ParticleField.loc[13] = 0;
        ParticleField.loc[14] = 8;
        ParticleField.loc[15] = 0xFF0000;
        ParticleField.loc[16] = 0xFFFF00;
        ParticleField.loc[17] = 0x00FF00;
        ParticleField.loc[18] = 3;
        ParticleField.loc[19] = 0xFFFFFF;
        ParticleField.loc[20] = 4;
        ParticleField.loc[21] = 0x0000FF;
        ParticleField.loc[22] = 0x00FFFF;
        ParticleField.loc[23] = 6;
        ParticleField.loc[24] = 0xF0F0F0;
        ParticleField.loc[25] = 7;
        ParticleField.loc[26] = 0xC0C0C0;
        ParticleField.loc[27] = 72;
    }
    
    public static void tick() {
        if (ParticleField.timer > 0) {
            // Counts down by one per call; only an exact hit on zero triggers reset.
            ParticleField.timer -= ParticleField.loc[0];
            if (ParticleField.timer == 0) {
                reset();
            }
        }
    }
    
    public static void start() {
        show(GameStrings.pleaseWaitText, null, ParticleField.loc[1]);
        // Set after show because show never touches small; reset clears it again when the 1000
        // ticks run out.
        ParticleField.small = (ParticleField.loc[0] != 0);
    }
    
    // Leaves colors, particles and rand uninitialized
    public ParticleField() {
    }
}

/*
 * Draws a floating captcha prompt: a backdrop, a white panel holding the game's captchaText, and a
 * three-frame 40-pixel sprite that trails the player. All state is static, so there is only one
 * shared widget. Other code steers it by setting dismissed or effectPending. Each render call
 * draws at the current position and then moves and animates the widget one step.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class CaptchaWidget {
    private static Image captchaImage;
    private static int posX;
    private static int posY;
    private static int targetY;
    private static int velocityY;
    private static int accelY;
    private static int targetX;
    private static int velocityX;
    private static int accelX;
    /**
     * Set by other code; while true, render pulls the widget onto the given point, and render
     * clears the flag itself on its fifth call.
     */
    public static boolean dismissed;
    private static int timer;
    /**
     * One-shot request: the next render spawns an effect at the widget, clears the game's captcha
     * target and then clears this flag.
     */
    public static boolean effectPending;
    private static int facing;
    private static int frameIndex;
    private static int subTick;

    static {
        CaptchaWidget.captchaImage = ImageLoader.loadImage("/mainImage/myTexture2dmobCapcha.png");
        CaptchaWidget.timer = 0;
    }

    public static void render(final ScaledGraphics g, final int pX, final int pY) {
        if (!CaptchaWidget.dismissed) {
            // The horizontal target is refreshed only every third tick, 20 px behind the way the
            // player faces; facing values other than 1 or -1 leave it as it was.
            if (main.GameState.tick % 3 == 0) {
                if (Actor2.getPlayer().facing == 1) {
                    CaptchaWidget.targetX = pX - 20 - GameState2.cameraX;
                }
                if (Actor2.getPlayer().facing == -1) {
                    CaptchaWidget.targetX = pX + 20 - GameState2.cameraX;
                }
            }
            CaptchaWidget.targetY = Actor2.getPlayer().posY - 40 - GameState2.cameraY;
        } else {
            ++CaptchaWidget.timer;
            if (CaptchaWidget.timer == 5) {
                CaptchaWidget.dismissed = false;
                CaptchaWidget.timer = 0;
            }
            CaptchaWidget.targetX = pX - GameState2.cameraX;
            CaptchaWidget.targetY = pY - GameState2.cameraY;
        }
        if (CaptchaWidget.posX > pX - GameState2.cameraX) {
            CaptchaWidget.facing = -1;
        } else {
            CaptchaWidget.facing = 1;
        }
        g.drawScaledImage(GameState2.captchaBackdrop, CaptchaWidget.posX, CaptchaWidget.posY - 40, 3);
        Painter.drawPanel(g, CaptchaWidget.posX - 25, CaptchaWidget.posY - 70, 50, 20, 0xFFFFFF, false);
        FontSet.dialogText.drawString(g, GameState2.getInstance().captchaText, CaptchaWidget.posX, CaptchaWidget.posY - 65, 2);
        if (CaptchaWidget.effectPending) {
            CaptchaWidget.effectPending = false;
            // posX and posY are screen coordinates, so the camera offset is added back to place
            // the effect in the world. A target of minus the camera offset is world point (0,0) as
            // seen on screen.
            EffectRegistry.addEffect(new Effect3(18, CaptchaWidget.posX + GameState2.cameraX, CaptchaWidget.posY + GameState2.cameraY, 2, 10, -1));
            GameState2.getInstance().captchaTarget = null;
            CaptchaWidget.targetX = -GameState2.cameraX;
            CaptchaWidget.targetY = -GameState2.cameraY;
        }
        // The frame row is frameIndex*40, and y bobs down 1 px on ticks ending in 6 to 9. Drawing
        // comes before the move below, so each call shows the previous position.
        g.drawScaledRegion(CaptchaWidget.captchaImage, 0, CaptchaWidget.frameIndex * 40, 40, 40, (CaptchaWidget.facing == 1) ? 0 : 2, CaptchaWidget.posX, CaptchaWidget.posY + 3 + ((main.GameState.tick % 10 > 5) ? 1 : 0), 3);
        // eases the position toward the target using 4 fractional bits
        if (CaptchaWidget.posY != CaptchaWidget.targetY) {
            // Example: pos 0 and target 100 add 400, so pos moves 25 and 400 & 15 carries 0; a gap
            // of 75 adds 300, pos moves 18 and 12 carries. The arithmetic shift moves negative
            // gaps the other way.
            accelY = CaptchaWidget.targetY - CaptchaWidget.posY << 2;
            CaptchaWidget.velocityY += CaptchaWidget.accelY;
            CaptchaWidget.posY += CaptchaWidget.velocityY >> 4;
            CaptchaWidget.velocityY &= 15;
        }
        if (CaptchaWidget.posX != CaptchaWidget.targetX) {
            accelX = CaptchaWidget.targetX - CaptchaWidget.posX << 2;
            CaptchaWidget.velocityX += CaptchaWidget.accelX;
            CaptchaWidget.posX += CaptchaWidget.velocityX >> 4;
            CaptchaWidget.velocityX &= 15;
        }
        // Each sprite frame lasts five calls, cycling 0, 1, 2.
        ++CaptchaWidget.subTick;
        if (CaptchaWidget.subTick == 5) {
            CaptchaWidget.subTick = 0;
            ++CaptchaWidget.frameIndex;
            if (CaptchaWidget.frameIndex > 2) {
                CaptchaWidget.frameIndex = 0;
            }
        }
    }
}

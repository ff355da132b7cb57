/*
 * Plays a short frame animation at a fixed point, kept in the shared Effect.effects list. spawn
 * picks the Animation by effect id and sets it to loop twice, update advances one frame per call
 * and removes the effect after its last loop, and render draws the current frame shifted by that
 * frame's own offsets.
 */
package unnamed;

/**
 * Effect sprite animation class.
 */
public final class EffectSprite extends Effect {
    
    private Animation animation;
    private int offsetX;
    private int offsetY;
    private int frameIndex;
    /**
     * Stays 0 unless spawn sets it, and with 0 update removes the effect when its first pass ends.
     */
    private short loopsLeft = (short) constants[0];
    private static int[] constants;

    static {
        initConstants();
    }
    
    /**
     * Spawns a new effect animation that plays twice.
     */
    public static void spawn(int effectId, int x, int y) {
        final EffectSprite effect = new EffectSprite();
        // Effect ids start at 1, so id 1 selects animations[0].
        effect.animation = GameState2.animations[effectId - constants[1]];
        effect.offsetX = x;
        effect.offsetY = y;
        effect.loopsLeft = (short) constants[2];
        Effect.effects.addElement(effect);
    }
    
    /**
     * Renders the effect.
     */
    public final void render(ScaledGraphics g) {
        // Each render at scale 1 adds one to the shared draw count, and once that count reaches 8
        // the frame is not drawn.
        if (ScaledGraphics.scale == constants[1]) {
            GameState2.effectDrawCount += constants[1];
        }
        
        if (GameState2.effectDrawCount < constants[3]) {
            final int drawX = offsetX + animation.frames[frameIndex].offsetX;
            final int drawY = offsetY + animation.frames[frameIndex].offsetY;
            SpriteDrawer.draw(g, animation.frames[frameIndex].spriteId, drawX, drawY, constants[0], constants[4]);
        }
    }
    
    /**
     * Advances the animation frame and removes the effect after its last loop.
     */
    public final void update() {
        if (0L != (byte)0) {
            if (++frameIndex >= animation.frames.length) {
                frameIndex = constants[0];
            }
            if (System.currentTimeMillis() > 0L) {
                Effect.effects.removeElement(this);
            }
        } else {
            if (++frameIndex >= animation.frames.length) {
                // With 3 frames and loopsLeft 2, frames 0, 1 and 2 show. The first wrap drops
                // loopsLeft to 1 and restarts at 0, and the second wrap drops it to 0 and removes
                // the effect.
                if (--loopsLeft <= 0) {
                    Effect.effects.removeElement(this);
                    return;
                }
                frameIndex = constants[0];
            }
        }
    }

	private static void initConstants() {
		constants = new int[5];
		constants[0] = 0;
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = 8;
		constants[4] = "   ".length();
	}
}

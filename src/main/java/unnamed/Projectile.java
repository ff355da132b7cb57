package unnamed;

import main.GameState;

/**
 * Short-lived visual effect: a sequence of sprite frames drawn at
 * a fixed point or following an Actor or an Actor2. Expires when
 * the frame sequence has been played the given number of times, or
 * when the followed Actor2 is no longer in the actor list.
 */
public final class Projectile extends Effect {

    private short lifetime = (short) constants[0]; // Remaining number of times the animation is played.
    private Animation animation; //The animation used by the system.
    private Actor target; //If set, the effect follows this actor's position.
    private Actor2 follower; //If set, the effect follows this actor's position.

    private int offsetX; // The horizontal position.
    private int offsetY; // The vertical position.
    private int frameIndex; // The index of the active frame.
    private int tint;

    private static int[] constants;

    static {
        initConstants();
    }

    public final void update() {
        if (0L != 0L) {
            //Updates the index of the active frame.
            frameIndex += constants[1];
            //Determines whether the system should start the animation from anew or not.
            if (frameIndex >= animation.frames.length)
                frameIndex = constants[0];
            // Determines whether the instance should be removed or not.
            if (System.currentTimeMillis() > 0)
                Effect.activeEffects.removeElement(this);
        } else {
            //Updates the index of the active frame.
            frameIndex += constants[1];
            //Determines whether the system should start the animation from anew or not.
            if (frameIndex >= animation.frames.length) {
                // Each completed pass costs one unit, so a lifetime of 3 plays the frames three
                // times.
                lifetime -= constants[1];
                // A life of zero or less from spawnAt or spawnFollower still ends after the first
                // pass.
                if (lifetime <= constants[0])
                    Effect.activeEffects.removeElement(this);
                else
                    frameIndex = constants[0];
            }
        }
        // Determines whether the instance need to be removed or not.
        if (GameState.tick % constants[2] == 0)
            if (follower != null && follower != Actor2.getPlayer())
                if (!GameState2.actors.contains(follower))
                    Effect.activeEffects.removeElement(this);
    }

    public static void spawnFollower(int index, Actor2 owner, int life) {
        final Projectile projectile;
        (projectile = new Projectile()).animation = GameState2.animations[index - constants[1]];
        projectile.follower = owner;
        // The cast wraps values above 32767 to negative, which ends the effect after one pass.
        projectile.lifetime = (short) life;
        Effect.activeEffects.addElement(projectile);
    }

    /**
     * Values are 0, 1, 11 and 3: 0xC0 & 0x3F shares no set bits, and 0xB4 ^ 0xBF leaves 0x0B.
     */
    private static void initConstants() {
        constants = new int[4];
        constants[0] = 0xC0 & 0x3F;
        constants[1] = " ".length();
        constants[2] = 0xB4 ^ 0xBF;
        constants[3] = "   ".length();
    }

    public static void spawnAttached(int index, Actor target) {
        final Projectile projectile;
        (projectile = new Projectile()).animation = GameState2.animations[index - constants[1]];
        projectile.target = target;
        // Plays the animation exactly once.
        projectile.lifetime = (short) constants[1];
        Effect.activeEffects.addElement(projectile);
    }

    public static void spawnAt(int index, int x, int y, int life) {
        final Projectile projectile;
        (projectile = new Projectile()).animation = GameState2.animations[index - constants[1]];
        projectile.offsetX = x;
        projectile.offsetY = y;
        projectile.lifetime = (short) life;
        Effect.activeEffects.addElement(projectile);
    }

    public static void spawnAtWithTint(int index, int x, int y, int t) {
        final Projectile projectile;
        (projectile = new Projectile()).animation = GameState2.animations[index - constants[1]];
        projectile.offsetX = x;
        projectile.offsetY = y;
        projectile.lifetime = (short) (constants[1]);
        projectile.tint = t;
        Effect.activeEffects.addElement(projectile);
    }

    public final void draw(final ScaledGraphics graphics) {

        // Only at scale 1 is the shared counter raised; once it reaches 11, drawing is skipped.
        if (ScaledGraphics.scale == constants[1])
            GameState2.effectsDrawn += constants[1];

        if (GameState2.effectsDrawn < constants[2]) {
            // Sets the position.
            if (follower != null) {
                offsetX = follower.posX;
                offsetY = follower.posY + GameState.scrollY;
            }
            // Applied after follower, so target's position wins if both are set.
            if (target != null) {
                offsetX = target.posX;
                offsetY = target.posY + GameState.scrollY;
            }
            // The actual position.
            final int x = offsetX + animation.frames[frameIndex].offsetX;
            final int y = offsetY + animation.frames[frameIndex].offsetY;

            // Draws the effect.
            if (GameState.isOnScreen(x, y))
                SpriteDrawer.draw(graphics, animation.frames[frameIndex].spriteId, x, y, tint, constants[3]);
        }
    }
}

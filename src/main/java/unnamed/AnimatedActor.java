/*
 * Steps one animated map actor each tick and draws it. updateAnimation loads the frame table from
 * AnimationCache once the shared frame data exists, probes downward for ground to place the
 * shadow, and then branches on state to ease, loop, play an action row, walk or fall. advanceFrame
 * picks an entry from a frameTable row into frameValue, which drawSprite passes to the frame
 * renderer along with a shadow and a health bar. setAnimation and the two attack starters set
 * state and the parts that runAnimation hits on the impact frame. Every tuning number is read from
 * CONSTS, which the static initializer fills before any constructor runs.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AnimatedActor extends unnamed.Actor {


    /* ground position below the actor, used to place the shadow */
    private int scanX;

    /**
     * One shadow picture shared by all instances, loaded once in the static initializer.
     */
    private static Image shadowImage;

    /**
     * Actors hit by runAnimation on the impact frame; read in step with partOffsets.
     */
    private Actor2[] parts;


    /**
     * Entry taken from the current frameTable row and passed to frame.draw as the frame to render.
     */
    private int frameValue;

    /**
     * Per-part value passed as the first argument of takeDamage; needs at least as many entries as
     * parts.
     */
    private int[] partOffsets;

    /**
     * Position inside whichever frameTable row is playing; shared by advanceFrame, runAnimation
     * and the hold branch of updateAnimation.
     */
    private int frameIndex;

    /** True when this animation should draw a ground shadow. */
    private boolean shadowEnabled = AnimatedActor.CONSTS[0] != 0;

    private static int[] CONSTS;

    /**
     * Selects the action row (animIndex + CONSTS[0]) and the columns of the impact and projectile
     * rows, so it must be at least CONSTS[0].
     */
    private byte animIndex;

    private int scanY;

    /**
     * Rows of frame entries indexed by CONSTS, filled by loadFrames; null until the cache has data
     * for animId.
     */
    private int[][] frameTable;

    static {
        // Must run first, since the rest of the class reads CONSTS.
        initConstants();
        shadowImage = ImageLoader.loadImage("/mainImage/shadowBig.png");
        Actor.spriteSheet = ImageLoader.loadImage("/mainImage/myTexture2dmobHP.png");
    }

    public final void reset() {
    }

    /**
     * Plays the walk row and moves horizontally at most the shared speed for animId each call.
     * With speed 4, posX 10 and targetX 12, the gap of 2 is below the speed, so step becomes 2 and
     * posX lands on 12.
     */
    public final void moveTowardTarget() {
        advanceFrame(frameTable[CONSTS[0]]);
        byte speed;
        int step = speed = Actor.actors[animId].speed;
        if (MathUtil.abs(posX - targetX) < speed) {
            step = MathUtil.abs(posX - targetX);
        }
        posX += posX < targetX ? step : -step;
        posY = targetY;
        // Facing is updated after the move, so an exact landing keeps the previous direction.
        if (posX < targetX) {
            direction = CONSTS[0];
        } else if (posX > targetX) {
            direction = CONSTS[3];
        }
        // Snaps the last small gap so the walk always ends exactly on targetX and switches state.
        if (MathUtil.abs(posX - targetX) <= CONSTS[0]) {
            posX = targetX;
            state = CONSTS[2];
        }
    }

    public final int getX() {
        return posX;
    }

    /**
     * Stores the parts to hit and the action to play, then takes one easing step toward the target
     * so the move begins on this call.
     */
    public final void setAnimation(Actor2[] actors, int[] partIndices, byte i, byte direction) {
        parts = actors;
        partOffsets = partIndices;
        animIndex = i;
        this.direction = direction;
        state = CONSTS[10];
        if (posX != targetX || posY != targetY) {
            // Integer division truncates toward zero, so once the gap is smaller than CONSTS[6]
            // the position stops changing; later ticks repeat the same test.
            posX += (targetX - posX) / CONSTS[6];
            posY += (targetY - posY) / CONSTS[6];
        }
    }

    public final void resume() {
        // Clears the flag that setDelay raised.
        paused = CONSTS[1] != 0;
    }

    public final void stopWalking() {
        // Only resets motion when in the CONSTS[7] state that the falling branch of
        // updateAnimation enters on landing.
        if (state == CONSTS[7]) {
            state = CONSTS[2];
            int zero = CONSTS[1];
            knockedBack = zero;
            velX = zero;
            velY = zero;
        }
    }

    public final int getWidth() {
        return width;
    }

    public final void updateAnimation() {
        // The frame data may arrive after construction through the requestAnimation call, so the
        // table is fetched here on the first tick it exists; until then the actor neither moves
        // nor animates.
        if (frameTable == null && Actor.actors[animId].frame != null) {
            loadFrames();
        }
        if (frameTable == null) {
            return;
        }
        if (!isActive()) {
            return;
        }

        // Search downwards for walkable ground under the actor.
        int tries = CONSTS[1];
        scanX = posX;
        if (!GameState.hasFlag(posX, posY, CONSTS[2])) {
            scanY = posY;
            while (tries < CONSTS[21]) {
                tries++;
                scanY += CONSTS[20];
                if (GameState.hasFlag(scanX, scanY, CONSTS[2])) {
                    // Rounds the hit down to a multiple of the probe step. With step s and posY =
                    // 3s + 5, the first hit at 4s + 5 becomes 4s. If no probe hits, scanY keeps
                    // the last probed value.
                    if (scanY % CONSTS[20] != 0) {
                        scanY -= scanY % CONSTS[20];
                    }
                    break;
                }
            }
        } else {
            scanY = posY;
        }

        switch (state) {
            case 0:
            case 1:
                // Unlike advanceFrame, this branch clamps at the last entry, so the CONSTS[15] row
                // plays once and then holds its final frame.
                frameIndex += CONSTS[0];
                if (frameIndex > frameTable[CONSTS[15]].length - CONSTS[0]) {
                    frameIndex = frameTable[CONSTS[15]].length - CONSTS[0];
                }
                frameValue = frameTable[CONSTS[15]][frameIndex];
                if (posX == targetX && posY == targetY) {
                    break;
                }
                posX += (targetX - posX) / CONSTS[6];
                posY += (targetY - posY) / CONSTS[6];
                break;
            case 2:
                // Loops row CONSTS[1] while easing toward the target by the same truncated step
                // used in setAnimation.
                advanceFrame(frameTable[CONSTS[1]]);
                if (posX != targetX || posY != targetY) {
                    posX += (targetX - posX) / CONSTS[6];
                    posY += (targetY - posY) / CONSTS[6];
                }
                return;
            case 3:
                runAnimation();
                return;
            case 5:
                timer = CONSTS[1];
                moveTowardTarget();
                return;
            case 6:
                timer = CONSTS[1];
                // Adds CONSTS[0] to velY every tick and stops at groundY, then zeroes velY and
                // switches to CONSTS[7].
                velY += CONSTS[0];
                posY += velY;
                if (posY >= groundY) {
                    posY = groundY;
                    velY = CONSTS[1];
                    state = CONSTS[7];
                    return;
                }
                break;
            case 7:
                return;
            default:
                break;
        }
    }

    /**
     * Returns the CONSTS[0] test, which is true because CONSTS[0] is a one-character length, only
     * for state 0 or CONSTS[0].
     */
    public final boolean isHurt() {
        if (state != 0 && state != CONSTS[0]) {
            return CONSTS[1] != 0;
        }
        return CONSTS[0] != 0;
    }

    public AnimatedActor(int actorId, short x, short y, int mapType, int hp, int maxHp) {
        byte[] directions = {(byte) CONSTS[3], (byte) CONSTS[0]};
        frameTable = new int[][]{
                {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1},
                {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1},
                {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1},
                {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1},
                {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1},
                {0, 0, 0, 0, 1, 1, 1, 1}, {0, 0, 0, 0, 1, 1, 1, 1}};
        this.id = actorId;
        // The spawn x is offset by CONSTS[19]. Targets start at the spawn point so no easing
        // happens until a target changes.
        this.posX = this.startX = x + CONSTS[19];
        this.groundY = y;
        this.posY = y;
        targetX = posX;
        targetY = posY;
        this.barMax = maxHp;
        this.barValue = hp;
        this.animId = mapType;
        // Asks for the shared frame data when it is missing; updateAnimation picks it up once it
        // arrives.
        if (unnamed.Actor.actors[this.animId].frame == null) {
            ActionSender.getInstance().requestAnimation(this.animId);
        }
        state = CONSTS[2];
        frameTable = null; // lazy-loaded in updateAnimation()
    }

    public final boolean isActive() {
        // State 0 is the only inactive state, and updateAnimation does nothing while it holds.
        if (state == 0) {
            return CONSTS[1] != 0;
        }
        return CONSTS[0] != 0;
    }

    public final void drawSprite(ScaledGraphics graphics) {
        if (unnamed.Actor.actors[this.animId].frame == null) {
            return;
        }

        // Draw shadow
        if (shadowEnabled) {
            byte tile = GameState.tileSize;
            // On the excluded map ids no clip is set, so the shadow is drawn under the current
            // clip.
            if ((GameState.mapId < CONSTS[22] || GameState.mapId > CONSTS[23])
                    && GameState.mapId != CONSTS[24] && GameState.mapId != CONSTS[25]) {
                // Picks a clip from the tiles on both sides of the shadow foot, mostly one tile
                // wide or CONSTS[26] wide, so the shadow is cut off where the ground ends.
                if (GameState.hasFlag(scanX + tile / CONSTS[2], scanY + CONSTS[0], CONSTS[6])) {
                    graphics.setScaledClip(scanX / tile * tile,
                            (scanY - CONSTS[21]) / tile * tile, tile, CONSTS[26]);
                } else if (GameState.getTile((scanX - tile / CONSTS[2]) / tile,
                        (scanY + CONSTS[0]) / tile) == 0) {
                    graphics.setScaledClip(scanX / tile * tile,
                            (scanY - CONSTS[21]) / tile * tile, CONSTS[26], CONSTS[26]);
                } else if (GameState.getTile((scanX + tile / CONSTS[2]) / tile,
                        (scanY + CONSTS[0]) / tile) == 0) {
                    graphics.setScaledClip(scanX / tile * tile,
                            (scanY - CONSTS[21]) / tile * tile, tile, CONSTS[26]);
                } else if (GameState.hasFlag(scanX - tile / CONSTS[2], scanY + CONSTS[0], CONSTS[5])) {
                    graphics.setScaledClip(scanX / CONSTS[20] * tile,
                            (scanY - CONSTS[21]) / tile * tile, tile, CONSTS[26]);
                }
            }
            graphics.drawScaledImage(shadowImage, scanX, scanY - CONSTS[7], CONSTS[10]);
            // Puts back the camera clip, widened by scrollY above and below, for the draws that
            // follow.
            graphics.setScaledClip(GameState2.cameraX, GameState2.cameraY - main.GameState.scrollY,
                    GameState2.viewWidth, GameState2.viewHeight + CONSTS[2] * main.GameState.scrollY);
        }

        // The sprite alone is shifted by scrollY; the translation is undone right after so the
        // health bar and later draws keep their own offsets.
        graphics.translateScaled(CONSTS[1], main.GameState.scrollY);
        unnamed.Actor.actors[this.animId].frame.draw(graphics, frameValue, posX, posY,
                direction == CONSTS[0] ? CONSTS[1] : CONSTS[0], CONSTS[2]);
        graphics.translateScaled(CONSTS[1], -main.GameState.scrollY);

        int health;
        // Scales health to a bar of up to 50 pixels; the long multiply keeps large values from
        // overflowing. With barValue 30 and barMax 60 the bar is 25 pixels, and it is skipped when
        // the result is 0. barMax must not be zero.
        if ((health = (int) (this.barValue * 50L / this.barMax)) != 0) {
            int yH = this.posY - this.height - CONSTS[7];
            graphics.setDrawColor(CONSTS[1]);
            graphics.fillScaledRect(this.posX - CONSTS[27], yH - CONSTS[2], CONSTS[28], CONSTS[5]);
            graphics.setDrawColor(CONSTS[29]);
            graphics.fillScaledRect(this.posX - CONSTS[30], yH, health, CONSTS[6]);
        }
    }

    /**
     * Starts the action against a plain Actor and clears target. If the other actor is within
     * twice the width and height, this actor is placed one width away on the side it already
     * occupies and knockedBack takes the CONSTS[1] value; otherwise knockedBack is set to
     * CONSTS[0].
     */
    public final void startAttack(Actor other) {
        target = null;
        velY = CONSTS[1];
        velX = CONSTS[1];
        state = CONSTS[10];
        frameIndex = CONSTS[1];
        int otherX = other.posX;
        int otherY = other.posY;
        if (MathUtil.abs(otherX - this.posX) < width << CONSTS[0]
                && MathUtil.abs(otherY - this.posY) < height << CONSTS[0]) {
            if (this.posX < otherX) {
                this.posX = otherX - width;
            } else {
                this.posX = otherX + width;
            }
            knockedBack = CONSTS[1];
            return;
        }
        knockedBack = CONSTS[0];
    }

    public final boolean isVisible() {
        if (posX < GameState2.cameraX) {
            return CONSTS[1] != 0;
        }
        if (posX > GameState2.cameraX + GameState2.viewWidth) {
            return CONSTS[1] != 0;
        }
        if (posY < GameState2.cameraY) {
            return CONSTS[1] != 0;
        }
        // The lower edge allows an extra CONSTS[21], the same depth the ground probe searches.
        if (posY > GameState2.cameraY + GameState2.viewHeight + CONSTS[21]) {
            return CONSTS[1] != 0;
        }
        if (state == 0) {
            return CONSTS[1] != 0;
        }
        return CONSTS[0] != 0;
    }

    /**
     * Empties the bar, gives velY a negative start of minus a three-character length, and sets
     * velX against the facing direction.
     */
    public final void startFall() {
        barValue = CONSTS[1];
        barValue = CONSTS[1];
        state = CONSTS[0];
        velY = CONSTS[31];
        velX = -direction;
        knockedBack = CONSTS[1];
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Raises paused, which resume clears, and stores how long to wait.
     */
    public final void setDelay(short i) {
        paused = CONSTS[0] != 0;
        delay = i;
    }

    public final void pause() {
    }

    public final void clearHitTimer() {
        if (hitTimer != 0) {
            hitTimer = CONSTS[1];
        }
    }

    private static void initConstants() {
        CONSTS = new int[32];
        CONSTS[0] = " ".length();
        CONSTS[1] = (34 + 113 - 26 + 21 ^ 10 + 37 - -69 + 52)
                & (105 + 66 - 137 + 110 ^ 99 + 113 - 143 + 113 ^ -" ".length());
        CONSTS[2] = "  ".length();
        CONSTS[3] = -" ".length();
        CONSTS[4] = 0x49 ^ 0x6c ^ (1 ^ 0x35);
        CONSTS[5] = 96 + 3 - 7 + 85 ^ 45 + 19 - 56 + 177;
        CONSTS[6] = 0x86 ^ 0x82;
        CONSTS[7] = 0x48 ^ 0x4d;
        CONSTS[8] = 6 ^ 0;
        CONSTS[9] = 0x99 ^ 0x9e;
        CONSTS[10] = "   ".length();
        CONSTS[11] = 13 + 93 - 74 + 114 ^ 77 + 15 - -41 + 22;
        CONSTS[12] = 0xbd ^ 0xb7;
        CONSTS[13] = 0x88 ^ 0x83;
        CONSTS[14] = 0x28 ^ 0x24;
        CONSTS[15] = 126 + 13 - 20 + 19 ^ 83 + 109 - 69 + 12;
        CONSTS[16] = 3 ^ 0xd;
        CONSTS[17] = 0xb1 ^ 0xbe;
        CONSTS[18] = 107 + 213 - 280 + 175 ^ 40 + 24 - -73 + 62;
        CONSTS[19] = 0x1a ^ 0xe;
        CONSTS[20] = 0xde ^ 0x88 ^ (0x48 ^ 6);
        CONSTS[21] = 0x29 ^ 0x37;
        CONSTS[22] = 0x71 ^ 0x28 ^ (0x37 ^ 0x1c);
        CONSTS[23] = 0xe ^ 0x76;
        CONSTS[24] = 21 + 99 - 115 + 122;
        CONSTS[25] = (0x2c ^ 0x41) + (0x28 ^ 0x5a) - (79 + 133 - 166 + 137) + (0xea ^ 0xb2);
        CONSTS[26] = 0x5a ^ 0x3e;
        CONSTS[27] = 0x4f ^ 0x54;
        CONSTS[28] = 31 + 83 - 92 + 129 ^ 37 + 148 - 138 + 114;
        CONSTS[29] = -(~0x18a2 & 0x7dff) & (~0x1800 & 0xff7d5c);
        CONSTS[30] = 0xb2 ^ 0xab;
        CONSTS[31] = -"   ".length();
    }

    public final int getY() {
        return posY;
    }

    public final void stop() {
    }

    /**
     * Same placement and knockback rule as startAttack, but keeps the other actor as target.
     */
    public final void startAttackOn(Actor2 other) {
        target = other;
        this.velY = CONSTS[1];
        velX = CONSTS[1];
        state = CONSTS[10];
        frameIndex = CONSTS[1];
        int otherX = other.posX;
        int otherY = other.posY;
        if (MathUtil.abs(otherX - posX) < width << CONSTS[0]
                && MathUtil.abs(otherY - posY) < height << CONSTS[0]) {
            if (posX < otherX) {
                posX = otherX - width;
            } else {
                posX = otherX + width;
            }
            knockedBack = CONSTS[1];
            return;
        }
        knockedBack = CONSTS[0];
    }

    public final void advanceFrame(int[] frames) {
        // Wraps to CONSTS[1] after the last entry, so a row loops. The row must be non-empty.
        frameIndex += CONSTS[0];
        if (frameIndex > frames.length - CONSTS[0]) {
            frameIndex = CONSTS[1];
        }
        frameValue = frames[frameIndex];
    }

    public final void runAnimation() {
        // Tested before advancing, so the last frame is shown for a full tick before state changes
        // and the index wraps.
        if (frameIndex == frameTable[animIndex + CONSTS[0]].length - CONSTS[0]) {
            state = CONSTS[2];
        }
        advanceFrame(frameTable[animIndex + CONSTS[0]]);

        // Apply the hit on the animation's configured impact frame.
        if (frameIndex == frameTable[CONSTS[17]][animIndex - CONSTS[0]]) {
            for (int i = CONSTS[1]; i < parts.length; i++) {
                parts[i].takeDamage(partOffsets[i], CONSTS[1], CONSTS[1] != 0, CONSTS[1] != 0);
                Projectile.spawnAt(frameTable[CONSTS[18]][animIndex - CONSTS[0]], parts[i].posX, parts[i].posY, CONSTS[0]);
            }
        }
    }

    public final void loadFrames() {
        // If the lookup yields null the table stays null, and updateAnimation returns early and
        // tries again next tick.
        this.frameTable = (int[][]) unnamed.AnimationCache.frameCache.get(String.valueOf(this.animId));
        this.width = unnamed.Actor.actors[this.animId].frame.width;
        this.height = unnamed.Actor.actors[this.animId].frame.height;
    }

    public final boolean isAlive() {
        // Returns the CONSTS[1] test only when the alive flag is clear and hp is at most zero; any
        // other case returns true.
        if (!this.alive && this.hp <= 0) {
            return CONSTS[1] != 0;
        }
        return CONSTS[0] != 0;
    }
}

/*
 * An Npc that draws a stock of small images, a countdown clock and a status label, and sends a
 * packet when its upgrading phase completes. update3 steps the countdown from wall-clock time,
 * drives an upgrading frame counter, rebuilds the label text when dirty is set, removes stock one
 * image per call while active4 is set, and finally runs Npc's own update3. render draws the
 * sprite, a target marker and caption, one image per unit of remaining stock, and an effect
 * animation. The label is a Painter registered in the constructor whose Action uses this object as
 * callback with id constants6[0], which handleEvent answers by sending a code through
 * ActionSender. The static sprite image and debugFlag are shared by all instances and set in the
 * static block.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TimedSprite extends Npc implements EventCallback {
    /**
     * Current stock count; render draws this many images and active4 counts it down to minimum.
     */
    public int remaining;
    /**
     * Per-image offsets from posX and posY, indexed 0 to remaining - 1 by render and by the
     * active4 removal step.
     */
    public int[] offsetX;
    public int[] offsetY2;
    private Painter label3;
    public String caption;
    public static boolean debugFlag;
    public boolean interactable;
    /**
     * Counter advanced once per update3 while upgrading; reaching constants6[6] sends the packet
     * and restarts it.
     */
    private int frame;
    public int variant;
    public int minimum;
    public boolean dirty;
    public boolean active4;
    public long now2;
    /**
     * Countdown in seconds shown through LevelInfo.formatClock; when it goes below zero it is set
     * to constants6[1].
     */
    public int elapsed;
    private boolean upgrading;
    private static Image sprite;
    public int maxStock;
    /**
     * Time of the last one-second step of elapsed, compared with now2 in update3.
     */
    public long lastTick3;

    public final void update3() {
        // Label visibility follows debugFlag on each call unless the active4 step below overrides
        // it.
        this.label3.active = debugFlag;
        this.now2 = System.currentTimeMillis();
        // At most one decrement per call however long the gap; e.g. 2.5 s since lastTick3 still
        // lowers elapsed by only 1.
        if (this.now2 - this.lastTick3 >= 1000L) {
            --this.elapsed;
            this.lastTick3 = this.now2;
            if (this.elapsed < 0) {
                this.elapsed = constants6[1];
            }
        }

        // When not interactable, the countdown at 0 with stock below maxStock starts upgrading;
        // when interactable, the countdown at 0 resets interactable from constants6[1] and starts
        // upgrading.
        if (!this.interactable) {
            if (this.remaining < this.maxStock && this.elapsed == 0) {
                this.upgrading = constants6[0] != 0;
            }
        } else if (this.elapsed == 0) {
            this.interactable = constants6[1] != 0;
            this.upgrading = constants6[0] != 0;
        }

        // Upgrading lasts constants6[6] calls; on the last one it stops and sends a packet with
        // opcode constants6[12] carrying the single byte constants6[7], which is 2.
        if (this.upgrading) {
            ++this.frame;
            if (this.frame == constants6[6]) {
                this.frame = constants6[1];
                this.upgrading = constants6[1] != 0;
                ActionSender sender = ActionSender.getInstance();
                Packet packet = null;

                try {
                    packet = new Packet((byte)constants6[12]);
                    packet.getOutput().writeByte(constants6[7]);
                    // Send errors are printed and swallowed, so the rest of update3 still runs.
                    sender.connection.send(packet);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    packet.close();
                }
            }
        }

        // Text is rebuilt only when dirty is set, and dirty is reset first so one request leads to
        // one rebuild.
        if (this.dirty) {
            this.dirty = constants6[1] != 0;
            // Two lines are shown: the stock as remaining/maxStock, or upgradingLabel when
            // interactable, above the clock; e.g. 3 of 5 reads "3/5".
            if (this.elapsed >= 0 && this.remaining < this.maxStock
                    || this.elapsed >= 0 && this.interactable
                    || this.active4) {
                Painter label = this.label3;
                String[] lines = new String[constants6[7]];
                lines[constants6[1]] =
                        !this.interactable
                                ? new StringBuffer(String.valueOf(this.remaining)).append("/").append(this.maxStock).toString()
                                : GameStrings.upgradingLabel;
                lines[constants6[0]] = LevelInfo.formatClock(this.elapsed);
                // The label is placed above the sprite: posY minus constants6[6] minus the
                // sprite's size entry at index constants6[4].
                label.paintLines(
                        lines,
                        this.posX,
                        this.posY - constants6[6] - SpriteDrawer.sizes[this.variant][constants6[4]]);
            } else if (this.remaining == this.maxStock && !this.interactable) {
                Painter label = this.label3;
                String[] lines = new String[constants6[7]];
                lines[constants6[1]] = GameStrings.canHarvestText;
                lines[constants6[0]] =
                        new StringBuffer(String.valueOf(this.remaining)).append("/").append(this.maxStock).toString();
                label.paintLines(
                        lines,
                        this.posX,
                        this.posY - constants6[6] - SpriteDrawer.sizes[this.variant][constants6[4]]);
            }
        }

        // Outside the dirty rebuild, the last label line, the clock, is refreshed on every call
        // while the countdown runs.
        if (this.elapsed >= 0 && this.remaining < this.maxStock
                || this.elapsed >= 0 && this.interactable) {
            this.label3.lines[this.label3.lines.length - constants6[0]] =
                    LevelInfo.formatClock(this.elapsed);
        }

        // While active4 is set, each call hides the label, spawns a projectile at the last stock
        // image, lowers remaining by one and shakes the view on even ticks.
        if (this.active4) {
            this.label3.active = constants6[1] != 0;
            // The spawn point uses the offsets of index remaining - 1, shifted left by half the
            // size entry at index 3 as in render.
            Projectile.spawnAt(
                    constants6[13],
                    this.posX
                            + this.offsetX[this.remaining - constants6[0]]
                            - SpriteDrawer.sizes[this.variant][constants6[9]] / constants6[7],
                    this.posY
                            + this.offsetY2[this.remaining - constants6[0]]
                            - SpriteDrawer.sizes[this.variant][constants6[4]],
                    constants6[0]);
            --this.remaining;
            if (main.GameState.tick % constants6[7] == 0) {
                GameState2.shake();
            }

            // Reaching minimum shows the label again and sets dirty so the next call rebuilds its
            // text, then stops the removal.
            if (this.remaining == this.minimum) {
                this.label3.active = constants6[0] != 0;
                this.dirty = constants6[0] != 0;
                this.active4 = constants6[1] != 0;
            }
        }

        // Npc's own update runs last, after this object's state has changed.
        super.update3();
    }

    public TimedSprite(int id, int x, int y, int width, int height, int type) {
        super(id, x, y, width, height, type);
        // The label starts empty and is registered with Painter once per instance; its Action
        // carries id constants6[0], the only id handleEvent acts on.
        this.frame = constants6[1];
        this.label3 = new Painter("", constants6[1], constants6[1]);
        this.label3.action = new Action(null, this, constants6[0], null);
        Painter.register(this.label3);
    }

    /** The bean tree of the current map (it stands among GameState2.npcs), or null. */
    public static TimedSprite find() {
        // Returns the first TimedSprite in GameState2.npcs in scan order; any later ones are not
        // returned.
        for (int i = 0; i < GameState2.npcs.size(); i++) {
            if (GameState2.npcs.elementAt(i) instanceof TimedSprite) {
                return (TimedSprite) GameState2.npcs.elementAt(i);
            }
        }
        return null;
    }

    public final void render(ScaledGraphics g) {
        // variant 0 draws nothing.
        if (this.variant == 0) {
        } else {
            SpriteDrawer.draw(g, this.variant, this.posX, this.posY, constants6[1], Anchors.CENTER);
            // When the player's last target is this object, a marker from GameState2.targetMarker
            // is drawn above the sprite and the caption sits at offset constants6[6]; otherwise
            // the caption sits at constants6[8].
            if (Actor2.getPlayer().lastTarget != null
                    && Actor2.getPlayer().lastTarget.equals(this)) {
                g.drawScaledRegion(
                        GameState2.targetMarker,
                        constants6[1],
                        constants6[1],
                        constants6[2],
                        constants6[3],
                        constants6[1],
                        this.posX,
                        this.posY
                                - SpriteDrawer.sizes[this.variant][constants6[4]]
                                - constants6[0],
                        constants6[5]);
                if (this.caption != null) {
                    FontSet.font.drawString(
                            g,
                            this.caption,
                            this.posX,
                            this.posY
                                    - SpriteDrawer.sizes[this.variant][constants6[4]]
                                    - constants6[6],
                            constants6[7],
                            FontSet.textColor);
                }
            } else if (this.caption != null) {
                FontSet.font.drawString(
                        g,
                        this.caption,
                        this.posX,
                        this.posY
                                - SpriteDrawer.sizes[this.variant][constants6[4]]
                                - constants6[8],
                        constants6[7],
                        FontSet.textColor);
            }

            // Each stock image is drawn at its own offset, shifted left by half the size entry at
            // index 3; any exception ends the loop silently, so later images are skipped for that
            // frame.
            try {
                for (int i = constants6[1]; i < this.remaining; ++i) {
                    g.drawScaledImage(
                            sprite,
                            this.posX
                                    + this.offsetX[i]
                                    - SpriteDrawer.sizes[this.variant][constants6[9]]
                                    / constants6[7],
                            this.posY + this.offsetY2[i] - SpriteDrawer.sizes[this.variant][constants6[4]],
                            constants6[1]);
                }
            } catch (Exception e) {
            }

            // The effect plays only when effectIndex is non-negative, effectSprite is set and the
            // object is not hidden; it advances on even values of GameState.tick and loops back to
            // frame constants6[1] after the last.
            if (effectIndex >= 0
                    && effectSprite != null
                    && !hidden) {
                SpriteDrawer.draw(
                        g,
                        effectSprite.frames[effectIndex].spriteId,
                        this.posX
                                + effectSprite.frames[effectIndex].offsetX
                                + SpriteDrawer.sizes[this.variant][constants6[9]] / constants6[7]
                                + constants6[10],
                        this.posY
                                - constants6[11]
                                + effectSprite.frames[effectIndex].offsetY,
                        constants6[1],
                        constants6[9]);
                if (main.GameState.tick % constants6[7] == 0) {
                    ++effectIndex;
                    if (effectIndex >= effectSprite.frames.length) {
                        effectIndex = constants6[1];
                    }
                }
            }
        }
    }

    private static int[] constants6;
    private static void initConstants() {
        // Filled from the static block before sprite loading and debugFlag read it.
        constants6 = new int[14];
        constants6[0] = " ".length();
        constants6[1] = (0x19 ^ 0x40 ^ (0x18 ^ 0x70)) & (97 + 49 - -29 + 4 ^ 74 + 2 - 26 + 80 ^ -" ".length());
        constants6[2] = 0xC8 ^ 0xC1;
        constants6[3] = 0x80 ^ 0x86;
        constants6[4] = 0x34 ^ 0x30;
        constants6[5] = 0x19 ^ 0x38;
        constants6[6] = 0xD0 ^ 0x9E ^ (0xC6 ^ 0x9C);
        constants6[7] = "  ".length();
        constants6[8] = 0x2C ^ 0x3D ^ (0x74 ^ 0x6C) & ~(0x80 ^ 0x98);
        constants6[9] = "   ".length();
        constants6[10] = 0xB ^ 0xE;
        constants6[11] = 0x3D ^ 0x32;
        constants6[12] = -(0x4B ^ 0x69);
        constants6[13] = 0xFA ^ 0xAB ^ (0x3F ^ 0xC);
    }
    static {
        initConstants();
        sprite = ImageLoader.loadImage("/mainImage/myTexture2dhatdau.png");
        debugFlag = constants6[0] != 0;
    }

    public final void handleEvent(int id, Object data) {
        // Only the label action's id is handled; it sends code constants6[0], which is 1, through
        // ActionSender.
        if (id == constants6[0]) {
            ActionSender.getInstance().sendCode((byte)constants6[0]);
        }
    }
}

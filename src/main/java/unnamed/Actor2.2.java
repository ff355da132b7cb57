package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Actor drawn by render() in a fixed order: body or effect, link lines, status icons, inner aura,
 * effects, top defence sprite, label, path sprite, carried items, projectile, overlays, bottom
 * defence sprite, outer aura. Later draws cover earlier ones, so moving a step changes what is on
 * top.
 */
public class Actor2 implements Layer {
    public short direction;
    private int effectX;
    public boolean hidden;
    private static Image dragonTexture20;
    private static Image dragonSceneTexture;
    private Action linkedMount;
    private Effect2 topSprite;
    public ItemInfo2 mountSprite;
    private int animFrame2;
    public int health;
    public boolean active3;
    private ItemList buffList;
    public byte direction3;
    private boolean hurtFlagB;
    public int animFrame;
    public int attackPower;
    private String auraPrefix;
    private static Image dragonTexture30;
    public int damage;
    public int actionState2;
    private boolean hasMelee;
    public boolean climbing;
    private int attackCooldown;
    private static Actor2 currentUnit;
    public short[] statusTimers;
    public int posX;
    private static int[] constants;
    private ItemSlot[] drawTiles;
    public long timestamp;
    public int defaultFrame = constants[2];
    public int facing;
    public boolean blocked2;
    private boolean disabled;
    public int mode;
    public int ammo;
    short flags;
    public int armor;
    private int cooldown;
    private int deathHold;
    public String label;
    private int animTick;
    private byte[] frameStrip;
    public int state;
    private String effPrefix;
    public byte bonusFlag;
    int yOffset;
    public Actor2 target;
    private static Image dragonTexture22;
    public boolean canMoveRight;
    public boolean active2;
    public boolean attacking2;
    public Sprite healthBar;
    private boolean activeEffect;
    public boolean isPlayerSide;
    public static boolean allyFlag;
    public int entryId;
    public boolean visible;
    public boolean active;
    public Record armorItem;
    public int hp;
    public short baseFrame;
    public boolean isNamed;
    public int height;
    private Actor2 cachedTarget;
    public Unit[][] animations;
    private boolean hurtFlagA;
    public boolean dead;
    public int pathIndex;
    public MessageQueue owner;
    private Effect2 bottomSprite;
    private int facingTag;
    public int actionState;
    public short defense;
    private boolean focused;
    public String name;
    public Inventory carried;
    private int animState;
    private boolean isAttacking;
    private String effectPrefix;
    private int drawY;
    public long killTime;
    boolean blocked;
    private int offsetY;
    public int posY;
    public int armor2;
    private int animClock;
    private static Image dragonTexture31;
    public Hitbox aiTarget;
    public static short baseFrameStart;
    private long nextAttackTime;
    private int idleCooldown;
    public Animation effectSprite;
    public boolean canMoveLeft;
    public boolean crouching;
    public String description;
    public boolean selected;
    public int actionPoints;
    private int drawX;
    public boolean isPrefixed;
    public int initialDir;
    public Emitter projectile;
    public int animId;
    private boolean chasing;

    /**
     * Draws this actor for one tick. Several steps load a sprite on the first call and draw it
     * only from the next call, so a new actor can look incomplete for one frame.
     */
    public void render(ScaledGraphics graphics) {
        if (this.disabled) {
            return;
        }
        // A blocked actor draws nothing at all. It only steers the camera, and only while visible.
        if (this.blocked) {
            // keep the camera on this actor
            if (this.visible) {
                GameWorld.focusX = this.posX - GameWorld.focusOffsetX;
                GameWorld.focusY = this.posY - GameWorld.focusOffsetY;
                // Unless the camera is fixed, the focus leads ahead of the actor by focusLead in
                // the direction of facing.
                if (!main.instance.fixedCamera) {
                    GameWorld.focusX += GameWorld.focusLead * this.facing;
                }
            }
            return;
        }
        if (!this.isInBounds()) {
            return;
        }
        if (this.healthBar != null) {
            Sprite sprite = this.healthBar;
            int stride = constants[21];
            int depth = constants[21];
            // The bob offset toggles with the tick, but only for a bar with no own count. A bar
            // with count > 0 uses its own stride and depth and does not bob.
            int bob = (main.instance.tick % constants[10] > constants[26]) ? constants[5] : constants[2];
            if (sprite.count > 0) {
                stride = sprite.stride;
                depth = sprite.depth;
                bob = constants[2];
            }
            SpriteDrawer.draw(graphics, sprite.flags, sprite.index, sprite.row, sprite.column + constants[4] + bob, stride, depth,
                    (sprite.bias == constants[5]) ? constants[2] : constants[7], Colors.base);
        }
        final Actor2 actor = this;
        // The body or effect is drawn only while drawY lies strictly between viewX and viewX +
        // viewWidth. The steps after this block run either way.
        if (actor.drawY > GameWorld.viewX && actor.drawY < GameWorld.viewX + main.instance.viewWidth) {
            if (actor.isPlayerSide) {
                if (actor.isAttacking || actor.chasing || actor.hasMelee) {
                    if (actor.baseFrame >= baseFrameStart) {
                        Effect2 effect;
                        // The effect name is effectPrefix, then the offset of baseFrame from
                        // baseFrameStart, then "_0". With baseFrame = baseFrameStart + 3 the name
                        // is effectPrefix + "3_0". A null result means no effect is drawn.
                        if ((effect = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor.effectPrefix)).append(actor.baseFrame - baseFrameStart)
                            .append("_0").toString())) != null) {
                            // Only animClock / constants[7] wraps over the effect's frames, so
                            // every frame is held for constants[7] clock steps.
                            effect.draw(actor.animClock / constants[7] % effect.frameCount, actor.drawY, actor.drawX + actor.yOffset, actor.attackCooldown, constants[4], graphics);
                        }
                    }
                    else if (!actor.climbing) {
                        // canMoveRight wins over facingTag. A facingTag that matches neither
                        // constant draws no body.
                        if (actor.canMoveRight) {
                            graphics.drawScaledRegion(dragonSceneTexture, constants[2], actor.frameStrip[actor.animTick] * constants[68], constants[68], constants[68], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                        }
                        else if (actor.facingTag == constants[7]) {
                            if (!actor.canMoveLeft) {
                                graphics.drawScaledRegion(dragonTexture30, constants[2], actor.frameStrip[actor.animTick] * constants[62], constants[59], constants[62], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                            }
                            else {
                                graphics.drawScaledRegion(dragonTexture31, constants[2], actor.frameStrip[actor.animTick] * constants[62], constants[59], constants[62], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                            }
                        }
                        else if (actor.facingTag == constants[5]) {
                            if (!actor.canMoveLeft) {
                                graphics.drawScaledRegion(dragonTexture20, constants[2], actor.frameStrip[actor.animTick] * constants[62], constants[59], constants[62], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                            }
                            else {
                                graphics.drawScaledRegion(dragonTexture22, constants[2], actor.frameStrip[actor.animTick] * constants[62], constants[59], constants[62], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                            }
                        }
                    }
                }
            }
            else if (!actor.isPlayerSide) {
                if (actor.baseFrame >= baseFrameStart) {
                    Effect2 effect;
                    if ((effect = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor.effectPrefix)).append(actor.baseFrame - baseFrameStart)
                        .append("_0").toString())) != null) {
                        effect.draw(actor.animClock / constants[7] % effect.frameCount, actor.drawY, actor.drawX + actor.yOffset, actor.attackCooldown, constants[4], graphics);
                    }
                }
                else if (!actor.climbing) {
                    // For non-player actors the scene texture needs only canMoveRight. The four
                    // directional textures also need hasMelee.
                    if (actor.canMoveRight) {
                        graphics.drawScaledRegion(dragonSceneTexture, constants[2], actor.frameStrip[actor.animTick] * constants[68], constants[68], constants[68], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                    }
                    else if (actor.hasMelee) {
                        if (actor.facingTag == constants[7]) {
                            if (!actor.canMoveLeft) {
                                graphics.drawScaledRegion(dragonTexture30, constants[2], actor.frameStrip[actor.animTick] * constants[62], constants[59], constants[62], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                            }
                            else {
                                graphics.drawScaledRegion(dragonTexture31, constants[2], actor.frameStrip[actor.animTick] * constants[62], constants[59], constants[62], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                            }
                        }
                        else if (actor.facingTag == constants[5]) {
                            if (!actor.canMoveLeft) {
                                graphics.drawScaledRegion(dragonTexture20, constants[2], actor.frameStrip[actor.animTick] * constants[62], constants[59], constants[62], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                            }
                            else {
                                graphics.drawScaledRegion(dragonTexture22, constants[2], actor.frameStrip[actor.animTick] * constants[62], constants[59], constants[62], actor.attackCooldown, actor.drawY + actor.deathHold, actor.drawX + actor.animState + actor.yOffset, constants[2]);
                            }
                        }
                    }
                }
            }
        }
        // At or below the floor limit minus constants[35], only the body is drawn. This is the
        // same test isBlocked() uses first.
        if (Stage.hasFloorLimit() && this.posY >= Stage.floorLimit - constants[35]) {
            return;
        }
        if (this.active2) {
            return;
        }
        // Link lines are drawn only on ticks that are a multiple of constants[7], so they blink.
        // Both ends sit at half the actor's height.
        if (this.blocked2 && main.instance.tick % constants[7] == 0) {
            graphics.setDrawColor(constants[122]);
            if (this.cachedTarget != null) {
                graphics.drawScaledLine(this.posX, this.posY - this.height / constants[7], this.cachedTarget.posX, this.cachedTarget.posY - this.cachedTarget.height / constants[7]);
            }
            if (this.linkedMount != null) {
                graphics.drawScaledLine(this.posX, this.posY - this.height / constants[7], this.linkedMount.x, this.linkedMount.y - this.linkedMount.height / constants[7]);
            }
        }
        if (!Options.reducedEffects) {
            final Actor2 actor2 = this;
            // This test and the aura test below are exact complements. The icons drawn here and
            // the inner aura are never shown for the same actor in the same tick.
            if ((this.isPlayerSide ? !allyFlag || actor2.direction < 0 : actor2.direction < 0) && (actor2.state == constants[5] || actor2.state == constants[27]) && !main.instance.menu.isOpen
                    && ImageLoader.currentTime() - actor2.nextAttackTime > 0L && !actor2.attacking2 && actor2.animFrame >= constants[12]) {
                int iconIndex = constants[123];
                // The checks overwrite each other in turn, so the last threshold that animFrame
                // reaches decides the icon.
                if (actor2.animFrame >= constants[49]) {
                    iconIndex = constants[124];
                }
                if (actor2.animFrame >= constants[34]) {
                    iconIndex = constants[125];
                }
                if (actor2.animFrame >= constants[31]) {
                    iconIndex = constants[126];
                }
                // constants[72] serves as "no icon" here. It is also the "no defence" marker and
                // the cleared actionState.
                if (iconIndex != constants[72]) {
                    Frame3 frame;
                    // A frame that is not loaded yet is requested and skipped for this tick. It is
                    // drawn once the load has filled SpriteDrawer.frames.
                    if ((frame = SpriteDrawer.frames[iconIndex]) == null) {
                        SpriteDrawer.load(iconIndex);
                    }
                    else {
                        // The image is a vertical strip of n = constants[3] equal rows, and row
                        // (tick / n) % n is cut out. Taking n = 3 and a strip 90 high, rows are 30
                        // high and tick 7 gives row 2, so sourceY = 60.
                        int sourceY = main.instance.tick / constants[3] % constants[3] * (ScaledGraphics.getScaledImageHeight(frame.image) / constants[3]);
                        graphics.drawScaledRegion(frame.image, constants[2], sourceY, ScaledGraphics.getScaledImageWidth(frame.image), ScaledGraphics.getScaledImageHeight(frame.image) / constants[3], constants[2], actor2.posX, actor2.posY + constants[7], constants[1]);
                    }
                }
            }
        }
        final Actor2 actor3 = this;
        Effect2 aura;
        // The inner aura uses the "_0" sprite for direction and is drawn before paintEffects. The
        // "_1" sprite is drawn last, at the end of render.
        if ((!this.isPlayerSide || allyFlag) && actor3.direction >= 0 && (actor3.state == constants[5] || actor3.state == constants[27]) && !main.instance.menu.isOpen
                && ImageLoader.currentTime() - actor3.nextAttackTime > 0L
                && (aura = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor3.auraPrefix)).append(actor3.direction).append("_0").toString())) != null) {
            aura.draw(main.instance.tick / constants[3] % aura.frameCount, actor3.posX, actor3.posY, (actor3.facing == constants[5]) ? constants[2] : constants[7], constants[1], graphics);
        }
        this.paintEffects(graphics);
        // The top sprite is loaded once on the first pass and drawn on later passes. If loading
        // returns null, it is retried on every tick.
        if (this.defense != constants[72]) {
            if (this.topSprite != null) {
                this.topSprite.draw(main.instance.tick / constants[3] % this.topSprite.frameCount, this.posX, this.posY + constants[4], (this.facing == constants[5]) ? constants[2] : constants[7], constants[1], graphics);
            }
            else {
                this.topSprite = ImageLoader.loadEffect(new StringBuffer(String.valueOf(this.effPrefix)).append(this.defense).append("_0").toString());
            }
        }
        // On ticks that are a multiple of constants[7] the constants[31] variant is drawn. On
        // other ticks the constants[28] variant is drawn, but only while cooldown exceeds
        // constants[26].
        if (this.cooldown > 0) {
            if (main.instance.tick % constants[7] == 0) {
                this.draw(graphics, this.effectX, this.offsetY, this.facing, constants[31], constants[5] != 0);
            }
            else if (this.cooldown > constants[26]) {
                this.draw(graphics, this.effectX, this.offsetY, this.facing, constants[28], constants[5] != 0);
            }
        }
        // Once off screen, an actor whose AI target kind lies outside both ranges drops its path
        // and drawing state, and nothing more is drawn this tick.
        if (!this.isInBounds() && this.aiTarget != null && (this.aiTarget.kind < constants[83] || this.aiTarget.kind > constants[127]) && (this.aiTarget.kind < constants[128] || this.aiTarget.kind > constants[129])) {
            if (this.aiTarget != null) {
                // Setting pathIndex to the frame count marks the path as finished. The test before
                // drawSprite2 relies on this.
                this.pathIndex = this.getFrames().length;
                this.aiTarget = null;
            }
            this.drawTiles = null;
            this.effectSprite = null;
            this.actionState = constants[72];
            return;
        }
        // The label, sprites and effects below need a state other than constants[23] and no
        // running first status timer. A null statusTimers counts as no timer.
        if (this.state != constants[23] && (this.statusTimers == null || this.statusTimers[constants[2]] <= 0)) {
            final Actor2 actor9 = this;
            int labelOffset = actor9.height + constants[26];
            // The last term requires a non-player actor, so this reduces to: not hidden, and
            // either not on map constants[76] or above posY constants[130].
            if ((!actor9.hidden || actor9.isPlayerSide) && (actor9.isPlayerSide || Stage.mapId != constants[76] || actor9.posY < constants[130]) && !actor9.isPlayerSide) {
                // currentUnit must be set before any non-player label is drawn, because it is read
                // without a null check.
                int sameGroup = (currentUnit.mountSprite != null && actor9.entryId == currentUnit.mountSprite.id) ? constants[5] : constants[2];
                int boosted = (actor9.bonusFlag != constants[4] && actor9.bonusFlag != constants[26]) ? constants[2] : constants[5];
                int powered = (actor9.bonusFlag == constants[3]) ? constants[5] : constants[2];
                // The prefixes are stripped from the stored label itself, so each one is consumed
                // once and its flag stays set. "$" is tested first, so "$#name" loses both in one
                // pass.
                if (actor9.label.startsWith("$")) {
                    actor9.label = actor9.label.substring(constants[5]);
                    actor9.isPrefixed = (constants[5] != 0);
                }
                if (actor9.label.startsWith("#")) {
                    actor9.label = actor9.label.substring(constants[5]);
                    actor9.isNamed = (constants[5] != 0);
                }
                // The player's own target gets a bar and a label 5 pixels higher.
                if (getPlayer().target != null && getPlayer().target.equals(actor9)) {
                    labelOffset += 5;
                    actor9.drawBar(graphics, actor9.posX, actor9.posY - labelOffset + constants[4]);
                }
                int textOffset = labelOffset + FontSet.small.getHeight();
                FontSet font = FontSet.normal;
                if (actor9.crouching) {
                    textOffset += 10;
                }
                // A "$" or "#" mark forces the marked font. Otherwise bonus beats power, and power
                // beats ally.
                if (!actor9.isPrefixed && !actor9.isNamed) {
                    if (boosted != 0) {
                        font = FontSet.bonus;
                    }
                    else if (powered != 0) {
                        font = FontSet.power;
                    }
                    else if (sameGroup != 0) {
                        font = FontSet.ally;
                    }
                }
                else {
                    font = FontSet.marked;
                }
                // Actors of the current unit's group never get this centred label. They are
                // handled below.
                if ((actor9.focused || boosted != 0 || powered != 0) && sameGroup == 0) {
                    font.drawString(graphics, actor9.label, actor9.posX, actor9.posY - textOffset, constants[7], FontSet.outline);
                    textOffset += FontSet.small.getHeight();
                }
                // A group member shows a centred label only while targeted by the player.
                // Otherwise it shows a shadowed label with a bar beside it, and only while it has
                // no target of its own.
                if (sameGroup != 0) {
                    if (getPlayer().target != null && getPlayer().target.equals(actor9)) {
                        font.drawString(graphics, actor9.label, actor9.posX, actor9.posY - textOffset, constants[7], FontSet.outline);
                    }
                    else if (actor9.target == null) {
                        font.drawString(graphics, actor9.label, actor9.posX - constants[10], actor9.posY - textOffset + constants[4], constants[2], FontSet.shadow);
                        actor9.drawBar(graphics, actor9.posX - constants[12], actor9.posY - textOffset + constants[10]);
                    }
                }
            }
            // The path sprite is drawn only when there is no AI target, no frames, or a finished
            // path.
            if (this.aiTarget == null || this.getFrames() == null || this.pathIndex >= this.getFrames().length) {
                this.drawSprite2(graphics);
            }
            if (this.carried != null) {
                this.carried.draw(graphics);
            }
            if (this.projectile != null) {
                this.projectile.render(graphics);
            }
            this.drawOverlays(graphics);
            this.drawSprite(graphics);
            final Actor2 actor5 = this;
            if (this.defense != constants[72]) {
                if (actor5.bottomSprite != null) {
                    actor5.bottomSprite.draw(main.instance.tick / constants[3] % actor5.bottomSprite.frameCount, actor5.posX, actor5.posY + constants[32], (actor5.facing == constants[5]) ? constants[2] : constants[7], constants[1], graphics);
                }
                else {
                    actor5.bottomSprite = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor5.effPrefix)).append(actor5.defense).append("_1").toString());
                }
            }
            if (!Options.reducedEffects) {
                final Actor2 actor10 = this;
                // While the state is outside the two active states, nextAttackTime keeps being
                // pushed to now + 1500 ms and both burst flags are re-armed. Counting starts from
                // the last tick spent outside those states. Bursts fire after about 500 ms and
                // 1000 ms, and icons show after 1500 ms.
                if (this.isPlayerSide ? !allyFlag || actor10.direction < 0 : actor10.direction < 0) {
                    if (actor10.state != constants[5] && actor10.state != constants[27]) {
                        actor10.nextAttackTime = ImageLoader.currentTime() + 1500L;
                        actor10.hurtFlagA = (constants[5] != 0);
                        actor10.hurtFlagB = (constants[5] != 0);
                    }
                    else if (!main.instance.menu.isOpen && ImageLoader.currentTime() - actor10.nextAttackTime > 0L) {
                        if (actor10.attacking2) {
                            if (main.instance.tick % constants[7] == 0) {
                                actor10.animFrame2 += constants[5];
                            }
                            if (actor10.animFrame2 > constants[27]) {
                                actor10.animFrame2 = constants[2];
                            }
                            graphics.drawScaledImage(main.instance.statusFrames[actor10.animFrame2], actor10.posX, actor10.posY + constants[36], constants[1]);
                        }
                        else {
                            if (actor10.animFrame >= constants[45] && !main.instance.effectsMuted) {
                                int burst = constants[2];
                                // Each flag fires at most once per arming. The first fires within
                                // 1000 ms of the deadline, the second within 500 ms. When both
                                // become due on the same tick, they still give one burst.
                                if (ImageLoader.currentTime() - actor10.nextAttackTime > -1000L && actor10.hurtFlagA) {
                                    burst = constants[5];
                                    actor10.hurtFlagA = (constants[2] != 0);
                                }
                                if (ImageLoader.currentTime() - actor10.nextAttackTime > -500L && actor10.hurtFlagB) {
                                    burst = constants[5];
                                    actor10.hurtFlagB = (constants[2] != 0);
                                }
                                // A burst spawns two effects beside the actor and knocks it back
                                // once.
                                if (burst != 0) {
                                    main.instance.getEffects().spawn(constants[72], actor10.posX - constants[9], actor10.posY);
                                    main.instance.getEffects().spawn(constants[5], actor10.posX - constants[32], actor10.posY);
                                    actor10.knockBack(constants[5]);
                                }
                            }
                            // animFrame2 runs from constants[2] up to constants[27], advances only
                            // on ticks that are a multiple of constants[7], and wraps. The same
                            // counter is shared by the status and alert frames.
                            if (actor10.animFrame == constants[45]) {
                                if (main.instance.tick % constants[7] == 0) {
                                    actor10.animFrame2 += constants[5];
                                }
                                if (actor10.animFrame2 > constants[27]) {
                                    actor10.animFrame2 = constants[2];
                                }
                                graphics.drawScaledImage(main.instance.alertFrames[actor10.animFrame2], actor10.posX, actor10.posY + constants[36], constants[1]);
                            }
                            else if (actor10.animFrame == constants[23]) {
                                if (main.instance.tick % constants[7] == 0) {
                                    actor10.animFrame2 += constants[5];
                                }
                                if (actor10.animFrame2 > constants[27]) {
                                    actor10.animFrame2 = constants[2];
                                }
                                graphics.drawScaledImage(main.instance.statusFrames[actor10.animFrame2], actor10.posX, actor10.posY + constants[36], constants[1]);
                            }
                            else if (actor10.animFrame >= constants[12]) {
                                // Only animFrame from constants[12] up to, but not including,
                                // constants[34] gets an icon here. The icon is always frame
                                // constants[131].
                                int iconIndex = constants[72];
                                if (actor10.animFrame >= constants[12] && actor10.animFrame < constants[34]) {
                                    iconIndex = constants[131];
                                }
                                if (iconIndex != constants[72]) {
                                    Frame3 frame;
                                    if ((frame = SpriteDrawer.frames[constants[131]]) == null) {
                                        SpriteDrawer.load(constants[131]);
                                    }
                                    else {
                                        int sourceY = main.instance.tick / constants[3] % constants[3] * (ScaledGraphics.getScaledImageHeight(frame.image) / constants[3]);
                                        graphics.drawScaledRegion(frame.image, constants[2], sourceY, ScaledGraphics.getScaledImageWidth(frame.image), ScaledGraphics.getScaledImageHeight(frame.image) / constants[3],
                                                constants[2], actor10.posX, actor10.posY + constants[7], constants[1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            final Actor2 actor12 = this;
            if ((!this.isPlayerSide || allyFlag) && actor12.direction >= 0) {
                if (actor12.state != constants[5] && actor12.state != constants[27]) {
                    actor12.nextAttackTime = ImageLoader.currentTime() + 1500L;
                    actor12.hurtFlagA = (constants[5] != 0);
                    actor12.hurtFlagB = (constants[5] != 0);
                }
                else if (!main.instance.menu.isOpen && !main.instance.effectsMuted) {
                    int burst = constants[2];
                    if (ImageLoader.currentTime() - actor12.nextAttackTime > -1000L && actor12.hurtFlagA) {
                        burst = constants[5];
                        actor12.hurtFlagA = (constants[2] != 0);
                    }
                    if (ImageLoader.currentTime() - actor12.nextAttackTime > -500L && actor12.hurtFlagB) {
                        burst = constants[5];
                        actor12.hurtFlagB = (constants[2] != 0);
                    }
                    if (burst != 0) {
                        main.instance.getEffects().spawn(constants[72], actor12.posX - constants[9], actor12.posY);
                        main.instance.getEffects().spawn(constants[5], actor12.posX - constants[32], actor12.posY);
                        actor12.knockBack(constants[5]);
                    }
                    Effect2 outerAura;
                    // The outer aura "_1" is drawn only after the deadline has passed. It is
                    // placed constants[7] lower than the inner one.
                    if (ImageLoader.currentTime() - actor12.nextAttackTime > 0L && (outerAura = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor12.auraPrefix)).append(actor12.direction)
                            .append("_1").toString())) != null) {
                        outerAura.draw(main.instance.tick / constants[3] % outerAura.frameCount, actor12.posX, actor12.posY + constants[7],
                                (actor12.facing == constants[5]) ? constants[2] : constants[7], constants[1], graphics);
                    }
                }
            }
            this.renderEffects(graphics);
        }
    }

    /**
     * Runs once every constants[51] ticks, and only while health >= 0. focused ends up set only
     * when no other actor or npc is close by.
     */
    private void updateNearby() {
        if (main.instance.tick % constants[51] == 0 && this.health >= 0) {
            this.focused = (constants[5] != 0);
            for (int i = constants[2]; i < GameWorld.actors.size(); ++i) {
                Actor2 other = null;
                try {
                    // Entries that fail the cast are left null and skipped, so a foreign object in
                    // the list does not stop the scan.
                    other = (Actor2) GameWorld.actors.elementAt(i);
                }
                catch (Exception ex) {
                    // entry is skipped
                }
                // "Close" means the same row within constants[14] horizontally, or up to
                // constants[21] above within constants[56] horizontally.
                if (other != null && !other.equals(this) && (other.posY == this.posY && MathUtil.abs(other.posX - this.posX) < constants[14]
                        || this.posY - other.posY < constants[21] && this.posY - other.posY > 0 && MathUtil.abs(other.posX - this.posX) < constants[56])) {
                    this.focused = (constants[2] != 0);
                }
            }
            for (int i = constants[2]; i < GameWorld.npcs.size(); ++i) {
                Actor2 npc = null;
                try {
                    // Npc entries are assigned to Actor2, so Npc must be a subtype. Only npcs on
                    // the same row count.
                    npc = (Npc) GameWorld.npcs.elementAt(i);
                }
                catch (Exception ex) {
                    // entry is skipped
                }
                if (npc != null && npc.posY == this.posY && MathUtil.abs(npc.posX - this.posX) < constants[56]) {
                    this.focused = (constants[2] != 0);
                }
            }
        }
    }

    /**
     * Returns the first buff of the given type, or null when none matches. Every element of
     * buffList must be an Effect3.
     */
    private Effect3 findBuffByType(int type) {
        for (int i = constants[2]; i < buffList.size(); ++i) {
            Effect3 buff;
            if ((buff = (Effect3) buffList.elementAt(i)).type == type) {
                return buff;
            }
        }
        return null;
    }

    /**
     * True only for the listed map ids.
     */
    private static boolean isSpecialLevel() {
        return Stage.mapId == constants[5] || Stage.mapId == constants[41] || Stage.mapId == constants[158] || Stage.mapId == constants[10] || Stage.mapId == constants[15] || Stage.mapId == constants[34] || Stage.mapId == constants[21] || Stage.mapId == constants[89] || Stage.mapId == constants[159] || Stage.mapId == constants[35];
    }

    /**
     * Without an armour item, the defence comes from constants[2].
     */
    private int getDefense() {
        return (this.armorItem != null) ? this.armorItem.defense : constants[2];
    }

    /**
     * Below the floor limit, the result equals the hidden-zone result. If active2 or active3 is
     * set, the zones are skipped and the no-zone result is returned.
     */
    private boolean isBlocked() {
        if (Stage.hasFloorLimit() && this.posY >= Stage.floorLimit - constants[35]) {
            return constants[5] != 0;
        }
        if (!this.active2 && !this.active3) {
            int size = Stage.zones.size();
            int k = constants[2];
            while (true) {
                if (k >= size) {
                    return constants[2] != 0;
                }
                MoveHandler zone = (MoveHandler) Stage.zones.elementAt(k);
                // On map constants[24] or with a floor limit, the first zone spanning posX with
                // posY at or above startY + endY ends the scan early.
                if ((Stage.mapId == constants[24] || Stage.hasFloorLimit()) && this.posY <= zone.startY + zone.endY && this.posX > zone.startX && this.posX < zone.endX) {
                    break;
                }
                // Only a zone that is not visible can block, and only when the point lies inside
                // it, edges included.
                if (this.posX >= zone.startX && this.posX <= zone.endX && this.posY >= zone.startY && this.posY <= zone.endY && !zone.visible) {
                    return constants[5] != 0;
                }
                k = (byte) (k + constants[5]);
            }
            // After an early stop, a floor limit with a nonzero bonusFlag gives the no-zone result
            // instead.
            if (Stage.hasFloorLimit() && this.bonusFlag != 0) {
                return constants[2] != 0;
            }
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }
}

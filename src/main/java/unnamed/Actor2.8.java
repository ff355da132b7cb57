package unnamed;

/**
 * An actor on the map, either the local player or another character.
 */
public class Actor2 implements Layer {
    public int hitStun;
    public boolean bleeding;
    private boolean hidden2;
    private int idleTicks;
    private Follower linkedMount;
    private byte facingDir;
    private boolean bobFlag;
    public boolean buffActive;
    public boolean idle;
    public int spawnIndex;
    public int anchorX;
    public boolean active;
    public byte classType;
    private long lastTick;
    public boolean charging;
    public int attackPower;
    public short knockbackY;
    private byte knockbackTimer;
    public int anchorY;
    public int damage;
    public long lastMoveTime;
    public int completed2;
    private int dataMode;
    public Profile profile;
    private int effectIndex;
    public short[] statusEffect;
    public int posX;
    /**
     * Every tuning value in this class is read from this table by index. Changing an entry changes
     * every comparison that uses that index.
     */
    private static int[] intConstants;
    public ItemList effectSlot;
    public Command2 panel;
    public long createdTime;
    short burnTimer;
    public boolean frozen;
    /**
     * This initializer reads intConstants, so the table must be filled before the first Actor2 is
     * created. Otherwise construction throws.
     */
    public int defaultFrame = Actor2.intConstants[2];
    public boolean attacking;
    private byte blinkTimer;
    private boolean dead4;
    private int deathTicks;
    public int facing;
    public boolean blocked2;
    private boolean disabled;
    private long nextSoundTime;
    public int mode;
    private int[] auraValues;
    public int armor;
    short aiState;
    public int ammo;
    private int cooldown;
    private int dataPhase;
    private int blinkTicks;
    public boolean isHostile;
    private int[] animFramesA;
    public static boolean inputLocked;
    public int comboCount;
    public static Assets assets;
    public int state;
    public ItemList frameList;
    private short warpX;
    public Command2 menuCommand;
    int busyState;
    public boolean canMove;
    public int gold;
    int yOffset;
    public Actor2 target;
    public boolean jumping;
    public ItemList items;
    public int velX;
    public int movementSpeed;
    public boolean active2;
    public Sprite healthBar;
    private short warpY;
    private long lastSecond;
    public int airTime;
    public boolean attacking3;
    private boolean effectActive;
    private int hitCooldown;
    public boolean isPlayerSide;
    private long lastAttack;
    private int attackOffsetY;
    public int stance;
    public long statusTime;
    private Effect bloodEffect;
    public boolean visible;
    public boolean phased;
    public boolean fireReady;
    public Behavior armorItem;
    public int hp;
    public int height;
    private Actor2 cachedTarget;
    public boolean spawnedSmoke;
    public int weaponIndex;
    public Level currentFrame;
    public int pathIndex;
    public short knockbackX;
    public Controller owner;
    public boolean suspended;
    public int coins;
    public Skill[] skills;
    public long lastPaintTime;
    public int attackDelay;
    private int dataValue;
    public String name;
    public boolean canAct;
    public int power;
    public ScrollCamera carried;
    private int attackOffsetX;
    public long lastHitTime;
    public int bounty;
    public int displayHp;
    private int frameCounter;
    boolean blocked;
    public int maxHp;
    public boolean casting;
    public int burnLeft;
    public String[][] dialogLines;
    public int posY;
    public int armor2;
    public boolean falling;
    public AiTarget aiTarget;
    public static boolean changingMap;
    public Follower orbit;
    public boolean crouching;
    private int[] animFramesB;
    public int mode2;
    public short[][] spriteFrames;
    public boolean selected;
    private int hitCount;
    private int corpseTicks;
    public int actionPoints;
    public int displayMp;
    public int maxMp;
    private int moveMode;
    public byte kind;
    public int pathStep;
    public Emitter projectile;
    public int sfxCount;
    private int restX;
    public int animId;
    boolean blockedByWall;
    public boolean dying;

    /**
     * Advances this actor by one tick. The order of the checks matters: disabled, blocked, dead4,
     * suspended, idle, frozen, dying, canMove, active2, comboCount, falling, charging and blocked2
     * each return early. Each one skips every later stage, including movement, regeneration, the
     * camera and finishUpdate.
     */
    public void update3() {
        // A disabled or blocked actor is fully frozen for the tick. Even its health bar stops
        // easing.
        if (disabled) {
            return;
        }
        if (blocked) {
            return;
        }
        // The bar's target position is recomputed only on ticks divisible by intConstants[4]. The
        // easing below runs every tick, so the bar glides between target updates.
        if (this.healthBar != null) {
            if (main.game.tick % intConstants[4] == 0) {
                if (getPlayer().facing == intConstants[5]) {
                    this.healthBar.height = posX - intConstants[51];
                }
                if (getPlayer().facing == intConstants[72]) {
                    this.healthBar.height = posX + intConstants[51];
                }
                this.healthBar.delta = posY - intConstants[62];
                if (this.healthBar.row > posX) {
                    this.healthBar.bias = intConstants[72];
                } else {
                    this.healthBar.bias = intConstants[5];
                }
                // The bar's target is clamped to a margin of intConstants[63] from both map edges,
                // so it never leaves the map horizontally.
                if (this.healthBar.height < intConstants[63]) {
                    this.healthBar.height = intConstants[63];
                }
                if (this.healthBar.height > GameConfig.mapWidth - intConstants[63]) {
                    this.healthBar.height = GameConfig.mapWidth - intConstants[63];
                }
            }
            final Sprite sprite = this.healthBar;
            final Sprite sprite1 = sprite;
            final Sprite sprite2 = sprite;

            // ease the bar towards its target position
            if (sprite.column != sprite2.delta) {
                // The gap is shifted up into fixed point and accumulated in frame. Only the whole
                // part is added to column, and the masked remainder carries into the next tick, so
                // slow movement is not lost to rounding.
                sprite2.gain = sprite2.delta - sprite2.column << intConstants[7];
                sprite2.frame += sprite2.gain;
                sprite2.column += sprite2.frame >> intConstants[3];
                sprite2.frame &= intConstants[23];
            }
            if (sprite2.row != sprite2.height) {
                sprite2.width = sprite2.height - sprite2.row << intConstants[7];
                sprite2.jump += sprite2.width;
                sprite2.row += sprite2.jump >> intConstants[3];
                sprite2.jump &= intConstants[23];
            }

            // table is read at the current phase before phase advances. The wrap check below runs
            // every tick, so phase is reset as soon as it reaches table.length.
            if (main.game.tick % intConstants[4] == 0) {
                sprite1.index = sprite1.table[sprite1.phase];
                sprite1.phase += intConstants[5];
            }
            if (sprite1.phase >= sprite1.table.length) {
                sprite1.phase = intConstants[2];
            }
        }

        // While a non-player actor has no hp and is outside these stance and state values, spawnAt
        // is called with its own position on every tick.
        if (!isPlayerSide && hp <= 0 && stance != intConstants[71]
                && state != intConstants[45] && state != intConstants[26]) {
            spawnAt((short) posX, (short) posY);
        }
        // While hidden2 is set, displayHp is not eased. hitCooldown counts up to intConstants[51],
        // then clears the flag.
        if (hidden2) {
            hitCooldown += intConstants[5];
            if (hitCooldown == intConstants[51]) {
                hitCooldown = intConstants[2];
                hidden2 = intConstants[2] != 0;
            }
        } else if (displayHp > hp) {
            int step;
            if ((step = displayHp - hp >> intConstants[5]) <= 0) {
                step = intConstants[5];
            }
            displayHp -= step;
        } else {
            displayHp = hp;
        }

        // burnTimer is decremented at most once per 1000 ms of wall-clock time, independent of
        // tick rate. lastSecond moves only when a decrement happens.
        if (burnTimer != 0) {
            lastTick = System.currentTimeMillis();
            if (lastTick - lastSecond >= 1000L) {
                lastSecond = System.currentTimeMillis();
                burnTimer -= intConstants[5];
            }
        }
        if (charging && main.game.tick % intConstants[10] == 0) {
            EffectLayer.add(new Effect(intConstants[74], posX,
                    posY, intConstants[4], intConstants[5], intConstants[5]));
        }
        if (spawnedSmoke) {
            spawnedSmoke = intConstants[2] != 0;
            EffectLayer.add(new Effect(intConstants[75], posX,
                    posY, intConstants[4], intConstants[4], intConstants[5]));
        }
        if (falling && main.game.tick % intConstants[26] == 0) {
            Events.play(intConstants[76], this, intConstants[5]);
        }
        // A new blood effect is created every intConstants[26] ticks. Whichever one is current is
        // updated and pinned to the actor on every tick.
        if (bleeding) {
            if (main.game.tick % intConstants[26] == 0) {
                bloodEffect = new Effect(intConstants[1], posX,
                        posY + intConstants[40], intConstants[4], intConstants[4], intConstants[5]);
            }
            if (bloodEffect != null) {
                bloodEffect.update();
                bloodEffect.x = posX;
                bloodEffect.y = posY + intConstants[40];
            }
        }
        // A target with negative posY is treated as gone and dropped.
        if (target != null && target.posY < 0) {
            target = null;
        }
        if (blockedByWall) {
            busyState += intConstants[5];
        }
        if (crouching && main.game.tick % intConstants[31] == 0) {
            Events.play(intConstants[77], this, intConstants[5]);
        }
        // Warp sequence: once hitCount reaches intConstants[5], the actor jumps to warpX/warpY and
        // restX, completed2 and airTime are cleared. While dead4 stays set, the method returns
        // here every tick.
        if (dead4) {
            hitCount += intConstants[5];
            if (hitCount == intConstants[5]) {
                hitCount = intConstants[2];
                dead4 = intConstants[2] != 0;
                posX = warpX;
                posY = warpY;
                restX = completed2 = airTime = intConstants[2];
                new StringBuffer("set pox x= ").append(warpX)
                        .append(" y= ").append(warpY);
                // facingDir selects which event plays. Only that branch re-anchors a player-side
                // actor and drops its current waypoint.
                if (facingDir == intConstants[5]) {
                    if (isPlayerSide) {
                        anchorX = posX;
                        anchorY = posY;
                    }
                    currentFrame = null;
                    attacking3 = intConstants[2] != 0;
                    Events.play(intConstants[78], posX, posY, intConstants[5]);
                } else {
                    Events.play(intConstants[68], posX, posY, intConstants[5]);
                }
                // The test (flags & k) == k, used throughout, requires every bit of the mask to be
                // set. With mask intConstants[7] it decides between the standing state and the
                // falling state.
                if ((GameConfig.getTileFlags(posX, posY) & intConstants[7]) == intConstants[7]) {
                    state = intConstants[5];
                    return;
                }
                state = intConstants[3];
            }
            return;
        }
        final Actor2 oThis = this;

        if (isPlayerSide && oThis.state == intConstants[10]
                && oThis.animId == intConstants[32] && oThis.idleTicks > intConstants[51]
                && main.game.tick % intConstants[51] == 0) {
            Sound.play();
        }

        // The sound plays only when aiTarget.id lies in one of four inclusive ranges. For
        // non-player actors it also requires posX to be within the camera view.
        if (oThis.aiTarget != null && oThis.getFrames() != null && oThis.pathIndex < oThis.getFrames().length) {
            int flag1;
            final Actor2 actor1 = oThis;

            if (oThis.aiTarget != null) {
                if (actor1.aiTarget.id >= 0 && actor1.aiTarget.id <= intConstants[27]) {
                    flag1 = intConstants[5];
                } else if (actor1.aiTarget.id >= intConstants[45] && actor1.aiTarget.id <= intConstants[51]) {
                    flag1 = intConstants[5];
                } else if (actor1.aiTarget.id >= intConstants[54] && actor1.aiTarget.id <= intConstants[8]) {
                    flag1 = intConstants[5];
                } else if (actor1.aiTarget.id >= intConstants[79] && actor1.aiTarget.id <= intConstants[80]) {
                    flag1 = intConstants[5];
                } else {
                    flag1 = intConstants[2];
                }
            } else {
                flag1 = intConstants[2];
            }
            if (flag1 != 0
                    && (oThis.isPlayerSide || !oThis.isPlayerSide
                            && oThis.posX >= Camera.viewX && oThis.posX <= Camera.viewX + main.game.screenWidth)
                    && main.game.tick % intConstants[26] == 0) {
                if (oThis.animId != intConstants[36] && oThis.animId != intConstants[10]
                        && oThis.animId != intConstants[18]) {
                    Sound.play();
                } else {
                    Sound.play();
                }
            }
        }
        // A suspended actor still gets the visual and sound handling above, but nothing from here
        // on.
        if (suspended) {
            return;
        }
        // Idle state: burnLeft drops once per 1000 ms, and going below zero ends it. For the
        // player, that also resets canAct and the screen's idle countdown and display.
        if (idle) {
            if (main.game.tick % intConstants[26] == 0) {
                Events.play(intConstants[76], posX, posY, intConstants[5]);
            }
            animId = intConstants[55];
            long now;
            if ((now = System.currentTimeMillis()) - statusTime >= 1000L) {
                burnLeft -= intConstants[5];
                statusTime = now;
                if (burnLeft < 0) {
                    idle = intConstants[2] != 0;
                    sfxCount = intConstants[2];
                    if (isPlayerSide) {
                        getPlayer().canAct = intConstants[2] != 0;
                        Camera.getScreen().idleCountdown = intConstants[2];
                        Camera.getScreen().idleShown = intConstants[2] != 0;
                    }
                }
            }
            // Bobbing advances only while the tile under the actor is 0. bobFlag flips each time
            // blinkTicks reaches intConstants[10].
            if (GameConfig.getTile(posX / GameConfig.tileSize, posY / GameConfig.tileSize) == 0) {
                idleTicks += intConstants[5];
                blinkTicks += intConstants[5];
                yOffset += !bobFlag ? intConstants[5] : intConstants[72];

                if (blinkTicks == intConstants[10]) {
                    blinkTicks = intConstants[2];
                    bobFlag = bobFlag ? (intConstants[2] & 1) != 0 : (intConstants[5] & 1) != 0;
                }
            }
            return;
        }
        // corpseTicks is shared with the dying branch and is not reset here. Frozen ends only on
        // the tick the count equals intConstants[66].
        if (frozen) {
            canAct = intConstants[5] != 0;
            animId = intConstants[15];
            if (main.game.tick % intConstants[26] == 0) {
                Events.play(intConstants[81], posX, posY - intConstants[10], intConstants[7]);
            }
            if (main.game.tick % intConstants[26] == 0) {
                Events.play(intConstants[5], posX, posY + intConstants[10], intConstants[5]);
            }
            corpseTicks += intConstants[5];
            if (corpseTicks == intConstants[66]) {
                frozen = intConstants[2] != 0;
                canAct = intConstants[2] != 0;
            }
            return;
        }
        // In this branch corpseTicks is advanced twice per tick: here and again near the end of
        // the branch.
        if (dying) {
            corpseTicks += intConstants[5];

            // flag2 is set when the player is not standing on a tile with flag intConstants[7]. It
            // picks the animation and the argument for the animation calls below.
            int flag2 = GameConfig.isTile(getPlayer().posX, getPlayer().posY, intConstants[7])
                    ? intConstants[2] : intConstants[5];

            updateEffects();
            updateAnimation();

            statusEffect = null;
            currentFrame = null;
            animId = intConstants[15];
            if (flag2 != 0 && mode2 != intConstants[7]) {
                animId = intConstants[38];
            }
            if (mode2 == intConstants[7]) {
                if (main.game.tick % intConstants[4] == 0) {
                    Events.play(intConstants[81], posX,
                            posY - height / intConstants[7] + intConstants[10],
                            intConstants[5]);
                }
                if (main.game.tick % intConstants[26] == 0) {
                    Events.play(intConstants[77],
                            posX + MathUtil.randomRange(intConstants[82], intConstants[51]),
                            posY + MathUtil.randomRange(intConstants[82], intConstants[51]),
                            intConstants[5]);
                }
            }
            if (mode2 == intConstants[5] && main.game.tick % intConstants[7] == 0) {
                if (facing == intConstants[5]) {
                    Events.play(intConstants[83], posX - intConstants[52],
                            posY - height / intConstants[7] + intConstants[32],
                            intConstants[5]);

                    Events.play(intConstants[83], posX + intConstants[55],
                            posY - height / intConstants[7] + intConstants[23],
                            intConstants[5]);
                } else {
                    Events.play(intConstants[83], posX + intConstants[52],
                            posY - height / intConstants[7] + intConstants[32],
                            intConstants[5]);

                    Events.play(intConstants[83], posX - intConstants[55],
                            posY - height / intConstants[7] + intConstants[23],
                            intConstants[5]);
                }
            }
            // This branch ends after sfxCount milliseconds, capped at 10 s since lastPaintTime.
            // For example, with sfxCount 3000 it ends after 3 s; with sfxCount 20000 it still ends
            // after 10 s.
            lastAttack = System.currentTimeMillis();
            if (lastAttack - lastPaintTime > sfxCount
                    || lastAttack - lastPaintTime > 10000L) {
                clearBehavior();
                if (isPlayerSide) {
                    Camera.getScreen().deathCountdown = intConstants[2];
                    if (mode2 == intConstants[7]) {
                        getPlayer().playAnimation(Camera.items[getPlayer().armorItem.index],
                                flag2 == 0 ? intConstants[2] : intConstants[5]);
                        NetworkSender.get().send((byte) intConstants[32]);
                    }
                    if (mode2 == intConstants[5]) {
                        fireReady = intConstants[5] != 0;
                        getPlayer().setAnimation(Camera.items[getPlayer().armorItem.index],
                                flag2 == 0 ? intConstants[2] : intConstants[5]);
                    }
                } else if (mode2 == intConstants[7]) {
                    playAnimation(Camera.items[weaponIndex], flag2 == 0 ? intConstants[2] : intConstants[5]);
                }
                new StringBuffer("24234234234 status= ").append(state)
                        .append(" hp= ").append(hp);
                // The death marker is placed only for mode2 intConstants[7] and only when state is
                // not one of the two excluded values.
                if (mode2 == intConstants[7] && state != intConstants[45] && state != intConstants[26]) {
                    Camera.getScreen().markDeath(posX, posY);
                }
            }
            corpseTicks += intConstants[5];
            if (corpseTicks == intConstants[66]) {
                clearBehavior();
            }
            return;
        }
        // canMove sequence: the actor drops by damage for intConstants[51] ticks. It then holds
        // until sfxCount ms (at most 10 s) have passed, then canMove clears.
        if (canMove) {
            updateEffects();
            updateAnimation();
            statusEffect = null;
            currentFrame = null;
            deathTicks += intConstants[5];

            // Reaching a tile with flag intConstants[84] above the head ends the behaviour at
            // once.
            if (GameConfig.isTile(posX, posY - height, intConstants[84])) {
                clearBehavior();
                return;
            }

            // lastPaintTime is stamped exactly once, when deathTicks reaches intConstants[51], and
            // becomes the start of the waiting window.
            if (deathTicks == intConstants[51]) {
                lastPaintTime = System.currentTimeMillis();
            }
            if (deathTicks > intConstants[51]) {
                lastAttack = System.currentTimeMillis();
                if (lastAttack - lastPaintTime <= sfxCount
                        && lastAttack - lastPaintTime <= 10000L) {
                    animId = intConstants[21];
                    if (mode2 == 0 && main.game.tick % intConstants[4] == 0) {
                        Events.play(intConstants[85], posX, posY - height, intConstants[7]);
                    }
                    corpseTicks += intConstants[5];
                    if (corpseTicks == intConstants[66]) {
                        clearBehavior();
                    }
                    return;
                }
                canMove = intConstants[2] != 0;
                if (isPlayerSide) {
                    fireReady = intConstants[5] != 0;
                    boolean flag4 = GameConfig.isTile(getPlayer().posX, getPlayer().posY, intConstants[7]);
                    attacking = intConstants[5] != 0;
                    getPlayer().setAnimation(Camera.items[getPlayer().armorItem.index],
                            flag4 ? intConstants[2] : intConstants[5]);
                }
                return;
            }
            if (state != intConstants[45]) {
                state = intConstants[4];
            }
            damage = intConstants[37];
            posY += damage;
            animId = intConstants[28];
            return;
        }
        // The target panel exists only while every condition holds. Any failure sets it to null,
        // so it is rebuilt, with enabled cleared again, when the conditions return.
        if (isPlayerSide && main.game.menuEnabled) {
            if (target != null
                    && target.spawnIndex >= 0
                    && target.posX > intConstants[63]
                    && target.posX < GameConfig.mapWidth - intConstants[63]
                    && findHit() == null
                    && findNearHit() == null && !hasEffectLock()
                    && GameConfig.mapId != intConstants[86]
                    && GameConfig.mapId != intConstants[60]
                    && main.game.party.members.size() > 0
                    && Camera.getScreen().openDialog == null) {
                int distX = Math.abs(posX - target.posX);
                int distY = Math.abs(posY - target.posY);

                // The panel appears only within intConstants[68] horizontally and intConstants[62]
                // vertically of the target. It is placed above the target's head in screen
                // coordinates.
                if (distX < intConstants[68] && distY < intConstants[62]) {
                    if (panel == null) {
                        panel = new Command2(Strings.menuLabel, intConstants[87]);
                        panel.enabled = intConstants[2] != 0;
                    }
                    panel.x = target.posX - Camera.viewX;
                    panel.y = target.posY - target.height - intConstants[57] - Camera.viewY;
                } else {
                    panel = null;
                }
            } else {
                panel = null;
            }
        }

        if (casting) {
            snapToTile();
        }
        // active2 stops the tick before owner, cooldown, blink and animation updates.
        if (active2) {
            return;
        }

        if (owner != null) {
            owner.update();
        }

        if (cooldown > 0) {
            cooldown -= intConstants[5];
        }
        // blinkTimer counts down every intConstants[7] ticks. Hitting either of the two listed
        // values zeroes it immediately.
        if (blinkTimer > 0 && main.game.tick % intConstants[7] == 0) {
            blinkTimer -= intConstants[5];
            if (blinkTimer == intConstants[57] || blinkTimer == intConstants[68]) {
                blinkTimer = (byte) intConstants[2];
            }
        }

        updateAnimation();
        if (orbit != null) {
            final Actor2 actor3 = this;

            // attackDelay holds the follower in place until it counts down to zero.
            if (attackDelay != 0) {
                actor3.attackDelay -= intConstants[5];
            }

            // the follower glides towards a spot beside the actor
            if (actor3.attackDelay == 0) {
                actor3.orbit.targetX = actor3.facing == intConstants[5]
                        ? actor3.posX - intConstants[57]
                        : actor3.posX + intConstants[57];
                actor3.orbit.targetY = actor3.posY - intConstants[68];
                int stepX = actor3.orbit.targetX - actor3.orbit.x;
                int stepY = actor3.orbit.targetY - actor3.orbit.y;

                // Each tick the follower closes a fraction of the remaining gap. Integer division
                // makes the step zero once the gap is smaller than intConstants[3], so it can
                // settle slightly short.
                actor3.orbit.x += stepX / intConstants[3];
                actor3.orbit.y += stepY / intConstants[3];
                actor3.orbit.facing = actor3.facing;
            }
        }
        if (carried != null) {
            carried.update();
        }
        if (projectile != null) {
            projectile.update();
        }
        updateEffects();
        // A non-zero comboCount returns before the falling, charging and blocked2 checks,
        // regeneration and camera tracking.
        if (comboCount != 0) {
            if (main.game.tick % intConstants[26] == 0) {
                EffectLayer.add(new Effect(intConstants[21], posX, posY + intConstants[56],
                        intConstants[4], intConstants[26], intConstants[5]));
            }
            return;
        }

        if (falling) {
            return;
        }

        if (charging) {
            return;
        }

        // blocked2 is held until the cached target or linked mount reaches one of the listed
        // states. For the player it is also released when state is intConstants[7] and a waypoint
        // exists.
        if (blocked2) {
            if (cachedTarget != null
                    && (cachedTarget.state == intConstants[45] || cachedTarget.state == intConstants[26])) {
                reset();
            }
            if (linkedMount != null && linkedMount.state == intConstants[5]) {
                reset();
            }
            if (isPlayerSide && state == intConstants[7] && currentFrame != null) {
                blocked2 = intConstants[2] != 0;
                cachedTarget = null;
                linkedMount = null;
            }
            if (GameConfig.isTile(posX, posY, intConstants[7])) {
                animId = intConstants[12];
                return;
            }
            animId = intConstants[44];
            return;
        }
        // Regeneration runs only for a living actor. Every effectSlot element must be a ShortBox
        // or the cast throws. Both values are clamped to their maximum only after all additions.
        if (hp > 0) {
            for (int i = intConstants[2]; i < effectSlot.size(); i++) {
                final ShortBox box = (ShortBox) effectSlot.elementAt(i);

                if (main.game.regenOn) {
                    hp += box.value;
                    displayMp += box.value;
                }
            }

            if (attackPower > 0 && main.game.bonusOn) {
                hp += attackPower;
            }
            if (armor2 > 0 && main.game.bonusOn) {
                displayMp += armor2;
            }
            if (hp > maxHp) {
                hp = maxHp;
            }
            if (displayMp > maxMp) {
                displayMp = maxMp;
            }
        }

        // The camera follows a visible actor. lookAhead is multiplied by facing, so the lead flips
        // with direction unless the camera is fixed.
        if (visible) {
            Camera.targetX = posX - Camera.offsetX;
            Camera.targetY = posY - Camera.offsetY;
            if (!main.game.fixedCamera) {
                Camera.targetX += Camera.lookAhead * facing;
            }
        }

        // frameCounter wraps modulo intConstants[63].
        frameCounter = (frameCounter + intConstants[5]) % intConstants[63];

        if (isPlayerSide) {
            // A target that is no longer in Camera.actors is dropped.
            if (target != null && !Camera.actors.contains(target)) {
                target = null;
            }
            // posX is clamped to a margin of intConstants[10] from both map edges, and horizontal
            // velocity stops there.
            if (posX < intConstants[10]) {
                velX = intConstants[2];
                posX = intConstants[10];
            } else if (posX > GameConfig.mapWidth - intConstants[10]) {
                posX = GameConfig.mapWidth - intConstants[10];
                velX = intConstants[2];
            }
            // changingMap is set before returning, so the map-change messages go out only once
            // until it is cleared in state 16. Input is locked and movement, keys and the bot are
            // stopped.
            if (isPlayerSide && !changingMap && isBlocked()) {
                NetworkSender.get().sendMove();

                if (GameConfig.hasPendingMap()) {
                    NetworkSender.get().sendReturn();
                    changingMap = intConstants[5] != 0;
                } else {
                    NetworkSender.get().sendChangeMap();
                }
                inputLocked = intConstants[5] != 0;
                changingMap = intConstants[5] != 0;

                main.game.stopMovement();
                main.game.clearKeys();
                AutoBot.stop();

                return;
            }
            // A move is sent once the Manhattan distance from the anchor reaches intConstants[83].
            // It is sent only while posY is not greater than anchorY.
            if (state != intConstants[3]
                    && MathUtil.abs(posX - anchorX) + MathUtil.abs(posY - anchorY) >= intConstants[83]
                    && posY - anchorY <= 0 && isPlayerSide) {
                NetworkSender.get().sendMove();
            }
            // canAct discards any pending waypoint, so the path code below does nothing.
            if (canAct) {
                currentFrame = null;
            }
            if (currentFrame != null) {
                // Arrival: within intConstants[12] on both axes, the actor snaps to the waypoint's
                // y and ends the path. It then either stands or falls depending on the ground
                // flag, and sends its position.
                if (absolute(posX - currentFrame.x) <= intConstants[12]
                        && absolute(posY - currentFrame.y) <= intConstants[12]) {
                    posX = (currentFrame.x + posX) / intConstants[7];
                    posY = currentFrame.y;
                    currentFrame = null;
                    Camera.player.idle = intConstants[2] != 0;
                    clearPathState();
                    velX = damage = intConstants[2];
                    if ((GameConfig.getTileFlags(posX, posY) & intConstants[7]) == intConstants[7]) {
                        state = intConstants[5];
                    } else {
                        resetFallState();
                        startWalk();
                    }
                    NetworkSender.get().sendMove();
                } else {
                    // Facing always points toward the waypoint before the on-ground and in-air
                    // handling.
                    facing = currentFrame.x > posX ? intConstants[5] : intConstants[72];
                    if (GameConfig.isTile(posX, posY, intConstants[7])) {
                        state = intConstants[7];
                        if (currentFrame != null) {
                            velX = pathStep * facing;
                            damage = intConstants[2];
                        }

                        // Within intConstants[10] horizontally, a waypoint below ends the path. A
                        // waypoint at or above snaps posX to it and switches to state
                        // intConstants[10].
                        if (absolute(posX - currentFrame.x) <= intConstants[10]) {
                            if (currentFrame.y > posY) {
                                currentFrame = null;
                                Camera.player.idle = intConstants[2] != 0;
                                state = intConstants[5];
                                velX = damage = intConstants[2];
                                clearPathState();
                            } else {
                                Sound.play();
                                posX = currentFrame.x;
                                state = intConstants[10];
                                damage = intConstants[30];
                                velX = intConstants[2];
                            }
                        }
                        if (facing == intConstants[5]) {
                            // A wall tile ahead on the facing side switches to state
                            // intConstants[10] with damage intConstants[30] instead of walking
                            // into it.
                            if (GameConfig.isTile(posX + attackOffsetX, posY - attackOffsetY, intConstants[3])) {
                                velX = pathStep * facing;
                                state = intConstants[10];
                                damage = intConstants[30];
                            }
                        } else if (GameConfig.isTile(posX - attackOffsetX - intConstants[5],
                                posY - attackOffsetY, intConstants[32])) {
                            velX = pathStep * facing;
                            state = intConstants[10];
                            damage = intConstants[30];
                        }
                    } else {
                        if (currentFrame.y < posY + intConstants[10]) {
                            state = intConstants[10];
                            damage = intConstants[30];
                            if (absolute(posY - currentFrame.y) <= intConstants[10]) {
                                posY = currentFrame.y;
                                damage = intConstants[2];
                            }
                            if (absolute(posX - currentFrame.x) <= intConstants[10]) {
                                velX = intConstants[2];
                            } else {
                                velX = pathStep * facing;
                            }
                        } else if (GameConfig.isTile(posX, posY, intConstants[7])) {
                            currentFrame = null;
                            Camera.player.idle = intConstants[2] != 0;
                            state = intConstants[5];
                            velX = damage = intConstants[2];
                            clearPathState();
                        } else {
                            if (state == intConstants[10] || state == intConstants[7]) {
                                damage = intConstants[2];
                            }
                            state = intConstants[3];
                        }
                        // While airborne toward a lower waypoint, a wall ahead cancels the path
                        // and leaves the actor falling.
                        if (currentFrame.y > posY) {
                            if (facing == intConstants[5]) {
                                if (GameConfig.isTile(posX + attackOffsetX, posY - attackOffsetY, intConstants[3])) {
                                    velX = damage = intConstants[2];
                                    state = intConstants[3];
                                    currentFrame = null;
                                    Camera.player.idle = intConstants[2] != 0;
                                    clearPathState();
                                }
                            } else if (GameConfig.isTile(posX - attackOffsetX - intConstants[5],
                                    posY - attackOffsetY, intConstants[32])) {
                                velX = damage = intConstants[2];
                                state = intConstants[3];
                                currentFrame = null;
                                Camera.player.idle = intConstants[2] != 0;
                                clearPathState();
                            }
                        }
                    }
                }
            }
            seekTargets();
        } else {
            updateNearby();
            // Non-player path following runs only in states intConstants[5] and intConstants[27].
            if (state == intConstants[5] || state == intConstants[27]) {
                int flag5 = intConstants[2];

                if (currentFrame != null) {
                    // Within intConstants[15] horizontally and intConstants[31] vertically, the
                    // actor snaps onto the waypoint. It then lands or falls according to the
                    // ground flag.
                    if (absolute(currentFrame.x - posX) < intConstants[15]
                            && absolute(currentFrame.y - posY) < intConstants[31]) {
                        posX = currentFrame.x;
                        posY = currentFrame.y;
                        currentFrame = null;
                        if ((GameConfig.getTileFlags(posX, posY) & intConstants[7]) == intConstants[7]) {
                            state = intConstants[5];
                            completed2 = intConstants[2];
                            main.game.getParticles().spawn(intConstants[72], posX - intConstants[9], posY);
                            main.game.getParticles().spawn(intConstants[5], posX - intConstants[32], posY);
                        } else {
                            state = intConstants[3];
                            damage = intConstants[2];
                            airTime = intConstants[2];
                        }
                        flag5 = intConstants[5];
                    } else if (moveMode != intConstants[10] && animId != intConstants[32]
                            || frameList.size() <= 0) {
                        if (posY == currentFrame.y) {
                            if (posX != currentFrame.x) {
                                posX = (posX + currentFrame.x) / intConstants[7];
                                animId = main.game.tick % intConstants[26] + intConstants[7];
                            }
                        } else if (posY < currentFrame.y) {
                            animId = intConstants[38];
                            posX = (posX + currentFrame.x) / intConstants[7];
                            // Vertical speed is never negative on the way down. It grows by
                            // intConstants[5] per tick until it passes intConstants[12], after
                            // which posY is averaged toward the target instead.
                            if (damage < 0) {
                                damage = intConstants[2];
                            }
                            posY += damage;
                            if ((GameConfig.getTileFlags(posX, posY) & intConstants[7]) == intConstants[7]) {
                                main.game.getParticles().spawn(intConstants[72], posX - intConstants[9], posY);
                                main.game.getParticles().spawn(intConstants[5], posX - intConstants[32], posY);
                            }
                            damage += intConstants[5];
                            if (damage > intConstants[12]) {
                                posY = (posY + currentFrame.y) / intConstants[7];
                            }
                        } else {
                            animId = intConstants[28];
                            posX = (posX + currentFrame.x) / intConstants[7];
                            posY = (posY + currentFrame.y) / intConstants[7];
                        }
                    } else {
                        flag5 = intConstants[5];
                    }
                } else {
                    flag5 = intConstants[5];
                }
                // take the next waypoint of the path
                if (flag5 != 0 && frameList.size() > 0) {
                    // The waypoint is taken from the front of frameList and removed, so waypoints
                    // are consumed in order.
                    currentFrame = (Level) frameList.firstElement();
                    frameList.removeElementAt(intConstants[2]);
                    // The waypoint type selects walking, jumping or falling. Where there is no
                    // ground at the probed offset, the actor jumps instead, with velocity set to
                    // the distance divided by intConstants[10] on each axis.
                    if (currentFrame.type == intConstants[7]) {
                        if ((GameConfig.getTileFlags(posX, posY + intConstants[38]) & intConstants[7]) != intConstants[7]) {
                            state = intConstants[10];
                            airTime = intConstants[2];
                            restX = intConstants[2];
                            // Negating the difference makes both velocities point from the current
                            // position toward the waypoint.
                            velX = -(posX - currentFrame.x) / intConstants[10];
                            damage = -(posY - currentFrame.y) / intConstants[10];
                            if (posX - currentFrame.x > 0) {
                                facing = intConstants[72];
                            } else if (posX - currentFrame.x < 0) {
                                facing = intConstants[5];
                            }
                        } else {
                            state = intConstants[7];
                            if (posX - currentFrame.x > 0) {
                                facing = intConstants[72];
                            } else if (posX - currentFrame.x < 0) {
                                facing = intConstants[5];
                            }
                            velX = pathStep * facing;
                            damage = intConstants[2];
                        }
                    } else if (currentFrame.type == intConstants[4]) {
                        if ((GameConfig.getTileFlags(posX, posY + intConstants[55]) & intConstants[7]) != intConstants[7]) {
                            state = intConstants[10];
                            airTime = intConstants[2];
                            restX = intConstants[2];
                            velX = -(posX - currentFrame.x) / intConstants[10];
                            damage = -(posY - currentFrame.y) / intConstants[10];
                            if (posX - currentFrame.x > 0) {
                                facing = intConstants[72];
                            } else if (posX - currentFrame.x < 0) {
                                facing = intConstants[5];
                            }
                        } else {
                            state = intConstants[4];
                            main.game.getParticles().spawn(intConstants[72], posX - intConstants[9], posY);
                            main.game.getParticles().spawn(intConstants[5], posX - intConstants[32], posY);
                            if (posX - currentFrame.x > 0) {
                                facing = intConstants[72];
                            } else if (posX - currentFrame.x < 0) {
                                facing = intConstants[5];
                            }
                            velX = absolute(posX - currentFrame.x) / intConstants[10] * facing;
                            damage = intConstants[17];
                        }
                    } else if (currentFrame.type == intConstants[3]) {
                        state = intConstants[3];
                        if (posX - currentFrame.x > 0) {
                            facing = intConstants[72];
                        } else if (posX - currentFrame.x < 0) {
                            facing = intConstants[5];
                        }
                        velX = absolute(posX - currentFrame.x) / intConstants[36] * facing;
                        damage = intConstants[2];
                    } else {
                        posX = currentFrame.x;
                        posY = currentFrame.y;
                        currentFrame = null;
                    }
                }
            }
        }
        // The cases are literal state numbers, while the rest of the method compares state against
        // intConstants entries.
        switch (state) {
            case 1:
                velX = intConstants[2];
                damage = intConstants[2];
                // airTime wraps past intConstants[57]. The animation alternates according to
                // airTime modulo intConstants[23].
                airTime += intConstants[5];

                if (airTime > intConstants[57]) {
                    airTime = intConstants[2];
                }

                if (airTime % intConstants[23] < intConstants[26]) {
                    animId = intConstants[2];
                } else {
                    animId = intConstants[5];
                }

                updateFrameCounter();

                // A non-player actor gives up its waypoint after standing for more than
                // intConstants[59] ticks.
                if (!isPlayerSide) {
                    completed2 += intConstants[5];

                    if (completed2 > intConstants[59]) {
                        completed2 = intConstants[2];
                        currentFrame = null;
                    }
                }

                updateIdleEffects();

                // Element 0 of Camera.actors must be an Actor2. On map intConstants[59] it walks
                // between points intConstants[13] to either side of the player, and effectActive
                // records which side it is heading for.
                if (isPlayerSide && Camera.actors.size() != 0 && GameConfig.mapId == intConstants[59]) {
                    Actor2 actor2;
                    // the first actor paces back and forth beside the player
                    if (!(actor2 = (Actor2) Camera.actors.elementAt(intConstants[2])).effectActive) {
                        if (actor2.state != intConstants[7]) {
                            actor2.moveTo(posX - intConstants[13], posY, intConstants[2]);
                        }
                        if (MathUtil.abs(posX - intConstants[13] - actor2.posX) <= intConstants[10]) {
                            actor2.effectActive = intConstants[5] != 0;
                        }
                    } else {
                        if (actor2.state != intConstants[7]) {
                            actor2.moveTo(posX + intConstants[13], posY, intConstants[2]);
                        }
                        if (MathUtil.abs(posX + intConstants[13] - actor2.posX) <= intConstants[10]) {
                            actor2.effectActive = intConstants[2] != 0;
                        }
                    }

                    if (main.game.tick % intConstants[63] == 0) {
                        actor2.say("C\u1eafc c\u00f9m cum");
                    }
                }
                break;

            case 2: {
                // Non-player actors with kind intConstants[5] move at speed intConstants[7];
                // everything else uses intConstants[5].
                int speed = kind == intConstants[5] && !isPlayerSide ? intConstants[7] : intConstants[5];

                if (posX >= Camera.viewX && posX <= Camera.viewX + main.game.screenWidth) {
                    if (kind == 0) {
                        Sound.play();
                    } else {
                        Sound.play();
                    }
                }

                idleTicks = intConstants[2];
                idle = intConstants[2] != 0;
                if (buffActive) {
                    buffActive = intConstants[2] != 0;
                    Sound.play();
                    NetworkSender.get().send((byte) intConstants[4]);
                }
                // startDistance records the gap to the waypoint before moving. A non-player actor
                // that ends the step farther away is reset below.
                int startDistance = intConstants[2];

                if (!isPlayerSide && currentFrame != null) {
                    startDistance = absolute(posX - currentFrame.x);
                }

                airTime += intConstants[5];

                if (airTime >= intConstants[10]) {
                    airTime = intConstants[2];
                }

                animId = (airTime >> intConstants[5]) + intConstants[7];

                // On tiles with every bit of intConstants[88] set, the step is shifted down.
                // Multiplication binds tighter than the shift, so the product is shifted.
                if ((GameConfig.getTileFlags(posX, posY - intConstants[5]) & intConstants[88]) == intConstants[88]) {
                    posX += velX * speed >> intConstants[5];
                } else {
                    posX += velX * speed;
                }

                // Wall ahead: the player is pushed back flush with the tile edge using tileStart
                // and tileSize, while any other actor has its movement reset.
                if (facing == intConstants[5]) {
                    if (GameConfig.isTile(posX + attackOffsetX, posY - attackOffsetY, intConstants[3])) {
                        if (isPlayerSide) {
                            velX = intConstants[2];
                            posX = GameConfig.tileStart(posX + attackOffsetX) - attackOffsetX;
                        } else {
                            resetMovement();
                        }
                    }
                } else if (GameConfig.isTile(posX - attackOffsetX - intConstants[5],
                        posY - attackOffsetY, intConstants[32])) {
                    if (isPlayerSide) {
                        velX = intConstants[2];
                        posX = GameConfig.tileStart(posX - attackOffsetX - intConstants[5])
                                + GameConfig.tileSize + attackOffsetX;
                    } else {
                        resetMovement();
                    }
                }

                // Player velocity decays toward zero by intConstants[5] per tick. At zero the
                // actor stands, and a move is sent if posX differs from the anchor.
                if (isPlayerSide) {
                    if (velX > 0) {
                        velX -= intConstants[5];
                    } else if (velX < 0) {
                        velX += intConstants[5];
                    } else {
                        if (posX - anchorX != 0 && isPlayerSide) {
                            NetworkSender.get().sendMove();
                        }
                        state = intConstants[5];
                    }
                }
                // Walking off the ground: the player switches to falling with horizontal velocity
                // intConstants[4] times facing, while any other actor is reset.
                if ((GameConfig.getTileFlags(posX, posY) & intConstants[7]) != intConstants[7]) {
                    if (isPlayerSide) {
                        if (posX - anchorX != 0 || posY - anchorY != 0) {
                            NetworkSender.get().sendMove();
                        }

                        animId = intConstants[28];
                        state = intConstants[3];
                        hitStun = intConstants[2];
                        velX = intConstants[4] * facing;
                        restX = intConstants[2];
                    } else {
                        resetMovement();
                    }
                }

                if (!isPlayerSide && currentFrame != null
                        && absolute(posX - currentFrame.x) > startDistance) {
                    resetMovement();
                }

                main.game.getParticles().spawn(facing, posX - (facing << intConstants[4]), posY);

                updateFrameCounter();
                updateMode(intConstants[7]);

                break;
            }

            case 3:
                updateStanding();
                break;

            case 4:
                updateMovement();
                break;

            case 5:
                idle = intConstants[2] != 0;
                if (buffActive) {
                    buffActive = intConstants[2] != 0;
                    Sound.play();
                    NetworkSender.get().send((byte) intConstants[4]);
                }
                airTime += intConstants[5];
                // States 5 and 16 share this motion. posX eases toward restX every tick. posY
                // first moves by airTime minus intConstants[10], then eases toward completed2
                // after intConstants[28] ticks.
                posX += (restX - posX) / intConstants[3];
                if (airTime > intConstants[28]) {
                    posY += (completed2 - posY) / intConstants[3];
                } else {
                    posY += airTime - intConstants[10];
                }

                // The snap happens only when both axes are within their thresholds. Until then the
                // state never changes.
                if (MathUtil.abs(restX - posX) < intConstants[3]
                        && MathUtil.abs(completed2 - posY) < intConstants[10]) {
                    posX = restX;
                    posY = completed2;
                    state = intConstants[45];

                    if (isPlayerSide) {
                        Camera.getScreen().showRevive();
                        NetworkSender.get().sendMove();
                    }
                }

                animId = intConstants[55];
                break;

            case 6:
                // Without knockbackTimer the animation resets. Horizontal drift applies only in
                // moveMode intConstants[10].
                if (knockbackTimer <= 0) {
                    animId = intConstants[2];
                } else if (moveMode == intConstants[10]) {
                    posX += velX;
                } else if (animId <= intConstants[5]) {
                    airTime += intConstants[5];
                    if (airTime > intConstants[27]) {
                        animId = intConstants[2];
                    } else {
                        animId = intConstants[5];
                    }
                    if (airTime > intConstants[10]) {
                        airTime = intConstants[2];
                    }
                }
                // Losing the ground switches to falling unless one of the two listed fall
                // animations is already showing.
                if (animId != intConstants[28] && animId != intConstants[38]
                        && (GameConfig.getTileFlags(posX, posY + intConstants[5]) & intConstants[7]) != intConstants[7]) {
                    velX = intConstants[2];
                    damage = intConstants[2];
                    state = intConstants[3];
                    animId = intConstants[28];
                }
                // After intConstants[10] ticks a non-player actor sinks until it finds ground.
                // After intConstants[59] ticks it drops its waypoint.
                if (!isPlayerSide) {
                    completed2 += intConstants[5];
                    if (completed2 > intConstants[10]) {
                        if ((GameConfig.getTileFlags(posX, posY + intConstants[5]) & intConstants[7]) != intConstants[7]) {
                            posY += intConstants[26];
                        } else {
                            animId = intConstants[2];
                        }
                    }
                    if (completed2 > intConstants[59]) {
                        completed2 = intConstants[2];
                        currentFrame = null;
                    }
                }
                break;

            case 9:
                updateMotion();
                break;

            case 10:
                updateBehavior();
                break;

            case 12:
                updateFalling();
                break;

            case 14:
                airTime += intConstants[5];

                if (airTime > intConstants[57]) {
                    airTime = intConstants[2];
                }

                if (airTime % intConstants[23] < intConstants[26]) {
                    animId = intConstants[2];
                    break;
                }
                animId = intConstants[5];
                break;

            case 16:
                // Each tick of this state pauses the bot, resets input and clears the waypoint.
                // changingMap is cleared only on arrival, which lets a new map change be sent.
                AutoBot.pause();
                main.game.resetInput();

                currentFrame = null;

                airTime += intConstants[5];

                posX += (restX - posX) / intConstants[3];
                if (airTime > intConstants[28]) {
                    posY += (completed2 - posY) / intConstants[3];
                } else {
                    posY += airTime - intConstants[10];
                }

                if (MathUtil.abs(restX - posX) < intConstants[3]
                        && MathUtil.abs(completed2 - posY) < intConstants[10]) {
                    posX = restX;
                    posY = completed2;
                    state = intConstants[5];
                    completed2 = intConstants[2];
                    changingMap = intConstants[2] != 0;
                    NetworkSender.get().sendMove();
                }

                animId = intConstants[55];
                break;

            default:
                break;
        }

        // Applied after the switch, so the knockback animation overrides whatever the state chose.
        if (knockbackTimer > 0) {
            animId = intConstants[55];
            knockbackTimer -= intConstants[5];
        }

        // The pending knockback position is applied once and cleared, so later ticks do not repeat
        // it.
        if (knockbackX != 0 || knockbackY != 0) {
            spawnAt(knockbackX, knockbackY);
            knockbackX = (short) intConstants[2];
            knockbackY = (short) intConstants[2];
        }
        // statusEffect needs at least three slots. The slot at intConstants[2] counts ticks; the
        // slots at intConstants[5] and intConstants[7] hold the destination, reached once the
        // count gets to intConstants[10]. The array is nulled after use.
        if (statusEffect != null) {
            if (statusEffect[intConstants[2]] == 0) {
                statusEffect[intConstants[2]] += intConstants[5];
                Events.play(intConstants[68], this, intConstants[5]);
            } else if (statusEffect[intConstants[2]] < intConstants[10]) {
                statusEffect[intConstants[2]] += intConstants[5];
            } else {
                posX = statusEffect[intConstants[5]];
                posY = statusEffect[intConstants[7]];
                statusEffect = null;

                Events.play(intConstants[68], this, intConstants[5]);

                if (isPlayerSide) {
                    // After this relocation, the player either falls or sends its position,
                    // depending on the ground flag there.
                    if ((GameConfig.getTileFlags(posX, posY) & intConstants[7]) != intConstants[7]) {
                        state = intConstants[3];
                        getPlayer().playAnimation(Camera.items[intConstants[89]], intConstants[5]);
                    } else {
                        NetworkSender.get().sendMove();
                        getPlayer().playAnimation(Camera.items[intConstants[89]], intConstants[2]);
                    }
                }
            }
        }

        // yOffset keeps its bob only while state is intConstants[10].
        if (state != intConstants[10]) {
            yOffset = intConstants[2];
        }

        if (buffActive) {
            animId = intConstants[15];
            if (main.game.tick % intConstants[3] == 0) {
                Events.play(intConstants[5], posX, posY + main.game.effectOffsetY, intConstants[5]);
            }
            long now;
            // Buff regeneration runs once per 1000 ms using lastPaintTime, which the dying and
            // canMove branches also write. It is not clamped here, so hp and displayMp can exceed
            // their maximum until the next pass through the clamp above.
            if (isPlayerSide && (now = System.currentTimeMillis()) - lastPaintTime >= 1000L) {
                new StringBuffer("%= ").append(armorItem.percent);

                lastPaintTime = now;
                hp += maxHp * armorItem.percent / intConstants[63];
                displayMp += maxMp * armorItem.percent / intConstants[63];

                if (hp < maxHp) {
                    Camera.showText(new StringBuffer("+")
                            .append(maxHp * armorItem.percent / intConstants[63])
                            .append(" ")
                            .append(Strings.hpLabel)
                            .toString(), posX, posY - height - intConstants[51],
                            intConstants[72], intConstants[36]);
                }
                if (displayMp < maxMp) {
                    Camera.showText(new StringBuffer("+")
                            .append(maxMp * armorItem.percent / intConstants[63])
                            .append(" ")
                            .append(Strings.kiLabel)
                            .toString(), posX, posY - height - intConstants[51],
                            intConstants[58], intConstants[10]);
                }
                NetworkSender.get().send((byte) intConstants[7]);
            }
        }

        // While jumping, state and damage are forced every tick until posY is within
        // intConstants[90] of the map height. Input stays locked for the player until then.
        if (jumping) {
            if (isPlayerSide) {
                inputLocked = intConstants[5] != 0;
                state = intConstants[4];
                damage = intConstants[9];
                if (posY <= GameConfig.mapHeight - intConstants[90]) {
                    jumping = intConstants[2] != 0;
                    inputLocked = intConstants[2] != 0;
                    state = intConstants[3];
                }
            } else {
                state = intConstants[4];
                damage = intConstants[9];
                if (posY <= GameConfig.mapHeight - intConstants[90]) {
                    damage = intConstants[2];
                    jumping = intConstants[2] != 0;
                    damage = intConstants[2];
                    state = intConstants[5];
                }
            }
        }

        updatePatrol();
        tickHandlers();

        // cycle the idle frames, then pause for a random time and pick one of two sequences
        if (mode == intConstants[91]) {
            // nextSoundTime is in main.game.time units. The frame index advances only after that
            // time has passed and is held at intConstants[2] during the pause. auraValues must be
            // non-null whenever mode matches.
            if (main.game.time - nextSoundTime > 0L) {
                effectIndex += intConstants[5];
                if (effectIndex > auraValues.length - intConstants[5]) {
                    effectIndex = intConstants[2];
                    nextSoundTime = main.game.time + MathUtil.randomRange(intConstants[92], intConstants[93]);
                    auraValues = animFramesA;
                    // A zero from randomInt selects the second sequence; any other value keeps the
                    // first.
                    if (MathUtil.randomInt() == 0) {
                        auraValues = animFramesB;
                    }
                }
            } else {
                effectIndex = intConstants[2];
            }
        }

        // finishUpdate runs only on ticks that reach the end without an early return.
        finishUpdate();
    }
}

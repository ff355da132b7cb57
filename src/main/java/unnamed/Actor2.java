/*
 * Models one character on the map: the local player (the synchronized getPlayer singleton), the
 * pet from getPet, other characters and NPCs. Each tick, update calls update3. update3 advances
 * status timers and held states (warp, idle, frozen, dying, canMove, blocked2), follows queued
 * frameList waypoints through currentFrame, runs a per-state movement step in its switch, and has
 * the player pick targets with seekTargets while other actors run updateNearby. A skill flows from
 * castSkill through setAnimation, which fills aiTarget and animation. getFrames then yields
 * AttackFrame arrays: updateAnimation reads them for overlays, projectiles, carried items and the
 * hit request of prepareHitTargets, while render's drawEffects steps pathIndex one frame per draw.
 * Every number is read from the static constants table, which the static initializer fills through
 * initTable before any field initializer or instance uses it, and reports to the server go through
 * ActionSender.
 */
package unnamed;

import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Image;

/**
 * Actor2 is both the drawable unit and the holder of its own selection state: focusList, target,
 * pendingTarget, lastTarget and currentAction. The static fields (currentUnit, gameOver,
 * dirtyFlag) are shared by every instance.
 *
 * Actor drawn by render() in a fixed order: body or effect, link lines, status icons, inner aura,
 * effects, top set effect sprite, label, path sprite, carried items, projectile, overlays, bottom
 * set effect sprite, outer aura. Later draws cover earlier ones, so moving a step changes what is on
 * top.
 *
 * Battle unit.
 *
 * Moving actor with a slide-in side panel, a looping movement pattern, a bobbing idle offset and a
 * wall-aware movement step. initTable must have filled constants before any instance exists,
 * because the tag initializer reads constants[2].
 *
 * An actor on the map, either the local player or another character.
 */
public class Actor2 implements Layer {
    static {
        // Fills the one constants table before any field initializer or instance reads it.
        initTable();
        // Player's static block builds the pose table (frame, x offset, y offset per part).
        frameTable = Player.partFrames;
        // The mount and ground textures that Player's static block loads.
        dragonTexture10 = Player.mount10Image;
        dragonTexture11 = Player.mount11Image;
        dragonTexture20 = Player.mount20Image;
        dragonTexture21 = Player.mount21Image;
        dragonTexture22 = Player.mount22Image;
        dragonTexture23 = Player.mount23Image;
        dragonTexture30 = Player.mount30Image;
        dragonTexture31 = Player.mount31Image;
        // The two remaining mount images: render draws dragonSceneTexture and drawSprite draws
        // emptyTexture in their canMoveRight branch, both with square cells of constants[68]
        // pixels.
        dragonSceneTexture = Player.dragonImage;
        emptyTexture = Player.dragonWingImage;
        // Ground images that draw picks by mode2 for the idle image under a standing actor:
        // namekTexture when mode2 is constants[5], earthTexture for any other mode2.
        earthTexture = Player.earthGroundImage;
        namekTexture = Player.namekGroundImage;
    }
    /**
     * Hidden actors are left out of refreshSelection, seekTargets, isOnScreen and labels. drawSelf
     * shows a hidden player-side actor as a blinking marker and draws nothing for any other hidden
     * actor.
     */
    public boolean hidden;
    /**
     * Mixed list of on-screen characters, mobs, doors and NPCs that refreshSelection empties and
     * rebuilds on each run. setTarget(Object) decides which of the four picks an element becomes
     * from its class.
     */
    public ItemList focusList;
    /**
     * canTarget compares it with the player's allyId and altId, so it serves as an id there.
     * updateNearby runs only while it is not negative, refreshSelection skips actors whose health
     * is constants[153], and draw adds it to the tick to stagger idle images between actors.
     */
    public int health;
    /**
     * Frame position inside overlayB. drawEffects advances it once per draw and resets it,
     * together with the overlay's offsets, when the overlay runs out of frames.
     */
    private int overlayBIndex;
    public boolean active2;
    /**
     * The hitbox whose frames getFrames returns. setAnimation may store a remapped entry of
     * GameState2.hitboxes here while the hitbox that was passed in stays in aiTarget.
     */
    public Hitbox animation;
    public int cost;
    private int effectCount;
    public int frameIndex;
    public long timestamp;
    public int range;
    private static Actor2 currentUnit;
    /**
     * Set from setAnimation's direction argument. In getFrames, zero selects animation.frames and
     * any other value selects animation.framesMirrored.
     */
    private int direction2;
    public int posX;
    /**
     * The one numeric table every member reads. initTable allocates and fills it in the static
     * initializer, and nothing shown writes it afterwards, so each entry keeps one value for the
     * life of the class.
     */
    private static int[] constants;
    /**
     * Per-slot item effect animations. drawOverlays paints each non-null slot; updateEffects
     * restarts the slot's source on its first visit, advances index each tick and nulls the slot
     * after its last frame.
     */
    private ItemSlot[] drawTiles;
    public long spawnTime;
    /**
     * This initializer reads constants while an instance is being built, which works only because
     * the static initializer has already filled the table. mode picks the body ModelPart in draw
     * and is matched against lookupTable rows and keyCodes.
     */
    public int mode = constants[2];
    public boolean attacking;
    private int overlayBOffsetY;
    /**
     * End of the pause between idle frame cycles, in main.GameState.time units. update3 sets it to
     * the current time plus a random span each time a cycle wraps.
     */
    private long nextSoundTime;
    private Animation overlayB;
    public int modelIndex;
    public int damage;
    short flags;
    private int overlayCOffsetY;
    public int fp;
    private int overlayAOffsetY;
    /**
     * Shared by all actors. setState raises it for a player-side actor and updateAirborne raises
     * it when a map change starts; clearFlags and restAt lower it.
     */
    public static boolean gameOver;
    public int state;
    public int attackPower2;
    /**
     * Counts update3 ticks while blockedByWall is set; setState and clearFlags zero it.
     */
    int busyState;
    public boolean canMove;
    /**
     * The character (Actor2) pick. It is one of four picks (mob, NPC, character, door), and
     * resetLinks keeps one of them while clearing the others.
     */
    public Actor2 target;
    public ItemList candidates;
    private int overlayCIndex;
    public boolean attacking2;
    public boolean dead;
    private boolean activeEffect;
    public boolean isPlayerSide;
    private int overlayCOffsetX;
    public int anchorY;
    public boolean fireReady;
    /**
     * Shared across instances. While it is set, seekTargets leaves all picks alone as long as any
     * one of them is still inside the padded view, and clears the flag once none is.
     * refreshSelection also clears it when nothing is left to focus.
     */
    public static boolean dirtyFlag;
    public int hp;
    public boolean active3;
    public int pathIndex;
    /**
     * Speech bubble queue. say creates it on first use, update3 ticks it and render paints it
     * above the head.
     */
    public MessageQueue owner;
    /**
     * Frame index into effectSprite. drawOverlays and updateEffects act only while it is not
     * negative; restart sets it to constants[2], and updateEffects sets it to constants[72] and
     * nulls effectSprite when the frames run out.
     */
    public int actionState;
    public Unit[] weapons;
    public byte colorVariant;
    private int overlayAIndex;
    /**
     * The mob (Actor) pick. When both this and target are set, updateAnimation aims projectiles at
     * this one and castSkill's jump ends at its position.
     */
    public Actor currentAction;
    public boolean canAct;
    private int overlayBOffsetX;
    /**
     * Item thrown by an attack frame whose projectile kind is below constants[63]. While it is
     * set, an attack does not end on its last frame, and for the player seekTargets does not run.
     */
    public Inventory carried;
    public int stateTimer;
    /**
     * Rows keyed by their first element: hasCategory looks a mode up here and mapValue returns an
     * element of the row that cycles with effectCount. It starts as an empty array, which matches
     * no mode.
     */
    public static int[][] lookupTable = new int[0][];
    private Animation overlayA;
    public long potential;
    public int maxHp;
    public String[][] labels;
    public int posY;
    /**
     * The door pick. seekTargets only picks doors within constants[35] of the player on both axes.
     */
    public Door pendingTarget;
    public int airTime;
    /**
     * Indexed [pose][part][field]. Part constants[2] is the body (mode), constants[5] the legs
     * (phase) and constants[7] the head (hitPoints). Field constants[2] is the frame index into
     * the ModelPart, constants[5] the x offset and constants[7] the y offset.
     */
    public static final int[][][] frameTable;
    /**
     * The NPC pick. clearTargets drops it only for player-side actors.
     */
    public Npc lastTarget;
    /**
     * The hitbox passed to setAnimation. A non-null value marks an attack in progress, and
     * updateAnimation clears it when the target is gone or all frames have played.
     */
    public Hitbox aiTarget;
    private int overlayAOffsetX;
    public Animation effectSprite;
    public boolean crouching;
    public String description;
    public boolean selected;
    private Animation overlayC;
    public int armor2;
    public byte kind;
    /**
     * Emitter fired by an attack frame whose kind is at or above constants[63]. render paints it
     * and update3 updates it, and while it is set a player-side actor cannot cast.
     */
    public Emitter projectile;
    /**
     * Set by setState and cleared by clearFlags. While it is set, isInBounds is false,
     * updateIdleEffects does nothing, draw uses the fixed height constants[68] and update3 counts
     * busyState.
     */
    boolean blockedByWall;
    /**
     * Held death state. startDeath(true) begins it and the dying branch of update3 runs it until
     * clearBehavior ends it.
     */
    public boolean dying;

    /**
     * Draws the frame of ModelPart modelIndex that the first body entry of frameTable selects. x
     * is shifted by that entry's x offset plus the frame's own offset, minus constants[4]. y is
     * just y plus constants[4], with no frame offset, and timestamp goes to SpriteDrawer
     * unchanged.
     */
    public final void drawSprite(ScaledGraphics g2d, int x, int y, int timestamp) {
        ModelPart part = GameState2.modelParts[modelIndex];
        SpriteDrawer.draw(g2d, part.frames[frameTable[constants[2]][constants[2]][constants[2]]].spriteId,
                x + frameTable[constants[2]][constants[2]][constants[5]] + part.frames[frameTable[constants[2]][constants[2]][constants[2]]].offsetX
                - constants[4], y + constants[4], timestamp, constants[29]);
    }

    /**
     * The passed hitbox is kept in aiTarget. If its id falls inside one of the listed id ranges,
     * the stored animation is swapped for GameState2.hitboxes at the same range base plus a clamped
     * offset. Ids outside every range are stored as given.
     */
    public final void setAnimation(Hitbox animation, int direction) {
        this.aiTarget = animation;
        int index;
        // Every id range is mapped the same way relative to its base (0 for this first range):
        // offset = max(constants[2], id - base + constants[3]) - constants[5], clamped to
        // [constants[2], constants[27]], and the stored animation is GameState2.hitboxes[base +
        // offset].
        if (animation.id >= 0 && animation.id <= constants[27]) {
            // The offset is clamped to [constants[2], constants[27]] so it cannot index past its
            // range in GameState2.hitboxes.
            index = MathUtil.max(constants[2], animation.id + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            this.animation = GameState2.hitboxes[index];
        } else if (animation.id >= constants[45] && animation.id <= constants[51]) {
            index = MathUtil.max(constants[2], animation.id - constants[45] + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            this.animation = GameState2.hitboxes[index + constants[45]];
        } else if (animation.id >= constants[54] && animation.id <= constants[8]) {
            // For an actor of kind constants[5], both the id and the base become constants[120],
            // and the index is then forced to constants[2]. Such an actor therefore plays
            // GameState2.hitboxes[constants[2] + constants[120]] for any id in this range.
            index = MathUtil.max(constants[2], (kind == constants[5] ? constants[120] : animation.id) - (kind == constants[5] ? constants[120] : constants[54]) + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            if (kind == constants[5]) {
                index = constants[2];
            }

            this.animation = GameState2.hitboxes[index + (kind == constants[5] ? constants[120] : constants[54])];
        } else if (animation.id >= constants[79] && animation.id <= constants[80]) {
            index = MathUtil.max(constants[2], animation.id - constants[79] + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            this.animation = GameState2.hitboxes[index + constants[79]];
        } else if (animation.id >= constants[94] && animation.id <= constants[121]) {
            index = MathUtil.max(constants[2], animation.id - constants[94] + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            this.animation = GameState2.hitboxes[index + constants[94]];
        } else {
            // An id outside every range plays the passed hitbox itself.
            this.animation = animation;
        }

        // Restarts the attack: pathIndex, all three overlays, their offsets and their frame
        // indices go back to the start. A new cast therefore never continues the frames or
        // overlays of the previous one.
        direction2 = direction;
        pathIndex = constants[2];
        int zero = constants[2];
        overlayCOffsetY = zero;
        overlayBOffsetY = zero;
        overlayAOffsetY = zero;
        overlayCOffsetX = zero;
        overlayBOffsetX = zero;
        overlayAOffsetX = zero;
        overlayCIndex = zero;
        overlayBIndex = zero;
        overlayAIndex = zero;
        overlayA = null;
        overlayB = null;
        overlayC = null;
        this.frameIndex = constants[2];
    }

    /**
     * sfxCount is reset on Actor2.getPlayer(), not on this actor. canAct is left alone for
     * player-side actors in state constants[45] or constants[26].
     */
    public final void clearBehavior() {
        // Ends the held states that update3's canMove and dying branches run, along with attacking
        // and fireReady. canAct is released here only for a player-side actor that is not in state
        // constants[45] or constants[26].
        this.canMove = constants[2] != 0;
        this.dying = constants[2] != 0;
        this.attacking = constants[2] != 0;
        this.fireReady = constants[2] != 0;
        if (this.isPlayerSide && this.state != constants[45] && this.state != constants[26]) {
            this.canAct = constants[2] != 0;
        }

        // sfxCount is the wait in milliseconds that update3's dying and canMove branches compare
        // elapsed time with. Zeroing it on the player makes the player's next wait end as soon as
        // any time has passed.
        Actor2.getPlayer().sfxCount = constants[2];
    }

    /**
     * For Integer.MIN_VALUE the negation overflows and the value comes back unchanged, so the
     * result is still negative.
     */
    private static int absolute(int value) {
        if (value > 0) {
            return value;
        }
        return -value;
    }

    /**
     * Undoes what setState raises: blockedByWall (so isInBounds can pass again), the shared
     * gameOver and the busyState counter.
     */
    public final void clearFlags() {
        this.blockedByWall = constants[2] != 0;
        gameOver = constants[2] != 0;
        this.busyState = constants[2];
    }

    /**
     * Returns the first candidate whose owner.flags equal the item's flags, or null if there is
     * none. Every element of skills must be a Record, or the cast throws.
     */
    public final Record findEntry(ItemData2 item) {
        // Linear scan of skills. applyItem stores the match as armorItem, so a template with no
        // learned skill entry yields null there.
        for (int i = constants[2]; i < this.skills.size(); i++) {
            if (((Record) this.skills.elementAt(i)).owner.flags == item.flags) {
                return (Record) this.skills.elementAt(i);
            }
        }

        return null;
    }

    public final void drawBar(ScaledGraphics g2d, int x, int y) {
        // Health bar row: hp is scaled by constants[63] / maxHp, divided by constants[10] and
        // lowered by constants[5], then clamped to [constants[2], constants[36]]. maxHp must be
        // nonzero, or the integer division throws ArithmeticException.
        int offsetY = this.hp * constants[63] / this.maxHp / constants[10] - constants[5];
        if (offsetY < 0) {
            offsetY = constants[2];
        }

        if (offsetY > constants[36]) {
            offsetY = constants[36];
        }

        // Rows of height constants[27] are stacked in Actor.spriteSheet. The source y
        // constants[27] * (constants[36] - offsetY) counts rows from the bottom, so a higher hp
        // fraction selects a row nearer the top.
        g2d.drawScaledRegion(Actor.spriteSheet, constants[2], constants[27] * (constants[36] - offsetY), constants[36], constants[27], constants[2], x, y, constants[4]);
    }

    /**
     * Layer accessor; updateAnimation and Emitter use it together with getAlpha as the target
     * point.
     */
    public final int getY() {
        return this.posY;
    }

    /**
     * Paints item effect slots at their source's position. The sprite is lifted by a per-class
     * amount for Hero, Mount and Pet sources, and when more than one instanceof test matches, the
     * last one wins. The effectSprite frame at actionState is drawn after the slots.
     */
    private void drawOverlays(ScaledGraphics g2d) {
        int i;
        if (this.drawTiles != null) {
            for (i = constants[2]; i < this.drawTiles.length; i++) {
                if (this.drawTiles[i] != null) {
                    if (this.drawTiles[i].textureCache != null) {
                        int y = this.drawTiles[i].textureCache.posY;
                        if (this.drawTiles[i].textureCache instanceof Hero) {
                            y = this.drawTiles[i].textureCache.posY - constants[68];
                        }

                        if (this.drawTiles[i].textureCache instanceof Mount) {
                            y = this.drawTiles[i].textureCache.posY - constants[59];
                        }

                        if (this.drawTiles[i].textureCache instanceof Pet) {
                            y = this.drawTiles[i].textureCache.posY - constants[62];
                        }

                        SpriteDrawer.draw(g2d, this.drawTiles[i].getSpriteId(), this.drawTiles[i].textureCache.posX, y, constants[2], constants[1]);
                    } else if (this.drawTiles[i].texture != null) {
                        SpriteDrawer.draw(g2d, this.drawTiles[i].getSpriteId(), this.drawTiles[i].texture.posX, this.drawTiles[i].texture.posY, constants[2], constants[1]);
                    }
                }
            }
        }

        // actionState indexes effectSprite.frames directly, so it must stay below the frame count.
        // updateEffects keeps it there by clearing both fields after the last frame.
        if (this.actionState >= 0 && this.effectSprite != null) {
            SpriteDrawer.draw(g2d, this.effectSprite.frames[this.actionState].spriteId, this.posX + this.effectSprite.frames[this.actionState].offsetX, this.posY + this.effectSprite.frames[this.actionState].offsetY, constants[2], constants[4]);
        }

    }

    /**
     * Nothing happens at all while EntityCleaner.fusion is set. Only player-side actors report the
     * state to the server, and only for states constants[3] and constants[26].
     */
    public final void setState(byte state) {
        if (EntityCleaner.fusion) {
            return;
        }

        // Any accepted state change restarts the wall-blocked counter.
        this.busyState = constants[2];
        if (state == constants[3] || state == constants[26]) {
            if (this.isPlayerSide) {
                ActionSender sender = ActionSender.getInstance();
                Packet message = null;
                // One-byte request: command constants[160] carrying the new state. A send failure
                // is printed and dropped, and the packet is closed in finally.
                try {
                    (message = new Packet((byte) constants[160])).getOutput().writeByte(state);
                    sender.connection.send(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    message.close();
                }
            }
            // States constants[3] and constants[26] spawn effect constants[8] at the feet for
            // every actor, not only for the player.
            EffectRegistry.addEffect(new Effect3(constants[8], this.posX, posY + constants[38], constants[7], constants[5], constants[72]));
        }

        if (state == constants[27]) {
            EffectRegistry.addEffect(new Effect3(constants[89], this.posX, posY + constants[38], constants[7], constants[5], constants[72]));
        }

        // For the player, input is reset and the shared gameOver raised.
        if (this.isPlayerSide) {
            main.GameState.resetInput();
            gameOver = constants[5] != 0;
        }

        // Every accepted change sets blockedByWall, which keeps the actor out of isInBounds, and
        // so out of rendering, until clearFlags.
        this.blockedByWall = constants[5] != 0;
        // crouching ends up true for every state except constants[5].
        if (state == constants[5]) {
            this.crouching = constants[2] != 0;
            return;
        }
        this.crouching = constants[5] != 0;
    }

    /**
     * Returns the visible, non-reversed move handler whose inclusive rectangle contains this
     * actor; findOpenZone runs the same search for reversed handlers. While the player is on task
     * 0 below step constants[27], no handler is returned.
     */
    public final MoveHandler findHit() {
        LevelInfo levelInfo;
        if ((levelInfo = getPlayer().levelInfo) != null && levelInfo.flags == 0 && levelInfo.level < constants[27]) {
            return null;
        }

        int size = GameState.moveHandlers.size();
        for (int i = constants[2]; i < size; i = (byte) (i + constants[5])) {
            MoveHandler handler = (MoveHandler) GameState.moveHandlers.elementAt(i);
            // Painter.all is read as a list parallel to moveHandlers. Once it has at least as many
            // entries, an inactive painter at the current index ends the whole search with null,
            // even if a later handler would match.
            if (Painter.all.size() >= size && !((Painter) Painter.all.elementAt(i)).active) {
                return null;
            }

            if (this.posX >= handler.startX && this.posX <= handler.endX && this.posY >= handler.startY && this.posY <= handler.endY && handler.visible && !handler.reversed) {
                return handler;
            }
        }

        return null;
    }

    /**
     * Moves the manual focus from the current pick to the next selectable entry on screen. It does
     * nothing while a popup is open.
     */
    public final void refreshSelection() {
        if (Popup.current != null) {
            return;
        }

        // && binds tighter than ||, so the rebuild runs when the player has no attack, carried
        // item, projectile or frames, or whenever focusList already has entries.
        if (getPlayer().aiTarget == null && getPlayer().carried == null && getPlayer().projectile == null && getPlayer().getFrames() == null || this.focusList.size() != 0) {
            this.focusList.removeAllElements();
            // index of the entry after the current target, so the selection cycles forward
            int targetIndex = constants[2];
            // The focus box is the camera view inset by constants[10] on the left, right and top,
            // with its bottom at viewHeight.
            int minX = GameState2.cameraX + constants[10];
            int maxX = GameState2.cameraX + main.GameState.screenWidth - constants[10];
            int minY = GameState2.cameraY + constants[10];
            int maxY = GameState2.cameraY + GameState2.viewHeight;
            int i;
            for (i = constants[2]; i < GameState2.actors.size(); i++) {
                Actor2 actor2 = (Actor2) GameState2.actors.elementAt(i);
                // Characters must be up (state not constants[23]), not hidden, inside the box and
                // have health other than constants[153]. During phase constants[154] they are
                // listed only while the player is below y constants[155].
                if (actor2.state != constants[23] && !actor2.hidden && minX <= actor2.posX && actor2.posX <= maxX && minY <= actor2.posY && actor2.posY <= maxY && actor2.health != constants[153] && (GameState.phase != constants[154] || GameState.phase == constants[154] && getPlayer().posY > constants[155])) {
                    this.focusList.addElement(actor2);
                    // targetIndex becomes the list size just after the current pick is added,
                    // which is the index of the entry after it. For a list A, B, C with B current,
                    // targetIndex is 2 and C gets the focus; with C current it is 3, which wraps
                    // to the first entry.
                    if (this.target != null && actor2.equals(this.target)) {
                        targetIndex = this.focusList.size();
                    }
                }
            }

            // A player-side actor that is on screen may focus characters and visible mobs only,
            // and its NPC and door picks are cleared. Any other actor also lists doors, live mobs
            // and NPCs.
            if (this.isPlayerSide && isOnScreen(this)) {
                for (i = constants[2]; i < GameState2.monsters.size(); i++) {
                    Actor a2 = (Actor) GameState2.monsters.elementAt(i);
                    Actor2.getPlayer();
                    if (!GameState2.isVisible(a2)) {
                        continue;
                    } else {
                        this.focusList.addElement(a2);
                        if (this.currentAction != null && a2.equals(this.currentAction)) {
                            targetIndex = this.focusList.size();
                        }
                    }
                }

                this.lastTarget = null;
                this.pendingTarget = null;
                if (this.focusList.size() > 0) {
                    if (targetIndex >= this.focusList.size()) {
                        targetIndex = constants[2];
                    }

                    // setTarget(Object) assigns the focused entry by its class and clears the
                    // other three picks through resetLinks.
                    this.setTarget((Object) this.focusList.elementAt(targetIndex));
                    return;
                } else {
                    // Nothing to focus: all four picks are dropped and dirtyFlag is cleared.
                    this.currentAction = null;
                    this.clearTargets();
                    this.target = null;
                    this.pendingTarget = null;
                    dirtyFlag = constants[2] != 0;
                    return;
                }
            } else {
                Door d;
                for (i = constants[2]; i < GameState2.doors.size(); i++) {
                    d = (Door) GameState2.doors.elementAt(i);
                    if (minX <= d.posX && d.posX <= maxX && minY <= d.posY && d.posY <= maxY) {
                        this.focusList.addElement(d);
                        if (this.pendingTarget != null && d.equals(this.pendingTarget)) {
                            targetIndex = this.focusList.size();
                        }
                    }
                }

                for (i = constants[2]; i < GameState2.monsters.size(); i++) {
                    Actor a = (Actor) GameState2.monsters.elementAt(i);
                    // Mobs in state constants[5] or 0 are not listed.
                    if (a.state != constants[5] && a.state != 0 && minX <= a.posX && a.posX <= maxX && minY <= a.posY && a.posY <= maxY) {
                        this.focusList.addElement(a);
                        if (this.currentAction != null && a.equals(this.currentAction)) {
                            targetIndex = this.focusList.size();
                        }
                    }
                }

                for (i = constants[2]; i < GameState2.npcs.size(); i++) {
                    // Elements of GameState2.npcs are cast to Npc and held in an Actor2 variable,
                    // which compiles only because Npc extends Actor2.
                    Actor2 npc = (Npc) GameState2.npcs.elementAt(i);
                    if (npc.state != constants[23] && minX <= npc.posX && npc.posX <= maxX && minY <= npc.posY && npc.posY <= maxY) {
                        this.focusList.addElement(npc);
                        if (this.lastTarget != null && npc.equals(this.lastTarget)) {
                            targetIndex = this.focusList.size();
                        }
                    }
                }

                if (this.focusList.size() > 0) {
                    if (targetIndex >= this.focusList.size()) {
                        targetIndex = constants[2];
                    }

                    this.setTarget((Object) this.focusList.elementAt(targetIndex));
                    return;
                } else {
                    this.currentAction = null;
                    this.clearTargets();
                    this.target = null;
                    this.pendingTarget = null;
                    dirtyFlag = constants[2] != 0;
                    return;
                }
            }
        }
    }

    /**
     * Returns the element of the lookupTable row keyed by base at index (effectCount /
     * constants[3]) modulo the row length. As tickEffectCounter advances effectCount, the value
     * cycles through the row, including element 0, which is base itself. A base with no row comes
     * back unchanged.
     */
    private int mapValue(int base) {
        for (int i = constants[2]; i < lookupTable.length; i++) {
            if (lookupTable[i][constants[2]] == base) {
                return lookupTable[i][effectCount / constants[3] % lookupTable[i].length];
            }
        }

        return base;
    }

    public short direction;
    /**
     * Where the cooldown afterimage is drawn, together with offsetY.
     */
    private int effectX;
    private static Image dragonTexture20;
    private static Image dragonSceneTexture;
    /**
     * Mount linked by attachTo. render draws a link line to it, and update3 releases blocked2 once
     * it reaches state constants[5].
     */
    private Actor linkedMount;
    /**
     * "_0" set effect image that render loads lazily from setEffectPrefix and setEffectId.
     */
    private Frame topSprite;
    public ItemInfo2 mountSprite;
    private int animFrame2;
        public byte direction3;
    private boolean hurtFlagB;
    public int animFrame;
    public int attackPower;
    private String auraPrefix;
    private static Image dragonTexture30;
    public int actionState2;
    private boolean hasMelee;
    public boolean climbing;
    private int attackCooldown;
    public short[] statusTimers;
    public int facing;
    public boolean blocked2;
    private boolean disabled;
    public int ammo;
    public int armor;
    private int cooldown;
    private int deathHold;
    public String label;
    private int animTick;
    /**
     * Row index per animTick for the mount texture cells.
     */
    private byte[] frameStrip;
    private String effPrefix;
    public byte bonusFlag;
    int yOffset;
    private static Image dragonTexture22;
    public boolean canMoveRight;
    /**
     * Sprite drawn in render's first pass and eased in update3. Its height and delta fields are
     * the target x and y, and row and column are the eased x and y that render draws at.
     */
    public Sprite healthBar;
    /**
     * When set, player-side actors take the aura branches of render, which otherwise only
     * non-player actors with an aura take.
     */
    public static boolean allyFlag;
    public int entryId;
    public boolean visible;
    public boolean active;
    public Record armorItem;
    public short baseFrame;
    public boolean isNamed;
    public int height;
    /**
     * Character linked by setTarget(Actor2). render draws a line to it, and update3 holds blocked2
     * until it reaches state constants[45] or constants[26].
     */
    private Actor2 cachedTarget;
    public Unit[][] animations;
    private boolean hurtFlagA;
    private Frame bottomSprite;
    /**
     * Selects the mount texture pair: render tests constants[7] and constants[5], drawSprite tests
     * 0 and constants[5].
     */
    private int facingTag;
    public short defense;
    /**
     * Set by updateNearby when no other character or NPC crowds this one; render shows ordinary
     * labels only while it is set.
     */
    private boolean focused;
    public String name;
    private int animState;
    private boolean isAttacking;
    private String effectPrefix;
    private int drawY;
    boolean blocked;
    public int offsetY;
    private int animClock;
    private static Image dragonTexture31;
    /**
     * Mount codes from this value up are effect animations loaded by name rather than texture
     * cells.
     */
    public static short baseFrameStart;
    /**
     * Time in ImageLoader milliseconds after which status icons and auras show. render pushes it
     * 1.5 s ahead on every draw while the actor is outside its standing states.
     */
    private long nextAttackTime;
    private int idleCooldown;
    public boolean canMoveLeft;
    public int actionPoints;
    private int drawX;
    public boolean isPrefixed;
    public int initialDir;
    public int animId;
    private boolean chasing;

    public void render(ScaledGraphics graphics) {
        // A disabled actor draws nothing, and a blocked one only steers the shared camera target
        // while visible; update3 sets the same target for visible actors.
        if (this.disabled) {
            return;
        }
        if (this.blocked) {
            // keep the camera on this actor
            if (this.visible) {
                GameState2.targetX = this.posX - GameState2.offsetX;
                GameState2.targetY = this.posY - GameState2.offsetY;
                if (!main.GameState.fixedCamera) {
                    GameState2.targetX += GameState2.lookAhead * this.facing;
                }
            }
            return;
        }
        // Actors above the view, too far below it, down, inactive or wall-blocked stop here,
        // before the health bar and the mount.
        if (!this.isInBounds()) {
            return;
        }
        // The health bar comes from sprite sheet sprite.flags, with cells of stride by depth
        // (constants[21] each unless the sprite has count above 0). A sprite without a count bobs
        // by constants[5] on ticks whose remainder modulo constants[10] exceeds constants[26].
        if (this.healthBar != null) {
            Sprite sprite = this.healthBar;
            int stride = constants[21];
            int depth = constants[21];
            int bob = (main.GameState.tick % constants[10] > constants[26]) ? constants[5] : constants[2];
            if (sprite.count > 0) {
                stride = sprite.stride;
                depth = sprite.depth;
                bob = constants[2];
            }
            // Cell sprite.index (stride x depth, stacked top to bottom) of sprite sheet sprite.flags.
            Frame sheet;
            if ((sheet = SpriteDrawer.sprites[sprite.flags]) == null) {
                SpriteDrawer.load(sprite.flags);
            } else {
                // A sprite.bias of constants[5] draws unmirrored and any other value uses
                // transform constants[7]. row and column, eased by update3, are the screen
                // position.
                graphics.drawScaledRegion(sheet.image, constants[2], sprite.index * depth, stride, depth,
                        (sprite.bias == constants[5]) ? constants[2] : constants[7], sprite.row, sprite.column + constants[4] + bob, Anchors.TOP_LEFT);
            }
        }
        final Actor2 actor = this;
        // Mount pass behind the body. drawY is used as the x coordinate and drawX + yOffset as y,
        // which is why the visibility test compares drawY with the camera's x range. drawSprite
        // repeats this pass over the body with the "_1" images.
        if (actor.drawY > GameState2.cameraX && actor.drawY < GameState2.cameraX + main.GameState.screenWidth) {
            if (actor.isPlayerSide) {
                // A player-side mount is drawn only while isAttacking, chasing or hasMelee is set.
                if (actor.isAttacking || actor.chasing || actor.hasMelee) {
                    if (actor.baseFrame >= baseFrameStart) {
                        Frame effect;
                        // Codes from baseFrameStart up are effect animations named effectPrefix +
                        // (code - baseFrameStart) + "_0", advancing one frame per constants[7]
                        // animClock steps. attackCooldown goes in the transform position of the
                        // draw. This pass reads baseFrame, while drawSprite reads actionCode.
                        if ((effect = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor.effectPrefix)).append(actor.baseFrame - baseFrameStart)
                            .append("_0").toString())) != null) {
                            effect.draw(graphics, actor.animClock / constants[7] % effect.frameCount, actor.drawY, actor.drawX + actor.yOffset, actor.attackCooldown, constants[4]);
                        }
                    }
                    else if (!actor.climbing) {
                        // canMoveRight (set by attachTo) selects dragonSceneTexture with square
                        // cells of constants[68]. Otherwise facingTag constants[7] or constants[5]
                        // selects a texture pair and canMoveLeft picks the second of the pair;
                        // those cells are constants[59] wide and constants[62] high, and
                        // frameStrip[animTick] picks the row.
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
                // Non-player mounts are drawn without needing isAttacking or chasing, but their
                // textured cells need hasMelee.
                if (actor.baseFrame >= baseFrameStart) {
                    Frame effect;
                    if ((effect = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor.effectPrefix)).append(actor.baseFrame - baseFrameStart)
                        .append("_0").toString())) != null) {
                        effect.draw(graphics, actor.animClock / constants[7] % effect.frameCount, actor.drawY, actor.drawX + actor.yOffset, actor.attackCooldown, constants[4]);
                    }
                }
                else if (!actor.climbing) {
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
        // Below the floor limit only the health bar and the mount are drawn.
        if (GameState.hasFloorLimit() && this.posY >= GameState.floorLimit - constants[35]) {
            return;
        }
        if (this.active2) {
            return;
        }
        // The link lines to cachedTarget and linkedMount blink: they are drawn only on ticks
        // divisible by constants[7], from mid-body to mid-body.
        if (this.blocked2 && main.GameState.tick % constants[7] == 0) {
            graphics.setDrawColor(constants[122]);
            if (this.cachedTarget != null) {
                graphics.drawScaledLine(this.posX, this.posY - this.height / constants[7], this.cachedTarget.posX, this.cachedTarget.posY - this.cachedTarget.height / constants[7]);
            }
            if (this.linkedMount != null) {
                graphics.drawScaledLine(this.posX, this.posY - this.height / constants[7], this.linkedMount.posX, this.linkedMount.posY - this.linkedMount.height / constants[7]);
            }
        }
        if (!EntityCleaner.superEffect) {
            final Actor2 actor2 = this;
            // Status icon for actors not using the aura branch: only in state constants[5] or
            // constants[27], with the menu closed, once nextAttackTime has passed, while not
            // attacking2 and with animFrame at least constants[12].
            if ((this.isPlayerSide ? !allyFlag || actor2.auraId < 0 : actor2.auraId < 0) && (actor2.state == constants[5] || actor2.state == constants[27]) && !main.GameState.menu.isOpen
                    && ImageLoader.currentTimeMillis() - actor2.nextAttackTime > 0L && !actor2.attacking2 && actor2.animFrame >= constants[12]) {
                // Each threshold test that passes overrides the pick before it, going from
                // constants[49] through constants[34] to constants[31].
                int iconIndex = constants[123];
                if (actor2.animFrame >= constants[49]) {
                    iconIndex = constants[124];
                }
                if (actor2.animFrame >= constants[34]) {
                    iconIndex = constants[125];
                }
                if (actor2.animFrame >= constants[31]) {
                    iconIndex = constants[126];
                }
                // constants[72] serves as "no icon" here. It is also the "no set effect" marker and
                // the cleared actionState.
                if (iconIndex != constants[72]) {
                    Frame frame;
                    // A frame that is not loaded yet is requested and skipped for this tick. It is
                    // drawn once the load has filled SpriteDrawer.sprites.
                    if ((frame = SpriteDrawer.sprites[iconIndex]) == null) {
                        SpriteDrawer.load(iconIndex);
                    }
                    else {
                        // The frame image holds constants[3] stacked bands. The band shown changes
                        // every constants[3] ticks and cycles through all of them.
                        int sourceY = main.GameState.tick / constants[3] % constants[3] * (ScaledGraphics.getScaledImageHeight(frame.image) / constants[3]);
                        graphics.drawScaledRegion(frame.image, constants[2], sourceY, ScaledGraphics.getScaledImageWidth(frame.image), ScaledGraphics.getScaledImageHeight(frame.image) / constants[3], constants[2], actor2.posX, actor2.posY + constants[7], constants[1]);
                    }
                }
            }
        }
        final Actor2 actor3 = this;
        Frame aura;
        // The inner aura uses the "_0" sprite of its aura id and is drawn before paintEffects. The
        // "_1" sprite is drawn last, at the end of render.
        if ((!this.isPlayerSide || allyFlag) && actor3.auraId >= 0 && (actor3.state == constants[5] || actor3.state == constants[27]) && !main.GameState.menu.isOpen
                && ImageLoader.currentTimeMillis() - actor3.nextAttackTime > 0L
                && (aura = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor3.auraPrefix)).append(actor3.auraId).append("_0").toString())) != null) {
            // The aura is mirrored with transform constants[7] unless facing is constants[5], and
            // advances one frame every constants[3] ticks.
            aura.draw(graphics, main.GameState.tick / constants[3] % aura.frameCount, actor3.posX, actor3.posY, (actor3.facing == constants[5]) ? constants[2] : constants[7], constants[1]);
        }
        this.paintEffects(graphics);
        // The set effect's "_0" sprite is loaded lazily: the first render with a set id only
        // requests it and later renders draw it. bottomSprite follows the same pattern with "_1".
        if (this.setEffectId != constants[72]) {
            if (this.topSprite != null) {
                this.topSprite.draw(graphics, main.GameState.tick / constants[3] % this.topSprite.frameCount, this.posX, this.posY + constants[4], (this.facing == constants[5]) ? constants[2] : constants[7], constants[1]);
            }
            else {
                this.topSprite = ImageLoader.loadEffect(new StringBuffer(String.valueOf(this.setEffectPrefix)).append(this.setEffectId).append("_0").toString());
            }
        }
        // While cooldown counts down, a second copy of the body is drawn at effectX, offsetY: pose
        // constants[31] on ticks divisible by constants[7], and pose constants[28] on the other
        // ticks while cooldown is above constants[26].
        if (this.cooldown > 0) {
            if (main.GameState.tick % constants[7] == 0) {
                this.draw(graphics, this.effectX, this.offsetY, this.facing, constants[31], constants[5] != 0);
            }
            else if (this.cooldown > constants[26]) {
                this.draw(graphics, this.effectX, this.offsetY, this.facing, constants[28], constants[5] != 0);
            }
        }
        if (!this.isInBounds() && this.aiTarget != null && (this.aiTarget.kind < constants[83] || this.aiTarget.kind > constants[127]) && (this.aiTarget.kind < constants[128] || this.aiTarget.kind > constants[129])) {
            if (this.aiTarget != null) {
                // Setting pathIndex to the frame count marks the path as finished. The test before
                // drawSelf relies on this.
                this.pathIndex = this.getFrames().length;
                this.aiTarget = null;
            }
            this.drawTiles = null;
            this.effectSprite = null;
            this.actionState = constants[72];
            return;
        }
        // Everything from labels to the outer aura is skipped for a downed actor, or for one whose
        // first status timer is still running.
        if (this.state != constants[23] && (this.statusTimers == null || this.statusTimers[constants[2]] <= 0)) {
            final Actor2 actor9 = this;
            int labelOffset = actor9.height + constants[26];
            // Taken together, the label condition requires an actor that is neither player-side
            // nor hidden; on map constants[76] it must also be above y constants[130].
            if ((!actor9.hidden || actor9.isPlayerSide) && (actor9.isPlayerSide || GameState.mapId != constants[76] || actor9.posY < constants[130]) && !actor9.isPlayerSide) {
                // sameGroup marks actors whose entryId equals the id of the player's mountSprite.
                // boosted covers bonusFlag constants[4] and constants[26], powered covers
                // bonusFlag constants[3].
                int sameGroup = (getPlayer().mountSprite != null && actor9.entryId == getPlayer().mountSprite.id) ? constants[5] : constants[2];
                int boosted = (actor9.bonusFlag != constants[4] && actor9.bonusFlag != constants[26]) ? constants[2] : constants[5];
                int powered = (actor9.bonusFlag == constants[3]) ? constants[5] : constants[2];
                // The "$" and "#" prefixes are stripped from label on the first render and kept as
                // isPrefixed and isNamed. Later renders see the bare text but keep the flags.
                if (actor9.label.startsWith("$")) {
                    actor9.label = actor9.label.substring(constants[5]);
                    actor9.isPrefixed = (constants[5] != 0);
                }
                if (actor9.label.startsWith("#")) {
                    actor9.label = actor9.label.substring(constants[5]);
                    actor9.isNamed = (constants[5] != 0);
                }
                // The player's current target gets its health bar, and its label moves up 5 pixels
                // further.
                if (getPlayer().target != null && getPlayer().target.equals(actor9)) {
                    labelOffset += 5;
                    actor9.drawBar(graphics, actor9.posX, actor9.posY - labelOffset + constants[4]);
                }
                int textOffset = labelOffset + FontSet.small.getHeight();
                FontSet font = FontSet.normal;
                if (actor9.crouching) {
                    textOffset += 10;
                }
                // The marked font wins for prefixed or named labels; otherwise bonus beats power,
                // which beats the ally font.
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
                // Ordinary labels show only while updateNearby left the actor focused, or for
                // boosted and powered actors. Same-group actors are handled separately below.
                if ((actor9.focused || boosted != 0 || powered != 0) && sameGroup == 0) {
                    font.drawString(graphics, actor9.label, actor9.posX, actor9.posY - textOffset, constants[7], FontSet.outline);
                    textOffset += FontSet.small.getHeight();
                }
                // A same-group actor shows its label centred when it is the player's target. When
                // it has no target of its own, the label and a bar are drawn shifted left instead.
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
            // path; otherwise the attack's next frame is drawn (drawEffects steps pathIndex).
            if (this.aiTarget == null || this.getFrames() == null || this.pathIndex >= this.getFrames().length) {
                this.drawSelf(graphics);
            } else {
                this.drawEffects(graphics);
            }
            // Attack pieces are drawn over the body in this order: the thrown item, the
            // projectile, item effect slots, then the mount's front layer through drawSprite.
            if (this.carried != null) {
                this.carried.draw(graphics);
            }
            if (this.projectile != null) {
                this.projectile.render(graphics);
            }
            this.drawOverlays(graphics);
            this.drawSprite(graphics);
            final Actor2 actor5 = this;
            if (this.setEffectId != constants[72]) {
                if (actor5.bottomSprite != null) {
                    actor5.bottomSprite.draw(graphics, main.GameState.tick / constants[3] % actor5.bottomSprite.frameCount, actor5.posX, actor5.posY + constants[32], (actor5.facing == constants[5]) ? constants[2] : constants[7], constants[1]);
                }
                else {
                    actor5.bottomSprite = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor5.setEffectPrefix)).append(actor5.setEffectId).append("_1").toString());
                }
            }
            if (!EntityCleaner.superEffect) {
                final Actor2 actor10 = this;
                // Second pass for actors not using the aura branch, drawn over the body. Outside
                // the two standing states both burst flags re-arm and nextAttackTime is pushed 1.5
                // s ahead. If the last render outside those states was at T, bursts fire after
                // T+0.5 s and T+1 s, and icons return after T+1.5 s.
                if (this.isPlayerSide ? !allyFlag || actor10.auraId < 0 : actor10.auraId < 0) {
                    if (actor10.state != constants[5] && actor10.state != constants[27]) {
                        actor10.nextAttackTime = ImageLoader.currentTimeMillis() + 1500L;
                        actor10.hurtFlagA = (constants[5] != 0);
                        actor10.hurtFlagB = (constants[5] != 0);
                    }
                    else if (!main.GameState.menu.isOpen && ImageLoader.currentTimeMillis() - actor10.nextAttackTime > 0L) {
                        // attacking2 shows the statusFrames animation, one frame per constants[7]
                        // ticks, wrapping to constants[2] past constants[27].
                        if (actor10.attacking2) {
                            if (main.GameState.tick % constants[7] == 0) {
                                actor10.animFrame2 += constants[5];
                            }
                            if (actor10.animFrame2 > constants[27]) {
                                actor10.animFrame2 = constants[2];
                            }
                            graphics.drawScaledImage(main.GameState.statusFrames[actor10.animFrame2], actor10.posX, actor10.posY + constants[36], constants[1]);
                        }
                        else {
                            // Bursts need animFrame of at least constants[45] and effects that are
                            // not muted.
                            if (actor10.animFrame >= constants[45] && !main.GameState.effectsMuted) {
                                int burst = constants[2];
                                if (ImageLoader.currentTimeMillis() - actor10.nextAttackTime > -1000L && actor10.hurtFlagA) {
                                    burst = constants[5];
                                    actor10.hurtFlagA = (constants[2] != 0);
                                }
                                if (ImageLoader.currentTimeMillis() - actor10.nextAttackTime > -500L && actor10.hurtFlagB) {
                                    burst = constants[5];
                                    actor10.hurtFlagB = (constants[2] != 0);
                                }
                                if (burst != 0) {
                                    GameState2.spawnEffect(actor10.posX - constants[9], actor10.posY, constants[72]);
                                    GameState2.spawnEffect(actor10.posX - constants[32], actor10.posY, constants[5]);
                                    actor10.spawnEffect(constants[5]);
                                }
                            }
                            // animFrame constants[45] shows alertFrames, constants[23] shows
                            // statusFrames, and values from constants[12] up to below
                            // constants[34] show sprite constants[131].
                            if (actor10.animFrame == constants[45]) {
                                if (main.GameState.tick % constants[7] == 0) {
                                    actor10.animFrame2 += constants[5];
                                }
                                if (actor10.animFrame2 > constants[27]) {
                                    actor10.animFrame2 = constants[2];
                                }
                                graphics.drawScaledImage(main.GameState.alertFrames[actor10.animFrame2], actor10.posX, actor10.posY + constants[36], constants[1]);
                            }
                            else if (actor10.animFrame == constants[23]) {
                                if (main.GameState.tick % constants[7] == 0) {
                                    actor10.animFrame2 += constants[5];
                                }
                                if (actor10.animFrame2 > constants[27]) {
                                    actor10.animFrame2 = constants[2];
                                }
                                graphics.drawScaledImage(main.GameState.statusFrames[actor10.animFrame2], actor10.posX, actor10.posY + constants[36], constants[1]);
                            }
                            else if (actor10.animFrame >= constants[12]) {
                                int iconIndex = constants[72];
                                if (actor10.animFrame >= constants[12] && actor10.animFrame < constants[34]) {
                                    iconIndex = constants[131];
                                }
                                if (iconIndex != constants[72]) {
                                    Frame frame;
                                    if ((frame = SpriteDrawer.sprites[constants[131]]) == null) {
                                        SpriteDrawer.load(constants[131]);
                                    }
                                    else {
                                        int sourceY = main.GameState.tick / constants[3] % constants[3] * (ScaledGraphics.getScaledImageHeight(frame.image) / constants[3]);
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
            // Actors using the aura branch share the same re-arm and burst timing, and draw the
            // outer "_1" aura once nextAttackTime has passed.
            if ((!this.isPlayerSide || allyFlag) && actor12.auraId >= 0) {
                if (actor12.state != constants[5] && actor12.state != constants[27]) {
                    actor12.nextAttackTime = ImageLoader.currentTimeMillis() + 1500L;
                    actor12.hurtFlagA = (constants[5] != 0);
                    actor12.hurtFlagB = (constants[5] != 0);
                }
                else if (!main.GameState.menu.isOpen && !main.GameState.effectsMuted) {
                    int burst = constants[2];
                    if (ImageLoader.currentTimeMillis() - actor12.nextAttackTime > -1000L && actor12.hurtFlagA) {
                        burst = constants[5];
                        actor12.hurtFlagA = (constants[2] != 0);
                    }
                    if (ImageLoader.currentTimeMillis() - actor12.nextAttackTime > -500L && actor12.hurtFlagB) {
                        burst = constants[5];
                        actor12.hurtFlagB = (constants[2] != 0);
                    }
                    if (burst != 0) {
                        GameState2.spawnEffect(actor12.posX - constants[9], actor12.posY, constants[72]);
                        GameState2.spawnEffect(actor12.posX - constants[32], actor12.posY, constants[5]);
                        actor12.spawnEffect(constants[5]);
                    }
                    Frame outerAura;
                    if (ImageLoader.currentTimeMillis() - actor12.nextAttackTime > 0L && (outerAura = ImageLoader.loadEffect(new StringBuffer(String.valueOf(actor12.auraPrefix)).append(actor12.auraId)
                            .append("_1").toString())) != null) {
                        outerAura.draw(graphics, main.GameState.tick / constants[3] % outerAura.frameCount, actor12.posX, actor12.posY + constants[7],
                                (actor12.facing == constants[5]) ? constants[2] : constants[7], constants[1]);
                    }
                }
            }
            // Layer constants[5] effects are painted last inside this block, over everything drawn
            // so far.
            this.renderEffects(graphics);
        }
        // what the character said (say) shows in a bubble over its head
        if (this.owner != null) {
            // The bubble sits a fixed 60 pixels above the feet and is drawn even for actors that
            // skipped the label block.
            this.owner.paint(graphics, this.posX, this.posY - 60, this.facing);
        }
    }

    /**
     * Every constants[51] ticks, sets focused unless another actor crowds this one: a character on
     * the same row within constants[14], a character up to constants[21] above within
     * constants[56] horizontally, or an NPC on the same row within constants[56].
     */
    private void updateNearby() {
        if (main.GameState.tick % constants[51] == 0 && this.health >= 0) {
            this.focused = (constants[5] != 0);
            for (int i = constants[2]; i < GameState2.actors.size(); ++i) {
                Actor2 other = null;
                // Any exception while fetching or casting the entry leaves the variable null, and
                // the entry is skipped.
                try {
                    other = (Actor2) GameState2.actors.elementAt(i);
                }
                catch (Exception ex) {
                    // entry is skipped
                }
                if (other != null && !other.equals(this) && (other.posY == this.posY && MathUtil.abs(other.posX - this.posX) < constants[14]
                        || this.posY - other.posY < constants[21] && this.posY - other.posY > 0 && MathUtil.abs(other.posX - this.posX) < constants[56])) {
                    this.focused = (constants[2] != 0);
                }
            }
            for (int i = constants[2]; i < GameState2.npcs.size(); ++i) {
                Actor2 npc = null;
                try {
                    npc = (Npc) GameState2.npcs.elementAt(i);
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
     * charEffects must be an Effect3.
     */
    private Effect3 findBuffByType(int type) {
        for (int i = constants[2]; i < charEffects.size(); ++i) {
            Effect3 buff;
            if ((buff = (Effect3) charEffects.elementAt(i)).type == type) {
                return buff;
            }
        }
        return null;
    }

    private static boolean isSpecialLevel() {
        // canTarget consults this list: on these maps, altId matches no longer count toward
        // letting the player attack.
        return GameState.mapId == constants[5] || GameState.mapId == constants[41] || GameState.mapId == constants[158] || GameState.mapId == constants[10] || GameState.mapId == constants[15] || GameState.mapId == constants[34] || GameState.mapId == constants[21] || GameState.mapId == constants[89] || GameState.mapId == constants[159] || GameState.mapId == constants[35];
    }

    private int getDefense() {
        // seekTargets uses this as the player's horizontal reach.
        return (this.armorItem != null) ? this.armorItem.score : constants[2];
    }

    /**
     * True when a map change is due: below the floor limit; inside a handler rectangle that is not
     * visible; or, on map constants[24] or with a floor limit, inside a handler's x range at or
     * above its startY + endY, unless a floor limit applies and bonusFlag is set. active2 or
     * active3 switch the handler tests off. update3 and updateAirborne send a map change when this
     * returns true.
     */
    private boolean isBlocked() {
        if (GameState.hasFloorLimit() && this.posY >= GameState.floorLimit - constants[35]) {
            return constants[5] != 0;
        }
        if (!this.active2 && !this.active3) {
            int size = GameState.moveHandlers.size();
            int k = constants[2];
            while (true) {
                if (k >= size) {
                    return constants[2] != 0;
                }
                MoveHandler zone = (MoveHandler) GameState.moveHandlers.elementAt(k);
                // The first handler that passes either test decides the result; the break leads to
                // the floor-limit check after the loop.
                if ((GameState.mapId == constants[24] || GameState.hasFloorLimit()) && this.posY <= zone.startY + zone.endY && this.posX > zone.startX && this.posX < zone.endX) {
                    break;
                }
                if (this.posX >= zone.startX && this.posX <= zone.endX && this.posY >= zone.startY && this.posY <= zone.endY && !zone.visible) {
                    return constants[5] != 0;
                }
                k = (byte) (k + constants[5]);
            }
            if (GameState.hasFloorLimit() && this.bonusFlag != 0) {
                return constants[2] != 0;
            }
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    public int agility;
    /**
     * Aura sprite id. render draws aura_<id>_0 under the body and aura_<id>_1 over it while the id
     * is not negative; the constructor starts it at constants[72].
     */
    public short auraId;
    private int[] frameGroups;
    private int markerX;
    private byte team;
    public Profile profile;
    public boolean enabled;
    /**
     * Effects attached to this actor, each with a layer. tickHandlers updates them every tick, and
     * paintEffects and renderEffects draw them by layer.
     */
    private ItemList effects;
    private long lastTick;
    public int level;
    /**
     * Hit list for a non-player attack; prepareHitTargets turns it into hitTargets and nulls it.
     * targetMobs works the same way for mobs.
     */
    public Actor2[] targetChars;
    public int exp;
    public short knockbackY;
    private int savedAgility;
    public Hitbox currentAttack;
    private byte hurtTimer;
    private int auraFrame;
    public int bonusPoints;
    public ItemList fightSkills;
    public byte headType;
    protected int effectIndex;
    private int attackDirection;
    public ItemList charEffects;
    /**
     * Built by prepareHitTargets on an attack's last frame: one entry per mob or character, each
     * with the attack's template.
     */
    private HitTarget[] hitTargets;
    public long charId;
    short labelScore;
    public boolean busy;
    public int slotIndex = Actor2.constants[2];
    public boolean inClan;
    private boolean inactive;
    private boolean moving;
    public int strength;
    private int[] castFrames;
    public int defensePower;
    short labelMax;
    private int markerTimer;
    private int[] attackFrames;
    public String title;
    private byte[] frameOffsets;
    /**
     * Waypoint queue. moveTo appends to it, update3 takes entries from the front, and
     * clearPathState empties it when a walk ends.
     */
    public ItemList frameList;
    public Actor[] targetMobs;
    public boolean inTrade;
    private String setEffectPrefix;
    public int moveSpeed;
    public int groundX;
    public Actor2 charTarget;
    public int attackRange;
    public ItemList skills;
    public int kills;
    /**
     * Cleared by castSkill and set once prepareHitTargets has sent the attack request for that
     * cast.
     */
    private boolean attackSent;
    public boolean ready;
    public boolean guarding;
    private long lastSecond;
    public int tick;
    public boolean talking;
    private boolean fading;
    private int boxHeight;
    String labelText;
    private Effect3 auraEffect;
    public boolean inParty;
    public ItemList taskOrders;
    short labelKind;
    public short reputation;
    public int moveStep;
    public boolean hostile;
    /**
     * The waypoint being walked to; null means the actor has no movement target.
     */
    public Frame2 currentFrame;
    public int attackFrame;
    public short knockbackX;
    public Hitbox hitbox;
    public int mountId;
    public ItemSlot[] slots;
    /**
     * Set effect id; render skips the top and bottom set sprites while it equals constants[72],
     * its constructor value.
     */
    public short setEffectId;
    public byte bodyType;
    private boolean showName;
    public int bodyHeight;
    public int comboCount;
    public Actor mobTarget;
    public Actor pet;
    private int boxWidth;
    private String mountPrefix;
    public int stamina;
    public long lastActionTime;
    public boolean showHp;
    private int savedMoveSpeed;
    private int savedStrength;
    private int savedVitality;
    private int markerY;
    public Npc npcTarget;
    public Hitbox selectedAttack;
    public int vitality;
    private long lastAttackTime;
    /**
     * Queued body id that flushPendingSkills applies to mode.
     */
    private int pendingSkillId;
    public int maxStamina;
    private int[] walkFrames;
    public int classType;
    public String clanName;
    private int respawnTimer;
    private int comboTimer;
    public int criticalRate;
    public int mp;
    public int maxMp;
    private int previousState;
    public int moveDirection;
    public Stance stance;
    private int actionTimer;
    public boolean inBattle;

    /**
     * Layer 0 effects go under the body, while renderEffects paints layer constants[5] over it.
     * Effects of kind 0 show only in state constants[5] or constants[27].
     */
    protected void paintEffects(ScaledGraphics g) {
        for (int i = constants[2]; i < effects.size(); i++) {
            Effect3 effect;
            if ((effect = (Effect3) effects.elementAt(i)).layer == 0) {
                int visibleNow = constants[5];
                if (effect.kind == 0) {
                    if (state != constants[5] && state != constants[27]) {
                        visibleNow = constants[2];
                    } else {
                        visibleNow = constants[5];
                    }
                }
                if (visibleNow != 0) {
                    effect.render(g);
                }
            }
        }
    }

    public final void setKnockback(short knockbackX, short knockbackY) {
        // update3 consumes these at the end of its tick, turning them into a statusEffect move and
        // zeroing them. While either is nonzero, seekTargets ignores all characters.
        this.knockbackX = knockbackX;
        this.knockbackY = knockbackY;
    }

    public final boolean hasActiveSkill() {
        // Same test as isArmorActive. While it holds, prepareHitTargets leaves the mob out of
        // hitTargets and sends no request, and update3 hides the menu panel.
        if (armorItem != null && armorItem.owner.isKindTwo()) {
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    /**
     * lastTick and lastSecond restart here, so update3's burnTimer loses its next unit only a full
     * second after this call.
     */
    public final void setLabel(String labelText, short labelKind, short max, short labelScore) {
        this.labelKind = labelKind;
        this.labelText = labelText;
        labelMax = max;
        this.labelScore = labelScore;
        new StringBuffer("sc= ").append(labelScore).append(" max= ").append(max);
        lastSecond = lastTick = System.currentTimeMillis();
    }

    private void drawSelf(ScaledGraphics g) {
        try {
            // Any exception while drawing is swallowed, so a bad frame skips only this actor's
            // body for this draw.
            if (hidden) {
                // a hidden local player is shown as a blinking marker
                if (isPlayerSide) {
                    // A hidden player-side actor blinks: the marker image constants[137] shows on
                    // two phases of the frame counter and constants[138] on every other frame. A
                    // hidden actor that is not player-side draws nothing.
                    if (main.GameState.tick % constants[59] != constants[35] && main.GameState.tick % constants[59] != constants[136]) {
                        SpriteDrawer.draw(g, constants[138], posX, posY - constants[52], constants[2], constants[4]);
                        return;
                    }
                    SpriteDrawer.draw(g, constants[137], posX, posY - constants[52], constants[2], constants[4]);
                    return;
                }
            } else {
                // A visible actor is drawn at posY + yOffset (the bob that update3 keeps only in
                // state constants[10]), with facing as flip and animId as pose.
                draw(g, posX, posY + yOffset, facing, animId, constants[5] != 0);
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    public final void moveTo(int x, int y, int mode) {
        // Short moves (within constants[63] horizontally and constants[150] vertically) are queued as
        // waypoints unless mode is constants[5]. Anything else teleports: the old position becomes
        // the marker and queued waypoints are dropped.
        if (mode != constants[5] && MathUtil.abs(x - posX) <= constants[63] && MathUtil.abs(y - this.posY) <= constants[150]) {
            int direction = constants[2];
            int offsetX = x - posX;
            int offsetY = y - this.posY;
            // With zero offset the direction stays constants[5] and the state timer restarts. Any
            // nonzero vertical offset picks the direction by its sign, so diagonal moves take the
            // vertical direction.
            if (offsetX == 0 && offsetY == 0) {
                direction = constants[5];
                stateTimer = constants[2];
            } else if (offsetY == 0) {
                direction = constants[7];
            } else if (offsetY != 0) {
                if (offsetY < 0) {
                    direction = constants[4];
                }
                if (offsetY > 0) {
                    direction = constants[3];
                }
            }
            // update3 takes queued waypoints from the front in its non-player path step; each one
            // carries the direction chosen here as its type.
            frameList.addElement(new Frame2(x, y, direction));
            // previousState keeps the last state other than constants[27], so it survives repeated
            // short moves.
            if (state != constants[27]) {
                previousState = state;
            }
            state = constants[27];
            stateTimer = constants[2];
            return;
        }
        // Teleport: the old spot becomes the marker (markerTimer restarts), the queue and the
        // current waypoint are dropped, and animId becomes constants[31].
        setMarker(posX, this.posY);
        posX = x;
        this.posY = y;
        frameList.removeAllElements();
        state = constants[27];
        stateTimer = constants[2];
        currentFrame = null;
        animId = constants[31];
    }

    /**
     * Finds the ground under the actor and stores it in pixelY, which spawnEffect uses for landing
     * dust. Standing on a constants[7] tile keeps pixelY at posY. Otherwise it probes downward in
     * steps of constants[56], at most constants[57] times; at the first ground hit pixelY is
     * rounded down to a multiple of constants[56], and with no hit it ends constants[57] steps
     * below. update3 calls it every tick while casting is set, which getPlayer sets for the
     * player.
     */
    public final void snapToTile() {
        int step = constants[2];
        groundX = posX;
        if (GameState.hasFlag(posX, posY, constants[7])) {
            pixelY = posY;
            return;
        }
        pixelY = posY;
        // scan downwards for solid ground and align to the tile grid
        while (step < constants[57]) {
            step++;
            pixelY += constants[56];
            if (!GameState.hasFlag(groundX, pixelY, constants[7])) {
                continue;
            }
            if (pixelY % constants[56] != 0) {
                pixelY -= pixelY % constants[56];
                return;
            }
            break;
        }
    }

    public final boolean hasTarget() {
        // True while there is a mob pick, or a character pick that canTarget accepts.
        if (currentAction == null && (target == null || !canTarget(target))) {
            return constants[2] != 0;
        }
        return constants[5] != 0;
    }

    public static void refreshSelected() {
        // Resets the menu cursor and re-applies the player's current skill, with direction
        // constants[2] when standing on ground and constants[5] in the air. The player must have
        // an armorItem whose skillId indexes GameState2.itemTemplates.
        GameState2.getInstance().menuIndex = constants[2];
        getPlayer().applyItem(GameState2.itemTemplates[getPlayer().armorItem.owner.skillId], GameState.hasFlag(getPlayer().posX, getPlayer().posY, constants[7]) ? constants[2] : constants[5]);
    }

    /**
     * True when some lookupTable row starts with category. draw then swaps the body part for
     * mapValue's pick, and tickEffectCounter keeps counting.
     */
    private static boolean hasCategory(int category) {
        for (int i = constants[2]; i < lookupTable.length; i++) {
            if (lookupTable[i][constants[2]] == category) {
                return constants[5] != 0;
            }
        }
        return constants[2] != 0;
    }

    public final void resetState() {
        // Full restore: hp and mp back to their maxima, state constants[5], all three timers
        // zeroed, a follower projectile constants[121] on the actor, the focused character cleared
        // and a refresh requested.
        hp = maxHp;
        mp = maxMp;
        state = constants[5];
        int zero = constants[2];
        stateTimer = zero;
        actionTimer = zero;
        tick = zero;
        Projectile.spawnFollower(constants[121], this, constants[7]);
        GameState2.getInstance().focusedChar = null;
        GameState2.needsRefresh = constants[5] != 0;
    }

    public void startMoving() {
        // startMoving and stopMoving add effect constants[94] at the same spot and differ only in
        // the fifth Effect3 argument (constants[23] here, constants[10] when stopping).
        moving = constants[5] != 0;
        EffectRegistry.addEffect(new Effect3(constants[94], posX, posY + constants[31], constants[4], constants[23], constants[5]));
    }

    public final void stopMoving() {
        moving = constants[2] != 0;
        EffectRegistry.addEffect(new Effect3(constants[94], posX, posY + constants[31], constants[4], constants[10], constants[5]));
    }

    public final int getSize() {
        // A fixed size that does not depend on the actor's frames.
        return constants[21];
    }

    /**
     * Returns null unless both an attack is selected and one is current. A zero direction2
     * uses the unmirrored frames.
     */
    public final AttackFrame[] getFrames() {
        if (aiTarget == null) {
            return null;
        }
        if (animation == null) {
            return null;
        }
        if (direction2 == 0) {
            return animation.frames;
        }
        return animation.framesMirrored;
    }

    public static boolean hasEffectOfType(byte type) {
        // Returns true as soon as an entry of the given type is found. Otherwise the result is the
        // low bit of the last value assigned: constants[5] stays only while every entry is null or
        // the list is empty, and any non-matching entry switches it to constants[2].
        int result = constants[5];
        for (int i = constants[2]; i < GameState2.activeEffects.size(); i++) {
            EntryListing entry;
            if ((entry = (EntryListing) GameState2.activeEffects.elementAt(i)) != null) {
                if (entry.type == type) {
                    return constants[5] != 0;
                }
                result = constants[2];
            }
        }
        return (result & 1) != 0;
    }

    private void resetLinks(int type) {
        if (Popup.current != null) {
            return;
        }
        // Each type keeps one target kind and clears the other three: 0 keeps the mob
        // (currentAction), constants[5] the NPC (lastTarget, which clearTargets drops), constants[7]
        // the character (target) and constants[4] the map item (pendingTarget), as seekTargets
        // numbers them. Other values change nothing.
        if (type == 0) {
            clearTargets();
            target = null;
            pendingTarget = null;
            return;
        }
        if (type == constants[5]) {
            currentAction = null;
            target = null;
            pendingTarget = null;
            return;
        }
        if (type == constants[7]) {
            currentAction = null;
            clearTargets();
            pendingTarget = null;
            return;
        }
        if (type == constants[4]) {
            currentAction = null;
            clearTargets();
            target = null;
        }
    }

    public final boolean isInBounds() {
        if (posY < GameState2.cameraY) {
            return constants[2] != 0;
        }
        // Only allows actors from the top of the view to constants[57] below its bottom edge.
        // Downed, inactive or wall-blocked actors are also excluded.
        if (posY > GameState2.cameraY + GameState2.viewHeight + constants[57]) {
            return constants[2] != 0;
        }
        if (isDown()) {
            return constants[2] != 0;
        }
        if (inactive) {
            return constants[2] != 0;
        }
        if (blockedByWall) {
            return constants[2] != 0;
        }
        return constants[5] != 0;
    }

    public final void backupStats() {
        // Copies the four base stats so they can be restored later. Until the first backup, the
        // saved values are constants[72].
        savedStrength = strength;
        savedAgility = agility;
        savedMoveSpeed = moveSpeed;
        savedVitality = vitality;
    }

    /**
     * Field initializers (mode, slotIndex, tag, defaultFrame, index, animator, effectSlot and the
     * rest) run before this body. The body sets the spawn position, the item lists, the
     * per-instance frame tables and the constants[72] values that stand for "not set".
     */
    public Actor2() {
        posX = constants[56];
        posY = constants[56];
        state = constants[26];
        facing = constants[5];
        moveDirection = constants[3];
        title = "";
        bodyHeight = constants[34];
        moveStep = constants[21];
        attackOffsetX = constants[18];
        attackOffsetY = constants[12];
        visible = constants[5] != 0;
        skills = new ItemList("vSkill");
        fightSkills = new ItemList("vSkillFight");
        charEffects = new ItemList("vEff char");
        showName = constants[5] != 0;
        focusList = new ItemList("focus");
        stamina = constants[73];
        maxStamina = constants[73];
        showHp = constants[5] != 0;
        taskOrders = new ItemList("taskOrders");
        selected = constants[2] != 0;
        reputation = (short) constants[2];
        // frameOffsets has constants[32] entries; the entries not listed stay 0.
        byte[] offsets = new byte[constants[32]];
        offsets[constants[7]] = (byte) constants[5];
        offsets[constants[4]] = (byte) constants[5];
        offsets[constants[3]] = (byte) constants[7];
        offsets[constants[26]] = (byte) constants[7];
        offsets[constants[27]] = (byte) constants[5];
        offsets[constants[28]] = (byte) constants[5];
        frameOffsets = offsets;
        frameList = new ItemList("vMovePoints");
        canMove = constants[5] != 0;
        auraEffect = null;
        // frameGroups has constants[23] slots holding group values constants[5], constants[7] or
        // constants[4]; the slots not listed stay 0.
        int[] groups = new int[constants[23]];
        groups[constants[2]] = constants[5];
        groups[constants[5]] = constants[5];
        groups[constants[7]] = constants[5];
        groups[constants[4]] = constants[5];
        groups[constants[3]] = constants[7];
        groups[constants[26]] = constants[7];
        groups[constants[27]] = constants[7];
        groups[constants[28]] = constants[7];
        groups[constants[32]] = constants[4];
        groups[constants[36]] = constants[4];
        groups[constants[10]] = constants[4];
        groups[constants[18]] = constants[4];
        groups[constants[38]] = constants[7];
        groups[constants[48]] = constants[7];
        groups[constants[45]] = constants[7];
        frameGroups = groups;
        mountPrefix = "mount_";
        // constants[72] is the empty value for mountId, the four saved stats, auraId and
        // setEffectId. render skips set effects while setEffectId holds it.
        mountId = constants[72];
        overlayA = null;
        overlayB = null;
        overlayC = null;
        pet = null;
        stance = null;
        inParty = constants[2] != 0;
        inClan = constants[2] != 0;
        inTrade = constants[2] != 0;
        inBattle = constants[2] != 0;
        comboTimer = constants[2];
        lastAttackTime = 0L;
        pendingSkillId = constants[2];
        bodyType = (byte) constants[5];
        headType = (byte) constants[5];
        busy = constants[2] != 0;
        inactive = constants[2] != 0;
        respawnTimer = constants[2];
        attackRange = constants[63];
        savedStrength = constants[72];
        savedAgility = constants[72];
        savedMoveSpeed = constants[72];
        savedVitality = constants[72];
        effects = new ItemList("vEff");
        effectIndex = constants[2];
        // Three idle frame sequences: walk becomes auraValues, attack becomes animFramesA and cast
        // becomes animFramesB. update3 steps effectIndex through auraValues and, after each pause,
        // swaps in animFramesA or animFramesB. Every index used must fit its array length
        // (constants[8], constants[55], constants[57]), or construction throws.
        int[] walk = new int[constants[8]];
        walk[constants[2]] = constants[72];
        walk[constants[5]] = constants[72];
        walk[constants[7]] = constants[72];
        walk[constants[4]] = constants[72];
        walk[constants[27]] = constants[5];
        walk[constants[28]] = constants[5];
        walk[constants[10]] = constants[5];
        walk[constants[18]] = constants[5];
        walk[constants[45]] = constants[5];
        walk[constants[23]] = constants[5];
        walk[constants[52]] = constants[5];
        walk[constants[49]] = constants[5];
        walk[constants[34]] = constants[5];
        walk[constants[55]] = constants[5];
        walk[constants[39]] = constants[5];
        walk[constants[41]] = constants[5];
        walk[constants[57]] = constants[72];
        walk[constants[44]] = constants[72];
        walk[constants[21]] = constants[72];
        walk[constants[1]] = constants[72];
        auraValues = walk;
        int[] attack = new int[constants[55]];
        attack[constants[2]] = constants[72];
        attack[constants[5]] = constants[72];
        attack[constants[7]] = constants[72];
        attack[constants[4]] = constants[72];
        attack[constants[27]] = constants[5];
        attack[constants[28]] = constants[5];
        attack[constants[32]] = constants[5];
        attack[constants[18]] = constants[5];
        attack[constants[38]] = constants[5];
        attack[constants[48]] = constants[5];
        attack[constants[12]] = constants[5];
        attack[constants[15]] = constants[5];
        attack[constants[52]] = constants[5];
        attack[constants[49]] = constants[72];
        attack[constants[51]] = constants[72];
        attack[constants[43]] = constants[72];
        attack[constants[34]] = constants[72];
        animFramesA = attack;
        int[] cast = new int[constants[57]];
        cast[constants[2]] = constants[72];
        cast[constants[5]] = constants[72];
        cast[constants[3]] = constants[5];
        cast[constants[26]] = constants[5];
        cast[constants[32]] = constants[5];
        cast[constants[36]] = constants[5];
        cast[constants[38]] = constants[5];
        cast[constants[48]] = constants[5];
        cast[constants[12]] = constants[5];
        cast[constants[15]] = constants[5];
        cast[constants[51]] = constants[5];
        cast[constants[43]] = constants[5];
        cast[constants[56]] = constants[5];
        cast[constants[31]] = constants[5];
        cast[constants[54]] = constants[72];
        cast[constants[47]] = constants[72];
        animFramesB = cast;
        auraFrame = constants[2];
        auraPrefix = "aura_";
        auraId = (short) constants[72];
        setEffectPrefix = "set_eff_";
        setEffectId = (short) constants[72];
        // This final assignment overrides the state set earlier in the constructor, so a new actor
        // starts in state constants[27].
        state = constants[27];
    }

    public final void resetBonusPoints() {
        if (classType == 0) {
            bonusPoints = constants[2];
        }
    }

    /**
     * Draws a small part (frames holds sprite ids) with an offset chosen by state. Later tests
     * override earlier ones, so hurtTimer beats the state offsets and a running attack beats
     * everything.
     */
    public final void drawPart(ScaledGraphics g, short[] frames, int x, int y, int facing, boolean compact) {
        int offsetX = constants[2];
        int offsetY = constants[2];
        int anchor = Anchors.TOP_LEFT;
        // Facing constants[5] draws unflipped and negates the horizontal offset. Any other facing
        // flips the sprite and adds the offset.
        int flip = facing == constants[5] ? constants[2] : constants[7];
        if (state == constants[27]) {
            offsetX = constants[32];
            offsetY = constants[15];
        }
        if (state == constants[5]) {
            // Standing alternates between two heights: the lower offset for the first
            // constants[26] ticks of every constants[23], the other for the rest.
            if (tick % constants[23] < constants[26]) {
                offsetX = constants[32];
                offsetY = constants[15];
            } else {
                offsetX = constants[32];
                offsetY = constants[52];
            }
        }
        if (state == constants[7]) {
            if (animId <= constants[4]) {
                offsetX = constants[28];
                offsetY = constants[15];
            } else {
                offsetX = constants[28];
                offsetY = constants[52];
            }
        }
        if (state == constants[4] || state == constants[36]) {
            offsetX = constants[26];
            offsetY = constants[51];
        }
        if (state == constants[3]) {
            if (animId == constants[32]) {
                offsetX = constants[26];
                offsetY = constants[12];
            } else {
                offsetX = constants[26];
                offsetY = constants[51];
            }
        }
        if (state == constants[10]) {
            if (animId == constants[32]) {
                offsetX = constants[2];
                offsetY = constants[55];
            } else {
                offsetX = constants[26];
                offsetY = constants[34];
            }
        }
        if (hurtTimer > 0) {
            offsetX = constants[26];
            offsetY = constants[52];
        }
        if (aiTarget != null && getFrames() != null && pathIndex < getFrames().length) {
            offsetX = constants[72];
            offsetY = constants[15];
        }
        // Full mode draws frames[constants[5]] when the length is constants[7]. When the length is
        // constants[4], it alternates that frame with frames[constants[7]] as long as that entry
        // is not negative. Other lengths draw nothing.
        if (!compact) {
            if (frames.length == constants[7]) {
                SpriteDrawer.draw(g, frames[constants[5]], x + (facing == constants[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                return;
            }
            if (frames.length == constants[4]) {
                if (frames[constants[7]] >= 0) {
                    // alternate between the two frames over time
                    if (main.GameState.tick % constants[10] > constants[26]) {
                        SpriteDrawer.draw(g, frames[constants[5]], x + (facing == constants[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                        return;
                    }
                    SpriteDrawer.draw(g, frames[constants[7]], x + (facing == constants[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                    return;
                }
                SpriteDrawer.draw(g, frames[constants[5]], x + (facing == constants[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                return;
            }
        } else {
            // Compact mode draws frames[constants[2]] alone when the length is constants[5], and
            // otherwise alternates the first two entries.
            if (frames.length == constants[5]) {
                SpriteDrawer.draw(g, frames[constants[2]], x + (facing == constants[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                return;
            }
            if (main.GameState.tick % constants[10] > constants[26]) {
                SpriteDrawer.draw(g, frames[constants[2]], x + (facing == constants[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                return;
            }
            SpriteDrawer.draw(g, frames[constants[5]], x + (facing == constants[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
        }
    }

    public final void prepareHitTargets() {
        // Player side: at most one entry is built, from target if set, otherwise from
        // currentAction. Other actors copy the targetMobs or targetChars array and null it, so
        // each list is used for one hit only.
        if (isPlayerSide) {
            Hitbox attack = this.animation;
            // The stance's attack takes precedence over the current attack. Both paths pick the
            // template at attack.id - constants[5], so ids start one above the table index.
            if (stance != null) {
                attack = stance.attack;
            }
            if (attack != null) {
                ItemList mobs = new ItemList("vMob");
                ItemList chars = new ItemList("vChar");
                if (target != null) {
                    chars.addElement(target);
                } else if (currentAction != null) {
                    mobs.addElement(currentAction);
                }
                hitTargets = new HitTarget[mobs.size() + chars.size()];
                for (int i = constants[2]; i < mobs.size(); i++) {
                    hitTargets[i] = new HitTarget();
                    // With an active armor skill, the mob entry keeps only its template and no
                    // mob.
                    hitTargets[i].template = GameState2.itemTemplates[attack.id - constants[5]];
                    if (!hasActiveSkill()) {
                        hitTargets[i].mob = (Actor) mobs.elementAt(i);
                    }
                }
                for (int i = constants[2]; i < chars.size(); i++) {
                    hitTargets[i + mobs.size()] = new HitTarget();
                    hitTargets[i + mobs.size()].template = GameState2.itemTemplates[attack.id - constants[5]];
                    hitTargets[i + mobs.size()].character = (Actor2) chars.elementAt(i);
                }
                // targetType checks currentAction before target, the reverse of the order used to
                // build the lists above.
                int targetType = constants[2];
                if (currentAction != null) {
                    targetType = constants[5];
                } else if (target != null) {
                    targetType = constants[7];
                }
                // An attack with no target at all stops through endAttack.
                if (mobs.size() == 0 && chars.size() == 0) {
                    endAttack();
                }
                // the attack request is sent only once
                if (isPlayerSide && !hasActiveSkill() && !attackSent) {
                    // castSkill clears attackSent again, so each cast sends at most one attack
                    // request.
                    ActionSender.getInstance().sendAttack(mobs, chars, targetType);
                    attackSent = constants[5] != 0;
                    return;
                }
                return;
            }
        } else {
            Hitbox attack = this.animation;
            if (stance != null) {
                attack = stance.attack;
            }
            if (attack != null) {
                if (targetMobs != null) {
                    hitTargets = new HitTarget[targetMobs.length];
                    for (int i = constants[2]; i < targetMobs.length; i++) {
                        hitTargets[i] = new HitTarget();
                        hitTargets[i].template = GameState2.itemTemplates[attack.id - constants[5]];
                        hitTargets[i].mob = targetMobs[i];
                    }
                    targetMobs = null;
                    return;
                }
                if (targetChars != null) {
                    hitTargets = new HitTarget[targetChars.length];
                    for (int i = constants[2]; i < targetChars.length; i++) {
                        hitTargets[i] = new HitTarget();
                        hitTargets[i].template = GameState2.itemTemplates[attack.id - constants[5]];
                        hitTargets[i].character = targetChars[i];
                    }
                    targetChars = null;
                    return;
                }
            }
        }
    }

    public final void setMarker(int markerX, int markerY) {
        this.markerX = markerX;
        this.markerY = markerY;
        // Each call restarts the marker timer at constants[10].
        markerTimer = constants[10];
    }

    public final void updateMoveSpeed() {
        // Classes 0 and constants[7] share one speed. Class types outside the three handled keep
        // their current moveSpeed.
        if (classType == 0) {
            moveSpeed = constants[113];
            return;
        }
        if (classType == constants[5]) {
            moveSpeed = constants[68];
            return;
        }
        if (classType == constants[7]) {
            moveSpeed = constants[113];
        }
    }

	public int frameHeight;
	/**
	 * Pixels per updatePatrol call that the panel moves while entering.
	 */
	private int slideSpeed;
	public int dustTimer;
	private int levelTicks;
	private boolean bobRising;
	public int anchorX;
	public int stopY;
	/**
	 * The panel goes through four phases: entering (sliding in), shown (following the actor),
	 * leaving (sliding off the camera edge) and parked off screen.
	 */
	private boolean panelShown;
	/**
	 * constants[2] puts the panel on the left side and constants[7] on the right; copied from
	 * facing while the panel is shown.
	 */
	private int panelSide;
	public ItemList items;
	public int tag = Actor2.constants[2];
	public int type;
	short imageId;
	public int amount;
	public Sprite[] sprites;
	private int panelOffsetX;
	private int bobTicks;
	private int patternIndex;
	/**
	 * Empty by default; updatePatrol wraps patternIndex once it passes the last index.
	 */
	private byte[] pattern = new byte[0];
	/**
	 * Idle bob from updateBehavior, added to the y of the dust it spawns.
	 */
	int bobOffset;
	/**
	 * Horizontal velocity. The movement code uses damage as the matching vertical velocity.
	 */
	public int velX;
	public int power;
	public boolean wide;
	public int animTicks;
	private boolean locked;
	public boolean scripted;
	private int airTicks;
	public Hitbox[] attacks;
	private int panelTicks;
	private int panelOffsetY;
	private boolean panelLeaving;
	private int halfWidth;
	private int panelX;
	public String[][] texts;
	private int cycleTicks;
	public int variant;
	private int panelY;
	public byte speedMode;
	private int slowTicks;
	public int frame;
	private boolean panelEntering;

	/**
	 * Runs near the end of each update3 tick: it advances the pattern and cycle counters, then
	 * moves the side panel through its phases.
	 */
	private void updatePatrol() {
		// patternIndex wraps to constants[2] once it passes the last index; with the default empty
		// pattern it is reset on every call.
		patternIndex += constants[5];
		if (patternIndex > pattern.length - constants[5]) {
			patternIndex = constants[2];
		}
		cycleTicks += constants[5];
		if (cycleTicks > constants[61]) {
			cycleTicks = constants[2];
		}
		// Entering: the panel takes the actor's y and slides toward its x by slideSpeed each call.
		// When less than one step remains, it snaps onto the actor and becomes shown.
		if (panelEntering && !panelShown) {
			// slide the panel toward the actor until it reaches it
			panelY = posY;
			if (panelSide == 0) {
				if (panelX - posX >= slideSpeed) {
					panelX -= slideSpeed;
					return;
				}
				panelX = posX;
				panelShown = constants[5] != 0;
				panelLeaving = constants[2] != 0;
				return;
			}
			if (panelSide == constants[7]) {
				if (posX - panelX >= slideSpeed) {
					panelX += slideSpeed;
					return;
				}
				panelX = posX;
				panelShown = constants[5] != 0;
				panelLeaving = constants[2] != 0;
				return;
			}
		} else {
			if (panelShown) {
				// A shown panel starts leaving once stopY - posY falls below constants[56], unless
				// it is already leaving.
				if (state == constants[45] || stopY - posY < constants[56]) {
					if (stopY - posY < constants[56] && !panelLeaving) {
						panelEntering = constants[2] != 0;
						panelShown = constants[2] != 0;
						panelLeaving = constants[5] != 0;
						panelTicks = constants[2];
					}
				}
				// frame alternates between two values: constants[2] for the first constants[26] of
				// every constants[23] animTicks, constants[5] for the rest.
				if (animTicks % constants[23] < constants[26]) {
					frame = constants[2];
				} else {
					frame = constants[5];
				}
				// Side and offsets follow facing: a negative facing puts the panel left with
				// offset constants[82], and facing constants[5] puts it right with constants[101]
				// (constants[102] when wide). Within updatePatrol, the idle effects run only in
				// this shown phase.
				panelSide = facing;
				updateIdleEffects();
				if (panelSide < 0) {
					panelSide = constants[2];
					panelOffsetX = constants[82];
				} else if (panelSide == constants[5]) {
					panelSide = constants[7];
					panelOffsetX = constants[101];
					if (wide) {
						panelOffsetX = constants[102];
					}
				}
				// Vertical offset constants[46] during an attack, constants[100] otherwise.
				if (getFrames() != null) {
					panelOffsetY = constants[46];
				} else {
					panelOffsetY = constants[100];
				}
				panelY = posY;
				panelX = posX;
				return;
			}
			if (panelLeaving) {
				// slide the panel off the visible area
				if (panelSide == 0) {
					// The panel slides constants[51] per call until it is past the camera edge
					// (constants[63] left of it, or constants[59] beyond the right edge). Then all
					// three flags clear and the next call parks it.
					if (panelX > GameState2.cameraX - constants[63]) {
						panelX -= constants[51];
						return;
					}
					panelEntering = constants[2] != 0;
					panelShown = constants[2] != 0;
					panelLeaving = constants[2] != 0;
					return;
				}
				if (panelSide == constants[7]) {
					if (panelX < GameState2.cameraX + main.GameState.screenWidth + constants[59]) {
						panelX += constants[51];
						return;
					}
					panelEntering = constants[2] != 0;
					panelShown = constants[2] != 0;
					panelLeaving = constants[2] != 0;
					return;
				}
			} else if (!panelEntering || !panelShown || !panelLeaving) {
				panelX = GameState2.cameraX - constants[63];
				panelY = GameState2.cameraY - constants[63];
			}
		}
	}

	private static void initTable() {
		// Allocates and fills all 162 entries. Every comparison, offset, id and timer in the class
		// reads this table by index, so changing an entry here changes every use of that index at
		// once. It runs from the static initializer, before any field initializer that reads the
		// table.
		constants = new int[162];
		constants[0] = ~0x84b & 0x7d7b;
		constants[1] = 0xe5 ^ 0xc4;
		constants[2] = (0x3d ^ 0x5a ^ (0x54 ^ 0x1c)) & (2 + 95 - 39 + 91 ^ 33 + 87 - 75 + 141 ^ -" ".length());
		constants[3] = 9 ^ 0xd;
		constants[4] = "   ".length();
		constants[5] = " ".length();
		constants[6] = -(0x1f ^ 0x12);
		constants[7] = "  ".length();
		constants[8] = 0xa4 ^ 0x86;
		constants[9] = -(0x72 ^ 0x76 ^ (0x1e ^ 0x12));
		constants[10] = 0xb3 ^ 0xc4 ^ (0x2a ^ 0x57);
		constants[11] = -(0x6a ^ 0x4e ^ (0x92 ^ 0xbf));
		constants[12] = 0xd ^ 0x1d;
		constants[13] = 0x16 ^ 0x3b;
		constants[14] = 0x2e ^ 0xd;
		constants[15] = 0xae ^ 0xbf;
		constants[16] = 69 + 207 - 120 + 78 ^ 124 + 79 - 111 + 104;
		constants[17] = -(0x26 ^ 0x2a ^ (0x94 ^ 0x92));
		constants[18] = 0x3c ^ 0x37;
		constants[19] = -(0xf5 ^ 0xa8 ^ (0x39 ^ 0x68));
		constants[20] = 129 + 31 - 44 + 35 ^ 56 + 100 - 48 + 58;
		constants[21] = 0x3f ^ 0x1f;
		constants[22] = -(0x61 ^ 0x6a);
		constants[23] = 0x75 ^ 0x7a;
		constants[24] = 0x90 ^ 0xbf;
		constants[25] = -(0x2f ^ 0x28);
		constants[26] = 135 + 9 - 91 + 88 ^ 96 + 125 - 216 + 131;
		constants[27] = 0x5b ^ 0x5d;
		constants[28] = 43 + 42 - 21 + 67 ^ 15 + 23 - -44 + 50;
		constants[29] = 0x61 ^ 0x45;
		constants[30] = -(23 + 41 - 39 + 119 ^ 0 + 66 - 25 + 108);
		constants[31] = 0x30 ^ 0x29;
		constants[32] = 0x26 ^ 0x2e;
		constants[33] = -(0x3d ^ 0x15 ^ (0xb5 ^ 0x8f));
		constants[34] = 0x80 ^ 0x96;
		constants[35] = 0x68 ^ 0x1c ^ (0xd ^ 0x49);
		constants[36] = 0x56 ^ 0x5f;
		constants[37] = -"   ".length();
		constants[38] = 0x34 ^ 0x1e ^ (0x1c ^ 0x3a);
		constants[39] = 0x20 ^ 0x3a;
		constants[40] = 0x7a ^ 0x5f;
		constants[41] = 0x54 ^ 0x37 ^ (0x19 ^ 0x61);
		constants[42] = -(0x4b ^ 0x7c ^ (0x26 ^ 0x1f));
		constants[43] = 0x86 ^ 0x93;
		constants[44] = 50 + 150 - 20 + 0 ^ 9 + 2 - -136 + 24;
		constants[45] = 0xe1 ^ 0xa1 ^ (0x56 ^ 0x18);
		constants[46] = -(0x51 ^ 0x5e);
		constants[47] = 0x1d ^ 0;
		constants[48] = 16 + 132 - 93 + 109 ^ 26 + 23 - -3 + 117;
		constants[49] = 0x47 ^ 0x54;
		constants[50] = -(0xde ^ 0xc3 ^ (0x4d ^ 0x56));
		constants[51] = 0xa3 ^ 0xb7;
		constants[52] = 0x4e ^ 0x5c;
		constants[53] = -(66 + 15 - -3 + 54 ^ 29 + 58 - -11 + 56);
		constants[54] = 194 + 113 - 209 + 122 ^ 174 + 118 - 159 + 59;
		constants[55] = 0xbc ^ 0xab;
		constants[56] = 0x9e ^ 0x86;
		constants[57] = 0x9b ^ 0x85;
		constants[58] = -"  ".length();
		constants[59] = 0x1e ^ 0x2c;
		constants[60] = 0x5f ^ 0x37 ^ (0x73 ^ 0x2f);
		constants[61] = ~0x3816 & 0x3bfe;
		constants[62] = 0x2d ^ 5;
		constants[63] = 0x3e ^ 0x5a;
		constants[64] = ~0x780d & 0x7b2d;
		constants[65] = ~0x41a6 & 0x43fe;
		constants[66] = ~0 & 0x1f4;
		constants[67] = 0xfc ^ 0x88 ^ (0x7a ^ 0x39);
		constants[68] = 2 ^ 0x3e;
		constants[69] = -(~0x224 & 0x7f65) & (~1 & 0x7f5f);
		constants[70] = -(~0x2404 & 0x3d85) & (~0x4060 & 0x5bff);
		constants[71] = -(0x5f ^ 0x3b);
		constants[72] = -" ".length();
		constants[73] = -(~0x830 & 0x2f3f);
		constants[74] = 0x9c ^ 0xb5;
		constants[75] = 0xb6 ^ 0x91;
		constants[76] = 0xe0 ^ 0xc2 ^ (0xcb ^ 0x98);
		constants[77] = 3 ^ 0x71;
		constants[78] = 103 + 24 - 27 + 62 + (47 + 133 - 80 + 68) - (134 + 128 - 134 + 69) + (0x46 ^ 0x6e);
		constants[79] = 0x68 ^ 0x57;
		constants[80] = 0x22 ^ 4 ^ (0xfe ^ 0x9d);
		constants[81] = 47 + 131 - 163 + 117 + "   ".length() - (0xe2 ^ 0xad) + (0xb ^ 0x69);
		constants[82] = -(0x45 ^ 0x51);
		constants[83] = 0xff ^ 0x8c ^ (0x94 ^ 0xa1);
		constants[84] = -(~0x280b & 0x6ceb) & (~0x20 & 0x64ff);
		constants[85] = 52 + 144 - 79 + 36;
		constants[86] = 0x63 ^ 0x50;
		constants[87] = ~0x1098 & 0x3bff;
		constants[88] = 103 + 41 - 102 + 88 ^ 186 + 26 - 163 + 145;
		constants[89] = 0x46 ^ 0x60;
		constants[90] = (0xe6 ^ 0xa2) + " ".length() - -" ".length() + (46 + 27 - 71 + 168);
		constants[91] = ~0x3401 & 0x37a7;
		constants[92] = ~0x600a & 0x67da;
		constants[93] = -(~0xd20 & 0x7f74) & (~0 & 0x7fff);
		constants[94] = 0x5e ^ 0x35;
		constants[95] = (0x8d ^ 0x87) + (0x75 ^ 0xd) - "  ".length() + (1 ^ 5);
		constants[96] = (0x23 ^ 0x39) + (0xaa ^ 0xb1) - -(0x72 ^ 0x59) + (8 ^ 0x2b);
		constants[97] = 0xc6 ^ 0x92 ^ (0x29 ^ 0x1d);
		constants[98] = -(0x10 ^ 8 ^ (0xdf ^ 0xc3));
		constants[99] = 88 + 119 - 196 + 161 ^ 129 + 52 - 160 + 174;
		constants[100] = -(0x12 ^ 3);
		constants[101] = -(0x57 ^ 0x49);
		constants[102] = -(0x36 ^ 0x10);
		constants[103] = ~0x2a80 & 0x2bdd;
		constants[104] = ~0x2600 & 0x275e;
		constants[105] = ~0x4420 & 0x457f;
		constants[106] = -(~0x500 & 0x7f03) & (~0x11 & 0x7b9f);
		constants[107] = ~0x3823 & 0x3a37;
		constants[108] = 0xcd ^ 0xbd;
		constants[109] = 97 + 53 - 55 + 145 ^ 53 + 6 - 18 + 110;
		constants[110] = 103 + 14 - -31 + 2;
		constants[111] = 0x42 ^ 0x53 ^ (0x12 ^ 0x3a);
		constants[112] = 0x25 ^ 0x1e;
		constants[113] = 0x93 ^ 0xa9;
		constants[114] = 0xc8 ^ 0xa2;
		constants[115] = 19 + 52 - 50 + 107;
		constants[116] = (0x4b ^ 0x1d) + (0xf4 ^ 0x98) - (89 + 67 - 67 + 41) + (0x30 ^ 0x76);
		constants[117] = 0x74 ^ 0x35;
		constants[118] = 0x10 ^ 0x3c;
		constants[119] = -(~0x1503 & 0x1d8f) & (~0x404 & 0xcfdf);
		constants[120] = 0xe5 ^ 0x93 ^ (0x2f ^ 0x30);
		constants[121] = 0x9c ^ 0x8f ^ (0xf5 ^ 0x8b);
		constants[122] = ~0x6c8 & 0xf6ffc8;
		constants[123] = ~0x40 & 0x1dee;
		constants[124] = ~0x6202 & 0x7ffe;
		constants[125] = ~0x6202 & 0x7fff;
		constants[126] = -(~0x1d98 & 0x7d99) & (~0x200 & 0x7ffe);
		constants[127] = 0x36 ^ 0x25 ^ (0x46 ^ 0x19);
		constants[128] = 0x4b ^ 0x68 ^ (0xe4 ^ 0x8a);
		constants[129] = 0xb1 ^ 0xa8 ^ (0xa ^ 0x40);
		constants[130] = -"  ".length() & (~0x5894 & 0x59fd);
		constants[131] = ~0x2040 & 0x3def;
		constants[132] = -(~0x160 & 0x63e3) & (~0x1004 & 0x73ff);
		constants[133] = ~0x1420 & 0x15f7;
		constants[134] = 189 + 99 - 133 + 43 ^ 182 + 84 - 101 + 25;
		constants[135] = 2 + 102 - -19 + 4;
		constants[136] = 0x12 ^ 0xf ^ (0x73 ^ 0x34);
		constants[137] = ~0x1902 & 0x1dae;
		constants[138] = -(~0x1848 & 0x7b49) & (~0x10 & 0x67bb);
		constants[139] = 0x4b ^ 0x30 ^ (0x23 ^ 1);
		constants[140] = ~0x232 & 0x3fb;
		constants[141] = ~0x5433 & 0x55ff;
		constants[142] = ~0x3402 & 0x35cf;
		constants[143] = ~0x4620 & 0x47ee;
		constants[144] = ~0x1010 & 0x11df;
		constants[145] = -(~0xdd3 & 0x6df7) & (~0x60c & 0x67ff);
		constants[146] = ~0x7c26 & 0x7df7;
		constants[147] = -(~0x23b8 & 0x27bd) & (~0x3029 & 0x35ff);
		constants[148] = ~0x242d & 0x276f;
		constants[149] = 0x52 ^ 0x3c ^ (0x84 ^ 0xa5);
		constants[150] = ~0x42d1 & 0x43fd;
		constants[151] = (0xdf ^ 0x95) + (0x58 ^ 0x73) - (0x6f ^ 0x4c) + (0x6f ^ 0x19);
		constants[152] = 0x57 ^ 7;
		constants[153] = -(0xd ^ 0x7f);
		constants[154] = ((0x57 ^ 0x4f) & ~(0x2c ^ 0x34)) + "   ".length() - -(0xaa ^ 0x98) + (0x12 ^ 0x5e);
		constants[155] = -(~0x5807 & 0x7cbf) & (~0x5040 & 0x75ff);
		constants[156] = -(~0xa8 & 0x6bef) & (~0x10b8 & 0x7ffe);
		constants[157] = -(~0x283 & 0x47e7) & (~0x1080 & 0x57e3);
		constants[158] = 65 + 103 - 100 + 70 ^ 9 + 160 - 125 + 150;
		constants[159] = 135 + 88 - 203 + 119 ^ 152 + 154 - 291 + 145;
		constants[160] = 0xbb ^ 0xc6;
		constants[161] = -(~0x170e & 0x5f8f) & (~0x4b & 0x6fdb);
	}

	/**
	 * Sets frameHeight from variant: 0 and constants[7] share constants[111], and constants[5]
	 * gets constants[112]. Any other variant keeps the old value.
	 */
	public final void updateFrame() {
		if (variant == 0) {
			frameHeight = constants[111];
			return;
		}
		if (variant == constants[5]) {
			frameHeight = constants[112];
			return;
		}
		if (variant == constants[7]) {
			frameHeight = constants[111];
		}
	}

	/**
	 * Glide step that update3's switch runs for state 10, with optional scripted control through
	 * scripted and anchorX/anchorY.
	 */
	private void updateBehavior() {
		// Speed doubles to constants[7] in speedMode constants[5], unless the glide is scripted.
		int speed = speedMode == constants[5] && !scripted ? constants[7] : constants[5];
		updateChase();
		// A constants[84] tile just above the head, or rising above the map, stops the glide. The
		// actor is pushed back inside the map and set to state constants[3] with its velocity and
		// waypoint cleared.
		if (state != constants[12] && (GameState.hasFlag(posX, this.posY - height + constants[56], constants[84]) || this.posY < 0)) {
			if (this.posY - height < 0) {
				this.posY = height;
			}
			frame = constants[28];
			state = constants[3];
			velX = constants[2];
			slowTicks = constants[2];
			currentFrame = null;
			return;
		}
		int oldY = this.posY;
		// Every constants[36] ticks animTicks wraps, and an unscripted actor loses both its
		// horizontal velocity and its vertical one (damage).
		animTicks += constants[5];
		if (animTicks >= constants[36]) {
			animTicks = constants[2];
			if (!scripted) {
				velX = damage = constants[2];
			}
		}
		frame = constants[32];
		// Scripted and nearly stopped: the frame is constants[32] for mostly horizontal travel to
		// the waypoint and constants[28] otherwise. Without a waypoint, damage is clamped to [0,
		// constants[12]].
		if (MathUtil.abs(velX) <= constants[3] && scripted) {
			if (currentFrame != null) {
				int distX = absolute(posX - currentFrame.x);
				int distY = absolute(this.posY - currentFrame.y);
				if (distX > distY * constants[10]) {
					frame = constants[32];
				} else if (distX > distY && distX > constants[35] && distY > constants[21]) {
					frame = constants[32];
				} else {
					frame = constants[28];
				}
			} else {
				if (damage < 0) {
					damage = constants[2];
				}
				if (damage > constants[12]) {
					damage = constants[12];
				}
				frame = constants[28];
			}
		}
		// Unscripted: a velocity slower than constants[7] is replaced by facing shifted left by
		// constants[5], times speed. More than constants[21] slow ticks end the glide in state
		// constants[3].
		if (!scripted) {
			if (absolute(velX) < constants[7]) {
				velX = (facing << constants[5]) * speed;
			}
			if (damage != 0) {
				frame = constants[28];
			}
			if (absolute(velX) <= constants[7]) {
				slowTicks += constants[5];
				if (slowTicks > constants[21]) {
					state = constants[3];
					velX = constants[2];
					damage = constants[2];
				}
			}
		}
		// stop at walls on the side the actor is facing
		if (facing == constants[5]) {
			if (GameState.hasFlag(posX + halfWidth, this.posY - constants[5], constants[3])) {
				velX = constants[2];
				// At a wall the actor is snapped against the tile edge with halfWidth clearance;
				// if it has no vertical motion, its waypoint is dropped too.
				posX = GameState.snap(posX + halfWidth) - halfWidth;
				if (damage == 0) {
					currentFrame = null;
				}
			}
		} else if (GameState.hasFlag(posX - halfWidth - constants[5], this.posY - constants[5], constants[32])) {
			velX = constants[2];
			posX = GameState.snap(posX - halfWidth - constants[5]) + GameState.tileSize + halfWidth;
			if (damage == 0) {
				currentFrame = null;
			}
		}
		// Both velocities are scaled by speed; damage is the vertical one.
		posX += velX * speed;
		this.posY += damage * speed;
		// Level flight while the panel is hidden moves bobOffset by one step per tick and
		// reassigns bobRising every constants[10] ticks. After constants[51] such ticks, dustTimer
		// is set and dust spawns in front of the actor every constants[4] ticks.
		if (!panelShown && oldY - this.posY == 0) {
			levelTicks += constants[5];
			bobTicks += constants[5];
			bobOffset += !bobRising ? constants[5] : constants[72];
			if (bobTicks == constants[10]) {
				bobTicks = constants[2];
				bobRising = bobRising ? (constants[2] & 1) != 0 : (constants[5] & 1) != 0;
			}
			if (levelTicks > constants[51]) {
				dustTimer = constants[10];
				if (main.GameState.tick % constants[4] == 0) {
					Projectile.spawnAtWithTint(constants[99], posX + (facing == constants[5] ? constants[100] : constants[41]),
							this.posY + bobOffset + constants[48], facing != constants[5] ? constants[7] : constants[2]);
				}
			}
		}
		// Scripted motion decays by constants[5] per tick. At rest with no vertical speed, the
		// actor enters state constants[3], refreshes its neighbours and cancels the pending
		// action.
		if (scripted) {
			if (velX > 0) {
				velX -= constants[5];
			} else if (velX < 0) {
				velX += constants[5];
			} else if (damage == 0) {
				state = constants[3];
				updateNearby();
				ActionSender.getInstance().cancel();
			}
			// Ground within constants[51] or constants[62] below ends the glide: counters and
			// velocities go to zero, the state becomes constants[3] and spawnEffect(constants[4])
			// adds landing dust.
			if ((GameState.tileFlags(posX, this.posY + constants[51]) & constants[7]) == constants[7]
					|| (GameState.tileFlags(posX, this.posY + constants[62]) & constants[7]) == constants[7]) {
				if (damage == 0) {
					dustTimer = constants[2];
				}
				airTicks = constants[2];
				velX = damage = constants[2];
				animTicks = slowTicks = constants[2];
				state = constants[3];
				spawnEffect(constants[4]);
			}
			// give up once the actor has strayed too far from its anchor
			if (absolute(posX - anchorX) > constants[97] || absolute(this.posY - anchorY) > constants[56]) {
				ActionSender.getInstance().cancel();
			}
		}
	}

	private void tickHandlers() {
		// Steps every attached effect once per update3 tick; paintEffects and renderEffects draw
		// them by layer.
		for (int i = constants[2]; i < effects.size(); i++) {
			((Effect3) effects.elementAt(i)).update();
		}
	}

	public short actionCode;
	public static boolean paused;
	public int hitStun;
	public int armor3;
	public int allyId;
	public int altId;
	public boolean falling;
	private int jumpPhase;
	public boolean bleeding;
	/**
	 * Created every constants[26] ticks while bleeding and pinned to the feet. draw renders it,
	 * and resetState2 and clearBlood drop it.
	 */
	private Effect3 bloodEffect;
	public boolean charging;
	public boolean buffActive;
	public byte auraType;
	/**
	 * Current mob frame chosen by stepFrame for the climbing mount.
	 */
	private int frameValue;
	/**
	 * Frame sequence that stepFrame cycles through while climbing.
	 */
	private int[] hitboxData;
	public boolean animating;

	private static Image dragonTexture10;
	private static Image dragonTexture11;
	private static Image dragonTexture21;
	private static Image dragonTexture23;
	private static Image emptyTexture;
	/**
	 * Ticks counted by updateIdleEffects and the idle bob; drawEffects and state 2 reset it.
	 */
	private int idleTicks;
	public boolean idle;
	private int[] animFramesA;

	/**
	 * Draws one attack frame and steps it. animId comes from the current AttackFrame, the body is
	 * drawn, then each live overlay is drawn at its own frame, and pathIndex advances. render
	 * calls this only while pathIndex is inside getFrames(), so the attack advances one frame per
	 * render, not per update tick.
	 */
	public final void drawEffects(ScaledGraphics g) {
		idleTicks = constants[2];
		AttackFrame[] sp = getFrames();
		animId = sp[pathIndex].frameId;
		drawSelf(g);
		if (facing == constants[5]) {
			if (overlayA != null) {
				// Offsets are read from the attack frame where the overlay is first drawn. Zero
				// means "not read yet", so an offset of 0 in the data is read again on each draw.
				if (overlayAOffsetX == 0) {
					overlayAOffsetX = sp[pathIndex].overlayAX;
				}
				if (overlayAOffsetY == 0) {
					overlayAOffsetY = sp[pathIndex].overlayAY;
				}
				SpriteDrawer.draw(g, overlayA.frames[overlayAIndex].spriteId, posX + overlayAOffsetX + (overlayA.frames[overlayAIndex].offsetX), posY
						+ overlayAOffsetY + (overlayA.frames[overlayAIndex].offsetY), constants[2], constants[4]);
				overlayAIndex = overlayAIndex + constants[5];
				// After its last frame, the overlay and its state clear, ready for updateAnimation
				// to start another.
				if (overlayAIndex >= overlayA.frames.length) {
					overlayA = null;
					overlayAOffsetX = constants[2];
					overlayAOffsetY = constants[2];
					overlayAIndex = constants[2];
				}
			}
			if (overlayB != null) {
				if (overlayBOffsetX == 0) {
					overlayBOffsetX = sp[pathIndex].overlayBX;
				}
				if (overlayBOffsetY == 0) {
					overlayBOffsetY = sp[pathIndex].overlayBY;
				}
				SpriteDrawer.draw(g, overlayB.frames[overlayBIndex].spriteId, posX + overlayBOffsetX + (overlayB.frames[overlayBIndex].offsetX), posY
						+ overlayBOffsetY + (overlayB.frames[overlayBIndex].offsetY), constants[2], constants[4]);
				overlayBIndex = overlayBIndex + constants[5];
				if (overlayBIndex >= overlayB.frames.length) {
					overlayB = null;
					overlayBOffsetX = constants[2];
					overlayBOffsetY = constants[2];
					overlayBIndex = constants[2];
				}
			}
			if (overlayC != null) {
				if (overlayCOffsetX == 0) {
					overlayCOffsetX = sp[pathIndex].overlayCX;
				}
				if (overlayCOffsetY == 0) {
					overlayCOffsetY = sp[pathIndex].overlayCY;
				}
				SpriteDrawer.draw(g, overlayC.frames[overlayCIndex].spriteId, posX + overlayCOffsetX + (overlayC.frames[overlayCIndex].offsetX), posY
						+ overlayCOffsetY + (overlayC.frames[overlayCIndex].offsetY), constants[2], constants[4]);
				overlayCIndex = overlayCIndex + constants[5];
				if (overlayCIndex >= overlayC.frames.length) {
					overlayC = null;
					overlayCOffsetX = constants[2];
					overlayCOffsetY = constants[2];
					overlayCIndex = constants[2];
				}
			}

		} else {
			// mirrored: offsets are subtracted from the x position
			if (overlayA != null) {
				if (overlayAOffsetX == 0) {
					overlayAOffsetX = sp[pathIndex].overlayAX;
				}
				if (overlayAOffsetY == 0) {
					overlayAOffsetY = sp[pathIndex].overlayAY;
				}
				// Mirrored overlays use transform constants[7] and subtract both x offsets from
				// posX.
				SpriteDrawer.draw(g, overlayA.frames[overlayAIndex].spriteId, posX - overlayAOffsetX - (overlayA.frames[overlayAIndex].offsetX), posY
						+ overlayAOffsetY + (overlayA.frames[overlayAIndex].offsetY), constants[7], constants[4]);
				overlayAIndex = overlayAIndex + constants[5];
				if (overlayAIndex >= overlayA.frames.length) {
					overlayA = null;
					overlayAIndex = constants[2];
					overlayAOffsetX = constants[2];
					overlayAOffsetY = constants[2];
				}
			}
			if (overlayB != null) {
				if (overlayBOffsetX == 0) {
					overlayBOffsetX = sp[pathIndex].overlayBX;
				}
				if (overlayBOffsetY == 0) {
					overlayBOffsetY = sp[pathIndex].overlayBY;
				}
				SpriteDrawer.draw(g, overlayB.frames[overlayBIndex].spriteId, posX - overlayBOffsetX - (overlayB.frames[overlayBIndex].offsetX), posY
						+ overlayBOffsetY + (overlayB.frames[overlayBIndex].offsetY), constants[7], constants[4]);
				overlayBIndex = overlayBIndex + constants[5];
				if (overlayBIndex >= overlayB.frames.length) {
					overlayB = null;
					overlayBIndex = constants[2];
					overlayBOffsetX = constants[2];
					overlayBOffsetY = constants[2];
				}
			}
			if (overlayC != null) {
				if (overlayCOffsetX == 0) {
					overlayCOffsetX = sp[pathIndex].overlayCX;
				}
				if (overlayCOffsetY == 0) {
					overlayCOffsetY = sp[pathIndex].overlayCY;
				}
				SpriteDrawer.draw(g, overlayC.frames[overlayCIndex].spriteId, posX - overlayCOffsetX - (overlayC.frames[overlayCIndex].offsetX), posY
						+ overlayCOffsetY + (overlayC.frames[overlayCIndex].offsetY), constants[7], constants[4]);
				overlayCIndex = overlayCIndex + constants[5];
				if (overlayCIndex >= overlayC.frames.length) {
					overlayC = null;
					overlayCIndex = constants[2];
					overlayCOffsetX = constants[2];
					overlayCOffsetY = constants[2];
				}
			}

		}

		pathIndex = pathIndex + constants[5];
	}

	/**
	 * True when npc is a character the player may attack right now. The player needs an armor
	 * skill whose owner kind is not constants[7], the pair must pass one of the hostility tests
	 * below, and npc must not be in state constants[45] or constants[26].
	 */
	public static boolean canTarget(Actor2 npc) {
		if (npc == null) {
			return constants[2] != 0;
		} else {
			if (getPlayer().armorItem == null) {
				return constants[2] != 0;
			} else {
				if (getPlayer().armorItem.owner.kind == constants[7]) {
					return constants[2] != 0;
				} else {
					if (getPlayer().armorItem.owner.kind == constants[3] && npc.state != constants[45] && npc.state != constants[26]) {
						return constants[2] != 0;
					} else {
						// Hostility cases: both bonusFlag constants[4], both constants[5] or both
						// constants[3]; either side constants[26]; the player's allyId equals
						// npc.health; altId on either side equals the other's health outside the
						// special levels; aura type constants[32] against any nonzero aura; or two
						// different nonzero aura types.
						if ((npc.bonusFlag == constants[4] && getPlayer().bonusFlag == constants[4]) || getPlayer().bonusFlag == constants[26]
								|| npc.bonusFlag == constants[26]
								|| (getPlayer().bonusFlag == constants[5] && npc.bonusFlag == constants[5])
								|| (getPlayer().bonusFlag == constants[3] && npc.bonusFlag == constants[3]) || (getPlayer().allyId >= 0 && getPlayer().allyId == npc.health)
								|| (getPlayer().altId >= 0 && getPlayer().altId == npc.health && !isSpecialLevel())
								|| (npc.altId >= 0 && npc.altId == getPlayer().health && !isSpecialLevel())
								|| (getPlayer().auraType == constants[32] && npc.auraType != 0)
								|| (getPlayer().auraType != 0 && npc.auraType == constants[32])
								|| (getPlayer().auraType != npc.auraType && getPlayer().auraType != 0 && npc.auraType != 0)) {
							if (npc.state != constants[45] && npc.state != constants[26]) {
								return constants[5] != 0;
							} else {
								return constants[2] != 0;
							}
						} else {
							return constants[2] != 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Arc step for state 9. It cancels a running buff (screen shake and action constants[4] to the
	 * server), moves horizontally by velX * facing and vertically by jumpPhase, which grows by
	 * constants[5] per tick.
	 */
	private void updateMotion() {
		idle = constants[2] != 0;
		if (buffActive) {
			buffActive = constants[2] != 0;
			GameState2.shake();
			ActionSender.getInstance().sendAction((byte) constants[4]);
		}
		posX = posX + (velX * facing);
		posY = posY + jumpPhase;
		jumpPhase = jumpPhase + constants[5];
		if (airTime == 0) {
			animId = constants[28];
		} else {
			animId = constants[55];
		}

		// Near the end of the arc, animId follows jumpPhase at constants[37], constants[58],
		// constants[72] and 0.
		if (jumpPhase == constants[37]) {
			animId = constants[32];
		} else if (jumpPhase == constants[58]) {
			animId = constants[36];
		} else if (jumpPhase == constants[72]) {
			animId = constants[10];
		} else if (jumpPhase == 0) {
			animId = constants[18];
		}

		// At jumpPhase 0 the arc ends in state constants[27]. frameList must hold a waypoint here,
		// since firstElement throws on an empty list.
		if (jumpPhase == 0) {
			state = constants[27];
			actionState2 = constants[2];
			((Frame2) frameList.firstElement()).ticks = constants[3];
			airTime = constants[2];
			damage = constants[5];
		}
	}

	public final void resetState2() {
		// Clears the held skill states (combo, blocked2 with its links, bleeding, falling and
		// charging) that otherwise make update3 return early and castSkill refuse.
		if (comboCount != 0) {
			comboCount = constants[2];
		}
		if (blocked2) {
			blocked2 = constants[2] != 0;
		}
		if (bleeding) {
			bleeding = constants[2] != 0;
		}

		bloodEffect = null;

		cachedTarget = null;

		linkedMount = null;
		falling = constants[2] != 0;
		charging = constants[2] != 0;
	}

	public static void clearEntries() {
		// Drops the player's door pick and every bag entry whose owner category is constants[32],
		// leaving a null in bodyParts rather than shrinking it, then calls Npc.getDefense.
		getPlayer().pendingTarget = null;
		for (int i = constants[2]; i < getPlayer().bodyParts.length; i++) {
			if (getPlayer().bodyParts[i] != null) {
				if (getPlayer().bodyParts[i].owner.category == constants[32]) {
					getPlayer().bodyParts[i] = null;
				}
			}
		}
		Npc.getDefense();
	}

	/**
	 * Front layer of the mount, drawn by render after the body. Effect codes come from actionCode
	 * with the "_1" images, and the textures are dragonTexture10/11 or 21/23, chosen by facingTag
	 * 0 or constants[5]. A climbing actor instead draws the mob frame of
	 * Actor.actors[constants[59]], loaded on demand by ensureMobLoaded.
	 */
	public final void drawSprite(ScaledGraphics g) {
		// only draw when inside the visible horizontal range
		if (drawY > GameState2.cameraX && drawY < GameState2.cameraX + main.GameState.screenWidth) {
			if (isPlayerSide) {
				if (isAttacking || chasing || hasMelee) {
					if (actionCode >= baseFrameStart) {
						Frame effects;
						// An action code at or above baseFrameStart is drawn as an effect named by the
						// prefix, the code offset and "_1". A missing effect is skipped silently.
						effects = ImageLoader.loadEffect((new StringBuffer(String.valueOf(effectPrefix))).append(actionCode - baseFrameStart).append("_1")
								.toString());
						if (effects != null) {

							effects.draw(g, animClock / constants[7] % effects.frameCount, drawY, drawX + yOffset, attackCooldown, constants[4]);
						}
					} else {
						if (climbing) {
							// stepFrame advances animClock, which the effect draws of both mount
							// passes also read.
							stepFrame(hitboxData);
							if (Actor.actors[constants[59]] == null || Actor.actors[constants[59]].frame == null) {
								ensureMobLoaded();
							} else {
								// Facing constants[5] offsets x by constants[9] and draws
								// unmirrored; the other facing offsets by constants[32] and passes
								// constants[5] as the transform.
								Actor.actors[constants[59]].frame.draw(g, frameValue, drawY + (facing == constants[5] ? constants[9] : constants[32]),
										drawX + constants[14], (facing == constants[5] ? constants[2] : constants[5]), constants[2]);
							}
						} else {
							if (canMoveRight) {
								g.drawScaledRegion(emptyTexture, constants[2], frameStrip[animTick] * constants[68], constants[68], constants[68], attackCooldown,
										drawY + deathHold, drawX + animState + yOffset, constants[2]);
							} else {
								if (facingTag == 0) {
									if (!canMoveLeft) {
										g.drawScaledRegion(dragonTexture10, constants[2], frameStrip[animTick] * constants[62], constants[59], constants[62],
												attackCooldown, drawY + deathHold, drawX + animState + yOffset, constants[2]);
									} else {
										g.drawScaledRegion(dragonTexture11, constants[2], frameStrip[animTick] * constants[62], constants[59], constants[62],
												attackCooldown, drawY + deathHold, drawX + animState + yOffset, constants[2]);
									}
								} else if (facingTag == constants[5]) {
									if (!canMoveLeft) {
										g.drawScaledRegion(dragonTexture21, constants[2], frameStrip[animTick] * constants[62], constants[59], constants[62],
												attackCooldown, drawY + deathHold, drawX + animState + yOffset, constants[2]);
									} else {
										g.drawScaledRegion(dragonTexture23, constants[2], frameStrip[animTick] * constants[62], constants[59], constants[62],
												attackCooldown, drawY + deathHold, drawX + animState + yOffset, constants[2]);
									}
								}
							}
						}
					}
				}
			} else if (!isPlayerSide) {
				if (actionCode >= baseFrameStart) {
					Frame effects;
					effects = ImageLoader.loadEffect((new StringBuffer(String.valueOf(effectPrefix))).append(actionCode - baseFrameStart).append("_1")
							.toString());
					if (effects != null) {
						effects.draw(g, animClock / constants[7] % effects.frameCount, drawY, drawX + yOffset, attackCooldown, constants[4]);
					}

				} else {
					if (climbing) {
						stepFrame(hitboxData);
						if (Actor.actors[constants[59]] == null || Actor.actors[constants[59]].frame == null) {
							ensureMobLoaded();
						} else {
							Actor.actors[constants[59]].frame.draw(g, frameValue, drawY + (facing == constants[5] ? constants[9] : constants[32]),
									drawX + constants[14], (facing == constants[5] ? constants[2] : constants[5]), constants[2]);
						}
					} else {
						if (canMoveRight) {
							g.drawScaledRegion(emptyTexture, constants[2], frameStrip[animTick] * constants[68], constants[68], constants[68], attackCooldown,
									drawY + deathHold, drawX + animState + yOffset, constants[2]);
						} else {
							if (hasMelee) {
								if (facingTag == 0) {
									if (!canMoveLeft) {
										g.drawScaledRegion(dragonTexture10, constants[2], frameStrip[animTick] * constants[62], constants[59], constants[62],
												attackCooldown, drawY + deathHold, drawX + animState + yOffset, constants[2]);
									} else {
										g.drawScaledRegion(dragonTexture11, constants[2], frameStrip[animTick] * constants[62], constants[59], constants[62],
												attackCooldown, drawY + deathHold, drawX + animState + yOffset, constants[2]);
									}
								} else if (facingTag == constants[5]) {
									if (!canMoveLeft) {
										g.drawScaledRegion(dragonTexture21, constants[2], frameStrip[animTick] * constants[62], constants[59], constants[62],
												attackCooldown, drawY + deathHold, drawX + animState + yOffset, constants[2]);
									} else {
										g.drawScaledRegion(dragonTexture23, constants[2], frameStrip[animTick] * constants[62], constants[59], constants[62],
												attackCooldown, drawY + deathHold, drawX + animState + yOffset, constants[2]);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Per-tick attack driver, skipped in states constants[45] and constants[26]. It first ends the
	 * attack if its target is gone or all frames have played. It then acts on the frame at
	 * pathIndex: starting overlays, firing a projectile or throwing an item, requesting hits on
	 * the last frame and, for non-player actors, keeping distance and turning toward the target.
	 */
	private void updateAnimation() {
		int height2;
		if (state != constants[45] && state != constants[26]) {
			// the current attack ends once its target is gone
			if (aiTarget != null && (target != null && canTarget(target) && target.state == constants[45] || currentAction != null
					&& currentAction.hp == 0)) {
				// The target counts as gone when a targetable character has reached state
				// constants[45] or the mob's hp is 0. Non-player actors then stand or fall by the
				// ground flag, every link, overlay and the carried item is dropped, and hitStun
				// constants[26] is applied when not on ground.
				if (!isPlayerSide) {
					if ((GameState.tileFlags(posX, posY) & constants[7]) == constants[7]) {
						state = constants[5];
					} else {
						state = constants[27];
					}
					actionState2 = constants[2];
				}

				pathIndex = constants[2];

				aiTarget = null;
				animation = null;
				overlayC = null;
				overlayB = null;
				overlayA = null;
				overlayCIndex = constants[2];
				overlayBIndex = constants[2];
				overlayAIndex = constants[2];

				currentAction = null;
				target = null;

				drawTiles = null;
				currentFrame = null;

				carried = null;
				if ((GameState.tileFlags(posX, posY) & constants[7]) != constants[7]) {
					hitStun = constants[26];
				}
			}
			// the current attack ends once all of its frames have been played
			if (aiTarget != null) {
				// An attack ends on its last frame only when nothing is carried. This reset keeps
				// the mob and character picks.
				if (carried == null) {
					if (getFrames() != null) {
						if (pathIndex >= getFrames().length) {
							if (!isPlayerSide) {
								if ((GameState.tileFlags(posX, posY) & constants[7]) == constants[7]) {
									state = constants[5];
								} else {
									state = constants[27];
								}
								actionState2 = constants[2];
							}

							pathIndex = constants[2];

							aiTarget = null;
							animation = null;
							overlayC = null;
							overlayB = null;
							overlayA = null;
							overlayCIndex = constants[2];
							overlayBIndex = constants[2];
							overlayAIndex = constants[2];

							carried = null;
							if ((GameState.tileFlags(posX, posY) & constants[7]) != constants[7]) {
								hitStun = constants[26];
							}
						}
					}
				}
			}

			AttackFrame[] spriteData;
			if ((spriteData = getFrames()) != null) {
				// pathIndex is advanced only by drawEffects during render, so every tick that sees
				// the same pathIndex runs these frame steps again.
				if ((pathIndex >= 0) && (pathIndex <= spriteData.length - constants[5])) {
					// Overlay ids index GameState2.overlayFrames from constants[5], and 0 means no
					// overlay. A newly started overlay resets its frame index and offsets.
					if (spriteData[pathIndex].overlayAFrame != 0) {
						overlayA = GameState2.overlayFrames[spriteData[pathIndex].overlayAFrame - constants[5]];
						overlayAIndex = constants[2];
						overlayAOffsetX = constants[2];
						overlayAOffsetY = constants[2];
					}
					if (spriteData[pathIndex].overlayBFrame != 0) {
						overlayB = GameState2.overlayFrames[spriteData[pathIndex].overlayBFrame - constants[5]];
						overlayBIndex = constants[2];
						overlayBOffsetX = constants[2];
						overlayBOffsetY = constants[2];
					}
					if (spriteData[pathIndex].overlayCFrame != 0) {
						overlayC = GameState2.overlayFrames[spriteData[pathIndex].overlayCFrame - constants[5]];
						overlayCIndex = constants[2];
						overlayCOffsetX = constants[2];
						overlayCOffsetY = constants[2];
					}

					AttackFrame[] data = spriteData;
					if (data != null && data[pathIndex] != null) {
						if ((pathIndex >= 0) && (pathIndex <= data.length - constants[5])) {
							if (data[pathIndex].projectileKind != 0) {
								final int objId;
								// kinds from constants[63] upward fire a projectile, lower ones spawn an item
								if ((objId = data[pathIndex].projectileKind) >= constants[63]) {
									Layer target_t = null;
									if (currentAction != null) {
										target_t = currentAction;
									} else if (target != null) {
										target_t = target;
									}

									if (target_t != null) {
										// aim straight when the target is mostly level, else up or down
										if (MathUtil.abs(target_t.getAlpha() - posX) > MathUtil.abs(target_t.getY() - posY) << constants[7]) {
											height2 = constants[2];
										} else {
											if (target_t.getY() < posY) {
												height2 = constants[37];
											} else {
												height2 = constants[4];
											}
											if (target_t instanceof Hero) {
												if (((Hero) target_t).crouched) {
													height2 = constants[82];
												}
											}
										}
										// The emitter starts at the frame's offset (x minus
										// constants[10], mirrored by facing) plus the aim height,
										// with kind objId - constants[63].
										projectile = new Emitter(this, objId - constants[63], animation,
												posX + ((data[pathIndex].offsetX - constants[10]) * facing), posY + data[pathIndex].offsetY + height2);

										// Armor skills whose owner kind is constants[5],
										// constants[4], constants[26] or constants[18] shake the
										// screen when firing.
										if (armorItem != null) {
											if (armorItem.owner.kind == constants[5]) {
												GameState2.shake();
											} else if (armorItem.owner.kind == constants[4]) {
												GameState2.shake();
											} else if (armorItem.owner.kind == constants[26]) {
												GameState2.shake();
											} else if (armorItem.owner.kind == constants[18]) {
												GameState2.shake();
											}
										}
									} else {
										// Firing with neither pick set ends a canMove or attacking
										// hold through clearBehavior.
										if (canMove || attacking) {
											clearBehavior();
										}
									}
								} else {
									// Item kinds index GameState2.itemFrames from constants[5].
									// The item starts at the frame's offset, which is not mirrored
									// by facing.
									carried = new Inventory(this, GameState2.itemFrames[objId - constants[5]]);
									carried.lastDirection = constants[10];
									carried.posX = posX + data[pathIndex].offsetX;
									carried.posY = posY + data[pathIndex].offsetY;
								}
							}
						}
					}

					// Hits are requested on the last frame only: for a mob pick, for a
					// non-player's character pick, or for the player's character pick when it is
					// targetable, nothing is carried and no projectile is flying.
					if (currentAction != null
							|| (!isPlayerSide && target != null)
							|| (isPlayerSide && target != null && (canTarget(target) || AutoPlayer.isTargetable(target)) && carried == null && projectile == null)) {
						if (pathIndex == spriteData.length - constants[5]) {
							prepareHitTargets();
						}
					}

					// non-player actors keep their distance and turn towards the target
					if (!isPlayerSide) {
						Layer target_t = null;
						if (currentAction != null) {
							target_t = currentAction;
						} else if (target != null) {
							target_t = target;
						}
						if (target_t != null) {
							// A non-player closer than constants[10] to its target steps
							// constants[10] away from it before turning toward it.
							if (MathUtil.abs(target_t.getAlpha() - posX) < constants[10]) {
								if (target_t.getAlpha() > posX) {
									posX = posX - constants[10];
								} else {
									posX = posX + constants[10];
								}
							}
							if (target_t.getAlpha() > posX) {
								facing = constants[5];
								return;
							}
							facing = constants[72];
						}
					}
				}
			}
			return;
		}
	}

    public int hitPoints;
    private int pendingSpriteIndex;
    public static short[] valueCodes;
    public boolean frozen;
    public int defaultFrame = Actor2.constants[2];
    private boolean dead4;
    private static Image namekTexture;
    short auxValue;
    public int stateValue;
    public byte moveState;
    public int phase;
    public int bounty;
    public boolean active1;
    public boolean attacking3;
    private boolean spawned;
    private long lastAttack;
    public static boolean suppressPlayerIdle;
    public static short[] keyCodes;
    public int auraImageId;
    public boolean dead3;
    public long lastPaintTime;
    private static Image earthTexture;
    private int pendingSkillIdB;
    private int pendingCooldownKey;
    public int cooldownKey;
    public int mode2;
    private int corpseTicks;
    public int flag;

    /**
     * Starts a skill for this actor. A player-side actor must have an armorItem and first passes
     * hold checks, cooldown, cost and skill-specific server actions; some armor skills stop after
     * their server action without animating. Skill ids in certain ranges are remapped before
     * setAnimation starts the animation.
     */
    public final void castSkill(Hitbox skill, int facing) {
        // attackSent is cleared first, so the last frame of this cast may send one hit request.
        attackSent = constants[2] != 0;
        if (dead3) {
            return;
        }
        // Skill constants[36] cannot be used while hp is at or below maxHp / constants[10].
        if (isPlayerSide && armorItem.owner.skillId == constants[36] && hp <= maxHp / constants[10]) {
            return;
        }
        if (isPlayerSide) {
            // Casting with no pick, at a mob that is down, or at a character in state
            // constants[45] or constants[26] first ends any canMove or dying hold through
            // clearBehavior.
            if (currentAction == null && target == null) {
                clearBehavior();
            }
            if (currentAction != null && (currentAction.state == constants[5] || currentAction.state == 0)) {
                clearBehavior();
            }
            if (target != null && (target.state == constants[45] || target.state == constants[26])) {
                clearBehavior();
            }
            // Skill constants[55] is refused while either pick or the caster is in a combo.
            if (armorItem.owner.skillId == constants[55]) {
                if (target != null && target.comboCount != 0) {
                    return;
                }
                if (currentAction != null && currentAction.comboCount != 0) {
                    return;
                }
                if (comboCount != 0) {
                    return;
                }
            }
            if (charging || falling) {
                return;
            }
        }
        new StringBuffer(String.valueOf(label)).append(" SET SKILL PAINT ").append(isPlayerSide);
        new StringBuffer("skill id= ").append(skill.id);
        if (isPlayerSide && projectile != null) {
            return;
        }
        if (GameState2.paused) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (isPlayerSide) {
            if (isBlocked() && target == null) {
                return;
            }
            // The cooldown is in milliseconds of System.currentTimeMillis. With lastUseTime 1000
            // and cooldown 500, a cast at 1300 sets cooldownBlocked and returns, while a cast at
            // 1500 goes through and stamps lastUseTime as 1500.
            if (currentTimeMillis - armorItem.lastUseTime < armorItem.cooldown) {
                armorItem.cooldownBlocked = constants[5] != 0;
                return;
            }
            armorItem.lastUseTime = currentTimeMillis;
            // Cost by slot: slot constants[7] sets actionPoints to constants[5], slot constants[5]
            // pays cost * maxMp / constants[63], and any other slot pays cost as is. The result is
            // clamped at 0 after displayMp is lowered.
            if (armorItem.owner.slot == constants[7]) {
                actionPoints = constants[5];
            } else if (armorItem.owner.slot != constants[5]) {
                actionPoints -= armorItem.cost;
            } else {
                actionPoints -= armorItem.cost * maxMp / constants[63];
            }
            getPlayer().displayMp -= constants[5];
            GameState2.getInstance().skillCast = constants[5] != 0;
            GameState2.getInstance().skillCastTicks = constants[2];
            if (actionPoints < 0) {
                actionPoints = constants[2];
            }
        }
        if (isPlayerSide) {
            // Side effects by skillId: constants[28] plays a sound; constants[27] sends action
            // constants[2] and marks a transform pending; constants[32] toggles buffActive with
            // actions constants[5] and constants[4] and stamps the regen clock; constants[48]
            // (only for kind 0 and not fireReady) sends constants[27], sets frozen and returns;
            // constants[45] sends constants[28] and sets falling; constants[38] sends
            // constants[32]; constants[43] and constants[49] send their action and return.
            if (armorItem.owner.skillId == constants[28]) {
                Sound.play();
            }
            if (armorItem.owner.skillId == constants[27]) {
                ActionSender.getInstance().sendAction((byte) constants[2]);
                GameState2.getInstance().transformPending = constants[5] != 0;
                Sound.play();
            }
            if (armorItem.owner.skillId == constants[32]) {
                if (!buffActive) {
                    Sound.play();
                    ActionSender.getInstance().sendAction((byte) constants[5]);
                    buffActive = constants[5] != 0;
                    lastPaintTime = lastAttack = System.currentTimeMillis();
                } else {
                    ActionSender.getInstance().sendAction((byte) constants[4]);
                    buffActive = constants[2] != 0;
                    Sound.play();
                }
            }
            if (armorItem.owner.skillId == constants[48]) {
                if (kind != 0) {
                    GameState2.getInstance().warningState = constants[2];
                    return;
                }
                if (fireReady) {
                    return;
                }
                Sound.play();
                ActionSender.getInstance().sendAction((byte) constants[27]);
                corpseTicks = constants[2];
                frozen = constants[5] != 0;
                return;
            }
            if (armorItem.owner.skillId == constants[45]) {
                Sound.play();
                ActionSender.getInstance().sendAction((byte) constants[28]);
                setFlag(constants[5] != 0);
            }
            if (armorItem.owner.skillId == constants[43]) {
                ActionSender.getInstance().sendAction((byte) constants[10]);
                return;
            }
            if (armorItem.owner.skillId == constants[38]) {
                ActionSender.getInstance().sendAction((byte) constants[32]);
            }
            if (armorItem.owner.skillId == constants[49]) {
                ActionSender.getInstance().sendAction((byte) constants[36]);
                return;
            }
        }
        // Actors of kind constants[5] replace ids constants[14] through constants[74] with hitbox
        // constants[114].
        if (kind == constants[5] && skill.id >= constants[14] && skill.id <= constants[74]) {
            skill = GameState2.hitboxes[constants[114]];
        }
        // The id is shifted down into GameState2.skills. The actor jumps to the target's position,
        // then to currentAction's position; if both are set, currentAction wins because it is
        // assigned last.
        if (skill.id >= constants[115] && skill.id <= constants[116]) {
            skill = GameState2.hitboxes[skill.id - constants[117]];
            if (target != null) {
                posX = target.posX;
                posY = target.posY;
                currentFrame = null;
            }
            if (currentAction != null) {
                posX = currentAction.posX;
                posY = currentAction.posY;
                currentFrame = null;
            }
            Projectile.spawnAt(constants[68], posX, posY, constants[5]);
            attacking3 = constants[5] != 0;
        }
        // Ids constants[94] through constants[76] shift down by constants[118] and add an effect
        // at mid-body.
        if (skill.id >= constants[94] && skill.id <= constants[76]) {
            skill = GameState2.hitboxes[skill.id - constants[118]];
            EffectRegistry.addEffect(new Effect3(constants[55], posX, posY + height / constants[7], constants[4], constants[7], constants[5]));
        }
        // The possibly remapped skill becomes aiTarget, and setAnimation may remap it once more
        // for the animation.
        setAnimation(skill, facing);
    }

    /** The Layer tick: the per-tick update of the character is update3. */
    public final void update() {
        update3();
    }

    public final int getSkillValue() {
        // Looks mode up in keyCodes and returns the valueCodes entry at the same index, or
        // constants[72] when mode is absent. valueCodes must be at least as long as keyCodes.
        int spriteId = mode;
        for (int i = constants[2]; i < keyCodes.length; i++) {
            if (spriteId == keyCodes[i]) {
                return valueCodes[i];
            }
        }
        return constants[72];
    }

    /**
     * Faces other, stores it as the link that render draws a line to, and raises blocked2, which
     * holds update3 until that character reaches state constants[45] or constants[26].
     */
    public final void setTarget(Actor2 other) {
        if (posX < other.posX) {
            facing = constants[5];
        } else {
            facing = constants[72];
        }
        this.cachedTarget = other;
        blocked2 = constants[5] != 0;
    }

    /**
     * Applies the player's current task step: shows its hint, then sets task flags, tutorial
     * state, menus, the combine screen and its tab names from the task number (flags) and step
     * (level). levelInfo must be set and hints must have an entry at level.
     */
    public static void applyTask(boolean showMessage) {
        LevelInfo task;
        String line;
        if ((line = (task = getPlayer().levelInfo).hints[task.level]) != null && !line.equals("")) {
            // A "#" hint becomes dialog text with every "#" removed, spoken by an Npc placed at
            // constants[71], and is queued only while the game screen is current. Other hints go
            // to the notifier only when showMessage is set.
            if (line.startsWith("#")) {
                String text = MathUtil.replaceAll(line, "#", "");
                // The speaker is an off-screen npc without a portrait sprite (DialogBox draws the
                // owner's avatarId; -1 draws none).
                Npc speaker = new Npc(constants[26], constants[2], constants[71], constants[71], constants[26],
                        constants[72]);
                Npc message = speaker;
                speaker.posX = speaker.posY = constants[71];
                if (main.GameState.currentScreen == GameState2.getInstance()) {
                    DialogBox.queueMessage(text, message);
                }
            } else if (showMessage) {
                GameState2.notifier.show(line, constants[2]);
            }
        }
        GameState2.taskActive = constants[5] != 0;
        new StringBuffer("TASKx ").append(getPlayer().levelInfo.flags);
        if (getPlayer().levelInfo.flags <= constants[7]) {
            getPlayer().taskStarted = constants[2] != 0;
        } else {
            getPlayer().taskStarted = constants[5] != 0;
        }
        GameState2.getInstance().secondaryMenu = null;
        // Task 0 clears the menus and taskActive, and its step sets the tutorial: below
        // constants[3] it is off, at constants[3] it is step constants[5], and from constants[26]
        // on the main menu returns.
        if (task.flags == 0) {
            GameState2.getInstance().focusedChar = null;
            GameState2.getInstance().activeMenu = null;
            GameState2.taskActive = constants[2] != 0;
            GameState2.getInstance().secondaryMenu = null;
            if (task.level < constants[3]) {
                TimedSprite.debugFlag = constants[2] != 0;
                GameState2.tutorialStep = constants[72];
            }
            if (task.level == constants[3]) {
                GameState2.tutorialStep = constants[5];
                TimedSprite.debugFlag = constants[5] != 0;
            }
            if (task.level >= constants[26]) {
                GameState2.getInstance().activeMenu = GameState2.getInstance().mainMenu;
            }
        }
        if (task.flags == constants[5]) {
            GameState2.taskActive = constants[5] != 0;
        }
        // Any positive task brings back the main and task menus, and a negative task disables
        // ItemCombineScreen.
        if (task.flags > 0) {
            GameState2.getInstance().activeMenu = GameState2.getInstance().mainMenu;
            GameState2.getInstance().secondaryMenu = GameState2.getInstance().taskMenu;
        }
        if (task.flags >= 0) {
            ItemCombineScreen.enabled = constants[5] != 0;
        } else {
            ItemCombineScreen.enabled = constants[2] != 0;
        }
        // The main panel's tab names (its tabLabels for state 0): the clan tab from task constants[38] on.
        String[][] words;
        if (task.flags < constants[38]) {
            words = GameStrings.mainTabNames;
        } else {
            words = GameStrings.mainTabNamesWithClan;
        }
        main.GameState.combineScreen.tabLabels[constants[2]] = words;
        // Past task constants[10], the string setting "fake" is saved with value "aa".
        if (getPlayer().levelInfo.flags > constants[10]) {
            ClientSettings.saveString("fake", "aa");
        }
    }

    /**
     * Spawns idle bursts and follower projectiles around a standing character. Bursts come at
     * idleTicks constants[62] and constants[59], then followers by mode2 on tick multiples. Super
     * effect, an open menu, attacking2, a wall block or dead4 stop it for every actor; pause, kind
     * constants[5] and an aura stop it for unmarked actors, and prefixed or named actors skip it
     * entirely.
     */
    private void updateIdleEffects() {
        if (EntityCleaner.superEffect) {
            return;
        }
        if (main.GameState.menu.isOpen) {
            return;
        }
        if (attacking2) {
            return;
        }
        if (blockedByWall) {
            return;
        }
        if (dead4) {
            return;
        }
        if (!isPrefixed && !isNamed) {
            if (main.GameState.paused) {
                return;
            }
            if (kind == constants[5]) {
                return;
            }
            if (isPlayerSide) {
                if (suppressPlayerIdle && auraId >= 0) {
                    return;
                }
            } else if (auraId >= 0) {
                return;
            }
            idleTicks += constants[5];
            // Everything below needs animFrame below constants[45]; the followers also need at
            // least constants[36], and constants[48] adds a second follower.
            if (animFrame < constants[45]) {
                if (animFrame >= constants[36] && !main.GameState.paused && (idleTicks == constants[62] || idleTicks == constants[59])) {
                    GameState2.spawnEffect(posX - constants[9], posY, constants[72]);
                    GameState2.spawnEffect(posX - constants[32], posY, constants[5]);
                    spawnEffect(constants[5]);
                }
                // Periodic events are spaced by main.GameState.tick modulo a per-mode divisor, not by
                // idleTicks.
                if (idleTicks > constants[59] && animFrame >= constants[36]) {
                    if (mode2 == 0) {
                        if (main.GameState.tick % constants[31] == 0) {
                            Projectile.spawnFollower(constants[77], this, constants[5]);
                        }
                        if (animFrame >= constants[48] && main.GameState.tick % constants[3] == 0) {
                            Projectile.spawnFollower(constants[95], this, constants[5]);
                        }
                    }
                    if (mode2 == constants[5]) {
                        if (main.GameState.tick % constants[3] == 0) {
                            Projectile.spawnFollower(constants[95], this, constants[5]);
                        }
                        if (animFrame >= constants[48] && main.GameState.tick % constants[28] == 0) {
                            Projectile.spawnFollower(constants[96], this, constants[5]);
                        }
                    }
                    if (mode2 == constants[7]) {
                        if (main.GameState.tick % constants[28] == 0) {
                            Projectile.spawnFollower(constants[96], this, constants[5]);
                        }
                        if (animFrame >= constants[48] && main.GameState.tick % constants[31] == 0) {
                            Projectile.spawnFollower(constants[77], this, constants[5]);
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Draws the three-part body for pose: the body from mode (or its lookupTable substitute), the
     * legs from phase and the head from hitPoints, each placed by frameTable plus the frame's own
     * offset, with x offsets multiplied by dirSign. State constants[45] draws only the body, with
     * two marker sprites. Afterwards height is refreshed, then the idle ground image and the aura
     * icon follow.
     */
    public final void draw(ScaledGraphics graphics, int x, int y, int flip, int pose, boolean drawOverlay) {
        ModelPart body = GameState2.modelParts[mode];
        ModelPart legs = GameState2.modelParts[phase];
        ModelPart head = GameState2.modelParts[hitPoints];
        // A cooldownKey that is not negative names a shop item icon. The first draw caches an
        // empty ShopItem and asks the server for the item; later draws show its icons once they
        // have arrived, and only when drawOverlay is set.
        if (cooldownKey >= 0 && state != constants[45] && kind == 0) {
            if (!ShopItem.cache.containsKey(new StringBuffer(String.valueOf(cooldownKey)).toString())) {
                ShopItem.cache.put(new StringBuffer(String.valueOf(cooldownKey)).toString(), new ShopItem());
                ActionSender.getInstance().requestItem((byte) cooldownKey);
            } else {
                ShopItem shopItem;
                if ((shopItem = (ShopItem) ShopItem.cache.get(new StringBuffer(String.valueOf(cooldownKey)).toString())).icons != null && drawOverlay) {
                    drawFrame(graphics, shopItem.icons, x, y, flip, constants[5] != 0);
                }
            }
        }
        int anchor = constants[7];
        int transform = constants[56];
        int shadowAnchor = Anchors.CENTER;
        // Horizontal offsets are mirrored when facing the other way
        int dirSign = constants[72];
        // flip constants[5] draws unmirrored with dirSign constants[5]. Any other flip mirrors
        // with transform constants[56] and dirSign constants[72].
        if (flip == constants[5]) {
            anchor = constants[2];
            transform = constants[2];
            shadowAnchor = constants[2];
            dirSign = constants[5];
        }
        // State constants[45]: an icon blinks over the head on ticks not divisible by
        // constants[3]. Marker constants[148] goes at head height (lowered by constants[23] for
        // the listed modes) and marker constants[149] above the head.
        if (state == constants[45]) {
            if (main.GameState.tick % constants[3] > 0) {
                main.GameState.drawIcon(x, y - height - constants[18], graphics);
            }
            int stoneOffset = constants[2];
            if (mode == constants[139] || mode == constants[140] || mode == constants[141] || mode == constants[142]
                    || mode == constants[143] || mode == constants[144] || mode == constants[145] || mode == constants[146]
                    || mode == constants[147]) {
                stoneOffset = constants[23];
            }
            SpriteDrawer.draw(graphics, constants[148], x,
                    y - frameTable[pose][constants[7]][constants[7]] + head.frames[frameTable[pose][constants[7]][constants[2]]].offsetY - constants[7] + stoneOffset,
                    anchor, Anchors.TOP_LEFT);
            SpriteDrawer.draw(graphics, constants[149], x, y - height - constants[32], constants[2], constants[1]);
            if (hasCategory(mode)) {
                ModelPart altBody = GameState2.modelParts[mapValue(mode)];
                SpriteDrawer.draw(graphics, altBody.frames[frameTable[pose][constants[2]][constants[2]]].spriteId,
                        x + (frameTable[pose][constants[2]][constants[5]] + altBody.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                        y - frameTable[pose][constants[2]][constants[7]] + altBody.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
            } else {
                SpriteDrawer.draw(graphics, body.frames[frameTable[pose][constants[2]][constants[2]]].spriteId,
                        x + (frameTable[pose][constants[2]][constants[5]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                        y - frameTable[pose][constants[2]][constants[7]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
            }
            drawRedEye(graphics, x + (frameTable[pose][constants[2]][constants[5]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                    y - frameTable[pose][constants[2]][constants[7]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
        } else {
            if (hasCategory(mode)) {
                ModelPart altBody = GameState2.modelParts[mapValue(mode)];
                SpriteDrawer.draw(graphics, altBody.frames[frameTable[pose][constants[2]][constants[2]]].spriteId,
                        x + (frameTable[pose][constants[2]][constants[5]] + altBody.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                        y - frameTable[pose][constants[2]][constants[7]] + altBody.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
            } else {
                SpriteDrawer.draw(graphics, body.frames[frameTable[pose][constants[2]][constants[2]]].spriteId,
                        x + (frameTable[pose][constants[2]][constants[5]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                        y - frameTable[pose][constants[2]][constants[7]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
            }
            // Draw lower body
            SpriteDrawer.draw(graphics, legs.frames[frameTable[pose][constants[5]][constants[2]]].spriteId,
                    x + (frameTable[pose][constants[5]][constants[5]] + legs.frames[frameTable[pose][constants[5]][constants[2]]].offsetX) * dirSign,
                    y - frameTable[pose][constants[5]][constants[7]] + legs.frames[frameTable[pose][constants[5]][constants[2]]].offsetY, anchor, transform);
            // Draw head
            SpriteDrawer.draw(graphics, head.frames[frameTable[pose][constants[7]][constants[2]]].spriteId,
                    x + (frameTable[pose][constants[7]][constants[5]] + head.frames[frameTable[pose][constants[7]][constants[2]]].offsetX) * dirSign,
                    y - frameTable[pose][constants[7]][constants[7]] + head.frames[frameTable[pose][constants[7]][constants[2]]].offsetY, anchor, transform);
            drawRedEye(graphics, x + (frameTable[pose][constants[2]][constants[5]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                    y - frameTable[pose][constants[2]][constants[7]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
        }
        // Kind constants[5] and wall-blocked actors get height constants[68]; others get the first
        // pose's body y offset plus the frame's y offset plus constants[10]. render, the labels
        // and the effect positions read this value.
        height = kind != constants[5] && !blockedByWall
                ? frameTable[constants[2]][constants[2]][constants[7]] + body.frames[frameTable[constants[2]][constants[2]][constants[2]]].offsetY
                + constants[10] : constants[68];
        // Idle ground image for an actor in state constants[5] with health above 0, not selected,
        // inactive or frozen, no attack, pose other than constants[55] and no cooldownKey. It
        // shows on ticks where tick + health is a multiple of constants[57], which staggers
        // actors, or on every tick while idle.
        if (state == constants[5] && health > 0 && !selected && !inactive && !frozen && aiTarget == null && pose != constants[55] && cooldownKey < 0
                && ((main.GameState.tick + health) % constants[57] == 0 || idle)) {
            graphics.drawScaledImage(mode2 == constants[5] ? namekTexture : earthTexture, x + dirSign * constants[58],
                    y - constants[21] + (mode2 == constants[5] ? constants[10] : constants[18]) - pose, shadowAnchor);
        }
        if (bloodEffect != null) {
            bloodEffect.render(graphics);
        }
        ScaledGraphics overlay = graphics;
        Actor2 actor = this;
        // Aura icon over the head while auraType is neither 0 nor constants[72]. It bobs during
        // the part of each constants[51]-tick cycle past constants[10], and is shifted left by
        // constants[10] when facing constants[5].
        if (facing == constants[5]) {
            if (actor.auraType != 0 && actor.auraType != constants[72]) {
                SpriteDrawer.draw(overlay, actor.auraImageId, actor.posX - constants[10],
                        actor.posY - actor.height - constants[57] + (main.GameState.tick % constants[51] > constants[10]
                        ? main.GameState.tick % constants[3] / constants[7] : constants[2]), constants[7], constants[2]);
                return;
            }
        } else if (actor.auraType != 0 && actor.auraType != constants[72]) {
            SpriteDrawer.draw(overlay, actor.auraImageId, actor.posX,
                    actor.posY - actor.height - constants[57]
                    + (main.GameState.tick % constants[51] > constants[10] ? main.GameState.tick % constants[3] / constants[7] : constants[2]),
                    constants[2], constants[2]);
        }
    }

    // Applies sprite ids that were queued while the old ones were in use
    public final void flushPendingSkills() {
        // Each pending value is applied once and reset to constants[72]: pendingSkillId to mode,
        // pendingSpriteIndex to hitPoints, pendingSkillIdB to phase and pendingCooldownKey to
        // cooldownKey.
        if (pendingSkillId != constants[72]) {
            mode = pendingSkillId;
            pendingSkillId = constants[72];
        }
        if (pendingSpriteIndex != constants[72]) {
            hitPoints = pendingSpriteIndex;
            pendingSpriteIndex = constants[72];
        }
        if (pendingSkillIdB != constants[72]) {
            phase = pendingSkillIdB;
            pendingSkillIdB = constants[72];
        }
        if (pendingCooldownKey != constants[72]) {
            cooldownKey = pendingCooldownKey;
            pendingCooldownKey = constants[72];
        }
    }

    /**
     * Armor skill constants[10] sets charging and constants[18] sets falling. For the player, idle
     * or active3 only clears the warning, and a running cooldown sets cooldownBlocked instead.
     * armorItem must be set.
     */
    public final void updateHelperActions() {
        if (isPlayerSide && (idle || active3)) {
            GameState2.getInstance().warningState = constants[2];
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (isPlayerSide && currentTimeMillis - armorItem.lastUseTime < armorItem.cooldown) {
            armorItem.cooldownBlocked = constants[5] != 0;
            return;
        }
        if (armorItem.owner.skillId == constants[10]) {
            setFlag(constants[2] != 0);
        }
        if (armorItem.owner.skillId == constants[18]) {
            setFlag(constants[5] != 0);
        }
    }

 /**
  * animator.type widens the upward reach of seekTargets by constants[62] for types 0,
  * constants[5], constants[4] and constants[26].
  */
 public Tile animator = new Tile();
 public Seed seed;
 /**
  * Shared cursor dialog; clearTargets drops it with the NPC pick unless main.GameState.keepCursor
  * is set.
  */
 public static DialogBox cursor;
 public int weight;
 private int restX;

 // Picks the nearest actor, NPC, character or trap around the player as the current target.
 private void seekTargets()
  {
   // A target set in TargetManager suspends the automatic search.
   if (TargetManager.target != null)
     return;
   // The search runs only while the player is not attacking, carrying or firing. Otherwise
   // idleCooldown is set to constants[151], so the search waits that many calls after the attack
   // ends.
   if (getPlayer().aiTarget == null && getPlayer().carried == null && getPlayer().projectile == null)
   {
     if (this.idleCooldown > 0)
     {
       this.idleCooldown -= constants[5];
       return;
     }
     if (Actor2.dirtyFlag && this.target != null && (this.target.state == constants[23] || this.target.hidden))
       this.target = null;
     // Runs only on ticks not divisible by constants[7], and not at all while the character pick
     // is still targetable.
     if (main.GameState.tick % constants[7] == 0)
       return;
     if (canTarget(this.target))
       return;
     int extraReach = constants[2];
     if (this.animator.type == 0 || this.animator.type == constants[5] || this.animator.type == constants[4] || this.animator.type == constants[26])
       extraReach = constants[62];
     // Best distance per pick kind: slot constants[2] is the mob, constants[5] the NPC,
     // constants[7] the character and constants[4] the door. constants[72] means nothing has been
     // found yet.
     int[] bestDistances = new int[constants[3]];
     bestDistances[constants[2]] = constants[72];
     bestDistances[constants[5]] = constants[72];
     bestDistances[constants[7]] = constants[72];
     bestDistances[constants[4]] = constants[72];
     // View box padded by constants[10] on the left and right, and reaching down to constants[10]
     // below the HUD edge.
     int viewLeft = GameState2.cameraX - constants[10];
     int viewRight = GameState2.cameraX + main.GameState.screenWidth + constants[10];
     int viewTop = GameState2.cameraY;
     int viewBottom = GameState2.cameraY + main.GameState.screenHeight - GameState2.hudHeight + constants[10];
     if (Actor2.dirtyFlag)
     {
       if (this.currentAction != null && this.currentAction.state != constants[5] && this.currentAction.state != 0
           && viewLeft <= this.currentAction.posX && this.currentAction.posX <= viewRight && viewTop <= this.currentAction.posY && this.currentAction.posY <= viewBottom
           || this.lastTarget != null && viewLeft <= this.lastTarget.posX && this.lastTarget.posX <= viewRight && viewTop <= this.lastTarget.posY && this.lastTarget.posY <= viewBottom
           || this.target != null && viewLeft <= this.target.posX && this.target.posX <= viewRight && viewTop <= this.target.posY && this.target.posY <= viewBottom
           || this.pendingTarget != null && viewLeft <= this.pendingTarget.posX && this.pendingTarget.posX <= viewRight && viewTop <= this.pendingTarget.posY && this.pendingTarget.posY <= viewBottom)
         return;
       Actor2.dirtyFlag = constants[2] != 0;
     }
     // NPC box around the player: constants[152] each way horizontally and constants[57] up and
     // down, or constants[51] and constants[10] for NPCs whose npcDef.count is constants[27].
     int nearLeft = getPlayer().posX - constants[152];
     int nearRight = getPlayer().posX + constants[152];
     int nearTop = getPlayer().posY - constants[57];
     int nearBottom = getPlayer().posY + constants[57];
     if (this.lastTarget != null && this.lastTarget.npcDef.count == constants[27])
     {
       nearLeft = getPlayer().posX - constants[51];
       nearRight = getPlayer().posX + constants[51];
       nearTop = getPlayer().posY - constants[10];
       nearBottom = getPlayer().posY + constants[10];
     }
     if (this.lastTarget == null)
     {
       for (int index = constants[2]; index < GameState2.npcs.size(); index++)
       {
         Npc npc;
         if ((npc = (Npc)GameState2.npcs.elementAt(index)).state != constants[23])
         {
           // Distance is the larger of the two axis gaps: dx 30 and dy 12 give 30. Among NPCs in
           // the box the nearest wins, and a tie keeps the earlier one.
           int dx = Math.abs(getPlayer().posX - npc.posX);
           int dy = Math.abs(getPlayer().posY - npc.posY);
           int distance = dx > dy ? dx : dy;
           nearLeft = getPlayer().posX - constants[152];
           nearRight = getPlayer().posX + constants[152];
           nearTop = getPlayer().posY - constants[57];
           nearBottom = getPlayer().posY + constants[57];
           if (npc.npcDef.count == constants[27])
           {
             nearLeft = getPlayer().posX - constants[51];
             nearRight = getPlayer().posX + constants[51];
             nearTop = getPlayer().posY - constants[10];
             nearBottom = getPlayer().posY + constants[10];
           }
           if (nearLeft <= npc.posX && npc.posX <= nearRight && nearTop <= npc.posY && npc.posY <= nearBottom
               && (this.lastTarget == null || distance < bestDistances[constants[5]]))
           {
             this.lastTarget = npc;
             bestDistances[constants[5]] = distance;
           }
         }
       }
     }
     else
     {
       // A current NPC still inside the box stays the pick and the other picks are cleared.
       // Otherwise it is dropped and the NPCs are searched again.
       if (nearLeft <= this.lastTarget.posX && this.lastTarget.posX <= nearRight && nearTop <= this.lastTarget.posY && this.lastTarget.posY <= nearBottom)
       {
         resetLinks(constants[5]);
         return;
       }
       clearTargets();
       for (int index = constants[2]; index < GameState2.npcs.size(); index++)
       {
         Npc npc;
         if ((npc = (Npc)GameState2.npcs.elementAt(index)).state != constants[23])
         {
           int dx = Math.abs(getPlayer().posX - npc.posX);
           int dy = Math.abs(getPlayer().posY - npc.posY);
           int distance = dx > dy ? dx : dy;
           nearLeft = getPlayer().posX - constants[152];
           nearRight = getPlayer().posX + constants[152];
           nearTop = getPlayer().posY - constants[57];
           nearBottom = getPlayer().posY + constants[57];
           if (npc.npcDef.count == constants[27])
           {
             nearLeft = getPlayer().posX - constants[51];
             nearRight = getPlayer().posX + constants[51];
             nearTop = getPlayer().posY - constants[10];
             nearBottom = getPlayer().posY + constants[10];
           }
           if (nearLeft <= npc.posX && npc.posX <= nearRight && nearTop <= npc.posY && npc.posY <= nearBottom
               && (this.lastTarget == null || distance < bestDistances[constants[5]]))
           {
             this.lastTarget = npc;
             bestDistances[constants[5]] = distance;
           }
         }
       }
     }
     if (this.pendingTarget == null)
     {
       for (int index = constants[2]; index < GameState2.doors.size(); index++)
       {
         Door trap = (Door)GameState2.doors.elementAt(index);
         int dx = Math.abs(getPlayer().posX - trap.posX);
         int dy = Math.abs(getPlayer().posY - trap.posY);
         int distance = dx > dy ? dx : dy;
         // A door counts within constants[35] on both axes. While the player has actionPoints on a
         // restricted map, only doors of category constants[36] qualify.
         if (dx <= constants[35] && dy <= constants[35] && (this.pendingTarget == null || distance < bestDistances[constants[4]]))
         {
           if (Actor2.getPlayer().actionPoints != 0)
           {
             Actor2.getPlayer();
             if (GameState2.isRestricted() && trap.template.category != constants[36])
               continue;
           }
           this.pendingTarget = trap;
           bestDistances[constants[4]] = distance;
         }
       }
     }
     else
     {
       if (nearLeft <= this.pendingTarget.posX && this.pendingTarget.posX <= nearRight && nearTop <= this.pendingTarget.posY && this.pendingTarget.posY <= nearBottom)
       {
         resetLinks(constants[4]);
         return;
       }
       this.pendingTarget = null;
       for (int index = constants[2]; index < GameState2.doors.size(); index++)
       {
         Door trap = (Door)GameState2.doors.elementAt(index);
         int dx = Math.abs(getPlayer().posX - trap.posX);
         int dy = Math.abs(getPlayer().posY - trap.posY);
         int distance = dx > dy ? dx : dy;
         if (nearLeft <= trap.posX && trap.posX <= nearRight && nearTop <= trap.posY && trap.posY <= nearBottom
             && (this.pendingTarget == null || distance < bestDistances[constants[4]]))
         {
           if (Actor2.getPlayer().actionPoints != 0)
           {
             Actor2.getPlayer();
             if (GameState2.isRestricted() && trap.template.category != constants[36])
               continue;
           }
           this.pendingTarget = trap;
           bestDistances[constants[4]] = distance;
         }
       }
     }
     // Horizontal reach grows with getDefense() and vertical reach with getArmorHealth(), and
     // each is padded by a constant.
     int reachLeft = getPlayer().posX - getPlayer().getDefense() - constants[10];
     int reachRight = getPlayer().posX + getPlayer().getDefense() + constants[10];
     int reachTop = getPlayer().posY - getPlayer().getArmorHealth() - extraReach - constants[51];
     int reachBottom = getPlayer().posY + getPlayer().getArmorHealth() + constants[51];
     // Downward reach is capped at constants[57] below the player.
     if (reachBottom > getPlayer().posY + constants[57])
       reachBottom = getPlayer().posY + constants[57];
     if (this.currentAction == null)
     {
       for (int index = constants[2]; index < GameState2.monsters.size(); index++)
       {
         Actor actor = (Actor)GameState2.monsters.elementAt(index);
         int dx = Math.abs(getPlayer().posX - actor.posX);
         int dy = Math.abs(getPlayer().posY - actor.posY);
         int distance = dx > dy ? dx : dy;
         if (reachLeft <= actor.posX && actor.posX <= reachRight && reachTop <= actor.posY && actor.posY <= reachBottom
             && (this.currentAction == null || distance < bestDistances[constants[2]]))
         {
           this.currentAction = actor;
           bestDistances[constants[2]] = distance;
         }
       }
     }
     else
     {
       // A live mob still inside reach stays the pick and the other picks are cleared.
       if (this.currentAction.state != constants[5] && this.currentAction.state != 0 && reachLeft <= this.currentAction.posX
           && this.currentAction.posX <= reachRight && reachTop <= this.currentAction.posY && this.currentAction.posY <= reachBottom)
       {
         resetLinks(constants[2]);
         return;
       }
       this.currentAction = null;
       for (int index = constants[2]; index < GameState2.monsters.size(); index++)
       {
         Actor actor = (Actor)GameState2.monsters.elementAt(index);
         int dx = Math.abs(getPlayer().posX - actor.posX);
         int dy = Math.abs(getPlayer().posY - actor.posY);
         int distance = dx > dy ? dx : dy;
         if (reachLeft <= actor.posX && actor.posX <= reachRight && reachTop <= actor.posY && actor.posY <= reachBottom
             && (this.currentAction == null || distance < bestDistances[constants[2]]))
         {
           this.currentAction = actor;
           bestDistances[constants[2]] = distance;
         }
       }
     }
     if (this.target == null)
     {
       for (int index = constants[2]; index < GameState2.actors.size(); index++)
       {
         Actor2 other;
         // While this actor has a knockback pending, no character qualifies.
         if ((other = (Actor2)GameState2.actors.elementAt(index)).state != constants[23] && !other.hidden && this.knockbackX == 0 && this.knockbackY == 0)
         {
           int dx = Math.abs(getPlayer().posX - other.posX);
           int dy = Math.abs(getPlayer().posY - other.posY);
           int distance = dx > dy ? dx : dy;
           if (reachLeft <= other.posX && other.posX <= reachRight && reachTop <= other.posY && other.posY <= reachBottom
               && (this.target == null || distance < bestDistances[constants[7]]))
           {
             this.target = other;
             bestDistances[constants[7]] = distance;
           }
         }
       }
     }
     else
     {
       if (reachLeft <= this.target.posX && this.target.posX <= reachRight && reachTop <= this.target.posY && this.target.posY <= reachBottom
           && this.target.state != constants[23] && !this.target.hidden)
       {
         resetLinks(constants[7]);
         return;
       }
       this.target = null;
       for (int index = constants[2]; index < GameState2.actors.size(); index++)
       {
         Actor2 other;
         if ((other = (Actor2)GameState2.actors.elementAt(index)).state != constants[23] && !other.hidden && this.knockbackX == 0 && this.knockbackY == 0)
         {
           int dx = Math.abs(getPlayer().posX - other.posX);
           int dy = Math.abs(getPlayer().posY - other.posY);
           int distance = dx > dy ? dx : dy;
           if (reachLeft <= other.posX && other.posX <= reachRight && reachTop <= other.posY && other.posY <= reachBottom
               && (this.target == null || distance < bestDistances[constants[7]]))
           {
             this.target = other;
             bestDistances[constants[7]] = distance;
           }
         }
       }
     }
     // The slot with the smallest recorded distance wins.
     int best = constants[72];
     for (int slot = constants[2]; slot < constants[3]; slot++)
     {
       // The strict < keeps the lowest slot on a tie, so a mob beats an NPC at equal distance.
       // With nothing found, best stays constants[72] when passed to resetLinks.
       if (best == constants[72])
       {
         if (bestDistances[slot] != constants[72])
           best = slot;
       }
       else if (bestDistances[slot] < bestDistances[best] && bestDistances[slot] != constants[72])
         best = slot;
     }
     resetLinks(best);
     // A fight pick drops the NPC and door picks, and an untargetable mob is dropped as well.
     if (this.isPlayerSide && shouldClearTargets())
     {
       if (this.currentAction != null && !this.currentAction.targetable)
         this.currentAction = null;
       this.lastTarget = null;
       this.pendingTarget = null;
     }
     return;
   }
   this.idleCooldown = constants[151];
  }

 /**
  * Steps the item effect slots and the effect sprite once per update3 tick. On a slot's first step
  * its source animation restarts, this actor becomes its source and a hit effect spawns at the
  * source's middle (or at its attach offset plus constants[51]). The slot is cleared after its
  * last frame.
  */
 private void updateEffects()
  {
   if(drawTiles != null)
   {
   for(int i=constants[2]; i<this.drawTiles.length; i++)
   {
    if(drawTiles[i] != null){
    if(drawTiles[i].textureCache != null)
    {
     if(!drawTiles[i].visible)
     {
      drawTiles[i].textureCache.restart();
      drawTiles[i].textureCache.source = this;
      if(this.isPlayerSide)
      {
       getPlayer();
       getPlayer();
       new Random().nextInt(constants[18]);
      }
      int offset=drawTiles[i].textureCache.height>>constants[5];
      if(drawTiles[i].textureCache.isAttached())
       offset=drawTiles[i].textureCache.getOffset()+constants[51];
      GameState2.spawnEffect(drawTiles[i].textureCache.posX, drawTiles[i].textureCache.posY-offset, this.facing);
      drawTiles[i].visible=constants[5] != 0;
     }
    }
    else if(drawTiles[i].texture!=null && !drawTiles[i].visible)
    {
     if(drawTiles[i].texture.actionState >= 0)
     {
      drawTiles[i].texture.restart();
     }
     GameState2.spawnEffect(drawTiles[i].texture.posX, drawTiles[i].texture.posY-(drawTiles[i].texture.height >> constants[5]), this.facing);
     drawTiles[i].visible = constants[5] != 0;
    }
    drawTiles[i].index+=constants[5];
    if(drawTiles[i].index>=drawTiles[i].frames.frames.length)
    {
     drawTiles[i] = null;
    }
   }
   }
   }
   // effectSprite advances one frame every constants[7] ticks and is dropped after its last frame,
   // with actionState set to constants[72].
   if(this.actionState >= 0)
    if(this.effectSprite != null)
     if(main.GameState.tick % constants[7] == 0)
     {
      this.actionState+=constants[5];
      if(this.actionState >= this.effectSprite.frames.length)
      {
       this.actionState=constants[72];
       this.effectSprite = null;
      }
     }
  }

 /**
  * Only a player-side actor loses its NPC pick here; resetLinks relies on this for every case that
  * drops the NPC.
  */
 public final void clearTargets()
  {
  if(this.isPlayerSide){
  
   if(this.lastTarget!=null)
   {
    if(!main.GameState.keepCursor){
    Actor2.cursor=null;
   }
    this.lastTarget=null;
   }
  }
  }

 /**
  * Restarts the seek delay, the frame height and the ground state together.
  */
 public final void resetRoute()
	  {
	    resetCounter();
	    updateFrame();
	    updateState();
	  }

 /**
  * A target y different from posY starts state constants[12] toward (pX, pY): pX goes to restX, pY
  * to actionState2, and both to the player's anchor. A matching y only moves x and clears paused
  * and gameOver.
  */
 public final void restAt(int pX, int pY) {
	  ParticleField.reset();
	  new StringBuffer().append("REST POINT x= ").append(pX).append(" y= ").append(pY);
	  this.currentFrame = null;
	  if (posY - pY != 0) {
	  this.state = constants[12];
	  this.restX = pX;
	  this.actionState2 = pY;
	  this.airTime = constants[2];
	  getPlayer().anchorX = pX;
	  getPlayer().anchorY = pY;
	  return;
	  }
	  this.posX = pX;
	  Actor2.paused = (constants[2] != 0);
	  Actor2.gameOver = (constants[2] != 0);
	}

    private boolean hidden2;
    private byte facingDir;
    private boolean bobFlag;
    public int spawnIndex;
    private byte knockbackTimer;
    public long lastMoveTime;
    public int completed2;
    private int dataMode;
    /**
     * Relocation record {tick count, x, y}; spawnAt creates it and update3 runs it, then nulls it.
     */
    public short[] statusEffect;
    /**
     * ShortBox regen entries; each adds its value to hp and displayMp every tick while regen is
     * on.
     */
    public ItemList effectSlot = new ItemList("vEffSlot");
    /**
     * Menu action shown above the player's target when it is close; created only when null and
     * repositioned every tick.
     */
    public Action panel;
    public long createdTime;
    short burnTimer;
    private byte blinkTimer;
    private int deathTicks;
    private int[] auraValues;
    short aiState;
    private int dataPhase;
    private int blinkTicks;
    public boolean isHostile;
    public static boolean inputLocked;
    private short warpX;
    public Action menuCommand;
    public int gold;
    public boolean jumping;
    public int movementSpeed;
    private short warpY;
    private boolean effectActive;
    private int hitCooldown;
    private int attackOffsetY;
    public int stanceCode;
    public long statusTime;
    public boolean phased;
    public boolean spawnedSmoke;
    public int weaponIndex;
    public boolean suspended;
    public int coins;
    public int attackDelay;
    private int dataValue;
    private int attackOffsetX;
    public long lastHitTime;
    public int displayHp;
    private int frameCounter;
    public boolean casting;
    public int burnLeft;
    public String[][] dialogLines;
    /**
     * Raised when a map change or teleport is sent, which stops update3 from sending again; the
     * arrival step of state 16 lowers it.
     */
    public static boolean changingMap;
    /**
     * Follower that update3 glides toward a spot beside and above the actor.
     */
    public Actor orbit;
    private int[] animFramesB;
    public short[][] spriteFrames;
    private int hitCount;
    public int displayMp;
    private int moveMode;
    public int pathStep;
    /**
     * Wait in milliseconds for the dying and canMove holds; update3 also caps that wait at 10000.
     */
    public int sfxCount;

    public void update3() {
        // disabled and blocked stop the whole tick, before any timer runs.
        if (disabled) {
            return;
        }
        if (blocked) {
            return;
        }
        // The bar's target position is recomputed only on ticks divisible by constants[4]. The
        // easing below runs every tick, so the bar glides between target updates.
        if (this.healthBar != null) {
            // The bar aims constants[51] to the side opposite the player's facing and
            // constants[62] above this actor. bias records on which side of the actor the bar
            // currently is.
            if (main.GameState.tick % constants[4] == 0) {
                if (getPlayer().facing == constants[5]) {
                    this.healthBar.height = posX - constants[51];
                }
                if (getPlayer().facing == constants[72]) {
                    this.healthBar.height = posX + constants[51];
                }
                this.healthBar.delta = posY - constants[62];
                if (this.healthBar.row > posX) {
                    this.healthBar.bias = constants[72];
                } else {
                    this.healthBar.bias = constants[5];
                }
                // The bar's target is clamped to a margin of constants[63] from both map edges,
                // so it never leaves the map horizontally.
                if (this.healthBar.height < constants[63]) {
                    this.healthBar.height = constants[63];
                }
                if (this.healthBar.height > GameState.mapWidth - constants[63]) {
                    this.healthBar.height = GameState.mapWidth - constants[63];
                }
            }
            final Sprite sprite = this.healthBar;
            final Sprite sprite1 = sprite;
            final Sprite sprite2 = sprite;

            // ease the bar towards its target position
            if (sprite.column != sprite2.delta) {
                // Fixed-point easing: the gap, shifted left by constants[7], accumulates in frame
                // (jump for x). The position moves by the accumulator shifted right by
                // constants[3], and masking with constants[23] keeps the remainder for the next
                // tick.
                sprite2.gain = sprite2.delta - sprite2.column << constants[7];
                sprite2.frame += sprite2.gain;
                sprite2.column += sprite2.frame >> constants[3];
                sprite2.frame &= constants[23];
            }
            if (sprite2.row != sprite2.height) {
                sprite2.width = sprite2.height - sprite2.row << constants[7];
                sprite2.jump += sprite2.width;
                sprite2.row += sprite2.jump >> constants[3];
                sprite2.jump &= constants[23];
            }

            // Every constants[4] ticks the bar's cell index takes the next entry of its table,
            // wrapping at the end.
            if (main.GameState.tick % constants[4] == 0) {
                sprite1.index = sprite1.table[sprite1.phase];
                sprite1.phase += constants[5];
            }
            if (sprite1.phase >= sprite1.table.length) {
                sprite1.phase = constants[2];
            }
        }

        // A non-player at hp 0 or below, not already in state constants[45] or constants[26] and
        // without stanceCode constants[71], starts a statusEffect move to its own position.
        if (!isPlayerSide && hp <= 0 && stanceCode != constants[71]
                && state != constants[45] && state != constants[26]) {
            spawnAt((short) posX, (short) posY);
        }
        // While hidden2 is set, displayHp is not eased. hitCooldown counts up to constants[51],
        // then clears the flag.
        if (hidden2) {
            hitCooldown += constants[5];
            if (hitCooldown == constants[51]) {
                hitCooldown = constants[2];
                hidden2 = constants[2] != 0;
            }
        } else if (displayHp > hp) {
            int step;
            if ((step = displayHp - hp >> constants[5]) <= 0) {
                step = constants[5];
            }
            displayHp -= step;
        } else {
            displayHp = hp;
        }

        // While nonzero, burnTimer drops by constants[5] once per wall-clock second; setLabel
        // restarts the second.
        if (burnTimer != 0) {
            lastTick = System.currentTimeMillis();
            if (lastTick - lastSecond >= 1000L) {
                lastSecond = System.currentTimeMillis();
                burnTimer -= constants[5];
            }
        }
        if (charging && main.GameState.tick % constants[10] == 0) {
            EffectRegistry.addEffect(new Effect3(constants[74], posX,
                    posY, constants[4], constants[5], constants[5]));
        }
        if (spawnedSmoke) {
            spawnedSmoke = constants[2] != 0;
            EffectRegistry.addEffect(new Effect3(constants[75], posX,
                    posY, constants[4], constants[4], constants[5]));
        }
        if (falling && main.GameState.tick % constants[26] == 0) {
            Projectile.spawnFollower(constants[76], this, constants[5]);
        }
        // A new blood effect is created every constants[26] ticks. Whichever one is current is
        // updated and pinned to the actor on every tick.
        if (bleeding) {
            if (main.GameState.tick % constants[26] == 0) {
                bloodEffect = new Effect3(constants[1], posX,
                        posY + constants[40], constants[4], constants[4], constants[5]);
            }
            if (bloodEffect != null) {
                bloodEffect.update();
                bloodEffect.x = posX;
                bloodEffect.y = posY + constants[40];
            }
        }
        // A target that has moved above the map (negative posY) is dropped.
        if (target != null && target.posY < 0) {
            target = null;
        }
        if (blockedByWall) {
            busyState += constants[5];
        }
        if (crouching && main.GameState.tick % constants[31] == 0) {
            Projectile.spawnFollower(constants[77], this, constants[5]);
        }
        // Warp sequence: once hitCount reaches constants[5], the actor jumps to warpX/warpY and
        // restX, completed2 and airTime are cleared. While dead4 stays set, the method returns
        // here every tick.
        if (dead4) {
            hitCount += constants[5];
            if (hitCount == constants[5]) {
                hitCount = constants[2];
                dead4 = constants[2] != 0;
                posX = warpX;
                posY = warpY;
                restX = completed2 = airTime = constants[2];
                new StringBuffer("set pox x= ").append(warpX)
                        .append(" y= ").append(warpY);
                if (facingDir == constants[5]) {
                    if (isPlayerSide) {
                        anchorX = posX;
                        anchorY = posY;
                    }
                    currentFrame = null;
                    attacking3 = constants[2] != 0;
                    Projectile.spawnAt(constants[78], posX, posY, constants[5]);
                } else {
                    Projectile.spawnAt(constants[68], posX, posY, constants[5]);
                }
                // The test (flags & k) == k, used throughout, requires every bit of the mask to be
                // set. With mask constants[7] it decides between the standing state and the
                // falling state.
                if ((GameState.tileFlags(posX, posY) & constants[7]) == constants[7]) {
                    state = constants[5];
                    return;
                }
                state = constants[3];
            }
            return;
        }
        final Actor2 oThis = this;

        if (isPlayerSide && oThis.state == constants[10]
                && oThis.animId == constants[32] && oThis.idleTicks > constants[51]
                && main.GameState.tick % constants[51] == 0) {
            Sound.play();
        }

        // Attack sounds every constants[26] ticks for skills in the listed id ranges, for any
        // player-side attack or a non-player attack on screen.
        if (oThis.aiTarget != null && oThis.getFrames() != null && oThis.pathIndex < oThis.getFrames().length) {
            int flag1;
            final Actor2 actor1 = oThis;

            if (oThis.aiTarget != null) {
                if (actor1.aiTarget.id >= 0 && actor1.aiTarget.id <= constants[27]) {
                    flag1 = constants[5];
                } else if (actor1.aiTarget.id >= constants[45] && actor1.aiTarget.id <= constants[51]) {
                    flag1 = constants[5];
                } else if (actor1.aiTarget.id >= constants[54] && actor1.aiTarget.id <= constants[8]) {
                    flag1 = constants[5];
                } else if (actor1.aiTarget.id >= constants[79] && actor1.aiTarget.id <= constants[80]) {
                    flag1 = constants[5];
                } else {
                    flag1 = constants[2];
                }
            } else {
                flag1 = constants[2];
            }
            if (flag1 != 0
                    && (oThis.isPlayerSide || !oThis.isPlayerSide
                            && oThis.posX >= GameState2.cameraX && oThis.posX <= GameState2.cameraX + main.GameState.screenWidth)
                    && main.GameState.tick % constants[26] == 0) {
                if (oThis.animId != constants[36] && oThis.animId != constants[10]
                        && oThis.animId != constants[18]) {
                    Sound.play();
                } else {
                    Sound.play();
                }
            }
        }
        // suspended ends the tick after the timers and sounds, before idle, freeze, death and
        // movement.
        if (suspended) {
            return;
        }
        if (idle) {
            if (main.GameState.tick % constants[26] == 0) {
                Projectile.spawnAt(constants[76], posX, posY, constants[5]);
            }
            animId = constants[55];
            long now;
            // burnLeft counts down once per second. The idle hold ends when it goes below 0, which
            // also releases the player's canAct and resets the idle countdown.
            if ((now = System.currentTimeMillis()) - statusTime >= 1000L) {
                burnLeft -= constants[5];
                statusTime = now;
                if (burnLeft < 0) {
                    idle = constants[2] != 0;
                    sfxCount = constants[2];
                    if (isPlayerSide) {
                        getPlayer().canAct = constants[2] != 0;
                        GameState2.getInstance().idleCountdown = constants[2];
                        GameState2.getInstance().idleShown = constants[2] != 0;
                    }
                }
            }
            // Bobbing advances only while the tile under the actor is 0. bobFlag flips each time
            // blinkTicks reaches constants[10].
            if (GameState.getTile(posX / GameState.tileSize, posY / GameState.tileSize) == 0) {
                idleTicks += constants[5];
                blinkTicks += constants[5];
                yOffset += !bobFlag ? constants[5] : constants[72];

                if (blinkTicks == constants[10]) {
                    blinkTicks = constants[2];
                    bobFlag = bobFlag ? (constants[2] & 1) != 0 : (constants[5] & 1) != 0;
                }
            }
            return;
        }
        // corpseTicks is shared with the dying branch and is not reset here. Frozen ends only on
        // the tick the count equals constants[66].
        if (frozen) {
            canAct = constants[5] != 0;
            animId = constants[15];
            if (main.GameState.tick % constants[26] == 0) {
                Projectile.spawnAt(constants[81], posX, posY - constants[10], constants[7]);
            }
            if (main.GameState.tick % constants[26] == 0) {
                Projectile.spawnAt(constants[5], posX, posY + constants[10], constants[5]);
            }
            corpseTicks += constants[5];
            if (corpseTicks == constants[66]) {
                frozen = constants[2] != 0;
                canAct = constants[2] != 0;
            }
            return;
        }
        if (dying) {
            // corpseTicks advances twice per tick in this branch: here and again after the wait
            // check.
            corpseTicks += constants[5];

            // flag2 is set when the player is not standing on a tile with flag constants[7]. It
            // picks the animation and the argument for the animation calls below.
            int flag2 = GameState.hasFlag(getPlayer().posX, getPlayer().posY, constants[7])
                    ? constants[2] : constants[5];

            updateEffects();
            updateAnimation();

            statusEffect = null;
            currentFrame = null;
            animId = constants[15];
            // The dying pose is constants[15], or constants[38] when the player is off the ground
            // and mode2 is not constants[7].
            if (flag2 != 0 && mode2 != constants[7]) {
                animId = constants[38];
            }
            if (mode2 == constants[7]) {
                if (main.GameState.tick % constants[4] == 0) {
                    Projectile.spawnAt(constants[81], posX,
                            posY - height / constants[7] + constants[10],
                            constants[5]);
                }
                if (main.GameState.tick % constants[26] == 0) {
                    Projectile.spawnAt(constants[77],
                            posX + MathUtil.randomRange(constants[82], constants[51]),
                            posY + MathUtil.randomRange(constants[82], constants[51]),
                            constants[5]);
                }
            }
            if (mode2 == constants[5] && main.GameState.tick % constants[7] == 0) {
                if (facing == constants[5]) {
                    Projectile.spawnAt(constants[83], posX - constants[52],
                            posY - height / constants[7] + constants[32],
                            constants[5]);

                    Projectile.spawnAt(constants[83], posX + constants[55],
                            posY - height / constants[7] + constants[23],
                            constants[5]);
                } else {
                    Projectile.spawnAt(constants[83], posX + constants[52],
                            posY - height / constants[7] + constants[32],
                            constants[5]);

                    Projectile.spawnAt(constants[83], posX - constants[55],
                            posY - height / constants[7] + constants[23],
                            constants[5]);
                }
            }
            lastAttack = System.currentTimeMillis();
            // The hold ends after sfxCount ms or 10000 ms, whichever comes first: with sfxCount
            // 15000 it ends at 10 s, with 3000 at 3 s. The player then gets its armor skill
            // animation, and mode2 constants[7] also sends action constants[32].
            if (lastAttack - lastPaintTime > sfxCount
                    || lastAttack - lastPaintTime > 10000L) {
                clearBehavior();
                if (isPlayerSide) {
                    GameState2.getInstance().deathCountdown = constants[2];
                    if (mode2 == constants[7]) {
                        getPlayer().setAnimation(GameState2.hitboxes[getPlayer().armorItem.index],
                                flag2 == 0 ? constants[2] : constants[5]);
                        ActionSender.getInstance().sendAction((byte) constants[32]);
                    }
                    if (mode2 == constants[5]) {
                        fireReady = constants[5] != 0;
                        getPlayer().setAnimation(GameState2.hitboxes[getPlayer().armorItem.index],
                                flag2 == 0 ? constants[2] : constants[5]);
                    }
                } else if (mode2 == constants[7]) {
                    setAnimation(GameState2.hitboxes[weaponIndex], flag2 == 0 ? constants[2] : constants[5]);
                }
                new StringBuffer("24234234234 status= ").append(state)
                        .append(" hp= ").append(hp);
                // The death marker is placed only for mode2 constants[7] and only when state is
                // not one of the two excluded values.
                if (mode2 == constants[7] && state != constants[45] && state != constants[26]) {
                    GameState2.getInstance().markDeath(posX, posY);
                }
            }
            corpseTicks += constants[5];
            if (corpseTicks == constants[66]) {
                clearBehavior();
            }
            return;
        }
        // canMove sequence: the actor drops by damage for constants[51] ticks. It then holds
        // until sfxCount ms (at most 10 s) have passed, then canMove clears.
        if (canMove) {
            // The canMove hold keeps running the effect and attack steps while it lasts.
            updateEffects();
            updateAnimation();
            statusEffect = null;
            currentFrame = null;
            deathTicks += constants[5];

            // Reaching a tile with flag constants[84] above the head ends the behaviour at
            // once.
            if (GameState.hasFlag(posX, posY - height, constants[84])) {
                clearBehavior();
                return;
            }

            // lastPaintTime is stamped exactly once, when deathTicks reaches constants[51], and
            // becomes the start of the waiting window.
            if (deathTicks == constants[51]) {
                lastPaintTime = System.currentTimeMillis();
            }
            if (deathTicks > constants[51]) {
                lastAttack = System.currentTimeMillis();
                // Hold window: while at most sfxCount ms and at most 10000 ms have passed, the
                // actor keeps pose constants[21].
                if (lastAttack - lastPaintTime <= sfxCount
                        && lastAttack - lastPaintTime <= 10000L) {
                    animId = constants[21];
                    if (mode2 == 0 && main.GameState.tick % constants[4] == 0) {
                        Projectile.spawnAt(constants[85], posX, posY - height, constants[7]);
                    }
                    corpseTicks += constants[5];
                    if (corpseTicks == constants[66]) {
                        clearBehavior();
                    }
                    return;
                }
                // Window over: canMove ends, and the player becomes fireReady and attacking with
                // its armor skill animation, with the direction chosen by the ground under it.
                canMove = constants[2] != 0;
                if (isPlayerSide) {
                    fireReady = constants[5] != 0;
                    boolean flag4 = GameState.hasFlag(getPlayer().posX, getPlayer().posY, constants[7]);
                    attacking = constants[5] != 0;
                    getPlayer().setAnimation(GameState2.hitboxes[getPlayer().armorItem.index],
                            flag4 ? constants[2] : constants[5]);
                }
                return;
            }
            // Before the window starts, the actor drops by constants[37] per tick through damage,
            // in state constants[4].
            if (state != constants[45]) {
                state = constants[4];
            }
            damage = constants[37];
            posY += damage;
            animId = constants[28];
            return;
        }
        // Menu panel above the player's target. It is shown only for a target with a spawnIndex,
        // away from both map edges, when the player is outside hit and open zones, has no active
        // skill, is off maps constants[86] and constants[60], is in a party and has no dialog
        // open.
        if (isPlayerSide && main.GameState.menuEnabled) {
            if (target != null
                    && target.spawnIndex >= 0
                    && target.posX > constants[63]
                    && target.posX < GameState.mapWidth - constants[63]
                    && findHit() == null
                    && findOpenZone() == null && !hasActiveSkill()
                    && GameState.mapId != constants[86]
                    && GameState.mapId != constants[60]
                    && getPlayer().inParty
                    && GameState2.getInstance().openDialog == null) {
                int distX = Math.abs(posX - target.posX);
                int distY = Math.abs(posY - target.posY);

                // The panel appears only within constants[68] horizontally and constants[62]
                // vertically of the target. It is placed above the target's head in screen
                // coordinates.
                if (distX < constants[68] && distY < constants[62]) {
                    if (panel == null) {
                        panel = new Action(GameStrings.menuLabel, constants[87]);
                        panel.visible = constants[2] != 0;
                    }
                    panel.x = target.posX - GameState2.cameraX;
                    panel.y = target.posY - target.height - constants[57] - GameState2.cameraY;
                } else {
                    panel = null;
                }
            } else {
                panel = null;
            }
        }

        // Players, whose casting is set by getPlayer, recompute pixelY every tick.
        if (casting) {
            snapToTile();
        }
        // active2 ends the tick before attacks, regen, camera and movement.
        if (active2) {
            return;
        }

        if (owner != null) {
            owner.update();
        }

        if (cooldown > 0) {
            cooldown -= constants[5];
        }
        // blinkTimer counts down every constants[7] ticks. Hitting either of the two listed
        // values zeroes it immediately.
        if (blinkTimer > 0 && main.GameState.tick % constants[7] == 0) {
            blinkTimer -= constants[5];
            if (blinkTimer == constants[57] || blinkTimer == constants[68]) {
                blinkTimer = (byte) constants[2];
            }
        }

        updateAnimation();
        if (orbit != null) {
            final Actor2 actor3 = this;

            if (attackDelay != 0) {
                actor3.attackDelay -= constants[5];
            }

            // the follower glides towards a spot beside the actor
            if (actor3.attackDelay == 0) {
                actor3.orbit.targetX = actor3.facing == constants[5]
                        ? actor3.posX - constants[57]
                        : actor3.posX + constants[57];
                actor3.orbit.targetY = actor3.posY - constants[68];
                int stepX = actor3.orbit.targetX - actor3.orbit.posX;
                int stepY = actor3.orbit.targetY - actor3.orbit.posY;

                // Each tick the follower closes a fraction of the remaining gap. Integer division
                // makes the step zero once the gap is smaller than constants[3], so it can
                // settle slightly short.
                actor3.orbit.posX += stepX / constants[3];
                actor3.orbit.posY += stepY / constants[3];
                actor3.orbit.direction = actor3.facing;
            }
        }
        if (carried != null) {
            carried.update();
        }
        if (projectile != null) {
            projectile.update();
        }
        updateEffects();
        // A combo holds the actor: an effect every constants[26] ticks and nothing further this
        // tick. falling and charging hold it in the same way, without the effect.
        if (comboCount != 0) {
            if (main.GameState.tick % constants[26] == 0) {
                EffectRegistry.addEffect(new Effect3(constants[21], posX, posY + constants[56],
                        constants[4], constants[26], constants[5]));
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
        // states. For the player it is also released when state is constants[7] and a waypoint
        // exists.
        if (blocked2) {
            if (cachedTarget != null
                    && (cachedTarget.state == constants[45] || cachedTarget.state == constants[26])) {
                reset();
            }
            if (linkedMount != null && linkedMount.state == constants[5]) {
                reset();
            }
            if (isPlayerSide && state == constants[7] && currentFrame != null) {
                blocked2 = constants[2] != 0;
                cachedTarget = null;
                linkedMount = null;
            }
            if (GameState.hasFlag(posX, posY, constants[7])) {
                animId = constants[12];
                return;
            }
            animId = constants[44];
            return;
        }
        // Regen runs only while hp is above 0: each ShortBox in effectSlot when regenOn, then
        // attackPower and armor2 when bonusOn, with hp and displayMp capped at their maxima.
        if (hp > 0) {
            for (int i = constants[2]; i < effectSlot.size(); i++) {
                final ShortBox box = (ShortBox) effectSlot.elementAt(i);

                if (main.GameState.regenOn) {
                    hp += box.value;
                    displayMp += box.value;
                }
            }

            if (attackPower > 0 && main.GameState.bonusOn) {
                hp += attackPower;
            }
            if (armor2 > 0 && main.GameState.bonusOn) {
                displayMp += armor2;
            }
            if (hp > maxHp) {
                hp = maxHp;
            }
            if (displayMp > maxMp) {
                displayMp = maxMp;
            }
        }

        // A visible actor sets the shared camera target; when several visible actors update in one
        // tick, the last one wins.
        if (visible) {
            GameState2.targetX = posX - GameState2.offsetX;
            GameState2.targetY = posY - GameState2.offsetY;
            if (!main.GameState.fixedCamera) {
                GameState2.targetX += GameState2.lookAhead * facing;
            }
        }

        // frameCounter wraps modulo constants[63].
        frameCounter = (frameCounter + constants[5]) % constants[63];

        if (isPlayerSide) {
            // A target that is no longer in GameState2.actors is dropped.
            if (target != null && !GameState2.actors.contains(target)) {
                target = null;
            }
            // posX is clamped to a margin of constants[10] from both map edges, and horizontal
            // velocity stops there.
            if (posX < constants[10]) {
                velX = constants[2];
                posX = constants[10];
            } else if (posX > GameState.mapWidth - constants[10]) {
                posX = GameState.mapWidth - constants[10];
                velX = constants[2];
            }
            // Entering a blocked zone sends the position, then a teleport (when a map is pending)
            // or a map change, locks input and clears movement, keys and pointer. changingMap
            // prevents a second send.
            if (isPlayerSide && !changingMap && isBlocked()) {
                ActionSender.getInstance().sendMove();

                if (GameState.hasPendingMap()) {
                    ActionSender.getInstance().sendTeleport();
                    changingMap = constants[5] != 0;
                } else {
                    ActionSender.getInstance().sendChangeMap();
                }
                inputLocked = constants[5] != 0;
                changingMap = constants[5] != 0;

                main.GameState.stopMovement();
                main.GameState.resetKeys();
                main.GameState.clearPointer();

                return;
            }
            // A move is sent once the Manhattan distance from the anchor reaches constants[83].
            // It is sent only while posY is not greater than anchorY.
            if (state != constants[3]
                    && MathUtil.abs(posX - anchorX) + MathUtil.abs(posY - anchorY) >= constants[83]
                    && posY - anchorY <= 0 && isPlayerSide) {
                ActionSender.getInstance().sendMove();
            }
            // canAct drops the current waypoint every tick it is set.
            if (canAct) {
                currentFrame = null;
            }
            if (currentFrame != null) {
                // Arrival: within constants[12] on both axes, the actor snaps to the waypoint's
                // y and ends the path. It then either stands or falls depending on the ground
                // flag, and sends its position.
                if (absolute(posX - currentFrame.x) <= constants[12]
                        && absolute(posY - currentFrame.y) <= constants[12]) {
                    posX = (currentFrame.x + posX) / constants[7];
                    posY = currentFrame.y;
                    currentFrame = null;
                    Actor2.getPlayer().idle = constants[2] != 0;
                    clearPathState();
                    velX = damage = constants[2];
                    if ((GameState.tileFlags(posX, posY) & constants[7]) == constants[7]) {
                        state = constants[5];
                    } else {
                        resetFallState();
                        startFalling();
                    }
                    ActionSender.getInstance().sendMove();
                } else {
                    // Still on the way: face the waypoint. On ground the actor walks at pathStep;
                    // otherwise it climbs or falls toward the waypoint.
                    facing = currentFrame.x > posX ? constants[5] : constants[72];
                    if (GameState.hasFlag(posX, posY, constants[7])) {
                        state = constants[7];
                        if (currentFrame != null) {
                            velX = pathStep * facing;
                            damage = constants[2];
                        }

                        // Within constants[10] horizontally, a waypoint below ends the path. A
                        // waypoint at or above snaps posX to it and switches to state
                        // constants[10].
                        if (absolute(posX - currentFrame.x) <= constants[10]) {
                            if (currentFrame.y > posY) {
                                currentFrame = null;
                                Actor2.getPlayer().idle = constants[2] != 0;
                                state = constants[5];
                                velX = damage = constants[2];
                                clearPathState();
                            } else {
                                Sound.play();
                                posX = currentFrame.x;
                                state = constants[10];
                                damage = constants[30];
                                velX = constants[2];
                            }
                        }
                        if (facing == constants[5]) {
                            // A wall tile ahead on the facing side switches to state
                            // constants[10] with damage constants[30] instead of walking
                            // into it.
                            if (GameState.hasFlag(posX + attackOffsetX, posY - attackOffsetY, constants[3])) {
                                velX = pathStep * facing;
                                state = constants[10];
                                damage = constants[30];
                            }
                        } else if (GameState.hasFlag(posX - attackOffsetX - constants[5],
                                posY - attackOffsetY, constants[32])) {
                            velX = pathStep * facing;
                            state = constants[10];
                            damage = constants[30];
                        }
                    } else {
                        // Off the ground, a waypoint above posY + constants[10] starts the climb
                        // state constants[10] with damage constants[30], settling onto the
                        // waypoint's y once within constants[10] of it.
                        if (currentFrame.y < posY + constants[10]) {
                            state = constants[10];
                            damage = constants[30];
                            if (absolute(posY - currentFrame.y) <= constants[10]) {
                                posY = currentFrame.y;
                                damage = constants[2];
                            }
                            if (absolute(posX - currentFrame.x) <= constants[10]) {
                                velX = constants[2];
                            } else {
                                velX = pathStep * facing;
                            }
                        } else if (GameState.hasFlag(posX, posY, constants[7])) {
                            currentFrame = null;
                            Actor2.getPlayer().idle = constants[2] != 0;
                            state = constants[5];
                            velX = damage = constants[2];
                            clearPathState();
                        } else {
                            if (state == constants[10] || state == constants[7]) {
                                damage = constants[2];
                            }
                            state = constants[3];
                        }
                        // Falling toward a lower waypoint into a wall ends the path in state
                        // constants[3].
                        if (currentFrame.y > posY) {
                            if (facing == constants[5]) {
                                if (GameState.hasFlag(posX + attackOffsetX, posY - attackOffsetY, constants[3])) {
                                    velX = damage = constants[2];
                                    state = constants[3];
                                    currentFrame = null;
                                    Actor2.getPlayer().idle = constants[2] != 0;
                                    clearPathState();
                                }
                            } else if (GameState.hasFlag(posX - attackOffsetX - constants[5],
                                    posY - attackOffsetY, constants[32])) {
                                velX = damage = constants[2];
                                state = constants[3];
                                currentFrame = null;
                                Actor2.getPlayer().idle = constants[2] != 0;
                                clearPathState();
                            }
                        }
                    }
                }
            }
            // The player re-evaluates its automatic picks on every tick that reaches this point.
            seekTargets();
        } else {
            // Other actors refresh focused here, then follow frameList waypoints only in states
            // constants[5] and constants[27].
            updateNearby();
            // Non-player path following runs only in states constants[5] and constants[27].
            if (state == constants[5] || state == constants[27]) {
                int flag5 = constants[2];

                if (currentFrame != null) {
                    // Within constants[15] horizontally and constants[31] vertically, the
                    // actor snaps onto the waypoint. It then lands or falls according to the
                    // ground flag.
                    if (absolute(currentFrame.x - posX) < constants[15]
                            && absolute(currentFrame.y - posY) < constants[31]) {
                        posX = currentFrame.x;
                        posY = currentFrame.y;
                        currentFrame = null;
                        if ((GameState.tileFlags(posX, posY) & constants[7]) == constants[7]) {
                            state = constants[5];
                            completed2 = constants[2];
                            GameState2.spawnEffect(posX - constants[9], posY, constants[72]);
                            GameState2.spawnEffect(posX - constants[32], posY, constants[5]);
                        } else {
                            state = constants[3];
                            damage = constants[2];
                            airTime = constants[2];
                        }
                        flag5 = constants[5];
                    } else if (moveMode != constants[10] && animId != constants[32]
                            || frameList.size() <= 0) {
                        // While travelling: on the same row, x halves the gap each tick; going
                        // down, x is averaged and the actor falls with growing damage, averaging y
                        // once damage passes constants[12]; going up, both coordinates are
                        // averaged.
                        if (posY == currentFrame.y) {
                            if (posX != currentFrame.x) {
                                posX = (posX + currentFrame.x) / constants[7];
                                animId = main.GameState.tick % constants[26] + constants[7];
                            }
                        } else if (posY < currentFrame.y) {
                            animId = constants[38];
                            posX = (posX + currentFrame.x) / constants[7];
                            // Vertical speed is never negative on the way down. It grows by
                            // constants[5] per tick until it passes constants[12], after
                            // which posY is averaged toward the target instead.
                            if (damage < 0) {
                                damage = constants[2];
                            }
                            posY += damage;
                            if ((GameState.tileFlags(posX, posY) & constants[7]) == constants[7]) {
                                GameState2.spawnEffect(posX - constants[9], posY, constants[72]);
                                GameState2.spawnEffect(posX - constants[32], posY, constants[5]);
                            }
                            damage += constants[5];
                            if (damage > constants[12]) {
                                posY = (posY + currentFrame.y) / constants[7];
                            }
                        } else {
                            animId = constants[28];
                            posX = (posX + currentFrame.x) / constants[7];
                            posY = (posY + currentFrame.y) / constants[7];
                        }
                    } else {
                        // With moveMode constants[10] or animId constants[32], and with more
                        // waypoints queued, the current waypoint is dropped in favour of the next
                        // one.
                        flag5 = constants[5];
                    }
                } else {
                    flag5 = constants[5];
                }
                // take the next waypoint of the path
                if (flag5 != 0 && frameList.size() > 0) {
                    currentFrame = (Frame2) frameList.firstElement();
                    frameList.removeElementAt(constants[2]);
                    // The waypoint type selects walking, jumping or falling. Where there is no
                    // ground at the probed offset, the actor jumps instead, with velocity set to
                    // the distance divided by constants[10] on each axis.
                    if (currentFrame.type == constants[7]) {
                        if ((GameState.tileFlags(posX, posY + constants[38]) & constants[7]) != constants[7]) {
                            state = constants[10];
                            airTime = constants[2];
                            restX = constants[2];
                            // Jump velocity covers the gap in constants[10] ticks: velX is
                            // (waypoint x - posX) / constants[10] and damage is the same for y,
                            // with integer division rounding toward zero.
                            velX = -(posX - currentFrame.x) / constants[10];
                            damage = -(posY - currentFrame.y) / constants[10];
                            if (posX - currentFrame.x > 0) {
                                facing = constants[72];
                            } else if (posX - currentFrame.x < 0) {
                                facing = constants[5];
                            }
                        } else {
                            state = constants[7];
                            if (posX - currentFrame.x > 0) {
                                facing = constants[72];
                            } else if (posX - currentFrame.x < 0) {
                                facing = constants[5];
                            }
                            velX = pathStep * facing;
                            damage = constants[2];
                        }
                    } else if (currentFrame.type == constants[4]) {
                        if ((GameState.tileFlags(posX, posY + constants[55]) & constants[7]) != constants[7]) {
                            state = constants[10];
                            airTime = constants[2];
                            restX = constants[2];
                            velX = -(posX - currentFrame.x) / constants[10];
                            damage = -(posY - currentFrame.y) / constants[10];
                            if (posX - currentFrame.x > 0) {
                                facing = constants[72];
                            } else if (posX - currentFrame.x < 0) {
                                facing = constants[5];
                            }
                        } else {
                            state = constants[4];
                            GameState2.spawnEffect(posX - constants[9], posY, constants[72]);
                            GameState2.spawnEffect(posX - constants[32], posY, constants[5]);
                            if (posX - currentFrame.x > 0) {
                                facing = constants[72];
                            } else if (posX - currentFrame.x < 0) {
                                facing = constants[5];
                            }
                            // A hop on ground uses horizontal speed |dx| / constants[10] in the
                            // facing direction and a fixed damage constants[17].
                            velX = absolute(posX - currentFrame.x) / constants[10] * facing;
                            damage = constants[17];
                        }
                    } else if (currentFrame.type == constants[3]) {
                        state = constants[3];
                        if (posX - currentFrame.x > 0) {
                            facing = constants[72];
                        } else if (posX - currentFrame.x < 0) {
                            facing = constants[5];
                        }
                        // Fall waypoints drift horizontally at |dx| / constants[36] per tick.
                        velX = absolute(posX - currentFrame.x) / constants[36] * facing;
                        damage = constants[2];
                    } else {
                        // Waypoints of any other type are reached by jumping straight onto them.
                        posX = currentFrame.x;
                        posY = currentFrame.y;
                        currentFrame = null;
                    }
                }
            }
        }
        // The cases are literal state numbers, while the rest of the method compares state against
        // constants entries.
        switch (state) {
            case 1:
                velX = constants[2];
                damage = constants[2];
                // airTime wraps past constants[57]. The animation alternates according to
                // airTime modulo constants[23].
                airTime += constants[5];

                if (airTime > constants[57]) {
                    airTime = constants[2];
                }

                if (airTime % constants[23] < constants[26]) {
                    animId = constants[2];
                } else {
                    animId = constants[5];
                }

                // tickEffectCounter keeps mapValue's substitute body cycling while the actor
                // stands.
                tickEffectCounter();

                // A non-player actor gives up its waypoint after standing for more than
                // constants[59] ticks.
                if (!isPlayerSide) {
                    completed2 += constants[5];

                    if (completed2 > constants[59]) {
                        completed2 = constants[2];
                        currentFrame = null;
                    }
                }

                updateIdleEffects();

                // Element 0 of GameState2.actors must be an Actor2. On map constants[59] it walks
                // between points constants[13] to either side of the player, and effectActive
                // records which side it is heading for.
                if (isPlayerSide && GameState2.actors.size() != 0 && GameState.mapId == constants[59]) {
                    Actor2 actor2;
                    // the first actor paces back and forth beside the player
                    if (!(actor2 = (Actor2) GameState2.actors.elementAt(constants[2])).effectActive) {
                        if (actor2.state != constants[7]) {
                            // The pacing actor is moved with mode constants[2], so steps within
                            // range are queued as waypoints rather than teleported.
                            actor2.moveTo(posX - constants[13], posY, constants[2]);
                        }
                        if (MathUtil.abs(posX - constants[13] - actor2.posX) <= constants[10]) {
                            actor2.effectActive = constants[5] != 0;
                        }
                    } else {
                        if (actor2.state != constants[7]) {
                            actor2.moveTo(posX + constants[13], posY, constants[2]);
                        }
                        if (MathUtil.abs(posX + constants[13] - actor2.posX) <= constants[10]) {
                            actor2.effectActive = constants[2] != 0;
                        }
                    }

                    // Every constants[63] ticks the pacing actor says a fixed line.
                    if (main.GameState.tick % constants[63] == 0) {
                        actor2.say("C\u1eafc c\u00f9m cum");
                    }
                }
                break;

            case 2: {
                // Non-player actors with kind constants[5] move at speed constants[7];
                // everything else uses constants[5].
                int speed = kind == constants[5] && !isPlayerSide ? constants[7] : constants[5];

                // Footstep sounds play only for actors inside the camera's x range.
                if (posX >= GameState2.cameraX && posX <= GameState2.cameraX + main.GameState.screenWidth) {
                    if (kind == 0) {
                        Sound.play();
                    } else {
                        Sound.play();
                    }
                }

                idleTicks = constants[2];
                idle = constants[2] != 0;
                // Walking cancels a running buff, as state 9 does.
                if (buffActive) {
                    buffActive = constants[2] != 0;
                    Sound.play();
                    ActionSender.getInstance().sendAction((byte) constants[4]);
                }
                int startDistance = constants[2];

                // A non-player records its starting distance to the waypoint; moving farther away
                // than that resets its movement.
                if (!isPlayerSide && currentFrame != null) {
                    startDistance = absolute(posX - currentFrame.x);
                }

                airTime += constants[5];

                if (airTime >= constants[10]) {
                    airTime = constants[2];
                }

                // animId cycles upward from constants[7] as airTime counts to constants[10],
                // changing every 1 << constants[5] ticks.
                animId = (airTime >> constants[5]) + constants[7];

                // On tiles with every bit of constants[88] set, the step is shifted down.
                // Multiplication binds tighter than the shift, so the product is shifted.
                if ((GameState.tileFlags(posX, posY - constants[5]) & constants[88]) == constants[88]) {
                    posX += velX * speed >> constants[5];
                } else {
                    posX += velX * speed;
                }

                // At a wall the player is snapped to the tile edge with attackOffsetX clearance,
                // while other actors stop through resetMovement.
                if (facing == constants[5]) {
                    if (GameState.hasFlag(posX + attackOffsetX, posY - attackOffsetY, constants[3])) {
                        if (isPlayerSide) {
                            velX = constants[2];
                            posX = GameState.snap(posX + attackOffsetX) - attackOffsetX;
                        } else {
                            resetMovement();
                        }
                    }
                } else if (GameState.hasFlag(posX - attackOffsetX - constants[5],
                        posY - attackOffsetY, constants[32])) {
                    if (isPlayerSide) {
                        velX = constants[2];
                        posX = GameState.snap(posX - attackOffsetX - constants[5])
                                + GameState.tileSize + attackOffsetX;
                    } else {
                        resetMovement();
                    }
                }

                // Player velocity decays toward zero by constants[5] per tick. At zero the
                // actor stands, and a move is sent if posX differs from the anchor.
                if (isPlayerSide) {
                    if (velX > 0) {
                        velX -= constants[5];
                    } else if (velX < 0) {
                        velX += constants[5];
                    } else {
                        if (posX - anchorX != 0 && isPlayerSide) {
                            ActionSender.getInstance().sendMove();
                        }
                        state = constants[5];
                    }
                }
                // Walking off the ground: the player switches to falling with horizontal velocity
                // constants[4] times facing, while any other actor is reset.
                if ((GameState.tileFlags(posX, posY) & constants[7]) != constants[7]) {
                    if (isPlayerSide) {
                        if (posX - anchorX != 0 || posY - anchorY != 0) {
                            ActionSender.getInstance().sendMove();
                        }

                        animId = constants[28];
                        state = constants[3];
                        hitStun = constants[2];
                        velX = constants[4] * facing;
                        restX = constants[2];
                    } else {
                        resetMovement();
                    }
                }

                if (!isPlayerSide && currentFrame != null
                        && absolute(posX - currentFrame.x) > startDistance) {
                    resetMovement();
                }

                // Dust behind the feet on every walking tick, placed by facing shifted left by
                // constants[4].
                GameState2.spawnEffect(posX - (facing << constants[4]), posY, facing);

                tickEffectCounter();
                spawnEffect(constants[7]);

                break;
            }

            case 3:
                updateAirborne();
                break;

            case 4:
                updateFalling();
                break;

            case 5:
                idle = constants[2] != 0;
                if (buffActive) {
                    buffActive = constants[2] != 0;
                    Sound.play();
                    ActionSender.getInstance().sendAction((byte) constants[4]);
                }
                airTime += constants[5];
                // States 5 and 16 share this motion. posX eases toward restX every tick. posY
                // first moves by airTime minus constants[10], then eases toward completed2
                // after constants[28] ticks.
                posX += (restX - posX) / constants[3];
                if (airTime > constants[28]) {
                    posY += (completed2 - posY) / constants[3];
                } else {
                    posY += airTime - constants[10];
                }

                if (MathUtil.abs(restX - posX) < constants[3]
                        && MathUtil.abs(completed2 - posY) < constants[10]) {
                    posX = restX;
                    posY = completed2;
                    // On arrival this case ends in state constants[45], and the player gets the
                    // revive offer and sends its position.
                    state = constants[45];

                    if (isPlayerSide) {
                        GameState2.getInstance().showRevive();
                        ActionSender.getInstance().sendMove();
                    }
                }

                animId = constants[55];
                break;

            case 6:
                // Without knockbackTimer the animation resets. Horizontal drift applies only in
                // moveMode constants[10].
                if (knockbackTimer <= 0) {
                    animId = constants[2];
                } else if (moveMode == constants[10]) {
                    posX += velX;
                } else if (animId <= constants[5]) {
                    airTime += constants[5];
                    if (airTime > constants[27]) {
                        animId = constants[2];
                    } else {
                        animId = constants[5];
                    }
                    if (airTime > constants[10]) {
                        airTime = constants[2];
                    }
                }
                if (animId != constants[28] && animId != constants[38]
                        && (GameState.tileFlags(posX, posY + constants[5]) & constants[7]) != constants[7]) {
                    velX = constants[2];
                    damage = constants[2];
                    state = constants[3];
                    animId = constants[28];
                }
                // After constants[10] ticks a non-player actor sinks until it finds ground.
                // After constants[59] ticks it drops its waypoint.
                if (!isPlayerSide) {
                    completed2 += constants[5];
                    if (completed2 > constants[10]) {
                        if ((GameState.tileFlags(posX, posY + constants[5]) & constants[7]) != constants[7]) {
                            posY += constants[26];
                        } else {
                            animId = constants[2];
                        }
                    }
                    if (completed2 > constants[59]) {
                        completed2 = constants[2];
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

            // Case 14 only cycles the standing animation; the actor does not move.
            case 14:
                airTime += constants[5];

                if (airTime > constants[57]) {
                    airTime = constants[2];
                }

                if (airTime % constants[23] < constants[26]) {
                    animId = constants[2];
                    break;
                }
                animId = constants[5];
                break;

            case 16:
                // Case 16 keeps movement and input cleared and the waypoint dropped on every tick.
                // On arrival the actor stands, changingMap clears and the position is sent.
                main.GameState.stopMovement();
                main.GameState.resetInput();

                currentFrame = null;

                airTime += constants[5];

                posX += (restX - posX) / constants[3];
                if (airTime > constants[28]) {
                    posY += (completed2 - posY) / constants[3];
                } else {
                    posY += airTime - constants[10];
                }

                if (MathUtil.abs(restX - posX) < constants[3]
                        && MathUtil.abs(completed2 - posY) < constants[10]) {
                    posX = restX;
                    posY = completed2;
                    state = constants[5];
                    completed2 = constants[2];
                    changingMap = constants[2] != 0;
                    ActionSender.getInstance().sendMove();
                }

                animId = constants[55];
                break;

            default:
                break;
        }

        // knockbackTimer forces pose constants[55] while it counts down.
        if (knockbackTimer > 0) {
            animId = constants[55];
            knockbackTimer -= constants[5];
        }

        if (knockbackX != 0 || knockbackY != 0) {
            spawnAt(knockbackX, knockbackY);
            knockbackX = (short) constants[2];
            knockbackY = (short) constants[2];
        }
        // statusEffect needs at least three slots. The slot at constants[2] counts ticks; the
        // slots at constants[5] and constants[7] hold the destination, reached once the
        // count gets to constants[10]. The array is nulled after use.
        if (statusEffect != null) {
            if (statusEffect[constants[2]] == 0) {
                statusEffect[constants[2]] += constants[5];
                Projectile.spawnFollower(constants[68], this, constants[5]);
            } else if (statusEffect[constants[2]] < constants[10]) {
                statusEffect[constants[2]] += constants[5];
            } else {
                posX = statusEffect[constants[5]];
                posY = statusEffect[constants[7]];
                statusEffect = null;

                Projectile.spawnFollower(constants[68], this, constants[5]);

                if (isPlayerSide) {
                    if ((GameState.tileFlags(posX, posY) & constants[7]) != constants[7]) {
                        state = constants[3];
                        getPlayer().setAnimation(GameState2.hitboxes[constants[89]], constants[5]);
                    } else {
                        ActionSender.getInstance().sendMove();
                        getPlayer().setAnimation(GameState2.hitboxes[constants[89]], constants[2]);
                    }
                }
            }
        }

        // yOffset keeps its bob only while state is constants[10].
        if (state != constants[10]) {
            yOffset = constants[2];
        }

        // A running buff holds pose constants[15] and spawns projectile constants[5] every
        // constants[3] ticks. For the player it also heals once per second by armorItem.kind /
        // constants[63] of each maximum, and reports with action constants[7].
        if (buffActive) {
            animId = constants[15];
            if (main.GameState.tick % constants[3] == 0) {
                Projectile.spawnAt(constants[5], posX, posY + main.GameState.scrollY, constants[5]);
            }
            long now;
            if (isPlayerSide && (now = System.currentTimeMillis()) - lastPaintTime >= 1000L) {
                new StringBuffer("%= ").append(armorItem.kind);

                lastPaintTime = now;
                hp += maxHp * armorItem.kind / constants[63];
                displayMp += maxMp * armorItem.kind / constants[63];

                // Floating text appears only while the value is still below its maximum after the
                // heal. Any excess is cut by the cap in the regen block on a later tick while hp
                // is above 0.
                if (hp < maxHp) {
                    GameState2.showText(new StringBuffer("+")
                            .append(maxHp * armorItem.kind / constants[63])
                            .append(" ")
                            .append(GameStrings.hpLabel)
                            .toString(), posX, posY - height - constants[51],
                            constants[72], constants[36]);
                }
                if (displayMp < maxMp) {
                    GameState2.showText(new StringBuffer("+")
                            .append(maxMp * armorItem.kind / constants[63])
                            .append(" ")
                            .append(GameStrings.kiLabel)
                            .toString(), posX, posY - height - constants[51],
                            constants[58], constants[10]);
                }
                ActionSender.getInstance().sendAction((byte) constants[7]);
            }
        }

        // While jumping, state and damage are forced every tick until posY is within
        // constants[90] of the map height. Input stays locked for the player until then.
        if (jumping) {
            if (isPlayerSide) {
                inputLocked = constants[5] != 0;
                state = constants[4];
                damage = constants[9];
                if (posY <= GameState.mapHeight - constants[90]) {
                    jumping = constants[2] != 0;
                    inputLocked = constants[2] != 0;
                    state = constants[3];
                }
            } else {
                state = constants[4];
                damage = constants[9];
                if (posY <= GameState.mapHeight - constants[90]) {
                    damage = constants[2];
                    jumping = constants[2] != 0;
                    damage = constants[2];
                    state = constants[5];
                }
            }
        }

        updatePatrol();
        tickHandlers();

        // cycle the idle frames, then pause for a random time and pick one of two sequences
        if (mode == constants[91]) {
            // nextSoundTime is in main.GameState.time units. The frame index advances only after that
            // time has passed and is held at constants[2] during the pause. auraValues must be
            // non-null whenever mode matches.
            if (main.GameState.time - nextSoundTime > 0L) {
                effectIndex += constants[5];
                if (effectIndex > auraValues.length - constants[5]) {
                    effectIndex = constants[2];
                    // After a full cycle, the pause lasts a random span between constants[92] and
                    // constants[93]. The next cycle uses animFramesA, or animFramesB when
                    // MathUtil.randomInt() returns 0.
                    nextSoundTime = main.GameState.time + MathUtil.randomRange(constants[92], constants[93]);
                    auraValues = animFramesA;
                    if (MathUtil.randomInt() == 0) {
                        auraValues = animFramesB;
                    }
                }
            } else {
                effectIndex = constants[2];
            }
        }

        // firePendingDirection runs only on ticks that reach the end without an early return.
        firePendingDirection();
    }

    private int actionTicks;
    private byte warpType;
    public boolean engaged;
    public int pixelY;
    private static Actor2 npc;
    public int velocityY;
    public int pushback;
    private int waitTicks;
    private static Actor2 player;
    public Attributes attributes;
    public Direction baseDirection;
    private long timeFraction;
    public int index = Actor2.constants[2];
    private boolean warping;
    public String[] titles;
    short rank;
    public Direction pendingDirection;
    public int velocityX;
    public Appearance appearance;
    public boolean expired;
    public boolean marked;
    public MoveHandler moveTarget;
    public Ability[] abilities;
    public int bonus;
    public int baseValue;
    public boolean waiting;
    public int limit;
    private int warpTimer;
    private int deathStep;
    public int extent;
    public int offsetX;
    public int deathCountdown;

    /**
     * Loads the frames of mob 50 once: from the bundled "/Mob/50" data and img.png when the
     * resource exists, otherwise by asking the server for resource constants[59]. "50" is added to
     * Actor.loadedIds in both cases.
     */
    private static void ensureMobLoaded() {
        if (Actor.actors[constants[59]].frame == null) {
            Actor.actors[constants[59]].frame = new Frame();
            String path = "/Mob/50";
            InputStream is = Actor2.class.getResourceAsStream(path);
            if (is != null) {
                Actor.actors[constants[59]].frame.load(new StringBuffer(String.valueOf(path)).append("/data").toString());
                Actor.actors[constants[59]].frame.image = ImageLoader.loadImage(new StringBuffer(String.valueOf(path)).append("/img.png").toString());
            } else {
                ActionSender.getInstance().requestResource(constants[59]);
            }
            Actor.loadedIds.addElement("50");
        }
    }

    public final String describeBonus() {
        // The titles entry for animFrame, followed by timeFraction as a percentage with two
        // implied decimals: a timeFraction of 1234 gives "<title>+12.34%".
        return new StringBuffer(String.valueOf(this.titles[this.animFrame])).append("+").append(this.timeFraction / 100L).append(".").append(this.timeFraction % 100L).append("%").toString();
    }

    public final boolean hasBonus() {
        // True for bonusFlag constants[3] or constants[4], the same values render uses for the
        // power and bonus fonts.
        if (this.bonusFlag == constants[3] || this.bonusFlag == constants[4]) {
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    /**
     * Dust by kind: constants[5] is a burst at the feet; constants[7] is a crouch puff every
     * constants[26] ticks (never for a player-side actor of kind constants[5]); constants[4] is
     * landing dust at pixelY when the ground is within constants[26] below. Nothing spawns while
     * the game is suspended.
     */
    private void spawnEffect(int i) {
        if (!main.GameState.suspended) {
            if (i == constants[5]) {
                EffectRegistry.addEffect(new Effect3(constants[49], this.posX - constants[26], this.posY + constants[51], constants[7], constants[5], constants[72]));
                return;
            }
            if (i == constants[7]) {
                if (this.isPlayerSide && this.kind == constants[5]) {
                    return;
                }
                if (this.crouching && main.GameState.tick % constants[26] == 0) {
                    EffectRegistry.addEffect(new Effect3(constants[34], this.posX - constants[26], this.posY + constants[14], constants[7], constants[5], constants[72]));
                    return;
                }
                return;
            }
            if (i == constants[4] && this.pixelY - this.posY <= constants[26]) {
                EffectRegistry.addEffect(new Effect3(constants[49], this.posX - constants[26], this.pixelY + constants[51], constants[7], constants[5], constants[72]));
            }
        }
    }

    /**
     * Starts the dying hold (setDead) or the canMove hold; a fireReady actor ignores both. The
     * player's sfxCount is reset first, so the player's next wait is measured against zero.
     */
    public final void startDeath(boolean setDead) {
        if (this.fireReady) {
            return;
        }
        Actor2.getPlayer().sfxCount = constants[2];
        if (setDead) {
            if (this.dying) {
                return;
            }
            this.deathStep = constants[2];
            // deathCountdown starts at constants[119], and lastPaintTime marks the start of the
            // dying window that update3 measures.
            this.deathCountdown = constants[119];
            this.deathTicks = constants[2];
            this.lastPaintTime = System.currentTimeMillis();
            if (this.isPlayerSide) {
                this.canAct = constants[5] != 0;
                if (this.mode2 == constants[5]) {
                    ActionSender.getInstance().sendAction((byte)constants[3]);
                }
            }
            if (this.mode2 == constants[5]) {
                Sound.play();
            }
            this.dying = constants[5] != 0;
            return;
        }
        // The canMove hold starts only when it is not already running. The player also sets
        // canAct, which makes update3 drop its waypoints, and sends action constants[3].
        if (!this.canMove) {
            if (this.isPlayerSide) {
                Actor2.getPlayer().sfxCount = constants[2];
                this.canAct = constants[5] != 0;
                ActionSender.getInstance().sendAction((byte)constants[3]);
            }
            this.attacking = constants[2] != 0;
            this.deathStep = constants[2];
            this.canMove = constants[5] != 0;
            this.deathTicks = constants[2];
            this.deathCountdown = constants[119];
        }
    }

    private void updateAirborne() {
        // checkGroundBelow sets airTime to constants[62] when there is no ground within its probe
        // range.
        checkGroundBelow();
        spawnEffect(constants[4]);
        this.actionTicks = constants[2];
        this.engaged = constants[2] != 0;
        if (this.buffActive) {
            this.buffActive = constants[2] != 0;
            Sound.play();
            ActionSender.getInstance().sendAction((byte)constants[4]);
        }
        // Position moves by the old velocity before the vertical speed (damage) is adjusted, so
        // this tick's gravity change only takes effect on the next call.
        this.posX += this.velX;
        this.posY += this.damage;
        // Rising above the map clamps y to constants[2] and sets damage to constants[72].
        if (this.posY < 0) {
            this.posY = constants[2];
            this.damage = constants[72];
        }
        // damage grows by constants[5] per tick and is capped at 0, so this is the rising part of
        // a jump; reaching 0 starts the fall.
        this.damage += constants[5];
        if (this.damage > 0) {
            this.damage = constants[2];
        }
        // Clamp horizontal speed so a non-player does not overshoot its move target.
        if (!this.isPlayerSide && this.moveTarget != null) {
            int i2;
            // i2 is the remaining distance to moveTarget.startX. Speed is capped to it so posX
            // reaches startX without overshooting, and motion away from the target is replaced by
            // it. With startX 100, posX 90 and velX 15, velX becomes 10. When i2 is 0,
            // velX becomes 0.
            if ((i2 = this.moveTarget.startX - this.posX) > 0) {
                if (this.velX > i2) {
                    this.velX = i2;
                }
                if (this.velX < 0) {
                    this.velX = i2;
                }
            } else if (i2 < 0) {
                if (this.velX < i2) {
                    this.velX = i2;
                }
                if (this.velX > 0) {
                    this.velX = i2;
                }
            } else {
                this.velX = i2;
            }
        }
        // Stop against a wall tile in the facing direction.
        if (this.facing == constants[5]) {
            if ((GameState.tileFlags(this.posX + this.attackOffsetX, this.posY - constants[5]) & constants[3]) == constants[3] && this.posX <= GameState.snap(this.posX + this.attackOffsetX) + constants[38]) {
                this.posX = GameState.snap(this.posX + this.attackOffsetX) - this.attackOffsetX;
                this.velX = constants[2];
            }
        } else if ((GameState.tileFlags(this.posX - this.attackOffsetX, this.posY - constants[5]) & constants[32]) == constants[32] && this.posX >= GameState.snap(this.posX - this.attackOffsetX) + constants[38]) {
            this.posX = GameState.snap(this.posX + constants[56] - this.attackOffsetX) + this.attackOffsetX;
            this.velX = constants[2];
        }
        if (this.damage == 0) {
            if (this.isPlayerSide) {
                startFalling();
            } else {
                startFalling();
            }
        }
        // The same map-change trigger as in update3, guarded by paused instead of changingMap.
        if (this.isPlayerSide && !paused && isBlocked()) {
            ActionSender.getInstance().sendMove();
            if (GameState.hasPendingMap()) {
                paused = constants[5] != 0;
                ActionSender.getInstance().sendTeleport();
            } else {
                ActionSender.getInstance().sendChangeMap();
            }
            gameOver = constants[5] != 0;
            paused = constants[5] != 0;
            main.GameState.resetKeys();
            main.GameState.stopMovement();
            main.GameState.clearPointer();
            return;
        }
        // A constants[84] tile near the head, or the map top, ends the rise: the actor falls from
        // a tile-snapped y and keys are reset.
        if (this.state != constants[12] && (GameState.hasFlag(this.posX, this.posY - this.height + constants[56], constants[84]) || this.posY < 0)) {
            this.state = constants[3];
            this.hitStun = constants[2];
            this.restX = constants[2];
            this.damage = constants[5];
            this.airTime = constants[2];
            if (this.posY < 0) {
                this.posY = constants[2];
            }
            this.posY = GameState.snap(this.posY + constants[31]);
            main.GameState.resetKeys();
        }
        if (this.pushback < 0) {
            this.pushback += constants[5];
        }
        this.animId = constants[28];
        // A non-player above its move target's startY starts falling toward it.
        if (!this.isPlayerSide && this.moveTarget != null && this.posY < this.moveTarget.startY) {
            startFalling();
        }
    }

    private void tickEffectCounter() {
        // effectCount counts while mode has a lookupTable row and wraps to constants[2] once past
        // constants[161]; for any other mode it stays at constants[2].
        if (hasCategory(this.mode)) {
            this.effectCount = this.effectCount + constants[5];
            if (this.effectCount <= constants[161]) {
                return;
            }
        }
        this.effectCount = constants[2];
    }

    public final MoveHandler findOpenZone() {
        LevelInfo levelInfo;
        // Reads the static player field directly, so getPlayer must already have created it;
        // findHit goes through getPlayer instead.
        if ((levelInfo = player.levelInfo) != null && levelInfo.flags == 0 && levelInfo.level < constants[27]) {
            return null;
        }
        int len = GameState.moveHandlers.size();
        for (int i = constants[2]; i < len; i = (byte) (i + constants[5])) {
            MoveHandler point = (MoveHandler) GameState.moveHandlers.elementAt(i);
            if (Painter.all.size() >= len && !((Painter) Painter.all.elementAt(i)).active) {
                return null;
            }
            if (this.posX >= point.startX && this.posX <= point.endX && this.posY >= point.startY && this.posY <= point.endY && point.visible && point.reversed) {
                return point;
            }
        }
        return null;
    }

    private int getArmorHealth() {
        // Vertical reach for seekTargets.
        if (this.armorItem != null) {
            return this.armorItem.health;
        }
        return constants[2];
    }

    /**
     * Probes every 24 pixels from posY down to constants[110] for ground or for the map's bottom
     * margin (rows * tileSize - constants[56]); finding neither sets airTime to constants[62].
     */
    private void checkGroundBelow() {
        int cnt = constants[5];
        for (int i = constants[2]; i < constants[110]; i += 24) {
            if ((GameState.tileFlags(this.posX, this.posY + i) & constants[7]) == constants[7] || this.posY + i > GameState.rows * GameState.tileSize - constants[56]) {
                cnt = constants[2];
                break;
            }
        }
        if (cnt != 0) {
            this.airTime = constants[62];
        }
    }

    public final boolean isArmorActive() {
        if (this.armorItem != null && this.armorItem.owner.isKindTwo()) {
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    public static void clearPlayer() {
        // The next getPlayer call builds a fresh player.
        player = null;
    }

    public final int getTotalArmor() {
        return this.armor2 + this.armor3;
    }

    /** The player's disciple (pet), a second own character; hasPet tells whether the player has one. */
    public static Actor2 getPet() {
        // These are lazily created shared instances, kept separate for the pet and the player.
        if (npc == null) {
            npc = new Actor2();
            npc.isPlayerSide = constants[2] != 0;
        }
        return npc;
    }

    /**
     * The same filter as refreshSelection's character test, except that the left and right edges
     * are not inset.
     */
    public static boolean isOnScreen(Actor2 actor) {
        int minX = GameState2.cameraX;
        int maxX = GameState2.cameraX + main.GameState.screenWidth;
        int minY = GameState2.cameraY + constants[10];
        int maxY = GameState2.cameraY + GameState2.viewHeight;
        if (actor.state != constants[23] && !actor.hidden && minX <= actor.posX && actor.posX <= maxX && minY <= actor.posY && actor.posY <= maxY) {
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    /**
     * Uses viewWidth, while the other visibility tests use main.GameState.screenWidth.
     */
    public final boolean isOffscreenX() {
        if (this.posX < GameState2.cameraX) {
            return constants[5] != 0;
        }
        if (this.posX > GameState2.cameraX + GameState2.viewWidth) {
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    public final void say(String text) {
        // The text also becomes ChatPanel.lastText. The bubble queue is created on first use, then
        // update3 ticks it and render paints it.
        ChatPanel.lastText = text;
        if (this.owner == null) {
            this.owner = new MessageQueue();
        }
        this.owner.add(text, constants[2], null, constants[2] != 0);
    }

    private void firePendingDirection() {
        // pendingDirection is cleared before apply, so an action that sets it again runs on a
        // later tick rather than inside this call.
        if (this.pendingDirection != null) {
            Direction action = this.pendingDirection;
            this.pendingDirection = null;
            action.apply();
        }
    }

    // one player: the packet reader and the bot's thread first ask for it at the same moment
    public static synchronized Actor2 getPlayer() {
        if (player == null) {
            player = new Actor2();
            player.isPlayerSide = constants[5] != 0;
            player.visible = constants[5] != 0;
            // the player keeps its ground under it (pixelY) as an NPC does
            player.casting = constants[5] != 0;
        }
        return player;
    }

    public final void addEffect(Effect3 effect3) {
        // A new buff first removes the buff of the same type from charEffects, so at most one of
        // each type stays.
        updateStatus(constants[2], effect3.type);
        this.charEffects.addElement(effect3);
    }

    /**
     * constants[72] in any argument leaves the matching field unchanged.
     */
    public final void setStats(int newMode, int newHp, int newPhase, int newCooldownKey) {
        if (newMode != constants[72]) {
            this.mode = newMode;
        }
        if (newHp != constants[72]) {
            this.hitPoints = newHp;
        }
        if (newPhase != constants[72]) {
            this.phase = newPhase;
        }
        if (newCooldownKey != constants[72]) {
            this.cooldownKey = newCooldownKey;
        }
    }

    /**
     * Landing side effects: a constants[156] tile under the feet breaks along with the tile just
     * above the feet. constants[157] tiles one tile to either side open along with the tile above
     * them. Skipped while the game is suspended.
     */
    private void updateTilesUnderfoot() {
        if (main.GameState.suspended) {
            return;
        }
        if (GameState.hasFlag(this.posX, this.posY + constants[5], constants[156])) {
            GameState.setTileBroken(this.posX, this.posY + constants[5]);
            GameState.setTileBroken(this.posX, this.posY - constants[7]);
        }
        if (GameState.hasFlag(this.posX - GameState.tileSize, this.posY + constants[5], constants[157])) {
            GameState.setTileOpened(this.posX - GameState.tileSize, this.posY + constants[5]);
            GameState.setTileOpened(this.posX - GameState.tileSize, this.posY - constants[7]);
        }
        if (GameState.hasFlag(this.posX + GameState.tileSize, this.posY + constants[5], constants[157])) {
            GameState.setTileOpened(this.posX + GameState.tileSize, this.posY + constants[5]);
            GameState.setTileOpened(this.posX + GameState.tileSize, this.posY - constants[7]);
        }
    }

    /**
     * Stores the warp destination and type and restarts its timer; for the player, any open
     * screens close. The dead4 branch of update3 moves the actor to warpX, warpY.
     */
    public final void startWarp(short warpX, short warpY, byte warpType) {
        this.warping = constants[5] != 0;
        this.warpX = warpX;
        this.warpY = warpY;
        this.warpType = warpType;
        this.warpTimer = constants[2];
        if (this.isPlayerSide) {
            if (main.GameState.combineScreen != null) {
                main.GameState.combineScreen.close();
            }
            if (main.GameState.secondScreen != null) {
                main.GameState.secondScreen.close();
            }
        }
    }

    public final void attachTo(Actor mount) {
        // Faces the mount, links it for render's link line and sets canMoveRight, which selects
        // the single-texture mount draw in both mount passes.
        if (this.posX < mount.posX) {
            this.facing = constants[5];
        } else {
            this.facing = constants[72];
        }
        this.linkedMount = mount;
        this.canMoveRight = constants[5] != 0;
    }

    public final boolean canUseArmorSkill() {
        // True only for armor skills constants[10] and constants[18] while not attacking, the two
        // skills updateHelperActions handles.
        if (this.attacking || this.armorItem == null || (this.armorItem.owner.skillId != constants[10] && this.armorItem.owner.skillId != constants[18])) {
            return constants[2] != 0;
        }
        return constants[5] != 0;
    }

    public final void clearBlood() {
        this.dead3 = constants[2] != 0;
        this.bloodEffect = null;
    }

    public final int getX() {
        return this.posX;
    }

    /**
     * Emitter aims at getAlpha() as the target's x coordinate.
     */
    public final int getAlpha() {
        return this.posX;
    }

    public final boolean isDone() {
        // Reports the dying hold.
        return this.dying;
    }

    /** The bag: item stacks of the player, filled by AnimationCache (message BAG). */
    public Unit[] bodyParts = new Unit[0];
    /** The box (storage) item stacks of the player. */
    public Unit[] itemSlots = new Unit[0];
    /** The player has a disciple (getPet()). */
    public boolean hasPet;

    /**
     * A hit on the character: hp drops by damage (not below 0) and the shown KI by mpDamage, and
     * the damage flies up above the head, highlighted when critical. A killing hit starts the
     * death.
     */
    public final void takeDamage(int damage, int mpDamage, boolean critical, boolean killed) {
        // Negative damage raises hp without any cap here, and the floating text always shows the
        // full damage, even when hp was clamped at 0.
        hp -= damage;
        if (hp < 0) {
            hp = constants[2];
        }
        displayMp -= mpDamage;
        GameState2.showText(new StringBuffer("-").append(damage).toString(), posX, posY - height - constants[51],
                constants[72], critical ? constants[5] : constants[2]);
        if (killed) {
            startDeath(constants[5] != 0);
        }
    }

    /** The next hit (attackPower2, applied by the Emitter that carries it) is critical. */
    public boolean criticalHit;
    /** Gems (the premium currency), e.g. for a revive. */
    public int gems;
    /** Base HP, base KI, base attack and base defence bought with potential. */
    public int lvlBase, lvlPlus, lvlAtk, lvlHp;
    /** Potential cost factor of one attack point. */
    public int potentialMultiplier;
    /**
     * What one potential purchase adds (the potential tab, ItemCombineScreen): HP, KI, attack and
     * defence points, and critical percent; potentialLevel is the critical bought so far (the
     * index into the critical cost table).
     */
    public int hpCount, critCount, atkCount, lvlCrit, potentialCount, potentialLevel;
    /**
     * Panel figures the server sends and ItemCombineScreen shows: ranking score and score (ranking
     * page), power points (under the name; the title line shows only while positive), the three
     * status-bar counters, the disciple's two counters and experience-bar maximum (exp is the
     * current value), and the most money one trade may carry.
     */
    public long rankScore, score, points;
    public int statusLeft, statusMiddle, statusRight;
    public int firstCount, secondCount, maxExperience;
    public int maxMoney;
    /** The quest list of the quests tab (ItemCombineScreen state 9): one row per quest. */
    public ChatLine[] quests;
    /**
     * A revive offer is pending: when a panel closes while the character is down, the revive
     * command is put on the game screen (ItemCombineScreen.enterState/close).
     */
    public boolean notifyPending;
    /** Set while npcs (Npc.render, renderName) are not drawn. */
    public static boolean hideAll;

    /** The task the character is on (LevelInfo: flags = task number, level = step, hints = step texts). */
    public LevelInfo levelInfo;
    /** Set by applyTask once the task number is past constants[7]. */
    public boolean taskStarted;
    /** Portrait sprite id that DialogBox draws for an Npc speaker; set by the Npc constructor. */
    public int avatarId;

    /**
     * Focuses one entry of focusList by its kind (npc, character, mob or map item) and drops the
     * other three kinds through resetLinks.
     */
    public final void setTarget(Object entry) {
        // Npc is tested before Actor2 because every Npc is also an Actor2 (refreshSelection holds
        // one in an Actor2 variable); in the other order, NPCs would become character picks.
        if (entry instanceof Npc) {
            lastTarget = (Npc) entry;
            resetLinks(constants[5]);
        } else if (entry instanceof Actor2) {
            target = (Actor2) entry;
            resetLinks(constants[7]);
        } else if (entry instanceof Actor) {
            currentAction = (Actor) entry;
            resetLinks(constants[2]);
        } else if (entry instanceof Door) {
            pendingTarget = (Door) entry;
            resetLinks(constants[4]);
        }
    }

    /** Paints the effects of layer constants[5] over the body; paintEffects paints layer 0 under it. */
    private void renderEffects(ScaledGraphics g) {
        for (int i = constants[2]; i < effects.size(); i++) {
            Effect3 effect;
            if ((effect = (Effect3) effects.elementAt(i)).layer == constants[5]) {
                effect.render(g);
            }
        }
    }

    /** Makes the learned level of template the current skill and plays its animation. */
    private void applyItem(ItemData2 template, int direction) {
        armorItem = findEntry(template);
        setAnimation(GameState2.hitboxes[armorItem.index], direction);
    }

    /** State constants[23] takes the character off the map: it is neither drawn nor selectable. */
    private boolean isDown() {
        return state == constants[23];
    }

    /** An attack that found nothing to hit stops attacking. */
    private void endAttack() {
        attacking = constants[2] != 0;
    }

    /** Turns toward the current move point, if there is one. */
    private void updateChase() {
        if (currentFrame != null) {
            facing = currentFrame.x > posX ? constants[5] : constants[72];
        }
    }

    /** Advances the mount animation clock and picks the frame of data for it. */
    private void stepFrame(int[] data) {
        animClock += constants[5];
        // frameValue changes once per constants[7] calls and wraps over data, which must not be
        // empty.
        frameValue = data[animClock / constants[7] % data.length];
    }

    /**
     * Starts one of the two held skill states that block casting until resetState2: falling
     * (second) or charging.
     */
    private void setFlag(boolean second) {
        if (second) {
            falling = constants[5] != 0;
        } else {
            charging = constants[5] != 0;
        }
    }

    /**
     * Draws a clan icon (frames are sprite ids) at the feet, mirrored unless flip is constants[5];
     * animated, the frames are shown in turn, constants[3] ticks each.
     */
    public final void drawFrame(ScaledGraphics g, int[] frames, int x, int y, int flip, boolean animated) {
        int frame = animated ? main.GameState.tick / constants[3] % frames.length : constants[2];
        SpriteDrawer.draw(g, frames[frame], x, y, flip == constants[5] ? constants[2] : constants[7], Anchors.BOTTOM);
    }

    /** Draws the eye overlay sprite imageId over the body at the body's position; 0 draws none. */
    private void drawRedEye(ScaledGraphics g, int x, int y, int transform, int anchor) {
        if (imageId > 0) {
            SpriteDrawer.draw(g, imageId, x, y, transform, anchor);
        }
    }

    /** A skill hit on this character restarts its effect sprite (the mob counterpart is Actor.restart). */
    public final void restart() {
        actionState = constants[2];
    }

    private void resetCounter() {
        idleCooldown = constants[2];
    }

    /** Stands on ground, falls elsewhere. */
    private void updateState() {
        state = GameState.hasFlag(posX, posY, constants[7]) ? constants[5] : constants[3];
    }

    /** Moves the character to (x, y) through statusEffect: an effect, constants[10] ticks, then the jump. */
    private void spawnAt(short x, short y) {
        // Slot constants[2] counts ticks from 0; update3 moves the actor once the count reaches
        // constants[10].
        statusEffect = new short[] { (short) constants[2], x, y };
    }

    /** Releases blocked2 together with the links it waits on. */
    private void reset() {
        blocked2 = constants[2] != 0;
        cachedTarget = null;
        linkedMount = null;
    }

    /** The walk along queued move points is over: the points still queued are dropped. */
    private void clearPathState() {
        frameList.removeAllElements();
    }

    private void resetFallState() {
        damage = constants[2];
        airTime = constants[2];
    }

    private void startFalling() {
        state = constants[3];
    }

    /** A non-player character that cannot go on walking stops and forgets its move point. */
    private void resetMovement() {
        velX = constants[2];
        state = constants[5];
        currentFrame = null;
    }

    /**
     * Falling (state constants[3]): the character drifts by velX and drops by damage, which grows
     * by constants[5] per tick up to constants[12]. On ground it stands on the tile top, its
     * landing may break or open tiles, and the player sends its position.
     */
    private void updateFalling() {
        posX += velX;
        posY += damage;
        if (damage < constants[12]) {
            damage += constants[5];
        }
        if (GameState.hasFlag(posX, posY, constants[7])) {
            posY = GameState.snap(posY);
            state = constants[5];
            velX = damage = constants[2];
            updateTilesUnderfoot();
            if (isPlayerSide) {
                ActionSender.getInstance().sendMove();
            }
        }
    }

    /** With a fight target picked, the npc and map item picks are dropped. */
    private boolean shouldClearTargets() {
        return target != null || currentAction != null;
    }

    /** A buff replaces an earlier one of the same type (mode constants[2], the only one used). */
    private void updateStatus(int mode, int type) {
        Effect3 previous;
        if (mode == constants[2] && (previous = findBuffByType(type)) != null) {
            charEffects.removeElement(previous);
        }
    }
}

package unnamed;

/**
 * Actor2 is both the drawable unit and the holder of its own selection state: focusList, target,
 * pendingTarget, lastTarget and currentAction. The static fields (currentUnit, gameOver,
 * dirtyFlag) are shared by every instance.
 */
public class Actor2 implements Layer {
    public boolean hidden;
    public ItemList focusList;
    public int health;
    private int overlayBIndex;
    public boolean active2;
    public Hitbox animation;
    public int cost;
    private int effectCount;
    public int frameIndex;
    public long timestamp;
    public int range;
    private static Actor2 currentUnit;
    private int direction2;
    public int posX;
    private static int[] constants;
    private ItemSlot[] drawTiles;
    public long spawnTime;
    /**
     * This field initializer reads the static constants array, so that array must be filled before
     * the first Actor2 is constructed.
     */
    public int mode = constants[2];
    public boolean attacking;
    private int overlayBOffsetY;
    private long nextSoundTime;
    private Animation overlayB;
    public int modelIndex;
    public int damage;
    short flags;
    private int overlayCOffsetY;
    public int fp;
    private int overlayAOffsetY;
    public static boolean gameOver;
    public int state;
    public int attackPower2;
    int busyState;
    public boolean canMove;
    public Actor2 target;
    public ItemList candidates;
    private int overlayCIndex;
    public boolean attacking2;
    public boolean dead;
    public int defaultFrame;
    private boolean activeEffect;
    public boolean isPlayerSide;
    private int overlayCOffsetX;
    public int anchorY;
    public boolean fireReady;
    public static boolean dirtyFlag;
    public int hp;
    public boolean active3;
    public int pathIndex;
    public MessageQueue owner;
    public int actionState;
    public Unit[] weapons;
    public byte colorVariant;
    private int overlayAIndex;
    public Actor currentAction;
    public boolean canAct;
    private int overlayBOffsetX;
    public Inventory carried;
    private int stateTimer;
    public static int[][] lookupTable;
    private Animation overlayA;
    public long killTime;
    public int maxHp;
    public String[][] labels;
    public int posY;
    public Door pendingTarget;
    public int airTime;
    public static final int[][][] frameTable;
    public Npc lastTarget;
    public Hitbox aiTarget;
    private int overlayAOffsetX;
    public Animation effectSprite;
    public boolean crouching;
    public String description;
    public boolean selected;
    private Animation overlayC;
    public int armor2;
    public byte kind;
    public Emitter projectile;
    boolean blockedByWall;
    public boolean dying;

    /**
     * Always draws the same fixed entry of frameTable, whatever the actor's state. Only modelIndex
     * selects which model part is drawn.
     */
    public final void drawSprite(ScaledGraphics g2d, int x, int y, int timestamp) {
        ModelPart part = GameScene.modelParts[modelIndex];
        SpriteDrawer.drawImage(g2d, part.frames[frameTable[constants[2]][constants[2]][constants[2]]].imageId,
                x + frameTable[constants[2]][constants[2]][constants[5]] + part.frames[frameTable[constants[2]][constants[2]][constants[2]]].offsetX
                - constants[4], y + constants[4], timestamp, constants[29]);
    }

    /**
     * The passed hitbox is kept in aiTarget. If its id falls inside one of the listed id ranges,
     * the stored animation is swapped for GameScene.hitboxes at the same range base plus a clamped
     * offset. Ids outside every range are stored as given.
     */
    public final void setAnimation(Hitbox animation, int direction) {
        this.aiTarget = animation;
        int index;
        if (animation.id >= 0 && animation.id <= constants[27]) {
            // The offset is clamped to [constants[2], constants[27]] so it cannot index past its
            // range in GameScene.hitboxes.
            index = MathUtil.max(constants[2], animation.id + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            this.animation = GameScene.hitboxes[index];
        } else if (animation.id >= constants[45] && animation.id <= constants[51]) {
            index = MathUtil.max(constants[2], animation.id - constants[45] + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            this.animation = GameScene.hitboxes[index + constants[45]];
        } else if (animation.id >= constants[54] && animation.id <= constants[8]) {
            // When kind equals constants[5], this range is rebased on constants[120]. The offset
            // is then forced to constants[2] further down, so every id in the range maps to one
            // hitbox.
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

            this.animation = GameScene.hitboxes[index + (kind == constants[5] ? constants[120] : constants[54])];
        } else if (animation.id >= constants[79] && animation.id <= constants[80]) {
            index = MathUtil.max(constants[2], animation.id - constants[79] + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            this.animation = GameScene.hitboxes[index + constants[79]];
        } else if (animation.id >= constants[94] && animation.id <= constants[121]) {
            index = MathUtil.max(constants[2], animation.id - constants[94] + constants[3]) - constants[5];
            if (index < 0) {
                index = constants[2];
            }

            if (index > constants[27]) {
                index = constants[27];
            }

            this.animation = GameScene.hitboxes[index + constants[94]];
        } else {
            this.animation = animation;
        }

        // All overlay slots and offsets are reset so that overlays from the previous animation are
        // not drawn with the new one.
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
     * sfxCount is reset on GameScene.currentActor(), not on this actor. canAct is left alone for
     * player-side actors in state constants[45] or constants[26].
     */
    public final void clearBehavior() {
        this.canMove = constants[2] != 0;
        this.dying = constants[2] != 0;
        this.attacking = constants[2] != 0;
        this.fireReady = constants[2] != 0;
        if (this.isPlayerSide && this.state != constants[45] && this.state != constants[26]) {
            this.canAct = constants[2] != 0;
        }

        GameScene.currentActor().sfxCount = constants[2];
    }

    /**
     * For Integer.MIN_VALUE the negation overflows, and the same negative value is returned.
     */
    private static int absolute(int value) {
        if (value > 0) {
            return value;
        }
        return -value;
    }

    /**
     * gameOver is static, so clearing it here affects every actor, not just this one.
     */
    public final void clearFlags() {
        this.blockedByWall = constants[2] != 0;
        gameOver = constants[2] != 0;
        this.busyState = constants[2];
    }

    /**
     * Returns the first candidate whose owner.flags equal the item's flags, or null if there is
     * none. Every element of candidates must be a Record, or the cast throws.
     */
    public final Record findEntry(ItemData2 item) {
        for (int i = constants[2]; i < this.candidates.size(); i++) {
            if (((Record) this.candidates.elementAt(i)).owner.flags == item.flags) {
                return (Record) this.candidates.elementAt(i);
            }
        }

        return null;
    }

    public final void drawBar(ScaledGraphics g2d, int x, int y) {
        // The multiplication comes before the divisions so integer division does not drop the
        // fraction early. maxHp must not be zero. The result is clamped to constants[36] and then
        // picks the row of the bar strip.
        int offsetY = this.hp * constants[63] / this.maxHp / constants[10] - constants[5];
        if (offsetY < 0) {
            offsetY = constants[2];
        }

        if (offsetY > constants[36]) {
            offsetY = constants[36];
        }

        g2d.drawScaledRegion(Actor.spriteSheet, constants[2], constants[27] * (constants[36] - offsetY), constants[36], constants[27], constants[2], x, y, constants[4]);
    }

    public final int getY() {
        return this.posY;
    }

    /**
     * A slot's textureCache takes priority over its texture. The subtype checks run in order, so
     * if more than one matches, the last one decides the y offset.
     */
    private void drawOverlays(ScaledGraphics g2d) {
        int i;
        if (this.drawTiles != null) {
            for (i = constants[2]; i < this.drawTiles.length; i++) {
                if (this.drawTiles[i] != null) {
                    if (this.drawTiles[i].textureCache != null) {
                        int y = this.drawTiles[i].textureCache.y;
                        if (this.drawTiles[i].textureCache instanceof Hero) {
                            y = this.drawTiles[i].textureCache.y - constants[68];
                        }

                        if (this.drawTiles[i].textureCache instanceof Mount) {
                            y = this.drawTiles[i].textureCache.y - constants[59];
                        }

                        if (this.drawTiles[i].textureCache instanceof Pet) {
                            y = this.drawTiles[i].textureCache.y - constants[62];
                        }

                        SpriteDrawer.drawImage(g2d, this.drawTiles[i].getSpriteId(), this.drawTiles[i].textureCache.x, y, constants[2], constants[1]);
                    } else if (this.drawTiles[i].texture != null) {
                        SpriteDrawer.drawImage(g2d, this.drawTiles[i].getSpriteId(), this.drawTiles[i].texture.posX, this.drawTiles[i].texture.posY, constants[2], constants[1]);
                    }
                }
            }
        }

        // A negative actionState means no effect frame is drawn. A non-negative value must be a
        // valid index into effectSprite.frames.
        if (this.actionState >= 0 && this.effectSprite != null) {
            SpriteDrawer.drawImage(g2d, this.effectSprite.frames[this.actionState].spriteId, this.posX + this.effectSprite.frames[this.actionState].offsetX, this.posY + this.effectSprite.frames[this.actionState].offsetY, constants[2], constants[4]);
        }

    }

    /**
     * Nothing happens at all while Options.disabled is set. Only player-side actors report the
     * state to the server, and only for states constants[3] and constants[26].
     */
    public final void setState(byte state) {
        if (Options.disabled) {
            return;
        }

        this.busyState = constants[2];
        if (state == constants[3] || state == constants[26]) {
            if (this.isPlayerSide) {
                ActionSender sender = ActionSender.getInstance();
                Message message = null;
                try {
                    (message = new Message((byte) constants[160])).writer().writeByte(state);
                    sender.connection.send(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    message.cleanup();
                }
            }
            EffectRegistry.addEffect(new Effect3(constants[8], this.posX, posY + constants[38], constants[7], constants[5], constants[72]));
        }

        if (state == constants[27]) {
            EffectRegistry.addEffect(new Effect3(constants[89], this.posX, posY + constants[38], constants[7], constants[5], constants[72]));
        }

        if (this.isPlayerSide) {
            main.instance.hud.reset();
            gameOver = constants[5] != 0;
        }

        this.blockedByWall = constants[5] != 0;
        // State constants[5] returns before the last assignment, so it is the only state that gets
        // the other crouching value.
        if (state == constants[5]) {
            this.crouching = constants[2] != 0;
            return;
        }
        this.crouching = constants[5] != 0;
    }

    /**
     * Returns the first visible, non-reversed handler whose rectangle contains this actor's
     * position. The search stops with null as soon as a painter at the same index is not yet
     * ready.
     */
    public final MoveHandler findHit() {
        LevelInfo levelInfo;
        // This reads currentUnit's level info, not this actor's.
        if ((levelInfo = currentUnit.levelInfo) != null && levelInfo.flags == 0 && levelInfo.level < constants[27]) {
            return null;
        }

        int size = GameState.moveHandlers.size();
        for (int i = constants[2]; i < size; i = (byte) (i + constants[5])) {
            MoveHandler handler = (MoveHandler) GameState.moveHandlers.elementAt(i);
            if (Painter.painters.size() >= size && !((Painter) Painter.painters.elementAt(i)).ready) {
                return null;
            }

            if (this.posX >= handler.startX && this.posX <= handler.endX && this.posY >= handler.startY && this.posY <= handler.endY && handler.visible && !handler.reversed) {
                return handler;
            }
        }

        return null;
    }

    public final void refreshSelection() {
        if (Popup.current != null) {
            return;
        }

        // && binds tighter than ||. The list is rebuilt either when the player has nothing
        // selected or carried at all, or whenever focusList is already non-empty.
        if (getPlayer().aiTarget == null && getPlayer().carried == null && getPlayer().projectile == null && getPlayer().getStatBlocks() == null || this.focusList.size() != 0) {
            this.focusList.removeAllElements();
            // index of the entry after the current target, so the selection cycles forward
            int targetIndex = constants[2];
            // The selectable area is the camera view, inset by constants[10] on the left, right
            // and top but not at the bottom.
            int minX = GameScene.cameraX + constants[10];
            int maxX = GameScene.cameraX + main.instance.screenWidth - constants[10];
            int minY = GameScene.cameraY + constants[10];
            int maxY = GameScene.cameraY + GameScene.viewHeight;
            int i;
            for (i = constants[2]; i < GameScene.actors.size(); i++) {
                Actor2 actor2 = (Actor2) GameScene.actors.elementAt(i);
                // While the phase equals constants[154], actors are selectable only once the
                // player's posY is past constants[155].
                if (actor2.state != constants[23] && !actor2.hidden && minX <= actor2.posX && actor2.posX <= maxX && minY <= actor2.posY && actor2.posY <= maxY && actor2.health != constants[153] && (GameState.phase != constants[154] || GameState.phase == constants[154] && getPlayer().posY > constants[155])) {
                    this.focusList.addElement(actor2);
                    if (this.target != null && actor2.equals(this.target)) {
                        targetIndex = this.focusList.size();
                    }
                }
            }

            if (this.isPlayerSide && isOnScreen()) {
                for (i = constants[2]; i < GameScene.entities.size(); i++) {
                    Actor a2 = (Actor) GameScene.entities.elementAt(i);
                    GameScene.currentActor();
                    if (!GameScene.isVisible(a2)) {
                        this.currentAction = null;
                    } else {
                        this.focusList.addElement(a2);
                        if (this.currentAction != null) {
                            targetIndex = this.focusList.size();
                        }
                    }
                }

                this.lastTarget = null;
                this.pendingTarget = null;
                if (this.focusList.size() > 0) {
                    // If the previous target was the last entry or is gone, selection wraps back
                    // to the first entry.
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
            } else {
                // Non-player or off-screen actors also cycle through doors, entities and NPCs. The
                // visible actors added above stay at the front of the list.
                Door d;
                for (i = constants[2]; i < GameScene.doors.size(); i++) {
                    d = (Door) GameScene.doors.elementAt(i);
                    if (minX <= d.x && d.x <= maxX && minY <= d.y && d.y <= maxY) {
                        this.focusList.addElement(d);
                        if (this.pendingTarget != null && d.equals(this.pendingTarget)) {
                            targetIndex = this.focusList.size();
                        }
                    }
                }

                for (i = constants[2]; i < GameScene.entities.size(); i++) {
                    Actor a = (Actor) GameScene.entities.elementAt(i);
                    // Entities in state 0 or constants[5] are never offered for selection.
                    if (a.state != constants[5] && a.state != 0 && minX <= a.x && a.x <= maxX && minY <= a.y && a.y <= maxY) {
                        this.focusList.addElement(a);
                        if (this.currentAction != null && a.equals(this.currentAction)) {
                            targetIndex = this.focusList.size();
                        }
                    }
                }

                for (i = constants[2]; i < GameScene.npcs.size(); i++) {
                    Actor2 npc = (Npc) GameScene.npcs.elementAt(i);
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
     * Looks up the row whose first cell equals base and cycles through that whole row, key cell
     * included, advancing one step per constants[3] ticks of effectCount. If no row matches, base
     * comes back unchanged.
     */
    private int mapValue(int base) {
        for (int i = constants[2]; i < lookupTable.length; i++) {
            if (lookupTable[i][constants[2]] == base) {
                return lookupTable[i][effectCount / constants[3] % lookupTable[i].length];
            }
        }

        return base;
    }
}

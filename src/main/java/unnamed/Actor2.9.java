package unnamed;

import java.io.InputStream;

public class Actor2 implements Layer {
    public int hitPoints;
    public int airTime;
    public boolean dead3;
    public boolean hidden;
    private int actionTicks;
    private Actor linkedMount;
    private byte warpType;
    public boolean buffActive;
    public boolean engaged;
    public int pixelY;
    public boolean enabled;
    private ItemList buffList;
    private static Actor2 npc;
    public int animFrame;
    private int effectCount;
    public int velocityY;
    public int pushback;
    private int waitTicks;
    private static Actor2 player;
    public Attributes attributes;
    public int posX;
    private static int[] constants;
    public Direction baseDirection;
    private long timeFraction;
    public int index = Actor2.constants[2];
    public boolean attacking;
    private boolean warping;
    private int deathTicks;
    public int facing;
    public boolean canMoveRight;
    public int mode;
    public String[] titles;
    short rank;
    public int amount;
    public Slot[] slots;
    public static boolean gameOver;
    public int state;
    private short warpX;
    public Direction pendingDirection;
    public boolean canMove;
    public byte bonusFlag;
    public int phase;
    public ItemList items;
    public int velocityX;
    public int armor3;
    public boolean active;
    public Appearance appearance;
    private short warpY;
    public int hitStun;
    private boolean locked;
    public boolean isPlayerSide;
    private Effect3 bloodEffect;
    public boolean visible;
    public boolean expired;
    public boolean fireReady;
    public Record armor;
    public boolean marked;
    public int height;
    public MoveHandler moveTarget;
    public MessageQueue owner;
    public Ability[] abilities;
    public long lastPaintTime;
    public int bonus;
    public String description;
    public boolean canAct;
    public int armor2;
    private int attackOffsetX;
    public int offsetY;
    public int baseValue;
    public boolean waiting;
    public int posY;
    public int limit;
    public int cooldownKey;
    public static boolean paused;
    public boolean crouching;
    public int mode2;
    public short[][] spriteFrames;
    public String name;
    public boolean dead;
    private int warpTimer;
    private int deathStep;
    public int extent;
    public byte kind;
    public int offsetX;
    public int deathCountdown;
    private int restX;
    public int animId;
    public boolean dying;

    private static void ensureMobLoaded() {
        // The frame is created before the resource check, so a missing resource is requested only
        // once. The id "50" is recorded in either case.
        if (Actor.all[constants[59]].frame == null) {
            Actor.all[constants[59]].frame = new Frame();
            String path = "/Mob/50";
            // The leading "/" makes the lookup start at the classpath root.
            InputStream is = path.getClass().getResourceAsStream(path);
            if (is != null) {
                Actor.all[constants[59]].frame.load(new StringBuffer(String.valueOf(path)).append("/data").toString());
                Actor.all[constants[59]].frame.image = ImageLoader.load(new StringBuffer(String.valueOf(path)).append("/img.png").toString());
            } else {
                ActionSender.getInstance().requestResource(constants[59]);
            }
            Actor.loadedIds.addElement("50");
        }
    }

    public final String describeBonus() {
        // The value is in hundredths of a percent, so a timeFraction of 1234 prints as "+12.34%".
        // animFrame must be a valid index into titles.
        return new StringBuffer(String.valueOf(this.titles[this.animFrame])).append("+").append(this.timeFraction / 100L).append(".").append(this.timeFraction % 100L).append("%").toString();
    }

    public final boolean hasBonus() {
        if (this.bonusFlag == constants[3] || this.bonusFlag == constants[4]) {
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    private void spawnEffect(int i) {
        if (!main.GameState.suspended) {
            if (i == constants[5]) {
                EffectRegistry.add(new Effect3(constants[49], this.posX - constants[26], this.posY + constants[51], constants[7], constants[5], constants[72]));
                return;
            }
            if (i == constants[7]) {
                if (this.isPlayerSide && this.kind == constants[5]) {
                    return;
                }
                // While crouching, the effect appears only on every constants[26]-th frame.
                if (this.crouching && main.GameState.frameCount % constants[26] == 0) {
                    EffectRegistry.add(new Effect3(constants[34], this.posX - constants[26], this.posY + constants[14], constants[7], constants[5], constants[72]));
                    return;
                }
                return;
            }
            // This effect is added only when pixelY is within constants[26] of posY.
            if (i == constants[4] && this.pixelY - this.posY <= constants[26]) {
                EffectRegistry.add(new Effect3(constants[49], this.posX - constants[26], this.pixelY + constants[51], constants[7], constants[5], constants[72]));
            }
        }
    }

    /**
     * sfxCount is reset even when the call returns early. With setDead, an actor that is already
     * dying is left alone so its death timers are not restarted. Without it, the block runs only
     * while canMove is false and then sets it, so it runs once.
     */
    public final void startDeath(boolean setDead) {
        if (this.fireReady) {
            return;
        }
        Camera.getInstance().sfxCount = constants[2];
        if (setDead) {
            if (this.dying) {
                return;
            }
            this.deathStep = constants[2];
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
                Notice.show();
            }
            this.dying = constants[5] != 0;
            return;
        }
        if (!this.canMove) {
            if (this.isPlayerSide) {
                Camera.getInstance().sfxCount = constants[2];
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
        preUpdate();
        spawnEffect(constants[4]);
        this.actionTicks = constants[2];
        this.engaged = constants[2] != 0;
        if (this.buffActive) {
            this.buffActive = constants[2] != 0;
            Notice.show();
            ActionSender.getInstance().sendAction((byte)constants[4]);
        }
        // Position moves by the old velocity before velocityY is adjusted, so this tick's gravity
        // change only takes effect on the next call.
        this.posX += this.velocityX;
        this.posY += this.velocityY;
        if (this.posY < 0) {
            this.posY = constants[2];
            this.velocityY = constants[72];
        }
        this.velocityY += constants[5];
        if (this.velocityY > 0) {
            this.velocityY = constants[2];
        }
        // Clamp horizontal speed so a non-player does not overshoot its move target.
        if (!this.isPlayerSide && this.moveTarget != null) {
            int i2;
            // i2 is the remaining distance to moveTarget.startX. Speed is capped to it so posX
            // reaches startX without overshooting, and motion away from the target is replaced by
            // it. With startX 100, posX 90 and velocityX 15, velocityX becomes 10. When i2 is 0,
            // velocityX becomes 0.
            if ((i2 = this.moveTarget.startX - this.posX) > 0) {
                if (this.velocityX > i2) {
                    this.velocityX = i2;
                }
                if (this.velocityX < 0) {
                    this.velocityX = i2;
                }
            } else if (i2 < 0) {
                if (this.velocityX < i2) {
                    this.velocityX = i2;
                }
                if (this.velocityX > 0) {
                    this.velocityX = i2;
                }
            } else {
                this.velocityX = i2;
            }
        }
        // Stop against a wall tile in the facing direction.
        if (this.facing == constants[5]) {
            // The wall test uses attackOffsetX as the reach in the facing direction. On a hit,
            // posX is snapped so the reach ends at the tile edge.
            if ((TileMap.tileFlags(this.posX + this.attackOffsetX, this.posY - constants[5]) & constants[3]) == constants[3] && this.posX <= TileMap.snapX(this.posX + this.attackOffsetX) + constants[38]) {
                this.posX = TileMap.snapX(this.posX + this.attackOffsetX) - this.attackOffsetX;
                this.velocityX = constants[2];
            }
        } else if ((TileMap.tileFlags(this.posX - this.attackOffsetX, this.posY - constants[5]) & constants[32]) == constants[32] && this.posX >= TileMap.snapX(this.posX - this.attackOffsetX) + constants[38]) {
            this.posX = TileMap.snapX(this.posX + constants[56] - this.attackOffsetX) + this.attackOffsetX;
            this.velocityX = constants[2];
        }
        if (this.velocityY == 0) {
            if (this.isPlayerSide) {
                onPlayerLanded();
            } else {
                onLanded();
            }
        }
        // A blocked player ends the stage here. The return skips the ceiling, pushback and
        // animation updates below for this tick.
        if (this.isPlayerSide && !paused && isBlocked()) {
            ActionSender.getInstance().sendEnd();
            if (TileMap.isComplete()) {
                paused = constants[5] != 0;
                ActionSender.getInstance().sendComplete();
            } else {
                ActionSender.getInstance().sendIncomplete();
            }
            gameOver = constants[5] != 0;
            paused = constants[5] != 0;
            main.GameState.resetKeys();
            main.GameState.endStage();
            PathWalker.reset();
            return;
        }
        // Hitting a ceiling flag, or being above row zero, resets the airborne state and snaps
        // posY to the tile grid.
        if (this.state != constants[12] && (TileMap.hasFlag(this.posX, this.posY - this.height + constants[56], constants[84]) || this.posY < 0)) {
            this.state = constants[3];
            this.hitStun = constants[2];
            this.restX = constants[2];
            this.velocityY = constants[5];
            this.airTime = constants[2];
            if (this.posY < 0) {
                this.posY = constants[2];
            }
            this.posY = TileMap.snapY(this.posY + constants[31]);
            main.GameState.resetKeys();
        }
        if (this.pushback < 0) {
            this.pushback += constants[5];
        }
        this.animId = constants[28];
        // This can call onLanded a second time in the same tick if the landing branch above
        // already ran.
        if (!this.isPlayerSide && this.moveTarget != null && this.posY < this.moveTarget.startY) {
            onLanded();
        }
    }

    private void tickEffectCounter() {
        // The counter grows only while the mode is in the category. It resets once it passes
        // constants[161] or when the category no longer matches.
        if (hasCategory(this.mode)) {
            this.effectCount = this.effectCount + constants[5];
            if (this.effectCount <= constants[161]) {
                return;
            }
        }
        this.effectCount = constants[2];
    }

    public final Zone findOpenZone() {
        LevelInfo levelInfo;
        // No zone is offered while levelInfo has zero flags and is below the level threshold.
        if ((levelInfo = player.levelInfo) != null && levelInfo.flags == 0 && levelInfo.level < constants[27]) {
            return null;
        }
        int len = TileMap.zones.size();
        for (int i = constants[2]; i < len; i = (byte) (i + constants[5])) {
            Zone point = (Zone) TileMap.zones.elementAt(i);
            // An inactive painter at the same index stops the whole search. That check applies
            // only when Painter.all has at least as many entries as there are zones.
            if (Painter.all.size() >= len && !((Painter) Painter.all.elementAt(i)).active) {
                return null;
            }
            // Bounds are inclusive on all four sides. The first zone that matches is returned.
            if (this.posX >= point.startX && this.posX <= point.endX && this.posY >= point.startY && this.posY <= point.endY && point.visible && point.reversed) {
                return point;
            }
        }
        return null;
    }

    private int getArmorHealth() {
        if (this.armor != null) {
            return this.armor.health;
        }
        return constants[2];
    }

    private void checkGroundBelow() {
        int cnt = constants[5];
        // The scan goes down in 24-pixel steps. Finding a flagged tile, or reaching the bottom of
        // the map, clears cnt. airTime is set only if neither is found.
        for (int i = constants[2]; i < constants[110]; i += 24) {
            if ((TileMap.tileFlags(this.posX, this.posY + i) & constants[7]) == constants[7] || this.posY + i > TileMap.rows * TileMap.tileSize - constants[56]) {
                cnt = constants[2];
                break;
            }
        }
        if (cnt != 0) {
            this.airTime = constants[62];
        }
    }

    public final boolean isArmorActive() {
        if (this.armor != null && this.armor.owner.isActive()) {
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

    public static Actor2 getNpc() {
        // These are lazily created shared instances, kept separate for the npc and the player.
        if (npc == null) {
            npc = new Actor2();
            npc.isPlayerSide = constants[2] != 0;
        }
        return npc;
    }

    public static boolean isOnScreen(Actor2 actor) {
        int minX = Camera.x;
        int maxX = Camera.x + main.GameState.screenWidth;
        int minY = Camera.y + constants[10];
        int maxY = Camera.y + Camera.height;
        // Bounds are inclusive. The top edge is moved down by constants[10], and an actor in state
        // constants[23] or hidden never counts as on screen.
        if (actor.state != constants[23] && !actor.hidden && minX <= actor.posX && actor.posX <= maxX && minY <= actor.posY && actor.posY <= maxY) {
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    public final boolean isOffscreenX() {
        if (this.posX < Camera.x) {
            return constants[5] != 0;
        }
        if (this.posX > Camera.x + Camera.width) {
            return constants[5] != 0;
        }
        return constants[2] != 0;
    }

    public final void say(String text) {
        Chat.add(text);
        if (this.owner == null) {
            this.owner = new MessageQueue();
        }
        this.owner.post(text, constants[2], null, constants[2] != 0);
    }

    private void firePendingDirection() {
        if (this.pendingDirection != null) {
            // The field is cleared before apply so that an apply which queues a new direction
            // keeps it, and the same direction never fires twice.
            Direction action = this.pendingDirection;
            this.pendingDirection = null;
            action.apply();
        }
    }

    public static Actor2 getPlayer() {
        if (player == null) {
            player = new Actor2();
            player.isPlayerSide = constants[5] != 0;
            player.visible = constants[5] != 0;
        }
        return player;
    }

    public final void addEffect(Effect3 effect3) {
        // Status is updated from the effect's type before the effect joins the list.
        updateStatus(constants[2], effect3.type);
        this.buffList.addElement(effect3);
    }

    public final void setStats(int newMode, int newHp, int newPhase, int newCooldownKey) {
        // The constants[72] entry works as a "leave unchanged" value for each argument on its own.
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

    private void updateTilesUnderfoot() {
        if (main.GameState.suspended) {
            return;
        }
        // The flag is tested one pixel below the feet. Both that tile and the tile constants[7]
        // above posY are changed.
        if (TileMap.hasFlag(this.posX, this.posY + constants[5], constants[156])) {
            TileMap.setTileBroken(this.posX, this.posY + constants[5]);
            TileMap.setTileBroken(this.posX, this.posY - constants[7]);
        }
        if (TileMap.hasFlag(this.posX - TileMap.tileSize, this.posY + constants[5], constants[157])) {
            TileMap.setTileOpened(this.posX - TileMap.tileSize, this.posY + constants[5]);
            TileMap.setTileOpened(this.posX - TileMap.tileSize, this.posY - constants[7]);
        }
        if (TileMap.hasFlag(this.posX + TileMap.tileSize, this.posY + constants[5], constants[157])) {
            TileMap.setTileOpened(this.posX + TileMap.tileSize, this.posY + constants[5]);
            TileMap.setTileOpened(this.posX + TileMap.tileSize, this.posY - constants[7]);
        }
    }

    public final void startWarp(short warpX, short warpY, byte warpType) {
        this.warping = constants[5] != 0;
        this.warpX = warpX;
        this.warpY = warpY;
        this.warpType = warpType;
        // The timer restarts with each warp. For the player, any open side panels are closed.
        this.warpTimer = constants[2];
        if (this.isPlayerSide) {
            if (main.GameState.leftPanel != null) {
                main.GameState.leftPanel.close();
            }
            if (main.GameState.rightPanel != null) {
                main.GameState.rightPanel.close();
            }
        }
    }

    public final void attachTo(Actor mount) {
        // The actor faces the mount. When the x positions are equal, facing takes the
        // constants[72] value.
        if (this.posX < mount.x) {
            this.facing = constants[5];
        } else {
            this.facing = constants[72];
        }
        this.linkedMount = mount;
        this.canMoveRight = constants[5] != 0;
    }

    public final boolean canUseArmorSkill() {
        // The skill is unavailable while attacking, without armor, or when the armor owner's type
        // is neither of the two allowed types.
        if (this.attacking || this.armor == null || (this.armor.owner.type != constants[10] && this.armor.owner.type != constants[18])) {
            return constants[2] != 0;
        }
        return constants[5] != 0;
    }

    public final void clearBlood() {
        this.dead3 = constants[2] != 0;
        this.bloodEffect = null;
    }

}

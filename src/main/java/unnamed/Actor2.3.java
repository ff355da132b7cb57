package unnamed;

// battle unit
public class Actor2 implements Layer {
    public int agility;
    public short auraId;
    private int[] frameGroups;
    private int markerX;
    public boolean hidden;
    public NamedVector focusList;
    private byte team;
    public Profile profile;
    public boolean selected;
    public int groundY;
    public boolean enabled;
    private NamedVector effects;
    private long lastTick;
    public int level;
    public Actor2[] targetChars;
    public int exp;
    public short knockbackY;
    private int savedAgility;
    private String auraPrefix;
    public Attack currentAttack;
    private byte hurtTimer;
    private int auraFrame;
    public int attackPower;
    public int stateTimer;
    public int bonusPoints;
    public NamedVector fightSkills;
    public byte headType;
    private int effectIndex;
    private int attackDirection;
    public int posX;
    // shared integer constants
    private static int[] numbers;
    public NamedVector charEffects;
    private HitTarget[] hitTargets;
    public long charId;
    short labelScore;
    public boolean busy;
    public int slotIndex = Actor2.numbers[2];
    public boolean inClan;
    private boolean inactive;
    public int facing;
    private boolean moving;
    private Animation overlayB;
    public int strength;
    private int[] castFrames;
    public int defensePower;
    short labelMax;
    private int markerTimer;
    private int[] attackFrames;
    public String title;
    private byte[] frameOffsets;
    public int state;
    public NamedVector frameList;
    public Actor[] targetMobs;
    public boolean inTrade;
    private String setEffectPrefix;
    public int moveSpeed;
    public int groundX;
    int yOffset;
    public Actor2 charTarget;
    public int attackRange;
    public NamedVector skills;
    public int kills;
    private boolean attackSent;
    public boolean ready;
    public boolean guarding;
    private long lastSecond;
    public int tick;
    public boolean talking;
    private boolean fading;
    public boolean isPlayerSide;
    private int boxHeight;
    String labelText;
    private Effect3 auraEffect;
    public boolean visible;
    public boolean inParty;
    public NamedVector taskOrders;
    public Item armorItem;
    public int hp;
    short labelKind;
    public short reputation;
    public int moveStep;
    public boolean hostile;
    public Frame2 currentFrame;
    public int attackFrame;
    public short knockbackX;
    public Hitbox hitbox;
    public int mountId;
    public ItemSlot[] slots;
    public short setEffectId;
    public byte bodyType;
    private boolean showName;
    public int bodyHeight;
    private int comboCount;
    public String name;
    public Actor mobTarget;
    public Follower pet;
    public static int[][] lookupTable;
    private int boxWidth;
    private String mountPrefix;
    private Animation overlayA;
    public int stamina;
    public long lastActionTime;
    public int maxHp;
    public boolean showHp;
    private int savedMoveSpeed;
    private int savedStrength;
    private int savedVitality;
    private int markerY;
    public int posY;
    public Npc npcTarget;
    public Attack selectedAttack;
    public int vitality;
    private long lastAttackTime;
    public boolean canMove;
    private int pendingSkillId;
    public int maxStamina;
    private int[] walkFrames;
    public int classType;
    public String clanName;
    public boolean dead;
    private int respawnTimer;
    private Animation overlayC;
    private int comboTimer;
    public int criticalRate;
    public int mp;
    public int maxMp;
    private int previousState;
    public int moveDirection;
    public Stance stance;
    private int actionTimer;
    public int animId;
    boolean blockedByWall;
    public boolean inBattle;

    private void drawEffects(ScaledGraphics g) {
        for (int i = numbers[2]; i < effects.size(); i++) {
            Effect3 effect;
            if ((effect = (Effect3) effects.elementAt(i)).layer == 0) {
                int visibleNow = numbers[5];
                if (effect.kind == 0) {
                    if (state != numbers[5] && state != numbers[27]) {
                        visibleNow = numbers[2];
                    } else {
                        visibleNow = numbers[5];
                    }
                }
                if (visibleNow != 0) {
                    effect.draw(g);
                }
            }
        }
    }

    public final void setKnockback(short knockbackX, short knockbackY) {
        this.knockbackX = knockbackX;
        this.knockbackY = knockbackY;
    }

    public final boolean hasActiveSkill() {
        if (armorItem != null && armorItem.effect.isActive()) {
            return numbers[5] != 0;
        }
        return numbers[2] != 0;
    }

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
            if (hidden) {
                // a hidden local player is shown as a blinking marker
                if (isPlayerSide) {
                    // A hidden player-side actor blinks: the marker image numbers[137] shows on
                    // two phases of the frame counter and numbers[138] on every other frame. A
                    // hidden actor that is not player-side draws nothing.
                    if (main.GameState.frameCount % numbers[59] != numbers[35] && main.GameState.frameCount % numbers[59] != numbers[136]) {
                        SpriteDrawer.draw(g, numbers[138], posX, posY - numbers[52], numbers[2], numbers[4]);
                        return;
                    }
                    SpriteDrawer.draw(g, numbers[137], posX, posY - numbers[52], numbers[2], numbers[4]);
                    return;
                }
            } else {
                drawCharacter(g, posX, posY + yOffset, facing, animId, numbers[5] != 0);
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    public final void moveTo(int x, int y, int mode) {
        // Short moves (within numbers[63] horizontally and numbers[150] vertically) are queued as
        // waypoints unless mode is numbers[5]. Anything else teleports: the old position becomes
        // the marker and queued waypoints are dropped.
        if (mode != numbers[5] && MathUtil.abs(x - posX) <= numbers[63] && MathUtil.abs(y - this.posY) <= numbers[150]) {
            int direction = numbers[2];
            int offsetX = x - posX;
            int offsetY = y - this.posY;
            // With zero offset the direction stays numbers[5] and the state timer restarts. Any
            // nonzero vertical offset picks the direction by its sign, so diagonal moves take the
            // vertical direction.
            if (offsetX == 0 && offsetY == 0) {
                direction = numbers[5];
                stateTimer = numbers[2];
            } else if (offsetY == 0) {
                direction = numbers[7];
            } else if (offsetY != 0) {
                if (offsetY < 0) {
                    direction = numbers[4];
                }
                if (offsetY > 0) {
                    direction = numbers[3];
                }
            }
            frameList.addElement(new Frame2(x, y, direction));
            // previousState is only saved when leaving another state. Repeated queued moves
            // therefore keep the state that was active before moving began.
            if (state != numbers[27]) {
                previousState = state;
            }
            state = numbers[27];
            stateTimer = numbers[2];
            return;
        }
        setMarker(posX, this.posY);
        posX = x;
        this.posY = y;
        frameList.removeAllElements();
        state = numbers[27];
        stateTimer = numbers[2];
        // Clearing currentFrame drops any half-played waypoint along with the cleared list.
        currentFrame = null;
        animId = numbers[31];
    }

    public final void snapToTile() {
        int step = numbers[2];
        groundX = posX;
        if (TileMap.isSolid(posX, posY, numbers[7])) {
            groundY = posY;
            return;
        }
        groundY = posY;
        // scan downwards for solid ground and align to the tile grid
        while (step < numbers[57]) {
            step++;
            groundY += numbers[56];
            if (!TileMap.isSolid(groundX, groundY, numbers[7])) {
                continue;
            }
            // Rounds down to the grid line: a hit 5 units past a line moves back 5. A hit already
            // on a line is kept as is.
            if (groundY % numbers[56] != 0) {
                groundY -= groundY % numbers[56];
                return;
            }
            break;
        }
    }

    public final boolean hasTarget() {
        // True when a mob target exists, or when a character target exists and canTarget accepts
        // it. An untargetable character alone counts as no target.
        if (mobTarget == null && (charTarget == null || !canTarget(charTarget))) {
            return numbers[2] != 0;
        }
        return numbers[5] != 0;
    }

    public static void refreshSelected() {
        GameState2.getInstance().menuIndex = numbers[2];
        // getPlayer().armorItem must not be null here. The second argument depends on whether the
        // tile under the player is solid.
        getPlayer().applyItem(GameState2.itemTemplates[getPlayer().armorItem.id], TileMap.isSolid(getPlayer().posX, getPlayer().posY, numbers[7]) ? numbers[2] : numbers[5]);
    }

    private static boolean hasCategory(int category) {
        // Linear scan of the first column of every row; it stops at the first match.
        for (int i = numbers[2]; i < lookupTable.length; i++) {
            if (lookupTable[i][numbers[2]] == category) {
                return numbers[5] != 0;
            }
        }
        return numbers[2] != 0;
    }

    public final void resetState() {
        hp = maxHp;
        mp = maxMp;
        state = numbers[5];
        int zero = numbers[2];
        stateTimer = zero;
        actionTimer = zero;
        tick = zero;
        // Resets vitals and timers first, then spawns the follower and clears the global focus. It
        // also flags a refresh.
        Projectile.spawnFollower(numbers[121], this, numbers[7]);
        GameState2.getInstance().focusedChar = null;
        GameState2.needsRefresh = numbers[5] != 0;
    }

    public void startMoving() {
        moving = numbers[5] != 0;
        // startMoving and stopMoving spawn the same effect at the same spot; only the fifth
        // argument differs.
        EffectRegistry.addEffect(new Effect3(numbers[94], posX, posY + numbers[31], numbers[4], numbers[23], numbers[5]));
    }

    public final void stopMoving() {
        moving = numbers[2] != 0;
        EffectRegistry.addEffect(new Effect3(numbers[94], posX, posY + numbers[31], numbers[4], numbers[10], numbers[5]));
    }

    public final int getSize() {
        return numbers[21];
    }

    /**
     * Returns null unless both an attack is selected and one is current. A zero attackDirection
     * uses the unmirrored frames.
     */
    public final AttackFrame[] getFrames() {
        if (selectedAttack == null) {
            return null;
        }
        if (currentAttack == null) {
            return null;
        }
        if (attackDirection == 0) {
            return currentAttack.frames;
        }
        return currentAttack.framesMirrored;
    }

    public static boolean hasEffectOfType(byte type) {
        int result = numbers[5];
        for (int i = numbers[2]; i < GameState2.activeEffects.size(); i++) {
            EntryListing entry;
            // Null entries are skipped. The first entry of the requested type returns at once; any
            // non-matching entry replaces the initial result.
            if ((entry = (EntryListing) GameState2.activeEffects.elementAt(i)) != null) {
                if (entry.type == type) {
                    return numbers[5] != 0;
                }
                result = numbers[2];
            }
        }
        return (result & 1) != 0;
    }

    private void resetLinks(int type) {
        // While a popup is open, no target links change.
        if (Popup.active != null) {
            return;
        }
        // Each type keeps one target kind and clears the other three: 0 keeps the mob, numbers[5]
        // keeps the cleared target list, numbers[7] keeps the character and numbers[4] keeps the
        // NPC. Other values change nothing.
        if (type == 0) {
            clearTargets();
            charTarget = null;
            npcTarget = null;
            return;
        }
        if (type == numbers[5]) {
            mobTarget = null;
            charTarget = null;
            npcTarget = null;
            return;
        }
        if (type == numbers[7]) {
            mobTarget = null;
            clearTargets();
            npcTarget = null;
            return;
        }
        if (type == numbers[4]) {
            mobTarget = null;
            clearTargets();
            charTarget = null;
        }
    }

    public final boolean isInBounds() {
        if (posY < GameState2.viewY) {
            return numbers[2] != 0;
        }
        // Only allows actors from the top of the view to numbers[57] below its bottom edge.
        // Downed, inactive or wall-blocked actors are also excluded.
        if (posY > GameState2.viewY + GameState2.viewHeight + numbers[57]) {
            return numbers[2] != 0;
        }
        if (isDown()) {
            return numbers[2] != 0;
        }
        if (inactive) {
            return numbers[2] != 0;
        }
        if (blockedByWall) {
            return numbers[2] != 0;
        }
        return numbers[5] != 0;
    }

    public final void backupStats() {
        // Copies the four base stats so they can be restored later. Until the first backup, the
        // saved values are numbers[72].
        savedStrength = strength;
        savedAgility = agility;
        savedMoveSpeed = moveSpeed;
        savedVitality = vitality;
    }

    public Actor2() {
        posX = numbers[56];
        posY = numbers[56];
        state = numbers[26];
        facing = numbers[5];
        moveDirection = numbers[3];
        title = "";
        bodyHeight = numbers[34];
        moveStep = numbers[21];
        boxWidth = numbers[18];
        boxHeight = numbers[12];
        visible = numbers[5] != 0;
        skills = new NamedVector("vSkill");
        fightSkills = new NamedVector("vSkillFight");
        charEffects = new NamedVector("vEff char");
        showName = numbers[5] != 0;
        focusList = new NamedVector("focus");
        stamina = numbers[73];
        maxStamina = numbers[73];
        showHp = numbers[5] != 0;
        taskOrders = new NamedVector("taskOrders");
        selected = numbers[2] != 0;
        reputation = (short) numbers[2];
        // Per-index lookup tables. Indices not assigned here stay 0.
        byte[] offsets = new byte[numbers[32]];
        offsets[numbers[7]] = (byte) numbers[5];
        offsets[numbers[4]] = (byte) numbers[5];
        offsets[numbers[3]] = (byte) numbers[7];
        offsets[numbers[26]] = (byte) numbers[7];
        offsets[numbers[27]] = (byte) numbers[5];
        offsets[numbers[28]] = (byte) numbers[5];
        frameOffsets = offsets;
        frameList = new NamedVector("vMovePoints");
        canMove = numbers[5] != 0;
        auraEffect = null;
        int[] groups = new int[numbers[23]];
        groups[numbers[2]] = numbers[5];
        groups[numbers[5]] = numbers[5];
        groups[numbers[7]] = numbers[5];
        groups[numbers[4]] = numbers[5];
        groups[numbers[3]] = numbers[7];
        groups[numbers[26]] = numbers[7];
        groups[numbers[27]] = numbers[7];
        groups[numbers[28]] = numbers[7];
        groups[numbers[32]] = numbers[4];
        groups[numbers[36]] = numbers[4];
        groups[numbers[10]] = numbers[4];
        groups[numbers[18]] = numbers[4];
        groups[numbers[38]] = numbers[7];
        groups[numbers[48]] = numbers[7];
        groups[numbers[45]] = numbers[7];
        frameGroups = groups;
        mountPrefix = "mount_";
        mountId = numbers[72];
        overlayA = null;
        overlayB = null;
        overlayC = null;
        pet = null;
        stance = null;
        inParty = numbers[2] != 0;
        inClan = numbers[2] != 0;
        inTrade = numbers[2] != 0;
        inBattle = numbers[2] != 0;
        comboTimer = numbers[2];
        lastAttackTime = 0L;
        pendingSkillId = numbers[2];
        bodyType = (byte) numbers[5];
        headType = (byte) numbers[5];
        busy = numbers[2] != 0;
        inactive = numbers[2] != 0;
        respawnTimer = numbers[2];
        attackRange = numbers[63];
        savedStrength = numbers[72];
        savedAgility = numbers[72];
        savedMoveSpeed = numbers[72];
        savedVitality = numbers[72];
        effects = new NamedVector("vEff");
        effectIndex = numbers[2];
        int[] walk = new int[numbers[8]];
        walk[numbers[2]] = numbers[72];
        walk[numbers[5]] = numbers[72];
        walk[numbers[7]] = numbers[72];
        walk[numbers[4]] = numbers[72];
        walk[numbers[27]] = numbers[5];
        walk[numbers[28]] = numbers[5];
        walk[numbers[10]] = numbers[5];
        walk[numbers[18]] = numbers[5];
        walk[numbers[45]] = numbers[5];
        walk[numbers[23]] = numbers[5];
        walk[numbers[52]] = numbers[5];
        walk[numbers[49]] = numbers[5];
        walk[numbers[34]] = numbers[5];
        walk[numbers[55]] = numbers[5];
        walk[numbers[39]] = numbers[5];
        walk[numbers[41]] = numbers[5];
        walk[numbers[57]] = numbers[72];
        walk[numbers[44]] = numbers[72];
        walk[numbers[21]] = numbers[72];
        walk[numbers[1]] = numbers[72];
        walkFrames = walk;
        int[] attack = new int[numbers[55]];
        attack[numbers[2]] = numbers[72];
        attack[numbers[5]] = numbers[72];
        attack[numbers[7]] = numbers[72];
        attack[numbers[4]] = numbers[72];
        attack[numbers[27]] = numbers[5];
        attack[numbers[28]] = numbers[5];
        attack[numbers[32]] = numbers[5];
        attack[numbers[18]] = numbers[5];
        attack[numbers[38]] = numbers[5];
        attack[numbers[48]] = numbers[5];
        attack[numbers[12]] = numbers[5];
        attack[numbers[15]] = numbers[5];
        attack[numbers[52]] = numbers[5];
        attack[numbers[49]] = numbers[72];
        attack[numbers[51]] = numbers[72];
        attack[numbers[43]] = numbers[72];
        attack[numbers[34]] = numbers[72];
        attackFrames = attack;
        int[] cast = new int[numbers[57]];
        cast[numbers[2]] = numbers[72];
        cast[numbers[5]] = numbers[72];
        cast[numbers[3]] = numbers[5];
        cast[numbers[26]] = numbers[5];
        cast[numbers[32]] = numbers[5];
        cast[numbers[36]] = numbers[5];
        cast[numbers[38]] = numbers[5];
        cast[numbers[48]] = numbers[5];
        cast[numbers[12]] = numbers[5];
        cast[numbers[15]] = numbers[5];
        cast[numbers[51]] = numbers[5];
        cast[numbers[43]] = numbers[5];
        cast[numbers[56]] = numbers[5];
        cast[numbers[31]] = numbers[5];
        cast[numbers[54]] = numbers[72];
        cast[numbers[47]] = numbers[72];
        castFrames = cast;
        auraFrame = numbers[2];
        auraPrefix = "aura_";
        auraId = (short) numbers[72];
        setEffectPrefix = "set_eff_";
        setEffectId = (short) numbers[72];
        // This final assignment overrides the state set earlier in the constructor, so a new actor
        // starts in state numbers[27].
        state = numbers[27];
    }

    public final void resetBonusPoints() {
        // Only class 0 loses its bonus points; other classes keep theirs.
        if (classType == 0) {
            bonusPoints = numbers[2];
        }
    }

    public final void drawPart(ScaledGraphics g, short[] frames, int x, int y, int facing, boolean compact) {
        int offsetX = numbers[2];
        int offsetY = numbers[2];
        int anchor = Colors.defaultAnchor;
        // Facing numbers[5] draws unflipped and negates the horizontal offset. Any other facing
        // flips the sprite and adds the offset.
        int flip = facing == numbers[5] ? numbers[2] : numbers[7];
        if (state == numbers[27]) {
            offsetX = numbers[32];
            offsetY = numbers[15];
        }
        if (state == numbers[5]) {
            if (tick % numbers[23] < numbers[26]) {
                offsetX = numbers[32];
                offsetY = numbers[15];
            } else {
                offsetX = numbers[32];
                offsetY = numbers[52];
            }
        }
        if (state == numbers[7]) {
            if (animId <= numbers[4]) {
                offsetX = numbers[28];
                offsetY = numbers[15];
            } else {
                offsetX = numbers[28];
                offsetY = numbers[52];
            }
        }
        if (state == numbers[4] || state == numbers[36]) {
            offsetX = numbers[26];
            offsetY = numbers[51];
        }
        if (state == numbers[3]) {
            if (animId == numbers[32]) {
                offsetX = numbers[26];
                offsetY = numbers[12];
            } else {
                offsetX = numbers[26];
                offsetY = numbers[51];
            }
        }
        if (state == numbers[10]) {
            if (animId == numbers[32]) {
                offsetX = numbers[2];
                offsetY = numbers[55];
            } else {
                offsetX = numbers[26];
                offsetY = numbers[34];
            }
        }
        // Later checks override earlier ones. The hurt offset beats every state offset, and an
        // attack frame still inside the current frame list beats both.
        if (hurtTimer > 0) {
            offsetX = numbers[26];
            offsetY = numbers[52];
        }
        if (selectedAttack != null && getFrames() != null && attackFrame < getFrames().length) {
            offsetX = numbers[72];
            offsetY = numbers[15];
        }
        if (!compact) {
            // In full mode, two-entry arrays draw their second entry. Three-entry arrays alternate
            // between entries 1 and 2 unless entry 2 is negative. Any other length draws nothing.
            if (frames.length == numbers[7]) {
                SpriteDrawer.draw(g, frames[numbers[5]], x + (facing == numbers[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                return;
            }
            if (frames.length == numbers[4]) {
                if (frames[numbers[7]] >= 0) {
                    // alternate between the two frames over time
                    if (main.GameState.frameCount % numbers[10] > numbers[26]) {
                        SpriteDrawer.draw(g, frames[numbers[5]], x + (facing == numbers[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                        return;
                    }
                    SpriteDrawer.draw(g, frames[numbers[7]], x + (facing == numbers[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                    return;
                }
                SpriteDrawer.draw(g, frames[numbers[5]], x + (facing == numbers[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                return;
            }
        } else {
            // In compact mode, a one-entry array draws its only frame. Longer arrays alternate
            // between the first two entries on the frame counter.
            if (frames.length == numbers[5]) {
                SpriteDrawer.draw(g, frames[numbers[2]], x + (facing == numbers[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                return;
            }
            if (main.GameState.frameCount % numbers[10] > numbers[26]) {
                SpriteDrawer.draw(g, frames[numbers[2]], x + (facing == numbers[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
                return;
            }
            SpriteDrawer.draw(g, frames[numbers[5]], x + (facing == numbers[5] ? -offsetX : offsetX), y - offsetY, flip, anchor);
        }
    }

    public final void prepareHitTargets() {
        if (isPlayerSide) {
            Attack attack = this.currentAttack;
            // The stance's attack takes precedence over the current attack. Both paths pick the
            // template at attack.id - numbers[5], so ids start one above the table index.
            if (stance != null) {
                attack = stance.attack;
            }
            if (attack != null) {
                NamedVector mobs = new NamedVector("vMob");
                NamedVector chars = new NamedVector("vChar");
                // The player side strikes at most one target, and a character target is preferred
                // over a mob.
                if (charTarget != null) {
                    chars.addElement(charTarget);
                } else if (mobTarget != null) {
                    mobs.addElement(mobTarget);
                }
                hitTargets = new HitTarget[mobs.size() + chars.size()];
                for (int i = numbers[2]; i < mobs.size(); i++) {
                    hitTargets[i] = new HitTarget();
                    hitTargets[i].template = GameState2.attackTemplates[attack.id - numbers[5]];
                    // While the armor effect is active, mob hit targets are created without a mob
                    // reference.
                    if (!hasActiveSkill()) {
                        hitTargets[i].mob = (Actor) mobs.elementAt(i);
                    }
                }
                for (int i = numbers[2]; i < chars.size(); i++) {
                    hitTargets[i + mobs.size()] = new HitTarget();
                    hitTargets[i + mobs.size()].template = GameState2.attackTemplates[attack.id - numbers[5]];
                    hitTargets[i + mobs.size()].character = (Actor2) chars.elementAt(i);
                }
                int targetType = numbers[2];
                if (mobTarget != null) {
                    targetType = numbers[5];
                } else if (charTarget != null) {
                    targetType = numbers[7];
                }
                // With no target the attack is ended, but the send check below still runs.
                if (mobs.size() == 0 && chars.size() == 0) {
                    endAttack();
                }
                // the attack request is sent only once
                if (isPlayerSide && !hasActiveSkill() && !attackSent) {
                    GameService.getInstance().sendAttack(mobs, chars, targetType);
                    attackSent = numbers[5] != 0;
                    return;
                }
                return;
            }
        } else {
            Attack attack = this.currentAttack;
            if (stance != null) {
                attack = stance.attack;
            }
            if (attack != null) {
                // For other actors, server-supplied mob targets win over character targets. Each
                // list is consumed (set to null) once turned into hit targets, so the same list is
                // never applied twice.
                if (targetMobs != null) {
                    hitTargets = new HitTarget[targetMobs.length];
                    for (int i = numbers[2]; i < targetMobs.length; i++) {
                        hitTargets[i] = new HitTarget();
                        hitTargets[i].template = GameState2.attackTemplates[attack.id - numbers[5]];
                        hitTargets[i].mob = targetMobs[i];
                    }
                    targetMobs = null;
                    return;
                }
                if (targetChars != null) {
                    hitTargets = new HitTarget[targetChars.length];
                    for (int i = numbers[2]; i < targetChars.length; i++) {
                        hitTargets[i] = new HitTarget();
                        hitTargets[i].template = GameState2.attackTemplates[attack.id - numbers[5]];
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
        // Each call restarts the marker timer at numbers[10].
        markerTimer = numbers[10];
    }

    public final void updateMoveSpeed() {
        // Classes 0 and numbers[7] share one speed. Class types outside the three handled keep
        // their current moveSpeed.
        if (classType == 0) {
            moveSpeed = numbers[113];
            return;
        }
        if (classType == numbers[5]) {
            moveSpeed = numbers[68];
            return;
        }
        if (classType == numbers[7]) {
            moveSpeed = numbers[113];
        }
    }
}

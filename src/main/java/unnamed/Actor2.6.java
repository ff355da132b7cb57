package unnamed;

import javax.microedition.lcdui.Image;
import main.GameState;

public class Actor2 implements Layer {
    public int hitPoints;
    public short direction;
    private int idleTicks;
    public boolean buffActive;
    public boolean idle;
    public int health;
    public boolean active3;
    public boolean charging;
    public int animFrame;
    private int pendingSpriteIndex;
    public byte auraType;
    public static short[] valueCodes;
    private static Actor2 currentUnit;
    public int posX;
    private static int[] constants;
    public boolean frozen;
    /**
     * Reads the static table at construction, so constants must be populated before the first
     * Actor2 is created or this throws NullPointerException.
     */
    public int defaultFrame = Actor2.constants[2];
    private boolean dead4;
    public int facing;
    public boolean blocked2;
    public int mode;
    private static Image namekTexture;
    short auxValue;
    public int stateValue;
    public int comboCount;
    public String label;
    public int state;
    public byte moveState;
    public int phase;
    public Actor2 target;
    public int bounty;
    private boolean castFlag;
    public boolean active1;
    public boolean attacking2;
    public boolean attacking3;
    private boolean spawned;
    public boolean isPlayerSide;
    private long lastAttack;
    public static boolean suppressPlayerIdle;
    private Effect3 bloodEffect;
    public boolean fireReady;
    public Behavior armorItem;
    public int hp;
    public static short[] keyCodes;
    public boolean isNamed;
    public int height;
    private Actor2 cachedTarget;
    public int auraImageId;
    public Level currentFrame;
    public boolean dead3;
    public long lastPaintTime;
    private static Image earthTexture;
    public String name;
    public Action currentAction;
    public int moveSpeed;
    public int maxHp;
    private int pendingSkillIdB;
    private int pendingSkillId;
    private int pendingCooldownKey;
    public int posY;
    public static final int[][][] frameTable;
    public boolean falling;
    public Carried aiTarget;
    public int cooldownKey;
    public int mode2;
    public boolean selected;
    private int corpseTicks;
    public int flag;
    public int actionPoints;
    public int maxMp;
    public byte kind;
    public int armor;
    public boolean isPrefixed;
    public Emitter projectile;
    boolean blockedByWall;

    /**
     * Casts a skill in a fixed order: refusal checks, then cooldown and cost for the player side,
     * then per-template network actions, then skill id remapping, then the animation. Several
     * player-side templates return before setAnimation, so they send their action but play no
     * skill animation.
     */
    public final void castSkill(Carried skill, int facing) {
        castFlag = constants[2] != 0;
        if (dead3) {
            return;
        }
        // Integer division: when maxHp / constants[10] rounds down to 0, this template is refused
        // only while hp is 0 or less.
        if (isPlayerSide && armorItem.template.id == constants[36] && hp <= maxHp / constants[10]) {
            return;
        }
        if (isPlayerSide) {
            // Each of these three checks calls clearBehavior independently, so more than one may
            // run in the same call.
            if (currentAction == null && target == null) {
                clearBehavior();
            }
            if (currentAction != null && (currentAction.state == constants[5] || currentAction.state == 0)) {
                clearBehavior();
            }
            if (target != null && (target.state == constants[45] || target.state == constants[26])) {
                clearBehavior();
            }
            if (armorItem.template.id == constants[55]) {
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
        // This refusal comes before the cooldown check, so no cost is charged and lastUseTime is
        // not stamped.
        if (isPlayerSide && projectile != null) {
            return;
        }
        if (GameConfig.isPaused()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (isPlayerSide) {
            if (isBlocked() && target == null) {
                return;
            }
            // Wall-clock cooldown: a refused cast sets cooldownBlocked and returns before any cost
            // is deducted.
            if (currentTimeMillis - armorItem.lastUseTime < armorItem.cooldown) {
                armorItem.cooldownBlocked = constants[5] != 0;
                return;
            }
            // The cooldown restarts here, before the cost is taken. Nothing below makes the cast
            // fail for lack of actionPoints.
            armorItem.lastUseTime = currentTimeMillis;
            if (armorItem.template.costType == constants[7]) {
                actionPoints = constants[5];
            } else if (armorItem.template.costType != constants[5]) {
                actionPoints -= armorItem.cost;
            } else {
                // Multiplying before dividing keeps precision. With cost 3, maxMp 250 and a
                // divisor of 10 this gives 75; dividing first would give 0.
                actionPoints -= armorItem.cost * maxMp / constants[63];
            }
            getPlayer().displayMp -= constants[5];
            Camera.getInstance().skillCast = constants[5] != 0;
            Camera.getInstance().skillCastTicks = constants[2];
            // An overdrawn cost is clamped rather than refused.
            if (actionPoints < 0) {
                actionPoints = constants[2];
            }
        }
        if (isPlayerSide) {
            if (armorItem.template.id == constants[28]) {
                Sound.play();
            }
            if (armorItem.template.id == constants[27]) {
                NetworkSender.getInstance().sendAction((byte) constants[2]);
                Camera.getInstance().transformPending = constants[5] != 0;
                Sound.play();
            }
            if (armorItem.template.id == constants[32]) {
                if (!buffActive) {
                    Sound.play();
                    NetworkSender.getInstance().sendAction((byte) constants[5]);
                    buffActive = constants[5] != 0;
                    // Both timestamps get the same value when the buff turns on.
                    lastPaintTime = lastAttack = System.currentTimeMillis();
                } else {
                    NetworkSender.getInstance().sendAction((byte) constants[4]);
                    buffActive = constants[2] != 0;
                    Sound.play();
                }
            }
            if (armorItem.template.id == constants[48]) {
                // Cooldown and cost were already applied above, so refusing here still uses up the
                // cast.
                if (kind != 0) {
                    Camera.getInstance().warningState = constants[2];
                    return;
                }
                if (fireReady) {
                    return;
                }
                Sound.play();
                NetworkSender.getInstance().sendAction((byte) constants[27]);
                corpseTicks = constants[2];
                frozen = constants[5] != 0;
                return;
            }
            if (armorItem.template.id == constants[45]) {
                Sound.play();
                NetworkSender.getInstance().sendAction((byte) constants[28]);
                setFlag(constants[5] != 0);
            }
            if (armorItem.template.id == constants[43]) {
                NetworkSender.getInstance().sendAction((byte) constants[10]);
                return;
            }
            if (armorItem.template.id == constants[38]) {
                NetworkSender.getInstance().sendAction((byte) constants[32]);
            }
            if (armorItem.template.id == constants[49]) {
                NetworkSender.getInstance().sendAction((byte) constants[36]);
                return;
            }
        }
        // For this kind, every skill id in the range is replaced by one fixed entry before the
        // other range checks run.
        if (kind == constants[5] && skill.id >= constants[14] && skill.id <= constants[74]) {
            skill = Camera.skills[constants[114]];
        }
        // The id is shifted down into Camera.skills. The actor jumps to the target's position,
        // then to currentAction's position; if both are set, currentAction wins because it is
        // assigned last.
        if (skill.id >= constants[115] && skill.id <= constants[116]) {
            skill = Camera.skills[skill.id - constants[117]];
            if (target != null) {
                posX = target.posX;
                posY = target.posY;
                currentFrame = null;
            }
            if (currentAction != null) {
                posX = currentAction.x;
                posY = currentAction.y;
                currentFrame = null;
            }
            Events.spawn(constants[68], posX, posY, constants[5]);
            attacking3 = constants[5] != 0;
        }
        // Same shift with a different offset. The effect is placed height / constants[7] below
        // posY, using the height computed by the last draw.
        if (skill.id >= constants[94] && skill.id <= constants[76]) {
            skill = Camera.skills[skill.id - constants[118]];
            EffectRegistry.addEffect(new Effect3(constants[55], posX, posY + height / constants[7], constants[4], constants[7], constants[5]));
        }
        // Receives the remapped skill, not necessarily the one passed in.
        setAnimation(skill, facing);
    }

    public final void update() {}

    /**
     * keyCodes and valueCodes are parallel arrays: valueCodes must be at least as long as
     * keyCodes. The first match wins; no match returns constants[72].
     */
    public final int getSkillValue() {
        int spriteId = mode;
        for (int i = constants[2]; i < keyCodes.length; i++) {
            if (spriteId == keyCodes[i]) {
                return valueCodes[i];
            }
        }
        return constants[72];
    }

    public final void setTarget(Actor2 other) {
        // Equal x positions take the else branch.
        if (posX < other.posX) {
            facing = constants[5];
        } else {
            facing = constants[72];
        }
        this.cachedTarget = other;
        blocked2 = constants[5] != 0;
    }

    /**
     * Shows the current task line and then sets menu and tutorial flags from task progress. A null
     * or empty line only skips the message; the flag updates still run.
     */
    public static void applyTask(boolean showMessage) {
        NumberFormatter task;
        String line;
        if ((line = (task = getPlayer().levelInfo).lines[task.index]) != null && !line.equals("")) {
            if (line.startsWith("#")) {
                String text = NumberFormatter.replaceAll(line, "#", "");
                Monster2 speaker = new Monster2(constants[26], constants[2], constants[71], constants[71], constants[26],
                        Camera.messageBox.portraits[getPlayer().mode2][constants[7]]);
                Monster2 message = speaker;
                speaker.x = speaker.y = constants[71];
                message.image = Camera.messageBox.portraits[getPlayer().mode2][constants[7]];
                message.delay = constants[26];
                // A '#' line queued while another screen is showing is dropped, not deferred.
                if (GameState.currentScreen == Camera.gameScreen) {
                    Form2.queueMessage(text, message);
                }
            } else if (showMessage) {
                Camera.messageBox.show(line, constants[2]);
            }
        }
        Camera.taskActive = constants[5] != 0;
        new StringBuffer("TASKx ").append(getPlayer().levelInfo.progress);
        if (getPlayer().levelInfo.progress <= constants[7]) {
            getPlayer().taskStarted = constants[2] != 0;
        } else {
            getPlayer().taskStarted = constants[5] != 0;
        }
        Camera.getInstance().secondaryMenu = null;
        // These blocks run in sequence, so later ones override earlier ones. Progress 0 clears
        // taskActive, which was set above; progress constants[5] sets it again.
        if (task.progress == 0) {
            Focus.active = constants[2] != 0;
            Camera.getInstance().activeMenu = null;
            Camera.taskActive = constants[2] != 0;
            Camera.getInstance().secondaryMenu = null;
            if (task.index < constants[3]) {
                TimedSprite.debugFlag = constants[2] != 0;
                Camera.tutorialStep = constants[72];
            }
            if (task.index == constants[3]) {
                Camera.tutorialStep = constants[5];
                TimedSprite.debugFlag = constants[5] != 0;
            }
            if (task.index >= constants[26]) {
                Camera.getInstance().activeMenu = Camera.getInstance().mainMenu;
            }
        }
        if (task.progress == constants[5]) {
            Camera.taskActive = constants[5] != 0;
        }
        if (task.progress > 0) {
            Camera.getInstance().activeMenu = Camera.getInstance().mainMenu;
            Camera.getInstance().secondaryMenu = Camera.getInstance().taskMenu;
        }
        if (task.progress >= 0) {
            ItemCombineScreen.enabled = constants[5] != 0;
        } else {
            ItemCombineScreen.enabled = constants[2] != 0;
        }
        if (task.progress < constants[38]) {
            GameState.menu.words = Strings.questMenuWords;
        } else {
            GameState.menu.words = Strings.clanMenuWords;
        }
        // Must follow the words choice above, since this slot receives whichever list was picked.
        GameState.menu.items[constants[2]] = GameState.menu.words;
        if (currentUnit.levelInfo.progress > constants[10]) {
            ClientSettings.store("fake", "aa");
        }
    }

    /**
     * Runs only for actors that are neither prefixed nor named, and returns early on any blocking
     * state.
     */
    private void updateIdleEffects() {
        if (Globals.disabled) {
            return;
        }
        if (GameState.menu.open) {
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
            if (GameState.paused) {
                return;
            }
            if (kind == constants[5]) {
                return;
            }
            if (isPlayerSide) {
                if (suppressPlayerIdle && direction >= 0) {
                    return;
                }
            } else if (direction >= 0) {
                return;
            }
            // This method only increments idleTicks, so each equality test below matches on a
            // single call.
            idleTicks += constants[5];
            if (animFrame < constants[45]) {
                if (animFrame >= constants[36] && !GameState.paused && (idleTicks == constants[62] || idleTicks == constants[59])) {
                    GameState.getInstance().spawnMarker(constants[72], posX - constants[9], posY);
                    GameState.getInstance().spawnMarker(constants[5], posX - constants[32], posY);
                    flashCooldown(constants[5]);
                }
                // Periodic events are spaced by GameState.tick modulo a per-mode divisor, not by
                // idleTicks.
                if (idleTicks > constants[59] && animFrame >= constants[36]) {
                    if (mode2 == 0) {
                        if (GameState.tick % constants[31] == 0) {
                            Events.spawn(constants[77], this, constants[5]);
                        }
                        if (animFrame >= constants[48] && GameState.tick % constants[3] == 0) {
                            Events.spawn(constants[95], this, constants[5]);
                        }
                    }
                    if (mode2 == constants[5]) {
                        if (GameState.tick % constants[3] == 0) {
                            Events.spawn(constants[95], this, constants[5]);
                        }
                        if (animFrame >= constants[48] && GameState.tick % constants[28] == 0) {
                            Events.spawn(constants[96], this, constants[5]);
                        }
                    }
                    if (mode2 == constants[7]) {
                        if (GameState.tick % constants[28] == 0) {
                            Events.spawn(constants[96], this, constants[5]);
                        }
                        if (animFrame >= constants[48] && GameState.tick % constants[31] == 0) {
                            Events.spawn(constants[77], this, constants[5]);
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * frameTable[pose][part] holds frame index, x offset and y offset at constants[2],
     * constants[5] and constants[7]. Part constants[2] is used with the body sprite (mode),
     * constants[5] with legs (phase) and constants[7] with the head (hitPoints).
     */
    public final void draw(Graphics2 graphics, int x, int y, int flip, int pose, boolean drawOverlay) {
        ClientSettings body = Camera.sprites[mode];
        ClientSettings legs = Camera.sprites[phase];
        ClientSettings head = Camera.sprites[hitPoints];
        if (cooldownKey >= 0 && state != constants[45] && kind == 0) {
            // A placeholder is cached before the request goes out, so each key is requested once.
            // Its frames are drawn only after they arrive.
            if (!ShopItem.cache.containsKey(new StringBuffer(String.valueOf(cooldownKey)).toString())) {
                ShopItem.cache.put(new StringBuffer(String.valueOf(cooldownKey)).toString(), new ShopItem());
                NetworkSender.getInstance().requestItem((byte) cooldownKey);
            } else {
                ShopItem shopItem;
                if ((shopItem = (ShopItem) ShopItem.cache.get(new StringBuffer(String.valueOf(cooldownKey)).toString())).frames != null && drawOverlay) {
                    drawFrame(graphics, shopItem.frames, x, y, flip, constants[5] != 0);
                }
            }
        }
        int anchor = constants[7];
        int transform = constants[56];
        int shadowAnchor = Colors.secondary;
        // Horizontal offsets are mirrored when facing the other way
        int dirSign = constants[72];
        // Anchor, transform, shadow anchor and dirSign must switch together, or parts and offsets
        // draw mirrored inconsistently.
        if (flip == constants[5]) {
            anchor = constants[2];
            transform = constants[2];
            shadowAnchor = constants[2];
            dirSign = constants[5];
        }
        // This state draws only the body plus two overlays, no legs or head. The icon is skipped
        // on ticks where tick % constants[3] is 0, which makes it blink.
        if (state == constants[45]) {
            if (GameState.tick % constants[3] > 0) {
                graphics.drawImage(Trap.icon, x, y - height - constants[18], constants[4]);
            }
            int stoneOffset = constants[2];
            // These body modes get an extra vertical offset for the overlay.
            if (mode == constants[139] || mode == constants[140] || mode == constants[141] || mode == constants[142]
                    || mode == constants[143] || mode == constants[144] || mode == constants[145] || mode == constants[146]
                    || mode == constants[147]) {
                stoneOffset = constants[23];
            }
            Renderer.draw(graphics, constants[148], x,
                    y - frameTable[pose][constants[7]][constants[7]] + head.frames[frameTable[pose][constants[7]][constants[2]]].offsetY - constants[7] + stoneOffset,
                    anchor, Colors.primary);
            Renderer.draw(graphics, constants[149], x, y - height - constants[32], constants[2], constants[1]);
            // hasCategory swaps in an alternate body sprite. The eye overlay below still uses the
            // original body frame for its position.
            if (hasCategory(mode)) {
                ClientSettings altBody = Camera.sprites[mapValue(mode)];
                Renderer.draw(graphics, altBody.frames[frameTable[pose][constants[2]][constants[2]]].imageId,
                        x + (frameTable[pose][constants[2]][constants[5]] + altBody.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                        y - frameTable[pose][constants[2]][constants[7]] + altBody.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
            } else {
                Renderer.draw(graphics, body.frames[frameTable[pose][constants[2]][constants[2]]].imageId,
                        x + (frameTable[pose][constants[2]][constants[5]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                        y - frameTable[pose][constants[2]][constants[7]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
            }
            drawRedEye(graphics, x + (frameTable[pose][constants[2]][constants[5]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                    y - frameTable[pose][constants[2]][constants[7]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
        } else {
            if (hasCategory(mode)) {
                ClientSettings altBody = Camera.sprites[mapValue(mode)];
                Renderer.draw(graphics, altBody.frames[frameTable[pose][constants[2]][constants[2]]].imageId,
                        x + (frameTable[pose][constants[2]][constants[5]] + altBody.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                        y - frameTable[pose][constants[2]][constants[7]] + altBody.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
            } else {
                Renderer.draw(graphics, body.frames[frameTable[pose][constants[2]][constants[2]]].imageId,
                        x + (frameTable[pose][constants[2]][constants[5]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                        y - frameTable[pose][constants[2]][constants[7]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
            }
            // Draw lower body
            Renderer.draw(graphics, legs.frames[frameTable[pose][constants[5]][constants[2]]].imageId,
                    x + (frameTable[pose][constants[5]][constants[5]] + legs.frames[frameTable[pose][constants[5]][constants[2]]].offsetX) * dirSign,
                    y - frameTable[pose][constants[5]][constants[7]] + legs.frames[frameTable[pose][constants[5]][constants[2]]].offsetY, anchor, transform);
            // Draw head
            Renderer.draw(graphics, head.frames[frameTable[pose][constants[7]][constants[2]]].imageId,
                    x + (frameTable[pose][constants[7]][constants[5]] + head.frames[frameTable[pose][constants[7]][constants[2]]].offsetX) * dirSign,
                    y - frameTable[pose][constants[7]][constants[7]] + head.frames[frameTable[pose][constants[7]][constants[2]]].offsetY, anchor, transform);
            drawRedEye(graphics, x + (frameTable[pose][constants[2]][constants[5]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetX) * dirSign,
                    y - frameTable[pose][constants[2]][constants[7]] + body.frames[frameTable[pose][constants[2]][constants[2]]].offsetY, anchor, transform);
        }
        // Recomputed on every draw from pose constants[2], so height does not follow the current
        // pose. The aura below relies on it being updated first.
        height = kind != constants[5] && !blockedByWall
                ? frameTable[constants[2]][constants[2]][constants[7]] + body.frames[frameTable[constants[2]][constants[2]][constants[2]]].offsetY
                + constants[10] : constants[68];
        // Adding health to the tick staggers the icon between actors. idle forces it on every
        // frame.
        if (state == constants[5] && health > 0 && !selected && !isInactive() && !frozen && aiTarget == null && pose != constants[55] && cooldownKey < 0
                && ((GameState.tick + health) % constants[57] == 0 || idle)) {
            graphics.drawImage(mode2 == constants[5] ? namekTexture : earthTexture, x + dirSign * constants[58],
                    y - constants[21] + (mode2 == constants[5] ? constants[10] : constants[18]) - pose, shadowAnchor);
        }
        if (bloodEffect != null) {
            bloodEffect.paint(graphics);
        }
        Graphics2 overlay = graphics;
        Actor2 actor = this;
        // The aura is placed from posX/posY, not the x/y passed in. It bobs only while tick %
        // constants[51] exceeds constants[10].
        if (facing == constants[5]) {
            if (actor.auraType != 0 && actor.auraType != constants[72]) {
                Renderer.draw(overlay, actor.auraImageId, actor.posX - constants[10],
                        actor.posY - actor.height - constants[57] + (GameState.tick % constants[51] > constants[10]
                        ? GameState.tick % constants[3] / constants[7] : constants[2]), constants[7], constants[2]);
                return;
            }
        } else if (actor.auraType != 0 && actor.auraType != constants[72]) {
            Renderer.draw(overlay, actor.auraImageId, actor.posX,
                    actor.posY - actor.height - constants[57]
                    + (GameState.tick % constants[51] > constants[10] ? GameState.tick % constants[3] / constants[7] : constants[2]),
                    constants[2], constants[2]);
        }
    }

    // Applies sprite ids that were queued while the old ones were in use
    public final void flushPendingSkills() {
        // constants[72] marks an empty slot. Each slot is reset after it is applied, so a second
        // call changes nothing. Targets: mode is body, hitPoints is head, phase is legs.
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
     * Unlike castSkill, this checks the cooldown without stamping lastUseTime or charging a cost.
     * Non-player actors skip the check but still need a non-null armorItem.
     */
    public final void updateHelperActions() {
        if (isPlayerSide && (idle || active3)) {
            Camera.getInstance().warningState = constants[2];
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (isPlayerSide && currentTimeMillis - armorItem.lastUseTime < armorItem.cooldown) {
            armorItem.cooldownBlocked = constants[5] != 0;
            return;
        }
        if (armorItem.template.id == constants[10]) {
            setFlag(constants[2] != 0);
        }
        if (armorItem.template.id == constants[18]) {
            setFlag(constants[5] != 0);
        }
    }
}

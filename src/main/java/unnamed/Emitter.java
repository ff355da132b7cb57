/*
 * Moves a homing shot toward its owner's current action layer, or the owner's target when there is
 * no action, and draws it with a fading trail. The constructor aims the heading straight at that
 * layer. Each update call then runs mapData.version movement steps, and each step records a trail
 * point, steers, speeds up and moves, until the shot comes close enough to hit. On a hit, finish
 * shakes or moves the camera and clears the owner's projectile and attack fields.
 */
package unnamed;

import main.GameState;

public final class Emitter {
    private int age;
    public Hitbox hitbox;
    /**
     * heading is an angle in MathUtil's units and stays wrapped by wrapAngle after each turn;
     * speed starts at mapData.level and grows by constants[12] per step while below constants[11].
     */
    private int fracX = constants[0], fracY, heading, speed, velX, velY;
    private int y;
    /**
     * Trail points, whose weight counts the steps a point has lived; render uses that weight as an
     * index into the map data's sprite arrays.
     */
    private ItemList particles;
    private int x;
    private MapData mapData;
    private Actor2 owner;
    private boolean active;
    private static int[] constants;
    static {
        initConstants();
    }

    /**
     * The owner must keep a current action or a target, because the aim point is read from one of
     * them on every step.
     */
    public final void update() {
        if (!active) return;
        if (owner.currentAction == null && owner.target == null) {
            finish();
            return;
        }
        Layer targetLayer = owner.currentAction == null ? owner.target : owner.currentAction;
        // The loop returns early on a hit, so the trail aging below is skipped on the call that
        // finishes the shot.
        for (int i = constants[0]; i < mapData.version; i++) {
            if (mapData.offsets.length > 0) {
                particles.addElement(new Point2(x, y));
            }
            // The aim point is moved sideways by constants[2] or constants[3], depending on which
            // side of the target's getAlpha() x coordinate the owner is on.
            int sideOffset = (owner).posX > targetLayer.getAlpha() ? constants[2] : constants[3];
            fracX = targetLayer.getAlpha() + sideOffset - x;
            // The vertical aim is the target's y minus its size divided by constants[4].
            fracY = targetLayer.getY() - targetLayer.getSize() / constants[4] - y;
            age += constants[1];
            if (MathUtil.abs(fracX) < constants[5] && MathUtil.abs(fracY) < constants[5]) {
                // Damage is applied only to a player-side target, and its arguments are taken from
                // the target's own fields.
                if (owner.target != null && owner.target.isPlayerSide) {
                    owner.target.takeDamage(owner.target.attackPower2, constants[0], owner.target.criticalHit, owner.target.dead);
                }
                finish();
                return;
            }
            // Turn the heading toward the target by a limited step.
            int angle;
            // The shot steers only when the angle gap is below constants[6] or the squared
            // distance is above constants[7]; otherwise it keeps its course.
            if (Math.abs((angle = MathUtil.angle(fracX, fracY)) - heading) < constants[6] || fracX * fracX + fracY * fracY > constants[7]) {
                if (Math.abs(angle - heading) < constants[8]) {
                    heading = angle;
                } else if (angle - heading >= 0 && angle - heading < constants[9] || angle - heading < constants[10]) {
                    heading = MathUtil.wrapAngle(heading + constants[8]);
                } else {
                    heading = MathUtil.wrapAngle(heading - constants[8]);
                }
            }
            if (speed < constants[11]) {
                speed += constants[12];
            }
            // Fixed-point movement: whole units go to the position, the remainder stays in the fraction.
            velX = speed * MathUtil.cos(heading) >> constants[2];
            velY = speed * MathUtil.sin(heading) >> constants[2];
            fracX += velX;
            int stepX = fracX >> constants[2];
            x += stepX;
            fracX &= constants[13];
            fracY += velY;
            int stepY = fracY >> constants[2];
            y += stepY;
            fracY &= constants[13];
        }
        // A point is removed once its weight reaches mapData.offsets.length, which is the length
        // of the array render indexes with it.
        for (int i = constants[0]; i < particles.size(); i++) {
            Point2 point = (Point2) particles.elementAt(i);
            Point2 alias = point;
            point.weight += constants[1];
            if (alias.weight >= mapData.offsets.length) {
                particles.removeElementAt(i);
            }
        }
    }

    /**
     * This runs from the static initializer, so the table is filled before any field initializer
     * or constructor reads it.
     */
    private static void initConstants() {
        constants = new int[20];
        constants[0] = (26 ^ 75) & ~(116 ^ 37);
        constants[1] = " ".length();
        constants[2] = 154 ^ 140 ^ (184 ^ 164);
        constants[3] = -(153 ^ 147);
        constants[4] = "  ".length();
        constants[5] = 145 + 22 - 150 + 147 ^ 151 + 105 - 105 + 25;
        constants[6] = 77 + 118 - 110 + 126 ^ 81 + 105 - 184 + 135;
        constants[7] = -(~4224 & 20893) & (~10754 & 31518);
        constants[8] = 91 ^ 84;
        constants[9] = 63 + 40 - 51 + 128;
        constants[10] = -(138 + 74 - 161 + 104 + (79 ^ 63) - (179 + 117 - 293 + 183) + (100 ^ 7));
        constants[11] = ~1492 & 9684;
        constants[12] = ~14999 & 16023;
        constants[13] = ~24576 & 25599;
        constants[14] = 57 ^ 55;
        constants[15] = 46 ^ 43;
        constants[16] = ~12304 & 12664;
        constants[17] = "   ".length();
        constants[18] = 87 ^ 77 ^ (252 ^ 130);
        constants[19] = -(~2080 & 31420) & (~3172 & 16744191);
    }

    private void finish() {
        // The screen shake happens only for a shot that is not part of an attack and whose x lies
        // within the camera's visible width.
        if (!owner.attacking && x >= GameState2.cameraX && x <= GameState2.cameraX + GameState.screenWidth) {
            GameState2.shake();
        }
        owner.prepareHitTargets();
        // For an attack, the owner's attacking flag is reset and the camera is moved to the impact
        // point. A player-side owner also loses canAct unless its state is constants[14] or
        // constants[15].
        if (owner.attacking) {
            owner.attacking = constants[0] != 0;
            if (owner.canAct && owner.isPlayerSide && owner.state != constants[14] && owner.state != constants[15]) {
                owner.canAct = constants[0] != 0;
            }
            GameState2.setCamera(x, y);
        }
        // These four owner fields are cleared on every finish, hit or not.
        owner.projectile = null;
        owner.fireReady = constants[0] != 0;
        owner.aiTarget = null;
        owner.animation = null;
    }

    public final void render(ScaledGraphics scaledGraphics) {
        if (!active) return;
        // The heading picks a single index into Particle.frames and Particle.blend, so every head
        // sprite in this frame shares that frame and blend.
        int angleIndex = Particle.frameForAngle(constants[16] - heading);
        int frame = Particle.frames[angleIndex];
        int blend = Particle.blend[angleIndex];
        // Only the later half of the trail list gets the levels sprites.
        for (int i = particles.size() / constants[4]; i < particles.size(); i++) {
            Point2 point = (Point2) particles.elementAt(i);
            SpriteDrawer.draw(scaledGraphics, mapData.levels[point.weight], point.x, point.y, constants[0], constants[17]);
        }
        // Both head layers use this tick-based index, so mapData.matrix needs at least as many
        // rows as mapData.grid.
        int animFrame = GameState.tick % mapData.grid.length;
        SpriteDrawer.draw(scaledGraphics, mapData.grid[animFrame][frame], x, y, blend, constants[17]);
        for (int i = constants[0]; i < particles.size(); i++) {
            Point2 point = (Point2) particles.elementAt(i);
            SpriteDrawer.draw(scaledGraphics, mapData.offsets[point.weight], point.x, point.y, constants[0], constants[17]);
        }
        SpriteDrawer.draw(scaledGraphics, mapData.matrix[animFrame][frame], x, y, blend, constants[17]);
        for (int i = constants[0]; i < particles.size(); i++) {
            Point2 point = (Point2) particles.elementAt(i);
            // Each trail point randomly draws a sparkle, picking xs or rowData by the parity of
            // the tick.
            if (MathUtil.abs(Particle.random.nextInt(constants[18])) < mapData.size) {
                SpriteDrawer.draw(scaledGraphics, GameState.tick % constants[4] == 0 ? (int) mapData.xs[point.weight] : (int) mapData.rowData[point.weight], point.x, point.y, constants[0], constants[17]);
            }
        }
        scaledGraphics.setDrawColor(constants[19]);
    }

    /**
     * index selects the shot's map data from GameState2.maps, and that data supplies the step
     * count, the start speed and every sprite.
     */
    public Emitter(Actor2 actor, int index, Hitbox hitbox, int x, int y) {
        fracY = constants[0];
        active = constants[1] != 0;
        particles = new ItemList("vDARTS");
        this.hitbox = hitbox;
        owner = actor;
        mapData = GameState2.maps[index];
        speed = mapData.level;
        this.x = x;
        this.y = y;
        Layer targetLayer = owner.currentAction == null ? owner.target : owner.currentAction;
        // The first heading aims at the raw target point, without the side and height offsets that
        // update applies.
        int angle = MathUtil.angle(targetLayer.getAlpha() - x, targetLayer.getY() - y);
        Emitter self = this;
        heading = angle;
        self.velX = self.speed * MathUtil.cos(angle) >> constants[2];
        self.velY = self.speed * MathUtil.sin(angle) >> constants[2];
    }
}

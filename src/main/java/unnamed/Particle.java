/*
 * Implements a homing projectile effect that flies toward an Actor2 target, steering each substep
 * and leaving a trail of aging points, then applies its action on arrival. spawn registers an
 * instance in Effect.effects. Each update call advances it def.version substeps and removes it on
 * hit or timeout. render draws the trail and head from sprite tables in the MapData picked at
 * construction, turning the angle into a sprite frame through the thresholds, frames and blend
 * tables built by the static initializer.
 */
package unnamed;

import java.util.Random;

public final class Particle extends Effect {
	private ItemList trail;
	private int speed;
	private int velX;
	private int velY;
	private MapData def;
	private int kind;
	private int action;
	private int angle;
	private Actor2 target;
	private int dx;
	private int dy;
	private int posX;
	private int posY;
	private int age;

	/**
	 * The target must be non-null here, because its position sets the starting angle. Velocity is
	 * speed times MathUtil.cos/sin shifted right by 10, which gives fixed point with 10 fractional
	 * bits. The screen shakes only when the spawn x lies inside the camera's horizontal view.
	 */
	private Particle(int x, int y, int kind, int action, Actor2 target, int def) {
		this.dx = constants[39];
		this.dy = constants[39];
		this.trail = new ItemList("vDarts");
		this.def = GameState2.maps[def];
		this.posX = x;
		this.posY = y;
		this.kind = kind;
		this.action = action;
		this.target = target;
		this.speed = this.def.level;
		int angle = MathUtil.angle(target.posX - x, target.posY - y);
		this.angle = angle;
		this.velX = this.speed * MathUtil.cos(angle) >> constants[19];
		this.velY = this.speed * MathUtil.sin(angle) >> constants[19];
		if (x >= GameState2.cameraX && x <= GameState2.cameraX + main.GameState.screenWidth) {
			GameState2.shake();
		}
	}

	/**
	 * Registers the particle; update removes it from Effect.effects again on arrival or timeout.
	 */
	public static void spawn(int x, int y, boolean b, int kind, int action, Actor2 a, int def) {
		Effect.effects.addElement(new Particle(x, y, kind, action, a, def));
	}
	/**
	 * Returns the first i with thresholds[i] <= a <= thresholds[i+1]. For example, a = 20 falls
	 * between 15 and 37, which gives frame 1. Index 16, the interval from 345 to 370, maps back to
	 * frame 0, as does any angle outside every interval.
	 */
	public static int frameForAngle(int a) {
		for (int i = constants[39]; i < Particle.thresholds.length - constants[1]; ++i) {
			if (a >= Particle.thresholds[i] && a <= Particle.thresholds[i + constants[1]]) {
				if (i >= constants[30]) {
					return constants[39];
				}
				return i;
			}
		}
		return constants[39];
	}
	public final void update() {
		for (int i = constants[39]; i < this.def.version; ++i) {
			if (this.def.offsets.length > 0) {
				this.trail.addElement(new Point2(this.posX, this.posY));
			}
			// dx and dy first hold the distance to a point 10 above the target; a null target
			// counts as the origin.
			this.dx = ((this.target != null) ? this.target.posX : constants[39]) - this.posX;
			this.dy = ((this.target != null) ? this.target.posY : constants[39]) - constants[19] - this.posY;
			// The lifetime is 60 substeps, or 600 when GameState.mode is 0; age counts substeps,
			// not frames.
			int age = constants[40];
			if (GameState.mode == 0) {
				age = constants[41];
			}
			this.age += constants[1];
			// When the target is null or its state is 5 or 14, the particle also moves half the
			// remaining distance toward the target each substep.
			if ((this.target != null && (this.target.state == constants[9] || this.target.state == constants[27])) || this.target == null) {
				this.posX += (((this.target != null) ? this.target.posX : constants[39]) - this.posX) / constants[3];
				this.posY += (((this.target != null) ? this.target.posY : constants[39]) - this.posY) / constants[3];
			}
			// The particle arrives when both offsets are within 16, or it times out once age
			// passes the limit. An action of -1, or a target with negative health, gets nothing;
			// -100 spawns follower 80 instead of damage. The early return skips the remaining
			// substeps and the trail aging.
			if ((MathUtil.abs(this.dx) < constants[30] && MathUtil.abs(this.dy) < constants[30]) || this.age > age) {
				if (this.target != null && this.target.health >= 0 && this.action != constants[42]) {
					if (this.action != constants[43]) {
						this.target.takeDamage(this.kind, this.action, constants[39] != 0, constants[1] != 0);
					} else {
						Projectile.spawnFollower(constants[44], this.target, constants[1]);
					}
				}
				Effect.effects.removeElement(this);
				if (this.action != constants[43]) {
					Projectile.spawnFollower(constants[45], this.target, constants[1]);
					if (this.posX >= GameState2.cameraX && this.posX <= GameState2.cameraX + main.GameState.screenWidth) {
						GameState2.shake();
					}
				}
				return;
			}
			// Turns toward the target by a fixed step while it is near or roughly ahead.
			int a = MathUtil.angle(this.dx, this.dy);
			// Steers when the bearing differs by less than 90 or the squared distance exceeds
			// 4096. Within 15 it snaps; otherwise it turns 15 the short way. For a = 100 and angle
			// 80 it turns to 95; for a = 10 and angle 350 the diff -340 is below -180, so it adds
			// 15 and passes 365 to wrapAngle.
			if (Math.abs(a - this.angle) < constants[46] || this.dx * this.dx + this.dy * this.dy > constants[47]) {
				if (Math.abs(a - this.angle) < constants[2]) {
					this.angle = a;
				} else if ((a - this.angle >= 0 && a - this.angle < constants[48]) || a - this.angle < constants[49]) {
					this.angle = MathUtil.wrapAngle(this.angle + constants[2]);
				} else {
					this.angle = MathUtil.wrapAngle(this.angle - constants[2]);
				}
			}
			// Adds 1024 per substep until speed reaches at least 8192, so a speed of 4096 needs
			// four substeps.
			if (this.speed < constants[50]) {
				this.speed += constants[51];
			}
			this.velX = this.speed * MathUtil.cos(this.angle) >> constants[19];
			this.velY = this.speed * MathUtil.sin(this.angle) >> constants[19];
			this.dx += this.velX;
			// The position gains (dx + velX) >> 10, and masking with 1023 keeps the low 10 bits in
			// dx; the same applies to y below.
			int dx = this.dx >> constants[19];
			this.posX += dx;
			this.dx &= constants[52];
			this.dy += this.velY;
			int dy = this.dy >> constants[19];
			this.posY += dy;
			this.dy &= constants[52];
		}
		// Ages each trail point and drops it once its weight reaches offsets.length, because
		// render uses weight as an index into the per-age sprite arrays.
		for (int i = constants[39]; i < this.trail.size(); ++i) {
			Point2 point;
			Point2 point2 = point = (Point2)this.trail.elementAt(i);
			++point.weight;
			if (point2.weight < this.def.offsets.length) {
				continue;
			}
			this.trail.removeElementAt(i);
		}
	}
	/**
	 * Draws back to front: level sprites for the latter half of the trail, the head's grid sprite,
	 * offset sprites for every point, the head's matrix sprite, then sparkles. Taking 360 minus
	 * angle picks the frame, which selects both the rotation index and the head's blend value.
	 */
	public final void render(ScaledGraphics g) {
		int frame = frameForAngle(constants[53] - this.angle);
		byte rotation = Particle.frames[frame];
		int blend = Particle.blend[frame];
		for (int i = this.trail.size() / constants[3]; i < this.trail.size(); ++i) {
			Point2 point = (Point2)this.trail.elementAt(i);
			SpriteDrawer.draw(g, this.def.levels[point.weight], point.x, point.y, constants[39], constants[5]);
		}
		// The same anim row indexes matrix, so matrix needs at least as many rows as grid.
		int anim = main.GameState.tick % this.def.grid.length;
		SpriteDrawer.draw(g, this.def.grid[anim][rotation], this.posX, this.posY, blend, constants[5]);
		Point2 point2;
		for (int j = constants[39]; j < this.trail.size(); ++j) {
			point2 = (Point2)this.trail.elementAt(j);
			SpriteDrawer.draw(g, this.def.offsets[point2.weight], point2.x, point2.y, constants[39], constants[5]);
		}
		SpriteDrawer.draw(g, this.def.matrix[anim][rotation], this.posX, this.posY, blend, constants[5]);
		for (int k = constants[39]; k < this.trail.size(); ++k) {
			point2 = (Point2)this.trail.elementAt(k);
			// A point sparkles when nextInt(100) is below def.size, alternating between xs and
			// rowData sprites on even and odd ticks.
			if (MathUtil.abs(Particle.random.nextInt(constants[54])) < this.def.size) {
				SpriteDrawer.draw(g, ((main.GameState.tick % constants[3] == 0) ? ((int)this.def.xs[point2.weight]) : ((int)this.def.rowData[point2.weight])), point2.x, point2.y, constants[39], constants[5]);
			}
		}
	}
	
	private static int[] constants;
	private static final int[] thresholds;
	public static final int[] blend;
	public static final byte[] frames;
	public static Random random;
	static {
		// Must run first, because every table below is built from constants; entries left unset
		// stay 0.
		initConstants();
		Particle.random = new Random(System.currentTimeMillis());
		// Builds ascending bounds for frameForAngle: 0, 15, 37, 52 and so on, up to 345 and 370.
		int[] array = new int[constants[0]];
		array[constants[1]] = constants[2];
		array[constants[3]] = constants[4];
		array[constants[5]] = constants[6];
		array[constants[7]] = constants[8];
		array[constants[9]] = constants[10];
		array[constants[11]] = constants[12];
		array[constants[13]] = constants[14];
		array[constants[15]] = constants[16];
		array[constants[17]] = constants[18];
		array[constants[19]] = constants[20];
		array[constants[21]] = constants[22];
		array[constants[23]] = constants[24];
		array[constants[25]] = constants[26];
		array[constants[27]] = constants[28];
		array[constants[2]] = constants[29];
		array[constants[30]] = constants[31];
		array[constants[32]] = constants[33];
		thresholds = array;
		// Holds one blend value per frame from 0 to 15; entries 0 to 2 stay 0.
		int[] array2 = new int[constants[30]];
		array2[constants[5]] = constants[13];
		array2[constants[7]] = constants[11];
		array2[constants[9]] = constants[11];
		array2[constants[11]] = constants[11];
		array2[constants[13]] = constants[3];
		array2[constants[15]] = constants[3];
		array2[constants[17]] = constants[5];
		array2[constants[19]] = constants[5];
		array2[constants[21]] = constants[7];
		array2[constants[23]] = constants[9];
		array2[constants[25]] = constants[9];
		array2[constants[27]] = constants[9];
		array2[constants[2]] = constants[1];
		blend = array2;
		// Holds the rotation index into grid and matrix, looked up by frameForAngle's result.
		byte[] array3 = new byte[constants[34]];
		array3[constants[1]] = (byte)constants[1];
		array3[constants[3]] = (byte)constants[3];
		array3[constants[5]] = (byte)constants[1];
		array3[constants[9]] = (byte)constants[1];
		array3[constants[11]] = (byte)constants[3];
		array3[constants[13]] = (byte)constants[1];
		array3[constants[17]] = (byte)constants[1];
		array3[constants[19]] = (byte)constants[3];
		array3[constants[21]] = (byte)constants[1];
		array3[constants[25]] = (byte)constants[1];
		array3[constants[27]] = (byte)constants[3];
		array3[constants[2]] = (byte)constants[1];
		array3[constants[32]] = (byte)constants[1];
		array3[constants[0]] = (byte)constants[3];
		array3[constants[35]] = (byte)constants[1];
		array3[constants[36]] = (byte)constants[1];
		array3[constants[37]] = (byte)constants[3];
		array3[constants[38]] = (byte)constants[1];
		frames = array3;
		
	}
	private static void initConstants() {
		constants = new int[55];
		constants[0] = 0x12;
		constants[1] = " ".length();
		constants[2] = 0xF;
		constants[3] = "  ".length();
		constants[4] = 0x25;
		constants[5] = "   ".length();
		constants[6] = 0x34;
		constants[7] = 0x4;
		constants[8] = 0x4B;
		constants[9] = 0x5;
		constants[10] = 0x69;
		constants[11] = 0x6;
		constants[12] = 0x7F;
		constants[13] = 0x7;
		constants[14] = 0x8E;
		constants[15] = 0x8;
		constants[16] = 0xA5;
		constants[17] = 0x9;
		constants[18] = 0xC3;
		constants[19] = 0xA;
		constants[20] = 0xD9;
		constants[21] = 0xB;
		constants[22] = 0xE8;
		constants[23] = 0xC;
		constants[24] = 0xFF;
		constants[25] = 0xD;
		constants[26] = 0x11D;
		constants[27] = 0xE;
		constants[28] = 0x133;
		constants[29] = 0x142;
		constants[30] = 0x10;
		constants[31] = 0x159;
		constants[32] = 0x11;
		constants[33] = 0x172;
		constants[34] = 0x19;
		constants[35] = 0x13;
		constants[36] = 0x15;
		constants[37] = 0x16;
		constants[38] = 0x17;
		constants[39] = 0x0;
		constants[40] = 0x3C;
		constants[41] = 0x258;
		constants[42] = -" ".length();
		constants[43] = -0x64;
		constants[44] = 0x50;
		constants[45] = 0x51;
		constants[46] = 0x5A;
		constants[47] = 0x1000;
		constants[48] = 0xB4;
		constants[49] = -0xB4;
		constants[50] = 0x2000;
		constants[51] = 0x400;
		constants[52] = 0x3FF;
		constants[53] = 0x168;
		constants[54] = 0x64;
	}
}

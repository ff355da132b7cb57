package unnamed;

/**
 * Moving actor with a slide-in side panel, a looping movement pattern, a bobbing idle offset and a
 * wall-aware movement step. initTable must have filled constants before any instance exists,
 * because the tag initializer reads constants[2].
 */
public class Actor2 implements Layer {
	public int frameHeight;
	private int slideSpeed;
	public int dustTimer;
	private int levelTicks;
	private boolean bobRising;
	public int anchorX;
	public int stopY;
	private ItemList effects;
	public int anchorY;
	public int velY;
	private boolean panelShown;
	private int panelSide;
	public int posX;
	private static int[] constants;
	public ItemList items;
	public int tag = Actor2.constants[2];
	public int direction;
	public int type;
	short imageId;
	public int amount;
	public Sprite[] sprites;
	private int panelOffsetX;
	private int bobTicks;
	private int patternIndex;
	private byte[] pattern;
	public int state;
	int bobOffset;
	public int velX;
	public int power;
	public boolean wide;
	public int animTicks;
	private boolean locked;
	public boolean scripted;
	public int height;
	public Frame2 target;
	private int airTicks;
	public Attack[] attacks;
	private int panelTicks;
	public String name;
	private int panelOffsetY;
	private boolean panelLeaving;
	private int halfWidth;
	private int panelX;
	public String[][] texts;
	public int posY;
	private int cycleTicks;
	public int variant;
	private int panelY;
	public byte speedMode;
	private int slowTicks;
	public int frame;
	private boolean panelEntering;

	/**
	 * Advances the pattern and cycle counters, then steps the panel through entering, shown,
	 * leaving and parked. pattern must be non-null.
	 */
	private void updatePatrol() {
		patternIndex += constants[5];
		// constants[5] is one, so the index wraps once it passes the last valid slot and never
		// reads past pattern.
		if (patternIndex > pattern.length - constants[5]) {
			patternIndex = constants[2];
		}
		cycleTicks += constants[5];
		if (cycleTicks > constants[61]) {
			cycleTicks = constants[2];
		}
		if (panelEntering && !panelShown) {
			// slide the panel toward the actor until it reaches it
			panelY = posY;
			// Side 0 starts right of the actor and closes leftward. Side constants[7] (two) starts
			// left and closes rightward. Any other side leaves the panel where it is.
			if (panelSide == 0) {
				// Moves only while the remaining gap is at least slideSpeed, then snaps, so the
				// panel never overshoots. With panelX 100, posX 90 and slideSpeed 4 it goes 96,
				// 92, then the gap of 2 snaps it to 90.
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
				if (state == constants[45] || stopY - posY < constants[56]) {
					// The panelLeaving guard starts the exit only once, when the actor comes
					// within constants[56] of stopY.
					if (stopY - posY < constants[56] && !panelLeaving) {
						panelEntering = constants[2] != 0;
						panelShown = constants[2] != 0;
						panelLeaving = constants[5] != 0;
						panelTicks = constants[2];
					}
				}
				if (animTicks % constants[23] < constants[26]) {
					frame = constants[2];
				} else {
					frame = constants[5];
				}
				// A negative direction maps to side 0 and direction 1 to side 2. Direction 0 stays
				// side 0 and keeps the previous panelOffsetX.
				panelSide = direction;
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
					if (panelX > Camera.x - constants[63]) {
						panelX -= constants[51];
						return;
					}
					panelEntering = constants[2] != 0;
					panelShown = constants[2] != 0;
					panelLeaving = constants[2] != 0;
					return;
				}
				if (panelSide == constants[7]) {
					// The exit ends only after the panel passes the right screen edge plus a
					// margin, so it is never hidden while still on screen.
					if (panelX < Camera.x + main.instance.screenWidth + constants[59]) {
						panelX += constants[51];
						return;
					}
					panelEntering = constants[2] != 0;
					panelShown = constants[2] != 0;
					panelLeaving = constants[2] != 0;
					return;
				}
			} else if (!panelEntering || !panelShown || !panelLeaving) {
				// Parks the idle panel above and left of the camera so it is not drawn in view.
				panelX = Camera.x - constants[63];
				panelY = Camera.y - constants[63];
			}
		}
	}

	/**
	 * Fills the shared table that every method indexes. It must run before the first Actor2 is
	 * built, or the tag initializer throws NullPointerException.
	 */
	private static void initTable() {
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
	 * Variants 0 and 2 share a height. Any other variant leaves frameHeight unchanged.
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

	private void updateBehavior() {
		// Unscripted actors in speedMode 1 move at double speed. Scripted actors always use one.
		int speed = speedMode == constants[5] && !scripted ? constants[7] : constants[5];
		updateChase();
		// Blocked above, or above the world top, ends the move. State constants[12] is exempt from
		// this check.
		if (state != constants[12] && (GameConfig.hasFlag(posX, this.posY - height + constants[56], constants[84]) || this.posY < 0)) {
			// Keeps the top edge from going above 0. With posY 5 and height 16, posY becomes 16.
			if (this.posY - height < 0) {
				this.posY = height;
			}
			frame = constants[28];
			state = constants[3];
			velX = constants[2];
			slowTicks = constants[2];
			target = null;
			return;
		}
		// Kept so the bobbing step below runs only when no vertical motion happened this tick.
		int oldY = this.posY;
		animTicks += constants[5];
		// For unscripted actors the velocity resets each time animTicks wraps.
		if (animTicks >= constants[36]) {
			animTicks = constants[2];
			if (!scripted) {
				velX = velY = constants[2];
			}
		}
		frame = constants[32];
		// A scripted actor moving slowly sideways picks its frame from whether the target lies
		// mostly horizontally or vertically.
		if (MathUtil.abs(velX) <= constants[3] && scripted) {
			if (target != null) {
				int distX = absolute(posX - target.x);
				int distY = absolute(this.posY - target.y);
				if (distX > distY * constants[10]) {
					frame = constants[32];
				} else if (distX > distY && distX > constants[35] && distY > constants[21]) {
					frame = constants[32];
				} else {
					frame = constants[28];
				}
			} else {
				if (velY < 0) {
					velY = constants[2];
				}
				if (velY > constants[12]) {
					velY = constants[12];
				}
				frame = constants[28];
			}
		}
		if (!scripted) {
			if (absolute(velX) < constants[7]) {
				// The shift doubles direction, and speed is applied here and again when moving.
				// Direction 1 at speed 2 gives velX 4 and an 8-pixel step.
				velX = (direction << constants[5]) * speed;
			}
			if (velY != 0) {
				frame = constants[28];
			}
			// An unscripted actor that stays slow for more than constants[21] ticks stops.
			if (absolute(velX) <= constants[7]) {
				slowTicks += constants[5];
				if (slowTicks > constants[21]) {
					state = constants[3];
					velX = constants[2];
					velY = constants[2];
				}
			}
		}
		// stop at walls on the side the actor is facing
		if (direction == constants[5]) {
			// Probes at the right edge, then aligns posX so the edge sits on the snapped wall
			// position.
			if (GameConfig.hasFlag(posX + halfWidth, this.posY - constants[5], constants[3])) {
				velX = constants[2];
				posX = GameConfig.snap(posX + halfWidth) - halfWidth;
				if (velY == 0) {
					target = null;
				}
			}
		} else if (GameConfig.hasFlag(posX - halfWidth - constants[5], this.posY - constants[5], constants[32])) {
			velX = constants[2];
			// Probes one pixel past the left edge, then places that edge one tileSize beyond the
			// snapped probe.
			posX = GameConfig.snap(posX - halfWidth - constants[5]) + GameConfig.tileSize + halfWidth;
			if (velY == 0) {
				target = null;
			}
		}
		// Movement comes after the wall checks, so a velocity zeroed by a wall adds nothing this
		// tick.
		posX += velX * speed;
		this.posY += velY * speed;
		if (!panelShown && oldY - this.posY == 0) {
			levelTicks += constants[5];
			bobTicks += constants[5];
			bobOffset += !bobRising ? constants[5] : constants[72];
			if (bobTicks == constants[10]) {
				bobTicks = constants[2];
				// Re-evaluates bobRising every constants[10] ticks, so bobOffset swings back and
				// forth.
				bobRising = bobRising ? (constants[2] & 1) != 0 : (constants[5] & 1) != 0;
			}
			if (levelTicks > constants[51]) {
				dustTimer = constants[10];
				// constants[4] is three, so dust spawns on every third game tick while the actor
				// keeps level.
				if (main.instance.tickCount % constants[4] == 0) {
					Projectile.spawnAtWithTint(constants[99], posX + (direction == constants[5] ? constants[100] : constants[41]),
							this.posY + bobOffset + constants[48], direction != constants[5] ? constants[7] : constants[2]);
				}
			}
		}
		if (scripted) {
			// Scripted velocity decays by one per tick toward zero. Once both axes are zero, the
			// action ends and is cancelled.
			if (velX > 0) {
				velX -= constants[5];
			} else if (velX < 0) {
				velX += constants[5];
			} else if (velY == 0) {
				state = constants[3];
				updateNearby();
				ActionSender.getInstance().cancel();
			}
			// Tests bit value two below the feet at two depths. Either hit counts as landing and
			// resets motion and timers.
			if ((GameConfig.flagsAt(posX, this.posY + constants[51]) & constants[7]) == constants[7]
					|| (GameConfig.flagsAt(posX, this.posY + constants[62]) & constants[7]) == constants[7]) {
				if (velY == 0) {
					dustTimer = constants[2];
				}
				airTicks = constants[2];
				velX = velY = constants[2];
				animTicks = slowTicks = constants[2];
				state = constants[3];
				triggerEvent(constants[4]);
			}
			// give up once the actor has strayed too far from its anchor
			if (absolute(posX - anchorX) > constants[97] || absolute(this.posY - anchorY) > constants[56]) {
				ActionSender.getInstance().cancel();
			}
		}
	}

	/**
	 * Every element of effects must be an Effect3, or the cast throws. Size is re-read each pass,
	 * so effects added during update run in the same loop.
	 */
	private void tickHandlers() {
		for (int i = constants[2]; i < effects.size(); i++) {
			((Effect3) effects.elementAt(i)).update();
		}
	}
}

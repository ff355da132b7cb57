/*
 * Runs a special-move actor that behaves as a plain Actor2 while state2 is -1 and otherwise plays
 * one of four frame sequences picked by state2. startPath gives it a target point and a list of
 * actors to hit. setFollowTarget launches a registered trail that reaches an actor and then drags
 * it back. update3 moves the flashes, the trail and the path walk, while render both draws and
 * advances the animation through stepFrame. Animation ends move state 0 to 2 and state 1 to 3, and
 * states 0 and 3 return to -1 after damaging every path node.
 */
package unnamed;

import main.GameState;

public final class WalkingEffect extends Actor2 {
	/**
	 * Filled once by the static block below; every method and the constructor index into it, so
	 * slots are named here by index.
	 */
	private static int[] constants2;
	/**
	 * -1 means inactive (update3 and render fall back to Actor2); 0 to 3 select a row of
	 * frameSequences and a behaviour.
	 */
	private byte state2;
	private int[][] frameSequences;
	static {
		// Static blocks run in source order at class load, so the table exists before any
		// constructor or method reads it.
		initConstants();
	}
	private int[] frameMapB;
	private int[] frameMapD;
	private int[] frameMapC;
	private int[] frameMapA;
	/**
	 * Static, so every instance draws from the same two sheets, and each new instance reloads them
	 * for all.
	 */
	private static Frame sheetOne;
	private static Frame sheetTwo;
	private Actor2 follow;
	/**
	 * Index of the next pathNodes entry to walk to in state 3; reset to slot 9 after the last
	 * node.
	 */
	private int pathIndex2;
	/**
	 * Distance from posX of the next flash in state 0; it grows every other tick until it passes
	 * targetX.
	 */
	private int spawnOffset;
	private int targetX;
	private int targetY;
	private Effect3 trail;
	private boolean spawning;
	private int[] pathDirections;
	private Actor2[] pathNodes;
	/**
	 * Facing saved by startPath before it is overwritten, restored when the flash run ends.
	 */
	private int previousDirection;
	private int frameCursor;
	private int frame;

	public final void setFollowTarget(int i) {
		// The trail starts at this actor, offset down by slot 1, and is registered so the shared
		// effect list updates and draws it.
		trail = new Effect3(constants2[0], posX, posY + constants2[1], constants2[2], constants2[3], constants2[4]);
		EffectRegistry.addEffect(trail);

		// The argument is compared with the player's health field; on a match the player is
		// followed, otherwise the actor is looked up by that value.
		if (i == Actor2.getPlayer().health) {
			follow = Actor2.getPlayer();
		} else {
			follow = GameState2.findActor(i);
		}
	}

	public final void stepFrame(int[] from) {
		if (state2 == 0) {
			// At frame cursor slot 5 of state 0 the flash run is switched on and one extra effect
			// is spawned.
			if (frameCursor == constants2[5]) {
				spawning = constants2[3] != 0;
				EffectRegistry.addEffect(
						new Effect3(constants2[6], posX, posY + constants2[1], constants2[2], constants2[3], constants2[4]));
			}

			// Reaching the last index of the state 0 sequence switches to state 2 and returns
			// without advancing, so the last frame stays on screen for this call.
			if (frameCursor >= from.length - constants2[3]) {
				state2 = (byte) constants2[2];
				return;
			}
		}

		// State 1 plays once and then starts the path walk of state 3, shifting posY up by slot 8
		// before travel.
		if (state2 == constants2[3] && frameCursor == from.length - constants2[3]) {
			state2 = (byte) constants2[7];
			posY -= constants2[8];
			return;
		}

		// The cursor steps by one and wraps to slot 9 past the last index; frame is then read from
		// the given sequence.
		frameCursor += constants2[3];
		if (frameCursor > from.length - constants2[3]) {
			frameCursor = constants2[9];
		}
		frame = from[frameCursor];
	}

	@Override
	public final void update3() {
		// Before the trail reaches age slot 10 it closes a third of its gap to the followed actor
		// each update, mirrored toward it; after that it heads home at a fraction set by slot 11
		// and pins the actor to itself, blocked.
		if (follow != null) {
			if (trail.age >= constants2[10]) {
				trail.x += (posX - trail.x) / constants2[11];
				trail.y += (posY - trail.y) / constants2[11];
				follow.posX = trail.x;
				follow.posY = trail.y;
				follow.blocked = constants2[3] != 0;
			} else {
				trail.mirror = trail.x > follow.posX ? constants2[3] : constants2[9];
				trail.x += (follow.posX - trail.x) / constants2[7];
				trail.y += (follow.posY - trail.y) / constants2[7];
			}
		}

		if (state2 != constants2[4]) {
			// Flashes spawn only on even ticks, stepping by slot 10 to the right or slot 33 to the
			// left, depending on where targetX lies.
			if (state2 == 0 && spawning && GameState.tick % constants2[2] == 0) {

				spawnOffset += targetX > posX ? constants2[10] : constants2[33];
				Effect3 flash = new Effect3(constants2[34], posX + spawnOffset, posY + constants2[1], constants2[2],
						constants2[3], constants2[4]);
				flash.mirror = targetX > posX ? constants2[9] : constants2[3];
				EffectRegistry.addEffect(flash);

				// The run ends when the flash point reaches or passes targetX in the facing
				// direction; every path node is then hit at once with its matching pathDirections
				// entry.
				if ((facing == constants2[3] && posX + spawnOffset >= targetX)
						|| (facing == constants2[4] && posX + spawnOffset <= targetX)) {
					spawning = constants2[9] != 0;
					state2 = (byte) constants2[4];
					spawnOffset = constants2[9];
					frameCursor = constants2[9];
					facing = previousDirection;
					for (int i = constants2[9]; i < pathNodes.length; i++) {
						pathNodes[i].takeDamage(pathDirections[i], constants2[9], constants2[9] != 0, constants2[9] != 0);
					}
				}
			}

			if (state2 == constants2[7]) {

				targetX = pathNodes[pathIndex2].posX;
				targetY = pathNodes[pathIndex2].posY;

				// Integer division moves a third of the remaining gap: from 0 toward 30 gives 10,
				// 16, 20, 23. Steps fall to 0 once the gap is under 3, so arrival below uses the
				// slot 1 tolerance instead of equality.
				posX += (targetX - posX) / constants2[7];
				posY += (targetY - posY) / constants2[7];

				// A trail effect is dropped every slot-12 ticks while travelling.
				if (GameState.tick % constants2[12] == 0) {
					EffectRegistry.addEffect(
							new Effect3(constants2[6], posX, posY, constants2[2], constants2[3], constants2[4]));
				}

				if (MathUtil.abs(posX - targetX) <= constants2[1] && MathUtil.abs(posY - targetY) <= constants2[1]) {
					posX = targetX;
					posY = targetY;

					// Each node is damaged once on arrival before the index moves on; after the
					// last node the actor goes inactive.
					pathNodes[pathIndex2].takeDamage(pathDirections[pathIndex2],
							constants2[9], constants2[9] != 0, constants2[9] != 0);

					pathIndex2 += constants2[3];
					if (pathIndex2 == pathNodes.length) {
						state2 = (byte) constants2[4];
						pathIndex2 = constants2[9];
					}
				}
			}
			return;
		}
		super.update3();
	}

	// Table of integer constants used throughout the class.
	private static void initConstants() {
		constants2 = new int[35];
		constants2[0] = 0xe1 ^ 0x88;
		constants2[1] = 0xd5 ^ 0x9b ^ (0xdc ^ 0x86);
		// Slots 2, 3, 4 and 7 hold 2, 1, -1 and 3; they serve as state numbers, step sizes and
		// divisors.
		constants2[2] = "  ".length();
		constants2[3] = " ".length();
		constants2[4] = -" ".length();
		constants2[5] = 0x71 ^ 0x4f ^ (0x15 ^ 0x20);
		constants2[6] = 0xa1 ^ 0xb2;
		constants2[7] = "   ".length();
		constants2[8] = 4 ^ 0xb;
		constants2[9] = (0x85 ^ 0x8b ^ (0x1d ^ 0x57))
				& (23 + 44 - -126 + 60 ^ 165 + 100 - 144 + 64 ^ -" ".length());
		constants2[10] = 22 + 52 - 10 + 90 ^ 124 + 49 - 91 + 50;
		constants2[11] = 0xd ^ 9;
		constants2[12] = 8 ^ 0xd;
		constants2[13] = 0x18 ^ 0x59 ^ (0xe4 ^ 0xa3);
		constants2[14] = 0x89 ^ 0x8e;
		constants2[15] = 0xce ^ 0xc6;
		constants2[16] = 0x2c ^ 0x25;
		constants2[17] = 0xd9 ^ 0x92 ^ (0xd9 ^ 0x98);
		constants2[18] = 0xbb ^ 0xb7;
		constants2[19] = 0x32 ^ 0x3f;
		constants2[20] = 7 ^ 9;
		constants2[21] = 0x1f ^ 0xf;
		constants2[22] = 0xf ^ 0x1e;
		constants2[23] = 0xa ^ 0x18;
		constants2[24] = 0x20 ^ 0x35;
		constants2[25] = 0xaa ^ 0xbc;
		constants2[26] = 7 ^ 1 ^ (0x47 ^ 0x56);
		constants2[27] = 0x8c ^ 0xb3 ^ (0x79 ^ 0x5e);
		constants2[28] = 0x44 ^ 0x5d;
		constants2[29] = 0x70 ^ 0x6a;
		constants2[30] = 0x75 ^ 0x58 ^ (0x8a ^ 0xbc);
		constants2[31] = 0xf3 ^ 0xa8 ^ (0x6c ^ 0x2b);
		constants2[32] = 86 + 221 - 149 + 64 ^ 54 + 54 - 6 + 93;
		constants2[33] = -(0xda ^ 0xc4);
		constants2[34] = 58 + 90 - 43 + 22 ^ (0x13 ^ 0xb);
	}

	public final void startPath(byte state, short targetX, short targetY, Actor2[] pathNodes, int[] pathDirections) {
		this.state2 = state;
		this.targetX = targetX;
		this.targetY = targetY;
		// The old facing must be saved before the next line replaces it with 1 for a target to the
		// right, else -1.
		this.previousDirection = facing;
		this.facing = this.targetX > posX ? constants2[3] : constants2[4];

		// The arrays are kept by reference and read in parallel by index, so pathDirections needs
		// at least as many entries as pathNodes.
		this.pathNodes = pathNodes;
		this.pathDirections = pathDirections;
	}

	@Override
	public final void render(ScaledGraphics g) {
		if (state2 != constants2[4]) {
			paintEffects(g);

			g.translateScaled(constants2[9], GameState.scrollY);

			// The animation advances here, once per drawn frame, so state changes made by
			// stepFrame follow the render rate rather than update3.
			stepFrame(frameSequences[state2]);
			// States 0 and 1 draw from sheetOne and states 2 and 3 from sheetTwo; the flip
			// argument is slot 9 when facing right, else 1.
			if (state2 == 0 || state2 == constants2[3]) {
				sheetOne.draw(g, frame, posX, posY + yOffset, (facing == constants2[3] ? constants2[9] : constants2[3]),
						constants2[2]);
			} else {
				sheetTwo.draw(g, frame, posX, posY + yOffset, (facing == constants2[3] ? constants2[9] : constants2[3]),
						constants2[2]);
			}

			// Undoes the scroll translation so later drawing is not shifted.
			g.translateScaled(constants2[9], -GameState.scrollY);
			return;
		}
		super.render(g);
	}

	public WalkingEffect() {
		// Entries not assigned below keep Java's default 0, so frame 0 shows wherever no
		// assignment reaches.
		frameMapA = new int[constants2[10]];
		frameMapA[constants2[2]] = constants2[3];
		frameMapA[constants2[7]] = constants2[3];
		frameMapA[constants2[11]] = constants2[2];
		frameMapA[constants2[12]] = constants2[2];
		frameMapA[constants2[13]] = constants2[7];
		frameMapA[constants2[14]] = constants2[7];
		frameMapA[constants2[15]] = constants2[11];
		frameMapA[constants2[16]] = constants2[11];
		frameMapA[constants2[17]] = constants2[12];
		frameMapA[constants2[5]] = constants2[12];
		frameMapA[constants2[18]] = constants2[12];
		frameMapA[constants2[19]] = constants2[12];
		frameMapA[constants2[20]] = constants2[12];
		frameMapA[constants2[8]] = constants2[12];
		frameMapA[constants2[21]] = constants2[12];
		frameMapA[constants2[22]] = constants2[12];
		frameMapA[constants2[23]] = constants2[12];
		frameMapA[constants2[6]] = constants2[12];
		frameMapA[constants2[1]] = constants2[12];
		frameMapA[constants2[24]] = constants2[12];
		frameMapA[constants2[25]] = constants2[12];
		frameMapA[constants2[26]] = constants2[12];
		frameMapA[constants2[27]] = constants2[12];
		frameMapA[constants2[28]] = constants2[12];
		frameMapA[constants2[29]] = constants2[12];
		frameMapA[constants2[30]] = constants2[12];
		frameMapA[constants2[31]] = constants2[12];
		frameMapA[constants2[32]] = constants2[12];
		frameMapB = new int[constants2[8]];
		frameMapB[constants2[2]] = constants2[13];
		frameMapB[constants2[7]] = constants2[13];
		frameMapB[constants2[11]] = constants2[14];
		frameMapB[constants2[12]] = constants2[14];
		frameMapB[constants2[13]] = constants2[15];
		frameMapB[constants2[14]] = constants2[15];
		frameMapB[constants2[15]] = constants2[16];
		frameMapB[constants2[16]] = constants2[16];
		frameMapB[constants2[17]] = constants2[16];
		frameMapB[constants2[5]] = constants2[16];
		frameMapB[constants2[18]] = constants2[16];
		frameMapB[constants2[19]] = constants2[17];
		frameMapB[constants2[20]] = constants2[17];
		frameMapC = new int[constants2[29]];
		frameMapC[constants2[2]] = constants2[3];
		frameMapC[constants2[7]] = constants2[3];
		frameMapC[constants2[11]] = constants2[2];
		frameMapC[constants2[12]] = constants2[2];
		frameMapC[constants2[13]] = constants2[7];
		frameMapC[constants2[14]] = constants2[7];
		frameMapC[constants2[15]] = constants2[11];
		frameMapC[constants2[16]] = constants2[11];
		frameMapC[constants2[17]] = constants2[12];
		frameMapC[constants2[5]] = constants2[12];
		frameMapC[constants2[18]] = constants2[13];
		frameMapC[constants2[19]] = constants2[13];
		frameMapC[constants2[20]] = constants2[14];
		frameMapC[constants2[8]] = constants2[14];
		frameMapC[constants2[21]] = constants2[15];
		frameMapC[constants2[22]] = constants2[15];
		frameMapC[constants2[23]] = constants2[16];
		frameMapC[constants2[6]] = constants2[16];
		frameMapC[constants2[1]] = constants2[17];
		frameMapC[constants2[24]] = constants2[17];
		frameMapC[constants2[25]] = constants2[5];
		frameMapC[constants2[26]] = constants2[5];
		frameMapC[constants2[27]] = constants2[18];
		frameMapC[constants2[28]] = constants2[18];
		frameMapD = new int[constants2[15]];
		frameMapD[constants2[9]] = constants2[19];
		frameMapD[constants2[3]] = constants2[19];
		frameMapD[constants2[2]] = constants2[20];
		frameMapD[constants2[7]] = constants2[20];
		frameMapD[constants2[11]] = constants2[8];
		frameMapD[constants2[12]] = constants2[8];
		frameMapD[constants2[13]] = constants2[21];
		frameMapD[constants2[14]] = constants2[21];

		// one frame sequence per state, indexed by state2
		frameSequences = new int[constants2[11]][];
		frameSequences[constants2[9]] = frameMapA;
		frameSequences[constants2[3]] = frameMapB;
		frameSequences[constants2[2]] = frameMapC;
		frameSequences[constants2[7]] = frameMapD;

		// New instances start inactive until a caller sets a state through startPath.
		state2 = (byte) constants2[4];

		sheetOne = null;
		sheetOne = new Frame();
		// The data path includes the current ScaledGraphics.scale; the image path does not.
		String id = new StringBuffer("/x").append(ScaledGraphics.scale).append("/effectdata/102")
				.append("/data").toString();
		try {
			sheetOne.load(id);
			sheetOne.image = ImageLoader.loadImage("/effectdata/102/img.png");
		} catch (Exception e) {
		}

		sheetTwo = null;
		sheetTwo = new Frame();
		String id2 = new StringBuffer("/x").append(ScaledGraphics.scale).append("/effectdata/103")
				.append("/data").toString();
		try {
			sheetTwo.load(id2);
			sheetTwo.image = ImageLoader.loadImage("/effectdata/103/img.png");
		} catch (Exception e) {
		}
	}
}

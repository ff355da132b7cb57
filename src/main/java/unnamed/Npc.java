/*
 * An NPC actor whose behaviour and drawing are chosen by its shared definition's count value, with
 * every number read from constantTable, which the static block fills before any other use. Each
 * frame, update3 runs the per-second countdown, picks an effect animation from the player's state
 * and, in mode 51, turns the NPC toward the player, before handing on to Actor2.update3. render
 * then draws the shadow, body or timer sprite, the target marker and the looping effect overlay,
 * and renderName places the name above them. startCountdown seeds the timer that update3
 * decrements and render displays, and getDefense clears every NPC's effect so update3 can choose
 * again.
 */
package unnamed;

public class Npc extends Actor2 {

    /**
     * Index into spriteIds for the timer-style NPCs; it is set from actionCount when npcId is 51,
     * or by startCountdown.
     */
    private int spriteIndex;
    /**
     * Shared by all NPCs: each render of a count-50 NPC adds 1 while effectActive is set, and the
     * values 100 and 110 trigger the spawn and the end of the burst.
     */
    private static int effectTicks;
    public StringTable npcDef;
    private static int[] constantTable;
    public boolean hidden3;
    /**
     * Pixels the effect overlay is lifted by in render: 60 for count 3 and 65 for ordinary bodies,
     * set by whichever of render and renderName runs.
     */
    private int yOffset2;
    private long lastTick2;

    private int countdown;
    /**
     * Static switch for the count-50 burst in render; it is turned off once effectTicks reaches
     * 110.
     */
    public static boolean effectActive;

    public int hp2;
    public int[] spriteIds;
    private long now;
    public static StringTable[] npcDefs;

    static {
        // Must run first, because constantTable has no initializer and every lookup below would
        // otherwise fail on a null array.
        initConstantTable();
        // sign tables, built but never used
        int[] mirrorSigns = new int[constantTable[0]];
        mirrorSigns[constantTable[1]] = constantTable[2];
        mirrorSigns[constantTable[2]] = constantTable[3];
        mirrorSigns[constantTable[4]] = constantTable[2];
        mirrorSigns[constantTable[5]] = constantTable[3];
        int[] flipSigns = new int[constantTable[0]];
        flipSigns[constantTable[1]] = constantTable[2];
        flipSigns[constantTable[2]] = constantTable[3];
        flipSigns[constantTable[4]] = constantTable[3];
        flipSigns[constantTable[5]] = constantTable[2];
    }

    public void update3() {
		// Only count-51 NPCs tick. Once at least 1000 ms of wall time has passed, countdown drops
		// by 1, and a value below 0 is reset to 0, so the clock rests at 0. For example, 2 becomes
		// 1, then 0, then -1, which is reset to 0.
		if (this.npcDef.count == constantTable[9]) {
			this.now = System.currentTimeMillis();
			// lastTick2 takes the actual call time, so a call at 1200 ms moves the next decrement
			// to 2200 ms or later.
			if (this.now - this.lastTick2 >= 1000) {
				this.countdown -= constantTable[2];
				this.lastTick2 = this.now;
				if (this.countdown < 0) {
					this.countdown = constantTable[1];
				}
			}
		}
		// A casting NPC is pinned to its tile before the base update moves anything.
		if (super.casting) {
			super.snapToTile();
		}
		// An effect is chosen only while none is set; getDefense clears the effect so a new one
		// can be picked.
		if (super.effectSprite == null) {
			int tableLength = constantTable[10];
			// npc type matched against the player's animator frame
			byte[] typeByFrame = new byte[tableLength];
			typeByFrame[constantTable[1]] = (byte) constantTable[3];
			typeByFrame[constantTable[2]] = (byte) constantTable[11];
			typeByFrame[constantTable[4]] = (byte) constantTable[11];
			typeByFrame[constantTable[5]] = (byte) constantTable[12];
			typeByFrame[constantTable[0]] = (byte) constantTable[12];
			typeByFrame[constantTable[13]] = (byte) constantTable[14];
			typeByFrame[constantTable[15]] = (byte) constantTable[14];
			// Player moveSpeed must be 9 or 10. For example, at frame 3 only an NPC with count 10
			// matches.
			if (getPlayer().moveSpeed >= constantTable[11]
					&& getPlayer().moveSpeed <= constantTable[12] && getPlayer().animator.frame > 0
					&& typeByFrame[getPlayer().animator.frame] == this.npcDef.count) {
				// With no levelInfo, effect animation 57 is used. On the last level (level + 1 ==
				// labels.length), 62 is used. On any other level nothing changes. actionState 0
				// starts the overlay at its first frame.
				if (getPlayer().levelInfo == null) {
					super.effectSprite = GameState2.effectAnimations[constantTable[16]];
					super.actionState = constantTable[1];
				} else if (getPlayer().levelInfo != null
						&& getPlayer().levelInfo.level + constantTable[2] == getPlayer().levelInfo.labels.length) {
					super.effectSprite = GameState2.effectAnimations[constantTable[17]];
					super.actionState = constantTable[1];
				}
			} else {
				GameState2.getInstance();
				// The quest NPC id is cut to a byte before it is compared with count. Without
				// levelInfo, only actionState is reset and effectSprite stays null, so render
				// draws no overlay. With levelInfo, animation 98 is used.
				byte selectedType = (byte) GameState2.getQuestNpcId();
				if (getPlayer().levelInfo == null && selectedType == this.npcDef.count) {
					super.actionState = constantTable[1];
				} else if (getPlayer().levelInfo != null && selectedType == this.npcDef.count) {
					getPlayer();
					getPlayer();
					super.effectSprite = GameState2.effectAnimations[constantTable[18]];
					super.actionState = constantTable[1];
				}
			}
		}
		// Effect selection runs before Actor2's own update.
		super.update3();
		// In mode 51, an NPC to the right of the player faces -1 and otherwise faces 1. NPCs with
		// an even count flip animId between 0 and 1 on each call.
		if (GameState.mode == constantTable[9]) {
			if (super.posX > getPlayer().posX) {
				super.facing = constantTable[3];
			} else {
				super.facing = constantTable[2];
			}
			if (this.npcDef.count % constantTable[4] == 0) {
				if (super.animId == constantTable[2]) {
					super.animId = constantTable[1];
				} else {
					super.animId = constantTable[2];
				}
			}
		}
	}

    /**
     * Uses the same guards as render. Name height depends on count and on whether this NPC is the
     * player's last target: targeted names sit at a different height, raised above the marker.
     */
    public final void renderName(ScaledGraphics graphics) {
        if (Actor2.hideAll) {
            return;
        }
        if (!hidden3) {
            if (isInBounds()) {
                if (state != constantTable[19]) {
                    if (npcDef != null) {
                        // Count 3: untargeted, y = posY - height - 3 - fontHeight; targeted, y
                        // uses 5 instead of 3.
                        if (npcDef.count == constantTable[5]) {
                            if (getPlayer().lastTarget == null || !getPlayer().lastTarget.equals(this)) {
                                FontSet.nameFont.drawString(graphics, npcDef.text, posX, (posY - height) - constantTable[5] - FontSet.baseFont.getHeight(), constantTable[4], FontSet.nameColor);
                            } else {
                                FontSet.nameFont.drawString(graphics, npcDef.text, posX, (posY - height) - FontSet.baseFont.getHeight() - constantTable[13], constantTable[4], FontSet.nameColor);
                            }
                            yOffset2 = constantTable[23];
                        } else if (npcDef.count != constantTable[0]) {
                            // Counts 50 and 51 place the name above the current sprite image.
                            // Untargeted y = posY - height - 8 - fontHeight - spriteHeight + 16;
                            // targeted drops both the 8 and the 16. If the sprite or its image is
                            // missing, spriteHeight stays 0.
                            if (npcDef.count == constantTable[20] || npcDef.count == constantTable[9]) {
                                if (spriteIds != null) {
                                    int spriteHeight = constantTable[1];
                                    if (!(SpriteDrawer.sprites[spriteIds[spriteIndex]] == null || SpriteDrawer.sprites[spriteIds[spriteIndex]].image == null)) {
                                        spriteHeight = ScaledGraphics.getScaledImageHeight(SpriteDrawer.sprites[spriteIds[spriteIndex]].image);
                                    }
                                    if (getPlayer().lastTarget == null || !getPlayer().lastTarget.equals(this)) {
                                        FontSet.nameFont.drawString(graphics, npcDef.text, posX, ((((posY - height) - constantTable[33]) - FontSet.baseFont.getHeight()) - spriteHeight) + constantTable[31], constantTable[4], FontSet.nameColor);
                                    } else {
                                        FontSet.nameFont.drawString(graphics, npcDef.text, posX, ((posY - height) - FontSet.baseFont.getHeight()) - spriteHeight, constantTable[4], FontSet.nameColor);
                                    }
                                }
                            } else if (npcDef.count == constantTable[15]) {
                                if (getPlayer().lastTarget == null || !getPlayer().lastTarget.equals(this)) {
                                    FontSet.nameFont.drawString(graphics, npcDef.text, posX, ((posY - height) - constantTable[33]) - FontSet.baseFont.getHeight(), constantTable[4], FontSet.nameColor);
                                } else {
                                    FontSet.nameFont.drawString(graphics, npcDef.text, posX, ((posY - height) - FontSet.baseFont.getHeight()) - constantTable[31], constantTable[4], FontSet.nameColor);
                                }
                            } else {
                                // Other NPCs get a name only outside mode 51, with offset 8
                                // untargeted and 15 targeted, or 40 and 47 for count 47. Mode 113
                                // skips the text but still sets yOffset2.
                                if (GameState.mode != constantTable[9]) {
                                    int targetOffset = constantTable[19];
                                    if (npcDef.count == constantTable[36]) {
                                        targetOffset = constantTable[36];
                                    }
                                    if (getPlayer().lastTarget == null || !getPlayer().lastTarget.equals(this)) {
                                        int nameOffset = constantTable[33];
                                        if (npcDef.count == constantTable[36]) {
                                            nameOffset = constantTable[39];
                                        }
                                        if (GameState.mode != constantTable[38]) {
                                            FontSet.nameFont.drawString(graphics, npcDef.text, posX, (((posY - height) - nameOffset) - FontSet.baseFont.getHeight()), constantTable[4], FontSet.nameColor);
                                        }
                                    } else {
                                        if (GameState.mode != constantTable[38]) {
                                            FontSet.nameFont.drawString(graphics, npcDef.text, posX, ((posY - height) - FontSet.baseFont.getHeight()) - targetOffset, constantTable[4], FontSet.nameColor);
                                        }
                                    }
                                }
                                yOffset2 = constantTable[37];
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * kind -1 leaves npcDef null, and render then draws only through Actor2 when bonusFlag is set.
     * npcIds 23 and 42 get height 45. npcId 51 drops casting and takes actionCount as its sprite
     * index.
     */
    public Npc(int kind, int actionCount, int x, int y, int npcId, int avatarId) {
        // constantTable[2] is 1, so casting starts true. constantTable[1] is 0, so the tests
        // against it below give false.
        super.casting = constantTable[2] != 0;
        super.avatarId = avatarId;
        new StringBuffer("npc avatar= ").append(super.avatarId);
        super.posX = x;
        super.posY = y;
        super.gold = x;
        super.pixelY = y;
        super.state = actionCount;
        // an NPC stands where it is put (casting pins it to the ground): it does not rise in as a new
        // character does (Actor2.canMove), which took it out of the player's reach for a second
        super.canMove = constantTable[1] != 0;
        if (kind != constantTable[3]) {
            // The definition object is shared with every NPC of the same id, so the text
            // normalization here and the count change in render affect them all.
            npcDef = npcDefs[npcId];
        }
        if (npcId == constantTable[6] || npcId == constantTable[7]) {
            super.height = constantTable[8];
        }
        if (npcId == constantTable[9]) {
            super.casting = constantTable[1] != 0;
            spriteIndex = actionCount;
        }
        if (this.npcDef != null) {
            // A null text becomes "" before MathUtil.normalizeText sees it.
            if (this.npcDef.text == null) {
                this.npcDef.text = "";
            }
            this.npcDef.text = MathUtil.normalizeText(this.npcDef.text);
        }
    }

    /**
     * Clears the effect of every NPC in GameState2.npcs. actionState -1 fails render's actionState
     * >= 0 test, and the null effectSprite lets update3 pick again.
     */
    public static void getDefense() {
        for (int i = constantTable[1]; i < GameState2.npcs.size(); i++) {
            Npc npc = (Npc) GameState2.npcs.elementAt(i);
            npc.effectSprite = null;
            npc.actionState = constantTable[3];
        }
    }

    /**
     * State 15 makes both render and renderName skip this NPC.
     */
    public final void startMoving() {
        super.state = constantTable[19];
        Actor2.cursor = null;
    }

    /**
     * Both timestamps start at the current time, so the first decrement in update3 comes a full
     * second after the countdown is set.
     */
    public final void startCountdown(byte stepIndex, int countdown) {
		spriteIndex = stepIndex;
		this.lastTick2 = this.now = System.currentTimeMillis();
		this.countdown = countdown;
		new StringBuffer("in ra second= ").append(this.countdown);
	}

    public void render(ScaledGraphics graphics) {
		if (Actor2.hideAll) {
			return;
		}
		if (!hidden3) {
			if (isInBounds()) {
				if (state != constantTable[19]) {
					// A nonzero bonusFlag hands drawing to Actor2 and also stops the effect
					// overlay below.
					if (bonusFlag != 0) {
						super.render(graphics);
					} else if (npcDef != null) {
						// Every count except 4, 51 and 50 gets the shadow.
						if (npcDef.count != constantTable[0] && npcDef.count != constantTable[9]
								&& npcDef.count != constantTable[20]) {
							graphics.drawScaledImage(GameState.shadowImage, posX, posY, constantTable[5]);
						}
						// Count 3 draws sprite 265. The marker is placed at posY - height + 4 when
						// this NPC is the last target and no dialog is queued.
						if (npcDef.count == constantTable[5]) {
							SpriteDrawer.draw(graphics, constantTable[21], posX, posY,
									constantTable[1], constantTable[22]);
							if (getPlayer().lastTarget != null
									&& getPlayer().lastTarget.equals(this)
									&& DialogBox.nextDialog == null) {
								graphics.drawScaledRegion(GameState2.targetMarker, constantTable[1], constantTable[1],
										constantTable[11], constantTable[15],
										constantTable[1], posX,
										posY - height + constantTable[0],
										constantTable[22]);
							}
							yOffset2 = constantTable[23];
						} else if (npcDef.count != constantTable[0]) {
							if (npcDef.count != constantTable[20]
									&& npcDef.count != constantTable[9]) {
								// Count 6 draws sprite 545 five pixels lower, then its marker,
								// then GameState.counter in the small font.
								if (npcDef.count == constantTable[15]) {
									SpriteDrawer.draw(graphics,
											constantTable[34],
											posX, posY + constantTable[13],
											constantTable[1], constantTable[22]);
									if (getPlayer().lastTarget != null
											&& getPlayer().lastTarget.equals(this)
											&& DialogBox.nextDialog == null) {
										graphics.drawScaledRegion(GameState2.targetMarker, constantTable[1],
												constantTable[1], constantTable[11],
												constantTable[15], constantTable[1],
												posX,
												posY - height - constantTable[11],
												constantTable[22]);
									}
									FontSet.smallFont.drawString(
											graphics,
											new StringBuffer(String
													.valueOf(GameState.counter)).toString(),
											posX,
											(posY - height + constantTable[24])
													- FontSet.baseFont.getHeight(),
											constantTable[4]);
								} else {
									// The definition's width, height and flags serve as three
									// indices into GameState2.modelParts. For each part p,
									// Actor2.frameTable[animId][p] holds a frame index in [0], an
									// x shift in [1] and a y shift in [2].
									int width = npcDef.width;
									int partHeight = npcDef.height;
									int flags = npcDef.flags;
									ModelPart model = GameState2.modelParts[width];
									ModelPart model2 = GameState2.modelParts[partHeight];
									ModelPart model3 = GameState2.modelParts[flags];
									// Facing 1 adds the x shifts and uses draw arguments 0, 0. Any
									// other facing subtracts them to mirror the parts and passes
									// 2, 24.
									if (facing == constantTable[2]) {
										SpriteDrawer
												.draw(graphics,
														model.frames[Actor2.frameTable[animId][constantTable[1]][constantTable[1]]].spriteId,
														posX
																+ Actor2.frameTable[animId][constantTable[1]][constantTable[2]]
																+ model.frames[Actor2.frameTable[animId][constantTable[1]][constantTable[1]]].offsetX,
														posY
																- Actor2.frameTable[animId][constantTable[1]][constantTable[4]]
																+ model.frames[Actor2.frameTable[animId][constantTable[1]][constantTable[1]]].offsetY,
														constantTable[1],
														constantTable[1]);
										SpriteDrawer
												.draw(graphics,
														model2.frames[Actor2.frameTable[animId][constantTable[2]][constantTable[1]]].spriteId,
														posX
																+ Actor2.frameTable[animId][constantTable[2]][constantTable[2]]
																+ model2.frames[Actor2.frameTable[animId][constantTable[2]][constantTable[1]]].offsetX,
														posY
																- Actor2.frameTable[animId][constantTable[2]][constantTable[4]]
																+ model2.frames[Actor2.frameTable[animId][constantTable[2]][constantTable[1]]].offsetY,
														constantTable[1],
														constantTable[1]);
										SpriteDrawer
												.draw(graphics,
														model3.frames[Actor2.frameTable[animId][constantTable[4]][constantTable[1]]].spriteId,
														posX
																+ Actor2.frameTable[animId][constantTable[4]][constantTable[2]]
																+ model3.frames[Actor2.frameTable[animId][constantTable[4]][constantTable[1]]].offsetX,
														posY
																- Actor2.frameTable[animId][constantTable[4]][constantTable[4]]
																+ model3.frames[Actor2.frameTable[animId][constantTable[4]][constantTable[1]]].offsetY,
														constantTable[1],
														constantTable[1]);
									} else {
										SpriteDrawer
												.draw(graphics,
														model.frames[Actor2.frameTable[animId][constantTable[1]][constantTable[1]]].spriteId,
														posX
																- Actor2.frameTable[animId][constantTable[1]][constantTable[2]]
																- model.frames[Actor2.frameTable[animId][constantTable[1]][constantTable[1]]].offsetX,
														posY
																- Actor2.frameTable[animId][constantTable[1]][constantTable[4]]
																+ model.frames[Actor2.frameTable[animId][constantTable[1]][constantTable[1]]].offsetY,
														constantTable[4],
														constantTable[35]);
										SpriteDrawer
												.draw(graphics,
														model2.frames[Actor2.frameTable[animId][constantTable[2]][constantTable[1]]].spriteId,
														posX
																- Actor2.frameTable[animId][constantTable[2]][constantTable[2]]
																- model2.frames[Actor2.frameTable[animId][constantTable[2]][constantTable[1]]].offsetX,
														posY
																- Actor2.frameTable[animId][constantTable[2]][constantTable[4]]
																+ model2.frames[Actor2.frameTable[animId][constantTable[2]][constantTable[1]]].offsetY,
														constantTable[4],
														constantTable[35]);
										SpriteDrawer
												.draw(graphics,
														model3.frames[Actor2.frameTable[animId][constantTable[4]][constantTable[1]]].spriteId,
														posX
																- Actor2.frameTable[animId][constantTable[4]][constantTable[2]]
																- model3.frames[Actor2.frameTable[animId][constantTable[4]][constantTable[1]]].offsetX,
														posY
																- Actor2.frameTable[animId][constantTable[4]][constantTable[4]]
																+ model3.frames[Actor2.frameTable[animId][constantTable[4]][constantTable[1]]].offsetY,
														constantTable[4],
														constantTable[35]);
									}
									// Outside mode 51 the marker sits at posY - height - 7, or
									// posY - height - 39 for count 47 (markerOffset minus 8).
									if (GameState.mode != constantTable[9]) {
										int markerOffset = constantTable[19];
										if (npcDef.count == constantTable[36]) {
											markerOffset = constantTable[36];
										}
										if (getPlayer().lastTarget != null
												&& getPlayer().lastTarget.equals(this)) {
											if (DialogBox.nextDialog == null) {
												graphics.drawScaledRegion(
														GameState2.targetMarker,
														constantTable[1],
														constantTable[1],
														constantTable[11],
														constantTable[15],
														constantTable[1],
														posX,
														posY
																- height
																- (markerOffset - constantTable[33]),
														constantTable[22]);
											}
										}
									}
									yOffset2 = constantTable[37];
								}
							} else {
								// Counts 50 and 51 draw spriteIds[spriteIndex] and the countdown
								// clock, and need spriteIds to be set.
								if (spriteIds != null) {
									// The burst runs only for count 50. An Effect3 of type 19 is
									// added every 3rd game tick at an x offset from
									// MathUtil.randomRange(-50, 50). One of type 18 is added every
									// 15th tick with offsets from randomRange(-5, 5) and
									// randomRange(-90, 0).
									if (npcDef.count == constantTable[20] && effectActive) {
										effectTicks += constantTable[2];
										if (main.GameState.tick % constantTable[5] == 0) {
											EffectRegistry
													.addEffect(new Effect3(
															constantTable[24],
															posX
																	+ MathUtil.randomRange(
																			constantTable[25],
																			constantTable[20]),
															posY,
															constantTable[4],
															constantTable[2],
															constantTable[3]));
										}
										if (main.GameState.tick % constantTable[19] == 0) {
											EffectRegistry
													.addEffect(new Effect3(
															constantTable[26],
															posX
																	+ MathUtil.randomRange(
																			constantTable[27],
																			constantTable[13]),
															posY
																	+ MathUtil.randomRange(
																			constantTable[28],
																			constantTable[1]),
															constantTable[4],
															constantTable[2],
															constantTable[3]));
										}
										// effectTicks rises by exactly 1 each time, so the
										// equality tests below fire once each.
										if (effectTicks == constantTable[29]) {
											GameState2.spawnEffect(posX, posY, 1);
										}
										// Setting count to 4 ends the burst, and count 4 is the
										// value that draws no shadow, body or name.
										if (effectTicks == constantTable[30]) {
											effectActive = constantTable[1] != 0;
											npcDef.count = constantTable[0];
										}
									}
									// offset is the scaled height of the current sprite image, or
									// 0 when it is missing, and lifts the marker and the clock
									// above the sprite.
									int offset = constantTable[1];
									if (SpriteDrawer.sprites[spriteIds[spriteIndex]] != null
											&& SpriteDrawer.sprites[spriteIds[spriteIndex]].image != null) {
										offset = ScaledGraphics
												.getScaledImageHeight(SpriteDrawer.sprites[spriteIds[spriteIndex]].image);
									}
									// randomRange(-1, 1) jitters the sprite's x on each frame.
									SpriteDrawer.draw(graphics,
											spriteIds[spriteIndex],
											posX + MathUtil.randomRange(constantTable[3],
													constantTable[2]),
											posY, constantTable[1],
											constantTable[22]);
									if (getPlayer().lastTarget != null
											&& getPlayer().lastTarget.equals(this)) {
										if (DialogBox.nextDialog == null) {
											graphics.drawScaledRegion(GameState2.targetMarker, constantTable[1],
													constantTable[1], constantTable[11],
													constantTable[15], constantTable[1],
													posX,
													(posY - height - constantTable[11]
															+ constantTable[31]) - offset,
													constantTable[22]);
										}
										// Targeted: clock y = posY - height - fontHeight - 20 -
										// offset, since the two 16s cancel. Untargeted uses 8
										// instead of 16 before adding 16 back.
										FontSet.smallFont.drawString(
												graphics,
												LevelInfo.formatClock(countdown),
												posX,
												((((posY - height - constantTable[31])
														- FontSet.baseFont.getHeight() - constantTable[32]) - offset) + constantTable[31]),
												constantTable[4], FontSet.timerColor);
									} else {
										FontSet.smallFont
												.drawString(graphics,
														LevelInfo.formatClock(countdown),
														posX,
														(((posY - height - constantTable[33])
																- FontSet.baseFont.getHeight() - constantTable[32])
																- offset + constantTable[31]),
														constantTable[4], FontSet.timerColor);
									}
								}
							}
						}
						// The overlay is lifted by yOffset2 and advances one frame every 2nd game
						// tick, wrapping to frame 0 after the last one.
						if (actionState >= 0 && super.effectSprite != null && bonusFlag == 0) {
							SpriteDrawer.draw(graphics,
									super.effectSprite.frames[super.actionState].spriteId,
									posX + super.effectSprite.frames[super.actionState].offsetX,
									posY + super.effectSprite.frames[super.actionState].offsetY
											- yOffset2, constantTable[1],
									constantTable[5]);
							if (main.GameState.tick % constantTable[4] == 0) {
								super.actionState += constantTable[2];
								if (super.actionState >= super.effectSprite.frames.length) {
									super.actionState = constantTable[1];
								}
							}
						}
					}
				}
			}
		}
	}

    /**
     * Fills all 40 entries. Index 1 holds 0, index 2 holds 1 and index 3 holds -1, so the boolean
     * tests against indices 1 and 2 give false and true.
     */
    private static void initConstantTable() {
        constantTable = new int[40];
        constantTable[0] = 4;
        constantTable[1] = 0;
        constantTable[2] = 1;
        constantTable[3] = -1;
        constantTable[4] = 2;
        constantTable[5] = 3;
        constantTable[6] = 23;
        constantTable[7] = 42;
        constantTable[8] = 45;
        constantTable[9] = 51;
        constantTable[10] = 7;
        constantTable[11] = 9;
        constantTable[12] = 10;
        constantTable[13] = 5;
        constantTable[14] = 11;
        constantTable[15] = 6;
        constantTable[16] = 57;
        constantTable[17] = 62;
        constantTable[18] = 98;
        constantTable[19] = 15;
        constantTable[20] = 50;
        constantTable[21] = 265;
        constantTable[22] = 33;
        constantTable[23] = 60;
        constantTable[24] = 19;
        constantTable[25] = -50;
        constantTable[26] = 18;
        constantTable[27] = -5;
        constantTable[28] = -90;
        constantTable[29] = 100;
        constantTable[30] = 110;
        constantTable[31] = 16;
        constantTable[32] = 20;
        constantTable[33] = 8;
        constantTable[34] = 545;
        constantTable[35] = 24;
        constantTable[36] = 47;
        constantTable[37] = 65;
        constantTable[38] = 113;
        constantTable[39] = 40;
    }
}

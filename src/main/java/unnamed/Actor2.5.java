package unnamed;

import javax.microedition.lcdui.Image;

public class Actor2 implements Layer {

	public int posY;
	private int drawX;
	private int drawY;
	public String description;
	public String label;
	public short actionCode;
	public int actionState2;
	public int attackPower2;
	public int pathIndex;
	private Overlay overlayA;
	private Overlay overlayB;
	private Overlay overlayC;
	private int overlayAIndex;
	private int overlayBIndex;
	private int overlayCIndex;
	private int overlayAOffsetX;
	private int overlayAOffsetY;
	private int overlayBOffsetX;
	private int overlayBOffsetY;
	private int overlayCOffsetX;
	private int overlayCOffsetY;
	private String effectPrefix;
	public int moveSpeed;
	public int armor;
	public int ammo;
	public static boolean paused;
	public String name;
	public boolean isPlayerSide;
	public int facing;
	public int animId;
	public int posX;
	public boolean attacking;
	public long timestamp;
	public static short baseFrame;
	public Cell[][] animations;
	private Unit[] drawTiles;
	public Inventory carried;
	public Frame2 currentFrame;
	public int actionPoints;
	public int state;
	public Actor2 target;
	public int damage;
	private boolean hasMelee;
	public Animation aiTarget;
	public Animation animation;
	public boolean canMove;
	public int comboCount;
	public int health;
	public int defaultFrame = constants[2];
	public Actor currentAction;
	public byte bonusFlag;
	private boolean chasing;
	short flags;
	public int hitStun;
	private boolean isAttacking;
	public boolean canMoveRight;
	public boolean canMoveLeft;
	private int attackCooldown;
	private int animState;
	private int deathHold;
	public boolean blocked2;
	public int armor3;
	public int allyId;
	public int altId;
	public byte colorVariant;
	public boolean active2;
	public boolean falling;
	private int jumpPhase;
	public int velX;
	public int airTime;
	public boolean bleeding;
	private Effect3 bloodEffect;
	public boolean charging;
	public boolean climbing;
	private Actor2 cachedTarget;
	public boolean buffActive;
	public byte auraType;
	private Actor linkedMount;
	private int frameValue;
	private int animTick;
	public boolean active3;
	private int facingTag;
	public int animFrame;
	private int animClock;
	private byte[] frameStrip;
	public ItemList frameList;
	private int[] hitboxData;
	int yOffset;
	public Record armorItem;
	public Emitter projectile;
	public boolean animating;

	private static Image dragonTexture10;
	private static Image dragonTexture11;
	private static Image dragonTexture21;
	private static Image dragonTexture23;
	private static Image emptyTexture;
	private int idleTicks;
	public boolean idle;
	private int animFrame2;
	private int[] animFramesA;
	private static int[] constants;

	/**
	 * Draws the base sprite, then up to three overlays, each stepping one frame per call, and
	 * finally advances pathIndex. getFrames() must be non-null and pathIndex in range on entry, or
	 * the frame lookup fails.
	 */
	public final void drawEffects(ScaledGraphics g) {
		idleTicks = constants[2];
		StatBlock[] sp = getFrames();
		animId = sp[pathIndex].frameId;
		drawSprite2(g);
		if (facing == constants[5]) {
			if (overlayA != null) {
				// A stored offset of 0 means "not latched yet", so an overlay whose real offset is
				// 0 re-reads it from the current frame on every call.
				if (overlayAOffsetX == 0) {
					overlayAOffsetX = sp[pathIndex].overlayAX;
				}
				if (overlayAOffsetY == 0) {
					overlayAOffsetY = sp[pathIndex].overlayAY;
				}
				SpriteDrawer.draw(g, overlayA.frames[overlayAIndex].frameId, posX + overlayAOffsetX + (overlayA.frames[overlayAIndex].offsetX), posY
						+ overlayAOffsetY + (overlayA.frames[overlayAIndex].offsetY), constants[2], constants[4]);
				overlayAIndex = overlayAIndex + constants[5];
				// When the last overlay frame has been shown, the slot is emptied and its index
				// and offsets reset, so the next overlay starts clean.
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
				SpriteDrawer.draw(g, overlayB.frames[overlayBIndex].frameId, posX + overlayBOffsetX + (overlayB.frames[overlayBIndex].offsetX), posY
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
				SpriteDrawer.draw(g, overlayC.frames[overlayCIndex].frameId, posX + overlayCOffsetX + (overlayC.frames[overlayCIndex].offsetX), posY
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
				// Mirrored drawing subtracts the x offsets and passes the flip value constants[7]
				// in place of constants[2].
				SpriteDrawer.draw(g, overlayA.frames[overlayAIndex].frameId, posX - overlayAOffsetX - (overlayA.frames[overlayAIndex].offsetX), posY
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
				SpriteDrawer.draw(g, overlayB.frames[overlayBIndex].frameId, posX - overlayBOffsetX - (overlayB.frames[overlayBIndex].offsetX), posY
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
				SpriteDrawer.draw(g, overlayC.frames[overlayCIndex].frameId, posX - overlayCOffsetX - (overlayC.frames[overlayCIndex].offsetX), posY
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

		// Advanced after the overlays, so the overlays above used the same frame entry as the base
		// sprite.
		pathIndex = pathIndex + constants[5];
	}

	/**
	 * Gives false for a null npc, a player without armorItem, or some armor owner groups.
	 * Otherwise it gives true only when a flag, id or aura pairing holds and the npc's state is
	 * neither constants[45] nor constants[26].
	 */
	public static boolean canTarget(Actor2 npc) {
		if (npc == null) {
			return constants[2] != 0;
		} else {
			if (getPlayer().armorItem == null) {
				return constants[2] != 0;
			} else {
				if (getPlayer().armorItem.owner.group == constants[7]) {
					return constants[2] != 0;
				} else {
					if (getPlayer().armorItem.owner.group == constants[3] && npc.state != constants[45] && npc.state != constants[26]) {
						return constants[2] != 0;
					} else {
						// allyId and altId are matched against the other actor's health field, as
						// the code stands; a negative id never matches. The altId pairs are
						// ignored on special levels.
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
	 * posY moves by jumpPhase before jumpPhase is stepped, so each call applies the previous
	 * phase. velX is multiplied by facing to give the horizontal direction.
	 */
	private void updateMotion() {
		idle = constants[2] != 0;
		if (buffActive) {
			buffActive = constants[2] != 0;
			Camera.shake();
			ActionSender.getInstance().send((byte) constants[4]);
		}
		posX = posX + (velX * facing);
		posY = posY + jumpPhase;
		jumpPhase = jumpPhase + constants[5];
		if (airTime == 0) {
			animId = constants[28];
		} else {
			animId = constants[55];
		}

		if (jumpPhase == constants[37]) {
			animId = constants[32];
		} else if (jumpPhase == constants[58]) {
			animId = constants[36];
		} else if (jumpPhase == constants[72]) {
			animId = constants[10];
		} else if (jumpPhase == 0) {
			animId = constants[18];
		}

		// jumpPhase reaching zero counts as landing: state, damage and the first frame's ticks are
		// reset here.
		if (jumpPhase == 0) {
			state = constants[27];
			actionState2 = constants[2];
			((Frame2) frameList.firstElement()).ticks = constants[3];
			airTime = constants[2];
			damage = constants[5];
		}
	}

	/**
	 * Clears combo, flags and cached links only; position, state and animation are left as they
	 * are.
	 */
	public final void resetState2() {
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

	/**
	 * Matching npcs are set to null, not removed, so the array keeps its length and later readers
	 * must skip the null slots.
	 */
	public static void clearEntries() {
		getPlayer().pendingTarget = null;
		for (int i = constants[2]; i < getPlayer().npcs.length; i++) {
			if (getPlayer().npcs[i] != null) {
				if (getPlayer().npcs[i].blend.kind == constants[32]) {
					getPlayer().npcs[i] = null;
				}
			}
		}
		Stats.getDefense();
	}

	public final void drawSprite(ScaledGraphics g) {
		// only draw when inside the visible horizontal range
		if (drawY > GameState2.viewLeft && drawY < GameState2.viewLeft + main.instance.viewWidth) {
			if (isPlayerSide) {
				// Player-side actors are drawn only while attacking, chasing or holding melee;
				// otherwise nothing is drawn at all.
				if (isAttacking || chasing || hasMelee) {
					if (actionCode >= baseFrame) {
						Effect2 effects;
						// An action code at or above baseFrame is drawn as an effect named by the
						// prefix, the code offset and "_1". A missing effect is skipped silently.
						effects = ImageLoader.load((new StringBuffer(String.valueOf(effectPrefix))).append(actionCode - baseFrame).append("_1")
								.toString());
						if (effects != null) {

							// animClock is divided by constants[7] before wrapping over the
							// effect's frames, so each effect frame holds for several clock steps.
							effects.render(animClock / constants[7] % effects.frameCount, drawY, drawX + yOffset, attackCooldown, constants[4], g);
						}
					} else {
						if (climbing) {
							stepFrame(hitboxData);
							if (Actor.spriteSlots[constants[59]] == null || Actor.spriteSlots[constants[59]].sprite == null) {
								// The placeholder is drawn when the sprite slot or its sprite is
								// missing.
								drawPlaceholder();
							} else {
								Actor.spriteSlots[constants[59]].sprite.draw(g, frameValue, drawY + (facing == constants[5] ? constants[9] : constants[32]),
										drawX + constants[14], (facing == constants[5] ? constants[2] : constants[5]), constants[2]);
							}
						} else {
							if (canMoveRight) {
								// The source row is frameStrip[animTick] times the cell size, so
								// each strip entry selects one square cell of the sheet.
								g.drawScaledRegion(emptyTexture, constants[2], frameStrip[animTick] * constants[68], constants[68], constants[68], attackCooldown,
										drawY + deathHold, drawX + animState + yOffset, constants[2]);
							} else {
								// A facingTag other than 0 or constants[5] draws nothing.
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
				if (actionCode >= baseFrame) {
					Effect2 effects;
					effects = ImageLoader.load((new StringBuffer(String.valueOf(effectPrefix))).append(actionCode - baseFrame).append("_1")
							.toString());
					if (effects != null) {
						effects.render(animClock / constants[7] % effects.frameCount, drawY, drawX + yOffset, attackCooldown, constants[4], g);
					}

				} else {
					if (climbing) {
						stepFrame(hitboxData);
						if (Actor.spriteSlots[constants[59]] == null || Actor.spriteSlots[constants[59]].sprite == null) {
							drawPlaceholder();
						} else {
							Actor.spriteSlots[constants[59]].sprite.draw(g, frameValue, drawY + (facing == constants[5] ? constants[9] : constants[32]),
									drawX + constants[14], (facing == constants[5] ? constants[2] : constants[5]), constants[2]);
						}
					} else {
						if (canMoveRight) {
							g.drawScaledRegion(emptyTexture, constants[2], frameStrip[animTick] * constants[68], constants[68], constants[68], attackCooldown,
									drawY + deathHold, drawX + animState + yOffset, constants[2]);
						} else {
							// Non-player actors draw the textured body only with hasMelee set.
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

	private void updateAnimation() {
		int height2;
		// Nothing is updated while the actor is in state constants[45] or constants[26].
		if (state != constants[45] && state != constants[26]) {
			// the current attack ends once its target is gone
			if (aiTarget != null && (target != null && canTarget(target) && target.state == constants[45] || currentAction != null
					&& currentAction.remaining == 0)) {
				if (!isPlayerSide) {
					// A non-player actor returns to state constants[5] on tiles with the
					// constants[7] flag bit set, and to constants[27] elsewhere.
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
				// Hit stun is applied only off those flagged tiles.
				if ((GameState.tileFlags(posX, posY) & constants[7]) != constants[7]) {
					hitStun = constants[26];
				}
			}
			// the current attack ends once all of its frames have been played
			if (aiTarget != null) {
				// Only when nothing is being carried does the frame table running out end the
				// attack.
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

			StatBlock[] spriteData;
			if ((spriteData = getFrames()) != null) {
				// drawEffects advances pathIndex past the last frame, so every read of the frame
				// table here is guarded by this range check.
				if ((pathIndex >= 0) && (pathIndex <= spriteData.length - constants[5])) {
					if (spriteData[pathIndex].overlayAFrame != 0) {
						// A non-zero overlay field picks an entry from GameState2.overlayFrames
						// after constants[5] is subtracted; zero means the frame starts no
						// overlay. Starting one resets its index and offsets, replacing any
						// overlay still playing in that slot.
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

					StatBlock[] data = spriteData;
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
												// A crouched Hero overrides the up or down choice
												// made above.
												if (((Hero) target_t).crouched) {
													height2 = constants[82];
												}
											}
										}
										// The frame's x offset, less constants[10], is multiplied
										// by facing, so the spawn point mirrors with the actor's
										// direction.
										projectile = new Emitter(this, objId - constants[63], animation,
												posX + ((data[pathIndex].offsetX - constants[10]) * facing), posY + data[pathIndex].offsetY + height2);

										// Each listed owner kind shakes the camera the same way;
										// other kinds do not shake it.
										if (armorItem != null) {
											if (armorItem.owner.kind == constants[5]) {
												Camera.shake();
											} else if (armorItem.owner.kind == constants[4]) {
												Camera.shake();
											} else if (armorItem.owner.kind == constants[26]) {
												Camera.shake();
											} else if (armorItem.owner.kind == constants[18]) {
												Camera.shake();
											}
										}
									} else {
										// With no action or target to aim at, no projectile is
										// made; a moving or attacking actor drops its behaviour.
										if (canMove || attacking) {
											clearBehavior();
										}
									}
								} else {
									// Kinds below constants[63] spawn an item from
									// GameState2.itemFrames, indexed by the kind minus
									// constants[5].
									carried = new Inventory(this, GameState2.itemFrames[objId - constants[5]]);
									carried.lastDirection = constants[10];
									carried.posX = posX + data[pathIndex].offsetX;
									carried.posY = posY + data[pathIndex].offsetY;
								}
							}
						}
					}

					if (currentAction != null
							|| (!isPlayerSide && target != null)
							|| (isPlayerSide && target != null && (canTarget(target) || canAttackTarget()) && carried == null && projectile == null)) {
						// Sprites are rebuilt only when the last frame of the table is current,
						// and only while there is still something to attack.
						if (pathIndex == spriteData.length - constants[5]) {
							buildSprites();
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
							// An actor closer than constants[10] to its target is pushed that far
							// away before it turns to face it.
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

}

package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Screen that paints one of several panels: quest info, a list of trade offers, a world map with
 * markers, and a sprite-and-label list. Each paint method sets its own clip and translation before
 * drawing.
 */
public final class ItemCombineScreen implements EventCallback, Drawable {
	public Owner owner;
	public int width;
	private int pointerX;
	// shared table of numeric constants used by the drawing code
	private static int[] constants;
	private int state;
	private int cursorY;
	public int selectedIndex;
	private static int[][] markerYs;
	public static Image cursorImage;
	private int textY;
	public int top;
	private int lineCount;
	private int mapScrollX;
	private int textTop;
	/**
	 * Stays null until paintInfo has counted its lines once. Its offset then scrolls the info text
	 * on every later paint.
	 */
	private Animation scroller;
	public Dialog dialog;
	public static Image frameImage;
	public int pageIndex;
	private int pointerY;
	private int playerX;
	private int maxScroll;
	public static Image panelImage;
	private int textX;
	public ItemList choiceList;
	public static boolean showMapIcon;
	public int left;
	public int[] counts;
	public int height;
	private int cursorX;
	public int scrollTarget;
	public int[] maxCounts;
	private int mapIconState;
	public int scrollOffset2;
	public static String title;
	private int playerY;
	public int itemCount;
	public static Image buttonImage;
	public int cost;
	private int[] slotValues;
	public CommandList commands;
	private int mapScrollY;
	private static Image mapImage;
	private static int[] offsets;
	private int rowHeight2;
	private static int[][] markerXs;
	private boolean dragging;
	private static int[][] markerIds;

	/**
	 * Draws the quest title, objectives and notes, or a hint line when there is no quest. Also
	 * counts lineCount, which sizes the scroller the first time this runs.
	 */
	private void paintInfo(ScaledGraphics g) {
		int iconOffset = main.GameState.screenHeight > constants[159] ? constants[50] : constants[24];
		if (showMapIcon) {
			Camera.getInstance();
			if (!Camera.isBusy()) {
				Camera.getInstance();
				if (!Camera.isLocked()) {
					g.drawImage(this.mapIconState == constants[2] ? Camera.mapIconActive : Camera.mapIconIdle, this.left + this.width / constants[3], this.top + this.height - iconOffset, constants[4]);
					BitmapFont.caption.drawString(g, Texts.mapLabel, this.left + this.width / constants[3], this.top + this.height - (iconOffset + constants[6]), constants[3]);
				}
			}
		}
		
		this.textX = this.left + constants[6];
		this.textTop = this.top + constants[22];
		this.textY = this.textTop;
		g.setClip(this.left, this.top, this.width, this.height - constants[76]);
		if (this.scroller != null) {
			if (this.scroller.offset > 0) {
				g.drawRegion(Action.arrowImage, constants[1], constants[1], constants[12], constants[7], constants[2], this.left + this.width - constants[18], this.top + constants[4], constants[1]);
			}
			
			if (this.scroller.offset < this.scroller.maxOffset) {
				g.drawRegion(Action.arrowImage, constants[1], constants[1], constants[12], constants[7], constants[1], this.left + this.width - constants[18], this.top + this.height - constants[173], constants[1]);
			}
			
			// Translation happens only once the scroller exists, so the very first paint draws the
			// text unscrolled.
			g.translate(constants[1], -this.scroller.offset);
		}
		
		this.lineCount = constants[1];
		// only the first unfinished objective is shown in full, later ones are elided
		boolean highlightUsed = constants[1] != 0;
		String line;
		if (Player.getPlayer().quest != null) {
			for (int i = constants[1]; i < Player.getPlayer().quest.titleLines.length; ++i) {
				BitmapFont.normal.drawString(g, Player.getPlayer().quest.titleLines[i], this.left + this.width / constants[3], this.textY - constants[6] + i * constants[18], constants[3]);
				this.lineCount += constants[2];
			}
			
			// The title lines are drawn relative to textY, so textY is moved past all but the last
			// of them. The first objective's own step then places it below the last title line.
			this.textY += (Player.getPlayer().quest.titleLines.length - constants[2]) * constants[18];
			int lastObjective = constants[1];
			
			for (int i = constants[1]; i < Player.getPlayer().quest.objectives.length; ++i) {
				if (Player.getPlayer().quest.objectives[i] != null) {
					lastObjective = i;
					line = new StringBuffer("- ").append(Player.getPlayer().quest.objectives[i]).toString();
					// The targetCounts entry selects the layout. Steps with a counted target show
					// progress, and a target equal to constants[2] shows no count at all.
					if (Player.getPlayer().quest.targetCounts[i] != constants[147]) {
						if (Player.getPlayer().quest.currentStep == i) {
							if (Player.getPlayer().quest.targetCounts[i] != constants[2]) {
								line = new StringBuffer(String.valueOf(line)).append(" (").append(Player.getPlayer().quest.progress).append("/").append(Player.getPlayer().quest.targetCounts[i]).append(")").toString();
							}
							
							if (Player.getPlayer().quest.progress != Player.getPlayer().quest.targetCounts[i]) {
								BitmapFont font = BitmapFont.normal;
								if (!highlightUsed) {
									highlightUsed = constants[2] != 0;
									BitmapFont current = BitmapFont.highlight;
									// the highlighted entry blinks sideways
									current.drawString(g, line, this.textX + constants[6] + (current == BitmapFont.highlight && main.GameState.frameCounter % constants[50] > constants[14] ? main.GameState.frameCounter % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
								} else {
									font.drawString(g, "- ...", this.textX + constants[6] + (font == BitmapFont.highlight && main.GameState.frameCounter % constants[50] > constants[14] ? main.GameState.frameCounter % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
								}
							} else {
								BitmapFont.complete.drawString(g, line, this.textX + constants[6], this.textY += constants[18], constants[1]);
							}
						} else if (Player.getPlayer().quest.currentStep <= i) {
							if (Player.getPlayer().quest.targetCounts[i] != constants[2]) {
								line = new StringBuffer(String.valueOf(line)).append(" 0/").append(Player.getPlayer().quest.targetCounts[i]).toString();
							}
							
							BitmapFont font = BitmapFont.normal;
							if (!highlightUsed) {
								highlightUsed = constants[2] != 0;
								BitmapFont current = BitmapFont.highlight;
								current.drawString(g, line, this.textX + constants[6] + (current == BitmapFont.highlight && main.GameState.frameCounter % constants[50] > constants[14] ? main.GameState.frameCounter % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
							} else {
								font.drawString(g, "- ...", this.textX + constants[6] + (font == BitmapFont.highlight && main.GameState.frameCounter % constants[50] > constants[14] ? main.GameState.frameCounter % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
							}
						} else {
							if (Player.getPlayer().quest.targetCounts[i] != constants[2]) {
								line = new StringBuffer(String.valueOf(line)).append(" (").append(Player.getPlayer().quest.targetCounts[i]).append("/").append(Player.getPlayer().quest.targetCounts[i]).append(")").toString();
							}
							
							BitmapFont.done.drawString(g, line, this.textX + constants[6], this.textY += constants[18], constants[1]);
						}
					} else if (Player.getPlayer().quest.currentStep > i) {
						BitmapFont.done.drawString(g, line, this.textX + constants[6], this.textY += constants[18], constants[1]);
					} else {
						BitmapFont font = BitmapFont.normal;
						if (!highlightUsed) {
							highlightUsed = constants[2] != 0;
							BitmapFont current = BitmapFont.highlight;
							current.drawString(g, line, this.textX + constants[6] + (current == BitmapFont.highlight && main.GameState.frameCounter % constants[50] > constants[14] ? main.GameState.frameCounter % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
						} else {
							font.drawString(g, "- ...", this.textX + constants[6] + (font == BitmapFont.highlight && main.GameState.frameCounter % constants[50] > constants[14] ? main.GameState.frameCounter % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
						}
					}
					
					this.lineCount += constants[2];
				} else if (Player.getPlayer().quest.currentStep <= i) {
					line = new StringBuffer("- ").append(Player.getPlayer().quest.objectives[lastObjective]).toString();
					BitmapFont font = BitmapFont.normal;
					if (!highlightUsed) {
						highlightUsed = constants[2] != 0;
						font = BitmapFont.highlight;
					}
					
					font.drawString(g, line, this.textX + constants[6] + (font == BitmapFont.highlight && main.GameState.frameCounter % constants[50] > constants[14] ? main.GameState.frameCounter % constants[5] / constants[3] : constants[1]), this.textY += constants[18], constants[1]);
				}
			}
			
			// The gap before the notes is not counted in lineCount.
			this.textY += constants[6];
			
			for (int i = constants[1]; i < Player.getPlayer().quest.notes.length; ++i) {
				BitmapFont.info.drawString(g, Player.getPlayer().quest.notes[i], this.textX + constants[6], this.textY += constants[18], constants[1]);
				this.lineCount += constants[2];
			}
		} else {
			Camera.getInstance();
			int mapId = Camera.getQuestMapId();
			Camera.getInstance();
			int npcId = Camera.getQuestNpcId();
			// A hint naming an NPC and a place is built only when both ids differ from
			// constants[209]. Otherwise a fixed hint word is shown.
			if (mapId != constants[209] && npcId != constants[209]) {
				if (Player.getPlayer().quest == null && Player.getPlayer().stage == constants[12] && Player.getPlayer().animator.frame == 0) {
					line = Texts.classQuestHint;
				} else {
					// Returning here skips creating the scroller, so it stays null and the next
					// paint tries again.
					if (npcId < 0 || mapId < 0) {
						return;
					}
					
					line = new StringBuffer(String.valueOf(Texts.questHintWords[constants[1]])).append(GameData.npcDefs[npcId].name).append(Texts.questHintWords[constants[2]]).append(WorldMap.placeNames[mapId]).append(Texts.questHintWords[constants[3]]).toString();
				}
			} else {
				line = Texts.questHintWords[constants[4]];
			}
			
			String[] lines = BitmapFont.done.wrapText(line, constants[210]);
			
			for (int i = constants[1]; i < lines.length; ++i) {
				if (i == 0) {
					// The first wrapped hint line resets textY to textTop, so the hint starts at
					// the top of the text area.
					BitmapFont.done.drawString(g, lines[i], this.textX + constants[6], this.textY = this.textTop, constants[1]);
				} else {
					BitmapFont.done.drawString(g, lines[i], this.textX + constants[6], this.textY += constants[18], constants[1]);
				}
			}
		}
		
		// The scroller is built only once. If the line count later changes, it keeps its first
		// size.
		if (this.scroller == null) {
			this.scroller = new Animation();
			this.scroller.init(this.lineCount, constants[18], this.left, this.top, this.width, this.height - iconOffset - constants[166]);
		}
		
	}
	
	/**
	 * Draws one row per trade offer. The name font shows whether the offer is dirty.
	 */
	private void paintRows(ScaledGraphics g) {
		g.setClip(this.left, this.top, this.width, this.height);
		g.translate(constants[1], -this.scrollOffset2);
		g.setColor(constants[1]);
		if (this.itemCount == 0) {
			BitmapFont.info.drawString(g, Texts.noEnemyLabel, this.left + this.width / constants[3], this.top + this.height / constants[3] - BitmapFont.complete.getHeight() / constants[3], constants[3]);
		} else {
			for (int row = constants[1]; row < this.itemCount; ++row) {
				g.setColor(row == this.selectedIndex ? constants[162] : constants[160]);
				g.fillRect(this.left + constants[10], this.top + row * this.rowHeight2, this.width - constants[10], this.rowHeight2 - constants[2]);
				g.setColor(row == this.selectedIndex ? constants[165] : constants[164]);
				g.fillRect(this.left, this.top + row * this.rowHeight2, constants[10], this.rowHeight2 - constants[2]);
				TradeOffer offer = (TradeOffer)this.choiceList.elementAt(row);
				ClientSettings sprites = Camera.spriteSets[offer.owner.mode];
				// The owner's sprite is skipped while ImageLoader.loadState equals constants[0].
				if (ImageLoader.loadState != constants[0]) {
					Renderer.drawSprite(g, sprites.frames[Player.frameTable[constants[1]][constants[1]][constants[1]]].sprite, this.left + sprites.frames[Player.frameTable[constants[1]][constants[1]][constants[1]]].offsetX, this.top + row * this.rowHeight2 + constants[4] + sprites.frames[Player.frameTable[constants[1]][constants[1]][constants[1]]].offsetY, constants[1], constants[1]);
				}
				
				// Coordinates here are already shifted by -scrollOffset2. Adding scrollOffset2 to
				// the top keeps the clip on the same screen area as the panel.
				g.setClip(this.left, this.top + this.scrollOffset2, this.width, this.height);
				if (offer.dirty) {
					BitmapFont.alert.drawString(g, offer.owner.nickname, this.left + constants[10] + constants[6], this.top + row * this.rowHeight2, constants[1]);
					BitmapFont.highlight.drawString(g, offer.name, this.left + constants[10] + constants[6], this.top + row * this.rowHeight2 + constants[16], constants[1]);
				} else {
					BitmapFont.normal.drawString(g, offer.owner.nickname, this.left + constants[10] + constants[6], this.top + row * this.rowHeight2, constants[1]);
					BitmapFont.normal.drawString(g, offer.name, this.left + constants[10] + constants[6], this.top + row * this.rowHeight2 + constants[16], constants[1]);
				}
			}
			
			drawScrollArrows(g);
		}
	}
	
	/**
	 * Draws the scrolled map, the player sprite, the quest target marker and the label of the
	 * marker under the cursor or pointer.
	 */
	private void paintCursor(ScaledGraphics g) {
		g.setClip(this.left, this.top, this.width, this.height);
		g.translate(-this.mapScrollX, -this.mapScrollY);
		g.drawImage(mapImage, this.left, this.top, constants[1]);
		int mode = Player.getPlayer().mode;
		Renderer.drawSprite(g, Camera.spriteSets[mode].frames[Player.frameTable[constants[1]][constants[1]][constants[1]]].sprite, this.playerX, this.playerY + constants[6], constants[1], constants[4]);
		// The label anchor changes when the player is near either horizontal edge of the map.
		int playerAnchor = constants[3];
		if (this.playerX <= constants[166]) {
			playerAnchor = constants[1];
		}
		
		if (this.playerX >= constants[34]) {
			playerAnchor = constants[2];
		}
		
		BitmapFont.label.drawLabel(g, WorldMap.playerLabel, this.playerX, this.playerY - constants[18], playerAnchor, BitmapFont.normal);
		int targetMarker = constants[147];
		if (Camera.getQuestMapId() != constants[147]) {
			for (int i = constants[1]; i < markerIds[WorldMap.regionIndex].length; ++i) {
				if (markerIds[WorldMap.regionIndex][i] == Camera.getQuestMapId()) {
					targetMarker = i;
					break;
				}
				
				targetMarker = constants[5];
			}
			
			// The target marker is skipped on one frame out of every constants[5] frames, which
			// makes it blink.
			if (main.GameState.frameCounter % constants[5] > 0) {
				g.drawImage(Trap.markerImage, this.left + markerXs[WorldMap.regionIndex][targetMarker], this.top + markerYs[WorldMap.regionIndex][targetMarker], constants[4]);
			}
		}
		
		// With keys the label follows the cursor image. With touch it follows the last pointer
		// position and is hidden while dragging.
		if (!main.GameState.touchEnabled) {
			g.drawImage(cursorImage, this.cursorX, this.cursorY, Colors.RIGHT);
			
			for (int i = constants[1]; i < markerXs[WorldMap.regionIndex].length; ++i) {
				int markerX = markerXs[WorldMap.regionIndex][i] + this.left;
				int markerY = markerYs[WorldMap.regionIndex][i] + this.top;
				if (MathUtil.contains(markerX - constants[24], markerY - constants[24], constants[19], constants[19], this.cursorX, this.cursorY)) {
					int labelAnchor = constants[3];
					if (markerX <= constants[50]) {
						labelAnchor = constants[1];
					}
					
					if (markerX >= constants[34]) {
						labelAnchor = constants[2];
					}
					
					BitmapFont.label.drawLabel(g, WorldMap.placeNames[markerIds[WorldMap.regionIndex][i]], markerX, markerY - constants[18], labelAnchor, BitmapFont.normal);
					// Only the first marker whose hit box contains the cursor gets a label.
					break;
				}
			}
		} else if (!this.dragging) {
			for (int i = constants[1]; i < markerXs[WorldMap.regionIndex].length; ++i) {
				int markerX = markerXs[WorldMap.regionIndex][i] + this.left;
				int markerY = markerYs[WorldMap.regionIndex][i] + this.top;
				if (MathUtil.contains(markerX - constants[24], markerY - constants[24], constants[19], constants[19], this.pointerX, this.pointerY)) {
					int labelAnchor = constants[3];
					if (markerX <= constants[19]) {
						labelAnchor = constants[1];
					}
					
					if (markerX >= constants[34]) {
						labelAnchor = constants[2];
					}
					
					g.drawImage(cursorImage, markerX, markerY, Colors.RIGHT);
					BitmapFont.label.drawLabel(g, WorldMap.placeNames[markerIds[WorldMap.regionIndex][i]], markerX, markerY - constants[18], labelAnchor, BitmapFont.normal);
					break;
				}
			}
		}
		
		// This undoes all translation, so the edge arrows are placed in screen coordinates rather
		// than map coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		// arrows point towards the quest target when it lies outside the visible map area
		if (targetMarker != constants[147]) {
			if (markerXs[WorldMap.regionIndex][targetMarker] + this.left < this.mapScrollX) {
				g.drawRegion(Action.arrowImage, constants[1], constants[1], constants[12], constants[7], constants[6], this.left + constants[6], this.top + this.height / constants[3] - constants[5], constants[1]);
			}
			
			if (this.mapScrollX + this.width < markerXs[WorldMap.regionIndex][targetMarker] + this.left) {
				g.drawRegion(Action.arrowImage, constants[1], constants[1], constants[12], constants[7], constants[7], this.left + this.width - constants[6], this.top + this.height / constants[3] - constants[5], Colors.RIGHT);
			}
			
			if (markerYs[WorldMap.regionIndex][targetMarker] < this.mapScrollY) {
				g.drawRegion(Action.arrowImage, constants[1], constants[1], constants[12], constants[7], constants[2], this.left + this.width / constants[3], this.top + constants[6], Colors.TOP);
			}
			
			if (markerYs[WorldMap.regionIndex][targetMarker] > this.mapScrollY + this.height) {
				g.drawRegion(Action.arrowImage, constants[1], constants[1], constants[12], constants[7], constants[1], this.left + this.width / constants[3], this.top + this.height - constants[6], Colors.BOTTOM);
			}
		}
		
	}
	
	/**
	 * Resets the list to the top for the current entry count.
	 */
	private void updateLayout2() {
		this.rowHeight2 = constants[10];
		this.itemCount = Camera.getInstance().entries.length;
		// This is negative when all rows fit inside the height.
		this.maxScroll = this.itemCount * this.rowHeight2 - this.height;
		this.scrollOffset2 = this.scrollTarget = constants[1];
		// Touch and key input start with different selectedIndex values. Key input starts on the
		// first row.
		if (main.GameState.touchEnabled) {
			this.selectedIndex = constants[147];
		} else {
			this.selectedIndex = constants[1];
		}
		
	}
	
	/**
	 * Draws the sprite-and-label rows for pageIndex. The visible range is computed with
	 * constants[10] as the row height, so it matches the drawing only while rowHeight2 equals
	 * constants[10], as updateLayout2 sets it.
	 */
	private void paintList(ScaledGraphics g) {
		g.setClip(this.left, this.top, this.width, this.height);
		g.translate(constants[1], -this.scrollOffset2);
		g.setColor(constants[1]);
		if (this.itemCount != 0) {
			// only the rows inside the visible window are drawn
			int lastRow = (this.scrollOffset2 + this.height) / constants[10] + constants[2];
			int minRows;
			// This is raised to a full screen of rows even when scrolled near the top.
			if (lastRow < (minRows = this.height / constants[10] + constants[2])) {
				lastRow = minRows;
			}
			
			if (lastRow > this.itemCount) {
				lastRow = this.itemCount;
			}
			
			int firstRow;
			// When scrolled past the end, firstRow is pulled back below lastRow so the loop still
			// draws rows.
			if ((firstRow = this.scrollOffset2 / constants[10]) >= lastRow) {
				firstRow = lastRow - constants[2];
			}
			
			if (firstRow < 0) {
				firstRow = constants[1];
			}
			
			for (int row = firstRow; row < lastRow; ++row) {
				int iconX = this.left;
				int iconY = this.top + row * this.rowHeight2;
				int iconHeight = this.rowHeight2 - constants[2];
				int labelX = this.left + constants[10];
				int labelY = this.top + row * this.rowHeight2;
				int labelWidth = this.width - constants[10];
				int labelHeight = this.rowHeight2 - constants[2];
				g.setColor(row == this.selectedIndex ? constants[162] : constants[160]);
				g.fillRect(labelX, labelY, labelWidth, labelHeight);
				g.setColor(row == this.selectedIndex ? constants[165] : constants[164]);
				g.fillRect(iconX, iconY, constants[10], iconHeight);
				Renderer.drawSprite(g, Player.getPlayer().spriteFrames[this.pageIndex][row], iconX + constants[18], iconY + iconHeight / constants[3], constants[1], constants[4]);
				// Labels wrap to width constants[182]. Each wrapped line is placed constants[16]
				// further down inside its row.
				String[] lines = BitmapFont.normal.wrapText(Player.getPlayer().labels[this.pageIndex][row], constants[182]);
				
				for (int i = constants[1]; i < lines.length; ++i) {
					BitmapFont.normal.drawString(g, lines[i], labelX + constants[6], labelY + constants[2] + i * constants[16], constants[1]);
				}
			}
			
			drawScrollArrows(g);
		}
	}
}

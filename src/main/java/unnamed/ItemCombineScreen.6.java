package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Item combine screen. It lays out a side panel with tabs, lists the combine items, places slots
 * on a ring for the combine animation and builds the popup menus for the selected row.
 */
public final class ItemCombineScreen implements EventCallback, StatusListener
{
	public int width;
	public int ownerId;
	private int[] itemStats;
	public ItemList entryList;
	public DialogBox detailText;
	public short altFrame;
	private boolean canScroll;
	public String[][] itemNames;
	private int[] itemCounters;
	public int index;
	private int busyTimer;
	private static int[] constants;
	private boolean circleActive;
	private int stepCount;
	public Actor2 owner2;
	public int selectedIndex;
	public static boolean shown;
	public static int pageSize;
	public static Image backgroundImage;
	private int[] visibleRows;
	private int mode;
	public boolean compact;
	public int top;
	private int[] circleXAlt;
	public int slideOffset;
	private int slotCount;
	public int state;
	private int animStep;
	public int anchorX;
	public boolean inactive;
	private Unit selectedItem;
	private int[] savedScrolls;
	private short itemSlotB;
	public boolean highlighted;
	public int panelHeight;
	private boolean requestMode;
	public static ItemList sharedList;
	private DetailView detailView;
	public ViewState viewState;
	public static Image iconImage;
	private int blinkTimer;
	public int pageIndex;
	public int panelWidth;
	private String[][] rowLabels;
	private int rowCount;
	private int pulseOffset;
	private int maxScroll;
	private int tabWidth;
	private int delayTimer;
	public boolean hasBackground;
	private int fadeTimer;
	public int left;
	private int angle;
	public ItemList combineList = new ItemList("vItemCombine");
	public int height;
	public String[][][] tabLabels;
	private String[][] currentPage;
	private int combineState;
	public int scrollTarget;
	private int received;
	public int centerX;
	public int scrollOffset2;
	private int[] cellPositions;
	private int[] cellSizes;
	public static String[] sharedStrings;
	private boolean animating;
	private boolean done;
	public int itemCount;
	public int cost;
	private boolean active;
	public ItemList extraCommandList;
	private int pendingIndex;
	private int[] indexTable;
	public ChatBox menu;
	public ItemList auxList;
	public ItemList commandList;
	private static int[] lookupTable;
	private Actor2 previewActor;
	private int rowHeight2;
	public String title;
	public ItemList pendingList;
	private static int[][] kindValues;
	private int startAngle;
	private int transitionState;
	private static int[][] kindKeys;
	private int tickCount;
	public ItemList secondaryList;
	private int[] circleX;
	private int stepAngle;
	public int centerY;
	private int slideEnd;
	public int selectedId;
	private static String[][] emptyPage;
	private boolean ready;
	public boolean rotationDone;
	public Element[] elements;

	public final void enter(Actor2 owner)
	{
		this.state = constants[20];
		tabLabels[this.state] = emptyPage;
		active = (constants[1] != 0);
		animating = (constants[1] != 0);
		inactive = (constants[1] != 0);

		pendingList.removeAllElements();
		extraCommandList.removeAllElements();

		received = constants[1];
		cost = constants[1];

		// Only on screens wide enough for both panels does a second screen get created for the
		// receiving side. It gets its own tab pages and layout before its owner is set.
		if (GameCanvas.screenWidth > (constants[3] * pageSize))
		{
			(GameCanvas.combineScreen = new ItemCombineScreen()).state = constants[20];
			String[][] receivePage = new String[constants[2]][];
			receivePage[constants[1]] = GameStrings.receiveItemWords;
			GameCanvas.combineScreen.tabLabels[this.state] = receivePage;

			GameCanvas.combineScreen.initLayout(constants[2]);
			GameCanvas.combineScreen.recalcLayout((constants[1] != 0));
			String[][] givePage = new String[constants[3]][];
			givePage[constants[1]] = GameStrings.inventoryMenuWords;
			givePage[constants[2]] = GameStrings.giveItemWords;
			GameCanvas.currentScreen.tabLabels[this.state] = givePage;

			GameCanvas.combineScreen.resetState();
			GameCanvas.combineScreen.owner2 = owner;
		}
		if (equals(GameCanvas.currentScreen))
		{
			initLayout(constants[1]);
		}
		if (pageIndex == 0)
		{
			initDefaultLayout();
		}
		if (pageIndex == constants[2])
		{
			recalcLayout((constants[2] != 0));
		}
		if (pageIndex == constants[3])
		{
			recalcLayout((constants[1] != 0));
		}

		owner2 = owner;
	}


	private void updateLayout()
	{
		canScroll = (constants[1] != 0);
		if ((state == 0
			) && (itemNames.length == constants[6]
				) && (pageIndex == constants[4]
					))
		{
			canScroll = ((constants[1] != 0));
			if (selectedIndex == 0)
			{
				// visibleRows maps each row to itself. The whole label list is shown when nothing
				// is selected, and a single row otherwise.
				visibleRows = new int[rowLabels.length];
				for (int i = constants[1]; i < visibleRows.length; i++)
				{
					visibleRows[i] = i;
				}
				canScroll = (!hasBackground);
				if (hasBackground)
				{
					canScroll = ((constants[2] != 0));
				}
				return;
			}
			if (selectedIndex == constants[2])
			{
				return;
			}
			if (compact)
			{
				return;
			}
			if (selectedIndex > 0)
			{
				visibleRows = new int[ constants[2] ];
				for (int i = constants[1]; i < visibleRows.length; i++)
				{
					visibleRows[i] = i;
				}
				canScroll = ((constants[2] != 0));
				return;
			}
		}
	}


	public final void setMode(int mode)
	{
		this.mode = mode;
		pulseOffset = constants[81];

		if (this.mode == 0)
		{
			slotCount = constants[6];
			startAngle = angle = constants[81];
			rowCount = constants[3];
			for (int i = constants[1]; i < combineList.size(); i++)
			{
				Unit item;
				// If several items match, the last one wins, overwriting altFrame or itemSlotB.
				if ((item = (Unit) combineList.elementAt(i)) != null)
				{
					if (item.owner.flags == constants[22])
					{
						itemSlotB = item.owner.duration;
					}
					else
					{
						altFrame = item.owner.duration;
					}
				}
			}
		}
		else if (this.mode == constants[2])
		{
			slotCount = constants[3];
			startAngle = angle = constants[1];
			rowCount = constants[2];
			for (int i = constants[1]; i < combineList.size(); i++)
			{
				Unit item;
				if ((item = (Unit) combineList.elementAt(i)) != null)
				{
					if (i == 0)
					{
						altFrame = item.owner.duration;
					}
					else
					{
						itemSlotB = item.owner.duration;
					}
				}
			}
		}
		else if (this.mode == constants[3])
		{
			slotCount = constants[0];
			startAngle = angle = constants[52];
			rowCount = constants[2];
			for (int i = constants[1]; i < combineList.size(); i++)
			{
				Unit item;
				if ((item = (Unit) combineList.elementAt(i)) != null)
				{
					altFrame = item.owner.duration;
				}
			}
		}
		else if (this.mode == constants[4])
		{
			// Only this mode moves the ring center. The other modes keep the center from earlier
			// calls.
			centerX = GameCanvas.listX;
			centerY = GameCanvas.listY;
			slotCount = constants[2];
			startAngle = angle = constants[2];
			rowCount = constants[5];
		}

		stepAngle = constants[2];
		circleActive = (constants[2] != 0);
		rotationDone = (constants[1] != 0);

		ready = (constants[1] != 0);
		// slotCount must be set before this division and must be nonzero. A mode that matches no
		// branch keeps the previous slotCount and center.
		animStep = constants[281] / slotCount;
		// The arrays are reallocated for the new slot count before layoutRing fills them.
		circleX = new int[slotCount];
		circleXAlt = new int[slotCount];
		cellPositions = new int[slotCount];
		cellSizes = new int[slotCount];

		layoutRing();

		done = (constants[2] != 0);

		fadeTimer = constants[14];
		delayTimer = constants[19];
		blinkTimer = constants[14];

		sendMessage(ownerId, GameStrings.abracadabraText);
	}

	public final void openSidePanel()
	{
		state = constants[73];
		initLayout(constants[2]);
		refresh();
		transitionState = constants[3];
		pageIndex = constants[1];
	}

	private void sendMessage(int actorId, String message)
	{
		if (mode < constants[4])
		{
			for (int i = constants[1]; i < GameState2.actors.size(); i++)
			{
				// Every element of GameState2.actors is cast to Npc here. Only the mode check
				// above limits when this runs.
				Npc npc = (Npc) GameState2.actors.elementAt(i);
				Actor2 actor = npc;
				if (npc.info.id == actorId)
				{
					actor.showChat(message);
				}
			}
			return;
		}
	}

	private void showPopup()
	{
		// Rows below the constants[147] marker are ignored.
		if (selectedIndex < constants[147])
		{
			return;
		}

		if (requestMode)
		{
			// In request mode the row is only requested and no menu opens. The index is sent as a
			// byte, so it must fit in one.
			ActionSender.getInstance().requestEntry(title, (byte) selectedIndex);
			return;
		}

		ItemList cmds = new ItemList("");
		cmds.addElement(new Command2(GameStrings.playerMenuItems[constants[1]], this, constants[250], ((ServerEntry) secondaryList.elementAt(selectedIndex))));

		// The menu opens just below the selected row, in screen coordinates after scrolling.
		GameCanvas.popupHost.showMenu(cmds, anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);

		ServerEntry entry = (ServerEntry) secondaryList.elementAt(selectedIndex);
		String info = new StringBuffer("|0|1|").append(entry.title).toString();
		info = new StringBuffer(String.valueOf(info)).append("\n").append("|1|").append("Top ").append(entry.level).toString();
		info = new StringBuffer(String.valueOf(info)).append("\n").append("|1|").append(entry.subtitle).toString();
		info = new StringBuffer(String.valueOf(info)).append("\n").append("|2|").append(entry.hostName).toString();

		detailText = new DialogBox();
		layoutText(detailText, info);

		itemStats = new int[constants[4]];

		itemStats[constants[1]] = entry.id;
		itemStats[constants[2]] = entry.flags;
		itemStats[constants[3]] = entry.kind;

		selectedItem = null;
		previewActor = null;
	}



	private void initScroll()
	{
		rowHeight2 = constants[10];

		itemCount = Actor2.getPlayer().labels[pageIndex].length;
		maxScroll = itemCount * rowHeight2 - height;
		if (maxScroll < 0)
		{
			maxScroll = constants[1];
		}
		// Restores the page's saved scroll, clamped into 0..maxScroll. For example, 12 rows of 20
		// px in a 150 px view give a maxScroll of 90. A list that fits gives a negative value,
		// which is replaced.
		scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
		if (scrollOffset2 < 0)
		{
			scrollOffset2 = scrollTarget = constants[1];
		}
		if (scrollOffset2 > maxScroll)
		{
			scrollOffset2 = scrollTarget = maxScroll;
		}
		// constants[147] marks "no selection". Touch devices start with nothing selected, key
		// devices start on the first row.
		selectedIndex = GameCanvas.hasTouch ? constants[147] : constants[1];
	}

	private void showActionMenu()
	{
		if (Actor2.getPlayer().state == constants[22])
		{
			GameCanvas.showMessage(GameStrings.dyingActionText);
			return;
		}
		if (selectedIndex == constants[147])
		{
			return;
		}

		selectedItem = null;
		ItemList cmds = new ItemList("");

		Unit[] weapons = Actor2.getPlayer().weapons;

		// Indices past the weapon slots address the body parts
		if ((selectedIndex < weapons.length ? constants[2] : constants[1]) == 0)
		{
			byte slot = (byte) (selectedIndex - weapons.length);
			Unit item;
			if ((item = Actor2.getPlayer().bodyParts[slot]) != null)
			{
				selectedItem = item;

				// On the combine or trade screens the item can only be offered to that screen. The
				// Remove and Sale entries are also left out there.
				if (GameCanvas.currentScreen.state == constants[18])
				{
					cmds.addElement(new Command2(GameStrings.useForCombineLabel, this, constants[253], selectedItem));
				}
				else if (GameCanvas.currentScreen.state == constants[20])
				{
					cmds.addElement(new Command2(GameStrings.useForTradeLabel, this, constants[254], selectedItem));
				}
				else if (item.isValid())
				{
					cmds.addElement(new Command2(GameStrings.useLabel, this, constants[255], selectedItem));
					if (Actor2.getPlayer().usable)
					{
						cmds.addElement(new Command2(GameStrings.useForDiscipleLabel, this, constants[256], selectedItem));
					}
				}
				else
				{
					cmds.addElement(new Command2(GameStrings.useLabel, this, constants[214], selectedItem));
				}
			}
		}
		else
		{
			Unit item;
			if ((item = Actor2.getPlayer().weapons[selectedIndex]) != null)
			{
				selectedItem = item;
				cmds.addElement(new Command2(GameStrings.moveToEquipmentLabel, this, constants[257], selectedItem));
			}
		}

		if (selectedItem != null)
		{
			Actor2.getPlayer().setLabel(selectedItem.boundsX, selectedItem.boundsY, selectedItem.boundsW, selectedItem.boundsH);

			if ((GameCanvas.currentScreen.state != constants[18]) && (GameCanvas.currentScreen.state != constants[20]))
			{
				if ((busyTimer == 0))
				{
					cmds.addElement(new Command2(GameStrings.removeLabel, this, constants[258], selectedItem));
				}
				if ((busyTimer == constants[2]))
				{
					cmds.addElement(new Command2(GameStrings.saleLabel, this, constants[242], selectedItem));
				}
			}

			GameCanvas.popupHost.showMenu(cmds, this.anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);

			showItemInfo(selectedItem);
			return;
		}
		// With nothing selected, no menu opens and the detail text is cleared.
		detailText = null;
	}

	/**
	 * Places one slot per array entry on a ring around centerX/centerY. startAngle moves back by
	 * animStep for each slot, so slots are spaced evenly around the turn. Must run after setMode
	 * has allocated the four arrays.
	 */
	private void layoutRing()
	{
		for (int i = constants[1]; i < circleXAlt.length; i++)
		{
			// The wrap adds or subtracts only one turn, so startAngle must already be within one
			// turn of the range.
			if (startAngle >= constants[281])
			{
				startAngle -= constants[281];
			}
			if (startAngle < 0)
			{
				startAngle += constants[281];
			}

			// Both offsets are made absolute, and the quadrant tests below give them their signs.
			// Screen y grows downward, so the first two quadrants subtract from centerY.
			circleXAlt[i] = MathUtil.abs((pulseOffset * MathUtil.sin(startAngle)) / constants[284]);
			circleX[i] = MathUtil.abs((pulseOffset * MathUtil.cos(startAngle)) / constants[284]);
			// Offsets are absolute, so the quadrant picks the signs
			if (startAngle < constants[81])
			{
				cellPositions[i] = centerX + circleX[i];
				cellSizes[i] = centerY - circleXAlt[i];
			}
			else if ((startAngle >= constants[81]) && (startAngle <  constants[156]))
			{
				cellPositions[i] = centerX - circleX[i];
				cellSizes[i] = centerY - circleXAlt[i];
			}
			else if (startAngle >= constants[156] && startAngle < constants[285])
			{
				cellPositions[i] = centerX - circleX[i];
				cellSizes[i] = centerY + circleXAlt[i];
			}
			else
			{
				cellPositions[i] = centerX + circleX[i];
				cellSizes[i] = centerY + circleXAlt[i];
			}
			startAngle -= animStep;
		}
	}

	private void handleCommand()
	{
		if (selectedIndex < 0)
		{
			return;
		}

		switch (selectedIndex)
		{
		case 2:
			ActionSender.getInstance().requestAltPage((byte) constants[1], constants[147]);
			AutoBot.stop();
			return;
		case 1:
			ActionSender.getInstance().requestPage((byte) constants[1], constants[147]);
			AutoBot.stop();
			return;
		case 3:
			// After enterMode, a ChatBox is created only if none exists yet. An existing one is
			// left as it is.
			this.enterMode();
			if (menu == null)
			{
				menu = new ChatBox();
				menu.textField.x = GameCanvas.screenHeight - constants[76] - ChatBox.getInstance().textField.height;
				menu.layout();
				menu.callback = GameCanvas.currentScreen;
				return;
			}
			break;
		case 0:
			// Reuses or creates the ChatBox and turns it into a password prompt. On touch devices
			// the text field is opened at once.
			GameCanvas.closeMenus();
			if (menu == null)
			{
				menu = new ChatBox();
				menu.textField.x = GameCanvas.screenHeight - constants[76] - ChatBox.getInstance().textField.height;
				menu.layout();
				menu.callback = GameCanvas.currentScreen;
			}
			menu.textField.setInputMode(constants[2]);
			menu.textField.setText("");
			menu.prefix = GameStrings.enterSecurityPasswordLabel;
			menu.textField.label = GameStrings.enterSecurityPasswordLabel;
			menu.text = "";

			menu.enabled = ((constants[2] != 0));
			if (GameCanvas.hasTouch)
			{
				menu.textField.show();
				return;
			}
			break;
		case 4:
			// For this locale the platform request is tried after leaving the screen. Any failure
			// is only printed.
			if (GameStrings.locale == constants[3])
			{
				String url = new StringBuffer("http://topup.example/coda/?username=").append(GameCanvas.localPlayer.description.getName()).toString();
				this.leaveScreen();
				try
				{
					((MIDlet) GameMidlet.instance).platformRequest(url);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				leaveScreen();

				// Payment opens only when the player's count is above constants[14]. Otherwise a
				// message is shown.
				if (Actor2.getPlayer().description.count <= constants[14])
				{
					GameCanvas.showMessage(GameStrings.finishMissionText);
				}
				else
				{
					PaymentMenu.getInstance().open();
				}
			}
			break;
		case 5:
			this.buildLabelList();
			break;
		default:
		}
	}

	private void initLayout(int side)
	{
		// transitionState is reset here, so callers that need another value set it after this
		// call, as openSidePanel does.
		transitionState = constants[147];
		panelWidth = pageSize;

		panelHeight = GameCanvas.screenHeight;
		anchorX = constants[1];
		rowHeight2 = constants[10];

		// busyTimer keeps the panel side. showActionMenu uses it to offer Remove on side 0 and
		// Sale on the other side.
		this.busyTimer = side;
		if (side == 0)
		{
			// The left side slides in from width toward 0. The right side is aligned to the
			// screen's right edge and slides toward screenWidth minus panelWidth.
			left = constants[3];
			top = constants[58];
			width = panelWidth - constants[5];
			height = panelHeight - constants[39];
			slideOffset = width;
			slideEnd = constants[1];
			anchorX = constants[1];
		}
		else if (side == constants[2])
		{
			width = panelWidth - constants[5];
			left = GameCanvas.screenWidth - width;
			top = constants[58];
			height = panelHeight - constants[39];
			anchorX = left - constants[3];
			slideOffset = -(GameCanvas.screenWidth + panelWidth);
			slideEnd = (GameCanvas.screenWidth - panelWidth);
		}
		tabWidth = panelWidth / constants[6] - constants[2];

		pageIndex = constants[1];
		// Reads tabLabels[state], so the page array must be stored before this runs, as enter does
		// for the new screen.
		currentPage = tabLabels[state];

		if (currentPage.length < constants[6])
		{
			tabWidth += constants[6];
		}

		index = left + width / constants[3] - ((currentPage.length * tabWidth) / constants[3]);

		itemCounters = new int[currentPage.length];
		// Saved scroll positions are lost whenever the layout is rebuilt.
		savedScrolls = new int[currentPage.length];

		for (int i = constants[1]; i < currentPage.length; i++)
		{
			itemCounters[i] = GameCanvas.hasTouch ? constants[147] : constants[1];
		}

		// A stored page for this state is restored unless it holds the constants[147] marker. It
		// is then clamped to the valid tab range.
		if (indexTable[state] != constants[147])
		{
			pageIndex = indexTable[state];
		}
		if (pageIndex < 0)
		{
			pageIndex = constants[1];
		}
		if (pageIndex > (currentPage.length - constants[2]))
		{
			pageIndex = currentPage.length - constants[2];
		}
		detailView = null;
	}

	/**
	 * The menu field is null until handleCommand has created the ChatBox, so this must not run
	 * before that.
	 */
	public final void resetInputMode()
	{
		menu.textField.setInputMode(constants[1]);
	}


	private void drawItems(ScaledGraphics g)
	{
		g.setClip(left, top, width, height);
		// Rows are drawn at list positions, and the translation scrolls them. The clip inside the
		// loop adds scrollOffset2 so it covers the same screen area as the first clip.
		g.translate(constants[1], -scrollOffset2);
		g.setColor(constants[1]);

		if (itemCount == 0)
		{
			return;
		}

		int endIndex;
		// Draws only the rows that can be visible. The end is at least one page's worth and at
		// most itemCount. The start is kept inside 0..endIndex-1.
		if (((endIndex = (scrollOffset2 + height) / constants[10] + constants[2]) < (height / constants[10] + constants[2])))
		{
			endIndex = height / constants[10] + constants[2];
		}
		if (endIndex > itemCount)
		{
			endIndex = itemCount;
		}
		int i;
		if ((i = scrollOffset2 / constants[10]) >= endIndex)
		{
			i = endIndex - constants[2];
		}

		if (i < 0)
		{
			i = constants[1];
		}

		for (; i < endIndex; i++)
		{
			int ox = left;
			int oy = top + i * rowHeight2;
			int fh = rowHeight2 - constants[2];
			int textX = left + constants[10];
			int textY = top + i * rowHeight2;
			int textWidth = width - constants[10];
			int textHeight = rowHeight2 - constants[2];

			g.setColor(i == selectedIndex ? constants[162] : constants[160]);
			g.fillRect(textX, textY, textWidth, textHeight);
			g.setColor(i == selectedIndex ? constants[165] : constants[164]);
			g.fillRect(ox , oy, constants[10], fh);
			ServerEntry entry = (ServerEntry) secondaryList.elementAt(i);
			ModelPart mbd = GameState2.modelParts[entry.id];

			SpriteDrawer.draw(g,
					mbd.parts[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].frame,
					ox + mbd.parts[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetX,
					oy + constants[4] + mbd.parts[Actor2.frameTable[constants[1]][constants[1]][constants[1]]].offsetY,
					constants[1], constants[1]);
			g.setClip(left, top + scrollOffset2, width, height);
			if (entry.groupId != Actor2.getPlayer().health)
			{
				FontSet.titleFont.drawString(g, entry.title,
						textX + constants[6],
						textY,
						constants[1]
				);
			}
			else
			{
				FontSet.selectedFont.drawString(g, entry.title,
						textX + constants[6],
						textY,
						constants[1]
				);
			}
			FontSet.captionFont.drawString(g, entry.subtitle,
					textX + textWidth - constants[6],
					textY + constants[16],
					constants[2]
			);
			FontSet.hintFont.drawString(g, new StringBuffer(String.valueOf(GameStrings.rankLabel)).append(": ").append(entry.level).toString(),
					textX + constants[6],
					textY + constants[16],
					constants[1]
			);
		}
		drawScrollArrows(g);
	}


	/**
	 * kindKeys and kindValues are parallel tables per Item.kind. The result is the constants[147]
	 * marker when the player has no description or no key matches.
	 */
	private static int findSelectedIndex()
	{
		if (Actor2.getPlayer().description == null)
		{
			return constants[147];
		}
		for (int i = constants[1]; i < kindKeys[Item.kind].length; i++)
		{
			if (GameState2.itemKinds[ ((Actor2.getPlayer().description).id)] == kindKeys[Item.kind][i])
			{
				return kindValues[Item.kind][i];
			}
		}
		return constants[147];
	}

	private void handleSelect()
	{
		if (pageIndex == 0)
		{
			if (selectedIndex == constants[147])
			{
				return;
			}
			if (combineList.size() == 0)
			{
				return;
			}
			// The entry after the last item confirms the combination
			if (selectedIndex == combineList.size())
			{
				// The combine state is cleared and the selection reset before the list is sent.
				combineState = constants[147];
				selectedIndex = GameCanvas.hasTouch ? constants[147] : constants[1];
				AutoBot.stop();
				ActionSender.getInstance().sendCombine(combineList);
				return;
			}
			// Indices past the confirm row select nothing.
			if (selectedIndex > (combineList.size() - constants[2]))
			{
				return;
			}

			selectedItem = (Unit) GameCanvas.currentScreen.combineList.elementAt(selectedIndex);

			ItemList cmds = new ItemList("");
			cmds.addElement(new Command2(GameStrings.moveToEquipmentLabel, this, constants[252], selectedItem));

			if (selectedItem != null)
			{
				GameCanvas.popupHost.showMenu(cmds, anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset2 + top);

				showItemInfo(selectedItem);
			}
			else
			{
				detailText = null;
			}
		}
		if (pageIndex == constants[2])
		{
			showActionMenu();
		}
	}

}

package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Screen for combining and trading items. It also acts as the listener for many menus and dialogs,
 * whose commands all arrive through handleEvent.
 */
public final class ItemCombineScreen implements PanelListener, Drawable {
    public int anchorX;
    public int anchorOffset;
    public int pageIndex;
    public ItemList secondaryList;
    private boolean closing;
    public InfoPanel owner3;
    public static Image backgroundImage;
    public static Image borderImage;
    private int[] cellPositions;
    private int[] cellSizes;
    public GameState menu;
    public String statusText;
    public int rowCount;
    public int scrollOffset;
    private int lastSelected;
    public ItemList combineList = new ItemList("vItemCombine");
    public PendingOffer[] entries;
    public int[] maxCounts;
    private Item selectedItem;
    public ItemList commandList;
    private int itemKind;
    private int maxScroll;
    private boolean animating;
    public boolean active;
    private boolean dialogShown;
    public boolean inactive;
    public int left;
    private int rowHeight2;
    private Player cachedData;
    public ItemList choiceList;
    public static ItemList blinkItems;
    private static Image blinkIcon;
    public static String[] labels;
    private static int[] constants;
    public int width;
    public int top;
    public int height;
    public int itemCount;
    public int selectedIndex;
    private static int[] sizeTable;
    private static int[] offsetTable;
    private int pendingIndex;
    public int offsetX;
    public int offsetY;
    public int columnCount;
    public int itemSpacing;
    public int gridSize;
    public static int openCount;
    public static short layoutFlags;

    // Dispatches the commands of this screen's menus and dialogs by event id.
    public final void handleEvent(int event, Object data) {
        // Each event is tested by its own if, not an else-if chain, so every branch whose constant
        // matches runs in turn. A return inside a branch skips all later checks.
        if (event == constants[250]) {
            ServerEntry server = (ServerEntry) data;
            NetworkSender.getInstance().selectServer(server.level);
        }
        if (event == constants[252]) {
            Item item;
            (item = (Item) data).dead = constants[1] != 0;
            // This acts on the shared main.instance.combineScreen, not on this object, so the
            // handler works when another screen instance is the listener.
            main.instance.combineScreen.combineList.removeElement(item);
            if (main.instance.combineScreen.pageIndex == 0) {
                main.instance.combineScreen.updateScrollBounds();
            }
        }
        if (event == constants[253]) {
            Item item = (Item) data;
            // An item is refused if the combine list already holds one with the same owner.itemId.
            // The early return leaves the item unmarked and unadded.
            for (int i = constants[1]; i < main.instance.combineScreen.combineList.size(); ++i) {
                if (((Item) main.instance.combineScreen.combineList.elementAt(
						i)).owner.itemId == item.owner.itemId) {
                    main.instance.showMessage(Strings.alreadyHaveItemText);
                    return;
                }
            }
            item.dead = constants[2] != 0;
            main.instance.combineScreen.combineList.addElement(item);
            if (main.instance.combineScreen.pageIndex == 0) {
                main.instance.combineScreen.updateScrollBounds();
            }
        }
        if (event == constants[254]) {
            // While closing is set, no item may be offered. The message is shown and nothing is
            // sent.
            if (closing) {
                main.instance.showMessage(Strings.unlockBeforeTradeText);
                return;
            }
            Item item = (Item) data;
            // Offered items are unique by slots. A second offer from the same slot is refused
            // before anything is marked or sent.
            for (int i = constants[1]; i < main.instance.combineScreen.secondaryList.size(); ++i) {
                if (((Item) main.instance.combineScreen.secondaryList.elementAt(
						i)).slots == item.slots) {
                    main.instance.showMessage(Strings.alreadyHaveItemText);
                    return;
                }
            }
            // Stacked items ask for a quantity before they are offered.
            if (item.count > constants[2]) {
				// self is just this. The dialog is created and configured through it the same way
				// as the direct menu uses below.
				ItemCombineScreen self = this;
                if (menu == null) {
                    self.menu = new GameState();
                    // Right-aligns the field: its right edge sits constants[76] in from the
                    // screen's right edge. The width comes from the shared GameState instance's
                    // text field.
                    self.menu.textField.x = main.instance.screenWidth - constants[76] - GameState.getInstance().textField.width;
                    self.menu.layout();
                    // The callback is set only when the dialog is first created. Later reuses keep
                    // the first callback.
                    self.menu.callback = main.instance.combineScreen;
                }
                self.menu.prefix = Strings.enterTradeQuantityPrompt;
                self.menu.textField.label = Strings.enterQuantityLabel;
                // Input is cleared on every open so text typed earlier does not carry over.
                self.menu.text = "";
                self.menu.enabled = constants[2] != 0;
                self.menu.textField.setLimit(constants[2]);
                if (main.instance.keyboardVisible) {
                    self.menu.textField.layout();
                }
                // Stacked items stop here without being marked, added or sent. The quantity
                // dialog's callback carries the offer on from there.
                return;
            }
            item.dead = constants[2] != 0;
            Item copy2;
            (copy2 = new Item()).owner = item.owner;
            copy2.variant = item.variant;
            copy2.slots = item.slots;
            main.instance.combineScreen.secondaryList.addElement(copy2);
            // The slot is sent as a byte, so only slot values that fit in a byte arrive unchanged.
            NetworkSender.getInstance().send((byte) constants[3], constants[147], (byte) copy2.slots, copy2.count);
        }
        if (event == constants[271]) {
            Item item;
            (item = (Item) data).dead = constants[1] != 0;
            // The list removes by the object given. Data must be the same instance that was added
            // to secondaryList.
            main.instance.combineScreen.secondaryList.removeElement(item);
            if (main.instance.combineScreen.pageIndex == constants[2]) {
                main.instance.combineScreen.recalcLayout(constants[2] != 0);
            }
            NetworkSender.getInstance().send((byte) constants[5], constants[147], (byte) item.slots, constants[147]);
        }
        if (event == constants[251]) {
            // animating is set before the menu closes and the request goes out, so the flag is
            // already up when enterState runs.
            animating = constants[2] != 0;
            main.instance.closeMenu();
            NetworkSender.getInstance().send((byte) constants[0], constants[147], (byte) constants[147], constants[147]);
            enterState();
        }
        if (event == constants[249]) {
            TradeOffer offer = (TradeOffer) data;
            NetworkSender.getInstance().send((byte) constants[2], offer.owner.index);
        }
        if (event == constants[261]) {
            TradeOffer offer = (TradeOffer) data;
            NetworkSender.getInstance().send((byte) constants[3], offer.owner.index);
        }
        if (event == constants[262]) {
            TradeOffer offer = (TradeOffer) data;
            NetworkSender.getInstance().send(offer.owner.index);
        }
        if (event == constants[248]) {
            TradeOffer offer = (TradeOffer) data;
            if (menu == null) {
                menu = new GameState();
                menu.textField.x = main.instance.screenWidth - constants[76] - GameState.getInstance().textField.width;
                menu.layout();
                menu.callback = main.instance.combineScreen;
            }
            menu.prefix = Strings.cannotSendLabel;
            menu.textField.label = new StringBuffer(String.valueOf(Strings.chatWithLabel)).append(" ").append(offer.owner.label).toString();
            menu.text = "";
            menu.enabled = constants[2] != 0;
            menu.textField.setLimit(constants[1]);
            if (main.instance.keyboardVisible) {
                menu.textField.layout();
            }
        }
        if (event == constants[190]) {
            // selectedIndex is narrowed to a byte. An index of 200, for example, is sent as -56.
            NetworkSender.getInstance().send((byte) constants[1], (byte) selectedIndex);
        }
        if (event == constants[267]) {
            Item[] weapons = Player.getPlayer().weapons;
            // The selection index covers the weapons first and the other entries after them.
            // Subtracting weapons.length gives the position among the others: with 5 weapons,
            // selectedIndex 7 becomes 2.
            byte copy2 = (byte) (selectedIndex - weapons.length);
            NetworkSender.getInstance().send((byte) constants[2], copy2);
        }
        if (event == constants[151]) {
            enterState();
        }
        if (event == constants[268]) {
            NetworkSender.getInstance().send((byte) constants[4], (byte) selectedIndex);
        }
        if (event == constants[266]) {
            NetworkSender.getInstance().send((byte) constants[2], (byte) constants[3], (byte) selectedIndex, (short) constants[147]);
        }
        if (event == constants[265]) {
            NetworkSender.getInstance().send((byte) constants[1], (byte) constants[3], (byte) selectedIndex, (short) constants[147]);
            final Item item;
            // Data may be null here; the null test guards the itemId read. Only items whose itemId
            // equals constants[272] or constants[97] cause a state re-entry.
            if ((item = (Item) data) != null && (item.owner.itemId == constants[272] || item.owner.itemId == constants[97])) {
                main.instance.combineScreen.enterState();
            }
        }
        if (event == constants[255]) {
            Item[] weapons = Player.getPlayer().weapons;
            byte copy2 = (byte) (selectedIndex - weapons.length);
            NetworkSender.getInstance().send((byte) constants[5], copy2);
        }
        if (event == constants[214]) {
            Item item = (Item) data;
            // flag is constants[2] when the selection lies inside the weapons range, else
            // constants[1]. Weapons send selectedIndex as is; other entries send it rebased past
            // the weapons.
            int flag = selectedIndex < Player.getPlayer().weapons.length ? constants[2] : constants[1];
            int index = constants[1];
            if (flag == 0) {
                index = (byte) (selectedIndex - Player.getPlayer().weapons.length);
            }
            NetworkSender.getInstance().send((byte) constants[1], (byte) (flag != 0 ? constants[1] : constants[2]), (byte) (flag != 0 ? selectedIndex : index), (short) constants[147]);
            // Unlike the earlier check, this one has no null test, so data must never be null for
            // this event.
            if (item.owner.itemId == constants[272] || item.owner.itemId == constants[97]) {
                main.instance.combineScreen.enterState();
            }
        }
        if (event == constants[257]) {
            NetworkSender.getInstance().send((byte) constants[6], (byte) selectedIndex);
        }
        if (event == constants[258]) {
            int flag = selectedIndex < Player.getPlayer().weapons.length ? constants[2] : constants[1];
            int index = constants[1];
            if (flag == 0) {
                index = (byte) (selectedIndex - Player.getPlayer().weapons.length);
            }
            NetworkSender.getInstance().send((byte) constants[2], (byte) (flag != 0 ? constants[1] : constants[2]), (byte) (flag != 0 ? selectedIndex : index), (short) constants[147]);
        }
        if (event == constants[269]) {
            main.instance.closeMenu();
            final ItemPosition position;
            // Row and slot are both narrowed to bytes for sending. position.kind 0 selects the
            // constants[4] message and any other kind selects constants[3].
            byte b = (byte) (position = (ItemPosition) data).row;
            byte b2 = (byte) position.slot;
            NetworkSender.getInstance().send((byte) ((position.kind == 0) ? constants[4] : constants[3]), b, b2, (short) constants[147]);
        }
        if (event == constants[256]) {
            final Item[] array;
            byte copy3 = (byte) (selectedIndex - (array = Player.getPlayer().weapons).length);
            NetworkSender.getInstance().send((byte) constants[7], copy3);
        }
        if (event == constants[212]) {
            Player.refresh();
            byte b = (byte) selectedIndex;
            NetworkSender.getInstance().send((byte) constants[0], b);
        }
        if (event == constants[234]) {
            NetworkSender.getInstance().sendCommand((byte) constants[1], selectedIndex);
        }
        if (event == constants[235]) {
            NetworkSender.getInstance().sendCommand((byte) constants[2], selectedIndex);
        }
        if (event == constants[236]) {
            NetworkSender.getInstance().sendCommand((byte) constants[3], selectedIndex);
        }
        if (event == constants[238]) {
            Item item = (Item) data;
            NetworkSender.getInstance().sendCommand((byte) constants[1], item.owner.itemId);
        }
        if (event == constants[239]) {
            main.instance.inputHandler.reset();
            Item item = (Item) data;
            NetworkSender.getInstance().sendCommand((byte) constants[2], item.owner.itemId);
        }
        if (event == constants[242]) {
            main.instance.closeMenu();
            // The selection is split into two groups at constants[7]. Indices past it are rebased
            // by constants[7] + constants[2] before being sent as a short.
            NetworkSender.getInstance().send((byte) constants[1], (byte) ((selectedIndex <= constants[7]) ? constants[1] : constants[2]), (short) ((selectedIndex < constants[0]) ? selectedIndex : (selectedIndex - constants[7] - constants[2])));
        }
        if (event == constants[270]) {
            main.instance.closeMenu();
            final ItemPosition position = (ItemPosition) data;
            NetworkSender.getInstance().send((byte) constants[2], (byte) position.kind, (short) position.slot);
        }
        if (event == constants[237]) {
            Item item = (Item) data;
            NetworkSender.getInstance().sendCommand((byte) constants[4], item.owner.itemId);
        }
        if (event == constants[233]) {
            Item item = (Item) data;
            NetworkSender.getInstance().sendCommand((byte) constants[4], item.owner.itemId);
        }
        PendingOffer message;
        if (event == constants[225]) {
            if ((message = (PendingOffer) data) != null) {
                main.instance.closeMenu();
                NetworkSender.getInstance().send(constants[3], null, message.posX);
            }
        }
        PendingOffer message2;
        if (event == constants[227]) {
            if ((message2 = (PendingOffer) data) != null) {
                AutoBot.reset();
                statusText = Strings.waitingText;
                NetworkSender.getInstance().sendOfferReply(message2.posX);
            }
        }
        if (event == constants[226]) {
            main.instance.closeMenu();
        }
        if (event == constants[216]) {
            main.instance.closeMenu();
        }
        if (event == constants[273]) {
            final Monster message3 = (Monster) data;
            NetworkSender.getInstance().sendTarget(message3.messageId);
        }
        if (event == constants[230]) {
            final Purchase purchase = (Purchase) data;
            NetworkSender.getInstance().sendCommand(purchase.itemId, (byte) constants[1]);
        }
        if (event == constants[229]) {
            final Purchase purchase2 = (Purchase) data;
            NetworkSender.getInstance().sendCommand(purchase2.itemId, (byte) constants[2]);
        }
        if (event == constants[231]) {
            final Purchase purchase3 = (Purchase) data;
            NetworkSender.getInstance().sendCommand(purchase3.itemId, (byte) constants[3]);
        }
        if (event == constants[232]) {
            final Purchase purchase4 = (Purchase) data;
            NetworkSender.getInstance().sendCommand(purchase4.itemId, (byte) constants[147]);
        }
        if (event == constants[215]) {
            NetworkSender.getInstance().send(selectedIndex, constants[2]);
            main.instance.closeMenu();
            AutoBot.reset();
        }
        if (event == constants[218]) {
            NetworkSender.getInstance().send(selectedIndex, constants[14]);
            main.instance.closeMenu();
            AutoBot.reset();
        }
        if (event == constants[219]) {
            NetworkSender.getInstance().send(selectedIndex, constants[33]);
            main.instance.closeMenu();
            AutoBot.reset();
        }
        if (event == constants[223]) {
            final Behavior behavior;
            main.instance.showMessage(new StringBuffer(String.valueOf(Strings.behaviorInfoPrefix)).append((behavior = (Behavior) data).timestamp).append(Strings.behaviorInfoSeparator).append(behavior.name).append(Strings.behaviorInfoSuffix).toString());
        }
        if (event == constants[222]) {
            if (main.instance.keyboardVisible) {
                Camera.clear();
                // The camera is cleared in both cases. keyboardVisible only chooses which opening
                // variant receives the input.
                Camera.openWithKeyboard((Input) data);
            } else {
                Camera.clear();
                Camera.open((Input) data);
            }
        }
        if (event == constants[224]) {
            final Behavior behavior2;
            main.instance.showMessage(new StringBuffer(String.valueOf(Strings.behaviorInfoPrefix)).append((behavior2 = (Behavior) data).timestamp).append(Strings.behaviorInfoSeparator).append(behavior2.name).append(Strings.behaviorInfoSuffix).toString());
        }
        if (event == constants[259]) {
            TradeOffer offer = (TradeOffer) data;
            NetworkSender.getInstance().sendOfferAction((byte) constants[2], offer.owner.index);
        }
        if (event == constants[260]) {
            TradeOffer offer = (TradeOffer) data;
            NetworkSender.getInstance().sendOfferAction((byte) constants[3], offer.owner.index);
            AutoBot.reset();
        }
        if (event == constants[244]) {
            if (menu == null) {
                menu = new GameState();
                menu.textField.x = main.instance.screenWidth - constants[76] - GameState.getInstance().textField.width;
                menu.layout();
                // The callback goes to altMenu when one exists, else to the combine screen. It is
                // fixed at first creation, so a later altMenu is not picked up by an existing
                // dialog.
                menu.callback = ((main.instance.altMenu == null) ? main.instance.combineScreen : main.instance.altMenu);
            }
            menu.textField.setLimit(constants[2]);
            menu.textField.activate("");
            // selectedItem must be set before this event fires; its count picks the single-item or
            // the quantity prompt.
            if (selectedItem.count == constants[2]) {
                menu.prefix = Strings.singleItemPrompt;
                menu.textField.label = Strings.singleItemLabel;
            } else {
                menu.prefix = new StringBuffer(String.valueOf(Strings.enterQuantityLabel)).append(" ").toString();
                menu.textField.label = Strings.enterQuantityLabel;
            }
            menu.textField.setHeight(constants[12]);
            menu.text = "";
            menu.enabled = constants[2] != 0;
            if (main.instance.keyboardVisible) {
                menu.textField.layout();
            }
        }
        if (event == constants[243]) {
            if (menu == null) {
                menu = new GameState();
                menu.textField.x = main.instance.screenWidth - constants[76] - GameState.getInstance().textField.width;
                menu.layout();
                menu.callback = ((main.instance.altMenu == null) ? main.instance.combineScreen : main.instance.altMenu);
            }
            menu.textField.setLimit(constants[2]);
            menu.textField.activate("");
            if (selectedItem.count == constants[2]) {
                menu.prefix = Strings.singleItemAltPrompt;
                menu.textField.label = Strings.singleItemLabel;
            } else {
                menu.prefix = new StringBuffer(String.valueOf(Strings.enterQuantityLabel)).append("  ").toString();
                menu.textField.label = Strings.enterQuantityLabel;
            }
            menu.text = "";
            menu.enabled = constants[2] != 0;
            if (main.instance.keyboardVisible) {
                menu.textField.layout();
            }
        }
        if (event == constants[245]) {
            Item item = (Item) data;
            NetworkSender.getInstance().send((byte) constants[2], item.level, (byte) constants[147], constants[147], constants[147]);
            AutoBot.reset();
        }
        if (event == constants[247]) {
            Item item = (Item) data;
            NetworkSender.getInstance().send((byte) constants[3], item.level, (byte) constants[147], constants[147], constants[147]);
            AutoBot.reset();
        }
        if (event == constants[240]) {
            Item item = (Item) data;
            NetworkSender.getInstance().send((byte) constants[4], item.level, (byte) constants[1], item.speed, constants[147]);
            AutoBot.reset();
        }
        if (event == constants[241]) {
            Item item = (Item) data;
            NetworkSender.getInstance().send((byte) constants[4], item.level, (byte) constants[2], item.health, constants[147]);
            AutoBot.reset();
        }
        if (event == constants[246]) {
            Item item = (Item) data;
            NetworkSender.getInstance().send((byte) constants[6], item.level, (byte) constants[147], constants[147], constants[147]);
            AutoBot.reset();
        }
        if (event == constants[274]) {
            // Settings are saved first, then the stored account and password are blanked together
            // with the login fields. The next login screen therefore shows both empty.
            Saver.getInstance().save();
            ClientSettings.set("acc", "");
            ClientSettings.set("pass", "");
            main.instance.loginPanel.accountField.setText("");
            main.instance.loginPanel.passwordField.setText("");
            main.instance.loginPanel.remember = (constants[1] != 0);
            main.instance.loginPanel.refresh();
            main.instance.closeMenu();
            enterState();
        }
        if (event == constants[275]) {
            main.instance.closeMenu();
        }
        if (event == constants[263]) {
            NetworkSender.getInstance().sendCommand((byte) constants[2], (byte) selectedIndex);
            main.instance.combineScreen.leaveScreen();
        }
        if (event == constants[264]) {
            Saver.getInstance().save();
        }
        if (event == constants[276]) {
            NetworkSender.getInstance().send((byte) constants[1], selectedItem.level, (byte) constants[2], selectedItem.title, constants[2]);
            main.instance.closeMenu();
        }
        if (event == constants[277]) {
            NetworkSender.getInstance().send((byte) constants[1], selectedItem.level, (byte) constants[2], selectedItem.title, (byte) selectedItem.quantity);
            main.instance.closeMenu();
        }
        if (event == constants[278]) {
            // menu must already exist, created by one of the prompt events, or this line
            // dereferences null.
            menu.enabled = (constants[1] != 0);
            main.instance.closeMenu();
        }
    }

    // Draws the up and down arrows when the list can scroll further.
    private void drawScrollArrows(Graphics2 g) {
        // Cancels whatever translation the graphics currently carry, for example the scroll offset
        // applied by drawList. The arrows are then placed in screen coordinates.
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        // The up arrow appears once the list is scrolled past constants[10] and holds items. On
        // the combine screen it also appears when itemKind is constants[3] and the current page's
        // max count exceeds constants[2].
        if ((scrollOffset > constants[10] && itemCount > 0) || (equals(main.instance.combineScreen) && itemKind == constants[3] && maxCounts[pageIndex] > constants[2])) {
            g.drawScaledRegion(Action.arrowImage, constants[1], constants[1], constants[12], constants[7], constants[2], left + width - constants[18], top + constants[4], constants[1]);
        }
        // The down arrow uses the same rule, but against maxScroll and at the bottom edge of the
        // panel.
        if ((scrollOffset < maxScroll && itemCount > 0) || (equals(main.instance.combineScreen) && itemKind == constants[3] && maxCounts[pageIndex] > constants[2])) {
            g.drawScaledRegion(Action.arrowImage, constants[1], constants[1], constants[12], constants[7], constants[1], left + width - constants[18], top + height - constants[11], constants[1]);
        }
    }

	/**
	 * Creates the info panel on first use and hands it the dialog's typed text as the pending
	 * command. It then disables the dialog, so menu must already exist.
	 */
	public final void updateInfo() {
		if (owner3 == null) {
			owner3 = new InfoPanel();
		}
		owner3.pendingCommand = menu.textField.getText();
		owner3.layout();
		menu.enabled = ((constants[1] != 0));
	}

    private void drawList(Graphics2 g) {
        g.setClip(left, top, width, height);
        // Rows are laid out in unscrolled list coordinates and shifted by the translation. The
        // visibility test below therefore subtracts scrollOffset itself.
        g.translate(constants[1], -scrollOffset);
        for (int i = constants[1]; i < blinkItems.size(); ++i) {
            FriendInfo friend = (FriendInfo) blinkItems.elementAt(i);
            int x = left;
            int y = top + i * rowHeight2;
            int w = width - constants[2];
            int h = rowHeight2 - constants[2];
            // Only rows inside the visible area are drawn.
            if (y - scrollOffset <= top + height && y - scrollOffset >= top - rowHeight2) {
                g.setDrawColor((i == selectedIndex) ? constants[162] : constants[160]);
                g.fillScaledRect(x, y, w, h);
                FontRenderer.font.drawText(g, friend.label, left + width / constants[3], y + constants[7], constants[3]);
                // Unmarked entries blink. The icon shows only while frameCount modulo
                // constants[50] exceeds constants[14].
                if (!friend.marked && main.instance.frameCount % constants[50] > constants[14]) {
                    g.drawScaledImage(blinkIcon, x + constants[14], y + constants[14], constants[4]);
                }
            }
        }
        // Drawn last so the arrows sit on top of the rows. drawScrollArrows undoes the scroll
        // translation itself.
        drawScrollArrows(g);
    }

    private void refreshOwner() {
        if (selectedIndex == constants[147]) {
            return;
        }
        // dialogShown is set before the state is re-entered.
        dialogShown = (constants[2] != 0);
        main.instance.combineScreen.enterState();
    }

    private void showItemMenu2() {
        // A negative selectedIndex means no row is selected, and no menu opens.
        if (selectedIndex < 0) {
            return;
        }
        ItemList list = new ItemList("");
        // The selection is remembered because selectedIndex may change while the popup is open.
        lastSelected = selectedIndex;
        list.addElement(new Command2(Strings.changeFlagLabel, this, constants[263], null));
        list.addElement(new Command2(Strings.backLabel, this, constants[264], null));
        // The popup's y follows the selected row: rows are counted constants[2] past the
        // selection, then shifted by the scroll and the panel's top edge into screen coordinates.
        main.instance.popupMenu.show(list, anchorX, (selectedIndex + constants[2]) * rowHeight2 - scrollOffset + top);
    }
}

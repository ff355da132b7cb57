package unnamed;

import main.GameState;

public final class ItemCombineScreen implements EventCallback, StatusListener
{
    public String[] labels2;
    public int width;
    public DialogBox detailText;
    private static int[] constants;
    private int auxValue;
    public int selectedIndex;
    private int lastSelected;
    public int top;
    public String[] itemTitles;
    public int state;
    private Item selectedItem;
    private int[] savedScrolls;
    public static int sharedValue;
    private boolean pendingDelay;
    public ItemPanel owner3;
    private boolean isBuyMode;
    public int pageIndex;
    private int maxScroll;
    private ItemList chatLog;
    public int left;
    public int height;
    public int scrollTarget;
    private int money;
    public int scrollOffset2;
    public int itemCount;
    public int extraValue;
    public ChatBox menu;
    public ItemList actionsList;
    private static int[] auxTable;
    private int rowHeight2;

    /**
     * Restores the scroll for the current page, clamped to the range from constants[1] to
     * maxScroll. For example, 12 items with row height 20 and a panel height of 180 give a
     * maxScroll of 60, so a saved 100 becomes 60. A negative maxScroll means the content fits and
     * is replaced by constants[1].
     */
    public final void updateScroll2()
    {
        rowHeight2 = constants[10];
        itemCount = Player.getPlayer().pages[constants[5]].length;
        maxScroll = itemCount * rowHeight2 - height;
        if (maxScroll < 0)
        {
            maxScroll = constants[1];
        }
        // The offset and the target are always set together, so both start equal after a page
        // switch. The lower clamp is checked before the upper one.
        scrollOffset2 = scrollTarget = savedScrolls[pageIndex];
        if (scrollOffset2 < 0)
        {
            scrollOffset2 = scrollTarget = constants[1];
        }
        if (scrollOffset2 > maxScroll)
        {
            scrollOffset2 = scrollTarget = maxScroll;
        }
        // The initial selection depends on GameState.enabledFlag.
        selectedIndex = GameState.enabledFlag ? constants[147] : constants[1];
    }

    /**
     * Rows are laid out in content coordinates, and the graphics are shifted up by scrollOffset2
     * and clipped to the panel. The visibility tests below subtract scrollOffset2 to get screen
     * positions, so both must use the same offset. itemTitles is indexed like labels2, so it must
     * be at least as long.
     */
    private void drawEntries(final Graphics2 g)
    {
        g.setColor(constants[141]);
        g.setClip(left, top, width, height);
        g.translate(constants[1], -scrollOffset2);
        for (int i = constants[1]; i < labels2.length; i++)
        {
            final int rowY = top + i * rowHeight2;
            final int boxHeight = rowHeight2 - constants[2];
            // rows scrolled out of the visible area are not drawn
            if (rowY - scrollOffset2 > top + height)
            {
                continue;
            }
            else
            {
                // A row is drawn only when its screen y lies between top - rowHeight2 and top +
                // height. For example, with top 40, height 180, row height 20 and offset 60, row 0
                // is at screen y -20 and is skipped, while row 2 is at 20 and is drawn but
                // clipped.
                if (rowY - scrollOffset2 < top - rowHeight2)
                {
                    continue;
                }
                g.setColor(i == selectedIndex ? constants[162] : constants[160]);
                g.fillRect(left, rowY, width, boxHeight);
                StatusPanel.smallFont.drawString(g, labels2[i], constants[6], rowY + constants[2], constants[1]);
                StatusPanel.largeFont.drawString(g, itemTitles[i], constants[6], rowY + constants[16], constants[1]);
            }
        }
        drawScrollArrows(g);
    }

    /**
     * Overwrites the line constants[2] from the end of detailText.lines with the label followed by
     * "current/total", for example "3/10".
     */
    public final void showPageStatus(final int current, final int total)
    {
        detailText.lines[detailText.lines.length - constants[2]] = new StringBuffer(String.valueOf(GameStrings.receivedLabel)).append(" ").append(current).append("/").append(total).toString();
    }

    /**
     * The text is dispatched on menu.prefix, which tells which prompt produced it. Some labels
     * differ only by one or two trailing spaces and pick different variants, so that whitespace
     * matters.
     */
    public final void onMessage(final String s, final String status)
    {
        new StringBuffer("on chat perform text= ").append(s).append("  str chat= >").append(menu.prefix).append("<");
        // Only non-empty input reaches the dispatch. Anything else just sets menu.enabled from
        // constants[1] at the end.
        if (menu.textField.getText() != null && !menu.textField.getText().equals("") && !s.equals("") && s != null)
        {
            if (menu.prefix.equals(GameStrings.enterClanNameHint))
            {
                AutoBot.stop();
                menu.enabled = constants[1] != 0;
                NetworkSender.getInstance().sendChat(s);
            }
            else if (menu.prefix.equals(GameStrings.clanChatLabel))
            {
                AutoBot.stop();
                menu.enabled = constants[1] != 0;
                NetworkSender.getInstance().sendChannelChat(constants[1], s, constants[147]);
            }
            else if (menu.prefix.equals(GameStrings.createClanNameText))
            {
                if (menu.textField.getText() == "")
                {
                    Camera.notifier.showNotice(GameStrings.enterClanNameText, constants[1]);
                    return;
                }
                if (owner3 == null)
                {
                    owner3 = new ItemPanel();
                }
                owner3.pendingCommand = menu.textField.getText();
                owner3.layout();
                menu.enabled = constants[1] != 0;
            }
            else
            {
                if (menu.prefix.equals(GameStrings.enterSloganHint))
                {
                    if (menu.textField.getText() == "")
                    {
                        Camera.notifier.showNotice(GameStrings.enterSloganText, constants[1]);
                        return;
                    }
                    NetworkSender.getInstance().sendRequest((byte) constants[5], (byte) Player.getPlayer().profile.slot, menu.textField.getText());
                    menu.enabled = constants[1] != 0;
                    return;
                }
                if (menu.prefix.equals(GameStrings.enterSecurityPasswordLabel))
                {
                    int password;
                    try
                    {
                        password = Integer.parseInt(menu.textField.getText());
                        menu.enabled = constants[1] != 0;
                        menu.textField.setCursorPosition(constants[1]);
                        this.enterState();
                        // The length is checked on the raw text, so leading zeros count toward
                        // constants[7] even though the parsed int sent below drops them. The menu
                        // is already closed and enterState has run before this check.
                        if (menu.textField.getText().length() == constants[7] && !menu.textField.getText().equals(""))
                        {
                            final NetworkSender instance = NetworkSender.getInstance();
                            Packet packet = null;
                            try
                            {
                                packet = new Packet((byte) constants[279]);
                                packet.getOutput().writeInt(password);
                                instance.outbound.send(packet);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                                return;
                            }
                            finally
                            {
                                packet.close();
                            }
                        }
                        else
                        {
                            GameState.showMessage(GameStrings.securityPasswordLengthText);
                        }
                    }
                    catch (Exception ex2)
                    {
                        GameState.showMessage(GameStrings.privatePasswordNumericText);
                    }
                }
                else
                {
                    if (menu.prefix.equals(GameStrings.worldChatLabel))
                    {
                        if (menu.textField.getText().equals("")) {
                            return;
                        }
                        final NetworkSender instance2 = NetworkSender.getInstance();
                        final String text = menu.textField.getText();
                        Packet packet = null;
                        try
                        {
                            packet = new Packet((byte) constants[280]);
                            packet.getOutput().writeUTF(text);
                            instance2.outbound.send(packet);
                        }
                        catch (Exception ex3)
                        {
                            ex3.printStackTrace();
                        }
                        finally
                        {
                            packet.close();
                        }
                        menu.enabled = constants[1] != 0;
                        this.enterState();
                    }
                    else
                    {
                        if (menu.prefix.equals(GameStrings.chatPlayerLabel))
                        {
                            menu.enabled = constants[1] != 0;
                            TradeOffer tradeOffer = null;
                            // The offer comes from chatLog or actionsList depending on state,
                            // using lastSelected. No whisper is sent when the seller is the local
                            // player.
                            if (state == constants[11])
                            {
                                tradeOffer = (TradeOffer) chatLog.elementAt(lastSelected);
                            }
                            else if (state == constants[16])
                            {
                                tradeOffer = (TradeOffer) actionsList.elementAt(lastSelected);
                            }
                            if (tradeOffer.seller.id == Player.getPlayer().id)
                            {
                                return;
                            }
                            NetworkSender.getInstance().sendWhisper(s, tradeOffer.seller.id);
                            return;
                        }
                        if (menu.prefix.equals(GameStrings.enterQuantityLabel))
                        {
                            int quantity;
                            try
                            {
                                quantity = Integer.parseInt(menu.textField.getText());
                            }
                            catch (Exception ex4)
                            {
                                GameState.showMessage(GameStrings.wrongQuantityText);
                                menu.enabled = constants[1] != 0;
                                menu.textField.setCursorPosition(constants[1]);
                                return;
                            }
                            // The quantity must lie between 1 and selectedItem.gold, inclusive.
                            // With a gold of 5, only 1 to 5 are accepted, and every rejection
                            // closes the menu and resets the cursor.
                            if (quantity <= 0 || quantity > selectedItem.gold)
                            {
                                GameState.showMessage(GameStrings.wrongQuantityText);
                                menu.enabled = constants[1] != 0;
                                menu.textField.setCursorPosition(constants[1]);
                                return;
                            }
                            // The source item is flagged dead, and a copy carrying the chosen
                            // quantity joins the inventory before the request is sent.
                            selectedItem.dead = constants[2] != 0;
                            final Item offer = new Item();
                            offer.owner = selectedItem.owner;
                            offer.gold = quantity;
                            offer.level = selectedItem.level;
                            offer.slots = selectedItem.slots;
                            GameState.inventory.items.addElement(offer);
                            // The byte cast keeps only the low 8 bits of level, so values above
                            // 127 wrap.
                            NetworkSender.getInstance().sendTradeOffer((byte) constants[3], constants[147], (byte) offer.level, offer.gold);
                            menu.enabled = constants[1] != 0;
                            menu.textField.setCursorPosition(constants[1]);
                            return;
                        }
                        // This is a reference comparison, so it matches only when prefix is the
                        // same String object as enterTradeMoneyPrompt, not an equal copy.
                        if (menu.prefix == GameStrings.enterTradeMoneyPrompt)
                        {
                            int amount;
                            try
                            {
                                amount = Integer.parseInt(menu.textField.getText());
                            }
                            catch (Exception ex5)
                            {
                                GameState.showMessage(GameStrings.enterWrongAmountText);
                                menu.enabled = constants[1] != 0;
                                menu.textField.setCursorPosition(constants[1]);
                                return;
                            }
                            // The amount is checked only against maxMoney. It is kept in money
                            // before the offer is sent.
                            if (amount > Player.getPlayer().maxMoney)
                            {
                                GameState.showMessage(GameStrings.notEnoughMoneyText);
                                menu.enabled = constants[1] != 0;
                                menu.textField.setCursorPosition(constants[1]);
                                return;
                            }
                            money = amount;
                            NetworkSender.getInstance().sendTradeOffer((byte) constants[3], constants[147], (byte) constants[147], amount);
                            menu.enabled = constants[1] != 0;
                            menu.textField.setCursorPosition(constants[1]);
                            return;
                        }
                        if (menu.prefix.equals(GameStrings.consignByGoldLabel))
                        {
                            NetworkSender.getInstance().sendSellOrder((byte) constants[1], selectedItem.defense, (byte) constants[1], Integer.parseInt(menu.textField.getText()), constants[2]);
                            menu.enabled = constants[1] != 0;
                            return;
                        }
                        // This variant uses the one-space label and passes the quantity stored in
                        // selectedItem.attack instead of constants[2].
                        if (menu.prefix.equals(new StringBuffer(String.valueOf(GameStrings.consignByGoldLabel)).append(" ").toString()))
                        {
                            NetworkSender.getInstance().sendSellOrder((byte) constants[1], selectedItem.defense, (byte) constants[1], Integer.parseInt(menu.textField.getText()), (byte) selectedItem.attack);
                            menu.enabled = constants[1] != 0;
                            return;
                        }
                        if (menu.prefix.equals(GameStrings.consignByGemLabel))
                        {
                            // The two gem variants differ only in the argument given to
                            // confirmNumberInput.
                            this.confirmNumberInput(constants[1]);
                            menu.enabled = constants[1] != 0;
                            return;
                        }
                        if (menu.prefix.equals(new StringBuffer(String.valueOf(GameStrings.consignByGemLabel)).append("  ").toString()))
                        {
                            this.confirmNumberInput(constants[2]);
                            menu.enabled = constants[1] != 0;
                            return;
                        }
                        // The entered quantity is kept in selectedItem.attack and rejected if it
                        // exceeds gold. On rejection the menu stays open, and on success isBuyMode
                        // is set.
                        if (menu.prefix.equals(new StringBuffer(String.valueOf(GameStrings.enterConsignQuantityLabel)).append(" ").toString()))
                        {
                            selectedItem.attack = Integer.parseInt(menu.textField.getText());
                            if (selectedItem.attack > selectedItem.gold)
                            {
                                GameState.showMessage(GameStrings.wrongQuantityText);
                                return;
                            }
                            isBuyMode = (constants[2] != 0);
                            menu.enabled = (constants[1] != 0);
                        }
                        else
                        {
                            // The two-space label works the same way as the one above but sets
                            // pendingDelay instead.
                            if (menu.prefix.equals(new StringBuffer(String.valueOf(GameStrings.enterConsignQuantityLabel)).append("  ").toString()))
                            {
                                selectedItem.attack = Integer.parseInt(menu.textField.getText());
                                if (selectedItem.attack > selectedItem.gold)
                                {
                                    GameState.showMessage(GameStrings.wrongQuantityText);
                                    return;
                                }
                                pendingDelay = constants[2] != 0;
                                menu.enabled = (constants[1] != 0);
                            }
                        }
                    }
                }
            }
            return;
        }
        menu.enabled = (constants[1] != 0);
    }
}

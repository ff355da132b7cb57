/*
 * Runs a speech bubble that floats near the player on screen and shows MessageQueue messages one
 * at a time. update eases the bubble toward a target each tick. The target comes from the player
 * or from a top-right corner. update also expires the current message by ticks or by seconds, and
 * parks the bubble at y -40 when the queue runs dry. paint draws only on the game or list-menu
 * screen, and only while no dialog, popup or pause blocks it. Messages arrive through showSpeech
 * for actors and through enqueueMessage for server text, which first passes the text to other
 * listeners.
 */
package unnamed;

public final class SpeechBubble {
    public int posX;
    public int posY;
    private int targetY;
    private int velocityY;
    private int accelY;
    private int targetX;
    private int velocityX;
    private int accelX;
    private int timer;
    public Action label;
    public MessageQueue queue;
    private int facing;
    /**
     * Sprite ids, one row per player mode2 value and one column per animation frame; every entry
     * starts at zero.
     */
    public int[][] frameTable = new int[3][];
    private int frameIndex;
    public boolean enabled;
    /**
     * Ticks left before game controls are re-enabled; it counts down only while not waiting.
     */
    public int pauseTimer;
    public int targetSource;
    /**
     * Set when the last message has timed out; it stops the bubble following the player until a
     * new message clears it.
     */
    public boolean waiting;

    public SpeechBubble() {
        this.queue = new MessageQueue();
        this.enabled = true;
        for (int index = 0; index < this.frameTable.length; ++index) {
            this.frameTable[index] = new int[3];
        }
    }
    
    public final void paint(final ScaledGraphics g) {
        // Each guard returns without drawing; the first two and the last apply only to the game's
        // main bubble.
        if (this.equals(GameState2.speechBubble) && GameState2.getInstance().isBusy()) {
            return;
        }
        if (this.equals(GameState2.speechBubble) && GameState2.getInstance().activePopup != null) {
            return;
        }
        if (!GameState2.bubblesEnabled) {
            return;
        }
        if (main.GameState.currentScreen != GameState2.getInstance() && main.GameState.currentScreen != ListMenu.getInstance()) {
            return;
        }
        if (DialogBox.current != null) {
            return;
        }
        if (!this.enabled) {
            return;
        }
        if (Actor2.paused) {
            return;
        }
        if (GameState2.isBusy() && this.equals(GameState2.speechBubble)) {
            return;
        }
        // Undoing the current translation makes drawing use plain screen coordinates, matching
        // posX and posY, clipped to the whole screen.
        g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
        g.setScaledClip(0, 0, main.GameState.screenWidth, main.GameState.screenHeight);
        if (this.queue != null) {
            this.queue.paint(g, this.posX, this.posY, this.facing);
        }
        // The character sprite is drawn only for messages with no owner, such as those from
        // enqueueMessage; actor speech from showSpeech gets just the box.
        if (this.queue.current != null && this.queue.current.owner == null && this.frameTable != null) {
            SpriteDrawer.draw(g, this.frameTable[Actor2.getPlayer().mode2][this.frameIndex], this.posX, this.posY + 3 + ((main.GameState.tick % 10 > 5) ? 1 : 0), (this.facing == 1) ? 0 : 2, Anchors.CENTER);
        }
        g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
    }
    
    public final void update() {
        // While the queue is empty and the bubble is shown, hideDelay drops by one per update. At
        // zero the bubble jumps to y -40 and the delay resets to 200.
        if (this.queue != null && this.queue.messages != null && this.queue.messages.size() == 0 && this.posY != -40) {
            this.queue.hideDelay -= 1;
            if (this.queue.hideDelay <= 0) {
                this.posY = -40;
                this.queue.displayTicks = 0;
                this.queue.messages.removeAllElements();
                this.queue.lines = null;
                this.queue.hideDelay = 200;
            }
        }
        if (this.equals(GameState2.speechBubble) && GameState2.getInstance().activePopup != null) {
            return;
        }
        if (!this.enabled) {
            return;
        }
        final SpeechBubble this2 = this;
        // eases the position toward the target using 4 fractional bits
        if (this2.posY != this2.targetY) {
            // Same easing as the captcha: a gap of 8 adds 32, so pos moves 2 with 0 carried. A gap
            // of 1 adds 4 per update, so pos moves by 1 only on the fourth update.
            this2.accelY = this2.targetY - this2.posY << 2;
            this2.velocityY += this2.accelY;
            this2.posY += this2.velocityY >> 4;
            this2.velocityY &= 15;
        }
        if (this2.posX != this2.targetX) {
            this2.accelX = this2.targetX - this2.posX << 2;
            this2.velocityX += this2.accelX;
            this2.posX += this2.velocityX >> 4;
            this2.velocityX &= 15;
        }
        // The frame toggles between 0 and 1 every five updates, so this toggle only ever uses the
        // first two columns of frameTable.
        ++this2.timer;
        if (this2.timer == 5) {
            this2.timer = 0;
            if (this2.frameIndex == 0) {
                this2.frameIndex = 1;
            }
            else {
                this2.frameIndex = 0;
            }
        }
        if (this.queue == null) {
            return;
        }
        if (this.queue != null && this.queue.current == null) {
            return;
        }
        if (!this.waiting) {
            // Reaching exactly 0 hands control back to the game.
            if (this.pauseTimer > 0) {
                --this.pauseTimer;
                if (this.pauseTimer == 0) {
                    GameState2.getInstance().controlsEnabled = true;
                    GameState2.refresh();
                }
            }
            // On every third tick the target sits 20 px behind the facing player. Within 24 px of
            // either screen edge it shifts half a box width inward: with a box 100 wide, x 10
            // becomes 60.
            if (main.GameState.tick % 3 == 0) {
                if (Actor2.getPlayer().facing == 1) {
                    this.targetX = Actor2.getPlayer().posX - 20 - GameState2.cameraX;
                }
                if (Actor2.getPlayer().facing == -1) {
                    this.targetX = Actor2.getPlayer().posX + 20 - GameState2.cameraX;
                }
                if (this.targetX <= 24) {
                    this.targetX += this.queue.boxWidth / 2;
                }
                if (this.targetX >= main.GameState.screenWidth - 24) {
                    this.targetX -= this.queue.boxWidth / 2;
                }
                this.targetY = Actor2.getPlayer().posY - 40 - GameState2.cameraY;
                // Keeps the box below the top edge: with 3 lines the target y is at least
                // (3+1)*12+10 = 58.
                if (this.queue.lines != null && this.targetY < (this.queue.lines.length + 1) * 12 + 10) {
                    this.targetY = (this.queue.lines.length + 1) * 12 + 10;
                }
                // Actor speech ignores the player and pins the bubble to the top right. Example:
                // width 320 and box 100 give 270 > 255, so x is 320-60-50 = 210 and y is the box
                // height + 10. Narrower screens sit 20 px from the right at y 45 + box height, or
                // at box height + 10 when the screen is wider than tall or under 220 px wide.
                if (this.queue.current.owner != null) {
                    if (main.GameState.screenWidth - 50 > 155 + this.queue.boxWidth) {
                        this.targetX = main.GameState.screenWidth - 60 - this.queue.boxWidth / 2;
                        this.targetY = this.queue.boxHeight + 10;
                    }
                    else {
                        this.targetX = main.GameState.screenWidth - 20 - this.queue.boxWidth / 2;
                        this.targetY = 45 + this.queue.boxHeight;
                        if (main.GameState.screenWidth > main.GameState.screenHeight || main.GameState.screenWidth < 220) {
                            this.targetX = main.GameState.screenWidth - 20 - this.queue.boxWidth / 2;
                            this.targetY = this.queue.boxHeight + 10;
                        }
                    }
                }
            }
            if (this.posX > Actor2.getPlayer().posX - GameState2.cameraX) {
                this.facing = -1;
            }
            else {
                this.facing = 1;
            }
        }
        if (this.queue.current != null) {
            if (this.queue.messages.size() > 1) {
                // slotIndex 0 means the message lasts status update ticks; otherwise slotIndex
                // counts whole seconds down by the wall clock. With more messages waiting, expiry
                // drops the head and lays out the next message.
                if (this.queue.current.slotIndex == 0) {
                    ++this.queue.displayTicks;
                    if (this.queue.displayTicks >= this.queue.current.status) {
                        this.queue.displayTicks = 0;
                        this.queue.messages.removeElementAt(0);
                        final SaveSlot next = (SaveSlot)this.queue.messages.firstElement();
                        this.queue.current = next;
                        this.queue.layoutCurrent();
                        return;
                    }
                }
                else {
                    this.queue.current.timestamp = System.currentTimeMillis();
                    if (this.queue.current.timestamp - this.queue.current.lastSeen >= 1000L) {
                        this.queue.current.lastSeen = System.currentTimeMillis();
                        --this.queue.current.slotIndex;
                    }
                    if (this.queue.current.slotIndex == 0) {
                        this.queue.messages.removeElementAt(0);
                        if (this.queue.messages.size() == 0) {
                            return;
                        }
                        final SaveSlot next2 = (SaveSlot)this.queue.messages.firstElement();
                        this.queue.current = next2;
                        this.queue.layoutCurrent();
                        return;
                    }
                }
            }
            else if (this.queue.messages.size() == 1) {
                // Last message on tick timing: at status the bubble stops following and heads for
                // y -40 beside the player. 20 updates later the queue is emptied, which gives the
                // bubble time to slide off.
                if (this.queue.current.slotIndex == 0) {
                    ++this.queue.displayTicks;
                    if (this.queue.displayTicks >= this.queue.current.status) {
                        this.waiting = true;
                    }
                    if (this.queue.displayTicks == this.queue.current.status) {
                        this.targetY = -40;
                        this.targetX = Actor2.getPlayer().posX - GameState2.cameraX + ((Actor2.getPlayer().facing == 1) ? -20 : 20);
                    }
                    if (this.queue.displayTicks >= this.queue.current.status + 20) {
                        this.queue.displayTicks = 0;
                        this.queue.messages.removeAllElements();
                        this.queue.lines = null;
                        return;
                    }
                }
                else {
                    // Last message on second timing: when the count reaches 0, everything happens
                    // in one update, with no 20-tick slide margin, and the label is dropped too.
                    this.queue.current.timestamp = System.currentTimeMillis();
                    if (this.queue.current.timestamp - this.queue.current.lastSeen >= 1000L) {
                        this.queue.current.lastSeen = System.currentTimeMillis();
                        --this.queue.current.slotIndex;
                    }
                    if (this.queue.current.slotIndex == 0) {
                        this.waiting = true;
                        this.targetY = -40;
                        this.targetX = Actor2.getPlayer().posX - GameState2.cameraX + ((Actor2.getPlayer().facing == 1) ? -20 : 20);
                        this.queue.displayTicks = 0;
                        this.queue.messages.removeAllElements();
                        this.queue.lines = null;
                        this.label = null;
                    }
                }
            }
        }
    }
    
    public final void showSpeech(final String pMessage, final Actor2 pSource, final boolean pWhite) {
        // Stores the source's health field as given. The message is queued with type 3 and the
        // source as owner, and clearing waiting lets the bubble follow again.
        this.targetSource = pSource.health;
        this.queue.add(pMessage, 3, pSource, pWhite);
        this.waiting = false;
    }
    
    public final void enqueueMessage(final String pMessage, final int pType) {
        // These listeners get the raw text before the hidden check, so they still see messages the
        // player has turned off.
        PotentialAdder.onServerMessage(pMessage);
        AutoPlayer.handleNpcReply(pMessage);
        // the settings' "Tắt thông báo từ máy chủ" keeps the server's messages off the screen
        if (GameState.serverChatHidden) {
            return;
        }
        final String temp = MathUtil.normalizeText(pMessage);
        // A message equal to the last queued one after normalising is dropped, so a repeat in a
        // row shows only once.
        if (this.queue.messages.size() > 0 && temp.equals(((SaveSlot)this.queue.messages.lastElement()).name)) {
            return;
        }
        // With more than 10 queued messages, the five oldest are removed, head included; for
        // example, 11 becomes 6 before the new one is added.
        if (this.queue.messages.size() > 10) {
            for (int k = 0; k < 5; ++k) {
                this.queue.messages.removeElementAt(0);
            }
        }
        this.queue.add(temp, pType, null, false);
        // The first message snaps the bubble to the top edge beside the player, so it slides down
        // into place.
        if (this.queue.messages.size() == 1) {
            this.posY = 0;
            this.posX = Actor2.getPlayer().posX - GameState2.cameraX + ((Actor2.getPlayer().facing == 1) ? -20 : 20);
        }
        this.waiting = false;
    }
}

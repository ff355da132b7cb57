package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Popup screen that runs the item-combine ring animation and also lays out and paints several list
 * views. It keeps a saved scroll offset and selection for each page.
 */
public final class ItemCombineScreen implements EventCallback, StatusListener {
    public Action action;
    public String[] lines;
    public int width;
    public int ownerId;
    public String[][] textRows;
    private int[] savedSelections;
    public String statusText;
    public int variant;
    private static int[] constants;
    private boolean spinningUp;
    private int leaveDelay;
    public Actor2 actor;
    public int selectedIndex;
    public static int pageSize;
    public static Image cursorImage;
    private int lastSelected;
    private int effectKind;
    public boolean hasBackground;
    public int top;
    public int animStep;
    public boolean enabled;
    public int layoutMode;
    public int menuX;
    public boolean locked;
    private int[] savedScrolls;
    public boolean compact;
    public int counter;
    public static int sharedIndex;
    public static ItemList blinkItems;
    private int actionMode;
    public InfoPanel infoPanel;
    public static Image bannerImage;
    private int stageTimer;
    public int pageIndex;
    public int column;
    private int remainingCycles;
    private int radius;
    private int maxScroll;
    private int blinkTimer;
    public boolean canSwitch;
    public ItemList choiceList;
    private int delayTimer;
    public int left;
    private int angle;
    public int height;
    public String[][][] tabLabels;
    public int targetScroll;
    public int centerX;
    public int scrollOffset;
    public static String[] labels;
    private int[] typeColors;
    private boolean done;
    public int itemCount;
    public int tabIndex;
    public ChatBox menu;
    private static int[] frameColors;
    private static int[] borderColors;
    private Actor2 cachedActor;
    private int rowHeight;
    public String title;
    private int nextAngle;
    public static Image backgroundImage;
    private int spinSpeed;
    public int centerY;
    private int animFrame;
    public int cost;
    public byte phase;
    private boolean finishing;
    public boolean exitRequested;
    public ItemInfo2[] entries;

    /** Lays out the choice list and restores the saved scroll position of the current page. */
    public final void layoutList() {
      this.layoutMode = constants[8];
      initLayout(constants[1]);
      this.rowHeight = constants[10];
      this.selectedIndex = main.instance.touchMode ? constants[147] : constants[1];
      this.itemCount = this.choiceList.size();
      // Scroll range is the content height minus the visible height. For example, 10 rows of 20 in
      // a 150-high area give 50. A list shorter than the area gets the table minimum instead of a
      // negative range.
      this.maxScroll = this.itemCount * this.rowHeight - this.height;
      if (this.maxScroll < 0)
        this.maxScroll = constants[1];
      // Offset and target are set together so the restored position shows at once without a scroll
      // animation. The lower bound is clamped first, then the upper bound.
      this.scrollOffset = this.targetScroll = this.savedScrolls[this.pageIndex];
      if (this.scrollOffset < 0)
        this.scrollOffset = this.targetScroll = constants[1];
      if (this.scrollOffset > this.maxScroll)
        this.scrollOffset = this.targetScroll = this.maxScroll;
      // Keeps the restored selection within the current item count.
      if (this.selectedIndex > this.itemCount - constants[2])
        this.selectedIndex = this.itemCount - constants[2];
      this.animStep = this.animFrame = constants[1];
    }

    /** Advances the spinning-ring animation, its timers and the effects it triggers. */
    private void tickAnimation() {
      this.delayTimer -= constants[2];
      if (this.delayTimer < 0)
        this.delayTimer = constants[1];
      this.blinkTimer -= constants[2];
      if (this.blinkTimer < 0)
        this.blinkTimer = constants[1];
      // Everything below waits until delayTimer has counted down to exactly 0; both timers are
      // decremented every tick and reset from the table once they go negative.
      if (this.delayTimer == 0) {
        if (!this.finishing) {
          if (this.remainingCycles > 0) {
            // Once phase holds the table's end value, set when the screen finishes, the ring stops
            // cycling even if cycles remain.
            if (this.phase != constants[147]) {
              if (this.effectKind == constants[4]) {
                if (main.instance.frameCount % constants[14] == 0) {
                  Effects.add(new Effect3(constants[9], this.centerX - constants[14], this.centerY + constants[52], constants[5], constants[2], constants[2]));
                  this.remainingCycles -= constants[2];
                }
              } else {
                if (main.instance.frameCount % constants[3] == 0)
                  if (this.spinningUp) {
                    if (this.spinSpeed < constants[166])
                      this.spinSpeed += constants[3];
                  } else if (this.spinSpeed > constants[14]) {
                    this.spinSpeed -= constants[3];
                  }
                // The ring alternates between two halves. While spinning up, the radius shrinks by
                // one step per blink tick. When it is no longer positive, the flag flips on a
                // frame that is a multiple of the step, and one cycle is used up. The other half
                // grows the radius back to its upper bound before flipping again.
                if (this.blinkTimer == 0)
                  if (this.spinningUp) {
                    if (this.radius > 0) {
                      this.radius -= constants[6];
                    } else if (main.instance.frameCount % constants[14] == 0) {
                      this.spinningUp = constants[1] != 0;
                      this.remainingCycles -= constants[2];
                      this.blinkTimer = constants[6];
                      this.stageTimer = constants[14];
                    }
                  } else if (this.radius < constants[81]) {
                    this.radius += constants[6];
                  } else if (main.instance.frameCount % constants[14] == 0) {
                    this.spinningUp = constants[2] != 0;
                    this.blinkTimer = constants[14];
                  }
                // The angle turns backwards by spinSpeed and is wrapped into one turn before
                // layoutRing() reads it. For a turn of length T, angle 10 and speed 30 give 10 -
                // 30 + T.
                this.nextAngle = this.angle;
                this.nextAngle -= this.spinSpeed;
                if (this.nextAngle >= constants[281])
                  this.nextAngle -= constants[281];
                if (this.nextAngle < 0)
                  this.nextAngle += constants[281];
                this.angle = this.nextAngle;
                layoutRing();
              } 
            }
          } else if (main.instance.frameCount % constants[50] == 0) {
            this.finishing = constants[2] != 0;
          } 
          if (main.instance.frameCount % constants[50] == 0) {
            Particles.emit(constants[282], this.centerX, this.centerY);
            Particles.emit(constants[283], this.centerX, this.centerY + constants[50]);
          } 
        } else if (this.finishing) {
          if (this.phase == constants[2]) {
            if (this.stageTimer == constants[14])
              Effects.add(new Effect3(constants[51], this.centerX - constants[4], this.centerY + constants[52], constants[5], constants[2], constants[2])); 
            this.stageTimer -= constants[2];
            if (this.stageTimer < 0)
              this.stageTimer = constants[1];
            if (this.radius < constants[159]) {
              this.radius = MathUtil.ease(this.radius + constants[14]);
              // The start message goes out only on the tick where the eased radius equals this
              // value exactly. An ease step that skips past it sends nothing.
              if (this.radius == constants[50])
                sendMessage(this.ownerId, Text.startMessage); 
            } else if (main.instance.frameCount % constants[50] == 0) {
              // A replacement popup is created only after enough ticks have passed. Its tab label
              // table gets a single empty label before start() and resetState() run on it.
              if (main.instance.elapsedTicks > constants[3] * pageSize) {
                main.instance.popupScreen = new ItemCombineScreen();
                main.instance.popupScreen.tabLabels[constants[0]] = new String[constants[2]][];
                main.instance.popupScreen.tabLabels[constants[0]][constants[1]] = new String[constants[2]];
                main.instance.popupScreen.tabLabels[constants[0]][constants[1]][constants[1]] = "";
                main.instance.popupScreen.start();
                main.instance.popupScreen.resetState();
              } 
              // Setting phase to the end value stops the cycle logic above, and exitRequested asks
              // the owner to close this screen.
              this.phase = (byte)constants[147];
              this.exitRequested = constants[2] != 0;
            } 
            layoutRing();
          } else if (this.phase == 0) {
            // Effects and the finish message fire only on the tick when stageTimer equals this
            // table value, which is the value it was set to when the last cycle ended.
            if (this.stageTimer == constants[14]) {
              if (this.effectKind == constants[3]) {
                Effects.add(new Effect3(constants[50], this.centerX - constants[4], this.centerY + constants[24], constants[5], constants[3], constants[2]));
              } else {
                Effects.add(new Effect3(constants[9], this.centerX - constants[14], this.centerY + constants[52], constants[5], constants[2], constants[2]));
              } 
              sendMessage(this.ownerId, Text.finishMessage);
              this.done = constants[1] != 0;
            } 
            if (!this.done) {
              this.stageTimer -= constants[2];
              // The countdown is held at its table floor. Reaching the floor ends the screen in
              // the same way as the other finishing phase.
              if (this.stageTimer < constants[169]) {
                this.stageTimer = constants[169];
                if (main.instance.elapsedTicks > constants[3] * pageSize) {
                  main.instance.popupScreen = new ItemCombineScreen();
                  main.instance.popupScreen.tabLabels[constants[0]] = new String[constants[2]][];
                  main.instance.popupScreen.tabLabels[constants[0]][constants[1]] = new String[constants[2]];
                  main.instance.popupScreen.tabLabels[constants[0]][constants[1]][constants[1]] = "";
                  main.instance.popupScreen.start();
                  main.instance.popupScreen.resetState();
                } 
                this.phase = (byte)constants[147];
                this.exitRequested = constants[2] != 0;
              } 
            } 
          } 
        } 
      } 
    }

    /** Switches to the second layout mode and resets the animation counters. */
    public final void enterState2() {
      this.layoutMode = constants[4];
      initLayout(constants[1]);
      updateLayout2();
      this.animStep = this.animFrame = constants[1];
    }

    /** Maps an index to a byte code taken from the constant table. */
    private static byte mapIndexToByte(int n) {
      // Negative indices and 0 to 8 share one code. Index 13 leaves the switch and gets the code
      // after it, and every index above 13 gets the default.
      if (n < 0)
        return (byte)constants[1]; 
      switch (n) {
        default:
          return (byte)constants[7];
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          return (byte)constants[1];
        case 9:
          return (byte)constants[5];
        case 10:
          return (byte)constants[2];
        case 11:
          return (byte)constants[6];
        case 12:
          return (byte)constants[4];
        case 13:
          break;
      } 
      return (byte)constants[3];
    }

    /** Applies the selected option of the settings list. */
    private void applyGraphicsOption() {
      if (this.selectedIndex < 0)
        return; 
      if (!main.instance.touchMode) {
        // Key mode and touch mode show different option lists, so the same index runs a different
        // action in each.
        switch (this.selectedIndex) {
          case 0:
            Settings.putInt("lowGraphic", constants[1]);
            main.instance.showNotice(Text.restartNotice, constants[286]);
            break;
          case 1:
            Settings.putInt("lowGraphic", constants[2]);
            main.instance.showNotice(Text.restartNotice, constants[286]);
            break;
          case 2:
            Settings.putInt("serverchat", constants[1]);
            // The stored setting and the in-memory flag are changed together, then enterState()
            // rebuilds the view with the new value.
            GameState.serverChatHidden = (constants[2] != 0);
            enterState();
            break;
          case 3:
            Settings.putInt("serverchat", constants[2]);
            GameState.serverChatHidden = (constants[1] != 0);
            enterState();
            break;
          case 4:
            ExternalApp.init();
            ExternalApp.openMore();
            break;
        } 
      } else {
        switch (this.selectedIndex) {
          case 0:
            ExternalApp.init();
            ExternalApp.openHome();
            break;
          case 1:
            ExternalApp.init();
            ExternalApp.openMore();
            break;
          case 2:
            if (GameState.analogMode == 0) {
              // The label is updated before the mode is stored, so the list shows the new state.
              // Controls are reapplied only after the value is saved.
              labels[constants[3]] = Text.analogOn;
              GameState.analogMode = constants[2];
            } else {
              labels[constants[3]] = Text.analogOff;
              GameState.analogMode = constants[1];
            } 
            Settings.putInt("analog", GameState.analogMode);
            GameState.applyControls();
            break;
        } 
      } 
    }

    /** Handles the chat box buttons and pending key input while the chat box is shown. */
    public final void runPendingActions() {
      if (this.menu != null && this.menu.visible) {
        // A button fires on its key or on a pointer press over it.
        if (this.menu.okButton != null && (main.instance.keys[constants[18]] || Pointer.isPressed(this.menu.okButton)) && this.menu.okButton != null)
          this.menu.okButton.press(); 
        if (this.menu.cancelButton != null && (main.instance.keys[constants[20]] || Pointer.isPressed(this.menu.cancelButton)) && this.menu.cancelButton != null)
          this.menu.cancelButton.press(); 
        if (this.menu.clearButton != null && (main.instance.keys[constants[6]] || Pointer.isPressed(this.menu.clearButton)) && this.menu.clearButton != null)
          this.menu.clearButton.press(); 
        // A pending key goes to the chat box once and is then cleared so it is not handled again.
        if (this.menu.visible && main.instance.pendingKey != 0) {
          this.menu.handleKey(main.instance.pendingKey);
          main.instance.pendingKey = constants[1];
        } 
        // Keys and pointer are reset only while the chat box is shown, so input handled here does
        // not also reach the screen below.
        main.instance.resetKeys();
        main.instance.resetPointer();
      } 
    }

    /** Renders the ranking rows with their values and top entries. */
    private void paintItems2(ScaledGraphics em1) {
      em1.setColor(constants[141]);
      em1.setClip(this.left, this.top, this.width, this.height);
      // Rows are drawn in list coordinates. The visibility test converts back to screen space and
      // also keeps a row that is partly above the top edge.
      em1.translate(constants[1], -this.scrollOffset);
      // scores, current, limits and the name arrays are indexed by the position in types, so they
      // must be at least as long as types.
      int[] arrayOfInt = GameState.getRanking().scores;
      int[] arrayOfInt2 = GameState.getRanking().types;
      for (int i = constants[1]; i < arrayOfInt2.length; i++) {
        int j = this.left + constants[77];
        int k = this.top + i * this.rowHeight;
        int m = this.width - constants[77];
        int n = this.rowHeight - constants[2];
        int i1 = this.left;
        int i2 = this.top + i * this.rowHeight;
        int i3 = this.rowHeight - constants[2];
        if (k - this.scrollOffset <= this.top + this.height && k - this.scrollOffset >= this.top - this.rowHeight) {
          em1.setColor((i == this.selectedIndex) ? constants[162] : constants[160]);
          em1.fillRect(j, k, m, n);
          em1.setColor(this.typeColors[arrayOfInt2[i] ]);
          em1.fillRect(i1, i2, constants[55], i3);
          // A score equal to the table marker has no value or progress drawn.
          if (arrayOfInt[i] != constants[147]) {
            if (arrayOfInt2[i] != constants[2]) {
              Fonts.alert.drawString(em1, String.valueOf(arrayOfInt[i]), i1 + constants[73], k + constants[7], constants[3]);
            } else {
              Fonts.regular.drawString(em1, String.valueOf(arrayOfInt[i]), i1 + constants[73], k + constants[7], constants[3]);
            } 
            Fonts.small.drawString(em1, String.valueOf(GameState.getRanking().current[i]) + "/" + GameState.getRanking().limits[i], j + constants[6], k + constants[7], constants[1]);
          } 
          // The second name is drawn whenever the first is present.
          if (GameState.getRanking().firstName[i] != null) {
            Fonts.regular.drawString(em1, String.valueOf(GameState.getRanking().firstName[i]) + "(Top " + GameState.getRanking().firstRank[i] + ")", j + m - constants[3], k + constants[2], constants[2]);
            Fonts.regular.drawString(em1, String.valueOf(GameState.getRanking().secondName[i]) + "(Top " + GameState.getRanking().secondRank[i] + ")", j + m - constants[3], k + constants[16], constants[2]);
          } 
        } 
      } 
      drawScrollArrows(em1);
    }

    /** Prepares the main menu view depending on the player's party and restores the selection. */
    public final void initView() {
      GameState.overlayVisible = constants[1] != 0;
      this.rowHeight = constants[10];
      // A zero saved selection for this page is replaced by the table marker.
      if (this.savedSelections != null && this.savedSelections[constants[4] ] == 0)
        this.savedSelections[constants[4] ] = constants[147]; 
      // Base entry count, plus one row per roster member when the player is in a party.
      this.itemCount = constants[3];
      if (Actor2.getPlayer().party != null) {
        this.compact = (constants[2] != 0);
        this.canSwitch = (constants[1] != 0);
        this.hasBackground = (constants[1] != 0);
      } else {
        this.compact = (constants[1] != 0);
        this.canSwitch = (constants[1] != 0);
        this.hasBackground = (constants[2] != 0);
      } 
      if (Actor2.getPlayer().party != null)
        this.itemCount = Roster.members.size() + constants[3]; 
      updateLayout3();
      this.actionMode = constants[147];
      if (this.menu == null) {
        this.menu = new ChatBox();
        // The input is placed above the bottom margin using the height from the shared ChatBox
        // instance.
        this.menu.input.y = main.instance.screenHeight - constants[76] - ChatBox.getInstance().input.height;
        this.menu.layout();
        this.menu.listener = main.instance.gameScreen;
      } 
      if (Actor2.getPlayer().party == null) {
        this.statusText = Text.offlineStatus;
        // Without a party the view shows the offline status and requests the list with an empty
        // filter.
        Connection.getInstance().requestList("");
      } 
      this.selectedIndex = this.savedSelections[this.pageIndex];
      // Touch mode starts with the marker selection instead of the restored one.
      if (main.instance.touchMode)
        this.selectedIndex = constants[147];
    }

    /** Renders the list of names with their values aligned to the right. */
    private void paintLabels2(ScaledGraphics em1) {
      em1.setColor(constants[141]);
      em1.setClip(this.left, this.top, this.width, this.height);
      em1.translate(constants[1], -this.scrollOffset);
      String[] arrayOfString1 = InfoTable.names;
      String[] arrayOfString2 = InfoTable.values;
      for (int i = constants[1]; i < arrayOfString2.length; i++) {
        int j = this.left;
        int k = this.top + i * this.rowHeight;
        int m = this.width;
        int n = this.rowHeight - constants[2];
        int i1 = this.left;
        if (k - this.scrollOffset <= this.top + this.height && k - this.scrollOffset >= this.top - this.rowHeight) {
          em1.setColor((i == this.selectedIndex) ? constants[162] : constants[160]);
          em1.fillRect(j, k, m, n);
          Fonts.regular.drawString(em1, String.valueOf(arrayOfString1[i]), i1 + constants[6], k + constants[7], constants[1]);
          Fonts.regular.drawString(em1, arrayOfString2[i], j + m - constants[3], k + constants[7], constants[2]);
        } 
      } 
      drawScrollArrows(em1);
    }

    /** Shows a confirm dialog with accept/cancel actions. */
    public final void showDialog(byte b, String string, short s) {
      // Type and amount travel to the yes action inside an ItemPosition. The no action carries
      // null.
      ItemPosition itemPosition = new ItemPosition();
      itemPosition.type = b;
      itemPosition.amount = s;
      main.instance.showConfirm(string, new Action(Text.yes, this, constants[270], itemPosition), new Action(Text.no, this, constants[226], null));
    }

    /** Executes the selected main menu entry. */
    private void executeAction() {
      if (this.selectedIndex < 0)
        return; 
      if (Actor2.getPlayer().inGuild) {
        // Guild members get an extra "leave group" entry at index 3, so every later index here is
        // one higher than in the second switch. Keep both switches in step.
        switch (this.selectedIndex) {
          case 0:
            openMenu();
            return;
          case 1:
            enterState();
            Connection.getInstance().requestPage(constants[89]);
            return;
          case 2:
            refreshList();
            return;
          case 3:
            Loading.show();
            Connection.getInstance().leaveGroup();
            Session.clear();
            // leaveDelay starts only after the leave request and session clear have been issued.
            this.leaveDelay = constants[50];
            return;
          case 4:
            Connection.getInstance().requestRanking((byte)constants[1], (byte)constants[147]);
            Loading.show();
            return;
          case 5:
            if (Actor2.getPlayer().state == constants[22]) {
              main.instance.showAlert(Text.busyNotice);
              return;
            } 
            Connection.getInstance().requestInfo();
            main.instance.gameScreen.enterState2();
            main.instance.gameScreen.resetState();
            return;
          case 6:
            main.instance.closePopup();
            // The popup is closed before the level check, so a too-low level leaves no popup open
            // behind the alert.
            if (Actor2.getPlayer().getLevel() < constants[6]) {
              main.instance.showAlert(Text.levelTooLow);
              return;
            } 
            if (this.menu == null) {
              this.menu = new ChatBox();
              this.menu.input.y = main.instance.screenHeight - constants[76] - ChatBox.getInstance().input.height;
              this.menu.layout();
              this.menu.listener = main.instance.gameScreen;
            } 
            this.menu.title = Text.chatTitle;
            this.menu.input.buttonLabel = Text.sendLabel;
            // The chat box is reused between openings, so its text is cleared each time. In touch
            // mode the input opens at once.
            this.menu.text = "";
            this.menu.visible = constants[2] != 0;
            this.menu.input.setSelection(constants[1]);
            if (main.instance.touchMode)
              this.menu.input.open(); 
            return;
          case 7:
            buildItemList();
            return;
          case 8:
            setupMenu();
            return;
          case 9:
            Shop.open();
            return;
          case 10:
            if (main.instance.services.available) {
              ExternalApp.init();
              ExternalApp.openShare();
            } 
            return;
        } 
      } else {
        switch (this.selectedIndex) {
          case 0:
            openMenu();
            return;
          case 1:
            enterState();
            Connection.getInstance().requestPage(constants[89]);
            return;
          case 2:
            refreshList();
            return;
          case 3:
            Connection.getInstance().requestRanking((byte)constants[1], (byte)constants[147]);
            Loading.show();
            return;
          case 4:
            if (Actor2.getPlayer().state == constants[22]) {
              main.instance.showAlert(Text.busyNotice);
              return;
            } 
            Connection.getInstance().requestInfo();
            main.instance.gameScreen.enterState2();
            main.instance.gameScreen.resetState();
            return;
          case 5:
            main.instance.closePopup();
            if (Actor2.getPlayer().getLevel() < constants[6]) {
              main.instance.showAlert(Text.levelTooLow);
              return;
            } 
            if (this.menu == null) {
              this.menu = new ChatBox();
              this.menu.input.y = main.instance.screenHeight - constants[76] - ChatBox.getInstance().input.height;
              this.menu.layout();
              this.menu.listener = main.instance.gameScreen;
            } 
            this.menu.title = Text.chatTitle;
            this.menu.input.buttonLabel = Text.sendLabel;
            this.menu.text = "";
            this.menu.visible = constants[2] != 0;
            this.menu.input.setSelection(constants[1]);
            if (main.instance.touchMode)
              this.menu.input.open(); 
            return;
          case 6:
            buildItemList();
            return;
          case 7:
            setupMenu();
            return;
          case 8:
            Shop.open();
            return;
          case 9:
            if (main.instance.services.available) {
              ExternalApp.init();
              ExternalApp.openShare();
            } 
            return;
        } 
      } 
    }

    /** Shows a popup menu next to the selected entry. */
    private void showPopupMenu() {
      if (this.selectedIndex < 0)
        return; 
      if (this.choiceList.size() == 0)
        return; 
      ItemList itemList = new ItemList("");
      // The slot is remembered because the popup actions run later, when the selection may have
      // moved.
      this.lastSelected = this.selectedIndex;
      itemList.addElement(new Action(Text.selectLabel, this, constants[259], (SaveSlot)this.choiceList.elementAt(this.lastSelected)));
      itemList.addElement(new Action(Text.removeLabel, this, constants[260], (SaveSlot)this.choiceList.elementAt(this.lastSelected)));
      // The popup opens just below the selected row, in screen coordinates: row bottom minus
      // scroll offset plus the list top.
      main.instance.popupMenu.show(itemList, this.menuX, (this.selectedIndex + constants[2]) * this.rowHeight - this.scrollOffset + this.top);
      showMessage((SaveSlot)this.choiceList.elementAt(this.selectedIndex));
    }

}

/*
 * Shows game text in a box near the bottom of the screen, with an optional owner avatar, an icon,
 * a row of slot images and up to three soft-key actions. create() and createWithIcon() size the
 * box, wrap the text, add it to Effect.active and make it Actor2.cursor. showMessage() builds a
 * single closable box in the static current, and showSeries() builds a multi-part series in the
 * static nextDialog. Each tick, layout() repositions the box, counts it down and removes it,
 * update() turns keys and pointer input into scrolling or option actions, and paintDialog() draws
 * it. Options come back through handleEvent with ids 1000, 1001 and 8000, and static state such as
 * transitionDelay, keepOpen, pendingText and the countdown timestamps is shared by every box.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameMidlet;
import main.GameState;

public final class DialogBox extends Effect implements EventCallback
{

   /**
    * When non-null, layout removes this box as soon as Actor2.cursor is null or points at another
    * box, so a newer box replaces an owned one on the next tick.
    */
   public Npc owner;
   /**
    * current holds the box from showMessage and is cleared by event 1001. nextDialog holds the box
    * of the series part on screen; it is replaced for each part and nulled by endSeries.
    */
   public static DialogBox current, nextDialog;
   /**
    * Set by queueMessage only while a series runs, and shown as a notice when event 8000 passes
    * the last part. A second call before then overwrites the first, so only the latest queued
    * message survives.
    */
   private static String pendingText;
   private static Npc pendingOwner;
   public String[] lines;                 // wrapped text to display in the box
   private String[] parts;                // messages of a series, one box each
   public static int frameLimit, // slot index from which the bonus icon is drawn
         scrollPos;              // scroll progress with flick
   private int lastScroll,       // previous pointer Y position
         scrollDelta,            // change in pointer Y
         selIndex,               // index of this notice in a series
         pendingCount,           // value of a "<n>" countdown line
         iconId;                 // sprite id of the optional icon
   public int countdown,         // ticks before auto-dismiss
         width = constants[1],   // box width in pixels
         height;                 // box height in pixels
   /**
    * Set to 10 by each create call and decremented once per layout. Event 8000 is ignored while it
    * is positive, so fire within 10 ticks of a part appearing does not advance the series.
    */
   private static int transitionDelay; // ticks before a series may advance
   public byte fullCount,        // number of filled slots
         partialCount;           // total number of slots
   public Action firstOption,    // first soft-key action
         secondOption,           // second soft-key action
         thirdOption;            // third soft-key action
   public static FlickScroller scrollBar; // scroll handler; null if not scrollable
   private int emptyCount, filledCount, extraPartial;   // slot row bookkeeping
   public boolean scrollable;
   private Image currentIcon;
   /**
    * Static and shared by every box and both paint methods. create resets both to the current
    * time, so a countdown line's first decrement comes at least 1000 ms after the newest box was
    * made.
    */
   private static long lastStamp, lastTime; // ms timestamps for the countdown tick
   /**
    * Reset to false by each create and set to true when the owner's type is 5. When true, closing
    * or ending a series also resets the level mode.
    */
   private static boolean keepOpen;
   /**
    * scrollOffset is subtracted from each text line's Y. topMargin shrinks by one per layout tick
    * until it reaches 1. maxScroll is the upper clamp for scrollPos.
    */
   public int scrollOffset, topMargin, posX, posY, maxScroll;
   /**
    * Every numeric value below is read from this table. Indices 2 and 3 hold 0 and 1, so a
    * comparison such as constants[2] != 0 yields false and constants[3] != 0 yields true.
    */
   private static int[] constants;

   static
   {
      // Must run before frameLimit reads constants[0] (7). Class initialisation also completes it
      // before any instance's width initializer reads constants[1] (100).
      initConstants();

      frameLimit = constants[0];
   }

   public static void showMessage(final String command, final Npc owner)
   {
      // A one-element array holding the command, so the box's parts has exactly one entry. Owner
      // must be non-null, since owner.type is read without a check.
      final String[] commandParts = new String[constants[3]];
      commandParts[constants[2]] = command;
      final String text = commandParts[constants[2]];
      // Controls are disabled only when the game is running and the owner's type is not 5.
      if (owner.type != constants[4] && GameState2.getInstance().running)
      {
         GameState2.getInstance().controlsEnabled = constants[2] != 0;
      }
      Actor2.gameOver = constants[3] != 0;
      // Countdown 100000 means layout removes the box after that many ticks unless it is closed
      // first.
      current = create(text, constants[5], owner);
      current.scrollOffset = constants[4];
      // Centres the box horizontally. For example, a 240 px screen and a 100 px box give 120 - 50
      // - 1 = 69. The box sits 20 px above the bottom, which leaves room for the soft keys.
      current.posX = GameState.screenWidth / constants[6]
            - current.width / constants[6] - constants[3];
      current.posY = GameState.screenHeight - constants[7] - current.height;
      current.selIndex = constants[2];
      current.parts = commandParts;
      // closed by fire, the left soft key or a tap on it (event 1001)
      current.secondOption = new Action(GameStrings.closeLabel, current, constants[29], constants[2], GameState.screenHeight - SoftKeyScreen.softKeyHeight - constants[4]);
      // The flick scroller gets one 12 px item per wrapped line, over an area 12 px below the box
      // top minus scrollOffset that is 2 px wider and 25 px shorter than the box. While it exists,
      // layout keeps the controls disabled and advances it each tick.
      scrollBar = new FlickScroller();
      final int partCount = current.lines.length;
      scrollBar.setup(partCount, constants[8], current.posX, current.posY
            - current.scrollOffset + constants[8], current.width + constants[6],
            current.height - constants[9]);
      GameState2.refresh();
   }

   /**
    * Shows the parts one box at a time: fire (first option, event 8000) moves to the next part and
    * ends the series after the last one.
    */
   public static void showSeries(final String[] parts, final Npc owner)
   {
      // Disables controls unconditionally, unlike showMessage. Callers must pass at least one
      // part, because parts[0] is read.
      GameState2.getInstance().controlsEnabled = constants[2] != 0;
      Actor2.gameOver = constants[3] != 0;
      // selIndex stays 0 from the constructor, which marks this as the first part.
      nextDialog = create(parts[constants[2]], constants[5], owner);
      nextDialog.parts = parts;
      // The same Action object is copied into each later part by handleEvent. Its 8000 branch
      // reads only the static nextDialog, so the shared Action advances whichever part is on
      // screen.
      nextDialog.firstOption = new Action(GameStrings.okLabel, nextDialog, constants[30], null);
   }

   /**
    * Moves the shared static scrollPos by 12 px per step: +1 from one key and -1 from the other.
    * The result is clamped to 0..maxScroll; for example, 5 with delta -1 gives -7, which clamps to
    * 0.
    */
   private void scrollBy(final int delta)
   {
      scrollPos += constants[8] * delta;
      if (scrollPos < constants[2])
      {
         scrollPos = constants[2];
      }
      if (scrollPos > maxScroll)
      {
         scrollPos = maxScroll;
      }
   }

   /**
    * Ends a series: its box goes with the cursor, the controls come back. Its last part ends it so,
    * and so do a panel and an option of the NPC's menu before that part.
    */
   public static void endSeries()
   {
      // Controls and the cursor are restored only if a series is running, but nextDialog is
      // cleared either way, so calling it twice is harmless.
      if (nextDialog != null)
      {
         Actor2.cursor = null;
         GameState2.getInstance().controlsEnabled = constants[3] != 0;
         Actor2.gameOver = constants[2] != 0;
      }
      nextDialog = null;
   }

   /**
    * With no series running, the message is shown at once through the notifier and the pending
    * fields are cleared. Otherwise it waits for the series to end.
    */
   public static void queueMessage(final String message, final Npc npc)
   {
      pendingText = message;
      pendingOwner = npc;
      if (nextDialog == null)
      {
         showNotice(pendingText);
         pendingText = null;
         pendingOwner = null;
      }
   }

   public DialogBox()
   {
      // Starts with no slots and scrolling off, so paintDialog draws no slot row and update
      // ignores pointer drags until a caller sets these.
      fullCount = (byte) constants[2];
      partialCount = (byte) constants[2];
      emptyCount = constants[2];
      filledCount = constants[2];
      extraPartial = constants[2];

      scrollable = constants[2] != 0;

      scrollDelta = constants[2];
      lastScroll = constants[2];
   }

   /**
    * Draws only the text lines, with the panel fonts and no background or slots, shifted up by
    * scrollY. The offset saved here is applied again once the lines are drawn.
    */
   public final void paintScrolled(final ScaledGraphics g, final int scrollY)
   {
      String[] lineData = null;
      final int startX = posX, startY = posY, width = this.width;
      final int savedClipX = g.getOffsetX();
      final int savedClipY = g.getOffsetY();
      g.translateScaled(constants[2], -scrollY);
      if ((startX > 0 && startY > 0) || GameState.combineScreen.visible)
      {
         int lastParsedStyle = constants[22];
         for (int i = constants[2]; i < lines.length; i++)
         {
            // A line starting with "--" draws a 1 px white rule 10 px inside the box instead of
            // text, 6 px above that line's baseline slot.
            if (lines[i].startsWith("--"))
            {
               // separator line
               g.setDrawColor(constants[18]);
               g.fillScaledRect(startX + constants[10], posY + topMargin + i
                     * constants[8] - constants[23], width - constants[7], constants[3]);
            }
            else
            {
               FontSet font = FontSet.panelText;
               int textAlign = constants[6];
               String text = lines[i];
               int style;
               // "|style|text" or "|style|align|text"
               if (lines[i].startsWith("|"))
               {
                  // The split indices show the format. A three-part split yields style at index 1
                  // and text at index 2; a four-part split yields style at 1, alignment at 2 and
                  // text at 3. Lines without a leading bar reuse the last parsed style, which
                  // starts at -1.
                  lineData = MathUtil.split(lines[i], "|",
                        constants[2]);
                  if (lineData.length == constants[24])
                  {
                     text = lineData[constants[6]];
                  }
                  if (lineData.length == constants[25])
                  {
                     text = lineData[constants[24]];
                     textAlign = Integer.parseInt(lineData[constants[6]]);
                  }
                  style = Integer.parseInt(lineData[constants[3]]);
                  lastParsedStyle = style;
               }
               else
               {
                  style = lastParsedStyle;
               }
               // An unlisted style value keeps panelText, the default set above.
               switch (style)
               {
                  case -1:
                     font = FontSet.panelText;
                     break;
                  case 0:
                     font = FontSet.panelAccent;
                     break;
                  case 1:
                     font = FontSet.highlight;
                     break;
                  case 2:
                     font = FontSet.emphasis;
                     break;
               }
               // "<seconds>text": counts down once per second
               if (lines[i].startsWith("<"))
               {
                  // The number after "<" is parsed into this box's pendingCount only while
                  // pendingCount is 0, and then drops by one whenever 1000 ms have passed since
                  // the shared lastStamp. A line "<3>..." therefore shows 3, 2, 1, 0, and on the
                  // next frame it reparses to 3.
                  final String[] countdownParts = MathUtil.split(
                        MathUtil.split(lines[i], "<", constants[2])[constants[3]], ">", constants[3]);
                  if (pendingCount == 0)
                  {
                     pendingCount = Integer.parseInt(countdownParts[constants[3]]);
                  }
                  else if ((lastTime = ImageLoader.currentTimeMillis()) - lastStamp >= 1000L)
                  {
                     lastStamp = lastTime;
                     pendingCount -= constants[3];
                  }
                  font.drawString(g, pendingCount + " " + countdownParts[constants[6]], posX
                        + width / constants[6], posY + topMargin + i * constants[8]
                        - scrollOffset, textAlign);
               }
               else
               {
                  // Alignment 2 draws at the box centre and alignment 1 at 5 px from the right
                  // edge. Any other alignment value draws nothing for that line.
                  if (textAlign == constants[6])
                  {
                     font.drawString(g, text, posX + width / constants[6], posY
                           + topMargin + i * constants[8] - scrollOffset, textAlign);
                  }
                  if (textAlign == constants[3])
                  {
                     font.drawString(g, text, posX + width - constants[4], posY
                           + topMargin + i * constants[8] - scrollOffset, textAlign);
                  }
               }
            }
         }
         GameState.resetClip(g);
         g.translateScaled(savedClipX, savedClipY);
         return;
      }
   }

   public static void showNotice(final String message)
   {
      // Passes flag 0, while create passes flag 1 with an empty string when the owner's type is 5.
      GameState2.notifier.show(message, constants[2]);
   }

   /**
    * Runs once per tick. It repositions the box, decrements countdown, transitionDelay and
    * topMargin, and removes the box from both effect lists when it is no longer wanted.
    */
   public final void layout()
   {
      if (DialogBox.scrollBar != null)
      {
         GameState2.getInstance().controlsEnabled = constants[2] != 0;
         DialogBox.scrollBar.advance();
      }
      else
      {
         GameState2.getInstance().controlsEnabled = constants[3] != 0;
      }

      // With the combine screen showing, the box's bottom edge sits on that screen's top.
      if (GameState.combineScreen.visible)
      {
         scrollOffset = constants[2];
         posX = GameState.screenWidth / constants[6] - width / constants[6] - constants[3];
         posY = GameState.combineScreen.top - height;
      }
      else
      {
         scrollOffset = constants[2];
         // With no menu, popup, prompt or first/second option, the box sits 5 px from the bottom.
         // Otherwise it sits 20 px up, with a scrollOffset of 5, to clear the soft-key bar.
         if (GameState2.getInstance().menu == null && GameState2.getInstance().popup == null
               && GameState2.getInstance().prompt == null && firstOption == null && secondOption == null)
         {
            posX = GameState.screenWidth / constants[6] - width / constants[6] - constants[3];
            posY = GameState.screenHeight - constants[4] - height;
         }
         else
         {
            scrollOffset = constants[4];
            posX = GameState.screenWidth / constants[6] - width / constants[6] - constants[3];
            posY = GameState.screenHeight - constants[7] - height;
         }
      }

      // A box created with countdown 0 skips this decrement and is removed by the check below on
      // its first tick.
      if (countdown > 0)
      {
         countdown -= constants[3];
      }
      if (transitionDelay > 0)
      {
         transitionDelay -= constants[3];
      }
      if (topMargin > constants[3])
      {
         topMargin -= constants[3];
      }
      // An owned box goes when another box takes the cursor or the cursor is cleared, as event
      // 1001 does. Any box goes when its countdown reaches exactly 0.
      if ((owner != null && Actor2.cursor != null && Actor2.cursor != this)
            || (owner != null && Actor2.cursor == null) || countdown == 0)
      {
         Effect.queued.removeElement(this);
         Effect.active.removeElement(this);
      }
   }

   /**
    * Handles input once per tick. It scrolls the box text or the flick scroller, then performs the
    * first non-null option on fire and checks the second and third options' own keys. Each handled
    * key flag is cleared so the same press is not seen again on the next tick.
    */
   public final void update()
   {
      if (scrollable)
      {
         if (GameState.keyPressed[constants[26]])
         {
            GameState.keyPressed[constants[26]] = constants[2] != 0;
            scrollBy(constants[3]);
         }
         if (GameState.keyPressed[constants[6]])
         {
            GameState.keyPressed[constants[6]] = constants[2] != 0;
            scrollBy(constants[22]);
         }
         // Pointer drags count only inside the box's horizontal span and its height measured from
         // the top of the screen.
         if (GameState.isPointerIn(posX, constants[2], width + constants[6], height))
         {
            if (GameState.pointerDown)
            {
               // A lastScroll of 0 means no drag is in progress, so the first contact only records
               // its Y. Each later move adds the pixel difference, and dragging up scrolls down.
               // Releasing resets lastScroll to 0.
               if (lastScroll == 0)
               {
                  lastScroll = GameState.pointerY;
               }
               scrollDelta = lastScroll - GameState.pointerY;
               if (scrollDelta != 0)
               {
                  scrollPos += scrollDelta;
                  lastScroll = GameState.pointerY;
               }
               if (scrollPos < 0)
               {
                  scrollPos = constants[2];
               }
               if (scrollPos > maxScroll)
               {
                  scrollPos = maxScroll;
               }
            }
            else
            {
               lastScroll = constants[2];
               lastScroll = constants[2];
            }
         }
      }
      if (scrollBar != null)
      {
         if (GameState.pointerDragged)
         {
            scrollBar.processInput();
         }
         // Held keys move the flick target 12 px per tick, clamped to 0..scrollBar.maxScroll.
         if (GameState.keyHeld[constants[6]])
         {
            scrollBar.targetX -= constants[8];
            if (scrollBar.targetX < 0)
            {
               scrollBar.targetX = constants[2];
            }
         }
         if (GameState.keyHeld[constants[26]])
         {
            GameState.keyPressed[constants[26]] = constants[2] != 0;
            scrollBar.targetX += constants[8];
            if (scrollBar.targetX > scrollBar.maxScroll)
            {
               scrollBar.targetX = scrollBar.maxScroll;
            }
         }
      }
      // Fire, the screen's centre command or a touch on firstOption performs only the first
      // non-null option of the three, in order.
      if (GameState.keyPressed[constants[4]]
            || SoftKeyScreen.isCommandTouched(GameState.currentScreen.centerCommand)
            || SoftKeyScreen.isCommandTouched(firstOption))
      {
         // Clearing key 5 here also stops the secondOption check below from performing a second
         // action for the same fire press.
         GameState.keyPressed[constants[4]] = constants[2] != 0;
         SoftKeyScreen.pressedSoftKey = constants[22];
         if (firstOption != null)
         {
            firstOption.perform();
         }
         else
         {
            if (secondOption != null)
            {
               secondOption.perform();
            }
            else
            {
               if (thirdOption != null)
               {
                  thirdOption.perform();
               }
            }
         }
      }
      // While the flick scroller is locked, the second and third options are not checked this
      // tick.
      if (scrollBar != null && scrollBar.locked)
      {
         return;
      }
      // The second option answers keys 12 and 5 or a touch. Pointer press and release are cleared
      // so the touch does not reach anything else.
      if (secondOption != null
            && (GameState.keyPressed[constants[8]] || GameState.keyPressed[constants[4]] || SoftKeyScreen
                  .isCommandTouched(secondOption)))
      {
         GameState.keyPressed[constants[8]] = constants[2] != 0;
         GameState.keyPressed[constants[4]] = constants[2] != 0;
         GameState.pointerPressed = constants[2] != 0;
         GameState.pointerReleased = constants[2] != 0;
         secondOption.perform();
         SoftKeyScreen.pressedSoftKey = constants[22];
      }
      if (thirdOption != null
            && (GameState.keyPressed[constants[27]] || SoftKeyScreen.isCommandTouched(thirdOption)))
      {
         GameState.keyPressed[constants[27]] = constants[2] != 0;
         GameState.pointerPressed = constants[2] != 0;
         GameState.pointerReleased = constants[2] != 0;
         thirdOption.perform();
         SoftKeyScreen.pressedSoftKey = constants[22];
      }
   }

   /**
    * Makes a box for one text, registers it as an active effect and as Actor2.cursor, and resets
    * the shared countdown clock. Owner may be null here.
    */
   public static DialogBox create(final String string, final int countdown,
         final Npc owner)
   {
      Actor2.getPlayer();
      transitionDelay = constants[10];
      final DialogBox dialog = new DialogBox();
      // The width is screen minus 30 and minus the combine screen's width when shown, capped at
      // 320. Text under 10 characters gets 64, and a 128 px screen always gets 128. For example, a
      // 240 px screen gives 210 and a 6-character text gives 64.
      dialog.width = GameState.screenWidth
            - constants[11]
            - (GameState.combineScreen.visible ? GameState.combineScreen.width
                  : constants[2]);
      dialog.width = (dialog.width > constants[12] ? constants[12]
            : dialog.width);
      dialog.width = (string.length() < constants[10] ? constants[13]
            : dialog.width);
      dialog.width = (GameState.screenWidth == constants[14]
            ? constants[14]
            : dialog.width);
      // Wrapping leaves 10 px of padding, so a 210 px box wraps at 200 px.
      dialog.lines = FontSet.body.wrap(string, dialog.width
            - constants[10]);
      dialog.countdown = countdown;
      dialog.owner = owner;
      Actor2.cursor = dialog;
      // The height is 15 - topMargin + 12 px per line + 10, capped at screenHeight - 80. For
      // example, 3 lines give 61, and on a 160 px screen 10 lines (145) are capped to 80.
      dialog.height = constants[15] - dialog.topMargin
            + dialog.lines.length * constants[8] + constants[10];
      dialog.height = (dialog.height > GameState.screenHeight - constants[16])
            ? GameState.screenHeight - constants[16]
            : dialog.height;
      Effect.active.addElement(dialog);
      keepOpen = constants[2] != 0;
      if (owner != null && owner.type == constants[4])
      {
         keepOpen = constants[3] != 0;
         GameState2.notifier.show("", constants[3]);
      }
      lastTime = lastStamp = ImageLoader.currentTimeMillis();
      return dialog;
   }

   /**
    * Draws the panel, avatar, icon, text lines, slot row and soft keys. Nothing is drawn while the
    * game is paused with the menu open, or when the box is at a non-positive position with the
    * combine screen hidden.
    */
   public final void paintDialog(final ScaledGraphics g)
   {
      if (GameState2.getInstance().paused && GameState2.getInstance().menuOpen)
      {
         return;
      }
      GameState.resetClip(g);
      // This local width is 2 px wider than the field and is used for the panel and slot centring,
      // while text positions use this.width.
      final int startX = posX, startY = posY, width = this.width + constants[6];
      final int height = this.height;
      if ((posX > 0 && posY > 0)
            || GameState.combineScreen.visible)
      {
         // box background
         Painter.drawPanel(g, startX, startY, width, height, constants[18], constants[2] != 0);
         if (owner != null)
         {
            SpriteDrawer.draw(g, owner.avatarId, posX + constants[19],
                  posY, constants[2], Anchors.CENTER);
         }
         if (iconId != 0)
         {
            SpriteDrawer.draw(g, iconId, posX + width / constants[6],
                  posY + height - constants[15], constants[2], Anchors.CENTER);
         }
         // The flick scroller's currentX is used as a vertical translation, and the clip is 16 px
         // shorter than the box.
         if (DialogBox.scrollBar != null)
         {
            g.setScaledClip(startX, startY, width, height - constants[20]);
            g.translateScaled(constants[2], -DialogBox.scrollBar.currentX);
         }
         int savedClipX = constants[2];
         int savedClipY = constants[2];
         // The clip starts 1 px below the top and is 17 px shorter than the box, and the text
         // moves up by scrollPos. The translation is undone after the lines are drawn.
         if (scrollable)
         {
            savedClipX = g.getOffsetX();
            savedClipY = g.getOffsetY();
            g.setScaledClip(startX, startY + constants[3], width, height
                  - constants[21]);
            g.translateScaled(constants[2], -scrollPos);
         }
         int lastParsedStyle = constants[22];
         for (int i = constants[2]; i < lines.length; i++)
         {
            // Separators here are filled with colour 0 and sit 6 px below the line's slot, the
            // opposite offset from paintScrolled.
            if (lines[i].startsWith("--"))
            {
               // separator line
               g.setDrawColor(constants[2]);
               g.fillScaledRect(startX + constants[10],
                     posY + topMargin + i * constants[8]
                           + constants[23], width - constants[7],
                     constants[3]);
            }
            else
            {
               FontSet font = FontSet.dialogText;
               int textAlign = constants[6];
               String text = lines[i];
               int style;
               // "|style|text" or "|style|align|text"
               if (lines[i].startsWith("|"))
               {
                  final String[] lineData = MathUtil.split(lines[i], "|",
                        constants[2]);
                  if (lineData.length == constants[24])
                  {
                     text = lineData[constants[6]];
                  }
                  if (lineData.length == constants[25])
                  {
                     text = lineData[constants[24]];
                     textAlign = Integer.parseInt(lineData[constants[6]]);
                  }
                  lastParsedStyle = (style = Integer.parseInt(lineData[constants[3]]));
               }
               else
               {
                  style = lastParsedStyle;
               }
               // Styles 6 and any value outside -1..7 keep dialogText.
               switch (style)
               {
                  case -1:
                     font = FontSet.dialogText;
                     break;
                  case 0:
                     font = FontSet.dialogAccent;
                     break;
                  case 1:
                     font = FontSet.highlight;
                     break;
                  case 2:
                     font = FontSet.dialogAlt;
                     break;
                  case 3:
                     font = FontSet.body;
                     break;
                  case 4:
                     font = FontSet.notice;
                     break;
                  case 5:
                     font = FontSet.caption;
                     break;
                  case 7:
                     font = FontSet.emphasis;
                     break;
               }
               // "<seconds>text": counts down once per second
               if (lines[i].startsWith("<"))
               {
                  final String[] countdownParts = MathUtil.split(
                        MathUtil.split(lines[i], "<", constants[2])[constants[3]], ">", constants[3]);
                  if (pendingCount == 0)
                  {
                     pendingCount = Integer.parseInt(countdownParts[constants[3]]);
                  }
                  else if ((lastTime = ImageLoader.currentTimeMillis()) - lastStamp >= 1000L)
                  {
                     lastStamp = lastTime;
                     pendingCount -= constants[3];
                  }
                  // Text here sits 12 px lower than in paintScrolled and is horizontally placed
                  // from this.width, not the widened local width.
                  font.drawString(g, pendingCount + " " + countdownParts[constants[6]],
                        posX + this.width / constants[6], posY
                              + topMargin + i * constants[8]
                              - scrollOffset + constants[8], textAlign);
               }
               else
               {
                  if (textAlign == constants[6])
                  {
                     font.drawString(g, text, posX + this.width
                           / constants[6], posY + topMargin + i
                           * constants[8] - scrollOffset
                           + constants[8], textAlign);
                  }
                  if (textAlign == constants[3])
                  {
                     font.drawString(g, text, posX + this.width
                           - constants[4], posY + topMargin + i
                           * constants[8] - scrollOffset
                           + constants[8], textAlign);
                  }
               }
            }
         }
         if (scrollable)
         {
            GameState.resetClip(g);
            g.translateScaled(savedClipX, savedClipY);
         }
         // slot row; more than 4 slots are split into two rows
         if (partialCount > constants[25])
         {
            filledCount = (partialCount + constants[3])
                  / constants[6];
            emptyCount = partialCount - filledCount;
            for (int i = constants[2]; i < filledCount; i++)
            {
               // Each row is centred on 20 px slots: x = centre - count * 20 / 2 + i * 20. With a
               // 102 px box, 4 slots start at 51 - 40 = 11.
               g.drawScaledImage(ItemCombineScreen.slotEmpty, startX + width
                     / constants[6] - filledCount * constants[7]
                     / constants[6] + i * constants[7]
                     + ScaledGraphics.anchorOffset(ItemCombineScreen.slotEmpty), startY + height
                     - constants[21], constants[24]);
            }
            for (int i = constants[2]; i < emptyCount; i++)
            {
               g.drawScaledImage(ItemCombineScreen.slotEmpty, startX + width
                     / constants[6] - emptyCount * constants[7]
                     / constants[6] + i * constants[7]
                     + ScaledGraphics.anchorOffset(ItemCombineScreen.slotEmpty), startY + height
                     - constants[26], constants[24]);
            }
            // Filled slots cover the upper row first and spill into the lower row. For example, 6
            // filled of 7 give 4 above and 2 below.
            if (fullCount > 0)
            {
               currentIcon = ItemCombineScreen.slotFull;
               if (fullCount >= filledCount)
               {
                  extraPartial = fullCount - filledCount;
                  for (int i = constants[2]; i < filledCount; i++)
                  {
                     g.drawScaledImage(currentIcon, startX + width
                           / constants[6] - filledCount * constants[7]
                           / constants[6] + i * constants[7]
                           + ScaledGraphics.anchorOffset(currentIcon), startY + height
                           - constants[21], constants[24]);
                  }
                  for (int i = constants[2]; i < extraPartial; i++)
                  {
                     // A filled slot whose overall index reaches frameLimit (7) switches to the
                     // bonus image, so the bonus image appears only when more than 7 slots are
                     // filled.
                     if (i + filledCount >= frameLimit)
                     {
                        currentIcon = ItemCombineScreen.slotBonus;
                     }
                     g.drawScaledImage(currentIcon, startX + width
                           / constants[6] - emptyCount * constants[7]
                           / constants[6] + i * constants[7]
                           + ScaledGraphics.anchorOffset(currentIcon), startY + height
                           - constants[26], constants[24]);
                  }
               }
               else
               {
                  for (int i = constants[2]; i < fullCount; i++)
                  {
                     g.drawScaledImage(currentIcon, startX + width
                           / constants[6] - filledCount * constants[7]
                           / constants[6] + i * constants[7]
                           + ScaledGraphics.anchorOffset(currentIcon), startY + height
                           - constants[21], constants[24]);
                  }
               }
            }
         }
         else
         {
            // Four or fewer slots form one row 13 px above the bottom, with filled images drawn
            // over the first fullCount empty ones.
            for (int i = constants[2]; i < partialCount; i++)
            {
               g.drawScaledImage(ItemCombineScreen.slotEmpty, startX + width
                     / constants[6] - partialCount * constants[7]
                     / constants[6] + i * constants[7]
                     + ScaledGraphics.anchorOffset(ItemCombineScreen.slotEmpty), startY + height
                     - constants[27], constants[24]);
            }
            if (fullCount > 0)
            {
               for (int i = constants[2]; i < fullCount; i++)
               {
                  g.drawScaledImage(ItemCombineScreen.slotFull, startX + width
                        / constants[6] - partialCount * constants[7]
                        / constants[6] + i * constants[7]
                        + ScaledGraphics.anchorOffset(ItemCombineScreen.slotFull), startY + height
                        - constants[27], constants[24]);
               }
            }
         }
         ScaledGraphics clip = g;
         DialogBox dialog = this;
         // reset translation and clip to the full screen for the soft keys
         clip.translateScaled(-clip.getOffsetX(), -clip.getOffsetY());
         clip.setScaledClip(constants[2], constants[2], GameState.screenWidth,
               GameState.screenHeight);
         // firstOption is passed alone in the middle argument, while the second and third options
         // are passed together in the outer arguments.
         if (dialog.firstOption != null)
         {
            SpriteRenderer.drawSoftKeys(clip, null, dialog.firstOption, null);
         }
         if (dialog.secondOption != null)
         {
            SpriteRenderer.drawSoftKeys(clip, dialog.secondOption, null,
                  dialog.thirdOption);
         }
         return;
      }
   }

   /**
    * 1000 opens data as a platform request and then exits. 1001 closes the showMessage box. 8000
    * advances the series.
    */
   public final void handleEvent(final int eventId, final Object data)
   {
      if (eventId == constants[28])
      {
         // An exception from the request is only printed, so the MIDlet is destroyed and the game
         // exits in either case.
         try
         {
            ((MIDlet) GameMidlet.instance).platformRequest((String) data);
         }
         catch (final Exception exception)
         {
            exception.printStackTrace();
         }
         ((MIDlet) GameMidlet.instance).notifyDestroyed();
         GameState.exit();
      }
      if (eventId == constants[29])
      {
         // The box itself is removed on the next layout tick, since its owner is non-null and the
         // cursor is now null.
         scrollBar = null;
         Actor2.cursor = null;
         current = null;

         GameState2.getInstance().controlsEnabled = constants[3] != 0;
         Actor2.gameOver = constants[2] != 0;
         // For a type-5 owner, closing also sets the level mode to 0 and the focus state to 10.
         if (keepOpen)
         {
            GameState2.getInstance().level.mode = constants[2];
            GameState2.getInstance().level.focus.state = constants[10];
         }
      }
      if (eventId == constants[30])
      {
         // advance to the next message of the series
         if (transitionDelay > 0)
         {
            return;
         }
         // Event 8000 works from the static nextDialog rather than this, because the shared Action
         // may have been built on an earlier part.
         int selIndex = nextDialog.selIndex;
         selIndex++;
         // Past the last part, a queued message takes priority. Otherwise a type-5 owner's series
         // resets the level mode and changes each entry with status 10000000 to 10.
         if (selIndex >= nextDialog.parts.length)
         {
            endSeries();
            if (pendingText != null)
            {
               showNotice(pendingText);
               pendingText = null;
               pendingOwner = null;
            }
            else
            {
               if (keepOpen)
               {
                  GameState2.getInstance().level.mode = constants[2];
                  for (int j = constants[2]; j < GameState2.getInstance().level.entries.size(); j++)
                  {
                     if (((SaveSlot) GameState2.getInstance().level.entries
                           .elementAt(j)).status == constants[31])
                     {
                        ((SaveSlot) GameState2.getInstance().level.entries
                              .elementAt(j)).status = constants[10];
                     }
                  }
               }
            }
         }
         else
         {
            // The next part keeps the series' countdown and owner. Because create makes it the
            // cursor, an owned previous part leaves on the next layout tick.
            final DialogBox dialog = create(nextDialog.parts[selIndex], nextDialog.countdown, nextDialog.owner);
            dialog.selIndex = selIndex;
            dialog.parts = nextDialog.parts;
            dialog.firstOption = nextDialog.firstOption;
            nextDialog = dialog;
         }
      }
   }

   /**
    * Works like create, but always uses countdown 100000 and sprite 5820 as the icon. Owner must
    * be non-null, since owner.type is read without a check.
    */
   public static DialogBox createWithIcon(final String string, final Npc owner)
   {
      Actor2.getPlayer();
      transitionDelay = constants[10];
      final DialogBox dialog = new DialogBox();
      dialog.width = GameState.screenWidth
            - constants[11]
            - (GameState.combineScreen.visible ? GameState.combineScreen.width
                  : constants[2]);
      dialog.width = (dialog.width > constants[12] ? constants[12]
            : dialog.width);
      dialog.width = (string.length() < constants[10] ? constants[13]
            : dialog.width);
      dialog.width = (GameState.screenWidth == constants[14]
            ? constants[14]
            : dialog.width);
      dialog.lines = FontSet.body.wrap(string, dialog.width
            - constants[10]);
      dialog.countdown = constants[5];
      dialog.owner = owner;
      dialog.iconId = constants[17];
      Actor2.cursor = dialog;
      dialog.height = constants[15] - dialog.topMargin
            + dialog.lines.length * constants[8] + constants[10];
      dialog.height = (dialog.height > GameState.screenHeight - constants[16])
            ? GameState.screenHeight - constants[16]
            : dialog.height;
      Effect.active.addElement(dialog);
      keepOpen = constants[2] != 0;
      if (owner.type == constants[4])
      {
         keepOpen = constants[3] != 0;
         GameState2.notifier.show("", constants[3]);
      }
      // extra room for the icon
      dialog.height += constants[15];
      lastTime = lastStamp = ImageLoader.currentTimeMillis();
      return dialog;
   }

   /**
    * Builds the value table. The static initializer runs it before any other member of the class
    * is used.
    */
   private static void initConstants()
   {
      constants = new int[32];
      constants[0] = 7;
      constants[1] = 100;
      constants[2] = 0;
      constants[3] = 1;
      constants[4] = 5;
      constants[5] = 100000;
      constants[6] = 2;
      constants[7] = 20;
      constants[8] = 12;
      constants[9] = 25;
      constants[10] = 10;
      constants[11] = 30;
      constants[12] = 320;
      constants[13] = 64;
      constants[14] = 128;
      constants[15] = 15;
      constants[16] = 80;
      constants[17] = 5820;
      constants[18] = 0xffffff;
      constants[19] = 14;
      constants[20] = 16;
      constants[21] = 17;
      constants[22] = -1;
      constants[23] = 6;
      constants[24] = 3;
      constants[25] = 4;
      constants[26] = 8;
      constants[27] = 13;
      constants[28] = 1000;
      constants[29] = 1001;
      constants[30] = 8000;
      constants[31] = 10000000;
   }
}

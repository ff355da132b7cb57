/*
 * Base screen that owns up to three soft-key actions (left, centre, right), draws them along the
 * bottom edge and fires them from key presses or pointer taps. enterScreen makes an instance the
 * one GameState.currentScreen points at. handleInput then checks each key flag or asks
 * isCommandTouched to hit-test the pointer against the soft-key strips. isCommandTouched also
 * records which strip the pointer is over in pressedSoftKey, which the drawing code can read. All
 * sizes, key indexes and flag results come from the static values table, which the static
 * initializer fills before any other member is used.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class SoftKeyScreen {
   private static int[] values;
   public Action leftCommand;
   public Action rightCommand;
   public Action centerCommand;
   public static int softKeyHeight;
   // 0 = left, 1 = center, 2 = right, -1 = none
   public static int pressedSoftKey;
   public static int softKeyWidth;
   public static int softKeyState;

   /**
    * Commands with a non-negative x and nonzero width are placed buttons that answer through their
    * own isPressed. Other commands are matched by identity against the open message box's options,
    * or else against the current screen's commands. A match is tested against that command's strip
    * at the bottom of the screen; the hit box starts values[4] above the key and is values[8]
    * taller than it. A null command or no hit gives the same fallback result.
    */
   public static boolean isCommandTouched(Action command) {
      if(command == null) {
         return values[5] != 0;
      } else if(command.x >= 0 && command.width != 0) {
         return command.isPressed();
      } else {
         if(main.GameState.messageBox != null) {
            // The subtraction binds before the shift, so this x is (screenWidth - softKeyWidth)
            // shifted right by values[3]. Hovering over the strip sets pressedSoftKey even without
            // a press, and a later matching strip overwrites it.
            if(main.GameState.messageBox.secondary != null && main.GameState.isPointerIn(main.GameState.screenWidth - softKeyWidth >> values[3], main.GameState.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[3];
               if(command == main.GameState.messageBox.secondary && main.GameState.touchMode && main.GameState.pointerPressed) {
                  return values[3] != 0;
               }
            }

            if(main.GameState.messageBox.primary != null && main.GameState.isPointerIn(values[5], main.GameState.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[5];
               if(command == main.GameState.messageBox.primary && main.GameState.touchMode && main.GameState.pointerPressed) {
                  return values[3] != 0;
               }
            }

            if(main.GameState.messageBox.tertiary != null && main.GameState.isPointerIn(main.GameState.screenWidth - softKeyWidth, main.GameState.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[9];
               // The chat box's OK button shares the right-edge strip with the message box's
               // tertiary option.
               if((command == main.GameState.messageBox.tertiary || command == ChatBox.getInstance().okButton) && main.GameState.touchMode && main.GameState.pointerPressed) {
                  return values[3] != 0;
               }
            }
         } else {
            if(command == main.GameState.currentScreen.leftCommand && main.GameState.isPointerIn(values[5], main.GameState.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[5];
               if(main.GameState.touchMode && main.GameState.pointerPressed) {
                  return values[3] != 0;
               }
            }

            if(command == main.GameState.currentScreen.rightCommand && main.GameState.isPointerIn(main.GameState.screenWidth - softKeyWidth, main.GameState.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[9];
               if(main.GameState.touchMode && main.GameState.pointerPressed) {
                  return values[3] != 0;
               }
            }

            // A pending DialogBox.nextDialog makes the middle strip respond even when the command
            // is not the screen's centre command.
            if((command == main.GameState.currentScreen.centerCommand || DialogBox.nextDialog != null) && main.GameState.isPointerIn(main.GameState.screenWidth - softKeyWidth >> values[3], main.GameState.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[3];
               if(main.GameState.touchMode && main.GameState.pointerPressed) {
                  return values[3] != 0;
               }
            }
         }

         return values[5] != 0;
      }
   }

   /**
    * Clears key and pointer state before switching so that a press held on the previous screen
    * does not fire an action here.
    */
   public void enterScreen() {
      main.GameState.resetKeys();
      main.GameState.clearPointer();
      main.GameState.currentScreen = this;
      ((Canvas)main.GameState.canvas).setFullScreenMode(values[3] != 0);
   }

   /**
    * Must run before anything else reads values, which is why the static initializer calls it
    * first.
    */
   private static void initValues() {
      values = new int[10];
      values[0] = 0xdb ^ 0x9f;
      values[1] = 0x8d ^ 0x97;
      values[2] = -" ".length();
      values[3] = " ".length();
      values[4] = 0xc2 ^ 0xc7;
      values[5] = (0x6f ^ 0xb ^ (8 ^ 0x37)) & (0x71 ^ 0x33 ^ (4 ^ 0x1d) ^ -" ".length());
      values[6] = 0x76 ^ 0x7a;
      values[7] = 0x7a ^ 0x77;
      values[8] = 0x44 ^ 0x4e;
      values[9] = "  ".length();
   }

   /**
    * Cancels any current translation so the keys are drawn in absolute screen coordinates, with a
    * clip covering the full screen. Soft keys are hidden while chat, a message box or the menu is
    * showing.
    */
   public void paint(ScaledGraphics g) {
      g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
      g.setScaledClip(values[5], values[5], main.GameState.screenWidth, main.GameState.screenHeight + values[3]);
      if(!ChatBox.getInstance().enabled && main.GameState.messageBox == null && !main.GameState.menu.isOpen) {
         SpriteRenderer.drawSoftKeys(g, this.leftCommand, this.centerCommand, this.rightCommand);
      }

   }

   /**
    * Empty here; a subclass can override it to take raw key codes.
    */
   public void handleKey(int key) {
   }

   public void onTick() {
   }

   public void handleInput() {
      // Each branch clears its key flag and the pointer before acting, so one press fires one
      // action.
      // Without a centre command, fire stays pressed for the screen's own use (CellGrid picks the cell).
      if(this.centerCommand != null && (main.GameState.keyPressed[values[4]] || isCommandTouched(main.GameState.currentScreen.centerCommand))) {
         // Clearing the flag and pointerPressed before perform stops the same press being seen
         // again by a screen the action may switch to.
         main.GameState.keyPressed[values[4]] = values[5] != 0;
         // Resets the highlight to the same starting value the static initializer gives
         // pressedSoftKey.
         pressedSoftKey = values[2];
         main.GameState.pointerPressed = values[5] != 0;
         if(this.centerCommand != null) {
            this.centerCommand.perform();
         }
      }

      // While chatting, a tap on the chat box's own buttons counts as the soft key press.
      if(main.GameState.keyPressed[values[6]] || isCommandTouched(ChatBox.getInstance().enabled ? ChatBox.getInstance().cancelButton : main.GameState.currentScreen.leftCommand)) {
         main.GameState.keyPressed[values[6]] = values[5] != 0;
         pressedSoftKey = values[2];
         main.GameState.pointerPressed = values[5] != 0;
         if(ChatBox.getInstance().enabled) {
            if(ChatBox.getInstance().cancelButton != null) {
               ChatBox.getInstance().cancelButton.perform();
            }
         } else if(this.leftCommand != null) {
            this.leftCommand.perform();
         }
      }

      // Mirrors the left branch, with the chat box's OK button taking the place of the right
      // command while chatting.
      if(main.GameState.keyPressed[values[7]] || isCommandTouched(ChatBox.getInstance().enabled ? ChatBox.getInstance().okButton : main.GameState.currentScreen.rightCommand)) {
         main.GameState.keyPressed[values[7]] = values[5] != 0;
         pressedSoftKey = values[2];
         main.GameState.pointerPressed = values[5] != 0;
         if(ChatBox.getInstance().enabled) {
            if(ChatBox.getInstance().okButton != null) {
               ChatBox.getInstance().okButton.perform();
            }
         } else if(this.rightCommand != null) {
            this.rightCommand.perform();
         }
      }

   }

   public SoftKeyScreen() {
   }

   static {
      // The three assignments below read the table, so it is filled first.
      initValues();
      softKeyWidth = values[0];
      softKeyHeight = values[1];
      pressedSoftKey = values[2];
   }
}

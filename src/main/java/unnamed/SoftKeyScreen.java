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
    * Hit-tests the bottom soft-key areas, checking only the popup's actions while a popup is open.
    * A hit sets pressedSoftKey even without a press, but returns true only on a touch screen with
    * the pointer down.
    */
   public static boolean isCommandTouched(Action command) {
      if(command == null) {
         return values[5] != 0;
      } else if(command.x >= 0 && command.width != 0) {
         return command.isPressed();
      } else {
         if(main.instance.popup != null) {
            // Shift applies after the subtraction, centering the key: screen 240, key 60 gives
            // (240 - 60) >> 1 = 90.
            if(main.instance.popup.centerAction != null && main.instance.isPointerIn(main.instance.screenWidth - softKeyWidth >> values[3], main.instance.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[3];
               if(command == main.instance.popup.centerAction && main.instance.hasTouch && main.instance.pointerPressed) {
                  return values[3] != 0;
               }
            }

            if(main.instance.popup.leftAction != null && main.instance.isPointerIn(values[5], main.instance.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[5];
               if(command == main.instance.popup.leftAction && main.instance.hasTouch && main.instance.pointerPressed) {
                  return values[3] != 0;
               }
            }

            if(main.instance.popup.rightAction != null && main.instance.isPointerIn(main.instance.screenWidth - softKeyWidth, main.instance.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[9];
               // The chat box's enter command shares the popup's right key area.
               if((command == main.instance.popup.rightAction || command == ChatBox.getInstance().enterCommand) && main.instance.hasTouch && main.instance.pointerPressed) {
                  return values[3] != 0;
               }
            }
         } else {
            if(command == main.instance.currentScreen.leftCommand && main.instance.isPointerIn(values[5], main.instance.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[5];
               if(main.instance.hasTouch && main.instance.pointerPressed) {
                  return values[3] != 0;
               }
            }

            if(command == main.instance.currentScreen.rightCommand && main.instance.isPointerIn(main.instance.screenWidth - softKeyWidth, main.instance.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[9];
               if(main.instance.hasTouch && main.instance.pointerPressed) {
                  return values[3] != 0;
               }
            }

            // While a dialog is queued, any command tested here matches the center area.
            if((command == main.instance.currentScreen.centerCommand || DialogBox.nextDialog != null) && main.instance.isPointerIn(main.instance.screenWidth - softKeyWidth >> values[3], main.instance.screenHeight - softKeyHeight - values[4], softKeyWidth, softKeyHeight + values[8])) {
               pressedSoftKey = values[3];
               if(main.instance.hasTouch && main.instance.pointerPressed) {
                  return values[3] != 0;
               }
            }
         }

         return values[5] != 0;
      }
   }

   public void enterScreen() {
      // Cleared before the switch so the press that opened this screen isn't replayed on it.
      main.instance.clearKeyStates();
      main.instance.clearPointerState();
      main.instance.currentScreen = this;
      ((Canvas)main.instance.canvas).setFullScreenMode(values[3] != 0);
   }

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

   public void paint(ScaledGraphics g) {
      // Undoes translation left by earlier drawing so the soft keys land in screen coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(values[5], values[5], main.instance.screenWidth, main.instance.screenHeight + values[3]);
      // Soft keys are hidden while the chat box, a popup or the menu is showing.
      if(!ChatBox.getInstance().enabled && main.instance.popup == null && !main.instance.menu.isOpen) {
         SpriteRenderer.drawSoftKeys(g, this.leftCommand, this.centerCommand, this.rightCommand);
      }

   }

   public void handleKey(int key) {
   }

   public void onTick() {
   }

   public void handleInput() {
      // Each branch clears its key flag and the pointer before acting, so one press fires one
      // action.
      if(main.instance.keys[values[4]] || isCommandTouched(main.instance.currentScreen.centerCommand)) {
         main.instance.keys[values[4]] = values[5] != 0;
         pressedSoftKey = values[2];
         main.instance.pointerPressed = values[5] != 0;
         if(this.centerCommand != null) {
            this.centerCommand.perform();
         }
      }

      if(main.instance.keys[values[6]] || isCommandTouched(main.instance.currentScreen.leftCommand)) {
         main.instance.keys[values[6]] = values[5] != 0;
         pressedSoftKey = values[2];
         main.instance.pointerPressed = values[5] != 0;
         // While chatting, the left and right keys cancel or submit the chat box instead of
         // running this screen's commands.
         if(ChatBox.getInstance().enabled) {
            if(ChatBox.getInstance().cancelCommand != null) {
               ChatBox.getInstance().cancelCommand.perform();
            }
         } else if(this.leftCommand != null) {
            this.leftCommand.perform();
         }
      }

      if(main.instance.keys[values[7]] || isCommandTouched(main.instance.currentScreen.rightCommand)) {
         main.instance.keys[values[7]] = values[5] != 0;
         pressedSoftKey = values[2];
         main.instance.pointerPressed = values[5] != 0;
         if(ChatBox.getInstance().enabled) {
            if(ChatBox.getInstance().enterCommand != null) {
               ChatBox.getInstance().enterCommand.perform();
            }
         } else if(this.rightCommand != null) {
            this.rightCommand.perform();
         }
      }

   }

   public SoftKeyScreen() {
   }

   static {
      // Must run first, because the fields below read from the table.
      initValues();
      softKeyWidth = values[0];
      softKeyHeight = values[1];
      pressedSoftKey = values[2];
   }
}

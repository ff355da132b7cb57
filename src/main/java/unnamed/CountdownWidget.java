/*
 * Shows a message in a panel near the top-right of the screen with a countdown in seconds. init
 * loads the message and the two actions, and sets the starting count from the message length. tick
 * places the panel and the primary button, counts down one second whenever at least 1000 ms have
 * passed, and clears GameState2's countdown when the count reaches zero. paint draws the panel and
 * the scrolling message, then either the primary button with the count under it in touch mode, or
 * a hint line followed by the count and a closing parenthesis. tick and paint do nothing until
 * init has set labels.
 */
package unnamed;

public final class CountdownWidget implements EventCallback {

   private int x;
   private int y;
   private int width = 120;
   private String[] labels;
   /**
    * Panel height without the hint row. init sets it to 29, and paint also uses it for the
    * message's vertical position and height.
    */
   private int lineOffset;
   private long lastTickTime;
   /**
    * Seconds left. tick lowers it and paint shows it.
    */
   private int remainingTicks;
   private long nowTime;
   public Action primaryButton;
   private Action secondaryButton;


   /**
    * Every event is ignored.
    */
   public final void handleEvent(int type, Object eventData) {}

   public final void paint(ScaledGraphics gfx) {
      // Outside touch mode the panel is 10 pixels taller, which leaves room for the hint line
      // drawn at y + lineOffset.
      Painter.drawPanel(gfx, this.x, this.y, this.width, this.lineOffset + (!main.GameState.touchMode?10:0), ~0 & 0xffffff, false);
      if(this.labels != null) {
         ScrollingText.drawScrollingText(gfx, this.labels[ (0x6f ^ 0x5) & ~(0x1b ^ 0x75)], this.x + 5, this.y + this.lineOffset / 2 - (main.GameState.touchMode?4:6), this.width - 10, this.lineOffset, FontSet.messageStyle);
         if(main.GameState.touchMode) {
            this.primaryButton.paint(gfx);
            // The count is drawn at the button's horizontal midpoint, 5 pixels below its bottom
            // edge.
            FontSet.countFont.drawString(gfx, (new StringBuffer(String.valueOf(this.remainingTicks))).toString(), this.primaryButton.x + this.primaryButton.width / 2, this.primaryButton.y + this.primaryButton.height + 5, 2, FontSet.countStyle);
         } else if(Config.useAltCountdownText) {
            FontSet.hintFont.drawString(gfx, (new StringBuffer(String.valueOf(GameStrings.pressYToAccept))).append(this.remainingTicks).append(")").toString(), this.x + this.width / 2, this.y + this.lineOffset, 2);
         } else {
            FontSet.hintFont.drawString(gfx, (new StringBuffer(String.valueOf(GameStrings.pressHashToAccept))).append(this.remainingTicks).append(")").toString(), this.x + this.width / 2, this.y + this.lineOffset, 2);
         }

      }
   }

   public final void init(String message, Action yesLabel, Action noLabel) {
      this.labels = new String[1];
      this.labels[0] = message;
      this.lineOffset = 29;
      this.primaryButton = yesLabel;
      this.secondaryButton = noLabel;
      // Both actions share one image pair, so all the sizes below can be taken from
      // yesLabel.image.
      this.primaryButton.image = this.secondaryButton.image = GameState2.buttonImage;
      this.primaryButton.pressedImage = this.secondaryButton.pressedImage = GameState2.buttonPressedImage;
      this.primaryButton.width = ScaledGraphics.getScaledImageWidth(yesLabel.image);
      this.secondaryButton.width = ScaledGraphics.getScaledImageWidth(yesLabel.image);
      this.primaryButton.height = ScaledGraphics.getScaledImageHeight(yesLabel.image);
      this.secondaryButton.height = ScaledGraphics.getScaledImageHeight(yesLabel.image);
      // Starts the clock, so the first second is counted one second after init.
      this.lastTickTime = System.currentTimeMillis();
      // longer messages stay up longer, but never under 15 seconds
      this.remainingTicks = this.labels[ (0x7b ^ 0x5b) & ~(0x1c ^ 0x3c)].length() / (0x7 ^ 0x4);
      if(this.remainingTicks < 15) {
         this.remainingTicks = 15;
      }

      ScrollingText.reset();
   }

   public final void tick() {
      if(this.labels != null) {
         // By default the panel sits 5 pixels in from the right edge and 45 down. A wide enough
         // screen moves it up to 5 and 50 pixels further left. With width 120, a 400-wide screen
         // gives x 225 and y 5, while a 240-wide screen gives x 115 and y 45.
         this.x = main.GameState.screenWidth - 5 - this.width;
         this.y = 45;
         if(main.GameState.screenWidth - 50 > 155 + this.width) {
            this.x = main.GameState.screenWidth - 55 - this.width;
            this.y = 5;
         }

         // The primary button sits 35 pixels left of the panel, level with its top.
         this.primaryButton.x = this.x - 35;
         this.primaryButton.y = this.y;
         this.nowTime = System.currentTimeMillis();
         (new StringBuffer("curr - last= ")).append(this.nowTime - this.lastTickTime);
         // At most one second is counted per call, and the clock restarts from the current time
         // rather than moving forward by exactly 1000.
         if(this.nowTime - this.lastTickTime >= 1000L) {
            this.lastTickTime = System.currentTimeMillis();
            this.remainingTicks -= 1;
         }

         // This is checked after the decrement, so the reference is cleared on the same call that
         // counts down to zero.
         if(this.remainingTicks == 0) {
            GameState2.getInstance().countdown = null;
         }

      }
   }
}

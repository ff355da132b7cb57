/*
 * Turns pointer drags into a scroll offset over a strip of equal-sized tiles and reports which
 * tile was picked. Each frame, processInput reads the shared pointer state in main.GameState. A
 * press inside the view starts a drag, moves shift the target and shown offsets, a tap or a still
 * hold sets direction to the picked tile index, and a fast release starts a fling. advance then
 * runs the fling and eases the shown offsets toward the targets. setup must run first: it sets the
 * view rectangle, the scroll limit and tileSize, which is the divisor whenever a tile is picked.
 */
package unnamed;

public final class FlickScroller {

   public int pending;
   /**
    * True from a press inside the view until release. While it is set, advance leaves every offset
    * alone.
    */
   public boolean locked;
   /**
    * Index of the picked tile, or -1 when none. Any pointer movement during the drag resets it to
    * -1.
    */
   public int direction;
   /**
    * Number of processInput calls since the drag began. More than 5 calls with the pointer unmoved
    * counts as a hold.
    */
   private int holdTicks;
   /**
    * The offset the view is heading for, clamped to 0..maxScroll by the input code. currentX is
    * the offset shown, and a drag can push it past either end.
    */
   public int targetX;
   public int targetY;
   public int currentX;
   public int currentY;
   /**
    * Leftover sixteenths of a pixel from easing. Only the low four bits are kept after each frame.
    */
   public int velocityX;
   public int velocityY;
   public int stepX;
   public int stepY;
   private int originX;
   private int originY;
   public int viewWidth;
   public int viewHeight;
   public int maxScroll;
   /**
    * Fling speed in hundredths of a pixel per advance call. processInput only ever sets it to
    * -1000, 0 or 1000.
    */
   private int flickVelocity;
   private boolean horizontal = 1 != 0;
   public int tileSize;
   private int columns;
   /**
    * Set when the press stopped a running fling, so that the release neither picks a tile nor
    * flings again.
    */
   private boolean wasFlicked;
   /**
    * Pointer position at the press. It becomes -1000 after a pick, so neither the hold test nor
    * the tap test matches again.
    */
   private int lastTouch;
   /**
    * The last three pointer positions, newest first.
    */
   private int[] history = new int[3];

   /**
    * Works through one frame of pointer state. Results are left in direction and the offset
    * fields, and the returned MoveResult is a new object on every call.
    */
   public final MoveResult processInput() {
      int delta;
      int i;
      FlickScroller scroller;
      int left;
      int top;
      int height;
      int width;
      // With horizontal set, pointerY drives targetX and currentX. The else branch uses pointerX
      // with targetY and currentY instead.
      if(this.horizontal) {
         scroller = this;
         left = this.originX;
         top = scroller.originY;
         height = scroller.viewHeight;
         width = scroller.viewWidth;
         if (main.GameState.pointerDown) {
            if (!scroller.locked && main.GameState.isPointerIn(left, top, height, width)) {
               // a new drag starts: every history slot begins at the touch position
               for (delta = 0; delta < scroller.history.length; ++delta) {
                  scroller.history[delta] = main.GameState.pointerY;
               }
               scroller.lastTouch = main.GameState.pointerY;
               scroller.locked = true;
               scroller.direction = -1;
               // a touch that stops a running fling must not select anything
               scroller.wasFlicked = scroller.flickVelocity != 0;
               scroller.flickVelocity = 0;
            } else if (scroller.locked) {
               scroller.holdTicks += 1;
               // pointer held still long enough: select the item under it
               if (scroller.holdTicks > 5 && scroller.lastTouch == main.GameState.pointerY && !scroller.wasFlicked) {
                  scroller.lastTouch = -1000;
                  if (scroller.columns > 1) {
                     // The row comes from the scrolled pointer position and the column from the
                     // cross axis. For example, targetX 100, pointerY 150, top 50 and tileSize 40
                     // give row 5. targetY 0, pointerX 70 and left 30 give column 1. With 2
                     // columns the index is 11.
                     delta = (scroller.targetX + main.GameState.pointerY - top) / scroller.tileSize;
                     i = (scroller.targetY + main.GameState.pointerX - left) / scroller.tileSize;
                     scroller.direction = delta * scroller.columns + i;
                  } else {
                     scroller.direction = (scroller.targetX + main.GameState.pointerY - top) / scroller.tileSize;
                  }
               }

               // Movement since the previous frame.
               delta = main.GameState.pointerY - scroller.history[0];
               if (delta != 0 && scroller.direction != -1) {
                  scroller.direction = -1;
               }

               // Shifts older samples down a slot so history[0] can take the newest one.
               for (i = scroller.history.length - 1; i > 0; --i) {
                  scroller.history[i] = scroller.history[i - 1];
               }

               scroller.history[0] = main.GameState.pointerY;
               // The target moves opposite to the pointer and stays clamped. currentX takes the
               // same move without clamping, so it can overshoot either end.
               scroller.targetX -= delta;
               if (scroller.targetX < 0) {
                  scroller.targetX = 0;
               }

               if (scroller.targetX > scroller.maxScroll) {
                  scroller.targetX = scroller.maxScroll;
               }

               // dragging past either end moves at half speed
               if (scroller.currentX < 0 || scroller.currentX > scroller.maxScroll) {
                  delta /= 2;
               }

               scroller.currentX -= delta;
            }
         }

         if (main.GameState.pointerReleased && scroller.locked) {
            // Only the last frame's movement is measured here.
            delta = main.GameState.pointerY - scroller.history[0];
            main.GameState.pointerReleased = false;
            // Tap test: under 20 pixels of movement, both in the last frame and since the press.
            // After a hold pick, lastTouch is -1000, so this fails and the next branch keeps that
            // pick.
            if (MathUtil.abs(delta) < 20 && MathUtil.abs(main.GameState.pointerY - scroller.lastTouch) < 20 && !scroller.wasFlicked) {
               // a tap: stop and select the tapped item
               scroller.flickVelocity = 0;
               // Freezes the target at the shown position so easing stops after the tap.
               scroller.targetX = scroller.currentX;
               scroller.lastTouch = -1000;
               if (scroller.columns > 1) {
                  delta = (scroller.targetX + main.GameState.pointerY - top) / scroller.tileSize;
                  i = (scroller.targetY + main.GameState.pointerX - left) / scroller.tileSize;
                  scroller.direction = delta * scroller.columns + i;
               } else {
                  scroller.direction = (scroller.targetX + main.GameState.pointerY - top) / scroller.tileSize;
               }

               scroller.holdTicks = 0;
            } else if (scroller.direction != -1 && scroller.holdTicks > 5) {
               scroller.holdTicks = 0;
            } else if (scroller.direction == -1 && !scroller.wasFlicked) {
               // Released past an end: the target is aimed at that end and advance eases currentX
               // back to it.
               if (scroller.currentX < 0) {
                  scroller.targetX = 0;
               } else if (scroller.currentX > scroller.maxScroll) {
                  scroller.targetX = scroller.maxScroll;
               } else {
                  // fling speed from the movement over the last samples
                  delta = main.GameState.pointerY - scroller.history[0] + (scroller.history[0] - scroller.history[1]) + (scroller.history[1] - scroller.history[2]);
                  if (delta > 10) {
                     delta = 10;
                  } else if (delta < -10) {
                     delta = -10;
                  } else {
                     delta = 0;
                  }

                  scroller.flickVelocity = -delta * 100;
               }
            }

            // Every release ends the drag, whichever branch ran.
            scroller.locked = false;
            scroller.holdTicks = 0;
            main.GameState.pointerReleased = false;
         }

         return new MoveResult();
      } else {
         // Same steps along the other axis: pointerX drives targetY and currentY, the pick is a
         // single column index, and targetY is clamped against 0 at both ends.
         scroller = this;
         left = this.originX;
         top = scroller.originY;
         height = scroller.viewHeight;
         width = scroller.viewWidth;
         if (main.GameState.pointerDown) {
            if (!scroller.locked && main.GameState.isPointerIn(left, top, height, width)) {
               for (delta = 0; delta < scroller.history.length; ++delta) {
                  scroller.history[delta] = main.GameState.pointerX;
               }

               scroller.lastTouch = main.GameState.pointerX;
               scroller.locked = true;
               scroller.direction = -1;
               scroller.wasFlicked = scroller.flickVelocity != 0;
               scroller.flickVelocity = 0;
            } else if (scroller.locked) {
               scroller.holdTicks += 1;
               if (scroller.holdTicks > 5 && scroller.lastTouch == main.GameState.pointerX && !scroller.wasFlicked) {
                  scroller.lastTouch = -1000;
                  scroller.direction = (scroller.targetY + main.GameState.pointerX - left) / scroller.tileSize;
               }

               delta = main.GameState.pointerX - scroller.history[0];
               if (delta != 0 && scroller.direction != -1) {
                  scroller.direction = -1;
               }

               for (i = scroller.history.length - 1; i > 0; --i) {
                  scroller.history[i] = scroller.history[i - 1];
               }

               scroller.history[0] = main.GameState.pointerX;
               scroller.targetY -= delta;
               if (scroller.targetY < 0) {
                  scroller.targetY = 0;
               }

               if (scroller.targetY > 0) {
                  scroller.targetY = 0;
               }

               if (scroller.currentY < 0 || scroller.currentY > 0) {
                  delta /= 2;
               }

               scroller.currentY -= delta;
            }
         }

         if (main.GameState.pointerReleased && scroller.locked) {
            delta = main.GameState.pointerX - scroller.history[0];
            main.GameState.pointerReleased = false;
            if (MathUtil.abs(delta) < 20 && MathUtil.abs(main.GameState.pointerX - scroller.lastTouch) < 20 && !scroller.wasFlicked) {
               scroller.flickVelocity = 0;
               scroller.targetY = scroller.currentY;
               scroller.lastTouch = -1000;
               scroller.direction = (scroller.targetY + main.GameState.pointerX - left) / scroller.tileSize;
               scroller.holdTicks = 0;
            } else if (scroller.direction != -1 && scroller.holdTicks > 5) {
               scroller.holdTicks = 0;
            } else if (scroller.direction == -1 && !scroller.wasFlicked) {
               if (scroller.currentY < 0) {
                  scroller.targetY = 0;
               } else if (scroller.currentY > 0) {
                  scroller.targetY = 0;
               } else {
                  delta = main.GameState.pointerX - scroller.history[0] + (scroller.history[0] - scroller.history[1]) + (scroller.history[1] - scroller.history[2]);
                  if (delta > 10) {
                     delta = 10;
                  } else if (delta < -10) {
                     delta = -10;
                  } else {
                     delta = 0;
                  }

                  scroller.flickVelocity = -delta * 100;
               }
            }

            scroller.locked = false;
            scroller.holdTicks = 0;
            main.GameState.pointerReleased = false;
         }

         return new MoveResult();
      }
   }

   /**
    * Called each frame after processInput. It runs any fling, then eases currentX and currentY
    * toward their targets, and does both only while no drag is locked.
    */
   public final void advance() {
      if(this.flickVelocity != 0 && !this.locked) {
         if(this.horizontal) {
            // Inside the range, currentX jumps along with the target. At an end, only targetX is
            // clamped, and currentX eases there below.
            this.targetX += this.flickVelocity / 100;
            if(this.targetX < 0) {
               this.targetX = (0x43 ^ 0x61) & ~(0x3a ^ 0x1c);
            } else if(this.targetX > this.maxScroll) {
               this.targetX = this.maxScroll;
            } else {
               this.currentX = this.targetX;
            }
         } else {
            this.targetY += this.flickVelocity / 100;
            if(this.targetY < 0) {
               this.targetY = 0;
            } else if(this.targetY > 0) {
               this.targetY = 0;
            } else {
               this.currentY = this.targetY;
            }
         }

         // From 1000 the fling moves 10, then 9, 8, 7, 6, 5 pixels and so on. Once the speed drops
         // below 100 it is set to zero.
         this.flickVelocity = this.flickVelocity * 9 / 10;
         if(this.flickVelocity < 100 && this.flickVelocity > -100) {
            this.flickVelocity = 0;
         }
      }

      // ease the shown position toward the target, keeping the fractional remainder
      if(this.currentY != this.targetY && !this.locked) {
         // A quarter of the gap per frame, with the remainder carried over. Target 100 from 0
         // moves 25 pixels with no remainder. The gap of 75 then adds 300, which moves 18 and
         // keeps 12. The shift rounds down, and the mask keeps the matching positive remainder, so
         // negative gaps converge too.
         this.stepY = this.targetY - this.currentY << 2;
         this.velocityY += this.stepY;
         this.currentY += this.velocityY >> 4;
         this.velocityY &= 15;
      }

      if(this.currentX != this.targetX && !this.locked) {
         this.stepX = this.targetX - this.currentX << 2;
         this.velocityX += this.stepX;
         this.currentX += this.velocityX >> 4;
         this.velocityX &= 15;
      }

   }

   /**
    * tabCount tiles of tileSize make up the content. horizontal and columns are reset, but the
    * offsets are kept.
    */
   public final void setup(int tabCount, int tileSize, int originX, int originY, int height, int width) {
      this.originX = originX;
      this.originY = originY;
      this.tileSize = tileSize;
      this.viewHeight = height;
      this.viewWidth = width;
      this.horizontal = 1 != 0;
      this.columns = 1;
      // How far the content reaches past the view. For example, 10 tiles of 40 in a 240-wide view
      // give 160. The next step clamps this when the content fits.
      this.maxScroll = tabCount * tileSize - width;
      if(this.maxScroll < 0) {
         this.maxScroll = ((0x74 ^ 0x0) & ~(0x5c ^ 0x28));
      }

   }

   /**
    * Sets only the target, and advance eases the view to it. The offset centres a tile that starts
    * at content position target. With width 240 and tile 40 the offset is 100, so target 300 gives
    * targetX 200, which is then clamped to maxScroll.
    */
   public final void centerOn(int target) {
      int offset;
      if(this.horizontal) {
         offset = (this.viewWidth - this.tileSize) / 2;
         this.targetX = target - offset;
         if(this.targetX < 0) {
            this.targetX = 0;
         }

         if(this.targetX > this.maxScroll) {
            this.targetX = this.maxScroll;
         }
      } else {
         offset = (this.viewHeight - this.tileSize) / 2;
         this.targetY = target - offset;
         if(this.targetY < 0) {
            this.targetY = (0x6 ^ 0x36) & ~(0x75 ^ 0x45);
         }

         if(this.targetY > 0) {
            this.targetY = 0;
         }
      }

   }
}

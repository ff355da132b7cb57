/*
 * On-screen touch joystick: while the pointer is held, update turns the drag from where the touch
 * began into direction keys held in GameState, and paint draws a base marker and a knob marker.
 * The constructor sizes the control area once from the screen width. The knob is held to a circle
 * of radius 28 around the origin. Releasing the pointer parks both markers at a fixed spot near
 * the bottom-left corner and stops movement. Each method other than the constructor does nothing,
 * or answers false, while GameState2.active is 0.
 */
package main;

import unnamed.Actor2;
import unnamed.MathUtil;
import unnamed.ScaledGraphics;
import unnamed.GameState2;

public final class Navigator {
    /**
     * Drag direction from MathUtil.angle, compared against degree bands between 0 and 360 in
     * update.
     */
    private int angle;
    /**
     * Last knob position that passed the MathUtil.contains test; it is reused when a new
     * projection fails or the length is zero.
     */
    private int lastGoalX;
    private int lastGoalY;
    private int touchX;
    private int touchY;
    private int originX;
    private int originY;
    private int goalX;
    private int goalY;
    private int dx;
    private int dy;
    private int distance;
    /**
     * MathUtil.sqrt of distance, the squared pixel distance from the origin to the pointer.
     */
    private int length;
    private boolean moving;
    private int radius;
    public int maxX;
    private int maxY;
    private int minY;
    public boolean narrow;
    public boolean medium;
    public boolean wide;

    public Navigator() {
        moving = false;
        radius = 28;
        // Width bands: narrow is below 300, medium is 300 to 380, and wide is above 380. Exactly
        // one of the three flags ends up true.
        if (GameState.screenWidth < 300) {
            narrow = true;
            medium = false;
            wide = false;
        }
        if (GameState.screenWidth >= 300 && GameState.screenWidth <= 380) {
            narrow = false;
            medium = true;
            wide = false;
        }
        if (GameState.screenWidth > 380) {
            narrow = false;
            medium = false;
            wide = true;
        }
        // Narrow and medium screens use the full width, from mid-height down to 80 pixels above
        // the bottom. Wide screens use three quarters of the width less 20, down to the bottom.
        // For a 480x320 screen, maxX = 120*3-20 = 340, minY = 160 and maxY = 320.
        if (!wide) {
            maxX = GameState.screenWidth;
            minY = (GameState.screenHeight >> 1);
            maxY = main.GameState.screenHeight - 80;
        } else if (wide) {
            maxX = (GameState.screenWidth / 4) * 3 - 20;
            minY = (GameState.screenHeight >> 1);
            maxY = main.GameState.screenHeight;
        }
    }
    public final boolean containsPointer() {
        try {
            if (GameState2.active != 0) {
                boolean inside;
                // The pointer also counts as inside anywhere in the rightmost 50 pixels of the
                // screen, at any height.
                if ((GameState.pointerX >= 0 && GameState.pointerX <= maxX && GameState.pointerY >= minY && GameState.pointerY <= maxY) || GameState.pointerX >= GameState.screenWidth - 50) {
                    inside = true;
                } else {
                    inside = false;
                }
                return inside;
            } else return false;
        } catch(Exception e) {}
        return false;
    }
    public final boolean isMoving() {
        if(GameState2.active == 0) {
            return false;
        }
        return moving;
    }
    public final void paint(final ScaledGraphics scaledGraphics) {
        if (GameState2.active == 0) {
            return;
        }
        scaledGraphics.drawScaledImage(GameState2.markerStart, originX, originY, 3);
        scaledGraphics.drawScaledImage(GameState2.markerEnd, goalX, goalY, 3);
    }
    public final void update() {
        try {
            if (GameState2.active == 0) {
                return;
            }

            if (GameState.pointerDown && !GameState.blocked) {
                // The area test uses the point where the drag started, not the current pointer, so
                // a drag that began inside keeps steering after it leaves the area.
                touchX = GameState.dragStartX;
                touchY = GameState.dragStartY;

                if (touchX < 0 || touchX > maxX || touchY < minY || touchY > maxY) {
                    return;
                }

                // A new press puts the origin at the touch point. While moving stays true, the
                // origin stays fixed for the rest of the drag.
                if (!moving) {
                    originX = touchX;
                    originY = touchY;
                    goalX = originX;
                    goalY = originY;
                }
                moving = true;
                dx = GameState.pointerX - originX;
                dy = GameState.pointerY - originY;
                distance = dx * dx + dy * dy;
                length = MathUtil.sqrt(distance);

                // A drag within 4 pixels on both axes sets no keys and leaves the knob where it
                // is, which gives a dead zone around the origin.
                if (MathUtil.abs(dx) <= 4 && MathUtil.abs(dy) <= 4) {
                    return;
                }
                angle = MathUtil.angle(dx, dy);

                // Inside the square around the origin the knob follows the pointer. Outside it the
                // knob is projected onto the circle: with the origin at (45,230) and the pointer
                // 60 right and 80 down, length is 100, so the knob lands at (45+16, 230+22) =
                // (61,252).
                if (!GameState.isPointerIn(originX - radius, originY - radius, 2 * radius, 2 * radius)) {
                   if (length != 0) {
                      goalY = radius * dy / length;
                      goalX = radius * dx / length;
                      goalX = originX + goalX;
                      goalY = originY + goalY;
                      // If MathUtil.contains rejects the projected point, the last accepted knob
                      // position is used instead.
                      if (!MathUtil.contains(originX - radius, originY - radius, 2 * radius, 2 * radius, goalX, goalY)) {
                         goalX = this.lastGoalX;
                         goalY = this.lastGoalY;
                      } else {
                         this.lastGoalX = goalX;
                         this.lastGoalY = goalY;
                      }
                   } else {
                      // A zero length would divide by zero, so the last knob position is reused.
                      goalX = this.lastGoalX;
                      goalY = this.lastGoalY;
                   }
                } else {
                   goalX = GameState.pointerX;
                   goalY = GameState.pointerY;
                }
                GameState.refresh();

                boolean steering = false;
                if (GameState2.active == 0) {
                    steering = false;
                } else if (Actor2.getPlayer().state == 3) {
                    steering = true;
                } else {
                    // Only steer while the recent trail points stay close together
                    steering = true;
                    for (int i = 2; i > 0; --i) {
                        int stepX = GameState.trail[i].x - GameState.trail[i - 1].x;
                        int stepY = GameState.trail[i].y - GameState.trail[i - 1].y;
                        if (MathUtil.abs(stepX) > 2 && MathUtil.abs(stepY) > 2) {
                           steering = false;
                           break;
                        }
                    }
                }

                if (steering) {
                    // Translate the drag angle into direction key presses
                    if (angle <= 360 && angle >= 340 || angle >= 0 && angle <= 20) {
                        GameState.keyPressed[6] = true;
                        GameState.keyHeld[6] = true;
                    } else if (angle > 20 && angle < 70) {
                        GameState.keyPressed[6] = true;
                        GameState.keyHeld[6] = true;
                    } else if (angle >= 70 && angle <= 110) {
                        GameState.keyPressed[8] = true;
                        GameState.keyHeld[8] = true;
                    } else if (angle > 110 && angle < 120) {
                        GameState.keyPressed[4] = true;
                        GameState.keyHeld[4] = true;
                    } else if (angle >= 120 && angle <= 200) {
                        GameState.keyPressed[4] = true;
                        GameState.keyHeld[4] = true;
                    } else if (angle > 200 && angle < 250) {
                        GameState.keyPressed[2] = true;
                        GameState.keyHeld[2] = true;
                        GameState.keyPressed[4] = true;
                        GameState.keyHeld[4] = true;
                    } else if (angle >= 250 && angle <= 290) {
                        GameState.keyPressed[2] = true;
                        GameState.keyHeld[2] = true;
                    } else if (angle > 290 && angle < 340) {
                        GameState.keyPressed[2] = true;
                        GameState.keyHeld[2] = true;
                        GameState.keyPressed[6] = true;
                        GameState.keyHeld[6] = true;
                    }
                } else {
                    // When not steering, no key is set and refresh runs a second time this frame.
                    GameState.refresh();
                }
            } else {
                // On release the knob and base go back to x 45, and to 90 pixels above the bottom
                // on narrow and medium screens or 45 above it on wide ones.
                goalX = originX = 45;
                if(!wide) {
                    goalY = originY = GameState.screenHeight - 90;
                } else {
                    goalY = originY = GameState.screenHeight - 45;
                }
                // The finger left the stick: the directions it held are released.
                if (moving) {
                    GameState.stopMovement();
                }
                moving = false;
                GameState.refresh();
            }
        } catch(Exception e) {}
    }
}

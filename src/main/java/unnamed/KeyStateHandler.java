package unnamed;

import main.GameState;

public abstract class KeyStateHandler
{
  private static int[] lookupTable;
  public Action primary;
  public Action tertiary;
  public Action secondary;

  static 
  {
    initLookupTable();
  }

  private static void initLookupTable()
  {
    lookupTable = new int[8];
    lookupTable[0] = ("   ".length() & ("   ".length() ^ -
      " ".length()));
    lookupTable[1] = "  ".length();
    lookupTable[2] = " ".length();
    lookupTable[3] = (0x8A ^ 0x82);
    lookupTable[4] = (0x20 ^ 0x2C);
    lookupTable[5] = (87 + 13 - 62 + 123 ^ 32 + 136 - 47 + 51);

    lookupTable[6] = (0xBF ^ 0xBA);
    lookupTable[7] = (-
      " ".length());
  }

  /**
   * Each soft key with an action fires when its key was pressed or its command was touched, in the
   * order secondary, primary, tertiary. Its key and the pointer flags are cleared first, so the
   * action sees no stale input. Input is reset and a refresh is requested even when nothing fires.
   */
  public void clearPressed()
  {
    if ((this.secondary != null) && ((GameState.keyPressed[lookupTable[6]]) || (SoftKeyScreen.isCommandTouched(this.secondary))))
    {
      // lookupTable[0] is 0, so these store false, and lookupTable[7] is -1, leaving
      // pressedSoftKey at -1.
      GameState.keyPressed[lookupTable[6]] = (lookupTable[0] != 0);
      GameState.pointerPressed = (lookupTable[0] != 0);
      SoftKeyScreen.pressedSoftKey = lookupTable[7];
      GameState.pointerReleased = (lookupTable[0] != 0);
      if (this.secondary != null)
        this.secondary.perform();
      // This is set to -1 again after perform(), in case the action changed it.
      SoftKeyScreen.pressedSoftKey = lookupTable[7];
    }
    if ((this.primary != null) && ((GameState.keyPressed[lookupTable[4]]) || (SoftKeyScreen.isCommandTouched(this.primary))))
    {
      GameState.keyPressed[lookupTable[4]] = (lookupTable[0] != 0);
      GameState.pointerPressed = (lookupTable[0] != 0);
      SoftKeyScreen.pressedSoftKey = lookupTable[7];
      GameState.pointerReleased = (lookupTable[0] != 0);
      if (this.primary != null)
        this.primary.perform();
      SoftKeyScreen.pressedSoftKey = lookupTable[7];
    }
    if ((this.tertiary != null) && ((GameState.keyPressed[lookupTable[5]]) || (SoftKeyScreen.isCommandTouched(this.tertiary))))
    {
      GameState.keyPressed[lookupTable[5]] = (lookupTable[0] != 0);
      GameState.pointerPressed = (lookupTable[0] != 0);
      GameState.pointerReleased = (lookupTable[0] != 0);
      SoftKeyScreen.pressedSoftKey = lookupTable[7];
      if (this.tertiary != null)
        this.tertiary.perform();
      SoftKeyScreen.pressedSoftKey = lookupTable[7];
    }
    GameState.resetInput();
    GameState.refresh();
  }

  /**
   * Each slot has two key codes, and both set held and pressed to true (lookupTable[2] is 1).
   * Other codes are ignored.
   */
  public void handleKey(int i)
  {
    switch (i)
    {
    default:
      break;
    case -38:
    case -1:
      GameState.keyHeld[
        lookupTable[1]] = (lookupTable[2] != 0);
      GameState.keyPressed[lookupTable[1]] = (lookupTable[2] != 0);
      break;
    case -39:
    case -2:
      GameState.keyHeld[
        lookupTable[3]] = (lookupTable[2] != 0);
      GameState.keyPressed[lookupTable[3]] = (lookupTable[2] != 0);
      break;
    case -22:
    case -7:
      GameState.keyHeld[
        lookupTable[5]] = (lookupTable[2] != 0);
      GameState.keyPressed[lookupTable[5]] = (lookupTable[2] != 0);
      break;
    case -21:
    case -6:
      GameState.keyHeld[
        lookupTable[4]] = (lookupTable[2] != 0);
      GameState.keyPressed[lookupTable[4]] = (lookupTable[2] != 0);
      break;
    case -5:
    case 10:
      GameState.keyHeld[
        lookupTable[6]] = (lookupTable[2] != 0);
      GameState.keyPressed[lookupTable[6]] = (lookupTable[2] != 0);
    }
  }

  public void render(ScaledGraphics g)
  {
    // Cancel the current offset so the soft keys are drawn in screen coordinates, clipped to the
    // full screen.
    g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
    g.setScaledClip(lookupTable[0], lookupTable[0], GameState.screenWidth, 
      GameState.screenHeight);
    SpriteRenderer.drawSoftKeys(g, this.primary, this.secondary, this.tertiary);
  }
}

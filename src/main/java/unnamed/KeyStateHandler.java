package unnamed;

import main.GameCanvas;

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

  public void clearPressed()
  {
    if ((this.secondary != null) && ((GameCanvas.keysDown[lookupTable[6]]) || (TouchInput.isCommandTouched(this.secondary))))
    {
      GameCanvas.keysDown[lookupTable[6]] = (lookupTable[0] != 0);
      GameCanvas.repaintRequested = (lookupTable[0] != 0);
      TouchInput.actionIndex = lookupTable[7];
      GameCanvas.inputLocked = (lookupTable[0] != 0);
      if (this.secondary != null)
        this.secondary.run();
      TouchInput.actionIndex = lookupTable[7];
    }
    if ((this.primary != null) && ((GameCanvas.keysDown[lookupTable[4]]) || (TouchInput.isCommandTouched(this.primary))))
    {
      GameCanvas.keysDown[lookupTable[4]] = (lookupTable[0] != 0);
      GameCanvas.repaintRequested = (lookupTable[0] != 0);
      TouchInput.actionIndex = lookupTable[7];
      GameCanvas.inputLocked = (lookupTable[0] != 0);
      if (this.primary != null)
        this.primary.run();
      TouchInput.actionIndex = lookupTable[7];
    }
    if ((this.tertiary != null) && ((GameCanvas.keysDown[lookupTable[5]]) || (TouchInput.isCommandTouched(this.tertiary))))
    {
      GameCanvas.keysDown[lookupTable[5]] = (lookupTable[0] != 0);
      GameCanvas.repaintRequested = (lookupTable[0] != 0);
      GameCanvas.inputLocked = (lookupTable[0] != 0);
      TouchInput.actionIndex = lookupTable[7];
      if (this.tertiary != null)
        this.tertiary.run();
      TouchInput.actionIndex = lookupTable[7];
    }
    GameCanvas.refreshInput();
    GameCanvas.refreshScreen();
  }

  public void handleKey(int i)
  {
    switch (i)
    {
    default:
      break;
    case -38:
    case -1:
      GameCanvas.keysReleased[
        lookupTable[1]] = (lookupTable[2] != 0);
      GameCanvas.keysDown[lookupTable[1]] = (lookupTable[2] != 0);
      break;
    case -39:
    case -2:
      GameCanvas.keysReleased[
        lookupTable[3]] = (lookupTable[2] != 0);
      GameCanvas.keysDown[lookupTable[3]] = (lookupTable[2] != 0);
      break;
    case -22:
    case -7:
      GameCanvas.keysReleased[
        lookupTable[5]] = (lookupTable[2] != 0);
      GameCanvas.keysDown[lookupTable[5]] = (lookupTable[2] != 0);
      break;
    case -21:
    case -6:
      GameCanvas.keysReleased[
        lookupTable[4]] = (lookupTable[2] != 0);
      GameCanvas.keysDown[lookupTable[4]] = (lookupTable[2] != 0);
      break;
    case -5:
    case 10:
      GameCanvas.keysReleased[
        lookupTable[6]] = (lookupTable[2] != 0);
      GameCanvas.keysDown[lookupTable[6]] = (lookupTable[2] != 0);
    }
  }

  public void render(ScaledGraphics g)
  {
    g.translateScaled(-g.getOffsetX(), -g.getOffsetY());
    g.setScaledClip(lookupTable[0], lookupTable[0], GameCanvas.screenWidth, 
      GameCanvas.screenHeight);
    SpriteRenderer.drawKeys(g, this.primary, this.secondary, this.tertiary);
  }
}

package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.GameState;
import main.GameMidlet;

final class TextInputListener
  implements CommandListener
{
  private final TextBox textBox;
  private static int[] lookupTable;
  private Config config;

  static 
  {
    initLookupTable();
  }

  TextInputListener(Config config, TextBox textBox)
  {
    this.config = config;
    this.textBox = textBox;
  }

  /**
   * Other commands leave the config unchanged. OK stores the text even when empty. Full screen is
   * restored either way.
   */
  public final void commandAction(Command command, Displayable displayable)
  {
    // Stays 0 unless OK came with non-empty text. lookupTable[1] is 1.
    int i = lookupTable[0];
    if (command.getLabel().equals(GameStrings.okLabel))
    {
      this.config.setValue(this.textBox.getString());
      if (!this.textBox.getString().equals(""))
        i = lookupTable[1];
    }
    ScreenManager.show(main.GameState.canvas);
    GameState.canvas.setFullScreenMode(lookupTable[1] != 0);
    this.config.fullScreen = (lookupTable[1] != 0);
    // Nothing was entered: go back to editing
    if (i == 0)
      SpeedCommands.restoreEditing();
  }

  private static void initLookupTable()
  {
    lookupTable = new int[2];
    lookupTable[0] = 
      ((0xE4 ^ 0x97 ^ (0x82 ^ 0xAE)) & (0xB0 ^ 0xA4 ^ (0x10 ^ 0x5B) ^ 
      -" ".length()));
    lookupTable[1] = " ".length();
  }
}

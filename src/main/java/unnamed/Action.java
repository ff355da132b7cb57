package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A command: a soft key, menu entry or on-screen button. Performing it hands its command id and
 * payload to its listener (the game screen, GameState2, for actions made without one). A label
 * may hold two lines separated by "\n": caption and subtitle.
 * An action with x >= 0 is a button on screen and is hit-tested against its own rectangle.
 */
public class Action {
	public String label;
	public String caption;
	public String subtitle;
	public EventCallback listener;
	public int commandId;
	public Object payload;
	/**
	 * -1 means no position, as for a soft key or menu entry.
	 */
	public int x = -1;
	public int y = -1;
	public int width = SoftKeyScreen.softKeyWidth;
	public int height = SoftKeyScreen.softKeyHeight;
	public Image image;
	public Image pressedImage;
	public boolean highlighted;
	public boolean visible = true;

	public Action(String label, EventCallback listener, int commandId, Object payload) {
		this.label = label;
		this.listener = listener;
		this.commandId = commandId;
		this.payload = payload;
		this.caption = label;
		this.subtitle = "";
		// A null label is allowed: caption stays null and subtitle stays "".
		int lineBreak = label == null ? -1 : label.indexOf('\n');
		if (lineBreak >= 0) {
			// Only the first line break splits: "a\nb\nc" gives caption "a" and subtitle "b\nc".
			this.caption = label.substring(0, lineBreak);
			this.subtitle = label.substring(lineBreak + 1);
		}
	}

	public Action(String label, EventCallback listener, int commandId, int x, int y) {
		this(label, listener, commandId, null);
		this.x = x;
		this.y = y;
	}

	/** An action without a listener of its own: the game screen handles it. */
	public Action(String label, int commandId, Object payload) {
		this(label, null, commandId, payload);
	}

	public Action(String label, int commandId) {
		this(label, commandId, null);
	}

	/** Hands the command id and payload to the listener, or to the game screen when there is none. */
	public void perform() {
		(this.listener != null ? this.listener : GameState2.getInstance()).handleEvent(this.commandId, this.payload);
	}

	/** True while a touch screen pointer is held down inside this visible button. */
	public boolean isPressed() {
		// Needs touchMode, so on a keypad device only highlighted gives the pressed look.
		return this.visible && main.GameState.touchMode && main.GameState.pointerPressed
				&& main.GameState.isPointerIn(this.x, this.y, this.width, this.height);
	}

	/** Draws the button image (the pressed one while highlighted or pressed) or a plain box, and the label centred on it. */
	public void paint(ScaledGraphics g) {
		if (!this.visible) {
			return;
		}
		boolean down = this.highlighted || isPressed();
		if (this.image != null) {
			// Without a pressed image, the normal one is drawn in both states.
			g.drawScaledImage(down && this.pressedImage != null ? this.pressedImage : this.image, this.x, this.y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setDrawColor(down ? 0xffcc00 : 0x604020);
			g.fillScaledRect(this.x, this.y, this.width, this.height);
			g.setDrawColor(0xffffff);
			g.drawScaledBorder(this.x, this.y, this.width, this.height);
		}
		if (this.label != null) {
			FontSet.primary.drawString(g, this.label, this.x + this.width / 2, this.y + this.height / 2 - 6, 2);
		}
	}
}

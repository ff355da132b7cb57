package unnamed;

import java.util.Vector;

/**
 * The messages of a speech bubble, shown one at a time. The head message (current) is laid out into
 * lines. A message lasts status ticks when its slotIndex is 0, otherwise slotIndex seconds.
 */
public class MessageQueue {
	/**
	 * The vertical step between wrapped lines, also used to size boxHeight.
	 */
	private static final int LINE_HEIGHT = 12;
	public Vector messages = new Vector();
	public SaveSlot current;
	public String[] lines;
	public int boxWidth = 160;
	public int boxHeight;
	/** Ticks an empty bubble stays before it is parked. */
	public int hideDelay = 200;
	/** Ticks the current message has been shown. */
	public int displayTicks;
	/** White text on a dark bubble instead of dark text on a white one. */
	private boolean whiteText;

	/** Queues text from source (null for a message of the game); seconds 0 shows it for the default number of ticks. */
	public void add(String text, int seconds, Actor2 source, boolean white) {
		SaveSlot slot = new SaveSlot(text);
		slot.slotIndex = seconds;
		slot.owner = source;
		slot.lastSeen = System.currentTimeMillis();
		// One flag for the whole bubble, so the latest add decides the colours of every queued
		// message.
		this.whiteText = white;
		this.messages.addElement(slot);
		// Only a first message becomes current at once; later ones wait until update moves on to
		// them.
		if (this.messages.size() == 1) {
			this.current = slot;
			layoutCurrent();
		}
	}

	public void layoutCurrent() {
		this.displayTicks = 0;
		// 5 units of padding on each side: a 160 wide box wraps at 150, and three lines give a
		// height of 46.
		this.lines = FontSet.primary.wrap(this.current.name, this.boxWidth - 10);
		this.boxHeight = this.lines.length * LINE_HEIGHT + 10;
	}

	/** Advances the head message's time and moves on to the next message when it is over. */
	public void update() {
		if (this.current == null) {
			return;
		}
		boolean over;
		if (this.current.slotIndex == 0) {
			over = ++this.displayTicks >= this.current.status;
		} else {
			// lastSeen is set when the message is queued, so a message that waited over a second
			// loses its first second on its first update.
			if (System.currentTimeMillis() - this.current.lastSeen >= 1000L) {
				this.current.lastSeen = System.currentTimeMillis();
				this.current.slotIndex--;
			}
			over = this.current.slotIndex == 0;
		}
		if (over) {
			// The head is always current, so removing it and taking firstElement keeps the queue
			// first-in, first-out.
			this.messages.removeElement(this.current);
			this.current = null;
			this.lines = null;
			if (this.messages.size() > 0) {
				this.current = (SaveSlot) this.messages.firstElement();
				layoutCurrent();
			}
		}
	}

	/** Draws the bubble with its bottom centre at (x, y), the tail on the side given by facing. */
	public void paint(ScaledGraphics g, int x, int y, int facing) {
		if (this.lines == null) {
			return;
		}
		int left = x - this.boxWidth / 2;
		int top = y - this.boxHeight;
		// whiteText draws a black box. The tail square sits at x - facing * 10, just below the
		// box.
		g.setDrawColor(this.whiteText ? 0x000000 : 0xffffff);
		g.fillScaledRect(left, top, this.boxWidth, this.boxHeight);
		g.fillScaledRect(x - facing * 10, y, 4, 4);
		g.setDrawColor(0x404040);
		g.drawScaledBorder(left, top, this.boxWidth, this.boxHeight);
		FontSet font = this.whiteText ? FontSet.primary : FontSet.outline;
		for (int i = 0; i < this.lines.length; i++) {
			font.drawString(g, this.lines[i], x, top + 5 + i * LINE_HEIGHT, 2);
		}
	}
}

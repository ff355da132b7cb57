package unnamed;

import main.GameState;

/**
 * A list of Actions shown over the current screen: the menu opens at screen centre, the popup menu
 * at an anchor below a selected row. Keys 2/8 move the selection, 5 performs it, the right soft key
 * closes; a tap on a row performs it and a tap outside closes.
 */
public final class CommandMenu {
	private static final int ROW_HEIGHT = 20;
	private static final int WIDTH = 140;

	public ItemList items;
	public boolean isOpen;
	public int anchorX;
	public int anchorY;
	/** The rows' height: enough for the label of the most lines ("\n" parts), at least ROW_HEIGHT. */
	public int rowHeight = ROW_HEIGHT;
	private int selectedIndex;

	public void open(ItemList list) {
		// The menu is centred vertically using the row height measured for this list.
		show(list, GameState.centerX - WIDTH / 2, GameState.centerY - list.size() * measureRows(list) / 2);
	}

	/** Sets rowHeight for the list's labels and gives it. */
	private int measureRows(ItemList list) {
		rowHeight = ROW_HEIGHT;
		for (int i = 0; i < list.size(); i++) {
			// For example, a two-line label in a 12 px font gives 2 × 12 + 6 = 30, which is above
			// the 20 minimum.
			rowHeight = Math.max(rowHeight, FontSet.menuFont.wrap(((Action) list.elementAt(i)).label, WIDTH).length * FontSet.menuFont.getHeight() + 6);
		}
		return rowHeight;
	}

	public void show(ItemList list, int x, int y) {
		items = list;
		measureRows(list);
		anchorX = x;
		anchorY = y;
		// The menu is moved back on screen at the right and bottom edges. A menu taller than the
		// screen ends up with a negative y.
		if (anchorX + WIDTH > GameState.screenWidth) {
			anchorX = GameState.screenWidth - WIDTH;
		}
		if (anchorY + list.size() * rowHeight > GameState.screenHeight) {
			anchorY = GameState.screenHeight - list.size() * rowHeight;
		}
		selectedIndex = 0;
		isOpen = true;
		GameState.resetInput();
	}

	public void close() {
		isOpen = false;
		// the panel's detail box (or the one beside it, in a trade) is pinned to its popup (ItemCombineScreen.layoutText) and goes with it
		if (this == GameState.popupMenu) {
			GameState.combineScreen.detailText = null;
			if (GameState.secondScreen != null) {
				GameState.secondScreen.detailText = null;
			}
		}
	}

	public void handleInput() {
		if (GameState.keyPressed[2]) {
			// Adding size before the modulo keeps the index from going negative, so moving up from
			// row 0 wraps to the last row.
			selectedIndex = (selectedIndex + items.size() - 1) % items.size();
		} else if (GameState.keyPressed[8]) {
			selectedIndex = (selectedIndex + 1) % items.size();
		} else if (GameState.keyPressed[5]) {
			perform(selectedIndex);
		} else if (GameState.keyPressed[13]) {
			close();
		} else if (GameState.pointerPressed) {
			// the touch is the menu's: what its row opens does not take it as held (a panel's drag, and its release's tap)
			GameState.pointerDown = false;
			if (GameState.isPointerIn(anchorX, anchorY, WIDTH, items.size() * rowHeight)) {
				// The row comes from the tap's height. With rowHeight 20, a tap 45 px below the
				// anchor picks row 2.
				perform((GameState.pointerY - anchorY) / rowHeight);
			} else {
				close();
			}
		}
		// Input is cleared on every call so each key or tap is handled only once.
		GameState.resetInput();
	}

	/** The menu closes first, so the action may open another one. */
	private void perform(int index) {
		close();
		if (index >= 0 && index < items.size()) {
			((Action) items.elementAt(index)).perform();
		}
	}

	public void paint(ScaledGraphics g) {
		if (!isOpen) {
			return;
		}
		g.fillScaledRectColor(anchorX, anchorY, WIDTH, items.size() * rowHeight, 0x202040);
		// The highlight bar is drawn before the labels so the text stays on top of it.
		g.fillScaledRectColor(anchorX, anchorY + selectedIndex * rowHeight, WIDTH, rowHeight, 0x806020);
		for (int i = 0; i < items.size(); ++i) {
			// each line of the label (caption, subtitle and a third after "\n") on its own, the lines centred in the row
			String[] lines = FontSet.menuFont.wrap(((Action) items.elementAt(i)).label, WIDTH);
			for (int line = 0; line < lines.length; line++) {
				FontSet.menuFont.drawString(g, lines[line], anchorX + WIDTH / 2, anchorY + i * rowHeight + (rowHeight - lines.length * FontSet.menuFont.getHeight()) / 2 + line * FontSet.menuFont.getHeight(), 2);
			}
		}
	}
}

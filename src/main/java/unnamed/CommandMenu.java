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
	private int selectedIndex;

	public void open(ItemList list) {
		show(list, GameState.centerX - WIDTH / 2, GameState.centerY - list.size() * ROW_HEIGHT / 2);
	}

	public void show(ItemList list, int x, int y) {
		items = list;
		anchorX = x;
		anchorY = y;
		if (anchorX + WIDTH > GameState.screenWidth) {
			anchorX = GameState.screenWidth - WIDTH;
		}
		if (anchorY + list.size() * ROW_HEIGHT > GameState.screenHeight) {
			anchorY = GameState.screenHeight - list.size() * ROW_HEIGHT;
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
			selectedIndex = (selectedIndex + items.size() - 1) % items.size();
		} else if (GameState.keyPressed[8]) {
			selectedIndex = (selectedIndex + 1) % items.size();
		} else if (GameState.keyPressed[5]) {
			perform(selectedIndex);
		} else if (GameState.keyPressed[13]) {
			close();
		} else if (GameState.pointerPressed) {
			if (GameState.isPointerIn(anchorX, anchorY, WIDTH, items.size() * ROW_HEIGHT)) {
				perform((GameState.pointerY - anchorY) / ROW_HEIGHT);
			} else {
				close();
			}
		}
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
		g.fillScaledRectColor(anchorX, anchorY, WIDTH, items.size() * ROW_HEIGHT, 0x202040);
		g.fillScaledRectColor(anchorX, anchorY + selectedIndex * ROW_HEIGHT, WIDTH, ROW_HEIGHT, 0x806020);
		for (int i = 0; i < items.size(); ++i) {
			FontSet.menuFont.drawString(g, ((Action) items.elementAt(i)).label, anchorX + WIDTH / 2, anchorY + i * ROW_HEIGHT + 4, 2);
		}
	}
}

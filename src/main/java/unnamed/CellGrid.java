/*
 * Shows a grid of cells built from NetStatus.items, lets the player move a selection with keys or
 * pick a cell by touch, and stores the chosen index in NetStatus.savedIndex. enterScreen must run
 * before handleInput, paint or onTick, because it creates the cells array and sets the columns,
 * rows and cell positions those methods read. Each cell and the centre select command is an Action
 * created with this screen as its callback and its own id, and handleEvent turns that id into the
 * saved index. After a choice the login screen in GameState is closed and then shown again. The
 * constructor also seeds GameState.seed and resets camera and animation state in GameState2, and
 * onTick advances GameState2.animTick.
 */
package unnamed;

/**
 * Lưới chọn ô, 2 hoặc 3 cột tùy chiều rộng màn hình.
 */
public final class CellGrid extends SoftKeyScreen implements EventCallback {

    /**
     * Spacing added to both cell width and cell height to form the grid pitch; set in enterScreen.
     */
    private int cellGap;
    private int cellHeight;
    /**
     * Table of int values used throughout the class in place of literals; the static block fills
     * it once, so it is ready before the constructor or any instance method runs.
     */
    private static int[] constants5;
    static {
        initConstants();
    }

    /** Index ô đang được chọn. */
    private int selectedIndex;

    /**
     * Xử lý lệnh: lệnh chọn lưu ô đang chọn, lệnh của một ô lưu index của ô đó;
     * sau đó gọi closeScreen và showScreen.
     */
    public final void handleEvent(int id, Object data) {
        // constants5[7] is the id given to cursorCell in enterScreen, so this branch answers the
        // centre select command and keeps whichever cell is currently selected.
        if (id == constants5[7]) {
            NetStatus.savedIndex = this.selectedIndex;
            main.GameState.loginScreen.closeScreen();
            main.GameState.loginScreen.showScreen();
        } else {
            // Cells get the id idx + constants5[1], so subtracting the same offset recovers the
            // cell index; e.g. an id of constants5[1] + 4 stores 4.
            NetStatus.savedIndex = id - constants5[1];
            main.GameState.loginScreen.closeScreen();
            main.GameState.loginScreen.showScreen();
        }
    }

    /**
     * Width of one cell; together with cellGap it sets the horizontal pitch and decides whether a
     * third column fits.
     */
    private int cellWidth;
    /** Các ô của lưới, xếp theo hàng. */
    private Action[] cells;

    // Lệnh chọn, chỉ dùng khi không ở chế độ cảm ứng
    private Action cursorCell;

    /**
     * Column count, 2 or 3, chosen in enterScreen; handleInput derives the row and column of
     * selectedIndex from it.
     */
    private int columns;
    private int rows;

    /** Khởi tạo Cell Grid */
    public CellGrid() {
        // Time in milliseconds modulo 9, so the seed starts as a value from 0 to 8.
        GameState.seed = (byte) ((System.currentTimeMillis() % 9L));

        // Two results, constants5[2] and constants5[8], are not kept and are replaced by
        // constants5[9].
        if (GameState.seed == constants5[2] || GameState.seed == constants5[8])
            GameState.seed = (byte) constants5[9];

        // Both camera coordinates are set to constants5[10], which is -1.
        GameState2.setCamera(constants5[10], constants5[10]);
        // animTick restarts at constants5[1], the same value onTick wraps it back to.
        GameState2.animTick = constants5[1];
        GameState2.animSpeed = constants5[11];
    }

    private static void initConstants() {
        constants5 = new int[14];
        constants5[0] = (0x8F ^ 0x99) & ~(0x12 ^ 0x4);
        constants5[1] = 181 + 179 - 322 + 192 ^ 12 + 11 - -95 + 12;
        constants5[2] = 0x96 ^ 0x93;
        constants5[3] = 0x7E ^ 0x32;
        constants5[4] = "  ".length();
        constants5[5] = "   ".length();
        constants5[6] = " ".length();
        constants5[7] = 0xB7 ^ 0x83 ^ (0x61 ^ 0x36);
        constants5[8] = 0x2C ^ 0x2A;
        constants5[9] = 0x3F ^ 0x3B;
        constants5[10] = -" ".length();
        constants5[11] = 99 + 167 - 140 + 74;
        constants5[12] = 0x91 ^ 0x9B;
        constants5[13] = 0xEF ^ 0x89 ^ (0x39 ^ 0x57);
    }

    /**
     * Xử lý phím: di chuyển ô đang chọn trong lưới và thực hiện ô đó.
     */
    public final void handleInput() {
        super.handleInput();

        // Row and column come from the flat index in row-major order; e.g. index 7 with 3 columns
        // is row 2, column 1.
        int col = this.selectedIndex % this.columns;
        int row = this.selectedIndex / this.columns;
        // The else-if chain handles at most one direction per call; each key is read from
        // GameState.keyPressed at a table index.
        if (main.GameState.keyPressed[constants5[9]]) {
            // Left stops at column 0, so the selection never wraps to the end of the previous row.
            if (col > 0) {
                --this.selectedIndex;
            }
            // Each direction branch writes its own key flag back from constants5[0] after acting
            // on it; resetInput still runs at the end of the method.
            main.GameState.keyPressed[constants5[9]] = constants5[0] != 0;
        } else if (main.GameState.keyPressed[constants5[8]]) {
            // Right stops at the last column, columns - 1, since constants5[6] is 1.
            if (col < this.columns - constants5[6]) {
                ++this.selectedIndex;
            }
            main.GameState.keyPressed[constants5[8]] = constants5[0] != 0;
        } else if (main.GameState.keyPressed[constants5[4]]) {
            // Up subtracts a whole row of columns, and only when not already on the first row.
            if (row > 0) {
                this.selectedIndex -= this.columns;
            }
            main.GameState.keyPressed[constants5[4]] = constants5[0] != 0;
        } else if (main.GameState.keyPressed[constants5[13]]) {
            System.out.println("-----------vo: " + this.selectedIndex);
            // Down is allowed from any row but the last, so on a short last row it can overshoot;
            // e.g. 7 cells in 3 columns, index 5 on row 1 moves to 8, which the clamp below turns
            // into 6.
            if (row < this.rows - constants5[6]) {
                this.selectedIndex += this.columns;
            }
            main.GameState.keyPressed[constants5[13]] = constants5[0] != 0;
        }

        // A negative index, which can also come from savedIndex via enterScreen, is set to
        // constants5[0].
        if (this.selectedIndex < 0) {
            this.selectedIndex = constants5[0];
        }

        // An index at or past the end is set to the last cell, length - 1.
        if (this.selectedIndex >= this.cells.length) {
            this.selectedIndex = this.cells.length - constants5[6];
        }

        // The fire key performs the selected cell; that Action was created with this screen as
        // callback and idx + constants5[1] as its id.
        if (main.GameState.keyPressed[constants5[2]]) {
            this.cells[this.selectedIndex].perform();
            main.GameState.keyPressed[constants5[2]] = constants5[0] != 0;
        }

        // resetInput runs on every call, after any key handling.
        main.GameState.resetInput();
    }

    /**
     * Vẽ màn hình.
     */
    public final void paint(ScaledGraphics g) {
        // Background first, then the cells, then SoftKeyScreen.paint last, so whatever the
        // superclass draws lands over the grid.
        main.GameState.drawBackground(g);
        for (int idx = constants5[0]; idx < this.cells.length; ++idx) {
            if (this.cells[idx] != null) {
                this.cells[idx].paint(g);
            }
        }

        super.paint(g);
    }

    /**
     * Khởi tạo màn hình: tạo các ô, chọn số cột và tính vị trí từng ô quanh tâm màn hình.
     */
    public final void enterScreen() {
        // GameState2 is reset before the superclass setup and before the cells are rebuilt.
        GameState2.reset();
        super.enterScreen();

        // The cells array is rebuilt on every entry with one cell per entry in NetStatus.items, so
        // a changed item list gives a fresh grid.
        this.cells = new Action[NetStatus.items.length];
        for (int idx = constants5[0]; idx < NetStatus.items.length; ++idx) {
            // Offsetting ids by constants5[1] keeps cell ids apart from the select command id
            // constants5[7] in handleEvent.
            this.cells[idx] = new Action(NetStatus.items[idx], this, idx + constants5[1], null);
        }

        // The last chosen index is restored without a range check; only handleInput clamps it.
        this.selectedIndex = NetStatus.savedIndex;
        this.cellGap = constants5[2];
        this.cellWidth = constants5[3];
        // Cell height is taken from SoftKeyScreen.softKeyHeight rather than a fixed value.
        this.cellHeight = SoftKeyScreen.softKeyHeight;
        this.columns = constants5[4];
        // Three columns are used only when the screen is strictly wider than three pitches; e.g.
        // with a pitch of 70 a 240-wide screen gets three (240 > 210) and a 200-wide one keeps
        // two.
        if (main.GameState.screenWidth > constants5[5] * (this.cellWidth + this.cellGap)) {
            this.columns = constants5[5];
        }

        // Rows are rounded up so a partial last row counts; e.g. 7 cells in 3 columns give 2 + 1 =
        // 3 rows.
        this.rows = this.cells.length / this.columns
                + (this.cells.length % this.columns == 0 ? constants5[0] : constants5[6]);

        for (int idx = constants5[0]; idx < this.cells.length; ++idx) {
            if (this.cells[idx] != null) {
                // The grid is centred horizontally: start at centerX minus half the total width,
                // columns * pitch / 2, then step one pitch per column; e.g. centerX 120, pitch 50
                // and 3 columns put column 0 at 45 and column 2 at 145.
                int cellX = main.GameState.centerX
                        - this.columns
                            * (this.cellWidth + this.cellGap)
                            / constants5[4] + idx % this.columns
                        * (this.cellWidth + this.cellGap);

                // Same centring vertically, using rows and cellHeight + cellGap as the pitch.
                int cellY = main.GameState.centerY
                        - this.rows
                            * (this.cellHeight + this.cellGap)
                            / constants5[4] + idx / this.columns
                        * (this.cellHeight + this.cellGap);
                this.cells[idx].x = cellX;
                this.cells[idx].y = cellY;
            }
        }

        // Without touch input a centre command is installed to choose the selected cell; in touch
        // mode cells are performed from onTick instead.
        if (!main.GameState.touchMode) {
            this.cursorCell = new Action(GameStrings.selectLabel, this, constants5[7], null);
            this.centerCommand = this.cursorCell;
        }
    }

    /**
     * Cập nhật mỗi tick: nhấp nháy ô đang chọn, hoặc ở chế độ cảm ứng thì thực hiện ô được bấm.
     */
    public final void onTick() {
        // animTick counts up by one per tick and wraps to constants5[1] once it passes screenWidth
        // * 3 + constants5[1].
        GameState2.animTick += constants5[6];
        if (GameState2.animTick > main.GameState.screenWidth * constants5[5] + constants5[1]) {
            GameState2.animTick = constants5[1];
        }

        for (int idx = constants5[0]; idx < this.cells.length; ++idx) {
            // In key mode the selected cell blinks, highlighted while tick % constants5[12] is
            // below constants5[9], and every other cell is unhighlighted.
            if (!main.GameState.touchMode) {
                if (idx == this.selectedIndex) {
                    if (main.GameState.tick % constants5[12] < constants5[9]) {
                        this.cells[idx].highlighted = constants5[6] != 0;
                    } else {
                        this.cells[idx].highlighted = constants5[0] != 0;
                    }
                } else {
                    this.cells[idx].highlighted = constants5[0] != 0;
                }
            } else if (this.cells[idx] != null && this.cells[idx].isPressed()) {
                this.cells[idx].perform();
            }
        }
    }
}

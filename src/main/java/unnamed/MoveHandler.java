package unnamed;

/**
 * Marks a rectangular area with a clickable label. Whether a label is built and the handler
 * registered depends on the map, the handler's position and the actor's mode.
 */
public final class MoveHandler implements EventCallback {

    public final void handleEvent(int eventCode, Object object) {
        switch (eventCode) {
            case 1:
                // Case 1 targets the horizontal midpoint, since intConstants[7] is 2. For example,
                // startX 10 and endX 50 give x = 30.
                int x = (startX + endX) / intConstants[7];
                int y = endY;
                // Areas taller than intConstants[3] are targeted at their vertical middle instead
                // of their bottom edge.
                if (endY > startY + intConstants[3])
                    y = (startY + endY) / intConstants[7];
                GameState2.getInstance().idleTicks = intConstants[12];
                Actor2.getPlayer().currentFrame = new Frame2(x, y);
                // Facing is -1 when the actor stands right of the target and 1 otherwise,
                // including when it stands exactly on it.
                Actor2.getPlayer().facing = (Actor2.getPlayer().posX - Actor2.getPlayer().currentFrame.x) > 0 ? intConstants[15] : intConstants[5];
                ActionSender.getInstance().sendMove();
                break;
            // Case 2 picks the first that applies: attack the current target, interact with a hit,
            // or walk to the area.
            case 2:
                GameState2.getInstance().idleTicks = intConstants[12];
                if (Actor2.getPlayer().hasTarget()) {
                    // The move is sent before the attack or interact, so the server receives the
                    // position first.
                    ActionSender.getInstance().sendMove();
                    main.GameState.stopMovement();
                    ActionSender.getInstance().sendAttack();
                    Actor2.paused = (intConstants[5] != 0);
                    break;
                }
                if (Actor2.getPlayer().findHit() != null) {
                    ActionSender.getInstance().sendMove();
                    ActionSender.getInstance().sendInteract();
                    Actor2.gameOver = (intConstants[5] != 0);
                    Actor2.paused = (intConstants[5] != 0);
                    main.GameState.closeMenu();
                    main.GameState.resetInput();
                    main.GameState.stopMovement();
                    break;
                }
                // The x and y declared in case 1 are reused here, because both cases share one
                // switch scope.
                x = (startX + endX) / intConstants[7];
                y = endY;
                Actor2.getPlayer().currentFrame = new Frame2(x, y);
                Actor2.getPlayer().facing = (Actor2.getPlayer().posX - Actor2.getPlayer().currentFrame.x) > 0 ? intConstants[15] : intConstants[5];
                Actor2.getPlayer().menuCommand = new Action(null, this, intConstants[7], null);
                break;
        }
    }

    /**
     * text is passed through MathUtil.normalizeText before any label shows it. mirror is stored as
     * visible and user as reversed.
     */
    public MoveHandler(final short startX, final short startY, final short endX, final short endY, boolean mirror, boolean user, String text) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        text = MathUtil.normalizeText(text);
        this.visible = mirror;
        this.reversed = user;
        // On a few maps, handlers starting in the left strip get no label and are not registered
        if (GameState.mapId != intConstants[0] && GameState.mapId != intConstants[1] && GameState.mapId != intConstants[2] || this.startX < 0 || this.startX > intConstants[3]) {
            // On these three maps, user handlers are dropped unless mode2 matches the value
            // required for that map.
            if ((GameState.mapId == 0 && Actor2.getPlayer().mode2 != 0 || GameState.mapId == intConstants[4] && Actor2.getPlayer().mode2 != intConstants[5] || GameState.mapId == intConstants[6] && Actor2.getPlayer().mode2 != intConstants[7]) && user)
                return;
            if (!GameState.isEventMap() && GameState.mapId != intConstants[8]) {
                // A plain handler gets a label at its top-left corner whose action carries code 1,
                // so it goes to case 1. Mirror or user handlers get code 2 and are routed to case
                // 2.
                if (!mirror && !user) {
                    (this.label = new Painter(text, startX, startY - intConstants[3])).action = new Action(null, this, intConstants[5], this);
                    this.label.active = (intConstants[5] != 0);
                    this.label.pressed = (intConstants[12] != 0);
                    Painter.register(this.label);
                } else {
                    if (main.GameState.touchMode) {
                        this.label = new Painter(text, startX, startY - intConstants[13]);
                    } else {
                        final int centerX = startX + (endX - startX) / intConstants[7];
                        int labelY = startY;
                        // A handler at the top edge uses a different offset, intConstants[14], so
                        // its label stays in place.
                        if (startY != 0) {
                            labelY -= intConstants[13];
                        } else {
                            labelY -= intConstants[14];
                        }
                        this.label = new Painter(text, centerX, labelY);
                    }
                    this.label.action = new Action(null, this, intConstants[7], this);
                    this.label.active = (intConstants[5] != 0);
                    this.label.pressed = (intConstants[12] != 0);
                    Painter.register(this.label);
                }
                // A handler is only registered after its label is registered. Every return before
                // this point leaves both unregistered.
                GameState.touchHandlers.addElement(this);
                return;
            }
            // Only event maps and map intConstants[8] reach here. On event maps, handlers below
            // intConstants[9] are dropped.
            if (startY > intConstants[9] && GameState.isEventMap())
                return;
            (this.label = new Painter(text, startX + (endX - startX) / intConstants[7], endY - ((startX <= intConstants[10]) ? intConstants[11] : intConstants[3]))).action = new Action(null, this, intConstants[5], this);
            this.label.active = (intConstants[5] != 0);
            this.label.pressed = (intConstants[12] != 0);
            Painter.register(this.label);
            GameState.touchHandlers.addElement(this);
        }
    }

    public short startX;
    public short startY;
    public short endX;
    public short endY;
    public Painter label;
    public boolean visible;
    public boolean reversed;
    private static int[] intConstants;

    private static void initConstants() {
        (MoveHandler.intConstants = new int[16])[0] = 179 + 93 - 72 + 8 ^ 65 + 193 - 150 + 89;
        MoveHandler.intConstants[1] = 63 + 111 - 140 + 103 ^ 115 + 120 - 136 + 60;
        MoveHandler.intConstants[2] = (0xB1 ^ 0xA6);
        MoveHandler.intConstants[3] = (0x21 ^ 0x39);
        MoveHandler.intConstants[4] = 18 + 3 - -105 + 51 ^ 25 + 170 - 54 + 41;
        MoveHandler.intConstants[5] = " ".length();
        MoveHandler.intConstants[6] = (0xBB ^ 0x81 ^ (0x98 ^ 0xAC));
        MoveHandler.intConstants[7] = "  ".length();
        MoveHandler.intConstants[8] = (" ".length() ^ (0x46 ^ 0x68));
        MoveHandler.intConstants[9] = 47 + 70 - 16 + 49;
        MoveHandler.intConstants[10] = (0xA5 ^ 0xC1);
        MoveHandler.intConstants[11] = 41 + 180 - -12 + 9 ^ 52 + 80 - 7 + 69;
        MoveHandler.intConstants[12] = ((181 + 4 - 128 + 153 ^ 55 + 95 - 115 + 163) & (0x1F ^ 0x64 ^ (0x61 ^ 0xE) ^ -" ".length()));
        MoveHandler.intConstants[13] = (0x96 ^ 0x86);
        MoveHandler.intConstants[14] = -(64 + 107 - 26 + 6 ^ 164 + 174 - 232 + 77);
        MoveHandler.intConstants[15] = -" ".length();
    }

    static {
        initConstants();
    }
}

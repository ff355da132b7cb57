package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * The in-game screen: the world of the current map (its lists of characters, monsters, npcs and
 * doors, the effect sheets and model parts sent by the server), the camera that follows the
 * player, and the notice lines. One instance (getInstance()) is the screen; paint() draws the
 * map tiles, the world and the notices, onTick() steps them.
 */
public final class GameState2 extends SoftKeyScreen implements EventCallback, StatusListener {
	/**
	 * The one game screen, made by getInstance().
	 */
	private static GameState2 screen;
	/** Command id of the soft key offered after death (set as centerCommand): opens the revive choices. */
	private static final int SHOW_REVIVE = 11038;
	/** Command ids of the revive choices (listener-less Actions also reach handleEvent, with other ids). */
	private static final int GO_HOME = 8801;
	private static final int REVIVE_WITH_GEM = 8802;
	/** Command id of the "Chat" soft key: opens the chat box, whose typed lines come back to onMessage. */
	private static final int OPEN_CHAT = 8803;
	/** Command id of a touch skill button (payload: its Record of the skill bar): casts that skill. */
	private static final int CAST_SKILL = 8804;
	/** Command ids of the disciple panel's fusion question (listener-less): yes orders the fusion for good (order 5), no closes it. */
	private static final int FUSE_FOREVER = 888351;
	private static final int CLOSE_QUESTION = 2001;
	private static final byte FUSION_FOREVER_ORDER = 5;

	// the world
	public static Vector actors = new Vector();
	public static Vector monsters = new Vector();
	public static Vector npcs = new Vector();
	public static Vector doors = new Vector();
	public static Vector activeEffects = new Vector();
	/** Steps of the current task (TaskStep); the first active one is the target. */
	public static Vector steps = new Vector();
	/** The player's skills in key-bar order (owner = the skill template, cooldown = ms between uses, lastUseTime = last use). */
	public static Record[] skills = new Record[0];
	public static Animation[] animations = new Animation[0];
	public static Animation[] effectAnimations = new Animation[0];
	public static Animation[] overlayFrames = new Animation[0];
	public static Hitbox[] hitboxes = new Hitbox[0];
	public static ModelPart[] modelParts = new ModelPart[0];
	public static CameraTarget[] itemFrames = new CameraTarget[0];
	public static MapData[] maps = new MapData[0];
	/** Class templates (parts = the skills of the class). */
	public static ItemData2[] itemTemplates = new ItemData2[0];
	public static int[] itemIds = new int[0];
	public static int[] itemKinds = new int[0];
	public static int inventoryCount;
	public static int questMapId = -1;
	public static int questNpcId = -1;
	public static SpeechBubble speechBubble;
	public static Notifier notifier = new Notifier();
	/** Texts moving away from a world position for 20 frames (heals, gains): text, {x, y, ticks left, speed, color}. */
	public static Vector flyTexts = new Vector();
	public static main.Navigator navigator;
	/** The chat history panel (its visible flag hides the skill buttons). */
	public static ChatPanel chatPanel = new ChatPanel();
	/** Set once the current map's data has arrived. */
	public static boolean loaded;

	// the camera (top-left world pixel of the view) and its target
	public static int cameraX;
	public static int cameraY;
	public static int viewWidth;
	public static int viewHeight;
	public static int targetX;
	public static int targetY;
	/** Half the view: the camera target is the player's position less this. */
	public static int offsetX;
	public static int offsetY;
	/** How far the camera leads ahead of the player in the facing direction. */
	public static int lookAhead = 20;
	public static int hudHeight = 40;
	private static int shakeTicks;

	// flags and counters
	public static int active = 1;
	public static boolean paused;
	public static boolean needsRefresh;
	public static boolean fastMode;
	public static boolean bubblesEnabled = true;
	public static boolean extraMenus;
	public static boolean taskActive;
	public static int tutorialStep;
	public static int animTick;
	public static int animSpeed;
	public static int effectDrawCount;
	public static int effectsDrawn;
	public static int baseX;
	public static int[] offsetXs = new int[0];
	public static int[] offsetYs = new int[0];
	/** The touch skill buttons, one per skill of the bar, at baseX + offsetXs[i], offsetYs[i]. */
	public static Action[] skillButtons = new Action[0];

	// images
	public static Image markerStart = ImageLoader.loadImage("/mainImage/markerStart.png");
	public static Image markerEnd = ImageLoader.loadImage("/mainImage/markerEnd.png");
	public static Image arrow = ImageLoader.loadImage("/mainImage/arrow.png");
	public static Image arrowSelected = ImageLoader.loadImage("/mainImage/arrowSelected.png");
	public static Image rowImage = ImageLoader.loadImage("/mainImage/rowImage.png");
	public static Image captchaBackdrop = ImageLoader.loadImage("/mainImage/captchaBackdrop.png");
	public static Image cursorImage = ImageLoader.loadImage("/mainImage/cursorImage.png");
	public static Image buttonImage = ImageLoader.loadImage("/mainImage/buttonImage.png");
	public static Image buttonPressedImage = ImageLoader.loadImage("/mainImage/buttonPressedImage.png");
	public static Image barFrameImage = ImageLoader.loadImage("/mainImage/barFrameImage.png");
	public static Image barFillImage = ImageLoader.loadImage("/mainImage/barFillImage.png");
	public static Image mapIconActive = ImageLoader.loadImage("/mainImage/mapIconActive.png");
	public static Image mapIconIdle = ImageLoader.loadImage("/mainImage/mapIconIdle.png");
	public static Image selectedIcon = ImageLoader.loadImage("/mainImage/selectedIcon.png");
	public static Image idleIcon = ImageLoader.loadImage("/mainImage/idleIcon.png");
	/** Drawn over the targeted npc: a strip of 9x6 frames. */
	public static Image targetMarker = ImageLoader.loadImage("/mainImage/targetMarker.png");

	// state of the screen instance
	public boolean running;
	public boolean controlsEnabled = true;
	public boolean menuOpen;
	public Object menu;
	public Object popup;
	public Object prompt;
	public Object activePopup;
	public Object openDialog;
	public Action activeMenu;
	public Action mainMenu;
	public Action secondaryMenu;
	public Action taskMenu;
	public NamedIndexPair[] ownerTable = new NamedIndexPair[8];
	public Actor2 focusedChar;
	public CountdownWidget countdown;
	public String captchaText = "";
	public Object captchaTarget;
	public QuestLog level = new QuestLog();
	public int menuIndex;
	public int idleTicks;
	public int idleCountdown;
	public boolean idleShown;
	public int deathCountdown;
	public int deathX;
	public int deathY;
	public boolean skillCast;
	public int skillCastTicks;
	public boolean transformPending;
	public int warningState;
	public int delayTicks;

	/** One screen: the packet reader (ITEM_TEMPLATES) and the bot's thread first ask for it at the same moment. */
	public static synchronized GameState2 getInstance() {
		if (screen == null) {
			screen = new GameState2();
		}
		return screen;
	}


	/**
	 * running stays true once the screen has been entered, so the first-time set-up below happens
	 * once.
	 */
	public void enterScreen() {
		if (!running) {
			// the stored control choice and server notices setting are applied the first time the game screen shows
			GameState.analogMode = MathUtil.max(0, ClientSettings.readInt("analog"));
			// Only a stored 0 hides server chat.
			GameState.serverChatHidden = ClientSettings.readInt("serverchat") == 0;
			GameState.applyControls();
			ChatBox.getInstance().textField.y = main.GameState.centerY;
			ChatBox.getInstance().layout();
			ChatBox.getInstance().callback = this;
			rightCommand = new Action(GameStrings.chatLabel, this, OPEN_CHAT, null);
		}
		running = true;
		viewWidth = main.GameState.screenWidth;
		viewHeight = main.GameState.screenHeight;
		// The half-view offsets are worked out again on every entry, because the screen size may
		// have changed since.
		offsetX = viewWidth / 2;
		offsetY = viewHeight / 2;
		super.enterScreen();
	}

	/** True while a dialog, menu or popup of the game screen takes the input. */
	public static boolean isBusy() {
		// screen may still be null before the first getInstance(); only DialogBox.current counts
		// then.
		return DialogBox.current != null || screen != null && (screen.activeMenu != null || screen.activePopup != null || screen.menuOpen);
	}

	/** True while the game's controls are taken away (dialogs, cut scenes). */
	public static boolean isLocked() {
		return screen != null && !screen.controlsEnabled;
	}

	/** A tutorial task restricts what the player may pick. */
	public static boolean isRestricted() {
		return taskActive;
	}

	public static int getQuestMapId() {
		return questMapId;
	}

	public static int getQuestNpcId() {
		return questNpcId;
	}

	/** The first active step of the current task, or null. */
	public static TaskStep getTarget() {
		for (int i = 0; i < steps.size(); i++) {
			TaskStep step = (TaskStep) steps.elementAt(i);
			if (step.active) {
				return step;
			}
		}
		return null;
	}

	public static Actor2 findActor(int id) {
		for (int i = 0; i < actors.size(); i++) {
			Actor2 actor = (Actor2) actors.elementAt(i);
			if (actor.health == id) {
				return actor;
			}
		}
		return null;
	}

	/** True when the monster stands inside the camera view. */
	public static boolean isVisible(Actor actor) {
		// The bounds are inclusive, so an actor exactly on the right or bottom edge counts as
		// visible.
		return actor != null && actor.posX >= cameraX && actor.posX <= cameraX + viewWidth && actor.posY >= cameraY && actor.posY <= cameraY + viewHeight;
	}

	/** Shows a hit effect at a world position, mirrored when facing left. */
	public static void spawnEffect(int x, int y, int facing) {
		// Effect 102 is drawn in phase 1 and plays once, with no delay.
		Effect3 effect = new Effect3(102, x, y, 1, 1, -1);
		effect.mirror = facing < 0 ? 1 : 0;
		EffectRegistry.addEffect(effect);
	}

	public static void setCamera(int x, int y) {
		cameraX = targetX = x;
		cameraY = targetY = y;
	}

	/** The camera jumps to its target at once. */
	public static void reset() {
		setCamera(targetX, targetY);
	}

	/** Shows text moving speed pixels down (negative: up) per frame from a world position; color 0 is white, any other yellow. */
	public static void showText(String text, int x, int y, int speed, int color) {
		// This lasts 20 ticks: at speed -2 the text rises 40 px before it goes.
		flyTexts.addElement(new Object[] { text, new int[] { x, y, 20, speed, color } });
	}

	private static void paintFlyTexts(ScaledGraphics g) {
		for (int i = flyTexts.size() - 1; i >= 0; i--) {
			Object[] entry = (Object[]) flyTexts.elementAt(i);
			int[] place = (int[]) entry[1];
			(place[4] == 0 ? FontSet.normal : FontSet.highlight).drawString(g, (String) entry[0], place[0], place[1], 2, FontSet.shadow);
		}
	}

	private static void updateFlyTexts() {
		// The list is walked from the end, so removing an entry does not skip the next one.
		for (int i = flyTexts.size() - 1; i >= 0; i--) {
			int[] place = (int[]) ((Object[]) flyTexts.elementAt(i))[1];
			place[1] += place[3];
			if (--place[2] <= 0) {
				flyTexts.removeElementAt(i);
			}
		}
	}

	/** Drops the player's current target so that a new one is chosen. */
	public static void resetTargeting() {
		Actor2.getPlayer().target = null;
	}

	/** Drops the texts still queued to fly over the world. */
	public static void clearQueue() {
		flyTexts.removeAllElements();
	}

	/** Shakes the view for a few frames. */
	public static void shake() {
		// Lasts 6 ticks. drawBackground shifts the tiles 2 px up or down by the tick's parity.
		shakeTicks = 6;
	}

	/** Asks for the screen to be drawn again. */
	public static void refresh() {
		needsRefresh = true;
		main.GameState.refresh();
	}

	/** Moves the camera a third of the way to its target, kept inside the map. */
	public static void update() {
		// Each tick covers a third of the way. Integer division stops up to 2 px short: a gap of
		// 90 moves by 30, but a gap of 2 moves by 0.
		cameraX += (targetX - cameraX) / 3;
		cameraY += (targetY - cameraY) / 3;
		int maxX = GameState.mapWidth - viewWidth;
		int maxY = GameState.mapHeight - viewHeight;
		// The upper bound is applied before the lower, so a map smaller than the view pins the
		// camera at 0.
		cameraX = cameraX > maxX ? maxX : cameraX;
		cameraY = cameraY > maxY ? maxY : cameraY;
		cameraX = cameraX < 0 ? 0 : cameraX;
		cameraY = cameraY < 0 ? 0 : cameraY;
	}

	/** Fills the sky and draws the map tiles in view (tile index picks a shade). */
	public static void drawBackground(ScaledGraphics g) {
		if (!AutoBot.drawBackground(g)) {
			g.fillScaledRectColor(0, 0, main.GameState.screenWidth, main.GameState.screenHeight, 0x6090D0);
		}
		int size = GameState.tileSize;
		int shakeY = shakeTicks > 0 ? (shakeTicks % 2 == 0 ? 2 : -2) : 0;
		// The loops include the tile under the far edge of the view. getTile returns 0 beyond the
		// map, so no tile is drawn there.
		for (int row = cameraY / size; row <= (cameraY + viewHeight) / size; row++) {
			for (int column = cameraX / size; column <= (cameraX + viewWidth) / size; column++) {
				int tile = GameState.getTile(column, row);
				if (tile != 0) {
					// The shade repeats every 8 tile indexes: tile 9 looks like tile 1.
					g.fillScaledRectColor(column * size - cameraX, row * size - cameraY + shakeY, size, size, 0x406020 + (tile % 8) * 0x081008);
				}
			}
		}
	}

	/** Draws what lies over the world: the notices and the joystick. */
	public static void drawForeground(ScaledGraphics g) {
		// under the HP and KI numbers (NotifySettings.drawPlayerStats, at 4 and 17)
		notifier.paint(g, main.GameState.screenWidth / 2, 32);
		if (navigator != null) {
			navigator.paint(g);
		}
	}

	/**
	 * Lays out the touch skill buttons for the skill bar (skills): a row of 26 px squares (drawCooldowns
	 * centres the seconds left at +13) at the bottom right, over the right soft key.
	 */
	public static void layoutSkillButtons() {
		offsetXs = new int[skills.length];
		offsetYs = new int[skills.length];
		// the paint thread draws the buttons: the new ones take their place once made
		Action[] buttons = new Action[skills.length];
		// The buttons are placed 30 px apart from the right edge: 4 skills on a 240 px screen
		// start at x 120. With 26 px buttons, that leaves a 4 px gap between them.
		baseX = main.GameState.screenWidth - skills.length * 30;
		for (int i = 0; i < skills.length; i++) {
			offsetXs[i] = i * 30;
			offsetYs[i] = main.GameState.screenHeight - SoftKeyScreen.softKeyHeight - 30;
			// a 26 px button holds the skill's initial, and its cooldown over it (AutoSkillThread.drawCooldowns)
			buttons[i] = new Action(skills[i].name.substring(0, 1), null, CAST_SKILL, baseX + offsetXs[i], offsetYs[i]);
			buttons[i].width = buttons[i].height = 26;
			buttons[i].payload = skills[i];
		}
		// The array is published only once it is full, so the paint thread never sees half-made
		// buttons.
		skillButtons = buttons;
	}

	public void paint(ScaledGraphics g) {
		drawBackground(g);
		// From here on, world positions are drawn less the camera position.
		g.translateScaled(-cameraX, -cameraY);
		EffectRegistry.renderPhaseOne(g);
		for (int i = 0; i < npcs.size(); i++) {
			((Npc) npcs.elementAt(i)).render(g);
		}
		for (int i = 0; i < monsters.size(); i++) {
			Object monster = monsters.elementAt(i);
			if (monster instanceof AnimatedActor) {
				((AnimatedActor) monster).drawSprite(g);
			}
		}
		for (int i = 0; i < actors.size(); i++) {
			((Actor2) actors.elementAt(i)).render(g);
		}
		Actor2 player = Actor2.getPlayer();
		// The player is drawn even when he is not in actors, but not twice when he is.
		if (player != null && !actors.contains(player)) {
			player.render(g);
		}
		EffectRegistry.renderPhaseTwo(g);
		EffectRegistry.renderPhaseThree(g);
		// each frame may draw a few effects of each kind again (EffectSprite, Projectile count them)
		effectDrawCount = effectsDrawn = 0;
		for (int i = 0; i < Effect.effects.size(); i++) {
			((Effect) Effect.effects.elementAt(i)).render(g);
		}
		for (int i = 0; i < Effect.activeEffects.size(); i++) {
			((Projectile) Effect.activeEffects.elementAt(i)).draw(g);
		}
		for (int i = 0; i < npcs.size(); i++) {
			((Npc) npcs.elementAt(i)).renderName(g);
		}
		// the place of the task's step blinks ("Hãy đến vị trí chớp nháy")
		if (GameState3.hasTarget && main.GameState.tick % 4 > 0) {
			// The marker shows on 3 ticks out of 4, which makes it blink.
			g.drawScaledRegion(targetMarker, 0, 0, 9, 6, 0, GameState3.targetX, GameState3.targetY, 33);
		}
		for (int i = 0; i < Painter.all.size(); i++) {
			((Painter) Painter.all.elementAt(i)).paint(g);
		}
		paintFlyTexts(g);
		if (speechBubble != null) {
			speechBubble.paint(g);
		}
		main.GameState.resetClip(g);
		if (captchaTarget != null) {
			CaptchaWidget.render(g, ((Actor2) captchaTarget).posX, ((Actor2) captchaTarget).posY);
		}
		if (countdown != null) {
			countdown.paint(g);
		}
		drawForeground(g);
		NotifySettings.drawInfoPanel(g);
		NotifySettings.drawPlayerStats(g);
		// a screen drawn over the game (a server form) draws soft keys of its own, where the game's and its dialogs' would be
		boolean shown = main.GameState.currentScreen == this;
		for (int i = 0; shown && main.GameState.touchMode && i < skillButtons.length; i++) {
			skillButtons[i].paint(g);
		}
		if (shown) {
			AutoSkillThread.drawCooldowns(g);
		}
		AutoPlayer.drawMapInfo(g);
		if (shown) {
			super.paint(g);
			// the dialogs, with their keys on the soft keys' row
			for (int i = 0; i < Effect.active.size(); i++) {
				((DialogBox) Effect.active.elementAt(i)).paintDialog(g);
			}
		}
	}

	public void onTick() {
		// While paused, nothing in the world steps, not even the camera or the countdowns.
		if (paused) {
			return;
		}
		AutoBot.updateAutomation();
		// Effects step before the world spawns new ones, so that each is drawn at least once. One
		// may leave its list while it steps: the lists are walked from the end.
		for (int i = Effect.effects.size() - 1; i >= 0; i--) {
			((Effect) Effect.effects.elementAt(i)).update();
		}
		for (int i = Effect.activeEffects.size() - 1; i >= 0; i--) {
			((Effect) Effect.activeEffects.elementAt(i)).update();
		}
		Actor2 player = Actor2.getPlayer();
		// The player steps exactly once per tick, whether or not he is in actors.
		if (player != null && !actors.contains(player)) {
			player.update3();
		}
		for (int i = 0; i < actors.size(); i++) {
			((Actor2) actors.elementAt(i)).update3();
		}
		for (int i = 0; i < npcs.size(); i++) {
			((Npc) npcs.elementAt(i)).update3();
		}
		for (int i = 0; i < monsters.size(); i++) {
			((Actor) monsters.elementAt(i)).update();
		}
		EffectRegistry.updateEffects();
		for (int i = Effect.active.size() - 1; i >= 0; i--) {
			((DialogBox) Effect.active.elementAt(i)).layout();
		}
		GameState3.advanceTask();
		if (speechBubble != null) {
			speechBubble.update();
		}
		if (countdown != null) {
			countdown.tick();
		}
		if (player != null) {
			// The camera aims half a view before the player and leads by lookAhead in the facing
			// direction. With the player at x 300, offsetX 120 and facing 1, targetX is 200.
			targetX = player.posX - offsetX + lookAhead * player.facing;
			targetY = player.posY - offsetY;
		}
		// Runs after the target is set, so the camera moves toward this tick's position.
		update();
		updateFlyTexts();
		notifier.update();
		if (navigator != null) {
			navigator.update();
		}
		if (shakeTicks > 0) {
			shakeTicks--;
		}
		if (deathCountdown > 0) {
			deathCountdown--;
		}
		if (delayTicks > 0) {
			delayTicks--;
		}
		idleTicks++;
	}

	public void sendChat(String text) {
		ActionSender.getInstance().sendChat(text);
	}

	/** Uses the first healing bean in the player's bag. */
	public void usePotion() {
		int slot = AutoPlayer.findItemSlot((short) 13);
		if (slot >= 0) {
			AutoPlayer.useItem(slot);
		}
	}

	/**
	 * Uses a skill of the skill bar: it becomes the player's current skill and, when now is set, is
	 * cast at the current target by Actor2.castSkill (cooldown, cost, animation and the attack).
	 */
	public void castSkill(Record skill, boolean now) {
		Actor2 player = Actor2.getPlayer();
		// The skill becomes the current one even when it is not cast now.
		player.armorItem = skill;
		ActionSender.getInstance().sendPing(skill.owner.skillId);
		// Without a target, the skill is only selected.
		if (now && player.hasTarget()) {
			player.castSkill(hitboxes[skill.owner.skillId], player.facing);
		}
	}

	/** Walks the player to the target (Tàn sát's monster) as a gate label's walk does, unless it stands there or walks already, and casts the current skill at it as fire does, once the last cast is over. */
	public void follow(Layer target) {
		Actor2 player = Actor2.getPlayer();
		// A walk starts only when none is under way and the player is not already at the target.
		if (target != null && player.currentFrame == null && (player.posX != target.getX() || player.posY != target.getY())) {
			player.currentFrame = new Frame2(target.getX(), target.getY());
		}
		// getFrames() is null once the last cast has finished, so casts do not overlap.
		if (target != null && player.hasTarget() && player.getFrames() == null) {
			player.castSkill(hitboxes[player.armorItem.owner.skillId], player.facing);
		}
	}

	/** Remembers where the player died; the revive offer shows after a short wait. */
	public void markDeath(int x, int y) {
		deathX = x;
		deathY = y;
		// The revive offer waits 30 ticks.
		deathCountdown = 30;
	}

	/** After death the soft key "Kiệt sức" offers the revive choices until the player is revived (also put back when a panel closes). */
	public void showRevive() {
		Actor2.getPlayer().notifyPending = true;
		// This replaces whatever centre key was shown before.
		centerCommand = new Action(GameStrings.deathMenuOptions[0], this, SHOW_REVIVE, null);
	}

	/** The choices after death: wait, go home or revive on the spot with a gem. */
	private void openReviveMenu() {
		ItemList choices = new ItemList("revive");
		// The first choice has id 0, which handleEvent does not act on, so choosing it just closes
		// the menu.
		choices.addElement(new Action(GameStrings.deathMenuOptions[1], this, 0, null));
		choices.addElement(new Action(GameStrings.deathMenuOptions[2], this, GO_HOME, null));
		choices.addElement(new Action(GameStrings.deathMenuOptions[3], this, REVIVE_WITH_GEM, null));
		main.GameState.menu.open(choices);
	}

	public void handleEvent(int type, Object data) {
		if (type == OPEN_CHAT) {
			ChatBox.getInstance().activate("");
		} else if (type == SHOW_REVIVE) {
			openReviveMenu();
		} else if (type == GO_HOME) {
			ActionSender.getInstance().returnHome();
		} else if (type == REVIVE_WITH_GEM) {
			ActionSender.getInstance().reviveWithGem();
		} else if (type == CAST_SKILL) {
			castSkill((Record) data, true);
		} else if (type == FUSE_FOREVER) {
			main.GameState.closeMessage();
			ActionSender.getInstance().sendSelect(FUSION_FOREVER_ORDER);
		} else if (type == CLOSE_QUESTION) {
			main.GameState.closeMessage();
		}
	}

	/** The '*' key opens the mod's main menu; '#' accepts a timed invitation; fire opens the phone's text box of an open chat box. */
	public void handleKey(int key) {
		if (key == '*') {
			GameMenu.getInstance().showMainMenu();
		} else if (key == '#' && countdown != null) {
			// the invitation's own hint: "press # to accept"
			countdown.primaryButton.perform();
		} else if (key == -5 && ChatBox.getInstance().enabled) {
			ChatBox.getInstance().textField.show();
		}
	}

	/** A line typed in the chat box: the value of a prompt, else a mod command, else map chat; a prompt's value or a command closes the box over what it opened. */
	public void onMessage(String typed, String shown) {
		// The text is tried in order: a prompt's value, then a mod command, then map chat. An
		// empty line is never sent.
		if (!SpeedCommands.applyInput(typed) && !AutoBot.handleCommand(typed) && !typed.equals("")) {
			sendChat(typed);
		} else if (!typed.equals("")) {
			// Text taken by a prompt or a command closes the chat box.
			ChatBox.getInstance().enabled = false;
		}
	}

	/** The chat box closed: a prompt left unanswered gives the box back to chat. */
	public void onClose() {
		SpeedCommands.restoreEditing();
	}

	/** How far one step of the direction keys sends the player (a waypoint this far away). */
	private static final int WALK_STEP = 24;

	/**
	 * The game screen's input, after the soft keys: held direction keys (also held by the joystick,
	 * main.Navigator) walk the player a waypoint at a time; fire casts the current skill at the
	 * target, else uses the gate the player stands in (as a gate label's second action does), else
	 * picks up the item or talks to the NPC at hand; a tap on that NPC talks to him too; a tap on a
	 * map label runs its action; a tap on a skill button, or its shortcut key, casts its skill.
	 */
	public void handleInput() {
		// while a series shows, a tap on its centre key matches every soft key (SoftKeyScreen.isCommandTouched): the series takes it
		if (DialogBox.nextDialog == null) {
			super.handleInput();
		}
		// a dialog takes the keys that no menu, panel or message box above the game screen took
		for (int i = Effect.active.size() - 1; i >= 0; i--) {
			((DialogBox) Effect.active.elementAt(i)).update();
		}
		Actor2 player = Actor2.getPlayer();
		// If both are held, left wins over right and up wins over down.
		int stepX = main.GameState.keyHeld[4] ? -WALK_STEP : main.GameState.keyHeld[6] ? WALK_STEP : 0;
		int stepY = main.GameState.keyHeld[2] ? -WALK_STEP : main.GameState.keyHeld[8] ? WALK_STEP : 0;
		// A new waypoint is set only once the last one is reached, and only while the player is
		// alive.
		if ((stepX != 0 || stepY != 0) && player.currentFrame == null && player.hp > 0) {
			// The player's own path is currentFrame (as a gate label's walk sets it), within the map he is held in (Actor2.update).
			player.currentFrame = new Frame2(Math.min(Math.max(player.posX + stepX, 0), GameState.mapWidth), player.posY + stepY);
		}
		// with the chat box open, fire opens its text box (Config.handleKey) and does nothing on the map
		if (main.GameState.keyPressed[5] && !ChatBox.getInstance().enabled) {
			// Fire does one thing, in order: cast at the target, use a gate, pick up an item, then
			// talk to the NPC at hand.
			if (player.hasTarget()) {
				castSkill(player.armorItem, true);
			} else if (player.findHit() != null) {
				ActionSender.getInstance().sendMove();
				ActionSender.getInstance().sendInteract();
			} else if (player.pendingTarget != null) {
				ActionSender.getInstance().sendTarget(player.pendingTarget.id);
			} else if (player.lastTarget != null) {
				ActionSender.getInstance().sendSlot(player.lastTarget.npcDef.count);
			}
		}
		// keypad phones: the shortcut key of a skill bar slot ("... 7", "... Q") casts its skill
		for (int i = 0; main.GameState.pendingKey > 0 && i < skills.length && i < GameStrings.shortcutNumberKeys.length; i++) {
			String number = GameStrings.shortcutNumberKeys[i];
			// When there are fewer letter labels than number labels, the number label stands in
			// for the letter one.
			String letter = i < GameStrings.shortcutLetterKeys.length ? GameStrings.shortcutLetterKeys[i] : number;
			String keys = (number.substring(number.length() - 1) + letter.substring(letter.length() - 1)).toLowerCase();
			if (keys.indexOf(Character.toLowerCase((char) main.GameState.pendingKey)) >= 0) {
				castSkill(skills[i], true);
			}
		}
		if (countdown != null && countdown.primaryButton.isPressed()) {
			countdown.primaryButton.perform();
		}
		for (int i = 0; i < skillButtons.length; i++) {
			if (skillButtons[i].isPressed()) {
				skillButtons[i].perform();
			}
		}
		// a tap on the NPC at hand talks to him, as fire does
		Npc npc = player.lastTarget;
		// The hit box is 48x48, centred on the NPC and ending at his feet: an NPC at (100, 200),
		// with the camera at 0, is hit from x 76 to 124 and y 152 to 200.
		if (main.GameState.pointerPressed && npc != null && main.GameState.isPointerIn(npc.posX - 24 - cameraX, npc.posY - 48 - cameraY, 48, 48)) {
			ActionSender.getInstance().sendSlot(npc.npcDef.count);
		}
		for (int i = 0; main.GameState.pointerPressed && i < Painter.all.size(); i++) {
			Painter label = (Painter) Painter.all.elementAt(i);
			// The label's hit box uses the width of its first line only.
			int height = label.lines.length * FontSet.normal.getHeight();
			int width = FontSet.normal.stringWidth(label.lines[0]);
			if (label.active && label.action != null && main.GameState.isPointerIn(label.x - width / 2 - cameraX, label.y - height - cameraY, width, height)) {
				label.action.perform();
			}
		}
		// Input is cleared after it has been handled, so each press acts only once.
		main.GameState.resetInput();
	}
}

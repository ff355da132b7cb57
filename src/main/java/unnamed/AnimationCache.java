package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * The handler of server messages (installed on both sessions by GameMidlet) and the holder of
 * animation frame tables that arrive in reply to ActionSender.requestAnimation. onMessage reads
 * each message and fills the state the game reads: the player, the map, the lists of characters,
 * monsters, NPCs and items, and the templates.
 */
public final class AnimationCache implements MessageHandler, EventCallback {
	/*
	 * Server -> client messages. Payload fields in order, as java.io.DataOutputStream writes them.
	 * The stand-in server (stubs/src/main/java/stubs/GameServer.java) has the same table; replies
	 * reuse the number of the request they answer.
	 *
	 * MOVE 1             int charId, short x, short y                 another character walked
 * NPC_OPEN 46        byte templateId, UTF text, byte n x UTF option   the NPC talked to answers (parts of a series
 *                    split by a blank line); a chosen option i goes back as NPC_OPTION (templateId, i)
 * CHAT 27            int charId, UTF text                         a character said something on the map
 * WHISPER 28         int charId, UTF name, UTF text               a private message (also to its sender)
 * FORM 47            byte n, UTF title, n x UTF label             the NPC option asks for n texts
 * WORLD_CHAT -71     int charId, UTF name, UTF text               a line of the world chat
 * TRADE 26           byte 0, int charId, UTF text: that character invites the player to trade
 *                    (yes sends TRADE 1 with its id); byte 1, int charId: the trade with it opens;
 *                    byte 2, byte n x (short templateId, int amount), int gold: the partner's offer;
 *                    byte 5: the partner locked its offer; byte 3: the partner ended the trade
 * SHOP 94            byte npcTemplateId, byte kind (0 shop, 2 consignment, 4 gift box), byte tabs x (UTF line1,
 *                    UTF line2, (consignment: byte page, byte pages,) byte n x (short templateId, int goldPrice,
 *                    int gemPrice, options (consignment: int id (its bag row, or its listing), byte mode
 *                    (0 in the bag, 1 on sale, 2 sold), byte forGems, int amount)))
 *                    the NPC's shop (price 0: not sold for it; both 0: free; a listing: -1); the consignment's last tab is the player's
 * PET 96             byte has (0: no disciple; else:) UTF name, int hp, int maxHp, int mp, int maxMp, long power,
 *                    int attack, int defence, byte order, byte m x (short templateId (-1: empty; else its options))   the disciple
 * REQUEST_ITEM 60    ubyte iconId, byte n x short spriteId         a clan icon's frames
 * MONEY 23           int gold, int gems                           after a purchase (SHOP_BUY) or a trade
 * CHEST 95           byte n x (short templateId, int amount)      the chest at home
 * MAP_NAMES 110      short n x UTF name                           the names of the maps (index = map id)
 * ITEM_EFFECT 111    short iconId, short seconds                  an item used took effect for that long
 * FLAG 112           int charId, byte flag, byte pkType           a character's flag (Actor2.auraType) and PK type (bonusFlag)
 * COMBINE 25         byte 0, byte npcTemplateId: the NPC's combine panel opens; byte 1: the items were combined
 * USE_ITEM 21        byte kind, UTF question, byte where, byte index   dropping asks first (yes: USE_ITEM 2, kind 0: 3)
 * SELL_ITEM 22       byte where, short index, UTF question        selling asks first (yes: SELL_ITEM 1)
 * NPC_CHAT 113       byte templateId, UTF text                    the NPC says it (ChatPanel.lastText)
 * CAPTCHA 114        UTF text                                     the captcha over the player (empty: it goes, with a puff)
 * ZONE_LIST 5        byte n x (byte type, byte players, byte max)  the zones of the map (row = zone; type 0 free, 1 busy, 2 full)
 * FRIENDS 44 / ENEMIES 41  byte n x (int charId, UTF name, UTF line, byte online)   the friends / enemies page
 * RANKING 53, RANK_PAGE 55, RANK_ALT_PAGE 56  byte n x (int charId, UTF name, UTF subtitle, UTF line, byte head)
 *                    a ranking page, best first (head: a body part sprite set)
 * NOTICES 98         byte n x (short id, UTF title, UTF text)     the notices of the function tab
 * CLAN_LIST 40, CLAN_SEARCH 29  byte n x (int clanId, UTF name, UTF slogan, UTF leader, long power, byte members,
 *                    byte max, byte level, int created, byte icon)   the clans (all, or those found)
 * CLAN_MEMBERS 33    int clanId, byte online, byte n x (int charId, UTF name, byte role, int power, byte level, UTF joined,
 *                    int beans given, int beans received, int capsules given)   a clan's members
 * CLAN_ICONS 31      byte n x (byte id, UTF name, int gold, int gems, byte frames x short spriteId)   the icons to choose from
	 * CHANGE_MAP 2       UTF reason, short x, short y                 the gate was refused: stand at x, y
	 * REVIVE 8           int charId, int hp, short x, short y         a character got up again
	 * ATTACK 10          int attackerId, int attackerKi, byte n x (int mobId, int hp, int damage),
	 *                    byte n x (int charId, int hp, int damage)    a skill hit monsters and characters
	 * PICK_ITEM 18       int itemId, int charId                       an item left the map into a bag
	 * ANIMATION 59       short kind, short width, short height, byte frameCount,
	 *                    byte rows x (byte n x byte frame), int length, byte[length] PNG
	 *                                                                 a monster kind's frames and sheet
	 * LOGIN 70           byte ok, UTF text                            ok 0: refused, text says why
	 * ITEM_TEMPLATES 71  short n x (short id, byte category, UTF name, byte gender, short iconId),
	 *                    ubyte n x UTF option text ("#" for the value; option id = index)
	 * an item's options (after each item of BAG, CHEST, SHOP, TRADE): byte n x (ubyte optionId, int value)
	 * SKILL_TEMPLATES 72 byte n x (short skillId, UTF name, UTF description ("#": the level's power),
	 *                    byte n x UTF line, byte levels x (short id, int cooldown, int cost, short reachX,
	 *                    short reachY, short power, long potential to learn))
	 *                                                                 skill ids 0..n-1; reach in px across, up/down
	 * NPC_TEMPLATES 73   byte n x UTF name                            (index = template id)
	 * MOB_TEMPLATES 74   byte n x (UTF name, byte speed)              (index = monster kind)
	 * PLAYER 75          int charId, UTF name, byte race, byte level, int hp, int maxHp, int mp,
	 *                    int maxMp, int gold, byte n x short skill id, long power, long potential, int gems,
	 *                    int baseHp, int baseKi, int baseAttack, int baseDefence, int attackCostFactor,
	 *                    int hp, ki, attack, defence and critical one purchase adds, byte critical bought,
	 *                    byte body (the body part sprite set: Actor2.mode)
	 *                                                                 the character of the account
	 * MAP 76             short mapId, UTF name, byte zone, byte columns, byte rows,
	 *                    columns*rows x (byte tile, short flags), byte n x (short x1, short y1,
	 *                    short x2, short y2, boolean byFire, UTF name) gates (byFire: fire in it
	 *                    uses it, else walking in does), short playerX, short playerY
	 * NPC 77             byte npcId, byte templateId, short x, short y, short avatarId
	 * MOB 78             int mobId, byte kind, short x, short y, int hp, int maxHp
	 * CHARACTER 79       int charId, UTF name, byte race, short x, short y, int hp, int maxHp, long power
	 * CHARACTER_LEAVE 80 int charId
	 * ITEM 81            int itemId, short templateId, short x, short y, int ownerId (-1: anyone)
	 * BAG 82             byte n x (short templateId, int amount), byte m x short templateId
 *                    (-1: empty; else its options)                the bag's slots (template -1: empty), then the worn slots
	 * MOB_ATTACK 84      int mobId, int charId, int hp, int damage    a monster hit a character
	 * DIE 85             int charId                                   a character's hp reached 0
	 * NOTICE 86          UTF text
	 * HITBOXES 87        byte n x (short id, byte kind, byte steps x (short frameId, short offsetX,
	 *                    short offsetY, short projectileKind))       skill animations; id = 1 + skill template id
	 *                    byte d x (short steps, short sparkle, int speed, shorts trail, shorts newerTrail,
	 *                    shorts sparkleA, shorts sparkleB, byte r x shorts under, byte r x shorts head)
	 *                                                                 fired projectiles (kind 100 + index, GameState2.maps)
	 *                    byte c x shorts frames                       carried ones (kind 1 + index, GameState2.itemFrames)
	 *                    (shorts: byte k x short spriteId)
	 * ANIMATIONS 88      ubyte n x (byte frames x (short spriteId, short offsetX, short offsetY))
	 *                                                                 effect animations (GameState2.animations, id = index + 1)
	 * MODEL_PARTS 89     byte n x (byte frames x (short spriteId, short offsetX, short offsetY))
	 *                                                                 body part sprite sets (GameState2.modelParts)
	 * PORTRAITS 90       short n x (short headSpriteId, short portraitSpriteId)   Actor2.keyCodes/valueCodes
	 * TASK 91            short task, byte step, UTF title, UTF description, byte n x (UTF objective,
	 *                    short count), short progress, byte n x UTF hint (one per step)
	 * STEPS 97           byte n x (short x, short y, short remaining)  the places of the task's steps on this
	 *                                                                 map (GameState2.steps), sent on entering it
	 * INFO 92            UTF text                                     a server message to the player
	 * CLAN 93            int clanId, UTF name, UTF slogan, byte icon, byte max members   the player's clan
	 * CLAN_MESSAGE 30    int messageId, byte type (0 chat, 1 asks for beans, 2 asks to join), int senderId,
	 *                    UTF senderName, UTF text, byte beans given, byte beans asked   a row of the clan board
	 * BEAN_TREE -34      short x, short y, byte beans, byte maxBeans, int seconds, byte variant,
	 *                    short width, short height                    the bean tree (sprite id variant)
	 */
	static final byte MOVE = 1;
	static final byte CHANGE_MAP = 2;
	static final byte REVIVE = 8;
	static final byte ATTACK = 10;
	static final byte PICK_ITEM = 18;
	static final byte ANIMATION = 59;
	static final byte LOGIN = 70;
	static final byte ITEM_TEMPLATES = 71;
	static final byte SKILL_TEMPLATES = 72;
	static final byte NPC_TEMPLATES = 73;
	static final byte MOB_TEMPLATES = 74;
	static final byte PLAYER = 75;
	static final byte MAP = 76;
	static final byte NPC = 77;
	static final byte MOB = 78;
	static final byte CHARACTER = 79;
	static final byte CHARACTER_LEAVE = 80;
	static final byte ITEM = 81;
	static final byte BAG = 82;
	static final byte MOB_ATTACK = 84;
	static final byte DIE = 85;
	static final byte NOTICE = 86;
	static final byte HITBOXES = 87;
	static final byte ANIMATIONS = 88;
	static final byte MODEL_PARTS = 89;
	static final byte PORTRAITS = 90;
	static final byte TASK = 91;
	static final byte STEPS = 97;
	static final byte INFO = 92;
	static final byte CLAN = 93;
	static final byte CLAN_MESSAGE = 30;
	static final byte NPC_OPEN = 46;
	static final byte CHAT = 27;
	static final byte WHISPER = 28;
	static final byte FORM = 47;
	static final byte WORLD_CHAT = -71;
	static final byte TRADE = 26;
	static final byte SHOP = 94;
	static final byte MONEY = 23;
	static final byte CHEST = 95;
	static final byte MAP_NAMES = 110;
	static final byte ITEM_EFFECT = 111;
	static final byte FLAG = 112;
	static final byte REQUEST_ITEM = 60;
	static final byte PET = 96;
	/** The shop kind of the consignment (ItemCombineScreen.itemKind). */
	private static final int CONSIGNMENT = 2;
	static final byte USE_ITEM = 21;
	static final byte COMBINE = 25;
	static final byte SELL_ITEM = 22;
	static final byte NPC_CHAT = 113;
	static final byte CAPTCHA = 114;
	static final byte ZONE_LIST = 5;
	static final byte FRIENDS = 44;
	static final byte ENEMIES = 41;
	static final byte RANKING = 53;
	static final byte RANK_PAGE = 55;
	static final byte RANK_ALT_PAGE = 56;
	static final byte NOTICES = 98;
	static final byte CLAN_LIST = 40;
	static final byte CLAN_SEARCH = 29;
	static final byte CLAN_MEMBERS = 33;
	static final byte CLAN_ICONS = 31;
	/** Command ids of the trade invitation's buttons (the payload of yes is the inviter's id). */
	private static final int ACCEPT_TRADE = 2601;
	private static final int REFUSE_TRADE = 2602;
	/** Command id of an option of an NPC's menu (payload: {templateId, option}). */
	private static final int CHOOSE_OPTION = 4601;
	static final byte BEAN_TREE = -34;

	/** Actor2 states: standing, and lying dead (the revive menu is offered). */
	private static final int STANDING = 1;
	private static final int DEAD = 14;

	/**
	 * One handler is shared by both sessions. getInstance creates it on the first call.
	 */
	private static AnimationCache instance;
	/** animation id (as a String) to its int[][] frame table */
	public static Hashtable frameCache = new Hashtable();
	/** true while map data is loading; the bots do nothing meanwhile */
	public static boolean loading;

	public static AnimationCache getInstance() {
		if (instance == null) {
			instance = new AnimationCache();
		}
		return instance;
	}

	/**
	 * Any nonzero mode marks loading, and 0 clears it. readMap clears it as well once a map is in
	 * place.
	 */
	public static void setMode(byte mode) {
		loading = mode != 0;
	}

	/**
	 * An IOException, such as a payload shorter than its fields, is printed and ends only this
	 * message. The packet is closed after a normal end or an IOException.
	 */
	public final void onMessage(Packet packet) {
		try {
			read(packet.command, packet.getInput());
		} catch (IOException e) {
			e.printStackTrace();
		}
		packet.close();
	}

	/**
	 * Each case must read its fields in exactly the table's order and count. One field too many or
	 * too few shifts everything after it in the same message. Many cases read a field before
	 * checking whether its character or monster exists, so the payload is consumed either way.
	 */
	private void read(byte command, DataInputStream in) throws IOException {
		Actor2 player = Actor2.getPlayer();
		switch (command) {
		case LOGIN:
			// A refusal sends the player back to the login form. Success marks loading until
			// readMap finishes the first MAP.
			if (in.readByte() == 0) {
				main.GameState.loginScreen.showLogin();
				main.GameState.showMessage(in.readUTF());
			} else {
				loading = true;
			}
			break;
		case ITEM_TEMPLATES:
			// Templates are registered by their own id, not by their position in this list.
			for (int n = in.readShort(), i = 0; i < n; i++) {
				ItemTemplate template = new ItemTemplate();
				template.id = in.readShort();
				template.category = in.readByte();
				template.displayName = in.readUTF();
				template.gender = in.readByte();
				template.iconId = in.readShort();
				ItemRegistry.register(template);
			}
			// filled before it is the table: the panel's paint reads it meanwhile (ItemCombineScreen.getCost)
			NamedIndexPair[] ownerTable = new NamedIndexPair[in.readUnsignedByte()];
			for (int i = 0; i < ownerTable.length; i++) {
				ownerTable[i] = new NamedIndexPair();
				// The option id is the index here. readOptions looks options up by that index, so
				// item lists must come after this message, and ids run 0..255.
				ownerTable[i].id = i;
				ownerTable[i].text = in.readUTF();
			}
			GameState2.getInstance().ownerTable = ownerTable;
			break;
		case SKILL_TEMPLATES:
			// Templates are stored at their skillId, so the ids must be 0..n-1. An id of n or more
			// throws ArrayIndexOutOfBoundsException.
			GameState2.itemTemplates = new ItemData2[in.readByte()];
			for (int i = 0; i < GameState2.itemTemplates.length; i++) {
				ItemData2 template = new ItemData2();
				template.skillId = in.readShort();
				// the key by which a learned skill finds its template (Actor2.findEntry)
				template.flags = (byte) template.skillId;
				template.title = in.readUTF();
				template.description = in.readUTF();
				template.options = new String[in.readByte()];
				for (int line = 0; line < template.options.length; line++) {
					template.options[line] = in.readUTF();
				}
				template.parts = new Record[in.readByte()];
				template.quantity = template.parts.length;
				for (int level = 0; level < template.parts.length; level++) {
					Record skill = new Record();
					skill.owner = template;
					skill.name = template.title;
					skill.flags = in.readShort();
					// The level counts from 1: parts[0] holds level 1.
					skill.count = level + 1;
					skill.cooldown = in.readInt();
					skill.cost = in.readInt();
					// In the table's order, score holds reachX, health reachY, kind the power, and
					// timestamp the potential needed to learn.
					skill.score = in.readShort();
					skill.health = in.readShort();
					skill.kind = in.readShort();
					skill.timestamp = in.readLong();
					template.parts[level] = skill;
					// PLAYER looks skills up here by the level's id, so SKILL_TEMPLATES must
					// arrive before PLAYER.
					SkillRegistry.addSkill(skill);
				}
				GameState2.itemTemplates[template.skillId] = template;
			}
			break;
		case HITBOXES:
			GameState2.hitboxes = new Hitbox[in.readByte()];
			for (int i = 0; i < GameState2.hitboxes.length; i++) {
				Hitbox hitbox = new Hitbox();
				hitbox.id = in.readShort();
				hitbox.kind = in.readByte();
				// Both names refer to the same array, so a change through one shows through the
				// other.
				hitbox.frames = hitbox.framesMirrored = new AttackFrame[in.readByte()];
				for (int step = 0; step < hitbox.frames.length; step++) {
					hitbox.frames[step] = new AttackFrame();
					hitbox.frames[step].frameId = in.readShort();
					hitbox.frames[step].offsetX = in.readShort();
					hitbox.frames[step].offsetY = in.readShort();
					hitbox.frames[step].projectileKind = in.readShort();
				}
				GameState2.hitboxes[i] = hitbox;
			}
			// These are the fired projectiles (kind 100 + index). In table order: version holds
			// steps, size sparkle, level speed, offsets trail, levels newerTrail, xs sparkleA,
			// rowData sparkleB, grid the rows under, matrix the rows at the head.
			GameState2.maps = new MapData[in.readByte()];
			for (int i = 0; i < GameState2.maps.length; i++) {
				MapData dart = GameState2.maps[i] = new MapData();
				dart.version = in.readShort();
				dart.size = in.readShort();
				dart.level = in.readInt();
				dart.offsets = readShorts(in);
				dart.levels = readShorts(in);
				dart.xs = readShorts(in);
				dart.rowData = readShorts(in);
				dart.grid = new short[in.readByte()][];
				for (int row = 0; row < dart.grid.length; row++) {
					dart.grid[row] = readShorts(in);
				}
				dart.matrix = new short[in.readByte()][];
				for (int row = 0; row < dart.matrix.length; row++) {
					dart.matrix[row] = readShorts(in);
				}
			}
			// These are the carried projectiles, kind 1 + index.
			GameState2.itemFrames = new CameraTarget[in.readByte()];
			for (int i = 0; i < GameState2.itemFrames.length; i++) {
				GameState2.itemFrames[i] = new CameraTarget();
				GameState2.itemFrames[i].frames = readShorts(in);
			}
			break;
		case ANIMATIONS:
			// The count is unsigned, so up to 255 animations. Animation id 1 is animations[0].
			GameState2.animations = new Animation[in.readUnsignedByte()];
			for (int i = 0; i < GameState2.animations.length; i++) {
				GameState2.animations[i] = new Animation();
				GameState2.animations[i].frames = readSpriteParts(in);
			}
			break;
		case MODEL_PARTS:
			GameState2.modelParts = new ModelPart[in.readByte()];
			for (int i = 0; i < GameState2.modelParts.length; i++) {
				GameState2.modelParts[i] = new ModelPart();
				GameState2.modelParts[i].frames = readSpriteParts(in);
			}
			break;
		case NPC_TEMPLATES:
			Npc.npcDefs = new StringTable[in.readByte()];
			for (int i = 0; i < Npc.npcDefs.length; i++) {
				Npc.npcDefs[i] = new StringTable();
				// count holds the template id. SHOP, NPC_OPEN and NPC_CHAT match the template byte
				// they receive against it.
				Npc.npcDefs[i].count = i;
				Npc.npcDefs[i].text = in.readUTF();
			}
			break;
		case MOB_TEMPLATES:
			Actor.actors = new ItemInfo[in.readByte()];
			for (int i = 0; i < Actor.actors.length; i++) {
				Actor.actors[i] = new ItemInfo();
				// The monster kind is the index. readAnimation stores frames at
				// Actor.actors[kind], so MOB_TEMPLATES must come first.
				Actor.actors[i].kind = (byte) i;
				Actor.actors[i].name = in.readUTF();
				Actor.actors[i].speed = in.readByte();
			}
			break;
		case PLAYER:
			// a character of another account has no clan until CLAN says so (also the answer to leaving one, waited for)
			player.inClan = false;
			ParticleField.reset();
			player.mountSprite = null;
			// health holds the charId. findCharacter, ATTACK, PICK_ITEM and CLAN_MEMBERS recognise
			// the player by comparing ids with it.
			player.health = in.readInt();
			// the name over the character on the map and in the panel's header
			player.label = player.name = in.readUTF();
			// The race.
			player.mode2 = in.readByte();
			player.level = in.readByte();
			player.hp = in.readInt();
			player.maxHp = in.readInt();
			player.mp = player.displayMp = in.readInt();
			player.maxMp = in.readInt();
			player.gold = in.readInt();
			GameState2.skills = new Record[in.readByte()];
			// the skill bar is also the player's learned list (Actor2.skills) and the touch skill buttons
			player.skills.removeAllElements();
			for (int i = 0; i < GameState2.skills.length; i++) {
				GameState2.skills[i] = SkillRegistry.getSkill(in.readShort());
				player.skills.addElement(GameState2.skills[i]);
			}
			GameState2.layoutSkillButtons();
			// the chosen skill stays while the character still has it
			if (!player.skills.contains(player.armorItem)) {
				player.armorItem = GameState2.skills.length > 0 ? GameState2.skills[0] : null;
			}
			// the character's power ("SM", as the mod reads it; the panel's header shows it as points)
			player.points = player.timestamp = in.readLong();
			// the potential (the panel's skills tab buys stats with it) and the gems
			player.potential = in.readLong();
			player.gems = in.readInt();
			// the panel's status bar: gold and gems
			player.statusLeft = player.gold;
			player.statusMiddle = player.gems;
			// In table order: lvlBase baseHp, lvlPlus baseKi, lvlAtk baseAttack, lvlHp
			// baseDefence, and potentialMultiplier attackCostFactor. Then come hpCount, critCount,
			// atkCount, lvlCrit and potentialCount, which are hp, ki, attack, defence and critical
			// per purchase. potentialLevel is the criticals bought.
			player.lvlBase = in.readInt();
			player.lvlPlus = in.readInt();
			// the attack: the mod's "SĐ" (NotifySettings) reads it as armor
			player.lvlAtk = player.armor = in.readInt();
			player.lvlHp = in.readInt();
			player.potentialMultiplier = in.readInt();
			player.hpCount = in.readInt();
			player.critCount = in.readInt();
			player.atkCount = in.readInt();
			player.lvlCrit = in.readInt();
			player.potentialCount = in.readInt();
			player.potentialLevel = in.readByte();
			// The body part sprite set, an index into GameState2.modelParts.
			player.mode = in.readByte();
			break;
		case BAG:
			// The bag keeps its slot positions, with empty slots left null. The worn slots come
			// second in the payload.
			player.bodyParts = readItems(in);
			player.weapons = readWorn(in);
			break;
		case PORTRAITS:
			// keyCodes[i] is a head sprite and valueCodes[i] its portrait. Both arrays always have
			// the same length.
			Actor2.keyCodes = new short[in.readShort()];
			Actor2.valueCodes = new short[Actor2.keyCodes.length];
			for (int i = 0; i < Actor2.keyCodes.length; i++) {
				Actor2.keyCodes[i] = in.readShort();
				Actor2.valueCodes[i] = in.readShort();
			}
			break;
		case TASK:
			short task = in.readShort();
			byte step = in.readByte();
			String title = in.readUTF();
			String description = in.readUTF();
			String[] objectives = new String[in.readByte()];
			short[] counts = new short[objectives.length];
			for (int i = 0; i < objectives.length; i++) {
				objectives[i] = in.readUTF();
				counts[i] = in.readShort();
			}
			short progress = in.readShort();
			String[] hints = new String[in.readByte()];
			for (int i = 0; i < hints.length; i++) {
				hints[i] = in.readUTF();
			}
			// The whole task is replaced; nothing of the previous one is kept.
			player.levelInfo = new LevelInfo(task, step, title, description, objectives, counts, progress, hints);
			Actor2.applyTask(false);
			break;
		case STEPS:
			// GameState3.advanceTask (every frame) makes the first step with something left the target
			GameState2.steps.removeAllElements();
			// With no target, advanceTask picks the first step again from the new list. A count of
			// 0 or below leaves the list empty.
			GameState3.hasTarget = false;
			for (int i = in.readByte(); i > 0; i--) {
				TaskStep place = new TaskStep();
				place.x = in.readShort();
				place.y = in.readShort();
				place.remaining = in.readShort();
				GameState2.steps.addElement(place);
			}
			break;
		case INFO:
			String info = in.readUTF();
			if (GameState2.speechBubble == null) {
				// The bubble is created on the first INFO and reused after that.
				GameState2.speechBubble = new SpeechBubble();
			}
			GameState2.speechBubble.enqueueMessage(info, 0);
			// Every server message also goes to BossHunter.
			BossHunter.handleBossMessage(info);
			break;
		case CHAT:
			Actor2 speaker = findCharacter(in.readInt());
			String said = in.readUTF();
			if (speaker != null) {
				speaker.say(said);
			}
			// The text reaches AutoPlayer even when the speaker is not on the map; only the bubble
			// is skipped then.
			AutoPlayer.handleChatMessage(said);
			break;
		case WHISPER:
		case WORLD_CHAT:
			int senderId = in.readInt();
			String senderName = in.readUTF();
			String line = in.readUTF();
			Actor2 sender = findCharacter(senderId);
			if (sender == null) {
				// A sender not on the map gets a bare Actor2 holding only the id and name, so the
				// log row can still name him.
				sender = new Actor2();
				sender.health = senderId;
				sender.label = senderName;
			}
			// the chat log row shows the field after the second '|'
			SaveSlot entry = new SaveSlot(senderName + "|" + senderId + "|" + line);
			entry.owner = sender;
			main.GameState.combineScreen.addHistory(entry);
			// Only whispers also pop up a notice; world chat goes to the log alone.
			if (command == WHISPER) {
				GameState2.notifier.show(senderName + ": " + line, 1);
			}
			break;
		case FORM:
			int fields = in.readByte();
			ListMenu form = ListMenu.getInstance();
			// setup sizes form.items to fields before the labels are read into it.
			form.setup(fields, in.readUTF());
			for (int i = 0; i < fields; i++) {
				form.items[i].label = in.readUTF();
			}
			break;
		case CLAN:
			player.inClan = true;
			player.mountSprite = new ItemInfo2();
			player.mountSprite.id = in.readInt();
			player.mountSprite.name = in.readUTF();
			// the slogan: the clan list's details read it as hint, the clan tab's header as description
			player.mountSprite.hint = player.mountSprite.description = in.readUTF();
			player.profile = new Profile();
			// The icon byte goes both to the profile slot and to the clan's iconId.
			player.profile.slot = player.mountSprite.iconId = in.readByte();
			player.mountSprite.memberMax = in.readByte();
			break;
		case CLAN_MESSAGE:
			ChatMessage message = new ChatMessage();
			message.messageId = in.readInt();
			message.state = in.readByte();
			message.index = in.readInt();
			message.title = in.readUTF();
			// Wrapped to the page width less 20 px.
			message.lines = FontSet.smallFont.wrap(in.readUTF(), ItemCombineScreen.pageSize - 20);
			message.currentCount = in.readByte();
			message.maxCount = in.readByte();
			// Seconds, not milliseconds.
			message.startTime = System.currentTimeMillis() / 1000;
			// a request to join has its two buttons on the clan tab: accept, refuse (the tap's actionMode 0, 1)
			if (message.state == 2) {
				message.details = new String[] { GameStrings.acceptLabel, GameStrings.cancelLabel };
			}
			// a new row goes to the top; a changed one (beans given) keeps its place
			ChatMessage.addMessage(message, 0, false);
			break;
		case CHEST:
			PlayerData.getInstance().items = readItems(in);
			// the chest panel's collection line: its filled rows of all its rows
			main.GameState.combineScreen.totalItemCount = 0;
			for (int i = 0; i < PlayerData.getInstance().items.length; i++) {
				// Empty slots are null. Six slots with two empty give a count of 4.
				if (PlayerData.getInstance().items[i] != null) {
					main.GameState.combineScreen.totalItemCount++;
				}
			}
			break;
		case COMBINE:
			// Byte 0 opens the panel for that NPC. Any other value means the items were combined
			// and clears the list.
			if (in.readByte() == 0) {
				main.GameState.combineScreen.ownerId = in.readByte();
				main.GameState.combineScreen.openOptions();
				main.GameState.combineScreen.resetState();
			} else {
				main.GameState.combineScreen.combineList.removeAllElements();
			}
			break;
		case PET:
			Actor2 pet = Actor2.getPet();
			// Without a disciple, the old pet's fields stay as they were; only hasPet turns false.
			player.hasPet = in.readByte() != 0;
			if (player.hasPet) {
				pet.label = pet.name = in.readUTF();
				pet.hp = in.readInt();
				pet.maxHp = in.readInt();
				pet.mp = pet.displayMp = in.readInt();
				pet.maxMp = in.readInt();
				pet.timestamp = in.readLong();
				// the disciple's tab shows the power from gold, its title under it and its potential from points
				pet.gold = (int) pet.timestamp;
				pet.title = in.readUTF();
				pet.points = in.readLong();
				// the attack: the disciple's tab reads firstCount, the mod's "SĐ" (NotifySettings) armor
				pet.firstCount = pet.armor = in.readInt();
				pet.secondCount = in.readInt();
				pet.direction3 = in.readByte();
				pet.weapons = readWorn(in);
			}
			break;
		case REQUEST_ITEM:
			// The key is the unsigned icon id as text, for example "7". A new icon gets an entry,
			// and a known one has its frames replaced.
			String iconKey = String.valueOf(in.readUnsignedByte());
			ShopItem icon = (ShopItem) ShopItem.cache.get(iconKey);
			if (icon == null) {
				icon = new ShopItem();
				ShopItem.cache.put(iconKey, icon);
			}
			icon.icons = new int[in.readByte()];
			for (int i = 0; i < icon.icons.length; i++) {
				icon.icons[i] = in.readShort();
			}
			break;
		case USE_ITEM:
			byte confirmKind = in.readByte();
			String question = in.readUTF();
			byte where = in.readByte();
			// The index is read last, after where, matching the table's order.
			main.GameState.combineScreen.askConfirm(confirmKind, question, where, in.readByte());
			break;
		case SELL_ITEM:
			byte sellWhere = in.readByte();
			short sellIndex = in.readShort();
			// The question is read after the index, as the table orders them.
			main.GameState.combineScreen.showDialog(sellWhere, in.readUTF(), sellIndex);
			break;
		case MAP_NAMES:
			GameState.mapNames = new String[in.readShort()];
			for (int i = 0; i < GameState.mapNames.length; i++) {
				GameState.mapNames[i] = in.readUTF();
			}
			break;
		case ITEM_EFFECT:
			// Java evaluates arguments left to right, so the icon id is read before the seconds.
			Timers.start(in.readShort(), in.readShort());
			break;
		case FLAG:
			Actor2 flagged = findCharacter(in.readInt());
			byte flag = in.readByte();
			byte pkType = in.readByte();
			if (flagged != null) {
				flagged.auraType = flag;
				flagged.bonusFlag = pkType;
			}
			break;
		case MONEY:
			// statusLeft and statusMiddle mirror gold and gems for the panel's status bar.
			player.gold = player.statusLeft = in.readInt();
			player.gems = player.statusMiddle = in.readInt();
			break;
		case SHOP:
			int seller = in.readByte();
			// If several NPCs share the template, the last one found sets the header. If none is
			// found, the header keeps its earlier text.
			for (int i = 0; i < GameState2.npcs.size(); i++) {
				Npc npc = (Npc) GameState2.npcs.elementAt(i);
				if (npc.npcDef != null && npc.npcDef.count == seller) {
					// the shop's header shows the seller and his name
					player.lastTarget = npc;
					ItemCombineScreen.promptText = npc.npcDef.text;
				}
			}
			int shopKind = in.readByte();
			// the shop's tabs, then the bag (to sell from; the consignment has the player's own tab instead)
			int tabCount = in.readByte();
			// A shop gets one extra slot for the bag tab: 3 tabs make 4 entries, with tabs[3] the
			// bag. The consignment gets exactly 3.
			String[][] tabs = new String[shopKind == CONSIGNMENT ? tabCount : tabCount + 1][];
			// The shop's items, one array per tab.
			player.animations = new Unit[tabCount][];
			main.GameState.combineScreen.counts = new int[tabCount];
			main.GameState.combineScreen.maxCounts = new int[tabCount];
			for (int i = 0; i < player.animations.length; i++) {
				tabs[i] = new String[] { in.readUTF(), in.readUTF() };
				if (shopKind == CONSIGNMENT) {
					main.GameState.combineScreen.counts[i] = in.readByte();
					main.GameState.combineScreen.maxCounts[i] = in.readByte();
				}
				player.animations[i] = new Unit[in.readByte()];
				for (int row = 0; row < player.animations[i].length; row++) {
					Unit item = new Unit();
					item.owner = ItemRegistry.findTemplate(in.readShort());
					// speed holds the gold price and health the gem price; 0 means it is not sold
					// for that currency.
					item.speed = in.readInt();
					item.health = in.readInt();
					// These defaults hold for a shop. A consignment row overwrites index with its
					// id and amount with the amount sent.
					item.amount = 1;
					item.index = row;
					item.slots = readOptions(in);
					if (shopKind == CONSIGNMENT) {
						item.index = in.readInt();
						item.mode = in.readByte();
						item.forGems = in.readByte() != 0;
						item.amount = in.readInt();
					}
					player.animations[i][row] = item;
				}
			}
			if (shopKind != CONSIGNMENT) {
				tabs[tabCount] = GameStrings.inventoryTabWords;
			}
			// openShop comes before resetState, which shows the panel.
			main.GameState.combineScreen.openShop(tabs, shopKind);
			main.GameState.combineScreen.resetState();
			break;
		case TRADE:
			byte tradeStep = in.readByte();
			ItemCombineScreen trade = main.GameState.combineScreen;
			if (tradeStep == 2) {
				trade.commandList2.removeAllElements();
				Unit[] offer = readItems(in);
				for (int i = 0; i < offer.length; i++) {
					trade.commandList2.addElement(offer[i]);
				}
				// cost holds the partner's gold.
				trade.cost = in.readInt();
				// The layout is redone only while the trade page (2) is showing.
				if (trade.pageIndex == 2) {
					trade.recalcLayout(false);
				}
			} else if (tradeStep == 5) {
				trade.active = true;
			} else if (tradeStep == 3) {
				trade.close();
			} else if (tradeStep == 0) {
				// The inviter's id rides as the yes button's payload, and handleEvent casts it
				// back to Integer.
				Integer inviter = new Integer(in.readInt());
				CountdownWidget invitation = new CountdownWidget();
				invitation.init(in.readUTF(), new Action(GameStrings.yesLabel, this, ACCEPT_TRADE, inviter), new Action(GameStrings.noLabel, this, REFUSE_TRADE, null));
				GameState2.getInstance().countdown = invitation;
			} else {
				// Any other step, 1 included, reads a charId and opens the trade with that
				// character. A partner not on the map reaches enter as null.
				main.GameState.combineScreen.enter(findCharacter(in.readInt()));
				main.GameState.combineScreen.resetState();
			}
			break;
		case NPC_OPEN:
			int talker = in.readByte();
			String talk = in.readUTF();
			ItemList options = new ItemList("npc");
			for (int n = in.readByte(), i = 0; i < n; i++) {
				// Each option carries {templateId, i}, where i is its position as sent.
				// handleEvent sends both back.
				options.addElement(new Action(in.readUTF(), this, CHOOSE_OPTION, new int[] { talker, i }));
			}
			// No options means no menu, but the words are still shown.
			if (options.size() > 0) {
				main.GameState.menu.open(options);
			}
			for (int i = 0; i < GameState2.npcs.size(); i++) {
				Npc npc = (Npc) GameState2.npcs.elementAt(i);
				if (npc.npcDef != null && npc.npcDef.count == talker) {
					// A blank line splits the words into a series. For example, "Hi\n\nBye" makes
					// two boxes shown in turn; text without a blank line makes one box.
					String[] parts = MathUtil.split(talk, "\n\n", 0);
					if (parts.length > 1) {
						DialogBox.showSeries(parts, npc);
					} else {
						DialogBox.showMessage(talk, npc);
					}
				}
			}
			break;
		case CAPTCHA:
			String captcha = in.readUTF();
			// Non-empty text puts the captcha over the player. captchaTarget is not cleared here.
			if (captcha.length() > 0) {
				GameState2.getInstance().captchaText = captcha;
				GameState2.getInstance().captchaTarget = player;
			}
			// Empty text starts the puff only if a captcha had been shown before. Any non-empty
			// text sets this to false.
			CaptchaWidget.effectPending = captcha.length() == 0 && GameState2.getInstance().captchaTarget != null;
			break;
		case NPC_CHAT:
			int sayer = in.readByte();
			String npcSaid = in.readUTF();
			for (int i = 0; i < GameState2.npcs.size(); i++) {
				Npc npc = (Npc) GameState2.npcs.elementAt(i);
				// Every NPC of that template on the map says it.
				if (npc.npcDef != null && npc.npcDef.count == sayer) {
					npc.say(npcSaid);
				}
			}
			break;
		case MAP:
			readMap(in, player);
			break;
		case NPC:
			int npcId = in.readByte();
			int templateId = in.readByte();
			int npcX = in.readShort();
			int npcY = in.readShort();
			// The avatarId is read last, inside the argument list, after x and y.
			GameState2.npcs.addElement(new Npc(npcId, STANDING, npcX, npcY, templateId, in.readShort()));
			break;
		case BEAN_TREE:
			readBeanTree(in);
			break;
		case MOB:
			int mobId = in.readInt();
			int kind = in.readByte();
			short mobX = in.readShort();
			short mobY = in.readShort();
			int mobHp = in.readInt();
			AnimatedActor mob = new AnimatedActor(mobId, mobX, mobY, kind, mobHp, in.readInt());
			// hp is set again after the constructor, which receives both the hp and the maxHp.
			mob.hp = mobHp;
			// a map's monster can be picked as a target (Actor2.seekTargets drops untargetable ones)
			mob.targetable = true;
			// A monster sent again under the same id replaces the old one instead of appearing
			// twice.
			removeMob(mobId);
			GameState2.monsters.addElement(mob);
			break;
		case CHARACTER:
			Actor2 character = new Actor2();
			// The charId.
			character.health = in.readInt();
			// the trade panel's header draws the name and the power (drawItemInfo)
			character.label = character.name = in.readUTF();
			character.mode2 = in.readByte();
			character.posX = in.readShort();
			character.posY = in.readShort();
			character.hp = in.readInt();
			character.maxHp = in.readInt();
			// The power.
			character.points = in.readLong();
			character.state = STANDING;
			GameState2.actors.addElement(character);
			break;
		case CHARACTER_LEAVE:
			GameState2.actors.removeElement(GameState2.findActor(in.readInt()));
			break;
		case ITEM:
			Door item = new Door();
			item.id = in.readInt();
			item.template = ItemRegistry.findTemplate(in.readShort());
			item.posX = in.readShort();
			item.posY = in.readShort();
			// The owner's charId; -1 lets anyone pick it up.
			item.kind = in.readInt();
			GameState2.doors.addElement(item);
			break;
		case PICK_ITEM:
			Door picked = findItem(in.readInt());
			GameState2.doors.removeElement(picked);
			// the item at hand is gone with it (Actor2.seekTargets keeps a pendingTarget near the player)
			if (player.pendingTarget == picked) {
				player.pendingTarget = null;
			}
			// The charId is read first, so it is consumed even when the item was unknown. Only the
			// player's own pick-up of a known item shows a notice.
			if (in.readInt() == player.health && picked != null) {
				GameState2.notifier.show(picked.template.displayName, 0);
			}
			break;
		case MOVE:
			Actor2 walker = GameState2.findActor(in.readInt());
			int walkX = in.readShort();
			int walkY = in.readShort();
			if (walker != null) {
				walker.moveTo(walkX, walkY, 0);
			}
			break;
		case CHANGE_MAP:
			GameState2.notifier.show(in.readUTF(), 0);
			// The gate refused the player: he is put at x, y and both flags are cleared so input
			// works again.
			player.posX = in.readShort();
			player.posY = in.readShort();
			player.currentFrame = null;
			Actor2.changingMap = false;
			Actor2.inputLocked = false;
			break;
		case ATTACK:
			int hitter = in.readInt();
			int ki = in.readInt();
			// The attacker's ki applies only when the attacker is the player.
			if (hitter == player.health) {
				player.mp = player.displayMp = ki;
			}
			for (int n = in.readByte(), i = 0; i < n; i++) {
				Actor hit = findMob(in.readInt());
				int hp = in.readInt();
				int damage = in.readInt();
				// An unknown id still has its hp and damage read, so the next entry lines up.
				if (hit != null) {
					hit.hp = hit.barValue = hp;
					// The number is drawn above the monster's top. A monster at 0 hp or below
					// leaves the list at once.
					GameState2.showText("-" + damage, hit.posX, hit.posY - hit.height, -1, 1);
					if (hp <= 0) {
						hit.dead = true;
						hit.state = 0;
						GameState2.monsters.removeElement(hit);
					}
				}
			}
			for (int n = in.readByte(), i = 0; i < n; i++) {
				Actor2 hit = findCharacter(in.readInt());
				int hp = in.readInt();
				int damage = in.readInt();
				if (hit != null) {
					hit.hp = hp;
					// Characters have no height here, so the number is drawn 40 px above the
					// position.
					GameState2.showText("-" + damage, hit.posX, hit.posY - 40, -1, 1);
				}
			}
			break;
		case MOB_ATTACK:
			Actor attacker = findMob(in.readInt());
			Actor2 victim = findCharacter(in.readInt());
			int hpLeft = in.readInt();
			int hitDamage = in.readInt();
			if (victim != null) {
				victim.hp = hpLeft;
				GameState2.showText("-" + hitDamage, victim.posX, victim.posY - 40, -1, 0);
				if (attacker != null) {
					// The monster now targets the character it hit.
					attacker.target = victim;
				}
			}
			break;
		case DIE:
			Actor2 dead = findCharacter(in.readInt());
			if (dead != null) {
				dead.hp = 0;
				dead.state = DEAD;
				if (dead == player) {
					player.currentFrame = null;
					// The place of death is marked before the revive choice is shown.
					GameState2.getInstance().markDeath(player.posX, player.posY);
					GameState2.getInstance().showRevive();
				}
			}
			break;
		case REVIVE:
			Actor2 revived = findCharacter(in.readInt());
			int reviveHp = in.readInt();
			int reviveX = in.readShort();
			int reviveY = in.readShort();
			if (revived != null) {
				revived.hp = reviveHp;
				revived.posX = reviveX;
				revived.posY = reviveY;
				revived.state = STANDING;
				if (revived == player) {
					// The player's own revival closes the revive menu and drops its centre
					// command.
					main.GameState.menu.close();
					player.notifyPending = false;
					GameState2.getInstance().centerCommand = null;
				}
			}
			break;
		case ANIMATION:
			readAnimation(in);
			break;
		case NOTICE:
			GameState2.notifier.show(in.readUTF(), 0);
			break;
		case ZONE_LIST:
			Ranking zones = new Ranking();
			int zoneCount = in.readByte();
			zones.types = new int[zoneCount];
			zones.scores = new int[zoneCount];
			zones.current = new int[zoneCount];
			zones.limits = new int[zoneCount];
			zones.firstName = new String[zoneCount];
			zones.firstRank = new int[zoneCount];
			zones.secondName = new String[zoneCount];
			zones.secondRank = new int[zoneCount];
			for (int i = 0; i < zoneCount; i++) {
				// scores holds the row, which is the zone number: row 0 is zone 0.
				zones.scores[i] = i;
				zones.types[i] = in.readByte();
				zones.current[i] = in.readByte();
				zones.limits[i] = in.readByte();
			}
			GameState.ranking = zones;
			// The zone page (state 3) is refreshed only while it is showing.
			if (main.GameState.combineScreen.state == 3) {
				main.GameState.combineScreen.enterState2();
			}
			break;
		case FRIENDS:
		case ENEMIES:
			ItemCombineScreen panel = main.GameState.combineScreen;
			// the friends' page (state 18) and the enemies' (state 16) each draw a list of their own
			ItemList people = command == FRIENDS ? panel.actionsList : panel.choiceList;
			people.removeAllElements();
			for (int n = in.readByte(), i = 0; i < n; i++) {
				Actor2 person = new Actor2();
				person.health = in.readInt();
				person.name = person.label = in.readUTF();
				SaveSlot row = new SaveSlot(in.readUTF());
				row.owner = person;
				// dirty holds whether the person is online.
				row.dirty = in.readByte() != 0;
				people.addElement(row);
			}
			// the page opens as the panel's others do: its layout, then shown (the request closed the panel)
			if (command == FRIENDS) {
				panel.resetScroll2();
			} else {
				panel.layoutList();
			}
			panel.resetState();
			break;
		case RANKING:
		case RANK_PAGE:
		case RANK_ALT_PAGE:
			ParticleField.reset();
			main.GameState.combineScreen.listModel.removeAllElements();
			for (int n = in.readByte(), i = 0; i < n; i++) {
				ServerEntry rank = new ServerEntry();
				// The rank counts from 1, best first. id holds the head, a body part sprite set.
				rank.level = i + 1;
				rank.groupId = in.readInt();
				rank.title = in.readUTF();
				rank.subtitle = in.readUTF();
				rank.hostName = in.readUTF();
				rank.id = in.readByte();
				main.GameState.combineScreen.listModel.addElement(rank);
			}
			main.GameState.combineScreen.init((byte) 0);
			// shown, which also ends the waiting sign the request started
			main.GameState.combineScreen.resetState();
			break;
		case CLAN_LIST:
		case CLAN_SEARCH:
			ItemCombineScreen clanPage = main.GameState.combineScreen;
			// the paint thread draws the rows: the new ones take their place once read
			ItemInfo2[] clans = new ItemInfo2[in.readByte()];
			for (int i = 0; i < clans.length; i++) {
				ItemInfo2 clan = clans[i] = new ItemInfo2();
				clan.id = in.readInt();
				clan.name = in.readUTF();
				clan.hint = in.readUTF();
				// the leader's name
				clan.description = in.readUTF();
				// title holds the power as text, for example "125000".
				clan.title = String.valueOf(in.readLong());
				clan.memberCount = clan.current = in.readByte();
				clan.memberMax = clan.total = in.readByte();
				clan.level = in.readByte();
				clan.createdTime = in.readInt();
				clan.iconId = in.readByte();
			}
			clanPage.entries = clans;
			clanPage.footerList = null;
			clanPage.compact = true;
			clanPage.hasBackground = clanPage.canSwitch = false;
			// The clan list is redrawn only on the clan tab (page 3 with five tab labels).
			if (clanPage.state == 0 && clanPage.pageIndex == 3 && clanPage.tabLabels[0].length == 5) {
				clanPage.updateLayout3();
			}
			break;
		case CLAN_MEMBERS:
			ItemCombineScreen memberPage = main.GameState.combineScreen;
			int clanId = in.readInt();
			// the player's own clan fills the member page, another clan the page of its members
			ItemList members = player.mountSprite != null && player.mountSprite.id == clanId ? memberPage.entryList : new ItemList("");
			// the header's "Đang online": the members in the game
			(members == memberPage.entryList ? player.mountSprite : memberPage.selectedClan).extraStat = in.readByte();
			members.removeAllElements();
			for (int n = in.readByte(), i = 0; i < n; i++) {
				ItemData member = new ItemData();
				member.itemId = in.readInt();
				member.title = in.readUTF();
				// rarity holds the role and price the power. category holds the beans given and
				// quantity the beans received; label holds the capsules given, as text.
				member.rarity = in.readByte();
				member.price = in.readInt();
				member.level = in.readByte();
				// a member's box: since when, the beans he gave and got, the capsules he gave the clan
				member.description = in.readUTF();
				member.category = in.readInt();
				member.quantity = in.readInt();
				member.label = String.valueOf(in.readInt());
				members.addElement(member);
				// the player's role in its clan (0 leader, 1 deputy, 2 member)
				if (members == memberPage.entryList && member.itemId == player.health) {
					player.moveState = member.rarity;
				}
			}
			if (members == memberPage.entryList) {
				// The count is taken from the rows received, not from the online byte.
				player.mountSprite.memberCount = members.size();
			}
			// shown on the clan tab when it is open, unless it shows the board and the list is the clan's own, sent again
			// (a member came or went, one was taken in)
			if (memberPage.state == 0 && memberPage.pageIndex == 3 && memberPage.tabLabels[0].length == 5
					&& !(memberPage.canSwitch && members == memberPage.entryList)) {
				memberPage.footerList = members == memberPage.entryList ? null : members;
				memberPage.hasBackground = true;
				memberPage.compact = memberPage.canSwitch = false;
				memberPage.updateLayout3();
			}
			break;
		case CLAN_ICONS:
			// the answer the founding's "please wait" waited for (the panel takes no keys until then)
			ParticleField.reset();
			ShopItem.items.removeAllElements();
			for (int n = in.readByte(), i = 0; i < n; i++) {
				ShopItem choice = new ShopItem();
				choice.id = in.readByte();
				choice.name = in.readUTF();
				choice.goldPrice = in.readInt();
				choice.gemPrice = in.readInt();
				choice.icons = new int[in.readByte()];
				for (int j = 0; j < choice.icons.length; j++) {
					choice.icons[j] = in.readShort();
				}
				ShopItem.items.addElement(choice);
				// The cache key is the signed id as text, the same key REQUEST_ITEM uses for ids
				// 0..127.
				ShopItem.cache.put(String.valueOf(choice.id), choice);
			}
			break;
		case NOTICES:
			ItemCombineScreen.blinkItems.removeAllElements();
			for (int n = in.readByte(), i = 0; i < n; i++) {
				GameState3 notice = new GameState3();
				notice.id = in.readShort();
				notice.name = in.readUTF();
				notice.description = in.readUTF();
				// read before: the panel stores a read notice under its id
				notice.enabled = ClientSettings.readInt(String.valueOf(notice.id)) > 0;
				ItemCombineScreen.blinkItems.addElement(notice);
			}
			break;
		default:
			// An unknown command is printed and its payload left unread; onMessage still closes
			// the packet.
			System.out.println(new StringBuffer("message ").append(command).toString());
		}
	}

	/** A list of items (bag, chest, an offer): byte n x (short templateId, int amount). */
	private static Unit[] readItems(DataInputStream in) throws IOException {
		Unit[] items = new Unit[in.readByte()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new Unit();
			items[i].owner = ItemRegistry.findTemplate(in.readShort());
			items[i].amount = in.readInt();
			items[i].index = i;
			// The options are read even for an empty slot, so the stream stays aligned. Then the
			// slot is set to null, and the array keeps its length, so index stays the slot number.
			items[i].slots = readOptions(in);
			if (items[i].owner == null) {
				// an empty slot of the bag
				items[i] = null;
			}
		}
		return items;
	}

	/** Worn slots: byte m x (short templateId (-1: empty), then a worn item's options). */
	private static Unit[] readWorn(DataInputStream in) throws IOException {
		Unit[] worn = new Unit[in.readByte()];
		for (int i = 0; i < worn.length; i++) {
			int templateId = in.readShort();
			// A negative template id means an empty slot: it is left null and has no options to
			// read.
			if (templateId >= 0) {
				worn[i] = new Unit();
				worn[i].owner = ItemRegistry.findTemplate((short) templateId);
				worn[i].amount = 1;
				worn[i].index = i;
				worn[i].slots = readOptions(in);
			}
		}
		return worn;
	}

	/** An item's options: byte n x (ubyte optionId, int value), the option templates from ITEM_TEMPLATES. */
	private static ItemRef[] readOptions(DataInputStream in) throws IOException {
		ItemRef[] options = new ItemRef[in.readByte()];
		for (int i = 0; i < options.length; i++) {
			options[i] = new ItemRef();
			// ownerTable must already be set by ITEM_TEMPLATES, and the id must be below its
			// length.
			options[i].owner = GameState2.getInstance().ownerTable[in.readUnsignedByte()];
			options[i].value = in.readInt();
		}
		return options;
	}

	/** A list of sprite ids. */
	private static short[] readShorts(DataInputStream in) throws IOException {
		// A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
		short[] values = new short[in.readByte()];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readShort();
		}
		return values;
	}

	/** A sprite set: the piece and its offset for each frame. */
	private static SpritePart[] readSpriteParts(DataInputStream in) throws IOException {
		SpritePart[] parts = new SpritePart[in.readByte()];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new SpritePart();
			parts[i].spriteId = in.readShort();
			parts[i].offsetX = in.readShort();
			parts[i].offsetY = in.readShort();
		}
		return parts;
	}

	/** A new map: its tiles and gates, the player on it, the lists of the old map emptied. */
	private static void readMap(DataInputStream in, Actor2 player) throws IOException {
		// Set first so the bots stay idle while the old map's lists are emptied.
		loading = true;
		int mapId = in.readShort();
		String name = in.readUTF();
		GameState.currentZone = in.readByte();
		int columns = in.readByte();
		int rows = in.readByte();
		// One byte tile and one short flag per cell: 20 columns by 12 rows make 240 cells.
		int[] tiles = new int[columns * rows];
		int[] flags = new int[columns * rows];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = in.readByte();
			flags[i] = in.readShort();
		}
		// The old map's characters, monsters, NPCs and items are cleared before setMap, so none of
		// them appear on the new map.
		GameState2.actors.removeAllElements();
		GameState2.monsters.removeAllElements();
		GameState2.npcs.removeAllElements();
		GameState2.doors.removeAllElements();
		Painter.all.removeAllElements();
		GameState.setMap(mapId, columns, rows, tiles, flags);
		GameState.currentMapName = name;
		for (int n = in.readByte(), i = 0; i < n; i++) {
			short x1 = in.readShort();
			short y1 = in.readShort();
			short x2 = in.readShort();
			short y2 = in.readShort();
			GameState.moveHandlers.addElement(new MoveHandler(x1, y1, x2, y2, in.readBoolean(), false, in.readUTF()));
		}
		// The player's position follows the gates in the payload.
		player.posX = in.readShort();
		player.posY = in.readShort();
		player.state = STANDING;
		player.currentFrame = null;
		player.target = null;
		// the targets of the old map (monster, NPC, item) are gone with it
		player.currentAction = null;
		player.lastTarget = null;
		player.pendingTarget = null;
		Actor2.changingMap = false;
		Actor2.inputLocked = false;
		// loaded is set and loading cleared only once the whole map has been read.
		GameState2.loaded = true;
		loading = false;
		// The game screen is entered only if it is not already showing.
		if (main.GameState.currentScreen != GameState2.getInstance()) {
			GameState2.getInstance().enterScreen();
		}
	}

	/** The bean tree of the home map: how many beans are ripe and the seconds until the next crop. */
	private static void readBeanTree(DataInputStream in) throws IOException {
		int x = in.readShort();
		int y = in.readShort();
		// The last TimedSprite among the NPCs is reused. x and y place only a newly made tree; a
		// known tree keeps its place.
		TimedSprite tree = null;
		for (int i = 0; i < GameState2.npcs.size(); i++) {
			if (GameState2.npcs.elementAt(i) instanceof TimedSprite) {
				tree = (TimedSprite) GameState2.npcs.elementAt(i);
			}
		}
		if (tree == null) {
			tree = new TimedSprite(1, STANDING, x, y, 1, 0);
			GameState2.npcs.addElement(tree);
		}
		tree.remaining = in.readByte();
		tree.maxStock = in.readByte();
		tree.elapsed = in.readInt();
		tree.interactable = tree.remaining > 0;
		// For example, 4 ripe beans of 7 read "4/7".
		tree.caption = tree.remaining + "/" + tree.maxStock;
		tree.variant = in.readByte();
		// The width and height are stored for the tree's variant. The variant must be a valid
		// index into sizes.
		SpriteDrawer.sizes[tree.variant][3] = in.readShort();
		SpriteDrawer.sizes[tree.variant][4] = in.readShort();
		// the label is placed over the tree (TimedSprite.update3) once dirty
		tree.dirty = true;
		// the beans hang in rows of three over the tree's crown
		tree.offsetX = new int[tree.maxStock];
		tree.offsetY2 = new int[tree.maxStock];
		for (int i = 0; i < tree.maxStock; i++) {
			// Bean i sits in column i % 3 and row i / 3, 14 px apart. Bean 4 is at 22, 24. A
			// maxStock of 0 leaves both arrays empty.
			tree.offsetX[i] = 8 + (i % 3) * 14;
			tree.offsetY2[i] = 10 + (i / 3) * 14;
		}
	}

	/** A monster kind's frame table (into frameCache) and its sprite sheet. */
	private static void readAnimation(DataInputStream in) throws IOException {
		int kind = in.readShort();
		Frame frame = new Frame();
		frame.width = in.readShort();
		frame.height = in.readShort();
		frame.frameCount = in.readByte();
		int[][] table = new int[in.readByte()][];
		for (int row = 0; row < table.length; row++) {
			table[row] = new int[in.readByte()];
			for (int i = 0; i < table[row].length; i++) {
				// Each entry is a frame index into the sheet, one row per animation.
				table[row][i] = in.readByte();
			}
		}
		byte[] png = new byte[in.readInt()];
		// readFully blocks until all length bytes arrive, or throws EOFException if the stream
		// ends first.
		in.readFully(png);
		// createImage throws IllegalArgumentException on undecodable data. Both stores below come
		// after it, so they are then skipped.
		frame.image = Image.createImage(png, 0, png.length);
		// Keyed by the kind as text, for example "3".
		frameCache.put(String.valueOf(kind), table);
		Actor.actors[kind].frame = frame;
	}

	private static Actor findMob(int id) {
		for (int i = 0; i < GameState2.monsters.size(); i++) {
			Actor mob = (Actor) GameState2.monsters.elementAt(i);
			// The first monster with the id is returned; null if none.
			if (mob.id == id) {
				return mob;
			}
		}
		return null;
	}

	private static void removeMob(int id) {
		GameState2.monsters.removeElement(findMob(id));
	}

	private static Door findItem(int id) {
		for (int i = 0; i < GameState2.doors.size(); i++) {
			Door item = (Door) GameState2.doors.elementAt(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	/** The player or another character on the map. */
	private static Actor2 findCharacter(int id) {
		// The player is checked first, by his charId in health.
		return Actor2.getPlayer().health == id ? Actor2.getPlayer() : GameState2.findActor(id);
	}

	/** The buttons of the trade invitation: yes accepts it; both close it. */
	public final void handleEvent(int type, Object data) {
		if (type == ACCEPT_TRADE) {
			// Yes answers with trade step 1 and the inviter's id, then falls through so the
			// invitation closes, as it does for no.
			ActionSender.getInstance().sendTradeOffer((byte) 1, ((Integer) data).intValue(), (byte) -1, -1);
		}
		if (type == CHOOSE_OPTION) {
			// the chosen option answers the NPC's words: their box closes as its "Đóng" does, a series ends
			if (DialogBox.current != null) {
				DialogBox.current.secondOption.perform();
			}
			DialogBox.endSeries();
			// the mod's treasure map ("bdkb") repeats the option last chosen
			TreasureMapSender.actionCode = ((int[]) data)[0];
			TreasureMapSender.actionParam = ((int[]) data)[1];
			ActionSender.getInstance().chooseOption((short) TreasureMapSender.actionCode, (byte) TreasureMapSender.actionParam);
			return;
		}
		GameState2.getInstance().countdown = null;
	}

	/** The session was lost: the world is left and the wait screen says so (its soft key leads to the server list; ReconnectThread counts down on it). */
	public final void onDisconnect(boolean primary) {
		// Only the primary session's loss leaves the world; the other session's loss is ignored
		// here.
		if (primary) {
			NetStatus.state = 2;
			RecoveryHandler.recover();
			main.GameState.waitScreen.show(GameStrings.lostConnectionText);
		}
	}

	public final void onConnectFail(boolean primary) {
		// Only the primary session's failure shows the message.
		if (primary) {
			NetStatus.state = 2;
			main.GameState.waitScreen.show(GameStrings.serverDownText);
		}
	}
}

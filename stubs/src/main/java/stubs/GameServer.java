package stubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * A stand-in for the game's server, which this machine lacks. It speaks the client's wire protocol
 * (framing and XOR key of unnamed.Connection/PacketReader; message numbers and layouts as in
 * unnamed.ActionSender and unnamed.AnimationCache, both listed in /tmp/coord/PROTOCOL.md) and answers
 * each request from its own small state: accounts with passwords and one character each, six maps
 * with gates (one that needs level 10), monsters with HP, NPCs, a bean tree and items on the map.
 * Graphics it sends are blank placeholders.
 *
 * Start: java -cp target/test-classes stubs.GameServer [port] (default: -Dgame.port or 14445).
 */
public final class GameServer implements Runnable {
	// client -> server (unnamed.ActionSender)
	static final int MOVE = 1;
	static final int CHANGE_MAP = 2;
	static final int TELEPORT = 3;
	static final int RETURN_HOME = 6;
	static final int REVIVE = 8;
	static final int ATTACK = 10;
	/** Attack with no target list: the server picks the nearest monster in reach. */
	static final int ATTACK_TARGET = 14;
	static final int SELECT_SKILL = 13;
	/** Uses the gate the hero stands in (one taken by fire: MAP's byFire), as CHANGE_MAP does for the others. */
	static final int INTERACT = 15;
	static final int ADD_POTENTIAL = 16;
	static final int PICK_ITEM = 18;
	/** The client asks for the disciple's state while it has one (AutoBot): the reply is PET. */
	static final int STATUS = 61;
	/** Keep-alive: needs no answer. */
	static final int KEEP_ALIVE = 62;
	/** Map chat; the reply (same number) carries the speaker's id and the text to everyone on the map. */
	static final int CHAT = 27;
	/** A private message; the reply (same number) goes to the receiver and back to the sender. */
	static final int WHISPER = 28;
	/** Talks to the NPC (template id) next to the hero; the reply (same number) is its text and options (NPC_OPTIONS). */
	static final int NPC_OPEN = 46;
	/** An option of an NPC's menu; the gift-code option is answered with a form (same number). */
	static final int NPC_OPTION = 47;
	static final int FORM_SUBMIT = 51;
	/** World chat; the reply (same number) goes to everyone in the game. */
	static final int WORLD_CHAT = -71;
	/** Clan board: int type (0 chat, 1 ask for beans, 2 ask to join), UTF text, int id; the reply (same number) is a board row. */
	static final int CLAN_MESSAGE = 30;
	/** Gives a bean to the clan member whose board row (message id) asks for beans. */
	static final int CLAN_DONATE = 34;
	/** Trade: action 0 invites a character on the same map, 1 accepts its invitation, 3 ends the trade. */
	static final int TRADE = 26;
	/** Moves an item: byte type (0 chest row -> bag, 1 bag row -> chest, 3 worn slot -> chest, 4 wear bag row, 5 take worn slot off, 6 bag row onto the disciple, 7 the disciple's slot off into the bag), byte row; the reply is BAG (and CHEST, PET). */
	static final int ITEM_MOVE = 20;
	/** Uses (action 0) or drops (action 1 asks about a worn slot, the reply is the question, and drops a bag row; action 2 drops) an item: byte action, byte where (0 worn slot, 1 bag row), byte index, short template; the reply is BAG (PLAYER for a bean, ITEM for a drop). */
	static final int USE_ITEM = 21;
	/** Sells an item: byte action (0 asks, the reply is the question (same number); 1 sells), byte where (0 worn slot, 1 bag row), short index; the reply is BAG and MONEY. */
	static final int SELL_ITEM = 22;
	/** Buys a shop item: byte currency (0 gold, 1 gems), int template id; the reply (same number) is MONEY. In the gift box: byte action (0 take, 1 clear, 2 take all), int row; the reply is BAG and SHOP. */
	static final int SHOP_BUY = 23;
	/** Combines bag rows: byte n x byte row; the reply (same number) is byte 1, then BAG. The combine panel's opening is byte 0, byte NPC template. */
	static final int COMBINE = 25;
	/** The consignment: byte action (0 consign bag row, 1 take a listing back, 2 collect a sold one's price, 3 buy a listing, 4 show a market tab's page: the tab in currency, the page in price), int id (bag row or listing), byte currency (0 gold, 1 gems), int price, int quantity; the reply is SHOP (kind 2), BAG, MONEY. */
	static final int CONSIGN = 24;
	static final int REQUEST_ANIMATION = 59;
	/** A clan icon's frames: ubyte icon id; the reply (same number) is the id and byte n x short sprite id. */
	static final int REQUEST_ITEM = 60;
	static final int LOGIN = 70;
	/** The zones of the hero's map; the reply (same number): byte n x (byte type, byte players, byte max). */
	static final int ZONE_LIST = 5;
	/** int zone: the hero goes to that zone of its map (the reply is MAP). */
	static final int CHANGE_ZONE = 4;
	/** The function tab's friends page (int type 0, int id) and its enemies page (int page); replies (same numbers): byte n x (int charId, UTF name, UTF line, byte online). */
	static final int FRIENDS = 44;
	static final int MENU_SEND = 45;
	static final int ENEMIES = 41;
	/** Friends: byte action (1 add), int charId; FRIEND_REMOVE int charId. */
	static final int FRIEND = 37;
	static final int FRIEND_REMOVE = 38;
	/** Ranking pages (by power): the reply (same number) is byte n x (int charId, UTF name, UTF subtitle, UTF line, byte head). */
	static final int RANKING = 53;
	static final int RANK_PAGE = 55;
	static final int RANK_ALT_PAGE = 56;
	/** Clans: the list (PARTY_LIST, UTF filter ignored) and a search (UTF name); the reply (same number) is byte n x (int id, UTF name, UTF slogan, UTF leader, long power, byte members, byte max, byte level, int created, byte icon). */
	static final int CLAN_LIST = 40;
	static final int CLAN_SEARCH = 29;
	/** byte action, byte icon, UTF text: 1 with icon -1 asks for the icons (the reply (same number) is byte n x (byte id, UTF name, int gold, int gems, byte frames x short spriteId)), 2 founds a clan (icon, name), 4 sets the icon and a slogan (text; empty: kept). */
	static final int CLAN_EDIT = 31;
	/** int charId, byte role: the leader or a deputy makes a member of the clan leader (0), deputy (1) or member (2), or puts him out (-1); the members go to the clan again. */
	static final int CLAN_ROLE = 32;
	/** int clanId: its members; the reply (same number) is int clanId, byte n x (int charId, UTF name, byte role, int power, byte level). */
	static final int CLAN_MEMBERS = 33;
	/** int messageId, byte accept: the answer to a board row that asks to join. */
	static final int CLAN_JOIN_REPLY = 35;
	static final int LEAVE_CLAN = 42;
	/** The clan tab's own leave button (the client's sendRefresh2): as LEAVE_CLAN. */
	static final int LEAVE_CLAN_TAB = 36;
	static final int CLAN_MAX = 10;
	/** The clan icons: id, name, gold and gem price. */
	static final Object[][] CLAN_ICONS = { { new Integer(1), "Rồng", new Integer(0), new Integer(0) }, { new Integer(2), "Hổ", new Integer(1000), new Integer(0) } };
	/** int code: the account's security code (six digits) is set. */
	static final int SECURITY_CODE = -104;
	/** The notices (byte n x (short id, UTF title, UTF text)), at login and when one is added. */
	static final int NOTICES = 98;
	static final int BEAN_TREE = -34;
	// server -> client (unnamed.AnimationCache; replies reuse the request's number)
	static final int KEY = -27;
	static final int ANIMATION = 59;
	static final int ITEM_TEMPLATES = 71;
	static final int SKILL_TEMPLATES = 72;
	static final int NPC_TEMPLATES = 73;
	static final int MOB_TEMPLATES = 74;
	static final int PLAYER = 75;
	static final int MAP = 76;
	static final int NPC = 77;
	static final int MOB = 78;
	static final int CHARACTER = 79;
	static final int CHARACTER_LEAVE = 80;
	static final int ITEM = 81;
	static final int BAG = 82;
	static final int MOB_ATTACK = 84;
	static final int DIE = 85;
	static final int NOTICE = 86;
	static final int HITBOXES = 87;
	static final int ANIMATIONS = 88;
	static final int MODEL_PARTS = 89;
	static final int PORTRAITS = 90;
	static final int TASK = 91;
	static final int STEPS = 97;
	static final int INFO = 92;
	static final int CLAN = 93;
	static final int SHOP = 94;
	static final int CHEST = 95;
	static final int MAP_NAMES = 110;
	static final int ITEM_EFFECT = 111;
	/** A character's flag and PK type: int charId, byte flag, byte pkType (also the reply to CHANGE_FLAG, to everyone on the map). */
	static final int FLAG = 112;
	/** Action 1 puts up the flag given (0: none; 8 fights every other flag): byte action, byte flag. */
	static final int CHANGE_FLAG = 39;
	/** An option of an NPC by number: int npcId, int menuId, int option. The home bean tree is NPC 4: menu 0, option 0 harvests it. */
	static final int NPC_OPTION3 = 48;
	static final int BEAN_TREE_NPC = 4;
	/** Trị thương, the skill (template 7) of a Namek: it gives the characters it is cast on, itself too, their full HP. */
	static final int HEAL_SKILL = 7;
	static final int NAMEK = 1;
	/** The PK type of a boss: anyone may fight it. */
	static final int PK_ALL = 5;
	/** Gems, on the ground of map 3: picked up, they count as gems. */
	static final int GEM = 77;
	/** An NPC (template) says a text: byte templateId, UTF text. */
	static final int NPC_CHAT = 113;
	/** The captcha over the hero (UTF text; empty when it goes): it comes after every CAPTCHA_KILLS dinosaurs killed and goes when the hero leaves the map. */
	static final int CAPTCHA = 114;
	static final int CAPTCHA_KILLS = 2;
	/** Asks for the menu of the NPC talked to: the stand-in's NPCs have no other menu than their options (NPC_OPTION). */
	static final int NPC_MENU = 49;
	/** The NPC whose option 2 offers a new intrinsic and option 0 then opens it (INTRINSICS in turn), for 10 billion power. */
	static final int INTRINSIC_NPC = 5;
	static final long INTRINSIC_POWER = 10000000000L;
	static final Object[][] INTRINSICS = { { "Kamejoko", new Integer(10) }, { "Galick", new Integer(15) }, { "Masenko", new Integer(20) },
			{ "Galick", new Integer(30) } };
	/** The guard of Rừng Bamboo (map 27): his option 0 takes the hero into the camp. */
	static final int CAMP_NPC = 25;
	static final int CAMP_MAP = 53;
	/** Quy Lão Kame of Đảo Kamê (map 5): his option 0 opens the treasure map, which digs DIG_GOLD of the island's treasure (ISLAND_GOLD) into the hero's gold. */
	static final int TREASURE_NPC = 2;
	static final int TREASURE_MAP = 5;
	static final int DIG_GOLD = 1000;
	static final int ISLAND_GOLD = 100000;
	/** Vách đá (map 6, behind Đảo Kamê): a wall stands on it (Place.wallColumn). */
	static final int WALL_MAP = 6;
	/** Map names sent (MAP_NAMES): the client's xmap lists map ids up to 133; a map the stand-in lacks is named by its number. */
	static final int MAP_COUNT = 134;
	/** The disciple: byte has, then its name, HP, KI, power, title, potential, attack, defence, order and worn slots (unnamed.AnimationCache). */
	static final int PET = 96;
	/** An order to the disciple: byte order (0 follow, 1 protect, 2 attack, 3 go home, 4 fuse, 5 fuse for good); the reply is PET. */
	static final int PET_COMMAND = 19;
	static final String[] PET_ORDERS = { "đi theo", "bảo vệ", "tấn công", "về nhà", "hợp thể" };
	static final int PET_ATTACK = 2;
	static final int PET_MAX_HP = 100;
	static final String PET_TITLE = "Đệ tử thường";
	/** The reply to SHOP_BUY and a done trade: int gold, int gems. */
	static final int MONEY = SHOP_BUY;
	/** Commands whose length is sent in three bytes (PacketReader). */
	static final int[] BIG = { -32, -66, 11, -67, -74, -87, 66 };

	static final int HOME_MAP = 21;
	static final int BEAN = 13;
	/** Item categories below this are worn, each in the worn slot of its number (the client's Unit.isUpgradeItem). */
	static final int WEARABLE_CATEGORIES = 6;
	static final int MAX_BEANS = 5;
	static final int BEAN_SECONDS = 60;
	static final int RESPAWN_MS = 10000;
	/** Skill animations sent (GameState2.hitboxes); Actor2 remaps some indices up to 120. */
	static final int HITBOX_COUNT = 121;
	/** The projectile kind of each skill's animation: 1 + carried item frames, 100 + dart (AnimationCache HITBOXES). */
	static final int[] FIRED_BY_SKILL = { 1, 100 };
	/** Effect animations sent (GameState2.animations; Actor2 plays ids up to 113, the panel's combine ring 114 and 132). */
	static final int ANIMATION_COUNT = 132;
	/** Body part sprite sets sent (GameState2.modelParts), each with a frame for every Actor2.frameTable entry (0..16). */
	static final int MODEL_PART_COUNT = 3;
	static final int MODEL_PART_FRAMES = 17;
	/** Capsules: one used flies the hero home. */
	static final int[] CAPSULES = { 193, 194 };
	/** Earrings: one used fuses the disciple with the hero (its order "hợp thể"); the earring stays. */
	static final int[] EARRINGS = { 454, 921 };
	/** The mystery capsule: one used opens into a bean. */
	static final int MYSTERY_CAPSULE = 380;
	/** The costume (worn slot 5) that the client's gsm looks for by its name. */
	static final int YARDRAT = 5;
	/** Item templates: id, category, name, options {optionId, value} (each item of the template has them). */
	static final Object[][] ITEMS = { { new Integer(BEAN), new Integer(6), "Đậu thần", new int[0][] },
			{ new Integer(1), new Integer(0), "Áo vải", new int[][] { { 1, 5 } } }, { new Integer(2), new Integer(1), "Quần vải", new int[][] { { 6, 30 } } },
			{ new Integer(3), new Integer(0), "Áo giáp vải", new int[][] { { 1, 8 }, { 6, 30 } } },
			{ new Integer(4), new Integer(7), "Bùa tân thủ", new int[0][] },
			{ new Integer(GEM), new Integer(GEM), "Ngọc", new int[0][] }, { new Integer(381), new Integer(29), "Cuồng nộ", new int[0][] },
			{ new Integer(382), new Integer(29), "Bổ huyết", new int[0][] }, { new Integer(383), new Integer(29), "Bổ khí", new int[0][] },
			{ new Integer(384), new Integer(29), "Giáp xên", new int[0][] }, { new Integer(385), new Integer(29), "Ẩn danh", new int[0][] },
			{ new Integer(764), new Integer(29), "Khẩu trang", new int[0][] }, { new Integer(379), new Integer(29), "Máy dò", new int[0][] },
			{ new Integer(663), new Integer(29), "Bánh pudding", new int[0][] }, { new Integer(664), new Integer(29), "Xúc xích", new int[0][] },
			{ new Integer(665), new Integer(29), "Kem dâu", new int[0][] }, { new Integer(666), new Integer(29), "Mì ly", new int[0][] },
			{ new Integer(667), new Integer(29), "Sushi", new int[0][] }, { new Integer(MYSTERY_CAPSULE), new Integer(29), "Capsule kì bí", new int[0][] },
			{ new Integer(CAPSULES[0]), new Integer(29), "Capsule", new int[0][] }, { new Integer(CAPSULES[1]), new Integer(29), "Capsule đặc biệt", new int[0][] },
			{ new Integer(EARRINGS[0]), new Integer(29), "Bông tai", new int[0][] }, { new Integer(EARRINGS[1]), new Integer(29), "Bông tai cấp 2", new int[0][] },
			{ new Integer(YARDRAT), new Integer(5), "Cải trang Yardrat", new int[][] { { 4, 5 } } } };
	/** Item option texts ("#" for the value); the option id is the index. */
	static final String[] OPTIONS = { "Tấn công +#", "Giáp +#", "Chí mạng +#%", "Né đòn +#%", "Tốc độ +#", "Hút HP +#%", "HP +#", "KI +#" };
	/** Items whose use takes effect for a time (ITEM_EFFECT): template id, the effect's icon id, seconds. */
	static final int[][] EFFECT_ITEMS = { { 381, 2754, 600 }, { 382, 2755, 600 }, { 383, 2756, 600 }, { 384, 2757, 600 }, { 385, 2760, 600 },
			{ 764, 7149, 600 }, { 379, 2758, 600 }, { 663, 6324, 600 }, { 664, 6325, 600 }, { 665, 6326, 600 }, { 666, 6327, 600 }, { 667, 6328, 600 } };
	/** Skill templates: name, damage, KI cost, cooldown ms, reach across and up/down (px). The template id is the index. */
	static final Object[][] SKILLS = { { "Đấm", new Integer(10), new Integer(0), new Integer(500), new Integer(40), new Integer(20) },
			{ "Chưởng", new Integer(50), new Integer(10), new Integer(1000), new Integer(80), new Integer(30) } };
	/** NPC template names (index = template id); 7 sells in the village of Earth (map 0), where the automatic play sells a full bag. */
	static final String[] NPCS = { "Ông già", "Cây đậu thần", "Quy Lão Kame", "", "", "Thầy nội tại", "", "Người bán hàng", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "Lính canh" };
	/** The options of each NPC's menu (index = template id): the old man's by their numbers (GIFT_NPC, SHOP_OPTION, ...), the village seller's shop. */
	static final String[][] NPC_OPTIONS = { { "Mã quà tặng", "Cửa hàng", "Kết hợp", "Hộp quà", "Kí gửi" }, {}, { "Bản đồ kho báu" }, {}, {}, {}, {}, { "Cửa hàng" } };
	/** The village seller (map 0): his option 0 opens the shop. */
	static final int SELLER_NPC = 7;
	/** Monster kinds: name, speed, damage dealt back. */
	static final Object[][] MOBS = { { "Khủng long", new Integer(2), new Integer(25) },
			{ "Lợn lòi", new Integer(3), new Integer(30) } };
	/** The monster kind that is a boss: its coming back is announced to everyone. */
	static final int BOSS_KIND = 1;
	/** The task every character has: kill TASK_KILLS monsters of kind 0. */
	static final int TASK_KILLS = 5;
	/**
	 * Potential points a kill gives. A purchase of HP (KI) adds HP_PER_POINT and costs the base HP (KI)
	 * plus 1000; a purchase of attack adds 1 and costs the base attack times ATTACK_COST_FACTOR; a purchase
	 * of defence adds 1 and costs DEFENCE_COST plus the defence the hero has (bought and worn) times DEFENCE_COST_STEP (the price the
	 * client's potential tab shows for its armour row).
	 */
	static final int POTENTIAL_PER_KILL = 10;
	static final int HP_PER_POINT = 20;
	static final int ATTACK_COST_FACTOR = 100;
	static final int DEFENCE_COST = 500000;
	static final int DEFENCE_COST_STEP = 100000;
	/** The NPC (template) whose option 0 takes a gift code, and the codes: code -> beans given, once per character. */
	static final int GIFT_NPC = 0;
	static final Object[][] GIFT_CODES = { { "TANTHU", new Integer(5) } };
	/** Option 2 of the gift NPC opens his combine panel; the items of a recipe (its template ids) combine into its last one. */
	static final int COMBINE_OPTION = 2;
	static final int[][] RECIPES = { { 1, 2, 3 } };
	/** Option 1 of the gift NPC opens the shop: tabs of {first line, second line, rows of {templateId, gold price, gem price}} (price 0: not sold for it). */
	static final int SHOP_OPTION = 1;
	static final Object[][] SHOP_TABS = { { "Vật", "phẩm", new int[][] { { BEAN, 50, 1 }, { 1, 2000, 0 }, { 2, 0, 3 }, { 4, 0, 0 } } } };
	/** Option 3 of the gift NPC opens the character's gift box (a shop of kind 4): receive a row, clear it, receive all. */
	static final int GIFT_BOX_OPTION = 3;
	static final int GIFT_BOX = 4;
	/** Option 4 of the gift NPC opens the consignment (a shop of kind 2): market tabs of wearables and of other items, two empty ones, then the hero's own. */
	static final int CONSIGNMENT_OPTION = 4;
	static final int CONSIGNMENT = 2;
	/** The listings a page of a market tab shows (the hero's own tab is one page). */
	static final int MARKET_PAGE_ROWS = 5;
	static final String[][] MARKET_TABS = { { "Trang", "bị" }, { "Vật", "phẩm" }, { "Ngọc", "rồng" }, { "Khác", "" }, { "Của", "tôi" } };
	/** Clan icons: the icon id is the index, each a list of frame sprite ids. */
	static final int[][] ICON_FRAMES = { { 0 }, { 1, 2 } };
	/** Zones of a map (Place.zones; Rừng Bamboo, the boss's map, has BOSS_MAP_ZONES) and the characters a zone holds. */
	static final int ZONES = 3;
	static final int BOSS_MAP_ZONES = 8;
	static final int ZONE_PLACES = 10;
	/** Beans a clan member may ask for at once. */
	static final int BEANS_ASKED = 5;

	private final ServerSocket socket;
	private final Vector sessions = new Vector();
	private final Hashtable accounts = new Hashtable();
	private final Hashtable maps = new Hashtable();
	private int nextId = 1000;
	/** The consignment's listings: {id, sellerId, templateId, amount, price, currency, sold (0/1)}. */
	private final Vector listings = new Vector();
	/** The notices: {Integer id, title, text}. */
	private final Vector notices = new Vector();
	/** The one clan: Bình and Cường are its members (Bình leads it); clans founded later join it here. */
	private final Clan clan = new Clan();
	private final Vector clans = new Vector();
	/** The gold left in the treasure of Đảo Kamê. */
	private int islandGold = ISLAND_GOLD;

	public GameServer(int port) throws IOException {
		socket = new ServerSocket(port);
		addAccount("an", "123", "An", 1, HOME_MAP);
		addAccount("binh", "456", "Bình", 12, 1).addToBag(BEAN, 3);
		Hero thao = addAccount("thao", "147", "Thảo", 1, HOME_MAP);
		thao.addToBag(1, 1);
		thao.addToBag(2, 1);
		thao.addToBag(BEAN, 3);
		((Hero) ((Object[]) accounts.get("binh"))[1]).potential = 20000;
		((Hero) ((Object[]) accounts.get("binh"))[1]).petName = "Đệ tử";
		((Hero) ((Object[]) accounts.get("binh"))[1]).petPotential = 500;
		addAccount("cuong", "789", "Cường", 1, 1).clan = clan;
		Hero hoa = addAccount("hoa", "135", "Hoa", 20, 27);
		hoa.race = NAMEK;
		hoa.hp = 50;
		hoa.power = 12000000000L;
		hoa.addToBag(381, 2);
		hoa.addToBag(382, 2);
		Hero dung = addAccount("dung", "246", "Dũng", 5, 1);
		dung.bagSlots = 18;
		dung.addToBag(BEAN, 5);
		dung.addToBag(381, 1);
		dung.addToBag(382, 1);
		// a full bag (the client's automatic play reads row 17): clothes are not stacked
		for (int i = 0; i < 15; i++) {
			dung.bag.addElement(new int[] { 1 + i % 2, 1 });
		}
		// Kim carries two shirts and two trousers in a short bag, for "Vứt đồ", "Bán đồ" and the settings' item filter
		Hero kim = addAccount("kim", "369", "Kim", 1, 1);
		for (int i = 0; i < 4; i++) {
			kim.bag.addElement(new int[] { 1 + i % 2, 1 });
		}
		// Duy has no clan, at the task that shows the clan tab
		addAccount("duy", "000", "Duy", 1, 1).task = 12;
		addAccount("lan", "258", "Lan", 1, TREASURE_MAP);
		// Khánh's KI is below Chưởng's cost
		addAccount("khanh", "369", "Khánh", 1, 1).mp = 5;
		// Mai, behind the wall of map 6: her disciple attacks with her, and her body (1) may fuse with it for good
		Hero mai = addAccount("mai", "369", "Mai", 5, WALL_MAP);
		mai.petName = "Đệ tử";
		mai.petOrder = PET_ATTACK;
		mai.body = 1;
		// Minh, in the village with a disciple, holds what the Capsule, Bông tai, Auto Item and Auto Thức Ăn entries, cskb and gsm use
		Hero minh = addAccount("minh", "369", "Minh", 1, 0);
		minh.petName = "Đệ tử";
		minh.addToBag(YARDRAT, 1);
		minh.addToBag(CAPSULES[0], 1);
		minh.addToBag(CAPSULES[1], 1);
		minh.addToBag(EARRINGS[0], 1);
		minh.addToBag(MYSTERY_CAPSULE, 3);
		for (int i = 2; i < EFFECT_ITEMS.length; i++) {
			minh.addToBag(EFFECT_ITEMS[i][0], 2);
		}
		((Hero) ((Object[]) accounts.get("binh"))[1]).clan = clan;
		// Bình leads the clan and is at the task that shows the clan tab
		((Hero) ((Object[]) accounts.get("binh"))[1]).task = 12;
		clan.leader = (Hero) ((Object[]) accounts.get("binh"))[1];
		clans.addElement(clan);
		Place home = addMap(HOME_MAP, "Nhà");
		// gates by the client's route table (AutoPlayer.initWayMaps): home leads to the village, 0 to 1 and home
		home.gates.addElement(new Gate(696, 144, 720, 192, "Làng Aru", 0, 60, 192, 0));
		Gate door = new Gate(456, 144, 504, 192, "Đồi", 1, 360, 192, 0);
		door.byFire = true;
		home.gates.addElement(door);
		home.npcs.addElement(new int[] { 0, 0, 120, 192, 0 });
		Place village = addMap(0, "Làng Aru");
		village.gates.addElement(new Gate(696, 144, 720, 192, "Đồi", 1, 60, 192, 0));
		village.gates.addElement(new Gate(0, 144, 24, 192, "Nhà", HOME_MAP, 660, 192, 0));
		village.npcs.addElement(new int[] { 1, 7, 360, 192, 0 });
		Place hill = addMap(1, "Đồi");
		hill.gates.addElement(new Gate(0, 144, 24, 192, "Làng Aru", 0, 660, 192, 0));
		hill.gates.addElement(new Gate(696, 144, 720, 192, "Rừng", 2, 60, 192, 10));
		hill.mobs.addElement(new Mob(nextId++, 0, 200, 192, 100));
		hill.mobs.addElement(new Mob(nextId++, 0, 300, 192, 100));
		hill.mobs.addElement(new Mob(nextId++, 0, 400, 192, 100));
		hill.items.addElement(new int[] { nextId++, BEAN, 150, 192, -1 });
		Place forest = addMap(2, "Rừng");
		forest.gates.addElement(new Gate(0, 144, 24, 192, "Đồi", 1, 660, 192, 0));
		forest.mobs.addElement(new Mob(nextId++, 1, 300, 192, 300));
		// gates by the client's route table (AutoPlayer.initWayMaps): map 2's second leads to 3, map 3's third to 27
		forest.gates.addElement(new Gate(696, 144, 720, 192, "Rừng nấm", 3, 60, 192, 0));
		Place mushrooms = addMap(3, "Rừng nấm");
		mushrooms.gates.addElement(new Gate(0, 144, 24, 192, "Rừng", 2, 660, 192, 0));
		mushrooms.gates.addElement(new Gate(696, 144, 720, 192, "Rừng xương", 4, 60, 192, 0));
		mushrooms.gates.addElement(new Gate(348, 144, 372, 192, "Rừng Bamboo", 27, 60, 192, 0));
		Place bones = addMap(4, "Rừng xương");
		bones.gates.addElement(new Gate(0, 144, 24, 192, "Rừng nấm", 3, 660, 192, 0));
		// map 4's second gate leads to Đảo Kamê, whose first leads back (AutoPlayer.initWayMaps)
		bones.gates.addElement(new Gate(696, 144, 720, 192, "Đảo Kamê", TREASURE_MAP, 60, 192, 0));
		Place island = addMap(TREASURE_MAP, "Đảo Kamê");
		island.gates.addElement(new Gate(0, 144, 24, 192, "Rừng xương", 4, 660, 192, 0));
		island.npcs.addElement(new int[] { 4, TREASURE_NPC, 120, 192, 0 });
		// map 5's second gate leads to map 6, whose first leads back (AutoPlayer.initWayMaps); a wall stands on it
		island.gates.addElement(new Gate(696, 144, 720, 192, "Vách đá", WALL_MAP, 60, 192, 0));
		Place cliff = addMap(WALL_MAP, "Vách đá");
		cliff.gates.addElement(new Gate(0, 144, 24, 192, "Đảo Kamê", TREASURE_MAP, 660, 192, 0));
		cliff.wallColumn = 15;
		cliff.mobs.addElement(new Mob(nextId++, 0, 200, 192, 100));
		mushrooms.items.addElement(new int[] { nextId++, GEM, 500, 192, -1 });
		Place bamboo = addMap(27, "Rừng Bamboo");
		bamboo.zones = BOSS_MAP_ZONES;
		bamboo.gates.addElement(new Gate(0, 144, 24, 192, "Rừng nấm", 3, 300, 192, 0));
		bamboo.npcs.addElement(new int[] { 2, INTRINSIC_NPC, 200, 192, 0 });
		bamboo.npcs.addElement(new int[] { 3, CAMP_NPC, 300, 192, 0 });
		addMap(CAMP_MAP, "Doanh trại").gates.addElement(new Gate(0, 144, 24, 192, "Rừng Bamboo", 27, 300, 192, 0));
		// a boss in the shape of a character, without a session: anyone may fight it
		Hero broly = new Hero();
		broly.id = nextId++;
		broly.name = "Broly";
		broly.mapId = 27;
		broly.x = 500;
		broly.y = 192;
		broly.hp = broly.maxHp = 1000;
		broly.pkType = PK_ALL;
		bamboo.heroes.addElement(broly);
		notices.addElement(new Object[] { new Integer(1), MOBS[BOSS_KIND][0], bossText((Mob) forest.mobs.lastElement(), forest) });
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("game.port", 14445).intValue();
		GameServer server = new GameServer(port);
		System.out.println("stand-in game server on port " + server.getPort());
		server.run();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void start() {
		new Thread(this).start();
	}

	public void stop() throws IOException {
		socket.close();
		Object[] open;
		synchronized (sessions) {
			open = new Object[sessions.size()];
			sessions.copyInto(open);
		}
		for (int i = 0; i < open.length; i++) {
			((Session) open[i]).close();
		}
	}

	public void run() {
		try {
			while (true) {
				Session session = new Session(socket.accept());
				sessions.addElement(session);
				new Thread(session).start();
			}
		} catch (IOException e) {
			// the listening socket was closed
		}
	}

	/** Where an account's character is and how it is: {mapId, x, y, hp}; null for no such account. */
	public synchronized int[] stateOf(String account) {
		Object[] entry = (Object[]) accounts.get(account);
		if (entry == null) {
			return null;
		}
		Hero hero = (Hero) entry[1];
		return new int[] { hero.mapId, hero.x, hero.y, hero.hp };
	}

	/** The security code the account's character has set (-1: none). */
	public synchronized int securityCodeOf(String account) {
		return ((Hero) ((Object[]) accounts.get(account))[1]).securityCode;
	}

	private Hero addAccount(String name, String password, String heroName, int level, int mapId) {
		Hero hero = new Hero();
		hero.id = nextId++;
		hero.name = heroName;
		hero.level = level;
		hero.mapId = mapId;
		hero.x = 60;
		hero.y = 192;
		hero.hp = hero.maxHp = 100;
		hero.mp = hero.maxMp = 100;
		hero.gold = 1000;
		hero.gems = 1;
		hero.beans = MAX_BEANS;
		hero.gifts.addElement(new int[] { BEAN, 2 });
		accounts.put(name, new Object[] { password, hero });
		return hero;
	}

	private Place addMap(int id, String name) {
		Place place = new Place();
		place.id = id;
		place.name = name;
		maps.put(new Integer(id), place);
		return place;
	}

	/** A map: 30 x 10 tiles of 24 px, ground (flag 2) in the two bottom rows; its gates and what is on it. */
	static final class Place {
		static final int COLUMNS = 30;
		static final int ROWS = 10;
		int id;
		String name;
		Vector gates = new Vector();
		/** {npcId, templateId, x, y, avatarId} */
		Vector npcs = new Vector();
		Vector mobs = new Vector();
		/** {itemId, templateId, x, y, ownerId} */
		Vector items = new Vector();
		Vector heroes = new Vector();
		int zones = ZONES;
		/** The left column of a wall two tiles wide and two high on the ground (-1: none). */
		int wallColumn = -1;
	}

	static final class Gate {
		int x1, y1, x2, y2, targetMap, arriveX, arriveY, minLevel;
		String name;
		/** Fire in the gate takes it (INTERACT); else walking into it does (CHANGE_MAP). */
		boolean byFire;

		Gate(int x1, int y1, int x2, int y2, String name, int targetMap, int arriveX, int arriveY, int minLevel) {
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.name = name;
			this.targetMap = targetMap;
			this.arriveX = arriveX;
			this.arriveY = arriveY;
			this.minLevel = minLevel;
		}

		/** The player stands in the gate (a tile of slack around it). */
		boolean contains(int x, int y) {
			return x >= x1 - 24 && x <= x2 + 24 && y >= y1 - 24 && y <= y2 + 24;
		}
	}

	static final class Mob {
		int id, kind, x, y, hp, maxHp;
		long diedAt;

		Mob(int id, int kind, int x, int y, int maxHp) {
			this.id = id;
			this.kind = kind;
			this.x = x;
			this.y = y;
			this.hp = this.maxHp = maxHp;
		}
	}

	static final class Clan {
		int id = 1;
		String name = "Rồng Thiêng";
		String slogan = "Đoàn kết";
		int icon = 1;
		/** When it was founded (seconds). */
		int created = 1700000000;
		Hero leader;
		Vector deputies = new Vector();
		/** The board: {messageId, type, senderId, beans given, beans asked} and the sender's name and text. */
		Vector rows = new Vector();
		int nextMessageId = 1;
	}

	static final class Hero {
		int id, level, mapId, x, y, hp, maxHp, mp, maxMp, gold, gems, skill, beans, kills, attack = 10, zone, defence;
		long potential;
		/** 0 Earth, 1 Namek, 2 Saiyan */
		int race;
		/** In its clan: since when (seconds), beans given to and received from the other members, capsules given to the clan */
		int clanJoined = 1700000000, beansGiven, beansReceived, capsulesGiven;
		/** The body part sprite set (MODEL_PARTS) it is drawn with; body 1 may fuse with its disciple for good. */
		int body;
		/** The flag put up (0: none) and the PK type (PK_ALL for a boss). */
		int flag, pkType;
		int task = 2;
		int securityCode = -1;
		/** Heroes this one has made friends with, and those that killed it. */
		Vector friends = new Vector();
		Vector enemies = new Vector();
		/** Power: grows with the potential a kill gives. */
		long power = 1000;
		/** Gift codes this character has used. */
		Vector usedCodes = new Vector();
		/** The captcha shown over the hero, or null. */
		String captcha;
		/** The intrinsics opened so far; an intrinsic is offered (option 2 of INTRINSIC_NPC) and not opened yet. */
		int intrinsics;
		boolean intrinsicOffered;
		/** The NPC has talked to this hero before. */
		boolean greeted;
		Clan clan;
		/** Who invited this character to trade (null: nobody), and who it trades with. */
		Hero invitedBy;
		Hero tradingWith;
		/** What it offers in the trade: {templateId, amount, bag row} and gold; locked, then done. */
		Vector offers = new Vector();
		int offeredGold;
		boolean locked, done;
		/** The disciple (petName null: none): its HP, KI, power, potential (a kill gives it as the hero's), attack, defence, the order it follows and its worn slots. */
		String petName;
		int petHp = PET_MAX_HP, petMp = 100, petOrder, petAttack = 5, petDefence;
		long petPower = 2000, petPotential;
		int[] petWorn = { -1, -1, -1, -1, -1, -1, -1 };
		/** {templateId, amount} waiting in the gift box; the kind of shop last opened */
		Vector gifts = new Vector();
		int shopKind;
		/** The page of each consignment tab the hero looks at. */
		int[] marketPages = new int[MARKET_TABS.length];
		/** {templateId, amount} kept in the chest at home */
		Vector chest = new Vector();
		/** Template ids of the worn items by slot (= category), shirt and trousers first (-1: nothing); the client's panel counts 7 worn rows. */
		int[] worn = { 1, 2, -1, -1, -1, -1, -1 };
		String name;
		long beansReadyAt;
		/** {templateId, amount} */
		Vector bag = new Vector();
		/** The slots of the bag and the chest, the empty ones sent as template -1. */
		int bagSlots = 20, chestSlots = 20;
		Session session;

		void addToBag(int templateId, int amount) {
			add(bag, templateId, amount);
		}

		boolean has(int templateId, int amount) {
			for (int i = 0; i < bag.size(); i++) {
				int[] entry = (int[]) bag.elementAt(i);
				if (entry[0] == templateId && entry[1] >= amount) {
					return true;
				}
			}
			return false;
		}

		/** Takes amount of the template out of the bag (it has that much: see has). */
		void takeFromBag(int templateId, int amount) {
			for (int i = 0; i < bag.size(); i++) {
				int[] entry = (int[]) bag.elementAt(i);
				if (entry[0] == templateId && entry[1] >= amount) {
					entry[1] -= amount;
					// an emptied row stays where it is, empty: the rows after it keep their places
					if (entry[1] == 0) {
						entry[0] = -1;
					}
					return;
				}
			}
		}

		/** The trade is over: the partner, the offers and the locks are dropped. */
		void endTrade() {
			tradingWith = null;
			offers.removeAllElements();
			offeredGold = 0;
			locked = done = false;
		}
	}

	/** The category of an item template (ITEMS). */
	static int category(int templateId) {
		for (int i = 0; i < ITEMS.length; i++) {
			if (((Integer) ITEMS[i][0]).intValue() == templateId) {
				return ((Integer) ITEMS[i][1]).intValue();
			}
		}
		return -1;
	}

	/** The row of EFFECT_ITEMS of an item template; -1 for an item without effect. */
	static int effectOf(int templateId) {
		for (int i = 0; i < EFFECT_ITEMS.length; i++) {
			if (EFFECT_ITEMS[i][0] == templateId) {
				return i;
			}
		}
		return -1;
	}

	static String name(int templateId) {
		for (int i = 0; i < ITEMS.length; i++) {
			if (((Integer) ITEMS[i][0]).intValue() == templateId) {
				return (String) ITEMS[i][2];
			}
		}
		return "";
	}

	/** Worn slots: byte n x (short templateId (-1: empty; else its options)). */
	static void writeWorn(DataOutputStream out, int[] worn) throws IOException {
		out.writeByte(worn.length);
		for (int i = 0; i < worn.length; i++) {
			out.writeShort(worn[i]);
			if (worn[i] >= 0) {
				writeOptions(out, worn[i]);
			}
		}
	}

	/** The options of an item of the template (ITEMS): byte n x (byte optionId, int value); none for an empty slot (-1). */
	static void writeOptions(DataOutputStream out, int templateId) throws IOException {
		int[][] options = new int[0][];
		for (int i = 0; i < ITEMS.length; i++) {
			if (((Integer) ITEMS[i][0]).intValue() == templateId) {
				options = (int[][]) ITEMS[i][3];
			}
		}
		out.writeByte(options.length);
		for (int j = 0; j < options.length; j++) {
			out.writeByte(options[j][0]);
			out.writeInt(options[j][1]);
		}
	}

	/** Adds amount of the template to a list of {templateId, amount} (a bag or a chest), on its row if it has one. */
	static void add(Vector items, int templateId, int amount) {
		for (int i = 0; i < items.size(); i++) {
			int[] entry = (int[]) items.elementAt(i);
			if (entry[0] == templateId) {
				entry[1] += amount;
				return;
			}
		}
		// the first empty row of the bag takes it, else a new row
		for (int i = 0; i < items.size(); i++) {
			int[] entry = (int[]) items.elementAt(i);
			if (entry[0] == -1) {
				entry[0] = templateId;
				entry[1] = amount;
				return;
			}
		}
		items.addElement(new int[] { templateId, amount });
	}

	/** One connected client: its own thread, the key and the two running key indexes. */
	final class Session implements Runnable {
		private final Socket client;
		private final DataInputStream input;
		private final DataOutputStream output;
		private final byte[] key = { 42, -7, 113, 5, -88, 64, 19, -120 };
		private int readIndex;
		private int writeIndex;
		private boolean encrypted;
		Hero hero;

		Session(Socket client) throws IOException {
			this.client = client;
			input = new DataInputStream(client.getInputStream());
			output = new DataOutputStream(client.getOutputStream());
		}

		public void run() {
			try {
				Message keyMessage = new Message(KEY);
				keyMessage.out.writeByte(key.length);
				keyMessage.out.write(key);
				keyMessage.out.writeUTF("");
				keyMessage.out.writeInt(0);
				keyMessage.out.writeByte(1);
				send(keyMessage);
				for (int i = 0; i < key.length - 1; i++) {
					key[i + 1] ^= key[i];
				}
				encrypted = true;
				while (true) {
					int command = (byte) decode(input.readByte());
					int length = (decode(input.readByte()) & 255) << 8 | decode(input.readByte()) & 255;
					byte[] data = new byte[length];
					input.readFully(data);
					for (int i = 0; i < length; i++) {
						data[i] = decode(data[i]);
					}
					synchronized (GameServer.this) {
						handle(command, new DataInputStream(new java.io.ByteArrayInputStream(data)));
					}
				}
			} catch (Exception e) {
				// the client closed the connection (the `out` command, or it quit), or sent a broken message
			}
			synchronized (GameServer.this) {
				leaveGame();
			}
			close();
		}

		void close() {
			sessions.removeElement(this);
			try {
				client.close();
			} catch (IOException e) {
			}
		}

		private byte decode(byte value) {
			byte result = (byte) (key[readIndex++] ^ value);
			readIndex %= key.length;
			return result;
		}

		private int encode(int value) {
			if (!encrypted) {
				return value;
			}
			int result = key[writeIndex++] ^ value;
			writeIndex %= key.length;
			return result;
		}

		synchronized void send(Message message) {
			byte[] data = message.bytes.toByteArray();
			try {
				output.writeByte(encode(message.command));
				boolean big = false;
				for (int i = 0; i < BIG.length; i++) {
					big |= BIG[i] == message.command;
				}
				if (big) {
					output.writeByte(encode((data.length & 255) - 128));
					output.writeByte(encode((data.length >> 8 & 255) - 128));
					output.writeByte(encode((data.length >> 16 & 255) - 128));
				} else {
					output.writeByte(encode(data.length >> 8));
					output.writeByte(encode(data.length));
				}
				for (int i = 0; i < data.length; i++) {
					output.writeByte(encode(data[i]));
				}
				output.flush();
			} catch (IOException e) {
				// the reader thread of this session sees the closed socket and cleans up
			}
		}

		private void handle(int command, DataInputStream in) throws IOException {
			respawn();
			if (command == LOGIN) {
				login(in.readUTF(), in.readUTF());
				return;
			}
			if (hero == null) {
				return;
			}
			switch (command) {
			case MOVE:
				hero.x = in.readShort();
				hero.y = in.readShort();
				Message move = new Message(MOVE);
				move.out.writeInt(hero.id);
				move.out.writeShort(hero.x);
				move.out.writeShort(hero.y);
				sendToMap(hero.mapId, move, this);
				break;
			case CHANGE_MAP:
			case TELEPORT:
				useGate();
				break;
			case RETURN_HOME:
				hero.hp = hero.maxHp;
				moveTo(HOME_MAP, 60, 192);
				sendRevive();
				break;
			case REVIVE:
				if (hero.hp > 0) {
					break;
				}
				if (hero.gems <= 0) {
					notice("Không đủ ngọc để hồi sinh");
					break;
				}
				hero.gems--;
				hero.hp = hero.maxHp;
				sendRevive();
				break;
			case ATTACK:
				attack(in);
				break;
			case ATTACK_TARGET:
				attackNearest();
				break;
			case KEEP_ALIVE:
			case NPC_MENU:
				break;
			case STATUS:
				sendPet();
				break;
			case NPC_OPTION3:
				if (in.readInt() == BEAN_TREE_NPC && in.readInt() == 0 && in.readInt() == 0) {
					beanTree(1);
				}
				break;
			case CHANGE_FLAG:
				if (in.readByte() == 1) {
					hero.flag = in.readByte();
					sendToMap(hero.mapId, flagMessage(hero), null);
				}
				break;
			case SELECT_SKILL:
				int skill = in.readInt();
				if (skill >= 0 && skill < SKILLS.length || skill == HEAL_SKILL && hero.race == NAMEK) {
					hero.skill = skill;
				}
				break;
			case INTERACT:
				useGate();
				break;
			case NPC_OPEN:
				int template = in.readInt();
				Place place = place(hero.mapId);
				for (int i = 0; i < place.npcs.size(); i++) {
					int[] npc = (int[]) place.npcs.elementAt(i);
					if (npc[1] == template && Math.abs(npc[2] - hero.x) <= 96) {
						Message talk = new Message(NPC_OPEN);
						talk.out.writeByte(npc[1]);
						// the first talk is one box; later ones a series of two parts
						talk.out.writeUTF((hero.greeted ? "Con lại đến à?\n\n" : "") + "Chào " + hero.name + ", con cần gì?");
						hero.greeted = true;
						String[] options = template < NPC_OPTIONS.length ? NPC_OPTIONS[template] : new String[0];
						talk.out.writeByte(options.length);
						for (int j = 0; j < options.length; j++) {
							talk.out.writeUTF(options[j]);
						}
						send(talk);
					}
				}
				break;
			case CHAT:
				Message chat = new Message(CHAT);
				chat.out.writeInt(hero.id);
				chat.out.writeUTF(in.readUTF());
				sendToMap(hero.mapId, chat, null);
				break;
			case CLAN_MESSAGE:
				int clanType = in.readInt();
				String clanText = in.readUTF();
				if (clanType == 2) {
					askToJoin(in.readInt());
				} else {
					clanMessage(clanType, clanText);
				}
				break;
			case CLAN_LIST:
			case CLAN_SEARCH:
				String found = in.readUTF();
				Vector list = new Vector();
				for (int i = 0; i < clans.size(); i++) {
					Clan each = (Clan) clans.elementAt(i);
					if (command == CLAN_LIST || each.name.toLowerCase().indexOf(found.toLowerCase()) >= 0) {
						list.addElement(each);
					}
				}
				// the icons the list shows first
				send(iconList());
				send(clanList(command, list));
				break;
			case CLAN_MEMBERS:
				int clanId = in.readInt();
				for (int i = 0; i < clans.size(); i++) {
					if (((Clan) clans.elementAt(i)).id == clanId) {
						send(clanMembers((Clan) clans.elementAt(i)));
					}
				}
				break;
			case CLAN_EDIT:
				int edit = in.readByte();
				editClan(edit, in.readByte(), in.readUTF());
				break;
			case CLAN_ROLE:
				int memberId = in.readInt();
				clanRole(memberId, in.readByte());
				break;
			case CLAN_JOIN_REPLY:
				int joinRow = in.readInt();
				answerJoin(joinRow, in.readByte() != 0);
				break;
			case LEAVE_CLAN:
			case LEAVE_CLAN_TAB:
				if (hero.clan != null) {
					Clan left = hero.clan;
					hero.clan = null;
					// the character without its clan: PLAYER clears the client's (inClan)
					sendPlayer();
					// a leader leaves the clan to the next member, or to nobody
					Vector rest = members(left);
					if (rest.isEmpty()) {
						clans.removeElement(left);
					} else if (left.leader == hero) {
						left.leader = (Hero) rest.elementAt(0);
					}
					sendToClan(left, clanMembers(left));
				}
				break;
			case CLAN_DONATE:
				donateBean(in.readInt());
				break;
			case TRADE:
				int action = in.readByte();
				int otherId = in.readInt();
				int row = in.readByte();
				trade(action, otherId, row, in.readInt());
				break;
			case ITEM_MOVE:
				int type = in.readByte();
				if (type == 4 || type == 5) {
					wear(type == 4, in.readByte());
				} else if (type == 6 || type == 7) {
					petWear(type == 6, in.readByte());
				} else {
					moveItem(type, in.readByte());
				}
				break;
			case USE_ITEM:
				int use = in.readByte();
				int where = in.readByte();
				useItem(use, where, in.readByte());
				break;
			case SELL_ITEM:
				int sellAction = in.readByte();
				int from = in.readByte();
				sell(sellAction, from, in.readShort());
				break;
			case CONSIGN:
				int consignAction = in.readByte();
				int listing = in.readInt();
				int money = in.readByte();
				int price = in.readInt();
				consign(consignAction, listing, money, price, in.readInt());
				break;
			case COMBINE:
				int[] rows = new int[in.readByte()];
				for (int i = 0; i < rows.length; i++) {
					rows[i] = in.readByte();
				}
				combine(rows);
				break;
			case SHOP_BUY:
				int currency = in.readByte();
				buy(currency, in.readInt());
				break;
			case WORLD_CHAT:
				sendToAll(chatMessage(WORLD_CHAT, hero, in.readUTF()));
				break;
			case WHISPER:
				whisper(in.readUTF(), in.readInt());
				break;
			case NPC_OPTION:
				npcOption(in.readShort(), in.readByte());
				break;
			case FORM_SUBMIT:
				String[] texts = new String[in.readByte()];
				for (int i = 0; i < texts.length; i++) {
					texts[i] = in.readUTF();
				}
				giftCode(texts[0]);
				break;
			case PICK_ITEM:
				pick(in.readInt());
				break;
			case PET_COMMAND:
				petOrder(in.readByte());
				break;
			case ADD_POTENTIAL:
				addPotential(in.readInt(), in.readInt());
				break;
			case REQUEST_ANIMATION:
				sendAnimation(in.readInt());
				break;
			case REQUEST_ITEM:
				int icon = in.readUnsignedByte();
				if (icon < ICON_FRAMES.length) {
					Message frames = new Message(REQUEST_ITEM);
					frames.out.writeByte(icon);
					frames.out.writeByte(ICON_FRAMES[icon].length);
					for (int i = 0; i < ICON_FRAMES[icon].length; i++) {
						frames.out.writeShort(ICON_FRAMES[icon][i]);
					}
					send(frames);
				}
				break;
			case ZONE_LIST:
				Message zones = new Message(ZONE_LIST);
				zones.out.writeByte(place(hero.mapId).zones);
				for (int zone = 0; zone < place(hero.mapId).zones; zone++) {
					int players = inZone(hero.mapId, zone);
					zones.out.writeByte(players >= ZONE_PLACES ? 2 : players >= ZONE_PLACES / 2 ? 1 : 0);
					zones.out.writeByte(players);
					zones.out.writeByte(ZONE_PLACES);
				}
				send(zones);
				break;
			case CHANGE_ZONE:
				// the zone the hero stands in is entered anew (the automatic play's "Chuyển lại khu")
				int zone = in.readInt();
				if (zone >= 0 && zone < place(hero.mapId).zones && (zone == hero.zone || inZone(hero.mapId, zone) < ZONE_PLACES)) {
					leaveMap();
					hero.zone = zone;
					enterMap();
				}
				break;
			case FRIENDS:
				if (in.readInt() == 0) {
					send(people(FRIENDS, hero.friends));
				}
				break;
			case MENU_SEND:
				break;
			case ENEMIES:
				send(people(ENEMIES, hero.enemies));
				break;
			case FRIEND:
				Hero other = in.readByte() == 1 ? heroById(in.readInt()) : null;
				if (other != null && other != hero && !hero.friends.contains(other)) {
					hero.friends.addElement(other);
				}
				break;
			case FRIEND_REMOVE:
				hero.friends.removeElement(heroById(in.readInt()));
				send(people(FRIENDS, hero.friends));
				break;
			case SECURITY_CODE:
				hero.securityCode = in.readInt();
				break;
			case RANKING:
			case RANK_PAGE:
			case RANK_ALT_PAGE:
				send(ranking(command));
				break;
			case BEAN_TREE:
				beanTree(in.readByte());
				break;
			default:
				System.out.println("stand-in server: message " + command + " not handled");
			}
		}

		private void login(String account, String password) throws IOException {
			// a login on a session in the game (the client's `out`, then its login form) lets its character go first
			leaveGame();
			Object[] entry = (Object[]) accounts.get(account);
			Message reply = new Message(LOGIN);
			if (entry == null || !entry[0].equals(password)) {
				reply.out.writeByte(0);
				reply.out.writeUTF(entry == null ? "Tài khoản không tồn tại" : "Sai mật khẩu");
				send(reply);
				return;
			}
			Hero found = (Hero) entry[1];
			if (found.session != null) {
				reply.out.writeByte(0);
				reply.out.writeUTF("Tài khoản đang được sử dụng");
				send(reply);
				return;
			}
			hero = found;
			hero.session = this;
			reply.out.writeByte(1);
			reply.out.writeUTF("");
			send(reply);
			sendTemplates();
			sendPlayer();
			sendTask();
			sendBag();
			sendChest();
			sendPet();
			if (hero.clan != null) {
				sendClan();
				for (int i = 0; i < hero.clan.rows.size(); i++) {
					send(boardRow((Object[]) hero.clan.rows.elementAt(i)));
				}
			}
			send(noticeList());
			enterMap();
			for (int i = 0; i < place(2).mobs.size(); i++) {
				Mob mob = (Mob) place(2).mobs.elementAt(i);
				if (mob.kind == BOSS_KIND && mob.hp > 0) {
					info(bossText(mob, place(2)));
				}
			}
		}

		/** The hero's armour (the panel's "Giáp"): what the "Giáp +#" options (option 1) of his worn items add. */
		private int armor() {
			int armor = 0;
			for (int slot = 0; slot < hero.worn.length; slot++) {
				for (int i = 0; i < ITEMS.length; i++) {
					int[][] options = (int[][]) ITEMS[i][3];
					for (int j = 0; ((Integer) ITEMS[i][0]).intValue() == hero.worn[slot] && j < options.length; j++) {
						armor += options[j][0] == 1 ? options[j][1] : 0;
					}
				}
			}
			return armor;
		}

		/** The hero's character: HP, KI, gold, skills, power. */
		private void sendPlayer() throws IOException {
			Message player = new Message(PLAYER);
			player.out.writeInt(hero.id);
			player.out.writeUTF(hero.name);
			player.out.writeByte(hero.race);
			player.out.writeByte(hero.level);
			player.out.writeInt(hero.hp);
			player.out.writeInt(hero.maxHp);
			player.out.writeInt(hero.mp);
			player.out.writeInt(hero.maxMp);
			player.out.writeInt(hero.gold);
			player.out.writeByte(SKILLS.length);
			for (int i = 0; i < SKILLS.length; i++) {
				player.out.writeShort(i);
			}
			player.out.writeLong(hero.power);
			player.out.writeLong(hero.potential);
			player.out.writeInt(hero.gems);
			player.out.writeInt(hero.maxHp);
			player.out.writeInt(hero.maxMp);
			player.out.writeInt(hero.attack);
			// the defence bought with potential and the armour of what he wears
			player.out.writeInt(hero.defence + armor());
			player.out.writeInt(ATTACK_COST_FACTOR);
			player.out.writeInt(HP_PER_POINT);
			player.out.writeInt(HP_PER_POINT);
			player.out.writeInt(1);
			player.out.writeInt(1);
			player.out.writeInt(0);
			player.out.writeByte(0);
			player.out.writeByte(hero.body);
			send(player);
		}

		/** Type 4 wears bag row (in the slot of its category; what was worn there goes back to the bag), type 5 takes worn slot off into the bag. */
		private void wear(boolean wearing, int index) throws IOException {
			int templateId = templateAt(wearing ? 1 : 0, index);
			if (templateId == -1) {
				return;
			}
			if (!wearing) {
				hero.worn[index] = -1;
				hero.addToBag(templateId, 1);
			} else if (category(templateId) >= WEARABLE_CATEGORIES) {
				info("Vật phẩm này không thể mặc");
				return;
			} else {
				int slot = category(templateId);
				hero.takeFromBag(templateId, 1);
				if (hero.worn[slot] != -1) {
					hero.addToBag(hero.worn[slot], 1);
				}
				hero.worn[slot] = templateId;
			}
			sendBag();
			// the armour of what he wears
			sendPlayer();
		}

		/**
		 * Action 0 uses one of bag row (a bean restores HP and KI); action 1 asks about a worn slot (the panel's
		 * "Bỏ ra"; yes sends action 2) and drops a bag row at once (as "Vứt đồ" sends it); action 2 drops one of
		 * the bag row or the worn slot on the map, for anyone to pick up.
		 */
		private void useItem(int action, int where, int index) throws IOException {
			int templateId = templateAt(where, index);
			if (templateId == -1) {
				return;
			}
			int effect = effectOf(templateId);
			if (action == 0 && effect >= 0 && where == 1) {
				hero.takeFromBag(templateId, 1);
				sendBag();
				Message taken = new Message(ITEM_EFFECT);
				taken.out.writeShort(EFFECT_ITEMS[effect][1]);
				taken.out.writeShort(EFFECT_ITEMS[effect][2]);
				send(taken);
			} else if (action == 0 && where == 1 && (templateId == CAPSULES[0] || templateId == CAPSULES[1])) {
				hero.takeFromBag(templateId, 1);
				sendBag();
				moveTo(HOME_MAP, 60, 192);
			} else if (action == 0 && where == 1 && (templateId == EARRINGS[0] || templateId == EARRINGS[1])) {
				petOrder(PET_ORDERS.length - 1);
			} else if (action == 0 && where == 1 && templateId == MYSTERY_CAPSULE) {
				hero.takeFromBag(MYSTERY_CAPSULE, 1);
				hero.addToBag(BEAN, 1);
				sendBag();
			} else if (action == 0) {
				if (templateId != BEAN || where != 1 || hero.hp <= 0) {
					info("Không thể sử dụng vật phẩm này");
					return;
				}
				hero.takeFromBag(BEAN, 1);
				hero.hp = hero.maxHp;
				hero.mp = hero.maxMp;
				sendPlayer();
				sendBag();
			} else if (action == 1 && where == 0) {
				Message question = new Message(USE_ITEM);
				question.out.writeByte(1);
				question.out.writeUTF("Bạn có chắc muốn bỏ " + name(templateId) + "?");
				question.out.writeByte(where);
				question.out.writeByte(index);
				send(question);
			} else if (action == 1 || action == 2) {
				takeOne(where, index);
				int[] item = { nextId++, templateId, hero.x, hero.y, -1 };
				place(hero.mapId).items.addElement(item);
				sendToMap(hero.mapId, itemMessage(item), null);
				sendBag();
			}
		}

		/** Action 0 asks; action 1: one of the bag row (where 1) or the worn slot (where 0) is sold for half its shop price in gold (1 gold if the shop has no gold price for it). */
		private void sell(int action, int where, int index) throws IOException {
			int templateId = templateAt(where, index);
			if (templateId == -1) {
				return;
			}
			int price = 1;
			for (int i = 0; i < SHOP_TABS.length; i++) {
				int[][] rows = (int[][]) SHOP_TABS[i][2];
				for (int j = 0; j < rows.length; j++) {
					if (rows[j][0] == templateId && rows[j][1] > 1) {
						price = rows[j][1] / 2;
					}
				}
			}
			if (action == 0) {
				Message question = new Message(SELL_ITEM);
				question.out.writeByte(where);
				question.out.writeShort(index);
				question.out.writeUTF("Bán " + name(templateId) + " được " + price + " vàng?");
				send(question);
				return;
			}
			takeOne(where, index);
			hero.gold += price;
			sendBag();
			sendMoney();
		}

		/** The template of the worn slot (where 0) or the bag row (where 1); -1 for an empty or missing one. */
		private int templateAt(int where, int index) {
			if (where == 0) {
				return index >= 0 && index < hero.worn.length ? hero.worn[index] : -1;
			}
			return index >= 0 && index < hero.bag.size() ? ((int[]) hero.bag.elementAt(index))[0] : -1;
		}

		private void takeOne(int where, int index) {
			if (where == 0) {
				hero.worn[index] = -1;
			} else if (--((int[]) hero.bag.elementAt(index))[1] == 0) {
				// the row itself, emptied in its place
				((int[]) hero.bag.elementAt(index))[0] = -1;
			}
		}

		private void sendTemplates() throws IOException {
			Message items = new Message(ITEM_TEMPLATES);
			items.out.writeShort(ITEMS.length);
			for (int i = 0; i < ITEMS.length; i++) {
				items.out.writeShort(((Integer) ITEMS[i][0]).intValue());
				items.out.writeByte(((Integer) ITEMS[i][1]).intValue());
				items.out.writeUTF((String) ITEMS[i][2]);
				items.out.writeByte(0);
				items.out.writeShort(i);
			}
			items.out.writeByte(OPTIONS.length);
			for (int i = 0; i < OPTIONS.length; i++) {
				items.out.writeUTF(OPTIONS[i]);
			}
			send(items);
			Message skills = new Message(SKILL_TEMPLATES);
			skills.out.writeByte(SKILLS.length);
			for (int i = 0; i < SKILLS.length; i++) {
				skills.out.writeShort(i);
				skills.out.writeUTF((String) SKILLS[i][0]);
				skills.out.writeUTF("Sát thương: #");
				skills.out.writeByte(1);
				skills.out.writeUTF("Đòn đánh cơ bản");
				skills.out.writeByte(1);
				skills.out.writeShort(i);
				skills.out.writeInt(((Integer) SKILLS[i][3]).intValue());
				skills.out.writeInt(((Integer) SKILLS[i][2]).intValue());
				skills.out.writeShort(((Integer) SKILLS[i][4]).intValue());
				skills.out.writeShort(((Integer) SKILLS[i][5]).intValue());
				skills.out.writeShort(((Integer) SKILLS[i][1]).intValue());
				skills.out.writeLong(0);
			}
			send(skills);
			Message npcs = new Message(NPC_TEMPLATES);
			npcs.out.writeByte(NPCS.length);
			for (int i = 0; i < NPCS.length; i++) {
				npcs.out.writeUTF(NPCS[i]);
			}
			send(npcs);
			Message mobs = new Message(MOB_TEMPLATES);
			mobs.out.writeByte(MOBS.length);
			for (int i = 0; i < MOBS.length; i++) {
				mobs.out.writeUTF((String) MOBS[i][0]);
				mobs.out.writeByte(((Integer) MOBS[i][1]).intValue());
			}
			send(mobs);
			Message hitboxes = new Message(HITBOXES);
			hitboxes.out.writeByte(HITBOX_COUNT);
			for (int i = 0; i < HITBOX_COUNT; i++) {
				// id = 1 + the skill template the animation belongs to (Actor2 reads itemTemplates[id - 1])
				hitboxes.out.writeShort(1 + i % SKILLS.length);
				hitboxes.out.writeByte(0);
				hitboxes.out.writeByte(2);
				for (int frame = 0; frame < 2; frame++) {
					hitboxes.out.writeShort(frame);
					hitboxes.out.writeShort(0);
					hitboxes.out.writeShort(0);
					// the last frame of Đấm sends its blow (item frames 0), of Chưởng its ball (dart 0), at the target
					hitboxes.out.writeShort(frame == 1 ? FIRED_BY_SKILL[i % SKILLS.length] : 0);
				}
			}
			// one dart: 2 steps an update, no sparkles, speed 1024, trails of 3 frames, 1 x 3 heads (blank sprite 0)
			hitboxes.out.writeByte(1);
			hitboxes.out.writeShort(2);
			hitboxes.out.writeShort(0);
			hitboxes.out.writeInt(1024);
			for (int list = 0; list < 6; list++) {
				if (list >= 4) {
					hitboxes.out.writeByte(1);
				}
				hitboxes.out.writeByte(3);
				hitboxes.out.writeShort(0);
				hitboxes.out.writeShort(0);
				hitboxes.out.writeShort(0);
			}
			// one carried item: 3 frames (level, slanted, upright)
			hitboxes.out.writeByte(1);
			hitboxes.out.writeByte(3);
			hitboxes.out.writeShort(0);
			hitboxes.out.writeShort(0);
			hitboxes.out.writeShort(0);
			send(hitboxes);
			send(blankSpriteSets(ANIMATIONS, ANIMATION_COUNT, 1));
			send(blankSpriteSets(MODEL_PARTS, MODEL_PART_COUNT, MODEL_PART_FRAMES));
			// each head's portrait is the head itself
			Message portraits = new Message(PORTRAITS);
			portraits.out.writeShort(MODEL_PART_COUNT);
			for (int i = 0; i < MODEL_PART_COUNT; i++) {
				portraits.out.writeShort(i);
				portraits.out.writeShort(i);
			}
			send(portraits);
			Message names = new Message(MAP_NAMES);
			names.out.writeShort(MAP_COUNT);
			for (int i = 0; i < MAP_COUNT; i++) {
				names.out.writeUTF(place(i) == null ? "Bản đồ " + i : place(i).name);
			}
			send(names);
		}

		/** The place of the task on the hero's map: the dinosaurs on Đồi until enough are down, then the old man at home. */
		private void sendSteps() throws IOException {
			Message steps = new Message(STEPS);
			boolean hunting = hero.kills < TASK_KILLS;
			if (hero.mapId == (hunting ? 1 : HOME_MAP)) {
				steps.out.writeByte(1);
				steps.out.writeShort(hunting ? 300 : 120);
				steps.out.writeShort(192);
				steps.out.writeShort(hunting ? TASK_KILLS - hero.kills : 1);
			} else {
				steps.out.writeByte(0);
			}
			send(steps);
		}

		/** The task with the hero's progress: kill monsters of kind 0; its hint line. */
		private void sendTask() throws IOException {
			Message task = new Message(TASK);
			task.out.writeShort(hero.task);
			task.out.writeByte(0);
			task.out.writeUTF("Tiêu diệt khủng long");
			task.out.writeUTF("Hạ " + TASK_KILLS + " con khủng long ở Đồi");
			task.out.writeByte(1);
			task.out.writeUTF((String) MOBS[0][0]);
			task.out.writeShort(TASK_KILLS);
			task.out.writeShort(Math.min(hero.kills, TASK_KILLS));
			task.out.writeByte(1);
			task.out.writeUTF(hero.kills >= TASK_KILLS ? "Hãy về nhà gặp Ông già" : "Hãy đến Đồi");
			send(task);
		}

		/** count sprite sets of frames blank pieces each (sprite 0, no offset): effect animations or body parts. */
		private Message blankSpriteSets(int command, int count, int frames) throws IOException {
			Message message = new Message(command);
			message.out.writeByte(count);
			for (int i = 0; i < count; i++) {
				message.out.writeByte(frames);
				for (int frame = 0; frame < frames; frame++) {
					message.out.writeShort(0);
					message.out.writeShort(0);
					message.out.writeShort(0);
				}
			}
			return message;
		}

		/** Sends the map the hero is on and everything on it, and shows the hero to the others there. */
		private void enterMap() throws IOException {
			Place place = place(hero.mapId);
			place.heroes.addElement(hero);
			Message map = new Message(MAP);
			map.out.writeShort(place.id);
			map.out.writeUTF(place.name);
			map.out.writeByte(hero.zone);
			map.out.writeByte(Place.COLUMNS);
			map.out.writeByte(Place.ROWS);
			for (int row = 0; row < Place.ROWS; row++) {
				for (int column = 0; column < Place.COLUMNS; column++) {
					boolean ground = row >= Place.ROWS - 2;
					// the wall (two columns from wallColumn, the two rows over the ground): its top can be stood on (2), its sides are walls (4 left, 8 right)
					int side = column - place.wallColumn;
					boolean wall = place.wallColumn >= 0 && (side == 0 || side == 1) && row >= Place.ROWS - 4 && !ground;
					map.out.writeByte(ground || wall ? 1 : 0);
					map.out.writeShort(ground ? 2 : !wall ? 0 : (row == Place.ROWS - 4 ? 2 : 0) | (side == 0 ? 4 : 8));
				}
			}
			map.out.writeByte(place.gates.size());
			for (int i = 0; i < place.gates.size(); i++) {
				Gate gate = (Gate) place.gates.elementAt(i);
				map.out.writeShort(gate.x1);
				map.out.writeShort(gate.y1);
				map.out.writeShort(gate.x2);
				map.out.writeShort(gate.y2);
				map.out.writeBoolean(gate.byFire);
				map.out.writeUTF(gate.name);
			}
			map.out.writeShort(hero.x);
			map.out.writeShort(hero.y);
			send(map);
			for (int i = 0; i < place.npcs.size(); i++) {
				int[] npc = (int[]) place.npcs.elementAt(i);
				Message message = new Message(NPC);
				message.out.writeByte(npc[0]);
				message.out.writeByte(npc[1]);
				message.out.writeShort(npc[2]);
				message.out.writeShort(npc[3]);
				message.out.writeShort(npc[4]);
				send(message);
			}
			if (place.id == HOME_MAP) {
				sendBeanTree();
			}
			sendSteps();
			for (int i = 0; i < place.mobs.size(); i++) {
				Mob mob = (Mob) place.mobs.elementAt(i);
				if (mob.hp > 0) {
					send(mobMessage(mob));
				}
			}
			for (int i = 0; i < place.items.size(); i++) {
				send(itemMessage((int[]) place.items.elementAt(i)));
			}
			for (int i = 0; i < place.heroes.size(); i++) {
				Hero other = (Hero) place.heroes.elementAt(i);
				// the characters of the other zones are not seen
				if (other != hero && other.zone == hero.zone) {
					send(characterMessage(other));
					send(flagMessage(other));
				}
			}
			sendToMap(place.id, characterMessage(hero), this);
			sendToMap(place.id, flagMessage(hero), null);
		}

		private void leaveMap() throws IOException {
			place(hero.mapId).heroes.removeElement(hero);
			Message leave = new Message(CHARACTER_LEAVE);
			leave.out.writeInt(hero.id);
			sendToMap(hero.mapId, leave, this);
		}

		private void leaveGame() {
			if (hero == null) {
				return;
			}
			try {
				leaveMap();
			} catch (IOException e) {
			}
			if (hero.tradingWith != null) {
				hero.tradingWith.endTrade();
				hero.endTrade();
			}
			hero.session = null;
			try {
				// the members still in the game count one fewer
				if (hero.clan != null) {
					sendToClan(hero.clan, clanMembers(hero.clan));
				}
			} catch (IOException e) {
			}
			hero = null;
		}

		private void moveTo(int mapId, int x, int y) throws IOException {
			if (hero.captcha != null) {
				hero.captcha = null;
				sendCaptcha();
			}
			leaveMap();
			hero.mapId = mapId;
			hero.x = x;
			hero.y = y;
			enterMap();
		}

		/** The gate the hero stands in takes it to the next map, unless its level is too low. */
		private void useGate() throws IOException {
			Place place = place(hero.mapId);
			for (int i = 0; i < place.gates.size(); i++) {
				Gate gate = (Gate) place.gates.elementAt(i);
				if (!gate.contains(hero.x, hero.y)) {
					continue;
				}
				if (hero.level < gate.minLevel) {
					// the refusal that ends the client's trip (AutoPlayer.handleNpcReply), then the hero is put back
					info("Bạn chưa thể đến khu vực này: cần đạt cấp " + gate.minLevel + " để qua " + gate.name);
					Message refused = new Message(CHANGE_MAP);
					refused.out.writeUTF("");
					hero.x = gate.x1 < 360 ? gate.x2 + 48 : gate.x1 - 48;
					refused.out.writeShort(hero.x);
					refused.out.writeShort(hero.y);
					send(refused);
					return;
				}
				moveTo(gate.targetMap, gate.arriveX, gate.arriveY);
				return;
			}
			Message refused = new Message(CHANGE_MAP);
			refused.out.writeUTF("Không có cổng ở đây");
			refused.out.writeShort(hero.x);
			refused.out.writeShort(hero.y);
			send(refused);
		}

		/** A skill hits the listed monsters and characters; a monster that lives hits back. */
		private void attack(DataInputStream in) throws IOException {
			int mobCount = in.readByte();
			int[] mobIds = new int[mobCount];
			for (int i = 0; i < mobCount; i++) {
				mobIds[i] = in.readInt();
			}
			int characterCount = in.readByte();
			int[] characterIds = new int[characterCount];
			for (int i = 0; i < characterCount; i++) {
				characterIds[i] = in.readInt();
			}
			hit(mobIds, characterIds);
		}

		/** Attack without a target list: the nearest live monster within the chosen skill's reach. */
		private void attackNearest() throws IOException {
			Place place = place(hero.mapId);
			Mob nearest = null;
			for (int i = 0; i < place.mobs.size(); i++) {
				Mob mob = (Mob) place.mobs.elementAt(i);
				if (mob.hp > 0 && Math.abs(mob.x - hero.x) <= ((Integer) SKILLS[hero.skill][4]).intValue()
						&& Math.abs(mob.y - hero.y) <= ((Integer) SKILLS[hero.skill][5]).intValue()
						&& (nearest == null || Math.abs(mob.x - hero.x) < Math.abs(nearest.x - hero.x))) {
					nearest = mob;
				}
			}
			if (nearest != null) {
				hit(new int[] { nearest.id }, new int[0]);
			}
		}

		private void hit(int[] mobIds, int[] characterIds) throws IOException {
			if (hero.hp <= 0) {
				return;
			}
			if (hero.skill == HEAL_SKILL) {
				heal(characterIds);
				return;
			}
			int cost = ((Integer) SKILLS[hero.skill][2]).intValue();
			if (hero.mp < cost) {
				notice("Không đủ KI");
				// the answer below hits no one and carries the KI, which the client counts down on each cast
				mobIds = characterIds = new int[0];
				cost = 0;
			}
			hero.mp -= cost;
			int damage = ((Integer) SKILLS[hero.skill][1]).intValue();
			Place place = place(hero.mapId);
			Vector hitMobs = new Vector();
			for (int i = 0; i < mobIds.length; i++) {
				Mob mob = findMob(place, mobIds[i]);
				if (mob != null && mob.hp > 0) {
					mob.hp = Math.max(0, mob.hp - damage);
					hitMobs.addElement(mob);
				}
			}
			Vector hitHeroes = new Vector();
			for (int i = 0; i < characterIds.length; i++) {
				for (int j = 0; j < place.heroes.size(); j++) {
					Hero other = (Hero) place.heroes.elementAt(j);
					if (other.id == characterIds[i] && other != hero && other.hp > 0) {
						other.hp = Math.max(0, other.hp - damage);
						hitHeroes.addElement(other);
					}
				}
			}
			Message result = new Message(ATTACK);
			result.out.writeInt(hero.id);
			result.out.writeInt(hero.mp);
			result.out.writeByte(hitMobs.size());
			for (int i = 0; i < hitMobs.size(); i++) {
				Mob mob = (Mob) hitMobs.elementAt(i);
				result.out.writeInt(mob.id);
				result.out.writeInt(mob.hp);
				result.out.writeInt(damage);
			}
			result.out.writeByte(hitHeroes.size());
			for (int i = 0; i < hitHeroes.size(); i++) {
				Hero other = (Hero) hitHeroes.elementAt(i);
				result.out.writeInt(other.id);
				result.out.writeInt(other.hp);
				result.out.writeInt(damage);
			}
			sendToMap(place.id, result, null);
			for (int i = 0; i < hitHeroes.size(); i++) {
				Hero other = (Hero) hitHeroes.elementAt(i);
				if (other.hp == 0) {
					if (!other.enemies.contains(hero)) {
						other.enemies.addElement(hero);
					}
					sendDeath(other);
				}
			}
			for (int i = 0; i < hitMobs.size(); i++) {
				Mob mob = (Mob) hitMobs.elementAt(i);
				if (mob.hp == 0) {
					mob.diedAt = System.currentTimeMillis();
					hero.potential += POTENTIAL_PER_KILL;
					hero.power += POTENTIAL_PER_KILL;
					if (hero.petName != null) {
						hero.petPotential += POTENTIAL_PER_KILL;
					}
					if (mob.kind == 0) {
						hero.kills++;
						sendTask();
						sendSteps();
						if (hero.kills % CAPTCHA_KILLS == 0 && hero.captcha == null) {
							hero.captcha = String.valueOf(nextId++);
							sendCaptcha();
						}
					}
					int[] drop = { nextId++, 1 + mob.kind, mob.x, mob.y, hero.id };
					place.items.addElement(drop);
					sendToMap(place.id, itemMessage(drop), null);
				} else if (hero.hp > 0) {
					int hit = ((Integer) MOBS[mob.kind][2]).intValue();
					hero.hp = Math.max(0, hero.hp - hit);
					Message back = new Message(MOB_ATTACK);
					back.out.writeInt(mob.id);
					back.out.writeInt(hero.id);
					back.out.writeInt(hero.hp);
					back.out.writeInt(hit);
					sendToMap(place.id, back, null);
					if (hero.hp == 0) {
						sendDeath(hero);
					}
					petHit(hit);
				}
			}
		}

		/** The characters on the map with these ids get their full HP; the map sees it as a hit of no damage. */
		private void heal(int[] characterIds) throws IOException {
			Place place = place(hero.mapId);
			Message result = new Message(ATTACK);
			result.out.writeInt(hero.id);
			result.out.writeInt(hero.mp);
			result.out.writeByte(0);
			Vector healed = new Vector();
			for (int i = 0; i < place.heroes.size(); i++) {
				Hero other = (Hero) place.heroes.elementAt(i);
				for (int j = 0; j < characterIds.length; j++) {
					if (other.id == characterIds[j] && other.hp > 0) {
						other.hp = other.maxHp;
						healed.addElement(other);
					}
				}
			}
			result.out.writeByte(healed.size());
			for (int i = 0; i < healed.size(); i++) {
				Hero other = (Hero) healed.elementAt(i);
				result.out.writeInt(other.id);
				result.out.writeInt(other.hp);
				result.out.writeInt(0);
			}
			sendToMap(place.id, result, null);
		}

		private void sendDeath(Hero dead) throws IOException {
			Message die = new Message(DIE);
			die.out.writeInt(dead.id);
			sendToMap(dead.mapId, die, null);
		}

		private void sendRevive() throws IOException {
			Message revive = new Message(REVIVE);
			revive.out.writeInt(hero.id);
			revive.out.writeInt(hero.hp);
			revive.out.writeShort(hero.x);
			revive.out.writeShort(hero.y);
			sendToMap(hero.mapId, revive, null);
		}

		/**
		 * Action 0 invites the character with that id (on the same map, not trading); action 1 accepts
		 * the invitation of that character: the trade opens for both; action 3 ends the trade.
		 */
		private void trade(int action, int otherId, int row, int amount) throws IOException {
			if (action == 2 || action == 4 || action == 5 || action == 7) {
				tradeStep(action, row, amount);
				return;
			}
			Hero other = null;
			Vector heroes = place(hero.mapId).heroes;
			for (int i = 0; i < heroes.size(); i++) {
				if (((Hero) heroes.elementAt(i)).id == otherId) {
					other = (Hero) heroes.elementAt(i);
				}
			}
			if (action == 3 && hero.tradingWith != null) {
				hero.tradingWith.session.send(tradeMessage(3));
				hero.tradingWith.endTrade();
				hero.endTrade();
			} else if (other == null || other == hero || action != 3 && (other.tradingWith != null || hero.tradingWith != null)) {
				info("Không thể giao dịch lúc này");
			} else if (action == 0) {
				other.invitedBy = hero;
				Message invitation = new Message(TRADE);
				invitation.out.writeByte(0);
				invitation.out.writeInt(hero.id);
				invitation.out.writeUTF(hero.name + " muốn giao dịch với bạn");
				other.session.send(invitation);
			} else if (action == 1 && hero.invitedBy == other) {
				hero.invitedBy = null;
				hero.tradingWith = other;
				other.tradingWith = hero;
				send(tradeOpen(other));
				other.session.send(tradeOpen(hero));
			}
		}

		/**
		 * In the open trade: action 2 offers amount of bag row (row -1: amount of gold; amount 0, as for an
		 * unstacked item, the whole row), 4 takes bag row back, 5 locks the offer (the partner is told each
		 * change), 7 is done: when both are locked and done, the offers change hands.
		 */
		private void tradeStep(int action, int row, int amount) throws IOException {
			Hero partner = hero.tradingWith;
			if (partner == null || hero.locked && action != 7 || action == 2 && row >= hero.bag.size()) {
				return;
			}
			if (action == 2 && row < 0) {
				hero.offeredGold = amount;
			} else if (action == 2) {
				int[] entry = (int[]) hero.bag.elementAt(row);
				hero.offers.addElement(new int[] { entry[0], amount > 0 ? amount : entry[1], row });
			} else if (action == 4) {
				for (int i = hero.offers.size() - 1; i >= 0; i--) {
					if (((int[]) hero.offers.elementAt(i))[2] == row) {
						hero.offers.removeElementAt(i);
					}
				}
			} else if (action == 5) {
				hero.locked = true;
				partner.session.send(tradeMessage(5));
				return;
			} else if (!hero.locked || !partner.locked) {
				info("Cả hai bên phải khóa giao dịch");
				return;
			} else {
				hero.done = true;
				if (partner.done) {
					swap(partner);
				}
				return;
			}
			Message offer = tradeMessage(2);
			offer.out.writeByte(hero.offers.size());
			for (int i = 0; i < hero.offers.size(); i++) {
				int[] item = (int[]) hero.offers.elementAt(i);
				offer.out.writeShort(item[0]);
				offer.out.writeInt(item[1]);
				writeOptions(offer.out, item[0]);
			}
			offer.out.writeInt(hero.offeredGold);
			partner.session.send(offer);
		}

		/** Both offers change hands, if each side still has what it offered; then the trade is over. */
		private void swap(Hero partner) throws IOException {
			Hero[] sides = { hero, partner };
			boolean complete = hero.gold >= hero.offeredGold && partner.gold >= partner.offeredGold;
			for (int side = 0; side < 2; side++) {
				for (int i = 0; i < sides[side].offers.size(); i++) {
					int[] item = (int[]) sides[side].offers.elementAt(i);
					complete &= sides[side].has(item[0], item[1]);
				}
			}
			for (int side = 0; side < 2 && complete; side++) {
				for (int i = 0; i < sides[side].offers.size(); i++) {
					int[] item = (int[]) sides[side].offers.elementAt(i);
					sides[side].takeFromBag(item[0], item[1]);
					sides[1 - side].addToBag(item[0], item[1]);
				}
			}
			if (complete) {
				hero.gold += partner.offeredGold - hero.offeredGold;
				partner.gold += hero.offeredGold - partner.offeredGold;
			}
			for (int side = 0; side < 2; side++) {
				sides[side].endTrade();
				sides[side].session.sendBag();
				sides[side].session.sendMoney();
				sides[side].session.info(complete ? "Giao dịch thành công" : "Giao dịch thất bại");
			}
		}

		private Message tradeMessage(int step) throws IOException {
			Message message = new Message(TRADE);
			message.out.writeByte(step);
			return message;
		}

		/** Type 0 takes chest row into the bag, type 1 puts bag row into the chest, type 3 puts worn slot row into the chest: only at home. */
		private void moveItem(int type, int row) throws IOException {
			Vector from = type == 0 ? hero.chest : hero.bag;
			if (hero.mapId != HOME_MAP) {
				info("Bạn không thể cất hoặc lấy vật phẩm tại đây");
			} else if (type == 3 && row >= 0 && row < hero.worn.length && hero.worn[row] != -1) {
				add(hero.chest, hero.worn[row], 1);
				hero.worn[row] = -1;
				sendBag();
				sendChest();
			} else if (type <= 1 && row >= 0 && row < from.size() && ((int[]) from.elementAt(row))[0] != -1) {
				int[] entry = (int[]) from.elementAt(row);
				if (type == 0) {
					from.removeElementAt(row);
				} else {
					from.setElementAt(new int[] { -1, 0 }, row);
				}
				add(type == 0 ? hero.bag : hero.chest, entry[0], entry[1]);
				sendBag();
				sendChest();
			}
		}

		/** The consignment: the market tabs (others' listings on sale), then the hero's own tab: its bag rows to consign, its listings. */
		private void sendConsignment(int npcTemplate) throws IOException {
			hero.shopKind = CONSIGNMENT;
			Message market = new Message(SHOP);
			market.out.writeByte(npcTemplate);
			market.out.writeByte(CONSIGNMENT);
			market.out.writeByte(MARKET_TABS.length);
			for (int tab = 0; tab < MARKET_TABS.length; tab++) {
				market.out.writeUTF(MARKET_TABS[tab][0]);
				market.out.writeUTF(MARKET_TABS[tab][1]);
				Vector rows = new Vector();
				for (int i = 0; i < listings.size(); i++) {
					int[] entry = (int[]) listings.elementAt(i);
					boolean own = entry[1] == hero.id;
					boolean wearable = category(entry[2]) < WEARABLE_CATEGORIES;
					if (tab == MARKET_TABS.length - 1 ? own : !own && entry[6] == 0 && (tab == 0 ? wearable : tab == 1 && !wearable)) {
						rows.addElement(new int[] { entry[2], entry[5] == 0 ? entry[4] : -1, entry[5] == 1 ? entry[4] : -1, entry[0], 1 + entry[6], 0, entry[3] });
					}
				}
				for (int i = 0; tab == MARKET_TABS.length - 1 && i < hero.bag.size(); i++) {
					int[] entry = (int[]) hero.bag.elementAt(i);
					if (entry[0] != -1) {
						rows.addElement(new int[] { entry[0], 0, 0, i, 0, 0, entry[1] });
					}
				}
				// the page the hero looks at (the last one when there are fewer now) of the tab's pages
				int pageRows = tab == MARKET_TABS.length - 1 ? Math.max(1, rows.size()) : MARKET_PAGE_ROWS;
				int pages = Math.max(1, (rows.size() + pageRows - 1) / pageRows);
				int page = Math.min(hero.marketPages[tab], pages - 1);
				int first = page * pageRows;
				int end = Math.min(rows.size(), first + pageRows);
				market.out.writeByte(page);
				market.out.writeByte(pages);
				market.out.writeByte(end - first);
				for (int i = first; i < end; i++) {
					int[] row = (int[]) rows.elementAt(i);
					market.out.writeShort(row[0]);
					market.out.writeInt(row[1]);
					market.out.writeInt(row[2]);
					writeOptions(market.out, row[0]);
					market.out.writeInt(row[3]);
					market.out.writeByte(row[4]);
					market.out.writeByte(row[5]);
					market.out.writeInt(row[6]);
				}
			}
			send(market);
		}

		/** Consigns quantity of bag row for a price, takes an unsold listing back, collects a sold one's price or buys another's. */
		private void consign(int action, int id, int currency, int price, int quantity) throws IOException {
			int[] listing = null;
			for (int i = 0; i < listings.size(); i++) {
				if (((int[]) listings.elementAt(i))[0] == id) {
					listing = (int[]) listings.elementAt(i);
				}
			}
			if (action == 4) {
				hero.marketPages[currency] = price;
			} else if (action == 0) {
				int templateId = templateAt(1, id);
				if (templateId == -1 || price <= 0 || quantity <= 0 || !hero.has(templateId, quantity)) {
					info("Không thể ký gửi");
					return;
				}
				hero.takeFromBag(templateId, quantity);
				listings.addElement(new int[] { nextId++, hero.id, templateId, quantity, price, currency, 0 });
				sendBag();
			} else if (listing == null) {
				return;
			} else if (action == 1 && listing[1] == hero.id && listing[6] == 0) {
				listings.removeElement(listing);
				hero.addToBag(listing[2], listing[3]);
				sendBag();
			} else if (action == 2 && listing[1] == hero.id && listing[6] == 1) {
				listings.removeElement(listing);
				hero.gold += listing[5] == 0 ? listing[4] : 0;
				hero.gems += listing[5] == 1 ? listing[4] : 0;
				sendMoney();
			} else if (action == 3 && listing[1] != hero.id && listing[6] == 0) {
				if ((listing[5] == 0 ? hero.gold : hero.gems) < listing[4]) {
					info(listing[5] == 0 ? "Bạn không đủ vàng" : "Bạn không đủ ngọc");
					return;
				}
				hero.gold -= listing[5] == 0 ? listing[4] : 0;
				hero.gems -= listing[5] == 1 ? listing[4] : 0;
				listing[6] = 1;
				hero.addToBag(listing[2], listing[3]);
				sendBag();
				sendMoney();
			}
			sendConsignment(GIFT_NPC);
		}

		/** The gift box: one tab, a row for each gift (no price). */
		private void sendGiftBox(int npcTemplate) throws IOException {
			hero.shopKind = GIFT_BOX;
			Message box = new Message(SHOP);
			box.out.writeByte(npcTemplate);
			box.out.writeByte(GIFT_BOX);
			box.out.writeByte(1);
			box.out.writeUTF("Hộp");
			box.out.writeUTF("quà");
			box.out.writeByte(hero.gifts.size());
			for (int i = 0; i < hero.gifts.size(); i++) {
				int[] gift = (int[]) hero.gifts.elementAt(i);
				box.out.writeShort(gift[0]);
				box.out.writeInt(0);
				box.out.writeInt(0);
				writeOptions(box.out, gift[0]);
			}
			send(box);
		}

		/** In the gift box: action 0 puts row into the bag, 1 throws it away, 2 puts every row into the bag. */
		private void giftBox(int action, int row) throws IOException {
			for (int i = hero.gifts.size() - 1; i >= 0; i--) {
				int[] gift = (int[]) hero.gifts.elementAt(i);
				if (action == 2 || i == row && action <= 1) {
					hero.gifts.removeElementAt(i);
					if (action != 1) {
						hero.addToBag(gift[0], gift[1]);
					}
				}
			}
			sendBag();
			sendGiftBox(GIFT_NPC);
		}

		/** The shop (SHOP_TABS) of the NPC with that template. */
		private void sendShop(int npcTemplate) throws IOException {
			hero.shopKind = 0;
			Message shop = new Message(SHOP);
			shop.out.writeByte(npcTemplate);
			shop.out.writeByte(0);
			shop.out.writeByte(SHOP_TABS.length);
			for (int i = 0; i < SHOP_TABS.length; i++) {
				shop.out.writeUTF((String) SHOP_TABS[i][0]);
				shop.out.writeUTF((String) SHOP_TABS[i][1]);
				int[][] rows = (int[][]) SHOP_TABS[i][2];
				shop.out.writeByte(rows.length);
				for (int j = 0; j < rows.length; j++) {
					shop.out.writeShort(rows[j][0]);
					shop.out.writeInt(rows[j][1]);
					shop.out.writeInt(rows[j][2]);
					writeOptions(shop.out, rows[j][0]);
				}
			}
			send(shop);
		}

		/**
		 * One of the shop's items for its gold (currency 0) or gem (1) price, if it is sold for it and the
		 * hero has that much; a row with neither price is given once for nothing. In the gift box the
		 * currency is the box's action and the id its row.
		 */
		private void buy(int currency, int templateId) throws IOException {
			if (hero.shopKind == GIFT_BOX) {
				giftBox(currency, templateId);
				return;
			}
			int price = 0;
			boolean free = false;
			for (int i = 0; i < SHOP_TABS.length; i++) {
				int[][] rows = (int[][]) SHOP_TABS[i][2];
				for (int j = 0; j < rows.length; j++) {
					if (rows[j][0] == templateId && currency >= 0 && currency <= 1) {
						price = rows[j][1 + currency];
						free = rows[j][1] == 0 && rows[j][2] == 0;
					}
				}
			}
			if (free && !hero.usedCodes.contains("free " + templateId)) {
				hero.usedCodes.addElement("free " + templateId);
				hero.addToBag(templateId, 1);
				sendBag();
			} else if (free) {
				info("Bạn đã nhận vật phẩm này rồi");
			} else if (price <= 0) {
				info("Vật phẩm này không bán");
			} else if ((currency == 0 ? hero.gold : hero.gems) < price) {
				info(currency == 0 ? "Bạn không đủ vàng" : "Bạn không đủ ngọc");
			} else {
				if (currency == 0) {
					hero.gold -= price;
				} else {
					hero.gems -= price;
				}
				hero.addToBag(templateId, 1);
				sendBag();
				sendMoney();
			}
		}

		private void sendCaptcha() throws IOException {
			Message captcha = new Message(CAPTCHA);
			captcha.out.writeUTF(hero.captcha == null ? "" : hero.captcha);
			send(captcha);
		}

		private void sendMoney() throws IOException {
			Message money = new Message(MONEY);
			money.out.writeInt(hero.gold);
			money.out.writeInt(hero.gems);
			send(money);
		}

		private void sendChest() throws IOException {
			Message chest = new Message(CHEST);
			chest.out.writeByte(Math.max(hero.chest.size(), hero.chestSlots));
			for (int i = 0; i < Math.max(hero.chest.size(), hero.chestSlots); i++) {
				int[] entry = i < hero.chest.size() ? (int[]) hero.chest.elementAt(i) : new int[] { -1, 0 };
				chest.out.writeShort(entry[0]);
				chest.out.writeInt(entry[1]);
				writeOptions(chest.out, entry[0]);
			}
			send(chest);
		}

		/** A chat line (type 0) or a request for beans (type 1) goes on the clan board of every member. */
		private void clanMessage(int type, String text) throws IOException {
			if (hero.clan == null || type < 0 || type > 1) {
				info("Bạn chưa có bang hội");
				return;
			}
			Object[] row = { new int[] { hero.clan.nextMessageId++, type, hero.id, 0, type == 1 ? BEANS_ASKED : 0 }, hero.name, text };
			hero.clan.rows.addElement(row);
			sendToClan(hero.clan, boardRow(row));
		}

		/** The hero's clan (CLAN) and its members. */
		void sendClan() throws IOException {
			Message clanInfo = new Message(CLAN);
			clanInfo.out.writeInt(hero.clan.id);
			clanInfo.out.writeUTF(hero.clan.name);
			clanInfo.out.writeUTF(hero.clan.slogan);
			clanInfo.out.writeByte(hero.clan.icon);
			clanInfo.out.writeByte(CLAN_MAX);
			send(clanInfo);
			// the members in the game count the hero among them
			sendToClan(hero.clan, clanMembers(hero.clan));
			// the icons the clan tab's icon button offers
			send(iconList());
		}

		/** The clan icons, each with two blank frames (sprite 0). */
		private Message iconList() throws IOException {
			Message icons = new Message(CLAN_EDIT);
			icons.out.writeByte(CLAN_ICONS.length);
			for (int i = 0; i < CLAN_ICONS.length; i++) {
				icons.out.writeByte(((Integer) CLAN_ICONS[i][0]).intValue());
				icons.out.writeUTF((String) CLAN_ICONS[i][1]);
				icons.out.writeInt(((Integer) CLAN_ICONS[i][2]).intValue());
				icons.out.writeInt(((Integer) CLAN_ICONS[i][3]).intValue());
				icons.out.writeByte(2);
				icons.out.writeShort(0);
				icons.out.writeShort(0);
			}
			return icons;
		}

		/** A clan is founded (2) with an icon and a name, its icon changed (4), its slogan set (5); icon -1 asks for the icons. */
		private void editClan(int action, int icon, String text) throws IOException {
			if (action == 1 && icon < 0) {
				send(iconList());
				return;
			}
			if (action == 2 && hero.clan == null && text.length() > 0) {
				Clan founded = new Clan();
				founded.id = clans.size() + 1;
				founded.name = text;
				founded.slogan = "";
				founded.icon = icon;
				founded.created = (int) (System.currentTimeMillis() / 1000);
				founded.leader = hero;
				clans.addElement(founded);
				hero.clan = founded;
				hero.clanJoined = founded.created;
			} else if (action == 4 && hero.clan != null && hero.clan.leader == hero) {
				// the icon chooser sends the new icon and no slogan, the slogan prompt the icon it has
				hero.clan.icon = icon;
				if (text.length() > 0) {
					hero.clan.slogan = text;
				}
			} else {
				return;
			}
			sendClan();
		}

		/** The leader or a deputy gives a member below him a role, or puts him out; only the leader names a leader, and is a member then. */
		private void clanRole(int memberId, int role) throws IOException {
			Clan clan = hero.clan;
			Hero member = heroById(memberId);
			if (clan == null || member == null || member.clan != clan || rank(clan, hero) >= rank(clan, member) || role == 0 && clan.leader != hero) {
				return;
			}
			clan.deputies.removeElement(member);
			if (role == 0) {
				clan.leader = member;
			} else if (role == 1) {
				clan.deputies.addElement(member);
			} else if (role == -1) {
				member.clan = null;
				if (member.session != null) {
					member.session.sendPlayer();
				}
			}
			sendToClan(clan, clanMembers(clan));
		}

		/** A board row of the clan asks to join it. */
		private void askToJoin(int clanId) throws IOException {
			for (int i = 0; hero.clan == null && i < clans.size(); i++) {
				Clan asked = (Clan) clans.elementAt(i);
				if (asked.id == clanId) {
					Object[] row = { new int[] { asked.nextMessageId++, 2, hero.id, 0, 0 }, hero.name, "" };
					asked.rows.addElement(row);
					sendToClan(asked, boardRow(row));
				}
			}
		}

		/** The leader takes the asker of a join row into the clan, or turns him away; the row goes. */
		private void answerJoin(int messageId, boolean accept) throws IOException {
			for (int i = 0; hero.clan != null && hero.clan.leader == hero && i < hero.clan.rows.size(); i++) {
				Object[] row = (Object[]) hero.clan.rows.elementAt(i);
				int[] numbers = (int[]) row[0];
				Hero asker = heroById(numbers[2]);
				if (numbers[0] != messageId || numbers[1] != 2 || asker == null) {
					continue;
				}
				hero.clan.rows.removeElementAt(i);
				if (accept && asker.clan == null && members(hero.clan).size() < CLAN_MAX) {
					asker.clan = hero.clan;
					asker.clanJoined = (int) (System.currentTimeMillis() / 1000);
					// his clan, whose members (him among them) go to the clan with it
					if (asker.session != null) {
						asker.session.sendClan();
					} else {
						sendToClan(hero.clan, clanMembers(hero.clan));
					}
				}
				return;
			}
		}

		/** A bean from the bag goes to the member whose board row asks for beans. */
		private void donateBean(int messageId) throws IOException {
			for (int i = 0; hero.clan != null && i < hero.clan.rows.size(); i++) {
				Object[] row = (Object[]) hero.clan.rows.elementAt(i);
				int[] numbers = (int[]) row[0];
				if (numbers[0] != messageId || numbers[1] != 1 || numbers[3] == numbers[4] || numbers[2] == hero.id) {
					continue;
				}
				int[] beans = null;
				for (int j = 0; j < hero.bag.size(); j++) {
					if (((int[]) hero.bag.elementAt(j))[0] == BEAN) {
						beans = (int[]) hero.bag.elementAt(j);
					}
				}
				if (beans == null) {
					info("Bạn không có " + ITEMS[0][2]);
					return;
				}
				if (--beans[1] == 0) {
					beans[0] = -1;
				}
				sendBag();
				numbers[3]++;
				hero.beansGiven++;
				for (java.util.Enumeration entries = accounts.elements(); entries.hasMoreElements();) {
					Hero asker = (Hero) ((Object[]) entries.nextElement())[1];
					if (asker.id == numbers[2]) {
						asker.beansReceived++;
						asker.addToBag(BEAN, 1);
						if (asker.session != null) {
							asker.session.sendBag();
						}
					}
				}
				sendToClan(hero.clan, boardRow(row));
				return;
			}
		}

		/** The trade panel opens with the partner. */
		private Message tradeOpen(Hero partner) throws IOException {
			Message open = new Message(TRADE);
			open.out.writeByte(1);
			open.out.writeInt(partner.id);
			return open;
		}

		/** The message goes to the character with that id if it is in the game, and back to the sender. */
		private void whisper(String text, int receiverId) throws IOException {
			Message message = chatMessage(WHISPER, hero, text);
			for (java.util.Enumeration entries = accounts.elements(); entries.hasMoreElements();) {
				Hero receiver = (Hero) ((Object[]) entries.nextElement())[1];
				if (receiver.id == receiverId && receiver.session != null) {
					receiver.session.send(message);
					if (receiver != hero) {
						send(message);
					}
					return;
				}
			}
			info("Người chơi không trực tuyến");
		}

		/** Option 0 of the gift NPC asks for a gift code, 1 opens its shop, 2 combining, 3 the gift box, 4 the consignment; the seller's 0 his shop. */
		private void npcOption(int npc, int option) throws IOException {
			boolean here = false;
			for (int i = 0; i < place(hero.mapId).npcs.size(); i++) {
				here |= ((int[]) place(hero.mapId).npcs.elementAt(i))[1] == npc;
			}
			if (!here) {
				info("Không tìm thấy người này ở đây");
				return;
			}
			if (npc == INTRINSIC_NPC) {
				intrinsic(option);
				return;
			}
			if (npc == CAMP_NPC && option == 0 && hero.mapId == 27) {
				moveTo(CAMP_MAP, 60, 192);
				return;
			}
			if (npc == TREASURE_NPC && option == 0) {
				int found = Math.min(DIG_GOLD, islandGold);
				if (found == 0) {
					info("Kho báu đã hết");
					return;
				}
				islandGold -= found;
				hero.gold += found;
				sendMoney();
				return;
			}
			if (npc == GIFT_NPC && option == SHOP_OPTION || npc == SELLER_NPC && option == 0) {
				sendShop(npc);
				return;
			}
			if (npc == GIFT_NPC && option == CONSIGNMENT_OPTION) {
				sendConsignment(npc);
				return;
			}
			if (npc == GIFT_NPC && option == GIFT_BOX_OPTION) {
				sendGiftBox(npc);
				return;
			}
			if (npc == GIFT_NPC && option == COMBINE_OPTION) {
				Message open = new Message(COMBINE);
				open.out.writeByte(0);
				open.out.writeByte(npc);
				send(open);
				return;
			}
			if (npc != GIFT_NPC || option != 0) {
				info("Có lỗi xảy ra");
				return;
			}
			Message form = new Message(NPC_OPTION);
			form.out.writeByte(1);
			form.out.writeUTF("Nhập mã quà tặng");
			form.out.writeUTF("Mã quà tặng");
			send(form);
		}

		/** The bag rows combine when their templates are those of a recipe: one of each goes, its result comes into the bag. */
		private void combine(int[] rows) throws IOException {
			for (int r = 0; r < RECIPES.length; r++) {
				int[] recipe = RECIPES[r];
				boolean match = rows.length == recipe.length - 1;
				for (int i = 0; match && i < rows.length; i++) {
					match = templateAt(1, rows[i]) == recipe[i];
				}
				if (match) {
					for (int i = 0; i < rows.length; i++) {
						hero.takeFromBag(recipe[i], 1);
					}
					hero.addToBag(recipe[recipe.length - 1], 1);
					Message done = new Message(COMBINE);
					done.out.writeByte(1);
					send(done);
					sendBag();
					info("Bạn nhận được " + name(recipe[recipe.length - 1]));
					return;
				}
			}
			info("Không thể kết hợp các vật phẩm này");
		}

		/** The disciple wears bag row (in the slot of its category; what it wore goes to the bag) or takes slot off into the bag. */
		private void petWear(boolean wearing, int index) throws IOException {
			int templateId = wearing ? templateAt(1, index) : index >= 0 && index < hero.petWorn.length ? hero.petWorn[index] : -1;
			if (hero.petName == null || templateId == -1 || wearing && category(templateId) >= WEARABLE_CATEGORIES) {
				return;
			}
			if (wearing) {
				hero.takeFromBag(templateId, 1);
				index = category(templateId);
				if (hero.petWorn[index] != -1) {
					hero.addToBag(hero.petWorn[index], 1);
				}
				hero.petWorn[index] = templateId;
			} else {
				hero.petWorn[index] = -1;
				hero.addToBag(templateId, 1);
			}
			sendBag();
			sendPet();
		}

		/** The disciple follows the order; fused for good, it is gone and its power becomes the hero's potential. */
		private void petOrder(int order) throws IOException {
			if (hero.petName == null || order < 0 || order > PET_ORDERS.length) {
				return;
			}
			if (order == PET_ORDERS.length) {
				hero.potential += hero.petPower;
				hero.petName = null;
				sendPlayer();
				info("Đệ tử đã hợp thể vĩnh viễn với bạn");
			} else {
				hero.petOrder = order;
				info("Đệ tử: " + PET_ORDERS[order]);
			}
			sendPet();
		}

		/** The disciple ordered to attack fights its master's monster and takes its hit too; at half its HP or less it asks for a bean (CHAT, as the disciple: -hero.id). */
		private void petHit(int hit) throws IOException {
			if (hero.petName == null || hero.petOrder != PET_ATTACK) {
				return;
			}
			hero.petHp = Math.max(0, hero.petHp - hit);
			sendPet();
			if (hero.petHp <= PET_MAX_HP / 2) {
				Message ask = new Message(CHAT);
				ask.out.writeInt(-hero.id);
				ask.out.writeUTF("Sư phụ ơi, cho con đậu thần");
				sendToMap(hero.mapId, ask, null);
			}
		}

		private void sendPet() throws IOException {
			Message pet = new Message(PET);
			pet.out.writeByte(hero.petName == null ? 0 : 1);
			if (hero.petName != null) {
				pet.out.writeUTF(hero.petName);
				pet.out.writeInt(hero.petHp);
				pet.out.writeInt(PET_MAX_HP);
				pet.out.writeInt(hero.petMp);
				pet.out.writeInt(100);
				pet.out.writeLong(hero.petPower);
				pet.out.writeUTF(PET_TITLE);
				pet.out.writeLong(hero.petPotential);
				pet.out.writeInt(hero.petAttack);
				pet.out.writeInt(hero.petDefence);
				pet.out.writeByte(hero.petOrder);
				writeWorn(pet.out, hero.petWorn);
			}
			send(pet);
		}

		/** Option 2 offers a new intrinsic; option 0 then opens the next of INTRINSICS, for a hero of 10 billion power. */
		private void intrinsic(int option) throws IOException {
			if (option == 2) {
				hero.intrinsicOffered = true;
				npcChat(INTRINSIC_NPC, "Con muốn mở nội tại mới?");
			} else if (option == 0 && hero.intrinsicOffered && hero.power < INTRINSIC_POWER) {
				info("Cần 10 tỷ sức mạnh để mở nội tại");
			} else if (option == 0 && hero.intrinsicOffered) {
				hero.intrinsicOffered = false;
				Object[] opened = INTRINSICS[hero.intrinsics++ % INTRINSICS.length];
				npcChat(INTRINSIC_NPC, "Nội tại mới: Tăng " + opened[1] + "% sức đánh " + opened[0]);
			}
		}

		private void npcChat(int template, String text) throws IOException {
			Message chat = new Message(NPC_CHAT);
			chat.out.writeByte(template);
			chat.out.writeUTF(text);
			send(chat);
		}

		/** A known code not used yet by this character gives its beans. */
		private void giftCode(String code) throws IOException {
			for (int i = 0; i < GIFT_CODES.length; i++) {
				if (GIFT_CODES[i][0].equals(code) && !hero.usedCodes.contains(code)) {
					int beans = ((Integer) GIFT_CODES[i][1]).intValue();
					hero.usedCodes.addElement(code);
					hero.addToBag(BEAN, beans);
					sendBag();
					info("Bạn nhận được " + beans + " " + ITEMS[0][2]);
					return;
				}
			}
			info("Mã quà tặng không đúng hoặc đã được dùng");
		}

		/** Potential points buy HP (stat 0), KI (stat 1), attack (stat 2) or defence (stat 3) times over, each purchase dearer than the last, if the hero has enough of them. */
		private void addPotential(int stat, int times) throws IOException {
			if (stat < 0 || stat > 3) {
				info("Chưa thể tăng chỉ số này");
				return;
			}
			// the defence as the client has it (PLAYER): bought and worn
			int base = stat == 0 ? hero.maxHp : stat == 1 ? hero.maxMp : stat == 2 ? hero.attack : hero.defence + armor();
			int step = stat >= 2 ? 1 : HP_PER_POINT;
			long cost = 0;
			for (int i = 0; i < times; i++) {
				cost += stat == 3 ? DEFENCE_COST + (long) (base + i) * DEFENCE_COST_STEP
						: stat == 2 ? (long) (base + i * step) * ATTACK_COST_FACTOR : base + i * step + 1000;
			}
			if (hero.potential < cost) {
				info("Bạn chỉ có " + hero.potential + " điểm tiềm năng");
				return;
			}
			hero.potential -= cost;
			if (stat == 0) {
				hero.maxHp += step * times;
			} else if (stat == 1) {
				hero.maxMp += step * times;
			} else if (stat == 2) {
				hero.attack += step * times;
			} else {
				hero.defence += step * times;
			}
			sendPlayer();
			info("Bạn đã tăng " + step * times + (stat == 0 ? " HP" : stat == 1 ? " KI" : stat == 2 ? " sức đánh" : " giáp"));
		}

		/** An item near the hero that is its own or anyone's goes into its bag. */
		private void pick(int itemId) throws IOException {
			Place place = place(hero.mapId);
			for (int i = 0; i < place.items.size(); i++) {
				int[] item = (int[]) place.items.elementAt(i);
				if (item[0] != itemId) {
					continue;
				}
				if (item[4] != -1 && item[4] != hero.id) {
					notice("Không thể nhặt vật phẩm của người khác");
				} else if (Math.abs(item[2] - hero.x) > 60 || Math.abs(item[3] - hero.y) > 60) {
					notice("Vật phẩm ở quá xa");
				} else {
					place.items.removeElementAt(i);
					if (item[1] == GEM) {
						hero.gems++;
						sendMoney();
					} else {
						hero.addToBag(item[1], 1);
					}
					Message picked = new Message(PICK_ITEM);
					picked.out.writeInt(itemId);
					picked.out.writeInt(hero.id);
					sendToMap(place.id, picked, null);
					sendBag();
				}
				return;
			}
		}

		/** Action 1 harvests the ripe beans into the bag; action 2 (the tree's countdown ended) ripens them. */
		private void beanTree(int action) throws IOException {
			if (hero.mapId != HOME_MAP) {
				return;
			}
			long now = System.currentTimeMillis();
			if (action == 1) {
				if (hero.beans == 0) {
					notice("Chưa có đậu để thu hoạch");
					return;
				}
				hero.addToBag(BEAN, hero.beans);
				hero.beans = 0;
				hero.beansReadyAt = now + BEAN_SECONDS * 1000L;
				sendBag();
			} else if (action == 2 && now >= hero.beansReadyAt) {
				hero.beans = MAX_BEANS;
			}
			sendBeanTree();
		}

		private void sendBeanTree() throws IOException {
			Message tree = new Message(BEAN_TREE);
			tree.out.writeShort(300);
			tree.out.writeShort(192);
			tree.out.writeByte(hero.beans);
			tree.out.writeByte(MAX_BEANS);
			tree.out.writeInt((int) Math.max(0, (hero.beansReadyAt - System.currentTimeMillis()) / 1000));
			tree.out.writeByte(1);
			tree.out.writeShort(48);
			tree.out.writeShort(64);
			send(tree);
		}

		private void sendBag() throws IOException {
			Message bag = new Message(BAG);
			bag.out.writeByte(Math.max(hero.bag.size(), hero.bagSlots));
			for (int i = 0; i < Math.max(hero.bag.size(), hero.bagSlots); i++) {
				int[] entry = i < hero.bag.size() ? (int[]) hero.bag.elementAt(i) : new int[] { -1, 0 };
				bag.out.writeShort(entry[0]);
				bag.out.writeInt(entry[1]);
				writeOptions(bag.out, entry[0]);
			}
			writeWorn(bag.out, hero.worn);
			send(bag);
		}

		/** A monster kind's frames: one 24 x 24 frame per row of its table, on a blank sheet. */
		private void sendAnimation(int kind) throws IOException {
			if (kind < 0 || kind >= MOBS.length) {
				return;
			}
			Message animation = new Message(ANIMATION);
			animation.out.writeShort(kind);
			animation.out.writeShort(24);
			animation.out.writeShort(24);
			animation.out.writeByte(2);
			animation.out.writeByte(17);
			for (int row = 0; row < 17; row++) {
				animation.out.writeByte(8);
				for (int i = 0; i < 8; i++) {
					animation.out.writeByte(i / 4);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(24, 48, BufferedImage.TYPE_INT_ARGB), "png", png);
			animation.out.writeInt(png.size());
			animation.out.write(png.toByteArray());
			send(animation);
		}

		private void notice(String text) throws IOException {
			Message notice = new Message(NOTICE);
			notice.out.writeUTF(text);
			send(notice);
		}

		private void info(String text) throws IOException {
			send(infoMessage(text));
		}
	}

	/** Brings monsters back RESPAWN_MS after they died. */
	private void respawn() throws IOException {
		long now = System.currentTimeMillis();
		for (java.util.Enumeration places = maps.elements(); places.hasMoreElements();) {
			Place place = (Place) places.nextElement();
			for (int i = 0; i < place.mobs.size(); i++) {
				Mob mob = (Mob) place.mobs.elementAt(i);
				if (mob.hp == 0 && now - mob.diedAt >= RESPAWN_MS) {
					mob.hp = mob.maxHp;
					sendToMap(place.id, mobMessage(mob), null);
					if (mob.kind == BOSS_KIND) {
						sendToAll(infoMessage(bossText(mob, place)));
						notices.addElement(new Object[] { new Integer(notices.size() + 1), MOBS[mob.kind][0], bossText(mob, place) });
						sendToAll(noticeList());
					}
				}
			}
		}
	}

	private Place place(int id) {
		return (Place) maps.get(new Integer(id));
	}

	private static Mob findMob(Place place, int id) {
		for (int i = 0; i < place.mobs.size(); i++) {
			Mob mob = (Mob) place.mobs.elementAt(i);
			if (mob.id == id) {
				return mob;
			}
		}
		return null;
	}

	/** Sends to every hero in the game. */
	private void sendToAll(Message message) {
		synchronized (sessions) {
			for (int i = 0; i < sessions.size(); i++) {
				Session session = (Session) sessions.elementAt(i);
				if (session.hero != null) {
					session.send(message);
				}
			}
		}
	}

	private static Message boardRow(Object[] row) throws IOException {
		int[] numbers = (int[]) row[0];
		Message message = new Message(CLAN_MESSAGE);
		message.out.writeInt(numbers[0]);
		message.out.writeByte(numbers[1]);
		message.out.writeInt(numbers[2]);
		message.out.writeUTF((String) row[1]);
		message.out.writeUTF((String) row[2]);
		message.out.writeByte(numbers[3]);
		message.out.writeByte(numbers[4]);
		return message;
	}

	/** Sends to the members of the clan who are in the game. */
	private void sendToClan(Clan clan, Message message) {
		for (java.util.Enumeration entries = accounts.elements(); entries.hasMoreElements();) {
			Hero member = (Hero) ((Object[]) entries.nextElement())[1];
			if (member.clan == clan && member.session != null) {
				member.session.send(message);
			}
		}
	}

	private static Message chatMessage(int command, Hero sender, String text) throws IOException {
		Message message = new Message(command);
		message.out.writeInt(sender.id);
		message.out.writeUTF(sender.name);
		message.out.writeUTF(text);
		return message;
	}

	private static String bossText(Mob mob, Place place) {
		return "Boss " + MOBS[mob.kind][0] + " vừa xuất hiện tại " + place.name;
	}

	private static Message infoMessage(String text) throws IOException {
		Message message = new Message(INFO);
		message.out.writeUTF(text);
		return message;
	}

	/** The members of a clan, its leader first. */
	private Vector members(Clan clan) {
		Vector members = new Vector();
		for (java.util.Enumeration entries = accounts.elements(); entries.hasMoreElements();) {
			Hero member = (Hero) ((Object[]) entries.nextElement())[1];
			if (member.clan == clan) {
				members.insertElementAt(member, member == clan.leader ? 0 : members.size());
			}
		}
		return members;
	}

	/** A member's role in the clan: 0 leader, 1 deputy, 2 member. */
	private static int rank(Clan clan, Hero member) {
		return member == clan.leader ? 0 : clan.deputies.contains(member) ? 1 : 2;
	}

	private Message clanList(int command, Vector list) throws IOException {
		Message message = new Message(command);
		message.out.writeByte(list.size());
		for (int i = 0; i < list.size(); i++) {
			Clan each = (Clan) list.elementAt(i);
			Vector members = members(each);
			long power = 0;
			for (int j = 0; j < members.size(); j++) {
				power += ((Hero) members.elementAt(j)).power;
			}
			message.out.writeInt(each.id);
			message.out.writeUTF(each.name);
			message.out.writeUTF(each.slogan);
			message.out.writeUTF(each.leader.name);
			message.out.writeLong(power);
			message.out.writeByte(members.size());
			message.out.writeByte(CLAN_MAX);
			message.out.writeByte(1);
			message.out.writeInt(each.created);
			message.out.writeByte(each.icon);
		}
		return message;
	}

	private Message clanMembers(Clan clan) throws IOException {
		Vector members = members(clan);
		Message message = new Message(CLAN_MEMBERS);
		message.out.writeInt(clan.id);
		int online = 0;
		for (int i = 0; i < members.size(); i++) {
			online += ((Hero) members.elementAt(i)).session != null ? 1 : 0;
		}
		message.out.writeByte(online);
		message.out.writeByte(members.size());
		for (int i = 0; i < members.size(); i++) {
			Hero member = (Hero) members.elementAt(i);
			message.out.writeInt(member.id);
			message.out.writeUTF(member.name);
			message.out.writeByte(rank(clan, member));
			message.out.writeInt((int) member.power);
			message.out.writeByte(member.level);
			message.out.writeUTF(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(member.clanJoined * 1000L)));
			message.out.writeInt(member.beansGiven);
			message.out.writeInt(member.beansReceived);
			message.out.writeInt(member.capsulesGiven);
		}
		return message;
	}

	/** The characters in a zone of a map. */
	private int inZone(int mapId, int zone) {
		int count = 0;
		Vector heroes = place(mapId).heroes;
		for (int i = 0; i < heroes.size(); i++) {
			count += ((Hero) heroes.elementAt(i)).zone == zone ? 1 : 0;
		}
		return count;
	}

	/** The hero of a character id, or null. */
	private Hero heroById(int id) {
		for (java.util.Enumeration entries = accounts.elements(); entries.hasMoreElements();) {
			Hero hero = (Hero) ((Object[]) entries.nextElement())[1];
			if (hero.id == id) {
				return hero;
			}
		}
		return null;
	}

	/** A friends or enemies page: each with its power, and whether it is in the game. */
	private static Message people(int command, Vector heroes) throws IOException {
		Message message = new Message(command);
		message.out.writeByte(heroes.size());
		for (int i = 0; i < heroes.size(); i++) {
			Hero hero = (Hero) heroes.elementAt(i);
			message.out.writeInt(hero.id);
			message.out.writeUTF(hero.name);
			message.out.writeUTF("Sức mạnh " + hero.power);
			message.out.writeByte(hero.session != null ? 1 : 0);
		}
		return message;
	}

	/** All characters by power, the strongest first. */
	private Message ranking(int command) throws IOException {
		Vector heroes = new Vector();
		for (java.util.Enumeration entries = accounts.elements(); entries.hasMoreElements();) {
			Hero hero = (Hero) ((Object[]) entries.nextElement())[1];
			int at = 0;
			while (at < heroes.size() && ((Hero) heroes.elementAt(at)).power >= hero.power) {
				at++;
			}
			heroes.insertElementAt(hero, at);
		}
		Message message = new Message(command);
		message.out.writeByte(heroes.size());
		for (int i = 0; i < heroes.size(); i++) {
			Hero hero = (Hero) heroes.elementAt(i);
			message.out.writeInt(hero.id);
			message.out.writeUTF(hero.name);
			message.out.writeUTF("Cấp " + hero.level);
			message.out.writeUTF("Sức mạnh " + hero.power);
			message.out.writeByte(0);
		}
		return message;
	}

	private Message noticeList() throws IOException {
		Message message = new Message(NOTICES);
		message.out.writeByte(notices.size());
		for (int i = 0; i < notices.size(); i++) {
			Object[] notice = (Object[]) notices.elementAt(i);
			message.out.writeShort(((Integer) notice[0]).intValue());
			message.out.writeUTF((String) notice[1]);
			message.out.writeUTF((String) notice[2]);
		}
		return message;
	}

	/** Sends to every hero on the map but the one of skip (null: to all). */
	private void sendToMap(int mapId, Message message, Session skip) {
		Vector heroes = place(mapId).heroes;
		for (int i = 0; i < heroes.size(); i++) {
			Hero hero = (Hero) heroes.elementAt(i);
			if (hero.session != null && hero.session != skip) {
				hero.session.send(message);
			}
		}
	}

	private static Message mobMessage(Mob mob) throws IOException {
		Message message = new Message(MOB);
		message.out.writeInt(mob.id);
		message.out.writeByte(mob.kind);
		message.out.writeShort(mob.x);
		message.out.writeShort(mob.y);
		message.out.writeInt(mob.hp);
		message.out.writeInt(mob.maxHp);
		return message;
	}

	private static Message itemMessage(int[] item) throws IOException {
		Message message = new Message(ITEM);
		message.out.writeInt(item[0]);
		message.out.writeShort(item[1]);
		message.out.writeShort(item[2]);
		message.out.writeShort(item[3]);
		message.out.writeInt(item[4]);
		return message;
	}

	private static Message flagMessage(Hero hero) throws IOException {
		Message message = new Message(FLAG);
		message.out.writeInt(hero.id);
		message.out.writeByte(hero.flag);
		message.out.writeByte(hero.pkType);
		return message;
	}

	private static Message characterMessage(Hero hero) throws IOException {
		Message message = new Message(CHARACTER);
		message.out.writeInt(hero.id);
		message.out.writeUTF(hero.name);
		message.out.writeByte(0);
		message.out.writeShort(hero.x);
		message.out.writeShort(hero.y);
		message.out.writeInt(hero.hp);
		message.out.writeInt(hero.maxHp);
		message.out.writeLong(hero.power);
		return message;
	}

	/** A message being written: its command and payload. */
	static final class Message {
		final int command;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);

		Message(int command) {
			this.command = command;
		}
	}
}

package unnamed;

public class AutoPlayer {

	public static boolean autoArmor = false;
	public static boolean autoPudding = false;
	public static boolean autoKiBoost = false;
	public static boolean autoRequest = false;
	public static boolean autoFury = false;
	public static boolean autoDrop = false;
	public static boolean autoDisciple = false;
	public static boolean retryPending = false;
	public static boolean autoHarvest = false;
	public static boolean autoStealth = false;
	public static boolean autoIceCream = false;
	public static boolean moveBlocked = false;
	public static boolean inMapTransfer = false;
	public static boolean npcNotFound = false;
	public static boolean autoRadar = false;
	public static boolean waitingReply = false;
	public static boolean autoNoodle = false;
	public static boolean autoSausage = false;
	public static boolean autoHpBoost = false;
	public static boolean autoMoveUpDown = false;
	public static boolean autoMode = false;
	public static boolean autoSushi = false;
	public static boolean autoGiveBeans = false;
	public static boolean autoMask = false;
	public static boolean autoSell = false;
	/** Set while the bot walks back to returnMapId/returnZoneId; farmReturn when the farmer started it. */
	public static boolean returning = false;
	public static boolean farmReturn = false;
	public static int returnZoneId = 0;
	public static int returnMapId = 0;
	public static long lastMoveTime = 0;
	public static long lastReturnTime = 0;
	public static long lastHomeRequestTime = 0;
	public static long lastZoneChangeTime = 0;
	public static long lastRequestTime = 0;
	public static NamedHashtable wayGraph;
	private static int[] npcWayIdsA;
	private static int[] npcWayIdsB;
	private static int[] npcWayIdsC;
	private static int[] npcWayIdsD;
	private static int[] npcWayIdsE;
	private static int[] npcWayIdsF;
	private static int[] npcWayIdsG;
	private static int[] hextToMapId;
	long tickCount;
	String serverUrl;
	String serverKey;

	public static boolean isEquipmentItem(Unit item) {
		for (int index = 0; index < item.slots.length; index++) {
			if (item.slots[index].owner.id >= 127 && item.slots[index].owner.id <= 144
					|| item.slots[index].owner.text.toLowerCase().contains("set") || item.owner.displayName.toLowerCase().contains("set")
					|| item.slots[index].owner.text.toLowerCase().contains("trang bị cấp") || item
							.owner.displayName.toLowerCase().contains("trang bị cấp")) {
				return true;
			}
		}
		return false;
	}

	public static boolean isInIdRange(Unit item) {
		if (item.owner.id >= 650 && item.owner.id <= 662) {
			return true;
		}
		return false;
	}

	public static boolean isValidPlayerName(Actor2 actor) {
		if (actor.label != null && !actor.label.equals("") && !actor.isPrefixed && !actor.isNamed
				&& Character.isUpperCase(actor.label.charAt(0))
				&& !actor.label.equals("Trọng tài") && !actor.label.startsWith("#")
				&& !actor.label.startsWith("$")) {
			return true;
		}
		return false;
	}

	private static void setPendingTrade(int x, int y) {
		Actor2.getPlayer().currentFrame = new Frame2(x, y);
	}

	public static boolean canAct() {
		if (!Actor2.getPlayer().active2 && !ParticleField.running && !Actor2.paused
				&& !Actor2.inputLocked && !AnimationCache.loading
				&& main.GameState.currentScreen != main.GameState.serverListScreen
				&& main.GameState.currentScreen != main.GameState.waitScreen
				&& main.GameState.currentScreen != main.GameState.loginScreen) {
			return true;
		}
		return false;
	}

	public static void refreshMapData() {
		if (main.GameState.screenWidth > 2 * ItemCombineScreen.pageSize) {
			main.GameState.secondScreen = new ItemCombineScreen();
			main.GameState.secondScreen.tabLabels[7] = new String[][]{{""}};
			main.GameState.secondScreen.start();
			main.GameState.secondScreen.resetState();
		}
		main.GameState.menu.open(main.GameState.menu.items);
	}

	public static void initWayMaps() {
		// Each entry maps a map id to the list of maps reachable from it
		wayGraph = new NamedHashtable("hashMap");
		ItemList list = new ItemList("vMap0");
		list.addElement(new Waypoint(1, -1, 0));
		list.addElement(new Waypoint(42, -1, Actor2.getPlayer().mode2 == 0
				? 2
				: 1));
		if (Actor2.getPlayer().mode2 == 0) {
			list.addElement(new Waypoint(21, -1, 1));
		}
		wayGraph.put(0, list);
		list = new ItemList("vMap" + 7);
		list.addElement(new Waypoint(8, -1, 0));
		list.addElement(new Waypoint(43, -1, Actor2.getPlayer().mode2 == 1
				? 2
				: 1));
		if (Actor2.getPlayer().mode2 == 1) {
			list.addElement(new Waypoint(22, -1, 1));
		}
		wayGraph.put(7, list);
		list = new ItemList("vMap" + 14);
		list.addElement(new Waypoint(15, -1, 0));
		list.addElement(new Waypoint(44, -1, Actor2.getPlayer().mode2 == 2
				? 2
				: 1));
		if (Actor2.getPlayer().mode2 == 2) {
			list.addElement(new Waypoint(23, -1, 1));
		}
		wayGraph.put(14, list);
		list = new ItemList("vMap" + 42);
		list.addElement(new Waypoint(0, -1, 0));
		wayGraph.put(42, list);
		list = new ItemList("vMap" + 43);
		list.addElement(new Waypoint(7, -1, 0));
		wayGraph.put(43, list);
		list = new ItemList("vMap" + 44);
		list.addElement(new Waypoint(14, -1, 0));
		list.addElement(new Waypoint(52, -1, 1));
		wayGraph.put(44, list);
		list = new ItemList("vMapHome");
		list.addElement(new Waypoint(Actor2.getPlayer().mode2 * 7, -1, 0));
		wayGraph.put(Integer.valueOf(Actor2.getPlayer().mode2 + 21), list);
		list = new ItemList("vMap" + 1);
		list.addElement(new Waypoint(0, -1, 0));
		list.addElement(new Waypoint(2, -1, 1));
		list.addElement(new Waypoint(47, -1, 2));
		wayGraph.put(1, list);
		list = new ItemList("vMap" + 8);
		list.addElement(new Waypoint(7, -1, 0));
		list.addElement(new Waypoint(9, -1, 1));
		wayGraph.put(8, list);
		list = new ItemList("vMap" + 15);
		list.addElement(new Waypoint(14, -1, 0));
		list.addElement(new Waypoint(16, -1, 1));
		wayGraph.put(15, list);
		list = new ItemList("vMap" + 2);
		list.addElement(new Waypoint(1, -1, 0));
		list.addElement(new Waypoint(3, -1, 1));
		list.addElement(new Waypoint(24, -1, 2));
		wayGraph.put(2, list);
		list = new ItemList("vMap" + 9);
		list.addElement(new Waypoint(8, -1, 0));
		list.addElement(new Waypoint(11, -1, 1));
		list.addElement(new Waypoint(25, -1, 2));
		wayGraph.put(9, list);
		list = new ItemList("vMap" + 16);
		list.addElement(new Waypoint(15, -1, 0));
		list.addElement(new Waypoint(17, -1, 1));
		list.addElement(new Waypoint(26, -1, 2));
		wayGraph.put(16, list);
		list = new ItemList("vMap" + 3);
		list.addElement(new Waypoint(2, -1, 0));
		list.addElement(new Waypoint(4, -1, 1));
		list.addElement(new Waypoint(27, -1, 2));
		wayGraph.put(3, list);
		list = new ItemList("vMap" + 11);
		list.addElement(new Waypoint(9, -1, 0));
		list.addElement(new Waypoint(12, -1, 1));
		list.addElement(new Waypoint(31, -1, 2));
		wayGraph.put(11, list);
		list = new ItemList("vMap" + 17);
		list.addElement(new Waypoint(16, -1, 0));
		list.addElement(new Waypoint(18, -1, 1));
		list.addElement(new Waypoint(35, -1, 2));
		wayGraph.put(17, list);
		list = new ItemList("vMap" + 4);
		list.addElement(new Waypoint(3, -1, 0));
		list.addElement(new Waypoint(5, -1, 1));
		wayGraph.put(4, list);
		list = new ItemList("vMap" + 12);
		list.addElement(new Waypoint(11, -1, 0));
		list.addElement(new Waypoint(13, -1, 1));
		wayGraph.put(12, list);
		list = new ItemList("vMap" + 18);
		list.addElement(new Waypoint(17, -1, 0));
		list.addElement(new Waypoint(20, -1, 1));
		wayGraph.put(18, list);
		list = new ItemList("vMap" + 5);
		list.addElement(new Waypoint(4, -1, 0));
		list.addElement(new Waypoint(6, -1, 1));
		list.addElement(new Waypoint(29, -1, 2));
		wayGraph.put(5, list);
		list = new ItemList("vMap" + 13);
		list.addElement(new Waypoint(12, -1, 0));
		list.addElement(new Waypoint(10, -1, 1));
		list.addElement(new Waypoint(33, -1, 2));
		wayGraph.put(13, list);
		list = new ItemList("vMap" + 20);
		list.addElement(new Waypoint(18, -1, 0));
		list.addElement(new Waypoint(19, -1, 1));
		list.addElement(new Waypoint(37, -1, 2));
		wayGraph.put(20, list);
		list = new ItemList("vMap" + 29);
		list.addElement(new Waypoint(28, -1, 0));
		list.addElement(new Waypoint(30, -1, 1));
		list.addElement(new Waypoint(5, -1, 2));
		list.addElement(new Waypoint(102, 38, 1));
		wayGraph.put(29, list);
		list = new ItemList("vMap" + 33);
		list.addElement(new Waypoint(32, -1, 0));
		list.addElement(new Waypoint(13, -1, 1));
		list.addElement(new Waypoint(34, -1, 2));
		wayGraph.put(33, list);
		list = new ItemList("vMap" + 37);
		list.addElement(new Waypoint(20, -1, 0));
		list.addElement(new Waypoint(38, -1, 1));
		list.addElement(new Waypoint(36, -1, 2));
		wayGraph.put(37, list);
		list = new ItemList("vMap" + 30);
		list.addElement(new Waypoint(29, -1, 0));
		wayGraph.put(30, list);
		list = new ItemList("vMap" + 34);
		list.addElement(new Waypoint(33, -1, 0));
		wayGraph.put(34, list);
		list = new ItemList("vMap" + 38);
		list.addElement(new Waypoint(37, -1, 0));
		wayGraph.put(38, list);
		list = new ItemList("vMap" + 28);
		list.addElement(new Waypoint(27, -1, 0));
		list.addElement(new Waypoint(29, -1, 1));
		list.addElement(new Waypoint(102, 38, 1));
		wayGraph.put(28, list);
		list = new ItemList("vMap" + 32);
		list.addElement(new Waypoint(31, -1, 0));
		list.addElement(new Waypoint(33, -1, 1));
		wayGraph.put(32, list);
		list = new ItemList("vMap" + 36);
		list.addElement(new Waypoint(35, -1, 0));
		list.addElement(new Waypoint(38, -1, 1));
		wayGraph.put(36, list);
		list = new ItemList("vMap" + 27);
		list.addElement(new Waypoint(3, -1, 0));
		list.addElement(new Waypoint(28, -1, 1));
		list.addElement(new Waypoint(102, 38, 1));
		wayGraph.put(27, list);
		list = new ItemList("vMap" + 31);
		list.addElement(new Waypoint(11, -1, 0));
		list.addElement(new Waypoint(32, -1, 1));
		wayGraph.put(31, list);
		list = new ItemList("vMap" + 35);
		list.addElement(new Waypoint(17, -1, 0));
		list.addElement(new Waypoint(36, -1, 1));
		wayGraph.put(35, list);
		list = new ItemList("vMap" + 6);
		list.addElement(new Waypoint(5, -1, 0));
		wayGraph.put(6, list);
		list = new ItemList("vMap" + 10);
		list.addElement(new Waypoint(13, -1, 0));
		wayGraph.put(10, list);
		list = new ItemList("vMap" + 19);
		list.addElement(new Waypoint(20, -1, 0));
		list.addElement(new Waypoint(109, 12, 0));
		list.addElement(new Waypoint(68, 12, 1));
		wayGraph.put(19, list);
		list = new ItemList("vMap" + 24);
		list.addElement(new Waypoint(2, -1, 0));
		list.addElement(new Waypoint(25, 10, 0));
		list.addElement(new Waypoint(26, 10, 1));
		list.addElement(new Waypoint(84, 10, 2));
		wayGraph.put(24, list);
		list = new ItemList("vMap" + 25);
		list.addElement(new Waypoint(9, -1, 0));
		list.addElement(new Waypoint(24, 11, 0));
		list.addElement(new Waypoint(26, 11, 1));
		list.addElement(new Waypoint(84, 11, 2));
		wayGraph.put(25, list);
		list = new ItemList("vMap" + 26);
		list.addElement(new Waypoint(16, -1, 0));
		list.addElement(new Waypoint(24, 12, 0));
		list.addElement(new Waypoint(25, 12, 1));
		list.addElement(new Waypoint(84, 12, 2));
		wayGraph.put(26, list);
		list = new ItemList("vMap" + 47);
		list.addElement(new Waypoint(1, -1, 1));
		list.addElement(new Waypoint(111, -1, 2));
		wayGraph.put(47, list);
		list = new ItemList("vMap" + 111);
		list.addElement(new Waypoint(47, -1, 0));
		wayGraph.put(111, list);
		list = new ItemList("vMap" + 52);
		list.addElement(new Waypoint(44, -1, 0));
		wayGraph.put(52, list);
		list = new ItemList("vMap" + 84);
		list.addElement(new Waypoint(104, -1, 0));
		list.addElement(new Waypoint(Actor2.getPlayer().mode2 + 24, 10, 0));
		wayGraph.put(84, list);
		list = new ItemList("vMap" + 104);
		list.addElement(new Waypoint(84, -1, 0));
		wayGraph.put(104, list);
		list = new ItemList("vMap" + 80);
		list.addElement(new Waypoint(79, -1, 0));
		list.addElement(new Waypoint(105, -1, 1));
		list.addElement(new Waypoint(131, 60, 0));
		wayGraph.put(80, list);
		list = new ItemList("vMap" + 79);
		list.addElement(new Waypoint(83, -1, 0));
		list.addElement(new Waypoint(80, -1, 1));
		wayGraph.put(79, list);
		list = new ItemList("vMap" + 83);
		list.addElement(new Waypoint(82, -1, 0));
		list.addElement(new Waypoint(79, -1, 1));
		wayGraph.put(83, list);
		list = new ItemList("vMap" + 82);
		list.addElement(new Waypoint(81, -1, 0));
		list.addElement(new Waypoint(83, -1, 1));
		wayGraph.put(82, list);
		list = new ItemList("vMap" + 81);
		list.addElement(new Waypoint(82, -1, 0));
		list.addElement(new Waypoint(77, -1, 1));
		wayGraph.put(81, list);
		list = new ItemList("vMap" + 77);
		list.addElement(new Waypoint(76, -1, 0));
		list.addElement(new Waypoint(81, -1, 1));
		wayGraph.put(77, list);
		list = new ItemList("vMap" + 76);
		list.addElement(new Waypoint(75, -1, 0));
		list.addElement(new Waypoint(77, -1, 1));
		wayGraph.put(76, list);
		list = new ItemList("vMap" + 75);
		list.addElement(new Waypoint(74, -1, 0));
		list.addElement(new Waypoint(76, -1, 1));
		wayGraph.put(75, list);
		list = new ItemList("vMap" + 74);
		list.addElement(new Waypoint(73, -1, 0));
		list.addElement(new Waypoint(75, -1, 1));
		wayGraph.put(74, list);
		list = new ItemList("vMap" + 73);
		list.addElement(new Waypoint(74, -1, 0));
		list.addElement(new Waypoint(67, -1, 1));
		wayGraph.put(73, list);
		list = new ItemList("vMap" + 67);
		list.addElement(new Waypoint(66, -1, 0));
		list.addElement(new Waypoint(73, -1, 1));
		wayGraph.put(67, list);
		list = new ItemList("vMap" + 66);
		list.addElement(new Waypoint(63, -1, 0));
		list.addElement(new Waypoint(67, -1, 1));
		wayGraph.put(66, list);
		list = new ItemList("vMap" + 63);
		list.addElement(new Waypoint(65, -1, 0));
		list.addElement(new Waypoint(66, -1, 1));
		wayGraph.put(63, list);
		list = new ItemList("vMap" + 65);
		list.addElement(new Waypoint(64, -1, 0));
		list.addElement(new Waypoint(63, -1, 1));
		wayGraph.put(65, list);
		list = new ItemList("vMap" + 64);
		list.addElement(new Waypoint(65, -1, 0));
		list.addElement(new Waypoint(72, -1, 1));
		wayGraph.put(64, list);
		list = new ItemList("vMap" + 72);
		list.addElement(new Waypoint(71, -1, 0));
		list.addElement(new Waypoint(64, -1, 1));
		wayGraph.put(72, list);
		list = new ItemList("vMap" + 71);
		list.addElement(new Waypoint(70, -1, 0));
		list.addElement(new Waypoint(72, -1, 1));
		wayGraph.put(71, list);
		list = new ItemList("vMap" + 70);
		list.addElement(new Waypoint(69, -1, 0));
		list.addElement(new Waypoint(71, -1, 1));
		wayGraph.put(70, list);
		list = new ItemList("vMap" + 69);
		list.addElement(new Waypoint(68, -1, 0));
		list.addElement(new Waypoint(70, -1, 1));
		wayGraph.put(69, list);
		list = new ItemList("vMap" + 68);
		list.addElement(new Waypoint(69, -1, 0));
		list.addElement(new Waypoint(19, 12, 0));
		wayGraph.put(68, list);
		list = new ItemList("vMap" + 131);
		list.addElement(new Waypoint(132, -1, 0));
		list.addElement(new Waypoint(80, 60, 1));
		wayGraph.put(131, list);
		list = new ItemList("vMap" + 132);
		list.addElement(new Waypoint(131, -1, 0));
		list.addElement(new Waypoint(133, -1, 1));
		wayGraph.put(132, list);
		list = new ItemList("vMap" + 133);
		list.addElement(new Waypoint(132, -1, 0));
		wayGraph.put(133, list);
		list = new ItemList("vMap" + 102);
		list.addElement(new Waypoint(92, -1, 0));
		list.addElement(new Waypoint(24, 38, 1));
		wayGraph.put(102, list);
		list = new ItemList("vMap" + 92);
		list.addElement(new Waypoint(93, -1, 0));
		list.addElement(new Waypoint(102, -1, 1));
		wayGraph.put(92, list);
		list = new ItemList("vMap" + 93);
		list.addElement(new Waypoint(92, -1, 0));
		list.addElement(new Waypoint(94, -1, 1));
		wayGraph.put(93, list);
		list = new ItemList("vMap" + 94);
		list.addElement(new Waypoint(93, -1, 0));
		list.addElement(new Waypoint(96, -1, 1));
		wayGraph.put(94, list);
		list = new ItemList("vMap" + 96);
		list.addElement(new Waypoint(94, -1, 0));
		list.addElement(new Waypoint(97, -1, 1));
		wayGraph.put(96, list);
		list = new ItemList("vMap" + 97);
		list.addElement(new Waypoint(98, -1, 0));
		list.addElement(new Waypoint(96, -1, 1));
		wayGraph.put(97, list);
		list = new ItemList("vMap" + 98);
		list.addElement(new Waypoint(97, -1, 0));
		list.addElement(new Waypoint(99, -1, 1));
		wayGraph.put(98, list);
		list = new ItemList("vMap" + 99);
		list.addElement(new Waypoint(98, -1, 0));
		list.addElement(new Waypoint(100, -1, 1));
		wayGraph.put(99, list);
		list = new ItemList("vMap" + 100);
		list.addElement(new Waypoint(99, -1, 0));
		list.addElement(new Waypoint(103, -1, 1));
		wayGraph.put(100, list);
		list = new ItemList("vMap" + 103);
		list.addElement(new Waypoint(100, -1, 0));
		wayGraph.put(103, list);
		list = new ItemList("vMap" + 105);
		list.addElement(new Waypoint(108, -1, 0));
		list.addElement(new Waypoint(109, -1, 1));
		list.addElement(new Waypoint(80, -1, 2));
		wayGraph.put(105, list);
		list = new ItemList("vMap" + 109);
		list.addElement(new Waypoint(106, -1, 0));
		list.addElement(new Waypoint(105, -1, 1));
		list.addElement(new Waypoint(108, -1, 2));
		wayGraph.put(109, list);
		list = new ItemList("vMap" + 106);
		list.addElement(new Waypoint(109, -1, 0));
		list.addElement(new Waypoint(107, -1, 1));
		list.addElement(new Waypoint(110, -1, 2));
		wayGraph.put(106, list);
		list = new ItemList("vMap" + 108);
		list.addElement(new Waypoint(107, -1, 0));
		list.addElement(new Waypoint(105, -1, 1));
		list.addElement(new Waypoint(109, -1, 2));
		wayGraph.put(108, list);
		list = new ItemList("vMap" + 107);
		list.addElement(new Waypoint(106, -1, 0));
		list.addElement(new Waypoint(110, -1, 1));
		list.addElement(new Waypoint(108, -1, 2));
		wayGraph.put(107, list);
		list = new ItemList("vMap" + 110);
		list.addElement(new Waypoint(107, -1, 0));
		list.addElement(new Waypoint(106, -1, 1));
		wayGraph.put(110, list);
		int[] npcIds = new int[15];
		npcIds[0] = 42;
		npcIds[2] = 1;
		npcIds[3] = 47;
		npcIds[4] = 111;
		npcIds[5] = 2;
		npcIds[6] = 24;
		npcIds[7] = 3;
		npcIds[8] = 4;
		npcIds[9] = 5;
		npcIds[10] = 6;
		npcIds[11] = 27;
		npcIds[12] = 28;
		npcIds[13] = 29;
		npcIds[14] = 30;
		npcWayIdsA = npcIds;
		npcIds = new int[13];
		npcIds[0] = 43;
		npcIds[1] = 7;
		npcIds[2] = 8;
		npcIds[3] = 9;
		npcIds[4] = 25;
		npcIds[5] = 11;
		npcIds[6] = 12;
		npcIds[7] = 13;
		npcIds[8] = 10;
		npcIds[9] = 31;
		npcIds[10] = 32;
		npcIds[11] = 33;
		npcIds[12] = 34;
		npcWayIdsB = npcIds;
		npcIds = new int[16];
		npcIds[0] = 52;
		npcIds[1] = 44;
		npcIds[2] = 14;
		npcIds[3] = 15;
		npcIds[4] = 16;
		npcIds[5] = 26;
		npcIds[6] = 17;
		npcIds[7] = 18;
		npcIds[8] = 20;
		npcIds[9] = 19;
		npcIds[10] = 35;
		npcIds[11] = 36;
		npcIds[12] = 37;
		npcIds[13] = 38;
		npcIds[14] = 84;
		npcIds[15] = 104;
		npcWayIdsC = npcIds;
		npcIds = new int[20];
		npcIds[0] = 68;
		npcIds[1] = 69;
		npcIds[2] = 70;
		npcIds[3] = 71;
		npcIds[4] = 72;
		npcIds[5] = 64;
		npcIds[6] = 65;
		npcIds[7] = 63;
		npcIds[8] = 66;
		npcIds[9] = 67;
		npcIds[10] = 73;
		npcIds[11] = 74;
		npcIds[12] = 75;
		npcIds[13] = 76;
		npcIds[14] = 77;
		npcIds[15] = 81;
		npcIds[16] = 82;
		npcIds[17] = 83;
		npcIds[18] = 79;
		npcIds[19] = 80;
		npcWayIdsD = npcIds;
		npcIds = new int[3];
		npcIds[0] = 131;
		npcIds[1] = 132;
		npcIds[2] = 133;
		npcWayIdsE = npcIds;
		npcIds = new int[10];
		npcIds[0] = 102;
		npcIds[1] = 92;
		npcIds[2] = 93;
		npcIds[3] = 94;
		npcIds[4] = 96;
		npcIds[5] = 97;
		npcIds[6] = 98;
		npcIds[7] = 99;
		npcIds[8] = 100;
		npcIds[9] = 103;
		npcWayIdsF = npcIds;
		npcIds = new int[6];
		npcIds[0] = 105;
		npcIds[1] = 109;
		npcIds[2] = 106;
		npcIds[3] = 108;
		npcIds[4] = 107;
		npcIds[5] = 110;
		npcWayIdsG = npcIds;
		npcIds = new int[84];
		npcIds[0] = Actor2.getPlayer().mode2 + 21;
		npcIds[1] = 42;
		npcIds[3] = 1;
		npcIds[4] = 47;
		npcIds[5] = 111;
		npcIds[6] = 2;
		npcIds[7] = 24;
		npcIds[8] = 3;
		npcIds[9] = 4;
		npcIds[10] = 5;
		npcIds[11] = 6;
		npcIds[12] = 27;
		npcIds[13] = 28;
		npcIds[14] = 29;
		npcIds[15] = 30;
		npcIds[16] = 43;
		npcIds[17] = 7;
		npcIds[18] = 8;
		npcIds[19] = 9;
		npcIds[20] = 25;
		npcIds[21] = 11;
		npcIds[22] = 12;
		npcIds[23] = 13;
		npcIds[24] = 10;
		npcIds[25] = 31;
		npcIds[26] = 32;
		npcIds[27] = 33;
		npcIds[28] = 34;
		npcIds[29] = 52;
		npcIds[30] = 44;
		npcIds[31] = 14;
		npcIds[32] = 15;
		npcIds[33] = 16;
		npcIds[34] = 26;
		npcIds[35] = 17;
		npcIds[36] = 18;
		npcIds[37] = 20;
		npcIds[38] = 19;
		npcIds[39] = 35;
		npcIds[40] = 36;
		npcIds[41] = 37;
		npcIds[42] = 38;
		npcIds[43] = 84;
		npcIds[44] = 104;
		npcIds[45] = 68;
		npcIds[46] = 69;
		npcIds[47] = 70;
		npcIds[48] = 71;
		npcIds[49] = 72;
		npcIds[50] = 64;
		npcIds[51] = 65;
		npcIds[52] = 63;
		npcIds[53] = 66;
		npcIds[54] = 67;
		npcIds[55] = 73;
		npcIds[56] = 74;
		npcIds[57] = 75;
		npcIds[58] = 76;
		npcIds[59] = 77;
		npcIds[60] = 81;
		npcIds[61] = 82;
		npcIds[62] = 83;
		npcIds[63] = 79;
		npcIds[64] = 80;
		npcIds[65] = 131;
		npcIds[66] = 132;
		npcIds[67] = 133;
		npcIds[68] = 102;
		npcIds[69] = 92;
		npcIds[70] = 93;
		npcIds[71] = 94;
		npcIds[72] = 96;
		npcIds[73] = 97;
		npcIds[74] = 98;
		npcIds[75] = 99;
		npcIds[76] = 100;
		npcIds[77] = 103;
		npcIds[78] = 105;
		npcIds[79] = 109;
		npcIds[80] = 106;
		npcIds[81] = 108;
		npcIds[82] = 107;
		npcIds[83] = 110;
		hextToMapId = npcIds;
	}

	public static void tryMoveToMap(int targetMapId) {
		if (targetMapId == GameState.mapId) {
			GameState2.notifier.show("Bạn đã ở đây rồi", 0);
			return;
		}
		if ((targetMapId != 84 && targetMapId != 104 || getPlayerLevel() > 15)
				&& (targetMapId < 63 || targetMapId > 83 || getPlayerLevel() > 21)
				&& (targetMapId < 105 || targetMapId > 110
						|| getPlayerLevel() > 21 && getPlayerLevel() != 23)
				&& (targetMapId < 131 || targetMapId > 133 || getPlayerLevel() > 21)
				&& (targetMapId < 92 || targetMapId > 103 || getPlayerLevel() > 24)) {
			// Both the current and the target map must be known to the route table
			int count = 0;
			for (int i = 0; i < hextToMapId.length; i++) {
				if (GameState.mapId == hextToMapId[i]
						|| targetMapId == hextToMapId[i]) {
					count++;
				}
			}
			if (count == 2) {
				inMapTransfer = true;
				int[] path = new int[1];
				path[0] = GameState.mapId;
				PathWalker.pathIds = findPath(path, targetMapId);
				PathWalker.exitMapId = targetMapId;
				new Thread(new PathWalker()).start();
			} else {
				GameState2.notifier.show("Không thể thực hiện", 0);
				if (autoHarvest) {
					autoHarvest = false;
					if (retryPending) {
						retryPending = false;
					}
				}
			}
		} else {
			GameState2.notifier.show("Hãy hoàn thành nhiệm vụ trước", 0);
		}
	}

	public static void resetState() {
		AnimationCache.setMode((byte) 0);
		ActionSender.getInstance().sendMove();
		Actor2.inputLocked = false;
	}

	public static boolean startsWithBlockedPrefix(String text) {
		String[] blockedPrefixes = AutoBot.itemFilter.split(";");
		for (int i = 0; i < blockedPrefixes.length; i++) {
			if (text.toLowerCase().startsWith(blockedPrefixes[i])) {
				return true;
			}
		}
		return false;
	}

	public static void useItem(int targetId) {
		ActionSender.getInstance().useItem((byte) 0, (byte) 1, (byte) targetId, (short) -1);
	}

	public static boolean containsBlockedWord(String text) {
		String[] blockedWords = AutoBot.bossNames.split(";");
		for (int i = 0; i < blockedWords.length; i++) {
			if (text.toLowerCase().indexOf(blockedWords[i]) != -1) {
				return true;
			}
		}
		return false;
	}

	public static void useGate(int mapX, int mapY) {
		// Sends the gate request; an exception ends the attempt
		while (true) {
			if (Actor2.getPlayer().posX == GameState.mapWidth - 35) {
				setPendingTrade(GameState.mapWidth + 15, Actor2.getPlayer().posY);
			} else if (Actor2.getPlayer().posX == 35) {
				setPendingTrade(-15, Actor2.getPlayer().posY);
			}
			try {
				if (mapX == -1) {
					MoveHandler m = (MoveHandler) GameState.moveHandlers
							.elementAt(mapY);
					int resX = m.startX;
					if (m.startX < 50) {
						resX = -15;
					} else if (m.startX > GameState.mapWidth - 50) {
						resX = GameState.mapWidth - 45;
					}
					// the player's own gate check (Actor2) sends no second map change on the way in
					Actor2.changingMap = true;
					walkTo(resX + 30, m.endY);
					if (m.reversed) {
						ActionSender.getInstance().sendTeleport();
					} else {
						ActionSender.getInstance().sendChangeMap();
					}
					return;
				}
				ActionSender.getInstance().sendSlot(mapX);
				ActionSender.getInstance().chooseOption((short) mapX, (byte) mapY);
				return;
			} catch (Exception localException) {
				localException.printStackTrace();
				return;
			}
		}
	}

	public static void giveBeanToRequest() {
		for (int i = 0; i < ChatMessage.messages.size(); i++) {
			ChatMessage msg = (ChatMessage) ChatMessage.messages.elementAt(i);
			if (msg.maxCount != 0 && (msg.title == null || !msg.title.equals(Actor2.getPlayer().label))
					&& msg.currentCount != msg.maxCount) {
				ActionSender.getInstance().sendDonate(msg.messageId);
				return;
			}
		}
	}

	public static boolean isTargetable(Actor2 actor) {
		if (GameState.mapId == 113) {
			if (actor != null && Actor2.getPlayer().armorItem != null
					&& (actor.bonusFlag == 5 || actor.bonusFlag == 3)) {
				return true;
			}
			return false;
		}
		if (actor != null && Actor2.getPlayer().armorItem != null
				&& (actor.state != 14 && actor.state != 5
						&& Actor2.getPlayer().armorItem.owner.kind != 2
						&& (Actor2.getPlayer().auraType == 8 && actor.auraType != 0
								|| Actor2.getPlayer().auraType != 0 && actor.auraType == 8
								|| Actor2.getPlayer().auraType != actor.auraType && Actor2.getPlayer()
										.auraType != 0 && actor.auraType != 0
								|| actor.bonusFlag == 3 && Actor2.getPlayer().bonusFlag == 3
								|| Actor2.getPlayer().bonusFlag == 5
								|| actor.bonusFlag == 5
								|| Actor2.getPlayer().bonusFlag == 1 && actor.bonusFlag == 1
								|| Actor2.getPlayer().bonusFlag == 4 && actor.bonusFlag == 4)
						|| Actor2.getPlayer().armorItem.owner.kind == 2 && actor.bonusFlag != 5)) {
			return true;
		}
		return false;
	}

	public static void autoUseItems() {
		try {
			if (GameState.mapId != 21 && GameState.mapId != 22
					&& GameState.mapId != 23) {
				return;
			}
			int potionCount = 0;
			int i;
			for (i = 0; i < Actor2.getPlayer().itemSlots.length; i++) {
				if (Actor2.getPlayer().itemSlots[i] != null
						&& Actor2.getPlayer().itemSlots[i].owner.category == 6) {
					potionCount += Actor2.getPlayer().itemSlots[i].amount;
				}
			}
			if (potionCount < 20 && main.GameState.tick % 100 == 0) {
				for (i = 0; i < Actor2.getPlayer().bodyParts.length; i++) {
					if (Actor2.getPlayer().bodyParts[i] != null
							&& Actor2.getPlayer().bodyParts[i].owner.category == 6) {
						ActionSender.getInstance().sendPair((byte) 1, (byte) i);
						break;
					}
				}
			}
			if (TimedSprite.find() != null && TimedSprite.find().remaining > 0
					&& (GameState2.inventoryCount < 10 || potionCount < 20)
					&& main.GameState.tick % 200 == 0) {
				ActionSender.getInstance().sendSlot(4);
				ActionSender.getInstance().sendSkill(4, 0, 0);
			}
		} catch (Exception localException) {
		}
	}

	// Depth-first search over wayGraph; returns the shortest route that avoids restricted transitions
	private static int[] findPath(int[] path, int targetMapId) {
		ItemList paths = new ItemList("vGoWays");
		ItemList currentPath = new ItemList("vWayGo");
		for (int i = 0; i < path.length; i++) {
			currentPath.addElement(Integer.valueOf(path[i]));
		}
		ItemList connections = (ItemList) wayGraph
				.get(currentPath.lastElement());
		for (int i = 0; i < connections.size(); i++) {
			Waypoint wp = (Waypoint) connections.elementAt(i);
			if (targetMapId == wp.mapId) {
				currentPath.addElement(Integer.valueOf(targetMapId));
				int[] result = new int[currentPath.size()];
				for (int j = 0; j < result.length; j++) {
					result[j] = ((Integer) currentPath.elementAt(j)).intValue();
				}
				return result;
			}
			if (!currentPath.contains(Integer.valueOf(wp.mapId))) {
				ItemList newPath = new ItemList("vSmallWay");
				for (int j = 0; j < currentPath.size(); j++) {
					newPath.addElement(currentPath.elementAt(j));
				}
				newPath.addElement(Integer.valueOf(wp.mapId));
				int[] intPath = new int[newPath.size()];
				for (int j = 0; j < intPath.length; j++) {
					intPath[j] = ((Integer) newPath.elementAt(j)).intValue();
				}
				int[] subResult;
				if ((subResult = findPath(intPath, targetMapId)) != null) {
					for (int j = 0; j < subResult.length; j++) {
						paths.addElement(subResult);
					}
				}
			}
		}
		int minLength = 10000;
		int[] bestPath = null;
		for (int i = 0; i < paths.size(); i++) {
			int[] path2 = (int[]) paths.elementAt(i);
			boolean blocked = false;
			for (int j = path2.length - 1; j >= 2; j--) {
				if (path2[j] == 24 && path2[j - 1] == 102
						&& (path2[j - 2] == 27 || path2[j - 2] == 28 || path2[j
								- 2] == 29)) {
					blocked = true;
					break;
				}
				if (path2[j] == 80 && path2[j - 1] == 105
						&& getPlayerLevel() <= 30) {
					blocked = true;
					break;
				}
			}
			if (path2.length < minLength && !blocked) {
				bestPath = path2;
				minLength = path2.length;
			}
		}
		return bestPath;
	}

	public static void handleChatMessage(String message) {
		if (autoDisciple && message.toLowerCase().contains("cho con đậu thần")) {
			TargetManager.clearTargets();
		}
		if (autoDisciple && message.toLowerCase().contains("không đánh đi")) {
			ItemList actorsToRemove = new ItemList("");
			for (int i = 0; i < GameState2.monsters.size(); i++) {
				Actor monster = (Actor) GameState2.monsters.elementAt(i);
				if (Math.abs(monster.posX - Actor2.getPlayer().posX) > 350) {
					actorsToRemove.addElement(monster);
					Actor2.getPlayer().stopMoving();
					ActionSender.getInstance().sendAttack(actorsToRemove,
							new ItemList(""), 1);
				}
			}
			return;
		}
	}

	public static void handleNpcReply(String message) {
		if (inMapTransfer && message.startsWith("Bạn chưa thể đến khu vực này")) {
			npcNotFound = true;
		}
		if (inMapTransfer && message.startsWith("Có lỗi xảy ra")) {
			npcNotFound = true;
			GameState2.notifier.show("Không tìm thấy npc Ca Lích", 0);
		}
	}

	private static int getPlayerLevel() {
		return Actor2.getPlayer().levelInfo.level;
	}

	private static String getSummaryValue(Unit item) {
		for (int i = 0; i < item.slots.length; i++) {
			String value = Integer.toString(item.slots[i].value);
			if (item.slots[i].owner.id == 107) {
				return value;
			}
		}
		return "0";
	}

	public static boolean hasStatusFlag(Unit item) {
		for (int i = 0; i < item.slots.length; i++) {
			ItemRef slot = item.slots[i];
			if (slot.owner.id == 107) {
				return true;
			}
		}
		return false;
	}

	public static void walkTo(int targetX, int targetY) {
		if (!inMapTransfer && (Math.abs(Actor2.getPlayer().posX - targetX) <= 576
				|| !GameState.hasFlag(targetX, targetY, 2))) {
			// Walk in steps of 48 so that each position update stays small
			int remainder = Math.abs((Actor2.getPlayer().posX - targetX) % 48);
			int steps = Math.abs((Actor2.getPlayer().posX - targetX) / 48);
			int direction = 0;
			if (Actor2.getPlayer().posX > targetX) {
				direction = -1;
			}
			if (Actor2.getPlayer().posX < targetX) {
				direction = 1;
			}
			for (int i = 0; i < steps; i++) {
				if (!GameState.hasFlag(Actor2.getPlayer().posX + direction
						* 48, Actor2.getPlayer().posY, 2)) {
					for (int adjustedY = 96; adjustedY <= 1296; adjustedY += 24) {
						if (GameState.hasFlag(Actor2.getPlayer().posX
								+ direction * 48, adjustedY, 2)) {
							if (adjustedY % 24 != 0) {
								adjustedY -= adjustedY % 24;
							}
							if (adjustedY >= Actor2.getPlayer().posY
									&& !GameState.hasFlag(Actor2.getPlayer().posX
											+ direction * 48, 0, 4)
									&& !GameState.hasFlag(Actor2.getPlayer().posX
											+ direction * 48, 0, 8)
									&& !GameState.hasFlag(Actor2.getPlayer().posX
											+ direction * 24, Actor2
											.getPlayer().posY, 8192)) {
								break;
							}
							Actor2.getPlayer().posY = adjustedY;
							break;
						}
					}
				}
				Actor2.getPlayer().posX += direction * 48;
				ActionSender.getInstance().sendMove();
			}
			Actor2.getPlayer().posX += direction * remainder;
			Actor2.getPlayer().posY = targetY;
			ActionSender.getInstance().sendMove();
		} else {
			Actor2.getPlayer().posX = targetX;
			Actor2.getPlayer().posY = targetY;
			ActionSender.getInstance().sendMove();
			Actor2.getPlayer().posX = targetX;
			Actor2.getPlayer().posY = targetY + 1;
			ActionSender.getInstance().sendMove();
			Actor2.getPlayer().posX = targetX;
			Actor2.getPlayer().posY = targetY;
			ActionSender.getInstance().sendMove();
		}
	}

	public static int parseIndex(int index) {
		int result;
		try {
			result = Integer.parseInt(menuValues[index]);
		} catch (NumberFormatException e) {
			result = index - 8;
		}
		return result;
	}

	public static boolean isBuffRange(Unit item) {
		if (item.owner.id >= 555 && item.owner.id <= 567) {
			return true;
		}
		return false;
	}

	public static int findItemSlot(short itemId) {
		for (int i = 0; i < Actor2.getPlayer().bodyParts.length; i++) {
			Unit item = Actor2.getPlayer().bodyParts[i];
			if (item != null && item.owner.id == itemId) {
				return i;
			}
		}
		return -1;
	}

	public static void chooseOption(int index) {
		if (autoMode) {
			int count;
			int[] ids;
			int slotId = parseIndex(index);
			if (slotId >= 0) {
				ParticleField.reset();
				tryMoveToMap(slotId);
				return;
			}
			// Negative values open a group of maps in the menu
			if (slotId == -7) {
				count = npcWayIdsA.length;
				ids = npcWayIdsA;
			} else if (slotId == -6) {
				count = npcWayIdsB.length;
				ids = npcWayIdsB;
			} else if (slotId == -5) {
				count = npcWayIdsC.length;
				ids = npcWayIdsC;
			} else if (slotId == -4) {
				count = npcWayIdsD.length;
				ids = npcWayIdsD;
			} else if (slotId == -3) {
				count = npcWayIdsE.length;
				ids = npcWayIdsE;
			} else if (slotId == -2) {
				count = npcWayIdsF.length;
				ids = npcWayIdsF;
			} else {
				count = npcWayIdsG.length;
				ids = npcWayIdsG;
			}
			menuLabels = new String[count];
			menuValues = new String[count];
			for (int i = 0; i < count; i++) {
				menuLabels[i] = GameState.mapNames[ids[i]];
				menuValues[i] = String.valueOf(ids[i]);
			}
			showChoices();
		} else {
			ActionSender actionSender = ActionSender.getInstance();
			int param = index;
			Packet packet = null;
			try {
				packet = new Packet((byte) -91);
				packet.getOutput().writeByte(param);
				actionSender.connection.send(packet);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				packet.close();
			}
		}
	}

	/** The xmap menu: one label per choice, and the map id (or group text) that chooseOption parses for it. */
	public static String[] menuLabels;
	public static String[] menuValues;
	private static final EventCallback choiceListener = new EventCallback() {
		public void handleEvent(int index, Object data) {
			chooseOption(index);
		}
	};

	/** Opens the menu with one action per menuLabels entry; picking entry i calls chooseOption(i). */
	public static void showChoices() {
		ItemList choices = new ItemList("vXmap");
		for (int i = 0; i < menuLabels.length; i++) {
			choices.addElement(new Action(menuLabels[i], choiceListener, i, null));
		}
		main.GameState.menu.open(choices);
	}

	public static Unit findItemById(short itemId) {
		for (int i = 0; i < Actor2.getPlayer().bodyParts.length; i++) {
			Unit item = Actor2.getPlayer().bodyParts[i];
			if (item != null && item.owner.id == itemId) {
				return item;
			}
		}
		return null;
	}

	public static void disableAutoPath() {
		autoMode = false;
		main.GameState.menu.close();
	}

	public static void drawItemInfo(ScaledGraphics gfx, Unit item, String suffix,
			int x, int y) {
		FontSet.boldFont.drawString(gfx,
				"[" + item.owner.id + "] " + String.valueOf(item.owner.displayName) + suffix,
				x + 5, y + 1, 0);
		FontSet.smallFont.drawString(
				gfx,
				item != null && item.owner.category <= 5
						|| item.owner.category == 32
						? getSummaryValue(item) + " sao"
						: "",
				x + 110, y + 1, 0);
	}

	public static void drawMapInfo(ScaledGraphics g) {
		if (inMapTransfer) {
			g.fillScaledRectColor(0,
					main.GameState.screenHeight / 2 - 27, main.GameState.screenWidth,
					40, 0);
			FontSet.font.drawString(g,
					"Map hiện tại: " + GameState.currentMapName,
					main.GameState.screenWidth / 2,
					main.GameState.screenHeight / 2 - 18, 3);
			FontSet.font.drawString(
					g,
					"Map cần tới: " + GameState.mapNames[PathWalker.exitMapId],
					main.GameState.screenWidth / 2,
					main.GameState.screenHeight / 2 - 6, 3);
		}
	}

	public AutoPlayer(String url, String key, long tick) {
		serverUrl = url;
		serverKey = key;
		tickCount = tick;
	}
}

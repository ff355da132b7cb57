/*
 * Turns client requests into packets on the primary Connection. Each public method builds a Packet
 * for one command byte, writes its payload through the packet's DataOutputStream, and passes it to
 * post, which sends it and then closes it. Payloads are written in the order shown in each method,
 * so field order is the wire order. Callers go through getInstance, and every request shares the
 * one connection reference held by that single instance.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Builds and sends every client-to-server request on the primary Connection. The command numbers
 * are in the block below. A payload is the method's arguments in order, each written by its Java
 * type (byte: writeByte, short: writeShort, int: writeInt, String: writeUTF with null as ""),
 * unless the method says otherwise. /tmp/coord/PROTOCOL.md has the same table.
 */
public final class ActionSender {
	// movement, map and zone
	static final byte MOVE = 1;
	static final byte CHANGE_MAP = 2;
	static final byte TELEPORT = 3;
	static final byte CHANGE_ZONE = 4;
	static final byte ZONE_LIST = 5;
	static final byte RETURN_HOME = 6;
	static final byte MAP_REQUEST = 7;
	static final byte REVIVE = 8;
	static final byte CANCEL = 9;
	// combat and skills
	static final byte ATTACK = 10;
	static final byte SKILL_STATUS = 12;
	static final byte SELECT_SKILL = 13;
	static final byte ATTACK_TARGET = 14;
	static final byte INTERACT = 15;
	static final byte ADD_POTENTIAL = 16;
	static final byte PICK_ITEM = 18;
	static final byte PET_COMMAND = 19;
	// items, shop, consignment, combining, trade
	static final byte ITEM_MOVE = 20;
	static final byte USE_ITEM = 21;
	static final byte SELL_ITEM = 22;
	static final byte SHOP_BUY = 23;
	static final byte CONSIGN = 24;
	static final byte COMBINE = 25;
	static final byte TRADE = 26;
	// chat, friends, clan, party
	static final byte CHAT = 27;
	static final byte WHISPER = 28;
	static final byte CLAN_SEARCH = 29;
	static final byte CLAN_MESSAGE = 30;
	static final byte CLAN_EDIT = 31;
	static final byte CLAN_ROLE = 32;
	static final byte CLAN_MEMBERS = 33;
	static final byte CLAN_DONATE = 34;
	static final byte CLAN_JOIN_REPLY = 35;
	static final byte CLAN_REFRESH = 36;
	static final byte FRIEND = 37;
	static final byte FRIEND_REMOVE = 38;
	static final byte CHANGE_FLAG = 39;
	static final byte PARTY_LIST = 40;
	static final byte PARTY_PAGE = 41;
	static final byte LEAVE_GROUP = 42;
	static final byte PLAYER_INFO = 43;
	static final byte MENU_REQUEST = 44;
	static final byte MENU_SEND = 45;
	// NPCs, menus, forms, lists
	static final byte NPC_OPEN = 46;
	static final byte NPC_OPTION = 47;
	static final byte NPC_OPTION3 = 48;
	static final byte NPC_MENU = 49;
	static final byte MENU_CHOICE = 50;
	static final byte FORM_SUBMIT = 51;
	static final byte CLAIM = 52;
	static final byte RANKING = 53;
	static final byte RANK_ENTRY = 54;
	static final byte RANK_PAGE = 55;
	static final byte RANK_ALT_PAGE = 56;
	static final byte RANK_SELECT = 57;
	// graphics on demand
	static final byte REQUEST_RESOURCE = 58;
	static final byte REQUEST_ANIMATION = 59;
	static final byte REQUEST_ITEM = 60;
	// periodic and misc
	static final byte STATUS = 61;
	static final byte KEEP_ALIVE = 62;
	static final byte REFRESH = 63;
	static final byte CODE = 64;
	// session
	static final byte LOGIN = 70;
	/** the magic-bean tree (TimedSprite sends action 2 itself) */
	static final byte BEAN_TREE = -34;

	/**
	 * Built on the first getInstance call and reused after that, so every request goes through the
	 * same object and connection field.
	 */
	private static ActionSender instance;
	/** Requests waiting for an answer; ItemCombineScreen asks again only when it is empty. */
	public static Vector pending;
	/**
	 * Read once, when the single instance is built; later requests keep using this reference.
	 */
	public Connection connection = Connection.getInstance();

	public static ActionSender getInstance() {
		if (instance == null) {
			instance = new ActionSender();
		}
		return instance;
	}

	/**
	 * Every send path ends here, and always only after its writes are done: the packet is sent
	 * first and closed afterwards, so it must not be touched again once post returns.
	 */
	private void post(Packet packet) {
		this.connection.send(packet);
		packet.close();
	}

	/**
	 * The standard writeUTF puts a two-byte length before the modified UTF-8 bytes, so "abc" is
	 * written as 00 03 61 62 63 and null or "" as 00 00.
	 */
	private static void writeText(DataOutputStream output, String text) throws IOException {
		output.writeUTF(text == null ? "" : text);
	}

	/**
	 * This and the helpers below share one shape: build the packet, write the fields, post. An
	 * IOException ends the writes early, and the packet is still posted with whatever was written
	 * before it. writeByte keeps only the low 8 bits, so a value of 300 is sent as 44.
	 */
	private void sendByte(byte command, int value) {
		Packet packet = new Packet(command);
		try {
			packet.getOutput().writeByte(value);
		} catch (IOException e) {
		}
		post(packet);
	}

	/**
	 * writeInt writes four bytes, big-endian, so 258 goes out as 00 00 01 02.
	 */
	private void sendInt(byte command, int value) {
		Packet packet = new Packet(command);
		try {
			packet.getOutput().writeInt(value);
		} catch (IOException e) {
		}
		post(packet);
	}

	/**
	 * The first value is written before the second, eight bytes in all.
	 */
	private void sendInts(byte command, int first, int second) {
		Packet packet = new Packet(command);
		try {
			packet.getOutput().writeInt(first);
			packet.getOutput().writeInt(second);
		} catch (IOException e) {
		}
		post(packet);
	}

	/**
	 * One byte, then a four-byte int: five bytes of payload.
	 */
	private void sendByteInt(byte command, byte first, int second) {
		Packet packet = new Packet(command);
		try {
			packet.getOutput().writeByte(first);
			packet.getOutput().writeInt(second);
		} catch (IOException e) {
		}
		post(packet);
	}

	private void sendBytes(byte command, byte first, byte second) {
		Packet packet = new Packet(command);
		try {
			packet.getOutput().writeByte(first);
			packet.getOutput().writeByte(second);
		} catch (IOException e) {
		}
		post(packet);
	}

	/**
	 * The reverse of sendByteInt: the four-byte int comes before the byte.
	 */
	private void sendIntByte(byte command, int first, byte second) {
		Packet packet = new Packet(command);
		try {
			packet.getOutput().writeInt(first);
			packet.getOutput().writeByte(second);
		} catch (IOException e) {
		}
		post(packet);
	}

	private void sendText(byte command, String text) {
		Packet packet = new Packet(command);
		try {
			writeText(packet.getOutput(), text);
		} catch (IOException e) {
		}
		post(packet);
	}

	// ---- session

	public final void sendLogin(String account, String password) {
		// The account is written first, then the password, each length-prefixed by writeText, so
		// null for either one is sent as an empty string.
		Packet packet = new Packet(LOGIN);
		try {
			writeText(packet.getOutput(), account);
			writeText(packet.getOutput(), password);
		} catch (IOException e) {
		}
		post(packet);
	}

	// ---- movement, map and zone

	/** the player's position: short x, short y */
	public final void sendMove() {
		// writeShort keeps only the low 16 bits, so a posX of 70000 would be sent as 4464.
		Packet packet = new Packet(MOVE);
		try {
			packet.getOutput().writeShort(Actor2.getPlayer().posX);
			packet.getOutput().writeShort(Actor2.getPlayer().posY);
		} catch (IOException e) {
		}
		post(packet);
	}

	/** the player reached a map exit */
	public final void sendChangeMap() {
		// The payload is empty: only the command byte goes out.
		post(new Packet(CHANGE_MAP));
	}

	/** the player reached a map exit that leads to a pending (special) map */
	public final void sendTeleport() {
		post(new Packet(TELEPORT));
	}

	public final void changeZone(int zone) {
		sendInt(CHANGE_ZONE, zone);
	}

	public final void openZoneList() {
		post(new Packet(ZONE_LIST));
	}

	public final void returnHome() {
		post(new Packet(RETURN_HOME));
	}

	public final void requestMapChange(int mapId) {
		sendInt(MAP_REQUEST, mapId);
	}

	public final void reviveWithGem() {
		post(new Packet(REVIVE));
	}

	public final void cancel() {
		post(new Packet(CANCEL));
	}

	// ---- combat and skills

	/** byte mob count, each mob's int id; byte character count, each character's int id; int type */
	public final void sendAttack(ItemList mobs, ItemList characters, int type) {
		// Trace: mobs with ids 7 and 9, no characters, type 1 give 02, 00 00 00 07, 00 00 00 09,
		// 00, 00 00 00 01.
		Packet packet = new Packet(ATTACK);
		try {
			DataOutputStream output = packet.getOutput();
			// The count goes out as one byte, ahead of the ids that it counts.
			output.writeByte(mobs.size());
			for (int index = 0; index < mobs.size(); ++index) {
				output.writeInt(((Actor) mobs.elementAt(index)).id);
			}
			output.writeByte(characters.size());
			for (int index = 0; index < characters.size(); ++index) {
				// Actor2.health holds the character id.
				output.writeInt(((Actor2) characters.elementAt(index)).health);
			}
			output.writeInt(type);
		} catch (IOException e) {
		}
		post(packet);
	}

	public final void sendAction(byte status) {
		sendByte(SKILL_STATUS, status);
	}

	public final void sendPing(int skillId) {
		sendInt(SELECT_SKILL, skillId);
	}

	public final void sendAttack() {
		post(new Packet(ATTACK_TARGET));
	}

	public final void sendInteract() {
		post(new Packet(INTERACT));
	}

	public final void addPotential(int stat, int times) {
		sendInts(ADD_POTENTIAL, stat, times);
	}

	public final void sendTarget(int itemId) {
		sendInt(PICK_ITEM, itemId);
	}

	public final void sendSelect(byte command) {
		sendByte(PET_COMMAND, command);
	}

	// ---- items, shop, consignment, combining, trade

	public final void sendPair(byte type, byte index) {
		sendBytes(ITEM_MOVE, type, index);
	}

	/**
	 * Five bytes of payload: three single bytes, then the two-byte template id.
	 */
	public final void useItem(byte action, byte where, byte index, short templateId) {
		Packet packet = new Packet(USE_ITEM);
		try {
			packet.getOutput().writeByte(action);
			packet.getOutput().writeByte(where);
			packet.getOutput().writeByte(index);
			packet.getOutput().writeShort(templateId);
		} catch (IOException e) {
		}
		post(packet);
	}

	public final void sendItemAction(byte action, byte where, short index) {
		// The same layout as useItem, except that the index is a two-byte short and no template id
		// follows it.
		Packet packet = new Packet(SELL_ITEM);
		try {
			packet.getOutput().writeByte(action);
			packet.getOutput().writeByte(where);
			packet.getOutput().writeShort(index);
		} catch (IOException e) {
		}
		post(packet);
	}

	/**
	 * sendCommand is overloaded by parameter types: (byte, int) goes to SHOP_BUY, (int, byte) to
	 * CLAN_ROLE and (byte, byte) to CHANGE_FLAG. A call such as sendCommand((byte) 1, 5) therefore
	 * reaches SHOP_BUY, so casts at the call site pick the command.
	 */
	public final void sendCommand(byte type, int id) {
		sendByteInt(SHOP_BUY, type, id);
	}

	public final void sendSellOrder(byte action, int itemId, byte moneyType, int price, int quantity) {
		// Fourteen bytes of payload: 1 + 4 + 1 + 4 + 4, in the order of the parameters.
		Packet packet = new Packet(CONSIGN);
		try {
			packet.getOutput().writeByte(action);
			packet.getOutput().writeInt(itemId);
			packet.getOutput().writeByte(moneyType);
			packet.getOutput().writeInt(price);
			packet.getOutput().writeInt(quantity);
		} catch (IOException e) {
		}
		post(packet);
	}

	/** byte count, then each item's byte bag index */
	public final void sendCombine(ItemList items) {
		// Each element must be a Unit; only its index field is sent, cast down to a byte.
		Packet packet = new Packet(COMBINE);
		try {
			packet.getOutput().writeByte(items.size());
			for (int index = 0; index < items.size(); ++index) {
				packet.getOutput().writeByte(((Unit) items.elementAt(index)).index);
			}
		} catch (IOException e) {
		}
		post(packet);
	}

	public final void sendTradeOffer(byte action, int playerId, byte index, int amount) {
		// Ten bytes of payload: the action byte, the player id, the bag index byte and the amount.
		Packet packet = new Packet(TRADE);
		try {
			packet.getOutput().writeByte(action);
			packet.getOutput().writeInt(playerId);
			packet.getOutput().writeByte(index);
			packet.getOutput().writeInt(amount);
		} catch (IOException e) {
		}
		post(packet);
	}

	// ---- chat, friends, clan, party

	public final void sendChat(String text) {
		sendText(CHAT, text);
	}

	public final void sendWhisper(String text, int playerId) {
		// Unlike most requests here, the text comes before the int player id.
		Packet packet = new Packet(WHISPER);
		try {
			writeText(packet.getOutput(), text);
			packet.getOutput().writeInt(playerId);
		} catch (IOException e) {
		}
		post(packet);
	}

	/** an empty name asks for the clan list */
	public final void searchClan(String name) {
		sendText(CLAN_SEARCH, name);
	}

	public final void sendChannelChat(int type, String text, int id) {
		// The text sits between two ints: type, then text, then id.
		Packet packet = new Packet(CLAN_MESSAGE);
		try {
			packet.getOutput().writeInt(type);
			writeText(packet.getOutput(), text);
			packet.getOutput().writeInt(id);
		} catch (IOException e) {
		}
		post(packet);
	}

	public final void sendRequest(byte action, byte iconId, String text) {
		Packet packet = new Packet(CLAN_EDIT);
		try {
			packet.getOutput().writeByte(action);
			packet.getOutput().writeByte(iconId);
			writeText(packet.getOutput(), text);
		} catch (IOException e) {
		}
		post(packet);
	}

	public final void sendCommand(int memberId, byte role) {
		sendIntByte(CLAN_ROLE, memberId, role);
	}

	public final void sendOfferReply(int clanId) {
		sendInt(CLAN_MEMBERS, clanId);
	}

	public final void sendDonate(int messageId) {
		sendInt(CLAN_DONATE, messageId);
	}

	public final void sendResponse(int messageId, byte accept) {
		sendIntByte(CLAN_JOIN_REPLY, messageId, accept);
	}

	public final void sendRefresh2() {
		post(new Packet(CLAN_REFRESH));
	}

	public final void sendOfferAction(byte action, int playerId) {
		sendByteInt(FRIEND, action, playerId);
	}

	public final void removeFriend(int playerId) {
		sendInt(FRIEND_REMOVE, playerId);
	}

	public final void sendCommand(byte action, byte flag) {
		sendBytes(CHANGE_FLAG, action, flag);
	}

	public final void requestList(String filter) {
		sendText(PARTY_LIST, filter);
	}

	public final void requestPage(int page) {
		sendInt(PARTY_PAGE, page);
	}

	public final void leaveGroup() {
		post(new Packet(LEAVE_GROUP));
	}

	public final void requestInfo() {
		post(new Packet(PLAYER_INFO));
	}

	public final void request(int type, int id) {
		sendInts(MENU_REQUEST, type, id);
	}

	public final void send() {
		post(new Packet(MENU_SEND));
	}

	// ---- NPCs, menus, forms, lists

	public final void sendSlot(int npcId) {
		sendInt(NPC_OPEN, npcId);
	}

	/**
	 * The npc id is sent as a two-byte short here, while sendSlot and sendSkill send npc ids as
	 * four-byte ints.
	 */
	public final void chooseOption(short npcId, byte option) {
		Packet packet = new Packet(NPC_OPTION);
		try {
			packet.getOutput().writeShort(npcId);
			packet.getOutput().writeByte(option);
		} catch (IOException e) {
		}
		post(packet);
	}

	public final void sendSkill(int npcId, int menuId, int option) {
		Packet packet = new Packet(NPC_OPTION3);
		try {
			packet.getOutput().writeInt(npcId);
			packet.getOutput().writeInt(menuId);
			packet.getOutput().writeInt(option);
		} catch (IOException e) {
		}
		post(packet);
	}

	public final void requestMenu() {
		post(new Packet(NPC_MENU));
	}

	public final void sendChoice(int index) {
		sendInt(MENU_CHOICE, index);
	}

	/** byte count, then each field's text */
	public final void sendFields(Config[] fields) {
		// The field count goes out as a single byte, and each field's text goes through writeText,
		// so a null text becomes an empty string.
		Packet packet = new Packet(FORM_SUBMIT);
		try {
			packet.getOutput().writeByte(fields.length);
			for (int index = 0; index < fields.length; ++index) {
				writeText(packet.getOutput(), fields[index].getText());
			}
		} catch (IOException e) {
		}
		post(packet);
	}

	/**
	 * This int overload sends CLAIM, while sendSelect(byte) sends PET_COMMAND; the argument's
	 * static type decides which command goes out.
	 */
	public final void sendSelect(int index) {
		sendInt(CLAIM, index);
	}

	public final void requestRanking(byte type, byte page) {
		sendBytes(RANKING, type, page);
	}

	public final void requestEntry(String title, byte index) {
		Packet packet = new Packet(RANK_ENTRY);
		try {
			writeText(packet.getOutput(), title);
			packet.getOutput().writeByte(index);
		} catch (IOException e) {
		}
		post(packet);
	}

	/**
	 * The (byte, int) overload sends RANK_PAGE, while requestPage(int) sends PARTY_PAGE.
	 */
	public final void requestPage(byte type, int page) {
		sendByteInt(RANK_PAGE, type, page);
	}

	public final void requestAltPage(byte type, int page) {
		sendByteInt(RANK_ALT_PAGE, type, page);
	}

	public final void selectServer(int rank) {
		sendInt(RANK_SELECT, rank);
	}

	// ---- graphics on demand

	public final void requestResource(int mobId) {
		sendInt(REQUEST_RESOURCE, mobId);
	}

	public final void requestAnimation(int animId) {
		sendInt(REQUEST_ANIMATION, animId);
	}

	public final void requestItem(byte key) {
		sendByte(REQUEST_ITEM, key);
	}

	// ---- periodic and misc

	public final void sendStatusRequest() {
		post(new Packet(STATUS));
	}

	public final void sendKeepAlive() {
		post(new Packet(KEEP_ALIVE));
	}

	public final void sendRefresh() {
		post(new Packet(REFRESH));
	}

	/**
	 * The int overload sends CODE as four bytes; sendCode(byte) sends BEAN_TREE as one byte.
	 */
	public final void sendCode(int code) {
		sendInt(CODE, code);
	}

	/** a magic-bean tree action (1: the label was tapped) */
	public final void sendCode(byte action) {
		// BEAN_TREE is the only negative command byte here, -34; it goes out as a single byte.
		sendByte(BEAN_TREE, action);
	}
}

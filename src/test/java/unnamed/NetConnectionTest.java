/*
 * Tests the client's Connection and its packet reader against a loopback ServerSocket that the
 * test plays as the server. Before each test, listen points GameMidlet at that socket and installs
 * a handler that queues every packet and callback in events. It then connects and accepts the
 * client's socket. handshake sends the plain key message and then chains the key in place. After
 * that, encode and decode XOR each byte with the key, keeping a separate cycling index for each
 * direction.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import main.GameMidlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Connection and PacketReader against a server socket on 127.0.0.1 that this test plays. */
public class NetConnectionTest {
	/**
	 * Holds Packet objects from onMessage and strings from the two failure callbacks, so next()
	 * casts while the failure tests compare strings.
	 */
	private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
	private ServerSocket server;
	private Socket client;
	private DataInputStream in;
	private DataOutputStream out;
	private byte[] key;
	/**
	 * Cycles through key for bytes the client sends; writeIndex does the same for bytes the test
	 * sends, and each wraps at key.length.
	 */
	private int readIndex;
	private int writeIndex;

	@Before
	public void listen() throws Exception {
		// Port 0 lets the system pick a free port; the backlog is 1 and the socket is bound to
		// loopback only.
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		GameMidlet.serverHost = "127.0.0.1";
		GameMidlet.port = server.getLocalPort();
		Connection.getInstance().handler = new MessageHandler() {
			public void onMessage(Packet packet) {
				events.add(packet);
			}

			public void onDisconnect(boolean primary) {
				events.add("disconnect " + primary);
			}

			public void onConnectFail(boolean primary) {
				events.add("connect fail " + primary);
			}
		};
		Connection.getInstance().connect();
		// Blocks until connect() opens its socket, so it has to come after connect.
		client = server.accept();
		in = new DataInputStream(client.getInputStream());
		out = new DataOutputStream(client.getOutputStream());
	}

	@After
	public void close() throws Exception {
		Connection.getInstance().close();
		server.close();
	}

	/** -27 in plain, then the key: 3 bytes chained as the client chains them. */
	private void handshake() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream payload = new DataOutputStream(bytes);
		key = new byte[] { 17, -90, 60 };
		payload.writeByte(key.length);
		payload.write(key);
		payload.writeUTF("welcome");
		payload.writeInt(7);
		payload.writeByte(0); // flag 0: not "connected", so GameState.onConnected is not called
		out.writeByte(-27);
		// A two-byte length of the payload follows the command byte.
		out.writeShort(bytes.size());
		out.write(bytes.toByteArray());
		// The key message itself goes out plain; only later bytes use the chained key, so {17,
		// -90, 60} becomes {17, -73, -117}.
		for (int i = 0; i < key.length - 1; ++i) {
			key[i + 1] ^= key[i];
		}
	}

	private int encode(int value) {
		// The mask keeps the result in 0..255 for writeByte: with key byte 17, encode(-32) gives
		// 0xE0 ^ 0x11 = 241.
		int result = (key[writeIndex++] ^ value) & 255;
		writeIndex %= key.length;
		return result;
	}

	private byte decode(byte value) {
		byte result = (byte) (key[readIndex++] ^ value);
		readIndex %= key.length;
		return result;
	}

	private Packet next() throws Exception {
		return (Packet) events.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void keyMessageThenEncryptedFramesBothWays() throws Exception {
		// a message before the key goes nowhere (the server reads every byte after its key message through the key)
		while (Connection.getInstance().input == null) {
			Thread.sleep(10);
		}
		Thread.sleep(100);
		ActionSender.getInstance().sendChat("early");
		handshake();
		// server -> client: a short frame (command 5) and a long frame (-32, three-byte length)
		byte[] big = new byte[70000];
		big[69999] = 99;
		out.writeByte(encode(5));
		// A short frame carries a two-byte length (0, 4), then the int 42 in four big-endian
		// bytes.
		out.writeByte(encode(0));
		out.writeByte(encode(4));
		for (int i = 0; i < 4; ++i) {
			out.writeByte(encode(i == 3 ? 42 : 0));
		}
		out.writeByte(encode(-32));
		// A long frame carries three length bytes, low first, each shifted by -128: 70000 =
		// 0x011170 gives -16, -111, -127.
		out.writeByte(encode((big.length & 255) - 128));
		out.writeByte(encode((big.length >> 8 & 255) - 128));
		out.writeByte(encode((big.length >> 16 & 255) - 128));
		for (int i = 0; i < big.length; ++i) {
			out.writeByte(encode(big[i]));
		}
		Packet small = next();
		assertEquals(5, small.command);
		assertEquals(42, small.readInt());
		Packet large = next();
		assertEquals(-32, large.command);
		assertEquals(70000, large.getInput().available());
		large.getInput().skip(69999);
		assertEquals(99, large.getInput().readByte());
		assertEquals("welcome", GameMidlet.handshakeText);
		assertEquals(7, GameMidlet.handshakeCode);

		// client -> server: a packet sent by hand and one built by the sender, both encrypted
		Packet packet = new Packet((byte) 125);
		packet.getOutput().write(new byte[300]);
		packet.getOutput().writeByte(4);
		Connection.getInstance().send(packet);
		ActionSender.getInstance().sendChat("hi");
		// The first byte read is already 125, so nothing of the chat sent before the key reached
		// the stream ahead of it.
		assertEquals(125, decode(in.readByte()));
		// 301 is the 300 zero bytes plus the final byte 4.
		assertEquals(301, (decode(in.readByte()) & 255) << 8 | decode(in.readByte()) & 255);
		for (int i = 0; i < 300; ++i) {
			assertEquals(0, decode(in.readByte()));
		}
		assertEquals(4, decode(in.readByte()));
		assertEquals(ActionSender.CHAT, decode(in.readByte()));
		// 4 is writeUTF's two-byte length plus the two bytes of "hi".
		assertEquals(4, (decode(in.readByte()) & 255) << 8 | decode(in.readByte()) & 255);
		byte[] chat = new byte[4];
		for (int i = 0; i < 4; ++i) {
			chat[i] = decode(in.readByte());
		}
		assertEquals("hi", new DataInputStream(new java.io.ByteArrayInputStream(chat)).readUTF());

		// closing on purpose ends the reader without a callback
		Connection.getInstance().close();
		// -1 shows that the client closed its end of the socket.
		assertEquals(-1, in.read());
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void lostAtOnceIsConnectFail() throws Exception {
		client.close();
		assertEquals("connect fail true", events.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void lostLaterIsDisconnect() throws Exception {
		handshake();
		// The loss comes 600 ms after the key message and is expected to be reported as a
		// disconnect rather than as a connect failure.
		Thread.sleep(600);
		client.close();
		assertEquals("disconnect true", events.poll(5, TimeUnit.SECONDS));
	}
}

package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import main.GameMidlet;

/**
 * A session with the game server: the socket, the PacketReader thread, the XOR key and the byte
 * counters. There are two: getInstance() (primary) and getSecondaryInstance().
 * A frame is the command byte, a two-byte length (high, low) and the payload. Once the key message
 * -27 has arrived, every byte is XORed with the key, one running index for reading and one for
 * writing (three-byte lengths are only ever read, see PacketReader).
 */
public final class Connection {
	/**
	 * Made on first use by getInstance(). Only this session sets NetStatus, because only it has
	 * primary set.
	 */
	private static Connection instance;
	private static Connection secondaryInstance;

	public MessageHandler handler;
	public boolean enabled = true;
	/** MessagePump runs while this is true and hands packets on only while ready is true. */
	public volatile boolean running;
	public volatile boolean ready = true;
	boolean primary;
	volatile boolean connected;
	boolean encrypted;
	byte[] key;
	DataInputStream input;
	private DataOutputStream output;
	private NetworkSocket socket;
	int bytesReceived;
	int bytesSent;
	long connectTime;
	private int readIndex;
	private int writeIndex;
	/** The thread that opens the socket and reads this session. */
	private Thread reader;

	/**
	 * This is the primary session. It is marked primary when it is made, so it alone drives
	 * NetStatus.state and NetStatus.connected.
	 */
	public static Connection getInstance() {
		if (instance == null) {
			instance = new Connection();
			instance.primary = true;
		}
		return instance;
	}

	public static Connection getSecondaryInstance() {
		if (secondaryInstance == null) {
			secondaryInstance = new Connection();
		}
		return secondaryInstance;
	}

	/** Opens the socket to GameMidlet.serverHost:port on a new thread, which then reads. */
	public final void connect() {
		if (!this.enabled) {
			return;
		}
		// a session still open (the login form after `out`) ends first
		cleanup(this);
		// cleanup just above cleared running, so it is set again before the new reader starts.
		this.running = true;
		// The new session is plain until its own key message arrives. Both key positions restart
		// at the key's first byte, as the server's stream does.
		this.encrypted = false;
		this.readIndex = this.writeIndex = 0;
		if (this.primary) {
			NetStatus.state = 0;
		}
		// The reader of the previous session ends first: while it unwinds it must not take this
		// session's `connected` for its own and end it (onDisconnect, cleanup).
		final Thread previous = this.reader;
		this.reader = new Thread(new Runnable() {
			public void run() {
				try {
					if (previous != null) {
						previous.join();
					}
				} catch (InterruptedException e) {
					// go on: the session opens anyway
				}
				// The flag is set only after the previous reader has ended, so that reader cannot
				// see it and close this session.
				connected = true;
				open();
				new PacketReader(Connection.this).run();
			}
		});
		this.reader.start();
	}

	private void open() {
		try {
			this.socket = new NetworkSocket(GameMidlet.serverHost, GameMidlet.port);
			this.input = this.socket.openInput();
			this.output = this.socket.openOutput();
			if (this.primary) {
				NetStatus.connected = true;
			}
		} catch (Exception e) {
			// No socket: input stays null, so the reader stops at once and reports onConnectFail.
			this.socket = null;
		}
		// This is stamped even when opening failed, so it marks the attempt and not a working
		// socket.
		this.connectTime = System.currentTimeMillis();
	}

	public final synchronized void send(Packet packet) {
		if (this.output == null || !this.encrypted) {
			// no session (not yet connected, or lost) or no key yet (the server's first message, -27, after which it reads every byte
			// through the key): the periodic keep-alive and the like go nowhere
			return;
		}
		try {
			byte[] data = packet.toBytes();
			// The header bytes go through encode in order, so the key position moves across
			// command, length and payload alike. Only the low 16 bits of the length are sent: 300
			// goes out as 1 then 44.
			this.output.writeByte(encode(packet.command));
			this.output.writeByte(encode((byte) (data.length >> 8)));
			this.output.writeByte(encode((byte) data.length));
			for (int index = 0; index < data.length; ++index) {
				// The payload array from toBytes is encoded in place before it is written.
				data[index] = encode(data[index]);
			}
			this.output.write(data);
			this.output.flush();
			// This counts the three header bytes as well, so a 10-byte payload adds 13. A write
			// that throws is printed and not counted.
			this.bytesSent += data.length + 3;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A byte passes through unchanged until the key has arrived. After that it is XORed with
	 * key[writeIndex], and the index wraps at key.length: with a 4-byte key, the fifth byte sent
	 * uses key[0] again.
	 */
	private byte encode(byte value) {
		if (!this.encrypted) {
			return value;
		}
		byte result = (byte) (this.key[this.writeIndex++] ^ value);
		if (this.writeIndex >= this.key.length) {
			this.writeIndex = 0;
		}
		return result;
	}

	/**
	 * Unlike encode, this always XORs, so key must be set before it is called. The read position
	 * wraps at key.length the same way.
	 */
	private byte readKey(byte value) {
		byte result = (byte) (this.key[this.readIndex++] ^ value);
		if (this.readIndex >= this.key.length) {
			this.readIndex = 0;
		}
		return result;
	}

	/** Ends the session on purpose: the reader stops without calling the handler. */
	public final void close() {
		cleanup(this);
	}

	static byte decode(Connection connection, byte value) {
		return connection.readKey(value);
	}

	static NetworkSocket getSocket(Connection connection) {
		return connection.socket;
	}

	/**
	 * The flags drop first, so a reader still running sees connected false before its streams
	 * close. Every step checks for null, so calling this again on a closed session does nothing
	 * more.
	 */
	static void cleanup(Connection connection) {
		connection.connected = false;
		connection.running = false;
		connection.encrypted = false;
		if (connection.primary) {
			NetStatus.connected = false;
		}
		if (connection.socket != null) {
			connection.socket.close2();
			connection.socket = null;
		}
		// A MIDP socket stays open while a stream of it is open: closing the input also wakes the
		// reader blocked on it, so that it ends.
		try {
			if (connection.input != null) {
				connection.input.close();
			}
		} catch (java.io.IOException e) {
			// already closed
		}
		try {
			if (connection.output != null) {
				connection.output.close();
			}
		} catch (java.io.IOException e) {
			// already closed
		}
		connection.input = null;
		connection.output = null;
	}

	/** Hands a packet queued by MessagePump to the handler. */
	static void deliver(Connection connection, Packet packet) {
		// The handler must be set before the first packet is delivered; if it is null, this call
		// throws.
		connection.handler.onMessage(packet);
	}
}

/*
 * Runs on its own thread, reading messages from the connection's input while connection.connected
 * holds, each as a command byte, a length and a body. When connection.encrypted is set, the
 * command, the length bytes and the body each pass through Connection.decode. A command equal to
 * values[15] carries the key: it fills connection.key, turns on encryption and stores handshake
 * fields in GameMidlet. Every other packet goes to connection.handler.onMessage. When reading
 * fails, the thread reports a disconnect or a failed connect and cleans up the socket.
 */
package unnamed;

import main.GameMidlet;

final class PacketReader implements Runnable {
	private static int[] values;
	private Connection connection;

	static {
		initValues();
	}

	PacketReader(Connection connection) {
		this.connection = connection;
	}

	public final void run() {
		try {
			Packet packet;
			while (this.connection.connected) {
				PacketReader packetReader = this;
				byte command = this.connection.input.readByte();
				if (packetReader.connection.encrypted) {
					command = Connection.decode(packetReader.connection, command);
				}

				int length;
				// These commands carry a three-byte length; each length byte is decoded and offset by 128.
				if (command == values[0] || command == values[1] || command == values[2]
						|| command == values[3] || command == values[4]
						|| command == values[5] || command == values[6]) {
					// Lowest byte comes first. Decoded bytes -128, -127 and -126 become 0, 1 and
					// 2, so length is ((2 << 8) + 1) << 8 + 0 = 131328.
					length = Connection.decode(packetReader.connection, packetReader.connection.input.readByte())
							+ values[7];
					int middle = Connection.decode(packetReader.connection, packetReader.connection.input.readByte())
							+ values[7];
					length = ((Connection.decode(packetReader.connection, packetReader.connection.input.readByte())
							+ values[7] << values[8]) + middle << values[8]) + length;
					byte[] data = new byte[length];
					int read = values[9];
					int offset = values[9];

					// Reads until the body is full or read returns -1. If the stream ends early,
					// the rest of data stays zero, the packet is still built, and the next
					// readByte throws and ends the thread.
					while (read != values[13] && offset < length) {
						if ((read = packetReader.connection.input.read(data, offset, length - offset)) > 0) {
							offset += read;
							packetReader.connection.bytesReceived += offset + values[10];
							int total = Connection.getInstance().bytesReceived + Connection.getInstance().bytesSent;
							new StringBuffer(String.valueOf(total / values[11])).append(".")
									.append(total % values[11] / values[12]).append("Kb");
						}
					}

					// The body is decoded in place, byte by byte, only after all of it has
					// arrived.
					if (packetReader.connection.encrypted) {
						for (int index = values[9]; index < data.length; ++index) {
							data[index] = Connection.decode(packetReader.connection, data[index]);
						}
					}

					packet = new Packet(command, data);
				} else {
					if (packetReader.connection.encrypted) {
						byte high = packetReader.connection.input.readByte();
						byte low = packetReader.connection.input.readByte();
						// Masking with 255 makes each decoded byte unsigned, high byte first, so
						// 0x01 and 0x2C give 300, as readUnsignedShort gives on the plain path.
						length = (Connection.decode(packetReader.connection, high) & values[14]) << values[8]
								| Connection.decode(packetReader.connection, low) & values[14];
					} else {
						length = packetReader.connection.input.readUnsignedShort();
					}

					byte[] data = new byte[length];
					int read = values[9];
					int offset = values[9];

					while (read != values[13] && offset < length) {
						if ((read = packetReader.connection.input.read(data, offset, length - offset)) > 0) {
							offset += read;
							packetReader.connection.bytesReceived += offset + values[10];
							int total = Connection.getInstance().bytesReceived + Connection.getInstance().bytesSent;
							new StringBuffer(String.valueOf(total / values[11])).append(".")
									.append(total % values[11] / values[12]).append("Kb");
						}
					}

					if (packetReader.connection.encrypted) {
						for (int index = values[9]; index < data.length; ++index) {
							data[index] = Connection.decode(packetReader.connection, data[index]);
						}
					}

					packet = new Packet(command, data);
				}

				Packet received = packet;

				try {
					if (received.command == values[15]) {
						// The key length is a signed byte, so a value above 127 reads as negative;
						// the array allocation then throws, and the catch below prints the trace
						// and reading goes on.
						byte keyLength = received.getInput().readByte();
						packetReader.connection.key = new byte[keyLength];

						int index;
						for (index = values[9]; index < keyLength; ++index) {
							packetReader.connection.key[index] = received.getInput().readByte();
						}

						// Each key byte is chained with the one before it.
						for (index = values[9]; index < packetReader.connection.key.length
								- values[16]; ++index) {
							// The previous byte is already updated when it is used, so a received
							// key {3, 5, 6} becomes {3, 6, 0}.
							packetReader.connection.key[index + values[16]] = (byte) (packetReader.connection.key[index
									+ values[16]] ^ packetReader.connection.key[index]);
						}

						// Set only after the key is complete, so the packets that follow are
						// decoded with it.
						packetReader.connection.encrypted = values[16] != 0;
						GameMidlet.handshakeText = received.getInput().readUTF();
						GameMidlet.handshakeCode = received.getInput().readInt();
						// A zero byte gives false (0 & 1) and any other value gives true (1 & 1).
						GameMidlet.connected = received.getInput().readByte() == 0
								? (values[9] & 1) != 0
								: (values[16] & 1) != 0;
						System.out
								.println(new StringBuffer("is connectt 2= ").append(GameMidlet.connected).toString());
						// Only the primary connection triggers onConnected.
						if (packetReader.connection.primary && GameMidlet.connected) {
							main.GameState.onConnected();
						}
					} else {
						packetReader.connection.handler.onMessage(received);
					}
				} catch (Exception e) {
					// A failure while handling one packet is printed and reading continues; only
					// stream errors reach the outer catch and end the loop.
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}

		// Runs only when the loop ended by an exception with connected still true. A failure
		// within 500 ms of connectTime counts as a failed connect, and a later one as a
		// disconnect.
		if (this.connection.connected) {
			if (this.connection.handler != null) {
				if (System.currentTimeMillis() - this.connection.connectTime > 500L) {
					this.connection.handler.onDisconnect(this.connection.primary);
				} else {
					this.connection.handler.onConnectFail(this.connection.primary);
				}
			}

			if (Connection.getSocket(this.connection) != null) {
				Connection.cleanup(this.connection);
			}
		}
	}

	private static void initValues() {
		values = new int[17];
		values[0] = -32;
		values[1] = -66;
		values[2] = 11;
		values[3] = -67;
		values[4] = -74;
		values[5] = -87;
		values[6] = 66;
		values[7] = 128;
		values[8] = 8;
		values[9] = 0;
		values[10] = 5;
		values[11] = 1024;
		values[12] = 102;
		values[13] = -1;
		values[14] = 255;
		values[15] = -27;
		values[16] = 1;
	}
}

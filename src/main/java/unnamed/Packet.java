/*
 * Holds one message: a command byte plus either an outgoing buffer written through a
 * DataOutputStream or received bytes read through a DataInputStream. The one-argument constructor
 * builds an outgoing packet whose written bytes come back from toBytes. The two-argument
 * constructor wraps received data. Each constructor sets only one of the two stream pairs, so
 * toBytes suits outgoing packets and getInput and readInt suit incoming ones, and the no-argument
 * form leaves every stream null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
	public byte command;
	private DataInputStream input;
	private DataOutputStream output;
	private ByteArrayOutputStream byteOutput = null;
	private ByteArrayInputStream byteInput;
	private static int[] values;

	static {
		initValues();
	}

	public Packet() {
		this.output = null;
		this.byteInput = null;
		this.input = null;
	}

	public Packet(byte command) {
		this.output = null;
		this.byteInput = null;
		this.input = null;
		this.command = command;
		// 1024 is only the starting capacity; the buffer grows as more is written.
		this.byteOutput = new ByteArrayOutputStream(values[0]);
		this.output = new DataOutputStream(this.byteOutput);
	}

	public Packet(byte command, byte[] data) {
		this.output = null;
		this.byteInput = null;
		this.input = null;
		this.command = command;
		this.byteInput = new ByteArrayInputStream(data);
		this.input = new DataInputStream(this.byteInput);
	}

	public final DataOutputStream getOutput() {
		return this.output;
	}

	public final DataInputStream getInput() {
		return this.input;
	}

	/**
	 * An IOException, such as EOFException when fewer than four bytes remain, is rethrown
	 * unchecked, so callers need no throws clause.
	 */
	public final int readInt() {
		try {
			return this.input.readInt();
		} catch (Throwable thrown) {
			throw Packet.<RuntimeException>sneakyThrow(thrown);
		}
	}

	public final byte[] toBytes() {
		return this.byteOutput.toByteArray();
	}

	/**
	 * Closes whichever stream exists and ignores any IOException from closing.
	 */
	public final void close() {
		try {
			if (this.input != null) {
				this.input.close();
			}

			if (this.output != null) {
				this.output.close();
			}
		} catch (IOException e) {
		}

	}

	private static void initValues() {
		values = new int[1];
		values[0] = 1024;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

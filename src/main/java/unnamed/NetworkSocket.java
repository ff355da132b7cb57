/*
 * Opens a TCP socket through the MIDP Connector from a host and port and hands out its data
 * streams, printing each IOException instead of throwing it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Wrapper for socket connections in MIDP.
 */
public final class NetworkSocket {

	private SocketConnection connection;

	public NetworkSocket(final String host, final int port) {
		try {
			final StringBuffer url = new StringBuffer("socket://");
			url.append(host).append(":").append(port);

			connection = (SocketConnection) Connector.open(url.toString());
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public final void close2() {
		try {
			connection.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public final DataOutputStream openOutput() {
		try {
			// Returns null on failure, so callers must check the stream before use.
			return connection.openDataOutputStream();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Like openOutput, yields null when the stream cannot be opened.
	 */
	public final DataInputStream openInput() {
		try {
			return connection.openDataInputStream();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}

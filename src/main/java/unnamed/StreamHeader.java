/*
 * Keeps only the flags byte, sign-extended to int; no other constructor argument is stored.
 */
package unnamed;

public final class StreamHeader {
	public int flags;

	public StreamHeader(byte flags, short firstShort, short secondShort, String firstText, String secondText, byte trailer) {
		this.flags = flags;
	}
}

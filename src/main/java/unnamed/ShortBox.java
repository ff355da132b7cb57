/*
 * Wraps one mutable short value that holders can read and overwrite directly.
 */
package unnamed;

public final class ShortBox {
	public short value;

	public ShortBox(short value) {
        this.value = value;

	}
}

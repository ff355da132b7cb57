package unnamed;

public final class ItemSlot2 {
	public short code;
	public byte slot;
	public byte flags;
}

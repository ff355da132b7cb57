package unnamed;

public final class Bounds {
	public int x;
	public int y;
	public int width;
	public int height;
	public int type;
	public Bounds() {
	}
}

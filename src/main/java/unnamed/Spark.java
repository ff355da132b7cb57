package unnamed;

/**
 * One firework spark of a ParticleField burst. It flies from the burst point (x, y) at angle
 * (degrees) and speed; SparkEffect advances step every intervalMs and moves it along the same
 * flight formula as the launch, with gravity pulling offsetY down. trailX/trailY keep its last
 * offsets, newest in slot 0.
 */
public final class Spark {
	public int x;
	public int y;
	public int speed;
	public int angle;
	public int color;
	public int step;
	public int baseX;
	public int baseY;
	public int offsetX;
	public int offsetY;
	public float gravity = 1.0F;
	public int[] trailX = new int[3];
	public int[] trailY = new int[3];
	public boolean active = true;
	public long lastTickMs;
	public long intervalMs = 150L;

	public Spark(int x, int y, int speed, int angle, int color) {
		this.x = x;
		this.y = y;
		this.speed = speed;
		this.angle = angle;
		this.color = color;
	}

	/** Draws one point of the spark: a 1x1 logical pixel in the given colour. */
	public static void plot(ScaledGraphics g, int x, int y, int color) {
		g.setDrawColor(color);
		g.fillScaledRect(x, y, 1, 1);
	}
}

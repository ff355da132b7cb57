package unnamed;

/**
 * Plain holder for three integer coordinates. All fields start at zero.
 */
public final class Point3
{
	public int pointX;
	public int pointY;
	public int pointZ;
}

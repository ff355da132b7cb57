/*
 * Holds vertex X and Y coordinates as shorts, plus a raw byte array.
 */
package unnamed;

public final class ModelData {
	public short[] vertexX;
	public short[] vertexY;
	public byte[] data;
}

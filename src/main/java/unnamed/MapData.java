package unnamed;

/**
 * Plain data holder with no logic and no size checks.
 */
public final class MapData {
    public short version;
    public short size;
    public int level;
    public short[] offsets;
    public short[] xs;
    public short[] levels;
    public short[] rowData;
    public short[][] grid;
    public short[][] matrix;
}

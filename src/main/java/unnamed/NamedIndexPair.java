package unnamed;

/**
 * Mutable pair of an int index and a label; starts as 0 and null.
 */
public final class NamedIndexPair {

    public int index;

    public String label;
}

package unnamed;

/**
 * An item option template (ItemRef.owner): its id, its text with "#" where the value goes, and its
 * type. Mutable; starts as 0 and null.
 */
public final class NamedIndexPair {

    public int id;

    public String text;

    public int type;
}

/*
 * Plain mutable record of an index, a name, a label and two boolean flags, with no behavior.
 */
package unnamed;

public final class ChatLine {
    public int index;
    public String name;
    public boolean visible;
    public String label;
    public boolean enabled;
}

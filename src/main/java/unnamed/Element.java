package unnamed;

/** Held by its owner but not read anywhere yet. */
public class Element {
}

package unnamed;

/** Extra data of an inventory item (Unit.extra); nothing reads it yet. */
public class ItemExtra {
}

/*
 * Stores item templates in a shared static named table keyed by template id, so findTemplate
 * returns whatever register last put under that id.
 */
package unnamed;

public final class ItemRegistry {

    public static NamedHashtable itemTemplates = new NamedHashtable("item template");

    public static void register(ItemTemplate itemTemplate) {
        itemTemplates.put(itemTemplate.id, itemTemplate);
    }

    public static ItemTemplate findTemplate(short itemId) {
        return (ItemTemplate) itemTemplates.get(itemId);
    }
}

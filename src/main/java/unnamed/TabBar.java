package unnamed;

/** The tab strip of a menu dialog (MenuDialog.tabBar). */
public final class TabBar {
}

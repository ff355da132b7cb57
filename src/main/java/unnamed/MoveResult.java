package unnamed;

/** What FlickScroller.processInput returns; its callers read nothing from it. */
public class MoveResult {
}

package unnamed;

/** A large mob kind; hit effects on it are drawn higher. */
public abstract class Mount extends Actor {
}

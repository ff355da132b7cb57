package unnamed;

/**
 * Receives two-string messages and a close notice.
 */
public interface StatusListener {
    void onMessage(final String p0, final String p1);

    void onClose();
}

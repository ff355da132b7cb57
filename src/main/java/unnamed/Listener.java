/*
 * Callbacks through which a caller passes packets and switches running, visibility and pause.
 */
package unnamed;

public interface Listener {
    void onPacket(Packet packet);

    void setRunning(boolean flag);

    void setVisible(boolean flag);

    void setPaused(boolean flag);
}

/*
 * Callback contract that delivers an event as an integer type plus an arbitrary data payload.
 */
package unnamed;

public interface EventCallback {
   void handleEvent(int type, Object data);
}

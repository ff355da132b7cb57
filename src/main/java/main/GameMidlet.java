/*
 * MIDlet entry point that holds the connection settings and, on the first startApp call, starts
 * the game loop thread, the automatic-play instance, both connections' handlers, the canvas and
 * the screen manager. The static block sets the default host and port, and the system properties
 * can override them. The static started flag stops a later startApp, such as one after a resume,
 * from repeating that setup.
 */
package main;

import javax.microedition.midlet.MIDlet;

import unnamed.AnimationCache;
import unnamed.AutoBot;
import unnamed.Connection;
import unnamed.ScreenManager;
import unnamed.GameCanvas;

public class GameMidlet extends MIDlet {
    public static int lastError;
    private static boolean started;

    public static GameMidlet instance;

    public static boolean ready;

    public static String serverHost;
    public static int port;
    public static String versionTag;
    /** Written by PacketReader from the key message -27. */
    public static String handshakeText;
    public static int handshakeCode;
    public static boolean connected;

    static {
       serverHost = "203.0.113.10";
       port = 14445;
       // A run may point the client at another server: -Dgame.server=HOST -Dgame.port=PORT
       if (System.getProperty("game.server") != null) {
          serverHost = System.getProperty("game.server");
       }
       if (System.getProperty("game.port") != null) {
          // Integer.parseInt throws NumberFormatException on a non-numeric game.port, which
          // escapes the static initializer and stops the class from loading.
          port = Integer.parseInt(System.getProperty("game.port"));
       }
    }
    public GameMidlet() {
        // The constructor stores itself so that startApp can pass the running MIDlet to
        // ScreenManager.init.
        GameMidlet.instance = this;
    }
    protected void destroyApp(boolean arg0) {
    }
    protected void pauseApp() {
    }

    /**
     * notifyDestroyed does not call destroyApp, so this method ends the MIDlet without the
     * platform calling back into it.
     */
    public final void exitApp() {
        ScreenManager.destroying = false;
        System.gc();
        notifyDestroyed();
    }
    public void startApp() {
        if (!started) {
            GameState state = new GameState();
            new Thread(state).start();
            // the automatic play's own thread (typed commands such as bando, vutdo, cskb act in it)
            AutoBot.getInstance();
            // Both connections deliver to the same AnimationCache handler, and the secondary one
            // starts disabled.
            Connection.getInstance().handler = AnimationCache.getInstance();
            Connection.getSecondaryInstance().handler = AnimationCache.getInstance();
            Connection.getSecondaryInstance().enabled = false;
            // GameCanvas.start runs before any canvas exists, and the new canvas is stored before
            // ScreenManager.init receives the MIDlet.
            GameCanvas.start();
            GameState.canvas = new GameCanvas();
            ScreenManager.init(instance);
            started = true;
        }
    }
}

package main;

import javax.microedition.midlet.MIDlet;

import unnamed.AnimationCache;
import unnamed.Connection2;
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

    static {
       serverHost = "203.0.113.10";
       port = 14445;
    }
    public GameMidlet() {
        GameMidlet.instance = this;
    }
    protected void destroyApp(boolean arg0) {
    }
    protected void pauseApp() {
    }

    public final void exitApp() {
        ScreenManager.destroying = false;
        System.gc();
        notifyDestroyed();
    }
    public void startApp() {
        if (!started) {
            GameState state = new GameState();
            new Thread(state).start();
            Connection2.getInstance().handler = AnimationCache.getInstance();
            Connection2.getSecondaryInstance().handler = AnimationCache.getInstance();
            Connection2.getSecondaryInstance().enabled = false;
            GameCanvas.start();
            GameState.canvas = new GameCanvas();
            ScreenManager.init(instance);
            started = true;
        }
    }
}

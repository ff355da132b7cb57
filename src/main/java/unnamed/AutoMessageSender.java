package unnamed;

public final class AutoMessageSender extends Thread
{
    private static int[] constants;
    private static boolean enabled;
    private static long lastSendTime;
    private static String message;
    private static AutoMessageSender instance;

    @Override
    public final void run() {
        try {
            while (true) {
                if (AutoMessageSender.enabled) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - AutoMessageSender.lastSendTime >= 1000L) {
                        ActionSender.getInstance().sendChat(AutoMessageSender.message);
                        AutoMessageSender.lastSendTime = System.currentTimeMillis();
                        AutoMessageSender.enabled = (AutoMessageSender.constants[2] != 0);
                    }
                }
                Thread.sleep(100L);
            }
        }
        catch (Exception ex) {}
    }
    
    public static AutoMessageSender getInstance() {
        if (AutoMessageSender.instance == null) {
            AutoMessageSender.instance = new AutoMessageSender();
            new Thread(AutoMessageSender.instance).start();
        }
        return AutoMessageSender.instance;
    }
    
    private static void initConstants() {
        (AutoMessageSender.constants = new int[13])[0] = " ".length();
        AutoMessageSender.constants[1] = (38 + 116 - 71 + 52 ^ 19 + 56 - -12 + 42);
        AutoMessageSender.constants[2] = ((0x6E ^ 0x45) & ~(0x45 ^ 0x6E));
        AutoMessageSender.constants[3] = (0x47 ^ 0x9);
        AutoMessageSender.constants[4] = (0x5C ^ 0xE);
        AutoMessageSender.constants[5] = "  ".length();
        AutoMessageSender.constants[6] = (0x25 ^ 0x49);
        AutoMessageSender.constants[7] = "   ".length();
        AutoMessageSender.constants[8] = (0x36 ^ 0x5F);
        AutoMessageSender.constants[9] = (0x1 ^ 0x54 ^ (0xD4 ^ 0x85));
        AutoMessageSender.constants[10] = (0x4E ^ 0x20);
        AutoMessageSender.constants[11] = (0x70 ^ 0x75);
        AutoMessageSender.constants[12] = (0x9 ^ 0x35 ^ (0x38 ^ 0x6F));
    }
    
    static {
        initConstants();
        AutoMessageSender.enabled = (AutoMessageSender.constants[0] != 0);
        final byte[] bytes = new byte[AutoMessageSender.constants[1]];
        bytes[AutoMessageSender.constants[2]] = (byte)AutoMessageSender.constants[3];
        bytes[AutoMessageSender.constants[0]] = (byte)AutoMessageSender.constants[4];
        bytes[AutoMessageSender.constants[5]] = (byte)AutoMessageSender.constants[6];
        bytes[AutoMessageSender.constants[7]] = (byte)AutoMessageSender.constants[8];
        bytes[AutoMessageSender.constants[9]] = (byte)AutoMessageSender.constants[10];
        bytes[AutoMessageSender.constants[11]] = (byte)AutoMessageSender.constants[12];
        message = new String(bytes);
    }
}

package unnamed;

public final class AutoCamp extends Thread {
	public static boolean running;
	private static int[] constants;
	static {
		initConstants();
	}
	private static void initConstants() {
		(AutoCamp.constants = new int[3])[0] = (0xDC ^ 0xC7);
		AutoCamp.constants[1] = ((23 + 111 - 91 + 105 ^ 61 + 129 - 184 + 129) & (98 + 1 - 83 + 137 ^ 82 + 132 - 195 + 119 ^ -" ".length()));
		AutoCamp.constants[2] = (0x4F ^ 0x56);
	}
	@Override
	public final void run() {
		try {
			while (AutoCamp.running) {
				if (GameState.mapId != AutoCamp.constants[0]) {
					AutoCamp.running = (AutoCamp.constants[1] != 0);
					GameState2.notifier.show("Auto doanh tr\u1ea1i: T\u1eaft", AutoCamp.constants[1]);
					break;
				}
				ActionSender.getInstance().sendSlot(AutoCamp.constants[2]);
				Thread.sleep(500L);
				ActionSender.getInstance().chooseOption((short)AutoCamp.constants[2], (byte)AutoCamp.constants[1]);
				Thread.sleep(500L);
			}
		}
		catch (Exception ex) {}
	}
}

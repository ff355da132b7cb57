package unnamed;

public final class Heartbeat extends Thread {
	public static boolean running;
	private static int[] constants;
	static {
		initConstants();
	}
	private static void initConstants() {
		(Heartbeat.constants = new int[2])[0] = (0xAA ^ 0x88 ^ (0xAA ^ 0x8F));
		Heartbeat.constants[1] = -" ".length();
	}
	@Override
	public final void run() {
		try {
			while (Heartbeat.running) {
				ActionSender.getInstance().sendPing(Heartbeat.constants[0]);
				final Actor2 player = Actor2.getPlayer();
				try {
					final ItemList list;
					(list = new ItemList("")).addElement(player);
					ActionSender.getInstance().sendAttack(new ItemList(""), list, Heartbeat.constants[1]);
				}
				catch (Exception ex) {}
				ActionSender.getInstance().sendPing(Actor2.getPlayer().armorItem.owner.skillId);
				Thread.sleep(44000L);
			}
			Thread.sleep(100L);
		}
		catch (Exception ex2) {}
	}
}

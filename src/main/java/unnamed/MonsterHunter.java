package unnamed;

public final class MonsterHunter extends Thread {
	private static int delay;
	public static boolean running;
	private static int[] constants;
	static {
		initConstants();
		MonsterHunter.delay = MonsterHunter.constants[0];
	}
	private static double distanceTo(final Door door) {
		final int n = Actor2.getPlayer().posX - door.posX;
		final int n2 = Actor2.getPlayer().posY - door.posY;
		return Math.sqrt(n * n + n2 * n2);
	}
	private static void initConstants() {
		(MonsterHunter.constants = new int[7])[0] = (-(~0x1403 & 0x5C2B) & (~0x2180 & 0x6BFF));
		MonsterHunter.constants[1] = " ".length();
		MonsterHunter.constants[2] = (170 + 13 - 90 + 90 ^ 119 + 73 - 134 + 75);
		MonsterHunter.constants[3] = ((0x69 ^ 0x20) & ~(0x60 ^ 0x29));
		MonsterHunter.constants[4] = (0xC6 ^ 0x97 ^ (0x92 ^ 0x8E));
		MonsterHunter.constants[5] = (-(~0x2138 & 0x7539) & (~0x82 & 0x57DF));
		MonsterHunter.constants[6] = "  ".length();
	}
	@Override
	public final void run() {
		try {
			while (MonsterHunter.running) {
				final int n = (GameState.fastMode != 0) ? MonsterHunter.constants[1] : MonsterHunter.constants[2];
				Door door = null;
				for (int i = MonsterHunter.constants[3]; i < GameState2.doors.size(); ++i) {
					Door door2;
					if ((door2 = (Door)GameState2.doors.elementAt(i)) != null && (door2.template.category == MonsterHunter.constants[4] || door2.template.category == MonsterHunter.constants[5]) && door2.posX >= MonsterHunter.constants[3] && door2.posX <= GameState.mapWidth && door2.posY >= MonsterHunter.constants[3] && door2.state != MonsterHunter.constants[6]) {
						door = door2;
						break;
					}
				}
				Door door3;
				// narrow the first match down to the nearest matching door
				while (true) {
					if (door != null) {
						for (int j = MonsterHunter.constants[3]; j < GameState2.doors.size(); ++j) {
							Door door4;
							if ((door4 = (Door)GameState2.doors.elementAt(j)) != null && (door4.template.category == MonsterHunter.constants[4] || door4.template.category == MonsterHunter.constants[5]) && door4.posX >= MonsterHunter.constants[3] && door4.posX <= GameState.mapWidth && door4.posY >= MonsterHunter.constants[3] && door4.state != MonsterHunter.constants[6] && distanceTo(door4) < distanceTo(door)) {
								door = door4;
							}
						}
						door3 = door;
						break;
					}
					door3 = null;
					break;
				}
				final Door door5;
				if ((door5 = door3) != null) {
					AutoFarmer.sendToPlayer(door5);
					AutoFarmer.teleportTo(door5.posX, door5.posY);
					ActionSender.getInstance().sendTarget(door5.id);
					GameState2.refresh();
					Thread.sleep(MonsterHunter.delay - n);
				}
				Thread.sleep(n);
			}
		}
		catch (Exception ex) {
			MonsterHunter.running = false;
		}
	}
}

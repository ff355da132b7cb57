package unnamed;

public final class AutoToggleThread extends Thread {
    public static boolean running;
    // Constant table used by the methods below
    private static int[] constants;

	/**
	 * Once a second, sends a toggle request depending on whether a matching
	 * player is in view and on the local player's current aura type.
	 */
	@Override
	public final void run() { try { while(running) {
        // Sends 8 when nothing matches and aura type is 0; the check below sends 0 in the opposite
        // case.
        if (!hasMatchingEntry() && Actor2.getPlayer().auraType == constants[0]) {
            ActionSender.getInstance().sendCommand((byte)constants[2], (byte)constants[3]);
        }

        if (hasMatchingEntry() && Actor2.getPlayer().auraType != constants[0]) {
            ActionSender.getInstance().sendCommand((byte)constants[2], (byte)constants[0]);
        }

        // Any exception, including an interrupt during this sleep, ends the thread and turns it
        // off; running is rechecked only once per pass.
        Thread.sleep(1000L);} } catch(Exception ignored) {
        running = false;}
    }

	/**
	 * Checks whether a visible player with a non-zero aura type and positive
	 * health exists whose label does not contain "đệ".
	 */
	private static boolean hasMatchingEntry() {
		for(int i = constants[0]; i < GameState2.actors.size(); ++i) {
			final Actor2 p = (Actor2)GameState2.actors.elementAt(i);
			// An element that is not a Player, or has a null label, throws here and stops the
			// calling thread.
			if(p != null
				&& p.auraType != constants[0]
				&& p.health > constants[0]
				&& p.label.toLowerCase().indexOf("đệ") == constants[1]
				&& p.health != -Actor2.getPlayer().health)
			return constants[2] != 0;
		}
		return constants[0] != 0;
	}

	static {
        initConstants();
    }

    private static void initConstants() {
        AutoToggleThread.constants = new int[4];
        AutoToggleThread.constants[0] = 0;
        AutoToggleThread.constants[1] =  -" ".length();
        AutoToggleThread.constants[2] =  " ".length();
        AutoToggleThread.constants[3] = 8;
    }
}

package unnamed;

public final class SpeedCommands {
	public static String gameSpeedLabel;
	public static String buffLabel;
	public static String bgColorLabel;
	public static String runSpeedLabel;
	private static int[] constants;
	static {
		initConstants();
		SpeedCommands.runSpeedLabel = "T\u1ed1c \u0111\u1ed9 ch\u1ea1y";
		SpeedCommands.gameSpeedLabel = "T\u1ed1c \u0111\u1ed9 game";
		SpeedCommands.bgColorLabel = "M\u00e0u n\u1ec1n background";
		SpeedCommands.buffLabel = "Buff \u0111\u1eadu khi HP, KI d\u01b0\u1edbi";
	}
	public static void beginInput(final String runSpeedLabel, final String caption) {
		ChatBox.getInstance().okButton.label = GameStrings.closeLabel;
		ChatBox.getInstance().prefix = runSpeedLabel;
		ChatBox.getInstance().textField.label = caption;
		ChatBox.getInstance().text = "";
		if (main.GameState.messageBox == null) {
			ChatBox.getInstance().enabled = (SpeedCommands.constants[1] != 0);
			ChatBox.getInstance().textField.setMode(SpeedCommands.constants[1]);
			if (main.GameState.touchMode) {
				ChatBox.getInstance().textField.show();
			}
		}
	}
	public static void restoreEditing() {
		if (ChatBox.getInstance().prefix.equals(SpeedCommands.runSpeedLabel) || ChatBox.getInstance().prefix.equals(SpeedCommands.gameSpeedLabel) || ChatBox.getInstance().prefix.equals(SpeedCommands.bgColorLabel) || ChatBox.getInstance().prefix.equals(SpeedCommands.buffLabel)) {
			resetChat();
		}
	}
	private static void initConstants() {
		(SpeedCommands.constants = new int[6])[0] = ((0x4B ^ 0x29) & ~(0x56 ^ 0x34));
		SpeedCommands.constants[1] = " ".length();
		SpeedCommands.constants[2] = (23 + 111 - 30 + 107 ^ 1 + 143 - 45 + 84);
		SpeedCommands.constants[3] = -" ".length();
		SpeedCommands.constants[4] = (-" ".length() & (0xFFFFFF ^ 0x0));
		SpeedCommands.constants[5] = (53 + 235 - 184 + 139 ^ 102 + 74 - 69 + 37);
	}
	private static void resetChat() {
		ChatBox.getInstance().prefix = "Chat ";
		ChatBox.getInstance().textField.label = "Chat";
		ChatBox.getInstance().textField.setMode(SpeedCommands.constants[0]);
	}
	public static boolean applyInput(final String s) {
		if (ChatBox.getInstance().prefix.equals(SpeedCommands.runSpeedLabel)) {
			final int n = Integer.parseInt(s);
			if (n >= 0 && n <= SpeedCommands.constants[2]) {
				AutoBot.charSpeed = n;
				GameState2.notifier.show("T\u1ed1c \u0111\u1ed9 ch\u1ea1y: " + n, SpeedCommands.constants[0]);
			}
			else {
				GameState2.notifier.show("T\u1ed1c \u0111\u1ed9 ch\u1ea1y t\u1eeb 0 \u0111\u1ebfn 100", SpeedCommands.constants[0]);
			}
			ClientSettings.saveString("SpeedChar", String.valueOf(AutoBot.charSpeed));
			resetChat();
			return SpeedCommands.constants[1] != 0;
		}
		if (ChatBox.getInstance().prefix.equals(SpeedCommands.gameSpeedLabel)) {
			final long n2 = Long.parseLong(s);
			if (n2 >= 0L && n2 <= 100L) {
				AutoBot.gameSpeed = 100L - n2;
				GameState2.notifier.show("T\u1ed1c \u0111\u1ed9 game: " + n2, SpeedCommands.constants[0]);
			}
			else {
				GameState2.notifier.show("T\u1ed1c \u0111\u1ed9 game t\u1eeb 0 \u0111\u1ebfn 100", SpeedCommands.constants[0]);
			}
			ClientSettings.saveString("SpeedGame", String.valueOf(AutoBot.gameSpeed));
			resetChat();
			return SpeedCommands.constants[1] != 0;
		}
		if (ChatBox.getInstance().prefix.equals(SpeedCommands.bgColorLabel)) {
			final int n3 = Integer.parseInt(s);
			if (n3 >= SpeedCommands.constants[3] && n3 <= SpeedCommands.constants[4]) {
				AutoBot.backgroundColor = n3;
			}
			else {
				GameState2.notifier.show("M\u00e0u n\u1ec1n t\u1eeb -1 \u0111\u1ebfn 16777215", SpeedCommands.constants[0]);
			}
			ClientSettings.saveString("ColorBG", String.valueOf(AutoBot.backgroundColor));
			resetChat();
			return SpeedCommands.constants[1] != 0;
		}
		if (ChatBox.getInstance().prefix.equals(SpeedCommands.buffLabel)) {
			final int n4 = Integer.parseInt(s);
			if (n4 > 0 && n4 <= SpeedCommands.constants[5]) {
				AutoFarmer.beanUsePercent = n4;
				GameState2.notifier.show("Buff \u0111\u1eadu khi HP, KI d\u01b0\u1edbi: " + n4 + "%", SpeedCommands.constants[0]);
			}
			else {
				GameState2.notifier.show("%HP, %KI t\u1eeb 1 \u0111\u1ebfn 99", SpeedCommands.constants[0]);
			}
			ClientSettings.saveString("PercentUsePean", String.valueOf(AutoFarmer.beanUsePercent));
			resetChat();
			return SpeedCommands.constants[1] != 0;
		}
		return SpeedCommands.constants[0] != 0;
	}
}

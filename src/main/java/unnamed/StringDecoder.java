package unnamed;

public final class StringDecoder {
	private static int[] constants;
	public static String encodedText;
	static {
		initConstants();
		StringDecoder.encodedText = "\u0294\u02A1\u02A2\u029F\u026A\u0260\u0261\u029B\u02A9\u029A\u0294\u025E\u0263\u0261\u0261\u0260\u02AB\u02A8\u0293\u0292\u029B\u025D\u0293\u02A0\u029F\u0262\u0282\u027E\u027C\u025D\u0283\u0295\u0292\u027F\u0261\u02A8\u02A4\u02A1";
	}
	private static void initConstants() {
		(StringDecoder.constants = new int[3])[0] = ((0x85 ^ 0xAC) & ~(0x77 ^ 0x5E) ^ (0x42 ^ 0x18)) & (0x46 ^ 0x3F ^ (0x61 ^ 0x42) ^ -" ".length());
		StringDecoder.constants[1] = (~0x6802 & 0x6A2E);
		StringDecoder.constants[2] = (0x5F ^ 0x18 ^ (0x15 ^ 0x5B));
	}
	// shifts each char back by a fixed offset plus its position modulo a small period
	public static String decode(final String s) {
		String string = "";
		for (int i = StringDecoder.constants[0]; i < s.length(); ++i) {
			string = String.valueOf(string) + (char)(s.charAt(i) - StringDecoder.constants[1] - i % StringDecoder.constants[2]);
		}
		return new String(string);
	}
}

package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RemoteTagFetcher {
	public static String tagValue;
	private static String tagName;
	private static int[] constants;
	static {
		initConstants();
		final byte[] bytes = new byte[RemoteTagFetcher.constants[0]];
		bytes[RemoteTagFetcher.constants[1]] = (byte)RemoteTagFetcher.constants[2];
		bytes[RemoteTagFetcher.constants[3]] = (byte)RemoteTagFetcher.constants[4];
		bytes[RemoteTagFetcher.constants[5]] = (byte)RemoteTagFetcher.constants[6];
		bytes[RemoteTagFetcher.constants[7]] = (byte)RemoteTagFetcher.constants[8];
		bytes[RemoteTagFetcher.constants[9]] = (byte)RemoteTagFetcher.constants[4];
		bytes[RemoteTagFetcher.constants[10]] = (byte)RemoteTagFetcher.constants[6];
		RemoteTagFetcher.tagName = new String(bytes);
		try {
			final String fetchUrl = fetchUrl(StringDecoder.decode(StringDecoder.encodedText));
			if (fetchUrl != null && !fetchUrl.equals("") && fetchUrl.indexOf("[error]") == RemoteTagFetcher.constants[11]) {
				final String s = RemoteTagFetcher.tagName;
				final String s2 = fetchUrl;
				String substring = "";
				// take the text between the opening and closing tag
				if (fetchUrl.indexOf("[" + s + "]") != RemoteTagFetcher.constants[11] && s2.indexOf("[/" + s + "]") != RemoteTagFetcher.constants[11]) {
					final String[] array = new String[RemoteTagFetcher.constants[5]];
					array[RemoteTagFetcher.constants[1]] = "[" + s + "]";
					array[RemoteTagFetcher.constants[3]] = "[/" + s + "]";
					final String[] array2 = array;
					substring = s2.substring(s2.indexOf(array2[RemoteTagFetcher.constants[1]]) + array2[RemoteTagFetcher.constants[1]].length(), s2.indexOf(array2[RemoteTagFetcher.constants[3]]));
				}
				RemoteTagFetcher.tagValue = substring;
			}
		}
		catch (Exception ex) {}
	}
	private static String fetchUrl(final String s) {
		try {
			final URL url = new URL(s);
			final HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setConnectTimeout(RemoteTagFetcher.constants[12]);
			httpURLConnection.setDoOutput(RemoteTagFetcher.constants["   ".length()] != 0);
			httpURLConnection.connect();
			final StringBuilder stringBuilder = new StringBuilder();
			final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
			try {
				String s2;
				while ((s2 = bufferedReader.readLine()) != null) {
					stringBuilder.append(s2);
				}
			}
			finally {
				bufferedReader.close();
			}
			bufferedReader.close();
			final String string = stringBuilder.toString();
			httpURLConnection.disconnect();
			return string;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return "[error]";
		}
	}
	private static void initConstants() {
		(RemoteTagFetcher.constants = new int[13])[0] = (0x77 ^ 0x71);
		RemoteTagFetcher.constants[1] = ((0x97 ^ 0xB4 ^ (0x32 ^ 0x14)) & (158 + 40 - 110 + 105 ^ 180 + 93 - 138 + 61 ^ -" ".length()));
		RemoteTagFetcher.constants[2] = (0x7B ^ 0x8);
		RemoteTagFetcher.constants[3] = " ".length();
		RemoteTagFetcher.constants[4] = (0x4C ^ 0x29);
		RemoteTagFetcher.constants[5] = "  ".length();
		RemoteTagFetcher.constants[6] = (109 + 153 - 86 + 46 ^ 131 + 163 - 269 + 147);
		RemoteTagFetcher.constants[7] = "   ".length();
		RemoteTagFetcher.constants[8] = (0xC4 ^ 0xB2);
		RemoteTagFetcher.constants[9] = (0x81 ^ 0x85);
		RemoteTagFetcher.constants[10] = (0x92 ^ 0x97);
		RemoteTagFetcher.constants[11] = -" ".length();
		RemoteTagFetcher.constants[12] = (0xFFFFBBFF & 0x47E8);
	}
}

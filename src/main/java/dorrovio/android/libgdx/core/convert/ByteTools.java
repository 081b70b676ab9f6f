package dorrovio.android.libgdx.core.convert;

import java.nio.charset.Charset;

/**
 * String and byte array conversions, always in UTF-8.
 */
public class ByteTools {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static byte[] stringToBytes(String string) {
		return string.getBytes(UTF_8);
	}

	public static String bytesToString(byte[] bytes) {
		return new String(bytes, UTF_8);
	}
}

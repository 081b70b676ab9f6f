/*
 * Base64 encoding and decoding of strings, converting text to bytes and back through ByteTools;
 * NO_WRAP keeps the encoded output free of line breaks.
 */
package dorrovio.android.libgdx.core.crypt;

import android.util.Base64;

import dorrovio.android.libgdx.core.convert.ByteTools;

public class Hash {
	
	public static String base64encode(String str){
		return Base64.encodeToString(ByteTools.stringToBytes(str), Base64.NO_WRAP);
	}
	public static String base64decode(String str){
		return ByteTools.bytesToString(Base64.decode(ByteTools.stringToBytes(str), Base64.NO_WRAP));
	}
}

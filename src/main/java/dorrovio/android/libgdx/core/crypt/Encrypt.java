/*
 * Derives a default key by Base64-encoding the package name reported by CheckAppInfos.
 */
package dorrovio.android.libgdx.core.crypt;

import android.content.Context;

import dorrovio.android.libgdx.core.net.CheckAppInfos;

public class Encrypt {
	
	public static String getDefaultBasicKey(Context ctx){
		return Hash.base64encode(CheckAppInfos.getInstance(ctx).getPackageName());
	}
}

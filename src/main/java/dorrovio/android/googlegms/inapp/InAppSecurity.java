package dorrovio.android.googlegms.inapp;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import dorrovio.android.libgdx.core.convert.ByteTools;
import dorrovio.android.libgdx.core.utils.MyLog;

/**
 * Checks that purchase data was signed by the store's key (RSA with SHA-1, as the billing service
 * signs it).
 */
public class InAppSecurity {

	/**
	 * @param base64PublicKey the app's store key, Base64 of its X.509 form
	 * @param signedData      the purchase data as the store sent it
	 * @param signature       Base64 of the store's signature of signedData
	 * @return true only when every part is present and the signature matches
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature))
			return false;
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(ByteTools.stringToBytes(signedData));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			MyLog.error("verifyPurchase error : " + e.toString());
			return false;
		}
	}
}

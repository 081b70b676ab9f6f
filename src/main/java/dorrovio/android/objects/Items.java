/*
 * Keeps bought item ids as true flags in an encrypted preferences file named by the caller; an id
 * is bought only after buy has been called for it.
 */
package dorrovio.android.objects;

import android.content.Context;

import dorrovio.android.libgdx.core.crypt.Encrypt;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;

public class Items{
	private SecurePreferences preferences;

	public Items(Context context, String fileName){
		preferences = new SecurePreferences(context, fileName, Encrypt.getDefaultBasicKey(context), true);
	}
	public boolean isBought(String id){
		return preferences.getBoolean(id, false);
	}
	public void buy(String id){
		preferences.putBoolean(id, true);
	}
}

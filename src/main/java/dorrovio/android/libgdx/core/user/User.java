/*
 * Represents one local user whose values live in a SecurePreferences store named after the user
 * id, with untyped get/set helpers over it. Store 0 is the default store, which also holds the
 * current user id under "id". The nickname is written to both the app's default shared preferences
 * and the user's store, but read back only from the user's store.
 */
package dorrovio.android.libgdx.core.user;

import android.content.Context;
import android.preference.PreferenceManager;

import dorrovio.android.R;
import dorrovio.android.activities.SettingsActivity;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.utils.MyLog;

public class User extends AccountTools {
	
	public int id = -1;
	/**
	 * Opened in the constructor for this id; getUserPrefs() calls getBasicPrefs again rather than
	 * returning this field.
	 */
	public SecurePreferences mPrefs;
	protected Context mContext;
	
	public static int MAX_CHARACTERS_NICKNAME = SettingsActivity.MAX_CHARACTERS_NICKNAME;
	public static int MIN_CHARACTERS_NICKNAME = SettingsActivity.MIN_CHARACTERS_NICKNAME;
	
	/**
	 * Preferences for a User
	 */
	public static SecurePreferences getUserPrefs(Context ctx, int userId) {
		
		// Permet de distinguer les SharedPreferences de chaque utilisateur
		String prefKey = "UserPreferences" + userId;
		
		// For example, userId 3 gives the store name UserPreferences3, and the initial id -1 gives
		// UserPreferences-1.
		return SecurePreferences.getBasicPrefs(ctx, prefKey);		
	}
	
	/**
	 * Preferences for user 0
	 * ---------------------------------------------------------------------------------------------
	 */	
	public static SecurePreferences getDefaultUserPrefs(Context ctx) {
		return User.getUserPrefs(ctx, 0);
	}
	
	// Get general user Preferences
	public SecurePreferences getUserPrefs() {
		return User.getUserPrefs(mContext,  id);
	}
	
	public User(Context ctx, int id) {
		this.id        = id;
		this.mContext   = ctx;
		this.mPrefs    = User.getUserPrefs(ctx, this.id);
		MyLog.debug("constructor with given id - id=" + this.id);
	}
	
	public static int getCurrentUserId(Context context) {
		SecurePreferences prefs = User.getDefaultUserPrefs(context);
		// Returns 0 when no id was saved, so user 0 is also the fallback current user.
		int id = prefs.getInt("id", 0);
		return id;
	}
	
	public void setValue(String field, Object value) {
		// UserGamer casts getValue results to Long, so each field must be stored with the type its
		// reader expects.
		mPrefs.putEasy(field, value);
	}
	public Object getValue(String field, Object defaultValue) {
		return mPrefs.getEasy(field, defaultValue);
	}	
	
	/**
	 * ------------------------------------
	 * User details infos setters/getters
	 * ------------------------------------
	 */
	
	public synchronized String getNickname() {
		MyLog.debug("getNickname nickname=" + getUserPrefs().getString(mContext.getString(R.string.nickname_key), ""));
		return getUserPrefs().getString(mContext.getString(R.string.nickname_key), "");
	}
	
	public synchronized void setNickname(String s) {
		MyLog.debug("setNickname nickname=" + s);
		// commit() writes the default shared preferences synchronously before the user store is
		// updated.
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(mContext.getString(R.string.nickname_key), s).commit();
		getUserPrefs().putString(mContext.getString(R.string.nickname_key), s);
	}
}

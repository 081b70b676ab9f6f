/*
 * Gathers device and account details (locale codes, phone number, an email account, the Android
 * ID) and registers the user with a server. send merges the caller's infos with the last-seen time
 * and newsletter choice, then issues a GET to the create-or-update URL. The server's answer sets
 * or clears the accountSent flag in the "accountPref" store, which also holds lastSeen and the
 * review flag. The locale, phone and email getters catch any exception, log it and return a
 * default instead of throwing.
 */
package dorrovio.android.libgdx.core.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import dorrovio.android.activities.SettingsActivity;
import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.net.HttpRequestHelper;
import dorrovio.android.libgdx.core.net.JsonHelper;
import dorrovio.android.libgdx.core.net.listeners.http.ListenerHttpStringResult;
import dorrovio.android.libgdx.core.user.listeners.ListenerCreateOrUpdateUser;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.utils.ApiTools;

public class AccountTools {

	public static String getCurrentISO3LanguageCode() { // ex : getIso3Language() = eng
		// Returned when getISO3Language throws MissingResourceException because the locale has no
		// three-letter language code.
		String languageIso3Code = "eng";
		try {
			languageIso3Code = Locale.getDefault().getISO3Language();			
		} catch (Exception e) {
			MyLog.error("Error getLanguage : " + e.toString());
		}
		return languageIso3Code;
	}
	
	public static String getCurrentCountryCode() { // ex : getIso3Country() = LCA (iso de Sainte-Lucie, ne pas confondre avec FRA qui est iso de France mais va dans Locale.getISOCountries()[] ...)
		// Returned when getISO3Country throws because the country has no three-letter code.
		String countryIso3Code = "000";
		try {
			countryIso3Code = Locale.getDefault().getISO3Country();			
		} catch (Exception e) {
			MyLog.error("Error : " + e.toString());
		}
		return countryIso3Code;
	}
	
	
	public static String getPhoneNumber(Context context) {
		String phoneNumber = "";
		try {
			TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Stays empty only when this lookup throws, for example without the phone-state
			// permission; a null from getLine1Number is passed through unchanged.
			phoneNumber = tMgr.getLine1Number();
		} catch (Exception e) {
			MyLog.error("Error : " + e.toString());
		}
		
		return phoneNumber;
	}
	
	
	/**
	 * ---------------------------------------
	 * Get email account(s)
	 * ---------------------------------------
	 */
	public static String getEmailAccount(Context context) {
		String emailAccount = "";
		try {
			// When this check is false, the search is skipped and the empty string is returned.
			if (ApiTools.isPatternsCompatible()) {
				Pattern emailPattern = Patterns.EMAIL_ADDRESS;
				android.accounts.AccountManager manager = AccountManager.get(context);
				Account[] accounts = manager.getAccounts();
				// Keeps the last account whose name matches the email pattern, but returns at once
				// on the first match whose type contains com.google. For example, [a@x (exchange),
				// b@y (com.google)] gives b@y, while two non-Google matches give the later one.
				for (Account account : accounts) {
					if (emailPattern.matcher(account.name).matches()) {
						emailAccount = account.name;
						if (account.type != null && account.type.contains("com.google"))
							return emailAccount;
					}
				}
			}
		} catch (Exception e) {
			MyLog.error("Error : " + e.toString());
		}
		return emailAccount;
	}	
	
	
	// ANDROID ID - UNIQUE id for each user
	public static String getAndroidId(Context context) {
		// Unlike the other getters, this has no try/catch, so errors reach the caller.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}	
	
	/** =========================================================================
	 *                   SEND - Create or update a user
	 *  =========================================================================
	 */	
	public static void send(final Context ctx, HashMap<String, String> infos, final ListenerCreateOrUpdateUser listener) {
		// Starts from the shared request parameters built from infos, then adds lastSeen (the
		// current time if none is stored) and newsletter as "1" or "0".
		HashMap<String, String> parameters = HttpRequestHelper.infosToAddAtRequest(ctx, infos);
		parameters.put("lastSeen", "" + getLastSeen(ctx));
		parameters.put("newsletter", SettingsActivity.isNewsletterActive(ctx) ? "1" : "0");
		MyLog.error("======== AccountTools - send");
		HttpRequestHelper.GETAndGetResponseToString(Url.CREATE_OR_UPDATE_USER(), parameters, new ListenerHttpStringResult() {
			@Override
			public void onSuccess(String response) {
				// The response is parsed as a JSON list of maps; only the first entry is examined,
				// and its id goes to the listener.
				ArrayList<HashMap<String, String>> listResults = JsonHelper.jsonToHashMapList(response);
				if (listResults.size() > 0) {
					String userId = listResults.get(0).get("id");
					// Created and updated both report through onUserCreated and set accountSent to
					// true. Any other first entry passes the raw response to onError and sets the
					// flag to false.
					if ("1".equals(listResults.get(0).get("userCreated"))) { 
						if (listener != null)
							listener.onUserCreated(userId);
						setAccountSentSuccess(ctx);
					}					
					else if ("1".equals(listResults.get(0).get("userUpdated"))) {
						if (listener != null)
							listener.onUserCreated(userId);
						setAccountSentSuccess(ctx);
					}					
					else {
						if (listener != null)
							listener.onError(response);
						scheduleSendAccount(ctx); // Le serveur n'a ni créé ni mis à jour l'utilisateur
					}
					
					MyLog.debug("======= AccountTools.java - send(): created=" + listResults.get(0).get("userCreated") +  " updated=" + listResults.get(0).get("userUpdated"));
				} else {
					if (listener != null)
						listener.onError(response);
					
					scheduleSendAccount(ctx); // Si on le service nous indique 0 résultat, par sécurité on considère que l'utilisateur n'est pas créé ou mis à jour
					
					MyLog.debug("======= AccountTools.java - send(): onSuccess listResults.size() = 0");
				}
			}

			@Override
			public void onError(String msg, int id) {
				// Transport or HTTP failures also set accountSent to false; listener may be null
				// in every branch.
				if (listener != null)
					listener.onError(msg);
				scheduleSendAccount(ctx);
			}
		});
	}
	
	public static void scheduleSendAccount(Context context) {
		// Only records accountSent=false in accountPref; nothing in this method sends again.
		getAccountPrefs(context).putBoolean("accountSent", false);
	}
	
	public static void setAccountSentSuccess(Context context) {
		getAccountPrefs(context).putBoolean("accountSent", true);
	}
	
	public static boolean isNewsletterActive(Context context) {
		return SettingsActivity.isNewsletterActive(context);
	}
	
	public static void setLastSeen(Context context, long timeMs) {
		SecurePreferences prefs = getAccountPrefs(context);
		prefs.putLong("lastSeen", timeMs);
	}
	
	// Return user last activity
	public static long getLastSeen(Context context) {
		SecurePreferences prefs = getAccountPrefs(context);
		// Defaults to the current time when no lastSeen was stored, so a user never seen before
		// reports being seen now.
		return prefs.getLong("lastSeen", MyTime.getCurrentMs());
	}

	private static final long UPDATE_ACCOUNT_ON_SERVER_TIME_LIMIT = MyTime.getMsFromMinutes(10); // 10 minutes
	
	public static boolean hasReviewed(Context context) {
		SecurePreferences prefs = getAccountPrefs(context);
		return prefs.getBoolean("review", false);
	}
	
	public static SecurePreferences getAccountPrefs(Context context) {
		// All account values share the store named accountPref, separate from the per-user stores
		// in User.
		return SecurePreferences.getBasicPrefs(context, "accountPref");
	}
}

/*
 * Keeps connection bookkeeping in the private SharedPreferences file "google_prefs": a
 * last-success flag, the time of the last attempt, an attempt counter and a maximum. Each setter
 * commits synchronously. setLastConnectSuccess also stamps the current time as the attempt date,
 * in a separate commit made before the flag is written.
 */
package dorrovio.android.googlegms;

import android.content.Context;

import dorrovio.android.libgdx.core.convert.MyTime;

public class GoogleTools {

	public static boolean CONNECT_IF_NOT_CONNECTED = true;
	
	public static int DAYS_TO_WAIT_BEFORE_TRY_RECONNECT = 5;
	
	public static  void setDateLastConnectAttempt(Context context, long date) {
		context.getSharedPreferences("google_prefs", Context.MODE_PRIVATE).edit().putLong("dateConnectAttempt", date).commit();
	}
	
	public static boolean isLastConnectSuccess(Context context) {
		// Reads false until setLastConnectSuccess has been called at least once.
		return context.getSharedPreferences("google_prefs", Context.MODE_PRIVATE).getBoolean("lastConnection", false);
	}
	
	public static  void setLastConnectSuccess(Context context, boolean success) {
		setDateLastConnectAttempt(context, MyTime.getCurrentMs());
		context.getSharedPreferences("google_prefs", Context.MODE_PRIVATE).edit().putBoolean("lastConnection", success).commit();
	}
	
	public static void setConnectAttempts(Context context, int value) {
		context.getSharedPreferences("google_prefs", Context.MODE_PRIVATE).edit().putInt("connectionAttempts", value).commit();
	}
	
	public static int getConnectAttempts(Context context) {
		int value = context.getSharedPreferences("google_prefs", Context.MODE_PRIVATE).getInt("connectionAttempts", 0);
		return value;
	}

	public static int getConnectAttemptsMax(Context context) {
		// No method in this class writes this key, so the value is 1 unless it was stored
		// elsewhere.
		int value = context.getSharedPreferences("google_prefs", Context.MODE_PRIVATE).getInt("connectionAttemptsMax", 1);
		return value;
	}
}

/*
 * Reads the app's package name and version code once from PackageManager and exposes them through
 * getters. getInstance keeps one shared instance, and isPermissionGranted checks a single
 * permission.
 */
package dorrovio.android.libgdx.core.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.utils.MyLog;

public class CheckAppInfos {

	private final long CHECK_UPDATE_TIME = MyTime.getMsFromMinutes(15L);

	private int actualVersionCode;// Version code of the installed app

	private String packageName = null;
	protected Context mContext;// Context de l'activity

	private static CheckAppInfos INSTANCE = null;

	/**
	 * Lazily creates the shared instance; the context from the first call is kept, and contexts
	 * passed on later calls are ignored.
	 */
	public static synchronized CheckAppInfos getInstance(Context ctx) {
		if (INSTANCE == null) {
			synchronized (CheckAppInfos.class) {
				if (INSTANCE == null) {
					INSTANCE = new CheckAppInfos(ctx);
				}
			}
		}
		return INSTANCE;
	}

	public static boolean isPermissionGranted(Context context, String permission) {

		// True when either the calling process or this app holds the permission.
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public CheckAppInfos(Context ctx) {
		mContext = ctx;
		try {
			PackageInfo pInfo = ctx.getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0);
			packageName = pInfo.packageName;
			actualVersionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			// If the lookup fails, the version code stays 0 and the package name falls back to the
			// context's own.
			if (ctx != null)
				packageName = ctx.getPackageName();
			MyLog.error("================ CheckAppInfos.java - packageName=" + packageName + " error : " + e.toString());
		}

		MyLog.debug("================ CheckAppInfos.java -  created - packageName=" + packageName);
	}

	//getters
	public int getVersionCode() {
		return actualVersionCode;
	}

	public String getPackageName() {
		return packageName;
	}

	
}

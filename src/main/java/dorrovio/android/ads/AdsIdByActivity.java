/*
 * Resolves the ad unit id for banners and interstitials per activity, keyed by the activity's
 * simple class name. Each lookup tries the per-class map first, then an id derived from the
 * application's package name through BaseId, then the BaseId result for null. It logs whichever id
 * it returns. The Activity overloads only turn the activity into its simple name, passing null
 * when the activity is null.
 */
package dorrovio.android.ads;

import android.app.Activity;

import java.util.HashMap;

import dorrovio.android.app.MApplication;
import dorrovio.android.libgdx.core.crypt.BaseId;
import dorrovio.android.libgdx.core.utils.MyLog;

public class AdsIdByActivity {

	/************************************************
	 * ADS UNIT ID
	 ************************************************/
	
	private static HashMap<String, String> ADS_BANNER_ID = new HashMap<String, String>() {{
			
			
			
	}}; 
	
	private static HashMap<String, String> ADS_INTERSTITIAL_ID = new HashMap<String, String>() {{
		
		
		
	}};
	
	
	
	
	
	
	//##	GET ADS UNIT ID
	public static String getBannerId(String activityName) {
		// A name with no map entry, null included, moves on to the package-based id, which is
		// skipped when no application context is available.
		String adsId = ADS_BANNER_ID.get(activityName);
		if (adsId == null && MApplication.getAppContext()!=null) adsId = BaseId.getBannerId(MApplication.getAppContext().getPackageName()); 
		// Last resort: whatever BaseId returns for null is returned as is.
		if (adsId == null) adsId = BaseId.getBannerId(null); 
		MyLog.debug("getBannerId(className="+activityName+") -> getBannerId="+adsId);
		return adsId;
	}
	public static String getBannerId(Activity activity) {
		String activityName = null;
		// Only the simple name is used, so two activities with the same name in different packages
		// share one entry.
		if (activity!=null) activityName = activity.getClass().getSimpleName();
		return getBannerId(activityName);
	}
	
	
	
	//##	GET INTERSTITIAL ID
	
	public static String getInterstitialId(String activityName) {
		String adsId = ADS_INTERSTITIAL_ID.get(activityName);
		if (adsId == null && MApplication.getAppContext()!=null)	adsId = BaseId.getInterstitialId(MApplication.getAppContext().getPackageName());
		if (adsId == null)	adsId = BaseId.getInterstitialId(null);
		MyLog.debug("getInterstitialId(className="+activityName+") -> interstitialId="+adsId);
		return adsId;
	}
	public static String getInterstitialId(Activity activity) {
		String activityName = null;
		if (activity!=null) activityName = activity.getClass().getSimpleName();
		return getInterstitialId(activityName);
	}
	
	
}

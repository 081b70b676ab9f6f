/*
 * Chooses which interstitial and banner ids to hand out, based on an ad type id that the server
 * reports. getStatus fetches that id over HTTP and stores it in AdsToolsValues; the one-argument
 * getters later read it back from there, pick a Base64 entry from BASE1 or BASE2 and decode it
 * with Hash. Until a status call stores a value, an id of 0 leads to the type 1 fallback.
 */
package dorrovio.android.libgdx.core.crypt;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import dorrovio.android.app.MApplication;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.ads.listeners.ListenerAdsIds;
import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.libgdx.core.net.HttpRequestHelper;
import dorrovio.android.libgdx.core.net.JsonHelper;
import dorrovio.android.libgdx.core.net.listeners.http.ListenerHttpStringResult;

public class BaseId {

	private final static HashMap<Integer, HashMap<String, String>> BASE1 = new HashMap<Integer, HashMap<String, String>>(){
		{  
			put(1, Base2.ID01); //pubInterstitial
			put(2, Base2.ID02); //pubInterstitial
			put(3, Base2.ID03); //pubInterstitial
		}  
	}; 

	private final static HashMap<Integer, HashMap<String, String>> BASE2 = new HashMap<Integer, HashMap<String, String>>(){
		{  
			put(1, Base4.ID01); //pubBanner
			put(2, Base4.ID02); //pubBanner
			put(3, Base4.ID03); //pubBanner 
		}  
	}; 
	
	private final static HashMap<Integer, HashMap<String, String>> NOTUSED = new HashMap<Integer, HashMap<String, String>>(){
		{  
			put(1, Base3.ID01); //not used
			put(2, Base3.ID02); //not used
			put(3, Base3.ID03); //not used
		}  
	}; 

	/**
	 * Request failures reach onError, which ignores them, so neither the stored id nor the
	 * listener changes.
	 */
	public static void getStatus(final Context ctx, final ListenerAdsIds listener){

		HttpRequestHelper.GETAndGetResponseToString(Url.CHECK_STATUS(), HttpRequestHelper.infosToAddAtRequest(ctx, null), new ListenerHttpStringResult() {
			@Override
			public void onSuccess(String response) {
				ArrayList<HashMap<String, String>> arrayResult = JsonHelper.jsonToHashMapList(response);
				int adTypeId = 0;
				// An empty result list stores nothing and skips the listener; a first row whose
				// "status" is missing or not an int stores and reports 0.
				if (arrayResult.size() > 0){
					if (TypesVar.isInt(arrayResult.get(0).get("status")))
						adTypeId = TypesVar.intValue(arrayResult.get(0).get("status"));
					// A failure while saving is swallowed so the listener below is still notified.
					try {
						AdsToolsValues.getInstance(ctx).setAdTypeId(adTypeId);
					}catch (Exception e) {
					}
					if (listener != null)
						listener.onSuccess(adTypeId);
				} 
			}
			@Override
			public void onError(String error, int code) {
			}
		});
	}



	private static String decodeHash(String hashString){
		if (hashString != null)
			hashString = Hash.base64decode(hashString);
		return hashString;

	}

	public static String getInterstitialId(String packageName, int adTypeId){
		// Package falls back to the app context's package, then to Url.PACKAGE_NAME when no
		// context exists.
		packageName = packageName == null ? MApplication.getAppContext() != null ? MApplication.getAppContext().getPackageName() :Url.PACKAGE_NAME : packageName;
		String referenceInterstitial = null;
		HashMap<String, String> mapIds = BASE1.get(adTypeId);
		if (mapIds != null) {
			// A package-specific entry wins over the shared "apps" entry of the same type.
			referenceInterstitial = mapIds.get(packageName);
			if (referenceInterstitial == null)
				referenceInterstitial = mapIds.get("apps");
		}
		// Unknown type ids, such as 0 or 4, fall back to type 1's "apps" entry.
		if (referenceInterstitial == null)
			referenceInterstitial = BASE1.get(1).get("apps");
		return decodeHash(referenceInterstitial);
	}
	
	public static String getInterstitialId(String packageName){
		// Without an app context the type id is 0, which resolves to the type 1 fallback above.
		return getInterstitialId(packageName, MApplication.getAppContext() == null ? 0 : AdsToolsValues.getInstance(MApplication.getAppContext()).getAdTypeId());
	}
	
	/**
	 * Same lookup as getInterstitialId, but over BASE2.
	 */
	public static String getBannerId(String packageName, int adTypeId){
		packageName = packageName == null ? MApplication.getAppContext() != null ? MApplication.getAppContext().getPackageName() :Url.PACKAGE_NAME : packageName;
		String referenceBanner = null;
		HashMap<String, String> mapIds = BASE2.get(adTypeId);
		if (mapIds != null) {
			referenceBanner = mapIds.get(packageName);
			if (referenceBanner == null)
				referenceBanner = mapIds.get("apps");
		}
		if (referenceBanner == null)
			referenceBanner = BASE2.get(1).get("apps");
		return decodeHash(referenceBanner);
	}

	public static String getBannerId(String packageName){
		return getBannerId(packageName, MApplication.getAppContext() == null ? 0 : AdsToolsValues.getInstance(MApplication.getAppContext()).getAdTypeId());
	}

}

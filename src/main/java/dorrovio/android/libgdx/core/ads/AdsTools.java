/*
 * Loads the app's ad settings from a remote endpoint and decides when an interstitial may be
 * shown. getAllAdsPositions either hands back the cached settings, or sends a GET request and
 * unpacks the first JSON record of the reply field by field into AdsToolsValues. That record is
 * then passed to the listener and cached together with a result date. canDisplayInterstitial
 * combines a persisted call counter, the interstitial switch in AdsToolsValues and the minimum
 * delay kept by AdsTimer, and returns true only when the counter, the switch and the timer all
 * allow it.
 */
package dorrovio.android.libgdx.core.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import dorrovio.android.libgdx.core.ads.listeners.ListenerAdsAllInfos;
import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.libgdx.core.crypt.Encrypt;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.net.HttpRequestHelper;
import dorrovio.android.libgdx.core.net.JsonHelper;
import dorrovio.android.libgdx.core.net.listeners.http.ListenerHttpStringResult;
import dorrovio.android.libgdx.core.utils.MyLog;

/**
 * Ads tools
 *
 */
public class AdsTools {
	
	//===========================================================================
	//  Public methods.
	//===========================================================================	
	
	public static void getAllAdsPositions(final Context ctx, final ListenerAdsAllInfos listener) {
		// When an update is not allowed, no request is sent and the listener gets the saved map at
		// once. With a null listener the call does nothing at all.
		if (AdsToolsValues.getInstance(ctx).canUpdateAdsPositions() == false) {
			if (listener != null) {
				MyLog.debug("canUpdateAdsPositions()=false so we get cached infos.");
				listener.onAllDataRetrieved(AdsToolsValues.getInstance(ctx).getSavedAllAdsPositions());
			}			
			return;
		}		
		// Runs when the GET request finishes; only the first record of the response is read.
		ListenerHttpStringResult listenerHttpString = new ListenerHttpStringResult() {

			@Override
			public void onSuccess(String result) {
				MyLog.debug("AdsTools getAllAdsPositions result : "+result);
				ArrayList<HashMap<String, String>> list = JsonHelper.jsonToHashMapList(result);
				// A usable response needs at least one record, and that record must have a
				// "package" key. Without one, nothing is stored, nothing is cached and the
				// listener is never called.
				if (list.size() > 0 && list.get(0).get("package") != null) {
					String adPosition = list.get(0).get("adPosition");
					String interstitialFrequence = list.get(0).get("interstitialFrequence");
					String removeAdsForFree = list.get(0).get("removeAdsForFree");
					String notificationFrequence = list.get(0).get("notificationFrequence");
					String pushNotifications = list.get(0).get("pushNotifications");
					String adType = list.get(0).get("adType");
					String similarApp = list.get(0).get("similarApp");
					String autoPromotion = list.get(0).get("autoPromotion");					
					String adTimer = list.get(0).get("adTimer");
					String scoreMinToDisplayAds = list.get(0).get("scoreMinToDisplayAds");
					String maxDisplaysSimilarApp = list.get(0).get("maxDisplaysSimilarApp");
					String maxClosedSimilarApp = list.get(0).get("maxClosedSimilarApp");
					String maxDisplaysAutoPromotion = list.get(0).get("maxDisplaysAutoPromotion");
					String maxClosedAutoPromotion = list.get(0).get("maxClosedAutoPromotion");
					String interstitialExit = list.get(0).get("interstitialExit");
					// Each value is applied only if TypesVar.isInt accepts it, so a missing or
					// non-numeric field keeps the setting stored earlier. Each setter has its own
					// try, so one failing setter does not stop the fields after it.
					if (TypesVar.isInt(adPosition)) {
						try {
							AdsToolsValues.getInstance(ctx).setAdViewPosition(TypesVar.intValue(adPosition));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setAdViewPosition error : "+e.toString());
						}	
					}
					if (TypesVar.isInt(interstitialFrequence)) {
						try {
							AdsToolsValues.getInstance(ctx).setInterstitialFrequence(TypesVar.intValue(interstitialFrequence));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setInterstitialFrequence error : "+e.toString());
						}						
					}
					if (TypesVar.isInt(removeAdsForFree)) {
						try {
							// For the on/off fields only "1" turns the feature on. Any other
							// integer, such as "0" or "2", turns it off.
							AdsToolsValues.getInstance(ctx).setRemoveAdsForFreeActive("1".equals(removeAdsForFree));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setRemoveAdsForFreeActive error : "+e.toString());
						}						
					}
					if (TypesVar.isInt(notificationFrequence)) {
						try {
							AdsToolsValues.getInstance(ctx).setLocalNotificationDaysFrequence(TypesVar.intValue(notificationFrequence));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setLocalNotificationDaysFrequence error : "+e.toString());
						}						
					}									
					if (TypesVar.isInt(pushNotifications)) {
						try {
							AdsToolsValues.getInstance(ctx).setPushNotificationsActive("1".equals(pushNotifications));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setPushNotificationsActive error : "+e.toString());
						}						
					}	
					if (TypesVar.isInt(adType)) {
						try {
							AdsToolsValues.getInstance(ctx).setAdTypeId(TypesVar.intValue(adType));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setAdTypeId error : "+e.toString());
						}						
					}	
					if (TypesVar.isInt(similarApp)) {
						try {
							AdsToolsValues.getInstance(ctx).setSimilarAppActive("1".equals(similarApp));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setSimilarAppActive error : "+e.toString());
						}						
					}	
					if (TypesVar.isInt(autoPromotion)) {
						try {
							AdsToolsValues.getInstance(ctx).setAutoPromotionActive("1".equals(autoPromotion));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setAutoPromotionActive error : "+e.toString());
						}						
					}	
					// AdsTimer reads this value only when its single instance is first created,
					// multiplying it by 1000 to get milliseconds. A value stored after that
					// instance exists does not change the delay it already holds.
					if (TypesVar.isInt(adTimer)) {
						try {
							AdsToolsValues.getInstance(ctx).setAdTimerTimeBetweenAds(TypesVar.intValue(adTimer));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setAdTimerTimeBetweenAds error : "+e.toString());
						}						
					}	
					if (TypesVar.isInt(scoreMinToDisplayAds)) {
						try {
							AdsToolsValues.getInstance(ctx).setScoreMinToDisplayAds(TypesVar.intValue(scoreMinToDisplayAds));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setScoreMinToDisplayAds error : "+e.toString());
						}						
					}									
					if (TypesVar.isInt(maxDisplaysSimilarApp)) {
						try {
							AdsToolsValues.getInstance(ctx).setMaxDisplaysSimilarApp(TypesVar.intValue(maxDisplaysSimilarApp));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setMaxDisplaysSimilarApp error : "+e.toString());
						}						
					}	
					if (TypesVar.isInt(maxClosedSimilarApp)) {
						try {
							AdsToolsValues.getInstance(ctx).setMaxClosedSimilarApp(TypesVar.intValue(maxClosedSimilarApp));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setMaxClosedSimilarApp error : "+e.toString());
						}						
					}	
					if (TypesVar.isInt(maxDisplaysAutoPromotion)) {
						try {
							AdsToolsValues.getInstance(ctx).setMaxDisplaysAutoPromotion(TypesVar.intValue(maxDisplaysAutoPromotion));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setMaxDisplaysAutoPromotion error : "+e.toString());
						}						
					}	
					if (TypesVar.isInt(maxClosedAutoPromotion)) {
						try {
							AdsToolsValues.getInstance(ctx).setMaxClosedAutoPromotion(TypesVar.intValue(maxClosedAutoPromotion));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions setMaxClosedAutoPromotion error : "+e.toString());
						}						
					}									

					if (TypesVar.isInt(interstitialExit)) {
						try {
							AdsToolsValues.getInstance(ctx).setInterstitialOnExitActive("1".equals(interstitialExit));
						} catch (Exception e) {
							MyLog.error("========= AdsTools.java - getAllAdsPositions interstitialExit error : "+e.toString());
						}						
					}				
					// The listener gets the raw first record, including keys that were not parsed
					// above. The record is cached and the result date is set only after the
					// listener returns.
					if (listener != null) {
						listener.onAllDataRetrieved(list.get(0));
					}
					// While canUpdateAdsPositions is false, this saved record is what later calls
					// hand to their listener.
					AdsToolsValues.getInstance(ctx).saveAllAdsPositions(list.get(0));
					AdsToolsValues.getInstance(ctx).setAllAdsPositionsLastResultDate();
					MyLog.debug("=========  AdsTools.java getAllAdsPosition - adPosition: "+adPosition+" - interstitialFrequence: "+interstitialFrequence+" - removeAdsForFreeActive: "+removeAdsForFree+" - notificationsActive: "+notificationFrequence
							+" - pushNotificationsActive: "+pushNotifications+" - adType: "+adType+" - similarApp: "+similarApp+" - autoPromotion: "+autoPromotion+" - scoreMinToDisplayAds: "+scoreMinToDisplayAds+" - maxDisplaysSimilarApp: "+maxDisplaysSimilarApp+" - maxClosedSimilarApp: "+maxClosedSimilarApp
							+ " - interstitialExit: "+interstitialExit);
				}	
			}

			@Override
			public void onError(String error, int errorCode) {
				MyLog.error("======== AdsTools.java getAllAdsPosition error: "+error+" - statusCode: "+errorCode);
			}
			
		};
		HashMap<String, String> params = HttpRequestHelper.infosToAddAtRequest(ctx, null);
		HttpRequestHelper.GETAndGetResponseToString(Url.CHECK_ADS_POSITION(), params, listenerHttpString);		
	}
	
	/**
	 * Can display interstitial.
	 *
	 * @param ctx the context
	 * @param interstitialFrequence number of calls between two interstitials
	 * @return true, if an interstitial can be displayed
	 */
	public static boolean canDisplayInterstitial(Context ctx, int interstitialFrequence) {
		// Stays false when the frequency is 0 or interstitials are switched off.
		boolean displayAd = false;
		// The zero check also keeps the modulo below from dividing by zero.
		if (interstitialFrequence != 0 && AdsToolsValues.getInstance(ctx).isInterstitialActive()) {
			// The counter is kept encrypted in "ads_preferences" under "ad_count" and starts at 1
			// when absent.
			SecurePreferences prefs = new SecurePreferences(ctx, "ads_preferences", Encrypt.getDefaultBasicKey(ctx), true);
			int count = prefs.getInt("ad_count", 1);
			// With a frequency of 3, counts 1 and 2 give false and move the counter to 2 and 3.
			// Count 3 gives true and resets it to 1, so every third call shows an interstitial.
			displayAd  = (count % interstitialFrequence == 0);
			// When the counter hits but the timer still blocks, the counter is not saved again.
			// The next call then sees the same count and shows the ad as soon as the timer allows.
			if (displayAd && AdsTimer.getInstance(ctx).canShowAds() == false) {
				displayAd = false;
				MyLog.debug("=============== AdsTools.java - canDisplayInterstitial - displayAd=true - AdsTimer.getTimer(ctx).canDisplayAds()=false");
			} else {
				MyLog.debug("============== AdsTools.java - canDisplayInterstitial - pub : "+count+" - displayAd (interstitial) : "+displayAd+" - interstitialFrequence : "+interstitialFrequence);
				// After a display the counter restarts at 1; otherwise it grows by one.
				count = displayAd ? 1 : count+1;
				prefs.putInt("ad_count", count);								
			}
		} else {
			MyLog.debug("=============== AdsTools.java - canDisplayInterstitial - AdsToolsValues.getInstance(ctx).isInterstitialActive() true");
		}					
		return displayAd;
	}	

}

/*
 * Keeps ad and notification settings in one lazily created instance backed by encrypted
 * SecurePreferences, and mirrors each value in a public static field that the getters use as their
 * default when nothing is stored yet. Every setter writes both the static field and the stored
 * entry. Four of the integer setters (interstitial frequency, notification days, ad view position
 * and timer gap) also switch their matching active flag on for values above zero and off
 * otherwise. A JSON map of ad positions is saved together with the time of its last result, and
 * canUpdateAdsPositions allows a refresh once ten minutes have passed since then.
 */
package dorrovio.android.libgdx.core.ads;

import android.content.Context;

import java.util.HashMap;

import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.crypt.Encrypt;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.net.JsonHelper;
import dorrovio.android.libgdx.core.utils.MyLog;

public class AdsToolsValues {
	
	/**
	 * Minimum gap in milliseconds between two ad-position refreshes, compared in
	 * canUpdateAdsPositions.
	 */
	private final long UPDATE_ADS_POSITIONS_TIME = MyTime.getMsFromMinutes(10);
	 
	/**
	 * Synchronized so that concurrent first calls create a single instance; only the first
	 * caller's context is used, and later contexts are ignored.
	 */
	public static synchronized AdsToolsValues getInstance(Context context){
		if(adsToolsValue==null){
			 adsToolsValue = new AdsToolsValues(context);
			 MyLog.error("========= AdsToolsValue ======== created");
		}
		return adsToolsValue;
	}
	private AdsToolsValues(Context context){
		mPreferences = new SecurePreferences(context, "ads_preferences", Encrypt.getDefaultBasicKey(context), true);
	}
	 private static AdsToolsValues adsToolsValue = null; 
	 
	 /**
	  * Static, so these values are shared by all callers of the class; the setters update them
	  * alongside the stored copy.
	  */
	 public static boolean removeAdsForFreeActive = false,
	 pushNotificationsActive = false,
	 
	 interstitialExit = false;
	
	/** GETTERS **/
	
	public HashMap<String, String> getSavedAllAdsPositions(){
		// When no map was ever saved, null is handed to JsonHelper, so the result depends on how
		// it converts null.
		return JsonHelper.jsonToHashMap(mPreferences.getString(_ALL_ADS_POSITIONS, null));
	}
	public boolean isLocalNotificationActive(){
		// The static field is only the fallback for a missing key, so after any save the stored
		// value wins, even over a later direct write to the static field.
		return mPreferences.getBoolean(_LOCAL_NOTIFICATION_ACTIVE, localNotificationActive);
	}
	public boolean isPushNotificationsActive(){
		return mPreferences.getBoolean(_PUSH_NOTIFICATION_ACTIVE, pushNotificationsActive);
	}
	public boolean isInterstitialActive(){
		return mPreferences.getBoolean(_INTERSTITIAL_ACTIVE, interstitialActive);
	}
	 
	public boolean isAdTimerActive(){
		return mPreferences.getBoolean(_AD_TIMER_ACTIVE, adTimerActive);
	}
	
	
	public int getInterstitialFrequence(){
		return mPreferences.getInt(_INTERSTITIAL_FREQUENCE, interstitialFrequence);
	}
	public int getLocalNotificationDaysFrequence(){
		return mPreferences.getInt(_LOCAL_NOTIFICATION_INTERVAL_DAYS, notificationDaysFrequence);
	}
	public int getAdTypeId(){
		// Defaults to 0 rather than the static adType; the ad classes treat 0 as "keep the
		// caller's ad unit id" and any other value as a BaseId lookup key.
		return mPreferences.getInt(_AD_TYPE, 0);
	}
	 public int getAdTimerTimeBetweenAds(){
		return mPreferences.getInt(_AD_TIMER_TIME_BETWEEN_ADS, adTimerTimeBetweenAds);
	}
	 
	/** SETTERS **/
	public void setRemoveAdsForFreeActive(boolean enable){
		MyLog.debug("setRemoveAdsForFreeActive " + enable);
		removeAdsForFreeActive=enable;
		mPreferences.putBoolean(_SAVE_REMOVE_ADS_FOR_FREE_ACTIVE, enable);
	}
	public void setLocalNotificationActive(boolean enable){
		localNotificationActive=enable;
		mPreferences.putBoolean(_LOCAL_NOTIFICATION_ACTIVE, enable);
	}
	public void setPushNotificationsActive(boolean enable){
		pushNotificationsActive=enable;
		mPreferences.putBoolean(_PUSH_NOTIFICATION_ACTIVE, enable);
	}
	public void setInterstitialActive(boolean enable){
		interstitialActive=enable;
		mPreferences.putBoolean(_INTERSTITIAL_ACTIVE, enable);
	}
	public void setAdViewActive(boolean enable){
		adViewActive=enable;
		mPreferences.putBoolean(_ADVIEW_ACTIVE, enable);
	}
	public void setSimilarAppActive(boolean enable){
		similarAppActive=enable;
		mPreferences.putBoolean(_SIMILAR_APP_ACTIVE, enable);
	}
	public void setAutoPromotionActive(boolean enable){
		autoPromotionActive=enable;
		mPreferences.putBoolean(_AUTO_PROMOTION_ACTIVE, enable);
	}
	public void setAdTimerActive(boolean enable){
		adTimerActive=enable;
		mPreferences.putBoolean(_AD_TIMER_ACTIVE, enable);
	}
	public void setInterstitialOnExitActive(boolean enable){
		interstitialExit=enable;
		mPreferences.putBoolean(_INTERSTITIAL_EXIT, enable);
	}
	public void saveAllAdsPositions(HashMap<String, String> allAdsPositions){
		mPreferences.putString(_ALL_ADS_POSITIONS, JsonHelper.hashMapToJson(allAdsPositions));
	}
	
	// >0 -->active
	public void setInterstitialFrequence(int value){
		// Example: 3 stores active=true and frequency 3, while 0 or -1 stores active=false; the
		// given value is still saved as is.
		if(value>0){
			setInterstitialActive(true);
		}else{
			setInterstitialActive(false);
		}
		interstitialFrequence=value;
		mPreferences.putInt(_INTERSTITIAL_FREQUENCE, value);
	}
	public void setLocalNotificationDaysFrequence(int value){
		if(value>0){
			setLocalNotificationActive(true);
		}else{
			setLocalNotificationActive(false);
		}
		notificationDaysFrequence=value;
		mPreferences.putInt(_LOCAL_NOTIFICATION_INTERVAL_DAYS, value);
	}
	public void setAdViewPosition(int value){
		if(value>0){
			setAdViewActive(true);
		}else{
			setAdViewActive(false);
		}
		adPosition=value;
		mPreferences.putInt(_AD_POSITION, value);
	}
	public void setAdTypeId(int value){
		adType=value;
		mPreferences.putInt(_AD_TYPE, value);
	}
	public void setAdTimerTimeBetweenAds(int value){
		if(value>0){
			setAdTimerActive(true);
		}else{
			setAdTimerActive(false);
		}
		adTimerTimeBetweenAds=value;
		mPreferences.putInt(_AD_TIMER_TIME_BETWEEN_ADS, value);
	}
	public void setScoreMinToDisplayAds(int value){
		scoreMinToDisplayAds=value;
		mPreferences.putInt(_SCORE_MIN_TO_DISPLAY_ADS, value);
	}
	public void setMaxDisplaysSimilarApp(int value){
		maxDisplaysSimilarApp=value;
		mPreferences.putInt(_MAX_DISPLAYS_SIMILAR_APP, value);
	}
	public void setMaxClosedSimilarApp(int value){
		maxClosedSimilarApp=value;
		mPreferences.putInt(_MAX_CLOSED_SIMILAR_APP, value);
	}
	public void setMaxDisplaysAutoPromotion(int value){
		maxDisplaysAutoPromotion=value;
		mPreferences.putInt(_MAX_DISPLAYS_AUTO_PROMOTION, value);
	}
	public void setMaxClosedAutoPromotion(int value){
		maxClosedAutoPromotion=value;
		mPreferences.putInt(_MAX_CLOSED_AUTO_PROMOTION, value);
	}
	
	/**
	 * Call after a successful positions result, because canUpdateAdsPositions measures from this
	 * stored time.
	 */
	public void setAllAdsPositionsLastResultDate(){
		mPreferences.putLong(_RESULT_DATE, MyTime.getCurrentMs());
	}
	public long getAllAdsPositionsLastResultDate(){
		return mPreferences.getLong(_RESULT_DATE, 0);
	}
	public boolean canUpdateAdsPositions(){
		boolean b = false;
		// Example: saved at T; at T+9 min the check is T-1 min >= T, false; at T+10 min it is
		// true. With nothing saved the default 0 lets any current time pass.
		if((MyTime.getCurrentMs()-(UPDATE_ADS_POSITIONS_TIME))>=getAllAdsPositionsLastResultDate()){
			b = true;
		}
		MyLog.debug("============ AdsToolsValue canUpdateAdsPositions : " + b);
		return b;
	}
	/**
	 * Defaults used until a setter stores a value, for example an interstitial every 3 and a timer
	 * gap of 10.
	 */
	public static boolean localNotificationActive = false, interstitialActive = true, adViewActive = true, adTimerActive = false,
			similarAppActive = true, autoPromotionActive = false;
	public static int  interstitialFrequence =3, notificationDaysFrequence=0, adPosition=1,
			adType = 0, adTimerTimeBetweenAds = 10, scoreMinToDisplayAds = 0,	
			maxDisplaysSimilarApp = 3, maxClosedSimilarApp = 5,
			maxDisplaysAutoPromotion = 3, maxClosedAutoPromotion = 5;
	
	/**
	 * Storage keys; renaming one makes values saved under the old name unreachable, so the getters
	 * fall back to the static defaults.
	 */
	private static final String 
			_PUSH_NOTIFICATION_ACTIVE = "pushNotificationsactive",
			_ADVIEW_ACTIVE = "adPositionactive",
			_LOCAL_NOTIFICATION_ACTIVE =  "notificationFrequenceactive",
			_INTERSTITIAL_ACTIVE = "interstitialFrequenceactive",
			_INTERSTITIAL_FREQUENCE = "interstitialFrequence",
			_LOCAL_NOTIFICATION_INTERVAL_DAYS = "notificationFrequence", 
			_AD_POSITION = "adPosition",
			
			_SAVE_REMOVE_ADS_FOR_FREE_ACTIVE = "removeAdsForFreeactive",
			_AD_TIMER_ACTIVE = "adTimeractive", 
			_INTERSTITIAL_EXIT = "interstitialExitactive",
			_SIMILAR_APP_ACTIVE = "similarAppactive",
			_AD_TIMER_TIME_BETWEEN_ADS = "adTimer",
			
			_AD_TYPE = "adType" ,
			
			_SCORE_MIN_TO_DISPLAY_ADS = "scoreMinToDisplayAds" ,
			
			_MAX_CLOSED_SIMILAR_APP = "maxClosedSimilarApp",
			_MAX_DISPLAYS_SIMILAR_APP = "maxDisplaysSimilarApp",
			
			_AUTO_PROMOTION_ACTIVE = "autoPromotionactive",
			
			_MAX_DISPLAYS_AUTO_PROMOTION = "maxDisplaysAutoPromotion",
			_MAX_CLOSED_AUTO_PROMOTION = "maxClosedAutoPromotion",
			
			_ALL_ADS_POSITIONS =  "allAdsPositions",
			_RESULT_DATE = "resultDate";
	
	
	private SecurePreferences mPreferences;
	
}

package dorrovio.android.libgdx.core.ads;

import android.content.Context;
import android.content.SharedPreferences;

import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.utils.MyLog;

/**
 * Ads timer : enforces a minimum delay between two displayed ads
 *
 */
public class AdsTimer {
	private static AdsTimer adTimerInstance;
	private Context mContext;
	private SharedPreferences mPrefs;
	private long timeBetweenAds = 1000;

	public AdsTimer(Context ctx, int timeInSeconds) {
		// Saved in its own "timer" preferences file so the last display time outlives a restart.
		mPrefs = ctx.getSharedPreferences("timer", Context.MODE_PRIVATE);
		// Seconds to milliseconds, e.g. 30 gives 30000; done in int math before widening, so very
		// large values overflow.
		this.timeBetweenAds = timeInSeconds*1000;
		mContext = ctx;
	}
	
	/**
	 * Only the first context and delay are used; later delay changes take effect only once a new
	 * instance exists.
	 */
	public synchronized static AdsTimer getInstance(Context ctx) {
		if (adTimerInstance == null) {
			adTimerInstance = new AdsTimer(ctx,AdsToolsValues.getInstance(ctx).getAdTimerTimeBetweenAds());
			MyLog.debug("=============== AdsTimer.java -  getInstance() - created");
		}
		return adTimerInstance;
	}

	public long getLastAdsDisplayedTime() {
		// With nothing saved the first call saves now, so before the first recorded ad canShowAds
		// is false until a full delay has passed.
		if (!mPrefs.contains("last"))
			setLastAdsDisplayedTime();
		return mPrefs.getLong("last", MyTime.getCurrentMs());
	}

	public void setLastAdsDisplayedTime() {
		setLastAdsDisplayedTime(MyTime.getCurrentMs());
	}
	
	public void setLastAdsDisplayedTime(long time) {
		// commit writes synchronously, so the time is on disk before the caller goes on.
		mPrefs.edit().putLong("last", time).commit();
	}	

	/**
	 * Only blocks ads when the timer is switched on; otherwise always true.
	 */
	public boolean canShowAds() {
		boolean canShow = true;
		if (AdsToolsValues.getInstance(mContext).isAdTimerActive()) {
			MyLog.debug("=============== AdsTimer.java - canShowAds timeBetweenAds : "+timeBetweenAds+" - getLastAdsDisplayedTime(): "+getLastAdsDisplayedTime());
			MyLog.debug("=============== AdsTimer.java - canShowAds (MyTime.getCurrentMs() - timeBetweenAds): "+(MyTime.getCurrentMs() - timeBetweenAds));
			// Allowed once at least timeBetweenAds ms have passed, e.g. last at 10000, delay 30000
			// allows from 40000 on.
			if (getLastAdsDisplayedTime() <= (MyTime.getCurrentMs() - timeBetweenAds)) {
				MyLog.debug("=============== AdsTimer.java - canShowAds true");
				canShow = true;
			} else {
				MyLog.debug("=============== AdsTimer.java - canShowAds false");
				canShow = false;
			}
		}
		return canShow;		
	}	
}

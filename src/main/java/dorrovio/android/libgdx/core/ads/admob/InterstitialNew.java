/*
 * Wraps one Google Mobile Ads interstitial. The constructors build and load it on the UI thread
 * and pick the ad unit from the stored ad type when that is non-zero, otherwise from the given or
 * per-activity id. Its listener can show the ad as soon as it loads, reloads it after close when
 * autoReload is set, and records display times in AdsTimer. After a load failure or an exception
 * it retries once with the BaseId fallback for type 1. showInterstitial displays the ad only when
 * AdsTimer allows it and the ad has loaded.
 */
package dorrovio.android.libgdx.core.ads.admob;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dorrovio.android.ads.AdsIdByActivity;
import dorrovio.android.libgdx.core.ads.AdsTimer;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.ads.admob.listeners.ListenerAd;
import dorrovio.android.libgdx.core.crypt.BaseId;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.themes.ThemesNew;
import dorrovio.android.utils.UiThreadTools;
import dorrovio.android.utils.listeners.ListenerOnUIThread;

public class InterstitialNew{
	

	/**
	 * Rebuilt on the UI thread each time createInterstitial runs, including on the retry.
	 */
	private Handler interstitialHandler;
	
 

	private InterstitialAd interstitialAd;
	/**
	 * Counts failures over the whole life of the object and is never reset, so only the first
	 * failure leads to a retry.
	 */
	private int errorCount = 0;
	
	/**
	 * Public switches read inside the listener callbacks, so setting them before the ad opens or
	 * closes is enough for them to apply.
	 */
	public boolean fitVisibilityWhenShow = false,
			autoReload = false;

	private Activity mActivity;
	
	public InterstitialNew(Activity pActivity, boolean show, String interstitialAdId) {
		MyLog.debug("==================== InterstitialNew - Constructor - showWhenLoaded="+show+" - adId="+interstitialAdId);
		this.mActivity = pActivity;
		// Both constructors pass a null listener, so no ListenerAd callbacks fire for ads built
		// this way.
		createInterstitial(show, interstitialAdId, null);
	}
	public InterstitialNew(Activity pActivity, boolean show) {
		MyLog.debug("==================== InterstitialNew - Constructor - showWhenLoaded="+show+" - AUTO adId="+AdsIdByActivity.getInterstitialId(pActivity));
		this.mActivity = pActivity;
		createInterstitial(show, AdsIdByActivity.getInterstitialId(mActivity), null);
	}
			
	private void createInterstitial(final boolean showWhenLoaded,
			final String interstitialAdId, final ListenerAd listener) {
		MyLog.debug("==================== InterstitialNew createInterstitial");
		if (mActivity != null) {
			// Runs asynchronously, so interstitialAd can still be null right after a constructor
			// returns; showInterstitial and loadNewInterstitial check for that.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Don't forget to create the handler.
					createHandler();
					try {
						interstitialAd = new InterstitialAd(mActivity);
						
						int adType = AdsToolsValues.getInstance(mActivity).getAdTypeId();
							
							// A stored non-zero ad type overrides the id the caller passed in.
							if(adType!=0){
								String adId = BaseId.getInterstitialId(mActivity.getPackageName(), adType);
								MyLog.error("=== adType: " + adType + " -old adId=" + interstitialAdId+ " new adId=" + adId);
								interstitialAd.setAdUnitId(adId);
							}else{
								interstitialAd.setAdUnitId(interstitialAdId);
								MyLog.error("== adType:" + adType + "- createAdView with normal ad id (XML) adId="+interstitialAdId);
							}
						
						// Set an AdListener.
						interstitialAd.setAdListener(new AdListener() {
							
							 public void onAdOpened() {
							      if(fitVisibilityWhenShow){
								      MyLog.debug("============== InterstitialNew.java - onAdOpened setVisibilityActivity ");
								      ThemesNew.hideNavigationBar(mActivity);
								   }
							 }
							 
							public void onAdLoaded() {
								if (showWhenLoaded) {
									showInterstitial();
								} 
								if(listener!=null) listener.onLoaded();
							}
							@Override
							public void onAdLeftApplication() {
								if(listener!=null) listener.onClicked();
							}

							@Override
							public void onAdClosed() {
								// Reloads the same InterstitialAd object, then moves the
								// last-display time to the moment of closing, overwriting the time
								// set in showInterstitial.
								if(autoReload) loadNewInterstitial(); // load a new interstitial.
								AdsTimer.getInstance(mActivity).setLastAdsDisplayedTime();
								if(listener!=null) listener.onClosed();
							}
	
							@Override
							public void onAdFailedToLoad(int error) {
								switch (error) {
								// Something happened internally; for instance, an invalid response was received from the ad server.
								case AdRequest.ERROR_CODE_INTERNAL_ERROR:
									MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode="+error+"=ERROR_CODE_INTERNAL_ERROR");
									break;
								// The ad request was invalid; for instance, the ad unit ID was incorrect.
								case AdRequest.ERROR_CODE_INVALID_REQUEST:
									MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode="+error+"=ERROR_CODE_INVALID_REQUEST");
									break;
								// The ad request was unsuccessful due to network connectivity.
								case AdRequest.ERROR_CODE_NETWORK_ERROR:
									MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode="+error+"=ERROR_CODE_NETWORK_ERROR");
									break;
								// The ad request was successful, but no ad was returned due to lack of ad inventory.
								case AdRequest.ERROR_CODE_NO_FILL:
									MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode="+error+"=ERROR_CODE_NO_FILL");
									break;
								default:
									MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode="+error+" - DEFAULT");
									break;
								}
								// Every error code ends here after logging, so each one uses up
								// the single retry.
								recreateIfError(showWhenLoaded, interstitialAdId, listener);
							}
						});
	
						AdRequest adRequest = new AdRequest.Builder()
								.build();
	
						// Begin loading your interstitial.
						interstitialAd.loadAd(adRequest);
					} catch (Exception e) {
						// An exception during setup uses up the same single retry as a load
						// failure.
						recreateIfError(showWhenLoaded, interstitialAdId, listener);
						MyLog.error("======== InterstitialNew runOnUiThread error : " + e.toString());
					}
				}
			});
		}
	   
	}

	
	
		private void recreateIfError(boolean showWhenLoaded, String interstitialId, ListenerAd listener) {

			// recall the method only 1 time to no have problems with	loops
								
				errorCount++;
				// Example: the first failure makes errorCount 1 and rebuilds the ad with the
				// type-1 fallback id; if that also fails, errorCount reaches 2 and the ad stays
				// unloaded.
				if(errorCount==1){
					MyLog.debug("=========== InterstitialNew - recreateIfError, errorCount="+errorCount);
					createInterstitial(showWhenLoaded, BaseId.getInterstitialId(mActivity.getPackageName(), 1), listener);
				}
			
		}
	/**
	 * Moves to the UI thread before calling showInterstitial, so it can be run from any thread.
	 */
	private Runnable displayInterstitial = new Runnable() {
		@Override
		public void run() {
			if (mActivity != null) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						showInterstitial();
					}
				});
			}

		}
	};

	public void showInterstitial() {
		UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
				
				@Override
				public void runOnUIThread() {
					try {
						// Show the ad! (after the ad loaded!)
						if (interstitialAd != null) {
							// The AdsTimer check comes before the loaded check, so a timer refusal
							// is logged even when no ad is ready.
							if(!AdsTimer.getInstance(mActivity).canShowAds()){
								MyLog.info("=================== InterstitialNew showInterstitial() - AdsTimer.canShowAds() = false");
							}else{
								MyLog.info("=================== InterstitialNew showInterstitial() - AdsTimer.canShowAds() = true");
								if(isLoaded()){
								interstitialAd.show();
								// Records the display at once, so the next canShowAds call sees
								// this show.
								AdsTimer.getInstance(mActivity).setLastAdsDisplayedTime();
								MyLog.info("=================== InterstitialNew showInterstitial() interstitialAd.show() called");
								}else{
									MyLog.info("=================== InterstitialNew showInterstitial() interstitialAd.show() not called");
								}
							}
						}

					} catch (Exception e) {
						MyLog.error("================== InterstitialNew - showInterstitial error : " + e.toString());
					}
				}
			});

	}

	private void createHandler() {
		MyLog.debug("=================== InterstitialNew createHandler() runOnUiThread");
		UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				try {
					interstitialHandler = new Handler();
				} catch (Exception e) {
					MyLog.error("InterstitialNew interstitialHandler error : " + e.toString());
				}
			}
		});

	}

	public boolean isLoaded() {
		MyLog.info("=================== InterstitialNew isLoaded() : "+interstitialAd.isLoaded());
			return interstitialAd.isLoaded();
	}

	public void loadNewInterstitial() {
		MyLog.debug("=================== InterstitialNew loadNewInterstitial() runOnUiThread");
		UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				MyLog.debug("=================== InterstitialNew loadNewInterstitial()");
					// Skipped when the asynchronous setup has not yet created the ad.
					if(interstitialAd!=null) interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

}

package dorrovio.android.libgdx.core.ads.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import dorrovio.android.ads.AdsIdByActivity;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.ads.admob.listeners.ListenerAd;
import dorrovio.android.libgdx.core.crypt.BaseId;
import dorrovio.android.utils.UiThreadTools;

/**
 * Wraps one banner AdView, retrying once with a fallback id when creation or loading fails.
 */
public class AdViewNew {
 
	public static String AD_ID_BANNER_DEFAULT ;
	
	private AdView adView;
	private Activity mActivity;
	private int linearLayoutId;
	private AdSize mAdSize;
	private boolean loaded = false;
	/**
	 * Counts failures for the whole object, so the fallback retry happens once per instance, not
	 * once per call.
	 */
	private int errorCount = 0;
	private LinearLayout mViewContainer;

	public AdViewNew(Activity pActivity) {
		this.mActivity = pActivity;
		adView = new AdView(mActivity);
	}
	public View getViewContainer(){
		// Looks the container up again by id, so it returns null if the activity layout has no
		// such view.
		return mActivity.findViewById(linearLayoutId);
	}
	
	/**
	 * Create an adView in a linearLayoutId defined in the xml. Use default bannerId defined in AdsIdByActivity
	 * The view container is displayed when ad loaded
	 * @linearLayoutId - in the xml
	 * @return adView created
	 */
	public AdView createAdViewAssociatedToActivity(int linearLayoutId){
		return createAdViewAssociatedToActivity(linearLayoutId, null);
	}
	/**
	 * Create an adView in a linearLayoutId defined in the xml. Use default bannerId defined in AdsIdByActivity
	 * The view container is displayed when ad loaded
	 * @param linearLayoutId
	 * @param listener - used to have callbacks
	 * @return adView created
	 */
	public AdView createAdViewAssociatedToActivity(int linearLayoutId, ListenerAd listener){
		return createAdViewAssociatedToActivity(linearLayoutId, null, listener);
	}
	/**
	 * Create an adView in a linearLayoutId defined in the xml
	 * The view container is displayed when ad loaded
	 * @param linearLayoutId
	 * @param mAdSize - default : SMART_BANNER
	 * @param listener - used to have callbacks
	 * @return adView created
	 */
	 
	public AdView createAdViewAssociatedToActivity(int linearLayoutId,
			AdSize mAdSize, ListenerAd listener) {
		// The id from AdsIdByActivity can still be replaced by a typed id in
		// determineIfHaveToChangeAdId.
		return createAdView(AdsIdByActivity.getBannerId(mActivity), linearLayoutId, mAdSize, listener );
	}

	public AdView createAdView(String AD_ID_BANNER, int linearLayoutId,
			AdSize mAdSize, ListenerAd listener) {
		final LinearLayout viewContainer = (LinearLayout) 
				mActivity
				.findViewById(linearLayoutId);
		return createAdView(AD_ID_BANNER, viewContainer, mAdSize, listener);
		
	}
	

	public AdView createAdView(final String AD_ID_BANNER,
			final LinearLayout viewContainer, AdSize mAdSize, final ListenerAd listener) {
		try {
			this.mViewContainer = viewContainer;
			// Throws on a null container, which lands in the catch and triggers the single retry.
			this.linearLayoutId = viewContainer.getId();
					adView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					// Clears the container so a repeated call holds only the current banner.
					viewContainer.removeAllViews();
					viewContainer.addView(adView);
			
			if(mAdSize==null)
				this.mAdSize=AdSize.SMART_BANNER; 
			else 
				this.mAdSize=mAdSize;
			
			adView.setAdSize(this.mAdSize);
			adView.setAdUnitId(determineIfHaveToChangeAdId(AD_ID_BANNER));
			
			// Initiate a generic request to load it with an ad.
			adView.loadAd(new AdRequest.Builder().build());
			// Listener is attached after loadAd; callbacks reach this listener only if loading has
			// not finished by then.
			adView.setAdListener(new AdListener() {
				

				public void onAdLoaded() {
					
					loaded = true;
					UiThreadTools.setVisibility(viewContainer,View.VISIBLE);
					if(listener!=null)listener.onLoaded();
				}
				@Override
				public void onAdLeftApplication() {
					if(listener!=null)listener.onClicked();
				}
				public void onAdFailedToLoad(int error) {
					// Uses the field size, not the parameter, because the parameter may be null
					// while the field already holds the resolved default.
					adView = recreateIfError(AD_ID_BANNER, linearLayoutId, AdViewNew.this.mAdSize, listener);
				}

			});
		} catch (Exception e) {
			adView = recreateIfError(AD_ID_BANNER, linearLayoutId, this.mAdSize, listener);
		}
		return adView;
	}

	
	private String determineIfHaveToChangeAdId(String adIdByActivity) {
		int adType = AdsToolsValues.getInstance(mActivity).getAdTypeId();
		// A nonzero ad type stored in preferences overrides the requested id with one from BaseId
		// for this package.
		if(adType != 0){
			return BaseId.getBannerId(mActivity.getPackageName(), adType);
		}else{
			return adIdByActivity;
		}
	}
	
	private AdView recreateIfError(String AD_UNIT_ID, int linearLayoutId, AdSize adSize, ListenerAd listener) {
		errorCount++;
		// Only the first failure retries, so a failing fallback id cannot loop forever.
		if (errorCount == 1) { // this 1 means recall the method only 1 time to
								// no have problems with loop
			if(linearLayoutId!=0){
				// A nonzero id is the XML container, which gets a new banner; id 0 means there was
				// no container, so the view-less variant is used.
				adView = new AdView(mActivity);
				adView = createAdView(BaseId.getBannerId(mActivity.getPackageName(), 1), linearLayoutId, adSize, listener);
			}else{
				adView = createAdViewWithoutXml(BaseId.getBannerId(mActivity.getPackageName(), 1), adSize, listener);
			}
		}
		return adView;
	}

	/**
	 * Create an adView in another view than defined in the xml (Ex: on a button)
	 * The adView is initially hidden, displayed when ad loaded
	 * @adUnitId - ad unit id
	 * @adSize - default : SMART_BANNER
	 * @listener - used to have callback
	 * @return adView created
	 */
	public AdView createAdViewWithoutXml(final String adUnitId, final AdSize adSize, final ListenerAd listener) {
		try {
			
			adView = new AdView(mActivity);
			
			
			// Hidden until onAdLoaded makes it visible, so an empty banner never takes space.
			adView.setVisibility(View.GONE);
			if(adSize==null)
				this.mAdSize=AdSize.SMART_BANNER; 
			else 
				this.mAdSize=adSize;
			
			adView.setAdSize(this.mAdSize);
			
			adView.setAdUnitId(determineIfHaveToChangeAdId(adUnitId));
			
			// Initiate a generic request to load it with an ad.
			adView.loadAd(new AdRequest.Builder().build());
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					UiThreadTools.setVisibility(adView, View.VISIBLE);
					if(listener!=null)listener.onLoaded();
				}
				@Override
				public void onAdOpened() {}
				@Override
				public void onAdClosed() {
					if(listener!=null)listener.onClosed();
				}
				@Override
				public void onAdLeftApplication() {
					if(listener!=null)listener.onClicked();
				}
			
				@Override
				public void onAdFailedToLoad(int error) {
					// Passes 0 as the layout id because this banner has no XML container.
					adView = recreateIfError(adUnitId, 0, AdViewNew.this.mAdSize, listener);
				}
			});
		} catch (Exception e) {
			adView = recreateIfError(adUnitId, 0, mAdSize, listener);
		}
		return adView;
	}
}

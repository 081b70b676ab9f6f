package dorrovio.android.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dorrovio.android.googlegms.Analytics;
import dorrovio.android.libgdx.core.ads.AdsTimer;
import dorrovio.android.libgdx.core.ads.admob.InterstitialNew;
import dorrovio.android.libgdx.core.crypt.BaseId;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.themes.ThemesNew;

/**
 * Transparent trampoline activity: it only starts an interstitial and finishes at once, so it can
 * be launched from a notification or a non-activity context.
 */
public class InterstitialActivity extends Activity{

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(this);
        super.onCreate(savedInstanceState);
    	overridePendingTransition(0, 0);

    	// récupere l'id de l'interstitial a partir d'un bundle
    	Bundle extras = getIntent().getExtras();
    	String interstitialId;
    	if (extras != null) {
    		// A missing extra or a missing bundle both fall back to the default id from BaseId, so
    		// interstitialId is never left unset by this block.
    		interstitialId = extras.getString( "interstitialId" ,BaseId.getInterstitialId(null));
    	}else{
    		interstitialId = BaseId.getInterstitialId(null);
    	}
    	
    	// remet a 0 les limites du nombre d'affichage d'interstitiel 
    	AdsTimer.getInstance(this).setLastAdsDisplayedTime(0);
    	
    	// ouvre l'interstitiel
    	new InterstitialNew(this, true, interstitialId);
    	
    	MyLog.debug("============= InterstitialActivity created : " + interstitialId);
    	
    	// ferme cette activity (on ne garde que l'effet de bord de l'interstitiel)
    	Analytics.sendSimilarAppsEvent(this, "notifInterstitial", interstitialId,null);
    	// The activity finishes right after starting the interstitial; InterstitialNew receives
    	// this activity as its context, so any work it does later must not depend on this activity
    	// staying alive.
    	finish();
    	// Calling this again after finish() suppresses the close animation, just as the call after
    	// super.onCreate() suppresses the opening one.
    	overridePendingTransition(0, 0);
    }

    
	
	 /*
	  * Intent qui lance l'affichage de l'interstitiel
	  * interstitialId = L'id de l'interstitiel a afficher
	  */
    public static Intent getInterstitialIntent(Context context, String interstitialId)
    {
    	// FLAG_ACTIVITY_NEW_TASK is required when the intent is started from a non-activity
    	// context such as a service or a notification.
    	return new Intent(context, InterstitialActivity.class)
    		.putExtra("interstitialId", interstitialId)
    		.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}

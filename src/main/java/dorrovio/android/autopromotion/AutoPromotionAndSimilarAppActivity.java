/*
 * Displays a promotion for another app full screen, using the static mAutoPromotionAppInfos and
 * mAdFormat, which must be filled before the activity starts. onCreate finishes at once when the
 * infos are null or the chosen content is missing. Otherwise it puts either a stretched bitmap or
 * the already built WebView into webviewContainer, and records one display and one shown count
 * through AutoPromotionTools. Tapping the content or the open button opens mUrlToGo and finishes,
 * while the close button or a back press adds one closed count and finishes. The instance
 * registers with the navigation helper in onCreate and unregisters in onDestroy.
 */
package dorrovio.android.autopromotion;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dorrovio.android.R;
import dorrovio.android.app.MApplication;
import dorrovio.android.autopromotion.listeners.ListenerAutoPromotionActivity;
import dorrovio.android.autopromotion.type.AutoPromotionAdsFormat;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.net.InternetTools;
import dorrovio.android.themes.OnClickListenerNew;
import dorrovio.android.themes.ThemesNew;

public class AutoPromotionAndSimilarAppActivity extends AppCompatActivity {

    /**
     * Static, so it holds the last created instance until a new one replaces it or it is
     * destroyed.
     */
    static Context mContext;
    /**
     * Optional callback told after the promotion URL is opened; openUrl skips it when null.
     */
    private ListenerAutoPromotionActivity mListener;

    /**
     * Read in onCreate; static, so it must be assigned before the activity is launched, and it
     * stays set after the activity closes.
     */
    static AutoPromotionAppInfos mAutoPromotionAppInfos;
	/**
	 * Chooses which content onCreate shows. Any value other than IMAGE_FULLSCREEN or WEBPAGE, null
	 * included, adds no content but still wires the close and open buttons.
	 */
	static AutoPromotionAdsFormat mAdFormat = null;
    
    
    public AutoPromotionAndSimilarAppActivity() {
		super();
	}
    
    /**
     * Only records the given context in the static mContext; the platform creates activities
     * through the public no-argument constructor.
     */
    private AutoPromotionAndSimilarAppActivity(Context context){
    	super();
    	mContext = context;
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(this);
        super.onCreate(savedInstanceState);

        // Test if promotion infos exist (close if null)
        if (mAutoPromotionAppInfos == null) {
            // No code in the else branch runs after this, so nothing is shown or counted.
            finish();
        }else {

            // Kept for openUrl, which builds InternetTools from this static field.
            mContext = this;
            
            // Add to navigation helper
            MApplication.getNavigationHelper().add(this);
    
            setContentView(R.layout.activity_autopromo);
            
            MyLog.error("mWebview ="+mAutoPromotionAppInfos.mWebview );
            MyLog.error("mBitmap ="+mAutoPromotionAppInfos.mImageFullscreen );
            
            // Display autopromo image
            if(mAdFormat==AutoPromotionAdsFormat.IMAGE_FULLSCREEN ) {
	            if (mAutoPromotionAppInfos.mImageFullscreen != null)
	            {
	            	ImageView preview = new ImageView(this);
	            	preview.setImageBitmap(mAutoPromotionAppInfos.mImageFullscreen);
	            	preview.setScaleType(ImageView.ScaleType.FIT_XY);
	            	// -1 is MATCH_PARENT for both sides, so with FIT_XY the image is stretched
	            	// over the whole container, ignoring its aspect ratio.
	            	preview.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
	            	((LinearLayout)this.findViewById(R.id.webviewContainer)).addView(preview);
	
		            preview.setOnClickListener(new OnClickListenerNew() {
		                @Override
		                public void onClick(View v) {
		                    openUrlAndCloseActivity(mAutoPromotionAppInfos.mUrlToGo);
		                }
		            });

	                // Counted only once the image is attached, so a missing bitmap leaves the
	                // stored shown count unchanged.
	                AutoPromotionTools.getInstance(this).setSimilarAppDisplayed(mAutoPromotionAppInfos, true);
	                AutoPromotionTools.getInstance(this).setIncrementSimilarAppShownCount(mAutoPromotionAppInfos);
	            }
	            else
	            {
	                finish();
	                return;
	            }
            }
            else if(mAdFormat==AutoPromotionAdsFormat.WEBPAGE ){
                // Display
                if (mAutoPromotionAppInfos.mWebview != null)
                {
                    // Remove from parent
                    if (mAutoPromotionAppInfos.mWebview.getParent() != null) {
                        ((LinearLayout)mAutoPromotionAppInfos.mWebview.getParent()).removeView(mAutoPromotionAppInfos.mWebview);
                    }
                    // SetParent
                    ((LinearLayout)this.findViewById(R.id.webviewContainer)).addView(mAutoPromotionAppInfos.mWebview);
                    mAutoPromotionAppInfos.mWebview.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

                    // Returning true consumes every touch, so the WebView neither scrolls nor
                    // follows its own links; only the finger lift opens the promoted URL.
                    mAutoPromotionAppInfos.mWebview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            switch(event.getAction())
                            {
                                case MotionEvent.ACTION_UP:
                                    openUrlAndCloseActivity(mAutoPromotionAppInfos.mUrlToGo);
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    });
                    AutoPromotionTools.getInstance(this).setSimilarAppDisplayed(mAutoPromotionAppInfos, true);
                    AutoPromotionTools.getInstance(this).setIncrementSimilarAppShownCount(mAutoPromotionAppInfos);
                }
                else
                {
                    finish();
                    return;
                }
            }


            // Close activity listener
            findViewById(R.id.close).setOnClickListener(new OnClickListenerNew() {
                @Override
                public void onClick(View v) {
                    fade(v);
        
                    closeAutoPromotionAdAndActivity();
                }
            });
    
            // Open page listener
            findViewById(R.id.open).setOnClickListener(new OnClickListenerNew() {
                @Override
                public void onClick(View v) {
                    fade(v);
        
                    openUrlAndCloseActivity(mAutoPromotionAppInfos.mUrlToGo);
                }
            });
            
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
    /**
     * Does not call super; the activity closes through closeActivity after one closed count is
     * stored, so back counts as a dismissal.
     */
    @Override
    public void onBackPressed() {
            closeAutoPromotionAdAndActivity();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
	
	/**
	 * The isFinishing guard stops a second finish when a click or back press follows an earlier
	 * close.
	 */
	private void closeActivity(){
		if (!this.isFinishing()) {
			finish();
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MApplication.getNavigationHelper().remove(this);
        // Only clears the static reference when it still points here, so a newer instance that
        // replaced it keeps its context.
        if (mContext == this)
            mContext = null;
    }

    private void closeAutoPromotionAdAndActivity() {
        
        // Read-modify-write of the stored closed count for the current package.
        AutoPromotionTools.getInstance(this).setIncrementSimilarAppClosedCount(mAutoPromotionAppInfos);
        
        closeActivity();
    }
    
    // Open url & close activity
    private void openUrlAndCloseActivity( String url) {
        openUrl(url);
        closeActivity();
    }

    /**
     * Uses the static mContext set in onCreate rather than this instance directly.
     */
    private void openUrl( String url) {

        InternetTools mInternetTools = new InternetTools(mContext);
        mInternetTools.openIntent(url);

        if(mListener!=null)
        	mListener.onClick();
    }

    @Override
    protected void onStart()
    {
    	super.onStart();
    }
    @Override
    protected void onStop()
    {
    	super.onStop();
    }
}

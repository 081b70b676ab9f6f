/*
 * One promotion: fullscreen bitmap or WebView, URL to open, and the package keying its stored
 * counters.
 */
package dorrovio.android.autopromotion;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class AutoPromotionAppInfos {

	static boolean USE_UTM_TAGS = true;
	
	public Bitmap mImageFullscreen; 
	public WebView mWebview;
	public String mUrlToGo;
	public String mAssociatedPackage;
	
}

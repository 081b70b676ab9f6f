/*
 * Wraps a ConnectivityManager to report whether any network is active, and opens URLs in an
 * external viewer. isConnected re-reads the active network on every call rather than relying on
 * the value the constructor cached.
 */
package dorrovio.android.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.utils.ApiTools;

public class InternetTools {
	private Intent paramInternet;
	private ConnectivityManager cm;
	private NetworkInfo netInfo;
	private Context mContext;
	
	public InternetTools(Context context){
        mContext = context;
		paramInternet = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        if(ApiTools.isSetClassNameNeeded()) paramInternet.setClassName("com.android.phone", "com.android.phone.Settings");
        cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        netInfo = cm.getActiveNetworkInfo();
	}
	
	/**
	 * A network that is still connecting counts as connected; a null network or any exception
	 * yields false.
	 */
	public boolean isConnected(){
		try {
			netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
		}catch (Exception e){
			MyLog.error("=========== InternetTools.java isConnected error : "+e.toString());
		}
		return false;
	}

	public void openIntent(String url){
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the viewer. A missing
            // handler or an unparsable URL is logged, not thrown.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse(url)));
        }catch (Exception e){
            Log.e("openIntent error", e.toString());
        }
    }

}

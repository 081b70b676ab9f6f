/*
 * Callback that receives all retrieved ad data as a string-to-string map.
 */
package dorrovio.android.libgdx.core.ads.listeners;

import java.util.HashMap;

public interface ListenerAdsAllInfos {
	public void onAllDataRetrieved(HashMap<String, String> adsMap);
}

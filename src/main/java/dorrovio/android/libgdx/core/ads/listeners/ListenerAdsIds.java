/*
 * Callback that BaseId.getStatus invokes with the ad type id it parsed.
 */
package dorrovio.android.libgdx.core.ads.listeners;

public interface ListenerAdsIds {
	public void onSuccess(int adTypeId);
}

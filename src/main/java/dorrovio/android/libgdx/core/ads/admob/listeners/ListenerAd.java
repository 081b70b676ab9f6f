/*
 * Callback contract for an ad's lifecycle: loaded, clicked and closed events.
 */
package dorrovio.android.libgdx.core.ads.admob.listeners;

public interface ListenerAd {
	public void onLoaded();
	public void onClicked();
	public void onClosed();
}

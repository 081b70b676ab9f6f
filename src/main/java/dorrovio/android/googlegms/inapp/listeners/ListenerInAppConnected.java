/*
 * Callback reporting connection, disconnection, or in-app billing being unavailable.
 */
package dorrovio.android.googlegms.inapp.listeners;

public interface ListenerInAppConnected {
	public abstract void onConnected();
	public abstract void onDisconnected();
	public abstract void onInAppNotAvailable();
}

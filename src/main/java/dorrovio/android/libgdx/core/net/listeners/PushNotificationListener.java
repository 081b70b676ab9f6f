/*
 * Receives a push notification when ready, or an error message otherwise.
 */
package dorrovio.android.libgdx.core.net.listeners;

import dorrovio.android.objects.Notif;

public interface PushNotificationListener {
	void onReady(Notif notification);
	void onError(String msg);
}

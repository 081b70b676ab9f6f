/*
 * Single callback that the local-notification tick calls instead of the default notification.
 */
package dorrovio.android.objects.listeners;

public interface ListenerLocalNotification {
	public void onNotif();
}

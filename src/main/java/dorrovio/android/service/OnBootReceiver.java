/*
 * On receiving a broadcast, first notifies the optional LISTENER. Then, for each of the four
 * service types in turn, it asks MyServices whether that type's stored flag is true. Only the
 * active types are rescheduled, through the same MyServices methods used elsewhere, so the backend
 * chosen by SERVICE_TYPE_TO_USE applies. Every type, active or not, gets a log line.
 */
package dorrovio.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.service.MyServices.ServicesType;
import dorrovio.android.service.listeners.ListenerOnBoot;

/***
 * Receiver listening boot to reschedule each services.
 */
public class OnBootReceiver extends BroadcastReceiver {

	/**
	 * Static hook with package access; when it is null the receiver goes straight to rescheduling.
	 */
	static ListenerOnBoot LISTENER;

	@Override
	public void onReceive(Context context, Intent intent) {
		MyLog.error("OnBootServicesReceiver onReceive() dorrovio");
		// Runs before any rescheduling, so the hook sees the broadcast first.
		if(LISTENER != null) LISTENER.onBoot(context, intent);
		// A missing preference reads as false, so a type that was never marked active is skipped
		// here.
		if(MyServices.isServiceActive(context, ServicesType.PUSH_NOTIF)) {
			MyServices.checkPushNotifications(context);
			MyLog.log("checkPushNotificationsService active");
		} else {
			MyLog.log("checkPushNotificationsService NO active");
		}
		if(MyServices.isServiceActive(context, ServicesType.LOCAL_NOTIF)){
			MyServices.checkLocalNotification(context);
			MyLog.log("checkLocalNotificationService active");
		} else {
			MyLog.log("checkLocalNotificationService NO active");
		}
		if(MyServices.isServiceActive(context, ServicesType.UPDATE_USER)) {
			MyServices.updateUserDaily(context);
			MyLog.log("updateUserDaily active");
		} else {
			MyLog.log("updateUserDaily NO active");
		}
		if(MyServices.isServiceActive(context, ServicesType.UPDATE_ADS_POSITIONS)){
			MyServices.updateAdsPositionsDaily(context);
			MyLog.log("updateAdsPositionsDaily active");
		} else {
			MyLog.log("updateAdsPositionsDaily NO active");
		}
	}

}

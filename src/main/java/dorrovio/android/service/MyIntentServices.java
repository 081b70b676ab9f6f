/*
 * Factories that build, configure and start the four repeating MyIntentService schedules, numbered
 * 1001 to 1004, from the interval and hour constants in MyServices. MyServices calls them when
 * SERVICE_TYPE_TO_USE is INTENT_OLD. Each number matches the key under which
 * MyServices.createListeners registers that schedule's tick listener. Every builder sets the
 * repeat, the start hour and minute and the stop hour, turns the initial tick off and the
 * already-scheduled check on, calls start() last and returns the started service.
 */
package dorrovio.android.service;

import android.content.Context;

import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.utils.Functions;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.service.base.MyIntentService;

public class MyIntentServices {
	public static MyIntentService checkPushNotifications(Context context) {
		MyLog.debug("checkPushNotificationsService creation - ID=1001 - repeatMs=" + MyServices.CHECK_PUSH_NOTIFICATIONS_MS + " - "
				+ MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// With the default constants this repeats every 15 minutes between 8:00 and 22:00, and the
		// start minute is drawn between 0 and 10 (0 in test mode). It is the only schedule here
		// that sets setWakeUpPhone(true).
		MyIntentService checkPush = new MyIntentService(context, 1001).setRepeatTimeMs(MyServices.CHECK_PUSH_NOTIFICATIONS_MS)
				.setStartTime(MyServices.START_HOUR_PUSH_NOTIFICATION, MyServices.TEST_MY_SERVICES ? 0 : Functions.randomBetween(0, 10)).setStopTime(MyServices.STOP_HOUR_PUSH_NOTIFICATION, 0)
				.setTickOnInitialize(false).setWakeUpPhone(true).setCheckIfAlreadyScheduled(true).start();
		return checkPush;
	}

	public static MyIntentService checkLocalNotification(Context context) {
		MyLog.debug("checkLocalNotificationService creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// Repeats every 30 minutes from 8:00 to 22:00, starting exactly on the hour.
		MyIntentService checkLocal = new MyIntentService(context, 1002).setRepeatTimeMs(MyServices.CHECK_LOCAL_NOTIFICATION_MS)
				.setStartTime(MyServices.START_HOUR_LOCAL_NOTIF, 0).setStopTime(MyServices.STOP_HOUR_LOCAL_NOTIF, 0).setWakeUpPhone(false).setTickOnInitialize(false)
				.setCheckIfAlreadyScheduled(true).start();
		return checkLocal;
	}

	public static MyIntentService updateUserDaily(Context context) {
		MyLog.debug("updateUser creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// The start hour is drawn between 0 and 4 and the minute between 0 and 59, so one install
		// might start at 2:37 and then repeat every 24 hours, with stop hour 4.
		MyIntentService updateUser = new MyIntentService(context, 1003).setRepeatTimeMs(MyServices.UPDATE_USER_MS)
				.setStartTime(Functions.randomBetween(MyServices.START_HOUR_UPDATE_USER, MyServices.STOP_HOUR_UPDATE_USER), Functions.randomBetween(0, 59))
				.setStopTime(MyServices.STOP_HOUR_UPDATE_USER, 0).setWakeUpPhone(false).setTickOnInitialize(false).setCheckIfAlreadyScheduled(true).start();
		return updateUser;

	}

	public static MyIntentService updateAdsPositionsDaily(Context context) {
		MyLog.debug("updateAdsPositionsDaily creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// Starts at hour 0 with a random minute and repeats every 6 hours; both start and stop
		// hours are 0 by default.
		MyIntentService updateAdsPositions = new MyIntentService(context, 1004).setRepeatTimeMs(MyServices.UPDATE_ADS_POSITIONS_MS)
				.setStartTime(MyServices.START_HOUR_UPDATE_ADS_POSITIONS, Functions.randomBetween(0, 59)).setStopTime(MyServices.STOP_HOUR_UPDATE_ADS_POSITIONS, 0).setWakeUpPhone(false)
				.setTickOnInitialize(false).setCheckIfAlreadyScheduled(true).start();
		return updateAdsPositions;

	}
}

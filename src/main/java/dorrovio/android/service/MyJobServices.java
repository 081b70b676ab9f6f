/*
 * Builds the same four schedules as MyIntentServices, with the same numbers, constants, random
 * start minutes and flags, but on MyJobIntentService. MyServices uses these factories when
 * SERVICE_TYPE_TO_USE is JOB_INTENT. Each method chains repeat interval, start time, stop time and
 * flags before start(). It returns the started instance, which MyServices ignores.
 */
package dorrovio.android.service;

import android.content.Context;

import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.utils.Functions;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.service.base.MyJobIntentService;

public class MyJobServices {
	public static MyJobIntentService checkPushNotifications(Context context) {
		MyLog.debug("============ MyServices.java checkPushNotificationsService creation - ID=1001 - repeatMs=" + MyServices.CHECK_PUSH_NOTIFICATIONS_MS
				+ " - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// Push check, id 1001: every 15 minutes from 8:00 to 22:00, with a start minute randomized
		// between 0 and 10 unless TEST_MY_SERVICES is on. It is the one job that asks to wake the
		// phone.
		MyJobIntentService checkPush = new MyJobIntentService(context, 1001).setRepeatTimeMs(MyServices.CHECK_PUSH_NOTIFICATIONS_MS)
				.setStartTime(MyServices.START_HOUR_PUSH_NOTIFICATION, MyServices.TEST_MY_SERVICES ? 0 : Functions.randomBetween(0, 10)).setStopTime(MyServices.STOP_HOUR_PUSH_NOTIFICATION, 0)
				.setTickOnInitialize(false).setWakeUpPhone(true).setCheckIfAlreadyScheduled(true).start();
		return checkPush;
	}

	public static MyJobIntentService checkLocalNotification(Context context) {
		MyLog.debug("============ MyServices.java checkLocalNotificationService creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// Local-notification check, id 1002: every 30 minutes in the 8 to 22 window, with minute 0
		// and no wake-up.
		MyJobIntentService checkLocal = new MyJobIntentService(context, 1002).setRepeatTimeMs(MyServices.CHECK_LOCAL_NOTIFICATION_MS)
				.setStartTime(MyServices.START_HOUR_LOCAL_NOTIF, 0).setStopTime(MyServices.STOP_HOUR_LOCAL_NOTIF, 0).setWakeUpPhone(false).setTickOnInitialize(false).setCheckIfAlreadyScheduled(true)
				.start();
		return checkLocal;
	}

	public static MyJobIntentService updateUserDaily(Context context) {
		MyLog.debug("============ MyServices.java updateUser creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// User update, id 1003: both hour and minute are random, the hour between 0 and 4, then
		// the job repeats every 24 hours.
		MyJobIntentService updateUser = new MyJobIntentService(context, 1003).setRepeatTimeMs(MyServices.UPDATE_USER_MS)
				.setStartTime(Functions.randomBetween(MyServices.START_HOUR_UPDATE_USER, MyServices.STOP_HOUR_UPDATE_USER), Functions.randomBetween(0, 59)).setStopTime(MyServices.STOP_HOUR_UPDATE_USER, 0)
				.setWakeUpPhone(false).setTickOnInitialize(false).setCheckIfAlreadyScheduled(true).start();
		return updateUser;

	}

	public static MyJobIntentService updateAdsPositionsDaily(Context context) {
		MyLog.debug("============ MyServices.java updateAdsPositionsDaily creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// Ads-position refresh, id 1004: starts at hour 0 plus a random minute 0 to 59, and
		// repeats every 6 hours.
		MyJobIntentService updateAdsPositions = new MyJobIntentService(context, 1004).setRepeatTimeMs(MyServices.UPDATE_ADS_POSITIONS_MS)
				.setStartTime(MyServices.START_HOUR_UPDATE_ADS_POSITIONS, Functions.randomBetween(0, 59)).setStopTime(MyServices.STOP_HOUR_UPDATE_ADS_POSITIONS, 0).setWakeUpPhone(false)
				.setTickOnInitialize(false).setCheckIfAlreadyScheduled(true).start();
		return updateAdsPositions;

	}
}

/*
 * Central registry for four periodic background tasks: push check, local notification, user update
 * and ads refresh. For each task it picks one of three scheduling backends based on
 * SERVICE_TYPE_TO_USE. createListeners stores the per-task tick behaviour in LISTENERS under the
 * string ids 1001 to 1004, which are the same numbers the backends are given. isServiceActive
 * reads per-task on/off flags from a lazily created encrypted preference store. Tick handlers that
 * show something to the user are gated by isCanDisturbUser.
 */
package dorrovio.android.service;

import android.content.Context;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;

import dorrovio.android.app.MApplication;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.crypt.Encrypt;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.net.listeners.PushNotificationListener;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.net.PushNotification;
import dorrovio.android.objects.Notif;
import dorrovio.android.objects.listeners.ListenerLocalNotification;
import dorrovio.android.service.base.WorkerService;
import dorrovio.android.service.listeners.ListenerOnServiceTick;

public class MyServices {
	public static enum ServicesType {
		PUSH_NOTIF,
		LOCAL_NOTIF,
		UPDATE_USER,
		UPDATE_ADS_POSITIONS
	};
	public static enum ServicesClass {
		WORKER,
		INTENT_OLD,
		JOB_INTENT
	};
	/**
	 * Read only while the class's static fields initialize, so changing it later does not alter
	 * the hour and interval constants below, which were already computed.
	 */
	public static boolean TEST_MY_SERVICES = false;
	/**
	 * Selects the backend used by all four scheduling methods.
	 */
	public static MyServices.ServicesClass SERVICE_TYPE_TO_USE = ServicesClass.INTENT_OLD;
	/**
	 * Maps a service id string such as "1001" to its tick handler; putting the same id again
	 * replaces the earlier handler.
	 */
	public static HashMap<String, ListenerOnServiceTick> LISTENERS = new HashMap<String, ListenerOnServiceTick>(); 
	/**
	 * When null, the local-notification tick shows the default notification instead.
	 */
	public static ListenerLocalNotification mListenerLocalNotif;
	
	/**
	 * Created on first use by getServicesPrefs and then shared.
	 */
	static SecurePreferences SERVICES_PREFS;
	public static int START_HOUR_LOCAL_NOTIF = TEST_MY_SERVICES ? 0 : 8;
	public static int STOP_HOUR_LOCAL_NOTIF = TEST_MY_SERVICES ? 0 : 22;

	public static int START_HOUR_PUSH_NOTIFICATION = TEST_MY_SERVICES ? 0 : 8;
	public static int STOP_HOUR_PUSH_NOTIFICATION = TEST_MY_SERVICES ? 0 : 22;

	public static int START_HOUR_UPDATE_USER = TEST_MY_SERVICES ? 0 : 0;
	public static int STOP_HOUR_UPDATE_USER = TEST_MY_SERVICES ? 0 : 4;

	public static int START_HOUR_UPDATE_ADS_POSITIONS = TEST_MY_SERVICES ? 0 : 0;
	/**
	 * Both hours are 0 even outside test mode.
	 */
	public static int STOP_HOUR_UPDATE_ADS_POSITIONS = TEST_MY_SERVICES ? 0 : 0;

	/**
	 * These minute values feed only the WORKER path. The intent and job paths use the millisecond
	 * fields below, so local notifications run every 60 minutes under WORKER but every 30 minutes
	 * otherwise.
	 */
	public static int CHECK_PUSH_NOTIFICATIONS_MINUTES = 15;
	public static int CHECK_LOCAL_NOTIFICATION_MINUTES = 60;
	public static int UPDATE_USER_MINUTES = 12 * 60;
	public static int UPDATE_ADS_POSITIONS_MINUTES = 8 * 60;

	public static long CHECK_PUSH_NOTIFICATIONS_MS = TEST_MY_SERVICES ? MyTime.getMsFromMinutes(1) : MyTime.getMsFromMinutes(15);
	public static long CHECK_LOCAL_NOTIFICATION_MS = TEST_MY_SERVICES ? MyTime.getMsFromMinutes(1) : MyTime.getMsFromMinutes(30);
	public static long UPDATE_USER_MS = TEST_MY_SERVICES ? MyTime.getMsFromMinutes(1) : MyTime.getMsFromHours(24);
	public static long UPDATE_ADS_POSITIONS_MS = TEST_MY_SERVICES ? MyTime.getMsFromMinutes(1) : MyTime.getMsFromHours(6);

	/**
	 * The first caller's context creates the "scheduledServices" store. Later calls return the
	 * same instance whatever context they pass.
	 */
	public static SecurePreferences getServicesPrefs(Context context) {
		if(SERVICES_PREFS == null) SERVICES_PREFS = new SecurePreferences(context, "scheduledServices", Encrypt.getDefaultBasicKey(context), true);
		return SERVICES_PREFS;
	}

	/**
	 * Each type maps to its own preference key, and a missing key reads as false, so a type counts
	 * as inactive until something stores true for it.
	 */
	public static boolean isServiceActive(Context context, MyServices.ServicesType servicesType) {
		switch (servicesType) {
		case PUSH_NOTIF:
			return getServicesPrefs(context).getBoolean("pushNotif", false);
		case LOCAL_NOTIF:
			return getServicesPrefs(context).getBoolean("localNotif", false);
		case UPDATE_USER:
			return getServicesPrefs(context).getBoolean("updateUser", false);
		case UPDATE_ADS_POSITIONS:
			return getServicesPrefs(context).getBoolean("updateAdsPositions", false);
		default:
			break;
		}
		return false;
	}

	/**
	 * The logged repeat value is in minutes here, not milliseconds. Under WORKER the id "1001" and
	 * a 15-minute period go to the network variant of the periodic worker.
	 */
	public static void checkPushNotifications(Context context) {
		MyLog.debug("checkPushNotificationsService creation - ID=1001 - repeatMs=" + MyServices.CHECK_PUSH_NOTIFICATIONS_MINUTES + " - "
				+ MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		switch (SERVICE_TYPE_TO_USE) {
		case WORKER: {
			WorkerService.startPeriodicNetworkService("1001", null, CHECK_PUSH_NOTIFICATIONS_MINUTES);
			break;
		}
		case INTENT_OLD: {
			MyIntentServices.checkPushNotifications(context);
			break;
		}
		case JOB_INTENT: {
			MyJobServices.checkPushNotifications(context);
			break;
		}
		default:
			break;

		}
	}

	public static void checkLocalNotification(Context context) {
		MyLog.debug("checkLocalNotificationService creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// Unlike the other three tasks, the WORKER branch here calls startPeriodicService with two
		// nulls rather than the network variant.
		switch (SERVICE_TYPE_TO_USE) {
		case WORKER: {
			WorkerService.startPeriodicService("1002", null, null, CHECK_LOCAL_NOTIFICATION_MINUTES);
			break;
		}
		case INTENT_OLD: {
			MyIntentServices.checkLocalNotification(context);
			break;
		}
		case JOB_INTENT: {
			MyJobServices.checkLocalNotification(context);
			break;
		}
		default:
			break;
		}
	}

	public static void updateUserDaily(Context context) {
		MyLog.debug("updateUser creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		switch (SERVICE_TYPE_TO_USE) {
		case WORKER: {
			WorkerService.startPeriodicNetworkService("1003", null, UPDATE_USER_MINUTES);
			break;
		}
		case INTENT_OLD: {
			MyIntentServices.updateUserDaily(context);
			break;
		}
		case JOB_INTENT: {
			MyJobServices.updateUserDaily(context);
			break;
		}
		default:
			break;
		}

	}

	public static void updateAdsPositionsDaily(Context context) {
		MyLog.debug("updateAdsPositionsDaily creation - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
		// The case order differs from the other methods, but the mapping of backend to factory is
		// the same.
		switch (SERVICE_TYPE_TO_USE) {
		case WORKER: {
			WorkerService.startPeriodicNetworkService("1004", null, UPDATE_ADS_POSITIONS_MINUTES);
			break;
		}
		case JOB_INTENT: {
			MyJobServices.updateAdsPositionsDaily(context);
			break;
		}
		case INTENT_OLD: {
			MyIntentServices.updateAdsPositionsDaily(context);

			break;
		}
		default:
			break;
		}
	}
	
		/**
		 * Logs at error level, and replaces any handler already stored for idService.
		 */
		public static void putListener(String idService, ListenerOnServiceTick listener) {
			MyLog.error("putListener dorrovio idService="+idService+" - listener="+listener);
			LISTENERS.put(idService, listener);
			MyLog.error("putListener LISTENERS="+LISTENERS);
		}
		
		/**
		 * Returns null for an id that was never registered.
		 */
		public static ListenerOnServiceTick getListener(String idService) {
			return LISTENERS.get(idService);
		}

	/**
	 * Registers the four tick handlers. Each one ignores the mBundle and idService it receives and
	 * writes a log line on every tick, whatever the outcome.
	 */
	public static void createListeners() {
		MyLog.debug("createListeners()");
		putListener("1001", new ListenerOnServiceTick() {
			@Override
			public void onTick(Context context, Bundle mBundle, int idService) {
				// Only inside the 8 to 22 window, and only if AdsToolsValues reports push
				// notifications active, does this fetch the latest push. SHOW_WHEN_READY is set
				// true before the request so that onReady displays it; fetch errors are dropped.
				if (isCanDisturbUser()) {
					MyLog.debug("checkPushNotificationsService isPushNotificationsActive=" + AdsToolsValues.getInstance(context).isPushNotificationsActive());
					if (AdsToolsValues.getInstance(context).isPushNotificationsActive()) {
						PushNotification.SHOW_WHEN_READY = true;
						final PushNotification pushNotif = new PushNotification(context);
						pushNotif.getLastPushNotification(new PushNotificationListener() {
							@Override
							public void onReady(final Notif notif) {
								if (PushNotification.SHOW_WHEN_READY) {
									pushNotif.showPushNotification();
								}
							}

							@Override
							public void onError(String error) {

							}
						});
					}
				}
				MyLog.debug("checkPushNotificationsService onTick - ID : 1001 - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
			}
		});
		
		putListener("1002", new ListenerOnServiceTick() {
			@Override
			public void onTick(Context context, Bundle mBundle, int idService) {
				// Both the hour window and the days-without-playing check must pass. A registered
				// mListenerLocalNotif then takes over from the default notification.
				if (isCanDisturbUser() && Notif.canDisplayLocalNotificationAfterXDaysWithoutPlaying(context)) {
					MyLog.debug("checkLocalNotificationService canDisplayNotification true");
					if (mListenerLocalNotif != null)
						mListenerLocalNotif.onNotif();
					else
						Notif.displayDefaultLocalNotif(context, null, null, null);
				}
				MyLog.debug("checkLocalNotificationService onTick - ID : 1002 - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
			}
		});
		putListener("1003", new ListenerOnServiceTick() {
			@Override
			public void onTick(Context context, Bundle mBundle, int idService) {
				// Sends the account on every tick with no hour check.
				MApplication.sendAccount(context, null);
				MyLog.debug("scheduleUpdateAdsPositions - updateOrSendUser - onTick - ID : 1003 - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs() + ")");
			}
		});
		putListener("1004", new ListenerOnServiceTick() {
			@Override
			public void onTick(Context context, Bundle mBundle, int idService) {
				// Re-runs ad initialization on every tick, also without an hour check.
				MApplication.initializeAds(context, null);
				MyLog.debug("scheduleUpdateAdsPositions - initializeAds - onTick - ID : 1004 - " + MyTime.getFormatedTime("HH:mm:ss.SSS") + " (" + MyTime.getCurrentMs()
						+ ")");
			}
		});
	}

	/**
	 * Uses its own fixed hours rather than the START/STOP constants, and includes hour 22 itself.
	 * So 22:59 returns true, 23:00 returns false and 7:59 returns false.
	 */
	public static boolean isCanDisturbUser() {
		int startHour = 8;
		int stopHour = 22;
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= startHour && hour <= stopHour) return true;
		else return false;

	}

}

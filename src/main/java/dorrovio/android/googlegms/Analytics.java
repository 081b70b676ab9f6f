/*
 * Sends Google Analytics event hits through four lazily created trackers: one for the host app,
 * whose id comes from ID_ANALYTICS_APP, and three whose ids are fixed constants. Each send*Event
 * method stores its Context in the shared static mContext only if none is stored yet. It then
 * fetches its tracker through a synchronized getter, which builds the tracker once mContext is
 * set, and passes it to sendEvent. ID_ANALYTICS_APP must be assigned before the first app event,
 * because it is read only when that tracker is created. startReport and stopReport forward
 * activity lifecycle calls straight to the library.
 */
package dorrovio.android.googlegms;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import dorrovio.android.libgdx.core.utils.MyLog;

public class Analytics {
	
	public static String ID_ANALYTICS_APP;
	private static Tracker mAppTracker;
	
	private static Tracker mSimilarAppsTracker;
	private static Tracker mAutoPromotionTracker;
	private static Tracker mNotificationsTracker;
	public static Context mContext;

	/**
	 * Package name to id table built with double-brace initialisation. When a key is put twice,
	 * the HashMap keeps the later value, so "bramevel.flappypig" maps to the id ending in -7.
	 */
	private static final HashMap<String, String> IDS_BY_PACKAGENAME = new HashMap<String, String>() {{
		put("bramevel.calculmental", "UA-XXXXXXXX-1");
		put("com.drgames.canyonsmash", "UA-XXXXXXXX-11");
		put("com.drgames.ghostman.smove", "UA-XXXXXXXX-14");
		put("com.drgames.orbit.jumper", "UA-XXXXXXXX-12");
		put("com.drgames.smove", "UA-XXXXXXXX-13");
		put("com.bramevel.goup", "UA-XXXXXXXX-6");
		put("com.example.freemastermind", "UA-XXXXXXXX-4");
		put("com.example.puissance4", "UA-XXXXXXXX-10");
		put("com.example.hundredballs", "UA-XXXXXXXX-5");
		put("com.example.makethemjump", "UA-XXXXXXXX-8");
		put("com.example.squaro", "UA-XXXXXXXX-7");
		put("com.example.dodgetheseballs", "UA-XXXXXXXX-9");


		put("bramevel.calculmental", "UA-XXXXXXXX-1");
		put("bramevel.epiano", "UA-XXXXXXXX-2");
		put("bramevel.savemybitcoin", "UA-XXXXXXXX-3");


		put("bramevel.calculsoldes", "UA-YYYYYYYY-3");
		put("bramevel.cards", "UA-YYYYYYYY-13");
		put("bramevel.decibel", "UA-YYYYYYYY-7");
		put("bramevel.dice", "UA-YYYYYYYY-10");
		put("bramevel.flappypig", "UA-YYYYYYYY-15");
		put("bramevel.flashlight", "UA-YYYYYYYY-8");
		put("bramevel.flappypig", "UA-YYYYYYYY-7");

	}};

	/**
	 * These ids are read only when the matching tracker is first created, so reassigning them
	 * later leaves existing trackers unchanged.
	 */
	public static String ID_ANALYTICS_NOTIFICATIONS = "UA-ZZZZZZZZ-3";
	public static String ID_ANALYTICS_SIMILAR_APPS = "UA-ZZZZZZZZ-1";
	public static String ID_ANALYTICS_AUTO_PROMOTION = "UA-ZZZZZZZZ-2";
	
	/**For this app*/
	public synchronized static Tracker getAppTracker() {
		// Returns null while mContext is unset. Otherwise the tracker is created once and then
		// reused, and the synchronized modifier stops two threads from each creating one.
		if (mAppTracker == null && mContext != null) {
			MyLog.debug("========== Analytics.java - getAppTracker");
            mAppTracker = GoogleAnalytics.getInstance(mContext).newTracker(ID_ANALYTICS_APP);
            // Only the app tracker records activity screens automatically; the other three
            // trackers send only explicit events.
            mAppTracker.enableAutoActivityTracking(true);
			// Set sample rate to 100%
			mAppTracker.setSampleRate(100);
			mAppTracker.enableExceptionReporting(true);
			// A negative timeout means time in the background never starts a new session.
			mAppTracker.setSessionTimeout(-1);

		}
		return mAppTracker;
	}
	
	
	/**For similar apps*/
	private synchronized static Tracker getSimilarAppsTracker() {
		// Same lazy, once-only creation as getAppTracker, but without automatic activity tracking.
		if (mSimilarAppsTracker == null && mContext != null) {
			MyLog.debug("========== Analytics.java - getSimilarAppsTracker");

			mSimilarAppsTracker = GoogleAnalytics.getInstance(mContext).newTracker(ID_ANALYTICS_SIMILAR_APPS);

			// Set sample rate to 100%
			mSimilarAppsTracker.setSampleRate(100);
			mSimilarAppsTracker.enableExceptionReporting(true);

			mSimilarAppsTracker.setSessionTimeout(-1);
		}
		return mSimilarAppsTracker;
	}
	
	
	/**For autopromotion ads*/
	private synchronized static Tracker getAutoPromotionTracker() {
		// Same lazy pattern, using the auto-promotion id.
		if (mAutoPromotionTracker == null && mContext != null) {
			MyLog.debug("========== Analytics.java - getAutoPromotionTracker");

			mAutoPromotionTracker = GoogleAnalytics.getInstance(mContext).newTracker(ID_ANALYTICS_AUTO_PROMOTION);

			// Set sample rate to 100%
			mAutoPromotionTracker.setSampleRate(100);
			mAutoPromotionTracker.enableExceptionReporting(true);

			mAutoPromotionTracker.setSessionTimeout(-1);
		}
		return mAutoPromotionTracker;
	}
	
	
	/**For notifications*/
	private synchronized static Tracker getNotificationsTracker() {
		// Same lazy pattern, using the notifications id.
		if (mNotificationsTracker == null && mContext != null) {
			MyLog.debug("========== Analytics.java - getNotificationsTracker");

			mNotificationsTracker = GoogleAnalytics.getInstance(mContext).newTracker(ID_ANALYTICS_NOTIFICATIONS);

			// Set sample rate to 100%
			mNotificationsTracker.setSampleRate(100);
			mNotificationsTracker.enableExceptionReporting(true);

			mNotificationsTracker.setSessionTimeout(-1);
		}
		return mNotificationsTracker;
	}
	
	
	/**
	 * A null tracker, for example before any context was stored, drops the event without logging
	 * it.
	 */
	public static void sendEvent(Tracker tracker, String categoryId, String actionId, String labelId, Long valueId) {
		if (tracker != null) {
			try {
				MyLog.debug("========== Analytics.java - Event sent : " + categoryId + " - " + actionId + " - " + labelId);
				HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
				builder.setCategory(categoryId);
				// Category is always set, while action, label and value are added only when
				// non-null. For example, ("menu", "click", null, 3L) builds a hit with category
				// menu, action click and value 3, and no label.
				if (actionId != null) builder.setAction(actionId);
				if (labelId != null) builder.setLabel(labelId);
				if (valueId != null) builder.setValue(valueId);

				tracker.send(builder.build());
			} catch (Exception e) {
				MyLog.error("========== Analytics.java - Error sendEvent - sent : " + categoryId + " - " + actionId + " - " + labelId + "\nError : " + e.toString());
			}
		}
			
	}

	public static void sendAppEvent(Context context, String categoryId, String actionId, String labelId, Long valueId) {
		// The first context stored wins and later ones are ignored. If both are null,
		// getAppTracker returns null and the event is dropped.
		if (mContext == null) mContext = context;
		MyLog.debug("app event");
		sendEvent(getAppTracker(), categoryId, actionId, labelId, valueId);
	}
	
	public static void sendSimilarAppsEvent(Context context, String actionId, String labelId, Long valueId) {
		if (mContext == null) mContext = context;
		MyLog.debug("similarapps event");
		// The category is the host package name, so events from different apps that share one
		// fixed-id property are told apart by it.
		sendEvent(getSimilarAppsTracker(), mContext.getPackageName(), actionId, labelId, valueId);
	}
	
	public static void sendAutoPromotionEvent(Context context, String actionId, String labelId, Long valueId) {
		if (mContext == null) mContext = context;
		MyLog.debug("autopromotion event");
		sendEvent(getAutoPromotionTracker(), mContext.getPackageName(), actionId, labelId, valueId);
	}
	
	public static void sendNotificationsEvent(Context context, String actionId, String labelId, Long valueId) {
		if (mContext == null) mContext = context;
		MyLog.debug("notifications event");
		sendEvent(getNotificationsTracker(), mContext.getPackageName(), actionId, labelId, valueId);
	}

	public static void startReport(Activity activity) {
		MyLog.debug("========== Analytics.java - startReport");
		// Uses the activity as its own context, independent of mContext, so it works before any
		// event was sent.
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}
	
	public static void stopReport(Activity activity) {
		MyLog.debug("========== Analytics.java - stopReport");
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}

}

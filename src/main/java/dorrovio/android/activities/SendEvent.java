/*
 * Runs as a momentary, near-invisible activity that turns a notification tap into one analytics
 * event and an optional forward navigation. onCreate reads its instructions from intent extras
 * whose keys all start with PREFIX. It cancels the notification when asked and builds a target
 * intent from a url or a class path. It then records the event, copies the extras onto the target,
 * starts it, and finishes itself in the same call. Nothing persists between launches; every value
 * comes from the launching intent.
 */
package dorrovio.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import dorrovio.android.googlegms.Analytics;
import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.objects.Notif;

public class SendEvent extends Activity 
{
	
	/**
	 * Every extra read by onCreate uses this string as its key prefix, so a sender must write, for
	 * example, "SendEvent_actionEvent" rather than "actionEvent".
	 */
	public static String PREFIX = "SendEvent_"; 
	public static String ACTION_EVENT = "actionEvent";
	public static String LABEL_EVENT = "labelEvent";
	public static String ACTION_BUTTON = "actionButton";
	public static String CONTENT_BUTTON = "contentButton";
	public static String EVENT_TYPE = "eventType";
	public static String DISMISS = "dismiss";
	public static String AUTO_CANCEL_NOTIF = "autoCancel";
	
	
	public static String ACTION_OPEN_LOCAL_NOTIF = "openLocalNotif";
	public static String ACTION_SHOW_LOCAL_NOTIF = "showLocalNotif";
	public static String ACTION_OPEN_PUSH_NOTIF = "openPushNotif";
	public static String ACTION_SHOW_PUSH_NOTIF = "showNotifPush";
	
	
	
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Zero resource ids suppress the enter animation, so the brief appearance of this activity
		// goes unseen.
		overridePendingTransition(0, 0);
		setContentView(new View(this));
		// Shrinks the window to 20 by 10 pixels and shifts it by negative offsets, so the blank
		// view barely shows before finish runs.
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.x= -20;
		wmlp.height = 10;
		wmlp.width = 20;
		wmlp.y= -10;
		getWindow().setAttributes(wmlp);

		String action;
		String label = null;
		String url = null;
		String classPathName = null;
		// Stays 0 when the launcher omits the id, and that 0 is what gets passed to
		// cancelNotification if autoCancel is set.
		int id = 0;
		Bundle extras = getIntent().getExtras();
		boolean autoCancelNotif = false;
		// Without extras nothing is tracked or launched; the activity only logs and finishes.
		if (extras != null)
		{
			action = extras.getString(PREFIX+SendEvent.ACTION_EVENT);
			label = extras.getString(PREFIX+SendEvent.LABEL_EVENT);
			url = extras.getString(PREFIX+"url");
			classPathName = extras.getString(PREFIX+"classPathName");
			id = extras.getInt(PREFIX+"id", 0);
			autoCancelNotif = extras.getBoolean(PREFIX+SendEvent.AUTO_CANCEL_NOTIF, false);
			String eventType = extras.getString(PREFIX+EVENT_TYPE);
			
			if (autoCancelNotif)
				Notif.cancelNotification(this, id);
			
			Intent intent = null;
			// A url wins over a class path: with both present the view intent is built, and the
			// class path is ignored, also in the label below.
			if (url != null)
				intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse(url));
			else if (classPathName != null)
				intent = new Intent(this, TypesVar.getClassFromString(classPathName)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
			
			// A missing type falls to the default branch below, which sends a generic app event
			// under the category "SendEvent".
			if (eventType == null)
				eventType = "default";
			
			// the label sent carries the destination: the url if any, else the class path
			String labelEvent = label+"_"+(url == null ? classPathName : url);
			// For label "promo", no url and class path "a.b.Main", labelEvent is "promo_a.b.Main";
			// the switch then picks the analytics call by the exact eventType text.
			switch (eventType) {
				case "AUTO_PROMOTION":
					Analytics.sendAutoPromotionEvent(this, action, labelEvent, null);
					break;
				case "NOTIFICATIONS":
					Analytics.sendNotificationsEvent(this, action, labelEvent, null);
					break;
				case "SIMILAR_APP":
					Analytics.sendSimilarAppsEvent(this, action, labelEvent, null);
					break;
				default:
					Analytics.sendAppEvent(this, "SendEvent", action, labelEvent, null);
					break;
			}
			
			// Every incoming extra, prefixed keys included, goes through TypesVar.stringValue and
			// is copied onto the target under the same key.
			if (intent != null) {
				for(String key : extras.keySet()) {
				    intent.putExtra(key, TypesVar.stringValue(extras.get(key)));
				}
				
				try {
					startActivity(intent);
				} catch (Exception e) { }
			}
		}
		
		
		MyLog.debug("================================ SendEvent.java onCreate :  id="+id+" - autoCancelNotif="+autoCancelNotif+" - classPathName="+classPathName+" - urlToGo="+url+" - action : "+getIntent().getAction());
		
		// finish runs on every path, so the activity never stays on screen; the second transition
		// override suppresses the exit animation.
		finish();
		this.overridePendingTransition(0, 0);
	}
	
}

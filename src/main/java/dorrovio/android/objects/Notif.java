/*
 * Builds and posts Android notifications through a NotificationCompat.Builder that each instance
 * holds. The constructor sets up the channel, the texts, the icons, the sound, light and vibrate
 * defaults and a default delete intent. Setters then add styles, action buttons and content or
 * delete PendingIntents, and show() posts the result under mId. After setProgress with a positive
 * duration, show() instead starts a background thread that reposts a growing bar every second,
 * then applies the finish text, the cancelable state and the click target. Static helpers keep a
 * map of canceled ids and a "notifs" preference naming the running progress id, gate reminder
 * notifications after days without playing, and record displayed push ids in encrypted
 * preferences.
 */
package dorrovio.android.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import dorrovio.android.R;
import dorrovio.android.activities.SettingsActivity;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.libgdx.core.crypt.Encrypt;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.net.CheckAppInfos;
import dorrovio.android.libgdx.core.user.AccountTools;
import dorrovio.android.libgdx.core.utils.Functions;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.utils.ApiTools;
import dorrovio.android.utils.PackagesInstalledAndIntentTools;
import dorrovio.android.views.ImageTools;
import dorrovio.android.views.listeners.ListenerLoadBitmapFromWeb;

public class Notif {

	/**
	 * Resource names that the constructor looks up as drawables; when the small-icon name resolves
	 * to id 0, the system presence_online icon is used and no large icon is loaded.
	 */
	public static String DEFAULT_SMALL_ICON = "ic_launcer";
	public static String DEFAULT_LARGE_ICON = "ic_launcer";
	/**
	 * Created by the first getNotificationsPrefs call and reused by every later call, whatever
	 * Context those calls pass.
	 */
	private static SecurePreferences NOTIFICATION_PREFS;

	private NotificationCompat.Builder notificationBuilder;
	private Context mContext;
	private NotificationManager mNotificationManager;
	/**
	 * -1 means no id chosen yet; show() replaces a null or negative id with a random one before
	 * posting.
	 */
	private int mId = -1;
	private boolean autoCancel = false;
	private int timeInsec = 0;
	/**
	 * Upper end of the determinate bar; the thread's counter climbs from 0 toward this value.
	 */
	private static int MAX_PROGRESS = 1000;
	private boolean progressActive = false;
	private int mDefaults;
	private boolean cancelableWhenFinish = true;
	/** Nombre de lignes affichées dans le style inbox avant "..." **/
	private final int maxLines = 6;
	/**
	 * Shared by all instances: show() stores false for its id, cancelNotification stores true, and
	 * the progress thread ends when it reads true for its own id.
	 */
	private static HashMap<Integer, Boolean> canceledNotifications = new HashMap<Integer, Boolean>();
	private static String NOTIFICATIONS = "notifications";
	private String textWhenFinish;
	private Object classOrUrlProgress;
	HashMap<String, String> allDataProgress;
	/**
	 * Id that was current when setDeleteIntent built the delete PendingIntent; show() rebuilds
	 * that PendingIntent when the posted id differs from it.
	 */
	private int idWhenSetDeleteIntent = 0;
	/**
	 * When true, show() adds a cancel action whose broadcast makes NotifReceiver cancel this id.
	 */
	boolean addDismissActionButton = false;

	/**
	 * Each one-second tick sets the bar to MAX_PROGRESS times the seconds gone over timeInsec, so
	 * with 20 seconds each tick adds 50 and the bar fills in about 21 shows, and a value above 1000
	 * still fills it in timeInsec seconds. show() starts it only when timeInsec is above 0.
	 */
	private Thread progressThread = new Thread(new Runnable() {
		@Override
		public void run() {
			int i = 0;
			int seconds = 0;
			// Records this id in preferences so that cancelNotification can clear the marker when
			// this id is canceled.
			setNotificationProgressLaunched(mContext, mId);
			while (i <= MAX_PROGRESS) {
				try {
					Thread.sleep(1000L);
					// Checking the shared cancel map after each one-second sleep lets a cancel
					// from NotifReceiver end the loop without posting the finish state.
					if (isCanceled(mId)) {
						Thread.currentThread().interrupt();
						return;
					}
				} catch (InterruptedException e) {
					MyLog.error("Thread interupted");
					setCancelable(cancelableWhenFinish);
					setAndShowProgressIntentWhenFinish();
				}
				// Posts the value computed on the previous pass, so the first update shows an
				// empty bar at 0.
				notificationBuilder.setProgress(MAX_PROGRESS, i, false);
				show(mId);
				// Multiplying before dividing keeps integer precision: with timeInsec 30 the
				// values are 33, 66, … up to exactly 1000 at 30 seconds, which is still posted
				// because the loop runs while i <= 1000; the next value, 1033, ends the loop.
				i = MAX_PROGRESS * ++seconds / timeInsec;
			}
			// Reached only when the bar has filled; the cancel path returns before this.
			setAndShowProgressIntentWhenFinish();
		}
	});



	/**
	 * The channel is registered before the builder uses its id, with the id also used as its name
	 * and a description formatted from a string resource.
	 */
	public Notif(Context context,String channelId, String tickerText, String contentTitle, String contentText) {
		mContext = context;
		createNotificationChannel(context,channelId,channelId, context.getString(R.string.notificationChannelDescription,channelId));
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(mContext,channelId);
		notificationBuilder.setTicker(tickerText);
		notificationBuilder.setContentTitle(contentTitle);
		notificationBuilder.setContentText(contentText);
		notificationBuilder.setAutoCancel(true);
		String iconSmall = DEFAULT_SMALL_ICON;
		String iconBig = DEFAULT_LARGE_ICON;
		// The large bitmap is loaded from the same-named resource only when the small icon
		// resource exists.
		int drawable_id = ImageTools.getDrawableIdFromResources(context, iconSmall);
		if(drawable_id != 0){
			Bitmap icon = ImageTools.getBitmapFromResources(context, iconBig);
			setIcon(drawable_id, icon);
		}else{
			notificationBuilder.setSmallIcon(android.R.drawable.presence_online);
		}
		notificationBuilder.setWhen(System.currentTimeMillis());

		// Vibration joins the defaults only when the manifest grants VIBRATE, the same check
		// addDefaultsFlag applies later.
		mDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		if(CheckAppInfos.isPermissionGranted(context, "android.permission.VIBRATE")){
			mDefaults |= Notification.DEFAULT_VIBRATE;
		}
		notificationBuilder.setDefaults(mDefaults);



		// Built while mId is still -1; show() rebuilds it with the posted id whenever that id
		// differs from idWhenSetDeleteIntent.
		setDefaultDeleteIntent();
	}

	/**
	 * Importance is always IMPORTANCE_DEFAULT; below API 26 nothing is done, because the builder's
	 * channel id is not used there.
	 */
	public static void createNotificationChannel(Context context,String channelId, String name, String description) {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_DEFAULT;

			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			NotificationChannel channel = new NotificationChannel(channelId, name, importance);
			channel.setDescription(description);

			notificationManager.createNotificationChannel(channel);

			MyLog.error( "channelId="+channelId+" - created.");
		}
	}

	/**
	 * S'affiche en haut de l'écran même si une autre application est ouverte au premier plan
	 */
	public void setOnTopOfScreen(){
		// Newer APIs and older ones that still support action bars both take the compat priority
		// constant.
		if(ApiTools.isBackgroundCompatible() || ApiTools.isActionBarCompatible()){
			notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		}
	}

	private boolean isPushNotification  = false;
	public void setPushNotification(boolean is){
		isPushNotification  = is;
	}
	/**
	 * Passing false also ORs FLAG_ONGOING_EVENT into mDefaults; passing true only clears the
	 * builder's ongoing state, and a bit added earlier stays in mDefaults.
	 */
	public void setCancelable(boolean is){
		// Constante ongoing = true si pas cancelable, sinon false
		notificationBuilder.setOngoing(!is);
		if(!is){
			addDefaultsFlag(Notification.FLAG_ONGOING_EVENT);
		};
	}
	public void setAutoCancel(boolean is){
		autoCancel = is;
		notificationBuilder.setAutoCancel(is);
	}

	/**
	 * Runs on the progress thread when the bar completes or the sleep is interrupted. It swaps in
	 * the finish text if one is given, restores the cancelable choice and removes the bar with
	 * setProgress(0, 0, false). It then sets the click target, clears the preference marker and
	 * reposts under the same id.
	 */
	private void setAndShowProgressIntentWhenFinish(){
		if(textWhenFinish != null && !textWhenFinish.isEmpty()){
			notificationBuilder.setContentText(textWhenFinish);
		}
		setCancelable(cancelableWhenFinish);
		notificationBuilder.setProgress(0, 0, false);
		//Add the finish Action to the notification
		setContentIntent(classOrUrlProgress, allDataProgress);
		setNotificationProgressLaunched(mContext,-1);
		show(mId);
	}

	/**
	 * A timeInsec of 0 gives an indeterminate bar here, and show() then posts it without starting
	 * the thread.
	 */
	public void setProgress(int timeInsec,String textWhenFinish,boolean cancelableWhenFinish,Object classOrUrl,HashMap<String, String> allData){
		progressActive = true;
		//Object to start when notif clicked
		classOrUrlProgress = classOrUrl;
		allDataProgress = allData;
		this.timeInsec = timeInsec;
		setCancelable(false);
		setAutoCancel(false);
		if(timeInsec == 0){
			notificationBuilder.setProgress(0, 0, true);
		}
		this.cancelableWhenFinish = cancelableWhenFinish;
		this.textWhenFinish = textWhenFinish;
	}

	public void setSubText(String subText){
		notificationBuilder.setSubText(subText);
	}

	/**
	 * The style is applied when any argument is non-null; text becomes the expanded body and
	 * bigText the summary line.
	 */
	public void setBigText(String title,String text,String bigText){
		if(title != null || text != null || bigText != null){
			NotificationCompat.BigTextStyle bigtextstyle = new NotificationCompat.BigTextStyle();
			bigtextstyle.setBigContentTitle(title);
			bigtextstyle.bigText(text);
			bigtextstyle.setSummaryText(bigText);
			notificationBuilder.setStyle(bigtextstyle);
		}
	}

	/**
	 * The download completes in a callback, so the picture style reaches the posted notification
	 * only if show() runs after that callback; on error the title and text are still applied
	 * without an image.
	 */
	public void setBigImage(String urlBigImage,final String title,final String text){
		ImageTools.getBitmapFromUrl(urlBigImage, new ListenerLoadBitmapFromWeb() {
			@Override
			public void onError(String error) {
				setBigImage((Bitmap)null, title, text);
			}
			@Override
			public void onBitmapLoaded(Bitmap bigImage) {
				setBigImage(bigImage, title, text);
			}
		});
	}
	/**
	 * Any exception from building the style is logged, and the style set earlier on the builder is
	 * kept.
	 */
	public void setBigImage(Bitmap bigImage,String title,String text){
		if(bigImage != null || title != null || text != null){
			try {
				NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
				style.bigPicture(bigImage);
				style.setBigContentTitle(title);
				style.setSummaryText(text);
				notificationBuilder.setStyle(style);
			} catch (Exception e) {
				MyLog.log(mContext, MyLog.Type.ERROR, "setBigImage error : "+e.toString());
			}
		}
	}

	/**
	 * With null lines only the title and summary are set; the style is skipped entirely when all
	 * three arguments are null.
	 */
	public void setInbox(String title,String bigText,String[] lines){
		if(title != null || bigText != null || lines != null){
			NotificationCompat.InboxStyle inboxstyle = new NotificationCompat.InboxStyle();
			inboxstyle.setBigContentTitle(title);
			inboxstyle.setSummaryText(bigText);
			if(lines != null){
				for (int i = 0; i < lines.length; i++) {
					inboxstyle.addLine(lines[i]);
					// Stops after maxLines entries and adds "..." as a seventh line when more lines
					// follow; with 6 lines or fewer no ellipsis is added.
					if(Notif.this.maxLines-1 == i && i < lines.length-1){
						inboxstyle.addLine("...");
						break;
					}
				}
			}
			notificationBuilder.setStyle(inboxstyle);
		}
	}

	public void setAlertOnlyOnce() {
		notificationBuilder.setOnlyAlertOnce(true);
		addDefaultsFlag(Notification.FLAG_ONLY_ALERT_ONCE);
	}

	/**
	 * Bits accumulate in mDefaults across calls and are never removed here; the whole mask is
	 * reapplied to the builder each time.
	 */
	public void addDefaultsFlag(int flag){
		//Pour éviter d'ajouter le flag VIBRATE si le manifest a été modifié pour enlever la permission VIBRATE, sinon crash de l'application
		if((flag & Notification.DEFAULT_VIBRATE) == Notification.DEFAULT_VIBRATE){
			boolean can = CheckAppInfos.isPermissionGranted(mContext, "android.permission.VIBRATE");
			if(!can){
				flag &= ~Notification.DEFAULT_VIBRATE;
				MyLog.warning("addDefaultsFlag error : try to adding vibrate flag without manifest permission VIBRATE !");
			}
		}
		mDefaults |= flag;
		notificationBuilder.setDefaults(mDefaults);
	}


	/**
	 * A null or 0 resource id keeps the current small icon, and a null bitmap keeps the current
	 * large icon.
	 */
	public void setIcon(Integer resIdOfDrawables,Bitmap fromRemoteURL){
		if(resIdOfDrawables != null && resIdOfDrawables != 0){
			notificationBuilder.setSmallIcon(resIdOfDrawables);
		}
		if(fromRemoteURL != null){
			notificationBuilder.setLargeIcon(fromRemoteURL);
		}
	}

	/**
	 * Uses the getBitmapFromUrl overload that returns the Bitmap, so this call waits for the image
	 * before scaling it to 60×60 dp; a URL of four characters or fewer is ignored.
	 */
	public void setLargeIconFromWeb(String urlCover){
		if(ApiTools.isLargeIconNotificationCompatible()
				&& urlCover != null && urlCover.length() > 4){
			try {
				notificationBuilder.setLargeIcon(ImageTools.resizeBitmapInDp(ImageTools.getBitmapFromUrl(urlCover),60,60));
			} catch (Exception e) {
				MyLog.log(mContext, MyLog.Type.ERROR, "setLargeIconFromWeb error : "+e.toString());
			}
		}
	}



	/**Création d'un random mId si il est null*/
	public void show(){
		show(mId);
	}
	/**
	 * The id is fixed first because the cancel-map reset, the dismiss action and the delete intent
	 * below all read it before posting.
	 */
	public void show(Integer mId){
		if(mId == null || mId < 0){
			mId = Functions.random(1000);
		}
		this.mId = mId;
		// Car quand on annule la notif on reset la valeur dans la liste
		if(canceledNotifications != null){
			canceledNotifications.put(mId,false);
		}

		if(addDismissActionButton){
			addActionButton(null, mContext.getString(android.R.string.cancel), getDismissPendingIntentForAction());
		}
		MyLog.debug("idWhenSetDeleteIntent :"+idWhenSetDeleteIntent+" - mId : "+mId);
		// Rebuilds the delete PendingIntent so that its request code and "id" extra match the id
		// being posted now.
		if(idWhenSetDeleteIntent != mId && intentDelete != null){
			setDeleteIntentInPendingIntent();
		}
		// With timed progress pending, posting is left to the thread, which calls show(mId) on
		// each tick; clearing progressActive first makes those calls post instead of starting the
		// thread again.
		if(progressActive && timeInsec > 0){
			progressActive = false;
			progressThread.start();
		}else{
			try {
				// Failures from build or notify are logged and not rethrown.
				mNotificationManager.notify(mId, notificationBuilder.build());
			} catch (Exception e) {
				MyLog.error("show error : "+e.toString());
			}
		}
	}

	public void setId(int id){
		mId = id;
	}
	public int getId(){
		return mId;
	}

	/**
	 * A Class gives an explicit intent and a String is resolved by the helper; any other type, or
	 * a String that resolves to nothing, falls back to the app's launch intent. Every data entry
	 * is added as a string extra.
	 */
	public void setContentIntent(Object classOrService,HashMap<String, String> allData){
		Intent intent = null;
		if(classOrService instanceof Class){
			intent = new Intent(mContext, (Class<?>) classOrService);
		}else if(classOrService instanceof String){
			intent = PackagesInstalledAndIntentTools.getIntentFromClassOrUrlOrPackageString(mContext, (String) classOrService);
		}
		if(intent == null){
			intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
		}
		// Ajout de toutes les données
		if (allData != null && intent != null) {
			for(Map.Entry<String, String> entry : allData.entrySet()) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		// Using mId as the request code gives each notification id its own content PendingIntent,
		// so FLAG_UPDATE_CURRENT only replaces the extras of the same notification.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, mId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(contentIntent);
	}


	/**If there is no icon, set iconId = 0 or null*/
	public void addActionButton(Integer iconId,String label,PendingIntent intentClickOnButton){
		addActionButton(iconId, label, intentClickOnButton,null);
	}

	/**If there is no icon, set iconId = 0 or null*/
	public void addActionButton(Integer iconId,String label,Object classOrUrlOrIntent,HashMap<String, String> allData){
		try {
			Intent intent = null;
			if(classOrUrlOrIntent instanceof Class){
				intent = new Intent(mContext, (Class<?>)classOrUrlOrIntent).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}else if(classOrUrlOrIntent instanceof String){
				intent = PackagesInstalledAndIntentTools.getIntentFromClassOrUrlOrPackageString(mContext, (String) classOrUrlOrIntent);
			}else if(classOrUrlOrIntent instanceof Intent){
				intent = (Intent) classOrUrlOrIntent;
			}
			// Ajout de toutes les données
			if(!(classOrUrlOrIntent instanceof PendingIntent)){
				if (allData != null && intent != null) {
					for(Map.Entry<String, String> entry : allData.entrySet()) {
						intent.putExtra(entry.getKey(), entry.getValue());
					}
				}
				if(intent == null){
					intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());	
				}
			}
			if(intent != null){
				intent.putExtra("id", mId);
			}
			// Other types are wrapped with request code 0 and FLAG_ONE_SHOT, so the wrapped intent
			// can be sent only once.
			PendingIntent contentIntent = classOrUrlOrIntent instanceof PendingIntent ? (PendingIntent) classOrUrlOrIntent : PendingIntent.getActivity(mContext, 0, intent,
					PendingIntent.FLAG_ONE_SHOT);
			// A null or negative icon id becomes 0, which means the action has no icon.
			NotificationCompat.Action notifAction = new NotificationCompat.Action.Builder((iconId != null && iconId >= 0 ? iconId : 0), label, contentIntent).build();
			notificationBuilder.addAction(notifAction);
		} catch (Exception e) {
			MyLog.error("crash addActionButton e="+e.toString());
		}
	}


	/**
	 * Marking the id canceled makes a running progress thread stop at its next one-second check;
	 * the progress marker is cleared only when it names this id.
	 */
	public static void cancelNotification(Context ctx,int notifyId){
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(notifyId);
		canceledNotifications.put(notifyId, true);
		if(notifyId == getNotificationProgressLaunched(ctx)){
			setNotificationProgressLaunched(ctx,-1);
		}
	}

	/**
	 * Returns -1 when no progress notification is recorded.
	 */
	public static int getNotificationProgressLaunched(Context ctx){
		return ctx.getSharedPreferences("notifs",0).getInt("notifProgressLaunched", -1);
	}
	/**
	 * commit() writes synchronously, so a read that follows in the thread or receiver sees the new
	 * id.
	 */
	public static void setNotificationProgressLaunched(Context ctx,int id){
		SharedPreferences.Editor e = ctx.getSharedPreferences("notifs",0).edit();
		e.putInt("notifProgressLaunched", id);
		e.commit();
	}

	/**
	 * Ids that were never shown or canceled read as not canceled.
	 */
	private static boolean isCanceled (int mId){
		MyLog.debug("====== Notif.java - isCanceled : mId : "+mId+" - "+ canceledNotifications.get(mId));
		return canceledNotifications.get(mId) == null ? false : canceledNotifications.get(mId);
	}


	/**classOrService : Class<?> ou String de l'url de la packageName*/
	public void setDeleteIntent(Object classOrService,HashMap<String, String> allData){
		intentDelete = new Intent(mContext, NotifReceiver.class);
		idWhenSetDeleteIntent = mId;
		if(classOrService instanceof Class){
			intentDelete.putExtra("isClass", true);
			intentDelete.putExtra("isPush", isPushNotification);
			intentDelete.putExtra("classOrUrl", ((Class<?>)classOrService).getName());
		}else if(classOrService instanceof String){
			intentDelete.putExtra("isClass", false);
			intentDelete.putExtra("isPush", isPushNotification);
			intentDelete.putExtra("classOrUrl", (String)classOrService);
		}
		// Ajout de toutes les données
		if (allData != null && intentDelete != null) {
			for(Map.Entry<String, String> entry : allData.entrySet()) {
				intentDelete.putExtra(entry.getKey(), entry.getValue());
			}
		}
		setDeleteIntentInPendingIntent();
	}
	/** Set un intent dismiss par défaut envoyé à NotifReceiver*/
	private void setDefaultDeleteIntent(){
		intentDelete = new Intent(mContext, NotifReceiver.class);
		intentDelete.putExtra("defaultDismiss", true);
		intentDelete.putExtra("id", mId);
		setDeleteIntentInPendingIntent();
	}

	private Intent intentDelete;
	/**
	 * Rewrites the "id" extra to the current mId and uses mId as the request code, so each
	 * notification id gets its own delete PendingIntent.
	 */
	private void setDeleteIntentInPendingIntent(){
		if(intentDelete !=null){
			intentDelete.removeExtra("id");
			intentDelete.putExtra("id", mId);
			MyLog.debug("===setDeleteIntentInPendingIntent - intentDelete.putExtra(Url.SQL_ID, mId) - mId : "+mId);
		}
		PendingIntent deletePendingIntent = PendingIntent.getBroadcast(mContext, mId, intentDelete, 0);
		notificationBuilder.setDeleteIntent(deletePendingIntent);
	}

	private PendingIntent getDismissPendingIntentForAction(){
		Intent dismissIntent = new Intent(mContext, NotifReceiver.class);
		dismissIntent.putExtra("id", mId);
		// An action per id gives each notification its own dismiss PendingIntent, apart from its
		// delete intent.
		dismissIntent.setAction("dismiss" + mId);
		return PendingIntent.getBroadcast(mContext, 0, dismissIntent, 0);
	}

	/**Add the ic_launcher to the notification*/
	public static void displayDefaultLocalNotif(Context context,Class<?> classOnClick,Integer idNotif,HashMap<String, String> customDatas) {
		Notif notif = new Notif(context,"global_channel",
				context.getString(R.string.nofitTicker),
				context.getString(R.string.nofitTitle),
				context.getString(R.string.nofitMessage));
		notif.setIcon(TypesVar.getResourceIdWithString(context, "ic_launcher", TypesVar.TypeR.DRAWABLE), null);
		notif.setPushNotification(false);
		notif.setContentIntent(classOnClick, customDatas);
		notif.setAutoCancel(true);
		notif.show(0);
	}

	/****************************** MODULE NOTIFICATION WITHOUT PLAYING *********************************/

	public static boolean canDisplayLocalNotificationAfterXDaysWithoutPlaying(Context ctx) {
		long tsNow = MyTime.getCurrentMs();
		long tsLockLastSeen = AccountTools.getLastSeen(ctx);
		long daysBeforeNotificationInMs = 0;
		if (AdsToolsValues.getInstance(ctx).isLocalNotificationActive()
				&& SettingsActivity.isNotificationsActive(ctx)) {
			// The 24L makes the product a long, so 3 days gives 259,200,000 ms, and large day
			// counts do not overflow int.
			daysBeforeNotificationInMs = AdsToolsValues.getInstance(ctx).getLocalNotificationDaysFrequence()*24L*60*60*1000;
			if (tsNow - daysBeforeNotificationInMs >= tsLockLastSeen) {
				AccountTools.setLastSeen(ctx, tsNow);
				MyLog.debug("======CAN DISPLAY NOTIF ? true - daysBeforeNotificationInMs="+daysBeforeNotificationInMs);
				return true;
			}
		}
		MyLog.debug("======CAN DISPLAY NOTIF ? false - daysBeforeNotificationInMs="+daysBeforeNotificationInMs);
		return false;
	}





	/****************************** NOTIFICATION PREFS GET SET REMOVE *********************************/

	public static void setPushNotificationDisplayed(Context ctx,int idPush) {
		getNotificationsPrefs(ctx).putString("idPushNotification",TypesVar.stringValue(idPush));
		getNotificationsPrefs(ctx).putBoolean("idPushNotification"+idPush,true);
	}

	public static boolean isPushNotificationAlreadyDisplayed(Context ctx,int id) {
		return getNotificationsPrefs(ctx).getBoolean("idPushNotification"+id,false);
	}

	public static String getIdLastPushNotificationDisplayed(Context ctx) {
		// "0" when no push id has been recorded.
		return getNotificationsPrefs(ctx).getString("idPushNotification","0");
	}

	public static SecurePreferences getNotificationsPrefs(Context ctx) {
		if (NOTIFICATION_PREFS == null) {
			NOTIFICATION_PREFS = new SecurePreferences(ctx, NOTIFICATIONS,Encrypt.getDefaultBasicKey(ctx), true);
		}
		return NOTIFICATION_PREFS;
	}
}

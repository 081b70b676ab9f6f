package dorrovio.android.app;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import dorrovio.android.activities.NavigationHelper;
import dorrovio.android.libgdx.core.ads.AdsTools;
import dorrovio.android.libgdx.core.ads.listeners.ListenerAdsAllInfos;
import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.user.AccountTools;
import dorrovio.android.libgdx.core.user.User;
import dorrovio.android.libgdx.core.user.UserGamer;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.net.InternetTools;
import dorrovio.android.objects.Notif;
import dorrovio.android.service.MyServices;

/**
 * Application subclass holding process-wide singletons; they are static, so they are only valid
 * once onCreate() has run in this process.
 */
public class MApplication extends Application
{

	/******************** Main parameters ********************/

	/**
	 * 	Set to true if you need use WorkerServices (Intent service : data download, user stats collection, ...) 
	 */
	public static boolean USE_WORKER_SERVICES = false;
	
	/**
	 *  Send user's stats
	 */
	private static boolean SEND_PROFILE_ACTIVE = false;

	/**
	 *  Is user's time session registered for stats
	 */
	public static boolean SESSIONS_TIME_REGISTER = true;


	// INIT
	protected static Context mAppContext;
	/**
	 * Static fields live for the whole process; mAppContext holds the application context, not an
	 * activity, so keeping it here does not leak an activity.
	 */
	protected static NavigationHelper mNavigationHelper;
	protected static UserGamer mUserGamer;


	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.debug(" constructor created " + MyTime.getFormatedTime("HH:mm:ss"));

		// Store global values
		initializeMApplication(this);

		// Create global notifications channel
		Notif.createNotificationChannel(this, "global_channel", "Global notifications", "Global notifications from this app");
	}

	/**
	 * Stock globals values internaly for easy using 
	 *   
	 * @param application
	 */
	public static void initializeMApplication(Application application)
	{
		// The application context is stored rather than the Application itself, so callers get a
		// context that outlives every activity.
		mAppContext = application.getApplicationContext();
		
    	// Global navigation helper 
	    mNavigationHelper = new NavigationHelper(application);

	    // Remove potential launching notification
	    if(Notif.getNotificationProgressLaunched(application)>-1)
	    	Notif.cancelNotification(application, Notif.getNotificationProgressLaunched(application));
	    
		// Listner : default global background services 
	    MyServices.createListeners();	
	}

	public static Context getAppContext() {
		return mAppContext;
	}

	/**
	 * Lazily recreates the helper if initializeMApplication has not run yet; this relies on
	 * mAppContext already being set, otherwise the helper is built with a null context.
	 */
	public static NavigationHelper getNavigationHelper() 
	{
		// If really necessary (edge case)
		if (mNavigationHelper == null)
			mNavigationHelper = new NavigationHelper(getAppContext());
		
		return mNavigationHelper;
	}

	/**
	 * Get or Set position (Ads provider) of each banners on screen (RectNew.getDisplayAreas)
	 */
	public static void initializeAds(Context context, ListenerAdsAllInfos listener)
	{
		AdsTools.getAllAdsPositions(context,listener);	
	}
	
	/**
	 * Send user's stats to server
	 *  
	 * @param context
	 * @param appsInfo
	 */
	public static void sendAccount(Context context, HashMap<String,String> appsInfo)
	{
		// Does nothing at all while SEND_PROFILE_ACTIVE is false, which is its value in this
		// class.
		if (SEND_PROFILE_ACTIVE)
		{
        	InternetTools mInternetTools = new InternetTools(context);
        	if (mInternetTools.isConnected())
        	{
        		User.send(context, appsInfo, null);	        	
	     	}
	     	else
	     	{
	     		// When offline, sending is deferred through AccountTools instead of being dropped.
	     		AccountTools.scheduleSendAccount(context);
	     	}
        }
	}

	/**
	 * Current User (if logged)
	 * 
	 * @return UserGamer integrate user's data
	 */
	public static synchronized UserGamer getCurrentUser(Context context){
		int userId = User.getCurrentUserId(context);
		if(mUserGamer!=null){
			if(mUserGamer.id!=userId)
				mUserGamer = new UserGamer(context, userId);
		}else
			mUserGamer = new UserGamer(context, userId);
		
		MyLog.debug("mUserGamer.id=" + mUserGamer.id + " id=" + userId);
		return mUserGamer;
	}


	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		MyLog.debug("=========== MApplication - onLowMemory()");
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		MyLog.debug("=========== MApplication - onTerminate()");
	}
}

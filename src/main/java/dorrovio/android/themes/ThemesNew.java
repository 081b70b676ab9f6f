/*
 * Helpers that set an activity's window flags, orientation, title feature, action bar typeface and
 * system UI visibility, plus an instance that records the activity's visibility value once its
 * content view has run a posted task. Visibility reads return system UI visibility bits when
 * ApiTools.isSystemUIVisibility is true and raw window layout flags otherwise, so the same int can
 * come from two different flag sets. The fullscreen setters likewise return either system UI bits
 * or a window flag, depending on the branch taken.
 */
package dorrovio.android.themes;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.utils.ApiTools;
import dorrovio.android.utils.UiThreadTools;
import dorrovio.android.utils.listeners.ListenerOnUIThread;

public class ThemesNew {

	/**
	 * Set once by the constructor; only the instance visibility methods read it.
	 */
	protected Activity mActivity;
	
	public static boolean AUTO_RESIZE_ICON_OR_LOGO = true;
	/**
	 * Computed once at class load from the system display density; at density 2 this is 112 px,
	 * and the padding below is 112 / 3 = 37 by integer division.
	 */
	public static int ACTION_BAR_HEIGHT_PX = ResolutionNew.dpToPx(56);
	public static int ACTION_BAR_DEFAULT_ICON_PADDING = ACTION_BAR_HEIGHT_PX / 3;
	/**
	 * Stays 0 until the runnable posted by the constructor runs, then holds whatever
	 * getCurrentVisibility returned.
	 */
	private int visibilityActivity;
	
	public int getVisibilityActivityAsCreated()
	{
		return visibilityActivity;
	}
	public void updateCurrentVisibilityActivity()
	{
		visibilityActivity = getCurrentVisibilityActivity();
		MyLog.debug("================== Themes updateCurrentVisibilityActivity - visibilityActivity : " + visibilityActivity);
	}

	public int getCurrentVisibilityActivity()
	{
		MyLog.debug("===================== Themes getCurrentVisibilityActivity getCurrentVisibility : " + getCurrentVisibility(mActivity));
		// getCurrentVisibility is evaluated twice, once for the log line and once for the result.
		return getCurrentVisibility(mActivity);
	}
	
	public ThemesNew(Activity activity)
	{
		mActivity = activity;
		
		MyLog.debug("================== Themes created ");
		
		View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		// Posting defers the read until after the constructor returns, onto the content view's
		// message queue; until then visibilityActivity is 0.
		content.post(new Runnable() {
            @Override
            public void run() {
                // the content view is laid out now
            	updateCurrentVisibilityActivity();
            }
		});

		
	}
	
	/**
	 * When actionBarVisible is false this must run before the activity adds its content, since
	 * Android rejects requestWindowFeature after that. With onlyPortrait false the orientation is
	 * left untouched, and the typeface is applied only for a non-empty asset path.
	 */
	public static void setScreenStyle(Activity activity, boolean fullScreen, boolean onlyPortrait, boolean actionBarVisible, String actionBarTypeface)
	{
		try
		{
			if (!actionBarVisible)
			{
				setNoTitleActionBar(activity);
			}
			
			// Always called, so fullScreen false actively forces a non-fullscreen window instead
			// of leaving the flags as they were.
			setFullScreen(activity, fullScreen);
			
			if (onlyPortrait)
			{
				setOrientation(activity, true, false);
			}
			
			if (actionBarTypeface != null && actionBarTypeface.length() > 0)
			{
				setActionBarTypeface(activity, actionBarTypeface);
			}
		}
		catch (Exception e)
		{
			MyLog.error("=========== Themes setScreenStyle error : "+e.toString());
		}
	}
	

	public static int setFullScreen(Activity activity, boolean fullScreen)
	{

		int visibilityToApply = View.SYSTEM_UI_FLAG_FULLSCREEN;
		
		try
		{
			if (fullScreen)
			{
				// Set the window flag to be full screen
				visibilityToApply = WindowManager.LayoutParams.FLAG_FULLSCREEN;
				// Passing the same value as flags and mask sets only this bit and leaves the other
				// window flags alone.
				activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
			}
			else
			{
				// Force the window to not be full screen
				visibilityToApply = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
				activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				
			}
			
		}
		catch(Exception e)
		{
			MyLog.error("=========== Themes setFullScreen error : "+e.toString());
			
		}
		
		// The window flag chosen above is returned even if setFlags threw, because it is assigned
		// before the call.
		return visibilityToApply;
	}
	
	/**
	 * Picks one of four fixed orientations; onlyPortrait false means landscape, not an unlocked
	 * orientation.
	 */
	public static void setOrientation(Activity activity, boolean onlyPortrait, boolean inverse)
	{
		try
		{
			if (onlyPortrait)
			{
				if (inverse)
				{
					activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				}
				else
				{
					activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
				}
			}
			else
			{
				if (inverse)
				{
					activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
				else
				{
					activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
				}
			}
		}
		catch(Exception e)
		{
			MyLog.error("=========== Themes setOrientation error : "+e.toString());
			
		}
	}
	
	public static void setNoTitleActionBar(Activity activity)
	{
		try
		{
			// Android throws if this is requested after content has been added; that exception is
			// only logged here.
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		catch(Exception e)
		{
			MyLog.error("=========== Themes setNoTitleActionBar error : "+e.toString());
		}
	}
	
	public static void setActionBarTypeface(Activity activity, String actionBarTypefacePathAssets)
	{
		try
	    {
	        // Looks up the framework's title view by resource name; if it is not found, titleView
	        // is null and setTypeface throws, which the catch logs. The path is relative to the
	        // app's assets folder.
	        int titleId = activity.getResources().getIdentifier("action_bar_title", "id", "android");
	        TextView titleView = (TextView) activity.findViewById(titleId);
	        titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(),actionBarTypefacePathAssets));
	    }
		catch(Exception e)
		{
			MyLog.error("=========== Themes setActionBarTypeface error : "+e.toString());
		}
	}
	
	public static void setFullScreenPortraitActionBar(Activity activity, boolean onlyPortrait, boolean actionBarVisible)
	{
		// Always fullscreen and never sets a typeface.
		setScreenStyle(activity, true, onlyPortrait, actionBarVisible, null);
	}
	
	public static void hideNavigationBar(final Activity act)
	{
		// View methods must run on the UI thread, so the change is posted there; when the check
		// below is false nothing changes.
		UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
			
			@Override
			public void runOnUIThread() {
				
				if (ApiTools.isFlagSystemUICompatible())
				{
					// Hide buttons navigation bar soft
					act.getWindow().getDecorView().setSystemUiVisibility(getVisibilityForImmersive());
				}
			}
		});
		
		
	}
	
	/**
	 * Unlike hideNavigationBar this touches the decor view directly, so callers must already be on
	 * the UI thread.
	 */
	public static int setFullScreenAutoHideStatusBarAndNavigationBar(final Activity act)
	{

		MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar");

		int visibilityToApply = 0;
		
		if (ApiTools.isFlagSystemUICompatible())
		{
			MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar isFlagSystemUICompatible true");
			
			int currentVisibility = act.getWindow().getDecorView().getSystemUiVisibility();
			visibilityToApply = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
			// The result combines LAYOUT_STABLE, LAYOUT_FULLSCREEN and FULLSCREEN with the four
			// immersive bits from getVisibilityForImmersive.
			visibilityToApply |= ThemesNew.getVisibilityForImmersive();

			MyLog.debug("============ Themes setFullScreenAutoHideStatusBarAndNavigationBar currentVisibility = "+ currentVisibility);
			MyLog.debug("============ Themes setFullScreenAutoHideStatusBarAndNavigationBar visibilityToApply = "+ visibilityToApply);

			// Skips the call only when the value matches exactly; any extra or missing bit leads
			// to a full replace.
			if (currentVisibility != visibilityToApply)
			{
				act.getWindow().getDecorView().setSystemUiVisibility(visibilityToApply);
			}

			
		}
		else
		{
			MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar isFlagSystemUICompatible false");
			// This fallback returns FLAG_FULLSCREEN, a window flag rather than a system UI
			// visibility value.
			visibilityToApply = setFullScreen(act, true);
			
			MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar visibilityToApply RETURN : " + visibilityToApply);
			
		}
		
		return visibilityToApply;
		
	}
	
	
	public static int getVisibilityForImmersive()
	{
		// With IMMERSIVE_STICKY the hidden bars reappear briefly on a swipe from the edge and hide
		// again on their own.
		return View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	}
	
	
	public static int getCurrentVisibilityFlags(Activity activity)
	{
		MyLog.debug("===========  Themes getCurrentVisibilityFlags : " + activity.getWindow().getAttributes().flags);
		// Returns all window layout flags, not just the fullscreen ones.
		return activity.getWindow().getAttributes().flags;
	}
	
	public static int getCurrentVisibility(Activity activity)
	{
		
		int currentVisibility = 0;
		
		// Decides which flag set the result comes from, so a caller comparing stored and current
		// values must stay on the same API path.
		if (ApiTools.isSystemUIVisibility())
		{
			currentVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
		}
		else
		{
			currentVisibility = getCurrentVisibilityFlags(activity);
		}
		return currentVisibility;
	}
	
	
}

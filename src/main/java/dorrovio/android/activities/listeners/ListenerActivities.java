/*
 * Callbacks an implementer receives for each activity lifecycle step, each passing the activity
 * concerned; all eight methods must be implemented.
 */
package dorrovio.android.activities.listeners;

import android.app.Activity;

public interface ListenerActivities {
	
	public abstract void onSavedInstanceState(Activity activity);

	public abstract void onStarted(Activity activity);

	public abstract void onStopped(Activity activity);

	public abstract void onResumed(Activity activity);

	public abstract void onPaused(Activity activity);

	public abstract void onDestroyed(Activity activity);
	
	public abstract void onCreated(Activity activity);

	public abstract void onNewIntented(Activity activity);

}

package dorrovio.android.activities;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps the activities of the process that registered themselves, in the order they came.
 */
public class NavigationHelper {

	private final ArrayList<Activity> mActivities = new ArrayList<Activity>();

	public NavigationHelper(Context context) {
	}

	public void add(Activity activity) {
		if (!mActivities.contains(activity))
			mActivities.add(activity);
	}

	public void remove(Activity activity) {
		mActivities.remove(activity);
	}
}

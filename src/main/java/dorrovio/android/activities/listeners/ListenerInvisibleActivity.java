/*
 * Single callback receiving an activity and its saved state on creation.
 */
package dorrovio.android.activities.listeners;

import android.app.Activity;
import android.os.Bundle;

public interface ListenerInvisibleActivity {

	void onCreated(Activity activity, Bundle savedInstanceState);
	
	
}

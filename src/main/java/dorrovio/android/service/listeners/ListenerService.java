/*
 * Callback with onStart taking a Context, and onTick also taking an integer id.
 */
package dorrovio.android.service.listeners;

import android.content.Context;

public interface ListenerService {

	public void onStart(Context context);
	public void onTick(Context context, int id);
	
}

/*
 * Callback that receives a Context and the Intent delivered at boot.
 */
package dorrovio.android.service.listeners;

import android.content.Context;
import android.content.Intent;

public interface ListenerOnBoot {

	public void onBoot(Context context, Intent intent);
	
}

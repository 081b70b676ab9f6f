/*
 * Callback that WorkerService.doWork calls with the input Bundle and integer id.
 */
package dorrovio.android.service.listeners;

import android.content.Context;
import android.os.Bundle;

public interface ListenerOnServiceTick {

	public void onTick(Context context, Bundle bundle, int id);
}

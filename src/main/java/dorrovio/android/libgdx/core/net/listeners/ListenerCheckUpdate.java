/*
 * Callback carrying a newer version's code, name, mandatory flag, message and extra infos.
 */
package dorrovio.android.libgdx.core.net.listeners;

import java.util.HashMap;

public interface ListenerCheckUpdate {
	void onNeedToUpdate(int newVersionCode, String newVersionName, boolean mandatory, String msg, HashMap<String, String> infos);
}

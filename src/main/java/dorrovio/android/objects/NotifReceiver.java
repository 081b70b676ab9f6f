/*
 * Receives the broadcasts behind Notif's delete intents and dismiss action buttons. An
 * "interstitialId" extra opens an interstitial activity. Otherwise it cancels the notification
 * named by "id", which also stops its progress thread, and, unless the intent is the default
 * dismiss, resolves "classOrUrl" to an activity to start. FLAG_ACTIVITY_NEW_TASK is added because
 * a receiver starts activities outside any task.
 */
package dorrovio.android.objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dorrovio.android.ads.admob.InterstitialActivity;
import dorrovio.android.libgdx.core.crypt.BaseId;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.utils.PackagesInstalledAndIntentTools;

public class NotifReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent i) {

		Intent intentToLaunch = null;
		Bundle extras = i.getExtras();
		if(extras != null){
			// Reads 0 when the extra is absent.
			int id = extras.getInt("id");
			String classOrUrl = extras.getString("classOrUrl");
			String interstitialId = extras.getString("interstitialId");
			boolean defaultDismiss = extras.getBoolean("defaultDismiss",false);
			boolean isClass = extras.getBoolean("isClass", false);
			MyLog.debug("notificationId="+id);
			MyLog.debug("classOrUrl="+classOrUrl);
			MyLog.debug("interstitialId="+interstitialId);
			MyLog.debug("defaultDismiss="+defaultDismiss);
			if(interstitialId != null){
				intentToLaunch = InterstitialActivity.getInterstitialIntent(ctx, 
						interstitialId == null ? BaseId.getInterstitialId(null) : interstitialId) ;
			}else{
				Notif.cancelNotification(ctx, id);
				if(!defaultDismiss && classOrUrl != null && !classOrUrl.isEmpty()){
					intentToLaunch = PackagesInstalledAndIntentTools.getIntentFromClassOrUrlOrPackageString(ctx, classOrUrl);
				}else{
					// Returns without launching for the default dismiss or when no target was
					// stored.
					return;
				}
			}
			if(intentToLaunch != null){
				ctx.startActivity(intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}
}

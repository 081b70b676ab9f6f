/*
 * Vibrates the device for duration milliseconds when the VIBRATE permission is granted; without
 * the permission it only logs a warning and nothing vibrates.
 */
package dorrovio.android.libgdx.core.utils;

import android.content.Context;
import android.os.Vibrator;

import dorrovio.android.libgdx.core.net.CheckAppInfos;

public class MyVibrator {
    public static void vibrate(Context c, int duration){
        if(!CheckAppInfos.isPermissionGranted(c, "android.permission.VIBRATE")) MyLog.warning("======= MyVibrator.java - error : You need VIBRATE permission !");
        else {
            Vibrator v = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(duration);
        }
    }
}

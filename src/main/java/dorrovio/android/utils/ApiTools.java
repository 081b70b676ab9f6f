/*
 * Answers feature-availability questions by comparing the running device's API level,
 * Build.VERSION.SDK_INT, against a fixed threshold, so callers can branch before calling newer
 * framework methods.
 */
package dorrovio.android.utils;

import android.os.Build;

public class ApiTools {

    public static boolean isActionBarCompatible() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isSystemUIVisibility() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isPatternsCompatible() {
        return Build.VERSION.SDK_INT >= 8;
    }

    public static boolean isBackgroundCompatible() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /**
     * This is the inverse of isBackgroundCompatible: it is true only below level 16.
     */
    public static boolean isSetClassNameNeeded() {
        return Build.VERSION.SDK_INT < 16;
    }

    public static boolean isLargeIconNotificationCompatible() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isAutoReportAnalyticsCompatible() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isFlagSystemUICompatible() {
        return Build.VERSION.SDK_INT >= 14;
    }




}

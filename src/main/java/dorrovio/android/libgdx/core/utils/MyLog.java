/*
 * Routes log messages to Android logcat, tagging each with the calling class, method and source
 * line read from the current thread's stack trace. A per-class switch table, looked up by simple
 * class name, silences chosen classes. Two static flags can force every entry to error level or
 * change the message prefix. The debug, error, warning and info shortcuts go through log2, which
 * reads one frame deeper than log to skip the shortcut itself. The Context overloads also write an
 * error-level copy and, when logOnAlertBox is set and an Activity is given, show the text in an
 * alert box.
 */
package dorrovio.android.libgdx.core.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import dorrovio.android.activities.FunctionsActivity;
import dorrovio.android.activities.MBaseGameActivity;
import dorrovio.android.activities.NavigationHelper;
import dorrovio.android.app.MApplication;
import dorrovio.android.crypt.AESCrypt;
import dorrovio.android.googlegms.Analytics;
import dorrovio.android.libgdx.core.ads.AdsTimer;
import dorrovio.android.libgdx.core.ads.AdsTools;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.ads.admob.AdViewNew;
import dorrovio.android.libgdx.core.ads.admob.InterstitialNew;
import dorrovio.android.libgdx.core.crypt.BaseId;
import dorrovio.android.libgdx.core.crypt.Hash;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.net.CheckAppInfos;
import dorrovio.android.libgdx.core.net.HttpRequestHelper;
import dorrovio.android.libgdx.core.net.JsonHelper;
import dorrovio.android.libgdx.core.net.SSL;
import dorrovio.android.libgdx.core.user.AccountTools;
import dorrovio.android.libgdx.core.user.UserGamer;
import dorrovio.android.net.PushNotification;
import dorrovio.android.objects.AlertBox;
import dorrovio.android.objects.TimerNew;
import dorrovio.android.service.base.MyJobIntentService;
import dorrovio.android.sounds.Beep;
import dorrovio.android.themes.ThemesNew;
import dorrovio.android.utils.UiThreadTools;
import dorrovio.android.views.ImageTools;

/**
 * All members are static, so the flags and the switch table are shared across the process and a
 * change takes effect for every caller at once.
 */
public class MyLog {

    // if set to true, every log is written at the error level
    public static boolean FORCE_ALL_LOG_IN_ERROR = false;
    /**
     * When true, log and log2 prefix messages with a short marker only; when false they also
     * repeat the tag inside the message. The tag passed to Log is built either way.
     */
    public static boolean DISABLE_TAG = true;

    /**
     * Level chosen by callers of log, log2 and the shortcuts; each value maps to one
     * android.util.Log method in the switch statements.
     */
    public enum Type{
        ERROR,
        INFO,
        DEBUG,
        VERBOSE,
        WARN
    }

    // activate (true) / desactive (false) logs per class; classes not listed are logged
    public static final HashMap<String, Boolean> DISPLAY_LOG = new HashMap<String, Boolean>() {{
        // Keys are simple class names, so classes with the same simple name in different packages
        // share one switch. The map is an anonymous HashMap subclass filled by an instance
        // initializer and stays modifiable, so entries can be toggled at runtime.
        put(HttpRequestHelper.class.getSimpleName(), false);
        put(PushNotification.class.getSimpleName(), false);
        put(JsonHelper.class.getSimpleName(), false);
        put(SecurePreferences.class.getSimpleName(), false);
        put(AESCrypt.class.getSimpleName(), false);
        put(Hash.class.getSimpleName(), false);
        put(Analytics.class.getSimpleName(), false);
        put(CheckAppInfos.class.getSimpleName(), false);
        put(NavigationHelper.class.getSimpleName(), false);
        put(MApplication.class.getSimpleName(), false);
        put(FunctionsActivity.class.getSimpleName(), true);
        put(ThemesNew.class.getSimpleName(), false);
        put(MBaseGameActivity.class.getSimpleName(), true);
        put(AlertBox.class.getSimpleName(), true);
        put(InterstitialNew.class.getSimpleName(), false);
        put(AdViewNew.class.getSimpleName(), false);
        put(AdsTimer.class.getSimpleName(), false);
        put(AdsTools.class.getSimpleName(), false);
        put(AdsToolsValues.class.getSimpleName(), false);
        put(BaseId.class.getSimpleName(), false);
        put(ImageTools.class.getSimpleName(), false);
        put(SSL.class.getSimpleName(), true);
        put(AccountTools.class.getSimpleName(), false);
        put(UserGamer.class.getSimpleName(), false);
        put(MyJobIntentService.class.getSimpleName(), false);
        put(Beep.class.getSimpleName(), false);
        put(TimerNew.class.getSimpleName(), false);
    }};

    /**
     * Read only by log(Context, String), and the alert box there also needs a non-null Context.
     */
    public static boolean logOnAlertBox = false;

    /**
     * Cuts the name at the first '$' so inner and anonymous classes use the outer class's entry,
     * e.g. "Foo$1" looks up "Foo". A null name or a name with no entry counts as active; otherwise
     * the stored Boolean decides.
     */
    public static boolean isLogActive(String className){
        if(className != null && className.contains("$")) className = className.substring(0, className.indexOf("$")); //remove $1 in pattern

        return DISPLAY_LOG.get(className) == null || DISPLAY_LOG.get(className);
    }

    /**
     * Logs at the given level, tagged with the direct caller. Index 3 assumes log is called
     * straight from the caller's own code; going through another helper would tag the helper
     * instead, which is why the shortcuts use log2.
     */
    public static void log(Type logType, String message){
        if(FORCE_ALL_LOG_IN_ERROR) logType = Type.ERROR;
        try {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace(); // 3 = level on the stack to display info
            // Keeps the text after the last '.', e.g. "dorrovio.android.net.InternetTools" becomes
            // "InternetTools", the same form used as keys in DISPLAY_LOG.
            String ClassName = ste[3].getClassName().substring(ste[3].getClassName().lastIndexOf(".") + 1, ste[3].getClassName().length());

            if(isLogActive(ClassName)) {
                String Method = ste[3].getMethodName();
                String ligne = ste[3].getLineNumber() + ")";
                String TAG = "Class: " + ClassName + ", " + Method + " (l" + ligne + ")";
                if(DISABLE_TAG) message = "=== log=" + message;
                else message = "========== " + TAG + " - log=" + message;
                switch (logType) {
                    case ERROR:
                        Log.e(TAG, message); // error
                        break;
                    case INFO:
                        Log.i(TAG, message); // infos message
                        break;
                    case DEBUG:
                        Log.d(TAG, message); // debug message
                        break;
                    case VERBOSE:
                        Log.v(TAG, message); // Verbose infos
                        break;
                    case WARN:
                        Log.w(TAG, message); // warn
                        break;
                }
            }
        }catch (Exception e){
                // If the stack is shorter than expected or anything else fails, the message is
                // still written under a fixed tag and nothing propagates to the caller.
                Log.e("Functions Log error", "Error : " + e.toString() + " - " + message);
        }
    }

    public static int id = 1;

    /**
     * Same as log but reads frame 4, one deeper, because it is meant to be reached through debug,
     * error, warning or info. A direct call would report the caller's caller.
     */
    public static void log2(Type logType, String message){
        if(FORCE_ALL_LOG_IN_ERROR) logType = Type.ERROR;
        try {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace(); // 4 = level on the stack to display info (called through debug/error/warning/info)
            String ClassName = ste[4].getClassName().substring(ste[4].getClassName().lastIndexOf(".") + 1, ste[4].getClassName().length());
            if(isLogActive(ClassName)) {
                String Method = ste[4].getMethodName();
                String ligne = ste[4].getLineNumber() + ")";
                String TAG = "Class: " + ClassName + ", " + Method + " (l" + ligne + ")";
                if(DISABLE_TAG) message = "=== log=" + message;
                else message = "========== " + TAG + " - log=" + message;
                switch (logType) {
                    case ERROR:
                        Log.e(TAG, message); // error
                        break;
                    case INFO:
                        Log.i(TAG, message); // infos message
                        break;
                    case DEBUG:
                        Log.d(TAG, message); // debug message
                        break;
                    case VERBOSE:
                        Log.v(TAG, message); // Verbose infos
                        break;
                    case WARN:
                        Log.w(TAG, message); // warn
                        break;
                }
            }
        }catch (Exception e){
            Log.e("Functions Log error", "Error : " + e.toString() + " - " + message);
        }
    }

    /**
     * Each shortcut adds exactly one frame between the calling code and log2, which the index 4
     * relies on. Wrapping these again would shift the reported class and method.
     */
    public static void debug(String message){
        log2(Type.DEBUG, message);
    }
    public static void error(String message){
        log2(Type.ERROR, message);
    }
    public static void warning(String message){
        log2(Type.WARN, message);
    }
    public static void info(String message){
        log2(Type.INFO, message);
    }

    /** Also shows the log in an alert box if logOnAlertBox is true */
    public static void log(Context c, Type logType, String message){
        // Unlike log(Type, String), this overload applies neither FORCE_ALL_LOG_IN_ERROR nor the
        // DISABLE_TAG prefix.
        try {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace(); // 3 = level on the stack to display info
            String ClassName = ste[3].getClassName().substring(ste[3].getClassName().lastIndexOf(".") + 1, ste[3].getClassName().length());
            String Method = ste[3].getMethodName();
            String ligne = ste[3].getLineNumber() + ")";
            if(isLogActive(ClassName)) {
                String TAG = "Class: " + ClassName + ", " + Method + " (l" + ligne + ")";
                switch (logType) {
                    case ERROR:
                        Log.e(TAG, message); // error
                        break;
                    case INFO:
                        Log.i(TAG, message); // infos message
                        break;
                    case DEBUG:
                        Log.d(TAG, message); // debug message
                        break;
                    case VERBOSE:
                        Log.v(TAG, message); // Verbose infos
                        break;
                    case WARN:
                        Log.w(TAG, message); // warn
                        break;
                }
                // The nested log(Context, String) sees this MyLog method as its frame-3 caller. It
                // therefore checks MyLog's switch (no entry, so active) and tags its error-level
                // copy with MyLog, and the original caller survives only in the text prepended
                // here.
                log(c, "true TAG : " + TAG + "\nLOG : " + message);
            }
        }catch (Exception e){
            Log.e("MyLog.log(ctx,t,m)", "Error : " + e.toString() + " - " + message);
        }
    }
    /**
     * Always writes at error level and ignores FORCE_ALL_LOG_IN_ERROR and DISABLE_TAG.
     */
    public static void log(String message){
        try {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace(); // 3 = level on the stack to display info
            String ClassName = ste[3].getClassName().substring(ste[3].getClassName().lastIndexOf(".") + 1, ste[3].getClassName().length());
            if(isLogActive(ClassName)) {
                String Method = ste[3].getMethodName();
                String ligne = ste[3].getLineNumber() + ")";
                String TAG = "Class: " + ClassName + ", " + Method + " (l" + ligne + ")";
                Log.e(TAG, message);
            }
        }catch (Exception e){
            Log.e("MyLog.log(m)", "Error: " + e.toString() + " - " + message);
        }
    }

    /** Also shows the log in an alert box if logOnAlertBox is true */
    public static void log(Context c, String message){
        try {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace(); // 3 = level on the stack to display info
            String ClassName = ste[3].getClassName().substring(ste[3].getClassName().lastIndexOf(".") + 1, ste[3].getClassName().length());

            if(isLogActive(ClassName)) {
                String Method = ste[3].getMethodName();
                String ligne = ste[3].getLineNumber() + ")";
                String TAG = "Class: " + ClassName + ", " + Method + " (l" + ligne + ")";

                Log.e(TAG, message);

                // The cast requires an Activity. Any other Context throws ClassCastException,
                // which the catch below turns into a log line instead of an alert.
                if (logOnAlertBox && c != null) UiThreadTools.alertBoxSimple((Activity) c, "log", "ERROR INFOS : " + TAG + "\nLOG : " + message);
            }

        }catch (Exception e) {
            Log.e("MyLog.log(ctx,m)", "Error : " + e.toString() + " - " + message);
        }
    }

}

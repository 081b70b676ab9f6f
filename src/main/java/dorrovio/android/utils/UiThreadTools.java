/*
 * Runs work on the Android main thread and shows alert dialogs there. Callers wrap work in a
 * ListenerOnUIThread. The Activity overload uses Activity.runOnUiThread, which runs at once if
 * already on the main thread, while the other overload always queues a post on the main Looper's
 * handler.
 */
package dorrovio.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import dorrovio.android.objects.AlertBox;
import dorrovio.android.objects.listeners.ListenerAlertBox;
import dorrovio.android.utils.listeners.ListenerOnUIThread;

public class UiThreadTools {

    public static void runOnUIThread(Activity a, final ListenerOnUIThread listener) {
        // A null activity drops the work without calling the listener.
        if (a != null) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.runOnUIThread();
                }
            });
        }
    }

    public static void runOnUIThread(final ListenerOnUIThread listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.runOnUIThread();
            }
        });
    }

    public static void setVisibility(final View view, final int visibility) {
        runOnUIThread(new ListenerOnUIThread() {
            @Override
            public void runOnUIThread() {
                // The null check runs inside the posted task, so a null view is ignored rather
                // than throwing.
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        });
    }

    public static void alertBoxSimple(final Activity act, final String title, final String message) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                UiThreadTools.alertBox(act, title, message, null, null, "OK", 0, null, true);
            }
        });
    }

    /**
     * This method does not switch threads itself. alertBoxSimple wraps it in runOnUiThread,
     * passing only a right-hand OK button, no listener, zero duration and cancelable true.
     */
    public static void alertBox(Activity activity, String title, String message,
                                String buttonLeftString, String buttonMiddleString, String buttonRightString,
                                int duration, ListenerAlertBox listener, boolean cancelable) {
        AlertBox alertBox = new AlertBox(activity);
        AlertDialog alertDialog = alertBox.createAlertBox(title, message, buttonLeftString, buttonMiddleString,
                buttonRightString, duration, cancelable, listener);
        AlertBox.show(activity, alertDialog);
    }


}

/*
 * Ticks a registered listener periodically inside a daily time window, using JobIntentService work
 * instead of direct service starts. Callers construct it with a context and id, which registers
 * the listener in MyServices, chain the setters and call start() to pack the options into extras
 * and enqueue them. onHandleWork reads the extras back, ticks when allowed and arms an alarm whose
 * broadcast reaches AlarmReceiver, which enqueues the same extras as the next run. Each alarm time
 * is saved in default shared preferences under "intentService" plus the id, which
 * isAlreadyScheduled compares with the clock.
 */
package dorrovio.android.service.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.format.Time;

import java.util.ArrayList;

import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.service.MyServices;
import dorrovio.android.service.listeners.ListenerOnServiceTick;

public class MyJobIntentService extends JobIntentService {
    /**
     * Ids listed here make their next run stop without ticking or re-arming, ending that id's
     * chain. The list is shared by every instance in the process.
     */
    public static volatile ArrayList<Integer> idsListServiceToStop = new ArrayList<Integer>();
    /**
     * Interval used when the extras carry no "ms" value.
     */
    public static final long DEFAULT_REPEAT_MS = MyTime.getMsFromMinutes(15);
    public static final int[] DEFAULT_WEEK_DAYS = { 0, 1, 2, 3, 4, 5, 6 };
    /**
     * Counter for the constructor without an id: each call takes the current value and then
     * increments it, starting at 0.
     */
    public static int NB_SERVICES = 0;
    public int startHour = 8;
    public int stopHour = 22;
    public int startMinute = 0;
    public int stopMinute = 0;

    public long repeatMs = DEFAULT_REPEAT_MS;
    public boolean forceFirstTick = false;
    public boolean wakeUp = false;
    public int weekDays[];
    public Context mContext;
    public boolean checkScheduled = false;
    
    public int mId;

    /**
     * Used by the system to create the service. Its id and options come only from the extras of
     * each piece of work.
     */
    public MyJobIntentService() {
        super();
    }

    public MyJobIntentService(Context context, int idListener) {
        createService(context, idListener , null);
    }


    public MyJobIntentService(Context context, int idListener, ListenerOnServiceTick listenerOnServiceTick) {
        createService(context, idListener, listenerOnServiceTick);
    }

    public MyJobIntentService(Context context,  ListenerOnServiceTick listenerOnServiceTick) {
        createService(context, NB_SERVICES++, listenerOnServiceTick);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Stores the context used by start() and registers a non-null listener under the id as a
     * string. A null listener leaves the registry as it is.
     */
    public void createService(Context context, int idListener, ListenerOnServiceTick listenerOnServiceTick) {
        this.mContext = context;
        if (listenerOnServiceTick != null) {
            MyServices.putListener(idListener + "", listenerOnServiceTick);
        }
        this.mId = idListener;
    }

    /**
     * With checkScheduled on, nothing is enqueued while a future alarm time is stored for this id.
     * Every enqueue, here and in AlarmReceiver, uses job id 9999, as JobIntentService needs one
     * job id per service class. Exceptions are logged and swallowed.
     */
    public MyJobIntentService start() {
        try {
            if (checkScheduled == false || isAlreadyScheduled(mContext, mId) == false) {
                Intent intent = new Intent(mContext, MyJobIntentService.class);
                intent.putExtra("id", mId);
                intent.putExtra("stopService", false);
                intent.putExtra("ms", repeatMs);
                intent.putExtra("startHour", startHour);
                intent.putExtra("stopHour", stopHour);
                intent.putExtra("startMinute", startMinute);
                intent.putExtra("stopMinute", stopMinute);
                intent.putExtra("weekDays", weekDays);
                intent.putExtra("wakeUp", wakeUp);
                intent.putExtra("forceFirstTick", forceFirstTick);

                enqueueWork(mContext, MyJobIntentService.class, 9999, intent);
            }
        } catch (Exception e) {
            MyLog.error("start intent service error: " + e.toString());
            e.printStackTrace();
        }
        return this;
    }

    public MyJobIntentService setTickOnInitialize(boolean forceTick) {
        this.forceFirstTick = forceTick;
        return this;
    }

    public MyJobIntentService setRepeatTimeMs(long repeatTime) {
        this.repeatMs = repeatTime;
        return this;
    }

    public MyJobIntentService setStartTime(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        return this;
    }

    public MyJobIntentService setCheckIfAlreadyScheduled(boolean checkScheduled) {
        this.checkScheduled = checkScheduled;
        return this;
    }

    public MyJobIntentService setStopTime(int stopHour, int stopMinute) {
        this.stopHour = stopHour;
        this.stopMinute = stopMinute;
        return this;
    }

    public MyJobIntentService setWakeUpPhone(boolean wakeUp) {
        this.wakeUp = wakeUp;
        return this;
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Missing extras become an empty bundle, so the reads fall back to id 0, the 15-minute
        // interval and no forced tick.
        Bundle extras = null;
        if (intent != null) {
            extras = intent.getExtras();
        }
        if (extras == null) {
            extras = new Bundle();
        }
        boolean forceFirstTick = extras.getBoolean("forceFirstTick", false);
        int idListener = extras.getInt("id", 0);
        // The fields are filled from the extras because this instance was built by the system.
        // scheduleNextUpdate uses the wakeUp field.
        mId = idListener;
        
        MyLog.error("MyJobIntentService onHandleWork idService="+idListener);
        repeatMs = extras.getLong("ms", DEFAULT_REPEAT_MS);
        wakeUp = extras.getBoolean("wakeUp", false);

        if (hasToStopService(extras)) {
            stopSelf();
        } else {
            // An interval of 0 turns off ticking and re-arming.
            if(repeatMs!=0) {
                Time curr = MyTime.getCurrentTime();
                // Outside the window the run still re-arms, so the chain keeps going until the
                // next allowed time.
                if (canScheduleServiceAtThisTime(extras, curr) || forceFirstTick) {
                    tick(extras, idListener);
                    MyLog.debug("ID : " + idListener + " - canScheduleServiceAtThisTime ON TICK" + " forceFirstTick:" + forceFirstTick);
                }
                scheduleNextUpdate(extras);
            }
            MyLog.debug("Intent ID : " + idListener + " - repeatMs=" + repeatMs);
        }
    }

    /**
     * Passes the listener this service, the extras and the id. When no listener is registered for
     * the id, nothing happens and the run still re-arms.
     */
    private void tick(Bundle extras, int idListener) {
        if (MyServices.getListener(idListener + "") != null) {
            MyServices.getListener(idListener + "").onTick(this, extras, idListener);
        }
    }

    /**
     * Arms one alarm for repeatMs from now, moved to the window start when that time falls outside
     * the window.
     */
    private void scheduleNextUpdate(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }

        int idListener = extras.getInt("id", 0);
        // Only the first run may be forced; runs that come from the alarm tick only inside the
        // window.
        extras.putBoolean("forceFirstTick", false);

        int startHour = extras.getInt("startHour", 8);
        int startMinute = extras.getInt("startMinute", 0);
        long repeatMs = extras.getLong("ms", DEFAULT_REPEAT_MS);

        // The alarm targets AlarmReceiver, which hands later runs to enqueueWork: a plain service
        // start is not taken by a job-based service on Android 8 and later.
        Intent myAlarm = new Intent(this, AlarmReceiver.class);
        myAlarm.setAction(idListener + "");
        myAlarm.putExtras(extras);

        // The request code and the action are both the id, so each id keeps a single alarm.
        // FLAG_UPDATE_CURRENT and AlarmManager.set replace it on each re-arm, carrying the latest
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, idListener, myAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        long currentTimeMs = MyTime.getCurrentMs();
        long nextTimeMs = currentTimeMs + repeatMs;
        Time curr = new Time();
        curr.set(currentTimeMs);
        MyLog.error("ID : " + idListener + " - repeatMs=" + repeatMs + " -  Current TIME : day :" + curr.weekDay + " hour:" + curr.hour + ":" + curr.minute + ":" + curr.second + "s");
        curr.set(nextTimeMs);
        MyLog.error("ID : " + idListener + " - repeatMs=" + repeatMs + " - NEXT TIME : day :" + curr.weekDay + " hour:" + curr.hour + ":" + curr.minute + ":" + curr.second + "s");

        // Example with the 8:00-22:00 window and 15 minutes: at 21:50 the next time, 22:05, is
        // rejected, and curr is set to 8:00 of the same day. That is past, so one day is added,
        // giving 8:00 tomorrow. If the next time already falls on the following day, its 8:00 is
        // ahead and no day is added.
        if (canScheduleServiceAtThisTime(extras, curr) == false) {
            curr.hour = startHour;
            curr.minute = startMinute;
            curr.second = 0;
            nextTimeMs = curr.toMillis(false);
            if (nextTimeMs < currentTimeMs) {
                nextTimeMs += 86400000L;
            }
            MyLog.error("ID : " + idListener + " - repeatMs=" + repeatMs + " - CHANGED NEXT TIME : day :" + curr.weekDay + " hour:" + curr.hour + ":" + curr.minute + ":" + curr.second + "s");
        }
        AlarmManager alarmManager;
        try {
            alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            
            // RTC_WAKEUP wakes the device for the alarm, while RTC waits until it is awake. The
            // stored time is what isAlreadyScheduled checks.
            alarmManager.set((wakeUp == true) ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, nextTimeMs, pendingIntent);
            setScheduledTime(this, idListener, nextTimeMs);
        } catch (Exception e) {
            MyLog.error("set alarm error: " + e.toString());
        }
    }

    /**
     * Returns true when the time lies between startHour:startMinute inclusive and
     * stopHour:stopMinute exclusive, using hour and minute only. With 8:00 and 22:00, both 7:59
     * and 22:00 fail and 21:59 passes. A start of 0:00 with a stop of 24:00 skips the test and
     * allows every time.
     */
    private boolean canScheduleServiceAtThisTime(Bundle bundle, Time scheduledTime) {
        boolean needChangeTime = false;
        int startHour = bundle.getInt("startHour", 8);
        int stopHour = bundle.getInt("stopHour", 22);
        int startMinute = bundle.getInt("startMinute", 0);
        int stopMinute = bundle.getInt("stopMinute", 0);

        int[] weekDays = bundle.getIntArray("weekDays");
        if (weekDays == null) {
            weekDays = DEFAULT_WEEK_DAYS;
        }

        if (startHour > 0 || startMinute > 0 || (stopHour > 0 && stopHour < 24) || (stopMinute > 0 && stopMinute < 60)) {
            if (scheduledTime.hour >= startHour && scheduledTime.hour <= stopHour) {
                if (scheduledTime.hour == startHour && scheduledTime.minute < startMinute) {
                    MyLog.debug("======= MyJobIntentService - "+ " ID : " + mId + " needChangeTime " + "scheduledTime.hour == startHour && scheduledTime.minute < startMinute");
                    needChangeTime = true;
                } else if (scheduledTime.hour == stopHour && scheduledTime.minute >= stopMinute) {
                    MyLog.debug(" ID : " + mId + " needChangeTime " + "scheduledTime.hour == stopHour || scheduledTime.minute >= stopMinute");
                    needChangeTime = true;
                } else {
                    needChangeTime = false;
                }
            } else {
                MyLog.debug("  ID : " + mId + "scheduledTime.hour > startHour || scheduledTime.hour <= stopHour");
                needChangeTime = true;
            }
        } else {
            needChangeTime = false;
        }

        MyLog.debug("  ID : " + mId + "canScheduleServiceAtThisTime " + (needChangeTime == false));
        return !needChangeTime;
    }

    /**
     * True when the id is in idsListServiceToStop or the extras carry stopService as true. start()
     * always sends false.
     */
    private boolean hasToStopService(Bundle bundle) {
        boolean result = false;

        if (idsListServiceToStop.contains(bundle.getInt("id", 0)) || bundle.getBoolean("stopService", false)) {
            MyLog.debug("hasToStopService TRUE - id=" + bundle.getInt("id", 0) + ", STOP_SERVICE=" + bundle.getBoolean("stopService", false));
            result = true;
        } else {
            MyLog.debug("hasToStopService FALSE - id=" + bundle.getInt("id", 0) + ", STOP_SERVICE=" + bundle.getBoolean("stopService", false));
            result = false;
        }
        return result;
    }

    /**
     * Target of the repeating alarm, declared in the manifest beside the service: it enqueues the
     * alarm's intent as the next run.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Puts the alarm's intent, carrying the extras from scheduleNextUpdate, back into the
            // work queue under the same job id 9999.
            enqueueWork(context, MyJobIntentService.class, 9999, intent);
        }
    }

    /**
     * Returns 0 when nothing has been stored for the id.
     */
    public static long getScheduledTime(Context context, int idListener) {
        MyLog.debug("getScheduledTime ID : " + idListener + " = " + PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService" + idListener, 0) + " - "
                + MyTime.getDateFromMs(PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService" + idListener, 0), "HH:mm:ss.SSS"));
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService" + idListener, 0);
    }

    public static void setScheduledTime(Context context, int idListener, long ms) {
        MyLog.debug("setScheduledTime ID : " + idListener + " = " + ms + " - " + MyTime.getDateFromMs(ms, "HH:mm:ss.SSS"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("intentService" + idListener, ms).commit();
    }

    /**
     * True only while the stored alarm time is in the future, so an id that was never scheduled
     * gives false.
     */
    public static boolean isAlreadyScheduled(Context context, int idListener) {
        MyLog.debug("isAlreadyScheduled ID : " + idListener + " = " + (MyTime.getCurrentMs() < getScheduledTime(context, idListener)));
        return MyTime.getCurrentMs() < getScheduledTime(context, idListener);
    }

}

/*
 * Runs a registered listener periodically inside a daily time window, re-arming itself with
 * AlarmManager after each run. Callers construct it with a context and id, which registers the
 * listener in MyServices under the id as a string. They then chain the setters and call start(),
 * which copies every option into intent extras and starts the service. The system runs
 * onHandleIntent on an instance of its own, so settings reach it only through those extras. Each
 * run checks the stop list, ticks if allowed and arms the next alarm, whose time is saved in
 * default shared preferences under "intentService" plus the id.
 */
package dorrovio.android.service.base;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;

import java.util.ArrayList;

import dorrovio.android.R;
import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.service.MyServices;
import dorrovio.android.service.listeners.ListenerOnServiceTick;

public class MyIntentService extends IntentService {
    /**
     * Ids listed here make their next run stop the service without ticking or arming a new alarm,
     * which ends that id's alarm chain. The list is static, so every instance in the process
     * shares it.
     */
    public static volatile ArrayList<Integer> idsListServiceToStop = new ArrayList<Integer>();
    static boolean FOREGROUND_SERVICE = false;
    public static final long DEFAULT_REPEAT_MS =  MyTime.getMsFromMinutes(30);
    public static final int[] DEFAULT_WEEK_DAYS = { 0, 1, 2, 3, 4, 5, 6 };
    /**
     * Counter for the constructor that takes no id: each call takes the current value and then
     * increments it, so the first such service gets id 0.
     */
    public static int NB_SERVICES = 0;

    public int startHour = 8;
    public int stopHour = 22;
    public int startMinute = 0;
    public int stopMinute = 0;
    /**
     * Interval between runs. With 0, a run may still tick but arms no alarm, so no further run
     * follows from it.
     */
    public long repeatMs = DEFAULT_REPEAT_MS;
    public boolean forceFirstTick = false;
    public boolean wakeUp = false;
    public int weekDays[];
    public Context mContext;
    public boolean checkScheduled = false;
    
    public int mId;

    /**
     * Used by the system when it creates the service. Such an instance has no context or listener
     * of its own and gets its id and options from the extras.
     */
    public MyIntentService() {
        super("MyIntentService");
    }

    public MyIntentService(Context context, int idListener) {
        super("MyIntentService");
        createService(context, idListener , null);
    }


    public MyIntentService(Context context, int idListener, ListenerOnServiceTick listenerOnServiceTick) {
        super("MyIntentService");
        createService(context, idListener, listenerOnServiceTick);
    }

    public MyIntentService(Context context,  ListenerOnServiceTick listenerOnServiceTick) {
        super("MyIntentService");
        createService(context, NB_SERVICES++, listenerOnServiceTick);
    }

    /**
     * Stores the context used by start() and registers the listener, if any, under the id as a
     * string. A null listener leaves the registry untouched, so a listener already registered for
     * that id stays in place.
     */
    public void createService(Context context, int idListener, ListenerOnServiceTick listenerOnServiceTick) {
        this.mContext = context;
        if (listenerOnServiceTick != null) {
            MyServices.putListener(idListener + "", listenerOnServiceTick);
        }
        this.mId = idListener;
    }

    /**
     * With checkScheduled on, nothing starts while a future alarm time is stored for this id,
     * which keeps a repeated start() from opening a second chain. Any exception from starting is
     * logged and swallowed, and the instance is returned for chaining.
     */
    public MyIntentService start() {
        try {
            if (checkScheduled == false || isAlreadyScheduled(mContext, mId) == false) {
                Intent intent = new Intent(mContext, MyIntentService.class).putExtra("id", mId).putExtra("stopService", false)
                        .putExtra("ms", repeatMs).putExtra("startHour", startHour).putExtra("stopHour", stopHour).putExtra("startMinute", startMinute).putExtra("stopMinute", stopMinute)
                        .putExtra("weekDays", weekDays).putExtra("wakeUp", wakeUp).putExtra("forceFirstTick", forceFirstTick);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (FOREGROUND_SERVICE) {
                        mContext.startForegroundService(intent);
                    } else {
                        mContext.startService(intent);
                    }
                } else {
                    mContext.startService(intent);
                }
            }
        } catch (Exception e) {
            MyLog.error("start intent service error: " + e.toString());
            e.printStackTrace();
        }
        return this;
    }

    public MyIntentService setTickOnInitialize(boolean forceTick) {
        this.forceFirstTick = forceTick;
        return this;
    }

    public MyIntentService setRepeatTimeMs(long repeatTime) {
        this.repeatMs = repeatTime;
        return this;
    }

    public MyIntentService setStartTime(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        return this;
    }

    public MyIntentService setCheckIfAlreadyScheduled(boolean checkScheduled) {
        this.checkScheduled = checkScheduled;
        return this;
    }

    public MyIntentService setStopTime(int stopHour, int stopMinute) {
        this.stopHour = stopHour;
        this.stopMinute = stopMinute;
        return this;
    }

    public MyIntentService setWakeUpPhone(boolean wakeUp) {
        this.wakeUp = wakeUp;
        return this;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent or missing extras become an empty bundle, so every read below falls
        // back to its default: id 0, the 30-minute interval and no forced tick.
        Bundle extras = null;
        if (intent != null) {
            extras = intent.getExtras();
        }
        if (extras == null) {
            extras = new Bundle();
        }
        boolean forceFirstTick = extras.getBoolean("forceFirstTick", false);
        int idListener = extras.getInt("id", 0);
        // These fields are overwritten from the extras because the system built this instance
        // without the caller's settings. scheduleNextUpdate reads wakeUp from the field.
        mId = idListener;

        repeatMs = extras.getLong("ms", DEFAULT_REPEAT_MS);
        wakeUp = extras.getBoolean("wakeUp", false);

        if (hasToStopService(extras)) {
            stopSelf();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && FOREGROUND_SERVICE) {
                Notification notification = new Notification.Builder(this, "global_channel")
                        .setSmallIcon(R.drawable.notif)
                        .build();
                startForeground(1, notification);
            }

            // The window is checked against the current time. The next alarm is still armed below
            // even when this run does not tick, unless the interval is 0.
            if (canScheduleServiceAtThisTime(extras, MyTime.getCurrentTime()) || forceFirstTick) {
                tick(extras, idListener);
                MyLog.debug("ID : " + idListener + " - canScheduleServiceAtThisTime ON TICK" + " forceFirstTick:" + forceFirstTick);
            }
            if (repeatMs != 0)
                scheduleNextUpdate(extras);
            MyLog.debug("Intent ID : " + idListener + " - repeatMs=" + repeatMs);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(0);
            }
        }
    }

    /**
     * Looks the listener up by the id as a string and passes it this service, the extras and the
     * id. With no listener registered, it logs an error and the run still re-arms.
     */
    protected void tick(Bundle extras, int idListener) {
        if (MyServices.getListener(idListener + "") != null) {
            MyServices.getListener(idListener + "").onTick(this, extras, idListener);
        } else {
            MyLog.error("MyServices Listener is null MyServices.LISTENERS=" + MyServices.LISTENERS + " - id=" + idListener);
        }
    }

    /**
     * Arms one alarm that restarts this service class with the same extras after repeatMs. When
     * that time falls outside the window, the alarm is moved to the next window start.
     */
    private void scheduleNextUpdate(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }

        int idListener = extras.getInt("id", 0);
        // Only the first run may be forced; later runs started by the alarm tick only inside the
        // window.
        extras.putBoolean("forceFirstTick", false);

        int startHour = extras.getInt("startHour", 8);
        int startMinute = extras.getInt("startMinute", 0);
        long repeatMs = extras.getLong("ms", DEFAULT_REPEAT_MS);

        Intent myAlarm = new Intent(this, this.getClass());
        // The action and the request code are both the id, so each id has its own PendingIntent.
        // FLAG_UPDATE_CURRENT plus AlarmManager.set then replace that id's earlier alarm instead
        // of adding another.
        myAlarm.setAction(idListener + "");
        myAlarm.putExtras(extras);

        PendingIntent pendingIntent = PendingIntent.getService(this, idListener, myAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        long currentTimeMs = MyTime.getCurrentMs();
        long nextTimeMs = currentTimeMs + repeatMs;
        Time curr = new Time();
        curr.set(currentTimeMs);
        MyLog.debug("==ID : " + idListener + " - repeatMs=" + repeatMs + " -  Current TIME : day :" + curr.weekDay + " hour:" + curr.hour + ":" + curr.minute + ":" + curr.second + "s");
        curr.set(nextTimeMs);
        MyLog.debug("==ID : " + idListener + " - repeatMs=" + repeatMs + " - NEXT TIME : day :" + curr.weekDay + " hour:" + curr.hour + ":" + curr.minute + ":" + curr.second + "s");

        // Example with the 8:00-22:00 window and a 30-minute interval: at 21:45 the next time,
        // 22:15, is rejected, and curr is reset to 8:00 of the same day. That is already past, so
        // one day is added, giving 8:00 tomorrow. At 23:50 the next time is 0:20 on the following
        // day, so 8:00 of that day is still ahead and no day is added.
        if (canScheduleServiceAtThisTime(extras, curr) == false) {
            curr.hour = startHour;
            curr.minute = startMinute;
            curr.second = 0;
            nextTimeMs = curr.toMillis(false);
            if (nextTimeMs < currentTimeMs) {
                nextTimeMs += 86400000L;
            }
            MyLog.debug("==ID : " + idListener + " - repeatMs=" + repeatMs + " - CHANGED NEXT TIME : day :" + curr.weekDay + " hour:" + curr.hour + ":" + curr.minute + ":" + curr.second + "s");
        }
        AlarmManager alarmManager;
        try {
            alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);

            // RTC_WAKEUP wakes the device to deliver the alarm, while RTC waits until it is awake.
            // The stored time lets isAlreadyScheduled see the pending alarm.
            alarmManager.set((wakeUp == true) ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, nextTimeMs, pendingIntent);
            setScheduledTime(this, idListener, nextTimeMs);
        } catch (Exception e) {
            MyLog.error("set alarm error: " + e.toString());
        }
    }

    /**
     * Returns true when the time lies between startHour:startMinute inclusive and
     * stopHour:stopMinute exclusive, judged by hour and minute. With 8:00 and 22:00, both 7:59 and
     * 22:00 are rejected and 21:59 is allowed. If start is 0:00 and the stop hour and minute are
     * outside 1-23 and 1-59, as with a stop of 24:00, every time is allowed.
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
                    MyLog.debug("ID : " + mId + " needChangeTime " + "scheduledTime.hour == startHour && scheduledTime.minute < startMinute");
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
     * always puts false there.
     */
    private boolean hasToStopService(Bundle bundle) {
        boolean result = false;

        if (idsListServiceToStop.contains(bundle.getInt("id", 0)) || bundle.getBoolean("stopService", false)) {
            MyLog.debug("==hasToStopService TRUE - id=" + bundle.getInt("id", 0) + ", STOP_SERVICE=" + bundle.getBoolean("stopService", false));
            result = true;
        } else {
            MyLog.debug("==hasToStopService FALSE - id=" + bundle.getInt("id", 0) + ", STOP_SERVICE=" + bundle.getBoolean("stopService", false));
            result = false;
        }
        return result;
    }

    public static long getScheduledTime(Context context, int idListener) {
        MyLog.debug("==getScheduledTime ID : " + idListener + " = " + PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService" + idListener, 0) + " - "
                + MyTime.getDateFromMs(PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService" + idListener, 0), "HH:mm:ss.SSS"));
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService" + idListener, 0);
    }

    public static void setScheduledTime(Context context, int idListener, long ms) {
        MyLog.debug("==setScheduledTime ID : " + idListener + " = " + ms + " - " + MyTime.getDateFromMs(ms, "HH:mm:ss.SSS"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("intentService" + idListener, ms).commit();
    }

    /**
     * True only while the stored alarm time is still in the future. An id that was never scheduled
     * reads 0, which makes it false.
     */
    public static boolean isAlreadyScheduled(Context context, int idListener) {
        MyLog.debug("==isAlreadyScheduled ID : " + idListener + " = " + (MyTime.getCurrentMs() < getScheduledTime(context, idListener)));
        return MyTime.getCurrentMs() < getScheduledTime(context, idListener);
    }

}

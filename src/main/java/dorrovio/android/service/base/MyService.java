/*
 * Dispatches service events to listeners held in a process-wide map from int id to
 * ListenerService. A start command calls the listener's onStart and a bind calls its onTick, each
 * choosing the listener by the "ID" extra, which is 0 when missing. The constructor with arguments
 * only fills the map, since the system runs an instance of its own.
 */
package dorrovio.android.service.base;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;

import dorrovio.android.R;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.service.listeners.ListenerService;

public class MyService extends Service {
    /**
     * Static, so the instance the system creates sees listeners registered through other
     * instances. A second put for the same id replaces the first.
     */
    private static HashMap<Integer, ListenerService> mListenersList = new HashMap<Integer, ListenerService>();
    private Context mContext;
    private int mId = 0;

    public MyService() {
    }

    public MyService(Context mContext, int mId, ListenerService listenerService) {
        this.mContext = mContext;
        mListenersList.put(mId, listenerService);
        this.mId = mId;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLog.debug("================ MyService onStartCommand");

        // Requires a listener registered under the id from the extras.
        mListenersList.get(getIdFromService(intent)).onStart(this);

        // The system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private int getIdFromService(Intent intent) {
        Bundle extras = null;
        if (intent != null) {
            extras = intent.getExtras();
        }
        if (extras == null) {
            extras = new Bundle();
        }
        int idListener = extras.getInt("ID", 0);

        return idListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        MyLog.debug("================ MyService onBind");
        // Only runs onTick; returning null gives binding clients no interface.
        mListenersList.get(getIdFromService(intent)).onTick(this, getIdFromService(intent));

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26+ the service goes to the foreground as soon as it is created, to meet the
        // deadline that applies to foreground starts, with a notification on the channel that
        // MApplication creates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(this, "global_channel")
                    .setSmallIcon(R.drawable.notif)
                    .build();
            startForeground(1, notification);
        }

    }
}

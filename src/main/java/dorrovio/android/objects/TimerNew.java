/*
 * Counts down on the main looper: start() posts the timer after waitingMs, and each run calls
 * onTick with the remaining count and the period, then reposts. When repeat reaches 0, finishNow
 * stops it and calls onFinish. With repeat 3 and 1000 ms, ticks come at 1, 2 and 3 seconds and the
 * finish at 4.
 */
package dorrovio.android.objects;

import android.os.Handler;
import android.os.Looper;

import dorrovio.android.libgdx.core.convert.MyTime;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.objects.listeners.ListenerTimer;

public class TimerNew implements Runnable{

	private Handler handler = new Handler(Looper.getMainLooper());
	private long waitingMs;
	private long repeat;
	private ListenerTimer listener;
	private boolean scheduled;
	private long time;

	public TimerNew(long waitingMs, long repeat, ListenerTimer listener) {
		this.waitingMs = waitingMs;
		this.repeat = repeat;
		this.listener = listener;
	}

	public void start() {
		time = MyTime.getCurrentMs();
		scheduled = true;
		handler.postDelayed(this, waitingMs);
	}

	/**
	 * Keeps the remaining repeat count, so a later start() resumes the count after a full
	 * waitingMs.
	 */
	public void stop() {
		handler.removeCallbacks(this);
		scheduled = false;
	}

	public void finishNow() {
		stop();
		listener.onFinish();
		MyLog.debug("========== TimerNew.java - finishNow - TIME="+MyTime.getCurrentMs()+" - duration="+(MyTime.getCurrentMs()-time));
	}

	@Override
	public void run() {
		if(repeat > 0){
			if(listener != null){
				listener.onTick(repeat, waitingMs);
			}
			// Decremented after onTick, so the listener receives the count before this tick.
			repeat--;
			handler.postDelayed(this, waitingMs);
		}else{
			finishNow();
		}
	}
}

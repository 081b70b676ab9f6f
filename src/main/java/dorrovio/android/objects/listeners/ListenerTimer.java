/*
 * Countdown callback pair that reports remaining and total seconds, then completion.
 */
package dorrovio.android.objects.listeners;

public interface ListenerTimer {

	public void onTick(long secondesToGo, long secondesTotal);

	public void onFinish();

}

/*
 * Drives the free-play keyboard: touches keys, cycles instruments and toggles the scroll lock.
 * Host.assertPlayed checks which sample played at which rate. Each test gets a fresh host and a
 * freshly set-up KeyboardFun.
 */
package bramevel.epiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardFunTest {

	private KeyboardFun activity;

	@Before
	public void start() {
		Host.prepare();
		activity = Robolectric.buildActivity(KeyboardFun.class).setup().get();
	}

	@Test
	public void keysPlayTheirNoteOnTheRightSample() {
		// Keys show no note names on this screen.
		assertEquals("", ((Button) activity.findViewById(R.id.mi)).getText().toString());
		// Keys on both sides of the re2n and fa2 boundary, where playback moves from the octave-3
		// sample to the octave-4 one, plus both ends of the keyboard.
		for (int key : new int[] { R.id.do1, R.id.mi, R.id.re2n, R.id.fa2, R.id.fa2n, R.id.sol2, R.id.si2, R.id.do4 }) {
			Host.press(activity.findViewById(key));
			Host.assertPlayed(key, R.id.piano);
		}
		// Only a touch down sounds.
		activity.findViewById(R.id.mi).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// An up event alone plays nothing; assertPlayed cleared the earlier plays, so any play
		// here would show.
		assertFalse(Host.soundPool().wasResourcePlayed(R.raw.octave3do));
	}

	@Test
	public void instrumentsCycleBackToPianoAndLockToggles() {
		ImageView instruments = (ImageView) activity.findViewById(R.id.instruments);
		int[] order = { R.id.bass, R.id.drums, R.id.flute, R.id.organ, R.id.strings, R.id.piano };
		int[] icons = { R.drawable.bass_instrument, R.drawable.drums_instrument, R.drawable.flute_instrument,
				R.drawable.organ_instrument, R.drawable.strings_instrument, R.drawable.piano_instrument };
		// Each click moves to the next instrument and shows its icon; six clicks from piano pass
		// through the other five and end on piano, and la must sound on each instrument's sample.
		for (int i = 0; i < order.length; i++) {
			instruments.performClick();
			assertEquals(icons[i], shadowOf(instruments.getDrawable()).getCreatedFromResId());
			Host.press(activity.findViewById(R.id.la));
			Host.assertPlayed(R.id.la, order[i]);
		}

		ImageView lock = (ImageView) activity.findViewById(R.id.lock);
		View scroll = activity.findViewById(R.id.scrollpiano);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		// While locked, the scroll view's touch listener consumes a down event so the keyboard
		// does not scroll; unlocking makes it return false, and a second click restores the lock
		// icon.
		assertTrue(shadowOf(scroll).getOnTouchListener().onTouch(scroll, down));
		lock.performClick();
		assertEquals(R.drawable.unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
		assertFalse(shadowOf(scroll).getOnTouchListener().onTouch(scroll, down));
		lock.performClick();
		assertEquals(R.drawable.lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
	}
}

package bramevel.epiano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

import app.App;
import bramevel.epiano.piano.Instruments;
import bramevel.epiano.lessons.tools.LessonsScores;
import dorrovio.android.libgdx.core.ads.AdsTimer;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.net.CheckAppInfos;
import studioportal.StatusServer;

/**
 * The host's part, done for the start and the tests: the billing stand-in bound as the store's
 * service, raw sounds playable by Robolectric's MediaPlayer, the manifest's VIBRATE permission
 * granted, and the studio-server replacement running.
 */
public final class Host {

	public static final String BILLING_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

	public static void prepare() {
		prepare(new IInAppBillingService.Stub());
	}

	public static void prepare(IInAppBillingService.Stub billing) {
		forgetSingletons();
		Application app = RuntimeEnvironment.getApplication();
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(BILLING_ACTION));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(BILLING_ACTION).setPackage("com.android.vending"), store, billing);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		shadowOf(app).grantPermissions(Manifest.permission.VIBRATE);
		startStudioServer();
	}

	private static synchronized void startStudioServer() {
		if (System.getProperty("studioportal.started") != null)
			return;
		try {
			StatusServer.start(443);
			System.setProperty("studioportal.started", "443");
		} catch (Exception e) {
			throw new IllegalStateException("studio-server replacement did not start", e);
		}
	}

	/**
	 * Robolectric gives each test a new application, but the library's singletons are static and
	 * would keep the last test's preferences.
	 */
	private static void forgetSingletons() {
		setStatic(LessonsScores.class, "lessonsScoresInstance", null);
		setStatic(AdsToolsValues.class, "adsToolsValue", null);
		setStatic(AdsToolsValues.class, "adTimerActive", false);
		setStatic(AdsTimer.class, "adTimerInstance", null);
		setStatic(CheckAppInfos.class, "INSTANCE", null);
		SecurePreferences.SECURE_PREFS.clear();
	}

	private static void setStatic(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The shadow of the SoundPool inside the app's one SoundTools. */
	public static ShadowSoundPool soundPool() {
		try {
			Field field = App.getSoundTool().getClass().getDeclaredField("soundPool");
			field.setAccessible(true);
			return shadowOf((SoundPool) field.get(App.getSoundTool()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Every key from the lowest up, a semitone apart. */
	private static final int[] CHROMATIC = { R.id.do1, R.id.do1n, R.id.re, R.id.ren, R.id.mi, R.id.fa, R.id.fan, R.id.sol,
			R.id.soln, R.id.la, R.id.lan, R.id.si, R.id.do2, R.id.do2n, R.id.re2, R.id.re2n, R.id.mi2, R.id.fa2, R.id.fa2n,
			R.id.sol2, R.id.sol2n, R.id.la2, R.id.la2n, R.id.si2, R.id.do3, R.id.do3n, R.id.re3, R.id.re3n, R.id.mi3, R.id.fa3,
			R.id.fa3n, R.id.sol3, R.id.sol3n, R.id.la3, R.id.la3n, R.id.si3, R.id.do4 };
	/** The C samples by instrument, in the order of Instruments.instruments. */
	private static final int[] OCTAVE3 = { R.raw.octave3do, R.raw.octave3do_bass, R.raw.octave3do_drums,
			R.raw.octave3do_flute, R.raw.octave3do_organ, R.raw.octave3do_strings };
	private static final int[] OCTAVE4 = { R.raw.octave4do, R.raw.octave4do_bass, R.raw.octave4do_drums,
			R.raw.octave4do_flute, R.raw.octave4do_organ, R.raw.octave4do_strings };

	/**
	 * Checks that the key was played once since the last check: keys up to re2n on the octave-3
	 * sample (do2 at rate 1), the others on the octave-4 sample (do3 at rate 1), a semitone being a
	 * factor of 1.059463.
	 */
	public static void assertPlayed(int keyId, int instrumentId) {
		int semitone = 0;
		while (CHROMATIC[semitone] != keyId)
			semitone++;
		int instrument = 0;
		while (Instruments.instruments[instrument] != instrumentId)
			instrument++;
		boolean low = semitone < 18;
		int sample = low ? OCTAVE3[instrument] : OCTAVE4[instrument];
		List<ShadowSoundPool.Playback> playbacks = soundPool().getResourcePlaybacks(sample);
		assertEquals("plays of sample for key " + keyId, 1, playbacks.size());
		assertEquals(Math.pow(1.059463, semitone - (low ? 12 : 24)), playbacks.get(0).rate, 1e-5);
		soundPool().clearPlayed();
	}

	/** A touch down on a key, as a finger gives it. */
	public static void press(View key) {
		key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}
}

/*
 * Plays lesson16 and lesson8 in KeyboardLessons, started with the lessonId, showNotes and
 * vibration extras. The tests check key highlights, sounds, errors, the result popup, the saved
 * best score, vibration and the exit dialog. Host.prepare resets LessonsScores before each test.
 * So a second activity opened within one test sees the score the first one saved.
 */
package bramevel.epiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bramevel.epiano.lessons.tools.Lessons;
import bramevel.epiano.lessons.tools.LessonsNotes;
import bramevel.epiano.lessons.tools.LessonsScores;

@RunWith(RobolectricTestRunner.class)
public class KeyboardLessonsTest {

	private static final int[] NOTES = LessonsNotes.lesson16;

	@Before
	public void start() {
		Host.prepare();
	}

	private KeyboardLessons open(boolean showNotes, boolean vibration) {
		return open("lesson16", showNotes, vibration);
	}

	private KeyboardLessons open(String lessonId, boolean showNotes, boolean vibration) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyboardLessons.class)
				.putExtra("lessonId", lessonId).putExtra("showNotes", showNotes).putExtra("vibration", vibration);
		// Idles the main looper after setup so posted work has run before the test reads the
		// screen.
		ActivityController<KeyboardLessons> controller = Robolectric.buildActivity(KeyboardLessons.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static int background(KeyboardLessons activity, int key) {
		return shadowOf(activity.findViewById(key).getBackground()).getCreatedFromResId();
	}

	/**
	 * Idles after the press so anything it posts has run before the next check.
	 */
	private static void press(KeyboardLessons activity, int key) {
		Host.press(activity.findViewById(key));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The latest popup, which must be showing; it holds the lesson's result.
	 */
	private static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	private static String text(View popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	@Test
	public void aLessonPlayedRightScoresAllAndIsSaved() {
		KeyboardLessons activity = open(true, true);
		assertEquals("Do", ((Button) activity.findViewById(R.id.do2)).getText().toString());
		// The next note to play is shown on the rouge background.
		assertEquals(R.drawable.rouge, background(activity, NOTES[0]));
		for (int i = 0; i < NOTES.length; i++) {
			press(activity, NOTES[i]);
			Host.assertPlayed(NOTES[i], R.id.piano);
			// After each press the next note turns rouge and the one after it rougeclair, unless
			// that is the same key; the check stops two notes before the end, where no note after
			// next exists.
			if (i + 2 < NOTES.length) {
				assertEquals(R.drawable.rouge, background(activity, NOTES[i + 1]));
				if (NOTES[i + 2] != NOTES[i + 1])
					assertEquals(R.drawable.rougeclair, background(activity, NOTES[i + 2]));
			}
		}
		View popup = popup();
		// A clean run gives 0 errors and 100 %, a new-best toast, and 100 saved under the lesson's
		// number.
		assertEquals("0 errors", text(popup, R.id.txtSuccess));
		assertEquals("100 %", text(popup, R.id.txtCoins));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("New best score!"));
		assertEquals(100, LessonsScores.getInstance(activity).getLessonScore(Lessons.getNumLesson("lesson16")));
		popup.findViewById(R.id.btnOk).performClick();
		assertTrue(activity.isFinishing());

		// A later, lower score leaves the best one.
		KeyboardLessons again = open(false, true);
		// A second run, without note names and with two mistakes, leaves the saved best at 100.
		playWithTwoMistakes(again);
		assertEquals(100, LessonsScores.getInstance(again).getLessonScore(Lessons.getNumLesson("lesson16")));
	}

	@Test
	public void wrongKeysCostAPointAndVibrateOnlyWhenAsked() {
		KeyboardLessons quiet = open(false, false);
		assertEquals("", ((Button) quiet.findViewById(R.id.do2)).getText().toString());
		Vibrator vibrator = (Vibrator) quiet.getSystemService(Context.VIBRATOR_SERVICE);
		// Two wrong do1 presses with vibration off: nothing vibrates, and the score is 24 of 26 as
		// a percentage cut to an int, 92.3 becoming 92.
		playWithTwoMistakes(quiet);
		assertFalse(shadowOf(vibrator).isVibrating());
		View popup = popup();
		assertEquals("2 errors", text(popup, R.id.txtSuccess));
		assertEquals((int) (24f / 26f * 100) + " %", text(popup, R.id.txtCoins));
		assertEquals(92, LessonsScores.getInstance(quiet).getLessonScore(Lessons.getNumLesson("lesson16")));

		KeyboardLessons activity = open(false, true);
		// do1, the wrong key in these tests, with vibration on makes the vibrator run for 200 ms.
		press(activity, R.id.do1);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void lessonsWithTheirOwnInstrumentPlayIt() {
		// lesson8 brings its own instrument: the flute icon is shown and its first note plays on
		// the flute sample.
		KeyboardLessons activity = open("lesson8", false, true);
		assertEquals(R.drawable.flute_instrument,
				shadowOf(((ImageView) activity.findViewById(R.id.instruments)).getDrawable()).getCreatedFromResId());
		press(activity, LessonsNotes.lesson8[0]);
		Host.assertPlayed(LessonsNotes.lesson8[0], R.id.flute);
	}

	@Test
	public void backAsksBeforeLeaving() {
		KeyboardLessons activity = open(false, true);
		// Back opens a dialog instead of leaving; only its positive button finishes the activity.
		activity.onBackPressed();
		AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(activity.isFinishing());
		leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Plays every note in order with an extra do1 before notes 3 and 10; the lesson counts these
	 * as errors without moving on.
	 */
	private static void playWithTwoMistakes(KeyboardLessons activity) {
		for (int i = 0; i < NOTES.length; i++) {
			if (i == 3 || i == 10)
				press(activity, R.id.do1);
			press(activity, NOTES[i]);
		}
	}
}

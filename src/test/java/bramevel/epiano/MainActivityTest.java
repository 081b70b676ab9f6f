/*
 * Checks the main menu: what App.onCreate sets up, the screen each entry starts and the exit
 * dialog's two choices. It also checks the title that plays one lesson note per tap, and the ad
 * type fetched from the studio server that Host.prepare starts. MainActivity's private state is
 * read by reflection through field.
 */
package bramevel.epiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.App;
import bramevel.epiano.lessons.FragmentsContainerActivity;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.crypt.BaseId;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		Host.prepare();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startsAndOpensEachEntryAndTheExitDialog() {
		// App.onCreate has run by now: the sound tool exists and the library knows the package
		// name.
		assertNotNull(App.getSoundTool());
		assertEquals("bramevel.epiano", Url.PACKAGE_NAME);

		activity.findViewById(R.id.layoutFun).performClick();
		assertEquals(KeyboardFun.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.layoutLessons).performClick();
		assertEquals(FragmentsContainerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.layoutBonus).performClick();
		assertEquals(Bonus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The exit dialog's negative button opens this package's store page with ACTION_VIEW; its
		// positive button finishes the activity.
		activity.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent review = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("market://details?id=bramevel.epiano", review.getDataString());

		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void titleTapsPlayTheDrawnLessonNoteByNote() throws Exception {
		// The activity holds a lesson's notes and its instrument; each title tap plays the next
		// note, and after the last one the index is back at 0 and a new array has been drawn.
		int[] notes = (int[]) field("musicPlaying");
		int instrument = (Integer) field("instrument");
		for (int note : notes) {
			activity.findViewById(R.id.layoutTitre).performClick();
			Host.assertPlayed(note, instrument);
		}
		assertEquals(0, field("keyMusicPlaying"));
		assertTrue(field("musicPlaying") != notes);
	}

	@Test
	public void storesTheAdTypeThatTheStudioServerAnswers() throws Exception {
		AdsToolsValues values = AdsToolsValues.getInstance(activity);
		// The status arrives in the background, so this waits up to 10 seconds for a type other
		// than 0; this package's answer must be 2.
		long end = System.currentTimeMillis() + 10000;
		while (values.getAdTypeId() == 0 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertEquals(2, values.getAdTypeId());

		// status.properties gives this package a status that is no number.
		final int[] answered = { -1 };
		final CountDownLatch done = new CountDownLatch(1);
		// A context that reports another package name; the callback must answer 0 within 10
		// seconds, and the stored type becomes 0 too, replacing the earlier 2.
		BaseId.getStatus(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageName() {
				return "studio.sample.unrated";
			}
		}, adTypeId -> {
			answered[0] = adTypeId;
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(0, answered[0]);
		assertEquals(0, values.getAdTypeId());
	}

	/**
	 * Reads a private field of the activity under test by reflection.
	 */
	private Object field(String name) throws ReflectiveOperationException {
		Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}
}

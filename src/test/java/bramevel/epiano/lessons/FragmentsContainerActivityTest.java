/*
 * Checks the lessons browser: its four pages, the list on the first page, the two-tap flow that
 * plays a lesson's music and then opens it, and locked lessons with unpaid and paid billing. start
 * prepares the host with the given billing service, builds the activity, idles the looper and
 * keeps the first page's ListView. Rows are built straight from its adapter for inspection.
 */
package bramevel.epiano.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bramevel.epiano.Host;
import bramevel.epiano.KeyboardLessons;
import bramevel.epiano.PaidBilling;
import bramevel.epiano.R;
import bramevel.epiano.lessons.tools.Lesson;

@RunWith(RobolectricTestRunner.class)
public class FragmentsContainerActivityTest {

	private FragmentsContainerActivity activity;
	private ListView allLessons;

	private void start(IInAppBillingService.Stub billing) {
		Host.prepare(billing);
		activity = Robolectric.buildActivity(FragmentsContainerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Four pages, the fourth titled Movies & songs; page 0's view must already exist, since
		// setup has attached the fragments.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("Movies & songs", pager.getAdapter().getPageTitle(3).toString());
		allLessons = (ListView) ((FragmentAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.listItems);
	}

	/**
	 * Builds a fresh row from the adapter instead of reading a child of the list, so rows off the
	 * screen can be checked too.
	 */
	private View row(int position) {
		return allLessons.getAdapter().getView(position, null, allLessons);
	}

	private void tap(int position) {
		// Clicks through the list so its item-click listener runs, then idles so the result is
		// visible.
		allLessons.performItemClick(row(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void allTabListsTheLessonsWithTheFirstFourOpen() {
		start(new IInAppBillingService.Stub());
		// 15 lessons: rows 0 to 3 are unlocked with score text 0, the rest locked with the
		// locklesson icon and no score; each title is the string resource named by the lesson's
		// id.
		assertEquals(15, allLessons.getAdapter().getCount());
		for (int position = 0; position < 15; position++) {
			View row = row(position);
			Lesson lesson = (Lesson) allLessons.getItemAtPosition(position);
			assertEquals(activity.getString(activity.getResources().getIdentifier(lesson.getLessonId(), "string",
					activity.getPackageName())), ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(position <= 3, lesson.isUnlocked());
			assertEquals(position <= 3 ? "0" : "", ((TextView) row.findViewById(R.id.score)).getText().toString());
			ImageView lock = (ImageView) row.findViewById(R.id.imgLock);
			if (position > 3)
				assertEquals(R.drawable.locklesson, shadowOf(lock.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void firstTapPlaysTheMusicAndSecondOpensTheLesson() {
		start(new IInAppBillingService.Stub());
		ImageView pause = (ImageView) activity.findViewById(R.id.imgPause);
		// The first tap plays the lesson's music and shows the pause control without starting any
		// screen; the control then toggles between pause and play.
		tap(0);
		assertTrue(pause.isShown());
		assertEquals(R.drawable.pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
		assertNull(shadowOf(activity).getNextStartedActivity());
		pause.performClick();
		assertEquals(R.drawable.play, shadowOf(pause.getDrawable()).getCreatedFromResId());
		pause.performClick();
		assertEquals(R.drawable.pause, shadowOf(pause.getDrawable()).getCreatedFromResId());

		// After one click on the vibrate box, a second tap on the same lesson starts
		// KeyboardLessons for lesson1 with showNotes true and vibration false.
		activity.findViewById(R.id.vibrateCheckBox).performClick();
		tap(0);
		Intent lesson = shadowOf(activity).getNextStartedActivity();
		assertEquals(KeyboardLessons.class.getName(), lesson.getComponent().getClassName());
		assertEquals("lesson1", lesson.getStringExtra("lessonId"));
		assertTrue(lesson.getBooleanExtra("showNotes", false));
		assertFalse(lesson.getBooleanExtra("vibration", true));
	}

	@Test
	public void lockedLessonStaysLockedWhenTheStoreAnswersUnpaid() {
		start(new IInAppBillingService.Stub());
		// With the unpaid billing service the locked row starts nothing, the toast asks for 95% on
		// earlier lessons or a purchase, and the row and a freshly read lesson4 stay locked.
		tap(4);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.unlockPreviousLessonsOrBuy, "95%"), ShadowToast.getTextOfLatestToast());
		assertFalse(((Lesson) allLessons.getItemAtPosition(4)).isUnlocked());
		assertFalse(new Lesson(activity, "lesson4").isUnlocked());
	}

	@Test
	public void lockedLessonOpensOnceBought() {
		PaidBilling store = new PaidBilling();
		start(store);
		tap(4);
		// The purchase flow uses request code 10001; answering it with the paid result unlocks
		// lesson4 while lesson5 stays locked.
		assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, store.result());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new Lesson(activity, "lesson4").isUnlocked());
		assertFalse(new Lesson(activity, "lesson5").isUnlocked());
	}
}

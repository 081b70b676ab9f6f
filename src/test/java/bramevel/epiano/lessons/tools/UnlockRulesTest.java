/*
 * Checks, under Robolectric with a real Activity, the lesson-unlock rules that LessonsScores and
 * Lesson keep between them. A lesson opens once every earlier position from 1 up has at least 95;
 * with a gap among them, it opens only when its own score is above 95. The tests also check that
 * the unlocked count rises once per lesson and that a lower score never replaces a stored best.
 * Each test writes through score() and reads through unlocked() or the scores singleton, and
 * assumes no scores remain from another test, as the zero count at the start of the third test
 * shows.
 */
package bramevel.epiano.lessons.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bramevel.epiano.Host;

@RunWith(RobolectricTestRunner.class)
public class UnlockRulesTest {

	private Activity activity;
	private LessonsScores scores;

	@Before
	public void start() {
		Host.prepare();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		scores = LessonsScores.getInstance(activity);
	}

	private void score(int position, int score) {
		scores.setLessonScore(activity, position, score);
	}

	/**
	 * A new Lesson is built on every call, so each assertion sees the scores written just before
	 * it.
	 */
	private boolean unlocked(int position) {
		return new Lesson(activity, Lessons.getLessonId(position)).isUnlocked();
	}

	@Test
	public void earlierScoresOf95OpenTheNextLesson() {
		// Position 0 is not looked at.
		for (int position = 1; position <= 3; position++)
			score(position, 100);
		assertFalse(unlocked(5));
		score(4, 95);
		assertTrue(unlocked(5));
		assertFalse(unlocked(6));
	}

	@Test
	public void aGapAmongEarlierScoresKeepsItLockedUnlessItsOwnScoreIsOver95() {
		for (int position = 1; position <= 6; position++)
			score(position, position == 2 ? 94 : 100);
		assertFalse(unlocked(7));
		score(7, 95);
		// 95 is enough for an earlier lesson but not for the lesson's own score, which has to
		// exceed it.
		assertFalse(unlocked(7));
		score(7, 96);
		assertTrue(unlocked(7));
	}

	@Test
	public void theUnlockedCountRisesOnceAndOnlyHigherScoresAreKept() {
		score(5, 94);
		assertEquals(0, scores.countUnlockedLessons());
		score(5, 95);
		assertEquals(1, scores.countUnlockedLessons());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("New best score!"));
		score(5, 100);
		assertEquals(1, scores.countUnlockedLessons());
		// 90 is below the stored 100, so the best stays at 100.
		score(5, 90);
		assertEquals(100, scores.getLessonScore(5));
		score(6, 99);
		assertEquals(2, scores.countUnlockedLessons());
	}
}

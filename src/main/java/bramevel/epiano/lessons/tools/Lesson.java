/*
 * Wraps one lesson as a string map of display values (purchase id, name, score, image and music
 * ids) read once from the Activity's resources, and decides whether the lesson is open. Its list
 * position from Lessons.getNumLesson keys both score lookups in LessonsScores and the purchase
 * check through Items.
 */
package bramevel.epiano.lessons.tools;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import dorrovio.android.objects.Items;

public class Lesson extends HashMap<String, String> {

	private String lessonId;
	private int numLesson;
    private Items lessonsItems;
	private Activity mActivity;

	public Lesson(Activity activity, String idLesson) {
		super();
		this.lessonId = idLesson;
		mActivity = activity;
		lessonsItems = new Items(activity, "ITEMS_IN_APP");

		// Zero-based position in the ordered lesson list, e.g. "lesson16" gives 3; an id not in
		// the list gives 1.
		numLesson = Lessons.getNumLesson(idLesson);

        Log.e(idLesson + " numlesson:", String.valueOf(numLesson));

		try {
			put("idLessonToBuy", "id" + idLesson);
		} catch (Exception e) {
		}
		;

		try {
			// Each lookup has its own try so a failure only leaves that key out; getIdentifier
			// returns 0 for an unknown name and getString(0) then throws.
			put("lessonName", activity.getString(activity.getResources().getIdentifier(idLesson, "string", "bramevel.epiano")));
		} catch (Exception e) {
		}
		;

		try {
			put("score", getLessonScore(numLesson));
		} catch (Exception e) {
		}
		;

		try {
			put("img", activity.getResources().getIdentifier(idLesson, "drawable", "bramevel.epiano"));
		} catch (Exception e) {
		}
		;

		try {
			put("lessonMusic", activity.getString(activity.getResources().getIdentifier(idLesson, "raw", "bramevel.epiano")));
		} catch (Exception e) {
		}
		;

	}

	/**
	 * Lets score and img be stored as decimal strings.
	 */
	private void put(String key, int value) {
		super.put(key, String.valueOf(value));
	}

	public int getNum() {
		return numLesson;
	}

	public String getLessonId() {
		return lessonId;
	}

	public int[] getNotes() {
		return LessonsNotes.getLessonNotes(lessonId);
	}

	public int getLessonScore(int lesson) {
		return LessonsScores.getInstance(mActivity).getLessonScore(lesson);
	}

	public void setLessonScore(int lesson, int score) {
		LessonsScores.getInstance(mActivity).setLessonScore(mActivity, lesson, score);
	}

	/**
	 * Checks "idlesson" plus the list position, e.g. position 4 checks "idlesson4".
	 */
	public boolean isBought() {
        Log.e("IS BOUGHT?", String.valueOf(lessonsItems.isBought("idlesson" + String.valueOf(numLesson))));
		return (lessonsItems.isBought("idlesson" + String.valueOf(numLesson)));
	}


	/**
	 * Exact, case-sensitive match against Lessons.lessonsToBuyOnlyString.
	 */
	public static boolean isToBuyOnly(String lessonId) {
		boolean isToBuyOnly = false;
		for (String s: Lessons.lessonsToBuyOnlyString) {
			if (s.equals(lessonId)) {
				isToBuyOnly = true;
				break;
			}
		}
		return isToBuyOnly;
	}

	// The first lessons are always open; others need purchase or good enough scores.
	public boolean isUnlocked() {
		boolean isUnlocked = true;

			// Positions 0 to 3 open without any check.
			if (numLesson <= 3) {
				isUnlocked = true;
			} else {
				// Buy-only lessons ignore scores and open only once bought.
				if (isToBuyOnly(Lessons.getLessonId(numLesson))) {
					isUnlocked = isBought();
				} else {
					if (checkIfAllPreviousLessonsAreUnlockedByScore(numLesson))
						isUnlocked = true;
					else {
						// Opens if this lesson's own score is above 95 or it was bought; exactly
						// 95 fails here, though the previous-lesson check accepts it.
						if ((LessonsScores.getInstance(mActivity).getLessonScore(numLesson) <= 95)&&(!isBought()))
							isUnlocked = false;
						else
							isUnlocked = true;
					}
				}
			}

		return isUnlocked;
	}

	/**
	 * Walks positions numLesson-1 down to 1, skipping buy-only lessons, and stops at the first
	 * score below 95; position 0 is never checked. For 5 it checks 4, 3, 2, 1.
	 */
	public boolean checkIfAllPreviousLessonsAreUnlockedByScore(int numLesson) {

		boolean allUnlocked = true;
		for (int i = numLesson - 1; i > 0; i--) {

			if (!isToBuyOnly(Lessons.getLessonId(i))) {
				if (LessonsScores.getInstance(mActivity).getLessonScore(i) < 95) {
					allUnlocked = false;
					break;
				}
			}

		}
		return allUnlocked;
	}

	public void buy() {
		lessonsItems.buy(this.get("idLessonToBuy"));
	}

    /**
     * Static form that needs no Lesson instance.
     */
    public static void bought(Context context, String item) {
        new Items(context, "ITEMS_IN_APP").buy(item);
    }
}

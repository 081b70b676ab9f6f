/*
 * Keeps each lesson's best score and a count of unlocked lessons in a SecurePreferences file,
 * reached through one shared instance per process. setLessonScore saves a score only when it beats
 * the stored best, and moving from below 95 to 95 or more raises the unlocked count. Scores are
 * keyed by Lessons.getLessonId(id); the count lives under "lessonUnlocked".
 */
package bramevel.epiano.lessons.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import dorrovio.android.libgdx.core.crypt.Encrypt;
import dorrovio.android.libgdx.core.crypt.SecurePreferences;
import dorrovio.android.libgdx.core.utils.MyLog;

import bramevel.epiano.R;
import bramevel.epiano.objects.AlertBoxExtends;

@SuppressLint("UseSparseArrays")
public class LessonsScores {
	
	private Context mContext;
	
	private static LessonsScores lessonsScoresInstance;
	private SecurePreferences mPreferences;

	
	/**
	 * The context passed here is kept for logging for as long as the singleton lives.
	 */
	private LessonsScores(Context context) {
		 mContext = context;
		 mPreferences = new SecurePreferences(context, "PREF_SCORES_INTEGER", Encrypt.getDefaultBasicKey(context), true);
	}
	
	/**
	 * Synchronized so two threads cannot each build an instance; after the first call the context
	 * argument is ignored.
	 */
	public static synchronized LessonsScores getInstance(Context context) {
		if (lessonsScoresInstance == null) {
			lessonsScoresInstance = new LessonsScores(context);
			MyLog.log("lessonsScoresInstance ======== created");

		}
		return lessonsScoresInstance;
	}
	
	public int getLessonScore(int id) {
		return mPreferences.getInt(Lessons.getLessonId(id), 0);
	}
	
	/**
	 * With a stored 90, saving 96 adds one unlock, while a later 99 only replaces the best. For a
	 * buy-only lesson the count rises only when it is already at least id.
	 */
	public void setLessonScore(Activity activity, int id, int score) {
		int oldScore = getLessonScore(id);
		if (score > oldScore) {
			// reaching 95% for the first time unlocks the next lesson
			if ((oldScore < 95) && (score >= 95)) {
				if(Lesson.isToBuyOnly(Lessons.getLessonId(id))) { 
					if (countUnlockedLessons() >= id) setCountUnlockedLessons(countUnlockedLessons()+1);
				}
				else {
					setCountUnlockedLessons(countUnlockedLessons()+1);
				}
			}
			new AlertBoxExtends(activity).toastSimple(activity.getString(R.string.newBestScore)+" "
					+activity.getString(R.string.newScore)+": "+score+"% "
					+activity.getString(R.string.oldScore)+": "+oldScore);
			mPreferences.putInt(Lessons.getLessonId(id), score);
		}
	}
	
	/**
	 * Reads 0 until a count has been stored.
	 */
	public int countUnlockedLessons() {
		MyLog.log(mContext, MyLog.Type.DEBUG, "countUnlockedLessons() - lessonUnlocked : " + mPreferences.getInt("lessonUnlocked", 0));
		return mPreferences.getInt("lessonUnlocked", 0);
	}
	
	public void setCountUnlockedLessons(int unlocked) {
		MyLog.log(mContext, MyLog.Type.DEBUG, "setCountUnlockedLessons " + unlocked);
		mPreferences.putInt("lessonUnlocked", unlocked);
	}
}

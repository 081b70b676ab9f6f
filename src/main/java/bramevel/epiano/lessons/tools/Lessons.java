/*
 * Holds the static lesson catalogue: an ordered list of single-entry maps pairing each lesson id
 * with its note array from LessonsNotes, plus fixed id groupings. A lesson's position in that list
 * is its number, which the lookups here convert to and from ids and notes; that order differs from
 * the digits in the ids. allS starts as 15 nulls and fillAllS fills it from the list.
 */
package bramevel.epiano.lessons.tools;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Lessons {

	/**
	 * Ids whose lessons open only by purchase, read by Lesson.isToBuyOnly.
	 */
	public static String[] lessonsToBuyOnlyString = {"lesson50"};

	public final static String[] allS = new String[15];

	public final static String[] lessonsWithoutMusic = {"lesson4","lesson5","lesson6","lesson7","lesson8","lesson9"};

	public final static String[] classicsS = {"lesson1","lesson2","lesson3","lesson16","lesson11"};

	public final static String[] gamesS = {"lesson4","lesson5","lesson6","lesson7","lesson8"};

	public final static String[] moviesSongsS = {"lesson9","lesson10","lesson12","lesson13","lesson14"};

	/**
	 * Each element is its own map with exactly one key, so list order, not map order, sets lesson
	 * numbers; the 15 entries match the 15 slots of allS.
	 */
	public static ArrayList<HashMap<String, int[]>> lessonInOrderWithTitleAndNotes = new ArrayList<HashMap<String, int[]>>() {{

					add(new HashMap<String, int[]>() {{
						put("lesson1", LessonsNotes.lesson1);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson2", LessonsNotes.lesson2);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson3", LessonsNotes.lesson3);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson16", LessonsNotes.lesson16);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson4", LessonsNotes.lesson4);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson5", LessonsNotes.lesson5);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson6", LessonsNotes.lesson6);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson7", LessonsNotes.lesson7);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson8", LessonsNotes.lesson8);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson9", LessonsNotes.lesson9);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson10", LessonsNotes.lesson10);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson11", LessonsNotes.lesson11);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson12", LessonsNotes.lesson12);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson13", LessonsNotes.lesson13);
					}});
					add(new HashMap<String, int[]>() {{
						put("lesson14", LessonsNotes.lesson14);
					}});

	}};

	/**
	 * The map at position i has one entry, so the loop just takes its value; i outside 0 to 14
	 * makes ArrayList.get throw.
	 */
	public static int[] getLessonNotes(int i) {
		int[] result = null;
		for (Map.Entry<String, int[]> entry : lessonInOrderWithTitleAndNotes.get(i).entrySet()) {
			result = entry.getValue();
		}
		return result;
	}

	/**
	 * Scans in list order and returns null for an unknown id.
	 */
	public static int[] getLessonNotes(String lessonId) {
		int[] result = null;
		for (HashMap<String, int[]> hashMap: lessonInOrderWithTitleAndNotes) {
			if (hashMap.containsKey(lessonId)) {
				result = hashMap.get(lessonId);
				break;
			}
		}
		return result;
	}

	/**
	 * Position-to-id counterpart of getLessonNotes(int), e.g. 3 gives "lesson16".
	 */
	public static String getLessonId(int i) {
		String result = null;
		for (Map.Entry<String, int[]> entry : lessonInOrderWithTitleAndNotes.get(i).entrySet()) {
			result = entry.getKey();
		}
		return result;
	}

	/**
	 * Reads the digits at the end of the id, not its list position: "lesson14" parses "14";
	 * "lesson4" fails on "n4" and falls back to "4"; an id with no trailing digit gives 0.
	 */
	public static int getNumberOfLessonId(String lessonId) {
		int i;
		try {
			i = Integer.valueOf(lessonId.substring(lessonId.length() - 2));
		} catch (Exception e) {
			try {
				i = Integer.valueOf(lessonId.substring(lessonId.length() - 1));
			} catch (Exception d) {
				i = 0;
			}
		}
		return i;
	}

	/**
	 * indexOf compares maps by content, which still finds the matching map because every key in
	 * the list is distinct.
	 */
	public static int getNumLesson(String idLesson) {
		int numLesson = 1;
		for (HashMap<String, int[]> map : Lessons.lessonInOrderWithTitleAndNotes) {
			if (map.containsKey(idLesson)) {
				numLesson = Lessons.lessonInOrderWithTitleAndNotes.indexOf(map);
				break;
			}
		}

		return numLesson;
	}

	/**
	 * Copies each key into allS at its list position and logs it; running it again rewrites the
	 * same values.
	 */
	public static void fillAllS() {
		for (HashMap<String, int[]> map: Lessons.lessonInOrderWithTitleAndNotes) {
			for (Map.Entry<String, int[]> entry : map.entrySet()) {
				Log.e("Index", String.valueOf(Lessons.lessonInOrderWithTitleAndNotes.indexOf(map)) + " -" + entry.getKey());
				allS[Lessons.lessonInOrderWithTitleAndNotes.indexOf(map)] = entry.getKey();
			}
		}
	}


}

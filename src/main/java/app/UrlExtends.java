package app;

import dorrovio.android.libgdx.core.app.Url;

/**
 * The app's own additions to the library's Url settings.
 */
public class UrlExtends extends Url {

	/**
	 * Number of lessons unlocked by score, refreshed each time the lessons browser resumes.
	 */
	public static int NB_LESSONS_UNLOCKED = 0;
}

package dorrovio.android.themes;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResolutionNew {
	
	public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the display density, as Android defines dp; for example, at density 2 (320 dpi),
        // 56 dp gives 112 px.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

}

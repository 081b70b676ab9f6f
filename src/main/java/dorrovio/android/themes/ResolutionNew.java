package dorrovio.android.themes;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResolutionNew {
	
	public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses xdpi rather than density, so the result follows the screen's real horizontal dpi;
        // for example, at 320 xdpi, 56 dp gives 112 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));       
        return px;
    }

}

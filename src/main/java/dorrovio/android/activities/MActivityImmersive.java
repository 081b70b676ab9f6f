package dorrovio.android.activities;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import dorrovio.android.objects.AlertBox;
import dorrovio.android.themes.ThemesNew;

/**
 * Base of the app's screens: an AppCompatActivity kept in immersive full screen, with a slot for
 * its banner and its alert helper.
 */
public class MActivityImmersive extends AppCompatActivity {

	protected AdView adView;
	protected AlertBox mAlert;

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(this);
	}
}

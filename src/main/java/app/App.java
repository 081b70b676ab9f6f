package app;

import dorrovio.android.app.MApplication;
import dorrovio.android.libgdx.core.app.Url;

import bramevel.epiano.util.SoundTools;

/**
 * The manifest's application: starts the library, hands it the app's package name and holds the
 * one SoundTools of the process.
 */
public class App extends MApplication {

	private static SoundTools soundTool;

	@Override
	public void onCreate() {
		super.onCreate();
		Url.setPackageName(getPackageName());
		soundTool = new SoundTools(this);
	}

	public static SoundTools getSoundTool() {
		return soundTool;
	}
}

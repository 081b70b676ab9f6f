package bramevel.epiano;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import app.App;
import studioportal.StatusServer;

/**
 * The host's part, done for the start and the tests: the billing stand-in bound as the store's
 * service, raw sounds playable by Robolectric's MediaPlayer, the manifest's VIBRATE permission
 * granted, and the studio-server replacement running.
 */
public final class Host {

	public static final String BILLING_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

	public static void prepare() {
		prepare(new IInAppBillingService.Stub());
	}

	public static void prepare(IInAppBillingService.Stub billing) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(BILLING_ACTION));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(BILLING_ACTION).setPackage("com.android.vending"), store, billing);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		shadowOf(app).grantPermissions(Manifest.permission.VIBRATE);
		startStudioServer();
	}

	private static synchronized void startStudioServer() {
		if (System.getProperty("studioportal.started") != null)
			return;
		try {
			StatusServer.start(443);
			System.setProperty("studioportal.started", "443");
		} catch (Exception e) {
			throw new IllegalStateException("studio-server replacement did not start", e);
		}
	}

	/** The shadow of the SoundPool inside the app's one SoundTools. */
	public static ShadowSoundPool soundPool() {
		try {
			Field field = App.getSoundTool().getClass().getDeclaredField("soundPool");
			field.setAccessible(true);
			return shadowOf((SoundPool) field.get(App.getSoundTool()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

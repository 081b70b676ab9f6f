/*
 * Checks the bonus screen and the ad rules under Robolectric. Each test first calls Host.prepare
 * with a billing service, so the library's singletons and preferences start empty. The bonus
 * screen's buttons are clicked and the intents they start are read back. Banners are counted in
 * each screen's R.id.AdView container. Interstitial decisions are sampled against the frequency
 * and the time between ads held in AdsToolsValues and AdsTimer.
 */
package bramevel.epiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bramevel.epiano.lessons.FragmentsContainerActivity;
import bramevel.epiano.util.AdsToolsExtends;
import dorrovio.android.libgdx.core.ads.AdsTimer;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;

@RunWith(RobolectricTestRunner.class)
public class BonusAndAdsTest {

	/**
	 * Host.prepare must come before the activity is built; idling the main looper afterwards lets
	 * work posted during setup run before the test looks.
	 */
	private Bonus openBonus(IInAppBillingService.Stub billing) {
		Host.prepare(billing);
		Bonus bonus = Robolectric.buildActivity(Bonus.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return bonus;
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so calling this once per button reads
	 * each link in turn.
	 */
	private static String opened(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private static ViewGroup banner(Activity activity) {
		return (ViewGroup) activity.findViewById(R.id.AdView);
	}

	@Test
	public void bonusShowsTheVersionAndOpensTheLinks() {
		Bonus bonus = openBonus(new IInAppBillingService.Stub());
		assertEquals("Version: 1 ", ((TextView) bonus.findViewById(R.id.textversion)).getText().toString());
		assertEquals("https://studio-portal.example/", opened(bonus, R.id.buttonSite));
		assertEquals("https://play.google.com/store/apps/details?id=bramevel.epiano", opened(bonus, R.id.review));
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", opened(bonus, R.id.myapps));
	}

	@Test
	public void unpaidRemoveAdsKeepsTheBanners() {
		Bonus bonus = openBonus(new IInAppBillingService.Stub());
		bonus.findViewById(R.id.removeads).performClick();
		// With the unpaid billing service the click leaves ads allowed, so each of the three
		// screens below must still hold exactly one AdView in its banner container.
		assertTrue(AdsToolsExtends.canDisplayAds(bonus));
		Intent lesson = new Intent(RuntimeEnvironment.getApplication(), KeyboardLessons.class).putExtra("lessonId", "lesson1");
		for (Activity screen : new Activity[] { Robolectric.buildActivity(KeyboardFun.class).setup().get(),
				Robolectric.buildActivity(KeyboardLessons.class, lesson).setup().get(),
				Robolectric.buildActivity(FragmentsContainerActivity.class).setup().get() }) {
			assertEquals(1, banner(screen).getChildCount());
			assertTrue(banner(screen).getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void paidRemoveAdsTakesTheBannersAway() {
		PaidBilling store = new PaidBilling();
		Bonus bonus = openBonus(store);
		bonus.findViewById(R.id.removeads).performClick();
		// Answers with the request code the activity itself used and the paid result, as the
		// store's screen would; after that ads are off and a new KeyboardFun gets an empty banner
		// container.
		shadowOf(bonus).callOnActivityResult(shadowOf(bonus).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK,
				store.result());
		assertFalse(AdsToolsExtends.canDisplayAds(bonus));
		assertEquals(0, banner(Robolectric.buildActivity(KeyboardFun.class).setup().get()).getChildCount());
	}

	@Test
	public void interstitialsComeEveryNthCallUnlessTheTimerHoldsThemBack() {
		Host.prepare();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With a frequency of 3, every third call returns true: calls 1 to 6 give false, false,
		// true, false, false, true.
		AdsToolsValues.getInstance(activity).setInterstitialFrequence(3);
		boolean[] shown = new boolean[6];
		for (int call = 0; call < 6; call++)
			shown[call] = AdsToolsExtends.canDisplayInterstitial(activity, 3);
		assertEquals("[false, false, true, false, false, true]", java.util.Arrays.toString(shown));

		// A frequency of 0 never allows one.
		AdsToolsValues.getInstance(activity).setInterstitialFrequence(0);
		for (int call = 0; call < 3; call++)
			assertFalse(AdsToolsExtends.canDisplayInterstitial(activity, 0));

		AdsToolsValues.getInstance(activity).setInterstitialFrequence(2);
		AdsToolsValues.getInstance(activity).setAdTimerTimeBetweenAds(30);
		// With 30 seconds required between ads and an ad marked as just shown, three calls in a
		// row stay false; moving the last ad 31 seconds back lets the next call through.
		AdsTimer.getInstance(activity).setLastAdsDisplayedTime();
		assertFalse(AdsToolsExtends.canDisplayInterstitial(activity, 2));
		assertFalse(AdsToolsExtends.canDisplayInterstitial(activity, 2));
		assertFalse(AdsToolsExtends.canDisplayInterstitial(activity, 2));
		AdsTimer.getInstance(activity).setLastAdsDisplayedTime(System.currentTimeMillis() - 31000);
		assertTrue(AdsToolsExtends.canDisplayInterstitial(activity, 2));
	}

	@Test
	public void afterAFreshInstallTheTimerHoldsInterstitialsBackForOneDelayOnly() throws Exception {
		Host.prepare();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With frequency 1 and 1 second between ads, the first call after a fresh install is still
		// held back by the timer, and once 1.1 seconds have passed the next call is allowed.
		AdsToolsValues.getInstance(activity).setInterstitialFrequence(1);
		AdsToolsValues.getInstance(activity).setAdTimerTimeBetweenAds(1);
		assertFalse(AdsToolsExtends.canDisplayInterstitial(activity, 1));
		Thread.sleep(1100);
		assertTrue(AdsToolsExtends.canDisplayInterstitial(activity, 1));
	}
}

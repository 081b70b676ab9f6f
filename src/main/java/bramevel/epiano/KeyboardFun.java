/*
 * A free-play piano screen: each white and black key button listed in Notes gets this activity as
 * its touch listener, and pressing a key animates it and plays the sound for that key id with the
 * current instrument through the app-wide sound tool. A lock button toggles whether the
 * surrounding ScrollView gets touches, and an instruments button cycles through
 * Instruments.instruments. When ads are allowed, loadAds builds a banner that is repositioned once
 * on its first load and creates an interstitial, which onDestroy may show, subject to a frequency
 * check.
 */
package bramevel.epiano;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.App;

import java.util.ArrayList;

import dorrovio.android.activities.MActivityImmersive;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.ads.admob.AdViewNew;
import dorrovio.android.libgdx.core.ads.admob.InterstitialNew;
import dorrovio.android.libgdx.core.ads.admob.listeners.ListenerAd;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.themes.ThemesNew;

import bramevel.epiano.piano.Instruments;
import bramevel.epiano.piano.Notes;
import bramevel.epiano.util.AdsToolsExtends;

public class KeyboardFun extends MActivityImmersive implements View.OnTouchListener {
	ArrayList<String> recordKeys = new ArrayList<String>();
	ArrayList<Integer> recordKeysTime = new ArrayList<Integer>();
	String toolToCreateLesson = "";
	int previousTime = 0;
	boolean record = false;
	String test = "";
	ScrollView scrollpiano;
	private InterstitialNew interstitial;
	Animation appuiTouche;
	/**
	 * Holds the instrument value passed to the sound tool with each key id; it starts as
	 * R.id.piano and is replaced from Instruments.instruments on each cycle.
	 */
	private int instrument = R.id.piano;
	/**
	 * Returned by the ScrollView's touch listener: true consumes the touch so the ScrollView does
	 * not scroll, false lets the touch reach it.
	 */
	boolean isScrollable = true;
	private boolean firstAd = true;
	private ImageView lock;
	private ImageView instruments;
	private boolean locked = false;
	/**
	 * Index into Instruments.instruments; it is advanced before it is read, so the first cycle
	 * selects index 1.
	 */
	int instrumentSelected=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		ThemesNew.setFullScreenPortraitActionBar(this, true, false);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard);

		/**** Shortcut to fullscreen ***/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/*** Default Animation ***/
		appuiTouche = AnimationUtils.loadAnimation(this, R.anim.animpushkey);

		try {
			scrollpiano = (ScrollView) findViewById(R.id.scrollpiano);
		} catch (Exception e) {
		}

		// The casts assume every id in both arrays is a Button; the labels are cleared so the keys
		// show no text.
		for (int id : Notes.idNotesWhite) {
			findViewById(id).setOnTouchListener(this);
			((Button) findViewById(id)).setText("");
		}
		for (int id : Notes.idNotesBlack) {
			findViewById(id).setOnTouchListener(this);
			((Button) findViewById(id)).setText("");
		}

		lock = (ImageView) findViewById(R.id.lock);
		instruments = (ImageView) findViewById(R.id.instruments);

		loadAds();

		/** Lister Scrollview of Piano **/
		scrollpiano.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return isScrollable;
			}
		});

		/** Menu piano to change instruments **/
		instruments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(appuiTouche);
				// Passing null skips the menu-item branch, so the call only advances the
				// instrument cycle.
				onOptionsItemSelected(null);
				MyLog.log("=== test open menu");
			}
		});

		/** Menu piano to lock / unlock **/
		lock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(appuiTouche);
				// With the defaults (locked false), a first tap shows the unlock image and sets
				// isScrollable false, so the ScrollView receives touches again; a second tap
				// restores the lock image and blocks them.
				if (locked) {
					lock.setImageDrawable(getResources().getDrawable(
							R.drawable.lock));
					isScrollable = true;
					locked = false;
				} else {
					lock.setImageDrawable(getResources().getDrawable(
							R.drawable.unlock));
					isScrollable = false;
					locked = true;
				}
			}
		});

	}

	/** Animate key and play note according of touch **/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the down event plays a note; move and up events are still consumed by returning
		// true, so sliding or holding a finger does not retrigger the key.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.startAnimation(appuiTouche);
			playSound(v.getId());
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/** Plays the sound corresponding to the selected instrument **/
	public void playSound(int id) {
		// The view id of the pressed key is the note key, so the sound tool is picked by the pair
		// (key id, instrument).
		App.getSoundTool().playSound(id, instrument);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy, while the activity is still valid as the context for the
		// interstitial.
		showAdPopup();
		super.onDestroy();
	}

	/** Display Ads Popup **/
	private void showAdPopup() {

		// All three checks must pass: ads allowed, the configured interstitial frequency allows
		// one now, and an interstitial was created, which happens only in loadAds when ads are
		// allowed.
		if (AdsToolsExtends.canDisplayAds(this)
				&& AdsToolsExtends.canDisplayInterstitial(
						this,
						AdsToolsValues.getInstance(this)
								.getInterstitialFrequence()) && interstitial != null) {
			interstitial.showInterstitial();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item!=null)
		instrument = item.getItemId();
		
		// Cycles through the instruments and wraps to index 0 after the last one.
		if(instrumentSelected < Instruments.instruments.length - 1){
			instrumentSelected =  (instrumentSelected + 1);
		} else {
			instrumentSelected = 0;
		}
		// Successive calls with three instruments give indexes 1, 2, 0, 1, and so on, and the
		// value at that index becomes the instrument.
		instrument = Instruments.instruments[instrumentSelected];

		KeyboardLessons.selectInstrument(this, instruments, instrument);
		
		return true;
	}

	public void loadAds() {

		if (AdsToolsExtends.canDisplayAds(this)) {

			final DisplayMetrics metrics = getResources().getDisplayMetrics();

			final AdViewNew adViewTool = new AdViewNew(this);

			adView = adViewTool.createAdViewAssociatedToActivity(
					R.id.AdView,
					null, new ListenerAd() {
						@Override
						public void onLoaded() {
							// Display ADs
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									adView.setVisibility(View.VISIBLE);
									int heightAd = adViewTool
											.getViewContainer().getHeight();
									try {
										// A height of 0, when the container has not been measured
										// yet, is replaced by 75 pixels so the offset below can
										// still be computed.
										if (heightAd == 0) {
											heightAd = 75;
										}
										// Both branches clear firstAd, so the container is
										// repositioned only on the first load and later reloads
										// leave it where it is.
										if (firstAd) {
											// View.setX exists only from API 11, so older devices
											// rotate the container 90 degrees about its centre,
											// keeping it with fillAfter, and shift it with a left
											// margin instead.
											if (android.os.Build.VERSION.SDK_INT < 11) {
												RotateAnimation rotate = new RotateAnimation(
														0, 90,
														Animation.RELATIVE_TO_SELF,
														0.5f,
														Animation.RELATIVE_TO_SELF,
														0.5f);
												rotate.setFillAfter(true);
												adViewTool.getViewContainer()
														.startAnimation(rotate);
												android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
														android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
														android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
												// With a screen 720 pixels wide and heightAd 75,
												// integer division gives -360 + 37 + 1 = -322
												// pixels.
												params.leftMargin = (-metrics.widthPixels / 2)
														+ (heightAd / 2) + 1;
												adViewTool.getViewContainer()
														.setLayoutParams(params);
												firstAd = false;
											} else {
												// From API 11 the container is moved directly with
												// setX by the same offset as the left margin, and no
												// rotation is applied.
												adViewTool
														.getViewContainer()
														.setX((-metrics.widthPixels / 2)
																+ (heightAd / 2) + 1);

												Log.e("SIZE ADS",
														"Width: "
																+ adViewTool
																		.getViewContainer()
																		.getWidth()
																+ " - Height: "
																+ adViewTool
																		.getViewContainer()
																		.getHeight()
																+ " - heightAd:"
																+ heightAd);

												android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
														android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
														android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
												adViewTool.getViewContainer()
														.setLayoutParams(params);
												firstAd = false;
											}
										}
									} catch (Exception e) {
									}
								}
							});
						}
						@Override
						public void onClosed() {
						}
						@Override
						public void onClicked() {
						}
					});

			// Created only when ads are allowed, so it stays null otherwise, which showAdPopup
			// checks.
			interstitial = new InterstitialNew(this, false);
		}
	}
}

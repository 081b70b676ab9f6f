/*
 * Runs the app's main menu: it sets a full-screen portrait theme, inflates the menu layout and
 * wires four tappable layouts. Tapping the title plays, one note per tap, a randomly picked note
 * array on a randomly picked instrument, and picks both again after the last note. The other three
 * layouts open the bonus screen, the free keyboard and the lessons pager. Pressing back shows a
 * leave dialog.
 */
package bramevel.epiano;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.App;

import java.util.Random;

import dorrovio.android.activities.MActivityImmersive;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.crypt.BaseId;
import dorrovio.android.themes.OnClickListenerNew;
import dorrovio.android.themes.ThemesNew;

import bramevel.epiano.lessons.FragmentsContainerActivity;
import bramevel.epiano.lessons.tools.LessonsNotes;
import bramevel.epiano.objects.AlertBoxExtends;
import bramevel.epiano.piano.Instruments;

public class MainActivity extends MActivityImmersive {
	LinearLayout layoutTitre, layoutBonus,layoutLessons,layoutFun;
	AlertBoxExtends allAlerts;
	/**
	 * Index of the next note to play in musicPlaying; it goes back to 0 after the last index has
	 * played.
	 */
	int keyMusicPlaying = 0;
	/**
	 * Holds a clone() of the array returned by LessonsNotes, so this activity walks its own array.
	 */
	private int[] musicPlaying;
	/**
	 * Replaced in onCreate by a random entry of Instruments.instruments before any tap can read
	 * it.
	 */
	private int instrument = R.id.piano;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so the window settings it applies are in
		// place before the layout is inflated.
		ThemesNew.setFullScreenPortraitActionBar(this,true, false);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		BaseId.getStatus(this, null);
		
		layoutTitre = (LinearLayout) findViewById(R.id.layoutTitre);
		layoutBonus = (LinearLayout) findViewById(R.id.layoutBonus);
		layoutLessons = (LinearLayout) findViewById(R.id.layoutLessons);
		layoutFun = (LinearLayout) findViewById(R.id.layoutFun);
		
		allAlerts = new AlertBoxExtends(this);
		
		AdsToolsValues.getInstance(this).setInterstitialFrequence(getResources().getInteger(R.integer.frequenceInterstitial));
		

		// nextInt(15) yields an index from 0 to 14 inclusive.
		musicPlaying = LessonsNotes.getLessonNotes(new Random().nextInt(15)).clone();
		
		instrument = Instruments.instruments[new Random().nextInt(Instruments.instruments.length)];
		
		// Each tap on the title plays the next note of a random lesson
		layoutTitre.setOnClickListener(new OnClickListenerNew() {
			@Override
			public void onClick(View v) {
				super.fade(v);
				// onClick already runs on the UI thread, so runOnUiThread runs the Runnable at
				// once and the note plays on the same tap.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						App.getSoundTool().playSound(musicPlaying[keyMusicPlaying], instrument);
						// With a 4-note array, taps play indices 0, 1, 2 and 3; after index 3 the
						// index resets to 0 and a new instrument and new notes are chosen, so the
						// fifth tap plays the first note of the new pick.
						if(keyMusicPlaying == musicPlaying.length -1){
							keyMusicPlaying = 0;
							instrument = Instruments.instruments[new Random().nextInt(Instruments.instruments.length)];
							musicPlaying = LessonsNotes.getLessonNotes(new Random().nextInt(15)).clone();
						} else
							keyMusicPlaying++;
					}
				});
			}
		});
		
		layoutFun.setOnClickListener(new OnClickListenerNew() {
			@Override
			public void onClick(View v) {
				super.fade(v);
				Fun();
			}
		});
		
		layoutLessons.setOnClickListener(new OnClickListenerNew() {
			@Override
			public void onClick(View v) {
				super.fade(v);
				Lessons();
			}
		});
		
		layoutBonus.setOnClickListener(new OnClickListenerNew() {
			@Override
			public void onClick(View v) {
				super.fade(v);
				Bonus();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed is not called, so this activity is not finished here; the dialog
		// handles leaving.
		allAlerts.alertWhenLeaveAppWithReview(true, null);
	}


	@Override
	protected void onResume() {
		super.onResume();
	
	}

	public void Bonus() {
		startActivity(new Intent(this,Bonus.class));
	}
	public void Fun() {
		startActivity(new Intent(this,KeyboardFun.class));
	}
	/**
	 * Opens the tabbed lessons screen.
	 */
	private void Lessons() {
		startActivity(new Intent(this,FragmentsContainerActivity.class));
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
		super.onDestroy();
	}

}

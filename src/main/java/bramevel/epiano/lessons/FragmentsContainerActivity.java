/*
 * Hosts four lesson pages in a ViewPager with a tab strip and runs in-app purchasing. onCreate
 * connects InAppTools, which queries purchases and offers once connected, loads a banner ad when
 * allowed and builds the pages. Lesson pages call buy(), and a successful purchase unlocks the
 * lesson through Lesson.buy(). Activity results are forwarded to InAppTools, onDestroy unbinds it,
 * and each resume refreshes a static count of unlocked lessons.
 */
package bramevel.epiano.lessons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import app.UrlExtends;

import java.util.ArrayList;

import dorrovio.android.activities.MActivityImmersive;
import dorrovio.android.googlegms.inapp.InAppTools;
import dorrovio.android.googlegms.inapp.ItemAvailable;
import dorrovio.android.googlegms.inapp.ItemPurchased;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppAvailableItems;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppConnected;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchaseItem;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchasedItems;
import dorrovio.android.libgdx.core.ads.admob.AdViewNew;
import dorrovio.android.objects.AlertBox;

import bramevel.epiano.R;
import bramevel.epiano.lessons.tools.Lesson;
import bramevel.epiano.lessons.tools.Lessons;
import bramevel.epiano.lessons.tools.LessonsScores;
import bramevel.epiano.util.AdsToolsExtends;

public class FragmentsContainerActivity extends MActivityImmersive {

	public InAppTools mInAppTools;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;

	/**
	 * Returns the AlertBox assigned to mAlert in onCreate, so calls made before onCreate get null.
	 */
	public AlertBox getAlertBox() {
		return mAlert;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lessons_fragments_container);

		// Created before InAppTools so the onInAppNotAvailable callback can show its alert.
		mAlert = new AlertBox(this);
		mInAppTools = new InAppTools(this, new ListenerInAppConnected() {
			
			@Override
			public void onInAppNotAvailable() {
				mAlert.alertSimple(getString(R.string.error), getString(R.string.common_google_play_services_notification_ticker));
			}
			
			@Override
			public void onDisconnected() {}
			
			@Override
			public void onConnected() {
				// After connecting, four queries run in turn: purchased subscriptions, purchased
				// items, available items and available subscriptions, each answered through its
				// own listener.
				mInAppTools.getSubscriptionsPurchased(new ListenerInAppPurchasedItems() {
					
					@Override
					public void onSuccess(ArrayList<ItemPurchased> items) {
						for(ItemPurchased item : items){
							String producId = item.productId;
						}
					}

					@Override
					public void onNoItem() {
						
					}

					@Override
					public void onError() {	}
				});
				
				mInAppTools.getItemsPurchased(new ListenerInAppPurchasedItems() {
					
					@Override
					public void onSuccess(ArrayList<ItemPurchased> items) {
						for(ItemPurchased item : items){
							String producId = item.productId;
						}						
					}

					@Override
					public void onNoItem() {}

					@Override
					public void onError() { }
				});
				
				
				mInAppTools.getAvailablesItems(new ListenerInAppAvailableItems() {
					
					@Override
					public void onSuccess(ArrayList<ItemAvailable> items) {
						for(ItemAvailable item : items){
							String name = item.title;
						}
					}

					@Override
					public void onNoItem() {}

					@Override
					public void onError() {	}
				});
				
				mInAppTools.getAvailablesSubscriptions(new ListenerInAppAvailableItems() {
					
					@Override
					public void onSuccess(ArrayList<ItemAvailable> items) {
					}

					@Override
					public void onNoItem() {
					}

					@Override
					public void onError() {	}
				});
			}
		}); 
		// The listener is attached first, so every connection outcome reaches it.
		mInAppTools.connect();
		
		loadAds();
		
		mPager = (ViewPager) findViewById(R.id.pager);
		// Must run before the fragments are built, so Lessons.allS is filled when create() stores
		// it in the first page's arguments.
		Lessons.fillAllS();
		// The order must match FragmentAdapter.TAB_NAMES, since page i is titled from entry i:
		// all, classics, games, movies and songs.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>(){{
			add( FragmentLessons.create(Lessons.allS));
			add( FragmentLessons.create(Lessons.classicsS));
			add( FragmentLessons.create(Lessons.gamesS));
			add( FragmentLessons.create(Lessons.moviesSongsS));
		}};
		mPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, this);

		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerTabStrip);
		pagerTabStrip.setDrawFullUnderline(true);
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.blue_500));
		pagerTabStrip.setTextSpacing(10);

		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int position) {}
		});
	}

	public void loadAds(){
		// The banner is created in the R.id.AdView view only when canDisplayAds allows it.
		if(AdsToolsExtends.canDisplayAds(this)){
			AdViewNew adViewNew = new AdViewNew(this);
			adViewNew.createAdViewAssociatedToActivity(R.id.AdView);
		}
	}

	@Override
	public void onBackPressed() {
		// For example, from page 2, back goes to page 1, then to page 0, and a third press leaves
		// the activity.
		if (mPager.getCurrentItem() == 0) {
			// If the user is currently looking at the first step, allow the
			// system to handle the
			// Back button. This calls finish() on this activity and pops the
			// back stack.
			super.onBackPressed();
		} else {
			// Otherwise, select the previous step.
			mPager.setCurrentItem(mPager.getCurrentItem() - 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recounted on every resume, including on return from a lesson screen, so the static count
		// follows the stored scores.
		UrlExtends.NB_LESSONS_UNLOCKED = LessonsScores.getInstance(this).countUnlockedLessons();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// The Home item is consumed here without navigating.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds the purchase service only if onCreate got as far as creating mInAppTools.
		if(mInAppTools != null)
			mInAppTools.unbindService();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Purchase flow results reach InAppTools through here.
		mInAppTools.onActivityResult(requestCode, resultCode, data);
	}

	public void buy(String productId) {

		// Only onPurchased acts: it shows a confirmation and builds a Lesson from the purchased
		// product id to unlock it, so product ids must equal lesson ids.
		mInAppTools.purchaseItem(productId, new ListenerInAppPurchaseItem() {
			
			@Override
			public void onPurchased(String purcahsedItem, String purchaseDataSignature) {
				mAlert.alertSimple(null, getString(R.string.youHaveUnlockedANewLesson));
				Lesson lessonToUnlock = new Lesson(getActivity(), purcahsedItem);
				lessonToUnlock.buy();
			}
			
			@Override
			public void onError(String error) { }
			
			@Override
			public void onAlreadyPurchased(String item) {
				
			}
		});
	}
	

}

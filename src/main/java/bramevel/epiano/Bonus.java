/*
 * An about screen that shows the version code and wires four image buttons: three open external
 * pages through ACTION_VIEW intents, and one starts an in-app purchase of the "removead" product.
 * The InAppTools instance is created and connected in onCreate, and both removeAds and
 * onActivityResult use it, so it must exist before either runs. Purchase results come back through
 * onActivityResult, which hands them to that tool, and a completed purchase is recorded through
 * Lesson.bought.
 */
package bramevel.epiano;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.UrlExtends;

import dorrovio.android.activities.MActivityImmersive;
import dorrovio.android.googlegms.inapp.InAppTools;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchaseItem;
import dorrovio.android.libgdx.core.net.CheckAppInfos;
import dorrovio.android.objects.AlertBox;
import dorrovio.android.themes.OnClickListenerNew;
import dorrovio.android.themes.ThemesNew;

import bramevel.epiano.lessons.tools.Lesson;

public class Bonus extends MActivityImmersive {

	ImageView buttonSite;
	ImageView buttonApp;
	ImageView buttonRemoveAds;
	ImageView buttonApps;

	TextView textversion;
	InAppTools buyTool;
	String version="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so the window settings are in place
		// before the layout is inflated.
		ThemesNew.setFullScreenPortraitActionBar(this, true, false);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		buttonSite = (ImageView)findViewById(R.id.buttonSite);
		buttonApp = (ImageView)findViewById(R.id.review);
		buttonRemoveAds = (ImageView)findViewById(R.id.removeads);
		buttonApps = (ImageView)findViewById(R.id.myapps);
		textversion= (TextView)findViewById(R.id.textversion);

		loadAds();
		// Connecting here, once per creation, lets a later tap on the remove-ads button start a
		// purchase straight away.
		buyTool = new InAppTools(this,null);
		buyTool.connect();
		
		// Shows the version code with a trailing space, e.g. "Version: 42 ".
		textversion.setText("Version: "+new CheckAppInfos(this).getVersionCode()+" ");
		
		buttonApp.setOnClickListener(new OnClickListenerNew() {
			@Override
			public void onClick(View view) {
				super.fade(view);
				openReview();
			}
		});

		buttonSite.setOnClickListener(new OnClickListenerNew() {
			@Override
			public void onClick(View view) {
				super.fade(view);
				openWebsite();
			}
		});
		
		buttonApps.setOnClickListener(new OnClickListenerNew() {
			@Override
			public void onClick(View view) {
				super.fade(view);
				openOurApps();
			}
		});

		buttonRemoveAds.setOnClickListener(new OnClickListenerNew() {
			@Override
			public void onClick(View view) {
				super.fade(view);
				// Any exception thrown while starting the purchase is shown in an alert with its
				// text instead of ending the activity.
				try
				{
					removeAds();
				}
				catch(Exception e)
				{
					new AlertBox(Bonus.this).alertSimple("Error", "Problem Google Play: \n"+e);
				}
			}
		});

	
	}

	@Override
	protected void onStart() {
		super.onStart();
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
		super.onDestroy();
	}



	/**
	 * The three open methods each build a VIEW intent from a URL supplied by UrlExtends and let
	 * the system choose which app handles it.
	 */
	public void openWebsite()
	{
		this.startActivity(new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse(UrlExtends.DRGAMES_WEBSITE(true))));
	}
	
	public void openReview()
	{
		this.startActivity(new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse(UrlExtends.APP_MARKET_LINK_HTTPS())));
	}
	
	public void openOurApps()
	{
		this.startActivity(new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse(UrlExtends.DEV_MARKET_LINK_HTTPS())));
	}


	public void removeAds()
	{
		// Only onPurchased acts; an already-owned product or an error produces no feedback on this
		// screen.
		buyTool.purchaseItem("removead",new ListenerInAppPurchaseItem(){
			@Override
			public void onPurchased(String productId, String orderId) {
				Lesson.bought(Bonus.this.getActivity(),productId);
			}
			@Override
			public void onAlreadyPurchased(String productId) {
			}
			@Override
			public void onError(String error) {
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the purchase flow started by removeAds finish and reach its
		// listener.
		buyTool.onActivityResult(requestCode, resultCode, data);
	}


	public void loadAds()
	{
	}
}

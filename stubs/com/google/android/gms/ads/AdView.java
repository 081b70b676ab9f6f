/*
 * Stand-in for Google's ads library (com.google.android.gms.ads), which can't be had here.
 * A plain view that takes its settings and never loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/** No ad is ever served: the request is dropped. */
	public void loadAd(AdRequest request) {
	}
}

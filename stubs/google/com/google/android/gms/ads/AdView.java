/* Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is served. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
		setVisibility(GONE); // no ad, no room taken
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * This loadAd requests nothing, while the SDK fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}

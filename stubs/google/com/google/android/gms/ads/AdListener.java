/* Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is served. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

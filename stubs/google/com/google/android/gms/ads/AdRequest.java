/* Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is served. */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

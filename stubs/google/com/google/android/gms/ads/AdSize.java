/* Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is served. */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}

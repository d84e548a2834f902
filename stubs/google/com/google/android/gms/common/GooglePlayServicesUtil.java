/* Stand-in for Google Play services, which this device does not have. */
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return 1; // service missing
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/* The store page of Google Play services. */
	public static Intent getErrorResolutionIntent(int errorCode) {
		// errorCode is ignored here, while the library gives null where nothing resolves.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
	}
}

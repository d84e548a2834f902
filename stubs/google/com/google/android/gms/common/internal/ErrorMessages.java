/* Stand-in for Google Play services, which this device does not have. */
package com.google.android.gms.common.internal;

import android.content.Context;

public final class ErrorMessages {
	public static String getErrorMessage(Context context, int errorCode, String appName) {
		return appName + " won't run without Google Play services, which are missing from your phone.";
	}

	/* The button's text, or null when nothing is to be done. */
	public static String getButtonText(Context context, int errorCode) {
		return errorCode == 0 ? null : "Get Google Play services";
	}
}

/* Stand-in for Google Analytics: nothing is reported. */
package com.google.android.gms.analytics;

public final class Tracker {
}

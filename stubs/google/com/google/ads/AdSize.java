/* Stand-in for the legacy Google AdMob SDK types that the mediation adapter interfaces use. */
package com.google.ads;

public final class AdSize {
}

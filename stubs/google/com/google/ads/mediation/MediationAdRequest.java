/* Stand-in for the legacy Google AdMob SDK types that the mediation adapter interfaces use. */
package com.google.ads.mediation;

public final class MediationAdRequest {
}

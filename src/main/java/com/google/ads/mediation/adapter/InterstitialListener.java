package com.google.ads.mediation.adapter;

/**
 * Listener for interstitial ads.
 */
@Deprecated
public interface InterstitialListener {

}

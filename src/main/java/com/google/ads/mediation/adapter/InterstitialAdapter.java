package com.google.ads.mediation.adapter;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

/**
 * This is a mediation adapter interface for interstitial ads.
 */
@Deprecated
public interface InterstitialAdapter extends AdapterBase {
  /**
   * Starts a request to fetch an ad from the ad network.
   */
  public void requestInterstitialAd(InterstitialListener listener,
                                    Activity activity,
                                    String label,
                                    String serverParameter,
                                    MediationAdRequest mediationParameters,
                                    Object networkExtras);

  /**
   * Shows the ad.
   */
  public void showInterstitial();
}

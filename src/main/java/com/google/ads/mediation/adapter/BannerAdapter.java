package com.google.ads.mediation.adapter;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

/**
 * This is a mediation adapter interface for banner ads.
 */
@Deprecated
public interface BannerAdapter extends AdapterBase {
  /**
   * Starts a request to fetch an ad from the ad network.
   */
  public void requestBannerAd(BannerListener listener, Activity activity, 
                              String label, String serverParameter, 
                              AdSize size, MediationAdRequest mediationParameter,
                              Object networkExtras);
}

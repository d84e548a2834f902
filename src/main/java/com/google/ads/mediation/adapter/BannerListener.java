package com.google.ads.mediation.adapter;

/**
 * Listener for banner ads.
 */
@Deprecated
public interface BannerListener {

}

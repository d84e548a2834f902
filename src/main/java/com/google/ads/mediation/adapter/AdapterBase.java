package com.google.ads.mediation.adapter;

/**
 * This is the base interface for ad network adapters.
 */
@Deprecated
public interface AdapterBase {
  /**
   * Cleans up the {@link AdapterBase} instance.
   */
  public void destroy();

}

package com.google.ads.mediation.adapter;

import com.google.ads.mediation.NetworkSsp;

/**
 * Holds the label, class name and optional parameter of a mediation adapter.
 */
public final class MediationServerParameters extends NetworkSsp {
  @NetworkSsp.Parameter(name = "label", required = true)
  public String label;

  @NetworkSsp.Parameter(name = "class_name", required = true)
  public String className;

  @NetworkSsp.Parameter(name = "parameter", required = false)
  public String parameter = null;
}

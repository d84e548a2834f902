package com.google.ads.mediation.adapter;

/**
 * Holds the label, class name and optional parameter of a mediation adapter.
 */
public final class MediationServerParameters extends com.google.ads.mediation.MediationServerParameters {
  /**
   * The annotation names are the server keys; only parameter may be absent and starts as null.
   */
  @Parameter(name = "label", required = true)
  public String label;

  @Parameter(name = "class_name", required = true)
  public String className;

  @Parameter(name = "parameter", required = false)
  public String parameter = null;
}

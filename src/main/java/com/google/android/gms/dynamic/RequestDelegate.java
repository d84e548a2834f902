package com.google.android.gms.dynamic;

/**
 * Receives the delegate once it has been created.
 */
public interface RequestDelegate<T extends LifecycleDelegate> {
  /**
   * Hands over the delegate once it exists, possibly after lifecycle calls began.
   */
  void onDelegateCreated(T delegate);
}

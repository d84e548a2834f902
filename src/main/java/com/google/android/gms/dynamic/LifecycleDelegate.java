/*
 * Declares the fragment lifecycle callbacks that FragmentWrapper forwards or replays. onCreateView
 * returns the view the wrapper places inside its own FrameLayout, and onSaveInstanceState writes
 * into the given bundle.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleDelegate {
  void onCreate(Bundle savedState);

  View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState);

  void onDestroy();

  void onDestroyView();

  void onInflate(Activity activity, Bundle attrs, Bundle savedState);

  void onLowMemory();

  void onPause();

  void onResume();

  void onSaveInstanceState(Bundle savedState);

  void onStart();

  void onStop();
}

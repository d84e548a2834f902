/*
 * Forwards fragment lifecycle calls to a delegate that may only become available later. While no
 * delegate exists, onInflate, onCreate, onCreateView, onStart and onResume are wrapped as pending
 * actions ranked 0, 1, 2, 4 and 5, queued, and each one asks the subclass for a delegate. When the
 * delegate arrives through creatorCallback, the queue is replayed in arrival order and then
 * cleared. Teardown calls either go straight to the delegate or drop queued actions at or above
 * the matching rank, so replay never runs steps that have already been undone.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.internal.ErrorMessages;

import java.util.LinkedList;

/**
 * A wrapper class that orchestrates between a fragment class and the underlying delegate. 
 */
public abstract class FragmentWrapper<T extends LifecycleDelegate> {

  /**
   * Stays null until creatorCallback receives a delegate, and every lifecycle method uses it to
   * choose between forwarding the call and queuing it.
   */
  private T delegate;
  /**
   * Merged copy of the bundles passed in while no delegate existed, so onSaveInstanceState can
   * still write them out. It is set back to null once a delegate takes over.
   */
  private Bundle savedState;
  /**
   * Created on the first queued action and ordered by arrival, which under a normal lifecycle is
   * also rising rank order.
   */
  private LinkedList<PendingAction> pendingActions;

  /**
   * Calls one of the following callback methods based on the fragment state.
   * 
   * onInflate, onCreate, onCreateView, onStart, onResume.
   */
  private interface PendingAction {
    void onDelegateAvailable(LifecycleDelegate lifecycleDelegate);
    int getState();
  }

  /**
   * Each queued action calls its own lifecycle method on the new delegate, so replay rebuilds the
   * delegate's state in the order the fragment went through it.
   */
  private final RequestDelegate<T> creatorCallback = new RequestDelegate<T>() {
    @Override
    public final void onDelegateCreated(T delegate) {
      FragmentWrapper.this.delegate = delegate;
      for (PendingAction pendingAction : pendingActions) {
        pendingAction.onDelegateAvailable(FragmentWrapper.this.delegate);
      }
      pendingActions.clear();
      savedState = null;
    }
  };

  /**
   * Removes any pending actions of the given or a later fragment lifecycle state.
   */
  private void popPendingActions(int state) {
    // Trims from the tail only. For example, with ranks [0,1,2,4,5] queued, onStop calls this with
    // 4, which removes 5 and then 4 and leaves [0,1,2].
    while (!pendingActions.isEmpty() 
        && pendingActions.getLast().getState() >= state) {
      pendingActions.removeLast();
    }
  }

  /**
   * Performs a desired action, or queues it for later invocation when the delegate is not yet 
   * available.
   */
  private void performAction(Bundle savedState, PendingAction pendingAction) {
    if (this.delegate != null) {
      pendingAction.onDelegateAvailable(this.delegate);
    } else {
      if (this.pendingActions == null) {
        this.pendingActions = new LinkedList<PendingAction>();
      }
      this.pendingActions.add(pendingAction);
      if (savedState != null) {
        if (this.savedState == null) {
          // Cloning keeps later putAll calls from changing the caller's bundle. Later bundles
          // overwrite earlier values under the same key.
          this.savedState = (Bundle)savedState.clone();
        } else {
          this.savedState.putAll(savedState);
        }
      }
      // Runs for every queued action, so the subclass can get repeated requests while the delegate
      // is still pending.
      requestDelegate(this.creatorCallback);
    }
  }

  /**
   * Creates a container layout to show an error message.
   */
  public static void createErrorView(FrameLayout fillContainer) {
    final Context context = fillContainer.getContext();
    // The current availability status code picks both the message text and the button text.
    int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    String errorMessage = ErrorMessages.getErrorMessage(context, errorCode, GooglePlayServicesUtil.getAppName(context));
    String actionMessage = ErrorMessages.getButtonText(context, errorCode);

    LinearLayout container = new LinearLayout(fillContainer.getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    fillContainer.addView(container);

    TextView message = new TextView(fillContainer.getContext());
    message.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    message.setText(errorMessage);
    container.addView(message);

    // A button appears only when there is button text for this status code.
    if (actionMessage != null) {
      Button button = new Button(context);
      button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      button.setText(actionMessage);
      container.addView(button);
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // Launches the resolution intent for the same status code that was used to build the
          // message.
          context.startActivity(GooglePlayServicesUtil.getErrorResolutionIntent(errorCode));
        }
      });
    }
  }

  /**
   * Asks the subclass to create the delegate and hand it to the given callback.
   */
  protected abstract void requestDelegate(RequestDelegate<T> delegateCallback);

  public T getDelegate() {
    return this.delegate;
  }

  public void onCreate(final Bundle savedInstanceState) {
    performAction(savedInstanceState, new PendingAction() {
      @Override
      public final void onDelegateAvailable(LifecycleDelegate delegate) {
        FragmentWrapper.this.delegate.onCreate(savedInstanceState);
      }

      @Override
      public final int getState() {
        return 1;
      }
    });
  }

  public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
    // This layout is returned at once. The delegate's view is placed inside it whenever the queued
    // action runs, and removeAllViews first clears any error view.
    final FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());

    performAction(savedInstanceState, new PendingAction() {
      @Override
      public final void onDelegateAvailable(LifecycleDelegate delegate) {
        frameLayout.removeAllViews();
        frameLayout.addView(FragmentWrapper.this.delegate.onCreateView(layoutInflater, viewGroup, savedInstanceState));
      }

      @Override
      public final int getState() {
        return 2;
      }
    });

    // Still null here means the delegate was not delivered during performAction, so a placeholder
    // is shown until it arrives.
    if (this.delegate == null) {
      fillContainer(frameLayout);
    }
    return frameLayout;
  }

  public void onDestroy() {
    if (this.delegate != null) {
      this.delegate.onDestroy();
    } else {
      // Rank 1 drops the queued onCreate, onCreateView, onStart and onResume, and keeps only
      // onInflate.
      popPendingActions(1);
    }
  }

  public void onDestroyView() {
    if (this.delegate != null) {
      this.delegate.onDestroyView();
    } else {
      popPendingActions(2);
    }
  }

  public void onInflate(final Activity activity, final Bundle attrs, final Bundle savedInstanceState) {
    performAction(savedInstanceState, new PendingAction() {
      @Override
      public final void onDelegateAvailable(LifecycleDelegate delegate) {
        FragmentWrapper.this.delegate.onInflate(activity, attrs, savedInstanceState);
      }

      @Override
      public final int getState() {
        return 0;
      }
    });
  }

  /**
   * Not queued: when there is no delegate yet, the call is simply dropped.
   */
  public void onLowMemory() {
    if (this.delegate != null) {
      this.delegate.onLowMemory();
    }
  }

  public void onPause() {
    if (this.delegate != null) {
      this.delegate.onPause();
    } else {
      popPendingActions(5);
    }
  }

  public void onResume() {
    performAction(null, new PendingAction() {
      @Override
      public final void onDelegateAvailable(LifecycleDelegate delegate) {
        FragmentWrapper.this.delegate.onResume();
      }

      @Override
      public final int getState() {
        return 5;
      }
    });
  }

  public void onSaveInstanceState(Bundle outState) {
    if (this.delegate != null) {
      this.delegate.onSaveInstanceState(outState);
    } else if (this.savedState != null) {
      // Without a delegate, the merged bundles from the queued calls are written out instead.
      outState.putAll(this.savedState);
    }
  }

  public void onStart() {
    performAction(null, new PendingAction() {
      @Override
      public final void onDelegateAvailable(LifecycleDelegate delegate) {
        FragmentWrapper.this.delegate.onStart();
      }

      @Override
      public final int getState() {
        return 4;
      }
    });
  }

  public void onStop() {
    if (this.delegate != null) {
      this.delegate.onStop();
    } else {
      popPendingActions(4);
    }
  }

  /**
   * Hook for subclasses to supply their own placeholder. By default it builds the error view.
   */
  protected void fillContainer(FrameLayout fillContainer) {
    createErrorView(fillContainer);
  }
}

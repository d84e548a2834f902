/*
 * Checks that FragmentWrapper holds back lifecycle calls made before its delegate exists and
 * replays them once the delegate arrives. It also checks the view the wrapper shows while there is
 * no delegate. The delegate is a dynamic proxy that records each method name, and the wrapper's
 * requestDelegate only stores the callback, so each test chooses when onDelegateCreated runs.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentWrapperTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final List<String> calls = new ArrayList<>();
	private final View delegateView = new View(activity);
	private final LifecycleDelegate delegate = (LifecycleDelegate) Proxy.newProxyInstance(
			LifecycleDelegate.class.getClassLoader(), new Class<?>[] { LifecycleDelegate.class },
			(proxy, method, args) -> {
				calls.add(method.getName());
				// Answers onCreateView with delegateView and every other call with null, so the
				// view check can tell the delegate's view apart.
				return method.getName().equals("onCreateView") ? delegateView : null;
			});

	/* As a library's caller would write it: the delegate arrives when the test hands it on. */
	private RequestDelegate<LifecycleDelegate> callback;
	/**
	 * callback stays null until the wrapper asks for a delegate, so the tests that deliver one
	 * make a lifecycle call first.
	 */
	private final FragmentWrapper<LifecycleDelegate> wrapper = new FragmentWrapper<LifecycleDelegate>() {
		@Override
		protected void requestDelegate(RequestDelegate<LifecycleDelegate> delegateCallback) {
			callback = delegateCallback;
		}
	};

	@Test
	public void callsMadeBeforeTheDelegateReachItInOrder() {
		wrapper.onCreate(null);
		ViewGroup frame = (ViewGroup) wrapper.onCreateView(LayoutInflater.from(activity), null, null);
		wrapper.onStart();
		wrapper.onResume();
		callback.onDelegateCreated(delegate);

		assertEquals(Arrays.asList("onCreate", "onCreateView", "onStart", "onResume"), calls);
		// The frame returned before the delegate existed takes the delegate's view as its first
		// child once the delegate arrives.
		assertSame(delegateView, frame.getChildAt(0));
		wrapper.onPause();
		// Calls made after delivery go straight to the delegate and follow the four replayed ones.
		assertEquals("onPause", calls.get(4));
	}

	@Test
	public void aCallUndoneBeforeTheDelegateArrivesIsDropped() {
		wrapper.onCreate(null);
		wrapper.onStart();
		wrapper.onStop();
		callback.onDelegateCreated(delegate);
		// onStop cancels the queued onStart, so only onCreate is replayed.
		assertEquals(Arrays.asList("onCreate"), calls);
	}

	@Test
	public void withNoDelegateYetTheViewShowsTheErrorAndItsButton() {
		FrameLayout frame = (FrameLayout) wrapper.onCreateView(LayoutInflater.from(activity), null, null);
		ViewGroup error = (ViewGroup) frame.getChildAt(0);
		TextView message = (TextView) error.getChildAt(0);
		Context context = frame.getContext();
		assertTrue(message.getText().toString().startsWith(
				context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()));
		Button button = (Button) error.getChildAt(1);
		// The click starts the store intent from the activity whose inflater built the view, so
		// that activity's shadow reports it.
		button.performClick();
		assertEquals("market://details?id=com.google.android.gms",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}

package com.simple.basic.app.games.christmas.photo.collage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feed.FeedServer;

/*
 * Starts the app as Android does, with Robolectric as the host: launches WelcomeScreenActivity
 * against the feed replacement, lets the splash run out, opens the MainActivity that it starts
 * and prints the main screen. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		FeedServer feed = new FeedServer();
		// Must be set before the splash starts its download.
		AppListLoader.feedUrl = feed.url();
		MainActivity main = startFromSplash();
		for (int id : new int[] { R.id.start, R.id.myphotos, R.id.rateit, R.id.tellafriend }) {
			System.out.println("[" + ((Button) main.findViewById(id)).getText() + "]");
		}
		for (int id : new int[] { R.id.app1name, R.id.app2name, R.id.app3name }) {
			System.out.println("promoted app: " + ((TextView) main.findViewById(id)).getText());
		}
		feed.stop();
	}

	/* The splash, its app-list download and the 2.5 s wait, then the main screen that it opens. */
	static MainActivity startFromSplash() throws InterruptedException {
		WelcomeScreenActivity splash = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
		// Waits for every submitted AsyncTask to finish, for at most 200 × 50 ms = 10 s.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 200 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
			Thread.sleep(50);
		}
		// Moves the main looper's clock on 2.5 s so the splash's delayed start fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Builds MainActivity from the very intent the splash started.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}
}

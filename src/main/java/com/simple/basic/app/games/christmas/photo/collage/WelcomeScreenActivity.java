package com.simple.basic.app.games.christmas.photo.collage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class WelcomeScreenActivity extends Activity {
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_welcomescreen);
			// The main screen opens after 2500 ms (2.5 s), whether or not the feed load started
			// below has finished.
			handler.postDelayed(new Runnable() {

				public void run() {
					/* Open the main screen once the splash delay is over. */
					startActivity(new Intent(WelcomeScreenActivity.this,
							MainActivity.class));
					finish();
				}
			}, 2500);

			if (AppConfig.isNetworkAvailable(this)) {
				// loadApps checks the network again itself.
				new AppListLoader().loadApps(this);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		/* Leaving the splash early opens no main screen after it. */
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

/*
 * Robolectric tests drive the app's start and main screens: the splash leading to the main screen,
 * the app lists read from a local feed server, the exit dialog, the rate and share links, the ad
 * progress dialog, the banners and the frame chooser. Before each test a fresh FeedServer is
 * started and its address is written into the static AppListLoader.feedUrl, so any screen that
 * loads app lists reads the served feeds. The server is stopped after each test. The frame chooser
 * test reuses openFromChooser, which builds the editor activity itself from the intent the main
 * screen tried to start.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private FeedServer feed;

	@Before
	public void startFeed() throws Exception {
		feed = new FeedServer();
		// The field is static, so it outlives the test; each test overwrites it with the new
		// server's address, because every server gets its own loopback port.
		AppListLoader.feedUrl = feed.url();
	}

	@After
	public void stopFeed() {
		feed.stop();
	}

	@Test
	public void splashOpensMainScreenWithTheFirstFeedsApps() throws Exception {
		MainActivity main = AppStart.startFromSplash();
		assertEquals(MainActivity.class.getName(), main.getIntent().getComponent().getClassName());
		assertEquals("Santa Photo Frames", ((TextView) main.findViewById(R.id.app1name)).getText().toString());
		assertEquals("Xmas Greeting Cards", ((TextView) main.findViewById(R.id.app3name)).getText().toString());
		ImageView icon = (ImageView) main.findViewById(R.id.app2icon);
		// The top-left pixel of the second app's icon must have the colour of the icon the feed
		// serves, showing the icon was fetched and decoded into the view.
		assertEquals(Color.rgb(30, 160, 60), ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));

		main.findViewById(R.id.app3).performClick();
		// The third entry's click opens the store page built from that app's package id in the
		// first feed.
		assertEquals("market://details?id=com.example.xmas.greeting.cards",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void leavingTheSplashEarlyOpensNoMainScreen() {
		ActivityController<WelcomeScreenActivity> splash = Robolectric.buildActivity(WelcomeScreenActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Moving the main looper on by 2.5 s runs any delayed task the splash posted in that time;
		// after back and destroy, none may have started an activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void backOpensExitDialogWithTheSecondFeedsApps() throws Exception {
		MainActivity main = AppStart.startFromSplash();
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gridview);
		// The exit dialog's grid shows the four apps of the second feed.
		assertEquals(4, grid.getAdapter().getCount());
		View item = grid.getAdapter().getView(1, null, grid);
		assertEquals("Gingerbread Maker", ((TextView) item.findViewById(R.id.name)).getText().toString());
		item.performClick();
		assertEquals("market://details?id=com.example.gingerbread.maker",
				shadowOf(main).getNextStartedActivity().getDataString());
		// The test names the fourth entry's icon as missing; its top-left pixel must be this
		// colour.
		ImageView missing = (ImageView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.icon);
		assertEquals(0xFFF9A825, ((BitmapDrawable) missing.getDrawable()).getBitmap().getPixel(0, 0));

		dialog.findViewById(R.id.exitdialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel closes the dialog but must not finish the activity.
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// A second back opens a new dialog, so the latest dialog is fetched again rather than
		// reusing the cancelled one.
		ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void rateAndTellAFriendSendTheStoreLinks() {
		// Started directly, without the splash, because rate and share need no feed content.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.rateit).performClick();
		assertEquals("market://details?id=" + main.getPackageName(),
				shadowOf(main).getNextStartedActivity().getDataString());

		main.findViewById(R.id.tellafriend).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra, so the share
		// text is read from there.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void firstStartShowsTheAdProgressAndABanner() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Right after setup the latest dialog is the ad progress dialog, which must already be
		// showing.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// After 9 s of main-looper time the progress dialog must have been dismissed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertFalse(progress.isShowing());
	}

	@Test
	public void closingTheMainScreenEarlyClosesTheAdProgress() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Dialog progress = ShadowDialog.getLatestDialog();
		main.pause().stop().destroy();
		assertFalse(progress.isShowing());
		// Idling after destroy runs any timed tasks still queued against the destroyed activity,
		// so an exception from them fails this test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
	}

	@Test
	public void eachScreenKeepsOneBannerWhenItResumesAgain() {
		Class<?>[] screens = { MainActivity.class, Second2Activity.class, Second3Activity.class,
				Second4Activity.class, ThirdActivity.class, GalleryActivity.class };
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class))
					.setup().pause().resume().pause().resume().get();
			// After two extra pause/resume cycles the banner layout must still hold exactly one
			// child; a view added on every resume would give three.
			assertEquals(screen.getName(), 1, ((LinearLayout) activity.findViewById(R.id.banner)).getChildCount());
		}
	}

	@Test
	public void frameChooserOpensTheEditorOfEachGroupWithItsFrame() throws Exception {
		Class<?>[] editors = { Second2Activity.class, Second3Activity.class, Second4Activity.class };
		// Positions 0, 7 and 14 of the chooser must open Second2, Second3 and Second4Activity with
		// frames 0, 2 and 4; for example position 7 gives Second3Activity and selectedFrame 2.
		int[] positions = { 0, 7, 14 };
		int[] frames = { 0, 2, 4 };
		for (int i = 0; i < positions.length; i++) {
			Activity editor = openFromChooser(positions[i]);
			assertEquals(editors[i], editor.getClass());
			assertEquals(frames[i], AppConfig.selectedFrame);
			View frame = editor.findViewById(R.id.frame);
			// The frame view's background must come from the drawable resource listed for that
			// frame in AppConfig.frameBackgrounds.
			assertEquals(AppConfig.frameBackgrounds[frames[i]],
					shadowOf(frame.getBackground()).getCreatedFromResId());
		}
	}

	/* Start on the main screen, then the frame at this position of the chooser: its editor. */
	static Activity openFromChooser(int position) throws ClassNotFoundException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.start).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		// The chooser dialog opened by the start button holds 15 frames.
		assertEquals(15, grid.getAdapter().getCount());
		grid.getAdapter().getView(position, null, grid).performClick();
		// Robolectric records the started intent without launching it, so the editor is built here
		// from the intent's class name, and the intent is passed on so its extras reach the
		// editor.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}
}

/*
 * Runs the home screen of a photo-collage app. onCreate prepares a storage folder, screen-size
 * statics and a pulsing scale animation, then wires three promoted-app tiles and four buttons;
 * with a network and AppConfig.adShowCount at 1, it also loads an interstitial ad behind a
 * blocking progress dialog. Start opens a dialog whose grid lists AppConfig.frameImages; a tap
 * writes the chosen group and in-group index into AppConfig and then starts one of three editor
 * activities. The static appList feeds the home tiles, and exitAppList feeds the grid in the
 * back-button exit dialog. onStart and onStop report to Google Analytics.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Keys for the trackers map; getTracker builds every key from the same tracker configuration,
	 * so the keys only separate cached instances.
	 */
	public enum TrackerName {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
	}
	/**
	 * Cache filled lazily by getTracker, holding at most one tracker per enum key.
	 */
	HashMap<TrackerName, Tracker> trackers = new HashMap<>();
	
	/**
	 * The home tiles and their click handlers read this list only when it is non-null and holds at
	 * least three entries; otherwise the tiles keep their layout defaults and do nothing on tap.
	 */
	public static List<AppInfo> appList = null;
	public static List<AppInfo> exitAppList = null;

	private LinearLayout app1Layout, app2Layout, app3Layout;
	private ImageView app1Icon, app2Icon, app3Icon;
	private TextView app1Name, app2Name, app3Name;
	private Animation pulseAnimation;
	private Button startButton, myPhotosButton, rateButton, shareButton;
	private LinearLayout.LayoutParams iconLayoutParams;
	/**
	 * Set in onCreate from the display metrics and read by both adapters to size icons and
	 * previews, so onCreate must run before either adapter builds a view.
	 */
	public static int screenWidth, screenHeight;
	
	public static String bannerAdUnitId="YOUR_BANNER_AD_UNIT_ID";
	public static String interstitialAdUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
	private File tempFile;
	private InterstitialAd interstitialAd;
	private Dialog progressDialog;
	private Dialog framesDialog;
	
	public static int clickCount=0;
	public static int levelCount=2;
	public static int defaultLevel=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Every setup step below sits in one try block, so an exception at any point silently
		// skips all later steps, including the listeners and the tracker.
		try {
		setContentView(R.layout.activity_main);
		
		if (AppConfig.isNetworkAvailable(this)) 
		{
			// The ad path runs only while the counter is 1, and onAdLoaded increments it after
			// showing, so later creations skip this block once an ad has been shown.
			if(AppConfig.adShowCount==1){
			progressDialog=new Dialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.progressdialoglayout);
			// The dialog cannot be cancelled by the user; only onAdLoaded, the delayed runnable or
			// onDestroy dismiss it.
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			interstitialAd = new InterstitialAd(getApplicationContext());
			interstitialAd.setAdUnitId(interstitialAdUnitId);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The null check matters because onBackPressed clears interstitialAd, so an ad
					// that finishes loading after the user has started leaving is not shown.
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						interstitialAd.show();
	
						progressDialog.dismiss();
						AppConfig.adShowCount++;
					}
				};
	
				@Override
				public void onAdFailedToLoad(int errorCode) {
					};
			});
	
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			// Fallback timer: if no ad has been shown after 9000 ms, this still removes the
			// blocking dialog; dismissing it again when onAdLoaded already did so has no further
			// effect.
			new Handler().postDelayed(new Runnable() {
	
				@Override
				public void run() {
					progressDialog.dismiss();
				}
			}, 9000);
			}
		}
		
		// Builds the path as the external storage root plus the folder name from resources, then a
		// temp subfolder; mkdirs runs only when a folder is missing, and its result is not
		// checked.
		File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getResources().getString(R.string.foldername));
		if (!directory.exists())
			directory.mkdirs();
		File subdirectory = new File(directory, "temp");
		if (!subdirectory.exists())
			subdirectory.mkdirs();
		tempFile = new File(subdirectory, "temp.jpg");

		WindowManager windowManager = this.getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// Scales each icon from full size down to 90% around its own centre; with REVERSE and
		// INFINITE repeat, every 300 ms leg alternates direction, so one shrink-and-grow cycle
		// takes 600 ms.
		pulseAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		pulseAnimation.setDuration(300);
		pulseAnimation.setInterpolator(new LinearInterpolator());
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);

		// Square icons one third of the screen width, for example 360 by 360 px on a 1080 px wide
		// screen; the same params object is shared by all three icons.
		iconLayoutParams = new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3);

		app1Layout = (LinearLayout) findViewById(R.id.app1);
		app2Layout = (LinearLayout) findViewById(R.id.app2);
		app3Layout = (LinearLayout) findViewById(R.id.app3);

		app1Icon = (ImageView) findViewById(R.id.app1icon);
		app2Icon = (ImageView) findViewById(R.id.app2icon);
		app3Icon = (ImageView) findViewById(R.id.app3icon);

		// One Animation instance is shared by all three icons and by the exit-grid icons, so they
		// pulse together.
		app1Icon.setAnimation(pulseAnimation);
		app2Icon.setAnimation(pulseAnimation);
		app3Icon.setAnimation(pulseAnimation);

		app1Icon.setLayoutParams(iconLayoutParams);
		app2Icon.setLayoutParams(iconLayoutParams);
		app3Icon.setLayoutParams(iconLayoutParams);

		app1Name = (TextView) findViewById(R.id.app1name);
		app2Name = (TextView) findViewById(R.id.app2name);
		app3Name = (TextView) findViewById(R.id.app3name);

		if (appList != null && appList.size() >= 3) {
			app1Icon.setImageBitmap(appList.get(0).getImage());
			app2Icon.setImageBitmap(appList.get(1).getImage());
			app3Icon.setImageBitmap(appList.get(2).getImage());
			app1Name.setText(appList.get(0).getAppName());
			app2Name.setText(appList.get(1).getAppName());
			app3Name.setText(appList.get(2).getAppName());
		}

		app1Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {

					// The size check repeats at click time because the static list may have
					// changed since the tiles were filled; any failure, such as an unparseable URL
					// or no app to handle it, is swallowed.
					if (appList != null && appList.size() >= 3) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(0).getAppUrl()));
						MainActivity.this.startActivity(i);
					}
				} catch (Exception e) {

				}
			}
		});

		app2Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {

					if (appList != null && appList.size() >= 3) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(1).getAppUrl()));
						MainActivity.this.startActivity(i);
					}
				} catch (Exception e) {

				}
			}
		});

		app3Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {

					if (appList != null && appList.size() >= 3) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(2).getAppUrl()));
						MainActivity.this.startActivity(i);
					}
				} catch (Exception e) {

				}
			}
		});

		startButton = (Button) findViewById(R.id.start);
		myPhotosButton = (Button) findViewById(R.id.myphotos);
		rateButton = (Button) findViewById(R.id.rateit);
		shareButton = (Button) findViewById(R.id.tellafriend);

		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					showFramesDialog();
					
				} catch (Exception e) {
				}
			}
		});

		myPhotosButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					Intent intent=new Intent(MainActivity.this, GalleryActivity.class);
					MainActivity.this.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// The market scheme asks an installed store app to open this package's page;
					// if no app handles it, the exception is caught and the tap does nothing.
					MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
				} catch (Exception e) {
				}
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					Intent share = new Intent(Intent.ACTION_SEND);
					String subject = getResources().getString(R.string.app_name);
					share.setType("text/plain");
					// Sets the clear-when-task-reset flag on the share intent, and the chooser
					// lets the user pick the target app each time instead of using a default.
					share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
					MainActivity.this.startActivity(Intent.createChooser(share, "Share with"));
				} catch (Exception e) {
				}
			}
		});

		// The returned tracker is not used here; the call only makes sure the app tracker is
		// created and cached.
		getTracker(TrackerName.APP_TRACKER);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {

		try {

			// Repeats the tile fill from onCreate so the tiles show whatever the static list holds
			// each time the screen returns to the front.
			if (appList != null && appList.size() >= 3) {
				app1Icon.setImageBitmap(appList.get(0).getImage());
				app2Icon.setImageBitmap(appList.get(1).getImage());
				app3Icon.setImageBitmap(appList.get(2).getImage());
				app1Name.setText(appList.get(0).getAppName());
				app2Name.setText(appList.get(1).getAppName());
				app3Name.setText(appList.get(2).getAppName());
			}

			LinearLayout layoutAd = (LinearLayout) findViewById(R.id.banner);
			// The banner is added only while the container is empty, so repeated resumes do not
			// stack several ad views.
			if (layoutAd.getChildCount() == 0) {
				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(bannerAdUnitId);
				layoutAd.addView(adView);
				AdRequest adReq = new AdRequest.Builder().build();
				adView.loadAd(adReq);
			}

		} catch (Exception e) {

		}
		super.onResume();
	}
	/**
	 * Synchronized so two callers cannot both miss the cache and create separate trackers for one
	 * key; returns the cached tracker for that key.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics
					.getInstance(this);
			Tracker t = analytics.newTracker(R.xml.app_tracker);
			trackers.put(trackerId, t);

		}
		return trackers.get(trackerId);
	}

	@Override
	protected void onStart() {
		GoogleAnalytics.getInstance(this).reportActivityStart(
				this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog if it was ever created, so it does not outlive the
		// activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Each call creates a new dialog and adapter and stores it in framesDialog, which the grid
	 * click handler dismisses after a choice.
	 */
	protected void showFramesDialog() {
		try {
		
			framesDialog = new Dialog(this);
			framesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			framesDialog.setContentView(R.layout.grid_layout);
			framesDialog.show();
			GridView gridview = (GridView) framesDialog.findViewById(R.id.gridview);
			gridview.setAdapter(new FrameGridAdapter(this));
		} catch (Exception e) {

		}
		
	}

	Dialog exitDialog;

	@Override
	public void onBackPressed() {

		try {
			// Clearing the ad reference stops a late onAdLoaded from showing an interstitial over
			// the exit dialog.
			interstitialAd = null;
			exitDialog = new Dialog(this);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit_layout);
			// Not cancellable, so back presses and outside taps do not close it; only the exit and
			// cancel buttons do.
			exitDialog.setCancelable(false);
			exitDialog.show();

			GridView gridView = (GridView) exitDialog.findViewById(R.id.gridview);
			Button exitButton = (Button) exitDialog.findViewById(R.id.exitdialog_exit);
			Button cancelButton = (Button) exitDialog.findViewById(R.id.exitdialog_cancel);

			// The grid gets an adapter only when there are apps to list; otherwise it stays empty,
			// and AppListAdapter never meets a null list.
			if (exitAppList != null && exitAppList.size() > 0) {
				gridView.setAdapter(new AppListAdapter(this));
			}

			exitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					exitDialog.dismiss();
					finish();

				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					exitDialog.dismiss();

				}
			});

		} catch (Exception e) {

		}

	}

	/**
	 * Holds the icon and name views of one exit-grid cell; each AppListAdapter keeps a single
	 * instance and overwrites its fields on every getView call.
	 */
	public final class AppViewHolder {
		private ImageView icon;
		private TextView name;

	}

	public final class AppListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private AppViewHolder holder;

		public AppListAdapter(Context context) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new AppViewHolder();
		}

		@Override
		public int getCount() {
			return exitAppList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return exitAppList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call, and convertView is not reused.
			View view = inflater.inflate(R.layout.app_item, null);

			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.name = (TextView) view.findViewById(R.id.name);

			holder.icon.setAnimation(pulseAnimation);

			// Icon is a square one third of the screen width, centred at the top of the cell, with
			// the name placed below it by the next params.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			holder.icon.setLayoutParams(lp);

			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.BELOW, R.id.icon);
			lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			holder.name.setLayoutParams(lp1);

			/**set application icon
			 */
			holder.icon.setImageBitmap(exitAppList.get(position).getImage());
			/**set app name
			 */
			holder.name.setText(exitAppList.get(position).getAppName());

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Reads the list again at tap time using the position captured when the cell
					// was built.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(exitAppList.get(position).getAppUrl()));
					MainActivity.this.startActivity(i);
				}
			});

			return view;
		}
	}

	public final class FrameViewHolder {
		private ImageView image;
	}

	public final class FrameGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private FrameViewHolder holder;

		public FrameGridAdapter(Context context) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new FrameViewHolder();
		}

		@Override
		public int getCount() {

			// The grid shows one cell per entry in AppConfig.frameImages, and the cell position is
			// the index used for selection below.
			return AppConfig.frameImages.length;
		}

		@Override
		public Object getItem(int arg0) {

			return AppConfig.frameImages[arg0];
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView=convertView;
			try{
				rowView = inflater.inflate(R.layout.griditem, null);
			}
			catch (Exception e) {
				// If inflation fails, the recycled view passed in is returned unchanged, and it
				// may be null.
				return convertView;
			}
			try{
			
			holder.image = (ImageView) rowView.findViewById(R.id.image);
	
			// Preview box of width divided by 2.2 and width divided by 3.2, cut to whole pixels:
			// on a 1080 px screen that is 490 by 337.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (screenWidth / 2.2), (int)(screenWidth/3.2));
			lp.leftMargin = 5;
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			holder.image.setLayoutParams(lp);

			/**set frame preview image
			 */
			holder.image.setImageResource(AppConfig.frameImages[position]);
			

			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AppConfig.selectedFrame = position;
					// Positions map to groups of five: 0 to 4 open Second2Activity with the same
					// index, 5 to 9 open Second3Activity with the index minus 5, and 10 to 14 open
					// Second4Activity with the index minus 10. For example, position 7 becomes
					// group TWO with frame 2. Any other position starts nothing, but the dialog is
					// still dismissed.
					if (AppConfig.selectedFrame >= 0 && AppConfig.selectedFrame <= 4) 
					{
						AppConfig.selectedGroup = AppConfig.FrameGroup.ONE;
						AppConfig.selectedFrame=position;
						MainActivity.this.startActivity(new Intent(MainActivity.this, Second2Activity.class));
					} 
					else if (AppConfig.selectedFrame >= 5 && AppConfig.selectedFrame <= 9)
					 {
						AppConfig.selectedGroup = AppConfig.FrameGroup.TWO;
						AppConfig.selectedFrame=position-5;
						MainActivity.this.startActivity(new Intent(MainActivity.this, Second3Activity.class));
					} 
					else if (AppConfig.selectedFrame >= 10 && AppConfig.selectedFrame <= 14)
					{
						AppConfig.selectedGroup = AppConfig.FrameGroup.THREE;
						AppConfig.selectedFrame=position-10;
						MainActivity.this.startActivity(new Intent(MainActivity.this, Second4Activity.class));
					}
					// Closes the frame picker after the choice, so returning from the editor shows
					// the home screen rather than the grid.
					framesDialog.dismiss();
				}
			});
			}
			catch (Exception e) {
				return rowView;
			}
			return rowView;
		}
	}

}

/*
 * Shows the .jpg files from a folder on external storage in a horizontal gallery, sorted in
 * descending name order, and lets the user delete, share or set the selected image as wallpaper.
 * onCreate builds the list of file names once. The adapter and all three button handlers read that
 * shared list and the index kept by the selection listener, so any removal from the list must be
 * followed by notifyDataSetChanged. onResume adds a banner ad only while the banner layout is
 * still empty.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryActivity extends Activity {
	private File photoFolder;
	private Button shareButton;
	private Button wallpaperButton;
	private Button deleteButton;
	private Gallery gallery;
	private ImageAdapter adapter;
	/**
	 * Index into imagePaths of the gallery's current selection; it starts at 0 and only the
	 * selection listener changes it.
	 */
	private int selectedPosition = 0;
	/**
	 * Holds bare file names, not paths; every use prefixes photoFolder's absolute path.
	 */
	private ArrayList<String> imagePaths;
 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
		setContentView(R.layout.activity_gallery);
		gallery = (Gallery) findViewById(R.id.gallery1);
		String memorycard = Environment.getExternalStorageDirectory().getAbsolutePath();
		photoFolder = new File(memorycard + "/" + getResources().getString(R.string.foldername));
		// list() returns null when the folder is missing or unreadable, which the check below
		// handles.
		String[] fileNames = photoFolder.list();
		imagePaths = new ArrayList<String>();
		adapter = new ImageAdapter(this);
		if (fileNames != null && fileNames.length > 0) {
			for (int i = 0; i < fileNames.length; i++) {
				// Matches ".jpg" anywhere in the name and is case-sensitive, so "a.jpg.bak" passes
				// but "a.JPG" does not.
				if(fileNames[i].contains(".jpg")){
				imagePaths.add(fileNames[i]);
				}
			}
			// Reversing the arguments gives descending order, so "b.jpg" comes before "a.jpg".
			Collections.sort(imagePaths, new Comparator<String>(){
                public final int compare(String a, String b){                                       
                    return b.compareTo(a);
                }
            });
			// The adapter is attached only when the folder listed entries; otherwise the gallery
			// has no adapter.
			gallery.setAdapter(adapter);	
		}
		// Also true when the folder has files but none of them match ".jpg".
		if (imagePaths.isEmpty()) {
			Toast.makeText(getApplicationContext(), "Present there is no files.", Toast.LENGTH_LONG).show();
		}
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
				selectedPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		shareButton = (Button) findViewById(R.id.share);
		wallpaperButton = (Button) findViewById(R.id.setwall);
		deleteButton = (Button) findViewById(R.id.delete); 

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try { 
					// With an empty list, get throws, and the empty catch below turns the tap into
					// a no-op.
					File image = new File(photoFolder.getAbsolutePath() + "/" + imagePaths.get(selectedPosition));
					// A failed delete counts as an error only if the file still exists, so a file
					// that is already gone is still dropped from the list.
					if (!image.delete() && image.exists()) {
						Toast.makeText(GalleryActivity.this, "Cannot delete image.", Toast.LENGTH_LONG).show();
						return;
					}
					// Removing the entry and then notifying keeps getCount and getView in step
					// with the shrunken list.
					imagePaths.remove(selectedPosition);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {

				}
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				try {
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND); 
					share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getPackageName());
					// Sends the selected image as a file URI, alongside the store link set in
					// EXTRA_TEXT.
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoFolder.getAbsolutePath() + "/" + imagePaths.get(selectedPosition))));
					share.setType("image/jpeg");
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(share, "send"));
				} catch (Exception e) {

				}
			}
		});

		wallpaperButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try { 
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass fills in outWidth and outHeight without decoding any pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photoFolder.getAbsolutePath() + "/" + imagePaths.get(selectedPosition), options);
				// Downsample by the smaller of the height and width ratios to the screen size
				int scale = 1;
				if (options.outHeight > MainActivity.screenHeight || options.outWidth > MainActivity.screenWidth) {
					scale = Math.round((float) options.outHeight / MainActivity.screenHeight);
					// Example: a 3000-high, 2000-wide image on a 1920 by 1080 screen gives
					// round(1.56)=2 and round(1.85)=2, so the scale is 2.
					int temp = Math.round((float) options.outWidth / MainActivity.screenWidth);
					if (scale >= temp)
						scale = temp;
				}
				options.inSampleSize = scale;
				options.inJustDecodeBounds = false;
				// The second pass decodes the pixels using the sample size chosen above.
				Bitmap bm = BitmapFactory.decodeFile(photoFolder.getAbsolutePath() + "/" + imagePaths.get(selectedPosition), options);
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(GalleryActivity.this);
				try {
					wallpaperManager.setBitmap(bm);
					Toast.makeText(GalleryActivity.this, "Successfully set as a wallpaper.", Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					Log.e("setwallpapererror", "Cannot set image as wallpaper", e);
					Toast.makeText(GalleryActivity.this, "Cannot set image as wallpaper.", Toast.LENGTH_LONG).show();
				}
				} catch (Exception e) {
				Log.e("setwallpapererror1", "Cannot set image as wallpaper", e);
				}
			}
		});
		} catch (Exception e) {
		}
	}

	public final class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return imagePaths.size();
		} 

		public Object getItem(int position) {
			// Returns the position itself, not the file name.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new ImageView on every call; convertView is not reused.
			ImageView picturesView = new ImageView(this.context);
			// Width comes from screen height and height from screen width; a 1920 by 1080 screen
			// gives 1600 by 771.
			int width = (int) (MainActivity.screenHeight / 1.2); 
			int	height = (int) (MainActivity.screenWidth / 1.4);
			picturesView.setLayoutParams(new Gallery.LayoutParams(width, height));
			// Parses the plain path as a URI without a scheme.
			picturesView.setImageURI(Uri.parse(photoFolder.getAbsolutePath() + "/" + imagePaths.get(position)));
			picturesView.setPadding(10, 10, 10, 10);
			return picturesView;
		}
	}
	@Override
	public void onResume() {
		 
		super.onResume();
		try {
			LinearLayout layout = (LinearLayout) findViewById(R.id.banner);
			// Prevents a second AdView from being added on every resume.
			if (layout.getChildCount() == 0) {
				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(MainActivity.bannerAdUnitId);
				layout.addView(mAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
		} catch(Exception e) {}
	}
}

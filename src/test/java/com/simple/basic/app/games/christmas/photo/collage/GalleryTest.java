/*
 * Tests GalleryActivity against JPEGs written into the app's folder on external storage. It covers
 * listing, sharing and deleting the selected photo, the toast for an empty folder, and scaling a
 * photo to the screen for the wallpaper.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.Gallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private File folder;

	/* The folder as the main screen leaves it, with its temp folder, and the screen size it took. */
	@Before
	public void makeTheFolder() {
		folder = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.foldername));
		new File(folder, "temp").mkdirs();
		// The wallpaper test expects the wallpaper to come out at this 320 px width.
		MainActivity.screenWidth = 320;
		MainActivity.screenHeight = 470;
	}

	@Test
	public void listsTheSavedJpegsNewestFirstAndSharesAndDeletesTheSelectedOne() throws IOException {
		save("collage_1700000000000.jpg", 10, 10);
		// The later-numbered file must be the one shared and deleted, as the photo selected when
		// the gallery opens.
		save("collage_1800000000000.jpg", 10, 10);
		GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
		Gallery photos = (Gallery) gallery.findViewById(R.id.gallery1);
		assertEquals(2, photos.getAdapter().getCount());

		gallery.findViewById(R.id.share).performClick();
		// Sharing goes through a chooser, and the type and stream are on the intent inside its
		// EXTRA_INTENT.
		Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(stream.getPath().endsWith("/collage_1800000000000.jpg"));

		gallery.findViewById(R.id.delete).performClick();
		assertFalse(new File(folder, "collage_1800000000000.jpg").exists());
		assertTrue(new File(folder, "collage_1700000000000.jpg").exists());
		// The list drops to one entry without the screen being reopened, so delete also updates
		// the adapter.
		assertEquals(1, photos.getAdapter().getCount());
	}

	@Test
	public void aToastSaysSoWhenThereAreNoPhotos() {
		Robolectric.setupActivity(GalleryActivity.class);
		assertEquals("Present there is no files.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setAsWallpaperScalesThePhotoToTheScreen() throws IOException {
		save("collage_1.jpg", 1280, 1880);
		GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
		gallery.findViewById(R.id.setwall).performClick();
		assertEquals("Successfully set as a wallpaper.", ShadowToast.getTextOfLatestToast());
		ParcelFileDescriptor file = WallpaperManager.getInstance(gallery).getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
		Bitmap wallpaper = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
		// A 1280 × 1880 photo comes back 320 px wide, a quarter of its width, read from the file
		// WallpaperManager stored.
		assertEquals(320, wallpaper.getWidth());
	}

	private void save(String name, int width, int height) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			// Writes a blank width × height bitmap as a quality 90 JPEG under the given name in
			// the folder.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}

/*
 * Holds the static state that the collage screens pass to each other: the chosen frame group and
 * frame index, the four slot photos and the finished collage bitmap. It also holds the frame
 * drawable tables and two small helpers. The fields last as long as the process rather than any
 * one activity, so each screen sees whatever the previous one left there.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* The state that the screens share: the chosen frame, the slot photos and the collage snapshot. */
public final class AppConfig {

	public enum FrameGroup {
		ONE, TWO, THREE
	}

	public enum Slot {
		ONE, TWO, THREE, FOUR
	}

	public static int adShowCount = 1;

	public static FrameGroup selectedGroup = FrameGroup.ONE;
	public static int selectedFrame = 0;

	public static Bitmap photo1, photo2, photo3, photo4;
	public static Bitmap collageBitmap;

	/**
	 * frameBackgrounds and frameThumbnails have five entries each and match by index, so thumbnail
	 * i goes with background i.
	 */
	public static int[] frameBackgrounds = { R.drawable.frame1, R.drawable.frame2,
			R.drawable.frame3, R.drawable.frame4, R.drawable.frame5 };
	public static int[] frameThumbnails = { R.drawable.frame_thumb1,
			R.drawable.frame_thumb2, R.drawable.frame_thumb3,
			R.drawable.frame_thumb4, R.drawable.frame_thumb5 };
	/* The frame chooser's previews: five a group, two, three and four photos. */
	public static int[] frameImages = { R.drawable.frame_preview1,
			R.drawable.frame_preview2, R.drawable.frame_preview3,
			R.drawable.frame_preview4, R.drawable.frame_preview5,
			R.drawable.frame_preview6, R.drawable.frame_preview7,
			R.drawable.frame_preview8, R.drawable.frame_preview9,
			R.drawable.frame_preview10, R.drawable.frame_preview11,
			R.drawable.frame_preview12, R.drawable.frame_preview13,
			R.drawable.frame_preview14, R.drawable.frame_preview15 };

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case reads as offline
		// instead of failing.
		return info != null && info.isConnected();
	}

	public static void CopyStream(InputStream is, OutputStream os)
			throws IOException {
		byte[] buffer = new byte[1024];
		int count;
		// read returns -1 only at the end of the stream and can fill fewer than 1024 bytes, so
		// only the first count bytes are written; neither stream is closed or flushed here.
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
	}
}

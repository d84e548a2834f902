/*
 * Robolectric tests drive the paint screen (ThirdActivity) by sending touch strokes to its MyView
 * and checking what the view then draws. Pixels are read by rendering the whole view into a new
 * bitmap, so they show what the view displays. The tests cover the eraser, the rainbow and dotted
 * brushes picked through dialogs, saving to a JPEG in the app's folder on external storage, and a
 * save that fails.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {

	private ThirdActivity paint;
	private MyView drawView;

	@Before
	public void openThePaintScreen() {
		// A blank 100×100 collage bitmap is put in place before the screen is created, so the
		// screen starts with a collage image present.
		AppConfig.collageBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		paint = Robolectric.setupActivity(ThirdActivity.class);
		drawView = (MyView) paint.findViewById(R.id.drawView);
	}

	@Test
	public void aStrokeStaysOnTheViewAndEraseClearsIt() {
		stroke(60, 20, 70, 120);
		assertNotEquals(0, Color.alpha(pixel(70, 60)));

		paint.findViewById(R.id.erase).performClick();
		stroke(60, 20, 70, 120);
		// The same stroke drawn again in erase mode leaves the pixel fully transparent, so erasing
		// clears what was painted rather than painting over it.
		assertEquals(0, Color.alpha(pixel(70, 60)));
	}

	@Test
	public void rainbowChangesColourAlongTheStrokeAndDotsLeaveGaps() {
		paint.findViewById(R.id.rainbow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button5).performClick();
		stroke(40, 20, 60, 100, 140, 180, 220);
		// With the rainbow brush chosen through button5, the two ends of one 200-pixel stroke must
		// differ in colour.
		assertNotEquals(pixel(20, 40), pixel(220, 40));

		paint.findViewById(R.id.glow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
		stroke(100, 20, 220);
		// A stroke with only two points, 200 pixels apart, leaves the middle point transparent
		// while its end point is painted.
		assertEquals(0, Color.alpha(pixel(120, 100)));
		assertNotEquals(0, Color.alpha(pixel(220, 100)));
	}

	@Test
	public void saveWritesAJpegIntoTheFolderAndOpensMyPhotos() {
		stroke(60, 20, 70, 120);
		paint.findViewById(R.id.save).performClick();

		File folder = new File(Environment.getExternalStorageDirectory(), paint.getString(R.string.foldername));
		File[] saved = folder.listFiles((dir, name) -> name.startsWith("collage_") && name.endsWith(".jpg"));
		assertEquals(1, saved.length);
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved image must be as wide as the totalframe2 view.
		assertEquals(paint.findViewById(R.id.totalframe2).getWidth(), jpeg.getWidth());
		// The painted point must come out strongly red in the JPEG; the check is loose because
		// JPEG compression shifts colours.
		assertTrue(Color.red(jpeg.getPixel(70, 60)) > 200);
		assertEquals(GalleryActivity.class.getName(),
				shadowOf(paint).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedSaveSaysSoAndStaysOnThePaintScreen() throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), paint.getString(R.string.foldername));
		// A plain file replaces the folder, so saving into it cannot succeed.
		folder.delete();
		folder.createNewFile();
		paint.findViewById(R.id.save).performClick();
		assertEquals("Cannot save image.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(paint).getNextStartedActivity());
	}

	/* A finger stroke along y through the xs. */
	private void stroke(float y, float... xs) {
		for (int i = 0; i < xs.length; i++) {
			// The first point presses the finger down and every later point moves it; a single x
			// gives just a press and a lift.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(0, 0, action, xs[i], y, 0);
			drawView.dispatchTouchEvent(event);
			event.recycle();
		}
		// The finger lifts at the last point, which ends the stroke.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0);
		drawView.dispatchTouchEvent(up);
		up.recycle();
	}

	private int pixel(int x, int y) {
		Bitmap shot = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
		drawView.draw(new Canvas(shot));
		return shot.getPixel(x, y);
	}
}

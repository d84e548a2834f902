/*
 * Drives the collage editors under Robolectric, each opened at a frame position through
 * MainScreenTest.openFromChooser. It checks dragging, pinching, replacing a slot's photo, the
 * frame and text dialogs, the colour picker and saving to the paint screen. touch sends its event
 * to the whole collage at a photo's centre, so the editor itself works out which slot was hit,
 * while pinch sends one- or two-finger events straight to one photo view. Tests that loop over
 * editors clear the AppConfig statics they check, since those statics persist from one editor to
 * the next.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/* The first frame of each group: the two-, three- and four-photo editors. */
	private static final int[] EDITORS = { 0, 5, 10 };

	@Test
	public void touchingAPhotoSelectsItsSlotAndDragsIt() throws Exception {
		for (int position : EDITORS) {
			Activity editor = MainScreenTest.openFromChooser(position);
			ImageView photo = (ImageView) editor.findViewById(R.id.photo2);
			photo.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
			touch(photo, MotionEvent.ACTION_DOWN, 0);
			touch(photo, MotionEvent.ACTION_MOVE, 5);
			// The matrix is read after the first move, so only the move from dx 5 to dx 25 counts:
			// 25 - 5 = 20 px of translation.
			float[] before = new float[9];
			photo.getImageMatrix().getValues(before);
			touch(photo, MotionEvent.ACTION_MOVE, 25);
			float[] after = new float[9];
			photo.getImageMatrix().getValues(after);

			assertEquals(20, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01);
			// Touching photo2 shows its border and hides photo1's, which is how the editor marks
			// the selected slot.
			assertEquals(View.VISIBLE, editor.findViewById(R.id.photo_border2).getVisibility());
			assertEquals(View.GONE, editor.findViewById(R.id.photo_border1).getVisibility());
		}
	}

	@Test
	public void pinchingAPhotoScalesIt() throws Exception {
		ImageView photo = (ImageView) MainScreenTest.openFromChooser(10).findViewById(R.id.photo3);
		photo.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		pinch(photo, MotionEvent.ACTION_DOWN, 0, 0);
		pinch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 20);
		float[] before = new float[9];
		photo.getImageMatrix().getValues(before);
		// The fingers start at (10, 10) and (30, 30), about 28.3 px apart, and the second finger
		// moves to (50, 50), about 56.6 px away, so the scale doubles.
		pinch(photo, MotionEvent.ACTION_MOVE, 40, 40);
		float[] after = new float[9];
		photo.getImageMatrix().getValues(after);
		assertEquals(2, after[Matrix.MSCALE_X] / before[Matrix.MSCALE_X], 0.01);
	}

	@Test
	public void twoFingersTurnedCloseTogetherLeaveThePhotoStill() throws Exception {
		Activity editor = MainScreenTest.openFromChooser(10);
		for (int id : new int[] { R.id.photo1, R.id.photo2, R.id.photo3, R.id.photo4 }) {
			ImageView photo = (ImageView) editor.findViewById(id);
			photo.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
			pinch(photo, MotionEvent.ACTION_DOWN, 0, 0);
			pinch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 0);
			// The second finger goes from (30, 10) to (10, 16), 6 px from the first; the repeated
			// move then leaves the spacing unchanged, and every matrix entry must stay as it was.
			pinch(photo, MotionEvent.ACTION_MOVE, 0, 6);
			float[] before = new float[9];
			photo.getImageMatrix().getValues(before);
			pinch(photo, MotionEvent.ACTION_MOVE, 0, 6);
			float[] after = new float[9];
			photo.getImageMatrix().getValues(after);
			assertArrayEquals(before, after, 0.01f);
		}
	}

	@Test
	public void changePhotoFillsTheSelectedSlotFromTheCameraThroughTheCropAndFromTheGallery() throws Exception {
		Activity editor = MainScreenTest.openFromChooser(0);
		ShadowActivity shadow = shadowOf(editor);
		Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Bitmap picked = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);

		// Touching photo1 first makes it the selected slot that the camera result fills.
		touch((ImageView) editor.findViewById(R.id.photo1), MotionEvent.ACTION_DOWN, 0);
		editor.findViewById(R.id.changephoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera answers with no data, and the editor goes on to start a crop activity; the
		// bitmap in the crop result's data extra is set on the slot unchanged.
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, bitmapOf(editor, R.id.photo1));

		touch((ImageView) editor.findViewById(R.id.photo2), MotionEvent.ACTION_DOWN, 0);
		editor.findViewById(R.id.changephoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
		Intent chooser = shadow.getNextStartedActivityForResult().intent;
		// The gallery starts a chooser, and the real request is the ACTION_PICK intent inside its
		// EXTRA_INTENT extra.
		assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		assertSame(picked, bitmapOf(editor, R.id.photo2));
		// Filling photo2 leaves the slot filled earlier as it was.
		assertSame(cropped, bitmapOf(editor, R.id.photo1));
	}

	@Test
	public void aPhotoPickedByItsAddressFillsTheSlotAndOneThatCantBeReadSaysSo() throws Exception {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ShadowContentResolver.registerProviderInternal("photos", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(columns);
				cursor.addRow(new Object[] { picked.getPath() });
				return cursor;
			}
			public String getType(Uri uri) { return "image/jpeg"; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
		for (int position : EDITORS) {
			// Clears the static slot photo, so each editor opens without the one the previous pass
			// loaded.
			AppConfig.photo1 = null;
			// Reset so that the toast checked below comes from this pass.
			ShadowToast.reset();
			Activity editor = MainScreenTest.openFromChooser(position);
			touch((ImageView) editor.findViewById(R.id.photo1), MotionEvent.ACTION_DOWN, 0);
			pick(editor, new Intent().setData(Uri.parse("content://nothing/1")));
			assertEquals("Cannot load image.", ShadowToast.getTextOfLatestToast());
			pick(editor, new Intent().setData(Uri.parse("content://photos/1")).putExtra("from", "photos"));
			// The file was written 12 px wide, so this width shows that the slot took the decoded
			// file.
			assertEquals(12, bitmapOf(editor, R.id.photo1).getWidth());
		}
	}

	@Test
	public void aCameraPhotoWithNoCropAppSaysSo() throws Exception {
		for (int position : EDITORS) {
			ShadowToast.reset();
			Activity editor = MainScreenTest.openFromChooser(position);
			editor.findViewById(R.id.changephoto).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
			Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
			// checkActivities(true) makes starting an activity that nothing resolves throw; the
			// crop request has no handler here, so the editor must report the failure, and the
			// check is turned off again straight after.
			shadowOf(editor.getApplication()).checkActivities(true);
			shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
			shadowOf(editor.getApplication()).checkActivities(false);
			assertEquals("Cannot load image.", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theGalleryOffersTheUsersOwnPhotos() throws Exception {
		for (int position : EDITORS) {
			Activity editor = MainScreenTest.openFromChooser(position);
			editor.findViewById(R.id.changephoto).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
			Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
			// The pick request points at the shared external images collection.
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
		}
	}

	@Test
	public void changeFrameSwapsTheFrame() throws Exception {
		Activity editor = MainScreenTest.openFromChooser(10);
		editor.findViewById(R.id.changeframe).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gridview);
		// The grid lists the five frames of AppConfig.frameBackgrounds; clicking item 3 must set
		// background 3 and close the dialog.
		assertEquals(5, grid.getAdapter().getCount());
		grid.getAdapter().getView(3, null, grid).performClick();
		assertEquals(AppConfig.frameBackgrounds[3],
				shadowOf(editor.findViewById(R.id.frame).getBackground()).getCreatedFromResId());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void textDialogSetsTheFontSizeAndTextOfThePreview() throws Exception {
		Second3Activity editor = (Second3Activity) MainScreenTest.openFromChooser(5);
		editor.findViewById(R.id.addtext).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.yourtext)).setText("Merry Christmas");

		dialog.findViewById(R.id.textfont).performClick();
		ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fontslist);
		// There are ten fonts, with Windsong last at position 9; picking it sets the same Typeface
		// object on the preview.
		assertEquals(10, fonts.getAdapter().getCount());
		TextView windsong = (TextView) fonts.getAdapter().getView(9, null, fonts);
		assertEquals("Windsong", windsong.getText().toString());
		fonts.performItemClick(windsong, 9, 9);
		assertSame(windsong.getTypeface(), editor.previewText.getTypeface());

		dialog.findViewById(R.id.textsize).performClick();
		ListView sizes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fontslist);
		// Size position 4 must give 30 sp, which applyDimension turns into pixels using the
		// screen's density.
		sizes.performItemClick(null, 4, 4);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
				editor.getResources().getDisplayMetrics()), editor.previewText.getTextSize(), 0.01);

		dialog.findViewById(R.id.textsave).performClick();
		// Saving copies the typed text to the preview and closes the dialog.
		assertEquals("Merry Christmas", editor.previewText.getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theTextIsDraggedByItsMargins() throws Exception {
		for (int position : EDITORS) {
			ViewGroup texts = (ViewGroup) MainScreenTest.openFromChooser(position).findViewById(R.id.textrellayout);
			// The movable text is the last child of textrellayout, and the events go straight to
			// it rather than through the collage.
			View text = texts.getChildAt(texts.getChildCount() - 1);
			text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
			text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 330, 310, 0));
			RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) text.getLayoutParams();
			assertEquals(230, margins.leftMargin);
			assertEquals(210, margins.topMargin);
		}
	}

	@Test
	public void colourPickerOkSetsTheTextColourAndCancelKeepsIt() throws Exception {
		Second4Activity editor = (Second4Activity) MainScreenTest.openFromChooser(12);
		editor.findViewById(R.id.addtext).performClick();
		View colourButton = ShadowDialog.getLatestDialog().findViewById(R.id.textcolor);
		int blue = Color.rgb(0, 128, 255);

		// The first round starts from red and confirms blue, which both the preview and the text
		// box take.
		pickColour(colourButton, Color.RED, blue, DialogInterface.BUTTON_POSITIVE);
		assertEquals(blue, editor.previewText.getCurrentTextColor());
		assertEquals(blue, editor.editText.getCurrentTextColor());

		// The second round must start from blue; Cancel then drops yellow, so the preview and the
		// static textColor stay blue.
		pickColour(colourButton, blue, Color.YELLOW, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(blue, editor.previewText.getCurrentTextColor());
		assertEquals(blue, Second4Activity.textColor);
	}

	@Test
	public void saveOpensThePaintScreenWithTheCollage() throws Exception {
		for (int position : EDITORS) {
			AppConfig.collageBitmap = null;
			Activity editor = MainScreenTest.openFromChooser(position);
			editor.findViewById(R.id.save).performClick();
			Intent paint = shadowOf(editor).getNextStartedActivity();
			assertEquals(ThirdActivity.class.getName(), paint.getComponent().getClassName());
			// Save renders the collage into AppConfig.collageBitmap at the height of the
			// totalframe view.
			assertEquals(editor.findViewById(R.id.totalframe).getHeight(), AppConfig.collageBitmap.getHeight());

			ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, paint).setup().get();
			assertFalse(third.isFinishing());
			// The paint screen, built from the same intent, stays open and shows that very bitmap
			// in photo2.
			assertSame(AppConfig.collageBitmap, bitmapOf(third, R.id.photo2));
		}
	}

	/* Change photo, Gallery, and the picker's answer. */
	private static void pick(Activity editor, Intent result) {
		editor.findViewById(R.id.changephoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
	}

	/* Opens the colour picker, checks that it starts at the colour given, sets another and closes. */
	private static void pickColour(View colourButton, int start, int colour, int button) {
		colourButton.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup layout = (ViewGroup) shadowOf(picker).getView();
		int[] starts = { Color.red(start), Color.green(start), Color.blue(start) };
		int[] values = { Color.red(colour), Color.green(colour), Color.blue(colour) };
		for (int i = 0; i < 3; i++) {
			// Child 0 of ColorPickerDialog's layout is the preview, so the red, green and blue
			// bars sit at 1, 2 and 3.
			SeekBar bar = (SeekBar) layout.getChildAt(i + 1);
			assertEquals(starts[i], bar.getProgress());
			bar.setProgress(values[i]);
		}
		picker.getButton(button).performClick();
		// Runs the work the button click posted to the main looper, such as the listener call,
		// before the caller checks colours.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/* A touch at the photo's middle, dx to the right, as the user makes it on the collage. */
	private static void touch(ImageView photo, int action, float dx) {
		View collage = photo.getRootView().findViewById(R.id.totalframe);
		int[] at = new int[2];
		int[] origin = new int[2];
		photo.getLocationInWindow(at);
		// The collage receives the event, so the photo's window position minus the collage's gives
		// the photo's offset in collage coordinates; a 100 × 60 photo at (60, 100) in a collage at
		// (10, 50) gives x = 50 + 50 + dx and y = 50 + 30.
		collage.getLocationInWindow(origin);
		MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] - origin[0] + photo.getWidth() / 2 + dx,
				at[1] - origin[1] + photo.getHeight() / 2, 0);
		collage.dispatchTouchEvent(event);
		// The event is handled while dispatchTouchEvent runs, so it can go back to the pool
		// straight after.
		event.recycle();
	}

	/* Two fingers, the second dx, dy from the first at (10, 10); one finger while both are 0. */
	private static void pinch(View photo, int action, float dx, float dy) {
		int count = dx == 0 && dy == 0 ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// For dx 20 and dy 20 the pointers are (10, 10) and (30, 30); ids match indexes 0 and
			// 1, and ACTION_POINTER_DOWN with index 1 refers to the second.
			coords[i].x = 10 + i * dx;
			coords[i].y = 10 + i * dy;
		}
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		photo.dispatchTouchEvent(event);
		event.recycle();
	}

	private static Bitmap bitmapOf(Activity activity, int id) {
		// Expects the view to hold a BitmapDrawable; any other drawable makes the cast fail.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}
}

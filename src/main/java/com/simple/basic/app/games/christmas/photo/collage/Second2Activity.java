/*
 * Runs the editing screen of a two-photo collage: the user fills two photo slots, picks a frame,
 * adds a draggable styled text label, then saves a snapshot of the whole layout and opens
 * ThirdActivity. A photo comes either from the camera, whose file result is sent on to a crop
 * activity, or from a gallery picker, and it lands in the slot named by the static currentSlot.
 * Chosen bitmaps, the frame index and the final snapshot live in static fields of AppConfig, so
 * other screens can read them. Font, size and colour are kept in this activity's fields and
 * applied to both the dialog's input and the on-screen label.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Second2Activity extends Activity {

	/**
	 * photoView1 and photoView2 show the two slot bitmaps; frameView shows the chosen frame as its
	 * background, not as its image.
	 */
	private ImageView photoView1, photoView2, frameView;
	private Dialog photoDialog, frameDialog;
	private Button changePhotoButton, changeFrameButton, addTextButton, saveButton;
	private FrameLayout totalFrame;
	/**
	 * The camera writes its full-size capture here, the crop activity reads it, and the crop
	 * result handler deletes it.
	 */
	private File tempFile;
	/**
	 * The three codes are distinct, and onActivityResult uses them to tell the camera, gallery and
	 * crop results apart.
	 */
	public static int cameraRequest = 0, pickRequest = 1, cropRequest = 2;
	/**
	 * Says which slot receives the next image. Because it is static, its value outlives this
	 * activity instance, and onCreate reads it to decide which border to show.
	 */
	public static AppConfig.Slot currentSlot = AppConfig.Slot.ONE;
	/**
	 * At most one of these borders is visible at a time, marking the active slot.
	 */
	public static ImageView borderView1, borderView2;
	private Dialog textDialog, fontDialog, sizeDialog;
	private String[] fontNames, sizeLabels;
	private List<Typeface> fontFaces;
	/**
	 * fontIndex indexes both fontNames and fontFaces; sizeIndex indexes sizeLabels, so the start
	 * value 2 gives size "20".
	 */
	private int fontIndex = 0, sizeIndex = 2;
	private String text = "northwind studio";
	/**
	 * Reset to red on every onCreate, and replaced by the colour picker's OK result.
	 */
	public static int textColor;
	/**
	 * Distance from the touch point to the label's left and top margins at the moment of the
	 * press, used while dragging.
	 */
	private int dragOffsetX, dragOffsetY;
	private RelativeLayout textLayout;
	TextView textPreview;
	EditText textInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_second2);
			// Creates the app's folder under the external storage root, named by a string
			// resource, and a temp subfolder inside it; mkdirs does nothing if they already exist.
			File folderDir = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/"
					+ getResources().getString(R.string.foldername));
			if (!folderDir.exists())
				folderDir.mkdirs();

			File tempFolder = new File(folderDir, "temp");
			if (!tempFolder.exists())
				tempFolder.mkdirs();

			// Only a path is set here; the camera app creates the file itself.
			tempFile = new File(tempFolder, "temp.jpg");

			totalFrame = (FrameLayout) findViewById(R.id.totalframe);

			photoView1 = (ImageView) findViewById(R.id.photo1);
			photoView2 = (ImageView) findViewById(R.id.photo2);
			borderView1 = (ImageView) findViewById(R.id.photo_border1);
			borderView2 = (ImageView) findViewById(R.id.photo_border2);
			frameView = (ImageView) findViewById(R.id.frame);

			if (currentSlot == AppConfig.Slot.ONE) {
				borderView1.setVisibility(View.VISIBLE);
				borderView2.setVisibility(View.GONE);
			} else {
				borderView1.setVisibility(View.GONE);
				borderView2.setVisibility(View.VISIBLE);

			}

			textColor = Color.RED;

			// fontNames and fontFaces are parallel lists: the typeface at index i must belong to
			// the name at index i, because FontListAdapter and the font click handler use the same
			// position for both. A new font must be added to both.
			fontNames = new String[] { "AlexBrush-Regular", "Ayuma2yk",
					"Lastu2", "LEGOLF", "LittleLordFontleroyNF",
					"Looong time no see Sam Demo", "MitreSqu_U",
					"Old Bookshop HK", "Simplesnails ver 4.0", "Windsong" };
			// Each label is parsed with Float.parseFloat and passed to setTextSize, which treats
			// the value as sp; for example sizeIndex 4 gives "30", which gives 30sp.
			sizeLabels = new String[] { "10", "15", "20", "25", "30", "35",
					"40", "45", "50", "55", "60", "65", "70", "75", "80", "85",
					"90" };

			fontFaces = new ArrayList<Typeface>();
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/AlexBrush-Regular.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/Ayuma2yk.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/Lastu2.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/LEGOLF.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/LittleLordFontleroyNF.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/Looong time no see Sam Demo.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/MitreSqu_U.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/Old Bookshop HK.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/Simplesnails ver 4.0.ttf"));
			fontFaces.add(Typeface.createFromAsset(getAssets(),
					"fonts/Windsong.ttf"));

			textLayout = (RelativeLayout) findViewById(R.id.textrellayout);
			textPreview = new TextView(Second2Activity.this);
			// The label starts 200px from the left and top. The negative right and bottom margins
			// widen the space RelativeLayout offers the wrap-content label, so it keeps its width
			// near the right and bottom edges.
			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textLayoutParams.leftMargin = 200;
			textLayoutParams.topMargin = 200;
			textLayoutParams.bottomMargin = -250;
			textLayoutParams.rightMargin = -250;
			textPreview.setLayoutParams(textLayoutParams);

			textLayout.addView(textPreview);

			// Lets the user drag the text label around the collage
			textPreview.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Raw screen coordinates are used because view-relative coordinates would
					// shift as the label itself moves.
					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					// ACTION_MASK removes the pointer-index bits, so multi-touch events still
					// match these cases.
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						// Example: the label's leftMargin is 200 and the finger lands at raw X
						// 260, so the offset is 60; a move to X 400 then sets leftMargin to 340,
						// and the finger stays 60px inside the label.
						dragOffsetX = X - lParams.leftMargin;
						dragOffsetY = Y - lParams.topMargin;
						break;
					case MotionEvent.ACTION_UP:
						dragOffsetX = X - lParams.leftMargin;
						dragOffsetY = Y - lParams.topMargin;
						break;
					// Extra fingers are ignored, so only the first pointer drags.
					case MotionEvent.ACTION_POINTER_DOWN:
						break;
					case MotionEvent.ACTION_POINTER_UP:
						break;
					case MotionEvent.ACTION_MOVE:
						lParams.leftMargin = X - dragOffsetX;
						lParams.topMargin = Y - dragOffsetY;
						// Setting the negative margins again keeps the widened measuring space
						// after each move.
						lParams.rightMargin = -250;
						lParams.bottomMargin = -250;
						view.setLayoutParams(lParams);
						break;
					}
					textLayout.invalidate();
					// Returning true consumes the gesture, so the later MOVE and UP events keep
					// arriving at this listener.
					return true;
				}
			});

			// selectedFrame is static, so a frame chosen earlier is shown again when the screen is
			// recreated.
			frameView
					.setBackgroundResource(AppConfig.frameBackgrounds[AppConfig.selectedFrame]);

			photoView1.setOnTouchListener(new PhotoTouchOneListener());
			photoView2.setOnTouchListener(new PhotoTouchTwoListener());

			changePhotoButton = (Button) findViewById(R.id.changephoto);
			changeFrameButton = (Button) findViewById(R.id.changeframe);
			addTextButton = (Button) findViewById(R.id.addtext);
			saveButton = (Button) findViewById(R.id.save);

			changePhotoButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						showPhotoDialog();
					} catch (Exception e) {
					}
				}
			});

			changeFrameButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						showFramesDialog();
					} catch (Exception e) {
					}

				}
			});
			addTextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						showTextDialog();
					} catch (Exception e) {
					}
				}
			});
			saveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Snapshot of the whole collage, handed to the next screen
						totalFrame.setDrawingCacheEnabled(true);
						// The cache bitmap reflects the layout as drawn right now, including
						// photos, frame and text label; only a reference is stored for
						// ThirdActivity to read.
						AppConfig.collageBitmap = totalFrame.getDrawingCache();
						Intent i = new Intent(Second2Activity.this,
								ThirdActivity.class);
						startActivity(i);
					} catch (Exception e) {
					}

				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * The dialog cannot be cancelled, so only its save button closes it. Font, size and colour
	 * changes take effect on the label at once, while the typed text reaches the label only on
	 * save.
	 */
	protected void showTextDialog() {
		try {
			textDialog = new Dialog(Second2Activity.this);
			textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			textDialog.setContentView(R.layout.dialogtext);
			textDialog.setCancelable(false);
			textDialog.show();

			textInput = (EditText) textDialog.findViewById(R.id.yourtext);
			Button fontButton = (Button) textDialog.findViewById(R.id.textfont);
			Button sizeButton = (Button) textDialog.findViewById(R.id.textsize);
			Button colorButton = (Button) textDialog
					.findViewById(R.id.textcolor);
			Button saveTextButton = (Button) textDialog
					.findViewById(R.id.textsave);

			// Seeds the input with the current text and style, so reopening shows the last
			// choices, and pushes the same style onto the label.
			textInput.setText(text);
			textInput.setTypeface(fontFaces.get(fontIndex));
			textInput.setTextSize(Float.parseFloat(sizeLabels[sizeIndex]));
			textInput.setTextColor(textColor);
			textPreview.setText(text);
			textPreview.setTypeface(fontFaces.get(fontIndex));
			textPreview.setTextSize(Float.parseFloat(sizeLabels[sizeIndex]));
			textPreview.setTextColor(textColor);

			fontButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						fontDialog = new Dialog(Second2Activity.this);
						fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						fontDialog.setContentView(R.layout.fontsdialoglayout);
						fontDialog.show();

						ListView fontList = (ListView) fontDialog
								.findViewById(R.id.fontslist);
						fontList.setAdapter(new FontListAdapter());
						fontList.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adapterview,
									View view, int position, long id) {
								// The list position maps straight to fontFaces because the adapter
								// lists fontNames in the same order.
								fontIndex = position;
								textInput.setTypeface(fontFaces.get(fontIndex));
								textPreview.setTypeface(fontFaces
										.get(fontIndex));
								fontDialog.dismiss();
							}
						});
					} catch (Exception e) {
					}
				}
			});
			sizeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						sizeDialog = new Dialog(Second2Activity.this);
						sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						// The size picker reuses the font-list layout and its list id, with a
						// different adapter.
						sizeDialog.setContentView(R.layout.fontsdialoglayout);
						sizeDialog.show();

						ListView sizeList = (ListView) sizeDialog
								.findViewById(R.id.fontslist);
						sizeList.setAdapter(new SizeListAdapter());
						sizeList.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adapterview,
									View view, int position, long id) {
								// Example: tapping the fifth row, position 4, selects "30" and
								// sets 30sp on both views.
								sizeIndex = position;
								textInput.setTextSize(Float
										.parseFloat(sizeLabels[sizeIndex]));
								textPreview.setTextSize(Float
										.parseFloat(sizeLabels[sizeIndex]));
								sizeDialog.dismiss();
							}
						});
					} catch (Exception e) {
					}
				}
			});
			colorButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// The picker opens on the current colour. OK stores the new colour in the
						// static textColor and applies it; cancel leaves everything as it was.
						ColorPickerDialog dialog = new ColorPickerDialog(
								Second2Activity.this, textColor,
								new ColorPickerDialog.ColorPickerListener() {
									@Override
									public void onOk(
											ColorPickerDialog dialog, int color) {
										textColor = color;
										textInput.setTextColor(textColor);
										textPreview.setTextColor(textColor);
									}

									@Override
									public void onCancel(ColorPickerDialog dialog) {
									}

								});
						dialog.show();
					} catch (Exception ex) {
						Log.e("colorpickererror", ex.getMessage());
					}
				}
			});
			saveTextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// Input that is only blanks trims to an empty string, which empties the
						// label.
						text = textInput.getText().toString().trim();
						textPreview.setText(text);
						textDialog.dismiss();
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Each grid cell's click handler, set in FrameGridAdapter, applies the frame and dismisses
	 * this dialog.
	 */
	protected void showFramesDialog() {
		try {
			frameDialog = new Dialog(Second2Activity.this);
			frameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			frameDialog.setContentView(R.layout.grid_layout);
			frameDialog.show();

			GridView gridView = (GridView) frameDialog
					.findViewById(R.id.gridview);
			gridView.setAdapter(new FrameGridAdapter(Second2Activity.this));

		} catch (Exception e) {
		}
	}

	/**
	 * Offers two sources. The camera path fills a slot only after a follow-up crop result arrives;
	 * the gallery path fills it directly from the picker's result.
	 */
	protected void showPhotoDialog() {
		try {
			photoDialog = new Dialog(Second2Activity.this);
			photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			photoDialog.setContentView(R.layout.photodialog);
			photoDialog.show();

			Button cameraButton = (Button) photoDialog
					.findViewById(R.id.camera);
			Button galleryButton = (Button) photoDialog
					.findViewById(R.id.gallery);

			cameraButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT sends the full-size image to tempFile, which is why the
						// camera branch of onActivityResult reads the file and ignores the
						// returned Intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(tempFile));
						startActivityForResult(intent, cameraRequest);
						photoDialog.dismiss();
					} catch (Exception e) {
						Log.i("photoapp", e.getMessage());
					}
				}
			});
			galleryButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						Intent galleryIntent = new Intent(
								Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// These extras ask a picker that honours them for a cropped bitmap under
						// "data". The pick handler also copes with pickers that return only a
						// content URI.
						galleryIntent.putExtra("crop", "true");
						galleryIntent.putExtra("noFaceDetection", true);
						galleryIntent.putExtra("return-data", true);

						Intent chooserIntent = Intent.createChooser(
								galleryIntent, "Complete action using");
						startActivityForResult(chooserIntent, pickRequest);
						photoDialog.dismiss();
					} catch (Exception e) {
						Log.i("photoapp", e.getMessage());
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK, such as a cancel, leaves the slots untouched; super still
		// receives every result.
		if (resultCode == RESULT_OK) {
			try {
				// The camera result is not shown directly: the saved file is passed to a crop
				// activity, and its result arrives under cropRequest.
				if (requestCode == cameraRequest) {
					Uri outputFileUri = Uri.fromFile(tempFile);

					Intent cropIntent = new Intent("com.android.camera.action.CROP");
					cropIntent.setDataAndType(outputFileUri, "image/*");
					cropIntent.putExtra("crop", "true");
					cropIntent.putExtra("return-data", true);
					startActivityForResult(cropIntent, cropRequest);
				} else if (requestCode == pickRequest) {
					try {
						Bundle extras = data.getExtras();
						// Uses the inline "data" bitmap when present. Otherwise it reads the file
						// path from the MediaStore DATA column of the returned URI and decodes the
						// full file.
						if (extras != null && extras.containsKey("data")) {
							if (currentSlot == AppConfig.Slot.ONE) {
								AppConfig.photo1 = extras.getParcelable("data");
							} else if (currentSlot == AppConfig.Slot.TWO) {
								AppConfig.photo2 = extras.getParcelable("data");
							}
						} else {
							Uri uri1 = data.getData();
							String[] filePath = { MediaStore.Images.Media.DATA };
							Cursor cursor = getContentResolver().query(uri1,
									filePath, null, null, null);
							cursor.moveToFirst();
							String imagePath = cursor.getString(cursor
									.getColumnIndex(filePath[0]));
							cursor.close();

							if (currentSlot == AppConfig.Slot.ONE) {
								AppConfig.photo1 = BitmapFactory.decodeFile(imagePath);
							} else if (currentSlot == AppConfig.Slot.TWO) {
								AppConfig.photo2 = BitmapFactory.decodeFile(imagePath);
							}
						}
					} catch (Exception e) {
						// If loading fails, the slot keeps its previous bitmap, and the view below
						// is updated only when the slot holds a non-null bitmap.
						Toast.makeText(this, "Cannot load image.", Toast.LENGTH_LONG).show();
					}
					if (currentSlot == AppConfig.Slot.ONE) {
						if (AppConfig.photo1 != null)
							photoView1.setImageBitmap(AppConfig.photo1);
					} else if (currentSlot == AppConfig.Slot.TWO) {
						if (AppConfig.photo2 != null)
							photoView2.setImageBitmap(AppConfig.photo2);
					}
				} else if (requestCode == cropRequest) {
					// The cropped bitmap comes back under "data". tempFile is deleted whether or
					// not a bitmap was returned.
					Bundle extras = data.getExtras();
					if (extras != null) {
						if (currentSlot == AppConfig.Slot.ONE) {
							AppConfig.photo1 = extras.getParcelable("data");
						} else if (currentSlot == AppConfig.Slot.TWO) {
							AppConfig.photo2 = extras.getParcelable("data");
						}
					}
					try {
						tempFile.delete();
					} catch (Exception e) {
					}
					if (currentSlot == AppConfig.Slot.ONE) {
						if (AppConfig.photo1 != null)
							photoView1.setImageBitmap(AppConfig.photo1);
					} else if (currentSlot == AppConfig.Slot.TWO) {
						if (AppConfig.photo2 != null)
							photoView2.setImageBitmap(AppConfig.photo2);
					}
				}
			} catch (Exception e) {
				Toast.makeText(this, "Cannot load image.", Toast.LENGTH_LONG).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Turning the cache off here pairs with the save button turning it on, so each visit
			// to this screen starts with it disabled.
			totalFrame = (FrameLayout) findViewById(R.id.totalframe);
			totalFrame.setDrawingCacheEnabled(false);
			
			LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner);
			// Checking the child count adds the banner only once, so resuming again does not stack
			// extra ad views.
			if (bannerLayout.getChildCount() == 0) {
				AdView mBanner = new AdView(this);
				mBanner.setAdSize(AdSize.SMART_BANNER);
				mBanner.setAdUnitId(MainActivity.bannerAdUnitId);
				bannerLayout.addView(mBanner);
				AdRequest adRequest = new AdRequest.Builder().build();
				mBanner.loadAd(adRequest);
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * Holds the image view of the grid cell most recently built.
	 */
	public final class FrameHolder {
		private ImageView image;
	}

	/**
	 * A single FrameHolder is shared by all cells; its reference is overwritten each time getView
	 * runs.
	 */
	public final class FrameGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private FrameHolder holder;

		public FrameGridAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			holder = new FrameHolder();
		}

		@Override
		public int getCount() {
			// getView also reads frameThumbnails[position], so that array must be at least as long
			// as frameBackgrounds.
			return AppConfig.frameBackgrounds.length;
		}

		@Override
		public Object getItem(int arg0) {
			return AppConfig.frameBackgrounds[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			try {
				// A fresh cell is inflated on every call and convertView is never reused. If
				// inflation fails, the incoming convertView is returned as it is.
				convertView = inflater.inflate(R.layout.griditem, null);
			} catch (Exception e) {

				return convertView;
			}
			try {
				holder.image = (ImageView) convertView.findViewById(R.id.image);

				// Thumbnail size follows the screen width: at a width of 1080 the cell is 490 by
				// 337 pixels, since both results are cut to int.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						(int) (MainActivity.screenWidth / 2.2), (int) (MainActivity.screenWidth / 3.2));
				lp.leftMargin = 5;
				lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				holder.image.setLayoutParams(lp);
				holder.image.setImageResource(AppConfig.frameThumbnails[position]);

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Storing the index in the static selectedFrame keeps the choice for the
						// next onCreate as well as for this screen.
						AppConfig.selectedFrame = position;
						frameView.setBackgroundResource(AppConfig.frameBackgrounds[AppConfig.selectedFrame]);
						frameDialog.dismiss();
					}
				});

			} catch (Exception e) {
			}
			return convertView;
		}
	}

	/**
	 * Shows each font name in its own typeface. getItem returns null, so callers work only with
	 * positions.
	 */
	final class FontListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fontNames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflating against parent with attachToRoot false gives the row its list layout
			// params without adding it to the list.
			convertView = getLayoutInflater().inflate(R.layout.list, parent,
					false);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(fontNames[position]);
			title.setTypeface(fontFaces.get(position));
			return convertView;
		}
	}

	/**
	 * Lists the size labels as plain text, one row per entry of sizeLabels; the click handler in
	 * showTextDialog maps the position back to a size.
	 */
	final class SizeListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sizeLabels.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = getLayoutInflater().inflate(R.layout.list, parent,
					false);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(sizeLabels[position]);
			return convertView;
		}
	}
}

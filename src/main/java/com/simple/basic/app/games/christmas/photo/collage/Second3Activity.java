/*
 * Runs a three-photo collage editor: the user fills photo slots from the camera (followed by a
 * crop step) or the gallery, picks a decorative frame, adds a draggable styled text label, and
 * saves. The static currentSlot decides which AppConfig photo field and which ImageView receive an
 * incoming picture, and onActivityResult routes results by the three request codes. Frame choice
 * and loaded photos live in static AppConfig fields, so they are shared with other screens. Saving
 * captures the whole totalFrame view as a bitmap in AppConfig.collageBitmap and opens
 * ThirdActivity. onResume turns that capture off again and adds a banner ad once.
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.simple.basic.app.games.christmas.photo.collage.AppConfig.Slot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Second3Activity extends Activity {
	private FrameLayout totalFrame;
	private ImageView frameView;
	private Button changePhotoButton, changeFrameButton, addTextButton, saveButton;
	private Dialog photoDialog, frameDialog, textDialog, fontDialog, sizeDialog;

	private ImageView photoView1, photoView2, photoView3;
	/**
	 * Public and static so other classes can reach them; onCreate shows only the border that
	 * matches currentSlot and hides the other two.
	 */
	public static ImageView photoBorder1, photoBorder2, photoBorder3;

	/**
	 * The three request codes must stay distinct, because onActivityResult tells camera, pick and
	 * crop results apart only by these values.
	 */
	public static int requestCameraCode = 0;
	public static int requestPickCode = 1;
	public static int requestCropCode = 2;

	/**
	 * Static, so it keeps its value between instances of this screen. Incoming photos go to the
	 * slot it names, and it starts at ONE.
	 */
	public static Slot currentSlot = Slot.ONE;
	/**
	 * The camera writes its full image here, the crop step reads it, and the file is deleted once
	 * the crop result has been handled.
	 */
	private File tempFile;

	/**
	 * Parallel to fontTypefaces by index. selectedFontIndex and the font list positions index
	 * both, so an added font must go into both lists in the same order.
	 */
	private String[] fontNames;
	private String[] textSizes;

	private List<Typeface> fontTypefaces;

	EditText textInput;
	TextView previewText;
	public static int textColor;
	private RelativeLayout textLayout;
	private String currentText = "Northwind Studio";
	/**
	 * The size index 2 selects textSizes[2], which is "20", as the default text size.
	 */
	private int selectedFontIndex = 0, selectedSizeIndex = 2;
	/**
	 * The gap between the finger's raw screen position and the label's left/top margins, taken on
	 * touch down and used to move the label while the finger moves.
	 */
	private int dragOffsetX, dragOffsetY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.activity_second3);

			// The app folder sits under the external storage root and is named by a string
			// resource. A "temp" subfolder inside it holds the camera image.
			File mediaStorageDir = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + getResources().getString(R.string.foldername));
			if (!mediaStorageDir.exists()){
				mediaStorageDir.mkdirs();
			}
			File tempDir = new File(mediaStorageDir, "temp");
			if (!tempDir.exists()){
				tempDir.mkdirs();
			}
			tempFile = new File(tempDir, "temp.jpg");

			totalFrame = (FrameLayout) findViewById(R.id.totalframe);
			photoView1 = (ImageView) findViewById(R.id.photo1);
			photoView2 = (ImageView) findViewById(R.id.photo2);
			photoView3 = (ImageView) findViewById(R.id.photo3);

			photoBorder1 = (ImageView) findViewById(R.id.photo_border1);
			photoBorder2 = (ImageView) findViewById(R.id.photo_border2);
			photoBorder3 = (ImageView) findViewById(R.id.photo_border3);

			frameView = (ImageView) findViewById(R.id.frame);

			// Any slot other than ONE or TWO falls through to the last branch and shows the third
			// border.
			if (currentSlot == Slot.ONE) {
				photoBorder1.setVisibility(View.VISIBLE);
				photoBorder2.setVisibility(View.GONE);
				photoBorder3.setVisibility(View.GONE);
			} else if (currentSlot == Slot.TWO) {
				photoBorder1.setVisibility(View.GONE);
				photoBorder2.setVisibility(View.VISIBLE);
				photoBorder3.setVisibility(View.GONE);
			} else {
				photoBorder1.setVisibility(View.GONE);
				photoBorder2.setVisibility(View.GONE);
				photoBorder3.setVisibility(View.VISIBLE);
			}

			// Reset to red on each onCreate, even though the field is static and the colour picker
			// may have changed it earlier.
			textColor = Color.RED;	
			// Shown in the font list. Each name's position must match the typeface loaded at the
			// same index below.
			fontNames = new String[] {
					"AlexBrush-Regular",
					"Ayuma2yk",
					"Lastu2",
					"LEGOLF",
					"LittleLordFontleroyNF",
					"Looong time no see Sam Demo",
					"MitreSqu_U",
					"Old Bookshop HK",
					"Simplesnails ver 4.0",
					"Windsong"};
			// Kept as strings for the list rows and turned into numbers with Float.parseFloat when
			// applied. TextView.setTextSize(float) reads the value as scaled pixels.
			textSizes = new String[] {
					"10",
					"15",
					"20",
					"25",
					"30",
					"35",
					"40",
					"45",
					"50",
					"55",
					"60",
					"65",
					"70",
					"75",
					"80",
					"85",
					"90"};
			fontTypefaces = new ArrayList<Typeface>();
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Ayuma2yk.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Lastu2.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/LEGOLF.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/LittleLordFontleroyNF.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Looong time no see Sam Demo.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/MitreSqu_U.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Old Bookshop HK.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Simplesnails ver 4.0.ttf"));
			fontTypefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf"));
			textLayout = (RelativeLayout) findViewById(R.id.textrellayout);
			previewText = new TextView(this);
			// The label starts 200 px from the left and top of textLayout. The touch listener sets
			// the same negative right and bottom margins again on every move.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 200;
			layoutParams.topMargin = 200;
			layoutParams.bottomMargin = -250;
			layoutParams.rightMargin = -250;
			previewText.setLayoutParams(layoutParams);
			textLayout.addView(previewText);

			// Lets the user drag the text label around by its margins.
			previewText.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Raw screen coordinates are used, so the offset does not shift as the view
					// itself moves under the finger.
					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						// Example: finger at raw X 350 with leftMargin 200 gives an offset of 150.
						// A later move to X 400 sets leftMargin to 250, so the label follows the
						// finger without jumping.
						dragOffsetX = X - lParams.leftMargin;
						dragOffsetY = Y - lParams.topMargin;
						break;
					case MotionEvent.ACTION_UP:
						dragOffsetX = X - lParams.leftMargin;
						dragOffsetY = Y - lParams.topMargin;
						break;
					case MotionEvent.ACTION_MOVE:
						lParams.leftMargin = X - dragOffsetX;
						lParams.topMargin = Y - dragOffsetY;
						lParams.rightMargin = -250;
						lParams.bottomMargin = -250;
						view.setLayoutParams(lParams);
						break;
					}
					textLayout.invalidate();
					// Returning true claims the gesture, so MOVE and UP events keep coming to this
					// listener after DOWN.
					return true;
				}
			});

			// selectedFrame is a static index into AppConfig.frameBackgrounds, so a frame chosen
			// earlier shows again when this screen opens.
			frameView.setBackgroundResource(AppConfig.frameBackgrounds[AppConfig.selectedFrame]);

			photoView1.setOnTouchListener(new PhotoTouchOneListener());			
			photoView2.setOnTouchListener(new PhotoTouchTwoListener());			
			photoView3.setOnTouchListener(new PhotoTouchThreeListener());

			changePhotoButton = (Button) findViewById(R.id.changephoto);
			changeFrameButton = (Button) findViewById(R.id.changeframe);
			addTextButton = (Button) findViewById(R.id.addtext);
			saveButton = (Button) findViewById(R.id.save);

			changePhotoButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						showPhotoDialog();
					}catch(Exception e){
					}
				}
			});

			changeFrameButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						showFramesDialog();
					}catch(Exception e){
					}
				}
			});

			addTextButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						showTextDialog();
					}catch(Exception e){
					}
				}
			});

			saveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// Enabling the drawing cache lets getDrawingCache capture the photos,
						// frame and text label as one bitmap for ThirdActivity. onResume turns the
						// cache off again when the user comes back.
						totalFrame.setDrawingCacheEnabled(true);
						AppConfig.collageBitmap = totalFrame.getDrawingCache();

						startActivity(new Intent(Second3Activity.this, ThirdActivity.class));
					}catch(Exception e){
					}
				}
			});
		}catch(Exception e){
		}
	}
	/**
	 * Opens a dialog that cannot be cancelled, so only its save button closes it. Font, size and
	 * colour changes apply at once to the input box and the label, but the text itself reaches the
	 * label only on save.
	 */
	protected void showTextDialog() {
		try{
			textDialog = new Dialog(Second3Activity.this);
			textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			textDialog.setContentView(R.layout.dialogtext);
			textDialog.setCancelable(false);
			textDialog.show();
			textInput = (EditText) textDialog.findViewById(R.id.yourtext);
			Button font = (Button) textDialog.findViewById(R.id.textfont);
			Button size = (Button) textDialog.findViewById(R.id.textsize);
			Button color = (Button) textDialog.findViewById(R.id.textcolor);
			Button save = (Button) textDialog.findViewById(R.id.textsave);
			// The input and the label both start from the last saved text and the currently
			// selected font, size and colour.
			textInput.setText(currentText);
			textInput.setTypeface(fontTypefaces.get(selectedFontIndex));
			textInput.setTextSize(Float.parseFloat(textSizes[selectedSizeIndex]));
			textInput.setTextColor(textColor);

			previewText.setText(currentText);
			previewText.setTypeface(fontTypefaces.get(selectedFontIndex));
			previewText.setTextSize(Float.parseFloat(textSizes[selectedSizeIndex]));
			previewText.setTextColor(textColor);

			font.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						fontDialog = new Dialog(Second3Activity.this);
						fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						// The font and size pickers share this layout and its list id. Only the
						// adapter differs.
						fontDialog.setContentView(R.layout.fontsdialoglayout);
						fontDialog.show();
						ListView lv = (ListView) fontDialog.findViewById(R.id.fontslist);
						lv.setAdapter(new FontNameAdapter());
						lv.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// List positions match fontTypefaces indexes, because the
								// adapter's count comes from fontNames and both lists hold ten
								// entries in the same order.
								selectedFontIndex = position;
								textInput.setTypeface(fontTypefaces.get(selectedFontIndex));
								previewText.setTypeface(fontTypefaces.get(selectedFontIndex));
								fontDialog.dismiss();
							}
						});
					}catch(Exception e){
					}
				}
			});
			size.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						sizeDialog = new Dialog(Second3Activity.this);
						sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						sizeDialog.setContentView(R.layout.fontsdialoglayout);
						sizeDialog.show();
						ListView lv = (ListView) sizeDialog.findViewById(R.id.fontslist);
						lv.setAdapter(new TextSizeAdapter());
						lv.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The position indexes textSizes directly. For example, row 4
								// gives "30".
								selectedSizeIndex = position;
								textInput.setTextSize(Float.parseFloat(textSizes[selectedSizeIndex]));
								previewText.setTextSize(Float.parseFloat(textSizes[selectedSizeIndex]));
								sizeDialog.dismiss();
							}
						});
					}catch(Exception e){
					}
				}
			});

			color.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// The picker opens at the current textColor. Cancelling leaves the colour
						// as it is, and OK stores the new colour in the static field and applies
						// it to both views.
						new ColorPickerDialog(Second3Activity.this, textColor, new ColorPickerDialog.ColorPickerListener(){
							@Override
							public void onCancel(ColorPickerDialog dialog) {
							}
							@Override
							public void onOk(ColorPickerDialog dialog, int color) {
								// color is the color selected by the user.
								textColor = color;
								textInput.setTextColor(color);
								previewText.setTextColor(color);
							}
						}).show();
					}catch (Exception e) {
						Log.e("colorpickererror", e.getMessage());
					}
				}
			});
			save.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// Surrounding whitespace is trimmed. An empty result leaves the label with
						// no visible text.
						currentText = textInput.getText().toString().trim();
						previewText.setText(currentText);
						textDialog.dismiss();
					}catch(Exception e){
					}
				}
			});
		}catch(Exception e){
		}
	}
	/**
	 * Shows a grid of frame thumbnails. Picking one is handled by the click listener that
	 * FrameAdapter sets on each cell.
	 */
	protected void showFramesDialog() {
		try{
			frameDialog = new Dialog(Second3Activity.this);
			frameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			frameDialog.setContentView(R.layout.grid_layout);
			frameDialog.show();
			GridView frameGrid = (GridView) frameDialog.findViewById(R.id.gridview);
			frameGrid.setAdapter(new FrameAdapter(Second3Activity.this));
		}catch(Exception e){
		}
	}
	/**
	 * Offers camera or gallery. Each button starts its activity for a result and then closes this
	 * dialog.
	 */
	protected void showPhotoDialog() {
		try{
			photoDialog = new Dialog(Second3Activity.this);
			photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			photoDialog.setContentView(R.layout.photodialog);
			photoDialog.show();

			Button camera = (Button) photoDialog.findViewById(R.id.camera);
			Button gallery = (Button) photoDialog.findViewById(R.id.gallery);

			camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT makes the camera write its image to tempFile. The camera
						// branch of onActivityResult then passes that file to the crop step.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
						startActivityForResult(intent, requestCameraCode);
						photoDialog.dismiss();
					}catch(Exception e){
						Log.i("devuser", e.getMessage());
					}
				}
			});

			gallery.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						Intent pickIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// These extras ask the picker to crop and return a bitmap in "data". Since
						// a picker may return only a URI instead, onActivityResult handles both
						// cases.
						pickIntent.putExtra("crop","true");
						pickIntent.putExtra("noFaceDetection", true);
						pickIntent.putExtra("return-data", true);
						Intent chooserIntent = Intent.createChooser(pickIntent, "Complete action using");
						startActivityForResult(chooserIntent, requestPickCode);
						photoDialog.dismiss();
					}catch(Exception e){
						Log.i("devuser",e.getMessage());
					}
				}
			});
		}catch(Exception e){
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip all handling and only reach super.
		if( resultCode == RESULT_OK ){
			try{
				if(requestCode == requestCameraCode) {

					Uri tempUri = Uri.fromFile(tempFile);

					// Camera results are not shown directly. They are sent to a crop activity,
					// whose result returns under requestCropCode and fills the slot.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(tempUri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("return-data", true);
					startActivityForResult(intent, requestCropCode);

				} else if(requestCode == requestPickCode){
					try{
						Bundle extras = data.getExtras();
						// When the picker returned a bitmap under "data", that bitmap is used.
						// Otherwise the image's file path is looked up through the MediaStore DATA
						// column and the full file is decoded.
						if(extras != null && extras.containsKey("data")){
							if (currentSlot == Slot.ONE) {
								AppConfig.photo1 = extras.getParcelable("data");
							} else if (currentSlot == Slot.TWO) {
								AppConfig.photo2 = extras.getParcelable("data");
							} else if (currentSlot == Slot.THREE) {
								AppConfig.photo3 = extras.getParcelable("data");
							}

						} else {
							Uri selectedImage = data.getData();
							String[] filePathColumn = { MediaStore.Images.Media.DATA };
							// A null cursor or a failed lookup throws into the catch below, which
							// shows the "Cannot load image." toast.
							Cursor cursor = getContentResolver().query(selectedImage,
									filePathColumn, null, null, null);
							cursor.moveToFirst();

							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							String filePath = cursor.getString(columnIndex);
							cursor.close();
							if (currentSlot == Slot.ONE) {
								AppConfig.photo1 = BitmapFactory.decodeFile(filePath);
							} else if (currentSlot == Slot.TWO) {
								AppConfig.photo2 = BitmapFactory.decodeFile(filePath);
							} else if (currentSlot == Slot.THREE) {
								AppConfig.photo3 = BitmapFactory.decodeFile(filePath);
							}
						}
					}catch(Exception e){
						Toast.makeText(this, "Cannot load image.", Toast.LENGTH_LONG).show();
					}
					// The view is updated only when the slot's bitmap is non-null. If decoding
					// returned null, the AppConfig field is now null, but the view keeps its old
					// picture.
					if (currentSlot == Slot.ONE) {
						if (AppConfig.photo1 != null) {
							photoView1.setImageBitmap(AppConfig.photo1);
						}
					} else if (currentSlot == Slot.TWO) {
						if (AppConfig.photo2 != null) {
							photoView2.setImageBitmap(AppConfig.photo2);
						}
					} else if (currentSlot == Slot.THREE) {
						if (AppConfig.photo3 != null) {
							photoView3.setImageBitmap(AppConfig.photo3);
						}
					}
				} else if (requestCode == requestCropCode) {
					// If the crop extras lack "data", getParcelable stores null in the slot, and
					// the view check below then leaves the old image showing.
					Bundle extras = data.getExtras();
					if (extras != null) {
						if (currentSlot == Slot.ONE) {
							AppConfig.photo1 = extras.getParcelable("data");
						} else if (currentSlot == Slot.TWO) {
							AppConfig.photo2 = extras.getParcelable("data");
						} else if (currentSlot == Slot.THREE) {
							AppConfig.photo3 = extras.getParcelable("data");
						}
					}
					try{
						// The temp camera file is deleted after every successful crop result,
						// whether or not a bitmap came back.
						tempFile.delete();
					}catch(Exception e){
					}
					if (currentSlot == Slot.ONE) {
						if (AppConfig.photo1 != null) {
							photoView1.setImageBitmap(AppConfig.photo1);
						}
					} else if (currentSlot == Slot.TWO) {
						if (AppConfig.photo2 != null) {
							photoView2.setImageBitmap(AppConfig.photo2);
						}
					} else if (currentSlot == Slot.THREE) {
						if (AppConfig.photo3 != null) {
							photoView3.setImageBitmap(AppConfig.photo3);
						}
					}
				}
			}catch(Exception e){
				Toast.makeText(this, "Cannot load image.", Toast.LENGTH_LONG).show();
			}
		}
		// Reached for every result, whether or not it was handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override	
	public void onResume(){
		super.onResume();
		try{
			// Turning the cache off here means the next save builds a fresh capture instead of
			// reusing the one from before ThirdActivity was opened.
			totalFrame = (FrameLayout) findViewById(R.id.totalframe);
			totalFrame.setDrawingCacheEnabled(false);
			LinearLayout layout = (LinearLayout) findViewById(R.id.banner);
			// onResume runs on every return to this screen. The child count check adds the banner
			// ad only once per activity instance.
			if (layout.getChildCount() == 0) {
				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(MainActivity.bannerAdUnitId);
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}catch(Exception e){
		}
	}

	/**
	 * Feeds the frame grid. The count comes from frameBackgrounds, while each cell shows
	 * frameThumbnails at the same position, so the two arrays are parallel.
	 */
	public final class FrameAdapter extends BaseAdapter { 

		private LayoutInflater inflater;
		/**
		 * One holder is shared by every cell and only holds the current cell's ImageView while
		 * getView runs.
		 */
		private ImageHolder holder;

		public FrameAdapter(Context c) {
			inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ImageHolder();
		}

		@Override
		public int getCount() {
			return AppConfig.frameBackgrounds.length; 
		}

		@Override
		public Object getItem(int position) {
			return AppConfig.frameBackgrounds[position]; 
		}

		@Override
		public long getItemId(int position) {
			return position; 
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) { 
			View view = convertView;
			try{
				// A new cell is inflated on every call, so convertView is not reused. If inflation
				// throws, the old convertView is returned unchanged.
				view = inflater.inflate(R.layout.griditem, null);
			}catch(Exception e){
				return convertView;
			}
			try{
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				// Thumbnail size follows the screen width. For example, a width of 1080 gives
				// (int) 490.9 = 490 by (int) 337.5 = 337 pixels.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (MainActivity.screenWidth / 2.2), (int) (MainActivity.screenWidth / 3.2));
				params.leftMargin = 5;
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				holder.imageView.setLayoutParams(params);

				holder.imageView.setImageResource(AppConfig.frameThumbnails[position]);

				view.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View v) {
						// Stores the choice in AppConfig so it lasts, shows the matching
						// background, and closes the grid dialog.
						AppConfig.selectedFrame = position;
						frameView.setBackgroundResource(AppConfig.frameBackgrounds[AppConfig.selectedFrame]);
						frameDialog.dismiss();
					}
				});
			}catch(Exception e){
			}
			return view;
		} 
	} 

	public final class ImageHolder { 
		private ImageView imageView;
	}

	/**
	 * Each row shows a font's name drawn in that same font. getItem returns null because the click
	 * handler uses only the row position.
	 */
	final class FontNameAdapter extends BaseAdapter {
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
			// Inflated fresh for every row, with parent passed so the row's layout params apply
			// without attaching it.
			convertView = getLayoutInflater().inflate(R.layout.list, parent,false);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(fontNames[position]);
			title.setTypeface(fontTypefaces.get(position));
			return convertView;
		}
	}

	/**
	 * Rows show the size values as plain text. The click handler maps the position back into
	 * textSizes.
	 */
	final class TextSizeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return textSizes.length;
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
			convertView = getLayoutInflater().inflate(R.layout.list, parent,false);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(textSizes[position]);
			return convertView;
		}
	}
}

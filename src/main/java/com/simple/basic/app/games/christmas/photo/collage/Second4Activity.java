/*
 * Builds an editable four-photo collage screen and hands the finished image to ThirdActivity.
 * onCreate prepares a temp file on external storage and binds the four photo views, their border
 * markers, the frame overlay and a draggable text label, then wires four buttons to dialogs and to
 * saving. Photos come from the camera (then a crop step) or from the gallery through
 * startActivityForResult. onActivityResult stores each bitmap in the AppConfig field picked by the
 * static currentSlot and shows it in the matching view. The text dialog, its font and size lists
 * and the colour picker share fontIndex, sizeIndex, text and the static textColor, so the dialog's
 * EditText and the on-collage label stay in step. Saving reads totalFrame's drawing cache into
 * AppConfig.collageBitmap. onResume turns the cache off again so the next save rebuilds it from
 * the current layout, and adds a banner ad once.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

/**
 * Collage editor for the four-photo layout. Its state lives partly in instance fields and partly
 * in static fields here and in AppConfig, so some choices outlive a single instance.
 */
public class Second4Activity extends Activity {
    private FrameLayout totalFrame;
    private ImageView photoView1, photoView2, photoView3, photoView4, frameView;
    private RelativeLayout textLayout;
    private Button changePhotoButton, changeFrameButton, addTextButton, saveButton;
    private Dialog photoDialog, frameDialog, textDialog, fontDialog, sizeDialog;
    /**
     * Fixed path that the camera writes its full-size picture to and the crop step reads from. It
     * is deleted after each crop, and each capture overwrites it.
     */
    private File tempFile;

    /**
     * Request codes that onActivityResult compares against to tell a camera, gallery or crop
     * result apart.
     */
    public static int cameraRequest = 0, galleryRequest = 1, cropRequest = 2;
    /**
     * Static, so the border views can be reached without an instance. onCreate reassigns all four
     * every time the activity is created.
     */
    public static ImageView photoBorder1, photoBorder2, photoBorder3, photoBorder4;
    /**
     * Slot that the next picked or captured photo is written to. It is static, so it keeps its
     * value across activity instances, and onCreate shows only that slot's border.
     */
    public static AppConfig.Slot currentSlot = AppConfig.Slot.ONE;
    /**
     * Current text colour. It is static, but onCreate resets it to red each time, and the colour
     * picker's onOk replaces it.
     */
    public static int textColor;
    TextView previewText;
    EditText editText;
    /**
     * Committed label text. It changes only when the text dialog's save button is pressed, and it
     * is stored trimmed.
     */
    private String text = "northpole studio";

    private String[] fontNames, textSizes;
    private List<Typeface> typefaces;
    /**
     * Indices into typefaces/fontNames and into textSizes. The default sizeIndex of 2 selects
     * "20".
     */
    private int fontIndex = 0, sizeIndex = 2;
    /**
     * Distance between the finger's raw screen position and the label's left/top margins, captured
     * on touch so the label does not jump under the finger.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs inside one try, so an exception at any step skips every later step,
        // including the listeners and button wiring below it.
        try {
            setContentView(R.layout.activity_second4);

            // Folder at the external storage root, named by a string resource, with a temp
            // subfolder inside it. The results of mkdirs are not checked.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.foldername));
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            File tempStorageDir = new File(mediaStorageDir, "temp");
            if (!tempStorageDir.exists()) {
                tempStorageDir.mkdirs();
            }
            tempFile = new File(tempStorageDir, "temp.jpg");
            totalFrame = (FrameLayout) findViewById(R.id.totalframe);
            photoView1 = (ImageView) findViewById(R.id.photo1);
            photoView2 = (ImageView) findViewById(R.id.photo2);
            photoView3 = (ImageView) findViewById(R.id.photo3);
            photoView4 = (ImageView) findViewById(R.id.photo4);

            photoBorder1 = (ImageView) findViewById(R.id.photo_border1);
            photoBorder2 = (ImageView) findViewById(R.id.photo_border2);
            photoBorder3 = (ImageView) findViewById(R.id.photo_border3);
            photoBorder4 = (ImageView) findViewById(R.id.photo_border4);

            frameView = (ImageView) findViewById(R.id.frame);

            // Shows only the border of the current slot. Any slot other than ONE, TWO or THREE
            // falls to the last branch and shows the fourth border.
            if (currentSlot == AppConfig.Slot.ONE) {
                photoBorder1.setVisibility(View.VISIBLE);
                photoBorder2.setVisibility(View.GONE);
                photoBorder3.setVisibility(View.GONE);
                photoBorder4.setVisibility(View.GONE);
            } else if (currentSlot == AppConfig.Slot.TWO) {
                photoBorder1.setVisibility(View.GONE);
                photoBorder2.setVisibility(View.VISIBLE);
                photoBorder3.setVisibility(View.GONE);
                photoBorder4.setVisibility(View.GONE);
            } else if (currentSlot == AppConfig.Slot.THREE) {
                photoBorder1.setVisibility(View.GONE);
                photoBorder2.setVisibility(View.GONE);
                photoBorder3.setVisibility(View.VISIBLE);
                photoBorder4.setVisibility(View.GONE);
            } else {
                photoBorder1.setVisibility(View.GONE);
                photoBorder2.setVisibility(View.GONE);
                photoBorder3.setVisibility(View.GONE);
                photoBorder4.setVisibility(View.VISIBLE);
            }

            textColor = Color.RED;
            // Names, typefaces and list rows are all matched by position. FontAdapter shows
            // fontNames[i] in typefaces.get(i), and fontIndex indexes typefaces, so both lists
            // must keep the same order and length (ten each).
            fontNames = new String[]{
                    "AlexBrush-Regular", "Ayuma2yk", "Lastu2", "LEGOLF", "LittleLordFontleroyNF",
                    "Looong time no see Sam Demo", "MitreSqu_U", "Old Bookshop HK", "Simplesnails ver 4.0", "Windsong"};
            // Sizes are kept as strings for the list rows and parsed with Float.parseFloat when
            // applied. TextView.setTextSize(float) treats the value as scaled pixels, so "30"
            // becomes 30sp.
            textSizes = new String[]{"10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60", "65", "70",
                    "75", "80", "85", "90"};
            typefaces = new ArrayList<Typeface>();
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Ayuma2yk.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Lastu2.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/LEGOLF.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/LittleLordFontleroyNF.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Looong time no see Sam Demo.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/MitreSqu_U.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Old Bookshop HK.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Simplesnails ver 4.0.ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf"));
            textLayout = (RelativeLayout) findViewById(R.id.textrellayout);
            // Label created in code and placed at margins 200,200. It stays empty until the text
            // dialog is first opened, and the right/bottom margins of -250 are reapplied on every
            // move.
            previewText = new TextView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 200;
            params.topMargin = 200;
            params.bottomMargin = -250;
            params.rightMargin = -250;
            previewText.setLayoutParams(params);
            textLayout.addView(previewText);
            // Lets the user drag the preview text around the collage.
            previewText.setOnTouchListener(new View.OnTouchListener() {
                final public boolean onTouch(View v, MotionEvent event) {

                    // Raw coordinates are relative to the screen, so they are not shifted by the
                    // label's own movement while it is dragged.
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

                    // Masking strips the pointer-index bits so the action compares equal to
                    // DOWN/UP/MOVE even with several fingers down.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Example: a press at raw (300,260) while the margins are (200,200)
                            // stores an offset of (100,60).
                            dragOffsetX = X - lParams.leftMargin;
                            dragOffsetY = Y - lParams.topMargin;
                            break;

                        // Release recomputes the same offsets as a press; it does not move the
                        // label.
                        case MotionEvent.ACTION_UP:
                            dragOffsetX = X - lParams.leftMargin;
                            dragOffsetY = Y - lParams.topMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Continuing the example, a move to raw (350,300) sets the margins to
                            // (250,240), so the label keeps its position relative to the finger.
                            lParams.leftMargin = X - dragOffsetX;
                            lParams.topMargin = Y - dragOffsetY;
                            lParams.rightMargin = -250;
                            lParams.bottomMargin = -250;
                            v.setLayoutParams(lParams);
                            break;
                    }
                    textLayout.invalidate();
                    // Returning true consumes the press, so this listener keeps receiving the MOVE
                    // and UP events of the same gesture.
                    return true;
                }
            });
            // Frame overlay is chosen from AppConfig.selectedFrame, the same value FrameAdapter
            // writes when the user picks a frame.
            frameView.setBackgroundResource(AppConfig.frameBackgrounds[AppConfig.selectedFrame]);

            photoView1.setOnTouchListener(new PhotoTouchOneListener());

            photoView2.setOnTouchListener(new PhotoTouchTwoListener());

            photoView3.setOnTouchListener(new PhotoTouchThreeListener());

            photoView4.setOnTouchListener(new PhotoTouchFourListener());


            changePhotoButton = (Button) findViewById(R.id.changephoto);
            changeFrameButton = (Button) findViewById(R.id.changeframe);
            addTextButton = (Button) findViewById(R.id.addtext);
            saveButton = (Button) findViewById(R.id.save);
            // Each button only opens its dialog; any exception while building the dialog is
            // swallowed, so nothing is shown.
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
                public void onClick(View arg0) {
                    try {
                        // Enabling the cache and then reading it gives one bitmap of totalFrame
                        // with photos, frame and label together. It is handed to ThirdActivity
                        // through a static AppConfig field rather than through the Intent.
                        totalFrame.setDrawingCacheEnabled(true);
                        AppConfig.collageBitmap = totalFrame.getDrawingCache();
                        startActivity(new Intent(Second4Activity.this, ThirdActivity.class));
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new text dialog on each call. Font, size and colour changes apply to the label at
     * once, while the typed text reaches the label only through the save button. Because the
     * dialog is not cancelable, the back key and outside taps do not close it.
     */
    protected void showTextDialog() {

        try {
            textDialog = new Dialog(this);
            textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            textDialog.setContentView(R.layout.dialogtext);
            textDialog.setCancelable(false);
            textDialog.show();

            editText = (EditText) textDialog.findViewById(R.id.yourtext);
            Button fontbutton = (Button) textDialog.findViewById(R.id.textfont);
            Button sizebutton = (Button) textDialog.findViewById(R.id.textsize);
            Button colorbutton = (Button) textDialog.findViewById(R.id.textcolor);
            Button savebutton = (Button) textDialog.findViewById(R.id.textsave);

            // Loads the current state into both the EditText and the label, so the label shows the
            // committed text even before save is pressed.
            editText.setText(text);
            editText.setTypeface(typefaces.get(fontIndex));
            editText.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
            editText.setTextColor(textColor);
            previewText.setText(text);
            previewText.setTypeface(typefaces.get(fontIndex));
            previewText.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
            previewText.setTextColor(textColor);

            fontbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Font and size pickers both use fontsdialoglayout and its fontslist, and
                        // differ only in the adapter and the click handling.
                        fontDialog = new Dialog(Second4Activity.this);
                        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        fontDialog.setContentView(R.layout.fontsdialoglayout);
                        fontDialog.show();
                        ListView listView = (ListView) fontDialog.findViewById(R.id.fontslist);
                        listView.setAdapter(new FontAdapter());

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // List position is used directly as the typeface index, because
                                // FontAdapter lays rows out in typefaces order.
                                fontIndex = position;
                                editText.setTypeface(typefaces.get(fontIndex));
                                previewText.setTypeface(typefaces.get(fontIndex));
                                fontDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });
            sizebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        sizeDialog = new Dialog(Second4Activity.this);
                        sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        sizeDialog.setContentView(R.layout.fontsdialoglayout);
                        sizeDialog.show();

                        ListView listView = (ListView) sizeDialog.findViewById(R.id.fontslist);
                        listView.setAdapter(new SizeAdapter());

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Example: tapping the fifth row (position 4) selects "30",
                                // applied as 30sp to both views.
                                sizeIndex = position;
                                editText.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
                                previewText.setTextSize(Float.parseFloat(textSizes[sizeIndex]));
                                sizeDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });

            colorbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the picker with the current colour preselected. Only onOk changes
                        // state, writing the static textColor and recolouring both views; onCancel
                        // leaves everything as it was.
                        new ColorPickerDialog(Second4Activity.this, textColor, new ColorPickerDialog.ColorPickerListener() {
                            @Override
                            public final void onCancel(ColorPickerDialog dialog) {
                            }

                            @Override
                            public final void onOk(ColorPickerDialog dialog, int color) {
                                Second4Activity.textColor = color;
                                editText.setTextColor(color);
                                previewText.setTextColor(color);
                            }
                        }).show();
                    } catch (Exception e) {
                        Log.e("colorpickererror", e.getMessage());
                    }
                }
            });
            savebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // Commits the trimmed text. An empty entry leaves the label blank rather
                        // than restoring the default.
                        text = editText.getText().toString().trim();
                        previewText.setText(text);
                        textDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * Builds a new grid of frame thumbnails on each call. Picking a frame is handled by the click
     * listener that FrameAdapter sets on each cell.
     */
    protected void showFramesDialog() {
        try {
            frameDialog = new Dialog(this);
            frameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            frameDialog.setContentView(R.layout.grid_layout);
            frameDialog.show();
            GridView gridView = (GridView) frameDialog.findViewById(R.id.gridview);
            gridView.setAdapter(new FrameAdapter(Second4Activity.this));
        } catch (Exception e) {

        }

    }

    /**
     * Builds a new source chooser on each call. Both buttons close it after launching their
     * activity, and the result arrives in onActivityResult under cameraRequest or galleryRequest.
     */
    protected void showPhotoDialog() {
        try {
            photoDialog = new Dialog(this);
            photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            photoDialog.setContentView(R.layout.photodialog);
            photoDialog.show();
            Button cam = (Button) photoDialog.findViewById(R.id.camera);
            Button gal = (Button) photoDialog.findViewById(R.id.gallery);

            cam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to tempFile instead
                        // of returning a thumbnail; the camera branch of onActivityResult then
                        // reads that file.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(intent, cameraRequest);
                        photoDialog.dismiss();
                    } catch (Exception e) {
                        Log.i("collagestudio", e.getMessage());
                    }
                }
            });

            gal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The extras ask the picker to crop and to return the bitmap inline under
                        // "data". If the picker ignores them, onActivityResult falls back to the
                        // returned Uri.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.putExtra("crop", "true");
                        intent.putExtra("noFaceDetection", true);
                        intent.putExtra("return-data", true);
                        startActivityForResult(Intent.createChooser(intent, "Complete action using"), galleryRequest);
                        photoDialog.dismiss();
                    } catch (Exception e) {
                        Log.i("collagestudio", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results skip all handling and reach only the super call.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == cameraRequest) {
                    Uri imageUri = Uri.fromFile(tempFile);
                    // A camera result is not loaded directly. The file is sent to a crop activity
                    // that should return a bitmap in the "data" extra, handled below as
                    // cropRequest.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, cropRequest);
                } else if (requestCode == galleryRequest) {
                    try {
                        Bundle extras = data.getExtras();
                        // Gallery results take one of two paths: an inline bitmap when the picker
                        // honoured the crop extras, or otherwise a lookup of the image's file path
                        // through its DATA column followed by decoding the full file.
                        if (extras != null && extras.containsKey("data")) {
                            if (currentSlot == AppConfig.Slot.ONE) {
                                AppConfig.photo1 = extras.getParcelable("data");
                            } else if (currentSlot == AppConfig.Slot.TWO) {
                                AppConfig.photo2 = extras.getParcelable("data");
                            } else if (currentSlot == AppConfig.Slot.THREE) {
                                AppConfig.photo3 = extras.getParcelable("data");
                            } else if (currentSlot == AppConfig.Slot.FOUR) {
                                AppConfig.photo4 = extras.getParcelable("data");
                            }
                        } else {
                            Uri selectedImage = data.getData();
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            // Any exception from the query, the cursor or decoding goes to the
                            // inner catch, which shows a toast; the view update below still runs
                            // afterwards.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.getString(columnIndex);
                            cursor.close();

                            if (currentSlot == AppConfig.Slot.ONE) {
                                AppConfig.photo1 = BitmapFactory.decodeFile(picturePath);
                            } else if (currentSlot == AppConfig.Slot.TWO) {
                                AppConfig.photo2 = BitmapFactory.decodeFile(picturePath);
                            } else if (currentSlot == AppConfig.Slot.THREE) {
                                AppConfig.photo3 = BitmapFactory.decodeFile(picturePath);
                            } else if (currentSlot == AppConfig.Slot.FOUR) {
                                AppConfig.photo4 = BitmapFactory.decodeFile(picturePath);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Cannot load image.", Toast.LENGTH_LONG).show();
                    }
                    // The view is updated only when the slot's bitmap is non-null. After a failed
                    // load, the slot keeps showing its earlier photo, if it had one.
                    if (currentSlot == AppConfig.Slot.ONE) {
                        if (AppConfig.photo1 != null) {
                            photoView1.setImageBitmap(AppConfig.photo1);
                        }
                    } else if (currentSlot == AppConfig.Slot.TWO) {
                        if (AppConfig.photo2 != null) {
                            photoView2.setImageBitmap(AppConfig.photo2);
                        }
                    } else if (currentSlot == AppConfig.Slot.THREE) {
                        if (AppConfig.photo3 != null) {
                            photoView3.setImageBitmap(AppConfig.photo3);
                        }
                    } else if (currentSlot == AppConfig.Slot.FOUR) {
                        if (AppConfig.photo4 != null) {
                            photoView4.setImageBitmap(AppConfig.photo4);
                        }
                    }

                } else if (requestCode == cropRequest) {
                    // Crop result: when the extras are null, the AppConfig field for the slot is
                    // left unchanged.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (currentSlot == AppConfig.Slot.ONE) {
                            AppConfig.photo1 = extras.getParcelable("data");
                        } else if (currentSlot == AppConfig.Slot.TWO) {
                            AppConfig.photo2 = extras.getParcelable("data");
                        } else if (currentSlot == AppConfig.Slot.THREE) {
                            AppConfig.photo3 = extras.getParcelable("data");
                        } else if (currentSlot == AppConfig.Slot.FOUR) {
                            AppConfig.photo4 = extras.getParcelable("data");
                        }
                    }

                    try {
                        // The temp file is deleted whether or not the crop returned a bitmap.
                        tempFile.delete();
                    } catch (Exception e) {

                    }
                    if (currentSlot == AppConfig.Slot.ONE) {
                        if (AppConfig.photo1 != null) {
                            photoView1.setImageBitmap(AppConfig.photo1);
                        }
                    } else if (currentSlot == AppConfig.Slot.TWO) {
                        if (AppConfig.photo2 != null) {
                            photoView2.setImageBitmap(AppConfig.photo2);
                        }
                    } else if (currentSlot == AppConfig.Slot.THREE) {
                        if (AppConfig.photo3 != null) {
                            photoView3.setImageBitmap(AppConfig.photo3);
                        }
                    } else if (currentSlot == AppConfig.Slot.FOUR) {
                        if (AppConfig.photo4 != null) {
                            photoView4.setImageBitmap(AppConfig.photo4);
                        }
                    }
                }

            } catch (Exception e) {
                Toast.makeText(this, "Cannot load image.", Toast.LENGTH_LONG).show();
            }
        }
        // Called for every result, including results with a non-OK code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            totalFrame = (FrameLayout) findViewById(R.id.totalframe);
            // Turning the cache off drops the bitmap taken at the last save, so the next save
            // captures the collage as it is then.
            totalFrame.setDrawingCacheEnabled(false);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banner);
            // onResume runs again after returning from the camera, the gallery or ThirdActivity.
            // Checking for an existing child adds the banner only once per activity instance.
            if (linearLayout.getChildCount() == 0) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(MainActivity.bannerAdUnitId);
                linearLayout.addView(adView);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adView.loadAd(adRequestBuilder.build());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Holds one image reference. FrameAdapter creates a single instance and overwrites its field
     * for every cell.
     */
    public final class ItemHolder {
        private ImageView image;

    }

    /**
     * Rows for the font list, each showing a font's name drawn in that font. A new row is inflated
     * on every call and convertView is not reused. getItem returns null, so callers work from the
     * position only.
     */
    final class FontAdapter extends BaseAdapter {

        public final int getCount() {
            return fontNames.length;
        }

        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            final View itemView = getLayoutInflater().inflate(R.layout.list, parent, false);
            TextView textView = ((TextView) itemView.findViewById(R.id.title));
            textView.setText(fontNames[position]);
            textView.setTypeface(typefaces.get(position));
            return itemView;
        }
    }

    /**
     * Rows for the size list, one per entry of textSizes, inflated fresh on each call. Selection
     * works from the position, because getItem returns null.
     */
    final class SizeAdapter extends BaseAdapter {

        public final int getCount() {
            return textSizes.length;
        }

        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            final View itemView = getLayoutInflater().inflate(R.layout.list, parent, false);
            ((TextView) itemView.findViewById(R.id.title)).setText(textSizes[position]);
            return itemView;
        }
    }

    /**
     * Grid cells for the frame chooser. The count comes from frameBackgrounds but the images come
     * from frameThumbnails at the same position, so both arrays must line up and the thumbnail
     * array must be at least as long.
     */
    public final class FrameAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ItemHolder holder;

        public FrameAdapter(Context c) {
            inflater = (LayoutInflater) c.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            holder = new ItemHolder();
        }

        @Override
        public final int getCount() {
            return AppConfig.frameBackgrounds.length;
        }

        @Override
        public final Object getItem(int position) {
            return AppConfig.frameBackgrounds[position];
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {
                // A fresh cell is inflated on every call. If inflation throws, the unchanged
                // convertView is returned.
                view = inflater.inflate(R.layout.griditem, null);
            } catch (Exception e) {
                return view;
            }
            try {
                holder.image = (ImageView) view.findViewById(R.id.image);
                // Thumbnail size follows the screen width. Example: a width of 720 gives 720/2.2 ≈
                // 327 by 720/3.2 = 225 pixels.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (MainActivity.screenWidth / 2.2), (int) (MainActivity.screenWidth / 3.2));
                lp.leftMargin = 5;
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                holder.image.setLayoutParams(lp);
                holder.image.setImageResource(AppConfig.frameThumbnails[position]);

                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Writes the chosen position where onCreate reads it, so a later instance
                        // of this screen opens with the same frame, then updates the overlay and
                        // closes the dialog.
                        AppConfig.selectedFrame = position;
                        frameView.setBackgroundResource(AppConfig.frameBackgrounds[AppConfig.selectedFrame]);
                        frameDialog.dismiss();
                    }
                });
            } catch (Exception e) {

            }
            return view;
        }
    }
}

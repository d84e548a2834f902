/*
 * Lets the user paint effects with drawView, a MyView, next to the finished collage, and save the
 * result. onCreate shows AppConfig.collageBitmap in photoView and wires five buttons: three open a
 * dialog whose buttons record a number in brushMode and switch drawView to an effect, one switches
 * drawView to erasing, and one writes totalFrame's drawing cache to a JPEG and opens
 * GalleryActivity. onResume adds a banner ad the first time it finds the banner layout empty.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThirdActivity extends Activity {
	private FrameLayout totalFrame;
	private ImageView photoView;
	private Button glowButton;
	private Button rainbowButton;
	private Button embossButton;
	private Button eraseButton;
	private Button saveButton;
	/**
	 * Last effect chosen in a dialog: 0 to 3 from the glow dialog, 5 and 6 from the rainbow
	 * dialog, 7 and 8 from the emboss dialog. Being static, it outlives this activity instance.
	 */
	public static int brushMode = 0;
	MyView drawView;
	/**
	 * Folder named by R.string.foldername at the external storage root; every saved JPEG goes
	 * here.
	 */
	private File saveFolder;
	/**
	 * Each click on a toolbar button creates a fresh dialog and stores it here, and the inner
	 * buttons dismiss whichever dialog the field holds at that moment.
	 */
	Dialog glowDialog;
	Dialog rainbowDialog;
	Dialog embossDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_third);
			saveFolder = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ getResources().getString(R.string.foldername));
			// The result of mkdirs is not checked; if the folder can't be made, a later save fails
			// when the output stream opens and shows the toast.
			if (!saveFolder.exists()) {
				saveFolder.mkdirs();
			}
			totalFrame = (FrameLayout) findViewById(R.id.totalframe2);
			photoView = (ImageView) findViewById(R.id.photo2);

			if (AppConfig.collageBitmap != null) {
				photoView.setImageBitmap(AppConfig.collageBitmap);
			} else {
				// finish only schedules the activity to close; the rest of onCreate still runs and
				// wires the buttons.
				finish();
			}
			drawView = (MyView) findViewById(R.id.drawView);
			drawView.DefaultBrush();
			glowButton = (Button) findViewById(R.id.glow);
			rainbowButton = (Button) findViewById(R.id.rainbow);
			embossButton = (Button) findViewById(R.id.emboss);
			eraseButton = (Button) findViewById(R.id.erase);
			saveButton = (Button) findViewById(R.id.save);
			// drawView is reset to its default brush before the dialog opens, so it stays that way
			// if the dialog is closed without a choice.
			glowButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
						drawView.DefaultBrush();
						try {
							glowDialog = new Dialog(ThirdActivity.this);
							glowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							glowDialog.setContentView(R.layout.glowdrawdialog);
							glowDialog.show();
							Button button1 = (Button) glowDialog
									.findViewById(R.id.button1);
							Button button2 = (Button) glowDialog
									.findViewById(R.id.button2);
							Button button3 = (Button) glowDialog
									.findViewById(R.id.button3);
							Button button4 = (Button) glowDialog
									.findViewById(R.id.button4);
							button1.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									try {
										// brushMode is set before drawView's method runs, so it
										// keeps the choice even if that call throws and the dialog
										// stays open.
										brushMode = 0;
										drawView.singleGlow(true);
										glowDialog.dismiss();
									} catch (Exception e) {
										Log.i("appdev", e.getMessage());
									}
								}
							});
							button2.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									try {
										brushMode = 1;
										drawView.rainbowGlow(true);
										glowDialog.dismiss();
									} catch (Exception e) {
										Log.i("appdev", e.getMessage());
									}
								}
							});
							button3.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									try {
										brushMode = 2;
										drawView.singleGlowdots(true);
										glowDialog.dismiss();
									} catch (Exception e) {
										Log.i("appdev", e.getMessage());
									}
								}
							});
							button4.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									try {
										brushMode = 3;
										drawView.rainbowGlowdots(true);
										glowDialog.dismiss();
									} catch (Exception e) {
										Log.i("appdev", e.getMessage());
									}
								}
							});
						} catch (Exception ee) {
						}
					} catch (Exception e) {
					}
				}
			});
			rainbowButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
						drawView.DefaultBrush();
						try {
							rainbowDialog = new Dialog(ThirdActivity.this);
							rainbowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							rainbowDialog
									.setContentView(R.layout.rainbowdrawdialog);
							rainbowDialog.show();
							Button button5 = (Button) rainbowDialog
									.findViewById(R.id.button5);

							Button button6 = (Button) rainbowDialog
									.findViewById(R.id.button6);
							button5.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									try {
										brushMode = 5;
										drawView.rainbow(true);
										rainbowDialog.dismiss();
									} catch (Exception e) {
										Log.i("appdev", e.getMessage());
									}
								}
							});
							button6.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									try {
										brushMode = 6;
										drawView.rainbowEmboss(true);
										rainbowDialog.dismiss();
									} catch (Exception e) {
										Log.i("appdev", e.getMessage());
									}
								}
							});
						} catch (Exception ee) {
						}
					} catch (Exception e) {
					}
				}
			});
			embossButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
						drawView.DefaultBrush();
						try {
							embossDialog = new Dialog(ThirdActivity.this);
							embossDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							embossDialog
									.setContentView(R.layout.embossdrawdialog);
							embossDialog.show();
							Button button7 = (Button) embossDialog
									.findViewById(R.id.button7);
							Button button8 = (Button) embossDialog
									.findViewById(R.id.button8);
							button7.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									try {
										brushMode = 7;
										drawView.flash(true);
										embossDialog.dismiss();
									} catch (Exception e) {
										Log.i("appdev", e.getMessage());
									}
								}
							});
							button8.setOnClickListener(new View.OnClickListener() {
								public void onClick(View arg0) {
									try {
										brushMode = 8;
										drawView.flashEmboss(true);
										embossDialog.dismiss();
									} catch (Exception e) {
										Log.i("appdev", e.getMessage());
									}
								}
							});
						} catch (Exception ee) {
						}
					} catch (Exception e) {
					}
				}
			});
			// Calls MaxBrush, then erase, on each click; brushMode is left as it was, so it still
			// names the last effect chosen.
			eraseButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
						drawView.MaxBrush();
						drawView.erase();
					} catch (Exception e) {
					}
				}
			});
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
						// Save the composed frame as a JPEG in the app folder
						try {
							// The drawing cache captures whatever totalFrame shows at this moment,
							// not collageBitmap alone.
							totalFrame.setDrawingCacheEnabled(true);
							Bitmap bitmap = totalFrame.getDrawingCache();
							// The name is R.string.filename plus the current time in milliseconds,
							// so a time of 12345 gives that name followed by 12345.jpg, and saves
							// in different milliseconds don't collide.
							File newfile = new File(
									saveFolder.getAbsolutePath(),
									getResources().getString(R.string.filename)
											+ String.valueOf(System
													.currentTimeMillis())
											+ ".jpg");
							if (!newfile.exists()) {
								try {
									// A failure here is only printed; opening the FileOutputStream
									// below decides whether the save goes on.
									newfile.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							try {
								FileOutputStream out = new FileOutputStream(newfile);
								// Quality 100 is the highest JPEG quality. The stream is closed
								// before the result is checked, so a false result leaves it closed
								// and becomes the IOException below.
								boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										out);
								out.close();
								if (!written) {
									throw new IOException("Cannot write " + newfile);
								}
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(ThirdActivity.this, "Cannot save image.", Toast.LENGTH_LONG).show();
								// Returning here keeps GalleryActivity from opening after a failed
								// write. Other exceptions, such as a null drawing cache, are
								// swallowed by the outer catch and the gallery still opens.
								return;
							}
						} catch (Exception e) {
						}
						startActivity(new Intent(ThirdActivity.this,
								GalleryActivity.class));
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			Log.i("Error message basic", e.getMessage());
		}
	}

	/**
	 * totalFrame is looked up again on every resume. The ad is built only while the banner layout
	 * has no children, so a later resume keeps the first ad view instead of stacking another.
	 */
	public void onResume() {
		super.onResume();
		totalFrame = (FrameLayout) findViewById(R.id.totalframe2);
		LinearLayout ll = (LinearLayout) findViewById(R.id.banner);
		if (ll.getChildCount() == 0) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(MainActivity.bannerAdUnitId);
			ll.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}
}

/*
 * Builds an AlertDialog without showing it; its view stacks a colour preview over three SeekBars
 * for red, green and blue, each 0 to 255 and seeded from the initial colour. Every bar change
 * recolours the preview through getColor, which reads all three bars. OK hands that colour to the
 * listener, while Cancel or dismissing the dialog with back or an outside touch reports onCancel.
 * Call show to display it.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/* Picks a colour with a red, a green and a blue bar over a preview of it. */
public final class ColorPickerDialog {

	public interface ColorPickerListener {
		void onOk(ColorPickerDialog dialog, int color);

		void onCancel(ColorPickerDialog dialog);
	}

	private final AlertDialog dialog;
	private final SeekBar[] channels = new SeekBar[3];
	private final View preview;

	public ColorPickerDialog(Context context, int initialColor,
			final ColorPickerListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		preview.setBackgroundColor(initialColor);
		// The preview is added first, so it is child 0 and the bars are children 1 to 3 in red,
		// green, blue order.
		layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 100);

		int[] values = { Color.red(initialColor), Color.green(initialColor),
				Color.blue(initialColor) };
		for (int i = 0; i < channels.length; i++) {
			channels[i] = new SeekBar(context);
			channels[i].setMax(255);
			// Progress is set before the listener is attached, so seeding does not call it; the
			// preview already has initialColor.
			channels[i].setProgress(values[i]);
			channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					preview.setBackgroundColor(getColor());
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(channels[i]);
		}

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(ColorPickerDialog.this, getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(ColorPickerDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(ColorPickerDialog.this);
					}
				})
				.create();
	}

	private int getColor() {
		// Color.rgb always gives full alpha, so any transparency in the initial colour is lost
		// once a colour is read back.
		return Color.rgb(channels[0].getProgress(), channels[1].getProgress(),
				channels[2].getProgress());
	}

	public void show() {
		dialog.show();
	}
}

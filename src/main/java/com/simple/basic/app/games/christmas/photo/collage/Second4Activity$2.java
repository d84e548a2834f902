package com.simple.basic.app.games.christmas.photo.collage;

final class Second4Activity$2 implements ColorPickerDialog.ColorPickerListener
{

    Second4Activity$2(Second4Activity second4activity)
    {
        activity = second4activity;
    }

    @Override
    public final void onCancel(ColorPickerDialog colorpickerdialog)
    {
    }

    @Override
    public final void onOk(ColorPickerDialog colorpickerdialog, int i)
    {
        Second4Activity.textColor = i;
        activity.editText.setTextColor(i);
        activity.previewText.setTextColor(i);
    }

    final Second4Activity activity;
}

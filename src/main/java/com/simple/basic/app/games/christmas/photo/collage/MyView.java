/*
 * Keeps a bitmap the size of the view, draws finger strokes into it through its own Canvas and
 * shows that bitmap in onDraw. The brush methods rebuild the shared Paint through DefaultBrush and
 * then set a mask filter, colour, dot mode and rainbow mode, which onTouchEvent and nextColor read
 * on every touch.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/* The paint screen's canvas: finger strokes stay on a layer over the collage photo. */
public class MyView extends View {

	private static final float BRUSH_WIDTH = 12f;

	private Bitmap bitmap;
	private Canvas canvas;
	private final Paint paint = new Paint();
	private float lastX, lastY;
	private boolean dots, rainbowColors;
	/**
	 * hue is in degrees from 0 up to 360, and DefaultBrush does not reset it, so rainbow strokes
	 * carry on from the last colour used.
	 */
	private float hue;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DefaultBrush();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new, empty bitmap replaces the old one on every size change, and strokes drawn before
		// it are not carried over.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	@Override
	protected void onDraw(Canvas c) {
		if (bitmap != null) {
			c.drawBitmap(bitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Only DOWN and MOVE draw; any other action, such as UP, only redraws the view.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			nextColor();
			canvas.drawPoint(x, y, paint);
			break;
		case MotionEvent.ACTION_MOVE:
			// In dot mode a dot is placed only once the finger is two stroke widths from the last
			// dot, 24 px for the 12 px brush; the early return keeps lastX and lastY at that dot,
			// so the distance keeps growing.
			if (!dots) {
				nextColor();
				canvas.drawLine(lastX, lastY, x, y, paint);
			} else if (Math.hypot(x - lastX, y - lastY) >= paint.getStrokeWidth() * 2) {
				nextColor();
				canvas.drawPoint(x, y, paint);
			} else {
				return true;
			}
			lastX = x;
			lastY = y;
			break;
		}
		invalidate();
		return true;
	}

	/* Rainbow brushes move on along the colour wheel with every piece of the stroke. */
	private void nextColor() {
		if (rainbowColors) {
			// Each piece moves the hue 8 degrees, so 45 pieces go round the wheel; from 352 the
			// next hue is 360 % 360 = 0.
			hue = (hue + 8) % 360;
			paint.setColor(Color.HSVToColor(new float[] { hue, 1f, 1f }));
		}
	}

	public void DefaultBrush() {
		// reset also clears the CLEAR xfermode from erase and any mask filter, so each brush
		// starts from the same base.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(BRUSH_WIDTH);
		dots = false;
		rainbowColors = false;
	}

	public void MaxBrush() {
		// Gives 48 px until the next DefaultBrush; every brush method calls DefaultBrush, so
		// MaxBrush has to come after the brush is chosen.
		paint.setStrokeWidth(BRUSH_WIDTH * 4);
	}

	public void erase() {
		paint.setMaskFilter(null);
		// With CLEAR, strokes wipe the bitmap's pixels to transparent instead of painting, keeping
		// the current width and dot mode.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/* Sets one brush on the default one; false leaves the default brush. */
	private void brush(boolean on, MaskFilter filter, int color, boolean dotted, boolean colors) {
		DefaultBrush();
		if (on) {
			paint.setMaskFilter(filter);
			paint.setColor(color);
			dots = dotted;
			rainbowColors = colors;
		}
	}

	private static MaskFilter glow() {
		return new BlurMaskFilter(BRUSH_WIDTH, BlurMaskFilter.Blur.NORMAL);
	}

	private static MaskFilter emboss() {
		return new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6f, 3.5f);
	}

	public void singleGlow(boolean on) {
		brush(on, glow(), Color.RED, false, false);
	}

	public void rainbowGlow(boolean on) {
		brush(on, glow(), Color.RED, false, true);
	}

	public void singleGlowdots(boolean on) {
		brush(on, glow(), Color.RED, true, false);
	}

	public void rainbowGlowdots(boolean on) {
		brush(on, glow(), Color.RED, true, true);
	}

	public void rainbow(boolean on) {
		brush(on, null, Color.RED, false, true);
	}

	public void rainbowEmboss(boolean on) {
		brush(on, emboss(), Color.RED, false, true);
	}

	/* A flash: a white stroke with a bright solid glow. */
	public void flash(boolean on) {
		brush(on, new BlurMaskFilter(BRUSH_WIDTH, BlurMaskFilter.Blur.SOLID), Color.WHITE, false, false);
	}

	public void flashEmboss(boolean on) {
		brush(on, emboss(), Color.WHITE, false, false);
	}
}

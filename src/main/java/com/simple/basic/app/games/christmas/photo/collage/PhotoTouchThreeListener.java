/*
 * Handles touches on the third photo slot, which exists in the three- and four-photo frame groups.
 * A touch first makes slot three current on the matching activity and hides every other slot's
 * border. Gesture handling then follows a save-and-replace pattern: a down event snapshots the
 * static matrix, and each move rebuilds it from that snapshot plus the translation, or plus the
 * scale and rotation. The rebuilt matrix is then set on the ImageView.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class PhotoTouchThreeListener implements View.OnTouchListener
{
	/**
	 * Static, so instances of this listener class share one transform; other listener classes keep
	 * their own pair.
	 */
	public static Matrix imageMatrix = new Matrix();
	public static Matrix savedMatrix = new Matrix();

	/**
	 * Mode 1 is a drag from ACTION_DOWN, mode 2 a pinch from a second finger spread over 10
	 * pixels, and 0 is idle after any finger lifts.
	 */
	int touchMode = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float startDistance = 1f;

	float[] pointerCoords = null;
	float startAngle = 0f, currentAngle = 0f;

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		if (AppConfig.selectedGroup == AppConfig.FrameGroup.TWO) 
		{
			Second3Activity.currentSlot = AppConfig.Slot.THREE;
			Second3Activity.photoBorder1.setVisibility(View.GONE);
			Second3Activity.photoBorder2.setVisibility(View.GONE);
			Second3Activity.photoBorder3.setVisibility(View.VISIBLE);
		}
		else if (AppConfig.selectedGroup == AppConfig.FrameGroup.THREE) 
		{
			Second4Activity.currentSlot = AppConfig.Slot.THREE;
			Second4Activity.photoBorder1.setVisibility(View.GONE);
			Second4Activity.photoBorder2.setVisibility(View.GONE);
			Second4Activity.photoBorder3.setVisibility(View.VISIBLE);
			Second4Activity.photoBorder4.setVisibility(View.GONE);
		}

		ImageView view = (ImageView) v;

		// Ten labels so any masked action code from 0 to 9 has a name to look up.
		final String[] names = {"DOWN","UP","MOVE","CANCEL","OUTSIDE","POINTER_DOWN","POINTER_UP","7?","8?","9?"};

		// Describes the event and its pointers; the text is not used further
		StringBuilder eventText = new StringBuilder();
		eventText.append("event ACTION_").append(names[event.getAction() & MotionEvent.ACTION_MASK]);
		int actionEvent = event.getAction();
		final int actionCode = actionEvent & MotionEvent.ACTION_MASK;
		if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) 
		{
			eventText.append("(pid ").append(actionEvent >> MotionEvent.ACTION_POINTER_ID_SHIFT);
			eventText.append(")");
		}
		eventText.append("[");

		for (int i = 0; i < event.getPointerCount(); i++) 
		{
			eventText.append("#").append(i);
			eventText.append("(pid ").append(event.getPointerId(i));
			eventText.append(")=").append((int) event.getX(i));
			eventText.append(",").append((int) event.getY(i));

			if (i + 1 < event.getPointerCount()) 
			{
				eventText.append(";");
			}
		}
		eventText.append("]");

		switch (event.getAction() & MotionEvent.ACTION_MASK) 
		{
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = pointerDistance(event);
			// If the fingers start 10 pixels apart or closer, no pinch snapshot is taken and the
			// one-finger drag stays in effect.
			if (startDistance > 10f)
			{
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				touchMode = 2;
			}

			// Marks that a two-finger rotation is possible; only its nullness is checked during
			// moves.
			pointerCoords = new float[4];
			pointerCoords[0] = event.getX(0);
			pointerCoords[1] = event.getX(1);
			pointerCoords[2] = event.getY(0);
			pointerCoords[3] = event.getY(1);
			startAngle = rotationAngle(event);
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) 
			{
				// The drag offset is always measured from the first touch, so the matrix restarts
				// from the snapshot each time.
				imageMatrix.set(savedMatrix);
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				imageMatrix.postTranslate(dx, dy);
			}
			else if (touchMode == 2) 
			{
				float currentDistance = pointerDistance(event);
				if (currentDistance > 10f) 
				{
					imageMatrix.set(savedMatrix);
					// E.g. a start distance of 80 px and a current one of 120 px give a scale of
					// 1.5.
					float scale = currentDistance / startDistance;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}

				if (pointerCoords != null && currentDistance > 10f) 
				{
					currentAngle = rotationAngle(event);
					float deltaAngle = currentAngle - startAngle;
					// Applied after the scale, about the view's center, by the angle turned since
					// the second finger landed.
					imageMatrix.postRotate(deltaAngle, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			pointerCoords = null;
			touchMode = 0;
			break;
		}

		// Set on every event, including ones that changed nothing, and the event is always
		// consumed.
		view.setImageMatrix(imageMatrix);
		return true;
	}

	/**
	 * Returns the angle in degrees of the vector from pointer 1 to pointer 0; e.g. (0,0) and
	 * (0,10) give -90.
	 */
	private static float rotationAngle(MotionEvent event) 
	{
		double deltaX = (event.getX(0) - event.getX(1));
		double deltaY = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(deltaY, deltaX);
		return (float) Math.toDegrees(radians);
	}

	private static float pointerDistance(MotionEvent event) 
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}

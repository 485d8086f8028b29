package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the outline of a rectangle with a 3-pixel orange stroke.
 */
public class RectView extends View {

	Rect rect; // this holds the coordinates of the rectangle
	Paint paint;

	public RectView(Context context, Rect _rect) {
		super(context);
		paint = new Paint();
		paint.setColor(Color.argb(255, 255, 204, 102));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		// The rect is kept by reference, so later changes to it appear on the next draw. Only this
		// constructor sets rect, and onDraw draws nothing without it.
		this.rect = _rect;
	}

	public RectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.argb(255, 255, 204, 102));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rect == null) {
			return;
		}
		canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
	}

}

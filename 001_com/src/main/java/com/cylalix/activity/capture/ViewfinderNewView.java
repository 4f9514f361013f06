package com.cylalix.activity.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cylalix.activity.capture.common.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's viewfinder: a frame in the middle of the preview, with the points of a code that
 * the decoder has found so far.
 */
public class ViewfinderNewView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int side = Math.min(getWidth(), getHeight()) * 2 / 3;
		Rect frame = new Rect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2,
				(getHeight() + side) / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xFF4CAF50);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFC107);
		for (ResultPoint point : possibleResultPoints) {
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
		}
	}
}

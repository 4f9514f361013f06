/*
 * Gives the image view rounded corners. Each draw renders the normal view content into an
 * offscreen ARGB_8888 bitmap, erases the region outside a quarter-oval arc at every corner with a
 * DST_OUT paint, copies the bitmap to the real canvas and recycles it. The radii come from styled
 * attributes when the view is inflated with attributes, and otherwise from a default of 30 scaled
 * by display density. All three constructors call initAttributes, which also builds the two paints
 * that draw reuses.
 */
package com.cmic.cmlife.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmic.cmlife.R;

@SuppressLint("AppCompatCustomView")
public class RoundItemImageView extends ImageView {
	/**
	 * Horizontal radius in pixels; the oval behind each corner arc is twice this wide.
	 */
	private int cornerRadiusX = 30;
	private int cornerRadiusY = 30;
	private Paint maskPaint;
	private Paint bitmapPaint;

	public RoundItemImageView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RoundItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RoundItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
			// Index 1 feeds the horizontal radius and index 0 the vertical one; on this branch the
			// default 30 is used as raw pixels, unscaled.
			cornerRadiusX = a.getDimensionPixelSize(1,cornerRadiusX);
			cornerRadiusY = a.getDimensionPixelSize(0,cornerRadiusY);
			a.recycle();
		} else {
			float density = context.getResources().getDisplayMetrics().density;
			// The compound assignment truncates back to int: at density 1.75, 30 becomes 52 (52.5
			// truncated), and at density 2.0 it becomes 60.
			cornerRadiusX *= density;
			cornerRadiusY *= density;
		}
		maskPaint = new Paint();
		maskPaint.setColor(0xFFFFFFFF);
		maskPaint.setAntiAlias(true);
		// DST_OUT clears destination pixels wherever an opaque source is drawn, so each filled
		// path punches a transparent corner; only the full alpha of the white colour matters.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	/**
	 * The path goes from (0, ry) up to the corner, across to (rx, 0), then along the oval
	 * counterclockwise from -90 to -180 degrees; closing it gives the sliver outside the arc.
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path p = new Path();
		p.moveTo(0, cornerRadiusY);
		p.lineTo(0, 0);
		p.lineTo(cornerRadiusX, 0);
		p.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2), -90,
				-90);
		p.close();
		canvas.drawPath(p, maskPaint);
	}

	/**
	 * Same shape mirrored to the bottom edge: the arc sweeps from 90 degrees at (rx, height) to
	 * 180 degrees at (0, height - ry).
	 */
	private void drawBottomLeftCorner(Canvas canvas) {
		Path p = new Path();
		p.moveTo(0, getHeight() - cornerRadiusY);
		p.lineTo(0, getHeight());
		p.lineTo(cornerRadiusX, getHeight());
		p.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, cornerRadiusX * 2,
				getHeight()), 90, 90);
		p.close();
		canvas.drawPath(p, maskPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path p = new Path();
		p.moveTo(getWidth() - cornerRadiusX, getHeight());
		p.lineTo(getWidth(), getHeight());
		p.lineTo(getWidth(), getHeight() - cornerRadiusY);
		p.arcTo(new RectF(getWidth() - cornerRadiusX * 2, getHeight()
				- cornerRadiusY * 2, getWidth(), getHeight()), 0, 90);
		p.close();
		canvas.drawPath(p, maskPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path p = new Path();
		p.moveTo(getWidth(), cornerRadiusY);
		p.lineTo(getWidth(), 0);
		p.lineTo(getWidth() - cornerRadiusX, 0);
		p.arcTo(new RectF(getWidth() - cornerRadiusX * 2, 0,
				getWidth(), cornerRadiusY * 2 + 0), -90, 90);
		p.close();
		canvas.drawPath(p, maskPaint);
	}

	@Override
	public void draw(Canvas canvas) {
		// Bitmap.createBitmap throws on a zero size, so nothing is drawn before the view has a
		// size.
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(bitmap);
		// The content must be in the bitmap before the masks run, since DST_OUT can only erase
		// what is already there.
		super.draw(canvas2);
		drawTopLeftCorner(canvas2);
		drawBottomLeftCorner(canvas2);
		drawTopRightCorner(canvas2);
		drawBottomRightCorner(canvas2);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}
}

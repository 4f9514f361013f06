package com.cylalix.views.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress: a circle filled from the bottom as far as the value has come, with the
 * percentage in the middle.
 */
public class WaveProgress extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxValue = 100;
	private float value;

	public WaveProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setValue(float value) {
		this.value = value;
		invalidate();
	}

	public float getValue() {
		return value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFE3F2FD);
		canvas.drawCircle(cx, cy, radius, paint);
		float level = maxValue <= 0 ? 0 : Math.min(1f, value / maxValue);
		canvas.save();
		canvas.clipRect(0, cy + radius - 2 * radius * level, getWidth(), getHeight());
		paint.setColor(0xFF98DCFE);
		canvas.drawCircle(cx, cy, radius, paint);
		canvas.restore();
		paint.setColor(0xFF212121);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(radius / 2);
		canvas.drawText(Math.round(level * 100) + "%", cx, cy + radius / 6, paint);
	}
}

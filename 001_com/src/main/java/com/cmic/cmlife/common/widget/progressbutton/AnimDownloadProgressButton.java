package com.cmic.cmlife.common.widget.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button on a rounded bar. In state 0 the bar is one color; in state 1 (a download's progress)
 * the first color fills the bar up to the progress, in percent, and the second color the rest.
 * The text is drawn in the text color, and in the cover color where it lies over the filled part.
 */
public class AnimDownloadProgressButton extends AppCompatTextView {
    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int state = NORMAL;
    private float progress;
    private int backgroundColor;
    private int backgroundSecondColor;
    private int textColor;
    private int textCoverColor;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setProgressBtnBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setProgressBtnBackgroundSecondColor(int color) {
        this.backgroundSecondColor = color;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
        super.setTextColor(color);
    }

    public void setTextCoverColor(int color) {
        this.textCoverColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        bar.set(0, 0, getWidth(), getHeight());
        barPaint.setColor(state == DOWNLOADING ? backgroundSecondColor : backgroundColor);
        canvas.drawRoundRect(bar, radius, radius, barPaint);
        float filled = state == DOWNLOADING ? getWidth() * progress / 100f : 0;
        if (filled > 0) {
            canvas.save();
            canvas.clipRect(0, 0, filled, getHeight());
            barPaint.setColor(backgroundColor);
            canvas.drawRoundRect(bar, radius, radius, barPaint);
            canvas.restore();
        }
        Paint textPaint = new Paint(getPaint());
        String text = getText() == null ? "" : getText().toString();
        float x = (getWidth() - textPaint.measureText(text)) / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float y = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.save();
        canvas.clipRect(filled, 0, getWidth(), getHeight());
        textPaint.setColor(textColor);
        canvas.drawText(text, x, y, textPaint);
        canvas.restore();
        if (filled > 0) {
            canvas.save();
            canvas.clipRect(0, 0, filled, getHeight());
            textPaint.setColor(textCoverColor);
            canvas.drawText(text, x, y, textPaint);
            canvas.restore();
        }
    }
}

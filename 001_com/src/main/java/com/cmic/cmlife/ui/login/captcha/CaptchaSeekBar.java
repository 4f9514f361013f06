/*
 * Draws the captcha slider's track and thumb itself from eight drawables, chosen by a state that
 * the dialog sets from outside. onDraw paints a gray track, then a colored progress layer for the
 * current state to the left of the thumb, then the thumb on top. setState triggers a redraw, so
 * color changes show even when progress stays the same.
 */
package com.cmic.cmlife.ui.login.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cmic.common.tool.data.android.ViewUtils;
import com.cylalix.wicity.china.R;

public class CaptchaSeekBar extends AppCompatSeekBar {

    private Drawable thumbOk;
    private Drawable progressGreen;
    private Drawable thumbError;
    private Drawable progressRed;
    private Drawable thumbPress;
    private Drawable progressBlue;
    private Drawable thumbNormal;
    private Drawable progressGray;

    // 0 = idle, 1 = dragging, 2 = success, 3 = error
    private int state = 0;

    /**
     * Reused on every draw, so onDraw allocates no rectangles.
     */
    private Rect fullRect = new Rect();
    private Rect progressRect = new Rect();
    private Rect thumbRect = new Rect();

    /**
     * Pixel width of the thumb, from ViewUtils.dpToPx with 35. onDraw subtracts it so the thumb
     * stays inside the bar.
     */
    private int thumbWidth;

    public CaptchaSeekBar(Context context) {
        super(context);
        initDrawables();
    }

    public CaptchaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public CaptchaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables() {
        thumbOk = getContext().getResources().getDrawable(R.drawable.captcha_thumb_ok);
        progressGreen = getContext().getResources().getDrawable(R.drawable.captcha_seekbar_green);
        thumbError = getContext().getResources().getDrawable(R.drawable.captcha_thumb_error);
        progressRed = getContext().getResources().getDrawable(R.drawable.captcha_seekbar_red);
        thumbPress = getContext().getResources().getDrawable(R.drawable.captcha_thumb_press);
        progressBlue = getContext().getResources().getDrawable(R.drawable.captcha_seekbar_bule);
        thumbNormal = getContext().getResources().getDrawable(R.drawable.captcha_thumb_normal);
        progressGray = getContext().getResources().getDrawable(R.drawable.captcha_seekbar_gray);

        thumbWidth = ViewUtils.dpToPx(getContext(), 35);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // invalidate makes the new colors show even when progress does not change.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int progress = getProgress();
        int max = getMax();

        int width = getWidth();
        int height = getHeight();

        fullRect.set(0, 0, width, height);
        // Maps progress onto the width left over after the thumb, so at max the thumb ends flush
        // with the right edge. Example: width 300, thumbWidth 100, progress 50 and max 100 give
        // (200 * 50) / 100 = 100, so the thumb spans 100 to 200. Integer division rounds down.
        int thumbLeft = (width - thumbWidth) * progress / max;
        progressRect.set(0, 0, thumbLeft, height);
        thumbRect.set(thumbLeft, 0, thumbLeft + thumbWidth, height);

        Drawable t = progressGray;

        Drawable bg;
        Drawable up;

        if (2 == state) {
            up = thumbOk;
            bg = progressGreen;
        } else if (3 == state) {
            up = thumbError;
            bg = progressRed;
        } else if (1 == state) {
            up = thumbPress;
            bg = progressBlue;
        } else {
            up = thumbNormal;
            bg = progressGray;
        }

        t.setBounds(fullRect);
        bg.setBounds(progressRect);
        up.setBounds(thumbRect);

        t.draw(canvas);
        // In state 0, bg and t are the same progressGray object, and the
        // bg.setBounds(progressRect) call above shrank it. Resetting here redraws it across the
        // full width, so an idle bar shows no separate filled part.
        if (state == 0) {
            bg.setBounds(fullRect);
        }
        bg.draw(canvas);
        // The thumb is drawn last, so it sits above both track layers.
        up.draw(canvas);
    }

}

/*
 * A ProgressBar that paints a white, 25 px text label centered over the bar. The label text is
 * rebuilt only inside setProgress. In flow mode it is a fixed prefix plus nowProgress. Otherwise
 * it is "now/max" when both strings are set, and a percentage when either is missing. Calling
 * setFlow, setMaxValue or setNowProgress does not change the label until the next setProgress.
 */
package com.cylalix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyRedProgressBar extends ProgressBar {
    private String text_progress;
    private Paint mPaint;
    private boolean isFlow = false;
    private String MaxValue;// 最大值
    private String nowProgress;// 当前值

    public MyRedProgressBar(Context context) {
	super(context);
	initPaint();
    }

    public MyRedProgressBar(Context context, AttributeSet attrs) {
	super(context, attrs);
	initPaint();
    }

    public MyRedProgressBar(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	initPaint();
    }

    public boolean isFlow() {
	return isFlow;
    }

    public void setFlow(boolean isFlow) {
	this.isFlow = isFlow;
    }

    public String getMaxValue() {
	return MaxValue;
    }

    public void setMaxValue(String maxValue) {
	MaxValue = maxValue;
    }

    public String getNowProgress() {
	return nowProgress;
    }

    public void setNowProgress(String nowProgress) {
	this.nowProgress = nowProgress;
    }

    @Override
    public synchronized void setProgress(int progress) {
	super.setProgress(progress);
	setTextProgress(progress);
    }

    protected synchronized void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	Rect rect = new Rect();
	mPaint.getTextBounds(text_progress, 0,
		text_progress.length(), rect);
	// getTextBounds measures from the baseline, so subtracting the bounds' center centers the
	// text. For a 400x40 bar with bounds top -18 and bottom 0 (centerY -9) and centerX 30, the
	// label is drawn at x 170, y 29.
	int x = getWidth() / 2 - rect.centerX();
	int y = (getHeight()) / 2 - rect.centerY();
	canvas.drawText(text_progress, x, y, mPaint);
    }

    // 装饰文本进度参数
    private void initPaint() {
	mPaint = new Paint();
	mPaint.setAntiAlias(true);
	mPaint.setColor(Color.WHITE);
	mPaint.setTextSize(25);
    }

    // 设置文本进度
    private void setTextProgress(int progress) {
	// 计算百分比
	int i = (int) ((progress * 1.0f / this.getMax()) * 100);
	// The percentage truncates: progress 30 of max 200 gives 15. A max of 0 makes the float
	// division infinite (cast to Integer.MAX_VALUE) or NaN (cast to 0).
	if (isFlow()) {
	    // Flow mode ignores progress and max entirely. A null nowProgress is concatenated as the
	    // text "null".
	    text_progress = "今日剩余：" + getNowProgress();
	} else {
	    // The "now/max" form needs both strings to be non-null and non-empty. Any other case falls
	    // back to the percentage.
	    if ("".equals(getMaxValue())||"".equals(getNowProgress())||getMaxValue()==null||getNowProgress()==null) {
		text_progress = String.valueOf(i) + "%";
	    } else {
		setText();
	    }
	}
    }

    // 设置显示当前值和总值
    private void setText() {
	text_progress = getNowProgress() + "/" + getMaxValue();
    }
}

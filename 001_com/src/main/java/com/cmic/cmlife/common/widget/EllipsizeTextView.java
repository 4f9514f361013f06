/*
 * A TextView that keeps its marquee scrolling by claiming focus at all times and ignoring focus
 * losses, and that can cap its width from a character count. Every constructor runs the marquee
 * setup, and setText applies the cap before handing the text to the superclass.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终保持焦点以持续跑马灯滚动的TextView
 */
public class EllipsizeTextView extends AppCompatTextView {
    // 最大字符数，当字符数小于等于字符数时textview宽度为wrap_content
    private int maxCharacterNumber = -1;


    public EllipsizeTextView(Context context) {
        super(context);
        setupMarquee();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupMarquee();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupMarquee();
    }

    /**
     * Selection starts the marquee, and a repeat limit of -1 makes it loop without end.
     */
    private void setupMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
        setFocusable(true);
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
    }

    /* 设置最大字符数，此时暂无屏宽计算实现，暂只根据字符数实现 */
    public void setMaxCharacterNumber(int maxCharacterNumber){
        this.maxCharacterNumber = maxCharacterNumber;
    }

    @Override public void setText(CharSequence text, TextView.BufferType type) {
        // The cap applies only to a positive count and text longer than it. E.g. with a count of 5
        // and 8 characters, the width is that of the first 6 characters minus 35% of the sixth, so
        // the sixth shows partly cut off.
        if (maxCharacterNumber != -1 && maxCharacterNumber > 0 && !TextUtils.isEmpty(text)) {
            if (text.length() > maxCharacterNumber) {
                //截取到当前设置的maxCharacterNumber
                String substring = text.toString().substring(0, maxCharacterNumber + 1);
                TextPaint paint = this.getPaint();
                //最后一个字的宽度
                float lastCharWidth = paint.measureText(text.toString().substring(maxCharacterNumber, maxCharacterNumber + 1));
                int targetMaxWidth = (int) (paint.measureText(substring) - lastCharWidth * 0.35F);
                setMaxWidth(targetMaxWidth);
            }
        }
        super.setText(text, type);
    }

    /**
     * Only focus gains reach the superclass, so losing focus does not stop the marquee.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus)
            super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Always reporting focus lets TextView keep the marquee running even when another view holds
     * focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}

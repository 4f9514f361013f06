package com.chinamobile.mcloud.sdk.backup.contacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.List;

/** The cloud contacts' index bar: the first letters of the names that the list has, top to bottom. */
public class ConfigurableLetterBar extends TouchView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ConfigurableLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF0060E6);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setWords(List<String> words) {
        this.words.clear();
        this.words.addAll(words);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (words.isEmpty()) {
            return;
        }
        float cell = getHeight() / (float) words.size();
        for (int i = 0; i < words.size(); i++) {
            canvas.drawText(words.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }
}

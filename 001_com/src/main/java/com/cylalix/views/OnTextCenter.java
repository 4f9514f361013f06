/*
 * Implements the ArcProgress.OnCenterDraw callback by drawing the progress value as a number
 * centred on the given point, using the constructor's colour and text size or the grey, 50-pixel
 * defaults.
 */
package com.cylalix.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class OnTextCenter implements ArcProgress.OnCenterDraw{
    private int textColor = Color.GRAY;//字体颜色
    private int textSize = 50; //字体大小

    public OnTextCenter() {
    }

    public OnTextCenter(int textColor, int textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, RectF rect, float centerX, float centerY, float radius, int progress) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(35);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        String text = String.valueOf(progress);
        // Subtracting half the measured text width centres the number horizontally on centerX.
        float tx = centerX - paint.measureText(text) / 2;
        // ascent is negative and descent positive, so subtracting half their sum centres the glyph
        // box on centerY. Example: ascent -40 and descent 10 give ty = centerY + 15.
        float ty = centerY - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, tx, ty, paint);
    }
}

/*
 * A text view that fades the rightmost band of its text into transparency once a width test
 * passes. onSizeChanged builds the fade shader, testing either the view width against a fixed
 * threshold or a text width measured by setMeasureWidth. onDraw paints plain String text itself as
 * one vertically centred line with that shader, and uses normal drawing otherwise.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView{

    private Shader shader;
    private float gradientScope; // 梯度的长度
    private float measureWidth;

    public GradientTextView(Context context) {
        this(context,null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientScope = 200;
        measureWidth = -1;
    }

    /**
     * The threshold becomes size times the text size: 40 px text and a size of 5 give 200.
     */
    public void setGradientScope(int size){
        gradientScope = getTextSize()*size;
    }

    public void setMeasureWidth(String text){
        getPaint().setTextSize(getTextSize());
        measureWidth = getPaint().measureText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no measured text, a view wider than gradientScope gets the fade; with one, the fade
        // applies only when the text is wider than the new width. The band is one text size wide:
        // width 600 and text size 40 fade from x 560 to 600.
        if(measureWidth <=0){
            if(getMeasuredWidth()>gradientScope){
                shader = new LinearGradient(getMeasuredWidth()-getTextSize(),0,getMeasuredWidth(),0,getCurrentTextColor(), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            }
        }else {
            if(measureWidth>w){
                shader = new LinearGradient(getMeasuredWidth()-getTextSize(),0,getMeasuredWidth(),0,getCurrentTextColor(), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(getText() instanceof String && shader != null){
            getPaint().setShader(shader);

            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            float top = fontMetrics.ascent;//为基线到字体上边框的距离
            float bottom = fontMetrics.descent;//为基线到字体下边框的距离
            // Centres the glyphs on mid-height: ascent is negative, so ascent -30 and descent 8
            // give -11 and a baseline 11 px below mid-height.
            float baseX = (top+bottom)/2;
            float baseFirstY = getMeasuredHeight()/2 - baseX;
            canvas.drawText(getText().toString(),getCompoundPaddingLeft(),baseFirstY,getPaint());
        }else {
            super.onDraw(canvas);
        }
    }
}

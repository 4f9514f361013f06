/*
 * Draws four random lowercase letters in white on a gray background as a verify code image.
 * initStr picks the letters, and onDraw paints them and appends them to a buffer. getCode reads
 * the last four buffered letters, which are those of the latest draw. setRefresh picks new letters
 * and asks for a redraw.
 */
package com.cylalix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cylalix.wicity.core.DensityUtil;

import java.util.Random;

public class VerifyCodeView extends View {
    private Paint mPaint;
    private static final String letterChar = "abcdefghijklmnopqrstuvwxyz";
    private static int LENGTH = 4;

    private int index = 0;
    Random random = new Random();

    private int TEXT_SIZE = 20;
    private StringBuffer sb;
    private String[] verifyCodes = new String[4];
    
    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyCodeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initStr();
        
        sb = new StringBuffer();

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(false);

        mPaint.setStrokeWidth(4);

        // The 20 dp size is converted to pixels once, at construction.
        mPaint.setTextSize(DensityUtil.dpToPx(TEXT_SIZE));

        mPaint.setTextAlign(Paint.Align.CENTER);

        mPaint.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.GRAY);

        canvas.save();

        for (int i = 0; i < LENGTH; i++) {
        	String code = verifyCodes[i];

            // The letters are centred at x = 10 dp + i × 12 dp on a 30 dp baseline; at 1 px per dp
            // the centres fall at 10, 22, 34 and 46.
            canvas.drawText(code, i * DensityUtil.dpToPx(12) + DensityUtil.dpToPx(10) , DensityUtil.dpToPx(30), mPaint);

            // Every draw appends all four letters, so the buffer's tail always holds the latest
            // drawn code.
            sb.append(code);
        }

        canvas.restore();
    }

    /**
     * Valid only after at least one draw: with an empty buffer, substring(-4, 0) throws
     * StringIndexOutOfBoundsException. After setRefresh, the old code is returned until the redraw
     * runs.
     */
    public String getCode() {
        return sb.substring(sb.length() - LENGTH, sb.length());
    }

    /**
     * The index alternates between 0 and 1 on each call. invalidate only schedules onDraw, so the
     * new letters reach getCode after the next draw.
     */
    public void setRefresh() {
    	
    	initStr();
    	
        if (index == 1) {
            index = 0;
        } else {
            index++;
        }
        invalidate();
    }
    
    private void initStr() {
        for (int i = 0; i < LENGTH; i++) {
        	verifyCodes[i] = String.valueOf(letterChar.charAt(random.nextInt(letterChar.length())));
        }
    }

}

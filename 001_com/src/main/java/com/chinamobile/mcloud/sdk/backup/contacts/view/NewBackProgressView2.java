/*
 * Draws a circular progress ring: a pale full circle and, over it, a thicker blue arc whose angles
 * come from setParams. setParams only stores the angles, so they appear on the next redraw.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.chinamobile.mcloud.sdk.base.util.SystemUtil;

/**
 * Describe:备份进度外圈
 */
public class NewBackProgressView2 extends View
{
    private Paint paint;
    private Paint paintOut;
    private Context context;
    private int mRingRadius;
    private int mRingRadiusOut;
    private float cx;
    private float cy;
    private RectF rt;
    private RectF rtOut;

    public NewBackProgressView2(Context context)
    {
        super(context);
        init(context);
    }

    public NewBackProgressView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // mRingRadius is the background stroke width, 5 dp in pixels; the foreground below uses 13
        // dp with butt caps, so its ends are square.
        mRingRadius = SystemUtil.dip2px(context,5);
        paint.setStrokeWidth(mRingRadius);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);

        paintOut = new Paint();
        paintOut.setStyle(Paint.Style.STROKE);
        mRingRadiusOut = SystemUtil.dip2px(context,13);
        paintOut.setStrokeWidth(mRingRadiusOut);
        paintOut.setStrokeCap(Paint.Cap.BUTT);
        paintOut.setStrokeJoin(Paint.Join.MITER);
        paintOut.setAntiAlias(true);
        paintOut.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Built once the view has a size on the first draw, and not rebuilt if the size changes
        // later.
        if (rt == null)
        {
            rt = new RectF(mRingRadiusOut, mRingRadiusOut, getWidth() - mRingRadiusOut, getHeight()
                    - mRingRadiusOut);
            // Both rectangles are inset by the foreground stroke width, which leaves a margin past
            // the half-width a centred stroke needs and keeps the two rings concentric.
            rtOut = new RectF(mRingRadiusOut, mRingRadiusOut, getWidth() - mRingRadiusOut, getHeight()
                    - mRingRadiusOut);
        }
        
        // 背景圆,白色
        paint.setARGB(255, 0xeb, 0xf1, 0xfa);
        // A start of -90 degrees with a 360 sweep draws the whole circle beginning at the top.
        canvas.drawArc(rt, -90, 360, false, paint);
        // 前景圆,蓝色
        paintOut.setARGB(255, 0x00, 0x60, 0xE6);
        // cx is the start angle and cy the sweep, in degrees clockwise from the 3 o'clock
        // direction; setParams(-90, 180) draws the right half from top to bottom.
        canvas.drawArc(rtOut, cx, cy, false, paintOut);
    }

    public void setParams(float sweepangle, float Linebarfrom)
    {
        this.cx = sweepangle;
        this.cy = Linebarfrom;
    }

    /**
     * Changes only the background stroke width; the ovals keep their inset of mRingRadiusOut.
     */
    public void setRingRadius(int radius)
    {
        this.mRingRadius = radius;
        paint.setStrokeWidth(mRingRadius);
    }
}

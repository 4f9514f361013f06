/*
 * Draws a toggle switch from three bitmaps: an on track, an off track and a thumb painted on top.
 * The view handles its own touches: a down inside the on-track bitmap starts a drag, moves update
 * currentX, and the finger's x on release sets the new checked state. A registered listener hears
 * only real changes. onDraw reads the shared pressed, checked and currentX fields to pick the
 * track and place the thumb, and every handled touch ends in invalidate so the picture follows the
 * finger.
 */
package com.cylalix.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cylalix.wicity.china.R;

public class SwitchButton extends View implements View.OnTouchListener {
    private boolean checked;
    private Rect onThumbRect;
    private boolean pressed;
    private boolean hasChangedListener = false;
    private OnChangedListener changedListener;
    private float currentX;
    private float downX;
    private Bitmap offBitmap;
    private Rect offThumbRect;
    private Bitmap onBitmap;
    private Bitmap thumbBitmap;

    public interface OnChangedListener {
        void onChanged(boolean checked);
    }

    public SwitchButton(Context context) {
        super(context);
        initBitmaps();
    }

    public SwitchButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initBitmaps();
    }

    private void initBitmaps() {
        this.onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on_btn);
        this.offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off_btn);
        this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_btn);
        Rect rect = new Rect(0, 0, this.thumbBitmap.getWidth(), this.thumbBitmap.getHeight());
        this.offThumbRect = rect;
        // The on thumb sits flush right: with a 100 px off track and a 40 px thumb it spans x 60
        // to 100, while the off thumb spans 0 to 40.
        this.onThumbRect = new Rect(this.offBitmap.getWidth() - this.thumbBitmap.getWidth(), 0, this.offBitmap.getWidth(), this.thumbBitmap.getHeight());
        setOnTouchListener(this);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Rect rect;
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        // The track follows currentX rather than checked, so it flips as soon as a drag crosses
        // half the on-track width; integer division halves the width before the comparison.
        Bitmap bitmap = this.currentX < ((float) (this.onBitmap.getWidth() / 2)) ? this.offBitmap : this.onBitmap;
        float f;
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!this.pressed) {
            if (this.checked) {
                rect = this.onThumbRect;
            } else {
                rect = this.offThumbRect;
            }
            f = rect.left;
        } else {
            // While pressed, the thumb is centred on the finger. The clamp below keeps it inside
            // the track: with a 100 px track and a 40 px thumb, x 10 gives -10 and becomes 0, and
            // x 95 gives 75 and becomes 60.
            float f2 = this.currentX;
            if (f2 >= this.onBitmap.getWidth()) {
                f = this.onBitmap.getWidth() - (this.thumbBitmap.getWidth() / 2);
            } else {
                f = f2 - (this.thumbBitmap.getWidth() / 2);
            }
        }
        if (f < 0.0f) {
            f = 0.0f;
        } else if (f > this.onBitmap.getWidth() - this.thumbBitmap.getWidth()) {
            f = this.onBitmap.getWidth() - this.thumbBitmap.getWidth();
        }
        canvas.drawBitmap(this.thumbBitmap, f, 0.0f, paint);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down right of or below the on-track bitmap returns false without invalidating,
                // so the rest of that gesture is not handled here.
                if (motionEvent.getX() > this.onBitmap.getWidth() || motionEvent.getY() > this.onBitmap.getHeight()) {
                    return false;
                }
                this.pressed = true;
                float x = motionEvent.getX();
                this.currentX = x;
                this.downX = x;
                break;
            case MotionEvent.ACTION_UP:
                this.pressed = false;
                boolean z = this.checked;
                // Only the release position sets the state, and a plain tap counts too: tapping
                // the right half turns the switch on whatever it was before.
                this.checked = motionEvent.getX() >= ((float) (this.onBitmap.getWidth() / 2));
                if (this.hasChangedListener && z != this.checked) {
                    this.changedListener.onChanged(this.checked);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.currentX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.pressed = false;
                // Cancel keeps the old state and parks currentX at the matching end, so the track
                // picture agrees with checked again.
                this.currentX = this.checked ? this.onBitmap.getWidth() : 0.0f;
                break;
        }
        invalidate();
        return true;
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.hasChangedListener = true;
        this.changedListener = onChangedListener;
    }
}

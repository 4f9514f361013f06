/*
 * Lets a caller react to taps on the compound drawables around an auto-complete text field. On
 * each finger-up, onTouchEvent hit-tests the touch point against the four drawable slots. It
 * reports each matching slot, with the field's current text, to the one listener set through
 * setDrawableClickListener. With no listener set, touches go straight to the normal text-field
 * handling.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class IconClickableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public static int clickPaddingX = 15;

    public static int clickPaddingY = 15;

    private DrawableClickListener drawableClickListener;

    public IconClickableAutoCompleteTextView(Context context) {
        super(context);
    }

    public IconClickableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconClickableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && this.drawableClickListener != null) {
            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
            // drawable. Its hit zone starts at width minus right padding minus the icon width:
            // with width 400, padding 10 and a 48-wide icon, only x > 342 counts.
            Drawable right = getCompoundDrawables()[2];
            if (right != null && event.getX() > (this.getWidth() - this.getPaddingRight() - right.getIntrinsicWidth()))
                drawableClickListener.onDrawableClick(this, 2, getText().toString());

            Drawable left = getCompoundDrawables()[0];
            if (left != null && event.getX() < getPaddingLeft() + left.getIntrinsicWidth())
                drawableClickListener.onDrawableClick(this, 0, getText().toString());

            // The four checks are independent, so a tap in a corner can fire the listener twice,
            // in the order right, left, top, bottom.
            Drawable top = getCompoundDrawables()[1];
            if (top != null && event.getY() <= getPaddingTop() + top.getIntrinsicHeight())
                drawableClickListener.onDrawableClick(this, 1, getText().toString());

            Drawable bottom = getCompoundDrawables()[3];
            if (bottom != null && event.getY() > getHeight() - getPaddingBottom() - bottom.getIntrinsicHeight())
                drawableClickListener.onDrawableClick(this, 3, getText().toString());
        }
        // The event is passed on whether or not a drawable was hit, so the normal text-field touch
        // handling still runs after the listener.
        return super.onTouchEvent(event);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    public interface DrawableClickListener {
        void onDrawableClick(View view, int position, String text);
    }

}

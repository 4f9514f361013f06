/*
 * Lets an auto-complete text field react when a finger lifts over one of its four compound
 * drawables, calling the listener set for that side. onTouchEvent tests each side that has a
 * listener against the drawable's intrinsic size and the view's padding. It then always hands the
 * event to the normal text-field handling, so typing, cursor placement and suggestions keep
 * working. Each side's listener lives in its own field set by a setter, and a null listener turns
 * that side off.
 */
package com.cylalix.activity.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class EditTextDrawableClick extends AutoCompleteTextView {
    private final int rightIndex = 2;
    private final int leftIndex = 0;
    private final int topIndex = 1;
    private final int bottomIndex = 3;
    private OnDrawableBottomClickListener bottomListener = null;
    private OnDrawableLeftClickListener leftListener = null;
    private OnDrawableRightClickListener rightListener = null;
    private OnDrawableTopClickListener topListener = null;

    public interface OnDrawableBottomClickListener {
        void onBottomClick(View view);
    }

    public interface OnDrawableLeftClickListener {
        void onLeftClick(View view);
    }

    public interface OnDrawableRightClickListener {
        void onRightClick(View view);
    }

    public interface OnDrawableTopClickListener {
        void onTopClick(View view);
    }

    public EditTextDrawableClick(Context context) {
        super(context);
    }

    public EditTextDrawableClick(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditTextDrawableClick(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only the up action is tested, so a press fires once, when the finger lifts; down and
        // move events go straight to the superclass.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.rightListener != null) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
                // drawable. The hit zone starts one intrinsic width left of the inner right edge:
                // with width 300, right padding 10 and a 24 px icon, any x above 266 fires
                // onRightClick. The vertical position is not checked for left or right.
                Drawable rightDrawable = getCompoundDrawables()[2];
                if (rightDrawable != null && motionEvent.getX() > (getWidth() - getPaddingRight()) - rightDrawable.getIntrinsicWidth()) {
                    this.rightListener.onRightClick(this);
                }
            }
            if (this.leftListener != null) {
                Drawable leftDrawable = getCompoundDrawables()[0];
                if (leftDrawable != null && motionEvent.getX() < getPaddingLeft() + leftDrawable.getIntrinsicWidth()) {
                    this.leftListener.onLeftClick(this);
                }
            }
            // Sides are tested independently in the order right, left, top, bottom, so a touch in
            // a corner can fire two listeners, for example right and then bottom.
            if (this.topListener != null) {
                Drawable[] compoundDrawables = getCompoundDrawables();
                if (compoundDrawables[1] != null && motionEvent.getY() <= getPaddingTop() + compoundDrawables[1].getIntrinsicHeight()) {
                    this.topListener.onTopClick(this);
                }
            }
            if (this.bottomListener != null) {
                Drawable[] compoundDrawables2 = getCompoundDrawables();
                if (compoundDrawables2[3] != null && motionEvent.getY() > (getHeight() - getPaddingBottom()) - compoundDrawables2[3].getIntrinsicHeight()) {
                    this.bottomListener.onBottomClick(this);
                }
            }
        }
        // The superclass result is returned, so a drawable click does not consume the event.
        return super.onTouchEvent(motionEvent);
    }

    public void setDrawableBottomListener(OnDrawableBottomClickListener onDrawableBottomClickListener) {
        this.bottomListener = onDrawableBottomClickListener;
    }

    public void setDrawableLeftListener(OnDrawableLeftClickListener onDrawableLeftClickListener) {
        this.leftListener = onDrawableLeftClickListener;
    }

    public void setDrawableRightListener(OnDrawableRightClickListener onDrawableRightClickListener) {
        this.rightListener = onDrawableRightClickListener;
    }

    public void setDrawableTopListener(OnDrawableTopClickListener onDrawableTopClickListener) {
        this.topListener = onDrawableTopClickListener;
    }
}

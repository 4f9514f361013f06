/*
 * A RadioButton that holds its own button drawable and paints it in onDraw, centered horizontally
 * and placed vertically by the view's gravity. Setting the drawable by resource id loads it and
 * passes it to the Drawable overload. That overload attaches the drawable to this view so
 * drawableStateChanged can copy in the checked and pressed state and verifyDrawable can accept its
 * redraws.
 */
package com.cylalix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton{
	private Drawable mButtonDrawable;
	private int mButtonResource;
	private Context context;
	
	public MyRadioButton(Context context) {
		super(context);
		this.context = context;
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setButtonDrawable(int resid) {

        // Passing the current non-zero id again does nothing. Passing 0 clears the stored id and
        // hands on a null drawable.
        if (resid != 0 && resid == mButtonResource) {
            return;
        }

        mButtonResource = resid;

        Drawable d = null;
        if (mButtonResource != 0) {
            d = getResources().getDrawable(mButtonResource);
        }
        setButtonDrawable(d);
    }
	 /**
	  * A null drawable leaves the current one in place, and only refreshDrawableState runs. A new
	  * drawable replaces the old one, whose callback and scheduled frames are removed first.
	  */
	 public void setButtonDrawable(Drawable d) {
		 if (d != null) {
			       if (mButtonDrawable != null) {
		                mButtonDrawable.setCallback(null);
		                unscheduleDrawable(mButtonDrawable);
		            }
		            d.setCallback(this);
		            d.setState(getDrawableState());
		            d.setVisible(getVisibility() == VISIBLE, false);
		            mButtonDrawable = d;
		            mButtonDrawable.setState(null);
		            // The view's minimum height becomes the drawable's intrinsic height, so the
		            // view is never shorter than its button.
		            setMinHeight(mButtonDrawable.getIntrinsicHeight());
	        }

	        refreshDrawableState();
	       
	    }
	 // onDraw draws the button, not RadioButton, so the button takes the view's checked and
	 // pressed state here, and its own redraws (a state change's animation) reach this view.
	 @Override
	 protected void drawableStateChanged() {
		 super.drawableStateChanged();
		 if (mButtonDrawable != null && mButtonDrawable.setState(getDrawableState())) {
			 invalidate();
		 }
	 }
	 @Override
	 protected boolean verifyDrawable(Drawable who) {
		 // Without this, invalidations and scheduled frames that come from mButtonDrawable would
		 // be ignored.
		 return who == mButtonDrawable || super.verifyDrawable(who);
	 }
	 protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
	        Drawable buttonDrawable = mButtonDrawable;

	        if (buttonDrawable != null) {
	            // Any vertical gravity other than CENTER_VERTICAL or BOTTOM leaves top at 0. In a
	            // 100 px tall view with a 40 px drawable, the center case gives top 30 and the
	            // bottom case gives 60.
	            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
	            final int drawableHeight = buttonDrawable.getIntrinsicHeight();
	            final int drawableWidth = buttonDrawable.getIntrinsicWidth();

	            int top = 0;

	            switch (verticalGravity) {
	                case Gravity.CENTER_VERTICAL:
	                    top = (getHeight() - drawableHeight) / 2;
	                    break;

	                case Gravity.BOTTOM:
	                    top = getHeight() - drawableHeight;
	                    break;
	            }
	            int y = top;
	            // The drawable is always centered horizontally: a 200 px wide view with a 40 px
	            // drawable gives x = 80. It is drawn after super.onDraw, so it paints over the
	            // text.
	            int x = (getWidth() - drawableWidth)/2;
	            
	            buttonDrawable.setBounds(x, y, x + drawableWidth, y + drawableHeight);
	            buttonDrawable.draw(canvas);
	     }
	    }

}

package com.obvalin.rongfly.ui.uibase.view.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The row of dots under an expression page: one dot a page, the current page's dot selected. */
public class PrinofenExpressionPageControlView extends LinearLayout {

    private int unselectId;
    private int selectId;
    private int current;

    public PrinofenExpressionPageControlView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public PrinofenExpressionPageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initImageSourceId(int unselectId, int selectId) {
        this.unselectId = unselectId;
        this.selectId = selectId;
    }

    public void setCount(int count) {
        removeAllViews();
        int margin = Math.round(getResources().getDisplayMetrics().density * 3);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        snapCurrentIndex(Math.min(current, Math.max(count - 1, 0)));
    }

    public void snapCurrentIndex(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? selectId : unselectId);
        }
    }

    public int getCurrentIndex() {
        return current;
    }
}

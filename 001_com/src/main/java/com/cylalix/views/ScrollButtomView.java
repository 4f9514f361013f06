/*
 * Horizontal, centered row of page indicators. One of the setScrollCount overloads adds the
 * children: either text labels over dot backgrounds, or plain dot images. In both cases the first
 * child is lit and the rest are dark. updateDot then relights the row for the current position.
 * The two dot drawables are loaded once and shared by every child.
 */
package com.cylalix.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.DensityUtil;

public class ScrollButtomView extends LinearLayout {

    /**
     * Number of indicators added by the last setScrollCount call; updateDot loops over this many
     * children from index 0.
     */
    private int count;

    private Drawable drawableLight;

    private Drawable drawableDark;

    public ScrollButtomView(Context context) {
        this(context, null);
    }

    public ScrollButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        drawableLight = getResources().getDrawable(R.drawable.dot_light);
        drawableDark = getResources().getDrawable(R.drawable.dot_dark);

    }

    /**
     * Appends one TextView per title without removing existing children, so a second call adds to
     * the row. count is set only to the new array's length.
     */
    public void setScrollCount(String[] titles) {
        this.count = titles.length;
        TextView child;
        for (int i = 0; i < count; i++) {
            child = new TextView(getContext());
            child.setTextColor(Color.WHITE);
            child.setText(titles[i]);
            if (i == 0)
            {
                child.setBackgroundDrawable(drawableLight);
            }
            else
            {
                child.setBackgroundDrawable(drawableDark);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Adds a 12 dp gap after each indicator, converted to pixels for the current screen
            // density.
            params.rightMargin = DensityUtil.dip2px(12);
            addView(child, params);

        }
    }

    /**
     * Same layout as the titles overload, but each child is an ImageView showing the dot drawable
     * itself.
     */
    public void setScrollCount(int count) {
        this.count = count;
        ImageView child;
        for (int i = 0; i < count; i++) {
            child = new ImageView(getContext());
            if (i == 0)
            {
                child.setImageDrawable(drawableLight);
            }
            else
            {
                child.setImageDrawable(drawableDark);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dip2px(12);
            addView(child, params);

        }
    }

    /**
     * Lights only the child at pos and darkens the others, so a pos outside 0..count-1 leaves
     * every dot dark. Children are read as ImageView, which is what the int overload adds.
     */
    public void updateDot(int pos) {
        for (int i = 0; i < count; i++) {
            ImageView child = (ImageView) getChildAt(i);

            if (i == pos) {
                child.setImageDrawable(drawableLight);
            } else {
                child.setImageDrawable(drawableDark);
            }
        }
    }

}

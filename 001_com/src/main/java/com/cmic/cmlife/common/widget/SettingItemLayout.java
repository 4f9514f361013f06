/*
 * A compound setting row that inflates setting_item_layout into itself and binds a left image
 * button, a title text and a right image button. The constructor reads the SettingLayout styleable
 * by index: 0 is the left drawable, 1 the title and 2 the right drawable. The drawables are
 * applied as button backgrounds only when present. The remaining methods change the title or the
 * right button's image, tag, click listener and visibility, or return the title and right views
 * for further changes.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class SettingItemLayout extends LinearLayout {
    private TextView titleView;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private Context context;

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, because the findViewById calls below look up views from the
        // inflated layout.
        inflate(context, R.layout.setting_item_layout, this);

        TypedArray atts = context.obtainStyledAttributes(attrs, R.styleable.SettingLayout);

        Drawable leftSrc = atts.getDrawable(0);
        Drawable rightBg = atts.getDrawable(2);

        // Null when the attribute is absent; TextView then shows empty text.
        String titileStr = atts.getString(1);
        atts.recycle();

        leftButton = (ImageButton) findViewById(R.id.left_btn);
        if (leftSrc != null) {
            leftButton.setBackgroundDrawable(leftSrc);
        }

        titleView = (TextView)findViewById(R.id.title_name);
        titleView.setText(titileStr);

        rightButton = (ImageButton) findViewById(R.id.right_btn);
        if (rightBg != null) {
            rightButton.setBackgroundDrawable(rightBg);
        }

        this.context = context;
    }

    public void setMoreTitle(int resId){
        // Resolves the string resource through the view's context and delegates to the String
        // overload.
        setMoreTitle(getContext().getString(resId));
    }

    public void setMoreTitle(String str){
        titleView.setText(str);
    }

    /**
     * The Integer is unboxed for setBackgroundResource, so passing null throws a
     * NullPointerException.
     */
    public void setRightButtonImg(Integer resId) {
        if (rightButton != null) {
            rightButton.setBackgroundResource(resId);
        }
    }

    /**
     * Stores the string as the right button's view tag, which callers can read back through
     * getRightView.
     */
    public void setRightButtonImgTag(String tags) {
        if (rightButton != null) {
            rightButton.setTag(tags);
        }
    }

    public void setRightListener(OnClickListener listener){
        rightButton.setOnClickListener(listener);
    }

    public TextView getTextView(){
        return titleView;
    }

    /**
     * Takes a View visibility constant and applies it only to the right button.
     */
    public void setVisible(int visiable){
        rightButton.setVisibility(visiable);
    }

    public View getRightView() {
        return rightButton;
    }

    private void setBackgroundDrawable(int resId) {}
}

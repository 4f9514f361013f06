/*
 * A text view whose selected state is fixed: isSelected always reports true and setSelected
 * ignores its argument. Any code that queries or toggles selection therefore sees the view as
 * selected.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TabTextView extends AppCompatTextView {
    public TabTextView(Context context) {
        super(context);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSelected() {
        return true;
    }

    @Override
    public void setSelected(boolean selected) {
    }
}

package com.obvalin.rongfly.ui.select.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The enlarged preview of a face that a face page shows while a face is held down. */
public class PickerView extends ImageView {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

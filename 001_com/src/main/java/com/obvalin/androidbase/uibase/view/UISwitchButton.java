package com.obvalin.androidbase.uibase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The settings screens' on/off switch (stick to top, no reminders, and the like). */
public class UISwitchButton extends Switch {

    public UISwitchButton(Context context) {
        super(context);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Dims every direct child to 40% opacity while this frame is pressed or focused and restores full
 * opacity otherwise.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 点击时有透明效果的layout
 */
public class CloudSdkClickEffectLayout extends FrameLayout {
    public CloudSdkClickEffectLayout(@NonNull Context context) {
        super(context);
    }


    public CloudSdkClickEffectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudSdkClickEffectLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the same alpha on each direct child, visible or not; children added later get their
     * alpha on the next state change.
     */
    private void changeDrawableState() {
        int count = getChildCount();
        for (int i = 0; i < count ; i++){
            View iv = getChildAt(i);
            if (isPressed() || isFocused()){
                iv.setAlpha(0.4f);
            }else{
                iv.setAlpha(1f);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        changeDrawableState();
    }
}

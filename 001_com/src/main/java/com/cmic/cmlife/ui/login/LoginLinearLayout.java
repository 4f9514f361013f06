/*
 * Detects the soft keyboard appearing or disappearing by measuring this layout's visible window
 * height after every global layout pass, and reports each change to an optional OnResizeListener.
 * Both constructors register the observer, and checkKeyboardState compares the measured height
 * against previousHeight, so callbacks fire only when the height changes.
 */
package com.cmic.cmlife.ui.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LoginLinearLayout extends LinearLayout {

    private Context context;
    private OnResizeListener resizeListener;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height triggers a callback.
     */
    private int previousHeight;

    public LoginLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupLayoutListener();
    }

    public LoginLinearLayout(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboardState();
            }
        });
    }

    private void checkKeyboardState() {
        int currentHeight = getVisibleHeight();
        if (currentHeight != previousHeight) {
            final int rootViewHeight = getRootView().getHeight();
            // For example, a 1920 root with 1000 visible gives 920, above 480, so the keyboard
            // counts as shown.
            final int heightDifference = rootViewHeight - currentHeight;
            // The keyboard counts as shown when it hides more than a quarter of the root view.
            if (heightDifference > rootViewHeight / 4) {
                if (resizeListener != null) resizeListener.onKeyboardStateChanged(true);
            } else {
                if (resizeListener != null) resizeListener.onKeyboardStateChanged(false);
            }
            requestLayout();
            previousHeight = currentHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;

        Rect r1 = new Rect();
        getWindowVisibleDisplayFrame(r1);
        final int screenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Adds the status bar back, so a frame from 60 to 1000 yields 1000.
            screenHeight = r1.bottom - r1.top + statusBarHeight;

        } else {
            screenHeight = r1.bottom - r1.top;
        }
        return screenHeight;
    }

    /**
     * Passing null stops notifications, because each callback is null-checked.
     */
    public void setOnResizeListener(OnResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public interface OnResizeListener {
        void onKeyboardStateChanged(boolean showing);
    }
}

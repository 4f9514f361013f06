package com.cmic.common.tool.data.android;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cmic.common.app.AppHolder;

/**
 * Screen measures of the application's display, dp and px, and the sizes, margins and visibility
 * of views. Sizes and margins given in dp; a negative size (MATCH_PARENT, WRAP_CONTENT) is kept.
 */
public class ViewUtils {

    private static long lastClickTime;

    /** Hears the view's size once it is laid out. */
    public interface OnSizeReadyListener {
        void onSizeChanged(int width, int height);
    }

    public static int getScreenWidth() {
        return AppHolder.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppHolder.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** Width and height of the screen in px. */
    public static int[] getScreenInfo() {
        DisplayMetrics metrics = AppHolder.getApplication().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxInt(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** True for a second click within 500 ms of the last one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * No copy, cut or paste menu on the field: its text is only typed.
     */
    public static void disableActionMenu(EditText editText) {
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(noMenu);
        editText.setCustomInsertionActionModeCallback(noMenu);
        editText.setLongClickable(false);
    }

    public static boolean isVisibleOnScreen(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Draws the view and its children in shades of grey. */
    public static void setGrayscale(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Visible, or else gone (keeping no room) or invisible (keeping its room). */
    public static void setVisibilityFlags(View view, boolean visible, boolean gone) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : gone ? View.GONE : View.INVISIBLE);
        }
    }

    public static void setViewHeight(View view, int heightDp) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = heightDp < 0 ? heightDp : dpToPx(view.getContext(), heightDp);
            view.setLayoutParams(params);
        }
    }

    public static void setViewWidth(View view, int widthDp) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = widthDp < 0 ? widthDp : dpToPx(view.getContext(), widthDp);
            view.setLayoutParams(params);
        }
    }

    /** Margins in px. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    public static void clearMargins(View view) {
        setMargins(view, 0, 0, 0, 0);
    }

    public static void setHorizontalMarginDp(Context context, View view, int marginDp) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.leftMargin = dpToPx(context, marginDp);
            params.rightMargin = dpToPx(context, marginDp);
            view.setLayoutParams(params);
        }
    }

    public static void setTopMarginDp(Context context, View view, int marginDp) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.topMargin = dpToPx(context, marginDp);
            view.setLayoutParams(params);
        }
    }

    public static void setBottomMarginDp(Context context, View view, int marginDp) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.bottomMargin = dpToPx(context, marginDp);
            view.setLayoutParams(params);
        }
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        return view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) view.getLayoutParams() : null;
    }

    /** Moves every child of from into to, in order. */
    public static void moveChildren(ViewGroup from, ViewGroup to) {
        while (from.getChildCount() > 0) {
            View child = from.getChildAt(0);
            from.removeViewAt(0);
            to.addView(child);
        }
    }

    /** Calls the listener with the view's size: now if it is laid out, else after its next layout. */
    public static void waitForSize(final View view, final OnSizeReadyListener listener) {
        if (view == null || listener == null) {
            return;
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            listener.onSizeChanged(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0 || view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listener.onSizeChanged(view.getWidth(), view.getHeight());
                }
            }
        });
    }

    /** The nearest ViewPager above view whose own parent is of the class named, or null. */
    public static ViewPager findViewPager(View view, String parentClassName) {
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null) {
            if (parent instanceof ViewPager && parent.getParent() != null
                    && parent.getParent().getClass().getSimpleName().equals(parentClassName)) {
                return (ViewPager) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}

/*
 * Static view helpers: dp, px and sp conversion from display density, screen metrics from system
 * resources, layout parameter edits, visibility, finding an enclosing ViewPager, moving children
 * between groups, and a fast-click guard. Size and margin setters take dp and convert it, except
 * setViewMargin, which takes px and treats -1 as "keep the current value". Only lastClickTime is
 * shared state, used by isFastDoubleClick.
 */
package com.chinamobile.mcloud.community.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

	/**
	 * Shared by every caller of isFastDoubleClick, so clicks on two different views within 500 ms
	 * also count as fast.
	 */
	private static long lastClickTime;

	public static void centerView(View view) {
		if (view != null) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// Only RelativeLayout parameters get the centring rule; other layouts are left
			// unchanged.
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			}
		}
	}

	/**
	 * The context is not used; all four margins are set to 0 px.
	 */
	public static void clearMargin(Context context, View view) {
		setViewMargin(view, 0, 0, 0, 0);
	}

	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero: 10dp at density 2.75 gives 27.5+0.5=28, and -10dp gives -28.
		return (int) (dpValue * scale + ((dpValue >= 0) ? 1 : -1) * 0.5f);
	}

	public static int dp2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + ((dpValue >= 0) ? 1 : -1) * 0.5f);
	}

	/**
	 * 向上找到viewContainer外层的一个viewpager，excludeTag一般直接使用null
	 *
	 * @param excludeTag 需要排除的viewpager的tag
	 */
	public static ViewPager findParentViewpager(ViewParent viewContainer, String excludeTag) {
		// Walks up the parent chain, starting with viewContainer itself, and returns the first
		// ViewPager whose tag does not equal excludeTag. It returns null if the walk ends at a
		// null parent or at the window root.
		if (viewContainer == null) {
			return null;
		}

		boolean findEnd = false;
		ViewParent ptagret = viewContainer;
		ViewPager vpMgr = null;
		while (!findEnd && ptagret != null) {
			if (ptagret instanceof ViewPager) {
				vpMgr = (ViewPager) ptagret;
				if (excludeTag != null && excludeTag.equals(vpMgr.getTag())) {
					// 排除指定的VIewPager
					vpMgr = null;
				} else {
					break;
				}
			}
			// ViewRootImpl is a hidden framework class at the top of a window's hierarchy, so it
			// is matched by class name.
			if ("android.view.ViewRootImpl".equals(ptagret.getClass().getName())) {
				findEnd = true;
				break;
			}
			ptagret = ptagret.getParent();
		}
		return vpMgr;
	}

	public static float getDensity() {
		// The system resources need no Context and report the device's display metrics.
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		return displayMetrics.density;
	}

    public static int getScreenDpi() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.densityDpi;
    }

    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int[] getScreenInfo() {
        // Order is width, height, dpi.
        return new int[]{getScreenWidth(), getScreenHeight(), getScreenDpi()};
    }

    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // 两次点击间隔小于500毫秒视为快速点击
        if (0 < timeD && timeD < 500L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isInScreen(View mView) {
        if (mView != null) {
            Rect rect = new Rect();
            // True when any part of the view is visible on screen.
            return mView.getGlobalVisibleRect(rect);
        } else {
            return false;
        }
    }

    public static int px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same half-away-from-zero rounding as dp2px; px2sp and sp2px only add 0.5, so -1.2
        // becomes -0.7 and truncates to 0.
        return (int) (pxValue / scale + ((pxValue >= 0) ? 1 : -1) * 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static void setViewBottomMargin(Context context, View view, int bottom) {
        // bottom is in dp; the other margins stay as they are.
        setViewMargin(view, -1, -1, -1, dp2px(context, bottom));
    }

    /**
     * 设置view的高度，如果设置值不是 -2,-1表示的值使用dp为单位
     * @param height -1表示MATCH_PARENT， -2表示WRAP_CONTENT
     */
    public static void setViewHeight(View view, int height) {
        if (view == null)
            return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null)
            return;

        // WRAP_CONTENT is -2 and MATCH_PARENT is -1, so those values pass through and every other
        // value is taken as dp.
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = height;
        } else {
            layoutParams.height = dp2px(view.getContext(), height);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void setViewHorizontalMargin(Context context, View view, int margin) {
        setViewMargin(view, dp2px(context, margin), -1, dp2px(context, margin), -1);
    }

    public static void setViewHorizontalPadding(Context context, View view, int padding) {
        if (view != null) {
            // Only left and right padding change; top and bottom stay as they are.
            view.setPadding(dp2px(context, padding), view.getPaddingTop(), dp2px(context, padding), view.getPaddingBottom());
        }
    }

    /**
     * 设置view的margin，以px为单位，-1表示不修改
     */
    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        if (view == null)
            return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Because -1 means "keep", a margin of exactly -1 px cannot be set, and
            // setViewTopMargin with -1dp at density 1 converts to -1 and keeps the old value.
            lp.setMargins(left == -1 ? lp.leftMargin : left, top == -1 ? lp.topMargin : top,
                    right == -1 ? lp.rightMargin : right, bottom == -1 ? lp.bottomMargin : bottom);
            view.setLayoutParams(lp);
        }
    }

    public static void setViewTopMargin(Context context, View view, int top) {
        setViewMargin(view, -1, dp2px(context, top), -1, -1);
    }

    /**
     * 设置view的宽度，如果设置值不是 -2,-1表示的值使用dp为单位
     */
    public static void setViewWidth(View view, int width) {
        if (view == null)
            return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null)
            return;

        if (width == ViewGroup.LayoutParams.WRAP_CONTENT || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = width;
        } else {
            layoutParams.width = dp2px(view.getContext(), width);
        }
        view.setLayoutParams(layoutParams);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static void transferChildViews(ViewGroup formGroup, ViewGroup toGroup) {
        if (formGroup == null || toGroup == null) {
            return;
        }
        // Children are copied first because removeAllViews detaches them; addView throws
        // IllegalStateException for a view that still has a parent. They keep their order and are
        // appended after toGroup's existing children.
        List<View> list = new ArrayList();
        int childCount = formGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            list.add(formGroup.getChildAt(i));
        }
        formGroup.removeAllViews();
        for (int i = 0; i < childCount; i++) {
            toGroup.addView(list.get(i));
        }
    }

	/**
	 * 设置View的width值为MATCH_PARENT
	 */
	public static void setViewWidthMatchParent(View view) {
		if (view == null)
			return;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null)
			return;

		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(layoutParams);
	}

	public static void showView(View view, boolean show) {
		showView(view, show, false);
	}

	/**
	 * When hidden, INVISIBLE keeps the view's layout space and GONE gives it up.
	 */
	public static void showView(View view, boolean show, boolean isShowAsInvisible) {
		if (view == null) {
			return;
		}
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else if (isShowAsInvisible) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public interface OnMeasuredListener {
		public void onSizeMeasured(int w, int h);
	}
}

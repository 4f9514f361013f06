/*
 * A ViewPager whose height follows its content: measuring picks either the registered view of the
 * current page or the tallest child, then forces that height on the pager. Callers register page
 * views with setObjectForPosition and call resetHeight with the new position after switching
 * pages, which stores the index and re-applies the height through the layout params.
 */
package com.chinamobile.mcloud.sdk.base.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 自定义的ViewPager，能完全包裹住Item
 */

public class CloudSdkMeasureAllViewPager extends ViewPager {

    private final String TAG = getClass().getSimpleName();

    /**
     * Maps page position to its view; onMeasure and resetHeight compare its size with the index
     * rather than checking that the key is present.
     */
    private HashMap<Integer, View> mMap = new LinkedHashMap<Integer, View>();
    private int mHeight = 0;// 实时高度
    private int mCurrentIndex; //当前显示的item,控制它的高度就好了
    private boolean mSmoothScroll = true;

    @Override
    public void addOnLayoutChangeListener(OnLayoutChangeListener listener) {
        super.addOnLayoutChangeListener(listener);
    }

    public void disableSmoothScroll() {
        mSmoothScroll = false;
    }

    public CloudSdkMeasureAllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudSdkMeasureAllViewPager(Context context) {
        super(context);
    }

    public void setObjectForPosition(View view, int position) {
        mMap.put(position, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        try {
            // An IllegalArgumentException from the base handling is logged and the event is
            // treated as not intercepted.
            intercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, e.getMessage());
        }
        return intercept;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With enough registrations, only the current page's view is measured with unbounded
        // height; if that key is absent, mHeight keeps its previous value.
        if (mMap.size() > mCurrentIndex) {
            View indexView = mMap.get(mCurrentIndex);
            if (indexView != null) {
                indexView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mHeight = indexView.getMeasuredHeight();
            }
        } else {
            // Without enough registrations, every child is measured and the tallest wins: children
            // of 200, 350 and 120 px give 350.
            mHeight = 0;
            // 下面遍历所有child的高度
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // 采用测量模式
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > mHeight)
                    mHeight = h;
            }
        }

        // EXACTLY pins the pager to the computed height whatever the parent offered.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    // 在调用setCurrentItem之后，要转到新的viewpager上时，先调 一下这个方法
    public void resetHeight(int position) {
        mCurrentIndex = position;
        if (mMap.size() > position) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
            } else {
                // This reuses the height from the last measure; setLayoutParams requests a new
                // layout, so onMeasure then runs for the new index.
                layoutParams.height = mHeight;
            }
            this.setLayoutParams(layoutParams);
        }
    }

    //重写setCurrentItem，并加上一个控制是否平滑滚动的判断
    @Override
    public void setCurrentItem(int item) {

        // Once disableSmoothScroll has run, this one-argument overload always jumps without
        // animation; the flag is never set back to true.
        if (!mSmoothScroll){
            super.setCurrentItem(item,false);
        }else{
            super.setCurrentItem(item);
        }
    }
}

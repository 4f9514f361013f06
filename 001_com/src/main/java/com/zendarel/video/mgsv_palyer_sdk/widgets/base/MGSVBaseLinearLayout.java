/*
 * Base class for linear-layout widgets that also act as click listeners. Construction stores the
 * passed and application contexts, inflates the subclass layout into this view and creates an
 * id-keyed cache of child views. bindView returns cached children and can attach a click listener,
 * and setViewVisibility switches a view between VISIBLE and GONE.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * 说明：实现一个基础的控件，用于增加BaseContext，和AppContext
 */
public abstract class MGSVBaseLinearLayout extends LinearLayout implements View.OnClickListener{

    /** mBaseContext */
    protected Context mBaseContext;

    /** mAppContext */
    protected Context mAppContext;

    /** 控件集合 */
    private SparseArray<View> mViewSparseArray;

    public MGSVBaseLinearLayout(Context context) {
        super(context);

        initView(context);
    }

    public MGSVBaseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /** 子类重写此方法,获取控件 */
    protected abstract int getResLayoutId();

    protected <T extends View> T bindView(@IdRes int viewId) {
        View view = mViewSparseArray.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViewSparseArray.put(viewId, view);
        }
        return (T) view;
    }


    /**
     * Any exception during lookup or listener attachment is swallowed and returned as null. A null
     * listener returns the view and leaves its click handling unchanged.
     */
    protected <T extends View> T bindView(@IdRes final int viewId, View.OnClickListener listener) {
        try {
            View view = mViewSparseArray.get(viewId);
            if (view == null) {
                view = findViewById(viewId);
                mViewSparseArray.put(viewId, view);
            }
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
            return (T) view;
        }catch (Exception e){
            return null;
        }

    }

    public static PopupWindow popup;

    /**
     * 初始化控件
     * @param context
     */
    protected void initView(Context context) {

        mBaseContext = context;

        mAppContext = context.getApplicationContext();

        // As in the frame-layout base, the children are inflated with the application context, and
        // getResLayoutId runs during construction, before subclass fields are set.
        inflate(mAppContext, getResLayoutId(), this);

        mViewSparseArray = new SparseArray<> ();
    }

    /**
     * 是否显示控件
     * @param view
     * @param isVisible
     */
    protected void setViewVisibility(View view, boolean isVisible) {

        // Null views are ignored, and hiding uses GONE, so a hidden view also gives up its space
        // in the layout.
        if (view == null) {
            return;
        }
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    public void clearSparseArray() {
        if (mViewSparseArray == null){
            return;
        }
        mViewSparseArray.clear();
        mViewSparseArray = new SparseArray<>();
    }

    /**
     * Like the other two constructors, this one runs initView, so each constructor leaves the
     * widget inflated and the cache ready.
     */
    public MGSVBaseLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

}

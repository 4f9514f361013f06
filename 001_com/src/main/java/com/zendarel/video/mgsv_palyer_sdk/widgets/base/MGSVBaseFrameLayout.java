/*
 * Base class for frame-layout widgets that inflates the subclass's layout into itself and caches
 * child views by id, so repeated lookups skip findViewById. Every constructor calls initView,
 * which stores both contexts, inflates the layout and creates the cache. getView and its listener
 * variant read and fill that cache, and clearSparseArray resets it.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MGSVBaseFrameLayout extends FrameLayout {

    private static final String TAG = "MGSVBaseFrameLayout";
    /**base context*/
    protected Context mBaseContext;
    /**application context*/
    protected Context mAppContext;
    /**控件集合*/
    private SparseArray<View> mViewSparseArray;

    public MGSVBaseFrameLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MGSVBaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MGSVBaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 清空控件集合
     */
    public void clearSparseArray() {
        if (mViewSparseArray == null){
            return;
        }
        mViewSparseArray.clear();
        mViewSparseArray = new SparseArray<>();
    }


    /**
     * 子类重写此方法
     * @return 布局资源id
     */
    public abstract int getResLayoutId();

    /**
     * 通过viewId获取控件
     * @param viewId viewid
     * @param <T>    view
     * @return 控件
     */
    protected <T extends View> T getView(@IdRes int viewId) {
        // A missing id is stored as null, which reads back the same as no entry, so a lookup for
        // an absent view searches the tree again on every call.
        View view = mViewSparseArray.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViewSparseArray.put(viewId, view);
        }
        return (T) view;
    }

    protected <T extends View> T getView(@IdRes final int viewId, View.OnClickListener listener) {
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

    /**
     * 初始化控件
     * @param context
     */
    protected void initView(Context context) {

        mBaseContext = context;
        mAppContext = context.getApplicationContext();
        // The children are inflated with the application context, not the context the widget was
        // built with. getResLayoutId runs here during construction, before any subclass field
        // initializers, so it must not depend on subclass fields.
        inflate(mAppContext, getResLayoutId(), this);
        mViewSparseArray = new SparseArray<>();


    }

}

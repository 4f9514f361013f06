/*
 * Base class for relative-layout widgets that also act as click listeners, holding the two
 * contexts and an id-keyed cache of child views. Unlike the linear and frame bases, initView here
 * does not inflate getResLayoutId, so lookups find only children added some other way. The
 * bindView overloads that take a View search that view's subtree instead of this one. They still
 * share the same cache, which is keyed only by id.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;

/**
 * Description：实现一个基础的控件，用于增加BaseContext，和AppContext
 */
public abstract class MGSVBaseRelativeLayout extends RelativeLayout implements View.OnClickListener {

    protected Context mBaseContext;
    protected Context mAppContext;

    /** 控件集合 */
    private SparseArray<View> mViewSparseArray;

    public MGSVBaseRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    public MGSVBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    /** 子类重写此方法 */
    protected abstract int getResLayoutId();
    
    /**
     * A cached entry wins whatever view is passed, so once an id is cached from one parent, asking
     * with another parent returns the cached child. A null parent skips the search and returns
     * whatever the cache holds, possibly null.
     */
    protected <T extends View> T bindView(View view, @IdRes int viewId) {
        View childView = mViewSparseArray.get(viewId);
        if (childView == null && view != null) {
            childView = view.findViewById(viewId);
            mViewSparseArray.put(viewId, childView);
        }
        
        return (T) childView;
    }
    
    protected <T extends View> T bindView(@IdRes int viewId) {
        View view = mViewSparseArray.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViewSparseArray.put(viewId, view);
        }
        
        return (T) view;
    }
    
    protected <T extends View> T bindView(View view, @IdRes final int viewId, View.OnClickListener listener) {

        // Uses the same lookup as the two-argument form and also attaches the listener. Any
        // exception is swallowed and returns null.
        try {
        	View childView = mViewSparseArray.get(viewId);
        	if (childView == null && view != null) {
        		childView = view.findViewById(viewId);
        		mViewSparseArray.put(viewId, childView);
        	}
    	
        	if (childView != null && listener != null) {
        		childView.setOnClickListener(listener);
        	}

        	return (T) childView;
        }catch (Exception e){
            return null;
        }
    }
    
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

    protected void initView(Context context) {
        mBaseContext = context;
        mAppContext = context.getApplicationContext();

        mViewSparseArray = new SparseArray<>();
    }
    

    public MGSVBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public void clearSparseArray() {
        if (mViewSparseArray == null){
            return;
        }
        // After this, every id is searched again on first use, including ids first found under a
        // different parent view.
        mViewSparseArray.clear();
        mViewSparseArray = new SparseArray<>();
    }

}

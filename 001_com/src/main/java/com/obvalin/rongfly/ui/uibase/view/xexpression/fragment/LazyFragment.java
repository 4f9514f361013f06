/*
 * Tracks whether the fragment is shown through the user-visible hint. It calls the subclass's
 * loadData each time the fragment becomes visible and onInvisible when it is hidden.
 */
package com.obvalin.rongfly.ui.uibase.view.xexpression.fragment;

import androidx.fragment.app.Fragment;

/**
 * 懒加载类
 * 
 */
public abstract class LazyFragment extends Fragment {
    /**
     * Starts false, so subclasses that check it load nothing until the hint first turns true.
     */
    protected boolean visible;

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visible = true;
            lazyLoad();
        } else {
            visible = false;
            onInvisible();
        }
    }

    protected void lazyLoad() {
        loadData();
    }

    protected void onInvisible() {}
    
    protected abstract void loadData();

}

/*
 * Gives activities a StateView built for a view the subclass chooses, and forwards showLoading,
 * showContent, showEmpty, showError and setRetryListener to it. The StateView is created in
 * initStateView after the base class's own setup. Until then stateView is null, so every one of
 * these methods does nothing.
 */
package com.cmic.cmlife.common.activity;

import android.view.View;

import com.cmic.cmlife.common.state.StateViewHost;
import com.cmic.cmlife.common.util.StateViewUtil;
import com.github.nukc.stateview.StateView;

/**
 * === 包含状态图层的 Activity
 */
public abstract class BaseActivityWithState extends BaseActivity implements StateViewHost {
    /**
     * Protected so subclasses can use it directly; null until initStateView has run.
     */
    protected StateView stateView;

    @Override
    protected void initStateView() {
        super.initStateView();
        //为目标view创建StateView
        stateView = StateViewUtil.create(getStateTarget());
    }

    public void setRetryListener(StateView.OnRetryClickListener onRetryClickListener) {
        if (stateView != null) {
            stateView.setOnRetryClickListener(onRetryClickListener);
        }
    }

    /**
     * Subclasses return the view for which initStateView asks StateViewUtil to create the
     * StateView.
     */
    protected abstract View getStateTarget();

    /**
     * 设置StateView的LoadingView
     */
    public void showLoading() {
        if (stateView != null) {
            stateView.b();
        }
    }

    /**
     * 设置StateView的正常results页面
     */
    @Override
    public void showContent() {
        if (stateView != null) {
            stateView.c();
        }
    }

    /**
     * 设置StateView的EmptyView
     */
    public void showEmpty() {
        if (stateView != null) {
            stateView.d();
        }
    }

    /**
     * 设置StateView的ErrorView
     */
    @Override
    public void showError() {
        if (stateView != null) {
            stateView.a();
        }
    }

    public StateView getStateView() {
        return stateView;
    }
}

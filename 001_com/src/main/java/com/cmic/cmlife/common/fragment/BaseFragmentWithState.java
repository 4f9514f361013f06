/*
 * Fragment counterpart of the activity state layer: initStateView receives the root view, the
 * subclass picks a target inside it, and a StateView is created for that target. The show methods
 * and setRetryListener forward to the StateView. While it is still null they do nothing, so calls
 * made before initStateView have no effect.
 */
package com.cmic.cmlife.common.fragment;

import android.view.View;

import com.cmic.cmlife.common.state.StateViewHost;
import com.cmic.cmlife.common.util.StateViewUtil;
import com.github.nukc.stateview.StateView;

/**
 * === 抽象的 Fragment 基类
 * 继承 {@link BaseFragment}
 */
public abstract class BaseFragmentWithState extends BaseFragment implements StateViewHost {
    /**
     * Private here, so subclasses reach it through getStateView(); null until initStateView runs.
     */
    private StateView stateView;

    @Override
    protected void initStateView(View root) {
        super.initStateView(root);
        //为目标view创建StateView
        stateView = StateViewUtil.create(getStateTarget(root));
    }

    public void setRetryListener(StateView.OnRetryClickListener onRetryClickListener){
        if (stateView != null) {
            stateView.setOnRetryClickListener(onRetryClickListener);
        }
    }

    /**
     * Receives the root passed to initStateView and returns the view inside it for which the
     * StateView is created.
     */
    protected abstract View getStateTarget(View view);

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
     * 设置StateView的ErrorView
     */
    @Override
    public void showError() {
        if (stateView != null) {
            stateView.a();
        }
    }

    /**
     * 设置StateView的LoadingView
     */
    public void showLoading() {
        if (stateView != null) {
            stateView.b();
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

    public StateView getStateView() {
        return stateView;
    }
}

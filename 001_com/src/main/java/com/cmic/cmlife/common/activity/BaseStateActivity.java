/*
 * Adds a StateView over the view returned by getContentView and exposes null-guarded calls on it,
 * including the ActionCallback methods onLoadFailed and onConfirm.
 */
package com.cmic.cmlife.common.activity;

import android.view.View;

import com.cmic.cmlife.common.callback.ActionCallback;
import com.cmic.cmlife.common.util.StateViewHelper;
import com.github.nukc.stateview.StateView;

public abstract class BaseStateActivity extends BaseActivity implements ActionCallback {

    // 状态视图组件
    protected StateView stateView;

    @Override
    protected void initView() {
        super.initView();
        // Created in initView, so getContentView must return the content view by then; calls made
        // before this point are no-ops because of the null checks.
        stateView = StateViewHelper.createStateView(getContentView());
    }

    protected abstract View getContentView();

    public void showLoading() {
        if (stateView != null) {
            stateView.b();
        }
    }

    @Override
    public void onLoadFailed() {
        if (stateView != null) {
            stateView.c();
        }
    }

    public void showEmpty() {
        if (stateView != null) {
            stateView.d();
        }
    }

    @Override
    public void onConfirm() {
        if (stateView != null) {
            stateView.a();
        }
    }

    public void setOnRetryListener(StateView.OnRetryClickListener onRetryClickListener) {
       if (stateView != null) {
           stateView.setOnRetryClickListener(onRetryClickListener);
       }
    }

    public StateView getStateView() {
        return stateView;
    }
}

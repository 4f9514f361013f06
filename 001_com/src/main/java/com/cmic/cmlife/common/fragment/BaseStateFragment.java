/*
 * Adds a state view to BaseFragment: after the layout is inflated, a StateView is built around the
 * subview chosen by findStateTarget, and the show and callback methods forward to it. Each
 * forwarding method does nothing while the state view is still null, that is, before onCreateView
 * has run.
 */
package com.cmic.cmlife.common.fragment;

import android.view.View;

import com.cmic.cmlife.common.callback.ActionCallback;
import com.cmic.cmlife.common.util.StateViewHelper;
import com.github.nukc.stateview.StateView;

public abstract class BaseStateFragment extends BaseFragment implements ActionCallback {

    private StateView stateView;

    @Override
    protected void afterViewCreated(View rootView) {
        super.afterViewCreated(rootView);
        // Runs after initView, so findStateTarget can rely on views that initView has already set
        // up.
        stateView = StateViewHelper.createStateView(findStateTarget(rootView));
    }

    protected abstract View findStateTarget(View rootView);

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

    /**
     * A listener set before the view is created is dropped, not kept for later.
     */
    public void setRetryListener(StateView.OnRetryClickListener listener) {
        if (stateView != null) {
            stateView.setOnRetryClickListener(listener);
        }
    }

    public StateView getStateView() {
        return stateView;
    }

}

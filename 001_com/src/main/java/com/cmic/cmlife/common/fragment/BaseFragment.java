/*
 * Base for the app's fragments: it inflates a layout once per view lifetime, keeps it as rootView,
 * and runs the subclass setup hooks in a fixed order. Lifecycle callbacks are wrapped in
 * performance-tracing calls and log lines. Data loading is deferred: LazyLoadFragment calls
 * onFirstVisible once the view exists and the fragment is shown to the user, and that call
 * forwards to the subclass's loadData. Login requests are handed to the host activity when it is a
 * BaseActivity.
 */
package com.cmic.cmlife.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.permission.Permission;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.common.tool.data.android.LogsUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public abstract class BaseFragment extends LazyLoadFragment {

    /**
     * Simple name of the runtime subclass, not of BaseFragment, so log tags tell subclasses apart.
     */
    protected final String tag = this.getClass().getSimpleName();

    protected Activity activity;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        // The host context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        LogsUtil.i("onCreate");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cmic.cmlife.common.fragment.BaseFragment", container);
        LogsUtil.i("onCreateView");
        // Setup runs only when no view is cached; onDestroyView clears rootView, so a recreated
        // view goes through the full sequence again.
        if (rootView == null) {
            final int layoutId = getLayoutId();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(layoutId, container, false);
            // Order matters: initView sees the inflated tree first, and afterViewCreated can then
            // wrap parts of it, as BaseStateFragment does when it builds its state view. Listeners
            // are wired last, after data setup.
            initView(rootView, savedInstanceState);
            afterViewCreated(rootView);
            initExtra();
            initData();
            initListener();
        } else {
            // Reached only when onCreateView runs again while rootView is still set. The view is
            // detached from its old parent because an Android view can have only one parent, and
            // adding it again would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cmic.cmlife.common.fragment.BaseFragment");
        return view;
    }

    protected void afterViewCreated(View rootView) {
        // override && super
    }

    public abstract int getLayoutId();

    protected void initExtra() {

    }

    public abstract void initView(View rootView, @Nullable Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener();

    public void requestPermissions(List<Permission> permissions) {

    }

    @Override
    protected void onFirstVisible() {
        // LazyLoadFragment calls this at most once per view lifetime, when the view exists and the
        // user-visible hint is true.
        loadData();
        LogsUtil.i(tag, "onFragmentFirstVisible loadData");
    }

    protected abstract void loadData();

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cmic.cmlife.common.fragment.BaseFragment");
        super.onResume();
        LogsUtil.i("onResume");
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.cmic.cmlife.common.fragment.BaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cmic.cmlife.common.fragment.BaseFragment");
        super.onStart();
        LogsUtil.i("onStart");
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cmic.cmlife.common.fragment.BaseFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        LogsUtil.i("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogsUtil.i("onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view here forces the next onCreateView to inflate and initialise
        // again.
        rootView = null;
        LogsUtil.i("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogsUtil.i("onDetach");
    }

    public void dispatchLogin(LoginStateListener listener) {
        // Hosts that are not a BaseActivity ignore the request, so the listener is never called.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).requireLogin(listener);
        }
    }

    protected View getRootView() {
        return rootView;
    }
}

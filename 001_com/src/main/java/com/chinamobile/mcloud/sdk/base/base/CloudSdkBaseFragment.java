/*
 * Gives subclassed fragments the same handler, click, progress and toast helpers as the activity
 * base, plus a lazy-load hook. onLazyLoadData is triggered from three places: onActivityCreated
 * when the fragment and its parent are visible, setUserVisibleHint when the fragment becomes
 * visible after its view exists, and onHiddenChanged on the first unhide. The flags isViewCreated,
 * isLoadData and isFirstVisible gate these paths so that each trigger loads at most once per view.
 * onDestroyView resets the flags, so a recreated view loads again. Lifecycle methods log the
 * subclass name and call NBS tracing hooks around the superclass calls, passing the class name.
 */
package com.chinamobile.mcloud.sdk.base.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkProgressDialog;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;

@NBSInstrumented
public abstract class CloudSdkBaseFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    private String LOG_TAG = "BaseFragment";
    private String LOG_MESSAGE = getClass().getSimpleName() + " => ";

    protected BaseFragmentHandler mHandler = new BaseFragmentHandler(this);

    protected CloudSdkProgressDialog mProgressDialog;
    protected CloudSdkProgressDialog mGrayProgressDialog;

    /**
     * onViewCreated sets isViewCreated, and the load paths set isLoadData and clear
     * isFirstVisible. onDestroyView restores all three to these initial values.
     */
    private boolean isViewCreated = false;//界面是否已创建的变量值
    private boolean isLoadData = false; //是否已加载过数据的变量值
    private boolean isFirstVisible = true;

    public CloudSdkBaseFragment getBaseFragment() {
        return this;
    }

    /**
     * handle message
     *
     * @param msg
     */
    protected abstract void handleMessage(Message msg);

    /**
     * fragment可见时候的数据加载,需要子类重写
     */
    protected void onLazyLoadData() {
    }

    private boolean isFragmentVisible(Fragment fragment) {
        // Visible here means not hidden and user-visible hint true; the hint stays true unless
        // setUserVisibleHint(false) has been called.
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    /**
     * no double click
     *
     * @param v
     */
    public void onClickNoDouble(View v) {

    }

    public void initDefaultProgress() {
        // getContext() is null until the fragment is attached, so call the init methods from
        // onAttach onward.
        mProgressDialog = new CloudSdkProgressDialog(getContext(), "加载中...", true, false);
        mGrayProgressDialog = mProgressDialog;
    }

    /**
     * init translucence progress
     */
    public void initTranslucenceProgress() {
        mProgressDialog = new CloudSdkProgressDialog(getContext(), "加载中...", true, true);
        mGrayProgressDialog = new CloudSdkProgressDialog(getContext(), "加载中...", true, false);
    }

    protected NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            onClickNoDouble(v);
        }
    };

    /**
     * show progress
     */
    public void showProgress() {
        // Unlike the activity base, show() is called directly rather than posted, so it runs on
        // the caller's thread.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * show gray progress
     */
    public void showGrayProgress() {
        if (mGrayProgressDialog != null) {
            mGrayProgressDialog.show();
        }
    }

    /**
     * hide progress
     */
    public void hideProgress() {
        // Dismiss is posted only for a dialog that is showing at the moment of the call.
        if (mGrayProgressDialog != null && mGrayProgressDialog.isShowing()) {
            mHandler.post(() -> mGrayProgressDialog.dismiss());
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mHandler.post(() -> mProgressDialog.dismiss());
        }
    }

    /**
     * show toast
     *
     * @param message
     */
    public void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The context is read inside the posted runnable because the fragment may detach between
        // posting and running; with no context, the toast is dropped.
        mHandler.post(() -> {
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void setNoDoubleClickListener(View... view) {
        for (View v : view) {
            v.setOnClickListener(mNoDoubleClickListener);
        }
    }

    /**
     * set on no double click
     *
     * @param ids
     */
    public void setOnNoDoubleClickListener(View view, int... ids) {
        // Ids are looked up under the given root, such as the view passed to onViewCreated. A
        // missing id returns null and throws.
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(mNoDoubleClickListener);
        }
    }


    public static class BaseFragmentHandler extends Handler {
        private WeakReference<CloudSdkBaseFragment> mFragment;

        BaseFragmentHandler(CloudSdkBaseFragment baseActivity) {
            mFragment = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mFragment == null) {
                return;
            }
            final CloudSdkBaseFragment baseFragment = mFragment.get();
            // Forwarding requires the fragment to still be reachable and added, so messages
            // arriving after detach are ignored.
            if (baseFragment != null && baseFragment.isAdded()) {
                baseFragment.handleMessage(msg);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.i(LOG_TAG, LOG_MESSAGE + "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end hook fires after it, bracketing
        // the superclass work.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Logger.i(LOG_TAG, LOG_MESSAGE + "onCreate");
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.i(LOG_TAG, LOG_MESSAGE + "onActivityCreated");
        // A fragment created with a false visible hint or already hidden skips loading here and
        // waits for setUserVisibleHint or onHiddenChanged.
        if (!isFragmentVisible(this)) {
            return;
        }
        // A nested fragment loads only if its parent is also visible. For example, a child in a
        // hidden parent skips this path.
        if (isAdded() && (getParentFragment() == null || isFragmentVisible(getParentFragment()))) {
            onLazyLoadData();
            isLoadData = true;
            // Clearing isFirstVisible stops a later onHiddenChanged(false) from loading a second
            // time.
            if (isFirstVisible) {
                isFirstVisible = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment", container);
        Logger.i(LOG_TAG, LOG_MESSAGE + "onCreateView");
        // The default Fragment implementation is used, so subclasses that inflate their own layout
        // override this method.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i(LOG_TAG, LOG_MESSAGE + "onViewCreated");
        // setUserVisibleHint checks this flag so it never loads before the view exists.
        isViewCreated = true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Trace: a fragment created with hint false has isLoadData false after onActivityCreated.
        // A later setUserVisibleHint(true) sees a created, added view, loads, and sets isLoadData,
        // so a repeated true hint does nothing. This path leaves isFirstVisible unchanged.
        if (isFragmentVisible(this) && !isLoadData) {
            if (isViewCreated) {
                if (isAdded()) {
                    onLazyLoadData();
                    isLoadData = true;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unhiding a fragment that is not resumed returns without loading.
        if (!hidden && !isResumed()) {
            //若当前fragment未展示或未和activity关联，则不进行操作
            return;
        }
        // hidden == true never loads. Unhiding loads only while isFirstVisible is still set and
        // then clears it.
        if (!hidden && isFirstVisible && isAdded()) {
            onLazyLoadData();
            isFirstVisible = false;
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment");
        super.onResume();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onResume");
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment");
        super.onStart();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onStart");
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        super.onPause();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onDestroyView");
        // Resetting here means a fragment whose view is destroyed and rebuilt, such as one kept in
        // a back stack, goes through lazy loading again.
        isViewCreated = false;
        isLoadData = false;
        isFirstVisible = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.i(LOG_TAG, LOG_MESSAGE + "onDetach");
    }

    public void showSoftInput(Context ct, View view) {
        // Null context or view is ignored silently instead of being passed to SystemUtil.
        if (ct != null && view != null) {
            SystemUtil.showSoftInput(ct, view);
        }
    }

    public void hideSoftInput(Context ct, View view) {
        if (ct != null && view != null) {
            SystemUtil.hideSoftInput(ct, view);
        }
    }
}

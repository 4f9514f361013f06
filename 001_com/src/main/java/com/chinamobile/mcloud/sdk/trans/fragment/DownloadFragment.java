/*
 * Shows the list of download transfers and routes user actions on it to DownLoadUtil. onCreateView
 * calls initView, which registers for EventBus events and finds the views. initData then builds
 * the adapter over mTransList, hooks its callbacks, creates the loading dialog and starts
 * loadDatas. Loads and deletions post MESSAGE_LOAD_DATAS or MESSAGE_LOAD_DELETE, and handleMessage
 * then refreshes the adapter and switches between the list and the empty view. Update events with
 * msgType 1 also refresh the adapter, and onDestroy unregisters from EventBus.
 */
package com.chinamobile.mcloud.sdk.trans.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkProgressDialog;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.adapter.TransDownloadAdapter;
import com.chinamobile.mcloud.sdk.trans.bean.TransListItemInfo;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadTask;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下载列表
 */
@NBSInstrumented
public class DownloadFragment extends CloudSdkBaseFragment {
    private static final String TAG = DownloadFragment.class.getSimpleName();
    /**
     * Message ids switched on in handleMessage: one for a finished list load, one for a finished
     * single-task deletion.
     */
    private static final int MESSAGE_LOAD_DATAS = 0x1;
    private static final int MESSAGE_LOAD_DELETE = 0x2;
    private TransDownloadAdapter mTransDownloadAdapter;
    /**
     * The adapter is built on this same list, and loadDatas refills it in place rather than
     * replacing it.
     */
    private List<TransListItemInfo> mTransList = new ArrayList<>();
    private ListView mTransListView;
    private View mEmptyView;
    private Context mContext;
    /**
     * Null until initDefaultProgress runs, which showProgress and hideProgress allow for.
     */
    protected CloudSdkProgressDialog mProgressDialog;

    /**
     * Order matters: the adapter must exist before bindListener sets its callback, and the dialog
     * before loadDatas calls showProgress. mTransListView must already have been found by
     * initView.
     */
    private void initData() {
        mContext = getActivity();
        mTransDownloadAdapter = new TransDownloadAdapter(getActivity(), mTransList);
        mTransListView.setAdapter(mTransDownloadAdapter);
        mTransListView.setVisibility(View.VISIBLE);
        bindListener();
        initDefaultProgress();
        loadDatas();
    }

    private void initView(View rootView) {
        // The guard keeps a recreated view from registering the same subscriber twice; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTransListView = rootView.findViewById(R.id.lv_trans_upload);
        mEmptyView = rootView.findViewById(R.id.ly_trans_empty);
        (rootView.findViewById(R.id.ly_trans_download_tips)).setVisibility(View.VISIBLE);
        // 加载列表数据
        initData();
    }

    /**
     * Shows the dialog, then lets DownLoadUtil deliver the list. The callback refills the shared
     * list in place and posts MESSAGE_LOAD_DATAS, so the adapter refresh and the dialog dismissal
     * happen in handleMessage.
     */
    private void loadDatas() {
        showProgress();
        DownLoadUtil.getInstance().loadTransListDatas(data -> {
            mTransList.clear();
            mTransList.addAll(data);
            mHandler.obtainMessage(MESSAGE_LOAD_DATAS).sendToTarget();
        });
    }

    private void setEmptyView() {
        // A null or empty adapter list hides the list and shows the empty view; any item reverses
        // that.
        if (mTransDownloadAdapter.getData() == null || mTransDownloadAdapter.getData().size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mTransListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mTransListView.setVisibility(View.VISIBLE);
        }
    }

    public void bindListener() {
        // Both clear callbacks, for running and for finished tasks, take the same deletion path.
        // Pause and start requests go straight to DownLoadUtil with the activity context.
        mTransDownloadAdapter.setTransferOprateListener(new TransDownloadAdapter.TransferOprateListener() {

            @Override
            public void onClearCurrentTransfering(DownloadTask tfi, boolean isSelectAll) {
                deleteCurrentTask(tfi, isSelectAll);
            }

            @Override
            public void onClearCurrentFinished(DownloadTask tfi, boolean isSelectAll) {
                deleteCurrentTask(tfi, isSelectAll);
            }

            @Override
            public void onRestartOrPause(DownloadTask tfi) {
                pauseOrStartDownloadTask(tfi);
            }

            @Override
            public void onPauseOrstartAll(boolean isDownloadAll) {
                pauseOrStartAllDownloadTasks(isDownloadAll);
            }

        });
    }

    private void pauseOrStartAllDownloadTasks(boolean isDownloadAll) {
        DownLoadUtil.getInstance().pauseOrStartAllDownloadTasks(mContext, isDownloadAll);
    }

    private void pauseOrStartDownloadTask(DownloadTask tfi) {
        DownLoadUtil.getInstance().pauseOrStartDownloadTask(mContext, tfi);
    }

     /**
      * Clears the task through DownLoadUtil, then posts MESSAGE_LOAD_DELETE so that the
      * no-argument deleteCurrentTask refreshes this list and the upload page.
      */
     private void deleteCurrentTask(DownloadTask task, boolean isSelectAll) {
        DownLoadUtil.getInstance().clearSingleDownloadTask(task, isSelectAll);
         mHandler.obtainMessage(MESSAGE_LOAD_DELETE).sendToTarget();
    }

    /**
     * Clears entries through the adapter rather than DownLoadUtil, then rechecks whether the list
     * is now empty.
     */
    public void deleteFinishTasks(boolean isSelectAll) {
        mTransDownloadAdapter.clearData(isSelectAll, false);
        setEmptyView();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_LOAD_DATAS:
                hideProgress();
                // The refilled list goes to the adapter before setEmptyView reads the adapter's
                // data, so the empty check sees the new items.
                mTransDownloadAdapter.updateData(mTransList);
                setEmptyView();
                break;
            case MESSAGE_LOAD_DELETE:
                deleteCurrentTask();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.chinamobile.mcloud.sdk.trans.fragment.DownloadFragment", container);
        View view = inflater.inflate(R.layout.fragment_trans_layout, container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.chinamobile.mcloud.sdk.trans.fragment.DownloadFragment");
        return view;
    }

    @Override
    public void initDefaultProgress() {
        mProgressDialog = new CloudSdkProgressDialog(getContext(), "加载中...", false, false);
    }

    @Override
    public void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Both queries answer false until initData has built the adapter.
     */
    public boolean isHasDownloaded() {
        if(mTransDownloadAdapter != null) {
            return mTransDownloadAdapter.isHasDownloaded();
        }
        return false;
    }

    public boolean isHasDownloading() {
        if(mTransDownloadAdapter != null) {
            return mTransDownloadAdapter.isHasDownloading();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        if (event.msgType == 1) {
            mTransDownloadAdapter.updateData();
        }
    }
    /**
     * Reloads the adapter and updates the empty view, then sends an upload update event so the
     * upload list refreshes too.
     */
    public void deleteCurrentTask() {
        mTransDownloadAdapter.updateData();
        setEmptyView();
        // 通知上传页面刷新
        TransferUtil.sendUploadNotifyEvent(EventTag.UPDATE_UPLOAD, EventTag.TRANSFER_ACTION);
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * NBS tracing starts before super.onCreate and its end call follows it; onStart and onResume
     * wrap their super calls in the same begin and end pattern.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.chinamobile.mcloud.sdk.trans.fragment.DownloadFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.chinamobile.mcloud.sdk.trans.fragment.DownloadFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.chinamobile.mcloud.sdk.trans.fragment.DownloadFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.chinamobile.mcloud.sdk.trans.fragment.DownloadFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }
}

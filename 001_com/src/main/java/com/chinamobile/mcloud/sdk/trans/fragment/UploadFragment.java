/*
 * Shows the upload transfer list. Creating the view registers the fragment on EventBus, binds a
 * TransUploadAdapter over mTransList, builds the progress dialog and starts an asynchronous load.
 * The load callback refills mTransList and posts MESSAGE_LOAD_DATAS to mHandler, whose
 * handleMessage hides the dialog, hands the list to the adapter and switches between the list and
 * the empty view. Per-item actions from the adapter are passed to UploadUtil. Clearing one item
 * posts MESSAGE_LOAD_DELETE, so the list refresh and the upload notify event also run from
 * handleMessage.
 */
package com.chinamobile.mcloud.sdk.trans.fragment;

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
import com.chinamobile.mcloud.sdk.trans.adapter.TransUploadAdapter;
import com.chinamobile.mcloud.sdk.trans.bean.TransListItemInfo;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UploadFragment extends CloudSdkBaseFragment {

    private static final String TAG = "UploadFragment";

    /**
     * Message codes posted to mHandler and dispatched in handleMessage; each must stay distinct.
     */
    private static final int MESSAGE_LOAD_DATAS = 1;

    private static final int MESSAGE_LOAD_DELETE = 2;

    private ListView mTransListView;

    private View mUploadEmptyView;

    /**
     * Shared by reference with the adapter; loadDatas clears and refills it, and handleMessage
     * passes it back to the adapter.
     */
    private List<TransListItemInfo> mTransList = new ArrayList<>();

    private TransUploadAdapter mTransUploadAdapter;

    /**
     * 进度对话框
     */
    protected CloudSdkProgressDialog mProgressDialog;

    private Context mContext;

    public UploadFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trans_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // initView runs on every onCreateView, but unregistering happens only in onDestroy, so a
        // recreated view would otherwise register the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTransListView = (ListView) view.findViewById(R.id.lv_trans_upload);
        mUploadEmptyView = view.findViewById(R.id.ly_trans_empty);
        // The layout's download tips section is hidden in the upload list.
        view.findViewById(R.id.ly_trans_download_tips).setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        // Kept for the listener callbacks, which pass it to UploadUtil.
        mContext = getActivity();
        mTransUploadAdapter = new TransUploadAdapter(getActivity(), mTransList);
        mTransListView.setAdapter(mTransUploadAdapter);
        mTransListView.setVisibility(View.VISIBLE);
        // bindListener needs the adapter created above, and initDefaultProgress must run before
        // loadDatas, because showProgress does nothing while mProgressDialog is null.
        bindListener();
        initDefaultProgress();
        loadDatas();
    }

    /**
     * Returns false until the view is created, since the adapter is null until then; the same
     * holds for isHasUploading.
     */
    public boolean isHasUploaded() {
        if (mTransUploadAdapter != null) {
            return mTransUploadAdapter.isHasUploaded();
        }
        return false;
    }

    public boolean isHasUploading() {
        if (mTransUploadAdapter != null) {
            return mTransUploadAdapter.isHasUploading();
        }
        return false;
    }

    /**
     * Requires mTransUploadAdapter to be set, so this is only valid after initData has run.
     */
    public void bindListener() {
        mTransUploadAdapter.setTransferOprateListener(new TransUploadAdapter.TransferOprateListener() {
            @Override
            public void onPauseOrstartAll(boolean isPause) {
                pauseOrStartAllUploadTasks(isPause);
            }

            @Override
            public void onClearCurrentTransfering(UploadTask uploadTask, boolean isDeleteDownloadTask, boolean isDeleteDownloadFile) {
                clearSingleUploadTask(uploadTask, isDeleteDownloadFile);
            }

            @Override
            public void onRestartOrPause(UploadTask uploadTask) {
                UploadUtil.getInstance().pauseOrStartUploadTask(mContext, uploadTask);
            }

            @Override
            public void onClearCurrentFinished(UploadTask uploadTask, boolean isDeleteDownloadTask, boolean isDeleteDownloadFile) {
                clearSingleUploadTask(uploadTask, isDeleteDownloadFile);
            }
        });
    }


    /**
     * 清除单条，
     */
    private void clearSingleUploadTask(UploadTask uploadTask, boolean isDeleteDownloadFile) {
        UploadUtil.getInstance().clearSingleUploadTask(uploadTask,isDeleteDownloadFile);
        // The refresh is posted rather than called directly, so deleteCurrentTask runs from
        // handleMessage after the task has been cleared.
        mHandler.obtainMessage(MESSAGE_LOAD_DELETE).sendToTarget();
    }

    /**
     * 暂停和开启所有
     */
    private void pauseOrStartAllUploadTasks(boolean isAllPause) {
        UploadUtil.getInstance().pauseOrStartAllUploadTasks(mContext, isAllPause);
    }


    /**
     * 刷新列表并发送上传更新事件。
     */
    public void deleteCurrentTask() {
        // Uses the no-argument updateData, unlike the load path, which passes mTransList.
        mTransUploadAdapter.updateData();
        setEmptyView();
        // Broadcasts the change so that other subscribers can refresh their upload state.
        TransferUtil.sendUploadNotifyEvent(EventTag.UPDATE_UPLOAD, EventTag.TRANSFER_ACTION);
    }

    /**
     * 清除所有关于完成任务。
     */
    public void deleteFinishTasks(boolean isDeleteDownloadFile) {
        // Clears through the adapter with the file-deletion flag, then refreshes the empty view
        // and notifies, the same way deleteCurrentTask does.
        mTransUploadAdapter.clearData(isDeleteDownloadFile);
        setEmptyView();
        TransferUtil.sendUploadNotifyEvent(EventTag.UPDATE_UPLOAD, EventTag.TRANSFER_ACTION);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_LOAD_DATAS:
                hideProgress();
                mTransUploadAdapter.updateData(mTransList);
                setEmptyView();
                break;

            case MESSAGE_LOAD_DELETE:
                deleteCurrentTask();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent updateNotifyEvent) {
        // Only msgType 0 refreshes the adapter; any other type is ignored here.
        if (updateNotifyEvent.msgType == 0) {
            mTransUploadAdapter.updateData();
        }
    }

    private void setEmptyView() {
        // A null list and an empty list both show the empty view and hide the list.
        if (mTransUploadAdapter.getData() == null || mTransUploadAdapter.getData().size() == 0) {
            mUploadEmptyView.setVisibility(View.VISIBLE);
            mTransListView.setVisibility(View.GONE);
        } else {
            mUploadEmptyView.setVisibility(View.GONE);
            mTransListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // The isShowing check skips dismiss when the dialog was never shown or is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void initDefaultProgress() {
        mProgressDialog = new CloudSdkProgressDialog(getContext(), "加载中...", false, false);
    }

    public void loadDatas() {
        showProgress();
        // The callback replaces the previous items, so a second loadDatas call does not add them
        // again. All view work is left to handleMessage.
        UploadUtil.getInstance().loadTransListDatas(transListItemInfos -> {
            mTransList.clear();
            mTransList.addAll(transListItemInfos);
            mHandler.obtainMessage(MESSAGE_LOAD_DATAS).sendToTarget();
        });
    }
}

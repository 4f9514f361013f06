/*
 * Lets the user copy the items selected in the current family album into another album, chosen
 * from the family clouds the presenter returns. Startup runs onCreate, initIntentData, initView,
 * initData, initLisener and then onRefresh, which lists the family clouds. Tapping a cloud row
 * expands it and queries its albums, and tapping one of those albums starts the copy. Each
 * presenter callback only posts a numbered message, so every view change happens in handleMessage
 * on the handler's thread. The adapter's mSelect list holds one state per row: 4 for collapsed, 0
 * for an album query pending, 2 for albums loaded and 1 for a failed query.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.IdRspInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontents.CopyContentsRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.AddToOtherAlbumInfoAdapter;
import com.chinamobile.mcloud.sdk.family.adapter.AddToOtherCloudAdapter;
import com.chinamobile.mcloud.sdk.family.cache.AlbumDetailCache;
import com.chinamobile.mcloud.sdk.family.presenter.AddToOtherAlbumPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IAddToOtherAlbumView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AddToOtherAlbumActivity extends FamilyBaseActivity implements IAddToOtherAlbumView {
    /**
     * handleMessage switches on literal numbers that equal these constants, so a renumbered
     * constant must be changed in the posting calls and in the switch too.
     */
    private static final int MSG_COPY_CONTENTS = 7;
    private static final int MSG_COPY_CONTENTS_FAIL = 8;
    private static final int MSG_HIED_PROGRESS = 2;
    private static final int MSG_QUERY_CLOUD_PHOTO = 5;
    private static final int MSG_QUERY_CLOUD_PHOTO_FAIL = 6;
    private static final int MSG_QUERY_FAMILY_CLOUD = 3;
    private static final int MSG_QUERY_FAMILY_CLOUD_FAIL = 4;
    private static final int MSG_SHOW_NET_ERROR = 9;
    private static final int MSG_SHOW_PROGRESS = 1;
    public NBSTraceUnit _nbs_trace;
    private CloudPhoto destCloudPhoto;
    private AddToOtherCloudAdapter mAdapter;
    /**
     * Holder whose tick mark is shown while a copy runs, so that a failed copy can hide it again.
     */
    private AddToOtherAlbumInfoAdapter.AlbumViewHolder mChildViewHolder;
    /**
     * Source album: the copy reads from it, and its photo ID is removed from every target list.
     */
    private CloudPhoto mCloudPhoto;
    /**
     * Content IDs rebuilt by each onRefresh from mContentInfos and sent with every copy request.
     */
    private ArrayList<String> mContentIDs;
    private ArrayList<ContentInfo> mContentInfos;
    private AddToOtherAlbumPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private CloudSdkTitleBar mTitleBar;
    private View netErrorView;
    private TextView reloadTv;

    /**
     * The presenter and adapter must exist before initLisener registers on the adapter and before
     * onRefresh queries through the presenter.
     */
    private void initData() {
        this.mPresenter = new AddToOtherAlbumPresenter(this, this);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mAdapter = new AddToOtherCloudAdapter(this, null);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.reloadTv.setOnClickListener(view -> {
            onRefresh();
        });
        initLisener();
        onRefresh();
    }

    private void initIntentData() {
        // Both values are read before initView runs, because onRefresh, which initView reaches
        // through initData, iterates mContentInfos.
        this.mCloudPhoto = FamilyCommonUtil.getCurrentCloudPhoto();
        this.mContentInfos = AlbumDetailCache.getInstance().getSelectContentList();
        initView();
    }

    private void initLisener() {
        this.mTitleBar.setBackClickListener(view -> {
            finish();
        });
        this.mAdapter.setOnItemClickLisener(new AddToOtherCloudAdapter.OnItemClickListener() {
            @Override
            public void onAlbumClick(CloudPhoto cloudPhoto, AddToOtherAlbumInfoAdapter.AlbumViewHolder holder) {
                AddToOtherAlbumActivity.this.destCloudPhoto = cloudPhoto;
                AddToOtherAlbumActivity.this.mChildViewHolder = holder;
                AddToOtherAlbumActivity.this.mChildViewHolder.imSelect.setVisibility(View.VISIBLE);
                // Source and destination paths are each built by prefixing FAMILY_ALBUM_PATH to
                // the album's photo ID, and the cloud IDs travel alongside them.
                AddToOtherAlbumActivity.this.mPresenter.copyContents(AddToOtherAlbumActivity.this.mCloudPhoto.getCloudID(), CloudSdkBaseUrlConfig.FAMILY_ALBUM_PATH + AddToOtherAlbumActivity.this.mCloudPhoto.getPhotoID(), cloudPhoto.getCloudID(), CloudSdkBaseUrlConfig.FAMILY_ALBUM_PATH + cloudPhoto.getPhotoID(), AddToOtherAlbumActivity.this.mContentIDs);
            }

            @Override
            public void onItemClick(View view) {
                // Maps the tapped row view back to its position in the adapter.
                int childPosition = AddToOtherAlbumActivity.this.mRecyclerView.getChildPosition(view);
                // Collapses every row except the tapped one, so after this loop at most one row is
                // outside state 4.
                for (int i = 0; i < AddToOtherAlbumActivity.this.mAdapter.mSelect.size(); i++) {
                    if (!(i == childPosition || AddToOtherAlbumActivity.this.mAdapter.mSelect.get(i).intValue() == 4)) {
                        AddToOtherAlbumActivity.this.mAdapter.mSelect.set(i, 4);
                    }
                }
                // A tapped row that is already expanded (not 4) collapses. A collapsed row moves
                // to 0 and fires its album query, with the position sent along so the reply finds
                // its row.
                if (AddToOtherAlbumActivity.this.mAdapter.mSelect.size() > childPosition) {
                    if (AddToOtherAlbumActivity.this.mAdapter.mSelect.get(childPosition).intValue() != 4) {
                        AddToOtherAlbumActivity.this.mAdapter.mSelect.set(childPosition, 4);
                        AddToOtherAlbumActivity.this.mAdapter.notifyDataSetChanged();
                        return;
                    }
                    AddToOtherAlbumActivity.this.mAdapter.mSelect.set(childPosition, 0);
                    AddToOtherAlbumActivity.this.mPresenter.queryCloudPhoto(AddToOtherAlbumActivity.this.mAdapter.mDatas.get(childPosition).cloudID, childPosition);
                    AddToOtherAlbumActivity.this.mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRetryClick(int position) {
                // Unlike onItemClick, a retry leaves the other rows' states as they are.
                AddToOtherAlbumActivity.this.mPresenter.queryCloudPhoto(AddToOtherAlbumActivity.this.mAdapter.mDatas.get(position).cloudID, position);
                AddToOtherAlbumActivity.this.mAdapter.mSelect.set(position, 0);
                AddToOtherAlbumActivity.this.mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        this.mTitleBar = (CloudSdkTitleBar) findViewById(R.id.tb_add_to_album);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.rl_add_to_other_album);
        this.netErrorView = findViewById(R.id.no_internet_layout);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.rl_add_to_other_album);
        this.reloadTv = (TextView) findViewById(R.id.tv_reload);
        initDefaultProgress();
        initData();
    }

    /**
     * The error text passed in is not shown; the user always sees the same fixed toast.
     */
    private void onCopyToOtherAlbumFailed(String string) {
        if (this.mChildViewHolder != null) {
            this.mChildViewHolder.imSelect.setVisibility(View.GONE);
        }
        AddToOtherAlbumActivity.this.showToast("添加失败，请稍后重试");
    }

    /**
     * Reports RESULT_OK to the caller and closes.
     */
    private void onCopyToOtherAlbumSuccess(CopyContentsRsp copyContentsRsp) {
        AddToOtherAlbumActivity.this.showToast("添加成功");
        List<IdRspInfo> contentList = copyContentsRsp.getContentList();
        List<String> contentIds = new ArrayList<>();
        for (IdRspInfo idRspInfo : contentList) {
            if (!TextUtils.isEmpty(idRspInfo.rstID)) {
                contentIds.add(idRspInfo.rstID);
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    private void onRefresh() {
        // A fresh list on each refresh, so a reload never sends duplicate IDs.
        this.mContentIDs = new ArrayList<>();
        for (ContentInfo contentInfo : this.mContentInfos) {
            this.mContentIDs.add(contentInfo.getContentID());
        }
        // One family-cloud query per refresh; this class requests no further pages.
        this.mPresenter.queryFamilyCloud(new PageInfo(100, 1));
    }

    /**
     * The index is the row position carried in message.arg1 from the tap that started the query.
     */
    private void queryAlbumSuccess(QueryCloudPhotoRsp queryCloudPhotoRsp, int index) {
        this.netErrorView.setVisibility(View.GONE);
        this.mRecyclerView.setVisibility(View.VISIBLE);
        List<CloudPhoto> cloudPhotoList = queryCloudPhotoRsp.getCloudPhotoList();
        // leave the current album out of the target list
        for (int i = 0; i < cloudPhotoList.size(); i++) {
            if (this.mCloudPhoto.getPhotoID().equals(cloudPhotoList.get(i).getPhotoID())) {
                cloudPhotoList.remove(i);
            }
        }
        // The reply is applied only while the row is still 0. If the user collapsed the row (4)
        // before the reply arrived, it is dropped.
        if (this.mAdapter.mSelect.get(index).intValue() == 0) {
            this.mAdapter.mSelect.set(index, 2);
            // mAblums is one list shared by the adapter, so loading one row's albums replaces
            // whatever was listed before.
            this.mAdapter.mAblums.clear();
            this.mAdapter.mAblums.addAll(cloudPhotoList);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the whole list behind the network-error view; reloadTv's click runs onRefresh again.
     */
    private void queryFamilyCloudListFail() {
        this.netErrorView.setVisibility(View.VISIBLE);
        this.mRecyclerView.setVisibility(View.GONE);
    }

    private void queryFamilyCloudListSuccess(QueryFamilyCloudRsp queryFamilyCloudRsp) {
        this.netErrorView.setVisibility(View.GONE);
        this.mRecyclerView.setVisibility(View.VISIBLE);
        // Replaces the adapter's rows with the returned family clouds.
        this.mAdapter.setDatas(queryFamilyCloudRsp.familyCloudList);
    }

    private void showLoadProgress(String string) {
        this.mProgressDialog.setProgressTip(string);
        showProgress();
    }

    @Override
    public void copyContentsFail(String string) {
        // Posts MSG_COPY_CONTENTS_FAIL with the error text as obj.
        this.mHandler.obtainMessage(8, string).sendToTarget();
    }

    @Override
    public void copyContentsSuccess(CopyContentsRsp copyContentsRsp) {
        this.mHandler.obtainMessage(7, copyContentsRsp).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        Object obj = message.obj;
        // Each case casts obj to the type its poster sent, so a message posted with the wrong
        // object would throw ClassCastException here.
        switch (message.what) {
            case 1:
                showLoadProgress(String.valueOf(obj));
                return;
            case 2:
                hideProgress();
                return;
            case 3:
                queryFamilyCloudListSuccess((QueryFamilyCloudRsp) obj);
                return;
            case 4:
                queryFamilyCloudListFail();
                return;
            case 5:
                // arg1 carries the row position set by queryCloudPhotoSuccess and
                // queryCloudPhotoFail.
                queryAlbumSuccess((QueryCloudPhotoRsp) obj, message.arg1);
                return;
            case 6:
                queryAlbumFailed(message.arg1);
                return;
            case 7:
                onCopyToOtherAlbumSuccess((CopyContentsRsp) obj);
                return;
            case 8:
                onCopyToOtherAlbumFailed(String.valueOf(obj));
                return;
            case 9:
                // Shown as a toast only; the list and the error view are left unchanged.
                showToast("网络异常，请先检查当前网络环境");
                return;
            default:
                return;
        }
    }

    @Override
    public void hideLoading() {
        this.mHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // The NBS agent calls bracket each lifecycle step so that the agent can time it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // The layout must be set before initIntentData, because initView looks up its views by ID.
        setContentView(R.layout.activity_add_to_other_album);
        initIntentData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The row moves to 1. Its holder, if bound at adapter position index, shows the failure
     * state at once.
     */
    public void queryAlbumFailed(int index) {
        // A failed album query is shown on its own row, not as a page-level network error.
        this.netErrorView.setVisibility(View.GONE);
        this.mRecyclerView.setVisibility(View.VISIBLE);
        RecyclerView.ViewHolder childHolder = this.mRecyclerView.findViewHolderForAdapterPosition(index);
        if (childHolder != null) {
            ((AddToOtherCloudAdapter.AlbumViewHolder) childHolder).setLoadState(1, null, null, index);
        }
        // The state is stored as well, so the row keeps showing the failure when it is bound again
        // after notifyDataSetChanged.
        this.mAdapter.mSelect.set(index, 1);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryCloudPhotoFail(int clickIndex, String errorDesc) {
        // arg1 carries the row position so that the handler can update that row; arg2 is not used.
        this.mHandler.obtainMessage(6, clickIndex, 0, errorDesc).sendToTarget();
    }

    @Override
    public void queryCloudPhotoSuccess(QueryCloudPhotoRsp queryCloudPhotoRsp, int clickIndex) {
        // Same layout as the failure message: arg1 is the row position and obj is the response.
        this.mHandler.obtainMessage(5, clickIndex, 0, queryCloudPhotoRsp).sendToTarget();
    }

    @Override
    public void queryFamilyCloudFail(String string) {
        this.mHandler.obtainMessage(4, string).sendToTarget();
    }

    @Override
    public void queryFamilyCloudSuccess(QueryFamilyCloudRsp queryFamilyCloudRsp) {
        // Hands the response to the handler, which shows the list and fills the adapter.
        this.mHandler.obtainMessage(3, queryFamilyCloudRsp).sendToTarget();
    }

    @Override
    public void showLoading(String string) {
        // The handler sets this text as the progress tip and then shows the dialog.
        this.mHandler.obtainMessage(1, string).sendToTarget();
    }

    @Override
    public void showNetError() {
        this.mHandler.obtainMessage(9).sendToTarget();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

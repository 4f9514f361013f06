/*
 * Lets the user choose one family cloud album and hands it back to the caller under the
 * "cloud_album_info" extra. onCreate reads any preselected album from the intent, initView finds
 * the views, and initData creates presenter and adapter and queries page 1. Presenter callbacks
 * post messages to mHandler; loadCloudPhotoSuccess collects pages into cloudPhotos until the
 * reported total is reached, then marks the preselected or first album and shows the list. Tapping
 * an album or going back returns cloudPhoto as the result, but only while the network is
 * connected.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.SelectCurrentAlbumAdapter;
import com.chinamobile.mcloud.sdk.family.presenter.SelectCurrentAlbumPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.ISelectAlbumView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelectAlbumActivity extends FamilyBaseActivity implements ISelectAlbumView {
    public NBSTraceUnit _nbs_trace;
    private SelectCurrentAlbumAdapter adapter;
    private RecyclerView recyclerView;
    private SelectCurrentAlbumPresenter mPresenter;
    private List<CloudPhoto> cloudPhotos;
    private FamilyCloud mFamilyCloud;
    private CloudSdkTitleBar topTitleBar;
    private View mNoNetView, mBtnRefresh;
    private CloudPhoto cloudPhoto;
    private int pageIndex = 1;

    /**
     * One key serves both ways: the caller's preselected album is read with it and the chosen
     * album is returned with it.
     */
    private static final String CLOUD_ALBUM_INFO = "cloud_album_info";
    private static final int MSG_QUERY_CLOUD_PHOTO = 1;
    private static final int MSG_QUERY_CLOUD_PHOTO_FAIL = 2;
    private static final int MSG_QUERY_SHOW_PROGRESS = 3;
    private static final int MSG_QUERY_HIDE_PROGRESS = 4;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_QUERY_CLOUD_PHOTO:
                loadCloudPhotoSuccess((QueryCloudPhotoRsp) msg.obj);
                break;
            case MSG_QUERY_CLOUD_PHOTO_FAIL:
                loadCouldPhotoFail();
                break;
            case MSG_QUERY_HIDE_PROGRESS:
                hideProgress();
                break;
            default:
                break;
        }
    }

    /**
     * 获取云相册成功
     */
    private void loadCloudPhotoSuccess(QueryCloudPhotoRsp rsp) {
        adapter.setCloudPhotos(rsp.getCloudPhotoList());
        if (cloudPhotos == null) {
            cloudPhotos = new ArrayList<>();
        }
        // Page 1 starts a fresh collection, so a reload from the error view does not add to albums
        // from an earlier pass.
        if (pageIndex == 1) {
            cloudPhotos.clear();
        }
        // An empty first page returns before anything is selected or shown, leaving the list and
        // error view as they were.
        if (pageIndex == 1 && rsp.getCloudPhotoList() != null && rsp.getCloudPhotoList().size() == 0) {
            return;
        }

        cloudPhotos.addAll(rsp.getCloudPhotoList());
        // Example: totalCount 25 and a first page of 10 give 10 < 25, so page 2 is requested; this
        // repeats until the collected count reaches the total.
        if (rsp.getTotalCount() > cloudPhotos.size()) {
            pageIndex++;
            mPresenter.queryCloudPhotoInfo(mFamilyCloud.cloudID, pageIndex);
        } else {
            // The response's own list is reused to hold every collected album, so the adapter
            // receives the full set in one list.
            rsp.getCloudPhotoList().clear();
            rsp.getCloudPhotoList().addAll(cloudPhotos);
            List<CloudPhoto> cloudPhotoList = rsp.getCloudPhotoList();

            if (cloudPhotoList != null && cloudPhotoList.size() > 0) {
                // The preselected album is matched by photo ID and only the first match is marked;
                // if none match, nothing is marked and cloudPhoto still holds the caller's album.
                if (cloudPhoto != null) {
                    for (CloudPhoto item : cloudPhotoList) {
                        if (item.getPhotoID().equals(cloudPhoto.getPhotoID())) {
                            item.setSelected(true);
                            break;
                        }
                    }
                } else {
                    // Without a preselection the first album is marked and also stored, so going
                    // back straight away returns it.
                    cloudPhotoList.get(0).setSelected(true);
                    cloudPhoto = cloudPhotoList.get(0);
                }
                adapter.setCloudPhotos(cloudPhotoList);
                mNoNetView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取云相册失败
     */
    private void loadCouldPhotoFail() {
        // The error view is shown only when the adapter holds no albums; a failed later page keeps
        // the albums already on screen.
        if (adapter.getCloudPhotos().size() <= 0) {
            mNoNetView.setVisibility(View.VISIBLE);
        } else {
            mNoNetView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图
     */
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        topTitleBar = (CloudSdkTitleBar) findViewById(R.id.top_title_bar);
        mNoNetView = findViewById(R.id.select_album_network_error);
        mBtnRefresh = mNoNetView.findViewById(R.id.tv_reload);

    }

    /**
     * 初始化数据
     */
    public void initData() {
        // mFamilyCloud supplies the cloud id for every page query, here and in the reload button.
        mFamilyCloud = FamilyCommonUtil.getFamilyCloud();
        mPresenter = new SelectCurrentAlbumPresenter(this);
        adapter = new SelectCurrentAlbumAdapter((this));
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectAlbumActivity.this));
        recyclerView.setAdapter(adapter);
        boolean isNetwork = NetworkUtil.isActiveNetworkConnected(this);
        if (isNetwork) {
            pageIndex = 1;
            // pageIndex is reset before the query because loadCloudPhotoSuccess uses it to decide
            // whether to clear the collection.
            mPresenter.queryCloudPhotoInfo(mFamilyCloud.cloudID, 1);
        } else {
            mNoNetView.setVisibility(View.VISIBLE);
        }
        // Listeners are bound only after the adapter exists, because bindListener attaches the
        // item click handler to it.
        bindListener();
        initDefaultProgress();
    }

    /**
     * 绑定监听
     */
    public void bindListener() {
        adapter.setOnItemClickListener(position -> {
            // The tapped album replaces cloudPhoto, and onBackPressed returns it at once as the
            // result.
            cloudPhoto = adapter.getCloudPhotos().get(position);
            onBackPressed();
        });
        topTitleBar.setBackClickListener(view -> onBackPressed());
        mBtnRefresh.setOnClickListener(v -> {
            boolean b = NetworkUtil.isActiveNetworkConnected(SelectAlbumActivity.this);
            if (b) {
                pageIndex = 1;
                mPresenter.queryCloudPhotoInfo(mFamilyCloud.cloudID, 1);
            } else {
                showToast(getString(R.string.txt_family_error_miss));
            }
        });
    }


    @Override
    public void onBackPressed() {
        // With no network, back finishes without setting a result, so the caller does not get the
        // album extra.
        boolean isNetwork = NetworkUtil.isActiveNetworkConnected(this);
        if (isNetwork) {
            Intent intent = new Intent();
            intent.putExtra(CLOUD_ALBUM_INFO, cloudPhoto);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }


    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        // Hiding goes through the handler, so it is queued in order with the success and failure
        // messages the presenter posts.
        mHandler.obtainMessage(MSG_QUERY_HIDE_PROGRESS).sendToTarget();
    }

    @Override
    public void onQueryCouldPhotoInfoFail(String msg) {
        mHandler.obtainMessage(MSG_QUERY_CLOUD_PHOTO_FAIL).sendToTarget();
    }


    @Override
    public void onQueryCloudPhotoInfoSuccess(QueryCloudPhotoRsp rsp) {
        // The response travels as msg.obj and is cast back to QueryCloudPhotoRsp in handleMessage.
        mHandler.obtainMessage(MSG_QUERY_CLOUD_PHOTO, rsp).sendToTarget();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_album);

        Intent intent = getIntent();
        // The caller's current album, if any; it is null when the extra is absent.
        cloudPhoto = (CloudPhoto) intent.getSerializableExtra(CLOUD_ALBUM_INFO);
        initView();
        // Albums are queried whether or not a preselected album was passed in. Without one, the
        // error view is hidden first and the first album becomes the default.
        if (cloudPhoto == null) {
            mNoNetView.setVisibility(View.GONE);
        }
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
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

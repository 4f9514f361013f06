/*
 * Shows a pageable list of music records fetched through the host CloudSdkMoreNewsActivity's
 * one-day-change query, plays an item on tap and lets the user pick items to download or delete.
 * request() sends a query from the paging cursor mStartId; the shared Callback parses the XML
 * reply and passes a successful response to handleMessage. handleMessage replaces or appends the
 * adapter data, advances mStartId and shows either the list or the empty state. The volatile
 * mDoing flag is raised by request() and cleared when the call fails, when a reply is dropped, or
 * in handleMessage, so pull gestures do not start a second load while one is in flight. A long
 * press or the manage button puts the adapter into manager mode; download, delete and exitManaging
 * leave it.
 */
package com.chinamobile.mcloud.sdk.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeResObject;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.activity.CloudSdkMoreNewsActivity;
import com.chinamobile.mcloud.sdk.main.adapter.MoreMusicAdapter;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadEvent;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多音乐fragment
 */
@NBSInstrumented
public class MoreMusicFragment extends CloudSdkBaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Message codes that the callback posts and handleMessage switches on.
     */
    private final int CODE_REQUEST_SUCCESS = 1;
    private final int CODE_REQUEST_FAIL = 2;

    private View mLayoutDown;
    private View mLayoutManager;
    private View mLayoutDelete;
    private View mLayoutBottom;
    private CloudSdkCommonMultiStatusLayout mStatusLayout;
    private RecyclerView mRecyclerView;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private MoreMusicAdapter mAdapter;

    /**
     * Paging cursor: 0 asks for the first page and makes handleMessage replace the list; otherwise
     * it holds the recordId of the last listed item and is sent as the start of the next page.
     */
    private long mStartId;
    /**
     * Volatile because the network callback writes it and the UI-side handlers read it.
     */
    private volatile boolean mDoing;

    private void didSelectMusicWithFileNode(Context context, McsContentInfo contentInfo) {
        // Opens the audio player by route path, passing the whole content info under the key data.
        Logger.i("File", "音乐播放地址:" + contentInfo.presentURL);
        Map<String, Object> map = new HashMap<>();
        map.put("data", contentInfo);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity", map);
    }

    private void initBottom(View view) {
        mLayoutBottom = view.findViewById(R.id.layoutBottom);
        mLayoutDown = view.findViewById(R.id.layoutDown);
        mLayoutManager = view.findViewById(R.id.layoutManager);
        mLayoutDelete = view.findViewById(R.id.layoutDelete);
        // Only the manage button starts visible; download and delete appear in batch mode, and all
        // three buttons route their clicks to onClickNoDouble.
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);
        setOnNoDoubleClickListener(view, R.id.layoutDown, R.id.layoutManager, R.id.layoutDelete);
    }

    /**
     * 下载选中的音乐
     */
    private void doDown() {
        if (!mAdapter.hasSelected()) {
            showToast("请先选择音乐");
            return;
        }

        List<McsContentItem> items = mAdapter.getData();
        List<McsContentInfo> contentInfos = new ArrayList<>();
        // Items with a null contentInfo are skipped, so a selection made only of such items ends
        // silently with no toast.
        for (McsContentItem item : items) {
            if (item.isSelected && item.contentInfo != null) contentInfos.add(item.contentInfo);
        }

        if (!contentInfos.isEmpty()) {
            // Starting the download, leaving manager mode and the toast all happen only inside
            // this callback, after the network check lets it run.
            DownLoadUtil.checkNetBeforeDown(getContext(), "请检查网络", () -> {
                DownloadEvent.getInstance().startMcsListDownload(contentInfos);
                exitManaging();
                showToast("已添加至下载列表");
            });
        }
    }

    /**
     * 进入批量管理模式
     */
    private void doBatch() {
        // Swaps the manage button for download and delete; isManging reads exactly this visibility
        // state.
        mLayoutDown.setVisibility(View.VISIBLE);
        mLayoutDelete.setVisibility(View.VISIBLE);
        mLayoutManager.setVisibility(View.GONE);

        mAdapter.setManagerMode(true);
        mAdapter.notifyDataSetChanged();
    }

    private void doDelete() {
        if (!mAdapter.hasSelected()) {
            showToast("请先选择音乐");
            return;
        }

        List<McsContentItem> items = mAdapter.getData();
        List<String> fileIds = new ArrayList<>();
        for (McsContentItem item : items) {
            // Only non-empty ids are collected; if none remain, manager mode stays on and nothing
            // is deleted.
            if (item.isSelected && item.contentInfo != null && !TextUtils.isEmpty(item.contentInfo.contentID))
                fileIds.add(item.contentInfo.contentID);
        }

        if (!fileIds.isEmpty()) {
            // Manager mode is left before the host deletes, and the deletion is only requested
            // when the host is a CloudSdkMoreNewsActivity.
            exitManaging();
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudSdkMoreNewsActivity) {
                CloudSdkMoreNewsActivity moreNewsActivity = (CloudSdkMoreNewsActivity) activity;
                moreNewsActivity.deleteFile(fileIds);
            }
        }
    }

    private void initPullRefreshLayout(View view) {
        mPullRefreshLayout = view.findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(new CloudSdkPullRefreshLayout.onRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The spinner is stopped before the busy check, so a gesture ignored during a
                // running request still ends its animation.
                mPullRefreshLayout.stopRefresh(300);
                if (mDoing) return;
                // Resetting the cursor makes handleMessage replace the list; pull-up is re-enabled
                // because an earlier last page may have turned it off.
                mStartId = 0;
                request();
                mPullRefreshLayout.setPullUpEnable(true);
            }

            @Override
            public void onUpRefresh() {
                mPullRefreshLayout.stopRefresh(300);
                if (mDoing) return;
                // Keeps mStartId, so the next page starts at the last shown record.
                request();
            }
        });
    }

    private void initView(View view) {
        mStatusLayout = view.findViewById(R.id.statusLayout);
        // The retry button reruns the query from the current cursor.
        mStatusLayout.setRefreshBtnClickListener(layout -> request());

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new MoreMusicAdapter();
        mAdapter.setOnItemClickListener((binder, position) -> {
            McsContentItem item = mAdapter.getItem(position);
            didSelectMusicWithFileNode(view.getContext(), item.contentInfo);

        });
        mAdapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClick(View v, int pos) {
                // A long press selects the pressed item if it is not yet selected, counting it
                // once, then enters batch mode either way.
                if (null != mAdapter && mAdapter.getItem(pos) != null && !mAdapter.getItem(pos).isSelected) {
                    mAdapter.getItem(pos).isSelected = true;
                    mAdapter.addSelectCount();
                }
                doBatch();
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 发送列表查询的请求
     */
    private void request() {
        // Without a connection no call is made and mDoing stays as it was; the status layout
        // switches to REFRESH so its button can retry.
        if (!NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
            showToast(" 网络异常，请检查网络后重试");
            mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            return;
        }

        mDoing = true;
        FragmentActivity activity = getActivity();
        if (activity instanceof CloudSdkMoreNewsActivity) {
            CloudSdkMoreNewsActivity moreNewsActivity = (CloudSdkMoreNewsActivity) activity;
            // Only a CloudSdkMoreNewsActivity host can run the query; the cursor goes as its
            // decimal string, so "0" asks for the first page.
            moreNewsActivity.requestOneDayChange(
                    "2",
                    String.valueOf(mStartId),
                    moreNewsActivity.getCurrentDate(),
                    callback);
        }
    }

    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // A transport failure clears the busy flag and sets the status layout to REFRESH
            // through handleMessage, leaving the list as it was.
            e.printStackTrace();
            mDoing = false;
            mHandler.sendEmptyMessage(CODE_REQUEST_FAIL);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Records whether handleMessage will clear mDoing. Otherwise the finally block clears
            // it: on a null body, a null parse result, a nonzero resultCode or an exception while
            // reading the body. In those cases the views are left untouched.
            boolean posted = false;
            try {
                ResponseBody body = response.body();
                if (body == null) return;

                McsQryOneDayChangeRsp rsp = XmlUtil.xml2Object(body.string(), McsQryOneDayChangeRsp.class);
                // The views are changed only in handleMessage, through mHandler, not inside this
                // callback. mDoing stays set until handleMessage has moved the paging cursor.
                if (rsp != null && rsp.resultCode == 0) {
                    mHandler.obtainMessage(CODE_REQUEST_SUCCESS, rsp)
                            .sendToTarget();
                    posted = true;
                }
            } finally {
                if (!posted) mDoing = false;
            }
        }
    };

    public boolean isManging() {
        // True only after doBatch: the bottom bar is shown, which happens only with a non-empty
        // list, and the manage button is hidden.
        return mLayoutBottom.getVisibility() == View.VISIBLE
                && mLayoutManager.getVisibility() != View.VISIBLE;
    }

    public void exitManaging() {
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);
        mLayoutManager.setVisibility(View.VISIBLE);

        mAdapter.setManagerMode(false);
        mAdapter.notifyDataSetChanged();
    }

    public void refreshData() {
        // Reloads from the first page; unlike the pull-down gesture, it does not check mDoing
        // first.
        mStartId = 0;
        request();
        mPullRefreshLayout.setPullUpEnable(true);
    }

    public void onPageSelected() {
        // Does nothing before onCreateView has built the adapter; afterwards it loads only when
        // the list is empty and the network is up.
        if (mAdapter == null) return;

        if (mAdapter.getItemCount() == 0
                && NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
            refreshData();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case CODE_REQUEST_FAIL:
                mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
                break;
            case CODE_REQUEST_SUCCESS:
                mDoing = false;
                if (msg.obj instanceof McsQryOneDayChangeRsp) {
                    McsQryOneDayChangeResObject rspObject = ((McsQryOneDayChangeRsp) msg.obj).qryResentChangeRspObject;
                    if (rspObject != null && rspObject.items != null) {
                        // A page of exactly one item turns pull-up off, and any other count, zero
                        // included, leaves it on. With cursor 59, a reply of [59] loses that
                        // record below and adds nothing, so paging stops.
                        mPullRefreshLayout.setPullUpEnable(rspObject.items.size() != 1);

                        if (mStartId == 0) {
                            mAdapter.setData(rspObject.items);
                        } else {
                            // The next page starts at the cursor record itself, so a leading item
                            // with the same recordId is dropped: cursor 57 and reply [57, 58, 59]
                            // append only 58 and 59.
                            if (!rspObject.items.isEmpty() && mStartId == rspObject.items.get(0).recordId)
                                rspObject.items.remove(0);
                            mAdapter.addData(rspObject.items);
                        }

                        // The cursor is read from the adapter after the merge, so in the example
                        // it becomes 59; if getItem returns null it falls back to 0, and the next
                        // load replaces the list.
                        McsContentItem mcsContentItem = mAdapter.getItem(mAdapter.getItemCount() - 1);
                        mStartId = mcsContentItem != null ? mcsContentItem.recordId : 0;
                        mAdapter.notifyDataSetChanged();
                    } else if (mStartId == 0) {
                        mAdapter.setData(null);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // The status, list and bottom bar all follow the adapter's final count; an empty
                // list hides the bottom bar, which also makes isManging false.
                mStatusLayout.setStatus(mAdapter.getItemCount() == 0
                        ? CloudSdkCommonMultiStatusLayout.Status.EMPTY
                        : CloudSdkCommonMultiStatusLayout.Status.NONE
                );
                mRecyclerView.setVisibility(mAdapter.getItemCount() == 0
                        ? View.GONE
                        : View.VISIBLE);
                mLayoutBottom.setVisibility(mAdapter.getItemCount() == 0
                        ? View.GONE
                        : View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        // Dispatches the three bottom buttons registered in initBottom.
        int id = v.getId();
        if (id == R.id.layoutDown) {//下载按钮
            doDown();
        } else if (id == R.id.layoutManager) {
            doBatch();
        } else if (id == R.id.layoutDelete) {//删除按钮
            doDelete();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tracing agent's begin and end calls bracket view creation; keep them first and last.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreMusicFragment", container);
        View root = inflater.inflate(R.layout.fragment_more_music, container, false);
        // Order matters: initView creates mStatusLayout and mAdapter, which request and
        // handleMessage use, so the first request is sent only after all setup.
        initPullRefreshLayout(root);
        initBottom(root);
        initView(root);
        request();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreMusicFragment");
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps its super call in the tracing agent's calls, in the
        // order shown.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreMusicFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreMusicFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreMusicFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreMusicFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

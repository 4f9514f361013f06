/*
 * Shows a paged list of recent content changes and lets the user download or delete a selected
 * batch of them. request() asks the hosting CloudSdkMoreNewsActivity for one page, starting after
 * the record in mStartId, and hands it the shared callback. The callback parses the XML reply off
 * the main thread and posts it to handleMessage. handleMessage replaces or appends rows, moves the
 * mStartId cursor forward and sets the status, list and bottom-bar visibility. mDoing is shared
 * between those threads and blocks pull gestures while a page is loading. Manage mode is kept only
 * in the visibility of the bottom-bar buttons.
 */
package com.chinamobile.mcloud.sdk.main.fragment;

import android.content.Intent;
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

import com.chinamobile.mcloud.community.activity.CloudSdkDocumentPreviewActivity;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeResObject;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.activity.CloudSdkMoreNewsActivity;
import com.chinamobile.mcloud.sdk.main.adapter.MoreOtherAdapter;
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
import java.util.List;

/**
 * The lifecycle overrides at the end wrap their super calls in NBS session and trace calls.
 */
@NBSInstrumented
public class MoreOtherFragment extends CloudSdkBaseFragment {
    public NBSTraceUnit _nbs_trace;
    private CloudSdkCommonMultiStatusLayout mStatusLayout;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRecyclerView;
    private MoreOtherAdapter mAdapter;
    //底部布局
    private View mLayoutBottom;
    private View mLayoutDown;
    private View mLayoutManager;
    private View mLayoutDelete;
    /**
     * The message code the callback posts on success and handleMessage matches.
     */
    private final int CODE_REQUEST_SUCCESS = 1;

    /**
     * Paging cursor: 0 asks for the first page and makes the reply replace the list. After each
     * loaded page it holds the recordId of the last row, sent as a string with the next request.
     */
    private long mStartId = 0;
    /**
     * Volatile because the OkHttp callback thread writes it and the main thread reads it.
     */
    private volatile boolean mDoing = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.chinamobile.mcloud.sdk.main.fragment.MoreOtherFragment", container);
        View view = inflater.inflate(R.layout.fragment_more_other, container, false);
        initPullRefreshLayout(view);
        initBottom(view);
        initView(view);
        // Must run after the init calls: the offline path sets mStatusLayout, and handling the
        // reply uses the pull layout, adapter, recycler and bottom bar.
        request();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.chinamobile.mcloud.sdk.main.fragment.MoreOtherFragment");
        return view;
    }

    /**
     * Returns while the view hasn't been built, since mAdapter is null until then. Otherwise it
     * reloads only when the list is empty and a network is connected.
     */
    public void onPageSelected() {
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getItemCount() == 0 && NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
            refreshData();
        }
    }

    /**
     * Resets the cursor so the reply replaces the list. Unlike a pull-down, it doesn't check
     * mDoing first.
     */
    public void refreshData() {
        mStartId = 0;
        request();
        mPullRefreshLayout.setPullUpEnable(true);
    }

    private void initPullRefreshLayout(View view) {
        mPullRefreshLayout = view.findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(new CloudSdkPullRefreshLayout.onRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The indicator is stopped with 300 before any request, so it never waits for the
                // network reply.
                mPullRefreshLayout.stopRefresh(300);
                // Skipping while a page is in flight keeps the cursor from being reset under a
                // pending reply.
                if (mDoing) {
                    return;
                }
                mStartId = 0;
                request();
                mPullRefreshLayout.setPullUpEnable(true);
            }

            @Override
            public void onUpRefresh() {
                // Pull-up keeps mStartId, so the next page starts from the last loaded record.
                mPullRefreshLayout.stopRefresh(300);
                if (mDoing) {
                    return;
                }
                request();
            }
        });
    }

    private void initBottom(View rootView) {
        mLayoutBottom = rootView.findViewById(R.id.layoutBottom);
        mLayoutDown = rootView.findViewById(R.id.layoutDown);
        mLayoutManager = rootView.findViewById(R.id.layoutManager);
        mLayoutDelete = rootView.findViewById(R.id.layoutDelete);

        // Download and Delete stay hidden until doBatch enters manage mode; only Manager shows at
        // first.
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);

        // Clicks on the three buttons arrive in onClickNoDouble.
        setOnNoDoubleClickListener(rootView, R.id.layoutDown, R.id.layoutManager, R.id.layoutDelete);
    }

    private void initView(View rootView) {
        mStatusLayout = rootView.findViewById(R.id.statusLayout);
        // Retry re-sends with the current cursor, which is 0 until a page has loaded.
        mStatusLayout.setRefreshBtnClickListener(v -> request());

        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mAdapter = new MoreOtherAdapter();
        // Passes the tapped row's contentInfo to the preview activity under INTENT_CONTENT_CLASS.
        mAdapter.setOnItemClickListener((view, position) -> {
            McsContentItem item = mAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), CloudSdkDocumentPreviewActivity.class);
            intent.putExtra("INTENT_CONTENT_CLASS", item.contentInfo);
            startActivity(intent);
        });
        mAdapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClick(View view, int position) {
                if (mAdapter != null) {
                    // Only an unselected row is marked and counted, so repeated long presses don't
                    // raise the count twice.
                    if (mAdapter.getItem(position) != null && !mAdapter.getItem(position).isSelected) {
                        mAdapter.getItem(position).isSelected = true;
                        mAdapter.addSelectCount();
                    }
                }
                // Any long press enters manage mode, even when the row was already selected.
                doBatch();
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void request() {
        if (!NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
            showToast(" 网络异常，请检查网络后重试");
            mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            return;
        }
        // This flag is cleared by the response callback, or by handleMessage for a posted response.
        mDoing = true;
        // The page is requested only when hosted by CloudSdkMoreNewsActivity; the type "0" and
        // today's date come from here and the activity.
        FragmentActivity activity = getActivity();
        if (activity instanceof CloudSdkMoreNewsActivity) {
            CloudSdkMoreNewsActivity act = (CloudSdkMoreNewsActivity) activity;
            //请求资源最近变更
            act.requestOneDayChange(
                    "0",
                    String.valueOf(mStartId),
                    act.getCurrentDate(),
                    callback
            );

        }

    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs on the main thread, so views are touched only here or through mHandler.post.
        switch (msg.what) {
            case CODE_REQUEST_SUCCESS: {
                mDoing = false;
                if (msg.obj instanceof McsQryOneDayChangeRsp) {
                    McsQryOneDayChangeRsp rsp = (McsQryOneDayChangeRsp) msg.obj;
                    McsQryOneDayChangeResObject responseData = rsp.qryResentChangeRspObject;
                    if (responseData != null && responseData.items != null) {
                        // A page of exactly one item turns pull-up off; any other size, including
                        // zero, leaves it on.
                        mPullRefreshLayout.setPullUpEnable(responseData.items.size() == 1 ? false : true);

                        if (mStartId == 0) {
                            mAdapter.setData(responseData.items);
                        } else {
                            // A later page can begin with the cursor record, which is already the
                            // last row. With mStartId 42 and items 42, 43, 44, only 43 and 44 are
                            // appended and the cursor becomes 44.
                            if (!responseData.items.isEmpty() && (mStartId == responseData.items.get(0).recordId)) {
                                responseData.items.remove(0);
                            }

                            mAdapter.addData(responseData.items);
                        }
                        // The cursor moves to the last row's recordId, or back to 0 when getItem
                        // returns null.
                        McsContentItem item = mAdapter.getItem(mAdapter.getItemCount() - 1);
                        mStartId = item != null ? item.recordId : 0;
                        mAdapter.notifyDataSetChanged();
                    } else if (mStartId == 0) {
                        mAdapter.setData(null);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                //设置状态
                mStatusLayout.setStatus(mAdapter.getItemCount() == 0
                        ? CloudSdkCommonMultiStatusLayout.Status.EMPTY
                        : CloudSdkCommonMultiStatusLayout.Status.NONE);
                // The list and bottom bar are hidden whenever there are no rows, including when
                // msg.obj wasn't a McsQryOneDayChangeRsp.
                mRecyclerView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                mLayoutBottom.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        int id = v.getId();
        if (id == R.id.layoutDown) {
            doDown();
        } else if (id == R.id.layoutManager) {
            doBatch();
        } else if (id == R.id.layoutDelete) {
            doDelete();
        }
    }

    /**
     * Swaps Manager for Download and Delete and tells the adapter to show manage mode. isManging
     * reads this visibility.
     */
    private void doBatch() {
        mLayoutDown.setVisibility(View.VISIBLE);
        mLayoutDelete.setVisibility(View.VISIBLE);
        mLayoutManager.setVisibility(View.GONE);
        mAdapter.setManagerMode(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes doBatch. Rows' isSelected flags are not changed here.
     */
    public void exitManaging() {
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);
        mLayoutManager.setVisibility(View.VISIBLE);
        mAdapter.setManagerMode(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * True while the bottom bar shows and Manager is hidden, that is, between doBatch and
     * exitManaging.
     */
    public boolean isManging() {
        return mLayoutBottom.getVisibility() == View.VISIBLE && mLayoutManager.getVisibility() != View.VISIBLE;
    }

    //下载
    private void doDown() {
        // hasSelected comes from the adapter's own count. The loop below rechecks each row and
        // skips those without contentInfo.
        if (!mAdapter.hasSelected()) {
            showToast("请先选择文件");
            return;
        }

        List<McsContentItem> data = mAdapter.getData();
        List<McsContentInfo> contentInfos = new ArrayList<>();
        for (McsContentItem McsContentItem : data) {
            if (McsContentItem.isSelected && McsContentItem.contentInfo != null) {
                contentInfos.add(McsContentItem.contentInfo);
            }
        }
        // If no selected row has contentInfo, it returns without a toast and stays in manage mode.
        if (contentInfos.isEmpty()) {
            return;
        }
        // Queueing, leaving manage mode and the toast all happen inside the callback given to
        // checkNetBeforeDown.
        DownLoadUtil.checkNetBeforeDown(getContext(), "请检查网络", () -> {
            DownloadEvent.getInstance().startMcsListDownload(contentInfos);
            exitManaging();
            showToast("已添加至下载列表");
        });
    }

    //删除
    private void doDelete() {
        // Only selected rows with a non-empty contentID are sent. If none qualify, it returns and
        // stays in manage mode.
        if (!mAdapter.hasSelected()) {
            showToast("请先选择文件");
            return;
        }
        List<McsContentItem> data = mAdapter.getData();
        List<String> contentIDS = new ArrayList<>();
        for (McsContentItem McsContentItem : data) {
            if (McsContentItem.isSelected) {
                if (McsContentItem.contentInfo != null && !TextUtils.isEmpty(McsContentItem.contentInfo.contentID)) {
                    contentIDS.add(McsContentItem.contentInfo.contentID);
                }
            }
        }

        if (contentIDS.isEmpty()) {
            return;
        }
        // Leaves manage mode before handing the IDs to the activity. No list reload is started
        // from this fragment.
        exitManaging();
        FragmentActivity activity = getActivity();
        if (activity instanceof CloudSdkMoreNewsActivity) {
            CloudSdkMoreNewsActivity act = (CloudSdkMoreNewsActivity) activity;
            act.deleteFile(contentIDS);

        }

    }

    /**
     * OkHttp calls these methods off the main thread. Results reach the views only through
     * mHandler and handleMessage. A failure shows the retry status; a null body, an unparsable
     * body or a non-zero resultCode posts nothing, so the list and status stay as they were. mDoing is cleared on
     * every path, for a posted response only once handleMessage has taken it.
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // mDoing is cleared right away because nothing is posted to handleMessage on failure.
            e.printStackTrace();
            mDoing = false;
            // The status change is posted because this runs off the main thread.
            mHandler.post(() -> mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Stays false unless a message was sent, so the finally block clears mDoing on every
            // other path. That includes a null body, a null or failed parse and an exception from
            // string().
            boolean posted = false;
            try {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                McsQryOneDayChangeRsp o = XmlUtil.xml2Object(responseBody.string(), McsQryOneDayChangeRsp.class);
                if (o != null && o.resultCode == 0) {
                    // The parsed reply travels in msg.obj, and handleMessage clears mDoing when it
                    // takes it.
                    mHandler.obtainMessage(CODE_REQUEST_SUCCESS, o).sendToTarget();
                    posted = true;
                }
            } finally {
                if (!posted) {
                    mDoing = false;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and the session end follows it, so the timing
        // brackets the super call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports the pause with the current visibility before super.onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end calls bracket super.onResume under this class name.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.chinamobile.mcloud.sdk.main.fragment.MoreOtherFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.chinamobile.mcloud.sdk.main.fragment.MoreOtherFragment");
    }

    @Override
    public void onStart() {
        // Start calls bracket super.onStart in the same way.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.chinamobile.mcloud.sdk.main.fragment.MoreOtherFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.chinamobile.mcloud.sdk.main.fragment.MoreOtherFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is forwarded before super records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

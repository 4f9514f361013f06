/*
 * Shows a pageable list of documents fetched through the host activity, with pull-to-refresh and a
 * management mode for batch download or delete. request() asks CloudSdkMoreNewsActivity to run
 * requestOneDayChange with the paging cursor mStartId and passes it callback. On a background
 * thread, callback parses the XML reply and posts it to the base fragment's handler. handleMessage
 * then either replaces the list or appends to it, and moves the cursor to the last item's
 * recordId. mDoing keeps pull gestures from starting overlapping requests. doBatch and
 * exitManaging switch the bottom-bar buttons, and isManging reads the mode back from those
 * buttons.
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
import com.chinamobile.mcloud.sdk.main.adapter.MoreDocumentAdapter;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadEvent;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Call;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MoreDocumentFragment extends CloudSdkBaseFragment{
    public NBSTraceUnit _nbs_trace;

    /**
     * Message code for a parsed reply whose resultCode is 0; handleMessage ignores every other
     * code.
     */
    private final int CODE_REQUEST_SUCCESS = 1;

    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRecyclerView;
    private CloudSdkCommonMultiStatusLayout mStatusLayout;
    private MoreDocumentAdapter mAdapter;
    private View mLayoutBottom, mLayoutDown, mLayoutManager, mLayoutDelete;
    /**
     * Paging cursor. A value of 0 means the next reply replaces the list; any other value is the
     * recordId of the last shown item, sent as startId to fetch the following page.
     */
    private long mStartId = 0;
    /**
     * Set while a request is in flight so that pull-down and pull-up are ignored until the
     * response has been handled.
     */
    private volatile boolean mDoing = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment", container);
        View view = inflater.inflate(R.layout.fragment_more_document, container, false);
        initView(view);
        initPullRefreshLayout(view);
        initBottom(view);
        // Runs after the views are bound, because both the no-network path and the reply handler
        // touch mStatusLayout and mAdapter.
        request();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment");
        return view;
    }

    private void initBottom(View view) {
        mLayoutBottom = view.findViewById(R.id.layoutBottom);
        mLayoutDown = view.findViewById(R.id.layoutDown);
        mLayoutManager = view.findViewById(R.id.layoutManager);
        mLayoutDelete = view.findViewById(R.id.layoutDelete);

        // Normal mode shows only the manage button; download and delete appear only in management
        // mode.
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);

        setOnNoDoubleClickListener(view, R.id.layoutDown,
                R.id.layoutManager, R.id.layoutDelete);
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

    private void doDown() {
        if (mAdapter.hasSelected()) {
            List<McsContentItem> data = mAdapter.getData();
            List<McsContentInfo> contentInfos = new ArrayList<>();
            for (McsContentItem selected : data) {
                // A selected item with a null contentInfo is skipped. If no selected item has one,
                // nothing happens and no toast is shown.
                if (selected.isSelected && selected.contentInfo != null) {
                    contentInfos.add(selected.contentInfo);
                }
            }
            if (!contentInfos.isEmpty()) {
                // The download starts, management mode ends and the toast shows only after the
                // network check passes and runs the lambda.
                DownLoadUtil.checkNetBeforeDown(getContext(), "请检查网络",
                        () -> {
                            DownloadEvent.getInstance().startMcsListDownload(contentInfos);
                            exitManaging();
                            showToast("已添加至下载列表");
                        });
            }
        } else {
            showToast("请先选择文档");
        }
    }

    private void doDelete() {
        if (mAdapter.hasSelected()) {
            List<McsContentItem> data = mAdapter.getData();
            List<String> ids = new ArrayList<>();
            for (McsContentItem selected : data) {
                // Only selected items with a non-empty contentID are deleted.
                if (selected.isSelected && (selected.contentInfo != null) &&
                    !TextUtils.isEmpty(selected.contentInfo.contentID)) {
                    ids.add(selected.contentInfo.contentID);
                }
            }
            if (!ids.isEmpty()) {
                // Management mode ends before the host activity is asked to delete. If the host is
                // not CloudSdkMoreNewsActivity, the mode still ends but nothing is deleted.
                exitManaging();
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudSdkMoreNewsActivity) {
                    CloudSdkMoreNewsActivity mainActivity = (CloudSdkMoreNewsActivity) activity;
                    mainActivity.deleteFile(ids);
                }
            }
        } else {
            showToast("请先选择文档");
        }
    }

    private void doBatch() {
        // Hiding the manage button while the bar is visible is exactly the state isManging reports
        // as management mode.
        mLayoutDown.setVisibility(View.VISIBLE);
        mLayoutDelete.setVisibility(View.VISIBLE);
        mLayoutManager.setVisibility(View.GONE);

        mAdapter.setManagerMode(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 退出管理模式
     */
    public void exitManaging() {
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);
        mLayoutManager.setVisibility(View.VISIBLE);

        mAdapter.setManagerMode(false);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 是否在管理界面
     */
    public boolean isManging() {
        // When the list is empty, handleMessage hides the bottom bar, so this returns false even
        // if management mode was entered.
        return (mLayoutBottom.getVisibility() == View.VISIBLE) &&
                (mLayoutManager.getVisibility() != View.VISIBLE);
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == CODE_REQUEST_SUCCESS) {
            // On the success path the in-flight flag is cleared here on the main thread; every
            // other outcome is cleared inside callback.
            mDoing = false;
            Object obj = msg.obj;
            if (obj instanceof McsQryOneDayChangeRsp) {
                McsQryOneDayChangeRsp rsp = (McsQryOneDayChangeRsp) obj;
                McsQryOneDayChangeResObject qryResentChangeRspObject = rsp.qryResentChangeRspObject;
                if (qryResentChangeRspObject != null && qryResentChangeRspObject.items != null) {
                    List<McsContentItem> items = qryResentChangeRspObject.items;
                    // A page of exactly one item turns pull-up off. An empty page leaves it on,
                    // because 0 != 1.
                    mPullRefreshLayout.setPullUpEnable(items.size() != 1);
                    // A cursor of 0 comes from the initial load, a pull-down or refreshData, so
                    // the reply replaces the whole list.
                    if (mStartId == 0) {
                        mAdapter.setData(items);
                    } else {
                        if (!items.isEmpty()) {
                            // The page starts from the cursor record, so a repeated first item is
                            // dropped. Example: mStartId 120 and reply ids [120, 119, 118] append
                            // only 119 and 118.
                            if (mStartId == items.get(0).recordId) {
                                items.remove(0);
                            }
                        }
                        mAdapter.addData(items);
                    }
                    // If the last item is null, the cursor resets to 0, so the next request
                    // reloads from the start.
                    McsContentItem lastItem = mAdapter.getItem(mAdapter.getItemCount() - 1);
                    mStartId = (lastItem != null) ? (lastItem.recordId) : 0;
                    mAdapter.notifyDataSetChanged();

                } else {
                    // A reply with no items clears the list only on a first-page load; while
                    // paging, the current list is kept.
                    if (mStartId == 0) {
                        mAdapter.setData(null);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Status, list and bottom-bar visibility are recomputed from the adapter count for
            // every success message, including one whose obj has an unexpected type.
            mStatusLayout.setStatus((mAdapter.getItemCount() == 0) ? CloudSdkCommonMultiStatusLayout.Status.EMPTY : CloudSdkCommonMultiStatusLayout.Status.NONE);
            mRecyclerView.setVisibility((mAdapter.getItemCount() == 0) ? View.GONE : View.VISIBLE);
            mLayoutBottom.setVisibility((mAdapter.getItemCount() == 0) ? View.GONE : View.VISIBLE);
        }
    }

    private void request() {
        // Without a network, mDoing stays false, so later pulls can still try again. The REFRESH
        // status shows the retry button.
        if (!NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
            showToast(" 网络异常，请检查网络后重试");
            mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            return;
        }
        mDoing = true;

        FragmentActivity activity = getActivity();
        if (activity instanceof CloudSdkMoreNewsActivity) {
            CloudSdkMoreNewsActivity mainActivity = (CloudSdkMoreNewsActivity) activity;
            // The type code, the cursor and the host's current date are passed as strings to the
            // host activity, which performs the network call.
            String type = "5";
            String startId = String.valueOf(mStartId);
            String curDate = mainActivity.getCurrentDate();
            mainActivity.requestOneDayChange(type, startId, curDate, callback);
        }
    }

    private void initView(View view) {
        mStatusLayout = (CloudSdkCommonMultiStatusLayout) view.findViewById(R.id.statusLayout);
        // Retry re-sends with the current mStartId, so a failed page load retries that same page.
        mStatusLayout.setRefreshBtnClickListener((v) -> request());

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mAdapter = new MoreDocumentAdapter();
        mAdapter.setOnItemClickListener((v, position) -> {
            McsContentItem item = mAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), CloudSdkDocumentPreviewActivity.class);
            // The preview screen receives the item's contentInfo under the INTENT_CONTENT_CLASS
            // key.
            intent.putExtra("INTENT_CONTENT_CLASS", item.contentInfo);
            startActivity(intent);
        });
        mAdapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClick(View v, int position) {
                // An item that is already selected is not counted again, so the adapter's
                // selection count stays in step with the isSelected flags.
                if (mAdapter != null && mAdapter.getItem(position) != null && !mAdapter.getItem(position).isSelected) {
                    mAdapter.getItem(position).isSelected = true;
                    mAdapter.addSelectCount();
                }

                // A long press always enters management mode, and it returns false even when the
                // pressed item was already selected.
                doBatch();
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化下拉上拉刷新控件
     */
    private void initPullRefreshLayout(View view) {

        mPullRefreshLayout = (CloudSdkPullRefreshLayout) view.findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(new CloudSdkPullRefreshLayout.onRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The spinner stops after 300 ms whether or not a request is started.
                mPullRefreshLayout.stopRefresh(300);
                if (!mDoing) {
                    // Resetting the cursor makes the reply replace the list. Pull-up is turned
                    // back on because an earlier single-item page may have turned it off.
                    mStartId = 0;
                    request();
                    mPullRefreshLayout.setPullUpEnable(true);
                }
            }

            @Override
            public void onUpRefresh() {
                mPullRefreshLayout.stopRefresh(300);
                // Pull-up fetches the page after mStartId and appends it.
                if (!mDoing) {
                    request();
                }
            }
        });
    }

    /**
     * OkHttp runs both methods off the main thread, so view changes are posted through mHandler.
     */
    private com.okhttp3.Callback callback = new com.okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // The in-flight flag is reset and the status layout offers its retry button.
            e.printStackTrace();
            mDoing = false;
            mHandler.post(() -> mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Records whether handleMessage will clear mDoing. The finally block clears it
            // otherwise: on a null body, a null parse result, a non-zero resultCode, or an
            // exception from reading or parsing.
            boolean posted = false;
            try {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    // This early return still passes through the finally block, so mDoing is
                    // reset.
                    return;
                }
                String xml = responseBody.string();
                McsQryOneDayChangeRsp rsp = XmlUtil.xml2Object(xml,
                        McsQryOneDayChangeRsp.class);
                if (rsp != null && rsp.resultCode == 0) {
                    mHandler.obtainMessage(CODE_REQUEST_SUCCESS, rsp).
                            sendToTarget();
                    posted = true;
                }
            } finally {
                if (!posted) {
                    mDoing = false;
                }
            }
        }
    };

    /**
     * Loads data on selection only when the list is empty and a network is up, so a populated list
     * is not reloaded.
     */
    public void onPageSelected() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        if (count == 0 && NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
            refreshData();
        }
    }

    public void refreshData() {
        // Unlike the pull-down path, this does not check mDoing before sending the request.
        mStartId = 0;
        request();
        mPullRefreshLayout.setPullUpEnable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket each lifecycle callback around its super call, so their begin
        // and end order must stay as it is.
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
                "com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

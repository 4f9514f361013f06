/*
 * Shows one day's changed pictures in a grid and lets the user preview, download or delete them.
 * Pages are fetched through the hosting CloudSdkMoreNewsActivity. A pull-down or refreshData
 * resets the record-id cursor mStartId to 0 so the list is replaced, while a pull-up appends from
 * the last loaded record. The mDoing flag blocks overlapping pull requests: request sets it, and
 * either the network callback or handleMessage clears it. A successful response reaches the
 * adapter and views only through mHandler. A bottom bar switches between normal mode and a manage
 * mode in which selected items can be downloaded or deleted.
 */
package com.chinamobile.mcloud.sdk.main.fragment;

import android.graphics.Rect;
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
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeResObject;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.activity.CloudSdkMoreNewsActivity;
import com.chinamobile.mcloud.sdk.main.adapter.MorePictureAdapter;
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

/**
 * The NBS calls in the lifecycle overrides report each callback to the instrumentation session
 * around the matching super call.
 */
@NBSInstrumented
public class MorePictureFragment extends CloudSdkBaseFragment {

    public NBSTraceUnit _nbs_trace;

    private CloudSdkCommonMultiStatusLayout mStatusLayout;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * mLayoutBottom holds the other three; manage mode is shown by hiding mLayoutManager and
     * showing mLayoutDown and mLayoutDelete.
     */
    private View mLayoutBottom, mLayoutDown, mLayoutManager, mLayoutDelete;
    private MorePictureAdapter mAdapter;
    /**
     * The what value that handleMessage matches for a parsed, successful page.
     */
    private final int CODE_REQUEST_SUCCESS = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this.isVisible());
        super.onPause();
    }

    /**
     * Paging cursor: 0 means the next response replaces the list; after each successful page it
     * holds the recordId of the last loaded item.
     */
    private long mStartId = 0;
    /**
     * Volatile because the network callback writes it and the refresh listeners read it, possibly
     * on different threads.
     */
    private volatile boolean mDoing = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment",container);
        View inflate = inflater.inflate(R.layout.fragment_more_picture, container, false);
        // initView must run before request, because an offline request immediately sets a status
        // on mStatusLayout.
        initView(inflate);
        initPullRefreshLayout(inflate);
        initBottom(inflate);
        request();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment");
        return inflate;
    }

    private void initBottom(View inflate) {
        mLayoutBottom = inflate.findViewById(R.id.layoutBottom);
        mLayoutDown = inflate.findViewById(R.id.layoutDown);
        mLayoutManager = inflate.findViewById(R.id.layoutManager);
        mLayoutDelete = inflate.findViewById(R.id.layoutDelete);

        // Only the manage button is visible at start, so isManging is false until doBatch runs.
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);
        // Clicks on these three ids arrive in onClickNoDouble.
        setOnNoDoubleClickListener(inflate, R.id.layoutDown, R.id.layoutManager, R.id.layoutDelete);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        int i = v.getId();
        if (i == R.id.layoutManager) {
            doBatch();

        } else if (i == R.id.layoutDown) {
            doDown();

        } else if (i == R.id.layoutDelete) {
            doDelete();
        }
    }

    /**
     * True only after doBatch and before exitManaging, and only while the bottom bar is shown; an
     * empty list hides the bar, so this returns false.
     */
    public boolean isManging() {

        return mLayoutBottom.getVisibility() == View.VISIBLE && mLayoutManager.getVisibility() != View.VISIBLE;
    }

    /**
     * Undoes doBatch and redraws all rows so their selection state reflects normal mode.
     */
    public void exitManaging() {
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);
        mLayoutManager.setVisibility(View.VISIBLE);
        mAdapter.setManagerMode(false);
        mAdapter.notifyDataSetChanged();
    }

    private void doDelete() {

        // With nothing selected, a toast prompts the user and manage mode stays on.
        if (!mAdapter.hasSelected()) {

            showToast("请先选择图片");
            return;
        }

        List<McsContentItem> list = mAdapter.getData();
        List<String> ids = new ArrayList<>();
        for (McsContentItem item : list) {

            // Items without contentInfo or with an empty contentID are skipped; if every selected
            // item is skipped, the method returns without leaving manage mode.
            if (item.isSelected && item.contentInfo != null && !TextUtils.isEmpty(item.contentInfo.contentID)) {
                ids.add(item.contentInfo.contentID);
            }
        }

        if (ids.isEmpty()) {
            return;
        }

        // Manage mode is left before the host deletes, and it is left even when the host is not
        // CloudSdkMoreNewsActivity and nothing is deleted.
        exitManaging();

        FragmentActivity context = getActivity();
        if (context instanceof CloudSdkMoreNewsActivity) {
            ((CloudSdkMoreNewsActivity) context).deleteFile(ids);
        }
    }

    /**
     * Enters manage mode; the adapter is told to redraw every row so selection controls appear.
     */
    private void doBatch() {
        mLayoutDown.setVisibility(View.VISIBLE);
        mLayoutDelete.setVisibility(View.VISIBLE);
        mLayoutManager.setVisibility(View.GONE);
        mAdapter.setManagerMode(true);
        mAdapter.notifyDataSetChanged();
    }

    private void doDown() {

        if (!mAdapter.hasSelected()) {

            showToast("请先选择图片");
            return;
        }

        List<McsContentItem> items = mAdapter.getData();
        List<McsContentInfo> list = new ArrayList<>();
        for (McsContentItem item : items) {

            // Unlike doDelete, no contentID check is made here; any selected item with contentInfo
            // is queued.
            if (item.isSelected && item.contentInfo != null) {
                list.add(item.contentInfo);
            }
        }

        if (list.isEmpty()) {
            return;
        }

        // Queuing the download, leaving manage mode and the confirmation toast all happen inside
        // the callback given to checkNetBeforeDown, together with a network prompt message.
        DownLoadUtil.checkNetBeforeDown(getContext(), "请检查网络", () -> {
            DownloadEvent.getInstance().startMcsListDownload(list);
            exitManaging();
            showToast("已添加至下载列表");
        });
    }

    private void initPullRefreshLayout(View v) {
        mPullRefreshLayout = v.findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(new CloudSdkPullRefreshLayout.onRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The indicator is stopped before the mDoing check, so an ignored pull still
                // dismisses it.
                mPullRefreshLayout.stopRefresh(300);
                if (mDoing) {
                    return;
                }

                // Resetting the cursor makes handleMessage replace the list; pull-up is re-enabled
                // because a one-item page may have disabled it.
                mStartId = 0;
                request();
                mPullRefreshLayout.setPullUpEnable(true);
            }

            @Override
            public void onUpRefresh() {
                mPullRefreshLayout.stopRefresh(300);
                if (mDoing) {
                    return;
                }

                // The cursor is kept, so the next page starts after the last loaded record.
                request();
            }
        });
    }

    private void initView(View v) {

        mStatusLayout = v.findViewById(R.id.statusLayout);
        // The retry button repeats the request with the current cursor.
        mStatusLayout.setRefreshBtnClickListener(view -> request());

        mRecyclerView = v.findViewById(R.id.recyclerView);
        mAdapter = new MorePictureAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets a 1dp offset on all four sides, so neighbouring items are
                // separated by twice that.
                int dip2px = SystemUtil.dip2px(view.getContext(), 1);
                outRect.top = outRect.bottom = outRect.left = outRect.right = dip2px;
            }
        });

        mAdapter.setOnItemClickListener((view, position) -> {

            // The preview screen reads the whole current list and the tapped position from static
            // ZoomActivityData fields, which must be set before the activity is started.
            McsTypeChangeInfo changeInfo = new McsTypeChangeInfo();
            changeInfo.contentItems = mAdapter.getData();

            ZoomActivityData.position = position;
            ZoomActivityData.info = changeInfo;
            ZoomActivityData.showBottom = true;
            ZoomActivityData.bean = null;
            ZoomActivityData.zoomType = 1;

            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
        });
        mAdapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClick(View v, int position) {

                // A long press selects the item if it is not already selected, so the select count
                // is raised at most once per item; the press then always enters manage mode.
                if (mAdapter != null && mAdapter.getItem(position) != null && !mAdapter.getItem(position).isSelected) {
                    mAdapter.getItem(position).isSelected = true;
                    mAdapter.addSelectCount();
                }

                doBatch();
                return false;
            }
        });
    }

    private void request() {

        // When offline, the toast and retry status are shown and mDoing is left unchanged.
        if (!NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {

            showToast(" 网络异常，请检查网络后重试");
            mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            return;
        }

        mDoing = true;
        FragmentActivity context = getActivity();
        if (context instanceof CloudSdkMoreNewsActivity) {
            CloudSdkMoreNewsActivity activity = (CloudSdkMoreNewsActivity) context;
            // Passes "1", the cursor as a decimal string, the activity's current date, and
            // callback to receive the result.
            activity.requestOneDayChange("1", String.valueOf(mStartId), activity.getCurrentDate(), callback);
        }

    }

    /**
     * Only a parsed response with result code 0 is posted to mHandler, so adapter and views are
     * only touched in handleMessage, which then clears mDoing; every other outcome clears it here,
     * and a failure shows the retry status through mHandler.
     */
    private com.okhttp3.Callback callback = new com.okhttp3.Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            e.printStackTrace();
            mDoing = false;
            mHandler.post(() -> mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH));
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // Records whether the response was handed to mHandler; the finally block clears mDoing
            // on every other path, including an empty body, a null or non-zero result, and an
            // exception from reading or parsing.
            boolean posted = false;
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }

                McsQryOneDayChangeRsp rsp = XmlUtil.xml2Object(body.string(), McsQryOneDayChangeRsp.class);
                if (rsp == null || rsp.resultCode != 0) {
                    return;
                }

                // The parsed response travels as msg.obj.
                mHandler.obtainMessage(CODE_REQUEST_SUCCESS, rsp).sendToTarget();
                posted = true;
            } finally {
                if (!posted) {
                    mDoing = false;
                }
            }
        }
    };

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == CODE_REQUEST_SUCCESS) {
            // Cleared first, so later pulls are allowed whatever the page contains.
            mDoing = false;

            if (msg.obj instanceof McsQryOneDayChangeRsp) {

                McsQryOneDayChangeRsp response = (McsQryOneDayChangeRsp) msg.obj;
                McsQryOneDayChangeResObject changeRsp = response.qryResentChangeRspObject;

                if (changeRsp != null && changeRsp.items != null) {

                    // Pull-up stays enabled for every page size except exactly one; an empty list
                    // keeps it enabled.
                    mPullRefreshLayout.setPullUpEnable(changeRsp.items.size() != 1);

                    List<McsContentItem> items = changeRsp.items;
                    // Cursor 0 means a refresh, so the page replaces the list instead of being
                    // appended.
                    if (mStartId == 0) {
                        mAdapter.setData(items);
                    } else {

                        // A later page can begin with the anchor record already shown; for
                        // example, with cursor 57 and page [57, 58, 59], only 58 and 59 are
                        // appended, and the cursor becomes 59.
                        if (!items.isEmpty() && mStartId == items.get(0).recordId) {
                            items.remove(0);
                        }
                        mAdapter.addData(items);
                    }

                    // The next page starts from the record id of the last loaded item
                    McsContentItem item = mAdapter.getItem(mAdapter.getItemCount() - 1);
                    mStartId = item != null ? item.recordId : 0;
                    mAdapter.notifyDataSetChanged();

                } else {

                    // A page without items clears the list only on a refresh; on a later page the
                    // loaded items are kept.
                    if (mStartId == 0) {
                        mAdapter.setData(null);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Status, grid and bottom bar all follow the item count; hiding the bar when the list
            // is empty also makes isManging return false.
            mStatusLayout.setStatus(mAdapter.getItemCount() == 0 ? CloudSdkCommonMultiStatusLayout.Status.EMPTY : CloudSdkCommonMultiStatusLayout.Status.NONE);
            mRecyclerView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            mLayoutBottom.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }


    public void onPageSelected() {

        // mAdapter is created in initView, so this guards against calls made before the view
        // exists.
        if (mAdapter == null) {
            return;
        }

        // Loads only when the list is empty and a network connection is active, so switching back
        // to a filled page does not reload it.
        if (mAdapter.getItemCount() == 0 && NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {

            refreshData();
        }
    }

    /**
     * Works like the pull-down path, but it does not check mDoing before requesting.
     */
    public void refreshData() {

        mStartId = 0;
        request();
        mPullRefreshLayout.setPullUpEnable(true);
    }

    @Override
    public void onStart() {
        // Session start is reported before super.onStart and its end after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment");
    }

    @Override
    public void onResume() {
        // Resume is bracketed in the same way, before and after super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment");
    }
}

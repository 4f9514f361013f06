/*
 * Shows a paged list of videos that the host CloudSdkMoreNewsActivity fetches with its
 * one-day-change query, plays a tapped video, and offers a batch mode for downloading or deleting
 * the selected ones. onCreateView wires the pull-refresh layout, the bottom bar and the list, then
 * calls request, which passes mStartId as the paging cursor and the shared callback. A successful
 * reply goes through mHandler to handleMessage, which replaces or appends adapter data and moves
 * mStartId to the recordId of the last shown item. The volatile mDoing flag is set while a request
 * is pending, and the pull-refresh handlers ignore gestures while it is set.
 */
package com.chinamobile.mcloud.sdk.main.fragment;

import android.content.Context;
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
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeResObject;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.activity.CloudSdkMoreNewsActivity;
import com.chinamobile.mcloud.sdk.main.adapter.MoreVideoAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MoreVideoFragment extends CloudSdkBaseFragment{
    public NBSTraceUnit _nbs_trace;
    private CloudSdkCommonMultiStatusLayout mStatusLayout;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private MoreVideoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * mLayoutBottom is the bottom bar; mLayoutManager is its button for entering batch mode, not a
     * RecyclerView layout manager. Batch mode has no flag of its own: it is read back from these
     * views' visibility in isManging.
     */
    private View mLayoutBottom, mLayoutManager, mLayoutDown, mLayoutDelete;

    /**
     * The Message.what value that the network callback and handleMessage use to recognise a
     * successful reply.
     */
    private final int CODE_REQUEST_SUCCESS = 1;
    /**
     * The paging cursor. Zero means the next reply replaces the list; otherwise it holds the
     * recordId of the last item shown and is sent as the start of the next request.
     */
    private long mStartId = 0;

    /**
     * Logs the three playback URLs, then opens the player by route with the whole content info
     * under the key "data"; the context argument is not read.
     */
    private void didSelectVideoWithFileNode(Context context, McsContentInfo data) {
        Logger.i("File", "视频高清播放地址:" + data.presentHURL);
        Logger.i("File", "视频标清播放地址:" + data.presentURL);
        Logger.i("File", "视频流畅播放地址:" + data.presentLURL);

        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity", params);
    }

    // 批量管理
    private void doBatch() {
        // Enters batch mode: the download and delete buttons appear and the manage button hides,
        // which isManging reports as true; the full redraw lets the adapter show its selection
        // state.
        mLayoutDown.setVisibility(View.VISIBLE);
        mLayoutDelete.setVisibility(View.VISIBLE);
        mLayoutManager.setVisibility(View.GONE);
        mAdapter.setManagerMode(true);
        mAdapter.notifyDataSetChanged();
    }

    // 批量删除
    private void doDelete() {
        if (!mAdapter.hasSelected()) {
            showToast("请先选择视频");
            return;
        }
        List<McsContentItem> all = mAdapter.getData();
        List<String> list = new ArrayList<>();
        for (McsContentItem item : all) {
            // Only selected items with a non-empty contentID are sent. If none qualify, nothing
            // happens and batch mode stays on.
            if (item.isSelected && item.contentInfo != null && !TextUtils.isEmpty(item.contentInfo.contentID)) {
                list.add(item.contentInfo.contentID);
            }
        }
        if (!list.isEmpty()) {
            // Batch mode ends before the activity is asked to delete. If the host is not a
            // CloudSdkMoreNewsActivity, the selection is cleared and nothing is deleted.
            exitManaging();
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudSdkMoreNewsActivity) {
                ((CloudSdkMoreNewsActivity) activity).deleteFile(list);
            }
        }
    }

    // 批量下载
    private void doDown() {
        if (!mAdapter.hasSelected()) {
            showToast("请先选择视频");
            return;
        }
        List<McsContentItem> all = mAdapter.getData();
        List<McsContentInfo> list = new ArrayList<>();
        for (McsContentItem item : all) {
            // Unlike delete, a selected item needs only non-null contentInfo here; a contentID is
            // not required.
            if (item.isSelected && item.contentInfo != null) {
                list.add(item.contentInfo);
            }
        }
        if (!list.isEmpty()) {
            // Starting the download, leaving batch mode and the toast all wait for the callback
            // given to checkNetBeforeDown, so batch mode stays on until that callback runs.
            DownLoadUtil.checkNetBeforeDown(getContext(), "请检查网络", () -> {DownloadEvent.getInstance().startMcsListDownload(list);
                exitManaging();
                showToast("已添加至下载列表");});

        }
    }

    private void initBottom(@NonNull View view) {
        mLayoutBottom = view.findViewById(R.id.layoutBottom);
        mLayoutDown = view.findViewById(R.id.layoutDown);
        mLayoutManager = view.findViewById(R.id.layoutManager);
        mLayoutDelete = view.findViewById(R.id.layoutDelete);
        // The bar starts in normal mode, with only the manage button showing.
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);
        setOnNoDoubleClickListener(view, R.id.layoutDown, R.id.layoutManager, R.id.layoutDelete);
    }

    private void initPullRefreshLayout(@NonNull View view) {
        mPullRefreshLayout = view.findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(new CloudSdkPullRefreshLayout.onRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The indicator is stopped before the mDoing check, so it is dismissed even when
                // the gesture is ignored.
                mPullRefreshLayout.stopRefresh(300);
                if (mDoing) {
                    return;
                }
                // A pull-down resets the cursor so handleMessage replaces the list, and it
                // re-enables pull-up, which a one-item page may have turned off.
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
                // A pull-up keeps mStartId, so the request continues after the last recordId
                // shown.
                request();
            }
        });
    }

    /**
     * Marked volatile because the network callback writes it while the main thread reads it.
     */
    private volatile boolean mDoing = false;
    private void initView(@NonNull View view) {
        mStatusLayout = view.findViewById(R.id.statusLayout);
        // The retry button keeps the current mStartId instead of resetting it, so it repeats the
        // page that failed.
        mStatusLayout.setRefreshBtnClickListener(view1 -> {
            request();
        });

        // 视频等媒体
        {
            mRecyclerView = view.findViewById(R.id.recyclerView);
            mAdapter = new MoreVideoAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // One dp on every side puts a two dp gap between neighbouring items.
                    int drawable_item_1 = SystemUtil.dip2px(view.getContext(), 1);
                    outRect.top = drawable_item_1;
                    outRect.bottom = drawable_item_1;
                    outRect.left = drawable_item_1;
                    outRect.right = drawable_item_1;
                }
            });
            // A tap opens the player with the tapped item's content info.
            mAdapter.setOnItemClickListener((itemView, position) -> {
                McsContentItem item = mAdapter.getItem(position);
                didSelectVideoWithFileNode(view.getContext(), item.contentInfo);
            });
            mAdapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener() {
                @Override
                public boolean onLongClick(View itemView, int position) {
                    // A long press selects the item if it is not already selected, raising the
                    // adapter's selected count, and then always enters batch mode.
                    if (mAdapter != null && mAdapter.getItem(position) != null && !mAdapter.getItem(position).isSelected) {
                        mAdapter.getItem(position).isSelected = true;
                        mAdapter.addSelectCount();
                    }
                    doBatch();
                    return false;
                }
            });
        }
    }

    private void request() {
        // When offline, the view shows the refresh status and mDoing is left as it was.
        if (!NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
            showToast(" 网络异常，请检查网络后重试");
            mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            return;
        }
        mDoing = true;
        FragmentActivity activity = getActivity();
        if (activity instanceof CloudSdkMoreNewsActivity) {
            CloudSdkMoreNewsActivity ac = (CloudSdkMoreNewsActivity) activity;
            // All arguments are strings: a fixed "3", the cursor in decimal and the activity's
            // current date. The reply arrives in callback.
            ac.requestOneDayChange(
                    "3",
                    String.valueOf(mStartId),
                    ac.getCurrentDate(),
                    callback);
        }
    }

    /**
     * Public so the host can leave batch mode; it reverses each visibility change made by doBatch.
     */
    public void exitManaging() {
        mLayoutDown.setVisibility(View.GONE);
        mLayoutDelete.setVisibility(View.GONE);
        mLayoutManager.setVisibility(View.VISIBLE);
        mAdapter.setManagerMode(false);
        mAdapter.notifyDataSetChanged();
    }

    private com.okhttp3.Callback callback = new com.okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // On failure mDoing is cleared at once, and the status change is posted through
            // mHandler so it runs on the handler's thread.
            e.printStackTrace();
            mDoing = false;
            mHandler.post(() -> mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // posted records whether clearing mDoing has been passed on to handleMessage. The
            // finally block clears it on every other exit, including the early return on a null
            // body and exceptions thrown while parsing.
            boolean posted = false;
            try {
                ResponseBody body = response.body();
                if(body == null) return;
                String result = body.string();
                McsQryOneDayChangeRsp rsp = XmlUtil.xml2Object(result, McsQryOneDayChangeRsp.class);
                if (rsp != null && rsp.resultCode == 0) {
                    // View updates are handed to handleMessage through mHandler instead of being made
                    // in this network callback. A null body, an unparsable reply or a non-zero
                    // resultCode changes nothing on screen. mDoing stays set until handleMessage
                    // has moved the paging cursor.
                    mHandler.obtainMessage(CODE_REQUEST_SUCCESS, rsp).sendToTarget();
                    posted = true;
                }
            } finally {
                if (!posted) mDoing = false;
            }
        }
    };

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == CODE_REQUEST_SUCCESS) {
            mDoing = false;
            if (msg.obj instanceof McsQryOneDayChangeRsp) {
                McsQryOneDayChangeResObject resObject = ((McsQryOneDayChangeRsp) msg.obj).qryResentChangeRspObject;
                if (resObject != null && resObject.items != null) {
                    List<McsContentItem> list = resObject.items;
                    // Pull-up is turned off only when the page holds exactly one item. Any other
                    // size, zero included, leaves it on.
                    mPullRefreshLayout.setPullUpEnable(list.size() != 1);
                    if(mStartId == 0) {
                        mAdapter.setData(list);
                    } else {
                        // A later page can begin with the item the cursor points at. For example,
                        // with mStartId 105 and a page with recordIds 105, 104, 103, the 105 entry
                        // is dropped so only 104 and 103 are appended.
                        if (!list.isEmpty() && mStartId == list.get(0).recordId) {
                            list.remove(0);
                        }
                        mAdapter.addData(list);
                    }
                    // The cursor is taken from the adapter's last item after merging, not from the
                    // page. If getItem yields null, it falls back to 0, so the next request starts
                    // again from the beginning.
                    McsContentItem item = mAdapter.getItem(mAdapter.getItemCount() - 1);
                    mStartId = item != null ? item.recordId : 0;
                    mAdapter.notifyDataSetChanged();
                } else if (mStartId == 0) {
                    mAdapter.setData(null);
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Runs for every success message. An empty adapter shows the EMPTY status and hides
            // both the list and the bottom bar.
            mStatusLayout.setStatus(mAdapter.getItemCount() == 0 ? CloudSdkCommonMultiStatusLayout.Status.EMPTY : CloudSdkCommonMultiStatusLayout.Status.NONE);
            mRecyclerView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            mLayoutBottom.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isManging() {
        // Batch mode is reported when the bar is visible but the manage button is not, which
        // matches the state doBatch sets.
        return mLayoutBottom.getVisibility() == View.VISIBLE && mLayoutManager.getVisibility() != View.VISIBLE;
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin( this.getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MoreVideoFragment",container );
        View contentView = inflater.inflate(R.layout.frament_more_video, container, false);
        initPullRefreshLayout(contentView);
        initBottom(contentView);
        initView(contentView);
        // The first request is sent only after the init methods have run, because request and
        // handleMessage use mStatusLayout, mAdapter, mPullRefreshLayout and the bottom views that
        // they assign.
        request();
        NBSFragmentSession.fragmentOnCreateViewEnd( this.getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MoreVideoFragment");
        return contentView;
    }

    public void onPageSelected() {
        // A null adapter means initView has not run, so there is nothing to refresh yet.
        if (mAdapter == null) {
            return;
        }
        // Loads lazily: only when the list is empty and a network is connected.
        if (mAdapter.getItemCount() == 0 && NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
            refreshData();
        }
    }

    /**
     * Does the same as a pull-down, but without the mDoing check, so it can start a request while
     * another is pending.
     */
    public void refreshData() {
        mStartId = 0;
        request();
        mPullRefreshLayout.setPullUpEnable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the following lifecycle overrides only add instrumentation calls around the
        // superclass call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MoreVideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MoreVideoFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MoreVideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.main.fragment.MoreVideoFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

/*
 * Shows a vertical list of the channels under one station, fetched over the network by station ID,
 * and reports taps on a channel to a registered callback. initChannelListView must be called once
 * after construction: it binds the list, spinner and retry views, builds the adapter and starts
 * the first load through setTVData. The network callback stores the parsed bean in a field, then
 * posts the UI update to the list view, which fills the adapter, marks the item matching pId as
 * selected and scrolls to it. A failed load shows the retry view, whose button goes through
 * onClick to request again.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.station.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVViewClickCallbackInterface;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.parse.MGSVParseTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.adapters.MGSVStationContentRecyclerAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.interfaces.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @description：频道 选择 自定义 View
 */
@NBSInstrumented
public class ChannelView extends MGSVBaseLinearLayout {
    /**
     * Set by initChannelListView; setTVData uses it to obtain the server instance.
     */
    private Context context;
    /**
     * Station ID sent with each load and retry, and the channel ID to mark as selected once data
     * arrives.
     */
    private String vomsID,pId;

    // 频道数据设置监听
    private IMGSVViewClickCallbackInterface mChannelPopViewInterface;

    // 加载状态 加载小圆圈控件
    private ProgressBar loadingView;

    // 加载失败 重试 View
    private View errViewRetry;
    // 电视台下频道 流内容 容器
    private RecyclerView channelContent;

    private MGSVStationContentRecyclerAdapter mMGSVStationContentRecyclerAdapter;
    /**
     * Last parsed response; the item click listener reads channel IDs from it by position, so it
     * has to line up with the rows the adapter shows.
     */
    private MGSVTVDataBean mMGSVTVDataBean;

    public ChannelView(Context context) {
        super(context);
    }

    public ChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_station_content;
    }

    public void initChannelListView(Context context, String vomsID, String pId) {
        this.context = context;
        this.vomsID = vomsID;
        this.pId=pId;

        channelContent = findViewById(R.id.rv_channel_content);

        loadingView = (ProgressBar) bindView(R.id.pb_loading_channels);

        errViewRetry = bindView(R.id.err_view_retry_channels);
        // The click reaches this view's onClick, which only acts on this button's ID.
        errViewRetry.findViewById(R.id.retry_button).setOnClickListener(this);

        mMGSVStationContentRecyclerAdapter = new MGSVStationContentRecyclerAdapter(context);
        mMGSVStationContentRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MGSVTVDataBean.DataListItem mDataListItem = mMGSVStationContentRecyclerAdapter.getData(position);
                // Marks the tapped channel as selected in the adapter, using the pID at the same
                // position in the stored bean.
                mMGSVStationContentRecyclerAdapter.setContentId(mMGSVTVDataBean.getDataList().get(position).getpID());
                if (mChannelPopViewInterface != null) {
                    mChannelPopViewInterface.onItemClick(mDataListItem, view);
                }
            }
        });

        // The request starts before the adapter and layout manager are attached; its result is
        // applied in a Runnable posted to the list view.
        setTVData(vomsID);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        channelContent.setAdapter(mMGSVStationContentRecyclerAdapter);
        channelContent.setHasFixedSize(true);
        channelContent.setLayoutManager(mLinearLayoutManager);

    }

    private void setTVData(String vomsID) {
        // Shows the spinner and hides the retry view while the request is in flight.
        setLoading(true, false);
        MGSVServer.getMGSVServer(context).getTVData(vomsID, new MGSVNetHandler() {
            @Override
            public void onFail(String arg1) {
                // View changes are posted to the list view so they run on its UI thread, not on
                // the thread delivering this callback.
                channelContent.post(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false, true);
                    }
                });
            }

            @Override
            public void onSuccess(String arg0) {
                // Parsing happens in the callback itself; only the adapter and view updates are
                // posted.
                mMGSVTVDataBean = MGSVParseTools.parseMGSVTVDataBean(arg0);
                channelContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter keeps its current selected-station position across the
                        // refresh; then the selection is set to pId and the list scrolls to the
                        // row the adapter finds for it.
                        mMGSVStationContentRecyclerAdapter.setData(mMGSVTVDataBean.getDataList(),mMGSVStationContentRecyclerAdapter.getSelectStationPosition());
                        mMGSVStationContentRecyclerAdapter.setContentId(pId);
                        channelContent.smoothScrollToPosition(mMGSVStationContentRecyclerAdapter.getSelectedStationPosition(pId));
                        setLoading(false, false);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.retry_button) {
            // With no station ID nothing can be requested, so the retry view stays shown.
            if (!TextUtils.isEmpty(vomsID))
                setTVData(vomsID);
            else
                setLoading(false, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setChannelDataCallBackInterface(IMGSVViewClickCallbackInterface mChannelPopViewInterface) {
        this.mChannelPopViewInterface = mChannelPopViewInterface;

    }

    /**
     * @param loading  是否正在加载
     * @param retryBtn 是否显示 重试button
     * @description: 设置  加载状态
     */
    private void setLoading(boolean loading, boolean retryBtn) {
        // Each flag maps to VISIBLE or GONE on its own; callers pass (true, false) while loading,
        // (false, false) on success and (false, true) on failure.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        errViewRetry.setVisibility(retryBtn ? View.VISIBLE : View.GONE);
    }

}

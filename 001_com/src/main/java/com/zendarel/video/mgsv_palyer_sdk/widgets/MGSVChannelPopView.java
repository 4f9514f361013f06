/*
 * A channel-picker panel: it inflates mgsv_video_channel_popup into itself, fills mChannelList
 * with 50 generated live-channel beans, and shows them in a ListView through
 * MGSVChannelListAdapter. Tapping a row hands that row's bean and view to the
 * IMGSVViewClickCallbackInterface set through setChannelDataCallBackInterface, so the caller
 * decides what happens next. All setup runs in initPopView, which every constructor calls right
 * after super, so the list and adapter exist as soon as the view is built.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVViewClickCallbackInterface;
import com.zendarel.video.mgsv_palyer_sdk.widgets.adpater.MGSVChannelListAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoChannelBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类名称：MGSVChannelPopView<br>
 * 类描述：视频切换选台弹出层popwindow<br>
 */
@NBSInstrumented
public class MGSVChannelPopView extends MGSVBaseLinearLayout {
    /**
     * Holds the result of inflate; because this view is the attached root, that result is this
     * view itself.
     */
    private LinearLayout mChannelPopViewLayout;
    private Context mContext;
    /**
     * The same list object backs the adapter and the item-click handler, so a row's position
     * indexes straight into it.
     */
    private List<MGSVVideoChannelBean> mChannelList;
    /**
     * 频道播放model代理
     */
    private IMGSVViewClickCallbackInterface mChannelPopViewInterface;

    /**
     * 构造方法
     *
     * @param context
     */
    public MGSVChannelPopView(Context context) {
        super(context);
        initPopView(context);
    }

    public MGSVChannelPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPopView(context);
    }

    public MGSVChannelPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPopView(context);
    }

    /**
     * Supplies the layout that initPopView inflates into this view.
     */
    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_video_channel_popup;
    }

    /**
     * Field initializers run after super returns and before the constructor body, so this list
     * already exists when the constructors call initPopView.
     */
    private List<String> ulrList = new ArrayList<>();
    /**
     * 初始化布局
     *
     * @param context
     */
    public void initPopView(Context context) {
        mChannelList = new ArrayList<>();
        // Fifty entries in all, the same five strings repeated ten times in a fixed order.
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=cctv5hd");
        ulrList.add("http://203.0.113.24:8088/wd_r4/dfl/dongfangwshd/350/index.m3u8?jid=东方卫视普清_LIVE_M3U8_54");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=live&jid=liveseek_84");
        ulrList.add("http://203.0.113.10:8080/gslbadapter/forwardServlet?type=vod_56");
        ulrList.add("http://203.0.113.24:8088/800033/20160115/16/3011040848/3011043162/3011040857_63.mp4.m3u8?is_ec=1");

        // pID is built by string concatenation, so i = 12 gives 63028876012 rather than a numeric
        // sum; every bean is typed LIVE, and its name and now-playing text end with the index.
        for (int i = 0; i < 50; i++) {
            MGSVVideoChannelBean bean = new MGSVVideoChannelBean();
            bean.setName("湖北卫视" + i);
            bean.setpID("630288760" + i);
            bean.setVideoType("LIVE");
            bean.setNowPlaying("好久不见" + i);
            mChannelList.add(bean);
        }

        mContext = context;
        // With this view as root, inflate adds the layout's children here and returns this view,
        // which the cast then stores.
        mChannelPopViewLayout = (LinearLayout) LayoutInflater.from(context).inflate(getResLayoutId(), this);

        // The list row id must exist in mgsv_video_channel_popup, or the cast and the setAdapter
        // call below fail.
        ListView channelListView = (ListView) bindView(R.id.lv_channel_list);
        // The adapter gets the same list object that the click handler indexes.
        MGSVChannelListAdapter mChannelAdapter = new MGSVChannelListAdapter(context, mChannelList);
        channelListView.setAdapter(mChannelAdapter);

        // 设置item监听
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter and exit instrumentation calls must stay paired around the body; any
                // early return added here should still reach onItemClickExit.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Clicks are ignored until a callback is set and while the list is empty;
                // otherwise the bean at the tapped position and the tapped row view are passed on.
                if (null != mChannelPopViewInterface && null != mChannelList && mChannelList.size() > 0) {
                    mChannelPopViewInterface.onItemClick(mChannelList.get(position), view);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Both scroll callbacks are empty, so this listener leaves scrolling behaviour unchanged.
        channelListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * The overridden click handler only runs the paired instrumentation calls and takes no action
     * of its own.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置回调接口
     */
    public void setChannelDataCallBackInterface(IMGSVViewClickCallbackInterface channelPopViewInterface) {
        this.mChannelPopViewInterface = channelPopViewInterface;
    }
}

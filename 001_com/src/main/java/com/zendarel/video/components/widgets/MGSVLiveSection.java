/*
 * Builds a live-programme panel with two tabs: a dated programme guide (a day list plus that day's
 * programme items) and a station view (a station list plus station content). Requests go through
 * MGSVServer. Their callbacks parse the response and post Messages to MyHandler, which calls back
 * into this view to update adapters, spinners and the retry or timeout text. Callers are expected
 * to set the pID, page id and fallback vomsID before setData or the station tab is used, because
 * both read mPID. The fields categoryId, mMGSVTVDataBean, isFirst and clickCount carry state
 * between the station request, the tab clicks and the station responses.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.layoutmanager.ScrollMiddleLinearLayoutManager;
import com.zendarel.video.components.widgets.live.adapters.MGSVProgramContentRecyclerAdapter;
import com.zendarel.video.components.widgets.live.adapters.MGSVProgramRecyclerAdapter;
import com.zendarel.video.components.widgets.live.adapters.MGSVStationContentRecyclerAdapter;
import com.zendarel.video.components.widgets.live.adapters.MGSVStationRecyclerAdapter;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVVideoControllerView;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVProgrammeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.interfaces.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/***
 * MGSVLiveSection: externally interface
 */
@NBSInstrumented public class MGSVLiveSection  extends MGSVBaseLinearLayout {

    /**
     * Context passed to initWidget; used for resources, adapter construction and MGSVServer
     * lookup.
     */
    private Context mContext;

    /**
     * Id used to find the video controller inside the play widget; a view tagged with the id's
     * string form is the fallback.
     */
    private final int CONTROLLER_ID = R.id.BOTTOM;

    // 左侧频道recylerView
    private RecyclerView mProgramView;
    /**
     * Programme item list for the selected day; its adapter is built only when the play widget is
     * present.
     */
    private RecyclerView mProgramContentView;
    private MGSVProgramRecyclerAdapter mMGSVProgramRecyclerAdapter;
    private MGSVProgramContentRecyclerAdapter mMGSVProgramContentRecyclerAdapter;
    /**
     * Kept as a field so the programme item list keeps the same layout manager instance.
     */
    private ScrollMiddleLinearLayoutManager programContentLayoutManager;
    private ProgressBar mLoadingProgressBar;
    /**
     * Spinner shown while a programme request is in flight; the success, failure and
     * non-first-load paths hide it.
     */
    private ProgressBar rvProgramContentProgressBar;
    /**
     * Shown when a programme request fails; clicking it reruns setData with the current content
     * id.
     */
    private TextView retryBtnTextView;

    // 右侧频道recyclerview
    private RecyclerView mStationView;
    private RecyclerView mStationContentView;
    private MGSVStationRecyclerAdapter mMGSVStationRecyclerAdapter;
    private MGSVStationContentRecyclerAdapter mMGSVStationContentRecyclerAdapter;
    private ProgressBar mStationLoading;
    private TextView mTimeOut;
    private RelativeLayout mStationLayout;
    /**
     * Tab headers and panels that chooseItem toggles between the channel and station views.
     */
    RelativeLayout live_choose_channel;
    RelativeLayout live_choose_station;
    TextView live_choose_channel_text;
    TextView live_choose_station_text;
    TextView live_choose_channel_line;
    TextView live_choose_station_line;
    LinearLayout channel_view;
    LinearLayout station_view;

    /**
     * Created in initWidget, so it is bound to the thread that builds this view; every network
     * callback posts to it.
     */
    private MyHandler handler;
    /**
     * The six codes are the Message.what values sent by the network callbacks and dispatched in
     * MyHandler.
     */
    private final static int HANDLER_GET_PROGRAMS_SUCCESS = 1; // 更新节目单成功
    private final static int HANDLER_GET_PROGRAMS_FAIL = 2; // 更新节目单失败
    private final static int HANDLER_GET_STATION_SUCCESS = 3; // 更新频道成功
    private final static int HANDLER_GET_STATION_FAIL = 4; // 更新频道失败
    private final static int HANDLER_GET_CATEGORY_ID_SUCCESS = 5; // 通过节目单id获取频道id成功
    private final static int HANDLER_GET_CATEGORY_ID_FAIL = 6; // 通过节目单id获取频道id错误


    /**
     * Stays 0 until the station tab is first opened; the first open resolves a categoryId from the
     * pID, and later opens reload the last clicked station.
     */
    private int clickCount = 0;

    /**
     * Source of the controller view; when null, initWidget returns before the programme item
     * adapter and station lists are set up.
     */
    private MGSVPlayingWidget mPlayWidget;
    private IMGSVUserAndSDKCallback mMGSVClickEventsCallback;

    //库首页进来时，三个id都会有，直接播放进来时，没有vomsId，pid要截取前9位作为categoryId上传
    private String pageId;
    private String mContentId;
    /**
     * Written by setCategoryIdSuccess; getLeftStationPosition matches it against station vomsIDs.
     */
    private String categoryId;
    /**
     * Fallback station id used when no categoryId can be resolved; replaced by setVomsIDPosition.
     */
    private String mVomsID = "a5f78af9d160418eb679a6dd0429c920";
    /**
     * Set through setpID; read by setData for the date, by getCategoryIdByPid, by pidPostion and
     * by getRightStationPosition.
     */
    private String mPID;

    //首页跳转到直播节目单默认给直播频道列表的定位
    private int mLeftStationPosition = 1;
    /**
     * Last station clicked in the station list; reused when the station tab is reopened.
     */
    private MGSVTVDataBean.LiveListItem mLiveListItem;


    /**
     * Last parsed station response; written on the network callback's thread before the message is
     * posted, and read by setStationPosition.
     */
    private MGSVTVDataBean mMGSVTVDataBean;

    /**
     * False until the first station response has been applied. After that, later responses keep
     * the user's selection instead of jumping to the pID-based positions. This field is separate
     * from the isFirst parameter of getTVProgramsDataNew.
     */
    private boolean isFirst = false;

    /**
     * The play widget and callback are stored before initWidget runs, because initWidget returns
     * early when mPlayWidget is null and its click handlers use the callback.
     */
    public MGSVLiveSection(Context context, IMGSVUserAndSDKCallback mMGSVClickEventsCallback, MGSVPlayingWidget mPlayWidget) {
        super(context);
        this.mPlayWidget = mPlayWidget;
        this.mMGSVClickEventsCallback = mMGSVClickEventsCallback;
        initWidget(context);
    }



    /**
     * Highlights the tab whose id matches and shows its panel; any other id leaves both tabs black
     * and both panels invisible.
     */
    private void chooseItem(int viewId) {
        live_choose_channel_text.setTextColor(mContext.getResources().getColor(viewId == R.id.live_choose_channel ? R.color.mgsv_BE9448 : R.color.black));
        live_choose_channel_line.setVisibility(viewId == R.id.live_choose_channel ? View.VISIBLE : View.INVISIBLE);
        channel_view.setVisibility(viewId == R.id.live_choose_channel ? View.VISIBLE : View.INVISIBLE);
        live_choose_station_text.setTextColor(mContext.getResources().getColor(viewId == R.id.live_choose_station ? R.color.mgsv_BE9448 : R.color.black));
        live_choose_station_line.setVisibility(viewId == R.id.live_choose_station ? View.VISIBLE : View.INVISIBLE);
        station_view.setVisibility(viewId == R.id.live_choose_station ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @param dateStr 相对今天偏移的天数
     * @param isShow true:返回2017年1月1日，false:20170101
     */
    public static String generateDateStr(int dateStr, boolean isShow) {
        // Calendar.add rolls across month and year boundaries, so an offset of -1 on 20170101
        // yields 20161231.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_YEAR, dateStr);
        SimpleDateFormat format;
        if (isShow) {
            // Display form with year, month and day characters, used as the names of the day
            // header rows.
            format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        } else {
            format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
        return format.format(calendar1.getTime());
    }

    /**
     * Static, with only a weak reference to the section, so queued messages do not keep the view
     * alive; messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<MGSVLiveSection> mMGSVLiveSections;

        private MyHandler(MGSVLiveSection section){
            mMGSVLiveSections = new WeakReference<MGSVLiveSection>(section);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MGSVLiveSection mMGSVLiveSection = mMGSVLiveSections.get();

            if(mMGSVLiveSection == null){
                return;
            }

            // obj carries the parsed bean or the category id; arg1 carries the day offset only for
            // a programme success.
            switch (msg.what){
                case HANDLER_GET_PROGRAMS_SUCCESS:
                {
                    mMGSVLiveSection.setPorgramDataSuccess(msg.obj, msg.arg1);
                    break;
                }
                case HANDLER_GET_PROGRAMS_FAIL:
                {
                    mMGSVLiveSection.setPorgramDataFail();
                    break;
                }
                case HANDLER_GET_STATION_SUCCESS:
                {
                    mMGSVLiveSection.setStationDataSuccess(msg.obj);
                    break;
                }
                case HANDLER_GET_STATION_FAIL:
                {
                    mMGSVLiveSection.setStationDataFail();
                    break;
                }
                case HANDLER_GET_CATEGORY_ID_SUCCESS:
                {
                    mMGSVLiveSection.setCategoryIdSuccess(msg.obj);
                    break;
                }
                case HANDLER_GET_CATEGORY_ID_FAIL:
                {
                    mMGSVLiveSection.setCategoryIdFail();
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
    }

    /**
     * 过滤掉会员节目，全部被过滤时返回null
     */
    public MGSVProgrammeBean dealWithData(MGSVProgrammeBean programmeBean) {
        // A null or empty input is returned unchanged. Otherwise a new bean holds only the
        // non-null, non-VIP programmes, and no other field of the input is copied. Example: [vip,
        // normal, null] gives [normal]; all-VIP input gives null.
        if (programmeBean == null || programmeBean.getProgram() == null || programmeBean.getProgram().size() == 0) {
            return programmeBean;
        }
        MGSVProgrammeBean result = new MGSVProgrammeBean();
        ArrayList<MGSVProgrammeBean.ProgramBean> programList = new ArrayList<>();
        for (MGSVProgrammeBean.ProgramBean programBean : programmeBean.getProgram()) {
            if (programBean != null && !programBean.isVipProgram()) {
                programList.add(programBean);
            }
        }
        if (programList.size() == 0) {
            return null;
        }
        result.setProgram(programList);
        return result;
    }

    /**
     * @param dateStr 20160101
     * @return 与今天相差的天数，解析失败时为0
     */
    public int getDateDeviation(String dateStr) {
        // The date parses to local midnight and is compared with the current time, so the hour of
        // day counts. At 15:00, today's date gives -15 h, which becomes 0; yesterday's gives -39
        // h, which becomes -1. A parse failure, including a null string, is logged and returns 0.
        int interval = 0;
        Date startTime;
        try {
            SimpleDateFormat dtFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            startTime = dtFormat.parse(dateStr);
            interval = (int) getTimeDistance(new Date(System.currentTimeMillis()), startTime);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return interval;
    }

    /**
     * 计算两个时间差，返回的是'天'
     */
    public long getTimeDistance(Date beginDate, Date endDate) {

        // Only the millisecond instants are used; wrapping them in Calendars does not change the
        // values.
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(beginDate);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        long beginTime = beginCalendar.getTimeInMillis();
        long endTime = endCalendar.getTimeInMillis();

        // Integer division by 86 400 000 truncates toward zero, so partial days drop and the
        // result is negative when endDate is earlier, for example -63 h gives -2.
        return (endTime - beginTime) / (1000 * 60 * 60 * 24);
    }

    /**
     * 当前播放稿件显示时，获取右侧节目单的contId
     */
    public String getSelectedProgramId() {
        // Returns an empty string when the programme item adapter was never built because
        // initWidget returned early.
        if (mMGSVProgramContentRecyclerAdapter == null) {
            return "";
        }

        return mMGSVProgramContentRecyclerAdapter.getmContentId();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_playdetail_live_section;
    }

    /**
     * Inflates the layout into this view, creates the handler before any request can start, binds
     * all views and opens the channel tab. The programme day list is wired first. The two early
     * returns then leave the programme item adapter and both station adapters null.
     */
    public void initWidget(Context mContext) {
        this.mContext = mContext;
        View.inflate(mContext, getResLayoutId(), MGSVLiveSection.this);
        handler = new MyHandler(this);
        // The tabs and the retry text are bound with this section as the second argument; onClick
        // handles exactly those three ids.
        live_choose_channel = (RelativeLayout) bindView(R.id.live_choose_channel, this);
        live_choose_channel_text = (TextView) bindView(R.id.live_choose_channel_text);
        live_choose_channel_line = (TextView) bindView(R.id.live_choose_channel_line);
        live_choose_station = (RelativeLayout) bindView(R.id.live_choose_station, this);
        live_choose_station_text = (TextView) bindView(R.id.live_choose_station_text);
        live_choose_station_line = (TextView) bindView(R.id.live_choose_station_line);
        channel_view = (LinearLayout) bindView(R.id.channel_view);
        station_view = (LinearLayout) bindView(R.id.station_view);
        // The channel tab is the one shown first.
        chooseItem(R.id.live_choose_channel);
        mProgramView = (RecyclerView) bindView(R.id.rv_program);
        mProgramContentView = (RecyclerView) bindView(R.id.rv_program_content);
        mLoadingProgressBar = (ProgressBar) bindView(R.id.pb_loading);

        //右侧播放频道
        mStationView = (RecyclerView) bindView(R.id.rv_station);
        mStationContentView = (RecyclerView) bindView(R.id.rv_station_content);
        mStationLoading = (ProgressBar) bindView(R.id.pb_loading_station);
        mStationLayout = (RelativeLayout) bindView(R.id.rl_station);
        mTimeOut = (TextView) bindView(R.id.tv_timeout);
        retryBtnTextView = (TextView) bindView(R.id.retry_btn_text_view, this);
        rvProgramContentProgressBar = (ProgressBar) bindView(R.id.rv_program_content_progressBar);

        //左侧节目单初始化
        if (mProgramView != null) {

            mMGSVProgramRecyclerAdapter = new MGSVProgramRecyclerAdapter(mContext);
            // A day with no loaded programmes triggers a request for that day with isFirst false,
            // which refills only the item list. Selecting the day also moves the item adapter to
            // the same date index. Non-VIP users get a toast for VIP days.
            mMGSVProgramRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    MGSVProgrammeBean.ProgramBean bean = (MGSVProgrammeBean.ProgramBean) view.getTag();
                    // && binds tighter than ||, so this reads as (bean present and not VIP) or the
                    // user is VIP.
                    if (bean != null && !bean.isVipProgram() || MGSVSharedPreferUtil.isVip(mAppContext)) {
                        if (bean.getContent() == null || bean.getContent().size() == 0) {
                            // The bean's day offset is turned into a yyyyMMdd string for the
                            // request and also passed as the deviation.
                            getTVProgramsDataNew(generateDateStr(bean.getDateDelay(), false), bean.getDateDelay(), false);
                        }
                        mMGSVProgramRecyclerAdapter.setSelectPosition(position);
                        mMGSVProgramContentRecyclerAdapter.setDateSelectPosition(mMGSVProgramRecyclerAdapter.getSelectPosition());
                    } else {
                        MGSVViewDisplayUtil
                            .ToastTips(mAppContext, mAppContext.getResources().getString(R.string.video_live_vip_tip), false);

                    }
                }
            });

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mProgramView.setAdapter(mMGSVProgramRecyclerAdapter);
            mProgramView.setHasFixedSize(true);
            mProgramView.setLayoutManager(manager);
        }

        if (mProgramContentView == null) {
            return;
        }
        // Without a play widget there is no controller to drive, so the rest of the setup is
        // skipped.
        if (mPlayWidget == null) {
            return;
        }

        //回放隐藏此子界面，不初始化控制器等
        final MGSVVideoControllerView controllerView =
                (MGSVVideoControllerView) (mPlayWidget.findViewById(CONTROLLER_ID) != null ?
                        mPlayWidget.findViewById(CONTROLLER_ID) : mPlayWidget.findViewWithTag(String.valueOf(CONTROLLER_ID)));

        mMGSVProgramContentRecyclerAdapter = new MGSVProgramContentRecyclerAdapter(mContext);
        // Passes the item's end and start times to the controller. Items that have not yet started
        // do nothing more. A started item on a non-VIP day is reported to the callback and marked
        // selected. A started item on a VIP day is handed to the download SDK.
        mMGSVProgramContentRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                boolean isDownload = false;
                MGSVProgrammeBean.ProgramContentBean programContentBean =
                    mMGSVProgramContentRecyclerAdapter.getData(position);
                // Start and end are millisecond timestamps held as strings on the bean.
                long startTime = NumberUtils.str2long(programContentBean.getStartTime());
                long endTime = NumberUtils.str2long(programContentBean.getEndTime());
                controllerView.setLiveVideoDuration(endTime,
                    NumberUtils.str2long(programContentBean.getStartTime()));
                long currentTime = System.currentTimeMillis();
                // An item whose start time is still in the future falls through with isDownload
                // false, so the click has no further effect.
                if (currentTime >= startTime) {
                    boolean isLogicVip = false;
                    // The VIP flag comes from the day bean returned by the day adapter, not from
                    // the clicked item.
                    if (mMGSVProgramRecyclerAdapter != null) {
                        MGSVProgrammeBean.ProgramBean mgsvProgramBean =
                            mMGSVProgramRecyclerAdapter.getData();
                        if (mgsvProgramBean != null) {
                            isLogicVip = mgsvProgramBean.isVipProgram();
                        }
                    }
                    if (!isLogicVip) {
                        if (mMGSVClickEventsCallback != null) {
                            // The receiver reads the clicked item from the map under this string
                            // key.
                            Map<String, Object> map = new HashMap<>();
                            map.put("MGSVProgrammeBean.ProgramContentBean", programContentBean);
                            mMGSVClickEventsCallback.onClickEventToUser(MGSVViewClickEvents.MSGV_LIVE_CHANNEL_ITEM_CLICK, map);
                        }
                        String contId = programContentBean.getContId();
                        mMGSVProgramContentRecyclerAdapter.setContentId(contId);

                    } else {
                        isDownload = true;
                    }
                }
                // Reached only for a started item on a VIP day; the item's pID and contId are
                // passed to doStartApp with a fixed package name.
                if (isDownload) {
                    String AppPackage = "com.cmcc.valrerex";
                    String pId = programContentBean.getpID();
                    String contId = programContentBean.getContId();
                    MGSVDownloadSDKServer.getInstance(mAppContext).doStartApp(AppPackage, pId, contId);
                }
            }
        });

        //右侧频道初始化
        if (mStationView != null) {

            mMGSVStationRecyclerAdapter = new MGSVStationRecyclerAdapter(mContext);
            // Selects the station, moves the station content adapter to the same index, remembers
            // the station and reloads station data for its vomsID.
            mMGSVStationRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {

                @Override public void onItemClick(View view, int position) {
                    mMGSVStationRecyclerAdapter.setSelectPosition(position);
                    mMGSVStationContentRecyclerAdapter.setDateSelectPosition(mMGSVStationRecyclerAdapter.getSelectPosition());
                    mLiveListItem = mMGSVStationRecyclerAdapter.getData();
                    if (mLiveListItem != null) {
                        setTVData(mLiveListItem.getVomsID());
                    }
                }

            });

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mStationView.setAdapter(mMGSVStationRecyclerAdapter);
            mStationView.setHasFixedSize(true);
            mStationView.setLayoutManager(manager);
        }

        if (mStationContentView != null) {
            mMGSVStationContentRecyclerAdapter = new MGSVStationContentRecyclerAdapter(mContext);
            // Forwards the clicked station content item to the callback under its map key; no
            // local state changes.
            mMGSVStationContentRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                                          @Override public void onItemClick(View view, int position) {
                                                                              MGSVTVDataBean.DataListItem dataBean = mMGSVStationContentRecyclerAdapter.getData(position);
                                                                              if (mMGSVClickEventsCallback != null) {
                                                                                  Map<String, Object> map = new HashMap<>();
                                                                                  map.put("MGSVStationBean.StationContentBean", dataBean);
                                                                                  mMGSVClickEventsCallback.onClickEventToUser(MGSVViewClickEvents.MSGV_STATION_CHANNEL_ITEM_CLICK, map);
                                                                              }
                                                                          }
                                                                      }
            );

        }

        programContentLayoutManager = new ScrollMiddleLinearLayoutManager(getContext());
        programContentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mProgramContentView.setAdapter(mMGSVProgramContentRecyclerAdapter);
        mProgramContentView.setHasFixedSize(true);
        mProgramContentView.setLayoutManager(programContentLayoutManager);

        // The station content list uses the same layout manager type as the programme item list.
        LinearLayoutManager manager = new ScrollMiddleLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mStationContentView.setAdapter(mMGSVStationContentRecyclerAdapter);
        mStationContentView.setHasFixedSize(true);
        mStationContentView.setLayoutManager(manager);


    }

    /**
     * Characters 9 to 16 of the pID are read as a yyyyMMdd date to decide which day to open. A pID
     * that is empty or outside the 17 to 20 length range opens today.
     */
    public void setData(String contentId) {
        // Stores the content id that every programme request sends. A pID whose date is yesterday
        // gives -1, which requests yesterday's schedule with isFirst true. Offsets of 2 or more
        // are not clamped, and getTVProgramsDataNew has a day-list layout only for -1, 0 and 1.
        mContentId = contentId;
        int dSega = 0;
        if (!TextUtils.isEmpty(mPID) && mPID.length() >= 17 && mPID.length() <= 20) {
            dSega = getDateDeviation(mPID.substring(9, 17));
        }

        if (dSega < -1) {
            //早于昨天时按今天处理
            dSega = 0;
        }

        // The offset is passed twice: as the yyyyMMdd request date and as the deviation that picks
        // the header layout.
        getTVProgramsDataNew(generateDateStr(dSega, false), dSega, true);
    }


    /**
     * 根据节目单id获取categoryId
     */
    private void getCategoryIdByPid(String pID) {

        // Only the first 9 characters of the pID are sent; a shorter, empty or null pID is sent as
        // it is. MyHandler later calls setTVData with the resolved id or the mVomsID fallback.
        if (!TextUtils.isEmpty(pID)) {
            if (pID.length() > 9) {
                pID = pID.substring(0, 9);
            }
        }

        mStationLoading.setVisibility(View.VISIBLE);
        MGSVServer.getMGSVServer(mContext).getCategoryIdByPid(pID, new MGSVNetHandler() {
            @Override
            public void onSuccess(String responseInfo) {
                String categoryId = MGSVParseTools.parseMGSVTVCategoryId(responseInfo);
                // obtainMessage binds the message to this handler, so sendToTarget delivers it to
                // MyHandler.handleMessage.
                Message msg = handler.obtainMessage();
                // An empty parsed id counts as failure, so the success message always carries a
                // non-empty id.
                if (!TextUtils.isEmpty(categoryId)) {
                    msg.obj = categoryId;
                    msg.what = HANDLER_GET_CATEGORY_ID_SUCCESS;
                } else {
                    msg.what = HANDLER_GET_CATEGORY_ID_FAIL;
                }
                msg.sendToTarget();
            }

            @Override
            public void onFail(String error) {
                Message msg = handler.obtainMessage();
                msg.what = HANDLER_GET_CATEGORY_ID_FAIL;
                msg.sendToTarget();
            }
        });
    }


    /**
     * Shows the item spinner and records the start time for reporting. On a non-empty response
     * with isFirst true, header beans for the neighbouring days are added and a success message is
     * posted. With isFirst false, only the item list is refilled. Every outcome, success or
     * failure, is reported through MGSVSqm.programInfoEvent with the start time, an error code and
     * a message.
     */
    public void getTVProgramsDataNew(String date, final int dateDeviation, final boolean isFirst) {
        rvProgramContentProgressBar.setVisibility(View.VISIBLE);
        final long startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(mContext).getTVProgramsDataNew(mContentId, date, new MGSVNetHandler2() {
            @Override
            public void onSuccess(String responseInfo) {
                final MGSVProgrammeBean mMGSVProgrammeBean = MGSVParseTools.parseMGSVProgrammeBean(responseInfo);
                // The defaults describe the empty-response case; a non-empty response replaces
                // them with the server's code and description.
                String errorCode = "4000";
                String msg = "MGSVLiveSection getTVProgramsDataNew mMGSVProgrammeBean is null or mMGSVProgrammeBean.getProgram() is null or "
                    + "mMGSVProgrammeBean.getProgram() size equal to 0";
                if (mMGSVProgrammeBean != null
                        && mMGSVProgrammeBean.getProgram() != null
                        && mMGSVProgrammeBean.getProgram().size() > 0) {
                    //如果首次返回时才在中间节目单添加前后时间
                    if (isFirst) {
                        // For a response holding one day, yesterday's data ends up at index 2 of
                        // [tomorrow, today, returned], which matches selectDay 2 in
                        // setPorgramDataSuccess.
                        if(dateDeviation == -1){
                            //明天、今天
                            MGSVProgrammeBean.ProgramBean bean = new MGSVProgrammeBean.ProgramBean();
                            bean.setProgramName(MGSVLiveSection.generateDateStr(1,true));
                            mMGSVProgrammeBean.getProgram().add(0,bean);
                            MGSVProgrammeBean.ProgramBean cbean = new MGSVProgrammeBean.ProgramBean();
                            cbean.setProgramName(MGSVLiveSection.generateDateStr(0,true));
                            mMGSVProgrammeBean.getProgram().add(1,cbean);
                            Message message = handler.obtainMessage();
                            message.obj = mMGSVProgrammeBean;
                            message.arg1 = dateDeviation;
                            message.what = HANDLER_GET_PROGRAMS_SUCCESS;
                            message.sendToTarget();
                        }else if(dateDeviation == 0){
                            //明天
                            MGSVProgrammeBean.ProgramBean bean = new MGSVProgrammeBean.ProgramBean();
                            bean.setProgramName(MGSVLiveSection.generateDateStr(1,true));
                            mMGSVProgrammeBean.getProgram().add(0,bean);
                            //昨天
                            MGSVProgrammeBean.ProgramBean cbean = new MGSVProgrammeBean.ProgramBean();
                            cbean.setProgramName(MGSVLiveSection.generateDateStr(-1,true));
                            mMGSVProgrammeBean.getProgram().add(cbean);
                            Message message = handler.obtainMessage();
                            message.obj = mMGSVProgrammeBean;
                            message.arg1 = dateDeviation;
                            message.what = HANDLER_GET_PROGRAMS_SUCCESS;
                            message.sendToTarget();
                        }else if(dateDeviation == 1) {
                            //今天
                            MGSVProgrammeBean.ProgramBean bean = new MGSVProgrammeBean.ProgramBean();
                            bean.setProgramName(MGSVLiveSection.generateDateStr(0, true));
                            mMGSVProgrammeBean.getProgram().add(bean);
                            //昨天
                            MGSVProgrammeBean.ProgramBean cbean = new MGSVProgrammeBean.ProgramBean();
                            cbean.setProgramName(MGSVLiveSection.generateDateStr(-1, true));
                            mMGSVProgrammeBean.getProgram().add(cbean);
                            Message message = handler.obtainMessage();
                            message.obj = mMGSVProgrammeBean;
                            message.arg1 = dateDeviation;
                            message.what = HANDLER_GET_PROGRAMS_SUCCESS;
                            message.sendToTarget();
                        }
                    } else {
                        // View.post runs this on the UI thread. Only the item list is replaced,
                        // with the first returned day, and the day list is left as it was.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mMGSVProgramContentRecyclerAdapter.setData(mMGSVProgrammeBean.getProgram().get(0));
                                rvProgramContentProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                    errorCode = MGSVSqm.getCode(responseInfo);
                    // A server code of "0" clears the message; any other code reports the server's
                    // description.
                    msg = TextUtils.equals(errorCode, "0") ? "" :
                        "MGSVLiveSection getTVProgramsDataNew " + MGSVSqm.getCodeDesc(responseInfo);
                } else {
                    // An empty or unparsable response is treated like a network failure, so the
                    // retry text appears.
                    Message msgSun = handler.obtainMessage();
                    msgSun.what = HANDLER_GET_PROGRAMS_FAIL;
                    msgSun.sendToTarget();
                }
                MGSVSqm.programInfoEvent(getContext(), mContentId, startTime, errorCode, pageId, msg);
            }

            @Override
            public void onFail(String msg, Exception e) {
                Message message = handler.obtainMessage();
                message.what = HANDLER_GET_PROGRAMS_FAIL;
                message.sendToTarget();
                String errorCode = "9999";
                // Unknown-host and connect failures report 4002, socket timeouts report 4006 and
                // any other exception reports 9999.
                if (e instanceof UnknownHostException || e instanceof ConnectException) {
                    errorCode = "4002";
                }else if(e instanceof SocketTimeoutException){
                    errorCode = "4006";
                }
                MGSVSqm.programInfoEvent(getContext(), mContentId, startTime, errorCode, pageId, msg);
            }
        });
    }

    /**
     * The instrumentation enter and exit calls wrap the whole body. A tab click switches panels.
     * Opening the station tab the first time resolves a category id from the pID; later opens
     * reload the last clicked station, if there is one. The station list selection is then synced
     * to the index held by the station content adapter. Retry reruns setData.
     */
    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.live_choose_channel || id == R.id.live_choose_station) {
            chooseItem(v.getId());
            if (id == R.id.live_choose_station) {
                if (clickCount == 0) {
                    getCategoryIdByPid(mPID);
                    clickCount = 1;
                } else {
                    if (mLiveListItem != null) {
                        setTVData(mLiveListItem.getVomsID());
                    }
                }
                mMGSVStationRecyclerAdapter.setSelectPosition(mMGSVStationContentRecyclerAdapter.getSelectStationPosition());

            }
        } else if (id == R.id.retry_btn_text_view) {
            setData(mContentId);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Retry and the spinner are hidden before the null check, so the failure UI clears even when
     * there is no data.
     */
    private void setPorgramDataSuccess(Object msg, int dateDeviation) {
        retryBtnTextView.setVisibility(View.GONE);
        rvProgramContentProgressBar.setVisibility(View.GONE);

        if (msg == null) {
            return;
        }

        MGSVProgrammeBean mMGSVProgrammeBean = (MGSVProgrammeBean) msg;

        // Maps the day offset to the row where getTVProgramsDataNew left the returned data: 1
        // gives 0, 0 gives 1 and -1 gives 2. Any other offset keeps 1.
        int selectDay = 1;
        if (mMGSVProgramRecyclerAdapter != null) {
            mMGSVProgramRecyclerAdapter.setData(mMGSVProgrammeBean.getProgram());
             if(dateDeviation == 1){
                 selectDay = 0;
             }else if(dateDeviation == 0){
                 selectDay = 1;
             }else if(dateDeviation == -1){
                 selectDay = 2;
             }
            mMGSVProgramRecyclerAdapter.setSelectPosition(selectDay);
        }
        if (mMGSVProgramContentRecyclerAdapter != null) {
            // The item adapter receives the whole day list plus the selected index and shows the
            // items of that day.
            mMGSVProgramContentRecyclerAdapter
                .setData(mMGSVProgrammeBean.getProgram(), mMGSVProgramRecyclerAdapter.getSelectPosition());
            // When an item's contId equals the pID, the list scrolls to it and marks it selected;
            // otherwise it scrolls to the position the adapter reports as current.
            int position = pidPostion(mMGSVProgramRecyclerAdapter.getSelectPosition(), mMGSVProgrammeBean);
            if (position != -1) {
                mProgramContentView.smoothScrollToPosition(position);
                mMGSVProgramContentRecyclerAdapter.setContentId(mMGSVProgrammeBean.getProgram().get(selectDay).getContent().get(position).getContId());
            } else {
                int currentPostion = mMGSVProgramContentRecyclerAdapter.getCurrentProgramContentPosition();
                mProgramContentView.smoothScrollToPosition(currentPostion);
            }
        }
    }

    /**
     * Hides the spinner and offers retry; the day and item lists keep whatever they showed before.
     */
    private void setPorgramDataFail() {
        rvProgramContentProgressBar.setVisibility(View.GONE);
        retryBtnTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Linear search of the day at index listsize for an item whose contId equals mPID. Example:
     * items [a, b, pID] give 2. Any exception, such as a bad index, a null content list or a null
     * mPID, returns -1.
     */
    private int pidPostion(int listsize, MGSVProgrammeBean mMGSVProgrammeBean) {
        try {
            for (int j = 0; j < mMGSVProgrammeBean.getProgram().get(listsize).getContent().size(); j++) {
                if (mPID.equals(mMGSVProgrammeBean.getProgram().get(listsize).getContent().get(j).getContId())) {
                    return j;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }


    /**
     * 获取下一个直播节目信息
     */
    public MGSVProgrammeBean.ProgramContentBean getNextLiveProgramData() {
        // Returns null when the programme item adapter was never built.
        if (mMGSVProgramContentRecyclerAdapter != null) {
            return mMGSVProgramContentRecyclerAdapter.getNextLiveProgramData();
        } else {
            return null;
        }
    }

    /**
     * Hides the spinner and timeout, shows the station layout and loads the station list. On the
     * first applied response only, it selects the station matching categoryId, marks the pID's
     * content and scrolls to it. It then sets isFirst so later responses keep the user's choice.
     */
    private void setStationDataSuccess(final Object obj) {
        if (obj == null) {
            return;
        }

        MGSVTVDataBean tvDataBean = (MGSVTVDataBean) obj;
        if (mMGSVStationRecyclerAdapter != null) {
            mStationLoading.setVisibility(View.GONE);
            mStationLayout.setVisibility(View.VISIBLE);
            mTimeOut.setVisibility(View.GONE);
            mMGSVStationContentRecyclerAdapter.notifyDataSetChanged();
            mMGSVStationRecyclerAdapter.setData(tvDataBean.getLiveList());

            int Leftposition = getLeftStationPosition(tvDataBean.getLiveList());
            if (!this.isFirst) {
                mMGSVStationRecyclerAdapter.setSelectPosition(Leftposition);
            }
        }
        if (mMGSVStationContentRecyclerAdapter != null) {
            // The content adapter receives the full data list and the selected station index.
            mMGSVStationContentRecyclerAdapter.setData(tvDataBean.getDataList(), mMGSVStationRecyclerAdapter.getSelectPosition());
            int position = getRightStationPosition(tvDataBean.getDataList());
            if (!this.isFirst) {
                mMGSVStationContentRecyclerAdapter.setContentId(mPID);
                mStationContentView.smoothScrollToPosition(position);
                this.isFirst = true;
            }

        }

    }

    /**
     * Returns the index of the first station whose vomsID equals categoryId. With no categoryId,
     * an empty list or no match, it returns mLeftStationPosition, which defaults to 1.
     */
    private int getLeftStationPosition(List<MGSVTVDataBean.LiveListItem> list) {
        if (!TextUtils.isEmpty(categoryId) && list != null && list.size() > 0) {
            String currentId = categoryId;
            for (int i = 0; i < list.size(); i++) {
                if (currentId.equals(list.get(i).getVomsID())) {
                    return i;
                }
            }
        }
        return mLeftStationPosition;
    }

    /**
     * The first 9 characters of the pID are compared with each item's pID, so a pID starting
     * 123456789 matches an item whose pID is 123456789. No match, a shorter pID or an empty list
     * gives 0.
     */
    private int getRightStationPosition(List<MGSVTVDataBean.DataListItem> list) {
        if (!TextUtils.isEmpty(mPID) && mPID.length() >= 9 && list != null && list.size() > 0) {
            String currentId = mPID.substring(0, 9);
            for (int i = 0; i < list.size(); i++) {
                if (currentId.equals(list.get(i).getpID())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Replaces the station layout and spinner with the timeout text.
     */
    private void setStationDataFail() {
        mStationLayout.setVisibility(View.GONE);
        mStationLoading.setVisibility(View.GONE);
        mTimeOut.setVisibility(View.VISIBLE);
    }

    //setCategoryId请求
    private void setCategoryIdSuccess(Object msg) {
        // The else branch sends the fallback id when the message carries an empty id.
        categoryId = (String) msg;
        if (!TextUtils.isEmpty(categoryId)) {
            setTVData(categoryId);
        } else {
            setTVData(mVomsID);
        }
    }

    private void setCategoryIdFail() {
        // Any failure to resolve the category falls back to the configured vomsID.
        setTVData(mVomsID);
    }

    public int getStationPosition() {
        // Returns 0 when the station adapter was never built.
        return mMGSVStationRecyclerAdapter == null ? 0 : mMGSVStationRecyclerAdapter.getSelectPosition();
    }

    public String getStationContentSelectedContentId() {
        return mMGSVStationContentRecyclerAdapter == null ? "" : mMGSVStationContentRecyclerAdapter.getContentId();
    }

    /**
     * 右侧点击其它频道时，左侧自动跟着定位到相应频道
     */
    public void setStationPosition(int position) {
        // Does nothing when the adapter is missing or the position is already selected. Otherwise
        // it reloads station data with the vomsID at that index of the last response, so the
        // position must be a valid index into that list.
        if (mMGSVStationRecyclerAdapter != null && position != getStationPosition()){
            mMGSVStationRecyclerAdapter.setSelectPosition(position);
            mStationView.smoothScrollToPosition(position);
            if (mMGSVTVDataBean != null && mMGSVTVDataBean.getLiveList() != null && mMGSVTVDataBean.getLiveList().size() > 0){
                setTVData(mMGSVTVDataBean.getLiveList().get(position).getVomsID());
            }
        }
    }

    public void setStationContentPosition(String contentId) {
        if (mMGSVStationContentRecyclerAdapter != null){
            mMGSVStationContentRecyclerAdapter.setContentId(contentId);
        }
    }

    /**
     * Hides the station layout and shows the spinner for each request. The callback stores the
     * parsed bean before posting, so mMGSVTVDataBean holds the latest response even before the UI
     * updates.
     */
    public void setTVData(String vomsID) {
        mStationLayout.setVisibility(View.GONE);
        mStationLoading.setVisibility(View.VISIBLE);
        MGSVServer.getMGSVServer(mContext).getTVData(vomsID, new MGSVNetHandler() {
            @Override
            public void onSuccess(String responseInfo) {
                mMGSVTVDataBean = MGSVParseTools.parseMGSVTVDataBean(responseInfo);
                Message msg = handler.obtainMessage();
                if (mMGSVTVDataBean != null) {
                    msg.obj = mMGSVTVDataBean;
                    msg.what = HANDLER_GET_STATION_SUCCESS;
                } else {
                    msg.what = HANDLER_GET_STATION_FAIL;
                }
                msg.sendToTarget();
            }

            @Override
            public void onFail(String error) {
                Message msg = handler.obtainMessage();
                msg.what = HANDLER_GET_STATION_FAIL;
                msg.sendToTarget();
            }
        });
    }

    /**
     * @param mVomsID 获取categoryId失败时使用的vomsID值
     */
    public void setVomsIDPosition(String mVomsID, int position) {
        // Both values take effect only for station responses that arrive after this call, so
        // callers set them before the station tab is opened.
        this.mVomsID = mVomsID;
        mLeftStationPosition = position;
    }

    /**
     * @param mPID 节目单pID值
     */
    public void setpID(String mPID) {
        // Must be set before setData and before the station tab is first opened, since both read
        // it.
        this.mPID = mPID;
    }

    /**
     * 节目单请求上报时使用
     */
    public void setPageId(String id) {
        // Sent only as part of the programme request report.
        pageId = id;
    }

    public void updateProgramContentSelected(String contentId) {

        // Marks the item with this content id as selected; does nothing when the programme item
        // adapter was never built.
        if (mMGSVProgramContentRecyclerAdapter != null){
            mMGSVProgramContentRecyclerAdapter.setContentId(contentId);
        }
    }
}

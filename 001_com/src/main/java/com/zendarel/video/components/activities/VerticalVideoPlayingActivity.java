/*
 * Shows video content as a vertical, swipeable pager with a back button and an error view. The
 * intent picks one of two start modes: list mode decodes a JSON list of items and builds the pager
 * at once, while single mode fetches one item's details by id and builds the pager only when that
 * result arrives. When the user comes to rest on the last page, more items are requested for that
 * page's ids and appended to the shared groupDatas list, which is then pushed to the pager
 * adapter. Network callbacks never touch views; they post a message whose what code MyHandler
 * dispatches on the main thread, and they send an outcome report through MGSVSqm. Back, whether
 * the key or the on-screen button, finishes the screen in portrait and otherwise only requests
 * portrait.
 */
package com.zendarel.video.components.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongqw.network.monitor.NetworkMonitorManager;
import com.zendarel.video.components.MGPreloader;
import com.zendarel.video.components.MGVideoInfoHelper;
import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.adpaters.LoopViewPagerAdapter;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.widgets.DistanceSensingImageView;
import com.zendarel.base.ring.view.widget.VerticalViewPager;
import com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll.IOverScrollDecor;
import com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll.IOverScrollStateListener;
import com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll.VerticalOverScrollBounceEffectDecorator;
import com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll.adapters.VerticalViewPagerOverScrollDecorAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class VerticalVideoPlayingActivity extends FragmentActivity {

    private static final String TAG = "VerticalVideoPlayingActivity";
    //pager类型
    public static final int ALONE_VIDEO_PLAY = 0;
    /**
     * Compared with the "videoType" intent extra in onCreate; any other value builds no pager and
     * sends no request.
     */
    public static final int LIST_VIDEO_PLAY = 1;
    public NBSTraceUnit _nbs_trace;
    //是否是拖动界面
    private boolean isDragPage = false;
    /**
     * Read from the intent, defaulting to ALONE_VIDEO_PLAY (0) when the extra is missing, and also
     * passed to the pager adapter.
     */
    private int videoType;
    /**
     * Starting page index from the "Position" extra (default 0), used by both the adapter and
     * setCurrentItem in initView.
     */
    private int position;
    private VerticalViewPager mViewPager;
    private LoopViewPagerAdapter loopViewPagerAdapter;
    private DistanceSensingImageView backBtn;
    /**
     * Ids of the current item: set from the intent in single mode and overwritten from the last
     * page's data when the pager reaches the end; the reports use them.
     */
    private String programId;
    private String pageID;
    private MGSVContentInfoBean mGSVContentInfoBean;
    /**
     * Shared item list: the adapter is built over it, single mode replaces it with a one-item
     * list, and hotspot results are appended to it.
     */
    private List<MGSVDisplayCompDataBean> groupDatas;
    private View errView;
    /**
     * Created once in onCreate before any request starts, so the network callbacks normally find
     * it set; their null branches only send a report.
     */
    private MyHandler handler;
    private TextView requestFailDesc;
    private TextView retryButton;

    private String lastEpsId = "";
    private int curPosition;//开始拖动时的当前页
    /**
     * Attached through the over-scroll decor adapter in initView, not directly to the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // The flag is true only while the finger drags; settling and idle states both clear
            // it.
            if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                isDragPage = true;
            } else {
                isDragPage = false;
            }
            // Remembers the page shown when a drag begins.
            if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                curPosition = mViewPager.getCurrentItem();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // True when the last index is shown with a zero pixel offset, i.e. resting on the last
            // page; with 3 items that is arg0 == 2 and arg2 == 0. Each such callback sends another
            // request.
            if (groupDatas != null && arg0 == groupDatas.size() - 1 && arg2 == 0 && groupDatas.get(arg0) != null && groupDatas.get(arg0).getContentID() != null) {
                // Updates the activity-wide ids, so later reports name this item.
                programId = groupDatas.get(arg0).getContentID();
                pageID = groupDatas.get(arg0).getpID();
                //获取组件下方串联的数据
                requestHotsPot(pageID, programId, "1");
            }
        }

        @Override
        public void onPageSelected(int index) {
            // Only instrumentation: both paths call the exit hook before returning, so every enter
            // is matched by an exit.
            NBSActionInstrumentation.onPageSelectedEnter(index, this);
            if (index == mViewPager.getCurrentItem()) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    };


    private void getContentDetail(String programId) {
        // Taken before the request so each report carries the time the request started.
        long startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(getApplicationContext()).getContentDetail(programId, new MGSVNetHandler2() {
            @Override
            public void onFail(String msg, Exception e) {
                // Without a handler no message is posted; the outcome is only reported with a
                // fixed code and description.
                if (handler == null) {
                    String mmResult = "VerticalVideoPlayingActivity getContentDetail handler is null";
                    MGSVSqm.programInfoEvent(VerticalVideoPlayingActivity.this, VerticalVideoPlayingActivity.this.programId, startTime,
                            "9999", pageID, mmResult);
                } else {
                    Message message = handler.obtainMessage();
                    message.what = HANDLER_GET_CONTENT_INFO_FAIL;
                    message.sendToTarget();
                    String sqmResultCode = "9999";
                    // Maps the exception to a report code: unknown host and refused connection
                    // share one code, a timeout gets another, and anything else, including a null
                    // exception, keeps the default.
                    if (e instanceof UnknownHostException || e instanceof ConnectException) {
                        sqmResultCode = "4002";
                    } else if (e instanceof SocketTimeoutException) {
                        sqmResultCode = "4006";
                    }
                    MGSVSqm.programInfoEvent(VerticalVideoPlayingActivity.this, VerticalVideoPlayingActivity.this.programId, startTime, sqmResultCode, pageID, msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (handler == null) {
                    String mmResult = "VerticalVideoPlayingActivity getContentDetail handler is null";
                    MGSVSqm.programInfoEvent(VerticalVideoPlayingActivity.this, VerticalVideoPlayingActivity.this.programId, startTime,
                            "9999", pageID, mmResult);

                } else {
                    Message message = handler.obtainMessage();
                    // A null body is posted as a failure, so the pager is still built and the
                    // error view shown.
                    if (msg != null) {
                        message.obj = msg;
                        message.what = HANDLER_GET_CONTENT_INFO;
                    } else {
                        message.what = HANDLER_GET_CONTENT_INFO_FAIL;
                    }
                    message.sendToTarget();
                    // This default code and description are used only for a null body; otherwise
                    // both are read from the response.
                    String result = "4000";
                    String mmResult = "VerticalVideoPlayingActivity getContentDetail result is null";
                    if (msg != null) {
                        result = MGSVSqm.getCode(msg);
                        mmResult = "VerticalVideoPlayingActivity getContentDetail " + MGSVSqm.getCodeDesc(msg);
                    }
                    // A response whose code is "0" is not reported; any other code, and every null
                    // body, is.
                    if (!TextUtils.equals("0", result))
                        MGSVSqm.programInfoEvent(VerticalVideoPlayingActivity.this, VerticalVideoPlayingActivity.this.programId, startTime, result, pageID, mmResult);

                }

            }
        });
    }

    /**
     * Must run after groupDatas and position are set, since the adapter captures both; it runs
     * from onCreate in list mode or from MyHandler once content details arrive or a request fails.
     */
    private void initView() {
        mViewPager = findViewById(R.id.viewPager);
        backBtn = findViewById(R.id.iv_back);
        errView = findViewById(R.id.err_view);
        // The message views are looked up inside the error view, which stays hidden until a
        // failure message makes it visible.
        requestFailDesc = errView.findViewById(R.id.tv_request_fail_desc);
        retryButton = errView.findViewById(R.id.retry_button);
        requestFailDesc.setText(getResources().getString(R.string.net_request_fail_desc));
        errView.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same rule as onKeyDown: portrait closes the screen, landscape only switches to
                // portrait.
                boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                if (isPortrait) {
                    //竖屏
                    finish();
                } else {
                    //横屏 切换为竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // wrap the viewPager into the over scroll decor
        VerticalViewPagerOverScrollDecorAdapter adapter = new VerticalViewPagerOverScrollDecorAdapter(mViewPager);
        // The page listener is registered on the decor adapter, which wraps the pager for the
        // bounce effect.
        adapter.setOnPageChangeListener(mPageChangeListener);
        VerticalOverScrollBounceEffectDecorator mDecor = new VerticalOverScrollBounceEffectDecorator(adapter, 3.0f, 1.0f, -1.0f);
        // Over-scroll state changes are received and ignored.
        mDecor.setOverScrollStateListener(new IOverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
            }
        });

        //创建viewpager对应的布局适配器
        loopViewPagerAdapter = new LoopViewPagerAdapter(getSupportFragmentManager(), groupDatas, position, videoType);
        // The adapter is set before setCurrentItem so that the start index exists in the pager.
        mViewPager.setAdapter(loopViewPagerAdapter);
        mViewPager.setCurrentItem(position);
        // Keeps one page on each side of the current page created.
        mViewPager.setOffscreenPageLimit(1);

    }


    /**
     * 获取组件下方串联的数据
     *
     */
    private void requestHotsPot(String pID, String aID, String hotType) {
        // Same pattern as getContentDetail; the listener passes hotType "1", and reports use pID
        // rather than the field pageID.
        long startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(getApplicationContext()).requestHotsPot(pID, aID, hotType, new MGSVNetHandler2() {
            @Override
            public void onFail(String msg, Exception e) {
                if (handler == null) {
                    String mmResult = "VerticalVideoPlayingActivity requestHotsPot handler is null";
                    MGSVSqm.programInfoEvent(VerticalVideoPlayingActivity.this, VerticalVideoPlayingActivity.this.programId, startTime,
                            "9999", pID, mmResult);
                } else {
                    Message message = handler.obtainMessage();
                    message.what = HANDLER_REQUEST_HOTSPOT_FAIL;
                    message.obj = msg;
                    message.sendToTarget();
                    String sqmResultCode = "9999";
                    // Same exception-to-code mapping as in getContentDetail.
                    if (e instanceof UnknownHostException || e instanceof ConnectException) {
                        sqmResultCode = "4002";
                    } else if (e instanceof SocketTimeoutException) {
                        sqmResultCode = "4006";
                    }
                    MGSVSqm.programInfoEvent(VerticalVideoPlayingActivity.this, VerticalVideoPlayingActivity.this.programId, startTime, sqmResultCode, pID, msg);
                }

            }

            @Override
            public void onSuccess(String msg) {
                if (handler == null) {
                    String mmResult = "VerticalVideoPlayingActivity requestHotsPot handler is null";
                    MGSVSqm.programInfoEvent(VerticalVideoPlayingActivity.this, VerticalVideoPlayingActivity.this.programId, startTime,
                            "9999", pID, mmResult);
                } else {
                    Message message = handler.obtainMessage();
                    // Posted even for a null body; MyHandler then skips parsing and leaves the
                    // list unchanged.
                    message.what = HANDLER_REQUEST_HOTSPOT_SUCCESS;
                    message.obj = msg;
                    message.sendToTarget();

                    String result = "4000";
                    String mmResult = "VerticalVideoPlayingActivity requestHotsPot result is null";
                    if (msg != null) {
                        result = MGSVSqm.getCode(msg);
                        mmResult = "VerticalVideoPlayingActivity requestHotsPot " + MGSVSqm.getCodeDesc(msg);
                    }
                    // Only codes other than "0" are reported, as in getContentDetail.
                    if (!TextUtils.equals("0", result))
                        MGSVSqm.programInfoEvent(VerticalVideoPlayingActivity.this, VerticalVideoPlayingActivity.this.programId, startTime, result, pID, mmResult);
                }

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing, network monitoring and the preloader all start before super.onCreate; the
        // monitor registration is undone in onDestroy.
        NBSTraceEngine.startTracing(this.getClass().getName());
        NetworkMonitorManager.getInstance().init(getApplication());
        NetworkMonitorManager.getInstance().register(this);
        MGPreloader.getInstance().Launch(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgsv_vertical_video_playing_activity);
        // Must exist before either request below, or their results are only reported and never
        // reach the UI.
        if (handler == null) handler = new MyHandler(VerticalVideoPlayingActivity.this);
        Intent demand = getIntent();
        if (demand != null) {
            videoType = demand.getIntExtra("videoType", 0);
            position = demand.getIntExtra("Position", 0);
            if (videoType == LIST_VIDEO_PLAY) {
                String list = demand.getStringExtra("list");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MGSVDisplayCompDataBean items rather than plain maps.
                Type type = new TypeToken<List<MGSVDisplayCompDataBean>>() {
                }.getType();
                groupDatas = (List<MGSVDisplayCompDataBean>) NBSGsonInstrumentation.fromJson(new Gson(), list, type);
                initView();
            }
            if (videoType == ALONE_VIDEO_PLAY) {
                programId = demand.getStringExtra("programId");
                pageID = demand.getStringExtra("pageID");
                // With an empty or missing id no request is made and initView never runs, so the
                // screen stays on the bare layout.
                if (!TextUtils.isEmpty(programId)) {
                    getContentDetail(programId);
                }

            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        NetworkMonitorManager.getInstance().unregister(this);
        super.onDestroy();
        // Stops the helper's threads after the activity is torn down.
        MGVideoInfoHelper.getInstance().ThreadManagerShutdown();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back is always consumed here, so super never sees it; other keys fall through.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void playCompletion() {
        // Advances one page, wrapping after the last: with 4 items, index 3 goes to 0 and index 1
        // goes to 2.
        if (mViewPager.getCurrentItem() + 1 == groupDatas.size()) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides from here to onStop only wrap the super call in instrumentation
        // hooks.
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


    //handler
    private static final int HANDLER_REQUEST_HOTSPOT_SUCCESS = 100;
    /**
     * Message what codes posted by the network callbacks and dispatched in MyHandler; they only
     * need to be distinct.
     */
    private static final int HANDLER_REQUEST_HOTSPOT_FAIL = 200;
    private static final int HANDLER_GET_CONTENT_INFO = 300;
    private static final int HANDLER_GET_CONTENT_INFO_FAIL = 400;

    /**
     * Built on the main thread in onCreate, so messages are handled on that thread's looper; the
     * weak reference lets a destroyed activity be collected while requests are still pending.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<VerticalVideoPlayingActivity> mActivtys;

        private MyHandler(VerticalVideoPlayingActivity activity) {
            mActivtys = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VerticalVideoPlayingActivity activity = null;
            // If the activity has already been collected, the message is dropped without effect.
            if (mActivtys.get() != null) activity = mActivtys.get();
            if (activity != null) {
                switch (msg.what) {
                    // A failed follow-up request keeps the existing pager and then shows the error
                    // view over it.
                    case HANDLER_REQUEST_HOTSPOT_FAIL:
                        if (activity.mViewPager == null) activity.initView();
                        if (activity.errView != null) activity.errView.setVisibility(View.VISIBLE);
                        break;
                    case HANDLER_REQUEST_HOTSPOT_SUCCESS:
                        if (msg.obj != null) {
                            // Parsed items are appended in their given order after the existing
                            // entries, so pages already shown keep their indexes.
                            MGSVDisplayCompBean mGSVDisplayCompBean = MGSVParseTools.parseHotsPotBean((String) msg.obj);
                            if (mGSVDisplayCompBean != null) {
                                if (mGSVDisplayCompBean.getData().size() > 0) {
                                    for (int i = 0; i < mGSVDisplayCompBean.getData().size(); i++) {
                                        activity.groupDatas.add(mGSVDisplayCompBean.getData().get(i));
                                    }
                                }
                            }
                            if (activity.groupDatas != null && activity.groupDatas.size() > 0) {
                                // Hands the grown list to the adapter so the new pages follow the
                                // current one.
                                activity.loopViewPagerAdapter.setmCompData(activity.groupDatas);
                            }
                        }
                        break;
                    case HANDLER_GET_CONTENT_INFO:
                        if (msg.obj != null) {
                            // Single mode: the parsed item becomes the whole list before initView
                            // builds the pager over it.
                            MGSVDisplayCompDataBean mGSVContentInfoBean = MGSVParseTools.parseContentInfo((String) msg.obj);
                            activity.groupDatas = new ArrayList<>();
                            activity.groupDatas.add(mGSVContentInfoBean);
                        }
                        activity.initView();
                        break;
                    case HANDLER_GET_CONTENT_INFO_FAIL:
                        // The pager is still built before the error view is shown, so the back
                        // button and layout are wired up.
                        activity.initView();
                        if (activity.errView != null) activity.errView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }


}

/*
 * Shows the transfer list as two pages, uploads first and downloads second, switched by tapping
 * the tab headers. onCreate registers for EventBus, finds the title bar, then runs view lookup,
 * data setup and listener binding in that order, because initData uses views found earlier. The
 * red dot on each tab is refreshed by counting in-progress tasks on a background thread and
 * passing the counts back through the handler; every upload or download notify event repeats that
 * count. The title bar's more menu clears either all tasks or only finished ones for the visible
 * page, and leaving or destroying the screen clears the cached list data.
 */
package com.chinamobile.mcloud.sdk.trans.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.adapter.TransManagerAdapter;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadTask;
import com.chinamobile.mcloud.sdk.trans.fragment.DownloadFragment;
import com.chinamobile.mcloud.sdk.trans.fragment.UploadFragment;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;
import com.chinamobile.mcloud.sdk.trans.util.engine.Glide3Engine;
import com.chinamobile.mcloud.sdk.trans.util.engine.ImageEngineManager;
import com.chinamobile.mcloud.sdk.trans.widget.CantScrollViewPager;
import com.chinamobile.mcloud.sdk.trans.widget.MenuPopwindow;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 传输管理列表界面
 */
@NBSInstrumented
@Route(path = "/mcsTrans/cloudSdk/TransManagerActivity")
public class TransManagerActivity extends CloudSdkBaseActivity implements View.OnClickListener {

    private static final String TAG = "TransManagerActivity";
    /**
     * Selected positions outside 0 to TAB_COUNT - 1 are mapped back to the upload tab in
     * onPageSelected.
     */
    private static final int TAB_COUNT = 2;
    private static final int TAB_UPLOAD = 0;
    private static final int TAB_DOWNLOAD = 1;
    public NBSTraceUnit _nbs_trace;
    private View mUploadTab;
    private View mUploadTabLine;
    private View mDownloadTab;
    private View mDownloadTabLine;
    private CloudSdkTitleBar mTitleBar;
    private CantScrollViewPager mViewPager;

    private ImageView mUploadPointIv, mDownloadPointIv;//标题栏上传和下载的红点
    private TextView mUploadTv, mDownloadTv;//标题栏上传和下载文本

    private View mNetTipsView, mNetTipsCloseView;//网络截止提示
    private TransManagerAdapter mManagerAdapter;

    /**
     * Index of the page that the menu and getCurrFragment act on, with 0 meaning upload;
     * onPageSelected keeps it in step with the pager.
     */
    private int mCurrentTabIndex = 0;
    /**
     * Message code for the task counts sent from the background thread, with arg1 holding the
     * upload count and arg2 the download count.
     */
    private static final int MSG_LOAD_DATA = 1;

    /**
     * Created on the first tap of the more icon and reused after that.
     */
    private MenuPopwindow mPopupWindow;

    /**
     * 切换Banner选中字体颜色
     *
     * @param position
     */
    private void changeTitleTextColor(int position) {
        // Any position other than the two tabs leaves the colours and underlines unchanged.
        if (position == TAB_UPLOAD) {
            mUploadTv.setTextColor(getResources().getColor(R.color.trans_tab_color_text_choose));
            mDownloadTv.setTextColor(getResources().getColor(R.color.trans_tab_color_text_unchoose));
            mUploadTabLine.setVisibility(View.VISIBLE);
            mDownloadTabLine.setVisibility(View.INVISIBLE);
        } else if (position == TAB_DOWNLOAD) {
            mUploadTv.setTextColor(getResources().getColor(R.color.trans_tab_color_text_unchoose));
            mDownloadTv.setTextColor(getResources().getColor(R.color.trans_tab_color_text_choose));
            mUploadTabLine.setVisibility(View.INVISIBLE);
            mDownloadTabLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据当前列表的任务状态设置菜单项颜色
     */
    private void checkMenuItemOnClickStatus() {
        // The casts depend on page 0 being the UploadFragment and page 1 the DownloadFragment, as
        // added in initData. The first menu item's colour shows whether tasks are in progress, and
        // the second whether finished ones exist.
        if (mCurrentTabIndex == TAB_UPLOAD) {
            boolean uploading = ((UploadFragment) getCurrFragment()).isHasUploading();
            mPopupWindow.resetMenuItemFirstTextColor(uploading);
            boolean uploaded = ((UploadFragment) getCurrFragment()).isHasUploaded();
            mPopupWindow.resetMenuItemSecondTextColor(uploaded);
        } else {
            boolean downloading = ((DownloadFragment) getCurrFragment()).isHasDownloading();
            mPopupWindow.resetMenuItemFirstTextColor(downloading);
            boolean downloaded = ((DownloadFragment) getCurrFragment()).isHasDownloaded();
            mPopupWindow.resetMenuItemSecondTextColor(downloaded);
        }
    }

    /**
     * Clears the in-memory list data held by both utilities; it runs on back navigation and again
     * in onDestroy.
     */
    private void clearTransListData() {
        UploadUtil.getInstance().clearTransListData();
        DownLoadUtil.getInstance().clearTransListData();
    }

    /**
     * Menu item 0 clears every task of the visible page (false), and any other index clears only
     * finished ones (true). Stored tasks are cleared first, then the fragment's list, then a
     * notify event is posted, which this activity also receives to recount its red dots.
     */
    private void clreanTask(int toIndex) {
        if (toIndex == 0) {
            Logger.d(TAG, "清空传输任务");
            if (getCurrFragment() instanceof UploadFragment) {
                UploadUtil.clearAllUploadTask(false);
                ((UploadFragment) getCurrFragment()).deleteFinishTasks(false);
                //发送上传取消的消息
                TransferUtil.sendUploadNotifyEvent(EventTag.UPDATE_UPLOAD, EventTag.TRANSFER_ACTION);
            } else {
                DownLoadUtil.getInstance().clearAllDownloadTask(false);
                ((DownloadFragment) getCurrFragment()).deleteFinishTasks(false);
                TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
            }
        } else {
            Logger.d(TAG, "清空已完成任务");
            if (getCurrFragment() instanceof UploadFragment) {
                UploadUtil.clearAllUploadTask(true);
                ((UploadFragment) getCurrFragment()).deleteFinishTasks(true);
                TransferUtil.sendUploadNotifyEvent(EventTag.UPDATE_UPLOAD, EventTag.TRANSFER_ACTION);
            } else {
                DownLoadUtil.getInstance().clearAllDownloadTask(true);
                ((DownloadFragment) getCurrFragment()).deleteFinishTasks(true);
                TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
            }
        }
        // The menu is always set here, because clreanTask is only reached from its click callback;
        // it is closed once the action has been done.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Back arrow in the title bar: the list data is cleared before finishing, and onDestroy clears
     * it again.
     */
    private void goBack() {
        clearTransListData();
        finish();
    }

    //init start
    private void init() {
        // The views have to be found before initData uses them and bindListener attaches listeners
        // to them.
        initView();
        initData();
        bindListener();
    }

    private void initData() {
        //设置图片引擎
        ImageEngineManager.getInstance().setImageEngine(new Glide3Engine());

        // 判断网络制是否为流量，若为流量显示网络提示
        if (NetworkUtil.isMobileNetType(this)) {
            // The tip is shown only on a mobile data connection, and tapping the tip or its close
            // icon hides it for as long as this screen is open.
            mNetTipsView.setVisibility(View.VISIBLE);
        } else {
            mNetTipsView.setVisibility(View.GONE);
        }
        mNetTipsView.setOnClickListener(view -> {
            mNetTipsView.setVisibility(View.GONE);
        });

        mNetTipsCloseView.setOnClickListener(view -> {
            mNetTipsView.setVisibility(View.GONE);
        });

        mTitleBar.setTitle("传输列表");
        mTitleBar.setRightFirstImgVisibility(View.INVISIBLE);
        mTitleBar.setRightSecondLayoutVisibility(View.INVISIBLE);
        // Only the third right icon is used, as the anchor for the more menu.
        mTitleBar.setRightThirdImgVisibility(View.VISIBLE);
        //显示右侧的更多操作
        mTitleBar.setRightThirdImgResources(R.mipmap.ic_moreoperate_navbar);
        mTitleBar.setBackClickListener(view -> {
            goBack();
        });

        mTitleBar.setRightThirdIconClickListener(view -> {
            showMorePopupWindow(mTitleBar.getRightThirdImg());
        });


        // The order of this list fixes the page indexes, with upload at TAB_UPLOAD (0) and
        // download at TAB_DOWNLOAD (1); the fragment casts elsewhere in this class rely on it.
        List<CloudSdkBaseFragment> lists = new ArrayList<>();
        UploadFragment uploadFragment = new UploadFragment();
        DownloadFragment downloadFragment = new DownloadFragment();
        lists.add(uploadFragment);
        lists.add(downloadFragment);

        mManagerAdapter = new TransManagerAdapter(getSupportFragmentManager(), lists);
        // With two pages and an offscreen limit of 1, the pager keeps both fragments attached, so
        // either one can be looked up at any time.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mManagerAdapter);
        // The page listener is bound later, so mCurrentTabIndex stays 0 here and the header
        // colours are set directly to match.
        mViewPager.setCurrentItem(mCurrentTabIndex);
        changeTitleTextColor(mCurrentTabIndex);

        // 初始化Tab上的红点
        initTabRedPointStatus();
    }

    /**
     * 初始化Tab的红点
     */
    private void initTabRedPointStatus() {
        // The stored tasks are queried on the shared pool, and the counts reach the UI through
        // mHandler, whose MSG_LOAD_DATA case in handleMessage sets the dots.
        TransferUtil.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int upCount = 0, downCount = 0;
                List<UploadTask> uploadingList = UploadUtil.getInstance().restoreUploadingTask();
                List<DownloadTask> downLoadingTask = DownLoadUtil.getInstance().getDownloadingTask();
                upCount = uploadingList.size();
                downCount = downLoadingTask.size();

                // Example: 2 uploads in progress and 0 downloads give arg1 = 2 and arg2 = 0, so
                // only the upload dot is shown.
                mHandler.obtainMessage(MSG_LOAD_DATA, upCount, downCount).sendToTarget();
            }
        });
    }

    private void initView() {
        mViewPager = (CantScrollViewPager) findViewById(R.id.vp_trans_manager);

        mUploadTab = findViewById(R.id.ry_trans_tab_upload);
        mUploadTabLine = findViewById(R.id.v_upload_line);
        mUploadTv = (TextView) findViewById(R.id.tv_trans_upload);
        mUploadPointIv = (ImageView) findViewById(R.id.iv_up_red_point);

        mDownloadTab = findViewById(R.id.ry_trans_tab_download);
        mDownloadTabLine = findViewById(R.id.v_download_line);
        mDownloadTv = (TextView) findViewById(R.id.tv_trans_download);
        mDownloadPointIv = (ImageView) findViewById(R.id.iv_download_red_point);

        mNetTipsView = findViewById(R.id.ly_trans_net_tips);
        mNetTipsCloseView = findViewById(R.id.iv_close_tips);
    }

    private void showDownloadRedTips(boolean isShow) {
        // INVISIBLE keeps the dot's space in the layout, so the tab text does not move when the
        // dot toggles.
        mDownloadPointIv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void showUploadRedTips(boolean isShow) {
        mUploadPointIv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void bindListener() {
        mUploadTab.setOnClickListener(this);
        mDownloadTab.setOnClickListener(this);

        // Only onPageSelected does any work here, keeping mCurrentTabIndex in step with the pager;
        // the header colours are changed by onClick, not by this listener.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // An out-of-range index falls back to the upload tab, so later fragment lookups
                // stay within the two pages.
                if (position >= TAB_COUNT || position < 0) {
                    position = TAB_UPLOAD;
                }
                mCurrentTabIndex = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns the adapter's fragment for mCurrentTabIndex; callers cast it according to that
     * index.
     */
    public CloudSdkBaseFragment getCurrFragment() {
        return (CloudSdkBaseFragment) mManagerAdapter.getFragment(mCurrentTabIndex);
    }

    //init over


    //MainHandler处理消息
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                /**加载数据**/
                int uCount = msg.arg1;
                int dCount = msg.arg2;
                // A non-zero count shows the tab's dot and zero hides it.
                showUploadRedTips(uCount != 0);
                showDownloadRedTips(dCount != 0);
                break;
            default:
                break;
        }
    }

    //init title
    public void initTitleBar() {
        // Has to run before init, because initData sets the title, icons and click listeners on
        // this bar.
        mTitleBar = (CloudSdkTitleBar) findViewById(R.id.titleBar);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
    }
    //init title over

    //重写和Android 有关的接口
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Tapping a tab moves the pager and recolours the headers; mCurrentTabIndex then follows
        // through onPageSelected when the page changes.
        if (id == R.id.ry_trans_tab_upload) {
            mViewPager.setCurrentItem(TAB_UPLOAD);
            changeTitleTextColor(TAB_UPLOAD);
        } else if (id == R.id.ry_trans_tab_download) {
            mViewPager.setCurrentItem(TAB_DOWNLOAD);
            changeTitleTextColor(TAB_DOWNLOAD);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_manager);
        // Paired with unregister in onDestroy; without this registration onUpdateNotifyEvent is
        // never called.
        EventBus.getDefault().register(this);
        // init title bar
        initTitleBar();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list data again here, which also covers exits that do not go through goBack.
        clearTransListData();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page key as onResume, so the load and pause records match up.
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.transfer.mainpage.load");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        CloudSdkRecordUtil.onPageLoad("SDK.Android.transfer.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Delivered on the main thread. Upload (0) and download (1) events both recount both tabs, and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        switch (event.msgType) {
            case 0: // 上传
            case 1: // 下载
                initTabRedPointStatus();
                break;
            default:
                break;
        }
    }


    //popup window start

    public void showMorePopupWindow(View parent) {
        Logger.d(TAG, "showMorePopupWindow");
        // The menu is built only once; the index of the tapped item goes straight to clreanTask.
        if (mPopupWindow == null) {
            mPopupWindow = new MenuPopwindow(this, 0, false);
            mPopupWindow.setOnClickEvent(new MenuPopwindow.OnItemClickEvent() {
                @Override
                public void onItemClick(View v, int item) {
                    clreanTask(item);
                }
            });
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int width = SystemUtil.getScreenWith(this);
        // Places the menu so its right edge sits 100 px in from the right of the screen, just
        // below the title bar; for example, a 1080 px screen and a 400 px menu give x = 1080 - 500
        // = 580.
        int xoff = width - (mPopupWindow.getWidth() + 100);
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, xoff, mTitleBar.getHeight());
        // Runs after the menu is shown, setting the item colours from the current page's task
        // state.
        checkMenuItemOnClickStatus();
    }

    //重写和手机 UI 相关的接口
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds only a monitoring call and then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    //重新Activity的关键生命周期
    @Override
    public void onRestart() {
        // Only wraps the default restart with monitoring calls.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start and stop of the activity to the monitoring agent around the default
        // lifecycle calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

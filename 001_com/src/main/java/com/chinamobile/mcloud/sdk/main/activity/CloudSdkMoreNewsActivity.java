/*
 * Shows one day's cloud files, split across five tabs (picture, video, music, document, other),
 * each a fragment page in a ViewPager kept in step with a tab indicator. The day and the first tab
 * to show come from the launching intent. The public methods getCurrentDate, requestOneDayChange
 * and deleteFile give out the day and run the XML network requests. Delete results come back in a
 * network callback and are posted to mHandler, so handleMessage either refreshes the visible page
 * or shows a failure toast. The title bar's back button first takes the visible page out of its
 * managing mode and only finishes the activity when that page is not managing.
 */
package com.chinamobile.mcloud.sdk.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsContentIDList;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfo;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoReq;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.navigator.CommonNavigator;
import com.chinamobile.mcloud.sdk.base.navigator.CommonNavigatorAdapter;
import com.chinamobile.mcloud.sdk.base.navigator.IPagerIndicator;
import com.chinamobile.mcloud.sdk.base.navigator.IPagerTitleView;
import com.chinamobile.mcloud.sdk.base.navigator.NavigatorTabInfo;
import com.chinamobile.mcloud.sdk.base.navigator.TabIndicator;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkTabUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.MainFragmentViewPagerAdapter;
import com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MoreMusicFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MoreOtherFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MoreVideoFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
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
import java.util.Map;

@NBSInstrumented
@Route(path = "/mcsMain/cloudSdk/CloudSdkMoreNewsActivity")
public class CloudSdkMoreNewsActivity extends CloudSdkBaseActivity {
    private CloudSdkTitleBar mTitleBar;
    private TabIndicator mTabIndicator;
    private ViewPager mViewPager;
    private MainFragmentViewPagerAdapter mPagerAdapter;
    /**
     * Message code for a finished delete, matched in handleMessage; it must stay different from
     * DELETE_FAILED so the two outcomes do not mix.
     */
    private final int DELETE_SUCCESS = 1;
    /**
     * Day string from the "date" extra in yyyyMMdd form, as the title formatting expects; it stays
     * null if the extra is absent.
     */
    private String mDate;
    /**
     * Tab id from the "TabInfoId" extra; the default 0 matches no tab id below, so the pager then
     * starts on the first page.
     */
    private int mTabInfoId;
    private final int DELETE_FAILED = 2;
    /**
     * The order of this list sets both the page order and the indicator order, and the adapter
     * gets the same list; the first argument is the id matched against mTabInfoId.
     */
    private List<NavigatorTabInfo> mTabInfoList = new ArrayList<NavigatorTabInfo>(){{
        add(new NavigatorTabInfo(1, "照片", "picture", "picture", true));
        add(new NavigatorTabInfo(2, "视频", "video", "video", true));
        add(new NavigatorTabInfo(3, "音乐", "music", "music", true));
        add(new NavigatorTabInfo(4, "文档", "document", "document", true));
        add(new NavigatorTabInfo(5, "其他", "other", "other", true));
    }};

    /**
     * 删除成功后刷新数据
     */
    private void deleteSuccess() {
        Logger.i("MainTest", "删除成功");
        showToast(getString(R.string.delete_success));
        // Only the page being shown is refreshed; a fragment of none of the five types is ignored.
        Fragment fragment = mPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof MorePictureFragment) {
            MorePictureFragment pictureFragment = (MorePictureFragment) fragment;
            pictureFragment.refreshData();
        } else if (fragment instanceof MoreOtherFragment) {
            MoreOtherFragment otherFragment = (MoreOtherFragment) fragment;
            otherFragment.refreshData();
        } else if (fragment instanceof MoreVideoFragment) {
            MoreVideoFragment videoFragment = (MoreVideoFragment) fragment;
            videoFragment.refreshData();
        } else if (fragment instanceof MoreMusicFragment) {
            MoreMusicFragment musicFragment = (MoreMusicFragment) fragment;
            musicFragment.refreshData();
        } else if (fragment instanceof MoreDocumentFragment) {
            MoreDocumentFragment documentFragment = (MoreDocumentFragment) fragment;
            documentFragment.refreshData();
        }
    }

    private void initTabIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard makes the navigator show zero tabs instead of throwing.
                return mTabInfoList == null ? 0 : mTabInfoList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CloudSdkTabUtil.createIndicatorLevel2(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // A title click only moves the pager; the indicator is then updated through the
                // pager's page-change listener, so both click and swipe take one path.
                return CloudSdkTabUtil.createTitleLevel2(context, mTabInfoList.get(index).title, v -> mViewPager.setCurrentItem(index));
            }
        });
        mTabIndicator.setNavigator(navigator);
    }

    private void initViewPager() {
        // With five tabs, a limit of 5 keeps every other page alive while one is shown.
        mViewPager.setOffscreenPageLimit(5);
        mPagerAdapter = new MainFragmentViewPagerAdapter(getSupportFragmentManager(), mTabInfoList);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
        // Forwards scroll and selection events to the indicator, and on selection also tells the
        // new page it is now shown.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mTabIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                mTabIndicator.onPageSelected(position);
                pagerSelectForFragment();
                NBSActionInstrumentation.onPageSelectedExit();
            }

        });
        // Finds the page whose id equals mTabInfoId; for example TabInfoId 3 gives index 2, the
        // music page, and an id with no match leaves 0.
        int currentPosition = 0;
        for(int i = 0; i < mTabInfoList.size(); i++) {
            if (mTabInfoList.get(i).id == mTabInfoId) {
                currentPosition = i;
                break;
            }
        }
        // This runs after the listener is added, so a move to a non-zero page reaches
        // onPageSelected and pagerSelectForFragment.
        mViewPager.setCurrentItem(currentPosition);
    }

    /**
     * viewpager切换，当前fragment变化
     */
    private void pagerSelectForFragment() {
        // The same type check as deleteSuccess, here calling onPageSelected on the newly shown
        // page.
        Fragment fragment = mPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof MorePictureFragment) {
            MorePictureFragment pictureFragment = (MorePictureFragment) fragment;
            pictureFragment.onPageSelected();
        } else if (fragment instanceof MoreOtherFragment) {
            MoreOtherFragment otherFragment = (MoreOtherFragment) fragment;
            otherFragment.onPageSelected();
        } else if (fragment instanceof MoreVideoFragment) {
            MoreVideoFragment videoFragment = (MoreVideoFragment) fragment;
            videoFragment.onPageSelected();
        } else if (fragment instanceof MoreMusicFragment) {
            MoreMusicFragment musicFragment = (MoreMusicFragment) fragment;
            musicFragment.onPageSelected();
        } else if (fragment instanceof MoreDocumentFragment) {
            MoreDocumentFragment documentFragment = (MoreDocumentFragment) fragment;
            documentFragment.onPageSelected();
        }
    }

    private void setTitleBack() {
        // In managing mode a back click only leaves that mode; otherwise it closes the activity,
        // and for a fragment of an unknown type the click does nothing.
        mTitleBar.setBackClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Fragment fragment = mPagerAdapter.getItem(mViewPager.getCurrentItem());
                if (fragment instanceof MorePictureFragment) {
                    MorePictureFragment pictureFragment = (MorePictureFragment) fragment;
                    if (pictureFragment.isManging()) {
                        pictureFragment.exitManaging();
                    } else {
                        finish();
                    }
                } else if (fragment instanceof MoreOtherFragment) {
                    MoreOtherFragment otherFragment = (MoreOtherFragment) fragment;
                    if (otherFragment.isManging()) {
                        otherFragment.exitManaging();
                    } else {
                        finish();
                    }
                } else if (fragment instanceof MoreVideoFragment) {
                    MoreVideoFragment videoFragment = (MoreVideoFragment) fragment;
                    if (videoFragment.isManging()) {
                        videoFragment.exitManaging();
                    } else {
                        finish();
                    }
                } else if (fragment instanceof MoreMusicFragment) {
                    MoreMusicFragment musicFragment = (MoreMusicFragment) fragment;
                    if (musicFragment.isManging()) {
                        musicFragment.exitManaging();
                    } else {
                        finish();
                    }
                } else if (fragment instanceof MoreDocumentFragment) {
                    MoreDocumentFragment documentFragment = (MoreDocumentFragment) fragment;
                    if (documentFragment.isManging()) {
                        documentFragment.exitManaging();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // Delete results arrive here as messages posted from the network callback, so the toast
        // and the page refresh run through mHandler and not inside the callback.
        switch (msg.what) {
            case DELETE_FAILED:
                showToast(getString(R.string.delete_failed));
                break;
            case DELETE_SUCCESS:
                deleteSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Sends one XML request to the ICatalog endpoint with the given content IDs; the progress view
     * is shown first and hidden in both the failure and the response branch.
     */
    public void deleteFile(final List<String> list) {

        showProgress();

        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        McsMgtVirDirInfo mgtVirDirInfo = new McsMgtVirDirInfo();

        McsMgtVirDirInfoReq vdr = new McsMgtVirDirInfoReq();

        // A null list sends the request with no content ID list at all; an empty list sends a list
        // of length 0.
        if (list != null) {
            McsContentIDList contentIDList = new McsContentIDList();
            contentIDList.contentIDList = list;
            // The length field mirrors the list size, so three IDs give a length of 3.
            contentIDList.length = list.size();
            vdr.contentIDList = contentIDList;
        }

        // The operation code and the virtual catalog ID are fixed values sent as they stand.
        vdr.opr = 2L;
        vdr.virCatalogID = "00019700101000000054";
        vdr.account = userInfo.getAccount();
        mgtVirDirInfo.mgtVirDirInfoReq = vdr;
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String body = XmlUtil.Object2XmlString(mgtVirDirInfo);
        // The account and token from the current user go into the headers as well as the body's
        // account field.
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        // The callback does no UI work beyond the progress view; each outcome becomes a
        // DELETE_SUCCESS or DELETE_FAILED message.
        CloudSdkBaseNetWork.getInstance().requestXml("", url, body, headerMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgress();
                e.printStackTrace();
                mHandler.obtainMessage(DELETE_FAILED).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideProgress();
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String result = responseBody.string();
                    McsMgtVirDirInfoRsp mgtVirDirInfoRsp = XmlUtil.xml2Object(result, McsMgtVirDirInfoRsp.class);
                    // Success needs a parsed response with resultCode 0; a null body, a failed
                    // parse or any other code all count as a failed delete.
                    if (mgtVirDirInfoRsp != null && mgtVirDirInfoRsp.resultCode == 0) {
                        mHandler.obtainMessage(DELETE_SUCCESS).sendToTarget();
                    } else {
                        mHandler.obtainMessage(DELETE_FAILED).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DELETE_FAILED).sendToTarget();
                }
            }
        });
    }

    /**
     * 请求某天文件
     */
    public void requestOneDayChange(String typeFilter, String startId, String date, Callback callback) {
        // Asks for up to 50 changes of the given type on the given day; the caller's callback gets
        // the raw response and this activity does not parse it.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "/richlifeApp/devapp/IChange";
        McsQryOneDayChangeReq req = new McsQryOneDayChangeReq();
        req.account = userInfo.getAccount();
        req.startId = "0";
        req.num = "50";
        // A null or empty startId keeps "0", so a first request starts at 0 and later ones pass
        // the id to continue from, for example "120".
        if (!TextUtils.isEmpty(startId)) {
            req.startId = startId;
        }
        req.typeFilter = typeFilter;
        req.date = date;
        String body = req.getBody();

        CloudSdkBaseNetWork.getInstance().requestXml("", url, body, headerMap, callback);
    }

    /**
     * Returns the day exactly as it came in the intent, or null if it was missing.
     */
    public String getCurrentDate() {
        return mDate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The extras are read before the pager is built because initViewPager needs mTabInfoId to
        // choose the first page.
        mDate = getIntent().getStringExtra("date");
        mTabInfoId = getIntent().getIntExtra("TabInfoId", 0);
        setContentView(R.layout.activity_more_news);
        mTitleBar = (CloudSdkTitleBar) findViewById(R.id.titleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        SystemUtil.resizeTitleBar(mTitleBar);
        mTabIndicator = (TabIndicator) findViewById(R.id.tabIndicator);
        mViewPager = (ViewPager) findViewById(R.id.viewPage);
        // The indicator gets its navigator first, so the pager listener added in initViewPager
        // already has a configured indicator to forward events to.
        initTabIndicator();
        initViewPager();
        // Turns the yyyyMMdd day into a year, month and day title in the form given by the second
        // pattern.
        mTitleBar.setTitle(DateUtil.format(mDate, "yyyyMMdd", "yyyy年MM月dd日"));
        setTitleBack();
        initTranslucenceProgress();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onRestart() {
        // Each instrumented lifecycle method reports its begin before the super call and its end
        // after it, so only the system's own work is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is only reported; the result of super.onKeyDown is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop runs, the reverse of onStart, where the start
        // is reported first and the end after super.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

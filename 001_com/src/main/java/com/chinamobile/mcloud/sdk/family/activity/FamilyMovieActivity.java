/*
 * Main screen for one family cloud, with an album tab and a file tab in a non-scrolling pager, a
 * title bar with an upload button and a transfer-count badge, and upload pop-ups. onCreate builds
 * the views and then starts loadData on a background executor. The presenter's callbacks post
 * messages to mHandler, and handleMessage does the screen work: it picks the current family cloud,
 * builds the tabs, pushes the cloud id into both fragments, and pages through members to find the
 * signed-in user. EventBus events and results from child screens (switch family, settings,
 * nickname, create family) start reloads or member re-queries. mFamilyCloud, mCloudId and member
 * are shared by all of these paths.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.activity.CloudSdkImportUploadActivity;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto.CreateCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit.QueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.event.CreateFamilyCatalogExtEvent;
import com.chinamobile.mcloud.sdk.common.event.RemoveFromFamilyEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkFileInputDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkUploadWindow;
import com.chinamobile.mcloud.sdk.family.FaTestUtil;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.TabAdapter;
import com.chinamobile.mcloud.sdk.family.bean.FamilyMainDataEvent;
import com.chinamobile.mcloud.sdk.family.cache.FamilyCloudCache;
import com.chinamobile.mcloud.sdk.family.fragment.AlbumMovieTabFragment;
import com.chinamobile.mcloud.sdk.family.fragment.AlbumTabFragment;
import com.chinamobile.mcloud.sdk.family.fragment.FileTabFragment;
import com.chinamobile.mcloud.sdk.family.presenter.FamilyMainPresenter;
import com.chinamobile.mcloud.sdk.family.presenter.HomeAlbumCreatePresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IAlbumCreateView;
import com.chinamobile.mcloud.sdk.family.view.IMainView;
import com.chinamobile.mcloud.sdk.family.widget.MainTopTitleBar;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocFileActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocPictureActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocVideoActivity;
import com.chinamobile.mcloud.sdk.trans.widget.CantScrollViewPager;
import com.chinamobile.mcloud.sdk.trans.widget.MenuPopwindow;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 家庭智影主界面
 */
@Route(path = "/mcsFamily/cloudSdk/FamilyMovieActivity")
@NBSInstrumented
public class FamilyMovieActivity extends FamilyBaseActivity implements View.OnClickListener, IMainView, IAlbumCreateView {
    /**
     * Number of pager pages. The offscreen limit is TAB_COUNT - 1, which keeps both fragments
     * alive, and onPageSelected treats any position at or above this as out of range.
     */
    private static final int TAB_COUNT = 2;

    /**
     * Pager positions. uploadBtnClick and gotoNextPage test the literal 0 for the album tab, so
     * these values must stay 0 and 1.
     */
    private static final int TAB_ALBUM = 0;

    private static final int TAB_FILE = 1;

    /**
     * Handler message codes. The presenter callbacks post these so that handleMessage does all
     * view work in one place.
     */
    private static final int MSG_QUERY_FAMILY_CLOUD = 1;

    private static final int MSG_QUERY_CLOUD_MEMBER = 2;

    private static final int MSG_QUERY_SHOW_PROGRESS = 3;

    private static final int MSG_QUERY_HIDE_PROGRESS = 4;

    /**
     * Request code passed to ActivityCompat.requestPermissions when the user agrees in the
     * storage-permission dialog.
     */
    private static final int CODE_REQUEST_PERMISSION = 5;

    private static final int CODE_ON_UPLOAD_FINISH = 6;

    /**
     * Carries the pending transfer count computed on TransferUtil's executor. handleMessage turns
     * it into the title-bar badge.
     */
    private static final int CODE_TRANSFER_COUNT = 7;

    public NBSTraceUnit _nbs_trace;

    private MainTopTitleBar mMainTopTitleBar;

    private LinearLayout mFamilyEmpty;

    private View mFamilyView;

    private View mFamilyEmptyView;

    private View mFamilyErrorView;

    private View mAlbumTab;

    private View mAlbumTabLine;

    private TextView mAlbumTv;

    private View mFileTab;

    private View mFileTabLine;

    private TextView mFileTv;

    private CloudSdkBaseDialog mPermissionDialog;

    private CantScrollViewPager mViewPager;

    /**
     * Index of the selected tab. onPageSelected updates it, it is saved and restored with instance
     * state, and getCurrFragment, gotoNextPage and initFragment read it.
     */
    private int mCurrentTabIndex = TAB_ALBUM;

    /**
     * Id of the family cloud being shown. It comes from the "cloudId" intent extra and later from
     * switchFamily. An empty value means initFamilyData falls back to the cached or first cloud.
     */
    private String mCloudId;

    /**
     * Member total from the last member query, kept as text. requestMemberLimitSuccess parses it,
     * and returns early if it is empty.
     */
    private String mMemberTotalCount;

    /**
     * The family cloud chosen by initFamilyData. Many actions (upload, menu, folder creation)
     * depend on it and do nothing or fail when it is null.
     */
    private FamilyCloud mFamilyCloud;

    private FamilyMainPresenter mMainPresenter;

    private HomeAlbumCreatePresenter mAlbumCreatePresenter;

    /**
     * Each upload pop-up and its content view are inflated once, on first use, and reused
     * afterward.
     */
    private View mAlbumUploadWindowView;

    private CloudSdkUploadWindow mAlbumUploadWindow;

    private View mFileUploadWindowView;

    private CloudSdkUploadWindow mFileUploadWindow;

    private TabAdapter mTabAdapter;

    /**
     * One-shot flag from the "showUploadWindow" extra. showUploadWindow clears it before opening
     * the upload flow, so the flow opens at most once.
     */
    private boolean mShowUploadWindow;

    /*初始化各个tab文字显示颜色*/
    private void changeTitleTextColor(int index) {
        // Only indexes 0 and 1 change anything. Any other index leaves the colours and underlines
        // as they are.
        if (index == TAB_ALBUM) {
            mAlbumTv.setTextColor(getResources().getColor(com.chinamobile.mcloud.sdk.trans.R.color.trans_tab_color_text_choose));
            mFileTv.setTextColor(getResources().getColor(com.chinamobile.mcloud.sdk.trans.R.color.trans_tab_color_text_unchoose));
            mAlbumTabLine.setVisibility(View.VISIBLE);
            mFileTabLine.setVisibility(View.INVISIBLE);
        } else if (index == TAB_FILE) {
            mAlbumTv.setTextColor(getResources().getColor(com.chinamobile.mcloud.sdk.trans.R.color.trans_tab_color_text_unchoose));
            mFileTv.setTextColor(getResources().getColor(com.chinamobile.mcloud.sdk.trans.R.color.trans_tab_color_text_choose));
            mAlbumTabLine.setVisibility(View.INVISIBLE);
            mFileTabLine.setVisibility(View.VISIBLE);
        }
    }

    /*初始化数据*/
    private void initData() {
        // Seeds the stored family account with the current user's account on first use.
        // isChangeAccount later compares against it to detect an account switch.
        if (StringUtil.isEmpty(FamilyCommonUtil.getFamilyAccount())) {
            FamilyCommonUtil.setFamilyAccount(FamilyCommonUtil.getCommonAccountInfo().account);
        }
        //  传入的家庭云cloudID
        mCloudId = getIntent().getStringExtra("cloudId");

        //  是否打开上传方式
        mShowUploadWindow = getIntent().getBooleanExtra("showUploadWindow", false);
        // The presenter must exist before loadData runs, because loadData calls it right away on
        // another thread.
        mMainPresenter = new FamilyMainPresenter(this, this);
        // bindListener needs the views found by initView, so onCreate calls initView before
        // initData.
        bindListener();
        initDefaultProgress();
        loadData();

    }

    private void loadData() {
        // Both queries start off the main thread. The presenter's family-cloud result comes back
        // as MSG_QUERY_FAMILY_CLOUD, and the transfer count comes back as CODE_TRANSFER_COUNT.
        FaTestUtil.mExecutor.execute(() -> {
            mMainPresenter.queryFamilyCloud(null);
            initTitleTransferCount();
        });
    }

    /**
     * Last transfer count received. showMorePopupWindow reads it to label the menu's red dot.
     */
    private int redCount;

    private void initTitleTransferCount() {
        // Counts pending transfers on TransferUtil's executor and posts the int to mHandler. It is
        // called again whenever an upload or download event arrives.
        TransferUtil.mExecutor.execute(() -> {
            int transferCount = TransferUtil.getTransferCount();
            // 传输管理
            mHandler.obtainMessage(CODE_TRANSFER_COUNT, transferCount).sendToTarget();
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        Object obj = msg.obj;
        int what = msg.what;
        switch (what) {
            case MSG_QUERY_SHOW_PROGRESS:
                showProgress();
                break;
            case MSG_QUERY_HIDE_PROGRESS:
                hideProgress();
                break;
            case MSG_QUERY_FAMILY_CLOUD:
                // A null obj comes from queryFamilyCloudFail. initFamilyData then shows the
                // load-error view.
                initFamilyData(obj != null ? (QueryFamilyCloudRsp) obj : null);
                break;
            case MSG_QUERY_CLOUD_MEMBER:
                // obj is the member total, or null when the member query failed.
                initTopTitleBar(obj != null ? String.valueOf(obj) : null);
                break;
            case CODE_ON_UPLOAD_FINISH:// 上传完成
                refreshAlbumData();
                break;
            case CODE_SWITCH_FAMILY:
                break;
            case INVITATION_SUCCESS:// 微信邀请
                if (obj instanceof WechatInvitationRsp) {
                    doInvitation((WechatInvitationRsp) obj);
                }
                break;
            case INVITATION_FAILED:// 微信邀请失败
                showToast("查询邀请链接失败");
                break;
            case BENEFIT_SUCCESS:// 权益查询
                if (obj instanceof QueryAvailableBenefitRsp) {
                    doBenefit((QueryAvailableBenefitRsp) obj);
                }
                break;
            case BENEFIT_FAILED:
                break;
            case CODE_TRANSFER_COUNT:
                // Badge text for counts from 1 to 98 is the number itself. A count of 99 or more
                // shows "99+", because the test is strictly less than 99. For example, 5 shows "5"
                // and 120 shows "99+". Zero or a negative count hides the badge.
                redCount = (int) obj;
                if (redCount > 0) {//有红点
                    isHasRedPoint = true;
                    if (redCount < 99) {
                        mMainTopTitleBar.setCountTv(redCount + "");
                    } else {
                        mMainTopTitleBar.setCountTv("99+");
                    }
                    mMainTopTitleBar.setCountTvLayout(View.VISIBLE);
                } else {//没红点
                    isHasRedPoint = false;
                    mMainTopTitleBar.setCountTvLayout(View.GONE);
                }
                // 重设红点
                if (mPopupWindow != null) {
                    mPopupWindow.setCount(redCount);
                }
                break;
        }
    }


    /*初始化tab*/
    private void initFragment() {
        // The adapter and both fragments are created only once. Later calls just reselect
        // mCurrentTabIndex, which may have been restored from saved state.
        if (mTabAdapter == null) {
            List<CloudSdkBaseFragment> fragmentList = new ArrayList<>();
            AlbumMovieTabFragment albumTabFragment = new AlbumMovieTabFragment();
            FileTabFragment fileTabFragment = new FileTabFragment();
            fragmentList.add(albumTabFragment);
            fragmentList.add(fileTabFragment);
            mTabAdapter = new TabAdapter(getSupportFragmentManager(), fragmentList);
            // TAB_COUNT - 1 = 1 offscreen page, so both tab fragments stay in memory while the
            // other tab is visible.
            mViewPager.setOffscreenPageLimit(TAB_COUNT - 1);
            mViewPager.setAdapter(mTabAdapter);
        }
        mViewPager.setCurrentItem(mCurrentTabIndex);
        changeTitleTextColor(mCurrentTabIndex);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.ry_family_main_album) {
            mViewPager.setCurrentItem(TAB_ALBUM);
            changeTitleTextColor(TAB_ALBUM);
        } else if (v.getId() == R.id.ry_family_main_file) {
            mViewPager.setCurrentItem(TAB_FILE);
            changeTitleTextColor(TAB_FILE);
            // Runs after the pager has moved to the file tab. It relies on the page-change
            // listener having already set mCurrentTabIndex, so that getCurrFragment returns the
            // file fragment.
            refreshFileData();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void refreshFileData() {
        if (mTabAdapter != null) {
            CloudSdkBaseFragment currFragment = getCurrFragment();
            // Marks the fragment visible, which is the file tab's trigger to reload. Does nothing
            // before the tabs are built.
            currFragment.setUserVisibleHint(true);
        }
    }

    /**
     * Reloads whichever tab is current. Album fragments call refreshLoad, file fragments call
     * requestData(false), and any other fragment type is left alone.
     */
    public void refreshAlbumData() {
        if (mTabAdapter != null) {
            CloudSdkBaseFragment currFragment = getCurrFragment();
            if (currFragment instanceof AlbumTabFragment) {
                ((AlbumTabFragment) currFragment).refreshLoad();
            } else if (currFragment instanceof FileTabFragment) {
                ((FileTabFragment) currFragment).requestData(false);
            }
        }
    }

    /**
     * Opens the create-family screen in mode 1. onActivityResult handles the reply under
     * CREATE_FAMILY_REQUEST_CODE.
     */
    private void createFamilyCloud() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("data", "test_data");
        params.put("data", map);
        params.put("type", 1);
        ActivityUtil.startActivityForResult(getActivity(), "/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity",
                params, CREATE_FAMILY_REQUEST_CODE);
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.creatfamily");
    }

    private void doInvitationMember(String cloudId) {
        // The presenter answers through requestMemberLimitSuccess, which decides between fetching
        // an invitation link and showing the "family full" dialog.
        mMainPresenter.requestMemberLimit(cloudId);
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.invite");
    }

    @Override
    public void queryFamilyCloudFail() {
        mHandler.obtainMessage(MSG_QUERY_FAMILY_CLOUD).sendToTarget();
    }

    /**
     * The current user's entry in the member list, found by queryCloudMemberSuccess. The nickname
     * menu item needs it and refuses when it is null.
     */
    private CloudMember member;

    @Override
    public void queryFamilyCloudSuccess(QueryFamilyCloudRsp rsp) {
        mHandler.obtainMessage(MSG_QUERY_FAMILY_CLOUD, rsp).sendToTarget();
    }

    @Override
    public void queryCloudMemberFail() {
        mHandler.obtainMessage(MSG_QUERY_CLOUD_MEMBER).sendToTarget();
    }

    //查询权益成功和失败的回调
    @Override
    public void queryBenefitSuccess(QueryAvailableBenefitRsp rsp) {
        mHandler.obtainMessage(BENEFIT_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void queryBenefitFailed() {
        mHandler.obtainMessage(BENEFIT_FAILED).sendToTarget();
    }

    /**
     * Page of the member search in progress. Each new search resets it to 1, and
     * queryCloudMemberSuccess increments it while the user is not found.
     */
    private int memberPageNum = 1;

    @Override
    public void queryCloudMemberSuccess(QueryCloudMemberRsp rsp) {
        // An empty page ends the search. This path can leave member null when the user never
        // appeared.
        if (rsp.cloudMemberList == null || rsp.cloudMemberList.isEmpty()) {
            hideLoading();
            mHandler.obtainMessage(MSG_QUERY_CLOUD_MEMBER, rsp.totalCount).sendToTarget();
            return;
        }
        String account = CloudSdkAccountManager.getUserInfo().getAccount();
        boolean isFinded = false;
        // Scans the page for the entry whose account equals the signed-in account. String.valueOf
        // turns a null account into "null" instead of throwing. Entries without account info are
        // skipped.
        for (CloudMember entity : rsp.cloudMemberList) {
            if (entity.commonAccountInfo == null) continue;
            String mobilePhone = entity.commonAccountInfo.account;
            if (String.valueOf(account).equals(mobilePhone)) {
                member = entity;
                isFinded =true;
                break;
            }
        }
        // Not found on this page, so it requests the next one. With a page size of 99, a user at
        // position 150 is found on page 2. The search goes on until a match or an empty page.
        if (!isFinded) {
            memberPageNum = memberPageNum + 1;
            queryCloudMember(mFamilyCloud.cloudID, memberPageNum);
        } else {
            hideLoading();
            mHandler.obtainMessage(MSG_QUERY_CLOUD_MEMBER, rsp.totalCount).sendToTarget();
        }
    }

    /**
     * The total is kept for the invite limit check. Names longer than 9 characters are cut to 6
     * plus "...": a 10-character name shows as 9 characters, while a 9-character name shows in
     * full.
     */
    private void initTopTitleBar(String totalCount) {
        // requestMemberLimitSuccess parses this value when the user invites someone.
        mMemberTotalCount = totalCount;
        String cloudName = mFamilyCloud.cloudName;

        //名称过长时截断显示
        String substringCloudName = cloudName;
        if (cloudName.length() > 9) {
            substringCloudName = cloudName.substring(0, 6) + "...";
        }
        mMainTopTitleBar.setLeftTitle(substringCloudName);
    }

    private void initAlbumUploadWindow() {
        // Views and listeners are wired only on first creation. Later calls reuse the window and
        // only show it again.
        if (mAlbumUploadWindow == null) {
            mAlbumUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_family_album_upload_windows, null);
            mAlbumUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(v -> mAlbumUploadWindow.dismiss());
            mAlbumUploadWindowView.findViewById(R.id.iv_cancle).setOnClickListener(v -> dismiss());
            mAlbumUploadWindowView.findViewById(R.id.ll_upload_picture).setOnClickListener(mAlbumWindowClickListener);
            mAlbumUploadWindowView.findViewById(R.id.ll_upload_video).setOnClickListener(mAlbumWindowClickListener);
            // The import row is hidden, although it still gets the album click listener.
            mAlbumUploadWindowView.findViewById(R.id.ll_upload_mcloud).setVisibility(View.GONE);
            mAlbumUploadWindowView.findViewById(R.id.ll_upload_mcloud).setOnClickListener(mAlbumWindowClickListener);
            mAlbumUploadWindow = new CloudSdkUploadWindow(this, mAlbumUploadWindowView);
        }
        try {
            // The dismiss listener puts window alpha back to 1. The show below dims it to 0.5, so
            // both steps must stay together or the screen stays dimmed.
            mAlbumUploadWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f; // 0.0为完全透明，1.0为完全不透明
                getWindow().setAttributes(lp1);
            });
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f; // 0.0为完全透明，1.0为完全不透明
            getWindow().setAttributes(lp);
            // The album pop-up shows at 0,0 with no gravity. The file pop-up below is anchored to
            // the bottom.
            mAlbumUploadWindow.showAtLocation(mAlbumUploadWindowView, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFileUploadWindow() {
        if (mFileUploadWindow == null) {
            mFileUploadWindowView =
                    LayoutInflater.from(this).inflate(R.layout.layout_family_file_upload_windows, null);
            mFileUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(v -> mFileUploadWindow.dismiss());
            mFileUploadWindowView.findViewById(R.id.iv_cancle).setOnClickListener(v -> dismiss());
            mFileUploadWindowView.findViewById(R.id.ll_create_folder).setOnClickListener(mFileWindowClickListener);
            mFileUploadWindowView.findViewById(R.id.ll_upload_file).setOnClickListener(mFileWindowClickListener);
            mFileUploadWindow = new CloudSdkUploadWindow(this, mFileUploadWindowView);
        }
        try {
            mFileUploadWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f; // 0.0为完全透明，1.0为完全不透明
                getWindow().setAttributes(lp1);
            });
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f; // 0.0为完全透明，1.0为完全不透明
            getWindow().setAttributes(lp);
            // Any exception while dimming or showing is caught and printed, so a failed show
            // leaves the activity running.
            mFileUploadWindow.showAtLocation(mFileUploadWindowView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传按钮
     */
    private void uploadBtnClick() {
        // Position 0 is the album tab. Any other position opens the file upload pop-up.
        if (mViewPager.getCurrentItem() == 0) {
            if (mTabAdapter != null && getCurrFragment() instanceof AlbumTabFragment) {
                AlbumTabFragment currFragment = (AlbumTabFragment) getCurrFragment();
                // When the album tab has no album yet, it creates the default album first.
                // createFamilyAlbumSuccess then refreshes and opens the album upload window, and
                // the early return keeps the window from opening now.
                if (currFragment.isAlbumEmpty()) {
                    showProgress();
                    if (mAlbumCreatePresenter == null) {
                        mAlbumCreatePresenter = new HomeAlbumCreatePresenter(getContext(), this);
                    }
                    mAlbumCreatePresenter.createFamilyAlbum(mCloudId, getString(R.string.family_default_gallery));
                    return;
                }
            }
            initAlbumUploadWindow();
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload");
        } else {
            initFileUploadWindow();
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.doc.click.upload");
        }
    }

    public void bindListener() {
        // Sets up the title bar: the left icon closes the activity, and the first text button
        // starts the upload flow.
        mMainTopTitleBar.setLeftBtnVisibility(View.GONE);
        mMainTopTitleBar.setLeftIconOnClickListener(v -> finish());
        mMainTopTitleBar.setFirstTvOnClickListener(view -> uploadBtnClick());
        mAlbumTab.setOnClickListener(this);
        mFileTab.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Clamps an out-of-range position to the album tab, so mCurrentTabIndex always
                // stays 0 or 1.
                if (position >= TAB_COUNT || position < 0) {
                    position = TAB_ALBUM;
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
     * Handles the file pop-up rows: upload a local file (only after the storage check passes),
     * create a folder, or close. A tap on the empty space closes both pop-ups.
     */
    private NoDoubleClickListener mFileWindowClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int i = v.getId();
            if (i == R.id.viewSpace) {
                // 点击其它地方
                if (mAlbumUploadWindow != null) {
                    mAlbumUploadWindow.dismiss();
                }
                if (mFileUploadWindow != null) {
                    mFileUploadWindow.dismiss();
                }
            } else if (i == R.id.ll_upload_file) {
                CloudSdkRecordUtil.onRecordEvent(getContext(),
                        "SDK.Android.fcloud.doc.click.upload.ways", "id:2");
                // If permission is missing, checkPermission shows a dialog and returns false, and
                // the navigation does not happen here. The user has to tap again after granting.
                if (checkPermission()) {
                    gotoNextPage(CloudSdkUploadLocFileActivity.class);
                }
            } else if (i == R.id.ll_create_folder) {
                showCreateNewFolderDialog();
                CloudSdkRecordUtil.onRecordEvent(getContext(),
                        "SDK.Android.fcloud.doc.click.upload.ways", "id:4");
            } else if (i == R.id.iv_cancle) {
                dismiss();
            }
        }
    };

    /**
     * Handles the album pop-up rows: picture or video upload (each after the storage check),
     * import, cancel, or an outside tap.
     */
    private NoDoubleClickListener mAlbumWindowClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            int i = v.getId();
            if (i == R.id.viewSpace) {
                // 点击其它地方
                if (mAlbumUploadWindow != null) {
                    mAlbumUploadWindow.dismiss();
                }
                if (mFileUploadWindow != null) {
                    mFileUploadWindow.dismiss();
                }
            } else if (i == R.id.ll_upload_mcloud) {
                CloudSdkRecordUtil.onRecordEvent(getContext(),
                        "SDK.Android.fcloud.album.click.upload.ways", "id:3");

                gotoNextPage(CloudSdkImportUploadActivity.class);

            } else if (i == R.id.ll_upload_picture) {
                CloudSdkRecordUtil.onRecordEvent(getContext(),
                        "SDK.Android.fcloud.album.click.upload.ways", "id:1");
                if (checkPermission()) {
                    gotoNextPage(CloudSdkUploadLocPictureActivity.class);
                }
            } else if (i == R.id.ll_upload_video) {
                CloudSdkRecordUtil.onRecordEvent(getContext(),
                        "SDK.Android.fcloud.album.click.upload.ways", "id:2");
                if (checkPermission()) {
                    gotoNextPage(CloudSdkUploadLocVideoActivity.class);
                }
            } else if (i == R.id.iv_cancle) {
                dismiss();
            }
        }
    };

    /**
     * Passes the upload target to the chosen picker screen. Type 2 and the cloud id serve as both
     * cloud and group, and the album-or-file choice is taken from mCurrentTabIndex. It returns
     * before doing anything when no family cloud is selected.
     */
    private void gotoNextPage(Class targetActivity) {
        if (mFamilyCloud == null) return;
        // Clears the flag stored under "is_from_photo_in" before each launch from this screen.
        SharePreferencesUtil.putBoolean("is_from_photo_in", false);
        Intent intent = new Intent(this, targetActivity);
        UploadFileParam param = new UploadFileParam();
        param.cloudType = 2;
        param.cloudId = param.groupId = mFamilyCloud.cloudID;
        param.groupName = mFamilyCloud.cloudName;
        param.nickName = mFamilyCloud.cloudNickName;
        // The family's root catalog path, cached in memory under the root-path key plus the cloud
        // id. It is attached only when present, so without it the picker gets no path.
        String cacheId = (String) CloudCacheMemoryUtil.get(Constant.MEMORY_FAMILY_ROOT_PATH + mFamilyCloud.cloudID);
        if (!TextUtils.isEmpty(cacheId)) {
            intent.putExtra("INTENT_FULL_ID_PATH", cacheId);
            param.fullCatalogIdPath = cacheId;
        }


        intent.putExtra("INTENT_PARAM_CLASS", param);
        intent.putExtra("INTENT_FAMILY_CLOUD_ID", mFamilyCloud.cloudID);
        if (mCurrentTabIndex == 0) {
            intent.putExtra("INTENT_FAMILY_PHOTO", true);
        } else {
            intent.putExtra("INTENT_FAMILY_PHOTO", false);
        }
        intent.putExtra("INTENT_CLOUD_TYPE", 2);

        startActivity(intent);
    }

    /**
     * Closes whichever upload pop-up is showing. It is safe to call before either window exists.
     */
    private void dismiss() {
        if (mAlbumUploadWindow != null && mAlbumUploadWindow.isShowing()) {
            mAlbumUploadWindow.dismiss();
        }
        if (mFileUploadWindow != null && mFileUploadWindow.isShowing()) {
            mFileUploadWindow.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseUploadWindEvent(CloseUploadWindowEvent event) {
        dismiss();
    }


    /**
     * Event codes 1, 2 and 3 all reload the current tab. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainDataEvent(FamilyMainDataEvent event) {
        switch (event.mEventMsg) {
            case 1:
            case 2:
            case 3:
                refreshAlbumData();
                break;
        }
    }


    @Override
    public void hideLoading() {
        // Posts a message rather than hiding directly, so the progress view is hidden inside
        // handleMessage.
        mHandler.obtainMessage(MSG_QUERY_HIDE_PROGRESS).sendToTarget();
    }

    @Override
    public void createCatalogExtSuccess(CloudCatalogInfo info) {
        // Tells other subscribers, such as the file tab, about the new folder before this screen
        // shows its toast.
        EventBus.getDefault().post(new CreateFamilyCatalogExtEvent(info));
        showToast(getString(R.string.create_success));
        hideLoading();
    }

    @Override
    public void createCatalogExtFail(String msg) {
        SystemUtil.networkErrorToast(this, msg);
        hideLoading();
    }

    //创建相册不成功
    @Override
    public void createFamilyAlbumFailed(CreateCloudPhotoRsp rsp) {
        hideProgress();
        CloudSdkDialogUtil.createSingleDialog(getContext(),
                "相册创建失败，请稍后重试",
                "请稍后重试",
                "好的",
                new CloudSdkBaseDialog.OnLeftClickListener() {

                    @Override
                    public void onLeftClick(View view) {

                    }
                });
    }

    //创建相册成功
    @Override
    public void createFamilyAlbumSuccess(CreateCloudPhotoRsp rsp) {
        hideProgress();
        // The refresh and the album upload window run through runOnUiThread, so the window opens
        // for the album that was just created.
        runOnUiThread(() -> {
            refreshAlbumData();
            initAlbumUploadWindow();
        });
    }


    /**
     * Request and message codes. CODE_SWITCH_FAMILY is the request code for the switch screen, and
     * its handleMessage case does nothing. The others are used both as handler message codes and
     * as activity request codes.
     */
    private final int CODE_SWITCH_FAMILY = 8;

    final int INVITATION_SUCCESS = 9, INVITATION_FAILED = 16,
            MODIFY_NICK_NAME = 21, CREATE_FAMILY_REQUEST_CODE = 22, BENEFIT_SUCCESS = 22,
            BENEFIT_FAILED = 23, FAMILY_SETTING = 24;


    /**
     * Menu rows by position. onMenuItemClick uses the same order (0 view family, 1 edit nickname,
     * 2 transfers), so the text, icons and handler must stay aligned.
     */
    private String[] menuItemTxt = new String[]{"查看家庭", "编辑昵称", "传输管理"};

    private int[] menuItemIcon = new int[]{R.mipmap.ic_menubar_viewfamily, R.mipmap.ic_menubar_editorname,
            R.mipmap.ic_menubar_transmission};

    private int redPoint = R.mipmap.ic_red_point;

    /**
     * Set by the CODE_TRANSFER_COUNT handler when the count is positive. It decides whether the
     * menu is built with the red-dot icon.
     */
    private boolean isHasRedPoint = false;
    private MenuPopwindow mPopupWindow;

    /**
     * Creates the menu once and rebuilds its items on each show, so the red dot matches the latest
     * count.
     */
    public void showMorePopupWindow(View view) {
        Logger.d("TAG", "showMorePopupWindow");
        if (mPopupWindow == null) {
            mPopupWindow = new MenuPopwindow(this, 0, false);
        }
        if (isHasRedPoint) {
            mPopupWindow.resetMenItemIconAndText(menuItemTxt, menuItemIcon, redPoint);
            mPopupWindow.setCount(redCount);
        } else {
            mPopupWindow.resetMenItemIconAndText(menuItemTxt, menuItemIcon);
        }
        mPopupWindow.setOnClickEvent((v, position) -> {
            onMenuItemClick(position);
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Right-aligns the menu with a 100-pixel margin. On a 1080-pixel screen with a 400-pixel
        // menu, x = 1080 - 500 = 580. y is the title bar height, so the menu opens just under it.
        int xPos = SystemUtil.getScreenWith(this) - (mPopupWindow.getWidth() + 100);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xPos, mMainTopTitleBar.getHeight());
    }

    private void onMenuItemClick(int position) {
        // Position 0 opens family settings, whose result comes back under FAMILY_SETTING. Position
        // 1 edits the nickname, and needs the member found by the member search. Position 2 opens
        // transfer management.
        if (position == 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("cloudID", mFamilyCloud.cloudID);
            params.put("Serializable", mFamilyCloud);
            ActivityUtil.startActivityForResult(getActivity(),
                    "/mcsFamily/cloudSdk/CloudSdkFamilySettingsActivity", params, FAMILY_SETTING);
        } else if (position == 1) {//修改昵称
            if (member == null) {
                showToast("查找成员失败请重新进入页面");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("cloudId", mFamilyCloud.cloudID);
            params.put("cloudNickName", member.cloudNickName);
            params.put("type", 3);
            ActivityUtil.startActivityForResult(getActivity(),
                    "/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity", params, MODIFY_NICK_NAME);
        } else if (position == 2) {
            // 跳到传输管理 然后进行操作
            ActivityUtil.startActivity("/mcsTrans/cloudSdk/TransManagerActivity");
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Opens the family-switch screen. Its result carries an "action" code that onActivityResult
     * handles under CODE_SWITCH_FAMILY.
     */
    private void gotoFamilyCloud() {
        Map<String, Object> family = new HashMap<>();
        family.put("cloudID", mFamilyCloud.cloudID);
        ActivityUtil.startActivityForResult(getActivity(),
                "/mcsFamily/cloudSdk/CloudSdkFamilySwitchActivity", family, CODE_SWITCH_FAMILY);
    }

    private void initView() {
        mMainTopTitleBar = findViewById(R.id.ttb_family_main);
        // Makes the status bar translucent with dark text, and resizes the title bar to fit under
        // it.
        SystemUtil.resizeTitleBar(mMainTopTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        mMainTopTitleBar.getLeftTitleTv().setTextColor(Color.parseColor("#001026"));
        // The third title button opens transfer management, the same place as menu item 2.
        mMainTopTitleBar.setThirdBtnOnClickListener(view -> {
            // 跳到传输管理 然后进行操作
            ActivityUtil.startActivity("/mcsTrans/cloudSdk/TransManagerActivity");
        });

        mMainTopTitleBar.setSecondBtnVisible(false);
        mMainTopTitleBar.setThirdBtnImage(R.mipmap.transmission_navbar_home_icon);

        mFamilyView = findViewById(R.id.ly_family_view);

        mFamilyEmpty = findViewById(R.id.ly_family_empty);

        mAlbumTab = findViewById(R.id.ry_family_main_album);
        mAlbumTabLine = findViewById(R.id.v_family_main_photo_line);
        mAlbumTv = findViewById(R.id.tv_family_main_photo);
        mFileTab = findViewById(R.id.ry_family_main_file);
        mFileTabLine = findViewById(R.id.v_family_main_file_line);
        mFileTv = findViewById(R.id.tv_family_main_file);

        mViewPager = findViewById(R.id.vp_family_main);
        // Both placeholder views are prepared now. showEmptyView and showLoadErrorView only swap
        // them into mFamilyEmpty.
        initFamilyEmptyView();
        initFamilyErrorView();
    }

    /**
     * Removes the current cloud from the given list and returns the first remaining id. For [A, B,
     * C] with current B it returns A, for current A it returns B, and for [A] with current A it
     * returns "". The list passed in is modified in place.
     */
    private String getNextFamilyCloud(String currentCloudString, List<FamilyCloud> mFamilyCloudList) {
        if (mFamilyCloudList.size() > 0) {
            for (int i = 0; i < mFamilyCloudList.size(); i++) {
                if (currentCloudString.equals(mFamilyCloudList.get(i).cloudID)) {
                    mFamilyCloudList.remove(i);
                    break;
                }
            }
            if (mFamilyCloudList.size() > 0) {
                return mFamilyCloudList.get(0).cloudID;
            }
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFromFamilyEvent(RemoveFromFamilyEvent removeFromFamilyEvent) {
        // Resets to the album tab. Then it either switches to another family or, when none is left
        // or the next one is already the stored current cloud, opens the create-family start
        // screen.
        mCurrentTabIndex = 0;
        mViewPager.setCurrentItem(0, false);
        String nextCloudId = getNextFamilyCloud(mCloudId, FamilyCloudCache.getFamilyCloudList());
        if (!StringUtil.isEmpty(nextCloudId) &&
                !nextCloudId.equals(FamilyCommonUtil.getFamilyCloud().cloudID)) {
            switchFamily(nextCloudId);
        } else {
            startActivity(new Intent(getActivity(), CloudSdkFamilyCreateStartActivity.class));
        }

    }


    /**
     * Requires mTabAdapter. Callers check it for null first, except switchFamily, which runs only
     * after initFragment.
     */
    public CloudSdkBaseFragment getCurrFragment() {
        return (CloudSdkBaseFragment) mTabAdapter.getFragment(mCurrentTabIndex);
    }


    /**
     * Returns true only when both storage permissions are granted. Otherwise it shows a dialog and
     * returns false. Agreeing there requests both permissions under CODE_REQUEST_PERMISSION, and
     * refusing just closes it.
     */
    private boolean checkPermission() {
        int readResult = ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int writeResult = ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");

        if (readResult != PackageManager.PERMISSION_GRANTED || writeResult != PackageManager.PERMISSION_GRANTED) {
            mPermissionDialog = new CloudSdkBaseDialog.Builder(getContext())
                    .setTitle("权限提示")
                    .setMessage("示例云盘需要获取存储权限，以正常使用文件上传/下载功能。")
                    .setRight("同意")
                    .setLeft("不同意")
                    .setOnLeftClickListener(view -> {
                        mPermissionDialog.dismiss();
                        mPermissionDialog = null;
                    })
                    .canBack(false)
                    .setTouchOutside(false)
                    .setWidthScale(0.7f)
                    .setOnRightClickListener(view -> {
                        mPermissionDialog.dismiss();
                        mPermissionDialog = null;
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, CODE_REQUEST_PERMISSION);
                    }).create();
            mPermissionDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Inflated once. Its button, relabelled for creating a family, opens a web page, and its own
     * title bar closes the activity.
     */
    private void initFamilyEmptyView() {
        if (mFamilyEmptyView == null) {
            mFamilyEmptyView = View.inflate(this, R.layout.layout_family_album_empty, null);
            TextView mCreateAlbumTv = mFamilyEmptyView.findViewById(R.id.btn_create_album);
            mCreateAlbumTv.setText("创建家庭");
            mCreateAlbumTv.setOnClickListener(v -> {
                Map<String, Object> map = new HashMap<>();
                map.put("URL", "https://wap.service.example/hui/familyZone/account/toaddMember");
                ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", map);
            });

            CloudSdkTitleBar mCloudSdkTitleBar = mFamilyEmptyView.findViewById(R.id.titleBar);
            mCloudSdkTitleBar.setBackClickListener(view -> finish());
            SystemUtil.resizeTitleBar(mCloudSdkTitleBar);
            SystemUtil.translucentStatusBar(this);
            SystemUtil.refreshStatusBarTextColor(this, true);
        }
    }

    private void initFamilyErrorView() {
        if (mFamilyErrorView == null) {
            // Inflated without attaching, so showLoadErrorView can add it to mFamilyEmpty later.
            // Tapping reload runs the full loadData again.
            mFamilyErrorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_error, mFamilyEmpty, false);
            TextView mLoadErrorTv = mFamilyErrorView.findViewById(R.id.tv_reload);
            mLoadErrorTv.setOnClickListener(view -> loadData());
        }
    }

    public void showEmptyView() {
        if (mFamilyEmptyView != null) {
            // Replaces whatever placeholder is showing (empty or error) with the empty view, and
            // hides the main content.
            mFamilyEmpty.removeAllViews();
            mFamilyEmpty.addView(mFamilyEmptyView);
        }
        mFamilyEmpty.setVisibility(View.VISIBLE);
        mFamilyView.setVisibility(View.GONE);
    }


    /**
     * 处理家庭云查询结果
     */
    private void initFamilyData(QueryFamilyCloudRsp rsp) {
        // A null response means the query failed and leads to the error view. An empty list means
        // the user has no family, so the stored cloud is cleared.
        if (rsp != null) {
            List<FamilyCloud> familyCloudList = rsp.familyCloudList;
            if (familyCloudList == null || familyCloudList.isEmpty()) {
                showEmptyView();
                hideLoading();
                FamilyCommonUtil.setFamilyCloud(null);
            } else {
                // An explicit id wins. If no cloud in the list matches it, mFamilyCloud keeps its
                // previous value, which may be null.
                if (!TextUtils.isEmpty(mCloudId)) {
                    for (FamilyCloud item : familyCloudList) {
                        if (mCloudId.equals(item.cloudID)) {
                            mFamilyCloud = item;
                            FamilyCommonUtil.setFamilyCloud(mFamilyCloud);
                            break;
                        }
                    }
                } else {
                    // Without an id, it uses the stored cloud unless the account changed, and
                    // falls back to the first cloud in the response.
                    if (isChangeAccount()) {
                        mFamilyCloud = null;
                    } else {
                        mFamilyCloud = FamilyCommonUtil.getFamilyCloud();
                    }
                    if (mFamilyCloud == null) {
                        // 第一个记为当前家庭云
                        mFamilyCloud = familyCloudList.get(0);
                        FamilyCommonUtil.setFamilyCloud(mFamilyCloud);

                    }
                }

                mFamilyEmpty.setVisibility(View.GONE);
                mFamilyView.setVisibility(View.VISIBLE);
                if (mFamilyCloud != null) {
                    memberPageNum = 1;
                    // Starts a new search for the user's member entry from page 1. Its result
                    // updates the title and member.
                    queryCloudMember(mFamilyCloud.cloudID, memberPageNum);
                }

            }

        } else {
            showLoadErrorView();
            hideLoading();
        }
        if (mFamilyCloud != null && !TextUtils.isEmpty(mFamilyCloud.cloudID)) {
            // Benefits are queried only when a cloud with a non-empty id is selected. doBenefit
            // stores the result.
            mMainPresenter.queryBenefit("");
        }
        // Tabs must exist before switchFamily, which walks the adapter's fragment list. Both calls
        // run even after an empty or failed response, and then a null id reaches the fragments.
        initFragment();
        switchFamily(mFamilyCloud != null ? mFamilyCloud.cloudID : null);
    }

    /**
     * Returns true once for each account change, and saves the new account at the same time. The
     * stored cloud is then ignored on that load. For example, stored "A" with current "B" returns
     * true, and the next call returns false.
     */
    private boolean isChangeAccount() {

        String familyAccount = FamilyCommonUtil.getFamilyAccount();
        if (!StringUtil.isEmpty(familyAccount)) {
            String userAccount = FamilyCommonUtil.getCommonAccountInfo().account;
            if (!familyAccount.equals(userAccount)) {
                FamilyCommonUtil.setFamilyAccount(userAccount);
                return true;
            }
        }
        return false;
    }

    public void showLoadErrorView() {
        if (mFamilyErrorView != null) {
            mFamilyEmpty.removeAllViews();
            mFamilyEmpty.addView(mFamilyErrorView);
        }
        mFamilyEmpty.setVisibility(View.VISIBLE);
        mFamilyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mHandler.obtainMessage(MSG_QUERY_SHOW_PROGRESS).sendToTarget();
    }

    /**
     * Called from outside this file. It opens the upload flow only if the launching intent asked
     * for it, and only the first time.
     */
    public void showUploadWindow() {
        if (mShowUploadWindow) {
            mShowUploadWindow = false;
            uploadBtnClick();
        }
    }


    /**
     * An empty id clears mCloudId. A new id is stored and the family cloud is queried again. That
     * second pass reaches switchFamily with an equal id, so String.valueOf (which turns null into
     * "null") makes it skip a third query. Both fragments always get the resulting id.
     */
    public void switchFamily(String cloudId) {
        if (TextUtils.isEmpty(cloudId)) {
            mCloudId = null;
        } else {
            if (!String.valueOf(mCloudId).equals(cloudId)) {
                mCloudId = cloudId;
                mMainPresenter.queryFamilyCloud(mCloudId);
            }
        }

        List<CloudSdkBaseFragment> fragmentList = mTabAdapter.getFragmentList();
        if (fragmentList != null) {
            for (CloudSdkBaseFragment fragment : fragmentList) {
                if (fragment instanceof FileTabFragment) {
                    ((FileTabFragment) fragment).switchFamily(mCloudId);
                } else if (fragment instanceof AlbumTabFragment) {
                    ((AlbumTabFragment) fragment).switchFamily(mCloudId);
                }
            }
        }

    }

    //	==================================================================================家庭云
    //邀请--权益--创建家庭--切换家庭==================================================================

    @Override
    public void requestMemberLimitSuccess(int total) {
        // The member total is unknown until the member search has reported, so the tap does
        // nothing until then.
        if (TextUtils.isEmpty(mMemberTotalCount)) return;
        int maxTotal = Integer.parseInt(mMemberTotalCount);
        // total is treated as the member limit. With a limit of 10 and 8 members it fetches an
        // invitation link. At 10 members it shows the "family full" dialog.
        if (total > maxTotal) {
            mMainPresenter.queryWeChatInvitation(mCloudId);
        } else {
            CloudSdkBaseDialog dialog = new CloudSdkBaseDialog.Builder(getContext())
                    .setTitle("邀请失败")
                    .setMessage("当前家庭成员已满，暂时无法邀请")
                    .showLeft(false)
                    .setRight("好的，我知道了")
                    .setWidthScale(0.7f)
                    .create();
            dialog.show();
        }
    }


    private void doInvitation(WechatInvitationRsp rsp) {
        Map<String, Object> params = new HashMap<>();
        params.put("INTENT_CLOUD_TYPE", 2);
        String title = "家庭相册";
        if (mFamilyCloud != null) {
            title = mFamilyCloud.cloudName;
        }
        params.put("title", title);
        // The QR code link is the invitation URL with the code appended as a query parameter. The
        // code is also passed separately.
        params.put("qrCodeUrl", rsp.invitationURL + "?invitationCode=" + rsp.invitationCode);
        params.put("invitationCode", rsp.invitationCode);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity", params);
    }

    @Override
    public void queryWeChatInvitationSuccess(WechatInvitationRsp rsp) {
        mHandler.obtainMessage(INVITATION_SUCCESS, rsp).sendToTarget();
    }

    //查看邀请链接处理失败
    @Override
    public void queryWeChatInvitationFailed() {
        mHandler.obtainMessage(INVITATION_FAILED).sendToTarget();
    }


    private void doBenefit(QueryAvailableBenefitRsp rsp) {
        FamilyCommonUtil.setBenefit(rsp);
    }

    /**
     * Needs both a selected cloud and its cached root catalog path, and does nothing without them.
     * The new folder is created under that path.
     */
    public void showCreateNewFolderDialog() {
        //点击@id/child_item_menu，代表新建文件夹
        String cacheId = mFamilyCloud != null
                ? (String) CloudCacheMemoryUtil.get(Constant.MEMORY_FAMILY_ROOT_PATH + mFamilyCloud.cloudID) : null;
        if (mFamilyCloud == null || cacheId == null) return;
        dismiss();

        CloudSdkFileInputDialog mDialog = new CloudSdkFileInputDialog(this);

        mDialog.setTitle("新建文件夹")
                .setMessage("所在位置：家庭文件")
                .setMessageSingleLineMiddle()
                .setEditTextLimitLenght(true)//是否限制输入长度
                .setEditTextLimitLenght(40)//限制输入长度
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String msg) {
                        // Rejects an empty name and names that StringUtil.isErrorCodeStr flags.
                        // The network check comes before the request, so no call is made offline
                        // and the progress view is hidden again.
                        if (TextUtils.isEmpty(msg)) {
                            Toast.makeText(getContext(), "请输入新文件夹的名称", Toast.LENGTH_SHORT).show();
                        } else {
                            if (StringUtil.isErrorCodeStr(msg)) {
                                Toast.makeText(getContext(), "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
                            } else {
                                showLoading();
                                if (NetworkUtil.isActiveNetworkConnected(FamilyMovieActivity.this)) {
                                    mMainPresenter.createCatalogExt(mFamilyCloud.cloudID, msg, cacheId);
                                } else {
                                    hideLoading();
                                    ToastUtil.showContinuousToast(FamilyMovieActivity.this, getResources().getString(R.string.text_family_network_anomaly));
                                }
                            }
                        }
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show();

    }

    @Override
    public void reDisplayCreateNewFolderDialog() {
        // Reopens the folder dialog through runOnUiThread.
        runOnUiThread(() -> showCreateNewFolderDialog());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the selected tab. initFragment reads mCurrentTabIndex when it runs, so the
        // restored tab is selected if the tabs are built after this.
        mCurrentTabIndex = savedInstanceState.getInt("mCurrentTabIndex", 0);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCurrentTabIndex", mCurrentTabIndex);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        int eventMsg = event.msgType;
        String eventTag = event.eventTag;
        // msgType 0 is upload news. Finished, updated and no-space uploads refresh the badge and
        // the current tab. A newly added task refreshes the badge and closes the upload pop-ups.
        if (eventMsg == 0) {
            if (EventTag.ON_UPLOAD_FINISH.equals(eventTag) || EventTag.UPDATE_UPLOAD.equals(eventTag)
                    || EventTag.NO_SPACE.equals(eventTag)) {

                initTitleTransferCount();
                mHandler.obtainMessage(CODE_ON_UPLOAD_FINISH).sendToTarget();

            } else if (EventTag.ADD_UPLOAD_TASK.equals(eventTag)) {
                initTitleTransferCount();
                dismiss();
            }
        } else if (eventMsg == 1) {
            if (EventTag.TRANSFER_ACTION.equals(eventTag)
                    || EventTag.ON_DOWNLOAD_FINISH.equals(eventTag)) {//下载任务的开始和结束
                initTitleTransferCount();
                mHandler.obtainMessage(CODE_ON_UPLOAD_FINISH).sendToTarget();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Records today's date as yyyyMMdd, for example 20240131 style, under the family-card key
        // each time the screen is created.
        SharePreferencesUtil.putString("key_card_family_cloud_date",
                DateUtil.format(System.currentTimeMillis(), "yyyyMMdd"));

        // The layout must be set before initView looks up views, and initView must run before
        // initData binds listeners to them.
        setContentView(R.layout.activity_family_movie);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud2.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.fcloud2.mainpage.load");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled. Cancelled child screens change nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == CREATE_FAMILY_REQUEST_CODE) {//创建家庭成功
                // After a family is created, a returned id means the list reloads. A reply with no
                // id shows the empty view.
                if (data != null) {
                    String cloudID = data.getStringExtra("cloudID");
                    if (cloudID != null) {
                        loadData();
                    } else {
                        showEmptyView();
                    }
                }
            } else if (requestCode == CODE_SWITCH_FAMILY) {
                // No data from the switch screen means only the member search runs again, for
                // example to pick up member changes.
                if (data == null) {
                    if (mFamilyCloud != null) {
                        String cloudID = mFamilyCloud.cloudID;
                        memberPageNum = 1;
                        queryCloudMember(cloudID, memberPageNum);
                    }
                    return;
                }

                String cloudID = data.getStringExtra("cloudID");
                int action = data.getIntExtra("action", 0);

                // Actions 1 (leave) and 2 (delete) both clear the stored and local cloud before
                // reloading, so initFamilyData falls back to the first family left. Action 3
                // switches.
                if (action == 1) {//退出家庭切换
                    FamilyCommonUtil.setFamilyCloud(null);
                    mFamilyCloud = null;
                    mCloudId = null;
                    loadData();
                } else if (action == 2) {//删除家庭
                    FamilyCommonUtil.setFamilyCloud(null);
                    mFamilyCloud = null;
                    mCloudId = null;
                    loadData();
                } else if (action == 3) {//切换家庭
                    switchFamily(cloudID);
                } else if (action == 4) {//置顶家庭操作

                    // For action 4 (pin to top), the same cloud is reloaded and a different one is
                    // switched to. This branch reads mFamilyCloud without a null check.
                    if (mFamilyCloud.cloudID.equals(cloudID)) {
                        loadData();
                    } else {
                        switchFamily(cloudID);
                    }
                } else {
                    if (mFamilyCloud != null) {
                        String cloudId = mFamilyCloud.cloudID;
                        memberPageNum = 1;
                        queryCloudMember(cloudId, memberPageNum);
                    }
                }
            } else if (requestCode == FAMILY_SETTING) {
                if (data == null) {
                    if (mFamilyCloud != null) {
                        String cloudId = mFamilyCloud.cloudID;
                        memberPageNum = 1;
                        queryCloudMember(cloudId, memberPageNum);
                    }
                    return;
                }

                int action = data.getIntExtra("action", 0);

                // Settings actions 1 and 2 clear the cloud and reload, the same as the switch
                // screen. Action 5 (transfer ownership) just reloads. Anything else re-runs the
                // member search.
                if (action == 1) {//退出家庭切换
                    FamilyCommonUtil.setFamilyCloud(null);
                    mFamilyCloud = null;
                    mCloudId = null;
                    loadData();
                } else if (action == 2) {//删除家庭
                    FamilyCommonUtil.setFamilyCloud(null);
                    mFamilyCloud = null;
                    mCloudId = null;
                    loadData();
                } else if (action == 5) {//转让家庭
                    loadData();
                } else {
                    if (mFamilyCloud != null) {
                        String cloudId = mFamilyCloud.cloudID;
                        memberPageNum = 1;
                        queryCloudMember(cloudId, memberPageNum);
                    }
                }
            } else if (requestCode == MODIFY_NICK_NAME) {
                if (data == null) {
                    return;
                }
                String newNickName = data.getStringExtra("Nickname");
                // Only the cached member is updated, so the next nickname edit starts from the new
                // name without another query.
                if (!TextUtils.isEmpty(newNickName) && member != null) {
                    member.cloudNickName = newNickName;
                }
            }
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Member pages hold 99 entries. queryCloudMemberSuccess asks for the next page until the
     * current user is found.
     */
    private void queryCloudMember(String cloudId, int pageNum) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(pageNum);
        pageInfo.setPageSize(99);
        mMainPresenter.queryCloudMember(cloudId, pageInfo);
    }
}

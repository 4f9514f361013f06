/*
 * Runs the family cloud home screen. It loads the user's family clouds, chooses which one to show,
 * and pages through that family's members to find the current user and the member total. An album
 * tab and a file tab sit in a ViewPager. Presenter callbacks can come from worker threads, since
 * loadData calls the presenter from an executor, so they are posted as Message codes to mHandler
 * and handleMessage does the view work. mFamilyCloud and mCloudId are the shared state:
 * initFamilyData chooses the cloud, switchFamily records its id and pushes it into both fragments,
 * and later actions (upload, invite, settings, nickname) read them. Upload windows, a
 * storage-permission dialog and startActivityForResult round trips feed back into onActivityResult
 * and the EasyPermissions callbacks. EventBus subscribers refresh the current tab, the transfer
 * badge or the chosen family.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.DynamicInfo;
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
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under this path so it can be opened by route string, the same way this
 * class opens its own sub-pages through ActivityUtil.
 */
@Route(path = "/mcsFamily/cloudSdk/FamilyMainActivity")
public class FamilyMainActivity extends FamilyBaseActivity implements View.OnClickListener,
        IMainView, IAlbumCreateView, EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the family switch page; onActivityResult reads its "cloudID" and "action"
     * extras and handles actions 1 to 4, with any other value refreshing the member list.
     */
    private final int CODE_SWITCH_FAMILY = 8;
    /**
     * Handler message codes 9 and 16 carry the result of the WeChat invitation query; the success
     * message holds the WechatInvitationRsp in msg.obj.
     */
    final int INVITATION_SUCCESS = 9;
    final int INVITATION_FAILED = 16;
    /**
     * Request code for the nickname edit page; its result carries the new name in the "Nickname"
     * extra.
     */
    final int MODIFY_NICK_NAME = 21;
    /**
     * CREATE_FAMILY_REQUEST_CODE and BENEFIT_SUCCESS are both 22. The first is only compared with
     * onActivityResult request codes and the second only with handler msg.what values, so the two
     * never meet in the same switch.
     */
    final int CREATE_FAMILY_REQUEST_CODE = 22;
    final int BENEFIT_SUCCESS = 22;
    /**
     * Posted by queryBenefitFailed with no payload.
     */
    final int BENEFIT_FAILED = 23;
    /**
     * Request code for the family settings page; onActivityResult handles actions 1, 2 and 5 from
     * it, and any other action refreshes the member list.
     */
    final int FAMILY_SETTING = 24;
    //获取家庭云列表
    private static final int MSG_QUERY_FAMILY_CLOUD = 1;
    //查询成员
    private static final int MSG_QUERY_CLOUD_MEMBER = 2;
    //展示loading
    private static final int MSG_QUERY_SHOW_PROGRESS = 3;
    //隐藏loading
    private static final int MSG_QUERY_HIDE_PROGRESS = 4;
    //存储权限
    private static final int CODE_REQUEST_PERMISSION = 5;
    /**
     * Posted after upload or transfer events; handleMessage answers it by refreshing whichever tab
     * is current.
     */
    private static final int CODE_ON_UPLOAD_FINISH = 6;
    /**
     * Carries the pending transfer count, boxed as an Integer in msg.obj, from the TransferUtil
     * executor to handleMessage.
     */
    private static final int CODE_TRANSFER_COUNT = 7;


    /**
     * Root of the normal tab content; hidden whenever mFamilyEmpty shows the empty or error view.
     */
    private View mFamilyView;

    /**
     * Holds at most one child at a time, the empty view or the error view, which showEmptyView and
     * showLoadErrorView swap in.
     */
    private LinearLayout mFamilyEmpty;
    /**
     * Both inflated once in initView so the show methods only need to attach them.
     */
    private View mFamilyEmptyView;
    private View mFamilyErrorView;
    /**
     * Kept in a field so the dialog's own button lambdas can dismiss it and clear the reference.
     */
    private CloudSdkBaseDialog mPermissionDialog;
    private MainTopTitleBar mMainTopTitleBar;

    private View mAlbumTab;
    private View mFileTab;
    private View mAlbumTabLine;
    private View mFileTabLine;
    private TextView mAlbumTv;
    private TextView mFileTv;
    /**
     * The tab headers and code change pages through setCurrentItem; onPageSelected keeps
     * mCurrentTabIndex in step.
     */
    private CantScrollViewPager mViewPager;
    /**
     * Created once by initFragment, which first runs from initFamilyData; methods that use the
     * adapter check it for null first, except switchFamily and getCurrFragment, which expect it to
     * exist.
     */
    private TabAdapter mTabAdapter;

    /**
     * Both windows and their views are built on first use and reused afterwards; their dismiss
     * listeners restore the dimmed window alpha.
     */
    private CloudSdkUploadWindow mAlbumUploadWindow;
    private CloudSdkUploadWindow mFileUploadWindow;
    private View mAlbumUploadWindowView;
    private View mFileUploadWindowView;
    /**
     * Created on the first upload attempt into an empty album and kept for later attempts.
     */
    private HomeAlbumCreatePresenter mAlbumCreatePresenter;
    /**
     * Created in initData before loadData issues the first query.
     */
    private FamilyMainPresenter mMainPresenter;
    //家庭云
    private FamilyCloud mFamilyCloud;
    //成员
    private CloudMember member;

    /**
     * Optional dynamic item passed in the intent; initFamilyData uses its cloudID to choose which
     * family to open.
     */
    private DynamicInfo mDynamicInfo;

    /**
     * Badge icon handed to the popup menu only while there are pending transfers.
     */
    private int redPoint = R.mipmap.ic_red_point;
    /**
     * Set by the CODE_TRANSFER_COUNT branch of handleMessage and read when the menu is built, so
     * the menu reflects the last reported count.
     */
    private boolean isHasRedPoint = false;

    /**
     * Built on first use by showMorePopupWindow and reused.
     */
    private MenuPopwindow mPopupWindow;

    /**
     * Icons and texts are parallel arrays; index 0, 1 and 2 line up with the positions handled in
     * onMenuItemClick.
     */
    private int[] menuItemIcon = new int[]{
            R.mipmap.ic_menubar_viewfamily,
            R.mipmap.ic_menubar_editorname,
            R.mipmap.ic_menubar_transmission
    };
    private String[] menuItemTxt = new String[]{
            "查看家庭", "编辑昵称", "传输管理"
    };
    /**
     * 当前Tab位置索引
     */
    private int mCurrentTabIndex = 0;

    /**
     * String form of the server's member totalCount; requestMemberLimitSuccess parses it to
     * compare against the member limit.
     */
    private String mMemberTotalCount;

    /**
     * Page cursor for the search for the current user's member record. It is reset to 1 before
     * each fresh search and incremented in queryCloudMemberSuccess while the user is not on the
     * fetched page.
     */
    private int memberPageNum = 1;
    /**
     * TAB_ALBUM and TAB_FILE are the pager indexes of the two fragments added in initFragment, and
     * TAB_COUNT bounds the valid range.
     */
    private static final int TAB_ALBUM = 0;   //家庭相册tab
    private static final int TAB_FILE = 1;  //家庭文件tab
    private static final int TAB_COUNT = 2;  //tab数量
    /**
     * Last transfer count received; reused by showMorePopupWindow when it builds the menu badge.
     */
    private int redCount = 0;

    /**
     * Id of the family the fragments were last switched to; null when there is none. switchFamily
     * compares against it to decide whether to requery.
     */
    private String mCloudId; //家庭云id


    /**
     * initView must run before initData because bindListener, called from initData, attaches
     * listeners to the views initView finds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保存家庭相册使用周期的时间
        SharePreferencesUtil.putString("key_card_family_cloud_date", DateUtil.format(System.currentTimeMillis(), "yyyyMMdd"));

        // The layout has to be set before initView looks views up, or findViewById returns null.
        setContentView(R.layout.activity_family_main);
        initView();
        initData();
    }

    /**
     * Central dispatcher for results relayed through mHandler; presenter and executor callbacks
     * post here instead of touching views directly.
     */
    @Override
    protected void handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case MSG_QUERY_FAMILY_CLOUD://查询家庭云
                // A null obj comes from queryFamilyCloudFail and makes initFamilyData show the
                // error view.
                initFamilyData(obj != null ? (QueryFamilyCloudRsp) obj : null);
                break;
            case MSG_QUERY_CLOUD_MEMBER:
                // obj is the member totalCount, or null after queryCloudMemberFail; the ternary
                // keeps a null from becoming the text "null", so the title then shows only the
                // family name.
                initTopTitleBar(obj != null ? String.valueOf(obj) : null);
                break;
            case MSG_QUERY_SHOW_PROGRESS://展示loading
                showProgress();
                break;
            case MSG_QUERY_HIDE_PROGRESS://隐藏loading
                hideProgress();
                break;
            case CODE_ON_UPLOAD_FINISH:
                refreshAlbumData();
                break;
            case CODE_TRANSFER_COUNT:
                // Unboxes the Integer posted by initTitleTransferCount.
                int count = (int) obj;
                redCount = count;
                if (count > 0) {
                    isHasRedPoint = true;
                    // Counts up to 98 are shown as they are; 99 and above show "99+". For example,
                    // 5 shows "5", 99 shows "99+" and 150 shows "99+".
                    if (redCount < 99) {
                        mMainTopTitleBar.setCountTv(redCount + "");
                    } else {
                        mMainTopTitleBar.setCountTv("99+");
                    }
                    mMainTopTitleBar.setCountTvLayout(View.VISIBLE);
                } else {
                    isHasRedPoint = false;
                    mMainTopTitleBar.setCountTvLayout(View.GONE);
                }
                // Keeps the badge inside an already built popup in step; an unbuilt popup picks up
                // redCount when showMorePopupWindow creates it.
                if (mPopupWindow != null) {
                    mPopupWindow.setCount(count);
                }
                break;
            case INVITATION_SUCCESS:
                // The type check skips the share page if the message arrives without a response
                // object.
                if (obj instanceof WechatInvitationRsp) {
                    doInvitation((WechatInvitationRsp) obj);
                }
                break;
            case INVITATION_FAILED:
                showToast("查询邀请链接失败");
                break;
            case BENEFIT_SUCCESS:
                if (msg.obj instanceof QueryAvailableBenefitRsp) {
                    doBenefit((QueryAvailableBenefitRsp) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands the benefit response to FamilyCommonUtil for storage; nothing else here reads it back.
     */
    private void doBenefit(QueryAvailableBenefitRsp rsp) {
        FamilyCommonUtil.setBenefit(rsp);
    }

    /**
     * Builds the parameter map for the share-invite page. The QR value joins the two response
     * fields, so invitationURL U and code C give "U?invitationCode=C". The title falls back to a
     * fixed label when no family is loaded.
     */
    private void doInvitation(WechatInvitationRsp rsp) {
        Map<String, Object> obj = new HashMap<>();
        obj.put("INTENT_CLOUD_TYPE", 2);
        obj.put("title", mFamilyCloud != null ? mFamilyCloud.cloudName : "家庭相册");
        obj.put("qrCodeUrl", rsp.invitationURL + "?invitationCode=" + rsp.invitationCode);
        obj.put("invitationCode", rsp.invitationCode);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity", obj);
    }

    /**
     * Closes whichever upload window is showing when another component asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseUploadWindEvent(CloseUploadWindowEvent event) {
        dismiss();
    }

    /**
     * Event codes 1, 2 and 3 refresh the current tab; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainDataEvent(FamilyMainDataEvent event) {
        if (event.mEventMsg == 1 || event.mEventMsg == 2 || event.mEventMsg == 3) {
            refreshAlbumData();
        }
    }

    /**
     * msgType 0 covers upload events and 1 covers transfer actions and finished downloads.
     * Finished, updated or out-of-space uploads and type 1 events refresh the badge count and the
     * current tab. A newly added upload task only refreshes the count and closes the upload
     * windows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent updateNotifyEvent) {
        int msgType = updateNotifyEvent.msgType;
        String eventTag = updateNotifyEvent.eventTag;
        if (msgType == 0) {
            if (EventTag.ON_UPLOAD_FINISH.equals(eventTag) || EventTag.UPDATE_UPLOAD.equals(eventTag) || EventTag.NO_SPACE.equals(eventTag)) {
                initTitleTransferCount();
                // Goes through mHandler so the tab refresh runs from handleMessage, like the other
                // asynchronous results.
                mHandler.obtainMessage(CODE_ON_UPLOAD_FINISH).sendToTarget();
            } else if (EventTag.ADD_UPLOAD_TASK.equals(eventTag)) {
                initTitleTransferCount();
                dismiss();
            }
        } else if (msgType == 1) {
            if (EventTag.TRANSFER_ACTION.equals(eventTag) || EventTag.ON_DOWNLOAD_FINISH.equals(eventTag)) {
                initTitleTransferCount();
                mHandler.obtainMessage(CODE_ON_UPLOAD_FINISH).sendToTarget();
            }
        }
    }

    /**
     * After the user leaves or is removed from the current family, resets to the album tab without
     * animation and moves to another cached family. If none is left, it opens the create-family
     * start page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFromFamilyEvent(RemoveFromFamilyEvent event) {
        //切换为相册
        mCurrentTabIndex = 0;
        mViewPager.setCurrentItem(mCurrentTabIndex, false);
        // getNextFamilyCloud removes the current id from whatever list it is given before picking
        // the next one.
        String switchCloudId = getNextFamilyCloud(mCloudId, FamilyCloudCache.getFamilyCloudList());
        // The fallback also triggers when the candidate equals the family stored in
        // FamilyCommonUtil, so the user is not switched back to the same family.
        if (!StringUtil.isEmpty(switchCloudId) && !switchCloudId.equals(FamilyCommonUtil.getFamilyCloud().cloudID)) {
            switchFamily(switchCloudId);
        } else {
            Intent intent = new Intent(getActivity(), CloudSdkFamilyCreateStartActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Removes the first entry whose id matches cloudId from the passed list, mutating it, and
     * returns the id of the first remaining entry or "" when none remain. For example, [A, B, C]
     * with B leaves [A, C] and returns A, while [A] with A leaves an empty list and returns "".
     * cloudId must not be null because equals is called on it.
     */
    private String getNextFamilyCloud(String cloudId, List<FamilyCloud> familyCloudList) {
        if (familyCloudList.size() > 0) {
            for (int i = 0; i < familyCloudList.size(); i++) {
                String id = familyCloudList.get(i).cloudID;
                if (cloudId.equals(id)) {
                    // Breaking right after remove(i) avoids reading indexes shifted by the
                    // removal.
                    familyCloudList.remove(i);
                    break;
                }
            }
            if (familyCloudList.size() > 0) {//切换到下一个云
                return familyCloudList.get(0).cloudID;
            }
        }
        return "";
    }

    /**
     * Finds the title bar and tab views and prepares the empty and error views up front, so later
     * show calls only attach them.
     */
    private void initView() {
        mMainTopTitleBar = findViewById(R.id.ttb_family_main);
        SystemUtil.resizeTitleBar(mMainTopTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        mMainTopTitleBar.getLeftTitleTv().setTextColor(Color.parseColor("#001026"));
        // The third title bar button opens the overflow menu anchored under the bar.
        mMainTopTitleBar.setThirdBtnOnClickListener((view) -> {
            showMorePopupWindow(mMainTopTitleBar);
        });


        mFamilyView = findViewById(R.id.ly_family_view);
        mFamilyEmpty = findViewById(R.id.ly_family_empty);

        mAlbumTab = findViewById(R.id.ry_family_main_album);
        mAlbumTabLine = findViewById(R.id.v_family_main_photo_line);
        mAlbumTv = findViewById(R.id.tv_family_main_photo);

        mFileTab = findViewById(R.id.ry_family_main_file);
        mFileTabLine = findViewById(R.id.v_family_main_file_line);
        mFileTv = findViewById(R.id.tv_family_main_file);

        mViewPager = findViewById(R.id.vp_family_main);
        // Both views are built here so showEmptyView and showLoadErrorView have something to add
        // to the container.
        initFamilyEmptyView();
        initFamilyErrorView();
    }

    //初始化Popupwindow
    public void showMorePopupWindow(View mainTopTitleBar) {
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
        mainTopTitleBar.getLocationOnScreen(location);
        // Places the menu 100 px in from the right edge. For example, a 1080 px wide screen and a
        // 400 px wide popup give x = 1080 - 500 = 580. The y offset equals the title bar height,
        // so the menu opens just below the bar.
        int offsetX = SystemUtil.getScreenWith(this) - (mPopupWindow.getWidth() + 100);
        mPopupWindow.showAtLocation(mainTopTitleBar, Gravity.NO_GRAVITY, offsetX, mMainTopTitleBar.getHeight());
    }

    //监听Popupwindow点击事件
    private void onMenuItemClick(int i) {
        if (i == 0) {//查看家庭
            CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.mainpage.click.check");
            Map<String, Object> map = new HashMap<>();
            map.put("cloudID", mFamilyCloud.cloudID);
            map.put("Serializable", mFamilyCloud);
            ActivityUtil.startActivityForResult(getActivity(), "/mcsFamily/cloudSdk/CloudSdkFamilySettingsActivity", map, FAMILY_SETTING);
        } else if (i == 1) {//编辑昵称
            // member is only set once queryCloudMemberSuccess finds the current account, so
            // nickname editing is refused until then.
            if (member == null) {
                showToast("查找成员失败请重新进入页面");
                return;
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("cloudId", mFamilyCloud.cloudID);
                map.put("cloudNickName", member.cloudNickName);
                // type 3 opens the create page in nickname mode; createFamilyCloud sends type 1 to
                // the same route.
                map.put("type", 3);//修改昵称
                ActivityUtil.startActivityForResult(getActivity(), "/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity", map, MODIFY_NICK_NAME);
            }
        } else if (i == 2) {//传输管理
            ActivityUtil.startActivity("/mcsTrans/cloudSdk/TransManagerActivity");
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Inflated once. Its button starts family creation, and its own title bar's back button
     * finishes this activity. The status bar calls are repeated because this view brings its own
     * title bar.
     */
    private void initFamilyEmptyView() {
        if (mFamilyEmptyView == null) {
            mFamilyEmptyView = View.inflate(this, R.layout.layout_family_album_empty, null);
            TextView btn = mFamilyEmptyView.findViewById(R.id.btn_create_album);
            btn.setText("创建家庭");
            btn.setOnClickListener(v -> createFamilyCloud());
            CloudSdkTitleBar titleBar = mFamilyEmptyView.findViewById(R.id.titleBar);
            titleBar.setBackClickListener(v -> finish());
            SystemUtil.resizeTitleBar(titleBar);
            SystemUtil.translucentStatusBar(this);
            SystemUtil.refreshStatusBarTextColor(this, true);
        }
    }

    /**
     * Inflated with mFamilyEmpty as the parent for layout params but not attached yet; its reload
     * text reruns loadData.
     */
    private void initFamilyErrorView() {
        if (mFamilyErrorView == null) {
            // Passing false keeps the view detached until showLoadErrorView adds it.
            mFamilyErrorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_error, mFamilyEmpty, false);
            TextView textView = mFamilyErrorView.findViewById(R.id.tv_reload);
            textView.setOnClickListener(v -> loadData());
        }
    }

    /**
     * removeAllViews first ensures the container never shows the empty and error views together.
     */
    public void showEmptyView() {
        if (mFamilyEmptyView != null) {
            mFamilyEmpty.removeAllViews();
            mFamilyEmpty.addView(mFamilyEmptyView);
        }
        mFamilyEmpty.setVisibility(View.VISIBLE);
        mFamilyView.setVisibility(View.GONE);
    }

    /**
     * Same swap as showEmptyView but with the error view, whose reload button reruns loadData.
     */
    public void showLoadErrorView() {
        if (mFamilyErrorView != null) {
            mFamilyEmpty.removeAllViews();
            mFamilyEmpty.addView(mFamilyErrorView);
        }
        mFamilyEmpty.setVisibility(View.VISIBLE);
        mFamilyView.setVisibility(View.GONE);
    }

    /**
     * Stores the current account on first use so isChangeAccount can later spot a switch. The
     * presenter is created before loadData, which calls it immediately, and the progress view is
     * prepared before any loading message arrives.
     */
    private void initData() {
        if (StringUtil.isEmpty(FamilyCommonUtil.getFamilyAccount())) {//第一次登录
            FamilyCommonUtil.setFamilyAccount(FamilyCommonUtil.getCommonAccountInfo().account);
        }
        // Null when the activity is opened without a dynamic item; initFamilyData only uses it
        // when present.
        mDynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("INTENT_FAMILY_DYNAMIC_INFO");
        mMainPresenter = new FamilyMainPresenter(this, this);
        bindListener();
        initDefaultProgress();
        loadData();
    }


    /**
     * Runs on FaTestUtil's executor. A null id asks for the full family list, and the response
     * comes back through queryFamilyCloudSuccess or Fail into initFamilyData via mHandler. The
     * badge count is refreshed in the same job.
     */
    private void loadData() {
        FaTestUtil.mExecutor.execute(() -> {
            mMainPresenter.queryFamilyCloud(null);
            initTitleTransferCount();
        });
    }

    /**
     * Compares the stored account with the logged-in one. On a mismatch it stores the new account
     * and returns true, so only the first call after a switch reports it. An empty stored account
     * returns false.
     */
    private boolean isChangeAccount() {
        String account = FamilyCommonUtil.getFamilyAccount();
        if (!StringUtil.isEmpty(account)) {
            String currentAccount = FamilyCommonUtil.getCommonAccountInfo().account;
            if (!account.equals(currentAccount)) {
                FamilyCommonUtil.setFamilyAccount(currentAccount);
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the family to show. An existing mCloudId wins if it appears in the list. Otherwise
     * the cached family is used unless the account changed, a new dynamic item can override it,
     * and the first list entry is the last fallback. If mCloudId is set but missing from the list,
     * mFamilyCloud keeps its previous value.
     */
    private void initFamilyData(QueryFamilyCloudRsp rsp) {
        if (rsp != null) {
            List<FamilyCloud> familyCloudList = rsp.familyCloudList;
            if (familyCloudList == null || familyCloudList.isEmpty()) {//无家庭
                showEmptyView();
                hideLoading();
                // Clears the shared selection so other pages also see that there is no family.
                FamilyCommonUtil.setFamilyCloud(null);
            } else {
                if (!TextUtils.isEmpty(mCloudId)) {
                    for (FamilyCloud cloud : familyCloudList) {
                        if (mCloudId.equals(cloud.cloudID)) {
                            mFamilyCloud = cloud;
                            FamilyCommonUtil.setFamilyCloud(mFamilyCloud);
                            break;
                        }
                    }
                } else {
                    // isChangeAccount also stores the new account, so this check drops the cached
                    // family only once per switch.
                    if (isChangeAccount()) {//账号变更
                        mFamilyCloud = null;
                    } else {
                        mFamilyCloud = FamilyCommonUtil.getFamilyCloud();
                    }
                    if (mDynamicInfo != null) {//有动态跳转
                        String dynamicId = FamilyCommonUtil.getDynamicInfo() != null ?
                                FamilyCommonUtil.getDynamicInfo().dynamicID : "";
                        // Only a dynamic item not already saved can override the choice, so
                        // reopening with the same item leaves the user's later family choice
                        // alone; saveDynamicInfo records it for that comparison.
                        if (!mDynamicInfo.dynamicID.equals(dynamicId)) {//不是重复点击
                            FamilyCommonUtil.saveDynamicInfo(mDynamicInfo);
                            for (FamilyCloud cloud : familyCloudList) {
                                if (mDynamicInfo.cloudID.equals(cloud.cloudID)) {//家庭云存在
                                    mFamilyCloud = cloud;
                                    FamilyCommonUtil.setFamilyCloud(mFamilyCloud);
                                    break;
                                }
                            }
                        }
                    }
                    //无缓存取第一个
                    if (mFamilyCloud == null) {
                        // The list is known to be non-empty here, so get(0) is safe.
                        mFamilyCloud = familyCloudList.get(0);
                        FamilyCommonUtil.setFamilyCloud(mFamilyCloud);
                    }
                }
                mFamilyEmpty.setVisibility(View.GONE);
                mFamilyView.setVisibility(View.VISIBLE);
                if (mFamilyCloud != null) {
                    // Restarts the paged search for the user's own member record at page 1.
                    memberPageNum = 1;
                    queryCloudMember(mFamilyCloud.cloudID, 1);
                }
            }
        } else {//查询失败
            showLoadErrorView();
            hideLoading();
        }
        // Benefits are only queried when a family with a non-empty id is chosen.
        if (!(mFamilyCloud == null || TextUtils.isEmpty(mFamilyCloud.cloudID))) {
            mMainPresenter.queryBenefit("");
        }
        // Runs on every path, including empty and error, so switchFamily below finds an adapter.
        initFragment();
        // A null id tells both fragments that there is no family to show.
        switchFamily(mFamilyCloud != null ? mFamilyCloud.cloudID : null);
    }

    /**
     * Requests one page of 99 members; the result arrives in queryCloudMemberSuccess or
     * queryCloudMemberFail.
     */
    private void queryCloudMember(String cloudId, int pageNum) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(pageNum);
        pageInfo.setPageSize(99);
        mMainPresenter.queryCloudMember(cloudId, pageInfo);
    }

    /**
     * Reads mFamilyCloud.cloudName, so it expects a family to be set. The stored total is reused
     * by requestMemberLimitSuccess.
     */
    private void initTopTitleBar(String total) {
        mMemberTotalCount = total;
        //标题 家庭名称最长显示9个字，超过则截取前6个字并使用...
        String name = mFamilyCloud.cloudName;
        // Names longer than 9 characters keep their first 6 plus "...". For example, a 10-character
        // name shows as 6 characters followed by "...", while an 8-character name is shown whole.
        // A count, when present, is appended as "name(5)".
        if (name.length() > 9) {
            name = name.substring(0, 6) + "...";
        }
        // A null or empty total leaves the name without a bracketed count.
        String finalName = !StringUtil.isEmpty(total) ? name + "(" + total + ")" : name;

        mMainTopTitleBar.setLeftTitle(finalName);
    }

    /**
     * Title text and icon open the family switch page, the left icon alone closes the activity,
     * the first button starts an upload, and the second sends an invitation only once a family is
     * loaded.
     */
    public void bindListener() {
        mMainTopTitleBar.setLeftBtnVisibility(View.VISIBLE);
        mMainTopTitleBar.setLeftTvAndIconOnClickListener(v -> gotoFamilyCloud());
        mMainTopTitleBar.setLeftIconOnClickListener(v -> finish());
        mMainTopTitleBar.setFirstBtnOnClickListener(v -> {
            uploadBtnClick();
        });
        mMainTopTitleBar.setSecondBtnOnClickListener(view -> {
            if (mFamilyCloud != null) {
                doInvitationMember(mFamilyCloud.cloudID);
            }
        });
        mAlbumTab.setOnClickListener(this);
        mFileTab.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //防止崩溃
                if (position >= TAB_COUNT || position < 0){
                    // Out-of-range positions are clamped to the album tab before being stored.
                    position = TAB_ALBUM;
                }
                if (position == TAB_FILE){
                    CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.click.ffiles");
                }
                // mCurrentTabIndex drives getCurrFragment and the album-or-file flag that
                // gotoNextPage sends to the upload page.
                mCurrentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Checks the pager's current item. An empty album first gets a default album created, and
     * createFamilyAlbumSuccess then opens the upload window. Otherwise the album or file upload
     * window opens straight away.
     */
    private void uploadBtnClick() {
        if (mViewPager.getCurrentItem() == TAB_ALBUM) {//家庭相册
            if (mTabAdapter != null && getCurrFragment() instanceof AlbumTabFragment && (((AlbumTabFragment) getCurrFragment()).isAlbumEmpty())) {
                showProgress();
                if (mAlbumCreatePresenter == null) {
                    mAlbumCreatePresenter = new HomeAlbumCreatePresenter(getContext(), this);
                }
                // Creates the album in the family recorded by switchFamily, with its name taken
                // from a string resource.
                mAlbumCreatePresenter.createFamilyAlbum(mCloudId, getString(R.string.family_default_gallery));
            } else {
                initAlbumUploadWindow();
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload");

            }
        } else {//家庭文件
            initFileUploadWindow();
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.doc.click.upload");
        }
    }

    //家-相册上传点击事件
    private void initAlbumUploadWindow() {
        // Built once and reused. The spacer view closes only the album window, while cancel closes
        // any open upload window.
        if (mAlbumUploadWindow == null) {
            mAlbumUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_family_album_upload_windows, null);
            mAlbumUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(v -> mAlbumUploadWindow.dismiss());
            mAlbumUploadWindowView.findViewById(R.id.iv_cancle).setOnClickListener(v -> dismiss());
            mAlbumUploadWindowView.findViewById(R.id.ll_upload_picture).setOnClickListener(mAlbumWindowClickListener);
            mAlbumUploadWindowView.findViewById(R.id.ll_upload_video).setOnClickListener(mAlbumWindowClickListener);
            mAlbumUploadWindowView.findViewById(R.id.ll_upload_mcloud).setOnClickListener(mAlbumWindowClickListener);
            mAlbumUploadWindow = new CloudSdkUploadWindow(this, mAlbumUploadWindowView);
        }
        // Each time the window opens, the activity window is dimmed to alpha 0.5 and a dismiss
        // listener restores 1.0. An exception is only printed, so the window may fail to open
        // without any message to the user.
        try {
            mAlbumUploadWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            // Shown at the top-left with no gravity, while the file window is anchored to the
            // bottom.
            mAlbumUploadWindow.showAtLocation(mAlbumUploadWindowView, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the file upload window. A local file upload first needs storage permission,
     * importing from the cloud opens the import page directly, and a new folder opens the name
     * dialog.
     */
    private NoDoubleClickListener mFileWindowClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.viewSpace) {
                if (mAlbumUploadWindow != null) {
                    mAlbumUploadWindow.dismiss();
                }
                if (mFileUploadWindow != null) {
                    mFileUploadWindow.dismiss();
                }
            } else if (viewId == R.id.ll_upload_file) {
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.doc.click.upload.ways", "id:2");

                // The target is recorded before the permission check so onPermissionsGranted can
                // continue to the same page after the user allows access.
                jumpClass = CloudSdkUploadLocFileActivity.class;
                if (checkPermission()) {
                    gotoNextPage(CloudSdkUploadLocFileActivity.class);
                }
            } else if (viewId == R.id.ll_upload_mcloud) {
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.doc.click.upload.ways", "id:3");
                gotoNextPage(CloudSdkImportUploadActivity.class);
            } else if (viewId == R.id.ll_create_folder) {
                showCreateNewFolderDialog();
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.doc.click.upload.ways", "id:4");
            } else if (viewId == R.id.iv_cancle) {
                dismiss();
            }
        }
    };

    /**
     * Upload page waiting on the storage permission; set by both window listeners and read by
     * onPermissionsGranted.
     */
    public Class jumpClass;

    /**
     * Returns true only when both read and write storage are granted. Otherwise it shows an
     * explanation dialog and returns false. Accepting requests both permissions with
     * CODE_REQUEST_PERMISSION, whose result reaches onRequestPermissionsResult, while declining
     * just closes the dialog.
     */
    private boolean checkPermission() {
        int readPermissionResult = ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int writePermissionResult = ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (readPermissionResult == PackageManager.PERMISSION_GRANTED && writePermissionResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            mPermissionDialog = new CloudSdkBaseDialog.Builder(getContext())
                    .setTitle("权限提示")
                    .setMessage("中国移动云盘需要获取存储权限，以正常使用文件上传/下载功能。")
                    .setRight("同意").setLeft("不同意").setOnLeftClickListener(view -> {
                        mPermissionDialog.dismiss();
                        mPermissionDialog = null;
                    }).canBack(false).setTouchOutside(false).setWidthScale(0.7F).setOnRightClickListener(view -> {
                        mPermissionDialog.dismiss();
                        mPermissionDialog = null;
                        ActivityCompat.requestPermissions(getActivity(), new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, CODE_REQUEST_PERMISSION);
                    }).create();
            mPermissionDialog.show();
            return false;
        }
    }

    /**
     * Does nothing when no family is loaded. Otherwise it fills an UploadFileParam for cloud type
     * 2, with both cloudId and groupId set to the family id, and opens the given upload page.
     */
    private void gotoNextPage(Class cls) {
        if (mFamilyCloud == null) {
            return;
        }
        //标记不是从相册预览页上传的
        SharePreferencesUtil.putBoolean("is_from_photo_in", false);

        Intent intent = new Intent(this, cls);
        UploadFileParam param = new UploadFileParam();
        param.cloudType = 2;
        param.cloudId = param.groupId = mFamilyCloud.cloudID;
        param.groupName = mFamilyCloud.cloudName;
        param.nickName = mFamilyCloud.cloudNickName;
        // The family root path is read from an in-memory cache keyed by prefix plus cloud id. When
        // it is absent, neither the extra nor fullCatalogIdPath is set.
        String fullPath = (String) CloudCacheMemoryUtil.get(Constant.MEMORY_FAMILY_ROOT_PATH + mFamilyCloud.cloudID);
        if (!TextUtils.isEmpty(fullPath)) {
            intent.putExtra("INTENT_FULL_ID_PATH", fullPath);
            param.fullCatalogIdPath = fullPath;
        }
        intent.putExtra("INTENT_PARAM_CLASS", param);
        intent.putExtra("INTENT_FAMILY_CLOUD_ID", mFamilyCloud.cloudID);

        // The upload page learns whether it was opened from the album tab or the file tab through
        // this flag.
        if (mCurrentTabIndex == TAB_ALBUM) {
            intent.putExtra("INTENT_FAMILY_PHOTO", true);//当前位置相册
        } else {
            intent.putExtra("INTENT_FAMILY_PHOTO", false);
        }
        intent.putExtra("INTENT_CLOUD_TYPE", 2);
        startActivity(intent);
    }

    /**
     * Handles the album upload window. Picture and video uploads go through the storage permission
     * check first, while importing from the cloud does not.
     */
    private NoDoubleClickListener mAlbumWindowClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.viewSpace) {
                if (mAlbumUploadWindow != null) {
                    mAlbumUploadWindow.dismiss();
                }
                if (mFileUploadWindow != null) {
                    mFileUploadWindow.dismiss();
                }
            } else if (viewId == R.id.ll_upload_mcloud) {
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload.ways", "id:3");
                gotoNextPage(CloudSdkImportUploadActivity.class);
            } else if (viewId == R.id.ll_upload_picture) {//本地图片
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload.ways", "id:1");
                jumpClass = CloudSdkUploadLocPictureActivity.class;
                if (checkPermission()) {
                    gotoNextPage(CloudSdkUploadLocPictureActivity.class);
                }
            } else if (viewId == R.id.ll_upload_video) {//本地视频
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.album.click.upload.ways", "id:2");
                jumpClass = CloudSdkUploadLocVideoActivity.class;
                if (checkPermission()) {
                    gotoNextPage(CloudSdkUploadLocVideoActivity.class);
                }
            } else if (viewId == R.id.iv_cancle) {
                dismiss();
            }
        }
    };

    //家-文件上传点击事件
    private void initFileUploadWindow() {
        if (mFileUploadWindow == null) {
            mFileUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_family_file_upload_windows, null);
            mFileUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(v -> mFileUploadWindow.dismiss());
            mFileUploadWindowView.findViewById(R.id.iv_cancle).setOnClickListener(v -> dismiss());
            mFileUploadWindowView.findViewById(R.id.ll_create_folder).setOnClickListener(mFileWindowClickListener);
            mFileUploadWindowView.findViewById(R.id.ll_upload_file).setOnClickListener(mFileWindowClickListener);
            mFileUploadWindowView.findViewById(R.id.ll_upload_mcloud).setOnClickListener(mFileWindowClickListener);
            mFileUploadWindow = new CloudSdkUploadWindow(this, mFileUploadWindowView);
        }
        try {
            mFileUploadWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            mFileUploadWindow.showAtLocation(mFileUploadWindowView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes whichever tab is current: the album fragment reloads, and the file fragment
     * requests its data with false.
     */
    public void refreshAlbumData() {
        if (mTabAdapter != null) {
            CloudSdkBaseFragment fragment = getCurrFragment();
            if (fragment instanceof AlbumTabFragment) {
                ((AlbumTabFragment) fragment).refreshLoad();
            } else if (fragment instanceof FileTabFragment) {
                ((FileTabFragment) fragment).requestData(false);
            }
        }
    }

    //刷新文件数据
    public void refreshFileData() {
        if (mTabAdapter != null) {
            getCurrFragment().setUserVisibleHint(true);
        }
    }

    /**
     * Expects mTabAdapter to exist; callers such as refreshAlbumData check it first.
     */
    public CloudSdkBaseFragment getCurrFragment() {
        return (CloudSdkBaseFragment) mTabAdapter.getFragment(mCurrentTabIndex);
    }

    /**
     * Tab header taps change the page, the header colours and the first title bar button's icon;
     * choosing the file tab also asks it to refresh.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ry_family_main_album) {//相册
            mViewPager.setCurrentItem(TAB_ALBUM);
            changeTitleTextColor(TAB_ALBUM);
            mMainTopTitleBar.setFirstBtnDrawable(R.mipmap.icon_add_blue);
        } else if (v.getId() == R.id.ry_family_main_file) {//文件
            mViewPager.setCurrentItem(TAB_FILE);
            changeTitleTextColor(TAB_FILE);
            refreshFileData();
            mMainTopTitleBar.setFirstBtnDrawable(R.mipmap.icon_family_upload_file);
        }
    }

    /**
     * Highlights the chosen header and underline and dims the other; any other position leaves
     * both unchanged.
     */
    private void changeTitleTextColor(int position) {
        if (position == TAB_ALBUM) {
            mAlbumTv.setTextColor(getResources().getColor(com.chinamobile.mcloud.sdk.trans.R.color.trans_tab_color_text_choose));
            mFileTv.setTextColor(getResources().getColor(com.chinamobile.mcloud.sdk.trans.R.color.trans_tab_color_text_unchoose));
            mAlbumTabLine.setVisibility(View.VISIBLE);
            mFileTabLine.setVisibility(View.INVISIBLE);
        } else if (position == TAB_FILE) {
            mAlbumTv.setTextColor(getResources().getColor(com.chinamobile.mcloud.sdk.trans.R.color.trans_tab_color_text_unchoose));
            mFileTv.setTextColor(getResources().getColor(com.chinamobile.mcloud.sdk.trans.R.color.trans_tab_color_text_choose));
            mAlbumTabLine.setVisibility(View.INVISIBLE);
            mFileTabLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the two fragments once. An offscreen limit of TAB_COUNT - 1 = 1 keeps the
     * neighbouring page alive, so with two tabs both fragments stay loaded. It then reapplies
     * mCurrentTabIndex, which may have been restored from saved state.
     */
    private void initFragment() {
        if (mTabAdapter == null) {
            List<CloudSdkBaseFragment> fragments = new ArrayList<>();
            AlbumTabFragment albumTabFragment = new AlbumTabFragment();
            FileTabFragment fileTabFragment = new FileTabFragment();
            fragments.add(albumTabFragment);
            fragments.add(fileTabFragment);
            mTabAdapter = new TabAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setOffscreenPageLimit(TAB_COUNT - 1);
            mViewPager.setAdapter(mTabAdapter);
        }
        mViewPager.setCurrentItem(mCurrentTabIndex);
        changeTitleTextColor(mCurrentTabIndex);
    }

    /**
     * An empty id clears mCloudId. A different id is stored and the family list is queried again
     * for it. The same id skips the query. All fragments then get mCloudId. String.valueOf turns a
     * null mCloudId into "null", which no real id matches. For example, null to "A" stores A and
     * queries; the result reaches initFamilyData, which calls switchFamily("A") again, and that
     * call only updates the fragments, so the loop ends.
     */
    public void switchFamily(String cloudId) {
        if (TextUtils.isEmpty(cloudId)) {
            mCloudId = null;
        } else if (!String.valueOf(this.mCloudId).equals(cloudId)) {
            mCloudId = cloudId;
            mMainPresenter.queryFamilyCloud(mCloudId);//重置数据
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

    /**
     * Reads mFamilyCloud.cloudID, so it expects a family to be loaded; the switch page answers
     * under CODE_SWITCH_FAMILY.
     */
    private void gotoFamilyCloud() {
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.mainpage.click.more");
        Map<String, Object> map = new HashMap<>();
        map.put("cloudID", mFamilyCloud.cloudID);
        ActivityUtil.startActivityForResult(getActivity(), "/mcsFamily/cloudSdk/CloudSdkFamilySwitchActivity", map, CODE_SWITCH_FAMILY);
    }

    /**
     * Checks the member limit first; requestMemberLimitSuccess then decides whether to fetch an
     * invitation link for mCloudId.
     */
    private void doInvitationMember(String cloudID) {
        mMainPresenter.requestMemberLimit(cloudID);//先查询限制成员数
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.invite");
    }

    //创建家庭
    private void createFamilyCloud() {
        Map<String, Object> obj2 = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("data", "test_data");
        obj2.put("data", map);
        obj2.put("type", 1);
        ActivityUtil.startActivityForResult(getActivity(), "/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity", obj2, CREATE_FAMILY_REQUEST_CODE);
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.creatfamily");
    }

    /**
     * Does nothing until a member total is known. An invitation is fetched only while the limit
     * exceeds the total: limit 10 with 9 members fetches a link, while 10 members shows the
     * family-full dialog.
     */
    @Override
    public void requestMemberLimitSuccess(int limit) {
        if (!TextUtils.isEmpty(mMemberTotalCount)) {
            int total = Integer.parseInt(mMemberTotalCount);
            if (limit > total) {//查询邀请链接
                mMainPresenter.queryWeChatInvitation(mCloudId);
            } else {//无法邀请
                new CloudSdkBaseDialog.Builder(getContext()).setTitle("邀请失败")
                        .setMessage("当前家庭成员已满，暂时无法邀请")
                        .showLeft(false)
                        .setRight("好的，我知道了")
                        .setWidthScale(0.7F).create().show();
            }
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled page leaves the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_SWITCH_FAMILY) {//切换家庭或退出家庭
                // Without result data, only the member list and title count are refreshed.
                if (data == null) {
                    if (mFamilyCloud != null) {
                        memberPageNum = 1;
                        queryCloudMember(mFamilyCloud.cloudID, 1);
                    }
                    return;
                }
                String cloudId = data.getStringExtra("cloudID");
                int action = data.getIntExtra("action", 0);
                // Actions 1 and 2 both clear the shared and local selection and reload, so
                // initFamilyData picks a family again from scratch.
                if (action == 1) {
                    FamilyCommonUtil.setFamilyCloud(null);
                    mFamilyCloud = null;
                    mCloudId = null;
                    loadData();
                } else if (action == 2) {
                    FamilyCommonUtil.setFamilyCloud(null);
                    mFamilyCloud = null;
                    mCloudId = null;
                    loadData();
                } else if (action == 3) {
                    switchFamily(cloudId);
                } else if (action == 4) {
                    // 若返回的是当前家庭Id，则直接刷新数据
                    if (!mFamilyCloud.cloudID.equals(cloudId)) {
                        switchFamily(cloudId);
                    } else {
                        loadData();
                    }
                } else {//成员
                    if (mFamilyCloud != null) {
                        memberPageNum = 1;
                        queryCloudMember(mFamilyCloud.cloudID, 1);
                    }
                }
            } else if (requestCode == CREATE_FAMILY_REQUEST_CODE) {//创建家庭成功
                // A result without data does nothing here; a missing cloudID shows the empty view.
                if (data != null) {
                    String id = data.getStringExtra("cloudID");
                    if (id != null) {
                        loadData();
                    } else {
                        showEmptyView();
                    }
                }
            } else if (requestCode == FAMILY_SETTING) {
                if (data == null) {
                    if (mFamilyCloud != null) {
                        memberPageNum = 1;
                        queryCloudMember(mFamilyCloud.cloudID, 1);
                    }
                    return;
                }
                int action = data.getIntExtra("action", 0);
                if (action == 1) {
                    FamilyCommonUtil.setFamilyCloud(null);
                    mFamilyCloud = null;
                    mCloudId = null;
                    loadData();
                } else if (action == 2) {
                    FamilyCommonUtil.setFamilyCloud(null);
                    mFamilyCloud = null;
                    mCloudId = null;
                    loadData();
                } else if (action == 5) {
                    loadData();
                } else {//成员
                    if (mFamilyCloud != null) {
                        memberPageNum = 1;
                        queryCloudMember(mFamilyCloud.cloudID, 1);
                    }
                }
            } else if (requestCode == MODIFY_NICK_NAME) {//修改昵称
                if (data == null) {
                    return;
                }
                String nickName = data.getStringExtra("Nickname");
                if (TextUtils.isEmpty(nickName)) {
                    return;
                }
                if (member != null) {//修改昵称
                    member.cloudNickName = nickName;
                }
            }
        }
    }

    /**
     * Benefit results are relayed to handleMessage, which stores a successful response through
     * FamilyCommonUtil.
     */
    @Override
    public void queryBenefitSuccess(QueryAvailableBenefitRsp rsp) {
        mHandler.obtainMessage(BENEFIT_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void queryBenefitFailed() {
        mHandler.obtainMessage(BENEFIT_FAILED).sendToTarget();
    }

    /**
     * Searches the page for the member whose account matches the logged-in user. A match is stored
     * in member and its totalCount is posted. Without a match the next page is requested, and an
     * empty page ends the search. For example, with 150 members and the user on page 2, page 1
     * misses, memberPageNum becomes 2, and page 2 finds the match.
     */
    @Override
    public void queryCloudMemberSuccess(QueryCloudMemberRsp rsp) {
        if (rsp.cloudMemberList == null || rsp.cloudMemberList.isEmpty()) {
            hideLoading();
            mHandler.obtainMessage(MSG_QUERY_CLOUD_MEMBER, rsp.totalCount).sendToTarget();
            return;
        }
        // String.valueOf lets a null account be compared as the text "null" instead of throwing.
        String account = CloudSdkAccountManager.getUserInfo().getAccount();
        boolean isContainsOwner = false;
        for (CloudMember member : rsp.cloudMemberList) {
            CommonAccountInfo mCommonAccountInfo = member.commonAccountInfo;
            // Members without account info cannot be matched and are skipped.
            if (mCommonAccountInfo == null) {
                continue;
            }
            String userAccount = mCommonAccountInfo.account;
            if (String.valueOf(account).equals(userAccount)) {//判断是否有自己的信息
                isContainsOwner = true;
                this.member = member;
                break;
            }
        }
        if (isContainsOwner) {
            hideLoading();
            mHandler.obtainMessage(MSG_QUERY_CLOUD_MEMBER, rsp.totalCount).sendToTarget();
        } else {
            // Reads mFamilyCloud.cloudID, so this chained request relies on the family still being
            // set.
            queryCloudMember(mFamilyCloud.cloudID, ++memberPageNum);
        }
    }

    /**
     * Posting without obj makes the title show the family name with no count.
     */
    @Override
    public void queryCloudMemberFail() {
        mHandler.obtainMessage(MSG_QUERY_CLOUD_MEMBER).sendToTarget();
    }

    /**
     * Both outcomes go through the same message; a null obj marks the failure for initFamilyData.
     */
    @Override
    public void queryFamilyCloudSuccess(QueryFamilyCloudRsp rsp) {
        mHandler.obtainMessage(MSG_QUERY_FAMILY_CLOUD, rsp).sendToTarget();
    }

    @Override
    public void queryFamilyCloudFail() {
        mHandler.obtainMessage(MSG_QUERY_FAMILY_CLOUD).sendToTarget();
    }

    /**
     * Reads the transfer count on TransferUtil's executor and posts it to handleMessage, which
     * updates the title badge and popup count.
     */
    private void initTitleTransferCount() {
        TransferUtil.mExecutor.execute(() -> {
            int transferCount = TransferUtil.getTransferCount();
            mHandler.obtainMessage(CODE_TRANSFER_COUNT, transferCount).sendToTarget();
        });
    }

    /**
     * Invitation results are relayed to handleMessage, which opens the share page or shows a
     * failure toast.
     */
    @Override
    public void queryWeChatInvitationSuccess(WechatInvitationRsp rsp) {
        mHandler.obtainMessage(INVITATION_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void queryWeChatInvitationFailed() {
        mHandler.obtainMessage(INVITATION_FAILED).sendToTarget();
    }

    /**
     * Needs a loaded family and its cached root path, and otherwise returns silently. It closes
     * the upload windows, then asks for a name of up to 40 characters and creates the folder under
     * the family root.
     */
    public void showCreateNewFolderDialog() {
        String fullPath = mFamilyCloud != null
                ? (String) CloudCacheMemoryUtil.get(Constant.MEMORY_FAMILY_ROOT_PATH + mFamilyCloud.cloudID) : null;
        if (mFamilyCloud == null || fullPath == null) {
            return;
        }
        dismiss();
        CloudSdkFileInputDialog dialog = new CloudSdkFileInputDialog(this)
                .setTitle("新建文件夹")
                .setMessage("所在位置：" + "家庭文件").setMessageSingleLineMiddle()
                .setEditTextLimitLenght(true).setEditTextLimitLenght(40)
                .setOnClickBottomListener(new CloudSdkFileInputDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String fileName) {
                        // An empty name or one that StringUtil.isErrorCodeStr rejects only shows a
                        // toast, and the dialog call ends without a request.
                        if (TextUtils.isEmpty(fileName)) {
                            Toast.makeText(getContext(), "请输入新文件夹的名称", Toast.LENGTH_SHORT).show();
                        } else {
                            if (StringUtil.isErrorCodeStr(fileName)) {
                                Toast.makeText(getContext(), "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
                            } else {
                                showLoading();
                                // With no active network the loading started just above is hidden
                                // again; otherwise createCatalogExt reports back through
                                // createCatalogExtSuccess or Fail.
                                if (NetworkUtil.isActiveNetworkConnected(FamilyMainActivity.this)) {
                                    mMainPresenter.createCatalogExt(
                                            mFamilyCloud.cloudID,
                                            fileName, fullPath);
                                } else {
                                    hideLoading();
                                    ToastUtil.showContinuousToast(FamilyMainActivity.this,getResources().getString(R.string.text_family_network_anomaly));
                                }
                            }
                        }
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                });
        dialog.show();
    }


    /**
     * 创建家庭相册成功
     */
    @Override
    public void createFamilyAlbumSuccess(CreateCloudPhotoRsp rsp) {
        // Continues the upload from uploadBtnClick: after the default album exists, the current
        // tab is refreshed and the album upload window opens, on the UI thread because these are
        // view calls.
        hideProgress();
        runOnUiThread(() -> {
            refreshAlbumData();
            initAlbumUploadWindow();

        });
    }

    /**
     * 创建家庭相册失败
     */
    @Override
    public void createFamilyAlbumFailed(CreateCloudPhotoRsp rsp) {
        // Shows a one-button failure dialog whose click listener adds no action of its own.
        hideProgress();
        CloudSdkDialogUtil.createSingleDialog(getContext(), "相册创建失败，请稍后重试"
                , "请稍后重试"
                , "好的", new CloudSdkBaseDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick(View v) {

                    }
                });
    }

    @Override
    public void createCatalogExtSuccess(CloudCatalogInfo cloudCatalogInfo) {
        // Publishes the created catalog on EventBus for subscribers, then confirms with a toast
        // and clears the loading indicator.
        EventBus.getDefault().post(new CreateFamilyCatalogExtEvent(cloudCatalogInfo));
        showToast(getString(R.string.create_success));
        hideLoading();
    }

    @Override
    public void createCatalogExtFail(String errorMsg) {
        // Shows the error message as a network error toast and clears the loading indicator
        // started in the folder dialog.
        SystemUtil.networkErrorToast(this, errorMsg);
        hideLoading();
    }

    @Override
    public void showLoading() {
        // Both loading methods go through mHandler, so presenters may call them from any thread.
        mHandler.obtainMessage(MSG_QUERY_SHOW_PROGRESS).sendToTarget();
    }

    @Override
    public void hideLoading() {
        mHandler.obtainMessage(MSG_QUERY_HIDE_PROGRESS).sendToTarget();
    }

    @Override
    public void reDisplayCreateNewFolderDialog() {
        runOnUiThread(() -> {
            showCreateNewFolderDialog();
        });
    }

    /**
     * Closes each upload window only if it is showing; closing fires its dismiss listener, which
     * restores the window alpha.
     */
    private void dismiss() {
        if (mAlbumUploadWindow != null && mAlbumUploadWindow.isShowing()) {
            mAlbumUploadWindow.dismiss();
        }
        if (mFileUploadWindow != null && mFileUploadWindow.isShowing()) {
            mFileUploadWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restores the tab index saved in onSaveInstanceState; initFragment and gotoNextPage read it
     * afterwards.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //恢复当前tab位置
        mCurrentTabIndex = savedInstanceState.getInt("mCurrentTabIndex", 0);
    }

    /**
     * Saves the current tab so a recreated activity reopens on the same tab.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存当前tab位置
        outState.putInt("mCurrentTabIndex", mCurrentTabIndex);
    }

    /**
     * Continues to the upload page recorded in jumpClass once storage access is granted for
     * CODE_REQUEST_PERMISSION.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(requestCode == FamilyMainActivity.CODE_REQUEST_PERMISSION){
            gotoNextPage(jumpClass);
        }
    }

    /**
     * When storage access is refused for this request, it shows a toast and opens the app's system
     * settings page so the user can enable it there.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (perms.size() <= 0) return;
        boolean isDenyExternalStorage = perms.contains("android.permission.READ_EXTERNAL_STORAGE") || perms.contains("android.permission.WRITE_EXTERNAL_STORAGE");
        if (requestCode == CODE_REQUEST_PERMISSION) {
            if (isDenyExternalStorage) {
                CloudSdkToast.makeText().setText("需要获取存储空间权限,以正常使用文件上传/下载功能").show();
                CloudPermissionUtils.launchAppDetailsSettings();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls back into onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume record the same page tag, so analytics track how long the home
        // screen is shown.
        CloudSdkRecordUtil.onPagePauseSimple(this,"SDK.Android.fcloud.mainpage.load");
    }

    @Override
    protected void onResume() {
        super.onResume();
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.mainpage.load");
    }
}

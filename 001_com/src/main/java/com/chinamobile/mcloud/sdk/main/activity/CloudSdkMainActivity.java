/*
 * Builds the SDK home screen: a title bar with upload, transfer-list and app-download actions, a
 * paged grid of shortcut functions, an advert banner, and a family/personal news area with
 * pull-to-refresh. Network results for adverts, recent personal changes and transfer counts arrive
 * on background threads and are posted as Message codes to mHandler, whose handleMessage updates
 * the views on the main thread. Uploads that need storage go through checkPermission and the
 * runtime-permission callbacks, which resume with the class kept in jumpClass. The shortcut list
 * is rebuilt in setAdapterData from cached adverts, from the login's module types or from a
 * default set, and each shortcut click stores a FUNCTION_ID value in CloudCacheMemoryUtil before
 * routing to another screen.
 */
package com.chinamobile.mcloud.sdk.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.data.MainFunctionItemBean;
import com.chinamobile.mcloud.community.manager.CloudSdkCardManager;
import com.chinamobile.mcloud.community.manager.CloudSdkJumpManager;
import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.manager.CloudSdkMiniProgramManager;
import com.chinamobile.mcloud.community.manager.MainDataManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.community.util.CloudSdkFunctionUtil;
import com.chinamobile.mcloud.community.widget.CloudSdkMineDialogView;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupConfig;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupManager;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupStatusManager;
import com.chinamobile.mcloud.sdk.backup.wechat.WechatLocalFileFilterUtils;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleItemClickListener;
import com.chinamobile.mcloud.sdk.base.broadcast.BatteryBroadcastReceiver;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExt;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtReq;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtRsp;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.AdvertInfo;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.McsGetAdvertRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeReq;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsdayChangeInfo;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.AppUpdateUtil;
import com.chinamobile.mcloud.sdk.base.util.Base64Util;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.adapter.HomePageBannerAdapter;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.common.event.CloseUploadWindowEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBannerView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkUploadWindow;
import com.chinamobile.mcloud.sdk.file.filelist.CloudSdkFileListActivity;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.CloudSdkMainActivityPageAdapter;
import com.chinamobile.mcloud.sdk.main.fragment.MainFamilyNewsFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MainPersonalNewsFragment;
import com.chinamobile.mcloud.sdk.main.view.RoundRectViewPagerIndicator;
import com.chinamobile.mcloud.sdk.sharegroup.CloudSdkShareGroupActivity;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.activity.TransManagerActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocFileActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocMusicActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocPictureActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocVideoActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Route(path = "/mcsMain/cloudSdk/CloudSdkMainActivity")
@NBSInstrumented
public class CloudSdkMainActivity extends CloudSdkBaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Trace unit for the instrumentation hooks that wrap the lifecycle methods below; nothing in
     * this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * 快捷功能相关
     */
    private ViewPager mViewPager;
    /**
     * Page dots under the shortcut pager; setAdapterData sets its page count, and the pager
     * listener keeps its position in step while the user swipes.
     */
    private RoundRectViewPagerIndicator mIndicator;
    /**
     * Holds the shortcut items; clicks are resolved through getItem(position), whose result the
     * click listener checks for null before use.
     */
    private CloudSdkMainActivityPageAdapter mAdapter;
    /**
     * 上传弹窗相关
     */
    private CloudSdkBaseDialog mCreateFileDialog;
    /**
     * Inflated once in initUploadWindow and used both as the popup's content and as the anchor
     * passed to showAtLocation.
     */
    private View mUploadWindowView;
    /**
     * Created lazily on the first upload tap; dismiss() acts only when it exists and is showing,
     * so calling dismiss() before the popup was ever opened does nothing.
     */
    private CloudSdkUploadWindow mUploadWindow;
    /**
     * Request code for the gallery pick started by showImagesPicker and matched in
     * onActivityResult.
     */
    private static final int IMAGE_PICKER = 9527;
    /**
     * Request code passed to requestPermissions in checkPermission; onPermissionsGranted and
     * onPermissionsDenied act only when this code comes back.
     */
    private final int CODE_REQUEST_PERMISSION = 5;
    /**
     * Message codes for mHandler, each selecting one case in handleMessage; the obj carried
     * differs per code, and for this one it is the McsGetAdvertRsp from requestAdvert.
     */
    private static final int CODE_ADVERT_SUCCESS = 1;
    /**
     * Posted without an obj from both onResume advert callbacks, so the shortcut grid is rebuilt
     * whether that request succeeds or fails.
     */
    private final int CODE_ADVERT_FUNCTION_SUCCESS = 6;
    private static final int CODE_ADVERT_FAILED = 2;
    /**
     * Carries the McsQryResentChangeRsp parsed in CallBack.
     */
    private static final int CODE_PERSONAL_RESENT_CHANGE_SUCCESS = 3;
    /**
     * Carries the pending transfer count, boxed by obtainMessage and unboxed with an int cast in
     * handleMessage.
     */
    private static final int CODE_TRANSFER_COUNT = 4;

    /**
     * 广告
     */
    private CloudSdkBannerView mBannerView;
    /**
     * Parent of the banner; setBannerData hides it when the advert list is null or empty.
     */
    private View mBannerLayout;
    /**
     * Created once with the activity and refilled by setBannerData; the banner's onPageSelected
     * reads the selected advert from it for analytics.
     */
    private HomePageBannerAdapter mBannerAdapter = new HomePageBannerAdapter();
    /**
     * Holds one ImageView dot per advert, added by initBannerPoint; onPageSelected swaps their
     * checked and unchecked backgrounds.
     */
    private RadioGroup mGroupBannerPoint;
    /**
     * 家庭和个人文件
     */
    private MainFamilyNewsFragment mFamilyFragment;
    /**
     * Both fragments are added once in initFragment and switched only by hide/show, so each keeps
     * its instance and state while hidden.
     */
    private MainPersonalNewsFragment mPersonalFragment;
    /**
     * The day that counts as the first page of recent changes; reset to now before every full
     * reload so handleMessage can tell a reload from a load-more.
     */
    private long mCurrentDate = System.currentTimeMillis();
    /**
     * startDate of the latest questPersonalResentChange call; handleMessage compares its day with
     * mCurrentDate to choose between refresh and append.
     */
    private long mQuestDate;
    /**
     * Start of the next pull-up page, set by CallBack to one day before the oldest day in the last
     * non-empty response.
     */
    private long mMoreDate;

    /**
     * 下拉刷新上拉加载
     */
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    /**
     * Title bar whose back button and three right icons are wired in onCreate, and whose badge
     * shows the pending transfer count.
     */
    private CloudSdkTitleBar mTitleBar;
    /**
     * Storage-permission explanation dialog from checkPermission; each of its two buttons
     * dismisses it and sets this field back to null.
     */
    private CloudSdkBaseDialog mPermissionDialog;
    /**
     * Dialog from showMineDialog; its close image dismisses it only while it is still added.
     */
    private CloudSdkBaseDialog mMineDialog;
    private BatteryBroadcastReceiver batteryBroadcastReceiver;

    /**
     * 下拉刷新与上拉加载监听
     */
    private CloudSdkPullRefreshLayout.onRefreshListener onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {
        @Override
        public void onDownRefresh() {
            // stopRefresh is called before the network check so the refresh indicator is closed on
            // both the offline and the online branch.
            mPullRefreshLayout.stopRefresh(1000);
            if (!(NetworkUtil.isActiveNetworkAvaliable(getContext()))) {
                Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            } else {
                requestAdvert();
                // mCurrentDate is set before the request so that questPersonalResentChange stores
                // the same day in mQuestDate, and handleMessage then replaces the personal list
                // instead of appending.
                mCurrentDate = System.currentTimeMillis();
                questPersonalResentChange(mCurrentDate);
                // Re-enabled because an earlier page that came back empty switches pull-up off in
                // CallBack.
                mPullRefreshLayout.setPullUpEnable(true);
            }
        }

        @Override
        public void onUpRefresh() {
            // Pull-up loads older days starting at mMoreDate; that day differs from
            // mCurrentDate's, so handleMessage appends the result to the list.
            mPullRefreshLayout.stopRefresh(1000);
            if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                Toast.makeText(getContext(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            } else {
                questPersonalResentChange(mMoreDate);
            }
        }
    };


    private String TAG = getClass().getSimpleName();

    //请求权限
    private boolean checkPermission() {
        // Returns true only when both read and write external storage are granted. Otherwise it
        // shows an explanation dialog and returns false, so the caller stops; navigation resumes
        // later only through onPermissionsGranted if the user agrees and grants both. Declining
        // just closes the dialog.
        int hasStoragePermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWRITEPermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasStoragePermission == PackageManager.PERMISSION_GRANTED
                && hasWRITEPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // canBack(false) and setTouchOutside(false) leave the two buttons as the way out of this
        // dialog, and each of them dismisses it and nulls mPermissionDialog.
        mPermissionDialog = new CloudSdkBaseDialog.Builder(getContext()).setTitle("权限提示").setMessage("中国移动云盘需要获取存储权限，以正常使用文件上传/下载功能。")
                .setRight("同意").setLeft("不同意").setOnLeftClickListener(view -> {
                    mPermissionDialog.dismiss();
                    mPermissionDialog = null;
                }).canBack(false).setTouchOutside(false).setWidthScale(0.7f).setOnRightClickListener(view -> {
                    mPermissionDialog.dismiss();
                    mPermissionDialog = null;
                    // The answer returns through onRequestPermissionsResult, which hands it to
                    // EasyPermissions and from there to onPermissionsGranted or
                    // onPermissionsDenied.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CODE_REQUEST_PERMISSION);
                }).create();
        mPermissionDialog.show();
        // Returning false makes gotoNextPage skip navigation for now; it is retried with jumpClass
        // once permission is granted.
        return false;
    }

    /**
     * Upload screen picked in the upload popup; it is stored before gotoNextPage is called so
     * that, if permission must be requested first, onPermissionsGranted can open the same screen
     * afterwards.
     */
    public Class jumpClass;

    /**
     * Closes the upload popup if it is showing; its dismiss listener then restores the window
     * alpha set in initUploadWindow.
     */
    private void dismiss() {
        if (mUploadWindow != null && mUploadWindow.isShowing()) {
            mUploadWindow.dismiss();
        }
    }

    /**
     * Opens the chosen upload screen with an UploadFileParam whose cloudType is 0, then closes the
     * upload popup. Because checkPermission is evaluated first in the && chain, the permission
     * prompt appears even if jumpClass is null, and nothing is opened until both storage
     * permissions are held.
     */
    private void gotoNextPage(Class jumpClass) {

        if (checkPermission() && jumpClass != null) {
            Intent intent = new Intent(CloudSdkMainActivity.this, jumpClass);
            UploadFileParam params = new UploadFileParam();
            params.cloudType = 0;
            intent.putExtra("INTENT_PARAM_CLASS", params);
            startActivity(intent);
            dismiss();
        }
    }

    /**
     * Opens the transfer list directly; unlike the upload screens it goes through no permission
     * check.
     */
    private void gotoTransManager() {
        Intent intent = new Intent(this, TransManagerActivity.class);
        startActivity(intent);
    }

    /**
     * Shared click handler for every button in the upload popup, dispatched by view id;
     * NoDoubleClickListener filters repeated taps. Each upload choice records an analytics event
     * with an id from 1 to 5 after starting its action.
     */
    private NoDoubleClickListener mWindowClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.viewSpace) {
                mUploadWindow.dismiss();
            } else if (id == R.id.iv_upload_picture) {
                // Stored in jumpClass as well as passed as the argument, because the permission
                // path later calls gotoNextPage(jumpClass) without knowing which button was
                // pressed.
                jumpClass = CloudSdkUploadLocPictureActivity.class;
                gotoNextPage(CloudSdkUploadLocPictureActivity.class);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.upload.ways", "id:1");

            } else if (id == R.id.iv_upload_video) {
                jumpClass = CloudSdkUploadLocVideoActivity.class;
                gotoNextPage(CloudSdkUploadLocVideoActivity.class);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.upload.ways", "id:2");
            } else if (id == R.id.iv_upload_file) {
                jumpClass = CloudSdkUploadLocFileActivity.class;
                gotoNextPage(CloudSdkUploadLocFileActivity.class);

                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.upload.ways", "id:3");
            } else if (id == R.id.iv_upload_music) {
                jumpClass = CloudSdkUploadLocMusicActivity.class;
                gotoNextPage(CloudSdkUploadLocMusicActivity.class);

                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.upload.ways", "id:4");
            } else if (id == R.id.iv_upload_newfile) {
                // Opens the folder-name dialog; showCreateNewFolderDialog closes this popup itself
                // before building the dialog.
                showCreateNewFolderDialog();
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.upload.ways", "id:5");
            } else if (id == R.id.iv_cancle) {
                dismiss();
            }
        }
    };

    /**
     * Converts dp to pixels by screen density, adding or subtracting 0.5 before truncating to
     * round to the nearest pixel. Example: 80 dp at density 2.75 gives 220.0 + 0.5 = 220.5,
     * truncated to 220.
     */
    private int dp2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + (dipValue >= 0 ? 0.5f : -0.5f));
    }

    private void registerBattery() {

    }

    private void unRegisterBattery() {
        unregisterReceiver(batteryBroadcastReceiver);
    }

    /**
     * 取消事件订阅
     */
    private void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 创建目录
     *
     * @param parentCatalogId String
     * @param folderName      String
     */
    public void createCatalogExt(String parentCatalogId, final String folderName) {
        // Creates a folder named folderName under parentCatalogId for the signed-in account by
        // sending an XML body to the ICatalog endpoint. The callbacks run off the main thread; on
        // result code 0 the new folder opens in CloudSdkFileListActivity through runOnUiThread,
        // and other outcomes only show a message, except code 9470, which also reopens the name
        // dialog so the user can type another name.
        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsCreateCatalogExtReq createCatalogExtReq = new McsCreateCatalogExtReq();
        createCatalogExtReq.parentcatalogID = parentCatalogId;
        createCatalogExtReq.newcatalogName = folderName;
        createCatalogExtReq.ownerMSISDN = userInfo.getAccount();
        McsCreateCatalogExt createCatalogExt = new McsCreateCatalogExt();
        createCatalogExt.createCatalogExtReq = createCatalogExtReq;
        // The endpoint hangs off the OSE base URL; the body is the serialized McsCreateCatalogExt
        // wrapper that holds the request, not the bare request object.
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        String requestString = XmlUtil.Object2XmlString(createCatalogExt);
        // Headers carry the same account and token that the request body uses.
        Map<String, String> heardNew = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, requestString, heardNew, new com.okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(getString(R.string.Create_failed_please_try_again_later));
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // A null parse result falls through every check below to the generic failure
                // toast.
                McsCreateCatalogExtRsp createCatalogExtRsp = XmlUtil.xml2Object(result, McsCreateCatalogExtRsp.class);
                if (createCatalogExtRsp != null && createCatalogExtRsp.resultCode == 0) {
                    // Starting an activity and touching views have to happen on the main thread,
                    // hence runOnUiThread; the returned catalog info is passed as
                    // INTENT_PARAM_CLASS so the file list opens inside the new folder.
                    runOnUiThread(() -> {
                        McsCatalogInfo catalogInfo = createCatalogExtRsp.catalogInfo;
                        Intent intent = new Intent(getBaseActivity(), CloudSdkFileListActivity.class);
                        intent.putExtra("INTENT_PARAM_CLASS", catalogInfo);
                        startActivity(intent);

                        showToast(getString(R.string.create_success));
                        dismiss();
                    });
                } else if (createCatalogExtRsp != null && createCatalogExtRsp.resultCode == 200000650L) {
                    // Shows the R.string.catalog_level_max_tip message; the name dialog is not
                    // reopened in this case.
                    showToast(getString(R.string.catalog_level_max_tip));
                } else if (createCatalogExtRsp != null && createCatalogExtRsp.resultCode == 9470) {
                    showToast(getString(R.string.cloud_sensitive_word_error_re_enter));
                    // The dialog is built from scratch on the main thread, so the name typed
                    // before is not kept.
                    runOnUiThread(() -> {
                        showCreateNewFolderDialog();
                    });
                } else {
                    showToast(getString(R.string.Create_failed_please_try_again_later));
                }
            }
        });
    }

    /**
     * Builds the upload popup on the first call, then on every call dims the activity window to
     * alpha 0.5 and shows the popup at the bottom. The dismiss listener is set each time and puts
     * alpha back to 1, so any route that closes the popup undims the screen. Exceptions raised
     * while showing are caught and printed.
     */
    private void initUploadWindow() {
        if (mUploadWindow == null) {

            // Inflated with a null parent because the view becomes the popup's content rather than
            // part of the activity layout.
            mUploadWindowView = LayoutInflater.from(this).inflate(R.layout.layout_upload_windows, null);
            mUploadWindowView.findViewById(R.id.viewSpace).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.iv_upload_picture).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.iv_upload_video).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.iv_upload_file).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.iv_upload_music).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.iv_upload_newfile).setOnClickListener(mWindowClickListener);
            mUploadWindowView.findViewById(R.id.iv_cancle).setOnClickListener(mWindowClickListener);
            mUploadWindow = new CloudSdkUploadWindow(this, mUploadWindowView);
        }
        try {
            mUploadWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            });
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 0.5f;
            getWindow().setAttributes(layoutParams);
            mUploadWindow.showAtLocation(mUploadWindowView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses recent-change responses off the main thread. It returns quietly on a null body, an
     * unparsable reply or a non-zero result code; otherwise it updates paging state, with pull-up
     * enabled only when items came back and mMoreDate moved back, and forwards the response to
     * handleMessage through mHandler.
     */
    class CallBack implements com.okhttp3.Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            if (body == null) {
                return;
            }
            String result = body.string();
            McsQryResentChangeRsp qryResentChangeRsp = XmlUtil.xml2Object(result, McsQryResentChangeRsp.class);
            if (qryResentChangeRsp == null || qryResentChangeRsp.resultCode != 0) {
                return;
            }
            if (qryResentChangeRsp.qryResentChangeRspObject == null
                    || qryResentChangeRsp.qryResentChangeRspObject.items == null
                    || qryResentChangeRsp.qryResentChangeRspObject.items.isEmpty()) {
                mPullRefreshLayout.setPullUpEnable(false);
            } else {
                List<McsdayChangeInfo> items = qryResentChangeRsp.qryResentChangeRspObject.items;
                // The last item's date string is taken as the oldest day covered by this page.
                String date = items.get(items.size() - 1).date;
                // 下一次从最后一天的前一天开始查询
                mMoreDate = DateUtil.getMillis(date, "yyyyMMdd") - 86400000L;
                mPullRefreshLayout.setPullUpEnable(true);
            }
            // Sent even when no items came back, so an empty page still reaches the personal
            // fragment through handleMessage.
            mHandler.obtainMessage(CODE_PERSONAL_RESENT_CHANGE_SUCCESS, qryResentChangeRsp).sendToTarget();
        }

    }

    /**
     * 请求个人资源添加详情
     */
    private void questPersonalResentChange(long startDate) {
        // Requests recent changes beginning at startDate, formatted as yyyyMMdd, with dayNum "10"
        // and itemNum "4" sent as strings. mQuestDate is recorded first so handleMessage can
        // compare its day with mCurrentDate and decide whether the answer replaces or extends the
        // list.
        mQuestDate = startDate;
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> heardNew = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "/richlifeApp/devapp/IChange";
        McsQryResentChangeReq qryResentChange = new McsQryResentChangeReq();
        qryResentChange.account = userInfo.getAccount();
        qryResentChange.dayNum = "10";
        qryResentChange.itemNum = "4";
        qryResentChange.startDate = DateUtil.format(startDate, "yyyyMMdd");
        String requestString = qryResentChange.getBody();
        CloudSdkBaseNetWork.getInstance().requestXml("", url, requestString, heardNew, new CallBack());

    }


    /**
     * 初始化快捷功能适配的adapter
     */
    private void initFunctionRecyclerView() {
        // Binds the shortcut pager and its indicator, installs the click dispatcher, then fills
        // both through setAdapterData. Items of type 1 open a web page, type 2 open a mini
        // program, and any other type is routed by functionId.
        mViewPager = findViewById(R.id.functionViewPager);
        mIndicator = findViewById(R.id.functionIndicator);

        mAdapter = new CloudSdkMainActivityPageAdapter(this);
        mAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(View v, int position) {
                MainFunctionItemBean item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (item.type == 1) {
                    // 1只打开web
                    final String url = resetToken(item.linkUrl);
                    if (url != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("URL", url);
                        ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", params);
                    }
                    return;
                } else if (item.type == 2) {
                    // 2跳转小程序
                    CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.mimi", "id: " + item.id);
                    // Unlike the type 1 branch, a null URL here is passed on to the mini-program
                    // manager unchanged.
                    final String url = resetToken(item.linkUrl);
                    CloudSdkMiniProgramManager.getInstance().onFunctionMiniProgramClick(getContext(), false, item.tips, url);
                    return;
                }
                // Each known functionId opens its screen and stores a FUNCTION_ID in
                // CloudCacheMemoryUtil: 101→1, 103→2, 102→3, 106→4, 104→5, 105→6, and 109 to 114
                // map to 7 to 12. Unknown ids do nothing. The stored value is overwritten when the
                // news tabs change and reset to 0 in onResume.
                switch (item.functionId) {
                    case 101: // 文件
                        ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity");
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.pcloud");
                        break;
                    case 102: // 家庭
                        // Chooses between two family screens by a flag held by the McsCloudSDK
                        // singleton.
                        if (McsCloudSDK.getInstance().isFamilyAlbumMovie()) {
                            ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMovieActivity");
                        } else {
                            ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMainActivity");
                        }
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 3);
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.fcloud");
                        break;

                    case 104: // 我的
                        showMineDialog();
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 5);
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.my");
                        break;

                    case 106: // 会员
                        toMember();
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 4);
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.vip");
                        break;

                    case 105: // 备份
                        onItemBackupClick();
                        break;

                    case 103:  // 分享群
                        startActivity(new Intent(CloudSdkMainActivity.this, CloudSdkShareGroupActivity.class));
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 2);
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.share.center");
                        break;

                    case 109:  // 相册备份
                        ActivityUtil.startActivity("/mcsBackup/cloudSdk/ImageBackupActivity");
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.album");
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 7);
                        break;

                    case 110:  // 通讯录备份
                        ActivityUtil.startActivity("/mcsBackup/cloudSdk/ContactBackupActivity");
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.address");
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 8);
                        break;

                    case 111:  // 微信备份
                        ActivityUtil.startActivity("/mcsBackup/cloudSdk/WeChatBackupActivity");
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.wechat");
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 9);
                        break;

                    case 112:  // 信息备份
                        ActivityUtil.startActivity("/mcsBackup/cloudSdk/MainSMSActivity");
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.message");
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 10);
                        break;

                    case 113:  // 我的卡包
                        // Opens the file list directly inside a fixed catalog ID with the display
                        // name set here; INTENT_BACK_FINISH is passed as true and
                        // INTENT_NEED_TRANS as false to that screen.
                        McsCatalogInfo info = new McsCatalogInfo();
                        info.catalogName = "我的卡包";
                        info.catalogID = "00019700101000000288";
                        Map<String, Object> params = new HashMap<>();
                        params.put("INTENT_PARAM_CLASS", info);
                        params.put("INTENT_BACK_FINISH", true);
                        params.put("INTENT_NEED_TRANS", false);
                        ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity", params);
                        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.mycard");
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 11);
                        break;
                    case 114:
                        //更多
                        ActivityUtil.startActivity("/opencontent/ui/CloudsContentOpenActivity");
                        CloudCacheMemoryUtil.put("FUNCTION_ID", 12);
                        break;
                    default:
                        break;
                }
            }
        });
        setAdapterData(mViewPager);
    }

    /**
     * Shared by functionId 105 and by the granted branch of requestBackupPermission; it checks no
     * permissions itself.
     */
    private void onItemBackupClick() {
        ActivityUtil.startActivity("/mcsBackup/cloudSdk/NewCloudBackupActivity");
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.backup.center");
        CloudCacheMemoryUtil.put("FUNCTION_ID", 6);
    }

    private void toMember() {
        CloudSdkJumpManager.getInstance().jumpMemberWeb();
    }

    private void requestBackupPermission() {
        // Shows a confirmation dialog explaining the storage need, and on confirmation requests
        // read and write storage through CloudPermissionUtils. Granting continues to the backup
        // center through onItemBackupClick; denying shows a toast and opens the app's settings
        // page.
        String tips = getResources().getString(com.chinamobile.mcloud.community.R.string.function_card_backup_permission_tip);
        //申请存储权限
        CloudSdkDialogUtil.showPermissionConfirmDialog(getContext(), tips, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit hooks bracket the click body for tracing; the permission request
                // itself completes later through the callback.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CloudPermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(new CloudPermissionUtils.FullCallback() {
                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                showToast("需要获取存储权限,以正常使用备份功能。");
                                CloudPermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                onItemBackupClick();
                            }
                        }).request();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fills placeholders in a shortcut URL. Of the token placeholders, only the first kind found
     * in the order #ssotoken#, #token#, #rcstoken#, #rcsToken# is replaced, each occurrence of it,
     * and only if the token is non-null; #source#, #account# and #accountbase64# are handled
     * independently. Example: "x?t=#token#&s=#source#" becomes "x?t=<token>&s=android". A null or
     * empty URL gives null.
     */
    private String resetToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String token = CloudSdkAccountManager.getUserInfo().getToken();
        if (url.contains("#ssotoken#")) {
            if (token != null) {
                url = url.replace("#ssotoken#", token);
            }
        } else if (url.contains("#token#")) {
            if (token != null) {
                url = url.replace("#token#", token);
            }
        } else if (url.contains("#rcstoken#")) {
            if (token != null) {
                url = url.replace("#rcstoken#", token);
            }
        } else if (url.contains("#rcsToken#")) {
            if (token != null) {
                url = url.replace("#rcsToken#", token);
            }
        }
        if (url.contains("#source#")) {
            url = url.replace("#source#", "android");
        }
        if (url.contains("#account#")) {
            url = url.replace("#account#", CloudSdkAccountManager.getUserInfo().getAccount());
        }
        // If Base64Util throws or returns an empty string, #accountbase64# is left in the URL as
        // it is.
        String accountbase64 = null;
        if (url.contains("#accountbase64#")) {
            try {
                accountbase64 = Base64Util.encrypt(CloudSdkAccountManager.getUserInfo().getAccount().getBytes());
            } catch (Exception e) {
            }
            if (accountbase64 != null && accountbase64.length() > 0) {
                url = url.replace("#accountbase64#", accountbase64);
            }
        }

        return url;
    }

    /**
     * Drops null items, so a module for which getMainFunctionBean returns null simply does not
     * appear in the grid.
     */
    private void safeAddFunction(List<MainFunctionItemBean> functions, MainFunctionItemBean item) {
        if (functions == null || item == null) {
            return;
        }
        functions.add(item);
    }

    private void setAdapterData(ViewPager viewPager) {
        // Rebuilds the shortcut list from one of three sources. Cached adverts come first:
        // linkType "0" maps a title such as MOD_FILE to a built-in module, "1" makes a web item,
        // "2" a mini-program item, and other link types are skipped. Without adverts the login's
        // module types are used, with ALL expanding to the full fixed list; without those either,
        // the same full list is used. Each branch ends by appending getMainFunctionBean(1).
        List<MainFunctionItemBean> functions = new ArrayList<>();
        McsGetAdvertRsp advertRsp = MainDataManager.getInstance().getAdvertForMainActivity();
        if (advertRsp != null && advertRsp.advertInfos != null && !advertRsp.advertInfos.isEmpty()) {
            for (AdvertInfo info : advertRsp.advertInfos) {
                // A linkType "0" title that matches none of the names below adds nothing.
                if ("0".equals(info.linkType)) {
                    // 0内置模块
                    if ("MOD_BACKUP".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP));
                    } else if ("MOD_FAMILY".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.FAMILY));
                    } else if ("MOD_FILE".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.FILE));
                    } else if ("MOD_MEMBER_CENTER".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.MEMBER));
                    } else if ("MOD_SHAREGROUP".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.SHARE_GROUP));
                    } else if ("MOD_BACKUP_ALBUM".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_ALBUM));
                    } else if ("MOD_BACKUP_CONTACTS".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_CONTACTS));
                    } else if ("MOD_BACKUP_WECHAT".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_WECHAT));
                    } else if ("MOD_BACKUP_SMS".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_SMS));
                    } else if ("MOD_MY_CARD".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.MY_CARD));
                    } else if ("MOD_DISCOVERY".equals(info.title)) {
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.DISCOVERY));
                    }
                } else if ("1".equals(info.linkType)) {
                    // web链接
                    MainFunctionItemBean functionItemBean = new MainFunctionItemBean();
                    functionItemBean.type = 1;
                    functionItemBean.name = info.title;
                    functionItemBean.imgUrl = info.imgUrl;
                    functionItemBean.linkUrl = info.linkUrl;
                    safeAddFunction(functions, functionItemBean);
                } else if ("2".equals(info.linkType)) {
                    // 小程序
                    MainFunctionItemBean functionItemBean = new MainFunctionItemBean();
                    functionItemBean.type = 2;
                    functionItemBean.name = info.title;
                    functionItemBean.imgUrl = info.imgUrl;
                    functionItemBean.linkUrl = info.linkUrl;
                    functionItemBean.tips = info.tips;
                    functionItemBean.id = info.id;
                    safeAddFunction(functions, functionItemBean);
                }
            }
            // Appended after the loop, so it sits after every advert-built item.
            safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(1));
        } else {
            McsLoginInfo loginInfo = CloudSdkLoginManager.getInstance().getLoginInfo();
            if (loginInfo != null && loginInfo.getCloudModuleTypes() != null && loginInfo.getCloudModuleTypes().length != 0) {
                McsCloudModuleType[] moduleTypes = loginInfo.getCloudModuleTypes();
                // 是否返回ALL 需要显示所有功能
                boolean showAll = false;
                // A single ALL anywhere in the array overrides whatever other types are listed.
                for (McsCloudModuleType type : moduleTypes) {
                    if (type == McsCloudModuleType.ALL) {
                        showAll = true;
                        break;
                    }
                }
                if (showAll) {
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.FILE));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.FAMILY));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.SHARE_GROUP));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_ALBUM));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_CONTACTS));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_WECHAT));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_SMS));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.MY_CARD));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.MEMBER));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.DISCOVERY));
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(1));
                } else {
                    // 根据配置来显示需要显示的module
                    for (McsCloudModuleType type : moduleTypes) {
                        // Types keep the order given by the login info; nothing here removes
                        // repeated types.
                        safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(type));
                    }
                    safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(1));
                }
            } else {
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.FILE));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.FAMILY));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.SHARE_GROUP));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_ALBUM));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_CONTACTS));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_WECHAT));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.BACKUP_SMS));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.MY_CARD));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.MEMBER));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(McsCloudModuleType.DISCOVERY));
                safeAddFunction(functions, CloudSdkFunctionUtil.getMainFunctionBean(1));
            }
        }
        mAdapter.setData(functions);
        // 每页8个功能
        int pageCount = (functions.size() + 7) / 8;
        mIndicator.setPageCnt(pageCount);
        mIndicator.setCurPage(0);

        /* viewpager设置固定高度 */
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // Four or fewer items get an 80 dp pager and more items get 168 dp; for example 5 items
        // gives 168 dp, converted to pixels by dp2px.
        if (functions.size() <= 4) {
            lp.height = dp2px(this, 80);
        } else {
            lp.height = dp2px(this, 168);
        }
        viewPager.setLayoutParams(lp);
        viewPager.setAdapter(mAdapter);
        // Keeps the indicator in step with the pager: scroll offsets move it continuously and a
        // page selection fixes its current page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll2Pos(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                mIndicator.setCurPage(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The indicator looks pressed only while the pager moves.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    mIndicator.setPressedState(true);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIndicator.setPressedState(false);
                }
            }
        });

    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        // Wires the family/personal tabs and the pull-refresh layout. A tab change hides one
        // fragment and shows the other in one transaction, and stores FUNCTION_ID 0 for family or
        // 1 for personal. initFragment has to run first, since check() below fires the listener at
        // once and it uses both fragment fields.
        final RadioGroup group = findViewById(R.id.radioGroup);
        final RadioButton btnFamily = findViewById(R.id.radioBtnFamily);
        final RadioButton btnPersonal = findViewById(R.id.radioBtnPersonal);
        group.setOnCheckedChangeListener((rg, checkedId) -> {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (checkedId == R.id.radioBtnFamily) {
                setRadioBtnState(btnFamily, true);
                setRadioBtnState(btnPersonal, false);
                transaction.hide(mPersonalFragment);
                transaction.show(mFamilyFragment);
                CloudCacheMemoryUtil.put("FUNCTION_ID", 0);
            } else if (checkedId == R.id.radioBtnPersonal) {
                setRadioBtnState(btnFamily, false);
                setRadioBtnState(btnPersonal, true);
                transaction.show(mPersonalFragment);
                transaction.hide(mFamilyFragment);
                CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
            }
            transaction.commit();
        });
        // Selecting the personal tab fires the listener, which reverses initFragment's starting
        // state of family shown and personal hidden, so the personal list is what the user sees
        // first.
        group.check(R.id.radioBtnPersonal);
        /* 下拉刷新布局 */
        mPullRefreshLayout = findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(onRefreshListener);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Adds both fragments to the same container under fixed tags and hides the personal one;
        // initView then flips visibility by checking the personal tab. Both stay attached for the
        // life of the activity.
        mFamilyFragment = new MainFamilyNewsFragment();
        mPersonalFragment = new MainPersonalNewsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_content, mFamilyFragment, "FamilyFragment");
        transaction.add(R.id.layout_content, mPersonalFragment, "PersonalFragment");
        transaction.hide(mPersonalFragment);
        transaction.commit();
    }

    /**
     * 设置checkBtn点击时的样式
     */
    private void setRadioBtnState(RadioButton btn, boolean isSelect) {
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? 18 : 14);
        btn.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
        btn.setTextColor(ContextCompat.getColor(this, isSelect ? R.color.main_color_text_black : R.color.main_color_text_A50));
    }

    /**
     * 初始化广告
     */
    private void requestAdvert() {
        // Fetches banner adverts; success posts CODE_ADVERT_SUCCESS with the response so
        // setBannerData runs on the main thread. A failure does nothing, so whatever banner is
        // showing stays.
        MainDataManager.getInstance().requestBannerForMainActivity(new MainDataManager.AdvertCallback() {
            @Override
            public void onSuccess(McsGetAdvertRsp rsp) {
                Logger.i("MainTest", "获取广告成功");
                mHandler.obtainMessage(CODE_ADVERT_SUCCESS, rsp).sendToTarget();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 初始化banner
     */
    private void initBannerView() {
        // Looks up the banner views and records a view event on each banner page selection; the
        // dots are repainted only when the index is below the dot count, since initBannerPoint
        // creates no dots for a single advert.
        mBannerLayout = findViewById(R.id.layout_banner);
        mGroupBannerPoint = findViewById(R.id.groupBannerPoint);
        mBannerView = findViewById(R.id.bannerView);
        mBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                if (i < mGroupBannerPoint.getChildCount()) {
                    for (int j = 0; j < mGroupBannerPoint.getChildCount(); j++) {
                        ImageView childAt = (ImageView) mGroupBannerPoint.getChildAt(j);
                        if (j == i) {
                            childAt.setBackgroundResource(R.drawable.shape_banner_circle_checked);
                        } else {
                            childAt.setBackgroundResource(R.drawable.shape_banner_circle_unchecked);
                        }
                    }
                }
                // The selected advert's id is recorded in the analytics event as "id:" followed by
                // that id.
                AdvertInfo info = mBannerAdapter.getItem(i);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.view.ads", "id:" + info.id);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 初始化banner点
     */
    private void initBannerPoint(int count) {
        // Rebuilds the dot row. With a count of 0 or 1 the row is hidden; with 3 adverts it adds
        // three unchecked dots with 2.5 dp side margins and checks the first, matching the
        // banner's first page.
        mGroupBannerPoint.removeAllViews();
        if (count > 1) {
            int margin = SystemUtil.dip2px(getContext(), 2.5f);
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setBackgroundResource(R.drawable.shape_banner_circle_unchecked);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getActivity(), null);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(margin, 0, margin, 0);
                mGroupBannerPoint.addView(imageView, layoutParams);
            }
            mGroupBannerPoint.getChildAt(0).setBackgroundResource(R.drawable.shape_banner_circle_checked);
            mGroupBannerPoint.setVisibility(View.VISIBLE);
        } else {
            mGroupBannerPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered through EventBus on the main thread; closes the upload popup when another part of
     * the app posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseUploadWindEvent(CloseUploadWindowEvent event) {
        dismiss();
    }


    /**
     * Main-thread sink for the results posted to mHandler, including messages sent through
     * MessageCenter, since onCreate registers the handler there. The advert and change cases check
     * obj's type before casting; the transfer-count case casts directly to the Integer that
     * initTitleTransferCount posts.
     */
    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case CODE_ADVERT_SUCCESS:
                if (message.obj instanceof McsGetAdvertRsp) {
                    McsGetAdvertRsp rsp = (McsGetAdvertRsp) message.obj;
                    setBannerData(rsp);
                }
                break;
            case CODE_ADVERT_FUNCTION_SUCCESS:
                setAdapterData(mViewPager);
                break;
            case CODE_PERSONAL_RESENT_CHANGE_SUCCESS:
                if (message.obj instanceof McsQryResentChangeRsp) {
                    McsQryResentChangeRsp rsp = (McsQryResentChangeRsp) message.obj;
                    // The same calendar day means the request started at mCurrentDate, so the list
                    // is replaced; another day means a pull-up page, which is appended. Example: a
                    // pull-up started one day before mCurrentDate formats to a different yyyyMMdd
                    // string and goes to addData.
                    if (DateUtil.format(mQuestDate, "yyyyMMdd").equals(DateUtil.format(mCurrentDate, "yyyyMMdd"))) {
                        mPersonalFragment.refresh(rsp);
                    } else {
                        mPersonalFragment.addData(rsp);
                    }
                }
                break;
            case CODE_TRANSFER_COUNT:
                // Example: 0 hides the badge, 57 shows "57", and 150 shows "99+".
                int count = (int) message.obj;
                if (count != 0) {
                    mTitleBar.setCountVisibility(View.VISIBLE);
                    if (count > 99) {
                        mTitleBar.setMessageCount("99+");
                    } else {
                        mTitleBar.setMessageCount(count + "");
                    }
                } else {
                    mTitleBar.setCountVisibility(View.GONE);
                }
                // After the badge update it also reloads today's changes as a first page, so every
                // transfer update that reaches onUpdateNotifyEvent refreshes the personal list
                // too.
                mPullRefreshLayout.stopRefresh(1000);
                mCurrentDate = System.currentTimeMillis();
                questPersonalResentChange(mCurrentDate);
                mPullRefreshLayout.setPullUpEnable(true);
                break;

            case 2011:
                // When auto backup is switched on in WeChatBackupConfig, it sets backup status 1
                // and sends a MessageCenter message, then scans local files; found files are
                // tagged and WeChatBackupManager is started, while an empty scan sets status 4 and
                // sends a different message.
                LogUtil.i("CloudSdkMainActivity", "有新的文件，执行开始备份操作");
                if (WeChatBackupConfig.hasOpenAutoBackup(CloudSdkMainActivity.this)) {
                    WeChatBackupStatusManager.getInstance().setBackupStatus(1);
                    MessageCenter.getInstance().sendEmptyMessage(1224736777);
                    WechatLocalFileFilterUtils.loadLocalFiles(CloudSdkMainActivity.this, (path, datas) -> {
                        // A null list and an empty list are both treated as nothing to back up.
                        if (datas != null && datas.size() != 0) {
                            WechatLocalFileFilterUtils.setTypeToWeChatFile(datas);
                            LogUtil.i("CloudSdkMainActivity", "存到内存的微信文件datas = " + datas.size());
                            WeChatBackupManager.getInstance().start();
                        } else {
                            WeChatBackupStatusManager.getInstance().setBackupStatus(4);
                            MessageCenter.getInstance().sendEmptyMessage(1224736773);
                        }
                    });
                }
                break;

            default:
                break;
        }
    }


    /**
     * 显示banner数据
     */
    private void setBannerData(McsGetAdvertRsp rsp) {
        // Applies a banner response: a null or empty advert list clears the banner and its dots
        // and hides the banner area; otherwise the shared adapter gets the new list, is attached
        // again, and the dots are rebuilt to match its size.
        boolean isEmpty = rsp.advertInfos == null || rsp.advertInfos.isEmpty();
        if (isEmpty) {
            mBannerView.removeAllViews();
            mBannerView.setAdapter(null);
            mGroupBannerPoint.removeAllViews();
        } else {
            mBannerAdapter.setData(rsp.advertInfos);
            mBannerAdapter.notifyDataSetChanged();
            mBannerView.setAdapter(mBannerAdapter);
            initBannerPoint(rsp.advertInfos.size());
        }
        mBannerLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


    /**
     * 展示个人信息界面
     */
    private void showMineDialog() {
        // Builds a new profile view and dialog on every call and replaces the reference in
        // mMineDialog; with back and outside taps disabled, the view's close image is the way to
        // close it.
        CloudSdkMineDialogView cloudSdkMineDialogView = new CloudSdkMineDialogView(this);
        cloudSdkMineDialogView.setImgCloseClickListener(v -> {
            if (mMineDialog != null && mMineDialog.isAdded()) {
                mMineDialog.dismiss();
            }
        });

        mMineDialog = new CloudSdkBaseDialog.Builder(this)
                .canBack(false)
                .setTouchOutside(false)
                .setWidthScale(0.8f)
                .setCustomView(cloudSdkMineDialogView)
                .create();
        mMineDialog.show();
    }

    //查询未传输文件的总数
    private void initTitleTransferCount() {
        // Counts unfinished transfers on TransferUtil's executor, keeping the query off the main
        // thread, and posts the result as CODE_TRANSFER_COUNT; handleMessage then updates the
        // badge and reloads the change list.
        TransferUtil.mExecutor.execute(() -> {
            int count = TransferUtil.getTransferCount();
            mHandler.obtainMessage(CODE_TRANSFER_COUNT, count).sendToTarget();

        });
    }

    /**
     * Sets up the title and status bars, registers for EventBus events, wires back and the three
     * right icons (upload popup, transfer list, app download), then initializes in a fixed order:
     * fragments before views, because the tab listener fired in initView needs both fragments;
     * banner views before any banner data can arrive; the shortcut grid from cached data; then the
     * advert, benefit and transfer-count requests. mHandler joins MessageCenter after all views
     * are built.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_main);
        //修改标题栏高度
        mTitleBar = findViewById(R.id.titleBar);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);

        //注册事件订阅
        EventBus.getDefault().register(this);

        mTitleBar.setRightThirdIconClickListener((view) -> {
            //安装移动云盘
            AppUpdateUtil.startUpdateApp(getContext(), CloudSdkAppConfig.APP_CHINA_MOBILE_CLOUD_APK_PACKAGE_NAME);
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.appdownload");
        });

        mTitleBar.setBackClickListener((view) -> finish());
        mTitleBar.setRightFirstIconClickListener((view) -> {
            initUploadWindow();
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.upload");
        });
        mTitleBar.setRightSecondIconClickListener((v) -> {
            gotoTransManager();
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.full.mainpage.click.transfer");
        });
        initFragment();
        initView();
        initBannerView();
        initFunctionRecyclerView();
        requestAdvert();
        CloudSdkCardManager.getInstance().requestISBOQueryAvailableBenefit();
        //请求未传输的文件的数量
        initTitleTransferCount();
        // Paired with removeHandler at the start of onDestroy.
        MessageCenter.getInstance().addHandler(mHandler);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The handler leaves MessageCenter before the rest of teardown so MessageCenter stops
        // delivering to this activity; EventBus subscriptions are dropped afterwards.
        MessageCenter.getInstance().removeHandler(mHandler);
        super.onDestroy();
        //取消事件订阅
        EventBus.getDefault().unregister(this);
        unregister();
    }

    @Override
    protected void onPause() {
        // Pauses the banner, guarded by a null check, and records the page-pause event that pairs
        // with onPageLoad in onResume.
        super.onPause();
        if (mBannerView != null) {
            mBannerView.onPause();
        }
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.full.mainpage.load");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Reacts only to the upload permission request: when any storage permission is among those
        // denied, it shows a toast and opens the app's settings page so the user can grant it
        // there. Other request codes are ignored.
        if (perms.size() > 0) {
            boolean isNeedTip = false;
            if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 需要向用户提示没有读取或者写入数据的权限
                isNeedTip = true;
            }
            if (requestCode == CODE_REQUEST_PERMISSION && isNeedTip) {
                CloudSdkToast.makeText().setText("需要获取存储空间权限,以正常使用文件上传/下载功能").show();
                CloudPermissionUtils.launchAppDetailsSettings();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Retries the navigation the user chose before the prompt, using the class saved in
        // jumpClass; gotoNextPage checks both permissions again, so a grant of only one of them
        // brings the explanation dialog back.
        if (requestCode == CODE_REQUEST_PERMISSION) {
            gotoNextPage(jumpClass);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this page: resumes the banner, resets FUNCTION_ID to 0, records
        // the page load, refreshes the shortcut advert data and then rebuilds the grid on either
        // outcome, and reloads today's changes as a first page.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (mBannerView != null) {
            mBannerView.onResume();
        }
        CloudCacheMemoryUtil.put("FUNCTION_ID", 0);
        CloudSdkRecordUtil.onPageLoad("SDK.Android.full.mainpage.load");
        MainDataManager.getInstance().requestAdvertForMainActivity(new MainDataManager.AdvertCallback() {
            @Override
            public void onSuccess(McsGetAdvertRsp rsp) {
                mHandler.obtainMessage(CODE_ADVERT_FUNCTION_SUCCESS).sendToTarget();
            }

            @Override
            public void onFailed() {
                mHandler.obtainMessage(CODE_ADVERT_FUNCTION_SUCCESS).sendToTarget();
            }
        });
        mCurrentDate = System.currentTimeMillis();
        questPersonalResentChange(mCurrentDate);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_PICKER && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            Logger.d("tag", "imagePath =" + picturePath);
            McsNetworkInterfaceTest.uploadloadRequestTest(picturePath);
            cursor.close();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Removing the saved fragment state means a recreated activity restores no fragments,
            // so the fresh instances that initFragment adds in onCreate are the only ones in
            // layout_content.
            outState.remove("android:support:fragments");
        }
    }

    /**
     * Each transfer update counts pending transfers again; that count reaching handleMessage also
     * reloads the change list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        // 任务状态更新时，重新查询数据
        //初始化是否显示小红点
        initTitleTransferCount();
    }


    /**
     * Starts the system picker for external images; the result comes back in onActivityResult
     * under IMAGE_PICKER.
     */
    void showImagesPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    /**
     * 新建文件夹弹窗
     */
    private void showCreateNewFolderDialog() {
        // Closes the upload popup, then shows a dialog asking for a new folder name in the root
        // location named by the hint text. OK stays disabled until text is entered, names over 40
        // characters are trimmed, and OK validates the name, hides the keyboard, closes the dialog
        // and calls createCatalogExt. A new view and dialog are built on each call, including the
        // retry after a rejected name.
        dismiss();
        CloudSdkBaseDialog.Builder builder = new CloudSdkBaseDialog.Builder(this);
        View viewDialog = View.inflate(this, R.layout.dialog_upload_create_file, null);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvHint = viewDialog.findViewById(R.id.tv_tip_location);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);
        TextView tvOk = viewDialog.findViewById(R.id.tv_sure);
        EditText etContent = viewDialog.findViewById(R.id.edit_content);
        // Schedules focus and keyboard display; the post at the end of this method requests focus
        // and shows the keyboard again once the dialog has been shown.
        showSoftInputFromWindow(etContent);
        ImageView imgClear = viewDialog.findViewById(R.id.img_clear);
        tvTitle.setText("新建文件夹");
        tvHint.setText("所在位置： 网盘根目录");
        imgClear.setOnClickListener(v -> etContent.setText(""));
        // Starts disabled because the field begins empty; onTextChanged enables it as soon as any
        // character is present and hides the clear icon again when the field is emptied.
        tvOk.setEnabled(false);

        /*输入框内容监听*/
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean isEmpty = TextUtils.isEmpty(charSequence);
                tvOk.setEnabled(!isEmpty);
                imgClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Past 40 characters the last character is deleted; that deletion edits the
                // Editable again and re-runs this watcher, so a paste ending at 43 characters is
                // trimmed one character at a time down to 40. Characters are always removed from
                // the end, not at the cursor.
                if (editable.toString().length() > 40) {
                    editable.delete(editable.length() - 1, editable.length());
                    Toast.makeText(CloudSdkMainActivity.this, "输入字数超过限制", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*取消*/
        tvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mCreateFileDialog != null && mCreateFileDialog.isAdded()) {
                    mCreateFileDialog.dismiss();
                }
                SystemUtil.hideSoftInput(getContext(), etContent);
            }
        });

        /*确定*/
        tvOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String filesName = etContent.getText().toString();
                // Kept as a guard even though OK is disabled while the field is empty.
                if (TextUtils.isEmpty(filesName)) {
                    Toast.makeText(CloudSdkMainActivity.this, "请输入新文件夹的名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A name that StringUtil.isErrorCodeStr rejects leaves the dialog open so the user
                // can correct it.
                if (StringUtil.isErrorCodeStr(filesName)) {
                    Toast.makeText(CloudSdkMainActivity.this, "输入内容包括非法字符，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }
                etContent.clearFocus();
                SystemUtil.hideSoftInput(getContext(), etContent);
                if (mCreateFileDialog != null && mCreateFileDialog.isAdded()) {
                    mCreateFileDialog.dismiss();
                }
                // The dialog is already dismissed at this point; on code 9470 createCatalogExt
                // opens a new one.
                createCatalogExt("00019700101000000001", filesName);// 主界面新建目录跟目录下新建
            }
        });

        mCreateFileDialog = builder.setCustomView(viewDialog).canBack(false)
                .setTouchOutside(false).setWidthScale(0.8f).create();
        mCreateFileDialog.show();
        // Posted so focus is requested after the dialog's view has been attached.
        etContent.post(() -> {
            etContent.requestFocus();
            SystemUtil.showSoftInput(getBaseActivity(), etContent);
        });
    }

    public void showSoftInputFromWindow(EditText editText) {
        // Runs two independent delayed steps: after 300 ms on the UI thread the field becomes
        // focusable, takes focus and puts the cursor at the end; after 200 ms a one-shot Timer, on
        // its own background thread, toggles the soft keyboard and then cancels itself so its
        // thread ends.
        editText.postDelayed(() -> {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setSelection(editText.getText().toString().length());
        }, 300);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so it shows the keyboard
                // only if it is hidden at that moment.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 200);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation, then leaves the handling to the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // Tells the application-state monitor this activity started, before and after the normal
        // start.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        // Restart is wrapped in begin and end instrumentation calls around the base
        // implementation.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        // Tells the application-state monitor this activity stopped before the base class stops
        // it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

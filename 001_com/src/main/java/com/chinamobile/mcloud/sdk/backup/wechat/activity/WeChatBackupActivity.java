/*
 * Screen for switching automatic cloud backup of chat-app files on and off, choosing which file
 * kinds are backed up, and allowing or blocking backup over mobile data. Persisted settings from
 * WeChatBackupConfig and ConfigUtil are loaded into the switches and the four file-type items.
 * Each user change is written back to those stores, and then WeChatBackupManager is asked to add
 * or remove types, stop, or re-check its conditions. onCreate finds the views first, then
 * initialUIStatus picks a status panel from WeChatBackupStatusManager, then the click listeners
 * are attached, and finally storage permission is checked; refusing it closes the screen. While
 * auto backup is on, file observers watch every path in WechatLocalFileFilterUtils.listPaths; they
 * are started on resume and when backup is opened, and stopped when it is closed.
 */
package com.chinamobile.mcloud.sdk.backup.wechat.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.comm.component.observer.NetworkObserver;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.backup.contacts.view.ConfirmDialog;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.Preferences;
import com.chinamobile.mcloud.sdk.backup.manager.CloudSdkBackupManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.util.RecordPackageUtils;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupConfig;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupManager;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupStatusManager;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatFileObserverManager;
import com.chinamobile.mcloud.sdk.backup.wechat.WechatLocalFileFilterUtils;
import com.chinamobile.mcloud.sdk.backup.wechat.presenter.WeChatBackupPresenter;
import com.chinamobile.mcloud.sdk.backup.wechat.widget.WeChatBackupFileTypeMenuItem;
import com.chinamobile.mcloud.sdk.backup.wechat.widget.WeChatBackupStatusView;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.file.node.FileNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 微信备份主界面
 */
@Route(path = "/mcsBackup/cloudSdk/WeChatBackupActivity")
public class WeChatBackupActivity extends CloudSdkBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Built together with the activity and given this screen. onDestroy destroys it and sets it to
     * null, so getPresent must not be used once onDestroy has run.
     */
    private WeChatBackupPresenter mPresenter = new WeChatBackupPresenter(this);
    /**
     * Request code for the combined storage request; onPermissionsDenied reacts only to results
     * that carry this code.
     */
    private final int REQUEST_ALL_PERMISSIONS = 1010;
    private CheckedTextView autoBackupSwitch, mobileBackupSwitch;
    private LinearLayout autoBackupTypeLL;
    private RelativeLayout mobileBackupRL, backupPathRL;
    /**
     * initBackupSwitch tags these items with FileNode.Type photo, video, document and all.
     * exeItemFileTypeViewStatusChanged reads that tag to decide which setting to save.
     */
    private WeChatBackupFileTypeMenuItem imageTypeCB, videoTypeCB, docTypeCB, otherTypeCB;

    /**
     * Loaded only in initialUIStatus to seed the views; later changes go straight to the views and
     * the config stores, not to these fields.
     */
    private boolean isOpenAutoBackup, isBackupImage, isBackupVideo, isBackupDoc, isBackupOther, isAllowMobileBackup;

    //备份状态
    private WeChatBackupStatusView backupStatusView;
    /**
     * openAutoBackupBtn is visible only while auto backup is off; backupStatusTipTV holds the text
     * that goes with the status icon in backupStatusView.
     */
    private TextView backupStatusTipTV, openAutoBackupBtn, backupManualTipTv;
    private TextView tvBackupFlowTip, tvFreeFlowImgTip;

    private CloudSdkTitleBar mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of the calls below matters: the init methods assign the view fields that
        // initialUIStatus and addListener then use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_file_backup_base);

        // Stores the current day as an eight-digit year-month-day string under this key each time
        // the screen is created.
        SharePreferencesUtil.putString("key_card_wechat_backup_date", DateUtil.format(System.currentTimeMillis(), "yyyyMMdd"));
        // Runs before refreshToken, which writes the account values into McsConfig.
        CloudSdkBackupManager.getInstance().initMcsConfig(this);

        refreshToken();
        initTitleBar();
        initDefaultProgress();
        initBackupStatusView();
        initBackupSwitch();

        initialUIStatus();
        // Shows nothing unless auto backup is already on, so on a first visit with backup off no
        // dialog appears here.
        showDataTransferDlg();
        addListener();
        // Registers only when Preferences reports no registration yet; onDestroy uses the same
        // check to decide whether to unregister.
        if (!Preferences.isRegisterNetWork()) {
            NetworkObserver.getInstance().register(this);
        }
        // Runs last, so the screen is fully set up behind the consent dialog.
        showBusinessPermissionDialog();
    }

    private void showBusinessPermissionDialog() {
        // The dialog appears only if read or write storage permission is missing. Agreeing
        // requests both permissions; disagreeing closes the screen.
        if (!PermissionHelper.checkPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionConfirmDlg("权限提示", getResources().getString(R.string.wechat_backup_permission_dialog_content_tip), "不同意", "同意并授权", new ConfirmDialog.DialogCallback() {
                @Override
                public void cancel() {
                    // The isDestroyed check keeps finish from being called on an activity that is
                    // already being torn down.
                    if (!isDestroyed()) {
                        finish();
                    }
                }

                @Override
                public void submit() {
                    requestPermissions();
                }
            });
        }
    }

    /**
     * Builds and shows a two-button confirm dialog with the given texts, with the negative text in
     * black. Its own listener requests permissions on positive and finishes the screen on
     * negative.
     */
    protected void showPermissionConfirmDlg(String title, String content, String negativeText, String positiveTxt, final ConfirmDialog.DialogCallback onClickCallback) {
        new CloudSdkConfirmDialog(this)
                .setTitle(title)
                .setMessage(content)
                .setPositive(positiveTxt)
                .setNegtive(negativeText, R.color.black)
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        requestPermissions();
                    }

                    @Override
                    public void onNegtiveClick() {
                        if (!isDestroyed()) {
                            finish();
                        }
                    }
                }).show();
    }

    protected CloudSdkBaseDialog permissionConfirmDlg;

    /**
     * Asks for read and write storage in one request. The result comes back through
     * onRequestPermissionsResult and EasyPermissions to onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void requestPermissions() {
        PermissionHelper.requestPermissions(this,
                "", REQUEST_ALL_PERMISSIONS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Copies the signed-in account's token and account name into McsConfig. When the account is
     * empty, nothing is written and any earlier values stay.
     */
    private void refreshToken() {
        UserInfo user = CloudSdkAccountManager.getUserInfo();
        if (!StringUtil.isEmpty(user.getAccount())) {
            McsConfig.setString("user_token", user.getToken());
            McsConfig.setString("user_account", user.getAccount());
        }
    }

    private void initialUIStatus() {
        isOpenAutoBackup = WeChatBackupConfig.hasOpenAutoBackup(this);
        isBackupImage = WeChatBackupConfig.hasBackupImageFileType(this);
        isBackupVideo = WeChatBackupConfig.hasBackupVideoFileType(this);
        isBackupDoc = WeChatBackupConfig.hasBackupDocFileType(this);
        isBackupOther = WeChatBackupConfig.hasBackupOtherFileType(this);
        // The store keeps an only-Wi-Fi flag, so the mobile switch shows its inverse: only-Wi-Fi
        // true means the switch is unchecked.
        isAllowMobileBackup = !ConfigUtil.getWeChatBackupOnlyWifiSet(this);

        if (isOpenAutoBackup) {
            openAutoBackupBtn.setVisibility(View.GONE);
            mobileBackupRL.setVisibility(View.VISIBLE);

            // Chooses the status panel from the manager's current state. Any value other than the
            // four handled here leaves the default status icon set by initBackupStatusView and no
            // tip text.
            switch (WeChatBackupStatusManager.getInstance().getBackupStatus()) {
                case 2: {//备份进度
                    showBackupProgress();
                    break;
                }
                case 1: {//扫描进度
                    showScanningProgress();
                    break;
                }
                case 4: {//无备份任务
                    showUnBackupTaskRun();
                    break;
                }
                case 3: {//备份异常
                    showBackupException(WeChatBackupStatusManager.getInstance().getBackupPauseInfo());
                    break;
                }
            }
        } else {
            autoBackupTypeLL.setVisibility(View.GONE);
            mobileBackupRL.setVisibility(View.GONE);

            showDefault();
        }

        // Checked states are applied after either branch, so every switch matches the persisted
        // config whatever panel was shown.
        autoBackupSwitch.setChecked(isOpenAutoBackup);
        imageTypeCB.setChecked(isBackupImage);
        videoTypeCB.setChecked(isBackupVideo);
        docTypeCB.setChecked(isBackupDoc);
        otherTypeCB.setChecked(isBackupOther);
        mobileBackupSwitch.setChecked(isAllowMobileBackup);
        tvFreeFlowImgTip.setVisibility(View.GONE);
    }

    /**
     * 展示数据传输警告框
     */
    private void showDataTransferDlg() {
        // Three gates must pass: auto backup on, the don't-prompt flag unset, and then the network
        // condition below.
        if (!WeChatBackupConfig.hasOpenAutoBackup(this)) {
            return;
        }

        //不再提示，关闭提示弹窗
        if (ConfigUtil.getNoPromptWechatBackup(this)) {
            return;
        }

        //非wifi环境下提醒用户开通流量备份提醒
        if (ConfigUtil.getWeChatBackupOnlyWifiSet(this) && NetworkUtil.isMobileNetType(this) && CloudSdkDialogUtil.isShowBackupTips()) {
            CloudSdkDialogUtil.createDownloadDialog(this, getString(R.string.open_flow_backup_tip), "", "取消",
                    null, "允许流量备份", view1 -> {
                        openFlowBackup();
                    }, view1 -> {
                        // 取消
                    }).show();
        }
    }

    private void openFlowBackup() {
        // Updates the switch, saves only-Wi-Fi as false, and only then asks the manager to
        // re-check, so the new setting is already stored when it does.
        mobileBackupSwitch.setChecked(true);
        saveMobileSwitchChange(true);
        WeChatBackupManager.getInstance().handleBackupByCondition();
    }

    /**
     * Enabling mobile-data backup always goes through this confirmation. Each button records its
     * own analytics event, and only the positive one changes anything.
     */
    private void showMobileBackupTips() {
        new CloudSdkConfirmDialog(this)
                .setTitle(getString(R.string.comm_sdk_tips))
                .setMessage("当处于移动网络时，自动备份将消耗手机流量，建议流量足够时开启")
                .setPositive("开启流量备份")
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.flowY");
                        openFlowBackup();
                    }

                    @Override
                    public void onNegtiveClick() {
                        CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.flowN");
                    }
                }).show();
    }

    private void addListener() {
        // NoDoubleClickListener drops rapid repeat taps, so a second tap cannot start the open
        // flow twice.
        openAutoBackupBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openAutoBackupOnClick();
            }
        });

        autoBackupSwitch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A CheckedTextView does not toggle itself on click, so isChecked still shows the
                // state before the tap: checked means backup is on and the user is asking to close
                // it. The switch changes only when setOpenAutoBackupViewStatus or
                // setCloseAutoBackupViewStatus runs.
                if (autoBackupSwitch.isChecked()) {
                    showCloseAutoBackupSwitchTips(autoBackupSwitch);
                } else {
                    // Re-syncs the mobile switch with the stored only-Wi-Fi flag before opening,
                    // in case the view and store drifted while backup was off.
                    mobileBackupSwitch.setChecked(!ConfigUtil.getWeChatBackupOnlyWifiSet(WeChatBackupActivity.this));
                    CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.auto");
                    openAutoBackupOnClick();
                }
            }
        });

        // Each of the four type items records its analytics events and then goes through
        // itemFileTypeViewClick, which holds the last-item rule.
        imageTypeCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.pic");
                RecordPackageUtils.getInstance().get("Android.Backup.WeChat.AutoBackup.Picture").finishSimple(WeChatBackupActivity.this, true);
                itemFileTypeViewClick((WeChatBackupFileTypeMenuItem) v);
            }
        });

        videoTypeCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.video");
                RecordPackageUtils.getInstance().get("Android.Backup.WeChat.AutoBackup.Video").finishSimple(WeChatBackupActivity.this, true);
                itemFileTypeViewClick((WeChatBackupFileTypeMenuItem) v);
            }
        });

        docTypeCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.file");
                RecordPackageUtils.getInstance().get("Android.Backup.WeChat.AutoBackup.File").finishSimple(WeChatBackupActivity.this, true);
                itemFileTypeViewClick((WeChatBackupFileTypeMenuItem) v);
            }
        });

        otherTypeCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.other");
                RecordPackageUtils.getInstance().get("Android.Backup.WeChat.AutoBackup.Other").finishSimple(WeChatBackupActivity.this, true);
                itemFileTypeViewClick((WeChatBackupFileTypeMenuItem) v);
            }
        });

        mobileBackupSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the auto switch, this one holds its pre-tap state. Turning it off takes
                // effect at once, while turning it on waits for the confirmation dialog.
                if (mobileBackupSwitch.isChecked()) {//关闭流量备份
                    mobileBackupSwitch.setChecked(false);
                    saveMobileSwitchChange(false);
                    WeChatBackupManager.getInstance().handleBackupByCondition();
                } else {//开启流量备份
                    CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.flow");
                    showMobileBackupTips();
                }
            }
        });

        backupPathRL.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.check");
                // Until the presenter has a backup folder, a tap shows progress and asks the
                // presenter to create the default folder instead of opening it.
                if (getPresent().wechatFolder == null) {
                    showProgress();
                    getPresent().createDefaultWechatBackupDir();
                } else {
                    // Passes the folder name and ID as catalog info to the file list route. The
                    // back-finish flag is set to true.
                    McsCatalogInfo mcsCatalogInfo = new McsCatalogInfo();
                    mcsCatalogInfo.catalogName = getPresent().wechatFolder.getName();
                    mcsCatalogInfo.catalogID = getPresent().wechatFolder.getFileID();
                    Map<String, Object> params = new HashMap<>();
                    params.put("INTENT_PARAM_CLASS", mcsCatalogInfo);
                    params.put("INTENT_BACK_FINISH", true);
                    ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity", params);
                    CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
                }
            }
        });

        backupManualTipTv.setOnClickListener(new NoDoubleClickListener() {//打开手动备份教程
            @Override
            public void onNoDoubleClick(View v) {
                CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.Doc");
                RecordPackageUtils.getInstance().get("Android.Backup.WeChat.ManualBackup.Help").finishSimple(WeChatBackupActivity.this, true);
                Intent intent = new Intent(WeChatBackupActivity.this, WeChatBackupManualTutorialActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 关闭自动备份
     */
    private void closeAutoBackupOnClick() {
        // Closing runs in this order: hide the options, save off, stop the manager, then stop the
        // file observers.
        setCloseAutoBackupViewStatus();
        saveAutoBackupSwitchChange(false);
        WeChatBackupManager.getInstance().stop();
        fileObserver(false);
    }

    /**
     * 打开自动备份
     */
    private void openAutoBackupOnClick() {
        CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.wechatbackup.mainpage.click.open");
        setOpenAutoBackupViewStatus();
        saveAutoBackupSwitchChange(true);

        // If no type is checked, all four are checked and saved, so auto backup is never enabled
        // with zero file types.
        if (getItemFileTypeViewSelectedCount() == 0) {
            imageTypeCB.setChecked(true);
            saveImageTypeSwitchChange(true);

            videoTypeCB.setChecked(true);
            saveVideoTypeSwitchChange(true);

            docTypeCB.setChecked(true);
            saveDocTypeSwitchChange(true);

            otherTypeCB.setChecked(true);
            saveOtherTypeSwitchChange(true);
        }

        // The scan runs after the settings are saved. showDataTransferDlg comes last because it
        // checks the auto-backup flag that was just saved as true.
        getPresent().scanWeChatFile();
        fileObserver(true);
        showDataTransferDlg();
    }

    private void itemFileTypeViewClick(WeChatBackupFileTypeMenuItem clickView) {
        // Unchecking the only remaining checked type is not allowed directly. For example, with
        // only video checked, tapping video opens the close dialog; confirming unchecks video and
        // turns auto backup off, while cancelling leaves it checked.
        if (clickView.isChecked()) {
            if (getItemFileTypeViewSelectedCount() == 1) {//仅剩最后一个勾选的选项
                showCloseAutoBackupSwitchTips(clickView);
                return;
            }

            clickView.setChecked(false);
            exeItemFileTypeViewStatusChanged(clickView, false);
        } else {
            clickView.setChecked(true);
            exeItemFileTypeViewStatusChanged(clickView, true);
        }
    }

    /**
     * Counts the checked items among the four type items, giving 0 to 4.
     */
    private int getItemFileTypeViewSelectedCount() {
        int count = 0;
        if (imageTypeCB.isChecked()) {//图片
            count++;
        }

        if (videoTypeCB.isChecked()) {//视频
            count++;
        }

        if (docTypeCB.isChecked()) {//文档
            count++;
        }

        if (otherTypeCB.isChecked()) {//其他
            count++;
        }

        return count;
    }

    private void exeItemFileTypeViewStatusChanged(WeChatBackupFileTypeMenuItem itemFileTypeView, boolean isChecked) {
        // The tag set in initBackupSwitch picks the setting: photo saves image, video saves video,
        // document saves doc, and all saves the other setting. After saving, that single type is
        // added to or removed from the manager.
        FileNode.Type type = (FileNode.Type) itemFileTypeView.getTag();
        switch (type) {
            case photo:
                saveImageTypeSwitchChange(isChecked);
                if (isChecked) {
                    WeChatBackupManager.getInstance().addBackupByTypes(Arrays.asList(FileNode.Type.photo));
                } else {
                    WeChatBackupManager.getInstance().removeBackupByTypes(Arrays.asList(FileNode.Type.photo));
                }
                break;
            case video:
                saveVideoTypeSwitchChange(isChecked);
                if (isChecked) {
                    WeChatBackupManager.getInstance().addBackupByTypes(Arrays.asList(FileNode.Type.video));
                } else {
                    WeChatBackupManager.getInstance().removeBackupByTypes(Arrays.asList(FileNode.Type.video));
                }
                break;
            case document:
                saveDocTypeSwitchChange(isChecked);
                if (isChecked) {
                    WeChatBackupManager.getInstance().addBackupByTypes(Arrays.asList(FileNode.Type.document));
                } else {
                    WeChatBackupManager.getInstance().removeBackupByTypes(Arrays.asList(FileNode.Type.document));
                }
                break;
            case all:
                saveOtherTypeSwitchChange(isChecked);
                if (isChecked) {
                    WeChatBackupManager.getInstance().addBackupByTypes(Arrays.asList(FileNode.Type.all));
                } else {
                    WeChatBackupManager.getInstance().removeBackupByTypes(Arrays.asList(FileNode.Type.all));
                }
                break;
        }
    }

    /**
     * 开启或关闭文件变动观察
     */
    private void fileObserver(boolean isStartWatch) {
        // Starting registers one watcher per listed path with this screen's handler and context.
        // Stopping is wrapped in a try so a failing stopWatch does not abort the close flow.
        if (isStartWatch) {
            for (String path : WechatLocalFileFilterUtils.listPaths) {
                WeChatFileObserverManager.getInstance().startWatch(path, mHandler, getContext());
            }
        } else {
            try {
                for (String path : WechatLocalFileFilterUtils.listPaths) {
                    WeChatFileObserverManager.getInstance().stopWatch(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveAutoBackupSwitchChange(boolean isOpenAutoBackup) {
        WeChatBackupConfig.setHasOpenAutoBackup(this, isOpenAutoBackup);
    }

    private void saveImageTypeSwitchChange(boolean isOpen) {
        WeChatBackupConfig.setHasBackupImageFileType(this, isOpen);
    }

    private void saveVideoTypeSwitchChange(boolean isOpen) {
        WeChatBackupConfig.setHasBackupVideoFileType(this, isOpen);
    }

    private void saveDocTypeSwitchChange(boolean isOpen) {
        WeChatBackupConfig.setHasBackupDocFileType(this, isOpen);
    }

    private void saveOtherTypeSwitchChange(boolean isOpen) {
        WeChatBackupConfig.setHasBackupOtherFileType(this, isOpen);
    }

    /**
     * Stored inverted: allowing mobile backup saves only-Wi-Fi as false.
     */
    private void saveMobileSwitchChange(boolean isOpenMobileBackup) {
        ConfigUtil.setWeChatBackupOnlyWifiSet(this, !isOpenMobileBackup);
    }


    private WeChatBackupPresenter getPresent() {
        return mPresenter;
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        if (!Preferences.isRegisterNetWork()) {
            NetworkObserver.getInstance().unregister();
        }
        mPresenter.destory();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageLoad in onResume under the same key, so each visible period of the
        // page is recorded.
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.backup.wechat.mainpage.load");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions with this activity as the callback object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // An empty denied list is ignored. If read or write storage is among the denied
        // permissions for this screen's request, the user is told why, sent to the app's settings
        // page, and the screen closes.
        if (perms.size() <= 0) {
            return;
        }

        boolean SDCardPermissionDenied = false;
        if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            SDCardPermissionDenied = true;
        }

        if (requestCode == REQUEST_ALL_PERMISSIONS) {
            if (SDCardPermissionDenied) {
                CloudSdkToast.makeText().setText("需要获取存储空间权限,以正常使用微信文件备份功能。").show();
                CloudPermissionUtils.launchAppDetailsSettings();
                if (!isDestroyed()) {
                    finish();
                }
            }
        }
    }

    /********************************** 以下是备份状态栏 **********************************************/
    private void initBackupStatusView() {
        // Starts in the default status state; initialUIStatus may replace it once the saved
        // settings are read.
        backupStatusView = (WeChatBackupStatusView) findViewById(R.id.backup_status_view);
        backupStatusTipTV = (TextView) findViewById(R.id.tv_backup_status_tip);
        openAutoBackupBtn = (TextView) findViewById(R.id.btn_open_auto_backup);

        backupStatusView.showDefaultStatus();

        backupManualTipTv = findViewById(R.id.tv_wechat_backup_manual_tip);
    }

    private void initBackupSwitch() {
        autoBackupTypeLL = (LinearLayout) findViewById(R.id.ll_sub_auto_backup);
        autoBackupSwitch = (CheckedTextView) findViewById(R.id.switch_auto_backup);
        mobileBackupRL = (RelativeLayout) findViewById(R.id.ll_mobile_backup);
        mobileBackupSwitch = (CheckedTextView) findViewById(R.id.switch_allow_mobile_data_backup);

        imageTypeCB = (WeChatBackupFileTypeMenuItem) findViewById(R.id.check_image_item);
        videoTypeCB = (WeChatBackupFileTypeMenuItem) findViewById(R.id.check_video_item);
        docTypeCB = (WeChatBackupFileTypeMenuItem) findViewById(R.id.check_doc_item);
        otherTypeCB = (WeChatBackupFileTypeMenuItem) findViewById(R.id.check_other_item);
        backupPathRL = (RelativeLayout) findViewById(R.id.rl_wechat_file_backup_path);

        // These tags connect each item to a file type for exeItemFileTypeViewStatusChanged; the
        // other item maps to FileNode.Type.all.
        imageTypeCB.setTag(FileNode.Type.photo);
        videoTypeCB.setTag(FileNode.Type.video);
        docTypeCB.setTag(FileNode.Type.document);
        otherTypeCB.setTag(FileNode.Type.all);

        tvBackupFlowTip = findViewById(R.id.tv_backup_flow_tip);
        tvFreeFlowImgTip = findViewById(R.id.tv_free_flow_img_tip);
    }

    /**
     * Opened state: the open button is hidden and the type options and mobile row are shown.
     * Closed state below is the exact reverse.
     */
    private void setOpenAutoBackupViewStatus() {
        openAutoBackupBtn.setVisibility(View.GONE);
        autoBackupTypeLL.setVisibility(View.VISIBLE);
        mobileBackupRL.setVisibility(View.VISIBLE);

        autoBackupSwitch.setChecked(true);
    }

    private void setCloseAutoBackupViewStatus() {
        openAutoBackupBtn.setVisibility(View.VISIBLE);
        autoBackupTypeLL.setVisibility(View.GONE);
        mobileBackupRL.setVisibility(View.GONE);
        autoBackupSwitch.setChecked(false);
    }


    /**
     * Accepts any Checkable, but on confirm only a file-type item is unchecked here. The auto
     * switch is unchecked by closeAutoBackupOnClick, and cancelling changes nothing.
     */
    public void showCloseAutoBackupSwitchTips(final Checkable clickView) {
        new CloudSdkConfirmDialog(this)
                .setTitle("提示")
                .setMessage("关闭自动备份后，将无法将微信文件备份到云端")
                .setPositive("确认关闭")
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.autoY");
                        if (clickView instanceof WeChatBackupFileTypeMenuItem) {
                            clickView.setChecked(false);
                        }
                        closeAutoBackupOnClick();
                    }

                    @Override
                    public void onNegtiveClick() {
                        CloudSdkRecordUtil.onRecordEvent(WeChatBackupActivity.this, "SDK.Android.wechatbackup.mainpage.click.autoN");
                    }
                }).show();
    }

    public void showUnBackupTaskRun() {
        // With no stored success text, the no-file message is shown in the failure style;
        // otherwise the stored success text is shown.
        String backupSucceedInfo = WeChatBackupConfig.getBackupSucceedInfo(this);
        if (TextUtils.isEmpty(backupSucceedInfo)) {
            showBackupException(getString(R.string.wechat_backup_no_file_to_backup));
        } else {
            showBackupSucceed(backupSucceedInfo);
        }
    }

    public void showScanningProgress() {
        backupStatusTipTV.setText(getString(R.string.wechat_backup_file_scaning));
        backupStatusView.showProgressBackupStatus();
    }

    public void showBackupProgress() {
        updateBackupProgressTip();
        backupStatusView.showProgressBackupStatus();
    }

    public void updateBackupProgressTip() {
        // Puts the remaining count into the format string; with 12 files left, the tip is the
        // resource text filled with 12.
        int remainUnBackupCount = WeChatBackupStatusManager.getInstance().getRemainUnBackupCount();
        String content = String.format(getString(R.string.wechat_backup_progress_tip_format), remainUnBackupCount);
        backupStatusTipTV.setText(content);
    }

    public void showBackupSucceed(String backupSucceedInfo) {
        backupStatusTipTV.setText(backupSucceedInfo);
        backupStatusView.showBackupSucceedStatus();
    }

    /**
     * Uses the failure icon with the stopping text.
     */
    public void showBackupStopping() {
        backupStatusTipTV.setText(getString(R.string.wechat_backup_stopping_tip));
        backupStatusView.showBackupFailStaus();
    }

    public void showBackupException(String exceptionInfo) {
        backupStatusView.showBackupFailStaus();
        backupStatusTipTV.setText(exceptionInfo);
    }

    public void showDefault() {
        backupStatusTipTV.setText(getString(R.string.wechat_backup_default_tip));
        backupStatusView.showDefaultStatus();
    }

    public void initTitleBar() {
        mTitleBar = (CloudSdkTitleBar) findViewById(R.id.title_bar);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        // The back arrow just finishes the activity; backup settings were already saved on each
        // change.
        mTitleBar.setBackClickListener(v -> finish());
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the file observers on every resume while auto backup is on, so watching resumes
        // after the screen returns.
        if (WeChatBackupConfig.hasOpenAutoBackup(this)) {
            fileObserver(true);
        }
        CloudSdkRecordUtil.onPageLoad("SDK.Android.backup.wechat.mainpage.load");
    }
}

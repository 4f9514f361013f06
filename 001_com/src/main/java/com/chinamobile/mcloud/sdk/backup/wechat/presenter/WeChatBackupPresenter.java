package com.chinamobile.mcloud.sdk.backup.wechat.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.backup.bean.CloudFileInfoModel;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupManager;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupStatusManager;
import com.chinamobile.mcloud.sdk.backup.wechat.WechatLocalFileFilterUtils;
import com.chinamobile.mcloud.sdk.backup.wechat.activity.WeChatBackupActivity;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExt;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtReq;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtRsp;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskReq;
import com.chinamobile.mcloud.sdk.base.data.getdisk.McsGetDiskRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

/**
 * The WeChat backup screen's work: the cloud folder the WeChat files go to ("微信备份" in the root of
 * the personal cloud, found or made), and the scan of WeChat's folders that starts the backup.
 */
public class WeChatBackupPresenter {

    /** The name of the cloud folder that the WeChat files are backed up into. */
    private static final String FOLDER_NAME = "微信备份";

    private WeChatBackupActivity activity;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The WeChat backup folder, once found or made. */
    public CloudFileInfoModel wechatFolder;

    public WeChatBackupPresenter(WeChatBackupActivity activity) {
        this.activity = activity;
    }

    /** Finds or makes the WeChat backup folder, then opens it in the file list. */
    public void createDefaultWechatBackupDir() {
        findOrMakeFolder(() -> {
            if (activity == null) {
                return;
            }
            activity.hideProgress();
            if (wechatFolder != null) {
                McsCatalogInfo info = new McsCatalogInfo();
                info.catalogName = wechatFolder.getName();
                info.catalogID = wechatFolder.getFileID();
                Map<String, Object> params = new HashMap<>();
                params.put("INTENT_PARAM_CLASS", info);
                params.put("INTENT_BACK_FINISH", true);
                ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity", params);
            }
        });
    }

    /** Scans WeChat's folders (status 1), then backs up what is new into the WeChat backup folder. */
    public void scanWeChatFile() {
        WeChatBackupStatusManager.getInstance().setBackupStatus(1);
        MessageCenter.getInstance().sendEmptyMessage(1224736777);
        findOrMakeFolder(() -> WechatLocalFileFilterUtils.loadLocalFiles(activity, (path, datas) -> {
            WechatLocalFileFilterUtils.setTypeToWeChatFile(datas);
            WeChatBackupManager.getInstance().start();
            MessageCenter.getInstance().sendEmptyMessage(1224736773);
            if (activity != null) {
                activity.showBackupProgress();
            }
        }));
    }

    public void destory() {
        activity = null;
    }

    /** Lists the root's folders for the backup folder, makes it if it is not there; then runs next on the main thread. */
    private void findOrMakeFolder(Runnable next) {
        if (wechatFolder != null) {
            next.run();
            return;
        }
        UserInfo user = CloudSdkAccountManager.getUserInfo();
        String root = user.getUserId() + "00019700101000000001";
        McsGetDiskReq list = new McsGetDiskReq();
        list.msisdn = user.getAccount();
        list.catalogID = root;
        list.catalogType = -1;
        list.startNumber = 1;
        list.endNumber = -1;
        post("ICatalog", XmlUtil.Object2XmlString(list), body -> {
            McsGetDiskRsp rsp = XmlUtil.xml2Object(body, McsGetDiskRsp.class);
            if (rsp != null && rsp.getDiskResult != null && rsp.getDiskResult.catalogList != null) {
                for (McsCatalogInfo folder : rsp.getDiskResult.catalogList) {
                    if (FOLDER_NAME.equals(folder.catalogName)) {
                        keep(folder, next);
                        return;
                    }
                }
            }
            McsCreateCatalogExt make = new McsCreateCatalogExt();
            make.createCatalogExtReq = new McsCreateCatalogExtReq();
            make.createCatalogExtReq.parentcatalogID = root;
            make.createCatalogExtReq.newcatalogName = FOLDER_NAME;
            make.createCatalogExtReq.ownerMSISDN = user.getAccount();
            post("ICatalog", XmlUtil.Object2XmlString(make), made -> {
                McsCreateCatalogExtRsp rspMade = XmlUtil.xml2Object(made, McsCreateCatalogExtRsp.class);
                keep(rspMade != null && rspMade.resultCode == 0 ? rspMade.catalogInfo : null, next);
            }, next);
        }, next);
    }

    private void keep(McsCatalogInfo folder, Runnable next) {
        if (folder != null) {
            CloudFileInfoModel model = new CloudFileInfoModel();
            model.setFileID(folder.catalogID);
            model.setName(folder.catalogName);
            wechatFolder = model;
            WeChatBackupManager.getInstance().setCatalogId(folder.catalogID);
        }
        main.post(next);
    }

    private interface Answer {
        void onBody(String body);
    }

    private void post(String service, String xml, Answer answer, Runnable failed) {
        UserInfo user = CloudSdkAccountManager.getUserInfo();
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/" + service;
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml,
                NetworkUtil.constructXMLHeaderWithID(user.getAccount(), user.getToken()), new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        main.post(failed);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        answer.onBody(response.body().string());
                    }
                });
    }
}

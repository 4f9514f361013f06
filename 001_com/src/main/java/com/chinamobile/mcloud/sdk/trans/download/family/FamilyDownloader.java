package com.chinamobile.mcloud.sdk.trans.download.family;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.PSBOUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.trans.download.listener.DownloadFileUrlListener;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

/**
 * 描述：家庭云下载器，获取家庭云文件的下载URL
 */
public class FamilyDownloader {

    private static class Holder {
        private static final FamilyDownloader INSTANCE = new FamilyDownloader();
    }

    public static FamilyDownloader getInstance() {
        return Holder.INSTANCE;
    }

    /** Asks the family cloud where the task's file is downloaded from; "" where it says nothing. */
    public void getFileDownLoadURL(final Progress progress, final DownloadFileUrlListener listener) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        if (userInfo == null) {
            listener.onResult("");
            return;
        }
        FileDownLoadURLReq req = new FileDownLoadURLReq();
        req.commonAccountInfo = new CommonAccountInfo();
        req.commonAccountInfo.account = userInfo.getAccount();
        req.commonAccountInfo.accountType = "1";
        req.cloudID = progress.cloudID;
        req.contentID = progress.contentId;
        req.path = progress.path;
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + PSBOUrlConfig.GET_FILE_DOWNLOAD_URL;
        CloudSdkBaseNetWork.getInstance().requestJson("", url, JsonUtil.object2JsonString(req),
                NetworkUtil.constructFamilyHeader(userInfo.getAccount(), userInfo.getToken()), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onResult("");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        FileDownLoadURLRsp rsp = JsonUtil.parseJsonObject(response.body().string(), FileDownLoadURLRsp.class);
                        if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                            listener.onResult(rsp.downloadURL == null ? "" : rsp.downloadURL);
                        } else {
                            if (rsp != null && rsp.result != null) {
                                progress.resultCode = rsp.result.getResultCode();
                            }
                            listener.onResult("");
                        }
                    }
                });
    }

    static class FileDownLoadURLReq {
        CommonAccountInfo commonAccountInfo;
        String cloudID;
        String contentID;
        String path;
    }

    static class FileDownLoadURLRsp extends BaseRsp {
        String downloadURL;
    }
}

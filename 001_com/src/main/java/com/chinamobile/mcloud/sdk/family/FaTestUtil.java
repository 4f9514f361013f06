/*
 * Sends one queryFamilyCloud request for the signed-in account and logs the raw JSON reply. The
 * request asks for page 1 with page size 99, is built from CloudSdkAccountManager's user info and
 * FamilyCommonUtil's POST headers, and is sent through CloudSdkBaseNetWork; the reply is then
 * parsed into QueryFamilyCloudRsp.
 */
package com.chinamobile.mcloud.sdk.family;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 测试请求用
 */
public class FaTestUtil {
    private static final String TAG = "FaTestUtil";

    public static ExecutorService mExecutor = Executors.newCachedThreadPool();


    /**
     * 查询家庭云
     */
    public static void queryFamilyCloud() {

        // Needs a signed-in user, because userInfo is dereferenced without a check.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        CommonAccountInfo accountInfo = new CommonAccountInfo();
        accountInfo.account = userInfo.getAccount();
        accountInfo.accountType = "1";

        QueryFamilyCloudReq req = new QueryFamilyCloudReq();
        req.commonAccountInfo = accountInfo;
        PageInfo pageInfo = new PageInfo();
        // Page 1 with size 99 returns the whole list in one page when the account has at most 99
        // family clouds.
        pageInfo.setPageSize(99);
        pageInfo.setPageNum(1);
        req.pageInfo = pageInfo;

        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryFamilyCloud";
        String jonStr = JsonUtil.object2JsonString(req);
        Logger.d(TAG, "jonStr = " + jonStr);

        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only prints the stack trace; nothing is retried or reported.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read once into a string that is both logged and parsed, so the raw
                // reply is logged even if parsing fails.
                String string = response.body().string();
                Logger.d(TAG, "QueryFamilyCloudRsp = " + string);
                QueryFamilyCloudRsp rsp = JsonUtil.parseJsonObject(string, QueryFamilyCloudRsp.class);
            }
        });
    }


}

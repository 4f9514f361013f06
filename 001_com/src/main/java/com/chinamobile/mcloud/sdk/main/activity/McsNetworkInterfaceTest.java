/*
 * Exercises cloud-storage network operations one call at a time: each static method reads the
 * current account from CloudSdkAccountManager, builds a request object, serializes it to XML or
 * JSON and sends it through the CloudSdkBaseNetWork singleton. A callback parses the reply and
 * logs when it succeeds. The calls are asynchronous, so every method returns before its response
 * is handled, and nothing is reported back to the caller. Most methods authenticate with headers
 * that NetworkUtil derives from the account and token; the advert request sends only a fixed
 * user-agent header. Upload takes two steps: uploadloadRequestTest asks the server for an upload
 * task, and only when the server says the bytes are needed does it pass that response to
 * uploadSecondStatge, which sends the file to the returned redirection URL.
 */
package com.chinamobile.mcloud.sdk.main.activity;

import android.os.Environment;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsPageParameter;
import com.chinamobile.mcloud.sdk.base.data.downloadrequest.McsDownloadRequestReq;
import com.chinamobile.mcloud.sdk.base.data.downloadrequest.McsDownloadRequestRsp;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.McsGetAdvertReq;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.McsGetAdvertRsp;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsNewContent;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsPcUploadFileRequestReq;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsPcUploadFileRequestRsp;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsUploadContentInfo;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsUploadContentList;
import com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest.McsUploadResult;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeReq;
import com.chinamobile.mcloud.sdk.base.data.qryOneDayChange.McsQryOneDayChangeRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeReq;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeRsp;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupReq;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupRsp;
import com.chinamobile.mcloud.sdk.base.data.updateCatalogInfo.McsUpdateCatalogInfoReq;
import com.chinamobile.mcloud.sdk.base.data.updateCatalogInfo.McsUpdateCatalogInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.updateContentInfo.McsUpdateContentInfoReq;
import com.chinamobile.mcloud.sdk.base.data.updateContentInfo.McsUpdateContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.network.OKHttpFileUploadCallback;
import com.chinamobile.mcloud.sdk.base.network.OkHttpFileDownCallback;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云SDK网络接口测试类
 */
public class McsNetworkInterfaceTest {


    //文件下载接口测试
    public static void downloadRequestTest(String contentID) {
        // Every value this method sends comes from this account object: the account number goes
        // into the headers and the body, and the token goes into the headers.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();


        // The same header helper, fed the account and token, authenticates every XML and JSON call
        // in this class except the advert request.
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        McsDownloadRequestReq mcsDownloadRequestReq = new McsDownloadRequestReq();
        mcsDownloadRequestReq.msisdn = userInfo.getAccount();
        mcsDownloadRequestReq.contentID = contentID;
        // Download type and file version are fixed in this test, so only the content ID changes
        // from call to call.
        mcsDownloadRequestReq.downloadType = 0L;
        mcsDownloadRequestReq.fileVersion = "0";

        //请求路径
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUploadAndDownload";
        // The request serializes itself through getBody. The advert and catalog calls use
        // XmlUtil.Object2XmlString instead, so check which route a request type uses before
        // changing it.
        String xml = mcsDownloadRequestReq.getBody();
        // The request is asynchronous: this method returns at once, and the download URL is only
        // available later, inside onResponse.
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only printed; no retry is made and the caller is not told.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body and consumes it, so the response body can be read
                // only once; it is kept in a local variable for parsing.
                String response_xml = response.body().string();

                McsDownloadRequestRsp mcsDownloadRequestRsp = XmlUtil.xml2Object(response_xml, McsDownloadRequestRsp.class);
                // Continues only when the XML parsed into an object and resultCode is 0; any other
                // code, or a reply that did not parse, ends the test without a log line.
                if (null != mcsDownloadRequestRsp && mcsDownloadRequestRsp.resultCode == 0L) {

                    Logger.i("MainTest", "获取文件下载URL成功");


                    File rootFile = Environment.getExternalStorageDirectory();
                    // saveRFile names the same directory as rootFile; only its absolute path
                    // string is passed on as the save directory.
                    File saveRFile = new File(rootFile.getAbsolutePath());
                    // A second transfer fetches the returned downloadURL into the storage root
                    // under the fixed name "952788.png", so every content ID downloaded by this
                    // test is saved to the same path.
                    CloudSdkBaseNetWork.getInstance().downFile(mcsDownloadRequestRsp.downloadURL, saveRFile.getAbsolutePath(), "952788.png", new OkHttpFileDownCallback() {
                        @Override
                        public void onError() {
                            Logger.e("onError", "下载失败");
                        }

                        @Override
                        public void onProcess(int process, int total) {
                            // Logs the progress and total values exactly as the callback reports
                            // them, with no conversion to a percentage.
                            Logger.i("process", "下载进度: " + process + " total: " + total);
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Logs the path only when a file object came back and exists on disk.
                            if (null != file && file.exists()) {
                                Logger.i("MainTest", "文件下载成功-path: " + file.getPath());
                            }
                        }
                    });
                }
            }

        });


    }


    //广告接口测试
    public static void getAdvertTest() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // The advert service receives no account or token headers, only this fixed client
        // user-agent string.
        Map<String, String> headers_ = new HashMap<>();
        headers_.put("x-UserAgent", "android|OS105|android 7.1.1|mCloud7.0.0-021");

        McsGetAdvertReq mcsGetAdvertReq = new McsGetAdvertReq();
        // The account number is encrypted with advertEncrypt, using the given key and IV
        // constants, before it goes into the request in place of the plain number.
        mcsGetAdvertReq.account = CloudSdkAesCryptUtil.advertEncrypt("<advert-aes-key>", "<advert-aes-iv>", userInfo.getAccount());
        // startNumber -1 and advertPos "2904" are sent as fixed values.
        mcsGetAdvertReq.startNumber = -1L;
        mcsGetAdvertReq.advertPos = "2904";

        mcsGetAdvertReq.version = "7.0.0";
        // The area and province codes come from the user profile, so they are sent as whatever the
        // account holds, including null if it was never filled.
        mcsGetAdvertReq.areaCode = userInfo.getAreaCode();
        mcsGetAdvertReq.provCode = userInfo.getProvCode();
        //请求路径
        String url = CloudSdkBaseUrlConfig.ADVERT_SERVERL + "mcmm/api/v2/IAdvert";
        String xml = XmlUtil.Object2XmlString(mcsGetAdvertReq);
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers_, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read and parsed in one step; a reply that does not parse gives null
                // and the success check skips it.
                McsGetAdvertRsp response_xml = XmlUtil.xml2Object(response.body().string(), McsGetAdvertRsp.class);
                if (null != response_xml && response_xml.resultCode == 0L) {

                    Logger.i("MainTest", "获取广告成功");

                }
            }

        });


    }


    //查询一天变化的动态列表
    public static void qryOneDayChangeTest() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        //请求路径
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "/richlifeApp/devapp/IChange";

        // The date is formatted as an eight-digit year-month-day string in the device's default
        // time zone. The request carries it as its date field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String today = simpleDateFormat.format(curDate);

        McsQryOneDayChangeReq mcsQryOneDayChangeReq = new McsQryOneDayChangeReq();
        mcsQryOneDayChangeReq.account = userInfo.getAccount();
        // startId "0" and typeFilter "1" are fixed; only the account and the date vary between
        // runs.
        mcsQryOneDayChangeReq.startId = "0";
        mcsQryOneDayChangeReq.typeFilter = "1";
        mcsQryOneDayChangeReq.date = today;
        String xml = mcsQryOneDayChangeReq.getBody();
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String response_xml = response.body().string();
                McsQryOneDayChangeRsp mcsQryOneDayChangeRsp = XmlUtil.xml2Object(response_xml, McsQryOneDayChangeRsp.class);
                if (null != mcsQryOneDayChangeRsp && mcsQryOneDayChangeRsp.resultCode == 0L) {

                    Logger.i("MainTest", "获取一天变化动态列表成功");
                }
            }

        });

    }


    //查询最近n天变化的动态列表
    public static void qryResentChangeTest() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        //请求路径
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "/richlifeApp/devapp/IChange";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String today = simpleDateFormat.format(curDate);


        McsQryResentChangeReq mcsQryResentChangeReq = new McsQryResentChangeReq();
        mcsQryResentChangeReq.account = userInfo.getAccount();
        // dayNum and itemNum are sent as the strings "6" and "4", with today's date as startDate.
        mcsQryResentChangeReq.dayNum = "6";
        mcsQryResentChangeReq.itemNum = "4";
        mcsQryResentChangeReq.startDate = today;

        String xml = mcsQryResentChangeReq.getBody();
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String response_xml = response.body().string();
                McsQryResentChangeRsp mcsQryResentChangeRsp = XmlUtil.xml2Object(response_xml, McsQryResentChangeRsp.class);
                if (null != mcsQryResentChangeRsp && mcsQryResentChangeRsp.resultCode == 0L) {

                    Logger.i("MainTest", "获取首页最近动态列表成功");
                }
            }

        });

    }


    //查询群组接口
    public static void queryGroupTest() {

        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        McsQueryGroupReq mcsQueryGroupReq = new McsQueryGroupReq();

        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        // accountType is fixed at "1", with the phone account as the account name.
        accountInfo.accountType = "1";
        mcsQueryGroupReq.accountInfo = accountInfo;

        McsPageParameter pathParm = new McsPageParameter();
        // Asks for page 1 with 200 entries per page, and isReturnTotal "1" sets the flag that asks
        // for a total count.
        pathParm.pageNum = 1;
        pathParm.pageSize = 200;
        pathParm.isReturnTotal = "1";
        mcsQueryGroupReq.pageParameter = pathParm;


        //请求路径
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryGroup";

        String json = JsonUtil.object2JsonString(mcsQueryGroupReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, json, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String response_json = response.body().string();
                // The reply is parsed but not inspected, so this test logs nothing on success or
                // on an error code.
                McsQueryGroupRsp mcsQueryGroupRsp = JsonUtil.parseJsonObject(response_json, McsQueryGroupRsp.class);
            }
        });

    }


    //文件夹重命名接口测试
    public static void updateCatalogTest(McsCatalogInfo mcsCatalogInfo) {

        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsUpdateCatalogInfoReq mcsUpdateCatalogInfoReq = new McsUpdateCatalogInfoReq();
        mcsUpdateCatalogInfoReq.msisdn = userInfo.getAccount();
        mcsUpdateCatalogInfoReq.catalogID = mcsCatalogInfo.catalogID;
        // The new name is the current name with "1" in front: a catalog named "Photos" becomes
        // "1Photos", and running the test again gives "11Photos".
        mcsUpdateCatalogInfoReq.catalogName = "1" + mcsCatalogInfo.catalogName;

        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog";
        // Serialized with XmlUtil rather than the request's own getBody.
        String xml = XmlUtil.Object2XmlString(mcsUpdateCatalogInfoReq);
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String response_xml = response.body().string();
                McsUpdateCatalogInfoRsp mcsUpdateCatalogInfoRsp = XmlUtil.xml2Object(response_xml, McsUpdateCatalogInfoRsp.class);
                if (null != mcsUpdateCatalogInfoRsp && mcsUpdateCatalogInfoRsp.resultCode == 0L) {

                    Logger.i("MainTest", "文件夹重命名成功");


                }
            }

        });

    }


    //文件重命名接口测试
    public static void updateContentInfoTest(McsContentInfo contentInfo) {

        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        McsUpdateContentInfoReq mcsUpdateContentInfoReq = new McsUpdateContentInfoReq();
        mcsUpdateContentInfoReq.msisdn = userInfo.getAccount();
        mcsUpdateContentInfoReq.contentID = contentInfo.contentID;
        // The rename adds the same "1" prefix: content "a.png" becomes "1a.png".
        mcsUpdateContentInfoReq.contentName = "1" + contentInfo.contentName;

        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IContent";
        String xml = mcsUpdateContentInfoReq.getBody();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String response_xml = response.body().string();
                McsUpdateContentInfoRsp mcsUpdateContentInfoRsp = XmlUtil.xml2Object(response_xml, McsUpdateContentInfoRsp.class);
                if (null != mcsUpdateContentInfoRsp && mcsUpdateContentInfoRsp.resultCode == 0L) {

                    Logger.i("MainTest", "文件重命名成功");


                }
            }

        });

    }


    //文件上传接口测试-第二阶段：上传文件内容
    public static void uploadSecondStatge(McsPcUploadFileRequestRsp mcsPcUploadFileRequestRsp, McsNewContent mcsNewContent, String path) {

        // fileSize and contentSize are both file.length(), which is 0 when the path does not
        // exist.
        File file = new File(path);
        long fileSize = file.length();
        long contentSize = file.length();

        // The Range header covers 0 to the file length: a 1000-byte file gives "bytes=0-1000".
        String rangeStr = "bytes=" + 0 + "-" + fileSize;

        Logger.i("MainTest", "rangeStr: " + rangeStr);
        String contentType = "/*;name=" + mcsNewContent.contentName;

        Map<String, String> headParm = new HashMap<>();

        headParm.put("Range", rangeStr);
        headParm.put("contentSize", String.valueOf(contentSize));
        // The task ID from the first step ties these bytes to the upload the server granted. The
        // caller checks that uploadResult is present before calling this method.
        headParm.put("UploadtaskID", mcsPcUploadFileRequestRsp.uploadResult.uploadTaskID);
        headParm.put("x-huawei-channelSrc", "10211037");
        // The two channel headers are read from shared preferences and are sent as empty strings
        // when unset.
        headParm.put("x-sdk-channelSrc", SharePreferencesUtil.getString("sdk_channel", ""));
        headParm.put("x-MM-Source", "0");
        headParm.put("Accept-Encoding", "gzip");
        headParm.put("Content-Type", contentType);
        headParm.put("channel", SharePreferencesUtil.getString("channel", ""));
        Logger.i("MainTest", "headers: " + headParm);
        // The bytes go to the redirection URL returned in the first step; success or failure is
        // only logged.
        CloudSdkBaseNetWork.getInstance().upLoadFile2(mcsPcUploadFileRequestRsp.uploadResult.redirectionUrl, headParm, null, file, contentType, new OKHttpFileUploadCallback(true){
            @Override
            public void onErr(String errorMessage) {
                Logger.i("MainTest","文件上传失败："+ errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                Logger.i("MainTest","文件上传成功："+ result);
            }
        });


    }

    //文件上传接口测试-第一阶段：申请上传
    public static void uploadloadRequestTest(String path) {

        Logger.i("MainTest", "图片路径:" + path);
        File file = new File(path);

        // The MD5 digest and file name are computed locally and sent as the content's digest and
        // name in the request.
        String md5 = SystemUtil.getFileMD5(file);
        String ifileName = SystemUtil.getFileNameWithSuffix(path);
        Logger.i("MainTest", "MD5: " + md5 + " fileName: " + ifileName);


        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        McsPcUploadFileRequestReq mcsPcUploadFileRequestReq = new McsPcUploadFileRequestReq();
        // The request describes exactly one file, so fileCount, the list length and the one
        // content entry must stay consistent.
        mcsPcUploadFileRequestReq.fileCount = 1L;
        mcsPcUploadFileRequestReq.ownerMSISDN = userInfo.getAccount();
        // totalSize and contentSize are the same file length, each converted to a string.
        mcsPcUploadFileRequestReq.totalSize = String.valueOf(file.length());
        // The parent catalog ID is the user ID followed by a fixed suffix.
        mcsPcUploadFileRequestReq.parentCatalogID = userInfo.getUserId() + "00019700101000000001";
        // manualRename is sent as the fixed value 3.
        mcsPcUploadFileRequestReq.manualRename = 3L;

        McsUploadContentInfo mcsUploadContentInfo = new McsUploadContentInfo();
        mcsUploadContentInfo.contentSize = String.valueOf(file.length());
        mcsUploadContentInfo.contentName = ifileName;
        mcsUploadContentInfo.digest = md5;

        ArrayList<McsUploadContentInfo> mcsUploadContentInfoArrayList = new ArrayList<>();
        mcsUploadContentInfoArrayList.add(mcsUploadContentInfo);
        McsUploadContentList mcsUploadContentList = new McsUploadContentList();
        // length is taken from the list size, 1 here, so it matches the entries sent.
        mcsUploadContentList.length = mcsUploadContentInfoArrayList.size();
        mcsUploadContentList.uploadContentList = mcsUploadContentInfoArrayList;
        mcsPcUploadFileRequestReq.uploadContentList = mcsUploadContentList;

        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUploadAndDownload";
        // Only this request has an XML declaration put in front of its getBody output.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + mcsPcUploadFileRequestReq.getBody();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());

        CloudSdkBaseNetWork.getInstance().requestXml("", url, xml, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String response_xml = response.body().string();

                McsPcUploadFileRequestRsp mcsPcUploadFileRequestRsp = XmlUtil.xml2Object(response_xml, McsPcUploadFileRequestRsp.class);
                // The rest runs only when the reply parsed and resultCode is 0.
                if (null != mcsPcUploadFileRequestRsp && mcsPcUploadFileRequestRsp.resultCode == 0L) {

                    Logger.i("MainTest", "获取文件上传URL成功");

                    McsUploadResult mcsUploadResult = mcsPcUploadFileRequestRsp.uploadResult;
                    if (null != mcsUploadResult) {

                        List<McsNewContent> mcsNewContentList = mcsUploadResult.newContentIDList;
                        // The list must be non-null and non-empty; only the first entry is read,
                        // matching the single file sent.
                        if (null != mcsUploadResult.newContentIDList && mcsNewContentList.size() > 0) {
                            McsNewContent mcsNewContent = mcsPcUploadFileRequestRsp.uploadResult.newContentIDList.get(0);
                            // An isNeedUpload value ending in "1" starts the second step. Any
                            // other value, such as "0", means the server already holds the
                            // content, so nothing is transferred.
                            if (mcsNewContent.isNeedUpload.endsWith("1")) {
                                Logger.i("MainTest", "已添加至上传列表");
                                // Passes the whole response and the original path so that the
                                // second step can read the task ID, the redirection URL and the
                                // file bytes.
                                uploadSecondStatge(mcsPcUploadFileRequestRsp, mcsNewContent, path);

                            } else {

                                Logger.i("MainTest", "文件上传成功,秒传");
                            }
                        }


                    }
                }
            }

        });


    }

}

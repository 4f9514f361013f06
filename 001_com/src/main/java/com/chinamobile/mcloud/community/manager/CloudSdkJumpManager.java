/*
 * Gives a host app one singleton entry point into the cloud SDK's screens and account queries.
 * Each public entry point first checks that the SDK has a global context and, for most of them, a
 * non-empty login token; if not, it returns without doing anything. Screens are opened by route
 * string through ActivityUtil, with extras passed as a map. The image-detail entry points turn
 * image or content data into content-item lists and write them into the static ZoomActivityData
 * fields before opening the zoom screen; one of them first fetches the content from the server.
 * Disk-size queries post JSON or XML, report through two-method callbacks and convert MB to bytes
 * for the formatted strings, while backup status comes from shared preferences.
 */
package com.chinamobile.mcloud.community.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.CloudSdkZoomImageInfo;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.McsImageData;
import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ServiceDiskInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsDiskInfo;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsGetDiskInfoReq;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsGetDiskInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.getfilewatchurl.McsGetFileWatchURLReq;
import com.chinamobile.mcloud.sdk.base.data.getfilewatchurl.McsGetFileWatchURLRsp;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkLifeCycleManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Base64Util;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSdkJumpManager {
    /**
     * Set from the runtime class's simple name, so the image-detail log lines carry this class
     * name.
     */
    private final String TAG;
    private static CloudSdkJumpManager instance;
    /**
     * The only per-instance state; it is shared by every caller because the class is a singleton.
     * jumpMemberWeb reads it: when it is null the built-in web view is opened, otherwise the host
     * handles the member page.
     */
    private McsOnMemberClickCallback mcsOnMemberClickCallback;

    private CloudSdkJumpManager() {
        TAG = getClass().getSimpleName();
    }

    /**
     * Lazy singleton; the synchronized lock stops two threads from each creating an instance on
     * the first call.
     */
    public static synchronized CloudSdkJumpManager getInstance() {
        if (instance == null) {
            instance = new CloudSdkJumpManager();
        }
        return instance;
    }

    public void jumpHomeActivity(Context ctx) {
        // Each jump method that uses this gate returns silently when the check fails, so the
        // caller gets no error, only the log line written by checkSdkInitAndLogin.
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMainActivity");
    }

    public void jumpFileActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity");
    }

    public void jumpSmsLoginActivity(Context ctx, CloudSdkLoginManager.CloudSdkLoginCallback loginCallback) {
        // Only initialisation is required here, not a token, because this screen is reached before
        // the user has logged in.
        if (!checkSdkInitialized()) {
            return;
        }
        // The callback is stored on the login manager before the screen starts, so it is already
        // registered when the login flow reports its state.
        CloudSdkLoginManager.getInstance().setLoginStateCallback(loginCallback);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity");
    }

    public void jumpSmsLoginActivity(Context ctx) {
        if (!checkSdkInitialized()) {
            return;
        }
        // This overload does not touch the login manager's callback, so whatever was registered
        // earlier stays in effect.
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity");
    }

    public void jumpDisCoveryActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/opencontent/ui/CloudsContentOpenActivity");
    }

    public void jumpMyCardActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        // Opens the ordinary file-list screen at a fixed catalog name and ID instead of the root.
        McsCatalogInfo bean = new McsCatalogInfo();
        bean.catalogName = "我的卡包";
        bean.catalogID = "00019700101000000288";
        Map<String, Object> map = new HashMap<>();
        // The catalog object goes in as an extra under its key, together with the two boolean
        // flags below.
        map.put("INTENT_PARAM_CLASS", bean);
        map.put("INTENT_BACK_FINISH", true);
        map.put("INTENT_NEED_TRANS", false);
        ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity", map);
    }

    public void jumpShareGroupActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsShareGroup/cloudSdk/CloudSdkShareGroupActivity");
    }

    public void jumpFamilyActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMainActivity");
    }

    public void jumpFamilyMovieActivity(Context ctx, String cloudId) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        Map<String, Object> paramsData = new HashMap<>(1);
        // The cloudId is put into the extras as given, with no empty check, so a null ID is passed
        // through to the screen.
        paramsData.put("cloudId", cloudId);
        ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMovieActivity", paramsData);
    }

    public void jumpFamilyMovieActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMovieActivity");
    }

    public void jumpFamilyMovieAndUpload(Context ctx, String cloudId) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        Map<String, Object> paramsData = new HashMap<>(1);
        paramsData.put("cloudId", cloudId);
        // The same screen and cloudId as jumpFamilyMovieActivity, plus a flag set to true under
        // the showUploadWindow key.
        paramsData.put("showUploadWindow", true);
        ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMovieActivity", paramsData);
    }

    public void jumpTransManagerActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsTrans/cloudSdk/TransManagerActivity");
    }

    public void jumpAlbumBackUpActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsBackup/cloudSdk/ImageBackupActivity");
    }

    public void jumpBackupActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsBackup/cloudSdk/NewCloudBackupActivity");
    }

    public void jumpContactsBackUpActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsBackup/cloudSdk/ContactBackupActivity");
    }

    public void jumpWeChatBackUpActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsBackup/cloudSdk/WeChatBackupActivity");
    }

    public void jumpSmsBackUpActivity(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        ActivityUtil.startActivity("/mcsBackup/cloudSdk/MainSMSActivity");
    }

    public void jumpImageDetail(String cloudID, List<McsImageData> list) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        // A null or empty list ends the call before any ZoomActivityData field is written, so the
        // previous values stay as they were.
        if (list == null || list.isEmpty()) {
            return;
        }
        //load data info
        McsImageData data = list.get(0);
        // Only the first image's path and cloud ID are used to pick the photo ID that is passed to
        // the zoom screen.
        String path = data.getPath();
        String photoID = data.getCloudId();
        String imagePhotoID = getImageDetailPathPhotoId(path, photoID);
        // ZoomActivityData fields are static and shared, so every image-detail call overwrites
        // what an earlier one set. They are all assigned before startActivity.
        ZoomActivityData.showBottom = true;
        ZoomActivityData.groupID = cloudID;
        ZoomActivityData.zoomType = 3;
        ZoomActivityData.photoID = imagePhotoID;
        //list
        McsTypeChangeInfo info = new McsTypeChangeInfo();
        // Two-step conversion: each image becomes a CloudContent that carries only its content ID
        // and big thumbnail path, so every other field copied into the content items keeps its
        // default value.
        List<CloudContent> l = getCloudContentList(list);
        List<McsContentItem> contentItemList = getMcsContentItemList(l);
        info.contentItems = contentItemList;
        ZoomActivityData.info = info;
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
    }

    /**
     * Returns the last segment of the path, or the one before it when the last segment equals
     * photoID. Example: path "/a/b/c" with photoID "x" gives "c". With photoID "c", the search for
     * a slash restarts before index 4, finds index 2 and returns "b". An empty path or photoID
     * gives "".
     */
    private String getImageDetailPathPhotoId(String path, String photoID){
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(photoID)){
            return "";
        }
        //此path应该是 /a/a/b 这种格式， 这里取最后节点作为photoID
        int indexTemp = path.lastIndexOf("/");
        // A path with no slash at all, such as "c", gives "" rather than the whole string.
        if (indexTemp == -1){
            return "";
        }
        String fileID = path.substring(indexTemp + 1, path.length());
        // Also returns an empty string when the path ends with "/", because the last segment is
        // then empty.
        if (TextUtils.isEmpty(fileID) || !fileID.equals(photoID)){
            return fileID;
        }else{
            //最后节点与photoID相同时，取上一级节点
            indexTemp = path.lastIndexOf("/", path.lastIndexOf("/") - 1);
            if (indexTemp == -1){
                // For "/c" with photoID "c", no earlier slash exists, so "c" itself is returned.
                return fileID;
            }
            return path.substring(indexTemp + 1, path.lastIndexOf("/"));
        }
    }


    public void jumpImageDetail(Context ctx, McsImageData data) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        if (data == null) {
          return;
        }
        // This overload fills ZoomActivityData.bean instead of info and groupID. The big path is
        // passed in two argument positions, and the displayed size comes from the image's big-size
        // text.
        ZoomActivityData.showBottom = true;
        ZoomActivityData.bean = new CloudSdkZoomImageInfo(null, data.getBigPah(), data.getName(), data.getSmallPath(), data.getBigPah(), null, 0, 0, data.getBigSizeText(), 1);

        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
    }

    /**
     * Replaces placeholders in url, which must be non-null. Only the first of the four token
     * placeholders found, in the order tested, is filled; each String.replace call changes every
     * occurrence of its placeholder. Example: "t=#token#&s=#source#" with token "abc" becomes
     * "t=abc&s=android".
     */
    public String getMemberLink(String url, String token) {
        String returnUrl = url;
        if (returnUrl.contains("#ssotoken#")) {
            returnUrl = returnUrl.replace("#ssotoken#", token);
        } else if (returnUrl.contains("#token#")) {
            returnUrl = returnUrl.replace("#token#", token);
        } else if (returnUrl.contains("#rcstoken#")) {
            returnUrl = returnUrl.replace("#rcstoken#", token);
        } else if (returnUrl.contains("#rcsToken#")) {
            returnUrl = returnUrl.replace("#rcsToken#", token);
        }
        if (returnUrl.contains("#source#")) {
            returnUrl = returnUrl.replace("#source#", "android");
        }
        if (returnUrl.contains("#account#")) {
            // The account is read from CloudSdkAccountManager at call time, not passed in.
            returnUrl = returnUrl.replace("#account#", CloudSdkAccountManager.getUserInfo().getAccount());
        }

        if (returnUrl.contains("#accountbase64#")) {
            String phoneNumberBase = null;
            try {
                // The account bytes use the platform default charset. If encoding throws or gives
                // an empty result, the #accountbase64# placeholder stays in the URL.
                phoneNumberBase = Base64Util.encrypt(CloudSdkAccountManager.getUserInfo().getAccount().getBytes());
            } catch (Exception e) {

            }
            if (phoneNumberBase != null && phoneNumberBase.length() > 0) {
                returnUrl = returnUrl.replace("#accountbase64#", phoneNumberBase);
            }
        }
        return returnUrl;
    }

    /**
     * Posts the cloud ID, content ID and path as JSON to the getFileWatchURL endpoint. The headers
     * are built from the current account and token, so the login gate must pass first.
     */
    private void requestFileWatchURLReq(final String cloudID, final String contendID, final String path, final OnRequestFileSuccessListener listener) {
        if (!checkSdkInitAndLogin()){return;}
        McsGetFileWatchURLReq req = new McsGetFileWatchURLReq();
        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo accountInfo = new CommonAccountInfo();
        accountInfo.account = userInfo.getAccount();
        accountInfo.accountType = "1";
        req.commonAccountInfo = accountInfo;
        req.cloudID = cloudID;
        req.contentID = contendID;
        req.path = path;
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/getFileWatchURL";
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String params = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, params, headerMap, new CloudSdkCallback<McsGetFileWatchURLRsp>() {
            @Override
            public void onSuccess(final McsGetFileWatchURLRsp getFileWatchURLRsp, String msg, Response response) {
                // Only the response's cloudContent is handed on; it is passed to the listener even
                // when it is null.
                CloudContent moreMediaInfo = getFileWatchURLRsp.cloudContent;
                listener.onSuccess(moreMediaInfo);

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response) {
                // On error only a log line is written and the listener is never called, so the
                // caller's zoom screen does not open.
                Logger.e(TAG, "jumpImageDetail Error!  requestFileWatchURLReq Failed!!!");
            }
        });
    }

    /**
     * Builds a new list with one CloudContent per image, in the same order.
     */
    private List<CloudContent> getCloudContentList(List<McsImageData> list) {
        List<CloudContent> returnList = new ArrayList<>();
        for (McsImageData image : list) {
            CloudContent data = new CloudContent();
            data.contentID = image.getContendId();
            data.bigthumbnailURL = image.getBigPah();
            returnList.add(data);
        }
        return returnList;
    }

    public interface OnRequestFileSuccessListener {
        void onSuccess(CloudContent data);
    }

    /**
     * Single-item form of the list overload below; it returns a list with exactly one item built
     * from data.
     */
    private List<McsContentItem> getMcsContentItemList(CloudContent data) {
        List<McsContentItem> returnList = new ArrayList<>();
        McsContentItem item = new McsContentItem();
        McsContentInfo contentInfo = new McsContentInfo();
        contentInfo.contentID = data.contentID;
        contentInfo.contentName = data.contentName;
        contentInfo.contentSuffix = data.contentSuffix;
        // The size is turned into a string with String.valueOf, so it is stored as text in the
        // content info.
        contentInfo.contentSize = String.valueOf(data.contentSize);
        contentInfo.bigthumbnailURL = data.bigthumbnailURL;
        contentInfo.midthumbnailURL = data.midthumbnailURL;
        contentInfo.thumbnailURL = data.thumbnailURL;
        contentInfo.contentType = data.contentType;
        contentInfo.presentURL = data.presentURL;
        contentInfo.presentHURL = data.presentHURL;
        contentInfo.presentLURL = data.presentLURL;
        item.contentInfo = contentInfo;
        returnList.add(item);
        return returnList;
    }

    /**
     * Maps each CloudContent field by field into a new McsContentInfo, keeping the input order; an
     * empty input gives an empty list.
     */
    private List<McsContentItem> getMcsContentItemList(List<CloudContent> list) {
        List<McsContentItem> returnList = new ArrayList<>();
        for (CloudContent data: list) {
            McsContentItem item = new McsContentItem();
            McsContentInfo contentInfo = new McsContentInfo();
            contentInfo.contentID = data.contentID;
            contentInfo.contentName = data.contentName;
            contentInfo.contentSuffix = data.contentSuffix;
            contentInfo.contentSize = String.valueOf(data.contentSize);
            contentInfo.bigthumbnailURL = data.bigthumbnailURL;
            contentInfo.midthumbnailURL = data.midthumbnailURL;
            contentInfo.thumbnailURL = data.thumbnailURL;
            contentInfo.contentType = data.contentType;
            contentInfo.presentURL = data.presentURL;
            contentInfo.presentHURL = data.presentHURL;
            contentInfo.presentLURL = data.presentLURL;
            item.contentInfo = contentInfo;
            returnList.add(item);
        }
        return returnList;
    }

    /**
     * Asynchronous variant: the zoom screen opens only after the file-watch request succeeds, and
     * ZoomActivityData is filled inside that success callback rather than here.
     */
    public void jumpImageDetail(Context ctx, String cloudId, final String contendId, final String path) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        // All three strings must be non-empty; otherwise the call logs and returns without sending
        // a request.
        if (TextUtils.isEmpty(cloudId) || TextUtils.isEmpty(contendId) || TextUtils.isEmpty(path)) {
            Logger.e(TAG, "jumpImageDetail 所有参数不能为空");
            return;
        }
        //去服务器端获取参数信息
        requestFileWatchURLReq(cloudId, contendId, path, new OnRequestFileSuccessListener() {
            @Override
            public void onSuccess(CloudContent data) {
                // The photo ID comes from the request path, using the content ID to decide whether
                // to step up to the parent segment.
                String photoID = CloudSdkJumpManager.this.getImageDetailPathPhotoId(path, contendId);
                FileUtil.formatSize(data.contentSize);
                ZoomActivityData.showBottom = true;
                ZoomActivityData.groupID = cloudId;
                ZoomActivityData.zoomType = 3;
                ZoomActivityData.photoID = photoID;
                McsTypeChangeInfo info = new McsTypeChangeInfo();
                List<McsContentItem> items = getMcsContentItemList(data);
                info.contentItems = items;
                ZoomActivityData.info = info;
                ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
            }
        });
    }

    public void jumpImageDetail(Context ctx, String cloudId, String photoID, List<CloudContent> list) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        // Only null is rejected, so an empty list still opens the zoom screen with no content
        // items.
        if (list == null) {
            return;
        }
        ZoomActivityData.showBottom = true;
        ZoomActivityData.groupID = cloudId;
        ZoomActivityData.zoomType = 3;
        ZoomActivityData.photoID = photoID;
        McsTypeChangeInfo info = new McsTypeChangeInfo();
        List<McsContentItem> items = getMcsContentItemList(list);
        info.contentItems = items;
        ZoomActivityData.info = info;
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
    }

    public void jumpMemberWeb() {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        // The token is needed both to fill the link placeholders and as a second guard after the
        // login check.
        String token = CloudSdkAccountManager.getUserInfo().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The configured default link is used unless the login info carries a non-empty member
        // link, which then replaces it. Both go through the same placeholder substitution.
        String url = getMemberLink(CloudSdkBaseUrlConfig.MEMBER_DEFAULT_LINK_URL, token);
        McsLoginInfo loginInfo = CloudSdkLoginManager.getInstance().getLoginInfo();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getMemberLinkUrl())) {
            url = getMemberLink(loginInfo.getMemberLinkUrl(), token);
        }
        if (mcsOnMemberClickCallback != null) {
            // The host callback gets the top activity when there is one and falls back to the
            // application's global context.
            Context context = CloudSdkLifeCycleManager.getInstance().getTopActivity();
            if (context == null) {
                context = CloudSdkApplication.getInstance().getGlobalContext();
            }
            mcsOnMemberClickCallback.jumpToMember(context, "会员中心", url);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("URL", url);
            // The built-in web view receives the final URL under the "URL" key.
            ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", map);
        }
    }

    /**
     * Reads backup status from shared preferences without a network call, so the callback runs
     * before this method returns.
     */
    public void getAlbumLastBackupInfo(McsGetAlbumLastBackupInfoCallback callback) {
        if (!checkSdkInitAndLogin()) {
            if (callback != null) {
                // When the SDK is not ready, the callback still gets (false, 0, false), unlike the
                // disk-info methods, which then never call back.
                callback.onResult(false, 0, false);
            }
            return;
        }
        // Both the last-success time and the pause flag are stored under keys prefixed with the
        // account, so each account has its own values. The time defaults to 0 when nothing has
        // been stored.
        long lastBackupTime = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + "last_photo_backup_success_time", 0L);
        // This setting is read from a key with no account prefix, so it is shared across accounts.
        boolean isSetting = SharePreferencesUtil.getBoolean("image_config_auto", false);
        boolean isBackuping = SharePreferencesUtil.getBoolean(CloudSdkAccountManager.getUserInfo().getAccount() + "auto_photo_backup_pause_flag", false);
        if (callback != null) {
            callback.onResult(isSetting, lastBackupTime, isBackuping);
        }
    }

    public void getFamilyDiskInfo(final McsGetFamilyDiskInfoCallback getFamilyDiskInfoCallback) {
        // When the SDK is not initialised or not logged in, the method returns and the callback is
        // never called.
        if (!checkSdkInitAndLogin()) {
            return;
        }
        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo accountInfo = new CommonAccountInfo();
        accountInfo.account = userInfo.getAccount();
        accountInfo.accountType = "1";
        List<CommonAccountInfo> accountInfoList = new ArrayList<>();
        accountInfoList.add(accountInfo);
        GetUserInfoReq req = new GetUserInfoReq();
        req.commonAccountInfoList = accountInfoList;
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/getUserInfo";
        String params = JsonUtil.object2JsonString(req);
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        // Uses the raw OkHttp Callback form, so the response body is parsed here rather than by
        // the network layer.
        CloudSdkBaseNetWork.getInstance().requestJson("", url, params, headerMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // On a transport failure both callback methods are called, onResult first, with
                // zero sizes and "0.0M" strings.
                if (getFamilyDiskInfoCallback != null) {
                    getFamilyDiskInfoCallback.onResult(false, 0L, 0L);
                    getFamilyDiskInfoCallback.onResultStringInfo(false, "0.0M", "0.0M", "0.0M");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                GetUserInfoRsp rsp = JsonUtil.parseObject(response, GetUserInfoRsp.class);
                if (rsp != null) {
                    Result result = rsp.result;
                    // Success needs a parsed response, result code "0" and a non-null disk info;
                    // every other case falls through to the failure report below.
                    if (result != null && "0".equals(result.getResultCode())) {
                        ServiceDiskInfo serviceDiskInfo = rsp.serviceDiskInfo;
                        if (serviceDiskInfo != null) {
                            if (getFamilyDiskInfoCallback != null) {
                                // 服务端返回的容量单位为MB
                                long totalSize = serviceDiskInfo.totalSize;
                                // Sizes are in MB. Example: total 2048 and used 512 give
                                // onResult(true, 1536, 2048).
                                getFamilyDiskInfoCallback.onResult(true, totalSize - serviceDiskInfo.usedSize, totalSize);
                                // Each MB value is multiplied by 1024*1024 to give bytes before
                                // formatting, so 512 MB becomes 536870912 bytes.
                                getFamilyDiskInfoCallback.onResultStringInfo(true,
                                        SystemUtil.formatSize(serviceDiskInfo.usedSize * 1024L * 1024L),
                                        SystemUtil.formatSize((serviceDiskInfo.totalSize - serviceDiskInfo.usedSize) * 1024L * 1024L),
                                        SystemUtil.formatSize(serviceDiskInfo.totalSize * 1024L * 1024L));
                            }
                            // Returns after success so the failure report below is not also sent.
                            // This return is also taken when the callback is null.
                            return;
                        }
                    }
                }
                if (getFamilyDiskInfoCallback != null) {
                    getFamilyDiskInfoCallback.onResult(false, 0L, 0L);
                    getFamilyDiskInfoCallback.onResultStringInfo(false, "0.0M", "0.0M", "0.0M");
                }
            }
        });
    }

    public void getFileDiskInfo(final McsGetFileDiskInfoCallback getFileDiskInfoCallback) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        McsGetDiskInfoReq req = new McsGetDiskInfoReq();
        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        req.msisdn = userInfo.getAccount();
        // This query goes to a different base URL and sends the request as XML rather than JSON.
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUser";
        Map<String, String> headerMap = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, XmlUtil.Object2XmlString(req), headerMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (getFileDiskInfoCallback != null) {
                    getFileDiskInfoCallback.onResult(false, 0L, 0L);
                    getFileDiskInfoCallback.onResultStringInfo(false, "已使用空间:0.0M", "0.0M", "0.0M", "0.0M");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A response with no body is reported the same way as a transport failure.
                if (body == null) {
                    if (getFileDiskInfoCallback != null) {
                        getFileDiskInfoCallback.onResult(false, 0L, 0L);
                        getFileDiskInfoCallback.onResultStringInfo(false, "已使用空间:0.0M", "0.0M", "0.0M", "0.0M");
                    }
                    return;
                }
                // body.string() reads and consumes the body, so it can be read only once.
                McsGetDiskInfoRsp rsp = XmlUtil.xml2Object(body.string(), McsGetDiskInfoRsp.class);
                // Only a result code of 0 together with a non-null disk info counts as success.
                if (rsp != null && rsp.resultCode == 0L) {
                    McsDiskInfo diskInfo = rsp.diskInfo;
                    if (diskInfo != null) {
                        if (getFileDiskInfoCallback != null) {
                            // 服务端返回的容量单位为MB
                            getFileDiskInfoCallback.onResult(true, diskInfo.freeDiskSize, diskInfo.diskSize);
                            // The first string is the used size inside a text label, and the
                            // second is the same used size without the label.
                            getFileDiskInfoCallback.onResultStringInfo(true,
                                    String.format("已使用空间:%1$s", SystemUtil.formatSize((diskInfo.diskSize - diskInfo.freeDiskSize) * 1024L * 1024L)),
                                    SystemUtil.formatSize((diskInfo.diskSize - diskInfo.freeDiskSize) * 1024L * 1024L),
                                    SystemUtil.formatSize(diskInfo.freeDiskSize * 1024L * 1024L),
                                    SystemUtil.formatSize(diskInfo.diskSize * 1024L * 1024L));
                        }
                        return;
                    }
                }
                if (getFileDiskInfoCallback != null) {
                    getFileDiskInfoCallback.onResult(false, 0L, 0L);
                    getFileDiskInfoCallback.onResultStringInfo(false, "已使用空间:0.0M", "0.0M", "0.0M", "0.0M");
                }
            }
        });
    }

    public void openMineInfo(Context ctx) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        // Passes the caller's context to the upload manager, which shows the dialog.
        CloudSdkUploadMineManager.getInstance().showMineDialog(ctx);
    }

    public void getFamilyDisk(long pageIndex, long pageSize, String path, String groupID, String sortField, String sortType, McsGetFamilyDiskCallback callback) {

    }

    public void getFileDisk(long offset, long recordCount, String parentCatalogID, McsGetFileDiskCallback callback) {

    }

    public void getShareGroupDisk(long offset, long recordCount, String groupID, String parentCatalogID, String orderBy, McsGetGroupDiskCallback callback) {

    }

    public void onTokenTimeOutCallBack( CloudSdkLoginManager.CloudSdkTokenListener cloudSdkTokenListener) {
        if (!checkSdkInitialized()){
            return;
        }
         // Needs only initialisation, so a token-timeout listener can be registered before the
         // user logs in.
         CloudSdkLoginManager.getInstance().setmTokenListener(cloudSdkTokenListener);
    }

    public interface McsGetFamilyDiskCallback {
        /**
         * 结果回调
         *
         * @param dataList
         * @param folderList
         */
        void onResult(boolean isSuccess, List<McsCatalogInfo> dataList, List<McsCatalogInfo> folderList);
    }

    public interface McsGetFileDiskCallback {
        /**
         * 结果回调
         *
         * @param dataList
         * @param folderList
         */
        void onResult(boolean isSuccess, List<McsCatalogInfo> dataList, List<McsCatalogInfo> folderList);

    }

    public interface McsGetGroupDiskCallback {
        /**
         * 结果回调
         *
         * @param dataList
         * @param folderList
         */
        void onResult(boolean isSuccess, List<McsCatalogInfo> dataList, List<McsCatalogInfo> folderList);
    }

    public interface McsGetAlbumLastBackupInfoCallback {
        /**
         * 结果回调
         *
         * @param isSetting
         * @param lastBackupTime
         */
        void onResult(boolean isSetting, long lastBackupTime, boolean isBackuping);
    }

    /**
     * Results of getFamilyDiskInfo: on each reply both methods are called, onResult first. The
     * long sizes are in MB and the strings are formatted from bytes.
     */
    public interface McsGetFamilyDiskInfoCallback {
        /**
         * 结果回调
         *
         * @param freeSize
         * @param totalSize
         */
        void onResult(boolean isSuccess, long freeSize, long totalSize);

        /**
         * 结果回调
         *
         * @param isSuccess
         * @param usedSize
         * @param freeSize
         * @param totalSize
         */
        void onResultStringInfo(boolean isSuccess, String usedSize, String freeSize,String totalSize);
    }

    /**
     * Results of getFileDiskInfo: on each reply both methods are called, onResult first. The
     * usedSize string includes a label, while fileSize holds the same value unlabelled.
     */
    public interface McsGetFileDiskInfoCallback {
        /**
         * 结果回调
         *
         * @param isSuccess
         * @param freeSize
         * @param totalSize
         */
        void onResult(boolean isSuccess, long freeSize, long totalSize);

        /**
         * 结果回调
         *
         * @param isSuccess
         * @param usedSize
         * @param fileSize
         * @param freeSize
         * @param totalSize
         */
        void onResultStringInfo(boolean isSuccess, String usedSize, String fileSize, String freeSize,String totalSize);
    }

    /**
     * The gate used by most entry points: it needs the SDK's global context and a non-empty token.
     * It logs under a fixed tag, not TAG.
     */
    public boolean checkSdkInitAndLogin() {
        // The && stops evaluation early, so the token is not read when the SDK has no global
        // context.
        boolean isInitAndLogin = CloudSdkApplication.getInstance().getGlobalContext() != null && !TextUtils.isEmpty(CloudSdkAccountManager.getUserInfo().getToken());
        if (!isInitAndLogin) {
            Logger.i("onCreate() error", "sdk 未初始化或未登录");
        }
        return isInitAndLogin;
    }

    public boolean checkSdkInitialized() {
        boolean isInit = CloudSdkApplication.getInstance().getGlobalContext() != null;
        if (!isInit) {
            Logger.i("onCreate() error", "sdk 未初始化");
        }
        return isInit;
    }

    /**
     * Checks only the token, without the context check of the combined gate.
     */
    public boolean checkSdkIsLogin() {
        boolean isLogin = !TextUtils.isEmpty(CloudSdkAccountManager.getUserInfo().getToken());
        if (!isLogin) {
            Logger.i("onCreate() error", "sdk 未登录");
        }
        return isLogin;
    }

    /**
     * Lets the host app show the member page itself; it receives a context, a fixed title and the
     * URL with its placeholders filled.
     */
    public interface McsOnMemberClickCallback {
        void jumpToMember(Context context, String title, String url);
    }

    /**
     * Passing null brings back the default, where jumpMemberWeb opens the built-in web view.
     */
    public void setMcsOnMemberClickCallback(McsOnMemberClickCallback callback) {
        this.mcsOnMemberClickCallback = callback;
    }

    /**
     * Passes the activity to the upload manager to build the upload window; no reference is kept
     * here.
     */
    public void jumpUploadWindow(Activity activity) {
        if (!checkSdkInitAndLogin()) {
            return;
        }
        // Forwards the activity only after the login gate passes.
        CloudSdkUploadMineManager.getInstance().initUploadWindow(activity);
    }

    public void downloadFile(String contentID, String path, McsDownloadFileCallback callback) {

    }

    public interface McsDownloadFileCallback {
        /**
         * 结果回调
         *
         * @param isSuccess
         */
        void onResult(boolean isSuccess);
    }

    public void uploadFile(String destPath, String filePath, McsUploadFileCallback callback) {

    }

    public interface McsUploadFileCallback {
        /**
         * 结果回调
         *
         * @param isSuccess
         * @param mcsContentInfo
         */
        void onResult(boolean isSuccess, McsContentInfo mcsContentInfo);
    }

    public void uploadFamilyFile(String familyID, String destPath, String filePath, String fileName, McsUploadFamilyFileCallback callback) {

    }

    public interface McsUploadFamilyFileCallback {
        /**
         * 结果回调
         *
         * @param isSuccess
         * @param mcsContentInfo
         */
        void onResult(boolean isSuccess, McsContentInfo mcsContentInfo);
    }

    public void downloadFamilyFile(String familyID, String destPath, String filePath, String fileName, McsDownloadFamilyFileCallback callback) {

    }

    public interface McsDownloadFamilyFileCallback {
        /**
         * 结果回调
         *
         * @param isSuccess
         */
        void onResult(boolean isSuccess);
    }

    public void uploadShareGroupFile(String groupID, String destPath, String filePath, String fileName, McsUploadShareGroupFileCallback callback) {

    }

    public interface McsUploadShareGroupFileCallback {
        /**
         * 结果回调
         *
         * @param isSuccess
         * @param mcsContentInfo
         */
        void onResult(boolean isSuccess, McsContentInfo mcsContentInfo);
    }

    public void downloadShareGroupFile(String groupID, String destPath, String filePath, String fileName, McsDownloadShareGroupFileCallback callback) {

    }

    public interface McsDownloadShareGroupFileCallback {
        /**
         * 结果回调
         *
         * @param isSuccess
         */
        void onResult(boolean isSuccess);
    }
}

/*
 * Loads and deletes the contents of a family album and lists albums through the album open API.
 * deletePhoto hands the content IDs to FileBatchOperation and sends one deleteContents request per
 * batch. Each next batch starts only after the previous reply carries result code "0", and only
 * the last batch posts with the caller's Callback directly. loadContentInfo parses its reply,
 * stamps each item with a create time and a tag, stores the node count that getNodeCount returns
 * and saves the sort type for the album. queryCloudPhoto hands its raw reply to the caller.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsNetRespone;
import com.chinamobile.mcloud.sdk.base.data.McsResult;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Exif;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents.DeleteContentsReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents.DeleteContentsRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.util.FileBatchOperation;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumDetailModel {
    private static final String TAG = "AlbumDetailPresenter";
    /**
     * Item count from the last successful loadContentInfo reply that had disk results and a
     * signed-in account; it is 0 until then, and failed loads leave it unchanged.
     */
    private int nodeCount = 0;

    /**
     * Same extension list that AlbumCoverModel sends, so both content queries use an identical
     * suffix filter.
     */
    private static final String FILTER_SUFFIX
            = "bmp|ilbm|png|gif|jpeg|jpg|mng|ppm"
            + "|AVI|MPEG|MPG|DAT|DIVX|XVID|RM|RMVB|MOV|QT|ASF|WMV|nAVI|vob|3gp|mp4|flv|AVS|MKV|ogm|ts|tp|nsv|swf"
            + "|heic|HEIC|heif|HEIF";

    /**
     * Result handler for loadContentInfo: onSuccess receives the parsed items, onFailed receives a
     * result code or an empty string.
     */
    public interface NetCallBack<T> {

        void onSuccess(T t);

        void onFailed(String msg);

    }


    public AlbumDetailModel() {
    }

    /**
     * Takes the next batch and sends it; isLast is read after getNext and decides whether the
     * request reports straight to netCallback. When hasNext() is false nothing is sent and
     * netCallback is not called.
     */
    private void deletePhoto2(FileBatchOperation operation, String cloudID, String catalogID, Callback netCallback) {
        if (operation.hasNext()) {
            FileBatchOperation.OperateFile next = operation.getNext();
            boolean isLast = operation.isLast();
            doDeletePhoto(operation, cloudID, catalogID, Arrays.asList(next.getContentIds()), netCallback, isLast);
        }
    }

    /**
     * Collects each item's content ID in list order; an empty list yields an empty list.
     */
    private List<String> getContentIDs(List<ContentInfo> contentList) {
        List<String> contentIDList = new ArrayList<>();
        Iterator<ContentInfo> iterator = contentList.iterator();
        while (iterator.hasNext()) {
            ContentInfo contentInfo = iterator.next();
            contentIDList.add(contentInfo.getContentID());
        }
        return contentIDList;
    }

    public void deletePhoto(String cloudID, String catalogID, List<String> cloudSdkFileInfoList,
                            Callback netCallback) {
        // The IDs go in as the second array, with an empty first array; FileBatchOperation decides
        // how they are split into batches.
        FileBatchOperation operation = new FileBatchOperation(new String[0], cloudSdkFileInfoList.toArray(new String[0]));
        deletePhoto2(operation, cloudID, catalogID, netCallback);
    }

    /**
     * familyItem is the album catalog ID, appended to FAMILY_ALBUM_PATH to form the request path.
     * For a batch that is not the last, the caller's Callback sees only failures, because a
     * success continues the chain.
     */
    public void doDeletePhoto(FileBatchOperation operation, String cloudID, String familyItem,
                              List<String> contentIDList, Callback netCallback, boolean isLast) {
        DeleteContentsReq deleteContentsReq = new DeleteContentsReq();
        deleteContentsReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        deleteContentsReq.catalogType = 1;
        deleteContentsReq.cloudID = cloudID;
        deleteContentsReq.cloudType = 1;
        deleteContentsReq.contentIDList = contentIDList;
        deleteContentsReq.path = CloudSdkBaseUrlConfig.FAMILY_ALBUM_PATH + familyItem;

        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/deleteContents";
        String jonStr = JsonUtil.object2JsonString(deleteContentsReq);
        Logger.d(TAG, "DeleteContentsReq = " + jonStr);

        if (isLast) {
            CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, netCallback);
        } else {
            // Intermediate batches chain into the next one; only the last batch reports to the caller directly
            CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (netCallback != null) {
                        netCallback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once as a string; it is the only source for the result code
                    // checked below.
                    String result = response.body().string();
                    Logger.d("TAG", "QueryCloudPhotoRsp = " + result);
                    McsNetRespone deleteContentsRsp =
                            JsonUtil.parseJsonObject(result, DeleteContentsRsp.class);
                    // If the body does not parse or carries no result, neither the next batch nor
                    // netCallback is called.
                    if (deleteContentsRsp != null) {
                        McsResult mcsResult = deleteContentsRsp.result;
                        if (mcsResult != null) {
                            if ("0".equals(mcsResult.resultCode)) {
                                // The next batch is sent only from here, so the batches of one
                                // operation go out one after another.
                                deletePhoto2(operation, cloudID, familyItem, netCallback);
                            } else {
                                // This routes through the anonymous callback's own onFailure, so
                                // netCallback.onFailure receives a null IOException for a non-zero
                                // result code.
                                onFailure(call, null);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the count stored by the last qualifying loadContentInfo reply, or 0.
     */
    public int getNodeCount() {
        return nodeCount;
    }

    /**
     * Queries items start to end of catalog photoID in the given sort order and delivers them
     * parsed; netCallback is called without a null check, so it must be supplied.
     */
    public void loadContentInfo(String photoID, int start, int end, int sortType, NetCallBack<Iterable<ContentInfo>>
            netCallback) {
        QueryContentInfoReq queryContentInfoReq = new QueryContentInfoReq();
        queryContentInfoReq.setChannelList("");
        queryContentInfoReq.setCatalogID(photoID);
        queryContentInfoReq.setIsSumnum(1);
        queryContentInfoReq.setSortDirection(1);
        queryContentInfoReq.setContentType(0);
        queryContentInfoReq.setContentSortType(sortType);
        queryContentInfoReq.setContentSuffix(FILTER_SUFFIX);
        queryContentInfoReq.setStartNumber(start);
        queryContentInfoReq.setEndNumber(end);
        CommonAccountInfo commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        queryContentInfoReq.setCommonAccountInfo(commonAccountInfo);
        // MSISDN is filled from the account only when FamilyCommonUtil returns account info.
        if (commonAccountInfo != null) {
            queryContentInfoReq.setMSISDN(commonAccountInfo.account);
        }
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryContentInfo";
        String jonStr = JsonUtil.object2JsonString(queryContentInfoReq);
        Logger.d(TAG, "jonStr = " + jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d(TAG, "QueryContentInfoRsp = " + e.getMessage());
                // Network failures report an empty message rather than the exception text.
                netCallback.onFailed("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Logger.d(TAG, "QueryContentInfoRsp = " + result);
                QueryContentInfoRsp queryContentInfoRsp =
                        JsonUtil.parseJsonObject(result, QueryContentInfoRsp.class);
                // getUserInfo() is read here, on the response path; after logout it is null and
                // the account is treated as empty.
                String account = CloudSdkAccountManager.getUserInfo() != null
                        ? CloudSdkAccountManager.getUserInfo().getAccount() : null;
                if (queryContentInfoRsp != null) {
                    Result queryContentInfoRspResult = queryContentInfoRsp.result;
                    if (queryContentInfoRspResult != null) {
                        String resultCode = queryContentInfoRspResult.getResultCode();
                        if ("0".equals(resultCode)) {
                            // A successful reply with no disk result or no signed-in account is
                            // still reported as success, with an empty list.
                            if (queryContentInfoRsp.getGetDiskResult() != null && !StringUtil.isEmpty(account)) {
                                List<ContentInfo> contentList =
                                        queryContentInfoRsp.getGetDiskResult().getContentList();
                                // The tag is the account followed by the album ID; account "u1"
                                // and album "p9" give "u1p9".
                                String preTag = account + photoID;
                                nodeCount = queryContentInfoRsp.getGetDiskResult().getNodeCount();
                                // Saved only after a successful load;
                                // AlbumCoverModel.queryContentInfo reads an album's sort type
                                // through FamilyCommonUtil.getAlbumDetailSortType.
                                FamilyCommonUtil.setAlbumDetailSortType(photoID, sortType);
                                for (ContentInfo info : contentList) {
                                    Exif exif = info.exif;
                                    // Uses the EXIF create time when EXIF is present and its time
                                    // is non-empty, otherwise the item's update time.
                                    info.setCreateTime(exif != null && !StringUtil.isEmpty(exif.createTime) ?
                                            info.exif.createTime
                                            : info.getUpdateTime());
                                    info.setPhoneTag(preTag);

                                }
                                netCallback.onSuccess(contentList);
                            } else {
                                List<ContentInfo> contentList = new ArrayList<>();
                                netCallback.onSuccess(contentList);
                            }
                        } else {
                            // Non-zero result codes pass to onFailed unchanged; a reply that does
                            // not parse or has no result calls neither method.
                            netCallback.onFailed(resultCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * catalogID is sent as the request's cloud ID, and the page info pairs a fixed 99 with the
     * caller's start; the raw reply goes to callback.
     */
    public void queryCloudPhoto(String catalogID, int start, Callback callback) {
        CommonAccountInfo commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        QueryCloudPhotoReq queryCloudPhotoReq = new QueryCloudPhotoReq();
        queryCloudPhotoReq.commonAccountInfo = commonAccountInfo;
        queryCloudPhotoReq.cloudID = catalogID;
        queryCloudPhotoReq.pageInfo = new PageInfo(99, start);
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryCloudPhoto";
        String jonStr = JsonUtil.object2JsonString(queryCloudPhotoReq);
        Logger.d(TAG, "jonStr = " + jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);

    }
}

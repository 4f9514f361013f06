/*
 * Drives an album detail screen. It deletes selected contents, loads album contents page by page
 * into the shared AlbumDetailCache, and queries the albums of a family. The delete and album
 * queries read the raw body string, log it, parse it and check for result code "0". Content
 * loading uses the model's own success and failure callback instead of raw HTTP handling, then
 * hands the view the whole cached list rather than just the new page.
 */
package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.data.McsNetRespone;
import com.chinamobile.mcloud.sdk.base.data.McsResult;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecontents.DeleteContentsRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.family.cache.AlbumDetailCache;
import com.chinamobile.mcloud.sdk.family.model.AlbumDetailModel;
import com.chinamobile.mcloud.sdk.family.util.IteratorsUtil;
import com.chinamobile.mcloud.sdk.family.view.IAlbumDetailView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class AlbumDetailPresenter {

    private IAlbumDetailView mIAlbumDetailView;
    private AlbumDetailModel mAlbumDetailModel;
    private Context mContext;

    public AlbumDetailPresenter(Context context, IAlbumDetailView iAlbumDetailView) {
        mIAlbumDetailView = iAlbumDetailView;
        mAlbumDetailModel = new AlbumDetailModel();
        mContext = context;

    }

    /**
     * Checks the network first. Without a connection only showNetError is called and no loading
     * message is shown.
     */
    public void deleteContentInfo(String photoId,String cloudId,List<String> contentIDs) {
        if (!NetworkUtil.isActiveNetworkConnected(mContext)) {
            mIAlbumDetailView.showNetError();
            return;
        }
        mIAlbumDetailView.showLoading("删除中....");
        mAlbumDetailModel.deletePhoto(photoId,cloudId, contentIDs, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mIAlbumDetailView.deleteContentsFailed();
                mIAlbumDetailView.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respStr = response.body().string();
                Logger.d("TAG", "QueryCloudPhotoRsp = " + respStr);
                // Parsed as DeleteContentsRsp but held as the McsNetRespone base type, since only
                // its result is read.
                McsNetRespone deleteContentsRsp = JsonUtil.parseJsonObject(respStr, DeleteContentsRsp.class);
                // Only a parsed reply with a result reaches deleteContentsSuccess or
                // deleteContentsFailed. hideLoading follows in every case.
                if (deleteContentsRsp != null) {
                    McsResult result = deleteContentsRsp.result;
                    if (result != null) {
                        String resultCode = result.getResultCode();
                        if ("0".equals(resultCode)) {
                            mIAlbumDetailView.deleteContentsSuccess();
                        } else {
                            mIAlbumDetailView.deleteContentsFailed();
                        }
                    }
                }
                mIAlbumDetailView.hideLoading();
            }
        });
    }

    /**
     * Makes no network check here; errors come back through onFailed with a message from the
     * model.
     */
    public void loadContentInfo(String photoID,int start,int totalCount,int pageIndex,boolean isHasUploading){
        mAlbumDetailModel.loadContentInfo(photoID,start,totalCount,pageIndex,new AlbumDetailModel.NetCallBack<Iterable<ContentInfo>>(){

            @Override
            public void onFailed(String msg) {
                mIAlbumDetailView.loadFail(msg);
                mIAlbumDetailView.hideLoading();
            }

            @Override
            public void onSuccess(Iterable<ContentInfo> contentInfos) {
                // A start of 1 marks a fresh first page. The item list is always cleared, but the
                // detail cache for photoID is cleared only when no upload is pending.
                if(start == 1) {
                    if(!isHasUploading) { // 没有上传任务时清空详情缓存
                        AlbumDetailCache.getInstance().clearDetailCache(photoID);
                    }
                    AlbumDetailCache.getInstance().clearAlbumDetailList();
                }
                // Adds this batch to the cache. The view then gets the full cached list, the
                // model's node count, and the number of items in this batch, counted by walking a
                // fresh iterator.
                AlbumDetailCache.getInstance().setAlbumDetailList(photoID,contentInfos,start,isHasUploading);
                mIAlbumDetailView.onLoadAlbumSuccess(AlbumDetailCache.getInstance().getAlbumDetailItemList(),mAlbumDetailModel.getNodeCount(),IteratorsUtil.size(contentInfos.iterator()));
                mIAlbumDetailView.hideLoading();
            }
        });
    }

    /**
     * When isFrist is true no loading message is shown. Neither callback below calls hideLoading.
     */
    public void queryCloudPhoto(String familyId, int mPageNum,boolean isFrist) {
        if (!isFrist){
            mIAlbumDetailView.showLoading("加载中...");
        }
        mAlbumDetailModel.queryCloudPhoto(familyId, mPageNum, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An empty code marks a transport failure, as opposed to a code returned by the
                // server.
                mIAlbumDetailView.queryCloudPhotoFailed("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respStr = response.body().string();
                Logger.d("TAG", "QueryCloudPhotoRsp = " + respStr);
                QueryCloudPhotoRsp queryCloudPhotoRsp = JsonUtil.parseJsonObject(respStr, QueryCloudPhotoRsp.class);
                if (queryCloudPhotoRsp != null) {
                    Result result = queryCloudPhotoRsp.result;
                    if (result != null) {
                        String resultCode = result.getResultCode();
                        if ("0".equals(resultCode)) {

                            mIAlbumDetailView.queryCloudPhotoSuccess(queryCloudPhotoRsp);
                        } else {
                            mIAlbumDetailView.queryCloudPhotoFailed(resultCode);
                        }
                    } else {
                        mIAlbumDetailView.queryCloudPhotoFailed("");
                    }
                } else {
                    mIAlbumDetailView.queryCloudPhotoFailed("");
                }
            }
        });
    }

}

/*
 * Backs an add-to-other-album screen with three requests: copying selected contents into another
 * family cloud album, querying the albums of a family cloud, and loading the whole family cloud
 * list. Each request first checks for an active network, shows a loading message, then parses the
 * JSON reply in an OkHttp callback. Only result code "0" counts as success. Any other server code
 * is passed to the view, and a failed call, unparsed body or missing result is reported with an
 * empty code. The family cloud query calls itself page after page, merging each page into
 * FamilyCloudCache, and tells the view only once the pages fetched cover the reported total.
 */
package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontents.CopyContentsRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.family.cache.FamilyCloudCache;
import com.chinamobile.mcloud.sdk.family.model.AddToOtherAlbumModel;
import com.chinamobile.mcloud.sdk.family.model.AlbumTabModel;
import com.chinamobile.mcloud.sdk.family.view.IAddToOtherAlbumView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class AddToOtherAlbumPresenter {

    private Context mContext;
    private IAddToOtherAlbumView mAlbumView;
    private AddToOtherAlbumModel mModel;
    /**
     * Serves only the album query; mModel handles the copy and the family cloud listing.
     */
    private AlbumTabModel albumTabModel;

    public AddToOtherAlbumPresenter(Context context, IAddToOtherAlbumView view) {
        this.mContext = context;
        this.mAlbumView = view;
        this.mModel = new AddToOtherAlbumModel();
        this.albumTabModel = new AlbumTabModel();
    }


    /**
     * 拷贝图片
     * @param familyID
     * @param cloudID
     * @param targetFamilyID 目标家庭云id
     * @param targetCloudID  目标相册id
     * @param contentIDs
     */
    public void copyContents(String familyID, String cloudID, String targetFamilyID, String targetCloudID, List<String> contentIDs) {
        // With no network the view gets showNetError and no loading message is shown, so nothing
        // has to be hidden.
        if(!NetworkUtil.isActiveNetworkConnected(mContext)){
            mAlbumView.showNetError();
            return;
        }
        mAlbumView.showLoading("添加中...");
        // The IDs are passed to the model as an array sized to the list, so contentIDs must not be
        // null.
        mModel.copyContents(familyID, cloudID, targetFamilyID, targetCloudID, contentIDs.toArray(new String[contentIDs.size()]), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An empty code marks a transport failure, as opposed to a code returned by the
                // server.
                mAlbumView.copyContentsFail("");
                mAlbumView.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply that does not parse into a response, or has no result, takes the same
                // empty-code failure path as a transport error.
                CopyContentsRsp copyContentsRsp = JsonUtil.parseObject(response, CopyContentsRsp.class);
                if(copyContentsRsp != null){
                    Result result = copyContentsRsp.result;
                    if(result != null){
                        String resultCode = result.getResultCode();
                        if("0".equals(resultCode)){
                            mAlbumView.copyContentsSuccess(copyContentsRsp);
                        }else{
                            mAlbumView.copyContentsFail(resultCode);
                        }
                    }else{
                        mAlbumView.copyContentsFail("");
                    }
                }else{
                    mAlbumView.copyContentsFail("");
                }
                // Runs after every branch above, so the loading message is cleared whichever view
                // callback fired.
                mAlbumView.hideLoading();
            }
        });
    }


    public void queryCloudPhoto(String familyID, int position) {
        if(!NetworkUtil.isActiveNetworkConnected(mContext)){
            mAlbumView.showNetError();
            return;
        }
        mAlbumView.showLoading("加载中...");
        // Only page 1 of the albums is requested. The caller's position is handed back unchanged
        // with either outcome, so the view can match the reply to the item that asked.
        albumTabModel.queryCloudPhoto(familyID, 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mAlbumView.queryCloudPhotoFail(position, "");
                mAlbumView.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                QueryCloudPhotoRsp queryCloudPhotoRsp = JsonUtil.parseObject(response, QueryCloudPhotoRsp.class);
                if(queryCloudPhotoRsp != null){
                    Result result = queryCloudPhotoRsp.result;
                    if(result != null){
                        String resultCode = result.getResultCode();
                        if("0".equals(resultCode)){
                            mAlbumView.queryCloudPhotoSuccess(queryCloudPhotoRsp, position);
                        }else{
                            mAlbumView.queryCloudPhotoFail(position, resultCode);
                        }
                    }else{
                        mAlbumView.queryCloudPhotoFail(position, "");
                    }
                }else{
                    mAlbumView.queryCloudPhotoFail(position, "");
                }
                mAlbumView.hideLoading();
            }
        });
    }

    public void queryFamilyCloud(PageInfo pageInfo){
        if(!NetworkUtil.isActiveNetworkConnected(mContext)){
            mAlbumView.showNetError();
            // Unlike the other methods, this one also hides loading here. A recursive call for a
            // later page reaches this point while the loading message from an earlier page is
            // still shown.
            mAlbumView.hideLoading();
            return;
        }
        mAlbumView.showLoading("加载中...");
        mModel.queryFamilyCloud(pageInfo, new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                mAlbumView.queryFamilyCloudFail("");
                mAlbumView.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                QueryFamilyCloudRsp rsp = JsonUtil.parseObject(response, QueryFamilyCloudRsp.class);
                if(rsp != null){
                    Result result = rsp.result;
                    if(result != null){
                        String resultCode = result.getResultCode();
                        if("0".equals(resultCode)){
                            // Page 1 replaces the cached list. A later page is appended to the
                            // cached list, and the merged list is stored back through this
                            // response, so pages must arrive in order starting from 1.
                            if(pageInfo.getPageNum() == 1){
                                FamilyCloudCache.setFamilyCloudList(rsp);
                            }else{
                                List<FamilyCloud> familyCloudList = FamilyCloudCache.getFamilyCloudList();
                                familyCloudList.addAll(rsp.familyCloudList);
                                rsp.familyCloudList = familyCloudList;
                                FamilyCloudCache.setFamilyCloudList(rsp);
                            }

                            // Stops when pageSize times pageNum reaches totalCount. For example,
                            // with size 20 and total 35, page 2 gives 40 >= 35 and finishes. With
                            // total 50, page 3 is requested next.
                            if(pageInfo.getPageSize() * pageInfo.getPageNum() >= rsp.totalCount){
                                // For a later page, rsp now carries the merged list of every page
                                // fetched, not just the last one.
                                mAlbumView.queryFamilyCloudSuccess(rsp);
                                mAlbumView.hideLoading();
                            }else{
                                // Loading is not hidden here, so one loading message stays up
                                // across all page requests until the last page or a failure.
                                queryFamilyCloud(new PageInfo(pageInfo.getPageSize(), pageInfo.getPageNum() + 1));
                            }

                        }else{
                            mAlbumView.queryFamilyCloudFail(resultCode);
                            mAlbumView.hideLoading();
                        }
                    }else{
                        mAlbumView.queryFamilyCloudFail("");
                        mAlbumView.hideLoading();
                    }
                }else{
                    mAlbumView.queryFamilyCloudFail("");
                    mAlbumView.hideLoading();
                }
            }
        });
    }
}

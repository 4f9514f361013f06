/*
 * Loads the data for the album tab: the albums of a family cloud and the movie content list of a
 * cloud. Both requests check for a network first, log the raw reply, and treat result code "0" as
 * success. For two specific result codes, the album query does not report an error but picks
 * another family cloud from the cached list and asks the view to switch to it. The view is shown
 * "not found" when no other family cloud is available.
 */
package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.data.McsResult;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.family.cache.FamilyCloudCache;
import com.chinamobile.mcloud.sdk.family.model.AlbumTabModel;
import com.chinamobile.mcloud.sdk.family.movie.util.MovieCommonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IAlbumTabView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlbumTabPresenter {

    private String TAG = "AlbumTabPresenter";
    private IAlbumTabView mAlbumTabView;
    private AlbumTabModel mAlbumTabModel;
    private Context mContext;
    public AlbumTabPresenter(Context mContext, IAlbumTabView view){
        this.mContext = mContext;
        this.mAlbumTabView = view;
        mAlbumTabModel = new AlbumTabModel();
    }

    /**
     * Removes the entry whose cloudID equals curFamilyCloud from the given list, changing the list
     * in place, and returns the first remaining cloudID. It returns "" when the list is null,
     * empty or left empty. For example, [A, B, C] with B becomes [A, C] and returns A. When the ID
     * is absent, the first entry is returned.
     */
    private String getNextFamilyCloud(String curFamilyCloud, List<FamilyCloud> familyCloudList){
        if(familyCloudList == null || familyCloudList.size() <= 0){
            return "";
        }
        int deleteIndex = -1;
        for(int i = 0;i < familyCloudList.size();i++){
            if(curFamilyCloud.equals(familyCloudList.get(i).cloudID)){
                deleteIndex = i;
                break;
            }
        }
        if(deleteIndex != -1){
            familyCloudList.remove(deleteIndex);
        }
        if(familyCloudList.size() > 0){
            return familyCloudList.get(0).cloudID;
        }
        return "";
    }

    public void queryCloudPhoto(String familyId, int mPageNum) {
        if(!NetworkUtil.isActiveNetworkConnected(mContext)){
            mAlbumTabView.showNetErrorView();
            return;
        }
        mAlbumTabModel.queryCloudPhoto(familyId, mPageNum, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mAlbumTabView.getAlbumFailure("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respStr = response.body().string();
                Logger.d(TAG, "QueryCloudPhotoRsp = " + respStr);
                QueryCloudPhotoRsp queryCloudPhotoRsp = JsonUtil.parseJsonObject(respStr, QueryCloudPhotoRsp.class);
                if(queryCloudPhotoRsp != null){
                    Result result = queryCloudPhotoRsp.result;
                    if(result != null){
                        String resultCode = result.getResultCode();
                        if("0".equals(resultCode)){
                            List<CloudPhoto> cloudPhotoList = queryCloudPhotoRsp.getCloudPhotoList();
                            // An empty album list on page 1 shows the empty view. On a later page
                            // it reaches no view callback at all.
                            if (cloudPhotoList == null || cloudPhotoList.isEmpty()){
                                if (mPageNum == 1) {
                                    mAlbumTabView.familyEmptyView();
                                    return;
                                }
                            }else{
                                mAlbumTabView.hasAlbumsView(cloudPhotoList);
                                return;
                            }

                        }else if("1809012303".equals(resultCode) || "1809011501".equals(resultCode)){
                            String nextFamily = getNextFamilyCloud(familyId, FamilyCloudCache.getFamilyCloudList());
                            // The current family cloud ID is taken as "" when none is set, so the
                            // comparison below is never made against null.
                            String curFamilyCloud = FamilyCommonUtil.getFamilyCloud() == null ? "" : FamilyCommonUtil.getFamilyCloud().cloudID;
                            // Switches only to a cloud that exists and differs from the current
                            // one. For example, cache [A, B] with familyId A and current A removes
                            // A and switches to B. Cache [A] leaves nothing, so the view shows not
                            // found.
                            if(!StringUtil.isEmpty(nextFamily) && !nextFamily.equals(curFamilyCloud)){
                                mAlbumTabView.changeFamilyCloud(nextFamily);
                            }else{
                                mAlbumTabView.showFamilyCloudNotFound();
                            }
                        }else{
                            mAlbumTabView.getAlbumFailure(resultCode);
                        }
                    }else{
                        mAlbumTabView.getAlbumFailure("");
                    }
                }else{
                    mAlbumTabView.getAlbumFailure("");
                }
            }
        });
    }

    public void queryMovieContentList(String mCloudId,int type){
        if(!NetworkUtil.isActiveNetworkConnected(mContext)){
            mAlbumTabView.showNetErrorView();
            return;
        }
        mAlbumTabModel.queryContentList(mCloudId,type,new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                mAlbumTabView.getMovieListFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respStr = response.body().string();
                Logger.d(TAG, "QueryCloudPhotoRsp = " + respStr);
                QueryContentListRsp queryContentListRsp = JsonUtil.parseJsonObject(respStr, QueryContentListRsp.class);
                if(queryContentListRsp != null){
                    McsResult result = queryContentListRsp.result;
                    if(result != null){
                        String resultCode = result.getResultCode();
                        if("0".equals(resultCode)){
                            // The movie path from the reply is stored before the view is called,
                            // whatever the list holds.
                            MovieCommonUtil.setCloudMoviePath(queryContentListRsp.path);
                            List<CloudContent> list = queryContentListRsp.cloudContentList;
                            // A missing list is replaced by an empty one, so getMovieListSuccess
                            // never receives null.
                            if (list != null) {
                                mAlbumTabView.getMovieListSuccess(list);
                            } else {
                                mAlbumTabView.getMovieListSuccess(new ArrayList<>());
                            }
                        }else{
                            // No code is passed for movie list failures, so every failure reaches
                            // the view the same way.
                            mAlbumTabView.getMovieListFail();
                        }
                    }else{
                        mAlbumTabView.getMovieListFail();
                    }
                }else{
                    mAlbumTabView.getMovieListFail();
                }
            }
        });
    }

}

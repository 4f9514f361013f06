/*
 * Creates a family album through AlbumCreateModel and reports the outcome to the view. The
 * isRequest flag drops any call made while another is pending, and every exit path clears it. The
 * view always receives a response object on failure: the parsed reply when there is one, otherwise
 * a newly built empty one.
 */
package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto.CreateCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.family.model.AlbumCreateModel;
import com.chinamobile.mcloud.sdk.family.view.IAlbumCreateView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

public class AlbumCreatePresenter {

    private Context mContext;
    private IAlbumCreateView mView;
    private AlbumCreateModel mModel;
    /**
     * True from the start of a create call until its callback runs or the pre-check rejects it.
     * Repeated calls in that window return with no effect.
     */
    private boolean isRequest = false;
    public AlbumCreatePresenter(Context context, IAlbumCreateView iView){
        this.mContext = context;
        this.mView = iView;
        mModel = new AlbumCreateModel();
    }

    public void createFamilyAlbum(String albumName, String albumDesc){
        if(isRequest){
            return;
        }
        isRequest = true;
        // When this check fails, the flag is cleared and the method returns without telling the
        // view anything.
        if (!SystemUtil.isCanRequest(mContext)){
            isRequest = false;
            return;
        }
        mModel.createFamilyAlbum(albumName, albumDesc, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isRequest = false;
                mView.createFamilyAlbumFailed(new CreateCloudPhotoRsp());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Cleared before parsing, so each reply, whether success or failure, lets the next
                // create call go through.
                isRequest = false;
                CreateCloudPhotoRsp createCloudPhotoRsp = JsonUtil.parseObject(response, CreateCloudPhotoRsp.class);
                if(createCloudPhotoRsp != null){
                    Result result = createCloudPhotoRsp.result;
                    if(result != null){
                        String resultCode = result.getResultCode();
                        if("0".equals(resultCode)){
                            mView.createFamilyAlbumSuccess(createCloudPhotoRsp);
                        }else{
                            // A non-"0" code and a missing result both hand over the parsed reply,
                            // so the view can read whatever it holds.
                            mView.createFamilyAlbumFailed(createCloudPhotoRsp);
                        }
                    }else{
                        mView.createFamilyAlbumFailed(createCloudPhotoRsp);
                    }
                }else{
                    // A new empty response is used so the view never receives null.
                    mView.createFamilyAlbumFailed(new CreateCloudPhotoRsp());
                }
            }
        });
    }
}

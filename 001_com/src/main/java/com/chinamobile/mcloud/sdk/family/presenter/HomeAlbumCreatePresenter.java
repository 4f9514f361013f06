/*
 * Creates a named family album inside a cloud and reports the outcome to an IAlbumCreateView,
 * using an AlbumCreateModel built in the constructor. Every path through createFamilyAlbum ends in
 * exactly one view call.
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

public class HomeAlbumCreatePresenter {

    private Context mContext;
    private AlbumCreateModel mModel;

    private IAlbumCreateView mView;

    public HomeAlbumCreatePresenter(Context context, IAlbumCreateView view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new AlbumCreateModel();
    }

    /**
     * A refused isCanRequest check and a transport failure both report
     * createFamilyAlbumFailed(null). Failures that come from a reply pass the parsed rsp, which is
     * itself null when the body does not parse, so the view must null-check its argument.
     */
    public void createFamilyAlbum(String cloudId,String name) {
        if (!SystemUtil.isCanRequest(mContext)) {
            mView.createFamilyAlbumFailed(null);
            return;
        }

        mModel.createFamilyAlbum(cloudId,name, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.createFamilyAlbumFailed(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                CreateCloudPhotoRsp rsp = JsonUtil.parseObject(response, CreateCloudPhotoRsp.class);
                if (rsp != null && rsp.result != null) {
                    Result result = rsp.result;
                    // Any result code other than "0" is a failure, and the view still receives the
                    // reply so it can inspect that code.
                    if ("0".equals(result.getResultCode())) {
                        mView.createFamilyAlbumSuccess(rsp);
                    } else {
                        mView.createFamilyAlbumFailed(rsp);
                    }
                } else {
                    mView.createFamilyAlbumFailed(rsp);
                }
            }
        });
    }
}

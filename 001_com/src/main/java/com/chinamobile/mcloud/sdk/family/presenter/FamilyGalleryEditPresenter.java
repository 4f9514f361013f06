package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.family.model.FamilyGalleryEditModel;
import com.chinamobile.mcloud.sdk.family.view.IFamilyGalleryEditView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

/** Renaming or deleting a family album. */
public class FamilyGalleryEditPresenter {
    private final Context mContext;
    private final IFamilyGalleryEditView mView;
    private final FamilyGalleryEditModel mModel = new FamilyGalleryEditModel();

    public FamilyGalleryEditPresenter(Context context, IFamilyGalleryEditView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void modifyCloudPhoto(String cloudId, String photoId, String photoName) {
        if (!SystemUtil.isCanRequest(mContext)) {
            mView.showNetError();
            return;
        }
        mView.showLoading("");
        mModel.modifyCloudPhoto(cloudId, photoId, photoName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.hideLoading();
                mView.modifyCloudPhotoFailed("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                mView.hideLoading();
                BaseRsp rsp = JsonUtil.parseObject(response, BaseRsp.class);
                if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                    mView.modifyCloudPhotoSuccess();
                } else {
                    mView.modifyCloudPhotoFailed(rsp == null || rsp.result == null ? "" : rsp.result.getResultCode());
                }
            }
        });
    }

    public void deleteCloudPhoto(String cloudId, String photoId) {
        if (!SystemUtil.isCanRequest(mContext)) {
            mView.showNetError();
            return;
        }
        mView.showLoading("");
        mModel.deleteCloudPhoto(cloudId, photoId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.hideLoading();
                mView.deleteCloudPhotoFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                mView.hideLoading();
                BaseRsp rsp = JsonUtil.parseObject(response, BaseRsp.class);
                if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                    mView.deleteCloudPhotoSuccess();
                } else {
                    mView.deleteCloudPhotoFailed();
                }
            }
        });
    }
}

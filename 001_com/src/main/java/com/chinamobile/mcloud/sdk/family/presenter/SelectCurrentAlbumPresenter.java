/*
 * Loads one page of cloud photo albums for a family and steps an ISelectAlbumView through loading,
 * the result, and hiding the loading state. The request goes through a SelectCurrentAlbumModel.
 * The view sees showLoading first and hideLoading after the outcome callback.
 */
package com.chinamobile.mcloud.sdk.family.presenter;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.family.model.SelectCurrentAlbumModel;
import com.chinamobile.mcloud.sdk.family.view.ISelectAlbumView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

public class SelectCurrentAlbumPresenter {

    private ISelectAlbumView mIView;

    private SelectCurrentAlbumModel mModel;

    public SelectCurrentAlbumPresenter(ISelectAlbumView view) {
        mIView = view;
        mModel = new SelectCurrentAlbumModel();
    }

    /**
     * pageNum is passed to the model unchanged. A failure passes the server's result code when one
     * exists, and an empty string when the request failed or the reply had no result, so "" marks
     * a transport or parse failure.
     */
    public void queryCloudPhotoInfo(String familyId,int pageNum){

        mIView.showLoading();

        mModel.queryCloudPhotoInfo(familyId,pageNum, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mIView.onQueryCouldPhotoInfoFail("");

                mIView.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read once as a string, so the same text serves both the log line and
                // the parser.
                String jsonData = response.body().string();

                Logger.d("TAG", "QueryCloudPhotoRsp = " + jsonData);

                QueryCloudPhotoRsp queryCloudPhotoRsp = JsonUtil.parseJsonObject(jsonData, QueryCloudPhotoRsp.class);

                if (queryCloudPhotoRsp != null && queryCloudPhotoRsp.result != null) {
                    String resultCode = queryCloudPhotoRsp.result.getResultCode();

                    // Only "0" is success; any other code is forwarded as-is so the view can react
                    // to it.
                    if ("0".equals(resultCode)) {

                        mIView.onQueryCloudPhotoInfoSuccess(queryCloudPhotoRsp);
                    } else {
                        mIView.onQueryCouldPhotoInfoFail(resultCode);
                    }
                } else {
                    mIView.onQueryCouldPhotoInfoFail("");
                }

                // Runs after either outcome call, so the view gets its result before loading is
                // hidden.
                mIView.hideLoading();

            }
        });

    }


}

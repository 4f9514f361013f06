package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud.CreateFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudmember.ModifyCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyfamilycloud.ModifyFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.family.model.FamilyCreateEditModel;
import com.chinamobile.mcloud.sdk.family.view.IFamilyCreateEditView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

/**
 * Making or renaming a family cloud, one's nickname in it, and the family space left. A failure
 * passes the answer on, or null when there is none.
 */
public class FamilyCreateEditPresenter {
    private final Context mContext;
    private final IFamilyCreateEditView mView;
    private final FamilyCreateEditModel mModel = new FamilyCreateEditModel();

    public FamilyCreateEditPresenter(Context context, IFamilyCreateEditView view) {
        this.mContext = context;
        this.mView = view;
    }

    private static boolean isSuccess(BaseRsp rsp) {
        return rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode());
    }

    public void createFamily(String name) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        mModel.createFamily(name, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.createFamilyFailed(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                CreateFamilyCloudRsp rsp = JsonUtil.parseObject(response, CreateFamilyCloudRsp.class);
                if (isSuccess(rsp)) {
                    mView.createFamilySuccess(rsp);
                } else {
                    mView.createFamilyFailed(rsp);
                }
            }
        });
    }

    public void modifyFamily(String name, String cloudId) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        mModel.modifyFamily(name, cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.modifyFamilyFailed(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ModifyFamilyCloudRsp rsp = JsonUtil.parseObject(response, ModifyFamilyCloudRsp.class);
                if (isSuccess(rsp)) {
                    mView.modifyFamilySuccess(rsp);
                } else {
                    mView.modifyFamilyFailed(rsp);
                }
            }
        });
    }

    public void modifyMember(String nickName, String cloudId) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        mModel.modifyMember(nickName, cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.modifyMemberFailed(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ModifyCloudMemberRsp rsp = JsonUtil.parseObject(response, ModifyCloudMemberRsp.class);
                if (isSuccess(rsp)) {
                    mView.modifyMemberSuccess(rsp);
                } else {
                    mView.modifyMemberFailed(rsp);
                }
            }
        });
    }

    /** The family space's size and use, shown as the space left. */
    public void queryFamilyDiskInfo() {
        mModel.queryFamilyDiskInfo(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.queryFamilyDiskInfoFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                GetUserInfoRsp rsp = JsonUtil.parseObject(response, GetUserInfoRsp.class);
                if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                    mView.queryFamilyDiskInfoSuccess(rsp);
                } else {
                    mView.queryFamilyDiskInfoFailed();
                }
            }
        });
    }
}

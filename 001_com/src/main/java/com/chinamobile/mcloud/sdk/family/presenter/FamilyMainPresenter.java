package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createclouddoc.CreateCloudDocRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit.QueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.model.MainModel;
import com.chinamobile.mcloud.sdk.family.view.IMainView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

/**
 * The family cloud home's requests (through MainModel): each answer goes to one success or failure
 * callback of the view.
 */
public class FamilyMainPresenter {
    /** The name of the new folder is taken or not allowed: the dialog is shown again. */
    private static final String CODE_SENSITIVE_NAME = "1809012000";
    private final Context mContext;
    private final IMainView mView;
    private final MainModel mModel = new MainModel();

    public FamilyMainPresenter(Context context, IMainView view) {
        this.mContext = context;
        this.mView = view;
    }

    private static boolean isSuccess(BaseRsp rsp) {
        return rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode());
    }

    /** The account's family clouds; with an id, that one is asked for. */
    public void queryFamilyCloud(String cloudId) {
        mModel.queryFamilyCloud(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.queryFamilyCloudFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                QueryFamilyCloudRsp rsp = JsonUtil.parseObject(response, QueryFamilyCloudRsp.class);
                if (isSuccess(rsp)) {
                    mView.queryFamilyCloudSuccess(rsp);
                } else {
                    mView.queryFamilyCloudFail();
                }
            }
        });
    }

    public void queryCloudMember(String cloudId, PageInfo pageInfo) {
        mModel.queryCloudMember(cloudId, pageInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.queryCloudMemberFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                QueryCloudMemberRsp rsp = JsonUtil.parseObject(response, QueryCloudMemberRsp.class);
                if (isSuccess(rsp)) {
                    mView.queryCloudMemberSuccess(rsp);
                } else {
                    mView.queryCloudMemberFail();
                }
            }
        });
    }

    public void queryBenefit(String cloudId) {
        mModel.queryBenefit(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.queryBenefitFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                QueryAvailableBenefitRsp rsp = JsonUtil.parseObject(response, QueryAvailableBenefitRsp.class);
                if (rsp != null && rsp.isSuccess()) {
                    mView.queryBenefitSuccess(rsp);
                } else {
                    mView.queryBenefitFailed();
                }
            }
        });
    }

    /** How many members the cloud may have (benefit R003); nothing is reported when it is not known. */
    public void requestMemberLimit(String cloudId) {
        mModel.queryBenefit(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                QueryAvailableBenefitRsp rsp = JsonUtil.parseObject(response, QueryAvailableBenefitRsp.class);
                if (rsp != null && rsp.isSuccess() && rsp.memberBenefitMap != null && rsp.memberBenefitMap.R003 != null) {
                    try {
                        mView.requestMemberLimitSuccess(Integer.parseInt(rsp.memberBenefitMap.R003));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void queryWeChatInvitation(String cloudId) {
        mModel.queryWeChatInvitation(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.queryWeChatInvitationFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                WechatInvitationRsp rsp = JsonUtil.parseObject(response, WechatInvitationRsp.class);
                if (isSuccess(rsp)) {
                    mView.queryWeChatInvitationSuccess(rsp);
                } else {
                    mView.queryWeChatInvitationFailed();
                }
            }
        });
    }

    /** A new folder of the cloud's files, in the folder at path. */
    public void createCatalogExt(String cloudId, String name, String path) {
        mModel.createCatalogExt(cloudId, name, path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.createCatalogExtFail(mContext.getString(R.string.Create_failed_please_try_again_later));
            }

            @Override
            public void onResponse(Call call, Response response) {
                CreateCloudDocRsp rsp = JsonUtil.parseObject(response, CreateCloudDocRsp.class);
                if (isSuccess(rsp)) {
                    mView.createCatalogExtSuccess(rsp.getCatalogInfo());
                } else if (rsp != null && rsp.result != null && CODE_SENSITIVE_NAME.equals(rsp.result.getResultCode())) {
                    mView.createCatalogExtFail(mContext.getString(R.string.cloud_sensitive_word_error_re_enter));
                    mView.reDisplayCreateNewFolderDialog();
                } else {
                    mView.createCatalogExtFail(mContext.getString(R.string.Create_failed_please_try_again_later));
                }
            }
        });
    }
}

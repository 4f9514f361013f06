/*
 * Drives a family-cloud settings screen. Each public method sends one request through a
 * FamilySettingModel built in the constructor and maps the reply onto a success or failure call on
 * the IFamilySettingView. Most methods first check SystemUtil.isCanRequest with the stored Context
 * and return silently when it refuses; hideFamilyOnTv and requestMemberLimit skip that check.
 * Methods that show the shared ProgressUtil spinner dismiss it in every callback before touching
 * the view. A reply counts as success only when it parses, carries a result, and that result's
 * code is the string "0".
 */
package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletefamilycloud.DeleteFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.hidefamilycloudontv.HideFamilyCloudOnTVRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit.QueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.quitfamilycloud.QuitFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.ProgressUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.family.model.FamilySettingModel;
import com.chinamobile.mcloud.sdk.family.view.IFamilySettingView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

public class FamilySettingPresenter {
    /**
     * Receives every outcome from the network callbacks and is kept for the presenter's whole
     * lifetime.
     */
    private IFamilySettingView mView;
    /**
     * Read only by the isCanRequest gate, before a request is sent.
     */
    private Context mContext;

    /**
     * Created once per presenter; every request in this class goes through it.
     */
    private FamilySettingModel model;

    public FamilySettingPresenter(Context context, IFamilySettingView view) {
        this.mContext = context;
        this.mView = view;

        model = new FamilySettingModel();
    }

    /**
     * Deletes the family cloud with the given id. The spinner is shown only after the gate passes,
     * so a refused request leaves nothing to dismiss. A transport failure hides the spinner but
     * tells the view nothing. A reply that does not parse, or has no result, also reaches neither
     * view method.
     */
    public void deleteFamily(String cloudId) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }

        ProgressUtil.getInstance().showProgress();

        model.deleteFamily(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ProgressUtil.getInstance().dismissProgress();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Dismissed before parsing, so the spinner goes away even when the reply turns out
                // to be unusable.
                ProgressUtil.getInstance().dismissProgress();
                DeleteFamilyCloudRsp rsp = JsonUtil.parseObject(response, DeleteFamilyCloudRsp.class);
                if (rsp != null && rsp.result != null) {
                    Result result = rsp.result;
                    // Only the code "0" counts as success; any other code, including a null one,
                    // goes to deleteFamilyFailed.
                    if ("0".equals(result.getResultCode())) {
                        mView.deleteFamilySuccess(rsp);
                    } else {
                        mView.deleteFamilyFailed();
                    }
                }
            }
        });
    }

    /**
     * Sets the TV-visibility flag for a family cloud, passing hideFlag to the model unchanged.
     * Unlike most calls here, it has no isCanRequest check and no spinner. A transport failure
     * only prints the stack trace.
     */
    public void hideFamilyOnTv(String cloudId, int hideFlag) {
        model.hideFamilyOnTv(cloudId, hideFlag, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                HideFamilyCloudOnTVRsp rsp = JsonUtil.parseObject(response, HideFamilyCloudOnTVRsp.class);
                if (rsp != null && rsp.result != null) {
                    if ("0".equals(rsp.result.getResultCode())) {
                        mView.hideFamilyOnTvSuccess(rsp);
                    } else {
                        mView.hideFamilyOnTvFailed();
                    }
                }
            }
        });
    }

    /**
     * Loads the page of members chosen by pageInfo, with no spinner. Past the gate, every outcome
     * reaches the view: a network failure, an unparsable reply, a missing result and a non-"0"
     * code all call queryMembersFailed.
     */
    public void queryMembers(String cloudId, PageInfo pageInfo) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        model.queryMembers(cloudId, pageInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mView.queryMembersFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                QueryCloudMemberRsp rsp = JsonUtil.parseObject(response, QueryCloudMemberRsp.class);
                if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                    mView.queryMembersSuccess(rsp);
                } else {
                    mView.queryMembersFailed();
                }
            }
        });
    }

    /**
     * Fetches the WeChat invitation for the cloud while the spinner shows. On a transport failure
     * the spinner is dismissed but the view hears nothing. Any reply, usable or not, ends in
     * exactly one of the two view calls.
     */
    public void queryWeChatInvitation(String cloudId) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        ProgressUtil.getInstance().showProgress();
        model.queryWeChatInvitation(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ProgressUtil.getInstance().dismissProgress();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressUtil.getInstance().dismissProgress();
                WechatInvitationRsp rsp = JsonUtil.parseObject(response, WechatInvitationRsp.class);
                if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                    mView.queryWeChatInvitationSuccess(rsp);
                } else {
                    mView.queryWeChatInvitationFailed();
                }
            }
        });
    }

    /**
     * Leaves the family cloud, following the same pattern as deleteFamily. A null reply or a
     * missing result therefore produces no view call.
     */
    public void quitFamily(String cloudId) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        ProgressUtil.getInstance().showProgress();
        model.quitFamily(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ProgressUtil.getInstance().dismissProgress();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressUtil.getInstance().dismissProgress();
                QuitFamilyCloudRsp rsp = JsonUtil.parseObject(response, QuitFamilyCloudRsp.class);
                if (rsp != null && rsp.result != null) {
                    Result result = rsp.result;
                    if ("0".equals(result.getResultCode())) {
                        mView.quitFamilySuccess(rsp);
                    } else {
                        mView.quitFamilyFailed();
                    }
                }
            }
        });
    }

    /**
     * Reads the member limit from the benefit query and passes it to the view as an int, without
     * an isCanRequest gate. Example: R003 = "8" gives requestMemberLimitSuccess(8). A missing map,
     * a missing R003, or text such as "8.5" shows the fixed error toast instead.
     */
    public void requestMemberLimit(String cloudId) {
        ProgressUtil.getInstance().showProgress();

        // Uses the SDK's typed CloudSdkCallback, so onSuccess receives an already-typed reply and
        // failures arrive through onError rather than as an IOException.
        model.requestBenefit(cloudId, new CloudSdkCallback<QueryAvailableBenefitRsp>() {
            @Override
            public void onSuccess(QueryAvailableBenefitRsp rsp, String errorCode, Response response) {
                ProgressUtil.getInstance().dismissProgress();
                if (rsp.memberBenefitMap == null ||
                        rsp.memberBenefitMap.R003 == null) {
                    showErrorToast("请求失败,请稍后重试");
                    return;
                }
                // parseInt rejects non-integer text; catching NumberFormatException turns that
                // case into the same toast as a missing value.
                try {
                    mView.requestMemberLimitSuccess(Integer.parseInt(rsp.memberBenefitMap.R003));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showErrorToast("请求失败,请稍后重试");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Response response) {
                // Every error code leads to the same toast; errorCode and errorMessage are not
                // shown to the user.
                ProgressUtil.getInstance().dismissProgress();
                showErrorToast("请求失败,请稍后重试");
            }
        });
    }
}

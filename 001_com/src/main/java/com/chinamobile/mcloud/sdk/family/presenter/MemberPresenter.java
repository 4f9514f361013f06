/*
 * Backs a member-list screen with three requests sent through a MemberModel: a paged member query,
 * a WeChat invitation lookup and the member-limit benefit query. Results go to the IMemberView,
 * and success means a parsed reply whose result code is "0". The first two requests are gated by
 * SystemUtil.isCanRequest and return silently when refused. The limit query is not gated, but it
 * shows the shared ProgressUtil spinner, as the invitation lookup does.
 */
package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit.QueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.ProgressUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.family.model.MemberModel;
import com.chinamobile.mcloud.sdk.family.view.IMemberView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

public class MemberPresenter {
    private IMemberView mView;
    /**
     * Read only by the isCanRequest gate.
     */
    private Context mContext;

    private MemberModel mModel;

    public MemberPresenter(Context context, IMemberView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new MemberModel();
    }

    /**
     * Shows no spinner. Past the gate, every outcome calls the view, with all kinds of failure
     * folded into queryMembersFailed.
     */
    public void queryMembers(String cloudId, PageInfo pageInfo) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        mModel.queryMembers(cloudId, pageInfo, new Callback() {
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
     * The spinner is shown only once the gate passes. Any reply ends in one view call, success or
     * failure.
     */
    public void queryWeChatInvitation(String cloudId) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        ProgressUtil.getInstance().showProgress();
        mModel.queryWeChatInvitation(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A transport failure only clears the spinner; the view gets no failed call in
                // that case.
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
     * R003 is parsed as a base-10 int. For example, "12" yields requestMemberLimitSuccess(12),
     * while a missing value or "12a" shows the fixed error toast.
     */
    public void requestMemberLimit(String cloudId) {
        ProgressUtil.getInstance().showProgress();

        mModel.requestBenefit(cloudId, new CloudSdkCallback<QueryAvailableBenefitRsp>() {
            @Override
            public void onSuccess(QueryAvailableBenefitRsp rsp, String errorCode, Response response) {
                // Dismissed first, so every later branch, including the early return, leaves no
                // spinner behind.
                ProgressUtil.getInstance().dismissProgress();
                if (rsp.memberBenefitMap == null ||
                        rsp.memberBenefitMap.R003 == null) {
                    showErrorToast("请求失败,请稍后重试");
                    return;
                }
                try {
                    mView.requestMemberLimitSuccess(Integer.parseInt(rsp.memberBenefitMap.R003));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showErrorToast("请求失败,请稍后重试");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Response response) {
                // All error codes map to the same toast after the spinner is cleared.
                ProgressUtil.getInstance().dismissProgress();
                showErrorToast("请求失败,请稍后重试");
            }
        });
    }
}

/*
 * Serves a family switcher: it pages through the user's family clouds, loads a cloud's members,
 * looks up a WeChat invitation and reads the member limit, all through a SwitchFamilyModel. Each
 * successful family-list page is also written to the static FamilyCloudCache. Page 1 replaces the
 * cache and later pages are appended, so pages must be requested in order from 1 for the cache to
 * match what the view has shown. Gated methods return silently when SystemUtil.isCanRequest
 * refuses; the member-limit query is not gated.
 */
package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit.QueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.ProgressUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.family.cache.FamilyCloudCache;
import com.chinamobile.mcloud.sdk.family.model.SwitchFamilyModel;
import com.chinamobile.mcloud.sdk.family.view.ISwitchFamilyView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

public class SwitchFamilyPresenter {
    /**
     * Used only by the isCanRequest checks.
     */
    private Context mContext;
    private ISwitchFamilyView mView;
    private SwitchFamilyModel mModel;

    public SwitchFamilyPresenter(Context context, ISwitchFamilyView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new SwitchFamilyModel();
    }

    /**
     * A reply is a success only if it parses, has a result and has code "0". Everything else,
     * including a transport error, calls queryMemberFailed.
     */
    public void queryCloudMember(String cloudId, PageInfo pageInfo) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        mModel.queryCloudMember(cloudId, pageInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mView.queryMemberFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                QueryCloudMemberRsp rsp = JsonUtil.parseObject(response, QueryCloudMemberRsp.class);
                if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                    mView.queryMemberSuccess(rsp);
                } else {
                    mView.queryMemberFailed();
                }
            }
        });
    }

    public void queryWeChatInvitation(String cloudId) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        ProgressUtil.getInstance().showProgress();
        mModel.queryWeChatInvitation(cloudId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // On a transport failure only the spinner is cleared; the view is not told.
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
     * Requests one page of family clouds. Unlike the invitation lookup, a transport failure here
     * both dismisses the spinner and calls familyListFailed, so every path past the gate reaches
     * the view exactly once.
     */
    public void requestFamilyList(PageInfo pageInfo) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        ProgressUtil.getInstance().showProgress();


        mModel.requestFamilyList(pageInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ProgressUtil.getInstance().dismissProgress();
                mView.familyListFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressUtil.getInstance().dismissProgress();

                QueryFamilyCloudRsp rsp = JsonUtil.parseObject(response, QueryFamilyCloudRsp.class);
                if (rsp != null && rsp.result != null) {
                    Result result = rsp.result;
                    if ("0".equals(result.getResultCode())) {
                        // pageInfo is read when the reply arrives, so the page number checked is
                        // whatever the shared PageInfo holds at that moment. Page 1 replaces the
                        // cached reply wholesale, dropping any earlier pages.
                        if (pageInfo.getPageNum() == 1) {
                            FamilyCloudCache.setFamilyCloudList(rsp);
                        } else {
                            // later pages are appended to the cached list
                            QueryFamilyCloudRsp cacheRsp = FamilyCloudCache.getQueryFamilyCloudRsp();
                            // Example: if the cache holds 10 clouds from page 1 and page 2 brings
                            // 5, the cache then holds 15. If there is no cached reply yet, this
                            // page becomes the cache on its own.
                            if (cacheRsp != null) {
                                // A cached reply whose list is null first gets an empty list, so
                                // addAll has a target.
                                if (cacheRsp.familyCloudList == null) {
                                    cacheRsp.familyCloudList = new ArrayList<>();
                                }
                                if (rsp.familyCloudList != null) {
                                    cacheRsp.familyCloudList.addAll(rsp.familyCloudList);
                                }
                                // The merged reply is stored back so later readers of the cache
                                // see every page so far.
                                FamilyCloudCache.setFamilyCloudList(cacheRsp);
                            } else {
                                FamilyCloudCache.setFamilyCloudList(rsp);
                            }
                        }
                        // The view receives only this page's reply, not the merged cache.
                        mView.familyListSuccess(rsp);
                    } else {
                        mView.familyListFailed();
                    }
                } else {
                    mView.familyListFailed();
                }
            }
        });
    }

    /**
     * Shows the spinner without an isCanRequest check. A numeric R003 such as "20" reaches the
     * view as 20. A missing map or value, or non-numeric text, shows the fixed error toast
     * instead.
     */
    public void requestMemberLimit(String cloudId) {
        ProgressUtil.getInstance().showProgress();

        mModel.requestBenefit(cloudId, new CloudSdkCallback<QueryAvailableBenefitRsp>() {
            @Override
            public void onSuccess(QueryAvailableBenefitRsp rsp, String errorCode, Response response) {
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
                // Errors of any code end in the same toast once the spinner is dismissed.
                ProgressUtil.getInstance().dismissProgress();
                showErrorToast("请求失败,请稍后重试");
            }
        });
    }
}

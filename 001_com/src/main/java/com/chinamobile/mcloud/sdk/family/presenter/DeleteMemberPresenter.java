package com.chinamobile.mcloud.sdk.family.presenter;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember.DeleteCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.family.model.DeleteMemberModel;
import com.chinamobile.mcloud.sdk.family.view.IDeleteMemberView;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.List;

/** The requests of the screen that takes members out of a family cloud. */
public class DeleteMemberPresenter {
    private final Context mContext;
    private final IDeleteMemberView mView;
    private final DeleteMemberModel mModel = new DeleteMemberModel();

    public DeleteMemberPresenter(Context context, IDeleteMemberView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void queryMembers(String cloudId, PageInfo pageInfo) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        mModel.queryMembers(cloudId, pageInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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

    public void deleteMember(String cloudId, List<CommonAccountInfo> members) {
        if (!SystemUtil.isCanRequest(mContext)) {
            return;
        }
        mModel.deleteMember(cloudId, members, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.deleteFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                DeleteCloudMemberRsp rsp = JsonUtil.parseObject(response, DeleteCloudMemberRsp.class);
                if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                    mView.deleteSuccess(rsp);
                } else {
                    mView.deleteFailed();
                }
            }
        });
    }
}

/*
 * Builds the account panel: it inflates a layout, shows the current account, and at construction
 * sends three separate network requests for the avatar URL, the personal disk capacity and the
 * family disk capacity. Each request reads the account and token from CloudSdkAccountManager. Each
 * success callback fills only its own views through post(), so the results may arrive in any
 * order. A failed or rejected request leaves its views as they were. The host only has to supply
 * the close-button listener.
 */
package com.chinamobile.mcloud.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsGetDiskInfoReq;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsGetDiskInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.qryUserExternInfoReq.McsQryUserExternInfoReq;
import com.chinamobile.mcloud.sdk.base.data.qryUserExternInfoReq.McsQryUserExternInfoResObject;
import com.chinamobile.mcloud.sdk.base.data.qryUserExternInfoReq.McsQryUserExternInfoRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCircleImageView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkSeekBar;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;

public class CloudSdkMineDialogView extends RelativeLayout {

    /**
     * Close button; the view attaches no handler itself, so closing happens only through the
     * listener passed to setImgCloseClickListener.
     */
    private ImageView mImgClose;

    /** 头像 */
    private CloudSdkCircleImageView mImgHeader;
    private TextView mTvAccount;

    /** 个人数据 */
    private TextView mTvPersonalCount;
    private CloudSdkSeekBar mSeekBarPersonal;

    /** 家庭数据 */
    private TextView mTvFamilyCount;
    private CloudSdkSeekBar mSeekBarFamily;

    public CloudSdkMineDialogView(Context context) {
        this(context, null);
    }

    public CloudSdkMineDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init() runs first because it binds the view fields that the three request callbacks later
     * write to; the requests are then fired without waiting on each other.
     */
    public CloudSdkMineDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        requestHeader();
        requestDiskInfo();
        queryFamilyDiskInfo();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_mine_dialog_view, this);
        mImgClose = findViewById(R.id.imgClose);
        mImgHeader = findViewById(R.id.imgHeader);
        mTvAccount = findViewById(R.id.tvAccount);

        mTvPersonalCount = findViewById(R.id.tvPersonalCount);
        mTvFamilyCount = findViewById(R.id.tvFamilyCount);

        mSeekBarPersonal = findViewById(R.id.seekBarPersonal);
        mSeekBarFamily = findViewById(R.id.seekBarFamily);

        // The account shown is passed through StringUtil.to464 before display, while the requests
        // below send the account unchanged.
        mTvAccount.setText(StringUtil.to464(CloudSdkAccountManager.getUserInfo().getAccount()));
    }

    /**
     * 查询家庭云容量
     */
    private void queryFamilyDiskInfo() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo = new com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";

        List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo> commonAccountInfos = new ArrayList<>();
        commonAccountInfos.add(commonAccountInfo);
        GetUserInfoReq req = new GetUserInfoReq();
        req.commonAccountInfoList = commonAccountInfos;

        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/getUserInfo";
        String requestJson = JsonUtil.object2JsonString(req);
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        // The JSON body goes to the getUserInfo endpoint with the same account and token headers
        // used by the other two requests.
        CloudSdkBaseNetWork.getInstance().requestJson("", url, requestJson, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, so the family text and bar keep whatever they showed
                // before.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response){
                GetUserInfoRsp rsp = JsonUtil.parseObject(response, GetUserInfoRsp.class);
                // Here the result code is a string and must equal "0"; a missing response, result
                // or disk info ends the callback without touching the views.
                if (null == rsp || null == rsp.result || !"0".equals(rsp.result.getResultCode())) {
                    return;
                }
                if (null == rsp.serviceDiskInfo){

                    return;
                }

                final com.chinamobile.mcloud.sdk.base.data.fmaliy.ServiceDiskInfo serviceDiskInfo = rsp.serviceDiskInfo;
                // Both sizes are multiplied by 1024 * 1024 before formatting; for example, a
                // usedSize of 512 is passed as 536870912.
                final String total = SystemUtil.formatSize(rsp.serviceDiskInfo.totalSize * 1024 * 1024);
                final String used = SystemUtil.formatSize(rsp.serviceDiskInfo.usedSize * 1024 * 1024);

                // The percentage is truncated toward zero, and a total of 0 is replaced by 1 to
                // avoid dividing by zero; for example, usedSize 3 of totalSize 1000 gives 0.3,
                // stored as 0.
                long usePercent = (long)(rsp.serviceDiskInfo.usedSize * 1f / (rsp.serviceDiskInfo.totalSize == 0 ? 1 : rsp.serviceDiskInfo.totalSize) * 100f);

                post(() -> {
                    // Any nonzero usage below 1% is raised to 1 so the bar does not look empty
                    // when something is stored; with 3 of 1000 used the bar shows 1, while 0 used
                    // stays 0.
                    mSeekBarFamily.setProgressCurrent(usePercent < 1 && serviceDiskInfo.usedSize > 0 ? 1 : usePercent);
                    mTvFamilyCount.setText(String.format("%1$s/%2$s", used, total));
                });
            }
        });
    }

    /**
     *  请求个人云盘容量
     */
    private void requestDiskInfo(){
        // Personal capacity is requested as XML with the account as msisdn, unlike the JSON family
        // query.
        McsGetDiskInfoReq req = new McsGetDiskInfoReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        req.msisdn = userInfo.getAccount();
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUser";
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, XmlUtil.Object2XmlString(req), headers, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (null == body) {
                    return;
                }
                String str = body.string();

                McsGetDiskInfoRsp rsp = XmlUtil.xml2Object(str, McsGetDiskInfoRsp.class);
                // Unlike the family query, resultCode is numeric and must be 0; a null body,
                // response or diskInfo also ends the callback.
                if (null == rsp || rsp.resultCode != 0){

                    return;
                }
                if (null == rsp.diskInfo){

                    return;
                }

                final String total = SystemUtil.formatSize(rsp.diskInfo.diskSize * 1024 * 1024);
                // Used space is derived as diskSize minus freeDiskSize; for example, 10240 and
                // 8192 give 2048, which is then scaled by 1024 * 1024 like the family sizes.
                final String used = SystemUtil.formatSize((rsp.diskInfo.diskSize - rsp.diskInfo.freeDiskSize) * 1024 * 1024);

                long usedSize = rsp.diskInfo.diskSize - rsp.diskInfo.freeDiskSize;
                // This follows the same rule as the family bar: the percentage is truncated, a
                // zero total counts as 1, and the progress call lifts nonzero usage under 1% to 1.
                long usePercent = (long)(usedSize * 1f / (rsp.diskInfo.diskSize == 0 ? 1L : rsp.diskInfo.diskSize) * 100f);

                post(() -> {
                    mSeekBarPersonal.setProgressCurrent(usePercent < 1 && usedSize > 0 ? 1 : usePercent);
                    mTvPersonalCount.setText(String.format("%1$s/%2$s", used, total));
                });
            }
        });
    }

    /**
     * 请求头像
     */
    private void requestHeader() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsQryUserExternInfoReq request = new McsQryUserExternInfoReq();
        request.account = userInfo.getAccount();
        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "/richlifeApp/devapp/saes_user.IUser";
        // The XML body comes from request.getBody() rather than XmlUtil, and the headers are built
        // inline from the same account and token.
        CloudSdkBaseNetWork.getInstance().requestXml("", url, request.getBody(), NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)  throws IOException {
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }
                String responseBody = body.string();
                McsQryUserExternInfoRsp rsp = XmlUtil.xml2Object(responseBody, McsQryUserExternInfoRsp.class);
                // Only a parsed response with resultCode 0 and a non-null inner result reaches the
                // image load.
                if (rsp == null || rsp.resultCode != 0 || rsp.qryUserExternInfoRsp == null) {
                    return;
                }

                final McsQryUserExternInfoResObject qryUserExternInfoRsp = rsp.qryUserExternInfoRsp;
                // post() moves the Glide load onto the view's UI thread, where into() must be
                // called. The same default user icon serves as placeholder and error image, so the
                // avatar shows it while loading or when portraitUrl cannot be loaded.
                post(() -> Glide.with(getContext()).load(qryUserExternInfoRsp.portraitUrl)
                        .transform(new CenterCrop()).placeholder(com.chinamobile.mcloud.sdk.common.R.mipmap.icon_share_group_mycentre_user)
                        .error(com.chinamobile.mcloud.sdk.common.R.mipmap.icon_share_group_mycentre_user).into(mImgHeader));

            }
        });
    }

    /**
     * Forwards the listener to the close button; this is the only way for a host to react to close
     * taps.
     */
    public void setImgCloseClickListener(OnClickListener listener){
        mImgClose.setOnClickListener(listener);
    }
}

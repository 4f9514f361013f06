package com.chinamobile.mcloud.sdk.base.record.core;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.record.CloudSdkDeviceInfoRecordUtil;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordConstant;
import com.chinamobile.mcloud.sdk.base.record.model.CloudSdkBaseRecord;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

/**
 * Makes records: fills in who (account and user id), which device, client and network, once init
 * has given it the application's context.
 */
public class CloudSdkRecordPackageUtils {
    private static final CloudSdkRecordPackageUtils INSTANCE = new CloudSdkRecordPackageUtils();
    private Context mContext;

    public static CloudSdkRecordPackageUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }

    public CloudSdkBaseRecord packageRecord(Context context, String key, long startTime, long endTime, String other) {
        CloudSdkBaseRecord record = new CloudSdkBaseRecord();
        record.setKey(key);
        record.setOprStartTime(startTime);
        record.setOprEndTime(endTime);
        record.setOther(other);
        record.setCount(1);
        record.setOwner(CloudSdkRecordConstant.Business.getOwner());
        record.setUid(CloudSdkRecordConstant.Business.getUid());
        record.setChannel(CloudSdkRecordConstant.Business.getChannel());
        record.setReqChunnel(CloudSdkRecordConstant.Business.getReqChunnel());
        record.setDevType(CloudSdkRecordConstant.Business.getDevType());
        record.setDevModel(CloudSdkRecordConstant.Business.getDevModel());
        record.setOs(CloudSdkRecordConstant.Business.getOS());
        record.setClientVer(CloudSdkRecordConstant.Business.getClientVer(context));
        record.setNetType(CloudSdkRecordConstant.Business.getNetType(context));
        record.setLoginfirsttime(SharePreferencesUtil.getString("mcs_login_fist_time", ""));
        record.setClientDeviceInfo(CloudSdkDeviceInfoRecordUtil.getInstance().getDeviceInfo());
        return record;
    }
}

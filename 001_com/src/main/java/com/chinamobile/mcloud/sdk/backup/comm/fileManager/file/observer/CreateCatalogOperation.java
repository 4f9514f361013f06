/*
 * Creates a cloud catalog by copying the constructor's values into a CreatCatalogInput and sending
 * a CreatCatalogExt request that has this operation passed to it. The stored login device ID goes
 * on the request as an X-DeviceId header. The callback given to the constructor is kept in the
 * inherited callback field.
 */
package com.chinamobile.mcloud.sdk.backup.comm.fileManager.file.observer;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.bean.BaseFileOperation;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.huawei.mcs.cloud.file.data.createcatalogext.CreatCatalogInput;
import com.huawei.mcs.cloud.file.request.CreatCatalogExt;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 创建目录
 */

public class CreateCatalogOperation extends BaseFileOperation {

    private String msisdn;
    private String parentCatalogID;
    private String newCatalogName;
    private int manualRename;
    private int catalogType;
    private String path;

    /**
     * Only stores the values; nothing is sent until doRequest is called.
     */
    public CreateCatalogOperation(Context context, String msisdn, String parentCatalogID, String newCatalogName, int manualRename, int catalogType, String path, BaseFileCallBack baseFileCallBack) {
        super(context);
        this.msisdn = msisdn;
        this.parentCatalogID = parentCatalogID;
        this.newCatalogName = newCatalogName;
        this.manualRename = manualRename;
        this.catalogType = catalogType;
        this.path = path;
        callback = baseFileCallBack;
    }

    @Override
    public void doRequest() {
        CreatCatalogExt creatCatalogExt = new CreatCatalogExt("", this);
        CreatCatalogInput input = new CreatCatalogInput();
        creatCatalogExt.input = input;
        input.ownerMSISDN = msisdn;
        input.parentCatalogID = parentCatalogID;
        input.newCatalogName = newCatalogName;
        input.manualRename = manualRename;
        input.catalogType = catalogType;
        input.path = path;

        // The device ID is read when the request is built rather than in the constructor, so an ID
        // saved after construction is still used.
        String deviceID = ConfigUtil.LocalConfigUtil.getString(mContext, "login_device_id");
        Map<String, String> map = new HashMap<>();
        map.put("X-DeviceId", deviceID);
        creatCatalogExt.addRequestHead(map);

        // send comes last so the input and the header are both in place before the request goes
        // out.
        creatCatalogExt.send();
    }
}

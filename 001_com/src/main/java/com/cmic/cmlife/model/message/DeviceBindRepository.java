/*
 * Builds a device-binding request from the caller's device id and OS type plus the stored phone
 * number, then hands it to DeviceBindApi and returns the resulting Observable.
 */
package com.cmic.cmlife.model.message;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.cmlife.model.message.bean.DeviceBindRequestBody;
import com.cmic.common.http.base.ClientType;

import io.reactivex.Observable;

public class DeviceBindRepository {

    /**
     * Created once when the class loads and shared by every instance.
     */
    private static final DeviceBindApi apiService = HttpCacheManager.getInstance().getSecondaryCache().createService(DeviceBindApi.class, ClientType.firstNet);

    public  Observable<BaseResponseData> bindDevice(String deviceId, String osType) {

        DeviceBindRequestBody body = new DeviceBindRequestBody();
        body.deviceId = deviceId;
        body.osType = osType;
        // The phone number is read from the "mobnum" preference, defaulting to an empty string,
        // and is encrypted by CryptoHelper before it is placed in the body.
        body.phone = CryptoHelper.getInstance().encrypt(SpUtils.getString("mobnum", ""));

        return apiService.deviceBind(body);
    }
}

/*
 * Implements the detail API by forwarding every call, unchanged, to one Retrofit proxy. That proxy
 * is built from the same interface through HttpCacheManager's secondary cache with
 * ClientType.firstCache. The wrappers make no request themselves; each returns the proxy's
 * Observable as it is.
 */
package com.cmic.cmlife.model.appdetail;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.model.appdetail.bean.AppChargeItemsData;
import com.cmic.cmlife.model.appdetail.bean.AppDetailData;
import com.cmic.cmlife.model.appdetail.bean.AppDetailRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.AppPermissionsData;
import com.cmic.cmlife.model.appdetail.bean.AppReportResData;
import com.cmic.common.http.base.ClientType;

import io.reactivex.Observable;

public class AppDetailApiImpl implements AppDetailApi {

    /**
     * Created once when the class is initialised and shared by all instances, so a failure inside
     * HttpCacheManager here shows up as a class-initialisation error on first use.
     */
    private static final AppDetailApi remoteApi = HttpCacheManager.getInstance().getSecondaryCache()
            .createService(AppDetailApi.class, ClientType.firstCache);

    @Override
    public Observable<AppDetailData> getAppDetail(String contentId) {
        return remoteApi.getAppDetail(contentId);
    }

    @Override
    public Observable<AppDetailRecommendsData> getAppRecommends(String requestId, String contentId) {
        return remoteApi.getAppRecommends(requestId, contentId);
    }

    @Override
    public Observable<AppPermissionsData> getAppPermissions(String requestId, String contentId) {
        return remoteApi.getAppPermissions(requestId, contentId);
    }

    /**
     * All six strings are passed on by position, so their order must match the interface
     * declaration exactly.
     */
    @Override
    public Observable<AppReportResData> reportApp(String requestId, String contentId, String contentType, String type, String content, String email) {
        return remoteApi.reportApp(requestId, contentId, contentType, type, content, email);
    }

    @Override
    public Observable<AppChargeItemsData> getAppChargeItems(String requestId, String contentId) {
        return remoteApi.getAppChargeItems(requestId, contentId);
    }
}

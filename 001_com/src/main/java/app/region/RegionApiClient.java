/*
 * Implements RegionApi by handing each call to one of two Retrofit proxies built from
 * CacheManager2 caches. Callers hold one object, while the IP lookup goes through the firstNet
 * client and the level query goes through the backup cache's client.
 */
package app.region;

import com.cmic.cmlife.model.main.global.GlobalLevelResData;
import com.cmic.cmlife.model.main.region.IpRegionRequestData;
import com.cmic.cmlife.model.main.region.IpRegionResponseData;
import com.cmic.common.http.base.ClientType;

import app.cache.CacheManager2;

import io.reactivex.v_2;

import java.util.Map;

import retrofit2.http.Body;

public class RegionApiClient implements RegionApi {

    /**
     * Both proxies are built in static initializers when the class is first loaded, and every
     * instance shares them.
     */
    private static final RegionApi mainApi = CacheManager2.getInstance().getBackupCache().createService(RegionApi.class);
    private static final RegionApi firstNetApi = CacheManager2.getInstance().getTempCache().createService(RegionApi.class, ClientType.firstNet);

    /**
     * 获取IP地址定位信息
     */
    @Override
    public v_2<IpRegionResponseData> getIpRegion(Map<String, String> headerMap, @Body IpRegionRequestData ipRegionRequestData) {
        return firstNetApi.getIpRegion(headerMap, ipRegionRequestData);
    }

    /**
     * 查询等级信息
     */
    @Override
    public v_2<GlobalLevelResData> getGlobalLevel(Map<String, String> headerMap) {
        return mainApi.getGlobalLevel(headerMap);
    }

}

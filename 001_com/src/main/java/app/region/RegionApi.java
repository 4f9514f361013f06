/*
 * Retrofit service with two RequestSign-annotated calls that take caller-supplied headers. One is
 * a POST to /getIpAndCity with an IpRegionRequestData body. The other is a GET to the user level
 * query path with no body. Each returns a v_2 of its response type.
 */
package app.region;

import com.cmic.cmlife.model.main.global.GlobalLevelResData;
import com.cmic.cmlife.model.main.region.IpRegionRequestData;
import com.cmic.cmlife.model.main.region.IpRegionResponseData;

import io.reactivex.v_2;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import annotation.RequestSign;

public interface RegionApi {

    /**
     * 获取IP地址定位信息
     */
    @RequestSign
    @POST("/getIpAndCity")
    v_2<IpRegionResponseData> getIpRegion(@HeaderMap Map<String, String> headerMap, @Body IpRegionRequestData ipRegionRequestData);

    /**
     * 查询等级信息
     */
    @RequestSign
    @GET("/AppClientServer/service/v6c/user/gotoneQuery")
    v_2<GlobalLevelResData> getGlobalLevel(@HeaderMap Map<String, String> headerMap);

}

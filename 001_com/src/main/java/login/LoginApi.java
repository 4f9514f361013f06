/*
 * Declares the login endpoints as a Retrofit interface, and each one is marked with RequestSign.
 * Account login, one-key login and dynamic-code requests all POST to the same rpc path and differ
 * only in their headers and body, while the captcha image is a GET. Methods that return Call take
 * a header map, whereas pollLogin and simLogin take a ready-built RequestBody and return v_2.
 */
package login;

import com.cmic.cmlife.common.bean.BaseRequest;
import com.cmic.cmlife.model.login.bean.request.GetDynamicCodeRequest;
import com.cmic.cmlife.model.login.bean.request.OneKeyLoginRequest;
import com.cmic.cmlife.model.login.bean.response.GetCaptchaImageResponse;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.model.login.bean.response.SimLoginResponse;

import io.reactivex.v_2;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import sign.RequestSign;

public interface LoginApi {
    /**
     * The rpc path serves several messages, so this request is told apart by the message name set
     * inside its body.
     */
    @RequestSign
    @POST("/AppClientServer/service/rpc")
    Call<LoginResponse> oneKeyLogin(@HeaderMap Map<String, String> map, @Body OneKeyLoginRequest oneKeyLoginRequest);

    @RequestSign
    @GET("/AppClientServer/service/v6c/common/getImg")
    Call<GetCaptchaImageResponse> getCaptchaImage(@HeaderMap Map<String, String> map);

    @RequestSign
    @POST("/AppClientServer/service/rpc")
    Call<LoginResponse> login(@HeaderMap Map<String, String> map, @Body BaseRequest baseRequest);

    @RequestSign
    @POST("/AppClientServer/service/superSim/pollLogin")
    v_2<LoginResponse.RootBean> pollLogin(@Body RequestBody requestBody);

    @RequestSign
    @POST("/AppClientServer/service/superSim/loginPost")
    v_2<SimLoginResponse> simLogin(@Body RequestBody requestBody);

    @RequestSign
    @POST("/AppClientServer/service/rpc")
    Call<GetDynamicCodeResponse> getDynamicCode(@HeaderMap Map<String, String> map, @Body GetDynamicCodeRequest getDynamicCodeRequest);
}

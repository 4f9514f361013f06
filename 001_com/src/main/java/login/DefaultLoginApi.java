/*
 * Forwards each LoginApi method unchanged to one Retrofit proxy and returns that proxy's Call or
 * v_2 without starting it. The proxy is built once, when the class is initialized, from
 * CacheManager2's backup cache with ClientType.firstNet, and every instance shares it.
 * LoginManager creates its own proxies with create(LoginApi.class), so its requests do not go
 * through this class.
 */
package login;

import com.cmic.cmlife.common.bean.BaseRequest;
import com.cmic.cmlife.model.login.bean.request.GetDynamicCodeRequest;
import com.cmic.cmlife.model.login.bean.request.OneKeyLoginRequest;
import com.cmic.cmlife.model.login.bean.response.GetCaptchaImageResponse;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.model.login.bean.response.SimLoginResponse;
import com.cmic.common.http.base.ClientType;

import io.reactivex.v_2;

import java.util.Map;

import cache.CacheManager2;
import okhttp3.RequestBody;

import retrofit2.Call;

public class DefaultLoginApi implements LoginApi {
    /**
     * Static, so all instances share one client. An exception while building it surfaces during
     * class initialization, not at the first call.
     */
    private static final LoginApi api = CacheManager2.getInstance().getBackupCache().createWithClientType(LoginApi.class, ClientType.firstNet);

    public DefaultLoginApi() {
    }

    @Override
    public Call<LoginResponse> oneKeyLogin(Map<String, String> header, OneKeyLoginRequest baseRequest) {
        return api.oneKeyLogin(header, baseRequest);
    }

    @Override
    public Call<GetCaptchaImageResponse> getCaptchaImage(Map<String, String> header) {
        return api.getCaptchaImage(header);
    }

    @Override
    public Call<LoginResponse> login(Map<String, String> header, BaseRequest baseRequest) {
        return api.login(header, baseRequest);
    }

    @Override
    public v_2<LoginResponse.RootBean> pollLogin(RequestBody requestBody) {
        return api.pollLogin(requestBody);
    }

    @Override
    public v_2<SimLoginResponse> simLogin(RequestBody requestBody) {
        return api.simLogin(requestBody);
    }

    @Override
    public Call<GetDynamicCodeResponse> getDynamicCode(Map<String, String> header, GetDynamicCodeRequest getDynamicCodeRequest) {
        return api.getDynamicCode(header, getDynamicCodeRequest);
    }
}

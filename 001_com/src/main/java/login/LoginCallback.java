package login;

import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;

import retrofit2.Response;

/**
 * 登录结果回调接口
 */
public interface LoginCallback {

    /**
     * 登录结果回调
     *
     * @param loginType 登录类型
     *                  1=普通登录(手机号+密码)
     *                  0=一键登录
     * @param isFailure 是否失败（请求异常或响应校验不通过）
     * @param response  登录响应数据
     */
    void onLoginResult(int loginType, boolean isFailure, Response<LoginResponse> response);

    /**
     * 一键登录令牌获取完成
     *
     * @param message 获取到的令牌，获取失败时为空字符串
     */
    void onError(String message);

    /**
     * 动态验证码请求结果
     *
     * @param response 验证码响应数据
     */
    void onDynamicCode(GetDynamicCodeResponse response);

    /**
     * 图形验证码验证成功
     */
    void onVerifyCaptchaSuccess();
}

/*
 * An OkHttp interceptor that rebuilds each outgoing request with a fixed set of headers before
 * passing it down the chain. The headers carry app and device details from AppInfo, an
 * RSA-encrypted value, a channel, a per-request trace id and, when login info exists, the phone
 * number and token. Builder.header replaces any same-named header already on the request.
 */
package com.jalrelor.huisanqin.net;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseApplication;

import java.io.IOException;
import java.util.UUID;

import app.util.StringUtils2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import crypto.BytesEncoder;
import app.util3.RsaEncryptor;

import com.obvalin.rongfly.utils.ChannelUtils;

public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //请求报文
        Request request = chain.request();
        //参数管理器
        AppInfo appInfo = AppInfo.getInstance();
        //重构原本的Request.Builder参数
        Request.Builder builder = request.newBuilder();
        //添加请求头
        builder.header("version", appInfo.getVersion());
        builder.header("os",appInfo.getOs());
        builder.header("ostype","android");
        //用RSA公钥加密通信密钥，加密失败时不带该请求头
        try {
            // The encryption runs again on every request. Any exception leaves out only this
            // header, and the request still proceeds.
            builder.header("ajaxrandomcode", RsaEncryptor.encrypt("YOUR_HTTP_PASSKEY", "YOUR_RSA_PUBLIC_KEY"));
        } catch (Exception e) {
        }

        // A channel from ChannelUtils takes precedence over the one in AppInfo. It is looked up
        // twice when present.
        if (ChannelUtils.getChannel(BaseApplication.getApp())!=null){
            builder.header("channel",ChannelUtils.getChannel(BaseApplication.getApp()));
        }else {
            builder.header("channel",appInfo.getChannel());
        }


        builder.header("clientseq",appInfo.getClientseq());
        builder.header("devicebrand",appInfo.getDevicebrand());
        builder.header("osversion",appInfo.getOsversion());

        // androiddeviceid is always sent. It holds an empty string when no id is stored.
        if (!StringUtils2.isEmpty(appInfo.getTikId())){
            builder.header("androiddeviceid", appInfo.getTikId());
        }else {
            builder.header("androiddeviceid", "");
        }


        // A fresh UUID is made on each pass through intercept, so every attempt carries its own
        // trace id.
        builder.header("AGENT_TRACE_ID", UUID.randomUUID().toString());
        builder.header("AGENT_SYS_TAG", "hsqapp");
        // Without login info, neither the phone header nor the token header is added. With login
        // info, both are added, sent as empty strings when blank, and the phone number is
        // BytesEncoder-encoded from its platform-default bytes.
        if(appInfo.getLoginInfo()!=null){
            String telNum = appInfo.getLoginInfo().getTelNum();
            String token= appInfo.getLoginInfo().getTOKEN();
            builder.header("AGENT_TELE_NUM", StringUtils2.isEmpty(telNum) ? "" : BytesEncoder.encode(telNum.getBytes()));
            builder.header("token", StringUtils2.isEmpty(token) ? "" : token);
        }
        request = builder.build();

        return chain.proceed(request);
    }
}

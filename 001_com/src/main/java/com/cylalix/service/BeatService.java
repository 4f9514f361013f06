/*
 * Sends one heartbeat request to the RPC server each time the service is started, then stops
 * itself. onStartCommand posts sendHeartbeat to a Handler. sendHeartbeat builds fixed routing
 * headers, reads the session id, uid and passport token from preferences, and posts the request
 * body as XML or, when AppUtil.useJson is set, as JSON. A response whose parsed result code is not
 * a success makes LoginManager log in again. Missing credentials or a failed request only stop the
 * service.
 */
package com.cylalix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.cylalix.bean.req.BeatReq;
import com.cylalix.manager.LoginManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.wicity.core.AppLogger;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.ResultParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;

/**
 * Sends a heartbeat request for the logged-in user and stops itself once the
 * request has finished.
 */
public class BeatService extends Service {
    private static final String TAG = BeatService.class.getSimpleName();
    private LoginManager sessionManager;
    private Handler handler = new Handler();

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes. It is public and mutable static state that other
     * code can read or change.
     */
    public static int heartbeatInterval = 5 * 60 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 获取会话管理器
        sessionManager = LoginManager.getInstance(this);

        // Runs sendHeartbeat on the handler's looper after onStartCommand returns. An
        // UnsupportedEncodingException from building the StringEntity is only logged here, so
        // stopSelf is not reached on that path.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    sendHeartbeat();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        // If the process dies before stopSelf, the system restarts the service and redelivers the
        // intent, so the heartbeat is attempted again.
        return START_REDELIVER_INTENT;
    }

    private void sendHeartbeat() throws UnsupportedEncodingException {
        // 获取请求所需要的通用参数
        HashMap<String, String> commonParams = new HashMap<String, String>();
        // Fixed message-routing headers sent with every heartbeat; none of them depends on the
        // user.
        commonParams.put("msgname", "pulsereq");
        commonParams.put("msgversion", "1.0.0");
        // 设置transactionid
        commonParams.put("transactionid", "20039");
        commonParams.put("sendareacode", "000002");
        commonParams.put("sendaddress", "00010");
        commonParams.put("recvareacode", "000002");
        commonParams.put("recvaddress", "00011");

        AppLogger.debug("heartbeat", "setParams");
        String sessionId = Preferences.getInstance().getString( "usessionid",
                "");

        String uid = Preferences.getInstance().getString( "user_uid", "");

        String token = Preferences.getInstance().getString( "passportid", "");

        // The request goes out only when both uid and token are non-empty. The session id may be
        // empty and is still passed to BeatReq.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            BeatReq beatReq = new BeatReq(sessionId);
            beatReq.setUid(uid);
            beatReq.setUser_passid(token);

            FinalHttp httpClient = new FinalHttp();
            httpClient.addHeader(commonParams);
            String contentType = "text/xml";
            String messageStr = beatReq.getMessageStr();
            // In JSON mode the XML body is converted before sending, and the response is converted
            // back to XML further down, so the same XML result parser handles both modes.
            if (AppUtil.useJson) {
                contentType = "application/json";
                messageStr = AppUtil.xmlToJson(messageStr);
            }
            AppLogger.debug("heartbeat", "post begin");
            httpClient.post("https://rpc-server.example/AppClientServer/service/rpc",
                    new StringEntity(messageStr), contentType,
                            new AjaxCallBack<Object>() {
                                @Override
                                public void onFailure(Throwable t,
                                                      int errorNo,
                                                      String errorMsg) {
                                    AppLogger.debug("heartbeat",
                                            "onFailure：    " + errorMsg);
                                    super.onFailure(t, errorNo, errorMsg);
                                    // Stops the service after a failure without trying autologin.
                                    stopSelf();
                                }

                                @Override
                                public void onSuccess(
                                        Object t) {
                                    super.onSuccess(t);
                                    AppLogger.debug("heartbeat", "onSuccess:  "
                                            + t);

                                    // A null response skips parsing and autologin and goes
                                    // straight to stopSelf.
                                    if (t != null) {

                                        String respStr = t.toString();
                                        if (AppUtil.useJson) {
                                            respStr = AppUtil.jsonToXml(respStr);
                                        }

                                        ResultParser xmlParser = new ResultParser();

                                        // If parsing throws, resultCode stays empty, and that
                                        // empty value is what ResultUtil.isSuccess judges.
                                        String resultCode = "";
                                        try {
                                            resultCode = xmlParser
                                                    .parse(AbstractPullParser
                                                            .createXmlPullParser(new ByteArrayInputStream(
                                                                    respStr.getBytes()))).getResult();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (!ResultUtil
                                                .isSuccess(resultCode)) {
                                            // A non-success result asks the session manager,
                                            // fetched in onStartCommand, to log in again before
                                            // the service stops.
                                            sessionManager.autoLogin();
                                        }
                                    }
                                    // Reached after every callback result, success code or not, so
                                    // each start produces at most one request.
                                    stopSelf();
                                }
                            });
        } else {
            // Without uid or token nothing is sent and the service ends at once.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.obvalin.rongfly.core.modules.vowifi;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.XmlWriter;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.voip.InviteRspArgs;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * VoWifi http helper for both 1v1 voice and conference.
 */
public class RFVoWifiHttpHelper {

    private final String webrtcBaseUrl = RFConfig.WEBRTC_DOMAIN + "/webrtcserver/v1/";

    private Handler handler;

    /**
     * Holds the targets for the next member-related request; each such call replaces the whole
     * list.
     */
    private List<String> participantTels = new ArrayList<String>();

    private String originatorTel;

    /**
     * Null means the next body carries an empty sessionId element. invite, conferenceInvite and
     * createConference reset it to null.
     */
    private String sessionId;

    private String epid;


    /**
     * Base url of the requests: {webrtcBaseUrl}tel:+86{mobile}/
     */
    private String sessionBaseUrl;

    /**
     * self account number.
     */
    private String accountNumber;


    public RFVoWifiHttpHelper(Context context) {
        // Each instance owns its own looper thread, so its requests run one at a time, in the
        // order they were posted.
        HandlerThread thread = new HandlerThread("VoWifi-http-thread");
        thread.start();
        handler = new Handler(thread.getLooper());

        accountNumber = Long.toString(RFAccountMgr.getInstance().getLastAccountMobilenum());
        // Example: account 13800000000 gives {webrtcBaseUrl}tel:+8613800000000/, and an invite
        // then goes to {webrtcBaseUrl}tel:+8613800000000/invite.
        sessionBaseUrl = webrtcBaseUrl + "tel:+86" + accountNumber + "/";
        // With this constructor the own number is the originator, the participant list is empty,
        // and sessionId stays null until it is set or fetched.
        originatorTel = accountNumber;

        epid = RFCoreUtils.getEpid(context);
    }

    /**
     * @param originatorTel originatorTel
     * @param participantTel the member telephone number that the http helper handles
     * @param sessionId the session id to send with the requests.
     */
    public RFVoWifiHttpHelper(Context context, String originatorTel, String participantTel, String sessionId) {
        HandlerThread thread = new HandlerThread("VoWifi-http-thread");
        thread.start();
        handler = new Handler(thread.getLooper());

        accountNumber = Long.toString(RFAccountMgr.getInstance().getLastAccountMobilenum());
        sessionBaseUrl = webrtcBaseUrl + "tel:+86" + accountNumber + "/";
        this.originatorTel = originatorTel;
        this.participantTels.clear();
        this.participantTels.add(participantTel);
        this.sessionId = sessionId;

        epid = RFCoreUtils.getEpid(context);
    }

    /**
     * The session id, either fetched from the invite response or set from outside.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * KeepAlive report.
     * @param result call back result
     */
    public void keepAlive(OnHttpResult result) {
        enqueueRequest(result, RequestAction.KeepAlive);
    }

    /**
     * get sessionId from 1st http response
     * @param httpResponseStr 1st http invite response
     */
    public void fetchSessionIdFromRes(String httpResponseStr) {
        try {
            // If parsing throws, sessionId keeps its previous value.
            InviteRspArgs args = XmlUtil.xmlToObj(httpResponseStr, InviteRspArgs.class);
            sessionId = args.getSessionId();
            LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "invite success: " + sessionId);
        } catch (Exception e) {
            LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "xmlToObj Exception ", e);
        }
    }

    /**
     * xml http invite request for 1v1 voice.
     * @param participantTel the friend account number.
     * @param sdp sdp of the invitation.
     * @param result call back result
     */
    public void invite (String participantTel, String sdp, OnHttpResult result) {
        // Clearing sessionId makes the body carry an empty sessionId element. addUser on its own
        // keeps the current id.
        sessionId = null; // Param ":invite" do not need a session id.
        addUser(participantTel, sdp, result);
    }

    /**
     * Sends the same Invite action as invite, but the body carries the current sessionId.
     */
    public void addUser(String participantTel, String sdp, OnHttpResult result) {

        participantTels.clear();
        participantTels.add(participantTel);

        // The body holds sessionId, the originator, one participant element directly under args,
        // and the SDP unless sdp is null.
        enqueueRequest(result, RequestAction.Invite, sdp);
    }

    /**
     * xml http invite request for both conference and multi-voice.
     * @param participantTelArray the participantTels
     * @param sdp sdp of the invitation.
     * @param result call back result
     */
    public void conferenceInvite(String[] participantTelArray, String sdp, OnHttpResult result) {
        sessionId = null;
        participantTels.clear();
        // A null array throws NullPointerException here on the caller's thread. An empty array
        // sends an empty participants element.
        participantTels.addAll(Arrays.asList(participantTelArray));

        enqueueRequest(result, RequestAction.ConferenceInvite, sdp);
    }

    /**
     * Replacing participantTels drops any list set by an earlier invite. Requests already enqueued
     * are not affected, because their body was built at enqueue time.
     */
    public void deleteMember(String participantTel, OnHttpResult result) {

        // set member tel.
        participantTels.clear();
        participantTels.add(participantTel);

        // Posts to the same "deleteSession" path as deleteSession, but the body also lists the
        // member and always carries the reason Bye.
        enqueueRequest(result, RequestAction.DeleteMember, DeleteSessionReason.Bye);
    }

    public void mute(String participantTel, OnHttpResult result) {

        // set member tel.
        participantTels.clear();
        participantTels.add(participantTel);

        enqueueRequest(result, RequestAction.Mute);
    }

    public void deleteMute(String participantTel, OnHttpResult result) {

        // set member tel.
        participantTels.clear();
        participantTels.add(participantTel);

        enqueueRequest(result, RequestAction.DeleteMute);
    }

    /**
     * create conference with special sdp.
     * @param result the http result.
     * @param participantTelArray the member telephone number that the http helper handles
     * @param sdp the conference/one to many voice conference sdp.
     */
    public void createConference(OnHttpResult result, String[] participantTelArray, String sdp) {
        sessionId = null;

        // set member tels.
        participantTels.clear();
        participantTels.addAll(Arrays.asList(participantTelArray));

        enqueueRequest(result, RequestAction.CreateConference, sdp);
    }

    /**
     * delete session from Bye or Cancel or Decline <br/>
     * @param reason the reason sent with the request
     * @param result call back result
     */
    public void deleteSession(DeleteSessionReason reason, OnHttpResult result) {
        // A null reason leaves out the reason element, and UNKNOWN is sent as "Bye".
        enqueueRequest(result, RequestAction.DeleteSession, reason);
    }

    public void putSessionStatus(SessionStatus sessionStatus, OnHttpResult result) {
        enqueueRequest(result, RequestAction.PutSessionStatus, sessionStatus);
    }

    /**
     * Ack for the participant.
     * @param participantTel participant telephone
     * @param result call back result
     */
    public void ack(String participantTel, OnHttpResult result) {
        // A null participantTel leaves out the participantTel element.
        enqueueRequest(result, RequestAction.Ack, participantTel);
    }

    /**
     * Sends the answer sdp.
     * @param answerSdp the answer sdp
     * @param result call back result
     */
    public void putAnswerSdp(String answerSdp, OnHttpResult result) {
        // A null sdp leaves out the SDP element.
        enqueueRequest(result, RequestAction.PutAnswerSdp, answerSdp);
    }

    /**
     * Sends the new offer sdp to the remote.
     * @param offerSdp the offer sdp
     * @param result call back result
     */
    public void putOfferSdp(String offerSdp, OnHttpResult result) {
        enqueueRequest(result, RequestAction.PutOfferSdp, offerSdp);
    }

    /**
     * Cancels the sdp change.
     * @param result call back result
     */
    public void cancelSdpChange(OnHttpResult result) {
        enqueueRequest(result, RequestAction.CancelSdpChange);
    }

    /**
     * Declines the sdp change.
     * @param result call back result
     */
    public void declineSdpChange(OnHttpResult result) {
        enqueueRequest(result, RequestAction.DeclineSdpChange);
    }

    /**
     * Http failed result code.
     */
    public enum ResultCode {
        UNKNOWN(1, "未定义返回码"),
        OK200(200, "OK"),   // OK, with response Body
        OK204(204, "OK无返回内容"),	// OK, no response Body
        ERROR401(401, "用户验证失败"),
        ERROR403(403, "对方正在通话中"),
        ERROR404(404, "会话不存在"),
        ERROR405(405, "被叫不存在"),
        ERROR406(406, "用户不可抵达"),
        ERROR410(410, "请求错误"),
        ERROR471(471, "对方把你加入了黑名单，无法进行通话"),
        ERROR486(486, "用户忙（占线）"),
        ERROR487(487, "回拨电话没有时长"),
        ERROR491(491, "1分钟配额超限"),
        ERROR499(499, "脏数据"),
        ERROR500(500, "系统错误"),
        ERROR520(520, "MRF服务器license满了"),

        /**
         * Negative codes are produced on the client side, so they cannot clash with HTTP status
         * codes.
         */
        ERROR_500(-500, "返回码错误"),   //客户端定义错误码
        ERROR_501(-501, "请求超时"),   //客户端定义错误码
        /**
         * -501 (read timeout) and -502 (connect failure) share the same description, so compare
         * codes rather than text.
         */
        ERROR_502(-502, "请求超时"),   //客户端定义错误码
        ERROR_599(-599, "获取邀请返回失败"),   //客户端定义错误码
        ERROR_600(-600, "请求链接超时");   //客户端定义错误码

        /**
         * Any code not listed here, including other 2xx and 3xx codes, maps to UNKNOWN (1).
         */
        public static ResultCode fromCode(int code) {
            ResultCode resultCode = UNKNOWN;
            switch (code) {
                case 200: resultCode = OK200; break;
                case 204: resultCode = OK204; break;
                case 401: resultCode = ERROR401; break;
                case 403: resultCode = ERROR403; break;
                case 404: resultCode = ERROR404; break;
                case 405: resultCode = ERROR405; break;
                case 406: resultCode = ERROR406; break;
                case 410: resultCode = ERROR410; break;
                case 471: resultCode = ERROR471; break;
                case 486: resultCode = ERROR486; break;
                case 487: resultCode = ERROR487; break;
                case 491: resultCode = ERROR491; break;
                case 499: resultCode = ERROR499; break;
                case 500: resultCode = ERROR500; break;
                case 520: resultCode = ERROR520; break;
                case -500: resultCode = ERROR_500; break;
                case -501: resultCode = ERROR_501; break;
                case -502: resultCode = ERROR_502; break;
                case -599: resultCode = ERROR_599; break;
                case -600: resultCode = ERROR_600; break;
                default:
                    resultCode = UNKNOWN;
            }
            return resultCode;
        }

        private int code;
        private String description;
        ResultCode(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public int code() {
            return code;
        }

        @Override
        public String toString() {
            // Returns the description text. Use name() for the constant name and code() for the
            // number.
            return description;
        }
    }

    /**
     * The reason for delete session http.
     */
    public enum DeleteSessionReason {
        /**
         * UNKNOWN goes on the wire as "Bye". toString returns the display text, so the request has
         * to use getHttpParamValue.
         */
        UNKNOWN ("Bye", "未设置删除会话原因"),
        Bye("Bye", "结束会话"),
        Cancel("Cancel", "取消会话"),
        Decline("Decline", "拒绝会话");

        private String name;
        private String httpParamValue;
        public String getHttpParamValue() {
            return httpParamValue;
        }
        DeleteSessionReason(String httpParam, String name) {
            this.httpParamValue = httpParam;
            this.name = name;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Http session status.
     */
    public enum SessionStatus {
        Init,
        Ringing,
        Connected;

        /**
         * Returns the same text as name(). This value is written into the status element, so
         * renaming a constant changes the request.
         */
        public String toString() {
            String name = Ringing.name();
            switch (this) {
                case Init: name = Init.name(); break;
                case Ringing: name = Ringing.name(); break;
                case Connected: name = Connected.name(); break;
            }
            return name;
        }
    }

    /**
     * Http action.
     */
    enum RequestAction {
        Invite,                 // tel:+86{mobile}/invite
        ConferenceInvite,       // tel:+86{mobile}/conferenceInvite
        PutSessionStatus,       // tel:+86{mobile}/putSessionStatus
        DeleteSession,          // tel:+86{mobile}/deleteSession
        Ack,                    // tel:+86{mobile}/ack
        PutAnswerSdp,           // tel:+86{mobile}/putAnswerSdp
        PutOfferSdp,            // tel:+86{mobile}/putOfferSdp
        CancelSdpChange,        // tel:+86{mobile}/cancelSdpChange
        DeclineSdpChange,       // tel:+86{mobile}/declineSdpChange
        DeleteMember,           // tel:+86{mobile}/deleteSession
        KeepAlive,              // tel:+86{mobile}/keepalive
        Mute,                   // tel:+86{mobile}/mute
        DeleteMute,             // tel:+86{mobile}/deleteMute
        CreateConference,       // tel:+86{mobile}/createConference

        ;

        /**
         * The result is both the last segment of the URL path and the prefix of statistics ids.
         * DeleteMember shares "deleteSession", and KeepAlive is the lower-case "keepalive". A
         * constant missing from this switch yields "", so its URL would be the bare session base
         * URL.
         */
        public String toString() {
            String name = "";
            switch (this) {
                case Invite: name = "invite"; break;
                case ConferenceInvite: name = "conferenceInvite"; break;
                case PutSessionStatus: name = "putSessionStatus"; break;
                case DeleteSession: name = "deleteSession"; break;
                case DeleteMember: name = "deleteSession"; break;
                case Ack: name = "ack"; break;
                case PutAnswerSdp: name = "putAnswerSdp"; break;
                case PutOfferSdp: name = "putOfferSdp"; break;
                case CancelSdpChange: name = "cancelSdpChange"; break;
                case DeclineSdpChange: name = "declineSdpChange"; break;
                case KeepAlive: name = "keepalive"; break;
                case Mute: name = "mute"; break;
                case DeleteMute: name = "deleteMute"; break;
                case CreateConference: name = "createConference"; break;
            }
            return name;
        }
    }

    /**
     * The http result call back.
     */
    public interface OnHttpResult {
        /**
         * http response call back.
         * @param errorCode error code,
         *                  which is either ResultCode.code()
         *                  or an http response code
         * @param responseXml response xml content.
         */
        void onHttpResponse(int errorCode, String responseXml);
    }

    HttpURLConnection openConnection2(String url, String postContent, RequestAction httpAction) {

        HttpURLConnection mUrlConnection = null;

        try {
            String ssoHeader = RFLoginMgr.getInstance().getSsoHeader();
            LogObvalin.i("RF_VoWifi_RFVoWifiHttpHelper", "openConnection: " + url);

            // Returns null on any failure, including a null postContent, so callers must check the
            // result before using it.
            mUrlConnection = (HttpURLConnection) (new URL(url)).openConnection();
            mUrlConnection.setRequestMethod("POST");
            // the body is written below (Android's connection allows it for a POST; the JDK's asks for it)
            mUrlConnection.setDoOutput(true);

            // Set the universal http head.
            mUrlConnection.setRequestProperty("Accept", "application/xml");
            mUrlConnection.setRequestProperty("Cache-Control", "no-cache");
            mUrlConnection.setRequestProperty("Content-Type", "application/xml;charset=utf-8");
            mUrlConnection.setRequestProperty("Authorization", ssoHeader);
            mUrlConnection.setRequestProperty("Rcsas-Agent-Epid", epid);
            // Setting Accept-Encoding stops the platform from requesting gzip on its own, so
            // getContentLength in doRequest counts the bytes that are actually read.
            mUrlConnection.setRequestProperty("Accept-Encoding", "");

            //设置连接超时
            mUrlConnection.setConnectTimeout(30 * 1000);

            //设置读取超时
            mUrlConnection.setReadTimeout(30 * 1000);


            // getOutputStream connects, so connect failures and timeouts are caught here rather
            // than in doRequest. Connect and read timeouts are 30 s each, so one stalled request
            // can hold this helper's thread for about 60 s before the next queued request runs.
            DataOutputStream outputStream = new DataOutputStream(
                    mUrlConnection.getOutputStream());

            // getBytes uses the default charset, which is UTF-8 on Android and matches the
            // Content-Type header.
            outputStream.write(postContent.getBytes());
            outputStream.close();

        } catch (ConnectException conE) {
            // 網絡鏈接出錯
            String idname = httpAction.toString()
                    + "$OpenUrl."
                    + "ConnectException";

            // An example statistics id is "invite$OpenUrl.ConnectException". It is only reported
            // when sdkType is MAIN.
            if(RFConfig.sdkType == RFSdkType.MAIN) {
                RFStatisticsManager.buriedPerformancePoint("00023", idname);
            }

            LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "openConnection ConnectException: " + conE.getMessage(), conE);
            mUrlConnection = null;
        } catch (SocketTimeoutException conE) {
            // 網絡鏈接出錯
            String idname = httpAction.toString()
                    + "$OpenUrl."
                    + "SocketTimeoutException";

            if(RFConfig.sdkType == RFSdkType.MAIN) {
                RFStatisticsManager.buriedPerformancePoint("00023", idname);
            }

            LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "openConnection SocketTimeoutException: " + conE.getMessage(), conE);
            mUrlConnection = null;
        } catch (Exception conE) {
            // 網絡鏈接出錯
            String idname = httpAction.toString()
                    + "$OpenUrl."
                    + "Exception";

            if(RFConfig.sdkType == RFSdkType.MAIN) {
                RFStatisticsManager.buriedPerformancePoint("00023", idname);
            }

            LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "openConnection exception: ", conE);
            mUrlConnection = null;
        }

        return mUrlConnection;
    }

    /**
     * Async http request full implementation include connection, http request and error exception tolerance.
     * @param onHttpResult call back result
     * @param httpAction the http request action
     * @param requestArgs the additional parameters to construct the http request content.
     */
    private void enqueueRequest(OnHttpResult onHttpResult,
                                RequestAction httpAction,
                                Object... requestArgs) {

        // url format is as follows
        //      {webrtcBaseUrl}tel:+86{mobile}/{:cmd}
        String url = buildUrl(httpAction);

        // http post xml content is as follows
        //          <args>
        //				<sessionId>{sessionid}</sessionId>
        //				<originator>
        //					<originatorTel>{originatorTel}</originatorTel>
        //					<originatorName></originatorName>
        //				</originator>
        //				<participants>
        //					<participant>
        //						<participantTel>{participantTel}</participantTel>
        //						<participantName></participantName>
        //					</participant>
        //				</participants>
        //				<SDP></SDP>
        //		    </args>
        String content = buildRequestBody(httpAction, requestArgs);

        // Enqueue the http request to the background thread.
        handler.post(new RequestTask(this, httpAction, url , content, onHttpResult));
    }


    void doRequest(
            HttpURLConnection mUrlConnection,
            OnHttpResult onHttpResult,
            RequestAction httpAction) {

        // Just initialize idName.
        String idname = httpAction.toString()
                + "$doRequest.";

        try {
            // The inner try exists so that the IOException handler below can call getResponseCode
            // and read the error stream again; if those calls throw, the outer catch reports -599
            // and the exception never leaves this method.
            try {
                int errorCode = mUrlConnection.getResponseCode();

                // keepalive 返回204时不统计, 其它的统计
                if ((httpAction != RequestAction.KeepAlive || errorCode != 204)
                        && RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.buriedPerformancePoint("00023", idname + errorCode);
                }

                // getResponseCode returns -1 when the reply is not valid HTTP; that case is mapped
                // to the client-side code -500.
                if (-1 != errorCode) {
                    String responseStr = "noBody";

                    // Only a 200 body is read. A 204, any other 2xx, and 4xx or 5xx codes that
                    // getResponseCode returns without throwing all reach the callback with the
                    // text "noBody".
                    if (HttpURLConnection.HTTP_OK == errorCode) {
                        InputStream responseStream = mUrlConnection.getInputStream();
                        int contentLentgh = mUrlConnection.getContentLength();

                        // getContentLength is -1 when the reply has no Content-Length header, for
                        // example when it is chunked, and the text then stays "noBody". The body
                        // is read until Content-Length bytes or end of stream, and a short read
                        // is only logged.
                        if (contentLentgh > 0) {
                            byte[] bs = new byte[contentLentgh];

                            int readLength = 0;
                            int n;
                            while (readLength < contentLentgh
                                    && (n = responseStream.read(bs, readLength, contentLentgh - readLength)) > 0) {
                                readLength += n;
                            }

                            if (readLength != contentLentgh) {
                                LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "");

                            }
                            responseStr = new String(bs, 0, readLength, "UTF8");
                        }
                    }

                    LogObvalin.i("RF_VoWifi_RFVoWifiHttpHelper",
                            "responseCode: " + mUrlConnection.getResponseCode()
                                    + "\nresponseStr: " + responseStr );

                    // The connection caches the response code, so calling getResponseCode again
                    // here returns the same value.
                    onHttpResult.onHttpResponse(mUrlConnection.getResponseCode(), responseStr);
                } else {
                    // Not a valid http response.
                    LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "HttpURLConnection getResponseCode failed(-500)");
                    onHttpResult.onHttpResponse(ResultCode.ERROR_500.code(),"");
                }
            }
            catch (SocketTimeoutException e) {
                // SocketTimeoutException and ConnectException are both IOExceptions, so they have
                // to be caught before the general IOException handler or they would be
                // unreachable.
                idname = idname + "SocketTimeoutException";

                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.buriedPerformancePoint("00023",
                            idname);
                }

                LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "doRequest timeout(-501): " + e.getMessage());
                onHttpResult.onHttpResponse(ResultCode.ERROR_501.code(),"timeout");
            }
            catch (ConnectException e) {
                idname = idname + "ConnectException";

                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.buriedPerformancePoint("00023",
                            idname);
                }

                LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "doRequest ConnectException(-502): " + e.getMessage());
                onHttpResult.onHttpResponse(ResultCode.ERROR_502.code(),"timeout");
            } catch (IOException e) {
                // This call can throw again; the outer catch then reports -599.
                int errorCode = mUrlConnection.getResponseCode();

                if(RFConfig.sdkType == RFSdkType.MAIN) {
                    RFStatisticsManager.buriedPerformancePoint("00023",
                            idname
                                    + "IOException"
                                    + ".retry"
                                    + "."
                                    + errorCode);
                }

                InputStream errorStream = mUrlConnection.getErrorStream();
                String responseStr = "IOException";
                if (errorStream != null) {
                    // At most 1024 bytes are taken from one read. Only a read of 0 to 1023 bytes
                    // replaces the text; a full 1024-byte read or end of stream (-1) leaves it as
                    // "IOException".
                    byte[] bs = new byte[1024];

                    int readLength = errorStream.read(bs);

                    if (readLength >= 0 && readLength < 1024) {
                        responseStr = new String(bs, 0, readLength, "UTF8");
                    }
                }

                // The callback runs before the 401 handling, so listeners see the failure before
                // verifySessionKeyError acts on the same response text.
                onHttpResult.onHttpResponse(errorCode, responseStr);

                if (HttpURLConnection.HTTP_UNAUTHORIZED == errorCode) {

                    RFLoginMgr.getInstance().verifySessionKeyError(responseStr);
                }

                LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper",
                        "通话HTTP失败 errorCode: " + errorCode
                                + "; errorMsg: " + responseStr);
            }
        } catch (IOException e) {

            idname = idname
                    + "IOException"
                    + ".retry"
                    + ".exception";

            if(RFConfig.sdkType == RFSdkType.MAIN) {
                RFStatisticsManager.buriedPerformancePoint("00023",
                        idname);
            }

            LogObvalin.e("RF_VoWifi_RFVoWifiHttpHelper", "doRequest exception(-599): ", e);
            onHttpResult.onHttpResponse(ResultCode.ERROR_599.code(),"IOException");
        }
    }

    /**
     * build request body xml format.
     * @param httpAction The request type.
     * @param requestArgs The args included in the tag paired with {@link #writeRequestXml(com.obvalin.androidbase.utils.XmlWriter, com.obvalin.rongfly.core.modules.vowifi.RFVoWifiHttpHelper.RequestAction, Object...)}.
     * @return http request body xml, or null if writing fails.
     */
    private String buildRequestBody(RequestAction httpAction,
                                    Object... requestArgs) {
        // Null is returned if the writer throws.
        String content = null;
        try {
            XmlWriter contentXmlWriter = new XmlWriter();

            contentXmlWriter.begin();
            contentXmlWriter.startTag("args");

            writeRequestXml(contentXmlWriter, httpAction, requestArgs);

            contentXmlWriter.endTag("args");

            contentXmlWriter.end();
            content = contentXmlWriter.getString();
        } catch (IOException e) {
        }
        return content;
    }

    private String buildUrl(RequestAction httpAction) {
        // Example: KeepAlive gives {webrtcBaseUrl}tel:+86{mobile}/keepalive.
        return this.sessionBaseUrl + httpAction.toString();
    }

    /**
     * http request style when send to the remote, with general format.<br/>
     * @param xmlWriter the xml writer.
     * @param httpAction the httpAction.
     * @param requestArgs the requestArgs. Note, requestArgs[0] can be null.
     * @throws IOException the error occurs in the xmlWriter operations.
     */
    private void writeRequestXml(XmlWriter xmlWriter,
                                 RequestAction httpAction,
                                 Object... requestArgs) throws IOException {

        // 非必须tag <sessionId>{sessionid}</sessionId>
        xmlWriter.startTag("sessionId");
        // The sessionId element is always written, and it is empty when sessionId is null.
        if (sessionId != null) {
            xmlWriter.text(sessionId);
            LogObvalin.i("RF_VoWifi_RFVoWifiHttpHelper", "with session id: " + sessionId);
        }
        xmlWriter.endTag("sessionId");

        if (httpAction == RequestAction.Invite
                || httpAction == RequestAction.ConferenceInvite
                || httpAction == RequestAction.CreateConference) {
            xmlWriter.startTag("originator");
            xmlWriter.startTag("originatorTel").text(this.originatorTel).endTag("originatorTel");
            xmlWriter.startTag("originatorName").endTag("originatorName");
            xmlWriter.endTag("originator");
        }

        // Only ConferenceInvite and CreateConference wrap participants in a participants element.
        // For Invite, DeleteMember, Mute and DeleteMute the participant elements sit directly
        // under args.
        if (RequestAction.ConferenceInvite == httpAction || RequestAction.CreateConference == httpAction) {
            xmlWriter.startTag("participants");
        }

        // invite, participant only one.
        // conference invite or create conference, add multiple members.
        if (RequestAction.ConferenceInvite == httpAction
                || RequestAction.Invite == httpAction
                || RequestAction.CreateConference == httpAction
                || RequestAction.DeleteMember == httpAction
                || RequestAction.Mute == httpAction
                || RequestAction.DeleteMute == httpAction) {

            for (int i = 0; i < participantTels.size(); i++) {
                xmlWriter.startTag("participant");
                xmlWriter.startTag("participantTel").text(participantTels.get(i)).endTag("participantTel");
                xmlWriter.startTag("participantName").endTag("participantName");
                xmlWriter.endTag("participant");
            }
        }

        if (RequestAction.ConferenceInvite == httpAction
                || httpAction == RequestAction.CreateConference) {
            xmlWriter.endTag("participants");
        }

        // The branches below read requestArgs[0]. Each one may only match actions whose public
        // method passes an argument: keepAlive, mute, deleteMute, cancelSdpChange and
        // declineSdpChange pass none, so their array is empty.
        if (RequestAction.Ack == httpAction) {
            // Param requestArgs[0] may be null.

            if (requestArgs[0] instanceof String) {
                String participantTel = (String)requestArgs[0];

                xmlWriter.startTag("participantTel").text(participantTel).endTag("participantTel");
                LogObvalin.i("RF_VoWifi_RFVoWifiHttpHelper", "ack participantTel: " + participantTel);
            }
        }
        if ((RequestAction.DeleteSession == httpAction || RequestAction.DeleteMember == httpAction)
                && requestArgs[0] instanceof DeleteSessionReason) {

            DeleteSessionReason reason = (DeleteSessionReason)requestArgs[0];
            xmlWriter.startTag("reason").text(reason.getHttpParamValue()).endTag("reason");

            LogObvalin.i("RF_VoWifi_RFVoWifiHttpHelper", "DeleteSession 主动删除会话原因: " + reason);
        }
        if (RequestAction.PutSessionStatus == httpAction
                && requestArgs[0] instanceof SessionStatus) {
            SessionStatus sessionStatus = (SessionStatus)requestArgs[0];
            xmlWriter.startTag("status").text(sessionStatus.toString()).endTag("status");

            LogObvalin.i("RF_VoWifi_RFVoWifiHttpHelper", "putSessionStatus: " + sessionStatus);
        }
        if (RequestAction.ConferenceInvite == httpAction
                || RequestAction.Invite == httpAction
                || RequestAction.PutAnswerSdp == httpAction
                || RequestAction.PutOfferSdp == httpAction
                || RequestAction.CreateConference == httpAction) {
            // For these actions the first argument is always the sdp String, which may be null;
            // any other type here would throw ClassCastException.
            String sdp = (String)requestArgs[0];
            if (sdp != null){
                xmlWriter.startTag("SDP");
                xmlWriter.cdsect(sdp);
                xmlWriter.endTag("SDP");
            }
            LogObvalin.i("RF_VoWifi_RFVoWifiHttpHelper", "http: " + httpAction + " sdp\n" + sdp);
        }
    }
}

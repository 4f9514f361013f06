/*
 * Builds and sends the app's user-account requests: device binding, collection checks and edits,
 * the artifact fetch, member queries, feedback and phone-region lookup. Each public method reads
 * stored preference values and login state, wraps them in a request bean, gets a service from a
 * CacheManager2 cache and enqueues the call. Results go back through an ApiCallback, whose
 * onFailure gets the Call, or null on the phone-region path. Request headers come from three
 * private map builders (message, token and signed). After several successful responses the code
 * writes header names with empty values into the backup cache's builder.
 */
package api;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cmic.cmlife.common.bean.RootBody;
import com.cmic.cmlife.common.util.CityDataLoader;
import com.cmic.cmlife.common.util.CryptoUtil;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.util.TokenFetcher;
import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.body.ArtifactBody;
import com.cmic.cmlife.model.body.ZteBody;
import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.cmlife.model.message.bean.DeviceBindRequestBody;
import com.cmic.cmlife.model.my.bean.request.CheckCollectionRequest;
import com.cmic.cmlife.model.my.bean.request.CollectionActionReq;
import com.cmic.cmlife.model.my.bean.request.DeleteCollectionRequest;
import com.cmic.cmlife.model.my.bean.request.FeedBackReq;
import com.cmic.cmlife.model.my.bean.request.MyCollectionsRequestBody;
import com.cmic.cmlife.model.my.bean.request.PhoneRegionRequestData;
import com.cmic.cmlife.model.my.bean.response.GetCollectionActionResponse;
import com.cmic.cmlife.model.my.bean.response.GetResCollectionResponse;
import com.cmic.cmlife.model.my.bean.response.MemberCardResponse;
import com.cmic.cmlife.model.my.bean.response.MyCollectionsResponse;
import com.cmic.cmlife.model.my.bean.response.PhoneRegionResponseData;
import com.cmic.cmlife.model.my.bean.response.SaveMoneyResponse;
import com.cmic.common.http.base.ClientType;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.settings.ServerConfig;

import okhttp3.ResponseBody;

import app.cache.CacheManager2;

import net.fenroto.CommonParams;

import login.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import u8.DeviceBindApi;

import ui.MainThreadScheduler;

import v9.HeaderBuilder;

import x8.ApiCallback;

import xi.Consumer;

import y9.TimeUtil2;

@NBSInstrumented
public class UserApi {


    /**
     * Resolved once, when the class loads, from ServerConfig; every URL below depends on this
     * value.
     */
    public static final String baseUrl = ServerConfig.getInstance().getAndLifeBaseUrl();

    /**
     * If the base URL contains the given host fragment, a fixed alternative host is used instead;
     * otherwise the base URL itself is kept. Either way the logout page path is appended.
     */
    public static final String logoutUrl = (baseUrl.contains("client.portal.example") ? "https://mobile.portal.example/" : baseUrl) + "pages/web/logout.html";

    /**
     * 绑定设备
     */
    public static void bindDevice(String deviceId, String osType) {
        DeviceBindRequestBody requestBody = new DeviceBindRequestBody();
        requestBody.deviceId = deviceId;
        requestBody.osType = osType;
        // The phone number is encrypted with CryptoUtil before it is put into the request, just as
        // the other requests here do with account data.
        requestBody.phone = CryptoUtil.getInstance().encrypt(LoginManager.getMobnum());
        // This is the only request here built as an observable: results are delivered on the main
        // thread through MainThreadScheduler, not through an ApiCallback, so the caller gets no
        // result.
        CacheManager2.getInstance().getBackupCache().create(DeviceBindApi.class, ClientType.firstNet)
                .bindDevice(requestBody)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<BaseResponseData>() {
                    @Override
                    public void accept(BaseResponseData baseResponseData) throws Exception {
                        // A null response is ignored without logging; only non-null responses are
                        // logged as success or failure.
                        if (baseResponseData != null) {
                            if (baseResponseData.isSuccess()) {
                                LogsUtil.v("DeviceBind", "设备绑定成功");
                            } else {
                                LogsUtil.v("DeviceBind", "设备绑定失败:" + baseResponseData.result + ",描述:" + baseResponseData.resultdesc);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, with the cause and message joined by a comma,
                        // and nothing is retried.
                        LogsUtil.v("DeviceBind", throwable.getCause() + "," + throwable.getMessage());
                    }
                });
    }

    /**
     * Lower-case hex encoder with two characters per byte. Masking with 0xFF turns a negative byte
     * into 0–255 before conversion, and single digits get a leading zero. For example, byte 10
     * gives "a", padded to "0a", and byte -1 gives 255, which is "ff". A 16-byte MD5 digest
     * therefore yields 32 characters.
     */
    private static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        String s = null;
        for (int i = 0; i < buffer.length; i++) {
            s = Integer.toHexString(buffer[i] & 0xFF);
            if (s.length() == 1) {
                sb.append("0");
                sb.append(s);
            } else {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * Asks whether resid of type resType is in the current user's collection; the user id comes
     * from the "user_id" preference and defaults to "".
     */
    public static void checkCollection(String resid, String resType, final ApiCallback<GetResCollectionResponse> callback) {
        String userId = PreferenceUtil.getString("user_id", "");
        CheckCollectionRequest.RootBean.BodyBean body = new CheckCollectionRequest.RootBean.BodyBean(resid, userId, resType);
        // The transaction id "40007" and message name "checkcollectreq" appear both in this body
        // and in the headers built below, so change them together.
        CheckCollectionRequest.RootBean bean = new CheckCollectionRequest.RootBean("", "", TimeUtil2.getTimestamp(), "40007", body, "checkcollectreq");
        CheckCollectionRequest request = new CheckCollectionRequest(bean);

        CacheManager2.getInstance()
                .getBackupCache()
                .create(CollectionApi.class)
                .checkCollection(buildMessageHeaders("checkcollectreq", "40007"), request)
                .enqueue(new Callback<GetResCollectionResponse>() {
                    @Override
                    public void onFailure(Call<GetResCollectionResponse> call, Throwable t) {
                        callback.onFailure(call);
                    }

                    @Override
                    public void onResponse(Call<GetResCollectionResponse> call, Response<GetResCollectionResponse> response) {
                        try {
                            callback.onResponse(response);
                            // This runs only after the callback returns normally. If the callback
                            // throws, the catch below skips it and the exception is only printed.
                            addMessageHeaders(CacheManager2.getInstance().getBackupCache());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Adds the four header names used by the signed artifact request, all with empty values, to
     * the given builder.
     */
    private static void addAccessHeaders(HeaderBuilder builder) {
        builder.addHeader("accesscode", "");
        builder.addHeader("signature", "");
        builder.addHeader("Content-Type", "");
        builder.addHeader("msgname", "");
    }

    /**
     * Adds the message header names with empty values to the given builder. The callers pass the
     * backup cache, after a response has been handed to the callback.
     */
    private static void addMessageHeaders(HeaderBuilder builder) {
        builder.addHeader("msgname", "");
        builder.addHeader("msgversion", "");
        builder.addHeader("transactionid", "");
        builder.addHeader("sendareacode", "");
        builder.addHeader("sendaddress", "");
        builder.addHeader("recvareacode", "");
        builder.addHeader("recvaddress", "");
    }

    /**
     * 删除收藏
     */
    public static void deleteCollections(List<MyCollectionsResponse.BodyBean.CollectionResourceData> collections, String resid, final ApiCallback<ResponseBody> callback) {
        // The session id and user id come from preferences and fall back to "" when not stored;
        // neither value is checked before sending.
        String usessionid = PreferenceUtil.getString("usessionid", "");
        String userId = PreferenceUtil.getString("user_id", "");
        List<DeleteCollectionRequest.RootBean.BodyBean.CollectionBean> collectionBeans
                = new ArrayList<DeleteCollectionRequest.RootBean.BodyBean.CollectionBean>();
        // Builds one entry per collection, each with portal type "2" and the item's own node type.
        for (int i = 0; i < collections.size(); i++) {
            DeleteCollectionRequest.RootBean.BodyBean.CollectionBean collectionBean = new DeleteCollectionRequest.RootBean.BodyBean.CollectionBean();
            collectionBean.setPortaltype("2");
            collectionBean.setNodetype(collections.get(i).nodeType);
            // With a non-empty resid, every entry gets resid as its node id, and the joining loop
            // below does not run. Only the first entry is sent, so in that case resid alone
            // identifies what is deleted.
            if (StringUtils2.isEmptyOrNull(resid)) {
                collectionBean.setNodeid(collections.get(i).resId);
            } else {
                collectionBean.setNodeid(resid);
            }
            collectionBeans.add(collectionBean);
        }
        // Without resid, the first entry takes every entry's id, joined with commas as the
        // collection screen joins the checked ids that it passes as resid.
        for (int i = 1; i < collectionBeans.size() && StringUtils2.isEmptyOrNull(resid); i++) {
            collectionBeans.get(0).setNodeid(collectionBeans.get(0).getNodeid() + "," + collectionBeans.get(i).getNodeid());
        }
        // collections must be non-empty. The first built entry goes into the body, and an empty
        // list throws IndexOutOfBoundsException here.
        DeleteCollectionRequest.RootBean.BodyBean body = new DeleteCollectionRequest.RootBean.BodyBean(
                "1",
                usessionid,
                "0000",
                collectionBeans.get(0),
                userId
        );
        // The delete body is wrapped with a fresh timestamp and message name "collectionreq". That
        // is the same message name and transaction id "20044" that updateCollection uses.
        DeleteCollectionRequest.RootBean rootBean = new DeleteCollectionRequest.RootBean(body, TimeUtil2.getTimestamp(), "collectionreq");
        DeleteCollectionRequest request = new DeleteCollectionRequest(rootBean);

        // Same enqueue pattern as the collection check: failures pass the Call to the callback,
        // and successes call the callback and then reset the message headers.
        CacheManager2.getInstance()
                .getBackupCache()
                .create(CollectionApi.class)
                .deleteCollection(buildMessageHeaders("collectionreq", "20044"), request)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFailure(call);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            callback.onResponse(response);
                            addMessageHeaders(CacheManager2.getInstance().getBackupCache());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the enqueued Call so the caller can cancel it. It returns null when credentials are
     * missing, and in that case the callback has already been invoked synchronously with a null
     * response.
     */
    public static Call<ArtifactBack> getArtifact(final ApiCallback<ArtifactBack> callback) {
        String password = PreferenceUtil.getString("user_passid", "");
        String uid = PreferenceUtil.getString("user_uid", "");
        Call<ArtifactBack> call = null;
        // Both the stored pass id and the uid are required. If either is empty or null, nothing is
        // sent and onResponse(null) stands in for a result, so callbacks must accept a null
        // response.
        if (StringUtils2.isEmptyOrNull(password) || StringUtils2.isEmptyOrNull(uid)) {
            callback.onResponse(null);
            return call;
        }
        // Pass id and uid are encrypted with CryptoUtil and sent in encrypted form only.
        String passwordAes = CryptoUtil.getInstance().encrypt(password);
        String uidAes = CryptoUtil.getInstance().encrypt(uid);
        ArtifactBody artifactBody = new ArtifactBody(uidAes, passwordAes);
        String mobile = LoginManager.getMobnum();
        Gson gson = new Gson();
        RootBody rootBody = new RootBody(artifactBody, "getartifactreq", "400001");
        ZteBody zteBody = new ZteBody(rootBody);
        // The stored access token is held in encrypted form. If it is empty, or decryption throws,
        // decryptedToken stays "" and the request is still signed and sent.
        String accesstokenAes = PreferenceUtil.getString("login_access_token", "");

        String decryptedToken = "";
        if (!TextUtils.isEmpty(accesstokenAes)) {
            try {
                String accesstoken = CryptoUtil.getInstance().decrypt(accesstokenAes);
                decryptedToken = accesstoken;
            } catch (Exception e) {
            }
        }
        // The encrypted mobile number is added only when one is known. An encryption exception is
        // swallowed, and the body then goes out without a mobile.
        if (!TextUtils.isEmpty(mobile)) {
            try {
                String mobileAes = CryptoUtil.getInstance().encrypt(mobile);
                artifactBody.setMobile(mobileAes);
            } catch (Exception e) {
            }
        }
        // The signature is the MD5 hex of the body serialized to JSON, followed by the literal,
        // the decrypted token and "==". The body must therefore be fully populated, including the
        // mobile, before this line, or the server would see a different body from the one that was
        // signed.
        String sign = md5(NBSGsonInstrumentation.toJson(gson, zteBody) + "SIGN_SALT" + decryptedToken + "==");
        call = CacheManager2.getInstance()
                .getBackupCache()
                .create(CollectionApi.class)
                .getArtifact(buildSignedHeaders(sign), zteBody);
        // Unlike the other requests, onResponse here has no try/catch, so an exception thrown by
        // the callback propagates and the access headers are not reset.
        call.enqueue(new Callback<ArtifactBack>() {
            @Override
            public void onFailure(Call<ArtifactBack> call, Throwable t) {
                callback.onFailure(call);
            }

            @Override
            public void onResponse(Call<ArtifactBack> call, Response<ArtifactBack> response) {
                callback.onResponse(response);
                // After the response is delivered, the four signed-header names are written with
                // empty values into the backup cache's builder.
                addAccessHeaders(CacheManager2.getInstance().getBackupCache());
            }
        });
        return call;
    }

    /**
     * The signature is sent next to the stored access code. The message name is fixed to the
     * artifact request, so this map only fits getArtifact.
     */
    private static Map<String, String> buildSignedHeaders(String sign) {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("accesscode", PreferenceUtil.getString("login_access_code", ""));
        headers.put("signature", sign);
        headers.put("Content-Type", "application/json");
        headers.put("msgname", "getartifactreq");
        headers.put("5gr", "010");

        return headers;
    }

    /**
     * Headers for the token-based member queries: the token from TokenFetcher and a JSON content
     * type.
     */
    private static Map<String, String> buildTokenHeaders(String token) {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("hlife-token", token);
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Headers for message-style requests. Callers pass the message name and transaction id, which
     * must match the ids used in the request body, as checkCollection does with "40007".
     */
    private static Map<String, String> buildMessageHeaders(String msgName, String transactionid) {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("msgname", msgName);
        headers.put("transactionid", transactionid);
        headers.put("Content-Type", "application/json");
        headers.put("5gr", "005");
        return headers;
    }

    /**
     * 查询会员卡
     */
    public static void queryMemberCard(final ApiCallback<MemberCardResponse> callback) {
        // The request is sent only after TokenFetcher hands back a token. If no callback comes,
        // this method never reaches the server or the caller.
        TokenFetcher.fetchToken(new TokenFetcher.TokenToken() {
            @Override
            public void onCallBack(String token) {
                // These token queries use the temp cache, not the backup cache, and do not reset
                // any headers after the response.
                CacheManager2.getInstance()
                        .getTempCache()
                        .create(CollectionApi.class)
                        .getMemberCard(buildTokenHeaders(token))
                        .enqueue(new Callback<MemberCardResponse>() {
                            @Override
                            public void onFailure(Call<MemberCardResponse> call, Throwable t) {
                                callback.onFailure(call);
                            }

                            @Override
                            public void onResponse(Call<MemberCardResponse> call, Response<MemberCardResponse> response) {
                                try {
                                    callback.onResponse(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
    }

    /**
     * Lists collections of one node type for the stored user, via a payload built by CommonParams
     * with code "009".
     */
    public static void queryMyCollections(String nodetype, final ApiCallback<MyCollectionsResponse> callback) {
        MyCollectionsRequestBody body = new MyCollectionsRequestBody();
        body.msgname = "getnewcollectionreq";
        body.nodetype = nodetype;
        // Only the first page of up to 100 items is requested; this method never asks for later
        // pages.
        body.pagenum = 1;
        body.pagesize = 100;
        body.portaltype = 2;
        body.userid = PreferenceUtil.getString("user_id", "");
        String user_session_token = PreferenceUtil.getString("usessionid", "");

        // The response goes to the callback unchanged, and exceptions thrown by the callback are
        // printed.
        CacheManager2.getInstance()
                .getBackupCache()
                .create(CollectionApi.class)
                .getMyCollections(CommonParams.createPayload("009"), body)
                .enqueue(new Callback<MyCollectionsResponse>() {
                    @Override
                    public void onFailure(Call<MyCollectionsResponse> call, Throwable t) {
                        callback.onFailure(call);
                    }

                    @Override
                    public void onResponse(Call<MyCollectionsResponse> call, Response<MyCollectionsResponse> response) {
                        try {
                            callback.onResponse(response);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 查询会员节省的金额
     */
    public static void querySaveMoney(final ApiCallback<SaveMoneyResponse> callback) {
        TokenFetcher.fetchToken(new TokenFetcher.TokenToken() {
            @Override
            public void onCallBack(String token) {
                CacheManager2.getInstance()
                        .getTempCache()
                        .create(CollectionApi.class)
                        .getSaveMoney(buildTokenHeaders(token))
                        .enqueue(new Callback<SaveMoneyResponse>() {
                            @Override
                            public void onFailure(Call<SaveMoneyResponse> call, Throwable t) {
                                callback.onFailure(call);
                            }

                            @Override
                            public void onResponse(Call<SaveMoneyResponse> call, Response<SaveMoneyResponse> response) {
                                try {
                                    callback.onResponse(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 对字符串md5加密
     */
    public static String md5(String plainText) {
        // Hashes the text's bytes in the platform default charset and returns 32 lower-case hex
        // characters via toHex.
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null if the runtime has no MD5 provider. getArtifact would then send "null"
            // as the signature header value, since an ArrayMap accepts null values.
            return null;
        }
        String md5code = toHex(secretBytes);
        return md5code;
    }

    //更新对应对象是否已经被收藏
    public static void updateCollection(String nodeType, String nodeid, String optype, final ApiCallback<GetCollectionActionResponse> callback) {
        // Adds or removes one node in the stored user's collection, depending on optype; account,
        // user id and session come from preferences.
        String usessionid = PreferenceUtil.getString("usessionid", "");
        String account = PreferenceUtil.getString("useraccount", "");
        String userId = PreferenceUtil.getString("user_id", "");
        CollectionActionReq req = new CollectionActionReq();
        CollectionActionReq.RootBean root = new CollectionActionReq.RootBean();
        CollectionActionReq.RootBean.BodyBean body = new CollectionActionReq.RootBean.BodyBean();
        CollectionActionReq.RootBean.BodyBean.CollectionBean collection = new CollectionActionReq.RootBean.BodyBean.CollectionBean();
        collection.setNodeid(nodeid);
        collection.setNodetype(nodeType);
        // Portal type "2" and memevent "0000" match the values the delete request uses.
        collection.setPortaltype("2");
        body.setAccount(account);
        body.setCollection(collection);
        body.setMemevent("0000");
        body.setOptype(optype);
        body.setUserid(userId);
        body.setUsessionid(usessionid);
        root.setMsgname("collectionreq");
        root.setTimestamp(TimeUtil2.getTimestamp());
        root.setBody(body);
        req.setRoot(root);
        // Shares the message name and transaction id "20044" with deleteCollections, so both
        // travel under the same header pair.
        CacheManager2.getInstance()
                .getBackupCache()
                .create(CollectionApi.class)
                .updateCollection(buildMessageHeaders("collectionreq", "20044"), req)
                .enqueue(new Callback<GetCollectionActionResponse>() {
                    @Override
                    public void onFailure(Call<GetCollectionActionResponse> call, Throwable t) {
                        callback.onFailure(call);
                    }

                    @Override
                    public void onResponse(Call<GetCollectionActionResponse> call, Response<GetCollectionActionResponse> response) {
                        try {
                            callback.onResponse(response);
                            addMessageHeaders(CacheManager2.getInstance().getBackupCache());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 意见反馈
     */

    public static void submitFeedback(FeedBackReq req, final ApiCallback<ResponseBody> callback) {
        // Sends the caller-built feedback request as is, with message name "feedbackreq" and
        // transaction "20056" in the headers only.
        CacheManager2.getInstance()
                .getBackupCache()
                .create(CollectionApi.class)
                .submitFeedback(buildMessageHeaders("feedbackreq", "20056"), req)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFailure(call);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            callback.onResponse(response);
                            addMessageHeaders(CacheManager2.getInstance().getBackupCache());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 不带回调地查询，queryPhoneRegion会判null
     */
    public static void refreshPhoneRegion() {
        // A null callback is allowed here, because queryPhoneRegion checks the callback before
        // every use.
        queryPhoneRegion(null);
    }

    /**
     * 查询用户号响应信息
     */
    public static void queryPhoneRegion(final ApiCallback<PhoneRegionResponseData> callback) {
        // When not logged in, or when no mobile number is stored, the method ends at once with
        // onFailure(null) and sends no request.
        if (!LoginManager.isLoggedIn()) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        if (TextUtils.isEmpty(LoginManager.getMobnum())) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }
        // Only the encrypted mobile number goes into the body; the payload code is "000".
        String mobileAes = CryptoUtil.getInstance().encrypt(LoginManager.getMobnum());
        PhoneRegionRequestData body = new PhoneRegionRequestData();
        body.account = mobileAes;
        CacheManager2.getInstance()
                .getBackupCache()
                .create(CollectionApi.class)
                .getPhoneRegion(CommonParams.createPayload("000"), body)
                .enqueue(new Callback<PhoneRegionResponseData>() {
                    @Override
                    public void onFailure(Call<PhoneRegionResponseData> call, Throwable t) {
                        // A network failure is reported as onFailure(null), not with the Call,
                        // which matches the early-exit paths above.
                        if (callback != null) callback.onFailure(null);
                    }

                    @Override
                    public void onResponse(Call<PhoneRegionResponseData> call, Response<PhoneRegionResponseData> response) {
                        // A response counts only if the response, its body and the inner body are
                        // all non-null; anything else becomes onFailure(null).
                        if (response != null && response.body() != null && response.body().body != null) {
                            // Region "1" is stored only when the region id is overseas according
                            // to CityDataLoader and the operator field equals "1". Every other
                            // valid response stores "0". The region is saved before the callback
                            // runs, and it is saved even when there is no callback, which is why
                            // refreshPhoneRegion is useful.
                            if (CityDataLoader.isOverseas(response.body().body.regionId) && "1".equals(response.body().body.mobileOperator)) {
                                LoginManager.setUserNumRegion("1");
                                if (callback != null) {
                                    try {
                                        callback.onResponse(response);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else {
                                LoginManager.setUserNumRegion("0");
                                if (callback != null) {
                                    try {
                                        callback.onResponse(response);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // An HTTP response that has no parsed body ends up here too, and only
                            // the failure callback runs.
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        }

                    }
                });

    }

}

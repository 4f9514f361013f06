/*
 * Builds and sends the network requests for the "my" section: a signed artifact request, deleting,
 * updating, checking and listing collections, submitting feedback, and the member-card and saving
 * queries. The request methods read identifiers from SpUtils preferences where needed, assemble a
 * request bean, create a MyApi service from a client obtained through HttpCacheManager and enqueue
 * the call asynchronously. Results reach the caller's NetworkCallback: HTTP responses through
 * onResponse, and transport failures through onRequest with the failed call. fetchArtifact,
 * deleteCollections, submitFeedBack, updateCollection and checkCollection then reset header names
 * on the secondary client, while the two token-based calls first wait for TokenHelper to supply a
 * token.
 */
package com.cmic.cmlife.model.my;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.common.bean.RootBody;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.util.TokenHelper;
import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.body.ArtifactBody;
import com.cmic.cmlife.model.body.ZteBody;
import com.cmic.cmlife.model.my.bean.request.CheckCollectionRequest;
import com.cmic.cmlife.model.my.bean.request.CollectionActionReq;
import com.cmic.cmlife.model.my.bean.request.DeleteCollectionRequest;
import com.cmic.cmlife.model.my.bean.request.FeedBackReq;
import com.cmic.cmlife.model.my.bean.request.MyCollectionsRequestBody;
import com.cmic.cmlife.model.my.bean.response.GetCollectionActionResponse;
import com.cmic.cmlife.model.my.bean.response.GetResCollectionResponse;
import com.cmic.cmlife.model.my.bean.response.MemberCardResponse;
import com.cmic.cmlife.model.my.bean.response.MyCollectionsResponse;
import com.cmic.cmlife.model.my.bean.response.SaveMoneyResponse;
import com.cmic.cmlife.model.my.bean.callback.NetworkCallback;
import com.cmic.common.http.client.ApiClient;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.java.TimeUtil;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class MyApiRequests {
    /**
     * Resolved once, when the class is initialised, so later changes to ServerConfig are not seen
     * by this field or by logoutUrl.
     */
    public static final String baseUrl = ServerConfig.getInstance().getAndLifeBaseUrl();
    /**
     * When the base URL contains the given host, a fixed origin replaces it; otherwise the base
     * URL itself is the prefix. Either way the logout page path is appended directly, so the
     * prefix must end with a slash.
     */
    public static final String logoutUrl = (baseUrl.contains("clientnew.service.example") ? "https://wap.service.example/" : baseUrl)
            + "pages/web/logout.html";

    /**
     * Returns the enqueued call so the caller can cancel it, or null when no request was made.
     */
    public static Call<ArtifactBack> fetchArtifact(final NetworkCallback<ArtifactBack> callback) {
        String passId = SpUtils.getString("user_passid", "");
        String uId = SpUtils.getString("user_uid", "");

        // Both stored identifiers are required. Without them the callback gets a null response
        // synchronously on the caller's thread, so NetworkCallback implementations must accept
        // null.
        if (TextUtils.isEmpty(passId) || TextUtils.isEmpty(uId)) {
            callback.onResponse(null);
            return null;
        }

        // 加密用户认证用参数
        String encryptedPassId = CryptoHelper.getInstance().encrypt(passId);
        String encryptedUId = CryptoHelper.getInstance().encrypt(uId);
        // The constructor takes the encrypted uid first and the encrypted passid second, the
        // reverse of the order they were read in.
        ArtifactBody body = new ArtifactBody(encryptedUId, encryptedPassId);

        String mobileNo = SpUtils.getString("mobnum", "");
        // The mobile number is attached to body further down, but still before the request is
        // serialised for signing, so it is covered by the signature.
        ZteBody request = new ZteBody(new RootBody(body, "getartifactreq", "400001"));

        // 生成签名
        // 签名格式为signature=MD5（请求报文体+“SIGN_SALT”+token密钥+“==”）
        String accessToken = SpUtils.getString("login_access_token", "");
        // Stays empty when no token is stored or decryption throws. The signature then covers only
        // the JSON, the salt and the trailing "==".
        String tokenKey = "";
        if (!TextUtils.isEmpty(accessToken)) {
            try {
                tokenKey = CryptoHelper.getInstance().decrypt(accessToken);
            } catch (Exception e) {
                // ignore
            }
        }

        // The mobile field is set only when a number is stored and encryption succeeds; otherwise
        // the body is signed and sent without it.
        if (!TextUtils.isEmpty(mobileNo)) {
            try {
                mobileNo = CryptoHelper.getInstance().encrypt(mobileNo);
                body.setMobile(mobileNo);
            } catch (Exception e) {
                // ignore
            }
        }

        Gson gson = new Gson();
        // This must run after setMobile, because the signature is computed over this exact text.
        String json = NBSGsonInstrumentation.toJson(gson, request);
        String signature = md5(json + "SIGN_SALT" + tokenKey + "==");

        // Headers are passed per call as a map rather than set on the client beforehand.
        Call<ArtifactBack> call = HttpCacheManager.getInstance().getSecondaryCache()
                .createService(MyApi.class)
                .callZteRpc(
                        artifactHeaders(signature),
                        request
                );
        call.enqueue(new Callback<ArtifactBack>() {
            @Override
            public void onResponse(Call<ArtifactBack> call, Response<ArtifactBack> response) {
                // Retrofit calls onResponse for any HTTP reply, including error codes, so the
                // header reset runs after the caller's callback in those cases too. It does not
                // run on transport failure.
                callback.onResponse(response);
                // 清空本次请求设置的请求头
                fillArtifactHeaderFields(HttpCacheManager.getInstance().getSecondaryCache());
            }

            @Override
            public void onFailure(Call<ArtifactBack> call, Throwable t) {
                // Failures are reported through onRequest with the failed call, not through
                // onResponse.
                callback.onRequest(call);
            }
        });

        return call;
    }

    /**
     * 我的收藏----删除一条收藏
     */
    public static void deleteCollections(List<MyCollectionsResponse.BodyBean.CollectionResourceData> dataBeans,
                                         String resID, final NetworkCallback<ResponseBody> callback) {
        String sessionID = SpUtils.getString("usessionid", "");
        String userID = SpUtils.getString("user_id", "");
        List<DeleteCollectionRequest.RootBean.BodyBean.CollectionBean> collectionlist = new ArrayList<>();
        // Each entry gets portal type "2" and the item's node type. The node id is resID when it
        // is non-empty, and otherwise the item's own resId. Example: for two items with resID "A",
        // both entries get id "A"; with an empty resID they keep their own ids.
        for (int i = 0; i < dataBeans.size(); i++) {
            DeleteCollectionRequest.RootBean.BodyBean.CollectionBean collection = new DeleteCollectionRequest.RootBean.BodyBean.CollectionBean();
            collection.setPortaltype("2");
            collection.setNodetype(dataBeans.get(i).nodeType);
            if (StringUtil.isEmpty(resID)) {
                collection.setNodeid(dataBeans.get(i).resId);
            } else {
                collection.setNodeid(resID);
            }
            collectionlist.add(collection);
        }
        // Only the first built entry goes into the request body. An empty dataBeans list throws
        // IndexOutOfBoundsException here, before any call is made.
        DeleteCollectionRequest.RootBean.BodyBean body = new DeleteCollectionRequest.RootBean.BodyBean("1", sessionID, "0000", collectionlist.get(0), userID);
        DeleteCollectionRequest.RootBean root = new DeleteCollectionRequest.RootBean(body, TimeUtil.getTimestamp(), "collectionreq");
        DeleteCollectionRequest getResCollectionRequestRoot = new DeleteCollectionRequest(root);

        Call<ResponseBody> call = HttpCacheManager.getInstance().getSecondaryCache()
                .createService(MyApi.class)
                .deleteCollection(collectionHeaders("collectionreq", "20044"), getResCollectionRequestRoot);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An exception from the caller's callback is caught and printed. Because the
                // header reset comes after the callback inside the same try, it is skipped in that
                // case.
                try {
                    callback.onResponse(response);
                    // 清空本次请求设置的请求头
                    fillCollectionHeaderFields(HttpCacheManager.getInstance().getSecondaryCache());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onRequest(call);
            }
        });
    }

    /**
     * 意见反馈
     *
     * @param feedBackReq request
     * @param callback    回调
     */
    public static void submitFeedBack(FeedBackReq feedBackReq, final NetworkCallback<ResponseBody> callback) {
        // The request object is sent as given; nothing from preferences is added to it.
        Call<ResponseBody> call = HttpCacheManager.getInstance().getSecondaryCache()
                .createService(MyApi.class)
                .feedBack(collectionHeaders("feedbackreq", "20056"), feedBackReq);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    callback.onResponse(response);
                    // 清空本次请求设置的请求头
                    fillCollectionHeaderFields(HttpCacheManager.getInstance().getSecondaryCache());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onRequest(call);
            }
        });
    }

    /**
     * 我的收藏----collection
     */
    public static void updateCollection(String nodeType, String nodeId, String opType, final NetworkCallback<GetCollectionActionResponse> callback) {
        // Missing preference values come back as empty strings and are still sent.
        String sessionID = SpUtils.getString("usessionid", "");//sessionID
        String account = SpUtils.getString("useraccount", "");//account
        String userID = SpUtils.getString("user_id", "");//userID
        CollectionActionReq collectionActionReq = new CollectionActionReq();
        CollectionActionReq.RootBean.BodyBean.CollectionBean collectionBean = new CollectionActionReq.RootBean.BodyBean.CollectionBean();
        collectionBean.setNodeid(nodeId);
        collectionBean.setNodetype(nodeType);
        collectionBean.setPortaltype("2");
        CollectionActionReq.RootBean.BodyBean bodyBean = new CollectionActionReq.RootBean.BodyBean();
        bodyBean.setAccount(account);
        bodyBean.setCollection(collectionBean);
        bodyBean.setMemevent("0000");
        // The operation type is passed through unchecked; the same message name and transaction id
        // are used whatever it is.
        bodyBean.setOptype(opType);
        bodyBean.setUserid(userID);
        bodyBean.setUsessionid(sessionID);

        CollectionActionReq.RootBean rootBean = new CollectionActionReq.RootBean();
        rootBean.setMsgname("collectionreq");
        rootBean.setTimestamp(TimeUtil.getTimestamp());
        rootBean.setBody(bodyBean);
        collectionActionReq.setRoot(rootBean);
        // Uses the same message name and transaction id headers as deleteCollections.
        Call<GetCollectionActionResponse> call = HttpCacheManager.getInstance().getSecondaryCache()
                .createService(MyApi.class)
                .collectionAction(collectionHeaders("collectionreq", "20044"), collectionActionReq);
        call.enqueue(new Callback<GetCollectionActionResponse>() {
            @Override
            public void onResponse(Call<GetCollectionActionResponse> call, Response<GetCollectionActionResponse> response) {
                try {
                    callback.onResponse(response);
                    // 清空本次请求设置的请求头
                    fillCollectionHeaderFields(HttpCacheManager.getInstance().getSecondaryCache());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetCollectionActionResponse> call, Throwable t) {
                callback.onRequest(call);
            }
        });

    }

    /**
     * 判断某个资源是否被收藏
     *
     * @param resID    资源id
     */
    public static void checkCollection(String resID, String type, final NetworkCallback<GetResCollectionResponse> callback) {
        String userID = SpUtils.getString("user_id", "");//userID
        CheckCollectionRequest.RootBean.BodyBean body = new CheckCollectionRequest.RootBean.BodyBean(resID, userID, type);
        // The transaction code "40007" appears both in the root bean and in the header map. The
        // first two root arguments are empty strings.
        CheckCollectionRequest.RootBean root = new CheckCollectionRequest.RootBean("", "", TimeUtil.getTimestamp(), "40007", body, "checkcollectreq");
        CheckCollectionRequest checkCollection = new CheckCollectionRequest(root);
        Call<GetResCollectionResponse> call = HttpCacheManager.getInstance().getSecondaryCache()
                .createService(MyApi.class)
                .checkCollection(collectionHeaders("checkcollectreq", "40007"), checkCollection);
        call.enqueue(new Callback<GetResCollectionResponse>() {
            @Override
            public void onResponse(Call<GetResCollectionResponse> call, Response<GetResCollectionResponse> response) {
                try {
                    callback.onResponse(response);
                    // 清空本次请求设置的请求头
                    fillCollectionHeaderFields(HttpCacheManager.getInstance().getSecondaryCache());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetResCollectionResponse> call, Throwable t) {
                callback.onRequest(call);
            }
        });

    }

    /**
     * 我的收藏----collection
     */
    public static void queryCollections(String type, final NetworkCallback<MyCollectionsResponse> callback) {
        // Only page 1, with page size 100, is ever requested, so the list the server returns for
        // this call is limited to that first page.
        MyCollectionsRequestBody body = new MyCollectionsRequestBody();
        body.msgname = "getnewcollectionreq";
        body.nodetype = type;
        body.pagenum = 1;
        body.pagesize = 100;
        body.portaltype = 2;
        body.userid = SpUtils.getString("user_id", "");//userID
        String usessionid = SpUtils.getString("usessionid", "");//sessionID
        Call<MyCollectionsResponse> call = HttpCacheManager.getInstance().getSecondaryCache()
                .createService(MyApi.class)
                .getMyCollections(RequestHeaders.createSingleParam("009"), body);
        call.enqueue(new Callback<MyCollectionsResponse>() {
            @Override
            public void onResponse(Call<MyCollectionsResponse> call, Response<MyCollectionsResponse> response) {
                try {
                    callback.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MyCollectionsResponse> call, Throwable t) {
                callback.onRequest(call);
            }
        });
    }

    public static void queryMemberCard(final NetworkCallback<MemberCardResponse> callback) {
        // The request is created and enqueued only inside the token callback, so nothing is sent
        // until TokenHelper reports a result. The method returns nothing, so the caller cannot
        // cancel the call.
        TokenHelper.getToken(new TokenHelper.TokenCallback() {
            @Override
            public void onResult(String token) {

                // Uses the tertiary client, and the token is sent in the hlife-token header.
                Call<MemberCardResponse> call = HttpCacheManager.getInstance().getTertiaryCache()
                        .createService(MyApi.class).queryMember(tokenHeaders(token));
                call.enqueue(new Callback<MemberCardResponse>() {
                    @Override
                    public void onResponse(Call<MemberCardResponse> call, Response<MemberCardResponse> response) {
                        try {
                            callback.onResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberCardResponse> call, Throwable t) {
                        callback.onRequest(call);
                    }
                });
            }
        });

    }

    public static void saveMoney(final NetworkCallback<SaveMoneyResponse> callback) {
        // Follows the same token-first pattern as queryMemberCard, against the saveMoney endpoint.
        TokenHelper.getToken(new TokenHelper.TokenCallback() {
            @Override
            public void onResult(String token) {

                Call<SaveMoneyResponse> call = HttpCacheManager.getInstance().getTertiaryCache()
                        .createService(MyApi.class).saveMoney(tokenHeaders(token));
                call.enqueue(new Callback<SaveMoneyResponse>() {
                    @Override
                    public void onResponse(Call<SaveMoneyResponse> call, Response<SaveMoneyResponse> response) {
                        try {
                            callback.onResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveMoneyResponse> call, Throwable t) {
                        callback.onRequest(call);
                    }
                });
            }
        });

    }

    /**
     * 将MD5方法散列
     */
    public static String md5(String strObj) {
        // Returns null when the platform lacks MD5, so a signature built from it can be null.
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        // getBytes() uses the platform default charset, so non-ASCII input may hash differently
        // across devices. A null argument throws NullPointerException.
        return bytesToHex(messageDigest.digest(strObj.getBytes()));
    }

    /**
     * Produces lowercase hex, two characters per byte, so a 16-byte MD5 digest becomes 32
     * characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed: for example, byte -1 becomes 255 here, which gives "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Single-digit values are zero-padded: byte 10 gives "0a", not "a".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * Carries the stored access code, the computed signature and the artifact message name for
     * fetchArtifact's request.
     */
    private static Map<String, String> artifactHeaders(String sig) {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("accesscode", SpUtils.getString("login_access_code", ""));
        headers.put("signature", sig);
        headers.put("Content-Type", "application/json");
        headers.put("msgname", "getartifactreq");
        headers.put("5gr", "010");
        return headers;
    }

    /**
     * Call sites pair message names and transaction ids as collectionreq/20044, feedbackreq/20056
     * and checkcollectreq/40007.
     */
    private static Map<String, String> collectionHeaders(String msgname, String transactionId) {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("msgname", msgname);
        headers.put("transactionid", transactionId);
        headers.put("Content-Type", "application/json");
        headers.put("5gr", "005");
        return headers;
    }

    /**
     * Used by the token-based calls on the tertiary client.
     */
    private static Map<String, String> tokenHeaders(String token) {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("hlife-token", token);
        headers.put("Content-Type", "application/json");
        return headers;
    }

    // 将认证请求用到的请求头置空
    private static void fillArtifactHeaderFields(ApiClient client) {
        // Sets four of the five names that artifactHeaders supplies to empty strings; "5gr" is not
        // reset.
        client.setHeader("accesscode", "");
        client.setHeader("signature", "");
        client.setHeader("Content-Type", "");
        client.setHeader("msgname", "");
    }

    // 将收藏类请求用到的请求头置空
    private static void fillCollectionHeaderFields(ApiClient client) {
        // Resets msgname and transactionid from collectionHeaders plus several names that
        // collectionHeaders never sets. Content-Type and "5gr" are left as they are.
        client.setHeader("msgname", "");
        client.setHeader("msgversion", "");

        client.setHeader("transactionid", "");

        client.setHeader("sendareacode", "");
        client.setHeader("sendaddress", "");

        client.setHeader("recvareacode", "");
        client.setHeader("recvaddress", "");
    }
}

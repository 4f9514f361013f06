/*
 * Holds the process-wide configuration the client needs: context, auth token, identity, user id,
 * realm and the server base URL. init builds a new static singleton and fills every field, and
 * getInstance hands it out but throws until init has run. RcsHttpClient reads identity and token
 * from the singleton for its request headers, and getAPI creates the client implementation.
 */
package com.oblenix.api;

import android.content.Context;
import android.util.Log;

/**
 * Configuration holder whose state is shared through the static instance field below.
 */
public class ObleNixFactory {
    /**
     * Package-visible so RcsHttpClient can read it without going through getInstance; it is null
     * until init is called.
     */
    static ObleNixFactory instance;
    private Context context;
    private String token;
    private String identity;
    private String spbaseurl;
    private String url_setacceptstatus;
    private String url_addsubscribe;
    private String url_cancelsubscribe;
    private String url_complainpublic;
    private String url_getpremessage;
    private String url_getpublicdetail;
    private String url_getpubliclist;
    private String url_getpublicmenu;
    private String url_queryusersub;
    private String userid;
    private String realm;
    private static final String TAG = ObleNixFactory.class.getSimpleName();


    public static ObleNixFactory getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // Fails fast with a runtime exception when init has not been called, instead of
            // returning null.
            throw new RuntimeException("ObleNixFactory 需要初始化！");
        }
    }

    /**
     * Convenience overload that delegates to the full init with a built-in default base URL.
     */
    public static void init(Context context, String token, String identity, String userid, String realm) {
        init(context, token, identity, userid, realm, "http://203.0.113.96:81/interface/index.php");
    }

    public static void init(Context context, String token, String identity, String userid, String realm,String spbaseurl) {
        // Each call replaces the singleton outright, so a second init discards all earlier
        // settings rather than merging them.
        instance = new ObleNixFactory();
        Log.i(TAG,"初始化 ObleNixFactory instance："+instance);
        instance.setContext(context);
        instance.setUserId(userid);
        instance.setToken(token);
        instance.setIdentity(identity);
        // realm has no setter, so it is written directly and changes only through another init.
        instance.realm = realm;
        instance.setSpbaseurl(spbaseurl);
        instance.setUrl_addsubscribe(spbaseurl);
        instance.setUrl_cancelsubscribe(spbaseurl);
        instance.setUrl_complainpublic(spbaseurl);
        instance.setUrl_getpremessage(spbaseurl);
        instance.setUrl_getpublicdetail(spbaseurl);
        instance.setUrl_getpubliclist(spbaseurl);
        instance.setUrl_getpublicmenu(spbaseurl);
        instance.setUrl_queryusersub(spbaseurl);
        instance.setUrl_setacceptstatus(spbaseurl);
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userid;
    }

    public void setUserId(String accoutID) {
        this.userid = accoutID;
    }

    public String getRealm() {
        return realm;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns spbaseurl, not url_setacceptstatus, and every endpoint getter below does the same,
     * so all requests target the single base URL.
     */
    public String getUrl_setacceptstatus() {
        return spbaseurl;
    }

    public void setUrl_setacceptstatus(String url_setacceptstatus) {
        this.url_setacceptstatus = url_setacceptstatus;
    }

    public String getUrl_addsubscribe() {
        return spbaseurl;
    }

    public void setUrl_addsubscribe(String url_addsubscribe) {
        this.url_addsubscribe = url_addsubscribe;
    }

    public String getUrl_cancelsubscribe() {
        return spbaseurl;
    }

    public void setUrl_cancelsubscribe(String url_cancelsubscribe) {
        this.url_cancelsubscribe = url_cancelsubscribe;
    }

    public String getUrl_complainpublic() {
        return spbaseurl;
    }

    public void setUrl_complainpublic(String url_complainpublic) {
        this.url_complainpublic = url_complainpublic;
    }

    public String getUrl_getpremessage() {
        return spbaseurl;
    }

    public void setUrl_getpremessage(String url_getpremessage) {
        this.url_getpremessage = url_getpremessage;
    }

    public String getUrl_getpublicdetail() {
        return spbaseurl;
    }

    public void setUrl_getpublicdetail(String url_getpublicdetail) {
        this.url_getpublicdetail = url_getpublicdetail;
    }

    public String getUrl_getpubliclist() {
        return spbaseurl;
    }

    public void setUrl_getpubliclist(String url_getpubliclist) {
        this.url_getpubliclist = url_getpubliclist;
    }

    public String getUrl_getpublicmenu() {
        return spbaseurl;
    }

    public void setUrl_getpublicmenu(String url_getpublicmenu) {
        this.url_getpublicmenu = url_getpublicmenu;
    }

    public String getUrl_queryusersub() {
        return spbaseurl;
    }

    public void setUrl_queryusersub(String url_queryusersub) {
        this.url_queryusersub = url_queryusersub;
    }

    /**
     * Builds a new ObleNixImpl on every call; nothing is cached here.
     */
    public ObleNix getAPI() {
        return new ObleNixImpl();
    }

    public String getSpbaseurl() {
        return spbaseurl;
    }

    /**
     * Besides storing the base URL, this copies it into every endpoint field via the static
     * instance, which init assigns before calling here.
     */
    public void setSpbaseurl(String spbaseurl) {
        this.spbaseurl = spbaseurl;
        instance.setUrl_addsubscribe(spbaseurl);
        instance.setUrl_cancelsubscribe(spbaseurl);
        instance.setUrl_complainpublic(spbaseurl);
        instance.setUrl_getpremessage(spbaseurl);
        instance.setUrl_getpublicdetail(spbaseurl);
        instance.setUrl_getpubliclist(spbaseurl);
        instance.setUrl_getpublicmenu(spbaseurl);
        instance.setUrl_queryusersub(spbaseurl);
        instance.setUrl_setacceptstatus(spbaseurl);
    }
}

package com.jalrelor.huisanqin.util;

/**
 * The local-life module's keys and addresses. The module's server (its JSON interface under
 * "hsqserver/" and its pages under "unification/html/") is the setting hsq.server.url, this
 * machine's stand-in by default.
 */
public class Constants {
    /** The module server's address, ending in "/". */
    public static final String BASE_URL = System.getProperty("hsq.server.url", "http://127.0.0.1:8140/");
    /** The host whose links the code scanner opens. */
    public static final String URL = BASE_URL;

    private static final String PAGES = BASE_URL + "unification/html/";
    public static final String SERVICE_PAGE = PAGES + "service.html";
    public static final String MINE_PAGE = PAGES + "mine.html";
    public static final String MiNE_PAGE_SIMPLE = PAGES + "mineSimple.html";
    public static final String MSG_PAGE = PAGES + "message.html";
    public static final String COLLECTION_URL = PAGES + "collection.html";
    public static final String AUTH_URL = PAGES + "realName.html";
    public static final String SERVICE_AGREEMENT = PAGES + "agreement.html";
    public static final String PRIVACY = PAGES + "privacy.html";
    public static final String FEED_BACK = PAGES + "feedback.html";
    public static final String VIDEO_SEARCH = PAGES + "videoSearch.html";
    public static final String VIDEO_PERSONAL = PAGES + "videoPersonal.html";

    /** The store of the module's settings (PrefsJson) and its keys. */
    public static final String SP_NAME = "huisanqin";
    public static final String SAVE_CITY = "save_city";
    public static final String PER_INFO = "per_info";
    public static final String IA_UPDATE = "ia_update";
    public static final String SAVE_PHONE = "save_phone";
    public static final String FIRST_INSTALL = "first_install";
    public static final String AD_INFO = "ad_info";

    /** Argument keys of the permission dialog, the web page and the other screens. */
    public static final String PER_STATUS = "per_status";
    public static final String PER_REQUEST = "per_request";
    public static final String PER_TITLE = "per_title";
    public static final String BAR_SHOW = "bar_show";
    public static final String JUMP_DATA = "jump_data";
    public static final String BUNDLE_DATA = "bundle_data";
    public static final String BUNDLE_FROM = "bundle_from";
    /** The value of BUNDLE_FROM when the short videos are opened from the home page. */
    public static final String PAGE_MAIN = "main";

    /** The cookie that carries the login token to the module's pages. */
    public static final String COOKIE_TOKEN = "token";
    public static final String DEFAULT_OK = "1";
    public static final String TYPE_ZERO = "0";
    /** The one-tap sign-in SDK's success code. */
    public static final String AUTH_SUS = "103000";
    /** A web page's progress when it has loaded. */
    public static final int DOWN_LOAD_FINISH = 100;
}

package com.cylalix.control.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.WicityApplication;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.bae.BAEManager;
import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.db.MyHistoryDatabase;
import com.cylalix.db.SearchHistoryHelper;
import com.cylalix.log.LogUtils;
import com.cylalix.util.DebugLog;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.RegexUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;

/**
 * 应用层跳转工具类
 *
 */
public class JumpUtils {

    /**
     * Returns true only when the first portal entry is in widget mode, BAEManager knows the
     * widget, and the entry's version string is numeric and above the installed version code. For
     * example, portal version "5" against installed code 3 gives true, "5" against 5 gives false,
     * and a version that fails the numeric check gives false. It reads entry 0 directly, not the
     * entry chosen by Tools.getClientPortalSchema.
     */
    public static boolean isWidgetUpdate(Context context, ResourceSchema entity) {
        if (entity == null || entity.getPortallist() == null
                || entity.getPortallist().size() <= 0) {
            return false;
        }

        // The concatenation turns a null display mode into the text "null", which fails the equals
        // test, so a null mode counts as not a widget.
        String displayMode = "" + entity.getPortallist().get(0).getDisplayMode();
        if (displayMode != null && displayMode.equals("1")) {
            PortalSchema portalSchema = entity.getPortallist().get(0);
            String appId = portalSchema.getWidgetid();
            WidgetApplication wgtEntity = BAEManager.getInstance(context)
                    .getWgtEntity(context, appId);
            if (null != wgtEntity) {
                String new_version = portalSchema.getVersion();
                int old_version = wgtEntity.getVersionCode();
                // A version that fails RegexUtils.isNumeric skips the comparison, leaving the
                // result false, so no update is started.
                if (RegexUtils.isNumeric(new_version)) {
                    int new_ver = Integer.parseInt(new_version);
                    if (new_ver > old_version) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Routes like Jump but writes no history or collection records, sends no collection broadcast
     * and adds no launch logs. In URL mode it checks the login gate before resolving the URL,
     * whereas Jump resolves and validates the URL first. It returns silently when
     * Tools.noNetworkClick returns false or the portal list is null or empty.
     */
    public static void JumpWithNotSave(ResourceSchema entity, Context context, String lastjump) {
        if (!Tools.noNetworkClick(context)) {
            return;
        }
        if (entity == null || entity.getPortallist() == null
                || entity.getPortallist().size() <= 0) {
            return;
        }

        // Stored before any branch runs, so the static field holds this entity even when routing
        // ends in a toast or an early exception.
        Tools.sResourceSchema = entity;
        // Defaults apply when no client portal schema is found: URL mode "0" and version "1"; an
        // empty version from the schema also becomes "1".
        String displayMode = "0";
        String resVersion = "1";
        PortalSchema portalSchema = Tools
                .getClientPortalSchema(entity.getPortallist());
        if (portalSchema != null) {
            displayMode = portalSchema.getDisplayMode();
            resVersion = portalSchema.getVersion();
            if (TextUtils.isEmpty(resVersion)) {
                resVersion = "1";
            }
        }

        // 1 Widget
        if (displayMode != null && displayMode.equals("1")) {
            String appId;
            if (entity.getPortallist() != null
                    && entity.getPortallist().size() > 0) {
                appId = entity.getPortallist().get(0).getWidgetid();
            } else {
                appId = "";
            }

            // The widget URL comes from the first portal entry, not from the schema chosen above.
            // It must be non-null, non-empty and not the literal text "null"; otherwise the
            // URL-invalid toast is shown and nothing starts.
            String appDownload = entity.getPortallist().get(0).getUrl();
            if (null != appDownload && !"null".equals(appDownload) && !"".equals(appDownload)) {
                appDownload = appDownload;
                if (!TextUtils.isEmpty(appDownload)) {
                    // An empty widget id stops the jump with the invalid-widget toast, even when
                    // the URL is valid.
                    if (TextUtils.isEmpty(appId)) {
                        ToastUtil.showShortToast(context
                                .getString(R.string.app_widget_invalid));
                    } else {
                        try {
                            if (WidgetManager.getInstance().isInstalled(appId)) {
                                if (JumpUtils.isWidgetUpdate(context, entity)) {
                                    toUpdate(context, entity);
                                } else {
                                    toWidget(context, entity);
                                }
                            } else {
                                toDownload(entity, appId, context);
                            }
                        } catch (Exception e) {
                            Log.d("launchApplication", "" + e.getMessage());
                        }
                    }

                }
            } else {
                ToastUtil.showShortToast(context
                        .getString(R.string.app_widget_url_invalid));
            }
        }
        // 0 url地址
        else if (displayMode != null && displayMode.equals("0")) {
            String accessright = entity.getAccessright();
            // Access right "1" marks a resource that needs login. When the stored is_login flag is
            // false, the login activity is started with isSingleLogin true and the entity
            // attached, and no page opens.
            if (!TextUtils.isEmpty(accessright) && accessright.equals("1")) {
                boolean isLogin = PreferenceUtils.getInstance().getSettingBool(
                        "is_login", false);
                if (!isLogin) {
                    ToastUtil.showShortToast(context
                            .getString(R.string.please_login));
                    Intent launchIntent = new Intent(context,
                            WicityLoginActivity.class);
                    launchIntent.putExtra("isSingleLogin", true);
                    launchIntent.putExtra("resourceschema", entity);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                    // Activity, such as an application or service context.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else {
                    // Tools.getUrlByPortalSchema resolves the page address. The result is sent
                    // under the "widget_uuid" extra together with the entity and the caller's
                    // lastjump value.
                    String entity1 = Tools.getUrlByPortalSchema(context, entity);
                    if (null != entity1 && !"null".equals(entity1) && !"".equals(entity1)) {
                        Intent intent = new Intent(context, AppWapActivity.class);
                        intent.putExtra("widget_uuid", entity1);
                        intent.putExtra("resourceschema", entity);
                        intent.putExtra("last_jump", lastjump);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(context
                                .getString(R.string.app_wap_url_invalid));
                    }
                }
            } else {
                // Without the login requirement the page opens whatever the login state; the URL
                // checks and extras match the logged-in branch above.
                String entity1 = Tools.getUrlByPortalSchema(context, entity);
                if (null != entity1 && !"null".equals(entity1) && !"".equals(entity1)) {
                    Intent intent = new Intent(context, AppWapActivity.class);
                    intent.putExtra("widget_uuid", entity1);
                    intent.putExtra("resourceschema", entity);
                    intent.putExtra("last_jump", lastjump);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showShortToast(context
                            .getString(R.string.app_wap_url_invalid));
                }
            }
        }
        // 未知
        else {
            // Reached for any display mode other than "0" and "1", including a null mode returned
            // by the chosen schema.
            ToastUtil.showShortToast(context
                    .getString(R.string.app_widget_invalid));
        }

    }

    /**
     * Full routing entry point with the same early exits as JumpWithNotSave. Once those pass, the
     * history, collection and broadcast side effects happen before routing, so they are recorded
     * even when the jump later fails with a toast. Each path that opens a widget or page first
     * writes a launch log through LogUtils.addAppLog.
     */
    public static void Jump(ResourceSchema entity, Context context, String lastjump) {
        if (!Tools.noNetworkClick(context)) {
            return;
        }
        if (entity == null || entity.getPortallist() == null
                || entity.getPortallist().size() <= 0) {
            return;
        }

        Tools.sResourceSchema = entity;
        // 插入我的历史
        if (!SearchHistoryHelper.getInstace(context).
                getCollectionSourceId(entity.getMcserviceid())) {
            // A history row is inserted only when getCollectionSourceId returns false for this
            // service id, whereas addCollection below runs on every call.
            MyHistoryDatabase.getInstance(context).insertResource(entity);
        }

        //插入收藏表
        SearchHistoryHelper.getInstace(context).addCollection(entity);
        // Sent after every addCollection and before routing, so receivers get it whether or not
        // the jump then succeeds.
        context.sendBroadcast(new Intent("com.cylalix.collection.change"));

        String displayMode = "0";
        String resVersion = "1";
        PortalSchema portalSchema = Tools
                .getClientPortalSchema(entity.getPortallist());
        if (portalSchema != null) {
            displayMode = portalSchema.getDisplayMode();
            resVersion = portalSchema.getVersion();
            if (TextUtils.isEmpty(resVersion)) {
                resVersion = "1";
            }
        }

        // 1 Widget
        if (displayMode != null && displayMode.equals("1")) {
            String appId;
            if (entity.getPortallist() != null
                    && entity.getPortallist().size() > 0) {
                appId = entity.getPortallist().get(0).getWidgetid();
            } else {
                appId = "";
            }

            String appDownload = entity.getPortallist().get(0).getUrl();
            if (appDownload != null) {
                try {
                    // Only the debug log sees the decoded form; appDownload keeps its encoded
                    // value for the checks below.
                    DebugLog.i("appDownload->", URLDecoder.decode(appDownload, "utf-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
            if (null != appDownload && !"null".equals(appDownload) && !"".equals(appDownload)) {
                appDownload = appDownload;
                if (!TextUtils.isEmpty(appDownload)) {
                    if (TextUtils.isEmpty(appId)) {
                        ToastUtil.showShortToast(context
                                .getString(R.string.app_widget_invalid));
                    } else {
                        try {
                            if (WidgetManager.getInstance().isInstalled(appId)) {
                                // Launch log for an installed widget, written before the
                                // update-or-open choice. The concatenations turn null fields into
                                // the text "null". Apart from the resource fields, only resVersion
                                // and the last argument vary: "1" here and "0" in the URL branch.
                                LogUtils.addAppLog(context,
                                        entity.getMcserviceid() + "",
                                        entity.getResname() + "",
                                        entity.getPri() + "",
                                        entity.getAreacode() + "",
                                        entity.getProviderid() + "",
                                        entity.getProvidername() + "", "0",
                                        resVersion, "0", "0", "1");
                                if (JumpUtils.isWidgetUpdate(context, entity)) {
                                    toUpdate(context, entity);
                                } else {
                                    toWidget(context, entity);
                                }

                            } else {
                                // No launch log is written for a widget that still needs
                                // downloading.
                                toDownload(entity, appId, context);
                            }
                        } catch (Exception e) {
                            Log.d("launchApplication", "" + e.getMessage());
                        }
                    }

                }
            } else {
                ToastUtil.showShortToast(context
                        .getString(R.string.app_widget_url_invalid));
            }
        }
        // 0 url地址
        else if (displayMode != null && displayMode.equals("0")) {
            String accessright = entity.getAccessright();
            // Resolved and validated before the login check, so an invalid URL shows the
            // URL-invalid toast even to a logged-out user on a login-only resource.
            String entity1 = Tools.getUrlByPortalSchema(context, entity);
            if (null != entity1 && !"null".equals(entity1) && !"".equals(entity1)) {
                if (!TextUtils.isEmpty(accessright) && accessright.equals("1")) {
                    boolean isLogin = PreferenceUtils.getInstance()
                            .getSettingBool("is_login", false);
                    if (!isLogin) {
                        ToastUtil.showShortToast(context
                                .getString(R.string.please_login));
                        Intent launchIntent = new Intent(context,
                                WicityLoginActivity.class);
                        launchIntent.putExtra("isSingleLogin", true);
                        launchIntent.putExtra("resourceschema", entity);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    } else {
                        // Logged only after the login check passes; a logged-out user sent to the
                        // login screen produces no launch log.
                        LogUtils.addAppLog(context,
                                entity.getMcserviceid() + "",
                                entity.getResname() + "",
                                entity.getPri() + "",
                                entity.getAreacode() + "",
                                entity.getProviderid() + "",
                                entity.getProvidername() + "", "0",
                                resVersion, "0", "0", "0");
                        Intent intent = new Intent(context,
                                AppWapActivity.class);
                        intent.putExtra("widget_uuid", entity1);
                        intent.putExtra("resourceschema", entity);
                        intent.putExtra("last_jump", lastjump);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only this logged-in, login-required path adds res_type 3; the path
                        // without the login requirement and JumpWithNotSave leave it out.
                        intent.putExtra("res_type", 3);
                        context.startActivity(intent);
                    }
                } else {
                    LogUtils.addAppLog(context,
                            entity.getMcserviceid() + "",
                            entity.getResname() + "",
                            entity.getPri() + "",
                            entity.getAreacode() + "",
                            entity.getProviderid() + "",
                            entity.getProvidername() + "", "0", resVersion,
                            "0", "0", "0");
                    Intent intent = new Intent(context, AppWapActivity.class);
                    intent.putExtra("widget_uuid", entity1);
                    intent.putExtra("resourceschema", entity);
                    intent.putExtra("last_jump", lastjump);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                ToastUtil.showShortToast(context
                        .getString(R.string.app_wap_url_invalid));
            }
        }
        // 未知
        else

        {
            ToastUtil.showShortToast(context
                    .getString(R.string.app_widget_invalid));
        }

    }

    /**
     * Treats an update as remove then reinstall. A new WidgetApplication carrying only the widget
     * id is passed to uninstallWidget, and then the download flow starts for the same id. The
     * uninstall must come first, otherwise the old widget would stay installed beside the
     * download.
     */
    private static void toUpdate(Context context, ResourceSchema entity) {
        String appId = entity.getPortallist().get(0).getWidgetid();
        WidgetApplication app = new WidgetApplication();
        app.setID(appId);
        WidgetManager.getInstance().uninstallWidget(app);
        JumpUtils.toDownload(entity, appId, context);
    }

    /**
     * A widget needs login when the access right is "1" or the installed widget reports
     * getNeedwcitySSO. If login is needed and the user is logged out, only the login screen opens
     * and the widget does not start. If logged in, the full SSO map is set and then the widget
     * starts. When login is not needed, the widget always starts, with the full map when logged in
     * or a citycode-only map when not. In each case the SSO data is set before the start intent is
     * sent.
     */
    private static void toWidget(Context context, ResourceSchema entity) {
        String appId = entity.getPortallist().get(0).getWidgetid();
        boolean needLoginPa = false;
        String accessRight = entity.getAccessright();
        WidgetApplication wg = BAEManager.getInstance(context).getWgtEntity(context, appId);
        if ((!TextUtils.isEmpty(accessRight) && accessRight.equals("1")) || (null != wg && wg.getNeedwcitySSO())) {
            needLoginPa = true;
        }
        if (needLoginPa) {
            boolean isLogin = PreferenceUtils.getInstance().getSettingBool("is_login", false);
            if (!isLogin) {
                ToastUtil.showShortToast(context
                        .getString(R.string.please_login));
                Intent launchIntent = new Intent(context,
                        WicityLoginActivity.class);
                launchIntent.putExtra("isSingleLogin", true);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("resourceschema", entity);
                context.startActivity(launchIntent);
            } else {
                sso(context, entity);
                toWidget(context, appId, entity);
            }
        } else {
            boolean isLogin = PreferenceUtils.getInstance().getSettingBool("is_login", false);
            if (isLogin) {
                sso(context, entity);
            } else {
                ssoNotLogin(context);
            }
            toWidget(context, appId, entity);
        }
    }

    /**
     * Replaces the widget manager's SSO data with a map holding only citycode, taken from
     * preferences and "" when unset; no user identity is passed.
     */
    public static void ssoNotLogin(Context context) {
        WidgetManager.getInstance().clearSSOData();
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("citycode", preferenceUtils
                .getSettingStr("citycode", ""));
        WidgetManager.getInstance().setSSOData(map);
    }

    /**
     * Builds the full SSO map from stored preferences. tgc_ticket is "" unless the is_login flag
     * is set, in which case it comes from Tools.createSsoTicket. Every other value is read
     * whatever the login state, with "" for keys that are missing.
     */
    public static void sso(Context context) {
        String T_Ticket = "";
        boolean isLogin = PreferenceUtils.getInstance().getSettingBool(
                "is_login", false);
        if (isLogin) {
            String USER_Sqn = PreferenceUtils.getInstance().getSettingStr(
                    "user_Sqn", "");
            String USER_Usk = PreferenceUtils.getInstance().getSettingStr(
                    "user_Usk", "");
            String USER_Uskid = PreferenceUtils.getInstance().getSettingStr(
                    "user_Uskid", "");
            T_Ticket = Tools.createSsoTicket();
        }
        WidgetManager.getInstance().clearSSOData();
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // Several map keys differ from their preference keys: useraccount becomes account, mobnum
        // becomes mobilenumber, passportid becomes userid, and user_Sqn, user_Uskid and user_Usk
        // become tgc_Sqn, tgc_Uskid and tgc_Usk.
        map.put("account", preferenceUtils
                .getSettingStr("useraccount", ""));
        map.put("mail", preferenceUtils
                .getSettingStr("mail", ""));
        map.put("mobilenumber",
                preferenceUtils
                        .getSettingStr("mobnum", ""));
        map.put("tgc_ticket", T_Ticket);
        map.put("userlogourl", preferenceUtils
                .getSettingStr("userlogourl", ""));
        map.put("username", preferenceUtils
                .getSettingStr("username", ""));
        map.put("userstatus", preferenceUtils
                .getSettingStr("userstatus", ""));
        map.put("usessionid", preferenceUtils
                .getSettingStr("usessionid", ""));
        map.put("areacode", preferenceUtils
                .getSettingStr("areacode", ""));
        map.put("citycode", preferenceUtils
                .getSettingStr("citycode", ""));
        map.put("birthday", preferenceUtils
                .getSettingStr("birthday", ""));
        map.put("sex", preferenceUtils
                .getSettingStr("sex", ""));
        map.put("userid", preferenceUtils
                .getSettingStr("passportid", ""));
        map.put("tgc_Sqn", preferenceUtils
                .getSettingStr("user_Sqn", ""));
        map.put("tgc_Uskid", preferenceUtils
                .getSettingStr("user_Uskid", ""));
        map.put("tgc_Usk", preferenceUtils
                .getSettingStr("user_Usk", ""));
        WidgetManager.getInstance().setSSOData(map);
    }

    /**
     * Builds the same map as sso(Context). The differences are that a ticket is created only when
     * the entity is non-null, and that any exception while creating it is swallowed, leaving
     * tgc_ticket as "". toWidget uses this overload.
     */
    public static void sso(Context context, ResourceSchema entity) {
        String T_Ticket = "";
        boolean isLogin = PreferenceUtils.getInstance().getSettingBool(
                "is_login", false);
        if (isLogin) {
            String USER_Sqn = PreferenceUtils.getInstance().getSettingStr(
                    "user_Sqn", "");
            String USER_Usk = PreferenceUtils.getInstance().getSettingStr(
                    "user_Usk", "");
            String USER_Uskid = PreferenceUtils.getInstance().getSettingStr(
                    "user_Uskid", "");
            try {
                if (entity != null) {
                    T_Ticket = Tools.createSsoTicket();
                    Log.e("USER_Sqn", "" + USER_Sqn);
                }
            } catch (Exception e) {

            }
        }
        // The clear and set happen after the ticket step, so a failed ticket still produces a full
        // map, just with an empty ticket.
        WidgetManager.getInstance().clearSSOData();
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("account", preferenceUtils
                .getSettingStr("useraccount", ""));
        map.put("mail", preferenceUtils
                .getSettingStr("mail", ""));
        map.put("mobilenumber",
                preferenceUtils
                        .getSettingStr("mobnum", ""));
        map.put("tgc_ticket", T_Ticket);
        map.put("userlogourl", preferenceUtils
                .getSettingStr("userlogourl", ""));
        map.put("username", preferenceUtils
                .getSettingStr("username", ""));
        map.put("userstatus", preferenceUtils
                .getSettingStr("userstatus", ""));
        map.put("usessionid", preferenceUtils
                .getSettingStr("usessionid", ""));
        map.put("areacode", preferenceUtils
                .getSettingStr("areacode", ""));
        map.put("citycode", preferenceUtils
                .getSettingStr("citycode", ""));
        map.put("birthday", preferenceUtils
                .getSettingStr("birthday", ""));
        map.put("sex", preferenceUtils
                .getSettingStr("sex", ""));
        map.put("userid", preferenceUtils
                .getSettingStr("passportid", ""));
        map.put("tgc_Sqn", preferenceUtils
                .getSettingStr("user_Sqn", ""));
        map.put("tgc_Uskid", preferenceUtils
                .getSettingStr("user_Uskid", ""));
        map.put("tgc_Usk", preferenceUtils
                .getSettingStr("user_Usk", ""));
        WidgetManager.getInstance().setSSOData(map);
    }

    /**
     * Opens a widget with its id under "widget_uuid" and performs no login or SSO step itself, so
     * callers that need SSO data must set it first, as the private toWidget does.
     */
    public static void toWidget(Context context, String appId, ResourceSchema
            entity) {

        Intent intent = new Intent(
                context, AppBAEActivity.class);
        intent.putExtra("widget_uuid", appId);
        intent.putExtra("resourceschema", entity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Uses the same activity as toWidget but sends the id under "StartWidgetUUID" instead of
     * "widget_uuid". The download broadcast is sent right after the start request, whatever the
     * activity then does.
     */
    public static void toDownload(ResourceSchema entity, String appId,
                                  Context context) {
        Intent intent = new Intent(
                context, AppBAEActivity.class);
        intent.putExtra("StartWidgetUUID", appId);
        intent.putExtra("resourceschema", entity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.sendBroadcast(new Intent(
                "com.cylalix.wcity.china.res.has.download"));
    }

    /**
     * Passes the GoodsInfo to the AppAndGoods overload with a fixed title, so it also writes a
     * collection record and sends the broadcast.
     */
    public static void toHotGoodsDetail(Activity context, GoodsInfo
            mGoodsInfo) {
        toHotGoodsDetail(context, mGoodsInfo, "优惠详情");
    }

    /**
     * Opens the goods page in BrowserWapActivity with an address built by Tools.creatUrlByLogin
     * from the item's URL. Once the activity is started, the item is added to the collection and
     * the collection-change broadcast is sent.
     */
    public static void toHotGoodsDetail(Activity context, AppAndGoods
            mGoodsInfo, String webviewTitle) {
        Intent intent = new Intent(
                context,
                BrowserWapActivity.class);
        intent.putExtra("StartWidgetUUID", Tools.creatUrlByLogin(mGoodsInfo
                .getUrl(), context));
        intent.putExtra("FLAG_WAP_CATEGORY", 1); // 收藏需要
        intent.putExtra("FLAG_WAP_OBJECT", mGoodsInfo); // 收藏需要
        intent.putExtra("webviewTitle", webviewTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        //插入收藏数据
        SearchHistoryHelper.getInstace(context).addCollection(mGoodsInfo);
        context.sendBroadcast(new Intent("com.cylalix.collection.change"));
    }

    /**
     * Starts an intent with the same extras as toHotGoodsDetail but writes no collection record
     * and sends no broadcast.
     */
    public static void toAPPOrGoodsNotSave(Activity context, AppAndGoods
            mGoodsInfo, String webviewTitle) {
        Intent intent = new Intent(
                context,
                BrowserWapActivity.class);
        intent.putExtra("StartWidgetUUID", Tools.creatUrlByLogin(mGoodsInfo
                .getUrl(), context));
        intent.putExtra("webviewTitle", webviewTitle);
        intent.putExtra("FLAG_WAP_CATEGORY", 1); // 收藏需要
        intent.putExtra("FLAG_WAP_OBJECT", mGoodsInfo); // 收藏需要
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Requires a non-null entity with a non-empty portal list. In any mode other than "1",
     * including null, only accessright "1" counts. Mode "1" also checks the installed widget's
     * getNeedwcitySSO, using the first entry's widget id and the application context.
     */
    public static boolean needLogin(ResourceSchema entity) {
        boolean needLoginPa = false;
        String displayMode = "0";
        PortalSchema portalSchema = Tools.getClientPortalSchema(entity.getPortallist());
        if (portalSchema != null) {
            displayMode = portalSchema.getDisplayMode();
        }
        if (displayMode == null || !displayMode.equals("1")) {
            String accessright = entity.getAccessright();
            if (!TextUtils.isEmpty(accessright) && accessright.equals("1")) {
                needLoginPa = true;
            }
        } else {
            String appId = entity.getPortallist().get(0).getWidgetid();
            String accessRight = entity.getAccessright();
            WidgetApplication wg = BAEManager.getInstance(WicityApplication.getInstance()).getWgtEntity(WicityApplication.getInstance(), appId);
            if ((!TextUtils.isEmpty(accessRight) && accessRight.equals("1")) || (null != wg && wg.getNeedwcitySSO())) {
                needLoginPa = true;
            }
        }
        return needLoginPa;
    }

    /**
     * Opens a plain web page. Unlike the other launchers it adds no FLAG_ACTIVITY_NEW_TASK, so in
     * practice the context needs to be an Activity. This overload sends ad_id "gone".
     */
    public static void jumpWap(Context context, String webViewUrl, String webviewTitle) {
        Intent intent = new Intent(context,
                BrowserWapActivity.class);
        intent.putExtra("StartWidgetUUID", webViewUrl);
        intent.putExtra("webviewTitle", webviewTitle);
        intent.putExtra("ad_id", "gone");
        intent.putExtra("rule", 1);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument jumpWap, except that it sends ad_id "visible" and adds the extra
     * ttitle value.
     */
    public static void jumpWap(Context context, String webViewUrl, String webviewTitle, String ttitle) {
        Intent intent = new Intent(context,
                BrowserWapActivity.class);
        intent.putExtra("StartWidgetUUID", webViewUrl);
        intent.putExtra("webviewTitle", webviewTitle);
        intent.putExtra("ad_id", "visible");
        intent.putExtra("rule", 1);
        intent.putExtra("ttitle", ttitle);
        context.startActivity(intent);
    }
}

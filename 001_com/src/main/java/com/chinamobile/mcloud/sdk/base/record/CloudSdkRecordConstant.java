/*
 * Gathers the constants and live lookups that recording code draws on: device type, channel codes,
 * event key strings, network type codes, result codes and two batch limits. The Business helpers
 * keep no state of their own. Each call reads a live source: the account from
 * CloudSdkAccountManager, the stored "channel" preference through SharePreferencesUtil, the
 * network through NetworkUtil, or device fields from Build. Their results therefore follow
 * whatever those sources hold at call time. DEV_TYPE feeds both getDevType and getOS, and the
 * "channel" preference feeds both getReqChunnel and getClientVer, so changing either source shows
 * up in two places.
 */
package com.chinamobile.mcloud.sdk.base.record;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

/**
 * CloudSdkRecord中使用的常量
 */
public final class CloudSdkRecordConstant {

    /**
     * Returned as is by getDevType and also used as the first word of getOS, so editing it changes
     * both values.
     */
    public static final String DEV_TYPE = "android";

    /**
     * Fixed channel value returned by getChannel; unlike getReqChunnel it never reads stored
     * preferences, so it is the same on every device and for every user.
     */
    public static final String REQ_CHUNNEL = "200";

    /**
     * Static helpers with no fields; nothing is cached, so two calls can return different values
     * if the account, preferences or network change in between.
     */
    public static class Business {

        /**
         * Only forwards to NetworkUtil.isActiveNetworkAvaliable; the connectivity rules live
         * there, not here.
         */
        public static boolean checkNetwork(Context context) {
            return NetworkUtil.isActiveNetworkAvaliable(context);
        }

        /**
         * Reads the user id from the account manager's current user info on every call, so after a
         * switch of account the next call returns the new id.
         */
        public static String getUid() {
            return CloudSdkAccountManager.getUserInfo().getUserId();
        }

        /**
         * Returns the account field of the same user info that getUid reads, not the user id, so
         * the two can differ for one user.
         */
        public static String getOwner() {
            return CloudSdkAccountManager.getUserInfo().getAccount();
        }

        /**
         * Logged in means only that the stored token is non-empty; TextUtils.isEmpty counts both
         * null and a zero-length string as empty, so either gives false. The token is not checked
         * for validity or expiry here.
         */
        public static boolean isLogined() {
            return !TextUtils.isEmpty(CloudSdkAccountManager.getUserInfo().getToken());
        }

        /**
         * Returns the constant REQ_CHUNNEL; compare getReqChunnel, which reads a stored preference
         * instead.
         */
        public static String getChannel() {
            return REQ_CHUNNEL;
        }

        /**
         * Same value as DEV_TYPE, exposed as a method so it can be read alongside the other
         * Business getters.
         */
        public static String getDevType() {
            return DEV_TYPE;
        }

        /**
         * Reads the "channel" preference, falling back to an empty string when nothing is stored.
         * getClientVer reads the same key, so both change together.
         */
        public static String getReqChunnel() {
            return SharePreferencesUtil.getString("channel", "");
        }

        /**
         * Build.MODEL is the device model string set by the maker, read fresh on each call.
         */
        public static String getDevModel() {
            return Build.MODEL;
        }

        /**
         * Joins DEV_TYPE and the Android release with one space; with a release of "13" the result
         * is "android 13".
         */
        public static String getOS() {
            return DEV_TYPE + " " + Build.VERSION.RELEASE;
        }

        /**
         * Builds a version string from the app's versionName plus an optional channel suffix. With
         * versionName "3.1.0" and a stored channel "abc" the result is "3.1.0-abc"; with no stored
         * channel it is "3.1.0".
         */
        public static String getClientVer(Context context) {
            // Starting value kept when no Context is passed, since the package lookup below then
            // never runs.
            String version = "";
            if (context != null) {
                // Fallback kept if the package lookup below throws; on success it is replaced by
                // the real versionName.
                version = "2.2.7"; //默认版本号
                // The catch is left empty on purpose, so a missing package leaves the fallback in
                // place instead of failing the call.
                try {
                    // Looks up this app's own package with flags 0, which asks for no extra
                    // sections; versionName is part of the basic info returned.
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // Replaces the fallback with the manifest's versionName.
                    version = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            // Same key and default as getReqChunnel, read again here rather than through that
            // method.
            String channelNo = SharePreferencesUtil.getString("channel", "");
            // The hyphen is added only when a channel is stored, so an empty preference leaves the
            // version without a trailing "-".
            return TextUtils.isEmpty(channelNo) ? version : version + "-" + channelNo;
        }

        /**
         * Delegates entirely to NetworkUtil.getRecordNetWorkType; how the type string is chosen
         * lives there.
         */
        public static String getNetType(Context context) {
            return NetworkUtil.getRecordNetWorkType(context);
        }

    }

    /**
     * Event key strings. Most follow the dotted form SDK.Android.<area>.<page>.<action>, with
     * segments such as load or click near the end. These are compile-time constants, so Java
     * inlines them at each use; an edited value reaches another class only once that class is
     * recompiled.
     */
    public static final class RecordKey {

        /**
         * Unlike the other keys it ends with a dot and has no platform segment after SDK.
         */
        public static final String SDK_ONLINE_PREVIEW = "SDK.OnlinePreview.";//在线预览

        /**
         * The MAIN_* keys below use the full segment and mirror several CARD_* keys, which use
         * card in its place. For example, MAIN_BACKUP and CARD_OPEN_BACKUP differ only in that one
         * segment.
         */
        public static final String MAIN_HOME_PAGE = "SDK.Android.full.mainpage.load";

        public static final String MAIN_BACKUP = "SDK.Android.full.mainpage.click.backup.center";

        public static final String MAIN_VIP = "SDK.Android.full.mainpage.click.vip";

        public static final String MAIN_FAMILY = "SDK.Android.full.mainpage.click.fcloud";

        public static final String MAIN_PERSONAL_CLOUD = "SDK.Android.full.mainpage.click.pcloud";

        public static final String MAIN_SHARE_GROUP = "SDK.Android.full.mainpage.click.share.center";

        public static final String MAIN_APP_DOWNLOAD = "SDK.Android.full.mainpage.click.appdownload";

        public static final String MAIN_AD_SHOW = "SDK.Android.full.mainpage.view.ads";

        public static final String MAIN_AD_CLICK = "SDK.Android.full.mainpage.click.ads";

        /**
         * The card keys run from here to CARD_ADVERT. Each differs from its full counterpart only
         * in the card segment, so a search by segment finds both forms.
         */
        public static final String MAIN_CARD_VIEW = "SDK.Android.card.mainpage.load";

        public static final String BACK_UP_MAIN_PAGE = "SDK.Android.backup.mainpage.load";

        public static final String CARD_OPEN_HOME = "SDK.Android.card.mainpage.click.more";

        public static final String CARD_OPEN_BACKUP = "SDK.Android.card.mainpage.click.backup.center";

        public static final String CARD_OPEN_VIP = "SDK.Android.card.mainpage.click.vip";

        public static final String CARD_OPEN_FAMILY_CLOUD = "SDK.Android.card.mainpage.click.fcloud";

        public static final String CARD_OPEN_PERSONAL_CLOUD = "SDK.Android.card.mainpage.click.pcloud";

        public static final String CARD_OPEN_SHARE_GROUP = "SDK.Android.card.mainpage.click.share.center";

        public static final String CARD_ADVERT = "SDK.Android.card.mainpage.click.ads";

        public static final String MAIN_TRANSFER = "SDK.Android.full.mainpage.click.transfer";

        public static final String MAIN_MY = "SDK.Android.full.mainpage.click.my";

        public static final String MAIN_UPLOAD_BTN = "SDK.Android.full.mainpage.click.upload";

        public static final String MAIN_UPLOAD_WAY = "SDK.Android.full.mainpage.click.upload.ways";

        /**
         * Family cloud keys use the fcloud area. FAMILY_CLOUD_MAIN_PAGE and the two album keys
         * after it use fcloud2, so they are separate keys from the fcloud ones even where the rest
         * of the string matches.
         */
        public static final String FAMILY_CLOUD_HOME_PAGE = "SDK.Android.fcloud.mainpage.load";

        public static final String FAMILY_CLOUD_MORE_MAIN_PAGE = "SDK.Android.fcloud.more.mainpage.load";

        public static final String FAMILY_CLOUD_FILES_MAIN_PAGE = "SDK.Android.fcloud.files.mainpage.load";

        public static final String FAMILY_CLOUD_CLICK_FFLIES_MAIN_PAGE = "SDK.Android.fcloud.click.ffiles";

        public static final String FAMILY_CLOUD_CLICK_CHECK_MAIN_PAGE = "SDK.Android.fcloud.mainpage.click.check";

        public static final String FAMILY_CLOUD_CLICK_MORE_MAIN_PAGE = "SDK.Android.fcloud.mainpage.click.more";

        public static final String FAMILY_CLOUD_CLICK_EDIT_MAIN_PAGE = "SDK.Android.fcloud.album.click.edit";

        public static final String FAMILY_CLOUD_CLICK_SORT_MAIN_PAGE = "SDK.Android.fcloud.album.click.sort";

        public static final String FAMILY_CLOUD_CLICK_EDIT_DEL_MAIN_PAGE = "SDK.Android.fcloud.album.edit.click.del";

        public static final String FAMILY_CLOUD_CLICK_EDIT_NAME_MAIN_PAGE = "SDK.Android.fcloud.album.edit.click.name";

        public static final String FAMILY_CLOUD_CLICK_MANAGER_MAIN_PAGE = "SDK.Android.fcloud.album.click.manage";

        public static final String FAMILY_CLOUD_CREATALBUM_MAIN_PAGE = "SDK.Android.fcloud.creatalbum.mainpage.load";

        public static final String FAMILY_CLOUD_CHECK_MAIN_PAGE = "SDK.Android.fcloud.check.mainpage.load";

        public static final String FAMILY_CLOUD_MAIN_PAGE = "SDK.Android.fcloud2.mainpage.load";

        public static final String FAMILY_CLOUD_MAIN_PAGE_ALBUM_MOVIE = "SDK.Android.fcloud2.mainpage.album.load";//热门影集查看

        public static final String FAMILY_CLOUD_MAIN_PAGE_ALBUM_MOVIE_CREATE = "SDK.Android.fcloud2.mainpage.album.set.load";//创意影集查看

        public static final String FAMILY_CREATE = "SDK.Android.fcloud.mainpage.click.creatfamily";

        public static final String FAMILY_INVITE = "SDK.Android.fcloud.mainpage.click.invite";

        public static final String FAMILY_CREATE_ALBUM = "SDK.Android.fcloud.mainpage.click.creatalbum";

        public static final String FAMILY_CLOUD_FILE_UPLOAD_WAY = "SDK.Android.fcloud.doc.click.upload.ways";

        public static final String FAMILY_CLOUD_FILE_UPLOAD_BTN = "SDK.Android.fcloud.doc.click.upload";

        public static final String FAMILY_CLOUD_ALBUM_UPLOAD_BTN = "SDK.Android.fcloud.album.click.upload";

        public static final String FAMILY_CLOUD_ALBUM_UPLOAD_WAY = "SDK.Android.fcloud.album.click.upload.ways";

        /**
         * The personal cloud keys use the pcloud area; preview and select actions sit under
         * mainpage.preview and mainpage.select.
         */
        public static final String PERSONAL_CLOUD_HOME_PAGE = "SDK.Android.pcloud.mainpage.load";

        public static final String PERSONAL_CLOUD_PREVIEW_MAIN_PAGE = "SDK.Android.pcloud.mainpage.preview.click.ori";

        public static final String PERSONAL_CLOUD_PREVIEW_DOWN = "SDK.Android.pcloud.mainpage.preview.click.dwn";

        public static final String PERSONAL_CLOUD_PREVIEW_IMAGE = "SDK.Android.pcloud.mainpage.preview.load";

        public static final String PERSONAL_CLOUD_PREVIEW_DELETE = "SDK.Android.pcloud.mainpage.preview.click.del";

        public static final String PERSONAL_CLOUD_DEL_MAIN_PAGE = "SDK.Android.pcloud.mainpage.select.click.del";

        public static final String PERSONAL_CLOUD_DWN_MAIN_PAGE = "SDK.Android.pcloud.mainpage.select.click.dwn";

        public static final String PERSONAL_CLOUD_MOVE_MAIN_PAGE = "SDK.Android.pcloud.mainpage.select.click.move";

        public static final String PERSONAL_CLOUD_SHARE_MAIN_PAGE = "SDK.Android.pcloud.mainpage.select.click.share";

        public static final String PERSONAL_CLOUD_UPLOAD_WAY = "SDK.Android.pcloud.click.upload.ways";

        public static final String PERSONAL_CLOUD_UPLOAD_BTN = "SDK.Android.pcloud.click.upload";

        /**
         * Share center keys have a two-segment area, share.center, so a split on dots yields one
         * segment more here than for the single-word areas.
         */
        public static final String SHARE_GROUP_HOME_PAGE = "SDK.Android.share.center.mainpage.load";

        public static final String SHARE_GROUP_INVITE_FRIEND = "SDK.Android.share.center.mainpage.invite.load";

        public static final String SHARE_GROUP_CREATE = "SDK.Android.share.center.mainpage.click.creatgroup";

        public static final String SHARE_GROUP_INVITE = "SDK.Android.share.center.mainpage.click.wechat.invite";

        public static final String SHARE_GROUP_SETTING_AUTH = "SDK.Andorid.share.center.set.click.auth";

        public static final String SHARE_GROUP_PERMISSION_SETTING = "SDK.Android.share.center.mainpage.auth.load";

        public static final String SHARE_GROUP_UPLOAD_WAY = "SDK.Android.share.center.click.upload.ways";

        public static final String SHARE_GROUP_UPLOAD_BTN = "SDK.Android.share.center.click.upload";

        public static final String TRANS_HOME_PAGE = "SDK.Android.transfer.mainpage.load";

        /**
         * The msgbackup keys and the addbackup keys further down come in recover pairs. The YES
         * and NO variants differ only by a trailing Y or N on the last segment.
         */
        public static final String BACKUP_SMS_MANUAL_CLICK = "SDK.Android.msgbackup.mainpage.click.manual";

        public static final String BACKUP_SMS_AUTO_CLICK = "SDK.Android.msgbackup.mainpage.click.auto";

        public static final String BACKUP_SMS_CLOUD_CLICK = "SDK.Android.msgbackup.mainpage.click.check";

        public static final String BACKUP_SMS_RECOVER_CLICK = "SDK.Android.msgbackup.mainpage.click.recover";

        /**
         * Paired with BACKUP_SMS_RECOVER_NO_CLICK just below; only the last letter differs.
         */
        public static final String BACKUP_SMS_RECOVER_YES_CLICK = "SDK.Android.msgbackup.mainpage.click.recoverY";

        public static final String BACKUP_SMS_RECOVER_NO_CLICK = "SDK.Android.msgbackup.mainpage.click.recoverN";

        /**
         * The contact backup load and merge/cover keys use backup.address, while the auto and
         * recover keys below use the addbackup area. They are separate prefixes despite the shared
         * CONTACT naming.
         */
        public static final String BACKUP_CONTACT_HOME_LOAD = "SDK.Android.backup.address.mainpage.load";

        public static final String BACKUP_CONTACTS_QUICK_MERGE_SURE = "SDK.Android.backup.address.mainpage.click.merge";

        public static final String BACKUP_CONTACTS_QUICK_COVER_SURE = "SDK.Android.backup.address.mainpage.click.cover";

        public static final String BACKUP_CONTACT_AUTO_CLICK = "SDK.Android.addbackup.mainpage.click.backup";

        public static final String BACKUP_CONTACT_AUTO_NO_CLICK = "SDK.Android.addbackup.mainpage.click.backupN";

        public static final String BACKUP_CONTACT_RECOVER_CLICK = "SDK.Android.addbackup.mainpage.click.recover";

        public static final String BACKUP_CONTACT_RECOVER_YES_CLICK = "SDK.Android.addbackup.mainpage.click.recoverY";

        public static final String BACKUP_CONTACT_RECOVER_NO_CLICK = "SDK.Android.addbackup.mainpage.click.recoverN";

        public static final String BACKUP_CONTACT_CLOUD_CLICK = "SDK.Android.addbackup.mainpage.click.check";

        /**
         * Album backup keys are split across the backup.album, backup.mainpage and ablumbackup
         * areas; the constant names do not show which one a key uses, so check the value.
         */
        public static final String BACKUP_ALBUM_HOME_LOAD = "SDK.Android.backup.album.mainpage.load";

        public static final String BACKUP_ALBUM_BTN = "SDK.Android.backup.mainpage.click.album";

        public static final String BACKUP_CONTACT_ALBUM_BTN = "SDK.Android.backup.mainpage.click.address";

        public static final String BACKUP_MESSAGE_ALBUM_BTN = "SDK.Android.backup.mainpage.click.message";

        public static final String BACKUP_MESSAGE_HOME_LOAD = "SDK.Android.backup.message.mainpage.load";

        public static final String BACKUP_WECHAT_HOME_LOAD = "SDK.Android.backup.wechat.mainpage.load";

        public static final String BACKUP_ABLUM_FLOW_CLICK = "SDK.Android.ablumbackup.mainpage.click.flow";

        public static final String BACKUP_ABLUM_WIFI_CLICK = "SDK.Android.ablumbackup.mainpage.click.wifi";

        public static final String BACKUP_ABLUM_PICTURE_PATH = "SDK.Android.ablumbackup.mainpage.click.picpath";

        public static final String BACKUP_ABLUM_VIDEO_PATH = "SDK.Android.ablumbackup.mainpage.click.videopath";

        /**
         * The WeChat backup keys from here to BACKUP_WECHAT_OPEN_CANCEL mostly use
         * wechatbackup.mainpage. Confirm and cancel variants again end in Y or N, for example
         * flowY and flowN.
         */
        public static final String BACKUP_WECHAT_BTN = "SDK.Android.backup.mainpage.click.wechat";

        public static final String BACKUP_WECHAT_CHECK_CLOUD_FILE = "SDK.Android.wechatbackup.mainpage.click.check";

        public static final String BACKUP_WECHAT_ENABLE_FLOW = "SDK.Android.wechatbackup.mainpage.click.flow";

        public static final String BACKUP_WECHAT_ENABLE_FLOW_ALLOW = "SDK.Android.wechatbackup.mainpage.click.flowY";

        public static final String BACKUP_WECHAT_ENABLE_FLOW_CANCEL = "SDK.Android.wechatbackup.mainpage.click.flowN";

        public static final String BACKUP_WECHAT_FILE_AUTO = "SDK.Android.wechatbackup.mainpage.click.auto";

        public static final String BACKUP_WECHAT_FILE_AUTO_CANCEL = "SDK.Android.wechatbackup.mainpage.click.autoN";

        public static final String BACKUP_WECHAT_FILE_AUTO_YES = "SDK.Android.wechatbackup.mainpage.click.autoY";

        public static final String BACKUP_WECHAT_GUIDE = "SDK.Android.wechatbackup.mainpage.click.Doc";

        public static final String BACKUP_WECHAT_DOC_AUTO = "SDK.Android.wechatbackup.mainpage.click.file";

        public static final String BACKUP_WECHAT_PICTURE_AUTO = "SDK.Android.wechatbackup.mainpage.click.pic";

        public static final String BACKUP_WECHAT_VIDEO_AUTO = "SDK.Android.wechatbackup.mainpage.click.video";

        public static final String BACKUP_WECHAT_OTHER_AUTO = "SDK.Android.wechatbackup.mainpage.click.other";

        public static final String BACKUP_WECHAT_OPEN = "SDK.Android.wechatbackup.mainpage.click.open";

        public static final String BACKUP_WECHAT_OPEN_ALLOW = "SDK.Android.wechatbackup.mainpage.click.openY";

        public static final String BACKUP_WECHAT_OPEN_CANCEL = "SDK.Android.wechatbackup.mainpage.click.openN";

        /**
         * The BACKUP_IMAGE_* keys below use backup.mainpage, the same area as BACKUP_ALBUM_BTN and
         * the other centre buttons, rather than the ablumbackup area.
         */
        public static final String BACKUP_IMAGE_ADVERT = "SDK.Android.backup.mainpage.click.ads";

        public static final String BACKUP_IMAGE_CLICK_CIR = "SDK.Android.backup.album.mainpage.click.cir";

        public static final String BACKUP_IMAGE_SELECT_SURE = "SDK.Android.backup.mainpage.sel.click.Y";

        public static final String BACKUP_IMAGE_CLICK_WIFI_SURE = "SDK.Android.backup.mainpage.click.wifiY";

        public static final String BACKUP_IMAGE_CLICK_WIFI_CANCEL = "SDK.Android.backup.mainpage.click.wifiN";

        public static final String BACKUP_IMAGE_CLICK_FLOW_SURE = "SDK.Android.backup.mainpage.click.flowY";

        public static final String BACKUP_IMAGE_CLICK_FLOW_CANCEL = "SDK.Android.backup.mainpage.click.flowN";

        public static final String BACKUP_IMAGE_CLICK_AUTO_SURE = "SDK.Android.backup.mainpage.click.autoY";

        public static final String BACKUP_IMAGE_CLICK_AUTO_CANCEL = "SDK.Android.backup.mainpage.click.autoN";

        /**
         * CLOUD_CLICK_MY_CARD_PAGE and CLOUD_CLICK_MY_CARD_MAIN_PAGE share the last segments and
         * differ only in card versus full.
         */
        public static final String CLOUD_CLICK_MY_CARD_PAGE = "SDK.Android.card.mainpage.click.mycard";

        public static final String CLOUD_CLICK_CARD_REFRESH = "SDK.Android.card.mainpage.click.refresh";

        public static final String CLOUD_MINI_APP_MAIN_PAGE = "SDK.Android.card.mainpage.click.mini";

        public static final String CLOUD_CLICK_MY_CARD_MAIN_PAGE = "SDK.Android.full.mainpage.click.mycard";

        public static final String CLOUD_CLICK_BILL_UPLOAD = "SDK.Android.bill.click.upload";

        public static final String CLOUD_CLICK_CHECK_BILL_UPLOAD = "SDK.Android.bill.click.check.upload";

        /**
         * This and CLOUD_MINI_APP_CANCEL_JUMP extend CLOUD_MINI_APP_MAIN_PAGE with a final y or n
         * segment.
         */
        public static final String CLOUD_MINI_APP_UMP = "SDK.Android.card.mainpage.click.mini.y";

        public static final String CLOUD_MINI_APP_CANCEL_JUMP = "SDK.Android.card.mainpage.click.mini.n";

        /**
         * The full-page mini app keys below use the segment spelled mimi, so they do not share a
         * prefix with the card keys that use mini.
         */
        public static final String CLOUD_MINI_APP_FULL_MAIN_PAGE="SDK.Android.full.mainpage.click.mimi";

        public static final String CLOUD_MINI_APP_HOME_UMP="SDK.Android.full.mainpage.click.mimi.y";

        public static final String CLOUD_MINI_APP_HOME_CANCEL_JUMP="SDK.Android.full.mainpage.click.mimi.n";


        /**
         * The Content keys use a capitalised Content segment, and their last segment is click
         * rather than a page or action name. The case of the middle segments varies (MiGu,
         * Personal, HotTop), so the strings are case-sensitive.
         */
        public static final String SDK_ANDROID_CONTENT_WORKPLACE_CLICK = "SDK.Android.Content.workplace.click";

        public static final String SDK_ANDROID_CONTENT_FORMATIVE_CLICK = "SDK.Android.Content.formative.click";

        public static final String SDK_ANDROID_CONTENT_CARTOON_CLICK = "SDK.Android.Content.cartoon.click";

        public static final String SDK_ANDROID_CONTENT_LEISURE_CLICK = "SDK.Android.Content.leisure.click";

        public static final String SDK_ANDROID_CONTENT_EXIT_CLICK = "SDK.Android.Content.exit.click";

        public static final String SDK_ANDROID_CONTENT_LECTURE_CLICK = "SDK.Android.Content.lecture.click";

        public static final String SDK_ANDROID_CONTENT_MIGU_CLICK = "SDK.Android.Content.MiGu.click";

        public static final String SDK_ANDROID_CONTENT_ENGLISH_CLICK = "SDK.Android.Content.english.click";

        public static final String SDK_ANDROID_CONTENT_PERSONAL_CLICK = "SDK.Android.Content.Personal.click";

        public static final String SDK_ANDROID_CONTENT_COLLEGE_ENTRANCE_CLICK = "SDK.Android.Content.CollegeEntrance.click";

        public static final String SDK_ANDROID_CONTENT_POSTGRADUATE_CLICK = "SDK.Android.Content.postgraduate.click";

        public static final String SDK_ANDROID_CONTENT_PRIOR_CLICK = "SDK.Android.Content.prior.click";

        public static final String SDK_ANDROID_CONTENT_FINANCE_CLICK = "SDK.Android.Content.finance.click";

        public static final String SDK_ANDROID_CONTENT_BODYBUILDING_CLICK = "SDK.Android.Content.bodybuilding.click";

        public static final String SDK_ANDROID_CONTENT_TEMPLATE_CLICK = "SDK.Android.Content.template.click";

        /**
         * The search keys below insert a search segment, and the result actions add result after
         * it. For example, SDK_ANDROID_CONTENT_SEARCH_RESULT_ALL_CLICK reads
         * Content.search.result.all.click.
         */
        public static final String SDK_ANDROID_CONTENT_SEARCHBOX_CLICK = "SDK.Android.Content.searchbox.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_FESTIVAL_CLICK = "SDK.Android.Content.search.festival.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_FINANCE_CLICK = "SDK.Android.Content.search.finance.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_NEWS_CLICK = "SDK.Android.Content.search.news.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_LEISURE_CLICK = "SDK.Android.Content.search.leisure.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_HEALTH_CLICK = "SDK.Android.Content.search.health.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_TRAVEL_CLICK = "SDK.Android.Content.search.travel.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_HOTTOP_CLICK = "SDK.Android.Content.search.HotTop.click";

        public static final String SDK_ANDROID_CONTENT_RECOMMEND_CLICK = "SDK.Android.Content.recommend.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_BODYBUILDING_CLICK = "SDK.Android.Content.search.bodybuilding.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_KEEPINGFIT_CLICK = "SDK.Android.Content.search.keepingfit.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_WORKSPACE_CLICK = "SDK.Android.Content.search.workspace.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_HIGHWAY_CLICK = "SDK.Android.Content.search.highway.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_SEARCHBTN_CLICK = "SDK.Android.Content.search.searchbtn.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_CANCEL_CLICK = "SDK.Android.Content.search.cancel.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_RESULT_CANCEL_CLICK = "SDK.Android.Content.search.result.cancel.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_RESULT_ALL_CLICK = "SDK.Android.Content.search.result.all.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_RESULT_ENTER_CLICK = "SDK.Android.Content.search.result.enter.click";

        public static final String SDK_ANDROID_CONTENT_SEARCH_CLEANHISTORY_CLICK = "SDK.Android.Content.search.cleanhistory.click";

        /**
         * Each SDUI key is the matching CARD_* value with sdui inserted right after SDK. For
         * example, SDUI_CLOUD_CLICK_BACKUP_PAGE matches CARD_OPEN_BACKUP.
         */
        public static final String SDUI_CLOUD_CLICK_MAIN_PAGE = "SDK.sdui.Android.card.mainpage.click.more";

        public static final String SDUI_CLOUD_CLICK_BACKUP_PAGE = "SDK.sdui.Android.card.mainpage.click.backup.center";

        public static final String SDUI_CLOUD_CLICK_FAMILY_PAGE = "SDK.sdui.Android.card.mainpage.click.fcloud";

        public static final String SDUI_CLOUD_CLICK_PERSONAL_PAGE = "SDK.sdui.Android.card.mainpage.click.pcloud";

        public static final String SDUI_CLOUD_CLICK_GROUP_PAGE = "SDK.sdui.Android.card.mainpage.click.share.center";

        /**
         * Shares its prefix with MAIN_FAMILY_DYNAMICS_DOCUMENT_PREVIEW, and the two events differ
         * only in the last segment.
         */
        public static final String MAIN_FAMILY_DYNAMICS_MORE = "SDK.Android.full.mainpage.click.fcloud.lattest.more";

        public static final String MAIN_FAMILY_DYNAMICS_DOCUMENT_PREVIEW = "SDK.Android.full.mainpage.click.fcloud.lattest.preview";

        /**
         * Same layout as the two family keys above, with pcloud in place of fcloud.
         */
        public static final String MAIN_PERSONAL_DYNAMICS_MORE = "SDK.Android.full.mainpage.click.pcloud.lattest.more";

        public static final String MAIN_PERSONAL_DYNAMICS_DOCUMENT_PREVIEW = "SDK.Android.full.mainpage.click.pcloud.lattest.preview";

    }

    /**
     * 自定义的网络类型
     */
    public static final class RecordNetType {

        public static final String NET_TYPE_OFFLINE = "";//无网络

        /**
         * The codes are strings, not numbers, so they are compared with equals and cannot be
         * ordered arithmetically.
         */
        public static final String NET_TYPE_2G = "1";//2G网络

        public static final String NET_TYPE_3G = "2";//3G网络

        /**
         * WLAN has its own code, placed between the 3G and 4G codes rather than after them.
         */
        public static final String NET_TYPE_WLAN = "3";//WLAN

        public static final String NET_TYPE_4G = "4";//4G网络

    }

    /**
     * Plain int limit, kept separate from DELETE_MAX; its meaning is set by the code that reads
     * it.
     */
    public static final int SEND_MAX = 1;

    /**
     * Plain int limit, separate from SEND_MAX and much larger than it.
     */
    public static final int DELETE_MAX = 200;

    /**
     * Zero is the only success code defined here.
     */
    public static final int RESULT_SUCCEED = 0;

    /**
     * The only failure code defined here; no other result value exists in this class.
     */
    public static final int RESULT_FAIL = 1;

}

/*
 * Builds display beans for cloud modules: SdkCardFunctionBean cards with an id, title, subtitle
 * and icon, and MainFunctionItemBean entries with a title, id and icon. Card text depends on login
 * state, checked once per call; when logged in it is read from SharePreferencesUtil under fixed
 * keys, with a default used if nothing is stored. When logged out, subtitles are empty and counted
 * titles show their zero default. A module type that has no case in a switch yields null, so
 * callers must handle a null bean.
 */
package com.chinamobile.mcloud.community.util;

import com.chinamobile.mcloud.community.data.MainFunctionItemBean;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.SdkCardFunctionBean;

public class CloudSdkFunctionUtil {

    /**
     * Ids for the int overload of getMainFunctionBean; only MINE has a case there, so 2 and 3
     * return null.
     */
    public static final int MINE = 1;
    public static final int WE_CHART = 2;
    public static final int SMART_HOME = 3;

    /**
     * A null type throws NullPointerException at the switch. MEMBER and any other type without a
     * case here return null.
     */
    public static SdkCardFunctionBean getFunctionBean(McsCloudModuleType type) {
        boolean isLogin = McsCloudSDK.getInstance().checkIsLogined();
        SdkCardFunctionBean bean = null;
        switch (type) {
            case FILE:
                // The title is fixed. The subtitle is the stored usage text when logged in,
                // falling back to the zero-space default, and empty when logged out.
                bean = new SdkCardFunctionBean(1, "个人云",
                        isLogin ? SharePreferencesUtil.getString("function_card_personal_message", "已用空间：0MB") : "",
                        R.mipmap.icon_personal);
                break;
            case FAMILY:
                // Here the title also comes from preferences. Logged out, it uses the same text as
                // the preference default, so the title looks the same until a value is stored.
                bean = new SdkCardFunctionBean(3,
                        isLogin ? SharePreferencesUtil.getString("function_card_family_name", "家庭云：0个") : "家庭云：0个",
                        isLogin ? SharePreferencesUtil.getString("function_card_family_message", "创建家庭后轻松共享各类文件") : "",
                        R.mipmap.icon_family);
                break;
            case SHARE_GROUP:
                bean = new SdkCardFunctionBean(4,
                        isLogin ? SharePreferencesUtil.getString("function_card_share_group_name", "共享群：0个") : "共享群：0个",
                        isLogin ? SharePreferencesUtil.getString("function_card_share_group_message", "最近更新：暂无") : "",
                        R.mipmap.icon_card_share_group);
                break;
            case BACKUP:
                // This case and the four backup cases below all read the key
                // function_card_mobile_backup_message and differ only in their defaults, so one
                // stored message appears under every backup card.
                bean = new SdkCardFunctionBean(2, "手机备份",
                        isLogin ? SharePreferencesUtil.getString("function_card_mobile_backup_message", "未备份") : "",
                        R.mipmap.icon_card_backup);
                break;
            case BACKUP_ALBUM:
                bean = new SdkCardFunctionBean(6, "相册备份",
                        isLogin ? SharePreferencesUtil.getString("function_card_mobile_backup_message", "未开启") : "",
                        R.mipmap.icon_backup_album);
                break;
            case BACKUP_CONTACTS:
                bean = new SdkCardFunctionBean(7, "通讯录备份",
                        isLogin ? SharePreferencesUtil.getString("function_card_mobile_backup_message", "待备份") : "",
                        R.mipmap.icon_backup_contacts);
                break;
            case BACKUP_WECHAT:
                bean = new SdkCardFunctionBean(8, "微信文件备份",
                        isLogin ? SharePreferencesUtil.getString("function_card_mobile_backup_message", "未开启") : "",
                        R.mipmap.icon_backup_wechat);
                break;
            case BACKUP_SMS:
                bean = new SdkCardFunctionBean(9, "短彩信备份",
                        isLogin ? SharePreferencesUtil.getString("function_card_mobile_backup_message", "未开启") : "",
                        R.mipmap.icon_backup_sms);
                break;
            case MY_CARD:
                // MY_CARD and DISCOVERY have no subtitle whatever the login state.
                bean = new SdkCardFunctionBean(10, "我的卡包",
                        "",
                        R.mipmap.icon_mcs_kabao);
                break;
            case DISCOVERY:
                bean = new SdkCardFunctionBean(11, "发现广场",
                        "",
                        R.mipmap.find_icon);
                break;
        }
        return bean;
    }


    /**
     * Does not check login. Ids run from 101 to 114, with 104 taken by MINE in the int overload.
     * MEMBER has a case here but not in getFunctionBean. Types without a case return null.
     */
    public static MainFunctionItemBean getMainFunctionBean(McsCloudModuleType type) {
        MainFunctionItemBean bean = null;
        switch (type) {
            case FILE:
                // Icons come from this module's own R class, not the imported SDK R that
                // getFunctionBean uses.
                bean = new MainFunctionItemBean("个人云", 101, com.chinamobile.mcloud.community.R.mipmap.icon_personal);
                break;
            case FAMILY:
                bean = new MainFunctionItemBean("家庭云", 102, com.chinamobile.mcloud.community.R.mipmap.icon_family);
                break;
            case SHARE_GROUP:
                bean = new MainFunctionItemBean("共享群", 103, com.chinamobile.mcloud.community.R.mipmap.icon_share_group);
                break;
            case BACKUP:
                bean = new MainFunctionItemBean("手机备份", 105, com.chinamobile.mcloud.community.R.mipmap.icon_backup);
                break;
            case BACKUP_ALBUM:
                bean = new MainFunctionItemBean("相册备份", 109, com.chinamobile.mcloud.community.R.mipmap.icon_backup_album);
                break;
            case BACKUP_CONTACTS:
                bean = new MainFunctionItemBean("通讯录备份", 110, com.chinamobile.mcloud.community.R.mipmap.icon_backup_contacts);
                break;
            case BACKUP_WECHAT:
                bean = new MainFunctionItemBean("微信备份", 111, com.chinamobile.mcloud.community.R.mipmap.icon_backup_wechat);
                break;
            case BACKUP_SMS:
                bean = new MainFunctionItemBean("短彩信备份", 112, com.chinamobile.mcloud.community.R.mipmap.icon_backup_sms);
                break;
            case MY_CARD:
                bean = new MainFunctionItemBean("我的卡包", 113, com.chinamobile.mcloud.community.R.mipmap.icon_mcs_kabao);
                break;
            case DISCOVERY:
                bean = new MainFunctionItemBean("发现广场", 114, com.chinamobile.mcloud.community.R.mipmap.find_icon);
                break;
            case MEMBER:
                bean = new MainFunctionItemBean("会员中心", 106, com.chinamobile.mcloud.community.R.mipmap.icon_member);
                break;
        }
        return bean;
    }

    /**
     * Only MINE (1) maps to an entry, with id 104; any other value returns null.
     */
    public static MainFunctionItemBean getMainFunctionBean(int moduleType) {
        MainFunctionItemBean bean = null;
        switch (moduleType) {
            case MINE:
                bean = new MainFunctionItemBean("我的", 104, com.chinamobile.mcloud.community.R.mipmap.icon_mine);
                break;
        }
        return bean;
    }
}

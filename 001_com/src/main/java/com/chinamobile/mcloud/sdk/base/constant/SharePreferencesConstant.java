/*
 * Lists the key names for SMS card state, card click times, advert data, function-card data, login
 * token times and frozen-account flags kept in shared preferences. The class holds only constants,
 * and the literal value, not the constant name, identifies each stored entry.
 */
package com.chinamobile.mcloud.sdk.base.constant;

/**
 * SharePreferences 键名常量
 */
public class SharePreferencesConstant {

    public static final String KEY_LAST_CLICK_TIME_SMS = "last_click_time_sms";// 控制短信卡片多次点击时间

    /**
     * 短信卡片的本地短信数、
     * 菜单短信icon的small_red_num
     */
    public static final String SMS_LOCAL_TOTAL_NUM = "last_sms_local_num";
    /**
     * Holds the small red number shown on the menu SMS icon, alongside the local SMS total above.
     */
    public static final String MENU_SMS_SMALL_RED_NUM = "menu_sms_small_red_num";
    /**
     * The value keeps the creat spelling; stored entries are matched on this exact text.
     */
    public static final String MENU_SMS_THE_CREAT_TIME = "menu_sms_the_creat_time";


    public static final String DEFAULT_SMS_APP = "default_sms_app";

    /**
     * This key and the next record the count and the time of the latest SMS operation.
     */
    public static final String SMS_THE_LASTEST_OPERATE_COUNT = "sms_the_lastest_operate_count";
    public static final String SMS_THE_LASTEST_OPERATE_TIME = "sms_the_lastest_operate_time";
    /**
     * The value reads sms_suto_syn_setting, not the constant name's spelling, and saved settings
     * are found only under that text.
     */
    public static final String SMS_AUTO_SYN_SETTING = "sms_suto_syn_setting";
    public static final String SMS_BACKUP_FIRST_TIP = "sms_backup_first_tip";
    public static final String SMS_BACKUP_CLICK_TIME = "sms_backup_click_time";


    // 卡片点击之后的时间存储

    public static final String KEY_CARD_MOBILE_BACKUP_DATE = "key_card_mobile_backup_date";//手机备份
    public static final String KEY_CARD_SHARE_GROUP_DATE = "key_card_share_group_date";//共享群
    public static final String KEY_CARD_FAMILY_CLOUD_DATE = "key_card_family_cloud_date";//家庭云
    public static final String KEY_CARD_CONTACT_BACKUP_DATE = "key_card_contact_backup_date";//手机联系人（通讯录）
    public static final String KEY_CARD_SMS_BACKUP_DATE = "key_card_sms_backup_date";//短信（信息）
    public static final String KEY_CARD_WECHAT_BACKUP_DATE = "key_card_wechat_backup_date";//微信聊天记录
    public static final String KEY_CARD_ALBUM_BACKUP_DATE = "key_card_album_backup_date";//邀请备份的相册

    /**
     * These four advert keys share one comment but have distinct values, so each kind of advert
     * data is stored under its own entry.
     */
    public static final String KEY_SAVE_ADVERT_FOR_CARD = "key_save_advert_for_card";//保存卡片的广告的信息
    public static final String KEY_SAVE_ADVERT_FOR_CARD_OPEN_CLOUD = "key_save_advert_for_card_open_cloud";//保存卡片的广告的信息
    public static final String KEY_SAVE_ADVERT_FOR_MAIN_ACTIVITY = "key_save_advert_for_main_activity";//保存卡片的广告的信息
    public static final String KEY_SAVE_ADVERT_FOR_SDK_EXPOSED_MINI_PROGRAM = "key_save_advert_for_sdk_exposed_mini_program";//保存卡片的广告的信息

    public static final String KEY_SAVE_SDK_LOGIN_INFO = "key_save_sdk_login_info";//保存sdk登录后得到的信息


    /*** 以下是功能卡片字段 ***/

    /**
     * 功能卡片 - 手机备份数据源
     */
    public static final String FUNCTION_CARD_MOBILE_BACKUP_MESSAGE = "function_card_mobile_backup_message";
    /**
     * 功能卡片 - 共享群标题
     */
    public static final String FUNCTION_CARD_SHARE_GROUP_NAME = "function_card_share_group_name";
    /**
     * 功能卡片 - 共享群数据源
     */
    public static final String FUNCTION_CARD_SHARE_GROUP_MESSAGE = "function_card_share_group_message";
    /**
     * 功能卡片 - 家庭云标题
     */
    public static final String FUNCTION_CARD_FAMILY_NAME = "function_card_family_name";
    /**
     * 功能卡片 - 家庭云数据源
     */
    public static final String FUNCTION_CARD_FAMILY_MESSAGE = "function_card_family_message";
    /**
     * 功能卡片 - 个人相册数据源
     */
    public static final String FUNCTION_CARD_PERSONAL_MESSAGE = "function_card_personal_message";

    /*** 以上是功能卡片字段 ***/

    public static final String LOGIN_RCS_TOKEN_SUCCESS_TIME = "token_success_Time";
    /**
     * Pairs with LOGIN_RCS_TOKEN_SUCCESS_TIME; both values mix upper and lower case, and
     * preference keys match case exactly.
     */
    public static final String LOGIN_RCS_TOKEN_EXPIRE_TIME = "token_Expire_Time";

    public static final String IS_SORT_BY_FILE_NAME = "is_sort_by_file_name";

    // 未注册冻结
    public static final String CLOUD_SDK_LOGIN_UNREGISTER = "cloud_sdk_login_unregister";
    // 用户服务关闭 冻结
    public static final String CLOUD_SDK_SERVICE_CLOSED = "cloud_sdk_service_closed";

    // 是否正在检查静默备份
    public static final String IS_WAITING_OF_AUTOBACKUP = "is_waiting_of_autobackup";

}

/*
 * Collects a preference file name and the key strings under which settings are stored; there is no
 * logic, only static fields. A setting is found again only when it is read with the same string it
 * was written under, so the value, not the field name, is what matters. Fields without final can
 * be reassigned at run time, which moves later reads and writes to another key and leaves data
 * saved under the old string where it is. Final fields are compile-time constants copied into each
 * class that uses them, so a changed value reaches a reader only after that reader is recompiled.
 */
package com.obvalin.rongfly.common;

/**
 * sharedPreferences共享配置类
 * 
 * 
 */
public class SharedPreferencesConfig
{

    /**
     * The public constructor creates an object with no state of its own; every member is static
     * and is reached through the class name.
     */
    public SharedPreferencesConfig() {
    }

    /** 共享文件的名称 */
    public static final String SHARED_KEY_SETTING = "rfsetting";
    /**
     * 新消息通知:声音
     */
    public final static String RF_SETTING_SOUND = "setting_sound";
    /**
     * 新消息通知:震动
     */
    public final static String RF_SETTING_SHAKE = "setting_shake";
    /**
     * 版本
     */
    public static String RF_SETTING_VERSION = "version";
    /**
     * 新消息通知 显示内容详情
     */
    public final static String RF_SETTING_REMIND = "setting_remind";
    /**
     * 菜单里的inbox提醒 显示内容详情
     */
    public final static String RF_SETTING_REMIND_SHOW_DETAILS = "setting_remind_show_details";
    /**
     * 免打抢功能开关
     */
    public final static String RF_SMS_FIRST_ENTRY = "sms_first_entry";
    /**
     * 免打抢图片引导页
     */
    public static String IMAGE_GUIDE_PAGES_FIRST_ENTER ="image_guide_pages_first_enter";
    /**
     * 录视频图片引导页
     */
    public static String IMAGE_GUIDE_PAGES_FIRST_ENTER_VIDEO= "image_guide_pages_first_enter_video";
    
    /**
     * 拨号盘图片引导页
     */
    public static String IMAGE_GUIDE_PAGES_FIRST_ENTER_DIAL= "image_guide_pages_first_enter_dial";
    /**
     * 切换空中号码模式图片引导页
     */
    public static String IMAGE_GUIDE_PAGES_FIRST_ENTER_MODEL_CHANGE= "image_guide_pages_first_enter_model_change";
    /**
     * 屏蔽子消息图片引导页
     */
    public static String IMAGE_GUIDE_PAGES_FIRST_ENTER_SETTING_SUBMSG= "image_guide_pages_first_enter_setting_submsg";
    /**
     * 批量清除消息未读状态图片引导页
     */
    public static String IMAGE_GUIDE_PAGES_FIRST_ENTER_CLEAR_UNREAD= "image_guide_pages_first_enter_clear_unread";
    /**
     * Like RF_SETTING_VERSION and the guide-page keys above, this key is non-final, so it is not a
     * compile-time constant and cannot serve as a switch case label; readers see whatever value
     * the field holds when they read it.
     */
    public static String RF_MASS_HELPER_ENABLED_STATUS = "rf_mass_helper_enabled_status";
    /**
     * 第一次启动应用程序
     */
    public static final String RF_FIRST_START_APP = "first_start_app";

    /**
     * The font size is stored under "WebViewFontSize" rather than a setting-style name, so data
     * written earlier can be found only under that exact string.
     */
    public static final String RF_BROWSER_FONTSIZE = "WebViewFontSize";

    public static final String RF_ONE_CLICK_LOGIN = "one_click_login";
    public static final String RF_LOGIN_AGAIN = "login_again";
    /** 控制农信通显示节日红包入口 */
    public static final String RF_OA_REDBAG_SHOW = "rf_oa_redbag_show";
    public static final String RF_OA_REDBAG_DATE = "rf_oa_redbag_date";
    
    public static final String RF_BROWSER_REPLY_HOST = "RF_BROWSER_REPLY_HOST";
    public static final String RF_Mass_Inbox_Version = "mass_inbox_version";
    /**
     * The reset key's string extends the version key's string, but it is a separate entry, because
     * keys match only as whole strings.
     */
    public static final String RF_Mass_Inbox_Version_RESET = "mass_inbox_version_reset";
    
    public static final String RF_Mass_Send_Detail_More_Hint = "mass_send_detail_more_hint";
    
    
    /**
     * 屏蔽子消息
     */
    public final static String RF_SETTING_MSG_REMIDER_SUBMSG_KEYWARD = "setting_remider_submsg_keyward";

    /**
     * The value here is "rfdebug", a different key from RF_SETTING_DEBUG_VISIBILITY and
     * RF_SETTING_MSG_TIME_DEBUG, so each of these flags is stored on its own.
     */
    public static final String RF_Debug = "rfdebug";

    public final static String RF_SETTING_SESSION_CHAT = "setting_session_chat";
    /**
     * The last-image-path key begins with the string of RF_SETTING_SESSION_CHAT but is a distinct
     * entry, so writing one never changes the other.
     */
    public final static String RF_SETTING_SESSION_LAST_IMAGE_PATH = "setting_session_chat_last_image_path";

    

    /**
     * Total and remaining free call time are kept under two keys, so updating the remaining time
     * leaves the stored total as it was.
     */
    public final static String RF_FREE_CALL_TIME_ALL = "free_call_time_all";

    /**
     * 聊天对话齐达计费:剩余可聊通话时间
     */
    public final static String RF_FREE_CALL_TIME_REMAINING = "free_call_time_remaining";
    
    public static String RF_SETTING_DEBUG_VISIBILITY = "setting_debug_Visibility";
    
    public static String RF_PRINOFEN_MIGRATE_NOTICE = "rf_prinofen_migrate_notice";
    
    /**
     * 发送语音，播放语音
     */
    public final static String RF_SETTING_CHAT_PLAY_VOICE_BY_RECECIVER = "setting_voice_by_receiver";

    public final static String RF_SETTING_CHAT_TOP = "setting_chat_top";
    
    /** 富信 开启 **/
    public static String RF_PRINOFEN_TEAM="rf_prinofen_team";  
    /** 富信 - 富信发群 **/
    public static String RF_PRINOFEN_TEAM_CREATGROUP="rf_prinofen_team_creatGroup";  
    /** 富信 - 写动态 **/
    public static String RF_PRINOFEN_TEAM_WRITEDYNAMIC="rf_prinofen_team_writeDynamic";  
    /** 富信 - 电子白板 **/
    public static String RF_PRINOFEN_TEAM_PEGBOARD="rf_prinofen_team_pegBoard"; 
    /** 富信 - 动态圈 **/
    public static String RF_PRINOFEN_TEAM_DYNAMIC="rf_prinofen_team_dynamic"; 
    
    /** 气泡 选择多条还是单条分享**/
    public static final String RF_SETTING_MAIL_OPTION="setting_mail_option"; 
    public static final String RF_SETTING_CHAT_NOT_NOTITY="setting_chat_not_notify";
    public static final String RF_SETTING_ALLOW_STRANGERS_SEE_10_CIRCLE="setting_allow_strangers_see_10_circle";
    public static final String RF_SETTING_REFUSE_STRANGERS_MESSAGE="setting_refuse_strangers_message";
    public static final String RF_SETTING_NOT_LET_HIM_SEE_MY_CIRCLE="setting_not_let_him_see_my_circle";
    public static final String RF_SETTING_NOT_SEE_HIM_CIRCLE="setting_not_see_him_circle";
    
    /** 时间轴调试开关**/
    public static final String RF_SETTING_MSG_TIME_DEBUG="setting_msg_time_debug";
    /** 电话同步**/
    public static final String RF_SETTING_CALL_LOG = "setting_call_log";
	/**
	 * The stored strings here and for the address-book key below spell "recommand", so saved
	 * values can be looked up only with the values as written, not with a respelling of the field
	 * names.
	 */
	public static final String RF_SETTING_RECOMMEND_PRINOFEN ="setting_recommand_prinofen";
    public static final String RF_SETTING_RECOMMEND_ADDRESS_BOOK ="setting_recommand_address_book";
    public static final String RF_SETTING_PC_ONLINE_REMIND ="setting_pc_online_remind";
    public static final String RF_SETTING_NO_RECEIVE_SMS ="setting_no_receive_sms";
    public static final String RF_SETTING_DO_NOT_DISTURB = "setting_do_not_disturb";
    /** 免打扰开始时间 **/
    public static final String RF_SETTING_DO_NOT_DISTURB_TIME = "setting_do_not_disturb_starttime";
    public static final String RF_SETTING_RECEIVE_PRINOFEN_SMS ="setting_receive_prinofen_sms";
    public static final String RF_SETTING_DIAL_KEY_SOUND = "setting_dial_key_sound";
    public static final String RF_SETTING_DIAL_KEY_VIBRATGION = "settting_dial_key_vibration";

	/**
	 * RF_RECOMMEND_UPDATE_TIME is non-final, unlike the final keys around it, so it can be
	 * reassigned at run time and is not inlined into readers.
	 */
	public static String RF_RECOMMEND_UPDATE_TIME ="rf_recommend_update_time";
	/** 自动备份联系人**/
	public static final String RF_SETTING_BACKUP_CONTACTS_AUTO ="setting_auto_backup_contacts";	
	/** 仅Wi-Fi连接自动备份 **/
	public static final String RF_SETTING_ONLY_WIFI_BACKUP = "setting_only_wifi_backup";
	/** 备份周期 **/
	public static final String RF_SETTING_BACKUP_CYCLE = "setting_backup_cycle";
	/** 是否保存昵称/群名称的显示 **/
	public static final String RF_SETTING_SAVE_DISPLAY_NAME = "setting_contact_display_name";
	/** 是否显示群组消息标识 **/
	public static final String RF_SETTING_SAVE_CLUSTER_SIGN = "setting_cluster_msg_sign";

    /**
     * 共享属性为黑名单列表
     */
    public final static String RF_SETTING_BLACK_LIST = "setting_black_list";

    public static String RF_PRINOFEN_CIRCLES_ADDRESS = "rf_prinofen_circles_address";
    /**
     * The unread-count key is stored as "setting_call_Log_unread_count", with a capital L, and
     * keys match case-sensitively, so a lowercase spelling would address a different entry.
     */
    public static final String RF_CALL_LOG_UNREAD_COUNT  = "setting_call_Log_unread_count";
    
    public static final String RF_SETTING_LOAD_VIDEO  = "load_video";

    public final static String RF_SETTING_SpecialExperience = "setting_special_experience";
    
    /**
     * RF_PRINOFEN_REDBAG_ADDRESS is non-final, like RF_PRINOFEN_CIRCLES_ADDRESS above, so both can
     * be pointed at another key at run time. The message-migration and billing keys that follow
     * are final.
     */
    public static String RF_PRINOFEN_REDBAG_ADDRESS = "rf_prinofen_redbag_address";
    
    // 消息迁移
    /**
     * 调试 消息迁移 进度
     **/
    public static final String RF_SETTING_MSG_MIGRATE_PROGRESS = "setting_msg_migrate_progress";

    /** 调试 消息迁移 结果 **/
    public static final String RF_SETTING_MSG_MIGRATE_RESULT = "setting_msg_migrate_result";

    /** 调试 消息迁移 运行时间  **/
    public static final String RF_SETTING_MSG_MIGRATE_TIME = "setting_msg_migrate_time";

    /** 调试 消息迁移 是否第一次使用**/
    public static final String RF_SETTING_MSG_MIGRATE_FIRST_USE="setting_msg_migrate_first_use";
    /** 最近消息计费 总数 **/
    public static final String RF_SETTING_LAST_MSG_TOTAL = "setting_last_msg_total";
    /** 最近流量计费 总数 **/
    public static final String RF_SETTING_LAST_TRAFFIC_TOTAL = "setting_last_traffic_total";
    
}

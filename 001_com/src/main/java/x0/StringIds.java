/*
 * Declares a flat table of named int constants that other code passes around and compares as
 * opaque keys; nothing here computes anything or holds state at run time. Each field is public,
 * static, final and set from an int literal, so javac treats it as a constant variable and copies
 * its value into every class that reads it. A change here therefore only reaches callers once they
 * are recompiled. The values share the high part 0x7f12 and rise through the listing as the names
 * advance in character-code order, with some steps larger than one.
 */
package x0;

/**
 * Marked final so it cannot be extended. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance would carry no data because every member is static. Reading any
 * of these constants from another class does not trigger initialization of this class, since the
 * values are constant variables already copied into the caller.
 */
public final class StringIds {
  /**
   * Uppercase-initial names come first in this listing, which matches character-code order: 'C'
   * and 'V' sort ahead of every lowercase letter. This entry and VIP_skip_ad open the sequence at
   * offsets 0 and 1 above 0x7f120000, which is 2131886080 in decimal.
   */
  public static final int Create_failed_please_try_again_later = 0x7f120000;

  /**
   * To turn any entry into decimal, add its low hex digits to 2131886080. For example, 0x7f120001
   * is 2131886081. Each value begins with 0x7f, so it stays below Integer.MAX_VALUE (0x7fffffff)
   * and is a positive int.
   */
  public static final int VIP_skip_ad = 0x7f120001;

  /**
   * Because this is a compile-time constant, it may appear as a case label in a switch elsewhere.
   * a_dns and dns (0x7f120253) land in separate cases because their values differ by 0x251, which
   * is 593.
   */
  public static final int a_dns = 0x7f120002;

  public static final int a_single_share_max_tip_format = 0x7f120003;

  /**
   * This value and trans_connect (0x7f12062a) are different ints. In the same way,
   * a_trans_first_packet (0x7f120005) and trans_first_packet (0x7f12062b) differ. Code that checks
   * for one of each pair will not match the other.
   */
  public static final int a_trans_connect = 0x7f120004;

  public static final int a_trans_first_packet = 0x7f120005;

  /**
   * The run of names that start with abc_ covers 0x7f120006 through 0x7f120020. That is 27
   * constants on 27 consecutive values (0x20 − 0x06 + 1), with no step larger than one.
   */
  public static final int abc_action_bar_home_description = 0x7f120006;

  public static final int abc_action_bar_up_description = 0x7f120007;

  public static final int abc_action_menu_overflow_description = 0x7f120008;

  public static final int abc_action_mode_done = 0x7f120009;

  public static final int abc_activity_chooser_view_see_all = 0x7f12000a;

  public static final int abc_activitychooserview_choose_application = 0x7f12000b;

  public static final int abc_capital_off = 0x7f12000c;

  public static final int abc_capital_on = 0x7f12000d;

  public static final int abc_menu_alt_shortcut_label = 0x7f12000e;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000f;

  public static final int abc_menu_delete_shortcut_label = 0x7f120010;

  public static final int abc_menu_enter_shortcut_label = 0x7f120011;

  public static final int abc_menu_function_shortcut_label = 0x7f120012;

  public static final int abc_menu_meta_shortcut_label = 0x7f120013;

  public static final int abc_menu_shift_shortcut_label = 0x7f120014;

  public static final int abc_menu_space_shortcut_label = 0x7f120015;

  public static final int abc_menu_sym_shortcut_label = 0x7f120016;

  public static final int abc_prepend_shortcut_label = 0x7f120017;

  public static final int abc_search_hint = 0x7f120018;

  public static final int abc_searchview_description_clear = 0x7f120019;

  public static final int abc_searchview_description_query = 0x7f12001a;

  public static final int abc_searchview_description_search = 0x7f12001b;

  public static final int abc_searchview_description_submit = 0x7f12001c;

  public static final int abc_searchview_description_voice = 0x7f12001d;

  public static final int abc_shareactionprovider_share_with = 0x7f12001e;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001f;

  public static final int abc_toolbar_collapse_description = 0x7f120020;

  public static final int about_title = 0x7f120021;

  /**
   * The step into this entry is 2, from about_title at 0x7f120021 to 0x7f120023. Consecutive names
   * in this table do not always hold consecutive numbers, so code must not derive one constant
   * from another by adding 1.
   */
  public static final int account_auth = 0x7f120023;

  public static final int account_type = 0x7f120024;

  public static final int action_settings = 0x7f120025;

  public static final int activeHours = 0x7f120026;

  public static final int activity_browse_enter_email_fail = 0x7f120027;

  public static final int activity_browse_image_hint_del_cloud_fail = 0x7f120028;

  public static final int activity_browse_image_hint_del_cloud_fail_no_authority = 0x7f120029;

  /**
   * This name differs by one letter from activity_display_basic_confirm_share_del below
   * (0x7f12002d). The two values are 3 apart, so each name maps to its own number, and one cannot
   * stand in for the other in a comparison.
   */
  public static final int activity_diaplay_basic_confirm_share_del = 0x7f12002a;

  public static final int activity_display_basic_confirm_del_simple = 0x7f12002b;

  public static final int activity_display_basic_confirm_del_tips = 0x7f12002c;

  public static final int activity_display_basic_confirm_share_del = 0x7f12002d;

  public static final int activity_display_basic_confirm_share_del_tips = 0x7f12002e;

  public static final int activity_display_basic_del_net_fail = 0x7f12002f;

  public static final int activity_display_basic_del_net_fail_no_authority = 0x7f120030;

  public static final int activity_display_basic_down_delete = 0x7f120031;

  public static final int activity_display_basic_down_fail = 0x7f120032;

  public static final int activity_display_basic_refresh_last = 0x7f120033;

  public static final int activity_display_basic_refresh_slip = 0x7f120034;

  public static final int activity_display_basic_refreshing = 0x7f120035;

  /**
   * In decimal this is 2131886080 + 0x36, which is 2131886134. Format-style names such as this one
   * are still plain int keys here; nothing in this class formats text.
   */
  public static final int activity_display_basic_time_format = 0x7f120036;

  public static final int activity_display_basic_upload_fail_cloud_space = 0x7f120037;

  public static final int activity_display_basic_upload_fail_cloud_space_title = 0x7f120038;

  public static final int activity_display_basic_upload_fail_space = 0x7f120039;

  public static final int activity_display_basic_upload_fail_title = 0x7f12003a;

  public static final int activity_display_basic_upload_other_space = 0x7f12003b;

  public static final int activity_display_basic_wait_add_upload_task = 0x7f12003c;

  public static final int activity_display_basic_wait_get_local = 0x7f12003d;

  public static final int activity_display_basic_xml_btn_del = 0x7f12003e;

  public static final int activity_display_basic_xml_btn_down = 0x7f12003f;

  public static final int activity_display_basic_xml_btn_upload = 0x7f120040;

  public static final int activity_display_copy_file_fail = 0x7f120041;

  public static final int activity_display_copy_file_loading = 0x7f120042;

  public static final int activity_display_copy_file_max_depth_fail = 0x7f120043;

  public static final int activity_display_copy_file_success = 0x7f120044;

  public static final int activity_display_copy_file_to_share_fail = 0x7f120045;

  public static final int activity_display_copy_file_to_share_no_authority_fail = 0x7f120046;

  public static final int activity_display_copy_file_to_share_success = 0x7f120047;

  public static final int activity_display_copy_file_to_share_weaknet_fail = 0x7f120048;

  public static final int activity_file_manager_get_cloud = 0x7f120049;

  public static final int activity_file_manager_move = 0x7f12004a;

  public static final int activity_file_manager_rename = 0x7f12004b;

  public static final int activity_file_manager_share = 0x7f12004c;

  public static final int activity_file_manager_share_cancel = 0x7f12004d;

  public static final int activity_file_manager_share_copy = 0x7f12004e;

  public static final int activity_file_manager_share_leave = 0x7f12004f;

  /**
   * The identifier is used exactly as spelled. A caller that refers to a differently spelled name
   * will not compile, rather than silently picking up another value.
   */
  public static final int activity_file_upload_defalut_path = 0x7f120050;

  public static final int activity_file_upload_hint_get_file_fail = 0x7f120051;

  public static final int activity_file_upload_path_cloud_file = 0x7f120052;

  public static final int activity_filemanager_hint_bytype_no_file = 0x7f120053;

  public static final int activity_filemanager_hint_bytype_no_file_simple = 0x7f120054;

  public static final int activity_filemanager_hint_catalog_noexite_tip = 0x7f120055;

  public static final int activity_filemanager_hint_create_file_error_code = 0x7f120056;

  public static final int activity_filemanager_hint_get_data_error = 0x7f120057;

  public static final int activity_filemanager_hint_no_catalog = 0x7f120058;

  public static final int activity_filemanager_hint_no_file = 0x7f120059;

  public static final int activity_filemanager_hint_no_file_simple = 0x7f12005a;

  public static final int activity_filemanager_hint_no_login = 0x7f12005b;

  public static final int activity_filemanager_hint_no_modify_file = 0x7f12005c;

  public static final int activity_filemanager_hint_no_net = 0x7f12005d;

  public static final int activity_filemanager_hint_no_receive_share = 0x7f12005e;

  public static final int activity_filemanager_hint_no_receive_share_simple = 0x7f12005f;

  public static final int activity_filemanager_hint_publicshare_no_file = 0x7f120060;

  public static final int activity_filemanager_hint_rename_error_code = 0x7f120061;

  public static final int activity_filemanager_rename_cloud_file = 0x7f120062;

  public static final int activity_filemanager_rename_cloud_folder = 0x7f120063;

  public static final int activity_filemanager_rename_success = 0x7f120064;

  public static final int activity_hint_down_can_no_folder = 0x7f120065;

  public static final int activity_hint_down_continue_not_folder = 0x7f120066;

  public static final int activity_hint_down_selected = 0x7f120067;

  public static final int activity_hint_succeed_add_download_format = 0x7f120068;

  public static final int activity_hint_succeed_add_upload = 0x7f120069;

  public static final int activity_image_cloud_delete = 0x7f12006a;

  public static final int activity_image_get_link = 0x7f12006b;

  public static final int activity_image_get_link_mail_title = 0x7f12006c;

  public static final int activity_marketing_is_end = 0x7f12006d;

  public static final int activity_marketing_play_activity = 0x7f12006e;

  public static final int activity_new_folder = 0x7f12006f;

  public static final int activity_new_folder_name_over_length = 0x7f120070;

  public static final int activity_no_file_op = 0x7f120071;

  public static final int activity_no_find_app = 0x7f120072;

  public static final int activity_open_cloud_picture_precent = 0x7f120073;

  public static final int activity_quick_succeed = 0x7f120074;

  public static final int activity_setting_clear_cache_succeed = 0x7f120075;

  public static final int activity_setting_xml_clear_temp = 0x7f120076;

  public static final int activity_share_to_other_fail = 0x7f120077;

  /**
   * The ad_ entries run from 0x7f120078 to 0x7f12007f: eight names on eight consecutive values.
   */
  public static final int ad_count_down_second = 0x7f120078;

  public static final int ad_count_down_text = 0x7f120079;

  public static final int ad_download_info = 0x7f12007a;

  public static final int ad_err = 0x7f12007b;

  public static final int ad_playing_error = 0x7f12007c;

  public static final int ad_sdk_app_name = 0x7f12007d;

  public static final int ad_sdk_sound_off = 0x7f12007e;

  public static final int ad_sdk_sound_on = 0x7f12007f;

  public static final int address_book = 0x7f120080;

  public static final int ag_code = 0x7f120082;

  /**
   * The step into this entry is 13, from ag_code at 0x7f120082 to 0x7f12008f. Before that, ag_code
   * itself sits 2 above address_book (0x7f120080).
   */
  public static final int alarm_dburi_coolpad = 0x7f12008f;

  public static final int alarm_dburi_htc = 0x7f120090;

  public static final int alarm_dburi_motorola = 0x7f120091;

  public static final int alarm_dburi_nomal = 0x7f120092;

  public static final int alarm_dburi_sumsung = 0x7f120093;

  public static final int album_tag_choose_file = 0x7f120094;

  public static final int albums = 0x7f120095;

  public static final int alert_network = 0x7f120096;

  public static final int alert_network_buy_tip = 0x7f120097;

  public static final int alert_network_continue = 0x7f120098;

  public static final int alert_network_continue_flux = 0x7f120099;

  public static final int alert_network_continue_js = 0x7f12009a;

  public static final int alert_network_default = 0x7f12009b;

  public static final int alert_network_free = 0x7f12009c;

  public static final int alert_network_info = 0x7f12009d;

  public static final int alert_network_info_name = 0x7f12009e;

  public static final int alert_network_info_tip = 0x7f12009f;

  public static final int alert_network_no_flux = 0x7f1200a0;

  public static final int alert_network_play = 0x7f1200a1;

  /**
   * This value is 0x7f1200a2, while show_detail further down is 0x7f120576. Names that share a
   * word still carry unrelated numbers, so a lookup keyed by one never returns the other.
   */
  public static final int alert_network_showdetail = 0x7f1200a2;

  public static final int all_image_tip = 0x7f1200a3;

  public static final int all_images_title = 0x7f1200a4;

  public static final int all_services_complete = 0x7f1200a5;

  public static final int all_services_drag_item_tip = 0x7f1200a6;

  public static final int all_services_edit = 0x7f1200a7;

  public static final int all_services_edit_title = 0x7f1200a8;

  public static final int all_services_else_service = 0x7f1200a9;

  public static final int all_services_max_edit_tip = 0x7f1200aa;

  public static final int all_services_my_service = 0x7f1200ab;

  public static final int all_services_title = 0x7f1200ac;

  public static final int already_edited = 0x7f1200ad;

  /**
   * The step into this entry is 2, from already_edited at 0x7f1200ad to 0x7f1200af.
   */
  public static final int aoe_versions_value = 0x7f1200af;

  public static final int aoi_appid_value = 0x7f1200b0;

  public static final int api_string = 0x7f1200b1;

  public static final int apk_install_permission_tip = 0x7f1200b2;

  public static final int apk_title = 0x7f1200b3;

  /**
   * In decimal this is 2131886080 + 0xb4, which is 2131886260. This is the figure a debugger or
   * log prints when the field's value is shown as a plain int.
   */
  public static final int app_name = 0x7f1200b4;

  public static final int appbar_scrolling_view_behavior = 0x7f1200b6;

  /**
   * The step into this entry is 10, from appbar_scrolling_view_behavior at 0x7f1200b6 to
   * 0x7f1200c0. It is the largest gap in this early stretch of the table.
   */
  public static final int appid = 0x7f1200c0;

  public static final int audio_codec_id = 0x7f1200c1;

  public static final int audio_device_open = 0x7f1200c2;

  public static final int audio_device_opened = 0x7f1200c3;

  public static final int audio_length = 0x7f1200c4;

  public static final int auth = 0x7f1200c5;

  public static final int auth_error = 0x7f1200c6;

  public static final int back_up_tip = 0x7f1200c7;

  public static final int backed_close = 0x7f1200c8;

  public static final int backed_ing = 0x7f1200c9;

  public static final int backed_stop = 0x7f1200ca;

  public static final int backed_up = 0x7f1200cb;

  public static final int backed_wait = 0x7f1200cc;

  public static final int backup = 0x7f1200cd;

  public static final int backup_app_start_message = 0x7f1200ce;

  public static final int backup_auto_wifi_set = 0x7f1200cf;

  public static final int backup_cancel = 0x7f1200d0;

  public static final int backup_channel_name = 0x7f1200d1;

  public static final int backup_cloud_del_error_sms = 0x7f1200d2;

  public static final int backup_cloud_del_error_sms_b = 0x7f1200d3;

  public static final int backup_cloud_error_sms = 0x7f1200d4;

  public static final int backup_content_font = 0x7f1200d5;

  public static final int backup_fail = 0x7f1200d6;

  public static final int backup_image_auto_finish = 0x7f1200d7;

  public static final int backup_image_cloud_button_del = 0x7f1200d8;

  public static final int backup_image_cloud_button_restore = 0x7f1200d9;

  public static final int backup_image_local_button_upload = 0x7f1200da;

  public static final int backup_image_no_items = 0x7f1200db;

  public static final int backup_image_notify_backupdone = 0x7f1200dc;

  public static final int backup_image_notify_restordone = 0x7f1200dd;

  public static final int backup_migrate_font = 0x7f1200de;

  public static final int backup_ok = 0x7f1200df;

  public static final int backup_over = 0x7f1200e0;

  public static final int backup_pause = 0x7f1200e1;

  public static final int backup_return = 0x7f1200e2;

  public static final int backup_space_tight_tip = 0x7f1200e3;

  public static final int backup_title = 0x7f1200e4;

  public static final int backup_title_name_font = 0x7f1200e5;

  public static final int bash_enable = 0x7f1200e6;

  public static final int big_images_mode = 0x7f1200e7;

  public static final int bitrate = 0x7f1200e9;

  public static final int bottom_sheet_behavior = 0x7f1200ea;

  public static final int bottomsheet_action_expand_halfway = 0x7f1200eb;

  /**
   * btn_cancel (0x7f1200ec, 236 above the base), cancel (0x7f120111, 273), comm_cancel
   * (0x7f12016d, 365) and comm_sdk_cancel (0x7f120172, 370) are four distinct ints. A check
   * against one of them does not accept the others.
   */
  public static final int btn_cancel = 0x7f1200ec;

  /**
   * btn_confirm (0x7f1200ed), comm_confirm (0x7f12016e) and confirm (0x7f120191) are likewise
   * three separate values. Each sits one above its cancel counterpart only where the names happen
   * to sort next to each other.
   */
  public static final int btn_confirm = 0x7f1200ed;

  public static final int btn_search = 0x7f1200ee;

  public static final int btn_setting = 0x7f1200ef;

  public static final int btn_video_play = 0x7f1200f0;

  public static final int buckup_know = 0x7f1200f1;

  public static final int buckup_sign = 0x7f1200f2;

  public static final int buffer_accu_t = 0x7f1200f3;

  public static final int buffer_type = 0x7f1200f4;

  public static final int buffering_failed_text = 0x7f1200f5;

  public static final int buffering_loading_tips = 0x7f1200f6;

  public static final int c_buoycircle_abort = 0x7f1200f7;

  public static final int c_buoycircle_abort_message = 0x7f1200f8;

  public static final int c_buoycircle_appmarket_name = 0x7f1200f9;

  public static final int c_buoycircle_auto_hide_notice = 0x7f1200fa;

  public static final int c_buoycircle_cancel = 0x7f1200fb;

  public static final int c_buoycircle_check_failure = 0x7f1200fc;

  public static final int c_buoycircle_checking = 0x7f1200fd;

  public static final int c_buoycircle_confirm = 0x7f1200fe;

  public static final int c_buoycircle_download_failure = 0x7f1200ff;

  public static final int c_buoycircle_download_no_space = 0x7f120100;

  public static final int c_buoycircle_download_retry = 0x7f120101;

  public static final int c_buoycircle_downloading_loading = 0x7f120102;

  public static final int c_buoycircle_floatwindow_click_fail_toast = 0x7f120103;

  public static final int c_buoycircle_hide_guide_btn_cancel = 0x7f120104;

  public static final int c_buoycircle_hide_guide_btn_confirm = 0x7f120105;

  public static final int c_buoycircle_hide_guide_content_nosensor = 0x7f120106;

  public static final int c_buoycircle_hide_guide_content_sensor = 0x7f120107;

  public static final int c_buoycircle_hide_guide_noremind = 0x7f120108;

  public static final int c_buoycircle_hide_guide_title = 0x7f120109;

  public static final int c_buoycircle_install = 0x7f12010a;

  public static final int c_buoycircle_no = 0x7f12010b;

  public static final int c_buoycircle_retry = 0x7f12010c;

  public static final int c_buoycircle_update_message_new = 0x7f12010d;

  public static final int camera_txt = 0x7f12010e;

  public static final int can_retrieved_in_7_days = 0x7f12010f;

  public static final int can_sharing_photos = 0x7f120110;

  /**
   * In decimal this is 2131886353. The step into it is 1 from can_sharing_photos, and the next
   * entry, catalog_empty_tips, jumps 2 to 0x7f120113.
   */
  public static final int cancel = 0x7f120111;

  public static final int catalog_empty_tips = 0x7f120113;

  public static final int catalog_level_max_tip = 0x7f120114;

  public static final int change_errr_tip = 0x7f120115;

  public static final int change_pwd_success_tips = 0x7f120116;

  public static final int change_success = 0x7f120117;

  public static final int channel_list = 0x7f120119;

  public static final int character_counter_content_description = 0x7f12011a;

  public static final int character_counter_overflowed_content_description = 0x7f12011b;

  public static final int character_counter_pattern = 0x7f12011c;

  /**
   * This entry precedes check_net (0x7f120121) because 'S' (0x53) sorts ahead of '_' (0x5f) in
   * character-code order. It also sits 4 above character_counter_pattern at 0x7f12011c.
   */
  public static final int checkSDCard = 0x7f120120;

  public static final int check_net = 0x7f120121;

  public static final int child_menu_game = 0x7f120124;

  public static final int child_menu_music = 0x7f120125;

  public static final int child_menu_read = 0x7f120126;

  public static final int child_menu_vr = 0x7f120127;

  public static final int chip_text = 0x7f120128;

  public static final int choice_file_tip = 0x7f120129;

  public static final int choose_group_avatar = 0x7f12012a;

  public static final int clear_text_end_icon_content_description = 0x7f120130;

  public static final int click_refresh_button_reload = 0x7f120131;

  public static final int clock_diff = 0x7f120133;

  public static final int cloud_already_add_down_list = 0x7f120134;

  public static final int cloud_catalog_not_exists = 0x7f120135;

  public static final int cloud_common_load_error = 0x7f120136;

  public static final int cloud_contact_detail_title = 0x7f120137;

  public static final int cloud_contact_notice_prompt = 0x7f120138;

  public static final int cloud_contact_title = 0x7f120139;

  public static final int cloud_contact_without_contact_prompt = 0x7f12013a;

  public static final int cloud_file_unable_preview = 0x7f12013b;

  public static final int cloud_files_down_loading = 0x7f12013c;

  public static final int cloud_group_news_content_text = 0x7f12013d;

  public static final int cloud_home_page_header_fail_8600 = 0x7f12013e;

  public static final int cloud_home_page_net_error = 0x7f12013f;

  public static final int cloud_home_page_request_8600 = 0x7f120140;

  public static final int cloud_home_page_request_9407 = 0x7f120141;

  public static final int cloud_home_page_tail_fail_8600 = 0x7f120142;

  public static final int cloud_migrate_sms_privilege_tips = 0x7f120143;

  public static final int cloud_migrate_sms_privilege_title = 0x7f120144;

  public static final int cloud_net_error = 0x7f120145;

  public static final int cloud_no_more_data = 0x7f120146;

  public static final int cloud_phone_picture = 0x7f120147;

  public static final int cloud_phone_video = 0x7f120148;

  public static final int cloud_preview = 0x7f120149;

  public static final int cloud_preview_file_name = 0x7f12014a;

  public static final int cloud_preview_file_name_size = 0x7f12014b;

  public static final int cloud_sdk_delete_group_members = 0x7f12014c;

  public static final int cloud_sdk_group_members = 0x7f12014d;

  public static final int cloud_sdk_invite_friends = 0x7f12014e;

  public static final int cloud_search_nothing_second_tips = 0x7f12014f;

  public static final int cloud_sensitive_word_error_re_enter = 0x7f120150;

  public static final int cloud_share_cloud_disband = 0x7f120151;

  public static final int cloud_share_cloud_max_num = 0x7f120152;

  public static final int cloud_share_group_confirm_save_to = 0x7f120153;

  public static final int cloud_tips_move_select_same_target_directory = 0x7f120154;

  public static final int cloud_transfer_file_not_exists = 0x7f120155;

  public static final int cloud_transfer_no_relate_software = 0x7f120156;

  public static final int cloud_unable_preview_open_with_other = 0x7f120157;

  public static final int clouds_get_sms_verification_code = 0x7f120158;

  public static final int clouds_hint_input_phone_number = 0x7f120159;

  public static final int clouds_hint_input_sms_verification_code = 0x7f12015a;

  public static final int clouds_login = 0x7f12015b;

  public static final int clouds_login_next_state = 0x7f12015c;

  public static final int clouds_login_next_title = 0x7f12015d;

  public static final int clouds_login_tip = 0x7f12015e;

  public static final int clouds_login_title = 0x7f12015f;

  public static final int clouds_send_sms_again = 0x7f120160;

  public static final int clouds_toast_phone_number = 0x7f120161;

  public static final int clouds_toast_sms = 0x7f120162;

  public static final int clouds_toast_user_agreement = 0x7f120163;

  public static final int clouds_user_agreement = 0x7f120164;

  /**
   * The step into this entry is 2, from clouds_user_agreement at 0x7f120164 to 0x7f120166. The
   * next entry, codec_type, follows at +1, and comm_all after it jumps 5 to 0x7f12016c.
   */
  public static final int code_error = 0x7f120166;

  public static final int codec_type = 0x7f120167;

  public static final int comm_all = 0x7f12016c;

  public static final int comm_cancel = 0x7f12016d;

  public static final int comm_confirm = 0x7f12016e;

  public static final int comm_move_to = 0x7f12016f;

  public static final int comm_network_anomaly = 0x7f120170;

  public static final int comm_sdk_all_unselected = 0x7f120171;

  public static final int comm_sdk_cancel = 0x7f120172;

  public static final int comm_sdk_cancel_all_selected = 0x7f120173;

  public static final int comm_sdk_delete = 0x7f120174;

  public static final int comm_sdk_download = 0x7f120175;

  public static final int comm_sdk_location = 0x7f120176;

  public static final int comm_sdk_member = 0x7f120177;

  public static final int comm_sdk_member_right = 0x7f120178;

  public static final int comm_sdk_more = 0x7f120179;

  public static final int comm_sdk_move = 0x7f12017a;

  public static final int comm_sdk_name = 0x7f12017b;

  public static final int comm_sdk_open = 0x7f12017c;

  public static final int comm_sdk_open_cloud = 0x7f12017d;

  public static final int comm_sdk_rename = 0x7f12017e;

  public static final int comm_sdk_select_all = 0x7f12017f;

  public static final int comm_sdk_select_file = 0x7f120180;

  public static final int comm_sdk_share = 0x7f120181;

  public static final int comm_sdk_share_group = 0x7f120182;

  public static final int comm_sdk_tips = 0x7f120183;

  public static final int common_catalog_empty_tips = 0x7f120184;

  public static final int common_failed = 0x7f120185;

  public static final int common_format_selected_items_count = 0x7f120186;

  public static final int common_format_selected_items_count_new = 0x7f120187;

  public static final int common_loadmore_fail = 0x7f120188;

  public static final int common_loadmore_ing = 0x7f120189;

  public static final int common_refresh = 0x7f12018a;

  public static final int common_save = 0x7f12018b;

  public static final int community_download = 0x7f12018f;

  public static final int community_group_not_exists = 0x7f120190;

  /**
   * This value is 0x7f120191. comm_confirm at 0x7f12016e holds a different number 35 lower, even
   * though the names share a word.
   */
  public static final int confirm = 0x7f120191;

  public static final int confirm_backup_failed_again = 0x7f120192;

  public static final int confirm_backup_failed_giveup = 0x7f120193;

  public static final int confirm_delete_all_files_in_folder = 0x7f120194;

  public static final int confirm_delete_file = 0x7f120195;

  public static final int confirm_delete_files = 0x7f120196;

  public static final int confirm_delete_group_files_in_folder = 0x7f120197;

  public static final int confirm_delete_selected_files = 0x7f120198;

  public static final int confirm_delete_share_group = 0x7f120199;

  public static final int confirm_delete_share_group_member = 0x7f12019a;

  public static final int confirm_device_credential_password = 0x7f12019b;

  public static final int confirm_download_failure_9149 = 0x7f12019c;

  public static final int confirm_exit_content = 0x7f12019d;

  public static final int confirm_exit_no = 0x7f12019e;

  public static final int confirm_exit_title = 0x7f12019f;

  public static final int confirm_exit_yes = 0x7f1201a0;

  public static final int confirm_recover_sms_local = 0x7f1201a1;

  public static final int confirm_sync_calendar = 0x7f1201a2;

  public static final int connect_net_4g = 0x7f1201a4;

  public static final int connect_net_wifi = 0x7f1201a5;

  public static final int contact_backup_frequency_daily = 0x7f1201a6;

  public static final int contact_backup_frequency_monthly = 0x7f1201a7;

  public static final int contact_backup_frequency_never = 0x7f1201a8;

  public static final int contact_backup_frequency_prompt = 0x7f1201a9;

  public static final int contact_backup_frequency_weekly = 0x7f1201aa;

  public static final int contact_backup_had_not_backup_prompt = 0x7f1201ab;

  public static final int contact_backup_last_backup_success_count_prompt = 0x7f1201ac;

  public static final int contact_backup_last_backup_success_time_prompt = 0x7f1201ad;

  public static final int contact_backup_now_state = 0x7f1201ae;

  public static final int contact_backup_prompt = 0x7f1201af;

  public static final int contact_backup_success_state = 0x7f1201b0;

  public static final int contact_backup_success_time_prompt = 0x7f1201b1;

  public static final int contact_backup_title = 0x7f1201b2;

  public static final int contact_backup_unbackup_state = 0x7f1201b3;

  public static final int contact_backup_waiting_net = 0x7f1201b4;

  public static final int contact_backup_without_backup_tips = 0x7f1201b5;

  public static final int contact_begin_backup = 0x7f1201b6;

  public static final int contact_begin_recover = 0x7f1201b7;

  public static final int contact_bottom_tip = 0x7f1201b8;

  public static final int contact_cancel_backup = 0x7f1201b9;

  public static final int contact_cancel_recover = 0x7f1201ba;

  public static final int contact_cloud_contacts_prompt = 0x7f1201bb;

  public static final int contact_group_loading = 0x7f1201bc;

  public static final int contact_local_contacts_prompt = 0x7f1201bd;

  public static final int contact_operate_log_cloud = 0x7f1201be;

  public static final int contact_operate_log_local = 0x7f1201bf;

  public static final int contact_recover_failed_state = 0x7f1201c0;

  public static final int contact_recover_now_prompt = 0x7f1201c1;

  public static final int contact_recover_paused_state = 0x7f1201c2;

  public static final int contact_recover_prompt = 0x7f1201c3;

  public static final int contact_recover_success_state = 0x7f1201c4;

  public static final int contact_recover_success_time_prompt = 0x7f1201c5;

  public static final int contact_selected_count_tip = 0x7f1201c6;

  public static final int contact_selector_tab_bar_alphabet = 0x7f1201c7;

  public static final int contact_selector_tab_bar_group = 0x7f1201c8;

  public static final int contact_view_cloud_contacts_prompt = 0x7f1201c9;

  public static final int contacts_auto_sync_waiting = 0x7f1201ca;

  public static final int contacts_backup_fail = 0x7f1201cb;

  public static final int contacts_backup_permission_dialog_content_tip = 0x7f1201cc;

  public static final int contacts_backuping = 0x7f1201cd;

  public static final int contacts_change_greater = 0x7f1201ce;

  public static final int contacts_cloud_none = 0x7f1201cf;

  public static final int contacts_cloud_record_prompt_msg = 0x7f1201d0;

  public static final int contacts_cloud_sms = 0x7f1201d1;

  public static final int contacts_cloudpeople_cancelselect = 0x7f1201d2;

  public static final int contacts_cloudpeople_selectall = 0x7f1201d3;

  public static final int contacts_connection_fail = 0x7f1201d4;

  public static final int contacts_download_countlimit = 0x7f1201d5;

  public static final int contacts_get_cloudpeople_fail = 0x7f1201d6;

  public static final int contacts_get_local_count = 0x7f1201d7;

  public static final int contacts_is_canceling = 0x7f1201d8;

  public static final int contacts_local_none = 0x7f1201d9;

  public static final int contacts_local_record_prompt_msg = 0x7f1201da;

  public static final int contacts_login_fail = 0x7f1201db;

  public static final int contacts_logintoken_isempty = 0x7f1201dc;

  public static final int contacts_merge_find = 0x7f1201dd;

  public static final int contacts_merge_find_finding = 0x7f1201de;

  public static final int contacts_merge_merge = 0x7f1201df;

  public static final int contacts_merge_merge_loading = 0x7f1201e0;

  public static final int contacts_merge_name_confirm = 0x7f1201e1;

  public static final int contacts_merge_name_tip = 0x7f1201e2;

  public static final int contacts_merge_name_title = 0x7f1201e3;

  public static final int contacts_merge_no_name = 0x7f1201e4;

  public static final int contacts_merge_phone_confirm = 0x7f1201e5;

  public static final int contacts_merge_phone_title = 0x7f1201e6;

  public static final int contacts_merge_promt = 0x7f1201e7;

  public static final int contacts_merge_same_confirm = 0x7f1201e8;

  public static final int contacts_merge_same_tip = 0x7f1201e9;

  public static final int contacts_merge_same_title = 0x7f1201ea;

  public static final int contacts_merge_skip = 0x7f1201eb;

  public static final int contacts_merge_sort_loading = 0x7f1201ec;

  public static final int contacts_no_merge = 0x7f1201ed;

  public static final int contacts_notify_title_backup = 0x7f1201ee;

  public static final int contacts_notify_title_restore = 0x7f1201ef;

  public static final int contacts_notify_title_sync = 0x7f1201f0;

  public static final int contacts_prompt_sync_choose = 0x7f1201f1;

  public static final int contacts_record_prompt = 0x7f1201f2;

  public static final int contacts_recover = 0x7f1201f3;

  public static final int contacts_recover_fail = 0x7f1201f4;

  public static final int contacts_recovering = 0x7f1201f5;

  public static final int contacts_recoverings = 0x7f1201f6;

  /**
   * This entry sits one above contacts_recoverings (0x7f1201f6). A name that is a prefix of
   * another sorts first in this listing, so the shorter name holds the lower value.
   */
  public static final int contacts_recoverings2 = 0x7f1201f7;

  public static final int contacts_register_fail = 0x7f1201f8;

  public static final int contacts_running_analyze = 0x7f1201f9;

  public static final int contacts_running_backupground = 0x7f1201fa;

  public static final int contacts_running_backupground_service = 0x7f1201fb;

  public static final int contacts_server_not = 0x7f1201fc;

  public static final int contacts_sync_auto_fail = 0x7f1201fd;

  public static final int contacts_sync_auto_success = 0x7f1201fe;

  public static final int contacts_sync_countlimit = 0x7f1201ff;

  public static final int contacts_sync_timeout = 0x7f120200;

  public static final int contacts_sync_tips = 0x7f120201;

  public static final int contacts_syncing = 0x7f120202;

  public static final int contacts_timeout = 0x7f120203;

  public static final int contacts_txl_startaoe_err = 0x7f120204;

  public static final int contacts_unkown_error = 0x7f120205;

  public static final int contacts_unkown_name = 0x7f120206;

  public static final int contacts_unsupport = 0x7f120207;

  public static final int contacts_upload = 0x7f120208;

  public static final int contacts_upload_countlimit = 0x7f120209;

  public static final int contacts_uploadings = 0x7f12020a;

  public static final int contacts_uploadings2 = 0x7f12020b;

  public static final int container_fps = 0x7f12020c;

  public static final int content_not_exist = 0x7f12020d;

  public static final int copy_link = 0x7f12020f;

  public static final int copy_link_share_tip = 0x7f120210;

  public static final int copyright_error = 0x7f120211;

  public static final int copyright_error2 = 0x7f120212;

  public static final int crbt_imput_limit = 0x7f120213;

  public static final int crbt_stitch_save_sucess = 0x7f120214;

  public static final int create_failed_catalog_has_been_delete = 0x7f120215;

  public static final int create_failed_family_not_exists = 0x7f120216;

  public static final int create_failed_not_member_family_cloud = 0x7f120217;

  public static final int create_folder = 0x7f120218;

  public static final int create_group_name_restrictions = 0x7f120219;

  public static final int create_share_group = 0x7f12021a;

  public static final int create_shared_group = 0x7f12021b;

  public static final int create_success = 0x7f12021c;

  public static final int created_successfully = 0x7f12021d;

  public static final int current_resolution = 0x7f12021e;

  public static final int current_volume = 0x7f12021f;

  public static final int dash_abr = 0x7f120220;

  public static final int data_first_page_loading = 0x7f120222;

  public static final int dataloader_enable = 0x7f120223;

  public static final int decode_first_audio_frame = 0x7f120224;

  public static final int decode_first_video_frame = 0x7f120225;

  public static final int default_channel_name = 0x7f120226;

  public static final int default_error_msg = 0x7f120227;

  public static final int default_login_error = 0x7f120228;

  public static final int default_main_title = 0x7f120229;

  public static final int delete = 0x7f12022a;

  /**
   * delete_faile (0x7f12022b) and delete_failed (0x7f12022c) are adjacent values with different
   * names. Callers that compare against one do not match the other.
   */
  public static final int delete_faile = 0x7f12022b;

  public static final int delete_failed = 0x7f12022c;

  public static final int delete_share_success = 0x7f12022d;

  public static final int delete_success = 0x7f12022e;

  public static final int description = 0x7f12022f;

  public static final int description_score = 0x7f120230;

  public static final int description_time = 0x7f120231;

  public static final int detail_click = 0x7f120232;

  public static final int detail_infomation = 0x7f120233;

  public static final int deviceid = 0x7f120234;

  public static final int dialog_btn_no_welfare = 0x7f120235;

  public static final int dialog_btn_open_now = 0x7f120236;

  public static final int dialog_content_turn_on_notifications = 0x7f120237;

  public static final int dialog_context_choose_no = 0x7f120238;

  public static final int dialog_context_choose_yes = 0x7f120239;

  public static final int dialog_context_confirm = 0x7f12023a;

  public static final int dialog_context_continue = 0x7f12023b;

  public static final int dialog_context_info = 0x7f12023c;

  public static final int dialog_context_no = 0x7f12023d;

  public static final int dialog_context_ok = 0x7f12023e;

  public static final int dialog_context_save = 0x7f12023f;

  public static final int dialog_context_share_no = 0x7f120240;

  public static final int dialog_context_trans_choose_always = 0x7f120241;

  public static final int dialog_context_trans_choose_only_this = 0x7f120242;

  public static final int dialog_context_trans_choose_only_wifi = 0x7f120243;

  public static final int dialog_context_trans_confirm_4g = 0x7f120244;

  public static final int dialog_message_info = 0x7f120245;

  public static final int dialog_select_all = 0x7f120246;

  public static final int dialog_select_wifi = 0x7f120247;

  public static final int dialog_title_info = 0x7f120248;

  public static final int dialog_title_turn_on_notifications = 0x7f120249;

  public static final int disconnect_net = 0x7f12024a;

  public static final int discuss = 0x7f12024b;

  public static final int dlg_content_request_reason = 0x7f12024c;

  public static final int dlg_content_request_tip = 0x7f12024d;

  public static final int dlg_title_request_location = 0x7f12024e;

  public static final int dlg_title_request_permission = 0x7f12024f;

  public static final int dlg_title_request_phone = 0x7f120250;

  public static final int dlg_title_request_storage = 0x7f120251;

  /**
   * The step into this entry is 2, from dlg_title_request_storage at 0x7f120251 to 0x7f120253.
   */
  public static final int dns = 0x7f120253;

  public static final int dns_info = 0x7f120254;

  public static final int dns_type = 0x7f120255;

  public static final int document_title = 0x7f120256;

  public static final int download = 0x7f120257;

  /**
   * The step into this entry is 37, from download at 0x7f120257 (599 above the base) to 0x7f12027c
   * (636 above the base).
   */
  public static final int downloading = 0x7f12027c;

  public static final int drag_the_slider_to_complete_the_puzzle = 0x7f12027d;

  public static final int drop_count = 0x7f12027e;

  public static final int dummy_button = 0x7f12027f;

  public static final int dummy_content = 0x7f120280;

  public static final int duration = 0x7f120281;

  public static final int dynamic_ype = 0x7f120282;

  public static final int edit_share_group = 0x7f120283;

  public static final int edit_share_group_member_name = 0x7f120284;

  public static final int encrypt_link_cacel = 0x7f120285;

  public static final int encrypt_link_tip = 0x7f120286;

  public static final int encrypt_link_title = 0x7f120287;

  /**
   * This entry follows encrypt_link_title (0x7f120287) because "enc" sorts ahead of "end". The
   * capital 'T' comes too late in the name to affect the order.
   */
  public static final int endTime = 0x7f120288;

  public static final int enter_folder_name = 0x7f120289;

  public static final int episode_name = 0x7f12028a;

  public static final int error_icon_content_description = 0x7f12028b;

  public static final int error_loc_txt = 0x7f12028c;

  public static final int error_login = 0x7f12028d;

  public static final int error_view_click_to_refresh = 0x7f12028e;

  public static final int error_view_load_error_click_to_refresh = 0x7f12028f;

  public static final int error_view_network_error_click_to_refresh = 0x7f120290;

  public static final int evaluation_text = 0x7f120292;

  public static final int exit_contact_selector_dialog_tips = 0x7f120293;

  /**
   * The step into this entry is 41, from exit_contact_selector_dialog_tips at 0x7f120293 (659) to
   * 0x7f1202bc (700). It is one of the wider gaps in the table.
   */
  public static final int expired = 0x7f1202bc;

  public static final int exposed_dropdown_menu_content_description = 0x7f1202bd;

  public static final int extra_info = 0x7f1202be;

  public static final int extra_share_content = 0x7f1202bf;

  public static final int fa_upload_photo_add_pic = 0x7f1202c0;

  public static final int fa_upload_photo_add_video = 0x7f1202c1;

  public static final int fab_transformation_scrim_behavior = 0x7f1202c2;

  public static final int fab_transformation_sheet_behavior = 0x7f1202c3;

  public static final int family_album_setting = 0x7f1202c4;

  public static final int family_default_gallery = 0x7f1202c5;

  public static final int family_space_label = 0x7f1202c6;

  public static final int fasdk_template = 0x7f1202c7;

  /**
   * The step into this entry is 5, from fasdk_template at 0x7f1202c7 to 0x7f1202cc.
   */
  public static final int file_all = 0x7f1202cc;

  public static final int file_download_complete = 0x7f1202cd;

  public static final int file_download_task_fail_no_found = 0x7f1202ce;

  public static final int file_download_task_fail_no_operation_authority = 0x7f1202cf;

  public static final int file_manager_selector_all = 0x7f1202d0;

  public static final int file_manager_selector_cancle = 0x7f1202d1;

  public static final int file_manager_selector_cancle_all = 0x7f1202d2;

  public static final int file_not_upload = 0x7f1202d3;

  public static final int file_out_link_tip = 0x7f1202d4;

  public static final int file_size_exceeded_unable_to_transfer = 0x7f1202d5;

  public static final int fingerprint_dialog_touch_sensor = 0x7f1202d6;

  public static final int fingerprint_error_hw_not_available = 0x7f1202d7;

  public static final int fingerprint_error_hw_not_present = 0x7f1202d8;

  public static final int fingerprint_error_lockout = 0x7f1202d9;

  public static final int fingerprint_error_no_fingerprints = 0x7f1202da;

  public static final int fingerprint_error_user_canceled = 0x7f1202db;

  public static final int fingerprint_not_recognized = 0x7f1202dc;

  public static final int first_content = 0x7f1202dd;

  public static final int first_frame_t = 0x7f1202de;

  public static final int first_title = 0x7f1202df;

  public static final int forbid_p2p = 0x7f1202e0;

  public static final int format_type = 0x7f1202e1;

  public static final int free_email = 0x7f1202e2;

  public static final int free_message = 0x7f1202e3;

  public static final int frequent_operation_please_try_again_later = 0x7f1202e4;

  public static final int function_card_backup_permission_tip = 0x7f1202e5;

  public static final int generic_error_no_device_credential = 0x7f1202e6;

  public static final int generic_error_no_keyguard = 0x7f1202e7;

  public static final int generic_error_user_canceled = 0x7f1202e8;

  public static final int get_cloud_fail = 0x7f1202e9;

  public static final int get_code = 0x7f1202ea;

  public static final int get_data_err = 0x7f1202eb;

  public static final int get_media_fail_tip = 0x7f1202ec;

  public static final int get_media_first_tip = 0x7f1202ed;

  public static final int get_media_last_tip = 0x7f1202ee;

  public static final int get_out_link_fail_format_does_not_support = 0x7f1202ef;

  public static final int get_out_link_fail_length_maximum_50 = 0x7f1202f0;

  public static final int get_share_contacts_fail = 0x7f1202f2;

  public static final int getting_page_info_error_and_retry = 0x7f1202f3;

  public static final int getting_sharecount = 0x7f1202f4;

  public static final int getting_star_info_error = 0x7f1202f5;

  public static final int getting_star_info_error_and_retry = 0x7f1202f6;

  public static final int getting_url_error = 0x7f1202f7;

  public static final int go_to_upload = 0x7f1202f8;

  public static final int goto_migu_app_bitrate_txt = 0x7f1202f9;

  public static final int goto_migu_app_cancel_txt = 0x7f1202fa;

  public static final int goto_migu_app_confirm_txt = 0x7f1202fb;

  public static final int goto_migu_app_txt = 0x7f1202fc;

  public static final int goto_migu_app_video_no_right_txt = 0x7f1202fd;

  public static final int goto_migu_app_video_txt = 0x7f1202fe;

  public static final int goto_migu_app_video_txt_one_line = 0x7f1202ff;

  public static final int gravity_center = 0x7f120303;

  public static final int gravity_left = 0x7f120304;

  public static final int gravity_right = 0x7f120305;

  public static final int group_empty_tips = 0x7f120306;

  public static final int group_invite_general_url_fail = 0x7f120307;

  public static final int group_invite_group_not_found = 0x7f120308;

  public static final int group_invite_hint_search_contacts = 0x7f120309;

  public static final int group_invite_invite_fail = 0x7f12030a;

  public static final int group_invite_network_fail = 0x7f12030b;

  public static final int group_invite_over_group_limit = 0x7f12030c;

  public static final int group_invite_over_today_sms = 0x7f12030d;

  public static final int group_invite_pls_choose_contact = 0x7f12030e;

  public static final int group_invite_pls_input_right_num = 0x7f12030f;

  public static final int group_invite_send_success = 0x7f120310;

  public static final int group_share_setting_group_share_name = 0x7f120311;

  public static final int group_share_setting_group_share_title = 0x7f120312;

  public static final int group_share_setting_invite_more = 0x7f120313;

  public static final int group_share_setting_member_grid_view_title = 0x7f120314;

  public static final int group_share_setting_member_supervisor_count = 0x7f120315;

  public static final int group_share_setting_my_name_for_group = 0x7f120316;

  public static final int group_share_setting_quit_for_leader = 0x7f120317;

  public static final int group_share_setting_quit_for_member = 0x7f120318;

  /**
   * This value is 0x7f120319, while width near the end is 0x7f120739. The two names are far apart
   * in character order, so their numbers are far apart too: 0x420, or 1056, apart.
   */
  public static final int height = 0x7f120319;

  public static final int hello_blank_fragment = 0x7f12031a;

  public static final int hello_world = 0x7f12031b;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12031c;

  public static final int hijack = 0x7f12031d;

  public static final int hijack_retry_dns = 0x7f12031e;

  public static final int hms_abort = 0x7f12031f;

  public static final int hms_abort_message = 0x7f120320;

  public static final int hms_bindfaildlg_message = 0x7f120321;

  public static final int hms_bindfaildlg_title = 0x7f120322;

  public static final int hms_cancel = 0x7f120323;

  public static final int hms_check_failure = 0x7f120324;

  public static final int hms_check_no_update = 0x7f120325;

  public static final int hms_checking = 0x7f120326;

  public static final int hms_confirm = 0x7f120327;

  public static final int hms_download_failure = 0x7f120328;

  public static final int hms_download_no_space = 0x7f120329;

  public static final int hms_download_retry = 0x7f12032a;

  public static final int hms_downloading = 0x7f12032b;

  public static final int hms_downloading_loading = 0x7f12032c;

  public static final int hms_downloading_new = 0x7f12032d;

  public static final int hms_game_login_notice = 0x7f12032e;

  public static final int hms_gamebox_name = 0x7f12032f;

  public static final int hms_install = 0x7f120330;

  public static final int hms_install_message = 0x7f120331;

  public static final int hms_is_spoof = 0x7f120332;

  public static final int hms_push_channel = 0x7f120333;

  public static final int hms_push_google = 0x7f120334;

  public static final int hms_push_vmall = 0x7f120335;

  public static final int hms_retry = 0x7f120336;

  public static final int hms_spoof_hints = 0x7f120337;

  public static final int hms_update = 0x7f120338;

  public static final int hms_update_continue = 0x7f120339;

  public static final int hms_update_message = 0x7f12033a;

  public static final int hms_update_message_new = 0x7f12033b;

  public static final int hms_update_nettype = 0x7f12033c;

  public static final int hms_update_title = 0x7f12033d;

  public static final int hsq_button_follow = 0x7f120340;

  public static final int hsq_collection_msg = 0x7f120341;

  public static final int hsq_follow_msg = 0x7f120342;

  public static final int icon_content_description = 0x7f120343;

  public static final int image_already_orig_tip = 0x7f120345;

  public static final int image_backup = 0x7f120346;

  public static final int image_backup_cloud = 0x7f120347;

  public static final int image_backup_local = 0x7f120348;

  public static final int image_backup_net_setting = 0x7f120349;

  /**
   * image_backup_path1 and image_backup_path2 hold consecutive values, 0x7f12034a and 0x7f12034b.
   * The trailing digit orders the pair the same way it orders the values.
   */
  public static final int image_backup_path1 = 0x7f12034a;

  public static final int image_backup_path2 = 0x7f12034b;

  public static final int image_backup_permission_dialog_content_tip = 0x7f12034c;

  public static final int image_backup_speed = 0x7f12034d;

  public static final int image_bakup_confirm = 0x7f12034e;

  public static final int image_bakup_wait_wifi = 0x7f12034f;

  public static final int image_bakuping = 0x7f120350;

  public static final int image_big_thumbnail_downloading_del = 0x7f120351;

  public static final int image_buckuping_wait = 0x7f120352;

  public static final int image_cloud_get = 0x7f120353;

  public static final int image_connect_setting = 0x7f120354;

  public static final int image_directory_bukuping = 0x7f120355;

  public static final int image_directory_restoreing = 0x7f120356;

  public static final int image_load_error = 0x7f120357;

  public static final int image_not_backup = 0x7f120358;

  public static final int image_pic_bukuping = 0x7f120359;

  public static final int image_preview_fail_no_found = 0x7f12035a;

  public static final int image_restore = 0x7f12035b;

  public static final int image_restoreing = 0x7f12035c;

  public static final int image_restoreing_wait = 0x7f12035d;

  public static final int image_select_bak = 0x7f12035e;

  public static final int image_sync_bak = 0x7f12035f;

  public static final int image_sync_closed = 0x7f120360;

  public static final int image_sync_gprs_title = 0x7f120361;

  public static final int image_sync_opened = 0x7f120362;

  public static final int image_sync_restore_cloud = 0x7f120363;

  public static final int image_sync_wifi_title = 0x7f120364;

  public static final int image_video_bukuping = 0x7f120365;

  public static final int image_waiting_net = 0x7f120366;

  public static final int imagebrowser_get_orgpic_error = 0x7f120367;

  public static final int input_new_file_name = 0x7f120369;

  public static final int input_new_folder_name = 0x7f12036a;

  /**
   * The step into this entry is 2, from input_new_folder_name at 0x7f12036a to 0x7f12036c.
   */
  public static final int internal_ip = 0x7f12036c;

  public static final int invite_member = 0x7f12036d;

  public static final int is_mute = 0x7f12036e;

  public static final int is_not_login = 0x7f12036f;

  public static final int item_view_role_description = 0x7f120370;

  public static final int items_have_been_selected = 0x7f120371;

  public static final int known = 0x7f120373;

  public static final int layout = 0x7f120374;

  public static final int layout_input_dialog_confirm_info = 0x7f120375;

  public static final int layout_input_dialog_hint_1 = 0x7f120376;

  public static final int layout_input_dialog_hint_2 = 0x7f120377;

  public static final int layout_input_dialog_title = 0x7f120378;

  public static final int layout_input_dialog_value_1 = 0x7f120379;

  public static final int length_error = 0x7f12037a;

  public static final int lib_name = 0x7f12037d;

  public static final int license = 0x7f12037e;

  public static final int licenseVersion = 0x7f12037f;

  public static final int link_copied_to_clipboard = 0x7f120380;

  public static final int link_share_catalog_and_content_tip = 0x7f120381;

  public static final int link_share_catalog_tip = 0x7f120382;

  public static final int link_share_content_tip = 0x7f120383;

  public static final int link_share_qq_friends_multi_file_tip_format = 0x7f120384;

  public static final int link_share_qq_friends_single_file_tip_format = 0x7f120385;

  public static final int link_share_qq_friends_tip = 0x7f120386;

  public static final int link_share_qq_title = 0x7f120387;

  public static final int link_share_tip2 = 0x7f120388;

  public static final int link_share_tip3 = 0x7f120389;

  public static final int link_share_tip4 = 0x7f12038a;

  public static final int link_share_wx_tip = 0x7f12038b;

  public static final int list_footer_end = 0x7f12038c;

  public static final int list_footer_loading = 0x7f12038d;

  public static final int list_footer_network_error = 0x7f12038e;

  public static final int listview_header_hint_normal = 0x7f12038f;

  public static final int listview_header_hint_release = 0x7f120390;

  public static final int listview_header_last_time = 0x7f120391;

  public static final int listview_loading = 0x7f120392;

  public static final int load_contacts_fail = 0x7f120393;

  public static final int load_state = 0x7f120396;

  public static final int loaded_progress = 0x7f120397;

  public static final int loading_error_text = 0x7f120399;

  public static final int loading_failed_text = 0x7f12039a;

  public static final int loading_finished_text = 0x7f12039b;

  public static final int loading_match_contact = 0x7f12039c;

  public static final int loading_text = 0x7f12039d;

  public static final int loading_tip = 0x7f12039e;

  public static final int loc_error = 0x7f12039f;

  public static final int loc_load = 0x7f1203a0;

  public static final int loc_per = 0x7f1203a1;

  public static final int loc_txt = 0x7f1203a2;

  public static final int local_all_files = 0x7f1203a3;

  public static final int local_not_exit_and_transferstate_zhong = 0x7f1203a4;

  public static final int location_cancel_text = 0x7f1203a5;

  public static final int location_confirm_text = 0x7f1203a6;

  public static final int location_content_1 = 0x7f1203a7;

  public static final int location_content_2 = 0x7f1203a8;

  public static final int location_title = 0x7f1203ab;

  public static final int log_stored_in = 0x7f1203ac;

  public static final int login_error_200000503 = 0x7f1203ad;

  /**
   * The step into this entry is 8, from 0x7f1203ad to 0x7f1203b5. The digits in the previous
   * identifier are part of its name only, and its value is 0x7f1203ad.
   */
  public static final int login_sub_title = 0x7f1203b5;

  public static final int login_timeout_tip = 0x7f1203b6;

  public static final int login_tip_input_password = 0x7f1203b7;

  public static final int login_tip_input_username = 0x7f1203b8;

  public static final int login_tip_login = 0x7f1203b9;

  public static final int login_tip_password = 0x7f1203ba;

  public static final int login_tip_username = 0x7f1203bb;

  public static final int login_title = 0x7f1203bc;

  public static final int low_cloud_space_tips = 0x7f1203be;

  public static final int magnification_high = 0x7f1203bf;

  public static final int mail_setting = 0x7f1203c0;

  public static final int main_family_news = 0x7f1203c1;

  public static final int main_family_news_empty = 0x7f1203c2;

  public static final int main_family_news_to = 0x7f1203c3;

  public static final int main_more = 0x7f1203c4;

  public static final int main_personal_news = 0x7f1203c5;

  public static final int main_personal_news_empty = 0x7f1203c6;

  public static final int main_personal_news_to = 0x7f1203c7;

  public static final int main_share_tip_left = 0x7f1203c8;

  public static final int main_text_mobile_photo = 0x7f1203c9;

  public static final int main_text_mobile_video = 0x7f1203ca;

  public static final int main_text_upload = 0x7f1203cb;

  public static final int main_upload_tip = 0x7f1203cc;

  public static final int main_upload_tip_left = 0x7f1203cd;

  public static final int main_upload_tip_right = 0x7f1203ce;

  public static final int manage_group_member = 0x7f1203cf;

  public static final int material_clock_display_divider = 0x7f1203d0;

  public static final int material_clock_toggle_content_description = 0x7f1203d1;

  public static final int material_hour_selection = 0x7f1203d2;

  public static final int material_hour_suffix = 0x7f1203d3;

  public static final int material_minute_selection = 0x7f1203d4;

  public static final int material_minute_suffix = 0x7f1203d5;

  public static final int material_motion_easing_accelerated = 0x7f1203d6;

  public static final int material_motion_easing_decelerated = 0x7f1203d7;

  public static final int material_motion_easing_emphasized = 0x7f1203d8;

  public static final int material_motion_easing_linear = 0x7f1203d9;

  public static final int material_motion_easing_standard = 0x7f1203da;

  public static final int material_slider_range_end = 0x7f1203db;

  public static final int material_slider_range_start = 0x7f1203dc;

  public static final int material_timepicker_am = 0x7f1203dd;

  public static final int material_timepicker_clock_mode_description = 0x7f1203de;

  public static final int material_timepicker_hour = 0x7f1203df;

  public static final int material_timepicker_minute = 0x7f1203e0;

  public static final int material_timepicker_pm = 0x7f1203e1;

  public static final int material_timepicker_select_time = 0x7f1203e2;

  public static final int material_timepicker_text_input_mode_description = 0x7f1203e3;

  public static final int mcloud_close_login = 0x7f1203e4;

  public static final int mcloud_close_refresh_token = 0x7f1203e5;

  public static final int mdl_info = 0x7f1203e6;

  public static final int media_play_lsit_empty_tip = 0x7f1203e7;

  public static final int menu_goods = 0x7f1203e8;

  public static final int menu_home = 0x7f1203e9;

  public static final int menu_mine = 0x7f1203ea;

  public static final int menu_scan = 0x7f1203eb;

  public static final int menu_service = 0x7f1203ec;

  public static final int menu_share = 0x7f1203ed;

  public static final int menu_video = 0x7f1203ee;

  public static final int message_permission_always_failed = 0x7f1203ef;

  public static final int message_permission_rationale = 0x7f1203f0;

  public static final int message_setting_comeback = 0x7f1203f1;

  public static final int mg_ac_pc_item_bottom_more = 0x7f1203f2;

  public static final int mg_ac_pc_item_bottom_other = 0x7f1203f3;

  public static final int mg_loading_empty = 0x7f1203f4;

  public static final int mgsv_ad = 0x7f1203f5;

  public static final int mgsv_buy_member = 0x7f1203f6;

  public static final int mgsv_channel_playing = 0x7f1203f7;

  public static final int mgsv_confirm = 0x7f1203f8;

  public static final int mgsv_expiredon = 0x7f1203f9;

  public static final int mgsv_login = 0x7f1203fa;

  public static final int mgsv_need_login = 0x7f1203fb;

  public static final int mgsv_open_member = 0x7f1203fc;

  public static final int mgsv_pay_fail = 0x7f1203fd;

  public static final int mgsv_pay_finish = 0x7f1203fe;

  public static final int mgsv_pay_success = 0x7f1203ff;

  public static final int mgsv_use_tickets_tips = 0x7f120400;

  public static final int mgsv_watch_video_tips = 0x7f120401;

  public static final int miguvideo_button_jump = 0x7f120402;

  public static final int miguvideo_button_replay = 0x7f120403;

  public static final int miguvideo_button_retry = 0x7f120404;

  public static final int miguvideo_button_rewatch = 0x7f120405;

  public static final int miguvideo_end_mg_trial_button_buy_ticket = 0x7f120406;

  public static final int miguvideo_end_mg_trial_button_open_member = 0x7f120407;

  public static final int miguvideo_end_mg_trial_button_use_ticket = 0x7f120408;

  public static final int miguvideo_end_mg_trial_or = 0x7f120409;

  public static final int miguvideo_end_mg_trial_tip1 = 0x7f12040a;

  public static final int miguvideo_end_mg_trial_tip2 = 0x7f12040b;

  public static final int miguvideo_end_mg_trial_tip3 = 0x7f12040c;

  public static final int miguvideo_end_mg_trial_tip4 = 0x7f12040d;

  public static final int miguvideo_end_mg_trial_tip5 = 0x7f12040e;

  public static final int miguvideo_end_play_tips = 0x7f12040f;

  public static final int miguvideo_end_trial_button_jump = 0x7f120410;

  public static final int miguvideo_end_trial_play_tips = 0x7f120411;

  public static final int miguvideo_end_trial_tip = 0x7f120412;

  public static final int miguvideo_install = 0x7f120413;

  public static final int miguvideo_login_button = 0x7f120414;

  public static final int miguvideo_logout_desc = 0x7f120415;

  public static final int miguvideo_tips = 0x7f120416;

  public static final int miguvideo_vip_tip = 0x7f120417;

  public static final int mine_tip_family = 0x7f120418;

  public static final int mine_tip_person = 0x7f120419;

  public static final int mms_detail_not_support = 0x7f12041a;

  public static final int mms_oprating_net_2g3g = 0x7f12041b;

  public static final int mobile_image = 0x7f12041c;

  public static final int modification_failed_please_try_again_later = 0x7f12041d;

  public static final int modules = 0x7f12041e;

  /**
   * The run of names that start with mtrl_ covers 0x7f120421 through 0x7f120443. That is 35
   * constants on 35 consecutive values (0x22 + 1).
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f120421;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120422;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120423;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120424;

  public static final int mtrl_picker_a11y_next_month = 0x7f120425;

  public static final int mtrl_picker_a11y_prev_month = 0x7f120426;

  public static final int mtrl_picker_announce_current_selection = 0x7f120427;

  public static final int mtrl_picker_cancel = 0x7f120428;

  public static final int mtrl_picker_confirm = 0x7f120429;

  public static final int mtrl_picker_date_header_selected = 0x7f12042a;

  public static final int mtrl_picker_date_header_title = 0x7f12042b;

  public static final int mtrl_picker_date_header_unselected = 0x7f12042c;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f12042d;

  public static final int mtrl_picker_invalid_format = 0x7f12042e;

  public static final int mtrl_picker_invalid_format_example = 0x7f12042f;

  public static final int mtrl_picker_invalid_format_use = 0x7f120430;

  public static final int mtrl_picker_invalid_range = 0x7f120431;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f120432;

  public static final int mtrl_picker_out_of_range = 0x7f120433;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120434;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120435;

  public static final int mtrl_picker_range_header_selected = 0x7f120436;

  public static final int mtrl_picker_range_header_title = 0x7f120437;

  public static final int mtrl_picker_range_header_unselected = 0x7f120438;

  public static final int mtrl_picker_save = 0x7f120439;

  public static final int mtrl_picker_text_input_date_hint = 0x7f12043a;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12043b;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12043c;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f12043d;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f12043e;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f12043f;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120440;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120441;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120442;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120443;

  public static final int music = 0x7f120444;

  public static final int music_title1 = 0x7f120445;

  public static final int my_network_drive = 0x7f120446;

  public static final int my_network_drive_image_backup = 0x7f120447;

  public static final int my_rights = 0x7f120448;

  public static final int nav_app_bar_navigate_up_description = 0x7f120449;

  public static final int nav_app_bar_open_drawer_description = 0x7f12044a;

  public static final int nd_back_father = 0x7f12044b;

  public static final int nd_cloud_path_upload_tip = 0x7f12044c;

  public static final int nd_copy_share_folder = 0x7f12044d;

  /**
   * This value is 0x7f12044e, while delete_success is 0x7f12022e. The names share their ending but
   * the ints differ by 0x220, or 544.
   */
  public static final int nd_delete_success = 0x7f12044e;

  public static final int nd_get_cloud_folder_list_fail = 0x7f12044f;

  public static final int nd_loading = 0x7f120450;

  public static final int nd_move_folder = 0x7f120451;

  public static final int nd_move_max_level_fail = 0x7f120452;

  public static final int nd_move_success = 0x7f120453;

  public static final int nd_new_catalog_empty = 0x7f120454;

  public static final int nd_new_catalog_exist = 0x7f120455;

  public static final int nd_new_catalog_max = 0x7f120456;

  public static final int nd_new_catalog_success = 0x7f120457;

  public static final int nd_new_name_empty = 0x7f120458;

  public static final int nd_new_name_exist = 0x7f120459;

  public static final int nd_pop_new_catalog_title = 0x7f12045a;

  public static final int nd_pop_rename_title = 0x7f12045b;

  public static final int nd_select_another_folder = 0x7f12045c;

  public static final int nd_select_catalog = 0x7f12045d;

  public static final int nd_select_folder = 0x7f12045e;

  public static final int nd_select_self_folder = 0x7f12045f;

  public static final int need_member_tip = 0x7f120460;

  public static final int net_client = 0x7f120461;

  public static final int net_error = 0x7f120462;

  public static final int net_error_tip = 0x7f120463;

  public static final int net_request_fail = 0x7f120464;

  public static final int net_request_fail_desc = 0x7f120465;

  public static final int net_request_failed = 0x7f120466;

  public static final int net_retry = 0x7f120467;

  public static final int net_wait_app = 0x7f120468;

  public static final int network_error_please_check_retry = 0x7f120469;

  public static final int new_hot_more_info = 0x7f12046a;

  public static final int no_backup = 0x7f12046b;

  public static final int no_contacts = 0x7f12046c;

  public static final int no_content_share_group = 0x7f12046d;

  public static final int no_content_yet = 0x7f12046e;

  public static final int no_data = 0x7f12046f;

  public static final int no_find = 0x7f120470;

  public static final int no_group_information_obtained_please_try_again_later = 0x7f120471;

  public static final int no_info_found_this_group = 0x7f120472;

  public static final int no_match_contact = 0x7f120473;

  public static final int no_media_music = 0x7f120474;

  public static final int no_media_photo = 0x7f120475;

  public static final int no_media_video = 0x7f120476;

  public static final int no_not_upload_music = 0x7f120479;

  public static final int no_not_upload_photo = 0x7f12047a;

  public static final int no_not_upload_video = 0x7f12047b;

  public static final int no_sub_folder = 0x7f12047c;

  public static final int no_tip_recover_tv = 0x7f12047d;

  public static final int nomore_loading = 0x7f12047f;

  public static final int nosdcard_beifen_slot_tv = 0x7f120480;

  public static final int nosdcard_recover_slot_tv = 0x7f120481;

  public static final int nosdcard_tip_content_tv = 0x7f120482;

  public static final int not_dash = 0x7f120483;

  public static final int not_support = 0x7f120485;

  /**
   * This entry precedes note_setting (0x7f120488) because "note_a" sorts ahead of "note_s". The
   * uppercase letters later in the name do not affect that order.
   */
  public static final int note_and_MMS = 0x7f120487;

  public static final int note_setting = 0x7f120488;

  public static final int notify_backup_ok = 0x7f120489;

  public static final int notify_file_download_title = 0x7f12048a;

  public static final int notify_file_downloading_text = 0x7f12048b;

  public static final int notify_photo_backup_title = 0x7f12048c;

  public static final int notify_photo_restore_title = 0x7f12048d;

  public static final int notify_restore_ok = 0x7f12048e;

  public static final int nowifi_online_play_music_tip = 0x7f12048f;

  public static final int nowifi_online_play_video_tip = 0x7f120490;

  /**
   * Despite its name, this is an ordinary primitive int equal to 0x7f120491. It cannot hold null,
   * and it is not zero.
   */
  public static final int null_str = 0x7f120491;

  public static final int offline_no_login_notify_prompt = 0x7f120492;

  public static final int offline_no_unstable = 0x7f120493;

  public static final int offline_prompt = 0x7f120494;

  public static final int one_click_recovery = 0x7f120496;

  public static final int open = 0x7f120497;

  public static final int open_flow_backup_tip = 0x7f120498;

  public static final int open_in_browser = 0x7f120499;

  public static final int open_with_other_app = 0x7f12049a;

  public static final int option_check_normal = 0x7f12049d;

  public static final int order = 0x7f12049e;

  public static final int other_jump = 0x7f12049f;

  public static final int other_login = 0x7f1204a0;

  public static final int ots_mc_dowload = 0x7f1204a1;

  public static final int ots_mc_exit_no = 0x7f1204a2;

  public static final int ots_mc_exit_tip = 0x7f1204a3;

  public static final int ots_mc_exit_yes = 0x7f1204a4;

  public static final int ots_mc_is_exit = 0x7f1204a5;

  public static final int ots_mc_is_wifi_change = 0x7f1204a6;

  public static final int ots_mc_name = 0x7f1204a7;

  public static final int ots_mc_video = 0x7f1204a8;

  public static final int ots_mc_web = 0x7f1204a9;

  public static final int ots_mc_wifi_change_no = 0x7f1204aa;

  public static final int ots_mc_wifi_change_yes = 0x7f1204ab;

  public static final int outpt_fps = 0x7f1204ac;

  public static final int p2p_type = 0x7f1204ad;

  public static final int password_toggle_content_description = 0x7f1204af;

  public static final int path_password_eye = 0x7f1204b0;

  public static final int path_password_eye_mask_strike_through = 0x7f1204b1;

  public static final int path_password_eye_mask_visible = 0x7f1204b2;

  public static final int path_password_strike_through = 0x7f1204b3;

  public static final int pc = 0x7f1204b4;

  public static final int per_rzfw = 0x7f1204b5;

  public static final int per_un_check = 0x7f1204b6;

  public static final int per_yhxy = 0x7f1204b7;

  public static final int per_yszc = 0x7f1204b8;

  /**
   * The four permission_helper_tip_ entries are ordered four, one, three, two. That is
   * alphabetical order of the words, not numeric, so tip_four gets the lowest value, 0x7f1204c0,
   * and tip_two a higher one, 0x7f1204c6.
   */
  public static final int permission_helper_tip_four = 0x7f1204c0;

  public static final int permission_helper_tip_one = 0x7f1204c1;

  public static final int permission_helper_tip_one_title = 0x7f1204c2;

  public static final int permission_helper_tip_three = 0x7f1204c3;

  public static final int permission_helper_tip_three_title = 0x7f1204c4;

  public static final int permission_helper_tip_title = 0x7f1204c5;

  public static final int permission_helper_tip_two = 0x7f1204c6;

  public static final int permission_helper_tip_two_title = 0x7f1204c7;

  public static final int permission_helper_tips = 0x7f1204c8;

  public static final int permission_name_calendar = 0x7f1204c9;

  public static final int permission_name_camera = 0x7f1204ca;

  public static final int permission_name_contacts = 0x7f1204cb;

  public static final int permission_name_location = 0x7f1204cc;

  public static final int permission_name_microphone = 0x7f1204cd;

  public static final int permission_name_phone = 0x7f1204ce;

  public static final int permission_name_sensors = 0x7f1204cf;

  public static final int permission_name_sms = 0x7f1204d0;

  public static final int permission_name_storage = 0x7f1204d1;

  /**
   * The step into this entry is 3, from permission_name_storage at 0x7f1204d1 to 0x7f1204d4. The
   * next few entries step by 2 (0x7f1204d6, 0x7f1204d8, 0x7f1204da).
   */
  public static final int personal_cloud = 0x7f1204d4;

  public static final int phone_error = 0x7f1204d6;

  public static final int phone_local_backup_file_tip = 0x7f1204d8;

  public static final int phone_pic = 0x7f1204da;

  public static final int phone_restore = 0x7f1204db;

  public static final int phone_video = 0x7f1204dc;

  public static final int photo = 0x7f1204dd;

  public static final int photograph = 0x7f1204de;

  public static final int pic_please_prom = 0x7f1204df;

  public static final int pkgName = 0x7f1204e0;

  public static final int play_time = 0x7f1204e1;

  public static final int playback_state = 0x7f1204e2;

  public static final int player_completed_positive = 0x7f1204e3;

  public static final int player_completed_replay = 0x7f1204e4;

  public static final int playing_decode_error = 0x7f1204e5;

  public static final int playing_error = 0x7f1204e6;

  public static final int playing_url = 0x7f1204e7;

  public static final int please_align_the_slider_with_the_notch = 0x7f1204e8;

  public static final int please_authorize_read_and_write_phone_storage_permissions = 0x7f1204e9;

  public static final int please_enter_folder_name = 0x7f1204ea;

  public static final int please_input_group_member_name = 0x7f1204eb;

  public static final int please_select_sms = 0x7f1204ec;

  public static final int please_wait = 0x7f1204ed;

  public static final int prepared = 0x7f1204ee;

  public static final int press_sweep_join_mcloud_family = 0x7f1204ef;

  public static final int press_sweep_join_mcloud_share_group = 0x7f1204f0;

  public static final int push_cat_body = 0x7f1204f1;

  public static final int push_cat_head = 0x7f1204f2;

  public static final int push_channel_name = 0x7f1204f3;

  public static final int radio = 0x7f1204f4;

  public static final int rate_1080p = 0x7f1204f5;

  public static final int rate_720p = 0x7f1204f6;

  public static final int rate_flow = 0x7f1204f7;

  public static final int rate_high = 0x7f1204f8;

  public static final int rate_standard = 0x7f1204f9;

  public static final int rationale_ask = 0x7f1204fa;

  public static final int rationale_ask_again = 0x7f1204fb;

  public static final int receive_first_audio_frame = 0x7f1204fc;

  public static final int receive_first_video_frame = 0x7f1204fd;

  public static final int recommend_name = 0x7f1204ff;

  public static final int record_logcat = 0x7f120500;

  public static final int recover_del_falie = 0x7f120501;

  public static final int recover_detailed_help = 0x7f120502;

  public static final int recovery_cancel = 0x7f120503;

  public static final int recovery_success = 0x7f120504;

  public static final int recovery_to_phone = 0x7f120505;

  public static final int recy_left_more = 0x7f120506;

  /**
   * refresh (0x7f120507), refresh_done (0x7f120508) and refreshing (0x7f12050f) are separate
   * values. The step from refresh_head_prompt at 0x7f12050a to refresh_success at 0x7f12050e is 4.
   */
  public static final int refresh = 0x7f120507;

  public static final int refresh_done = 0x7f120508;

  public static final int refresh_head_last_update = 0x7f120509;

  public static final int refresh_head_prompt = 0x7f12050a;

  public static final int refresh_success = 0x7f12050e;

  public static final int refreshing = 0x7f12050f;

  public static final int remind_image_count_msg = 0x7f120516;

  public static final int remind_image_default_msg = 0x7f120517;

  public static final int remind_image_storage_over_msg = 0x7f120518;

  public static final int render_type = 0x7f120519;

  /**
   * The step into this entry is 9, from render_type at 0x7f120519 to 0x7f120522.
   */
  public static final int request_failed_click_retry = 0x7f120522;

  public static final int request_failed_please_try_again_later = 0x7f120523;

  public static final int restore_app_start_message = 0x7f120524;

  public static final int restore_permissions = 0x7f120525;

  public static final int restore_return = 0x7f120526;

  public static final int resume = 0x7f120527;

  public static final int reuse_socket = 0x7f120528;

  public static final int root_catalog_name = 0x7f120529;

  public static final int save_failed_please_try_again_later = 0x7f12052a;

  public static final int save_successfully_please_go_to_the_album_to_view = 0x7f12052b;

  /**
   * The step into this entry is 3, from save_successfully_please_go_to_the_album_to_view at
   * 0x7f12052b to 0x7f12052e.
   */
  public static final int scale_16_9 = 0x7f12052e;

  public static final int scale_4_3 = 0x7f12052f;

  public static final int scale_fill = 0x7f120530;

  public static final int scale_fit = 0x7f120531;

  public static final int screen_snap_shop_failed = 0x7f120532;

  public static final int sd_card_save_failed_tips = 0x7f120533;

  public static final int sdcard_cannot_use_tip = 0x7f120534;

  public static final int sdcard_devices_name = 0x7f120535;

  public static final int sdcard_name = 0x7f120536;

  public static final int sdcard_sd_name = 0x7f120537;

  public static final int sdk_uninitialized_or_not_logged_in = 0x7f120538;

  public static final int sdk_version = 0x7f120539;

  public static final int search_menu_title = 0x7f12053b;

  public static final int search_nothing_second_tips = 0x7f12053c;

  public static final int search_tip = 0x7f12053e;

  public static final int security_verification = 0x7f12053f;

  public static final int see = 0x7f120540;

  public static final int select_gallery = 0x7f120541;

  public static final int select_image_video_album = 0x7f120542;

  public static final int select_none = 0x7f120543;

  /**
   * The step into this entry is 8, from select_none at 0x7f120543 to 0x7f12054b.
   */
  public static final int series_list = 0x7f12054b;

  public static final int setting_img_auto_sync_setting = 0x7f12054c;

  public static final int setting_sms_auto_sync_setting = 0x7f12054d;

  public static final int setting_sms_auto_sync_setting2 = 0x7f12054e;

  public static final int setting_start_auto_backup_fail = 0x7f12054f;

  public static final int settings = 0x7f120551;

  /**
   * The step into this entry is 3, from settings at 0x7f120551 to 0x7f120554.
   */
  public static final int share = 0x7f120554;

  public static final int share_caiyun_hint = 0x7f120556;

  public static final int share_catalog_can_not_choice_path_tip = 0x7f120557;

  public static final int share_copy_text_error = 0x7f120558;

  public static final int share_copy_text_ok = 0x7f120559;

  public static final int share_email_hint = 0x7f12055a;

  public static final int share_group_disband = 0x7f12055b;

  public static final int share_group_group_member = 0x7f12055c;

  public static final int share_group_invite_friends = 0x7f12055d;

  public static final int share_group_manage_member_count = 0x7f12055e;

  public static final int share_group_manage_member_description = 0x7f12055f;

  public static final int share_group_manage_member_leader = 0x7f120560;

  public static final int share_group_not_exists = 0x7f120561;

  public static final int share_illegal_char_fail = 0x7f120562;

  public static final int share_it = 0x7f120565;

  public static final int share_link_extract_the_code = 0x7f120566;

  public static final int share_link_share_title = 0x7f120567;

  public static final int share_link_to_view = 0x7f120568;

  public static final int share_no_network = 0x7f120569;

  public static final int share_num_max = 0x7f12056a;

  public static final int share_num_overflow = 0x7f12056b;

  public static final int share_red_tip = 0x7f12056c;

  public static final int share_text = 0x7f12056d;

  public static final int sharegroup_setting = 0x7f120570;

  public static final int shareto = 0x7f120571;

  public static final int sharing_failed_please_try_again_later = 0x7f120572;

  public static final int shortage_flow_cancel = 0x7f120573;

  public static final int shortage_flow_confirm = 0x7f120574;

  public static final int show_all = 0x7f120575;

  public static final int show_detail = 0x7f120576;

  public static final int sim_login = 0x7f120577;

  public static final int single_down_tasklist_size_format = 0x7f120578;

  public static final int skip_ad_hint = 0x7f120579;

  public static final int skip_path_error = 0x7f12057a;

  public static final int smart_images_mode = 0x7f12057b;

  public static final int sms_akey_backuping = 0x7f12057c;

  public static final int sms_akey_restoring = 0x7f12057d;

  public static final int sms_auto_backup_closed = 0x7f12057e;

  public static final int sms_auto_backup_opened = 0x7f12057f;

  public static final int sms_backup = 0x7f120580;

  public static final int sms_backup_akey = 0x7f120581;

  public static final int sms_backup_cancel = 0x7f120582;

  public static final int sms_backup_dupli_num = 0x7f120583;

  public static final int sms_backup_fail_num = 0x7f120584;

  public static final int sms_backup_finish = 0x7f120585;

  public static final int sms_backup_finish_notif = 0x7f120586;

  public static final int sms_backup_no = 0x7f120587;

  public static final int sms_backup_nodate = 0x7f120588;

  public static final int sms_backup_permission_dialog_content_tip = 0x7f120589;

  public static final int sms_backup_succ_num = 0x7f12058a;

  public static final int sms_backup_title = 0x7f12058b;

  public static final int sms_backup_transfer = 0x7f12058c;

  public static final int sms_backuping_please_wait = 0x7f12058d;

  public static final int sms_batch_delete_success = 0x7f12058e;

  public static final int sms_cloud_edit = 0x7f12058f;

  public static final int sms_cloud_restore_all = 0x7f120590;

  public static final int sms_cloud_restore_current = 0x7f120591;

  public static final int sms_cloud_sms_title = 0x7f120592;

  public static final int sms_come_from = 0x7f120593;

  public static final int sms_delete_dialog_info_select = 0x7f120594;

  public static final int sms_delete_net_dialog_title = 0x7f120595;

  public static final int sms_delete_no = 0x7f120596;

  public static final int sms_delete_sucess = 0x7f120597;

  public static final int sms_fail_backup_again = 0x7f120598;

  public static final int sms_fail_backup_failed = 0x7f120599;

  public static final int sms_fail_backup_giveup = 0x7f12059a;

  public static final int sms_load_loc_sms = 0x7f12059b;

  public static final int sms_load_net = 0x7f12059c;

  public static final int sms_load_net_succeed = 0x7f12059d;

  public static final int sms_load_net_unavailable = 0x7f12059e;

  public static final int sms_local_sms = 0x7f12059f;

  public static final int sms_login = 0x7f1205a0;

  public static final int sms_login_tip = 0x7f1205a1;

  public static final int sms_login_verify_tip = 0x7f1205a2;

  public static final int sms_mms_cloud = 0x7f1205a3;

  public static final int sms_mms_no_title = 0x7f1205a4;

  public static final int sms_no_select_all = 0x7f1205a5;

  public static final int sms_permissions = 0x7f1205a6;

  public static final int sms_privilege_button = 0x7f1205a7;

  public static final int sms_privilege_tips = 0x7f1205a8;

  public static final int sms_privilege_title = 0x7f1205a9;

  public static final int sms_recover_right = 0x7f1205aa;

  public static final int sms_restore_cancel = 0x7f1205ab;

  public static final int sms_restore_defaultapp = 0x7f1205ac;

  public static final int sms_restore_dialog_info_select = 0x7f1205ad;

  public static final int sms_restore_dialog_info_select2 = 0x7f1205ae;

  public static final int sms_restore_dialog_title = 0x7f1205af;

  public static final int sms_restore_finish = 0x7f1205b0;

  public static final int sms_restore_finish_notif = 0x7f1205b1;

  public static final int sms_restore_no = 0x7f1205b2;

  public static final int sms_restore_title = 0x7f1205b3;

  public static final int sms_restoring_please_wait = 0x7f1205b4;

  public static final int sms_select_all = 0x7f1205b5;

  public static final int sms_send_to = 0x7f1205b6;

  public static final int sms_status_backuping = 0x7f1205b7;

  public static final int sms_status_restoring = 0x7f1205b8;

  public static final int sms_waiting_net = 0x7f1205b9;

  public static final int snap_shot_remove = 0x7f1205ba;

  public static final int snap_shot_save = 0x7f1205bb;

  public static final int snap_shot_save_success_tips = 0x7f1205bc;

  public static final int software_del = 0x7f1205bd;

  public static final int sort_by = 0x7f1205be;

  public static final int sort_by_file_name = 0x7f1205bf;

  public static final int sort_in_reverse_chronological_order = 0x7f1205c0;

  public static final int source_type = 0x7f1205c1;

  /**
   * The run of names that start with srl_ covers 0x7f1205c2 through 0x7f1205d2. That is 17
   * constants on 17 consecutive values.
   */
  public static final int srl_component_falsify = 0x7f1205c2;

  public static final int srl_content_empty = 0x7f1205c3;

  public static final int srl_footer_failed = 0x7f1205c4;

  public static final int srl_footer_finish = 0x7f1205c5;

  public static final int srl_footer_loading = 0x7f1205c6;

  public static final int srl_footer_nothing = 0x7f1205c7;

  public static final int srl_footer_pulling = 0x7f1205c8;

  public static final int srl_footer_refreshing = 0x7f1205c9;

  public static final int srl_footer_release = 0x7f1205ca;

  public static final int srl_header_failed = 0x7f1205cb;

  public static final int srl_header_finish = 0x7f1205cc;

  public static final int srl_header_loading = 0x7f1205cd;

  public static final int srl_header_pulling = 0x7f1205ce;

  public static final int srl_header_refreshing = 0x7f1205cf;

  public static final int srl_header_release = 0x7f1205d0;

  public static final int srl_header_secondary = 0x7f1205d1;

  public static final int srl_header_update = 0x7f1205d2;

  public static final int standard_images_mode = 0x7f1205d3;

  /**
   * This entry precedes start_des_down (0x7f1205d5) because 'T' (0x54) sorts ahead of '_' (0x5f),
   * the same rule that places checkSDCard before check_net.
   */
  public static final int startTime = 0x7f1205d4;

  public static final int start_des_down = 0x7f1205d5;

  public static final int start_logging = 0x7f1205d6;

  public static final int start_name = 0x7f1205d7;

  public static final int status_bar_notification_info_overflow = 0x7f1205d8;

  public static final int stop_record_logcat = 0x7f1205d9;

  public static final int storage_txt = 0x7f1205da;

  public static final int str_save_cover_image_success = 0x7f1205dc;

  public static final int sub_title = 0x7f1205dd;

  public static final int sup_login = 0x7f1205e0;

  public static final int switch_rate_failed = 0x7f1205e9;

  public static final int switch_rate_finished = 0x7f1205ea;

  public static final int switch_rate_loading = 0x7f1205eb;

  public static final int switch_rate_repeat = 0x7f1205ec;

  public static final int system_default_channel = 0x7f1205ed;

  public static final int system_volume_mute_tips = 0x7f1205ee;

  public static final int task_download_fail = 0x7f1205ef;

  public static final int task_download_net_fail = 0x7f1205f0;

  public static final int task_download_pause = 0x7f1205f1;

  public static final int task_manager_add_message = 0x7f1205f2;

  public static final int task_manager_auto_delete = 0x7f1205f3;

  public static final int telephone_back_foot_information = 0x7f1205f4;

  /**
   * The step into this entry is 4, from telephone_back_foot_information at 0x7f1205f4 to
   * 0x7f1205f8.
   */
  public static final int test = 0x7f1205f8;

  public static final int text_cancel = 0x7f1205f9;

  public static final int text_day_ago = 0x7f1205fa;

  public static final int text_empty = 0x7f1205fb;

  public static final int text_family_network_anomaly = 0x7f1205fc;

  public static final int text_hint_create = 0x7f1205fd;

  public static final int text_hour_ago = 0x7f1205fe;

  public static final int text_image_backup_numbers = 0x7f1205ff;

  public static final int text_just = 0x7f120600;

  public static final int text_minute_ago = 0x7f120601;

  public static final int text_month_ago = 0x7f120602;

  public static final int text_open = 0x7f120603;

  /**
   * The step into this entry is 2, from text_open at 0x7f120603 to 0x7f120605.
   */
  public static final int text_seconds_ago = 0x7f120605;

  public static final int text_sure = 0x7f120606;

  public static final int text_tip_create = 0x7f120607;

  public static final int text_year_ago = 0x7f120608;

  public static final int the_graphic_page_is_out_of_date_please_re_verify = 0x7f120609;

  public static final int timeline_show_oper_info_delete_share_receive = 0x7f12060b;

  public static final int timeline_show_oper_info_delete_share_send = 0x7f12060c;

  public static final int timeline_show_oper_info_oper_self = 0x7f12060d;

  public static final int timeline_welcome = 0x7f12060e;

  public static final int tip_confirm = 0x7f12060f;

  public static final int tip_content_sdk = 0x7f120610;

  public static final int tip_content_tv = 0x7f120611;

  public static final int tip_sdcard_cannot_use = 0x7f120613;

  public static final int tips_delete_share_group = 0x7f120614;

  public static final int tips_exit_share_group = 0x7f120615;

  public static final int tips_please_select_contact = 0x7f120619;

  public static final int title_activity_contact_selector = 0x7f12061b;

  public static final int title_dialog = 0x7f12061d;

  public static final int title_file_all = 0x7f12061e;

  public static final int title_settings_dialog = 0x7f120622;

  public static final int toast_no_pay_common = 0x7f120625;

  public static final int toast_no_pay_live = 0x7f120626;

  public static final int toast_pay_common = 0x7f120627;

  public static final int trailer_name = 0x7f120628;

  public static final int trailer_time = 0x7f120629;

  public static final int trans_connect = 0x7f12062a;

  public static final int trans_first_packet = 0x7f12062b;

  public static final int transfer_add_task_ing = 0x7f12062c;

  public static final int transfer_add_to_upload_queue = 0x7f12062d;

  public static final int transfer_confirm_cancel = 0x7f12062e;

  public static final int transfer_confirm_delete = 0x7f12062f;

  public static final int transfer_confirm_delete_file = 0x7f120630;

  public static final int transfer_confirm_delete_file_tip = 0x7f120631;

  public static final int transfer_confirm_delete_records = 0x7f120632;

  public static final int transfer_confirm_delete_tasks = 0x7f120633;

  public static final int transfer_confirm_delete_upload_record = 0x7f120634;

  public static final int transfer_confirm_delete_upload_record_content = 0x7f120635;

  public static final int transfer_dataType_not_support = 0x7f120636;

  public static final int transfer_delete_all_ing = 0x7f120637;

  public static final int transfer_delete_dialog_title = 0x7f120638;

  public static final int transfer_delete_download_file = 0x7f120639;

  public static final int transfer_delete_upload_file = 0x7f12063a;

  public static final int transfer_dialog_delete_info = 0x7f12063b;

  public static final int transfer_dialog_deleteapp_backup = 0x7f12063c;

  public static final int transfer_dialog_deleteapp_restore = 0x7f12063d;

  public static final int transfer_dialog_deleteimage_backup = 0x7f12063e;

  public static final int transfer_dialog_deleteimage_restore = 0x7f12063f;

  public static final int transfer_dialog_deleteone_loading = 0x7f120640;

  public static final int transfer_down_undata = 0x7f120641;

  public static final int transfer_download_click_unfinished = 0x7f120642;

  public static final int transfer_download_task_fail = 0x7f120643;

  public static final int transfer_download_task_fail_no_space = 0x7f120644;

  public static final int transfer_download_task_wait = 0x7f120645;

  public static final int transfer_fail_invalid_emptyfilename = 0x7f120646;

  public static final int transfer_fail_invalid_filename = 0x7f120647;

  public static final int transfer_file_not_exists = 0x7f120648;

  public static final int transfer_hdownload_failed = 0x7f120649;

  public static final int transfer_list = 0x7f12064a;

  public static final int transfer_list_download = 0x7f12064b;

  public static final int transfer_list_upload = 0x7f12064c;

  public static final int transfer_menu_select = 0x7f12064d;

  public static final int transfer_menu_unselect = 0x7f12064e;

  public static final int transfer_no_relate_software = 0x7f12064f;

  public static final int transfer_no_relate_softwarenew = 0x7f120650;

  public static final int transfer_no_task_pause = 0x7f120651;

  public static final int transfer_no_task_run = 0x7f120652;

  public static final int transfer_offline_no_operate = 0x7f120653;

  public static final int transfer_pause_fail = 0x7f120654;

  public static final int transfer_select_none = 0x7f120655;

  public static final int transfer_task_count_more = 0x7f120656;

  public static final int transfer_task_pause = 0x7f120657;

  public static final int transfer_task_pending = 0x7f120658;

  public static final int transfer_task_wait_net = 0x7f120659;

  public static final int transfer_task_wait_wifi = 0x7f12065a;

  public static final int transfer_title = 0x7f12065b;

  public static final int transfer_undelete_upload_file = 0x7f12065c;

  public static final int transfer_up_undata = 0x7f12065d;

  public static final int transfer_upload_click_unfinished = 0x7f12065e;

  public static final int transfer_upload_task_fail = 0x7f12065f;

  public static final int transfer_upload_task_fail_because_not_exits = 0x7f120660;

  public static final int transfer_upload_task_fail_for_limit = 0x7f120661;

  public static final int transfer_upload_task_fail_for_limit2 = 0x7f120662;

  public static final int transfer_upload_task_fail_for_over_today_limit = 0x7f120663;

  public static final int transfer_upload_task_fail_no_authority = 0x7f120664;

  public static final int transfer_upload_task_fail_over_upper_limit = 0x7f120665;

  public static final int transfer_upload_task_fail_unvaild_filename = 0x7f120666;

  public static final int transfer_upload_task_member_fail_for_limit = 0x7f120667;

  public static final int transfer_upload_task_member_fail_for_limit2 = 0x7f120668;

  public static final int transfer_upload_task_wait = 0x7f120669;

  public static final int transferstate_fail = 0x7f12066a;

  public static final int transferstate_no_surpport = 0x7f12066b;

  public static final int transferstate_pb = 0x7f12066c;

  public static final int transferstate_sh = 0x7f12066d;

  public static final int transferstate_zhong = 0x7f12066e;

  public static final int try_watching_time_tip = 0x7f12066f;

  public static final int tt_content = 0x7f120670;

  public static final int tt_title = 0x7f120671;

  public static final int txt_family_album_create = 0x7f120672;

  public static final int txt_family_album_detail_title = 0x7f120673;

  public static final int txt_family_album_empty_upload = 0x7f120674;

  public static final int txt_family_album_empty_upload_tips = 0x7f120675;

  public static final int txt_family_album_empty_upload_title = 0x7f120676;

  public static final int txt_family_album_input_word_please_retry = 0x7f120677;

  public static final int txt_family_album_input_word_special_characters = 0x7f120678;

  public static final int txt_family_album_list_album = 0x7f120679;

  public static final int txt_family_album_list_title = 0x7f12067a;

  public static final int txt_family_allow_download = 0x7f12067b;

  public static final int txt_family_batch_delete_msg_tips = 0x7f12067c;

  public static final int txt_family_batch_delete_title = 0x7f12067d;

  public static final int txt_family_batch_no_permission_delete_msg_tips = 0x7f12067e;

  public static final int txt_family_batch_part_delete_title = 0x7f12067f;

  public static final int txt_family_bottom_bar_batch_manager = 0x7f120680;

  public static final int txt_family_bottom_bar_edit_album = 0x7f120681;

  public static final int txt_family_bottom_bar_more = 0x7f120682;

  public static final int txt_family_bottom_bar_share = 0x7f120683;

  /**
   * txt_family_cancel (0x7f120684) and txt_trans_cancel (0x7f1206ab) join the other cancel-named
   * constants as further distinct ints. Their values differ by 0x27, which is 39.
   */
  public static final int txt_family_cancel = 0x7f120684;

  public static final int txt_family_cancel_select_all = 0x7f120685;

  public static final int txt_family_create_error = 0x7f120686;

  public static final int txt_family_description_photo = 0x7f120687;

  public static final int txt_family_description_video = 0x7f120688;

  public static final int txt_family_dialog_download_content = 0x7f120689;

  public static final int txt_family_dialog_download_net_tips = 0x7f12068a;

  public static final int txt_family_dialog_title = 0x7f12068b;

  public static final int txt_family_edit_album_fail = 0x7f12068c;

  public static final int txt_family_edit_no_permission_tips = 0x7f12068d;

  public static final int txt_family_error_miss = 0x7f12068e;

  public static final int txt_family_error_possible_reason = 0x7f12068f;

  public static final int txt_family_error_recommendation = 0x7f120690;

  public static final int txt_family_guide_content = 0x7f120691;

  public static final int txt_family_guide_create = 0x7f120692;

  public static final int txt_family_guide_title = 0x7f120693;

  public static final int txt_family_modify_photo_delete_notice = 0x7f120694;

  public static final int txt_family_modify_photo_delete_notice2 = 0x7f120695;

  public static final int txt_family_modify_photo_delete_title = 0x7f120696;

  public static final int txt_family_modify_photo_delete_title2 = 0x7f120697;

  public static final int txt_family_photo_delete_album_success = 0x7f120698;

  public static final int txt_family_refresh_btn = 0x7f120699;

  public static final int txt_family_select_all = 0x7f12069a;

  public static final int txt_family_tab_album = 0x7f12069b;

  public static final int txt_family_tab_file = 0x7f12069c;

  public static final int txt_family_upload_file = 0x7f12069d;

  public static final int txt_family_upload_mcloud = 0x7f12069e;

  public static final int txt_family_upload_music = 0x7f12069f;

  public static final int txt_family_upload_new_folder = 0x7f1206a0;

  public static final int txt_family_upload_newfile = 0x7f1206a1;

  public static final int txt_family_upload_photo_hint = 0x7f1206a2;

  public static final int txt_family_upload_photo_tips = 0x7f1206a3;

  public static final int txt_family_upload_photo_tips_2 = 0x7f1206a4;

  public static final int txt_family_upload_picture = 0x7f1206a5;

  public static final int txt_family_upload_video = 0x7f1206a6;

  public static final int txt_per1 = 0x7f1206a7;

  public static final int txt_per2 = 0x7f1206a8;

  public static final int txt_trans_allow_download = 0x7f1206a9;

  public static final int txt_trans_allow_upload = 0x7f1206aa;

  public static final int txt_trans_cancel = 0x7f1206ab;

  public static final int txt_trans_dialog_download_content = 0x7f1206ac;

  public static final int txt_trans_dialog_title = 0x7f1206ad;

  public static final int txt_trans_dialog_upload_content = 0x7f1206ae;

  public static final int txt_trans_download_tips = 0x7f1206af;

  public static final int txt_trans_empty_tips = 0x7f1206b0;

  public static final int txt_trans_menu_item1 = 0x7f1206b1;

  public static final int txt_trans_menu_item2 = 0x7f1206b2;

  public static final int txt_trans_net_error_tips = 0x7f1206b3;

  public static final int txt_trans_tab_download = 0x7f1206b4;

  public static final int txt_trans_tab_upload = 0x7f1206b5;

  public static final int txt_trans_trans_net_tips = 0x7f1206b6;

  public static final int txt_upload_file = 0x7f1206b7;

  public static final int txt_upload_mcloud = 0x7f1206b8;

  public static final int txt_upload_music = 0x7f1206b9;

  public static final int txt_upload_newfile = 0x7f1206ba;

  public static final int txt_upload_personal_music = 0x7f1206bb;

  public static final int txt_upload_picture = 0x7f1206bc;

  public static final int txt_upload_video = 0x7f1206bd;

  /**
   * The step into this entry is 2, from txt_upload_video at 0x7f1206bd to 0x7f1206bf.
   */
  public static final int unavailable_network = 0x7f1206bf;

  public static final int unsafe_copy_warning = 0x7f1206c0;

  public static final int unsafe_download_warning = 0x7f1206c1;

  public static final int unsafe_preview_warning = 0x7f1206c2;

  public static final int unsafe_share_warning = 0x7f1206c3;

  public static final int unsubscribe_rights = 0x7f1206c4;

  public static final int up_see_more = 0x7f1206c5;

  public static final int upload_failed = 0x7f1206c6;

  public static final int upload_path_is_empty = 0x7f1206c7;

  public static final int uploaded_successfully = 0x7f1206c8;

  public static final int upsdk_app_dl_installing = 0x7f1206c9;

  public static final int upsdk_app_download_info_new = 0x7f1206ca;

  public static final int upsdk_app_download_installing = 0x7f1206cb;

  public static final int upsdk_app_size = 0x7f1206cc;

  public static final int upsdk_app_version = 0x7f1206cd;

  public static final int upsdk_appstore_install = 0x7f1206ce;

  public static final int upsdk_cancel = 0x7f1206cf;

  public static final int upsdk_checking_update_prompt = 0x7f1206d0;

  public static final int upsdk_choice_update = 0x7f1206d1;

  public static final int upsdk_connect_server_fail_prompt_toast = 0x7f1206d2;

  public static final int upsdk_detail = 0x7f1206d3;

  public static final int upsdk_getting_message_fail_prompt_toast = 0x7f1206d4;

  public static final int upsdk_install = 0x7f1206d5;

  public static final int upsdk_mobile_dld_warn = 0x7f1206d6;

  public static final int upsdk_no_available_network_prompt_toast = 0x7f1206d7;

  public static final int upsdk_ota_app_name = 0x7f1206d8;

  public static final int upsdk_ota_cancel = 0x7f1206d9;

  public static final int upsdk_ota_force_cancel_new = 0x7f1206da;

  public static final int upsdk_ota_notify_updatebtn = 0x7f1206db;

  public static final int upsdk_ota_title = 0x7f1206dc;

  public static final int upsdk_storage_utils = 0x7f1206dd;

  public static final int upsdk_store_url = 0x7f1206de;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f1206df;

  public static final int upsdk_third_app_dl_install_failed = 0x7f1206e0;

  public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f1206e1;

  public static final int upsdk_update_check_no_new_version = 0x7f1206e2;

  public static final int upsdk_updating = 0x7f1206e3;

  public static final int user_privacy_policy = 0x7f1206e4;

  public static final int user_protocol_dialog_confirm_text = 0x7f1206e5;

  public static final int user_protocol_dialog_disagree_text = 0x7f1206e6;

  public static final int user_protocol_dialog_permission_title = 0x7f1206e7;

  public static final int user_protocol_dialog_title = 0x7f1206e8;

  public static final int user_protocol_dialog_title_migrate = 0x7f1206e9;

  public static final int user_protocol_not_display = 0x7f1206ea;

  public static final int user_protocol_title = 0x7f1206eb;

  public static final int user_unregister = 0x7f1206ec;

  /**
   * The step into this entry is 5, from user_unregister at 0x7f1206ec to 0x7f1206f1.
   */
  public static final int vd_err = 0x7f1206f1;

  public static final int verified = 0x7f1206f2;

  /**
   * This entry comes before video_be_coming (0x7f1206f5) because the digit '3' (0x33) sorts ahead
   * of lowercase 'b'.
   */
  public static final int video_3D_des = 0x7f1206f4;

  public static final int video_be_coming = 0x7f1206f5;

  public static final int video_cache_des = 0x7f1206f6;

  public static final int video_cache_txt = 0x7f1206f7;

  public static final int video_codec_id = 0x7f1206f8;

  public static final int video_copyright_party = 0x7f1206f9;

  public static final int video_danmaku_des = 0x7f1206fa;

  public static final int video_device_open = 0x7f1206fb;

  public static final int video_device_opened = 0x7f1206fc;

  public static final int video_id = 0x7f1206fd;

  public static final int video_length = 0x7f1206fe;

  public static final int video_live_vip_tip = 0x7f1206ff;

  public static final int video_log_tips = 0x7f120700;

  public static final int video_love_des = 0x7f120701;

  public static final int video_menu_hot = 0x7f120702;

  public static final int video_menu_movie = 0x7f120703;

  public static final int video_menu_music = 0x7f120704;

  public static final int video_menu_sport = 0x7f120705;

  public static final int video_model = 0x7f120706;

  public static final int video_operation = 0x7f120707;

  /**
   * The playback-rate names are ordered 1_25, 1_5, 2_0, des, normal. That is character order: '2'
   * before '5' decides the first two, and digits sort ahead of letters. Their values run
   * 0x7f120708 through 0x7f12070c.
   */
  public static final int video_playback_rate_1_25 = 0x7f120708;

  public static final int video_playback_rate_1_5 = 0x7f120709;

  public static final int video_playback_rate_2_0 = 0x7f12070a;

  public static final int video_playback_rate_des = 0x7f12070b;

  public static final int video_playback_rate_normal = 0x7f12070c;

  public static final int video_record_end = 0x7f12070d;

  public static final int video_record_start = 0x7f12070e;

  public static final int video_sharpen_des = 0x7f12070f;

  public static final int video_start_4g_tip = 0x7f120710;

  public static final int video_style_default = 0x7f120711;

  public static final int video_style_des = 0x7f120712;

  public static final int video_style_gorgeous = 0x7f120713;

  public static final int video_style_soft = 0x7f120714;

  public static final int vpls = 0x7f120715;

  public static final int vr_err = 0x7f120716;

  public static final int vv_time = 0x7f120717;

  public static final int waiting_net = 0x7f120718;

  public static final int watch_ticket_video_tip = 0x7f120719;

  public static final int watched_duration = 0x7f12071a;

  public static final int wechat_auto_backup_switch_text = 0x7f12071b;

  public static final int wechat_backup_defalut_folder_name = 0x7f12071c;

  public static final int wechat_backup_default_absolute_path_name = 0x7f12071d;

  public static final int wechat_backup_default_tip = 0x7f12071e;

  public static final int wechat_backup_file_scaning = 0x7f12071f;

  public static final int wechat_backup_no_file_to_backup = 0x7f120720;

  public static final int wechat_backup_operation_guide = 0x7f120721;

  public static final int wechat_backup_path_text = 0x7f120722;

  public static final int wechat_backup_pause_tip_low_battery = 0x7f120723;

  public static final int wechat_backup_pause_tip_no_network = 0x7f120724;

  public static final int wechat_backup_pause_tip_no_space = 0x7f120725;

  public static final int wechat_backup_pause_tip_no_wifi = 0x7f120726;

  public static final int wechat_backup_permission_dialog_content_tip = 0x7f120727;

  public static final int wechat_backup_progress_tip_format = 0x7f120728;

  public static final int wechat_backup_stopping_tip = 0x7f120729;

  public static final int wechat_backup_succeed_tip_format = 0x7f12072a;

  public static final int wechat_backup_title = 0x7f12072b;

  public static final int wechat_doc_switch_desc = 0x7f12072c;

  public static final int wechat_doc_switch_text = 0x7f12072d;

  public static final int wechat_file = 0x7f12072e;

  public static final int wechat_file_backup = 0x7f12072f;

  public static final int wechat_image_switch_desc = 0x7f120730;

  public static final int wechat_image_switch_text = 0x7f120731;

  public static final int wechat_mobile_backup_switch_text = 0x7f120732;

  public static final int wechat_open_auto_backup_text = 0x7f120733;

  public static final int wechat_other_switch_desc = 0x7f120734;

  public static final int wechat_other_switch_text = 0x7f120735;

  public static final int wechat_video_switch_desc = 0x7f120736;

  public static final int wechat_video_switch_text = 0x7f120737;

  /**
   * The step into this entry is 2, from wechat_video_switch_text at 0x7f120737 to 0x7f120739.
   */
  public static final int width = 0x7f120739;

  public static final int wifi_not_conn = 0x7f12073a;

  public static final int wifi_not_do = 0x7f12073b;

  public static final int wifi_remind = 0x7f12073c;

  public static final int wifi_set_now = 0x7f12073d;

  public static final int wifi_set_title = 0x7f12073e;

  public static final int wifi_wait_app = 0x7f12073f;

  public static final int wt_dc_app_category = 0x7f120740;

  public static final int wt_dc_app_name = 0x7f120741;

  public static final int wt_dc_app_publisher = 0x7f120742;

  public static final int wt_dc_app_version = 0x7f120743;

  public static final int wt_dc_charge_threshold_minimum = 0x7f120744;

  public static final int wt_dc_dcsid = 0x7f120745;

  public static final int wt_dc_debug = 0x7f120746;

  public static final int wt_dc_enabled = 0x7f120747;

  public static final int wt_dc_event_retry_maximum = 0x7f120748;

  public static final int wt_dc_event_table_size_maximum = 0x7f120749;

  public static final int wt_dc_session_maximum = 0x7f12074a;

  public static final int wt_dc_session_timeout = 0x7f12074b;

  public static final int wt_dc_timezone = 0x7f12074c;

  public static final int wt_dc_url = 0x7f12074d;

  public static final int wt_dc_use_uncaught_exception_handler = 0x7f12074e;
}

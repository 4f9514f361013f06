/*
 * Maps names to fixed int values that all begin with 0x7f0e and rise in the same order as the
 * names sort alphabetically. Every field except launcher is a compile-time constant and is copied
 * into the classes that use it. The static block at the end sets launcher once, when the class is
 * initialized. Among these fields, only a read of launcher from another class makes this class
 * load and run its initializer.
 */
package app.res;

/**
 * The class is final and holds only static values, so it keeps no state apart from the single
 * assignment made in its static block. Nothing in it groups fields into sets; any code that needs
 * several of them together must name each one.
 */
public final class DrawableRes2 {
    /**
     * This is the smallest value in the class, 0x7f0e0000. The values are not consecutive:
     * app_icon2 is 0x7f0e0007 and the next field, arrow_down_gray, is 0x7f0e0017, a jump of 16.
     * Deriving one value by adding an offset to another would therefore give a wrong number.
     */
    public static final int activity_warning = 0x7f0e0000;
    public static final int ad_sdk_reward_close = 0x7f0e0001;
    public static final int ad_sdk_reward_finish_bg = 0x7f0e0002;
    public static final int ad_sdk_sound_off = 0x7f0e0003;
    public static final int ad_sdk_sound_on = 0x7f0e0004;
    public static final int add_navbar_home_icon = 0x7f0e0005;
    /**
     * app_icon (0x7f0e0006) and app_icon2 (0x7f0e0007) are separate ints one apart. They never
     * compare equal, even though their names are close.
     */
    public static final int app_icon = 0x7f0e0006;
    public static final int app_icon2 = 0x7f0e0007;
    public static final int arrow_down_gray = 0x7f0e0017;
    public static final int arrow_down_white = 0x7f0e0018;
    public static final int arrow_down_white_small = 0x7f0e0019;
    public static final int back_nav_bar_icon = 0x7f0e001a;
    public static final int bg_album_empty = 0x7f0e001b;
    public static final int bg_album_list_default = 0x7f0e001c;
    public static final int bg_album_small = 0x7f0e001d;
    public static final int bg_defaultpage_homepage = 0x7f0e001e;
    public static final int bg_familycloud_album = 0x7f0e001f;
    /**
     * bg_load_error is 0x7f0e002b and bg_select_album is 0x7f0e002d, so the sequence skips
     * 0x7f0e002c here.
     */
    public static final int bg_load_error = 0x7f0e002b;
    public static final int bg_select_album = 0x7f0e002d;
    public static final int bg_trans_tips = 0x7f0e002e;
    public static final int cancel = 0x7f0e0030;
    public static final int cancel_toast_icon = 0x7f0e0031;
    public static final int category_empty_file_icon = 0x7f0e0032;
    public static final int check_icon_nor = 0x7f0e0033;
    public static final int check_icon_sel = 0x7f0e0034;
    public static final int circle_white_small = 0x7f0e0035;
    public static final int cloud_groupempty_img = 0x7f0e0036;
    public static final int cloud_icon_delete_gray = 0x7f0e0037;
    public static final int cloud_wechatbackup_img = 0x7f0e0038;
    public static final int com_bg_bottom_op = 0x7f0e0039;
    public static final int common_title_back_icon = 0x7f0e003a;
    public static final int complete_backup_icon = 0x7f0e003b;
    public static final int complete_wechatbackup_img = 0x7f0e003c;
    public static final int failure_wechatbackup_img = 0x7f0e003e;
    public static final int family_cound_create = 0x7f0e003f;
    public static final int fasdk_caiyun_right = 0x7f0e0040;
    public static final int fasdk_ic_detail_video_start = 0x7f0e0041;
    public static final int fasdk_time_card_nor = 0x7f0e0042;
    public static final int file_filter_prompt_icon = 0x7f0e0043;
    public static final int file_folder_empty_icon = 0x7f0e0044;
    public static final int file_ic_arrow_right = 0x7f0e0045;
    public static final int file_item_selected = 0x7f0e0046;
    public static final int file_item_selected_normal = 0x7f0e0047;
    public static final int file_item_unselected = 0x7f0e0048;
    /**
     * The 26 file_list_type fields, from here through file_list_type_zip_filetype, run without
     * gaps from 0x7f0e0049 to 0x7f0e0062. That run holds only as long as the fields keep their
     * current values, so no loop should rely on it.
     */
    public static final int file_list_type_7z_filetype = 0x7f0e0049;
    public static final int file_list_type_aifiletype = 0x7f0e004a;
    public static final int file_list_type_apkfiletype = 0x7f0e004b;
    public static final int file_list_type_cdr_filetype = 0x7f0e004c;
    public static final int file_list_type_dmg_filetype = 0x7f0e004d;
    public static final int file_list_type_docfiletype = 0x7f0e004e;
    public static final int file_list_type_document = 0x7f0e004f;
    public static final int file_list_type_eml_filetype = 0x7f0e0050;
    public static final int file_list_type_exe_filetype = 0x7f0e0051;
    public static final int file_list_type_files_filetype = 0x7f0e0052;
    public static final int file_list_type_html = 0x7f0e0053;
    public static final int file_list_type_ipa_filetype = 0x7f0e0054;
    public static final int file_list_type_java_filetype = 0x7f0e0055;
    public static final int file_list_type_key_filetype = 0x7f0e0056;
    public static final int file_list_type_number_filetype = 0x7f0e0057;
    public static final int file_list_type_otherfiletype = 0x7f0e0058;
    /**
     * A similar name in another run does not mean an equal value. For example,
     * file_list_type_pdffiletype is 0x7f0e0059 while ic_file_item_pdf is 0x7f0e0089.
     */
    public static final int file_list_type_pdffiletype = 0x7f0e0059;
    public static final int file_list_type_pptx = 0x7f0e005a;
    public static final int file_list_type_psd_filetype = 0x7f0e005b;
    public static final int file_list_type_stp_filetype = 0x7f0e005c;
    public static final int file_list_type_txt = 0x7f0e005d;
    public static final int file_list_type_videoplay = 0x7f0e005e;
    public static final int file_list_type_vsdx_filetype = 0x7f0e005f;
    public static final int file_list_type_xlsxfiletype = 0x7f0e0060;
    public static final int file_list_type_xmind_filetype = 0x7f0e0061;
    public static final int file_list_type_zip_filetype = 0x7f0e0062;
    public static final int find_icon = 0x7f0e0063;
    public static final int freeflow_wechat_img = 0x7f0e0064;
    public static final int guide_1_wechatbackup_img = 0x7f0e0066;
    public static final int guide_2_wechatbackup_img = 0x7f0e0067;
    public static final int guide_3_wechatbackup_img = 0x7f0e0068;
    public static final int guide_4_wechatbackup_img = 0x7f0e0069;
    public static final int home_page_no_network_background = 0x7f0e006a;
    public static final int home_service_icon = 0x7f0e006b;
    public static final int ic_addto_load_failure = 0x7f0e006d;
    public static final int ic_album_management = 0x7f0e006e;
    public static final int ic_back_blue = 0x7f0e006f;
    public static final int ic_backup_contact_permission_tips = 0x7f0e0070;
    public static final int ic_botmbars_addto = 0x7f0e0071;
    public static final int ic_botmbars_edit = 0x7f0e0072;
    public static final int ic_botmbars_manage = 0x7f0e0073;
    public static final int ic_botmbars_no_edit = 0x7f0e0074;
    public static final int ic_botmbars_share = 0x7f0e0075;
    public static final int ic_close_blue = 0x7f0e0076;
    public static final int ic_cloud_list_close = 0x7f0e0077;
    public static final int ic_cloud_list_open = 0x7f0e0078;
    public static final int ic_fa_video = 0x7f0e0079;
    public static final int ic_file_default = 0x7f0e007a;
    /**
     * The 28 ic_file_item fields, from here through ic_file_item_zip, form another gap-free run,
     * from 0x7f0e007b to 0x7f0e0096. None of their values overlaps the file_list_type run above.
     */
    public static final int ic_file_item_7z = 0x7f0e007b;
    public static final int ic_file_item_ai = 0x7f0e007c;
    public static final int ic_file_item_apk = 0x7f0e007d;
    public static final int ic_file_item_cdr = 0x7f0e007e;
    public static final int ic_file_item_doc = 0x7f0e007f;
    public static final int ic_file_item_eml = 0x7f0e0080;
    public static final int ic_file_item_exe = 0x7f0e0081;
    public static final int ic_file_item_folder_music = 0x7f0e0082;
    public static final int ic_file_item_folder_normal = 0x7f0e0083;
    public static final int ic_file_item_html = 0x7f0e0084;
    public static final int ic_file_item_ipa = 0x7f0e0085;
    public static final int ic_file_item_java = 0x7f0e0086;
    public static final int ic_file_item_music = 0x7f0e0087;
    public static final int ic_file_item_optional = 0x7f0e0088;
    public static final int ic_file_item_pdf = 0x7f0e0089;
    public static final int ic_file_item_pic = 0x7f0e008a;
    public static final int ic_file_item_ppt = 0x7f0e008b;
    public static final int ic_file_item_psd = 0x7f0e008c;
    public static final int ic_file_item_rar = 0x7f0e008d;
    public static final int ic_file_item_rp = 0x7f0e008e;
    public static final int ic_file_item_stp = 0x7f0e008f;
    public static final int ic_file_item_txt = 0x7f0e0090;
    public static final int ic_file_item_unknown = 0x7f0e0091;
    public static final int ic_file_item_video = 0x7f0e0092;
    public static final int ic_file_item_vsdx = 0x7f0e0093;
    public static final int ic_file_item_xlsx = 0x7f0e0094;
    public static final int ic_file_item_xmind = 0x7f0e0095;
    public static final int ic_file_item_zip = 0x7f0e0096;
    /**
     * After ic_file_item_zip at 0x7f0e0096, the sequence jumps to 0x7f0e009e here.
     */
    public static final int ic_home_add = 0x7f0e009e;
    public static final int ic_img_family_nofile = 0x7f0e009f;
    /**
     * ic_launcher (0x7f0e00a0) and the later field launcher (0x7f0e0135) are different values.
     * Only ic_launcher is a compile-time constant.
     */
    public static final int ic_launcher = 0x7f0e00a0;
    public static final int ic_launcher_round = 0x7f0e00a1;
    public static final int ic_list_arrow_right = 0x7f0e00a2;
    public static final int ic_management_no = 0x7f0e00a4;
    public static final int ic_menu_sort_gray = 0x7f0e00a5;
    public static final int ic_menu_sort_no = 0x7f0e00a6;
    public static final int ic_menubar_editorname = 0x7f0e00a7;
    public static final int ic_menubar_transmission = 0x7f0e00a8;
    public static final int ic_menubar_viewfamily = 0x7f0e00a9;
    public static final int ic_moreoperate_navbar = 0x7f0e00ac;
    public static final int ic_navbar_dropdown = 0x7f0e00ae;
    public static final int ic_navbar_dropup = 0x7f0e00af;
    public static final int ic_navbar_invite = 0x7f0e00b0;
    public static final int ic_navbar_more = 0x7f0e00b1;
    public static final int ic_navbar_upload = 0x7f0e00b2;
    public static final int ic_navbar_uploadphoto = 0x7f0e00b3;
    public static final int ic_news_empty = 0x7f0e00b4;
    public static final int ic_red_point = 0x7f0e00b6;
    public static final int ic_refresh = 0x7f0e00b7;
    /**
     * ic_selected (0x7f0e00bc) and ic_unselected (0x7f0e00c9) are unrelated numbers, so code
     * cannot switch between them by arithmetic.
     */
    public static final int ic_selected = 0x7f0e00bc;
    public static final int ic_small_video = 0x7f0e00bd;
    public static final int ic_tishi = 0x7f0e00c1;
    public static final int ic_trans_being = 0x7f0e00c2;
    public static final int ic_trans_file_default = 0x7f0e00c3;
    public static final int ic_trans_group = 0x7f0e00c4;
    public static final int ic_trans_home = 0x7f0e00c5;
    public static final int ic_trans_msc = 0x7f0e00c6;
    public static final int ic_trans_retry = 0x7f0e00c7;
    public static final int ic_trans_suspend = 0x7f0e00c8;
    public static final int ic_unselected = 0x7f0e00c9;
    public static final int ic_upload_cancel = 0x7f0e00ca;
    public static final int ic_upload_file = 0x7f0e00cb;
    public static final int ic_upload_mcloud = 0x7f0e00cc;
    public static final int ic_upload_music = 0x7f0e00cd;
    public static final int ic_upload_music_green = 0x7f0e00ce;
    public static final int ic_upload_newfile = 0x7f0e00cf;
    public static final int ic_upload_picture = 0x7f0e00d0;
    public static final int ic_upload_video = 0x7f0e00d1;
    public static final int ic_video_default = 0x7f0e00d3;
    public static final int icon_add_blue = 0x7f0e00d4;
    public static final int icon_add_friend_group = 0x7f0e00d5;
    public static final int icon_add_friend_group_disabled = 0x7f0e00d6;
    public static final int icon_arrow_down = 0x7f0e00d7;
    public static final int icon_arrow_down_gray = 0x7f0e00d8;
    public static final int icon_back_white = 0x7f0e00da;
    public static final int icon_backup = 0x7f0e00db;
    public static final int icon_backup_album = 0x7f0e00dc;
    public static final int icon_backup_contacts = 0x7f0e00dd;
    public static final int icon_backup_sms = 0x7f0e00de;
    public static final int icon_backup_wechat = 0x7f0e00df;
    public static final int icon_card_backup = 0x7f0e00e1;
    public static final int icon_card_file = 0x7f0e00e2;
    public static final int icon_card_share_group = 0x7f0e00e3;
    public static final int icon_change = 0x7f0e00e4;
    public static final int icon_close_white = 0x7f0e00e6;
    public static final int icon_cloud_blue_small = 0x7f0e00e7;
    public static final int icon_cloud_checked_blue = 0x7f0e00e8;
    public static final int icon_cloud_contact_notice = 0x7f0e00e9;
    public static final int icon_cloud_group_type_document = 0x7f0e00ea;
    public static final int icon_cloud_group_type_member = 0x7f0e00eb;
    public static final int icon_cloud_group_type_picture = 0x7f0e00ec;
    public static final int icon_cloud_loading_cloud = 0x7f0e00ed;
    public static final int icon_cloud_loading_cloud_white = 0x7f0e00ee;
    public static final int icon_cloud_upload_files_nav_bar = 0x7f0e00ef;
    public static final int icon_cloud_wrong_white = 0x7f0e00f0;
    public static final int icon_delete = 0x7f0e00f1;
    public static final int icon_dir_blue = 0x7f0e00f2;
    public static final int icon_doc = 0x7f0e00f3;
    public static final int icon_empty = 0x7f0e00f4;
    public static final int icon_error_tip = 0x7f0e00f5;
    public static final int icon_fail = 0x7f0e00f6;
    public static final int icon_failed = 0x7f0e00f7;
    public static final int icon_family = 0x7f0e00f8;
    public static final int icon_family_head = 0x7f0e00f9;
    public static final int icon_family_setting = 0x7f0e00fa;
    public static final int icon_family_upload_file = 0x7f0e00fb;
    public static final int icon_file_blue = 0x7f0e00fc;
    public static final int icon_files_folder = 0x7f0e00fd;
    public static final int icon_host_group = 0x7f0e00ff;
    public static final int icon_info = 0x7f0e0100;
    public static final int icon_loading_listview = 0x7f0e0101;
    public static final int icon_mcloud_full = 0x7f0e0102;
    public static final int icon_mcloud_mini_program = 0x7f0e0103;
    public static final int icon_mcs_kabao = 0x7f0e0104;
    public static final int icon_member = 0x7f0e0105;
    public static final int icon_mine = 0x7f0e0106;
    public static final int icon_mine_bg = 0x7f0e0107;
    public static final int icon_mobile_blue = 0x7f0e0108;
    public static final int icon_more = 0x7f0e0109;
    public static final int icon_more_blue = 0x7f0e010a;
    public static final int icon_music = 0x7f0e010b;
    public static final int icon_no_music = 0x7f0e010c;
    public static final int icon_no_network_background = 0x7f0e010d;
    public static final int icon_pdf = 0x7f0e010e;
    public static final int icon_personal = 0x7f0e010f;
    public static final int icon_phone_call = 0x7f0e0110;
    public static final int icon_play = 0x7f0e0111;
    public static final int icon_ppt = 0x7f0e0113;
    public static final int icon_pure_gray = 0x7f0e0114;
    public static final int icon_refresh = 0x7f0e0115;
    public static final int icon_select_blue = 0x7f0e0116;
    /**
     * icon_selected_blue and icon_selected_blue_1 are consecutive values, 0x7f0e0117 and
     * 0x7f0e0118, and still compare unequal with ==.
     */
    public static final int icon_selected_blue = 0x7f0e0117;
    public static final int icon_selected_blue_1 = 0x7f0e0118;
    public static final int icon_selected_false = 0x7f0e0119;
    public static final int icon_send_msg = 0x7f0e011a;
    public static final int icon_share_group = 0x7f0e011b;
    public static final int icon_share_group_add = 0x7f0e011c;
    public static final int icon_share_group_addfriend_groupsetting = 0x7f0e011d;
    public static final int icon_share_group_addfriend_groupsetting_disable = 0x7f0e011e;
    public static final int icon_share_group_eidt = 0x7f0e011f;
    public static final int icon_share_group_mycentre_user = 0x7f0e0120;
    public static final int icon_share_group_setting_member_item_crown = 0x7f0e0121;
    public static final int icon_share_group_setting_removefriend = 0x7f0e0122;
    public static final int icon_smart_home = 0x7f0e0123;
    public static final int icon_sort = 0x7f0e0124;
    public static final int icon_success_listview = 0x7f0e0126;
    public static final int icon_timeline_client_type_android = 0x7f0e0127;
    public static final int icon_timeline_client_type_unknow = 0x7f0e0128;
    public static final int icon_tran_blue = 0x7f0e0129;
    public static final int icon_un_type_96 = 0x7f0e012a;
    public static final int icon_unselected_gray = 0x7f0e012b;
    public static final int icon_upload_tip = 0x7f0e012c;
    public static final int icon_video = 0x7f0e012d;
    public static final int icon_wechat = 0x7f0e012e;
    public static final int icon_xls = 0x7f0e0130;
    public static final int img_close = 0x7f0e0131;
    public static final int img_delete = 0x7f0e0132;
    public static final int img_family_albumdefault = 0x7f0e0133;
    public static final int initialstate_wechatbackup_img = 0x7f0e0134;
    /**
     * launcher is a blank final, so it cannot be a switch case label or an annotation element
     * value. The static block below must assign it exactly once, or the class will not compile.
     */
    public static final int launcher;
    /**
     * launcher1 to launcher4 take 0x7f0e0136 to 0x7f0e0139, right after launcher's 0x7f0e0135, so
     * the five values are consecutive. Only these four are constants, however, so a switch can
     * list them but must handle launcher with a separate comparison.
     */
    public static final int launcher1 = 0x7f0e0136;
    public static final int launcher2 = 0x7f0e0137;
    public static final int launcher3 = 0x7f0e0138;
    public static final int launcher4 = 0x7f0e0139;
    public static final int line = 0x7f0e013a;
    public static final int menu_delete_gray = 0x7f0e013b;
    public static final int menu_download_gray = 0x7f0e013c;
    public static final int menu_download_gray_disabled = 0x7f0e013d;
    public static final int menu_edit_gray = 0x7f0e013e;
    public static final int menu_move_gray = 0x7f0e013f;
    public static final int menu_move_gray_disabled = 0x7f0e0140;
    public static final int menu_shadow_bg = 0x7f0e0141;
    public static final int menu_share_gray = 0x7f0e0142;
    public static final int menu_sort_gray = 0x7f0e0143;
    public static final int mgvui_vss_play_album_arrow_right = 0x7f0e0144;
    public static final int mgvui_vss_play_album_arrow_up = 0x7f0e0145;
    public static final int mgvui_vss_play_album_close = 0x7f0e0146;
    public static final int mgvui_vss_play_album_img = 0x7f0e0147;
    public static final int more_home_icon = 0x7f0e0148;
    public static final int more_video_collect_img = 0x7f0e0149;
    public static final int myphone_adress_iphone = 0x7f0e014a;
    public static final int myphone_cloud = 0x7f0e014b;
    public static final int myphone_icon_addressbook = 0x7f0e014c;
    public static final int myphone_icon_message = 0x7f0e014d;
    public static final int myphone_icon_photo = 0x7f0e014e;
    public static final int myphone_icon_tongbu = 0x7f0e014f;
    public static final int myphone_icon_wechat = 0x7f0e0150;
    public static final int myphone_point = 0x7f0e0151;
    public static final int myphone_remind_bg = 0x7f0e0152;
    /**
     * The sequence jumps from myphone_remind_bg (0x7f0e0152) to 0x7f0e015c here.
     */
    public static final int other_wechatbackup_icon = 0x7f0e015c;
    public static final int pause_blue = 0x7f0e015d;
    public static final int pause_blue_music = 0x7f0e015e;
    public static final int pause_white = 0x7f0e015f;
    public static final int pic_wechatbackup_icon = 0x7f0e0163;
    public static final int play_blue = 0x7f0e0164;
    public static final int play_blue_music = 0x7f0e0165;
    public static final int play_white = 0x7f0e0166;
    public static final int processing_wechatbackup_img = 0x7f0e0167;
    public static final int public_arrow_list = 0x7f0e0168;
    public static final int qrcode_default_grid_scan_line = 0x7f0e016b;
    public static final int qrcode_default_scan_line = 0x7f0e016c;
    public static final int refresh = 0x7f0e016d;
    public static final int refresh_cloud = 0x7f0e016e;
    public static final int refresh_yes = 0x7f0e016f;
    public static final int seek_bar_thumb_drawable_icon = 0x7f0e0170;
    public static final int sort_menu_selected = 0x7f0e0171;
    public static final int sort_name_normal_icon = 0x7f0e0172;
    public static final int sort_name_selected_icon = 0x7f0e0173;
    public static final int sort_time_normal_icon = 0x7f0e0174;
    public static final int sort_time_selected_icon = 0x7f0e0175;
    public static final int switch_off_bg = 0x7f0e0176;
    public static final int switch_on_bg = 0x7f0e0177;
    public static final int tabbar_bg = 0x7f0e0178;
    public static final int thum_circle = 0x7f0e0179;
    public static final int thumb_1 = 0x7f0e017a;
    public static final int timeline_welcome = 0x7f0e017c;
    public static final int transmission_navbar_home_icon = 0x7f0e017d;
    public static final int type_file_icon = 0x7f0e017e;
    /**
     * This is the largest value in the class, 0x7f0e017f.
     */
    public static final int video_wechatbackup_icon = 0x7f0e017f;

    static {
        // This runs once, during class initialization. 0x7f0e0135 fits the ascending order,
        // between initialstate_wechatbackup_img (0x7f0e0134) and launcher1 (0x7f0e0136), so every
        // value in the class stays distinct.
        launcher = 0x7f0e0135;
    }
}

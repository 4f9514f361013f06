package app.res;

public final class ViewIds {

    // aapt resource value: 0x7f090000
    public static final int ALT = 2131296256;

    // aapt resource value: 0x7f090001
    public static final int BOTTOM = 2131296257;

    // aapt resource value: 0x7f090002
    public static final int BOTTOM_END = 2131296258;

    // aapt resource value: 0x7f090003
    public static final int BOTTOM_START = 2131296259;

    // aapt resource value: 0x7f090008
    public static final int CENTER = 2131296264;

    // aapt resource value: 0x7f090009
    public static final int CTRL = 2131296265;

    // aapt resource value: 0x7f09000a
    public static final int ChasingDots = 2131296266;

    // aapt resource value: 0x7f09000b
    public static final int Circle = 2131296267;

    // aapt resource value: 0x7f09000c
    public static final int CubeGrid = 2131296268;

    // aapt resource value: 0x7f09000e
    public static final int DoubleBounce = 2131296270;

    // aapt resource value: 0x7f09000f
    public static final int FUNCTION = 2131296271;

    // aapt resource value: 0x7f090010
    public static final int FadingCircle = 2131296272;

    // aapt resource value: 0x7f090011
    public static final int FixedBehind = 2131296273;

    // aapt resource value: 0x7f090012
    public static final int FixedFront = 2131296274;

    // aapt resource value: 0x7f090013
    public static final int FoldingCube = 2131296275;

    // aapt resource value: 0x7f090014
    public static final int FrameLayout1 = 2131296276;

    // aapt resource value: 0x7f090016
    public static final int LEFT = 2131296278;

    // aapt resource value: 0x7f090017
    public static final int META = 2131296279;

    // aapt resource value: 0x7f090018
    public static final int MatchLayout = 2131296280;

    // aapt resource value: 0x7f090019
    public static final int MultiplePulse = 2131296281;

    // aapt resource value: 0x7f09001a
    public static final int MultiplePulseRing = 2131296282;

    // aapt resource value: 0x7f09001b
    public static final int NO_DEBUG = 2131296283;

    // aapt resource value: 0x7f09001c
    public static final int Pulse = 2131296284;

    // aapt resource value: 0x7f09001d
    public static final int PulseRing = 2131296285;

    // aapt resource value: 0x7f09001e
    public static final int RIGHT = 2131296286;

    // aapt resource value: 0x7f09001f
    public static final int RotatingCircle = 2131296287;

    // aapt resource value: 0x7f090020
    public static final int RotatingPlane = 2131296288;

    // aapt resource value: 0x7f090021
    public static final int SHIFT = 2131296289;

    // aapt resource value: 0x7f090022
    public static final int SHOW_ALL = 2131296290;

    // aapt resource value: 0x7f090023
    public static final int SHOW_PATH = 2131296291;

    // aapt resource value: 0x7f090024
    public static final int SHOW_PROGRESS = 2131296292;

    // aapt resource value: 0x7f090025
    public static final int SYM = 2131296293;

    // aapt resource value: 0x7f090026
    public static final int Scale = 2131296294;

    // aapt resource value: 0x7f090028
    public static final int TOP = 2131296296;

    // aapt resource value: 0x7f090029
    public static final int TOP_END = 2131296297;

    // aapt resource value: 0x7f09002a
    public static final int TOP_START = 2131296298;

    // aapt resource value: 0x7f09002b
    public static final int ThreeBounce = 2131296299;

    // aapt resource value: 0x7f09002c
    public static final int Translate = 2131296300;

    // aapt resource value: 0x7f09002d
    public static final int WanderingCubes = 2131296301;

    // aapt resource value: 0x7f09002e
    public static final int Wave = 2131296302;

    // aapt resource value: 0x7f090031
    public static final int accelerate = 2131296305;

    // aapt resource value: 0x7f090032
    public static final int accessibility_action_clickable_span = 2131296306;

    // aapt resource value: 0x7f090033
    public static final int accessibility_custom_action_0 = 2131296307;

    // aapt resource value: 0x7f090034
    public static final int accessibility_custom_action_1 = 2131296308;

    // aapt resource value: 0x7f090035
    public static final int accessibility_custom_action_10 = 2131296309;

    // aapt resource value: 0x7f090036
    public static final int accessibility_custom_action_11 = 2131296310;

    // aapt resource value: 0x7f090037
    public static final int accessibility_custom_action_12 = 2131296311;

    // aapt resource value: 0x7f090038
    public static final int accessibility_custom_action_13 = 2131296312;

    // aapt resource value: 0x7f090039
    public static final int accessibility_custom_action_14 = 2131296313;

    // aapt resource value: 0x7f09003a
    public static final int accessibility_custom_action_15 = 2131296314;

    // aapt resource value: 0x7f09003b
    public static final int accessibility_custom_action_16 = 2131296315;

    // aapt resource value: 0x7f09003c
    public static final int accessibility_custom_action_17 = 2131296316;

    // aapt resource value: 0x7f09003d
    public static final int accessibility_custom_action_18 = 2131296317;

    // aapt resource value: 0x7f09003e
    public static final int accessibility_custom_action_19 = 2131296318;

    // aapt resource value: 0x7f09003f
    public static final int accessibility_custom_action_2 = 2131296319;

    // aapt resource value: 0x7f090040
    public static final int accessibility_custom_action_20 = 2131296320;

    // aapt resource value: 0x7f090041
    public static final int accessibility_custom_action_21 = 2131296321;

    // aapt resource value: 0x7f090042
    public static final int accessibility_custom_action_22 = 2131296322;

    // aapt resource value: 0x7f090043
    public static final int accessibility_custom_action_23 = 2131296323;

    // aapt resource value: 0x7f090044
    public static final int accessibility_custom_action_24 = 2131296324;

    // aapt resource value: 0x7f090045
    public static final int accessibility_custom_action_25 = 2131296325;

    // aapt resource value: 0x7f090046
    public static final int accessibility_custom_action_26 = 2131296326;

    // aapt resource value: 0x7f090047
    public static final int accessibility_custom_action_27 = 2131296327;

    // aapt resource value: 0x7f090048
    public static final int accessibility_custom_action_28 = 2131296328;

    // aapt resource value: 0x7f090049
    public static final int accessibility_custom_action_29 = 2131296329;

    // aapt resource value: 0x7f09004a
    public static final int accessibility_custom_action_3 = 2131296330;

    // aapt resource value: 0x7f09004b
    public static final int accessibility_custom_action_30 = 2131296331;

    // aapt resource value: 0x7f09004c
    public static final int accessibility_custom_action_31 = 2131296332;

    // aapt resource value: 0x7f09004d
    public static final int accessibility_custom_action_4 = 2131296333;

    // aapt resource value: 0x7f09004e
    public static final int accessibility_custom_action_5 = 2131296334;

    // aapt resource value: 0x7f09004f
    public static final int accessibility_custom_action_6 = 2131296335;

    // aapt resource value: 0x7f090050
    public static final int accessibility_custom_action_7 = 2131296336;

    // aapt resource value: 0x7f090051
    public static final int accessibility_custom_action_8 = 2131296337;

    // aapt resource value: 0x7f090052
    public static final int accessibility_custom_action_9 = 2131296338;

    // aapt resource value: 0x7f090053
    public static final int act_album_share_ll = 2131296339;

    // aapt resource value: 0x7f090054
    public static final int act_album_share_text = 2131296340;

    // aapt resource value: 0x7f090055
    public static final int act_batch_manager_ll = 2131296341;

    // aapt resource value: 0x7f090056
    public static final int act_batch_manager_text = 2131296342;

    // aapt resource value: 0x7f090057
    public static final int act_edit_album_ll = 2131296343;

    // aapt resource value: 0x7f090058
    public static final int act_edit_album_text = 2131296344;

    // aapt resource value: 0x7f090059
    public static final int act_more_ll = 2131296345;

    // aapt resource value: 0x7f09005a
    public static final int act_more_text = 2131296346;

    // aapt resource value: 0x7f09005b
    public static final int act_select_picture_copy_img = 2131296347;

    // aapt resource value: 0x7f09005c
    public static final int act_select_picture_copy_ll = 2131296348;

    // aapt resource value: 0x7f09005d
    public static final int act_select_picture_copy_text = 2131296349;

    // aapt resource value: 0x7f09005e
    public static final int act_select_picture_delete_img = 2131296350;

    // aapt resource value: 0x7f09005f
    public static final int act_select_picture_delete_ll = 2131296351;

    // aapt resource value: 0x7f090060
    public static final int act_select_picture_delete_text = 2131296352;

    // aapt resource value: 0x7f090061
    public static final int act_select_picture_download_img = 2131296353;

    // aapt resource value: 0x7f090062
    public static final int act_select_picture_download_ll = 2131296354;

    // aapt resource value: 0x7f090063
    public static final int act_select_picture_download_text = 2131296355;

    // aapt resource value: 0x7f090064
    public static final int act_select_picture_share_img = 2131296356;

    // aapt resource value: 0x7f090065
    public static final int act_select_picture_share_ll = 2131296357;

    // aapt resource value: 0x7f090066
    public static final int act_select_picture_share_text = 2131296358;

    // aapt resource value: 0x7f090067
    public static final int action = 2131296359;

    // aapt resource value: 0x7f090068
    public static final int action0 = 2131296360;

    // aapt resource value: 0x7f090069
    public static final int actionDown = 2131296361;

    // aapt resource value: 0x7f09006a
    public static final int actionDownUp = 2131296362;

    // aapt resource value: 0x7f09006b
    public static final int actionUp = 2131296363;

    // aapt resource value: 0x7f09006c
    public static final int action_bar = 2131296364;

    // aapt resource value: 0x7f09006d
    public static final int action_bar_activity_content = 2131296365;

    // aapt resource value: 0x7f09006e
    public static final int action_bar_container = 2131296366;

    // aapt resource value: 0x7f09006f
    public static final int action_bar_root = 2131296367;

    // aapt resource value: 0x7f090070
    public static final int action_bar_spinner = 2131296368;

    // aapt resource value: 0x7f090071
    public static final int action_bar_subtitle = 2131296369;

    // aapt resource value: 0x7f090072
    public static final int action_bar_title = 2131296370;

    // aapt resource value: 0x7f090073
    public static final int action_container = 2131296371;

    // aapt resource value: 0x7f090074
    public static final int action_context_bar = 2131296372;

    // aapt resource value: 0x7f090075
    public static final int action_divider = 2131296373;

    // aapt resource value: 0x7f090076
    public static final int action_image = 2131296374;

    // aapt resource value: 0x7f090077
    public static final int action_menu_divider = 2131296375;

    // aapt resource value: 0x7f090078
    public static final int action_menu_presenter = 2131296376;

    // aapt resource value: 0x7f090079
    public static final int action_mode_bar = 2131296377;

    // aapt resource value: 0x7f09007a
    public static final int action_mode_bar_stub = 2131296378;

    // aapt resource value: 0x7f09007b
    public static final int action_mode_close_button = 2131296379;

    // aapt resource value: 0x7f09007c
    public static final int action_text = 2131296380;

    // aapt resource value: 0x7f09007d
    public static final int actions = 2131296381;

    // aapt resource value: 0x7f09007e
    public static final int activity_chooser_view_content = 2131296382;

    // aapt resource value: 0x7f09007f
    public static final int activity_first_fragment = 2131296383;

    // aapt resource value: 0x7f090080
    public static final int activity_main = 2131296384;

    // aapt resource value: 0x7f090083
    public static final int ad = 2131296387;

    // aapt resource value: 0x7f090084
    public static final int ad_click_btn = 2131296388;

    // aapt resource value: 0x7f090086
    public static final int ad_count_down = 2131296390;

    // aapt resource value: 0x7f090087
    public static final int ad_count_down_second = 2131296391;

    // aapt resource value: 0x7f090088
    public static final int ad_count_down_text = 2131296392;

    // aapt resource value: 0x7f090089
    public static final int ad_detail_btn = 2131296393;

    // aapt resource value: 0x7f09008a
    public static final int ad_download_cancel_btn = 2131296394;

    // aapt resource value: 0x7f09008b
    public static final int ad_download_confirm_btn = 2131296395;

    // aapt resource value: 0x7f09008c
    public static final int ad_download_txt = 2131296396;

    // aapt resource value: 0x7f09008d
    public static final int ad_flag_layout = 2131296397;

    // aapt resource value: 0x7f090091
    public static final int ad_full_screen = 2131296401;

    // aapt resource value: 0x7f090092
    public static final int ad_image = 2131296402;

    // aapt resource value: 0x7f090093
    public static final int ad_jump_click = 2131296403;

    // aapt resource value: 0x7f090094
    public static final int ad_layout = 2131296404;

    // aapt resource value: 0x7f090095
    public static final int ad_mark = 2131296405;

    // aapt resource value: 0x7f090096
    public static final int ad_mark_img_flag = 2131296406;

    // aapt resource value: 0x7f090097
    public static final int ad_mark_layout = 2131296407;

    // aapt resource value: 0x7f090098
    public static final int ad_mark_txt_flag = 2131296408;

    // aapt resource value: 0x7f090099
    public static final int ad_owner_img_flag = 2131296409;

    // aapt resource value: 0x7f09009a
    public static final int ad_owner_txt_flag = 2131296410;

    // aapt resource value: 0x7f09009b
    public static final int ad_skip_divider = 2131296411;

    // aapt resource value: 0x7f09009c
    public static final int ad_skip_hint = 2131296412;

    // aapt resource value: 0x7f09009e
    public static final int ad_sub_title = 2131296414;

    // aapt resource value: 0x7f0900a1
    public static final int ad_volume = 2131296417;

    // aapt resource value: 0x7f0900a2
    public static final int add = 2131296418;

    // aapt resource value: 0x7f0900a3
    public static final int album_head = 2131296419;

    // aapt resource value: 0x7f0900a4
    public static final int alertTitle = 2131296420;

    // aapt resource value: 0x7f0900a5
    public static final int aligned = 2131296421;

    // aapt resource value: 0x7f0900a6
    public static final int all = 2131296422;

    // aapt resource value: 0x7f0900a7
    public static final int allStates = 2131296423;

    // aapt resource value: 0x7f0900aa
    public static final int allsize_textview = 2131296426;

    // aapt resource value: 0x7f0900ab
    public static final int always = 2131296427;

    // aapt resource value: 0x7f0900ac
    public static final int anchor_bottom_menu = 2131296428;

    // aapt resource value: 0x7f0900ad
    public static final int anchor_menu_view = 2131296429;

    // aapt resource value: 0x7f0900ae
    public static final int anchor_view = 2131296430;

    // aapt resource value: 0x7f0900b0
    public static final int animateToEnd = 2131296432;

    // aapt resource value: 0x7f0900b1
    public static final int animateToStart = 2131296433;

    // aapt resource value: 0x7f0900b2
    public static final int antiClockwise = 2131296434;

    // aapt resource value: 0x7f0900b3
    public static final int anticipate = 2131296435;

    // aapt resource value: 0x7f0900b9
    public static final int app_nav = 2131296441;

    // aapt resource value: 0x7f0900c5
    public static final int applog_tag_ignore = 2131296453;

    // aapt resource value: 0x7f0900c6
    public static final int applog_tag_view_id = 2131296454;

    // aapt resource value: 0x7f0900c7
    public static final int applog_tag_view_name = 2131296455;

    // aapt resource value: 0x7f0900c8
    public static final int appsize_textview = 2131296456;

    // aapt resource value: 0x7f0900ca
    public static final int arc = 2131296458;

    // aapt resource value: 0x7f0900cb
    public static final int asConfigured = 2131296459;

    // aapt resource value: 0x7f0900cc
    public static final int async = 2131296460;

    // aapt resource value: 0x7f0900cf
    public static final int author_img = 2131296463;

    // aapt resource value: 0x7f0900d0
    public static final int author_name = 2131296464;

    // aapt resource value: 0x7f0900d1
    public static final int auto = 2131296465;

    // aapt resource value: 0x7f0900d2
    public static final int autoComplete = 2131296466;

    // aapt resource value: 0x7f0900d3
    public static final int autoCompleteToEnd = 2131296467;

    // aapt resource value: 0x7f0900d4
    public static final int autoCompleteToStart = 2131296468;

    // aapt resource value: 0x7f0900d5
    public static final int auto_backup_background_layout = 2131296469;

    // aapt resource value: 0x7f0900d6
    public static final int auto_backup_flow_layout = 2131296470;

    // aapt resource value: 0x7f0900d7
    public static final int auxiliary_iv = 2131296471;

    // aapt resource value: 0x7f0900d8
    public static final int back = 2131296472;

    // aapt resource value: 0x7f0900d9
    public static final int backImg = 2131296473;

    // aapt resource value: 0x7f0900dd
    public static final int backup_status_view = 2131296477;

    // aapt resource value: 0x7f0900de
    public static final int backup_tab = 2131296478;

    // aapt resource value: 0x7f0900df
    public static final int backup_wechat_rl = 2131296479;

    // aapt resource value: 0x7f0900e0
    public static final int backupcontacts = 2131296480;

    // aapt resource value: 0x7f0900e1
    public static final int backupimage = 2131296481;

    // aapt resource value: 0x7f0900e2
    public static final int backupsms = 2131296482;

    // aapt resource value: 0x7f0900e3
    public static final int banner = 2131296483;

    // aapt resource value: 0x7f0900e4
    public static final int bannerContainer = 2131296484;

    // aapt resource value: 0x7f0900e5
    public static final int bannerDefaultImage = 2131296485;

    // aapt resource value: 0x7f0900e6
    public static final int bannerTitle = 2131296486;

    // aapt resource value: 0x7f0900e7
    public static final int bannerView = 2131296487;

    // aapt resource value: 0x7f0900e8
    public static final int bannerViewPager = 2131296488;

    // aapt resource value: 0x7f0900e9
    public static final int banner_item_img = 2131296489;

    // aapt resource value: 0x7f0900ea
    public static final int banner_iv = 2131296490;

    // aapt resource value: 0x7f0900eb
    public static final int banner_rl = 2131296491;

    // aapt resource value: 0x7f0900ec
    public static final int banner_skin_iv = 2131296492;

    // aapt resource value: 0x7f0900ed
    public static final int banner_view = 2131296493;

    // aapt resource value: 0x7f0900ee
    public static final int bar = 2131296494;

    // aapt resource value: 0x7f0900ef
    public static final int barrier = 2131296495;

    // aapt resource value: 0x7f0900f0
    public static final int barrier2 = 2131296496;

    // aapt resource value: 0x7f0900f1
    public static final int baseline = 2131296497;

    // aapt resource value: 0x7f0900f3
    public static final int beginning = 2131296499;

    // aapt resource value: 0x7f0900f5
    public static final int bestChoice = 2131296501;

    // aapt resource value: 0x7f0900f6
    public static final int bg_bigplayimgs = 2131296502;

    // aapt resource value: 0x7f0900f7
    public static final int bgaqrcode_camera_preview = 2131296503;

    // aapt resource value: 0x7f0900f8
    public static final int big_content = 2131296504;

    // aapt resource value: 0x7f0900f9
    public static final int big_image = 2131296505;

    // aapt resource value: 0x7f0900fa
    public static final int big_logo = 2131296506;

    // aapt resource value: 0x7f0900fb
    public static final int big_play_image_bottom_info = 2131296507;

    // aapt resource value: 0x7f0900fc
    public static final int big_play_image_cover_image = 2131296508;

    // aapt resource value: 0x7f0900fd
    public static final int big_play_image_description_text = 2131296509;

    // aapt resource value: 0x7f0900fe
    public static final int big_play_image_evaluation = 2131296510;

    // aapt resource value: 0x7f0900ff
    public static final int big_play_image_play_btn = 2131296511;

    // aapt resource value: 0x7f090100
    public static final int big_play_image_recycler = 2131296512;

    // aapt resource value: 0x7f090101
    public static final int big_play_image_share = 2131296513;

    // aapt resource value: 0x7f090102
    public static final int big_play_image_small_video_layout = 2131296514;

    // aapt resource value: 0x7f090103
    public static final int big_play_image_view_count_text = 2131296515;

    // aapt resource value: 0x7f090104
    public static final int big_play_video_list = 2131296516;

    // aapt resource value: 0x7f090105
    public static final int big_title = 2131296517;

    // aapt resource value: 0x7f090106
    public static final int birth_place_text = 2131296518;

    // aapt resource value: 0x7f090107
    public static final int birthday_text = 2131296519;

    // aapt resource value: 0x7f090108
    public static final int blocking = 2131296520;

    // aapt resource value: 0x7f090109
    public static final int blur_image = 2131296521;

    // aapt resource value: 0x7f09010a
    public static final int bn_left = 2131296522;

    // aapt resource value: 0x7f09010b
    public static final int bn_right = 2131296523;

    // aapt resource value: 0x7f09010c
    public static final int bold = 2131296524;

    // aapt resource value: 0x7f09010d
    public static final int bottom = 2131296525;

    // aapt resource value: 0x7f09010e
    public static final int bottom_anchor_view = 2131296526;

    // aapt resource value: 0x7f09010f
    public static final int bottom_bar_itembackground = 2131296527;

    // aapt resource value: 0x7f090110
    public static final int bottom_expand_button = 2131296528;

    // aapt resource value: 0x7f090111
    public static final int bottom_layout = 2131296529;

    // aapt resource value: 0x7f090112
    public static final int bottom_layout_inscroll = 2131296530;

    // aapt resource value: 0x7f090113
    public static final int bottom_menu = 2131296531;

    // aapt resource value: 0x7f090115
    public static final int bottom_scrollview = 2131296533;

    // aapt resource value: 0x7f090116
    public static final int bottom_to_top = 2131296534;

    // aapt resource value: 0x7f090117
    public static final int bottom_view = 2131296535;

    // aapt resource value: 0x7f090118
    public static final int bottom_view_select = 2131296536;

    // aapt resource value: 0x7f090119
    public static final int bounce = 2131296537;

    // aapt resource value: 0x7f09011d
    public static final int box_label = 2131296541;

    // aapt resource value: 0x7f09011e
    public static final int brightness_progressbar = 2131296542;

    // aapt resource value: 0x7f09011f
    public static final int browse_horizontal_load_pb = 2131296543;

    // aapt resource value: 0x7f090120
    public static final int browse_load_pb = 2131296544;

    // aapt resource value: 0x7f090122
    public static final int bt_check = 2131296546;

    // aapt resource value: 0x7f090125
    public static final int bt_codec = 2131296549;

    // aapt resource value: 0x7f090126
    public static final int bt_media = 2131296550;

    // aapt resource value: 0x7f090127
    public static final int bt_other = 2131296551;

    // aapt resource value: 0x7f090128
    public static final int btm_select_menu = 2131296552;

    // aapt resource value: 0x7f090129
    public static final int btn = 2131296553;

    // aapt resource value: 0x7f09012e
    public static final int btn_back = 2131296558;

    // aapt resource value: 0x7f09012f
    public static final int btn_backup = 2131296559;

    // aapt resource value: 0x7f090130
    public static final int btn_cancel = 2131296560;

    // aapt resource value: 0x7f090131
    public static final int btn_confirm = 2131296561;

    // aapt resource value: 0x7f090132
    public static final int btn_create = 2131296562;

    // aapt resource value: 0x7f090133
    public static final int btn_create_album = 2131296563;

    // aapt resource value: 0x7f090134
    public static final int btn_del_swipe = 2131296564;

    // aapt resource value: 0x7f090135
    public static final int btn_delete = 2131296565;

    // aapt resource value: 0x7f090138
    public static final int btn_gallery = 2131296568;

    // aapt resource value: 0x7f090141
    public static final int btn_ok = 2131296577;

    // aapt resource value: 0x7f090142
    public static final int btn_open_auto_backup = 2131296578;

    // aapt resource value: 0x7f090143
    public static final int btn_pay_finish = 2131296579;

    // aapt resource value: 0x7f090144
    public static final int btn_photograph = 2131296580;

    // aapt resource value: 0x7f090145
    public static final int btn_play_video = 2131296581;

    // aapt resource value: 0x7f090149
    public static final int btn_restore = 2131296585;

    // aapt resource value: 0x7f09014a
    public static final int btn_select = 2131296586;

    // aapt resource value: 0x7f09014b
    public static final int btn_select_layout = 2131296587;

    // aapt resource value: 0x7f09014c
    public static final int btn_sure = 2131296588;

    // aapt resource value: 0x7f09014e
    public static final int btn_test = 2131296590;

    // aapt resource value: 0x7f090150
    public static final int buffering_loading_layout = 2131296592;

    // aapt resource value: 0x7f090151
    public static final int buffering_loading_view = 2131296593;

    // aapt resource value: 0x7f090152
    public static final int button1 = 2131296594;

    // aapt resource value: 0x7f090153
    public static final int button2 = 2131296595;

    // aapt resource value: 0x7f090154
    public static final int buttonPanel = 2131296596;

    // aapt resource value: 0x7f090156
    public static final int buy_tip = 2131296598;

    // aapt resource value: 0x7f090157
    public static final int buy_tip_view = 2131296599;

    // aapt resource value: 0x7f090158
    public static final int bvp_layout_indicator = 2131296600;

    // aapt resource value: 0x7f09015c
    public static final int callMeasure = 2131296604;

    // aapt resource value: 0x7f09015d
    public static final int cancel = 2131296605;

    // aapt resource value: 0x7f09015e
    public static final int cancel_action = 2131296606;

    // aapt resource value: 0x7f09015f
    public static final int cancel_bg = 2131296607;

    // aapt resource value: 0x7f090160
    public static final int cancel_btn = 2131296608;

    // aapt resource value: 0x7f090161
    public static final int cancel_button = 2131296609;

    // aapt resource value: 0x7f090162
    public static final int cancel_imageview = 2131296610;

    // aapt resource value: 0x7f090163
    public static final int cardViewFamily = 2131296611;

    // aapt resource value: 0x7f090164
    public static final int cardViewPersonal = 2131296612;

    // aapt resource value: 0x7f090167
    public static final int card_view_indicator_view = 2131296615;

    // aapt resource value: 0x7f090168
    public static final int card_view_three = 2131296616;

    // aapt resource value: 0x7f090169
    public static final int carousel_video_container = 2131296617;

    // aapt resource value: 0x7f09016a
    public static final int carousel_video_play_btn = 2131296618;

    // aapt resource value: 0x7f09016b
    public static final int carousel_video_play_widget = 2131296619;

    // aapt resource value: 0x7f09016c
    public static final int carousel_video_volume_switch = 2131296620;

    // aapt resource value: 0x7f09016d
    public static final int carryVelocity = 2131296621;

    // aapt resource value: 0x7f09016f
    public static final int cbLoopViewPager = 2131296623;

    // aapt resource value: 0x7f090172
    public static final int cb_item_tag = 2131296626;

    // aapt resource value: 0x7f090173
    public static final int cb_selected = 2131296627;

    // aapt resource value: 0x7f090174
    public static final int cb_selector = 2131296628;

    // aapt resource value: 0x7f090175
    public static final int cb_selector_layout = 2131296629;

    // aapt resource value: 0x7f090176
    public static final int cb_thread_show = 2131296630;

    // aapt resource value: 0x7f090177
    public static final int cb_voice_checkbox = 2131296631;

    // aapt resource value: 0x7f090178
    public static final int center = 2131296632;

    // aapt resource value: 0x7f09017b
    public static final int center_crop = 2131296635;

    // aapt resource value: 0x7f09017c
    public static final int center_horizontal = 2131296636;

    // aapt resource value: 0x7f09017d
    public static final int center_inside = 2131296637;

    // aapt resource value: 0x7f09017e
    public static final int center_vertical = 2131296638;

    // aapt resource value: 0x7f09017f
    public static final int chain = 2131296639;

    // aapt resource value: 0x7f090180
    public static final int chain2 = 2131296640;

    // aapt resource value: 0x7f090181
    public static final int chains = 2131296641;

    // aapt resource value: 0x7f090184
    public static final int channel_bg = 2131296644;

    // aapt resource value: 0x7f090185
    public static final int channel_image = 2131296645;

    // aapt resource value: 0x7f090186
    public static final int channel_item = 2131296646;

    // aapt resource value: 0x7f090187
    public static final int channel_name = 2131296647;

    // aapt resource value: 0x7f090188
    public static final int channel_program = 2131296648;

    // aapt resource value: 0x7f090189
    public static final int channel_view = 2131296649;

    // aapt resource value: 0x7f09018b
    public static final int check = 2131296651;

    // aapt resource value: 0x7f09018c
    public static final int check_auto_sync = 2131296652;

    // aapt resource value: 0x7f09018d
    public static final int check_auto_sync2 = 2131296653;

    // aapt resource value: 0x7f09018e
    public static final int check_doc_item = 2131296654;

    // aapt resource value: 0x7f09018f
    public static final int check_image_item = 2131296655;

    // aapt resource value: 0x7f090190
    public static final int check_other_item = 2131296656;

    // aapt resource value: 0x7f090191
    public static final int check_video_item = 2131296657;

    // aapt resource value: 0x7f090192
    public static final int checkbox = 2131296658;

    // aapt resource value: 0x7f090193
    public static final int checked = 2131296659;

    // aapt resource value: 0x7f090194
    public static final int chip = 2131296660;

    // aapt resource value: 0x7f090195
    public static final int chip1 = 2131296661;

    // aapt resource value: 0x7f090196
    public static final int chip2 = 2131296662;

    // aapt resource value: 0x7f090197
    public static final int chip3 = 2131296663;

    // aapt resource value: 0x7f090198
    public static final int chip_group = 2131296664;

    // aapt resource value: 0x7f090199
    public static final int chronometer = 2131296665;

    // aapt resource value: 0x7f09019a
    public static final int circle = 2131296666;

    // aapt resource value: 0x7f09019b
    public static final int circleIndicator = 2131296667;

    // aapt resource value: 0x7f09019c
    public static final int circle_center = 2131296668;

    // aapt resource value: 0x7f09019d
    public static final int city = 2131296669;

    // aapt resource value: 0x7f0901a1
    public static final int civ_status = 2131296673;

    // aapt resource value: 0x7f0901a2
    public static final int ck_auto_backup_background = 2131296674;

    // aapt resource value: 0x7f0901a3
    public static final int ck_auto_backup_flow = 2131296675;

    // aapt resource value: 0x7f0901a4
    public static final int cl_invite_img = 2131296676;

    // aapt resource value: 0x7f0901a5
    public static final int cl_name_sort_layout = 2131296677;

    // aapt resource value: 0x7f0901a6
    public static final int cl_root = 2131296678;

    // aapt resource value: 0x7f0901a7
    public static final int cl_time_sort_layout = 2131296679;

    // aapt resource value: 0x7f0901a8
    public static final int clamp = 2131296680;

    // aapt resource value: 0x7f0901a9
    public static final int class_text = 2131296681;

    // aapt resource value: 0x7f0901aa
    public static final int clear_input_iv = 2131296682;

    // aapt resource value: 0x7f0901ab
    public static final int clear_text = 2131296683;

    // aapt resource value: 0x7f0901ad
    public static final int clip_horizontal = 2131296685;

    // aapt resource value: 0x7f0901ae
    public static final int clip_vertical = 2131296686;

    // aapt resource value: 0x7f0901af
    public static final int clockwise = 2131296687;

    // aapt resource value: 0x7f0901b0
    public static final int close = 2131296688;

    // aapt resource value: 0x7f0901b1
    public static final int closeTxt = 2131296689;

    // aapt resource value: 0x7f0901b2
    public static final int close_button = 2131296690;

    // aapt resource value: 0x7f0901b3
    public static final int closest = 2131296691;

    // aapt resource value: 0x7f0901b4
    public static final int cloud_contact_backup_tab = 2131296692;

    // aapt resource value: 0x7f0901b5
    public static final int cloud_num_loading = 2131296693;

    // aapt resource value: 0x7f0901b6
    public static final int cloud_sms_total = 2131296694;

    // aapt resource value: 0x7f0901b7
    public static final int clouds_activity_error = 2131296695;

    // aapt resource value: 0x7f0901b8
    public static final int clouds_activity_login_back_im = 2131296696;

    // aapt resource value: 0x7f0901b9
    public static final int clouds_activity_login_btn = 2131296697;

    // aapt resource value: 0x7f0901ba
    public static final int clouds_activity_login_clear_im = 2131296698;

    // aapt resource value: 0x7f0901bb
    public static final int clouds_activity_login_error_tip_1 = 2131296699;

    // aapt resource value: 0x7f0901bc
    public static final int clouds_activity_login_phone_num_edt = 2131296700;

    // aapt resource value: 0x7f0901bd
    public static final int clouds_activity_login_privacy_tv = 2131296701;

    // aapt resource value: 0x7f0901be
    public static final int clouds_activity_login_sms_edt = 2131296702;

    // aapt resource value: 0x7f0901bf
    public static final int clouds_activity_login_sms_tv = 2131296703;

    // aapt resource value: 0x7f0901c0
    public static final int clouds_activity_login_user_agreement_cb = 2131296704;

    // aapt resource value: 0x7f0901c1
    public static final int clouds_activity_login_user_agreement_tv = 2131296705;

    // aapt resource value: 0x7f0901c2
    public static final int clouds_activity_main = 2131296706;

    // aapt resource value: 0x7f0901c3
    public static final int clouds_bt_net_flush = 2131296707;

    // aapt resource value: 0x7f0901c4
    public static final int clouds_icon_net_err = 2131296708;

    // aapt resource value: 0x7f0901c5
    public static final int clouds_login_btn_get_sms = 2131296709;

    // aapt resource value: 0x7f0901c6
    public static final int clouds_login_cb_user_agreement = 2131296710;

    // aapt resource value: 0x7f0901c7
    public static final int clouds_login_clear_im = 2131296711;

    // aapt resource value: 0x7f0901c8
    public static final int clouds_login_next_btn_login = 2131296712;

    // aapt resource value: 0x7f0901c9
    public static final int clouds_login_next_edt_sms_verification_code = 2131296713;

    // aapt resource value: 0x7f0901ca
    public static final int clouds_login_next_tv_error = 2131296714;

    // aapt resource value: 0x7f0901cb
    public static final int clouds_login_next_tv_sms_state = 2131296715;

    // aapt resource value: 0x7f0901cc
    public static final int clouds_login_next_tv_state = 2131296716;

    // aapt resource value: 0x7f0901cd
    public static final int clouds_login_phone_num_edt = 2131296717;

    // aapt resource value: 0x7f0901ce
    public static final int clouds_login_tv_error = 2131296718;

    // aapt resource value: 0x7f0901cf
    public static final int clouds_login_tv_privacy = 2131296719;

    // aapt resource value: 0x7f0901d0
    public static final int clouds_login_tv_user_agreement = 2131296720;

    // aapt resource value: 0x7f0901d1
    public static final int clouds_search_web_progress = 2131296721;

    // aapt resource value: 0x7f0901d2
    public static final int clouds_second_back = 2131296722;

    // aapt resource value: 0x7f0901d3
    public static final int clouds_second_close = 2131296723;

    // aapt resource value: 0x7f0901d4
    public static final int clouds_second_title_view = 2131296724;

    // aapt resource value: 0x7f0901d5
    public static final int clouds_second_web_progress = 2131296725;

    // aapt resource value: 0x7f0901d6
    public static final int clouds_tv_net_err = 2131296726;

    // aapt resource value: 0x7f0901d7
    public static final int clouds_web_back_im = 2131296727;

    // aapt resource value: 0x7f0901d8
    public static final int clouds_web_progressBar = 2131296728;

    // aapt resource value: 0x7f0901d9
    public static final int clouds_web_title_tv = 2131296729;

    // aapt resource value: 0x7f0901da
    public static final int clouds_web_view = 2131296730;

    // aapt resource value: 0x7f0901dc
    public static final int code_btn = 2131296732;

    // aapt resource value: 0x7f0901dd
    public static final int collapseActionView = 2131296733;

    // aapt resource value: 0x7f0901de
    public static final int collection = 2131296734;

    // aapt resource value: 0x7f0901e5
    public static final int color = 2131296741;

    // aapt resource value: 0x7f0901e6
    public static final int color_double = 2131296742;

    // aapt resource value: 0x7f0901e7
    public static final int color_gradient = 2131296743;

    // aapt resource value: 0x7f0901e8
    public static final int color_single = 2131296744;

    // aapt resource value: 0x7f0901e9
    public static final int column_line = 2131296745;

    // aapt resource value: 0x7f0901ea
    public static final int comment_llt = 2131296746;

    // aapt resource value: 0x7f0901ee
    public static final int confirm = 2131296750;

    // aapt resource value: 0x7f0901ef
    public static final int confirm_button = 2131296751;

    // aapt resource value: 0x7f0901f0
    public static final int connect_setting = 2131296752;

    // aapt resource value: 0x7f0901f1
    public static final int constraint = 2131296753;

    // aapt resource value: 0x7f0901f2
    public static final int contacts_back = 2131296754;

    // aapt resource value: 0x7f0901f3
    public static final int contacts_icon = 2131296755;

    // aapt resource value: 0x7f0901f4
    public static final int contacts_progress_text = 2131296756;

    // aapt resource value: 0x7f0901f5
    public static final int contacts_withoutback = 2131296757;

    // aapt resource value: 0x7f0901f6
    public static final int container = 2131296758;

    // aapt resource value: 0x7f0901f7
    public static final int content = 2131296759;

    // aapt resource value: 0x7f0901f8
    public static final int content1 = 2131296760;

    // aapt resource value: 0x7f0901f9
    public static final int content2 = 2131296761;

    // aapt resource value: 0x7f0901fa
    public static final int contentPanel = 2131296762;

    // aapt resource value: 0x7f0901fc
    public static final int content_layout = 2131296764;

    // aapt resource value: 0x7f0901fd
    public static final int content_llt = 2131296765;

    // aapt resource value: 0x7f0901fe
    public static final int content_textview = 2131296766;

    // aapt resource value: 0x7f0901ff
    public static final int contiguous = 2131296767;

    // aapt resource value: 0x7f090200
    public static final int continuousVelocity = 2131296768;

    // aapt resource value: 0x7f090201
    public static final int coordinator = 2131296769;

    // aapt resource value: 0x7f090202
    public static final int copy = 2131296770;

    // aapt resource value: 0x7f090203
    public static final int copyright_jump_button_banner_twelve = 2131296771;

    // aapt resource value: 0x7f090204
    public static final int cos = 2131296772;

    // aapt resource value: 0x7f090205
    public static final int count_layout = 2131296773;

    // aapt resource value: 0x7f090206
    public static final int count_text = 2131296774;

    // aapt resource value: 0x7f090207
    public static final int counter = 2131296775;

    // aapt resource value: 0x7f090208
    public static final int counterclockwise = 2131296776;

    // aapt resource value: 0x7f090209
    public static final int cover = 2131296777;

    // aapt resource value: 0x7f09020a
    public static final int cover_image = 2131296778;

    // aapt resource value: 0x7f09020b
    public static final int cover_image_bg = 2131296779;

    // aapt resource value: 0x7f09020c
    public static final int cover_small_image = 2131296780;

    // aapt resource value: 0x7f09020d
    public static final int cover_small_image_animator = 2131296781;

    // aapt resource value: 0x7f09020e
    public static final int cover_small_image_animator_two = 2131296782;

    // aapt resource value: 0x7f09020f
    public static final int create_btn = 2131296783;

    // aapt resource value: 0x7f090212
    public static final int currentState = 2131296786;

    // aapt resource value: 0x7f090213
    public static final int current_tv = 2131296787;

    // aapt resource value: 0x7f090214
    public static final int custom = 2131296788;

    // aapt resource value: 0x7f090215
    public static final int customPanel = 2131296789;

    // aapt resource value: 0x7f090217
    public static final int cut = 2131296791;

    // aapt resource value: 0x7f090218
    public static final int dash = 2131296792;

    // aapt resource value: 0x7f090219
    public static final int dataBinding = 2131296793;

    // aapt resource value: 0x7f09021a
    public static final int date_picker_actions = 2131296794;

    // aapt resource value: 0x7f09021b
    public static final int decelerate = 2131296795;

    // aapt resource value: 0x7f09021c
    public static final int decelerateAndComplete = 2131296796;

    // aapt resource value: 0x7f09021d
    public static final int decor_content_parent = 2131296797;

    // aapt resource value: 0x7f09021e
    public static final int deep_link_btn = 2131296798;

    // aapt resource value: 0x7f09021f
    public static final int default_activity_button = 2131296799;

    // aapt resource value: 0x7f090220
    public static final int default_control_view = 2131296800;

    // aapt resource value: 0x7f090221
    public static final int deltaRelative = 2131296801;

    // aapt resource value: 0x7f090223
    public static final int description_text = 2131296803;

    // aapt resource value: 0x7f090224
    public static final int design_bottom_sheet = 2131296804;

    // aapt resource value: 0x7f090225
    public static final int design_menu_item_action_area = 2131296805;

    // aapt resource value: 0x7f090226
    public static final int design_menu_item_action_area_stub = 2131296806;

    // aapt resource value: 0x7f090227
    public static final int design_menu_item_text = 2131296807;

    // aapt resource value: 0x7f090228
    public static final int design_navigation_view = 2131296808;

    // aapt resource value: 0x7f09022a
    public static final int detail_text = 2131296810;

    // aapt resource value: 0x7f09022c
    public static final int dialog_button = 2131296812;

    // aapt resource value: 0x7f09022d
    public static final int dialog_ly_message = 2131296813;

    // aapt resource value: 0x7f09022e
    public static final int dialog_scroll_view = 2131296814;

    // aapt resource value: 0x7f09022f
    public static final int dialog_tv_left = 2131296815;

    // aapt resource value: 0x7f090230
    public static final int dialog_tv_message = 2131296816;

    // aapt resource value: 0x7f090231
    public static final int dialog_tv_message2 = 2131296817;

    // aapt resource value: 0x7f090232
    public static final int dialog_tv_right = 2131296818;

    // aapt resource value: 0x7f090233
    public static final int dialog_tv_title = 2131296819;

    // aapt resource value: 0x7f090236
    public static final int director_text = 2131296822;

    // aapt resource value: 0x7f090237
    public static final int director_tv = 2131296823;

    // aapt resource value: 0x7f090238
    public static final int disableHome = 2131296824;

    // aapt resource value: 0x7f09023d
    public static final int disjoint = 2131296829;

    // aapt resource value: 0x7f09023e
    public static final int divide_line = 2131296830;

    // aapt resource value: 0x7f09023f
    public static final int divider = 2131296831;

    // aapt resource value: 0x7f090240
    public static final int double_click_switch = 2131296832;

    // aapt resource value: 0x7f090241
    public static final int download_info_progress = 2131296833;

    // aapt resource value: 0x7f090247
    public static final int dragAnticlockwise = 2131296839;

    // aapt resource value: 0x7f090248
    public static final int dragClockwise = 2131296840;

    // aapt resource value: 0x7f090249
    public static final int dragDown = 2131296841;

    // aapt resource value: 0x7f09024a
    public static final int dragEnd = 2131296842;

    // aapt resource value: 0x7f09024b
    public static final int dragLeft = 2131296843;

    // aapt resource value: 0x7f09024c
    public static final int dragRight = 2131296844;

    // aapt resource value: 0x7f09024d
    public static final int dragStart = 2131296845;

    // aapt resource value: 0x7f09024e
    public static final int dragUp = 2131296846;

    // aapt resource value: 0x7f09024f
    public static final int dropdown_menu = 2131296847;

    // aapt resource value: 0x7f090252
    public static final int duration_text = 2131296850;

    // aapt resource value: 0x7f090253
    public static final int duration_tv = 2131296851;

    // aapt resource value: 0x7f090254
    public static final int easeIn = 2131296852;

    // aapt resource value: 0x7f090255
    public static final int easeInOut = 2131296853;

    // aapt resource value: 0x7f090256
    public static final int easeOut = 2131296854;

    // aapt resource value: 0x7f090257
    public static final int east = 2131296855;

    // aapt resource value: 0x7f090259
    public static final int edit_content = 2131296857;

    // aapt resource value: 0x7f09025a
    public static final int edit_name = 2131296858;

    // aapt resource value: 0x7f09025b
    public static final int edit_query = 2131296859;

    // aapt resource value: 0x7f09025d
    public static final int edt = 2131296861;

    // aapt resource value: 0x7f09025e
    public static final int edt_code = 2131296862;

    // aapt resource value: 0x7f09025f
    public static final int edt_num = 2131296863;

    // aapt resource value: 0x7f090260
    public static final int elastic = 2131296864;

    // aapt resource value: 0x7f090263
    public static final int emptyView = 2131296867;

    // aapt resource value: 0x7f090264
    public static final int empty_icon = 2131296868;

    // aapt resource value: 0x7f090265
    public static final int empty_img = 2131296869;

    // aapt resource value: 0x7f090266
    public static final int empty_iv = 2131296870;

    // aapt resource value: 0x7f090267
    public static final int empty_layout = 2131296871;

    // aapt resource value: 0x7f090268
    public static final int empty_tv = 2131296872;

    // aapt resource value: 0x7f090269
    public static final int empty_tv_1 = 2131296873;

    // aapt resource value: 0x7f09026a
    public static final int empty_tv_button = 2131296874;

    // aapt resource value: 0x7f09026b
    public static final int empty_tv_msg = 2131296875;

    // aapt resource value: 0x7f09026c
    public static final int empty_view = 2131296876;

    // aapt resource value: 0x7f09026d
    public static final int enable_service_text = 2131296877;

    // aapt resource value: 0x7f09026e
    public static final int end = 2131296878;

    // aapt resource value: 0x7f09026f
    public static final int endToStart = 2131296879;

    // aapt resource value: 0x7f090270
    public static final int end_mg_trial_view = 2131296880;

    // aapt resource value: 0x7f090271
    public static final int end_padder = 2131296881;

    // aapt resource value: 0x7f090272
    public static final int end_play_view = 2131296882;

    // aapt resource value: 0x7f090273
    public static final int end_trial_view = 2131296883;

    // aapt resource value: 0x7f090274
    public static final int end_viewstub = 2131296884;

    // aapt resource value: 0x7f090275
    public static final int endplay_back_btn = 2131296885;

    // aapt resource value: 0x7f090276
    public static final int endplay_deep_link_btn = 2131296886;

    // aapt resource value: 0x7f090277
    public static final int enterAlways = 2131296887;

    // aapt resource value: 0x7f090278
    public static final int enterAlwaysCollapsed = 2131296888;

    // aapt resource value: 0x7f09027a
    public static final int episode_list = 2131296890;

    // aapt resource value: 0x7f09027b
    public static final int episode_page = 2131296891;

    // aapt resource value: 0x7f09027c
    public static final int episode_text = 2131296892;

    // aapt resource value: 0x7f09027d
    public static final int err_view = 2131296893;

    // aapt resource value: 0x7f09027e
    public static final int err_view_layout = 2131296894;

    // aapt resource value: 0x7f09027f
    public static final int err_view_retry = 2131296895;

    // aapt resource value: 0x7f090280
    public static final int err_view_retry_channels = 2131296896;

    // aapt resource value: 0x7f090281
    public static final int errorMsg = 2131296897;

    // aapt resource value: 0x7f090282
    public static final int errorTitle = 2131296898;

    // aapt resource value: 0x7f090286
    public static final int et_description = 2131296902;

    // aapt resource value: 0x7f090287
    public static final int et_group_name = 2131296903;

    // aapt resource value: 0x7f090288
    public static final int et_group_name_layout = 2131296904;

    // aapt resource value: 0x7f09028c
    public static final int et_serach_discovery = 2131296908;

    // aapt resource value: 0x7f09028d
    public static final int exitUntilCollapsed = 2131296909;

    // aapt resource value: 0x7f0902a6
    public static final int expand_activities_button = 2131296934;

    // aapt resource value: 0x7f0902b0
    public static final int expanded_menu = 2131296944;

    // aapt resource value: 0x7f0902b2
    public static final int fade = 2131296946;

    // aapt resource value: 0x7f0902b3
    public static final int fasdk_rl_titlebar = 2131296947;

    // aapt resource value: 0x7f0902b4
    public static final int fill = 2131296948;

    // aapt resource value: 0x7f0902b5
    public static final int fill_horizontal = 2131296949;

    // aapt resource value: 0x7f0902b6
    public static final int fill_vertical = 2131296950;

    // aapt resource value: 0x7f0902b7
    public static final int filled = 2131296951;

    // aapt resource value: 0x7f0902b8
    public static final int filter_all = 2131296952;

    // aapt resource value: 0x7f0902b9
    public static final int filter_doc = 2131296953;

    // aapt resource value: 0x7f0902ba
    public static final int filter_pdf = 2131296954;

    // aapt resource value: 0x7f0902bb
    public static final int filter_ppt = 2131296955;

    // aapt resource value: 0x7f0902bc
    public static final int filter_xls = 2131296956;

    // aapt resource value: 0x7f0902bd
    public static final int filter_zip = 2131296957;

    // aapt resource value: 0x7f0902be
    public static final int fingerprint_description = 2131296958;

    // aapt resource value: 0x7f0902bf
    public static final int fingerprint_error = 2131296959;

    // aapt resource value: 0x7f0902c0
    public static final int fingerprint_icon = 2131296960;

    // aapt resource value: 0x7f0902c1
    public static final int fingerprint_subtitle = 2131296961;

    // aapt resource value: 0x7f0902c2
    public static final int finish_background = 2131296962;

    // aapt resource value: 0x7f0902c3
    public static final int finish_center_btn = 2131296963;

    // aapt resource value: 0x7f0902c4
    public static final int finish_center_desc = 2131296964;

    // aapt resource value: 0x7f0902c5
    public static final int finish_center_icon = 2131296965;

    // aapt resource value: 0x7f0902c6
    public static final int finish_tip_view_banner_twelve = 2131296966;

    // aapt resource value: 0x7f0902c7
    public static final int finish_tip_view_feed = 2131296967;

    // aapt resource value: 0x7f0902c8
    public static final int first = 2131296968;

    // aapt resource value: 0x7f0902ca
    public static final int first_image = 2131296970;

    // aapt resource value: 0x7f0902cf
    public static final int fit_center = 2131296975;

    // aapt resource value: 0x7f0902d0
    public static final int fit_end = 2131296976;

    // aapt resource value: 0x7f0902d1
    public static final int fit_start = 2131296977;

    // aapt resource value: 0x7f0902d2
    public static final int fit_xy = 2131296978;

    // aapt resource value: 0x7f0902d3
    public static final int fixed = 2131296979;

    // aapt resource value: 0x7f0902d6
    public static final int fl_contact_footerLayout = 2131296982;

    // aapt resource value: 0x7f0902d8
    public static final int fl_err_container = 2131296984;

    // aapt resource value: 0x7f0902d9
    public static final int fl_h5_web_view_main_activity_action_bar_back_button = 2131296985;

    // aapt resource value: 0x7f0902da
    public static final int fl_image_layout = 2131296986;

    // aapt resource value: 0x7f0902db
    public static final int fl_operation = 2131296987;

    // aapt resource value: 0x7f0902dc
    public static final int fl_player = 2131296988;

    // aapt resource value: 0x7f0902dd
    public static final int fl_player_container = 2131296989;

    // aapt resource value: 0x7f0902de
    public static final int fl_processing_circle = 2131296990;

    // aapt resource value: 0x7f0902df
    public static final int fl_root = 2131296991;

    // aapt resource value: 0x7f0902e0
    public static final int fl_tab_layout = 2131296992;

    // aapt resource value: 0x7f0902e1
    public static final int fl_tasks_pause = 2131296993;

    // aapt resource value: 0x7f0902e2
    public static final int fl_title_bar = 2131296994;

    // aapt resource value: 0x7f0902e3
    public static final int fl_video = 2131296995;

    // aapt resource value: 0x7f0902e4
    public static final int flip = 2131296996;

    // aapt resource value: 0x7f0902e5
    public static final int floating = 2131296997;

    // aapt resource value: 0x7f0902e6
    public static final int flowlayout_history = 2131296998;

    // aapt resource value: 0x7f0902e7
    public static final int flowlayout_hot = 2131296999;

    // aapt resource value: 0x7f0902e8
    public static final int follow = 2131297000;

    // aapt resource value: 0x7f0902e9
    public static final int footerLayout = 2131297001;

    // aapt resource value: 0x7f0902ea
    public static final int forever = 2131297002;

    // aapt resource value: 0x7f0902ee
    public static final int fragment_container_view_tag = 2131297006;

    // aapt resource value: 0x7f0902ef
    public static final int frame = 2131297007;

    // aapt resource value: 0x7f0902f0
    public static final int free_alert = 2131297008;

    // aapt resource value: 0x7f0902f1
    public static final int frost = 2131297009;

    // aapt resource value: 0x7f0902f4
    public static final int functionIndicator = 2131297012;

    // aapt resource value: 0x7f0902f5
    public static final int functionViewPager = 2131297013;

    // aapt resource value: 0x7f0902f6
    public static final int fy_bar_third_more = 2131297014;

    // aapt resource value: 0x7f0902f7
    public static final int game = 2131297015;

    // aapt resource value: 0x7f0902f8
    public static final int game_id_buoy_hide_guide_checklayout = 2131297016;

    // aapt resource value: 0x7f0902f9
    public static final int game_id_buoy_hide_guide_gif = 2131297017;

    // aapt resource value: 0x7f0902fa
    public static final int game_id_buoy_hide_guide_remind = 2131297018;

    // aapt resource value: 0x7f0902fb
    public static final int game_id_buoy_hide_guide_text = 2131297019;

    // aapt resource value: 0x7f0902fc
    public static final int getCaptcha = 2131297020;

    // aapt resource value: 0x7f0902fd
    public static final int ghost_view = 2131297021;

    // aapt resource value: 0x7f0902fe
    public static final int ghost_view_holder = 2131297022;

    // aapt resource value: 0x7f0902ff
    public static final int gif_image_load = 2131297023;

    // aapt resource value: 0x7f090300
    public static final int glide_custom_view_target_tag = 2131297024;

    // aapt resource value: 0x7f090301
    public static final int glide_request = 2131297025;

    // aapt resource value: 0x7f090303
    public static final int gone = 2131297027;

    // aapt resource value: 0x7f090304
    public static final int goods = 2131297028;

    // aapt resource value: 0x7f090307
    public static final int gridView = 2131297031;

    // aapt resource value: 0x7f090309
    public static final int grid_member = 2131297033;

    // aapt resource value: 0x7f09030a
    public static final int groupBannerPoint = 2131297034;

    // aapt resource value: 0x7f09030b
    public static final int group_divider = 2131297035;

    // aapt resource value: 0x7f09030e
    public static final int guide = 2131297038;

    // aapt resource value: 0x7f09030f
    public static final int guideline = 2131297039;

    // aapt resource value: 0x7f090311
    public static final int head_arrowImageView = 2131297041;

    // aapt resource value: 0x7f090314
    public static final int head_lastUpdatedTextView = 2131297044;

    // aapt resource value: 0x7f090318
    public static final int head_progressBar = 2131297048;

    // aapt resource value: 0x7f09031a
    public static final int head_tipsTextView = 2131297050;

    // aapt resource value: 0x7f09031c
    public static final int header = 2131297052;

    // aapt resource value: 0x7f09031d
    public static final int header_title = 2131297053;

    // aapt resource value: 0x7f09031e
    public static final int height = 2131297054;

    // aapt resource value: 0x7f090321
    public static final int hms_message_text = 2131297057;

    // aapt resource value: 0x7f090322
    public static final int hms_progress_bar = 2131297058;

    // aapt resource value: 0x7f090323
    public static final int hms_progress_text = 2131297059;

    // aapt resource value: 0x7f090324
    public static final int home = 2131297060;

    // aapt resource value: 0x7f090325
    public static final int homeAsUp = 2131297061;

    // aapt resource value: 0x7f090326
    public static final int honorRequest = 2131297062;

    // aapt resource value: 0x7f090327
    public static final int horizontal = 2131297063;

    // aapt resource value: 0x7f090328
    public static final int horizontal_bg = 2131297064;

    // aapt resource value: 0x7f090329
    public static final int horizontal_cover = 2131297065;

    // aapt resource value: 0x7f09032a
    public static final int horizontal_group = 2131297066;

    // aapt resource value: 0x7f09032b
    public static final int horizontal_line = 2131297067;

    // aapt resource value: 0x7f09032c
    public static final int horizontal_more = 2131297068;

    // aapt resource value: 0x7f09032d
    public static final int horizontal_only = 2131297069;

    // aapt resource value: 0x7f09032e
    public static final int horizontal_play = 2131297070;

    // aapt resource value: 0x7f090330
    public static final int horizontal_title = 2131297072;

    // aapt resource value: 0x7f090337
    public static final int hsq_tv_msg = 2131297079;

    // aapt resource value: 0x7f090339
    public static final int ib_back = 2131297081;

    // aapt resource value: 0x7f09033a
    public static final int icon = 2131297082;

    // aapt resource value: 0x7f09033b
    public static final int icon_bg = 2131297083;

    // aapt resource value: 0x7f09033c
    public static final int icon_group = 2131297084;

    // aapt resource value: 0x7f09033e
    public static final int icon_share_image = 2131297086;

    // aapt resource value: 0x7f09033f
    public static final int ifRoom = 2131297087;

    // aapt resource value: 0x7f090340
    public static final int ignore = 2131297088;

    // aapt resource value: 0x7f090341
    public static final int ignoreRequest = 2131297089;

    // aapt resource value: 0x7f090342
    public static final int image = 2131297090;

    // aapt resource value: 0x7f090344
    public static final int imageView6 = 2131297092;

    // aapt resource value: 0x7f090345
    public static final int image_back = 2131297093;

    // aapt resource value: 0x7f090347
    public static final int image_icon = 2131297095;

    // aapt resource value: 0x7f090348
    public static final int image_next = 2131297096;

    // aapt resource value: 0x7f090349
    public static final int image_num = 2131297097;

    // aapt resource value: 0x7f09034a
    public static final int image_person = 2131297098;

    // aapt resource value: 0x7f09034b
    public static final int image_progress_text = 2131297099;

    // aapt resource value: 0x7f09034c
    public static final int image_refresh = 2131297100;

    // aapt resource value: 0x7f09034d
    public static final int image_search = 2131297101;

    // aapt resource value: 0x7f09034e
    public static final int image_withoutback = 2131297102;

    // aapt resource value: 0x7f090350
    public static final int img = 2131297104;

    // aapt resource value: 0x7f090351
    public static final int img1 = 2131297105;

    // aapt resource value: 0x7f090352
    public static final int img2 = 2131297106;

    // aapt resource value: 0x7f090353
    public static final int img3 = 2131297107;

    // aapt resource value: 0x7f090354
    public static final int imgBack = 2131297108;

    // aapt resource value: 0x7f090355
    public static final int imgClose = 2131297109;

    // aapt resource value: 0x7f090356
    public static final int imgContent = 2131297110;

    // aapt resource value: 0x7f090357
    public static final int imgHeader = 2131297111;

    // aapt resource value: 0x7f090358
    public static final int imgPlay = 2131297112;

    // aapt resource value: 0x7f090359
    public static final int imgSelect = 2131297113;

    // aapt resource value: 0x7f09035a
    public static final int imgState = 2131297114;

    // aapt resource value: 0x7f09035b
    public static final int img_arrow = 2131297115;

    // aapt resource value: 0x7f09035c
    public static final int img_bar1 = 2131297116;

    // aapt resource value: 0x7f09035d
    public static final int img_bar2 = 2131297117;

    // aapt resource value: 0x7f09035e
    public static final int img_bg = 2131297118;

    // aapt resource value: 0x7f09035f
    public static final int img_clear = 2131297119;

    // aapt resource value: 0x7f090360
    public static final int img_close = 2131297120;

    // aapt resource value: 0x7f090361
    public static final int img_conner = 2131297121;

    // aapt resource value: 0x7f090362
    public static final int img_content = 2131297122;

    // aapt resource value: 0x7f090363
    public static final int img_delete = 2131297123;

    // aapt resource value: 0x7f090364
    public static final int img_foot_loading = 2131297124;

    // aapt resource value: 0x7f090365
    public static final int img_head_loading = 2131297125;

    // aapt resource value: 0x7f090366
    public static final int img_icon = 2131297126;

    // aapt resource value: 0x7f090367
    public static final int img_more = 2131297127;

    // aapt resource value: 0x7f090368
    public static final int img_music = 2131297128;

    // aapt resource value: 0x7f090369
    public static final int img_no_data_bg_prompt = 2131297129;

    // aapt resource value: 0x7f09036a
    public static final int img_paly = 2131297130;

    // aapt resource value: 0x7f09036b
    public static final int img_play = 2131297131;

    // aapt resource value: 0x7f09036c
    public static final int img_select = 2131297132;

    // aapt resource value: 0x7f09036d
    public static final int img_select_state = 2131297133;

    // aapt resource value: 0x7f09036e
    public static final int img_selected = 2131297134;

    // aapt resource value: 0x7f09036f
    public static final int img_shortCut = 2131297135;

    // aapt resource value: 0x7f090370
    public static final int img_small_cover_animator = 2131297136;

    // aapt resource value: 0x7f090371
    public static final int img_small_cover_completed_animator = 2131297137;

    // aapt resource value: 0x7f090372
    public static final int img_type = 2131297138;

    // aapt resource value: 0x7f090373
    public static final int img_video_button = 2131297139;

    // aapt resource value: 0x7f090374
    public static final int img_widget_back = 2131297140;

    // aapt resource value: 0x7f090375
    public static final int img_widget_right_first = 2131297141;

    // aapt resource value: 0x7f090376
    public static final int img_widget_right_second = 2131297142;

    // aapt resource value: 0x7f090377
    public static final int img_widget_right_third = 2131297143;

    // aapt resource value: 0x7f090378
    public static final int immediateStop = 2131297144;

    // aapt resource value: 0x7f090379
    public static final int include_bottom_manager_bar = 2131297145;

    // aapt resource value: 0x7f09037a
    public static final int include_bottom_normal_bar = 2131297146;

    // aapt resource value: 0x7f09037b
    public static final int include_empty_view = 2131297147;

    // aapt resource value: 0x7f09037c
    public static final int included = 2131297148;

    // aapt resource value: 0x7f09037d
    public static final int indicator = 2131297149;

    // aapt resource value: 0x7f09037e
    public static final int indicatorInside = 2131297150;

    // aapt resource value: 0x7f09037f
    public static final int indicator_container = 2131297151;

    // aapt resource value: 0x7f090380
    public static final int indicator_view = 2131297152;

    // aapt resource value: 0x7f090381
    public static final int info = 2131297153;

    // aapt resource value: 0x7f090383
    public static final int info_text = 2131297155;

    // aapt resource value: 0x7f090384
    public static final int info_tips = 2131297156;

    // aapt resource value: 0x7f090385
    public static final int info_title = 2131297157;

    // aapt resource value: 0x7f090386
    public static final int input = 2131297158;

    // aapt resource value: 0x7f090387
    public static final int inside = 2131297159;

    // aapt resource value: 0x7f090388
    public static final int introduction_button = 2131297160;

    // aapt resource value: 0x7f090389
    public static final int introduction_panel = 2131297161;

    // aapt resource value: 0x7f09038a
    public static final int introduction_text = 2131297162;

    // aapt resource value: 0x7f09038b
    public static final int invisible = 2131297163;

    // aapt resource value: 0x7f09038c
    public static final int inward = 2131297164;

    // aapt resource value: 0x7f09038d
    public static final int italic = 2131297165;

    // aapt resource value: 0x7f09038e
    public static final int italic_bold = 2131297166;

    // aapt resource value: 0x7f09038f
    public static final int item = 2131297167;

    // aapt resource value: 0x7f090390
    public static final int item1 = 2131297168;

    // aapt resource value: 0x7f090391
    public static final int item1_4 = 2131297169;

    // aapt resource value: 0x7f090392
    public static final int item2 = 2131297170;

    // aapt resource value: 0x7f090393
    public static final int item3 = 2131297171;

    // aapt resource value: 0x7f090394
    public static final int item4 = 2131297172;

    // aapt resource value: 0x7f090395
    public static final int item5 = 2131297173;

    // aapt resource value: 0x7f090396
    public static final int item5_8 = 2131297174;

    // aapt resource value: 0x7f090397
    public static final int item6 = 2131297175;

    // aapt resource value: 0x7f090398
    public static final int item7 = 2131297176;

    // aapt resource value: 0x7f090399
    public static final int item8 = 2131297177;

    // aapt resource value: 0x7f09039a
    public static final int item_add_other_img = 2131297178;

    // aapt resource value: 0x7f09039b
    public static final int item_album_recyclerview = 2131297179;

    // aapt resource value: 0x7f09039c
    public static final int item_family_cloud_name = 2131297180;

    // aapt resource value: 0x7f09039d
    public static final int item_group_date = 2131297181;

    // aapt resource value: 0x7f09039e
    public static final int item_images = 2131297182;

    // aapt resource value: 0x7f09039f
    public static final int item_img = 2131297183;

    // aapt resource value: 0x7f0903a0
    public static final int item_list = 2131297184;

    // aapt resource value: 0x7f0903a1
    public static final int item_loading = 2131297185;

    // aapt resource value: 0x7f0903a2
    public static final int item_loading_empty = 2131297186;

    // aapt resource value: 0x7f0903a3
    public static final int item_loading_error = 2131297187;

    // aapt resource value: 0x7f0903a4
    public static final int item_loading_success = 2131297188;

    // aapt resource value: 0x7f0903a5
    public static final int item_name = 2131297189;

    // aapt resource value: 0x7f0903a6
    public static final int item_pics = 2131297190;

    // aapt resource value: 0x7f0903a8
    public static final int item_ring_voice_text = 2131297192;

    // aapt resource value: 0x7f0903a9
    public static final int item_ring_voice_text_layout = 2131297193;

    // aapt resource value: 0x7f0903aa
    public static final int item_touch_helper_previous_elevation = 2131297194;

    // aapt resource value: 0x7f0903ac
    public static final int item_video_ring_common_sense_sub_title = 2131297196;

    // aapt resource value: 0x7f0903ad
    public static final int item_video_ring_common_sense_title = 2131297197;

    // aapt resource value: 0x7f0903ae
    public static final int iv = 2131297198;

    // aapt resource value: 0x7f0903af
    public static final int ivAlbumCount = 2131297199;

    // aapt resource value: 0x7f0903b0
    public static final int ivArrow = 2131297200;

    // aapt resource value: 0x7f0903b1
    public static final int ivAvatar = 2131297201;

    // aapt resource value: 0x7f0903b2
    public static final int ivBack = 2131297202;

    // aapt resource value: 0x7f0903b3
    public static final int ivCancel = 2131297203;

    // aapt resource value: 0x7f0903b4
    public static final int ivChange = 2131297204;

    // aapt resource value: 0x7f0903b5
    public static final int ivCrown = 2131297205;

    // aapt resource value: 0x7f0903b6
    public static final int ivHeadset = 2131297206;

    // aapt resource value: 0x7f0903b7
    public static final int ivPic = 2131297207;

    // aapt resource value: 0x7f0903b8
    public static final int ivPlay = 2131297208;

    // aapt resource value: 0x7f0903b9
    public static final int ivPlayCenter = 2131297209;

    // aapt resource value: 0x7f0903ba
    public static final int ivPlayContainer = 2131297210;

    // aapt resource value: 0x7f0903bc
    public static final int iv_ad_gdt = 2131297212;

    // aapt resource value: 0x7f0903bd
    public static final int iv_album_close = 2131297213;

    // aapt resource value: 0x7f0903bf
    public static final int iv_arrow_all = 2131297215;

    // aapt resource value: 0x7f0903c0
    public static final int iv_back = 2131297216;

    // aapt resource value: 0x7f0903c2
    public static final int iv_bar_first_btn = 2131297218;

    // aapt resource value: 0x7f0903c3
    public static final int iv_bar_second_btn = 2131297219;

    // aapt resource value: 0x7f0903c4
    public static final int iv_bar_third_btn = 2131297220;

    // aapt resource value: 0x7f0903c5
    public static final int iv_batch_manager = 2131297221;

    // aapt resource value: 0x7f0903c6
    public static final int iv_bg_alert = 2131297222;

    // aapt resource value: 0x7f0903c8
    public static final int iv_btm_icon = 2131297224;

    // aapt resource value: 0x7f0903c9
    public static final int iv_cancle = 2131297225;

    // aapt resource value: 0x7f0903ca
    public static final int iv_channel = 2131297226;

    // aapt resource value: 0x7f0903cb
    public static final int iv_choose = 2131297227;

    // aapt resource value: 0x7f0903cc
    public static final int iv_close = 2131297228;

    // aapt resource value: 0x7f0903cd
    public static final int iv_close_pop = 2131297229;

    // aapt resource value: 0x7f0903ce
    public static final int iv_close_switcher = 2131297230;

    // aapt resource value: 0x7f0903cf
    public static final int iv_close_tips = 2131297231;

    // aapt resource value: 0x7f0903d0
    public static final int iv_collect = 2131297232;

    // aapt resource value: 0x7f0903d1
    public static final int iv_comment = 2131297233;

    // aapt resource value: 0x7f0903d2
    public static final int iv_complete = 2131297234;

    // aapt resource value: 0x7f0903d4
    public static final int iv_custom_img = 2131297236;

    // aapt resource value: 0x7f0903d5
    public static final int iv_delete = 2131297237;

    // aapt resource value: 0x7f0903d6
    public static final int iv_discovery_search = 2131297238;

    // aapt resource value: 0x7f0903d7
    public static final int iv_discovery_user = 2131297239;

    // aapt resource value: 0x7f0903d8
    public static final int iv_download_red_point = 2131297240;

    // aapt resource value: 0x7f0903d9
    public static final int iv_edit_album = 2131297241;

    // aapt resource value: 0x7f0903da
    public static final int iv_empty = 2131297242;

    // aapt resource value: 0x7f0903db
    public static final int iv_empty_image = 2131297243;

    // aapt resource value: 0x7f0903dc
    public static final int iv_file_icon = 2131297244;

    // aapt resource value: 0x7f0903dd
    public static final int iv_file_type = 2131297245;

    // aapt resource value: 0x7f0903de
    public static final int iv_full_screen = 2131297246;

    // aapt resource value: 0x7f0903e1
    public static final int iv_group_portrait = 2131297249;

    // aapt resource value: 0x7f0903e2
    public static final int iv_group_share_setting_group_icon = 2131297250;

    // aapt resource value: 0x7f0903e3
    public static final int iv_group_share_setting_group_member_grid_view_invite_more = 2131297251;

    // aapt resource value: 0x7f0903e4
    public static final int iv_group_share_setting_group_member_grid_view_member_avtar = 2131297252;

    // aapt resource value: 0x7f0903e5
    public static final int iv_group_share_setting_group_member_grid_view_member_name_crown = 2131297253;

    // aapt resource value: 0x7f0903e6
    public static final int iv_group_share_setting_group_name_arrow = 2131297254;

    // aapt resource value: 0x7f0903e7
    public static final int iv_group_share_setting_member_supervisor_invite_friends = 2131297255;

    // aapt resource value: 0x7f0903e8
    public static final int iv_group_share_setting_member_supervisor_item_member_avatar = 2131297256;

    // aapt resource value: 0x7f0903e9
    public static final int iv_group_share_setting_member_supervisor_item_member_crown = 2131297257;

    // aapt resource value: 0x7f0903ea
    public static final int iv_group_type = 2131297258;

    // aapt resource value: 0x7f0903ec
    public static final int iv_icon = 2131297260;

    // aapt resource value: 0x7f0903ed
    public static final int iv_image = 2131297261;

    // aapt resource value: 0x7f0903ee
    public static final int iv_image_backup_target = 2131297262;

    // aapt resource value: 0x7f0903ef
    public static final int iv_images = 2131297263;

    // aapt resource value: 0x7f0903f0
    public static final int iv_img_backup_path = 2131297264;

    // aapt resource value: 0x7f0903f1
    public static final int iv_infinite_storage_tip = 2131297265;

    // aapt resource value: 0x7f0903f2
    public static final int iv_introduction_prefix_image = 2131297266;

    // aapt resource value: 0x7f0903f3
    public static final int iv_invite = 2131297267;

    // aapt resource value: 0x7f0903f4
    public static final int iv_item = 2131297268;

    // aapt resource value: 0x7f0903f5
    public static final int iv_item1 = 2131297269;

    // aapt resource value: 0x7f0903f6
    public static final int iv_item2 = 2131297270;

    // aapt resource value: 0x7f0903f7
    public static final int iv_item3 = 2131297271;

    // aapt resource value: 0x7f0903f8
    public static final int iv_left_icon = 2131297272;

    // aapt resource value: 0x7f0903f9
    public static final int iv_light_left = 2131297273;

    // aapt resource value: 0x7f0903fa
    public static final int iv_light_right = 2131297274;

    // aapt resource value: 0x7f0903fb
    public static final int iv_line = 2131297275;

    // aapt resource value: 0x7f0903fc
    public static final int iv_loading = 2131297276;

    // aapt resource value: 0x7f0903fd
    public static final int iv_loading_ring = 2131297277;

    // aapt resource value: 0x7f090400
    public static final int iv_lock = 2131297280;

    // aapt resource value: 0x7f090401
    public static final int iv_logo = 2131297281;

    // aapt resource value: 0x7f090406
    public static final int iv_more = 2131297286;

    // aapt resource value: 0x7f090408
    public static final int iv_more_video_collect = 2131297288;

    // aapt resource value: 0x7f090409
    public static final int iv_name_sort = 2131297289;

    // aapt resource value: 0x7f09040a
    public static final int iv_name_sort_selected = 2131297290;

    // aapt resource value: 0x7f09040c
    public static final int iv_next = 2131297292;

    // aapt resource value: 0x7f09040d
    public static final int iv_normal = 2131297293;

    // aapt resource value: 0x7f09040e
    public static final int iv_open_file_type = 2131297294;

    // aapt resource value: 0x7f09040f
    public static final int iv_path_arrow = 2131297295;

    // aapt resource value: 0x7f090410
    public static final int iv_pay_status = 2131297296;

    // aapt resource value: 0x7f090411
    public static final int iv_permission = 2131297297;

    // aapt resource value: 0x7f090412
    public static final int iv_phone_call = 2131297298;

    // aapt resource value: 0x7f090413
    public static final int iv_play = 2131297299;

    // aapt resource value: 0x7f090416
    public static final int iv_progress = 2131297302;

    // aapt resource value: 0x7f090418
    public static final int iv_record_video = 2131297304;

    // aapt resource value: 0x7f09041b
    public static final int iv_right = 2131297307;

    // aapt resource value: 0x7f09041c
    public static final int iv_ring_type_icon = 2131297308;

    // aapt resource value: 0x7f09041e
    public static final int iv_search_del = 2131297310;

    // aapt resource value: 0x7f09041f
    public static final int iv_search_discovery = 2131297311;

    // aapt resource value: 0x7f090420
    public static final int iv_search_input_del = 2131297312;

    // aapt resource value: 0x7f090421
    public static final int iv_select = 2131297313;

    // aapt resource value: 0x7f090422
    public static final int iv_selected = 2131297314;

    // aapt resource value: 0x7f090424
    public static final int iv_shade = 2131297316;

    // aapt resource value: 0x7f090425
    public static final int iv_share = 2131297317;

    // aapt resource value: 0x7f090426
    public static final int iv_skip_switcher = 2131297318;

    // aapt resource value: 0x7f090427
    public static final int iv_sms_send = 2131297319;

    // aapt resource value: 0x7f090428
    public static final int iv_snapshot = 2131297320;

    // aapt resource value: 0x7f09042d
    public static final int iv_team_pic = 2131297325;

    // aapt resource value: 0x7f09042e
    public static final int iv_team_pic2 = 2131297326;

    // aapt resource value: 0x7f09042f
    public static final int iv_team_pic3 = 2131297327;

    // aapt resource value: 0x7f090431
    public static final int iv_ticket_icon = 2131297329;

    // aapt resource value: 0x7f090432
    public static final int iv_time_more = 2131297330;

    // aapt resource value: 0x7f090433
    public static final int iv_time_sort = 2131297331;

    // aapt resource value: 0x7f090434
    public static final int iv_time_sort_selected = 2131297332;

    // aapt resource value: 0x7f090435
    public static final int iv_tip = 2131297333;

    // aapt resource value: 0x7f090436
    public static final int iv_tip_net_failed = 2131297334;

    // aapt resource value: 0x7f090439
    public static final int iv_trans_tips = 2131297337;

    // aapt resource value: 0x7f09043a
    public static final int iv_tv = 2131297338;

    // aapt resource value: 0x7f09043b
    public static final int iv_type_icon = 2131297339;

    // aapt resource value: 0x7f09043c
    public static final int iv_up_red_point = 2131297340;

    // aapt resource value: 0x7f09043e
    public static final int iv_upload_file = 2131297342;

    // aapt resource value: 0x7f09043f
    public static final int iv_upload_music = 2131297343;

    // aapt resource value: 0x7f090440
    public static final int iv_upload_newfile = 2131297344;

    // aapt resource value: 0x7f090441
    public static final int iv_upload_picture = 2131297345;

    // aapt resource value: 0x7f090442
    public static final int iv_upload_temp = 2131297346;

    // aapt resource value: 0x7f090443
    public static final int iv_upload_video = 2131297347;

    // aapt resource value: 0x7f090444
    public static final int iv_video_backup_path = 2131297348;

    // aapt resource value: 0x7f090445
    public static final int iv_video_play = 2131297349;

    // aapt resource value: 0x7f090446
    public static final int iv_video_tag = 2131297350;

    // aapt resource value: 0x7f090447
    public static final int iv_vip = 2131297351;

    // aapt resource value: 0x7f090449
    public static final int iv_vip_flag = 2131297353;

    // aapt resource value: 0x7f09044c
    public static final int iv_volume_left = 2131297356;

    // aapt resource value: 0x7f09044d
    public static final int iv_volume_right = 2131297357;

    // aapt resource value: 0x7f09044e
    public static final int iv_yindao = 2131297358;

    // aapt resource value: 0x7f09044f
    public static final int jumpToEnd = 2131297359;

    // aapt resource value: 0x7f090450
    public static final int jumpToStart = 2131297360;

    // aapt resource value: 0x7f090452
    public static final int jump_button_banner_twelve = 2131297362;

    // aapt resource value: 0x7f090453
    public static final int jump_button_feed = 2131297363;

    // aapt resource value: 0x7f090454
    public static final int jump_title = 2131297364;

    // aapt resource value: 0x7f090455
    public static final int label_tv = 2131297365;

    // aapt resource value: 0x7f090456
    public static final int labeled = 2131297366;

    // aapt resource value: 0x7f09045a
    public static final int last_refresh_time = 2131297370;

    // aapt resource value: 0x7f09045d
    public static final int layer_carousel = 2131297373;

    // aapt resource value: 0x7f09045e
    public static final int layout = 2131297374;

    // aapt resource value: 0x7f09045f
    public static final int layoutBottom = 2131297375;

    // aapt resource value: 0x7f090460
    public static final int layoutCreate = 2131297376;

    // aapt resource value: 0x7f090461
    public static final int layoutDelete = 2131297377;

    // aapt resource value: 0x7f090462
    public static final int layoutDown = 2131297378;

    // aapt resource value: 0x7f090463
    public static final int layoutJoin = 2131297379;

    // aapt resource value: 0x7f090464
    public static final int layoutManager = 2131297380;

    // aapt resource value: 0x7f090465
    public static final int layoutPoint = 2131297381;

    // aapt resource value: 0x7f090466
    public static final int layoutTitle = 2131297382;

    // aapt resource value: 0x7f09046b
    public static final int layout_banner = 2131297387;

    // aapt resource value: 0x7f09046c
    public static final int layout_bottom = 2131297388;

    // aapt resource value: 0x7f09046e
    public static final int layout_bottom_view = 2131297390;

    // aapt resource value: 0x7f090470
    public static final int layout_cancel = 2131297392;

    // aapt resource value: 0x7f090472
    public static final int layout_content = 2131297394;

    // aapt resource value: 0x7f090473
    public static final int layout_count = 2131297395;

    // aapt resource value: 0x7f090474
    public static final int layout_dir_path = 2131297396;

    // aapt resource value: 0x7f090476
    public static final int layout_empty = 2131297398;

    // aapt resource value: 0x7f090477
    public static final int layout_family_bottom = 2131297399;

    // aapt resource value: 0x7f090478
    public static final int layout_filter = 2131297400;

    // aapt resource value: 0x7f090479
    public static final int layout_fragment = 2131297401;

    // aapt resource value: 0x7f09047a
    public static final int layout_head_loading = 2131297402;

    // aapt resource value: 0x7f090481
    public static final int layout_more = 2131297409;

    // aapt resource value: 0x7f090482
    public static final int layout_notification_rl = 2131297410;

    // aapt resource value: 0x7f090483
    public static final int layout_progress = 2131297411;

    // aapt resource value: 0x7f09048d
    public static final int layout_search_main_discovery = 2131297421;

    // aapt resource value: 0x7f090498
    public static final int layout_widget_left = 2131297432;

    // aapt resource value: 0x7f090499
    public static final int layout_widget_right = 2131297433;

    // aapt resource value: 0x7f09049a
    public static final int layout_widget_second = 2131297434;

    // aapt resource value: 0x7f09049b
    public static final int lb_cloud_contact = 2131297435;

    // aapt resource value: 0x7f09049c
    public static final int ldrv_loading = 2131297436;

    // aapt resource value: 0x7f09049d
    public static final int left = 2131297437;

    // aapt resource value: 0x7f09049f
    public static final int leftToRight = 2131297439;

    // aapt resource value: 0x7f0904a2
    public static final int left_icon = 2131297442;

    // aapt resource value: 0x7f0904a3
    public static final int left_right_comment_text = 2131297443;

    // aapt resource value: 0x7f0904a4
    public static final int left_right_image_cover_image = 2131297444;

    // aapt resource value: 0x7f0904a5
    public static final int left_right_image_description_text = 2131297445;

    // aapt resource value: 0x7f0904a6
    public static final int left_right_image_duration_text = 2131297446;

    // aapt resource value: 0x7f0904a7
    public static final int left_right_image_fl = 2131297447;

    // aapt resource value: 0x7f0904a8
    public static final int left_right_image_text_recycler = 2131297448;

    // aapt resource value: 0x7f0904a9
    public static final int left_right_image_view_count_text = 2131297449;

    // aapt resource value: 0x7f0904aa
    public static final int left_right_share = 2131297450;

    // aapt resource value: 0x7f0904ab
    public static final int left_right_update_time_text = 2131297451;

    // aapt resource value: 0x7f0904ac
    public static final int left_title_iv = 2131297452;

    // aapt resource value: 0x7f0904ad
    public static final int left_to_right = 2131297453;

    // aapt resource value: 0x7f0904ae
    public static final int left_txt_right_img_fl = 2131297454;

    // aapt resource value: 0x7f0904b0
    public static final int letter = 2131297456;

    // aapt resource value: 0x7f0904b2
    public static final int like = 2131297458;

    // aapt resource value: 0x7f0904b3
    public static final int like_img = 2131297459;

    // aapt resource value: 0x7f0904b4
    public static final int like_llt = 2131297460;

    // aapt resource value: 0x7f0904b5
    public static final int like_more = 2131297461;

    // aapt resource value: 0x7f0904b6
    public static final int line = 2131297462;

    // aapt resource value: 0x7f0904b7
    public static final int line1 = 2131297463;

    // aapt resource value: 0x7f0904b8
    public static final int line3 = 2131297464;

    // aapt resource value: 0x7f0904b9
    public static final int line_blank_one = 2131297465;

    // aapt resource value: 0x7f0904ba
    public static final int linear = 2131297466;

    // aapt resource value: 0x7f0904bb
    public static final int linearLayout2 = 2131297467;

    // aapt resource value: 0x7f0904bc
    public static final int linear_main = 2131297468;

    // aapt resource value: 0x7f0904bd
    public static final int linear_root = 2131297469;

    // aapt resource value: 0x7f0904be
    public static final int linear_video = 2131297470;

    // aapt resource value: 0x7f0904bf
    public static final int listMode = 2131297471;

    // aapt resource value: 0x7f0904c0
    public static final int list_item = 2131297472;

    // aapt resource value: 0x7f0904c1
    public static final int listview_header_arrow = 2131297473;

    // aapt resource value: 0x7f0904c2
    public static final int listview_header_progressbar = 2131297474;

    // aapt resource value: 0x7f0904c3
    public static final int listview_header_text = 2131297475;

    // aapt resource value: 0x7f0904c4
    public static final int live_choose_channel = 2131297476;

    // aapt resource value: 0x7f0904c5
    public static final int live_choose_channel_line = 2131297477;

    // aapt resource value: 0x7f0904c6
    public static final int live_choose_channel_text = 2131297478;

    // aapt resource value: 0x7f0904c7
    public static final int live_choose_station = 2131297479;

    // aapt resource value: 0x7f0904c8
    public static final int live_choose_station_line = 2131297480;

    // aapt resource value: 0x7f0904c9
    public static final int live_choose_station_text = 2131297481;

    // aapt resource value: 0x7f0904ca
    public static final int ll = 2131297482;

    // aapt resource value: 0x7f0904cc
    public static final int llMenu = 2131297484;

    // aapt resource value: 0x7f0904cd
    public static final int llNormal = 2131297485;

    // aapt resource value: 0x7f0904ce
    public static final int llSuper = 2131297486;

    // aapt resource value: 0x7f0904d0
    public static final int ll_all = 2131297488;

    // aapt resource value: 0x7f0904d1
    public static final int ll_auto_sync = 2131297489;

    // aapt resource value: 0x7f0904d2
    public static final int ll_auto_sync2 = 2131297490;

    // aapt resource value: 0x7f0904d3
    public static final int ll_backup_contacts_permission_tips = 2131297491;

    // aapt resource value: 0x7f0904d4
    public static final int ll_banner_root = 2131297492;

    // aapt resource value: 0x7f0904d5
    public static final int ll_bar_bg1 = 2131297493;

    // aapt resource value: 0x7f0904d6
    public static final int ll_bar_bg2 = 2131297494;

    // aapt resource value: 0x7f0904d8
    public static final int ll_blank_one = 2131297496;

    // aapt resource value: 0x7f0904d9
    public static final int ll_bottom_back = 2131297497;

    // aapt resource value: 0x7f0904da
    public static final int ll_bottom_button = 2131297498;

    // aapt resource value: 0x7f0904db
    public static final int ll_bottom_restore = 2131297499;

    // aapt resource value: 0x7f0904de
    public static final int ll_cloud_add_prompt = 2131297502;

    // aapt resource value: 0x7f0904df
    public static final int ll_cloud_contact_notice = 2131297503;

    // aapt resource value: 0x7f0904e0
    public static final int ll_collect = 2131297504;

    // aapt resource value: 0x7f0904e2
    public static final int ll_container = 2131297506;

    // aapt resource value: 0x7f0904e3
    public static final int ll_countdown = 2131297507;

    // aapt resource value: 0x7f0904e4
    public static final int ll_create_folder = 2131297508;

    // aapt resource value: 0x7f0904e5
    public static final int ll_create_share_group = 2131297509;

    // aapt resource value: 0x7f0904e6
    public static final int ll_danmaku = 2131297510;

    // aapt resource value: 0x7f0904e7
    public static final int ll_description = 2131297511;

    // aapt resource value: 0x7f0904e8
    public static final int ll_download = 2131297512;

    // aapt resource value: 0x7f0904ef
    public static final int ll_empty = 2131297519;

    // aapt resource value: 0x7f0904f1
    public static final int ll_fail_info = 2131297521;

    // aapt resource value: 0x7f0904f2
    public static final int ll_foot = 2131297522;

    // aapt resource value: 0x7f0904f3
    public static final int ll_footer_loading = 2131297523;

    // aapt resource value: 0x7f0904f4
    public static final int ll_group_member_count = 2131297524;

    // aapt resource value: 0x7f0904f5
    public static final int ll_group_member_setting_grid_view_invite_more = 2131297525;

    // aapt resource value: 0x7f0904f6
    public static final int ll_group_share_setting_group_member_grid_view_arrow = 2131297526;

    // aapt resource value: 0x7f0904f7
    public static final int ll_group_share_setting_group_name = 2131297527;

    // aapt resource value: 0x7f0904f8
    public static final int ll_group_share_setting_member_supervisor_invite_friends = 2131297528;

    // aapt resource value: 0x7f0904f9
    public static final int ll_group_share_setting_member_supervisor_item_member_content = 2131297529;

    // aapt resource value: 0x7f0904fa
    public static final int ll_group_share_setting_my_name_for_group = 2131297530;

    // aapt resource value: 0x7f0904fb
    public static final int ll_invite_img_background = 2131297531;

    // aapt resource value: 0x7f0904fc
    public static final int ll_item = 2131297532;

    // aapt resource value: 0x7f0904fe
    public static final int ll_logo = 2131297534;

    // aapt resource value: 0x7f090500
    public static final int ll_mobile_backup = 2131297536;

    // aapt resource value: 0x7f090502
    public static final int ll_permission = 2131297538;

    // aapt resource value: 0x7f090503
    public static final int ll_pic = 2131297539;

    // aapt resource value: 0x7f090504
    public static final int ll_play = 2131297540;

    // aapt resource value: 0x7f090506
    public static final int ll_recommendation_item = 2131297542;

    // aapt resource value: 0x7f090507
    public static final int ll_root = 2131297543;

    // aapt resource value: 0x7f090509
    public static final int ll_scale_mode = 2131297545;

    // aapt resource value: 0x7f09050a
    public static final int ll_search_history = 2131297546;

    // aapt resource value: 0x7f09050b
    public static final int ll_seek = 2131297547;

    // aapt resource value: 0x7f09050c
    public static final int ll_select = 2131297548;

    // aapt resource value: 0x7f09050d
    public static final int ll_select_album = 2131297549;

    // aapt resource value: 0x7f09050e
    public static final int ll_select_tip = 2131297550;

    // aapt resource value: 0x7f09050f
    public static final int ll_show_error = 2131297551;

    // aapt resource value: 0x7f090510
    public static final int ll_sub_auto_backup = 2131297552;

    // aapt resource value: 0x7f090511
    public static final int ll_sync_backup = 2131297553;

    // aapt resource value: 0x7f090512
    public static final int ll_sync_backup2 = 2131297554;

    // aapt resource value: 0x7f090513
    public static final int ll_system_info = 2131297555;

    // aapt resource value: 0x7f090515
    public static final int ll_time_list = 2131297557;

    // aapt resource value: 0x7f090516
    public static final int ll_title = 2131297558;

    // aapt resource value: 0x7f090517
    public static final int ll_title_layout = 2131297559;

    // aapt resource value: 0x7f090518
    public static final int ll_upload_cloud = 2131297560;

    // aapt resource value: 0x7f090519
    public static final int ll_upload_file = 2131297561;

    // aapt resource value: 0x7f09051a
    public static final int ll_upload_local_music = 2131297562;

    // aapt resource value: 0x7f09051b
    public static final int ll_upload_mcloud = 2131297563;

    // aapt resource value: 0x7f09051c
    public static final int ll_upload_mcloud_music = 2131297564;

    // aapt resource value: 0x7f09051d
    public static final int ll_upload_music = 2131297565;

    // aapt resource value: 0x7f09051e
    public static final int ll_upload_newfile = 2131297566;

    // aapt resource value: 0x7f09051f
    public static final int ll_upload_picture = 2131297567;

    // aapt resource value: 0x7f090520
    public static final int ll_upload_temp = 2131297568;

    // aapt resource value: 0x7f090521
    public static final int ll_upload_video = 2131297569;

    // aapt resource value: 0x7f090522
    public static final int ll_view = 2131297570;

    // aapt resource value: 0x7f090523
    public static final int ll_vs_scroe = 2131297571;

    // aapt resource value: 0x7f090524
    public static final int ll_vs_scroe2 = 2131297572;

    // aapt resource value: 0x7f090527
    public static final int llt = 2131297575;

    // aapt resource value: 0x7f090528
    public static final int loPageTurningPoint = 2131297576;

    // aapt resource value: 0x7f090529
    public static final int load_buffer_view_layout = 2131297577;

    // aapt resource value: 0x7f09052d
    public static final int loading = 2131297581;

    // aapt resource value: 0x7f09052e
    public static final int loadingTip = 2131297582;

    // aapt resource value: 0x7f09052f
    public static final int loading_end_text = 2131297583;

    // aapt resource value: 0x7f090530
    public static final int loading_layout = 2131297584;

    // aapt resource value: 0x7f090532
    public static final int loading_progressbar = 2131297586;

    // aapt resource value: 0x7f090533
    public static final int loading_text = 2131297587;

    // aapt resource value: 0x7f090534
    public static final int loading_view = 2131297588;

    // aapt resource value: 0x7f090535
    public static final int loading_viewstub = 2131297589;

    // aapt resource value: 0x7f090536
    public static final int loadprogressbar = 2131297590;

    // aapt resource value: 0x7f090537
    public static final int loc = 2131297591;

    // aapt resource value: 0x7f09053a
    public static final int login = 2131297594;

    // aapt resource value: 0x7f09053b
    public static final int login_sim = 2131297595;

    // aapt resource value: 0x7f09053c
    public static final int login_sms = 2131297596;

    // aapt resource value: 0x7f09053d
    public static final int login_sup = 2131297597;

    // aapt resource value: 0x7f09053e
    public static final int login_wechat = 2131297598;

    // aapt resource value: 0x7f09053f
    public static final int logo = 2131297599;

    // aapt resource value: 0x7f090540
    public static final int longvideo_fllowicon = 2131297600;

    // aapt resource value: 0x7f090541
    public static final int longvideo_icon = 2131297601;

    // aapt resource value: 0x7f090542
    public static final int longvideo_tip = 2131297602;

    // aapt resource value: 0x7f090543
    public static final int longvideo_title = 2131297603;

    // aapt resource value: 0x7f090544
    public static final int longvideo_view = 2131297604;

    // aapt resource value: 0x7f090545
    public static final int ltr = 2131297605;

    // aapt resource value: 0x7f090546
    public static final int lv_channel_list = 2131297606;

    // aapt resource value: 0x7f090547
    public static final int lv_cloud_contact = 2131297607;

    // aapt resource value: 0x7f090548
    public static final int lv_container = 2131297608;

    // aapt resource value: 0x7f090549
    public static final int lv_rate_list = 2131297609;

    // aapt resource value: 0x7f09054a
    public static final int lv_trans_upload = 2131297610;

    // aapt resource value: 0x7f09054b
    public static final int ly_album_empty = 2131297611;

    // aapt resource value: 0x7f09054c
    public static final int ly_album_head = 2131297612;

    // aapt resource value: 0x7f09054d
    public static final int ly_choose = 2131297613;

    // aapt resource value: 0x7f09054e
    public static final int ly_family_empty = 2131297614;

    // aapt resource value: 0x7f09054f
    public static final int ly_family_view = 2131297615;

    // aapt resource value: 0x7f090550
    public static final int ly_trans_download_tips = 2131297616;

    // aapt resource value: 0x7f090551
    public static final int ly_trans_empty = 2131297617;

    // aapt resource value: 0x7f090552
    public static final int ly_trans_net_tips = 2131297618;

    // aapt resource value: 0x7f090553
    public static final int ly_upload_select_item = 2131297619;

    // aapt resource value: 0x7f090554
    public static final int ly_view_history = 2131297620;

    // aapt resource value: 0x7f090555
    public static final int main = 2131297621;

    // aapt resource value: 0x7f090556
    public static final int mark_text = 2131297622;

    // aapt resource value: 0x7f090557
    public static final int maskView = 2131297623;

    // aapt resource value: 0x7f090559
    public static final int masked = 2131297625;

    // aapt resource value: 0x7f09055a
    public static final int match_constraint = 2131297626;

    // aapt resource value: 0x7f09055b
    public static final int match_parent = 2131297627;

    // aapt resource value: 0x7f09055c
    public static final int material_clock_display = 2131297628;

    // aapt resource value: 0x7f09055d
    public static final int material_clock_face = 2131297629;

    // aapt resource value: 0x7f09055e
    public static final int material_clock_hand = 2131297630;

    // aapt resource value: 0x7f09055f
    public static final int material_clock_period_am_button = 2131297631;

    // aapt resource value: 0x7f090560
    public static final int material_clock_period_pm_button = 2131297632;

    // aapt resource value: 0x7f090561
    public static final int material_clock_period_toggle = 2131297633;

    // aapt resource value: 0x7f090562
    public static final int material_hour_text_input = 2131297634;

    // aapt resource value: 0x7f090563
    public static final int material_hour_tv = 2131297635;

    // aapt resource value: 0x7f090564
    public static final int material_label = 2131297636;

    // aapt resource value: 0x7f090565
    public static final int material_minute_text_input = 2131297637;

    // aapt resource value: 0x7f090566
    public static final int material_minute_tv = 2131297638;

    // aapt resource value: 0x7f090567
    public static final int material_textinput_timepicker = 2131297639;

    // aapt resource value: 0x7f090568
    public static final int material_timepicker_cancel_button = 2131297640;

    // aapt resource value: 0x7f090569
    public static final int material_timepicker_container = 2131297641;

    // aapt resource value: 0x7f09056a
    public static final int material_timepicker_edit_text = 2131297642;

    // aapt resource value: 0x7f09056b
    public static final int material_timepicker_mode_button = 2131297643;

    // aapt resource value: 0x7f09056c
    public static final int material_timepicker_ok_button = 2131297644;

    // aapt resource value: 0x7f09056d
    public static final int material_timepicker_view = 2131297645;

    // aapt resource value: 0x7f09056e
    public static final int material_value_index = 2131297646;

    // aapt resource value: 0x7f09056f
    public static final int matrix = 2131297647;

    // aapt resource value: 0x7f090570
    public static final int media_actions = 2131297648;

    // aapt resource value: 0x7f090571
    public static final int menu_group_image = 2131297649;

    // aapt resource value: 0x7f090572
    public static final int menu_group_service_image = 2131297650;

    // aapt resource value: 0x7f090573
    public static final int menu_group_tv_title = 2131297651;

    // aapt resource value: 0x7f090575
    public static final int message = 2131297653;

    // aapt resource value: 0x7f090577
    public static final int mg_buy_ticket = 2131297655;

    // aapt resource value: 0x7f090578
    public static final int mg_empty_view = 2131297656;

    // aapt resource value: 0x7f090579
    public static final int mg_end_trial_tip1 = 2131297657;

    // aapt resource value: 0x7f09057a
    public static final int mg_end_trial_tip2 = 2131297658;

    // aapt resource value: 0x7f09057b
    public static final int mg_end_trial_tip3 = 2131297659;

    // aapt resource value: 0x7f09057c
    public static final int mg_open_member = 2131297660;

    // aapt resource value: 0x7f09057d
    public static final int mg_retry_button = 2131297661;

    // aapt resource value: 0x7f09057e
    public static final int mg_six_back_btn = 2131297662;

    // aapt resource value: 0x7f09057f
    public static final int mg_use_ticket = 2131297663;

    // aapt resource value: 0x7f090580
    public static final int mg_video_recyclerview = 2131297664;

    // aapt resource value: 0x7f090582
    public static final int mgsv_display_banner = 2131297666;

    // aapt resource value: 0x7f090583
    public static final int mgsv_display_bg_pic = 2131297667;

    // aapt resource value: 0x7f090584
    public static final int mgsv_display_ll_layout = 2131297668;

    // aapt resource value: 0x7f090585
    public static final int mgsv_score_horizontal_convenientbanner = 2131297669;

    // aapt resource value: 0x7f090586
    public static final int mgsv_score_horizontal_indicator = 2131297670;

    // aapt resource value: 0x7f090587
    public static final int mgsv_score_vertical_recyclerview = 2131297671;

    // aapt resource value: 0x7f090588
    public static final int mgsv_web_more = 2131297672;

    // aapt resource value: 0x7f090589
    public static final int mgutil_tip_view = 2131297673;

    // aapt resource value: 0x7f09058a
    public static final int middle = 2131297674;

    // aapt resource value: 0x7f09058b
    public static final int mine = 2131297675;

    // aapt resource value: 0x7f09058c
    public static final int mini = 2131297676;

    // aapt resource value: 0x7f09058d
    public static final int mirror = 2131297677;

    // aapt resource value: 0x7f09058e
    public static final int month_grid = 2131297678;

    // aapt resource value: 0x7f09058f
    public static final int month_navigation_bar = 2131297679;

    // aapt resource value: 0x7f090590
    public static final int month_navigation_fragment_toggle = 2131297680;

    // aapt resource value: 0x7f090591
    public static final int month_navigation_next = 2131297681;

    // aapt resource value: 0x7f090592
    public static final int month_navigation_previous = 2131297682;

    // aapt resource value: 0x7f090593
    public static final int month_title = 2131297683;

    // aapt resource value: 0x7f090595
    public static final int more_base_view = 2131297685;

    // aapt resource value: 0x7f090596
    public static final int more_button = 2131297686;

    // aapt resource value: 0x7f090597
    public static final int more_icon1 = 2131297687;

    // aapt resource value: 0x7f090598
    public static final int more_icon2 = 2131297688;

    // aapt resource value: 0x7f090599
    public static final int more_indicator = 2131297689;

    // aapt resource value: 0x7f09059a
    public static final int motion_base = 2131297690;

    // aapt resource value: 0x7f09059b
    public static final int msg = 2131297691;

    // aapt resource value: 0x7f09059c
    public static final int mtrl_anchor_parent = 2131297692;

    // aapt resource value: 0x7f09059d
    public static final int mtrl_calendar_day_selector_frame = 2131297693;

    // aapt resource value: 0x7f09059e
    public static final int mtrl_calendar_days_of_week = 2131297694;

    // aapt resource value: 0x7f09059f
    public static final int mtrl_calendar_frame = 2131297695;

    // aapt resource value: 0x7f0905a0
    public static final int mtrl_calendar_main_pane = 2131297696;

    // aapt resource value: 0x7f0905a1
    public static final int mtrl_calendar_months = 2131297697;

    // aapt resource value: 0x7f0905a2
    public static final int mtrl_calendar_selection_frame = 2131297698;

    // aapt resource value: 0x7f0905a3
    public static final int mtrl_calendar_text_input_frame = 2131297699;

    // aapt resource value: 0x7f0905a4
    public static final int mtrl_calendar_year_selector_frame = 2131297700;

    // aapt resource value: 0x7f0905a5
    public static final int mtrl_card_checked_layer_id = 2131297701;

    // aapt resource value: 0x7f0905a6
    public static final int mtrl_child_content_container = 2131297702;

    // aapt resource value: 0x7f0905a7
    public static final int mtrl_internal_children_alpha_tag = 2131297703;

    // aapt resource value: 0x7f0905a8
    public static final int mtrl_motion_snapshot_view = 2131297704;

    // aapt resource value: 0x7f0905a9
    public static final int mtrl_picker_fullscreen = 2131297705;

    // aapt resource value: 0x7f0905aa
    public static final int mtrl_picker_header = 2131297706;

    // aapt resource value: 0x7f0905ab
    public static final int mtrl_picker_header_selection_text = 2131297707;

    // aapt resource value: 0x7f0905ac
    public static final int mtrl_picker_header_title_and_selection = 2131297708;

    // aapt resource value: 0x7f0905ad
    public static final int mtrl_picker_header_toggle = 2131297709;

    // aapt resource value: 0x7f0905ae
    public static final int mtrl_picker_text_input_date = 2131297710;

    // aapt resource value: 0x7f0905af
    public static final int mtrl_picker_text_input_range_end = 2131297711;

    // aapt resource value: 0x7f0905b0
    public static final int mtrl_picker_text_input_range_start = 2131297712;

    // aapt resource value: 0x7f0905b1
    public static final int mtrl_picker_title_text = 2131297713;

    // aapt resource value: 0x7f0905b2
    public static final int mtrl_view_tag_bottom_padding = 2131297714;

    // aapt resource value: 0x7f0905b3
    public static final int multi_page = 2131297715;

    // aapt resource value: 0x7f0905b4
    public static final int multi_page_overlap = 2131297716;

    // aapt resource value: 0x7f0905b5
    public static final int multi_page_scale = 2131297717;

    // aapt resource value: 0x7f0905b6
    public static final int multi_status_layout = 2131297718;

    // aapt resource value: 0x7f0905b7
    public static final int multiply = 2131297719;

    // aapt resource value: 0x7f0905b8
    public static final int music = 2131297720;

    // aapt resource value: 0x7f0905b9
    public static final int my_focus = 2131297721;

    // aapt resource value: 0x7f0905ba
    public static final int name = 2131297722;

    // aapt resource value: 0x7f0905bb
    public static final int name_layout = 2131297723;

    // aapt resource value: 0x7f0905bc
    public static final int name_text = 2131297724;

    // aapt resource value: 0x7f0905bd
    public static final int name_textview = 2131297725;

    // aapt resource value: 0x7f0905be
    public static final int nav = 2131297726;

    // aapt resource value: 0x7f0905bf
    public static final int nav_bar_01_tab_layout = 2131297727;

    // aapt resource value: 0x7f0905c0
    public static final int nav_bar_01_viewpager = 2131297728;

    // aapt resource value: 0x7f0905c1
    public static final int nav_bar_03_cover_image = 2131297729;

    // aapt resource value: 0x7f0905c2
    public static final int nav_bar_03_recycler_view = 2131297730;

    // aapt resource value: 0x7f0905c3
    public static final int nav_bar_03_title = 2131297731;

    // aapt resource value: 0x7f0905c4
    public static final int nav_controller_view_tag = 2131297732;

    // aapt resource value: 0x7f0905c5
    public static final int nav_host_fragment_container = 2131297733;

    // aapt resource value: 0x7f0905c6
    public static final int nav_view = 2131297734;

    // aapt resource value: 0x7f0905c7
    public static final int navigation_bar_item_icon_view = 2131297735;

    // aapt resource value: 0x7f0905c8
    public static final int navigation_bar_item_labels_group = 2131297736;

    // aapt resource value: 0x7f0905c9
    public static final int navigation_bar_item_large_label_view = 2131297737;

    // aapt resource value: 0x7f0905ca
    public static final int navigation_bar_item_small_label_view = 2131297738;

    // aapt resource value: 0x7f0905cb
    public static final int navigation_header_container = 2131297739;

    // aapt resource value: 0x7f0905cc
    public static final int negtive = 2131297740;

    // aapt resource value: 0x7f0905cd
    public static final int nest_scroll = 2131297741;

    // aapt resource value: 0x7f0905ce
    public static final int network_error_text = 2131297742;

    // aapt resource value: 0x7f0905cf
    public static final int network_error_viewstub = 2131297743;

    // aapt resource value: 0x7f0905d0
    public static final int never = 2131297744;

    // aapt resource value: 0x7f0905d1
    public static final int neverCompleteToEnd = 2131297745;

    // aapt resource value: 0x7f0905d2
    public static final int neverCompleteToStart = 2131297746;

    // aapt resource value: 0x7f0905d3
    public static final int new_series_describe_text = 2131297747;

    // aapt resource value: 0x7f0905d4
    public static final int new_series_four_bg = 2131297748;

    // aapt resource value: 0x7f0905d5
    public static final int new_series_four_recycler_view = 2131297749;

    // aapt resource value: 0x7f0905d6
    public static final int new_series_recycle_view_layout = 2131297750;

    // aapt resource value: 0x7f0905d7
    public static final int new_series_recycler_item_layout = 2131297751;

    // aapt resource value: 0x7f0905d8
    public static final int new_series_recycler_layout = 2131297752;

    // aapt resource value: 0x7f0905d9
    public static final int new_series_recycler_view = 2131297753;

    // aapt resource value: 0x7f0905da
    public static final int new_series_seven_bg = 2131297754;

    // aapt resource value: 0x7f0905db
    public static final int new_series_seven_recycler_view = 2131297755;

    // aapt resource value: 0x7f0905dc
    public static final int new_series_station_layout = 2131297756;

    // aapt resource value: 0x7f0905dd
    public static final int new_series_text_layout = 2131297757;

    // aapt resource value: 0x7f0905de
    public static final int new_series_three_big_image = 2131297758;

    // aapt resource value: 0x7f0905df
    public static final int new_series_three_starname_text = 2131297759;

    // aapt resource value: 0x7f0905e0
    public static final int new_series_three_title_text = 2131297760;

    // aapt resource value: 0x7f0905e1
    public static final int new_series_two_title_text = 2131297761;

    // aapt resource value: 0x7f0905e2
    public static final int next_play_name = 2131297762;

    // aapt resource value: 0x7f0905e3
    public static final int next_play_time = 2131297763;

    // aapt resource value: 0x7f0905e5
    public static final int noState = 2131297765;

    // aapt resource value: 0x7f0905e6
    public static final int no_content_cover = 2131297766;

    // aapt resource value: 0x7f0905e8
    public static final int no_internet_layout = 2131297768;

    // aapt resource value: 0x7f0905e9
    public static final int none = 2131297769;

    // aapt resource value: 0x7f0905ea
    public static final int normal = 2131297770;

    // aapt resource value: 0x7f0905eb
    public static final int normal_view = 2131297771;

    // aapt resource value: 0x7f0905ec
    public static final int north = 2131297772;

    // aapt resource value: 0x7f0905ed
    public static final int notice_icon = 2131297773;

    // aapt resource value: 0x7f0905ee
    public static final int notice_title_tv = 2131297774;

    // aapt resource value: 0x7f0905ef
    public static final int notices_layout = 2131297775;

    // aapt resource value: 0x7f0905f4
    public static final int notification_background = 2131297780;

    // aapt resource value: 0x7f0905f5
    public static final int notification_large_icon1 = 2131297781;

    // aapt resource value: 0x7f0905f6
    public static final int notification_large_icon2 = 2131297782;

    // aapt resource value: 0x7f0905f8
    public static final int notification_main_column = 2131297784;

    // aapt resource value: 0x7f0905f9
    public static final int notification_main_column_container = 2131297785;

    // aapt resource value: 0x7f0905fb
    public static final int notification_text = 2131297787;

    // aapt resource value: 0x7f0905fc
    public static final int notification_title = 2131297788;

    // aapt resource value: 0x7f0905fd
    public static final int now_play_name = 2131297789;

    // aapt resource value: 0x7f0905fe
    public static final int now_play_time = 2131297790;

    // aapt resource value: 0x7f0905ff
    public static final int numIndicator = 2131297791;

    // aapt resource value: 0x7f090600
    public static final int numIndicatorInside = 2131297792;

    // aapt resource value: 0x7f090601
    public static final int number = 2131297793;

    // aapt resource value: 0x7f090602
    public static final int off = 2131297794;

    // aapt resource value: 0x7f090603
    public static final int ofp_progress = 2131297795;

    // aapt resource value: 0x7f090605
    public static final int on = 2131297797;

    // aapt resource value: 0x7f090606
    public static final int onAttachStateChangeListener = 2131297798;

    // aapt resource value: 0x7f090607
    public static final int onDateChanged = 2131297799;

    // aapt resource value: 0x7f09060d
    public static final int opration_progress = 2131297805;

    // aapt resource value: 0x7f09060e
    public static final int opration_progress_view = 2131297806;

    // aapt resource value: 0x7f09060f
    public static final int orientation_content_layout = 2131297807;

    // aapt resource value: 0x7f090611
    public static final int other = 2131297809;

    // aapt resource value: 0x7f090612
    public static final int ots_brower_pop_web = 2131297810;

    // aapt resource value: 0x7f090613
    public static final int ots_brower_pop_web_title = 2131297811;

    // aapt resource value: 0x7f090614
    public static final int ots_horizontal_brower_pop_web_progress = 2131297812;

    // aapt resource value: 0x7f090615
    public static final int ots_horizontal_brower_pop_web_title = 2131297813;

    // aapt resource value: 0x7f090616
    public static final int ots_mc_back_img = 2131297814;

    // aapt resource value: 0x7f090617
    public static final int ots_mc_contain = 2131297815;

    // aapt resource value: 0x7f090618
    public static final int ots_mc_download_iv = 2131297816;

    // aapt resource value: 0x7f090619
    public static final int ots_mc_download_progress = 2131297817;

    // aapt resource value: 0x7f09061a
    public static final int ots_mc_download_tv = 2131297818;

    // aapt resource value: 0x7f09061b
    public static final int ots_mc_download_value_precent_tv = 2131297819;

    // aapt resource value: 0x7f09061c
    public static final int ots_mc_download_value_tv = 2131297820;

    // aapt resource value: 0x7f09061d
    public static final int ots_mc_exit_message_tv = 2131297821;

    // aapt resource value: 0x7f09061e
    public static final int ots_mc_exit_no_btn = 2131297822;

    // aapt resource value: 0x7f09061f
    public static final int ots_mc_exit_title_tv = 2131297823;

    // aapt resource value: 0x7f090620
    public static final int ots_mc_exit_yes_btn = 2131297824;

    // aapt resource value: 0x7f090621
    public static final int ots_mc_flow_chat_view = 2131297825;

    // aapt resource value: 0x7f090622
    public static final int ots_mc_name = 2131297826;

    // aapt resource value: 0x7f090623
    public static final int ots_mc_result_wv = 2131297827;

    // aapt resource value: 0x7f090624
    public static final int ots_mc_video_iv = 2131297828;

    // aapt resource value: 0x7f090625
    public static final int ots_mc_video_tv = 2131297829;

    // aapt resource value: 0x7f090626
    public static final int ots_mc_video_value_precent_tv = 2131297830;

    // aapt resource value: 0x7f090627
    public static final int ots_mc_video_value_tv = 2131297831;

    // aapt resource value: 0x7f090628
    public static final int ots_mc_web_iv = 2131297832;

    // aapt resource value: 0x7f090629
    public static final int ots_mc_web_tv = 2131297833;

    // aapt resource value: 0x7f09062a
    public static final int ots_mc_web_value_precent_tv = 2131297834;

    // aapt resource value: 0x7f09062b
    public static final int ots_mc_web_value_tv = 2131297835;

    // aapt resource value: 0x7f09062c
    public static final int ots_mc_wifi_change_no_btn = 2131297836;

    // aapt resource value: 0x7f09062d
    public static final int ots_mc_wifi_change_yes_btn = 2131297837;

    // aapt resource value: 0x7f09062e
    public static final int ots_mc_wv = 2131297838;

    // aapt resource value: 0x7f09062f
    public static final int outline = 2131297839;

    // aapt resource value: 0x7f090630
    public static final int outward = 2131297840;

    // aapt resource value: 0x7f090632
    public static final int overlay_title = 2131297842;

    // aapt resource value: 0x7f090633
    public static final int overshoot = 2131297843;

    // aapt resource value: 0x7f090634
    public static final int ownWeb = 2131297844;

    // aapt resource value: 0x7f090635
    public static final int own_web = 2131297845;

    // aapt resource value: 0x7f090636
    public static final int packed = 2131297846;

    // aapt resource value: 0x7f090637
    public static final int parallax = 2131297847;

    // aapt resource value: 0x7f090638
    public static final int parent = 2131297848;

    // aapt resource value: 0x7f090639
    public static final int parentPanel = 2131297849;

    // aapt resource value: 0x7f09063a
    public static final int parentRelative = 2131297850;

    // aapt resource value: 0x7f09063b
    public static final int parent_matrix = 2131297851;

    // aapt resource value: 0x7f09063c
    public static final int pass = 2131297852;

    // aapt resource value: 0x7f09063d
    public static final int pass_llt = 2131297853;

    // aapt resource value: 0x7f09063e
    public static final int password_toggle = 2131297854;

    // aapt resource value: 0x7f09063f
    public static final int path = 2131297855;

    // aapt resource value: 0x7f090640
    public static final int pathRelative = 2131297856;

    // aapt resource value: 0x7f090641
    public static final int pause = 2131297857;

    // aapt resource value: 0x7f090642
    public static final int pause_ad_mark_text = 2131297858;

    // aapt resource value: 0x7f090643
    public static final int pause_img = 2131297859;

    // aapt resource value: 0x7f090644
    public static final int pause_rl = 2131297860;

    // aapt resource value: 0x7f090645
    public static final int pb_loading = 2131297861;

    // aapt resource value: 0x7f090646
    public static final int pb_loading_channel = 2131297862;

    // aapt resource value: 0x7f090647
    public static final int pb_loading_channels = 2131297863;

    // aapt resource value: 0x7f090648
    public static final int pb_loading_process = 2131297864;

    // aapt resource value: 0x7f090649
    public static final int pb_loading_station = 2131297865;

    // aapt resource value: 0x7f09064b
    public static final int per_txt = 2131297867;

    // aapt resource value: 0x7f09064c
    public static final int percent = 2131297868;

    // aapt resource value: 0x7f090650
    public static final int person = 2131297872;

    // aapt resource value: 0x7f090651
    public static final int phone_lt = 2131297873;

    // aapt resource value: 0x7f090653
    public static final int photoView = 2131297875;

    // aapt resource value: 0x7f090654
    public static final int pin = 2131297876;

    // aapt resource value: 0x7f090655
    public static final int play = 2131297877;

    // aapt resource value: 0x7f090656
    public static final int play_banner_btn = 2131297878;

    // aapt resource value: 0x7f090657
    public static final int play_banner_cover_image = 2131297879;

    // aapt resource value: 0x7f090658
    public static final int play_banner_description_text = 2131297880;

    // aapt resource value: 0x7f090659
    public static final int play_banner_twelve_btn = 2131297881;

    // aapt resource value: 0x7f09065a
    public static final int play_banner_twelve_cover_image = 2131297882;

    // aapt resource value: 0x7f09065b
    public static final int play_banner_twelve_description_text = 2131297883;

    // aapt resource value: 0x7f09065c
    public static final int play_banner_twelve_volume_switch = 2131297884;

    // aapt resource value: 0x7f09065d
    public static final int play_banner_twelve_widget = 2131297885;

    // aapt resource value: 0x7f09065e
    public static final int play_banner_twelve_widget_container = 2131297886;

    // aapt resource value: 0x7f09065f
    public static final int play_banner_volume_switch = 2131297887;

    // aapt resource value: 0x7f090660
    public static final int play_banner_widget = 2131297888;

    // aapt resource value: 0x7f090661
    public static final int play_banner_widget_container = 2131297889;

    // aapt resource value: 0x7f090662
    public static final int play_bottom_desc = 2131297890;

    // aapt resource value: 0x7f090663
    public static final int play_bottom_title = 2131297891;

    // aapt resource value: 0x7f090664
    public static final int play_feed_volume_switch = 2131297892;

    // aapt resource value: 0x7f090665
    public static final int play_item = 2131297893;

    // aapt resource value: 0x7f090666
    public static final int play_name_layout = 2131297894;

    // aapt resource value: 0x7f090667
    public static final int play_pause_icon = 2131297895;

    // aapt resource value: 0x7f090668
    public static final int player_billing = 2131297896;

    // aapt resource value: 0x7f090669
    public static final int player_binge_watching = 2131297897;

    // aapt resource value: 0x7f09066a
    public static final int player_binge_watching_ic = 2131297898;

    // aapt resource value: 0x7f09066b
    public static final int player_binge_watching_text = 2131297899;

    // aapt resource value: 0x7f09066c
    public static final int player_completed_billing = 2131297900;

    // aapt resource value: 0x7f09066d
    public static final int player_completed_binge_watching = 2131297901;

    // aapt resource value: 0x7f09066e
    public static final int player_completed_binge_watching_ic = 2131297902;

    // aapt resource value: 0x7f09066f
    public static final int player_completed_binge_watching_text = 2131297903;

    // aapt resource value: 0x7f090670
    public static final int player_completed_cover_small_image = 2131297904;

    // aapt resource value: 0x7f090671
    public static final int player_completed_cover_small_image_animator = 2131297905;

    // aapt resource value: 0x7f090672
    public static final int player_completed_description_bg = 2131297906;

    // aapt resource value: 0x7f090673
    public static final int player_completed_description_bg_overlay1 = 2131297907;

    // aapt resource value: 0x7f090674
    public static final int player_completed_description_bg_overlay2 = 2131297908;

    // aapt resource value: 0x7f090675
    public static final int player_completed_divide_line = 2131297909;

    // aapt resource value: 0x7f090676
    public static final int player_completed_goto_positive = 2131297910;

    // aapt resource value: 0x7f090677
    public static final int player_completed_group = 2131297911;

    // aapt resource value: 0x7f090678
    public static final int player_completed_introduction = 2131297912;

    // aapt resource value: 0x7f090679
    public static final int player_completed_introduction_prefix_image = 2131297913;

    // aapt resource value: 0x7f09067a
    public static final int player_completed_name = 2131297914;

    // aapt resource value: 0x7f09067b
    public static final int player_completed_name_container = 2131297915;

    // aapt resource value: 0x7f09067c
    public static final int player_completed_replay = 2131297916;

    // aapt resource value: 0x7f09067d
    public static final int player_completed_replay_icon = 2131297917;

    // aapt resource value: 0x7f09067e
    public static final int player_cover = 2131297918;

    // aapt resource value: 0x7f09067f
    public static final int player_description_bg = 2131297919;

    // aapt resource value: 0x7f090680
    public static final int player_name = 2131297920;

    // aapt resource value: 0x7f090681
    public static final int player_tip_container = 2131297921;

    // aapt resource value: 0x7f090682
    public static final int player_tip_container2 = 2131297922;

    // aapt resource value: 0x7f090683
    public static final int player_tv_right = 2131297923;

    // aapt resource value: 0x7f090684
    public static final int player_tv_right2 = 2131297924;

    // aapt resource value: 0x7f090685
    public static final int ploc = 2131297925;

    // aapt resource value: 0x7f090686
    public static final int popImg = 2131297926;

    // aapt resource value: 0x7f090687
    public static final int position = 2131297927;

    // aapt resource value: 0x7f090688
    public static final int positive = 2131297928;

    // aapt resource value: 0x7f090689
    public static final int postLayout = 2131297929;

    // aapt resource value: 0x7f09068b
    public static final int preview_image = 2131297931;

    // aapt resource value: 0x7f09068c
    public static final int preview_image_time = 2131297932;

    // aapt resource value: 0x7f09068e
    public static final int preview_seek_time = 2131297934;

    // aapt resource value: 0x7f09068f
    public static final int preview_show_layout = 2131297935;

    // aapt resource value: 0x7f090693
    public static final int pro = 2131297939;

    // aapt resource value: 0x7f090694
    public static final int program_container = 2131297940;

    // aapt resource value: 0x7f090695
    public static final int progress = 2131297941;

    // aapt resource value: 0x7f090696
    public static final int progressBar = 2131297942;

    // aapt resource value: 0x7f090697
    public static final int progressCircle = 2131297943;

    // aapt resource value: 0x7f090698
    public static final int progressParent = 2131297944;

    // aapt resource value: 0x7f090699
    public static final int progressView = 2131297945;

    // aapt resource value: 0x7f09069a
    public static final int progress_bar = 2131297946;

    // aapt resource value: 0x7f09069b
    public static final int progress_circular = 2131297947;

    // aapt resource value: 0x7f09069c
    public static final int progress_horizontal = 2131297948;

    // aapt resource value: 0x7f09069d
    public static final int progress_indicator = 2131297949;

    // aapt resource value: 0x7f0906a0
    public static final int progressbar_bg = 2131297952;

    // aapt resource value: 0x7f0906a1
    public static final int projection_select_rootView = 2131297953;

    // aapt resource value: 0x7f0906a2
    public static final int prompt = 2131297954;

    // aapt resource value: 0x7f0906a6
    public static final int pullRefreshLayout = 2131297958;

    // aapt resource value: 0x7f0906a7
    public static final int pullRefreshLayout_empty = 2131297959;

    // aapt resource value: 0x7f0906a8
    public static final int pull_down_done = 2131297960;

    // aapt resource value: 0x7f0906a9
    public static final int pull_down_loading = 2131297961;

    // aapt resource value: 0x7f0906aa
    public static final int pull_down_start = 2131297962;

    // aapt resource value: 0x7f0906ab
    public static final int pull_refresh_horizontal_line = 2131297963;

    // aapt resource value: 0x7f0906ac
    public static final int pull_refresh_layout = 2131297964;

    // aapt resource value: 0x7f0906ad
    public static final int pull_to_refresh_bottom_line = 2131297965;

    // aapt resource value: 0x7f0906ae
    public static final int pull_up_done = 2131297966;

    // aapt resource value: 0x7f0906af
    public static final int pull_up_loading = 2131297967;

    // aapt resource value: 0x7f0906b0
    public static final int pull_up_start = 2131297968;

    // aapt resource value: 0x7f0906b1
    public static final int push_big_bigtext_defaultView = 2131297969;

    // aapt resource value: 0x7f0906b2
    public static final int push_big_bigview_defaultView = 2131297970;

    // aapt resource value: 0x7f0906b3
    public static final int push_big_defaultView = 2131297971;

    // aapt resource value: 0x7f0906b4
    public static final int push_big_notification = 2131297972;

    // aapt resource value: 0x7f0906b5
    public static final int push_big_notification_content = 2131297973;

    // aapt resource value: 0x7f0906b6
    public static final int push_big_notification_date = 2131297974;

    // aapt resource value: 0x7f0906b7
    public static final int push_big_notification_icon = 2131297975;

    // aapt resource value: 0x7f0906b8
    public static final int push_big_notification_icon2 = 2131297976;

    // aapt resource value: 0x7f0906b9
    public static final int push_big_notification_title = 2131297977;

    // aapt resource value: 0x7f0906ba
    public static final int push_big_pic_default_Content = 2131297978;

    // aapt resource value: 0x7f0906bb
    public static final int push_big_text_notification_area = 2131297979;

    // aapt resource value: 0x7f0906bc
    public static final int push_pure_bigview_banner = 2131297980;

    // aapt resource value: 0x7f0906bd
    public static final int push_pure_bigview_expanded = 2131297981;

    // aapt resource value: 0x7f0906be
    public static final int push_pure_close = 2131297982;

    // aapt resource value: 0x7f0906bf
    public static final int radio = 2131297983;

    // aapt resource value: 0x7f0906c0
    public static final int radioBtnFamily = 2131297984;

    // aapt resource value: 0x7f0906c1
    public static final int radioBtnPersonal = 2131297985;

    // aapt resource value: 0x7f0906c2
    public static final int radioGroup = 2131297986;

    // aapt resource value: 0x7f0906c3
    public static final int rate_tip_text = 2131297987;

    // aapt resource value: 0x7f0906c4
    public static final int rate_tip_view = 2131297988;

    // aapt resource value: 0x7f0906c5
    public static final int ratingBar = 2131297989;

    // aapt resource value: 0x7f0906c7
    public static final int read = 2131297991;

    // aapt resource value: 0x7f0906cb
    public static final int rec_teams_ball = 2131297995;

    // aapt resource value: 0x7f0906ce
    public static final int recommend_feed_bottom_info = 2131297998;

    // aapt resource value: 0x7f0906cf
    public static final int recommend_feed_cover_image = 2131297999;

    // aapt resource value: 0x7f0906d0
    public static final int recommend_feed_description_text = 2131298000;

    // aapt resource value: 0x7f0906d1
    public static final int recommend_feed_play_btn = 2131298001;

    // aapt resource value: 0x7f0906d2
    public static final int recommend_feed_playing_widget = 2131298002;

    // aapt resource value: 0x7f0906d3
    public static final int recommend_feed_playing_widget_container = 2131298003;

    // aapt resource value: 0x7f0906d4
    public static final int recommend_feed_user_name_or_play_times = 2131298004;

    // aapt resource value: 0x7f0906d5
    public static final int recommend_feed_user_pic_or_play_icon = 2131298005;

    // aapt resource value: 0x7f0906d6
    public static final int recommend_feed_video_duration = 2131298006;

    // aapt resource value: 0x7f0906d7
    public static final int recommend_list = 2131298007;

    // aapt resource value: 0x7f0906d8
    public static final int recommend_recyclerview = 2131298008;

    // aapt resource value: 0x7f0906d9
    public static final int recommend_title_more = 2131298009;

    // aapt resource value: 0x7f0906da
    public static final int recommend_title_name = 2131298010;

    // aapt resource value: 0x7f0906db
    public static final int recommend_view = 2131298011;

    // aapt resource value: 0x7f0906dc
    public static final int rect = 2131298012;

    // aapt resource value: 0x7f0906dd
    public static final int rectangles = 2131298013;

    // aapt resource value: 0x7f0906de
    public static final int recycler = 2131298014;

    // aapt resource value: 0x7f0906df
    public static final int recyclerView = 2131298015;

    // aapt resource value: 0x7f0906e0
    public static final int recyclerViewCreate = 2131298016;

    // aapt resource value: 0x7f0906e1
    public static final int recyclerViewJoin = 2131298017;

    // aapt resource value: 0x7f0906e2
    public static final int recyclerViewMember = 2131298018;

    // aapt resource value: 0x7f0906e3
    public static final int recycler_view = 2131298019;

    // aapt resource value: 0x7f0906e4
    public static final int recycler_view_button = 2131298020;

    // aapt resource value: 0x7f0906e5
    public static final int recyclerview = 2131298021;

    // aapt resource value: 0x7f0906e6
    public static final int recyclerview_file_list = 2131298022;

    // aapt resource value: 0x7f0906e7
    public static final int recyclerview_path = 2131298023;

    // aapt resource value: 0x7f0906e9
    public static final int refresh_btn = 2131298025;

    // aapt resource value: 0x7f0906ea
    public static final int refresh_data_button = 2131298026;

    // aapt resource value: 0x7f0906eb
    public static final int refresh_iv = 2131298027;

    // aapt resource value: 0x7f0906ec
    public static final int refresh_layout = 2131298028;

    // aapt resource value: 0x7f0906ed
    public static final int refresh_status_textview = 2131298029;

    // aapt resource value: 0x7f0906ee
    public static final int refresh_tv = 2131298030;

    // aapt resource value: 0x7f0906ef
    public static final int region_text = 2131298031;

    // aapt resource value: 0x7f0906f0
    public static final int related_movie_list = 2131298032;

    // aapt resource value: 0x7f0906f1
    public static final int related_movie_panel = 2131298033;

    // aapt resource value: 0x7f0906f2
    public static final int related_tv_list = 2131298034;

    // aapt resource value: 0x7f0906f3
    public static final int related_tv_panel = 2131298035;

    // aapt resource value: 0x7f0906f4
    public static final int relative_layout = 2131298036;

    // aapt resource value: 0x7f0906f5
    public static final int relative_top = 2131298037;

    // aapt resource value: 0x7f0906f6
    public static final int repeat = 2131298038;

    // aapt resource value: 0x7f090700
    public static final int retry_btn_text_view = 2131298048;

    // aapt resource value: 0x7f090701
    public static final int retry_button = 2131298049;

    // aapt resource value: 0x7f090702
    public static final int retry_info_text = 2131298050;

    // aapt resource value: 0x7f090703
    public static final int reverseSawtooth = 2131298051;

    // aapt resource value: 0x7f090704
    public static final int right = 2131298052;

    // aapt resource value: 0x7f090706
    public static final int rightToLeft = 2131298054;

    // aapt resource value: 0x7f090708
    public static final int rightTv = 2131298056;

    // aapt resource value: 0x7f09070a
    public static final int right_click = 2131298058;

    // aapt resource value: 0x7f09070b
    public static final int right_expand_button = 2131298059;

    // aapt resource value: 0x7f09070c
    public static final int right_icon = 2131298060;

    // aapt resource value: 0x7f09070d
    public static final int right_side = 2131298061;

    // aapt resource value: 0x7f09070e
    public static final int right_to_left = 2131298062;

    // aapt resource value: 0x7f09070f
    public static final int rl = 2131298063;

    // aapt resource value: 0x7f090710
    public static final int rlTop = 2131298064;

    // aapt resource value: 0x7f090711
    public static final int rlView = 2131298065;

    // aapt resource value: 0x7f090712
    public static final int rl_add_to_other_album = 2131298066;

    // aapt resource value: 0x7f090713
    public static final int rl_album_head = 2131298067;

    // aapt resource value: 0x7f090714
    public static final int rl_bottom = 2131298068;

    // aapt resource value: 0x7f090715
    public static final int rl_bottom_control = 2131298069;

    // aapt resource value: 0x7f090716
    public static final int rl_bottom_control2 = 2131298070;

    // aapt resource value: 0x7f090718
    public static final int rl_center_control = 2131298072;

    // aapt resource value: 0x7f090719
    public static final int rl_channel_pop_view = 2131298073;

    // aapt resource value: 0x7f09071a
    public static final int rl_cloud_sms = 2131298074;

    // aapt resource value: 0x7f09071c
    public static final int rl_control = 2131298076;

    // aapt resource value: 0x7f09071d
    public static final int rl_control_seek = 2131298077;

    // aapt resource value: 0x7f09071e
    public static final int rl_date = 2131298078;

    // aapt resource value: 0x7f090720
    public static final int rl_episode_pop_view = 2131298080;

    // aapt resource value: 0x7f090721
    public static final int rl_error_page = 2131298081;

    // aapt resource value: 0x7f090724
    public static final int rl_image_backup_path = 2131298084;

    // aapt resource value: 0x7f090725
    public static final int rl_item = 2131298085;

    // aapt resource value: 0x7f090726
    public static final int rl_iv_container = 2131298086;

    // aapt resource value: 0x7f090727
    public static final int rl_layout_search = 2131298087;

    // aapt resource value: 0x7f090728
    public static final int rl_left_title = 2131298088;

    // aapt resource value: 0x7f090729
    public static final int rl_list = 2131298089;

    // aapt resource value: 0x7f09072a
    public static final int rl_loading = 2131298090;

    // aapt resource value: 0x7f09072b
    public static final int rl_lock_bottom_control = 2131298091;

    // aapt resource value: 0x7f09072c
    public static final int rl_magnification_pop_view = 2131298092;

    // aapt resource value: 0x7f09072d
    public static final int rl_manual_sync = 2131298093;

    // aapt resource value: 0x7f09072e
    public static final int rl_match_display_icon = 2131298094;

    // aapt resource value: 0x7f09072f
    public static final int rl_mg_video_root = 2131298095;

    // aapt resource value: 0x7f090730
    public static final int rl_more_pop_view = 2131298096;

    // aapt resource value: 0x7f090732
    public static final int rl_page = 2131298098;

    // aapt resource value: 0x7f090733
    public static final int rl_play_control = 2131298099;

    // aapt resource value: 0x7f090734
    public static final int rl_pop_right_control = 2131298100;

    // aapt resource value: 0x7f090737
    public static final int rl_rate_pop_view = 2131298103;

    // aapt resource value: 0x7f090738
    public static final int rl_recovery = 2131298104;

    // aapt resource value: 0x7f09073a
    public static final int rl_right = 2131298106;

    // aapt resource value: 0x7f09073b
    public static final int rl_root = 2131298107;

    // aapt resource value: 0x7f09073c
    public static final int rl_select_Directory = 2131298108;

    // aapt resource value: 0x7f09073d
    public static final int rl_station = 2131298109;

    // aapt resource value: 0x7f09073f
    public static final int rl_tips = 2131298111;

    // aapt resource value: 0x7f090740
    public static final int rl_title = 2131298112;

    // aapt resource value: 0x7f090741
    public static final int rl_title_indicator = 2131298113;

    // aapt resource value: 0x7f090742
    public static final int rl_top = 2131298114;

    // aapt resource value: 0x7f090743
    public static final int rl_top_control = 2131298115;

    // aapt resource value: 0x7f090745
    public static final int rl_video_backup_path = 2131298117;

    // aapt resource value: 0x7f090746
    public static final int rl_view_cloud_contact = 2131298118;

    // aapt resource value: 0x7f090749
    public static final int rl_wechat_file_backup_path = 2131298121;

    // aapt resource value: 0x7f09074a
    public static final int rlv_photo = 2131298122;

    // aapt resource value: 0x7f09074b
    public static final int root = 2131298123;

    // aapt resource value: 0x7f09074d
    public static final int root_ll = 2131298125;

    // aapt resource value: 0x7f09074e
    public static final int root_view = 2131298126;

    // aapt resource value: 0x7f090750
    public static final int round_rect = 2131298128;

    // aapt resource value: 0x7f090751
    public static final int rounded = 2131298129;

    // aapt resource value: 0x7f090752
    public static final int row_index_key = 2131298130;

    // aapt resource value: 0x7f090756
    public static final int rtl = 2131298134;

    // aapt resource value: 0x7f090757
    public static final int rv_album_list = 2131298135;

    // aapt resource value: 0x7f090758
    public static final int rv_channel_content = 2131298136;

    // aapt resource value: 0x7f09075a
    public static final int rv_edit_group_avatar = 2131298138;

    // aapt resource value: 0x7f09075b
    public static final int rv_group_member = 2131298139;

    // aapt resource value: 0x7f09075c
    public static final int rv_group_share_setting_group_member_grid_view_content = 2131298140;

    // aapt resource value: 0x7f09075e
    public static final int rv_program = 2131298142;

    // aapt resource value: 0x7f09075f
    public static final int rv_program_content = 2131298143;

    // aapt resource value: 0x7f090760
    public static final int rv_program_content_progressBar = 2131298144;

    // aapt resource value: 0x7f090762
    public static final int rv_station = 2131298146;

    // aapt resource value: 0x7f090763
    public static final int rv_station_content = 2131298147;

    // aapt resource value: 0x7f090764
    public static final int rv_template_module = 2131298148;

    // aapt resource value: 0x7f090765
    public static final int ry_family_main_album = 2131298149;

    // aapt resource value: 0x7f090766
    public static final int ry_family_main_file = 2131298150;

    // aapt resource value: 0x7f090767
    public static final int ry_root = 2131298151;

    // aapt resource value: 0x7f090768
    public static final int ry_trans_tab_download = 2131298152;

    // aapt resource value: 0x7f090769
    public static final int ry_trans_tab_upload = 2131298153;

    // aapt resource value: 0x7f09076e
    public static final int samll_buffering_loading_view = 2131298158;

    // aapt resource value: 0x7f09076f
    public static final int save_non_transition_alpha = 2131298159;

    // aapt resource value: 0x7f090770
    public static final int save_overlay_view = 2131298160;

    // aapt resource value: 0x7f090771
    public static final int save_to_file = 2131298161;

    // aapt resource value: 0x7f090772
    public static final int sawtooth = 2131298162;

    // aapt resource value: 0x7f090773
    public static final int sb_light = 2131298163;

    // aapt resource value: 0x7f090774
    public static final int sb_lock_seekbar = 2131298164;

    // aapt resource value: 0x7f090775
    public static final int sb_seekbar = 2131298165;

    // aapt resource value: 0x7f090776
    public static final int sb_volume = 2131298166;

    // aapt resource value: 0x7f090777
    public static final int scale = 2131298167;

    // aapt resource value: 0x7f090778
    public static final int scan = 2131298168;

    // aapt resource value: 0x7f09077a
    public static final int score_divider = 2131298170;

    // aapt resource value: 0x7f09077b
    public static final int score_horizontal_match_count = 2131298171;

    // aapt resource value: 0x7f09077c
    public static final int score_horizontal_match_recyclerview_layout = 2131298172;

    // aapt resource value: 0x7f09077d
    public static final int score_horizontal_match_time_layout = 2131298173;

    // aapt resource value: 0x7f09077e
    public static final int score_horizontal_match_time_text = 2131298174;

    // aapt resource value: 0x7f09077f
    public static final int score_horizontal_review_image = 2131298175;

    // aapt resource value: 0x7f090780
    public static final int score_horizontal_review_layout = 2131298176;

    // aapt resource value: 0x7f090781
    public static final int score_horizontal_review_text = 2131298177;

    // aapt resource value: 0x7f090782
    public static final int score_horizontal_team_image_left = 2131298178;

    // aapt resource value: 0x7f090783
    public static final int score_horizontal_team_image_right = 2131298179;

    // aapt resource value: 0x7f090784
    public static final int score_horizontal_team_left_layout = 2131298180;

    // aapt resource value: 0x7f090785
    public static final int score_horizontal_team_left_text_layout = 2131298181;

    // aapt resource value: 0x7f090786
    public static final int score_horizontal_team_match_layout = 2131298182;

    // aapt resource value: 0x7f090787
    public static final int score_horizontal_team_name_left = 2131298183;

    // aapt resource value: 0x7f090788
    public static final int score_horizontal_team_name_right = 2131298184;

    // aapt resource value: 0x7f090789
    public static final int score_horizontal_team_right_layout = 2131298185;

    // aapt resource value: 0x7f09078a
    public static final int score_horizontal_team_right_text_layout = 2131298186;

    // aapt resource value: 0x7f09078b
    public static final int score_horizontal_team_score_left = 2131298187;

    // aapt resource value: 0x7f09078c
    public static final int score_horizontal_team_score_right = 2131298188;

    // aapt resource value: 0x7f09078d
    public static final int score_horizontal_team_vs = 2131298189;

    // aapt resource value: 0x7f09078e
    public static final int score_horizontal_team_vs_layout = 2131298190;

    // aapt resource value: 0x7f09078f
    public static final int score_text = 2131298191;

    // aapt resource value: 0x7f090790
    public static final int score_use_ticket_image = 2131298192;

    // aapt resource value: 0x7f090791
    public static final int screen = 2131298193;

    // aapt resource value: 0x7f090792
    public static final int scroll = 2131298194;

    // aapt resource value: 0x7f090793
    public static final int scrollIndicatorDown = 2131298195;

    // aapt resource value: 0x7f090794
    public static final int scrollIndicatorUp = 2131298196;

    // aapt resource value: 0x7f090795
    public static final int scrollView = 2131298197;

    // aapt resource value: 0x7f090796
    public static final int scroll_layout = 2131298198;

    // aapt resource value: 0x7f090797
    public static final int scroll_view = 2131298199;

    // aapt resource value: 0x7f090798
    public static final int scrollable = 2131298200;

    // aapt resource value: 0x7f09079a
    public static final int search = 2131298202;

    // aapt resource value: 0x7f09079b
    public static final int searchBar = 2131298203;

    // aapt resource value: 0x7f09079c
    public static final int search_badge = 2131298204;

    // aapt resource value: 0x7f09079d
    public static final int search_bar = 2131298205;

    // aapt resource value: 0x7f09079e
    public static final int search_button = 2131298206;

    // aapt resource value: 0x7f0907a0
    public static final int search_close_btn = 2131298208;

    // aapt resource value: 0x7f0907a1
    public static final int search_edit_frame = 2131298209;

    // aapt resource value: 0x7f0907a2
    public static final int search_go_btn = 2131298210;

    // aapt resource value: 0x7f0907a4
    public static final int search_mag_icon = 2131298212;

    // aapt resource value: 0x7f0907a5
    public static final int search_plate = 2131298213;

    // aapt resource value: 0x7f0907a7
    public static final int search_src_text = 2131298215;

    // aapt resource value: 0x7f0907a8
    public static final int search_txt = 2131298216;

    // aapt resource value: 0x7f0907a9
    public static final int search_voice_btn = 2131298217;

    // aapt resource value: 0x7f0907aa
    public static final int second = 2131298218;

    // aapt resource value: 0x7f0907ac
    public static final int second_image = 2131298220;

    // aapt resource value: 0x7f0907af
    public static final int second_tips = 2131298223;

    // aapt resource value: 0x7f0907b0
    public static final int seekBar = 2131298224;

    // aapt resource value: 0x7f0907b1
    public static final int seekBarFamily = 2131298225;

    // aapt resource value: 0x7f0907b2
    public static final int seekBarPersonal = 2131298226;

    // aapt resource value: 0x7f0907b3
    public static final int seek_bar = 2131298227;

    // aapt resource value: 0x7f0907b4
    public static final int seekbar_sb = 2131298228;

    // aapt resource value: 0x7f0907b6
    public static final int sel_image_fl = 2131298230;

    // aapt resource value: 0x7f0907b7
    public static final int select_album_network_error = 2131298231;

    // aapt resource value: 0x7f0907b8
    public static final int select_dialog_listview = 2131298232;

    // aapt resource value: 0x7f0907b9
    public static final int selected = 2131298233;

    // aapt resource value: 0x7f0907ba
    public static final int selected_titleBar = 2131298234;

    // aapt resource value: 0x7f0907bb
    public static final int selected_title_bar = 2131298235;

    // aapt resource value: 0x7f0907bc
    public static final int selected_tv = 2131298236;

    // aapt resource value: 0x7f0907bd
    public static final int selection_type = 2131298237;

    // aapt resource value: 0x7f0907be
    public static final int service = 2131298238;

    // aapt resource value: 0x7f0907bf
    public static final int setting = 2131298239;

    // aapt resource value: 0x7f0907c0
    public static final int share = 2131298240;

    // aapt resource value: 0x7f0907c1
    public static final int sharedValueSet = 2131298241;

    // aapt resource value: 0x7f0907c2
    public static final int sharedValueUnset = 2131298242;

    // aapt resource value: 0x7f0907c3
    public static final int shortcut = 2131298243;

    // aapt resource value: 0x7f0907c4
    public static final int showCustom = 2131298244;

    // aapt resource value: 0x7f0907c5
    public static final int showHome = 2131298245;

    // aapt resource value: 0x7f0907c6
    public static final int showTitle = 2131298246;

    // aapt resource value: 0x7f0907c7
    public static final int show_detail_view = 2131298247;

    // aapt resource value: 0x7f0907c8
    public static final int show_horizontal_title_llll = 2131298248;

    // aapt resource value: 0x7f0907c9
    public static final int show_more = 2131298249;

    // aapt resource value: 0x7f0907ca
    public static final int show_vertical_title_ll = 2131298250;

    // aapt resource value: 0x7f0907cc
    public static final int sim = 2131298252;

    // aapt resource value: 0x7f0907cd
    public static final int sin = 2131298253;

    // aapt resource value: 0x7f0907ce
    public static final int single_image = 2131298254;

    // aapt resource value: 0x7f0907cf
    public static final int six_back_btn = 2131298255;

    // aapt resource value: 0x7f0907d0
    public static final int six_back_btn_banner_twelve = 2131298256;

    // aapt resource value: 0x7f0907d1
    public static final int six_back_btn_feed = 2131298257;

    // aapt resource value: 0x7f0907d2
    public static final int size_layout = 2131298258;

    // aapt resource value: 0x7f0907d3
    public static final int skin_iv = 2131298259;

    // aapt resource value: 0x7f0907d4
    public static final int skip = 2131298260;

    // aapt resource value: 0x7f0907d6
    public static final int skipped = 2131298262;

    // aapt resource value: 0x7f0907d8
    public static final int slide = 2131298264;

    // aapt resource value: 0x7f0907da
    public static final int slide_image_bgpic = 2131298266;

    // aapt resource value: 0x7f0907db
    public static final int slide_image_content = 2131298267;

    // aapt resource value: 0x7f0907dc
    public static final int slide_image_five_fl = 2131298268;

    // aapt resource value: 0x7f0907dd
    public static final int slide_image_four_bottom_left_update_time = 2131298269;

    // aapt resource value: 0x7f0907de
    public static final int slide_image_four_bottom_right_update_time = 2131298270;

    // aapt resource value: 0x7f0907df
    public static final int slide_image_four_button = 2131298271;

    // aapt resource value: 0x7f0907e0
    public static final int slide_image_four_image = 2131298272;

    // aapt resource value: 0x7f0907e1
    public static final int slide_image_four_iv_ticket_icon = 2131298273;

    // aapt resource value: 0x7f0907e2
    public static final int slide_image_four_line = 2131298274;

    // aapt resource value: 0x7f0907e3
    public static final int slide_image_four_subheading_text = 2131298275;

    // aapt resource value: 0x7f0907e4
    public static final int slide_image_four_title_layout = 2131298276;

    // aapt resource value: 0x7f0907e5
    public static final int slide_image_four_title_text = 2131298277;

    // aapt resource value: 0x7f0907e6
    public static final int slide_image_four_video_title_text = 2131298278;

    // aapt resource value: 0x7f0907e7
    public static final int slide_image_four_video_type_text = 2131298279;

    // aapt resource value: 0x7f0907e8
    public static final int slide_image_framlayout_layout = 2131298280;

    // aapt resource value: 0x7f0907e9
    public static final int slide_image_horizontal_image_bg = 2131298281;

    // aapt resource value: 0x7f0907ea
    public static final int slide_image_horizontal_layout = 2131298282;

    // aapt resource value: 0x7f0907eb
    public static final int slide_image_recycler_framlayout = 2131298283;

    // aapt resource value: 0x7f0907ec
    public static final int slide_image_recycler_layout = 2131298284;

    // aapt resource value: 0x7f0907ed
    public static final int slide_image_seven_bottom_left_update_time = 2131298285;

    // aapt resource value: 0x7f0907ee
    public static final int slide_image_seven_bottom_right_update_time = 2131298286;

    // aapt resource value: 0x7f0907ef
    public static final int slide_image_seven_image = 2131298287;

    // aapt resource value: 0x7f0907f0
    public static final int slide_image_seven_iv_ticket_icon = 2131298288;

    // aapt resource value: 0x7f0907f1
    public static final int slide_image_seven_subheading_text = 2131298289;

    // aapt resource value: 0x7f0907f2
    public static final int slide_image_seven_title_layout = 2131298290;

    // aapt resource value: 0x7f0907f3
    public static final int slide_image_seven_title_text = 2131298291;

    // aapt resource value: 0x7f0907f4
    public static final int slide_image_seven_video_title_text = 2131298292;

    // aapt resource value: 0x7f0907f5
    public static final int slide_image_seven_video_type_text = 2131298293;

    // aapt resource value: 0x7f0907f6
    public static final int slide_image_six_bottom_left_update_time = 2131298294;

    // aapt resource value: 0x7f0907f7
    public static final int slide_image_six_bottom_right_update_time = 2131298295;

    // aapt resource value: 0x7f0907f8
    public static final int slide_image_six_image = 2131298296;

    // aapt resource value: 0x7f0907f9
    public static final int slide_image_six_image_fl = 2131298297;

    // aapt resource value: 0x7f0907fa
    public static final int slide_image_six_iv_ticket_icon = 2131298298;

    // aapt resource value: 0x7f0907fb
    public static final int slide_image_six_video_date_text = 2131298299;

    // aapt resource value: 0x7f0907fc
    public static final int slide_image_six_video_title_text = 2131298300;

    // aapt resource value: 0x7f0907fd
    public static final int slide_image_six_video_type_text = 2131298301;

    // aapt resource value: 0x7f0907fe
    public static final int sliding_pane_detail_container = 2131298302;

    // aapt resource value: 0x7f0907ff
    public static final int sliding_pane_layout = 2131298303;

    // aapt resource value: 0x7f090801
    public static final int smail_video = 2131298305;

    // aapt resource value: 0x7f090802
    public static final int small_bottom_control = 2131298306;

    // aapt resource value: 0x7f090803
    public static final int small_buffering_loading_layout = 2131298307;

    // aapt resource value: 0x7f090805
    public static final int small_content = 2131298309;

    // aapt resource value: 0x7f090806
    public static final int small_fl_player = 2131298310;

    // aapt resource value: 0x7f090807
    public static final int small_fl_player_container = 2131298311;

    // aapt resource value: 0x7f090809
    public static final int small_imge = 2131298313;

    // aapt resource value: 0x7f09080a
    public static final int small_iv_full_screen = 2131298314;

    // aapt resource value: 0x7f09080b
    public static final int small_iv_play = 2131298315;

    // aapt resource value: 0x7f09080c
    public static final int small_logo = 2131298316;

    // aapt resource value: 0x7f09080d
    public static final int small_play = 2131298317;

    // aapt resource value: 0x7f09080e
    public static final int small_play_click_switch = 2131298318;

    // aapt resource value: 0x7f09080f
    public static final int small_play_free_alert = 2131298319;

    // aapt resource value: 0x7f090810
    public static final int small_preview_image_time = 2131298320;

    // aapt resource value: 0x7f090811
    public static final int small_preview_seek_time = 2131298321;

    // aapt resource value: 0x7f090812
    public static final int small_preview_show_layout = 2131298322;

    // aapt resource value: 0x7f090813
    public static final int small_sb_seekbar = 2131298323;

    // aapt resource value: 0x7f090814
    public static final int small_title = 2131298324;

    // aapt resource value: 0x7f090815
    public static final int small_tv_button_text = 2131298325;

    // aapt resource value: 0x7f090816
    public static final int small_tv_current_time = 2131298326;

    // aapt resource value: 0x7f090817
    public static final int small_tv_duration_time = 2131298327;

    // aapt resource value: 0x7f090818
    public static final int small_tv_icon_ok = 2131298328;

    // aapt resource value: 0x7f090819
    public static final int small_video_cover_image = 2131298329;

    // aapt resource value: 0x7f09081a
    public static final int small_video_list_bottom = 2131298330;

    // aapt resource value: 0x7f09081b
    public static final int small_video_list_image = 2131298331;

    // aapt resource value: 0x7f09081c
    public static final int small_video_list_left = 2131298332;

    // aapt resource value: 0x7f09081d
    public static final int small_video_list_replay = 2131298333;

    // aapt resource value: 0x7f09081e
    public static final int small_video_list_right = 2131298334;

    // aapt resource value: 0x7f09081f
    public static final int small_video_list_share = 2131298335;

    // aapt resource value: 0x7f090820
    public static final int small_video_list_top = 2131298336;

    // aapt resource value: 0x7f090821
    public static final int small_video_preview = 2131298337;

    // aapt resource value: 0x7f090822
    public static final int small_video_title = 2131298338;

    // aapt resource value: 0x7f090823
    public static final int smart_refresh = 2131298339;

    // aapt resource value: 0x7f090824
    public static final int smooth = 2131298340;

    // aapt resource value: 0x7f090825
    public static final int sms = 2131298341;

    // aapt resource value: 0x7f090826
    public static final int sms_icon = 2131298342;

    // aapt resource value: 0x7f090827
    public static final int sms_progress_text = 2131298343;

    // aapt resource value: 0x7f090828
    public static final int sms_restore_all = 2131298344;

    // aapt resource value: 0x7f090829
    public static final int sms_restore_all_layout = 2131298345;

    // aapt resource value: 0x7f09082a
    public static final int sms_restore_just_selected_layout = 2131298346;

    // aapt resource value: 0x7f09082b
    public static final int sms_withoutback = 2131298347;

    // aapt resource value: 0x7f09082c
    public static final int snackbar_action = 2131298348;

    // aapt resource value: 0x7f09082d
    public static final int snackbar_text = 2131298349;

    // aapt resource value: 0x7f09082e
    public static final int snap = 2131298350;

    // aapt resource value: 0x7f090830
    public static final int snap_cancel_image = 2131298352;

    // aapt resource value: 0x7f090831
    public static final int snap_image = 2131298353;

    // aapt resource value: 0x7f090832
    public static final int snap_save_image = 2131298354;

    // aapt resource value: 0x7f090833
    public static final int snap_shot_layout = 2131298355;

    // aapt resource value: 0x7f090838
    public static final int south = 2131298360;

    // aapt resource value: 0x7f090839
    public static final int space = 2131298361;

    // aapt resource value: 0x7f09083a
    public static final int spacer = 2131298362;

    // aapt resource value: 0x7f09083b
    public static final int special_effects_controller_view_tag = 2131298363;

    // aapt resource value: 0x7f09083d
    public static final int spin_kit = 2131298365;

    // aapt resource value: 0x7f09083f
    public static final int splash = 2131298367;

    // aapt resource value: 0x7f090840
    public static final int spline = 2131298368;

    // aapt resource value: 0x7f090841
    public static final int split_action_bar = 2131298369;

    // aapt resource value: 0x7f090842
    public static final int spread = 2131298370;

    // aapt resource value: 0x7f090843
    public static final int spread_inside = 2131298371;

    // aapt resource value: 0x7f090844
    public static final int spring = 2131298372;

    // aapt resource value: 0x7f090845
    public static final int square = 2131298373;

    // aapt resource value: 0x7f090846
    public static final int squareFrameLayout_item = 2131298374;

    // aapt resource value: 0x7f090847
    public static final int src_atop = 2131298375;

    // aapt resource value: 0x7f090848
    public static final int src_in = 2131298376;

    // aapt resource value: 0x7f090849
    public static final int src_over = 2131298377;

    // aapt resource value: 0x7f09084a
    public static final int srl_classics_arrow = 2131298378;

    // aapt resource value: 0x7f09084b
    public static final int srl_classics_center = 2131298379;

    // aapt resource value: 0x7f09084c
    public static final int srl_classics_progress = 2131298380;

    // aapt resource value: 0x7f09084d
    public static final int srl_classics_title = 2131298381;

    // aapt resource value: 0x7f09084e
    public static final int srl_classics_update = 2131298382;

    // aapt resource value: 0x7f09084f
    public static final int srl_tag = 2131298383;

    // aapt resource value: 0x7f090850
    public static final int stackLabelViewHistory = 2131298384;

    // aapt resource value: 0x7f090851
    public static final int staff_text = 2131298385;

    // aapt resource value: 0x7f090852
    public static final int standard = 2131298386;

    // aapt resource value: 0x7f090853
    public static final int star_icon = 2131298387;

    // aapt resource value: 0x7f090854
    public static final int star_image = 2131298388;

    // aapt resource value: 0x7f090855
    public static final int star_item_layout = 2131298389;

    // aapt resource value: 0x7f090856
    public static final int star_list = 2131298390;

    // aapt resource value: 0x7f090857
    public static final int star_name = 2131298391;

    // aapt resource value: 0x7f090858
    public static final int star_role = 2131298392;

    // aapt resource value: 0x7f090859
    public static final int start = 2131298393;

    // aapt resource value: 0x7f09085a
    public static final int startHorizontal = 2131298394;

    // aapt resource value: 0x7f09085b
    public static final int startToEnd = 2131298395;

    // aapt resource value: 0x7f09085c
    public static final int startVertical = 2131298396;

    // aapt resource value: 0x7f09085d
    public static final int start_test_btn = 2131298397;

    // aapt resource value: 0x7f09085e
    public static final int start_test_et = 2131298398;

    // aapt resource value: 0x7f09085f
    public static final int staticLayout = 2131298399;

    // aapt resource value: 0x7f090860
    public static final int staticPostLayout = 2131298400;

    // aapt resource value: 0x7f090861
    public static final int station_view = 2131298401;

    // aapt resource value: 0x7f090862
    public static final int statusLayout = 2131298402;

    // aapt resource value: 0x7f090863
    public static final int status_bar = 2131298403;

    // aapt resource value: 0x7f090864
    public static final int status_bar_latest_event_content = 2131298404;

    // aapt resource value: 0x7f090865
    public static final int status_layout = 2131298405;

    // aapt resource value: 0x7f090866
    public static final int status_text = 2131298406;

    // aapt resource value: 0x7f090867
    public static final int stop = 2131298407;

    // aapt resource value: 0x7f090869
    public static final int stretch = 2131298409;

    // aapt resource value: 0x7f09086a
    public static final int strike = 2131298410;

    // aapt resource value: 0x7f09086b
    public static final int submenuarrow = 2131298411;

    // aapt resource value: 0x7f09086c
    public static final int submit_area = 2131298412;

    // aapt resource value: 0x7f090874
    public static final int surfaceView = 2131298420;

    // aapt resource value: 0x7f090877
    public static final int sv_check = 2131298423;

    // aapt resource value: 0x7f090878
    public static final int sv_codec = 2131298424;

    // aapt resource value: 0x7f090879
    public static final int sv_media = 2131298425;

    // aapt resource value: 0x7f09087a
    public static final int sv_other = 2131298426;

    // aapt resource value: 0x7f09087f
    public static final int swi = 2131298431;

    // aapt resource value: 0x7f090880
    public static final int swipe_contain = 2131298432;

    // aapt resource value: 0x7f090881
    public static final int swipe_layout = 2131298433;

    // aapt resource value: 0x7f090883
    public static final int switch_allow_mobile_data_backup = 2131298435;

    // aapt resource value: 0x7f090884
    public static final int switch_auto_backup = 2131298436;

    // aapt resource value: 0x7f090885
    public static final int switch_view = 2131298437;

    // aapt resource value: 0x7f090886
    public static final int switching_fullScreen_icon = 2131298438;

    // aapt resource value: 0x7f090887
    public static final int sync = 2131298439;

    // aapt resource value: 0x7f090888
    public static final int tabIndicator = 2131298440;

    // aapt resource value: 0x7f090889
    public static final int tabLayout = 2131298441;

    // aapt resource value: 0x7f09088a
    public static final int tabMode = 2131298442;

    // aapt resource value: 0x7f09088b
    public static final int tab_layout = 2131298443;

    // aapt resource value: 0x7f09088c
    public static final int tablayout = 2131298444;

    // aapt resource value: 0x7f09088d
    public static final int tag_accessibility_actions = 2131298445;

    // aapt resource value: 0x7f09088e
    public static final int tag_accessibility_clickable_spans = 2131298446;

    // aapt resource value: 0x7f09088f
    public static final int tag_accessibility_heading = 2131298447;

    // aapt resource value: 0x7f090890
    public static final int tag_accessibility_pane_title = 2131298448;

    // aapt resource value: 0x7f090891
    public static final int tag_bg = 2131298449;

    // aapt resource value: 0x7f090892
    public static final int tag_glide = 2131298450;

    // aapt resource value: 0x7f090894
    public static final int tag_imageView_info = 2131298452;

    // aapt resource value: 0x7f090895
    public static final int tag_imageview_broder = 2131298453;

    // aapt resource value: 0x7f090896
    public static final int tag_on_apply_window_listener = 2131298454;

    // aapt resource value: 0x7f090897
    public static final int tag_on_receive_content_listener = 2131298455;

    // aapt resource value: 0x7f090898
    public static final int tag_on_receive_content_mime_types = 2131298456;

    // aapt resource value: 0x7f090899
    public static final int tag_screen_reader_focusable = 2131298457;

    // aapt resource value: 0x7f09089a
    public static final int tag_state_description = 2131298458;

    // aapt resource value: 0x7f09089b
    public static final int tag_text = 2131298459;

    // aapt resource value: 0x7f09089c
    public static final int tag_transition_group = 2131298460;

    // aapt resource value: 0x7f09089d
    public static final int tag_unhandled_key_event_manager = 2131298461;

    // aapt resource value: 0x7f09089e
    public static final int tag_unhandled_key_listeners = 2131298462;

    // aapt resource value: 0x7f09089f
    public static final int tag_videoview_bg = 2131298463;

    // aapt resource value: 0x7f0908a0
    public static final int tag_window_insets_animation_callback = 2131298464;

    // aapt resource value: 0x7f0908a1
    public static final int tb_add_to_album = 2131298465;

    // aapt resource value: 0x7f0908a2
    public static final int tb_album_detail = 2131298466;

    // aapt resource value: 0x7f0908a3
    public static final int tbs_file_reader = 2131298467;

    // aapt resource value: 0x7f0908a4
    public static final int tel_name = 2131298468;

    // aapt resource value: 0x7f0908a5
    public static final int test = 2131298469;

    // aapt resource value: 0x7f0908a7
    public static final int test_checkbox_android_button_tint = 2131298471;

    // aapt resource value: 0x7f0908a8
    public static final int test_checkbox_app_button_tint = 2131298472;

    // aapt resource value: 0x7f0908a9
    public static final int test_radiobutton_android_button_tint = 2131298473;

    // aapt resource value: 0x7f0908aa
    public static final int test_radiobutton_app_button_tint = 2131298474;

    // aapt resource value: 0x7f0908ab
    public static final int text = 2131298475;

    // aapt resource value: 0x7f0908ac
    public static final int text2 = 2131298476;

    // aapt resource value: 0x7f0908ae
    public static final int textSpacerNoButtons = 2131298478;

    // aapt resource value: 0x7f0908af
    public static final int textSpacerNoTitle = 2131298479;

    // aapt resource value: 0x7f0908b3
    public static final int textView1 = 2131298483;

    // aapt resource value: 0x7f0908b4
    public static final int textView10 = 2131298484;

    // aapt resource value: 0x7f0908b5
    public static final int textView16 = 2131298485;

    // aapt resource value: 0x7f0908bc
    public static final int textWatcher = 2131298492;

    // aapt resource value: 0x7f0908be
    public static final int text_foot_tip = 2131298494;

    // aapt resource value: 0x7f0908bf
    public static final int text_head_tip = 2131298495;

    // aapt resource value: 0x7f0908c0
    public static final int text_input_end_icon = 2131298496;

    // aapt resource value: 0x7f0908c1
    public static final int text_input_error_icon = 2131298497;

    // aapt resource value: 0x7f0908c2
    public static final int text_input_start_icon = 2131298498;

    // aapt resource value: 0x7f0908c3
    public static final int text_tip = 2131298499;

    // aapt resource value: 0x7f0908c4
    public static final int text_title = 2131298500;

    // aapt resource value: 0x7f0908c5
    public static final int textinput_counter = 2131298501;

    // aapt resource value: 0x7f0908c6
    public static final int textinput_error = 2131298502;

    // aapt resource value: 0x7f0908c7
    public static final int textinput_helper_text = 2131298503;

    // aapt resource value: 0x7f0908c8
    public static final int textinput_placeholder = 2131298504;

    // aapt resource value: 0x7f0908c9
    public static final int textinput_prefix_text = 2131298505;

    // aapt resource value: 0x7f0908ca
    public static final int textinput_suffix_text = 2131298506;

    // aapt resource value: 0x7f0908cc
    public static final int third_app_dl_progress_text = 2131298508;

    // aapt resource value: 0x7f0908cd
    public static final int third_app_dl_progressbar = 2131298509;

    // aapt resource value: 0x7f0908ce
    public static final int third_app_warn_text = 2131298510;

    // aapt resource value: 0x7f0908d0
    public static final int third_image = 2131298512;

    // aapt resource value: 0x7f0908d1
    public static final int third_image_layout = 2131298513;

    // aapt resource value: 0x7f0908d4
    public static final int three_minute_tips = 2131298516;

    // aapt resource value: 0x7f0908d6
    public static final int ticket_tag = 2131298518;

    // aapt resource value: 0x7f0908d7
    public static final int time = 2131298519;

    // aapt resource value: 0x7f0908d8
    public static final int time_cover_riv = 2131298520;

    // aapt resource value: 0x7f0908d9
    public static final int time_layout = 2131298521;

    // aapt resource value: 0x7f0908da
    public static final int time_layout_head = 2131298522;

    // aapt resource value: 0x7f0908dc
    public static final int time_video_iv = 2131298524;

    // aapt resource value: 0x7f0908dd
    public static final int timeline_footer_view = 2131298525;

    // aapt resource value: 0x7f0908de
    public static final int tip_empty_album_text1 = 2131298526;

    // aapt resource value: 0x7f0908df
    public static final int tip_empty_album_text2 = 2131298527;

    // aapt resource value: 0x7f0908e0
    public static final int tit = 2131298528;

    // aapt resource value: 0x7f0908e1
    public static final int title = 2131298529;

    // aapt resource value: 0x7f0908e2
    public static final int title1_text = 2131298530;

    // aapt resource value: 0x7f0908e3
    public static final int title2_text = 2131298531;

    // aapt resource value: 0x7f0908e4
    public static final int titleBar = 2131298532;

    // aapt resource value: 0x7f0908e5
    public static final int titleDividerNoCustom = 2131298533;

    // aapt resource value: 0x7f0908e6
    public static final int titleTxt = 2131298534;

    // aapt resource value: 0x7f0908e7
    public static final int titleView = 2131298535;

    // aapt resource value: 0x7f0908e9
    public static final int title_bar = 2131298537;

    // aapt resource value: 0x7f0908ea
    public static final int title_bigplayimgs = 2131298538;

    // aapt resource value: 0x7f0908eb
    public static final int title_container = 2131298539;

    // aapt resource value: 0x7f0908ed
    public static final int title_frame = 2131298541;

    // aapt resource value: 0x7f0908ee
    public static final int title_layout = 2131298542;

    // aapt resource value: 0x7f0908f0
    public static final int title_status = 2131298544;

    // aapt resource value: 0x7f0908f1
    public static final int title_template = 2131298545;

    // aapt resource value: 0x7f0908f2
    public static final int title_text = 2131298546;

    // aapt resource value: 0x7f0908f4
    public static final int titlebar = 2131298548;

    // aapt resource value: 0x7f0908f5
    public static final int tl_check = 2131298549;

    // aapt resource value: 0x7f0908f6
    public static final int tl_codec = 2131298550;

    // aapt resource value: 0x7f0908f7
    public static final int tl_media = 2131298551;

    // aapt resource value: 0x7f0908f8
    public static final int tl_other = 2131298552;

    // aapt resource value: 0x7f0908f9
    public static final int toast_message = 2131298553;

    // aapt resource value: 0x7f0908fb
    public static final int tones_tv_tip = 2131298555;

    // aapt resource value: 0x7f0908fc
    public static final int top = 2131298556;

    // aapt resource value: 0x7f0908fd
    public static final int topPanel = 2131298557;

    // aapt resource value: 0x7f0908fe
    public static final int top_bar = 2131298558;

    // aapt resource value: 0x7f0908ff
    public static final int top_bg = 2131298559;

    // aapt resource value: 0x7f090900
    public static final int top_btn = 2131298560;

    // aapt resource value: 0x7f090901
    public static final int top_img_container = 2131298561;

    // aapt resource value: 0x7f090902
    public static final int top_path_layout = 2131298562;

    // aapt resource value: 0x7f090903
    public static final int top_pic = 2131298563;

    // aapt resource value: 0x7f090904
    public static final int top_title_bar = 2131298564;

    // aapt resource value: 0x7f090905
    public static final int top_to_bottom = 2131298565;

    // aapt resource value: 0x7f090906
    public static final int top_video = 2131298566;

    // aapt resource value: 0x7f09090a
    public static final int touch_outside = 2131298570;

    // aapt resource value: 0x7f09090b
    public static final int trailer_item = 2131298571;

    // aapt resource value: 0x7f09090c
    public static final int trailer_list = 2131298572;

    // aapt resource value: 0x7f09090d
    public static final int trailer_view = 2131298573;

    // aapt resource value: 0x7f090910
    public static final int transition_current_scene = 2131298576;

    // aapt resource value: 0x7f090911
    public static final int transition_layout_save = 2131298577;

    // aapt resource value: 0x7f090912
    public static final int transition_position = 2131298578;

    // aapt resource value: 0x7f090913
    public static final int transition_scene_layoutid_cache = 2131298579;

    // aapt resource value: 0x7f090914
    public static final int transition_transform = 2131298580;

    // aapt resource value: 0x7f090915
    public static final int triangle = 2131298581;

    // aapt resource value: 0x7f090916
    public static final int ttb_family_main = 2131298582;

    // aapt resource value: 0x7f090918
    public static final int tv = 2131298584;

    // aapt resource value: 0x7f090919
    public static final int tvAccount = 2131298585;

    // aapt resource value: 0x7f09091a
    public static final int tvAll = 2131298586;

    // aapt resource value: 0x7f09091b
    public static final int tvCenterState = 2131298587;

    // aapt resource value: 0x7f09091c
    public static final int tvCount = 2131298588;

    // aapt resource value: 0x7f09091d
    public static final int tvCreate = 2131298589;

    // aapt resource value: 0x7f09091e
    public static final int tvCreateFamily = 2131298590;

    // aapt resource value: 0x7f09091f
    public static final int tvDelete = 2131298591;

    // aapt resource value: 0x7f090920
    public static final int tvDesc = 2131298592;

    // aapt resource value: 0x7f090921
    public static final int tvDownload = 2131298593;

    // aapt resource value: 0x7f090922
    public static final int tvEdit = 2131298594;

    // aapt resource value: 0x7f090923
    public static final int tvExit = 2131298595;

    // aapt resource value: 0x7f090924
    public static final int tvFamilyCount = 2131298596;

    // aapt resource value: 0x7f090925
    public static final int tvFamilyName = 2131298597;

    // aapt resource value: 0x7f090926
    public static final int tvFamilyNameLabel = 2131298598;

    // aapt resource value: 0x7f090927
    public static final int tvHigh = 2131298599;

    // aapt resource value: 0x7f090928
    public static final int tvLabel = 2131298600;

    // aapt resource value: 0x7f090929
    public static final int tvLeft = 2131298601;

    // aapt resource value: 0x7f09092a
    public static final int tvLoading = 2131298602;

    // aapt resource value: 0x7f09092b
    public static final int tvLook = 2131298603;

    // aapt resource value: 0x7f09092c
    public static final int tvMember = 2131298604;

    // aapt resource value: 0x7f09092d
    public static final int tvMenu = 2131298605;

    // aapt resource value: 0x7f09092e
    public static final int tvMenu1 = 2131298606;

    // aapt resource value: 0x7f09092f
    public static final int tvName = 2131298607;

    // aapt resource value: 0x7f090930
    public static final int tvNet = 2131298608;

    // aapt resource value: 0x7f090931
    public static final int tvNickname = 2131298609;

    // aapt resource value: 0x7f090932
    public static final int tvNicknameLabel = 2131298610;

    // aapt resource value: 0x7f090933
    public static final int tvNormal = 2131298611;

    // aapt resource value: 0x7f090934
    public static final int tvPersonal = 2131298612;

    // aapt resource value: 0x7f090935
    public static final int tvPersonalCount = 2131298613;

    // aapt resource value: 0x7f090936
    public static final int tvProgress = 2131298614;

    // aapt resource value: 0x7f090937
    public static final int tvRight = 2131298615;

    // aapt resource value: 0x7f090938
    public static final int tvSMS = 2131298616;

    // aapt resource value: 0x7f090939
    public static final int tvSettings = 2131298617;

    // aapt resource value: 0x7f09093a
    public static final int tvSpace = 2131298618;

    // aapt resource value: 0x7f09093b
    public static final int tvState = 2131298619;

    // aapt resource value: 0x7f09093c
    public static final int tvSuper = 2131298620;

    // aapt resource value: 0x7f09093d
    public static final int tvSwithTV = 2131298621;

    // aapt resource value: 0x7f09093e
    public static final int tvTVLabel = 2131298622;

    // aapt resource value: 0x7f09093f
    public static final int tvTip = 2131298623;

    // aapt resource value: 0x7f090940
    public static final int tvTitle = 2131298624;

    // aapt resource value: 0x7f090941
    public static final int tvTitleSize = 2131298625;

    // aapt resource value: 0x7f090942
    public static final int tvWeChat = 2131298626;

    // aapt resource value: 0x7f090944
    public static final int tv_action = 2131298628;

    // aapt resource value: 0x7f090946
    public static final int tv_addition = 2131298630;

    // aapt resource value: 0x7f090948
    public static final int tv_again = 2131298632;

    // aapt resource value: 0x7f090949
    public static final int tv_agreement = 2131298633;

    // aapt resource value: 0x7f09094a
    public static final int tv_album_head_add = 2131298634;

    // aapt resource value: 0x7f09094b
    public static final int tv_album_head_title = 2131298635;

    // aapt resource value: 0x7f09094c
    public static final int tv_album_status = 2131298636;

    // aapt resource value: 0x7f09094d
    public static final int tv_album_title = 2131298637;

    // aapt resource value: 0x7f09094e
    public static final int tv_all = 2131298638;

    // aapt resource value: 0x7f090951
    public static final int tv_backup = 2131298641;

    // aapt resource value: 0x7f090952
    public static final int tv_backup_contact = 2131298642;

    // aapt resource value: 0x7f090953
    public static final int tv_backup_flow_tip = 2131298643;

    // aapt resource value: 0x7f090954
    public static final int tv_backup_image_speed = 2131298644;

    // aapt resource value: 0x7f090955
    public static final int tv_backup_image_speed_info = 2131298645;

    // aapt resource value: 0x7f090956
    public static final int tv_backup_status_tip = 2131298646;

    // aapt resource value: 0x7f090957
    public static final int tv_backuping = 2131298647;

    // aapt resource value: 0x7f090958
    public static final int tv_bar1 = 2131298648;

    // aapt resource value: 0x7f090959
    public static final int tv_bar2 = 2131298649;

    // aapt resource value: 0x7f09095a
    public static final int tv_bar_first_tv = 2131298650;

    // aapt resource value: 0x7f09095b
    public static final int tv_base_bottom_title = 2131298651;

    // aapt resource value: 0x7f09095d
    public static final int tv_brightness = 2131298653;

    // aapt resource value: 0x7f09095e
    public static final int tv_btm_tips = 2131298654;

    // aapt resource value: 0x7f09095f
    public static final int tv_btn_sms = 2131298655;

    // aapt resource value: 0x7f090961
    public static final int tv_button_text = 2131298657;

    // aapt resource value: 0x7f090962
    public static final int tv_cancel = 2131298658;

    // aapt resource value: 0x7f090963
    public static final int tv_cancel_backup_contact = 2131298659;

    // aapt resource value: 0x7f090964
    public static final int tv_cancel_recover_contact = 2131298660;

    // aapt resource value: 0x7f090965
    public static final int tv_check = 2131298661;

    // aapt resource value: 0x7f090966
    public static final int tv_choose = 2131298662;

    // aapt resource value: 0x7f090967
    public static final int tv_choose_cloud_path = 2131298663;

    // aapt resource value: 0x7f090969
    public static final int tv_click_to_retry = 2131298665;

    // aapt resource value: 0x7f09096a
    public static final int tv_close = 2131298666;

    // aapt resource value: 0x7f09096b
    public static final int tv_close_lable = 2131298667;

    // aapt resource value: 0x7f09096c
    public static final int tv_clouds_cancel = 2131298668;

    // aapt resource value: 0x7f09096d
    public static final int tv_clouds_open = 2131298669;

    // aapt resource value: 0x7f09096e
    public static final int tv_collect = 2131298670;

    // aapt resource value: 0x7f09096f
    public static final int tv_come_or_from = 2131298671;

    // aapt resource value: 0x7f090970
    public static final int tv_comment = 2131298672;

    // aapt resource value: 0x7f090971
    public static final int tv_contact_name = 2131298673;

    // aapt resource value: 0x7f090972
    public static final int tv_content = 2131298674;

    // aapt resource value: 0x7f090973
    public static final int tv_content_name = 2131298675;

    // aapt resource value: 0x7f090974
    public static final int tv_count = 2131298676;

    // aapt resource value: 0x7f090975
    public static final int tv_countDown = 2131298677;

    // aapt resource value: 0x7f090976
    public static final int tv_countdown = 2131298678;

    // aapt resource value: 0x7f090977
    public static final int tv_cp = 2131298679;

    // aapt resource value: 0x7f090979
    public static final int tv_current_progress = 2131298681;

    // aapt resource value: 0x7f09097a
    public static final int tv_current_time = 2131298682;

    // aapt resource value: 0x7f09097b
    public static final int tv_date = 2131298683;

    // aapt resource value: 0x7f09097c
    public static final int tv_date_and_time = 2131298684;

    // aapt resource value: 0x7f09097d
    public static final int tv_desc = 2131298685;

    // aapt resource value: 0x7f09097e
    public static final int tv_dialog_text = 2131298686;

    // aapt resource value: 0x7f09097f
    public static final int tv_dialog_tips = 2131298687;

    // aapt resource value: 0x7f090980
    public static final int tv_dialog_tips_path = 2131298688;

    // aapt resource value: 0x7f090981
    public static final int tv_dir_path = 2131298689;

    // aapt resource value: 0x7f090982
    public static final int tv_discovery_search = 2131298690;

    // aapt resource value: 0x7f090984
    public static final int tv_download = 2131298692;

    // aapt resource value: 0x7f090989
    public static final int tv_duration = 2131298697;

    // aapt resource value: 0x7f09098a
    public static final int tv_duration_time = 2131298698;

    // aapt resource value: 0x7f09098b
    public static final int tv_empty_tip = 2131298699;

    // aapt resource value: 0x7f09098c
    public static final int tv_empty_tips = 2131298700;

    // aapt resource value: 0x7f09098e
    public static final int tv_end_play_desc = 2131298702;

    // aapt resource value: 0x7f09098f
    public static final int tv_end_trial_tip = 2131298703;

    // aapt resource value: 0x7f090990
    public static final int tv_end_trial_tip2 = 2131298704;

    // aapt resource value: 0x7f090991
    public static final int tv_endtime = 2131298705;

    // aapt resource value: 0x7f090992
    public static final int tv_error = 2131298706;

    // aapt resource value: 0x7f090993
    public static final int tv_error_code_tips = 2131298707;

    // aapt resource value: 0x7f090994
    public static final int tv_error_item1 = 2131298708;

    // aapt resource value: 0x7f090995
    public static final int tv_error_item2 = 2131298709;

    // aapt resource value: 0x7f090996
    public static final int tv_error_item3 = 2131298710;

    // aapt resource value: 0x7f090997
    public static final int tv_error_msg = 2131298711;

    // aapt resource value: 0x7f090998
    public static final int tv_fail_info = 2131298712;

    // aapt resource value: 0x7f090999
    public static final int tv_failed_content = 2131298713;

    // aapt resource value: 0x7f09099a
    public static final int tv_failed_title = 2131298714;

    // aapt resource value: 0x7f09099b
    public static final int tv_family_main_file = 2131298715;

    // aapt resource value: 0x7f09099c
    public static final int tv_family_main_photo = 2131298716;

    // aapt resource value: 0x7f09099d
    public static final int tv_family_preview = 2131298717;

    // aapt resource value: 0x7f09099e
    public static final int tv_family_upload = 2131298718;

    // aapt resource value: 0x7f09099f
    public static final int tv_file_name = 2131298719;

    // aapt resource value: 0x7f0909a0
    public static final int tv_first_char_hint = 2131298720;

    // aapt resource value: 0x7f0909a1
    public static final int tv_flow_use = 2131298721;

    // aapt resource value: 0x7f0909a2
    public static final int tv_footer_view = 2131298722;

    // aapt resource value: 0x7f0909a3
    public static final int tv_free_flow_img_tip = 2131298723;

    // aapt resource value: 0x7f0909a7
    public static final int tv_group_name = 2131298727;

    // aapt resource value: 0x7f0909a8
    public static final int tv_group_setting = 2131298728;

    // aapt resource value: 0x7f0909a9
    public static final int tv_group_share_manage_member_count = 2131298729;

    // aapt resource value: 0x7f0909aa
    public static final int tv_group_share_setting_group_member_grid_view_invite_more = 2131298730;

    // aapt resource value: 0x7f0909ab
    public static final int tv_group_share_setting_group_member_grid_view_member_name = 2131298731;

    // aapt resource value: 0x7f0909ac
    public static final int tv_group_share_setting_group_member_grid_view_title = 2131298732;

    // aapt resource value: 0x7f0909ad
    public static final int tv_group_share_setting_group_name = 2131298733;

    // aapt resource value: 0x7f0909ae
    public static final int tv_group_share_setting_member_supervisor_invite_friends = 2131298734;

    // aapt resource value: 0x7f0909af
    public static final int tv_group_share_setting_member_supervisor_item_member_description = 2131298735;

    // aapt resource value: 0x7f0909b0
    public static final int tv_group_share_setting_member_supervisor_item_member_name = 2131298736;

    // aapt resource value: 0x7f0909b1
    public static final int tv_group_share_setting_my_name = 2131298737;

    // aapt resource value: 0x7f0909b2
    public static final int tv_group_share_setting_quit = 2131298738;

    // aapt resource value: 0x7f0909b3
    public static final int tv_has_read = 2131298739;

    // aapt resource value: 0x7f0909b4
    public static final int tv_header_title = 2131298740;

    // aapt resource value: 0x7f0909b5
    public static final int tv_hint = 2131298741;

    // aapt resource value: 0x7f0909b8
    public static final int tv_icon_ok = 2131298744;

    // aapt resource value: 0x7f0909b9
    public static final int tv_image_backup_title = 2131298745;

    // aapt resource value: 0x7f0909ba
    public static final int tv_image_backup_title2 = 2131298746;

    // aapt resource value: 0x7f0909bb
    public static final int tv_info = 2131298747;

    // aapt resource value: 0x7f0909bd
    public static final int tv_introduction = 2131298749;

    // aapt resource value: 0x7f0909be
    public static final int tv_item_name = 2131298750;

    // aapt resource value: 0x7f0909bf
    public static final int tv_item_size = 2131298751;

    // aapt resource value: 0x7f0909c0
    public static final int tv_item_time = 2131298752;

    // aapt resource value: 0x7f0909c2
    public static final int tv_lable = 2131298754;

    // aapt resource value: 0x7f0909c4
    public static final int tv_left_title = 2131298756;

    // aapt resource value: 0x7f0909c8
    public static final int tv_line1 = 2131298760;

    // aapt resource value: 0x7f0909c9
    public static final int tv_line2 = 2131298761;

    // aapt resource value: 0x7f0909ca
    public static final int tv_line3 = 2131298762;

    // aapt resource value: 0x7f0909cb
    public static final int tv_list = 2131298763;

    // aapt resource value: 0x7f0909cc
    public static final int tv_loading = 2131298764;

    // aapt resource value: 0x7f0909cd
    public static final int tv_loading_ring = 2131298765;

    // aapt resource value: 0x7f0909ce
    public static final int tv_local_unsync_contact = 2131298766;

    // aapt resource value: 0x7f0909cf
    public static final int tv_local_unsync_contact_count = 2131298767;

    // aapt resource value: 0x7f0909d1
    public static final int tv_login = 2131298769;

    // aapt resource value: 0x7f0909d3
    public static final int tv_magnification = 2131298771;

    // aapt resource value: 0x7f0909d4
    public static final int tv_magnification_name = 2131298772;

    // aapt resource value: 0x7f0909d5
    public static final int tv_main_title = 2131298773;

    // aapt resource value: 0x7f0909d9
    public static final int tv_message = 2131298777;

    // aapt resource value: 0x7f0909db
    public static final int tv_millis = 2131298779;

    // aapt resource value: 0x7f0909dc
    public static final int tv_mini_text = 2131298780;

    // aapt resource value: 0x7f0909dd
    public static final int tv_more = 2131298781;

    // aapt resource value: 0x7f0909de
    public static final int tv_move = 2131298782;

    // aapt resource value: 0x7f0909e0
    public static final int tv_music_date = 2131298784;

    // aapt resource value: 0x7f0909e1
    public static final int tv_name = 2131298785;

    // aapt resource value: 0x7f0909e2
    public static final int tv_name_sort = 2131298786;

    // aapt resource value: 0x7f0909e3
    public static final int tv_net_setting_entry_tips = 2131298787;

    // aapt resource value: 0x7f0909e4
    public static final int tv_network_tips = 2131298788;

    // aapt resource value: 0x7f0909e7
    public static final int tv_num_Securities = 2131298791;

    // aapt resource value: 0x7f0909e8
    public static final int tv_num_tip = 2131298792;

    // aapt resource value: 0x7f0909e9
    public static final int tv_num_title = 2131298793;

    // aapt resource value: 0x7f0909ea
    public static final int tv_open = 2131298794;

    // aapt resource value: 0x7f0909eb
    public static final int tv_open_cloud = 2131298795;

    // aapt resource value: 0x7f0909ec
    public static final int tv_open_file_name = 2131298796;

    // aapt resource value: 0x7f0909ed
    public static final int tv_open_other_app = 2131298797;

    // aapt resource value: 0x7f0909ee
    public static final int tv_open_use_other = 2131298798;

    // aapt resource value: 0x7f0909ef
    public static final int tv_open_vip = 2131298799;

    // aapt resource value: 0x7f0909f0
    public static final int tv_order = 2131298800;

    // aapt resource value: 0x7f0909f3
    public static final int tv_path = 2131298803;

    // aapt resource value: 0x7f0909f4
    public static final int tv_path_name = 2131298804;

    // aapt resource value: 0x7f0909f6
    public static final int tv_pay_status = 2131298806;

    // aapt resource value: 0x7f0909f9
    public static final int tv_phonenumber = 2131298809;

    // aapt resource value: 0x7f0909fa
    public static final int tv_phonenumber_count = 2131298810;

    // aapt resource value: 0x7f0909fb
    public static final int tv_play_event = 2131298811;

    // aapt resource value: 0x7f0909fc
    public static final int tv_playcontent = 2131298812;

    // aapt resource value: 0x7f090a02
    public static final int tv_program = 2131298818;

    // aapt resource value: 0x7f090a03
    public static final int tv_progress = 2131298819;

    // aapt resource value: 0x7f090a04
    public static final int tv_prompt = 2131298820;

    // aapt resource value: 0x7f090a08
    public static final int tv_rate = 2131298824;

    // aapt resource value: 0x7f090a09
    public static final int tv_rate_name = 2131298825;

    // aapt resource value: 0x7f090a0a
    public static final int tv_recover_contact = 2131298826;

    // aapt resource value: 0x7f090a0c
    public static final int tv_reload = 2131298828;

    // aapt resource value: 0x7f090a0f
    public static final int tv_request_fail_desc = 2131298831;

    // aapt resource value: 0x7f090a12
    public static final int tv_scale_btn = 2131298834;

    // aapt resource value: 0x7f090a13
    public static final int tv_scale_mode = 2131298835;

    // aapt resource value: 0x7f090a15
    public static final int tv_search_cancel = 2131298837;

    // aapt resource value: 0x7f090a16
    public static final int tv_search_history = 2131298838;

    // aapt resource value: 0x7f090a17
    public static final int tv_search_hot = 2131298839;

    // aapt resource value: 0x7f090a18
    public static final int tv_second_web_title = 2131298840;

    // aapt resource value: 0x7f090a19
    public static final int tv_secret = 2131298841;

    // aapt resource value: 0x7f090a1b
    public static final int tv_select = 2131298843;

    // aapt resource value: 0x7f090a1c
    public static final int tv_share_friend = 2131298844;

    // aapt resource value: 0x7f090a1d
    public static final int tv_share_location = 2131298845;

    // aapt resource value: 0x7f090a1f
    public static final int tv_size = 2131298847;

    // aapt resource value: 0x7f090a21
    public static final int tv_sort_by = 2131298849;

    // aapt resource value: 0x7f090a22
    public static final int tv_speed_1_25x = 2131298850;

    // aapt resource value: 0x7f090a23
    public static final int tv_speed_1_5x = 2131298851;

    // aapt resource value: 0x7f090a24
    public static final int tv_speed_1x = 2131298852;

    // aapt resource value: 0x7f090a25
    public static final int tv_speed_2x = 2131298853;

    // aapt resource value: 0x7f090a27
    public static final int tv_starttime = 2131298855;

    // aapt resource value: 0x7f090a29
    public static final int tv_status = 2131298857;

    // aapt resource value: 0x7f090a2b
    public static final int tv_sub_title = 2131298859;

    // aapt resource value: 0x7f090a2c
    public static final int tv_subtitle = 2131298860;

    // aapt resource value: 0x7f090a2e
    public static final int tv_sure = 2131298862;

    // aapt resource value: 0x7f090a2f
    public static final int tv_synced_contact = 2131298863;

    // aapt resource value: 0x7f090a30
    public static final int tv_synced_contact_count = 2131298864;

    // aapt resource value: 0x7f090a33
    public static final int tv_task_count = 2131298867;

    // aapt resource value: 0x7f090a34
    public static final int tv_task_group_title = 2131298868;

    // aapt resource value: 0x7f090a35
    public static final int tv_tasks_pause_or_start = 2131298869;

    // aapt resource value: 0x7f090a36
    public static final int tv_team_day = 2131298870;

    // aapt resource value: 0x7f090a37
    public static final int tv_team_detail = 2131298871;

    // aapt resource value: 0x7f090a38
    public static final int tv_team_detail3 = 2131298872;

    // aapt resource value: 0x7f090a39
    public static final int tv_team_name = 2131298873;

    // aapt resource value: 0x7f090a3a
    public static final int tv_team_name2 = 2131298874;

    // aapt resource value: 0x7f090a3b
    public static final int tv_team_score = 2131298875;

    // aapt resource value: 0x7f090a3c
    public static final int tv_team_score2 = 2131298876;

    // aapt resource value: 0x7f090a3d
    public static final int tv_team_time = 2131298877;

    // aapt resource value: 0x7f090a3f
    public static final int tv_time = 2131298879;

    // aapt resource value: 0x7f090a40
    public static final int tv_time_15 = 2131298880;

    // aapt resource value: 0x7f090a41
    public static final int tv_time_20 = 2131298881;

    // aapt resource value: 0x7f090a42
    public static final int tv_time_60 = 2131298882;

    // aapt resource value: 0x7f090a43
    public static final int tv_time_normal = 2131298883;

    // aapt resource value: 0x7f090a44
    public static final int tv_time_sort = 2131298884;

    // aapt resource value: 0x7f090a45
    public static final int tv_time_title = 2131298885;

    // aapt resource value: 0x7f090a46
    public static final int tv_timeout = 2131298886;

    // aapt resource value: 0x7f090a47
    public static final int tv_timer = 2131298887;

    // aapt resource value: 0x7f090a48
    public static final int tv_tip = 2131298888;

    // aapt resource value: 0x7f090a49
    public static final int tv_tip_create = 2131298889;

    // aapt resource value: 0x7f090a4a
    public static final int tv_tip_empty_album = 2131298890;

    // aapt resource value: 0x7f090a4b
    public static final int tv_tip_location = 2131298891;

    // aapt resource value: 0x7f090a4c
    public static final int tv_tip_path = 2131298892;

    // aapt resource value: 0x7f090a4d
    public static final int tv_tip_upload_left = 2131298893;

    // aapt resource value: 0x7f090a4e
    public static final int tv_tip_upload_path = 2131298894;

    // aapt resource value: 0x7f090a4f
    public static final int tv_tip_upload_right = 2131298895;

    // aapt resource value: 0x7f090a50
    public static final int tv_tips = 2131298896;

    // aapt resource value: 0x7f090a51
    public static final int tv_title = 2131298897;

    // aapt resource value: 0x7f090a52
    public static final int tv_top_tips = 2131298898;

    // aapt resource value: 0x7f090a53
    public static final int tv_trans_download = 2131298899;

    // aapt resource value: 0x7f090a54
    public static final int tv_trans_upload = 2131298900;

    // aapt resource value: 0x7f090a55
    public static final int tv_transfer_date = 2131298901;

    // aapt resource value: 0x7f090a56
    public static final int tv_transfer_finish_size = 2131298902;

    // aapt resource value: 0x7f090a57
    public static final int tv_transfer_percent = 2131298903;

    // aapt resource value: 0x7f090a58
    public static final int tv_transfer_status = 2131298904;

    // aapt resource value: 0x7f090a5c
    public static final int tv_update_info = 2131298908;

    // aapt resource value: 0x7f090a5f
    public static final int tv_upload = 2131298911;

    // aapt resource value: 0x7f090a60
    public static final int tv_upload_select_count = 2131298912;

    // aapt resource value: 0x7f090a61
    public static final int tv_upload_select_name = 2131298913;

    // aapt resource value: 0x7f090a62
    public static final int tv_version = 2131298914;

    // aapt resource value: 0x7f090a64
    public static final int tv_vip = 2131298916;

    // aapt resource value: 0x7f090a69
    public static final int tv_voice = 2131298921;

    // aapt resource value: 0x7f090a6a
    public static final int tv_volume = 2131298922;

    // aapt resource value: 0x7f090a6c
    public static final int tv_wechat_backup_manual_tip = 2131298924;

    // aapt resource value: 0x7f090a6d
    public static final int tv_widget_back = 2131298925;

    // aapt resource value: 0x7f090a6e
    public static final int tv_widget_count = 2131298926;

    // aapt resource value: 0x7f090a6f
    public static final int tv_widget_left = 2131298927;

    // aapt resource value: 0x7f090a70
    public static final int tv_widget_right = 2131298928;

    // aapt resource value: 0x7f090a71
    public static final int tv_widget_title = 2131298929;

    // aapt resource value: 0x7f090a74
    public static final int txt = 2131298932;

    // aapt resource value: 0x7f090a75
    public static final int txt_label = 2131298933;

    // aapt resource value: 0x7f090a76
    public static final int type_cover = 2131298934;

    // aapt resource value: 0x7f090a77
    public static final int type_merge = 2131298935;

    // aapt resource value: 0x7f090a78
    public static final int type_text = 2131298936;

    // aapt resource value: 0x7f090a79
    public static final int unchecked = 2131298937;

    // aapt resource value: 0x7f090a7a
    public static final int underline = 2131298938;

    // aapt resource value: 0x7f090a7b
    public static final int uniform = 2131298939;

    // aapt resource value: 0x7f090a7c
    public static final int unlabeled = 2131298940;

    // aapt resource value: 0x7f090a7f
    public static final int up = 2131298943;

    // aapt resource value: 0x7f090a80
    public static final int update_left = 2131298944;

    // aapt resource value: 0x7f090a81
    public static final int update_time = 2131298945;

    // aapt resource value: 0x7f090a83
    public static final int upush_notification1 = 2131298947;

    // aapt resource value: 0x7f090a84
    public static final int upush_notification2 = 2131298948;

    // aapt resource value: 0x7f090a85
    public static final int url_request_error_back_key = 2131298949;

    // aapt resource value: 0x7f090a86
    public static final int url_request_error_back_key_banner_twelve = 2131298950;

    // aapt resource value: 0x7f090a87
    public static final int url_request_error_layout = 2131298951;

    // aapt resource value: 0x7f090a88
    public static final int url_request_error_layout_banner_twelve = 2131298952;

    // aapt resource value: 0x7f090a89
    public static final int url_request_error_tip = 2131298953;

    // aapt resource value: 0x7f090a8a
    public static final int url_request_error_tip_banner_twelve = 2131298954;

    // aapt resource value: 0x7f090a8b
    public static final int useLogo = 2131298955;

    // aapt resource value: 0x7f090a8c
    public static final int user_img = 2131298956;

    // aapt resource value: 0x7f090a8d
    public static final int userinfo_view = 2131298957;

    // aapt resource value: 0x7f090a8e
    public static final int vDivider1 = 2131298958;

    // aapt resource value: 0x7f090a8f
    public static final int v_download_line = 2131298959;

    // aapt resource value: 0x7f090a90
    public static final int v_family_main_file_line = 2131298960;

    // aapt resource value: 0x7f090a91
    public static final int v_family_main_photo_line = 2131298961;

    // aapt resource value: 0x7f090a92
    public static final int v_line = 2131298962;

    // aapt resource value: 0x7f090a93
    public static final int v_line_station = 2131298963;

    // aapt resource value: 0x7f090a94
    public static final int v_upload_line = 2131298964;

    // aapt resource value: 0x7f090a95
    public static final int value = 2131298965;

    // aapt resource value: 0x7f090a98
    public static final int version_layout = 2131298968;

    // aapt resource value: 0x7f090a99
    public static final int version_textview = 2131298969;

    // aapt resource value: 0x7f090a9b
    public static final int vertical = 2131298971;

    // aapt resource value: 0x7f090a9c
    public static final int vertical_divide_line = 2131298972;

    // aapt resource value: 0x7f090a9d
    public static final int vertical_line = 2131298973;

    // aapt resource value: 0x7f090a9e
    public static final int vertical_only = 2131298974;

    // aapt resource value: 0x7f090a9f
    public static final int vertical_seekbar = 2131298975;

    // aapt resource value: 0x7f090aa0
    public static final int vf_card_view = 2131298976;

    // aapt resource value: 0x7f090aa1
    public static final int video = 2131298977;

    // aapt resource value: 0x7f090aa2
    public static final int videoView = 2131298978;

    // aapt resource value: 0x7f090aa3
    public static final int video_3D = 2131298979;

    // aapt resource value: 0x7f090aa4
    public static final int video_3D_switcher = 2131298980;

    // aapt resource value: 0x7f090aa5
    public static final int video_3D_switcher_layout = 2131298981;

    // aapt resource value: 0x7f090aa6
    public static final int video_container = 2131298982;

    // aapt resource value: 0x7f090aa8
    public static final int video_default = 2131298984;

    // aapt resource value: 0x7f090aa9
    public static final int video_flag_center = 2131298985;

    // aapt resource value: 0x7f090aaa
    public static final int video_flag_iv = 2131298986;

    // aapt resource value: 0x7f090aab
    public static final int video_fullView = 2131298987;

    // aapt resource value: 0x7f090aac
    public static final int video_gorgeous = 2131298988;

    // aapt resource value: 0x7f090aad
    public static final int video_history = 2131298989;

    // aapt resource value: 0x7f090aae
    public static final int video_item_list = 2131298990;

    // aapt resource value: 0x7f090aaf
    public static final int video_iv_back = 2131298991;

    // aapt resource value: 0x7f090ab1
    public static final int video_login_button = 2131298993;

    // aapt resource value: 0x7f090ab2
    public static final int video_logout_desc = 2131298994;

    // aapt resource value: 0x7f090ab3
    public static final int video_mdv_cover = 2131298995;

    // aapt resource value: 0x7f090ab4
    public static final int video_pause_ad = 2131298996;

    // aapt resource value: 0x7f090ab5
    public static final int video_pause_ad_close = 2131298997;

    // aapt resource value: 0x7f090ab6
    public static final int video_pause_ad_pic = 2131298998;

    // aapt resource value: 0x7f090ab7
    public static final int video_player = 2131298999;

    // aapt resource value: 0x7f090ab8
    public static final int video_preview = 2131299000;

    // aapt resource value: 0x7f090ab9
    public static final int video_retry_button = 2131299001;

    // aapt resource value: 0x7f090aba
    public static final int video_retry_button_banner_twelve = 2131299002;

    // aapt resource value: 0x7f090abb
    public static final int video_retry_button_feed = 2131299003;

    // aapt resource value: 0x7f090abc
    public static final int video_rewatch_button = 2131299004;

    // aapt resource value: 0x7f090abd
    public static final int video_ring_ad_bg = 2131299005;

    // aapt resource value: 0x7f090abe
    public static final int video_ring_ad_delete = 2131299006;

    // aapt resource value: 0x7f090abf
    public static final int video_ring_title_icon = 2131299007;

    // aapt resource value: 0x7f090ac0
    public static final int video_ring_title_more = 2131299008;

    // aapt resource value: 0x7f090ac1
    public static final int video_ring_title_more_iv = 2131299009;

    // aapt resource value: 0x7f090ac2
    public static final int video_ring_title_more_tv = 2131299010;

    // aapt resource value: 0x7f090ac3
    public static final int video_ring_title_title = 2131299011;

    // aapt resource value: 0x7f090ac4
    public static final int video_sharpen_seek_bar = 2131299012;

    // aapt resource value: 0x7f090ac5
    public static final int video_sharpen_txt = 2131299013;

    // aapt resource value: 0x7f090ac6
    public static final int video_sharpen_value = 2131299014;

    // aapt resource value: 0x7f090ac7
    public static final int video_size_text = 2131299015;

    // aapt resource value: 0x7f090ac8
    public static final int video_soft = 2131299016;

    // aapt resource value: 0x7f090ac9
    public static final int video_type_text = 2131299017;

    // aapt resource value: 0x7f090aca
    public static final int video_view = 2131299018;

    // aapt resource value: 0x7f090acb
    public static final int video_webview = 2131299019;

    // aapt resource value: 0x7f090acc
    public static final int viewPage = 2131299020;

    // aapt resource value: 0x7f090acd
    public static final int viewPager = 2131299021;

    // aapt resource value: 0x7f090ace
    public static final int viewSpace = 2131299022;

    // aapt resource value: 0x7f090acf
    public static final int view_bg = 2131299023;

    // aapt resource value: 0x7f090ad1
    public static final int view_count_text = 2131299025;

    // aapt resource value: 0x7f090ad3
    public static final int view_divide = 2131299027;

    // aapt resource value: 0x7f090ad4
    public static final int view_divider = 2131299028;

    // aapt resource value: 0x7f090ad9
    public static final int view_line = 2131299033;

    // aapt resource value: 0x7f090adc
    public static final int view_offset_helper = 2131299036;

    // aapt resource value: 0x7f090add
    public static final int view_order = 2131299037;

    // aapt resource value: 0x7f090ade
    public static final int view_page = 2131299038;

    // aapt resource value: 0x7f090adf
    public static final int view_pager = 2131299039;

    // aapt resource value: 0x7f090ae0
    public static final int view_placeholder = 2131299040;

    // aapt resource value: 0x7f090ae1
    public static final int view_red_point = 2131299041;

    // aapt resource value: 0x7f090ae2
    public static final int view_stroke = 2131299042;

    // aapt resource value: 0x7f090ae3
    public static final int view_transition = 2131299043;

    // aapt resource value: 0x7f090ae4
    public static final int view_tree_lifecycle_owner = 2131299044;

    // aapt resource value: 0x7f090ae5
    public static final int view_tree_saved_state_registry_owner = 2131299045;

    // aapt resource value: 0x7f090ae6
    public static final int view_tree_view_model_store_owner = 2131299046;

    // aapt resource value: 0x7f090aea
    public static final int vip_tag = 2131299050;

    // aapt resource value: 0x7f090aeb
    public static final int vip_tag_left = 2131299051;

    // aapt resource value: 0x7f090aec
    public static final int visible = 2131299052;

    // aapt resource value: 0x7f090aed
    public static final int visible_removing_fragment_view_tag = 2131299053;

    // aapt resource value: 0x7f090aee
    public static final int volume_image_tip = 2131299054;

    // aapt resource value: 0x7f090aef
    public static final int volume_progressbar = 2131299055;

    // aapt resource value: 0x7f090af0
    public static final int vp = 2131299056;

    // aapt resource value: 0x7f090af1
    public static final int vp_channel_content = 2131299057;

    // aapt resource value: 0x7f090af2
    public static final int vp_family_main = 2131299058;

    // aapt resource value: 0x7f090af3
    public static final int vp_main = 2131299059;

    // aapt resource value: 0x7f090af5
    public static final int vp_trans_manager = 2131299061;

    // aapt resource value: 0x7f090af6
    public static final int vr = 2131299062;

    // aapt resource value: 0x7f090af7
    public static final int web = 2131299063;

    // aapt resource value: 0x7f090af8
    public static final int webView = 2131299064;

    // aapt resource value: 0x7f090af9
    public static final int web_discovery_fragm = 2131299065;

    // aapt resource value: 0x7f090afb
    public static final int web_search = 2131299067;

    // aapt resource value: 0x7f090afc
    public static final int web_second = 2131299068;

    // aapt resource value: 0x7f090afd
    public static final int web_view = 2131299069;

    // aapt resource value: 0x7f090afe
    public static final int web_view_layout = 2131299070;

    // aapt resource value: 0x7f090b00
    public static final int webview = 2131299072;

    // aapt resource value: 0x7f090b01
    public static final int wechat = 2131299073;

    // aapt resource value: 0x7f090b02
    public static final int wechat_back = 2131299074;

    // aapt resource value: 0x7f090b03
    public static final int wechat_icon = 2131299075;

    // aapt resource value: 0x7f090b04
    public static final int wechat_progress_text = 2131299076;

    // aapt resource value: 0x7f090b05
    public static final int wechat_withoutback = 2131299077;

    // aapt resource value: 0x7f090b06
    public static final int welcome_layout = 2131299078;

    // aapt resource value: 0x7f090b07
    public static final int west = 2131299079;

    // aapt resource value: 0x7f090b0c
    public static final int widget_divider = 2131299084;

    // aapt resource value: 0x7f090b0d
    public static final int widget_item_container = 2131299085;

    // aapt resource value: 0x7f090b0e
    public static final int widgets_list_container = 2131299086;

    // aapt resource value: 0x7f090b0f
    public static final int width = 2131299087;

    // aapt resource value: 0x7f090b10
    public static final int windowmill_loading = 2131299088;

    // aapt resource value: 0x7f090b11
    public static final int withText = 2131299089;

    // aapt resource value: 0x7f090b12
    public static final int withinBounds = 2131299090;

    // aapt resource value: 0x7f090b13
    public static final int worm = 2131299091;

    // aapt resource value: 0x7f090b14
    public static final int wrap = 2131299092;

    // aapt resource value: 0x7f090b15
    public static final int wrap_content = 2131299093;

    // aapt resource value: 0x7f090b16
    public static final int wrap_content_constrained = 2131299094;

    // aapt resource value: 0x7f090b17
    public static final int xTablayout_item = 2131299095;

    // aapt resource value: 0x7f090b18
    public static final int x_left = 2131299096;

    // aapt resource value: 0x7f090b19
    public static final int x_right = 2131299097;

    // aapt resource value: 0x7f090b1a
    public static final int xbanner_pointId = 2131299098;

    // aapt resource value: 0x7f090b1b
    public static final int year_text = 2131299099;

    // aapt resource value: 0x7f090b1c
    public static final int zero_corner_chip = 2131299100;

    // aapt resource value: 0x7f090b1e
    public static final int zxingview = 2131299102;

}

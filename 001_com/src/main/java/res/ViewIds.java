/*
 * Holds named int constants whose values rise strictly in declaration order, with the names sorted
 * as strings. Every value is therefore distinct, and any int matches at most one name here. Most
 * fields are compile-time constants that javac copies into the classes reading them, so changing a
 * value has no effect there until those classes are recompiled. iv_loading and tv_tips are instead
 * blank finals assigned in the static initializer, so they are read from this class at run time
 * and cannot serve as switch case labels.
 */
package res;

/**
 * The class is final and every member is static, so it carries no instance state; the implicit
 * public constructor still exists.
 */
public final class ViewIds {
    /**
     * Holds the smallest value in the class.
     */
    public static final int accessibility_action_clickable_span = 2131296306;

    /**
     * The 32 custom action names, _0 through _31, take consecutive values from 2131296307 to
     * 2131296338 in the string order of their names. So _10 follows _1, and the numeric suffix
     * does not predict the value: _2 is _0 plus 12, not plus 2.
     */
    public static final int accessibility_custom_action_0 = 2131296307;

    public static final int accessibility_custom_action_1 = 2131296308;

    public static final int accessibility_custom_action_10 = 2131296309;

    public static final int accessibility_custom_action_11 = 2131296310;

    public static final int accessibility_custom_action_12 = 2131296311;

    public static final int accessibility_custom_action_13 = 2131296312;

    public static final int accessibility_custom_action_14 = 2131296313;

    public static final int accessibility_custom_action_15 = 2131296314;

    public static final int accessibility_custom_action_16 = 2131296315;

    public static final int accessibility_custom_action_17 = 2131296316;

    public static final int accessibility_custom_action_18 = 2131296317;

    public static final int accessibility_custom_action_19 = 2131296318;

    public static final int accessibility_custom_action_2 = 2131296319;

    public static final int accessibility_custom_action_20 = 2131296320;

    public static final int accessibility_custom_action_21 = 2131296321;

    public static final int accessibility_custom_action_22 = 2131296322;

    public static final int accessibility_custom_action_23 = 2131296323;

    public static final int accessibility_custom_action_24 = 2131296324;

    public static final int accessibility_custom_action_25 = 2131296325;

    public static final int accessibility_custom_action_26 = 2131296326;

    public static final int accessibility_custom_action_27 = 2131296327;

    public static final int accessibility_custom_action_28 = 2131296328;

    public static final int accessibility_custom_action_29 = 2131296329;

    /**
     * _3 comes after _29 for the same reason, and its value 2131296330 is _0 plus 23.
     */
    public static final int accessibility_custom_action_3 = 2131296330;

    public static final int accessibility_custom_action_30 = 2131296331;

    public static final int accessibility_custom_action_31 = 2131296332;

    public static final int accessibility_custom_action_4 = 2131296333;

    public static final int accessibility_custom_action_5 = 2131296334;

    public static final int accessibility_custom_action_6 = 2131296335;

    public static final int accessibility_custom_action_7 = 2131296336;

    public static final int accessibility_custom_action_8 = 2131296337;

    public static final int accessibility_custom_action_9 = 2131296338;

    /**
     * From action_bar to activity_chooser_view_content, nineteen names take the consecutive values
     * 2131296364 through 2131296382. The run begins 26 above the last custom action.
     */
    public static final int action_bar = 2131296364;

    public static final int action_bar_activity_content = 2131296365;

    public static final int action_bar_container = 2131296366;

    public static final int action_bar_root = 2131296367;

    public static final int action_bar_spinner = 2131296368;

    public static final int action_bar_subtitle = 2131296369;

    public static final int action_bar_title = 2131296370;

    public static final int action_container = 2131296371;

    public static final int action_context_bar = 2131296372;

    public static final int action_divider = 2131296373;

    public static final int action_image = 2131296374;

    public static final int action_menu_divider = 2131296375;

    public static final int action_menu_presenter = 2131296376;

    public static final int action_mode_bar = 2131296377;

    public static final int action_mode_bar_stub = 2131296378;

    public static final int action_mode_close_button = 2131296379;

    public static final int action_text = 2131296380;

    public static final int actions = 2131296381;

    public static final int activity_chooser_view_content = 2131296382;

    /**
     * From here the values are no longer consecutive: add is 2131296418 and alertTitle 2131296420,
     * leaving 2131296419 unused in this class.
     */
    public static final int add = 2131296418;

    public static final int alertTitle = 2131296420;

    public static final int async = 2131296460;

    public static final int blocking = 2131296520;

    public static final int bottom = 2131296525;

    public static final int buttonPanel = 2131296596;

    public static final int checkbox = 2131296658;

    public static final int checked = 2131296659;

    public static final int chronometer = 2131296665;

    public static final int content = 2131296759;

    public static final int contentPanel = 2131296762;

    public static final int custom = 2131296788;

    public static final int customPanel = 2131296789;

    public static final int decor_content_parent = 2131296797;

    public static final int default_activity_button = 2131296799;

    public static final int dialog_button = 2131296812;

    public static final int edit_query = 2131296859;

    public static final int end = 2131296878;

    public static final int expand_activities_button = 2131296934;

    public static final int expanded_menu = 2131296944;

    public static final int forever = 2131297002;

    public static final int glide_custom_view_target_tag = 2131297024;

    public static final int group_divider = 2131297035;

    public static final int home = 2131297060;

    public static final int icon = 2131297082;

    public static final int icon_group = 2131297084;

    public static final int image = 2131297090;

    public static final int info = 2131297153;

    public static final int italic = 2131297165;

    /**
     * Blank final with no initializer here, so the static block must assign it exactly once or the
     * class does not compile. Its value 2131297276 still fits the ascending order between italic
     * and left.
     */
    public static final int iv_loading;

    public static final int left = 2131297437;

    public static final int line1 = 2131297463;

    public static final int line3 = 2131297464;

    public static final int listMode = 2131297471;

    public static final int list_item = 2131297472;

    public static final int message = 2131297653;

    public static final int multiply = 2131297719;

    public static final int none = 2131297769;

    public static final int normal = 2131297770;

    public static final int notification_background = 2131297780;

    public static final int notification_main_column = 2131297784;

    public static final int notification_main_column_container = 2131297785;

    public static final int off = 2131297794;

    public static final int on = 2131297797;

    public static final int parentPanel = 2131297849;

    public static final int progress_circular = 2131297947;

    public static final int progress_horizontal = 2131297948;

    public static final int radio = 2131297983;

    /**
     * right, right_icon and right_side are 2131298052, 2131298060 and 2131298061; only the last
     * two are adjacent.
     */
    public static final int right = 2131298052;

    public static final int right_icon = 2131298060;

    public static final int right_side = 2131298061;

    /**
     * screen is 2131298193, and the three scroll names after it take 2131298195 through
     * 2131298197.
     */
    public static final int screen = 2131298193;

    public static final int scrollIndicatorDown = 2131298195;

    public static final int scrollIndicatorUp = 2131298196;

    public static final int scrollView = 2131298197;

    /**
     * The ten search names span 2131298204 to 2131298217, with gaps at 207, 211, 214 and 216 in
     * the last three digits, so neighbours here do not always differ by one.
     */
    public static final int search_badge = 2131298204;

    public static final int search_bar = 2131298205;

    public static final int search_button = 2131298206;

    public static final int search_close_btn = 2131298208;

    public static final int search_edit_frame = 2131298209;

    public static final int search_go_btn = 2131298210;

    public static final int search_mag_icon = 2131298212;

    public static final int search_plate = 2131298213;

    public static final int search_src_text = 2131298215;

    public static final int search_voice_btn = 2131298217;

    public static final int select_dialog_listview = 2131298232;

    public static final int shortcut = 2131298243;

    public static final int spacer = 2131298362;

    public static final int split_action_bar = 2131298369;

    /**
     * The three src names are consecutive, from 2131298375 to 2131298377.
     */
    public static final int src_atop = 2131298375;

    public static final int src_in = 2131298376;

    public static final int src_over = 2131298377;

    public static final int start = 2131298393;

    public static final int submenuarrow = 2131298411;

    public static final int submit_area = 2131298412;

    public static final int tabMode = 2131298442;

    /**
     * The four tag_accessibility names are consecutive, from 2131298445 to 2131298448.
     * tag_screen_reader_focusable then jumps to 2131298457, and the last three tag names run from
     * 2131298460 to 2131298462.
     */
    public static final int tag_accessibility_actions = 2131298445;

    public static final int tag_accessibility_clickable_spans = 2131298446;

    public static final int tag_accessibility_heading = 2131298447;

    public static final int tag_accessibility_pane_title = 2131298448;

    public static final int tag_screen_reader_focusable = 2131298457;

    public static final int tag_transition_group = 2131298460;

    public static final int tag_unhandled_key_event_manager = 2131298461;

    public static final int tag_unhandled_key_listeners = 2131298462;

    public static final int text = 2131298475;

    public static final int text2 = 2131298476;

    public static final int textSpacerNoButtons = 2131298478;

    public static final int textSpacerNoTitle = 2131298479;

    public static final int time = 2131298519;

    public static final int title = 2131298529;

    public static final int titleDividerNoCustom = 2131298533;

    public static final int title_template = 2131298545;

    public static final int top = 2131298556;

    public static final int topPanel = 2131298557;

    /**
     * Blank final like iv_loading; its value 2131298896 places it between topPanel and unchecked
     * in the ascending order.
     */
    public static final int tv_tips;

    public static final int unchecked = 2131298937;

    public static final int uniform = 2131298939;

    public static final int up = 2131298943;

    /**
     * Holds the largest value in the class, 2131299093, which is below Integer.MAX_VALUE, so the
     * literal fits an int.
     */
    public static final int wrap_content = 2131299093;

    static {
        // Runs once when the class is initialized, after the field initializers above. Any access
        // to iv_loading or tv_tips from another class triggers that initialization first, which
        // reads of the inlined constants do not.
        iv_loading = 2131297276;
        tv_tips = 2131298896;
    }
}

package app.res;

import com.cylalix.wicity.china.R;

/**
 * The layouts of the local-life module and the ring cards, by the names that their bindings and screens use.
 */
public final class LayoutIds {
    public static final int activity_main_app = R.layout.activity_main_app;
    public static final int bottom_sheet_share = R.layout.bottom_sheet_share;
    public static final int child_floor_card_img = R.layout.child_floor_card_img;
    public static final int child_floor_img = R.layout.child_floor_img;
    public static final int child_floor_img_txt = R.layout.child_floor_img_txt;
    public static final int child_floor_tik = R.layout.child_floor_tik;
    public static final int child_floor_tik_more = R.layout.child_floor_tik_more;
    public static final int child_vp_img = R.layout.child_vp_img;
    public static final int dialog_ad = R.layout.dialog_ad;
    public static final int dialog_change_location = R.layout.dialog_change_location;
    public static final int dialog_comment = R.layout.dialog_comment;
    public static final int dialog_first = R.layout.dialog_first;
    public static final int dialog_follow = R.layout.dialog_follow;
    public static final int dialog_hitch = R.layout.dialog_hitch;
    public static final int dialog_notice = R.layout.dialog_notice;
    public static final int dialog_pmn = R.layout.dialog_pmn;
    public static final int dialog_shortage_flow = R.layout.dialog_shortage_flow;
    public static final int dialog_tik_flow_hint = R.layout.dialog_tik_flow_hint;
    public static final int dialog_update = R.layout.dialog_update;
    public static final int dialog_wait = R.layout.dialog_wait;
    public static final int floor_video_button = R.layout.floor_video_button;
    public static final int fragment_ad = R.layout.fragment_ad;
    public static final int fragment_guide = R.layout.fragment_guide;
    public static final int fragment_home = R.layout.fragment_home;
    public static final int fragment_login_sim = R.layout.fragment_login_sim;
    public static final int fragment_login_sms = R.layout.fragment_login_sms;
    public static final int fragment_login_sup = R.layout.fragment_login_sup;
    public static final int fragment_login_wechat = R.layout.fragment_login_wechat;
    public static final int fragment_m_g_ring = R.layout.fragment_m_g_ring;
    public static final int fragment_main = R.layout.fragment_main;
    public static final int fragment_mi_gu_history = R.layout.fragment_mi_gu_history;
    public static final int fragment_only_web = R.layout.fragment_only_web;
    public static final int fragment_play = R.layout.fragment_play;
    public static final int fragment_scan = R.layout.fragment_scan;
    public static final int fragment_service_web = R.layout.fragment_service_web;
    public static final int fragment_splash = R.layout.fragment_splash;
    public static final int fragment_tik = R.layout.fragment_tik;
    public static final int fragment_video = R.layout.fragment_video;
    public static final int fragment_web_mine = R.layout.fragment_web_mine;
    public static final int fragment_ying_shi = R.layout.fragment_ying_shi;
    public static final int home_floor_emtry = R.layout.home_floor_emtry;
    public static final int home_floor_img = R.layout.home_floor_img;
    public static final int home_floor_notice = R.layout.home_floor_notice;
    public static final int home_floor_one_two = R.layout.home_floor_one_two;
    public static final int home_floor_recycle = R.layout.home_floor_recycle;
    public static final int home_floor_recycle_only_four = R.layout.home_floor_recycle_only_four;
    public static final int home_floor_viewpager = R.layout.home_floor_viewpager;
    public static final int home_floor_viewpager_only_one = R.layout.home_floor_viewpager_only_one;
    public static final int home_menu = R.layout.home_menu;
    public static final int hsq_fragment_web = R.layout.hsq_fragment_web;
    public static final int item_city = R.layout.item_city;
    public static final int item_history = R.layout.item_history;
    public static final int item_img = R.layout.item_img;
    public static final int item_pop_phone = R.layout.item_pop_phone;
    public static final int item_tab_video = R.layout.item_tab_video;
    public static final int item_tik_video = R.layout.item_tik_video;
    public static final int pop_city = R.layout.pop_city;
    public static final int stagger_child_ad = R.layout.stagger_child_ad;
    public static final int stagger_child_more = R.layout.stagger_child_more;
    public static final int stagger_child_rights = R.layout.stagger_child_rights;
    public static final int stagger_child_shop = R.layout.stagger_child_shop;
}

/*
 * Holds named int values for use by other code, each starting with 0x7f01 and rising in the same
 * order as the names sort alphabetically. Most fields are compile-time constants, so the compiler
 * copies their values into any class that reads them. Eight fields, the anim_bottom, anim_left,
 * anim_right and anim_top pairs, are blank finals set in the static block at the end. Those eight
 * are read from this class at run time, and only they cause it to be initialized.
 */
package app.res;

/**
 * The class is final and has only static fields, so it carries no per-instance state. Changing a
 * constant value here has no effect on already-compiled callers until they are recompiled, because
 * the constant was inlined into them.
 */
public final class AnimRes {
    /**
     * Values climb from 0x7f010000 in name order, but not one step at a time. For example,
     * abc_tooltip_exit is 0x7f01000b and the next field, activity_out, is 0x7f01000f. Callers must
     * therefore refer to each value by its name and never compute it from a neighbour.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int activity_out = 0x7f01000f;
    /**
     * This field is a blank final, so it is not a constant variable. It cannot be a switch case
     * label or an annotation element value, and the static block below must assign it exactly once
     * or the class will not compile.
     */
    public static final int anim_bottom_in;
    public static final int anim_bottom_out;
    public static final int anim_h5_tip_pop_in = 0x7f010012;
    public static final int anim_h5_tip_pop_out = 0x7f010013;
    public static final int anim_left_in;
    public static final int anim_left_out;
    /**
     * This value, 0x7f010016, sits between the static-block values anim_left_out (0x7f010015) and
     * anim_right_in (0x7f010017). Constant and static-block fields are therefore interleaved in a
     * single ascending sequence.
     */
    public static final int anim_refresing_circle = 0x7f010016;
    public static final int anim_right_in;
    public static final int anim_right_out;
    public static final int anim_top_in;
    public static final int anim_top_out;
    public static final int backuping_image = 0x7f01001b;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001c;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001d;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001e;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001f;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010020;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010021;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010022;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010023;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010024;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010025;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010026;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010027;
    public static final int circle_magnify = 0x7f010028;
    public static final int clip_activity_anim_out_from_bottom = 0x7f010029;
    public static final int clip_activity_anim_out_from_top = 0x7f01002a;
    public static final int clip_activity_anim_show_from_bottom = 0x7f01002b;
    public static final int clip_activity_anim_show_from_top = 0x7f01002c;
    public static final int clip_image_rotate = 0x7f01002d;
    public static final int clip_rc_actionsheet_dialog_in = 0x7f01002e;
    public static final int clip_rc_actionsheet_dialog_out = 0x7f01002f;
    public static final int clip_rc_focusview_show = 0x7f010030;
    public static final int cloud_sdk_flipper_in = 0x7f010031;
    public static final int cloud_sdk_flipper_out = 0x7f010032;
    public static final int design_bottom_sheet_slide_in = 0x7f010034;
    public static final int design_bottom_sheet_slide_out = 0x7f010035;
    public static final int design_snackbar_in = 0x7f010036;
    public static final int design_snackbar_out = 0x7f010037;
    public static final int dialog_enter = 0x7f01003a;
    public static final int dialog_exit = 0x7f01003b;
    public static final int dialog_in_anim = 0x7f01003c;
    public static final int dialog_out_anim = 0x7f01003d;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01003e;
    public static final int from_bottom = 0x7f01003f;
    public static final int in_from_right = 0x7f010041;
    public static final int menu_slide_panel_down = 0x7f010042;
    public static final int menu_slide_panel_up = 0x7f010043;
    public static final int mgsv_bottom_in = 0x7f010044;
    public static final int mgsv_bottom_out = 0x7f010045;
    public static final int mgsv_close_left_in = 0x7f010046;
    public static final int mgsv_close_left_out = 0x7f010047;
    public static final int mgsv_open_left_in = 0x7f010048;
    public static final int mgsv_open_left_out = 0x7f010049;
    public static final int mgsv_player_fade_in = 0x7f01004a;
    public static final int mgsv_player_fade_out = 0x7f01004b;
    public static final int mgsv_player_left_in = 0x7f01004c;
    public static final int mgsv_player_left_out = 0x7f01004d;
    public static final int mgsv_popup_right_in = 0x7f01004e;
    public static final int mgsv_popup_right_out = 0x7f01004f;
    public static final int mgsv_top_in = 0x7f010050;
    public static final int mgsv_top_out = 0x7f010051;
    public static final int migu_fade_in = 0x7f010052;
    public static final int migu_fade_out = 0x7f010053;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010054;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010055;
    public static final int mtrl_card_lowers_interpolator = 0x7f010056;
    public static final int musicplayer_enter = 0x7f010057;
    public static final int musicplayer_exit = 0x7f010058;
    public static final int mvp_in_from_right = 0x7f010059;
    public static final int mvp_out_from_left = 0x7f01005a;
    public static final int nav_default_enter_anim = 0x7f01005b;
    public static final int nav_default_exit_anim = 0x7f01005c;
    public static final int nav_default_pop_enter_anim = 0x7f01005d;
    public static final int nav_default_pop_exit_anim = 0x7f01005e;
    public static final int slide_bottom_in = 0x7f01005f;
    public static final int slide_bottom_out = 0x7f010060;
    public static final int slide_right_in = 0x7f010061;
    public static final int slide_right_out = 0x7f010062;
    public static final int stay = 0x7f010063;
    public static final int upload_phone_a3 = 0x7f010066;
    public static final int upload_phone_a5 = 0x7f010067;
    public static final int upload_window_enter_anim = 0x7f010068;
    /**
     * This is the largest value in the class, 0x7f010069.
     */
    public static final int upload_window_exit_anim = 0x7f010069;

    static {
        // These assignments run once, during class initialization, before any read of these fields
        // returns. For example, anim_bottom_in gets 0x7f010010, the next value after activity_out
        // (0x7f01000f), which keeps the name order and the value order the same. Because all
        // values stay distinct, callers can compare them with ==.
        anim_bottom_in = 0x7f010010;
        anim_bottom_out = 0x7f010011;
        anim_left_in = 0x7f010014;
        anim_left_out = 0x7f010015;
        anim_right_in = 0x7f010017;
        anim_right_out = 0x7f010018;
        anim_top_in = 0x7f010019;
        anim_top_out = 0x7f01001a;
    }
}

package com.zendarel.bizz_v2;

/**
 * 资源文件IDE类
 *
 */
public final class R {
    public static final class styleable {
        /**
         * Banner组件
         */
        public final static int[] Banner = com.zendarel.vrbt.R.styleable.Banner;
        public final static int Banner_banner_default_image = com.zendarel.vrbt.R.styleable.Banner_banner_default_image;
        public final static int Banner_banner_layout = com.zendarel.vrbt.R.styleable.Banner_banner_layout;
        public final static int Banner_delay_time = com.zendarel.vrbt.R.styleable.Banner_delay_time;
        public final static int Banner_image_scale_type = com.zendarel.vrbt.R.styleable.Banner_image_scale_type;
        public final static int Banner_indicator_drawable_selected = com.zendarel.vrbt.R.styleable.Banner_indicator_drawable_selected;
        public final static int Banner_indicator_drawable_unselected = com.zendarel.vrbt.R.styleable.Banner_indicator_drawable_unselected;
        public final static int Banner_indicator_height = com.zendarel.vrbt.R.styleable.Banner_indicator_height;
        public final static int Banner_indicator_margin = com.zendarel.vrbt.R.styleable.Banner_indicator_margin;
        public final static int Banner_indicator_selected_height = com.zendarel.vrbt.R.styleable.Banner_indicator_selected_height;
        public final static int Banner_indicator_selected_width = com.zendarel.vrbt.R.styleable.Banner_indicator_selected_width;
        public final static int Banner_indicator_width = com.zendarel.vrbt.R.styleable.Banner_indicator_width;
        public final static int Banner_is_auto_play = com.zendarel.vrbt.R.styleable.Banner_is_auto_play;
        public final static int Banner_scroll_time = com.zendarel.vrbt.R.styleable.Banner_scroll_time;
        public final static int Banner_title_background = com.zendarel.vrbt.R.styleable.Banner_title_background;
        public final static int Banner_title_height = com.zendarel.vrbt.R.styleable.Banner_title_height;
        public final static int Banner_title_textcolor = com.zendarel.vrbt.R.styleable.Banner_title_textcolor;
        public final static int Banner_title_textsize = com.zendarel.vrbt.R.styleable.Banner_title_textsize;

        /**
         * 倒计时时间控件
         */
        public static final int[] CountdownView = com.zendarel.vrbt.R.styleable.CountdownView;
        public static final int CountdownView_isConvertDaysToHours = com.zendarel.vrbt.R.styleable.CountdownView_isConvertDaysToHours;
        public static final int CountdownView_isHideTimeBackground = com.zendarel.vrbt.R.styleable.CountdownView_isHideTimeBackground;
        public static final int CountdownView_isShowDay = com.zendarel.vrbt.R.styleable.CountdownView_isShowDay;
        public static final int CountdownView_isShowHour = com.zendarel.vrbt.R.styleable.CountdownView_isShowHour;
        public static final int CountdownView_isShowMillisecond = com.zendarel.vrbt.R.styleable.CountdownView_isShowMillisecond;
        public static final int CountdownView_isShowMinute = com.zendarel.vrbt.R.styleable.CountdownView_isShowMinute;
        public static final int CountdownView_isShowSecond = com.zendarel.vrbt.R.styleable.CountdownView_isShowSecond;
        public static final int CountdownView_isShowTimeBgBorder = com.zendarel.vrbt.R.styleable.CountdownView_isShowTimeBgBorder;
        public static final int CountdownView_isShowTimeBgDivisionLine = com.zendarel.vrbt.R.styleable.CountdownView_isShowTimeBgDivisionLine;
        public static final int CountdownView_isSuffixTextBold = com.zendarel.vrbt.R.styleable.CountdownView_isSuffixTextBold;
        public static final int CountdownView_isTimeTextBold = com.zendarel.vrbt.R.styleable.CountdownView_isTimeTextBold;
        public static final int CountdownView_suffix = com.zendarel.vrbt.R.styleable.CountdownView_suffix;
        public static final int CountdownView_suffixDay = com.zendarel.vrbt.R.styleable.CountdownView_suffixDay;
        public static final int CountdownView_suffixDayLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixDayLeftMargin;
        public static final int CountdownView_suffixDayRightMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixDayRightMargin;
        public static final int CountdownView_suffixGravity = com.zendarel.vrbt.R.styleable.CountdownView_suffixGravity;
        public static final int CountdownView_suffixHour = com.zendarel.vrbt.R.styleable.CountdownView_suffixHour;
        public static final int CountdownView_suffixHourLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixHourLeftMargin;
        public static final int CountdownView_suffixHourRightMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixHourRightMargin;
        public static final int CountdownView_suffixLRMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixLRMargin;
        public static final int CountdownView_suffixMillisecond = com.zendarel.vrbt.R.styleable.CountdownView_suffixMillisecond;
        public static final int CountdownView_suffixMillisecondLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixMillisecondLeftMargin;
        public static final int CountdownView_suffixMinute = com.zendarel.vrbt.R.styleable.CountdownView_suffixMinute;
        public static final int CountdownView_suffixMinuteLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixMinuteLeftMargin;
        public static final int CountdownView_suffixMinuteRightMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixMinuteRightMargin;
        public static final int CountdownView_suffixSecond = com.zendarel.vrbt.R.styleable.CountdownView_suffixSecond;
        public static final int CountdownView_suffixSecondLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixSecondLeftMargin;
        public static final int CountdownView_suffixSecondRightMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixSecondRightMargin;
        public static final int CountdownView_suffixTextColor = com.zendarel.vrbt.R.styleable.CountdownView_suffixTextColor;
        public static final int CountdownView_suffixTextSize = com.zendarel.vrbt.R.styleable.CountdownView_suffixTextSize;
        public static final int CountdownView_timeBgBorderColor = com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderColor;
        public static final int CountdownView_timeBgBorderRadius = com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderRadius;
        public static final int CountdownView_timeBgBorderSize = com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderSize;
        public static final int CountdownView_timeBgColor = com.zendarel.vrbt.R.styleable.CountdownView_timeBgColor;
        public static final int CountdownView_timeBgDivisionLineColor = com.zendarel.vrbt.R.styleable.CountdownView_timeBgDivisionLineColor;
        public static final int CountdownView_timeBgDivisionLineSize = com.zendarel.vrbt.R.styleable.CountdownView_timeBgDivisionLineSize;
        public static final int CountdownView_timeBgRadius = com.zendarel.vrbt.R.styleable.CountdownView_timeBgRadius;
        public static final int CountdownView_timeBgSize = com.zendarel.vrbt.R.styleable.CountdownView_timeBgSize;
        public static final int CountdownView_timeTextColor = com.zendarel.vrbt.R.styleable.CountdownView_timeTextColor;
        public static final int CountdownView_timeTextSize = com.zendarel.vrbt.R.styleable.CountdownView_timeTextSize;

        /**
         * 自定义三级联动PickView
         */
        public static final int[] CustomNumberPicker = com.zendarel.vrbt.R.styleable.CustomNumberPicker;
        /**
         * @attr description
         * Hint显示在中央item的上方，当前选中的项目在中央item
         */
        public static final int CustomNumberPicker_npv_AlternativeHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeHint;
        /**
         * @attr description
         * 适用于中英文等文本显示宽度不一致情况下的适配
         */
        public static final int CustomNumberPicker_npv_AlternativeTextArrayWithMeasureHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeTextArrayWithMeasureHint;
        public static final int CustomNumberPicker_npv_AlternativeTextArrayWithoutMeasureHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeTextArrayWithoutMeasureHint;
        public static final int CustomNumberPicker_npv_DividerColor = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerColor;
        public static final int CustomNumberPicker_npv_DividerHeight = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerHeight;
        public static final int CustomNumberPicker_npv_DividerMarginLeft = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerMarginLeft;
        public static final int CustomNumberPicker_npv_DividerMarginRight = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerMarginRight;
        public static final int CustomNumberPicker_npv_EmptyItemHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_EmptyItemHint;
        public static final int CustomNumberPicker_npv_HintText = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_HintText;
        public static final int CustomNumberPicker_npv_ItemPaddingHorizontal = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ItemPaddingHorizontal;
        public static final int CustomNumberPicker_npv_ItemPaddingVertical = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ItemPaddingVertical;
        public static final int CustomNumberPicker_npv_MarginEndOfHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MarginEndOfHint;
        public static final int CustomNumberPicker_npv_MarginStartOfHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MarginStartOfHint;
        public static final int CustomNumberPicker_npv_MaxValue = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MaxValue;
        public static final int CustomNumberPicker_npv_MinValue = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MinValue;
        /**
         * @attr description
         * Listener在主线程响应本控件的滑动变化
         */
        public static final int CustomNumberPicker_npv_RespondChangeInMainThread = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_RespondChangeInMainThread;
        /**
         * @attr description
         * 在控件从window分离是滑动响应滑动事件
         */
        public static final int CustomNumberPicker_npv_RespondChangeOnDetached = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_RespondChangeOnDetached;
        /**
         * @attr description
         * Divider显示在当前选中的Item上下两侧
         */
        public static final int CustomNumberPicker_npv_ShowDivider = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ShowDivider;
        /**
         * @attr description
         * 显示的Item的个数
         */
        public static final int CustomNumberPicker_npv_ShownCount = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ShownCount;
        public static final int CustomNumberPicker_npv_TextArray = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextArray;
        public static final int CustomNumberPicker_npv_TextColorHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorHint;
        public static final int CustomNumberPicker_npv_TextColorNormal = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorNormal;
        public static final int CustomNumberPicker_npv_TextColorSelected = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorSelected;
        public static final int CustomNumberPicker_npv_TextEllipsize = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextEllipsize;
        public static final int CustomNumberPicker_npv_TextSizeHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeHint;
        public static final int CustomNumberPicker_npv_TextSizeNormal = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeNormal;
        /**
         * @attr description
         * 选中的文本大小
         */
        public static final int CustomNumberPicker_npv_TextSizeSelected = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeSelected;
        public static final int CustomNumberPicker_npv_WrapSelectorWheel = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_WrapSelectorWheel;

        /**
         * IndexBar
         */
        public static final int[] IndexBar=  com.zendarel.vrbt.R.styleable.IndexBar;
        public static final int IndexBar_indexBarBackground  =  com.zendarel.vrbt.R.styleable.IndexBar_indexBarBackground;
        public static final int IndexBar_indexBarIndexStringType =  com.zendarel.vrbt.R.styleable.IndexBar_indexBarIndexStringType;
        public static final int IndexBar_indexBarPressBackground =  com.zendarel.vrbt.R.styleable.IndexBar_indexBarPressBackground;
        public static final int IndexBar_indexBarTextSize =  com.zendarel.vrbt.R.styleable.IndexBar_indexBarTextSize;

        public static final int[] MiguRoundCornerImageView = com.zendarel.vrbt.R.styleable.MiguRoundCornerImageView;
        public static final int MiguRoundCornerImageView_all_radius = com.zendarel.vrbt.R.styleable.MiguRoundCornerImageView_all_radius;
        public static final int MiguRoundCornerImageView_left_bottom_radius = com.zendarel.vrbt.R.styleable.MiguRoundCornerImageView_left_bottom_radius;
        public static final int MiguRoundCornerImageView_left_top_radius = com.zendarel.vrbt.R.styleable.MiguRoundCornerImageView_left_top_radius;
        public static final int MiguRoundCornerImageView_none_radius = com.zendarel.vrbt.R.styleable.MiguRoundCornerImageView_none_radius;
        public static final int MiguRoundCornerImageView_right_bottom_radius = com.zendarel.vrbt.R.styleable.MiguRoundCornerImageView_right_bottom_radius;
        public static final int MiguRoundCornerImageView_right_top_radius = com.zendarel.vrbt.R.styleable.MiguRoundCornerImageView_right_top_radius;

        /**
         * 正方形布局
         */
        public static final int[] MiguSquareFrameLayout = com.zendarel.vrbt.R.styleable.MiguSquareFrameLayout;
        public static final int MiguSquareFrameLayout_count = com.zendarel.vrbt.R.styleable.MiguSquareFrameLayout_count;

        /**
         * 圆角textView
         */
        public static final int[] RoundTextView = com.zendarel.vrbt.R.styleable.RoundTextView;
        public static final int RoundTextView_roundRadius = com.zendarel.vrbt.R.styleable.RoundTextView_roundRadius;
        public static final int RoundTextView_withBackgroundColor = com.zendarel.vrbt.R.styleable.RoundTextView_withBackgroundColor;
        public static final int RoundTextView_withBottomLeftRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withBottomLeftRadius;
        public static final int RoundTextView_withBottomRightRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withBottomRightRadius;
        public static final int RoundTextView_withLeftRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withLeftRadius;
        public static final int RoundTextView_withRightRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withRightRadius;
        public static final int RoundTextView_withStrokeColor = com.zendarel.vrbt.R.styleable.RoundTextView_withStrokeColor;
        public static final int RoundTextView_withStrokeWidth = com.zendarel.vrbt.R.styleable.RoundTextView_withStrokeWidth;
        public static final int RoundTextView_withTopLeftRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withTopLeftRadius;
        public static final int RoundTextView_withTopRightRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withTopRightRadius;

        /**
         * custom:SideBarCharIndexView
         */
        public static final int[] SideBarCharIndexView = com.zendarel.vrbt.R.styleable.SideBarCharIndexView;
        public static final int SideBarCharIndexView_BarCharTextColor = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_BarCharTextColor;
        public static final int SideBarCharIndexView_BarCharTextSize = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_BarCharTextSize;
        public static final int SideBarCharIndexView_barContentPadding = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_barContentPadding;
        public static final int SideBarCharIndexView_barPaddingLeftRight = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_barPaddingLeftRight;
        public static final int SideBarCharIndexView_barPaddingTopBottom = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_barPaddingTopBottom;
        public static final int SideBarCharIndexView_bubbleDrawable = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_bubbleDrawable;
        public static final int SideBarCharIndexView_bubbleDrawableMarginRight = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_bubbleDrawableMarginRight;
        public static final int SideBarCharIndexView_hasHotWord = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_hasHotWord;
        public static final int SideBarCharIndexView_hintCircleColor = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_hintCircleColor;
        public static final int SideBarCharIndexView_hintCircleRadius = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_hintCircleRadius;
        public static final int SideBarCharIndexView_hintTextColor = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_hintTextColor;
        public static final int SideBarCharIndexView_hintTextMarginRight = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_hintTextMarginRight;
        public static final int SideBarCharIndexView_hintTextSize = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_hintTextSize;
        public static final int SideBarCharIndexView_selectTextColor = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_selectTextColor;
        public static final int SideBarCharIndexView_selectTextSize = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_selectTextSize;
        public static final int SideBarCharIndexView_showBubble = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_showBubble;
        public static final int SideBarCharIndexView_showWave = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_showWave;
        public static final int SideBarCharIndexView_slideBackgroundColor = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_slideBackgroundColor;
        public static final int SideBarCharIndexView_slideBarWidth = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_slideBarWidth;
        public static final int SideBarCharIndexView_slideStrokeColor = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_slideStrokeColor;
        public static final int SideBarCharIndexView_waveColor = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_waveColor;
        public static final int SideBarCharIndexView_waveRadius = com.zendarel.vrbt.R.styleable.SideBarCharIndexView_waveRadius;

        /**
         * 描边字体
         */
        public static final int[] StrokeTextView = com.zendarel.vrbt.R.styleable.StrokeTextView;
        public static final int StrokeTextView_outerColor = com.zendarel.vrbt.R.styleable.StrokeTextView_outerColor;

        /**
         * 下划线textView
         */
        public static final int[] UnderLineTextView = com.zendarel.vrbt.R.styleable.UnderLineTextView;
        public static final int UnderLineTextView_androidUnderlineColor = com.zendarel.vrbt.R.styleable.UnderLineTextView_androidUnderlineColor;
        public static final int UnderLineTextView_androidUnderlineWidth = com.zendarel.vrbt.R.styleable.UnderLineTextView_androidUnderlineWidth;
        public static final int UnderLineTextView_dashedSpaceWidth = com.zendarel.vrbt.R.styleable.UnderLineTextView_dashedSpaceWidth;
        public static final int UnderLineTextView_dashedTextSpaceWidth = com.zendarel.vrbt.R.styleable.UnderLineTextView_dashedTextSpaceWidth;

        /**
         * 波纹线控件
         */
        public static final int[] WaveLineView = com.zendarel.vrbt.R.styleable.WaveLineView;
        public static final int WaveLineView_wlvBackgroundColor = com.zendarel.vrbt.R.styleable.WaveLineView_wlvBackgroundColor;
        public static final int WaveLineView_wlvFineLineWidth = com.zendarel.vrbt.R.styleable.WaveLineView_wlvFineLineWidth;
        public static final int WaveLineView_wlvLineColor = com.zendarel.vrbt.R.styleable.WaveLineView_wlvLineColor;
        public static final int WaveLineView_wlvMoveSpeed = com.zendarel.vrbt.R.styleable.WaveLineView_wlvMoveSpeed;
        public static final int WaveLineView_wlvSamplingSize = com.zendarel.vrbt.R.styleable.WaveLineView_wlvSamplingSize;
        public static final int WaveLineView_wlvSensibility = com.zendarel.vrbt.R.styleable.WaveLineView_wlvSensibility;
        public static final int WaveLineView_wlvThickLineWidth = com.zendarel.vrbt.R.styleable.WaveLineView_wlvThickLineWidth;

        /**
         * 换肤图片
         */
        public static final int[] skin_img = com.zendarel.vrbt.R.styleable.skin_img;
        /**
         * Android:drawable属性多媒体资源ID
         */
        public static final int skin_img_drawable_src_color = com.zendarel.vrbt.R.styleable.skin_img_drawable_src_color;
        /**
         * 自定义的:skin_gif_src，该属性对应动态图
         */
        public static final int skin_img_skin_gif_src_color = com.zendarel.vrbt.R.styleable.skin_img_skin_gif_src_color;
        /**
         * 自定义的:skin_src，该属性对应静态图
         */
        public static final int skin_img_skin_src_color = com.zendarel.vrbt.R.styleable.skin_img_skin_src_color;
    }

    /**
     * 公共样式
     */
    public static final class style {
        public static final int BottomDialogAnimation = com.zendarel.vrbt.R.style.BottomDialogAnimation;
        public static final int CustomAlertDialogFullScreen = com.zendarel.vrbt.R.style.CustomAlertDialogFullScreen;
        public static final int DialogTitle = com.zendarel.vrbt.R.style.DialogTitle;
        public static final int RightDialogAnimation = com.zendarel.vrbt.R.style.RightDialogAnimation;
        public static final int dialogWindowAnim = com.zendarel.vrbt.R.style.dialogWindowAnim;
        public static final int liuliang_dialog = com.zendarel.vrbt.R.style.liuliang_dialog;
    }

    public static final class string {
        public static final int alarm_dburi_coolpad = com.zendarel.vrbt.R.string.alarm_dburi_coolpad;
        public static final int alarm_dburi_htc = com.zendarel.vrbt.R.string.alarm_dburi_htc;
        public static final int alarm_dburi_motorola = com.zendarel.vrbt.R.string.alarm_dburi_motorola;
        public static final int alarm_dburi_nomal = com.zendarel.vrbt.R.string.alarm_dburi_nomal;
        public static final int alarm_dburi_sumsung = com.zendarel.vrbt.R.string.alarm_dburi_sumsung;
        public static final int app_name = com.zendarel.vrbt.R.string.app_name;
        public static final int crbt_imput_limit = com.zendarel.vrbt.R.string.crbt_imput_limit;
        public static final int crbt_stitch_save_sucess = com.zendarel.vrbt.R.string.crbt_stitch_save_sucess;
        public static final int data_first_page_loading = com.zendarel.vrbt.R.string.data_first_page_loading;
        public static final int error_view_click_to_refresh = com.zendarel.vrbt.R.string.error_view_click_to_refresh;
        public static final int error_view_load_error_click_to_refresh = com.zendarel.vrbt.R.string.error_view_load_error_click_to_refresh;
        public static final int error_view_network_error_click_to_refresh = com.zendarel.vrbt.R.string.error_view_network_error_click_to_refresh;
        public static final int extra_share_content = com.zendarel.vrbt.R.string.extra_share_content;
        public static final int known = com.zendarel.vrbt.R.string.known;
        public static final int no_data = com.zendarel.vrbt.R.string.no_data;
        public static final int photograph = com.zendarel.vrbt.R.string.photograph;
        public static final int select_gallery = com.zendarel.vrbt.R.string.select_gallery;
        public static final int share_copy_text_error = com.zendarel.vrbt.R.string.share_copy_text_error;
        public static final int share_copy_text_ok = com.zendarel.vrbt.R.string.share_copy_text_ok;
        public static final int str_save_cover_image_success = com.zendarel.vrbt.R.string.str_save_cover_image_success;
        public static final int tip_sdcard_cannot_use = com.zendarel.vrbt.R.string.tip_sdcard_cannot_use;
    }

    public static final class layout {
        public static final int banner = com.zendarel.vrbt.R.layout.banner;
        public static final int base_bottompop_dialog_layout = com.zendarel.vrbt.R.layout.base_bottompop_dialog_layout;
        public static final int music_toast_layout = com.zendarel.vrbt.R.layout.music_toast_layout;
        public static final int orientant_container_layout = com.zendarel.vrbt.R.layout.orientant_container_layout;
        public static final int viewtype_error = com.zendarel.vrbt.R.layout.viewtype_error;
    }

    public static final class id {
        public static final int FrameLayout1 = com.zendarel.vrbt.R.id.FrameLayout1;
        public static final int bannerContainer = com.zendarel.vrbt.R.id.bannerContainer;
        public static final int bannerDefaultImage = com.zendarel.vrbt.R.id.bannerDefaultImage;
        public static final int bannerTitle = com.zendarel.vrbt.R.id.bannerTitle;
        public static final int bannerViewPager = com.zendarel.vrbt.R.id.bannerViewPager;
        public static final int bottom = com.zendarel.vrbt.R.id.bottom;
        public static final int btn_gallery = com.zendarel.vrbt.R.id.btn_gallery;
        public static final int btn_photograph = com.zendarel.vrbt.R.id.btn_photograph;
        public static final int cancel_btn = com.zendarel.vrbt.R.id.cancel_btn;
        public static final int center = com.zendarel.vrbt.R.id.center;
        public static final int center_crop = com.zendarel.vrbt.R.id.center_crop;
        public static final int center_inside = com.zendarel.vrbt.R.id.center_inside;
        public static final int circleIndicator = com.zendarel.vrbt.R.id.circleIndicator;
        public static final int fit_center = com.zendarel.vrbt.R.id.fit_center;
        public static final int fit_end = com.zendarel.vrbt.R.id.fit_end;
        public static final int fit_start = com.zendarel.vrbt.R.id.fit_start;
        public static final int fit_xy = com.zendarel.vrbt.R.id.fit_xy;
        public static final int gif_image_load = com.zendarel.vrbt.R.id.gif_image_load;
        public static final int glide_request = com.zendarel.vrbt.R.id.glide_request;
        public static final int img_conner = com.zendarel.vrbt.R.id.img_conner;
        public static final int indicatorInside = com.zendarel.vrbt.R.id.indicatorInside;
        public static final int iv_loading = com.zendarel.vrbt.R.id.iv_loading;
        public static final int ll_item = com.zendarel.vrbt.R.id.ll_item;
        public static final int ll_recommendation_item = com.zendarel.vrbt.R.id.ll_recommendation_item;
        public static final int ll_view = com.zendarel.vrbt.R.id.ll_view;
        public static final int matrix = com.zendarel.vrbt.R.id.matrix;
        public static final int menu_group_image = com.zendarel.vrbt.R.id.menu_group_image;
        public static final int menu_group_service_image = com.zendarel.vrbt.R.id.menu_group_service_image;
        public static final int menu_group_tv_title = com.zendarel.vrbt.R.id.menu_group_tv_title;
        public static final int numIndicator = com.zendarel.vrbt.R.id.numIndicator;
        public static final int numIndicatorInside = com.zendarel.vrbt.R.id.numIndicatorInside;
        public static final int orientation_content_layout = com.zendarel.vrbt.R.id.orientation_content_layout;
        public static final int projection_select_rootView = com.zendarel.vrbt.R.id.projection_select_rootView;
        public static final int recommend_title_more = com.zendarel.vrbt.R.id.recommend_title_more;
        public static final int recommend_title_name = com.zendarel.vrbt.R.id.recommend_title_name;
        public static final int rlView = com.zendarel.vrbt.R.id.rlView;
        public static final int sel_image_fl = com.zendarel.vrbt.R.id.sel_image_fl;
        public static final int space = com.zendarel.vrbt.R.id.space;
        public static final int tag_bg = com.zendarel.vrbt.R.id.tag_bg;
        public static final int tag_text = com.zendarel.vrbt.R.id.tag_text;
        public static final int titleView = com.zendarel.vrbt.R.id.titleView;
        public static final int toast_message = com.zendarel.vrbt.R.id.toast_message;
        public static final int top = com.zendarel.vrbt.R.id.top;
        public static final int tv_base_bottom_title = com.zendarel.vrbt.R.id.tv_base_bottom_title;
        public static final int tv_title = com.zendarel.vrbt.R.id.tv_title;
        public static final int view_divide = com.zendarel.vrbt.R.id.view_divide;
    }

    public static final class drawable {
        public static final int bg_migu_dialog_edit = com.zendarel.vrbt.R.drawable.bg_migu_dialog_edit;
        public static final int black_background = com.zendarel.vrbt.R.drawable.black_background;
        public static final int btn_online_search_clear = com.zendarel.vrbt.R.drawable.btn_online_search_clear;
        public static final int gray_radius = com.zendarel.vrbt.R.drawable.gray_radius;
        public static final int icon_camera_22_co2_v7 = com.zendarel.vrbt.R.drawable.icon_camera_22_co2_v7;
        public static final int icon_loop02_60 = com.zendarel.vrbt.R.drawable.icon_loop02_60;
        public static final int icon_loop02_h_60 = com.zendarel.vrbt.R.drawable.icon_loop02_h_60;
        public static final int icon_loop_81 = com.zendarel.vrbt.R.drawable.icon_loop_81;
        public static final int icon_loop_h_81 = com.zendarel.vrbt.R.drawable.icon_loop_h_81;
        public static final int icon_one_loop02_60 = com.zendarel.vrbt.R.drawable.icon_one_loop02_60;
        public static final int icon_one_loop02_h_60 = com.zendarel.vrbt.R.drawable.icon_one_loop02_h_60;
        public static final int icon_one_loop_80 = com.zendarel.vrbt.R.drawable.icon_one_loop_80;
        public static final int icon_one_loop_h_80 = com.zendarel.vrbt.R.drawable.icon_one_loop_h_80;
        public static final int icon_picture_22_co2_v7 = com.zendarel.vrbt.R.drawable.icon_picture_22_co2_v7;
        public static final int icon_random02_60 = com.zendarel.vrbt.R.drawable.icon_random02_60;
        public static final int icon_random02_h_60 = com.zendarel.vrbt.R.drawable.icon_random02_h_60;
        public static final int interaction_gifts_bg = com.zendarel.vrbt.R.drawable.interaction_gifts_bg;
        public static final int lock_screen_toast = com.zendarel.vrbt.R.drawable.lock_screen_toast;
        public static final int migu_background_diolog = com.zendarel.vrbt.R.drawable.migu_background_diolog;
        public static final int migu_check_false = com.zendarel.vrbt.R.drawable.migu_check_false;
        public static final int migu_check_true = com.zendarel.vrbt.R.drawable.migu_check_true;
        public static final int migu_checkbox_style = com.zendarel.vrbt.R.drawable.migu_checkbox_style;
        public static final int migu_dilog_edit = com.zendarel.vrbt.R.drawable.migu_dilog_edit;
        public static final int migu_diolog_back = com.zendarel.vrbt.R.drawable.migu_diolog_back;
        public static final int migu_loading_bg = com.zendarel.vrbt.R.drawable.migu_loading_bg;
        public static final int migu_title_view = com.zendarel.vrbt.R.drawable.migu_title_view;
        public static final int my_icon_download_arrow_v7 = com.zendarel.vrbt.R.drawable.my_icon_download_arrow_v7;
        public static final int my_icon_download_fail_v7 = com.zendarel.vrbt.R.drawable.my_icon_download_fail_v7;
        public static final int my_icon_download_finish_v7 = com.zendarel.vrbt.R.drawable.my_icon_download_finish_v7;
        public static final int my_icon_downloading_v7 = com.zendarel.vrbt.R.drawable.my_icon_downloading_v7;
        public static final int no_banner = com.zendarel.vrbt.R.drawable.no_banner;
        public static final int online_chear_f = com.zendarel.vrbt.R.drawable.online_chear_f;
        public static final int online_chear_n = com.zendarel.vrbt.R.drawable.online_chear_n;
        public static final int skin_bg_all_pages = com.zendarel.vrbt.R.drawable.skin_bg_all_pages;
        public static final int skin_bg_banner_skin = com.zendarel.vrbt.R.drawable.skin_bg_banner_skin;
        public static final int skin_bg_btn_use_now = com.zendarel.vrbt.R.drawable.skin_bg_btn_use_now;
        public static final int skin_bg_change_model = com.zendarel.vrbt.R.drawable.skin_bg_change_model;
        public static final int skin_bg_e91e63_empty_1height = com.zendarel.vrbt.R.drawable.skin_bg_e91e63_empty_1height;
        public static final int skin_bg_friendedit_1height = com.zendarel.vrbt.R.drawable.skin_bg_friendedit_1height;
        public static final int skin_bg_give_ring_2corner_2height_white = com.zendarel.vrbt.R.drawable.skin_bg_give_ring_2corner_2height_white;
        public static final int skin_bg_give_ring_btn = com.zendarel.vrbt.R.drawable.skin_bg_give_ring_btn;
        public static final int skin_bg_interact_btn_3corner_2height_selected = com.zendarel.vrbt.R.drawable.skin_bg_interact_btn_3corner_2height_selected;
        public static final int skin_bg_interact_btn_round = com.zendarel.vrbt.R.drawable.skin_bg_interact_btn_round;
        public static final int skin_bg_interact_btn_round_v7 = com.zendarel.vrbt.R.drawable.skin_bg_interact_btn_round_v7;
        public static final int skin_bg_mine_search = com.zendarel.vrbt.R.drawable.skin_bg_mine_search;
        public static final int skin_bg_order_ring_3corner_2height_red = com.zendarel.vrbt.R.drawable.skin_bg_order_ring_3corner_2height_red;
        public static final int skin_bg_order_ring_3corner_2height_white = com.zendarel.vrbt.R.drawable.skin_bg_order_ring_3corner_2height_white;
        public static final int skin_bg_play_more_icon = com.zendarel.vrbt.R.drawable.skin_bg_play_more_icon;
        public static final int skin_bg_round_shape = com.zendarel.vrbt.R.drawable.skin_bg_round_shape;
        public static final int skin_bg_save_renewing_ring = com.zendarel.vrbt.R.drawable.skin_bg_save_renewing_ring;
        public static final int skin_bg_save_ring = com.zendarel.vrbt.R.drawable.skin_bg_save_ring;
        public static final int skin_bg_set_mv_ring = com.zendarel.vrbt.R.drawable.skin_bg_set_mv_ring;
        public static final int skin_bg_set_ring = com.zendarel.vrbt.R.drawable.skin_bg_set_ring;
        public static final int skin_bg_singer_head_circle_default = com.zendarel.vrbt.R.drawable.skin_bg_singer_head_circle_default;
        public static final int skin_bg_theme_f3_progress_drawable = com.zendarel.vrbt.R.drawable.skin_bg_theme_f3_progress_drawable;
        public static final int skin_bg_thumb_seekbar_progress = com.zendarel.vrbt.R.drawable.skin_bg_thumb_seekbar_progress;
        public static final int skin_bottompop_dialog = com.zendarel.vrbt.R.drawable.skin_bottompop_dialog;
        public static final int skin_btn_bg_half_50dp = com.zendarel.vrbt.R.drawable.skin_btn_bg_half_50dp;
        public static final int skin_btn_bg_redius_gradient = com.zendarel.vrbt.R.drawable.skin_btn_bg_redius_gradient;
        public static final int skin_btn_bg_redius_gradient_has_order = com.zendarel.vrbt.R.drawable.skin_btn_bg_redius_gradient_has_order;
        public static final int skin_collection_bg = com.zendarel.vrbt.R.drawable.skin_collection_bg;
        public static final int skin_crbtrecord_seekbar_progress_style = com.zendarel.vrbt.R.drawable.skin_crbtrecord_seekbar_progress_style;
        public static final int skin_dialog_bg = com.zendarel.vrbt.R.drawable.skin_dialog_bg;
        public static final int skin_global_dialog_refresh_button_bg = com.zendarel.vrbt.R.drawable.skin_global_dialog_refresh_button_bg;
        public static final int skin_home_banner_indicator_selected = com.zendarel.vrbt.R.drawable.skin_home_banner_indicator_selected;
        public static final int skin_icon_back_co2 = com.zendarel.vrbt.R.drawable.skin_icon_back_co2;
        public static final int skin_icon_playing_point = com.zendarel.vrbt.R.drawable.skin_icon_playing_point;
        public static final int skin_icon_playing_point_s = com.zendarel.vrbt.R.drawable.skin_icon_playing_point_s;
        public static final int skin_local_scan_btn = com.zendarel.vrbt.R.drawable.skin_local_scan_btn;
        public static final int skin_miniplayer_bg = com.zendarel.vrbt.R.drawable.skin_miniplayer_bg;
        public static final int skin_my_bg = com.zendarel.vrbt.R.drawable.skin_my_bg;
        public static final int skin_navigationbar_bg = com.zendarel.vrbt.R.drawable.skin_navigationbar_bg;
        public static final int skin_network_error = com.zendarel.vrbt.R.drawable.skin_network_error;
        public static final int skin_no_local_scan_btn = com.zendarel.vrbt.R.drawable.skin_no_local_scan_btn;
        public static final int skin_no_wifi = com.zendarel.vrbt.R.drawable.skin_no_wifi;
        public static final int skin_normal_list_item_bg_v7 = com.zendarel.vrbt.R.drawable.skin_normal_list_item_bg_v7;
        public static final int skin_nothing = com.zendarel.vrbt.R.drawable.skin_nothing;
        public static final int skin_player_seekbar_progress_style = com.zendarel.vrbt.R.drawable.skin_player_seekbar_progress_style;
        public static final int skin_progress_tab_webview_style = com.zendarel.vrbt.R.drawable.skin_progress_tab_webview_style;
        public static final int skin_ring_progressbar_bg = com.zendarel.vrbt.R.drawable.skin_ring_progressbar_bg;
        public static final int skin_round_can_use_time = com.zendarel.vrbt.R.drawable.skin_round_can_use_time;
        public static final int skin_round_conner_dialog_bg_v7 = com.zendarel.vrbt.R.drawable.skin_round_conner_dialog_bg_v7;
        public static final int skin_round_corner_line_order = com.zendarel.vrbt.R.drawable.skin_round_corner_line_order;
        public static final int skin_searchall_list_item_bg = com.zendarel.vrbt.R.drawable.skin_searchall_list_item_bg;
        public static final int skin_searchbar_bg = com.zendarel.vrbt.R.drawable.skin_searchbar_bg;
        public static final int skin_singer_banner_indicator_normal = com.zendarel.vrbt.R.drawable.skin_singer_banner_indicator_normal;
        public static final int skin_statusbar_bg = com.zendarel.vrbt.R.drawable.skin_statusbar_bg;
        public static final int skin_video_ring_simulate_player_bg = com.zendarel.vrbt.R.drawable.skin_video_ring_simulate_player_bg;
        public static final int union_search_play_all_bg_skin = com.zendarel.vrbt.R.drawable.union_search_play_all_bg_skin;
        public static final int union_search_selector_item_his_normal_skin = com.zendarel.vrbt.R.drawable.union_search_selector_item_his_normal_skin;
        public static final int union_search_selector_item_his_pressed_skin = com.zendarel.vrbt.R.drawable.union_search_selector_item_his_pressed_skin;
        public static final int union_search_selector_item_his_skin = com.zendarel.vrbt.R.drawable.union_search_selector_item_his_skin;
        public static final int union_search_selector_tab_textcolor_skin = com.zendarel.vrbt.R.drawable.union_search_selector_tab_textcolor_skin;
        public static final int white_radius = com.zendarel.vrbt.R.drawable.white_radius;
    }

    public static final class dimen {
        // 公用（公用头等）
        public static final int common_note_title_item_height = com.zendarel.vrbt.R.dimen.common_note_title_item_height;

        // 公用尺寸
        public static final int dimen_0_5dp = com.zendarel.vrbt.R.dimen.dimen_0_5dp;
        public static final int dimen_10dp = com.zendarel.vrbt.R.dimen.dimen_10dp;
        public static final int dimen_12dp = com.zendarel.vrbt.R.dimen.dimen_12dp;
        public static final int dimen_14dp = com.zendarel.vrbt.R.dimen.dimen_14dp;
        public static final int dimen_150dp = com.zendarel.vrbt.R.dimen.dimen_150dp;
        public static final int dimen_15dp = com.zendarel.vrbt.R.dimen.dimen_15dp;
        public static final int dimen_16dp = com.zendarel.vrbt.R.dimen.dimen_16dp;
        public static final int dimen_18dp = com.zendarel.vrbt.R.dimen.dimen_18dp;
        public static final int dimen_200dp = com.zendarel.vrbt.R.dimen.dimen_200dp;
        public static final int dimen_20dp = com.zendarel.vrbt.R.dimen.dimen_20dp;
        public static final int dimen_22dp = com.zendarel.vrbt.R.dimen.dimen_22dp;
        public static final int dimen_2dp = com.zendarel.vrbt.R.dimen.dimen_2dp;
        public static final int dimen_30dp = com.zendarel.vrbt.R.dimen.dimen_30dp;
        public static final int dimen_320dp = com.zendarel.vrbt.R.dimen.dimen_320dp;
        public static final int dimen_48dp = com.zendarel.vrbt.R.dimen.dimen_48dp;
        public static final int dimen_49dp = com.zendarel.vrbt.R.dimen.dimen_49dp;
        public static final int dimen_4dp = com.zendarel.vrbt.R.dimen.dimen_4dp;
        public static final int dimen_50dp = com.zendarel.vrbt.R.dimen.dimen_50dp;
        public static final int dimen_55dp = com.zendarel.vrbt.R.dimen.dimen_55dp;
        public static final int dp_290 = com.zendarel.vrbt.R.dimen.dp_290;
        public static final int dp_8 = com.zendarel.vrbt.R.dimen.dp_8;
        public static final int interval_grid_item = com.zendarel.vrbt.R.dimen.interval_grid_item;
        public static final int interval_grid_view = com.zendarel.vrbt.R.dimen.interval_grid_view;
        public static final int miniplayer_height = com.zendarel.vrbt.R.dimen.miniplayer_height;
        public static final int skin_dimen_100dp = com.zendarel.vrbt.R.dimen.skin_dimen_100dp;
        public static final int skin_dimen_10dp = com.zendarel.vrbt.R.dimen.skin_dimen_10dp;
        public static final int skin_dimen_55dp = com.zendarel.vrbt.R.dimen.skin_dimen_55dp;
        public static final int skin_dp_17 = com.zendarel.vrbt.R.dimen.skin_dp_17;
        public static final int skin_dp_3 = com.zendarel.vrbt.R.dimen.skin_dp_3;
        public static final int skin_dp_5 = com.zendarel.vrbt.R.dimen.skin_dp_5;
        public static final int text_10_dp = com.zendarel.vrbt.R.dimen.text_10_dp;
        public static final int text_16_dp = com.zendarel.vrbt.R.dimen.text_16_dp;
    }

    public static final class color {
        public static final int color_1e1e1e = com.zendarel.vrbt.R.color.color_1e1e1e;
        public static final int color_44000000 = com.zendarel.vrbt.R.color.color_44000000;
        public static final int color_6d6d6d = com.zendarel.vrbt.R.color.color_6d6d6d;
        public static final int color_80000000 = com.zendarel.vrbt.R.color.color_80000000;
        public static final int color_999999 = com.zendarel.vrbt.R.color.color_999999;
        public static final int color_9A9ABA = com.zendarel.vrbt.R.color.color_9A9ABA;
        public static final int color_F3F3F3 = com.zendarel.vrbt.R.color.color_F3F3F3;
        public static final int color_FF1E1E1E = com.zendarel.vrbt.R.color.color_FF1E1E1E;
        public static final int color_FF999999 = com.zendarel.vrbt.R.color.color_FF999999;
        public static final int color_b3000000 = com.zendarel.vrbt.R.color.color_b3000000;
        public static final int color_cc000000 = com.zendarel.vrbt.R.color.color_cc000000;
        public static final int color_cccccc = com.zendarel.vrbt.R.color.color_cccccc;
        public static final int color_d33a31 = com.zendarel.vrbt.R.color.color_d33a31;
        public static final int color_e2e2e2 = com.zendarel.vrbt.R.color.color_e2e2e2;
        public static final int color_f3f3f3 = com.zendarel.vrbt.R.color.color_f3f3f3;
        public static final int color_f8f8f8 = com.zendarel.vrbt.R.color.color_f8f8f8;
        public static final int color_song_state = com.zendarel.vrbt.R.color.color_song_state;
        public static final int skin_FullScreenPgBarBgColor = com.zendarel.vrbt.R.color.skin_FullScreenPgBarBgColor;
        public static final int skin_MGBgColor = com.zendarel.vrbt.R.color.skin_MGBgColor;
        public static final int skin_MGBlockBgColor = com.zendarel.vrbt.R.color.skin_MGBlockBgColor;
        public static final int skin_MGBoundaryLineColor = com.zendarel.vrbt.R.color.skin_MGBoundaryLineColor;
        public static final int skin_MGDarkColor = com.zendarel.vrbt.R.color.skin_MGDarkColor;
        public static final int skin_MGDarkTintColor = com.zendarel.vrbt.R.color.skin_MGDarkTintColor;
        public static final int skin_MGDefaultRedColor = com.zendarel.vrbt.R.color.skin_MGDefaultRedColor;
        public static final int skin_MGDisableColor = com.zendarel.vrbt.R.color.skin_MGDisableColor;
        public static final int skin_MGGoldenColor = com.zendarel.vrbt.R.color.skin_MGGoldenColor;
        public static final int skin_MGHighlightColor = com.zendarel.vrbt.R.color.skin_MGHighlightColor;
        public static final int skin_MGImgPlaceHolderColor = com.zendarel.vrbt.R.color.skin_MGImgPlaceHolderColor;
        public static final int skin_MGLightTextColor = com.zendarel.vrbt.R.color.skin_MGLightTextColor;
        public static final int skin_MGLightTextTintColor = com.zendarel.vrbt.R.color.skin_MGLightTextTintColor;
        public static final int skin_MGLinkColor = com.zendarel.vrbt.R.color.skin_MGLinkColor;
        public static final int skin_MGListIconColor = com.zendarel.vrbt.R.color.skin_MGListIconColor;
        public static final int skin_MGMainIconColor = com.zendarel.vrbt.R.color.skin_MGMainIconColor;
        public static final int skin_MGMainIconTintColor = com.zendarel.vrbt.R.color.skin_MGMainIconTintColor;
        public static final int skin_MGMiniPlayerBgColor = com.zendarel.vrbt.R.color.skin_MGMiniPlayerBgColor;
        public static final int skin_MGMiniPlayerBgTintColor = com.zendarel.vrbt.R.color.skin_MGMiniPlayerBgTintColor;
        public static final int skin_MGNewBlockBgColor = com.zendarel.vrbt.R.color.skin_MGNewBlockBgColor;
        public static final int skin_MGPopupBg = com.zendarel.vrbt.R.color.skin_MGPopupBg;
        public static final int skin_MGPopupBoundaryLineColor = com.zendarel.vrbt.R.color.skin_MGPopupBoundaryLineColor;
        public static final int skin_MGPopupDisableColor = com.zendarel.vrbt.R.color.skin_MGPopupDisableColor;
        public static final int skin_MGPopupLightTextColor = com.zendarel.vrbt.R.color.skin_MGPopupLightTextColor;
        public static final int skin_MGPopupSubIconColor = com.zendarel.vrbt.R.color.skin_MGPopupSubIconColor;
        public static final int skin_MGPopupSubTitleColor = com.zendarel.vrbt.R.color.skin_MGPopupSubTitleColor;
        public static final int skin_MGPopupSubmitColor = com.zendarel.vrbt.R.color.skin_MGPopupSubmitColor;
        public static final int skin_MGPopupTextBoundaryBlockColor = com.zendarel.vrbt.R.color.skin_MGPopupTextBoundaryBlockColor;
        public static final int skin_MGPopupTitleColor = com.zendarel.vrbt.R.color.skin_MGPopupTitleColor;
        public static final int skin_MGRedColor = com.zendarel.vrbt.R.color.skin_MGRedColor;
        public static final int skin_MGSecondaryIconColor = com.zendarel.vrbt.R.color.skin_MGSecondaryIconColor;
        public static final int skin_MGSubIconColor = com.zendarel.vrbt.R.color.skin_MGSubIconColor;
        public static final int skin_MGSubTitleColor = com.zendarel.vrbt.R.color.skin_MGSubTitleColor;
        public static final int skin_MGTableTouchDownColor = com.zendarel.vrbt.R.color.skin_MGTableTouchDownColor;
        public static final int skin_MGTextBoundaryBlockColor = com.zendarel.vrbt.R.color.skin_MGTextBoundaryBlockColor;
        public static final int skin_MGTitleColor = com.zendarel.vrbt.R.color.skin_MGTitleColor;
        public static final int skin_color_1e1e1e = com.zendarel.vrbt.R.color.skin_color_1e1e1e;
        public static final int skin_color_4a90e2 = com.zendarel.vrbt.R.color.skin_color_4a90e2;
        public static final int skin_color_F1709C = com.zendarel.vrbt.R.color.skin_color_F1709C;
        public static final int skin_color_app_theme = com.zendarel.vrbt.R.color.skin_color_app_theme;
        public static final int skin_color_bg_search_divider = com.zendarel.vrbt.R.color.skin_color_bg_search_divider;
        public static final int skin_color_color_bdbdbd = com.zendarel.vrbt.R.color.skin_color_color_bdbdbd;
        public static final int skin_color_color_ec3258 = com.zendarel.vrbt.R.color.skin_color_color_ec3258;
        public static final int skin_color_icon_navibar = com.zendarel.vrbt.R.color.skin_color_icon_navibar;
        public static final int skin_color_localmusic_stroke_add = com.zendarel.vrbt.R.color.skin_color_localmusic_stroke_add;
        public static final int skin_color_main_search = com.zendarel.vrbt.R.color.skin_color_main_search;
        public static final int skin_color_order_end_color = com.zendarel.vrbt.R.color.skin_color_order_end_color;
        public static final int skin_color_order_start_color = com.zendarel.vrbt.R.color.skin_color_order_start_color;
        public static final int skin_color_order_stroke_color = com.zendarel.vrbt.R.color.skin_color_order_stroke_color;
        public static final int skin_color_text_hint_search = com.zendarel.vrbt.R.color.skin_color_text_hint_search;
        public static final int skin_color_theme_and_white = com.zendarel.vrbt.R.color.skin_color_theme_and_white;
        public static final int skin_color_use_now_end = com.zendarel.vrbt.R.color.skin_color_use_now_end;
        public static final int skin_gradient_end_color = com.zendarel.vrbt.R.color.skin_gradient_end_color;
        public static final int skin_main_top_bar = com.zendarel.vrbt.R.color.skin_main_top_bar;
        public static final int skin_transparent = com.zendarel.vrbt.R.color.skin_transparent;
        public static final int skin_transparent_5 = com.zendarel.vrbt.R.color.skin_transparent_5;
        public static final int transparent = com.zendarel.vrbt.R.color.transparent;
        public static final int transparent_5 = com.zendarel.vrbt.R.color.transparent_5;
        public static final int white = com.zendarel.vrbt.R.color.white;
    }

    public static final class attr{
    	//波纹线
        public static final int wlvMoveSpeed = com.zendarel.vrbt.R.attr.wlvMoveSpeed;
        public static final int wlvSamplingSize = com.zendarel.vrbt.R.attr.wlvSamplingSize;
        public static final int wlvSensibility = com.zendarel.vrbt.R.attr.wlvSensibility;
        public static final int wlvThickLineWidth = com.zendarel.vrbt.R.attr.wlvThickLineWidth;
        public static final int wlvFineLineWidth = com.zendarel.vrbt.R.attr.wlvFineLineWidth;
        public static final int wlvLineColor = com.zendarel.vrbt.R.attr.wlvLineColor;
        public static final int wlvBackgroundColor = com.zendarel.vrbt.R.attr.wlvBackgroundColor;
        // Banner
        public static final int delay_time = com.zendarel.vrbt.R.attr.delay_time;
        public static final int image_scale_type = com.zendarel.vrbt.R.attr.image_scale_type;
        public static final int is_auto_play = com.zendarel.vrbt.R.attr.is_auto_play;
        public static final int scroll_time = com.zendarel.vrbt.R.attr.scroll_time;
        public static final int title_background = com.zendarel.vrbt.R.attr.title_background;
        public static final int title_height = com.zendarel.vrbt.R.attr.title_height;
        public static final int title_textcolor = com.zendarel.vrbt.R.attr.title_textcolor;
        public static final int title_textsize = com.zendarel.vrbt.R.attr.title_textsize;
        public static final int indicator_drawable_selected = com.zendarel.vrbt.R.attr.indicator_drawable_selected;
        public static final int indicator_drawable_unselected = com.zendarel.vrbt.R.attr.indicator_drawable_unselected;
        public static final int banner_layout = com.zendarel.vrbt.R.attr.banner_layout;
        public static final int banner_default_image = com.zendarel.vrbt.R.attr.banner_default_image;
        public static final int indicator_width = com.zendarel.vrbt.R.attr.indicator_width;
        public static final int indicator_height = com.zendarel.vrbt.R.attr.indicator_height;
        public static final int indicator_margin = com.zendarel.vrbt.R.attr.indicator_margin;
        public static final int indicator_selected_width = com.zendarel.vrbt.R.attr.indicator_selected_width;
        public static final int indicator_selected_height = com.zendarel.vrbt.R.attr.indicator_selected_height;

        //倒计时时间控件
        public static final int isConvertDaysToHours = com.zendarel.vrbt.R.attr.isConvertDaysToHours;
        public static final int isHideTimeBackground = com.zendarel.vrbt.R.attr.isHideTimeBackground;
        public static final int isShowDay = com.zendarel.vrbt.R.attr.isShowDay;
        public static final int isShowHour = com.zendarel.vrbt.R.attr.isShowHour;
        public static final int isShowMillisecond = com.zendarel.vrbt.R.attr.isShowMillisecond;
        public static final int isShowMinute = com.zendarel.vrbt.R.attr.isShowMinute;
        public static final int isShowSecond = com.zendarel.vrbt.R.attr.isShowSecond;
        public static final int isShowTimeBgBorder = com.zendarel.vrbt.R.attr.isShowTimeBgBorder;
        public static final int isShowTimeBgDivisionLine = com.zendarel.vrbt.R.attr.isShowTimeBgDivisionLine;
        public static final int isSuffixTextBold = com.zendarel.vrbt.R.attr.isSuffixTextBold;
        public static final int isTimeTextBold = com.zendarel.vrbt.R.attr.isTimeTextBold;
        public static final int suffix = com.zendarel.vrbt.R.attr.suffix;
        public static final int suffixDay = com.zendarel.vrbt.R.attr.suffixDay;
        public static final int suffixDayLeftMargin = com.zendarel.vrbt.R.attr.suffixDayLeftMargin;
        public static final int suffixDayRightMargin = com.zendarel.vrbt.R.attr.suffixDayRightMargin;
        public static final int suffixGravity = com.zendarel.vrbt.R.attr.suffixGravity;
        public static final int suffixHour = com.zendarel.vrbt.R.attr.suffixHour;
        public static final int suffixHourLeftMargin = com.zendarel.vrbt.R.attr.suffixHourLeftMargin;
        public static final int suffixHourRightMargin = com.zendarel.vrbt.R.attr.suffixHourRightMargin;
        public static final int suffixLRMargin = com.zendarel.vrbt.R.attr.suffixLRMargin;
        public static final int suffixMillisecond = com.zendarel.vrbt.R.attr.suffixMillisecond;
        public static final int suffixMillisecondLeftMargin = com.zendarel.vrbt.R.attr.suffixMillisecondLeftMargin;
        public static final int suffixMinute = com.zendarel.vrbt.R.attr.suffixMinute;
        public static final int suffixMinuteLeftMargin = com.zendarel.vrbt.R.attr.suffixMinuteLeftMargin;
        public static final int suffixMinuteRightMargin = com.zendarel.vrbt.R.attr.suffixMinuteRightMargin;
        public static final int suffixSecond = com.zendarel.vrbt.R.attr.suffixSecond;
        public static final int suffixSecondLeftMargin = com.zendarel.vrbt.R.attr.suffixSecondLeftMargin;
        public static final int suffixSecondRightMargin = com.zendarel.vrbt.R.attr.suffixSecondRightMargin;
        public static final int suffixTextColor = com.zendarel.vrbt.R.attr.suffixTextColor;
        public static final int suffixTextSize = com.zendarel.vrbt.R.attr.suffixTextSize;
        public static final int timeBgBorderColor = com.zendarel.vrbt.R.attr.timeBgBorderColor;
        public static final int timeBgBorderRadius = com.zendarel.vrbt.R.attr.timeBgBorderRadius;
        public static final int timeBgBorderSize = com.zendarel.vrbt.R.attr.timeBgBorderSize;
        public static final int timeBgColor = com.zendarel.vrbt.R.attr.timeBgColor;
        public static final int timeBgDivisionLineColor = com.zendarel.vrbt.R.attr.timeBgDivisionLineColor;
        public static final int timeBgDivisionLineSize = com.zendarel.vrbt.R.attr.timeBgDivisionLineSize;
        public static final int timeBgRadius = com.zendarel.vrbt.R.attr.timeBgRadius;
        public static final int timeBgSize = com.zendarel.vrbt.R.attr.timeBgSize;
        public static final int timeTextColor = com.zendarel.vrbt.R.attr.timeTextColor;
        public static final int timeTextSize = com.zendarel.vrbt.R.attr.timeTextSize;

        /**
         * 自定义三级联动PickView
         */
        public static final int npv_AlternativeHint = com.zendarel.vrbt.R.attr.npv_AlternativeHint;
        public static final int npv_AlternativeTextArrayWithMeasureHint = com.zendarel.vrbt.R.attr.npv_AlternativeTextArrayWithMeasureHint;
        public static final int npv_AlternativeTextArrayWithoutMeasureHint = com.zendarel.vrbt.R.attr.npv_AlternativeTextArrayWithoutMeasureHint;
        public static final int npv_DividerColor = com.zendarel.vrbt.R.attr.npv_DividerColor;
        public static final int npv_DividerHeight = com.zendarel.vrbt.R.attr.npv_DividerHeight;
        public static final int npv_DividerMarginLeft = com.zendarel.vrbt.R.attr.npv_DividerMarginLeft;
        public static final int npv_DividerMarginRight = com.zendarel.vrbt.R.attr.npv_DividerMarginRight;
        public static final int npv_EmptyItemHint = com.zendarel.vrbt.R.attr.npv_EmptyItemHint;
        public static final int npv_HintText = com.zendarel.vrbt.R.attr.npv_HintText;
        public static final int npv_ItemPaddingHorizontal = com.zendarel.vrbt.R.attr.npv_ItemPaddingHorizontal;
        public static final int npv_ItemPaddingVertical = com.zendarel.vrbt.R.attr.npv_ItemPaddingVertical;
        public static final int npv_MarginEndOfHint = com.zendarel.vrbt.R.attr.npv_MarginEndOfHint;
        public static final int npv_MarginStartOfHint = com.zendarel.vrbt.R.attr.npv_MarginStartOfHint;
        public static final int npv_MaxValue = com.zendarel.vrbt.R.attr.npv_MaxValue;
        public static final int npv_MinValue = com.zendarel.vrbt.R.attr.npv_MinValue;
        public static final int npv_RespondChangeInMainThread = com.zendarel.vrbt.R.attr.npv_RespondChangeInMainThread;
        public static final int npv_RespondChangeOnDetached = com.zendarel.vrbt.R.attr.npv_RespondChangeOnDetached;
        public static final int npv_ShowDivider = com.zendarel.vrbt.R.attr.npv_ShowDivider;
        public static final int npv_ShownCount = com.zendarel.vrbt.R.attr.npv_ShownCount;
        public static final int npv_TextArray = com.zendarel.vrbt.R.attr.npv_TextArray;
        public static final int npv_TextColorHint = com.zendarel.vrbt.R.attr.npv_TextColorHint;
        public static final int npv_TextColorNormal = com.zendarel.vrbt.R.attr.npv_TextColorNormal;
        public static final int npv_TextColorSelected = com.zendarel.vrbt.R.attr.npv_TextColorSelected;
        public static final int npv_TextEllipsize = com.zendarel.vrbt.R.attr.npv_TextEllipsize;
        public static final int npv_TextSizeHint = com.zendarel.vrbt.R.attr.npv_TextSizeHint;
        public static final int npv_TextSizeNormal = com.zendarel.vrbt.R.attr.npv_TextSizeNormal;
        public static final int npv_TextSizeSelected = com.zendarel.vrbt.R.attr.npv_TextSizeSelected;
        public static final int npv_WrapSelectorWheel = com.zendarel.vrbt.R.attr.npv_WrapSelectorWheel;

        /**
         * IndexBar
         */
        public static final int indexBarBackground  =  com.zendarel.vrbt.R.attr.indexBarBackground;
        public  static final int indexBarIndexStringType = com.zendarel.vrbt.R.attr.indexBarIndexStringType;
        public static final int indexBarPressBackground =  com.zendarel.vrbt.R.attr.indexBarPressBackground;
        public static final int indexBarTextSize=  com.zendarel.vrbt.R.attr.indexBarTextSize;

        public static final int all_radius = com.zendarel.vrbt.R.attr.all_radius;
        public static final int left_bottom_radius = com.zendarel.vrbt.R.attr.left_bottom_radius;
        public static final int left_top_radius = com.zendarel.vrbt.R.attr.left_top_radius;
        public static final int none_radius = com.zendarel.vrbt.R.attr.none_radius;
        public static final int right_bottom_radius = com.zendarel.vrbt.R.attr.right_bottom_radius;
        public static final int right_top_radius = com.zendarel.vrbt.R.attr.right_top_radius;

        public static final int count = com.zendarel.vrbt.R.attr.count;

        /**
         * 圆角textView
         */
        public static final int roundRadius = com.zendarel.vrbt.R.attr.roundRadius;
        public static final int withBackgroundColor = com.zendarel.vrbt.R.attr.withBackgroundColor;
        public static final int withBottomLeftRadius = com.zendarel.vrbt.R.attr.withBottomLeftRadius;
        public static final int withBottomRightRadius = com.zendarel.vrbt.R.attr.withBottomRightRadius;
        public static final int withLeftRadius = com.zendarel.vrbt.R.attr.withLeftRadius;
        public static final int withRightRadius = com.zendarel.vrbt.R.attr.withRightRadius;
        public static final int withStrokeColor = com.zendarel.vrbt.R.attr.withStrokeColor;
        public static final int withStrokeWidth = com.zendarel.vrbt.R.attr.withStrokeWidth;
        public static final int withTopLeftRadius = com.zendarel.vrbt.R.attr.withTopLeftRadius;
        public static final int withTopRightRadius = com.zendarel.vrbt.R.attr.withTopRightRadius;

        //描边字体
        public static final int outerColor = com.zendarel.vrbt.R.attr.outerColor;

        /**
         * 下划线textView
         */
        public static final int androidUnderlineColor = com.zendarel.vrbt.R.attr.androidUnderlineColor;
        public static final int androidUnderlineWidth = com.zendarel.vrbt.R.attr.androidUnderlineWidth;
        public static final int dashedSpaceWidth = com.zendarel.vrbt.R.attr.dashedSpaceWidth;
        public static final int dashedTextSpaceWidth = com.zendarel.vrbt.R.attr.dashedTextSpaceWidth;

        /**
         * SideBarCharIndexView
         */
        public static final int bubbleDrawable = com.zendarel.vrbt.R.attr.bubbleDrawable;

        public static final int BarCharTextColor = com.zendarel.vrbt.R.attr.BarCharTextColor;
        public static final int BarCharTextSize = com.zendarel.vrbt.R.attr.BarCharTextSize;
        public static final int barContentPadding = com.zendarel.vrbt.R.attr.barContentPadding;
        public static final int barPaddingLeftRight = com.zendarel.vrbt.R.attr.barPaddingLeftRight;
        public static final int barPaddingTopBottom = com.zendarel.vrbt.R.attr.barPaddingTopBottom;
        public static final int bubbleDrawableMarginRight = com.zendarel.vrbt.R.attr.bubbleDrawableMarginRight;

        public static final int hasHotWord = com.zendarel.vrbt.R.attr.hasHotWord;
        public static final int hintCircleColor = com.zendarel.vrbt.R.attr.hintCircleColor;
        public static final int hintCircleRadius = com.zendarel.vrbt.R.attr.hintCircleRadius;
        public static final int hintTextColor = com.zendarel.vrbt.R.attr.hintTextColor;
        public static final int hintTextMarginRight = com.zendarel.vrbt.R.attr.hintTextMarginRight;
        public static final int hintTextSize = com.zendarel.vrbt.R.attr.hintTextSize;
        public static final int showBubble = com.zendarel.vrbt.R.attr.showBubble;
        public static final int showWave = com.zendarel.vrbt.R.attr.showWave;
        public static final int slideBackgroundColor = com.zendarel.vrbt.R.attr.slideBackgroundColor;
        public static final int slideBarWidth = com.zendarel.vrbt.R.attr.slideBarWidth;
        public static final int slideStrokeColor = com.zendarel.vrbt.R.attr.slideStrokeColor;
        public static final int waveColor = com.zendarel.vrbt.R.attr.waveColor;
        public static final int waveRadius = com.zendarel.vrbt.R.attr.waveRadius;
        public static final int selectTextColor = com.zendarel.vrbt.R.attr.selectTextColor;
        public static final int selectTextSize = com.zendarel.vrbt.R.attr.selectTextSize;

        /**
         * 换肤图片
         */
        // 自定义的:skin_src，该属性对应静态图 (不能重名（名字不能与android.R开头的属性重名）-- 必须是attr属性)
        public static final int skin_src_color = com.zendarel.vrbt.R.attr.skin_src_color;
        // 自定义的:skin_gif_src，该属性对应动态图
        public static final int skin_gif_src_color = com.zendarel.vrbt.R.attr.skin_gif_src_color;
        // Android:drawable属性多媒体资源ID
        public static final int drawable_src_color = com.zendarel.vrbt.R.attr.drawable_src_color;
    }
    
    public static final class array {
    	public static final int asyncActions = com.zendarel.vrbt.R.array.asyncActions;

        public static final int phone_htc_models = com.zendarel.vrbt.R.array.phone_htc_models;
        public static final int phone_kupai_models = com.zendarel.vrbt.R.array.phone_kupai_models;
        public static final int phone_motorola_models = com.zendarel.vrbt.R.array.phone_motorola_models;
        public static final int phone_sumsung_models = com.zendarel.vrbt.R.array.phone_sumsung_models;
        public static final int phone_xiaomi_models = com.zendarel.vrbt.R.array.phone_xiaomi_models;

        public static final int slide_bar_value_list = com.zendarel.vrbt.R.array.slide_bar_value_list;
        public static final int slide_bar_value_list_hot = com.zendarel.vrbt.R.array.slide_bar_value_list_hot;
    }

    public static final class animator {
        public static final int scale_with_alpha = com.zendarel.vrbt.R.animator.scale_with_alpha;
    }

    public static final class anim {
        /**
         * musicplayer动画
         */
        public static final int musicplayer_enter = com.zendarel.vrbt.R.anim.musicplayer_enter;
        public static final int musicplayer_exit = com.zendarel.vrbt.R.anim.musicplayer_exit;
        public static final int slide_bottom_in = com.zendarel.vrbt.R.anim.slide_bottom_in;
        public static final int slide_bottom_out = com.zendarel.vrbt.R.anim.slide_bottom_out;
        public static final int slide_right_in = com.zendarel.vrbt.R.anim.slide_right_in;
        public static final int slide_right_out = com.zendarel.vrbt.R.anim.slide_right_out;
    }
}

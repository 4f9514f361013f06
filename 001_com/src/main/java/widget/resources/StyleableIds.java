/*
 * Mirrors the generated R.styleable entries for eight custom views. Each int[] field is an
 * attribute set to pass to obtainStyledAttributes, and the int fields that share its name prefix
 * are indexes into the resulting TypedArray. A view reads its XML attributes in three steps: it
 * obtains the TypedArray with the array, fetches each value by index with a fallback default, and
 * recycles the TypedArray afterwards. Every value is assigned from the R.styleable field of the
 * same name.
 */
package widget.resources;

public final class StyleableIds {
    /**
     * This field holds the very array object from R.styleable.Banner, not a copy. final fixes only
     * the reference, so writing into this array would change the attribute set seen by every
     * reader, including R itself.
     */
    public static final int[] Banner =
            com.zendarel.vrbt.R.styleable.Banner;
    /**
     * This is the position of banner_default_image in the TypedArray obtained with Banner. For
     * example, getResourceId(Banner_banner_default_image, fallback) returns fallback when the XML
     * tag does not set the attribute.
     */
    public static final int Banner_banner_default_image =
            com.zendarel.vrbt.R.styleable.Banner_banner_default_image;
    public static final int Banner_banner_layout =
            com.zendarel.vrbt.R.styleable.Banner_banner_layout;
    /**
     * Both timing values are plain int indexes. With getInt, the XML value comes back when it is
     * present and the supplied default otherwise. For example, getInt(Banner_delay_time, 2000)
     * yields 2000 for a banner tag that omits delay_time.
     */
    public static final int Banner_delay_time =
            com.zendarel.vrbt.R.styleable.Banner_delay_time;
    public static final int Banner_image_scale_type =
            com.zendarel.vrbt.R.styleable.Banner_image_scale_type;
    /**
     * The selected and unselected indicator drawables sit at two separate positions, so each needs
     * its own read and its own fallback.
     */
    public static final int Banner_indicator_drawable_selected =
            com.zendarel.vrbt.R.styleable.Banner_indicator_drawable_selected;
    public static final int Banner_indicator_drawable_unselected =
            com.zendarel.vrbt.R.styleable.Banner_indicator_drawable_unselected;
    /**
     * Indicator sizes come in plain and selected pairs. When they are read through
     * getDimensionPixelSize, XML dimensions such as dp values arrive already converted to whole
     * pixels.
     */
    public static final int Banner_indicator_height =
            com.zendarel.vrbt.R.styleable.Banner_indicator_height;
    public static final int Banner_indicator_margin =
            com.zendarel.vrbt.R.styleable.Banner_indicator_margin;
    public static final int Banner_indicator_selected_height =
            com.zendarel.vrbt.R.styleable.Banner_indicator_selected_height;
    public static final int Banner_indicator_selected_width =
            com.zendarel.vrbt.R.styleable.Banner_indicator_selected_width;
    public static final int Banner_indicator_width =
            com.zendarel.vrbt.R.styleable.Banner_indicator_width;
    /**
     * This boolean flag index reads with getBoolean, which returns its default argument when the
     * attribute is missing.
     */
    public static final int Banner_is_auto_play =
            com.zendarel.vrbt.R.styleable.Banner_is_auto_play;
    public static final int Banner_scroll_time =
            com.zendarel.vrbt.R.styleable.Banner_scroll_time;
    /**
     * The title indexes cover background, height, text colour and text size. Colours need getColor
     * with a default, and sizes need one of the dimension getters.
     */
    public static final int Banner_title_background =
            com.zendarel.vrbt.R.styleable.Banner_title_background;
    public static final int Banner_title_height =
            com.zendarel.vrbt.R.styleable.Banner_title_height;
    public static final int Banner_title_textcolor =
            com.zendarel.vrbt.R.styleable.Banner_title_textcolor;
    public static final int Banner_title_textsize =
            com.zendarel.vrbt.R.styleable.Banner_title_textsize;
    /**
     * This is the attribute set for the countdown view. Its indexes fall into three groups: show
     * and hide flags, suffix texts with their margins, and time background and text styling.
     */
    public static final int[] CountdownView =
            com.zendarel.vrbt.R.styleable.CountdownView;
    /**
     * Each boolean flag below has its own index and is read independently with its own default, so
     * any combination of them can be set in XML.
     */
    public static final int CountdownView_isConvertDaysToHours =
            com.zendarel.vrbt.R.styleable.CountdownView_isConvertDaysToHours;
    public static final int CountdownView_isHideTimeBackground =
            com.zendarel.vrbt.R.styleable.CountdownView_isHideTimeBackground;
    public static final int CountdownView_isShowDay =
            com.zendarel.vrbt.R.styleable.CountdownView_isShowDay;
    public static final int CountdownView_isShowHour =
            com.zendarel.vrbt.R.styleable.CountdownView_isShowHour;
    public static final int CountdownView_isShowMillisecond =
            com.zendarel.vrbt.R.styleable.CountdownView_isShowMillisecond;
    public static final int CountdownView_isShowMinute =
            com.zendarel.vrbt.R.styleable.CountdownView_isShowMinute;
    public static final int CountdownView_isShowSecond =
            com.zendarel.vrbt.R.styleable.CountdownView_isShowSecond;
    public static final int CountdownView_isShowTimeBgBorder =
            com.zendarel.vrbt.R.styleable.CountdownView_isShowTimeBgBorder;
    public static final int CountdownView_isShowTimeBgDivisionLine =
            com.zendarel.vrbt.R.styleable.CountdownView_isShowTimeBgDivisionLine;
    public static final int CountdownView_isSuffixTextBold =
            com.zendarel.vrbt.R.styleable.CountdownView_isSuffixTextBold;
    public static final int CountdownView_isTimeTextBold =
            com.zendarel.vrbt.R.styleable.CountdownView_isTimeTextBold;
    /**
     * Suffix texts have one general index and one per unit from day to millisecond, and each is a
     * separate TypedArray position.
     */
    public static final int CountdownView_suffix =
            com.zendarel.vrbt.R.styleable.CountdownView_suffix;
    public static final int CountdownView_suffixDay =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixDay;
    /**
     * Every unit has a left margin index, but millisecond has no right margin index, so no such
     * value can be read for it.
     */
    public static final int CountdownView_suffixDayLeftMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixDayLeftMargin;
    public static final int CountdownView_suffixDayRightMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixDayRightMargin;
    public static final int CountdownView_suffixGravity =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixGravity;
    public static final int CountdownView_suffixHour =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixHour;
    public static final int CountdownView_suffixHourLeftMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixHourLeftMargin;
    public static final int CountdownView_suffixHourRightMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixHourRightMargin;
    public static final int CountdownView_suffixLRMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixLRMargin;
    public static final int CountdownView_suffixMillisecond =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixMillisecond;
    public static final int CountdownView_suffixMillisecondLeftMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixMillisecondLeftMargin;
    public static final int CountdownView_suffixMinute =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixMinute;
    public static final int CountdownView_suffixMinuteLeftMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixMinuteLeftMargin;
    public static final int CountdownView_suffixMinuteRightMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixMinuteRightMargin;
    public static final int CountdownView_suffixSecond =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixSecond;
    public static final int CountdownView_suffixSecondLeftMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixSecondLeftMargin;
    public static final int CountdownView_suffixSecondRightMargin =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixSecondRightMargin;
    /**
     * The suffix text colour and size apply to the suffix group as a whole; there is no per-unit
     * colour or size index.
     */
    public static final int CountdownView_suffixTextColor =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixTextColor;
    public static final int CountdownView_suffixTextSize =
            com.zendarel.vrbt.R.styleable.CountdownView_suffixTextSize;
    /**
     * The time background indexes cover border colour, radius and size, fill colour, division line
     * colour and size, and corner radius and size. Each must be read with the getter that matches
     * its XML format.
     */
    public static final int CountdownView_timeBgBorderColor =
            com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderColor;
    public static final int CountdownView_timeBgBorderRadius =
            com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderRadius;
    public static final int CountdownView_timeBgBorderSize =
            com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderSize;
    public static final int CountdownView_timeBgColor =
            com.zendarel.vrbt.R.styleable.CountdownView_timeBgColor;
    public static final int CountdownView_timeBgDivisionLineColor =
            com.zendarel.vrbt.R.styleable.CountdownView_timeBgDivisionLineColor;
    public static final int CountdownView_timeBgDivisionLineSize =
            com.zendarel.vrbt.R.styleable.CountdownView_timeBgDivisionLineSize;
    public static final int CountdownView_timeBgRadius =
            com.zendarel.vrbt.R.styleable.CountdownView_timeBgRadius;
    public static final int CountdownView_timeBgSize =
            com.zendarel.vrbt.R.styleable.CountdownView_timeBgSize;
    /**
     * The time text colour and size are the last indexes for this view.
     */
    public static final int CountdownView_timeTextColor =
            com.zendarel.vrbt.R.styleable.CountdownView_timeTextColor;
    public static final int CountdownView_timeTextSize =
            com.zendarel.vrbt.R.styleable.CountdownView_timeTextSize;
    /**
     * This is the attribute set for the number picker. Every index name keeps the npv_ prefix
     * exactly as it appears in R.
     */
    public static final int[] CustomNumberPicker =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker;
    /**
     * There are three alternative-text indexes: a hint and two text arrays whose names differ only
     * in whether the measure hint applies.
     */
    public static final int CustomNumberPicker_npv_AlternativeHint =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeHint;
    public static final int CustomNumberPicker_npv_AlternativeTextArrayWithMeasureHint =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeTextArrayWithMeasureHint;
    public static final int CustomNumberPicker_npv_AlternativeTextArrayWithoutMeasureHint =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeTextArrayWithoutMeasureHint;
    /**
     * The divider indexes cover colour, height and left and right margins.
     */
    public static final int CustomNumberPicker_npv_DividerColor =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerColor;
    public static final int CustomNumberPicker_npv_DividerHeight =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerHeight;
    public static final int CustomNumberPicker_npv_DividerMarginLeft =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerMarginLeft;
    public static final int CustomNumberPicker_npv_DividerMarginRight =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerMarginRight;
    public static final int CustomNumberPicker_npv_EmptyItemHint =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_EmptyItemHint;
    public static final int CustomNumberPicker_npv_HintText =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_HintText;
    /**
     * Item padding is split into horizontal and vertical indexes, and hint margins into start and
     * end.
     */
    public static final int CustomNumberPicker_npv_ItemPaddingHorizontal =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ItemPaddingHorizontal;
    public static final int CustomNumberPicker_npv_ItemPaddingVertical =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ItemPaddingVertical;
    public static final int CustomNumberPicker_npv_MarginEndOfHint =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MarginEndOfHint;
    public static final int CustomNumberPicker_npv_MarginStartOfHint =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MarginStartOfHint;
    /**
     * The minimum and maximum are independent int indexes. Nothing in these constants orders them,
     * so the two XML values reach the view exactly as written.
     */
    public static final int CustomNumberPicker_npv_MaxValue =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MaxValue;
    public static final int CustomNumberPicker_npv_MinValue =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MinValue;
    /**
     * These two flag indexes, about main-thread and on-detach change responses, are read with
     * getBoolean.
     */
    public static final int CustomNumberPicker_npv_RespondChangeInMainThread =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_RespondChangeInMainThread;
    public static final int CustomNumberPicker_npv_RespondChangeOnDetached =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_RespondChangeOnDetached;
    public static final int CustomNumberPicker_npv_ShowDivider =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ShowDivider;
    /**
     * The shown count and the text array are separate positions. A string-array reference at
     * npv_TextArray is typically read with getTextArray.
     */
    public static final int CustomNumberPicker_npv_ShownCount =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ShownCount;
    public static final int CustomNumberPicker_npv_TextArray =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextArray;
    /**
     * Text colour and text size each come as a hint, normal and selected triple, giving six
     * indexes in all.
     */
    public static final int CustomNumberPicker_npv_TextColorHint =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorHint;
    public static final int CustomNumberPicker_npv_TextColorNormal =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorNormal;
    public static final int CustomNumberPicker_npv_TextColorSelected =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorSelected;
    public static final int CustomNumberPicker_npv_TextEllipsize =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextEllipsize;
    public static final int CustomNumberPicker_npv_TextSizeHint =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeHint;
    public static final int CustomNumberPicker_npv_TextSizeNormal =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeNormal;
    public static final int CustomNumberPicker_npv_TextSizeSelected =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeSelected;
    /**
     * The selector-wheel wrapping flag is the picker's final boolean index.
     */
    public static final int CustomNumberPicker_npv_WrapSelectorWheel =
            com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_WrapSelectorWheel;
    /**
     * This attribute set has a single count index.
     */
    public static final int[] MiguSquareFrameLayout =
            com.zendarel.vrbt.R.styleable.MiguSquareFrameLayout;
    public static final int MiguSquareFrameLayout_count =
            com.zendarel.vrbt.R.styleable.MiguSquareFrameLayout_count;
    /**
     * Radius indexes come at three levels: one overall roundRadius, left and right sides, and each
     * of the four corners. Each level is read separately.
     */
    public static final int[] RoundTextView =
            com.zendarel.vrbt.R.styleable.RoundTextView;
    public static final int RoundTextView_roundRadius =
            com.zendarel.vrbt.R.styleable.RoundTextView_roundRadius;
    public static final int RoundTextView_withBackgroundColor =
            com.zendarel.vrbt.R.styleable.RoundTextView_withBackgroundColor;
    public static final int RoundTextView_withBottomLeftRadius =
            com.zendarel.vrbt.R.styleable.RoundTextView_withBottomLeftRadius;
    public static final int RoundTextView_withBottomRightRadius =
            com.zendarel.vrbt.R.styleable.RoundTextView_withBottomRightRadius;
    public static final int RoundTextView_withLeftRadius =
            com.zendarel.vrbt.R.styleable.RoundTextView_withLeftRadius;
    public static final int RoundTextView_withRightRadius =
            com.zendarel.vrbt.R.styleable.RoundTextView_withRightRadius;
    /**
     * The stroke colour and width sit beside the background colour at separate positions.
     */
    public static final int RoundTextView_withStrokeColor =
            com.zendarel.vrbt.R.styleable.RoundTextView_withStrokeColor;
    public static final int RoundTextView_withStrokeWidth =
            com.zendarel.vrbt.R.styleable.RoundTextView_withStrokeWidth;
    public static final int RoundTextView_withTopLeftRadius =
            com.zendarel.vrbt.R.styleable.RoundTextView_withTopLeftRadius;
    public static final int RoundTextView_withTopRightRadius =
            com.zendarel.vrbt.R.styleable.RoundTextView_withTopRightRadius;
    /**
     * This attribute set exposes only the outerColor index.
     */
    public static final int[] StrokeTextView =
            com.zendarel.vrbt.R.styleable.StrokeTextView;
    public static final int StrokeTextView_outerColor =
            com.zendarel.vrbt.R.styleable.StrokeTextView_outerColor;
    /**
     * The underline colour and width, plus two dashed spacing widths, are each read from their own
     * position.
     */
    public static final int[] UnderLineTextView =
            com.zendarel.vrbt.R.styleable.UnderLineTextView;
    public static final int UnderLineTextView_androidUnderlineColor =
            com.zendarel.vrbt.R.styleable.UnderLineTextView_androidUnderlineColor;
    public static final int UnderLineTextView_androidUnderlineWidth =
            com.zendarel.vrbt.R.styleable.UnderLineTextView_androidUnderlineWidth;
    public static final int UnderLineTextView_dashedSpaceWidth =
            com.zendarel.vrbt.R.styleable.UnderLineTextView_dashedSpaceWidth;
    public static final int UnderLineTextView_dashedTextSpaceWidth =
            com.zendarel.vrbt.R.styleable.UnderLineTextView_dashedTextSpaceWidth;
    /**
     * The wave line indexes cover background and line colours, thick and fine line widths, and
     * move speed, sampling size and sensibility values.
     */
    public static final int[] WaveLineView =
            com.zendarel.vrbt.R.styleable.WaveLineView;
    public static final int WaveLineView_wlvBackgroundColor =
            com.zendarel.vrbt.R.styleable.WaveLineView_wlvBackgroundColor;
    public static final int WaveLineView_wlvFineLineWidth =
            com.zendarel.vrbt.R.styleable.WaveLineView_wlvFineLineWidth;
    public static final int WaveLineView_wlvLineColor =
            com.zendarel.vrbt.R.styleable.WaveLineView_wlvLineColor;
    public static final int WaveLineView_wlvMoveSpeed =
            com.zendarel.vrbt.R.styleable.WaveLineView_wlvMoveSpeed;
    public static final int WaveLineView_wlvSamplingSize =
            com.zendarel.vrbt.R.styleable.WaveLineView_wlvSamplingSize;
    public static final int WaveLineView_wlvSensibility =
            com.zendarel.vrbt.R.styleable.WaveLineView_wlvSensibility;
    public static final int WaveLineView_wlvThickLineWidth =
            com.zendarel.vrbt.R.styleable.WaveLineView_wlvThickLineWidth;
}

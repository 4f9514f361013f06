package com.zendarel.android;

/**
 * Resource ids of this library, mapped onto the resources of <code>com.zendarel.vrbt</code>.
 */
public final class R {
    /**

     * styleable class
     */
    public static final class styleable {

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int[] MiguSquareFrameLayout = com.zendarel.vrbt.R.styleable.MiguSquareFrameLayout;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int MiguSquareFrameLayout_count = com.zendarel.vrbt.R.styleable.MiguSquareFrameLayout_count;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int[] RoundTextView = com.zendarel.vrbt.R.styleable.RoundTextView;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_roundRadius = com.zendarel.vrbt.R.styleable.RoundTextView_roundRadius;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withBackgroundColor = com.zendarel.vrbt.R.styleable.RoundTextView_withBackgroundColor;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withBottomLeftRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withBottomLeftRadius;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withBottomRightRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withBottomRightRadius;

        /**

         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withLeftRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withLeftRadius;

        /**
         * not allowed to be a non-final constant 

        * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withRightRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withRightRadius;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withStrokeColor = com.zendarel.vrbt.R.styleable.RoundTextView_withStrokeColor;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withStrokeWidth = com.zendarel.vrbt.R.styleable.RoundTextView_withStrokeWidth;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withTopLeftRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withTopLeftRadius;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int RoundTextView_withTopRightRadius = com.zendarel.vrbt.R.styleable.RoundTextView_withTopRightRadius;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int[] StrokeTextView = com.zendarel.vrbt.R.styleable.StrokeTextView;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int StrokeTextView_outerColor = com.zendarel.vrbt.R.styleable.StrokeTextView_outerColor;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int[] UnderLineTextView = com.zendarel.vrbt.R.styleable.UnderLineTextView;

        /**
         * not allowed to be a non-final constant
         *
         * please use final to modify this constant
         */
        public static final int UnderLineTextView_androidUnderlineWidth = com.zendarel.vrbt.R.styleable.UnderLineTextView_androidUnderlineWidth;

        /**
         * not allowed to be a non-final constant
         * R filed please use final to modify this constant
         */
        public static final int UnderLineTextView_dashedTextSpaceWidth = com.zendarel.vrbt.R.styleable.UnderLineTextView_dashedTextSpaceWidth;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int UnderLineTextView_dashedSpaceWidth = com.zendarel.vrbt.R.styleable.UnderLineTextView_dashedSpaceWidth;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int UnderLineTextView_androidUnderlineColor = com.zendarel.vrbt.R.styleable.UnderLineTextView_androidUnderlineColor;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int[] WaveLineView = com.zendarel.vrbt.R.styleable.WaveLineView;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int WaveLineView_wlvLineColor = com.zendarel.vrbt.R.styleable.WaveLineView_wlvLineColor;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int WaveLineView_wlvBackgroundColor = com.zendarel.vrbt.R.styleable.WaveLineView_wlvBackgroundColor;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int WaveLineView_wlvFineLineWidth = com.zendarel.vrbt.R.styleable.WaveLineView_wlvFineLineWidth;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int WaveLineView_wlvMoveSpeed = com.zendarel.vrbt.R.styleable.WaveLineView_wlvMoveSpeed;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int WaveLineView_wlvThickLineWidth = com.zendarel.vrbt.R.styleable.WaveLineView_wlvThickLineWidth;

        /**
         * not allowed to be a non-final constant

         * R filed please use final to modify this constant
         */
        public static final int WaveLineView_wlvSamplingSize = com.zendarel.vrbt.R.styleable.WaveLineView_wlvSamplingSize;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int WaveLineView_wlvSensibility = com.zendarel.vrbt.R.styleable.WaveLineView_wlvSensibility;
        public static final int[] CustomNumberPicker = com.zendarel.vrbt.R.styleable.CustomNumberPicker;
        public static final int[] CountdownView = com.zendarel.vrbt.R.styleable.CountdownView;

         /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CountdownView_isConvertDaysToHours = com.zendarel.vrbt.R.styleable.CountdownView_isConvertDaysToHours;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CountdownView_isHideTimeBackground = com.zendarel.vrbt.R.styleable.CountdownView_isHideTimeBackground;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CountdownView_isShowDay = com.zendarel.vrbt.R.styleable.CountdownView_isShowDay;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_isShowHour = com.zendarel.vrbt.R.styleable.CountdownView_isShowHour;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CountdownView_isShowMillisecond = com.zendarel.vrbt.R.styleable.CountdownView_isShowMillisecond;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_isShowMinute = com.zendarel.vrbt.R.styleable.CountdownView_isShowMinute;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_isShowSecond = com.zendarel.vrbt.R.styleable.CountdownView_isShowSecond;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_isShowTimeBgBorder = com.zendarel.vrbt.R.styleable.CountdownView_isShowTimeBgBorder;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_isShowTimeBgDivisionLine = com.zendarel.vrbt.R.styleable.CountdownView_isShowTimeBgDivisionLine;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_isSuffixTextBold = com.zendarel.vrbt.R.styleable.CountdownView_isSuffixTextBold;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_isTimeTextBold = com.zendarel.vrbt.R.styleable.CountdownView_isTimeTextBold;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffix = com.zendarel.vrbt.R.styleable.CountdownView_suffix;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixDay = com.zendarel.vrbt.R.styleable.CountdownView_suffixDay;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixDayLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixDayLeftMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixDayRightMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixDayRightMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixGravity = com.zendarel.vrbt.R.styleable.CountdownView_suffixGravity;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixHour = com.zendarel.vrbt.R.styleable.CountdownView_suffixHour;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixHourLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixHourLeftMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixHourRightMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixHourRightMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixLRMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixLRMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixMillisecond = com.zendarel.vrbt.R.styleable.CountdownView_suffixMillisecond;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixMillisecondLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixMillisecondLeftMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixMinute = com.zendarel.vrbt.R.styleable.CountdownView_suffixMinute;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixMinuteLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixMinuteLeftMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixMinuteRightMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixMinuteRightMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixSecond = com.zendarel.vrbt.R.styleable.CountdownView_suffixSecond;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixSecondLeftMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixSecondLeftMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixSecondRightMargin = com.zendarel.vrbt.R.styleable.CountdownView_suffixSecondRightMargin;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixTextColor = com.zendarel.vrbt.R.styleable.CountdownView_suffixTextColor;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_suffixTextSize = com.zendarel.vrbt.R.styleable.CountdownView_suffixTextSize;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeBgBorderColor = com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderColor;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeBgBorderRadius = com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderRadius;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeBgBorderSize = com.zendarel.vrbt.R.styleable.CountdownView_timeBgBorderSize;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeBgColor = com.zendarel.vrbt.R.styleable.CountdownView_timeBgColor;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeBgDivisionLineColor = com.zendarel.vrbt.R.styleable.CountdownView_timeBgDivisionLineColor;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeBgDivisionLineSize =com.zendarel.vrbt.R.styleable.CountdownView_timeBgDivisionLineSize;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeBgRadius = com.zendarel.vrbt.R.styleable.CountdownView_timeBgRadius;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeBgSize = com.zendarel.vrbt.R.styleable.CountdownView_timeBgSize;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeTextColor = com.zendarel.vrbt.R.styleable.CountdownView_timeTextColor;

    /**
     * not allowed to be a non-final constant
     *
     * R filed please use final to modify this constant
     */
        public static final int CountdownView_timeTextSize = com.zendarel.vrbt.R.styleable.CountdownView_timeTextSize;


        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_HintText = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_HintText;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_TextArray = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextArray;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_MinValue = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MinValue;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_MaxValue = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MaxValue;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_ShownCount = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ShownCount;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_TextSizeNormal = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeNormal;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_TextSizeSelected = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeSelected;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_TextSizeHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextSizeHint;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_TextColorNormal = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorNormal;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_TextColorSelected = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorSelected;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_TextColorHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextColorHint;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_ItemPaddingVertical = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ItemPaddingVertical;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_ItemPaddingHorizontal = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ItemPaddingHorizontal;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_DividerColor = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerColor;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_DividerHeight = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerHeight;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_DividerMarginLeft = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerMarginLeft;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_DividerMarginRight = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_DividerMarginRight;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_TextEllipsize = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_TextEllipsize;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_AlternativeHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeHint;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_AlternativeTextArrayWithMeasureHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeTextArrayWithMeasureHint;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_AlternativeTextArrayWithoutMeasureHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_AlternativeTextArrayWithoutMeasureHint;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_EmptyItemHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_EmptyItemHint;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_MarginStartOfHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MarginStartOfHint;

        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_MarginEndOfHint = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_MarginEndOfHint;
        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_RespondChangeInMainThread = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_RespondChangeInMainThread;
        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_RespondChangeOnDetached = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_RespondChangeOnDetached;
        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_ShowDivider = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_ShowDivider;
        /**
         * not allowed to be a non-final constant
         *
         * R filed please use final to modify this constant
         */
        public static final int CustomNumberPicker_npv_WrapSelectorWheel = com.zendarel.vrbt.R.styleable.CustomNumberPicker_npv_WrapSelectorWheel;
    }

    /**
     * string class
     */
    public static final class string {
        public static final int app_name = com.zendarel.vrbt.R.string.app_name;
    }

    /**
     * id class
     */
    public static final class id {
        public static final int bottom = com.zendarel.vrbt.R.id.bottom;
        public static final int center = com.zendarel.vrbt.R.id.center;
        public static final int top = com.zendarel.vrbt.R.id.top;
    }

    /**
     * dimen class
     */
    public static final class dimen {
        public static final int interval_grid_item = com.zendarel.vrbt.R.dimen.interval_grid_item;
        public static final int interval_grid_view = com.zendarel.vrbt.R.dimen.interval_grid_view;
    }

    /**
     * color class
     */
    public static final class color {
        public static final int color_cccccc = com.zendarel.vrbt.R.color.color_cccccc;
    }

    /**
     * attr class
     */
    public static final class attr {
        public static final int androidUnderlineColor = com.zendarel.vrbt.R.attr.androidUnderlineColor;
        public static final int androidUnderlineWidth = com.zendarel.vrbt.R.attr.androidUnderlineWidth;
        public static final int count = com.zendarel.vrbt.R.attr.count;
        public static final int dashedSpaceWidth = com.zendarel.vrbt.R.attr.dashedSpaceWidth;
        public static final int dashedTextSpaceWidth = com.zendarel.vrbt.R.attr.dashedTextSpaceWidth;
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
        public static final int outerColor = com.zendarel.vrbt.R.attr.outerColor;
        public static final int roundRadius = com.zendarel.vrbt.R.attr.roundRadius;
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
        public static final int withBackgroundColor = com.zendarel.vrbt.R.attr.withBackgroundColor;
        public static final int withBottomLeftRadius = com.zendarel.vrbt.R.attr.withBottomLeftRadius;
        public static final int withBottomRightRadius = com.zendarel.vrbt.R.attr.withBottomRightRadius;
        public static final int withLeftRadius = com.zendarel.vrbt.R.attr.withLeftRadius;
        public static final int withRightRadius = com.zendarel.vrbt.R.attr.withRightRadius;
        public static final int withStrokeColor = com.zendarel.vrbt.R.attr.withStrokeColor;
        public static final int withStrokeWidth = com.zendarel.vrbt.R.attr.withStrokeWidth;
        public static final int withTopLeftRadius = com.zendarel.vrbt.R.attr.withTopLeftRadius;
        public static final int withTopRightRadius = com.zendarel.vrbt.R.attr.withTopRightRadius;
        public static final int wlvBackgroundColor = com.zendarel.vrbt.R.attr.wlvBackgroundColor;
        public static final int wlvFineLineWidth = com.zendarel.vrbt.R.attr.wlvFineLineWidth;
        public static final int wlvLineColor = com.zendarel.vrbt.R.attr.wlvLineColor;
        public static final int wlvMoveSpeed = com.zendarel.vrbt.R.attr.wlvMoveSpeed;
        public static final int wlvSamplingSize = com.zendarel.vrbt.R.attr.wlvSamplingSize;
        public static final int wlvSensibility = com.zendarel.vrbt.R.attr.wlvSensibility;
        public static final int wlvThickLineWidth = com.zendarel.vrbt.R.attr.wlvThickLineWidth;
    }

}

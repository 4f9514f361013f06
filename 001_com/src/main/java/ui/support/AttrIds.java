/*
 * Holds a fixed table of named int values in public static final fields and has no methods. Fields
 * are listed in alphabetical order of name, and their values rise strictly in that same order, so
 * no two fields share a value. Every field except actionBarSize is initialized inline with a
 * literal. actionBarSize is declared without a value and assigned in the static initializer at the
 * end, which changes how the Java compiler treats reads of it.
 */
package ui.support;

/**
 * Declared final so no subclass can extend it. No constructor is written, so Java supplies the
 * implicit no-argument one, though every field is static and is read as AttrIds.name without an
 * instance.
 */
public final class AttrIds {
    /**
     * Each inline-initialized field here is a constant variable in the Java sense. Other classes
     * that read it get the literal copied into their own bytecode at compile time, so changing a
     * value here means recompiling those readers. Such a field can also serve as a switch case
     * label or an annotation element value.
     */
    public static final int actionBarDivider = 0x7f040009;
    public static final int actionBarItemBackground = 0x7f04000a;
    public static final int actionBarPopupTheme = 0x7f04000b;
    /**
     * Blank final: Java requires exactly one definite assignment before static initialization
     * completes, and the static block supplies it. With no constant initializer on the
     * declaration, this is not a constant variable. Readers load it at run time, the first such
     * read triggers class initialization, and it cannot be used as a switch case label.
     */
    public static final int actionBarSize;
    /**
     * 0x7f04000d follows directly after 0x7f04000c, the value actionBarSize gets in the static
     * block. The run from actionBarDivider through actionModeCloseButtonStyle, 0x7f040009 to
     * 0x7f04001a, therefore has no missing value.
     */
    public static final int actionBarSplitStyle = 0x7f04000d;
    public static final int actionBarStyle = 0x7f04000e;
    public static final int actionBarTabBarStyle = 0x7f04000f;
    public static final int actionBarTabStyle = 0x7f040010;
    public static final int actionBarTabTextStyle = 0x7f040011;
    public static final int actionBarTheme = 0x7f040012;
    public static final int actionBarWidgetTheme = 0x7f040013;
    public static final int actionButtonStyle = 0x7f040014;
    public static final int actionDropDownStyle = 0x7f040015;
    public static final int actionLayout = 0x7f040016;
    public static final int actionMenuTextAppearance = 0x7f040017;
    public static final int actionMenuTextColor = 0x7f040018;
    public static final int actionModeBackground = 0x7f040019;
    public static final int actionModeCloseButtonStyle = 0x7f04001a;
    /**
     * The value jumps from 0x7f04001a to 0x7f04001c here, leaving 0x7f04001b with no field, so a
     * field's value cannot be found by adding one to its neighbour's value.
     */
    public static final int actionModeCloseDrawable = 0x7f04001c;
    public static final int actionModeCopyDrawable = 0x7f04001d;
    public static final int actionModeCutDrawable = 0x7f04001e;
    public static final int actionModeFindDrawable = 0x7f04001f;
    public static final int actionModePasteDrawable = 0x7f040020;
    public static final int actionModePopupWindowStyle = 0x7f040021;
    public static final int actionModeSelectAllDrawable = 0x7f040022;
    public static final int actionModeShareDrawable = 0x7f040023;
    public static final int actionModeSplitBackground = 0x7f040024;
    public static final int actionModeStyle = 0x7f040025;
    /**
     * 0x7f040026 is skipped in the same way, between actionModeStyle at 0x7f040025 and this field
     * at 0x7f040027.
     */
    public static final int actionModeWebSearchDrawable = 0x7f040027;
    public static final int actionOverflowButtonStyle = 0x7f040028;
    public static final int actionOverflowMenuStyle = 0x7f040029;
    public static final int actionProviderClass = 0x7f04002a;
    public static final int actionViewClass = 0x7f04002c;
    public static final int activityChooserViewStyle = 0x7f04002e;
    public static final int alertDialogButtonGroupStyle = 0x7f040032;
    public static final int alertDialogCenterButtons = 0x7f040033;
    public static final int alertDialogStyle = 0x7f040034;
    public static final int alertDialogTheme = 0x7f040035;
    public static final int allowStacking = 0x7f040037;
    public static final int alpha = 0x7f040038;
    public static final int alphabeticModifiers = 0x7f040039;
    public static final int arrowHeadLength = 0x7f040045;
    public static final int arrowShaftLength = 0x7f040046;
    public static final int autoCompleteTextViewStyle = 0x7f040049;
    /**
     * autoSizeMaxTextSize through autoSizeTextType fill the five consecutive values 0x7f04004b to
     * 0x7f04004f. 0x7f04004a, just before them, has no field.
     */
    public static final int autoSizeMaxTextSize = 0x7f04004b;
    public static final int autoSizeMinTextSize = 0x7f04004c;
    public static final int autoSizePresetSizes = 0x7f04004d;
    public static final int autoSizeStepGranularity = 0x7f04004e;
    public static final int autoSizeTextType = 0x7f04004f;
    public static final int background = 0x7f040052;
    public static final int backgroundSplit = 0x7f040059;
    public static final int backgroundStacked = 0x7f04005a;
    /**
     * Every Tint and TintMode pair in the table sits on adjacent values, the mode one above the
     * tint. For example, backgroundTint is 0x7f04005b and backgroundTintMode is 0x7f04005c. The
     * same holds for buttonTint, iconTint, thumbTint, tickMarkTint, tint and trackTint.
     */
    public static final int backgroundTint = 0x7f04005b;
    public static final int backgroundTintMode = 0x7f04005c;
    public static final int barLength = 0x7f040067;
    public static final int borderlessButtonStyle = 0x7f04007e;
    /**
     * buttonBarButtonStyle through buttonBarStyle run from 0x7f040094 to 0x7f040098. After a skip
     * at 0x7f040099, buttonGravity through buttonTintMode continue unbroken from 0x7f04009a to
     * 0x7f0400a0.
     */
    public static final int buttonBarButtonStyle = 0x7f040094;
    public static final int buttonBarNegativeButtonStyle = 0x7f040095;
    public static final int buttonBarNeutralButtonStyle = 0x7f040096;
    public static final int buttonBarPositiveButtonStyle = 0x7f040097;
    public static final int buttonBarStyle = 0x7f040098;
    public static final int buttonGravity = 0x7f04009a;
    public static final int buttonIconDimen = 0x7f04009b;
    public static final int buttonPanelSideLayout = 0x7f04009c;
    public static final int buttonStyle = 0x7f04009d;
    public static final int buttonStyleSmall = 0x7f04009e;
    public static final int buttonTint = 0x7f04009f;
    public static final int buttonTintMode = 0x7f0400a0;
    public static final int checkboxStyle = 0x7f0400cd;
    public static final int checkedTextViewStyle = 0x7f0400d6;
    public static final int closeIcon = 0x7f0400fb;
    public static final int closeItemLayout = 0x7f040102;
    /**
     * The value rises from 0x7f040102 on closeItemLayout to 0x7f04014d here, a difference of 0x4b,
     * or 75, with no field in between.
     */
    public static final int collapseContentDescription = 0x7f04014d;
    public static final int collapseIcon = 0x7f04014e;
    public static final int color = 0x7f040155;
    /**
     * colorAccent through colorError hold the consecutive values 0x7f040156 to 0x7f04015c.
     * colorPrimary resumes at 0x7f040163, so the six values from 0x7f04015d to 0x7f040162 have no
     * field.
     */
    public static final int colorAccent = 0x7f040156;
    public static final int colorBackgroundFloating = 0x7f040157;
    public static final int colorButtonNormal = 0x7f040158;
    public static final int colorControlActivated = 0x7f040159;
    public static final int colorControlHighlight = 0x7f04015a;
    public static final int colorControlNormal = 0x7f04015b;
    public static final int colorError = 0x7f04015c;
    public static final int colorPrimary = 0x7f040163;
    public static final int colorPrimaryDark = 0x7f040164;
    public static final int colorSwitchThumbNormal = 0x7f04016a;
    public static final int commitIcon = 0x7f04016b;
    public static final int contentDescription = 0x7f040174;
    /**
     * Together with contentDescription just above it at 0x7f040174, the six contentInset fields
     * form seven consecutive values ending at 0x7f04017a.
     */
    public static final int contentInsetEnd = 0x7f040175;
    public static final int contentInsetEndWithActions = 0x7f040176;
    public static final int contentInsetLeft = 0x7f040177;
    public static final int contentInsetRight = 0x7f040178;
    public static final int contentInsetStart = 0x7f040179;
    public static final int contentInsetStartWithNavigation = 0x7f04017a;
    public static final int controlBackground = 0x7f040187;
    public static final int coordinatorLayoutStyle = 0x7f040189;
    public static final int customNavigationLayout = 0x7f0401a5;
    public static final int defaultQueryHint = 0x7f0401b4;
    public static final int dialogPreferredPadding = 0x7f0401bf;
    public static final int dialogTheme = 0x7f0401c0;
    public static final int displayOptions = 0x7f0401c2;
    /**
     * divider and the three fields after it hold 0x7f0401c3 to 0x7f0401c6, directly continuing
     * from displayOptions at 0x7f0401c2.
     */
    public static final int divider = 0x7f0401c3;
    public static final int dividerHorizontal = 0x7f0401c4;
    public static final int dividerPadding = 0x7f0401c5;
    public static final int dividerVertical = 0x7f0401c6;
    public static final int drawableSize = 0x7f0401ee;
    public static final int drawerArrowStyle = 0x7f0401f4;
    public static final int dropDownListViewStyle = 0x7f0401f6;
    public static final int dropdownListPreferredItemHeight = 0x7f0401f7;
    public static final int editTextBackground = 0x7f0401f9;
    public static final int editTextColor = 0x7f0401fa;
    public static final int editTextStyle = 0x7f0401fb;
    public static final int elevation = 0x7f0401fc;
    public static final int emptyResource = 0x7f040200;
    public static final int expandActivityOverflowButtonDrawable = 0x7f040217;
    /**
     * font through fontProviderQuery form the consecutive run 0x7f040250 to 0x7f040257. fontStyle,
     * at 0x7f040259, and fontWeight, at 0x7f04025b, each skip one value.
     */
    public static final int font = 0x7f040250;
    public static final int fontFamily = 0x7f040251;
    public static final int fontProviderAuthority = 0x7f040252;
    public static final int fontProviderCerts = 0x7f040253;
    public static final int fontProviderFetchStrategy = 0x7f040254;
    public static final int fontProviderFetchTimeout = 0x7f040255;
    public static final int fontProviderPackage = 0x7f040256;
    public static final int fontProviderQuery = 0x7f040257;
    public static final int fontStyle = 0x7f040259;
    public static final int fontWeight = 0x7f04025b;
    public static final int gapBetweenBars = 0x7f040262;
    public static final int goIcon = 0x7f040265;
    public static final int height = 0x7f04026c;
    public static final int hideOnContentScroll = 0x7f040273;
    public static final int homeAsUpIndicator = 0x7f04027f;
    public static final int homeLayout = 0x7f040280;
    public static final int icon = 0x7f040289;
    public static final int iconTint = 0x7f04028f;
    public static final int iconTintMode = 0x7f040290;
    public static final int iconifiedByDefault = 0x7f040291;
    public static final int imageButtonStyle = 0x7f040294;
    public static final int indeterminateProgressStyle = 0x7f04029c;
    public static final int initialActivityCount = 0x7f0402bb;
    public static final int isLightTheme = 0x7f0402c5;
    public static final int itemPadding = 0x7f0402e1;
    public static final int keylines = 0x7f0402f4;
    /**
     * The underscore names that follow are ordinary Java identifiers and take part in the same
     * ascending order. The value goes from 0x7f040302 here to 0x7f040306 on layout_anchor.
     */
    public static final int layout = 0x7f040302;
    public static final int layout_anchor = 0x7f040306;
    public static final int layout_anchorGravity = 0x7f040307;
    public static final int layout_behavior = 0x7f040308;
    /**
     * The value rises from 0x7f040308 on layout_behavior to 0x7f040339 here, a difference of 0x31,
     * or 49.
     */
    public static final int layout_dodgeInsetEdges = 0x7f040339;
    public static final int layout_insetEdge = 0x7f040343;
    public static final int layout_keyline = 0x7f040344;
    public static final int listChoiceBackgroundIndicator = 0x7f040359;
    public static final int listDividerAlertDialog = 0x7f04035c;
    public static final int listItemLayout = 0x7f04035d;
    public static final int listLayout = 0x7f04035e;
    public static final int listMenuViewStyle = 0x7f04035f;
    public static final int listPopupWindowStyle = 0x7f040360;
    public static final int listPreferredItemHeight = 0x7f040361;
    public static final int listPreferredItemHeightLarge = 0x7f040362;
    public static final int listPreferredItemHeightSmall = 0x7f040363;
    /**
     * 0x7f040364 has no field. The value goes from 0x7f040363 on listPreferredItemHeightSmall to
     * 0x7f040365 here.
     */
    public static final int listPreferredItemPaddingLeft = 0x7f040365;
    public static final int listPreferredItemPaddingRight = 0x7f040366;
    public static final int loadingResource = 0x7f040368;
    public static final int logo = 0x7f040369;
    public static final int logoDescription = 0x7f04036a;
    public static final int maxButtonHeight = 0x7f04038b;
    public static final int measureWithLargestChild = 0x7f040395;
    public static final int multiChoiceItemLayout = 0x7f0403c4;
    public static final int navigationContentDescription = 0x7f0403c6;
    public static final int navigationIcon = 0x7f0403c7;
    public static final int navigationMode = 0x7f0403c9;
    public static final int numericModifiers = 0x7f0403ef;
    public static final int overlapAnchor = 0x7f0403f9;
    public static final int paddingBottomNoButtons = 0x7f0403fb;
    public static final int paddingEnd = 0x7f0403fd;
    public static final int paddingStart = 0x7f040401;
    public static final int paddingTopNoTitle = 0x7f040402;
    public static final int panelBackground = 0x7f040406;
    public static final int panelMenuListTheme = 0x7f040407;
    public static final int panelMenuListWidth = 0x7f040408;
    public static final int popupMenuStyle = 0x7f040433;
    public static final int popupTheme = 0x7f040434;
    public static final int popupWindowStyle = 0x7f040435;
    public static final int preserveIconSpacing = 0x7f04043a;
    public static final int progressBarPadding = 0x7f04043d;
    public static final int progressBarStyle = 0x7f04043e;
    /**
     * queryBackground and queryHint take 0x7f040474 and 0x7f040475, after a step of 0x36, or 54,
     * from progressBarStyle at 0x7f04043e.
     */
    public static final int queryBackground = 0x7f040474;
    public static final int queryHint = 0x7f040475;
    public static final int radioButtonStyle = 0x7f040477;
    public static final int ratingBarStyle = 0x7f04047a;
    public static final int ratingBarStyleIndicator = 0x7f04047b;
    public static final int ratingBarStyleSmall = 0x7f04047c;
    public static final int retryResource = 0x7f04048b;
    public static final int searchHintIcon = 0x7f0404aa;
    public static final int searchIcon = 0x7f0404ab;
    public static final int searchViewStyle = 0x7f0404ac;
    public static final int seekBarStyle = 0x7f0404b0;
    public static final int selectableItemBackground = 0x7f0404b5;
    public static final int selectableItemBackgroundBorderless = 0x7f0404b6;
    public static final int showAsAction = 0x7f0404d2;
    public static final int showDividers = 0x7f0404d5;
    public static final int showText = 0x7f0404d8;
    public static final int showTitle = 0x7f0404d9;
    public static final int singleChoiceItemLayout = 0x7f0404e0;
    public static final int spinBars = 0x7f0404f0;
    public static final int spinnerDropDownItemStyle = 0x7f0404f1;
    public static final int spinnerStyle = 0x7f0404f2;
    public static final int splitTrack = 0x7f0404f7;
    public static final int srcCompat = 0x7f0404fd;
    /**
     * The value rises from 0x7f0404fd on srcCompat to 0x7f040541 here, a difference of 0x44, or
     * 68.
     */
    public static final int state_above_anchor = 0x7f040541;
    public static final int statusBarBackground = 0x7f040549;
    public static final int subMenuArrow = 0x7f04054f;
    public static final int submitBackground = 0x7f040550;
    public static final int subtitle = 0x7f040551;
    public static final int subtitleTextAppearance = 0x7f040553;
    public static final int subtitleTextColor = 0x7f040554;
    public static final int subtitleTextStyle = 0x7f040555;
    public static final int suggestionRowLayout = 0x7f04056b;
    /**
     * The four switch fields occupy 0x7f04056e to 0x7f040571 with no missing value.
     */
    public static final int switchMinWidth = 0x7f04056e;
    public static final int switchPadding = 0x7f04056f;
    public static final int switchStyle = 0x7f040570;
    public static final int switchTextAppearance = 0x7f040571;
    /**
     * The step from switchTextAppearance at 0x7f040571 to 0x7f040597 here is 0x26, or 38.
     */
    public static final int textAllCaps = 0x7f040597;
    public static final int textAppearanceLargePopupMenu = 0x7f0405a2;
    public static final int textAppearanceListItem = 0x7f0405a4;
    public static final int textAppearanceListItemSecondary = 0x7f0405a5;
    public static final int textAppearanceListItemSmall = 0x7f0405a6;
    public static final int textAppearancePopupMenuHeader = 0x7f0405a8;
    public static final int textAppearanceSearchResultSubtitle = 0x7f0405a9;
    public static final int textAppearanceSearchResultTitle = 0x7f0405aa;
    public static final int textAppearanceSmallPopupMenu = 0x7f0405ab;
    public static final int textColorAlertDialogListItem = 0x7f0405b4;
    public static final int textColorSearchUrl = 0x7f0405b5;
    public static final int theme = 0x7f0405c6;
    public static final int thickness = 0x7f0405c8;
    public static final int thumbTextPadding = 0x7f0405ce;
    public static final int thumbTint = 0x7f0405cf;
    public static final int thumbTintMode = 0x7f0405d0;
    public static final int tickMark = 0x7f0405d7;
    public static final int tickMarkTint = 0x7f0405d8;
    public static final int tickMarkTintMode = 0x7f0405d9;
    public static final int tint = 0x7f0405e6;
    public static final int tintMode = 0x7f0405e7;
    /**
     * titleMargin through titleTextStyle, on the lines below, fill the nine consecutive values
     * 0x7f0405ee to 0x7f0405f6.
     */
    public static final int title = 0x7f0405ea;
    public static final int titleMargin = 0x7f0405ee;
    public static final int titleMarginBottom = 0x7f0405ef;
    public static final int titleMarginEnd = 0x7f0405f0;
    public static final int titleMarginStart = 0x7f0405f1;
    public static final int titleMarginTop = 0x7f0405f2;
    public static final int titleMargins = 0x7f0405f3;
    public static final int titleTextAppearance = 0x7f0405f4;
    public static final int titleTextColor = 0x7f0405f5;
    public static final int titleTextStyle = 0x7f0405f6;
    public static final int toolbarNavigationButtonStyle = 0x7f0405fc;
    public static final int toolbarStyle = 0x7f0405fd;
    public static final int tooltipForegroundColor = 0x7f0405fe;
    public static final int tooltipFrameBackground = 0x7f0405ff;
    public static final int tooltipText = 0x7f040601;
    public static final int track = 0x7f040608;
    public static final int trackTint = 0x7f04060f;
    public static final int trackTintMode = 0x7f040610;
    public static final int viewInflaterClass = 0x7f04062a;
    public static final int voiceIcon = 0x7f040632;
    /**
     * windowActionBar through windowNoTitle end the table with the ten consecutive values
     * 0x7f040646 to 0x7f04064f. 0x7f04064f is the highest value in the class.
     */
    public static final int windowActionBar = 0x7f040646;
    public static final int windowActionBarOverlay = 0x7f040647;
    public static final int windowActionModeOverlay = 0x7f040648;
    public static final int windowFixedHeightMajor = 0x7f040649;
    public static final int windowFixedHeightMinor = 0x7f04064a;
    public static final int windowFixedWidthMajor = 0x7f04064b;
    public static final int windowFixedWidthMinor = 0x7f04064c;
    public static final int windowMinWidthMajor = 0x7f04064d;
    public static final int windowMinWidthMinor = 0x7f04064e;
    public static final int windowNoTitle = 0x7f04064f;

    static {
        // Runs once, when the class is initialized. It makes the single assignment that the blank
        // final declaration of actionBarSize requires. Without it the class would not compile,
        // because a blank static final must be definitely assigned by the end of static
        // initialization.
        actionBarSize = 0x7f04000c;
    }
}

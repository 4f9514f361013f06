/*
 * Converts a page response (UniversalPageResult) into the view model (UIRecommendationPage) that a
 * card list renders. convert hands the result to getUIRecommendationPage. That method runs
 * getUIGroupList twice: once for the header items with CARD_HEADER and once for the content items
 * with CARD_DATA. Each group's template string chooses a builder and a numeric show type. Cards
 * come from a lazily created RecommendationPageConverter. Grouped cards get span sizes out of a
 * 720-wide grid, padding and image ratios. Styles pass through getUIStyle, which reorders colours,
 * converts sizes with dp2px and maps align codes to Gravity. Skin resources go into the static
 * SKIN_RESOURCES, shared by every instance.
 */
package com.zendarel.bizz_v2.uicard;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.collection.ArrayMap;

import app.util.convert.Converter;
import app.helper.CommonUtils;
import app.uicard.RecommendationPageConverter;

import com.zendarel.bizz_v2.uicard.entity.BarBean;
import com.zendarel.bizz_v2.uicard.entity.CardBean;
import com.zendarel.bizz_v2.uicard.entity.CornerBean;
import com.zendarel.bizz_v2.uicard.entity.GroupBean;
import com.zendarel.bizz_v2.uicard.entity.ResourcesBean;
import com.zendarel.bizz_v2.uicard.entity.StyleBean;
import com.zendarel.bizz_v2.uicard.entity.UIBar;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UICorner;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.bizz_v2.uicard.entity.UIHeader;
import com.zendarel.bizz_v2.uicard.entity.UIRecommendationPage;
import com.zendarel.bizz_v2.uicard.entity.UIResourcesBean;
import com.zendarel.bizz_v2.uicard.entity.UIStyle;
import com.zendarel.bizz_v2.uicard.entity.UniversalPageResult;
import com.zendarel.bizz_v2.uicard.ext.JasonGroupBean;
import com.zendarel.bizz_v2.uicard.ext.JasonUIGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 精简接口的转换器
 */

public class UniversalPageConverter implements Converter<UIRecommendationPage, UniversalPageResult> {

    /**
     * These tags are passed down the whole build chain as the header argument. Only CARD_HEADER
     * changes the output: initRowCount widens a "blank" card in the header, and initTemplateKey
     * picks show type 41 instead of 40 for "blank".
     */
    public static final String CARD_HEADER = "header";//顶部区域
    public static final String CARD_DATA = "data";//内容区域
    //默认间隔:#F8F8F8
    public static final String DEFAULT_BLANK = "#F8F8F8";
    /**
     * 新皮肤资源配置
     */
    public static List<UIResourcesBean> SKIN_RESOURCES;
    /**
     * Created on the first getUIItems call and reused for every later card build on this instance.
     */
    public RecommendationPageConverter mConverter;
    /**
     * The constructor keeps the application context, not the context it was given, so the
     * converter holds no reference to a shorter-lived context.
     */
    public Context context;
    public static final String SONG_CARD_PARAMS_INDEX = "var:index";

    public UniversalPageConverter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null for a null source; otherwise returns a fully built page.
     */
    @Override
    public UIRecommendationPage convert(UniversalPageResult source) {
        return getUIRecommendationPage(source);
    }

    /**
     * Moves a trailing two-character alpha to the front. With "#11223344" it takes "44" from the
     * end and "112233" from positions 1 to 6, giving "#44112233". Any string whose length is not
     * 9, such as "#112233", is returned unchanged.
     */
    private String RGBA2ARGBColor(String color) {
        // Only the length is checked, so any 9-character non-blank string is reordered the same
        // way.
        if (!CommonUtils.isBlank(color) && color.length() == 9) {//如果是RGBA
            color = "#" + color.substring(color.length() - 2) + color.substring(1, 7);
        }
        return color;
    }

    /**
     * Builds one spacer row with show type 40 whose single card carries only a style. The
     * background colour falls back to DEFAULT_BLANK when the style, its colour or a valid hex
     * value is missing.
     */
    private void addBlank(List<UIGroup> datas, GroupBean bean) {
        UIGroup group = new UIGroup();
        // The group is added before it is filled; the list holds the same object, so the later
        // setters still show in the result.
        datas.add(group);

        group.setTemplate(bean.getTemplate());
        group.setShowType(40);
        UICard uiCard = new UICard();
        UIStyle uiStyle = getUIStyle(bean.getStyle());
        // A group with no style still gets a fresh style, so the spacer always has a background
        // colour.
        if (uiStyle == null) {
            uiStyle = new UIStyle();
            uiStyle.setBackgroundColor(DEFAULT_BLANK);
        } else {
            if (TextUtils.isEmpty(uiStyle.getBackgroundColor()))
                uiStyle.setBackgroundColor(DEFAULT_BLANK);

            // Runs after the empty check, so an empty colour has already become DEFAULT_BLANK and
            // passes this test.
            if (!CommonUtils.isHexColor(uiStyle.getBackgroundColor()))//如果不是颜色值
                uiStyle.setBackgroundColor(DEFAULT_BLANK);
        }
        uiCard.setStyle(uiStyle);
        group.setUICard(uiCard);
    }

    /**
     * Builds the group with getUIGroup and adds it with the given type. Nothing is added when the
     * bean is null.
     */
    private void addButton3(List<UIGroup> datas, GroupBean bean, int type) {
        UIGroup uiGroup = getUIGroup(bean);
        if (uiGroup == null)
            return;
        uiGroup.setShowType(type);
        datas.add(uiGroup);
    }

    /**
     * 1行N列横滑
     */
    private void addGroup1(List<UIGroup> datas, GroupBean bean, int type, String header) {
        // A null card list from the card converter ends the method, and nothing is added for this
        // group.
        List<UICard> uiCards = getUIItems(bean);

        if (uiCards == null)
            return;
        ArrayList<UIGroup> uiGroups = new ArrayList<>();

        List<Integer> rowCountList = bean.getRowCountList();
        Map<Integer, UIStyle> uiStyleMap = getUIStyleMap(bean.getStyleList());
        // Without a row layout, initRowCountZero writes straight into datas, so uiGroups stays
        // empty and the addAll below is skipped. With a layout, the rows are built into uiGroups
        // first.
        if (rowCountList == null || rowCountList.isEmpty()) {
            initRowCountZero(datas, type, uiCards, header);
        } else {
            initRowCount(type, uiGroups, uiCards, rowCountList, uiStyleMap, header);
        }

        if (!uiGroups.isEmpty())//不为空才去添加
            datas.addAll(uiGroups);
    }

    /**
     * Fills each unset field of style from styleTemplate. "Unset" means 0 for numbers, an empty
     * string for text and -1 for title alignment. Colours taken from the template go through
     * RGBA2ARGBColor. A few fields are copied unconditionally, as marked below. Nothing happens if
     * either argument is null.
     */
    private void addGroupStyle(UIStyle style, UIStyle styleTemplate) {
        if (style == null || styleTemplate == null)
            return;
        if (TextUtils.isEmpty(style.getBackgroundColor())) {
            style.setBackgroundColor(RGBA2ARGBColor(styleTemplate.getBackgroundColor()));
        }
        if (TextUtils.isEmpty(style.getBackgroundImageUrl())) {
            style.setBackgroundImageUrl(styleTemplate.getBackgroundImageUrl());
        }
        if (style.getColInterval() == 0)
            style.setColInterval(styleTemplate.getColInterval());
        if (style.getCorner() == 0)
            style.setCorner(styleTemplate.getCorner());
        if (TextUtils.isEmpty(style.getFrontImageUrl())) {
            style.setFrontImageUrl(styleTemplate.getFrontImageUrl());
        }
        if (style.getImageWHFactor() == 0)
            style.setImageWHFactor(styleTemplate.getImageWHFactor());
        if (style.getRowInterval() == 0)
            style.setRowInterval(styleTemplate.getRowInterval());
        if (style.getWhFactor() == 0)
            style.setWhFactor(styleTemplate.getWhFactor());
        if (style.getPostion() == 0)
            style.setPostion(styleTemplate.getPostion());
        if (style.getHeight() == 0)
            style.setHeight(styleTemplate.getHeight());

        if (style.getWidthFactor() == 0)
            style.setWidthFactor(styleTemplate.getWidthFactor());
        if (style.getWidth() == 0)
            style.setWidth(styleTemplate.getWidth());
        if (style.getMarginX() == 0) {
            style.setMarginX(styleTemplate.getMarginX());
        }
        if (style.getSubTitleMaxLine() == 0) {
            style.setSubTitleMaxLine(styleTemplate.getSubTitleMaxLine());
        }
        if (style.getTitleSize() == 0) {
            style.setTitleSize(styleTemplate.getTitleSize());
        }
        if (TextUtils.isEmpty(style.getTitleColor())) {
            style.setTitleColor(RGBA2ARGBColor(styleTemplate.getTitleColor()));
        }
        if (TextUtils.isEmpty(style.getSubTitleColor())) {
            style.setSubTitleColor(RGBA2ARGBColor(styleTemplate.getSubTitleColor()));
        }

        // -1 marks an unset title alignment here. Template codes 0, 1 and 2 become LEFT, CENTER
        // and RIGHT. Any other code is stored unchanged.
        if (style.getTitleAlign() == -1) {
            int align = styleTemplate.getTitleAlign();
            switch (align) {
                case 0:
                    align = Gravity.LEFT;
                    break;
                case 1:
                    align = Gravity.CENTER;
                    break;
                case 2:
                    align = Gravity.RIGHT;
                    break;
            }
            style.setTitleAlign(align);
        }
        if (style.getSubTitleAlign() == 0) {
            style.setSubTitleAlign(styleTemplate.getSubTitleAlign());
        }
        if (style.getIntervalX() == 0)
            style.setIntervalX(styleTemplate.getIntervalX());
        if (style.getIntervalY() == 0)
            style.setIntervalY(styleTemplate.getIntervalY());
        if (style.getColInterval() == 0)
            style.setColInterval(styleTemplate.getColInterval());
        if (style.getPaddingX() == 0)
            style.setPaddingX(styleTemplate.getPaddingX());
        if (style.getPaddingY() == 0)
            style.setPaddingY(styleTemplate.getPaddingY());
        if (style.getSubTitleSize() == 0)
            style.setSubTitleSize(styleTemplate.getSubTitleSize());
        if (TextUtils.isEmpty(style.getSubTitle1Color())) {
            style.setSubTitle1Color(RGBA2ARGBColor(styleTemplate.getSubTitle1Color()));
        }

        if (style.getSubTitle1Align() == 0)
            style.setSubTitle1Align(styleTemplate.getSubTitle1Align());

        if (style.getSubTitle1MaxLine() == 0)
            style.setSubTitle1MaxLine(styleTemplate.getSubTitle1MaxLine());

        if (style.getActionImageH() == 0)
            style.setActionImageH(styleTemplate.getActionImageH());
        if (style.getActionImageW() == 0)
            style.setActionImageW(styleTemplate.getActionImageW());

        if (style.getShowPageControl() == 0)
            style.setShowPageControl(styleTemplate.getShowPageControl());
        // Unlike the fields above, align is always replaced by the template value, even when style
        // already had one.
        style.setAlign(styleTemplate.getAlign());

        if (TextUtils.isEmpty(style.getShadowColor())) {
            style.setShadowColor(RGBA2ARGBColor(styleTemplate.getShadowColor()));
        }

        if (style.getTitleMarginX() == 0)
            style.setTitleMarginX(styleTemplate.getTitleMarginX());
        if (style.getSubTitleMarginX() == 0)
            style.setSubTitleMarginX(styleTemplate.getSubTitleMarginX());
        if (style.getTitleMaxLine() == 0)
            style.setTitleMaxLine(styleTemplate.getTitleMaxLine());
        // The label height, menu image-title distance, image size and play-bar flag are also
        // always overwritten, with no zero check.
        style.setLabelH(styleTemplate.getLabelH());
        style.setMenuImgTitleDis(styleTemplate.getMenuImgTitleDis());

        style.setImageH(styleTemplate.getImageH());
        style.setImageW(styleTemplate.getImageW());

        if (style.getSubTitle1Size() == 0)
            style.setSubTitle1Size(styleTemplate.getSubTitle1Size());
        style.setShowPlayBar(styleTemplate.isShowPlayBar());
    }

    /**
     * Both call sites in getUIGroupList pass a non-null bean, so getUIGroup does not return null
     * here and no null check is made.
     */
    private void addGroupText2(List<UIGroup> datas, GroupBean bean, int type) {
        UIGroup uiGroup = getUIGroup(bean);
        uiGroup.setUICard(uiGroup);
        uiGroup.setShowType(type);
        datas.add(uiGroup);
    }

    /**
     * Builds the group the same way as addGroupText2; only the show type passed by the caller
     * differs.
     */
    private void addGroupTitle1(List<UIGroup> datas, GroupBean bean, int type) {
        UIGroup uiGroup = getUIGroup(bean);
        uiGroup.setUICard(uiGroup);
        uiGroup.setShowType(type);
        datas.add(uiGroup);
    }

    /**
     * Builds one group that holds one card per non-null item. Each card copies only the image,
     * action, share action, title, subtitle and library type. A null item list yields an empty
     * card list, not a null one.
     */
    private void addMenuGroup(List<UIGroup> datas, GroupBean bean, int type) {
        UIGroup group = new UIGroup();
        datas.add(group);

        group.setShowType(type);

        UIStyle uiStyle = getUIStyle(bean.getStyle());
        group.setStyle(uiStyle);
        ArrayList<UICard> cardItems = new ArrayList<>();

        // Null entries in the item list are skipped, so the card count can be smaller than the
        // list size.
        if (bean.getItemList() != null) {
            for (CardBean item : bean.getItemList()) {
                if (item != null) {
                    UICard card = new UICard();
                    card.setImageUrl(item.getImageUrl());
                    card.setActionUrl(item.getActionUrl());
                    card.setShareActionUrl(item.getShareActionUrl());
                    card.setTitle(item.getTitle());
                    card.setSubTitle(item.getSubTitle());
                    card.setLibraryType(item.getLibraryType());
                    cardItems.add(card);
                }
            }
        }
        group.setUICards(cardItems);
    }

    /**
     * Like addButton3: a null bean adds nothing, and otherwise the getUIGroup result is tagged
     * with the given type.
     */
    private void addOpenRing1(List<UIGroup> datas, GroupBean bean, int type) {
        UIGroup uiGroup = getUIGroup(bean);
        if (uiGroup == null)
            return;
        uiGroup.setShowType(type);
        datas.add(uiGroup);
    }

    /**
     * Builds one group from a single card bean, copying its identity fields onto the group. Its
     * bar entries become cards, and their width and height are converted with dp2px.
     */
    private void addRingBar(List<UIGroup> datas, CardBean bean, int type) {
        UIGroup group = new UIGroup();
        datas.add(group);

        group.setShowType(type);
        UIStyle uiStyle = getUIStyle(bean.getStyle());
        group.setStyle(uiStyle);

        group.setResourceType(bean.getResourceType());
        group.setContentId(bean.getContentId());
        group.setTitle(bean.getTitle());
        group.setCopyrightId(bean.getCopyrightId());
        group.setSubTitle(bean.getSubTitle());
        group.setImageUrl(bean.getImageUrl());

        ArrayList<UICard> cardItems = new ArrayList<>();

        if (bean.getBarList() != null) {
            for (BarBean item : bean.getBarList()) {
                if (item != null) {
                    UICard card = new UICard();
                    card.setImageUrl(item.getImageUrl());
                    card.setActionUrl(item.getActionUrl());
                    card.setBackgroundImageUrl(item.getBackgroundImageUrl());
                    card.setTitle(item.getTitle());
                    card.setNum(item.getNum());

                    // Bar sizes come in dp and are converted to pixels here; the other bar fields
                    // are copied as they are.
                    card.setWidth(CommonUtils.dp2px(item.getWidth()));
                    card.setHeight(CommonUtils.dp2px(item.getHeight()));

                    cardItems.add(card);
                }
            }
        }
        group.setUICards(cardItems);
    }

    /**
     * Builds a one-card group from a card bean. getUIGroupList also passes GroupBean objects here,
     * so GroupBean must be assignable to CardBean.
     */
    private void addSmartIcon(List<UIGroup> datas, CardBean bean, int type) {
        UIGroup group = new UIGroup();
        datas.add(group);
        group.setShowType(type);
        UICard uiCard = new UICard();
        uiCard.setStyle(getUIStyle(bean.getStyle()));
        uiCard.setImageUrl(bean.getImageUrl());
        uiCard.setTitle(bean.getTitle());

        uiCard.setSubTitle(bean.getSubTitle());
        uiCard.setActionTitle(bean.getActionTitle());

        // Only the first tag is read: its action URL becomes the play URL, and its image becomes
        // the action image. Any further tags are ignored.
        if (bean.getTagList() != null && bean.getTagList().size() > 0) {
            CardBean cardBean = bean.getTagList().get(0);
            uiCard.setPlayUrl(cardBean.getActionUrl());
            uiCard.setActionImageUrl(cardBean.getImageUrl());
        }
        group.setUICard(uiCard);
    }

    /**
     * Returns the largest column count in the row layout, so [2, 4, 3] gives 4. A null or empty
     * list gives 1, which keeps later divisions by the column count from dividing by zero.
     */
    private int getMaxRowCountListItem(List<Integer> rowCountList) {
        if (rowCountList != null && !rowCountList.isEmpty()) {
            int result = rowCountList.get(0);
            for (Integer item : rowCountList) {
                if (item > result)
                    result = item;
            }
            return result;
        }
        return 1;
    }

    /**
     * Converts bar beans to UIBar, skipping null entries. A null or empty input returns null, not
     * an empty list, so callers get no bar list at all.
     */
    private List<UIBar> getUIBars(List<BarBean> bars) {
        if (bars != null && !bars.isEmpty()) {
            ArrayList<UIBar> result = new ArrayList<>();
            for (BarBean bar : bars) {
                if (bar != null) {
                    UIBar item = new UIBar();
                    item.setTitle(bar.getTitle());
                    int postion = bar.getPostion();
                    // Code 11 becomes TOP and 21 becomes CENTER_VERTICAL. Any other value,
                    // including 0, falls to BOTTOM.
                    switch (postion) {
                        case 11:
                            postion = Gravity.TOP;
                            break;
                        case 21:
                            postion = Gravity.CENTER_VERTICAL;
                            break;
                        default:
                            postion = Gravity.BOTTOM;
                            break;
                    }
                    item.setPostion(postion);
                    // Code 1 becomes CENTER and 2 becomes RIGHT; every other value becomes LEFT.
                    // This differs from the style align mapping in getUIStyle, where 0 is LEFT and
                    // 1 is CENTER.
                    int align = bar.getAlign();//对齐:1. 居中 2.居右 3.居左
                    switch (align) {
                        case 1:
                            align = Gravity.CENTER;
                            break;
                        case 2:
                            align = Gravity.RIGHT;
                            break;
                        default:
                            align = Gravity.LEFT;
                            break;
                    }
                    item.setAlign(align);
                    item.setActionUrl(bar.getActionUrl());
                    item.setImageUrl(bar.getImageUrl());
                    item.setSubImageUrl(bar.getSubImageUrl());
                    item.setSubTitle(bar.getSubTitle());
                    item.setStyle(getUIStyle(bar.getStyle()));
                    result.add(item);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Converts corner beans to UICorner, skipping null entries. A null or empty input returns
     * null.
     */
    private List<UICorner> getUICorners(List<CornerBean> corners) {
        if (corners != null && !corners.isEmpty()) {
            ArrayList<UICorner> result = new ArrayList<>();
            for (CornerBean corner : corners) {
                if (corner != null) {
                    UICorner item = new UICorner();
                    item.setImageUrl(corner.getImageUrl());
                    item.setActionUrl(corner.getActionUrl());
                    int postion = corner.getPostion();//位置:11=上左 12=上中 13=上右 21=中左 22=中中 23=中右 31=下左 32=下中 33=下右

                    // The tens digit picks the vertical band (1 top, 2 centre, 3 bottom) and the
                    // units digit the horizontal one. For example, 23 becomes CENTER_VERTICAL |
                    // RIGHT.
                    switch (postion) {
                        case 11:
                            postion = Gravity.TOP | Gravity.LEFT;
                            break;
                        case 12:
                            postion = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                            break;
                        case 13:
                            postion = Gravity.TOP | Gravity.RIGHT;
                            break;
                        case 21:
                            postion = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                            break;
                        case 22:
                            postion = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                            break;
                        case 23:
                            postion = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                            break;
                        case 31:
                            postion = Gravity.BOTTOM | Gravity.LEFT;
                            break;
                        case 32:
                            postion = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            break;
                        // Any code outside the listed eight, including 0 or a malformed value,
                        // lands at bottom-right.
                        default://33
                            postion = Gravity.BOTTOM | Gravity.RIGHT;
                            break;

                    }
                    item.setPostion(postion);
                    item.setTitle(corner.getTitle());
                    item.setStyle(getUIStyle(corner.getStyle()));
                    result.add(item);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Copies the group-level fields of a bean onto a new UIGroup without building any cards.
     * Callers that need cards attach them separately. Returns null only for a null bean.
     */
    private UIGroup getUIGroup(GroupBean bean) {
        if (bean == null) return null;
        UIGroup item = new UIGroup();

        // getUIStyleMap returns null for a null input, so the style list is only set when the bean
        // had one.
        Map<Integer, UIStyle> uiStyleMap = getUIStyleMap(bean.getStyleList());
        if (uiStyleMap != null)
            item.setStyleList(uiStyleMap);
        item.setStyle(getUIStyle(bean.getStyle()));

        item.setTitle(bean.getTitle());
        item.setTemplate(bean.getTemplate());
        item.setActionUrl(bean.getActionUrl());
        item.setImageUrl(bean.getImageUrl());
        item.setSubTitle(bean.getSubTitle());
        item.setConcertNumber(bean.getConcertNumber());
        item.setShareActionUrl(bean.getShareActionUrl());
        item.setDabangActionUrl(bean.getDabangActionUrl());
        item.setSubTitle1(bean.getSubTitle1());
        item.setConcertDate(bean.getConcertDate());
        item.setConcertLocation(bean.getConcertLocation());
        item.setTicketActionUrl(bean.getTicketActionUrl());
        item.setConcertDetail(bean.getConcertDetail());
        item.setShareActionUrl(bean.getShareActionUrl());
        item.setSubscribeActionUrl(bean.getSubscribeActionUrl());
        item.setSubscribeStatus(bean.getSubscribeStatus());
        item.setConcertStatus(bean.getConcertStatus());
        item.setWatchingNum(bean.getWatchingNum());
        item.setCoverUrl(bean.getCoverUrl());
        item.setRankChange(bean.getRankChange());
        item.setVideoId(bean.getVideoId());
        item.setActionId(bean.getActionId());
        item.setPropId(bean.getPropId());
        item.setVoteId(bean.getVoteId());
        item.setImageBg(bean.getImageBg());
        item.setShowCalendar(bean.getShowCalendar());
        item.setDate(bean.getDate());
        item.setId(bean.getId());
        item.setVideoDuration(bean.getVideoDuration());

        // Only the index of the default tab is carried over, wrapped in an otherwise empty card.
        if (bean.getDefaultTab() != null) {
            UICard uiCard = new UICard();
            uiCard.setIndex(bean.getDefaultTab().getIndex());
            item.setDefaultTab(uiCard);
        }

        item.setBarList(getUIBars(bean.getBarList()));
        item.setCornerList(getUICorners(bean.getCornerList()));
        item.setActionTitle(bean.getActionTitle());
        item.setDesTitle(bean.getDesTitle());
        item.setContentTitle(bean.getContentTitle());
        item.setContentSubTitle(bean.getContentSubTitle());
        item.setContentList(bean.getContentList());
        item.setButtonText(bean.getButtonText());
        item.setButtonBgImgUrl(bean.getButtonBgImgUrl());
        item.setBorder(bean.getBorder());
        return item;
    }

    /**
     * Turns each group bean, in order, into zero or more UIGroup rows. The group's template picks
     * the builder and the show type. Null groups are skipped, and a null or empty input returns
     * null. The header tag is passed on only to the builders that use initRowCount or
     * initRowCountZero.
     */
    private List<UIGroup> getUIGroupList(List<GroupBean> groups, String header) {
        if (groups != null && !groups.isEmpty()) {
            ArrayList<UIGroup> result = new ArrayList<>();
            for (GroupBean group : groups) {
                if (group != null) {
                    String template = group.getTemplate();
                    if (!TextUtils.isEmpty(template)) {
                        //坑页根据不同的模版生成不同的ui样式
                        switch (template) {
                            // Most templates map to a fixed show type with span 720.
                            // getUIGroupWithCards makes one row holding all cards, while
                            // getUIGroupWithCard makes one row per card.
                            case "song_list_tab": {
                                getUIGroupWithCards(result, group, 90, 720);
                                break;
                            }
                            case "group_title_1": {
                                addGroupTitle1(result, group, 60);
                                break;
                            }
                            case "group_title_2": {
                                addSmartIcon(result, group, 61);
                                break;
                            }
                            case "group1":
                            case "song_group_1": {
                                addGroup1(result, group, 20, header);
                                break;
                            }
                            case "menu_group_1": {
                                addGroup1(result, group, 30, header);
                                break;
                            }
                            case "menu_group_2": {
                                getUIGroupWithCards(result, group, 31, 720);
                                break;
                            }
                            case "menu_group_3": {
                                addMenuGroup(result, group, 9264);
                                break;
                            }
                            case "group2": {
                                getUIGroupWithCards(result, group, 22, 720);
                                break;
                            }
                            case "button2": {
                                addGroup1(result, group, 2111, header);
                                break;
                            }
                            case "banner_group_1": {
                                getUIGroupWithCards(result, group, 10, 720);
                                break;
                            }
                            case "tab1": {
                                getUIGroupWithCards(result, group, 110, 720);
                                break;
                            }
                            case "tab4": {
                                addMenuGroup(result, group, 9265);
                                break;
                            }
                            case "tab5": {
                                addMenuGroup(result, group, 9300);
                                break;
                            }
                            // Makes a bare group carrying only the first item's title. No show
                            // type or span is set here.
                            case "topbar": {
                                UIGroup uiGroup = new UIGroup();
                                List<CardBean> cardBeans = group.getItemList();
                                if (cardBeans != null && cardBeans.size() > 0) {
                                    uiGroup.setTitle(cardBeans.get(0).getTitle());
                                }
                                result.add(uiGroup);
                                break;
                            }
                            case "smart_icon": {
                                addSmartIcon(result, group, 9263);
                                break;
                            }
                            case "navigation_group_1": {
                                addGroup1(result, group, 9114, header);
                                break;
                            }

                            // Unlike addGroup1, this ignores any row layout and always builds
                            // single-card rows with type 9261. Untemplated cards are kept only for
                            // that type.
                            case "tab2": {
                                List<UICard> uiItems = getUIItems(group);
                                if (uiItems != null) {
                                    initRowCountZero(result, 9261, uiItems, header);
                                }
                                break;
                            }
                            case "video_state_group_1": {
                                getUIGroupWithCards(result, group, 70, 720);
                                break;
                            }
                            case "scene_group_title_1": {
                                addGroupTitle1(result, group, 1211);
                                break;
                            }
                            case "rank_list_row1": {
                                getUIGroupWithCard(result, group, 113, 720);
                                break;
                            }
                            case "rank_list_row2": {
                                getUIGroupWithCard(result, group, 116, 720);
                                break;
                            }
                            case "concert_sessions": {
                                getUIGroupWithCards(result, group, 103, 720);
                                break;
                            }
                            case "video_1": {
                                getUIGroupNewCard(result, group);
                                break;
                            }
                            // Emits the same cards twice: first one row per card with type 1112,
                            // then one combined row with type 110.
                            case "blank1": {        //间隔
                                getUIGroupWithCard(result, group, 1112, 720);
                                getUIGroupWithCards(result, group, 110, 720);
                                break;
                            }
                            case "blank": {
                                addBlank(result, group);
                                break;
                            }
                            case "dabang": {
                                getUIGroupWithCards(result, group, 101, 720);
                                break;
                            }

                            case "open_ring1": {
                                addOpenRing1(result, group, 9115);
                                break;
                            }

                            case "button3": {
                                addButton3(result, group, 2112);
                                break;
                            }

                            case "label_group_1": {
                                getUIGroupWithCards(result, group, 100, 720);
                                break;
                            }
                            case "label_group_2": {
                                getUIGroupWithCards(result, group, 99, 720);
                                break;
                            }
                            case "text2": {
                                addGroupText2(result, group, 9110);
                                break;
                            }
                            case "song1": {
                                getUIGroupWithCard(result, group, 112, 720);
                                break;
                            }

                            // An unknown template adds a row only for a JasonGroupBean, which is
                            // wrapped in a JasonUIGroup. Any other unknown group is dropped.
                            default: {
                                if (group instanceof JasonGroupBean) {
                                    UIGroup uiGroup = new JasonUIGroup(((JasonGroupBean) group).getItem());
                                    result.add(uiGroup);
                                }
                                break;
                            }
                        }
                    } else {
                        // A group without a template is not rendered itself. Only its items are
                        // looked at, and of those only "smart_icon" items produce rows.
                        if (group.getItemList() != null) {
                            for (CardBean item : group.getItemList()) {
                                if (item != null) {
                                    String tmp = item.getTemplate();
                                    if (!TextUtils.isEmpty(tmp)) {

                                        switch (tmp) {
                                            case "smart_icon": {
                                                addSmartIcon(result, item, 9263);
                                                break;
                                            }
                                            default: {
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Makes a full-width row of type 9112 whose card carries just the group's video id.
     */
    private void getUIGroupNewCard(List<UIGroup> datas, GroupBean group) {
        UIGroup uiGroup = new UIGroup();
        UICard card = new UICard();
        card.setVideoId(group.getVideoId());
        uiGroup.setShowType(9112);
        uiGroup.setSpanSize(720);
        uiGroup.setUICard(card);
        datas.add(uiGroup);
    }

    /**
     * One full row per card, all sharing the given type and span. A group with no cards adds
     * nothing.
     */
    private void getUIGroupWithCard(List<UIGroup> datas, GroupBean group, int type, int spanSize) {
        List<UICard> uiItems = getUIItems(group);
        if (uiItems == null || uiItems.isEmpty())
            return;

        for (UICard uiItem : uiItems) {
            UIGroup uiGroup = new UIGroup();
            uiGroup.setUICard(uiItem);

            uiGroup.setShowType(type);
            uiGroup.setSpanSize(spanSize);
            datas.add(uiGroup);
        }
    }

    /**
     * One row holding all of the group's cards, with the group fields copied by getUIGroup. A
     * group with no cards adds nothing.
     */
    private void getUIGroupWithCards(List<UIGroup> datas, GroupBean group, int type, int spanSize) {
        UIGroup uiGroup = getUIGroup(group);
        List<UICard> uiItems = getUIItems(group);
        if (uiItems == null || uiItems.isEmpty())
            return;

        // getUIGroup returns null only for a null bean.
        if (uiGroup == null)
            return;

        uiGroup.setUICards(uiItems);
        uiGroup.setShowType(type);
        uiGroup.setSpanSize(spanSize);
        datas.add(uiGroup);
    }

    /**
     * Card building is delegated to the shared card converter, and its result may be null. The
     * converter is created on first use and kept for later calls.
     */
    private List<UICard> getUIItems(GroupBean bean) {
        if (mConverter == null) {
            mConverter = new RecommendationPageConverter();
        }
        return mConverter.buildCards(bean);
    }

    /**
     * Copies the envelope fields, then builds the header, top bar and content rows. Returns null
     * for a null result. A result without data gives a page with only the envelope fields and no
     * rows.
     */
    private UIRecommendationPage getUIRecommendationPage(UniversalPageResult result) {
        if (result == null) return null;
        UIRecommendationPage item = new UIRecommendationPage();
        item.setUpdateDate(result.getUpdateDate());
        item.setDataVersion(result.getDataVersion());
        item.setCode(result.getCode());
        item.setInfo(result.getInfo());
        if (result.getData() != null) {
            // Header items are built with CARD_HEADER and content items with CARD_DATA. That tag
            // is what lets a header "blank" card be widened and typed 41.
            if (result.getData().getHeader() != null) {
                UIHeader header = new UIHeader();
                header.setData(getUIGroupList(result.getData().getHeader().getContentItemList(), CARD_HEADER));

                header.setStyle(getUIStyle(result.getData().getHeader().getStyle()));
                item.setHeader(header);
            }
            if (result.getData().getTopBar() != null) {
                item.setTopBar(setTopBar(result.getData().getTopBar()));
            }
            // The content rows are built before the next-page URL and skin resources are read, and
            // they are stored last.
            List<UIGroup> uiGroups = getUIGroupList(result.getData().getContentItemList(), CARD_DATA);

            // The do/while(false) block is used so that each check can leave with break; its body
            // runs once.
            do {
                if (result.getData() == null) break;
                if (!TextUtils.isEmpty(item.getNextPageUrl())) break;
                item.setNextPageUrl(result.getData().getNextPageUrl());
            } while (false);


            // SKIN_RESOURCES is static and replaced on every conversion that carries resources, so
            // the last page converted decides it for all instances. A page without resources
            // leaves the previous value in place.
            do {
                if (result.getData().getResources() == null) break;
                SKIN_RESOURCES = getUiResources(result.getData().getResources());
            } while (false);

            item.setData(uiGroups);
        }
        return item;
    }

    /**
     * Converts a style bean field by field and returns null for a null bean. Colours are reordered
     * from RGBA to ARGB. Sizes and spacing are converted with dp2px, while text sizes, line counts
     * and ratios are copied as they are. Align codes become Gravity constants.
     */
    private UIStyle getUIStyle(StyleBean styleBean) {
        if (styleBean == null) return null;
        UIStyle item = new UIStyle();
        item.setBackgroundColor(RGBA2ARGBColor(styleBean.getBackgroundColor()));
        item.setBackgroundImageUrl(styleBean.getBackgroundImageUrl());
        //间隔尺寸
        item.setColInterval(styleBean.getColInterval());
        //圆角
        item.setCorner(styleBean.getCorner());
        item.setFrontImageUrl(styleBean.getFrontImageUrl());
        item.setImageWHFactor(styleBean.getImageWHFactor());
        //行间隔
        item.setRowInterval(CommonUtils.dp2px((float) styleBean.getRowInterval()));

        item.setWhFactor(styleBean.getWhFactor());
        item.setPostion(styleBean.getPosition());
        item.setHeight(CommonUtils.dp2px((float) styleBean.getHeight()));

        item.setWidthFactor(styleBean.getWidthFactor());
        item.setWidth(CommonUtils.dp2px((float) styleBean.getWidth()));

        item.setMarginX(CommonUtils.dp2px((float) styleBean.getMarginX()));
        item.setPaddingLeft(CommonUtils.dp2px((float) styleBean.getPaddingLeft()));
        item.setTitleMaxLine(styleBean.getTitleMaxLine());
        item.setSubTitleMaxLine(styleBean.getSubTitleMaxLine());
        item.setTitleSize(styleBean.getTitleSize());
        // Only non-null title colours are converted; the background, subtitle-1 and shadow colours
        // go through RGBA2ARGBColor even when null.
        if (styleBean.getTitleColor() != null)
            item.setTitleColor(RGBA2ARGBColor(styleBean.getTitleColor()));
        if (styleBean.getSubTitleColor() != null)
            item.setSubTitleColor(RGBA2ARGBColor(styleBean.getSubTitleColor()));
        // Code 0 becomes LEFT, 1 CENTER and 2 RIGHT. Any other value is stored unchanged, so
        // callers may receive either a code or a Gravity value.
        int align = styleBean.getTitleAlign();
        switch (align) {
            case 0:
                align = Gravity.LEFT;
                break;
            case 1:
                align = Gravity.CENTER;
                break;
            case 2:
                align = Gravity.RIGHT;
                break;
        }
        item.setCircleImage(styleBean.isCircleImage());
        item.setShowPageControl(styleBean.getShowPageControl());
        item.setTitleAlign(align);
        item.setSubTitleAlign(styleBean.getSubTitleAlign());

        item.setIntervalX(CommonUtils.dp2px((float) styleBean.getIntervalX()));
        item.setIntervalY(CommonUtils.dp2px((float) styleBean.getIntervalY()));
        // This overwrites the raw colInterval set above with its dp2px value; the pixel value is
        // the one the padding code reads.
        item.setColInterval(CommonUtils.dp2px((float) styleBean.getColInterval()));
        item.setHeight(CommonUtils.dp2px((float) styleBean.getHeight()));

        item.setPaddingX(CommonUtils.dp2px((float) styleBean.getPaddingX()));
        item.setPaddingY(CommonUtils.dp2px((float) styleBean.getPaddingY()));
        item.setSubTitleSize(styleBean.getSubTitleSize());

        item.setSubTitle1Size(styleBean.getSubTitle1Size());
        item.setSubTitle1Color(RGBA2ARGBColor(styleBean.getSubTitle1Color()));
        item.setSubTitle1Align(styleBean.getSubTitle1Align());

        item.setSubTitle1MaxLine(styleBean.getSubTitle1MaxLine());

        item.setActionImageH(CommonUtils.dp2px((float) styleBean.getActionImageH()));
        item.setActionImageW(CommonUtils.dp2px((float) styleBean.getActionImageW()));

        item.setShowPageControl(styleBean.getShowPageControl());
        // The general align uses the same 0, 1 and 2 mapping as the title align, also passing
        // other codes through unchanged.
        int align1 = styleBean.getAlign();
        switch (align1) {
            case 0:
                align1 = Gravity.LEFT;
                break;
            case 1:
                align1 = Gravity.CENTER;
                break;
            case 2:
                align1 = Gravity.RIGHT;
                break;
        }
        item.setAlign(align1);
        item.setShadowColor(RGBA2ARGBColor(styleBean.getShadowColor()));
        item.setTitleMarginX(CommonUtils.dp2px((float) styleBean.getTitleMarginX()));
        item.setSubTitleMarginX(CommonUtils.dp2px((float) styleBean.getSubTitleMarginX()));
        item.setLabelH(CommonUtils.dp2px((float) styleBean.getLabelH()));
        item.setMenuImgTitleDis(CommonUtils.dp2px((float) styleBean.getMenuImgTitleDis()));

        item.setImageH(CommonUtils.dp2px((float) styleBean.getImageH()));
        item.setImageW(CommonUtils.dp2px((float) styleBean.getImageW()));

        item.setShowPlayBar(styleBean.getShowPlayBar());
        item.setChangeSkin(styleBean.isChangeSkin());
        return item;
    }

    /**
     * Builds a map from row column count to style, as read by initImageWHFactor. Entries with a
     * null key or a null style are skipped. If iteration throws, the exception is printed and the
     * partly filled map is returned. A null input returns null.
     */
    private Map<Integer, UIStyle> getUIStyleMap(Map<Integer, StyleBean> styleBeans) {
        ArrayMap<Integer, UIStyle> result = null;
        if (styleBeans != null) {
            try {
                result = new ArrayMap<>();
                for (Map.Entry<Integer, StyleBean> entry : styleBeans.entrySet()) {
                    UIStyle value = getUIStyle(entry.getValue());
                    Integer key = entry.getKey();
                    if (value != null && key != null)
                        result.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Always returns a list, empty for a null or empty input, with the skin key and vars copied
     * from each entry in order.
     */
    private List<UIResourcesBean> getUiResources(List<ResourcesBean> resources) {
        List<UIResourcesBean> resourcesBeanList = new ArrayList<>();
        do {
            if (resources == null) break;
            if (!(resources.size() > 0)) break;

            for (int i = 0; i < resources.size(); i++) {
                UIResourcesBean uiResourcesBean = new UIResourcesBean();
                uiResourcesBean.setSkinKey(resources.get(i).getSkinKey());
                uiResourcesBean.setVars(resources.get(i).getVars());
                resourcesBeanList.add(uiResourcesBean);
            }
        } while (false);
        return resourcesBeanList;
    }

    /**
     * 初始化cardbean.style，不存在就新建，并按分组的样式和跨度补全宽高比
     */
    private void initImageWHFactor(UIGroup group, Map<Integer, UIStyle> styleList, int styleCount, Integer key, UICard cardItem) {
        // The map key is the column count of the card's row, so every card in a three-wide row
        // looks up the entry under 3.
        UIStyle style = null;

        // A card's own style takes priority; the map style is attached only when the card has
        // none.
        do {
            if (cardItem.getStyle() != null) break;
            if (styleList == null) break;
            if (!styleList.containsKey(key)) break;
            cardItem.setStyle(styleList.get(key));
        } while (false);

        if (cardItem.getStyle() == null) {
            style = new UIStyle();
            cardItem.setStyle(style);
        } else {
            style = cardItem.getStyle();
        }

        // The card has a style at this point because one is created above when neither source had
        // one.
        if (style != null) {
            do {
                if (styleList == null) break;
                if (!styleList.containsKey(key)) break;
                if (styleList.get(key) == null) {
                    break;
                }
                UIStyle tmp = styleList.get(key);

                // The image ratio keeps the card's own non-zero value. The line counts, margin,
                // colours and sizes below are overwritten by any non-zero or non-empty map value.
                if (style.getImageWHFactor() == 0) {
                    double imageWHFactor = tmp.getImageWHFactor();
                    if (imageWHFactor != 0)
                        style.setImageWHFactor(imageWHFactor);
                }
                int titleMaxLine = tmp.getTitleMaxLine();
                if (titleMaxLine != 0)
                    style.setTitleMaxLine(titleMaxLine);
                int subTitle1MaxLine = tmp.getSubTitle1MaxLine();
                if (subTitle1MaxLine != 0)
                    style.setSubTitle1MaxLine(subTitle1MaxLine);
                double subTitleMarginX = tmp.getSubTitleMarginX();
                if (subTitleMarginX != 0)
                    style.setSubTitleMarginX(subTitleMarginX);

                String titleColor = tmp.getTitleColor();
                if (!TextUtils.isEmpty(titleColor))
                    style.setTitleColor(RGBA2ARGBColor(titleColor));

                String subTitleColor = tmp.getSubTitleColor();
                if (!TextUtils.isEmpty(subTitleColor))
                    style.setSubTitleColor(RGBA2ARGBColor(subTitleColor));

                int subTitle1Size = tmp.getSubTitle1Size();
                if (subTitle1Size != 0)
                    style.setSubTitle1Size(subTitle1Size);

                double titleSize = tmp.getTitleSize();
                if (titleSize != 0)
                    style.setTitleSize(titleSize);

                int subTitleAlign = tmp.getSubTitleAlign();
                if (subTitleAlign != -1) {
                    style.setSubTitleAlign(subTitleAlign);
                }
            } while (false);

            // Runs only when neither the card nor the map gave a ratio.
            do {
                //设置默认尺寸
                if (style.getImageWHFactor() != 0) break;
                double imageWHFactor = 1;

                // The default ratio depends on the span: 180 or 240 give 1, 360 gives 0.5162 and
                // 720 gives 0.4155. Any other span keeps 1.
                switch (group.getSpanSize()) {
                    case 180:
                    case 240:
                        imageWHFactor = 1;
                        break;
                    case 360:
                        imageWHFactor = 0.5162;
                        break;
                    case 720: {
                        imageWHFactor = 0.4155;
                        break;
                    }
                }
                style.setImageWHFactor(imageWHFactor);
            } while (false);

        }
    }

    /**
     * 按所在行的列数和位置设置卡片的内边距
     */
    private void initPadding(UIGroup group, int cols, int i, UICard cardItem, String template, int index, List<Integer> rowCountList) {
        // Finds the row holding card i by adding up the row counts. With [2, 3] and i = 3, the
        // first row ends at 2 and the second at 5, so indexR = 2 and col = 3. A card beyond every
        // row keeps col = cols.
        int col = cols;
        int indexR = 0;
        for (Integer colNumber : rowCountList) {
            indexR += colNumber;
            if (i < indexR) {
                indexR -= colNumber;
                col = colNumber;
                break;
            }
        }
        int left = 0;
        int top = 0;
        int bottom = 0;
        UIStyle uiStyle;
        // The horizontal margin, column gap and row gap come from the card's own style and stay 0
        // when it has none.
        if (group != null && (uiStyle = cardItem.getStyle()) != null) {
            left = (int) uiStyle.getMarginX();
            top = (int) uiStyle.getColInterval();
            bottom = (int) uiStyle.getRowInterval();
        }

        // The arrays are built as {outer-or-gap, 0, outer-or-gap, row gap}. The first and third
        // values split the column gap between neighbours, and the outer margin goes on the row
        // edges.
        switch (group.getSpanSize()) {
            // A full-width card gets the margin on both sides, and its title is forced to one
            // line.
            case 720: {
                cardItem.setArrPadding(new int[]{left, 0, left, bottom});
                if (cardItem.getStyle() != null)
                    cardItem.getStyle().setTitleMaxLine(1);
                break;
            }
            // Two cards per row share the column gap, with the odd pixel on the right card: a gap
            // of 15 gives 7 and 8. Positions past 1 get no padding.
            case 360: {
                int remainder = top % 2;
                int position = (i - indexR) % col;
                if (position == 0) {
                    cardItem.setArrPadding(new int[]{left, 0, top / 2, bottom});
                } else if (position == 1) {
                    cardItem.setArrPadding(new int[]{top / 2 + remainder, 0, left, bottom});
                }
                break;
            }
            // Each card takes half the gap on both sides, so a gap of 20 gives 10 and 10.
            case 180: {
                int half = top / 2;
                cardItem.setArrPadding(new int[]{half, 0, half, bottom});
                break;
            }
            default: {
                // halfCol is set when the row has an odd column count and a non-zero margin. Then
                // each card's gap is shifted by a third of the margin: with top 30, left 12 and
                // three columns, the edges get 20 - 4 = 16 and the middle card 10 + 4 = 14 each
                // side.
                boolean halfCol = index % 2 != 0 && left != 0;
                int position = (i - indexR) % col;
                if (position == 0) {
                    //行首
                    int temp = top * 2 / 3;
                    cardItem.setArrPadding(new int[]{left, 0, halfCol ? temp - left / 3 : temp, bottom});
                } else if (position == index - 1) {
                    //行尾
                    int temp = top * 2 / 3;
                    cardItem.setArrPadding(new int[]{halfCol ? temp - left / 3 : temp, 0, left, bottom});
                } else {
                    //行中间
                    int temp = top / 3;
                    cardItem.setArrPadding(new int[]{halfCol ? temp + left / 3 : temp, 0, halfCol ? temp + left / 3 : temp, bottom});
                }
                break;
            }
        }
    }

    /**
     * 按rowCountList分行生成分组
     */
    private void initRowCount(int showType, List<UIGroup> result, List<UICard> uiCards,
                              List<Integer> rowCountList, Map<Integer, UIStyle> uiStyleMap, String header) {
        // The largest row count becomes the column count for the whole group; the number of rows
        // is the number of layout entries.
        int cols = getMaxRowCountListItem(rowCountList);//列数
        int rows = rowCountList.size();//行数
        int count = uiCards.size();//个数
        // size is the number of styles in the map, or -1 when there is no map. It is passed on to
        // initImageWHFactor.
        int size = uiStyleMap == null ? -1 : uiStyleMap.size();//集合尺寸

        int index = 0;
        int temp = 0;
        boolean isLastRow = false;
        // The outer do/while(false) lets an empty card list skip everything with a single break.
        do {
            if (count <= 0)
                break;

            // Runs only for show type 20 in the header. It gives the last "blank" card whatever
            // screen width the other cards do not take.
            do {
                if (!TextUtils.equals(header, CARD_HEADER)) break;
                if (showType != 20) break;

                //空白卡片宽度调整为剩余宽度
                double currentWidth = 0;
                int currentPosition = -1;
                // The widths of all cards with a non-zero style width are summed, including the
                // blank card itself when it has one. When several blanks exist, the last one wins.
                for (int i = 0; i < count; i++) {
                    UICard uiCard = uiCards.get(i);
                    if (uiCard == null)
                        continue;
                    if (uiCard.getTemplate() != null) {
                        if (TextUtils.equals("blank", uiCard.getTemplate())) {
                            currentPosition = i;
                        }
                    }
                    if (uiCard.getStyle() == null)
                        continue;
                    if (uiCard.getStyle().getWidth() == 0)
                        continue;
                    currentWidth += uiCard.getStyle().getWidth();
                }
                // With no blank card, or a blank with no style, the widths are left as they are.
                if (currentPosition == -1)
                    break;
                UICard uiCard = uiCards.get(currentPosition);
                if (uiCard.getStyle() == null)
                    break;
                UIStyle uiStyle = uiCard.getStyle();
                // With a screen width of 1080 and other widths of 300 and 400, the blank becomes
                // 380 wide.
                uiStyle.setWidth(CommonUtils.getScreenWidth() - currentWidth);
                uiCard.setStyle(uiStyle);
                int indexOf = uiCards.indexOf(uiCard);
                uiCards.set(indexOf, uiCard);
            } while (false);

            // index is the next layout entry to use, temp is the first card index past the current
            // row, and tempIndex is the current row's column count. With [3, 2] the row changes at
            // i = 0 and i = 3.
            int tempIndex = 0;
            for (int i = 0; i < count; i++) {//个数
                //如果是新行,并且行数没到尾,更新依次
                if (index < rows && i >= temp) {
                    tempIndex = rowCountList.get(index);
                    temp += rowCountList.get(index);
                    index++;
                }

                // 说明是 最后一行了
                if (i == count - tempIndex) {
                    isLastRow = true;
                }
                // The row gap is cleared on the card's style in place, before the padding code
                // reads it as the bottom value.
                if (isLastRow) {//去除最后一行行间距
                    UICard cardItem = uiCards.get(i);
                    UIStyle style = cardItem == null ? null : cardItem.getStyle();
                    if (style != null) {
                        style.setRowInterval(0);
                    }
                }

                // Null cards still count toward the row position but get no group of their own.
                UICard cardItem = uiCards.get(i);
                UIGroup group = null;
                if (cardItem == null)
                    continue;

                group = new UIGroup();
                String template = cardItem.getTemplate();


                // A card without a template gets no span, type or padding from this step; only its
                // image ratio and card are set.
                if (!TextUtils.isEmpty(template)) {
                    if (!initTemplateKey(group, template, showType, header)) {
                        //如果是空就默认为1
                        int divisor = tempIndex == 0 ? 1 : tempIndex;
                        group.setSpanSize(720 / divisor);
                        // The column position uses the widest row, not the current one: with [3,
                        // 3], card 4 gets position 1.
                        divisor = cols == 0 ? 1 : cols;
                        group.setCurPosition(i % divisor);
                        group.setShowType(showType);

                        initPadding(group, cols, i, cardItem, template, tempIndex, rowCountList);
                    }

                    // Grid templates that initTemplateKey already matched are given their per-row
                    // span and padding here. This overrides the 720 span that initTemplateKey set.
                    needInitSpanSize(group, template, tempIndex, cols, i, cardItem, rowCountList);
                }
                // The image ratio is filled last, so it sees the span chosen above when it picks a
                // default.
                initImageWHFactor(group, uiStyleMap, size, tempIndex, cardItem);
                group.setUICard(cardItem);
                result.add(group);
            }
        } while (false);
    }

    /**
     * 无分行配置时逐个生成分组
     */
    private void initRowCountZero(List<UIGroup> result, int showType, List<UICard> uiCards, String header) {
        // Each non-null card becomes its own row, in the order of the list.
        for (int i = 0; i < uiCards.size(); i++) {//个数
            UICard uiCard = uiCards.get(i);
            if (uiCard == null)
                continue;
            String template = uiCard.getTemplate();
            if (!TextUtils.isEmpty(template)) {
                UIGroup uiGroup = new UIGroup();
                uiGroup.setUICard(uiCard);
                result.add(uiGroup);
                // initTemplateKey has already set span 720; unmatched templates then take the
                // caller's show type.
                if (!initTemplateKey(uiGroup, template, showType, header)) {
                    uiGroup.setShowType(showType);
                }
            } else {
                // Untemplated cards are kept only for type 9261, with a span of 30; for any other
                // type they are dropped.
                if (9261 == showType) {
                    UIGroup group = new UIGroup();
                    group.setUICard(uiCard);
                    result.add(group);
                    group.setShowType(showType);
                    group.setSpanSize(30);
                }
            }
        }
    }

    /**
     * Sets span 720 and the show type that belongs to a card template. Returns true when the
     * template is known, which tells callers to keep that type. On false the span is still 720,
     * and the caller decides the type.
     */
    private boolean initTemplateKey(UIGroup uiGroup, String template, int showType, String header) {
        uiGroup.setSpanSize(720);
        switch (template) {
            case "goods_group_1": {
                uiGroup.setShowType(102);
                break;
            }
            case "video_state_group_1": {
                uiGroup.setShowType(70);
                break;
            }
            case "smart_icon": {
                uiGroup.setShowType(9263);
                break;
            }
            case "my_ring_top": {
                uiGroup.setShowType(239);
                break;
            }
            case "my_ring_item2": {
                uiGroup.setShowType(245);
                break;
            }
            case "ring_order_price": {
                uiGroup.setShowType(223);
                break;
            }
            case "color_ring_row2": {
                uiGroup.setShowType(9262);
                break;
            }
            case "blank1": {
                uiGroup.setShowType(1112);
                break;
            }
            case "dabang": {
                uiGroup.setShowType(101);
                break;
            }
            case "group_title_1": {
                uiGroup.setShowType(60);
                break;
            }
            case "group_title_2": {
                uiGroup.setShowType(61);
                break;
            }
            case "ringtone_player": {
                uiGroup.setShowType(9268);
                break;
            }
            case "image2": {
                uiGroup.setShowType(9266);
                break;
            }
            case "rank_list_row1": {
                uiGroup.setShowType(113);
                break;
            }
            case "rank_list_row2": {
                uiGroup.setShowType(116);
                break;
            }
            case "concert_sessions": {
                uiGroup.setShowType(103);
                break;
            }
            case "button_ring_play": {
                uiGroup.setShowType(221);
                break;
            }
            case "ringtone_bar": {
                uiGroup.setShowType(9269);
                break;
            }
            case "concert_info_play": {
                uiGroup.setShowType(202);
                break;
            }
            case "concert_info_wait": {
                uiGroup.setShowType(201);
                break;
            }
            case "text_ring_singer": {
                uiGroup.setShowType(222);
                break;
            }
            case "navigation_group_1": {
                uiGroup.setShowType(9114);
                break;
            }
            case "video_ring_order": {
                uiGroup.setShowType(215);
                break;
            }
            case "row1": {
                uiGroup.setShowType(50);
                break;
            }
            case "row2": {
                uiGroup.setShowType(9113);
                break;
            }
            case "row3": {
                uiGroup.setShowType(1111);
                break;
            }
            case "disk_grid": {
                uiGroup.setShowType(111);
                break;
            }
            case "blank": {
                // A blank card gets type 41 only inside a type-20 group built for the header;
                // everywhere else it gets 40.
                boolean b = showType == 20 && TextUtils.equals(header, CARD_HEADER);
                uiGroup.setShowType(b ? 41 : 40);
                break;
            }
            case "song1": {
                uiGroup.setShowType(112);
                break;
            }
            case "text2": {
                uiGroup.setShowType(9110);
                break;
            }
            case "text3": {
                uiGroup.setShowType(220);
                break;
            }
            case "circle_grid_1": {
                uiGroup.setShowType(115);
                break;
            }
            case "button2": {
                uiGroup.setShowType(2111);
                break;
            }
            case "button3": {
                uiGroup.setShowType(2112);
                break;
            }
            case "scene_group_title_1": {
                uiGroup.setShowType(1211);
                break;
            }
            case "open_ring1": {
                uiGroup.setShowType(9115);
                break;
            }
            case "radius_grid_1": {
                uiGroup.setShowType(114);
                break;
            }
            case "multi_screen_grid1": {
                //设置类型，但仍按未匹配处理
                uiGroup.setShowType(243);
                return false;
            }
            case "live_grid1": {
                uiGroup.setShowType(62);
                break;
            }
            case "ring_detail": {
                uiGroup.setShowType(224);
                break;
            }
            case "video_ring_make_button": {
                uiGroup.setShowType(9111);
                break;
            }
            case "my_ring_item": {
                uiGroup.setShowType(240);
                break;
            }
            case "group_footer_1": {
                uiGroup.setShowType(1113);
                break;
            }
            case "row_concert_sessions": {
                uiGroup.setShowType(104);
                break;
            }
            // On an unknown template the group keeps its span of 720 and no show type, and the
            // caller falls back to its own.
            default: {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否需要手动设置跨度和间距
     */
    private void needInitSpanSize(UIGroup uiGroup, String template, int col, int cols, int i, UICard uiCard, List<Integer> rowCountList) {
        // For these grid templates the span is 720 divided by the row width col. col comes from
        // the layout and must be non-zero here, since this division has no zero guard.
        switch (template) {
            case "circle_grid_1":
            case "radius_grid_1":
            case "disk_grid":
            case "image2": {
                // With col = 4 the span is 180. The padding is then recomputed with col as the row
                // width, so it uses the case for that span.
                uiGroup.setSpanSize(720 / col);
                initPadding(uiGroup, cols, i, uiCard, template, col, rowCountList);
                break;
            }
            default: {
                break;
            }

        }
    }

    /**
     * 赋值新版topbar样式
     */
    private UICard setTopBar(CardBean topBar) {
        // The caller checks the top bar for null first. Only the title and style are carried over,
        // with the style converted like any other.
        UICard card = new UICard();
        card.setTitle(topBar.getTitle());
        card.setStyle(getUIStyle(topBar.getStyle()));
        return card;
    }
}

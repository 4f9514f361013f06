/*
 * Turns a UniversalPageResult into a UIRecommendationPage for display. convert copies the page
 * metadata, converts the header, the top bar and the body group lists, and publishes skin
 * resources into a static field on UniversalPageConverter. buildGroups switches on each group's
 * template string and hands the group to one of several add* helpers; each helper appends UIGroup
 * entries, carrying a numeric show type and a span size out of 720, to a shared output list.
 * buildCards and buildGroup copy bean fields across, and convertStyle turns style beans into
 * UIStyle values with dp2px sizes, reordered colors and gravity alignments; card styles inherit
 * their unset fields from the group style. addRowGroups lays cards into rows from the group's row
 * counts, and applyPadding then derives each card's padding from its place in its row.
 */
package app.uicard;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.collection.ArrayMap;

import app.helper.CommonUtils;
import app.skin.SkinHolder;
import app.util.convert.Converter;
import com.zendarel.bizz_v2.uicard.UniversalPageConverter;
import com.zendarel.bizz_v2.uicard.entity.BarBean;
import com.zendarel.bizz_v2.uicard.entity.CardBean;
import com.zendarel.bizz_v2.uicard.entity.CornerBean;
import com.zendarel.bizz_v2.uicard.entity.GroupBean;
import com.zendarel.bizz_v2.uicard.entity.PressedLogIdBean;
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
import java.util.Objects;

/**
 * Converts a UniversalPageResult into a UIRecommendationPage.
 */
public class RecommendationPageConverter implements Converter {
    @Override
    public Object convert(Object o) {
        // A null input casts without error and yields a null page. Any object that is not a
        // UniversalPageResult throws ClassCastException here.
        UniversalPageResult result = (UniversalPageResult) o;
        UIRecommendationPage singlePage = null;
        if (result != null) {
            singlePage = new UIRecommendationPage();
            singlePage.setUpdateDate(result.getUpdateDate());
            singlePage.setDataVersion(result.getDataVersion());
            singlePage.setCode(result.getCode());
            singlePage.setInfo(result.getInfo());

            // Without a data block the page keeps only the four metadata fields copied above, and
            // header, top bar, groups and next-page url stay unset.
            if (result.getData() != null) {
                //convert头部
                if (result.getData().getHeader() != null) {
                    UIHeader uiHeader = new UIHeader();
                    // Header groups are built with scope "header". That scope makes addRowGroups
                    // stretch a "blank" card to fill the screen width in type-20 rows, and makes
                    // applyTemplateType give such blank cards show type 41 instead of 40.
                    uiHeader.setData(buildGroups(result.getData().getHeader().getContentItemList(), "header"));
                    uiHeader.setStyle(convertStyle(result.getData().getHeader().getStyle()));
                    singlePage.setHeader(uiHeader);
                }

                //convert顶部bar
                if (result.getData().getTopBar() != null) {
                    // The top bar copies only title, note flag, subtitle, style and singer id, not
                    // the full field set that buildCards copies.
                    CardBean card = result.getData().getTopBar();
                    UICard uiCard = new UICard();
                    uiCard.setTitle(card.getTitle());
                    uiCard.setHasNote(card.isHasNote());
                    uiCard.setSubTitle(card.getSubTitle());
                    uiCard.setStyle(convertStyle(card.getStyle()));
                    uiCard.setSingerId(card.getSingerId());
                    singlePage.setTopBar(uiCard);
                }

                // The body groups use scope "data", so the header-only blank handling never
                // applies to them. They are built here but only attached to the page at the end of
                // this block, after the skin resources are published.
                List<UIGroup> groups = buildGroups(result.getData().getContentItemList(), "data");
                // The page's next-page url is copied from the data only while the page has none,
                // so any value already on the page wins.
                if (result.getData() != null
                        && TextUtils.isEmpty(singlePage.getNextPageUrl())) {
                    singlePage.setNextPageUrl(result.getData().getNextPageUrl());
                }

                //convert皮肤
                if (result.getData().getResources() != null) {
                    List<ResourcesBean> resourcesBeanList = result.getData().getResources();
                    List<UIResourcesBean> resourcesBeanList1;
                    resourcesBeanList1 = new ArrayList<UIResourcesBean>();
                    // Each ResourcesBean becomes a UIResourcesBean carrying its skin key and vars.
                    // An empty resource list still results in an empty list being published below.
                    if (resourcesBeanList != null && resourcesBeanList.size() > 0) {
                        for (int i = 0; i < resourcesBeanList.size(); i++) {
                            UIResourcesBean bean = new UIResourcesBean();
                            bean.setSkinKey(resourcesBeanList.get(i).getSkinKey());
                            bean.setVars(resourcesBeanList.get(i).getVars());
                            resourcesBeanList1.add(bean);
                        }
                    }
                    // This throws NullPointerException when SkinHolder returns no instance. The
                    // conversion then stops before the static field is written and before the
                    // groups are set on the page.
                    Objects.requireNonNull(SkinHolder.getInstance());
                    // The static field is shared by every conversion. The last page that carries a
                    // resources block decides its value, and pages without one leave the previous
                    // value in place.
                    UniversalPageConverter.SKIN_RESOURCES = resourcesBeanList1;
                }
                singlePage.setData(groups);
            }
        }

        return singlePage;
    }


    /**
     * Returns null for a null or empty input list. Otherwise it returns a list, possibly empty,
     * with zero or more UIGroup entries per bean in input order. The scope is passed through to
     * the row and plain-card helpers.
     */
    public final List<UIGroup> buildGroups(List<GroupBean> groupBeanList, String scope) {
        List<UIGroup> uiGroups = null;
        if (groupBeanList != null && !groupBeanList.isEmpty()) {
            uiGroups = new ArrayList<UIGroup>();
            for (GroupBean groupBean : groupBeanList) {
                // Null entries are skipped, so the output can be shorter than the input.
                if (groupBean == null){
                    continue;
                }
                // A group with an empty template is not dispatched itself. Only those of its item
                // cards whose template is "smart_icon" become groups, each with show type 9263,
                // the same type a "smart_icon" group gets below.
                if (TextUtils.isEmpty(groupBean.getTemplate())) {
                    // A group without a template only contributes its smart_icon cards
                    if (groupBean.getItemList() != null) {
                        for (CardBean cardBean : groupBean.getItemList()) {
                            if (cardBean != null && !TextUtils.isEmpty(cardBean.getTemplate())) {
                                switch (cardBean.getTemplate()) {
                                    case "smart_icon":
                                        addSmartIconGroup(uiGroups, cardBean, 9263);
                                        break;
                                }
                            }
                        }
                    }
                    continue;
                }

                // The switch on String compares with equals. A template with no case falls to
                // default, where only JasonGroupBean instances produce output and every other
                // group is dropped.
                switch (groupBean.getTemplate()) {
                    case "singer_billboard_item":
                        addCardGroups(uiGroups, groupBean, 117, 720);
                        break;
                    case "video_state_group_1":
                        addCardsGroup(uiGroups, groupBean, 70, 720);
                        break;
                    case "smart_icon":
                        addSmartIconGroup(uiGroups, groupBean, 9263);
                        break;
                    case "ugclive_menu_group_1":
                        addCardsGroup(uiGroups, groupBean, 244, 720);
                        break;
                    case "digital_album_group":
                        addCardsGroup(uiGroups, groupBean, 231, 720);
                        break;
                    // This group is filled straight from the bean rather than through buildGroup.
                    // It therefore carries only the listed identity, rank and image fields plus
                    // the converted group style.
                    case "mv_billboard_details": {
                        UIGroup billboardDetailsTemp = new UIGroup();
                        billboardDetailsTemp.setShowType(236);
                        billboardDetailsTemp.setSpanSize(720);
                        billboardDetailsTemp.setTemplate(groupBean.getTemplate());
                        billboardDetailsTemp.setActionUrl(groupBean.getActionUrl());
                        billboardDetailsTemp.setSingerName(groupBean.getSingerName());
                        billboardDetailsTemp.setSingerId(groupBean.getSingerId());
                        billboardDetailsTemp.setCopyrightId(groupBean.getCopyrightId());
                        billboardDetailsTemp.setTemplate(groupBean.getTemplate());
                        billboardDetailsTemp.setContentId(groupBean.getContentId());
                        billboardDetailsTemp.setActionUrl(groupBean.getActionUrl());
                        billboardDetailsTemp.setRankNum(groupBean.getRankNum());
                        billboardDetailsTemp.setSongId(groupBean.getSongId());
                        billboardDetailsTemp.setImgItems(groupBean.getImgItems());
                        billboardDetailsTemp.setImageUrl(groupBean.getImageUrl());
                        billboardDetailsTemp.setTitle(groupBean.getTitle());
                        billboardDetailsTemp.setRankNum(groupBean.getRankNum());
                        billboardDetailsTemp.setSingerName(groupBean.getSingerName());
                        billboardDetailsTemp.setStyle(convertStyle(groupBean.getStyle()));
                        uiGroups.add(billboardDetailsTemp);
                        break;
                    }
                    case "menu_group_singer":
                        addCardsGroup(uiGroups, groupBean, 233, 720);
                        break;
                    case "concert_menu_group_1":
                        addCardsGroup(uiGroups, groupBean, 50000, 720);
                        break;
                    case "vrbt_tips":
                        addSingleGroup(uiGroups, groupBean, 9272);
                        break;
                    // Like the previous case this copies fields directly, but it sets no title and
                    // no style.
                    case "new_album_billboard_details": {
                        UIGroup newAlbumBillboardDetailsTemp = new UIGroup();
                        newAlbumBillboardDetailsTemp.setSpanSize(720);
                        newAlbumBillboardDetailsTemp.setShowType(237);
                        newAlbumBillboardDetailsTemp.setSingerName(groupBean.getSingerName());
                        newAlbumBillboardDetailsTemp.setSingerId(groupBean.getSingerId());
                        newAlbumBillboardDetailsTemp.setCopyrightId(groupBean.getCopyrightId());
                        newAlbumBillboardDetailsTemp.setTemplate(groupBean.getTemplate());
                        newAlbumBillboardDetailsTemp.setContentId(groupBean.getContentId());
                        newAlbumBillboardDetailsTemp.setActionUrl(groupBean.getActionUrl());
                        newAlbumBillboardDetailsTemp.setRankNum(groupBean.getRankNum());
                        newAlbumBillboardDetailsTemp.setSongId(groupBean.getSongId());
                        newAlbumBillboardDetailsTemp.setImgItems(groupBean.getImgItems());
                        newAlbumBillboardDetailsTemp.setResourceType(groupBean.getResourceType());
                        newAlbumBillboardDetailsTemp.setAlbumId(groupBean.getAlbumId());
                        newAlbumBillboardDetailsTemp.setAlbumName(groupBean.getAlbumName());
                        newAlbumBillboardDetailsTemp.setImageUrl(groupBean.getImageUrl());
                        uiGroups.add(newAlbumBillboardDetailsTemp);
                        break;
                    }
                    case "blank1":
                        addCardGroups(uiGroups, groupBean, 1112, 720);
                        break;
                    case "dabang":
                        addCardsGroup(uiGroups, groupBean, 101, 720);
                        break;
                    // buildGroup is called twice on the same bean, giving two separate UIGroup
                    // objects. The second is the list entry and holds the first as its card, and
                    // the same outer/inner pairing recurs for several title-like templates further
                    // down.
                    case "group_title_1": {
                        UIGroup groupTitleTemp = buildGroup(groupBean);
                        UIGroup groupTitleGroup = buildGroup(groupBean);
                        if (groupTitleGroup != null) {
                            groupTitleGroup.setUICard(groupTitleTemp);
                            groupTitleGroup.setShowType(60);
                            uiGroups.add(groupTitleGroup);
                        }
                        break;
                    }
                    case "group_title_2":
                        addSmartIconGroup(uiGroups, groupBean, 61);
                        break;
                    // Both templates share the row layout with type 20. In header scope, that type
                    // turns on blank-card width filling in addRowGroups.
                    case "group1":
                    case "song_group_1":
                        addRowGroups(uiGroups, groupBean, 20, scope);
                        break;
                    case "group2":
                        addCardsGroup(uiGroups, groupBean, 22, 720);
                        break;
                    // Only the first item's title is kept. With no items, an empty UIGroup with no
                    // show type is still added.
                    case "topbar": {
                        UIGroup topBar = new UIGroup();
                        List<CardBean> topBarBeans = groupBean.getItemList();
                        if (topBarBeans != null && topBarBeans.size() > 0) {
                            topBar.setTitle(topBarBeans.get(0).getTitle());
                        }
                        uiGroups.add(topBar);
                        break;
                    }
                    case "vrbt_rec_detail":
                        addItemsGroup(uiGroups, groupBean, 9270);
                        break;
                    case "rank_list_row1":
                        //无边距
                        addCardGroups(uiGroups, groupBean, 113, 720);
                        break;
                    case "rank_list_row2":
                        //无边距
                        addCardGroups(uiGroups, groupBean, 116, 720);
                        break;
                    case "concert_sessions":
                        addCardsGroup(uiGroups, groupBean, 103, 720);
                        break;
                    case "concert_down_menu": {
                        UIGroup concertDownMenuTemp = buildGroup(groupBean);
                        UIGroup concertDownMenuGroup = buildGroup(groupBean);
                        if (concertDownMenuGroup != null) {
                            concertDownMenuGroup.setUICard(concertDownMenuTemp);
                            concertDownMenuGroup.setShowType(50001);
                            uiGroups.add(concertDownMenuGroup);
                        }
                        break;
                    }
                    case "navigation_group_1":
                        addRowGroups(uiGroups, groupBean, 9114, scope);
                        break;
                    case "scene_group_2":
                        addCardsGroup(uiGroups, groupBean, 1212, 720);
                        break;
                    case "header_singer":
                        addCardsGroup(uiGroups, groupBean, 234, 720);
                        break;
                    case "tab1":
                        addCardsGroup(uiGroups, groupBean, 110, 720);
                        break;
                    // Routing through addPlainCards with 9261 keeps cards that have no template,
                    // each given a span of 180. For every other show type such cards are dropped.
                    case "tab2": {
                        List<UICard> uiCards = buildCards(groupBean);
                        if (uiCards != null) {
                            addPlainCards(uiGroups, 9261, uiCards, scope);
                        }
                        break;
                    }
                    case "tab4":
                        addItemsGroup(uiGroups, groupBean, 9265);
                        break;
                    case "tab5":
                        addItemsGroup(uiGroups, groupBean, 9300);
                        break;
                    // The group is added before it is filled; the same object is then modified in
                    // place.
                    case "blank": {
                        UIGroup blank = new UIGroup();
                        uiGroups.add(blank);
                        blank.setTemplate(groupBean.getTemplate());
                        blank.setShowType(40);
                        UICard card = new UICard();
                        UIStyle uiStyle = convertStyle(groupBean.getStyle());
                        // The background falls back to "#F8F8F8" when the group has no style, when
                        // the color is empty, or when it neither starts with "skin" nor passes
                        // CommonUtils.isHexColor. For example, "red" is replaced and "skinBg" is
                        // kept.
                        if (uiStyle == null) {
                            uiStyle = new UIStyle();
                            uiStyle.setBackgroundColor("#F8F8F8");
                        } else {
                            String color = uiStyle.getBackgroundColor();
                            if (TextUtils.isEmpty(color)) {
                                uiStyle.setBackgroundColor("#F8F8F8");
                            } else if (!color.startsWith("skin") && !CommonUtils.isHexColor(uiStyle.getBackgroundColor())) {
                                uiStyle.setBackgroundColor("#F8F8F8");
                            }
                        }
                        card.setStyle(uiStyle);
                        blank.setUICard(card);
                        break;
                    }
                    case "song1":
                        addCardGroups(uiGroups, groupBean, 112, 720);
                        break;
                    case "text2": {
                        // The buildGroup result serves both as the list entry and as its own card.
                        UIGroup text2Group = buildGroup(groupBean);
                        if (text2Group != null) {
                            text2Group.setUICard(text2Group);
                            text2Group.setShowType(9110);
                            uiGroups.add(text2Group);
                        }
                        break;
                    }
                    // Only the group title and converted style reach the card; every other group
                    // field is left off.
                    case "text3": {
                        UIGroup text3Group = new UIGroup();
                        text3Group.setShowType(220);
                        text3Group.setSpanSize(720);
                        text3Group.setTemplate(groupBean.getTemplate());
                        UICard card = new UICard();
                        card.setTitle(groupBean.getTitle());
                        card.setStyle(convertStyle(groupBean.getStyle()));
                        text3Group.setUICard(card);
                        uiGroups.add(text3Group);
                        break;
                    }
                    case "button2":
                        addRowGroups(uiGroups, groupBean, 2111, scope);
                        break;
                    case "button3": {
                        UIGroup button3Group = buildGroup(groupBean);
                        if (button3Group != null) {
                            button3Group.setShowType(2112);
                            uiGroups.add(button3Group);
                        }
                        break;
                    }
                    case "button4":
                        addRowGroups(uiGroups, groupBean, 230, scope);
                        break;
                    case "song_list_tab":
                        addCardsGroup(uiGroups, groupBean, 90, 720);
                        break;
                    case "label_group_1":
                        addCardsGroup(uiGroups, groupBean, 100, 720);
                        break;
                    case "label_group_2":
                        addCardsGroup(uiGroups, groupBean, 99, 720);
                        break;
                    case "scene_menu_group_1":
                        addRowGroups(uiGroups, groupBean, 1213, scope);
                        break;
                    case "search_grid1": {
                        UIGroup searchGrid1Temp = buildGroup(groupBean);
                        UIGroup searchGrid1IGroup = buildGroup(groupBean);
                        if (searchGrid1IGroup != null) {
                            searchGrid1IGroup.setUICard(searchGrid1Temp);
                            searchGrid1IGroup.setShowType(50003);
                            uiGroups.add(searchGrid1IGroup);
                        }
                        break;
                    }
                    // The card carries only the video id. No style, title or template is set on
                    // it.
                    case "video_1": {
                        UIGroup video = new UIGroup();
                        UICard card = new UICard();
                        card.setVideoId(groupBean.getVideoId());
                        video.setShowType(9112);
                        video.setSpanSize(720);
                        video.setUICard(card);
                        uiGroups.add(video);
                        break;
                    }
                    case "vrbt_rec":
                        addSingleGroup(uiGroups, groupBean, 9271);
                        break;
                    case "scene_group_title_1": {
                        UIGroup sceneGroupTemp = buildGroup(groupBean);
                        UIGroup sceneTitleGroup = buildGroup(groupBean);
                        if (sceneTitleGroup != null) {
                            sceneTitleGroup.setUICard(sceneGroupTemp);
                            sceneTitleGroup.setShowType(1211);
                            uiGroups.add(sceneTitleGroup);
                        }
                        break;
                    }
                    case "banner_group_1":
                        addCardsGroup(uiGroups, groupBean, 10, 720);
                        break;
                    case "banner_group_2":
                        addCardsGroup(uiGroups, groupBean, 232, 720);
                        break;
                    case "banner_group_3":
                        addCardsGroup(uiGroups, groupBean, 238, 720);
                        break;
                    case "open_ring1": {
                        UIGroup uiGroup = buildGroup(groupBean);
                        if (uiGroup != null) {
                            uiGroup.setShowType(9115);
                            uiGroups.add(uiGroup);
                        }
                        break;
                    }
                    case "video_title": {
                        UIGroup videoTitleTemp = buildGroup(groupBean);
                        UIGroup videoTitleIGroup = buildGroup(groupBean);
                        if (videoTitleIGroup != null) {
                            videoTitleIGroup.setUICard(videoTitleTemp);
                            videoTitleIGroup.setShowType(50002);
                            uiGroups.add(videoTitleIGroup);
                        }
                        break;
                    }
                    case "video_topic": {
                        UIGroup videoOperate = buildGroup(groupBean);
                        UIGroup videoTemplateCard = buildGroup(groupBean);
                        if (videoTemplateCard != null) {
                            videoTemplateCard.setUICard(videoOperate);
                            videoTemplateCard.setShowType(50004);
                            uiGroups.add(videoTemplateCard);
                        }
                        break;
                    }
                    case "dailyGrid1":
                        addRowGroups(uiGroups, groupBean, 241, scope);
                        break;
                    case "menu_group_1":
                        //无边距
                        addRowGroups(uiGroups, groupBean, 30, scope);
                        break;
                    case "menu_group_2":
                        addCardsGroup(uiGroups, groupBean, 31, 720);
                        break;
                    case "menu_group_3":
                        addItemsGroup(uiGroups, groupBean, 9264);
                        break;
                    case "photo_album_group":
                        addCardsGroup(uiGroups, groupBean, 235, 720);
                        break;
                    default:
                        // JasonGroupBean items are wrapped as they are, without going through any
                        // style or card conversion.
                        if (groupBean instanceof JasonGroupBean) {
                            uiGroups.add(new JasonUIGroup(((JasonGroupBean) groupBean).getItem()));
                        }
                        break;
                }
            }
        }
        return uiGroups;
    }


    /**
     * 横向布局
     *
     * @param uiGroups
     * @param groupBean
     * @param type
     */
    public final void addRowGroups(List<UIGroup> uiGroups, GroupBean groupBean, int type, String scope) {
        // Builds per-card groups laid out in rows: each card becomes its own UIGroup whose span,
        // row position and padding come from the row it falls in. Returns without adding anything
        // when the group has no usable cards.
        List<UICard> uiCards = buildCards(groupBean);
        if (uiCards == null) {
            return;
        }
        // Each entry is the number of cards in one row, in order; for example [3, 2] means three
        // cards in the first row and two in the second.
        List<Integer> rowCountList = groupBean.getRowCountList();
        Map<Integer, UIStyle> uiStyleMap = null;
        List<UIGroup> realUIGroups = new ArrayList<>();
        // Style list keys are row card counts, so a style can be chosen by how many cards share a
        // row.
        uiStyleMap = convertStyles(groupBean.getStyleList());

        // When no row counts are given, the cards go straight to addPlainCards and are appended
        // directly to uiGroups instead of to realUIGroups.
        if (rowCountList != null && !rowCountList.isEmpty()) {
            int colSize = 1;
            if (!rowCountList.isEmpty()) {
                // colSize is the largest row count, used as the modulus for each card's current
                // position. For [2, 4, 3] it is 4.
                colSize = rowCountList.get(0);
                for (Integer colCount : rowCountList) {
                    if (colCount > colSize) {
                        colSize = colCount;
                    }
                }
            }

            int rowSize = rowCountList.size();
            int itemCount = uiCards.size();
            int currentRowSize = 0;
            int lastRowCardCount = 0;
            int countOfStyleList = -1;
            if (null != uiStyleMap) {
                countOfStyleList = uiStyleMap.size();
            }

            if (itemCount > 0) {
                //滚动卡片
                if (TextUtils.equals(scope, "header") && type == 20) {
                    //找到占位并且计算目前已知卡片的宽度
                    double curWidth = 0;
                    int position = -1;
                    for (int i = 0; i < itemCount; i++) {
                        UICard uiCard = uiCards.get(i);
                        if (uiCard.getTemplate() != null && TextUtils.equals("blank", uiCard.getTemplate())) {
                            position = i;
                        }

                        if (i != position && uiCard.getStyle() != null && uiCard.getStyle().getWidth() != 0) {
                            curWidth = curWidth + uiCard.getStyle().getWidth();
                        }
                    }

                    //根据已知卡片在屏幕上收尾拼接
                    if (position != -1) {
                        // The blank card takes the width left on screen. With a screen width of
                        // 1080 and two other cards of widths 300 and 200, it gets 580. These
                        // widths have already passed through dp2px in convertStyle. A blank card
                        // without a style is left unchanged.
                        UICard uiCard = uiCards.get(position);
                        if (uiCard.getStyle() != null) {
                            UIStyle uiStyle = uiCard.getStyle();
                            uiStyle.setWidth(CommonUtils.getScreenWidth() - curWidth);
                            uiCard.setStyle(uiStyle);
                            uiCards.set(uiCards.indexOf(uiCard), uiCard);
                        }
                    }
                }

                int currentIndex = 0;
                boolean lastRow = false;
                // The row size advances once i reaches the running card total. For rows [2, 3] and
                // 5 cards: i=0 gives size 2 and total 2; i=2 gives size 3 and total 5. Cards past
                // the last total keep the last row's size.
                for (int i = 0; i < itemCount; i++) {
                    UICard currentCard = uiCards.get(i);
                    if (currentIndex < rowSize && i >= lastRowCardCount) {
                        currentRowSize = rowCountList.get(currentIndex);
                        currentIndex++;
                        lastRowCardCount = lastRowCardCount + currentRowSize;
                    }

                    // lastRow becomes true at the first card of the final row and then stays true.
                    // For rows [2, 3] with 5 cards it flips at i=2, since 5-3=2, and those cards
                    // get a row interval of 0.
                    if (i == itemCount - currentRowSize) {
                        lastRow = true;
                    }

                    if (lastRow) {
                        // The zero row interval reaches only cards that already have a style here.
                        // Styles taken from the style list further down are not affected by it.
                        UIStyle style = currentCard.getStyle();
                        if (style != null) {
                            style.setRowInterval(0);
                        }
                    }

                    if (currentCard == null) {
                        continue;
                    }


                    UIGroup sameRowGroup = new UIGroup();

                    String template = currentCard.getTemplate();

                    if (!TextUtils.isEmpty(template)) {
                        // A known template gets its show type and a span of 720 from
                        // applyTemplateType. An unknown one uses the group's template and the row
                        // type, with the span split by row size: 720/3 gives 240, and 720/2 gives
                        // 360.
                        if (!applyTemplateType(sameRowGroup, template, type, scope)) {
                            sameRowGroup.setSpanSize(720 / (currentRowSize == 0 ? 1 : currentRowSize));
                            // Position within the widest row. With colSize 3, card 4 gets position
                            // 1.
                            sameRowGroup.setCurPosition(i % (colSize == 0 ? 1 : colSize));
                            sameRowGroup.setTemplate(groupBean.getTemplate());
                            sameRowGroup.setShowType(type);
                            applyPadding(sameRowGroup, colSize, i, currentCard, currentRowSize, rowCountList);
                        }

                        // These grid templates are known to applyTemplateType, but they still get
                        // the row-based span and padding instead of keeping its span of 720.
                        if ("circle_grid_1".equals(template) || "radius_grid_1".equals(template) || "disk_grid".equals(template) || "image2".equals(template) || "skin_grid1".equals(template) || "dailyGrid1".equals(template)) {
                            sameRowGroup.setSpanSize(720 / currentRowSize);
                            applyPadding(sameRowGroup, colSize, i, currentCard, currentRowSize, rowCountList);
                        }
                    }


                    // The lookup key is the current row's card count, so every card in a
                    // three-card row looks up key 3.
                    Integer styleListKey = currentRowSize;
                    if (currentCard.getStyle() == null && uiStyleMap != null && uiStyleMap.containsKey(styleListKey)) {
                        currentCard.setStyle(uiStyleMap.get(styleListKey));
                    }

                    //设置卡片属性
                    {
                        UIStyle uiStyle = null;
                        // After this block every card has a style, either a new empty UIStyle or
                        // the one it already had.
                        if (currentCard.getStyle() == null) {
                            uiStyle = new UIStyle();
                            currentCard.setStyle(uiStyle);
                        } else {
                            uiStyle = currentCard.getStyle();
                        }

                        if (uiStyle != null) {
                            // Values from the style list overwrite the card's only when they are
                            // set: non-zero numbers, non-empty colors, and a subtitle alignment
                            // other than -1. The image aspect ratio is the exception: it is taken
                            // only when the card's own ratio is zero.
                            if (uiStyleMap != null && uiStyleMap.containsKey(styleListKey) && uiStyleMap.get(styleListKey) != null) {

                                UIStyle convertedUIStyle = uiStyleMap.get(styleListKey);
                                double ratio = uiStyle.getImageWHFactor();
                                if (ratio == 0) {
                                    ratio = convertedUIStyle.getImageWHFactor();
                                    if (ratio != 0) {
                                        uiStyle.setImageWHFactor(ratio);
                                    }
                                }

                                int titleMaxLine = convertedUIStyle.getTitleMaxLine();
                                if (titleMaxLine != 0) {
                                    uiStyle.setTitleMaxLine(titleMaxLine);
                                }

                                int subTitleMaxLine = convertedUIStyle.getSubTitle1MaxLine();
                                if (subTitleMaxLine != 0) {
                                    uiStyle.setSubTitle1MaxLine(subTitleMaxLine);
                                }

                                double margin = convertedUIStyle.getSubTitleMarginX();
                                if (margin != 0) {
                                    uiStyle.setSubTitleMarginX(margin);
                                }

                                String titleColor = convertedUIStyle.getTitleColor();
                                if (!TextUtils.isEmpty(titleColor)) {
                                    uiStyle.setTitleColor(titleColor);
                                }

                                String subTitleColor = convertedUIStyle.getSubTitleColor();
                                if (!TextUtils.isEmpty(subTitleColor)) {
                                    uiStyle.setSubTitleColor(subTitleColor);
                                }

                                int titleSize = convertedUIStyle.getSubTitle1Size();
                                if (titleSize != 0) {
                                    uiStyle.setSubTitle1Size(titleSize);
                                }

                                double titleSize2 = convertedUIStyle.getTitleSize();
                                if (titleSize2 != 0) {
                                    uiStyle.setTitleSize(titleSize2);
                                }

                                int align = convertedUIStyle.getSubTitleAlign();
                                if (align != -1) {
                                    uiStyle.setSubTitleAlign(align);
                                }
                            }

                            // When no ratio is known, a default follows the span: 1.0 for 180 and
                            // 240, 0.5162 for 360, 0.4155 for 720, and 1.0 for any other span.
                            if (uiStyle.getImageWHFactor() == 0) {
                                double ratio = 1.0;
                                int spanSize = sameRowGroup.getSpanSize();
                                if (spanSize == 180 || spanSize == 240) {
                                    ratio = 1.0;
                                } else if (spanSize == 360) {
                                    ratio = 0.5162;
                                } else if (spanSize == 720) {
                                    ratio = 0.4155;
                                }
                                uiStyle.setImageWHFactor(ratio);
                            }
                        }
                        // The card records its row size so later layout can tell how many cards
                        // share its row.
                        currentCard.setRowCount(currentRowSize);
                        sameRowGroup.setUICard(currentCard);
                        realUIGroups.add(sameRowGroup);
                    }
                }
            }
        } else {
            addPlainCards(uiGroups, type, uiCards, scope);
        }
        // All row groups are appended together after the loop, in card order, at the end of
        // uiGroups.
        if (!realUIGroups.isEmpty()) {
            uiGroups.addAll(realUIGroups);
        }
    }

    /**
     * build uiCard by groupBean
     *
     * @param groupBean
     * @return
     */
    public List<UICard> buildCards(GroupBean groupBean) {
        // Converts each non-null item bean into a UICard by copying its fields. The card's style
        // is the card style merged over the group style, and its log ids get their index
        // placeholders filled in.
        List<CardBean> cardBeanList = groupBean.getItemList();
        List<UICard> uiCards = null;
        StyleBean groupBeanStyle = groupBean.getStyle();
        // A null or empty item list gives null, not an empty list; callers check for null before
        // use.
        if (cardBeanList != null && !cardBeanList.isEmpty()) {
            uiCards = new ArrayList<UICard>();
            for (CardBean cardBean : cardBeanList) {
                if (cardBean == null) {
                    continue;
                }
                UICard uiCard = new UICard();
                uiCard.setTitle(cardBean.getTitle());
                uiCard.setTrack(cardBean.getTrack());
                uiCard.setTitleLeft(cardBean.isTitleLeft());
                uiCard.setPressedLogid(cardBean.getPressedLogid());
                uiCard.setLogContext(cardBean.getLogContext());
                uiCard.setSong(cardBean.getSong());
                uiCard.setSingerId(cardBean.getSingerId());
                uiCard.setTemplate(cardBean.getTemplate());
                uiCard.setHideImg(cardBean.isHideImg());
                uiCard.setActionUrl(cardBean.getActionUrl());
                uiCard.setImageUrl(cardBean.getImageUrl());
                uiCard.setSubImageUrl(cardBean.getSubImageUrl());
                uiCard.setSubTitle(cardBean.getSubTitle());

                uiCard.setConcertNumber(cardBean.getConcertNumber());
                uiCard.setShareActionUrl(cardBean.getShareActionUrl());
                uiCard.setDabangActionUrl(cardBean.getDabangActionUrl());
                uiCard.setSubTitle1(cardBean.getSubTitle1());
                uiCard.setConcertDate(cardBean.getConcertDate());
                uiCard.setConcertLocation(cardBean.getConcertLocation());
                uiCard.setRing(cardBean.isRing());
                uiCard.setTicketActionUrl(cardBean.getTicketActionUrl());

                uiCard.setConcertDetail(cardBean.getConcertDetail());
                uiCard.setSubscribeActionUrl(cardBean.getSubscribeActionUrl());
                uiCard.setSubscribeStatus(cardBean.getSubscribeStatus());
                uiCard.setConcertStatus(cardBean.getConcertStatus());
                uiCard.setWatchingNum(cardBean.getWatchingNum());
                uiCard.setCoverUrl(cardBean.getCoverUrl());
                uiCard.setRankChange(cardBean.getRankChange());
                uiCard.setVideoId(cardBean.getVideoId());
                uiCard.setPropId(cardBean.getPropId());
                uiCard.setVoteId(cardBean.getVoteId());

                uiCard.setImageBg(cardBean.getImageBg());
                uiCard.setShowCalendar(cardBean.getShowCalendar());
                uiCard.setDate(cardBean.getDate());
                uiCard.setFrontImageUrl(cardBean.getFrontImageUrl());
                uiCard.setConcertTime(cardBean.getConcertTime());
                uiCard.setOnlineTime(cardBean.getOnlineTime());
                uiCard.setVipImageUrl(cardBean.getVipImageUrl());
                uiCard.setVip(cardBean.isVip());
                uiCard.setVr(cardBean.getVr());
                uiCard.setConcertId(cardBean.getConcertId());
                uiCard.setColumnId(cardBean.getColumnId());
                uiCard.setDesc(cardBean.getDesc());
                uiCard.setVersion(cardBean.getVersion());
                uiCard.setUpdateTime(cardBean.getUpdateTime());
                uiCard.setPublishTime(cardBean.getPublishTime());

                uiCard.setCircle(cardBean.isCircle());
                uiCard.setIndex(cardBean.getIndex());
                uiCard.setSize(cardBean.getSize());
                uiCard.setIsVip(cardBean.getIsVip());
                uiCard.setImageList(cardBean.getImageList());
                uiCard.setDownloadUrl(cardBean.getDownloadUrl());
                uiCard.setGroupName(cardBean.getGroupName());
                uiCard.setSkinType(cardBean.getSkinType());
                uiCard.setSkinKey(cardBean.getSkinKey());
                uiCard.setVersionFrom(cardBean.getVersionFrom());
                uiCard.setVersionTo(cardBean.getVersionTo());
                uiCard.setServiceId(cardBean.getServiceId());

                uiCard.setRightIconUrl(cardBean.getRightIconUrl());
                uiCard.setRightUseIconUrl(cardBean.getRightUseIconUrl());
                uiCard.setRightDesc(cardBean.getRightDesc());
                uiCard.setRightUseDesc(cardBean.getRightUseDesc());
                uiCard.setRightJoinUrl(cardBean.getRightJoinUrl());
                uiCard.setProductId(cardBean.getProductId());


                uiCard.setResourceType(cardBean.getResourceType());
                uiCard.setSongId(cardBean.getSongId());
                uiCard.setCopyrightId(cardBean.getCopyrightId());
                uiCard.setCrbtFunStatus(cardBean.isCrbtFunStatus());
                uiCard.setVrbtFunStatus(cardBean.isVrbtFunStatus());
                uiCard.setVrbtBaseVipStatus(cardBean.isVrbtBaseVipStatus());
                uiCard.setCrbtMonthlyStatus(cardBean.isCrbtMonthlyStatus());
                uiCard.setChinaMobile(cardBean.isChinaMobile());
                uiCard.setVrbtBaseName(cardBean.getVrbtBaseName());

                uiCard.setCrbtFuncTagShow(cardBean.isCrbtFuncTagShow());
                uiCard.setCrbtFuncTagColorType(cardBean.getCrbtFuncTagColorType());
                uiCard.setCrbtFuncTagName(cardBean.getCrbtFuncTagName());
                uiCard.setVrbtFuncTagShow(cardBean.isVrbtFuncTagShow());
                uiCard.setVrbtFuncTagColorType(cardBean.getVrbtFuncTagColorType());
                uiCard.setVrbtFuncTagName(cardBean.getVrbtFuncTagName());
                uiCard.setVrbtBaseVipTagShow(cardBean.isVrbtBaseVipTagShow());
                uiCard.setVrbtBaseVipTagColorType(cardBean.getVrbtBaseVipTagColorType());
                uiCard.setVrbtBaseVipName(cardBean.getVrbtBaseVipName());
                uiCard.setRbtMonthlyTagShow(cardBean.isRbtMonthlyTagShow());
                uiCard.setRbtMonthlyTagColorType(cardBean.getRbtMonthlyTagColorType());
                uiCard.setRbtMonthlyTagName(cardBean.getRbtMonthlyTagName());
                uiCard.setVrbtMiguSubscribeServiceTagShow(cardBean.isVrbtMiguSubscribeServiceTagShow());
                uiCard.setVrbtMiguSubscribeServiceTagColorType(cardBean.getVrbtMiguSubscribeServiceTagColorType());
                uiCard.setVrbtMiguSubscribeServiceTagName(cardBean.getVrbtMiguSubscribeServiceTagName());
                uiCard.setOvrbtFuncTagShow(cardBean.isOvrbtFuncTagShow());
                uiCard.setOvrbtFuncTagColorType(cardBean.getOvrbtFuncTagColorType());
                uiCard.setOvrbtFuncTagName(cardBean.getOvrbtFuncTagName());

                uiCard.setValidTime(cardBean.getValidTime());
                uiCard.setPlayUrl(cardBean.getPlayUrl());
                uiCard.setAudioUrl(cardBean.getAudioUrl());
                uiCard.setCollected(cardBean.isCollected());
                uiCard.setPurchased(cardBean.isPurchased());
                uiCard.setLibraryType(cardBean.getLibraryType());
                uiCard.setPriceName(cardBean.getPriceName());
                uiCard.setOriginPrice(cardBean.getOriginPrice());
                uiCard.setVipPrice(cardBean.getVipPrice());
                uiCard.setCopyright(cardBean.getCopyright());

                uiCard.setContentId(cardBean.getContentId());
                uiCard.setPayKey(cardBean.getPayKey());
                uiCard.setActionId(cardBean.getActionId());

                uiCard.setLiveId(cardBean.getLiveId());
                uiCard.setConcert(cardBean.isConcert());
                uiCard.setDanmakuList(cardBean.getDanmakuList());

                uiCard.setResourceId(cardBean.getResourceId());
                uiCard.setRequestUrl(cardBean.getRequestUrl());
                uiCard.setRequireUserLevel(cardBean.getRequireUserLevel());
                uiCard.setNeedPay(cardBean.getNeedPay());
                uiCard.setInvalidTime(cardBean.getInvalidTime());
                uiCard.setInvalidDesc(cardBean.getInvalidDesc());
                uiCard.setPayInfo(cardBean.getPayInfo());

                uiCard.setMvType(cardBean.getMvType());
                uiCard.setImageCorner(cardBean.getImageCorner());

                PressedLogIdBean pressedLogIdEntity = cardBean.getPressedLogId();

                // When the param "index" equals "var:index", it is set to the card's 1-based
                // position from indexOf in the full item list. The third item gets "3", and null
                // entries still count toward the position. The log id reaches the card only in
                // this case.
                if (pressedLogIdEntity != null && pressedLogIdEntity.getParam() != null && pressedLogIdEntity.getParam().containsKey("index") && pressedLogIdEntity.getParam().get("index").equals("var:index")) {
                    pressedLogIdEntity.getParam().put("index", "" + (cardBeanList.indexOf(cardBean) + 1));
                    uiCard.setPressedLogId(pressedLogIdEntity);
                }
                PressedLogIdBean displayLogIdEntity = cardBean.getDisplayLogId();

                if (displayLogIdEntity != null && displayLogIdEntity.getParam() != null && displayLogIdEntity.getParam().containsKey("index") && displayLogIdEntity.getParam().get("index").equals("var:index")) {
                    displayLogIdEntity.getParam().put("index", "" + (cardBeanList.indexOf(cardBean) + 1));
                    uiCard.setDisplayLogId(displayLogIdEntity);
                }

                // Every card takes the group's id, not an id of its own.
                uiCard.setId(groupBean.getId());
                UIStyle uiStyle = convertStyle(cardBean.getStyle());
                // The group style is converted again for every card, so each card merges against a
                // fresh UIStyle.
                UIStyle groupUIStyle = convertStyle(groupBeanStyle);
                // When neither the card nor the group has a style, the card's style stays null.
                if (uiStyle != null || groupUIStyle != null) {
                    if (uiStyle == null) {
                        uiStyle = new UIStyle();
                    }
                    if (uiStyle != null && groupUIStyle != null) {
                        // Throughout this merge, zero numbers and empty strings mean unset: such
                        // card values take the group's value, and set card values are kept.
                        if (TextUtils.isEmpty(uiStyle.getBackgroundColor())) {
                            // Colors and image urls inherited from the group are copied as they
                            // are.
                            uiStyle.setBackgroundColor(groupUIStyle.getBackgroundColor());
                        }

                        if (TextUtils.isEmpty(uiStyle.getBackgroundImageUrl())) {
                            uiStyle.setBackgroundImageUrl(groupUIStyle.getBackgroundImageUrl());
                        }

                        if (uiStyle.getColInterval() == 0) {
                            uiStyle.setColInterval(groupUIStyle.getColInterval());
                        }

                        if (uiStyle.getCorner() == 0) {
                            uiStyle.setCorner(groupUIStyle.getCorner());
                        }

                        if (TextUtils.isEmpty(uiStyle.getFrontImageUrl())) {
                            uiStyle.setFrontImageUrl(groupUIStyle.getFrontImageUrl());
                        }

                        if (uiStyle.getImageWHFactor() == 0) {
                            uiStyle.setImageWHFactor(groupUIStyle.getImageWHFactor());
                        }

                        if (uiStyle.getRowInterval() == 0) {
                            uiStyle.setRowInterval(groupUIStyle.getRowInterval());
                        }

                        if (uiStyle.getWhFactor() == 0) {
                            uiStyle.setWhFactor(groupUIStyle.getWhFactor());
                        }

                        if (uiStyle.getPostion() == 0) {
                            uiStyle.setPostion(groupUIStyle.getPostion());
                        }

                        if (uiStyle.getHeight() == 0) {
                            uiStyle.setHeight(groupUIStyle.getHeight());
                        }

                        if (uiStyle.getWidthFactor() == 0) {
                            uiStyle.setWidthFactor(groupUIStyle.getWidthFactor());
                        }

                        if (uiStyle.getWidth() == 0) {
                            uiStyle.setWidth(groupUIStyle.getWidth());
                        }

                        if (uiStyle.getMarginX() == 0) {
                            uiStyle.setMarginX(groupUIStyle.getMarginX());
                        }

                        if (uiStyle.getPaddingLeft() == 0) {
                            uiStyle.setPaddingLeft(groupUIStyle.getPaddingLeft());
                        }

                        if (uiStyle.getSubTitleMaxLine() == 0) {
                            uiStyle.setSubTitleMaxLine(groupUIStyle.getSubTitleMaxLine());
                        }

                        if (uiStyle.getTitleSize() == 0) {
                            uiStyle.setTitleSize(groupUIStyle.getTitleSize());
                        }

                        if (TextUtils.isEmpty(uiStyle.getTitleColor())) {
                            uiStyle.setTitleColor(groupUIStyle.getTitleColor());
                        }

                        if (TextUtils.isEmpty(uiStyle.getSubTitleColor())) {
                            uiStyle.setSubTitleColor(groupUIStyle.getSubTitleColor());
                        }

                        // -1 marks an unset title alignment. The group's value then has 0, 1 and 2
                        // mapped to the LEFT, CENTER and RIGHT gravities, and any other value
                        // passes through unchanged.
                        if (uiStyle.getTitleAlign() == -1) {
                            int align = groupUIStyle.getTitleAlign();
                            switch (align) {
                                case 0:
                                    align = Gravity.LEFT; // left
                                    break;

                                case 1:
                                    align = Gravity.CENTER; // center
                                    break;

                                case 2:
                                    align = Gravity.RIGHT; // right
                                    break;
                            }
                            uiStyle.setTitleAlign(align);
                        }

                        if (uiStyle.getSubTitleAlign() == 0) {
                            uiStyle.setSubTitleAlign(groupUIStyle.getSubTitleAlign());
                        }

                        if (uiStyle.getIntervalX() == 0) {
                            uiStyle.setIntervalX(groupUIStyle.getIntervalX());
                        }

                        if (uiStyle.getIntervalY() == 0) {
                            uiStyle.setIntervalY(groupUIStyle.getIntervalY());
                        }

                        if (uiStyle.getColInterval() == 0) {
                            uiStyle.setColInterval(groupUIStyle.getColInterval());
                        }

                        if (uiStyle.getPaddingX() == 0) {
                            uiStyle.setPaddingX(groupUIStyle.getPaddingX());
                        }

                        if (uiStyle.getPaddingY() == 0) {
                            uiStyle.setPaddingY(groupUIStyle.getPaddingY());
                        }

                        if (uiStyle.getSubTitleSize() == 0) {
                            uiStyle.setSubTitleSize(groupUIStyle.getSubTitleSize());

                        }
                        if (TextUtils.isEmpty(uiStyle.getSubTitle1Color())) {
                            uiStyle.setSubTitle1Color(groupUIStyle.getSubTitle1Color());
                        }

                        if (uiStyle.getSubTitle1Align() == 0) {
                            uiStyle.setSubTitle1Align(groupUIStyle.getSubTitle1Align());

                        }
                        if (uiStyle.getSubTitle1MaxLine() == 0) {
                            uiStyle.setSubTitle1MaxLine(groupUIStyle.getSubTitle1MaxLine());

                        }
                        if (uiStyle.getPicMarginX() == 0) {
                            uiStyle.setPicMarginX(groupUIStyle.getPicMarginX());
                        }

                        if (uiStyle.getActionImageH() == 0) {
                            uiStyle.setActionImageH(groupUIStyle.getActionImageH());
                        }
                        if (uiStyle.getActionImageW() == 0) {
                            uiStyle.setActionImageW(groupUIStyle.getActionImageW());
                        }
                        if (uiStyle.getShowPageControl() == 0) {
                            uiStyle.setShowPageControl(groupUIStyle.getShowPageControl());
                        }

                        // align, label height, image-to-title distance and play-bar visibility
                        // always come from the group, replacing whatever the card set.
                        uiStyle.setAlign(groupUIStyle.getAlign());
                        if (TextUtils.isEmpty(uiStyle.getShadowColor())) {
                            uiStyle.setShadowColor(groupUIStyle.getShadowColor());
                        }

                        if (uiStyle.getTitleMarginX() == 0) {
                            uiStyle.setTitleMarginX(groupUIStyle.getTitleMarginX());
                        }

                        if (uiStyle.getSubTitleMarginX() == 0) {
                            uiStyle.setSubTitleMarginX(groupUIStyle.getSubTitleMarginX());
                        }
                        if (uiStyle.getTitleMaxLine() == 0) {
                            uiStyle.setTitleMaxLine(groupUIStyle.getTitleMaxLine());
                        }
                        uiStyle.setLabelH(groupUIStyle.getLabelH());
                        uiStyle.setMenuImgTitleDis(groupUIStyle.getMenuImgTitleDis());
                        if (uiStyle.getImageH() == 0) {
                            uiStyle.setImageH(groupUIStyle.getImageH());
                        }
                        if (uiStyle.getImageW() == 0) {
                            uiStyle.setImageW(groupUIStyle.getImageW());
                        }
                        if (uiStyle.getSubTitle1Size() == 0) {
                            uiStyle.setSubTitle1Size(groupUIStyle.getSubTitle1Size());
                        }
                        uiStyle.setShowPlayBar(groupUIStyle.isShowPlayBar());
                    }

                    // An "image" card with a height but no ratio gets height divided by screen
                    // width. A height of 540 on a 1080-wide screen gives 0.5.
                    if (TextUtils.equals(cardBean.getTemplate(), "image") && uiStyle != null && uiStyle.getImageWHFactor() == 0 && uiStyle.getHeight() != 0) {
                        uiStyle.setImageWHFactor(uiStyle.getHeight() / CommonUtils.getScreenWidth());
                    }
                }
                uiCard.setStyle(uiStyle);

                uiCard.setRankNum(cardBean.getRankNum());
                uiCard.setSingerName(cardBean.getSingerName());
                uiCard.setImgItems(cardBean.getImgItems());
                uiCard.setBarList(convertBars(cardBean.getBarList()));
                List<UICorner> uiCornerList = convertCorners(cardBean.getCornerList());
                List<CardBean> cardBeanList1 = cardBean.getTagList();
                List<UICard> uiCardList = null;
                // Tag cards keep only title, subtitle, image, index and their own converted style;
                // null tags are skipped.
                if (cardBeanList1 != null && !cardBeanList1.isEmpty()) {
                    uiCardList = new ArrayList<UICard>();
                    for (CardBean cardBean1 : cardBeanList1) {
                        if (cardBean1 == null) {
                            continue;
                        }
                        UICard card = new UICard();
                        card.setTitle(cardBean1.getTitle());
                        card.setSubTitle(cardBean1.getSubTitle());
                        card.setImageUrl(cardBean1.getImageUrl());
                        card.setIndex(cardBean1.getIndex());
                        card.setStyle(convertStyle(cardBean1.getStyle()));
                        uiCardList.add(card);
                    }
                }

                uiCard.setTagList(uiCardList);
                uiCard.setCornerList(uiCornerList);
                uiCard.setHideBottom(cardBean.isHideBottom());
                // A null action title leaves the card's default untouched.
                if (cardBean.getActionTitle() != null) {
                    uiCard.setActionTitle(cardBean.getActionTitle());
                }

                uiCard.setHotRing(cardBean.isHotRing());

                uiCards.add(uiCard);
            }
        }
        return uiCards;
    }

    /**
     * build uiGroup by groupBean
     *
     * @param groupBean
     * @return
     */
    public UIGroup buildGroup(GroupBean groupBean) {
        // Returns null only for a null bean. Otherwise it copies the group-level fields, the
        // converted style, the keyed style list, bars and corners onto a new UIGroup.
        UIGroup uiGroup = null;
        if (groupBean != null) {
            uiGroup = new UIGroup();
            Map<Integer, UIStyle> uiStyleMap = convertStyles(groupBean.getStyleList());
            // The style list is only set when conversion returned a map, so the group's own
            // default stays in place otherwise.
            if (uiStyleMap != null) {
                uiGroup.setStyleList(uiStyleMap);
            }
            uiGroup.setStyle(convertStyle(groupBean.getStyle()));
            uiGroup.setTitle(groupBean.getTitle());
            uiGroup.setTrack(groupBean.getTrack());
            uiGroup.setTitleLeft(groupBean.isTitleLeft());
            uiGroup.setTemplate(groupBean.getTemplate());
            uiGroup.setActionUrl(groupBean.getActionUrl());
            uiGroup.setImageUrl(groupBean.getImageUrl());
            uiGroup.setSubTitle(groupBean.getSubTitle());
            uiGroup.setColumnId(groupBean.getColumnId());

            uiGroup.setConcertNumber(groupBean.getConcertNumber());
            uiGroup.setShareActionUrl(groupBean.getShareActionUrl());
            uiGroup.setDabangActionUrl(groupBean.getDabangActionUrl());
            uiGroup.setSubTitle1(groupBean.getSubTitle1());
            uiGroup.setConcertDate(groupBean.getConcertDate());
            uiGroup.setConcertLocation(groupBean.getConcertLocation());
            uiGroup.setTicketActionUrl(groupBean.getTicketActionUrl());

            uiGroup.setConcertDetail(groupBean.getConcertDetail());
            uiGroup.setShareActionUrl(groupBean.getShareActionUrl());
            uiGroup.setSubImageUrl(groupBean.getSubImageUrl());
            uiGroup.setSubscribeActionUrl(groupBean.getSubscribeActionUrl());
            uiGroup.setSubscribeStatus(groupBean.getSubscribeStatus());
            uiGroup.setConcertStatus(groupBean.getConcertStatus());
            uiGroup.setVip(groupBean.isVip());
            uiGroup.setWatchingNum(groupBean.getWatchingNum());

            uiGroup.setId(groupBean.getId());
            uiGroup.setActionId(groupBean.getActionId());
            uiGroup.setVideoDuration(groupBean.getVideoDuration());

            uiGroup.setShowCalendar(groupBean.getShowCalendar());
            uiGroup.setDate(groupBean.getDate());
            uiGroup.setSingers(groupBean.getSingers());
            uiGroup.setChannelNames(groupBean.getChannelNames());
            uiGroup.setShowTimes(groupBean.getShowTimes());

            if (groupBean.getDefaultTab() != null) {
                // Only the default tab's index is kept, wrapped in an otherwise empty UICard.
                UICard uiCard = new UICard();
                uiCard.setIndex(groupBean.getDefaultTab().getIndex());
                uiGroup.setDefaultTab(uiCard);
            }
            uiGroup.setBarList(convertBars(groupBean.getBarList()));
            uiGroup.setCornerList(convertCorners(groupBean.getCornerList()));
            uiGroup.setActionTitle(groupBean.getActionTitle());
            uiGroup.setDesTitle(groupBean.getDesTitle());
            uiGroup.setContentTitle(groupBean.getContentTitle());
            uiGroup.setContentSubTitle(groupBean.getContentSubTitle());
            uiGroup.setContentList(groupBean.getContentList());
            uiGroup.setButtonText(groupBean.getButtonText());
            uiGroup.setButtonBgImgUrl(groupBean.getButtonBgImgUrl());
            uiGroup.setBorder(groupBean.getBorder());
            uiGroup.setRing(groupBean.isRing());
        }
        return uiGroup;
    }

    /**
     * 转换Bar
     *
     * @param barBeanList
     * @return
     */
    public final List<UIBar> convertBars(List<BarBean> barBeanList) {
        // Returns null for a null or empty list and skips null entries. Each bar's position and
        // alignment codes become Android Gravity flags.
        List<UIBar> uiBars = null;
        if (barBeanList != null && !barBeanList.isEmpty()) {
            uiBars = new ArrayList<UIBar>();
            for (BarBean barBean : barBeanList) {
                if (barBean == null) {
                    continue;
                }
                UIBar uiBar = new UIBar();
                uiBar.setTitle(barBean.getTitle());
                int postion = barBean.getPostion();
                // Code 11 becomes TOP and 21 becomes CENTER_VERTICAL; every other code, including
                // 0, becomes BOTTOM.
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
                uiBar.setPostion(postion);

                int align = barBean.getAlign();
                // 0, 1 and 2 become LEFT, CENTER and RIGHT, and any other value also falls back to
                // LEFT.
                switch (align) {
                    case 0:
                        align = Gravity.LEFT; // left
                        break;

                    case 1:
                        align = Gravity.CENTER; // center
                        break;

                    case 2:
                        align = Gravity.RIGHT; // right
                        break;

                    default:
                        align = Gravity.LEFT; // left
                        break;
                }
                uiBar.setAlign(align);

                uiBar.setActionUrl(barBean.getActionUrl());
                uiBar.setImageUrl(barBean.getImageUrl());
                uiBar.setSubImageUrl(barBean.getSubImageUrl());
                uiBar.setSubTitle(barBean.getSubTitle());

                uiBar.setStyle(convertStyle(barBean.getStyle()));

                uiBars.add(uiBar);
            }
        }
        return uiBars;
    }

    /**
     * 转颜色
     *
     * @param color
     * @return
     */
    public final String convertColor(String color) {
        // A 9-character color that does not start with "skin" has its last two characters moved to
        // the front, so "#11223344" becomes "#44112233". Skin references, blank strings and colors
        // of any other length are returned unchanged.
        if (!CommonUtils.isBlank(color) && color.length() == 9 && !color.startsWith("skin")) {
            return "#" + color.substring((color.length() - 2)) + color.substring(1, 7);
        }
        return color;
    }

    /**
     * Returns null for a null bean, so callers treat a null UIStyle as "no style". Colors go
     * through convertColor and alignments become gravities.
     */
    public final UIStyle convertStyle(StyleBean styleBean) {
        UIStyle uiStyle = null;
        if (styleBean != null) {
            uiStyle = new UIStyle();

            uiStyle.setBackgroundColor(convertColor(styleBean.getBackgroundColor()));
            uiStyle.setBackgroundImageUrl(styleBean.getBackgroundImageUrl());
            uiStyle.setColInterval(styleBean.getColInterval());
            uiStyle.setCorner(styleBean.getCorner());
            uiStyle.setFrontImageUrl(styleBean.getFrontImageUrl());
            uiStyle.setImageWHFactor(styleBean.getImageWHFactor());
            // Spacing and size fields pass through CommonUtils.dp2px. Ratios, line counts, text
            // sizes and the bottom margin are copied as they are.
            uiStyle.setRowInterval(CommonUtils.dp2px((float) styleBean.getRowInterval()));
            uiStyle.setWhFactor(styleBean.getWhFactor());
            uiStyle.setPostion(styleBean.getPosition());
            uiStyle.setHeight(CommonUtils.dp2px((float) styleBean.getHeight()));
            uiStyle.setWidthFactor(styleBean.getWidthFactor());
            uiStyle.setWidth(CommonUtils.dp2px((float) styleBean.getWidth()));
            uiStyle.setMarginX(CommonUtils.dp2px((float) styleBean.getMarginX()));
            uiStyle.setPaddingLeft(CommonUtils.dp2px((float) styleBean.getPaddingLeft()));
            uiStyle.setTitleMaxLine(styleBean.getTitleMaxLine());
            uiStyle.setSubTitleMaxLine(styleBean.getSubTitleMaxLine());
            uiStyle.setTitleSize(styleBean.getTitleSize());
            uiStyle.setPicMarginX(CommonUtils.dp2px(styleBean.getPicMarginX()));
            if (styleBean.getTitleColor() != null) {
                uiStyle.setTitleColor(convertColor(styleBean.getTitleColor()));
            }
            if (styleBean.getSubTitleColor() != null) {
                uiStyle.setSubTitleColor(convertColor(styleBean.getSubTitleColor()));
            }
            // Title alignment 0, 1 and 2 become LEFT, CENTER and RIGHT. Any other code, such as
            // -1, is kept as is, which lets buildCards detect an unset alignment.
            int art = styleBean.getTitleAlign();
            int align5 = art;
            switch (art) {
                case 0:
                    align5 = Gravity.LEFT; // left
                    break;

                case 1:
                    align5 = Gravity.CENTER; // center
                    break;

                case 2:
                    align5 = Gravity.RIGHT; // right
                    break;
            }

            uiStyle.setCircleImage(styleBean.isCircleImage());
            uiStyle.setShowPageControl(styleBean.getShowPageControl());
            uiStyle.setTitleAlign(align5);
            uiStyle.setSubTitleAlign(styleBean.getSubTitleAlign());
            uiStyle.setIntervalX(CommonUtils.dp2px((float) styleBean.getIntervalX()));
            uiStyle.setIntervalY(CommonUtils.dp2px((float) styleBean.getIntervalY()));
            // This second write replaces the raw column interval set earlier, so the stored value
            // is in dp2px units. Height is likewise written a second time with the same converted
            // value.
            uiStyle.setColInterval(CommonUtils.dp2px((float) styleBean.getColInterval()));
            uiStyle.setHeight(CommonUtils.dp2px((float) styleBean.getHeight()));
            uiStyle.setPaddingX(CommonUtils.dp2px((float) styleBean.getPaddingX()));
            uiStyle.setPaddingY(CommonUtils.dp2px((float) styleBean.getPaddingY()));
            uiStyle.setSubTitleSize(styleBean.getSubTitleSize());
            uiStyle.setSubTitle1Size(styleBean.getSubTitle1Size());
            uiStyle.setSubTitle1Color(convertColor(styleBean.getSubTitle1Color()));
            uiStyle.setSubTitle1Align(styleBean.getSubTitle1Align());
            uiStyle.setSubTitle1MaxLine(styleBean.getSubTitle1MaxLine());
            uiStyle.setActionImageH(CommonUtils.dp2px((float) styleBean.getActionImageH()));
            uiStyle.setActionImageW(CommonUtils.dp2px((float) styleBean.getActionImageW()));
            uiStyle.setShowPageControl(styleBean.getShowPageControl());

            // Uses the same 0/1/2 mapping as the title alignment, and other codes pass through.
            int align = styleBean.getAlign();
            int align2 = align;
            switch (align) {
                case 0:
                    align2 = Gravity.LEFT; // left
                    break;

                case 1:
                    align2 = Gravity.CENTER; // center
                    break;

                case 2:
                    align2 = Gravity.RIGHT; // right
                    break;
            }
            uiStyle.setAlign(align2);
            uiStyle.setShadowColor(convertColor(styleBean.getShadowColor()));
            uiStyle.setTitleMarginX(CommonUtils.dp2px((float) styleBean.getTitleMarginX()));
            uiStyle.setSubTitleMarginX(CommonUtils.dp2px((float) styleBean.getSubTitleMarginX()));
            uiStyle.setLabelH(CommonUtils.dp2px((float) styleBean.getLabelH()));
            uiStyle.setMenuImgTitleDis(CommonUtils.dp2px((float) styleBean.getMenuImgTitleDis()));
            uiStyle.setImageH(CommonUtils.dp2px((float) styleBean.getImageH()));
            uiStyle.setImageW(CommonUtils.dp2px((float) styleBean.getImageW()));
            uiStyle.setShowPlayBar(styleBean.getShowPlayBar());
            uiStyle.setMarginBottom(styleBean.getMarginBottom());
        }
        return uiStyle;
    }

    /**
     * Returns null for a null or empty list and skips null entries. The two-digit position code
     * reads as row then column and becomes combined Gravity flags.
     */
    public final List<UICorner> convertCorners(List<CornerBean> cornerBeanList) {
        List<UICorner> uiCorners = null;

        if (cornerBeanList != null && !cornerBeanList.isEmpty()) {
            uiCorners = new ArrayList<UICorner>();
            for (CornerBean cornerBean : cornerBeanList) {
                if (cornerBean == null) {
                    continue;
                }
                UICorner uiCorner = new UICorner();
                uiCorner.setImageUrl(cornerBean.getImageUrl());
                uiCorner.setActionUrl(cornerBean.getActionUrl());
                int postion = cornerBean.getPostion();
                // 11 to 13 are top left, top centre and top right; 21 to 23 the middle row; 31 and
                // 32 bottom left and bottom centre. Any other code, such as 33 or 0, becomes
                // bottom right.
                switch (postion) {
                    case 11:
                        postion = Gravity.LEFT | Gravity.TOP;
                        break;

                    case 12:
                        postion = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        break;

                    case 13:
                        postion = Gravity.RIGHT | Gravity.TOP;
                        break;

                    case 21:
                        postion = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        break;

                    case 22:
                        postion = Gravity.CENTER;
                        break;

                    case 23:
                        postion = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        break;

                    case 31:
                        postion = Gravity.LEFT | Gravity.BOTTOM;
                        break;

                    case 32:
                        postion = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        break;

                    default:
                        postion = Gravity.RIGHT | Gravity.BOTTOM;
                        break;
                }
                uiCorner.setPostion(postion);
                uiCorner.setOffsetX(cornerBean.getOffsetX());
                uiCorner.setOffsetY(cornerBean.getOffsetY());
                uiCorner.setTitle(cornerBean.getTitle());
                uiCorner.setRankTittlePic(cornerBean.getRankTittlePic());

                uiCorner.setStyle(convertStyle(cornerBean.getStyle()));

                uiCorners.add(uiCorner);
            }
        }
        return uiCorners;
    }


    /**
     * Returns null for a null input and otherwise an ArrayMap that skips entries whose key or
     * converted style is null.
     */
    public final Map<Integer, UIStyle> convertStyles(Map<Integer, StyleBean> uiStyleList) {
        Map<Integer, UIStyle> map = null;
        if (uiStyleList != null) {
            try {
                map = new ArrayMap<Integer, UIStyle>();
                for (Map.Entry<Integer, StyleBean> stringStyleBeanEntry : uiStyleList.entrySet()) {
                    UIStyle uiStyle = convertStyle(stringStyleBeanEntry.getValue());
                    Integer result = stringStyleBeanEntry.getKey();
                    if (uiStyle != null && result != null) {
                        map.put(result, uiStyle);
                    }
                }
            } catch (Exception e) {
                Log.e("a", "", e);
            }
        }
        return map;
    }

    // Sets the show type for a known card template; returns false for unknown templates.
    public boolean applyTemplateType(UIGroup uiGroup, String templateType, int type, String scope) {
        // Template and span are set before the switch, so even when it returns false the group
        // keeps this template and a span of 720 unless the caller overwrites them.
        uiGroup.setTemplate(templateType);
        uiGroup.setSpanSize(720);
        switch (templateType) {
            case "singer_billboard_item":
                uiGroup.setShowType(117);
                break;
            case "goods_group_1":
                uiGroup.setShowType(102);
                break;
            case "video_state_group_1":
                uiGroup.setShowType(70);
                break;
            case "smart_icon":
                uiGroup.setShowType(9263);
                break;
            case "my_ring_top":
                uiGroup.setShowType(239);
                break;
            case "digital_album_group":
                uiGroup.setShowType(231);
                break;
            case "my_ring_item2":
                uiGroup.setShowType(245);
                break;
            case "mv_billboard_details":
                uiGroup.setShowType(236);
                break;
            case "ring_order_price":
                uiGroup.setShowType(223);
                break;
            case "menu_group_singer":
                uiGroup.setShowType(233);
                break;
            case "vrbt_tips":
                uiGroup.setShowType(9272);
                break;
            case "new_album_billboard_details":
                uiGroup.setShowType(237);
                break;
            case "color_ring_row2":
                uiGroup.setShowType(9262);
                break;
            case "blank1":
                uiGroup.setShowType(1112);
                break;
            case "dabang":
                uiGroup.setShowType(101);
                break;
            case "skin_grid1":
                uiGroup.setShowType(242);
                break;
            case "group_title_1":
                uiGroup.setShowType(60);
                break;
            case "group_title_2":
                uiGroup.setShowType(61);
                break;
            case "ringtone_player":
                uiGroup.setShowType(9268);
                break;
            case "image2":
                uiGroup.setShowType(9266);
                break;
            case "vrbt_rec_detail":
                uiGroup.setShowType(9270);
                break;
            case "rank_list_row1":
                //无边距
                uiGroup.setShowType(113);
                break;
            case "rank_list_row2":
                //无边距
                uiGroup.setShowType(116);
                break;
            case "concert_sessions":
                uiGroup.setShowType(103);
                break;
            case "button_ring_play":
                uiGroup.setShowType(221);
                break;
            case "ringtone_bar":
                uiGroup.setShowType(9269);
                break;
            case "song_group_title_1":
                uiGroup.setShowType(63);
                break;
            case "concert_info_play":
                uiGroup.setShowType(202);
                break;
            case "concert_info_wait":
                uiGroup.setShowType(201);
                break;
            case "text_ring_singer":
                uiGroup.setShowType(222);
                break;
            case "navigation_group_1":
                uiGroup.setShowType(9114);
                break;
            case "video_ring_order":
                uiGroup.setShowType(215);
                break;
            case "header_singer":
                uiGroup.setShowType(234);
                break;
            case "row1":
                //无边距
                uiGroup.setShowType(50);
                break;
            case "row2":
                //无边距
                uiGroup.setShowType(9113);
                break;
            case "row3":
                //无边距
                uiGroup.setShowType(1111);
                break;
            case "disk_grid":
                uiGroup.setShowType(111);
                break;
            case "blank": {
                // A blank card gets show type 41 only inside a header row of type 20, the same
                // case in which addRowGroups stretched it; everywhere else it gets 40.
                uiGroup.setShowType(type == 20 && TextUtils.equals(scope, "header") ? 41 : 40);
                break;
            }
            case "song1":
                uiGroup.setShowType(112);
                break;
            case "text2":
                uiGroup.setShowType(9110);
                break;
            case "text3":
                uiGroup.setShowType(220);
                break;
            case "circle_grid_1":
                uiGroup.setShowType(115);
                break;
            case "button2":
                uiGroup.setShowType(2111);
                break;
            case "button3":
                uiGroup.setShowType(2112);
                break;
            case "button4":
                uiGroup.setShowType(230);
                break;
            case "vrbt_rec":
                uiGroup.setShowType(9271);
                break;
            case "scene_group_title_1":
                uiGroup.setShowType(1211);
                break;
            case "banner_group_2":
                uiGroup.setShowType(232);
                break;
            case "banner_group_3":
                uiGroup.setShowType(238);
                break;
            case "open_ring1":
                uiGroup.setShowType(9115);
                break;
            case "radius_grid_1":
                uiGroup.setShowType(114);
                break;
            case "live_grid1":
                uiGroup.setShowType(62);
                break;
            case "ring_detail":
                uiGroup.setShowType(224);
                break;
            case "dynamic1":
                uiGroup.setShowType(229);
                break;
            case "dailyGrid1":
                uiGroup.setShowType(241);
                break;
            case "video_ring_make_button":
                uiGroup.setShowType(9111);
                break;
            case "my_ring_item":
                uiGroup.setShowType(240);
                break;
            case "photo_album_group":
                uiGroup.setShowType(235);
                break;
            case "group_footer_1":
                uiGroup.setShowType(1113);
                break;
            case "row_concert_sessions":
                uiGroup.setShowType(104);
                break;
            default:
                // An unknown template returns false without setting a show type, so the caller
                // must supply one.
                return false;
        }

        return true;
    }

    /**
     * Gives each built card its own UIGroup with the same show type and span. A group without
     * cards adds nothing.
     */
    public final void addCardGroups(List<UIGroup> uiGroups, final GroupBean groupBean, int type, int spanSize) {
        List<UICard> uiCards = buildCards(groupBean);
        if (uiCards != null && !uiCards.isEmpty()) {
            for (UICard uicard : uiCards) {
                UIGroup uiGrpoup = new UIGroup();
                uiGrpoup.setUICard(uicard);
                uiGrpoup.setShowType(type);
                uiGrpoup.setSpanSize(spanSize);
                uiGroups.add(uiGrpoup);
            }
        }
    }

    public final void addPlainCards(List uiGroups, int showType, List<UICard> uiCards, String scope) {
        // The list is untyped and receives UIGroup objects. A card with a template uses that
        // template's show type, or the given type when the template is unknown; in that case the
        // span of 720 set by applyTemplateType stays.
        for (int i = 0; i < uiCards.size(); i++) {
            UICard uiCard = uiCards.get(i);
            if (uiCard == null) {
                continue;
            }
            String template = uiCard.getTemplate();
            UIGroup uiGroup = new UIGroup();
            if (!TextUtils.isEmpty(template)) {
                uiGroup.setUICard(uiCard);
                uiGroups.add(uiGroup);
                if (!applyTemplateType(uiGroup, template, showType, scope)) {
                    uiGroup.setShowType(showType);
                }
            } else if (9261 == (showType)) {
                // Cards without a template are only kept for tab2
                uiGroup.setUICard(uiCard);
                uiGroups.add(uiGroup);
                uiGroup.setShowType(showType);
                uiGroup.setSpanSize(180);
            }
        }
    }

    /**
     * A GroupBean can be passed here, which shows it is a subtype of CardBean. The group is added
     * before its card is attached.
     */
    public final void addSmartIconGroup(List<UIGroup> uiGroups, CardBean groupBean, int type) {
        UIGroup uiGroup = new UIGroup();
        uiGroups.add(uiGroup);
        uiGroup.setShowType(type);
        UICard card = new UICard();
        card.setStyle(convertStyle(groupBean.getStyle()));
        card.setImageUrl(groupBean.getImageUrl());
        card.setTitle(groupBean.getTitle());
        card.setSubTitle(groupBean.getSubTitle());
        card.setActionTitle(groupBean.getActionTitle());
        // Only the first tag is read: its action url becomes the play url and its image the action
        // image.
        if (groupBean.getTagList() != null && groupBean.getTagList().size() > 0) {
            CardBean cardBean = groupBean.getTagList().get(0);
            card.setPlayUrl(cardBean.getActionUrl());
            card.setActionImageUrl(cardBean.getImageUrl());
        }
        uiGroup.setUICard(card);
    }

    /**
     * The group is always added, even when it has no items, in which case its card list is empty.
     * Its cards carry only a small set of fields and their own style, with no group-style merge.
     */
    public final void addItemsGroup(List<UIGroup> uiGroups, GroupBean groupBean, int type) {
        UIGroup uiGroup = new UIGroup();
        uiGroups.add(uiGroup);
        uiGroup.setTemplate(groupBean.getTemplate());
        uiGroup.setShowType(type);
        uiGroup.setContentId(groupBean.getContentId());
        uiGroup.setResourceType(groupBean.getResourceType());
        uiGroup.setTrack(groupBean.getTrack());
        uiGroup.setStyle(convertStyle(groupBean.getStyle()));
        List<UICard> uiCards = new ArrayList<>();
        List<CardBean> cardBeanList = groupBean.getItemList();
        if (null != cardBeanList){
            for (CardBean cardBean : cardBeanList) {
                if (null != cardBean){
                    UICard uiCard = new UICard();
                    uiCard.setTemplate(cardBean.getTemplate());
                    uiCard.setTrack(cardBean.getTrack());
                    uiCard.setImageUrl(cardBean.getImageUrl());
                    uiCard.setActionUrl(cardBean.getActionUrl());
                    uiCard.setShareActionUrl(cardBean.getShareActionUrl());
                    uiCard.setTitle(cardBean.getTitle());
                    uiCard.setSubTitle(cardBean.getSubTitle());
                    uiCard.setStyle(convertStyle(cardBean.getStyle()));
                    uiCard.setLibraryType(cardBean.getLibraryType());
                    uiCard.setHotRing(cardBean.isHotRing());
                    uiCards.add(uiCard);
                }
            }
        }
        uiGroup.setUICards(uiCards);
    }

    /**
     * The group is added only when it has at least one built card; an empty or missing item list
     * adds nothing.
     */
    public final void addCardsGroup(List<UIGroup> uiGroups, final GroupBean groupBean, int type, int spanSize) {
        UIGroup uiGrpoup = buildGroup(groupBean);
        List<UICard> uiCards = buildCards(groupBean);
        if (uiCards != null) {
            if (!uiCards.isEmpty() && uiGrpoup != null) {
                uiGrpoup.setUICards(uiCards);
                uiGrpoup.setShowType(type);
                uiGrpoup.setSpanSize(spanSize);
                uiGroups.add(uiGrpoup);
            }
        }
    }

    public final void addSingleGroup(List<UIGroup> uiGroups, GroupBean groupBean, int type) {

        // The group's own image, action, title, template and subtitle are copied into a single
        // card. No style is set, and the group is always added.
        UIGroup uiGrpoup = new UIGroup();

        UICard uiCard = new UICard();
        uiCard.setImageUrl(groupBean.getImageUrl());
        uiCard.setActionUrl(groupBean.getActionUrl());
        uiCard.setTitle(groupBean.getTitle());
        uiCard.setTemplate(groupBean.getTemplate());
        uiCard.setSubTitle(groupBean.getSubTitle());
        uiGrpoup.setUICard(uiCard);
        uiGrpoup.setShowType(type);
        uiGroups.add(uiGrpoup);
    }

    /**
     * Sets the card's padding from its position within its row.
     *
     * @param uiGroup
     * @param spanCount
     * @param currentPosition
     * @param card
     * @param cardCountOfRow
     */
    public final void applyPadding(UIGroup uiGroup, int spanCount, int currentPosition, UICard card, int cardCountOfRow, List<Integer> rowCountList) {
        //similar to 3,2,2,3
        int rowStartPosition = 0;
        // Finds the row holding the card and that row's size by walking the running totals of the
        // row counts. For [3, 2, 2, 3] and position 4, the totals are 3 then 5, so the row starts
        // at 3 with size 2. Past all rows, spanCount and a start of the full total are used.
        int currSpanCount = spanCount;
        for (int spanCountItem : rowCountList) {
            rowStartPosition = rowStartPosition + spanCountItem;
            if (currentPosition < rowStartPosition) {
                rowStartPosition = rowStartPosition - spanCountItem;
                currSpanCount = spanCountItem;
                break;
            }
        }
        double rowInterval = 0;
        double colInterval = 0;
        double marginX = 0;

        // Without a style every spacing value stays 0, so the card gets zero padding.
        UIStyle uiStyle = card.getStyle();
        if (uiStyle != null) {
            marginX = uiStyle.getMarginX();
            colInterval = uiStyle.getColInterval();
            rowInterval = uiStyle.getRowInterval();
        }
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = 0;

        int spanSize = uiGroup.getSpanSize();
        // A row with an odd card count and a non-zero margin shifts a third of the margin between
        // the edge and inner paddings to even them out.
        boolean isSinglePadding = cardCountOfRow % 2 != 0 && marginX != 0;

        switch (spanSize) {
            case 180:
                // At a span of 180 every card gets half the column interval on each side, whatever
                // its position.
                paddingLeft = (int) colInterval / 2;
                paddingRight = paddingLeft;
                card.setArrPadding(new int[]{paddingLeft, paddingTop, paddingRight, (int) rowInterval});
                break;
            case 360:
                // colInterval % 2 holds the odd pixel so the two halves add up to the full
                // interval. With interval 25 the first card gets margin on its left and 12 on its
                // right, and the second gets 13 on its left and margin on its right. Positions
                // beyond the second are left without padding.
                paddingLeft = (int) colInterval % 2;
                int postion = (currentPosition - rowStartPosition) % currSpanCount;
                if (postion == 0) {
                    paddingLeft = (int) marginX;
                    paddingRight = (int) colInterval / 2;
                    card.setArrPadding(new int[]{paddingLeft, paddingTop, paddingRight, (int) rowInterval});
                } else if (postion == 1) {
                    paddingLeft = (int) colInterval / 2 + paddingLeft;
                    paddingRight = (int) marginX;
                    card.setArrPadding(new int[]{paddingLeft, paddingTop, paddingRight, (int) rowInterval});
                }
                break;
            case 720:
                // Full-width cards get the margin on both sides, and their title is limited to one
                // line when they have a style.
                paddingLeft = (int) marginX;
                paddingTop = 0;
                paddingRight = (int) marginX;
                card.setArrPadding(new int[]{paddingLeft, paddingTop, paddingRight, (int) rowInterval});
                if (card.getStyle() != null) {
                    card.getStyle().setTitleMaxLine(1);
                }
                break;
            default:
                // Other spans, such as 240 for three per row, use thirds of the column interval.
                // With interval 30, margin 15 and three cards, the odd-row shift is 5: the first
                // card gets 15 and 20-5=15, the last 20-5=15 and 15, and the middle 10+5=15 on
                // each side.
                int currentPosition2 = (currentPosition - rowStartPosition) % currSpanCount;
                if (currentPosition2 == 0) {
                    paddingLeft = (int) marginX;
                    paddingRight = (int) colInterval * 2 / 3;
                    paddingRight = isSinglePadding ? (paddingRight - (int) marginX / 3) : paddingRight;
                    card.setArrPadding(new int[]{paddingLeft, 0, paddingRight, (int) rowInterval});
                } else if (currentPosition2 == cardCountOfRow - 1) {
                    paddingLeft = (int) colInterval * 2 / 3;
                    paddingLeft = isSinglePadding ? (paddingLeft - (int) marginX / 3) : paddingLeft;

                    paddingRight = (int) marginX;
                    card.setArrPadding(new int[]{paddingLeft, 0, paddingRight, (int) rowInterval});
                } else {
                    paddingLeft = (int) colInterval / 3;
                    paddingLeft = isSinglePadding ? (paddingLeft + (int) marginX / 3) : paddingLeft;

                    paddingRight = (int) colInterval / 3;
                    paddingRight = isSinglePadding ? (paddingRight + (int) marginX / 3) : paddingRight;
                    card.setArrPadding(new int[]{paddingLeft, 0, paddingRight, (int) rowInterval});
                }
                break;
        }
    }
}

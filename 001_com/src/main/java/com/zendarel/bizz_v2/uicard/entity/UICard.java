/*
 * Holds the data for one UI card as a flat, mutable set of public fields, each readable and
 * writable directly or through a getter and setter that touch the same field. No method computes,
 * copies or validates anything: each accessor returns or stores its field as is, so null strings,
 * null lists and zero numbers reach callers unchanged. Cards can nest, because defaultTab holds
 * one UICard and tagList a list of them. Only moreVisible and isIconSupportSkin start as true;
 * every other field starts at its Java default of null, 0 or false, including those with explicit
 * initializers.
 */
package com.zendarel.bizz_v2.uicard.entity;

import cmccwm.mobilemusic.bean.ImgItem;

import com.zendarel.bizz_v2.entity.SingerInfo;
import com.zendarel.music.entity.Song;

import java.util.List;

/**
 * 卡片
 */
public class UICard {
    /**
     * These are compile-time constants, so any class that reads them gets the literal value built
     * into its own compiled code; a changed value here is seen there only after that class is also
     * recompiled.
     */
    public static final String TEMPLATE_GROUP_1_IMAGE = "image";
    public static final String TEMPLATE_GROUP_1_GRID_1 = "grid1";
    /**
     * An int that reads 0 until setBorder is called, so callers cannot tell a border that was
     * never set from one set to 0.
     */
    public int border;

    public String template;

    public String id;

    public UIStyle style;

    /**
     * setBarList keeps the caller's list reference and getBarList hands that same reference back,
     * so adding to or removing from the returned list changes this card's bar list; the field is
     * null until set.
     */
    public List<UIBar> barList;

    public String columnId;

    public String desc;

    public String title;

    public String subTitle;

    public String songId;

    /**
     * Holding a UICard here makes the type recursive: code that follows defaultTab, or walks
     * tagList, goes as deep as the data does, because this class keeps no depth limit and no
     * back-reference to a parent card.
     */
    public UICard defaultTab;

    public String contentId;

    public String contentTitle;

    public String contentSubTitle;

    public String tagName;

    public String subTitle1;

    public String subTitle2;

    /**
     * Each element is a full UICard, so the same accessors and defaults apply to tags as to the
     * card itself; getTagList returns the stored list itself, or null if setTagList was never
     * called.
     */
    public List<UICard> tagList;

    public String imageUrl;

    public String subImageUrl;

    public String vipImageUrl;

    public String frontImageUrl;

    public String backgroundImageUrl;

    public String coverUrl;

    /**
     * Both lists are shared by reference through their getters and setters, so a caller that wants
     * to change one without touching the card must copy it first.
     */
    public List<String> imageList;
    public List<String> contentList;

    public String imageBg;

    public String desTitle;

    public String playUrl;

    public String audioUrl;

    /**
     * This field holds a PressedLogIdBean and is a separate field from the String pressedLogid
     * below; getPressedLogId and getPressedLogid differ only in the case of one letter, so choose
     * the accessor by the return type you need.
     */
    public PressedLogIdBean pressedLogId;

    public List<UICorner> cornerList;

    public String priceName;

    public String originPrice;

    public String vipPrice;

    public String voteId;

    /**
     * Held as an int rather than a boolean and 0 until set; the class itself attaches no meaning
     * to any particular value.
     */
    public int needPay;

    public String payInfo;

    public String payKey;

    public String productId;

    public String propId;

    public List<ImgItem> imgItems;

    public String subscribeStatus;

    /**
     * Starts true, so a card built without a call to setMoreVisible reports isMoreVisible() as
     * true; it is one of only two fields in this class that do not start at their Java default.
     */
    public boolean moreVisible = true;

    public boolean hasNote;

    public String size;

    public String videoId;

    public String singerId;

    public String singerName;

    public String albumId;

    public String albumName;

    public String downloadUrl;

    public String version;

    public String versionFrom;

    public String versionTo;

    public String updateTime;

    public String date;

    public boolean checkVisible;

    /**
     * The isChecked() method below reads this field of the same name; Java keeps field and method
     * names apart, so the method call and the direct field read always give the same value.
     */
    public boolean isChecked;

    public boolean display;

    /**
     * A String rather than a boolean, read through getIsUpdate, so it may be null and is not
     * converted to true or false anywhere in this class.
     */
    public String isUpdate;

    /**
     * The String isVip and the boolean vip are two separate fields: getIsVip returns this one
     * while isVip() returns vip, and setting either leaves the other unchanged.
     */
    public String isVip;

    public String serviceId;

    /**
     * 0 until setRowCount is called; the value is stored without any range check, so a negative
     * count passes through unchanged.
     */
    public int rowCount;

    public Song song;

    public int localSkinType;

    public String localSkinId;

    public String localSkinPath;

    public String skinType;

    public String skinKey;

    /**
     * An int state with no range check here; it reads 0 until setSkinVerifyState is called.
     */
    public int skinVerifyState;

    public boolean isPush;
    public String publishTime;
    public String vrbtBaseName;
    public String vrbtBaseVipName;
    public String vrbtFuncTagName;
    public String ovrbtFuncTagName;
    public String ovrbtFuncTagColorType;
    public String crbtFuncTagName;
    public String crbtFuncTagColorType;
    public String vrbtBaseVipTagColorType;
    public String vrbtFuncTagColorType;
    public String rbtMonthlyTagName;
    public String rbtMonthlyTagColorType;
    /**
     * The boolean behind isVip() and setVip; it is independent of the String field isVip declared
     * above.
     */
    public boolean vip;
    public boolean vrbtFuncTagShow;
    public boolean ovrbtFuncTagShow;
    public boolean crbtFuncTagShow;
    public boolean vrbtBaseVipTagShow;
    public boolean rbtMonthlyTagShow;
    public boolean vrbtFunStatus;
    public boolean crbtFunStatus;
    public String resourceType;
    public String resourceId;
    /**
     * A String rather than a boolean, so callers testing it must compare text and handle null
     * themselves.
     */
    public String showChargeButton;
    public boolean crbtMonthlyStatus;
    public boolean vrbtBaseVipStatus;
    public String buttonText;
    /**
     * Defaults to 0, which is also an ordinary index value, so an unset index and a stored 0 look
     * the same to callers.
     */
    public int actionBtnIndex;

    public boolean vrbtMiguSubscribeServiceStatus;
    public boolean vrbtMiguSubscribeServiceTagShow;
    public String vrbtMiguSubscribeServiceTagName;
    public String vrbtMiguSubscribeServiceTagColorType;

    public String watchingNum;

    /**
     * 直播
     */
    public List<SingerInfo> singers;

    public String liveId;
    public String concertId;
    /**
     * A boxed Long, unlike the primitive concertNumber below: it stays null until setConcertDate
     * is called, and unboxing that null into a long, for example long d = card.getConcertDate(),
     * throws a NullPointerException.
     */
    public Long concertDate;
    public String concertTime;
    public String concertLocation;
    public String concertDetail;
    public boolean isConcert;
    public int concertStatus;
    /**
     * A primitive long, so an unset number reads as 0 rather than null.
     */
    public long concertNumber;
    public String showCalendar;

    public boolean isHideImg;
    public String index;
    /**
     * The String log id, separate from the PressedLogIdBean field pressedLogId; getPressedLogid
     * and setPressedLogid reach this field.
     */
    public String pressedLogid;
    public String libraryType;

    public boolean isChinaMobile;
    public String copyright;
    public boolean isRing;
    /**
     * Stored as a String, and its reader isHotRing() returns that String rather than a boolean, so
     * callers cannot use it directly in an if condition.
     */
    public String isHotRing;
    public int num;
    public String onlineTime;
    public String copyrightId;
    public String track;
    public String isVolte;
    public String invalidTime;
    public String invalidDesc;

    public boolean isLastPosition;
    public String mvType;
    /**
     * The PressedLogIdBean form of the display log id, read through getDisplayLogId; the String
     * field displayLogid, read through getDisplayLogid, is a separate value.
     */
    public PressedLogIdBean displayLogId;
    /**
     * The explicit 0 equals the Java default, so removing the initializer would not change a new
     * card.
     */
    public int curPosition = 0;

    /**
     * Both dimensions read 0 until set, and nothing here checks them against each other or against
     * negative values.
     */
    public int width;
    public int height;

    public int videoDuration;

    public int vr;

    /**
     * 排行榜背景图
     */
    public String rankTittlePic;
    public String rankNum;
    public String rankChange;

    public boolean isShowLine = false;

    public int requireUserLevel;

    public boolean isCircle;

    public List<String> showTimes;

    /**
     * Typed as Object, so a caller of getLogContext must cast the result, and a cast to the wrong
     * type throws ClassCastException.
     */
    public Object logContext;

    public String validTime;

    public List<String> danmakuList;

    public List<String> channelNames;

    public String groupName;

    public int daumkStatus;

    public boolean isAD;
    public boolean isTitleLeft;
    /**
     * Returns the field of the same name; paired with setChecked rather than a setter named
     * setIsChecked.
     */
    public boolean isChecked(){
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String rightUseIconUrl;
    public String rightUseDesc;
    public String rightDesc;
    public String rightIconUrl;
    public String rightJoinUrl;

    public boolean isHideBottom;
    public String buttonBgImgUrl;
    public int imageCorner;

    public String requestUrl;
    public boolean isSelectItem;

    public String actionUrl;
    public String actionId;
    public String actionTitle;
    public String actionImageUrl;
    public String dabangActionUrl;
    public String subscribeActionUrl;
    public String ticketActionUrl;
    public String shareActionUrl;

    /**
     * 订阅 、购买状态
     */
    public boolean isCollected = false, isPurchased = false;

    /**
     * Starts true, so isIconSupportSkin() is true until setIconSupportSkin(false) is called.
     */
    public boolean isIconSupportSkin = true;

    public boolean isVrbtMiguSubscribeServiceStatus() {
        return vrbtMiguSubscribeServiceStatus;
    }

    public void setVrbtMiguSubscribeServiceStatus(boolean vrbtMiguSubscribeServiceStatus) {
        this.vrbtMiguSubscribeServiceStatus = vrbtMiguSubscribeServiceStatus;
    }

    public boolean isVrbtMiguSubscribeServiceTagShow() {
        return vrbtMiguSubscribeServiceTagShow;
    }

    public void setVrbtMiguSubscribeServiceTagShow(boolean vrbtMiguSubscribeServiceTagShow) {
        this.vrbtMiguSubscribeServiceTagShow = vrbtMiguSubscribeServiceTagShow;
    }

    public String getVrbtMiguSubscribeServiceTagName() {
        return vrbtMiguSubscribeServiceTagName;
    }

    public void setVrbtMiguSubscribeServiceTagName(String vrbtMiguSubscribeServiceTagName) {
        this.vrbtMiguSubscribeServiceTagName = vrbtMiguSubscribeServiceTagName;
    }

    public String getVrbtMiguSubscribeServiceTagColorType() {
        return vrbtMiguSubscribeServiceTagColorType;
    }

    public void setVrbtMiguSubscribeServiceTagColorType(String vrbtMiguSubscribeServiceTagColorType) {
        this.vrbtMiguSubscribeServiceTagColorType = vrbtMiguSubscribeServiceTagColorType;
    }

    public int getActionBtnIndex() {
        return actionBtnIndex;
    }

    public void setActionBtnIndex(int actionBtnIndex) {
        this.actionBtnIndex = actionBtnIndex;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean isVrbtBaseVipStatus() {
        return vrbtBaseVipStatus;
    }

    public void setVrbtBaseVipStatus(boolean vrbtBaseVipStatus) {
        this.vrbtBaseVipStatus = vrbtBaseVipStatus;
    }

    public boolean isCrbtMonthlyStatus() {
        return crbtMonthlyStatus;
    }

    /**
     * Reads the String field displayLogid, which is declared further down; Java lets a method use
     * an instance field declared anywhere in the class body.
     */
    public String getDisplayLogid() {
        return displayLogid;
    }

    public void setDisplayLogid(String displayLogid) {
        this.displayLogid = displayLogid;
    }

    public String displayLogid;


    public void setCrbtMonthlyStatus(boolean crbtMonthlyStatus) {
        this.crbtMonthlyStatus = crbtMonthlyStatus;
    }

    public String getShowChargeButton() {
        return showChargeButton;
    }

    public void setShowChargeButton(String showChargeButton) {
        this.showChargeButton = showChargeButton;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getVrbtBaseVipTagColorType() {
        return vrbtBaseVipTagColorType;
    }

    public void setVrbtBaseVipTagColorType(String vrbtBaseVipTagColorType) {
        this.vrbtBaseVipTagColorType = vrbtBaseVipTagColorType;
    }

    public String getVrbtFuncTagColorType() {
        return vrbtFuncTagColorType;
    }

    public void setVrbtFuncTagColorType(String vrbtFuncTagColorType) {
        this.vrbtFuncTagColorType = vrbtFuncTagColorType;
    }

    public String getRbtMonthlyTagName() {
        return rbtMonthlyTagName;
    }

    public void setRbtMonthlyTagName(String rbtMonthlyTagName) {
        this.rbtMonthlyTagName = rbtMonthlyTagName;
    }

    public String getRbtMonthlyTagColorType() {
        return rbtMonthlyTagColorType;
    }

    public void setRbtMonthlyTagColorType(String rbtMonthlyTagColorType) {
        this.rbtMonthlyTagColorType = rbtMonthlyTagColorType;
    }

    public boolean isVrbtFunStatus() {
        return vrbtFunStatus;
    }

    public void setVrbtFunStatus(boolean vrbtFunStatus) {
        this.vrbtFunStatus = vrbtFunStatus;
    }

    public boolean isCrbtFunStatus() {
        return crbtFunStatus;
    }

    public void setCrbtFunStatus(boolean crbtFunStatus) {
        this.crbtFunStatus = crbtFunStatus;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isVrbtFuncTagShow() {
        return vrbtFuncTagShow;
    }

    public void setVrbtFuncTagShow(boolean vrbtFuncTagShow) {
        this.vrbtFuncTagShow = vrbtFuncTagShow;
    }

    public boolean isOvrbtFuncTagShow() {
        return ovrbtFuncTagShow;
    }

    public void setOvrbtFuncTagShow(boolean ovrbtFuncTagShow) {
        this.ovrbtFuncTagShow = ovrbtFuncTagShow;
    }

    public boolean isCrbtFuncTagShow() {
        return crbtFuncTagShow;
    }

    public void setCrbtFuncTagShow(boolean crbtFuncTagShow) {
        this.crbtFuncTagShow = crbtFuncTagShow;
    }

    public String getCrbtFuncTagColorType() {
        return crbtFuncTagColorType;
    }

    public void setCrbtFuncTagColorType(String crbtFuncTagColorType) {
        this.crbtFuncTagColorType = crbtFuncTagColorType;
    }

    public String getCrbtFuncTagName() {
        return crbtFuncTagName;
    }

    public void setCrbtFuncTagName(String crbtFuncTagName) {
        this.crbtFuncTagName = crbtFuncTagName;
    }

    public String getOvrbtFuncTagColorType() {
        return ovrbtFuncTagColorType;
    }

    public void setOvrbtFuncTagColorType(String ovrbtFuncTagColorType) {
        this.ovrbtFuncTagColorType = ovrbtFuncTagColorType;
    }

    public String getOvrbtFuncTagName() {
        return ovrbtFuncTagName;
    }

    public void setOvrbtFuncTagName(String ovrbtFuncTagName) {
        this.ovrbtFuncTagName = ovrbtFuncTagName;
    }

    public boolean isRbtMonthlyTagShow() {
        return rbtMonthlyTagShow;
    }

    public void setRbtMonthlyTagShow(boolean rbtMonthlyTagShow) {
        this.rbtMonthlyTagShow = rbtMonthlyTagShow;
    }

    public boolean isVrbtBaseVipTagShow() {
        return vrbtBaseVipTagShow;
    }

    public void setVrbtBaseVipTagShow(boolean vrbtBaseVipTagShow) {
        this.vrbtBaseVipTagShow = vrbtBaseVipTagShow;
    }

    public String getVrbtBaseVipName() {
        return vrbtBaseVipName;
    }

    public void setVrbtBaseVipName(String vrbtBaseVipName) {
        this.vrbtBaseVipName = vrbtBaseVipName;
    }


    public String getVrbtFuncTagName() {
        return vrbtFuncTagName;
    }

    public void setVrbtFuncTagName(String vrbtFuncTagName) {
        this.vrbtFuncTagName = vrbtFuncTagName;
    }

    public boolean isPush() {
        return isPush;
    }

    /**
     * The parameter is named push, so the assignment needs no this prefix to reach the field
     * isPush.
     */
    public void setPush(boolean push) {
        isPush = push;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getVrbtBaseName() {
        return vrbtBaseName;
    }

    public void setVrbtBaseName(String vrbtBaseName) {
        this.vrbtBaseName = vrbtBaseName;
    }

    public boolean isSelectItem() {
        return isSelectItem;
    }

    public void setSelectItem(boolean selectItem) {
        isSelectItem = selectItem;
    }

    public int getSkinVerifyState() {
        return skinVerifyState;
    }

    public void setSkinVerifyState(int skinVerifyState) {
        this.skinVerifyState = skinVerifyState;
    }

    public String getSkinKey() {
        return skinKey;
    }

    public void setSkinKey(String skinKey) {
        this.skinKey = skinKey;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public String getLocalSkinPath() {
        return localSkinPath;
    }

    public void setLocalSkinPath(String localSkinPath) {
        this.localSkinPath = localSkinPath;
    }

    public String getLocalSkinId() {
        return localSkinId;
    }

    public void setLocalSkinId(String localSkinId) {
        this.localSkinId = localSkinId;
    }

    public int getLocalSkinType() {
        return localSkinType;
    }

    public void setLocalSkinType(int localSkinType) {
        this.localSkinType = localSkinType;
    }

    public boolean isIconSupportSkin() {
        return isIconSupportSkin;
    }

    public void setIconSupportSkin(boolean isIconSupportSkin) {
        this.isIconSupportSkin = isIconSupportSkin;
    }

    public Song getSong() {
        return song;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLibraryType() {
        return libraryType;
    }

    public void setLibraryType(String libraryType) {
        this.libraryType = libraryType;
    }


    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageBg() {
        return imageBg;
    }

    public void setImageBg(String imageBg) {
        this.imageBg = imageBg;
    }

    public String getDesTitle() {
        return desTitle;
    }

    public void setDesTitle(String desTitle) {
        this.desTitle = desTitle;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentSubTitle() {
        return contentSubTitle;
    }

    public void setContentSubTitle(String contentSubTitle) {
        this.contentSubTitle = contentSubTitle;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public List<UICard> getTagList() {
        return tagList;
    }

    public void setTagList(List<UICard> tagList) {
        this.tagList = tagList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubImageUrl() {
        return subImageUrl;
    }

    public void setSubImageUrl(String subImageUrl) {
        this.subImageUrl = subImageUrl;
    }

    public String getVipImgaeUrl() {
        return vipImageUrl;
    }

    public void setVipImageUrl(String vipImageUrl) {
        this.vipImageUrl = vipImageUrl;
    }

    public String getFrontImageUrl() {
        return frontImageUrl;
    }

    public void setFrontImageUrl(String frontImageUrl) {
        this.frontImageUrl = frontImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public List<UIBar> getBarList() {
        return barList;
    }

    public void setBarList(List<UIBar> barList) {
        this.barList = barList;
    }

    /**
     * Returns the array object itself, so writing an element of the returned array, for example
     * getArrPadding()[0] = 8, changes this card's padding; it is null until setArrPadding is
     * called.
     */
    public int[] getArrPadding() {
        return arrPadding;
    }

    public void setArrPadding(int[] arrPadding) {
        this.arrPadding = arrPadding;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /**
     * A plain int array with no length enforced here; readers must check its length before
     * indexing.
     */
    public int[] arrPadding;

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UIStyle getStyle() {
        return style;
    }

    public void setStyle(UIStyle style) {
        this.style = style;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public UICard getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(UICard defaultTab) {
        this.defaultTab = defaultTab;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public PressedLogIdBean getPressedLogId() {
        return pressedLogId;
    }

    public void setPressedLogId(PressedLogIdBean pressedLogId) {
        this.pressedLogId = pressedLogId;
    }

    /**
     * Returns the String pressedLogid, not the bean returned by getPressedLogId.
     */
    public String getPressedLogid() {
        return pressedLogid;
    }

    public void setPressedLogid(String pressedLogid) {
        this.pressedLogid = pressedLogid;
    }

    public List<UICorner> getCornerList() {
        return cornerList;
    }

    public void setCornerList(List<UICorner> cornerList) {
        this.cornerList = cornerList;
    }

    public boolean isHideImg() {
        return isHideImg;
    }

    public void setHideImg(boolean isHideImg) {
        this.isHideImg = isHideImg;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    /**
     * Returns the raw int; 0 both when unset and when set to 0.
     */
    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public List<ImgItem> getImgItems() {
        return imgItems;
    }

    public void setImgItems(List<ImgItem> imgItems) {
        this.imgItems = imgItems;
    }

    public String getSubscribeStatus() {
        return subscribeStatus;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public void setPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public boolean isMoreVisible() {
        return moreVisible;
    }

    public void setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
    }

    public boolean isHasNote() {
        return hasNote;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public boolean isCheckVisible() {
        return checkVisible;
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    /**
     * The parameter update is written to isUpdate without this, because the names differ.
     */
    public void setIsUpdate(String update) {
        isUpdate = update;
    }

    public boolean isLastPosition() {
        return isLastPosition;
    }

    public void setLastPosition(boolean isLastPosition) {
        this.isLastPosition = isLastPosition;
    }

    public String getMvType() {
        return mvType;
    }

    public void setMvType(String mvType) {
        this.mvType = mvType;
    }

    public PressedLogIdBean getDisplayLogId() {
        return displayLogId;
    }

    public void setDisplayLogId(PressedLogIdBean displayLogId) {
        this.displayLogId = displayLogId;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public String getRankTittlePic() {
        return rankTittlePic;
    }

    public void setRankTittlePic(String rankTittlePic) {
        this.rankTittlePic = rankTittlePic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVr() {
        return vr;
    }

    public void setVr(int vr) {
        this.vr = vr;
    }

    /**
     * Returns the String field isVip, which may be null; the boolean vip flag is read through
     * isVip() instead.
     */
    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public int getRequireUserLevel() {
        return requireUserLevel;
    }

    public void setRequireUserLevel(int requireUserLevel) {
        this.requireUserLevel = requireUserLevel;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public List<String> getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(List<String> showTimes) {
        this.showTimes = showTimes;
    }

    /**
     * Returns the stored Object as is, with no type check, so the caller owns the cast.
     */
    public Object getLogContext() {
        return logContext;
    }

    public void setLogContext(Object logContext) {
        this.logContext = logContext;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public int getDaumkStatus() {
        return daumkStatus;
    }

    public void setDaumkStatus(int daumkStatus) {
        this.daumkStatus = daumkStatus;
    }

    public boolean isChinaMobile() {
        return isChinaMobile;
    }

    public void setChinaMobile(boolean chinaMobile) {
        isChinaMobile = chinaMobile;
    }

    public String getInvalidDesc() {
        return invalidDesc;
    }

    public void setInvalidDesc(String invalidDesc) {
        this.invalidDesc = invalidDesc;
    }

    public String getRankChange() {
        return rankChange;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    public String getRankNum() {
        return rankNum;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isAD() {
        return isAD;
    }

    public void setAD(boolean ad) {
        isAD = ad;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionFrom() {
        return versionFrom;
    }

    public void setVersionFrom(String versionFrom) {
        this.versionFrom = versionFrom;
    }

    public String getVersionTo() {
        return versionTo;
    }

    public void setVersionTo(String versionTo) {
        this.versionTo = versionTo;
    }

    public boolean isTitleLeft() {
        return isTitleLeft;
    }

    public void setTitleLeft(boolean titleLeft) {
        isTitleLeft = titleLeft;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getActionImageUrl() {
        return actionImageUrl;
    }

    public void setActionImageUrl(String actionImageUrl) {
        this.actionImageUrl = actionImageUrl;
    }

    public String getDabangActionUrl() {
        return dabangActionUrl;
    }

    public void setDabangActionUrl(String dabangActionUrl) {
        this.dabangActionUrl = dabangActionUrl;
    }

    public String getSubscribeActionUrl() {
        return subscribeActionUrl;
    }

    public void setSubscribeActionUrl(String subscribeActionUrl) {
        this.subscribeActionUrl = subscribeActionUrl;
    }

    public String getTicketActionUrl() {
        return ticketActionUrl;
    }

    public void setTicketActionUrl(String ticketActionUrl) {
        this.ticketActionUrl = ticketActionUrl;
    }

    public String getShareActionUrl() {
        return shareActionUrl;
    }

    public void setShareActionUrl(String shareActionUrl) {
        this.shareActionUrl = shareActionUrl;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public List<String> getChannelNames() {
        return channelNames;
    }

    public void setChannelNames(List<String> channelNames) {
        this.channelNames = channelNames;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isHideBottom() {
        return isHideBottom;
    }

    public void setHideBottom(boolean hideBottom) {
        this.isHideBottom = hideBottom;
    }

    public String getButtonBgImgUrl() {
        return buttonBgImgUrl;
    }

    public void setButtonBgImgUrl(String buttonBgImgUrl) {
        this.buttonBgImgUrl = buttonBgImgUrl;
    }

    public int getImageCorner() {
        return imageCorner;
    }

    public void setImageCorner(int imageCorner) {
        this.imageCorner = imageCorner;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * Returns the String field isHotRing, so despite the is prefix the result can be null or any
     * text.
     */
    public String isHotRing() {
        return isHotRing;
    }

    public void setHotRing(String hotRing) {
        isHotRing = hotRing;
    }

    public boolean isRing() {
        return isRing;
    }

    public void setRing(boolean ring) {
        isRing = ring;
    }

    public String getIsVolte() {
        return isVolte;
    }

    public void setIsVolte(String isVolte) {
        this.isVolte = isVolte;
    }

    public String getRightUseIconUrl() {
        return rightUseIconUrl;
    }

    public void setRightUseIconUrl(String rightUseIconUrl) {
        this.rightUseIconUrl = rightUseIconUrl;
    }

    public String getRightUseDesc() {
        return rightUseDesc;
    }

    public void setRightUseDesc(String rightUseDesc) {
        this.rightUseDesc = rightUseDesc;
    }

    public String getRightDesc() {
        return rightDesc;
    }

    public void setRightDesc(String rightDesc) {
        this.rightDesc = rightDesc;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public String getRightJoinUrl() {
        return rightJoinUrl;
    }

    public void setRightJoinUrl(String rightJoinUrl) {
        this.rightJoinUrl = rightJoinUrl;
    }

    public List<SingerInfo> getSingers() {
        return singers;
    }

    public void setSingers(List<SingerInfo> singers) {
        this.singers = singers;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getConcertId() {
        return concertId;
    }

    public void setConcertId(String concertId) {
        this.concertId = concertId;
    }

    /**
     * May return null until setConcertDate is called, because the field is a boxed Long.
     */
    public Long getConcertDate() {
        return concertDate;
    }

    public void setConcertDate(Long concertDate) {
        this.concertDate = concertDate;
    }

    public String getConcertTime() {
        return concertTime;
    }

    public void setConcertTime(String concertTime) {
        this.concertTime = concertTime;
    }

    public String getConcertLocation() {
        return concertLocation;
    }

    public void setConcertLocation(String concertLocation) {
        this.concertLocation = concertLocation;
    }

    public String getConcertDetail() {
        return concertDetail;
    }

    public void setConcertDetail(String concertDetail) {
        this.concertDetail = concertDetail;
    }

    public boolean isConcert() {
        return isConcert;
    }

    public void setConcert(boolean isConcert) {
        this.isConcert = isConcert;
    }

    public int getConcertStatus() {
        return concertStatus;
    }

    public void setConcertStatus(int concertStatus) {
        this.concertStatus = concertStatus;
    }

    /**
     * Never null; an unset value reads as 0.
     */
    public long getConcertNumber() {
        return concertNumber;
    }

    public void setConcertNumber(long concertNumber) {
        this.concertNumber = concertNumber;
    }

    public String getShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(String showCalendar) {
        this.showCalendar = showCalendar;
    }

    public String getWatchingNum() {
        return watchingNum;
    }

    public void setWatchingNum(String watchingNum) {
        this.watchingNum = watchingNum;
    }

    /**
     * Returns the stored list reference or null; edits made through the returned list change this
     * card's list.
     */
    public List<String> getDanmakuList() {
        return danmakuList;
    }

    public void setDanmakuList(List<String> danmakuList) {
        this.danmakuList = danmakuList;
    }
}

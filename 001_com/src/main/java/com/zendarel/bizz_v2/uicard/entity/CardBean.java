/*
 * Holds one UI card as Gson builds it from JSON: each annotated field takes the value of the JSON
 * key named in its @SerializedName, and every accessor just reads or writes that same public
 * field, with no checks, defaults or conversions. Cards nest, since tagList and defaultTab hold
 * further CardBeans while style, song, singers, barList, cornerList and imgItems hold other bean
 * types, so one parse yields a tree. Keys missing from the JSON leave object and String fields
 * null, int fields 0 and boolean fields false. Because the fields are public, code that touches a
 * field directly and code that goes through its accessor see and change the same state.
 */
package com.zendarel.bizz_v2.uicard.entity;

import cmccwm.mobilemusic.bean.ImgItem;

import com.google.gson.annotations.SerializedName;
import com.zendarel.bizz_v2.entity.SingerInfo;
import com.zendarel.music.entity.Song;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is all there is; every field starts
 * at its Java default until Gson, or a setter, assigns it.
 */
public class CardBean {

    /**
     * The four action fields are plain strings copied from the JSON; nothing here checks that
     * actionUrl or actionImageUrl hold well-formed links, and any of them may be null.
     */
    @SerializedName("actionId")
    public String actionId;
    @SerializedName("actionImageUrl")
    public String actionImageUrl;

    @SerializedName("actionTitle")
    public String actionTitle;
    @SerializedName("actionUrl")
    public String actionUrl;

    /**
     * Nested style object; it stays null when the key is absent, so callers must null-check before
     * reading through it.
     */
    @SerializedName("style")
    public StyleBean style;

    /**
     * Child cards of the same type, so a card can carry a list of cards, each of which may carry
     * its own tagList in turn; an absent key gives null, not an empty list.
     */
    @SerializedName("tagList")
    public List<CardBean> tagList;

    /**
     * A separate CardBean parsed from its own key; even if its content matches an entry of
     * tagList, Gson builds a distinct object, so an identity check against the list will not find
     * it.
     */
    @SerializedName("defaultTab")
    public CardBean defaultTab;

    /**
     * Kept as text rather than a number, so any size arithmetic needs the caller to parse it
     * first.
     */
    @SerializedName("size")
    public String size;
    @SerializedName("concertId")
    public String concertId;
    /**
     * The concert time and location are free text here, unlike concertDate further down, which is
     * a Long.
     */
    @SerializedName("concertTime")
    public String concertTime;
    @SerializedName("concertLocation")
    public String concertLocation;
    @SerializedName("mvType")
    public String mvType;
    @SerializedName("updateTime")
    public String updateTime;

    /**
     * The key is spelled columnTittlePic, and Gson matches keys exactly, so renaming the
     * annotation would stop the value from being read; rankTittlePic follows the same rule.
     */
    @SerializedName("columnTittlePic")
    public String columnTittlePic;
    /**
     * List of strings as sent; null when absent, and the getter hands back this same list object.
     */
    @SerializedName("contentList")
    public List<String> contentList;

    @SerializedName("contentId")
    public String contentId;
    /**
     * The blank line between annotation and field changes nothing: the annotation still binds to
     * the next declaration, here isRing, and the same holds for the three flags below.
     */
    @SerializedName("isRing")

    public boolean isRing;
    /**
     * String form of the display log id; a second field, displayLogId, holds a PressedLogIdBean
     * under a key differing only in case, and Gson treats the two keys as unrelated.
     */
    @SerializedName("displayLogid")

    public String displayLogid;
    @SerializedName("isCircle")

    public boolean isCircle;
    @SerializedName("isCollected")

    public boolean isCollected;
    @SerializedName("isChinaMobile")

    public boolean isChinaMobile;

    /**
     * String form of the pressed log id; it coexists with the PressedLogIdBean field pressedLogId,
     * and the two are filled from different JSON keys.
     */
    @SerializedName("pressedLogid")
    public String pressedLogid;

    @SerializedName("contentTitle")
    public String contentTitle;

    @SerializedName("contentSubTitle")
    public String contentSubTitle;

    public String isHotRing;

    @SerializedName("audioUrl")
    public String audioUrl;
    @SerializedName("hasNote")
    public boolean hasNote;
    @SerializedName("hideBottom")
    public boolean hideBottom;
    /**
     * A missing key and an explicit zero both leave num at 0, so the two cases cannot be told
     * apart from this field alone.
     */
    @SerializedName("num")
    public int num;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("propId")
    public String propId;
    @SerializedName("productId")
    public String productId;
    /**
     * An int rather than a boolean, so it can carry more than two states; this class compares it
     * to nothing and simply stores what the JSON gives.
     */
    @SerializedName("needPay")
    public int needPay;
    @SerializedName("isPurchased")
    public boolean isPurchased;
    /**
     * Integer corner value stored as given; absent means 0.
     */
    @SerializedName("imageCorner")
    public int imageCorner;
    @SerializedName("subImageUrl")
    public String subImageUrl;
    @SerializedName("shareActionUrl")
    public String shareActionUrl;
    @SerializedName("rightIconUrl")
    public String rightIconUrl;
    @SerializedName("rightJoinUrl")
    public String rightJoinUrl;
    @SerializedName("rightUseIconUrl")
    public String rightUseIconUrl;
    @SerializedName("rightDesc")
    public String rightDesc;
    @SerializedName("rightUseDesc")
    public String rightUseDesc;
    @SerializedName("vipImageUrl")
    public String vipImageUrl;
    /**
     * Absent in the JSON means 0; the class does no comparison against any user level itself.
     */
    @SerializedName("requireUserLevel")
    public int requireUserLevel;
    @SerializedName("ticketImageUrl")
    public String ticketImageUrl;
    @SerializedName("ticketActionUrl")
    public String ticketActionUrl;
    @SerializedName("subscribeActionUrl")
    public String subscribeActionUrl;
    @SerializedName("dabangActionUrl")
    public String dabangActionUrl;
    @SerializedName("subscribeStatus")
    public String subscribeStatus;
    @SerializedName("copyrightId")
    public String copyrightId;
    @SerializedName("liveId")
    public String liveId;
    @SerializedName("videoId")
    public String videoId;
    @SerializedName("voteId")
    public String voteId;
    @SerializedName("serviceId")
    public String serviceId;
    /**
     * Integer status stored as parsed; no constants for its values are defined in this class.
     */
    @SerializedName("concertStatus")
    public int concertStatus;
    /**
     * Count-like value kept as text, so it may hold non-numeric formatting and must be parsed by
     * callers before any arithmetic.
     */
    @SerializedName("watchingNum")
    public String watchingNum;
    @SerializedName("playUrl")
    public String playUrl;
    /**
     * Integer flag copied from the JSON key vr; 0 when the key is missing.
     */
    @SerializedName("vr")
    public int vr;
    @SerializedName("onlineTime")
    public String onlineTime;
    @SerializedName("vipPrice")
    public String vipPrice;
    @SerializedName("validTime")
    public String validTime;
    /**
     * Object form of the pressed log id, parsed into a PressedLogIdBean; the same bean type is
     * reused for displayLogId below.
     */
    @SerializedName("pressedLogId")
    public PressedLogIdBean pressedLogId;
    @SerializedName("displayLogId")
    public PressedLogIdBean displayLogId;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("imageUrl")
    public String imageUrl;
    /**
     * List of SingerInfo objects; null when the key is absent, and setSingers stores the given
     * list by reference.
     */
    @SerializedName("singers")
    public List<SingerInfo> singers;
    @SerializedName("id")
    public String id;
    /**
     * Integer value read from the border key; default 0.
     */
    @SerializedName("border")
    public int border;
    @SerializedName("concertDetail")
    public String concertDetail;

    /**
     * The three version fields are plain strings; nothing here parses or compares them, so any
     * range check on versionFrom and versionTo belongs to the caller.
     */
    @SerializedName("version")
    public String version;
    @SerializedName("versionTo")
    public String versionTo;
    @SerializedName("versionFrom")
    public String versionFrom;
    @SerializedName("invalidTime")
    public String invalidTime;
    @SerializedName("libraryType")
    public String libraryType;
    /**
     * Integer duration copied as sent; this class attaches no unit to it.
     */
    @SerializedName("videoDuration")
    public int videoDuration;
    @SerializedName("requestUrl")
    public String requestUrl;
    @SerializedName("isCanDelete")
    public boolean isCanDelete;
    @SerializedName("publishTime")
    public String publishTime;

    /**
     * Together with channelNames below, these string lists are stored as parsed and returned by
     * reference from their getters.
     */
    @SerializedName("showTimes")
    public List<String> showTimes;

    @SerializedName("channelNames")
    public List<String> channelNames;

    @SerializedName("skinKey")
    public String skinKey;

    @SerializedName("skinType")
    public String skinType;


    /**
     * Each accessor from here on returns or assigns its field directly; none copies, trims or
     * validates, so a setter call and a direct field write have the same effect.
     */
    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionImageUrl() {
        return actionImageUrl;
    }

    public void setActionImageUrl(String actionImageUrl) {
        this.actionImageUrl = actionImageUrl;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * Returns the nested StyleBean itself, so changes made through it are visible to every holder
     * of this card.
     */
    public StyleBean getStyle() {
        return style;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    /**
     * Returns the live child list; adding or removing entries through it changes this card's
     * children.
     */
    public List<CardBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<CardBean> tagList) {
        this.tagList = tagList;
    }

    public CardBean getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(CardBean defaultTab) {
        this.defaultTab = defaultTab;
    }

    /**
     * Returns the raw integer, with no mapping to a boolean.
     */
    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    /**
     * Getter named without the is prefix of the field; Gson reads fields, not accessors, so these
     * names do not affect parsing.
     */
    public boolean isPurchased() {
        return isPurchased;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    /**
     * The song field is declared further down; Java lets methods refer to fields declared later in
     * the class, and Gson does not depend on declaration order.
     */
    public Song getSong() {
        return song;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    /**
     * Nested Song parsed from the song key; null when absent.
     */
    @SerializedName("song")
    public Song song;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(String showCalendar) {
        this.showCalendar = showCalendar;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public int getConcertNumber() {
        return concertNumber;
    }

    public void setConcertNumber(int concertNumber) {
        this.concertNumber = concertNumber;
    }

    public String getConcertId() {
        return concertId;
    }

    public void setConcertId(String concertId) {
        this.concertId = concertId;
    }

    /**
     * Returns a Long that may be null; unboxing it into a long when the key was missing throws
     * NullPointerException.
     */
    public Long getConcertDate() {
        return concertDate;
    }

    public void setConcertDate(Long concertDate) {
        this.concertDate = concertDate;
    }

    public String getConcertDetail() {
        return concertDetail;
    }

    public void setConcertDetail(String concertDetail) {
        this.concertDetail = concertDetail;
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

    public String getMvType() {
        return mvType;
    }

    public void setMvType(String mvType) {
        this.mvType = mvType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getColumnTittlePic() {
        return columnTittlePic;
    }

    public void setColumnTittlePic(String columnTittlePic) {
        this.columnTittlePic = columnTittlePic;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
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

    public String getShowChargeButton() {
        return showChargeButton;
    }

    public void setShowChargeButton(String showChargeButton) {
        this.showChargeButton = showChargeButton;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFrontImageUrl() {
        return frontImageUrl;
    }

    public void setFrontImageUrl(String frontImageUrl) {
        this.frontImageUrl = frontImageUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public List<String> getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(List<String> showTimes) {
        this.showTimes = showTimes;
    }

    /**
     * These fields sit after many accessors but are parsed the same as the rest; their position in
     * the class has no effect on Gson.
     */
    @SerializedName("columnId")
    public String columnId;
    @SerializedName("singerId")
    public String singerId;
    @SerializedName("singerName")
    public String singerName;
    @SerializedName("concertNumber")
    public int concertNumber;
    @SerializedName("showCalendar")
    public String showCalendar;
    /**
     * Boxed Long, so an absent key leaves null rather than 0, unlike the int fields of this class.
     */
    @SerializedName("concertDate")
    public Long concertDate;
    @SerializedName("showChargeButton")
    public String showChargeButton;
    @SerializedName("copyright")
    public String copyright;
    @SerializedName("albumId")
    public String albumId;
    @SerializedName("albumName")
    public String albumName;
    @SerializedName("frontImageUrl")
    public String frontImageUrl;
    @SerializedName("downloadUrl")
    public String downloadUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionTo() {
        return versionTo;
    }

    public void setVersionTo(String versionTo) {
        this.versionTo = versionTo;
    }

    public String getVersionFrom() {
        return versionFrom;
    }

    public void setVersionFrom(String versionFrom) {
        this.versionFrom = versionFrom;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getLibraryType() {
        return libraryType;
    }

    public void setLibraryType(String libraryType) {
        this.libraryType = libraryType;
    }


    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * Returns the PressedLogIdBean from key displayLogId, while getDisplayLogid just below returns
     * the String from key displayLogid; the two names differ only in case.
     */
    public PressedLogIdBean getDisplayLogId() {
        return displayLogId;
    }

    public void setDisplayLogId(PressedLogIdBean displayLogId) {
        this.displayLogId = displayLogId;
    }

    /**
     * Returns the String variant; its setter, setDisplayLogid, sits further down, away from this
     * getter.
     */
    public String getDisplayLogid() {
        return displayLogid;
    }

    /**
     * Object variant of the pressed log id; getPressedLogid returns the String variant.
     */
    public PressedLogIdBean getPressedLogId() {
        return pressedLogId;
    }

    public void setPressedLogId(PressedLogIdBean pressedLogId) {
        this.pressedLogId = pressedLogId;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getVr() {
        return vr;
    }

    public void setVr(int vr) {
        this.vr = vr;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getWatchingNum() {
        return watchingNum;
    }

    public void setWatchingNum(String watchingNum) {
        this.watchingNum = watchingNum;
    }

    /**
     * Returns the live BarBean list, which is null when the JSON omitted barList.
     */
    public List<BarBean> getBarList() {
        return barList;
    }

    public void setBarList(List<BarBean> barList) {
        this.barList = barList;
    }

    public List<String> getDanmakuList() {
        return danmakuList;
    }

    public void setDanmakuList(List<String> danmakuList) {
        this.danmakuList = danmakuList;
    }

    /**
     * Reads the field filled from the key rankTittlePic, spelled exactly as in the JSON.
     */
    public String getRankTittlePic() {
        return rankTittlePic;
    }

    public void setRankTittlePic(String rankTittlePic) {
        this.rankTittlePic = rankTittlePic;
    }

    public String getDesTitle() {
        return desTitle;
    }

    public void setDesTitle(String desTitle) {
        this.desTitle = desTitle;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<CornerBean> getCornerList() {
        return cornerList;
    }

    public void setCornerList(List<CornerBean> cornerList) {
        this.cornerList = cornerList;
    }


    public String getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public String getTicketImageUrl() {
        return ticketImageUrl;
    }

    public void setTicketImageUrl(String ticketImageUrl) {
        this.ticketImageUrl = ticketImageUrl;
    }

    public String getTicketActionUrl() {
        return ticketActionUrl;
    }

    public void setTicketActionUrl(String ticketActionUrl) {
        this.ticketActionUrl = ticketActionUrl;
    }

    public String getSubscribeActionUrl() {
        return subscribeActionUrl;
    }

    public void setSubscribeActionUrl(String subscribeActionUrl) {
        this.subscribeActionUrl = subscribeActionUrl;
    }

    public String getDabangActionUrl() {
        return dabangActionUrl;
    }

    public void setDabangActionUrl(String dabangActionUrl) {
        this.dabangActionUrl = dabangActionUrl;
    }

    public String getVipImageUrl() {
        return vipImageUrl;
    }

    public void setVipImageUrl(String vipImageUrl) {
        this.vipImageUrl = vipImageUrl;
    }

    public int getRequireUserLevel() {
        return requireUserLevel;
    }

    public void setRequireUserLevel(int requireUserLevel) {
        this.requireUserLevel = requireUserLevel;
    }


    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }


    /**
     * Returns the String field filled from key isVip; isVip() further down returns the boolean
     * field filled from key vip instead, so the two give separate values.
     */
    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getShareActionUrl() {
        return shareActionUrl;
    }

    public void setShareActionUrl(String shareActionUrl) {
        this.shareActionUrl = shareActionUrl;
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

    public String getRightUseIconUrl() {
        return rightUseIconUrl;
    }

    public void setRightUseIconUrl(String rightUseIconUrl) {
        this.rightUseIconUrl = rightUseIconUrl;
    }

    public String getRightDesc() {
        return rightDesc;
    }

    public void setRightDesc(String rightDesc) {
        this.rightDesc = rightDesc;
    }

    public String getRightUseDesc() {
        return rightUseDesc;
    }

    public void setRightUseDesc(String rightUseDesc) {
        this.rightUseDesc = rightUseDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInvalidDesc() {
        return invalidDesc;
    }

    public void setInvalidDesc(String invalidDesc) {
        this.invalidDesc = invalidDesc;
    }

    public String getSubImageUrl() {
        return subImageUrl;
    }

    public void setSubImageUrl(String subImageUrl) {
        this.subImageUrl = subImageUrl;
    }

    public int getImageCorner() {
        return imageCorner;
    }

    public void setImageCorner(int imageCorner) {
        this.imageCorner = imageCorner;
    }

    public List<String> getChannelNames() {
        return channelNames;
    }

    public void setChannelNames(List<String> channelNames) {
        this.channelNames = channelNames;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Returns the boolean from key isConcert; the setter setConcert writes the same field.
     */
    public boolean isConcert() {
        return isConcert;
    }

    public void setConcert(boolean concert) {
        isConcert = concert;
    }

    /**
     * Plain getter despite the blank line inside its body.
     */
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

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * The subTitle fields are three independent strings, each read from its own key; none is
     * derived from another.
     */
    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("subTitle1")
    public String subTitle1;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Setter for the String displayLogid, paired with getDisplayLogid far above.
     */
    public void setDisplayLogid(String displayLogid) {
        this.displayLogid = displayLogid;
    }

    public String getPressedLogid() {
        return pressedLogid;
    }

    public void setPressedLogid(String pressedLogid) {
        this.pressedLogid = pressedLogid;
    }

    @SerializedName("subTitle2")
    public String subTitle2;

    /**
     * Index is text, not an int, so ordering by it is lexical unless the caller parses it.
     */
    @SerializedName("index")
    public String index;
    @SerializedName("coverUrl")
    public String coverUrl;

    /**
     * songId is a separate string from the song object above; this class keeps the two in no way
     * consistent.
     */
    @SerializedName("songId")
    public String songId;
    @SerializedName("commentsNum")
    public String commentsNum;
    @SerializedName("buttonText")
    public String buttonText;

    /**
     * Despite the boolean-style name, this returns the String field isHotRing, which may be null;
     * setHotRing writes the same field.
     */
    public String isHotRing() {
        return isHotRing;
    }

    public void setHotRing(String isHotRing) {
        this.isHotRing = isHotRing;
    }

    public boolean isChinaMobile() {
        return isChinaMobile;
    }

    public void setChinaMobile(boolean chinaMobile) {
        isChinaMobile = chinaMobile;
    }

    /**
     * Boolean accessor pair for the field isRing, named without the is prefix on the setter.
     */
    public boolean isRing() {
        return isRing;
    }

    public void setRing(boolean ring) {
        isRing = ring;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean isHasNote() {
        return hasNote;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    public boolean isHideBottom() {
        return hideBottom;
    }

    public void setHideBottom(boolean hideBottom) {
        this.hideBottom = hideBottom;
    }

    /**
     * Index accessors are ordinary; the getter's this qualifier changes nothing.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndex() {
        return this.index;
    }


    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(String commentsNum) {
        this.commentsNum = commentsNum;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Accessor named after the field itself; setCanDelete writes the same field.
     */
    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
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

    /**
     * Rank number kept as text, so it may carry formatting and needs parsing for arithmetic.
     */
    @SerializedName("rankNum")
    public String rankNum;

    public String getRankNum() {
        return rankNum;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    /**
     * Rank change kept as text as well; any sign or direction in it is left to callers to read.
     */
    @SerializedName("rankChange")
    public String rankChange;

    public String getRankChange() {
        return rankChange;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    @SerializedName("updateCycle")
    public String updateCycle;

    public String getUpdateCycle() {
        return updateCycle;
    }

    public void setUpdateCycle(String updateCycle) {
        this.updateCycle = updateCycle;
    }

    /**
     * Resource type and the resourceId below are independent strings; the class does not tie one
     * to the other.
     */
    @SerializedName("resourceType")
    public String resourceType;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }


    @SerializedName("resourceId")
    public String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Template name stored as a string from key template, null when absent.
     */
    @SerializedName("template")
    public String template;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @SerializedName("track")
    public String track;

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    /**
     * These pricing and payment fields are plain strings, read from their keys; price values are
     * not parsed into numbers here.
     */
    @SerializedName("invalidDesc")
    public String invalidDesc;
    @SerializedName("priceName")
    public String priceName;

    @SerializedName("originPrice")
    public String originPrice;

    @SerializedName("payInfo")
    public String payInfo;

    @SerializedName("payKey")
    public String payKey;

    public int getConcertStatus() {
        return concertStatus;
    }

    public void setConcertStatus(int concertStatus) {
        this.concertStatus = concertStatus;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @SerializedName("rankTittlePic")
    public String rankTittlePic;

    @SerializedName("desTitle")
    public String desTitle;

    /**
     * Declared as Object, so Gson builds it from whatever JSON appears: a JSON object becomes a
     * map, an array a list, a number a Double, a string a String.
     */
    @SerializedName("logContext")
    public Object logContext;

    /**
     * Returns whatever structure Gson produced for logContext; callers must check its runtime type
     * before casting.
     */
    public Object getLogContext() {
        return logContext;
    }

    public void setLogContext(Object logContext) {
        this.logContext = logContext;
    }


    /**
     * List of BarBean entries; the getter and setter for it sit far above.
     */
    @SerializedName("barList")
    public List<BarBean> barList;

    @SerializedName("danmakuList")
    public List<String> danmakuList;

    /**
     * List of CornerBean entries; null when absent.
     */
    @SerializedName("cornerList")
    public List<CornerBean> cornerList;

    /**
     * List of image strings, stored and returned by reference.
     */
    @SerializedName("imageList")
    public List<String> imageList;

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }


    /**
     * Date is text here, not a parsed value, so comparisons on it are string comparisons unless
     * the caller converts.
     */
    @SerializedName("date")
    public String date;


    /**
     * Both background image fields are plain strings read from their keys.
     */
    @SerializedName("buttonBgImgUrl")
    public String buttonBgImgUrl;

    @SerializedName("imageBg")
    public String imageBg;

    public void setImageBg(String imageBg) {
        this.imageBg = imageBg;
    }

    public String getImageBg() {
        return this.imageBg;
    }

    public String getButtonBgImgUrl() {
        return buttonBgImgUrl;
    }

    public void setButtonBgImgUrl(String buttonBgImgUrl) {
        this.buttonBgImgUrl = buttonBgImgUrl;
    }

    public List<SingerInfo> getSingers() {
        return singers;
    }

    public void setSingers(List<SingerInfo> singers) {
        this.singers = singers;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Boolean from key vip, returned by isVip(); distinct from the String isVip field below.
     */
    @SerializedName("vip")
    public boolean vip;
    /**
     * String from key isVip, returned by getIsVip(); setting one vip field leaves the other
     * unchanged.
     */
    @SerializedName("isVip")
    public String isVip;

    /**
     * Boolean flag, false when absent.
     */
    @SerializedName("isTitleLeft")
    public boolean isTitleLeft;

    @SerializedName("isConcert")
    public boolean isConcert;


    /**
     * List of ImgItem objects from key imgItems, stored and returned by reference.
     */
    @SerializedName("imgItems")
    public List<ImgItem> imgItems;

    /**
     * Flag read from key isHideImg; the accessors are isHideImg and setHideImg.
     */
    @SerializedName("isHideImg")
    public boolean isHideImg;

    public boolean isHideImg() {
        return isHideImg;
    }

    public void setHideImg(boolean hideImg) {
        isHideImg = hideImg;
    }

    public List<ImgItem> getImgItems() {
        return imgItems;
    }

    public void setImgItems(List<ImgItem> imgItems) {
        this.imgItems = imgItems;
    }

    public boolean isTitleLeft() {
        return isTitleLeft;
    }

    public void setTitleLeft(boolean titleLeft) {
        isTitleLeft = titleLeft;
    }

    /**
     * Reads the boolean vip field, not the String isVip, despite the method name.
     */
    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Boolean accessor pair for isCollected.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }


    /**
     * A tag group of a show flag, a name and a color type, each from its own key; the groups that
     * follow share that pattern.
     */
    @SerializedName("vrbtMiguSubscribeServiceTagShow")
    public boolean vrbtMiguSubscribeServiceTagShow;

    @SerializedName("vrbtMiguSubscribeServiceTagName")
    public String vrbtMiguSubscribeServiceTagName;

    @SerializedName("vrbtMiguSubscribeServiceTagColorType")
    public String vrbtMiguSubscribeServiceTagColorType;

    /**
     * The key is spelled vrbtFunStatus, while the tag keys beside it use Func; Gson matches keys
     * exactly, so each must stay as the JSON spells it.
     */
    @SerializedName("vrbtFunStatus")
    public boolean vrbtFunStatus;

    @SerializedName("vrbtFuncTagShow")
    public boolean vrbtFuncTagShow;

    @SerializedName("vrbtFuncTagName")
    public String vrbtFuncTagName;

    @SerializedName("vrbtFuncTagColorType")
    public String vrbtFuncTagColorType;

    /**
     * Status flag plus a show, name and color type tag group, laid out like the vrbt group above.
     */
    @SerializedName("crbtFunStatus")
    public boolean crbtFunStatus;

    @SerializedName("crbtFuncTagShow")
    public boolean crbtFuncTagShow;

    @SerializedName("crbtFuncTagName")
    public String crbtFuncTagName;

    @SerializedName("crbtFuncTagColorType")
    public String crbtFuncTagColorType;

    /**
     * Status and tag group whose name key is vrbtBaseVipName, without the TagName suffix the other
     * groups use.
     */
    @SerializedName("vrbtBaseVipStatus")
    public boolean vrbtBaseVipStatus;

    @SerializedName("vrbtBaseVipTagShow")
    public boolean vrbtBaseVipTagShow;

    @SerializedName("vrbtBaseVipName")
    public String vrbtBaseVipName;

    @SerializedName("vrbtBaseVipTagColorType")
    public String vrbtBaseVipTagColorType;

    /**
     * Standalone name string with no show flag or color type of its own.
     */
    @SerializedName("vrbtBaseName")
    public String vrbtBaseName;

    /**
     * Show, name and color type tag group for rbtMonthly.
     */
    @SerializedName("rbtMonthlyTagShow")
    public boolean rbtMonthlyTagShow;

    @SerializedName("rbtMonthlyTagName")
    public String rbtMonthlyTagName;

    @SerializedName("rbtMonthlyTagColorType")
    public String rbtMonthlyTagColorType;

    /**
     * Boolean status read from key crbtMonthlyStatus; false when absent.
     */
    @SerializedName("crbtMonthlyStatus")
    public boolean crbtMonthlyStatus;

    /**
     * Show, name and color type tag group for ovrbt.
     */
    @SerializedName("ovrbtFuncTagShow")
    public boolean ovrbtFuncTagShow;

    @SerializedName("ovrbtFuncTagName")
    public String ovrbtFuncTagName;

    @SerializedName("ovrbtFuncTagColorType")
    public String ovrbtFuncTagColorType;

    /**
     * Integer status, 0 when the key is missing.
     */
    @SerializedName("daumkStatus")
    public int daumkStatus;


    /**
     * The tag accessors from here on use this explicitly but behave like the plain ones above:
     * each reads or writes one field.
     */
    public boolean isVrbtMiguSubscribeServiceTagShow() {
        return this.vrbtMiguSubscribeServiceTagShow;
    }

    public void setVrbtMiguSubscribeServiceTagShow(boolean vrbtMiguSubscribeServiceTagShow) {
        this.vrbtMiguSubscribeServiceTagShow = vrbtMiguSubscribeServiceTagShow;
    }

    public String getVrbtMiguSubscribeServiceTagName() {
        return this.vrbtMiguSubscribeServiceTagName;
    }

    public void setVrbtMiguSubscribeServiceTagName(String vrbtMiguSubscribeServiceTagName) {
        this.vrbtMiguSubscribeServiceTagName = vrbtMiguSubscribeServiceTagName;
    }

    public String getVrbtMiguSubscribeServiceTagColorType() {
        return this.vrbtMiguSubscribeServiceTagColorType;
    }

    public void setVrbtMiguSubscribeServiceTagColorType(String vrbtMiguSubscribeServiceTagColorType) {
        this.vrbtMiguSubscribeServiceTagColorType = vrbtMiguSubscribeServiceTagColorType;
    }

    /**
     * Accessor pair for the field read from key vrbtFunStatus.
     */
    public boolean isVrbtFunStatus() {
        return this.vrbtFunStatus;
    }

    public void setVrbtFunStatus(boolean vrbtFunStatus) {
        this.vrbtFunStatus = vrbtFunStatus;
    }

    public boolean isVrbtFuncTagShow() {
        return this.vrbtFuncTagShow;
    }

    public void setVrbtFuncTagShow(boolean vrbtFuncTagShow) {
        this.vrbtFuncTagShow = vrbtFuncTagShow;
    }

    public String getVrbtFuncTagName() {
        return this.vrbtFuncTagName;
    }

    public void setVrbtFuncTagName(String vrbtFuncTagName) {
        this.vrbtFuncTagName = vrbtFuncTagName;
    }

    public String getVrbtFuncTagColorType() {
        return this.vrbtFuncTagColorType;
    }

    public void setVrbtFuncTagColorType(String vrbtFuncTagColorType) {
        this.vrbtFuncTagColorType = vrbtFuncTagColorType;
    }


    public boolean isCrbtFunStatus() {
        return this.crbtFunStatus;
    }

    public void setCrbtFunStatus(boolean crbtFunStatus) {
        this.crbtFunStatus = crbtFunStatus;
    }

    public boolean isCrbtFuncTagShow() {
        return this.crbtFuncTagShow;
    }

    public void setCrbtFuncTagShow(boolean crbtFuncTagShow) {
        this.crbtFuncTagShow = crbtFuncTagShow;
    }

    public String getCrbtFuncTagName() {
        return this.crbtFuncTagName;
    }

    public void setCrbtFuncTagName(String crbtFuncTagName) {
        this.crbtFuncTagName = crbtFuncTagName;
    }

    public String getCrbtFuncTagColorType() {
        return this.crbtFuncTagColorType;
    }

    public void setCrbtFuncTagColorType(String crbtFuncTagColorType) {
        this.crbtFuncTagColorType = crbtFuncTagColorType;
    }


    public boolean isVrbtBaseVipStatus() {
        return this.vrbtBaseVipStatus;
    }

    public void setVrbtBaseVipStatus(boolean vrbtBaseVipStatus) {
        this.vrbtBaseVipStatus = vrbtBaseVipStatus;
    }


    public boolean isVrbtBaseVipTagShow() {
        return this.vrbtBaseVipTagShow;
    }

    public void setVrbtBaseVipTagShow(boolean vrbtBaseVipTagShow) {
        this.vrbtBaseVipTagShow = vrbtBaseVipTagShow;
    }

    /**
     * Returns the name from key vrbtBaseVipName, which is a separate field from vrbtBaseName.
     */
    public String getVrbtBaseVipName() {
        return this.vrbtBaseVipName;
    }

    public void setVrbtBaseVipName(String vrbtBaseVipName) {
        this.vrbtBaseVipName = vrbtBaseVipName;
    }

    public String getVrbtBaseVipTagColorType() {
        return this.vrbtBaseVipTagColorType;
    }

    public void setVrbtBaseVipTagColorType(String vrbtBaseVipTagColorType) {
        this.vrbtBaseVipTagColorType = vrbtBaseVipTagColorType;
    }

    public String getVrbtBaseName() {
        return this.vrbtBaseName;
    }

    public void setVrbtBaseName(String vrbtBaseName) {
        this.vrbtBaseName = vrbtBaseName;
    }


    public boolean isRbtMonthlyTagShow() {
        return this.rbtMonthlyTagShow;
    }

    public void setRbtMonthlyTagShow(boolean rbtMonthlyTagShow) {
        this.rbtMonthlyTagShow = rbtMonthlyTagShow;
    }

    public String getRbtMonthlyTagName() {
        return this.rbtMonthlyTagName;
    }

    public void setRbtMonthlyTagName(String rbtMonthlyTagName) {
        this.rbtMonthlyTagName = rbtMonthlyTagName;
    }

    public String getRbtMonthlyTagColorType() {
        return this.rbtMonthlyTagColorType;
    }

    public void setRbtMonthlyTagColorType(String rbtMonthlyTagColorType) {
        this.rbtMonthlyTagColorType = rbtMonthlyTagColorType;
    }

    public boolean isCrbtMonthlyStatus() {
        return this.crbtMonthlyStatus;
    }

    public void setCrbtMonthlyStatus(boolean crbtMonthlyStatus) {
        this.crbtMonthlyStatus = crbtMonthlyStatus;
    }


    public boolean isOvrbtFuncTagShow() {
        return this.ovrbtFuncTagShow;
    }

    public void setOvrbtFuncTagShow(boolean ovrbtFuncTagShow) {
        this.ovrbtFuncTagShow = ovrbtFuncTagShow;
    }

    public String getOvrbtFuncTagName() {
        return this.ovrbtFuncTagName;
    }

    public void setOvrbtFuncTagName(String ovrbtFuncTagName) {
        this.ovrbtFuncTagName = ovrbtFuncTagName;
    }

    public String getOvrbtFuncTagColorType() {
        return this.ovrbtFuncTagColorType;
    }

    public void setOvrbtFuncTagColorType(String ovrbtFuncTagColorType) {
        this.ovrbtFuncTagColorType = ovrbtFuncTagColorType;
    }

    /**
     * Returns the raw integer; no mapping of its values exists in this class.
     */
    public int getDaumkStatus() {
        return this.daumkStatus;
    }

    public void setDaumkStatus(int daumkStatus) {
        this.daumkStatus = daumkStatus;
    }

}

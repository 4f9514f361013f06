/*
 * Song record that Gson fills from JSON, with @SerializedName binding most fields to their keys.
 * Nested types hold images, rate formats, related songs, tags and counters. It implements
 * Serializable but not Parcelable, so putting it in a Bundle goes through Java serialization.
 * Fields without an annotation (album, displayLogId, pressedLogId) map by their own names.
 */
package com.zendarel.bizz_v2.entity;

import cmccwm.mobilemusic.bean.ImgItem;
import cmccwm.mobilemusic.bean.RelatedItem;
import cmccwm.mobilemusic.bean.musiclibgson.SongFormatItem;

import com.google.gson.annotations.SerializedName;
import com.zendarel.bizz_v2.uicard.entity.PressedLogIdBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 歌曲属性集合
 *
 */
public class RefactorSongItem implements Serializable {
    public static final long serialVersionUID = -5206688649078359961L;
    @SerializedName("actionImg")
    public String actionImg;
    @SerializedName("actionUrlParams")
    public String actionUrlParams;
    public String album;
    @SerializedName("albumId")
    public String albumId;
    @SerializedName("albumImgs")
    public List<ImgItem> albumImgs;
    /**
     * This field is bound to the JSON key "codeRateFileSize", not to a key named after the field.
     * Renaming the field leaves parsing unchanged, while changing the annotation does not.
     */
    @SerializedName("codeRateFileSize")
    public String auditionHighLogin;
    @SerializedName("auditionsLength")
    public long auditionsLength;
    /**
     * Gson builds this class through its implicit no-argument constructor, so "0" stays when the
     * JSON omits chargeAuditions. An explicit JSON null still overwrites it.
     */
    @SerializedName("chargeAuditions")
    public String chargeAuditions = "0";
    @SerializedName("chargeAuditionsReason")
    public String chargeAuditionsReason;
    /**
     * Maps JSON object keys to ToneQuality entries and stays null when the key is absent.
     */
    @SerializedName("codeRate")
    public Map<String, ToneQuality> codeRate;
    @SerializedName("contentId")
    public String contentId;
    @SerializedName("copyright")
    public int copyright;
    @SerializedName("copyrightId")
    public String copyrightId;
    @SerializedName("copyrightType")
    public String copyrightType;
    @SerializedName("dalbumId")
    public String dalbumId;
    @SerializedName("digitalColumnId")
    public String digitalColumnId;
    public PressedLogIdBean displayLogId;
    @SerializedName("firstClick")
    public String firstClick;
    @SerializedName("firstRelease")
    public String firstRelease;
    @SerializedName("hasMv")
    public String hasMv;
    @SerializedName("isCollection")
    public String isCollection;
    /**
     * Like chargeAuditions, this keeps its "0" default only when the key is missing.
     */
    @SerializedName("isDownload")
    public String isDownload = "0";
    @SerializedName("isInDAlbum")
    public String isInDAlbum;
    @SerializedName("isInSalesPeriod")
    public String isInSalesPeriod;
    /**
     * Held as an int, while the neighbouring is* flags are strings.
     */
    @SerializedName("isInSideDalbum")
    public int isInSideDalbum;
    @SerializedName("isShare")
    public String isShare;
    @SerializedName("isSupportListen")
    public String isSupportListen;
    @SerializedName("logId")
    public String logId;
    @SerializedName("lrcUrl")
    public String lrcUrl;
    @SerializedName("mrcUrl")
    public String mrcUrl;
    /**
     * Nested counters are parsed with OPNumitem's own field names as JSON keys.
     */
    @SerializedName("opNumItem")
    public OPNumitem opNumItem;
    @SerializedName("payCollectionReason")
    public String payCollectionReason;
    @SerializedName("payShareReason")
    public String payShareReason;
    @SerializedName("preSale")
    public String preSale;
    public PressedLogIdBean pressedLogId;
    @SerializedName("rateFormats")
    public List<SongFormatItem> rateFormats;
    @SerializedName("relatedSongs")
    public List<RelatedItem> relatedSongs;
    @SerializedName("resourceType")
    public String resourceType;
    @SerializedName("singer")
    public String singer;
    @SerializedName("singerId")
    public String singerId;
    @SerializedName("songId")
    public String songId;
    @SerializedName("songName")
    public String songName;
    @SerializedName("songType")
    public String songType;
    /**
     * Each element is a GsonTag parsed by field name.
     */
    @SerializedName("tagList")
    public List<GsonTag> tagList;
    @SerializedName("toneControl")
    public String toneControl;
    @SerializedName("topQuality")
    public String topQuality;
    @SerializedName("translateName")
    public String translateName;
    @SerializedName("trcUrl")
    public String trcUrl;
    @SerializedName("vipFlag")
    public String vipFlag;
    @SerializedName("vipType")
    public String vipType;
}

package com.cmic.filedownloader.been;

import android.text.SpannableStringBuilder;

import com.cmic.common.proguard.AvoidProguard;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Gson model of a catalogue entry with app, music and video fields such as version, prices,
 * labels, ratings, ring-tone rights, bottom tips and extras. Several keys also accept an
 * all-lowercase spelling when parsed. Equality and hashing use five fields: contentId, goodsid,
 * name, orderUrl and appUid. convertToItem and convertFromItem map a shared subset to and from
 * Item under different field names, and clone gives a shallow copy.
 */
public class MmItem extends UniformErrorResponse implements AvoidProguard, Serializable, Cloneable {
    private static final long serialVersionUID = -5514314081007205344L;
    public String name;
    public String version;
    public String location;
    /**
     * alternate lets Gson read either "versionName" or "versionname"; output always uses the value
     * name.
     */
    @SerializedName(alternate = {"versionname"}, value = "versionName")
    public String versionName;
    public String goodsid;
    public String provider;
    @SerializedName(alternate = {"iconurl"}, value = "iconUrl")
    public String iconUrl;
    public String icon2url;
    public String interested;
    /**
     * Defaults to "" rather than null, but convertFromItem can overwrite it with null.
     */
    public String category = "";
    public int grade;
    public String markText;
    public int mark;
    public String advpositionreporturl;
    public int quality;
    public boolean official;
    @SerializedName(alternate = {"orderurl"}, value = "orderUrl")
    public String orderUrl = "";
    public String slogan = "";
    public String slogan2 = "";
    public String icon2Url;
    public String footer1;
    public String footer2;
    public String footer3;
    @SerializedName(alternate = {"detailurl"}, value = "detailUrl")
    public String detailUrl;
    public int count;
    public boolean isbrand;
    public float origprice;
    public float price;
    public float heightparam;
    public String[] plabels;
    public boolean strongrecommend;
    public int type;
    public String logo6;
    public boolean freetraffic;
    @SerializedName(alternate = {"fromout"}, value = "fromOut")
    public boolean fromOut = false;
    public String outSource = "";
    public String lastupdate;
    public String author = "";
    public String sid;
    public int totalcount;
    public int unlikecount;
    public int likecount;
    public String aplogo = "";
    public String resId;
    public String contentUrl;
    public int orientation;
    public boolean isExposure;//是否已经曝光
    public int index;
    public int appSize;

    public int commentCount; // 评论数

    @SerializedName(alternate = {"appuid"}, value = "appUid")
    public String appUid;

    public String sourceicon;
    @SerializedName(alternate = {"contentid"}, value = "contentId")
    public String contentId;
    public String demokey = "";
    public String year; // 年代
    public String[] actor; // 主演
    public String[] director;
    public boolean canDownloadSong; // 是否可以下载歌曲
    public boolean canAddList;
    public boolean hasDemo; // 是否拥有试听信息
    public boolean canSetColorRing; // 是否拥有设置彩铃的权限
    public String singer; // 歌手名字
    public boolean canDownloadRing; // 是否拥有下载彩铃权限
    public String[] slabels;
    /**
     * Each LabelData entry can be checked with labelValid before use.
     */
    public LabelData[] clabels;
    public String privacyUrl;//隐私协议链接
    public boolean ifshowmusicmorearea;
    public boolean antiviruslegion; //是否是反病毒联盟
    public String bottomtitle;//标题
    public String bottomtitlecolor;//标题的颜色
    public String bottomtitleurl;//标题对应url
    public String bottomtitleicon;//bottom tips 图标
    public PluginExtras[] extras;//可扩展字段
    public String applicationLable;
    /**
     * -1 is the value until a score is parsed or copied in.
     */
    public float score = -1;
    public long totaltime;
    public long ordertime;
    public String customTypeText = "";
    public SpannableStringBuilder spannableStringBuilder;
    public String categoryurl;
    public boolean isfinished;
    public String launchappurl;
    public boolean isTry;
    public boolean canPlay;
    public int chargeMode;
    public String contentColor;
    public int freemode;

    public MmItem() {
        super();
    }


    /**
     * Each of the five fields must match, with two nulls counting as a match. Items that differ
     * only in price or version are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        final MmItem other = (MmItem) o;
        if (contentId == null) {
            if (other.contentId != null)
                return false;
        } else if (!contentId.equals(other.contentId))
            return false;
        if (goodsid == null) {
            if (other.goodsid != null)
                return false;
        } else if (!goodsid.equals(other.goodsid))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (orderUrl == null) {
            if (other.orderUrl != null)
                return false;
        } else if (!orderUrl.equals(other.orderUrl))
            return false;
        if (appUid == null) {
            if (other.appUid != null)
                return false;
        } else if (!appUid.equals(other.appUid))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, in a fixed order, so equal items give equal
        // hashes.
        return Arrays.hashCode(new Object[]{contentId, goodsid, name, orderUrl, appUid});
    }

    /**
     * Shallow copy: arrays such as plabels, clabels and extras, and spannableStringBuilder, stay
     * shared with the original.
     */
    @Override
    public Object clone() {
        MmItem obj = null;
        try {
            obj = (MmItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Copies the shared fields into a new Item.
     */
    public Item convertToItem() {
        // Mapping: appUid becomes packageName, applicationLable becomes appName, version becomes
        // versionCode, detailUrl becomes linkUrl, orderUrl becomes downloadUrl, sid becomes
        // rankNum and lastupdate becomes updateComment. Every other Item field keeps its default,
        // such as a null apkMd5.
        Item item = new Item();
        item.contentId = this.contentId;
        item.goodsid = this.goodsid;
        item.name = this.name;
        item.packageName = this.appUid;
        item.iconUrl = this.iconUrl;
        item.appName = this.applicationLable;
        item.category = this.category;
        item.grade = this.grade;
        item.score = this.score;
        // appSize widens from int to long without loss.
        item.appSize = this.appSize;
        item.versionCode = this.version;
        item.versionName = this.versionName;
        item.linkUrl = this.detailUrl;
        item.downloadUrl = this.orderUrl;
        item.interested = this.interested;
        item.rankNum = this.sid;
        item.provider = this.provider;
        item.outSource = this.outSource;
        item.updateComment = this.lastupdate;

        return item;
    }

    /**
     * Builds a new MmItem from the shared fields of an Item.
     */
    public static MmItem convertFromItem(Item item) {
        // item must be non-null, since each of the following reads dereferences it.
        MmItem mmItem = new MmItem();
        mmItem.contentId = item.contentId;
        mmItem.goodsid = item.goodsid;
        mmItem.name = item.name;
        mmItem.appUid = item.packageName;
        mmItem.iconUrl = item.iconUrl;
        mmItem.applicationLable = item.appName;
        mmItem.category = item.category;
        mmItem.grade = item.grade;
        mmItem.score = item.score;
        // The cast keeps the low 32 bits, so a size above Integer.MAX_VALUE becomes a different,
        // possibly negative, int.
        mmItem.appSize = (int) item.appSize;
        mmItem.version = item.versionCode;
        mmItem.versionName = item.versionName;
        mmItem.detailUrl = item.linkUrl;
        mmItem.orderUrl = item.downloadUrl;
        mmItem.interested = item.interested;
        mmItem.sid = item.rankNum;
        mmItem.provider = item.provider;
        mmItem.outSource = item.outSource;
        mmItem.lastupdate = item.updateComment;
        // The five equality fields survive a round trip, so convertFromItem(m.convertToItem())
        // equals m even though fields such as price are reset.
        return mmItem;
    }
}

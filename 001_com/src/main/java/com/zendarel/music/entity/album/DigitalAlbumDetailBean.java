/*
 * Holds a digital album detail reply: a code and an info string plus one DigitalAlbumData payload.
 * DigitalAlbumData carries the album's text, singer and album images, MV and song lists, tag
 * lists, price, sale and first-release dates, VIP fields and an OPNumitem counter set, all as
 * public fields with plain accessors. Dates, price, flags and counts are Strings that nothing here
 * parses or compares, so any time-window decision is made by callers. Gson annotations pin the
 * JSON keys for a few fields.
 */
package com.zendarel.music.entity.album;

import cmccwm.mobilemusic.bean.ImgItem;
import cmccwm.mobilemusic.bean.MVItemBean;

import com.google.gson.annotations.SerializedName;
import com.zendarel.bizz_v2.entity.GsonTag;
import com.zendarel.bizz_v2.entity.OPNumitem;
import com.zendarel.music.entity.Song;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 数字专辑的详情响应类
 * 
 */
public class DigitalAlbumDetailBean implements Serializable {

	/**
	 * The outer class keeps a stable stream identity. The nested DigitalAlbumData declares none,
	 * so its identity follows its field layout.
	 */
	public static final long serialVersionUID = -1651745813752389388L;

	public String code;
	/**
	 * The payload field is named data but is reached through getResource and setResource. Under
	 * Gson's default naming, which reads fields rather than accessors, it maps from a JSON key
	 * named data.
	 */
	public DigitalAlbumData data;
	public String info;

	public String getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Reads the data field under the name resource, and returns null until a payload is set.
	 */
	public DigitalAlbumData getResource() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setResource(DigitalAlbumData data) {
		this.data = data;
	}

	/**
	 * The class is static, so it holds no reference to an outer DigitalAlbumDetailBean and can be
	 * built on its own.
	 */
	public static class DigitalAlbumData implements Serializable {
		public String contentId;
		public String singerId;
		public String singer;
		public String title;
		public String summary;
		/**
		 * singerPicUrl holds a list of ImgItem objects rather than a single string. Both image
		 * lists are stored by reference.
		 */
		public List<ImgItem> singerPicUrl;
		public List<ImgItem> imgItem;
		/**
		 * price is kept as text, so arithmetic or comparison needs a parse, which can fail on
		 * empty or malformed values.
		 */
		public String price;
		/**
		 * tagList is untyped, so its elements are whatever was put there. tagItems below holds
		 * typed GsonTag entries, and the two are not kept in step.
		 */
		public List<Object> tagList;
		public String publishCorp;
		public String publishTime;
		public String copyrightId;
		public String resourceType;
		/**
		 * mvList and songList hold MVItemBean and Song objects by reference, and each is null
		 * until set.
		 */
		public List<MVItemBean> mvList;
		public List<Song> songList;
		public String language;
		public String materialId;
		/**
		 * issueDate, invalidateDate, presaleDate, onlineDate and the sale, VIP and first-date
		 * fields below are plain Strings with no format fixed here, so ordering them needs parsing
		 * by the caller.
		 */
		public String issueDate;
		public String albumId;
		public String albumClass;
		public String albumAliasName;
		public String invalidateDate;
		public String presaleDate;
		public String onlineDate;
		public String effectiveStatus;
		@SerializedName("isBeforeSaleEndDate")
		public String isBeforeSaleEndDate;
		/**
		 * Same pinning as above, so the field can be renamed without changing the Gson key
		 * saleEndDate.
		 */
		@SerializedName("saleEndDate")
		public String saleEndDate;
		public String vipStartTime;
		public String vipEndTime;
		public String vipFlag;
		public String firstEndDate;
		public String itemId;
		/**
		 * originalFirstStartDate and originalFirstEndDate sit beside firstStartDate and
		 * firstEndDate as separate values, and nothing here derives one pair from the other.
		 */
		public String originalFirstStartDate;
		public String firstStartDate;
		public String redHareId;
		public String originalFirstEndDate;
		// 标志是否在首发期内
		public String isInFirstDate;
		// 标志是否作起调处理
		public String callPayment;
		public List<GsonTag> tagItems;
		/**
		 * The key is pinned to dalbumPeriodStatus, so Gson reads it under that name even if the
		 * field is renamed.
		 */
		@SerializedName("dalbumPeriodStatus")
		public String dalbumPeriodStatus;
		/**
		 * The only boolean in the payload. It is false when unset, while the String flags here are
		 * null when unset, so absence reads differently for the two kinds.
		 */
		public boolean haveFilterTag;
		/**
		 * totalCount is a String here, while AlbumSongListData keeps an int of the same name.
		 */
		public String totalCount;
		public String vipType;
		public String publishDate;
		/**
		 * Uses OPNumitem, not the AlbumNum type used by the other album classes, so counter data
		 * cannot be assigned across them without conversion.
		 */
		public OPNumitem opNumItem;

        public String getAlbumAliasName() {
            return albumAliasName;
        }

        public String getAlbumClass() {
            return albumClass;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getContentId() {
            return contentId;
        }

        public String getCopyrightId() {
            return copyrightId;
        }

        public String getDalbumPeriodStatus() {
            return dalbumPeriodStatus;
        }

        public String getEffectiveStatus() {
            return effectiveStatus;
        }

        public String getFirstEndDate() {
            return firstEndDate;
        }

        public String getFirstStartDate() {
            return firstStartDate;
        }

        public List<ImgItem> getImgItem() {
            return imgItem;
        }

        public String getInvalidateDate() {
            return invalidateDate;
        }

        public String getIsBeforeSaleEndDate() {
            return isBeforeSaleEndDate;
        }

        /**
         * The accessor for callPayment is named IsCallPayment, so bean tools see a property
         * isCallPayment rather than callPayment.
         */
        public String getIsCallPayment() {
            return callPayment;
        }

        /**
         * The name has a lowercase d, so bean-style property lookup sees isInFirstdate, not the
         * field name isInFirstDate.
         */
        public String getIsInFirstdate() {
            return isInFirstDate;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public String getItemId() {
            return itemId;
        }

        public String getLanguage() {
            return language;
        }

        public String getMaterialId() {
            return materialId;
        }

        public List<MVItemBean> getMvList() {
            return mvList;
        }

        public String getOnlineDate() {
            return onlineDate;
        }

        public OPNumitem getOpNumItem() {
            return opNumItem;
        }

        public String getOriginalFirstStartDate() {
            return originalFirstStartDate;
        }

        /**
         * The lowercase f means bean property lookup sees originalfirstEndDate, while the field is
         * originalFirstEndDate.
         */
        public String getOriginalfirstEndDate() {
            return originalFirstEndDate;
        }

        public String getPresaleDate() {
            return presaleDate;
        }

        public String getPrice() {
            return price;
        }

        public String getPublishCorp() {
            return publishCorp;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getRedHareId() {
            return redHareId;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getSaleEndDate() {
            return saleEndDate;
        }

        public String getSinger() {
            return singer;
        }

        public String getSingerId() {
            return singerId;
        }

        public List<ImgItem> getSingerPicUrl() {
            return singerPicUrl;
        }

        public List<Song> getSongList() {
            return songList;
        }

        public String getSummary() {
            return summary;
        }

        public List<GsonTag> getTagItems() {
            return tagItems;
        }

        public List<Object> getTagList() {
            return tagList;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getVipEndTime() {
            return vipEndTime;
        }

        public String getVipFlag() {
            return vipFlag;
        }

        public String getVipStartTime() {
            return vipStartTime;
        }

        public String getVipType() {
            return vipType;
        }

        /**
         * Uses the is prefix allowed for boolean getters, which gives the bean property
         * haveFilterTag.
         */
        public boolean isHaveFilterTag() {
            return haveFilterTag;
        }

        /**
         * Setters assign as given, with no null or format checks. List setters keep the caller's
         * list, so later changes to it show through.
         */
        public void setAlbumAliasName(String albumAliasName) {
            this.albumAliasName = albumAliasName;
        }

        public void setAlbumClass(String albumClass) {
            this.albumClass = albumClass;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setCopyrightId(String copyrightId) {
            this.copyrightId = copyrightId;
        }

        public void setDalbumPeriodStatus(String dalbumPeriodStatus) {
            this.dalbumPeriodStatus = dalbumPeriodStatus;
        }

        public void setEffectiveStatus(String effectiveStatus) {
            this.effectiveStatus = effectiveStatus;
        }

        public void setFirstEndDate(String firstEndDate) {
            this.firstEndDate = firstEndDate;
        }

        public void setFirstStartDate(String firstStartDate) {
            this.firstStartDate = firstStartDate;
        }

        public void setHaveFilterTag(boolean haveFilterTag) {
            this.haveFilterTag = haveFilterTag;
        }

        public void setImgItem(List<ImgItem> imgItem) {
            this.imgItem = imgItem;
        }

        public void setInvalidateDate(String invalidateDate) {
            this.invalidateDate = invalidateDate;
        }

        public void setIsBeforeSaleEndDate(String isBeforeSaleEndDate) {
            this.isBeforeSaleEndDate = isBeforeSaleEndDate;
        }

        /**
         * Writes callPayment. Paired with getIsCallPayment, bean tools treat isCallPayment as one
         * read-write property.
         */
        public void setIsCallPayment(String callPayment) {
            this.callPayment = callPayment;
        }

        public void setIsInFirstdate(String isInFirstDate) {
            this.isInFirstDate = isInFirstDate;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public void setMvList(List<MVItemBean> mvList) {
            this.mvList = mvList;
        }

        public void setOnlineDate(String onlineDate) {
            this.onlineDate = onlineDate;
        }

        public void setOpNumItem(OPNumitem opNumItem) {
            this.opNumItem = opNumItem;
        }

        public void setOriginalFirstStartDate(String originalFirstStartDate) {
            this.originalFirstStartDate = originalFirstStartDate;
        }

        public void setOriginalfirstEndDate(String originalFirstEndDate) {
            this.originalFirstEndDate = originalFirstEndDate;
        }

        public void setPresaleDate(String presaleDate) {
            this.presaleDate = presaleDate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPublishCorp(String publishCorp) {
            this.publishCorp = publishCorp;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setRedHareId(String redHareId) {
            this.redHareId = redHareId;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setSaleEndDate(String saleEndDate) {
            this.saleEndDate = saleEndDate;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public void setSingerId(String singerId) {
            this.singerId = singerId;
        }

        public void setSingerPicUrl(List<ImgItem> singerPicUrl) {
            this.singerPicUrl = singerPicUrl;
        }

        public void setSongList(List<Song> songList) {
            this.songList = songList;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTagItems(List<GsonTag> tagItems) {
            this.tagItems = tagItems;
        }

        public void setTagList(List<Object> tagList) {
            this.tagList = tagList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setVipEndTime(String vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public void setVipFlag(String vipFlag) {
            this.vipFlag = vipFlag;
        }

        public void setVipStartTime(String vipStartTime) {
            this.vipStartTime = vipStartTime;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }
	}
}

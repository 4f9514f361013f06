/*
 * Holds one album's descriptive text, ids, image and tag lists and an AlbumNum counter set, all as
 * public fields with plain accessors. Text values such as publishDate and totalCount are kept as
 * strings and never parsed here. updateSummary is the only method with logic. It overwrites six
 * text fields from an AlbumSimpleInfo, which has the same field set, and leaves ids, images, tags,
 * counters, title and totals as they were.
 */
package com.zendarel.music.entity.album;

import cmccwm.mobilemusic.bean.ImgItem;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the runtime computes one from the field layout, so any field
 * change breaks reading of earlier serialized copies.
 */
public class AlbumSimpleData implements Serializable{

    public String albumAliasName;
    public String albumClass;
    public String albumId;
    /**
     * imgItems and singerImgs hold ImgItem lists by reference. The setters assign without copying,
     * so later changes to a passed list show through here.
     */
    public List<ImgItem> imgItems;
    public String language;
    public String mgVideoParam4Adr;
    public AlbumNum opNumItem;
    public String publishCompany;
    public String publishDate;
    public String resourceType;
    public String singer;
    public String singerId;
    public List<ImgItem> singerImgs;
    public String summary;
    public List<AlbumTag> tags;
    public String title;
    /**
     * Kept as a String, unlike the int totalCount in AlbumSongListData, so comparing the two needs
     * an explicit parse.
     */
    public String totalCount;

    public String getAlbumAliasName() {
        return albumAliasName;
    }

    public String getAlbumClass() {
        return albumClass;
    }

    public String getAlbumId() {
        return albumId;
    }

    public List<ImgItem> getImgItems() {
        return imgItems;
    }

    public String getLanguage() {
        return language;
    }

    public String getMgVideoParam4Adr() {
        return mgVideoParam4Adr;
    }

    public AlbumNum getOpNumItem() {
        return opNumItem;
    }

    public String getPublishCompany() {
        return publishCompany;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getSinger() {
        return singer;
    }

    public String getSingerId() {
        return singerId;
    }

    public List<ImgItem> getSingerImgs() {
        return singerImgs;
    }

    public String getSummary() {
        return summary;
    }

    public List<AlbumTag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setAlbumAliasName(String albumAliasName) {
        this.albumAliasName = albumAliasName;
    }

    public void setAlbumClass(String albumClass) {
        this.albumClass = albumClass;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setImgItems(List<ImgItem> imgItems) {
        this.imgItems = imgItems;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMgVideoParam4Adr(String mgVideoParam4Adr) {
        this.mgVideoParam4Adr = mgVideoParam4Adr;
    }

    public void setOpNumItem(AlbumNum opNumItem) {
        this.opNumItem = opNumItem;
    }

    public void setPublishCompany(String publishCompany) {
        this.publishCompany = publishCompany;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImgs(List<ImgItem> singerImgs) {
        this.singerImgs = singerImgs;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(List<AlbumTag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Copies alias name, publish date, publish company, class, language and summary from info,
     * nulls included, so a source with a null summary clears this one. info must not be null, or
     * the first getter call throws NullPointerException.
     */
    public void updateSummary(AlbumSimpleInfo info){

        this.albumAliasName = info.getAlbumAliasName();
        this.publishDate = info.getPublishDate();
        this.publishCompany = info.getPublishCompany();
        this.albumClass = info.getAlbumClass();
        this.language = info.getLanguage();
        this.summary = info.getSummary();

    }
}

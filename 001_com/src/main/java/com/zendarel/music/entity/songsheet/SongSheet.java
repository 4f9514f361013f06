package com.zendarel.music.entity.songsheet;

import cmccwm.mobilemusic.bean.ImgItem;
import cmccwm.mobilemusic.bean.model.TagModel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.bizz_v2.entity.OPNumitem;
import com.zendarel.music.entity.Song;
import com.zendarel.user.bean.user.UserIdentityInfoItem;

import java.io.Serializable;
import java.util.List;

/**
 * 歌单Item
 */
@DatabaseTable(tableName = "SongSheet")
public class SongSheet implements Comparable<SongSheet>, Serializable {
    /**
     * Fields marked SERIALIZABLE are stored as Java-serialized blobs in the SongSheet table. Their
     * classes, including the runtime List classes and Song, must stay Serializable and compatible,
     * or stored rows fail to load.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ImgItem imgItem;
    @DatabaseField
    public String musicListId;
    @DatabaseField
    public String title;
    @DatabaseField
    public String havePrivatePic;
    @DatabaseField
    public int status;// 公开/私有
    @DatabaseField
    public String ownerId;
    @DatabaseField
    public String ownerName;
    @DatabaseField
    public String ownerPic;
    @DatabaseField
    public int musicNum;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public List<Song> songItems;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public OPNumitem opNumItem;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public List<UserIdentityInfoItem> userIdentityInfoItems;

    @DatabaseField
    public String resourceType;

    @DatabaseField
    public String type;

    /**
     * This is kept as a String but must hold a number, because compareTo parses it as a long.
     */
    @DatabaseField
    public String publishTime; //创建时间

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public List<TagModel> tags;

    /**
     * 0 is the stored default for rows that never set this flag.
     */
    @DatabaseField
    public int isMyFavorite = 0;

    /**
     * 按创建时间倒序排列
     */
    @Override
    public int compareTo(SongSheet another) {
        // Sorts newest first. For example, this=100 and another=300 gives a positive result,
        // so this sorts after another. A null or non-numeric time on either side throws
        // NumberFormatException. The exception is caught and leaves 0, so such sheets compare as
        // equal to anything.
        long time = 0;
        try {
            time = Long.compare(Long.valueOf(another.getPublishTime()),
                    Long.valueOf(this.getPublishTime()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return (int) time;
    }

    /**
     * @return the havePrivatePic
     */
    public String getHavePrivatePic() {
        return havePrivatePic;
    }

    /**
     * @return the imgItem
     */
    public ImgItem getImgItem() {
        return imgItem;
    }

    public int getIsMyFavorite() {
        return isMyFavorite;
    }

    /**
     * @return the musicListId
     */
    public String getMusicListId() {
        return musicListId;
    }

    /**
     * @return the musicNum
     */
    public int getMusicNum() {
        return musicNum;
    }

    public OPNumitem getOpNumItem() {
        return opNumItem;
    }

    /**
     * @return the ownerId
     */
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * @return the ownerName
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * @return the ownerPic
     */
    public String getOwnerPic() {
        return ownerPic;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * @return the resourceType
     */
    public String getResourceType() {
        return resourceType;
    }

    /**
     * @return the songItems
     */
    public List<Song> getSongItems() {
        return songItems;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    public List<UserIdentityInfoItem> getUserIdentityInfoItems() {
        return userIdentityInfoItems;
    }

    /**
     * @param havePrivatePic the havePrivatePic to set
     */
    public void setHavePrivatePic(String havePrivatePic) {
        this.havePrivatePic = havePrivatePic;
    }


    /**
     * @param imgItem the imgItem to set
     */
    public void setImgItem(ImgItem imgItem) {
        this.imgItem = imgItem;
    }

    public void setIsMyFavorite(int isMyFavorite) {
        this.isMyFavorite = isMyFavorite;
    }

    /**
     * @param musicListId the musicListId to set
     */
    public void setMusicListId(String musicListId) {
        this.musicListId = musicListId;
    }

    /**
     * @param musicNum the musicNum to set
     */
    public void setMusicNum(int musicNum) {
        this.musicNum = musicNum;
    }

    public void setOpNumItem(OPNumitem mopnumitem) {
        this.opNumItem = mopnumitem;
    }

    /**
     * @param ownerId the ownerId to set
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * @param ownerName the ownerName to set
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * @param ownerPic the ownerPic to set
     */
    public void setOwnerPic(String ownerPic) {
        this.ownerPic = ownerPic;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * @param resourceType the resourceType to set
     */
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * @param songItems the songItems to set
     */
    public void setSongItems(List<Song> songItems) {
        this.songItems = songItems;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUserIdentityInfoItems(
            List<UserIdentityInfoItem> userIdentityInfoItems) {
        this.userIdentityInfoItems = userIdentityInfoItems;
    }

}

package com.zendarel.music.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cmccwm.mobilemusic.bean.ImgItem;
import cmccwm.mobilemusic.bean.RelatedItem;
import cmccwm.mobilemusic.bean.musiclibgson.SongFormatItem;
import com.zendarel.music.entity.search.AmberSearchCommonBean;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.bizz_v2.entity.OPNumitem;
import com.zendarel.bizz_v2.entity.SingerInfo;
import com.zendarel.bizz_v2.uicard.entity.PressedLogIdBean;
import com.zendarel.music.entity.listen.DialogInfoBean;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import storage.FileUtils;
import app.helper.CommonUtils;

/**
 * Maps instances to the LocalSong table. Fields marked DataType.SERIALIZABLE are stored as
 * Java-serialized byte blobs, so every element type in those lists must stay Serializable or rows
 * can no longer be written or read.
 */
@DatabaseTable(tableName = "LocalSong")
public class SongOld implements Serializable, Parcelable {
    /**
     * Java deserialization checks this UID, so changing it makes bytes serialized before the
     * change fail with InvalidClassException.
     */
    public static final long serialVersionUID = 1837940087312739613L;
    /**
     * Stored as a serialized blob in the table, but writeToParcel does not write it, so artists is
     * null on any copy rebuilt from a parcel.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<SingerInfo> artists;
    public DialogInfoBean dialogInfo;
    public PressedLogIdBean displayLogId;
    public boolean listenUpdate;
    /**
     * The String overload of setAlbumMatchKeywords rewrites this buffer in place and does nothing
     * while it is null, so a buffer must first be installed through the StringBuffer overload.
     */
    public StringBuffer mAlbumMatchKeywords;
    public int mAlbumMatchLength;
    public int mAlbumMatchStartIndex;
    public PinyinSearchUnit mAlbumPinyinSearchUnit;
    public AmberSearchCommonBean mAmberBean;
    public StringBuffer mSingerMatchKeywords;
    public int mSingerMatchLength;
    public int mSingerMatchStartIndex;
    public PinyinSearchUnit mSingerPinyinSearchUnit;
    public StringBuffer mSongNameMatchKeywords;
    public int mSongNameMatchLength;
    public int mSongNameMatchStartIndex;
    public PinyinSearchUnit mSongNamePinyinSearchUnit;
    public PressedLogIdBean pressedLogId;
    /**
     * Gson reads and writes this under the JSON key unionMember. Both constructors start it at 0;
     * it is parceled but not stored as a column.
     */
    @SerializedName("unionMember")
    public int unionMember;
    /**
     * isFullSong treats 1 as a full song and isRing treats 2 as a ring. Both constructors default
     * it to 1 before any parcel data is read.
     */
    @DatabaseField
    public int mFullSongOrRing;
    /**
     * Not stored and not parceled, so it is always false on a fresh, loaded or unparceled
     * instance.
     */
    public boolean isSelected;
    @DatabaseField
    public String resourceType;
    @DatabaseField
    public String contentId;
    /**
     * Primary key of LocalSong. ORMLite looks rows up, updates them and deletes them by this
     * value, so two objects with the same songId map to the same row.
     */
    @DatabaseField(id = true)
    public String songId;
    @DatabaseField
    public int sourceType;
    @DatabaseField
    public String songName;
    @DatabaseField
    public String singerId;
    @DatabaseField
    public String singer;
    @DatabaseField
    public String songType;
    @DatabaseField
    public String itemId;
    @DatabaseField
    public String albumId;
    @DatabaseField
    public String dalbumId;
    @DatabaseField
    public String album;
    @DatabaseField
    public int isInDAlbum;
    @DatabaseField
    public int isInSideDalbum;
    @DatabaseField
    public String digitalColumnId;
    /**
     * Source list for albumSmallUrl, albumMiddleUrl and albumBigUrl. Those three URLs are not
     * columns, so after a database load they are empty until a URL getter rebuilds them through
     * initImages.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<ImgItem> albumImgs;
    /**
     * Cached image URLs. They are parceled but not persisted, and initImages only overwrites them
     * and never clears them.
     */
    public String albumBigUrl;
    public String albumSmallUrl;
    public String albumMiddleUrl;
    @DatabaseField
    public String isInSalesPeriod;
    @DatabaseField
    public String invalidateDate;
    @DatabaseField
    public String lrcUrl;
    @DatabaseField
    public String mrcUrl;
    @DatabaseField
    public String trcUrl;
    @DatabaseField
    public String copyrightId;
    @DatabaseField
    public int copyright;
    @DatabaseField
    public String vipType;
    @DatabaseField
    public String scopeOfcopyright;
    @DatabaseField
    public String mvCopyright;
    @DatabaseField
    public String firstIcon;
    @DatabaseField
    public String songIcon;
    @DatabaseField
    public int chargeAuditions;
    @DatabaseField
    public String toneControl;
    @DatabaseField
    public String topQuality;
    /**
     * Source list for the per-quality format caches below. initFormatInfo changes it in place: it
     * may append z3dCode and it removes the item whose format type is LQ.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<SongFormatItem> newRateFormats;
    /**
     * initFormatInfo appends this item to newRateFormats once it has both a resource type and a
     * format type. getZ3DFormat returns it in preference to the cached mZ3dFormatItem.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public SongFormatItem z3dCode;
    /**
     * Source list for the three cached related items below. Those items are parceled but not
     * persisted, and they are rebuilt by initRelatedInfo when found null.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<RelatedItem> relatedSongs;
    public RelatedItem mMvRelatedItem;
    public RelatedItem mColorRingRelatedItem;
    public RelatedItem mRingRelatedItem;
    @DatabaseField
    public String effect;
    @DatabaseField
    public String effectInfoURL;
    /**
     * Per-quality caches filled by initFormatInfo. They are parceled but not columns, and they are
     * only overwritten, never reset, so a value can outlive the list entry it came from.
     */
    public SongFormatItem mPqFormatItem;
    public SongFormatItem mHqFormatItem;
    public SongFormatItem mSqFormatItem;
    public SongFormatItem mZ3dFormatItem;
    public SongFormatItem mBit24FormatItem;
    public SongFormatItem mCloudFormatItem;
    @DatabaseField
    public String songDescs;
    @DatabaseField
    public String songAliasName;
    @DatabaseField
    public String actionImg;
    @DatabaseField
    public String mgVideoParam4Adr;
    @DatabaseField
    public String actionUrlParams;
    /**
     * Parceled but not stored in the table.
     */
    public OPNumitem opNumItem;
    @DatabaseField
    public String trackNumber;
    @DatabaseField
    public String trackName;
    @DatabaseField
    public String disc;
    /**
     * version through fileKey are parceled but not persisted. version is cleared when the user
     * changes quality.
     */
    public String version;
    public int auditionsLength;
    public String cannotCode;
    public String payCompleteText;
    public String fileKey;
    @DatabaseField
    public String scene;
    @DatabaseField
    public String djDesc;
    @DatabaseField
    public String orderCount;
    @DatabaseField
    public String magazine;
    @DatabaseField
    public String updateTime;
    @DatabaseField
    public String listenCount;
    @DatabaseField
    public String magazineName;
    @DatabaseField
    public String columnId;
    @DatabaseField
    public String columnCover;
    @DatabaseField
    public String parentColumnId;
    @DatabaseField
    public String columnResourceType;
    @DatabaseField
    public String musicListId;
    @DatabaseField
    public String track;
    @DatabaseField
    public String showType;
    /**
     * Parceled as a single byte, 1 for true and 0 for false; not a column.
     */
    public boolean hasDisplay;
    /**
     * Code read by isOnline (0), isLocalNotMigu (1), isLocalMatch (2) and isDownload (3). isLocal
     * accepts any of 1 to 3.
     */
    @DatabaseField
    public int mMusicType;
    /**
     * Source code read by the isFrom, isCloud, isPurchased and radio predicates. The same number
     * can satisfy several of them; for example, 90 counts as cloud, as default and as common.
     */
    @DatabaseField
    public int mFromType;
    @DatabaseField
    public String mPlaySource;
    @DatabaseField
    public String mPlayUrl;
    @DatabaseField
    public String mDownloadToneQuality;
    @DatabaseField
    public String mPlayToneQuality;
    /**
     * Parceled but not a column, unlike the other tone-quality strings next to it.
     */
    public String mFormatResourceType;
    @DatabaseField
    public String mCacheToneQuality;
    /**
     * setCollectState(boolean) only ever writes 1 or -1, and isCollect is true only for 1.
     */
    @DatabaseField
    public int mCollectState;
    //0---默认值；1--：收藏；-1--:：未收藏
    public boolean mUserChangeQuality;
    @DatabaseField
    public String mLogId;
    @DatabaseField
    public String mLocalPath;
    /**
     * Identity key for songs where isLocalNotMigu holds. getMediaId, getCollectKey, equals,
     * hashCode and toString all use it in place of songId.
     */
    @DatabaseField
    public String mLocalPathMd5;
    @DatabaseField
    public String mFolderName;
    @DatabaseField
    public String mFullFolder;
    @DatabaseField
    public String mFileName;
    @DatabaseField
    public int mDuration;
    @DatabaseField
    public int mFileSize;
    /**
     * Filled lazily by getSuffix from the extension of mLocalPath when empty.
     */
    @DatabaseField
    public String mSuffix;
    /**
     * Read by isNotMatch (0), isMatchSuccess (1), isMatchFailed (2) and isMatchReback (3).
     */
    @DatabaseField
    public int mMatchState;
    @DatabaseField
    public String songNamePinyin;
    @DatabaseField
    public String albumNamePinyin;
    @DatabaseField
    public String singerNamePinyin;
    @DatabaseField
    public String folderNamePinyin;
    @DatabaseField
    public String songNameLetter;
    @DatabaseField
    public String albumNameLetter;
    @DatabaseField
    public String singerNameLetter;
    @DatabaseField
    public String folderNameLetter;
    @DatabaseField
    public long addTime;
    /**
     * Read by isPreLoadSuccess (1), isPreLoadFailed (2) and isPreLoadRestrict (3).
     * setUserChangeQuality(true) resets it to 0.
     */
    @DatabaseField
    public int mPreLoadState;
    /**
     * mFromSimilarId through mIsCached are parceled but not persisted.
     */
    public String mFromSimilarId;
    public String mFromSimilarContentId;
    public String mLikeSong;
    public String mMiniSongId;
    public boolean mIsMiniSupport;
    public int mSeekEndPosion;
    public int mSeekPlayedTime;
    public int mPlayedTime;
    public long mStartTime;
    public boolean mIsCached;
    @DatabaseField
    public String mSongListId;
    @DatabaseField
    public int radioCount;
    @DatabaseField
    public int radioIndex;
    @DatabaseField
    public long radioUpdateTime;
    @DatabaseField
    public int canDownload;


    /**
     * ORMLite needs a no-argument constructor to create objects for loaded rows. The defaults set
     * here are the same ones the parcel constructor sets before reading.
     */
    public SongOld() {
        unionMember= 0;
        mFullSongOrRing = 1;
        isSelected = false;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceType);
        dest.writeString(contentId);
        dest.writeString(songId);
        dest.writeInt(sourceType);
        dest.writeString(songName);
        dest.writeString(singerId);
        dest.writeString(singer);
        dest.writeString(songType);
        dest.writeString(itemId);
        dest.writeString(albumId);
        dest.writeString(dalbumId);
        dest.writeString(album);
        dest.writeInt(isInDAlbum);
        dest.writeInt(isInSideDalbum);
        dest.writeString(digitalColumnId);
        // writeTypedList writes -1 for a null list, and createTypedArrayList reads that back as
        // null, so null survives the round trip.
        dest.writeTypedList(albumImgs);
        dest.writeString(albumBigUrl);
        dest.writeString(albumSmallUrl);
        dest.writeString(albumMiddleUrl);
        dest.writeString(isInSalesPeriod);
        dest.writeString(invalidateDate);
        dest.writeString(lrcUrl);
        dest.writeString(mrcUrl);
        dest.writeString(trcUrl);
        dest.writeString(copyrightId);
        dest.writeInt(copyright);
        dest.writeString(vipType);
        dest.writeString(scopeOfcopyright);
        dest.writeString(mvCopyright);
        dest.writeString(firstIcon);
        dest.writeString(songIcon);
        dest.writeInt(chargeAuditions);
        dest.writeString(toneControl);
        dest.writeString(topQuality);
        dest.writeTypedList(newRateFormats);
        // writeParcelable records the concrete class name before the contents, or a null marker.
        // The reader passes the matching class loader to resolve that name.
        dest.writeParcelable(z3dCode, flags);
        dest.writeTypedList(relatedSongs);
        dest.writeParcelable(mMvRelatedItem, flags);
        dest.writeParcelable(mColorRingRelatedItem, flags);
        dest.writeParcelable(mRingRelatedItem, flags);
        dest.writeString(effect);
        dest.writeString(effectInfoURL);
        dest.writeParcelable(mPqFormatItem, flags);
        dest.writeParcelable(mHqFormatItem, flags);
        dest.writeParcelable(mSqFormatItem, flags);
        dest.writeParcelable(mZ3dFormatItem, flags);
        dest.writeParcelable(mBit24FormatItem, flags);
        dest.writeParcelable(mCloudFormatItem, flags);
        dest.writeString(songDescs);
        dest.writeString(songAliasName);
        dest.writeString(actionImg);
        dest.writeString(mgVideoParam4Adr);
        dest.writeString(actionUrlParams);
        dest.writeParcelable(opNumItem, flags);
        dest.writeString(trackNumber);
        dest.writeString(trackName);
        dest.writeString(disc);
        dest.writeString(version);
        dest.writeInt(auditionsLength);
        dest.writeString(cannotCode);
        dest.writeString(payCompleteText);
        dest.writeString(fileKey);
        dest.writeString(scene);
        dest.writeString(djDesc);
        dest.writeString(orderCount);
        dest.writeString(magazine);
        dest.writeString(updateTime);
        dest.writeString(listenCount);
        dest.writeString(magazineName);
        dest.writeString(columnId);
        dest.writeString(columnCover);
        dest.writeString(parentColumnId);
        dest.writeString(columnResourceType);
        dest.writeString(musicListId);
        dest.writeString(track);
        dest.writeString(showType);
        dest.writeInt(unionMember);
        // Boolean stored as a byte, 1 for true and 0 for false; the reader turns any nonzero byte
        // back into true.
        dest.writeByte((byte) (hasDisplay ? 1 : 0));
        dest.writeInt(mMusicType);
        dest.writeInt(mFromType);
        dest.writeString(mPlaySource);
        dest.writeString(mPlayUrl);
        dest.writeString(mDownloadToneQuality);
        dest.writeString(mPlayToneQuality);
        dest.writeString(mFormatResourceType);
        dest.writeString(mCacheToneQuality);
        dest.writeInt(mCollectState);
        dest.writeByte((byte) (mUserChangeQuality ? 1 : 0));
        dest.writeString(mLogId);
        // mFullSongOrRing is written this late in the sequence, so the reader's default of 1 is
        // overwritten when it reaches this position.
        dest.writeInt(mFullSongOrRing);
        dest.writeString(mLocalPath);
        dest.writeString(mLocalPathMd5);
        dest.writeString(mFolderName);
        dest.writeString(mFullFolder);
        dest.writeString(mFileName);
        dest.writeInt(mDuration);
        dest.writeInt(mFileSize);
        dest.writeString(mSuffix);
        dest.writeInt(mMatchState);
        dest.writeString(songNamePinyin);
        dest.writeString(albumNamePinyin);
        dest.writeString(singerNamePinyin);
        dest.writeString(folderNamePinyin);
        dest.writeString(songNameLetter);
        dest.writeString(albumNameLetter);
        dest.writeString(singerNameLetter);
        dest.writeString(folderNameLetter);
        dest.writeLong(addTime);
        dest.writeInt(mPreLoadState);
        dest.writeString(mFromSimilarId);
        dest.writeString(mFromSimilarContentId);
        dest.writeString(mLikeSong);
        dest.writeString(mMiniSongId);
        dest.writeByte((byte) (mIsMiniSupport ? 1 : 0));
        dest.writeInt(mSeekEndPosion);
        dest.writeInt(mSeekPlayedTime);
        dest.writeInt(mPlayedTime);
        dest.writeLong(mStartTime);
        dest.writeByte((byte) (mIsCached ? 1 : 0));
        dest.writeString(mSongListId);
        dest.writeInt(radioCount);
        dest.writeInt(radioIndex);
        dest.writeLong(radioUpdateTime);
        dest.writeInt(canDownload);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getLogId() {
        return mLogId;
    }

    public void setLogId(String logId) {
        mLogId = logId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getDalbumId() {
        return dalbumId;
    }

    public void setDalbumId(String dalbumId) {
        this.dalbumId = dalbumId;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public String getTrcUrl() {
        return trcUrl;
    }

    public void setTrcUrl(String trcUrl) {
        this.trcUrl = trcUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public int getCopyright() {
        return copyright;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnResourceType() {
        return columnResourceType;
    }

    public void setColumnResourceType(String columnResourceType) {
        this.columnResourceType = columnResourceType;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public OPNumitem getOpNumItem() {
        return opNumItem;
    }

    public void setOpNumItem(OPNumitem opNumItem) {
        this.opNumItem = opNumItem;
    }

    public boolean isHasCopyright() {
        if (TextUtils.isEmpty(getContentId()) || TextUtils.isEmpty(getCopyrightId()) || getCopyright() != 1) {
            return false;
        } else {
            return true;
        }
    }

    public String getMvCopyright() {
        return mvCopyright;
    }

    public void setMvCopyright(String mvCopyright) {
        this.mvCopyright = mvCopyright;
    }

    public boolean isMvOverseaCopyright() {
        // Matches only the exact string "00"; TextUtils.equals treats a null mvCopyright as not
        // equal, so the result is false.
        return TextUtils.equals("00", mvCopyright);
    }

    public int getCollectState() {
        return mCollectState;
    }

    public void setCollectState(int state) {
        mCollectState = state;
    }

    public void setCollectState(boolean collect) {
        // Maps true to 1 and false to -1, so this overload never writes the value 0.
        mCollectState = collect ? 1 : -1;
    }

    public String getFirstIcon() {
        return firstIcon;
    }

    public void setFirstIcon(String firstIcon) {
        this.firstIcon = firstIcon;
    }

    public String getDigitalColumnId() {
        return digitalColumnId;
    }

    public void setDigitalColumnId(String digitalColumnId) {
        this.digitalColumnId = digitalColumnId;
    }

    public String getSongType() {
        return songType;
    }

    public void setSongType(String songType) {
        this.songType = songType;
    }

    public int getChargeAuditions() {
        return chargeAuditions;
    }

    public void setChargeAuditions(int chargeAuditions) {
        this.chargeAuditions = chargeAuditions;
    }

    public String getToneControl() {
        return toneControl;
    }

    public void setToneControl(String toneControl) {
        this.toneControl = toneControl;
    }

    public String getMusicListId() {
        return musicListId;
    }

    public void setMusicListId(String musicListId) {
        this.musicListId = musicListId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getListenCount() {
        return listenCount;
    }

    public void setListenCount(String listenCount) {
        this.listenCount = listenCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getMagazine() {
        return magazine;
    }

    public void setMagazine(String magazine) {
        this.magazine = magazine;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getColumnCover() {
        return columnCover;
    }

    public void setColumnCover(String columnCover) {
        this.columnCover = columnCover;
    }

    public String getParentColumnId() {
        return parentColumnId;
    }

    public void setParentColumnId(String parentColumnId) {
        this.parentColumnId = parentColumnId;
    }

    public String getDjDesc() {
        return djDesc;
    }

    public void setDjDesc(String djDesc) {
        this.djDesc = djDesc;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public ArrayList<RelatedItem> getRelatedSongs() {
        return relatedSongs;
    }

    public void setRelatedSongs(ArrayList<RelatedItem> relatedSongs) {
        // Clears the three cached related items because their getters rescan only when a cache is
        // null. Without the reset, a getter would keep returning an item taken from the previous
        // list.
        this.relatedSongs = relatedSongs;
        mMvRelatedItem = null;
        mColorRingRelatedItem = null;
        mRingRelatedItem = null;
    }

    public String getSongAliasName() {
        return songAliasName;
    }

    public void setSongAliasName(String songAliasName) {
        this.songAliasName = songAliasName;
    }

    public String getTopQuality() {
        return topQuality;
    }

    public void setTopQuality(String topQuality) {
        this.topQuality = topQuality;
    }

    public void addRateFormats(ArrayList<SongFormatItem> newRateFormats) {
        // Merges incoming format items, keyed by the pair of resource type and format type, into
        // newRateFormats. A null or empty argument returns at once without touching the list or
        // the caches.
        if(CommonUtils.isListEmpty(newRateFormats)){
            return;
        }
        if(this.newRateFormats == null){
            this.newRateFormats =  new ArrayList<SongFormatItem>();
        }
        for (SongFormatItem songFormatItem : newRateFormats) {
            boolean isNew = true;
            // The inner loop scans the live list, so an incoming item that duplicates one appended
            // earlier in the same call is skipped as well. For example, existing [R/PQ] merged
            // with [R/HQ, R/HQ, R/PQ] adds only the first R/HQ.
            for (SongFormatItem formatItem : this.newRateFormats) {
                if (TextUtils.equals(formatItem.getResourceType(), songFormatItem.getResourceType()) && TextUtils
                        .equals(formatItem.getFormatType(), songFormatItem.getFormatType())) {
                    isNew = false;
                }
            }
            if (isNew) {
                this.newRateFormats.add(songFormatItem);
            }
        }
        // Reruns classification so a newly added quality reaches its cache. Caches whose quality
        // was not added keep their earlier values.
        initFormatInfo();
    }

    public String getPayCompleteText() {
        return payCompleteText;
    }

    public void setPayCompleteText(String payCompleteText) {
        this.payCompleteText = payCompleteText;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DialogInfoBean getDialogInfo() {
        return dialogInfo;
    }

    public void setDialogInfo(DialogInfoBean dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    /**
     * Classifies newRateFormats into the per-quality caches and changes items and the list in
     * place along the way. getNewRateFormats runs it on every call, and each format getter runs it
     * whenever its cache is null, so every step must be safe to repeat. The list is created first
     * so that later code, and getNewRateFormats, never see null.
     */
    private void initFormatInfo() {
        if(newRateFormats == null){
            newRateFormats =  new ArrayList<SongFormatItem>();
        }
        // 手动把z3dCode加入格式列表
        if (z3dCode != null && !TextUtils.isEmpty(z3dCode.getResourceType()) &&
                !TextUtils.isEmpty(z3dCode.getFormatType()) &&  !newRateFormats.contains(z3dCode)) {
            // The contains check relies on SongFormatItem's equals, so z3dCode is added once and
            // later passes do not append it again.
            newRateFormats.add(z3dCode);
        }
        // With nothing to classify, the caches keep whatever they held before.
        if (CommonUtils.isListEmpty(newRateFormats)) {
            return;
        }

        SongFormatItem lqSongFormatItem = null;
        try {
            for (SongFormatItem item : newRateFormats) {
                if (item == null) {
                    continue;
                }

                // resourceType "F" takes precedence over format type, so a cloud item never fills
                // the PQ, HQ, SQ, 24-bit or Z3D caches.
                if (TextUtils.equals(item.getResourceType(), "F")) {
                    // resourcetype=F 时视为云盘方案，不再看格式类型
                    mCloudFormatItem = item;
                    continue;// 例如resourcetype=F ftype=PQ的,还是云盘的方案
                }
                String formatType = item.getFormatType();
                if (TextUtils.equals("LQ", formatType)) {
                    // The LQ item is only remembered here. It is removed after the loop because
                    // removing from an ArrayList during its for-each iteration throws
                    // ConcurrentModificationException.
                    lqSongFormatItem = item;
                } else if (TextUtils.equals("PQ", formatType)) {
                    mPqFormatItem = item;
                } else if (TextUtils.equals("HQ", formatType)) {
                    // move Z3d format from HQ to Z3d
                    if (!"3D".equals(item.getCodeType())) {
                        mHqFormatItem = item;
                    } else {
                        // An HQ item whose code type is 3D is rewritten in place into a Z3D item:
                        // fixed format codes, and androidSize copied from size. On any later pass
                        // its format type reads Z3D, so it goes to the Z3D branch, where size is
                        // taken back from androidSize and format is replaced by iosFormat.
                        item.setFormatType("Z3D");
                        item.setFormat("020024");
                        item.setAndroidFormat("020024");
                        item.setAndroidSize(item.getSize());
                        mZ3dFormatItem = item;
                    }
                } else if (TextUtils.equals("SQ", formatType)) {
                    mSqFormatItem = item;
                } else if (TextUtils.equals("ZQ24", formatType)) {
                    // Normalises a 24-bit item: size comes from androidSize, and format comes from
                    // androidFormat, falling back to iosFormat when androidFormat is empty.
                    item.setSize(item.getAndroidSize());
                    item.setFormat(TextUtils.isEmpty(item.getAndroidFormat())
                            ? item.getIosFormat() : item.getAndroidFormat());

                    mBit24FormatItem = item;
                } else if (TextUtils.equals("Z3D", formatType)) {
                    // The Z3D branch overwrites size and format from the Android size and iOS
                    // format fields. It adds a payload hash only when a payload exists; otherwise
                    // payloadMd5 keeps its previous value.
                    item.setSize(item.getAndroidSize());
                    item.setFormat(item.getIosFormat());
                    String payLods = item.getPayload();
                    if (!TextUtils.isEmpty(payLods)) {
                        item.setPayloadMd5(CommonUtils.md5(payLods));
                    }

                    mZ3dFormatItem = item;
                }
            }
            // List.remove drops the first element equal to the remembered LQ item. If several LQ
            // items exist, only the last one seen is remembered, and only one element is removed.
            if (lqSongFormatItem != null) {
                newRateFormats.remove(lqSongFormatItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the three album URLs from albumImgs. An item with an empty size type fills all
     * three, "01" fills small, "02" fills middle and "03" fills big, and later items overwrite
     * earlier ones. For example, [{"", a}, {"03", b}] gives small a, middle a and big b. An empty
     * list changes nothing.
     */
    private void initImages() {
        if (CommonUtils.isListNotEmpty(albumImgs)) {
            for (ImgItem imgItem : albumImgs) {
                if (TextUtils.isEmpty(imgItem.getImgSizeType())) {
                    albumSmallUrl = imgItem.getImg();
                    albumMiddleUrl = imgItem.getImg();
                    albumBigUrl = imgItem.getImg();
                } else if (TextUtils.equals(imgItem.getImgSizeType(), "01")) {
                    albumSmallUrl = imgItem.getImg();
                } else if (TextUtils.equals(imgItem.getImgSizeType(), "02")) {
                    albumMiddleUrl = imgItem.getImg();
                } else if (TextUtils.equals(imgItem.getImgSizeType(), "03")) {
                    albumBigUrl = imgItem.getImg();
                }
            }
        }
    }

    /**
     * Fills the related caches by resource type: "D" gives the MV item, "0" the colour-ring item
     * and "1" the ring item. When several items share a type, the last one wins. The method never
     * clears a cache, so a type missing from the list keeps any earlier value.
     */
    private void initRelatedInfo() {
        if (CommonUtils.isListEmpty(relatedSongs)) {
            return;
        }
        for (RelatedItem relatedItem : relatedSongs) {
            if (TextUtils.equals(relatedItem.getResourceType(), "D")) {
                mMvRelatedItem = relatedItem;
            } else if (TextUtils.equals(relatedItem.getResourceType(), "0")) {
                mColorRingRelatedItem = relatedItem;
            } else if (TextUtils.equals(relatedItem.getResourceType(), "1")) {
                mRingRelatedItem = relatedItem;
            }
        }
    }

    public String getAlbumSmallUrl() {
        // Rebuilds the URLs from albumImgs only when this one is empty. It can still return null
        // or empty when no image has size type "01" or an empty size type.
        if (TextUtils.isEmpty(albumSmallUrl)) {
            initImages();
        }
        return albumSmallUrl;
    }

    public void setAlbumSmallUrl(String albumSmallUrl) {
        this.albumSmallUrl = albumSmallUrl;
    }

    public String getAlbumMiddleUrl() {
        if (TextUtils.isEmpty(albumMiddleUrl)) {
            initImages();
        }
        // Falls back to the small URL when no middle image exists. For example, albumImgs holding
        // only a "01" image returns that image for middle too.
        return TextUtils.isEmpty(albumMiddleUrl) ? getAlbumSmallUrl() : albumMiddleUrl;
    }

    public void setAlbumMiddleUrl(String albumMiddleUrl) {
        this.albumMiddleUrl = albumMiddleUrl;
    }

    public String getAlbumBigUrl() {
        if (TextUtils.isEmpty(albumBigUrl)) {
            initImages();
        }
        // Falls back to the small URL, as the middle getter does.
        return TextUtils.isEmpty(albumBigUrl) ? getAlbumSmallUrl() : albumBigUrl;
    }

    public void setAlbumBigUrl(String albumBigUrl) {
        this.albumBigUrl = albumBigUrl;
    }

    public RelatedItem getMvRelatedItem() {
        // If relatedSongs has no "D" item, the cache stays null and every call scans the list
        // again.
        if (mMvRelatedItem == null) {
            initRelatedInfo();
        }
        return mMvRelatedItem;
    }

    public RelatedItem getColorRingRelatedItem() {
        if (mColorRingRelatedItem == null) {
            initRelatedInfo();
        }
        return mColorRingRelatedItem;
    }

    public RelatedItem getRingRelatedItem() {
        if (mRingRelatedItem == null) {
            initRelatedInfo();
        }
        return mRingRelatedItem;
    }

    public PressedLogIdBean getPressedLogId() {
        return pressedLogId;
    }

    public void setPressedLogId(PressedLogIdBean pressedLogId) {
        this.pressedLogId = pressedLogId;
    }

    public PressedLogIdBean getDisplayLogId() {
        return displayLogId;
    }

    public void setDisplayLogId(PressedLogIdBean displayLogId) {
        this.displayLogId = displayLogId;
    }

    public boolean isHasDisplay() {
        return hasDisplay;
    }

    public void setHasDisplay(boolean hasDisplay) {
        this.hasDisplay = hasDisplay;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public String getFullFolder() {
        return mFullFolder;
    }

    public void setFullFolder(String mFullFolder) {
        this.mFullFolder = mFullFolder;
    }

    public SongFormatItem getHqFormat() {
        // When the cache is null, this reruns initFormatInfo, which can also append z3dCode to
        // newRateFormats and remove the LQ entry, so even a read can change the list.
        if (mHqFormatItem == null) {
            initFormatInfo();
        }
        return mHqFormatItem;
    }

    public SongFormatItem getSqFormat() {
        if (mSqFormatItem == null) {
            initFormatInfo();
        }
        return mSqFormatItem;
    }

    public SongFormatItem getZ3DFormat() {
        // An explicit z3dCode with a format type takes priority, and initFormatInfo is then not
        // run. Otherwise the cached or freshly classified Z3D item is returned, which may be null.
        if (z3dCode != null && !TextUtils.isEmpty(z3dCode.getFormatType())) {
            return z3dCode;
        } else {
            if (mZ3dFormatItem == null) {
                initFormatInfo();
            }
            return mZ3dFormatItem;
        }
    }

    public SongFormatItem getBit24Format() {
        if (mBit24FormatItem == null) {
            initFormatInfo();
        }
        return mBit24FormatItem;
    }

    public SongFormatItem getCloudFormat() {
        if (mCloudFormatItem == null) {
            initFormatInfo();
        }
        return mCloudFormatItem;
    }

    public SongFormatItem getPqFormat() {
        if (mPqFormatItem == null) {
            initFormatInfo();
        }
        return mPqFormatItem;
    }

    public void setNewRateFormats(ArrayList<SongFormatItem> newRateFormats) {
        // A null or empty list is ignored, so this setter cannot clear the formats. A non-empty
        // list is kept by reference, so initFormatInfo's changes, the z3dCode append and the LQ
        // removal, show up in the caller's own list. Caches for qualities absent from the new list
        // keep their old values.
        if (CommonUtils.isListEmpty(newRateFormats)) {
            return;
        }

        this.newRateFormats =  newRateFormats;
        initFormatInfo();
    }

    public ArrayList<SongFormatItem> getNewRateFormats() {
        // Classification runs on every call, so the returned list is never null, already includes
        // a valid z3dCode and has its LQ entry removed.
        initFormatInfo();
        return newRateFormats;
    }

    public boolean isHaveFormat() {
        // Checks the field as it is, without running initFormatInfo, so a song whose only format
        // is z3dCode reports false until some format getter has merged it into the list.
        return CommonUtils.isListNotEmpty(newRateFormats);
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getMrcUrl() {
        return mrcUrl;
    }

    public void setMrcUrl(String mrcUrl) {
        this.mrcUrl = mrcUrl;
    }


    public String getScopeOfcopyright() {
        return scopeOfcopyright;
    }

    public void setScopeOfcopyright(String scopeOfcopyright) {
        this.scopeOfcopyright = scopeOfcopyright;
    }

    public boolean isOverseaCopyright() {
        // Matches only the exact string "00"; null gives false.
        return TextUtils.equals("00", scopeOfcopyright);
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setSongDescs(String songDescs) {
        this.songDescs = songDescs;
    }

    public String getSongDescs() {
        return songDescs;
    }

    public String getActionImg() {
        return actionImg;
    }

    public void setActionImg(String actionImg) {
        this.actionImg = actionImg;
    }

    public String getMgVideoParam4Adr() {
        return mgVideoParam4Adr;
    }

    public void setMgVideoParam4Adr(String mgVideoParam4Adr) {
        this.mgVideoParam4Adr = mgVideoParam4Adr;
    }

    public String getActionUrlParams() {
        return actionUrlParams;
    }

    public void setActionUrlParams(String actionUrlParams) {
        this.actionUrlParams = actionUrlParams;
    }

    public String getEffect() {
        return effect;
    }

    public boolean is3DEffect() {
        // Exact, case-sensitive match on "3D".
        return TextUtils.equals(effect, "3D");
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getEffectInfoURL() {
        return effectInfoURL;
    }

    public void setEffectInfoURL(String effectInfoURL) {
        this.effectInfoURL = effectInfoURL;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public boolean isSupportListenNotDown() {
        // True only when songType is exactly "02".
        return TextUtils.equals(songType, "02");
    }

    /**
     * Rebuilds an instance in the same order that writeToParcel wrote it. The defaults set first
     * are overwritten by parcel values for unionMember and mFullSongOrRing, while isSelected and
     * every field that is never parceled keep their defaults or stay null.
     */
    public SongOld(Parcel in) {
        unionMember = 0;
        mFullSongOrRing = 1;
        isSelected = false;
        resourceType = in.readString();
        contentId = in.readString();
        songId = in.readString();
        sourceType = in.readInt();
        songName = in.readString();
        singerId = in.readString();
        singer = in.readString();
        songType = in.readString();
        itemId = in.readString();
        albumId = in.readString();
        dalbumId = in.readString();
        album = in.readString();
        isInDAlbum = in.readInt();
        isInSideDalbum = in.readInt();
        digitalColumnId = in.readString();
        // Returns null when the writer saw a null list.
        albumImgs = in.createTypedArrayList(ImgItem.CREATOR);
        albumBigUrl = in.readString();
        albumSmallUrl = in.readString();
        albumMiddleUrl = in.readString();
        isInSalesPeriod = in.readString();
        invalidateDate = in.readString();
        lrcUrl = in.readString();
        mrcUrl = in.readString();
        trcUrl = in.readString();
        copyrightId = in.readString();
        copyright = in.readInt();
        vipType = in.readString();
        scopeOfcopyright = in.readString();
        mvCopyright = in.readString();
        firstIcon = in.readString();
        songIcon = in.readString();
        chargeAuditions = in.readInt();
        toneControl = in.readString();
        topQuality = in.readString();
        newRateFormats = in.createTypedArrayList(SongFormatItem.CREATOR);
        // Passes SongFormatItem's class loader so that the class name recorded by writeParcelable
        // can be resolved.
        z3dCode = in.readParcelable(SongFormatItem.class.getClassLoader());
        relatedSongs = in.createTypedArrayList(RelatedItem.CREATOR);
        mMvRelatedItem = in.readParcelable(RelatedItem.class.getClassLoader());
        mColorRingRelatedItem = in.readParcelable(RelatedItem.class.getClassLoader());
        mRingRelatedItem = in.readParcelable(RelatedItem.class.getClassLoader());
        effect = in.readString();
        effectInfoURL = in.readString();
        mPqFormatItem = in.readParcelable(SongFormatItem.class.getClassLoader());
        mHqFormatItem = in.readParcelable(SongFormatItem.class.getClassLoader());
        mSqFormatItem = in.readParcelable(SongFormatItem.class.getClassLoader());
        mZ3dFormatItem = in.readParcelable(SongFormatItem.class.getClassLoader());
        mBit24FormatItem = in.readParcelable(SongFormatItem.class.getClassLoader());
        mCloudFormatItem = in.readParcelable(SongFormatItem.class.getClassLoader());
        songDescs = in.readString();
        songAliasName = in.readString();
        actionImg = in.readString();
        mgVideoParam4Adr = in.readString();
        actionUrlParams = in.readString();
        opNumItem = in.readParcelable(OPNumitem.class.getClassLoader());
        trackNumber = in.readString();
        trackName = in.readString();
        disc = in.readString();
        version = in.readString();
        auditionsLength = in.readInt();
        cannotCode = in.readString();
        payCompleteText = in.readString();
        fileKey = in.readString();
        scene = in.readString();
        djDesc = in.readString();
        orderCount = in.readString();
        magazine = in.readString();
        updateTime = in.readString();
        listenCount = in.readString();
        magazineName = in.readString();
        columnId = in.readString();
        columnCover = in.readString();
        parentColumnId = in.readString();
        columnResourceType = in.readString();
        musicListId = in.readString();
        track = in.readString();
        showType = in.readString();
        unionMember = in.readInt();
        hasDisplay = in.readByte() != 0;
        mMusicType = in.readInt();
        mFromType = in.readInt();
        mPlaySource = in.readString();
        mPlayUrl = in.readString();
        mDownloadToneQuality = in.readString();
        mPlayToneQuality = in.readString();
        mFormatResourceType = in.readString();
        mCacheToneQuality = in.readString();
        mCollectState = in.readInt();
        mUserChangeQuality = in.readByte() != 0;
        mLogId = in.readString();
        mFullSongOrRing = in.readInt();
        mLocalPath = in.readString();
        mLocalPathMd5 = in.readString();
        mFolderName = in.readString();
        mFullFolder = in.readString();
        mFileName = in.readString();
        mDuration = in.readInt();
        mFileSize = in.readInt();
        mSuffix = in.readString();
        mMatchState = in.readInt();
        songNamePinyin = in.readString();
        albumNamePinyin = in.readString();
        singerNamePinyin = in.readString();
        folderNamePinyin = in.readString();
        songNameLetter = in.readString();
        albumNameLetter = in.readString();
        singerNameLetter = in.readString();
        folderNameLetter = in.readString();
        addTime = in.readLong();
        mPreLoadState = in.readInt();
        mFromSimilarId = in.readString();
        mFromSimilarContentId = in.readString();
        mLikeSong = in.readString();
        mMiniSongId = in.readString();
        mIsMiniSupport = in.readByte() != 0;
        mSeekEndPosion = in.readInt();
        mSeekPlayedTime = in.readInt();
        mPlayedTime = in.readInt();
        mStartTime = in.readLong();
        mIsCached = in.readByte() != 0;
        mSongListId = in.readString();
        radioCount = in.readInt();
        radioIndex = in.readInt();
        radioUpdateTime = in.readLong();
        canDownload = in.readInt();
    }

    /**
     * Parcelable creator that Android looks up by the CREATOR name. It is typed to Song:
     * createFromParcel returns new Song(in), and newArray returns a Song array of the requested
     * size.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public boolean isRing() {
        // 2 marks a ring, as opposed to 1 for a full song; other values satisfy neither isRing nor
        // isFullSong.
        return mFullSongOrRing == 2;
    }

    public boolean isCommonSong() {
        // True for every default-source song and also for code 4.
        return isDefaultSong() || isMiguBand();
    }

    public boolean isDefaultSong() {
        // Together with the cloud codes 88 to 90 and the purchased codes 86 and 87, this accepts 0
        // and every code from 86 to 98. Code 99, read by isIChang, is not included.
        return mFromType == 0
                || mFromType == 98
                || mFromType == 96
                || mFromType == 97
                || mFromType == 95
                || mFromType == 94
                || mFromType == 93
                || mFromType == 92
                || mFromType == 91
                || isFromCloud()
                || isFromPurchased();
    }

    public boolean isFromLocal() {
        return mFromType == 97;
    }

    public boolean isFromSearch() {
        return mFromType == 92;
    }

    public boolean isFromMyLike() {
        return mFromType == 93;
    }

    public boolean isFromAiui() {
        return mFromType == 98;
    }

    public boolean isFromCreateSongSheet() {
        return mFromType == 94;
    }

    public boolean isFromCloud() {
        // Covers codes 88, 89 and 90.
        return isCloudSong() || isCloudPurchased() || isCloudPurchasedAlbum();
    }

    public boolean isCloudPurchasedAlbum() {
        return mFromType == 88;
    }

    public boolean isCloudPurchased() {
        return mFromType == 89;
    }

    public boolean isCloudSong() {
        return mFromType == 90;
    }

    public boolean isCloudMatchedSong() {
        // Code 90 is split by sourceType: any value other than 1 counts as matched, and exactly 1
        // counts as unknown.
        return mFromType == 90 && sourceType != 1;
    }

    public boolean isCloudUnknownSong() {
        return mFromType == 90 && sourceType == 1;
    }

    public boolean isFromPurchased() {
        // Covers codes 86 and 87.
        return isPurchasedAlbum() || isPurchasedSong();
    }

    public boolean isPurchasedAlbum() {
        return mFromType == 87;
    }

    public boolean isPurchasedSong() {
        return mFromType == 86;
    }

    public boolean isFromTodayRecommend() {
        return mFromType == 96;
    }

    public boolean isFmOrIchang() {
        // True for codes 2 to 10 through isRadioClassify, or 99 through isIChang.
        return isRadioClassify() || isIChang();
    }

    public boolean isPrivateRadio() {
        return isRadioListenDiff() || isRadioHabit();
    }

    public boolean isRadioSong() {
        // True for codes 2, 3, 9 and 10.
        return isPrivateRadio() || isPrivateFm() || isScenceFm();
    }

    public boolean isNotRadioSong() {
        // True for codes 4 to 8.
        return isChinaRadio() || isStarFm() || isMiguBand() || isXimalayaRadio();
    }

    public boolean isRadioListenDiff() {
        return mFromType == 9;
    }

    public boolean isRadioHabit() {
        return mFromType == 10;
    }

    public boolean isChinaRadio() {
        return mFromType == 6 || mFromType == 7;
    }

    public boolean isChinaRadioPlaying() {
        return mFromType == 6;
    }

    public boolean isChinaRadioBack() {
        return mFromType == 7;
    }

    public boolean isPrivateFm() {
        return mFromType == 2;
    }

    public boolean isScenceFm() {
        return mFromType == 3;
    }

    public boolean isIChang() {
        return mFromType == 99;
    }

    public boolean isStarFm() {
        return mFromType == 5;
    }

    public boolean isMiguRadio() {
        return mFromType == 1;
    }

    public boolean isMiguBand() {
        return mFromType == 4;
    }

    public boolean isXimalayaRadio() {
        return mFromType == 8;
    }

    public boolean isOnline() {
        return mMusicType == 0;
    }

    public boolean isLocal() {
        // Any of the three local music types, 1, 2 or 3; online is 0.
        return mMusicType == 1 || mMusicType == 2 || mMusicType == 3;
    }

    public boolean isLocalNotMigu() {
        return mMusicType == 1;
    }

    public boolean isDownload() {
        return mMusicType == 3;
    }

    public boolean isLocalMatch() {
        return mMusicType == 2;
    }

    public boolean isRadioClassify() {
        // Combined, this accepts every code from 2 to 10. Code 1, read by isMiguRadio, is
        // excluded.
        return isChinaRadio() || isPrivateFm() || isScenceFm() || isStarFm() || isMiguBand() || isXimalayaRadio() || isPrivateRadio();
    }

    public void setMusicType(int musicType) {
        mMusicType = musicType;
    }

    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    public int getFromType() {
        return mFromType;
    }

    public int getMusicType() {
        return mMusicType;
    }

    public String getPlaySource() {
        return mPlaySource;
    }

    public void setPlaySource(String playSource) {
        mPlaySource = playSource;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public void setFormatResourceType(String formatResourceType) {
        mFormatResourceType = formatResourceType;
    }

    public String getFormatResourceType() {
        return mFormatResourceType;
    }

    public String getDownloadToneQuality() {
        return mDownloadToneQuality;
    }

    public void setDownloadToneQuality(String downloadToneQuality) {
        mDownloadToneQuality = downloadToneQuality;
    }

    public String getPlayToneQuality() {
        return mPlayToneQuality;
    }

    public void setPlayToneQuality(String playToneQuality) {
        mPlayToneQuality = playToneQuality;
    }

    public int getIsInDAlbum() {
        return isInDAlbum;
    }

    public void setIsInDAlbum(int isInDAlbum) {
        this.isInDAlbum = isInDAlbum;
    }

    public int getIsInSideDalbum() {
        return isInSideDalbum;
    }

    public void setIsInSideDalbum(int isInSideDalbum) {
        this.isInSideDalbum = isInSideDalbum;
    }

    public int getAuditionsLength() {
        return auditionsLength;
    }

    public void setAuditionsLength(int auditionsLength) {
        this.auditionsLength = auditionsLength;
    }

    public String getCacheToneQuality() {
        return mCacheToneQuality;
    }

    public void setCacheToneQuality(String cacheToneQuality) {
        mCacheToneQuality = cacheToneQuality;
    }

    public String getIsInSalesPeriod() {
        return isInSalesPeriod;
    }

    public void setIsInSalesPeriod(String isInSalesPeriod) {
        this.isInSalesPeriod = isInSalesPeriod;
    }

    public String getInvalidateDate() {
        return invalidateDate;
    }

    public void setInvalidateDate(String invalidateDate) {
        this.invalidateDate = invalidateDate;
    }

    public boolean isUserChangeQuality() {
        return mUserChangeQuality;
    }

    public void setUserChangeQuality(boolean userChangeQuality) {
        // Setting true clears the play URL and version and resets the preload state to 0, so
        // nothing resolved for the previous quality stays attached. Setting false leaves those
        // fields unchanged.
        mUserChangeQuality = userChangeQuality;
        if (userChangeQuality) {
            setPlayUrl(null);
            setVersion(null);
            setPreLoadState(0);
        }
    }

    public String getCannotCode() {
        return cannotCode;
    }

    public void setCannotCode(String cannotCode) {
        this.cannotCode = cannotCode;
    }

    public boolean isChargeAuditions() {
        // Only the value 1 counts as a charged audition.
        return chargeAuditions == 1;
    }

    public String getSinger() {
        // Replaces an empty or "<unknown>" singer with a fixed placeholder and stores it in the
        // field. This read therefore changes the object, and the placeholder is what later gets
        // persisted or parceled.
        if (TextUtils.isEmpty(singer) || TextUtils.equals(singer, "<unknown>")) {
            singer = "未知歌手";
        }
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongIcon() {
        return songIcon;
    }

    public void setSongIcon(String songIcon) {
        this.songIcon = songIcon;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongNameLetter() {
        return songNameLetter;
    }

    public void setSongNameLetter(String songNameLetter) {
        this.songNameLetter = songNameLetter;
    }

    public String getAlbumNameLetter() {
        return albumNameLetter;
    }

    public void setAlbumNameLetter(String albumNameLetter) {
        this.albumNameLetter = albumNameLetter;
    }

    public String getSingerNameLetter() {
        return singerNameLetter;
    }

    public void setSingerNameLetter(String singerNameLetter) {
        this.singerNameLetter = singerNameLetter;
    }

    public String getFolderNameLetter() {
        return folderNameLetter;
    }

    public void setFolderNameLetter(String folderNameLetter) {
        this.folderNameLetter = folderNameLetter;
    }

    public String getAlbumNamePinyin() {
        return albumNamePinyin;
    }

    public void setAlbumNamePinyin(String albumNamePinyin) {
        this.albumNamePinyin = albumNamePinyin;
    }

    public String getSingerNamePinyin() {
        return singerNamePinyin;
    }

    public void setSingerNamePinyin(String singerNamePinyin) {
        this.singerNamePinyin = singerNamePinyin;
    }

    public String getFolderNamePinyin() {
        return folderNamePinyin;
    }

    public void setFolderNamePinyin(String folderNamePinyin) {
        this.folderNamePinyin = folderNamePinyin;
    }

    public String getSongNamePinyin() {
        return songNamePinyin;
    }

    public void setSongNamePinyin(String songNamePinyin) {
        this.songNamePinyin = songNamePinyin;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    public String getLocalPathMd5() {
        return mLocalPathMd5;
    }

    public void setLocalPathMd5(String pathMd5) {
        mLocalPathMd5 = pathMd5;
    }

    public int getMatchState() {
        return mMatchState;
    }

    public void setMatchState(int matchState) {
        mMatchState = matchState;
    }

    public boolean isNoShowCollect() {
        // True for codes 99 and 4 to 8.
        return isIChang() || isChinaRadio() || isStarFm() || isMiguBand() || isXimalayaRadio();
    }

    public String getFileSuffix() {
        // Returns the text after the last dot in mLocalPath, or "" when the path is empty or has
        // no dot after index 0. For example, "/m/a.mp3" gives "mp3" and "/m/a" gives "". A dot in
        // a directory name such as "/m.x/a" gives "x/a".
        String suffix = "";
        if (!TextUtils.isEmpty(mLocalPath)) {
            int sub = mLocalPath.lastIndexOf(".");
            if (sub > 0) {
                suffix = mLocalPath.substring(sub + 1);
            }
        }
        return suffix;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int size) {
        mFileSize = size;
    }

    public String getSuffix() {
        // Caches the derived suffix. When the path has no suffix, the cache stays empty and the
        // suffix is recomputed on each call.
        if (TextUtils.isEmpty(mSuffix)) {
            mSuffix = getFileSuffix();
        }
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix;
    }

    public String getFromSimilarId() {
        return mFromSimilarId;
    }

    public void setFromSimilarId(String fromSimilarId) {
        mFromSimilarId = fromSimilarId;
    }

    public String getFromSimilarContentId() {
        return mFromSimilarContentId;
    }

    public void setFromSimilarContentId(String fromSimilarContentId) {
        mFromSimilarContentId = fromSimilarContentId;
    }

    public int getAlbumMatchStartIndex() {
        return mAlbumMatchStartIndex;
    }

    public void setAlbumMatchStartIndex(int matchStartIndex) {
        mAlbumMatchStartIndex = matchStartIndex;
    }

    public int getSingerMatchStartIndex() {
        return mSingerMatchStartIndex;
    }

    public void setSingerMatchStartIndex(int matchStartIndex) {
        mSingerMatchStartIndex = matchStartIndex;
    }

    public int getSongNameMatchStartIndex() {
        return mSongNameMatchStartIndex;
    }

    public void setSongNameMatchStartIndex(int matchStartIndex) {
        mSongNameMatchStartIndex = matchStartIndex;
    }

    public int getAlbumMatchLength() {
        return mAlbumMatchLength;
    }

    public void setAlbumMatchLength(int matchLength) {
        mAlbumMatchLength = matchLength;
    }

    public int getSingerMatchLength() {
        return mSingerMatchLength;
    }

    public void setSingerMatchLength(int matchLength) {
        mSingerMatchLength = matchLength;
    }

    public int getSongNameMatchLength() {
        return mSongNameMatchLength;
    }

    public void setSongNameMatchLength(int matchLength) {
        mSongNameMatchLength = matchLength;
    }

    public StringBuffer getAlbumMatchKeywords() {
        return mAlbumMatchKeywords;
    }

    public void setAlbumMatchKeywords(StringBuffer matchKeywords) {
        mAlbumMatchKeywords = matchKeywords;
    }

    public void setAlbumMatchKeywords(String matchKeywords) {
        // Replaces the contents of the existing buffer rather than the reference, so any holder of
        // the same buffer sees the change. The call does nothing when no buffer is installed, and
        // StringBuffer appends the text "null" for a null argument.
        if (mAlbumMatchKeywords == null) {
            return;
        }
        mAlbumMatchKeywords.delete(0, mAlbumMatchKeywords.length());
        mAlbumMatchKeywords.append(matchKeywords);
    }

    /**
     * Empties the buffer but keeps it installed, so later String-overload calls still write into
     * it.
     */
    public void clearAlbumMatchKeywords() {
        if (mAlbumMatchKeywords != null) {
            mAlbumMatchKeywords.delete(0, mAlbumMatchKeywords.length());
        }
    }

    public StringBuffer getSingerMatchKeywords() {
        return mSingerMatchKeywords;
    }

    public void setSingerMatchKeywords(StringBuffer matchKeywords) {
        mSingerMatchKeywords = matchKeywords;
    }

    /**
     * Same in-place rules as the album variant.
     */
    public void setSingerMatchKeywords(String matchKeywords) {
        if (mSingerMatchKeywords == null) {
            return;
        }
        mSingerMatchKeywords.delete(0, mSingerMatchKeywords.length());
        mSingerMatchKeywords.append(matchKeywords);
    }

    public void clearSingerMatchKeywords() {
        if (mSingerMatchKeywords != null) {
            mSingerMatchKeywords.delete(0, mSingerMatchKeywords.length());
        }
    }

    public StringBuffer getSongNameMatchKeywords() {
        return mSongNameMatchKeywords;
    }

    public void setSongNameMatchKeywords(StringBuffer matchKeywords) {
        mSongNameMatchKeywords = matchKeywords;
    }

    /**
     * Same in-place rules as the album variant.
     */
    public void setSongNameMatchKeywords(String matchKeywords) {
        if (mSongNameMatchKeywords == null) {
            return;
        }
        mSongNameMatchKeywords.delete(0, mSongNameMatchKeywords.length());
        mSongNameMatchKeywords.append(matchKeywords);
    }

    public void clearSongNameMatchKeywords() {
        if (mSongNameMatchKeywords != null) {
            mSongNameMatchKeywords.delete(0, mSongNameMatchKeywords.length());
        }
    }

    public void setAlbumImgs(ArrayList<ImgItem> albumImgs) {
        // Reads the old small URL before the list is replaced; that read may itself run initImages
        // against the old list.
        String oldUrl = getAlbumSmallUrl();
        this.albumImgs = albumImgs;
        // A null or empty list is stored without touching listenUpdate or any cached URL.
        if (CommonUtils.isListNotEmpty(albumImgs)) {
            String newUrl = "";
            // Only the first image with size type "01" is compared; if there is none, newUrl stays
            // "".
            for (ImgItem imgItem : albumImgs) {
                if (TextUtils.equals(imgItem.getImgSizeType(), "01")) {
                    newUrl = imgItem.getImg();
                    break;
                }
            }
            // When the old and new small URLs match, the cached URLs are not rebuilt, so middle
            // and big keep their old values even if the new list holds different "02" or "03"
            // images.
            if (TextUtils.equals(oldUrl, newUrl)) {
                setListenUpdate(false);
            } else {
                // A changed small URL raises listenUpdate and rebuilds the URLs. initImages only
                // overwrites, so a size type missing from the new list keeps its old URL.
                setListenUpdate(true);
                initImages();
            }
        }
    }

    public ArrayList<ImgItem> getAlbumImgs() {
        return albumImgs;
    }

    public boolean isListenUpdate() {
        return listenUpdate;
    }

    public void setListenUpdate(boolean listenUpdate) {
        this.listenUpdate = listenUpdate;
    }

    public AmberSearchCommonBean getAmberBean() {
        return mAmberBean;
    }

    public void setAmberBean(AmberSearchCommonBean amberBean) {
    }

    public PinyinSearchUnit getAlbumPinyinSearchUnit() {
        return mAlbumPinyinSearchUnit;
    }

    public void setAlbumPinyinSearchUnit(PinyinSearchUnit albumPinyinSearchUnit) {
    }

    public PinyinSearchUnit getSingerPinyinSearchUnit() {
        return mSingerPinyinSearchUnit;
    }

    public void setSingerPinyinSearchUnit(PinyinSearchUnit singerPinyinSearchUnit) {
    }

    public PinyinSearchUnit getSongNamePinyinSearchUnit() {
        return mSongNamePinyinSearchUnit;
    }

    public void setSongNamePinyinSearchUnit(PinyinSearchUnit songPinyinSearchUnit) {
    }

    public ArrayList<SingerInfo> getArtists() {
        return artists;
    }

    public void setArtists(ArrayList<SingerInfo> artists) {
        this.artists = artists;
    }

    public int getSeekEndPosion() {
        return mSeekEndPosion;
    }

    public void setSeekEndPosion(int mSeekEndPosion) {
        this.mSeekEndPosion = mSeekEndPosion;
    }

    public int getSeekPlayedTime() {
        return mSeekPlayedTime;
    }

    public void setSeekPlayedTime(int mSeekPlayedTime) {
        this.mSeekPlayedTime = mSeekPlayedTime;
    }

    public int getPlayedTime() {
        return mPlayedTime;
    }

    public void setPlayedTime(int mPlayedTime) {
        this.mPlayedTime = mPlayedTime;
    }

    public boolean isCached() {
        return mIsCached;
    }

    public void setCached(boolean cached) {
        mIsCached = cached;
    }

    public String getLikeSong() {
        return mLikeSong;
    }

    public void setLikeSong(String likeSong) {
        mLikeSong = likeSong;
    }

    public void setMiniSongId(String mMiniSongId) {
        this.mMiniSongId = mMiniSongId;
    }

    public String getMiniSongId() {
        return mMiniSongId;
    }

    public void setMiniSupport(boolean keyDiy) {
        mIsMiniSupport = keyDiy;
    }

    public boolean isMiniSupport() {
        return mIsMiniSupport;
    }

    public boolean isSupportLocalDiy() {
        // Accepts only the exact suffixes .mp3, .MP3, .wav and .WAV; a mixed-case suffix such as
        // .Mp3 returns false.
        return !TextUtils.isEmpty(getLocalPath())
                && (getLocalPath().endsWith(".mp3")
                || getLocalPath().endsWith(".MP3")
                || getLocalPath().endsWith(".WAV")
                || getLocalPath().endsWith(".wav"));
    }

    public boolean isFullSong() {
        // Only 1 counts as a full song; the constructors default to it.
        return mFullSongOrRing == 1;
    }

    public int getFullSongOrRing() {
        return mFullSongOrRing;
    }

    public void setFullSongOrRing(int full) {
        mFullSongOrRing = full;
    }

    public void setPreLoadState(int state) {
        mPreLoadState = state;
    }

    public int getPreLoadState() {
        return mPreLoadState;
    }

    public int getUnionMember() {
        return unionMember;
    }

    public void setUnionMember(int unionMember) {
        this.unionMember = unionMember;
    }

    public boolean isPreLoadSuccess() {
        return mPreLoadState == 1;
    }

    public boolean isPreLoadFailed() {
        return mPreLoadState == 2;
    }

    public boolean isPreLoadRestrict() {
        return mPreLoadState == 3;
    }

    public boolean isMatchSuccess() {
        return mMatchState == 1;
    }

    public boolean isMatchFailed() {
        return mMatchState == 2;
    }

    public boolean isMatchReback() {
        return mMatchState == 3;
    }

    public boolean isNotMatch() {
        return mMatchState == 0;
    }

    public boolean isVipSong() {
        return TextUtils.equals(vipType, "1");
    }

    public String getMediaId() {
        // Local songs for which isLocalNotMigu holds are identified by the path hash, and all
        // others by songId.
        if(isLocalNotMigu()){
            return mLocalPathMd5;
        } else{
            return songId;
        }
    }

    public boolean isCollect() {
        return mCollectState == 1;
    }

    public String getTitle() {
        // Unlike getSinger, this substitutes the placeholder title without storing it in songName.
        return TextUtils.isEmpty(songName) || TextUtils.equals(songName, "<unknown>") ? "未知歌曲" : songName;
    }

    public String getCollectKey() {
        // Songs other than isLocalNotMigu ones prefer contentId and fall back to the path hash
        // only when contentId is empty.
        if (isLocalNotMigu()) {
            return mLocalPathMd5;
        } else {
            return TextUtils.isEmpty(contentId) ? mLocalPathMd5 : contentId;
        }
    }

    public void setSongListId(String id) {
        mSongListId = id;
    }

    public String getSongListId() {
        return mSongListId;
    }

    public int getRadioCount() {
        return radioCount;
    }

    public void setRadioCount(int count) {
        radioCount = count;
    }

    public int getRadioIndex() {
        return radioIndex;
    }

    public void setRadioIndex(int index) {
        radioIndex = index;
    }

    public long getRadioUpdateTime() {
        return radioUpdateTime;
    }

    public void setRadioUpdateTime(long time) {
        radioUpdateTime = time;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isFirstSong() {
        // True only when songType is exactly "01".
        return TextUtils.equals(songType, "01");
    }

    public void setZ3dCode(SongFormatItem z3dCode) {
        // Does not reclassify. The item joins newRateFormats on the next initFormatInfo run, but
        // getZ3DFormat returns it at once if it has a format type.
        this.z3dCode = z3dCode;
    }

    public SongFormatItem getZ3dCode() {
        return z3dCode;
    }

    public void setColorRingRelatedItem(RelatedItem colorRingRelatedItem) {
        // Overrides the cached item directly. A later setRelatedSongs resets it to null, and the
        // getter then rebuilds it from the list.
        mColorRingRelatedItem = colorRingRelatedItem;
    }

    public void setRingRelatedItem(RelatedItem ringRelatedItem) {
        mRingRelatedItem = ringRelatedItem;
    }

    public void setMvRelatedItem(RelatedItem mvRelatedItem) {
        mMvRelatedItem = mvRelatedItem;
    }

    public boolean isLocalValid() {
        // False for an empty path. Otherwise existence is checked on the file system at call time,
        // so the answer can change between calls.
        String path = getLocalPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return FileUtils.isFileExists(new File(path));
    }

    public int getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(int canDownload) {
        this.canDownload = canDownload;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof SongOld) {
            SongOld song = (SongOld) o;
            if (song.isLocalNotMigu()) {
                return !TextUtils.isEmpty(mLocalPathMd5) && TextUtils.equals(mLocalPathMd5, song.getLocalPathMd5());
            } else {
                return (!TextUtils.isEmpty(songId) && TextUtils.equals(songId, song.getSongId()))
                        || (!TextUtils.isEmpty(contentId) && TextUtils.equals(contentId, song.getContentId()))
                        || (!TextUtils.isEmpty(mLocalPathMd5) && TextUtils.equals(mLocalPathMd5, song.getLocalPathMd5()));
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints the path hash for songs where isLocalNotMigu holds and songId for all others.
        if(isLocalNotMigu()){
            return "mLocalPathMd5:" + mLocalPathMd5;
        } else{
            return "songId:" + songId;
        }
    }

    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(songId)) {
            return songId.hashCode();
        }
        if (!TextUtils.isEmpty(mLocalPathMd5)) {
            return mLocalPathMd5.hashCode();
        }
        return super.hashCode();
    }
}

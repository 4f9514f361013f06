/*
 * Holds one song's metadata and playback state: it is stored as a row through ORMLite's annotated
 * fields, passed between Android components as a Parcelable, and is also Serializable. Fields
 * marked @DatabaseField become columns, while the rest live only in memory and, for most of them,
 * in the parcel, whose write and read order must match field by field. The quality slots such as
 * mHqFormatItem are derived lazily from audioFormats by initFormatInfo, and the joined singer
 * strings from singerList by initSinger, both triggered from getters. Integer codes in mFromType,
 * mMusicType, mMatchState and mPreLoadState drive the many is... predicates, and equality goes by
 * songId or contentId, or by the local path MD5.
 */
package com.zendarel.music.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zendarel.music.entity.search.AmberSearchCommonBean;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.bizz_v2.entity.OPNumitem;
import com.zendarel.music.entity.listen.DialogInfoBean;
import com.zendarel.music.entity.visual.VisualVideo;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import file.FileUtils;
import app.helper.CommonUtils;
import image.ImageUrlHelper;

@DatabaseTable(tableName = "LocalSong")
public class Song implements Serializable, Parcelable {

    /**
     * Java serialization compares this value when reading a Song back, so changing it makes bytes
     * written with the old value fail to deserialize.
     */
    public static final long serialVersionUID = -6760504226679079464L;

    /**
     * Android rebuilds songs from a parcel through this creator. createFromParcel hands the parcel
     * to the Song(Parcel) constructor, which must read the fields in the order writeToParcel wrote
     * them.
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
    @DatabaseField
    public String resourceType;
    @DatabaseField
    public String contentId;
    /**
     * songId is the table's id column, so ORMLite keys rows by it, and id-based lookups, updates
     * and deletes go through this value. It is also the first key tried by equals and hashCode.
     */
    @DatabaseField(id = true)
    public String songId;
    @DatabaseField
    public String songName;
    @DatabaseField
    public String songPinyin;

    @DatabaseField
    public String copyrightId;
    /**
     * 2-全球已授权
     */
    @DatabaseField
    public int copyrightType;
    @DatabaseField
    public int restrictType;
    /**
     * -1-用户无法下载
     */
    @DatabaseField
    public int downloadType;
    @DatabaseField
    public String mvId;
    /**
     * 2-全球已授权
     */
    @DatabaseField
    public int mvCopyrightType;
    @DatabaseField
    public String ringToneId;
    /**
     * 1:有震动铃声
     */
    @DatabaseField
    public int haveShockRing;
    /**
     * SERIALIZABLE columns store the whole list as one Java-serialized blob. Every element placed
     * in these lists must itself be Serializable for the row write to succeed, and the same holds
     * for ext.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String> showTags;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String> downloadTags;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<SongFormat> audioFormats;
    /**
     * singerList is the source for the joined singerId, singerName and singerNamePinyin columns
     * below, which initSinger rebuilds from it.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<SongSinger> singerList;
    @DatabaseField
    public String singerId;
    @DatabaseField
    public String singerName;
    @DatabaseField
    public String albumId;
    @DatabaseField
    public String album;
    @DatabaseField
    public String dalbumId;
    @DatabaseField
    public String albumPinyin;
    @DatabaseField
    public String img1;
    @DatabaseField
    public String img2;
    @DatabaseField
    public String img3;
    /**
     * ext is a fallback bag read by getLrcUrl, getMrcUrl, getTrcUrl, getDisc and getSourceType
     * under the keys lrcUrl, mrcUrl, trcUrl, disc and sourceType.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public HashMap<String, String> ext;
    @DatabaseField
    public String lrcUrl;
    @DatabaseField
    public String mrcUrl;
    @DatabaseField
    public String trcUrl;
    @DatabaseField
    public String effectInfoURL;
    /**
     * Format info
     */
    public SongFormat mPqFormatItem;
    /**
     * These quality slots, like mPqFormatItem above, have no column. After a row is read they stay
     * null until initFormatInfo runs through a format getter or setAudioFormats, yet they are
     * still written to the parcel.
     */
    public SongFormat mHqFormatItem;
    public SongFormat mSqFormatItem;
    public SongFormat mZ3dFormatItem;
    public SongFormat mBit24FormatItem;
    public SongFormat mBit32FormatItem;
    public SongFormat mCloudFormatItem;
    @DatabaseField
    public String trackNumber;
    @DatabaseField
    public String trackName;
    @DatabaseField
    public String disc;
    @DatabaseField
    public String songDescs;
    @DatabaseField
    public String itemId;

    /**
     * 音乐号标签
     */
    public OPNumitem opNumItem;
    public String version;
    @DatabaseField
    public int auditionsLength;
    /**
     * cannotCode, auditionsTooltips and fileKey are parcelled but have no column. Of the three,
     * only fileKey is carried over by updateSong.
     */
    public String cannotCode;
    public String auditionsTooltips;
    public String fileKey;
    @DatabaseField
    public String scene;
    public VisualVideo mVisualVideo;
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

    /**
     * Gson reads this from the key unionMember. It has no column, so a song loaded from the table
     * reports 0.
     */
    @SerializedName("unionMember")
    public int unionMember = 0;
    /**
     * 1-全曲 2-彩铃
     */
    @DatabaseField
    public int mFullSongOrRing = 1;

    @DatabaseField
    public String musicListId;
    @DatabaseField
    public String track;
    @DatabaseField
    public String showType;
    /**
     * hasDisplay survives a parcel round trip but has no column.
     */
    public boolean hasDisplay;
    @DatabaseField
    public int mMusicType;
    /**
     * 收听来源
     */
    @DatabaseField
    public int mFromType;
    @DatabaseField
    public String mPlaySource;
    //网络URL
    @DatabaseField
    public String mPlayUrl;

    /**
     * 用户选择下载的音质
     */
    @DatabaseField
    public String mDownloadToneQuality;
    /**
     * 用户选择播放的音质
     */
    @DatabaseField
    public String mPlayToneQuality;
    /**
     * mFormatResourceType is parcelled but not stored, unlike the neighbouring quality fields.
     */
    public String mFormatResourceType;
    @DatabaseField
    public String mCacheToneQuality;
    /**
     * 收藏状态
     */
    @DatabaseField
    public int mCollectState;
    /**
     * isSelected is neither a column nor written to the parcel, so a song rebuilt by either path
     * starts unselected.
     */
    public boolean isSelected = false;
    /**
     * 用户更改音质
     */
    public boolean mUserChangeQuality;
    @DatabaseField
    public String mLogId;

    /**
     * 本地音乐的字段
     */
    @DatabaseField
    public String mLocalPath;
    //本地音乐，本地路径MD5
    @DatabaseField
    public String mLocalPathMd5;
    @DatabaseField
    public String mFolderName;
    @DatabaseField
    public String mFullFolder;
    @DatabaseField
    public String mFileName;
    @DatabaseField
    public int duration;
    @DatabaseField
    public int mFileSize;
    @DatabaseField
    public String mSuffix;
    /**
     * 匹配的状态 0 未匹配 1 匹配成功 2匹配失败
     */
    @DatabaseField
    public int mMatchState;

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
    /**
     * 添加至本地的时间
     */
    @DatabaseField
    public long addTime;

    /**
     * mPreLoadState holds 0, 1, 2 or 3, as read by isPreLoadSuccess, isPreLoadFailed and
     * isPreLoadRestrict. setUserChangeQuality(true) resets it to 0, which none of those predicates
     * report.
     */
    @DatabaseField
    public int mPreLoadState;
    /**
     * From mFromSimilarId down to mIsCached, the fields have no column but are written to the
     * parcel. They cross component boundaries yet are lost on a database round trip.
     */
    public String mFromSimilarId;
    public String mFromSimilarContentId;
    /**
     * 标识这首歌是否喜欢
     */
    public String mLikeSong;
    /**
     * MiniType ID
     */
    public String mMiniSongId;

    public boolean mIsMiniSupport;
    public int mSeekEndPosion;
    public int mSeekPlayedTime;
    public int mPlayedTime;
    public long mStartTime;
    public boolean mIsCached;


    //歌单ID
    @DatabaseField
    public String mSongListId;

    /**
     * 不在数据库中设置的字段
     */
    public AmberSearchCommonBean mAmberBean;
    public DialogInfoBean dialogInfo;
    @DatabaseField
    public int radioCount;
    @DatabaseField
    public int radioIndex;
    @DatabaseField
    public long radioUpdateTime;
    /**
     * listenUpdate is neither stored nor parcelled, so it resets to false on any rebuilt copy.
     */
    public boolean listenUpdate;

    /**
     * The match buffers, pinyin units and match ranges below are search-display state only, and
     * none is stored or parcelled. The String setters for the buffers write into an existing
     * buffer and do nothing while it is null, so the StringBuffer overload must install one first.
     */
    public StringBuffer mSongNameMatchKeywords;
    public PinyinSearchUnit mSongNamePinyinSearchUnit;
    public int mSongNameMatchStartIndex;
    public int mSongNameMatchLength;

    public StringBuffer mSingerMatchKeywords;
    public PinyinSearchUnit mSingerPinyinSearchUnit;
    public int mSingerMatchStartIndex;
    public int mSingerMatchLength;

    public StringBuffer mAlbumMatchKeywords;
    public PinyinSearchUnit mAlbumPinyinSearchUnit;
    public int mAlbumMatchStartIndex;
    public int mAlbumMatchLength;
    /**
     * singerImg is filled by initSinger from the first singer and is neither stored nor parcelled.
     * getSingerImageUrl rebuilds it after a reload when singerList is present.
     */
    public String singerImg;
    /**
     * rankChanges is kept only in memory; it is not parcelled or stored.
     */
    public int rankChanges;

    /**
     * playNumDesc is a column but is not written to the parcel, so parcelled copies lose it.
     */
    @DatabaseField
    public String playNumDesc;

    /**
     * ORMLite needs this no-argument constructor to build objects before filling their column
     * fields. Every field starts at its declared default, such as mFullSongOrRing 1 and isSelected
     * false.
     */
    public Song() {

    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them. A parcel carries no
     * field names, so inserting, removing or reordering a read here without the matching write
     * shifts every later value into the wrong field.
     */
    public Song(Parcel in) {
        resourceType = in.readString();
        contentId = in.readString();
        songId = in.readString();
        songName = in.readString();
        songPinyin = in.readString();
        copyrightId = in.readString();
        copyrightType = in.readInt();
        restrictType = in.readInt();
        downloadType = in.readInt();
        mvId = in.readString();
        mvCopyrightType = in.readInt();
        ringToneId = in.readString();
        haveShockRing = in.readInt();
        // Lists written as null by writeStringList or writeTypedList come back as null here, not
        // as empty lists.
        showTags = in.createStringArrayList();
        downloadTags = in.createStringArrayList();
        audioFormats = in.createTypedArrayList(SongFormat.CREATOR);
        singerList = in.createTypedArrayList(SongSinger.CREATOR);
        singerId = in.readString();
        singerName = in.readString();
        albumId = in.readString();
        album = in.readString();
        dalbumId = in.readString();
        albumPinyin = in.readString();
        img1 = in.readString();
        img2 = in.readString();
        img3 = in.readString();
        // ext comes back as a raw HashMap. Its keys and values are Strings, which load with any
        // class loader.
        ext = in.readHashMap(HashMap.class.getClassLoader());
        lrcUrl = in.readString();
        mrcUrl = in.readString();
        trcUrl = in.readString();
        copyrightId = in.readString();
        effectInfoURL = in.readString();
        // writeParcelable records a null marker for an empty slot, so slots that were null on the
        // sending side come back null here.
        mPqFormatItem = in.readParcelable(SongFormat.class.getClassLoader());
        mHqFormatItem = in.readParcelable(SongFormat.class.getClassLoader());
        mSqFormatItem = in.readParcelable(SongFormat.class.getClassLoader());
        mZ3dFormatItem = in.readParcelable(SongFormat.class.getClassLoader());
        mBit24FormatItem = in.readParcelable(SongFormat.class.getClassLoader());
        mBit32FormatItem = in.readParcelable(SongFormat.class.getClassLoader());
        mCloudFormatItem = in.readParcelable(SongFormat.class.getClassLoader());
        trackNumber = in.readString();
        trackName = in.readString();
        disc = in.readString();
        songDescs = in.readString();
        itemId = in.readString();
        opNumItem = in.readParcelable(OPNumitem.class.getClassLoader());
        version = in.readString();
        auditionsLength = in.readInt();
        cannotCode = in.readString();
        auditionsTooltips = in.readString();
        fileKey = in.readString();
        scene = in.readString();
        mVisualVideo = in.readParcelable(VisualVideo.class.getClassLoader());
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
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads as
        // true.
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
        duration = in.readInt();
        mFileSize = in.readInt();
        mSuffix = in.readString();
        mMatchState = in.readInt();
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
        // The read ends at radioUpdateTime, the last value written. Fields not read here, such as
        // isSelected, sourceType, rankChanges and playNumDesc, keep their defaults on the rebuilt
        // song.
        radioUpdateTime = in.readLong();
    }

    /**
     * Sorts the entries of audioFormats into the per-quality slots. It is synchronized on the
     * song, so concurrent runs here and in initSinger take turns. Each run overwrites the slots
     * for the types it finds but never clears the others, so a slot set from an earlier list keeps
     * its value when the new list lacks that type.
     */
    private synchronized void initFormatInfo() {
        // A null list is replaced by an empty one, which is why getAudioFormats never returns
        // null.
        if (audioFormats == null) {
            audioFormats = new ArrayList<SongFormat>();
        }
        // With no formats, the slots are left exactly as they were.
        if (CommonUtils.isListEmpty(audioFormats)) {
            return;
        }
        // cloudFormat holds the LQ entry, not the cloud slot. The entry with resource type F goes
        // to mCloudFormatItem instead.
        SongFormat cloudFormat = null;
        try {
            for (SongFormat item : audioFormats) {
                if (item == null) {
                    continue;
                }
                // An entry whose resource type is F becomes the cloud slot and skips quality
                // matching, whatever its format type. A later F entry replaces an earlier one.
                if (TextUtils.equals(item.getResourceType(), "F")) {
                    mCloudFormatItem = item;
                    continue;
                }
                final String formatType = item.getFormatType();
                // Format types are matched exactly and case-sensitively. A type outside LQ, PQ,
                // HQ, SQ, ZQ24, ZQ32 and Z3D stays in the list without filling a slot, and when
                // two entries share a type, the later one wins the slot.
                if (TextUtils.equals("LQ", formatType)) {
                    cloudFormat = item;
                } else if (TextUtils.equals("PQ", formatType)) {
                    mPqFormatItem = item;
                } else if (TextUtils.equals("HQ", formatType)) {
                    mHqFormatItem = item;
                } else if (TextUtils.equals("SQ", formatType)) {
                    mSqFormatItem = item;
                } else if (TextUtils.equals("ZQ24", formatType)) {
                    mBit24FormatItem = item;
                } else if (TextUtils.equals("ZQ32", formatType)) {
                    mBit32FormatItem = item;
                } else if (TextUtils.equals("Z3D", formatType)) {
                    mZ3dFormatItem = item;
                }
            }
            // The LQ entry is removed only after the loop ends, because removing from an ArrayList
            // inside its for-each would throw ConcurrentModificationException. Only the last LQ
            // entry seen is removed.
            if (cloudFormat != null) {
                audioFormats.remove(cloudFormat);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed. Slots assigned before the failure remain
            // set, and the caller still gets the list.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds singerId, singerName, singerNamePinyin and singerImg from singerList, joining the
     * entries in list order with a pipe. For example, singers with ids 11 and 12 named A and B
     * give singerId 11|12 and singerName A|B. An empty or null list leaves those fields untouched,
     * apart from the unknown-singer fallback at the end.
     */
    private synchronized void initSinger() {
        StringBuffer singerNames = new StringBuffer();
        StringBuffer singerIds = new StringBuffer();
        StringBuffer singerpinyins = new StringBuffer();
        // This local shadows the field of the same name and is copied into it only when the list
        // is non-empty.
        String singerImg = null;

        if (CommonUtils.isListNotEmpty(singerList)) {
            int count = singerList.size();
            for (int i = 0; i < count; i++) {
                SongSinger songSinger = singerList.get(i);
                if (songSinger == null) {
                    continue;
                }
                // The image comes only from index 0. If that entry is null, singerImg stays null
                // while the other entries are still joined.
                if (i == 0) {
                    singerImg = songSinger.getImg();
                }
                singerIds.append(songSinger.getId());
                singerNames.append(songSinger.getName());
                singerpinyins.append(songSinger.getNameSpelling());

                // A separator follows every entry except the last index, so n non-null singers
                // yield n-1 pipes.
                if (i < count - 1) {
                    singerIds.append("|");
                    singerNames.append("|");
                    singerpinyins.append("|");
                }
            }
            singerId = singerIds.toString();
            singerName = singerNames.toString();
            singerNamePinyin = singerpinyins.toString();
            this.singerImg = singerImg;
        }
        // Runs even when the list was empty. A song with no singer data and no singerName
        // therefore reports the fixed unknown-singer text instead of null, and the text <unknown>
        // is replaced the same way.
        if (TextUtils.isEmpty(singerName) || TextUtils.equals(singerName, "<unknown>")) {
            singerName = "未知歌手";
        }
    }


    /**
     * Merges extra formats into audioFormats, appending each item whose resource type and format
     * type pair is not already present, then re-sorts the slots. Because the inner loop scans the
     * list as it grows, duplicates inside pFormatItems are dropped too. For example, existing (R,
     * HQ) plus input (R, HQ), (R, SQ), (R, SQ) appends one (R, SQ) and fills mSqFormatItem.
     */
    public void addRateFormats(ArrayList<SongFormat> pFormatItems) {
        if (CommonUtils.isListEmpty(pFormatItems)) {
            return;
        }
        // A null list is created here so the merge below has a list to append to.
        if (audioFormats == null) {
            audioFormats = new ArrayList<>();
        }
        for (SongFormat item : pFormatItems) {
            boolean isAdd = true;
            for (SongFormat localitem : audioFormats) {
                // TextUtils.equals treats two nulls as equal, so two entries that both lack a
                // resource type compare by format type alone.
                if (TextUtils.equals(localitem.getResourceType(), item.getResourceType())
                        && TextUtils.equals(localitem.getFormatType(), item.getFormatType())) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                audioFormats.add(item);
            }
        }

        initFormatInfo();

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parcelled field in a fixed sequence that Song(Parcel) mirrors. A new field must
     * be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceType);
        dest.writeString(contentId);
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeString(songPinyin);
        dest.writeString(copyrightId);
        dest.writeInt(copyrightType);
        dest.writeInt(restrictType);
        dest.writeInt(downloadType);
        dest.writeString(mvId);
        dest.writeInt(mvCopyrightType);
        dest.writeString(ringToneId);
        dest.writeInt(haveShockRing);
        dest.writeStringList(showTags);
        dest.writeStringList(downloadTags);
        // writeTypedList flattens each SongFormat and SongSinger through its own writeToParcel,
        // and the reading side rebuilds them through their CREATOR fields.
        dest.writeTypedList(audioFormats);
        dest.writeTypedList(singerList);
        dest.writeString(singerId);
        dest.writeString(singerName);
        dest.writeString(albumId);
        dest.writeString(album);
        dest.writeString(dalbumId);
        dest.writeString(albumPinyin);
        dest.writeString(img1);
        dest.writeString(img2);
        dest.writeString(img3);
        // writeMap stores ext as untyped key-value pairs, which readHashMap turns back into a
        // HashMap.
        dest.writeMap(ext);
        dest.writeString(lrcUrl);
        dest.writeString(mrcUrl);
        dest.writeString(trcUrl);
        dest.writeString(copyrightId);
        dest.writeString(effectInfoURL);
        // writeParcelable writes each slot's class name before its data, so the reader can
        // recreate the slot without knowing its type in advance.
        dest.writeParcelable(mPqFormatItem, flags);
        dest.writeParcelable(mHqFormatItem, flags);
        dest.writeParcelable(mSqFormatItem, flags);
        dest.writeParcelable(mZ3dFormatItem, flags);
        dest.writeParcelable(mBit24FormatItem, flags);
        dest.writeParcelable(mBit32FormatItem, flags);
        dest.writeParcelable(mCloudFormatItem, flags);
        dest.writeString(trackNumber);
        dest.writeString(trackName);
        dest.writeString(disc);
        dest.writeString(songDescs);
        dest.writeString(itemId);
        dest.writeParcelable(opNumItem, flags);
        dest.writeString(version);
        dest.writeInt(auditionsLength);
        dest.writeString(cannotCode);
        dest.writeString(auditionsTooltips);
        dest.writeString(fileKey);
        dest.writeString(scene);
        dest.writeParcelable(mVisualVideo, flags);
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
        dest.writeInt(mFullSongOrRing);
        dest.writeString(mLocalPath);
        dest.writeString(mLocalPathMd5);
        dest.writeString(mFolderName);
        dest.writeString(mFullFolder);
        dest.writeString(mFileName);
        dest.writeInt(duration);
        dest.writeInt(mFileSize);
        dest.writeString(mSuffix);
        dest.writeInt(mMatchState);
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
    }

    /**
     * In the first branch, node is an unmatched local file with an MD5 and this song has one too,
     * so MD5 values are compared instead of ids. Otherwise two songs match when this songId is
     * non-empty and equal to node's, or this contentId is non-empty and equal to node's. An empty
     * id on this side never matches, even when node's id is also empty.
     */
    @Override
    public boolean equals(Object s) {
        if (s == null) {
            return false;
        }
        boolean isSame = false;
        if (s instanceof Song) {
            Song node = (Song) s;
            // 歌曲ID不同的情况下，考虑是否为 u盘/SD卡 的情况
            // 当前歌曲为未解析过的本地歌曲，需要判断MD5
            if (node.isLocalNotMigu() && !TextUtils.isEmpty(mLocalPathMd5) && !TextUtils.isEmpty(node.getLocalPathMd5())) {
                // The MD5 branch depends only on the other song being type 1; this song's own
                // mMusicType is not checked.
                return !TextUtils.isEmpty(mLocalPathMd5) && TextUtils.equals(mLocalPathMd5, node.getLocalPathMd5());
            } else {
                // For example, this songId S1 against node songId S2 with both contentIds C1
                // returns true through the second test.
                return (!TextUtils.isEmpty(songId) && TextUtils.equals(songId, node.getSongId()))
                        || (!TextUtils.isEmpty(contentId) && TextUtils.equals(contentId, node.getContentId()));
            }
        }
        return isSame;
    }

    /**
     * Hashes songId when present, otherwise mLocalPathMd5, otherwise falls back to identity
     * hashing. Changing songId or mLocalPathMd5 while the song is a key in a hash map or set
     * changes its hash, so lookups stop finding it.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(songId)) {
            return songId.hashCode();
        } else if (!TextUtils.isEmpty(mLocalPathMd5)) {
            return mLocalPathMd5.hashCode();
        }
        return super.hashCode();
    }

    public boolean isHaveCopyright() {
        return !TextUtils.isEmpty(copyrightId) && copyrightType != 0;
    }

    public boolean isInDalbum() {
        return !TextUtils.isEmpty(dalbumId);
    }

    /**
     * 音乐图片地址
     */
    public String getSmallImage() {
        return ImageUrlHelper.getImageUrl(getImg1());
    }

    public String getMiddleImage() {
        return ImageUrlHelper.getImageUrl(getImg2());
    }

    public String getBigImage() {
        return ImageUrlHelper.getImageUrl(getImg3());
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSinger() {
        return getSingerName();
    }

    /**
     * Calls initSinger only while singerImg is empty. That call also rewrites singerId, singerName
     * and singerNamePinyin from singerList, replacing values set earlier through setters.
     */
    public String getSingerImageUrl() {
        if (TextUtils.isEmpty(singerImg)) {
            initSinger();
        }
        return ImageUrlHelper.getImageUrl(singerImg);
    }

    /**
     * Builds the name lazily only while it is empty, and after this call the result is never empty
     * because initSinger supplies the unknown-singer text. Once set, later changes to singerList
     * are not reflected until singerName is emptied.
     */
    public String getSingerName() {
        if (TextUtils.isEmpty(singerName)) {
            initSinger();
        }
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    /**
     * If singerList is null or empty, initSinger leaves singerId untouched, so this can still
     * return null or an empty string.
     */
    public String getSingerId() {
        if (TextUtils.isEmpty(singerId)) {
            initSinger();
        }
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public ArrayList<SongSinger> getSingerList() {
        return singerList;
    }

    public void setSingerList(ArrayList<SongSinger> singerList) {
        this.singerList = singerList;
    }

    public String getMusicListId() {
        return musicListId;
    }

    public void setMusicListId(String musicListId) {
        this.musicListId = musicListId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumPinyin() {
        return albumPinyin;
    }

    public void setAlbumPinyin(String albumPinyin) {
        this.albumPinyin = albumPinyin;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Deprecated
    public void setdAlbumId(String dAlbumId) {
        this.dalbumId = dAlbumId;
    }

    public String getDalbumId() {
        return dalbumId;
    }

    public void setDalbumId(String dAlbumId) {
        this.dalbumId = dAlbumId;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public int getMvCopyrightType() {
        return mvCopyrightType;
    }

    public void setMvCopyrightType(int copyrightType) {
        this.mvCopyrightType = copyrightType;
    }

    public VisualVideo getVisualVideo() {
        return mVisualVideo;
    }

    public void setVisualVideo(VisualVideo mv) {
        this.mVisualVideo = mv;
    }

    public int getHaveShockRing() {
        return haveShockRing;
    }

    public void setHaveShockRing(int haveShockRing) {
        this.haveShockRing = haveShockRing;
    }

    /**
     * Only the value 1 means support; any other value, including the default 0, gives false.
     */
    public boolean isSupportShockRing() {
        return haveShockRing == 1;
    }

    public String getRingToneId() {
        return ringToneId;
    }

    public void setRingToneId(String ringToneId) {
        this.ringToneId = ringToneId;
    }

    /**
     * Prefers the lrcUrl field and falls back to the ext entry lrcUrl only when the field is
     * empty. The fallback is not stored back, so every call repeats the lookup, and getMrcUrl and
     * getTrcUrl follow the same rule with their own keys.
     */
    public String getLrcUrl() {
        String lrc = lrcUrl;
        HashMap<String, String> extMap = getExt();
        if (TextUtils.isEmpty(lrc) && extMap != null && extMap.containsKey("lrcUrl")) {
            lrc = extMap.get("lrcUrl");
        }
        return lrc;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public String getMrcUrl() {
        String mrc = mrcUrl;
        HashMap<String, String> extMap = getExt();
        if (TextUtils.isEmpty(mrc) && extMap != null && extMap.containsKey("mrcUrl")) {
            mrc = extMap.get("mrcUrl");
        }
        return mrc;
    }

    public void setMrcUrl(String mrcUrl) {
        this.mrcUrl = mrcUrl;
    }

    public String getTrcUrl() {
        String trc = trcUrl;
        HashMap<String, String> extMap = getExt();
        if (TextUtils.isEmpty(trc) && extMap != null && extMap.containsKey("trcUrl")) {
            trc = extMap.get("trcUrl");
        }
        return trc;
    }

    public void setTrcUrl(String trcUrl) {
        this.trcUrl = trcUrl;
    }

    /**
     * 音乐相关操作
     */
    public boolean isSupportRing() {
        return !TextUtils.isEmpty(ringToneId);
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public int getCopyrightType() {
        return copyrightType;
    }

    public void setCopyrightType(int copyrightType) {
        this.copyrightType = copyrightType;
    }

    public boolean isHaveGlobalCopyright() {
        return !TextUtils.isEmpty(copyrightId) && copyrightType == 2;
    }


    public int getRestrictType() {
        return restrictType;
    }

    public void setRestrictType(int restrictType) {
        this.restrictType = restrictType;
    }

    /**
     * Any nonzero restrictType restricts listening. isRestrictListenTime checks a different thing:
     * whether auditionsLength is positive.
     */
    public boolean isRestrictListen() {
        return this.restrictType != 0;
    }

    public boolean isRestrictListenTime() {
        return this.auditionsLength > 0;
    }

    //默认全曲： isFullSong = true; 彩铃： isFullSong = false
    public boolean isFullSong() {
        // mFullSongOrRing defaults to 1, so new songs count as full songs. A value other than 1 or
        // 2 makes both isFullSong and isRing false.
        return mFullSongOrRing == 1;
    }

    public boolean isRing() {
        return mFullSongOrRing == 2;
    }

    /**
     * True for exactly -1; any other value, including the default 0, gives false here.
     */
    public boolean isSupportNotDownload() {
        return -1 == downloadType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public boolean isSupportMv() {
        return !TextUtils.isEmpty(mvId);
    }

    public boolean isHaveMvCopyright() {
        return mvCopyrightType != 0;
    }

    public boolean isHaveMvGlobalCopyright() {
        return mvCopyrightType == 2;
    }

    public ArrayList<String> getShowTags() {
        return showTags;
    }

    public void setShowTags(ArrayList<String> showTags) {
        this.showTags = showTags;
    }


    /**
     * Each tag check needs an exact element match in showTags, case included: hq, asq, a24, a32,
     * a3d, vip or pay. A null or empty list gives false.
     */
    public boolean isTagHQ() {
        return !CommonUtils.isListEmpty(showTags) && showTags.contains("hq");
    }

    public boolean isTagSQ() {
        return !CommonUtils.isListEmpty(showTags) && showTags.contains("asq");
    }

    public boolean isTag24() {
        return !CommonUtils.isListEmpty(showTags) && showTags.contains("a24");
    }

    public boolean isTag32() {
        return !CommonUtils.isListEmpty(showTags) && showTags.contains("a32");
    }

    public boolean isTag3D() {
        return !CommonUtils.isListEmpty(showTags) && showTags.contains("a3d");
    }

    public boolean isTagVip() {
        return !CommonUtils.isListEmpty(showTags) && showTags.contains("vip");
    }

    public boolean isTagPay() {
        return !CommonUtils.isListEmpty(showTags) && showTags.contains("pay");
    }

    public ArrayList<String> getDownloadTags() {
        return downloadTags;
    }

    public void setDownloadTags(ArrayList<String> externDownloadTags) {
        this.downloadTags = externDownloadTags;
    }

    /**
     * Uses the same exact-match rule against downloadTags, a list separate from showTags.
     */
    public boolean isTagDownloadVip() {
        return CommonUtils.isListNotEmpty(downloadTags) && downloadTags.contains("vip");
    }

    public boolean isTagDownloadPay() {
        return CommonUtils.isListNotEmpty(downloadTags) && downloadTags.contains("pay");
    }

    /**
     * Always reruns initFormatInfo before returning, so the result is never null and any LQ entry
     * has already been removed. The returned list is the song's own, not a copy.
     */
    public ArrayList<SongFormat> getAudioFormats() {
        initFormatInfo();
        return audioFormats;
    }

    /**
     * A null or empty argument is ignored and the existing list and slots are kept, so this cannot
     * clear the formats.
     */
    public void setAudioFormats(ArrayList<SongFormat> audioFormats) {
        if (CommonUtils.isListEmpty(audioFormats)) {
            return;
        }
        this.audioFormats = audioFormats;
        initFormatInfo();
    }

    /**
     * Reads the field directly without running initFormatInfo, so an LQ entry that has not yet
     * been removed still counts as a format here.
     */
    public boolean isHaveFormat() {
        return CommonUtils.isListNotEmpty(audioFormats);
    }

    /**
     * Each slot getter runs initFormatInfo only while its slot is null. For a type the song lacks,
     * every call repeats the full scan of audioFormats.
     */
    public SongFormat getPqFormat() {
        if (mPqFormatItem == null) {
            initFormatInfo();
        }
        return mPqFormatItem;
    }

    public SongFormat getHqFormat() {
        if (mHqFormatItem == null) {
            initFormatInfo();
        }
        return mHqFormatItem;
    }

    public SongFormat getSqFormat() {
        if (mSqFormatItem == null) {
            initFormatInfo();
        }
        return mSqFormatItem;
    }

    public SongFormat getZ3DFormat() {
        if (mZ3dFormatItem == null) {
            initFormatInfo();
        }
        return mZ3dFormatItem;
    }

    public SongFormat getBit24Format() {
        if (mBit24FormatItem == null) {
            initFormatInfo();
        }
        return mBit24FormatItem;
    }

    public SongFormat getBit32Format() {
        if (mBit32FormatItem == null) {
            initFormatInfo();
        }
        return mBit32FormatItem;
    }

    public SongFormat getCloudFormat() {
        if (mCloudFormatItem == null) {
            initFormatInfo();
        }
        return mCloudFormatItem;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }

    public String getEffectInfoURL() {
        return effectInfoURL;
    }

    public void setEffectInfoURL(String effectInfoURL) {
        this.effectInfoURL = effectInfoURL;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String pTrackName) {
        this.trackName = pTrackName;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String pFileKey) {
        this.fileKey = pFileKey;
    }

    /**
     * Unlike the lyric getters, this one stores the ext value into disc, so the lookup happens
     * once. If ext has no disc key, disc stays null and the next call looks again.
     */
    public String getDisc() {
        if (TextUtils.isEmpty(disc) && ext != null && !ext.isEmpty()) {
            disc = ext.get("disc");
        }
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public void setLogId(String pLogId) {
        mLogId = pLogId;
    }

    public String getLogId() {
        return mLogId;
    }


    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public String getSongPinyin() {
        return songPinyin;
    }

    public void setSongPinyin(String songPinyin) {
        this.songPinyin = songPinyin;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * Returns the fixed unknown-song text for an empty name or <unknown> without changing
     * songName, so getSongName still returns the raw value.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(songName) || TextUtils.equals(songName, "<unknown>")) {
            return "未知歌曲";
        }
        return songName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String pItemId) {
        itemId = pItemId;
    }

    public OPNumitem getOpNumItem() {
        return opNumItem;
    }

    public void setOpNumItem(OPNumitem pOpNumItem) {
        opNumItem = pOpNumItem;
    }

    public String getSongDescs() {
        return songDescs;
    }

    public void setSongDescs(String pSongDescs) {
        songDescs = pSongDescs;
    }

    /**
     * Checks the LRC and TRC URLs, both with their ext fallbacks; an MRC URL alone does not count.
     */
    public boolean isHaveLrc() {
        return !TextUtils.isEmpty(getLrcUrl())
                || !TextUtils.isEmpty(getTrcUrl());
    }


    /**
     * Maps the chosen download quality to a report code: PQ 1, HQ 2, SQ 3, ZQ24 or ZQ32 4, Z3D 5.
     * Songs for which isIChang holds, and any other or null quality, give 99. For example,
     * mDownloadToneQuality ZQ32 gives 4.
     */
    public String getDownloadQualityReport() {
        if (!isIChang()) {
            if (TextUtils.equals(mDownloadToneQuality, "PQ")) {
                return "1";
            } else if (TextUtils.equals(mDownloadToneQuality, "HQ")) {
                return "2";
            } else if (TextUtils.equals(mDownloadToneQuality, "SQ")) {
                return "3";
            } else if (TextUtils.equals(mDownloadToneQuality, "ZQ24")
                    || TextUtils.equals(mDownloadToneQuality, "ZQ32")) {
                return "4";
            } else if (TextUtils.equals(mDownloadToneQuality, "Z3D")) {
                return "5";
            }
        }
        return "99";
    }

    /**
     * Applies the same mapping to the playing quality, except that Z3D has no code here and falls
     * through to 99.
     */
    public String getQualityReport() {
        if (!isIChang()) {
            if (TextUtils.equals(mPlayToneQuality, "PQ")) {
                return "1";
            } else if (TextUtils.equals(mPlayToneQuality, "HQ")) {
                return "2";
            } else if (TextUtils.equals(mPlayToneQuality, "SQ")) {
                return "3";
            } else if (TextUtils.equals(mPlayToneQuality, "ZQ24")
                    || TextUtils.equals(mPlayToneQuality, "ZQ32")) {
                return "4";
            }
        }
        return "99";
    }

    public StringBuffer getSongNameMatchKeywords() {
        return mSongNameMatchKeywords;
    }

    /**
     * Overwrites the buffer's contents in place, so anyone holding the same StringBuffer sees the
     * new text. A null argument appends the four characters null, and nothing happens while
     * mSongNameMatchKeywords is null; the singer and album setters behave the same way.
     */
    public void setSongNameMatchKeywords(String pSongNameMatchKeywords) {
        if (mSongNameMatchKeywords != null) {
            mSongNameMatchKeywords.delete(0, mSongNameMatchKeywords.length());
            mSongNameMatchKeywords.append(pSongNameMatchKeywords);
        }
    }

    /**
     * Installs the caller's buffer itself, not a copy, so later String updates and clears modify
     * the caller's object.
     */
    public void setSongNameMatchKeywords(StringBuffer pSongNameMatchKeywords) {
        mSongNameMatchKeywords = pSongNameMatchKeywords;
    }

    public PinyinSearchUnit getSongNamePinyinSearchUnit() {
        return mSongNamePinyinSearchUnit;
    }

    public void setSongNamePinyinSearchUnit(PinyinSearchUnit pSongNamePinyinSearchUnit) {
    }

    public int getSongNameMatchStartIndex() {
        return mSongNameMatchStartIndex;
    }

    public void setSongNameMatchStartIndex(int pSongNameMatchStartIndex) {
        mSongNameMatchStartIndex = pSongNameMatchStartIndex;
    }

    public int getSongNameMatchLength() {
        return mSongNameMatchLength;
    }

    public void setSongNameMatchLength(int pSongNameMatchLength) {
        mSongNameMatchLength = pSongNameMatchLength;
    }

    public StringBuffer getSingerMatchKeywords() {
        return mSingerMatchKeywords;
    }

    public void setSingerMatchKeywords(String pSingerMatchKeywords) {
        if (mSingerMatchKeywords != null) {
            mSingerMatchKeywords.delete(0, mSingerMatchKeywords.length());
            mSingerMatchKeywords.append(pSingerMatchKeywords);
        }
    }

    public void setSingerMatchKeywords(StringBuffer pSingerMatchKeywords) {
        mSingerMatchKeywords = pSingerMatchKeywords;
    }

    public PinyinSearchUnit getSingerPinyinSearchUnit() {
        return mSingerPinyinSearchUnit;
    }

    public void setSingerPinyinSearchUnit(PinyinSearchUnit pSingerPinyinSearchUnit) {
    }

    public int getSingerMatchStartIndex() {
        return mSingerMatchStartIndex;
    }

    public void setSingerMatchStartIndex(int pSingerMatchStartIndex) {
        mSingerMatchStartIndex = pSingerMatchStartIndex;
    }

    public int getSingerMatchLength() {
        return mSingerMatchLength;
    }

    public void setSingerMatchLength(int pSingerMatchLength) {
        mSingerMatchLength = pSingerMatchLength;
    }

    public StringBuffer getAlbumMatchKeywords() {
        return mAlbumMatchKeywords;
    }

    public void setAlbumMatchKeywords(String pAlbumMatchKeywords) {
        if (mAlbumMatchKeywords != null) {
            mAlbumMatchKeywords.delete(0, mAlbumMatchKeywords.length());
            mAlbumMatchKeywords.append(pAlbumMatchKeywords);
        }
    }

    public void setAlbumMatchKeywords(StringBuffer pAlbumMatchKeywords) {
        mAlbumMatchKeywords = pAlbumMatchKeywords;
    }

    public PinyinSearchUnit getAlbumPinyinSearchUnit() {
        return mAlbumPinyinSearchUnit;
    }

    public void setAlbumPinyinSearchUnit(PinyinSearchUnit pAlbumPinyinSearchUnit) {
    }

    public int getAlbumMatchStartIndex() {
        return mAlbumMatchStartIndex;
    }

    public void setAlbumMatchStartIndex(int pAlbumMatchStartIndex) {
        mAlbumMatchStartIndex = pAlbumMatchStartIndex;
    }

    public int getAlbumMatchLength() {
        return mAlbumMatchLength;
    }

    public void setAlbumMatchLength(int pAlbumMatchLength) {
        mAlbumMatchLength = pAlbumMatchLength;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String pColumnId) {
        columnId = pColumnId;
    }

    public String getColumnResourceType() {
        return columnResourceType;
    }

    public void setColumnResourceType(String pColumnResourceType) {
        columnResourceType = pColumnResourceType;
    }

    public String getParentColumnId() {
        return parentColumnId;
    }

    public void setParentColumnId(String pParentColumnId) {
        parentColumnId = pParentColumnId;
    }

    public boolean isHasDisplay() {
        return hasDisplay;
    }

    public void setHasDisplay(boolean hasDisplay) {
        this.hasDisplay = hasDisplay;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Re-parses ext's sourceType on every call and caches it in the sourceType field. A missing or
     * non-numeric value makes parseInt throw, which is ignored, so the previous value is kept. For
     * example, ext sourceType 1 sets and returns 1, making isCloudUnknownSong true when mFromType
     * is 90.
     */
    public int getSourceType() {
        if (ext != null && !ext.isEmpty()) {
            String sourceTypeStr = ext.get("sourceType");
            try {
                sourceType = Integer.parseInt(sourceTypeStr);
            } catch (Exception e) {
                //do nothing
            }
        }
        return sourceType;
    }

    public void setSourceType(int pSourceType) {
    }

    /**
     * 判断当前是否为彩蛋Song
     */
    public boolean isTreasureSong() {
        return mFromType == 11;
    }

    /**
     * Amber
     */

    public void setAmberBean(AmberSearchCommonBean pAmberBean) {
    }

    public AmberSearchCommonBean getAmberBean() {
        return mAmberBean;
    }

    public void setDialogInfo(DialogInfoBean pDialogInfoBean) {
        dialogInfo = pDialogInfoBean;
    }

    public DialogInfoBean getDialogInfo() {
        return dialogInfo;
    }

    /**
     * sourceType is neither a column nor parcelled. copySong copies it, and getSourceType
     * overwrites it from ext whenever ext holds a numeric sourceType.
     */
    public int sourceType;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showtype) {
        this.showType = showtype;
    }

    /**
     * 联合会员
     */

    public int getUnionMember() {
        return unionMember;
    }

    public void setUnionMember(int pUnionMember) {
        unionMember = pUnionMember;
    }

    public String getColumnCover() {
        return columnCover;
    }

    public void setColumnCover(String pColumnCover) {
        columnCover = pColumnCover;
    }

    public String getMagazine() {
        return magazine;
    }

    public void setMagazine(String pMagazine) {
        magazine = pMagazine;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String pMagazineName) {
        magazineName = pMagazineName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String pUpdateTime) {
        updateTime = pUpdateTime;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String pOrderCount) {
        orderCount = pOrderCount;
    }

    public String getDjDesc() {
        return djDesc;
    }

    public void setDjDesc(String pDjDesc) {
        djDesc = pDjDesc;
    }

    public String getListenCount() {
        return listenCount;
    }

    public void setListenCount(String pListenCount) {
        listenCount = pListenCount;
    }


    public String getCannotCode() {
        return cannotCode;
    }

    public void setCannotCode(String cannotCode) {
        this.cannotCode = cannotCode;
    }

    public String getAuditionsTooltips() {
        return auditionsTooltips;
    }

    public void setAuditionsTooltips(String auditionsTooltips) {
        this.auditionsTooltips = auditionsTooltips;
    }

    public int getAuditionsLength() {
        return auditionsLength;
    }

    public void setAuditionsLength(int auditionsLength) {
        this.auditionsLength = auditionsLength;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    /**
     * 根据来源类型
     */

    public boolean isDefaultSong() {
        // True when mFromType is 0 or any code from 86 to 98, which covers the cloud codes 88 to
        // 90 and the purchased codes 86 and 87. For example, 95 has no named predicate but still
        // returns true.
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

    //音乐频道
    public boolean isMiguRadio() {
        return mFromType == 1;
    }

    //私人FM
    public boolean isPrivateFm() {
        return mFromType == 2;
    }

    //场景FM
    public boolean isScenceFm() {
        return mFromType == 3;
    }

    public boolean isFromAiui() {
        return mFromType == 98;
    }

    //今日推荐
    public boolean isFromTodayRecommend() {
        return mFromType == 96;
    }

    //本地音乐
    public boolean isFromLocal() {
        return mFromType == 97;
    }

    //菜单页我喜欢
    public boolean isFromMyLike() {
        return mFromType == 93;
    }


    //来自搜索播放
    public boolean isFromSearch() {
        return mFromType == 92;
    }

    //创建歌单
    public boolean isFromCreateSongSheet() {
        return mFromType == 94;
    }

    //云歌单歌曲 - 单曲/专辑
    public boolean isFromCloud() {
        return isCloudSong() || isCloudPurchased() || isCloudPurchasedAlbum();
    }

    //云歌曲
    public boolean isCloudSong() {
        return mFromType == 90;
    }

    /**
     * Both this and isCloudUnknownSong split code 90 by getSourceType, which re-parses ext on each
     * call. sourceType 1 selects isCloudUnknownSong; any other value, including the default 0,
     * selects this one.
     */
    public boolean isCloudMatchedSong() {
        return mFromType == 90 && getSourceType() != 1;
    }

    public boolean isCloudUnknownSong() {
        return mFromType == 90 && getSourceType() == 1;
    }

    //云端已购单曲
    public boolean isCloudPurchased() {
        return mFromType == 89;
    }

    //云端已购专辑
    public boolean isCloudPurchasedAlbum() {
        return mFromType == 88;
    }

    //已购歌曲
    public boolean isFromPurchased() {
        return isPurchasedAlbum() || isPurchasedSong();
    }

    //已购专辑
    public boolean isPurchasedAlbum() {
        return mFromType == 87;
    }


    //已购单曲
    public boolean isPurchasedSong() {
        return mFromType == 86;
    }

    public void setMusicType(int pMusicType) {
        mMusicType = pMusicType;
    }

    public int getMusicType() {
        return mMusicType;
    }

    public void setFromType(int pFromType) {
        mFromType = pFromType;
    }

    public int getFromType() {
        return mFromType;
    }

    public void setPlaySource(String pPlaySource) {
        mPlaySource = pPlaySource;
    }

    public String getPlaySource() {
        return mPlaySource;
    }

    public void setDownloadToneQuality(String pDownloadToneQuality) {
        mDownloadToneQuality = pDownloadToneQuality;
    }

    public String getDownloadToneQuality() {
        return mDownloadToneQuality;
    }

    //当前正在播放的音质
    public void setPlayToneQuality(String pPlayToneQuality) {
        mPlayToneQuality = pPlayToneQuality;
    }

    public String getPlayToneQuality() {
        return mPlayToneQuality;
    }

    public void setFormatResourceType(String pFormatResourceType) {
        mFormatResourceType = pFormatResourceType;
    }

    public String getFormatResourceType() {
        return mFormatResourceType;
    }

    public void setCacheToneQuality(String pCacheToneQuality) {
        mCacheToneQuality = pCacheToneQuality;
    }

    public String getCacheToneQuality() {
        return mCacheToneQuality;
    }

    //收藏 - -1 未收藏， 1 已经收藏
    public void setCollectState(int pCollectState) {
        mCollectState = pCollectState;
    }

    /**
     * true stores 1 and false stores -1. A new song holds 0, which isCollect also treats as not
     * collected.
     */
    public void setCollectState(boolean hasCollected) {
        mCollectState = hasCollected ? 1 : -1;
    }

    public int getCollectState() {
        return mCollectState;
    }

    public boolean isCollect() {
        return mCollectState == 1;
    }

    //用户更改音质
    public void setUserChangeQuality(boolean pUserChangeQuality) {
        // Setting true drops the stored play URL and version and resets mPreLoadState to 0.
        // Setting false leaves all three as they are.
        mUserChangeQuality = pUserChangeQuality;
        if (mUserChangeQuality) {
            setPlayUrl(null);
            setVersion(null);
            setPreLoadState(0);
        }
    }

    public boolean isUserChangeQuality() {
        return mUserChangeQuality;
    }

    //网络URL
    public void setPlayUrl(String pPlayUrl) {
        mPlayUrl = pPlayUrl;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setFullSongOrRing(int pFullSongOrRing) {
        mFullSongOrRing = pFullSongOrRing;
    }

    public int getFullSongOrRing() {
        return mFullSongOrRing;
    }

    /**
     * 本地音乐部分------||| start
     */

    public boolean isMatchSuccess() {
        // State 3 is read only by isMatchReback; the field's own comment lists only 0 to 2.
        return mMatchState == 1;
    }

    public boolean isMatchFailed() {
        return mMatchState == 2;
    }

    public boolean isNotMatch() {
        return mMatchState == 0;
    }

    public boolean isMatchReback() {
        return mMatchState == 3;
    }

    public void setMatchState(int pMatchState) {
        mMatchState = pMatchState;
    }

    public int getMatchState() {
        return mMatchState;
    }

    /**
     * mMusicType 1 matches isLocalNotMigu, 2 isLocalMatch, 3 isDownload and 0 isOnline. isLocal
     * covers 1 to 3, and isLocalMigu covers 2 and 3.
     */
    public boolean isLocal() {
        return mMusicType == 1 || mMusicType == 2 || mMusicType == 3;
    }

    public boolean isLocalNotMigu() {
        return mMusicType == 1;
    }

    public boolean isLocalMatch() {
        return mMusicType == 2;
    }

    public boolean isOnline() {
        return mMusicType == 0;
    }

    public boolean isDownload() {
        return mMusicType == 3;
    }

    public boolean isLocalMigu() {
        return mMusicType == 2 || mMusicType == 3;
    }

    /**
     * An empty or null path is invalid without touching the file system; otherwise
     * FileUtils.isFileValid makes the decision.
     */
    public boolean isLocalValid() {
        String path = getLocalPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return FileUtils.isFileValid(file);
        }
    }

    /**
     * Uses contentId unless the song is type 1 or contentId is empty. It then falls back to
     * mLocalPathMd5, which may itself be null.
     */
    public String getCollectKey() {
        if (!isLocalNotMigu() && !TextUtils.isEmpty(contentId)) {
            return contentId;
        }
        return mLocalPathMd5;
    }

    /**
     * Type 1 songs are identified by their path MD5 and all others by songId, the same split that
     * toString prints.
     */
    public String getMediaId() {
        if (isLocalNotMigu()) {
            return mLocalPathMd5;
        }
        return songId;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String pFolderName) {
        mFolderName = pFolderName;
    }

    public String getFullFolder() {
        return mFullFolder;
    }

    public void setFullFolder(String pFullFolder) {
        mFullFolder = pFullFolder;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String pFileName) {
        mFileName = pFileName;
    }

    /**
     * Takes the text after the last dot of mLocalPath. For example, /music/a.mp3 gives mp3, while
     * a path with no dot, or whose only dot is its first character, gives an empty string.
     */
    public String getFileSuffix() {
        String path = mLocalPath;
        String suffix = "";
        if (!TextUtils.isEmpty(path)) {
            // 获取文件的后缀名
            int idx = path.lastIndexOf(".");
            if (idx > 0) {
                suffix = mLocalPath.substring(idx + 1);
            }
        }
        return suffix;
    }

    /**
     * The extension test is case-sensitive and matches only the exact spellings .mp3, .MP3, .wav
     * and .WAV, so .Mp3 fails.
     */
    public boolean isSupportLocalDiy() {
        return !TextUtils.isEmpty(getLocalPath()) && (getLocalPath().endsWith(".mp3") || getLocalPath().endsWith(".MP3") || getLocalPath().endsWith(".WAV") || getLocalPath().endsWith(".wav"));
    }

    /**
     * Fills mSuffix from the path on first use. An empty result is not cached, so calls keep
     * recomputing until the path has an extension.
     */
    public String getSuffix() {
        if (TextUtils.isEmpty(mSuffix)) {
            mSuffix = getFileSuffix();
        }
        return mSuffix;
    }

    public void setSuffix(String pSuffix) {
        mSuffix = pSuffix;
    }

    public String getLocalPathMd5() {
        return mLocalPathMd5;
    }

    public void setLocalPathMd5(String pLocalPathMd5) {
        mLocalPathMd5 = pLocalPathMd5;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String pLocalPath) {
        mLocalPath = pLocalPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int pDuration) {
        duration = pDuration;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int pFileSize) {
        mFileSize = pFileSize;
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

    public void setFolderNamePinyin(String pFolderNamePinyin) {
        folderNamePinyin = pFolderNamePinyin;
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

    public void setAddTime(long pAddTime) {
        addTime = pAddTime;
    }

    public long getAddTime() {
        return addTime;
    }

    /**
     * True for any code from 2 to 10 that isRadioClassify accepts, or for 99.
     */
    public boolean isFmOrIchang() {
        return isRadioClassify() || isIChang();
    }

    //原创       99
    public boolean isIChang() {
        return mFromType == 99;
    }

    //                                 4    backstage
    public boolean isMiguBand() {
        return mFromType == 4;
    }

    //                                  6 / 7    china radio
    public boolean isChinaRadio() {
        return mFromType == 6 || mFromType == 7;
    }

    //                                  6    china radio
    public boolean isChinaRadioPlaying() {
        return mFromType == 6;
    }

    //回听                                   7    Back Listen
    public boolean isChinaRadioBack() {
        return mFromType == 7;
    }

    //    5 star fm
    public boolean isStarFm() {
        return mFromType == 5;
    }

    //喜马拉雅
    public boolean isXimalayaRadio() {
        return mFromType == 8;
    }

    //私人电台
    public boolean isPrivateRadio() {
        return isRadioListenDiff() || isRadioHabit();
    }

    //私人电台         9
    public boolean isRadioListenDiff() {
        return mFromType == 9;
    }

    //私人电台-常听         10
    public boolean isRadioHabit() {
        return mFromType == 10;
    }

    /**
     * 判断是否为电台歌曲
     */
    public boolean isRadioSong() {
        // True for mFromType 2, 3, 9, 10 or 11.
        return isPrivateRadio() || isPrivateFm() || isScenceFm() || isTreasureSong();
    }

    /**
     * 电台分类
     */
    public boolean isRadioClassify() {
        // True for every mFromType from 2 through 10. Code 1, which isMiguRadio reports, is not
        // included.
        return isChinaRadio() || isPrivateFm() || isScenceFm() || isStarFm() || isMiguBand() || isXimalayaRadio() || isPrivateRadio();
    }

    /**
     * True for codes 4 to 8, which are the radio-classified codes that isRadioSong excludes.
     */
    public boolean isNotRadioSong() {
        return isChinaRadio() || isStarFm() || isMiguBand() || isXimalayaRadio();
    }

    /**
     * True for codes 4 to 8 and for 99.
     */
    public boolean isNoShowCollect() {
        return isIChang() || isChinaRadio() || isStarFm() || isMiguBand() || isXimalayaRadio();
    }

    /**
     * True for the default codes plus 4, that is 0, 4 and 86 to 98.
     */
    public boolean isCommonSong() {
        return isDefaultSong() || isMiguBand();
    }

    /**
     * 本地音乐部分 ---- end
     */

    //预加载是否失败
    public boolean isPreLoadFailed() {
        return mPreLoadState == 2;
    }

    public boolean isPreLoadSuccess() {
        return mPreLoadState == 1;
    }

    public boolean isPreLoadRestrict() {
        return mPreLoadState == 3;
    }

    public void setPreLoadState(int pPreLoadState) {
        mPreLoadState = pPreLoadState;
    }

    public int getPreLoadState() {
        return mPreLoadState;
    }

    public String getFromSimilarId() {
        return mFromSimilarId;
    }

    public void setFromSimilarId(String fromSimilarId) {
        this.mFromSimilarId = fromSimilarId;
    }

    public String getFromSimilarContentId() {
        return mFromSimilarContentId;
    }

    public void setFromSimilarContentId(String fromSimilarContentId) {
        this.mFromSimilarContentId = fromSimilarContentId;
    }

    public void setLikeSong(String likeSong) {
        mLikeSong = likeSong;
    }

    public String getLikeSong() {
        return mLikeSong;
    }

    public void setMiniSongId(String pMiniSongId) {
        mMiniSongId = pMiniSongId;
    }

    public String getMiniSongId() {
        return mMiniSongId;
    }

    public boolean isMiniSupport() {
        return mIsMiniSupport;
    }

    public void setMiniSupport(boolean pIsMiniSupport) {
        mIsMiniSupport = pIsMiniSupport;
    }

    public void setSeekEndPosion(int pPosition) {
        mSeekEndPosion = pPosition;
    }

    public int getSeekEndPosion() {
        return mSeekEndPosion;
    }

    public void setSeekPlayedTime(int pPlayedTime) {
        mSeekPlayedTime = pPlayedTime;
    }

    public int getSeekPlayedTime() {
        return mSeekPlayedTime;
    }

    public void setPlayedTime(int pPlayedTime) {
        mPlayedTime = pPlayedTime;
    }

    public int getPlayedTime() {
        return mPlayedTime;
    }

    public void setStartTime(long pStartTime) {
        mStartTime = pStartTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public boolean isCached() {
        return mIsCached;
    }

    public void setCached(boolean pIsCached) {
        mIsCached = pIsCached;
    }

    /**
     * 本地音乐 - end
     */

    public void setSongListId(String pSongListId) {
        mSongListId = pSongListId;
    }

    public String getSongListId() {
        return mSongListId;
    }

    /**
     * 播放相关，为电台服务 -- start
     */
    public void setRadioCount(int radioCount) {
        this.radioCount = radioCount;
    }

    public int getRadioCount() {
        return radioCount;
    }

    public void setRadioIndex(int radioIndex) {
        this.radioIndex = radioIndex;
    }

    public int getRadioIndex() {
        return radioIndex;
    }

    public void setRadioUpdateTime(long radioUpdateTime) {
        this.radioUpdateTime = radioUpdateTime;
    }

    public long getRadioUpdateTime() {
        return radioUpdateTime;
    }

    public void setListenUpdate(boolean pListenUpdate) {
        listenUpdate = pListenUpdate;
    }

    public boolean isListenUpdate() {
        return listenUpdate;
    }

    /**
     * 播放相关，为电台服务 -- end
     */

    public int getRankChanges() {
        return rankChanges;
    }

    public void setRankChanges(int pRankChanges) {
        rankChanges = pRankChanges;
    }

    public void setPlayNumDesc(String desc) {
        playNumDesc = desc;
    }

    public String getPlayNumDesc() {
        return playNumDesc;
    }

    /**
     * Empties the buffer in place, keeping the same object for anyone sharing it; a null buffer is
     * left null.
     */
    public void clearSongNameMatchKeywords() {
        if (this.mSongNameMatchKeywords != null) {
            this.mSongNameMatchKeywords.delete(0, this.mSongNameMatchKeywords.length());
        }
    }

    public void clearSingerMatchKeywords() {
        if (this.mSingerMatchKeywords != null) {
            this.mSingerMatchKeywords.delete(0, this.mSingerMatchKeywords.length());
        }
    }

    public void clearAlbumMatchKeywords() {
        if (this.mAlbumMatchKeywords != null) {
            this.mAlbumMatchKeywords.delete(0, this.mAlbumMatchKeywords.length());
        }
    }

    /**
     * Prints only the identity key that getMediaId uses, so two distinct songs print alike when
     * their keys match.
     */
    @Override
    public String toString() {
        return isLocalNotMigu() ? "mLocalPathMd5:" + mLocalPathMd5 : "songId:" + songId;
    }

    /**
     * Builds a partial copy in which the tag lists, the singer list and mVisualVideo are shared
     * references, so changing one of them through the copy also changes this song. Lyric URLs are
     * copied through their getters, which bakes the ext fallbacks into the fields, while ext
     * itself is not copied. audioFormats is not copied, so every format slot on the copy is null.
     * Unlisted fields keep their defaults, such as mFullSongOrRing 1 and mCollectState 0.
     */
    public final Song copySong() {
        Song song = new Song();
        song.setSingerList(singerList);
        song.singerId = singerId;
        song.singerName = singerName;
        song.contentId = contentId;
        song.mMusicType = mMusicType;
        song.mPlayUrl = mPlayUrl;
        song.songId = songId;
        song.sourceType = sourceType;
        song.songId = songId;
        song.albumId = albumId;
        song.album = album;
        song.dalbumId = dalbumId;
        song.mvId = mvId;
        song.mvCopyrightType = mvCopyrightType;
        song.mVisualVideo = mVisualVideo;
        song.haveShockRing = haveShockRing;
        song.ringToneId = ringToneId;
        song.lrcUrl = getLrcUrl();
        song.mrcUrl = getMrcUrl();
        song.trcUrl = getTrcUrl();
        song.img1 = img1;
        song.img2 = img2;
        song.img3 = img3;
        song.musicListId = musicListId;
        song.resourceType = resourceType;
        song.copyrightType = copyrightType;
        song.copyrightId = copyrightId;
        song.downloadType = downloadType;
        song.downloadTags = downloadTags;
        song.showTags = showTags;
        song.songName = songName;
        song.mLocalPath = mLocalPath;
        song.mLocalPathMd5 = mLocalPathMd5;
        song.effectInfoURL = effectInfoURL;
        song.radioCount = radioCount;
        song.radioIndex = radioIndex;
        song.radioUpdateTime = radioUpdateTime;
        song.columnCover = columnCover;
        song.mFromType = mFromType;
        return song;
    }

    /**
     * Copies the online fields first, then the type, log, local-file and download fields from
     * song. Values such as mCollectState, mPlayUrl and mPreLoadState keep this song's own values.
     */
    public void updateSong(Song song) {
        updateOnlineSong(song);

        mMusicType = song.getMusicType();
        mFromType = song.getFromType();

        mLogId = song.getLogId();
        mLocalPath = song.getLocalPath();
        mLocalPathMd5 = song.getLocalPathMd5();
        fileKey = song.getFileKey();
        mFolderName = song.getFolderName();
        mFullFolder = song.getFullFolder();
        mFileName = song.getFileName();
        duration = song.getDuration();
        mFileSize = song.getFileSize();

        mMatchState = song.getMatchState();
        mDownloadToneQuality = song.getDownloadToneQuality();
        auditionsLength = song.getAuditionsLength();
    }

    /**
     * Reads through song's getters, so this call has side effects on song. getSingerId and
     * getSingerName may rebuild its singer fields, and getAudioFormats runs its initFormatInfo,
     * removing any LQ entry. Lists and objects are shared, not copied.
     */
    public void updateOnlineSong(Song song) {
        songId = song.getSongId();
        songName = song.getSongName();
        contentId = song.getContentId();
        resourceType = song.getResourceType();

        singerId = song.getSingerId();
        singerName = song.getSingerName();
        singerList = song.getSingerList();
        musicListId = song.getMusicListId();

        albumId = song.getAlbumId();
        dalbumId = song.getDalbumId();
        album = song.getAlbum();
        img3 = song.getImg3();
        img1 = song.getImg1();
        img2 = song.getImg2();
        mvId = song.getMvId();
        mvCopyrightType = song.getMvCopyrightType();
        mVisualVideo = song.getVisualVideo();

        haveShockRing = song.getHaveShockRing();
        ringToneId = song.getRingToneId();
        lrcUrl = song.getLrcUrl();
        mrcUrl = song.getMrcUrl();
        trcUrl = song.getTrcUrl();
        copyrightId = song.getCopyrightId();
        copyrightType = song.getCopyrightType();
        restrictType = song.getRestrictType();
        downloadType = song.getDownloadType();
        showTags = song.getShowTags();
        downloadTags = song.getDownloadTags();
        // audioFormats is assigned directly rather than through setAudioFormats, so this song's
        // quality slots keep their previous values. Slot getters only rescan when a slot is null.
        audioFormats = song.getAudioFormats();
        effectInfoURL = song.getEffectInfoURL();

        radioCount = song.getRadioCount();
        radioIndex = song.getRadioIndex();
        radioUpdateTime = song.getRadioUpdateTime();
        columnCover = song.getColumnCover();
    }
}

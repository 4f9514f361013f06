/*
 * Song row for the RecognizedSong table that adds its own search and result columns, plus several
 * fields kept only in memory. It also travels through Android Parcels: CREATOR calls the Parcel
 * constructor, which reads the extra fields in the same order that writeToParcel writes them after
 * the Song part. Those two methods must therefore change together. copySong is the other way in,
 * copying only the Song fields and leaving the added ones at their initial values.
 */
package com.zendarel.music.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;

import app.helper.CommonUtils;

@DatabaseTable(tableName = "RecognizedSong")
public class RecognizedSong extends Song {

    public RecognizedSong() {
        super();
    }

    /**
     * Reads Song's part first through super(in), then the nine extra values in writeToParcel's
     * order; any change in order or type shifts every later read. songIds, mSelect and mPlayState
     * are not in the parcel, so they come back as null, 0 and 0.
     */
    public RecognizedSong(Parcel in) {
        super(in);
        mSearchID = in.readString();
        mLocalId = in.readLong();
        mStrFileNameKey = in.readString();
        mSearchTime = in.readLong();
        mSimilarity = in.readString();
        mResult = in.readInt();
        // mOffset is written with writeValue, so a null offset survives the round trip; readValue
        // returns Object, hence the cast.
        mOffset = (Long) in.readValue(Long.class.getClassLoader());
        mAcrId = in.readString();
        searchType = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<RecognizedSong> CREATOR = new Parcelable.Creator<RecognizedSong>() {
        @Override
        public RecognizedSong createFromParcel(Parcel in) {
            return new RecognizedSong(in);
        }

        @Override
        public RecognizedSong[] newArray(int size) {
            return new RecognizedSong[size];
        }
    };

    public static final long serialVersionUID = -2145249793033582356L;

    @DatabaseField(canBeNull = true)
    public String mSearchID = "";

    @DatabaseField
    public String mStrFileNameKey = "";

    @DatabaseField
    public String mSimilarity = "";

    @DatabaseField
    public int mResult = 0;

    @DatabaseField
    public long mSearchTime;

    @DatabaseField
    public long mLocalId;

    /**
     * Boxed, so the column can hold null, unlike the primitive long fields.
     */
    @DatabaseField
    public Long mOffset;

    @DatabaseField
    public String mAcrId;

    public String songIds;

    public int mSelect = 0;

    public String searchType = "";

    // 0 未播放 1正在播放 2暂停播放
    public int mPlayState = 0;

    /**
     * Values for mPlayState that match the 0/1/2 meanings in its comment; no method in this class
     * assigns them.
     */
    public static final int normal = 0x0000;

    public static final int playing = 0x0001;

    public static final int pause = 0x0002;

    /**
     * Copies only through CommonUtils.copyFields with Song.class, so the added fields keep their
     * initial values (empty strings, 0 or null). A failed copy is printed, and the object is
     * returned anyway.
     */
    public static RecognizedSong copySong(Song song) {
        RecognizedSong recognizedSong = new RecognizedSong();
        try {
            CommonUtils.copyFields(song, recognizedSong, Song.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recognizedSong;
    }

    /**
     * @return mLocalId the mLocalId to get
     */
    public long getLocalId() {
        return mLocalId;
    }

    public Long getOffset() {
        return mOffset;
    }

    /**
     * 0 未播放 1正在播放 2暂停播放
     */
    public int getPlayState() {
        return mPlayState;
    }

    public int getResult() {
        return mResult;
    }

    /**
     * @return mSearchID the mSearchID to get
     */
    public String getSearchID() {
        return mSearchID;
    }

    public long getSearchTime() {
        return mSearchTime;
    }

    public String getSearchType() {
        return searchType;
    }

    public int getSelect() {
        return mSelect;
    }

    public String getSimilarity() {
        return mSimilarity;
    }

    public String getSongIds() {
        return songIds;
    }

    public String getStrFileNameKey() {
        return mStrFileNameKey;
    }

    public String getmAcrId() {
        return mAcrId;
    }

    /**
     * @param mLocalId the mLocalId to set
     */
    public void setLocalId(long mLocalId) {
        this.mLocalId = mLocalId;
    }

    public void setOffset(Long offset) {
        this.mOffset = offset;
    }

    /**
     * 0 未播放 1正在播放 2暂停播放
     * 
     * @param palyState
     */
    public void setPlayState(int palyState) {
        this.mPlayState = palyState;
    }

    public void setResult(int result) {
        this.mResult = result;
    }

    /**
     * @param mSearchID the mSearchID to set
     */
    public void setSearchID(String mSearchID) {
        this.mSearchID = mSearchID;
    }

    public void setSearchTime(long searchTime) {
        this.mSearchTime = searchTime;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSelect(int select) {
        this.mSelect = select;
    }

    public void setSimilarity(String mSimilarity) {
        this.mSimilarity = mSimilarity;
    }

    public void setSongIds(String songIds) {
        this.songIds = songIds;
    }

    public void setStrFileNameKey(String strFileNameKey) {
        this.mStrFileNameKey = strFileNameKey;
    }

    public void setmAcrId(String acrId) {
        this.mAcrId = acrId;
    }

    /**
     * Writes Song's part first, then the extra fields in the order the Parcel constructor reads
     * them; a new field must go into both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mSearchID);
        dest.writeLong(mLocalId);
        dest.writeString(mStrFileNameKey);
        dest.writeLong(mSearchTime);
        dest.writeString(mSimilarity);
        dest.writeInt(mResult);
        dest.writeValue(mOffset);
        dest.writeString(mAcrId);
        dest.writeString(searchType);
    }

}

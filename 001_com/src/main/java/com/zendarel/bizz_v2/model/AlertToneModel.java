/*
 * Holds one ringtone entry: identifiers, display names, file location, duration, length, sort key
 * and MIME type. It passes between Android components as a Parcel. writeToParcel writes the eleven
 * fields through their getters in a fixed order, and CREATOR reads them back in that same order
 * into locals before setting them on a new instance, so the two lists must change together.
 * getListenUrl exposes the file path as the playback address.
 */
package com.zendarel.bizz_v2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertToneModel implements Parcelable {
    public String id;
    public String mediaId;
    public String musicName;
    public String singerName;
    public String fileName;
    public String filePath;
    public int duration;
    public boolean isSystemRingtone;
    /**
     * Kept as long and written with writeLong, so lengths beyond the int range round-trip intact.
     */
    public long fileLength;
    public String sortPinyin;
    public String mimeType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSystemRingtone() {
        return isSystemRingtone;
    }

    public void setSystemRingtone(boolean systemRingtone) {
        isSystemRingtone = systemRingtone;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getSortPinyin() {
        return sortPinyin;
    }

    public void setSortPinyin(String sortPinyin) {
        this.sortPinyin = sortPinyin;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Playback goes straight to the local path; a null filePath gives a null URL.
     */
    public String getListenUrl() {
        return filePath;
    }

    /**
     * Reads no field, so every instance returns the same constant whatever musicName or fileName
     * hold.
     */
    public String getToneName() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is positional: six Strings, two ints, a long, then two Strings; changing one side
        // without the other misreads every later field.
        dest.writeString(this.getId());
        dest.writeString(this.getMediaId());
        dest.writeString(this.getMusicName());
        dest.writeString(this.getSingerName());
        dest.writeString(this.getFileName());
        dest.writeString(this.getFilePath());
        dest.writeInt(this.getDuration());
        // The flag travels as an int, 1 for true and 0 for false.
        dest.writeInt(this.isSystemRingtone() ? 1 : 0);
        dest.writeLong(this.getFileLength());
        dest.writeString(this.getSortPinyin());
        dest.writeString(this.getMimeType());
    }

    public static final Creator<AlertToneModel> CREATOR = new Creator<AlertToneModel>() {
        @Override
        public AlertToneModel createFromParcel(Parcel source) {
            // All values are read into locals in write order first, so the setters that follow can
            // run in any order.
            final Parcel p = source;
            final String id = p.readString();
            final String mediaId = p.readString();
            final String musicName = p.readString();
            final String singerName = p.readString();
            final String fileName = p.readString();
            final String filePath = p.readString();
            final int duration = p.readInt();
            final int isSystemRingtone = p.readInt();
            final long fileLength = p.readLong();
            final String sortPinyin = p.readString();
            final String mimeType = p.readString();

            AlertToneModel model = new AlertToneModel();
            model.setId(id);
            model.setMediaId(mediaId);
            model.setMusicName(musicName);
            model.setSingerName(singerName);
            model.setFileName(fileName);
            model.setFilePath(filePath);
            model.setDuration(duration);
            // Only exactly 1 reads back as true; any other int becomes false.
            model.setSystemRingtone(isSystemRingtone == 1);
            model.setFileLength(fileLength);
            model.setSortPinyin(sortPinyin);
            model.setMimeType(mimeType);

            return model;
        }

        @Override
        public AlertToneModel[] newArray(int size) {
            return new AlertToneModel[size];
        }
    };
}

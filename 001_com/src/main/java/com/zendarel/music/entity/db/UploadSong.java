/*
 * Song row for the UploadSong table that tracks one upload: progress, length, speed, URL, begin
 * and end times, format, and an error code with its text. uploadState holds a numeric phase that
 * the state checks read back. errorCode is sorted into groups by the isUpload*Error and
 * isCloudRestrict checks. copySong creates the row from a Song, leaving every upload column at its
 * default.
 */
package com.zendarel.music.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;

import app.helper.CommonUtils;

@DatabaseTable(tableName = "UploadSong")
public class UploadSong extends Song {

    public static final long serialVersionUID = -7307262860952539576L;

    // 上传长度和进度
    @DatabaseField
    public float uploadProgress;

    @DatabaseField
    public long uploadLength;

    @DatabaseField
    public long networkSpeed;

    @DatabaseField
    public String uploadUrl;

    // 上传状态
    @DatabaseField
    public int uploadState = 0;

    @DatabaseField
    public long uploadBeginTime;

    @DatabaseField
    public long uploadEndTime;

    /**
     * Calls CommonUtils.copyFields with Song.class; uploadState and errorCode stay 0, so the new
     * row reports isNone and falls in no error group. A failed copy is printed and swallowed, and
     * the object is still returned.
     */
    public static UploadSong copySong(Song song) {
        UploadSong uploadSong = new UploadSong();
        try {
            CommonUtils.copyFields(song, uploadSong, Song.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploadSong;
    }

    @DatabaseField
    public String formatType;

    @DatabaseField
    public int errorCode;

    @DatabaseField
    public String errorInfo;

    /**
     * Not annotated, so it is kept only in memory and never written to the table.
     */
    public boolean isNeedDelete;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getFormatType() {
        return formatType;
    }

    public long getNetworkSpeed() {
        return networkSpeed;
    }

    public long getUploadBeginTime() {
        return uploadBeginTime;
    }

    public long getUploadEndTime() {
        return uploadEndTime;
    }

    public long getUploadLength() {
        return uploadLength;
    }

    public float getUploadProgress() {
        return uploadProgress;
    }

    /**
     * State codes: 0 none, 1 wait, 2 start, 3 uploading, 4 pause, 5 finish, 6 error, 8 delete. No
     * check reads 7, so a state of 7 makes every state check false.
     */
    public int getUploadState() {
        return uploadState;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * 云管家限制
     * 
     * @return
     */
    public boolean isCloudRestrict() {
        // Codes 8, 9 and 10 form this group. Together with the other error checks, each code from
        // 1 to 10 falls in exactly one group, while 0 and any code above 10 fall in none.
        if (errorCode == 8 || errorCode == 9 || errorCode == 10) {
            return true;
        }

        return false;

    }

    public boolean isDelete() {
        if (uploadState == 8) {
            return true;
        }
        return false;
    }

    public boolean isError() {
        if (uploadState == 6) {
            return true;
        }
        return false;
    }

    public boolean isFinish() {
        if (uploadState == 5) {
            return true;
        }
        return false;
    }

    /**
     * @return the isNeedDelete
     */
    public boolean isNeedDelete() {
        return isNeedDelete;
    }

    public boolean isNone() {
        if (uploadState == 0) {
            return true;
        }
        return false;
    }

    public boolean isPause() {
        if (uploadState == 4) {
            return true;
        }
        return false;
    }

    public boolean isStart() {
        if (uploadState == 2) {
            return true;
        }
        return false;
    }

    // Error codes 1 to 5 count as a plain upload error
    public boolean isUploadError() {
        if (errorCode == 5 || errorCode == 3 || errorCode == 2 || errorCode == 4 || errorCode == 1) {
            return true;
        }

        return false;

    }

    public boolean isUploadRelateError() {
        if (errorCode == 7) {
            return true;
        }

        return false;

    }

    public boolean isUploadSyncError() {
        if (errorCode == 6) {
            return true;
        }

        return false;

    }

    public boolean isUploading() {
        if (uploadState == 3) {
            return true;
        }
        return false;
    }

    public boolean isWait() {
        if (uploadState == 1) {
            return true;
        }
        return false;
    }

    /**
     * The error groups read only errorCode, never uploadState, so an old code keeps its group
     * after the state changes until it is reset here.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    /**
     * @param isNeedDelete the isNeedDelete to set
     */
    public void setNeedDelete(boolean isNeedDelete) {
        this.isNeedDelete = isNeedDelete;
    }

    public void setNetworkSpeed(long networkSpeed) {
        this.networkSpeed = networkSpeed;
    }

    public void setUploadBeginTime(long uploadBeginTime) {
        this.uploadBeginTime = uploadBeginTime;
    }

    public void setUploadEndTime(long uploadEndTime) {
        this.uploadEndTime = uploadEndTime;
    }

    public void setUploadLength(long uploadLength) {
        this.uploadLength = uploadLength;
    }

    public void setUploadProgress(float uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    /**
     * Stores any int unchecked; values outside the listed codes make every state check false.
     */
    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}

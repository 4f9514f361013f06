/*
 * A database row for a song in the download list. It extends Song with ORMLite-mapped columns for
 * progress, timing, URL, error text, format and payment data, plus one unmapped flag. A row is
 * built from an existing Song with copySong and then moved through the numeric downloadState
 * codes. Each is* state check reads back one of those codes.
 */
package com.zendarel.music.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zendarel.music.entity.Song;

import app.helper.CommonUtils;

@DatabaseTable(tableName = "DownloadSong")
public class DownloadSong extends Song {

	/**
	 * Fixed so that Java serialization still accepts stored instances after compatible changes to
	 * this class.
	 */
	public static final long serialVersionUID = 900795976303203076L;

	@DatabaseField
	public long downloadLength;

	@DatabaseField
	public float downloadProgress;

	@DatabaseField
	public long downloadUrlTime;

	// 下载大小和下载速度
	@DatabaseField
	public long networkSpeed;

	@DatabaseField
	public String downloadUrl;

	// 下载错误状态
	@DatabaseField
	public String downloadErrorInfo;

	// 用于区分列表状态
	@DatabaseField
	public int downloadState = 0;

	@DatabaseField
	public long downloadBeginTime;

	@DatabaseField
	public long downloadEndTime;

	// 区分是否下载
	@DatabaseField
	public int downloadOnly;

	@DatabaseField
	public String formatid;

	@DatabaseField
	public String params;

	@DatabaseField
	public String bizType; // 业务类型

	@DatabaseField
	public String transtionId; // 交易Id

	@DatabaseField
	public String payType;

	@DatabaseField
	public long downloadDate;

	@DatabaseField
	public String price;

	public boolean isNeedDelete;

	/**
	 * Creates a new row and fills it by calling CommonUtils.copyFields with Song.class as the
	 * class argument. The download columns keep their defaults, so the result reports isNone. Any
	 * exception from the copy is printed and swallowed, and the possibly partly filled object is
	 * still returned, never null.
	 */
	public static DownloadSong copySong(Song song) {
		DownloadSong dlsong = new DownloadSong();
		try {
			CommonUtils.copyFields(song, dlsong, Song.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dlsong;
	}

	public String getBizType() {
		return bizType;
	}

	public long getDownloadBeginTime() {
		return downloadBeginTime;
	}

	public long getDownloadDate() {
		return downloadDate;
	}

	public long getDownloadEndTime() {
		return downloadEndTime;
	}

	public String getDownloadErrorInfo() {
		return downloadErrorInfo;
	}

	public long getDownloadLength() {
		return downloadLength;
	}

	public int getDownloadOnly() {
		return downloadOnly;
	}

	public float getDownloadProgress() {
		return downloadProgress;
	}

	/**
	 * State codes read by the checks below: 0 none, 1 wait, 2 start, 3 downloading, 4 pause, 5
	 * finish, 6 error, 7 pay, 8 delete. The field starts at 0.
	 */
	public int getDownloadState() {
		return downloadState;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getDownloadUrlTime() {
		return downloadUrlTime;
	}

	public String getFormatid() {
		return formatid;
	}

	public long getNetworkSpeed() {
		return networkSpeed;
	}

	public String getParams() {
		return params;
	}

	public String getPayType() {
		return payType;
	}

	public String getPrice() {
		return price;
	}

	public String getTranstionId() {
		return transtionId;
	}

	/**
	 * Each state check compares downloadState with one code, so exactly one check is true for
	 * codes 0 to 8 and none is true for any other value.
	 */
	public boolean isDelete() {
		if (downloadState == 8) {
			return true;
		}
		return false;
	}

	public boolean isDownloadiing() {
		if (downloadState == 3) {
			return true;
		}
		return false;
	}

	public boolean isError() {
		if (downloadState == 6) {
			return true;
		}
		return false;
	}

	public boolean isFinish() {
		if (downloadState == 5) {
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
		if (downloadState == 0) {
			return true;
		}
		return false;
	}

	public boolean isPause() {
		if (downloadState == 4) {
			return true;
		}
		return false;
	}

	public boolean isPay() {
		if (downloadState == 7) {
			return true;
		}
		return false;
	}

	public boolean isStart() {
		if (downloadState == 2) {
			return true;
		}
		return false;
	}

	public boolean isWait() {
		if (downloadState == 1) {
			return true;
		}
		return false;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setDownloadBeginTime(long downloadBeginTime) {
		this.downloadBeginTime = downloadBeginTime;
	}

	public void setDownloadDate(long downloadDate) {
		this.downloadDate = downloadDate;
	}

	public void setDownloadEndTime(long downloadEndTime) {
		this.downloadEndTime = downloadEndTime;
	}

	public void setDownloadErrorInfo(String downloadErrorInfo) {
		this.downloadErrorInfo = downloadErrorInfo;
	}

	public void setDownloadLength(long downloadLength) {
		this.downloadLength = downloadLength;
	}

	public void setDownloadOnly(int downloadOnly) {
		this.downloadOnly = downloadOnly;
	}

	public void setDownloadProgress(float downloadProgress) {
		this.downloadProgress = downloadProgress;
	}

	/**
	 * Stores any int unchecked; a value outside 0 to 8 makes every state check false.
	 */
	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setDownloadUrlTime(long downloadUrlTime) {
		this.downloadUrlTime = downloadUrlTime;
	}

	public void setFormatid(String formatid) {
		this.formatid = formatid;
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

	public void setParams(String params) {
		this.params = params;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTranstionId(String transtionId) {
		this.transtionId = transtionId;
	}

}

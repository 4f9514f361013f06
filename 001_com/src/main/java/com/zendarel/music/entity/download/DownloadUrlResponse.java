package com.zendarel.music.entity.download;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 保存网络获取的下载歌曲信息。
 *
 * 用于转换接口返回的 JSON 数据。
 *
 * 无继承
 *
 * <b>Public Methods</b>(共计10个):
 *  <li>{@link #getCannotDownloads()} </li>
 *  <li>{@link #getCode() } </li>
 *  <li>{@link #getFeeDownloads() }</li>
 *  <li>{@link #getInfo() }</li>
 *  <li>{@link #getSuccessDownloads() }</li>
 *  <li>{@link #setCannotDownloads(List)}</li>
 *  <li>{@link #setCode(String) }</li>
 *  <li>{@link #setFeeDownloads(List)} </li>
 *  <li>{@link #setInfo(String) }</li>
 *  <li>{@link #setSuccessDownloads(List)} </li>
 */
public class DownloadUrlResponse implements Serializable {

	/** 无下载地址且无法被下载的歌曲信息集合 */
	@SerializedName("cannotDownloads")
	public List<OptionalDownloadlistItem> cannotDownloads;
	/** 错误码 */	@SerializedName("code")	public String code;
	/** 需要付费才能下载的歌曲信息集合 */	@SerializedName("feeDownloads")	public List<OptionalDownloadlistItem> feeDownloads;
	/** 当前请求的结果信息。与错误码对应 */	@SerializedName("info")	public String info;
	/** 成功提取到下载地址的歌曲信息集合 */	@SerializedName("successDownloads")	public List<DownloadItem> successDownloads;

	/** 获取无下载地址且无法下载歌曲信息集合 */
	public List<OptionalDownloadlistItem> getCannotDownloads() {
		// Each of the three lists is null when its key is absent. Which list an entry sits in
		// tells whether it has a URL, needs payment, or cannot be downloaded.
		return cannotDownloads;
	}

	/** 获取错误码 */
	public String getCode() {
		// This class does not extend BaseResponse, so code and info are its own fields, mapped
		// from the JSON keys code and info.
		return code;
	}

	/** 获取结果无下载地址且需要付费才能下载歌曲信息集合 */
	public List<OptionalDownloadlistItem> getFeeDownloads() {
		return feeDownloads;
	}

	/** 获取请求结果信息 */
	public String getInfo() {
		return info;
	}

	/** 获取请求结果有下载地址的歌曲信息集合*/
	public List<DownloadItem> getSuccessDownloads() {
		return successDownloads;
	}

	/** 设置无下载地址且无法下载歌曲信息集合 */
	public void setCannotDownloads(List<OptionalDownloadlistItem> cannotDownloads) {
		this.cannotDownloads = cannotDownloads;
	}

	/** 设置错误码 */
	public void setCode(String code) {
		this.code = code;
	}

	/** 设置无下载地址且需要付费才能下载歌曲信息集合 */
	public void setFeeDownloads(List<OptionalDownloadlistItem> feeDownloads) {
		this.feeDownloads = feeDownloads;
	}

	/** 设置返回消息信息 */
	public void setInfo(String info) {
		this.info = info;
	}

	/** 设置返回结果集成功提取到下载地址的歌曲信息集合*/
	public void setSuccessDownloads(List<DownloadItem> downloads) {
		// The parameter name differs from the field, but the value is stored in successDownloads.
		this.successDownloads = downloads;
	}

}

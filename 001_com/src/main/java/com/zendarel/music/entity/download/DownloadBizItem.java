package com.zendarel.music.entity.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 下载规则类
 * <b>Public Methods</b>:
 *  <li>{@link #getBizCode()}</li>
 *  <li>{@link #getBizTitle()}</li>
 *  <li>{@link #getBizType()}</li>
 *  <li>{@link #getContentId()} </li>
 *  <li>{@link #getFormat()}</li>
 *  <li>{@link #getOriginPrice()}</li>
 *  <li>{@link #getParams()}</li>
 *  <li>{@link #getPayType()}</li>
 *  <li>{@link #getPrice()}</li>
 *  <li>{@link #getPriceFloat()}</li>
 *  <li>{@link #getTitle()}</li>
 *  <li>{@link #isDigitalAlbum()}</li>
 *  <li>{@link #isFree()}</li>
 *  <li>{@link #isByOrderDownload()}</li>
 *  <li>{@link #isUsefulStrategy()}</li>
 *  <li>{@link #isFirstPress()}</li>
 *  <li>{@link #isVipExclusiveSong()}</li>
 */
 public class DownloadBizItem implements Serializable, Parcelable {

	/**
	 * Every bizType check in this class uses TextUtils.equals against these codes. The match is
	 * exact and case-sensitive, and a null bizType matches none of them.
	 */
	public static final String DOWNLOAD_BIZTYPE_TIMES = "11";
	public static final String DOWNLOAD_BIZTYPE_TIMES_FIRST = "12";
	public static final String DOWNLOAD_BIZTYPE_FULL_MONTH = "20";
	public static final String DOWNLOAD_BIZTYPE_FREE = "00";
	public static final String DOWNLOAD_BIZTYPE_PAY_FREE = "00-1";
	public static final String DOWNLOAD_BIZTYPE_VIP_FREE = "00-2";
	public static final String DOWNLOAD_BIZTYPE_VIP = "vip";
	public static final String DOWNLOAD_BIZTYPE_DALBUM_BUY = "28";
	public static final String DOWNLOAD_BIZTYPE_DALBUM_DOWNLOAD = "29";

	/**
	 * Parcelable requires this static CREATOR to rebuild instances through the Parcel constructor.
	 */
	public static final Creator<DownloadBizItem> CREATOR = new Creator<DownloadBizItem>() {
		@Override
		public DownloadBizItem createFromParcel(Parcel parcel) {
			return new DownloadBizItem(parcel);
		}

		@Override
		public DownloadBizItem[] newArray(int i) {
			return new DownloadBizItem[i];
		}
	};
	public String format;
	public String title;
	public String originPrice;
	public String price;
	public String params;
	public String bizType; // 需要控制的权限代码
	public String bizTitle;// 权益说明 例如：原创免费下载，vip免费下载
	public String payType; // 计费类型（空则没有计费）
	public String contentId; // 歌曲id（例如：60034641800）
	public String bizCode; // 权益代码


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Writes ten strings in a fixed order that the Parcel constructor reads back one for one.
		// A field added, removed or moved here must change at the same position there, or every
		// later field is read into the wrong slot.
		parcel.writeString(format);
		parcel.writeString(title);
		parcel.writeString(originPrice);
		parcel.writeString(price);
		parcel.writeString(params);
		parcel.writeString(bizType);
		parcel.writeString(bizTitle);
		parcel.writeString(payType);
		parcel.writeString(contentId);
		parcel.writeString(bizCode);
	}

	public DownloadBizItem() {

	}

	public DownloadBizItem(Parcel parcel) {
		// The read order must match writeToParcel exactly: format, title, originPrice, price,
		// params, bizType, bizTitle, payType, contentId, bizCode.
		format = parcel.readString();
		title = parcel.readString();
		originPrice = parcel.readString();
		price = parcel.readString();
		params = parcel.readString();
		bizType = parcel.readString();
		bizTitle = parcel.readString();
		payType = parcel.readString();
		contentId = parcel.readString();
		bizCode = parcel.readString();
	}

	/**
	 * 获取权益代码
	 *
	 * @return 权益代码
	 */
	public String getBizCode() {
		return bizCode;
	}

	/**
	 * 获取权益说明 例如：原创免费下载，vip免费下载
	 *
	 * @return 权益说明 例如：原创免费下载，vip免费下载
	 */
	public String getBizTitle() {
		return bizTitle;
	}

	/**
	 * 需要控制的权限代码，可用来判断此策略是否为免费策略
	 * Values are:
	 * <li>vip      : VIP歌曲下载</li>
	 * <li>11       : 计次歌曲</li>
	 * <li>12       : 头版计次</li>
	 * <li>00-2     : vip免费</li>
	 * <li>20       : 包月包辑</li>
	 * <li>00       : 所有人免费</li>
	 * <li>00-1     : 付费包辑免费</li>
	 * <li>28       : 数字专辑购买</li>
	 * <li>29       : 数字专辑已购下载</li>
	 * @return 权限代码
	 */
	public String getBizType() {
		return bizType;
	}

	/**
	 * 歌曲id（例如：60034641800 ）
	 *
	 * @return 歌曲 id
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * 当前歌曲信息资源格式id
	 *
	 * @return 当前歌曲信息资源格式id
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * 原始价格
	 *
	 * @return 原始价格
	 */
	public String getOriginPrice() {
		return originPrice;
	}

	/**
	 * 参数
	 *
	 * @return 参数
	 */
	public String getParams() {
		return params;
	}

	/**
	 * 计费类型（空则没有计费）
	 *
	 * @return 计费类型
	 */
	public String getPayType() {
		return payType;
	}

	/**
	 * 获取当前价格
	 *
	 * @return 当前价格
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * 价格转 float，无法解析时为 0
	 *
	 * @return 价格
	 */
	public float getPriceFloat() {
		// Null, empty or unparsable price gives 0, e.g. "2.5" gives 2.5f and "abc" gives 0f. A
		// result of 0 therefore cannot tell a zero price from a missing one.
		float cost = 0f;
		try {
			if (!TextUtils.isEmpty(price)) {
				cost = Float.parseFloat(price);
			}
		} catch (Exception e) {
		}
		return cost;
	}

	/**
	 * 获取标题
	 *
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 策略是否为免费下载策略判断
	 * @return 是否为免费下载策略
	 */
	public boolean isFreeStrategy(){
		// Empty, null or unparsable price counts as 0 here, the same as in getPriceFloat.
		float price;
		if (!TextUtils.isEmpty(this.price)) {
			try {
				price = Float.parseFloat(this.price);
			} catch (Exception e) {
				e.printStackTrace();
				price = 0f;
			}
		} else {
			price = 0f;
		}
		// Free if bizType is 00, 00-1, 00-2, 20 or 29, or if the price is within 0.000001 of zero
		// and bizType is not "vip". So bizType "11" with price "" counts as free, while "vip" with
		// price "0" does not.
		return TextUtils.equals(DOWNLOAD_BIZTYPE_FREE, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_PAY_FREE, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_VIP_FREE, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_FULL_MONTH, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_DALBUM_DOWNLOAD, bizType)
				|| (Math.abs(price) < 0.000001f && !TextUtils.equals(bizType, DOWNLOAD_BIZTYPE_VIP));
	}

	/**
	 * 策略是否为已购买策略判断
	 * @return 是否为已购买策略
	 */
	public boolean isAlreadyBuyStrategy(){
		// Only 00-1 and 29 count as already bought.
		return TextUtils.equals(DOWNLOAD_BIZTYPE_PAY_FREE,bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_DALBUM_DOWNLOAD, bizType) ;
	}

	/**
	 * 是否是 VIP 歌曲
	 * @return 是否是 VIP 歌曲
	 */
	public boolean isVipExclusiveSong(){
		return TextUtils.equals(DOWNLOAD_BIZTYPE_VIP,bizType) ;
	}

	/**
	 * 是否是计次下载方式
	 * @return 是否是计次下载方式
	 */
	public boolean isByOrderDownload(){
		return TextUtils.equals(DOWNLOAD_BIZTYPE_TIMES, bizType);
	}

	/**
	 * 是否是免费下载
	 * @return 是否是免费下载
	 */
	public boolean isFree() {
		// Narrower than isFreeStrategy: only "00" counts, not 00-1, 00-2 or 20.
		return TextUtils.equals(DOWNLOAD_BIZTYPE_FREE, bizType);
	}

	/**
	 * 是否是头版下载策略
	 * @return 是否是头版下载策略
	 */
	public boolean isFirstPress() {
		return TextUtils.equals(DOWNLOAD_BIZTYPE_TIMES_FIRST, bizType);
	}

	/**
	 * 是否是数字专辑下载策略
	 * @return 是否是数字专辑下载策略
	 */
	public boolean isDigitalAlbum() {
		return TextUtils.equals(DOWNLOAD_BIZTYPE_DALBUM_BUY, bizType);
	}

	/**
	 * 是否是已经购买了的数字专辑下载策略
	 * @return 是否是已经购买了的数字专辑下载策略
	 */
	public boolean isDigitalAlbumAlreadyBuy() {
		return TextUtils.equals(DOWNLOAD_BIZTYPE_DALBUM_DOWNLOAD, bizType);
	}

	/**
	 * 歌曲下载策略满足任一个规则就可用，不满足就过滤掉
	 * @return 策略是否可用
	 */
	public boolean isUsefulStrategy(){
		// Accepts exactly the nine DOWNLOAD_BIZTYPE_* codes. Any other value, including null,
		// returns false.
		return 	   TextUtils.equals(DOWNLOAD_BIZTYPE_FREE, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_PAY_FREE, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_VIP_FREE, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_TIMES, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_TIMES_FIRST, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_FULL_MONTH, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_DALBUM_BUY, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_DALBUM_DOWNLOAD, bizType)
				|| TextUtils.equals(DOWNLOAD_BIZTYPE_VIP, bizType);
	}

	/**
	 * 设置：bizCode
	 *
	 * @param bizCode bizCode
	 */
	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	/**
	 * 设置：bizTitle
	 *
	 * @param bizTitle bizTitle
	 */
	public void setBizTitle(String bizTitle) {
		this.bizTitle = bizTitle;
	}

	/**
	 * 设置：bizType
	 *
	 * @param bizType bizType
	 */
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	/**
	 * 设置：id
	 *
	 * @param contentId id
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * 设置：format
	 *
	 * @param format format
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * 设置：originPrice
	 *
	 * @param originPrice originPrice
	 */
	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	/**
	 * 设置：params
	 *
	 * @param params params
	 */
	public void setParams(String params) {
		this.params = params;
	}

	/**
	 * 设置：payType
	 *
	 * @param payType payType
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * 设置：price
	 *
	 * @param price price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 设置：title
	 *
	 * @param title title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}

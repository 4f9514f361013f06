/*
 * Holds the values shown in a song download prompt dialog so they can be passed as an Android
 * Parcel. The Parcel constructor must read the five fields in the same order writeToParcel writes
 * them.
 */
package com.zendarel.music.entity.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 歌曲下载提示 Dialog 中包含的数据
 *
 * 无继承
 */
 public class DownloadDialogDataBean implements Parcelable {
	/** 状态 */            public int state;
	/** 优惠券数量 */            public String voucherNum;
	/** 最大有几张优惠券 */            public int maxVoucherNum;
	/** 下载传下来的 actionId */          public String actionId;
	/** 下载传下来的 couponId */               public String couponId;

	@Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The field order here must match the reads at the Parcel constructor; swapping two fields
		// would misread their values.
		parcel.writeInt(state);
		parcel.writeString(voucherNum);
		parcel.writeInt(maxVoucherNum);
		parcel.writeString(actionId);
		parcel.writeString(couponId);
	}

	public static final Creator<DownloadDialogDataBean> CREATOR = new Creator<DownloadDialogDataBean>() {
		@Override
		public DownloadDialogDataBean createFromParcel(Parcel parcel) {
			return new DownloadDialogDataBean(parcel);
		}

		@Override
		public DownloadDialogDataBean[] newArray(int i) {
			return new DownloadDialogDataBean[i];
		}
	};

	/**
	 * Fields start at 0 or null until set directly.
	 */
	public DownloadDialogDataBean() {

	}

	public DownloadDialogDataBean(Parcel parcel) {
		state = parcel.readInt();
		voucherNum = parcel.readString();
		maxVoucherNum = parcel.readInt();
		actionId = parcel.readString();
		couponId = parcel.readString();
	}
}

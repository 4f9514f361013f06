/*
 * Parcelable holder for the list of boot-screen ad items. writeToParcel writes the items as a
 * parcelable array and then a null string. The Parcel constructor reads them back in that same
 * order and copies the array into a new list. A null or empty array on read leaves the list null,
 * and a failure during reading is logged, leaving whatever was read so far.
 */
package com.zendarel.bussiness.bootscreenad;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUBootScreenAdDataRef;
import com.zendarel.utils.CatchLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * bootscreen ad数据. 保存BootScreenData
 */
public class BootScreenData extends MIGUBootScreenAdDataRef {

	public List<MIGUBootScreenAdDataItemRef> bootScreenAdDataItems;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public List<MIGUBootScreenAdDataItemRef> getBootScreenAdDataItems() {
		// The field is returned as is, so an empty list is returned unchanged.
		if (bootScreenAdDataItems != null) {
			return bootScreenAdDataItems;
		}

		return null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The item array is always written (null when the list has no entries), followed by a string.
		int length = 0;
		if (bootScreenAdDataItems != null && bootScreenAdDataItems.size() > 0) {
			length = bootScreenAdDataItems.size();
			MIGUBootScreenAdDataItemRef[] items = new MIGUBootScreenAdDataItemRef[length];
			for (int i = 0; i < length; i++) {
				items[i] = bootScreenAdDataItems.get(i);
			}
			dest.writeParcelableArray(items, flags);
		} else {
			dest.writeParcelableArray(null, flags);
		}
		// This string slot keeps the layout aligned with the readString in the Parcel constructor.
		dest.writeString(null);
	}

	public static final Parcelable.Creator<BootScreenData> CREATOR = new Parcelable.Creator<BootScreenData>() {
		public BootScreenData createFromParcel(Parcel source) {
			return new BootScreenData(source);
		}

		public BootScreenData[] newArray(int size) {
			return new BootScreenData[size];
		}
	};

	public BootScreenData() {
		super();
	}

	public BootScreenData(Parcel in) {
		try {
			Parcelable[] parcelable = in.readParcelableArray(MIGUBootScreenAdDataItemRef.class.getClassLoader());
			// Must follow the array read so the string written after the array is consumed in
			// order.
			in.readString();
			if (parcelable != null && parcelable.length > 0) {
				// The list is always null on a fresh object, so a new list is created here.
				if (null == bootScreenAdDataItems) {
					bootScreenAdDataItems = new ArrayList<MIGUBootScreenAdDataItemRef>();
					bootScreenAdDataItems.clear();
				}

				MIGUBootScreenAdDataItemRef[] items = new MIGUBootScreenAdDataItemRef[parcelable.length];
				// Arrays.copyOf builds a correctly typed array; an element that is not an item ref
				// throws ArrayStoreException, which the catch below logs.
				items = Arrays.copyOf(parcelable, parcelable.length, MIGUBootScreenAdDataItemRef[].class);

				int len = items.length;
				for (int i = 0; i < len; i++) {
					bootScreenAdDataItems.add(items[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			CatchLog.sendLog(1, e.getMessage(), null);
		}
	}
}

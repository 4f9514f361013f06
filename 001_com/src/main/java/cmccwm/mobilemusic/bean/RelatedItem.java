package cmccwm.mobilemusic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A resource related to a song (its MV, colour ring or ring), by its resource type.
 */
public class RelatedItem implements Serializable, Parcelable {
    public String resourceType;

    public RelatedItem() {
    }

    protected RelatedItem(Parcel in) {
        resourceType = in.readString();
    }

    public static final Creator<RelatedItem> CREATOR = new Creator<RelatedItem>() {
        @Override
        public RelatedItem createFromParcel(Parcel in) {
            return new RelatedItem(in);
        }

        @Override
        public RelatedItem[] newArray(int size) {
            return new RelatedItem[size];
        }
    };

    public String getResourceType() {
        return resourceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceType);
    }
}

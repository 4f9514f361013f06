/*
 * Name and value string pair that Android can pass through a Parcel; CREATOR rebuilds instances
 * from a Parcel, and writeObject copies the fields from another instance.
 */
package com.cmic.filedownloader.been;

import android.os.Parcel;
import android.os.Parcelable;

import com.cmic.common.proguard.AvoidProguard;

public class PluginExtras implements android.os.Parcelable, AvoidProguard {
    public String name, value;


    public static final Parcelable.Creator<PluginExtras> CREATOR = new Parcelable.Creator<PluginExtras>() {
        @Override
        public PluginExtras[] newArray(int size) {
            return newPluginExtrasArray(size);
        }

        @Override
        public PluginExtras createFromParcel(Parcel source) {
            return createPluginExtras(source);
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes name and then value. createPluginExtras reads them back in the same order, so
     * changing one order without the other swaps the two fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }


    /**
     * Does nothing for null or for an object of another type.
     */
    public void writeObject(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof PluginExtras) {
            PluginExtras pe = (PluginExtras) object;
            this.name = pe.name;
            this.value = pe.value;
        }

    }

    private static PluginExtras createPluginExtras(Parcel source) {
        PluginExtras pe = new PluginExtras();
        pe.name = source.readString();
        pe.value = source.readString();
        return pe;
    }

    private static PluginExtras[] newPluginExtrasArray(int size) {
        return new PluginExtras[size];
    }
}

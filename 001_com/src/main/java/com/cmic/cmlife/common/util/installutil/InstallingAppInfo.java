/*
 * Parcelable value holding the package name, version code and APK path of one pending install,
 * built through newInstance. Equality and hash both use the package name joined directly with the
 * version code, so the APK path affects neither; for example com.a with version 5 gives the key
 * "com.a5".
 */
package com.cmic.cmlife.common.util.installutil;

import android.os.Parcel;
import android.os.Parcelable;

import com.cmic.common.proguard.AvoidProguard;

public final class InstallingAppInfo implements Parcelable, AvoidProguard {

    private String packageName;

    private String apkPath;

    private int versionCode;

    /**
     * Cached hash where zero means not yet computed, so a key that truly hashes to zero is
     * recomputed on every call.
     */
    private int hash=0;

    public static InstallingAppInfo newInstance(String pkgName, int vcode, String apkPath) {
        InstallingAppInfo installAppInfo = new InstallingAppInfo();
        installAppInfo.packageName = pkgName;
        installAppInfo.versionCode = vcode;
        installAppInfo.apkPath = apkPath;
        return installAppInfo;
    }

    public InstallingAppInfo() {}

    public String getApkPath() {
        return apkPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof InstallingAppInfo) {
            InstallingAppInfo other = (InstallingAppInfo)obj;
            String key = packageName + versionCode;
            String otherKey = other.getPackageName() + other.getVersionCode();
            return key.equals(otherKey);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            String key = packageName + versionCode;
            hash = key.hashCode();
        }
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here (hash, package name, version code, path) must match the reads in
        // the Parcel constructor exactly.
        dest.writeInt(hash);
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(apkPath);
    }

    /**
     * Restores the cached hash as written, so a copy of an object whose hashCode was never called
     * recomputes it lazily.
     */
    protected InstallingAppInfo(Parcel in) {
        hash = in.readInt();
        packageName = in.readString();
        versionCode = in.readInt();
        apkPath = in.readString();
    }

    public static final Creator<InstallingAppInfo> CREATOR = new Creator<InstallingAppInfo>() {
        @Override
        public InstallingAppInfo createFromParcel(Parcel source) {
            return new InstallingAppInfo(source);
        }

        @Override
        public InstallingAppInfo[] newArray(int size) {
            return new InstallingAppInfo[size];
        }
    };
}

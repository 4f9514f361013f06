/*
 * Mutable description of one local media item (path, size, timing, selection and section state)
 * that can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair that must write and read the same fields in the same order with matching
 * types, and CREATOR rebuilds instances through that constructor. Nullable Date fields travel as
 * long millisecond values, with -1 meaning null. Of the constructors, only the eight-argument one
 * fills createDate, converting the given createTime from seconds to milliseconds.
 */
package com.chinamobile.mcloud.sdk.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

/** 相册媒体类 */
public class LocalMedia implements Parcelable {

    private String path;//照片的路径

    private String cutPath;//裁剪的路径

    private String compressPath;//压缩的路径

    private long duration;//时长

    /**
     * This is a long, parcelled with writeLong, and it is set only by setSize or the
     * eight-argument constructor.
     */
    private long size; //资源大小

    private boolean isChecked;//是否被选中

    private boolean isCut;//是否被裁剪

    private boolean compressed;//是否压缩过

    /**
     * Unlike the other fields this one is public, so it can be written directly as well as through
     * setPosition.
     */
    public int position;//角标

    private int num;//选择图片的数量

    private int mimeType;//资源类型

    private String pictureType;//图片类型

    private int width;//宽

    private int height;//高

    private long createTime;//创建时间

    private String musicName;//音频的名字

    private boolean isSection;//是否显示段落时间戳

    private Date createDate;//创建时间的日期对象

    private String sectionTxt;//段落文本

    /**
     * It is not written by writeToParcel, so it comes back as 0 on an item rebuilt from a Parcel.
     */
    private int imageNum;

    private Date startSectionDate;

    private Date endSectionDate;

    public static final String ADD_PIC = "add_pic";

    private boolean addition = false;//是否是添加按钮

    private String contentDesc;

    public String getCompressPath() {
        return compressPath;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCutPath() {
        return cutPath;
    }

    public long getDuration() {
        return duration;
    }

    public Date getEndSectionDate() {
        return endSectionDate;
    }

    public int getHeight() {
        return height;
    }

    public int getImageNum() {
        return imageNum;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getMusicName() {
        return musicName;
    }

    public int getNum() {
        return num;
    }

    public String getPath() {
        return path;
    }

    /**
     * Lazily defaults a null or empty type to image/jpeg and stores it, so calling the getter
     * changes the object. writeToParcel reads the field directly, so an object whose getter was
     * never called parcels a null or empty type as it is.
     */
    public String getPictureType() {
        if (TextUtils.isEmpty(pictureType)) {
            this.pictureType = "image/jpeg";
        }
        return pictureType;
    }

    public int getPosition() {
        return position;
    }

    public String getSectionTxt() {
        return sectionTxt;
    }

    public long getSize() {
        return size;
    }

    public Date getStartSectionDate() {
        return startSectionDate;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAddition() {
        return addition;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return isCut;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setAddition(boolean addition) {
        this.addition = addition;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndSectionDate(Date endSectionDate) {
        this.endSectionDate = endSectionDate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public void setSectionTxt(String sectionTxt) {
        this.sectionTxt = sectionTxt;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStartSectionDate(Date startSectionDate) {
        this.startSectionDate = startSectionDate;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 返回对象属性值的字符串
     */
    @Override
    public String toString() {
        // Includes only the path and the time fields; sizes, flags and types are left out.
        return "path：" + path + "--createTime：" + createTime + "--createDate：" + createDate + "--startSectionDate：" + startSectionDate + "--endSectionDate：" + endSectionDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: the Parcel constructor reads in exactly this
        // order, so a field added to one must be added at the same place in the other.
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeString(musicName);
        dest.writeString(cutPath);
        dest.writeLong(duration);
        dest.writeLong(createTime);
        // A null date is written as -1, so a real date of -1 ms would read back as null.
        dest.writeLong(createDate == null ? -1 : createDate.getTime());
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCut ? (byte) 1 : (byte) 0);
        dest.writeInt(position);
        dest.writeInt(num);
        dest.writeInt(mimeType);
        dest.writeString(pictureType);
        dest.writeByte(this.compressed ? (byte) 1 : (byte) 0);
        dest.writeInt(width);
        dest.writeInt(height);
        // isSection is written as an int while the other booleans are bytes; the reader uses
        // readInt to match, and mixing these up would shift every later field.
        dest.writeInt(isSection ? 1 : 0);
        dest.writeString(sectionTxt);
        dest.writeLong(startSectionDate == null ? -1 : startSectionDate.getTime());
        dest.writeLong(endSectionDate == null ? -1 : endSectionDate.getTime());
        dest.writeByte(this.addition ? (byte) 1 : (byte) 0);
        dest.writeString(contentDesc);
        dest.writeLong(size);
    }


    /**
     * Parcelable requires this field; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public LocalMedia() {
    }

    /**
     * createDate stays null here, as in the other short constructors, and createTime stays 0.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
    }


    /**
     * createTime arrives in seconds and is stored in milliseconds, so 12 becomes 12000, and
     * createDate is built from the converted value.
     */
    public LocalMedia(String path, long duration, long createTime, int mimeType, String pictureType, int width, int height, long size) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
        this.createTime = createTime * 1000;
        this.createDate = new Date(this.createTime);
        this.size = size;
    }

    /**
     * This constructor sets selection state and position but not pictureType, which the getter
     * later reports as image/jpeg.
     */
    public LocalMedia(String path, long duration, boolean isChecked, int position, int num, int mimeType) {
        this.path = path;
        this.duration = duration;
        this.isChecked = isChecked;
        this.position = position;
        this.num = num;
        this.mimeType = mimeType;
    }


    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        musicName = in.readString();
        cutPath = in.readString();
        duration = in.readLong();
        createTime = in.readLong();
        long tmpCreateDate = in.readLong();
        // Reverses the -1 sentinel written for a null createDate.
        createDate = tmpCreateDate == -1 ? null : new Date(tmpCreateDate);
        isChecked = in.readByte() != 0;
        isCut = in.readByte() != 0;
        position = in.readInt();
        num = in.readInt();
        mimeType = in.readInt();
        pictureType = in.readString();
        compressed = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        // Only an exact 1 counts as true, matching the 1 or 0 that writeToParcel writes.
        isSection = in.readInt() == 1;
        // This goes through the setter, which only assigns the field.
        setSectionTxt(in.readString());
        long tmpStartSectionDate = in.readLong();
        startSectionDate = tmpStartSectionDate == -1 ? null : new Date(tmpStartSectionDate);
        long tmpEndSectionDate = in.readLong();
        endSectionDate = tmpEndSectionDate == -1 ? null : new Date(tmpEndSectionDate);
        addition = in.readByte() != 0;
        contentDesc = in.readString();
        // size is read last because it was written last, so any new field must be appended after
        // it on both the write and read sides.
        size = in.readLong();
    }
}

/*
 * Describes one picture or video by its path, times, a type flag and extra file paths, and orders
 * items newest first by creation time.
 */
package com.obvalin.rongfly.ui.select.picker.bean;

import java.io.Serializable;
import java.util.Comparator;

public class ImageItem implements Serializable {

    public String path;       //图片的路径
    public long   createTime; //图片的创建时间
    public int time;

    public String duration; //多媒体时长
    public int type = 0; //多媒体类型，0为图片

    public String thumbnailPath; //多媒体缩略图路径
    public String tempPath; //临时文件路径

    @Override
    public boolean equals(Object o) {
        ImageItem item = (ImageItem) o;
        return path.equalsIgnoreCase(item.path);
    }

    @Override
    public int hashCode() {
        // Every item gets the same hash, so hashed collections decide membership through equals,
        // which compares paths ignoring case.
        return 1;
    }

    /**
     * 按创建时间倒序排列
     */
    public static class CreateTimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareCreateTime((ImageItem) lhs, (ImageItem) rhs);
        }

        public int compareCreateTime(ImageItem left, ImageItem right) {
            long leftTime = left.createTime;
            long rightTime = right.createTime;
            // Example: times 200 and 100 give -1, so the item created at 200 sorts first; equal
            // times give 0.
            return leftTime > rightTime ? -1 : (leftTime == rightTime ? 0 : 1);
        }
    }


}

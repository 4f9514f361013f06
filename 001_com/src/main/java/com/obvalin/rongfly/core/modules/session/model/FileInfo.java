/*
 * Value object for one entry in a file listing, holding the path, name, folder-or-file kind, size
 * and creation time. Equality and hashing follow filePath only. Two comparators sort lists of
 * entries: one puts the newest first by creation time, and the other puts folders first and then
 * orders by lower-cased name.
 */
package com.obvalin.rongfly.core.modules.session.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * FileInfo : 文件中的内容 ，包含文件名 ，文件路径等等。
 */
public class FileInfo implements Serializable {
    private String filePath;
    private String fileName;
    private int fileType;

    private long size;
    private long createTime;

    /**
     * 文件的类型 0:文件夹 | 1:文件
     **/
    public FileInfo(String filePath, String fileName, boolean isDir, long size, long createTime) {
        this.fileName = fileName;
        this.filePath = filePath;
        // Folders become 0 and files become 1, and both comparators rely on these two values.
        this.fileType = isDir ? 0 : 1;
        this.size = size;
        this.createTime = createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileInfo)) return false;
        FileInfo fileInfo = (FileInfo) o;
        // Only the path counts, so entries with the same path but a different name or size are
        // equal. The other entry's path must be non-null.
        return fileInfo.getFilePath().equals(filePath);

    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    /**
     * 按照创建时间对文件夹进行排序
     */
    public static class FileComparator implements Comparator<FileInfo> {

        @Override
        public int compare(FileInfo info1, FileInfo info2) {
            // Sorts by createTime in descending order without subtraction, so large long values
            // cannot overflow. For example, 200 compared with 100 gives -1, which puts the 200
            // entry first.
            return info1.createTime > info2.createTime ? -1 : (info1.createTime < info2.createTime ? 1 : 0);
        }
    }

    /**
     * 按文件名对文件夹进行排序
     */
    public static class FileCompare implements Comparator<FileInfo> {

        @Override
        public int compare(FileInfo file, FileInfo newFile) {
            int ret = 1;
            // Both names must be non-null. Lower-casing uses the default locale, so "Notes" and
            // "notes" compare as equal.
            String fileName1 = file.getFileName().toLowerCase();
            String fileName2 = newFile.getFileName().toLowerCase();
            if (file.getFileType() == 0 && newFile.getFileType() == 0) {
                ret = fileName1.equals(fileName2) ? 0 : fileName1.compareTo(fileName2);
            } else if (file.getFileType() == 0 && newFile.getFileType() == 1) {
                ret = -1;
            } else if (file.getFileType() == 1 && newFile.getFileType() == 0) {
                ret = 1;
            } else {
                // Reached for two files, and also whenever either type is outside 0 and 1, since
                // setFileType accepts any int. For example, "b.txt" compared with "a.txt" returns
                // a positive value, so a.txt sorts first.
                ret = fileName1.compareTo(fileName2);
            }
            return ret;
        }
    }

}

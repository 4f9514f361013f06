/*
 * Reads the device's external media store and turns its rows into bean lists for the UI. It covers
 * documents and archives, images grouped by folder and then by day, music, and videos grouped by
 * folder and then by day. Each method runs a ContentResolver query, walks the cursor, and closes
 * the cursor in a finally block. A null cursor shows a toast and returns null, while an exception
 * ends the walk and keeps the rows built so far. The folder methods first pick one row per
 * directory or bucket. They then call a per-folder method that runs a second query and groups that
 * folder's rows into day buckets. The per-folder method returns null when it finds nothing, and
 * the folder is then dropped.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.MusicBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureFolderBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoFolderBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoInfoBean;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 手机媒体数据
 */
public class MediaUtil {

    /**
     * 遍历本地磁盘的指定类型文件（文档）
     *
     * @param context
     * @return
     */
    public static List<FileBean> getFilesByMime(Context context) {
        // A null context gives null rather than an empty list, so callers must check for both.
        if (context == null) {
            return null;
        }
        //需要查询的文件类型
        String[] mimeType = new String[]{
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/pdf",
                "application/zip",
                "application/x-rar-compressed",
                "application/vnd.android.package-archive",
        };
        // The selection has ten "?" placeholders, one for each entry of mimeType in the same
        // order, so adding a type means adding both a placeholder and an array entry. Rows come
        // back newest-modified first.
        Cursor c = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"), null,
                MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? or "
                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ",
                mimeType, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        // A null cursor shows a toast and returns null. A query that ran but matched nothing
        // returns an empty list instead.
        if (c == null) {
            CloudSdkToast.makeText().setText("\u6ca1\u6709\u53d1\u73b0\u6587\u4ef6").show();
            return null;
        }
        List<FileBean> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                // Rows with no stored path are skipped before any other column is read.
                String path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                if (path == null) {
                    continue;
                }
                long size = c.getLong(c.getColumnIndex(MediaStore.MediaColumns.SIZE));
                String lowerPath = path.toLowerCase();
                // This is a second filter on top of the MIME match: the size must be positive and
                // the lower-cased path must end in one of the ten extensions. For example
                // "/sdcard/Report.PDF" becomes "/sdcard/report.pdf" and passes, while a zero-byte
                // file or one with another extension is dropped.
                if (size > 0 && (lowerPath.endsWith(".doc")
                        || lowerPath.endsWith(".docx")
                        || lowerPath.endsWith(".xls")
                        || lowerPath.endsWith(".xlsx")
                        || lowerPath.endsWith(".ppt")
                        || lowerPath.endsWith(".pptx")
                        || lowerPath.endsWith(".pdf")
                        || lowerPath.endsWith(".zip")
                        || lowerPath.endsWith(".rar")
                        || lowerPath.endsWith(".apk"))) {
                    long date = c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
                    date = DateUtil.getStandardMillis(date);
                    // The display name is the text after the last "/". A path with no slash gives
                    // lastIndexOf -1, so the whole path becomes the name.
                    list.add(new FileBean(path, path.substring(path.lastIndexOf("/") + 1), size, date));
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan. The rows collected so far are still returned.
            e.printStackTrace();
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 遍历本地磁盘图片文件夹和图片信息（按文件夹分组）
     *
     * @param context 上下文
     * @return
     */
    public static List<PictureFolderBean> getImageFolderList(Context context) {
        // Builds one PictureFolderBean per image bucket. Each folder's date groups come from
        // getImagesById, so a scan runs one extra query per bucket.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,

        };
        List< PictureFolderBean > folderList = new ArrayList<>();
        // Holds the bucket ids already turned into folders. A linear contains() check on it stops
        // a second folder being made for the same bucket.
        List<String> bucketIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows with size>0 are read, and only the first row of each bucket_id makes a folder.
            cursor = context.getApplicationContext().getContentResolver().query( uri,
                    projection, MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_MODIFIED+" desc");
            if (cursor != null) {
                // The cursor is deactivated and then requeried, so it is read only after the query
                // has been run again.
                cursor.deactivate();
                cursor.requery();
            }
            // Inside this do-while, continue jumps to the while condition, so skipped rows still
            // advance the cursor.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    PictureFolderBean folder = new PictureFolderBean();
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // Strips the file name to leave the folder path. A path with no "/" throws
                    // here, and the catch ends the scan with the folders built so far.
                    path = path.substring(0, path.lastIndexOf("/"));
                    String imgName = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    String bucketId = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    if (bucketIds.contains(bucketId)) {
                        continue;
                    }
                    bucketIds.add(bucketId);
                    folder.path = path;
                    folder.name = imgName;
                    folder.list = getImagesById(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketId);
                    // The folder count is the sum of every day group's size. For example, groups
                    // of 3 and 2 images give 5.
                    int count = 0;
                    for (PictureBean bean : folder.list) {
                        count += bean.list != null ? bean.list.size() : 0;
                    }
                    folder.count = count;
                    folderList.add(folder);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folderList;
    }

    /**
     * 遍历本地磁盘图片文件夹和图片信息
     *
     * @param context 上下文
     * @return
     */
    public static List<PictureFolderBean> getImageFolders(Context context) {
        if (context == null) {
            return null;
        }
        // No sort direction is given, so rows come oldest-added first. For each directory, the
        // path stored in its bean therefore comes from its earliest-added matching row.
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ?",
                new String[]{"image/jpeg", "image/png", "image/gif", "image/bmp"},
                MediaStore.Images.Media.DATE_ADDED);
        if (c == null) {
            CloudSdkToast.makeText().setText("\u8bf7\u88c5\u5165SD\u5361\uff0c \u6216\u8005\u56fe\u5e93\u6ca1\u6709\u7167\u7247").show();
            return null;
        }
        List<PictureFolderBean> list = new ArrayList<>();
        try {
            // Directories already seen are tracked by absolute parent path, not by bucket id, so
            // only the first row of each directory builds a bean.
            List<String> mDirs = new ArrayList<>();
            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                if (mDirs.contains(dirPath)) {
                    continue;
                }
                // The directory is recorded before the list() check. If list() returns null, every
                // later row in that directory is skipped too.
                mDirs.add(dirPath);
                if (parentFile.list() == null) {
                    continue;
                }
                int bucketId = c.getInt(c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                // The image count comes from listing the directory on disk with this extension
                // filter, not from media store rows. It can therefore include files the store has
                // not indexed. For example, ".jpeg" and ".jpg" both pass.
                String[] list1 = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        name = name.toLowerCase();
                        return name.endsWith(".jpeg")
                                || name.endsWith(".jpg")
                                || name.endsWith(".png")
                                || name.endsWith(".gif")
                                || name.endsWith(".bmp");
                    }
                });
                int picSize = list1 == null ? 0 : list1.length;
                PictureFolderBean bean = new PictureFolderBean(
                        bucketId,
                        dirPath,
                        path,
                        parentFile.getName(),
                        picSize);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 遍历本地磁盘图片文件夹下所有图片<br/>
     *
     * @param context 上下文
     * @return
     */
    public static List<PictureFolderBean> getImages(Context context) {
        if (context == null) {
            return null;
        }
        // Rows come newest-added first. Each new parent directory seeds one bucket, which the
        // overload below fills.
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ?",
                new String[]{"image/jpeg", "image/png", "image/gif", "image/bmp"},
                MediaStore.Images.Media.DATE_ADDED + " desc");
        if (c == null) {
            CloudSdkToast.makeText().setText("\u8bf7\u88c5\u5165SD\u5361\uff0c \u6216\u8005\u56fe\u5e93\u6ca1\u6709\u7167\u7247").show();
            return null;
        }
        List<PictureFolderBean> list = new ArrayList<>();
        List<String> mDirs = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                String bucketName = c.getString(c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                int bucketId = c.getInt(c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                if (mDirs.contains(dirPath)) {
                    continue;
                }
                mDirs.add(dirPath);
                // The bucket is seeded with the row's bucket id, name and directory, a zero count
                // and no list. getImages(context, bucket) queries that bucket id and fills in the
                // count and the day groups.
                PictureFolderBean bucket = new PictureFolderBean();
                bucket.name = bucketName;
                bucket.id = bucketId;
                bucket.count = 0;
                bucket.path = dirPath;
                bucket.firstImgPath = "";
                bucket.list = null;
                bucket = getImages(context, bucket);
                // The overload returns null when its query fails or the bucket has no matching
                // images, and such folders are left out.
                if (bucket == null) {
                    continue;
                }
                list.add(bucket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return list;
    }


    /**
     * 遍历本地磁盘图片文件夹下所有图片<br/> 按日期分组
     *
     * @param context 上下文
     * @return
     */
    public static PictureFolderBean getImages(Context context, PictureFolderBean bucket) {

        // Queries the images whose BUCKET_ID equals bucket.id, newest-added first. It folds
        // consecutive rows into PictureBean day groups and writes the groups and the total row
        // count back into the bucket it was given.
        if (context == null) {
            return null;
        }
        Cursor c =  context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                "(" + MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ? or "
                        + MediaStore.Images.Media.MIME_TYPE + "= ?) and "
                        + MediaStore.Images.Media.BUCKET_ID + " = ?",

                new String[]{"image/jpeg", "image/png", "image/gif", "image/bmp", String.valueOf(bucket.id)},
                MediaStore.Images.Media.DATE_ADDED + " desc");
        if (c == null) {
            CloudSdkToast.makeText().setText("\u8bf7\u88c5\u5165SD\u5361\uff0c \u6216\u8005\u56fe\u5e93\u6ca1\u6709\u7167\u7247").show();
            return null;
        }
        int count = 0;
        // The starting window is the day after today: min is today's start plus 86400000 ms, and
        // max is the DateUtil end of today plus the same. A row added today or earlier falls
        // outside it, so the first row normally opens the first group.
        long date = DateUtil.getStartMillisOfDay(System.currentTimeMillis());
        long min = date + 86400000L;
        long max = DateUtil.getEndMillisOfDay(date) + 86400000L;
        List<PictureBean> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                String bucketName = c.getString(c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                int bucketId = c.getInt(c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                String title = c.getString(c.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                // DATE_ADDED is stored in seconds. Multiplying by 1000 gives milliseconds, so it
                // can be compared with the window.
                long currentDate = c.getLong(c.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000;
                PictureInfoBean info = new PictureInfoBean(id, bucketId, bucketName, title, path, currentDate);
                // A row inside the current window joins the last group. The lastIndex check avoids
                // indexing into an empty list.
                if (currentDate <= max && currentDate >= min) {
                    int lastIndex = list.size() - 1;
                    if (lastIndex >= 0) {
                        list.get(lastIndex).list.add(info);
                    }
                } else {
                    // A row outside the window opens a new group keyed by the row's own timestamp.
                    // The window is reset to the DateUtil bounds of that row's day, so later rows
                    // from the same day join it.
                    date = currentDate;
                    min = DateUtil.getStartMillisOfDay(date);
                    max = DateUtil.getEndMillisOfDay(min);
                    List<PictureInfoBean> temp = new ArrayList<>();
                    temp.add(info);
                    PictureBean pictureBean = new PictureBean(date, temp);
                    list.add(pictureBean);
                }
                // The count includes every row read, whichever branch it took.
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        // With no rows, the bucket is left unchanged and null is returned, which makes the caller
        // drop the folder.
        if (list.isEmpty()) {
            return null;
        }
        // The bucket passed in is changed in place and returned, so the caller's object holds the
        // results.
        bucket.count = count;
        bucket.list = list;
        return bucket;
    }

    /**
     * 遍历本地磁盘图片文件夹下所有图片<br/> 按日期分组 <br/>
     *
     * @param uri      图片地址
     * @param bucketId 图片文件夹id
     * @return
     */
    public static List<PictureBean> getImagesById(Context context, Uri uri, String bucketId) {
        // Holds the day groups for one bucket. It stays empty if the query fails or matches
        // nothing.
        List<PictureBean> list = new ArrayList<>();
        String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        };
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Images.ImageColumns.BUCKET_ID).append("=").append(bucketId);
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, IMAGE_PROJECTION, where.toString(), null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (c != null) {
                c.deactivate();
                c.requery();
            }
            // The grouping rule matches the getImages overload, except that it groups on
            // DATE_MODIFIED. The rows are sorted on that same column, so images from the same day
            // arrive together.
            if (c != null && c.moveToFirst()) {
                long date = DateUtil.getStartMillisOfDay(System.currentTimeMillis());
                long min = date + 86400000L;
                long max = DateUtil.getEndMillisOfDay(date) + 86400000L;
                do {
                    PictureInfoBean info = new PictureInfoBean();
                    info.path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    info.name = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    info.size = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    // DATE_MODIFIED is in seconds, and multiplying by 1000 turns it into
                    // milliseconds for the window comparison.
                    info.date = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)) * 1000;
                    if (info.date <= max && info.date >= min) {
                        int lastIndex = list.size() - 1;
                        if (lastIndex >= 0) {
                            list.get(lastIndex).list.add(info);
                        }
                    } else {
                        // The new window starts at the start of the row's day. The group itself is
                        // keyed by the row's exact timestamp, not by that day start.
                        date = DateUtil.getStartMillisOfDay(info.date);
                        min = date;
                        max = DateUtil.getEndMillisOfDay(date);
                        List<PictureInfoBean> temp = new ArrayList<>();
                        temp.add(info);
                        PictureBean pictureBean = new PictureBean(info.date, temp);
                        list.add(pictureBean);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 获取本地音乐列表
     *
     * @param context 上下文
     * @return
     */
    public static List<MusicBean> getMusics(Context context) {
        if (context == null) {
            return null;
        }
        // No selection is given, so every audio row is read, oldest-added first.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Audio.Media.DATE_ADDED);
        if (cursor == null) {
            CloudSdkToast.makeText().setText("\u8bf7\u88c5\u5165SD\u5361\uff0c \u6216\u8005\u6ca1\u6709\u97f3\u9891").show();
            return null;
        }
        // The list is created inside the try before any cursor read. Once a cursor exists, the
        // method returns a non-null list, even if a later row throws.
        List<MusicBean> musicList = null;
        try {
            musicList = new ArrayList<>();
            while (cursor.moveToNext()) {
                String songPath = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.Media.DATA));
                // Rows whose path fails FileUtil.isFileExist are skipped, so entries whose file is
                // gone from disk never reach the list.
                if (FileUtil.isFileExist(songPath)) {
                    String songName = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.DISPLAY_NAME));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.ALBUM));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.ARTIST));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.SIZE));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.DURATION));
                    long date = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.DATE_ADDED));
                    date = DateUtil.getStandardMillis(date);
                    MusicBean musicBean = new MusicBean(songName, songPath, album, artist, size, duration, date);
                    musicList.add(musicBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return musicList;
    }


    /**
     * 遍历本地磁盘视频文件夹和视频信息<br/>
     *
     * @param context 上下文
     * @return
     */
    public static List<VideoFolderBean> getVideos(Context context) {
        if (context == null) {
            return null;
        }
        // All video rows are read, newest-added first. Only the first row of each parent directory
        // is used, to find that folder's bucket id.
        Cursor c = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Video.Media.DATE_ADDED + " desc");
        if (c == null) {
            CloudSdkToast.makeText().setText("\u8bf7\u88c5\u5165SD\u5361\uff0c \u6216\u8005\u89c6\u9891\u5e93\u6ca1\u6709\u89c6\u9891").show();
            return null;
        }
        List<VideoFolderBean> list = new ArrayList<>();
        try {
            List<String> mDirs = new ArrayList<>();
            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                if (mDirs.contains(dirPath)) {
                    continue;
                }
                mDirs.add(dirPath);
                // This bucket id decides which videos the overload queries for this folder.
                int bucketId = c.getInt(c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                int id = c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String name = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String resolution = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long duration = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                long date = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                // The folder starts with zero counts and empty cover fields. getVideos(context,
                // folderBean) fills them from the folder's newest-modified video.
                VideoFolderBean folderBean = new VideoFolderBean(
                        bucketId,
                        dirPath,
                        parentFile.getName(),
                        0,
                        "",
                        "",
                        "",
                        0L,
                        0L,
                        0L,
                        0);
                // A null result, from a failed query or a bucket with no rows, drops the folder.
                folderBean = getVideos(context, folderBean);
                if (folderBean == null) {
                    continue;
                }
                list.add(folderBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 遍历本地磁盘视频文件夹下所有视频<br/>
     *
     * @param context 上下文
     * @return
     */
    public static VideoFolderBean getVideos(Context context, VideoFolderBean folderBean) {

        // Queries the videos in folderBean.id newest-modified first and groups them into VideoBean
        // day groups. It fills in the folder's cover fields, group list and count.
        if (context == null) {
            return null;
        }
        if (folderBean == null) {
            return null;
        }
        // tempFolder is the same object as folderBean, so every assignment below changes the
        // caller's instance.
        VideoFolderBean tempFolder = folderBean;
        Cursor c = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{String.valueOf(folderBean.id)},
                MediaStore.Video.Media.DATE_MODIFIED + " desc");
        if (c == null) {
            CloudSdkToast.makeText().setText("\u8bf7\u88c5\u5165SD\u5361\uff0c \u6216\u8005\u89c6\u9891\u5e93\u6ca1\u6709\u89c6\u9891").show();
            return null;
        }
        List<VideoBean> list = new ArrayList<>();
        int size = 0;
        try {
            long date = DateUtil.getStartMillisOfDay(System.currentTimeMillis());
            // As in the image overloads, the first window is the day after today, so the first row
            // normally opens a new group.
            long min = date + 86400000L;
            long max = DateUtil.getEndMillisOfDay(date) + 86400000L;
            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                int id = c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String name = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String resolution = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long size1 = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long duration = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // 秒转毫秒：1547363369 -> 1547363369000
                long date1 = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000;
                VideoInfoBean videoInfo = new VideoInfoBean(path, name, resolution, id, size1, duration, date1);
                // Only consecutive rows merge. Rows arrive in DATE_MODIFIED order and are grouped
                // on DATE_MODIFIED, so videos modified on the same day are adjacent.
                if (date1 <= max && date1 >= min) {
                    int lastIndex = list.size() - 1;
                    if (lastIndex >= 0) {
                        list.get(lastIndex).list.add(videoInfo);
                    }
                } else {
                    date = DateUtil.getStartMillisOfDay(date1);
                    min = date;
                    max = DateUtil.getEndMillisOfDay(date);
                    List<VideoInfoBean> temp = new ArrayList<>();
                    temp.add(videoInfo);
                    VideoBean bean = new VideoBean(date1, temp);
                    list.add(bean);
                }
                // Every row is counted, including rows merged into an existing group.
                size++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        // With no rows, null is returned and the folder keeps its empty cover fields.
        if (list.isEmpty()) {
            return null;
        }
        // The first group's first entry is the newest-modified video, and it supplies the folder's
        // cover fields.
        VideoBean videoBean = list.get(0);
        if (videoBean.list != null && !videoBean.list.isEmpty()) {
            VideoInfoBean info = videoBean.list.get(0);
            tempFolder.firstVideoDate = info.date;
            tempFolder.firstVideoDuration = info.duration;
            tempFolder.firstVideoId = info.id;
            tempFolder.firstVideoName = info.name;
            tempFolder.firstVideoPath = info.path;
            tempFolder.firstVideoResolution = info.resolution;
            tempFolder.firstVideoSize = info.size;
        }
        tempFolder.videoBeanList = list;
        tempFolder.count = size;
        return tempFolder;
    }
}

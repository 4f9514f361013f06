package com.chinamobile.mcloud.sdk.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.common.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** File names, types, icons and opening a local file with another app. */
public class CloudSdkFileUtil {
    /** Picture and video suffixes (lower case) to their MIME types. */
    public static final Map<String, String> FILE_PHOTO_VIDEO_EXTEND_TYPE = new HashMap<>();
    /** Music suffixes (lower case) to their MIME types. */
    public static final Map<String, String> FILE_MUSIC_EXTEND_TYPE = new HashMap<>();
    /** Document suffixes to the icon that a list shows for them. */
    private static final Map<String, Integer> SUPPORT_FILE_MAPPING = new HashMap<>();

    static {
        for (String s : new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"}) {
            FILE_PHOTO_VIDEO_EXTEND_TYPE.put(s, "image/" + ("jpg".equals(s) ? "jpeg" : s));
        }
        for (String s : new String[]{"mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "rmvb"}) {
            FILE_PHOTO_VIDEO_EXTEND_TYPE.put(s, "video/" + s);
        }
        for (String s : new String[]{"mp3", "wav", "aac", "amr", "flac", "ogg", "m4a", "wma"}) {
            FILE_MUSIC_EXTEND_TYPE.put(s, "audio/" + s);
        }
        for (String s : new String[]{"doc", "docx", "txt", "wps"}) {
            SUPPORT_FILE_MAPPING.put(s, R.mipmap.file_list_type_docfiletype);
        }
        for (String s : new String[]{"xls", "xlsx", "et"}) {
            SUPPORT_FILE_MAPPING.put(s, R.mipmap.file_list_type_xlsxfiletype);
        }
        for (String s : new String[]{"ppt", "pptx", "dps"}) {
            SUPPORT_FILE_MAPPING.put(s, R.mipmap.file_list_type_pptx);
        }
        SUPPORT_FILE_MAPPING.put("pdf", R.mipmap.file_list_type_pdffiletype);
        for (String s : new String[]{"zip", "rar", "7z", "tar", "gz"}) {
            SUPPORT_FILE_MAPPING.put(s, R.mipmap.file_list_type_zip_filetype);
        }
        SUPPORT_FILE_MAPPING.put("apk", R.mipmap.file_list_type_apkfiletype);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Suffix (lower case) to icon, for the suffixes that have one of their own. */
    public static Map<String, Integer> getSupportFileMapping() {
        return SUPPORT_FILE_MAPPING;
    }

    /** The icon of a file with this suffix; other files get the generic one. */
    public static int getIconBySuffix(String suffix) {
        Integer icon = suffix == null ? null : SUPPORT_FILE_MAPPING.get(suffix.toLowerCase(Locale.ROOT));
        return icon == null ? R.mipmap.file_list_type_otherfiletype : icon;
    }

    /** The suffix of a path after its last dot, in lower case; "" when there is none. */
    public static String getFileExtends(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The MIME type of a path by its suffix; null when the suffix tells none. */
    public static String getFileMIME(String path) {
        String ext = getFileExtends(path);
        if (ext.isEmpty()) {
            return null;
        }
        if (FILE_PHOTO_VIDEO_EXTEND_TYPE.containsKey(ext)) {
            return FILE_PHOTO_VIDEO_EXTEND_TYPE.get(ext);
        }
        if (FILE_MUSIC_EXTEND_TYPE.containsKey(ext)) {
            return FILE_MUSIC_EXTEND_TYPE.get(ext);
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /**
     * Asks for the storage permission, then opens the file with an app that views its type; a
     * refusal or no such app is told with a toast.
     */
    public static void checkPermissionAndJumpToPage(final String filePath, final String mime, final Activity activity) {
        CloudPermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new CloudPermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(Uri.fromFile(new File(filePath)), mime);
                        try {
                            activity.startActivity(intent);
                        } catch (RuntimeException e) {
                            // no app for the type, or the system refuses to hand a file: URI on
                            Toast.makeText(activity, R.string.cloud_transfer_no_relate_software, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        Toast.makeText(activity, R.string.please_authorize_read_and_write_phone_storage_permissions, Toast.LENGTH_SHORT).show();
                    }
                }).request();
    }
}

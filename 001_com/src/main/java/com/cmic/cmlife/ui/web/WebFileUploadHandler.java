/*
 * Bridges web page file inputs to the system content picker and returns the picked file to the
 * page. Each of the three public entry points stores its own kind of callback: a single Uri, a
 * String array of paths, or a Uri array. They then open an ACTION_GET_CONTENT picker filtered by
 * the first accepted MIME type. When the host activity passes the picker result to
 * onActivityResult, the result goes to the first stored callback in a fixed order. For the path
 * callback, the content Uri is first resolved to a file path through the document, media and
 * downloads providers.
 */
package com.cmic.cmlife.ui.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.cmic.cmlife.common.config2.AppConfig;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.java.ReflectUtil;

/**
 * 用于Web中调用系统文件选择器功能支持<br>
 */

public class WebFileUploadHandler {
    private Activity activity;
    /**
     * Receives the raw picked Uri; onActivityResult checks it first.
     */
    private ValueCallback<Uri> uriCallback;
    /**
     * Receives an absolute file path resolved from the picked Uri; onActivityResult checks it
     * second.
     */
    private ValueCallback<String[]> stringArrayCallback;
    /**
     * Receives the picked Uri wrapped in a one-element array; onActivityResult checks it last.
     */
    private ValueCallback<Uri[]> uriArrayCallback;
    /**
     * Set to true at the end of every onActivityResult call that is not swallowed by the
     * activityNotFound check.
     */
    private boolean resultReceived = false;
    private boolean activityNotFound = false;

    /**
     * 构造函数，参数为跟该对象同生命周期的activity
     */
    public WebFileUploadHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 文件选择结果是否已收到
     *
     * @return true-是的，文件已选择
     */
    public boolean isResultReceived() {
        return resultReceived;
    }

    public void openFileChooser(ValueCallback<String[]> uploadMsg, String acceptType, boolean capture) {
        // Returns at once while a String-array callback is already held, so a second request
        // cannot replace the first.
        if (stringArrayCallback != null) {
            return;
        }
        stringArrayCallback = uploadMsg;
        // Passes a null Uri callback, so uriCallback stays null and the result reaches
        // stringArrayCallback.
        openFileChooserWithType(null, acceptType, "");
    }

    public void openFileChooserWithParams(ValueCallback<Uri[]> filePathCallback, Object fileChooserParams, String[] mimeTypes) {
        if (uriArrayCallback != null) {
            return;
        }
        uriArrayCallback = filePathCallback;
        String acceptType = null;
        //fileChooserParams目前未使用
        if (mimeTypes != null && mimeTypes.length > 0) {
            acceptType = mimeTypes[0];
        }
        openFileChooserWithType(null, TextUtils.isEmpty(acceptType) ? "image/*" : acceptType, "");
    }

    /**
     * openFileChooser方法，按类型启动文件选择器
     */
    public void openFileChooserWithType(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (uriCallback != null) {
            return;
        }
        uriCallback = uploadMsg;
        if (acceptType == null) {
            acceptType = "";
        }
        String[] acceptTypes = acceptType.split(";");
        if (acceptTypes == null || acceptTypes.length <= 0) {
            acceptTypes = new String[]{""};
        }
        //尝试启动文件选择器
        launchChooser(createGetContentIntent(StringUtil.isEmpty(acceptTypes[0]) ? "image/*" : acceptTypes[0]));
    }

    // 处理文件上传需要的相关参数和方法 begin   //

    /**
     * 创建文件选择Intent
     *
     * @param acceptType 文件类型过滤格式
     * @return 文件选择Intent
     */
    private Intent createGetContentIntent(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);
        return intent;
    }

    /**
     * 尝试启动文件选择器
     *
     * @param startIntent   文件选择Intent
     */
    private void launchChooser(Intent startIntent) {
        try {
            // AppConfig.pageSize is used as the request code; the host activity is expected to
            // pass results for that code to onActivityResult.
            activity.startActivityForResult(startIntent, AppConfig.pageSize);
        } catch (ActivityNotFoundException e) {
            try {
                // When no picker activity exists, a cancelled result is delivered right away so
                // the waiting web callback receives null rather than waiting forever.
                onActivityResult(Activity.RESULT_CANCELED, null);
                ToastUtil.showShortToast("文件上传功能已停用。");
            } catch (ActivityNotFoundException ex) {
                onActivityResult(Activity.RESULT_CANCELED, null);
                ToastUtil.showShortToast("文件上传功能已停用。");
            }
        }
    }

    /**
     * 系统文件选择返回，回传文件选择结果
     */
    public void onActivityResult(int resultCode, Intent result) {
        // A cancel that arrives while activityNotFound is set is swallowed once: the flag is
        // cleared and no callback or resultReceived update happens.
        if (resultCode == Activity.RESULT_CANCELED && activityNotFound) {
            activityNotFound = false;
            return;
        }

        Uri uriResult = null;
        // A Uri is taken only on RESULT_OK with non-null data; cancels and empty results deliver
        // null to the callback.
        if (result != null && resultCode == Activity.RESULT_OK) {
            uriResult = result.getData();
        }

        LogsUtil.i("WebFileUploadHandler", "onResult result=" + uriResult);
        try {
            // Exactly one callback is served, in the order Uri, then String array, then Uri array.
            // The first non-null field wins.
            if (uriCallback != null) {
                uriCallback.onReceiveValue(uriResult);
            } else if (stringArrayCallback != null) {
                //获取用户选择文件的绝对路径
                if (uriResult != null) {
                    String path = null;
                    try {
                        path = getFilePath(activity, uriResult);
                    } catch (Exception e) {
                        // A failure while resolving the path is logged, and the page then receives
                        // null instead of a path.
                        LogsUtil.e("WebFileUploadHandler", "onResult->getFilePath error,reason=" + e);
                    }
                    LogsUtil.i("WebFileUploadHandler", "UploadHandler onResult path=" + path);
                    if (path != null) {
                        stringArrayCallback.onReceiveValue(new String[]{path});
                    } else {
                        stringArrayCallback.onReceiveValue(null);
                    }
                } else {
                    stringArrayCallback.onReceiveValue(null);
                }
            } else if (uriArrayCallback != null) {
                if (uriResult != null) {
                    uriArrayCallback.onReceiveValue(new Uri[]{uriResult});
                } else {
                    uriArrayCallback.onReceiveValue(null);
                }
            }
        } catch (Exception e) {
            LogsUtil.e("WebFileUploadHandler", "onResult->call onReceiver errof,reason=" + e);
        }

        resultReceived = true;
        activityNotFound = false;
    }

    // 处理文件上传需要的相关参数和方法 end   //

    /**
     * 根据uri值获取文件路径
     *
     * @param context 上下文，用于查询系统下载等相关功能表的ContentProvider
     * @param uri     文件uri
     * @return 文件路径path
     */
    private String getFilePath(Context context, Uri uri) {
        // Returns an empty string for a null context or Uri, and null when no provider branch
        // yields a path.
        if (context == null || uri == null) {
            return "";
        }
        String path = null;

        // Document Uris are only handled on KitKat and later; older devices go straight to the
        // content/file scheme checks.
        boolean isKitKatOrLater = SystemUtil.getSdkVersion() >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKatOrLater && isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = getDocumentId(uri);
                // External storage document ids have the form "volume:relative/path"; for example,
                // "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg".
                // Volumes other than primary are only logged and give null.
                String[] split = docId.split(":");
                String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                } else {
                    LogsUtil.e("WebFileUploadHandler", "getPath error,type1 = " + type);
                }
            } else if (isDownloadsDocument(uri)) {
                String id = getDocumentId(uri);
                // Download ids starting with "raw:" already contain the path after the prefix, so
                // the first 4 characters are dropped.
                if (id != null && id.startsWith("raw:")) {
                    path = id.substring(4);
                } else if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    path = queryDataColumn(context, contentUri, null, null);
                } else {
                    path = queryDataColumn(context, uri, null, null);
                }
            } else if (isMediaDocument(uri)) {
                String docId = getDocumentId(uri);
                // Media document ids look like "image:123". The type picks the image, video or
                // audio table, and the part after the colon is matched against _id. Any other type
                // returns null.
                String[] split = docId.split(":");
                String type = split[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    LogsUtil.e("WebFileUploadHandler", "getPath error,type2 = " + type);
                    return null;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};

                path = queryDataColumn(context, contentUri, selection, selectionArgs);
            }
            // MediaStore (and general)
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Return the remote address
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }

            path = queryDataColumn(context, uri, null, null);
            // File
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Queries only the DATA column and returns its value from the first row. It returns null when
     * the cursor is null or empty, and an empty string for a null context or Uri. The cursor is
     * always closed in the finally block.
     */
    private String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        if (context == null || contentUri == null) {
            return "";
        }
        Cursor cursor = null;
        final String column = MediaStore.Files.FileColumns.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private boolean isExternalStorageDocument(Uri uri) {
        if (uri == null) {
            return false;
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private boolean isDownloadsDocument(Uri uri) {
        if (uri == null) {
            return false;
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private boolean isMediaDocument(Uri uri) {
        if (uri == null) {
            return false;
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    private boolean isGooglePhotosUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Check if given Uri is a document Uri.
     *
     * @param context Context to use
     * @param uri     Uri to check
     * @return Whether the given Uri represents a document
     */
    private boolean isDocumentUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }

        Class<?>[] argClasses = new Class[]{Context.class, Uri.class};
        // DocumentsContract.isDocumentUri is called by reflection, and false is returned when the
        // method is not available, so the call is safe to make on any SDK level.
        if (!ReflectUtil.methodSupported("android.provider.DocumentsContract", "isDocumentUri", argClasses)) {
            return false;
        }

        Object result = ReflectUtil
                .callStaticMethod("android.provider.DocumentsContract", "isDocumentUri", argClasses, new Object[]{context, uri});
        // Any non-Boolean or null reflective result counts as false.
        return result != null && result instanceof Boolean ? (boolean) result : false;
    }

    /**
     * 通过反射获取文档Uri的documentId
     *
     * @param uri The Uri to query.
     */
    private String getDocumentId(Uri uri) {
        if (uri == null) {
            return "";
        }
        Object result = ReflectUtil
                .callStaticMethod("android.provider.DocumentsContract", "getDocumentId", new Class[]{Uri.class},
                        new Object[]{uri});
        // A non-String or null reflective result gives null. Callers that split this value then
        // throw, and onActivityResult catches that exception.
        return result != null && result instanceof String ? (String) result : null;
    }

}

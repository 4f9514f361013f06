/*
 * Bridges WebView file-upload requests to the system file picker and returns the picked file to
 * the page. Three entry points each store a different kind of callback: a single Uri, a String
 * path array or a Uri array. All three funnel into openFileChooser, which starts an
 * ACTION_GET_CONTENT chooser for one MIME type. The hosting activity must pass the chooser's
 * result to onResult, which hands the picked Uri to the first callback that is set. For the
 * String-array callback it first turns the Uri into a file-system path through the
 * DocumentsContract and content-resolver helpers. While a callback field is set, another request
 * of that kind is ignored.
 */
package app.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import app.constant.RequestCodes;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.SystemUtil2;
import com.cmic.common.tool.data.android.ToastUtil2;
import com.cmic.common.tool.data.java.ReflectUtil;

public class FileUploadHandler {

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<String[]> uploadMessageArray;
    private ValueCallback<Uri[]> uploadMessageLollipop;
    private Activity activity;
    /**
     * Set to true after any onResult call that gets past the fallbackPending check, whatever the
     * outcome.
     */
    private boolean resultReceived = false;
    // 标记是否正在等待调用来处理系统的ActivityNotFoundException异常
    private boolean fallbackPending = false;

    public FileUploadHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean isResultReceived() {
        return resultReceived;
    }

    private Intent createFileChooserIntent(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);
        return intent;
    }

    /**
     * When no app handles the intent, onResult(0, null) delivers null to the waiting callback (0
     * is RESULT_CANCELED), and then the toast is shown.
     */
    private void startChooser(Intent intent) {
        try {
            activity.startActivityForResult(intent, RequestCodes.FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            onResult(0, null);
            ToastUtil2.showCenterToast("文件上传功能已停用。");
        }

    }

    //判断是否为document类型uri
    private boolean isDocumentUri(Context context, Uri uri) {
        // DocumentsContract is called by reflection. A missing method, a null result or a
        // non-Boolean result all give false.
        if (context == null || uri == null) return false;
        Class args1[] = new Class[] {Context.class, Uri.class};
        if (!ReflectUtil.methodSupported("android.provider.DocumentsContract", "isDocumentUri", args1)) {
            return false;
        }

        Object result = ReflectUtil.callStaticMethod("android.provider.DocumentsContract", "isDocumentUri", args1,
                new Object[] {context, uri});
        if (result != null && result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    /**
     * Returns "" for a null Uri, but null when the reflective call yields no String.
     */
    private String getDocumentId(Uri uri) {
        if (uri == null) return "";
        Class argsTypes[] = new Class[] {Uri.class};
        Object result = ReflectUtil.callStaticMethod("android.provider.DocumentsContract", "getDocumentId",
                argsTypes, new Object[] {uri});
        if (result != null && result instanceof String) {
            return (String) result;
        }
        return null;
    }

    //获取图片真实路径
    private String getFilePath(Context context, Uri uri) {
        if (context == null || uri == null) return "";
        String path = null;
        // Document Uris are resolved only on API 19 and above; older systems fall through to the
        // content and file scheme checks.
        boolean isSdkgreaterOrEqualKitKat
                = SystemUtil2.getSdkVersion() >= 19;
        if (isSdkgreaterOrEqualKitKat && isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = getDocumentId(uri);
                // Example: "primary:DCIM/a.jpg" maps to the external storage directory plus
                // "/DCIM/a.jpg". Any other volume is logged and leaves the path null.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                } else {
                    LogsUtil.e("WebFileUploadHandler", "getPath error,type1 = " + type);
                }
            } else if (isDownloadsDocument(uri)) {
                String docId = getDocumentId(uri);
                // A "raw:" id already holds the path after its four-character prefix. An all-digit
                // id such as "1234" is looked up as the public downloads URI with 1234 appended.
                // Anything else is queried through the original Uri.
                if (docId != null && docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else if (!TextUtils.isEmpty(docId) && TextUtils.isDigitsOnly(docId)) {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getDataColumn(context, contentUri, null, null);
                } else {
                    path = getDataColumn(context, uri, null, null);
                }
            } else if (isMediaDocument(uri)) {
                String docId = getDocumentId(uri);
                // Example: "image:42" queries the external images table with _id=42. Types other
                // than image, video and audio return null.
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
                    return path;
                }
                String selection = "_id=?";
                String[] selectionArgs = new String[]{
                        split[1]
                };
                path = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Return the remote address
            if (isGooglePhotosUri(uri))
                path = uri.getLastPathSegment();
            else
                path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already names the path; any other scheme returns null.
            path = uri.getPath();
        }
        return path;
    }

    private boolean isExternalStorageDocument(Uri uri) {
        if (uri == null) return false;
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the _data column of the first row, or null when the query gives no cursor or no
     * rows. getColumnIndexOrThrow throws when the provider lacks that column, and the caller in
     * onResult catches it. The cursor is closed on every path.
     */
    private String getDataColumn(Context context, Uri uri, String selection,
                                 String[] selectionArgs) {
        if (context == null || uri == null) return "";
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    private boolean isDownloadsDocument(Uri uri) {
        if (uri == null) return false;
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri) {
        if (uri == null) return false;
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private boolean isGooglePhotosUri(Uri uri) {
        if (uri == null) return false;
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public void onResult(int resultCode, Intent intent) {
        // A cancel that arrives while fallbackPending is set is dropped without touching any
        // callback or resultReceived.
        if (resultCode == Activity.RESULT_CANCELED && fallbackPending) {
            fallbackPending = false;
            return;
        }
        // A Uri is forwarded only for RESULT_OK with a non-null intent; cancels and missing data
        // become null.
        Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();

        LogsUtil.i("WebFileUploadHandler", "onResult result=" + result);
        try {
            // Only the first set callback is answered, checked in the order single Uri, String
            // array, Uri array.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
            } else if (uploadMessageArray != null) {
                if (result != null) {
                    String realUrl = null;
                    try {
                        // If the path lookup fails, including by throwing, the page receives null
                        // instead of a path.
                        realUrl = getFilePath(activity, result);
                    } catch (Exception pathError) {
                        LogsUtil.e("WebFileUploadHandler", "onResult->getFilePath error,reason=" + pathError);
                    }
                    LogsUtil.i("WebFileUploadHandler", "UploadHandler onResult path=" + realUrl);
                    if (realUrl != null) {
                        uploadMessageArray.onReceiveValue(new String[] {realUrl});
                    } else {
                        uploadMessageArray.onReceiveValue(null);
                    }
                } else {
                    uploadMessageArray.onReceiveValue(null);
                }
            } else if (uploadMessageLollipop != null) {
                if (result != null) {
                    uploadMessageLollipop.onReceiveValue(new Uri[] {result});
                } else {
                    uploadMessageLollipop.onReceiveValue(null);
                }
            }

        } catch (Exception e) {
            LogsUtil.e("WebFileUploadHandler", "onResult->call onReceiver errof,reason=" + e);
        }
        resultReceived = true;
        fallbackPending = false;
    }


    public void openFileChooserLollipop(ValueCallback<Uri[]> filePathCallback, Object mComponent, String[] acceptTypes) {
        if (uploadMessageLollipop != null) {
            return;
        }
        uploadMessageLollipop = filePathCallback;
        String acceptType = (acceptTypes != null && acceptTypes.length > 0) ? acceptTypes[0] : null;
        // Passing null leaves the single-Uri callback unset, so onResult reaches the Uri-array
        // callback unless a String-array callback is also pending.
        openFileChooser(null, TextUtils.isEmpty(acceptType) ? "image/*" : acceptType, "");
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (uploadMessage != null) return;
        uploadMessage = uploadMsg;
        if (acceptType == null) acceptType = "";
        String[] types = acceptType.split(";");
        acceptType = (types != null && types.length > 0) ? types[0] : "";
        startChooser(createFileChooserIntent(StringUtils2.isEmptyOrNull(acceptType) ? "image/*" : acceptType));
    }

    public void openFileChooserLegacy(ValueCallback<String[]> uploadMsg, String acceptType, boolean capture) {
        if (uploadMessageArray != null) {
            return;
        }
        uploadMessageArray = uploadMsg;
        // Passing null keeps the single-Uri callback unset, so onResult reaches the String-array
        // callback.
        openFileChooser(null, acceptType, "");
    }

}

/*
 * Downloads images over HTTP and either decodes them straight into a Bitmap or saves the raw bytes
 * as a file in an app cache directory. saveMyBitmap joins the pieces on a background thread. It
 * derives a file name from the URL and resolves a pictures directory through getCacheDirectory,
 * which tries external storage before internal. It downloads with getImage only when that file
 * does not exist yet, then stores the saved path in shared preferences under
 * "MGSVLocalImage_PATH_" plus the caller's name. getPath reads that stored path back and gives ""
 * when nothing has been saved.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class MGSVLocalImage {


    //  通过网络获取bitmap信息
    public Bitmap GetImageInputStream(String imageurl) {
        URL url = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        Bitmap bm = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            connection.setConnectTimeout(6000); //设置超时为6秒
            connection.setDoInput(true);
            connection.setUseCaches(false);
            is = connection.getInputStream();   //获得图片的数据流
            bm = NBSBitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (Exception e) {
            MGSVLogUtil.e(MGSVLogUtil.TAG, e.getLocalizedMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bm;
    }

    /**
     * Returns true only for an HTTP 200 response, after writing the whole body to the file at
     * nextUrl. Any other status returns false without creating the file. Network and file errors
     * propagate to the caller, while the connection is disconnected in every case.
     */
    public boolean getImage(String strUrl, String nextUrl) throws Exception {
        URL url = new URL(strUrl);
        HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // getByte buffers the entire body in memory and also closes the stream.
                byte[] data = getByte(is);
                File imageFile = new File(nextUrl);
                // An existing file at this path is truncated and overwritten.
                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
                return true;
            }
            return false;
        } finally {
            conn.disconnect();
        }
    }

    //从流中读取数据，转换成byte[]
    private byte[] getByte(InputStream is) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        is.close();
        return bos.toByteArray();
    }


    /**
     * Falls back to internal storage only when the external lookup returns null. A failed mkdirs
     * is only logged, so a non-null result may still not exist. saveMyBitmap dereferences the
     * result without a null check.
     */
    public static File getCacheDirectory(Context context,String filename) {
        File appCacheDir;
        appCacheDir = getExternalCacheDirectory(context,filename);
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDirectory(context,filename);
        }
        if (appCacheDir == null) {
            MGSVLogUtil.e(MGSVLogUtil.TAG, "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                MGSVLogUtil.e(MGSVLogUtil.TAG, "getCacheDirectory fail ,the reason is make directory fail !");
            }
        }
        return appCacheDir;
    }


    /**
     * Returns null when external storage is not mounted. An empty filename selects the app's
     * external cache dir, and anything else selects the external files dir of that type. If the
     * platform returns null, the Android/data/<package>/cache/<filename> path is built by hand.
     */
    public static File getExternalCacheDirectory(Context context, String filename) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(filename)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(filename);
            }
            if (appCacheDir == null) {
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + filename);
            }
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    MGSVLogUtil.e(MGSVLogUtil.TAG, "getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        } else {
            MGSVLogUtil.e(MGSVLogUtil.TAG, "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return appCacheDir;
    }


    /**
     * An empty filename gives the internal cache dir; otherwise a subdirectory named filename
     * under the internal files dir is used, created if missing.
     */
    public static File getInternalCacheDirectory(Context context, String filename) {
        File appCacheDir;
        if (TextUtils.isEmpty(filename)) {
            appCacheDir = context.getCacheDir();
        } else {
            appCacheDir = new File(context.getFilesDir(), filename);
        }
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                MGSVLogUtil.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        return appCacheDir;
    }

    /**
     * The synchronized lock covers only creating and starting the thread. The download runs after
     * this method returns, so the stored path appears only once the thread has finished
     * successfully.
     */
    public synchronized void saveMyBitmap(final Context context, final String path,final String name)
    {
        new Thread() {
            public void run() {
              try{
                  String fileName = getNameFromUrl(path,name);
                  File fileDirectory = getCacheDirectory(context, Environment.DIRECTORY_PICTURES);
                  String pic_Dir  = fileDirectory.getAbsolutePath();
                  File cachedImage = new File(pic_Dir+"/" + fileName);
                  // If the file is already on disk, nothing is downloaded and the preference is
                  // left as an earlier successful save wrote it.
                  if(!cachedImage.exists()){
                      boolean imgectureResult =  getImage(path, cachedImage.getPath());
                      if (imgectureResult) {
                          // The key is built from name, and getPath must be given the same name;
                          // for example, "BANNER_LOGO" is stored under
                          // "MGSVLocalImage_PATH_BANNER_LOGO".
                          MGSVSharedPreferUtil.write(context, "MGSVLocalImage_PATH_" + name, cachedImage.getAbsolutePath());
                      }
                  }
              }catch (Exception e){
                  e.printStackTrace();
              }
            }
        }.start();
    }

    /**
     * The path argument is the key suffix passed as name to saveMyBitmap, not a file path.
     */
    public static String getPath(Context context,String path){
        String pathResult =  MGSVSharedPreferUtil.read(context,("MGSVLocalImage_PATH_").concat(path));
        if(TextUtils.isEmpty(pathResult)){
            pathResult ="";
        }
        return pathResult;
    }

    // 取 url 最后一段（去掉查询参数）作为文件名，失败时用 fileName + ".png"
    private String getNameFromUrl(String url, String fileName) {
        try {
            url = url.substring(url.lastIndexOf("/") + 1);
            if (url.contains("?")) {
                return url.substring(0, url.indexOf("?"));
            }
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return fileName + ".png";
        }
    }
}

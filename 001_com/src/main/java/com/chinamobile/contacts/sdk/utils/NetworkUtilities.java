/*
 * Performs blocking HTTP POST and GET requests and reports on the device's network state. doPost
 * and doGet open a connection and send an optional body. They then stream the response through
 * copy into an in-memory buffer and return it as a String. They return null on an empty URL or on
 * any exception, and the connection is disconnected in every case. The Context arguments of the
 * HTTP methods are never read, while the network checks use theirs to reach the system
 * connectivity and Wi-Fi services.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

@NBSInstrumented
public final class NetworkUtilities {
    public final static String NETWORK_IO_EXCEPTION = "network io exception";
    public final static String CLIENT_PROTOCOL_EXCEPTION = "client procotol exception";

    public static final String QUERYACTION = "queryContactCount";// 通讯录录总数
    public static final int WEIBOLOGINACTION = 101;
    public static final int SMSLOGINACTION = 102;
    public static final int GETSMSACTION = 103;
    /**
     * 60 * 1000 = 60000 ms, applied to both the connect and the read timeout of each request.
     */
    public static final int HTTP_REQUEST_TIMEOUT_MS = 60 * 1000;
    /**
     * Shared size of the copy buffer and of the BufferedOutputStream, 4 * 1024 = 4096 bytes.
     */
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * url[0] is the address and the optional url[1] is the request body. An empty address returns
     * null before any connection is made.
     */
    public static String doPost(Context context, String... url) {
        if (TextUtils.isEmpty(url[0])) {
            return null;
        }
        HttpURLConnection urlConnection = null;
        try {
            String urlString = url[0];
            // Only the prefix is checked, so both branches yield an HttpURLConnection configured
            // identically below.
            if (urlString.startsWith("https")) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) NBSInstrumentation.openConnection(new URL(urlString)
                        .openConnection());
                urlConnection = httpsConnection;
            } else {
                urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(urlString)
                        .openConnection());
            }
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            urlConnection.setRequestProperty("Charset", "GB2312");
            urlConnection.setRequestProperty("content-type", "text/html");
            urlConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
            urlConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
            urlConnection.connect();
            InputStream in = null;
            OutputStream out = null;
            try {
                // The body must be written before getInputStream, which completes the request and
                // reads the response. Without a second argument, a POST is sent with no body.
                if (url.length > 1) {
                    OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
                    wr.write(url[1]);
                    wr.close();
                }
                in = urlConnection.getInputStream();
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
                copy(in, out);
                // The BufferedOutputStream keeps up to 4096 bytes to itself, so a 100-byte
                // response would still be in its buffer and not yet in dataStream without this
                // flush.
                out.flush();
                dataStream.toByteArray();
                // The bytes are decoded with the platform default charset.
                return new String(dataStream.toByteArray());
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    public static String doGet(Context context, String... url) {
        if (TextUtils.isEmpty(url[0])) {
            return null;
        }
        HttpURLConnection urlConnection = null;
        try {
            // If getURLConnection returned null, setDoInput throws and the catch below turns that
            // into a null result.
            urlConnection = (HttpURLConnection) getURLConnection(context, url[0]);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
            urlConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
            urlConnection.connect();
            InputStream in = null;
            OutputStream out = null;
            try {
                in = urlConnection.getInputStream();
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
                copy(in, out);
                out.flush();
                dataStream.toByteArray();
                return new String(dataStream.toByteArray());
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Copies until read returns -1 without closing either stream. Each write is at most 4096
     * bytes, so a 10000-byte stream needs three or more passes depending on what each read
     * returns.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * Only the exact string "1" gives true, so "true", " 1", an empty string and null all give
     * false.
     */
    public static boolean convertStringToBoolean(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.equals("1")) {
            return true;
        }
        return false;
    }

    public static URLConnection getURLConnection(Context context, String url) {
        URLConnection conn = null;
        try {
            // Any malformed URL or I/O failure is logged and leaves conn null for the caller.
            conn = NBSInstrumentation.openConnection(new URL(url).openConnection());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * 判断是否wifi登录
     * @param context
     * @return
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Both the enabled flag and WIFI_STATE_ENABLED must hold. This reflects the Wi-Fi radio
        // state, not whether a network is joined.
        return wifiMgr.isWifiEnabled() && wifiMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    /**
     * 判断cmwap是否登录
     * @param context
     * @return
     */
    public static boolean isCmwap(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info= cm.getActiveNetworkInfo();
        if(info != null){
            //存在网络
            int nType=info.getType();
            // A Wi-Fi connection is never treated as cmwap, even if its names mention it.
            if(nType!=ConnectivityManager.TYPE_WIFI){
                String name = info.getTypeName();
                String extraname = info.getExtraInfo();
                // Null names become empty so that the contains checks below cannot throw.
                if(name==null){
                    name="";
                }
                if(extraname==null){
                    extraname="";
                }
                // The match is case-insensitive on either name. For example, a type name of
                // "MOBILE" with extra info "CMWAP" lowercases to contain "cmwap" and gives true.
                if(!name.toLowerCase().contains("cmwap")&&!extraname.toLowerCase().contains("cmwap")){
                    return false;
                }else{
                    return true;
                }

            }else{
                //wifi
                return false;
            }
        }else{
            //如果没网络默认为非cmwap
            return false;
        }
    }

    /**
     * 判断是否有互联网已连接
     * @param context
     * @return true:已连接,false:未连接
     */
    public static boolean isNetWorkEnabled(Context context){
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info= cm.getActiveNetworkInfo();
        // Requires an active network that also reports itself available. With no active network,
        // the result is false.
        if(info != null && info.isAvailable()){
            return true;
        }else {
            return false;
        }
    }
}

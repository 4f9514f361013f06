/*
 * Collects analytics records as JSON and uploads them by signed HTTP POST to an endpoint chosen by
 * an upload type, which is 0, 1 or 2. A quality record goes sendDataAsync → sendDataByPost →
 * uploadData → postWithSign or postJsonWithSign → createPostConnection → readResponse →
 * checkResponse, and custom records take the parallel sendCus* path keyed by customFileKey. When
 * an upload fails, the record is appended to a file in the app's files directory, either data.log
 * or a per-key file, with "###boarderline###" between records. sendLocalDataToServer and
 * sendLocalCusDataToServer later read each file, delete it and resubmit its records. One
 * four-thread pool runs uploads and token refreshes, and the static file methods share the class
 * monitor so reads, appends and deletes do not interleave.
 */
package app.session;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.analytics2.Logger2;
import app.analytics2.TrackManager;
import app.core.AppContext;
import app.core.CacheKeyManager;
import app.core.ConfigProvider;
import app.core.TokenManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance methods reach the shared executor through the lazily created singleton, while the HTTP
 * and file helpers are static.
 */
@NBSInstrumented
public class DataUploader {

    /**
     * volatile is what makes the double-checked locking in getInstance correct, because a thread
     * that skips the lock still sees a fully built instance.
     */
    private static volatile DataUploader instance = null;

    private DataUploader() {
    }

    /**
     * Holds four worker threads. Uploads, replays, invalid-data posts and token refreshes all
     * queue here, so a fifth concurrent task waits for a free thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Synchronized on DataUploader.class, the same monitor as readCustomData, saveCustomData and
     * the replay blocks, so a delete cannot land in the middle of an append. If the file is
     * missing, nothing happens and nothing is logged.
     */
    public static synchronized void deleteCustomFile(String customFileKey) {
        final File file = new File(AppContext.getContext().getFilesDir(), CacheKeyManager.getInstance().getFileName(customFileKey));
        if (file.exists()) {
            file.delete();
            Logger2.log("=============deleteCustomInfo===============" + file.toString());
        }
    }

    //质量类型0=检查是否能连接1=走视频性能质量打点2=走自定义打点
    public static String postWithSign(String data, int type, String customFileKey) throws Exception {
        // An unknown type makes buildUploadUrl return "", so the URL becomes "?sign=..." and new
        // URL throws MalformedURLException before any connection opens.
        String url = buildUploadUrl(type, customFileKey);
        String className = getUploadTypeName(type);
        // The signature covers the exact string that is written as the body further down. A null
        // or empty sign aborts before any network work.
        String sign = SignUtil.sign(data);
        if (sign == null || sign.length() <= 0) {
            throw new RuntimeException(className + " failed get sign from: " + data.toString());
        }
        // The signature travels as the single query parameter "sign", appended to the base URL.
        url += "?sign=" + sign;
        Logger2.log(className + ".url: " + url);
        Logger2.log(className + ".dataLength: " + data.toString().length());

        URL u = new URL(url);
        HttpURLConnection conn = createPostConnection(u);

        OutputStream out = conn.getOutputStream();
        DataOutputStream dos = new DataOutputStream(out);

        // getBytes() uses the platform default charset, which is UTF-8 on Android and matches the
        // declared Content-type.
        dos.write(data.getBytes());
        dos.flush();
        // Closing the streams completes the request body. getResponseCode then waits for the
        // server's status line.
        dos.close();
        out.close();

        int resp = conn.getResponseCode();
        // Any status other than 200 throws, including a 3xx, since createPostConnection turns
        // redirects off. The caller's catch then saves the record locally.
        if (resp != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new RuntimeException(className + " failed resp code=" + resp);
        }
        // readResponse closes the streams and disconnects.
        return readResponse(conn, className);
    }

    /**
     * Same flow as postWithSign, but the body is the JSON text of the object. A null object fails
     * the instanceof test, falls to jsonData.toString() and throws NullPointerException.
     */
    public static String postJsonWithSign(JSONObject jsonData, int type, String customFileKey) throws Exception {
        String url = buildUploadUrl(type, customFileKey);
        String className = getUploadTypeName(type);
        // The object is serialized separately for signing, logging and writing. Those strings must
        // be identical for the sign to match the body, so the object must not change while this
        // call runs.
        String sign = SignUtil.sign(jsonData instanceof JSONObject
                ? NBSJSONObjectInstrumentation.toString(jsonData) : jsonData.toString());
        if (sign == null || sign.length() <= 0) {
            throw new RuntimeException(className + " failed get sign from: "
                    + (jsonData instanceof JSONObject
                    ? NBSJSONObjectInstrumentation.toString(jsonData) : jsonData.toString()));
        }
        url += "?sign=" + sign;
        Logger2.log(className + ".url: " + url);
        Logger2.log(className + ".dataLength: "
                + (jsonData instanceof JSONObject
                ? NBSJSONObjectInstrumentation.toString(jsonData) : jsonData.toString()).length());

        URL u = new URL(url);
        HttpURLConnection conn = createPostConnection(u);

        OutputStream out = conn.getOutputStream();
        DataOutputStream dos = new DataOutputStream(out);

        dos.write((jsonData instanceof JSONObject
                ? NBSJSONObjectInstrumentation.toString(jsonData) : jsonData.toString()).getBytes());
        dos.flush();
        dos.close();
        out.close();

        int resp = conn.getResponseCode();
        if (resp != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new RuntimeException(className + " failed resp code=" + resp);
        }
        return readResponse(conn, className);
    }

    /**
     * Chooses the proxy policy from DeviceInfo.imeiReady: when true it uses the default proxy
     * selection, when false it forces Proxy.NO_PROXY. Each connection is wrapped by
     * NBSInstrumentation. A null URL skips the https test and then throws NullPointerException in
     * the later branches.
     */
    private static HttpURLConnection openTrustedConnection(URL url) throws IOException {
        HttpURLConnection conn;
        if (url != null && "https".equals(url.getProtocol())) {
            if (DeviceInfo.imeiReady) {
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(
                        url.openConnection());
            } else {
                // For an https URL the cast to HttpsURLConnection holds, which lets the caller set
                // a hostname verifier.
                conn = (HttpsURLConnection) NBSInstrumentation.openConnectionWithProxy(
                        url.openConnection(Proxy.NO_PROXY));
            }
        } else if (DeviceInfo.imeiReady) {
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(
                    url.openConnection());
        } else {
            conn = (HttpURLConnection) NBSInstrumentation.openConnectionWithProxy(
                    url.openConnection(Proxy.NO_PROXY));
        }
        return conn;
    }

    /**
     * Uses the same imeiReady proxy choice as openTrustedConnection, then sets up a JSON POST.
     * Only the connect timeout is set, at 50000 ms, which is 50 seconds.
     */
    public static HttpURLConnection createPostConnection(URL u) throws Exception {
        HttpURLConnection conn;
        if (DeviceInfo.imeiReady) {
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(
                    u.openConnection());
        } else {
            conn = (HttpURLConnection) NBSInstrumentation.openConnectionWithProxy(
                    u.openConnection(Proxy.NO_PROXY));
        }
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(50000);
        // With redirects off, a 3xx answer comes back to the caller and fails the 200 check
        // instead of being followed.
        conn.setInstanceFollowRedirects(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-type", "application/json;charset=UTF-8");
        conn.setRequestProperty("Connection", "Keep-Alive");
        // The token header is added only when a token exists. The upload paths call checkToken
        // first, so in practice it is present.
        String token = TokenManager.getInstance().getToken();
        if (token != null && token.length() > 0) {
            conn.setRequestProperty("token", token);
        }
        return conn;
    }

    /**
     * Used only by uploadInvalidData. It resolves the host, swaps the first chosen address into
     * the URL, and keeps certificate checks tied to the original host name.
     */
    private static HttpURLConnection createPostConnectionWithIp(URL url) throws Exception {

        String[] ipList = resolveIpHosts(url);
        final String originalHost = url.getHost();

        // replace the host with the resolved address
        if (ipList[0] != null) {
            String ipHost = ipList[0].indexOf(':') >= 0 && !ipList[0].startsWith("[") ? "[" + ipList[0] + "]" : ipList[0];
            // When resolveIpHosts falls back to the host name itself, this replace leaves the URL
            // as it was.
            String u = url.toString().replace(url.getHost(), ipHost);
            url = new URL(u);
        }
        HttpURLConnection conn = openTrustedConnection(url);
        if (conn instanceof HttpsURLConnection) {
            // verify the certificate against the host name of the original URL
            ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(originalHost, session);
                }
            });
        }
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(50000);
        conn.setInstanceFollowRedirects(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        // setDefaultUseCaches changes the default for URLConnections created afterwards, not only
        // for this one.
        conn.setDefaultUseCaches(true);
        conn.setRequestProperty("Content-type", "application/json;charset=UTF-8");
        conn.setRequestProperty("Connection", "Keep-Alive");
        String token = TokenManager.getInstance().getToken();
        if (token != null && token.length() > 0) {
            conn.setRequestProperty("token", token);
        }
        return conn;
    }

    /**
     * The first null check avoids taking the lock once the instance exists, and the second one
     * stops two racing threads from each creating an instance.
     */
    public static DataUploader getInstance() {
        if (instance == null) {
            synchronized (DataUploader.class) {
                if (instance == null) {
                    instance = new DataUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Picks addresses by the IP_TYPE preference, which defaults to 1. 1 puts the first IPv4 in
     * slot 0, 0 puts the first IPv6 in slot 0, 2 puts IPv4 in slot 0 and IPv6 in slot 1, and 4
     * reverses that. Any other value, or 1 or 0 with no address of that family, puts the host name
     * itself in slot 0. With IP_TYPE 2 and no addresses at all, slot 0 stays null and the caller
     * keeps the original URL.
     */
    public static String[] resolveIpHosts(URL url) {
        Map<String, List<String>> ips = DnsResolver.resolve(url.getHost());
        List<String> ipv4 = ips.get("ipv4");
        List<String> ipv6 = ips.get("ipv6");
        String[] ipList = new String[2];
        int ipType = AppContext.getContext().getSharedPreferences("commonConfigure", Context.MODE_PRIVATE).getInt("IP_TYPE", 1);
        if (ipType == 1 && ipv4.size() > 0) {
            ipList[0] = ipv4.get(0);
        } else if (ipType == 0 && ipv6.size() > 0) {
            ipList[0] = ipv6.get(0);
        } else if (ipType == 2) {
            if (ipv4.size() > 0) {
                ipList[0] = ipv4.get(0);
            }
            if (ipv6.size() > 0) {
                ipList[1] = ipv6.get(0);
            }
        } else if (ipType == 4) {
            if (ipv6.size() > 0) {
                ipList[0] = ipv6.get(0);
            }
            if (ipv4.size() > 0) {
                ipList[1] = ipv4.get(0);
            }
        } else {
            ipList[0] = url.getHost();
        }
        return ipList;
    }


    /**
     * Builds the endpoint from three sources. With UrlConfig.enabled and debug, the prefix is
     * sessionToken plus deviceToken; with enabled alone, it is protocol plus deviceToken;
     * otherwise fixed URLs are used. Type 2 appends the per-key path from CacheKeyManager. Any
     * other type returns "".
     */
    private static String buildUploadUrl(int type, String customFileKey) {

        String url = "";
        if (UrlConfig.enabled) {
            if(UrlConfig.debug){
                switch (type) {
                    case 0:
                        // Example: type 0 with enabled and debug gives sessionToken + deviceToken
                        // + "/aquireToken".
                        url = UrlConfig.sessionToken
                                + UrlConfig.deviceToken
                                + "/"
                                + "aquireToken";
                        break;
                    case 1:
                        url = UrlConfig.sessionToken
                                + UrlConfig.deviceToken
                                + "/legacy/shm_video_interface/dataCollectionService";
                        break;
                    case 2:
                        url = UrlConfig.sessionToken
                                + UrlConfig.deviceToken
                                + "/"
                                + CacheKeyManager.getInstance().getUploadPath(customFileKey);
                        break;
                }
            }else{
                switch (type) {
                    case 0:
                        url = UrlConfig.protocol
                                + UrlConfig.deviceToken
                                + "/"
                                + "aquireToken";
                        break;
                    case 1:
                        url = UrlConfig.protocol
                                + UrlConfig.deviceToken
                                + "/legacy/shm_video_interface/dataCollectionService";
                        break;
                    case 2:
                        url = UrlConfig.protocol
                                + UrlConfig.deviceToken
                                + "/"
                                + CacheKeyManager.getInstance().getUploadPath(customFileKey);
                        break;
                }
            }
        } else {
            switch (type) {
                case 0:
                    url = UrlConfig.tokenUrl;
                    break;
                case 1:
                    url = UrlConfig.dataCollectionUrl;
                    break;
                case 2:
                    // No separator is inserted between baseUrl and the upload path here, unlike
                    // the enabled branches, which add "/".
                    url = UrlConfig.baseUrl
                            + CacheKeyManager.getInstance().getUploadPath(customFileKey);
                    break;
            }
        }

        return url;
    }


    /**
     * Concatenates the response lines with their line breaks dropped. If a read fails, the error
     * is printed and whatever was read, possibly "", is returned, so checkResponse later reports
     * failure. The connection is disconnected in every case.
     */
    public static String readResponse(HttpURLConnection conn, String className) {
        StringBuffer temp = new StringBuffer();
        InputStream in = null;
        InputStreamReader isw = null;
        BufferedReader br = null;
        try {
            in = conn.getInputStream();
            isw = new InputStreamReader(in);
            br = new BufferedReader(isw);
            String line;
            while ((line = br.readLine()) != null) {
                temp.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isw != null) {
                try {
                    isw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();
        }
        return temp.toString();
    }

    /**
     * Produces the label used in logs and exception messages. An unknown type keeps the simple
     * class name "DataUploader".
     */
    private static String getUploadTypeName(int type) {
        String className = DataUploader.class.getSimpleName();
        switch (type) {
            case 0:
                className = "permissionCheck";
                break;
            case 1:
                className = "httpPost";
                break;
            case 2:
                className = "httpCusPost";
                break;
        }
        return className;
    }

    /**
     * Returns true only when the trimmed body starts with "{" and resultCode equals "SUCCESS".
     * Missing resultCode or errorCode fields throw JSONException, which is caught, so the result
     * is false. For example, {"resultCode":"FAIL","errorCode":"TOKEN_EXPIRED"} queues a refresh
     * and returns false.
     */
    private boolean checkResponse(String data, final String token) {
        boolean success = false;
        try {
            if (data != null && data.length() > 0 && data.trim().startsWith("{")) {
                JSONObject jsonObject = new JSONObject(data);
                String resultCode = jsonObject.getString("resultCode");//SUCCESS TOKEN_EXPIRED
                if (resultCode.equals("SUCCESS")) {
                    success = true;
                } else {
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("TOKEN_EXPIRED")) {
                        // The refresh runs on the pool and is handed the token the request used,
                        // so this upload still counts as failed and its record gets saved for
                        // replay.
                        executor.submit(new Runnable() {
                            public void run() {
                                Logger2.log("----token过期，重新获取---->>" + TokenManager.getInstance().refreshToken(token));
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("获取返回状态失败，错误原因e : " + e.getMessage());
        }
        return success;
    }


    /**
     * If the file is missing, this returns "" without decoding. Otherwise the lines are
     * concatenated without line breaks and the whole text is decoded at once. It shares the class
     * monitor with the save and delete methods.
     */
    public static synchronized String readCustomData(String customFileKey) {
        String cusTrackFilePath = CacheKeyManager.getInstance().getFileName(customFileKey);
        Logger2.log("readCusInfoData start: " + cusTrackFilePath);
        File file = new File(AppContext.getContext().getFilesDir(), cusTrackFilePath);
        FileInputStream ins = null;
        StringBuffer sBffer = new StringBuffer();
        if (!file.exists()) {
            return sBffer.toString();
        }
        try {
            ins = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(ins));
            String line;
            while ((line = br.readLine()) != null) {
                sBffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // TextCodec.decode is the counterpart of the TextCodec.encode used when saving.
        return TextCodec.decode(sBffer.toString());
    }

    /**
     * Same read-and-decode as readCustomData, but for the fixed file data.log.
     */
    public static synchronized String readLogFile() {
        File file = new File(AppContext.getContext().getFilesDir(), "data.log");
        FileInputStream ins = null;
        BufferedReader br = null;
        StringBuffer sBffer = new StringBuffer();
        if (!file.exists()) {
            return sBffer.toString();
        }
        try {
            ins = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(ins));
            String line;
            while ((line = br.readLine()) != null) {
                sBffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return TextCodec.decode(sBffer.toString());
    }

    /**
     * Not synchronized itself. sendLocalDataToServer calls it inside a
     * synchronized(DataUploader.class) block. The log line runs even when there was no file.
     */
    public static void deleteLogFile() {
        final File file = new File(AppContext.getContext().getFilesDir(), "data.log");
        if (file.exists()) {
            file.delete();
        }
        Logger2.log("=============reportedFileDelete===============" + file.toString());
    }

    /**
     * Appends one record. 10485760 bytes is 10 × 1024 × 1024, and a file at or above that size is
     * deleted along with its pending records before the new one is written. Each call encodes only
     * its own record, so the file is a sequence of separately encoded pieces that readCustomData
     * decodes as one string.
     */
    public static synchronized void saveCustomData(JSONObject jsonObj, String customFileKey) {
        FileOutputStream fos = null;
        try {
            Logger2.log("=============save customEvent log===============");
            File file = new File(AppContext.getContext().getFilesDir(), CacheKeyManager.getInstance().getFileName(customFileKey));
            if (file.length() >= 10485760) {
                Logger2.log("=============the saved file is over 10MB, delete file and resave the new one===============");
                file.delete();
            }
            StringBuffer sBffer = new StringBuffer(jsonObj instanceof JSONObject
                    ? NBSJSONObjectInstrumentation.toString(jsonObj) : jsonObj.toString());
            if (!file.exists()) {
                file.createNewFile();
            } else {
                // readCustomData is synchronized on the same class monitor. Java monitors are
                // reentrant, so calling it here does not deadlock.
                String prevData = DataUploader.readCustomData(customFileKey);
                // The separator goes only before a record that follows existing content. A first
                // record gives "{a}", and a second turns the file into "{a}" followed by the
                // encoded "###boarderline###{b}", which split later divides back into records.
                if (!(prevData == null || TextUtils.isEmpty(prevData) == true || prevData.length() <= 0)) {
                    sBffer.insert(0, "###boarderline###");
                }
            }
            // true opens the file in append mode, keeping earlier records.
            fos = new FileOutputStream(file, true);
            fos.write(TextCodec.encode(sBffer.toString().getBytes()).getBytes());
            fos.flush();
            Logger2.log("=============save customEvent log suc===============");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same size limit, separator rule and encoding as saveCustomData, but for data.log.
     */
    public static synchronized void saveLog(JSONObject jsonObj) {
        FileOutputStream fos = null;

        try {
            Logger2.log("=============save log===============");
            File file = new File(AppContext.getContext().getFilesDir(), "data.log");

            Logger2.log("file:  " + AppContext.getContext().getFilesDir());

            if (file.length() >= 10485760) {
                Logger2.log("=============the saved file is over 10MB, delete file and resave the new one===============");
                file.delete();
            }
            StringBuffer sBffer = new StringBuffer(jsonObj instanceof JSONObject
                    ? NBSJSONObjectInstrumentation.toString(jsonObj) : jsonObj.toString());
            if (!file.exists()) {
                file.createNewFile();
            } else {
                String prevData = DataUploader.readLogFile();
                if (!(prevData == null || TextUtils.isEmpty(prevData) == true || prevData.length() <= 0)) {
                    sBffer.insert(0, "###boarderline###");
                }
            }
            fos = new FileOutputStream(file, true);
            fos.write(TextCodec.encode(sBffer.toString().getBytes()).getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Posts a raw string to the dataIncorrentService endpoint on the pool. Unlike the other
     * uploads, it uses the IP-resolved connection, it still sends when the sign is missing, it
     * logs only the response code, and on failure it logs without saving the data.
     */
    public void uploadInvalidData(final String data) {
        executor.submit(new Runnable() {
            public void run() {
                if (!checkToken()) {
                    Logger2.log("API 未初始化，不上报错误数据");
                    return;
                }
                String url = "";
                // Mirrors the prefixes of buildUploadUrl. The case that is not enabled but is
                // debug joins sessionToken to a fixed path text.
                if (UrlConfig.enabled) {
                    if(UrlConfig.debug){
                        url = UrlConfig.sessionToken
                                + UrlConfig.deviceToken
                                + "/legacy/shm_video_interface/dataIncorrentService";
                    }else{
                        url = UrlConfig.protocol
                                + UrlConfig.deviceToken
                                + "/legacy/shm_video_interface/dataIncorrentService";
                    }
                } else {
                    if(UrlConfig.debug){
                        url = UrlConfig.sessionToken
                                + "upload.example//legacy/shm_video_interface/dataIncorrentService";
                    }else{
                        url = UrlConfig.incorrectDataUrl;
                    }
                }
                HttpURLConnection conn = null;
                OutputStream out = null;
                DataOutputStream dos = null;
                try {
                    String sign = SignUtil.sign(data);
                    if (sign != null && sign.length() > 0) {
                        url += "?sign=" + sign;
                    } else {
                        Logger2.log("upload data sign is null");
                    }
                    URL u = new URL(url);
                    conn = createPostConnectionWithIp(u);
                    out = conn.getOutputStream();
                    dos = new DataOutputStream(out);
                    dos.write(data.getBytes());
                    dos.flush();
                    // getResponseCode is what makes the request complete. The response body is
                    // never read.
                    Logger2.log("upload invalid data error with response code:" + conn.getResponseCode());
                } catch (Exception e) {
                    Logger2.log("upload invalid data error:" + e);
                } finally {
                    conn.disconnect();
                    if (dos != null) {
                        try {
                            dos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //从本地读取上次未上报的打点数据
    public void sendLocalCusDataToServer() {
        // Both readiness checks must pass. checkToken may queue a token refresh, and the next
        // replay then picks up the new token.
        if (!DeviceInfo.channelReady) {
            return;
        }

        if (!checkToken()) {
            Logger2.log("-----本地未初始化 || 获取token未成功----  sendLocalCusDataToServer");
            return;
        }
        String[] aEvents = CacheKeyManager.getInstance().getCustomKeys();
        // When no custom keys are registered, there is nothing to replay.
        if (aEvents == null || aEvents.length <= 0) return;
        for (int i = 0; i < aEvents.length; i++) {
            String customFileKey = aEvents[i];
            String data;
            // The read and the delete share one lock. Since saveCustomData needs the same monitor,
            // no append can land between them and be lost.
            synchronized (DataUploader.class) {
                data = DataUploader.readCustomData(customFileKey);
                if (TextUtils.isEmpty(data) == false) {
                    DataUploader.deleteCustomFile(customFileKey);
                }
            }
            if (TextUtils.isEmpty(data) == false) {
                // For example, "{a}###boarderline###{b}" splits into "{a}" and "{b}".
                String[] logs = data.split("###boarderline###");
                for (int j = 0; j < logs.length; j++) {
                    Logger2.log("---------------local cus num-------------" + j);
                    try {
                        // Each record is resubmitted through sendCusDataAsync, which appends it
                        // back to the file if the upload fails. A fragment that fails to parse as
                        // JSON is logged and dropped.
                        DataUploader.getInstance().sendCusDataAsync(new JSONObject(logs[j]), customFileKey);
                    } catch (Exception e) {
                        Logger2.log("sendCusDataByPost json error:" + logs[j]);
                    }
                }
            } else {
                Logger2.log("custom file is null with forkKey: " + customFileKey);
            }
        }
    }

    //从本地读取上次未上报的打点数据
    public void sendLocalDataToServer() throws IOException, JSONException {
        // Same replay as sendLocalCusDataToServer for data.log. JSONException from a bad record is
        // caught per record, so one bad record does not stop the rest.
        if (!DeviceInfo.channelReady) {
            return;
        }
        if (!checkToken()) {
            Logger2.log("-----本地未初始化 || 获取token未成功----  sendLocalDataToServer");
            return;
        }

        String data;
        synchronized (DataUploader.class) {
            data = DataUploader.readLogFile();
            if (TextUtils.isEmpty(data) == false) {
                DataUploader.deleteLogFile();
            }
        }
        if (TextUtils.isEmpty(data) == false) {
            String[] logs = data.split("###boarderline###");
            for (int i = 0; i < logs.length; i++) {
                Logger2.log("---------------i-------------" + i);
                try {
                    DataUploader.getInstance().sendDataAsync(new JSONObject(logs[i]));
                } catch (JSONException e) {
                    Logger2.log("sendDataByPost json error:" + logs[i]);
                }
            }
        } else {
            Logger2.log("file is null");
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void uploadCusData(TrackManager trackManager, Long currentCusRecordKey, JSONObject obj, String customFileKey) throws Exception {
        if (!checkToken()) {
            throw new Exception("-----本地未初始化 || 获取token未成功----");
        }

        String token = null;
        String tk = TokenManager.getInstance().getToken();
        if (tk != null && tk.length() > 0) {
            // The token is snapshotted before the request so that a TOKEN_EXPIRED answer refreshes
            // the token that was actually sent.
            token = new String(tk);
        }

        String temp;
        Logger2.log("==========本地上报数据是否加密：" + ConfigProvider.getInstance().isEncryptEnabled()
                + "===============");
        // When encryption is on, the UTF-8 JSON bytes are encrypted and sent as a string through
        // postWithSign. When it is off, the JSON goes as-is through postJsonWithSign. Both use
        // type 2.
        if (ConfigProvider.getInstance().isEncryptEnabled()) {
            temp = Crypto.encrypt((obj instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(obj).getBytes("UTF-8") : obj.toString().getBytes("UTF-8"));
            String res = postWithSign(temp, 2, customFileKey);
            // A response that is not SUCCESS becomes an exception, so sendCusDataByPost saves the
            // record.
            if (!checkResponse(res, token)) {
                throw new RuntimeException("Upload failed resp=" + res);
            }
        } else {
            String res = postJsonWithSign(obj, 2, customFileKey);
            if (!checkResponse(res, token)) {
                throw new RuntimeException("Upload failed resp=" + res);
            }
        }
        Logger2.log("自定义数据上报完成");
        // The temp record is removed only after the server confirms success.
        trackManager.removeTempCusRecord(currentCusRecordKey);
        Logger2.log("remove temp cus record json when send finish: " + currentCusRecordKey);
    }

    //质量打点
    @TargetApi(Build.VERSION_CODES.O)
    public void uploadData(TrackManager trackManager, Long currentRecordKey, JSONObject obj) throws Exception {
        // Same flow as uploadCusData with type 1. The empty customFileKey is ignored because
        // buildUploadUrl uses it only for type 2.
        if (!checkToken()) {
            throw new Exception("-----本地未初始化 || 获取token未成功----");
        }

        String token = null;
        String tk = TokenManager.getInstance().getToken();
        if (tk != null && tk.length() > 0) {
            token = new String(tk);
        }

        String temp;
        //判断加密形式
        if (ConfigProvider.getInstance().isEncryptEnabled()) {
            temp = Crypto.encrypt(((obj instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString()).getBytes("UTF-8"));
            String res = postWithSign(temp, 1, "");
            if (!checkResponse(res, token)) {
                throw new RuntimeException("Upload failed resp=" + res);
            }

        } else {
            String res = postJsonWithSign(obj, 1, "");
            if (!checkResponse(res, token)) {
                throw new RuntimeException("Upload failed resp=" + res);
            }
        }
        Logger2.log("质量数据上报完成");
        trackManager.removeTempRecord(currentRecordKey);
        Logger2.log("remove temp record json when send finish: " + currentRecordKey);
    }


    /**
     * Returns false without a refresh when the channel is not ready. Returns false and queues an
     * asynchronous refresh when the token is null or empty, without waiting for that refresh.
     * Returns true otherwise.
     */
    public boolean checkToken() {
        if (!DeviceInfo.channelReady) {
            return false;
        }
        if (TokenManager.getInstance().getToken() == null || TokenManager.getInstance().getToken().length() <= 0) {
            executor.submit(new Runnable() {
                public void run() {
                    Logger2.log("----token为空，重新获取---->>" + TokenManager.getInstance().refreshToken(null));
                }
            });
            return false;
        }

        return true;
    }

    //自定义 质量
    public void sendCusDataAsync(final JSONObject jsonObj, final String customFileKey) {
        // Runs the upload on the pool so the caller never blocks on network work.
        executor.submit(new Runnable() {
            public void run() {
                sendCusDataByPost(jsonObj, customFileKey);
            }
        });
    }

    //自定义 质量
    public void sendCusDataByPost(final JSONObject customObj, String customFileKey) {
        // The temp-record key starts at the current time in milliseconds.
        TrackManager trackManager = TrackManager.getInstance(AppContext.getContext());
        Long currentCusRecordKey = (new Date()).getTime();
        try {
            String temp = customObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(customObj) : customObj.toString();
            long length = temp.length();
            // 1024 * 1024 is 1048576 characters, counted in chars rather than bytes. A record of
            // that length or more is logged and discarded without being saved.
            if (length >= 1024 * 1024L) {
                Logger2.log("upload cus data failure because length(" + length + ") > 1M: " + temp);
                return;
            }

            // Locking the TrackManager makes the probe and the put one step. Two records arriving
            // in the same millisecond T get keys T and T+1.
            synchronized (trackManager) {
                while (null != trackManager.getTempCusRecord(currentCusRecordKey)) {
                    currentCusRecordKey = currentCusRecordKey + 1;
                }
                trackManager.putTempCusRecord(currentCusRecordKey, customObj, customFileKey);
            }

            Logger2.log("add temp cus record json before send: " + trackManager.getTempCusRecords().size() + "  " + currentCusRecordKey + " ==<>== " + (customObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(customObj) : customObj.toString()));
            Logger2.log("sendCusDataByPost start: " + (customObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(customObj) : customObj.toString()));

            // On success uploadCusData removes the temp record itself, and any failure lands in
            // the catch below.
            uploadCusData(trackManager, currentCusRecordKey, customObj, customFileKey);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("sendCusDataByPost exception: " + e.getMessage());
            // Socket errors only get an extra log line, and every exception leads to the same
            // save.
            if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                Logger2.log("------------不能连接到服务器，进行保存数据-----------");
            }

            Logger2.log("sendCusDataByPost save start: " + (customObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(customObj) : customObj.toString()));
            //保存本次的数据到本地
            DataUploader.saveCustomData(customObj, customFileKey);
            Logger2.log("remove temp cus record json when catch exception: " + currentCusRecordKey);
            trackManager.removeTempCusRecord(currentCusRecordKey);
        }
    }


    //质量
    public void sendDataAsync(final JSONObject jsonObj) {
        executor.submit(new Runnable() {
            public void run() {
                sendDataByPost(jsonObj);
            }
        });

    }

    //质量
    public void sendDataByPost(final JSONObject obj) {
        // Mirrors sendCusDataByPost for quality records. The difference is that the
        // save-and-remove steps sit in an inner try, so an error there is logged instead of
        // escaping the task.
        TrackManager trackManager = TrackManager.getInstance(AppContext.getContext());
        Long currentRecordKey = (new Date()).getTime();
        try {
            String temp = obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString();
            long length = temp.length();
            // Oversized quality records are logged without their content and are not saved.
            if (length >= 1024 * 1024L) {
                Logger2.log("upload data failure because length(" + length + ") > 1M");
                return;
            }

            synchronized (trackManager) {
                while (null != trackManager.getTempRecord(currentRecordKey)) {
                    currentRecordKey = currentRecordKey + 1;
                }
                trackManager.putTempRecord(currentRecordKey, obj);
            }

            Logger2.log("add temp record json before send: " + trackManager.getTempRecords().size() + "  " + currentRecordKey + " ==<>== " + (obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString()));
            Logger2.log("sendDataByPost start: " + (obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString()));

            uploadData(trackManager, currentRecordKey, obj);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("sendDataByPost exception: " + e.getMessage());
            try {
                if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                    Logger2.log("------------不能连接到服务器，进行保存数据-----------");
                }
                Logger2.log("sendDataByPost save start: " + (obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString()));
                //保存本次的数据到本地
                DataUploader.saveLog(obj);
                Logger2.log("remove temp record json when catch exception: " + currentRecordKey);
                trackManager.removeTempRecord(currentRecordKey);
            } catch (Exception e1) {
                e1.printStackTrace();
                Logger2.log("sendDataByPost exception1: " + e1.getMessage());
            }
        }

    }

}
